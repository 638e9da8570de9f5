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

class ABMainFragment : Fragment(), View.OnClickListener,
    ItemClickListener, HireBusActionListener, InternetAvailabilityListener {

    var uiModel = ABMainFragmentUIModel();
    lateinit var permissionHandler: PermissionHandler

    private lateinit var viewModel: ABMainFragmentViewModel
    private lateinit var dataBinding: HomeScreenBinding
    private var internetChecker: ConnectivityMonitor? = null
    /**
     * Holds true only when preferences already report connectivity; otherwise it stays null,
     * leaving it as "not yet known" rather than false until the monitor reports.
     */
    private var internetAvailable: Boolean? =
        if (AppPreferences.getInstance().isInternetAvailable()) true else null
    private var sharedViewModel: ABMainFragmentSharedViewModel? = null

    private var selectedIndex: Int? = null

    private var trip: ABTrip? = null

    private var currentScreen: String = "homepage"

    private var isBookingInProgress = false
    private var isRefreshing = false


    private var pendingRefresh = false


    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts can arrive after the fragment is detached, so the adapter is touched only
            // while the fragment is added and a context exists.
            if (isAdded && context != null) {
                selectedIndex?.let { index ->
                    // The running service is stored as "--"-separated parts
                    val serviceParts =
                        AppPreferences.getInstance().isServiceRunning().split("--")
                    // Only a value with at least two "--" parts counts as a running service; a
                    // plain string with no separator splits into one part and triggers no refresh.
                    if (serviceParts.isNotEmpty() && serviceParts.size > 1) {
                        uiModel.tripsCardAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }


    private fun onHideSectionsClick(view: View) {
        hideSections()
    }

    private fun selectDate(formattedDate: String?) {

        var UnselectPosition = -1
        var SelectPosition = -1

        uiModel.dateList?.withIndex()?.forEach { (index, date) ->
            formattedDate?.let {
                // Constants.unselectedValue is shared outside this fragment, so an item that is
                // still flagged selected but differs from the stored position is remembered for a
                // redraw.
                if (uiModel.dateList!![index].isSelected && Constants.unselectedValue != index) {
                    UnselectPosition = index
                }

                // Every date is reset on each call, so at most one item stays selected when the
                // formatted date matches; a null formattedDate leaves all flags unchanged.
                if (date.mmddyyyy.equalsIgnoreCase(formattedDate)) {
                    uiModel.dateList!![index].isSelected = true
                    SelectPosition = index
                } else {
                    uiModel.dateList!![index].isSelected = false
                }
            }
        }

        if (UnselectPosition != -1) {
            dataBinding.includedSectionBinding.recyclerView.adapter?.notifyItemChanged(
                UnselectPosition
            )
        }
        if (SelectPosition != -1) {
            uiModel.dateList?.let {
                // The previously stored position is redrawn before the new one is saved, so both
                // the old and the new cell rebind with their current flags.
                val oldIndex = Constants.unselectedValue
                Constants.unselectedValue = SelectPosition
                dataBinding.includedSectionBinding.recyclerView.adapter?.notifyItemChanged(
                    oldIndex
                )
                dataBinding.includedSectionBinding.recyclerView.adapter?.notifyItemChanged(
                    SelectPosition
                )

                // Snapping is turned off before the programmatic scroll, so the snap logic does
                // not fight the jump to the selected date's block.
                uiModel.snapToBlock.value = false

                // The scroll is posted so it runs after the notified items have been laid out.
                dataBinding.includedSectionBinding.recyclerView.post {
                    dataBinding.includedSectionBinding.recyclerView.smoothScrollToPosition(
                        viewModel.roundToFiveBlock(
                            SelectPosition
                        )
                    )
                }

                showMonthYear(SelectPosition, false)
            }
        }
    }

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
            Toast.makeText(context, "Something Went Wrong!!", Toast.LENGTH_LONG).show()
        }
    }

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

    private fun adjustBannerLayout() {
        var params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            0.64f
        )
        // Without the second value the banner gets the larger weight, 0.84 instead of 0.64, so it
        // fills the freed width.
        if (dataBinding.secondValueTextView.visibility == View.GONE) {
            params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0.84f
            )
        }
        dataBinding.bannerContainer.layoutParams = params
    }


    private fun handleOffers(
        offerResponse: ABOfferResponse?,
        notifications: ArrayList<ABNotification>?
    ) {

        var offers: ArrayList<ABNotification> = ArrayList()
        val storiesData = ArrayList<ABTravelStories>()
        val manualsData = ArrayList<ABUserManual>()

        var isFromChache = false

        // Fresh offers take priority; cached notifications are used only when the response carries
        // no offers, and then isFromChache stops them from being reprocessed or saved again.
        if (offerResponse != null && !offerResponse.offers.isNullOrEmpty()) {
            uiModel.offersResponse = offerResponse
            offers = offerResponse.offers!!
        } else if (!notifications.isNullOrEmpty()) {
            offers = notifications
            isFromChache = true
        }

        offerResponse?.let {
            if (!it.abhiTravelStories?.listItems.isNullOrEmpty() && activity != null) {
                storiesData.addAll(offerResponse.abhiTravelStories!!.listItems!!)
                // Stories are always collected, but only fresh data is passed to the view model
                // for processing.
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

        if (!offers.isNullOrEmpty()) {
            uiModel.completeOfferList = ArrayList()
            uiModel.completeTrainsOfferList = ArrayList()
            // Both lists are rebuilt from the same offers with different filter arguments, "0"/"0"
            // for the general list and "0"/"4" for the trains list.
            uiModel.completeOfferList?.addAll(
                AppPreferences.getInstance().filterNotifications(offers, "0", "0")
            )
            uiModel.completeTrainsOfferList.addAll(
                AppPreferences.getInstance()
                    .filterNotifications(offers, "0", "4")
            )

            // Only fresh offers are written back to preferences as JSON, so cached data never
            // overwrites the stored trains offers.
            if (!isFromChache) {
                val gson = Gson()
                val json = gson.toJson(uiModel.completeTrainsOfferList)
                AppPreferences.getInstance().setTrainsOffers(json)
                this.viewModel.processNotifications(offers)
            }
            // The dashboard is rebuilt only when some offers exist; with none, the earlier layout
            // stays as it is.
            setupDashboard(false)
        }
    }

    private fun resumeBooking(resumeBooking: ABResumeBookingData?) {
        resumeBooking?.let {
            try {
                (activity as ABMainActivity?)?.showLoader()

                // The option row is disabled while resuming to block repeated taps; the catch
                // branch re-enables it.
                dataBinding.optionLinearLayout.isEnabled = false
                // Once the payment timer has expired, the saved route is reopened; a missing
                // serviceKey or a due booking is passed on as the second argument.
                if (ResumeBookingUtils.isPaymentTimerExpired()) {
                    viewModel.setRbTimerVisible(false)
                    viewModel.trackEvent("rb_clicked")
                    openResumeRoute(
                        it,
                        it.serviceKey == null || ResumeBookingUtils.isResumeBookingDue()
                    )
                } else {
                    viewModel.setRbTimerVisible(true)
                    viewModel.trackEvent("rb_clicked")
                    openFinalPayment()
                }
            } catch (e: Exception) {
                (activity as ABMainActivity?)?.showLoader()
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


    private fun showTravelStories(
        storiesData: ArrayList<ABTravelStories>,
        abTravelStories: ABTravelStories?
    ) {

        uiModel.abTravelStoriesArrayList = storiesData
        dataBinding.listLinearLayout.visibility = View.VISIBLE
        dataBinding.firstRecyclerView.visibility = View.VISIBLE
        dataBinding.thirdShimmerContainer.visibility = View.GONE
        // The first item's heading is preferred, with the section heading as the fallback;
        // storiesData must not be empty, or index 0 throws.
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

    private fun showUserManuals(
        manualsData: ArrayList<ABUserManual>,
        abUserManual: ABUserManual?
    ) {
        uiModel.abUserManualArrayList = manualsData
        dataBinding.actionLinearLayout.visibility = View.VISIBLE
        dataBinding.fourthShimmerContainer.visibility = View.GONE
        // As with stories, manualsData must hold at least one item because index 0 is read.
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

    private fun startResumeBookingTimer(millisLeft: Long) {
        setResumeBookingVisible(true)
        // Any running countdown is cancelled first, so two timers never update the same view.
        uiModel.resumeBookingTimer?.cancel()
        uiModel.resumeBookingTimer = ResumeCountdownTimer(millisLeft, this).start()
    }


    companion object {
        const val TAG = "ABMainFragment"
        private val REQUEST_CODE = 34565

        fun getValue(): Int {
            return REQUEST_CODE
        }

        private fun showLottieAnimation(
            nameTextView: ABCustomTextView,
            offerEndTime: LinearLayout,
            lottieOfferTimer: LottieAnimationView,
            composition: LottieComposition?
        ) {
            nameTextView.visibility = View.GONE
            offerEndTime.visibility = View.GONE
            lottieOfferTimer.visibility = View.VISIBLE
            // composition must be non-null here; a null value throws at this call.
            lottieOfferTimer.setComposition(composition!!)
            // The timer animation loops without end until the view is hidden or changed.
            lottieOfferTimer.repeatCount = LottieDrawable.INFINITE
            lottieOfferTimer.s()
        }

        private fun logLottieError(error: Throwable) {
            AppPreferences.getInstance().trackEvent("Lottie Exception", error.message)
        }
    }
}
