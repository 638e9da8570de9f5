/*
 * Handles taps on the home screen's trip cards, content carousels and offer banners, and reacts to
 * changes in network status. onItemClick2 routes each tap by its type string. Trip actions read
 * viewModel.abTripList2 at the tapped position, carousel taps open links, and other taps fall
 * through to the offer list, which opens a deep link, the prime screen or the offer description
 * screen. Booking a return swaps the trip's endpoints into both the search form and
 * viewModel.abSearchData, sets the journey date in AppPreferences, then clicks the search button
 * so the normal search path runs. onInternetStatusChanged keeps the last known status in
 * internetAvailable and uses it to decide which toast, if any, to show.
 */
package com.zensavel.mobile.fragments

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R

/**
 * Acts as the listener for item clicks, view clicks, network availability and hire-bus actions on
 * the home screen. It keeps a little tap state of its own and reaches view state through
 * dataBinding, viewModel and uiModel.
 */
@StabilityInferred(parameters = 0)
class ABMainFragment : Fragment(),
    ItemClickListener,
    View.OnClickListener,
    InternetAvailabilityListener,
    HireBusActionListener
{
    // Set only by the start_journey_tracking branch, together with trip, just before tracking
    // permission is requested.
    private var selectedIndex: Int? = null
    // The trip chosen for journey tracking. It is captured at the same moment as selectedIndex.
    private var trip: ABTrip? = null
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    // Starts as "homepage". The return-booking branch changes it to "home_trip_card_return" before
    // it clicks the search button, on both the success and the failure path.
    private var currentScreen: String = "homepage"
    // Null means no status is known yet. It starts as true only when AppPreferences reports a
    // connection, so if the app starts offline the first callback is only recorded.
    private var internetAvailable: Boolean? = if(AppPreferences.getInstance().isNetworkConnected) true else null

    // Dispatches on the tapped item's type. Trip, download, return, user-manual and travel-story
    // taps return early. Boarding-point and journey-tracking taps fall through to the debounce
    // below but skip the offer-banner and prime handling.
    override fun onItemClick2(view: View, pos: Int, type: String) {

        // The text after the prefix selects the trip-card tab. For example, a type of "trip-X"
        // passes "X" to setTypeOfTripCard.
        if (type.startsWith("trip-")) {
            val value = type.substring("trip-".length)
            viewModel.setTypeOfTripCard(value)
            trackEvent("booking_details_page")
            return
        } else if (type == "download_ticket") {
            // A download needs the trip adapter to be present and pos to lie inside abTripList2.
            // If either check fails, the branch returns without doing anything.
            if ((uiModel.tripsCardAdapter) != null) {
                if ((viewModel.abTripList2.size > pos)) {
                    // On API 33 and above only the notification permission is checked. Below that,
                    // both storage write access and the permission handler's grant are needed. If
                    // the needed permission is missing, it requests "download" permission instead
                    // of starting the download.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                            uiModel.tripsCardAdapter?.downloadTicketSafely(pos)
                        } else {
                            requestPermissionFor("download")
                        }
                    }else{
                    if (ContextCompat.checkSelfPermission(requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        getPermissionHandler().isGranted(requireContext())) {
                        uiModel.tripsCardAdapter?.downloadTicketSafely(pos)

                    } else {
                        requestPermissionFor("download")
                    }
                }
                }
            }
            return
        } else if (type == "book_return") {
            if ((uiModel.tripsCardAdapter) != null) {
                if ((viewModel.abTripList2.size > pos)) {
                    // The endpoints are swapped so the search runs the opposite way. A trip from A
                    // to B fills the form, uiModel and the ids as a search from B to A.
                    dataBinding.includedSectionBinding.destinationText.text =((viewModel.abTripList2)[pos]).getSource()
                    dataBinding.includedSectionBinding.sourceText.text =((viewModel.abTripList2)[pos]).getDestination()
                    uiModel.source =((viewModel.abTripList2)[pos]).getDestination()
                    uiModel.destination =((viewModel.abTripList2)[pos]).getSource()
                    uiModel.destinationId =((viewModel.abTripList2)[pos]).getSourceId()
                    uiModel.sourceId =((viewModel.abTripList2)[pos]).getDestinationId()
                    dataBinding.includedSectionBinding.destinationText.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.includedSectionBinding.sourceText.setTextColor(resources.getColor(R.color.textcolor))
                    // Creates the search data if it is absent, so the four setters below always
                    // have an object to write to.
                    if ((viewModel.abSearchData) == null) {
                        viewModel.abSearchData = (ABSearchData())
                    }
                    viewModel.abSearchData?.setSourceName(uiModel.source)
                    viewModel.abSearchData?.setDestinationName(uiModel.destination)
                    viewModel.abSearchData?.setSourceId(uiModel.sourceId)
                    viewModel.abSearchData?.setDestinationId(uiModel.destinationId)
                    try {
                        // Reduces the boarding time, given as "yyyy-MM-dd HH:mm", to its date
                        // part. If parsing fails, control jumps to the catch block.
                        val addDays = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm",
                            "yyyy-MM-dd",
                            (viewModel.abTripList2)[pos].getBoardingDateTime())
                        // A trip of type "0" searches the day after boarding, and a trip of type
                        // "1" searches today. Any other type leaves the stored journey date
                        // unchanged, but the display update and the search still run.
                        if (((viewModel.abTripList2)[pos].getType() == "0")) {
                            AppPreferences.getInstance()!!
                                .setJDate(AppPreferences.getInstance()!!.addDaysToDate(addDays, 1))
                            (viewModel).abSearchData
                                ?.setJDate(AppPreferences.getInstance()!!.getJDate())
                        } else if (((viewModel.abTripList2)[pos].getType() == "1")) {
                            AppPreferences.getInstance()!!
                                .setJDate(AppPreferences.getInstance()!!.getTodayDate())
                            viewModel.abSearchData
                                ?.setJDate(AppPreferences.getInstance()!!.getJDate())
                        }
                        this.updateDateDisplay(AppPreferences.getInstance()!!.getJDate())
                        // Set only on the success path. The catch block runs the search without
                        // setting this flag.
                        viewModel.autoApplyBannerFilter = true
                        this.currentScreen = "home_trip_card_return"
                        // Clicking the button programmatically makes the return search go through
                        // the same listener as a manual search.
                        dataBinding.includedSectionBinding.searchButton.performClick()
                    } catch (e: Exception) {
                        AppPreferences.getInstance()!!
                            .setJDate(AppPreferences.getInstance()!!.getTodayDate())
                        this.updateDateDisplay(AppPreferences.getInstance()!!.getJDate())
                        this.currentScreen = "home_trip_card_return"
                        dataBinding.includedSectionBinding.searchButton.performClick()
                    }
                }
            }
            return
        } else if (type.equals("userManual", ignoreCase = true)) {
            // The carousel position is reported counting from 1, so pos 0 is logged as 1.
            viewModel.trackBannerEvent("bus_home_video_carousal_view", pos + 1)
            // Nothing opens unless the link is non-empty and the external flag is non-null. A flag
            // of "0" opens the link in the app's web page with the title, or an empty title. Any
            // other flag hands the link to ACTION_VIEW.
            if ((!uiModel.abUserManualArrayList!![pos].getLink()
                    .isNullOrEmpty()) && uiModel.abUserManualArrayList!![pos].getLink()
                    .isNullOrEmpty().not()) {
                if ((uiModel.abUserManualArrayList!![pos].isExternalLink() != null)) {
                    if ((uiModel.abUserManualArrayList!![pos].isExternalLink()
                            .equals("0", ignoreCase = true))
                    ) {
                        openWebPage(uiModel.abUserManualArrayList!![pos].getLink()
                            .toString(),
                            if (uiModel.abUserManualArrayList!![pos].getTitle() != null) uiModel.abUserManualArrayList!![pos].getTitle()
                                .toString() else "")
                    } else {
                        val intent2 = Intent(Intent.ACTION_VIEW)
                        intent2.data = uiModel.abUserManualArrayList!![pos].getLink()
                            ?.toUri()
                        requireActivity().startActivity(intent2)
                    }
                }
            } else {
                // Shown only when the item's link is null or empty.
                Toast.makeText(activity,
                    this.getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG).show()
            }
            return
        } else if (type.equals("travelStories", ignoreCase = true)) {
            viewModel.trackBannerEvent("bus_home_blog_carousal_view", pos + 1)
            // Follows the same rules as the user-manual carousel, but uses the travel-stories list
            // and its own tracking event.
            if ((!uiModel.abTravelStoriesArrayList!![pos].getLink()
                    .isNullOrEmpty()) && uiModel.abTravelStoriesArrayList!![pos].getLink()
                    .isNullOrEmpty().not()) {
                if ((uiModel.abTravelStoriesArrayList!![pos].isExternalLink() != null)) {
                    if ((uiModel.abTravelStoriesArrayList!![pos].isExternalLink()
                            .equals("0", ignoreCase = true))
                    ) {
                        openWebPage(uiModel.abTravelStoriesArrayList!![pos].getLink()
                            .toString(),
                            if (uiModel.abTravelStoriesArrayList!![pos].getTitle() != null) uiModel.abTravelStoriesArrayList!![pos].getTitle()
                                .toString() else "")
                    } else {
                        val intent2 = Intent(Intent.ACTION_VIEW)
                        intent2.data = uiModel.abTravelStoriesArrayList!![pos].getLink()
                            ?.toUri()
                        requireActivity().startActivity(intent2)
                    }
                }
            } else {
                Toast.makeText(activity,
                    this.getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG).show()
            }
            return
        } else if (type == "navigate_boarding_point") {
                // The value is expected in the form "latitude, longitude" and is split on a comma
                // followed by a space. For example, "17.4, 78.5" gives "17.4" and "78.5".
                val bpLatLong = viewModel.abTripList2[pos].bpLatLong
                if (!bpLatLong.isNullOrEmpty()) {
                    val parts = bpLatLong.split(", ")
                    val latitude = parts[0]
                    val longitude = parts[1]

                    activity?.let {
                        ABKUtil.openGoogleMapsDestination(latitude, longitude, it)
                    }


                    // Logged only when coordinates exist. After this branch, control still reaches
                    // the debounce below.
                    viewModel.trackTripEvent("boarding_directions_click", viewModel.abTripList2[pos])
                }
            } else if (type == "start_journey_tracking") {
            // Only trips that have an order_id can be tracked. The branch stores the index and the
            // trip, schedules a reminder from the boarding time, requests "track" permission, and
            // listens for local "ACTION_SERVICE_STATUS" broadcasts through networkReceiver.
            if (viewModel.abTripList2[pos].order_id != null) {
                selectedIndex = pos
                viewModel.setReminderTime(viewModel.abTripList2[pos].boardingDateTime)
                viewModel.trackTripEvent("set_reminders_click", viewModel.abTripList2[pos])
                trip = viewModel.abTripList2[pos]
                requestPermissionFor("track")
                val intentFilter = IntentFilter("ACTION_SERVICE_STATUS")
                LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(networkReceiver, intentFilter)
            }
        }

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
            return
        }
        // The timestamp is saved before the early return below, so boarding-point and tracking
        // taps also start a new one-second window.
        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
        // Boarding-point and journey-tracking taps end here: no offer banner or prime screen.
        if (type == "navigate_boarding_point" || type == "start_journey_tracking") return

        // The offer path applies only when pos is inside completeOfferList. A non-empty banner
        // link always ends the method here, either through the special-host path or through the
        // deep-link handler.
        if ((pos < uiModel.completeOfferList!!.size)) {
            if ((uiModel.completeOfferList!![pos].getAppBannerLink() != null) && !uiModel.completeOfferList!![pos].getAppBannerLink()
                    .isNullOrEmpty()) {
                if (uiModel.completeOfferList!![pos].getAppBannerLink()
                        .contains("abhivaccination.web.app")
                ) {
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("url", uiModel.completeOfferList!![pos].getAppBannerLink())
                    // Falls back to a fixed title when the offer's title is null or empty.
                    intent.putExtra("title",
                        if (((uiModel.completeOfferList!![pos].getTitle() != null) && uiModel.completeOfferList!![pos].getTitle()!!
                                .isNotEmpty())
                        ) uiModel.completeOfferList!![pos].getTitle() else "AbhiBus")
                    startActivity(intent)
                    val appBannerLinkUri =
                        uiModel.completeOfferList!![pos].getAppBannerLink()?.toUri()
                    // getQueryParameter returns null when fApp is absent. A null value never
                    // equals "1", so onAttachContext runs only when fApp is exactly "1", ignoring
                    // case.
                    if ((appBannerLinkUri!!.getQueryParameter("fApp")
                            .equals("1", ignoreCase = true))
                    )
                        activity?.let {
                            this.onAttachContext(it)
                        }
                    return
                }else{
                    val uri = uiModel.completeOfferList!![pos].getAppBannerLink()?.toUri()
            if (uri != null && uiModel.completeOfferList!![pos].getAppBannerLink()
                    .isNullOrEmpty() == false
            ) {
                // Every banner link that lacks the special host is passed to DeepLinkHandler,
                // which is called with an empty string and false as its last two arguments.
                DeepLinkHandler.getInstance()?.handleDeepLink(uri,
                    uiModel.completeOfferList!![pos].getAppBannerLink(),
                    requireActivity(),
                    "", false)
            }
            return
        }
            }
        }
        // This point is reached only when the offer has no banner link. A non-empty banner type
        // then opens the prime screen, and primeOrigin is stored before the launch.
        if ((pos < uiModel.completeOfferList!!.size) && (uiModel.completeOfferList!![pos].getBannerType() != null) && !uiModel.completeOfferList!![pos].getBannerType()
                .isNullOrEmpty()
        ) {
            AppPreferences.getInstance().primeOrigin = viewModel.origin
            val intent = Intent(activity, ABPrimeActivity::class.java)
            intent.putExtra("isFrom", "0")
            intent.putExtra("bannerType", uiModel.completeOfferList!![pos].getBannerType())
            (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
            return
        }
        // The final fallback opens the offer description screen with the whole offer list,
        // starting at page pos. A stop_journey_tracking tap never reaches that screen.
        if (type != "stop_journey_tracking") {
            val intent = Intent(activity, ABOffersDescriptionActivity::class.java)
            intent.putExtra("offersList", uiModel.completeOfferList)
            intent.putExtra("isFrom", "0")
            intent.putExtra("currentPage", pos)
            intent.putExtra("origin", viewModel.origin)
            intent.putExtra("isFromBusHotel", "0")
            (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
        }
    }

    // While the status is unknown, a callback is only recorded. After that, a "no connection"
    // toast is shown on every false callback, even two in a row. The "available" toast appears
    // only when true follows a recorded false. For example, false then true gives two toasts,
    // while true then true gives none.
    override fun onInternetStatusChanged(isAvailable: Boolean) {
        if(internetAvailable != null){
            if(isAvailable == true){
                if(internetAvailable == false){
                    toastShortLong(requireContext(),getString(R.string.internet_available),"")
                }
            }else{
                toastShortLong(requireContext(),getString(R.string.no_internet_connection),"")
            }
            internetAvailable = isAvailable
        }else{
            internetAvailable = isAvailable
        }
    }

    companion object
}
