/*
 * Home-screen fragment logic that builds the upcoming-trip cards, opens banner deep links, flight
 * and hotel web pages, loads banner images and animations, and clears the selected date. Trip
 * cards read and reorder viewModel's trip list, then place the filtered copy in uiModel's adapter.
 * Trip-card setup also decides whether the trip menu is shown and what it launches. The banner and
 * booking helpers read stored settings from AppPreferences and hand off to DeepLinkHandler or a
 * web-view activity. Image and animation loads finish in callbacks, which then show the view and
 * hide its shimmer.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.adapter.DateListAdapter
import com.zensavel.mobile.adapter.TripsBookingAdapter
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.Serializable
import java.util.concurrent.TimeUnit

class ABMainFragment : Fragment(), View.OnClickListener,ItemClickListener, HireBusActionListener,
    InternetAvailabilityListener {
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    /**
     * The value is true when preferences report a connection and null otherwise, so it never
     * starts as false.
     */
    private var internetAvailable: Boolean? =
        AppPreferences.getInstance().isNetworkConnected.let { if (it) true else null }
    private lateinit var sharedViewModel: ABMainFragmentSharedViewModel
    private var selectedIndex: Int? = null
    /**
     * Set once, the first time the trip menu is shown, so "trip_mode_active" is tracked at most
     * once per fragment instance.
     */
    private var isBookingInProgress = false
    private var pendingRefresh = false
    private var selectedTrip: ABTrip? = null

    // Bold "source → destination" text with an enlarged, red arrow
    private fun buildRouteText(source: String, destination: String): SpannableStringBuilder {
        // One StyleSpan covers the whole joined text, so source, arrow and destination are all
        // bold.
        val boldSpan = StyleSpan(Typeface.BOLD)
        val sourceText = SpannableString(source)
        // The arrow carries a space on each side, so its span length is 3. "A" and "B" give "A →
        // B", with the middle three characters at 1.5 times size.
        val arrowText = SpannableString(" \u2192 ")
        val destinationText = SpannableString(destination)
        val builder = SpannableStringBuilder()
        sourceText.setSpan(RelativeSizeSpan(1.0f), 0, sourceText.length, 0)
        arrowText.setSpan(RelativeSizeSpan(1.5f), 0, arrowText.length, 0)
        // The red color is only applied while the fragment has a context. When it has none, the
        // arrow keeps the default color but is still enlarged and bold.
        context?.let {
            arrowText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.arrowRed)),
                0, arrowText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        destinationText.setSpan(RelativeSizeSpan(1.0f), 0, destinationText.length, 0)
        val routeText = SpannableStringBuilder(builder.append(sourceText).append(arrowText).append(destinationText))
        routeText.setSpan(boldSpan, 0, routeText.length, 0)
        return routeText
    }

    /**
     * Build trips card layout
     */
    private fun setupTripsCards() {
        // Remove invalid trips from the existing list
        viewModel.removeInvalidTrips()
        // Sort trips by boarding date and time
        viewModel.sortTripsByDate()
        // Set the layout manager for the third RecyclerView
        dataBinding.thirdRecyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // setupTripsCards can run more than once, and this check stops a second spacing decoration
        // from being added, which would double the gaps.
        if (dataBinding.thirdRecyclerView.itemDecorationCount == 0) {
            dataBinding.thirdRecyclerView.addItemDecoration(ItemSpacingDecoration())
        }

        // Set width based on the number of trips
        if (viewModel.abTripList2.size > 1) {
            dataBinding.thirdRecyclerView.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            dataBinding.thirdRecyclerView.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        // Skip trips whose bookType is "5"
        val updatedTripList: ArrayList<ABTrip> = ArrayList<ABTrip>()
        for (trip in viewModel.abTripList2) {
            if (trip.bookType != "5") {
                updatedTripList.add(trip)
            }
        }

        // Set the adapter for the third RecyclerView
        uiModel.tripsCardAdapter = TripsBookingAdapter(activity, updatedTripList)
        uiModel.tripsCardAdapter?.setActionListener(this)

        dataBinding.thirdRecyclerView.adapter = uiModel.tripsCardAdapter
        // The menu and divider are hidden and the shimmer stopped by default. The block below
        // shows them again only when its conditions hold.
        uiModel.tripsCardAdapter?.notifyDataSetChanged() // Use notifyDataSetChanged for full refresh if needed
        dataBinding.dividerView.visibility = View.GONE
        dataBinding.menuRelativeLayout.visibility = View.GONE
        dataBinding.shimmerView.stopShimmer()

        // Handle trip booking state for future trips
        if (AppPreferences.getInstance().resumeBookingData == null &&
            AppPreferences.getInstance().tripJiveConfig?.isEnable == true) {
            // Ensure there's at least one trip in the list and it's not null
            if (!updatedTripList.isNullOrEmpty() && updatedTripList[0] != null && updatedTripList[0].type == "0") {
                val trip = updatedTripList[0]
                // A non-empty boardingDateTime is used as is. Otherwise journeyDate and
                // boardingTimeTwfFormat are joined with a space.
                val dateTime = trip.boardingDateTime?.takeIf { it.isNotEmpty() } ?: "${trip.journeyDate} ${trip.boardingTimeTwfFormat}"
                val futuretime = ABKUtil.getMillisUntil(dateTime)
                if (trip.type == "0") {
                    //Future Trip Initiated.
                    var duration = (futuretime / 1000).toInt() //TO Second
                    // Example: 9,000,000 ms gives duration 9,000 s, minute 150, hour 2, and minute
                    // becomes 30 after the modulo.
                    var minute: Int = duration / 60
                    val hour: Int = minute / 60
                    minute %= 60
                    // The menu shows only when less than one whole day remains and hour is below
                    // timeToEnable, or below 3 when the config value is null. In the 9,000,000 ms
                    // example, 0 days and hour 2 < 3 show the menu.
                    if (TimeUnit.MILLISECONDS.toDays(futuretime) == 0L && hour < (AppPreferences.getInstance().tripJiveConfig?.timeToEnable ?: 3)) {
                        if (!isBookingInProgress) {
                            isBookingInProgress = true
                            trackTripEvent("trip_mode_active", trip)
                        }
                        dataBinding.menuRelativeLayout.visibility = View.VISIBLE
                        dataBinding.dividerView.visibility = View.VISIBLE
                        dataBinding.shimmerView.startShimmer()
                    } else {
                        dataBinding.menuRelativeLayout.visibility = View.GONE
                        dataBinding.dividerView.visibility = View.GONE
                        dataBinding.shimmerView.startShimmer()
                    }

                    // Set click listener
                    dataBinding.menuRelativeLayout.setOnClickListener {
                        if (!AppPreferences.getInstance().isNetworkConnected) {
                            showSnackbar(getString(R.string.no_internet_connection))
                        } else {
                            // Clickability is turned off before launching, so repeated taps do not
                            // open several dashboards. It is not turned back on in this method.
                            dataBinding.menuRelativeLayout.isClickable = false
                            trackTripEvent("trip_mode_click", updatedTripList[0])
                            val intent = Intent(activity, TravelDashboardActivity::class.java)
                            intent.putExtra("trip_data", updatedTripList[0] as Serializable)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    private fun openRedirectUrl() {
        try {
            val redirectUrl = AppPreferences.getInstance().homePageBanner2.redirectUrl
            val deepLink =
                "https://www.busportal.example" + redirectUrl.split("main").toTypedArray()[1]
            activity?.let {
                val deepLinkHandler = DeepLinkHandler.getInstance()
                deepLinkHandler?.handleDeepLink(
                    Uri.parse(deepLink),
                    deepLink,
                    it,
                    "",
                    false
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openBannerRedirect() {
        try {
            val homePageLottieBanner = AppPreferences.getInstance().getHomePageLottieBanner()
            val redirectUrl = homePageLottieBanner.redirectUrl
            val split = redirectUrl.split("main").toTypedArray()
            // The view's tag holds the raw redirect URL, not the built deep link.
            dataBinding.animationView.tag =
                homePageLottieBanner.redirectUrl
            var append = ""
            // Example: "x/main/trips?id=1" splits into "x/" and "/trips?id=1". Without "title=",
            // the result is the base address plus "/trips?id=1&title=Assured Trips".
            if (split.isNotEmpty() && split.size > 1) {
                if (!split.get(1).contains("title=")) {
                    append = "&title=Assured Trips"
                }
            }

            val deepLink =
                if (split.isNotEmpty() && split.size > 1) "https://www.busportal.example" + split[1] + append else split[0] + append
            activity?.let {
                val deepLinkHandler = DeepLinkHandler.getInstance()
                deepLinkHandler?.handleDeepLink(
                    Uri.parse(deepLink),
                    deepLink,
                    it,
                    "",
                    false
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun dismissSnackbar(snackBar: Snackbar, view: View) {
        snackBar.dismiss()
    }

    private fun startFlightBooking(otherBusinessOptions: OtherBusinessOptions) {
        // When the SDK is initialized its own screen opens. Otherwise a web view loads landingUrl,
        // or the built-in default URL when landingUrl is null or empty.
        if (JalronoSDKUtil.initialized) {
            JalronoSDKUtil.showMainScreen(requireContext())
        } else {
            // Launch WebView instantly
            val intent = Intent(activity, ABPwaWebViewActivity::class.java)
            if (otherBusinessOptions.landingUrl == null || otherBusinessOptions.landingUrl.equals("", ignoreCase = true)) {
                intent.putExtra("url", "https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME&clientId=YOUR_CLIENT_ID&apiKey=YOUR_API_KEY")
            } else {
                intent.putExtra("url", otherBusinessOptions.landingUrl)
            }
            intent.putExtra("flight", true)
            intent.putExtra("isPostData", "0")
            intent.putExtra("cache", false)
            requireActivity().startActivity(intent)
        }

        // The analytics event is sent in both branches, always with source "header".
        val props =  HashMap<String, Any>()
        props["source"] = "header"
        AppPreferences.getInstance().trackAnalyticsEvent("flight_home", props)
    }
    private fun loadBannerImage(
        url: String,
        imageView: ImageView,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        // The image stays hidden and the shimmer runs until the bitmap arrives or the load fails.
        imageView.visibility = View.GONE
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
        val target: Target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                try {
                    val metrics = DisplayMetrics()
                    // If the fragment has no activity, this throws. The catch below prints it and
                    // leaves the shimmer running.
                    val windowManager: WindowManager = activity!!.getWindowManager()
                    windowManager.getDefaultDisplay().getMetrics(metrics)

                    val screenWidth =
                        metrics.widthPixels - resources.getDimension(R.dimen.home_page_left_right_margin) * 2
                    val width: Float = screenWidth
                    // Height keeps the bitmap's aspect ratio. A 600x300 bitmap at width 1016 gives
                    // height 300 / 600 * 1016 = 508.
                    val height = bitmap.getHeight().toFloat() / bitmap.getWidth() * width

                    val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.height = height.toInt()
                    layoutParams.width = width.toInt()
                    shimmerFrameLayout.stopShimmer()
                    shimmerFrameLayout.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.layoutParams = layoutParams
                    imageView.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                // On failure, loadShimmerImage is called with the same URL and views.
                loadShimmerImage(url, imageView, shimmerFrameLayout)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
        // Picasso keeps only a weak reference to a Target. Storing it in the view's tag keeps it
        // alive until a callback runs.
        imageView.setTag(target)
        Picasso.get()
            .load(url)
            .into(target);
    }
    private fun openHotelHome(otherBusinessOptions: OtherBusinessOptions) {
        val intent = Intent(activity, ABPwaWebViewActivity::class.java)
        // The default URL used when landingUrl is null or empty is the same page the flight path
        // uses.
        if (otherBusinessOptions.landingUrl == null || otherBusinessOptions.landingUrl.equals("", ignoreCase = true)) {
            intent.putExtra("url", "https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME&clientId=YOUR_CLIENT_ID&apiKey=YOUR_API_KEY")
        } else {
            intent.putExtra("url", otherBusinessOptions.landingUrl)
        }

        trackEvent("hotel_home")
        // With flight false and hotel true, the web-view activity can tell this launch apart from
        // the flight one, and the card's title is passed along.
        intent.putExtra("flight", false)
        intent.putExtra("hotel", true)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        intent.putExtra("title", otherBusinessOptions.title)
        requireActivity().startActivity(intent)

    }
    private fun playLottieAnimation(fileName: String, isInfinite: Boolean) {
        // fileName is passed to fromUrl, so the animation is fetched from that address.
        LottieCompositionFactory.fromUrl(context, fileName)
            .addListener { composition ->
                dataBinding.animationView.visibility = View.VISIBLE
                dataBinding.animationView.setComposition(composition)
                // A repeat count of 0 plays the animation once. INFINITE loops it.
                dataBinding.animationView.repeatCount = if (isInfinite) LottieDrawable.INFINITE else 0
                dataBinding.animationView.playAnimation()
            }
            .addFailureListener { error ->
                showLottieError(this, error)
            }
    }

    private fun resetSelectedDate() {
        // The index is the last selected item, or -1 when none is selected or the list is null.
        val oldIndex = uiModel.otherDateList?.indexOfLast { it.isSelected } ?: -1
        uiModel.otherDateList?.forEachIndexed { index, item ->
            item.isSelected = false
        }
        val adapter = dataBinding.includedSectionBinding.secondShimmerContainer.adapter
        if (adapter != null && uiModel.otherDateList != null) {
            // Cast to the date adapter and update data using updateDates
            (adapter as DateListAdapter).updateDates(uiModel.otherDateList!!)

            // Update only the old selected index
            if (oldIndex != -1) {
                // Only the previously selected row is refreshed, and nothing is notified when no
                // date was selected.
                dataBinding.includedSectionBinding.secondShimmerContainer.adapter?.notifyItemChanged(oldIndex)
            }
        }
    }

}
