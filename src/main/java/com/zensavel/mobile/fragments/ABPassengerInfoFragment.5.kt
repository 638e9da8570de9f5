/*
 * Hands the passenger-details screen off to the final payment screen once every pending
 * eligibility call has finished. The class is an activity (it extends BaseActivity) that also acts
 * as listener for several callback interfaces. Its private fields hold results gathered earlier,
 * such as wallet, Twid and Simpl responses, coupon data, reschedule details and seat-block keys.
 * launchFinalPayment reads those fields together with the view model's flags, fare data and
 * insurance records, writes fare adjustments back into the view model's onward search data, packs
 * everything into a Bundle and an Intent, and starts ABFinalPaymentFragment. The
 * isFinalPaymentLaunched flag turns every call after the first launch into a no-op.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.FragmentPassengerInfoBinding
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements passenger sync, feedback toggle, hire-bus, concession selection and coupon listener
 * interfaces; launchFinalPayment reads the fields below when it builds the payment Intent.
 */
class ABPassengerInfoFragment : BaseActivity(),
    PassengerSyncAsync.PassengerSyncListener, FeedbackToggleListener, PassengerListener, HireBusCallback,
    HireBusListener, ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {

    private var lastAlertMessage: String? = null
    /**
     * When true and at least one insurance record exists, the first record's type becomes
     * viewModel.insuranceType. Outside the prime-switch path, insuranceAmount is then written into
     * the onward search data instead of "0.0".
     */
    private var insuranceChecked = false
    private var isAlternateRouteCrossSell: Boolean = false
    private var passengerRequests: ArrayList<PassengerRequestModel>? = null
    private var cachedSearchKey: String? = null
    private var isPhonePeUpiRegistered: Boolean = false
    private var primeAccountAmount: Double = 0.0
    private var bookingType: String? = null
    private var api: String? = null
    private var bookingRef: String? = null
    private var sourceCity: String? = null
    /**
     * For prime members this gates the insurance type: with zero passengers, insuranceType stays
     * empty even when insurance records exist.
     */
    private var passengerCount = 0
    private var paymentJson: JSONObject? = null
    private var onwardTicketKey: String? = null
    private var emailId: String? = null
    private var simplPayEligible = false
    private var isBookingSubmitted = false
    private var bottomSheetFragment: AddIdProofBottomSheet? = null
    /**
     * Set just before the Intent is built. Once true, later calls to launchFinalPayment return at
     * once, so a repeated call cannot start a second payment screen; launchFinalPayment itself
     * never clears it.
     */
    private var isFinalPaymentLaunched = false
    private var twidPayPointEligible = false
    private var darshanSlotInfo: ABTTDDharshanSlotInfo? = null
    /**
     * Created in launchFinalPayment if still null. Some keys are put only conditionally, so a
     * bundle supplied beforehand keeps any such key it already held.
     */
    private var searchInfoBundle: Bundle? = null
    private var darshanDate: String? = null
    private var infoBuilder: StringBuilder? = null
    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    /**
     * totalFare, insuranceAmount and primeAccountAmount are passed unchanged to
     * viewModel.recalculateFares in both the prime and non-prime branches.
     */
    private var totalFare = 0.0
    private var isBooked = false
    private var insuranceAmount = 0f
    private var primaryImageView: ImageView? = null
    private var secondaryImageView: ImageView? = null
    /**
     * When true, launchFinalPayment builds the Intent but does not start it and skips the
     * saved-passenger sync.
     */
    private var isRoundTrip = false
    private var addButton: LinearLayout? = null
    private var couponCode: String? = null
    private var containerLayout: LinearLayout? = null
    private var offerSelectedPos: String? = null
    private var passengerListView: ListView? = null
    private var loginResponse: ABLoginResponse? = null
    private var passengerAdapter: PassengerDetailAdapter? = null
    private var concessionAdapter: ConcessionAdapter? = null
    /**
     * Copied into freeCancellationModel.showFreeCancellation on launch. It is separate from
     * viewModel.isCouponApplied, which is the value put into the bundle.
     */
    private var isCouponApplied = false
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var fareAmount = 0f
    lateinit var dataBinding: FragmentPassengerInfoBinding
    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var isPhonePeInstalled = false
    private var isPaisaAppInstalled = false
    private var isTtdEnabled = false
    private var hasDiscount = false
    private var isCredChecked = false
    private var customerPgWalletsResponse: ABCustomerPGWalletsResponse? = null
    private var twidPayResponse: ABTwidPayResponse? = null
    private var finalPaymentAmount: String? = null
    private var simplEligibility: ABSimplEligibilityResponse? = null
    private var fromResumeBooking = false
    private var fromPriceInsight = false
    private var isRescheduleBooking = false
    private var fromStationName: String? = null
    private var fareDetails: ArrayList<ABFareObjResponse>? = null
    private var reScheduleTicketAmount: String? = null
    private var rtnFareDetails: ArrayList<ABFareObjResponse>? = null
    private var reScheduleInformationMsg: String? = null
    private var rescheduleOrderId: String? = null
    private var savedCardTypes: ArrayList<ABSavedCardType>? = null
    private var couponValidateResponse: ABLoginResponse? = null
    private var rescheduleToken: String? = null
    private var journeyType: String? = null
    private var passengerSelectedFlags = BooleanArray(0)
    private var berthSelectedFlags = BooleanArray(0)
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()
    private var errorBuilder: StringBuilder = StringBuilder()
    private var calendar: Calendar? = null
    private var registrationNumber: String? = null
    private var companyName: String? = null
    private var addressData: String? = null
    private var offersList: ArrayList<ABPassengerOffers>? = null
    private var isBookingInProgress = false
    private var isBookingLocked = false
    /**
     * Simple class name, used as the tag for appManager.trackEvent calls.
     */
    private val logTag = this@ABPassengerInfoFragment::class.java.simpleName
    /**
     * Only the value "1", compared case-insensitively, triggers the background saved-passenger
     * sync before a one-way launch.
     */
    private var pendingMessage: String? = null
    private var gatewayNames: ArrayList<String>? = null

    /**
     * Builds and starts the payment screen. It can be called repeatedly because it returns without
     * effect while any of the four view model call flags is false. The isFinalPaymentLaunched
     * check then limits it to a single launch.
     */
    private fun launchFinalPayment() {

        // For example, if isCredCallDone is true but isTXnUpiDone is still false, the method
        // returns before touching any state.
        if (!viewModel.isCredCallDone
            || !viewModel.isLazyOrOlaDone
            || !viewModel.isDiscountDealCallDone
            || !viewModel.isTXnUpiDone
        ) return  // abort quietly if one is pending

        if (isFinalPaymentLaunched) return
        // Holds at most one insurance type, the first record's. It is used when insurance is
        // checked, the prime switch is on or the user is a prime member, and at least one record
        // exists.
        val sb = StringBuilder()
        if ((insuranceChecked || viewModel.isPrimeSwitch||appManager.isPrimeMember) &&viewModel.insuranceRecords.size > 0) {
            // Prime members get the type only when passengerCount is above zero; other users take
            // the first record's type directly. If no case applies, insuranceType is empty and the
            // insurancePartnerName key is later left out.
            if (appManager.isPrimeMember) {
                if (passengerCount > 0) {
                    sb.append((viewModel.insuranceRecords.get(0)).getInsuranceType())
                }
            } else {
                sb.append((viewModel.insuranceRecords.get(0)).getInsuranceType())
            }
        }
        viewModel.insuranceType = sb.toString()
        appManager.trackEvent(logTag, "STRING BUILDER " + viewModel.insuranceType)
        // The assured cancellation amount is the view model fare as a string when the switch is
        // on, and the literal "0.0" otherwise.
        if (viewModel.onwardSearchData != null) {
            if (viewModel.isAssuredCancellationSwitch)
                viewModel.onwardSearchData!!.setAssuredCancellationAmount(
                    java.lang.String.valueOf(
                        viewModel.assuredCancellationFare
                    )
                )
            else
                viewModel.onwardSearchData!!.setAssuredCancellationAmount("0.0")
        }

        if (searchInfoBundle == null) {
            searchInfoBundle = Bundle()
        }
        // With the prime switch on, the free cancellation and insurance amounts are zeroed and the
        // insurance check flag is left as it was. Otherwise each amount is written only when its
        // option is selected; for example, insuranceChecked with insuranceAmount 45.0 writes
        // "45.0", and unchecked writes "0.0".
        if (viewModel.isPrimeSwitch) {
            viewModel.onwardSearchData!!.freeCancellationAmount = ("0.0")
            viewModel.onwardSearchData!!.insuranceAmount = ("0.0")
            viewModel.recalculateFares(insuranceAmount.toDouble(), totalFare, primeAccountAmount)
        } else {
            viewModel.onwardSearchData!!.setInsuranceCheck(insuranceChecked)
            if (viewModel.isFreeCancellation)
                viewModel.onwardSearchData!!.freeCancellationAmount =
                    java.lang.String.valueOf(viewModel.freeCancellationAmount)
            else viewModel.onwardSearchData!!.freeCancellationAmount = "0.0"

            if (insuranceChecked) viewModel.onwardSearchData!!.insuranceAmount =
                java.lang.String.valueOf(insuranceAmount)
            else viewModel.onwardSearchData!!.insuranceAmount = "0.0"
            viewModel.recalculateFares(insuranceAmount.toDouble(), totalFare, primeAccountAmount)
        }

        // Concession details go to the onward or the return leg depending on how
        // appManager.sourceOfSelection matches the two resource strings, ignoring case. Any other
        // value, or null, stores them on neither leg.
        if (viewModel.searchBundle != null && appManager.sourceOfSelection != null && appManager.sourceOfSelection.equals(resources.getString(R.string.from_onward_journy), ignoreCase = true)) {
            if (viewModel.searchBundle != null)
                viewModel.searchBundle!!.setOnwardConcessionDetails(viewModel.concessionDetails)
        } else if (viewModel.searchBundle != null && appManager.sourceOfSelection != null && appManager.sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) {
            if (viewModel.searchBundle != null)
                viewModel.searchBundle!!.setReturnConcessionDetails(viewModel.concessionDetails)
        }
        // Put after the concession details are set, so the stored searchBundle carries them.
        searchInfoBundle!!.putSerializable("searchBundle", viewModel.searchBundle)
        searchInfoBundle!!.putSerializable("PassengerDetailsList", viewModel.passengerInfos)
        searchInfoBundle!!.putSerializable("fareDetails", fareDetails)
        searchInfoBundle!!.putSerializable("rtnFareDetails", rtnFareDetails)
        searchInfoBundle!!.putString("operator_discount", viewModel.operatorDiscount)
        searchInfoBundle!!.putString(
            "returnOperator_discount",
            viewModel.returnOperatorDiscount
        )
        searchInfoBundle!!.putSerializable(
            "abPaymentCardResponse",
            viewModel.paymentCardResponse
        )

        // A non-empty savedCards replaces savedCardTypes. If savedCards is null or empty, any
        // earlier savedCardTypes is kept and still sent when non-empty.
        if (savedCards != null && savedCards!!.size > 0) {
            savedCardTypes = savedCards
        }

        if (savedCardTypes != null && savedCardTypes!!.size > 0) {
            searchInfoBundle!!.putSerializable(
                "savedPaymentCardTypeList",
                savedCardTypes
            )
        }
        searchInfoBundle!!.putBoolean(
            "is_fastFilm_selected",
            viewModel.isFastFilmSelected
        )
        searchInfoBundle!!.putString("insuranceType", viewModel.insuranceType)
        searchInfoBundle!!.putBoolean("isCouponCodeApplied", viewModel.isCouponApplied)
        searchInfoBundle!!.putString("couponCodeSource", viewModel.couponCodeSource)
        // The coupon gateway messages and gateway list come from loginResponse and are omitted
        // when it is null.
        if (loginResponse != null) {
            searchInfoBundle!!.putString(
                "couponGatewaySuccessMessage",
                loginResponse!!.getewaySuccessMessage
            )
            searchInfoBundle!!.putString(
                "couponNonRelatedPaymentOptionMessage",
                loginResponse!!.nonRelatedPaymentOptionMessage
            )
        }
        if (loginResponse != null) if (loginResponse!!.gateways != null) {
            searchInfoBundle!!.putStringArrayList(
                "couponGateways",
                loginResponse!!.gateways
            )
        }
        searchInfoBundle!!.putString("couponCode", viewModel.couponCode2)
        // Complementary insurance is true only when getIsPrimeInsurance() is exactly "1"; null
        // counts as false.
        searchInfoBundle!!.putBoolean(
            "isComplementaryInsurance",
            if (viewModel.onwardSearchData!!.getIsPrimeInsurance() != null) viewModel.onwardSearchData!!.getIsPrimeInsurance() == "1" else false
        )
        // General insurance requires the insurance check on the search data and a prime-insurance
        // value other than "1". With the check set, "1" gives complementary true and general
        // false, while null gives false and true.
        searchInfoBundle!!.putBoolean(
            "isGeneralInsurance",
            if (viewModel.onwardSearchData!!.isInsuranceCheck()) {
                if (viewModel.onwardSearchData!!.getIsPrimeInsurance() != null) viewModel.onwardSearchData!!.getIsPrimeInsurance() != "1" else true
            } else false
        )
        if (!TextUtils.isEmpty(viewModel.insuranceType)) {
            searchInfoBundle!!.putString("insurancePartnerName", viewModel.insuranceType)
        }
        searchInfoBundle!!.putBoolean("isContactNumberChanged", viewModel.isContactNumberChanged)
        searchInfoBundle!!.putBoolean(
            "isFreeCancellationSwitch",
            viewModel.isFreeCancellation
        )
        searchInfoBundle!!.putBoolean(
            "isAssuredCancellationSwitch",
            viewModel.isAssuredCancellationSwitch
        )
        searchInfoBundle!!.putBoolean("isPrimeSwitch", viewModel.isPrimeSwitch)
        searchInfoBundle!!.putBoolean("isEnabledWhatsApp", viewModel.isEnabledWhatsApp)
        searchInfoBundle!!.putBoolean("olaPostEligible", viewModel.olaPostEligible)
        searchInfoBundle!!.putBoolean("lazyPayEligible", viewModel.lazyPayEligible)
        searchInfoBundle!!.putBoolean("isPhonePeInstalled", isPhonePeInstalled)
        // Wallet, Twid and Simpl responses are added only when non-null, so their keys are absent
        // otherwise.
        if (customerPgWalletsResponse != null)
            searchInfoBundle!!.putSerializable(
                "abCustomerPGWalletsResponse",
                customerPgWalletsResponse
            )
        if (twidPayResponse != null)
            searchInfoBundle!!.putSerializable("abTwidPayResponse", twidPayResponse)
        if (simplEligibility != null)
            searchInfoBundle!!.putSerializable("abSimplEligibilityResponse", simplEligibility)
        searchInfoBundle!!.putBoolean("isTezAppInstalled", isPaisaAppInstalled)
        searchInfoBundle!!.putBoolean("isSimplPayEligible", hasDiscount)
        searchInfoBundle!!.putBoolean("isTwidPayPointEligible", isCredChecked)

        // The WhatsApp service key is sent only when the view model says one is required.
        if (viewModel.isServiceKeyRequired) {
            searchInfoBundle!!.putString("serviceKey", viewModel.whatsAppServiceKey)
        }

        appManager.trackEvent(logTag, "TOTAL INSURANCE:$insuranceAmount")
        viewModel.trackContinueToPayment()

        // Stored user details take priority for the contact comparison below. The decrypted
        // preference values are used only when the user is null or lacks an email or mobile
        // number.
        val user =
            AppPreferences.getInstance().user

        // Flags whether the entered contact details differ from the stored ones
        if ((user != null) && !user.getEmail().isNullOrEmpty() && !user.getMobileNumber().isNullOrEmpty()
            && dataBinding.customEditText46.getText().toString().length > 0
            && dataBinding.customEditText92.getText().toString().length > 0
        ) {
            viewModel.fastFilmViewed = !(user.getEmail().trim { it <= ' ' }
                .equalsIgnoreCase(dataBinding.customEditText46.getText().toString().trim { it <= ' ' })
                    &&
                    user.getMobileNumber().trim { it <= ' ' }
                        .equalsIgnoreCase(dataBinding.customEditText92.getText().toString().trim { it <= ' ' }))
        } else if (!AppPreferences.getInstance().decryptedMobile.isNullOrEmpty() && !AppPreferences.getInstance().decryptedEmail.isNullOrEmpty()
            && dataBinding.customEditText46.getText().toString().length > 0 && dataBinding.customEditText92.getText().toString().length > 0
        ) {
            viewModel.fastFilmViewed = !(AppPreferences.getInstance().decryptedEmail.trim { it <= ' ' }
                .equalsIgnoreCase(dataBinding.customEditText46.getText().toString().trim { it <= ' ' })
                    &&
                    AppPreferences.getInstance().decryptedMobile.trim { it <= ' ' }
                        .equalsIgnoreCase(dataBinding.customEditText92.getText().toString().trim { it <= ' ' }))
        }

        // cred pay: flag whether a recent passenger on this route is missing from the current passengers
        if(AppPreferences.getInstance().user != null && viewModel.isSwitchOn){
            // Runs only for a logged-in user with viewModel.isSwitchOn, and loads every stored
            // ABPassengerInfo row synchronously on the calling thread.
            val allPassengerInfo: java.util.ArrayList<ABPassengerInfo> =
                SugarRecord.listAll<ABPassengerInfo?>(ABPassengerInfo::class.java) as java.util.ArrayList<ABPassengerInfo>

            // The route key is sourceId + " - " + destinationId. A recent passenger counts as
            // present when a current passenger matches on full name, age and gender, each trimmed
            // and lowercased, and two null values compare equal. For example, a saved "PASSENGER
            // ONE" aged "30" matches a current " passenger one " aged "30" of the same gender.
            val notInCreditPool = ABKUtil.filterRecentPassengersByRoute(
                viewModel.onwardSearchData?.getSourceId() + " - " + viewModel.onwardSearchData?.getDestinationId(),
                allPassengerInfo
            ).filter { p ->
                viewModel.passengerInfos.none { d ->
                    d.fullname?.trim()?.lowercase() == p.fullname?.trim()?.lowercase() &&
                            d.age?.trim()?.lowercase() == p.age?.trim()?.lowercase() &&
                            d.gender?.trim()?.lowercase() == p.gender?.trim()?.lowercase()
                }
            }
            // True when at least one recent passenger on this route is not among the current ones.
            viewModel.credInProgress = notInCreditPool.isNotEmpty()
        }

        // The raw, untrimmed input text is stored here, and the same text is sent as the
        // passengerEmail and passengerMobile extras.
        appManager.encryptedEmail = dataBinding.customEditText46.getText().toString()
        appManager.encryptedMobile = dataBinding.customEditText92.getText().toString()

        viewModel.trackEvent("booking_details", "")
        viewModel.trackContinueClick(true)
        isBookingSubmitted = false

        viewModel.freeCancellationModel.showFreeCancellation = (isCouponApplied)

        // Set before the Intent is built, so the guard at the top holds even when startActivity is
        // skipped for a round trip.
        isFinalPaymentLaunched = true
        val i = Intent(this, ABFinalPaymentFragment::class.java)
        i.putExtra("isFromAlternateRouteCrossSell", alternateRouteCrossSellFlag)
        i.putExtra("isFromAlternateDateCrossSell", alternateDateCrossSellFlag)
        i.putExtra("isFirstPurchase", viewModel.isFirstPurchase)
        i.putExtra("passengerMobile", dataBinding.customEditText92.getText().toString())
        i.putExtra("passengerEmail", dataBinding.customEditText46.getText().toString())
        // The map is cast to Serializable? for putExtra; a null map puts a null extra.
        i.putExtra("upiRedirection", upiRedirections as Serializable?)
        i.putExtra("finalPaymentAmount", finalPaymentAmount)
        i.putExtra("offersList", offersList)
        i.putExtra("addressData", addressData)
        i.putExtra("companyNameData", companyName)
        i.putExtra("registrationNumberData", registrationNumber)
        i.putExtra("offerSelectedPos", offerSelectedPos)
        i.putExtra("abCouponRequest", buildSearchRequest())
        i.putExtra("onCouponValidateResponse", couponValidateResponse)
        i.putExtra("isCredEligible", viewModel.credEligibleToPayMain)
        i.putExtra("ttdDharshanREquestForBooking", darshanSlotInfo)
        i.putExtra("darshanDate", darshanDate)
        // passengerRequests travels as a Gson JSON string; a null list becomes the string "null".
        i.putExtra("passengers", Gson().toJson(passengerRequests))
        i.putExtra("isCredInitiated", appManager.isLoggedIn)
        i.putExtra("fromResumeBooking", fromResumeBooking)
        i.putExtra("fromPriceInsight", fromPriceInsight)

        // Reschedule

        i.putExtra("reScheduleTicketNo", fromStationName)
        // The receiving screen reads each extra by its key string, so a key here must change
        // together with that lookup, whatever the field is called.
        i.putExtra("reScheduleTicketAmount", reScheduleTicketAmount)
        i.putExtra("isRescheduleBooking", isRescheduleBooking)
        i.putExtra("reScheduleOrderId", rescheduleOrderId)
        i.putExtra("reScheduleInformationMsg", reScheduleInformationMsg)
        i.putExtra("rescheduleToken", rescheduleToken)
        i.putExtra("rsOldDoj", journeyType)
        i.putExtra("rsOldPaxCount", lastAlertMessage)

        // Both saved timer values are reset to zero on the way out.
        appManager.lastTickerSaved = 0L
        appManager.lastTimeSaved = 0L

        // These four extras are added only when the field is non-null and non-empty, so the
        // receiver finds no key rather than an empty value.
        bookingType?.takeIf { it.isNotEmpty() }?.let { i.putExtra("encryptionKey", it) }
        api?.takeIf { it.isNotEmpty() }?.let { i.putExtra("api", it) }
        bookingRef?.takeIf { it.isNotEmpty() }?.let { i.putExtra("travelPartnerId", it) }
        sourceCity?.takeIf { it.isNotEmpty() }?.let { i.putExtra("rtnTravelPartnerId", it) }
        // paymentJson is sent in its string form, or as null when absent.
        i.putExtra("upiTxnString", paymentJson?.toString())
        i.putExtra("orderIdAtSeatBlock", cachedSearchKey)
        i.putExtra("onwardTicketKeyAtSeatBlock", onwardTicketKey)
        i.putExtra("returnTicketKeyAtSeatBlock", emailId)
        i.putExtra("blockOffers", viewModel.blockOffers)
        i.putExtra("searchInfo", searchInfoBundle)
        // The continue layout is re-enabled and isBookingInProgress is set before navigation.
        // Every pending callback and message on the view model's credHandler is then removed, so
        // none runs after this point.
        dataBinding.linearLayout118.setEnabled(true)
        isBookingInProgress = true

        if (viewModel.credHandler != null)
            viewModel.credHandler!!.removeCallbacksAndMessages(null)

        handleReturnJourneySource()

        // Only a one-way booking starts the Intent here. Before starting, a logged-in user with
        // pendingMessage "1" triggers syncSavedPassengers in a new IO coroutine scope, and
        // startActivity does not wait for it.
        if (!isRoundTrip) {
            if (AppPreferences.getInstance()
                    .getUser() != null
                ) {
                    val message = pendingMessage
                    if (message != null && message.equalsIgnoreCase("1")) {
                        CoroutineScope(Dispatchers.IO).launch {
                            viewModel.syncSavedPassengers()
                        }
                    }
            }
            startActivity(i)
        }

        // When the selection source read from AppPreferences matches the return-journey string,
        // deleteActivitiesOnFinish runs; in every other case, null included, clearActivitiesList
        // runs. Both are skipped when AbhiBus.getInstance() returns null.
        if (AppPreferences.getInstance().sourceOfSelection != null &&
            AppPreferences.getInstance().sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            if (AbhiBus.getInstance() != null) {
                AbhiBus.getInstance()!!.deleteActivitiesOnFinish()
            }
        } else {
            if (AbhiBus.getInstance() != null) AbhiBus.getInstance()!!.clearActivitiesList()
        }
    }
}
