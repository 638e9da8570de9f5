/*
 * Drives the bus search results screen: its filter panel, scroll and bounce animations, info
 * overlays, and two ways of picking up an interrupted booking. Tapping the travels, boarding or
 * dropping filter stores a localized title in filterTitle and shows the matching list from the
 * view model's service list response. Each keystroke in the filter search box then picks which
 * list to narrow by comparing filterTitle with the same resource strings. One resume path builds
 * an intent for the payment screen from data held in AppPreferences; the other rebuilds a route
 * link and passes it to DeepLinkHandler. Companion functions give outside callers static entry
 * points into private members.
 */
package com.zensavel.mobile

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialog
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.ResumeBookingUtils
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Implements many listener interfaces, so adapters, bottom sheets and the drawer call back into
 * this screen directly instead of through separate listener objects.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener, SearchResultsListener,
    DrawerLayout.DrawerListener, JourneyDatePickerListener, OfferSelectionListener, CompactModeListener,
    ActionListener {
    private var actionCallback: Callback2? = null
    private var journeyDatePicker: JourneyDatePickerBottomSheetFragment? = null
    private var drawerWasOpen: Boolean = false
    private var journeyTimestamp: Long? = null
    private lateinit var binding: ActivityAbSearchBinding
    private var searchId: String? = null
    private var hasLoaded: Boolean = false
    private var expandedKsLayout: Boolean = false
    private var searchInfo: Bundle? = null
    private var priceFilterResponse: PriceFilterResponse? = null
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private val viewModelLazy = lazy(UtilsInstanceProvider.instance)
    /**
     * Localized title of the filter list now on screen, or null before any filter button is
     * tapped; onTextChanged compares it with the travels, boarding point and dropping point
     * strings to decide which list to narrow.
     */
    private var filterTitle: String? = null

    private fun setupListeners() {
        // These three lists are created once and captured by the text watcher, so every keystroke
        // clears and refills the same instance before it goes to the adapter.
        val travelNames = ArrayList<FilterModel>()
        val boardingNames = ArrayList<FilterModel>()
        val droppingNames = ArrayList<FilterModel>()
        binding.filterInclude.travelsFilter.setOnClickListener { view -> onTravelsFilterClick(this, view) }
        binding.filterInclude.boardingFilter.setOnClickListener { view -> onBoardingPointClick(this, view) }
        binding.filterInclude.droppingFilter.setOnClickListener { view -> onDroppingPointClick(this, view) }
        binding.filterInclude.operatorClear.setOnClickListener { view -> onClearOperatorFilters(this, view) }
        binding.filterInclude.boardingClear.setOnClickListener { view -> onClearBoardingFilters(this, view) }
        binding.filterInclude.clearAll.setOnClickListener { view -> onClearFiltersClicked(this, view) }
        // Narrows the currently shown filter list to the entries containing the typed text
        binding.filterInclude.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

            // Matching ignores case by lowercasing both sides with Locale.ROOT and testing
            // containment. Typing "Or" keeps "Orange Travels" and "Morning Star", and an empty
            // query keeps every named entry, since every string contains "". If filterTitle
            // matches none of the three titles, for example because no filter button was tapped
            // yet, nothing changes.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val s1 = filterTitle
                if (s1 == this@ABSearchBusViewKt.resources.getString(com.app.abhibus.R.string.travels)) {
                    travelNames.clear()
                    if (resultsAdapter != null) {
                        val response = viewModelOf(this@ABSearchBusViewKt).serviceListResponse
                        if (response != null) {
                            val travelNamesList = response.travelNamesList
                            if (travelNamesList != null) {
                                val list = travelNames
                                val size = travelNamesList!!.size
                                for (index in 0 until size) {
                                    val model: FilterModel? = travelNamesList[index]
                                    // A null model or a null name leaves matched false, so such
                                    // entries are dropped from the travels results rather than
                                    // added.
                                    var matched = false
                                    val filterName = model?.filterName
                                    if (filterName != null) {
                                        val locale = Locale.ROOT
                                        val s2 = filterName!!.lowercase(locale)
                                        val s3 = sequence.toString().lowercase(locale)
                                        matched = s2.contains(s3)
                                    }
                                    if (matched) {
                                        list.add(travelNamesList[index]!!)
                                    }
                                }
                            }
                        }
                        val h3 = resultsAdapter
                        if (h3 != null) {
                            h3.updateFilters(travelNames)
                        }
                        // Setting the adapter again on the list view makes it show the refilled
                        // list.
                        val view = getListView(this@ABSearchBusViewKt)
                        if (view != null) {
                            view.adapter = resultsAdapter
                        }
                    } else {
                        val response = viewModelOf(this@ABSearchBusViewKt).serviceListResponse
                        if (response != null) {
                            val travelNamesList = response.travelNamesList
                            if (travelNamesList != null) {
                                val h3 = resultsAdapter
                                if (h3 != null) {
                                    h3.updateFilters(travelNamesList as ArrayList<FilterModel>)
                                }
                            }
                        }
                    }
                } else if (s1 == this@ABSearchBusViewKt.resources.getString(com.app.abhibus.R.string.boarding_point)) {
                    boardingNames.clear()
                    if (resultsAdapter != null) {
                        val response = viewModelOf(this@ABSearchBusViewKt).serviceListResponse
                        if (response != null) {
                            val bordingPointList = response.bordingPointList
                            if (bordingPointList != null) {
                                val list = boardingNames
                                val size = bordingPointList!!.size
                                for (index in 0 until size) {
                                    // In the boarding and dropping branches each entry and its
                                    // name are asserted non-null with !!, unlike the travels
                                    // branch, which tests for null first.
                                    val filterName = bordingPointList[index]!!.filterName
                                    val locale = Locale.ROOT
                                    val s2 = filterName!!.lowercase(locale)
                                    val s3 = sequence.toString().lowercase(locale)
                                    if (s2.contains(s3)) {
                                        list.add(bordingPointList[index]!!)
                                    }
                                }
                            }
                        }
                        val h3 = resultsAdapter
                        if (h3 != null) {
                            h3.updateFilters(boardingNames)
                        }
                        val view = getListView(this@ABSearchBusViewKt)
                        if (view != null) {
                            view.adapter = resultsAdapter
                        }
                    } else {
                        val response = viewModelOf(this@ABSearchBusViewKt).serviceListResponse
                        if (response != null) {
                            val bordingPointList = response.bordingPointList
                            if (bordingPointList != null) {
                                val h3 = resultsAdapter
                                if (h3 != null) {
                                    h3.updateFilters(bordingPointList as ArrayList<FilterModel>)
                                }
                            }
                        }
                    }
                } else if (s1 == this@ABSearchBusViewKt.resources.getString(com.app.abhibus.R.string.dropingpoint)) {
                    droppingNames.clear()
                    if (resultsAdapter != null) {
                        val response = viewModelOf(this@ABSearchBusViewKt).serviceListResponse
                        if (response != null) {
                            val droppingPointList = response.droppingPointList
                            if (droppingPointList != null) {
                                val list = droppingNames
                                val size = droppingPointList!!.size
                                for (index in 0 until size) {
                                    val filterName = droppingPointList[index]!!.filterName
                                    val locale = Locale.ROOT
                                    val s2 = filterName!!.lowercase(locale)
                                    val s3 = sequence.toString().lowercase(locale)
                                    if (s2.contains(s3)) {
                                        list.add(droppingPointList[index]!!)
                                    }
                                }
                            }
                        }
                        val h3 = resultsAdapter
                        if (h3 != null) {
                            h3.updateFilters(droppingNames)
                        }
                        val view = getListView(this@ABSearchBusViewKt)
                        if (view != null) {
                            view.adapter = resultsAdapter
                        }
                    } else {
                        val response = viewModelOf(this@ABSearchBusViewKt).serviceListResponse
                        if (response != null) {
                            val droppingPointList = response.droppingPointList
                            if (droppingPointList != null) {
                                val h3 = resultsAdapter
                                if (h3 != null) {
                                    h3.updateFilters(droppingPointList as ArrayList<FilterModel>)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Defaults give a 600 ms animation between translations 0 and 500; the scrolling and moving
     * itself is handled by ScrollStateAnimator.
     */
    private fun addScrollAnimation(
        view: RecyclerView,
        target: View,
        startY: Float = 0.0f,
        endY: Float = 500.0f,
        duration: Long = 600L
    ) {
        // The flag is wrapped in a mutable holder starting at true, so the listener receives a
        // shared reference instead of a fixed value.
        val scrollFlag = Ref.BooleanRef()
        scrollFlag.element = true
        view.addOnScrollListener(ScrollStateAnimator(scrollFlag, target, duration, startY, endY))
    }

    /**
     * Nothing is shown when response is null or designType is anything other than "0" or "1"; the
     * designType comparison ignores case.
     */
    private fun showToolTip(response: ABInfoOverlayResponse?) {
        val view = findViewById<View>(com.app.abhibus.R.id.toolTipLayout)
        val dialog = CustomDialog()
        if (response != null) {
            // Title, background and text colour each turn into null when empty, so the dialog
            // receives either a real value or null and never an empty string.
            val s1 = if (response!!.messageTitle != null && !TextUtils.isEmpty(response!!.messageTitle)) response!!.messageTitle else null
            val s2 = if (response!!.bgColor != null && !TextUtils.isEmpty(response!!.bgColor)) response!!.bgColor else null
            val s3 = if (response!!.textColor != null && !TextUtils.isEmpty(response!!.textColor)) response!!.textColor else null
            // Design type "0" shows a simple dialog built from the subtitle plus the three cleaned
            // values; "1" anchors a tooltip on the toolTipLayout view and passes the whole
            // response.
            if ("0".equals(response!!.designType, ignoreCase = true)) {
                CustomDialogBackToSeat.showSimpleDialog(this, 0, null, response!!.messageSubTitle, s1, s2, s3)
            } else if ("1".equals(response!!.designType, ignoreCase = true)) {
                dialog.showToolTip(view, response, this, null, null, null, null)
            }
        }
    }

    /**
     * Resumes a quick booking by sending everything the payment step needs to
     * ABFinalPaymentFragment; most values come from the stored quick booking, while the coupon,
     * cash, first-purchase and order fallbacks come from the stored resume booking data.
     */
    private fun openFinalPayment() {
        val booking = AppPreferences.getInstance().quickBooking
        val data = AppPreferences.getInstance().resumeBookingData
        val searchInfoMap = booking.searchInfoMap
        // When a stored map exists, searchInfo is rebuilt from it first, so the puts below land in
        // that fresh bundle; if searchInfo stays null, every safe-call put is skipped.
        if (searchInfoMap != null) {
            booking.searchInfo = ABKUtil.mapToBundle(searchInfoMap)
        }
        booking.searchInfo?.putSerializable("savedPaymentCardTypeList", booking.savedPaymentCardTypeList)
        booking.searchInfo?.putStringArrayList("couponGateways", booking.couponGateways)
        booking.searchInfo?.putSerializable("searchBundle", booking.searchBundle)
        booking.searchInfo?.putSerializable("abPaymentCardResponse", booking.abPaymentCardResponse)
        booking.searchInfo?.putSerializable("PassengerDetailsList", booking.passengerDetailsList)
        booking.searchInfo?.putSerializable("fareDetails", booking.fareDetails)
        booking.searchInfo?.putSerializable("rtnFareDetails", booking.rtnFareDetails)
        val intent = Intent(this, ABFinalPaymentFragment::class.java)
        intent.putExtra("isFromAlternateRouteCrossSell", booking.isFromAlternateRouteCrossSell)
        intent.putExtra("isFromAlternateDateCrossSell", booking.isFromAlternateDateCrossSell)
        intent.putExtra("rb_source", "SRP")
        intent.putExtra("passengerMobile", booking.passengerMobile)
        intent.putExtra("passengerEmail", booking.passengerEmail)
        intent.putExtra("upiRedirection", booking.upiRedirection as Serializable?)
        intent.putExtra("finalPaymentAmount", booking.finalPaymentAmount)
        intent.putExtra("offersList", booking.offersList)
        intent.putExtra("addressData", booking.addressData)
        intent.putExtra("companyNameData", booking.companyNameData)
        intent.putExtra("registrationNumberData", booking.registrationNumberData)
        intent.putExtra("offerSelectedPos", booking.offerSelectedPos)
        intent.putExtra("abCouponRequest", booking.abCouponRequest)
        intent.putExtra("isCredEligible", booking.isCredEligible)
        intent.putExtra("ttdDharshanREquestForBooking", booking.ttdDharshanREquestForBooking)
        intent.putExtra("darshanDate", booking.darshanDate)
        intent.putExtra("passengers", booking.passengers)
        intent.putExtra("abhiCashApplied", data.abhiCashApplied)
        intent.putExtra("appliedBackCouponText", data.couponText)
        intent.putExtra("appliedBackCouponCode", data.backCouponCode)
        intent.putExtra("appliedBackCouponCodeType", data.backCouponCodeType)
        intent.putExtra("isCredInitiated", booking.isCredInitiated)
        intent.putExtra("upiTxnString", booking.upiTxnString)
        intent.putExtra("isFirstPurchase", data.isFirstBooking)
        val orderIdAtSeatBlock = booking.orderIdAtSeatBlock
        // Prefers the order id saved at seat block on the quick booking and only falls back to the
        // resume data's id when that is null.
        intent.putExtra("orderIdAtSeatBlock", orderIdAtSeatBlock ?: data.orderIdAtSeatBlock)
        intent.putExtra("onwardTicketKeyAtSeatBlock", booking.onwardTicketKeyAtSeatBlock)
        intent.putExtra("returnTicketKeyAtSeatBlock", booking.returnTicketKeyAtSeatBlock)
        intent.putExtra("blockOffers", booking.blockOffers)
        intent.putExtra("fromQuickBooking", true)
        intent.putExtra("appliedBackCouponDataModel", data.transactionAbortCouponDataModel)
        // The remaining payment timer is sent as text, the decimal string of its millisecond
        // count, not as a number.
        intent.putExtra("timerFromQuickBooking", ResumeBookingUtils.getPaymentTimerRemainingMillis().toString())
        intent.putExtra("onCouponValidateResponse", booking.onCouponValidateResponse)
        intent.putExtra("searchInfo", booking.searchInfo)
        // The payment screen is started first, then the progress dialog is dismissed and this
        // screen finishes, so it leaves the back stack.
        startActivity(intent)
        dismissProgressDialog()
        finish()
    }

    private fun bounceView(view: View) {
        // Moves the view 20 pixels down and back along translationY, using a bounce interpolator
        // over 2000 ms.
        val animator = ObjectAnimator.ofFloat(view, "translationY", *floatArrayOf(0.0f, 20.0f, 0.0f))
        animator.duration = 2000
        animator.interpolator = BounceInterpolator()
        // A repeat count of 4 plays the animation five times in all, about ten seconds.
        animator.repeatCount = 4
        animator.start()
    }

    // Reopens the interrupted booking's route through the deep link handler
    private fun openResumedRoute(data: ABResumeBookingData?, z1: Boolean) {
        // Runs only when resume data exists and z1 is false; in every other case the call does
        // nothing.
        if (data != null && !z1) {
            val sourceName = data!!.sourceName
            var s1: String? = null
            val s2 = sourceName?.lowercase(Locale.ROOT)
            val sourceId = data!!.sourceId
            val destinationName = data!!.destinationName
            if (destinationName != null) {
                s1 = destinationName.lowercase(Locale.ROOT)
            }
            // route_id joins lowercased source name, source id, lowercased destination name and
            // destination id with hyphens, so "Hyderabad", 3, "Vijayawada", 5 becomes
            // hyderabad-3-vijayawada-5. A null name concatenates as the text "null". The journey
            // date, service key and fromResumeBooking=1 follow as separate query parameters.
            val s3 = "https://www.travel-portal.example/landingpage?route_id=" + s2 + "-" + sourceId + "-" + s1 + "-" + data!!.destinationId + "&jdate=" + data!!.jDate + "&service_key=" + data!!.serviceKey + "&fromResumeBooking=1"
            val q1 = DeepLinkHandler.getInstance()
            // The link is handled only when DeepLinkHandler returns an instance; otherwise the
            // resume attempt ends silently.
            if (q1 != null) {
                q1.handleDeepLink(Uri.parse(s3), s3, this, null as String?, false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun showInfoOverlay(screen: ABSearchBusViewKt, response: ABInfoOverlayResponse?) {
            screen.showToolTip(response)
        }

        @JvmStatic
        fun applyFilter(screen: ABSearchBusViewKt, model: ABSelectedFilterModel, s1: String?) {
            // Forwards the model and text unchanged to the screen's removeFilter.
            screen.removeFilter(model, s1)
        }

        @JvmStatic
        fun onFilterSelected(screen: ABSearchBusViewKt, s1: String?) {
            // Forwards the text unchanged to the screen's showAlertDialog.
            screen.showAlertDialog(s1)
        }

        @JvmStatic
        fun reloadResults2(screen: ABSearchBusViewKt) {
            // Forwards to the screen's resetBoardingPoint with no arguments.
            screen.resetBoardingPoint()
        }

        /**
         * Sets filterTitle before showing the list, because the search box's text watcher relies
         * on that title to filter the right list. This is the only handler that also puts the
         * title into the search box hint.
         */
        private fun onTravelsFilterClick(screen: ABSearchBusViewKt, view: View) {
            val string = screen.resources.getString(com.app.abhibus.R.string.travels)
            screen.filterTitle = string
            screen.binding.filterInclude.searchEditText.hint = screen.filterTitle
            val string1 = screen.resources.getString(com.app.abhibus.R.string.travels)
            screen.filterTitle = string1
            if (screen.viewModel.serviceListResponse != null) {
                val response = screen.viewModel.serviceListResponse
                // The list is shown only when both the service list response and its travel names
                // list are present; otherwise the tap only updates the title and hint.
                if (response != null && response!!.travelNamesList != null) {
                    val response1 = screen.viewModel.serviceListResponse
                    var list: List<FilterModel>? = null
                    if (response1 != null) {
                        list = response1!!.travelNamesList
                    }
                    screen.showFilterList(list!!, screen.filterTitle)
                }
            }
        }

        private fun onBoardingPointClick(screen: ABSearchBusViewKt, view: View) {
            val string = screen.resources.getString(com.app.abhibus.R.string.boarding_point)
            // Stores the boarding point title so that later typing in the search box narrows the
            // boarding point list.
            screen.filterTitle = string
            if (screen.viewModel.serviceListResponse != null) {
                val response = screen.viewModel.serviceListResponse
                // Nothing is shown when the service list response or its boarding point list is
                // missing, but filterTitle has already changed.
                if (response != null && response!!.bordingPointList != null) {
                    val response1 = screen.viewModel.serviceListResponse
                    var list: List<FilterModel>? = null
                    if (response1 != null) {
                        list = response1!!.bordingPointList
                    }
                    screen.showFilterList(list!!, screen.filterTitle)
                }
            }
        }

        private fun onDroppingPointClick(screen: ABSearchBusViewKt, view: View) {
            val string = screen.resources.getString(com.app.abhibus.R.string.dropingpoint)
            // Stores the dropping point title so that later typing in the search box narrows the
            // dropping point list.
            screen.filterTitle = string
            if (screen.viewModel.serviceListResponse != null) {
                val response = screen.viewModel.serviceListResponse
                // Nothing is shown when the service list response or its dropping point list is
                // missing, but filterTitle has already changed.
                if (response != null && response!!.droppingPointList != null) {
                    val response1 = screen.viewModel.serviceListResponse
                    var list: List<FilterModel>? = null
                    if (response1 != null) {
                        list = response1!!.droppingPointList
                    }
                    screen.showFilterList(list!!, screen.filterTitle)
                }
            }
        }
    }
}
