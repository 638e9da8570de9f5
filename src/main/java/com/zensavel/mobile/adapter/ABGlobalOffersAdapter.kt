/*
 * Shows a list of offers and lets the user narrow it by category, open an offer or copy its coupon
 * code. The adapter keeps the full `offers` list and a `filteredOffers` view of it. Every count,
 * item lookup, row bind and click handler reads that view, so a position always means a position
 * in the current filter. `filterByCategory` rebuilds the view and records `filteredCategory`,
 * which `onOfferClick` later passes to the description screen together with the filtered list.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import coil.Coil
import coil.request.ImageRequest
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABGlobalOffersAdapter(
    mContext: Context,
    private val offers: ArrayList<ABNotification>,
    private val bus_hotel: String
) : BaseAdapter() {

    /**
     * Starts as the same list object as `offers`, so the unfiltered state shares the caller's list
     * rather than a copy.
     */
    private var filteredOffers: ArrayList<ABNotification>? = offers
    /**
     * "0" marks the unfiltered state; it is forwarded to the description screen as-is.
     */
    private var filteredCategory: String = "0"
    private val appUtils: AppPreferences? = AppPreferences.getInstance()

    private val context: Context = mContext
    private var clickInProgress = false
    private var viewHolder: ViewHolder? = null


    override fun getItem(position: Int): Any {
        return filteredOffers!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getCount(): Int {
        return this.filteredOffers?.size ?: 0
    }

    /**
     * Returns the number of rows after filtering. A null or empty query restores the full list and
     * category "0". For example, query "12" keeps offers whose category is "12", and query "1-10"
     * keeps categories "1" through "10". Query "5" keeps nothing, because an exact match only
     * counts for categories above 10.
     */
    fun filterByCategory(query: String?): Int {
        if (query != null && query.isNotEmpty()) {
            filteredCategory = query
            val filteredList = ArrayList<ABNotification>()

            // Categories above 10 must match the query exactly; "1-10" groups categories 1 to 10
            for (offer in offers) {
                // `toInt()` is reached only after the text equality check, so the numeric
                // comparison applies only to a category that already equals the query.
                if ((!offer.category.isNullOrEmpty() && query == offer.category && offer.category.toInt() > 10)) {
                    filteredList.add(offer)
                } else if (!offer.category.isNullOrEmpty() && (query == "1-10" && offer.category.toInt() >= 1 && offer.category.toInt() <= 10)) {
                    filteredList.add(offer)
                }
            }

            filteredOffers = filteredList
        } else {
            filteredCategory = "0"
            filteredOffers = offers
        }

        // Listeners redraw against the new list before the caller receives the count.
        notifyDataSetChanged()

        return filteredOffers?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView

        if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.offers_list_item, parent, false)
            convertView.tag = viewHolder
        }

        viewHolder = ViewHolder()

        viewHolder!!.title = convertView!!.findViewById<View>(R.id.offerTitle) as TextView
        viewHolder!!.couponCode = convertView.findViewById<View>(R.id.offerCouponCode) as TextView
        viewHolder!!.moreDetails = convertView.findViewById<View>(R.id.moreDetailsTextView) as TextView
        viewHolder!!.couponCopyLayout = convertView.findViewById<View>(R.id.couponCodeCopyLayout) as LinearLayout
        viewHolder!!.copyImage = convertView.findViewById<View>(R.id.offerCopyImageView) as ImageView
        viewHolder!!.offerImage = convertView.findViewById<View>(R.id.offerImage) as ImageView
        // Clearing the title on null matters because recycled rows would otherwise keep the
        // previous offer's text.
        if (this.filteredOffers!![position].title != null) {
            viewHolder!!.title!!.text = this.filteredOffers!![position].title
        } else {
            viewHolder!!.title!!.text = ""
        }
        // The copy row is hidden, not just left empty, when an offer has no coupon, so recycled
        // rows never show a stale code.
        if (this.filteredOffers!![position].couponCode != null && !TextUtils.isEmpty(this.filteredOffers!![position].couponCode)) {
            viewHolder!!.couponCopyLayout!!.visibility = View.VISIBLE
            viewHolder!!.couponCode!!.text = "Coupon Code: " + this.filteredOffers!![position].couponCode
        } else {
            viewHolder!!.couponCopyLayout!!.visibility = View.GONE
        }

        val imageView = viewHolder!!.offerImage
        if (imageView != null) {
            val data = filteredOffers!![position].imageUrl
            val imageLoader = Coil.imageLoader(imageView.context)
            // Coil loads the URL asynchronously into the row's image view. The same placeholder is
            // shown while loading, when loading fails and when the URL is null.
            val builder = ImageRequest.Builder(imageView.context)
                .data(data)
                .target(imageView)

            builder.placeholder(R.drawable.offer_img_placeholder)
            builder.error(R.drawable.offer_img_placeholder)
            builder.fallback(R.drawable.offer_img_placeholder)
            imageLoader.enqueue(builder.build())
        }

        viewHolder!!.offerImage!!.scaleType = ImageView.ScaleType.FIT_XY

        // Both listeners are set again on every bind, so a recycled row acts on its current
        // position and not on the one it was first created for.
        viewHolder!!.moreDetails!!.setOnClickListener { v -> onOfferClick(this, position, v) }
        viewHolder!!.copyImage!!.setOnClickListener { v -> onCopyCouponClick(this, position, v) }

        return convertView
    }

    private fun onOfferClick(adapter: ABGlobalOffersAdapter, position: Int, view: View) {
        if (!adapter.clickInProgress) {
            adapter.clickInProgress = true
            // A non-blank `bannerType` sends the user to the prime screen, and anything else opens
            // the offer description screen.
            val bannerType = adapter.filteredOffers!![position].bannerType
            if (bannerType != null && bannerType.trim().length > 0) {
                val intent = Intent(adapter.context, ABPrimeActivity::class.java)
                adapter.appUtils!!.setPrimeOrigin("offers_page")
                intent.putExtra("isFrom", "1")
                intent.putExtra("bannerType", adapter.filteredOffers!![position].bannerType)
                adapter.clickInProgress = false
                adapter.context.startActivity(intent)
            } else {
                val intent = Intent(adapter.context, ABOffersDescriptionActivity::class.java)
                // The whole filtered list is passed together with `currentPage` = position, so the
                // description screen starts at the tapped offer within the same filtered set.
                intent.putExtra("offersList", adapter.filteredOffers)
                intent.putExtra("isFrom", "1")
                intent.putExtra("currentPage", position)
                intent.putExtra("filteredCategory", adapter.filteredCategory)
                intent.putExtra("origin", "tab_bar")
                intent.putExtra("isFromBusHotel", adapter.bus_hotel)
                adapter.clickInProgress = false
                adapter.context.startActivity(intent)
            }
        }
    }

    /**
     * Shows the toast first, then copies the code of the offer at this position in the filtered
     * list.
     */
    private fun onCopyCouponClick(adapter: ABGlobalOffersAdapter, position: Int, view: View) {
        Toast.makeText(adapter.context, "coupon code copied", Toast.LENGTH_SHORT).show()
        adapter.appUtils!!.copyToClipboard(adapter.filteredOffers!![position].couponCode)
    }

    class ViewHolder {
        var title: TextView? = null
        var couponCode: TextView? = null
        var moreDetails: TextView? = null
        var couponCopyLayout: LinearLayout? = null
        var copyImage: ImageView? = null
        var offerImage: ImageView? = null
    }
}
