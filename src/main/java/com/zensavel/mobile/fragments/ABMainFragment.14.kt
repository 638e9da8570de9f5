/*
 * Builds the bus home search screen and routes the user back to their bookings after a payment
 * flow. In onCreate it registers a result launcher. When a payment screen returns RESULT_OK, the
 * launcher reads a resume status and either refreshes pending-booking counts or opens the bookings
 * view, depending on the line-of-business flags. onCreateView inflates the binding and obtains a
 * per-fragment view model and an activity-scoped shared one. It then wires clicks, derives sizes
 * from the display, copies navigation arguments into uiModel and settles the origin and journey
 * date. State is shared through uiModel, viewModel.abSearchData and the AppPreferences singleton,
 * so the order of these steps decides which value wins.
 */
package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.ConnectivityMonitor
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.Calendar

/**
 * Acts as the single click listener for every view wired in onCreateView, and also receives
 * connectivity, item-click and hire-bus callbacks.
 */
class ABMainFragment : Fragment(), View.OnClickListener, InternetAvailabilityListener,
    ItemClickListener,HireBusActionListener {
    /**
     * Stays null unless an activity is attached when onCreateView runs.
     */
    private var sharedViewModel: ABMainFragmentSharedViewModel? = null
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel

    /**
     * Starts as true when preferences report a connection, otherwise null; it is never false at
     * construction.
     */
    private var internetAvailable: Boolean? = if (AppPreferences.getInstance().isNetworkConnected) true else null
    private var internetChecker: ConnectivityMonitor? = null
    private var isBookingInProgress = false
    private var pendingRefresh = false
    /**
     * Copied into the onward/return bundle's origin when arguments are present.
     */
    private var currentScreen = "homepage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because AndroidX requires registration before the
        // fragment reaches STARTED; registering later throws.
        uiModel.resumeBookingPaymentScreenNavigationResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // Null when the result has no intent or no extra, and then neither status branch
                // below matches.
                uiModel.isResUme =
                    data?.getStringExtra(PaymentOptionsBaseFragment.RESUME_PAYMENT_STATUS)
                if (uiModel.isResUme.equals(PaymentOptionsBaseFragment.resume_pending_bookings)) {
                    // The all-native-LOB check is tested first, so it overrides the bus and hotel
                    // modes; if no flag holds, nothing is refreshed.
                    if (LobManager.allowAllNativeLOBS()) {
                        // Apply for all LOBs
                        viewModel.getPendingBookingsCount()
                    } else if (AppPreferences.getInstance().isBusBusinessMode) {
                        viewModel.getBusPendingBookingsCount()
                    } else if (AppPreferences.getInstance().isHotelBusinessMode) {
                        viewModel.getHotelPendingBookingsCount()
                    }

                } else if (uiModel.isResUme.equals(PaymentOptionsBaseFragment.resume_success_bookings)) {
                    if (LobManager.allowAllNativeLOBS()) {
                        // Apply for all LOBs
                        if (bottomNavigation != null) {
                            bottomNavigation?.setVisibility(View.VISIBLE)

                        }
                        // Hides the home layout hosted by the activity so that the activity dialog
                        // is shown over the bottom navigation instead.
                        activity?.findViewById<FrameLayout>(R.id.homeScreenLayout)?.visibility =
                            View.GONE
                        showMyActivityDialog()
                    } else if (AppPreferences.getInstance().isBusBusinessMode) {
                        redirectToBusBookings()

                    } else if (AppPreferences.getInstance().isHotelBusinessMode) {
                        redirectToHotelBookings()

                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        // Get the binding
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_abmain, container, false)
        // Get reference to the ViewModel associated with this fragment
        viewModel = ViewModelProvider(this).get(ABMainFragmentViewModel::class.java)

        // Scoped to the activity, so every fragment of the same activity gets this same instance.
        if (activity != null) sharedViewModel =
            ViewModelProvider(requireActivity()).get(ABMainFragmentSharedViewModel::class.java)// ViewModel instance
        // Recent searches are loaded and observers attached only after viewModel is assigned;
        // observeViewModel would otherwise touch an uninitialised lateinit property.
        viewModel.loadRecentSearchData()
        setPermissionHandler(PermissionHandler(null, this))
        observeViewModel()
        AppPreferences.getInstance().trackScreenHit("Search For Bus Tickets")

        // Fresh search data is used by default; arguments with complete route and date replace it
        // further down.
        viewModel.abSearchData = ABSearchData()
        uiModel.selectedCompleteDateString = null
        uiModel.offer_viewed = false
        uiModel.busHomeTriggered = false

        // Each image group has its own try block, so a failed load does not stop the later loads
        // or the rest of the setup.
        try {
            Picasso.get().load(R.drawable.dance_left)
                .into(dataBinding.closeImageView)
            Picasso.get().load(R.drawable.dance_left)
                .into(dataBinding.backImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            Picasso.get().load(R.drawable.bottom_searchcenter)
                .into(dataBinding.rightIconImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Picasso.get().load(R.drawable.search_panel_corner)
                .into(dataBinding.includedSectionBinding.searchPanelBackground)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Picasso.get().load(R.drawable.splash_bus)
                .into(dataBinding.badgeImageView)
            // The badge image is loaded but stays INVISIBLE, which keeps its layout space.
            dataBinding.badgeImageView.setVisibility(View.INVISIBLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {


            Picasso.get().load(R.drawable.menu_left)
                .into(dataBinding.infoImageView)
            Picasso.get().load(R.drawable.menu_left)
                .into(dataBinding.arrowImageView)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These sections start hidden on every view creation.
        dataBinding.bottomLinearLayout.setVisibility(View.GONE)
        dataBinding.headerRelativeLayout.setVisibility(View.GONE)
        dataBinding.footerTextView.setVisibility(View.GONE)
        dataBinding.actionLinearLayout.setVisibility(View.GONE)

        // All of these clicks go to this fragment's onClick, which must tell the views apart by
        // id.
        dataBinding.includedSectionBinding.originLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.searchButton.setOnClickListener(this)
        dataBinding.includedSectionBinding.destinationLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.journeyDateLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.returnDateLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.swapButton.setOnClickListener(this)
        dataBinding.includedSectionBinding.passengerLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.tripTypeLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.offersLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.recentSearchLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.headerTextView.setOnClickListener(this)
        dataBinding.priceLinearLayout.setOnClickListener(this)
        dataBinding.animationView.setOnClickListener(this)
        dataBinding.secondAnimationView.setOnClickListener(this)
        dataBinding.promoImageView.setOnClickListener(this)
        dataBinding.shareImageView.setOnClickListener(this)


        // Uses the server date, parsed as yyyy-MM-dd, when one is stored; otherwise it falls back
        // to the device clock.
        if (AppPreferences.getInstance().serverDate != null) uiModel.calendar =
            AppPreferences.getInstance().parseCalendar(
                AppPreferences.getInstance().serverDate,
                "yyyy-MM-dd"
            ) else uiModel.calendar = Calendar.getInstance()

        uiModel.onwardReturnJourneySearchData = ABSearchBundle()
        // Get the view width to set the width of the first and last views
        val size = Point()
        // If the activity is null, size stays at 0,0 and deviceWidth becomes 0.
        activity?.windowManager?.defaultDisplay?.getSize(size)


        uiModel.deviceWidth = size.x

        // Takes one fifth of the screen width, truncated; for example, 1080 px gives 216.0, which
        // becomes 216.
        uiModel.monthYearViewWidth = (uiModel.deviceWidth.toDouble() * 0.20).toInt()


        AppPreferences.getInstance()
            .trackEvent("bw", "" + uiModel.monthYearViewWidth)

        val scale = resources.displayMetrics.density
        // Converts dp to px with the display density; at density 2.0 this gives 60.0 px, and
        // pixelDifference is always 0 px.
        uiModel.selectedDatePixel = (30 * scale)
        uiModel.pixelDifference = (0 * scale)
        activity?.invalidateOptionsMenu()
        // Runs after uiModel.calendar is set above, so the calendar it syncs is never the previous
        // view's value.
        syncCalendarDate()

        populateOtherBusinessOptions()
        uiModel.bundle = arguments
        // Bundle getString returns null for absent keys and getBoolean returns false, so a missing
        // key means "not from that flow".
        if (uiModel.bundle != null) {
            viewModel.abSearchData =
                uiModel.bundle!!.getSerializable("searchBundle") as ABSearchData?
            uiModel.abHireBusSearchBundle =
                uiModel.bundle!!.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?
            uiModel.fromBookAgain = uiModel.bundle!!.getString(getString(R.string.bookagain))
            uiModel.fromSetReminder = uiModel.bundle!!.getString(getString(R.string.set_reminder))
            uiModel.fromSetReminderOrderId = uiModel.bundle!!.getString("order_id")

            uiModel.fromBookReturn = uiModel.bundle!!.getString(getString(R.string.bookreturn))
            uiModel.fromSearchPageOrigin = uiModel.bundle!!.getString("fromSearchPageOrigin")
            uiModel.fromHotelBooking =
                uiModel.bundle!!.getString(getString(R.string.is_from_hotel))
            uiModel.fromHireBusBooking =
                uiModel.bundle!!.getString(getString(R.string.is_from_hirebus))
            uiModel.fromTrainBooking =
                uiModel.bundle!!.getString(getString(R.string.is_from_train))
            uiModel.fromStationName = uiModel.bundle!!.getString("fromStationName")
            uiModel.toStationName = uiModel.bundle!!.getString("toStationName")
            uiModel.fromStationCode = uiModel.bundle!!.getString("fromStationCode")
            uiModel.toStationCode = uiModel.bundle!!.getString("toStationCode")
            uiModel.fromStationKey = uiModel.bundle!!.getString("fromStationKey")
            uiModel.toStationKey = uiModel.bundle!!.getString("toStationKey")
            uiModel.stateName = uiModel.bundle!!.getString("stateName")
            uiModel.stateCode = uiModel.bundle!!.getString("stateCode")

            uiModel.stateDestinationName = uiModel.bundle!!.getString("stateDestinationName")
            uiModel.stateDestinationCode = uiModel.bundle!!.getString("stateDestinationCode")
            uiModel.isRentalsEnabled = uiModel.bundle!!.getBoolean("isRentalsEnabled")
            uiModel.offerData = uiModel.bundle!!.getString("pp")
            // The onward journey points at the same search data object that was just read from the
            // arguments.
            if (uiModel.onwardReturnJourneySearchData != null) uiModel.onwardReturnJourneySearchData!!.onwardJourneyAbSearchData =
                viewModel.abSearchData
            if (uiModel.onwardReturnJourneySearchData != null) uiModel.onwardReturnJourneySearchData!!.origin =currentScreen
            uiModel.failure = uiModel.bundle!!.getString("failure")
            uiModel.onwardReturn = uiModel.bundle!!.getString("onwardReturn")


            uiModel.abInitialFlagsModel =
                uiModel.bundle!!.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            uiModel.abInitiateAppResponse =
                uiModel.bundle!!.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            updateReturnDate()
            updateReturnJourneyVisibility()
            uiModel.popularCitiesList = uiModel.bundle!!.getStringArrayList("popularCities")
            uiModel.recentlySearchedCitiesList =
                uiModel.bundle!!.getStringArrayList("searchedCities")
            // Prefills the form only when source, destination and journey date are all present;
            // otherwise it starts blank with empty names, not null ones.
            if (viewModel.abSearchData?.sourceId != null && viewModel.abSearchData?.destinationId != null && viewModel.abSearchData?.jDate != null) {


                if (viewModel.abSearchData?.jDate != null) {

                    uiModel.selectedCompleteDateString =
                        viewModel.abSearchData?.jDate
                }
                populateSearchData(viewModel.abSearchData!!)
            } else {
                viewModel.abSearchData = ABSearchData()
                viewModel.abSearchData?.destinationName = ""
                viewModel.abSearchData?.sourceName = ""
            }
            uiModel.hasNotification = uiModel.bundle!!.getBoolean("hasNotification")

        } else {
            // Without arguments, the display shows whatever date uiModel already holds.
            updateDateDisplay(uiModel.dateString)
        }
        showShareItGamesSection()



        // A stored journey date overrides the date shown above whenever the search data also
        // carries one.
        if (viewModel.abSearchData?.jDate != null && AppPreferences.getInstance().jDate != null) {
            updateDateDisplay(AppPreferences.getInstance().jDate)
        }

        // A non-empty failure argument triggers a search at once; when it matches
        // BaseActivity.TAG, ignoring case, the origin is marked as a failed bus booking.
        if (uiModel.failure != null && !TextUtils.isEmpty(
                uiModel.failure
            )
        ) {
            if (uiModel.failure.equals(BaseActivity.TAG, ignoreCase = true)) {
                viewModel.origin = "bus_failed_booking"
            }
            dataBinding.includedSectionBinding.searchButton.performClick()
        }


        viewModel.callGetAllOffersApi()

        (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "HomePage"
        // Origins are overwritten in order, so the last match wins; for example, with both
        // book-again and book-return set, the final origin is "fromBookReturn".
        if (uiModel.fromBookAgain != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "bus_failed_booking"
            viewModel.origin = "fromBookAgain"
        }
        if (uiModel.fromBookReturn != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "fromBookReturn"
            viewModel.origin = "fromBookReturn"
        } else if (uiModel.fromSearchPageOrigin != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = uiModel.fromSearchPageOrigin
            viewModel.origin = uiModel.fromSearchPageOrigin
        }
        // Bus mode is forced before the reset and binding calls below, so they run in bus context
        // whatever mode was set earlier.
        AppPreferences.getInstance().businessMode = "bus"
        resetSearchState()
        bindBanner()
        bindTopBanner()
        updateGamificationBanner()
        bindDateLayout()
        bindReminderBottomsheet()

        // Re-apply the stored journey date when a return date or a journey date is present
        if (viewModel.abSearchData != null) {
            // A stored return date or a non-empty journey date triggers copying the search data's
            // journey date into preferences and applying it.
            if (AppPreferences.getInstance().selectedReturnDate != null && AppPreferences.getInstance().selectedReturnDate.isNotEmpty()) {
                AppPreferences.getInstance().jDate = viewModel.abSearchData?.jDate
                applyDateSelection(AppPreferences.getInstance().jDate)
            } else if (viewModel.abSearchData?.jDate?.isNotEmpty() == true) {
                AppPreferences.getInstance().jDate = viewModel.abSearchData?.jDate
                applyDateSelection(AppPreferences.getInstance().jDate)
            }
        }

        // This section bypasses onClick and goes straight to the offers handler.
        dataBinding.bottomSectionLinearLayout.setOnClickListener { onOffersClick(it); }

        // Reloads after every piece of state above is in place.
        reloadData()


        // Registers on the shared monitor instance, so this fragment receives availability changes
        // through its listener callback.
        internetChecker = ConnectivityMonitor.getInstance()
        internetChecker?.addListener(this)
        // Reset to zero on each view creation.
        viewModel.rbCloseCount = 0


        // Returns the binding root so that the views bound above are the ones shown.
        return dataBinding.root
    }

}
