/*
 * Shows a horizontal list of offer banners, each fetched with Coil and optionally replaced by a
 * looping Lottie animation. onBindViewHolder starts a shimmer and calls loadImage, whose custom
 * target hides the shimmer when the image arrives or fails. For Lottie banners the success
 * callback hides the image, loads the animation from lottieUrl, and on Android S and later sizes
 * the animation to the height of the fetched image. Taps on either the image or the animation go
 * to the optional ItemClickListener with the adapter position and the tag "banners".
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.hireBus.ItemClickListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout

class BannerAdapter(
    private var context: Context,
    private val banners: List<FilterBannerModel>,
    private var displayMetrics: DisplayMetrics
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>(){

    /**
     * Read when the tap happens, not when the row is bound, so a listener set after binding still
     * receives taps. While it is null, taps do nothing.
     */
    private var clickListener: ItemClickListener? = null

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.mainOfferImageView)
        val lottieView: LottieAnimationView = view.findViewById(R.id.dynamicLottieView)
        val shimmerLayout: ShimmerFrameLayout =
            view.findViewById(R.id.offerShimmerFrameLayout)

    }

    override fun getItemCount(): Int {
        return banners.size
    }

    /**
     * Builds and enqueues an asynchronous Coil request. The placeholder drawable doubles as the
     * error image, and caching is on at both the disk and memory levels. Any exception thrown
     * while building the request is only printed, which leaves the shimmer running.
     */
    fun loadImage(model: FilterBannerModel?, imageUrl: String?, holder: BannerViewHolder) {
        try {
            val imageView = holder.imageView
            val loader = coil.Coil.imageLoader(imageView.context)
            val builder = imageView.context.let {
                coil.request.ImageRequest.Builder(it)
                    .data(imageUrl)
                    .target(imageView)
            }
            builder.crossfade(true)

            builder.placeholder(R.drawable.default_offer_placeholder)
            builder.error(R.drawable.default_offer_placeholder)
            builder.diskCachePolicy(coil.request.CachePolicy.ENABLED)
            builder.memoryCachePolicy(coil.request.CachePolicy.ENABLED)

            val target = object : coil.target.Target {

                // The image is shown first, so a Lottie banner shows its static image until this
                // block hides it; a null model skips the Lottie branch entirely.
                override fun onSuccess(result: Drawable) {
                    holder.imageView.setImageDrawable(result)
                    holder.imageView.visibility = View.VISIBLE
                    holder.shimmerLayout.visibility = View.GONE
                    holder.shimmerLayout.stopShimmer()
                    if (model != null) {
                        if(model.isLottie) {
                            holder.lottieView.visibility = View.VISIBLE
                            holder.imageView.visibility = View.GONE
                            val url = model.lottieUrl
                            // The fetched drawable is passed along only so its pixel height can
                            // later size the animation view.
                            loadLottieFromUrl(url, holder.lottieView, result)
                        }
                        else
                            holder.lottieView.visibility = View.GONE
                    }
                }

                // Coil passes the configured error drawable here, so a failed load still fills the
                // view with the placeholder.
                override fun onError(drawable: Drawable?) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.shimmerLayout.visibility = View.GONE
                    holder.shimmerLayout.stopShimmer()
                    holder.imageView.setImageDrawable(drawable)
                }

                // Shows the placeholder while the request is in flight.
                override fun onStart(drawable: Drawable?) {
                    holder.imageView.setImageDrawable(drawable)
                }
            }
            // This custom target replaces the imageView target set on the builder earlier, so only
            // the callbacks above update the views.
            builder.target(target)
            val request = builder.build()
            loader.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadLottieFromUrl(url: String?, lottieView: LottieAnimationView, drawable: Drawable) {
        // The listener runs only after the composition has loaded; a failure never reaches it, and
        // the Lottie view keeps whatever state onSuccess gave it.
        com.airbnb.lottie.LottieCompositionFactory.fromUrl(context, url).addListener { composition ->
            lottieView.setComposition(composition)
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.playAnimation()
            lottieView.visibility = View.VISIBLE
            // The height adjustment runs only on API 31 and above; on older devices the layout's
            // own height is kept.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                adjustHeightToBitmap(lottieView,context, drawable)
            }
        }
    }

    /**
     * A BitmapDrawable hands back its existing bitmap. Any other drawable is drawn onto a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // A drawable with no intrinsic size reports -1, and createBitmap then throws;
        // adjustHeightToBitmap catches this and leaves the height unchanged.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Sets the Lottie view height to the image height in pixels; for example, a 1080x360 image
     * gives a 360 px tall animation. The view's params must be MarginLayoutParams, otherwise the
     * cast fails and the catch leaves the view as it was.
     */
    private fun adjustHeightToBitmap(lottieView: LottieAnimationView, context: Context, drawable: Drawable) {
        try {
            val bitmap = toBitmap(drawable)
            val layoutParams = lottieView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = bitmap.height
            lottieView.visibility = View.VISIBLE
            lottieView.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        try {
            val banner = banners[position]
            // Every bind restarts the shimmer, because a recycled holder may have hidden it for a
            // previous banner.
            holder.shimmerLayout.visibility = View.VISIBLE
            holder.shimmerLayout.startShimmer()
            loadImage(banner, banner.smallImage, holder)
        // The captured position is the one at bind time, and it is reported for both image and
        // animation taps.
        holder.imageView.setOnClickListener{
            clickListener?.onItemClick2(it, position, "banners")
        }
        holder.lottieView.setOnClickListener {
            clickListener?.onItemClick2(it, position, "banners")
        }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.banner_list_item, parent, false)
        return BannerViewHolder(view)
    }

    fun setClickListener(itemClickListener: ItemClickListener?) {
        this.clickListener = itemClickListener
    }
}
