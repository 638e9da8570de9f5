/*
 * Fragment code that turns LiveData emissions from a screen view model and an optional shared view
 * model into updates of the home screen binding, and tracks analytics events along the way.
 * observeViewModel registers every observer against viewLifecycleOwner, so the observers stop with
 * the view; each one either forwards data to helper methods or toggles the visibility of layout
 * sections and their shimmer placeholders. The dateScrollReceiver field is shared state: the trip
 * observer replaces it on each emission, and onDestroyView unregisters and clears it.
 * dismissOsPopup closes the permission flow and records the user's choice.
 */
package com.zensavel.mobile.fragments

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel

/*
 * Fragment which is responsible for showing the front section which is about the components
 * of the home screen. It is responsible the view and handling of events.
 */

class ABMainFragment : Fragment(), View.OnClickListener,ItemClickListener,HireBusActionListener,
    InternetAvailabilityListener {
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    private var selectedIndex: Int? = null
    private var isBookingInProgress = false
    private var sharedViewModel: ABMainFragmentSharedViewModel? = null
    /**
     * Holds the receiver currently registered with LocalBroadcastManager for
     * ACTION_SERVICE_STATUS, or null when none is registered.
     */
    private var dateScrollReceiver: BroadcastReceiver? = null
    companion object
    {
        fun getValue(): Int
        {
            // Returns the result of getMaxDays unchanged.
            return getMaxDays()
        }
    }

    /**
     * Must be called only while the fragment has a view, because reading viewLifecycleOwner
     * outside that window throws IllegalStateException.
     */
    private fun observeViewModel() {

        //observing for live updates
        sharedViewModel?.sharedFlag?.observe(viewLifecycleOwner) { shouldRefresh ->
            if(shouldRefresh)
                // A false emission is ignored, so the resume booking section is rebound only when
                // a refresh is requested.
                bindResumeBooking()
        }

        //observer on searchData
        viewModel.searchDataLiveData.observe(viewLifecycleOwner) { searchData ->
            if(searchData!=null &&  uiModel.sourceId.isNullOrEmpty())
                // When uiModel.sourceId is already non-empty, the emitted search data is skipped,
                // so populateSearchData does not replace it.
                populateSearchData(searchData)
        }

        //Observer on Tracking Ticker
        viewModel.tripLiveData.observe(viewLifecycleOwner) { trip ->
            viewModel.trackTripEvent("notif_set_reminder_active_click", null)
            setSelectedTrip(trip)
            updateBusTicker("track")

            // Any previously registered receiver is unregistered before a fresh one is registered
            // with LocalBroadcastManager each time tripLiveData emits.
            val filter = IntentFilter("ACTION_SERVICE_STATUS")
            val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
            dateScrollReceiver?.let { broadcastManager.unregisterReceiver(it) }
            // The new receiver is stored in the field before it is registered, so onDestroyView
            // and the next emission can unregister that same instance.
            dateScrollReceiver = getDateScrollListener()
            broadcastManager.registerReceiver(dateScrollReceiver!!, filter)
        }

        // Notifications go in the second argument with a null first one; the offers observer below
        // fills the first argument instead.
        viewModel.notificationsLiveData.observe(viewLifecycleOwner) { notifications ->
            forwardOfferResponse(null,notifications)
        }

        //Live User Manual
        viewModel.userManualsLiveData.observe(viewLifecycleOwner) { manuals ->
           if(manuals!=null && manuals.isNotEmpty() && activity!=null)
               // A null or empty list, or a detached activity, leaves the user manual section
               // untouched.
               forwardUserManual(manuals,null)
        }

        //Live Travel Stories
        viewModel.travelStoriesLiveData.observe(viewLifecycleOwner) { stories ->
            if(stories!=null && stories.isNotEmpty() && activity!=null)
                forwardTravelStories(stories,null)
        }

        viewModel.offersLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ApiResult.Success -> {
                    // The status check ignores case, so "SUCCESS" also matches; Error and any
                    // other result change nothing on screen.
                    if (response?.data?.status.equals("Success", ignoreCase = true)) {

                        //Showing up the offer part
                        forwardOfferResponse(response.data, null)

                        // Show up the travel guide part
                        if (!response.data.abhiUserManual?.listItems.isNullOrEmpty() && activity != null)
                            forwardUserManual(response.data.abhiUserManual!!.listItems!!, response.data.abhiUserManual)
                        else {
                            // Reached when the manual list is null or empty or the activity is
                            // detached: the action section is shown and its shimmer is hidden.
                            dataBinding.actionLinearLayout.visibility = View.VISIBLE
                            dataBinding.fourthShimmerContainer.visibility = View.GONE
                        }

                        // Show up the travel stories part
                        if (!response.data.abhiTravelStories?.listItems.isNullOrEmpty() && (activity != null))
                            forwardTravelStories(
                                response.data.abhiTravelStories!!.listItems!!,
                                response.data.abhiTravelStories)
                        else {
                            // Without travel stories, the whole stories block and its shimmer are
                            // hidden, not just the list.
                            dataBinding.listLinearLayout.visibility = View.GONE
                            dataBinding.firstRecyclerView.visibility = View.GONE
                            dataBinding.thirdShimmerContainer.visibility = View.GONE
                        }
                    }
                }
                is ApiResult.Error -> {
                }
                else -> {}
            }
        }

        //trip details
        viewModel.tripResponseLiveData.observe(viewLifecycleOwner) { res ->
            loadCalendar()
            // loadCalendar has already run at this point for every emission, whatever its result
            // type.
            when (res) {
                is ApiResult.Success -> {
                    if (activity != null && isAdded)
                        (activity as ABMainActivity?)?.dismissProgressDialog()
                    refreshFragment()
                }
                is ApiResult.Error -> {
                    if (activity != null && isAdded)
                        (activity as ABMainActivity?)?.dismissProgressDialog()
                    // On error the screen is refreshed only if tripList already holds trips; with
                    // an empty list it stays as it is.
                    if(viewModel.tripList.size!=0)
                        refreshFragment()
                }
                else -> {}
            }
        }


        viewModel.successLiveData.observe(viewLifecycleOwner) { success ->
            if(success)
                refreshFragment()
        }


        viewModel.eventNameLive.observe(viewLifecycleOwner) { event ->
            viewModel.clevertapHashMap = HashMap()
            // The map is replaced with a new one on every event, so keys from an earlier event are
            // never sent with a later one.
            when
            {
                event.equals("bus_home_return_expand", ignoreCase = true) ||
                        event.equals("bus_swapped", ignoreCase = true) ->{}
                event.equals("bus_home_highlight_banner", ignoreCase = true) ->
                {
                    val value:String = dataBinding.animationView.tag as String
                    // The banner view's tag supplies the second argument of the URL event.
                    viewModel.trackUrlEvent(event,value)
                }
                event.equals("abhiwin_start", ignoreCase = true) ->{}
                event.equals("bus_home", ignoreCase = true) ->
                {
                    if (isAdded && activity != null) {
                        // A book-again flag on this fragment's uiModel and a booking-failure flag
                        // on the activity's uiModel lead to the same origin values; otherwise an
                        // existing homePageOrigin is copied only when it is non-null.
                        if (uiModel.fromBookAgain != null) {
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin = "bus_failed_booking"
                            viewModel.clevertapHashMap.put(
                                "origin",
                                (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!)
                            viewModel.origin = "fromBookAgain"
                        } else if ((requireActivity() as ABMainActivity).uiModel.fromBookFailure != null) {
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin = "bus_failed_booking"
                            viewModel.clevertapHashMap.put(
                                "origin",
                                (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!)
                            viewModel.origin = "fromBookAgain"
                        } else {
                            if ((requireActivity() as ABMainActivity).uiModel.homePageOrigin != null)
                                viewModel.clevertapHashMap.put(
                                    "origin",
                                    (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!)
                        }
                    }
                    // Set even when the fragment is detached, unlike the origin entries above.
                    viewModel.clevertapHashMap["page_viewed"] = true

                    // "yes" needs all three conditions: the feature is enabled, saved resume data
                    // exists and isResumeBookingDue returns false; any other case gives "no".
                    if (AppPreferences.getInstance()?.resumeBookingFeatureEnabled!! &&
                        AppPreferences.getInstance()?.resumeBookingData != null &&
                        !ResumeBookingUtils.isResumeBookingDue()) {
                        viewModel.clevertapHashMap["is_rb_active"] = "yes"
                    } else
                        viewModel.clevertapHashMap["is_rb_active"] = "no"

                }
            }
            // Runs for every event, including the empty branches and names that match no branch.
            viewModel.trackTripEvent(event,null)
        }
    }
    override fun onDestroyView() {
        // The receiver is unregistered while the context is still available, before
        // super.onDestroyView.
        dateScrollReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        // Clearing the field stops a later trip emission from unregistering a receiver that is
        // already gone.
        dateScrollReceiver = null
        super.onDestroyView()
    }

    /*When user does not grant the permission.*/
    private fun dismissOsPopup() {
        // The request is cancelled before the handler is disposed, and only then is "never ask"
        // stored and the click tracked.
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        viewModel.setSelectionOption("never ask")
        viewModel.trackTripEvent("os_popup_click", null)
    }
}
