/*
 * Shows user manual entries, each as a banner image with a title, covered by a shimmer while the
 * image loads. Binding starts the shimmer, then either queues a Coil request whose
 * StoryImageTarget stops the shimmer and sets the drawable, or stops it at once when the entry has
 * no image URL. Taps on a banner go to the ItemClickListener with the bound position and the
 * screenName given at construction. Exceptions thrown while building the request or binding are
 * printed and not rethrown.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import com.zensavel.mobile.datamodel.ABUserManual
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.ArrayList

class UserManualAdapter(
    private var context: Context,
    private val ABUserManualArrayList: ArrayList<ABUserManual>,
    private var screenName: String
) : RecyclerView.Adapter<UserManualAdapter.StoryViewHolder>() {

    private var listener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * Does nothing when no listener is set.
     */
    private fun notifyItemClicked(position: Int, view: View) {
        listener?.let { it.onItemClick2(view, position, screenName) }
    }

    fun loadImage(imageUrl: String?, holder: StoryViewHolder) {
        try {
            val imageView = holder.bannerImage
            val loader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView).apply {
                    crossfade(true)
                    // Coil hands this drawable to onStart while loading and again to onError when
                    // the load fails.
                    placeholder(R.drawable.default_banners_placeholder)
                    error(R.drawable.default_banners_placeholder)
                    diskCachePolicy(CachePolicy.ENABLED)
                    memoryCachePolicy(CachePolicy.ENABLED)
                    // This later target call replaces the ImageView target set above, so Coil
                    // reports start, success and error to StoryImageTarget, which sets the
                    // drawable itself.
                    target(StoryImageTarget(holder))
                }.build()

            // enqueue returns at once; the result arrives later through the target callbacks.
            loader.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = ABUserManualArrayList.size

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        try {
            // Shown on every bind, since a recycled holder may have hidden it for an earlier
            // entry.
            holder.shimmerLayout.visibility = View.VISIBLE
            holder.shimmerLayout.startShimmer()

            ABUserManualArrayList[position].let { manual ->
                if (!manual.img.isNullOrEmpty()) {
                    loadImage(manual.img, holder)
                } else {
                    holder.shimmerLayout.stopShimmer()
                    holder.shimmerLayout.visibility = View.GONE
                }

                manual.title.let { title ->
                    holder.titleText.text = title
                    holder.titleText.visibility = View.VISIBLE
                }
            }

            // The captured position is the one at bind time, so if items shift without a rebind,
            // the listener gets the old index.
            holder.bannerImage.setOnClickListener { view ->
                notifyItemClicked(position, view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.banner_stories_list_row, parent, false)
        return StoryViewHolder(view)
    }

    inner class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerImage: ImageView = view.findViewById(R.id.mainOfferImageView)
        val titleText: ABCustomTextView = view.findViewById(R.id.questionTextView)
        val shimmerLayout: ShimmerFrameLayout = view.findViewById(R.id.offerShimmerFrameLayout)
    }

    private class StoryImageTarget(private val holder: StoryViewHolder) : Target {
        /**
         * Sets the drawable and stops the loading shimmer.
         */
        override fun onSuccess(result: Drawable) {
            holder.bannerImage.visibility = View.VISIBLE
            holder.shimmerLayout.visibility = View.GONE
            holder.shimmerLayout.stopShimmer()
            holder.bannerImage.setImageDrawable(result)
        }

        // Shows the image and stops the loading shimmer
        override fun onError(drawable: Drawable?) {
            holder.bannerImage.visibility = View.VISIBLE
            holder.shimmerLayout.visibility = View.GONE
            holder.shimmerLayout.stopShimmer()
            holder.bannerImage.setImageDrawable(drawable)
        }

        /**
         * Receives the placeholder while the request runs; the shimmer stays visible until success
         * or error hides it.
         */
        override fun onStart(drawable: Drawable?) {
            holder.bannerImage.setImageDrawable(drawable)
        }
    }
}
