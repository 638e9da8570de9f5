/*
 * Holds the state of a bus ticket confirmation screen and reports a finished purchase to analytics
 * services. Most members forward reads and writes to one ABConfirmationActivityViewModelData
 * holder, so a value set through one method is what the matching getter and the tracking methods
 * later read. loadTicket starts background work on the IO dispatcher and hands it this view model,
 * while three lazily created LiveData holders expose the ticket response, validation state and a
 * processing flag as read-only streams. The tracking methods all draw on the same payment request,
 * onward search data, service details and fare, so those need to be set in the holder before
 * tracking runs.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.ecommerce.Product
import com.google.firebase.analytics.FirebaseAnalytics

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.ProductCategory

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel so the Application is at hand for string resources, which
 * trackBranchPurchase needs to compare the RTC flag.
 */
class TicketViewModel constructor(application: Application) :
        AndroidViewModel(application) {
    private val application: Application = application
    /**
     * Preferences singleton, read for the first booking installation flag and used to record debug
     * values through trackEvent during purchase tracking.
     */
    private var sessionManager: AppPreferences = AppPreferences.getInstance()
    /**
     * Key/value pairs copied onto the Branch purchase event as custom data properties, each value
     * turned into text with toString().
     */
    private var extras: HashMap<String, Any> = HashMap()
    /**
     * Backing store for nearly every getter and setter here; it is created with the view model, so
     * its values last only as long as this instance.
     */
    private var confirmationData: ABConfirmationActivityViewModelData =
            ABConfirmationActivityViewModelData()
    fun getBlockOffers(): ArrayList<ABDiscountTagModel> {
        return confirmationData.getBlockOffers()
    }
    fun getTopOperatorResponse(): ABTopOperatorResponse {
        // The !! makes this throw NullPointerException when no search bundle has been set, whereas
        // getSearchBundle returns the nullable value instead.
        return confirmationData.getSearchBundle()!!.returnTopOperatorResponse
    }
    fun setFastFilmAmount(fastFilmAmount: Double) {
        confirmationData.setFastFilmAmount(fastFilmAmount)
    }
    fun getCalendar(): Calendar {
        return confirmationData.getCalendar()
    }
    fun getSearchBundle(): ABSearchBundle? {
        return confirmationData.getSearchBundle()
    }
    fun setInsurancePartnerName(insurancePartnerName: String) {
        confirmationData.setInsurancePartnerName(insurancePartnerName)
    }
    fun getCouponCodeSource(): String {
        return confirmationData.getCouponCodeSource()
    }
    fun setBackPressed(isBackPressed: Boolean) {
        confirmationData.setBackPressed(isBackPressed)
    }

    fun getFailureCaseId(): String {
        return confirmationData.getFailure_case_id()
    }

    /**
     * The lazy wrapper creates the MutableLiveData on the first read of validationState and
     * returns that same instance afterwards; exposing it as LiveData keeps observers from posting
     * to it.
     */
    private val resultLiveDataHolder = lazy { MutableLiveData<Pair<Boolean, String>>() }
    val validationState: LiveData<Pair<Boolean, String>>
        get() = resultLiveDataHolder.value

    fun setBackPressedAtPaymentStatus(isBackPressedAtPaymentStatus: Boolean) {
        confirmationData.setBackPressedAtPaymentStatus(isBackPressedAtPaymentStatus)
    }
    fun getFare(): String {
        return confirmationData.getFare()
    }
    fun setComplementaryInsurance(complementaryInsurance: Boolean) {
        confirmationData.setComplementaryInsurance(complementaryInsurance)
    }
    /**
     * Same lazy pattern as the validation holder: one MutableLiveData is created on the first read
     * of isProcessing and reused from then on.
     */
    private val processingState = lazy { MutableLiveData<Boolean>() }
    val isProcessing: LiveData<Boolean>
        get() = processingState.value

    fun setContactNumberChanged(contactNumberChanged: Boolean) {
        confirmationData.setContactNumberChanged(contactNumberChanged)
    }
    fun isBackPressed(): Boolean {
        return confirmationData.isBackPressed()
    }
    fun getSingleFare2(): Float {
        return confirmationData.getSingle_fare()
    }
    fun setCouponCodeApplied(couponCodeApplied: Boolean) {
        confirmationData.setCouponCodeApplied(couponCodeApplied)
    }
    fun isBackPressedAtPaymentStatus(): Boolean {
        return confirmationData.isBackPressedAtPaymentStatus()
    }
    fun setEnabledShareWhatsApp(enabledShareWhatsApp: Boolean) {
        confirmationData.setEnabledShareWhatsApp(enabledShareWhatsApp)
    }
    fun isCouponCodeApplied(): Boolean {
        return confirmationData.isCouponCodeApplied()
    }

    /**
     * The coroutine runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the view
     * model is cleared; GetTicketDetailsCoroutine receives both the request and this view model.
     */
    fun loadTicket(abRequest: GetTicketRequest) {
        viewModelScope.launch(Dispatchers.IO, block = GetTicketDetailsCoroutine(abRequest, this))
    }

    fun setEnabledWhatsApp(enabledWhatsApp: Boolean) {
        confirmationData.setEnabledWhatsApp(enabledWhatsApp)
    }
    fun isEnabledShareWhatsApp(): Boolean {
        return confirmationData.isEnabledShareWhatsApp()
    }
    fun setEnteredManualUPI(enteredManualUPI: Boolean) {
        confirmationData.setEnteredManualUPI(enteredManualUPI)
    }
    fun isEnabledWhatsApp(): Boolean {
        return confirmationData.isEnabledWhatsApp()
    }

    /**
     * Holder behind getTicketResponse, created on the first call and then handed out again on each
     * later call.
     */
    private val store = lazy { MutableLiveData<GetTicketResponse>() }
    // ticket response
    fun getTicketResponse(): LiveData<GetTicketResponse> {
        return store.value
    }
    fun setFastFilmSelected(fastFilmSelected: Boolean) {
        confirmationData.set_fastFilm_selected(fastFilmSelected)
    }
    fun isEnteredManualUPI(): Boolean {
        return confirmationData.isEnteredManualUPI()
    }
    /**
     * trackBranchPurchase turns this builder into text with toString() to use as the Branch
     * transaction ID.
     */
    fun getTicketId(): StringBuilder {
        return confirmationData.getTicketId()
    }
    fun setFirstPurchase(firstPurchase: Boolean) {
        confirmationData.setFirstPurchase(firstPurchase)
    }
    /**
     * Reads the first booking installation flag from preferences rather than from the confirmation
     * holder.
     */
    fun isSettingEnabled(): Boolean {
        return sessionManager.isFirstBookingInstallation
    }
    fun getTtdDharshanTktDownload2(): String {
        return confirmationData.getTtdDharshanTktDownload()
    }
    fun setFromQuickBooking(fromQuickBooking: Boolean) {
        confirmationData.setFromQuickBooking(fromQuickBooking)
    }
    fun isFirstPurchase(): Boolean {
        return confirmationData.isFirstPurchase()
    }
    fun getUpiAppName(): String {
        return confirmationData.getUpiAppName()
    }
    fun setGeneralInsurance(generalInsurance: Boolean) {
        confirmationData.setGeneralInsurance(generalInsurance)
    }
    fun getFromQuickBooking(): Boolean {
        return confirmationData.getFromQuickBooking()
    }
    fun getUpiId(): String {
        return confirmationData.getUpiId()
    }
    fun setPrimeSwitch(primeSwitch: Boolean) {
        confirmationData.setPrimeSwitch(primeSwitch)
    }
    fun isPrimeSwitch(): Boolean {
        return confirmationData.isPrimeSwitch()
    }
    fun getUpiUserName(): String {
        return confirmationData.getUpiUserName()
    }
    fun setSavedCard(savedCard: Boolean) {
        confirmationData.setSavedCard(savedCard)
    }
    fun isSavedCard(): Boolean {
        return confirmationData.isSavedCard()
    }
    fun getUsedGateWay(): String {
        return confirmationData.getUsedGateWay()
    }
    fun setTopUPIOption(topUPIOption: Boolean) {
        confirmationData.setTopUPIOption(topUPIOption)
    }
    fun isTopUPIOption(): Boolean {
        return confirmationData.isTopUPIOption()
    }
    fun getUsedGateWayId(): String {
        return confirmationData.getUsedGateWayId()
    }
    fun setMessage1(message1: String) {
        confirmationData.setMessage1(message1)
    }
    fun getMessage1(): String {
        return confirmationData.getMessage1()
    }
    fun getUser(): User {
        // When preferences hold a user, that user is copied into the holder first, so the returned
        // user follows the latest stored login; otherwise the holder's current user is returned
        // unchanged.
        if (AppPreferences.getInstance().getUser() != null) {
            confirmationData.setUser(AppPreferences.getInstance().getUser())
        }
        return confirmationData.getUser()
    }
    fun setMessage2(message2: String) {
        confirmationData.setMessage2(message2)
    }
    fun getMessage2(): String {
        return confirmationData.getMessage2()
    }
    fun setNetBank(netBank: Boolean) {
        confirmationData.setNetBank(netBank)
    }
    fun getNetBank(): Boolean {
        return confirmationData.getNetBank()
    }
    fun trackBranchPurchase(mContext: Context) {
        // Seat count comes from splitting the comma-separated seat list, e.g. "12,13,14" gives 3;
        // with no request or no seat list the quantity falls back to 1, and an empty string still
        // counts as 1 because splitting it yields one element.
        val _quantity = if (getPaymentRequest() != null && getPaymentRequest()?.getSelectedSeats() != null) {
            getPaymentRequest()?.getSelectedSeats()?.split(",")?.size!!
        } else {
            1
        }
        // The onward fare is a Float widened to Double, e.g. 450.5f becomes 450.5, and is used as
        // both the item price and the event revenue.
        val price = getOnwardFare().toDouble()
        val productVendor = StringBuilder()
        // Sku is "RTC" only when the service's isRTC value matches the R.string.isRTC resource
        // ignoring case; a null value or any other text gives "Travels".
        productVendor.append(
                if (getOnwardServiceDetails()?.getIsRTC() != null) if (getOnwardServiceDetails()?.getIsRTC().equals(
                                application.getString(R.string.isRTC),
                                ignoreCase = true
                        )
                ) "RTC" else "Travels" else "Travels"
        )
        val productVariant = StringBuilder()
        // Variant and brand stay empty strings when the service details or their fields are null,
        // so the metadata never receives null for them.
        if (getOnwardServiceDetails()?.getBusTypeName() != null) productVariant.append(
                getOnwardServiceDetails()?.getBusTypeName()
        )
        val producBrand = StringBuilder()
        if (getOnwardServiceDetails()?.getTravelerAgentName() != null) producBrand.append(
                getOnwardServiceDetails()?.getTravelerAgentName()
        )
        // One content item describing the journey; the product name joins source and destination
        // with " - ", and a null search data puts the text "null" on each side.
        val buo = BranchUniversalObject()
                .setContentMetadata(
                        ContentMetadata()
                                .setPrice(price, CurrencyType.INR)
                                .setProductVariant(productVariant.toString())
                                .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
                                .setProductBrand(producBrand.toString())
                                .setSku(productVendor.toString())
                                .setQuantity(_quantity.toDouble())
                                .setProductName(getOnwardJourneySearchData()?.getSourceName() + " - " + getOnwardJourneySearchData()?.getDestinationName())
                                .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
                )
        // A missing coupon is sent as an empty string, and the transaction ID is the ticket id
        // text rather than the payment order id used for Firebase.
        BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .setCoupon(if (getPaymentRequest()?.getCouponCode() != null) getPaymentRequest()?.getCouponCode() else "")
                .setCurrency(CurrencyType.INR)
                .setTransactionID(
                        if (getTicketId() != null) getTicketId().toString() else ""
                )
                .setRevenue(price)
                .setDescription(getOnwardJourneySearchData()?.getSourceName() + " - " + getOnwardJourneySearchData()?.getDestinationName())
                .also {
                    // Every extras entry becomes a custom property on the event before the content
                    // item is attached and the event is logged.
                    if (extras.isNotEmpty()) {
                        for ((key, value) in extras) {
                            it.addCustomDataProperty(key, value.toString())
                        }
                    }
                }
                .addContentItems(buo)
                .logEvent(mContext)
    }
    fun setOnwardFare(onwardFare: Float) {
        confirmationData.setOnward_fare(onwardFare)
    }
    fun getOnwardFare(): Float {
        return confirmationData.getOnward_fare()
    }
    fun trackPurchaseAnalytics(context: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        // Unlike the Branch path, the quantity here defaults to 0 when there is no request or seat
        // list, so Firebase and the Facebook logger report zero passengers in that case.
        var _quantity = 0
        if (getPaymentRequest() != null && getPaymentRequest()?.getSelectedSeats() != null) {
            _quantity = getPaymentRequest()?.getSelectedSeats()?.split(",")?.size!!
        }
        sessionManager.trackEvent("quantity", _quantity.toString())
        // The transaction ID is the payment response order id, which is null when no payment
        // response is set.
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, getPaymentResponse()?.getOrder_id())
        bundle.putString(
                FirebaseAnalytics.Param.LOCATION,
                getOnwardJourneySearchData()?.getSourceName() + " - " + getOnwardJourneySearchData()?.getDestinationName()
        )
        bundle.putString(
                FirebaseAnalytics.Param.ORIGIN,
                getOnwardJourneySearchData()?.getSourceName()
        )
        bundle.putString(
                FirebaseAnalytics.Param.DESTINATION,
                getOnwardJourneySearchData()?.getDestinationName()
        )
        bundle.putString(
                FirebaseAnalytics.Param.TRAVEL_CLASS,
                getOnwardServiceDetails()?.getBusTypeName()
        )
        // Value is the onward fare as Double, paired with the fixed currency code "INR" below.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, getOnwardFare().toDouble())
        bundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, _quantity.toLong())
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR")
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)

        // First purchases log a second event reusing the same bundle, so both events carry
        // identical parameters.
        if (isFirstPurchase()) {
            mFirebaseAnalytics.logEvent("first_purchase", bundle)

        }
        // Records the bundle's text form through the preferences helper alongside the quantity
        // recorded earlier.
        sessionManager.trackEvent("onwardValuesFireBase", bundle.toString())


        // The Facebook purchase log repeats the same order id, route, bus type and seat count in
        // its own parameter keys.
        val logger = AppEventsLogger.newLogger(context)

        val params = Bundle()

        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, getPaymentResponse()?.getOrder_id())

        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, getOnwardJourneySearchData()?.getSourceName() + " - " + getOnwardJourneySearchData()?.getDestinationName())

        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, getOnwardServiceDetails()?.getBusTypeName())
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, _quantity)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")
        // Currency.getInstance needs a valid ISO 4217 code; "INR" is one, and the amount goes in
        // as a BigDecimal built from the onward fare.
        val currency: Currency = Currency.getInstance("INR")
        logger.logPurchase(
                BigDecimal.valueOf(getOnwardFare().toDouble()),
                currency,
                params
        )
    }
    fun setOnwardSeats(onwardSeats: String) {
        confirmationData.setOnwardSeats(onwardSeats)
    }
    fun getOnwardJourneySearchData(): ABSearchData? {
        // Null when either the search bundle or its onward search data is missing; every tracking
        // method reads the route through this.
        return confirmationData.getSearchBundle()?.getOnwardJourneyAbSearchData()
    }
    fun trackEcommerceProduct() {
        try {
            // All six values must be non-null before a Product is built, which is what lets the !!
            // calls below go through for brand and variant.
            if (getOnwardJourneySearchData() != null && getOnwardJourneySearchData()?.getSourceName() != null && getOnwardJourneySearchData()?.getDestinationName() != null && getOnwardServiceDetails() != null && getOnwardServiceDetails()?.getTravelerAgentName() != null && getOnwardServiceDetails()?.getBusTypeName() != null) {
                val product = Product()
                        .setName(
                                getOnwardJourneySearchData()?.getSourceName() + "-" + getOnwardJourneySearchData()?.getDestinationName()
                        )
                        .setCategory(getServiceType())
                        .setBrand(getOnwardServiceDetails()?.getTravelerAgentName()!!)
                        .setVariant(getOnwardServiceDetails()?.getBusTypeName()!!)
                        .setPrice(getFare().toDouble()) // Quantity cont of items
                // Unlike the other tracking methods, an empty seat string is excluded here, so
                // quantity is only set when at least one seat value exists, e.g. "4,5" gives 2.
                if (getPaymentRequest() != null && getPaymentRequest()?.getSelectedSeats() != null && getPaymentRequest()?.getSelectedSeats() != "") {
                    product.setQuantity(getPaymentRequest()?.getSelectedSeats()?.split(",")!!.size)
                }
            }
        } catch (e: Exception) {
            // Any exception in building the product is printed and swallowed, so tracking failures
            // do not reach the caller.
            e.printStackTrace()
        }
    }
    fun setOnwardTicketPassengerResponse(onwardTicketPassengerResponse: GetTicket) {
        confirmationData.setOnwardTicketPassengerResponse(onwardTicketPassengerResponse)
    }
    fun getOnwardSeats(): String {
        return confirmationData.getOnwardSeats()
    }
}
