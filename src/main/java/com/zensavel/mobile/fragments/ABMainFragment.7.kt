/*
 * Builds parts of the bus home screen and reacts to user choices there. showBanners turns the
 * notification list into banner models for a horizontal list, or shows a shimmer placeholder when
 * there are none. The permission methods shut down permissionHandler, store the user's answer in
 * viewModel.selectionOption and send an "os_popup_click" event. handleResumeBookingClick sends a
 * resume-booking tap either to the resume route or to final payment. showShareItGamesSection sets
 * up the auto-scrolling games pager. dataBinding and viewModel must be assigned before any of
 * these methods runs.
 */
package com.zensavel.mobile.fragments

import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.adapter.BannerAdapter
import com.zensavel.mobile.adapter.GamesPagerAdapter
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.internetavailabilitychecker.ConnectivityMonitor
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel

/**
 * The fragment passes itself as the banner adapter's click listener, which is why it implements
 * ItemClickListener.
 */
class ABMainFragment : Fragment(),  View.OnClickListener,
    ItemClickListener,
    HireBusActionListener,
    InternetAvailabilityListener {

    /**
     * This is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: HomeScreenBinding

    private lateinit var viewModel: ABMainFragmentViewModel

    private var internetChecker: ConnectivityMonitor? = null
    private var bProgress = false


    /**
     * A null list and an empty list both take the placeholder branch.
     */
    private fun showBanners(bannerList: ArrayList<ABNotification>?) {
        val displaymetrics = DisplayMetrics()
        // The screen metrics filled in here go to BannerAdapter.
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val filterBannerModels = ArrayList<FilterBannerModel>()
        if (bannerList != null && bannerList.isNotEmpty()) {
            for (i in 0..<bannerList.size) {
                val filterBannerModel = FilterBannerModel()
                // Because of `lottie == true`, a null flag counts as false. With lottie=true and
                // lottieUrl="", the banner falls to the else branch and isLottie keeps its
                // default.
                if (bannerList[i].lottie != null && bannerList[i].lottie == true && bannerList[i].lottieUrl != null && bannerList[i].lottieUrl!!.isNotEmpty()) {
                    filterBannerModel.isLottie = true
                    // imageUrlNew is used when it is non-empty; otherwise imageUrl is used, and
                    // that may itself be null.
                    filterBannerModel.smallImage =
                        if (bannerList[i].imageUrlNew != null && bannerList[i].imageUrlNew!!.isNotEmpty()) bannerList[i].imageUrlNew else bannerList[i].imageUrl
                    filterBannerModel.lottieUrl = bannerList[i].lottieUrl
                } else {
                    // This is the same image fallback as the Lottie branch, only without the
                    // animation URL.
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
            // The orientation must be set before the manager is attached so the banners scroll
            // sideways.
            mLayoutManager.orientation = RecyclerView.HORIZONTAL
            dataBinding.recyclerView.layoutManager = mLayoutManager
            dataBinding.recyclerView.itemAnimator = DefaultItemAnimator()
            mHomeBannerAdapter.setClickListener(this)
            dataBinding.recyclerView.adapter = mHomeBannerAdapter
            dataBinding.bottomSectionLinearLayout.visibility = View.VISIBLE
            dataBinding.recyclerView.visibility = View.VISIBLE
            dataBinding.firstShimmerContainer.visibility = View.GONE
        } else {
            // The shimmer stays visible and the list and bottom section are hidden until a
            // non-empty list arrives.
            dataBinding.firstShimmerContainer.visibility = View.VISIBLE
            dataBinding.recyclerView.visibility = View.GONE
            dataBinding.bottomSectionLinearLayout.visibility = View.GONE
        }
    }

    /**
     * This sets the flag only when popupOrigin contains "app install". It records the choice as
     * "never ask" and sends the event before the flag check.
     */
    private fun handlePermissionNeverAsk() {
        permissionHandler.cancelRequest()
        permissionHandler.onDestroy()
        viewModel.selectionOption = "never ask"
        viewModel.trackTripEvent("os_popup_click", null)
        if(viewModel.popupOrigin.contains("app install")) {
            AppPreferences.getInstance().locationPermissionFlag = true
        }
    }

    /**
     * This records the same "never ask" value as handlePermissionNeverAsk. The event goes out
     * after the flag check, and onPause is called on the handler after onDestroy.
     */
    private fun handlePermissionDenied() {
        permissionHandler.cancelRequest()
        permissionHandler.onDestroy()
        viewModel.selectionOption = "never ask"
        if(viewModel.popupOrigin.contains("app install")) {
            AppPreferences.getInstance().locationPermissionFlag = true
        }
        viewModel.trackTripEvent("os_popup_click", null)
        permissionHandler.onPause()
    }

    private fun dismissPermissionDialog() {
        // The dialog is checked only while the fragment is added. The cancel that follows runs in
        // every case.
        if(this.isAdded && permissionHandler.helper.permissionDialog != null) {
            val dialog = permissionHandler.helper.permissionDialog!!
            if (dialog.isShowing) {
                permissionHandler.cancelRequest()
            }
        }
        permissionHandler.cancelRequest()
        permissionHandler.onDestroy()
        // This is the only permission outcome shown here that opens the assured bottom sheet, and
        // it records "yes".
        showAssuredBottomSheet()
        viewModel.selectionOption = "yes"
        viewModel.trackTripEvent("os_popup_click", null)
    }
    private fun removeSelectedTripCard() {
        permissionHandler.cancelRequest()
        permissionHandler.onDestroy()
        // This downloads the ticket at the adapter's downloadPosition only if that position is a
        // valid index into abTripList2. With 3 trips, positions 0 to 2 download, while 3 or -1 are
        // skipped.
        uiModel.tripsCardAdapter?.let { adapter ->
            if (adapter.downloadPosition >= 0 && viewModel.abTripList2.size > adapter.downloadPosition) {
                adapter.downloadTicketSafely(adapter.downloadPosition)
            }
        }
    }
    private fun handleResumeBookingClick(item: ABResumeBookingData, view: View) {
        try {
            // The option layout stays disabled on both success paths. In this method it is
            // re-enabled only in the catch block.
            dataBinding.optionLinearLayout.isEnabled = false
            if (ResumeBookingUtils.isPaymentTimerExpired()) {
                viewModel.rbTimerVisible = false
                viewModel.trackEvent("rb_clicked")
                // The second argument is true when the item has no serviceKey or the resume
                // booking is due.
                openResumeRoute(
                    AppPreferences.getInstance().resumeBookingData,
                    item.serviceKey == null || ResumeBookingUtils.isResumeBookingDue()
                )
            } else {
                viewModel.rbTimerVisible = true
                viewModel.trackEvent("rb_clicked")
                (activity as ABMainActivity?)?.showLoader()
                openFinalPayment()
            }
        } catch (e: Exception) {
            (activity as ABMainActivity?)?.dismissProgressDialog()
            Toast.makeText(context, "Please retry booking!!", Toast.LENGTH_LONG).show()
            dataBinding.optionLinearLayout.isEnabled = true
            viewModel.rbTimerVisible = false
            viewModel.trackEvent("rb_clicked")
            openResumeRoute(
                AppPreferences.getInstance().resumeBookingData,
                item.serviceKey == null || ResumeBookingUtils.isResumeBookingDue()
            )
        }
    }


    /**
     * This is like handlePermissionDenied, but it records "yes" and does not pause the handler.
     */
    private fun acceptPermissionDialog() {
        permissionHandler.cancelRequest()
        permissionHandler.onDestroy()
        viewModel.selectionOption = "yes"
        if(viewModel.popupOrigin.contains("app install")) {
            AppPreferences.getInstance().locationPermissionFlag = true
        }
        viewModel.trackTripEvent("os_popup_click", null)
    }


    fun showShareItGamesSection() {

        // When games are disabled or the list is empty, the section's views are left exactly as
        // they were.
        if (AppPreferences.getInstance().isGamesEnabled) {
            if (uiModel.abInitialFlagsModel?.shareItGames != null
                && uiModel.abInitialFlagsModel?.shareItGames!!.gameList != null
                && (uiModel.abInitialFlagsModel!!.shareItGames.gameList?.size ?: 0) > 0
                && activity != null
            ) {

                dataBinding.footerTextView.visibility = View.VISIBLE
                dataBinding.headerRelativeLayout.visibility = View.VISIBLE


                dataBinding.autoScrollPager.startAutoScroll()
                // The pager advances every 2000 ms and loops back to the first page.
                dataBinding.autoScrollPager.setInterval((2 * 1000).toLong()/*Time in millis*/)
                dataBinding.autoScrollPager.setCycle(true)
                dataBinding.autoScrollPager.setBorderAnimation(true)
                dataBinding.autoScrollPager.setSwipeScrollDurationFactor(2.0)
                if (uiModel.abInitialFlagsModel?.shareItGames?.title != null) {
                    dataBinding.footerTextView.text = uiModel.abInitialFlagsModel?.shareItGames?.title
                        ?: ""
                }
                // The adapter gets "0", the activity, the games model and "bus_homepage" as its
                // source tag.
                dataBinding.autoScrollPager.adapter = GamesPagerAdapter(
                    "0",
                    requireActivity(),
                    uiModel.abInitialFlagsModel!!.shareItGames, "bus_homepage"
                )
                // With the second argument true, tabs are rebuilt whenever the pager adapter
                // changes.
                dataBinding.tabLayout.setupWithViewPager(dataBinding.autoScrollPager, true)

                // Indicator dots are hidden when there is exactly one game and shown for two or
                // more.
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


}
