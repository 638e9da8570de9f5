/*
 * A Picasso target that puts a loaded bitmap into the fragment's profile image view, scaled to the
 * screen width with its aspect ratio kept. Only onBitmapLoaded acts; the failure and prepare
 * callbacks ignore their input.
 */
package com.zensavel.mobile.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class LoadedBitmapTarget(private val fragment: ABLoginFragmentNew) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // A null bitmap is ignored and the image view keeps its current content.
        if (bitmap != null) {
            try {
                val width = bitmap.width.toFloat()
                val height = bitmap.height.toFloat()
                val displayMetrics = DisplayMetrics()
                // If the fragment has no activity, the metrics are never filled and widthPixels
                // stays 0.
                fragment.activity?.windowManager?.getDefaultDisplay()?.getMetrics(displayMetrics)
                val widthPixels = displayMetrics.widthPixels
                // For a 400x300 bitmap on a 1080-pixel-wide screen, the new height is 300 * (1080
                // / 400) = 810.
                val screenWidth = widthPixels.toFloat()
                // Scale to the screen width, keeping the aspect ratio
                fragment.binding.profileImageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, widthPixels, (height * (screenWidth / width)).toInt(), true))
            } catch (e: Exception) {
                // Scaling errors are printed and then dropped, such as createScaledBitmap
                // rejecting a zero width.
                e.printStackTrace()
            }
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
