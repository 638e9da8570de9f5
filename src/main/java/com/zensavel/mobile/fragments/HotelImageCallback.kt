/*
 * Shows a fallback hotel image in the view when Picasso fails to load the requested one.
 */
package com.zensavel.mobile.fragments

import android.widget.ImageView
import com.app.abhibus.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class HotelImageCallback(private val imageView: ImageView) : Callback {
    /**
     * A successful load needs no further work.
     */
    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        Picasso.get().load(R.drawable.no_hotel_image).into(imageView)
    }
}
