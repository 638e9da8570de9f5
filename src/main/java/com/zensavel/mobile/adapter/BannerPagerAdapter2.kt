/*
 * Supplies ViewPager pages for a list of offers, each page built from one inflated layout that
 * holds both a compact banner card and a detailed offer view. sourceType picks the half that is
 * shown: "0" shows only the banner image and sends taps to handleOfferClick, while "1" shows the
 * image, coupon code, title, subtitle and a description split into bullet and heading rows.
 * instantiateItem builds and attaches each page and returns the page view itself as its key, which
 * isViewFromObject and destroyItem rely on. All pages share one debounce time for clicks, and
 * copying a coupon sets couponCopied.
 */
package com.zensavel.mobile.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.PagerAdapter

import coil.Coil
import coil.request.ImageRequest

import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.app.abhibus.R
import com.squareup.picasso.Picasso

/**
 * offers is read by position on every bind and click, so getCount follows its size; origin is
 * forwarded to the screens opened on a tap and also selects the isFromBusHotel extra.
 */
@StabilityInferred(parameters = 0)
class BannerPagerAdapter2(private var sourceType: String,
                         private var context: Context,
                         private var offers: ArrayList<ABNotification>, private var origin: String) : PagerAdapter() {
    /**
     * Built once from the constructor context and reused for every page.
     */
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var utils: AppPreferences = AppPreferences.getInstance()
    /**
     * Null until a coupon is copied, then set to true by handleCopyCouponClick; nothing in this
     * adapter sets it back.
     */
    var couponCopied: Boolean? = null

    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return offers.size
    }

    /**
     * Shared by all pages, so taps on different pages are debounced together.
     */
    private var lastClickTime: Long = 0
    private fun handleOfferClick(position: Int, parent: View) {
        // Taps less than 1000 ms after the last accepted tap are dropped without updating the
        // time. For example, a tap at 5000 is accepted, one at 5600 is ignored, and one at 6100 is
        // accepted because 6100 - 5000 = 1100.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()

        // Handle offer click
        if (offers[position].appBannerLink != null && offers[position].appBannerLink!!.isNotEmpty()) {
            // A non-empty link containing this host opens the in-app web screen with the link and
            // a title, using a fixed title when the offer title is null or empty. Any other
            // non-empty link goes to the deep link handler instead.
            if (offers[position].appBannerLink!!.contains("abhivaccination.web.app")) {
                val intent = Intent(context, ABRouletteFragment::class.java)
                intent.putExtra("url", offers[position].appBannerLink)
                val title =
                    if (offers[position].title?.isNotEmpty() == true) offers[position].title else "AbhiBus"
                intent.putExtra("title", title)
                context.startActivity(intent)
                val uri = Uri.parse(offers[position].appBannerLink)
                // The fApp query parameter, when it equals 1 ignoring case, leads to launchFromApp
                // after the web screen has been started.
                val isFromApp = uri.getQueryParameter("fApp")
                if (isFromApp?.equals("1", ignoreCase = true) == true) {
                    launchFromApp(context)
                }
            } else {
                val deeplinkHandler = DeepLinkHandler.getInstance()
                // If getInstance returns null, the tap does nothing.
                deeplinkHandler?.handleDeepLink(
                    Uri.parse(offers[position].appBannerLink),
                    offers[position].appBannerLink,
                    context, "", false
                )
            }
        } else if (offers[position].bannerType != null
            && !offers[position].bannerType!!.isEmpty()
        ) {
            // Reached only when there is no link but a non-empty bannerType. The context must be
            // an Activity here or the cast throws, and the result returns to that activity under
            // request code 1001.
            val activity = context as Activity
            // The origin is stored on the shared AppPreferences instance before the screen starts,
            // so it is already set when that screen runs.
            utils!!.primeOrigin = origin
            val intent = Intent(context, ABPrimeActivity::class.java)
            intent.putExtra("isFrom", "0")
            intent.putExtra("bannerType", offers[position].bannerType)
            activity.startActivityForResult(intent, 1001)
        } else {
            // Used when neither a link nor a bannerType is present. The whole list and the tapped
            // index are passed, so the description screen can open at the offer that was tapped.
            val intent = Intent(
                context, ABOffersDescriptionActivity::class.java
            )
            intent.putExtra("offersList", offers)
            intent.putExtra("isFrom", "0")
            intent.putExtra("currentPage", position)
            intent.putExtra("origin", origin)
            // Only these three origins map to isFromBusHotel values 0, 1 and 2; any other origin
            // adds no such extra.
            if (origin == "bus_homepage") {
                intent.putExtra("isFromBusHotel", "0")
            } else if (origin == "hotel_homepage") {
                intent.putExtra("isFromBusHotel", "1")
            } else if (origin == "rental_homepage") {
                intent.putExtra("isFromBusHotel", "2")
            }
            context.startActivity(intent)
        }
    }

    private fun handleCopyCouponClick(position: Int, view: View) {
        // Handle coupon code copying
        couponCopied = true
        Toast.makeText(context, R.string. coupon_code_copied, Toast.LENGTH_SHORT).show()
        utils.copyToClipboard(offers[position].couponCode)
    }

    private fun launchFromApp(context: Context) {
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // One layout holds both presentations; the sourceType checks below choose which half is
        // visible and which views get filled.
        val rootView = inflater.inflate(R.layout.pop_offer, container, false)
        val homeOfferImageView = rootView.findViewById<ImageView>(R.id.homeOfferImageView)
            val offerImageView =
                rootView.findViewById<ImageView>(R.id.offerImageView)

            val offerTitleTextView =
                rootView.findViewById<TextView>(R.id.offerTitleTextView)
            val offerSubTitleTextView =
                rootView.findViewById<TextView>(R.id.offerSubTitleTextView)

            val couponCodeCopyLayout =
                rootView.findViewById<LinearLayout>(R.id.couponCodeCopyLayout)
            val offerCouponCode =
                rootView.findViewById<TextView>(R.id.offerCouponCode)
            val offerCopyImageView = rootView.findViewById<ImageView>(R.id.offerCopyImageView)

            val offerDescriptionTextView =
                rootView.findViewById<TextView>(R.id.offerDescriptionTextView)
            val descriptionLayout =
                rootView.findViewById<LinearLayout>(R.id.descriptionLayout)
            val offerDescriptionLayout =
                rootView.findViewById<RelativeLayout>(R.id.offerDescriptionLayout)

            val homeScreenOffersLayout =
                rootView.findViewById<RelativeLayout>(R.id.homeScreenOffersLayout)

        // Mode 0 is a compact card that shows only the banner image, and the whole page is
        // clickable.
        if (sourceType == "0") {
            homeScreenOffersLayout.visibility = View.VISIBLE
            offerDescriptionLayout.visibility = View.GONE
            // With a null or empty image URL, the placeholder drawable is loaded as the image
            // itself, so the card is never left blank.
            if (offers[position].imageUrl != null &&
                !TextUtils.isEmpty(offers[position].imageUrl)
            ) {
                Picasso.get().load(offers[position].imageUrl)
                    .placeholder(R.drawable.offer_img_placeholder)
                    .into(homeOfferImageView)

                homeOfferImageView.scaleType = ImageView.ScaleType.FIT_XY

                // A view that already has a parent cannot be added again, so every addView in this
                // method is guarded by the parent check.
                if (rootView.parent == null) container.addView(rootView, 0)
            } else {
                Picasso.get().load(R.drawable.offer_img_placeholder)
                    .placeholder(R.drawable.offer_img_placeholder)
                    .into(homeOfferImageView)

                homeOfferImageView.scaleType = ImageView.ScaleType.FIT_XY
                if (rootView.parent == null) container.addView(rootView, 0)
            }

            // Set the click listener on the offer view
            rootView.setOnClickListener { v: View -> handleOfferClick(position, v) }
        }
        else if (sourceType == "1") {
            // Mode 1 is the detailed view with the image, coupon, description, title and subtitle.
            homeScreenOffersLayout.visibility = View.GONE
            offerDescriptionLayout.visibility = View.VISIBLE
            val imageUrl = offers[position].imageUrl

            val imageLoader = Coil.imageLoader(offerImageView.context)
            // Coil shows the placeholder while loading, the error drawable if loading fails, and
            // the fallback drawable when imageUrl is null.
            val request = ImageRequest.Builder(offerImageView.context)
                .data(imageUrl)
                .target(offerImageView)
                .apply {
                    placeholder(R.drawable.offer_img_placeholder)
                    error(R.drawable.offer_img_placeholder)
                    fallback(R.drawable.offer_img_placeholder)
                }.build()
            imageLoader.enqueue(request)

            offerImageView.scaleType = ImageView.ScaleType.FIT_XY

            if (rootView.parent == null) container.addView(rootView, 0)

            // The coupon row is shown only for a non-empty code, with a label in front of it.
            if (offers[position].couponCode != null &&
                !TextUtils.isEmpty(offers[position].couponCode)
            ) {
                couponCodeCopyLayout.visibility = View.VISIBLE
                offerCouponCode.text = "Coupon Code: ${offers[position].couponCode}"
            } else {
                couponCodeCopyLayout.visibility = View.GONE
            }

            // A description with no line break is shown as plain text; otherwise each line becomes
            // its own row.
            if (offers[position].description != null) {
                val text = offers[position].description
                // Splitting drops only trailing empty lines. For example, "A\nB\n\nTerms\nT1\n"
                // gives [A, B, "", Terms, T1].
                val offerText: Array<String>? = if (!text!!.contains("\n")) {
                    null
                } else {
                    text.split("\n".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                }

                if (offerText == null || TextUtils.isEmpty(offerText.toString())
                    || offerText.isEmpty()
                ) {
                    descriptionLayout.visibility = View.GONE
                    offerDescriptionTextView.visibility = View.VISIBLE
                    offerDescriptionTextView.text = offers[position].description
                } else {
                    descriptionLayout.visibility = View.VISIBLE
                    offerDescriptionTextView.visibility = View.GONE

                    val offerRowInflater = LayoutInflater.from(context)
                    // Cleared first so the rows are rebuilt from this description alone.
                    descriptionLayout.removeAllViews()

                    for (i in offerText.indices) {
                        val offerRow: View = offerRowInflater
                            .inflate(R.layout.row_offer_description, descriptionLayout, false)

                        val bulletView = offerRow.findViewById<View>(R.id.bulletView)
                        val offerTextView = offerRow.findViewById<TextView>(R.id.offerTextView)
                        val offerTermsTitleTextView = offerRow
                            .findViewById<TextView>(R.id.offerTermsTitleTextView)
                        val individualOfferRow = offerRow
                            .findViewById<LinearLayout>(R.id.individualOfferRow)
                        val rowLinearLayout = offerRow
                            .findViewById<LinearLayout>(R.id.rowLayout)
                        val belowOfferView = offerRow.findViewById<View>(R.id.belowOfferView)
                        val topOffeerView = offerRow.findViewById<View>(R.id.topOfferView)
                        val offerTermsTitleLayout = offerRow
                            .findViewById<LinearLayout>(R.id.offerTermsTitleLayout)

                        // Every group starts hidden, so an empty line still adds a row with
                        // nothing inside it shown.
                        bulletView.visibility = View.GONE
                        offerTermsTitleLayout.visibility = View.GONE
                        rowLinearLayout.visibility = View.GONE
                        individualOfferRow.visibility = View.GONE

                        // A non-empty line that comes right after an empty line becomes a heading.
                        // In the example above, Terms is a heading while A, B and T1 get bullets.
                        if (i != 0 && offerText[i - 1].isEmpty() && offerText[i].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            bulletView.visibility = View.GONE
                            rowLinearLayout.visibility = View.GONE
                            belowOfferView.visibility = View.GONE
                            topOffeerView.visibility = View.GONE
                            offerTermsTitleTextView.visibility = View.VISIBLE
                            offerTermsTitleLayout.visibility = View.VISIBLE
                            offerTermsTitleTextView.text = offerText[i]
                        } else if (offerText[i].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            rowLinearLayout.visibility = View.VISIBLE
                            bulletView.visibility = View.VISIBLE
                            topOffeerView.visibility = View.VISIBLE
                            belowOfferView.visibility = View.VISIBLE
                            offerTermsTitleTextView.visibility = View.VISIBLE
                            offerTermsTitleLayout.visibility = View.GONE

                            offerTextView.text = offerText[i]
                        }

                        descriptionLayout.addView(offerRow)
                    }
                }
            }

            // Title and subtitle are set only when non-null, so a null value leaves the layout's
            // own text in place.
            if (offers[position].title != null) {
                offerTitleTextView.text = offers[position].title
            }

            if (offers[position].subTitle != null) {
                offerSubTitleTextView.text = offers[position].subTitle
            }

            // This second attach is skipped by the parent check, because the page was already
            // added above.
            if (rootView.parent == null) container.addView(rootView, 0)
        }

        // Set the click listener on the coupon copy icon
        offerCopyImageView.setOnClickListener { v: View ->
            handleCopyCouponClick(
                position,
                v
            )
        }

        return rootView
    }

    /**
     * No state is saved, so after a restore the pager rebuilds its pages from offers.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }
}
