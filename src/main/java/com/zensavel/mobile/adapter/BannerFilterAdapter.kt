/*
 * Shows filter banners of which at most one is selected, and forwards selections to the search
 * screen's view model. A click flips the tapped banner and clears the rest, then either reports
 * straight to onFilterBannerSelected or, for the deep-link banner when autoApply is true, goes
 * through toggleBanner, which rebuilds selectedBanners first. selectedBanners starts as a new list
 * holding the same element objects as banners, so isSelected flags set through one are seen
 * through the other. Each image is fetched with Picasso into a BannerImageTarget that resizes the
 * view from the screen width.
 */
package com.zensavel.mobile.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BannerFilterAdapter(
        var context: Context,
        private val banners: List<FilterBannerModel>,
        private val metrics: DisplayMetrics,
        private var filterId: String?,
        private val autoApply: Boolean?) : RecyclerView.Adapter<BannerFilterAdapter.BannerViewHolder>() {
    /**
     * Remembers, as a string, the last position whose preselection posted a refresh, so the
     * filterId branch posts notifyDataSetChanged once per position instead of on every rebind.
     */
    private var selectedPosition: String? = null
    /**
     * Resolved on first use from the context, which must be an ABSearchBusViewKt; any other
     * context makes the cast throw at that point.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy { ViewModelProvider(context as ABSearchBusViewKt).get(ABSearchBusViewModelKt::class.java) }
    private var selectedBanners: ArrayList<FilterBannerModel> = banners.toMutableList() as ArrayList<FilterBannerModel>
    override fun getItemCount(): Int {
        return selectedBanners.size
    }

    /**
     * True while any shown banner's filter is one of the view model's filter keys, meaning
     * toggleBanner still has banners to drop.
     */
    private fun hasActiveFilter() =
            selectedBanners.any { it.bannerFilter in viewModel.filterKeys }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        try {
            holder.apply{
            setIsRecyclable(false)
            mainImage?.let {
                var ratioVal = 3.2
                loadBannerImage(it, selectedBanners[position].smallImage, context, ratioVal)
            }
            if (selectedBanners[position].isSelected) {
                checkImage!!.visibility = View.VISIBLE
                gradientLayout!!.visibility = View.VISIBLE
                    gradientLayout.layoutParams = mainImage!!.layoutParams
            } else {
                checkImage!!.visibility = View.GONE
                gradientLayout!!.visibility = View.GONE
            }
            // A filterId passed in preselects a banner: the first bind of a selected banner stores
            // its position and posts a full refresh to run after the current pass, and later binds
            // of the same position skip it.
            if (!filterId.isNullOrEmpty() && selectedBanners[position].isSelected) {
                    gradientLayout.layoutParams = mainImage!!.layoutParams
                    if (selectedPosition != position.toString()) {
                        selectedPosition = position.toString()
                        itemView.post { notifyDataSetChanged() }
                    }
            }

            if (autoApply == true && selectedBanners[position].bannerFilter == viewModel.getDeepLinkBannerFilter() && selectedBanners[position].isSelected
                    && hasActiveFilter()
            ) {
                // Only toggle local state; the view model is not notified here
                itemView.post {
                    // Checked again inside the posted block because the list may have changed
                    // between scheduling and running, for example when another bind already
                    // dropped the filter-key banners.
                    if (hasActiveFilter()) {
                        toggleBanner(position, notifyViewModel = false)
                        notifyDataSetChanged()
                    }
                }
            }

            mainImage?.setOnClickListener {
                // Clearing filterId ends the preselection branch once the user picks a banner by
                // hand.
                filterId = null
                // Tapping a selected banner again deselects it, so the list can end with no banner
                // selected.
                for (i in 0 until selectedBanners.size) {
                    if (position == i) {
                        selectedBanners[position].isSelected = !selectedBanners[position].isSelected
                    } else {
                        selectedBanners[i].isSelected = false
                    }
                }

                if (autoApply == true && selectedBanners[position].bannerFilter == viewModel.getDeepLinkBannerFilter()) {
                    // toggleBanner rebuilds selectedBanners, then calls updateFilterBanners
                    toggleBanner(position, notifyViewModel = true)
                } else {
                    // For all other banners, send the one being clicked
                    viewModel.onFilterBannerSelected(position, selectedBanners[position].isSelected, selectedBanners)
                }

                notifyDataSetChanged()
            }
}
        } catch (ex: Exception) {
            // A failure while binding is printed and the row keeps whatever was set before it,
            // instead of crashing the list.
            ex.printStackTrace()
        }
    }


    /**
     * Acts only on the deep-link banner. Turning it on drops every banner whose filter is a view
     * model filter key; turning it off restores the full banners list. The deep-link banner's
     * index is looked up again afterwards because removals shift positions: with banners [A, B,
     * D], D the deep-link banner and B's filter a key, turning D on leaves [A, D] and reports
     * index 1, not 2.
     */
    private fun toggleBanner(position: Int, notifyViewModel: Boolean) {
        if (selectedBanners[position].bannerFilter == viewModel.getDeepLinkBannerFilter()) {
            val isToggledOn = selectedBanners[position].isSelected
            if(isToggledOn){
                // Drop banners whose filter is one of the view model's filter keys
                val filteredBanners = selectedBanners.filter {
                    it.bannerFilter !in viewModel.filterKeys
                }.toMutableList() as ArrayList<FilterBannerModel>
                selectedBanners = filteredBanners
            }else{
                // Clearing and refilling is possible because selectedBanners is never the same
                // list object as banners, so banners stays intact.
                selectedBanners.clear()
                selectedBanners.addAll(banners)
            }
            val pos = selectedBanners.indexOfFirst { it.bannerFilter == viewModel.getDeepLinkBannerFilter() }
            selectedBanners[pos].isSelected=isToggledOn
            if (notifyViewModel) {
                viewModel.onFilterBannerSelected(pos, isToggledOn, selectedBanners)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.banner_list_row, parent, false)
        return BannerViewHolder(view)
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainImage: ImageView? = view.findViewById(R.id.mainImageView)
        val gradientLayout: LinearLayout? = view.findViewById(R.id.gradientLayout)
        val checkImage: ImageView? = view.findViewById(R.id.checkImageView)
    }

    private fun loadBannerImage(bannerImageView: ImageView?, imageUrl: String?, ctx: Context, ratioVal: Double?) {
        val bannerImageTarget = BannerImageTarget(ctx, bannerImageView, ratioVal)
        // Stored in the view's tag because Picasso holds targets only weakly, and an unreferenced
        // target could be collected before the image arrives.
        bannerImageView?.tag = bannerImageTarget
        Picasso.get().load(imageUrl).placeholder(R.drawable.progress_animate).error(R.drawable.progress_animate).into(bannerImageTarget)
    }

    class BannerImageTarget(val context: Context, private val imageView: ImageView?, private val ratio: Double?) : Target {

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            imageView?.visibility = View.VISIBLE
            imageView?.setImageDrawable(placeHolderDrawable)
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            // Sizes the view from the full screen width: a 600x300 bitmap on a 1080-pixel screen
            // gives a height of 540, and with ratio 3.2 the view becomes 337 wide and 168 tall; a
            // null ratio keeps the existing size.
            val metrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay
                    .getMetrics(metrics)
            val width = metrics.widthPixels
            val ratioBitmap = bitmap.height.toFloat() / bitmap.width
            val adjustedHeight = (ratioBitmap * width).toInt()
            val layoutParams = imageView?.layoutParams as ViewGroup.MarginLayoutParams
            ratio?.let {
                val newHeight = (adjustedHeight / ratio).toInt()
                val newWidth = (width / ratio).toInt()
                layoutParams.height = newHeight
                layoutParams.width = newWidth
            }
            imageView.visibility = View.VISIBLE
            imageView.layoutParams = layoutParams
            imageView.setImageBitmap(bitmap)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            imageView?.visibility = View.VISIBLE
            imageView?.setImageDrawable(errorDrawable)
        }
    }
}
