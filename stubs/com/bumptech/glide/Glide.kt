// Stand-in for Glide (com.bumptech.glide:glide is not served): Glide.with(..).load(url)
// .placeholder(res).into(imageView), carried out by Coil, the image loader on the class path.
package com.bumptech.glide

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import coil.Coil
import coil.request.ImageRequest

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = RequestManager(fragment.requireContext())

    @JvmStatic
    fun with(view: View): RequestManager = RequestManager(view.context)
}

/** Starts a request for one image source. */
class RequestManager internal constructor(private val context: Context) {
    fun load(url: String?): RequestBuilder = RequestBuilder(context, url)
}

/** Collects the options of one request and hands it to Coil in [into]. */
class RequestBuilder internal constructor(private val context: Context, private val model: Any?) {
    @DrawableRes
    private var placeholderId = 0

    fun placeholder(@DrawableRes resourceId: Int): RequestBuilder {
        placeholderId = resourceId
        return this
    }

    fun into(view: ImageView) {
        val builder = ImageRequest.Builder(context).data(model).target(view)
        if (placeholderId != 0) {
            builder.placeholder(placeholderId).error(placeholderId)
        }
        Coil.imageLoader(context).enqueue(builder.build())
    }
}
