/*
 * Shows a list of bus photos, loading each row's busImage address with Picasso into the row's
 * ImageView. While a load runs the progress_animate drawable is shown, a failed load is replaced
 * by no_hotel_image, and rows with no address are cleared instead of loaded.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred

import com.zensavel.mobile.hireBus.datamodel.ABHireBusImages
import com.app.abhibus.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

@StabilityInferred(parameters = 0)
class ABHireBusBusImagesAdapter(private val context: Context, busImagesList: List<ABHireBusImages>) : BaseAdapter() {

    private val busImages: List<ABHireBusImages> = busImagesList

    private var viewHolder: ViewHolder? = null
    override fun getCount(): Int {
        return busImages.size
    }

    override fun getItem(position: Int): Any {
        return busImages[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses convertView when given, otherwise inflates bus_images_row against parent without
     * attaching it.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = vi.inflate(R.layout.bus_images_row, parent, false)
            convertView.tag = viewHolder
        }
        viewHolder = ViewHolder()
        viewHolder!!.imageView = convertView!!.findViewById<View>(R.id.busImageView) as ImageView
        val rowImageView: ImageView = viewHolder!!.imageView!!

        // A null or empty busImage takes the else branch and loads nothing.
        if (!TextUtils.isEmpty(busImages[position].busImage)) {
            // Picasso fetches in the background and calls back later, so the target view is held
            // in rowImageView for the error handler to use.
            Picasso.get().load(busImages[position].busImage)
                .placeholder(R.drawable.progress_animate).into(rowImageView, object: Callback {
                    // Nothing to do on success, because Picasso has already put the loaded image
                    // on the view.
                    override fun onSuccess() {

                    }

                    override fun onError(e: Exception) {
                        Picasso.get().load(R.drawable.no_hotel_image).into(rowImageView)
                    }
                })
        } else {
            // Cancelling matters for a recycled view: a load started for an earlier row could
            // otherwise finish later and put that row's photo into this empty one.
            Picasso.get().cancelRequest(rowImageView)
            rowImageView.setImageDrawable(null)
        }
        return convertView
    }


    @StabilityInferred(parameters = 0)
    class ViewHolder {
        var imageView: ImageView? = null
    }
}
