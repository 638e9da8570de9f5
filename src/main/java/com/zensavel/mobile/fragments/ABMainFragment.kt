/*
 * Drives the bus home screen: a search panel with source, destination and two date strips, trip
 * cards, offer banners, business option tiles and a resume-booking card. onCreateView builds the
 * binding and view models, registers the observers in observeViewModel, reads the arguments into
 * uiModel and asks for offers and trips; LiveData results come back to handleOffers,
 * showUserManuals, showTravelStories and setupTripsCards. Taps arrive through onClick,
 * onItemClick2 and the date callbacks, and a search passes the validate chain before
 * handleSearchResult launches the results screen through the activity's result launcher. State is
 * shared through uiModel, the view model's search data and the journey and return dates kept in
 * AppPreferences, which many methods both read and write. dataBinding, viewModel and
 * uiModel.calendar are used without null checks, so nothing that touches them may run before
 * onCreateView has set them.
 */
package com.zensavel.mobile.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.adapter.TravelStoriesAdapter
import com.zensavel.mobile.adapter.UserManualAdapter
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABTravelStories
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABUserManual
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.internetavailabilitychecker.ConnectivityMonitor
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import com.google.gson.Gson
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.DateListAdapter
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.utils.SnapToBlock
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.adapter.TripsBookingAdapter
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.airbnb.lottie.LottieCompositionFactory
import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.Serializable
import java.util.concurrent.TimeUnit
import android.Manifest
import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.orm.SugarRecord
import android.app.Activity
import androidx.activity.result.ActivityResult
import com.zensavel.mobile.datamodel.ABSearchData
import java.util.Date
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.adapter.BannerAdapter
import com.zensavel.mobile.adapter.GamesPagerAdapter
import com.zensavel.mobile.datamodel.FilterBannerModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.zensavel.mobile.hireBus.ABHireBusBookingFragment
import com.zensavel.mobile.utils.ABSquareLayout
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import android.content.pm.PackageManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.net.toUri
import com.zensavel.mobile.prime.ABPrimeActivity
import androidx.viewpager.widget.ViewPager
import java.text.ParseException
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.text.DateFormat
import kotlinx.coroutines.launch
import android.graphics.Point
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.adapter.HomePageActionAdapter
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.utils.boardingbharosa.notification.DestinationAlarmNotifier
import com.airbnb.lottie.FontAssetDelegate
import com.zensavel.mobile.view.screens.ResumeBookingUtilScreen


/**
 * Adapters that are given this fragment as their listener (offer banners, stories, manuals, trip
 * cards and both date strips) call back into onItemClick2, onDatesLoaded and onDateClicked, and
 * ConnectivityMonitor calls onInternetStatusChanged, so most user actions end up in methods of
 * this one object.
 */
class ABMainFragment : Fragment(), View.OnClickListener,
    ItemClickListener, HireBusActionListener, InternetAvailabilityListener {
    /**
     * Holds nearly all screen state that methods share: the onward and return date lists, the
     * selected date strings, validation flags and message, the search bundle, the option tiles,
     * tile widths and the last click time used for one-second debouncing. It belongs to the
     * fragment instance, not the view, so values from an earlier view stay until something
     * overwrites them.
     */
    var uiModel = ABMainFragmentUIModel();
    /**
     * A fresh PermissionHandler is assigned in onCreateView and again on every
     * requestPermissionFor call. The deny, grant and never-ask callbacks below all act on this
     * field, that is on the instance assigned last.
     */
    lateinit var permissionHandler: PermissionHandler

    /**
     * Assigned in onCreateView; bindDateLayout also creates it if it is still uninitialized. It
     * holds the trips, search data and calendar, and exposes the LiveData observed in
     * observeViewModel.
     */
    internal lateinit var viewModel: ABMainFragmentViewModel
    /**
     * Inflated in onCreateView; every view access in this class goes through it, so methods that
     * touch views can only run once onCreateView has assigned it.
     */
    internal lateinit var dataBinding: HomeScreenBinding
    /**
     * The ConnectivityMonitor singleton; this fragment is added as listener in onCreateView and
     * removed in onDestroy.
     */
    private var internetChecker: ConnectivityMonitor? = null
    /**
     * true when the network was up when the fragment was constructed, otherwise null; the shown
     * code never sets it to false. onInternetStatusChanged acts only while it is null and sets it
     * to true on the first connected callback, so the reconnect work runs at most once per
     * fragment instance.
     */
    private var internetAvailable: Boolean? =
        AppPreferences.getInstance().isNetworkConnected.let { if (it) true else null }
    /**
     * Scoped to the activity, so fragments of the same activity share it; a true sharedFlag
     * rebinds the resume-booking card. It is only assigned when an activity is present at
     * onCreateView.
     */
    private lateinit var sharedViewModel : ABMainFragmentSharedViewModel

    /**
     * Position of the trip card whose journey tracking was started by a start_journey_tracking
     * tap; networkReceiver redraws that card on each status broadcast. It stays null until such a
     * tap, and the receiver does nothing while it is null.
     */
    private var selectedIndex: Int? = null

    /**
     * The trip for which the tracking permission flow was started, set by the trip LiveData or a
     * tracking tap. showAssuredBottomSheet needs it and shows a toast instead when it is null.
     */
    private var trip: ABTrip? = null

    /**
     * Origin sent with the next search as the "origin" extra. Trip-card return, book-return and
     * setHomePageOrigin set other values; handleSearchResult resets it to "homepage" after each
     * launched search.
     */
    private var currentScreen: String = "homepage"

    /**
     * Makes trip_mode_active fire only once per fragment instance, however often setupTripsCards
     * runs for a qualifying trip.
     */
    private var isBookingInProgress = false
    /**
     * Last refresh flag passed to setupDashboard.
     */
    private var isRefreshing: Boolean = false
    /**
     * Kept so setupDashboard can remove the previous listener before adding a new one; without it
     * each call would add another listener to gamesViewPager.
     */
    private var gamesPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Header background saved when updateHeaderLayout collapses the header and put back when it
     * expands again.
     */
    private var headerBackground: Drawable? = null

    /**
     * When true, the next onResume reloads trips once and clears it; composing the resume-booking
     * card also clears it.
     */
    internal var pendingRefresh = false

    // The main screen's bottom tab bar.
    private val bottomNavigation: View?
        get() = (activity as ABMainActivity?)?.binding?.mainContent?.tabLayout


    /**
     * Registered through listenForServiceStatus and unregistered in onDestroy. It ignores
     * broadcasts once the fragment is detached and does nothing until a tracking tap has set
     * selectedIndex.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (isAdded && context != null) {
                selectedIndex?.let { index ->
                    // The running service is stored as "--"-separated parts
                    val serviceParts =
                        AppPreferences.getInstance().getServiceStatus().split("--")
                    // Only the number of parts matters: a status with at least one "--" separator,
                    // such as "a--b", refreshes the card, while a value without one splits into a
                    // single part and is ignored.
                    if (serviceParts.isNotEmpty() && serviceParts.size > 1) {
                        // Redraws only the tracked trip card so its adapter can bind the new
                        // service state.
                        uiModel.tripsCardAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }


    /**
     * Listens for ACTION_SERVICE_STATUS through the local broadcast manager, so only broadcasts
     * from inside this app arrive. The receiver is unregistered first, so it is held only once
     * however often this runs.
     */
    private fun listenForServiceStatus() {
        // Local broadcasts are delivered on the main thread, so onReceive may touch the adapter
        // directly.
        val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        broadcastManager.unregisterReceiver(networkReceiver)
        broadcastManager.registerReceiver(networkReceiver, IntentFilter("ACTION_SERVICE_STATUS"))
    }

    /**
     * Click handler that only delegates to hideSections.
     */
    private fun onHideSectionsClick(view: View) {
        hideSections()
    }

    /**
     * Marks the dateList entry whose mmddyyyy equals formattedDate (ignoring case) as selected,
     * clears all others, redraws the old and new cells and scrolls the onward strip to that date.
     * Constants.unselectedValue carries the previously selected index between calls, so it must
     * stay in step with the list the adapter shows. A null formattedDate leaves every flag
     * unchanged, because the loop body is skipped for each entry.
     */
    private fun selectDate(formattedDate: String?) {

        var UnselectPosition = -1
        var SelectPosition = -1

        // A single pass both records a stale selection and rewrites every isSelected flag, so
        // afterwards exactly the entries equal to formattedDate are selected.
        uiModel.dateList?.withIndex()?.forEach { (index, date) ->
            formattedDate?.let {
                // Records an entry that was still selected but is not the index stored in
                // Constants.unselectedValue, so that cell is redrawn too; if several exist, the
                // last one wins.
                if (uiModel.dateList!![index].isSelected && Constants.unselectedValue != index) {
                    UnselectPosition = index
                }

                if (date.mmddyyyy.equalsIgnoreCase(formattedDate)) {
                    uiModel.dateList!![index].isSelected = true
                    SelectPosition = index
                } else {
                    uiModel.dateList!![index].isSelected = false
                }
            }
        }

        // The redraw happens after all flags are written, so the adapter binds the cleared state.
        if (UnselectPosition != -1) {
            dataBinding.includedSectionBinding.recyclerView.adapter?.notifyItemChanged(
                UnselectPosition
            )
        }
        if (SelectPosition != -1) {
            uiModel.dateList?.let {
                // The stored index is swapped before notifying, so the next call sees this
                // position as the previous selection; the old index is then redrawn to drop its
                // highlight.
                val oldIndex = Constants.unselectedValue
                Constants.unselectedValue = SelectPosition
                dataBinding.includedSectionBinding.recyclerView.adapter?.notifyItemChanged(
                    oldIndex
                )
                dataBinding.includedSectionBinding.recyclerView.adapter?.notifyItemChanged(
                    SelectPosition
                )

                // Block snapping is switched off first so the snap does not pull the strip away
                // from the programmatic scroll target.
                uiModel.snapToBlock.value = false

                // Posting runs the scroll after the pending item changes are laid out;
                // roundToFiveBlock maps the position to the block start the strip scrolls to.
                dataBinding.includedSectionBinding.recyclerView.post {
                    dataBinding.includedSectionBinding.recyclerView.smoothScrollToPosition(
                        viewModel.roundToFiveBlock(
                            SelectPosition
                        )
                    )
                }

                // The onward month and year labels follow the newly selected entry.
                showMonthYear(SelectPosition, false)
            }
        }
    }

    /**
     * Opens DestinationAlarmBottomSheet for the stored trip, with the application context and the
     * assured bottom-sheet style, as a child of this fragment. It is reached from
     * dismissPermissionDialog once the tracking permissions are granted.
     */
    private fun showAssuredBottomSheet() {
        trip?.let { tripData ->
            val bottomSheetDialog =
                DestinationAlarmBottomSheet(requireActivity().applicationContext, tripData)

            bottomSheetDialog.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.AssuredBottomSheetDialogTheme
            )
            bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
        } ?: run {
            // No trip was stored yet (no tracking tap and no trip LiveData value), so only a toast
            // is shown.
            Toast.makeText(context, "Something Went Wrong!!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Launches a screen for the given url and title; the extras ask for a non-cached page without
     * a dialog, with hotel set and train unset. User-manual and travel-story items whose
     * isExternalLink is "0" open through here.
     */
    private fun openWebPage(url: String, title: String) {
        val intent = Intent(activity, ABRouletteFragment::class.java)
        intent.putExtra("train", false)
        intent.putExtra("isPostData", "0")
        intent.putExtra("title", title)
        intent.putExtra("cache", false)
        intent.putExtra("hotel", true)
        intent.putExtra("url", url)
        intent.putExtra("noDialog", true)
        this.requireActivity().startActivity(intent)
    }

    private fun onAttachContext(context: Context) {

    }

    /**
     * Width weight of the banner container in its row: 0.64 normally and 0.84 when the
     * resume-booking timer text is gone, so the banner takes the space the timer leaves.
     * setResumeBookingVisible and bindResumeBooking call this after the timer visibility may have
     * changed.
     */
    internal fun adjustBannerLayout() {
        var params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            0.64f
        )
        if (dataBinding.secondValueTextView.visibility == View.GONE) {
            params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0.84f
            )
        }
        dataBinding.bannerContainer.layoutParams = params
    }


    /**
     * Takes fresh offers from an API response or, when the response is null or has no offers, the
     * cached notifications list. Only fresh data is handed back to the view model and written to
     * preferences; the cached path just redraws. Once an offer list exists, it is filtered into
     * completeOfferList and completeTrainsOfferList and setupDashboard redraws the banners from
     * the first of them.
     */
    private fun handleOffers(
        offerResponse: ABOfferResponse?,
        notifications: ArrayList<ABNotification>?
    ) {

        var offers: ArrayList<ABNotification> = ArrayList()
        val storiesData = ArrayList<ABTravelStories>()
        val manualsData = ArrayList<ABUserManual>()

        // True only when the cached notifications are used; it stops cached data from being stored
        // again and passed to the view model a second time.
        var isFromChache = false

        if (offerResponse != null && !offerResponse.offers.isNullOrEmpty()) {
            uiModel.offersResponse = offerResponse
            offers = offerResponse.offers!!
        } else if (!notifications.isNullOrEmpty()) {
            offers = notifications
            isFromChache = true
        }

        // Stories and manuals are only read from a response; on the cached path offerResponse is
        // null and both blocks are skipped. The activity check keeps them from running after
        // detach.
        offerResponse?.let {
            if (!it.abhiTravelStories?.listItems.isNullOrEmpty() && activity != null) {
                storiesData.addAll(offerResponse.abhiTravelStories!!.listItems!!)
                if (!isFromChache) {
                    this.viewModel.processTravelStories(
                        offerResponse.abhiTravelStories.listItems!!,
                        offerResponse.abhiTravelStories
                    )
                }
            }
        }

        offerResponse?.let {
            if (!it.abhiUserManual?.listItems.isNullOrEmpty() && activity != null) {
                manualsData.addAll(it.abhiUserManual?.listItems!!)
                if (!isFromChache) {
                    this.viewModel.processUserManuals(
                        offerResponse.abhiUserManual.listItems!!,
                        offerResponse.abhiUserManual
                    )
                }
            }
        }

        // Both lists are rebuilt from scratch, so earlier offers are replaced, not merged.
        // filterNotifications gets the same list twice, with "0" and "4" as last argument, to fill
        // the two lists.
        if (!offers.isNullOrEmpty()) {
            uiModel.completeOfferList = ArrayList()
            uiModel.completeTrainsOfferList = ArrayList()
            uiModel.completeOfferList?.addAll(
                AppPreferences.getInstance().filterNotifications(offers, "0", "0")
            )
            uiModel.completeTrainsOfferList.addAll(
                AppPreferences.getInstance()
                    .filterNotifications(offers, "0", "4")
            )

            // Gson turns the trains list into JSON for preferences, and processNotifications gets
            // the fresh offers; the cached path skips both.
            if (!isFromChache) {
                val gson = Gson()
                val json = gson.toJson(uiModel.completeTrainsOfferList)
                AppPreferences.getInstance().setTrainsOffers(json)
                this.viewModel.processNotifications(offers)
            }
            setupDashboard(false)
        }
    }

    /**
     * Continues a stored booking. While the payment timer still runs it reopens the final payment
     * screen; once the timer has expired it falls back to the route, as a search when there is no
     * serviceKey or the booking is due, else as a deep link that keeps the service key. A null
     * argument does nothing. bindResumeBooking calls it for notification starts and
     * onResumeBookingResult for payment-screen results.
     */
    internal fun resumeBooking(resumeBooking: ABResumeBookingData?) {
        resumeBooking?.let {
            try {
                (activity as ABMainActivity?)?.showLoader()

                // Disabled so a second tap cannot start another resume while the next screen
                // opens; only the failure branch below and a later bindResumeBooking enable it
                // again.
                dataBinding.optionLinearLayout.isEnabled = false
                if (ResumeBookingUtils.isPaymentTimerExpired()) {
                    viewModel.setRbTimerVisible(false)
                    viewModel.trackEvent("rb_clicked")
                    // Expired timer: the booking can no longer be paid as it was, so the route is
                    // reopened instead.
                    openResumeRoute(
                        it,
                        it.serviceKey == null || ResumeBookingUtils.isResumeBookingDue()
                    )
                } else {
                    // Both branches post rb_clicked; the flag tells the view model whether the
                    // timer is still showing.
                    viewModel.setRbTimerVisible(true)
                    viewModel.trackEvent("rb_clicked")
                    openFinalPayment()
                }
            } catch (e: Exception) {
                (activity as ABMainActivity?)?.dismissProgressDialog()
                // Any exception on the way, for example inside openFinalPayment, shows a retry
                // toast and falls back to the expired-timer route.
                Toast.makeText(context, "Please retry booking!!", Toast.LENGTH_LONG).show()
                dataBinding.optionLinearLayout.isEnabled = true
                viewModel.setRbTimerVisible(false)
                viewModel.trackEvent("rb_clicked")
                openResumeRoute(
                    it,
                    it.serviceKey == null || ResumeBookingUtils.isResumeBookingDue()
                )
            }
        }
    }


    /**
     * Fills the horizontal stories list and shows its section. storiesData must hold at least one
     * item, since the heading is read from index 0; the group heading is used only when that first
     * heading is null or empty. Taps come back to onItemClick2 with type "travelStories", which
     * indexes the list stored here in uiModel.abTravelStoriesArrayList.
     */
    private fun showTravelStories(
        storiesData: ArrayList<ABTravelStories>,
        abTravelStories: ABTravelStories?
    ) {

        uiModel.abTravelStoriesArrayList = storiesData
        dataBinding.listLinearLayout.visibility = View.VISIBLE
        dataBinding.firstRecyclerView.visibility = View.VISIBLE
        dataBinding.thirdShimmerContainer.visibility = View.GONE
        dataBinding.titleTextView.text =
            if (!storiesData[0].heading.isNullOrEmpty()) storiesData[0].heading else abTravelStories?.heading

        val travelStories =
            TravelStoriesAdapter(
                requireActivity(),
                storiesData,
                "travelStories"
            )
        val horizontalLayoutManagaer =
            LinearLayoutManager(activity)
        horizontalLayoutManagaer.orientation =
            LinearLayoutManager.HORIZONTAL
        dataBinding.firstRecyclerView.layoutManager = horizontalLayoutManagaer
        dataBinding.firstRecyclerView.itemAnimator =
            DefaultItemAnimator()
        travelStories.setItemClickListener(this)
        dataBinding.firstRecyclerView.adapter = travelStories
    }

    /**
     * Same as showTravelStories for the user manuals: the list is stored in
     * uiModel.abUserManualArrayList, the section is actionLinearLayout, and taps arrive in
     * onItemClick2 with type "userManual". manualsData must not be empty, since item 0 gives the
     * heading.
     */
    private fun showUserManuals(
        manualsData: ArrayList<ABUserManual>,
        abUserManual: ABUserManual?
    ) {
        uiModel.abUserManualArrayList = manualsData
        dataBinding.actionLinearLayout.visibility = View.VISIBLE
        dataBinding.fourthShimmerContainer.visibility = View.GONE
        dataBinding.subtitleTextView.text =
            if (!manualsData[0].heading.isNullOrEmpty()) manualsData[0].heading else abUserManual?.heading

        val userManual =
            UserManualAdapter(
                requireActivity(),
                manualsData,
                "userManual"
            )
        val horizontalLayoutManagaer =
            LinearLayoutManager(activity)
        horizontalLayoutManagaer.orientation =
            LinearLayoutManager.HORIZONTAL
        dataBinding.fourthRecyclerView.layoutManager = horizontalLayoutManagaer
        dataBinding.fourthRecyclerView.itemAnimator =
            DefaultItemAnimator()
        userManual.setItemClickListener(this)
        dataBinding.fourthRecyclerView.adapter = userManual
    }

    /**
     * Shows the timer text and starts a countdown for millisLeft milliseconds.
     */
    private fun startResumeBookingTimer(millisLeft: Long) {
        setResumeBookingVisible(true)
        // Any running timer is cancelled first, so repeated binds never leave two timers updating
        // the card.
        uiModel.resumeBookingTimer?.cancel()
        uiModel.resumeBookingTimer = ResumeCountdownTimer(millisLeft, this).start()
    }


    /**
     * Static helpers; those taking a fragment act on that fragment's binding, so they are only
     * valid while its view exists.
     */
    companion object {
        const val TAG = "ABMainFragment"
        private val REQUEST_CODE = 34565

        /**
         * Exposes the private request code constant.
         */
        fun getValue(): Int {
            return REQUEST_CODE
        }

        /**
         * Swaps a top-option tile from its title and icon to a loaded Lottie animation that
         * repeats forever. composition must be non-null; a null throws NullPointerException from
         * the !! inside the Lottie success callback.
         */
        private fun showLottieAnimation(
            nameTextView: ABCustomTextView,
            offerEndTime: LinearLayout,
            lottieOfferTimer: LottieAnimationView,
            composition: LottieComposition?
        ) {
            nameTextView.visibility = View.GONE
            offerEndTime.visibility = View.GONE
            lottieOfferTimer.visibility = View.VISIBLE
            lottieOfferTimer.setComposition(composition!!)
            lottieOfferTimer.repeatCount = LottieDrawable.INFINITE
            lottieOfferTimer.playAnimation()
        }

        /**
         * A failed per-tile Lottie load is only tracked; the tile keeps its plain title and icon.
         */
        private fun logLottieError(error: Throwable) {
            AppPreferences.getInstance().trackEvent("Lottie Exception", error.message)
        }
        /**
         * Rebuilds the trip cards; the trip and success observers in observeViewModel call this
         * after each trip load.
         */
        fun refreshFragment(fragment: ABMainFragment) {
            fragment.setupTripsCards()
        }

        /**
         * Handles a failed download of the top banner animation: the error is tracked, then the
         * bundled assured_banner animation plays in a loop in the same view, so the banner slot
         * does not stay empty.
         */
        private fun showLottieError(
            fragment: ABMainFragment,
            error: Throwable
        ) {
            fragment.dataBinding.animationView.visibility = View.GONE
            AppPreferences.getInstance().trackEvent(
                "Lottie Exception",
                error.message
            )
            fragment.dataBinding.animationView.visibility = View.VISIBLE

            // fall back to the bundled animation
            fragment.dataBinding.animationView.setAnimation(R.raw.assured_banner)
            fragment.dataBinding.animationView.loop(true)
            fragment.dataBinding.animationView.playAnimation()
        }

        /**
         * Entry used by loadBannerImage's failure callback to start the same load again.
         */
        fun loadShimmerImage(fragment: ABMainFragment, imageUrl: String, view: ImageView, layout: ShimmerFrameLayout) {
            fragment.loadBannerImage(imageUrl, view, layout)
        }

        /**
         * Plays the bottom banner composition in secondAnimationView; loopAnimation picks INFINITE
         * repeats, else a repeat count of 0, which plays the animation once.
         */
        private fun onLottieLoaded(
            fragment: ABMainFragment,
            loopAnimation: Boolean,
            composition: LottieComposition
        ) {
            val binding = fragment.dataBinding.secondAnimationView
            binding.setComposition(composition)
            fragment.dataBinding.secondAnimationView.setRepeatCount(
                if (loopAnimation) ValueAnimator.INFINITE else 0
            )
            fragment.dataBinding.secondAnimationView.playAnimation()
        }

        private fun logLottieError2(
            error: Throwable
        ) {
            AppPreferences.getInstance().trackEvent(
                "Lottie Exception",
                error.message
            )
        }
        /**
         * Number of days ahead that can be booked, stored as text in preferences; a value that is
         * not a whole number makes toInt throw NumberFormatException.
         */
        fun getMaxDays(): Int = AppPreferences.getInstance().futureBookingDays.toInt()
    }
    /**
     * Marks the return-list entry whose mmddyyyy matches date, ignoring case, and unmarks all
     * others. previousIndex holds the last previously selected index and matchIndex the match.
     */
    private fun highlightDate(date: String) {
        // Both stay -1 when nothing was selected or nothing matches, which drives the reset branch
        // at the end.
        var matchIndex = -1
        var previousIndex = -1
        if (uiModel.otherDateList != null) {
            for ((index, model) in uiModel.otherDateList!!.withIndex()) {
                if (uiModel.otherDateList!![index].isSelected) {
                    previousIndex = index
                }
                if (model.mmddyyyy.equals(date, ignoreCase = true)) {
                    uiModel.otherDateList!![index].isSelected = true
                    matchIndex = index
                } else {
                    uiModel.otherDateList!![index].isSelected = false
                }
            }
        }
        // Redraws the old and new return cells, turns off block snapping, scrolls the return strip
        // to the matched date's block and refreshes the return month labels.
        if (matchIndex != -1 && uiModel.otherDateList != null) {
            if (previousIndex != -1) {
                dataBinding.includedSectionBinding.returnDateList.adapter?.notifyItemChanged(previousIndex)
            }
            dataBinding.includedSectionBinding.returnDateList.adapter?.notifyItemChanged(matchIndex)
            uiModel.returnSnapToBlock.setSnapEnabled(false)
            dataBinding.includedSectionBinding.returnDateList.smoothScrollToPosition(viewModel.roundToFiveBlock(matchIndex))
            updateMonthLabels(uiModel.otherDateList, true)
        }
        // Nothing was selected before and nothing matches now: the return date is cleared in
        // preferences and search data, and the strip scrolls back to the start. When an old
        // selection existed but nothing matched, the flags are cleared yet no cell is redrawn and
        // the stored return date stays.
        if (previousIndex == -1 && matchIndex == -1) {
            AppPreferences.getInstance().setReturnDate(null)
            AppPreferences.getInstance().setSourceOfSelection(null)
            viewModel.getAbSearchData()?.rdate = null
            uiModel.returnSnapToBlock.setSnapEnabled(false)
            dataBinding.includedSectionBinding.returnDateList.smoothScrollToPosition(viewModel.roundToFiveBlock(0))
        }
    }

    /**
     * Hides the resume-booking card views and, once the payment timer has run out, clears the
     * stored resume state too, so the card does not come back on the next bind. Every early exit
     * of bindResumeBooking goes through here.
     */
    internal fun hideSections() {
        dataBinding.chipLinearLayout.visibility = View.GONE
        dataBinding.footerLinearLayout.visibility = View.GONE
        dataBinding.secondValueTextView.visibility = View.GONE
        dataBinding.overlayRelativeLayout.visibility = View.GONE
        dataBinding.separatorView.visibility = View.GONE
        // While the timer still runs, the data is kept so a later bind can show the card again.
        if (ResumeBookingUtils.isPaymentTimerExpired()) {
            ResumeBookingUtils.clearResumeBookingState()
        }
    }

    /**
     * Shows an "Invalid Date" snackbar with a cancel action; setJourneyDate calls it when the
     * picked date lies before the current day.
     */
    private fun showInvalidDateSnackbar() {
        val snackbar = Snackbar.make(dataBinding.coordinatorLayout, "Invalid Date", Snackbar.LENGTH_LONG)
        snackbar.setAction("Cancel", View.OnClickListener { snackbar.dismiss() })
        snackbar.setActionTextColor(Color.RED)
        val sbView = snackbar.view
        sbView.setBackgroundColor(Color.DKGRAY)
        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.YELLOW)
        snackbar.show()
        // The flag stays false, so a later search keeps failing date validation until a valid date
        // is set.
        uiModel.dateValidation = false
    }

    /**
     * uiModel.calendar must be set, as onCreateView does; the !! throws otherwise. reloadData
     * calls this before asking for trips.
     */
    private fun pushCalendarToViewModel() {
        viewModel.setCalendar(uiModel.calendar!!)
    }

    /**
     * Wires the onward date strip: a horizontal layout, a DateListAdapter over uiModel.dateList
     * with this fragment as listener, and a new SnapToBlock that updates the month and year labels
     * after each snap. The adapter is only set when the list is already filled and a context
     * exists.
     */
    private fun setupDateList() {
        if (::dataBinding.isInitialized) {
            dataBinding.includedSectionBinding.firstDateList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        if (context != null && uiModel.dateList != null) {
            dataBinding.includedSectionBinding.firstDateList.adapter = DateListAdapter(requireContext(), uiModel.dateList!!, uiModel.selectedDatePixel.toInt(), false).also { it.setListener(this@ABMainFragment) }
        }
        // A new SnapToBlock replaces the one in uiModel on each call; selectDate later turns its
        // snapping off through uiModel.snapToBlock, so the field must point at the attached
        // instance.
        uiModel.snapToBlock = SnapToBlock()
        uiModel.snapToBlock.attachToRecyclerView(dataBinding.includedSectionBinding.firstDateList)
        uiModel.snapToBlock.setOnSnapListener(object : SnapToBlock.OnSnapListener {
            override fun onSnapStarted(i: Int) {}

            // i is the snapped position; the labels follow the selected date inside that block
            // when findSelectedDateIndex finds one, else the snapped position itself.
            override fun onSnapCompleted(i: Int) {
                var position = viewModel.findSelectedDateIndex(i, uiModel.dateList)
                if (position != -1) {
                    showMonthYear(position, false)
                } else {
                    showMonthYear(i, false)
                }
            }
        })
        // No item animator, so the notifyItemChanged calls that move the selection redraw at once
        // instead of cross-fading.
        dataBinding.includedSectionBinding.firstDateList.itemAnimator = null
    }

    private fun dateListDefaultSelectTest() {}

    /**
     * Derives the date fields from uiModel.calendar: year, 1-based month, day, an unpadded time,
     * the view model's complete date as day-month-year and dateString as yyyy-MM-dd. For day 5 of
     * month 3 at 09:05:07 this gives completeTime "9:5:7", complete date "5-3-<year>" and
     * dateString "<year>-03-05". syncCalendarDate parses both forms back, so they must keep these
     * shapes.
     */
    private fun updateDateStrings() {
        uiModel.mYear = uiModel.calendar!![Calendar.YEAR]
        // Calendar.MONTH counts from 0, so 1 is added; setJourneyDate compares picked months with
        // this 1-based value.
        uiModel.mMonth = uiModel.calendar!![Calendar.MONTH] + 1
        uiModel.mDay = uiModel.calendar!![Calendar.DAY_OF_MONTH]
        val minute = uiModel.calendar!![Calendar.MINUTE]
        val hour = uiModel.calendar!![Calendar.HOUR_OF_DAY]
        val second = uiModel.calendar!![Calendar.SECOND]
        uiModel.completeTime = "$hour:$minute:$second"
        viewModel.setCompleteDate("${uiModel.mDay}-${uiModel.mMonth}-${uiModel.mYear}")
        // yearString holds the two-digit year of the calendar.
        uiModel.dateFormat = SimpleDateFormat("yy", Locale.US)
        uiModel.yearString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
        try {
            // The interpolated string is replaced at once by the zero-padded format below, so
            // dateString always ends in yyyy-MM-dd form.
            uiModel.dateString = "${uiModel.mYear}-${uiModel.mMonth}-${uiModel.mDay}"
            uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            uiModel.dateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isReturn picks the list: false updates the first date labels from dateList, and true updates the
     * return labels from otherDateList. position must be a valid index in that list.
     */
    private fun showMonthYear(position: Int, isReturn: Boolean) {
        // An index outside the chosen list throws; callers pass snap positions or indexes found in
        // that same list.
        if (!isReturn) {
            val dateList = uiModel.dateList
            if (dateList != null) {
                dataBinding.includedSectionBinding.firstMonthText.text = dateList[position].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.firstYearText.text = "" + dateList[position].year
            }
        } else {
            val otherDateList = uiModel.otherDateList
            if (otherDateList != null) {
                dataBinding.includedSectionBinding.returnMonthText.text = otherDateList[position].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.returnYearText.text = "" + otherDateList[position].year
            }
        }
    }

    /**
     * Takes the view model's calendar into uiModel when trip results arrive, so later date math
     * works on the same calendar.
     */
    private fun loadCalendarFromViewModel() {
        uiModel.calendar = viewModel.getCalendar2()
    }

    // Shows the selected date's month and year, or the first date's until a selected one is found.
    private fun updateMonthLabels(list: ArrayList<DateDataModel>?, isReturnDateList: Boolean) {
        // list must be non-null. Example: with entry 3 selected, entries 0, 1 and 2 each write
        // entry 0's labels, then entry 3 writes its own and the loop stops; with nothing selected,
        // entry 0's labels remain.
        val size = list!!.size
        var index = 0
        while (index < size) {
            val isSelected = list[index].isSelected
            val i = if (isSelected) index else 0
            if (!isReturnDateList) {
                dataBinding.includedSectionBinding.firstMonthText.text = list[i].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.firstYearText.text = "" + list[i].year
            } else {
                dataBinding.includedSectionBinding.returnMonthText.text = list[i].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.returnYearText.text = "" + list[i].year
            }
            if (isSelected) break
            index++
        }
    }

    /**
     * Same wiring as setupDateList for the return strip over otherDateList, plus a one-time
     * book-again step: when uiModel.fromBookAgain equals the book-again string, the search data's
     * journey date is stored in preferences and applied through applyDateSelection, then the flag
     * is cleared.
     */
    private fun setupReturnDateList() {
        dataBinding.includedSectionBinding.returnDateList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        if (context != null && uiModel.otherDateList != null) {
            dataBinding.includedSectionBinding.returnDateList.adapter = DateListAdapter(requireContext(), uiModel.otherDateList!!, uiModel.selectedDatePixel.toInt(), true).also { it.setListener(this@ABMainFragment) }
        }
        uiModel.returnSnapToBlock = SnapToBlock()
        // This method runs again on every return-header tap, so a fling listener left by an
        // earlier attach is cleared before the new SnapToBlock is attached.
        dataBinding.includedSectionBinding.returnDateList.onFlingListener = null
        uiModel.returnSnapToBlock.attachToRecyclerView(dataBinding.includedSectionBinding.returnDateList)
        uiModel.returnSnapToBlock.setOnSnapListener(object : SnapToBlock.OnSnapListener {
            override fun onSnapStarted(i: Int) {}

            override fun onSnapCompleted(i: Int) {
                var position = viewModel.findSelectedDateIndex(i, uiModel.otherDateList)
                if (position != -1) {
                    showMonthYear(position, true)
                } else {
                    showMonthYear(i, true)
                }
            }
        })
        dataBinding.includedSectionBinding.returnDateList.itemAnimator = null
        if (uiModel.fromBookAgain != null && uiModel.fromBookAgain.equals(getString(R.string.bookagain), true)) {
            // With a stored return date the search data's journey date is copied even when it is
            // null or empty; without one, only a non-empty jDate is copied.
            if (viewModel.getAbSearchData() != null && AppPreferences.getInstance().rDate != null && AppPreferences.getInstance().rDate.length > 0) {
                AppPreferences.getInstance().setJourneyDate(viewModel.getAbSearchData()?.jDate)
                applyDateSelection(AppPreferences.getInstance().jDate)
            } else {
                if (viewModel.getAbSearchData() != null && viewModel.getAbSearchData()!!.jDate != null && viewModel.getAbSearchData()!!.jDate!!.length > 0) {
                    AppPreferences.getInstance().setJourneyDate(viewModel.getAbSearchData()?.jDate)
                    applyDateSelection(AppPreferences.getInstance().jDate)
                }
            }
            // Cleared so later calls, such as the next return-header tap, do not apply the
            // book-again date again.
            uiModel.fromBookAgain = null
        }
    }
    private var selectedTrip: ABTrip? = null

    // Bold "source → destination" text with an enlarged, red arrow
    private fun buildRouteText(source: String, destination: String): SpannableStringBuilder {
        // One bold span covers the joined result; it is set after the three parts are appended.
        val boldSpan = StyleSpan(Typeface.BOLD)
        val sourceText = SpannableString(source)
        val arrowText = SpannableString(" \u2192 ")
        val destinationText = SpannableString(destination)
        val builder = SpannableStringBuilder()
        sourceText.setSpan(RelativeSizeSpan(1.0f), 0, sourceText.length, 0)
        arrowText.setSpan(RelativeSizeSpan(1.5f), 0, arrowText.length, 0)
        // Without a context the arrow keeps the default colour but still gets its 1.5x size.
        context?.let {
            arrowText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.arrowRed)),
                0, arrowText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        destinationText.setSpan(RelativeSizeSpan(1.0f), 0, destinationText.length, 0)
        // The three parts are appended in order, so the arrow's spans stay on the arrow text only.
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

        // Guarded so rebuilding the cards on every trip refresh does not stack extra spacing
        // decorations.
        if (dataBinding.thirdRecyclerView.itemDecorationCount == 0) {
            dataBinding.thirdRecyclerView.addItemDecoration(ItemSpacingDecoration())
        }

        // Set width based on the number of trips
        if (viewModel.getAbTripList2().size > 1) {
            dataBinding.thirdRecyclerView.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            dataBinding.thirdRecyclerView.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        // Skip trips whose bookType is "5"
        val updatedTripList: ArrayList<ABTrip> = ArrayList<ABTrip>()
        for (trip in viewModel.getAbTripList2()) {
            if (trip.bookType != "5") {
                updatedTripList.add(trip)
            }
        }

        // Set the adapter for the third RecyclerView
        uiModel.tripsCardAdapter = TripsBookingAdapter(activity, updatedTripList)
        // Card actions such as download, return and tracking come back to onItemClick2 through
        // this fragment.
        uiModel.tripsCardAdapter?.setActionListener(this)

        dataBinding.thirdRecyclerView.adapter = uiModel.tripsCardAdapter
        // A new adapter is set each time, so the notify call just forces a full bind of the fresh
        // list.
        uiModel.tripsCardAdapter?.notifyDataSetChanged() // Use notifyDataSetChanged for full refresh if needed
        // The trip-mode button and divider start hidden and the shimmer stopped; the block below
        // turns them on only for a qualifying upcoming trip.
        dataBinding.dividerView.visibility = View.GONE
        dataBinding.menuRelativeLayout.visibility = View.GONE
        dataBinding.shimmerView.stopShimmer()

        // Handle trip booking state for future trips
        if (AppPreferences.getInstance().resumeBookingData == null &&
            AppPreferences.getInstance().tripJiveConfig?.isEnable == true) {
            // Ensure there's at least one trip in the list and it's not null
            if (!updatedTripList.isNullOrEmpty() && updatedTripList[0] != null && updatedTripList[0].type == "0") {
                // Only the first trip after sorting is considered, that is the earliest by
                // boarding date and time.
                val trip = updatedTripList[0]
                // boardingDateTime wins when non-empty; otherwise the journey date and the 24-hour
                // boarding time are joined with a space.
                val dateTime = trip.boardingDateTime?.takeIf { it.isNotEmpty() } ?: "${trip.journeyDate} ${trip.boardingTimeTwfFormat}"
                // Milliseconds from now until boarding, as computed by ABKUtil.getMillisUntil.
                val futuretime = ABKUtil.getMillisUntil(dateTime)
                if (trip.type == "0") {
                    //Future Trip Initiated.
                    var duration = (futuretime / 1000).toInt() //TO Second
                    // Worked example: 2 h 30 min ahead is 9,000,000 ms, so duration 9,000 s,
                    // minute 150, hour 2 and then minute 30. Only hour is used by the check below.
                    var minute: Int = duration / 60
                    val hour: Int = minute / 60
                    minute %= 60
                    // Shown when boarding is less than a whole day away and fewer whole hours
                    // remain than tripJiveConfig.timeToEnable, 3 when that is null. With the
                    // default, 2 h 59 min qualifies (hour 2) and 3 h 0 min does not (hour 3).
                    if (TimeUnit.MILLISECONDS.toDays(futuretime) == 0L && hour < (AppPreferences.getInstance().tripJiveConfig?.timeToEnable ?: 3)) {
                        // The flag stays set, so later rebuilds show the button without tracking
                        // the event again.
                        if (!isBookingInProgress) {
                            isBookingInProgress = true
                            trackTripEvent("trip_mode_active", trip)
                        }
                        // The shimmer runs in both branches; only the button and divider
                        // visibility differ.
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
                        // Without network the tap only shows a snackbar and the button stays
                        // clickable.
                        if (!AppPreferences.getInstance().isNetworkConnected) {
                            showSnackbar(getString(R.string.no_internet_connection))
                        } else {
                            // Made unclickable before the launch so a quick second tap cannot open
                            // the dashboard twice.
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

    /**
     * Opens the home-page banner target in the app: the part of redirectUrl after the first "main"
     * is appended to a fixed host and handed to DeepLinkHandler. Example: "x/main/offers?id=7"
     * splits into "x/" and "/offers?id=7", and the second part is used. A URL without "main" has
     * no second part; the index error is caught and nothing opens.
     */
    private fun openRedirectUrl() {
        try {
            val redirectUrl = AppPreferences.getInstance().homePageBanner.redirectUrl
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

    /**
     * Deep-links the Lottie banner target. The raw redirectUrl is first stored as animationView's
     * tag, which the bus_home_highlight_banner handler in observeViewModel reads back, so onClick
     * calls this before posting that event. With a "main" part the link becomes the fixed host
     * plus the text after it plus a title parameter, unless one is already there; without one the
     * URL is used as it stands.
     */
    private fun openBannerRedirect() {
        try {
            val homePageLottieBanner = AppPreferences.getInstance().getHomePageLottieBanner()
            val redirectUrl = homePageLottieBanner.redirectUrl
            val split = redirectUrl.split("main").toTypedArray()
            dataBinding.animationView.tag =
                homePageLottieBanner.redirectUrl
            var append = ""
            // The title parameter is only added when the link has a part after "main" that lacks
            // "title=".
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
    /**
     * Action callback of the "Ok" button in showSnackbar.
     */
    private fun dismissSnackbar(snackBar: Snackbar, view: View) {
        snackBar.dismiss()
    }

    /**
     * Opens flights: through JalronoSDKUtil's main screen when that SDK is initialized, otherwise
     * in ABPwaWebViewActivity with the option's landingUrl, or a fixed default page when
     * landingUrl is null or empty. flight_home with source "header" is tracked either way.
     */
    private fun startFlightBooking(otherBusinessOptions: OtherBusinessOptions) {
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

        val props =  HashMap<String, Any>()
        props["source"] = "header"
        AppPreferences.getInstance().trackAnalyticsEvent("flight_home", props)
    }
    /**
     * Loads a banner bitmap with Picasso while a shimmer placeholder runs, then sizes the
     * ImageView to the screen width minus both side margins while keeping the bitmap's aspect
     * ratio. updateGamificationBanner uses it for the gamification image.
     */
    private fun loadBannerImage(
        url: String,
        imageView: ImageView,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        imageView.visibility = View.GONE
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
        // Picasso keeps only a weak reference to a Target, so storing it as the view's tag below
        // keeps it reachable until a callback fires.
        val target: Target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                try {
                    val metrics = DisplayMetrics()
                    val windowManager: WindowManager = activity!!.getWindowManager()
                    windowManager.getDefaultDisplay().getMetrics(metrics)

                    // Available width is the full screen width minus the left and right home-page
                    // margins.
                    val screenWidth =
                        metrics.widthPixels - resources.getDimension(R.dimen.home_page_left_right_margin) * 2
                    val width: Float = screenWidth
                    // Height is bitmap height divided by bitmap width times the target width.
                    // Example: a 1200x400 bitmap on a 1000 px width gets 333 px.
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

            // A failure starts the same load again through loadShimmerImage, with the shimmer
            // shown once more.
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                loadShimmerImage(this@ABMainFragment, url, imageView, shimmerFrameLayout)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
        imageView.setTag(target)
        Picasso.get()
            .load(url)
            .into(target);
    }
    /**
     * Opens the hotel landing page in ABPwaWebViewActivity with the option's title, hotel set and
     * flight unset. When landingUrl is null or empty the same fixed default page as in
     * startFlightBooking is used, though tile taps only reach here with a non-empty landingUrl.
     */
    private fun openHotelHome(otherBusinessOptions: OtherBusinessOptions) {
        val intent = Intent(activity, ABPwaWebViewActivity::class.java)
        if (otherBusinessOptions.landingUrl == null || otherBusinessOptions.landingUrl.equals("", ignoreCase = true)) {
            intent.putExtra("url", "https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME&clientId=YOUR_CLIENT_ID&apiKey=YOUR_API_KEY")
        } else {
            intent.putExtra("url", otherBusinessOptions.landingUrl)
        }

        trackEvent("hotel_home")
        intent.putExtra("flight", false)
        intent.putExtra("hotel", true)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        intent.putExtra("title", otherBusinessOptions.title)
        requireActivity().startActivity(intent)

    }
    /**
     * Downloads a Lottie composition by URL into animationView. Success shows and plays it,
     * looping forever when isInfinite; failure goes to showLottieError, which plays the bundled
     * fallback.
     */
    private fun playLottieAnimation(fileName: String, isInfinite: Boolean) {
        LottieCompositionFactory.fromUrl(context, fileName)
            .addListener { composition ->
                dataBinding.animationView.visibility = View.VISIBLE
                dataBinding.animationView.setComposition(composition)
                dataBinding.animationView.repeatCount = if (isInfinite) LottieDrawable.INFINITE else 0
                dataBinding.animationView.playAnimation()
            }
            .addFailureListener { error ->
                showLottieError(this, error)
            }
    }

    /**
     * Clears every return-date selection, pushes the cleared list into the adapter of
     * secondShimmerContainer and redraws the cell that was selected last. onClick calls this when
     * the user clears the return date.
     */
    private fun resetSelectedDate() {
        // -1 when the list is null or nothing is selected; then no single cell is redrawn.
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
                dataBinding.includedSectionBinding.secondShimmerContainer.adapter?.notifyItemChanged(oldIndex)
            }
        }
    }

    /**
     * Last step of a search tap once the validation chain has run. A failed validation shows
     * message in closeImageView. A passed one hides it, then, at most once per second, hands
     * uiModel to the view model, clears saved filters and launches the results screen through the
     * activity's result launcher.
     */
    private fun handleSearchResult(message: String?) {
        if (!uiModel.search) {
            dataBinding.includedSectionBinding.closeImageView.visibility = View.VISIBLE
            dataBinding.includedSectionBinding.closeImageView.setText(message)
        } else {
            dataBinding.includedSectionBinding.closeImageView.visibility = View.GONE
            dataBinding.includedSectionBinding.closeImageView.setText(message)
            // Reaching this branch means validation passed, so the date is also marked valid.
            uiModel.dateValidation = true
            uiModel.search = uiModel.dateValidation
            if (uiModel.search) {
                try {
                    //preventing double click
                    if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
                        return
                    } else {
                        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
                    }
                    // Both branches store the onward-journey source, so the source of selection is
                    // always onward after a search.
                    if (AppPreferences.getInstance().getJDate() != null && AppPreferences.getInstance()
                            .getRDate() != null
                    ) {
                        AppPreferences.getInstance().setSourceOfSelection(
                            resources.getString(
                                R.string.from_onward_journy
                            )
                        )
                    } else {
                        AppPreferences.getInstance().setSourceOfSelection(
                            resources.getString(
                                R.string.from_onward_journy
                            )
                        )
                    }
                    // The view model receives the whole uiModel before uiModel.bundle is sent
                    // below as "searchInfo".
                    viewModel.processUiModel(uiModel)
                    // The current journey date is kept as the previous date for later comparison.
                    AppPreferences.getInstance().setPreviousDate(AppPreferences.getInstance().getJDate())
                    // All stored ABSearchFilter rows are deleted through SugarRecord, so the
                    // results screen opens without filters from an earlier search.
                    SugarRecord.deleteAll(ABSearchFilter::class.java)
                    viewModel.trackSearchClicks(true, uiModel.isOffer_viewed)
                    // A stored switch value of "0" picks ABSearchBusViewKt; any other value, or
                    // none, picks ABSearchBusActivityNew.
                    val serpIntent =
                        if (AppPreferences.getInstance().getSwitchToOldSerp() != null && AppPreferences.getInstance().getSwitchToOldSerp().equals(
                                "0",
                                ignoreCase = true
                            )
                        ) Intent(
                            activity, ABSearchBusViewKt::class.java
                        ) else Intent(
                            activity, ABSearchBusActivityNew::class.java
                        )
                    serpIntent.putExtra("searchInfo", uiModel.bundle)
                    serpIntent.putExtra("App_Index", false)
                    serpIntent.putExtra("origin", currentScreen)
                    serpIntent.putExtra("fromResumeBooking", uiModel.fromResumeBooking)
                    // One-shot flag: set by the trip-card return flow and cleared as soon as it is
                    // passed on, so only that one search applies the banner filter.
                    if (viewModel.isAutoApplyBannerFilter()) {
                        serpIntent.putExtra("autoApplyBannerFilter", true)
                        viewModel.setAutoApplyBannerFilter(false)
                    }
                    //code to launch the new act for result
                    val activity = requireActivity() as ABMainActivity
                    // The results come back to the activity's activityResultLauncher, not to this
                    // fragment.
                    activity.activityResultLauncher.launch(serpIntent)
                    // Later searches report "homepage" unless a return flow sets currentScreen
                    // again.
                    currentScreen = "homepage"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Checks the stored journey and return dates and writes the result into uiModel.search.
     * getDaysBetween is called before the null checks, so it receives nulls when no date is set.
     */
    private fun validateDates(): Boolean {
        val dateOfJourney: String? = AppPreferences.getInstance().getJDate()
        val dateOfReturn: String? = AppPreferences.getInstance().getRDate()
        val diff: Long = AppPreferences.getInstance().getDaysBetween(dateOfJourney, dateOfReturn)
        if (dateOfJourney != null && dateOfJourney.length > 0 && dateOfReturn == null) {
            // For one way journey just pass
            uiModel.search = true
        } else if (dateOfJourney != null && dateOfReturn != null && diff >= 0) {
            // Round trip with the return date not before the journey date
            uiModel.search = true
        } else if (dateOfJourney != null && dateOfReturn != null && diff < 0) {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.date_validation_new)
        }
        // When no branch matches, for example with no journey date, uiModel.search keeps whatever
        // an earlier check left, and that value is returned.
        return uiModel.search
    }

    /**
     * Counterpart of playLottieAnimation for the bottom banner: success goes to onLottieLoaded on
     * secondAnimationView, failure is only tracked.
     */
    private fun loadLottieAnimation(assetName: String, loopAnimation: Boolean) {
        LottieCompositionFactory
            .fromUrl(context, assetName)
            .addListener { composition -> onLottieLoaded(this, loopAnimation, composition) }
            .addFailureListener { error -> logLottieError2(error) }
    }

    /**
     * Fails when the destination label still shows the prompt (compared ignoring case) or is
     * empty, setting destination_validation as message; otherwise sets uiModel.search true.
     * Callers chain validateSource, validateDestination, validateSourceAndDestination and
     * validateDates with &&, so the message left is the one from the first check that fails.
     */
    private fun validateDestination(): Boolean {
        if (!dataBinding.includedSectionBinding.destinationTextView.text.toString().equals(
                resources.getString(
                    R.string.destination_prompt
                ), ignoreCase = true
            )
        ) {
            if (!dataBinding.includedSectionBinding.destinationTextView.text.toString()
                    .equals("", ignoreCase = true)
            ) {
                uiModel.search = true
            } else {
                uiModel.search = false
                uiModel.validationMessage = getString(R.string.destination_validation)
            }
        } else {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.destination_validation)
        }
        return uiModel.search
    }

    /**
     * Builds a new PermissionHandler for a trip-card need and starts it. "track" asks for fine
     * location, plus notifications on API 33 and later, and a grant opens the tracking sheet.
     * "download" asks for notifications on API 33 and later; below that it asks for storage once
     * the handler reports isGranted, else for notifications. A grant on the storage or API 33
     * route downloads the ticket; denials and never-ask answers close the handler and log.
     */
    private fun requestPermissionFor(category: String) {
        if(category == "track"){
            viewModel.setPopupType("location")
            viewModel.setPopupOrigin("tripcards")
            viewModel.trackTripEvent("soft_popup_exp",null)
            // Each call replaces the field, so the callbacks and the final start() act on this new
            // handler.
            permissionHandler = PermissionHandler(
                null,
                this
            )
            permissionHandler.addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionHandler.addPermission(Manifest.permission.POST_NOTIFICATIONS)
            }
            // Grant goes to dismissPermissionDialog, which opens the tracking sheet; deny goes to
            // onPopupClick and never-ask to dismissOsPopup.
            permissionHandler
                .setRequestCode(35)
                .setForceDialog(true)
                .setPermissionFrom("tripcards")
                .setSuccessListener {
                    dismissPermissionDialog()
                }
                .setDeniedListener {
                    onPopupClick()
                }
                .setNeverListener {
                    dismissOsPopup()
                }
        }else if(category == "download" ){
            permissionHandler = PermissionHandler(
                null,
                this
            )
            // Popup type and origin are set on the view model before soft_popup_exp is tracked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.setPopupType("notification")
                viewModel.setPopupOrigin("tripcards")
                viewModel.trackTripEvent("soft_popup_exp",null)
                permissionHandler.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .setRequestCode(1011)
                    .setForceDialog(true)
                    .setPermissionFrom("tripcards")
                    .setSuccessListener {
                        // Success Implementation
                        removeSelectedTripCard()
                    }
                    .setDeniedListener {
                        onPopupClick()
                    }
                    .setNeverListener {
                        // Permanently denied
                        handlePermissionDenied()
                    }
            } else {
                // isGranted decides between asking for storage and asking for notifications; no
                // soft-popup event is tracked on the storage route.
                if(permissionHandler.isGranted(requireContext())){
                    permissionHandler.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRequestCode(112)
                        .setForceDialog(false)
                        .setSuccessListener {
                            // Success Implementation
                            removeSelectedTripCard()
                        }
                        .setDeniedListener {
                            onPopupClick()
                        }
                        .setNeverListener {
                            dismissOsPopup()
                        }
                }else{
                    // This route only records the answer: a grant calls acceptPermissionDialog,
                    // which starts no download.
                    viewModel.setPopupType("notification")
                    viewModel.setPopupOrigin("tripcards")
                    viewModel.trackTripEvent("soft_popup_exp",null)
                    permissionHandler.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011)
                        .setForceDialog(true)
                        .setPermissionFrom("tripcards")
                        .setSuccessListener {
                            acceptPermissionDialog()
                        }
                        .setDeniedListener {
                            onPopupClick()
                        }
                        .setNeverListener {
                            handlePermissionNeverAsk()
                        }
                }
            }

        }
        permissionHandler.start()
    }

    /**
     * Fails when source and destination labels are equal ignoring case, for example "ABC" and
     * "abc", setting the same-city message; otherwise sets uiModel.search true.
     */
    private fun validateSourceAndDestination(): Boolean {
        val source = dataBinding.includedSectionBinding.sourceTextView.text.toString()
        if (source.equals(
                dataBinding.includedSectionBinding.destinationTextView.text.toString(),
                ignoreCase = true
            )
        ) {
            uiModel.search =
                false
            uiModel.validationMessage =
                getString(R.string.samesourceanddestination_validation)
        } else {
            uiModel.search = true
        }
        return uiModel.search
    }

    /**
     * Mirror of validateDestination for the source label: the prompt text or an empty label fails
     * with source_validation, anything else passes.
     */
    private fun validateSource(): Boolean {
        if (!dataBinding.includedSectionBinding.sourceTextView.text.toString().equals(
                resources.getString(
                    R.string.source_prompt
                ), ignoreCase = true
            )
        ) {
            if (!dataBinding.includedSectionBinding.sourceTextView.text.toString()
                    .equals("", ignoreCase = true)
            ) {
                uiModel.search = true
            } else {
                uiModel.search = false
                uiModel.validationMessage = getString(R.string.source_validation)
            }
        } else {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.source_validation)
        }
        return uiModel.search
    }


    /**
     * Switches the header between an expanded form, with card, labels, bottom section and side
     * image, and a compact form that shows contentFrameLayout and pushes the scroll view down by
     * the action bar height. The background is moved into headerBackground on collapse and put
     * back on expand, so it returns only when the two calls alternate.
     */
    private fun updateHeaderLayout(isHeaderExpanded: Boolean) {
        if (isHeaderExpanded) {
            // Header is large; show all elements for the expanded layout
            dataBinding.contentFrameLayout.visibility = View.GONE
            dataBinding.helperTextView.visibility = View.VISIBLE
            dataBinding.cardView.visibility = View.VISIBLE
            dataBinding.labelTextView.visibility = View.VISIBLE
            dataBinding.bottomSectionLinearLayout.visibility = View.VISIBLE
            // Nothing to restore when the header was never collapsed.
            headerBackground?.let { dataBinding.headerLinearLayout.background = it }
            dataBinding.leftIconImageView.visibility = View.VISIBLE
            try {
                dataBinding.leftIconImageView.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_ovel
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val layoutParams =
                dataBinding.scrollView.layoutParams as RelativeLayout.LayoutParams
            // The expanded header sits inside the scroll area, so the top margin goes back to 0.
            layoutParams.topMargin = 0
            dataBinding.scrollView.layoutParams = layoutParams
            val headerVto = dataBinding.headerLinearLayout.viewTreeObserver
            if (headerVto.isAlive) {
                // The side image must match the header's measured height, which only exists after
                // layout; the listener removes itself on its first call, so it sizes the image
                // once per expand.
                headerVto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.headerLinearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val headerHeight = dataBinding.headerLinearLayout.height
                        AppPreferences.getInstance().trackEvent(
                            TAG,
                            "IMAGE HEIGHT: $headerHeight"
                        )

                        // Safe to set the height here
                        val imageParams =
                            dataBinding.leftIconImageView.layoutParams as FrameLayout.LayoutParams
                        imageParams.height = headerHeight
                        dataBinding.leftIconImageView.layoutParams = imageParams
                    }
                })
            }
        } else {
            // Header is small; hide unnecessary elements for the minimized layout
            val tv = TypedValue()
            // Action bar height in pixels from the theme attribute, or 0 when the theme does not
            // resolve it.
            val actionBarHeight =
                if (requireActivity().theme.resolveAttribute(
                        android.R.attr.actionBarSize,
                        tv,
                        true
                    )
                ) TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    resources.displayMetrics
                ) else 0
            dataBinding.contentFrameLayout.visibility = View.VISIBLE
            dataBinding.cardView.visibility = View.GONE
            dataBinding.helperTextView.visibility = View.GONE
            dataBinding.labelTextView.visibility = View.GONE
            dataBinding.bottomSectionLinearLayout.visibility = View.GONE
            dataBinding.leftIconImageView.visibility = View.GONE
            // An earlier saved background is kept when the header has none, so collapsing twice
            // does not lose it.
            headerBackground = dataBinding.headerLinearLayout.background ?: headerBackground
            dataBinding.headerLinearLayout.background = null

            val layoutParams =
                dataBinding.scrollView.layoutParams as RelativeLayout.LayoutParams
            // The scroll view starts below the action bar while the header is compact.
            layoutParams.topMargin = actionBarHeight
            dataBinding.scrollView.layoutParams = layoutParams
        }
    }

    /**
     * Sends an analytics event with the trip's booking id, route, journey date and boarding time,
     * plus the time left until boarding.
     */
    private fun trackTripEvent(eventName: String, trip: ABTrip) {
        val trackData: HashMap<String, Any?> = HashMap()
        trackData["booking_id"] = trip.ticketNo
        trackData["source"] = trip.source
        trackData["destination"] = trip.destination
        trackData["doj"] = trip.journeyDate
        trackData["boarding_time"] = trip.boardingTime
        // null when boardingDateTime is null or empty; otherwise it must match yyyy-MM-dd HH:mm,
        // since formatTimeRemaining does not catch parse errors.
        trackData["time_diff_boarding_current"] =
            trip.boardingDateTime?.takeIf { it.isNotEmpty() }?.let { formatTimeRemaining(it) }
        AppPreferences.getInstance().trackAnalyticsEvent(eventName, trackData)
    }

    /**
     * Refreshes the date strings from uiModel.calendar and decides which date the panel shows.
     * Without a selected date, today's dateString is shown. With one, the selected date and the
     * view model's complete date are each parsed together with completeTime and compared;
     * dateString is shown when today is the same or later, otherwise the selected date stays. Any
     * parse failure keeps the selected date.
     */
    private fun syncCalendarDate() {
        updateDateStrings()
        if (uiModel.selectedCompleteDateString == null) {
            try {
                updateDateDisplay(uiModel.dateString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // The server date is preferred over the device clock when preferences hold one.
                if (AppPreferences.getInstance().serverDate != null)
                    uiModel.calendar = AppPreferences.getInstance()
                        .parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
                else
                    uiModel.calendar =Calendar.getInstance()

                uiModel.dateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                // selectedDateString is in yyyy-MM-dd form, as updateDateDisplay leaves it, joined
                // with a time such as "9:5:7"; SimpleDateFormat parsing accepts the unpadded
                // fields.
                uiModel.calendar!!.setTime(
                    uiModel.dateFormat!!
                        .parse(uiModel.selectedDateString + " " + uiModel.completeTime)
                )
                uiModel.dateFormat =
                    SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
                // Formatting and parsing again drops milliseconds, so then and today compare to
                // the second.
                val then: Date =
                    uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))

                // getCompleteDate2 is in day-month-year form from updateDateStrings, hence the
                // dd-MM-yyyy pattern.
                uiModel.calendar!!.setTime(
                    uiModel.dateFormat!!
                        .parse(viewModel.getCompleteDate2() + " " + uiModel.completeTime)
                )
                val today: Date =
                    uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))
                // Keep the selected date only while it still lies after the current one
                if (today.after(then) || then == today) {
                    updateDateDisplay(uiModel.dateString)
                } else {
                    updateDateDisplay(uiModel.selectedCompleteDateString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On any parse error the user's selected date is shown rather than today.
                updateDateDisplay(uiModel.selectedCompleteDateString)
            }
        }
    }
    /**
     * Shows or hides the timer text and mirrors that into the view model.
     */
    private fun setResumeBookingVisible(visible: Boolean) {
        if (visible) {
            dataBinding.secondValueTextView.setVisibility(View.VISIBLE)
            viewModel.setRbTimerVisible(true)
        } else {
            dataBinding.secondValueTextView.setVisibility(View.GONE)
            viewModel.setRbTimerVisible(false)
        }
        // Posted on every call, visible or not.
        viewModel.trackEvent("rb_visible")
        // Re-weights the banner to the width the timer text leaves.
        adjustBannerLayout()
    }

    /**
     * Rebuilds the payment screen's input from the stored quick-booking object qb and the stored
     * resume data, then opens ABFinalPaymentFragment. searchInfo is rebuilt from searchInfoMap
     * when present and then receives the saved card types, coupon gateways, search bundle, card
     * response, passenger list and fare details; when neither exists those keys are skipped. The
     * outcome comes back to the launcher registered in onCreate.
     */
    private fun openFinalPayment() {
        val qb = AppPreferences.getInstance().getQuickBooking()
        val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
        // The map form is turned back into a Bundle by ABKUtil.mapToBundle, replacing any
        // searchInfo qb already held.
        if (qb.searchInfoMap != null) {
            qb.searchInfo = ABKUtil.mapToBundle(HashMap<String, Any?>(qb.searchInfoMap!!))
        }
        if (qb.searchInfo != null) {
            qb.searchInfo!!.putSerializable(
                "savedPaymentCardTypeList",
                qb.savedPaymentCardTypeList
            )
        }
        if (qb.searchInfo != null) {
            qb.searchInfo!!.putStringArrayList("couponGateways", qb.couponGateways)
        }
        if (qb.searchInfo != null) {
            qb.searchInfo!!.putSerializable(
                "searchBundle",
                qb.searchBundle
            )
        }
        if (qb.searchInfo != null) {
            qb.searchInfo!!.putSerializable(
                "abPaymentCardResponse",
                qb.abPaymentCardResponse
            )
        }
        if (qb.searchInfo != null) {
            qb.searchInfo!!.putSerializable(
                "PassengerDetailsList",
                qb.passengerDetailsList
            )
        }
        if (qb.searchInfo != null) {
            qb.searchInfo!!.putSerializable("fareDetails", qb.fareDetails)
        }
        if (qb.searchInfo != null) {
            qb.searchInfo!!.putSerializable("rtnFareDetails", qb.rtnFareDetails)
        }

        val intent = Intent(activity, ABFinalPaymentFragment::class.java)
        intent.putExtra("isFromAlternateRouteCrossSell", qb.isFromAlternateRouteCrossSell)
        intent.putExtra("isFromAlternateDateCrossSell", qb.isFromAlternateDateCrossSell)
        intent.putExtra("rb_source", viewModel.getRbSource())
        intent.putExtra("passengerMobile", qb.passengerMobile)
        intent.putExtra("passengerEmail", qb.passengerEmail)
        intent.putExtra("upiRedirection", qb.upiRedirection as Serializable?)
        intent.putExtra("finalPaymentAmount", qb.finalPaymentAmount)
        intent.putExtra("offersList", qb.offersList)
        intent.putExtra("addressData", qb.addressData)
        intent.putExtra("companyNameData", qb.companyNameData)
        intent.putExtra("registrationNumberData", qb.registrationNumberData)
        intent.putExtra("offerSelectedPos", qb.offerSelectedPos)
        intent.putExtra("abCouponRequest", qb.abCouponRequest)
        intent.putExtra("isCredEligible", qb.isCredEligible)
        intent.putExtra("ttdDharshanREquestForBooking", qb.ttdDharshanREquestForBooking)
        intent.putExtra("darshanDate", qb.darshanDate)
        intent.putExtra("passengers", qb.passengers)
        intent.putExtra("isCredInitiated", qb.isCredInitiated)
        intent.putExtra("upiTxnString", qb.upiTxnString)
        intent.putExtra("isFirstPurchase", resumeBookingData.isFirstBooking)
        intent.putExtra("abhiCashApplied", resumeBookingData.abhiCashApplied)
        intent.putExtra("appliedBackCouponText", resumeBookingData.couponText)
        intent.putExtra("appliedTotalFareWithDiscount", resumeBookingData.totalAmount)
        intent.putExtra("appliedStrikeOffFare", resumeBookingData.strikeAmount)
        intent.putExtra("appliedBackCouponCode", resumeBookingData.backCouponCode)
        intent.putExtra("appliedBackCouponCodeType", resumeBookingData.backCouponCodeType)
        intent.putExtra(
            "appliedBackCouponDataModel",
            resumeBookingData.transactionAbortCouponDataModel
        )
        // Order id from the quick-booking object first, else from the resume data.
        intent.putExtra(
            "orderIdAtSeatBlock",
            if (qb.orderIdAtSeatBlock != null) qb.orderIdAtSeatBlock else resumeBookingData.orderIdAtSeatBlock
        )
        intent.putExtra("onwardTicketKeyAtSeatBlock", qb.onwardTicketKeyAtSeatBlock)
        intent.putExtra("returnTicketKeyAtSeatBlock", qb.returnTicketKeyAtSeatBlock)
        intent.putExtra("blockOffers", qb.blockOffers)
        intent.putExtra("fromQuickBooking", true)
        // Remaining payment time in milliseconds, passed as a string.
        intent.putExtra(
            "timerFromQuickBooking",
            ResumeBookingUtils.getPaymentTimerRemainingMillis().toString() + ""
        )
        intent.putExtra("onCouponValidateResponse", qb.onCouponValidateResponse)
        intent.putExtra("searchInfo", qb.searchInfo)
        // Uses the launcher from onCreate so the payment outcome reaches that callback; the plain
        // start covers the case where it was never registered.
        if (uiModel.resumeBookingPaymentScreenNavigationResult != null) {
            if (uiModel.resumeBookingPaymentScreenNavigationResult != null) uiModel.resumeBookingPaymentScreenNavigationResult!!.launch(
                intent
            )
        } else {
            startActivity(intent)
        }
    }
    /**
     * Default tiles: hotels, rentals and trains, with ids and positions 1, 2 and 4.
     * renderOtherBusinessOptions keeps these when preferences hold no option list and replaces
     * them when they do.
     */
    private fun populateOtherBusinessOptions() {
        uiModel.otherBusinessOptionList = ArrayList()
        val hotel = OtherBusinessOptions()
        hotel.isBeta = 0
        hotel.title = getString(R.string.hotels_tab)
        hotel.id = 1
        hotel.pos = 1
        hotel.isEnable = true
        uiModel.otherBusinessOptionList!!.add(hotel)

        val rental = OtherBusinessOptions()
        rental.isBeta = 0
        rental.title = getString(R.string.rentals_tab)
        rental.id = 2
        rental.pos = 2
        rental.isEnable = true
        uiModel.otherBusinessOptionList!!.add(rental)

        val train = OtherBusinessOptions()
        train.isBeta = 0
        train.title = getString(R.string.trains_tab)
        train.id = 4
        train.pos = 4
        train.isEnable = true
        uiModel.otherBusinessOptionList!!.add(train)


    }

    /**
     * Reopens a resumed route. openSearchResults true refills the search panel and runs a search.
     * Otherwise a deep link is built whose route_id is the lowercased source name, source id,
     * lowercased destination name and destination id joined by "-", e.g. "alpha-10-beta-20",
     * followed by the journey date, service key and a resume marker, and it goes to
     * DeepLinkHandler. Null data does nothing.
     */
    private fun openResumeRoute(resumeBookingData: ABResumeBookingData?, openSearchResults: Boolean) {
        if (resumeBookingData != null) {
            if (openSearchResults) {
                val sourceName = resumeBookingData.sourceName
                val sourceId = resumeBookingData.sourceId
                val destinationName = resumeBookingData.destinationName
                val destinationId = resumeBookingData.destinationId
                applyRouteSelection(sourceName, destinationName, sourceId, destinationId, resumeBookingData.jDate, true)
            } else {
                val sourceName = resumeBookingData.sourceName
                val sourceId = resumeBookingData.sourceId
                val destinationName = resumeBookingData.destinationName
                val message =
                    "https://www.tripbooking.example/landingpage?route_id=" + sourceName?.lowercase(Locale.ROOT) + "-" + sourceId + "-" + destinationName?.lowercase(
                        Locale.ROOT
                    ) + "-" + resumeBookingData.destinationId + "&jdate=" + resumeBookingData.jDate + "&service_key=" + resumeBookingData.serviceKey + "&fromResumeBooking=1"
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    val instance = DeepLinkHandler.Companion.getInstance()
                    if (instance != null) {
                        instance.handleDeepLink(Uri.parse(message), message, fragmentActivity, null, false)
                    }
                }
            }
        }
    }

    /**
     * Shows the bottom gamification section only for a logged-in user when the model's enable is
     * "1" and show is "0" or "2"; otherwise the section is hidden. The image is loaded only when
     * imgUrl is not empty.
     */
    private fun updateGamificationBanner() {
        val abhiWinModel = AppPreferences.getInstance().abhiWinModel
        if (abhiWinModel != null && AppPreferences.getInstance()
                .getUser() != null && abhiWinModel.enable != null && abhiWinModel.enable.equals(
                "1",
                ignoreCase = true
            ) && abhiWinModel.show != null && (abhiWinModel.show.equals(
                "0",
                ignoreCase = true
            ) || abhiWinModel.show.equals("2", ignoreCase = true))
        ) {
            dataBinding.bottomLinearLayout.setVisibility(View.VISIBLE)
            if (abhiWinModel.enable != null && !abhiWinModel.imgUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                try {
                    dataBinding.gamificationShimmerLayout.setVisibility(View.VISIBLE)
                    loadBannerImage(
                        abhiWinModel.imgUrl,
                        dataBinding.gamificationBanner,
                        dataBinding.gamificationShimmerLayout
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            dataBinding.bottomLinearLayout.setVisibility(View.GONE)
        }
    }
    /**
     * Fills the panel and search data with a route and date, then clicks the search button, so the
     * normal validation in onClick and handleSearchResult runs. navigateToSearch is kept in
     * uiModel.fromResumeBooking and sent on as the "fromResumeBooking" extra.
     */
    private fun applyRouteSelection(sourceName: String?, destinationName: String?, sourceId: String?, destinationId: String?, jDate: String?, navigateToSearch: Boolean) {
        dataBinding.includedSectionBinding.sourceTextView.setText(sourceName)
        dataBinding.includedSectionBinding.destinationTextView.setText(destinationName)
        uiModel.source = sourceName
        uiModel.destination = destinationName
        uiModel.destinationId = destinationId
        uiModel.sourceId = sourceId
        dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
        dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))
        // Search data is created when missing; the !! accesses below rely on this.
        if (viewModel.getAbSearchData() == null) viewModel.setAbSearchData(ABSearchData())
        viewModel.getAbSearchData()!!.sourceName = uiModel.source
        viewModel.getAbSearchData()!!.destinationName = uiModel.destination
        viewModel.getAbSearchData()!!.sourceId = uiModel.sourceId
        viewModel.getAbSearchData()!!.destinationId = uiModel.destinationId
        // The date goes through preferences first, and the stored value is what the search data
        // and the display get.
        AppPreferences.getInstance().setJourneyDate(jDate)
        viewModel.getAbSearchData()!!.jDate = AppPreferences.getInstance().jDate
        updateDateDisplay(AppPreferences.getInstance().jDate)
        uiModel.fromResumeBooking = navigateToSearch
        // The programmatic click goes through onClick's searchButton branch, including its network
        // check.
        dataBinding.includedSectionBinding.searchButton.performClick()
    }

    /**
     * Handles a payment-screen result that asks to resume: with RESULT_OK and a true
     * triggerResumeBooking extra, the stored resume data is resumed on the given fragment.
     */
    private fun onResumeBookingResult(data: ABMainFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null && result.data!!.getBooleanExtra("triggerResumeBooking", false)) {
                val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
                data.resumeBooking(resumeBookingData)
            }
        }
    }
    /**
     * Opens ABOffersActivity; onCreateView binds it to the bottom section.
     */
    private fun onOffersClick(context: ABMainFragment, view: View) {
        val intent = Intent(context.activity, ABOffersActivity::class.java)
        context.startActivity(intent)
    }
    /**
     * Deny answer of a permission popup: the handler is cancelled and disposed, "no" is recorded,
     * the location flag is set when the popup came from app install, and os_popup_click is
     * tracked.
     */
    private fun onPopupClick() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel.setSelectionOption("no")
        if (viewModel.getPopupOrigin()?.contains("app install") == true) {
            AppPreferences.getInstance().setLocationPermissionFlag(true)
        }
        viewModel.trackTripEvent("os_popup_click", null)
    }


    /**
     * Registers every observer with viewLifecycleOwner, so they stop with the view and are
     * registered again for each new view. viewModel must be assigned first, and sharedViewModel
     * too when an activity exists; onCreateView calls this right after assigning them.
     */
    private fun observeViewModel() {

        //observing for live updates
        sharedViewModel?.sharedFlag?.observe(viewLifecycleOwner) { shouldRefresh ->
            if(shouldRefresh)
                // A true flag from the shared view model rebinds the resume-booking card.
                bindResumeBooking()
        }

        //observer on searchData
        viewModel.searchDataLiveData.observe(viewLifecycleOwner) { searchData ->
            if(searchData!=null &&  uiModel.sourceId.isNullOrEmpty())
                // Recent search data only fills the panel while no source id is set, so it never
                // overwrites a route the user or the arguments already chose.
                populateSearchData(searchData)
        }

        //Observer on Tracking Ticker
        viewModel.getTripLiveData().observe(viewLifecycleOwner) { trip ->
            viewModel.trackTripEvent("notif_set_reminder_active_click", null)
            this.trip = trip
            // A trip value starts the tracking permission flow and the status receiver at once,
            // just as a start_journey_tracking tap does.
            requestPermissionFor("track")

            listenForServiceStatus()
        }

        // Cached notifications arrive here; with a null response handleOffers uses them only as
        // offers.
        viewModel.getNotificationsLiveData().observe(viewLifecycleOwner) { notifications ->
            handleOffers(null,notifications)
        }

        //Live User Manual
        viewModel.getUserManualsLiveData().observe(viewLifecycleOwner) { manuals ->
           if(manuals!=null && manuals.isNotEmpty() && activity!=null)
               // Manuals from the view model are shown without a group heading, so the first
               // item's heading is used.
               showUserManuals(manuals,null)
        }

        //Live Travel Stories
        viewModel.getTravelStoriesLiveData().observe(viewLifecycleOwner) { stories ->
            if(stories!=null && stories.isNotEmpty() && activity!=null)
                showTravelStories(stories,null)
        }

        viewModel.getOffersLiveData().observe(viewLifecycleOwner) { response ->
            when (response) {
                is ApiResult.Success -> {
                    // Only a response whose status is "Success" (any case) is shown; errors and
                    // other states leave the sections as they are.
                    if (response?.data?.status.equals("Success", ignoreCase = true)) {

                        //Showing up the offer part
                        handleOffers(response.data, null)

                        // Show up the travel guide part
                        if (!response.data!!.abhiUserManual?.listItems.isNullOrEmpty() && activity != null)
                            // With no manuals their section is still shown with its shimmer
                            // hidden, while stories without data hide their section entirely.
                            showUserManuals(response.data!!.abhiUserManual!!.listItems!!, response.data!!.abhiUserManual)
                        else {
                            dataBinding.actionLinearLayout.visibility = View.VISIBLE
                            dataBinding.fourthShimmerContainer.visibility = View.GONE
                        }

                        // Show up the travel stories part
                        if (!response.data!!.abhiTravelStories?.listItems.isNullOrEmpty() && (activity != null))
                            showTravelStories(
                                response.data!!.abhiTravelStories!!.listItems!!,
                                response.data!!.abhiTravelStories)
                        else {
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
        viewModel.getTripResponseLiveData().observe(viewLifecycleOwner) { res ->
            loadCalendarFromViewModel()
            // Both outcomes dismiss the progress dialog; an error rebuilds the cards only when
            // trips are already held, so an empty failure keeps the current cards.
            when (res) {
                is ApiResult.Success -> {
                    if (activity != null && isAdded)
                        (activity as ABMainActivity?)?.dismissProgressDialog()
                    refreshFragment(this)
                }
                is ApiResult.Error -> {
                    if (activity != null && isAdded)
                        (activity as ABMainActivity?)?.dismissProgressDialog()
                    if(viewModel.tripList.size!=0)
                        refreshFragment(this)
                }
                else -> {}
            }
        }


        // A success flag also rebuilds the trip cards.
        viewModel.getSuccessLiveData().observe(viewLifecycleOwner) { success ->
            if(success)
                refreshFragment(this)
        }


        // Every name posted through trackEvent ends here. The tracking map is reset for each
        // event, bus_home adds origin, page_viewed and is_rb_active, and trackTripEvent finally
        // sends the event with whatever the map holds.
        viewModel.getEventNameLive().observe(viewLifecycleOwner) { event ->
            viewModel.setClevertapHashMap(HashMap())
            when
            {
                event.equals("bus_home_return_expand", ignoreCase = true) ||
                        event.equals("bus_swapped", ignoreCase = true) ->{}
                event.equals("bus_home_highlight_banner", ignoreCase = true) ->
                {
                    // The tag holds the banner's redirectUrl, set by openBannerRedirect, which
                    // onClick calls before posting this event.
                    val value:String = dataBinding.animationView.tag as String
                    viewModel.trackUrlEvent(event,value)
                }
                event.equals("abhiwin_start", ignoreCase = true) ->{}
                event.equals("bus_home", ignoreCase = true) ->
                {
                    // Origin is "bus_failed_booking" for both book-again and booking-failure
                    // arrivals; otherwise the activity's current home page origin is sent when
                    // set.
                    if (isAdded && activity != null) {
                        if (uiModel.fromBookAgain != null) {
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin = "bus_failed_booking"
                            viewModel.getClevertapHashMap().put(
                                "origin",
                                (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!)
                            viewModel.setOrigin("fromBookAgain")
                        } else if ((requireActivity() as ABMainActivity).uiModel.fromBookFailure != null) {
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin = "bus_failed_booking"
                            viewModel.getClevertapHashMap().put(
                                "origin",
                                (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!)
                            viewModel.setOrigin("fromBookAgain")
                        } else {
                            if ((requireActivity() as ABMainActivity).uiModel.homePageOrigin != null)
                                viewModel.getClevertapHashMap().put(
                                    "origin",
                                    (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!)
                        }
                    }
                    // page_viewed is added even when the fragment is detached.
                    viewModel.getClevertapHashMap()["page_viewed"] = true

                    // Reported active only with the feature on, stored resume data present and the
                    // booking not yet due.
                    if (AppPreferences.getInstance().isResumeBookingFeatureEnabled() &&
                        AppPreferences.getInstance()?.resumeBookingData != null &&
                        !ResumeBookingUtils.isResumeBookingDue()) {
                        viewModel.getClevertapHashMap()["is_rb_active"] = "yes"
                    } else
                        viewModel.getClevertapHashMap()["is_rb_active"] = "no"

                }
            }
            viewModel.trackTripEvent(event,null)
        }
    }
    /*When user does not grant the permission.*/
    private fun dismissOsPopup() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        // Recorded as "never ask", unlike onPopupClick, which records "no".
        viewModel.setSelectionOption("never ask")
        viewModel.trackTripEvent("os_popup_click", null)
    }
    private var bProgress = false


    /**
     * Turns the offer list into FilterBannerModel items for a horizontal BannerAdapter, which
     * reports taps to onItemClick2 with the banner's position, the same index used in
     * completeOfferList. A null or empty list shows the shimmer and hides the list and bottom
     * section.
     */
    private fun showBanners(bannerList: ArrayList<ABNotification>?) {
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val filterBannerModels = ArrayList<FilterBannerModel>()
        if (bannerList != null && bannerList.isNotEmpty()) {
            for (i in 0..<bannerList.size) {
                val filterBannerModel = FilterBannerModel()
                // A banner is a Lottie item only when lottie is true and lottieUrl is non-empty;
                // both kinds keep a still image, preferring imageUrlNew over imageUrl.
                if (bannerList[i].lottie != null && bannerList[i].lottie == true && bannerList[i].lottieUrl != null && bannerList[i].lottieUrl!!.isNotEmpty()) {
                    filterBannerModel.isLottie = true
                    filterBannerModel.smallImage =
                        if (bannerList[i].imageUrlNew != null && bannerList[i].imageUrlNew!!.isNotEmpty()) bannerList[i].imageUrlNew else bannerList[i].imageUrl
                    filterBannerModel.lottieUrl = bannerList[i].lottieUrl
                } else {
                    filterBannerModel.smallImage =
                        if (bannerList[i].imageUrlNew != null && bannerList[i].imageUrlNew!!.isNotEmpty()) bannerList[i].imageUrlNew else bannerList[i].imageUrl
                }
                filterBannerModels.add(filterBannerModel)
            }


            val mHomeBannerAdapter = BannerAdapter(
                requireContext(),
                filterBannerModels,
                displaymetrics,
            )
            val mLayoutManager = LinearLayoutManager(
                activity
            )
            mLayoutManager.orientation = RecyclerView.HORIZONTAL
            dataBinding.recyclerView.layoutManager = mLayoutManager
            dataBinding.recyclerView.itemAnimator = DefaultItemAnimator()
            mHomeBannerAdapter.setClickListener(this)
            dataBinding.recyclerView.adapter = mHomeBannerAdapter
            dataBinding.bottomSectionLinearLayout.visibility = View.VISIBLE
            dataBinding.recyclerView.visibility = View.VISIBLE
            dataBinding.firstShimmerContainer.visibility = View.GONE
        } else {
            // No banners: the shimmer keeps the slot as a placeholder.
            dataBinding.firstShimmerContainer.visibility = View.VISIBLE
            dataBinding.recyclerView.visibility = View.GONE
            dataBinding.bottomSectionLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Never-ask answer on the pre-API 33 notification route: closes the handler, records "never
     * ask", tracks the click and sets the location flag for app-install origins.
     */
    private fun handlePermissionNeverAsk() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel.setSelectionOption("never ask")
        viewModel.trackTripEvent("os_popup_click", null)
        if(viewModel.getPopupOrigin()?.contains("app install") == true) {
            AppPreferences.getInstance().locationPermissionFlag = true
        }
    }

    /**
     * Never-ask answer on the API 33 download route: same cleanup and record as
     * handlePermissionNeverAsk, then the handler's onPause.
     */
    private fun handlePermissionDenied() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel.setSelectionOption("never ask")
        if(viewModel.getPopupOrigin()?.contains("app install") == true) {
            AppPreferences.getInstance().locationPermissionFlag = true
        }
        viewModel.trackTripEvent("os_popup_click", null)
        permissionHandler.onPause()
    }

    /**
     * Grant answer of the tracking request: closes any dialog, disposes the handler, opens the
     * tracking bottom sheet for trip, records "yes" and tracks the click.
     */
    private fun dismissPermissionDialog() {
        // cancelRequest runs again below in any case, so this first call only matters while the
        // dialog is still on screen.
        if(this.isAdded && permissionHandler.helper.permissionDialog != null) {
            val dialog = permissionHandler.helper.permissionDialog!!
            if (dialog.isShowing) {
                permissionHandler.cancelRequest()
            }
        }
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        showAssuredBottomSheet()
        viewModel.setSelectionOption("yes")
        viewModel.trackTripEvent("os_popup_click", null)
    }
    /**
     * Grant answer on the download routes: closes the handler and downloads the ticket at the
     * adapter's downloadPosition when it is 0 or more and inside the trip list.
     */
    private fun removeSelectedTripCard() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        uiModel.tripsCardAdapter?.let { adapter ->
            if (adapter.downloadPosition >= 0 && viewModel.getAbTripList2().size > adapter.downloadPosition) {
                adapter.downloadTicketSafely(adapter.downloadPosition)
            }
        }
    }
    /**
     * Tap on the resume-booking card. Like resumeBooking, but the route fallback uses the resume
     * data stored in preferences rather than item, and the loader is shown only before opening the
     * payment screen.
     */
    private fun handleResumeBookingClick(item: ABResumeBookingData, view: View) {
        try {
            dataBinding.optionLinearLayout.isEnabled = false
            // Expired timer: reopen the route, as a search when the item has no service key or the
            // booking is due.
            if (ResumeBookingUtils.isPaymentTimerExpired()) {
                viewModel.setRbTimerVisible(false)
                viewModel.trackEvent("rb_clicked")
                openResumeRoute(
                    AppPreferences.getInstance().resumeBookingData,
                    item.serviceKey == null || ResumeBookingUtils.isResumeBookingDue()
                )
            } else {
                viewModel.setRbTimerVisible(true)
                viewModel.trackEvent("rb_clicked")
                (activity as ABMainActivity?)?.showLoader()
                openFinalPayment()
            }
        } catch (e: Exception) {
            (activity as ABMainActivity?)?.dismissProgressDialog()
            Toast.makeText(context, "Please retry booking!!", Toast.LENGTH_LONG).show()
            dataBinding.optionLinearLayout.isEnabled = true
            viewModel.setRbTimerVisible(false)
            viewModel.trackEvent("rb_clicked")
            openResumeRoute(
                AppPreferences.getInstance().resumeBookingData,
                item.serviceKey == null || ResumeBookingUtils.isResumeBookingDue()
            )
        }
    }


    /**
     * Grant answer on the pre-API 33 notification route: closes the handler, records "yes" and
     * sets the location flag for app-install origins; no download starts here.
     */
    private fun acceptPermissionDialog() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel.setSelectionOption("yes")
        if(viewModel.getPopupOrigin()?.contains("app install") == true) {
            AppPreferences.getInstance().locationPermissionFlag = true
        }
        viewModel.trackTripEvent("os_popup_click", null)
    }


    /**
     * Shows the games pager when games are enabled in preferences and the initial flags carry at
     * least one game. The pager auto-scrolls every 2 s in a cycle, and the tab dots are hidden
     * when there is exactly one game. With no games nothing changes, so the header and title stay
     * hidden as onCreateView set them.
     */
    fun showShareItGamesSection() {

        if (AppPreferences.getInstance().isGamesEnabled) {
            if (uiModel.abInitialFlagsModel?.shareItGames != null
                && uiModel.abInitialFlagsModel?.shareItGames!!.gameList != null
                && (uiModel.abInitialFlagsModel!!.shareItGames.gameList?.size ?: 0) > 0
                && activity != null
            ) {

                dataBinding.footerTextView.visibility = View.VISIBLE
                dataBinding.headerRelativeLayout.visibility = View.VISIBLE


                dataBinding.autoScrollPager.startAutoScroll()
                dataBinding.autoScrollPager.setInterval((2 * 1000).toLong()/*Time in millis*/)
                dataBinding.autoScrollPager.setCycle(true)
                dataBinding.autoScrollPager.setBorderAnimation(true)
                dataBinding.autoScrollPager.setSwipeScrollDurationFactor(2.0)
                if (uiModel.abInitialFlagsModel?.shareItGames?.title != null) {
                    dataBinding.footerTextView.text = uiModel.abInitialFlagsModel?.shareItGames?.title
                        ?: ""
                }
                dataBinding.autoScrollPager.adapter = GamesPagerAdapter(
                    "0",
                    requireActivity(),
                    uiModel.abInitialFlagsModel!!.shareItGames, "bus_homepage"
                )
                dataBinding.tabLayout.setupWithViewPager(dataBinding.autoScrollPager, true)

                if (uiModel.abInitialFlagsModel?.shareItGames?.gameList != null
                    && (uiModel.abInitialFlagsModel?.shareItGames?.gameList?.size ?: 0) == 1
                ) {
                    dataBinding.tabLayout.visibility = View.GONE
                } else {
                    dataBinding.tabLayout.visibility = View.VISIBLE
                }
            }
        }
    }


    private var isNetworkAvailable: Boolean? = if (AppPreferences.getInstance().isNetworkConnected()) true else null

    /**
     * Builds the business option tiles twice: a square bottom row in summaryLinearLayout and a top
     * row in bannerLinearLayout with an optional leading tile. Null arguments fall back to
     * preferences. Tile widths come from the container width once it is laid out, or from an
     * estimate until then. Afterwards an arrival flag from a hotel, hire-bus or train booking
     * clicks the matching bottom tile; without one, bus_home is tracked once.
     */
    @SuppressLint(value = ["SuspiciousIndentation"])
    fun renderOtherBusinessOptions(
        offerTicker: String?,
        otherBusinessOptions: ArrayList<OtherBusinessOptions>?,
        isTopMenuEnabled: Boolean?,
    ): Unit {
        // Each argument falls back to its stored value when null; an empty option list also falls
        // back.
        val currentOfferTicker: String? = offerTicker ?: AppPreferences.getInstance()
            .busOfferTicker
        val currentOptionList: ArrayList<OtherBusinessOptions>? =
            otherBusinessOptions?.takeIf {
            it.isNotEmpty()
        }
            ?: AppPreferences.getInstance().otherBusinessOptions
        val topMenuEnabledValue: Boolean? = isTopMenuEnabled
            ?: AppPreferences.getInstance().isEnableTopMenu()
        // A null top-menu flag leaves the header as it is.
        topMenuEnabledValue?.let {
            updateHeaderLayout(it)
        }
        // Only enabled options become tiles, but the rental flag in preferences follows id 2's
        // isEnable either way.
        if (currentOptionList != null && currentOptionList.size > 0) {
            uiModel.otherBusinessOptionList?.clear()
            uiModel.otherBusinessOptionList = ArrayList<OtherBusinessOptions>()
            currentOptionList.forEach { options ->
                if (options.isEnable) {
                    uiModel.otherBusinessOptionList!!.add(element = options)
                }
                if (options.id == 2) {
                    AppPreferences.getInstance().setEnableRental(options.isEnable)
                }
            }
        } else {
            // No list from arguments or preferences: the defaults from
            // populateOtherBusinessOptions stay and rentals count as enabled.
            AppPreferences.getInstance().setEnableRental(true)
        }
        // Sorted with OtherBusinessOptionsComparator, so the tile order follows that comparator
        // rather than the received order.
        Collections.sort(uiModel.otherBusinessOptionList, OtherBusinessOptionsComparator())
        uiModel.otherBusinessOptionList!!.forEach { options ->
            AppPreferences.getInstance().trackEvent(TAG, "otherBusinessOptions: " + options.pos + " " + options.title)
        }
        dataBinding.extraLinearLayout.setVisibility(View.VISIBLE)
        val observer = dataBinding.includedSectionBinding.optionsContainer.viewTreeObserver
        if (observer.isAlive) {
            // Runs once after the next layout pass with the real container width. Example with
            // width 1000 and 3 options: margin 30 * 2 = 60, completeWidth 940, inidividualWidth
            // 235. For the top row with padding p: topCompleteWidth 1000 - 2p, each tile (1000 -
            // 2p) / 4 - 15.
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{public override fun onGlobalLayout(): Unit {
                dataBinding.includedSectionBinding.optionsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                uiModel.completeWidth = 0
                uiModel.margin = 30
                uiModel.inidividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                uiModel.completeWidth = dataBinding.includedSectionBinding.optionsContainer.width
                uiModel.margin = uiModel.margin * (uiModel.otherBusinessOptionList!!.size - 1)
                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin
                // Divided by 4 whatever the option count, so tiles are sized as if four shared the
                // row.
                uiModel.inidividualWidth = uiModel.completeWidth / 4
                uiModel.topCompleteWidth = 0
                uiModel.topIndividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                uiModel.topCompleteWidth = dataBinding.includedSectionBinding.optionsContainer.width
                val padding: Int = if (getActivity() != null) getActivity()!!.getResources().getDimension(R.dimen.home_page_left_right_margin_icon).toInt() else 20
                uiModel.topCompleteWidth = uiModel.topCompleteWidth - padding * 2
                uiModel.topIndividualWidth = uiModel.topCompleteWidth / 4 - 15
                uiModel.isViewTreeObserverCalled = true
            }
            })
            // Until the listener has run, widths are estimated from the activity's stored
            // completeWidth, or 330 without an activity. Example: 330 with 3 options gives 330 -
            // 30 - 40 = 260, minus 60 = 200, so 50 per tile.
            if (!uiModel.isViewTreeObserverCalled) {
                uiModel.completeWidth = 0
                uiModel.margin = 30
                uiModel.inidividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                if (getActivity() != null && (getActivity() as ABMainActivity?) != null) {
                    uiModel.completeWidth = (getActivity() as ABMainActivity?)!!.uiModel.completeWidth
                } else {
                    uiModel.completeWidth = 330
                }
                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin - 40
                uiModel.margin = uiModel.margin * (uiModel.otherBusinessOptionList!!.size - 1)
                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin
                uiModel.inidividualWidth = uiModel.completeWidth / 4
                uiModel.topCompleteWidth = 0
                uiModel.topIndividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                if (getActivity() != null && (getActivity() as ABMainActivity?) != null) {
                    uiModel.topCompleteWidth = (getActivity() as ABMainActivity?)!!.uiModel.completeWidth
                } else {
                    uiModel.topCompleteWidth = 330
                }
                val padding: Int = if (getActivity() != null && (getActivity() as ABMainActivity?) != null) getActivity()!!.getResources().getDimension(R.dimen.home_page_left_right_margin_icon).toInt() else 20
                // This estimate subtracts four paddings, where the measured branch subtracts two.
                uiModel.topCompleteWidth = uiModel.topCompleteWidth - padding * 4
                uiModel.topIndividualWidth = uiModel.topCompleteWidth / 4
            }
        }
        AppPreferences.getInstance().trackEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.inidividualWidth)
        AppPreferences.getInstance().trackEvent(TAG, "INDIVIDUAL COMpLETE WIDTH:" + uiModel.topCompleteWidth)
        AppPreferences.getInstance().trackEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.topIndividualWidth)
        // Both rows are cleared and rebuilt, so calling this again replaces all tiles.
        dataBinding.summaryLinearLayout.removeAllViews()
        try {
            if (getActivity() != null && isAdded()) {
                val inflater: LayoutInflater = LayoutInflater.from(getActivity())
                var index: Int = 0
                val size: Int = uiModel.otherBusinessOptionList!!.size
                while (index < size) {
                    val view: View = inflater.inflate(R.layout.include_home_options, dataBinding.summaryLinearLayout, false)
                    val imageView: ImageView = view.findViewById(R.id.optionImageView)
                    val imageViewbeta: ImageView = view.findViewById(R.id.comingSoonImageView)
                    val tv: ABCustomTextView = view.findViewById(R.id.optionTextView)
                    val cardLayout: CardView = view.findViewById(R.id.singleOptionCardLayout)
                    imageViewbeta.visibility = View.GONE
                    var lp: LinearLayout.LayoutParams = cardLayout.layoutParams as LinearLayout.LayoutParams
                    lp.width = uiModel.inidividualWidth
                    lp.height = uiModel.inidividualWidth
                    // The first tile gets only a right margin, the last only a left one, middle
                    // tiles both; a single tile matches none of these and keeps the layout's own
                    // margins.
                    if (index == 0 && index != uiModel.otherBusinessOptionList!!.size - 1) {
                        lp.rightMargin = 8
                        lp.leftMargin = 0
                    } else if (index != 0 && index == uiModel.otherBusinessOptionList!!.size - 1) {
                        lp.leftMargin = 8
                        lp.rightMargin = 0
                    } else if (index != 0 && index != uiModel.otherBusinessOptionList!!.size - 1) {
                        lp.leftMargin = 8
                        lp.rightMargin = 8
                    }
                    cardLayout.layoutParams = lp
                    // The option object is stored as the tile's tag; the click listener reads it
                    // back to decide what opens.
                    cardLayout.tag = uiModel.otherBusinessOptionList!![index]
                    // A received title wins; ids 1 to 4 fall back to built-in titles, and other
                    // ids without a title keep the layout text.
                    if (uiModel.otherBusinessOptionList!![index].title != null) {
                        tv.text = uiModel.otherBusinessOptionList!![index].title
                    } else if (uiModel.otherBusinessOptionList!![index].id == 1) {
                        tv.text = getString(R.string.hotels_tab)
                    } else if (uiModel.otherBusinessOptionList!![index].id == 2) {
                        tv.text = getString(R.string.rentals_tab)
                    } else if (uiModel.otherBusinessOptionList!![index].id == 3) {
                        tv.text = getString(R.string.intracity_tab)
                    } else if (uiModel.otherBusinessOptionList!![index].id == 4) {
                        tv.text = getString(R.string.trains_tab)
                    }
                    if (uiModel.otherBusinessOptionList!![index].id == 1) {
                        imageView.setImageResource(R.drawable.ic_option_hotels)
                    } else if (uiModel.otherBusinessOptionList!![index].id == 2) {
                        imageView.setImageResource(R.drawable.ic_option_rentals)
                    } else if (uiModel.otherBusinessOptionList!![index].id == 3) {
                        imageView.setImageResource(R.drawable.ic_option_flights)
                    } else if (uiModel.otherBusinessOptionList!![index].id == 4) {
                        imageView.setImageResource(R.drawable.ic_option_trains)
                        imageViewbeta.setImageDrawable(resources.getDrawable(R.drawable.ic_new))
                    }
                    // The badge, hidden above, appears only for isBeta == 1; id 4 also swaps its
                    // drawable to ic_new.
                    if (uiModel.otherBusinessOptionList!![index].isBeta == 1) {
                        imageViewbeta.visibility = View.VISIBLE
                    }
                    // Taps within one second of the last debounced tap are ignored; mLastClickTime
                    // is shared with all tiles, onItemClick2 and handleSearchResult.
                    cardLayout.setOnClickListener(object : View.OnClickListener{public override fun onClick(view: View): Unit {
                        if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000L) {
                            return
                        }
                        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
                        val loadDetails: com.zensavel.mobile.datamodel.LoadDetails = com.zensavel.mobile.datamodel.LoadDetails()
                        loadDetails.syncDate = AppPreferences.getInstance().getFormattedCurrentDateTime()
                        loadDetails.setSyncStatus(false)
                        if (view.getTag() != null) {
                            val tappedOptions: OtherBusinessOptions = view.getTag() as OtherBusinessOptions
                            // id 1 needs network: it opens the SDK hotel screen when ready, else
                            // the web page when a landing URL exists, and otherwise nothing.
                            if (tappedOptions.id == 1) {
                                if (!AppPreferences.getInstance().isNetworkConnected()) {
                                    showSnackbar(getString(R.string.no_internet_connection))
                                } else {
                                    if (JalronoSDKUtil.isReady()) {
                                        JalronoSDKUtil.openHotels(context!!)
                                    } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                        openHotelHome(tappedOptions)
                                    }
                                }
                            } else if (tappedOptions.id == 3) {
                                startFlightBooking(tappedOptions)
                            } else if (tappedOptions.id == 2) {
                                // Rentals start from a fresh bundle with the offers response and
                                // bus capacities from the initial flags, or failing that from the
                                // hire-bus bundle, which is then sent along as well.
                                uiModel.bundle = Bundle()
                                if (uiModel.offersResponse != null) {
                                    uiModel.bundle!!.putSerializable("offersResponse", uiModel.offersResponse)
                                }
                                if (uiModel.abInitialFlagsModel != null && uiModel.abInitialFlagsModel!!.busCapcity != null) {
                                    uiModel.bundle!!.putSerializable("busCapacity", uiModel.abInitialFlagsModel!!.busCapcity)
                                } else if (uiModel.abHireBusSearchBundle != null && uiModel.abHireBusSearchBundle!!.busCapacityList != null) {
                                    uiModel.bundle!!.putSerializable("busCapacity", uiModel.abHireBusSearchBundle!!.busCapacityList)
                                    uiModel.bundle!!.putSerializable("hireBusSearchBundle", uiModel.abHireBusSearchBundle)
                                }
                                AppPreferences.getInstance().setBusinessMode("rentals")
                                trackEvent("rental_home")
                                val inn: Intent = Intent(getActivity(), ABHireBusBookingFragment::class.java)
                                inn.putExtra("homeInfo", uiModel.bundle)
                                (requireActivity() as ABMainActivity).activityResultLauncher.launch(inn)
                            } else if (tappedOptions.id == 4) {
                                // Trains open in the SDK when its trains part is initialized, else
                                // in the web view with train set when a landing URL exists.
                                AppPreferences.getInstance().setBusinessMode("trains")
                                trackEvent("trains_home")
                                if (JalronoSDKUtil.trainsInitialized) {
                                    JalronoSDKUtil.openTrains(context!!)
                                } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                    val `in`: Intent = Intent(getActivity(), ABPwaWebViewActivity::class.java)
                                    `in`.putExtra("train", true)
                                    `in`.putExtra("isPostData", "0")
                                    `in`.putExtra("cache", false)
                                    `in`.putExtra("url", tappedOptions.landingUrl)
                                    getActivity()!!.startActivity(`in`)
                                }
                            }
                        }
                    }
                    })
                    dataBinding.summaryLinearLayout.addView(view)
                    index++
                }
                // Set to 1 when the leading tile is removed; the first option tile then takes the
                // leading tile's bordered background.
                var leadingTileDropped: Int = 0
                dataBinding.bannerLinearLayout.removeAllViews()
                // The leading tile's children are reached by position, so include_top_home_options
                // must keep this child order.
                val topHomeOptions: View = inflater.inflate(R.layout.include_top_home_options, dataBinding.bannerLinearLayout, false)
                val topOptionsLayout: LinearLayout = topHomeOptions as LinearLayout
                val topSquareLayout: ABSquareLayout = topOptionsLayout.getChildAt(0) as ABSquareLayout
                val topImageLayout: LinearLayout = topSquareLayout.getChildAt(0) as LinearLayout
                val navigationTitle: ABCustomTextView = topSquareLayout.getChildAt(1) as ABCustomTextView
                val offerTicker: ImageView = topImageLayout.getChildAt(0) as ImageView
                val optionImageView: ImageView = topImageLayout.getChildAt(1) as ImageView
                topSquareLayout.background = ContextCompat.getDrawable(requireActivity(), R.drawable.border_rectangle_complete_radius)
                val lp: LinearLayout.LayoutParams = topOptionsLayout.layoutParams as LinearLayout.LayoutParams
                // lp belongs to the leading tile and is reused for every option tile below.
                lp.width = uiModel.topIndividualWidth
                AppPreferences.getInstance().trackEvent(TAG, "Offer COMPLETE WIDTH: " + uiModel.topIndividualWidth)
                topOptionsLayout.layoutParams = lp
                val tickerLp: LinearLayout.LayoutParams = offerTicker.layoutParams as LinearLayout.LayoutParams
                tickerLp.width = uiModel.topIndividualWidth
                tickerLp.height = 28
                offerTicker.layoutParams = tickerLp
                // The ticker image shows only with a non-empty ticker URL.
                if (currentOfferTicker != null && !TextUtils.isEmpty(currentOfferTicker)) {
                    offerTicker.visibility = View.VISIBLE
                    try {
                        Picasso.get().load(currentOfferTicker).into(offerTicker)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dataBinding.bannerLinearLayout.addView(topHomeOptions)
                // With exactly one bus option the leading top tile is dropped and the first option tile gets its border
                uiModel.otherBusinessOptionList?.let { list ->
                    if (list.singleOrNull { it.id == 0 } != null) {
                        dataBinding.bannerLinearLayout.removeAllViews()
                        leadingTileDropped = 1
                    }
                }
                var idx: Int = 0
                val length: Int = uiModel.otherBusinessOptionList!!.size
                while (idx < length) {
                    // Inflated with a null parent, so the root's layout params are replaced by lp
                    // below.
                    val topOptonsView: View = inflater.inflate(R.layout.include_top_home_options, null)
                    val itemOptionLayout: LinearLayout = topOptonsView.findViewById(R.id.singleTopOptionLayout)
                    val squareLayouot: ABSquareLayout = topOptonsView.findViewById(R.id.squareLayout)
                    if (idx == 0 && leadingTileDropped != 0) {
                        squareLayouot.background = ContextCompat.getDrawable(requireActivity(), R.drawable.border_rectangle_complete_radius)
                    }
                    val offerTickerImageview: ImageView = topOptonsView.findViewById(R.id.offerTickerImageView)
                    val optionImageView: ImageView = topOptonsView.findViewById(R.id.optionImageView)
                    val tvItemTitleText: ABCustomTextView = topOptonsView.findViewById(R.id.optionTextView)
                    val lottieAnimationView: LottieAnimationView = topOptonsView.findViewById(R.id.lottieTitleIconAnimationView)
                    val normalOptionIcon: LinearLayout = topOptonsView.findViewById(R.id.normalTitleIconImageView)
                    // Every option tile gets this same LayoutParams object, so they all share one
                    // width.
                    lp.width = uiModel.topIndividualWidth
                    itemOptionLayout.layoutParams = lp
                    AppPreferences.getInstance().trackEvent(TAG, "Offer WIDTH: " + uiModel.topIndividualWidth)
                    itemOptionLayout.tag = uiModel.otherBusinessOptionList!![idx]
                    offerTickerImageview.visibility = View.VISIBLE
                    if (uiModel.otherBusinessOptionList!![idx].title != null) {
                        tvItemTitleText.text = uiModel.otherBusinessOptionList!![idx].title
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 0) {
                        tvItemTitleText.text = getString(R.string.bus_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 1) {
                        tvItemTitleText.text = getString(R.string.hotels_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 2) {
                        tvItemTitleText.text = getString(R.string.rentals_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 3) {
                        tvItemTitleText.text = getString(R.string.intracity_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 4) {
                        tvItemTitleText.text = getString(R.string.trains_tab)
                    }
                    if (uiModel.otherBusinessOptionList!![idx].id == 0) {
                        optionImageView.setImageResource(R.drawable.ic_option_bus)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 1) {
                        optionImageView.setImageResource(R.drawable.ic_option_hotels)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 2) {
                        optionImageView.setImageResource(R.drawable.ic_option_rentals_new)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 3) {
                        optionImageView.setImageResource(R.drawable.ic_option_flights)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 4) {
                        optionImageView.setImageResource(R.drawable.ic_option_trains)
                    }
                    uiModel.otherBusinessOptionList!![idx].isLottie
                    // Lottie tiles download their animation; until it arrives, and on failure, the
                    // plain title and icon stay.
                    if (uiModel.otherBusinessOptionList!![idx].isLottie && uiModel.otherBusinessOptionList!![idx].lottieUrl != null && uiModel.otherBusinessOptionList!![idx].lottieUrl!!.length != 0) {

                        // Load from URL
                        LottieCompositionFactory.fromUrl(
                            context,
                            uiModel.otherBusinessOptionList!![idx].lottieUrl,
                        ).addListener { composition ->
                            showLottieAnimation(tvItemTitleText, normalOptionIcon, lottieAnimationView, composition)
                        }.addFailureListener { error ->
                            logLottieError(error)
                        }
                    } else {
                        lottieAnimationView.visibility = View.GONE
                        normalOptionIcon.visibility = View.VISIBLE
                        tvItemTitleText.visibility = View.VISIBLE
                    }
                    // The ticker slot is 40 px high here against 28 px on the leading tile.
                    val optnLp: LinearLayout.LayoutParams = offerTickerImageview.layoutParams as LinearLayout.LayoutParams
                    optnLp.width = uiModel.topIndividualWidth
                    optnLp.height = 40
                    offerTickerImageview.layoutParams = optnLp
                    if (uiModel.otherBusinessOptionList!![idx].ticker != null && !TextUtils.isEmpty(uiModel.otherBusinessOptionList!![idx].ticker)) {
                        offerTickerImageview.visibility = View.VISIBLE
                        try {
                            Picasso.get().load(uiModel.otherBusinessOptionList!![idx].ticker).into(offerTickerImageview)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Same routes as the bottom tiles, with the same one-second debounce.
                    itemOptionLayout.setOnClickListener(object : View.OnClickListener{public override fun onClick(view: View): Unit {
                        if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000L) {
                            return
                        }
                        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
                        val loadDetails: com.zensavel.mobile.datamodel.LoadDetails = com.zensavel.mobile.datamodel.LoadDetails()
                        loadDetails.syncDate = AppPreferences.getInstance().getFormattedCurrentDateTime()
                        loadDetails.setSyncStatus(false)
                        if (view.getTag() != null) {
                            val tappedOptions: OtherBusinessOptions = view.getTag() as OtherBusinessOptions
                            if (tappedOptions.id == 1) {
                                if (!AppPreferences.getInstance().isNetworkConnected()) {
                                    showSnackbar(getString(R.string.no_internet_connection))
                                } else {
                                    if (JalronoSDKUtil.isReady()) {
                                        JalronoSDKUtil.openHotels(context!!)
                                    } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                        openHotelHome(tappedOptions)
                                    }
                                }
                            } else if (tappedOptions.id == 2) {
                                uiModel.bundle = Bundle()
                                if (uiModel.offersResponse != null) {
                                    uiModel.bundle!!.putSerializable("offersResponse", uiModel.offersResponse)
                                }
                                if (uiModel.abInitialFlagsModel != null && uiModel.abInitialFlagsModel!!.busCapcity != null) {
                                    uiModel.bundle!!.putSerializable("busCapacity", uiModel.abInitialFlagsModel!!.busCapcity)
                                } else if (uiModel.abHireBusSearchBundle != null && uiModel.abHireBusSearchBundle!!.busCapacityList != null) {
                                    uiModel.bundle!!.putSerializable("busCapacity", uiModel.abHireBusSearchBundle!!.busCapacityList)
                                    uiModel.bundle!!.putSerializable("hireBusSearchBundle", uiModel.abHireBusSearchBundle)
                                }
                                AppPreferences.getInstance().setBusinessMode("rentals")
                                trackEvent("rental_home")
                                val inn: Intent = Intent(getActivity(), ABHireBusBookingFragment::class.java)
                                inn.putExtra("homeInfo", uiModel.bundle)
                                (requireActivity() as ABMainActivity).activityResultLauncher.launch(inn)
                            } else if (tappedOptions.id == 3) {
                                startFlightBooking(tappedOptions)
                            } else if (tappedOptions.id == 4) {
                                AppPreferences.getInstance().setBusinessMode("trains")
                                trackEvent("trains_home")
                                if (JalronoSDKUtil.trainsInitialized) {
                                    JalronoSDKUtil.openTrains(context!!)
                                } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                    val `in`: Intent = Intent(getActivity(), ABPwaWebViewActivity::class.java)
                                    `in`.putExtra("train", true)
                                    `in`.putExtra("isPostData", "0")
                                    `in`.putExtra("cache", false)
                                    `in`.putExtra("url", tappedOptions.landingUrl)
                                    getActivity()!!.startActivity(`in`)
                                }
                            }
                        }
                    }
                    })
                    dataBinding.bannerLinearLayout.addView(topOptonsView)
                    idx++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Arrival flags: "1" from hotel booking, "2" from hire-bus booking and "3" from train
        // booking; each clicks the bottom tile with id 1, 2 or 4 and is then cleared, so it fires
        // once.
        if (uiModel.isFromHotelBooking != null && uiModel.isFromHotelBooking.equals("1", ignoreCase = true) || uiModel.isFromHireBusBooking != null && uiModel.isFromHireBusBooking.equals("2", ignoreCase = true) || uiModel.isFromTrainBooking != null && uiModel.isFromTrainBooking.equals("3", ignoreCase = true) || uiModel.fromBookAgain != null) {
            // i indexes both the option list and summaryLinearLayout's children, which hold one
            // tile per option in the same order.
            for (i in 0..uiModel.otherBusinessOptionList!!.size - 1) {
                if (uiModel.isFromHotelBooking != null && uiModel.isFromHotelBooking.equals("1", ignoreCase = true)) {
                    if (uiModel.otherBusinessOptionList!![i].id == 1) {
                        (dataBinding.summaryLinearLayout.getChildAt(i) as CardView?)?.performClick() ?: continue
                        uiModel.isFromHotelBooking = null
                    }
                } else if (uiModel.isFromHireBusBooking != null && uiModel.isFromHireBusBooking.equals("2", ignoreCase = true)) {
                    if (uiModel.otherBusinessOptionList!![i].id == 2) {
                        (dataBinding.summaryLinearLayout.getChildAt(i) as CardView?)?.performClick() ?: continue
                        uiModel.isFromHireBusBooking = null
                    }
                } else if (uiModel.isFromTrainBooking != null && uiModel.isFromTrainBooking.equals("3", ignoreCase = true)) {
                    if (uiModel.otherBusinessOptionList!![i].id == 4) {
                        (dataBinding.summaryLinearLayout.getChildAt(i) as CardView?)?.performClick() ?: continue
                        uiModel.isFromTrainBooking = null
                    }
                }
            }
        } else if (!uiModel.isBusHomeTriggered) {
            // bus_home is posted once per view; onCreateView resets the flag.
            uiModel.isBusHomeTriggered = true
            trackEvent("bus_home")
        }
    }

    /**
     * Time from now until givenDateTimeString (yyyy-MM-dd HH:mm, local time) as whole hours and
     * the remaining minutes. Example: 2 h 45 min ahead gives "2 hours and 45 minutes"; 90 minutes
     * in the past gives "-1 hours and -30 minutes", since both parts keep the sign. Any other
     * format throws DateTimeParseException.
     */
    fun formatTimeRemaining(givenDateTimeString: String): String {

        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        val givenDateTime: LocalDateTime = LocalDateTime.parse(givenDateTimeString, formatter)

        // Get the current date and time
        val currentDateTime: LocalDateTime = LocalDateTime.now()

        // Calculate the difference between the given time and current time
        val duration: Duration = Duration.between(currentDateTime, givenDateTime)

        // Extract hours and remaining minutes
        val hours: Long = duration.toHours()
        // Seconds are dropped; toMinutes and toHours truncate toward zero.
        val remainingMinutes: Long = duration.toMinutes() % 60

        // Format the output
        return hours.toString() + " hours and " + remainingMinutes.toString() + " minutes"
    }

    /**
     * Posts the name to the view model; the getEventNameLive observer in observeViewModel does the
     * tracking, so events are sent only while that observer is active.
     */
    fun trackEvent(eventName: String): Unit {
        viewModel.postEventName(eventName)
    }
    // Dispatches on the tapped item's type. Trip, download, return, user-manual and travel-story
    // taps return early. Boarding-point and journey-tracking taps fall through to the debounce
    // below but skip the offer-banner and prime handling.
    override fun onItemClick2(view: View, pos: Int, type: String) {

        // Trip-card taps carry a value after the "trip-" prefix, e.g. "trip-x" stores "x" as the
        // trip card type.
        if (type.startsWith("trip-")) {
            val value = type.substring("trip-".length)
            viewModel.setTypeOfTripCard(value)
            trackEvent("booking_details_page")
            return
        } else if (type == "download_ticket") {
            // Downloads only with the needed permission: notifications on API 33 and later; below
            // that, storage plus the handler's own isGranted. Otherwise the download permission
            // flow starts, and a grant downloads through removeSelectedTripCard.
            if ((uiModel.tripsCardAdapter) != null) {
                if ((viewModel.getAbTripList2().size > pos)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                            uiModel.tripsCardAdapter?.downloadTicketSafely(pos)
                        } else {
                            requestPermissionFor("download")
                        }
                    }else{
                    if (ContextCompat.checkSelfPermission(requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        permissionHandler.isGranted(requireContext())) {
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
                if ((viewModel.getAbTripList2().size > pos)) {
                    // Book return swaps the trip's ends: its destination becomes the new source
                    // and its source the new destination, for labels, ids and search data.
                    dataBinding.includedSectionBinding.destinationTextView.text =((viewModel.getAbTripList2())[pos]).getSource()
                    dataBinding.includedSectionBinding.sourceTextView.text =((viewModel.getAbTripList2())[pos]).getDestination()
                    uiModel.source =((viewModel.getAbTripList2())[pos]).getDestination()
                    uiModel.destination =((viewModel.getAbTripList2())[pos]).getSource()
                    uiModel.destinationId =((viewModel.getAbTripList2())[pos]).getSourceId()
                    uiModel.sourceId =((viewModel.getAbTripList2())[pos]).getDestinationId()
                    dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                    if ((viewModel.getAbSearchData()) == null) {
                        viewModel.setAbSearchData((ABSearchData()))
                    }
                    viewModel.getAbSearchData()?.setSourceName(uiModel.source)
                    viewModel.getAbSearchData()?.setDestinationName(uiModel.destination)
                    viewModel.getAbSearchData()?.setSourceId(uiModel.sourceId)
                    viewModel.getAbSearchData()?.setDestinationId(uiModel.destinationId)
                    try {
                        // Boarding date and time reduced to yyyy-MM-dd. For type "0" the new
                        // journey date is the day after boarding; for type "1" it is today; other
                        // types keep the stored date.
                        val addDays = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm",
                            "yyyy-MM-dd",
                            (viewModel.getAbTripList2())[pos].getBoardingDateTime())
                        if (((viewModel.getAbTripList2())[pos].getType() == "0")) {
                            AppPreferences.getInstance()!!
                                .setJourneyDate(AppPreferences.getInstance()!!.addDaysToDate(addDays, 1))
                            viewModel.getAbSearchData()
                                ?.setJDate(AppPreferences.getInstance()!!.getJDate())
                        } else if (((viewModel.getAbTripList2())[pos].getType() == "1")) {
                            AppPreferences.getInstance()!!
                                .setJourneyDate(AppPreferences.getInstance()!!.getTodayDate())
                            viewModel.getAbSearchData()
                                ?.setJDate(AppPreferences.getInstance()!!.getJDate())
                        }
                        this.updateDateDisplay(AppPreferences.getInstance()!!.getJDate())
                        // Sets the one-shot banner filter and the origin reported by the search
                        // started just below.
                        viewModel.setAutoApplyBannerFilter(true)
                        this.currentScreen = "home_trip_card_return"
                        dataBinding.includedSectionBinding.searchButton.performClick()
                    } catch (e: Exception) {
                        // Any error, such as an unparsable boarding time, still searches, with
                        // today as journey date.
                        AppPreferences.getInstance()!!
                            .setJourneyDate(AppPreferences.getInstance()!!.getTodayDate())
                        this.updateDateDisplay(AppPreferences.getInstance()!!.getJDate())
                        this.currentScreen = "home_trip_card_return"
                        dataBinding.includedSectionBinding.searchButton.performClick()
                    }
                }
            }
            return
        } else if (type.equals("userManual", ignoreCase = true)) {
            // The position is reported one-based.
            viewModel.trackBannerEvent("bus_home_video_carousal_view", pos + 1)
            // A non-empty link is needed; isExternalLink "0" opens it in the in-app page, any
            // other non-null value hands it to ACTION_VIEW, and null does nothing. An empty link
            // shows the error toast.
            if ((!uiModel.abUserManualArrayList!![pos].link
                    .isNullOrEmpty()) && uiModel.abUserManualArrayList!![pos].link
                    .isNullOrEmpty().not()) {
                if ((uiModel.abUserManualArrayList!![pos].isExternalLink != null)) {
                    if ((uiModel.abUserManualArrayList!![pos].isExternalLink
                            .equals("0", ignoreCase = true))
                    ) {
                        openWebPage(uiModel.abUserManualArrayList!![pos].link
                            .toString(),
                            if (uiModel.abUserManualArrayList!![pos].title != null) uiModel.abUserManualArrayList!![pos].title
                                .toString() else "")
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = uiModel.abUserManualArrayList!![pos].link
                            ?.toUri()
                        requireActivity().startActivity(intent)
                    }
                }
            } else {
                Toast.makeText(activity,
                    this.getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG).show()
            }
            return
        } else if (type.equals("travelStories", ignoreCase = true)) {
            // Same handling as user manuals, for the travel stories list.
            viewModel.trackBannerEvent("bus_home_blog_carousal_view", pos + 1)
            if ((!uiModel.abTravelStoriesArrayList!![pos].link
                    .isNullOrEmpty()) && uiModel.abTravelStoriesArrayList!![pos].link
                    .isNullOrEmpty().not()) {
                if ((uiModel.abTravelStoriesArrayList!![pos].isExternalLink != null)) {
                    if ((uiModel.abTravelStoriesArrayList!![pos].isExternalLink
                            .equals("0", ignoreCase = true))
                    ) {
                        openWebPage(uiModel.abTravelStoriesArrayList!![pos].link
                            .toString(),
                            if (uiModel.abTravelStoriesArrayList!![pos].title != null) uiModel.abTravelStoriesArrayList!![pos].title
                                .toString() else "")
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = uiModel.abTravelStoriesArrayList!![pos].link
                            ?.toUri()
                        requireActivity().startActivity(intent)
                    }
                }
            } else {
                Toast.makeText(activity,
                    this.getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG).show()
            }
            return
        } else if (type == "navigate_boarding_point") {
                // bpLatLong must hold both parts joined by ", ": "1.5, 2.5" gives latitude "1.5"
                // and longitude "2.5".
                val bpLatLong = viewModel.getAbTripList2()[pos].bpLatLong
                if (!bpLatLong.isNullOrEmpty()) {
                    val parts = bpLatLong.split(", ")
                    val latitude = parts[0]
                    val longitude = parts[1]

                    activity?.let {
                        ABKUtil.openGoogleMapsDestination(latitude, longitude, it)
                    }


                    viewModel.trackTripEvent("boarding_directions_click", viewModel.getAbTripList2()[pos])
                }
            } else if (type == "start_journey_tracking") {
            // Only trips with an order id can be tracked; the position, reminder time and trip are
            // stored for the receiver and the permission flow.
            if (viewModel.getAbTripList2()[pos].order_id != null) {
                selectedIndex = pos
                viewModel.setReminderTime(viewModel.getAbTripList2()[pos].boardingDateTime)
                viewModel.trackTripEvent("set_reminders_click", viewModel.getAbTripList2()[pos])
                trip = viewModel.getAbTripList2()[pos]
                requestPermissionFor("track")
                listenForServiceStatus()
            }
        }

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
            return
        }
        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
        // Boarding-point and journey-tracking taps end here: no offer banner or prime screen.
        if (type == "navigate_boarding_point" || type == "start_journey_tracking") return

        // The remaining taps come from banners: pos indexes completeOfferList, and positions
        // beyond it skip the link and prime checks.
        if ((pos < uiModel.completeOfferList!!.size)) {
            if ((uiModel.completeOfferList!![pos].getAppBannerLink() != null) && !uiModel.completeOfferList!![pos].getAppBannerLink()
                    .isNullOrEmpty()) {
                // Links containing a fixed host open in the in-app page with the banner title, or
                // a fixed default title when it is empty; other links go through DeepLinkHandler.
                if (uiModel.completeOfferList!![pos].getAppBannerLink()
                        .contains("abhivaccination.web.app")
                ) {
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("url", uiModel.completeOfferList!![pos].getAppBannerLink())
                    intent.putExtra("title",
                        if (((uiModel.completeOfferList!![pos].getTitle() != null) && uiModel.completeOfferList!![pos].getTitle()!!
                                .isNotEmpty())
                        ) uiModel.completeOfferList!![pos].getTitle() else "AbhiBus")
                    startActivity(intent)
                    val appBannerLinkUri =
                        uiModel.completeOfferList!![pos].getAppBannerLink()?.toUri()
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
                DeepLinkHandler.getInstance()?.handleDeepLink(uri,
                    uiModel.completeOfferList!![pos].getAppBannerLink(),
                    requireActivity(),
                    "", false)
            }
            return
        }
            }
        }
        // A banner with a type and no link opens ABPrimeActivity with that type, after saving the
        // view model's origin for it.
        if ((pos < uiModel.completeOfferList!!.size) && (uiModel.completeOfferList!![pos].getBannerType() != null) && !uiModel.completeOfferList!![pos].getBannerType()
                .isNullOrEmpty()
        ) {
            AppPreferences.getInstance().primeOrigin = viewModel.getOrigin()
            val intent = Intent(activity, ABPrimeActivity::class.java)
            intent.putExtra("isFrom", "0")
            intent.putExtra("bannerType", uiModel.completeOfferList!![pos].getBannerType())
            (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
            return
        }
        // Everything else, except stop_journey_tracking, opens the offers description pager at
        // this position.
        if (type != "stop_journey_tracking") {
            val intent = Intent(activity, ABOffersDescriptionActivity::class.java)
            intent.putExtra("offersList", uiModel.completeOfferList)
            intent.putExtra("isFrom", "0")
            intent.putExtra("currentPage", pos)
            intent.putExtra("origin", viewModel.getOrigin())
            intent.putExtra("isFromBusHotel", "0")
            (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
        }
    }

    /**
     * Acts only while internetAvailable is null, that is when the fragment started offline. The
     * first connected callback re-runs app initiation and the offers request, resets the monitor
     * and reports the connection; before that, each disconnected callback shows a snackbar. Once
     * the field is true, later changes are ignored here.
     */
    override fun onInternetStatusChanged(isConnected: Boolean) {
        if (internetAvailable == null && isConnected) {
            internetAvailable= isConnected
            val mainActivity = activity as ABMainActivity?
            if (mainActivity != null) {
                mainActivity.viewModel?.initiateApp()
            }
            viewModel.callGetAllOffersApi()
            ConnectivityMonitor.getInstance().reset()
            showSnackbar("Internet Connected")
        } else if (internetAvailable == null) {
            showSnackbar("Internet Disconnected")
        }
    }

    fun scrollToTop() {
        dataBinding.scrollView.scrollTo(0, 0)
    }

    /**
     * Rebuilds the return date list from the stored journey date to the last bookable date, so no
     * return date before the journey can be picked. The adapter of dateRecyclerView receives the
     * new items only when it already holds some; then highlightDate runs on the new list with an
     * empty date.
     */
    fun refreshOtherDates() {
        uiModel.otherDateList = viewModel.getDatesBetween(AppPreferences.getInstance().jDate, uiModel.futureFormattedDate)
        val adapter = dataBinding.includedSectionBinding.dateRecyclerView.adapter
        if (adapter != null) {
            val dateAdapter = adapter as DateListAdapter
            if (dateAdapter.hasItems() && uiModel.otherDateList != null) {
                dateAdapter.addItems(uiModel.otherDateList!!)
            }
        }
        if (uiModel.otherDateList != null) {
            highlightDate("")
        }
    }

    /**
     * Stores in the view model where the calendar was opened from.
     */
    fun setDateSource(calendarOrigin: String) {
        viewModel.setCalendarOrigin(calendarOrigin)
    }

    /**
     * Adopts searchData as the view model's search data and copies its ids and state fields into
     * uiModel, with empty strings for missing state values. Names are shown only when non-empty,
     * so a blank name keeps the prompt. The date shown is the stored journey date when present,
     * else today's dateString.
     */
    fun populateSearchData(searchData: ABSearchData?) {
        if (searchData != null) {
            viewModel.setAbSearchData(searchData)

            uiModel.sourceId = viewModel.getAbSearchData()?.sourceId
            uiModel.destinationId = viewModel.getAbSearchData()?.destinationId
            uiModel.stateName = viewModel.getAbSearchData()?.stateName ?: ""
            uiModel.stateCode = viewModel.getAbSearchData()?.stateCode ?: ""
            uiModel.stateDestinationName = viewModel.getAbSearchData()?.stateDestinationName ?: ""
            uiModel.stateDestinationCode = viewModel.getAbSearchData()?.stateDestinationCode ?: ""
            if (viewModel.getAbSearchData()?.sourceName != null && !viewModel.getAbSearchData()?.sourceName.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                uiModel.source = viewModel.getAbSearchData()?.sourceName
                dataBinding.includedSectionBinding.sourceTextView.text = viewModel.getAbSearchData()?.sourceName
                dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                dataBinding.includedSectionBinding.sourceTextView.invalidate()
                dataBinding.includedSectionBinding.sourceSelectedIndicator.visibility = View.VISIBLE
                dataBinding.includedSectionBinding.sourceSelectedIndicator.invalidate()
            }
            if (viewModel.getAbSearchData()?.destinationName != null && !viewModel.getAbSearchData()?.destinationName.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                uiModel.destination = viewModel.getAbSearchData()?.destinationName
                dataBinding.includedSectionBinding.destinationTextView.text = viewModel.getAbSearchData()?.destinationName
                dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))
                dataBinding.includedSectionBinding.destinationTextView.invalidate()
                dataBinding.includedSectionBinding.destinationSelectedIndicator.visibility = View.VISIBLE
                dataBinding.includedSectionBinding.destinationSelectedIndicator.invalidate()
            }
            if (AppPreferences.getInstance().jDate != null) {
                uiModel.selectedCompleteDateString = AppPreferences.getInstance().jDate
                updateDateDisplay(AppPreferences.getInstance().jDate)
            } else {
                updateDateDisplay(uiModel.dateString)
            }
        }
    }

    /**
     * Sends the current calendar to the view model and asks for trips; results come back through
     * getTripResponseLiveData, whose observer rebuilds the trip cards.
     */
    fun reloadData() {
        pushCalendarToViewModel()
        viewModel.loadTrips()
    }
    /**
     * Validates a picked yyyy-MM-dd date against today's parts from updateDateStrings and, if
     * valid, makes it the journey date and runs the same search checks as the search button.
     * Example with today at month 6, day 15: day 10 of month 6 is rejected with the invalid-date
     * snackbar, day 15 of month 6 is accepted. A string that does not split into three numbers is
     * caught and ignored.
     */
    fun setJourneyDate(selectedDate: String?) {
        if (selectedDate != null) {
            try {
                val date = selectedDate.split("-").toTypedArray()
                val selectedYear: Int = date[0].toInt()
                val selectedMonth: Int = date[1].toInt()
                val selectedDay: Int = date[2].toInt()
                if (selectedYear > uiModel.mYear) {
                    uiModel.dateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateDateDisplay(selectedDate)
                }
                if (selectedMonth > uiModel.mMonth && selectedYear == uiModel.mYear) {
                    uiModel.dateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateDateDisplay(selectedDate)
                }
                // A date before the current year, month and day is rejected. Any other date takes
                // the accepting branch, even when one of the earlier checks already accepted it.
                if (selectedYear < uiModel.mYear || (selectedYear == uiModel.mYear && (selectedMonth < uiModel.mMonth || (selectedMonth == uiModel.mMonth && selectedDay < uiModel.mDay)))) {
                    uiModel.dateValidation = false
                } else {
                    uiModel.dateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateDateDisplay(selectedDate)
                    try {
                        uiModel.calendar!!.setTime(
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            ).parse(selectedDate)
                        )
                        uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        uiModel.dateString = uiModel.dateFormat!!.format(uiModel.calendar!!.getTime())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // Search data must exist here; otherwise the !! throws inside the outer try
                    // and the catch swallows it.
                    viewModel.getAbSearchData()!!.jDate = uiModel.dateString
                }
                if (!uiModel.dateValidation) {
                    showInvalidDateSnackbar()
                } else if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar("You are not connected to internet")
                } else {
                    // Missing network only shows a snackbar; otherwise the chained checks decide,
                    // and handleSearchResult either shows the message or starts the search.
                    if (validateSource() && validateDestination() && validateSourceAndDestination() && validateDates()) {
                        uiModel.search = true
                        uiModel.validationMessage = ""
                    }
                    handleSearchResult(uiModel.validationMessage)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Each call replaces the page listener on the games pager. Only the page index is
     * recorded.
     */
    fun setupDashboard(refresh: Boolean) {
        // Banners are drawn only while attached; the page listener is replaced either way.
        isRefreshing = refresh
        if (activity != null) {
            showBanners(uiModel.completeOfferList)
        }
        gamesPageChangeListener?.let { dataBinding.gamesViewPager.removeOnPageChangeListener(it) }
        gamesPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                uiModel.gamesCurrentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        dataBinding.gamesViewPager.addOnPageChangeListener(gamesPageChangeListener!!)
    }
    fun refreshOnReturn() {
        reloadData()
    }

    // The main screen reports whether a notification came with the initial flags.
    fun updateNotificationBadge(hasNotification: Boolean) {
        uiModel.hasNotification = hasNotification
    }

    // The origin the next search from home reports (as set by the trip-card return path).
    fun setHomePageOrigin(origin: String) {
        currentScreen = origin
    }

    fun onHomeTabSelected() {
        scrollToTop()
    }
    fun showSnackbar(message: String?) {
        // Skipped silently when there is no view or the fragment is detached.
        if (message != null && view != null && isAdded) {
            val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
            snackbar.setAction(
                "Ok"
            ) { actionView -> dismissSnackbar(snackbar, actionView) }
            snackbar.setActionTextColor(Color.RED)
            val snackbarView: View = snackbar.getView()
            snackbarView.setBackgroundColor(Color.DKGRAY)
            val textView =
                snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(Color.YELLOW)
            snackbar.show()
        }
    }


    /**
     * Applies two flags from the initial flags model. isReturnEnabled shows the return row for "1"
     * and hides it when null, empty or "0"; any other value returns and leaves the row as it is.
     * Only when the row is shown does isReturnExpand matter: "1" shows the return dates expanded,
     * anything else collapses them behind a plus icon, and null or empty changes nothing.
     */
    fun updateReturnJourneyVisibility() {
        try {
            if (uiModel.abInitialFlagsModel == null || uiModel.abInitialFlagsModel
                    ?.getIsReturnEnabled() == null || !(uiModel.abInitialFlagsModel
                    ?.getIsReturnEnabled()!!.length > 0)
            ) {
                dataBinding.includedSectionBinding.returnJourneyLayout.setVisibility(View.GONE)
                return
            }
            if (uiModel.abInitialFlagsModel?.getIsReturnEnabled()
                    .equals("0", ignoreCase = true)
            ) {
                dataBinding.includedSectionBinding.returnJourneyLayout.setVisibility(View.GONE)
                return
            } else if (uiModel.abInitialFlagsModel?.getIsReturnEnabled()
                    .equals("1", ignoreCase = true)
            ) {
                dataBinding.includedSectionBinding.returnJourneyLayout.setVisibility(View.VISIBLE)
            } else {
                return
            }
            if (uiModel.abInitialFlagsModel == null || uiModel.abInitialFlagsModel
                    ?.getIsReturnExpand() == null || !(uiModel.abInitialFlagsModel
                    ?.getIsReturnExpand()!!.isNotEmpty())
            ) {
                return
            }
            if (uiModel.abInitialFlagsModel?.getIsReturnExpand()
                    .equals("1", ignoreCase = true)
            ) {
                dataBinding.includedSectionBinding.returnDateLayout.setVisibility(View.VISIBLE)
                dataBinding.includedSectionBinding.returnJourneyTextView.setText(resources.getString(R.string.return_journy))
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                dataBinding.includedSectionBinding.returnJourneyTextView.setPadding(8, 0, 0, 0)
                dataBinding.includedSectionBinding.returnDateDivider.setVisibility(android.view.View.VISIBLE)
            } else {
                dataBinding.includedSectionBinding.returnDateLayout.setVisibility(View.GONE)
                dataBinding.includedSectionBinding.returnDateDivider.setVisibility(android.view.View.GONE)
                dataBinding.includedSectionBinding.returnJourneyTextView.setText(resources.getString(R.string.return_journy))
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_add,
                    0,
                    0,
                    0
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the return row when preferences hold a non-empty return date; it never collapses it.
     */
    fun updateReturnDate() {
        if (AppPreferences.getInstance().rDate != null && AppPreferences.getInstance().rDate.length > 0) {
            dataBinding.includedSectionBinding.returnDateLayout.visibility = View.VISIBLE
            dataBinding.includedSectionBinding.returnJourneyTextView.text = resources.getString(R.string.return_journy)
            dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            dataBinding.includedSectionBinding.returnJourneyTextView.setPadding(8, 0, 0, 0)
            dataBinding.includedSectionBinding.returnDateDivider.setVisibility(android.view.View.VISIBLE)
        }
    }
    /** This method is used for handling the date switching action in the calendar view.
     * It takes the date list of the month, the clicked date position and a
     * boolean which is saying that the click method is from return date selection or not.
     */
    override fun onDatesLoaded(dateList: ArrayList<DateDataModel>, position: Int, isReturn: Boolean) {
        if (!isReturn) {
            uiModel.dateList = dateList
            val abSearchData = viewModel.getAbSearchData()
            // With both dates in the search data the stored journey date is kept (saved again
            // unchanged); otherwise the date at position becomes the journey date, so position
            // must index dateList.
            if (abSearchData?.jDate != null && abSearchData.rdate != null && abSearchData.jDate?.isNotEmpty() == true && abSearchData.rdate?.isNotEmpty() == true) {
                val jDate = AppPreferences.getInstance().jDate
                AppPreferences.getInstance().setJourneyDate(jDate)
                AppPreferences.getInstance().trackEvent("JDate6", jDate)
            } else {
                AppPreferences.getInstance().setJourneyDate(uiModel.dateList!![position].mmddyyyy)
                AppPreferences.getInstance().trackEvent("JDate9", AppPreferences.getInstance().jDate)
            }
            // Search data also takes the current source and destination ids.
            if (viewModel.getAbSearchData() != null) {
                viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
                viewModel.getAbSearchData()?.sourceId = uiModel.sourceId
                viewModel.getAbSearchData()?.destinationId = uiModel.destinationId
            }
            if (uiModel.dateList != null && uiModel.dateList!!.isNotEmpty()) {
                updateMonthLabels(uiModel.dateList!!, false)
            }
        } else {
            uiModel.otherDateList = dateList
        }
    }

    /**
     * Date tap on either strip. On the onward strip a tap whose view tag equals position updates
     * the labels, creates search data if needed and rebuilds the return dates from the new journey
     * date. On the return strip the tapped date becomes the return date when getDaysBetween of the
     * stored journey and return dates is not negative, and the return labels follow.
     */
    override fun onDateClicked(view: View, dateList: ArrayList<DateDataModel>, position: Int, isReturn: Boolean) {
        if (!isReturn) {
            uiModel.dateList = dateList
            // The tag holds the cell's position as text; a non-numeric tag throws
            // NumberFormatException.
            val goTag = view.tag.toString().toInt()
            if (goTag == position) {
                if (uiModel.dateList != null && uiModel.dateList!!.isNotEmpty()) {
                    updateMonthLabels(uiModel.dateList!!, false)
                }
                if (viewModel.getAbSearchData() == null) {
                    viewModel.setAbSearchData(ABSearchData())
                    viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
                }
                refreshOtherDates()
            }
            // If the tag did not match the position and abSearchData was never created, no event
            // is tracked.
            if (viewModel.getAbSearchData()?.jDate != null) {
                trackEvent("bus_home_departure_date")
            }
        } else {
            uiModel.otherDateList = dateList
            val daysBetweenDates = AppPreferences.getInstance().getDaysBetween(AppPreferences.getInstance().jDate, AppPreferences.getInstance().rDate)
            // When getDaysBetween reports a negative value nothing is stored, and the event below
            // fires only if an earlier return date is still set.
            if (daysBetweenDates >= 0L) {
                viewModel.getAbSearchData()?.apply {
                    val returnPosition = view.tag.toString().toInt()
                    rdate = dateList[returnPosition].mmddyyyy
                }
                uiModel.is_returnDateSelected = true

                showMonthYear(position, true)
            }
            if (viewModel.getAbSearchData()?.rdate != null) {
                trackEvent("bus_home_return_date")
            }
        }
    }

    /**
     * Re-applies new arguments to a live fragment. A bundle with clearStations 0 or absent loads
     * the same fields as onCreateView and fills the panel when source id, destination id and
     * journey date are all present. A null bundle or a non-zero clearStations resets the route,
     * flags and labels to their prompts. Trips reload in both cases.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun updateArguments(bundle: Bundle?) {
        val clearStations = bundle?.getInt("clearStations", 0) ?: 0

        if (bundle != null && clearStations == 0) {
            viewModel.setAbSearchData(bundle.getSerializable("searchBundle") as ABSearchData?)
            uiModel.abHireBusSearchBundle = bundle.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?
            uiModel.fromBookAgain = bundle.getString(getString(R.string.bookagain))
            uiModel.fromBookReturn = bundle.getString(getString(R.string.bookreturn))
            uiModel.fromSearchPageOrigin = bundle.getString("fromSearchPageOrigin")
            uiModel.isFromHotelBooking = bundle.getString(getString(R.string.is_from_hotel))
            uiModel.isFromHireBusBooking = bundle.getString(getString(R.string.is_from_hirebus))
            uiModel.isFromTrainBooking = bundle.getString(getString(R.string.is_from_train))
            uiModel.fromStationName = bundle.getString("fromStationName")
            uiModel.toStationName = bundle.getString("toStationName")
            uiModel.fromStationCode = bundle.getString("fromStationCode")
            uiModel.toStationCode = bundle.getString("toStationCode")
            uiModel.fromStationKey = bundle.getString("fromStationKey")
            uiModel.toStationKey = bundle.getString("toStationKey")
            uiModel.isRentalsEnabled = bundle.getBoolean("isRentalsEnabled")
            uiModel.offerData = bundle.getString("pp")
            // onwardJourneyAbSearchData is set to the same object as viewModel.getAbSearchData(). If
            // that object is replaced below, this link is not updated.
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.getAbSearchData()
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = bundle.getString("failure")
            uiModel.onwardReturn = bundle.getString("onwardReturn")
            uiModel.abInitialFlagsModel = bundle.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            uiModel.abInitiateAppResponse = bundle.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            updateReturnDate()
            updateReturnJourneyVisibility()
            uiModel.popularCitiesList = bundle.getStringArrayList("popularCities")
            uiModel.recentlySearchedCitiesList = bundle.getStringArrayList("searchedCities")
            // All three must be present; otherwise search data is replaced by an empty one with
            // blank names.
            if (viewModel.getAbSearchData()?.sourceId != null && viewModel.getAbSearchData()?.destinationId != null && viewModel.getAbSearchData()?.jDate != null) {
                uiModel.selectedCompleteDateString = viewModel.getAbSearchData()?.jDate
                populateSearchData(viewModel.getAbSearchData())
            } else {
                viewModel.setAbSearchData(ABSearchData())
                viewModel.getAbSearchData()?.destinationName = ""
                viewModel.getAbSearchData()?.sourceName = ""
            }
            // The notification flag is read from the bundle argument.
            uiModel.hasNotification = bundle.getBoolean("hasNotification")
            bundle.getBoolean("isUserLoggedIn")
        } else {
            viewModel.setAbSearchData(null)
            uiModel.abHireBusSearchBundle = null
            uiModel.fromBookAgain = null
            uiModel.fromBookReturn = null
            uiModel.fromSearchPageOrigin = null
            uiModel.isFromHotelBooking = null
            uiModel.isFromHireBusBooking = null
            uiModel.isFromTrainBooking = null
            uiModel.fromStationName = null
            uiModel.toStationName = null
            uiModel.fromStationCode = null
            uiModel.toStationCode = null
            uiModel.fromStationKey = null
            uiModel.toStationKey = null
            uiModel.source = null
            uiModel.sourceId = null
            uiModel.stateName = null
            uiModel.stateCode = null
            uiModel.stateDestinationName = null
            uiModel.stateDestinationCode = null
            uiModel.destinationId = null
            uiModel.destination = null
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.getAbSearchData()
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = null
            uiModel.onwardReturn = null
            uiModel.abInitialFlagsModel = null
            uiModel.abInitiateAppResponse = null
            uiModel.recentlySearchedCitiesList = null
            uiModel.popularCitiesList = null
            uiModel.selectedCompleteDateString = null
            // Labels go back to prompt text and the secondary colour, which validateSource and
            // validateDestination treat as unset.
            dataBinding.includedSectionBinding.sourceTextView.text = resources.getText(R.string.source_prompt)
            dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.includedSectionBinding.sourceClearImageView.visibility = View.GONE
            dataBinding.includedSectionBinding.destinationTextView.text = resources.getText(R.string.destination_prompt)
            dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.includedSectionBinding.destinationClearImageView.visibility = View.GONE
            updateDateDisplay(uiModel.dateString)
        }
        // Trips reload for both outcomes.
        reloadData()
    }

    // this fun is used to update the date display logic
    fun updateDateDisplay(dateString: String?) {
        // A null date leaves the display as it is. The date must be yyyy-MM-dd; parse errors are
        // caught and leave the old labels.
        if (dateString != null) {
            var date = dateString
            // Book-return arrival: the journey date moves one day past the stored one, is selected
            // on the strip, the origin becomes booking_success_return and the flag is cleared, so
            // this happens once.
            if (uiModel.fromBookReturn != null && uiModel.fromBookReturn.equals(getString(R.string.bookreturn), ignoreCase = true)) {
                try {
                    val returnDate = AppPreferences.getInstance().addDaysToDate(AppPreferences.getInstance().jDate, 1)
                    AppPreferences.getInstance().setJourneyDate(returnDate)
                    viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
                    selectDate(returnDate)
                    date = returnDate
                    currentScreen = "booking_success_return"
                    uiModel.fromBookReturn = null
                    dataBinding.includedSectionBinding.dateContainerView.performClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            uiModel.selectedDateString = date
            uiModel.dateValidation = true
            uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                @Suppress("DEPRECATION")
                uiModel.calendar!!.time = uiModel.dateFormat!!.parse(date)
                // Example: "<year>-03-05" shows day "05", the weekday name followed by a comma,
                // and month text "Mar <year>".
                uiModel.dateFormat = SimpleDateFormat("yy-MMMM-dd", Locale.US)
                val selectedDate = uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.time))
                uiModel.currentDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                uiModel.dateFormat = SimpleDateFormat("yyyy-MMM-dd", Locale.US)
                uiModel.selectedDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                uiModel.dateFormat = SimpleDateFormat("EEEE", Locale.US)
                uiModel.weekdayString = uiModel.dateFormat!!.format(selectedDate)
                // selectedDateString is in yyyy-MMM-dd form here, so its parts are year, short
                // month and day.
                val dates = uiModel.selectedDateString!!.split("-").toTypedArray()
                dataBinding.includedSectionBinding.dayTextView.text = dates[2]
                dataBinding.includedSectionBinding.weekdayTextView.text = "${uiModel.weekdayString},"
                dataBinding.includedSectionBinding.monthYearTextView.text = "${dates[1]} ${dates[0]}"
                dataBinding.includedSectionBinding.dayTextView.invalidate()
                dataBinding.includedSectionBinding.weekdayTextView.invalidate()
                dataBinding.includedSectionBinding.monthYearTextView.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // selectedDateString and currentDateString end in yyyy-MM-dd form, which
            // syncCalendarDate and the search fields rely on.
            uiModel.dateFormat = SimpleDateFormat("yyyy-MMM-dd", Locale.US)
            try {
                @Suppress("DEPRECATION")
                uiModel.calendar!!.time = uiModel.dateFormat!!.parse(uiModel.selectedDateString)
                uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                uiModel.currentDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                uiModel.selectedDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets up both date strips: computes the last bookable date, sets today's dateString from the
     * server date or the device clock, fills dateList from today and otherDateList from the stored
     * journey date (or today) inside a view-model coroutine, wires both strips, and sets the month
     * and year labels from each list's first entry.
     */
    fun bindDateLayout() {
        val calendar: Calendar = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().parseCalendar(
                AppPreferences.getInstance().serverDate,
                "yyyy-MM-dd"
            )
        } else {
            Calendar.getInstance()
        }
        val date = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        // Last bookable date: today plus the allowed number of future booking days
        val futureDays: String = AppPreferences.getInstance().futureBookingDays
        // The lenient Calendar carries the overflow into later months: set(year, month, 28 + 60)
        // asks for day 88 of the month, which lands 60 days after day 28.
        calendar[year, month] = date + futureDays.toInt()
        AppPreferences.getInstance().trackEvent(
            "currentTimeHome",
            "" + System.currentTimeMillis()
        )
        var formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        uiModel.futureFormattedDate = formattedDate
        var currentDate = (if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().parseCalendar(
                AppPreferences.getInstance().serverDate,
                "yyyy-MM-dd"
            )
        } else {
            Calendar.getInstance()
        }).time

        var format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The server date is used as dateString as stored, so it must already be in yyyy-MM-dd
        // form.
        if (AppPreferences.getInstance().serverDate != null) {
            uiModel.dateString = (AppPreferences.getInstance().serverDate)
        } else {
            uiModel.dateString = (format.format(currentDate))
        }

        if (isAdded()) {
            if (!::viewModel.isInitialized) {
                viewModel = ViewModelProvider(this).get(ABMainFragmentViewModel::class.java)
            }
        }

        if (isAdded()) {
            // Both lists are built in the view model's scope and run on the main thread.
            viewModel.viewModelScope.launch {
                try {
                    uiModel.dateList =
                        viewModel.getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)
                    var date = AppPreferences.getInstance().getJDate();
                    if (date != null && date.length > 0) {
                        uiModel.otherDateList =
                            viewModel.getDatesBetween(date, uiModel.futureFormattedDate)
                    } else {
                        uiModel.otherDateList =
                            viewModel.getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            setupDateList();


            setupReturnDateList();
            // Labels are set only when otherDateList is non-empty, and dateList's first entry is
            // read too, so both lists are expected to be filled together.
            if (uiModel.otherDateList != null && uiModel.otherDateList!!.size > 0) {


                dataBinding.includedSectionBinding.labelTextView.setText(uiModel.dateList!![0].monthName.uppercase(Locale.getDefault()))
                dataBinding.includedSectionBinding.extraLinearLayout.setText(("" + uiModel.dateList!![0].year))
                dataBinding.includedSectionBinding.detailsLinearLayout.setText(
                    uiModel.otherDateList!![0].monthName.uppercase(Locale.getDefault())
                )
                dataBinding.includedSectionBinding.priceTextView.setText(("" + uiModel.otherDateList!![0].year))
            }
        }


    }

    /**
     * Passes the request code on to the permission handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e(TAG, "onActivityResult requestCode " + requestCode)
        Log.e(TAG, "onActivityResult resultCode " + resultCode)
        permissionHandler.requestPermissions(requestCode, null)
    }

    /**
     * Central click handler for the panel views and banners, chosen by view id. City pickers,
     * calendars and the return header open screens through the activity's result launcher; swap
     * and search run the validation chain first.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sourceLayout -> {
                viewModel.mSearchClickedType = "source"
                trackEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                // Search data is created if missing and given the displayed date, so the city
                // picker receives the current journey date.
                if (viewModel.getAbSearchData() == null) {
                    viewModel.setAbSearchData(ABSearchData())
                }
                if (uiModel.selectedDateString != null) {
                    viewModel.getAbSearchData()?.jDate = uiModel.selectedDateString
                }
                uiModel.type = getString(R.string.source)
                if (dataBinding.includedSectionBinding.dateValidationTextView.visibility == View.VISIBLE) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility = View.GONE
                }
                uiModel.bundle = Bundle()
                uiModel.bundle!!.putString("TAG", TAG)
                uiModel.bundle!!.putString("type", uiModel.type)
                uiModel.bundle!!.putString("source", uiModel.source)
                uiModel.bundle!!.putString("sourceId", uiModel.sourceId)
                uiModel.bundle!!.putString("destinationId", uiModel.destinationId)
                uiModel.bundle!!.putString("destination", uiModel.destination)
                uiModel.bundle!!.putString("stateName", uiModel.stateName)
                uiModel.bundle!!.putString("stateCode", uiModel.stateCode)
                uiModel.bundle!!.putBoolean("isSource", true)
                uiModel.bundle!!.putBoolean("isDestination", false)
                uiModel.bundle!!.putSerializable("searchBundle", viewModel.getAbSearchData())
                uiModel.bundle!!.putStringArrayList("popularCities",uiModel.popularCitiesList)
                uiModel.bundle!!.putStringArrayList("searchedCities",uiModel.recentlySearchedCitiesList)
                // The picker's result comes back to the activity's activityResultLauncher, not to
                // this fragment.
                val sourceSelectionScreen = Intent(activity, ABCitySelectionActivity::class.java)
                sourceSelectionScreen.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(sourceSelectionScreen)
            }

            // Clears the return trip: selection, preferences, search data rdate and the expanded
            // return section.
            R.id.clearDateSelectionTextView -> {
                resetSelectedDate()
                uiModel.is_returnDateSelected = false
                AppPreferences.getInstance().setReturnDate(null)
                if (viewModel.getAbSearchData() == null) {
                    viewModel.setAbSearchData(ABSearchData())
                }
                viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().getJDate()
                viewModel.getAbSearchData()?.sourceId = uiModel.sourceId
                viewModel.getAbSearchData()?.destinationId = uiModel.destinationId
                viewModel.getAbSearchData()?.stateName = uiModel.stateName
                viewModel.getAbSearchData()?.stateCode = uiModel.stateCode
                viewModel.getAbSearchData()?.rdate = null
                // The return header is clicked programmatically first; the lines after it hide the
                // section it opens and restore the plus icon.
                dataBinding.includedSectionBinding.returnJourneyTextView.performClick()
                dataBinding.includedSectionBinding.returnSectionLayout.visibility = View.GONE
                dataBinding.includedSectionBinding.returnDetailsLayout.visibility = View.GONE
                dataBinding.includedSectionBinding.returnJourneyTextView.text =
                    resources.getString(R.string.return_journy)
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_add, 0, 0, 0
                )
                if (dataBinding.includedSectionBinding.dateValidationTextView.text.toString()
                        .equals(resources.getString(R.string.date_validation_new), ignoreCase = true)
                ) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility =
                        View.GONE
                }
                uiModel.is_returnSectionClosed = true
            }

            R.id.twowayImageView -> {
                uiModel.is_destinationSwap = true
                // The swap only runs when both ends are set and differ; otherwise the message from
                // the first failing check is shown.
                if (validateSource() && validateDestination() && validateSourceAndDestination()) {
                    uiModel.search = true
                    uiModel.validationMessage = ""
                }
                if (!uiModel.search) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility = View.VISIBLE
                    dataBinding.includedSectionBinding.dateValidationTextView.text = uiModel.validationMessage
                } else {
                    // Labels are read before swapping, so uiModel.source and destination hold the
                    // old ends; ids and state fields are swapped pairwise, then the labels are
                    // written crosswise and read back, leaving every field on the new ends.
                    uiModel.source = dataBinding.includedSectionBinding.sourceTextView.text.toString()
                    uiModel.destination = dataBinding.includedSectionBinding.destinationTextView.text.toString()
                    val lTempS = uiModel.sourceId
                    val lTempD = uiModel.destinationId
                    uiModel.destinationId = lTempS
                    uiModel.sourceId = lTempD
                    val lTempSName = uiModel.stateName
                    val lTempSCode = uiModel.stateCode
                    uiModel.stateName = uiModel.stateDestinationName
                    uiModel.stateCode = uiModel.stateDestinationCode
                    uiModel.stateDestinationName = lTempSName
                    uiModel.stateDestinationCode = lTempSCode
                    dataBinding.includedSectionBinding.sourceTextView.text = uiModel.destination
                    dataBinding.includedSectionBinding.destinationTextView.text = uiModel.source
                    dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))
                    uiModel.source = dataBinding.includedSectionBinding.sourceTextView.text.toString()
                    uiModel.destination = dataBinding.includedSectionBinding.destinationTextView.text.toString()
                    if (viewModel.getAbSearchData() == null) {
                        viewModel.setAbSearchData(ABSearchData())
                    }
                    viewModel.getAbSearchData()?.sourceName = uiModel.source
                    viewModel.getAbSearchData()?.destinationName = uiModel.destination
                    viewModel.getAbSearchData()?.sourceId = uiModel.sourceId
                    viewModel.getAbSearchData()?.destinationId = uiModel.destinationId
                    viewModel.getAbSearchData()?.stateName = uiModel.stateName
                    viewModel.getAbSearchData()?.stateCode = uiModel.stateCode
                    viewModel.getAbSearchData()?.stateDestinationName = uiModel.stateDestinationName
                    viewModel.getAbSearchData()?.stateDestinationCode = uiModel.stateDestinationCode
                    trackEvent("bus_swapped")
                }
            }

            R.id.destinationLayout -> {
                viewModel.mSearchClickedType = "destination"
                trackEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                if (viewModel.getAbSearchData() == null) {
                    viewModel.setAbSearchData(ABSearchData())
                }
                if (uiModel.selectedDateString != null) {
                    viewModel.getAbSearchData()?.jDate = uiModel.selectedDateString
                }
                uiModel.type = getString(R.string.destination)
                if (dataBinding.includedSectionBinding.dateValidationTextView.visibility == View.VISIBLE) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility = View.GONE
                }
                uiModel.bundle = Bundle()
                uiModel.bundle?.putString("TAG", TAG)
                uiModel.bundle?.putString("type", uiModel.type)
                uiModel.bundle?.putString("source", uiModel.source)
                uiModel.bundle?.putString("destination", uiModel.destination)
                uiModel.bundle?.putBoolean("isSource", false)
                uiModel.bundle?.putBoolean("isDestination", true)
                uiModel.bundle?.putString("sourceId", uiModel.sourceId)
                uiModel.bundle?.putString("destinationId", uiModel.destinationId)
                uiModel.bundle?.putSerializable("searchBundle", viewModel.getAbSearchData())
                uiModel.bundle?.putStringArrayList("popularCities",uiModel.popularCitiesList)
                uiModel.bundle?.putStringArrayList("searchedCities",uiModel.recentlySearchedCitiesList)
                val destinationSelectionScreen = Intent(activity, ABCitySelectionActivity::class.java)
                destinationSelectionScreen.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(destinationSelectionScreen)
            }

            // The calendar result is handled by the activity's launcher.
            R.id.dateLayout -> {
                val calendarScreen = Intent(activity, ABCalenderActivity::class.java)

                (requireActivity() as ABMainActivity).activityResultLauncher.launch(calendarScreen)
            }

            // Expanding the return section rebuilds the return strip each time.
            R.id.tv_return_journey_header -> {
                uiModel.is_returnSectionExpanded = true
                dataBinding.includedSectionBinding.returnSectionLayout.visibility = View.VISIBLE
                dataBinding.includedSectionBinding.returnJourneyTextView.text =
                    resources.getString(R.string.return_journy)
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                dataBinding.includedSectionBinding.returnJourneyTextView.setPadding(8, 0, 0, 0)
                dataBinding.includedSectionBinding.returnDetailsLayout.visibility = View.VISIBLE
                setupReturnDateList()
                trackEvent("bus_home_return_expand")
            }

            R.id.lrt_return_monthyear -> {
                val returnCalenderScreen = Intent(activity, ABCalenderActivity::class.java)
                // uiModel.bundle must be non-null; it holds the arguments or the last bundle built
                // by a city or rental tap. The source-of-selection key tells the calendar and
                // applyDateSelection which date is being picked.
                uiModel.bundle!!.putString(
                    resources.getString(R.string.source_of_selection),
                    resources.getString(R.string.from_return_journy)
                )

                returnCalenderScreen.putExtras(uiModel.bundle!!)
                AppPreferences.getInstance()
                    .setSourceOfSelection(resources.getString(R.string.from_return_journy))
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(returnCalenderScreen)
            }

            R.id.lrt_onward_monthyear -> {
                val returnCalenderScreen = Intent(activity, ABCalenderActivity::class.java)
                uiModel.bundle!!.putString(
                    resources.getString(R.string.source_of_selection),
                    resources.getString(R.string.from_onward_journy)
                )
                returnCalenderScreen.putExtras(uiModel.bundle!!)
                AppPreferences.getInstance()
                    .setSourceOfSelection(resources.getString(R.string.from_onward_journy))
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(returnCalenderScreen)
            }

            // A search with no network only shows a snackbar.
            R.id.searchButton -> {
                // The validation chain only runs with network.
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar(getString(R.string.no_internet_connection))
                } else {
                    if (validateSource() && validateDestination() && validateSourceAndDestination() && validateDates()) {
                        uiModel.search = true
                        uiModel.validationMessage = ""
                    }
                    handleSearchResult(uiModel.validationMessage)
                }
            }

            R.id.gamificationBanner -> onGamificationBannerClick()

            R.id.homePageBanner -> openRedirectUrl()

            R.id.homePaeBannerLinearLayout -> openRedirectUrl()

            // openBannerRedirect sets the view tag before the event is posted, and the event
            // handler reads that tag.
            R.id.lottieHomePageBannerAnimationView -> {
                openBannerRedirect()
                trackEvent("bus_home_highlight_banner")
            }
        }
    }
    /**
     * Registers the payment-screen result callback here, since activity result launchers must be
     * registered before the fragment is started. A resume_pending_bookings status refreshes
     * pending-booking counts for all businesses or the current one; a resume_success_bookings
     * status moves to the bookings tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiModel.resumeBookingPaymentScreenNavigationResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val isResUme =
                    data?.getStringExtra(PaymentOptionsBaseFragment.RESUME_PAYMENT_STATUS)
                if (isResUme.equals(PaymentOptionsBaseFragment.resume_pending_bookings)) {
                    // With all native LOBs allowed one count covers all; otherwise only bus or
                    // hotel mode refresh their own count, and other modes do nothing.
                    if (LobManager.allowAllNativeLOBS()) {
                        // Apply for all LOBs
                        viewModel.getPendingBookingsCount()
                    } else if (AppPreferences.getInstance().businessMode.equals("bus", ignoreCase = true)) {
                        viewModel.getBusPendingBookingsCount()
                    } else if (AppPreferences.getInstance().businessMode.equals("hotel", ignoreCase = true)) {
                        viewModel.getHotelPendingBookingsCount()
                    }

                } else if (isResUme.equals(PaymentOptionsBaseFragment.resume_success_bookings)) {
                    if (LobManager.allowAllNativeLOBS()) {
                        // Apply for all LOBs
                        if (bottomNavigation != null) {
                            bottomNavigation?.setVisibility(View.VISIBLE)

                        }
                        // The bottom tabs are shown and the home layout hidden before switching to
                        // the bookings tab.
                        activity?.findViewById<FrameLayout>(R.id.homeScreenLayout)?.visibility =
                            View.GONE
                        showMyActivityDialog()
                    } else if (AppPreferences.getInstance().businessMode.equals("bus", ignoreCase = true)) {
                        redirectToBusBookings()

                    } else if (AppPreferences.getInstance().businessMode.equals("hotel", ignoreCase = true)) {
                        redirectToHotelBookings()

                    }
                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order: binding and view models, observers, default state,
     * static images and click listeners, calendar, date strings, option tiles, arguments, banners,
     * date strips, stored date, first trip load and connectivity listener. uiModel.calendar is set
     * before syncCalendarDate and the date methods that use it with !!, and observers are
     * registered before the offer and trip loads are requested.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        // Get the binding
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_abmain, container, false)
        // Get reference to the ViewModel associated with this fragment
        viewModel = ViewModelProvider(this).get(ABMainFragmentViewModel::class.java)

        // Only assigned with an activity present; observeViewModel reads it.
        if (activity != null) sharedViewModel =
            ViewModelProvider(requireActivity()).get(ABMainFragmentSharedViewModel::class.java)// ViewModel instance
        // Loads recent search data; its observer fills the panel only if no source is set by then.
        viewModel.loadRecentSearchData()
        // A first handler so onActivityResult and the permission callbacks have an instance before
        // any request.
        permissionHandler = PermissionHandler(null, this)
        observeViewModel()
        AppPreferences.getInstance().trackScreenHit("Search For Bus Tickets")

        // Search data starts empty and is replaced below when the arguments carry one.
        viewModel.setAbSearchData(ABSearchData())
        uiModel.selectedCompleteDateString = null
        uiModel.isOffer_viewed = false
        // Reset per view so bus_home is tracked once for each new view.
        uiModel.isBusHomeTriggered = false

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
            // Loaded but kept invisible.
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
        // These sections stay hidden until their data arrives.
        dataBinding.bottomLinearLayout.setVisibility(View.GONE)
        dataBinding.headerRelativeLayout.setVisibility(View.GONE)
        dataBinding.footerTextView.setVisibility(View.GONE)
        dataBinding.actionLinearLayout.setVisibility(View.GONE)

        // All these views route to onClick; ids without a branch there do nothing.
        dataBinding.includedSectionBinding.sourceLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.searchButton.setOnClickListener(this)
        dataBinding.includedSectionBinding.destinationLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.dateLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.returnDateLayout.setOnClickListener(this)
        dataBinding.includedSectionBinding.twowayImageView.setOnClickListener(this)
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


        // The server date wins over the device clock when preferences hold one.
        if (AppPreferences.getInstance().serverDate != null) uiModel.calendar =
            AppPreferences.getInstance().parseCalendar(
                AppPreferences.getInstance().serverDate,
                "yyyy-MM-dd"
            ) else uiModel.calendar = Calendar.getInstance()

        // Fresh onward/return holder for this view; the argument block below links it to the
        // search data.
        uiModel.onwardReturnJourneySearchData = ABSearchBundle()
        // Get the view width to set the width of the first and last views
        val size = Point()
        activity?.windowManager?.defaultDisplay?.getSize(size)


        uiModel.deviceWidth = size.x

        // Month-year label width: 20% of the screen width, e.g. 216 px on a 1080 px screen.
        uiModel.monthYearViewWidth = (uiModel.deviceWidth.toDouble() * 0.20).toInt()


        AppPreferences.getInstance()
            .trackEvent("bw", "" + uiModel.monthYearViewWidth)

        val scale = resources.displayMetrics.density
        // Selected date cell size: 30 dp in pixels, e.g. 90 px at density 3.0.
        uiModel.selectedDatePixel = (30 * scale)
        uiModel.pixelDifference = (0 * scale)
        activity?.invalidateOptionsMenu()
        // Needs uiModel.calendar from just above.
        syncCalendarDate()

        // Defaults first, so renderOtherBusinessOptions has tiles even when preferences hold no
        // option list.
        populateOtherBusinessOptions()
        renderOtherBusinessOptions(null, null, null)
        // The arguments bundle becomes uiModel.bundle and later gets extra keys from the calendar
        // taps.
        uiModel.bundle = arguments
        if (uiModel.bundle != null) {
            viewModel.setAbSearchData(uiModel.bundle!!.getSerializable("searchBundle") as ABSearchData?)
            uiModel.abHireBusSearchBundle =
                uiModel.bundle!!.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?
            uiModel.fromBookAgain = uiModel.bundle!!.getString(getString(R.string.bookagain))
            uiModel.fromSetReminder = uiModel.bundle!!.getString(getString(R.string.set_reminder))
            uiModel.fromSetReminderOrderId = uiModel.bundle!!.getString("order_id")

            uiModel.fromBookReturn = uiModel.bundle!!.getString(getString(R.string.bookreturn))
            uiModel.fromSearchPageOrigin = uiModel.bundle!!.getString("fromSearchPageOrigin")
            uiModel.isFromHotelBooking =
                uiModel.bundle!!.getString(getString(R.string.is_from_hotel))
            uiModel.isFromHireBusBooking =
                uiModel.bundle!!.getString(getString(R.string.is_from_hirebus))
            uiModel.isFromTrainBooking =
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
            if (uiModel.onwardReturnJourneySearchData != null) uiModel.onwardReturnJourneySearchData!!.onwardJourneyAbSearchData =
                viewModel.getAbSearchData()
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
            // Only a complete route with date is shown; otherwise search data is replaced by an
            // empty one with blank names.
            if (viewModel.getAbSearchData()?.sourceId != null && viewModel.getAbSearchData()?.destinationId != null && viewModel.getAbSearchData()?.jDate != null) {


                if (viewModel.getAbSearchData()?.jDate != null) {

                    uiModel.selectedCompleteDateString =
                        viewModel.getAbSearchData()?.jDate
                }
                populateSearchData(viewModel.getAbSearchData()!!)
            } else {
                viewModel.setAbSearchData(ABSearchData())
                viewModel.getAbSearchData()?.destinationName = ""
                viewModel.getAbSearchData()?.sourceName = ""
            }
            uiModel.hasNotification = uiModel.bundle!!.getBoolean("hasNotification")

        } else {
            // No arguments: the panel shows today's date.
            updateDateDisplay(uiModel.dateString)
        }
        showShareItGamesSection()



        // A stored journey date overrides the display whenever search data has one.
        if (viewModel.getAbSearchData()?.jDate != null && AppPreferences.getInstance().jDate != null) {
            updateDateDisplay(AppPreferences.getInstance().jDate)
        }

        // A non-empty failure argument starts a search right away; when it equals BaseActivity.TAG
        // the origin is bus_failed_booking.
        if (uiModel.failure != null && !TextUtils.isEmpty(
                uiModel.failure
            )
        ) {
            if (uiModel.failure.equals(BaseActivity.TAG, ignoreCase = true)) {
                viewModel.setOrigin("bus_failed_booking")
            }
            dataBinding.includedSectionBinding.searchButton.performClick()
        }


        // Offers arrive through getOffersLiveData and go on to handleOffers.
        viewModel.callGetAllOffersApi()

        (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "HomePage"
        // The origin defaults to HomePage; book-again overrides it, and book-return or the search
        // page origin override that in turn.
        if (uiModel.fromBookAgain != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "bus_failed_booking"
            viewModel.setOrigin("fromBookAgain")
        }
        if (uiModel.fromBookReturn != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "fromBookReturn"
            viewModel.setOrigin("fromBookReturn")
        } else if (uiModel.fromSearchPageOrigin != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = uiModel.fromSearchPageOrigin
            viewModel.setOrigin(uiModel.fromSearchPageOrigin)
        }
        AppPreferences.getInstance().businessMode = "bus"
        // Search validation starts clean for each new view.
        resetSearchState()
        bindBanner()
        bindTopBanner()
        updateGamificationBanner()
        // The date strips depend on uiModel.calendar and dateString set above.
        bindDateLayout()
        // Acts only when the arguments carry the reminder marker and an order id.
        bindReminderBottomsheet()

        // Re-apply the stored journey date when a return date or a journey date is present
        if (viewModel.getAbSearchData() != null) {
            // Both branches store the search data's journey date and apply it; the first copies it
            // even when empty.
            if (AppPreferences.getInstance().rDate != null && AppPreferences.getInstance().rDate.isNotEmpty()) {
                AppPreferences.getInstance().setJourneyDate(viewModel.getAbSearchData()?.jDate)
                applyDateSelection(AppPreferences.getInstance().jDate)
            } else if (viewModel.getAbSearchData()?.jDate?.isNotEmpty() == true) {
                AppPreferences.getInstance().setJourneyDate(viewModel.getAbSearchData()?.jDate)
                applyDateSelection(AppPreferences.getInstance().jDate)
            }
        }

        // The bottom section opens the offers screen.
        dataBinding.bottomSectionLinearLayout.setOnClickListener { onOffersClick(this, it); }

        // First trip load; the trip observers build the cards.
        reloadData()


        // The listener is removed in onDestroy.
        internetChecker = ConnectivityMonitor.getInstance()
        internetChecker?.addListener(this)
        // The view model's rb close count starts at 0 for each new view.
        viewModel.setRbCloseCount(0)


        return dataBinding.root
    }

	private var screenName: String = "homepage"

	/**
	 * Releases the auto-scroll view and detaches the connectivity listener and the status
	 * receiver. It runs after the view is gone, so dataBinding still refers to the last view.
	 */
	override fun onDestroy() {
		super.onDestroy()
		dataBinding.autoScrollView.release()
		internetChecker?.removeListener(this)
		context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(networkReceiver) }
	}

	override fun onPause() {
		super.onPause()
	}

	/**
	 * Forwards results to the handler, which runs the grant, deny or never-ask callback set in
	 * requestPermissionFor.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		permissionHandler.onPermissionResult(requestCode, permissions)
	}

	/**
	 * Order: recent search and any pending trip reload first, then the panel's date and return
	 * row, the activity hook, and last the resume card and gamification banner. The search button
	 * is made clickable again on each resume.
	 */
	override fun onResume() {
		reloadState()
		applyPendingUpdates()
		AppPreferences.getInstance().trackEvent("abMain", "onResumeCalled")
		refreshSearchViews()
		val mainActivity: BaseActivity? = activity as ABMainActivity?
		mainActivity?.onFragmentResumed()
		refreshScreenData()
		dataBinding.searchButton.isClickable = true
		super.onResume()
	}

	// Reloads the stored recent search; searchDataLiveData fills the panel when no source is set.
	private fun reloadState() {
		viewModel.loadRecentSearchData()
	}

	// A trip reload asked for while the screen was away runs once on return.
	private fun applyPendingUpdates() {
		if (pendingRefresh) {
			pendingRefresh = false
			reloadData()
		}
	}

	// The journey date and the return row may have changed on another screen.
	private fun refreshSearchViews() {
		syncCalendarDate()
		updateReturnDate()
		updateReturnJourneyVisibility()
	}

	/**
	 * The resume card and gamification banner can change while the screen is away, so both are
	 * rebound on every resume.
	 */
	private fun refreshScreenData() {
		bindResumeBooking()
		updateGamificationBanner()
	}

	// Clears the result of an earlier search validation, so a new view starts unvalidated.
	private fun resetSearchState() {
		uiModel.search = false
		uiModel.dateValidation = false
		uiModel.validationMessage = ""
	}

	/**
	 * Null arguments make both binders read their banners from preferences.
	 */
	private fun bindBanner() {
		bindBannerList(null)
		bindBottomBannerImage(null)
	}

	/**
	 * Null makes bindBannerImage read the stored Lottie banner.
	 */
	private fun bindTopBanner() {
		bindBannerImage(null)
	}

	// The banner carries only an image (no target), as on the wallet tab, whose tap does nothing.
	private fun onGamificationBannerClick() {
	}

	// My activity: the bookings tab lists the bookings of every business.
	private fun showMyActivityDialog() {
		redirectToBusBookings()
	}

	/**
	 * Selects tab index 2 and shows it; does nothing when there is no activity.
	 */
	private fun redirectToBusBookings() {
		val mainActivity = activity as ABMainActivity? ?: return
		mainActivity.binding.mainContent.tabLayout.getTabAt(2)?.select()
		mainActivity.showTab(2)
	}

	/**
	 * Hotel bookings use the same tab.
	 */
	private fun redirectToHotelBookings() {
		redirectToBusBookings()
	}

	/**
	 * Shows the home-page action banners in a horizontal list sized by the screen width; without
	 * an argument the stored banner is used. A null or disabled banner, or one without banners,
	 * hides the list.
	 */
	fun bindBannerList( banner: HomePageBanner? ) {
		var activeBanner:HomePageBanner? = banner;
		if(activeBanner == null) {
			activeBanner = AppPreferences.getInstance().homePageBanner;
		}
		try {
			dataBinding.secondRecyclerView.removeAllViews();
			if( activeBanner != null && activeBanner.isEnable && activeBanner.banners != null && activeBanner.banners.size > 0){
				dataBinding.secondRecyclerView.visibility = View.VISIBLE
				activeBanner.banners?.let {
					if (it.isNotEmpty()) {
						val homePageActionAdapter = HomePageActionAdapter()
						dataBinding.secondRecyclerView.adapter = homePageActionAdapter
						dataBinding.secondRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
						requireContext().resources?.displayMetrics?.let { displayMetrics ->
							val screenWidth = displayMetrics.widthPixels
							homePageActionAdapter.setData(it, screenWidth)
						}
					}
				}
			}else{
				dataBinding.secondRecyclerView.visibility = View.GONE;
			}
		}catch (e:Exception){
			e.printStackTrace();
		}
	}

	/**
	 * Applies a date after a calendar return or a restore. With both journey and return dates in
	 * search data, both strips are selected from preferences. Otherwise the stored source of
	 * selection decides: onward sets the journey date (the next day for book-return), return sets
	 * the return date, and neither falls back to the stored journey date or today. A null argument
	 * does nothing; errors are only tracked.
	 */
	fun applyDateSelection(lastClickedDate: String?) {
		if (lastClickedDate != null) {
		try {
			if(viewModel.getAbSearchData() != null && viewModel.getAbSearchData()?.jDate != null && viewModel.getAbSearchData()?.rdate != null  && viewModel.getAbSearchData()!!.jDate.isNotEmpty() && viewModel.getAbSearchData()!!.rdate.isNotEmpty()) {
				AppPreferences.getInstance().trackEvent("JDate1",AppPreferences.getInstance().jDate)
				selectDate(AppPreferences.getInstance().jDate)
				val returnJDate = AppPreferences.getInstance().rDate
				highlightDate(returnJDate)
				// Coming from the onward calendar always rebuilds the return strip; otherwise it
				// is rebuilt when the return date precedes the journey date or the strip starts
				// before the journey date.
				if (arguments != null) {
					val comesfrom = arguments!!.getString(getString(R.string.fromOnwardCalendar))
					if (comesfrom != null && comesfrom.equals(
							getString(R.string.fromOnwardCalendar),
							ignoreCase = true
						)
					) {
						refreshOtherDates()
						return

					} else if (AppPreferences.getInstance().getDaysBetween(AppPreferences.getInstance().jDate,AppPreferences.getInstance().rDate)<0){
						refreshOtherDates()
					} else if(uiModel.otherDateList!= null &&  AppPreferences.getInstance().getDaysBetween(uiModel.otherDateList!![0].mmddyyyy, AppPreferences.getInstance().jDate)<0){
						refreshOtherDates()
						}
					AppPreferences.getInstance().trackEvent(TAG,"PreviousDate :"+AppPreferences.getInstance().previousDate)
				}
			}
			else if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(resources.getString(R.string.from_onward_journy), ignoreCase = true)) {
				// Onward pick: search data takes lastClickedDate and the onward strip selects it.
				if (viewModel.getAbSearchData() == null) {
					viewModel.setAbSearchData(ABSearchData()); }
				viewModel.getAbSearchData()?.jDate = lastClickedDate
				selectDate(lastClickedDate)
				/** Book return: move the journey date to the next day */
				if (uiModel.fromBookReturn != null && uiModel.fromBookReturn.equals(getString(R.string.bookreturn),ignoreCase = true)) {
					try {
						val date = AppPreferences.getInstance().jDate
						val nextDayDate = AppPreferences.getInstance().addDaysToDate(date, 1)
						AppPreferences.getInstance().setJourneyDate(nextDayDate)
						viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
						selectDate(nextDayDate)
						uiModel.fromBookReturn = null

					} catch (e1: Exception) {
						e1.printStackTrace()
					}

				} else if (uiModel.fromBookAgain == null) {
					// Outside book-return and book-again, the return strip is rebuilt from the new
					// journey date.
					refreshOtherDates()
				}
			} else if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) {
				// Return pick: only search data and the return strip change; preferences are not
				// written here.
				viewModel.getAbSearchData()?.rdate = lastClickedDate
				highlightDate(lastClickedDate)
			} else {
				// No source stored: the journey date falls back to the stored one or to today, and
				// lastClickedDate is not applied.
				val journeyDate: String
				if(AppPreferences.getInstance().jDate != null && AppPreferences.getInstance().jDate.isNotEmpty()) {
					journeyDate = AppPreferences.getInstance().jDate
				}
				else {
					val todaysDate : Date = if(AppPreferences.getInstance().serverDate != null) {
					AppPreferences.getInstance().parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd").time
					} else {
						Calendar.getInstance().time
					}
					journeyDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(todaysDate)
				}
				AppPreferences.getInstance().setJourneyDate(journeyDate)
				if(viewModel.getAbSearchData() == null) {
					viewModel.setAbSearchData(ABSearchData())
				}
				viewModel.getAbSearchData()?.jDate = journeyDate
				viewModel.getAbSearchData()?.sourceId = uiModel.sourceId
				viewModel.getAbSearchData()?.destinationId = uiModel.destinationId
				selectDate(journeyDate)
				refreshOtherDates()
			}
		} catch (ex: Exception) {
			AppPreferences.getInstance().trackEvent("Exception", ex.message)
		}
		}
	}

	/**
	 * Plays the stored Lottie banner in animationView when it has an image URL and is enabled,
	 * else hides the view.
	 */
	fun bindBannerImage(banner: HomePageBanner?) {
		var activeBanner :HomePageBanner? = banner;
		if(activeBanner ==null){
			activeBanner =  AppPreferences.getInstance().homePageLottieBanner;
		}
		try {
			if(activeBanner != null && activeBanner.image!= null &&
				activeBanner.image.isNotEmpty() && activeBanner.isEnable
			) {
				dataBinding.animationView.visibility = View.VISIBLE
				try {
					playLottieAnimation(activeBanner.image, true)
					// The font delegate makes every font family in the animation use the bundled
					// bold font.
					dataBinding.animationView.setFontAssetDelegate(object : FontAssetDelegate() {
						override fun fetchFont(fontFamily: String): Typeface {
							return Typeface.createFromAsset(activity!!.assets, "fonts/Abhibus_Font_Bold.ttf")
						}
					})
				} catch (iOException: Exception) {
					iOException.printStackTrace()
				}
			}else{
				dataBinding.animationView.visibility = View.GONE
			}
		}catch (e:Exception){
			e.printStackTrace();
		}
	}

	/**
	 * Bottom counterpart in secondAnimationView, with the optional banner as fallback; unlike the
	 * top banner it has no isEnable check.
	 */
	fun bindBottomBannerImage(banner: HomePageBanner?) {
		var activeBanner :HomePageBanner? = banner;
		if(activeBanner== null){
			activeBanner =  AppPreferences.getInstance().optionalHomePageBanner;
		}
		try {
			if(activeBanner!= null && activeBanner.image!= null &&activeBanner.image.isNotEmpty()) {
				dataBinding.secondAnimationView.visibility = View.VISIBLE
				try {
					loadLottieAnimation(activeBanner.image, true)
					dataBinding.secondAnimationView.setFontAssetDelegate(object : FontAssetDelegate() {
						override fun fetchFont(fontFamily: String): Typeface {
							return Typeface.createFromAsset(activity!!.assets, "fonts/Abhibus_Font_Bold.ttf")
						}
					})
				} catch (iOException: Exception) {
					iOException.printStackTrace()
				}
			}else{
				dataBinding.secondAnimationView.visibility = View.GONE
			}
		}catch (e:Exception){
			e.printStackTrace();
		}
	}

	/**
	 * For a reminder arrival (the set-reminder argument contains "Set Reminder" and an order id is
	 * present), the destination notification with id 1 is cancelled and the reminder details are
	 * fetched for that order.
	 */
	fun bindReminderBottomsheet() {
		if (uiModel.fromSetReminder != null && uiModel.fromSetReminder!!.contains("Set Reminder")) {
			if(uiModel.fromSetReminderOrderId != null && uiModel.fromSetReminderOrderId!!.isNotEmpty()) {
			DestinationAlarmNotifier(requireContext()).cancelNotification(1)
			Log.d(TAG, "bindReminderBottomsheet: ${uiModel.fromSetReminderOrderId!!}")
			Log.d(TAG, "bindReminderBottomsheet: ${uiModel.fromSetReminder!!}")

				viewModel.fetchReminderDetails( uiModel.fromSetReminderOrderId!!)

		}

		}
	}

    // Binds the resume-booking card on the home screen, fills its texts and sets its click handlers.
    fun bindResumeBooking() {
        try {
            adjustBannerLayout()

            // Each exit below goes through hideSections, so the card is hidden rather than left
            // showing old data.
            if (!AppPreferences.getInstance().isResumeBookingFeatureEnabled()) {
                hideSections()
                return
            }

            val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
            val config = AppPreferences.getInstance().getResumeBookingConfig()
            val homePageEnable = config?.homePageEnable
            // Shown only when data and config exist and homePageEnable is exactly "1".
            if (resumeBookingData == null || config == null || homePageEnable.isNullOrEmpty() || !homePageEnable.equals("1")) {
                hideSections(); return
            }
            if (ResumeBookingUtils.isResumeBookingDue()) {
                hideSections(); return
            }

            val monthLabel = AppPreferences.getInstance()
                .formatDate("yyyy-MM-dd", "MMM", resumeBookingData.jDate)
            val dayLabel = AppPreferences.getInstance()
                .formatDate("yyyy-MM-dd", "EEEE", resumeBookingData.jDate)

            // A time containing a space, e.g. "09:15 PM", becomes "21:15"; others give an empty
            // time and the status shows only the day.
            val timenew = if (resumeBookingData.jTime!=null && resumeBookingData.jTime!!.contains(" ")) {
                AppPreferences.getInstance().formatDate("hh:mm a","HH:mm",resumeBookingData.jTime)
            } else {
                ""
            }

            val dateLabel = AppPreferences.getInstance()
                .formatDate("yyyy-MM-dd", "d", resumeBookingData.jDate)
            val dateYear = AppPreferences.getInstance()
                .formatDate("yyyy-MM-dd", "yy", resumeBookingData.jDate)

            // Re-enabled here so the card is tappable again after a failed or finished resume.
            dataBinding.optionLinearLayout.isEnabled = true

            dataBinding.menuRelativeLayout.visibility = View.GONE
            dataBinding.dividerView.visibility = View.GONE
            // A uiTripDetailType of "0" uses the static chip layout; any other value, or no
            // config, draws the card through the compose ResumeBookingUtilScreen.
            if (AppPreferences.getInstance().getPaymentUiConfig() != null &&
                AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType != null &&
                AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType.equals("0", ignoreCase = true)) {
                dataBinding.separatorView.visibility = View.GONE
                dataBinding.overlayRelativeLayout.visibility = View.GONE
                dataBinding.chipLinearLayout.visibility = View.VISIBLE
                dataBinding.footerLinearLayout.visibility = View.VISIBLE

            } else {
                dataBinding.separatorView.visibility = View.VISIBLE
                dataBinding.overlayRelativeLayout.visibility = View.VISIBLE
                dataBinding.chipLinearLayout.visibility = View.GONE
                dataBinding.footerLinearLayout.visibility = View.GONE
                dataBinding.composeView.setContent {
                    // Runs on each composition; it clears pendingRefresh, so a composed card
                    // cancels a queued trip reload.
                    pendingRefresh = false
                    dataBinding.separatorView.visibility = View.VISIBLE
                    dataBinding.overlayRelativeLayout.visibility = View.VISIBLE
                    // The remaining time is passed as timerKey.
                    val remainingTime = ResumeBookingUtils.getPaymentTimerRemainingMillis()

                    ResumeBookingUtilScreen(
                        resumeBookingData = resumeBookingData,
                        bookNowButtonClick = ResumeBookingAction(this@ABMainFragment, resumeBookingData),
                        onCloseClick = CloseBookingSheetAction(this@ABMainFragment),
                        timerKey = remainingTime,
                        screenType = "main"
                    )
                }
            }

            dataBinding.totalTextView.text =  dateLabel
            // The time is added to the day only when a service key exists, the booking is not due
            // and the time was parsed.
            if (resumeBookingData.serviceKey==null || ResumeBookingUtils.isResumeBookingDue() || timenew.isBlank()) {
                dataBinding.statusTextView.text =
                    "$dayLabel"
            } else {
                dataBinding.statusTextView.text =
                    "$dayLabel, $timenew"
            }

            // Short month and two-digit year, e.g. "Mar 24".
            dataBinding.titleLabelTextView.text = "$monthLabel $dateYear"

            // Route from source to destination
            if (resumeBookingData.sourceName != null && resumeBookingData.destinationName != null) {
                dataBinding.firstValueTextView.visibility = View.VISIBLE
                dataBinding.firstValueTextView.text =
                    buildRouteText(resumeBookingData.sourceName!!, resumeBookingData.destinationName!!)
                dataBinding.firstValueTextView.isSelected = true
            } else {
                dataBinding.firstValueTextView.visibility = View.GONE
            }

            //operator name
            if(resumeBookingData.operatorName==null){
                dataBinding.subLabelTextView.visibility = View.GONE
            }else {
                dataBinding.subLabelTextView.isSelected = true
                dataBinding.subLabelTextView.visibility = View.VISIBLE
                // When isRtc equals the isRTC string, the service number follows the operator
                // name.
                if (resumeBookingData.isRtc != null && resumeBookingData.isRtc.equals(getString(R.string.isRTC))) {
                    dataBinding.subLabelTextView.text =
                        resumeBookingData.operatorName + " " + (resumeBookingData.serviceNo ?: "")
                } else {
                    dataBinding.subLabelTextView.text = resumeBookingData.operatorName
                }
            }

            // Bus type
            if (resumeBookingData.busType == null) {
                dataBinding.noteTextView.visibility = View.GONE
            } else {
                dataBinding.noteTextView.isSelected = true
                dataBinding.noteTextView.visibility = View.VISIBLE
                dataBinding.noteTextView.text = resumeBookingData.busType
            }

            // Hide if timer expired
            if (ResumeBookingUtils.isPaymentTimerExpired()) {
                setResumeBookingVisible(false)
            } else {
                startResumeBookingTimer(ResumeBookingUtils.getPaymentTimerRemainingMillis())
            }
            // Opened from a resume notification: resumes at once with source "notification" and
            // clears the flag.
            if (AppPreferences.getInstance().isFromResumeQuickBookingNotification()) {
                viewModel.setRbSource("notification");
                resumeBooking(resumeBookingData);
                AppPreferences.getInstance().setFromResumeQuickBooking(false)

            }

            // Card taps go to handleResumeBookingClick with this data; amountTextView routes to
            // onClick.
            dataBinding.optionLinearLayout.setOnClickListener { handleResumeBookingClick(resumeBookingData, it) }
            dataBinding.amountTextView.setOnClickListener { onClick(it) }
            if (AppPreferences.getInstance().isFromResumeQuickBookingNotification()) {
                dataBinding.optionLinearLayout.performClick()
                AppPreferences.getInstance().setFromResumeQuickBooking(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any error while binding hides the card.
            hideSections()
        }
    }

}
