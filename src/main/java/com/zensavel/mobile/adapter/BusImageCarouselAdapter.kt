/*
 * Shows a list of bus images in a RecyclerView, one image view per row. Each row loads
 * galleryUrlPrefix joined to the item's image path through Picasso. The placeholder drawable is
 * shown while the image loads and again if loading fails.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.BusInfoModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class BusImageCarouselAdapter(private var context: Context, private var images: ArrayList<BusInfoModel>, private var galleryUrlPrefix: String, private var selectedPos: Int) : RecyclerView.Adapter<BusImageCarouselAdapter.ImageHolder>() {
    private var scale = 1.15f


    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // Marks this holder as not recyclable, so RecyclerView keeps it out of the shared pool
        // instead of reusing it for another position.
        holder.setIsRecyclable(false)
        // The prefix and image path are joined with no separator added. fit() waits until the
        // ImageView has been measured, and the image is then center-cropped to fill it.
        Picasso.get().load(galleryUrlPrefix + images[position].image).placeholder(R.drawable.offer_img_placeholder).error(R.drawable.offer_img_placeholder).fit().centerCrop().into(holder.imageView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.ab_full_screen_image_carousel_list_item, parent, false)
        return ImageHolder(v!!)
    }

    override fun getItemCount(): Int {
        return images.size
    }


    inner class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }

}
