/*
 * Picasso target that stretches an ImageView to the screen width while keeping the loaded bitmap's
 * aspect ratio. On success it reads display metrics through the context, sets the view's layout
 * size, then shows the bitmap. The failure and prepare callbacks do nothing.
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

class BitmapScaleTarget(
    private val context: Context?,
    private val imageView: ImageView?
): Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        val metrics = DisplayMetrics()
        (context as ABSearchBusViewKt).windowManager.defaultDisplay.getMetrics(metrics)

        // Scale the image to the screen width, keeping its aspect ratio
        val width = metrics.widthPixels.toFloat()
        // For a 400×200 bitmap on a screen 1080 px wide, the height is 200 / 400 × 1080 = 540 px.
        val height = bitmap!!.height.toFloat() / bitmap.width * width
        val layoutParams = imageView?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = height.toInt()
        layoutParams.width = width.toInt()
        imageView?.layoutParams = layoutParams
        imageView?.setImageBitmap(bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
