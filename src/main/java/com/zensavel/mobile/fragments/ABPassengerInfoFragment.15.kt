/*
 * Holds the state of a passenger-details booking screen and reacts to callbacks from passenger
 * validation, coupon requests and the continue button. Callers push trip, fare, email, booking
 * reference and passenger data in through setters before these callbacks run. Validated passenger
 * entries are merged into passengerInfoList, matched against the view model's saved passengers,
 * and the list is then rebuilt. Coupon success and failure callbacks both record analytics events
 * and dismiss the progress dialog. Lifecycle hooks reset the payment-launch flag on resume and
 * release disposables and open dialogs on destroy.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.ABKUtil
import com.app.abhibus.R

/**
 * Implements several listener interfaces so that adapters, async tasks and the API client can call
 * back into it; all shared state lives in the fields below.
 */
class ABPassengerInfoFragment : BaseActivity(), PassengerSyncAsync.PassengerSyncListener, FeedbackToggleListener, PassengerListener, HireBusCallback, HireBusListener, ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {
    private var sourceCity: String? = null
    private var isBillingRequired: Boolean = false
    private var alertDialog: AlertDialog? = null
    private var alertDialog2: AlertDialog? = null

    private var emailId: String? = null
    /**
     * When true, pressing Home goes back without recording the continue-click event.
     */
    private var isDrawerBusy: Boolean = false
    private var isFinalPaymentLaunched: Boolean = false
    private var rtnFareDetails: ArrayList<ABFareObjResponse?>? = null

    private var darshanSlotInfo: ABTTDDharshanSlotInfo? = null
    private var offersList: ArrayList<ABPassengerOffers?>? = null
    /**
     * Starts empty; setPassengerDetails replaces it with the caller's list object.
     */
    private var passengerDetails = ArrayList<ABPassengerDetail>()

    private var couponCode: String? = null
    private var pendingMessage: String? = null
    private var infoBuilder: StringBuilder? = null

    private var passengerListView: ListView? = null
    private var passengerAdapter: PassengerDetailAdapter? = null
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var twidPayResponse: ABTwidPayResponse? = null

    /**
     * Only while this is true does onResume send the content-view event built from infoBuilder.
     */
    private var isBookingSubmitted: Boolean = false
    private var rescheduleOrderId: String? = null
    private var isPhonePeUpiRegistered: Boolean = false
    private var isPrimeSelected: Boolean = false
    private var isAssuredSelected: Boolean = false
    private var isOneWay: Boolean = false
    private var fromPriceInsight: Boolean = false

    private var couponAdapter: OffersAdapter? = null
    private var reScheduleInformationMsg: String? = null

    /**
     * Each dialog is dismissed only if it is currently showing; the progress dialog is dismissed
     * last.
     */
    override fun onDestroy() {
        super.onDestroy()
        dataBinding.disposables.release()
        alertDialog?.let { if (it.isShowing) it.dismiss() }
        alertDialog2?.let { if (it.isShowing) it.dismiss() }
        dismissProgressDialog()
    }

    /**
     * For the Home item this goes back immediately, but the call still falls through to super and
     * returns its result for every item, Home included.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!isDrawerBusy) {
                viewModel.trackContinueClick(false)
            }
            appManager.hideKeyboard(this)
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so the flag only covers the time until the screen is back in
        // the foreground.
        this.isFinalPaymentLaunched = false
        if (isBookingSubmitted) {
            viewModel.trackFacebookContentView(infoBuilder)
        }

    }

    fun setCouponAdapter(couponAdapter: OffersAdapter?) {
        this.couponAdapter = couponAdapter
    }

    /**
     * The error event is sent only when a coupon code is set, with an empty message and status and
     * null gateways and offers; the progress dialog is dismissed either way.
     */
    override fun onError4(errorMessage: String?) {
        couponCode?.let {
            viewModel.trackCouponEvent("coupon_applied", it, "", null, "", null)
        }
        dismissProgressDialog()
    }

    fun setPassengerRequests(passengerRequests: ArrayList<PassengerRequestModel>?) {
        this.passengerRequests = passengerRequests
    }

    private var passengerRequests: ArrayList<PassengerRequestModel>? = null

    /**
     * Replaces each entry of passengerInfoList in place by index. If the list is null or empty
     * nothing happens, and setupPassengerList is not called.
     */
    override fun onPassengerDetailsValidated(unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>) {
        if (passengerInfoList != null && passengerInfoList!!.size > 0) {
            var i = 0
            val size = passengerInfoList!!.size
            while (i < size) {
                val passengerInfo = passengerInfoList!![i]

                //  this will check the status as well as detail of passengers are same or not
                val newPassenger = ABKUtil.updateCheckedStatus(i, passengerInfo, unvalidatedPassengerDetailArrayList)

                // Entries with an empty full name skip the saved-passenger lookup and are stored
                // exactly as updateCheckedStatus returned them.
                if (newPassenger.getFullname() != "") {
                    // A match needs equal name, age and gender. For example, if two saved
                    // passengers share name, age 30 and gender, the first one's passenger id is
                    // copied. A null saved-passenger value gives a null result, and the isEmpty()
                    // == false test then skips the copy.
                    val passengersList = viewModel.getSavedPassengers().getValue()?.filter {
                        it.getFullname() == newPassenger.getFullname() && it.getAge() == newPassenger.getAge()
                                && it.getGender() == newPassenger.getGender()
                    }
                    if (passengersList?.isEmpty() == false) {
                        newPassenger.setFullname(passengersList[0].getFullname())
                        newPassenger.setAge(passengersList[0].getAge())
                        newPassenger.setGender(passengersList[0].getGender())
                        newPassenger.setPassengerid(passengersList[0].getPassengerid())
                    }
                }

                // The size is read once before the loop, which is correct because entries are only
                // replaced and never added or removed.
                passengerInfoList!!.set(i, newPassenger)
                i++
            }
            // The list is rebuilt only once, after every entry has been updated.
            setupPassengerList()
        }
    }


    /**
     * If the response or the coupon code is null, only the progress dialog is dismissed and the
     * response is otherwise ignored.
     */
    override fun onLoginSuccessM(loginResponse: ABLoginResponse?) {
        dismissProgressDialog()
        if (null != loginResponse) {
            couponCode?.let {
                // Coupon events are tracked whatever the response status is
                viewModel.trackCouponEvent("coupon_applied", it,
                        if (loginResponse.getMessage() != null) loginResponse.getMessage() else "",
                        if (loginResponse.getGateways() != null) loginResponse.getGateways() else null,
                        loginResponse.status, offersList)
                // The same payload is recorded a second time under a different event name, just
                // before the response is applied.
                viewModel.trackCouponEvent("coupon_applied_from", it,
                        if (loginResponse.getMessage() != null) loginResponse.getMessage() else "",
                        if (loginResponse.getGateways() != null) loginResponse.getGateways() else null,
                        loginResponse.status, offersList)
                applyCouponResponse(loginResponse, it)
            }
        }
    }

    /**
     * Stores the argument in isBillingRequired.
     */
    fun setNewBooking(isBillingAvailable: Boolean) {
        this.isBillingRequired = isBillingAvailable
    }

    fun setEmailId(emailId: String?) {
        this.emailId = emailId
    }

    fun setFareList(fareList: ArrayList<ABFareObjResponse?>?) {
        this.rtnFareDetails = fareList
    }

    fun setSourceCity(sourceCity: String?) {
        this.sourceCity = sourceCity
    }

    fun setOneWay(oneWay: Boolean) {
        this.isOneWay = oneWay
    }

    /**
     * Only the disabled branch changes the drawer lock mode, setting it to locked closed. Enabling
     * leaves whatever lock mode is already set.
     */
    override fun onContinueEnabledChanged(isEnabled: Boolean) {
        if (isEnabled) {
            dataBinding.passengerContinueLayout.isClickable = true
            dataBinding.passengerLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.traveller_btn_color, null))
            dataBinding.passengerArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger_arrow_red))
        } else {
            dataBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            dataBinding.passengerContinueLayout.isClickable = false
            dataBinding.passengerLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.loginEditTextColor, null))
            dataBinding.passengerArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger_arrow_grey))
        }
        // The valid-passenger count runs after either branch has updated the button.
        countValidPassengers()
    }

    fun setPassengerDetails(passengerDetails: ArrayList<ABPassengerDetail>) {
        this.passengerDetails = passengerDetails
    }

    fun setBookingRef(bookingRef: String?) {
        this.bookingRef = bookingRef
    }

    private var bookingRef: String? = null

    fun setDharshanSlotInfo(darshanSlotInfo: ABTTDDharshanSlotInfo?) {
        this.darshanSlotInfo = darshanSlotInfo
    }

}
