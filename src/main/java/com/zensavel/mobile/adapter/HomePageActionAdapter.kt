/*
 * Lays out home-page action banners side by side so that together they fill a given window width.
 * `setData` stores the banners and the width, and each bind recomputes the per-item width from
 * them. It also hides the divider after the last item and sizes either a Lottie animation or a
 * static image. A tap with a non-empty redirect URL optionally logs an analytics event and then
 * hands the URL to `DeepLinkHandler`.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.HomeBannerBinding
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R

class HomePageActionAdapter() : RecyclerView.Adapter<HomePageActionAdapter.ActionViewHolder>() {

    private var items: List<HomePageBanner> = emptyList()
    private var itemWidth: Int = 0

    /**
     * Truncates toward zero. For example, 2dp at density 1.5 gives 3px, and 1dp at density 1.5
     * gives 1px.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    fun setLottieWidth(animationView: LottieAnimationView, width: Int) {
        val layoutParams = animationView.layoutParams
        layoutParams.width = width
        animationView.layoutParams = layoutParams
    }

    fun setImageWidth(mainImageView: ImageView, width: Int) {
        val layoutParams = mainImageView.layoutParams
        layoutParams.width = width
        mainImageView.layoutParams = layoutParams
    }

    override fun getItemCount(): Int = items.size


    /**
     * `windowWidth` is in pixels and must be set here before binding, since every item width is
     * derived from it.
     */
    fun setData(data: List<HomePageBanner>, windowWidth: Int) {
        items = data
        itemWidth = windowWidth
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val binding: HomeBannerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.action_item_layout,
            parent,
            false
        )
        return ActionViewHolder(binding)
    }

    inner class ActionViewHolder(private val binding: HomeBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This holder-level copy shadows the adapter's width. `bind` overwrites it each time, so
         * it reflects the latest `setData`.
         */
        private var itemWidth: Int = 0

        init {
            itemWidth = this@HomePageActionAdapter.itemWidth
        }

        private fun onItemClick(item: HomePageBanner, holder: ActionViewHolder, v: View?) {
            // Taps do nothing unless there is a non-empty redirect URL. The analytics event is
            // sent only when an action name is also present.
            if(item.redirectUrl != null && item.redirectUrl.length > 0) {
                if(item.action_name != null && item.action_name.isNotEmpty()) {
                    val map = HashMap<String, Any>()
                    map["action_name"] = item.getAction_name()
                    AppPreferences.getInstance().trackAnalyticsEvent("homepage_action_clicked", map)
                }

                val deepLinkHandler = DeepLinkHandler.getInstance()
                if (deepLinkHandler != null) {
                    // The container view's context is used, so the handler receives the context of
                    // the screen hosting the list.
                    deepLinkHandler.handleDeepLink(
                        Uri.parse(item.redirectUrl),
                        item.redirectUrl,
                        holder.binding.container.context,
                        "",
                        false
                    )
                }
            }
        }

        fun bind(item: HomePageBanner, position: Int) {
            binding.setBanner(item)
            itemWidth = this@HomePageActionAdapter.itemWidth

            // With several items, take 3dp per gap and another 20dp off the available width
            if(items.size > 1) {
                // Worked example: width 1080px at density 3 with 3 items gives 2 gaps × 3dp = 18px
                // plus 20dp = 60px. That leaves 1080 − 18 − 60 = 1002px, and 1002 / 3 = 334px per
                // item. A single item keeps the full width.
                itemWidth = this@HomePageActionAdapter.itemWidth - dpToPx(binding.container.context, 3f * (items.size - 1)) - dpToPx(binding.container.context, 20f)
            }

            // Only the last item hides its divider, so dividers appear only between items.
            if(position != items.size - 1) {
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.divider.visibility = View.GONE
            }

            if(item.isLottieVisible) {
                // Lottie resolves any images the animation references from the `images/` folder in
                // the app assets.
                binding.dynamicLottieView.setImageAssetsFolder("images/")
                setLottieWidth(binding.dynamicLottieView, itemWidth / items.size)
            } else {
                setImageWidth(binding.mainImageView, itemWidth / items.size)
            }

            binding.container.setOnClickListener { view -> onItemClick(item, this, view) }

            // Applies the banner binding immediately instead of on the next frame, so the row is
            // complete before RecyclerView measures it.
            binding.executePendingBindings()
        }
    }
}
