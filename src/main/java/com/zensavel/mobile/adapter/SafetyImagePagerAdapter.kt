/*
 * Supplies ViewPager pages, each showing one safety image that Picasso loads from urlPrefix
 * followed by the item's image path. Each page view is also its own key object: instantiateItem
 * inflates and returns it, isViewFromObject matches by equality and destroyItem removes that same
 * view from the container. No page state is saved or restored.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.squareup.picasso.Picasso

@StabilityInferred(parameters = 0)
class SafetyImagePagerAdapter(private val isFrom: String, private val context: Context, private val offersList: ArrayList<SafteyImageItemResponse>, private val origin: String, private val urlPrefix: String) : PagerAdapter() {

    private val inflater: LayoutInflater

    private val appUtils: AppPreferences? = AppPreferences.getInstance()

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return offersList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Every position gets a layout with the offers area shown and the description area hidden. The
     * image is requested only when the item has a non-empty image path, showing a progress
     * drawable while loading and an error drawable if loading fails.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {

        val viewLayout = inflater.inflate(R.layout.safety_auto_scroll_image, view, false)
        val homeOfferImageView = viewLayout.findViewById<View>(R.id.homeOfferImageView) as ImageView
        val offerDescriptionLayout = viewLayout.findViewById<View>(R.id.offerDescriptionLayout) as RelativeLayout
        val homeScreenOffersLayout = viewLayout.findViewById<View>(R.id.homeScreenOffersLayout) as RelativeLayout
        homeScreenOffersLayout.visibility = View.VISIBLE
        offerDescriptionLayout.visibility = View.GONE
        if(offersList[position].image != null && !TextUtils.isEmpty(offersList[position].image)) {
            Picasso.get().load(urlPrefix + offersList[position].image).placeholder(R.drawable.progress_animate).error(R.drawable.gallery_error).into(homeOfferImageView)
            homeOfferImageView.scaleType = ImageView.ScaleType.FIT_XY
            // Only pages with an image are attached to the pager
            view.addView(viewLayout, 0)
        }

        return viewLayout!!
    }

    /**
     * Both state hooks do nothing, so the pager keeps no per-page state across a save and restore.
     */
    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }

}
