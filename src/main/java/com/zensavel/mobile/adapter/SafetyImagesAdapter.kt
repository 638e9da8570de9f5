/*
 * Shows safety images in a RecyclerView, one image per row, each loaded by Picasso from
 * galleryUrlPrefix joined with the item's image path. A tap on an image goes to the
 * ItemClickListener set through setListener, tagged "busPhotos" and carrying the row position.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.hireBus.ItemClickListener
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class SafetyImagesAdapter(private val context: Context, private val images: ArrayList<SafteyImageItemResponse>, private val galleryUrlPrefix: String) : RecyclerView.Adapter<SafetyImagesAdapter.BusPhotoViewHolder>() {

    private var listener: ItemClickListener? = null

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: BusPhotoViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        val photo = images[position]

        // The URL is a plain string join of the prefix and the path, so the prefix must end with
        // any separator the path lacks. The loading drawable is shown both while the image loads
        // and when it fails.
        Picasso.get().load(galleryUrlPrefix + photo.image).placeholder(R.drawable.cards_loading).error(R.drawable.cards_loading).fit().centerCrop().into(holder.imageView)

        // No click is reported if setListener was never called or was given null.
        holder.imageView.setOnClickListener { view -> listener?.onItemClick2(view, position, "busPhotos") }
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusPhotoViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.bus_photo_list_item, parent, false)
        return BusPhotoViewHolder(view)
    }

    inner class BusPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById<View>(R.id.imageView) as ImageView
    }

}
