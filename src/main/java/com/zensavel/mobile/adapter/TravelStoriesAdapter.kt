/*
 * Binds travel stories to rows that each show a title and a banner image loaded with Coil. A
 * shimmer runs while the image loads, and the row's custom Coil target stops and hides it on
 * success or error. When a story has no image, the bind stops the shimmer at once. Each holder
 * keeps its pending request so a rebind can dispose of it first. Taps on the image go to the
 * ItemClickListener set through setItemClickListener, tagged with screenName.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import com.zensavel.mobile.datamodel.ABTravelStories
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.ArrayList

class TravelStoriesAdapter(
    private var context: Context,
    private val ABTravelStoriesArrayList: ArrayList<ABTravelStories>,
    private var screenName: String
) :
    RecyclerView.Adapter<TravelStoriesAdapter.StoryViewHolder>() {

    private var listener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    inner class StoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.mainOfferImageView)
        var titleView: ABCustomTextView = itemView.findViewById(R.id.questionTextView)
        var shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.offerShimmerFrameLayout)
        /**
         * The Coil request last enqueued for this holder, or null. Disposing of it before a new
         * load stops an earlier story's image from landing on a recycled row.
         */
        var request: Disposable? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.banner_stories_list_row, parent, false)
        return StoryViewHolder(view)
    }

    /**
     * Enqueues on the Context's shared Coil image loader, and the result reaches the row only
     * through the anonymous target below, which does the visibility and shimmer work. Any
     * exception while building or enqueueing is caught and printed.
     */
    fun loadImage(string: String?, holder: StoryViewHolder) {
        try {
            holder.request?.dispose()
            holder.request = holder.imageView.context.imageLoader.enqueue(
                ImageRequest.Builder(holder.imageView.context)
                    .data(string)
                    .target(holder.imageView)
                    .target(object : coil.target.Target {
                        // Shows the placeholder while the shimmer is still running over the row.
                        override fun onStart(placeholder: Drawable?) {
                            holder.imageView.setImageDrawable(placeholder)
                        }

                        // The error drawable here is the same banner placeholder set through
                        // error(), so a failed load looks like a story with no image.
                        override fun onError(error: Drawable?) {
                            holder.imageView.isVisible = true
                            holder.shimmerLayout.isVisible = false
                            holder.shimmerLayout.stopShimmer()
                            holder.imageView.setImageDrawable(error)
                        }

                        override fun onSuccess(result: Drawable) {
                            holder.imageView.isVisible = true
                            holder.shimmerLayout.isVisible = false
                            holder.shimmerLayout.stopShimmer()
                            holder.imageView.setImageDrawable(result)
                        }
                    })
                    .placeholder(R.drawable.default_banners_placeholder)   // shown while the image loads
                    .error(R.drawable.default_banners_placeholder)
                    .memoryCachePolicy(CachePolicy.ENABLED) // policy for reading an image from the memory cache.
                    .diskCachePolicy(CachePolicy.ENABLED).crossfade(true).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        // Any exception during binding is caught and printed, leaving the row as far as the bind
        // got.
        try {
            // The shimmer restarts on every bind. It stops once the image loads or fails, or
            // when there is no image.
            holder.shimmerLayout.isVisible = true
            holder.shimmerLayout.startShimmer()
            val story = ABTravelStoriesArrayList[position]
            // A null or empty img makes no request at all. Any earlier request is cancelled, the
            // shimmer is stopped and the placeholder is shown.
            if (story.img != null && story.img!!.isNotEmpty()) {
                loadImage(story.img, holder)
            } else {
                holder.request?.dispose()
                holder.request = null
                holder.shimmerLayout.isVisible = false
                holder.shimmerLayout.stopShimmer()
                holder.imageView.setImageResource(R.drawable.default_banners_placeholder)
            }
            val title = story.title
            holder.titleView.text = title
            holder.titleView.isVisible = true
            // The listener is read at tap time, so one set after binding still receives taps, and
            // screenName is passed as the tag.
            holder.imageView.setOnClickListener { view: View? ->
                if (listener != null) {
                    listener!!.onItemClick2(view, position, screenName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return ABTravelStoriesArrayList.size
    }
}
