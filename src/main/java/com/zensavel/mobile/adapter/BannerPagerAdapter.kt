/*
 * Supplies ViewPager pages for a list of banners, one page per RTCBannersList entry. Each page is
 * inflated from rtc_banner_item and its image is loaded from the entry's imageUrl. The inflated
 * view is returned as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.datamodel.RTCBannersList
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.Objects

class BannerPagerAdapter(private var context: Context, private var images: ArrayList<RTCBannersList>) : PagerAdapter() {
    override fun getCount(): Int {
        return images.size
    }

    /**
     * The key returned by instantiateItem is the page view itself, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView: View = layoutInflater.inflate(R.layout.rtc_banner_item, container, false)
        val imageView = itemView.findViewById<ImageView>(R.id.rtcBannerImageView)

        // Picasso loads the image asynchronously and shows the loader drawable until the download
        // completes.
        Picasso.get()
            .load(images[position].imageUrl)
            .placeholder(R.drawable.offer_home_loader)
            .into(imageView)
        Objects.requireNonNull(container).addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the view that instantiateItem returned; the cast requires the banner layout's
        // root to be a LinearLayout.
        container.removeView(`object` as LinearLayout)
    }
}
