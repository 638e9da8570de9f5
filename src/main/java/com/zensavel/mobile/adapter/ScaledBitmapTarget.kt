/*
 * A Picasso target that sizes an ImageView to the full screen width, with a height that keeps the
 * loaded bitmap's aspect ratio, and then shows the bitmap. The failure and preload callbacks do
 * nothing.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.ImageView
import com.zensavel.mobile.ABSearchBusViewKt
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ScaledBitmapTarget(private val context: Context, private val imageView: ImageView) : Target {
    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {}

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        val displayMetrics = DisplayMetrics()
        (context as ABSearchBusViewKt).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels.toFloat()
        // For a 1080-pixel-wide screen and a 400×200 bitmap, the ratio is 0.5 and the height
        // becomes 540.
        val aspectRatio = bitmap!!.height.toFloat() / bitmap.width
        val height = aspectRatio * width

        // Update ImageView layout parameters
        val layoutParams =
            (imageView.getLayoutParams() as ViewGroup.MarginLayoutParams)
        // The view's layout params must be MarginLayoutParams, or the cast above throws.
        layoutParams.height = height.toInt()
        layoutParams.width = width.toInt()
        imageView.setLayoutParams(layoutParams)
        imageView.setImageBitmap(bitmap)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
