/*
 * Keeps the passenger-info screen's booking state and turns it into stored snapshots.
 * prepareQuickBooking copies view-model values, form text and local fields into an ABQuickBooking,
 * and saveResumeBookingData builds an ABResumeBookingData summary; both save through
 * AppPreferences and both do nothing when the resume-booking feature flag is off. Most private
 * fields are not assigned anywhere in the code shown, so a snapshot carries whatever they hold
 * when it is taken, which starts as null, false or zero. Smaller helpers show a timed
 * offer-applied animation, clear drawer selection flags, turn on the prime discount and
 * recalculate fares, and apply a billing-address result to the form and the search bundle.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABQuickBooking
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.gson.Gson
import org.json.JSONObject
import java.util.ArrayList

@Suppress(
    "LargeClass",
    "LongMethod",
    "TooManyFunctions",
    "CyclomaticComplexMethod",
    "MagicNumber",
    "ComplexCondition"
)
/**
 * Implements several listener interfaces so that this screen itself receives passenger sync,
 * feedback, hire-bus, concession and coupon callbacks.
 */
class ABPassengerInfoFragment : BaseActivity(),PassengerSyncAsync.PassengerSyncListener, FeedbackToggleListener , PassengerListener,
    HireBusCallback, HireBusListener, ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {
    private var emailId: String? = null
    private var onwardTicketKey: String? = null
    private var searchInfoBundle: Bundle? = null
    private var isSeatsBlocked:Boolean = false
    private var registrationNumber : String?=null
    private var companyName : String?=null
    private var addressData : String?=null
    private var gstRegex : String?=null
    private var finalPaymentAmount:  String? = null
    private var paymentJson: JSONObject? = null
    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private  var loginResponse: ABLoginResponse? = null
    private var couponValidateResponse: ABLoginResponse? = null
    private var offersList: ArrayList<ABPassengerOffers>? = null
    private var offerRequestCode = 0
    private var offerSelectedPos: String? = null
    private var isConcessionApplicable = false
    private var isCredChecked = false
    private var passengerRequests: ArrayList<PassengerRequestModel>? = null
    private var cachedSearchKey: String? = null
    private var isRescheduleBooking = false
    private var darshanDate: String? = null
    private var darshanSlotInfo: ABTTDDharshanSlotInfo? = null
    private var savedCardTypes: ArrayList<ABSavedCardType>? = null
    private var fareDetails: ArrayList<ABFareObjResponse>? = null
    private var rtnFareDetails: ArrayList<ABFareObjResponse>? = null
    private var insuranceAmount = 0f
    private var totalFare = 0.0
    /**
     * Float fare written into the resume record through toString, so 1250f is saved as "1250.0".
     */
    private var totalFare2 = 0f
    private var extraText: String? = null
    private var isDrawerBusy = false
    /**
     * Deferred, so AppPreferences.getInstance() runs only the first time the appManager delegate
     * below is read.
     */
    private val appManagerLazy = lazy { AppPreferences.getInstance() }

    /**
     * Gathers the in-progress booking into one ABQuickBooking and stores it with
     * AppPreferences.setQuickBooking. It returns without writing anything when the resume-booking
     * feature is disabled.
     */
    private fun prepareQuickBooking() {
        if (!AppPreferences.getInstance().isResumeBookingFeatureEnabled) {
            return
        }

        val quickBooking = ABQuickBooking()
        quickBooking.searchBundle = getViewModel().searchBundle
        quickBooking.passengerDetailsList = getViewModel().passengerInfos
        quickBooking.fareDetails = fareDetails
        quickBooking.rtnFareDetails = rtnFareDetails
        quickBooking.operatorDiscount = getViewModel().operatorDiscount
        quickBooking.returnOperatorDiscount = getViewModel().returnOperatorDiscount
        quickBooking.abPaymentCardResponse = getViewModel().paymentCardResponse
        quickBooking.savedPaymentCardTypeList = savedCardTypes
        quickBooking.isFastFilmSelected = getViewModel().isFastFilmSelected
        quickBooking.insuranceType = getViewModel().insuranceType
        quickBooking.isCouponCodeApplied = getViewModel().isCouponApplied
        quickBooking.couponCodeSource = getViewModel().couponCodeSource
        // The coupon gateway messages come from loginResponse. When it is null these fields are
        // left unset rather than cleared.
        if (loginResponse != null) {
            quickBooking.couponGatewaySuccessMessage = loginResponse!!.getGetewaySuccessMessage()
            quickBooking.couponNonRelatedPaymentOptionMessage = loginResponse!!.getNonRelatedPaymentOptionMessage()
        }
        if (loginResponse != null && loginResponse!!.getGateways() != null) {
            quickBooking.couponGateways = loginResponse!!.getGateways()
        }
        quickBooking.couponCode = getViewModel().couponCode2
        // Requires onwardSearchData to be non-null, here and on the next line. Complementary
        // insurance means isPrimeInsurance is exactly "1". General insurance means the insurance
        // check is on without that prime flag, so the two flags are never both true.
        quickBooking.isComplementaryInsurance = getViewModel().onwardSearchData!!.isPrimeInsurance != null && getViewModel().onwardSearchData!!.isPrimeInsurance == "1"
        quickBooking.isGeneralInsurance = (getViewModel().onwardSearchData!!.isInsuranceCheck && !(getViewModel().onwardSearchData!!.isPrimeInsurance != null && getViewModel().onwardSearchData!!.isPrimeInsurance == "1"))
        if (!TextUtils.isEmpty(getViewModel().insuranceType)) {
            quickBooking.insurancePartnerName = getViewModel().insuranceType
        }
        quickBooking.contactNumberChanged = getViewModel().isContactNumberChanged
        quickBooking.isFreeCancellationSwitch = getViewModel().isFreeCancellation
        quickBooking.isAssuredCancellationSwitch = getViewModel().isAssuredCancellationSwitch
        quickBooking.isPrimeSwitch = getViewModel().isPrimeSwitch
        quickBooking.isEnabledWhatsApp = getViewModel().isEnabledWhatsApp
        quickBooking.isOlaPostEligible = getViewModel().olaPostEligible
        quickBooking.isLazyPayEligible = getViewModel().lazyPayEligible
        // The WhatsApp service key is copied only when the view model says one is required.
        if (getViewModel().isServiceKeyRequired) {
            quickBooking.serviceKey = getViewModel().whatsAppServiceKey
        }
        quickBooking.isFromAlternateRouteCrossSell = getAlternateRouteCrossSellFlag()
        quickBooking.isFromAlternateDateCrossSell = getAlternateDateCrossSellFlag()
        quickBooking.passengerMobile = getDataBinding().c1.text.toString()
        quickBooking.passengerEmail = getDataBinding().T.text.toString()
        quickBooking.upiRedirection = upiRedirections
        quickBooking.finalPaymentAmount = finalPaymentAmount
        quickBooking.offersList = offersList
        quickBooking.addressData = addressData
        quickBooking.companyNameData = companyName
        quickBooking.registrationNumberData = registrationNumber
        quickBooking.offerSelectedPos = offerSelectedPos
        quickBooking.abCouponRequest = buildSearchRequest()
        quickBooking.onCouponValidateResponse = couponValidateResponse
        quickBooking.isCredEligible = getViewModel().credEligibleToPayMain
        quickBooking.ttdDharshanREquestForBooking = darshanSlotInfo
        quickBooking.darshanDate = darshanDate
        // Passenger requests are stored as a JSON string; Gson turns a null list into the text
        // "null".
        quickBooking.passengers = Gson().toJson(passengerRequests)
        quickBooking.isCredInitiated = AppPreferences.getInstance().isLoggedIn
        // upiTxnString stays null when no payment JSON exists.
        quickBooking.upiTxnString = paymentJson?.toString()
        quickBooking.orderIdAtSeatBlock = cachedSearchKey
        quickBooking.onwardTicketKeyAtSeatBlock = onwardTicketKey
        quickBooking.returnTicketKeyAtSeatBlock = emailId
        quickBooking.blockOffers = getViewModel().blockOffers
        // The search-info bundle is flattened to a map only when it is present.
        searchInfoBundle?.let { quickBooking.searchInfoMap = ABKUtil.bundleToMap(it) }

        AppPreferences.getInstance().setQuickBooking(quickBooking)
    }

    /**
     * Shows a borderless dialog that plays the offer-applied Lottie animation at 80% of the screen
     * width and dismisses it about two seconds later.
     */
    private fun showOfferAppliedDialog() {
        val dialog = Dialog(this, R.style.transparent_dialog_borderless)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.apply_pop_offer_animation)
        val animationView = dialog.findViewById<LottieAnimationView>(R.id.offerAppliedAnimation)
        animationView.visibility = View.VISIBLE
        animationView.setAnimation(R.raw.offer_applied_animation)

        val layoutParams = WindowManager.LayoutParams()
        dialog.window?.let { window ->
            layoutParams.copyFrom(window.attributes)
            // On a screen 1080 pixels wide this gives 1080 * 0.80 = 864 pixels.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.80).toInt()
            window.attributes = layoutParams
            // The delayed dismissal goes through dismissDialogIfShowing, so a dialog that the user
            // already cancelled, or that was never shown, is not dismissed a second time.
            Handler().postDelayed({
                dismissDialogIfShowing(dialog)
            }, 2000)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(true)
            // While the activity is finishing, the dialog is not shown and the animation does not
            // play. The scheduled dismissal then finds nothing showing.
            if (!isFinishing) {
                animationView.playAnimation()
                dialog.show()
            }
        }
    }

    /**
     * Passes the stored registration number, company name, address and gstRegex to
     * CustomDialogBackToSeat. The view argument is not used.
     */
    private fun onBackToSeatClicked(view: View?) {
        CustomDialogBackToSeat.showBackToSeatDialog(this,registrationNumber,companyName,addressData,gstRegex)
    }

    /**
     * Builds an ABResumeBookingData summary of the onward journey and saves it. This happens only
     * when the resume-booking feature is enabled and only for bookings that are not reschedules.
     */
    private fun saveResumeBookingData() {
        if (!AppPreferences.getInstance().isResumeBookingFeatureEnabled) {
            return
        }

        var fromCity: String?
        var toCity: String?
        var sourceId: String?
        var destinationId: String?
        var travelsName: String?
        var journeyDate: String?
        var departureTime: String?
        var travelsId: String?
        var serviceKey: String?
        var busType: String?
        var serviceNumber: String?
        var isRTC: String?
        var route: String
        var discountPrice: String?
        var seatNumbers: String
        var redBusOrderId: String?
        var ConvertedAmount: String?

        var amountSaving : String
        journeyDate = getViewModel().searchBundle?.onwardJourneyAbSearchData?.jDate
        departureTime = getViewModel().searchBundle?.onwardJourneyAbSearchData?.boardingTime
        // Uses the traveller agent name first and falls back to the unique operator name when it
        // is null.
        travelsName = if (getViewModel().onwardServiceDetails.getTravelerAgentName() != null) {
            (getViewModel().onwardServiceDetails.getTravelerAgentName())
        }else
            getViewModel().onwardServiceDetails.getUniqueOperatorName()

        // When a boarding-point date-time exists, it replaces the journey date and time taken from
        // the search data. A "yyyy-MM-dd HH:mm" value is split into a "yyyy-MM-dd" date and a
        // 12-hour "hh:mm a" time. Any exception here is swallowed, which leaves the earlier values
        // in place.
        try {
            if(getViewModel().searchBundle!!.getBoardingPointDateTimeOnwardJourney()!= null) {
                journeyDate  = appManager.formatDate("yyyy-MM-dd HH:mm","yyyy-MM-dd",getViewModel().searchBundle!!.getBoardingPointDateTimeOnwardJourney())
                departureTime = appManager.formatDate("yyyy-MM-dd HH:mm","hh:mm a",getViewModel().searchBundle!!.getBoardingPointDateTimeOnwardJourney())
            }
        }catch (e : Exception){

        }

        // A reschedule booking saves nothing, because everything up to and including the save call
        // sits inside this branch.
        if(!isRescheduleBooking){
        // Seat numbers are joined with commas, so extracted seats A1 and A2 become "A1,A2".
        seatNumbers = getViewModel().extractSeatNumbers(getViewModel().onwardSelectedArray).joinToString(",")
        ConvertedAmount = totalFare2.toString()
        amountSaving =  "Continue Booking!"
            // Chooses the banner text. A return_journey edge deal, matched without regard to case,
            // comes first. Otherwise a positive saved amount is shown rounded to whole rupees, so
            // "49.6" becomes "₹50 saving on this booking!". In all other cases the default text
            // stays.
            if(getViewModel().onwardServiceDetails.getEdgeDealType()?.equals("return_journey", true) == true){
                amountSaving =  "Book now and unlock return return trip offer"
            }else if (!getViewModel().getSavedAmount().isNullOrEmpty() && getViewModel().getSavedAmount()!!.toFloat() > 0) {
                amountSaving =  "₹"+String.format("%.0f", getViewModel().getSavedAmount()?.toFloat())+" saving on this booking!"
            }
        sourceId = getViewModel().searchBundle!!.onwardJourneyAbSearchData.getSourceId()
        destinationId = getViewModel().searchBundle!!.onwardJourneyAbSearchData.getDestinationId()
        fromCity = getViewModel().searchBundle!!.onwardJourneyAbSearchData.getSourceName()
        toCity = getViewModel().searchBundle!!.onwardJourneyAbSearchData.getDestinationName()
        serviceKey = getViewModel().onwardServiceDetails.getServiceKey()
        travelsId = getViewModel().onwardServiceDetails.getOperatorId()
        route = getViewModel().searchBundle!!.onwardJourneyAbSearchData.getSourceName() + "-" + getViewModel().searchBundle!!.onwardJourneyAbSearchData.getDestinationName()
        busType = getViewModel().onwardServiceDetails.getBusTypeName()
        serviceNumber = getViewModel().onwardServiceDetails.getServiceNumber()
        isRTC = getViewModel().onwardServiceDetails.getIsRTC()
        // The discountPrice slot receives today's date from AppPreferences, and the cached search
        // key goes into redBusOrderId.
        discountPrice = AppPreferences.getInstance().todayDate
        redBusOrderId = cachedSearchKey
        // The arguments are positional, so their order must match the ABResumeBookingData
        // constructor. The fixed "Continue Booking!" text is passed separately from amountSaving,
        // and the slots with no value are filled with null.
        val data = ABResumeBookingData(
            sourceId,
            destinationId,
            fromCity,
            toCity,
            journeyDate,
            departureTime,
            serviceKey,
            travelsName,
            travelsId,
            route,
            busType,
            serviceNumber,
            isRTC,
            discountPrice,
            redBusOrderId,
            null,
            null,
            ConvertedAmount,
            "Continue Booking!",
            seatNumbers,
            null,
            amountSaving,
            getViewModel().isFirstPurchase,
            null,
            null,
            null,
            null,
            null,
            null
        )
        AppPreferences.getInstance().saveResumeBookingData(data)
        }
    }
    /**
     * Calls dismiss only on a dialog that is currently showing.
     */
    private fun dismissDialogIfShowing(dialog: Dialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private var isSecondLevelBack: Boolean = false

    /**
     * Clears every passenger and berth selection flag before calling closeDrawer with Gravity.END,
     * so the next opening starts with nothing selected.
     */
    private fun onCloseDrawerClicked(view: View?) {
        passengerSelectedFlags.fill(false)
        berthSelectedFlags.fill(false)
        getDataBinding().O.closeDrawer(Gravity.END)
    }

    /**
     * Both arrays start empty, so fill(false) has no effect until arrays with a size are assigned.
     */
    private var passengerSelectedFlags = BooleanArray(0)
    private var berthSelectedFlags = BooleanArray(0)
    private val appManager by appManagerLazy


    /**
     * Starts at 0.0 and changes only when the inaugural offer supplies a non-empty part 3.
     */
    private var primeAccountAmount = "0".toDouble()
    /**
     * Turns on the prime switch and refreshes the insurance section. It then stores the prime
     * amount on onwardSearchData when that exists, and passes the insurance amount, total fare and
     * prime amount to recalculateFares.
     */
    private fun applyPrimeDiscount() {
        getDataBinding().L1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_yes));
        getViewModel().isPrimeSwitch = true
        updateInsuranceSection();
        if (appManager.getInauguralOffer() != null && AppPreferences.getInstance().getInauguralOfferPart(3) != null && !TextUtils.isEmpty(
                appManager.getInauguralOfferPart(3)
            )
        ) {
            primeAccountAmount = appManager.getInauguralOfferPart(3).toDouble()
        }
        if (getViewModel().onwardSearchData != null) {
            getViewModel().onwardSearchData!!.setPrime_account_amount(primeAccountAmount.toString());
        }
        getViewModel().recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        );
    }

    /**
     * Holds the whole bundle returned with a billing-address result; only onBillingAddressResult
     * assigns it.
     */
    private var billingAddressBundle: Bundle? = null
    /**
     * Acts only on result code 111 when it carries a billingAddressDetailsBundle extra. Any other
     * result leaves the form and the view model unchanged.
     */
    private fun onBillingAddressResult(result: ActivityResult) {
        if (result.resultCode == 111) {
            val data = result.data
            if (data != null && data.hasExtra("billingAddressDetailsBundle")) {
                val bundle = data.getBundleExtra("billingAddressDetailsBundle")
                if (bundle != null) {
                    billingAddressBundle = bundle
                    getViewModel().setBillingAddressAdded(true)
                    // This cast throws if billingAddressDetails is missing or is not a
                    // UserBillingAddressDetails.
                    val details =
                        bundle.getSerializable("billingAddressDetails") as UserBillingAddressDetails
                    var address = ""
                    if (details.getPostalAddress() != null && !details.getPostalAddress()
                            .isEmpty()
                    ) {
                        address = "" + details.getPostalAddress() + ", "
                    }
                    // A postal address, when present, keeps its trailing comma, and a space is
                    // added after it. With postal P, city C, state S and code Z the text is "P,
                    // C, S, Z". Without a postal address it is " C, S, Z".
                    address =
                        (address + " " + details.getCity().toString() + ", " + details.getState()
                            .toString() + ", " + details.getPostalCode().toString())
                    getDataBinding().X.text = address
                    getDataBinding().X.visibility = View.VISIBLE
                    getDataBinding().I2.text = getString(R.string.edit)
                    // The name is cleared before the details are attached to the search bundle, so
                    // the details stored there carry no name.
                    details.setName(null)
                    val informationBundle: ABSearchBundle? = getViewModel().searchBundle
                    informationBundle?.setUserBillingAddressDetails(details)
                }
            }
        }
    }

}
