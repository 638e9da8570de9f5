/*
 * Picasso target that puts a loaded bitmap into an optional ImageView and hides the view when
 * loading fails; the placeholder stage is ignored.
 */
package com.zensavel.mobile.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.view.isVisible

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ImageViewTarget(private val view: ImageView?) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        view?.setImageBitmap(bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        // Setting it invisible through isVisible makes the view GONE, so a failed image takes no
        // space and no error drawable is shown.
        view?.isVisible = false
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // do nothing
    }
}
