/*
 * Shows a swipeable pager of offers passed in the launching intent and records analytics when the
 * user leaves or books. onCreate reads the extras and keeps only offers with no banner type and no
 * app banner link. It then moves the starting index from the full list into the kept list and
 * wires up the adapter, counters, arrow buttons and page listener. currentPage and bookNowClicked
 * are shared state read by both event senders, and the adapter's couponCopied is cleared after
 * each click event.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.BannerPagerAdapter2
import com.zensavel.mobile.databinding.OfferDescriptionPagerBinding
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABOffersDescriptionActivity : BaseActivity() {
    private lateinit var offers: ArrayList<ABNotification>
    /**
     * The list the pager actually shows; after onCreate, currentPage indexes this list rather than
     * offers.
     */
    private var filteredOffers: ArrayList<ABNotification> = ArrayList()
    private lateinit var offersAdapter: BannerPagerAdapter2
    private lateinit var appPreferences: AppPreferences
    /**
     * Starts as an index into the intent's full offers list and is remapped into filteredOffers
     * during onCreate.
     */
    private var currentPage: Int = 0
    private var origin: String? = null
    private var bookNowClicked: Boolean = false
    private var isFromBusHotel:String? = null
    private var eventValues: HashMap<String, String> = HashMap()
    private lateinit var binding : OfferDescriptionPagerBinding
    private var isFrom: String=""

    /**
     * Builds a typed map for trackEvent2. Offer title and coupon code are added only when
     * bookNowClicked is true, and the Book Now handler sets that flag only after calling this. Any
     * exception is printed and swallowed.
     */
    private fun sendOfferDetailsEvent() {
        try {
            val eventValues = HashMap<String, Any>()
            origin?.let {
                eventValues["origin"] = it
            }
            eventValues["book_now_clicked"] = bookNowClicked
            if (bookNowClicked) {
                filteredOffers[currentPage]?.let {
                    it.title?.let { title -> eventValues["offer_title"] = title }
                    it.couponCode?.let { code -> eventValues["offer_coupon_code"] = code }
                }
            }
            if (offersAdapter.couponCopied != null) {
                eventValues["copy_code"] = true
            } else {
                eventValues["copy_code"] = false
            }
            appPreferences.trackEvent2("offers", eventValues)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The event name depends on isFromBusHotel: "0" gives the offer event, "2" the rental event,
     * and any other value, including null, the hotel event. couponCopied is cleared afterwards, so
     * copy_code only reflects copies made since the previous click event.
     */
    private fun sendOfferClickEvent() {
        try {
            eventValues = HashMap<String, String>()
            // A null origin is sent as the text "null".
            eventValues["origin"] = origin.toString()
            eventValues["isloggedin"] = if (appPreferences.user != null) {
                "yes"
            } else {
                "no"
            }
            eventValues["book_now_clicked"] = if (bookNowClicked) {
                "yes"
            } else {
                "no"
            }
            if (offersAdapter.couponCopied != null) {
                eventValues["copy_code"] = "yes"
            } else {
                eventValues["copy_code"] = "no"
            }
            if (isFromBusHotel.equals("0")) {
                appPreferences.trackEvent("android_offer_clicked", eventValues)
            } else if (isFromBusHotel.equals("2")) {
                appPreferences.trackEvent("android_rental_offer_clicked", eventValues)
            } else {
                appPreferences.trackEvent("android_hotel_offer_clicked", eventValues)
            }
            offersAdapter.couponCopied = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Offsets the pager's current item, e.g. item 2 with -1 gives 1.
     */
    private fun getAdjacentPageIndex(i: Int): Int {
        return binding.offersViewPager?.currentItem!! + i
    }


    fun getCurrentPage(): Int {
        return currentPage
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    /**
     * The click event runs first and clears couponCopied, so the details event sent next reports
     * copy_code false.
     */
    override fun onBackPressed() {
        sendOfferClickEvent()
        sendOfferDetailsEvent()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OfferDescriptionPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appPreferences = AppPreferences.getInstance()
        // offersList, currentPage, isFrom and isFromBusHotel are read with casts and !!, so a
        // missing extra throws here.
        offers = intent.extras?.get("offersList") as ArrayList<ABNotification>
        currentPage = intent.extras!!["currentPage"] as Int
        // Only the presence of filteredCategory matters; it switches the toolbar title to the
        // offer details string.
        if (intent.hasExtra("filteredCategory")) {
            val fromNotification = intent.extras!!["filteredCategory"] as String
            val title = resources.getString(R.string.offer_details)
            (findViewById<View>(R.id.toolbarTitleTextView) as TextView).text = title
        }
        isFrom = intent.extras!!["isFrom"] as String
        isFromBusHotel = (intent.extras!!["isFromBusHotel"] as String)

        binding.layoutCommonButton.bookNowButton.text = "Book Now"
        // origin is optional and stays null when absent.
        if (intent.extras?.get("origin") != null) {
            origin = intent.extras?.get("origin") as String
        }


    // Only offers without a banner type or app banner link are shown
    filteredOffers = ArrayList()
    // Blank values count as empty after trim, so an offer whose bannerType is only spaces is kept.
    for (i in offers.indices) {
        val offer = offers[i]
        if (offer.bannerType?.trim()?.isNotEmpty() == true || offer.appBannerLink?.trim()?.isNotEmpty() == true) {
            continue
        }
        filteredOffers.add(offer)
    }
    // Finds the kept offer sharing the starting offer's notificationId, e.g. if index 1 of five is
    // dropped, start 3 becomes 2. When no match exists, currentPage keeps its original value.
    for (i in filteredOffers.indices) {
        try {
            val id = offers[currentPage].notificationId
            if (id.equals(filteredOffers.get(i).notificationId)) {
                currentPage = i
                break
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
        offersAdapter = BannerPagerAdapter2("1", this, filteredOffers, "offer_description_page")
        binding.offersViewPager.adapter = offersAdapter

        if (filteredOffers.size == 1) {
            binding.tabDots.visibility = View.GONE
        } else {
            binding.tabDots.visibility = View.GONE
        }

        // Runs after the adapter is attached so the dots match the filtered page count.
        binding.tabDots.setupWithViewPager(binding.offersViewPager, true)
        binding.offersViewPager.setCurrentItem(currentPage, true)

        binding.totalCountTextView.text = filteredOffers.size.toString()
        // The counter is 1-based, so index 2 shows "3".
        binding.countTextView.text = (currentPage + 1).toString()

        binding.previousTabImageView.setOnClickListener { binding.offersViewPager.setCurrentItem(getAdjacentPageIndex(-1), true) }

        binding.nextTabImageView.setOnClickListener { binding.offersViewPager.setCurrentItem(getAdjacentPageIndex(1), true) }

        binding.menuImageView.setOnClickListener { onBackPressed() }

        // The details event is sent before the flag is set, and the click event after it, so the
        // click event reports book_now_clicked "yes".
        binding.layoutCommonButton.bookNowButton.setOnClickListener {
            sendOfferDetailsEvent()
            bookNowClicked = true
            sendOfferClickEvent()
            // isFrom "0" returns result code 1010 to the caller, "1" reopens the main screen, and
            // any other value only sends the events.
            if(isFrom.equals("0")){
                setResult(1010)
                finish()
            }else if(isFrom.equals("1")){
                val gotoHome = Intent(this@ABOffersDescriptionActivity, ABMainActivity::class.java)

                // "1" adds is_from_hotel "1", "3" adds is_from_hirebus "2", and other non-empty
                // values add neither; null or empty adds is_from_hotel "0".
                if (isFromBusHotel != null && !TextUtils.isEmpty(isFromBusHotel)) {

                    if (isFromBusHotel.equals("1")) {
                        gotoHome.putExtra(resources.getString(R.string.is_from_hotel), "1")
                    }else if(isFromBusHotel.equals("3")) {
                        gotoHome.putExtra(resources.getString(R.string.is_from_hirebus), "2")
                    }

                }else{
                    gotoHome.putExtra(resources.getString(R.string.is_from_hotel), "0")
                }
                // CLEAR_TOP with SINGLE_TOP reuses an existing main activity in the task, removing
                // activities above it instead of stacking a new copy.
                gotoHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                gotoHome.putExtra("fromOffer", true)
                bookNowClicked = false
                startActivity(gotoHome)
                finish()
        }
        }
        binding.offersViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each selection updates the counter and sends a click event, which also clears
            // couponCopied, so copy_code is tracked per page viewed.
            override fun onPageSelected(position: Int) {
                setCurrentPage(position)
                binding.countTextView.setText((getCurrentPage() + 1).toString())
                sendOfferClickEvent()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }
}
