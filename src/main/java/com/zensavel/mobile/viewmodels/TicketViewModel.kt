/*
 * Backs the booking confirmation screen. It keeps all confirmation state in one
 * ABConfirmationActivityViewModelData object, exposes that state through setters and getters, runs
 * network calls through AbTicketBookInteractor inside viewModelScope on Dispatchers.IO, and
 * reports results to the UI through LiveData. The main path starts in submitTicketRequest, which
 * builds a GetTicketRequest from the stored payment request and response. loadTicket then launches
 * getTicketDetails, whose success callback posts the ticket, keeps a feedback token, saves contact
 * details and sets the fare text. Saved passengers flow the other way: submitPassengerDetails
 * sends an add request, and a successful answer triggers a fresh fetch that PassengerSaver writes
 * to the local Sugar tables. The track* methods only read shared state, so they report whatever
 * updateSearchBundle and the setters stored before they ran.
 */
package com.zensavel.mobile.viewmodels

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.interactors.AbTicketBookInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.app.abhibus.R
import com.orm.SugarRecord
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.AutoFillPassengerList
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.ABKUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.User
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
import com.zensavel.mobile.utils.Constants
import kotlin.math.roundToInt
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.datamodel.ABTrip
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.compose.runtime.internal.StabilityInferred
import java.text.DateFormat


/**
 * Built with the Application, which is also kept as a private field. That Application serves as
 * the Context for string resources, toasts and drawables in every method, so no Activity is held
 * here.
 */
class TicketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each invoke returns a new, empty MutableLiveData, so every caller gets its own instance
     * instead of a shared one.
     */
    object ResultPairLiveDataFactory : () -> MutableLiveData<Pair<Boolean, String?>> {
        override fun invoke(): MutableLiveData<Pair<Boolean, String?>> = MutableLiveData()
    }

    /**
     * The four Boolean factories from here down have the same body. Each call yields a separate
     * MutableLiveData with no value set, so observers receive nothing until something posts to it.
     */
    object BooleanLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    object BooleanStateLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    object BooleanEventLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    object BooleanFlagLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    /**
     * Creates a fresh holder for a ticket response on every call. It is separate from
     * ticketLiveData and store, which are the holders that getTicketDetails actually posts to.
     */
    object TicketResponseLiveDataFactory : () -> MutableLiveData<GetTicketResponse> {
        override fun invoke(): MutableLiveData<GetTicketResponse> = MutableLiveData()
    }

    /**
     * Gives a new login-response holder on each call. It has no tie to loginLiveData or
     * loginResultLiveData.
     */
    object LoginResponseLiveDataFactory : () -> MutableLiveData<ABLoginResponse> {
        override fun invoke(): MutableLiveData<ABLoginResponse> = MutableLiveData()
    }

    /**
     * Error callback for getPassengers. It drops the message, so a failed fetch leaves the local
     * passenger table as it was and nothing reaches the UI.
     */
    object PassengerListErrorIgnorer : (String?) -> Unit {
        override fun invoke(message: String?) {
        }
    }

    /**
     * Success callback for the passenger list fetch. It replaces the whole ABPassengerInfo table
     * with the server's list. A null response, a null list or an empty list all return before the
     * delete, so an empty answer never wipes the local rows.
     */
    object PassengerSaver : (ABPassengerResponse?) -> Unit {
        override fun invoke(passengerResponse: ABPassengerResponse?) {
            if (passengerResponse == null) return
            val passengers = passengerResponse.getPassengers()
            if (passengers == null || passengers.size <= 0) return
            // The delete runs before any row is saved. If a later save throws, the table holds
            // only the rows saved up to that point.
            SugarRecord.deleteAll(ABPassengerInfo::class.java)
            for (p in passengers) {
                val passengerInfo = ABPassengerInfo()
                var fullNameSb: Any? = null
                if (p.getFirst_name() != null) fullNameSb = p.getFirst_name()
                // A null first name stays null, and with a last name present the last name alone
                // is used.
                var fullName = fullNameSb as String?
                if (p.getLast_name() != null) {
                    val ln = fullName
                    // Worked cases: first "A" and last "B" give "A B"; a null first name with last
                    // "B" gives "B"; both null leave fullName null.
                    fullName = if (ln != null) "$ln ${p.getLast_name()}" else p.getLast_name()
                }
                passengerInfo.setFullname(fullName)
                // A missing age is stored as the text "0" and a missing gender as "M", so readers
                // of these columns never see null from this path.
                if (p.getAge() != null) {
                    passengerInfo.setAge(p.getAge())
                } else {
                    passengerInfo.setAge("0")
                }
                if (p.getGender() != null) {
                    passengerInfo.setGender(p.getGender())
                } else {
                    passengerInfo.setGender("M")
                }
                // The id is copied only when the server sent one. The row is saved either way.
                if (p.getId() != null) {
                    passengerInfo.setPassengerid(p.getId())
                }
                // Every row written here carries sync status "true", because it mirrors the list
                // the server just returned.
                passengerInfo.setSync_status("true")
                passengerInfo.save()
            }
        }
    }

    /**
     * Error callback for managePassengers. Dropping the message means a failed update never
     * triggers the follow-up passenger fetch.
     */
    object ManageSavedPassengersErrorIgnorer : (String?) -> Unit {
        override fun invoke(message: String?) {
        }
    }

    object LoginResponseEventLiveDataFactory : () -> MutableLiveData<ABLoginResponse> {
        override fun invoke(): MutableLiveData<ABLoginResponse> = MutableLiveData()
    }

    /**
     * Error callback for saveUPIId. On failure the stored user keeps its old UPI id.
     */
    object SaveUpiErrorIgnorer : (String?) -> Unit {
        override fun invoke(message: String?) {
        }
    }



    /**
     * Asks the server for saved passengers under the request's key. PassengerSaver then rewrites
     * the local table inside the interactor's callback. The only caller is dispatchRequest, which
     * runs this inside an IO coroutine.
     */
    private fun getPassengerList(req: ABRequest) {
        AbTicketBookInteractor().getPassengers(req,PassengerSaver, PassengerListErrorIgnorer)
    }

    /**
     * Loads the booked ticket and fans the result out to several places. On success it posts the
     * response to both ticketLiveData and store, keeps a feedback token, saves partner and crew
     * contacts for every ticket, and sets the fare text. postValue is used throughout because the
     * call starts on Dispatchers.IO.
     */
    private fun getTicketDetails(req: GetTicketRequest) {
        AbTicketBookInteractor().getTicket(req, { getTicketResponse ->
            loadingLiveData.postValue(false)
            // False is posted before the status is checked. A response that is null or not Success
            // therefore ends with false here and posts no result pair.
            successLiveData.postValue(false)
            getTicketResponse?.let { respBody ->
                if (respBody.getStatus().equals("Success", ignoreCase = true)) {
                    // Clears the stored resume-booking state now that the ticket exists.
                    ResumeBookingUtils.resetResumeBooking(application)
                    // The profile push needs a stored user, so guest bookings skip it.
                    if (AppPreferences.getInstance().getUser() != null) {
                        pushProfileEvent()
                    }
                    ticketLiveData.postValue(respBody)
                    // store backs getTicketResponse(). Posting the same response to both holders
                    // keeps ticketState observers and getTicketResponse() observers in step.
                    store.value.postValue(respBody)
                    // Keep the first feedback token found among the tickets
                    val ticketCount = respBody.getTicketList().size
                    // The token comes from the first ticket in list order that has a non-null
                    // token. For example, with tokens null, "t2" and "t3" on three tickets, "t2"
                    // is kept.
                    for (i in 0 until ticketCount) {
                        // The empty check runs on every pass, so once a token is set later tickets
                        // never replace it; a token already held before this response also stays.
                        val existingToken = feedbackToken
                        if (existingToken.isEmpty()) {
                            val ticketToken = respBody.getTicketList()[i].getFeedbackToken()
                            if (ticketToken != null) {
                                setFeedbackToken(ticketToken)
                            }
                        }
                    }

                    // Saves each ticket's contacts under that ticket's PNR. The trip-detail
                    // argument is null, so saveContactDetails takes its GetTicket branch.
                    for (ticket in respBody.getTicketList()) {
                        saveContactDetails(ticket, null)
                    }
                    // The stored text is the rupee_string resource followed by the fare, for
                    // example that prefix then "850". If fares or its fare is null, nothing is
                    // written and the earlier text stays.
                    if (respBody.getFares() != null && respBody.getFares().getFare() != null) {
                        confirmationData.originalFareReturnAndOnward = (application.getString(R.string.rupee_string) + respBody.getFares().getFare())
                    }
                }
            }
        }, { errorMessage ->
            loadingLiveData.postValue(false)
            // On error, true goes to successLiveData and to the first slot of the result pair.
            // Observers read true as failure; the message in the pair may be null.
            successLiveData.postValue(true)
            resultLiveData.postValue(Pair(true, errorMessage))
        })
    }

    /**
     * Sends the saved-passenger update. On a Success status, matched in any case, it builds a new
     * ABRequest holding only the user's key and hands it to dispatchRequest, so the local table is
     * refreshed from the server. A null response gives a null status, which fails the comparison
     * and stops the chain.
     */
    private fun manageSavedPassengerList(req: ABRequest) {
        AbTicketBookInteractor().managePassengers(
            req,
            { passengerResponse ->
                val status = passengerResponse?.getStatus()
                if ("Success".equals(status, ignoreCase = true)) {
                    val ticketReq = ABRequest()
                    // With no stored user or no key, the follow-up fetch still goes out, just
                    // without a key.
                    AppPreferences.getInstance().getUser()?.let { user ->
                        user.getKey()?.let { key ->
                            ticketReq.setKey(key)
                        }
                    }
                    dispatchRequest(ticketReq)
                }
            },
            ManageSavedPassengersErrorIgnorer
        )
    }

    /**
     * The network step behind bookTicket. A Success response goes to loginResultLiveData; any
     * other answer is shown as a short toast built from the Application context. Both callbacks
     * clear the loading flag first.
     */
    private fun resendTicket(request: ABRequest) {
        AbTicketBookInteractor().resendTicket(request, { loginResponse ->
            loadingLiveData.postValue(false)
            if (loginResponse != null && "Success".equals(loginResponse.getStatus(), ignoreCase = true)) {
                loginResultLiveData.postValue(loginResponse)
            } else {
                // This branch also covers a null response, in which case the toast text is null.
                Toast.makeText(application, loginResponse?.getMessage(), Toast.LENGTH_SHORT).show()
            }
        }, { errorMessage ->
            loadingLiveData.postValue(false)
            Toast.makeText(application, errorMessage, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Stores the UPI id on the cached user only after a "success" status, matched in any case. If
     * utils holds no user, setUser is still called, with null.
     */
    private fun saveUPIId(request: ABRequest, upi: String) {
        AbTicketBookInteractor().saveUpi(request, { loginResponse ->
            if (loginResponse != null && loginResponse.getStatus() != null && loginResponse.getStatus().equals("success", ignoreCase = true)) {
                val user = utils.getUser()
                user?.setUpiId(upi)
                utils.setUser(user)
            }
        },SaveUpiErrorIgnorer)
    }

    /**
     * Mirrors the last value given to setProcessing; isProcessing exposes the posted copy of it.
     */
    private var processing = false

    private var stringValue: String? = null

    private var otherStringValue: String? = null

    /**
     * Filled from the whole ABPassengerInfo table in submitPassengerDetails. resetRouteRecords
     * reads it with !!, so it must be filled before that method runs.
     */
    private var passengers: ArrayList<ABPassengerInfo>? = null

    /**
     * Backs the progress indicator. showProgress posts true, and both callbacks of
     * getTicketDetails and of resendTicket post false.
     */
    private val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Read-only view of loadingLiveData. Both properties resolve to one instance, so posts made
     * through either are seen by observers of this view.
     */
    val loadingState: LiveData<Boolean> by lazy { loadingLiveData }

    private val loginLiveData: MutableLiveData<ABLoginResponse> by lazy { MutableLiveData<ABLoginResponse>() }

    val loginState: LiveData<ABLoginResponse> by lazy { loginLiveData }

    /**
     * Handed out only through onwardLoadingState and getOnwardLoadingOf. Nothing in this class
     * posts to it, so its value comes from whoever holds the mutable reference.
     */
    private val onwardLoadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val onwardLoadingState: LiveData<Boolean> by lazy { onwardLoadingLiveData }

    // TransactionRatingCoroutine and the Rating*Callback satellites post the rating answer here.
    fun getLoadingLiveDataOf(): MutableLiveData<Boolean> = loadingLiveData

    /**
     * Returns the mutable instance behind loginState, so values posted from outside reach the same
     * observers.
     */
    fun getLoginLiveDataOf(): MutableLiveData<ABLoginResponse> = loginLiveData

    fun getOnwardLoadingOf(): MutableLiveData<Boolean> = onwardLoadingLiveData

    /**
     * Receives only a Success response from resendTicket. loginResultState, loginStatusLiveData
     * and loginResultHolder all expose this one instance.
     */
    private val loginResultLiveData: MutableLiveData<ABLoginResponse> by lazy { MutableLiveData<ABLoginResponse>() }

    val loginResultState: LiveData<ABLoginResponse> by lazy { loginResultLiveData }

    /**
     * Carries Pair(true, message) when the ticket load fails. The message may be null when the
     * interactor gives none.
     */
    private val resultLiveData: MutableLiveData<Pair<Boolean, String?>> by lazy { MutableLiveData<Pair<Boolean, String?>>() }

    val resultState: LiveData<Pair<Boolean, String?>> by lazy { resultLiveData }

    /**
     * Set to false when a ticket response arrives and to true on error, in both cases right after
     * loading is cleared.
     */
    private val successLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val successState: LiveData<Boolean> by lazy { successLiveData }

    /**
     * Receives the Success ticket response. The same object is also posted to store.
     */
    private val ticketLiveData: MutableLiveData<GetTicketResponse> by lazy { MutableLiveData<GetTicketResponse>() }

    val ticketState: LiveData<GetTicketResponse> by lazy { ticketLiveData }

    /**
     * Exposed only through saveLiveData. No method in this class posts to it.
     */
    private val saveStatusLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val saveLiveData: LiveData<Boolean> by lazy { saveStatusLiveData }

    /**
     * Starts as AppPreferences.getInstance() and is reassigned from getInstance() in both init
     * blocks. Every tracking method sends through it.
     */
    private var sessionManager = AppPreferences.getInstance()

    /**
     * Scratch map for analytics. trackEvent replaces it with a new map on every call, while
     * trackBranchPurchase sends whatever entries the last trackEvent left. Call order therefore
     * decides which custom properties Branch receives.
     */
    private var extras = HashMap<String, Any?>()

    /**
     * Holds all confirmation state; every setter and getter below reads or writes one of its
     * fields. The first init block swaps in a new instance, so state always starts from that
     * object's defaults.
     */
    private var confirmationData = ABConfirmationActivityViewModelData()


    /**
     * Null until setAbPaymentOperatorBundle has run.
     */
    fun getPaymentOperatorBundle(): GetTicketResponse? {
        return this.confirmationData.abPaymentOperatorBundle
    }

    fun setBundle(bundle: Bundle?) {
        this.confirmationData.bundle = bundle
    }

    /**
     * Gives "RTC" only when the return service's isRTC is exactly "1"; otherwise, including when
     * there are no return details, it gives "Private". trackEvent instead compares isRTC with the
     * isRTC string resource ignoring case, so the two checks can disagree for the same service.
     */
    private val serviceTypeOfReturn: String get() {
        var str = "Private"
        if (returnServiceDetails?.isRTC != null && returnServiceDetails?.isRTC == "1") {
            str = "RTC"
        }
        return str
    }

    /**
     * Clears recent-route marks for one direction. The route key is "source - destination", for
     * example "12 - 34". It first deletes that route's AUTO_FILL_PASSENGER_LIST rows, using
     * findWithQuery to run the DELETE, and then removes the recent mark from matching
     * AB_PASSENGER_INFO rows.
     */
    private fun resetRouteRecords(sourceId: String?, destinationId: String?) {
        val route = "$sourceId - $destinationId"
        SugarRecord.findWithQuery(
            AutoFillPassengerList::class.java,
            "DELETE FROM AUTO_FILL_PASSENGER_LIST WHERE ROUTE_ID = ?",
            route
        )
        // Throws if passengers is null. submitPassengerDetails loads it just before calling here.
        val routePassengers = ABKUtil.filterRecentPassengersByRoute(route, passengers!!)
        if (routePassengers != null && routePassengers.size > 0) {
            for (routePassenger in routePassengers) {
                // The query depends only on the route, not on the loop item. Each pass clears the
                // route of the first row it finds, so the next pass finds a different row. With
                // three recent passengers, up to three rows are reset to isRecent "n" with an
                // empty route.
                val query = SugarRecord.findWithQuery(
                    ABPassengerInfo::class.java,
                    "Select * from AB_PASSENGER_INFO where ROUTE = ?",
                    route
                ) as ArrayList<ABPassengerInfo>

                if (!query.isEmpty()) {
                    val passengerInfo: ABPassengerInfo = query[0]
                    passengerInfo.isRecent = "n"
                    passengerInfo.route = ""
                    passengerInfo.save()
                }
            }

        }
    }

    /**
     * Pushes booking fields to the CleverTap profile and raises its "bookings" counter by 1. Route
     * keys and last_booking_date are added only when onward search data exists; contact_email
     * comes from the stored user, not from the passenger form. The same map is also logged through
     * sessionManager.trackEvent before the push.
     */
    internal fun pushProfileEvent () {

        val hashMap = HashMap<String, Any>()

        if (onwardJourneySearchData != null) {

            // Each route field is put only when it is non-null, so missing fields are left out of
            // the map rather than sent as empty values.
            if (onwardJourneySearchData?.sourceName != null) {
                hashMap["bus_source"] = onwardJourneySearchData?.sourceName ?: ""
            }
            if (onwardJourneySearchData?.destinationName != null) {
                hashMap["bus_destination"] = onwardJourneySearchData?.destinationName ?: ""
            }
            if (onwardJourneySearchData?.sourceId != null) {
                hashMap["bus_source_id"] = onwardJourneySearchData?.sourceId ?: ""
            }
            if (onwardJourneySearchData?.destinationId != null) {
                hashMap["bus_destination_id"] = onwardJourneySearchData?.destinationId ?: ""
            }
            if (onwardJourneySearchData?.jDate != null) {
                hashMap["bus_departure_date"] = onwardJourneySearchData?.jDate ?: ""
            }

            val todayDate: String = AppPreferences.getInstance().getTodayDate()

            hashMap["last_booking_date"] = todayDate
        }

        if (AppPreferences.getInstance().user != null && AppPreferences.getInstance().user.email != null) {
            val email: String = AppPreferences.getInstance().user.email
            hashMap["contact_email"] = email
        }

        // The counter is raised even when the map ends up empty, for example for a stored user
        // with no search data and no email.
        AbhiBus.cleverTapInstance!!.incrementValue("bookings",1)

        sessionManager.trackEvent(hashMap, "PUSH PROFILE")
        AbhiBus.cleverTapInstance!!.pushProfile(hashMap)
    }

    // Keeps the part before the first comma of each entry.
    private fun getFirstSeatNumbers(onwardSeatList: ArrayList<String>): ArrayList<String> {
        // Example: ["A1,L", "B2"] gives ["A1", "B2"]. Each entry must contain a character other
        // than a comma: for an empty entry, split and dropLastWhile leave an empty array, and
        // taking index 0 of it throws.
        val seatNumbers = ArrayList<String>()
        val size = onwardSeatList.size
        var i = 0
        while (i < size) {
            val seat: String = onwardSeatList[i]
            seatNumbers.add(
                seat.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            )
            i++
        }
        return seatNumbers
    }

    /**
     * A null token is stored as "", so feedbackToken never returns null and the isEmpty checks in
     * getTicketDetails and trackEvent work.
     */
    internal fun setFeedbackToken(feedbackToken: String?) {
        this.confirmationData.feedbackToken = feedbackToken ?: ""
    }

    /**
     * Onward version of the check above: "RTC" only when the onward isRTC is exactly "1", else
     * "Private".
     */
    private val serviceType: String get() {
        var str = "Private"
        if (onwardServiceDetails?.isRTC != null && onwardServiceDetails?.isRTC == "1") {
            str = "RTC"
        }
        return str
    }

    /**
     * Read by getTicketDetails to decide whether a token is already held, and by trackEvent, which
     * sends it when it is non-empty.
     */
    internal val feedbackToken: String get() {
        return this.confirmationData.feedbackToken
    }

    /**
     * Starts the passenger list fetch on an IO coroutine tied to viewModelScope and returns at
     * once. Callers cannot wait for it or see its result; only the local table changes.
     */
    internal fun dispatchRequest(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) { getPassengerList(abRequest) }
    }


    /**
     * Runs manageSavedPassengerList on IO. When it succeeds, that chains into dispatchRequest, so
     * one call leads to two network requests in sequence.
     */
    private fun requestBooking(abRequest: ABRequest) {
        // Create a coroutine within the ViewModelScope
        viewModelScope.launch(Dispatchers.IO) { manageSavedPassengerList(abRequest) }
    }

    fun setUpiId(upiId: String) {
        this.confirmationData.upiId = upiId
    }

    fun setFare(fare: String) {
        this.confirmationData.fare = fare
    }

    fun setUsedGateWay(usedGateWay: String) {
        this.confirmationData.usedGateWay = usedGateWay
    }

    fun setFailureCaseId(failure_case_id: String) {
        this.confirmationData.failure_case_id = failure_case_id
    }

    /**
     * Null until setAbPaymentResponse has run. submitTicketRequest does nothing while this is
     * null.
     */
    val paymentResponse: ABPaymentResponse? get() {
        return this.confirmationData.abPaymentResponse
    }

    /**
     * Throws if returnOperator_discount is still null. setReturnOperatorDiscount must run before
     * trackReturnPurchase reaches a return catCard discount.
     */
    fun getReturnOperatorDiscount(): Float {
        return this.confirmationData.returnOperator_discount!!
    }

    /**
     * Null until setAbPaymentRequest has run. Seat counts, coupon, insurance and payment flags in
     * several trackers come from this object.
     */
    val paymentRequest: ABPaymentRequest? get() {
        return this.confirmationData.abPaymentRequest
    }

    /**
     * Returns returnSingle_fare, not single_fare; singleFare2 reads the other field.
     * trackReturnConfirm reports this value as "Fare".
     */
    fun getSingleFare(): Float {
        return this.confirmationData.returnSingle_fare
    }

    /**
     * Null when no search bundle is set or the bundle has no return search data. The return
     * trackers check it before reading its fields.
     */
    val returnJourneySearchData: ABSearchData? get() {
        return this.confirmationData.searchBundle?.returnJourneyAbSearchData
    }

    val returnServiceDetails: ABServiceDetails? get() {
        return this.confirmationData.searchBundle?.returnAbServiceDetails
    }

    fun getReturnGetTicket(): GetTicket? {
        return this.confirmationData.returnGetTicketChanged
    }

    fun getReturnSeatSelection(): String? {
        return this.confirmationData.returnseatSelection
    }

    /**
     * Once non-null, trackEvent adds "return reference" and marks the return as successful.
     */
    val returnTicketId: StringBuilder? get() {
        return this.confirmationData.returnTicketId
    }

    /**
     * Same object as sessionManager, under another name.
     */
    val utils: AppPreferences get() {
        return sessionManager
    }

    fun setCardMake(cardMake: String) {
        this.confirmationData.cardMake = cardMake
    }

    fun setCardType(cardType: String) {
        this.confirmationData.cardType = cardType
    }

    fun setCouponCode(couponCode: String) {
        this.confirmationData.couponCode = couponCode
    }

    fun setCouponCodeSource(couponCodeSource: String) {
        this.confirmationData.couponCodeSource = couponCodeSource
    }


    /**
     * Sets the field, then posts the value. postValue lets this run off the main thread, but
     * observers see the new value only after the main thread handles the post.
     */
    fun setProcessing(processing: Boolean) {
        this.processing = processing
        processingState.value.postValue(processing)
    }

    fun setUpiAppName(upiAppName: String) {
        this.confirmationData.upiAppName = upiAppName
    }

    fun setUpiUserName(upiUserName: String) {
        this.confirmationData.upiUserName = upiUserName
    }

    fun setUsedGateWayId(usedGateWayId: String) {
        this.confirmationData.usedGateWayId = usedGateWayId
    }

    /**
     * Hands the request and this ViewModel to TransactionRatingCoroutine, which runs as the
     * coroutine body on Dispatchers.IO inside viewModelScope.
     */
    fun requestTickets(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO, block = TransactionRatingCoroutine(abRequest, this))
    }
    /**
     * Kept as a field so that the callbacks and getString calls use the Application context.
     */
    private val application: Application = application
    /**
     * Alias for onwardJourneySearchData, used by trackEvent.
     */
    private val searchData: ABSearchData? get() = onwardJourneySearchData
    val blockOffers: ArrayList<ABDiscountTagModel>? get() {
        return confirmationData.blockOffers
    }
    /**
     * Throws if no search bundle is set, so trackEvent reads it only after returnServiceDetails
     * has been found non-null.
     */
    val topOperatorResponse: ABTopOperatorResponse get() {
        return confirmationData.searchBundle!!.returnTopOperatorResponse
    }
    fun setFastFilmAmount(fastFilmAmount: Double) {
        confirmationData.fastFilmAmount = fastFilmAmount
    }
    /**
     * Shared Calendar inside confirmationData. trackEvent sets its time while building the journey
     * date, so each charged event changes it.
     */
    val calendar: Calendar get() {
        return confirmationData.calendar
    }
    val searchBundle: ABSearchBundle? get() {
        return confirmationData.searchBundle
    }
    fun setInsurancePartnerName(insurancePartnerName: String) {
        confirmationData.insurancePartnerName = insurancePartnerName
    }
    /**
     * Sent as coupon_source in the full trackEvent payload.
     */
    val couponCodeSource: String get() {
        return confirmationData.couponCodeSource
    }
    fun setBackPressed(isBackPressed: Boolean) {
        confirmationData.isBackPressed = isBackPressed
    }

    val failureCaseId: String get() {
        return confirmationData.failure_case_id
    }

    /**
     * validationState resolves this lazy holder on first read. No method in this class posts to
     * it.
     */
    private val resultLiveDataHolder = lazy { MutableLiveData<Pair<Boolean, String>>() }
    val validationState: LiveData<Pair<Boolean, String>>
        get() = resultLiveDataHolder.value

    fun setBackPressedAtPaymentStatus(isBackPressedAtPaymentStatus: Boolean) {
        confirmationData.isBackPressedAtPaymentStatus = isBackPressedAtPaymentStatus
    }
    val fare: String get() {
        return confirmationData.fare
    }
    fun setComplementaryInsurance(complementaryInsurance: Boolean) {
        confirmationData.isComplementaryInsurance = complementaryInsurance
    }
    /**
     * Created on first access. setProcessing posts to it, which creates it if no observer has read
     * it yet.
     */
    private val processingState = lazy { MutableLiveData<Boolean>() }
    val isProcessing: LiveData<Boolean>
        get() = processingState.value

    fun setContactNumberChanged(contactNumberChanged: Boolean) {
        confirmationData.isContactNumberChanged = contactNumberChanged
    }
    fun isBackPressed(): Boolean {
        return confirmationData.isBackPressed
    }
    /**
     * Returns single_fare, which trackOnwardConfirmation reports as "Fare".
     */
    val singleFare2: Float get() {
        return confirmationData.single_fare
    }
    fun setCouponCodeApplied(couponCodeApplied: Boolean) {
        confirmationData.isCouponCodeApplied = couponCodeApplied
    }
    fun isBackPressedAtPaymentStatus(): Boolean {
        return confirmationData.isBackPressedAtPaymentStatus
    }
    fun setEnabledShareWhatsApp(enabledShareWhatsApp: Boolean) {
        confirmationData.isEnabledShareWhatsApp = enabledShareWhatsApp
    }
    fun isCouponCodeApplied(): Boolean {
        return confirmationData.isCouponCodeApplied
    }

    /**
     * Starts getTicketDetails on an IO coroutine. submitTicketRequest builds the request it
     * receives.
     */
    fun loadTicket(abRequest: GetTicketRequest) {
        viewModelScope.launch(Dispatchers.IO) { getTicketDetails(abRequest) }
    }

    fun setEnabledWhatsApp(enabledWhatsApp: Boolean) {
        confirmationData.isEnabledWhatsApp = enabledWhatsApp
    }
    fun isEnabledShareWhatsApp(): Boolean {
        return confirmationData.isEnabledShareWhatsApp
    }
    fun setEnteredManualUPI(enteredManualUPI: Boolean) {
        confirmationData.isEnteredManualUPI = enteredManualUPI
    }
    fun isEnabledWhatsApp(): Boolean {
        return confirmationData.isEnabledWhatsApp
    }

    /**
     * Created on first read. getTicketDetails posts the Success response here, and
     * getTicketResponse() returns this holder.
     */
    private val store = lazy { MutableLiveData<GetTicketResponse>() }
    // ticket response
    fun getTicketResponse(): LiveData<GetTicketResponse> {
        return store.value
    }
    fun setFastFilmSelected(fastFilmSelected: Boolean) {
        confirmationData.is_fastFilm_selected = fastFilmSelected
    }
    fun isEnteredManualUPI(): Boolean {
        return confirmationData.isEnteredManualUPI
    }
    val ticketId: StringBuilder? get() {
        return confirmationData.ticketId
    }
    fun setFirstPurchase(firstPurchase: Boolean) {
        confirmationData.isFirstPurchase = firstPurchase
    }
    /**
     * Returns the same first-booking flag that trackPurchase and trackReturnPurchase clear after
     * logging "first_booking".
     */
    fun isSettingEnabled(): Boolean {
        return sessionManager.isFirstBookingInstallation
    }
    /**
     * Set by saveTtdSlotInfo when the slot info carries a non-empty download link.
     */
    fun getTtdDharshanTktDownload2(): String? {
        return confirmationData.ttdDharshanTktDownload
    }
    fun setFromQuickBooking(fromQuickBooking: Boolean) {
        confirmationData.fromQuickBooking = fromQuickBooking
    }
    fun isFirstPurchase(): Boolean {
        return confirmationData.isFirstPurchase
    }
    val upiAppName: String get() {
        return confirmationData.upiAppName
    }
    fun setGeneralInsurance(generalInsurance: Boolean) {
        confirmationData.isGeneralInsurance = generalInsurance
    }
    val fromQuickBooking: Boolean get() {
        return confirmationData.fromQuickBooking
    }
    val upiId: String get() {
        return confirmationData.upiId
    }
    fun setPrimeSwitch(primeSwitch: Boolean) {
        confirmationData.isPrimeSwitch = primeSwitch
    }
    fun isPrimeSwitch(): Boolean {
        return confirmationData.isPrimeSwitch
    }
    fun getUpiUserName(): String {
        return confirmationData.upiUserName
    }
    fun setSavedCard(savedCard: Boolean) {
        confirmationData.isSavedCard = savedCard
    }
    fun isSavedCard(): Boolean {
        return confirmationData.isSavedCard
    }
    val usedGateWay: String get() {
        return confirmationData.usedGateWay
    }
    fun setTopUPIOption(topUPIOption: Boolean) {
        confirmationData.isTopUPIOption = topUPIOption
    }
    fun isTopUPIOption(): Boolean {
        return confirmationData.isTopUPIOption
    }
    val usedGateWayId: String get() {
        return confirmationData.usedGateWayId
    }
    fun setMessage1(message1: String) {
        confirmationData.message1 = message1
    }
    fun getMessage1(): String {
        return confirmationData.message1
    }
    /**
     * Refreshes the cached copy from AppPreferences whenever a user is stored there. When none is
     * stored, it returns the last cached copy, so after a read that found a user, a later read
     * still returns that user even if AppPreferences no longer holds one.
     */
    val user: User? get() {
        if (AppPreferences.getInstance().getUser() != null) {
            confirmationData.user = AppPreferences.getInstance().getUser()
        }
        return confirmationData.user
    }
    fun setMessage2(message2: String) {
        confirmationData.message2 = message2
    }
    fun getMessage2(): String {
        return confirmationData.message2
    }
    fun setNetBank(netBank: Boolean) {
        confirmationData.netBank = netBank
    }
    val netBank: Boolean get() {
        return confirmationData.netBank
    }
    /**
     * Logs a Branch PURCHASE event for the onward leg. Price and revenue are the onward fare, the
     * SKU is "RTC" or "Travels", and the product name and description are the route. Custom
     * properties are copied from extras, which trackEvent refills on every call.
     */
    fun trackBranchPurchase(mContext: Context) {
        // Quantity counts the comma-separated selected seats: "12,13,14" gives 3 and "" gives 1,
        // since split leaves one empty part. With no payment request or no seats it is 1.
        val _quantity = if (paymentRequest != null && paymentRequest?.getSelectedSeats() != null) {
            paymentRequest?.getSelectedSeats()?.split(",")?.size!!
        } else {
            1
        }
        val price = onwardFare.toDouble()
        val productVendor = StringBuilder()
        // "RTC" when isRTC equals the isRTC string resource, ignoring case. A null isRTC or any
        // other value gives "Travels".
        productVendor.append(
                if (onwardServiceDetails?.getIsRTC() != null) if (onwardServiceDetails?.getIsRTC().equals(
                                application.getString(R.string.isRTC),
                                ignoreCase = true
                        )
                ) "RTC" else "Travels" else "Travels"
        )
        val productVariant = StringBuilder()
        if (onwardServiceDetails?.getBusTypeName() != null) productVariant.append(
                onwardServiceDetails?.getBusTypeName()
        )
        val producBrand = StringBuilder()
        if (onwardServiceDetails?.getTravelerAgentName() != null) producBrand.append(
                onwardServiceDetails?.getTravelerAgentName()
        )
        val buo = BranchUniversalObject()
                .setContentMetadata(
                        ContentMetadata()
                                .setPrice(price, CurrencyType.INR)
                                .setProductVariant(productVariant.toString())
                                .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
                                .setProductBrand(producBrand.toString())
                                .setSku(productVendor.toString())
                                .setQuantity(_quantity.toDouble())
                                .setProductName(onwardJourneySearchData?.getSourceName() + " - " + onwardJourneySearchData?.getDestinationName())
                                .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
                )
        // The transaction id is ticketId as text, or "" before setTicketId has run. The coupon is
        // "" when the payment request has none.
        BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .setCoupon(if (paymentRequest?.getCouponCode() != null) paymentRequest?.getCouponCode() else "")
                .setCurrency(CurrencyType.INR)
                .setTransactionID(
                        if (ticketId != null) ticketId.toString() else ""
                )
                .setRevenue(price)
                .setDescription(onwardJourneySearchData?.getSourceName() + " - " + onwardJourneySearchData?.getDestinationName())
                .also {
                    // Each value is sent as its toString: a Boolean becomes "true" or "false" and
                    // a null becomes "null".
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
        confirmationData.onward_fare = onwardFare
    }
    val onwardFare: Float get() {
        return confirmationData.onward_fare
    }
    /**
     * Logs the onward purchase twice. Firebase gets PURCHASE, plus first_purchase when
     * isFirstPurchase is true. Facebook gets logPurchase with the onward fare in INR. The
     * transaction and content id is the payment response's order id.
     */
    fun trackPurchaseAnalytics(context: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        // Quantity starts at 0 here, unlike trackBranchPurchase which uses 1, so a purchase with
        // no seat data reports 0 passengers.
        var _quantity = 0
        if (paymentRequest != null && paymentRequest?.getSelectedSeats() != null) {
            // Example: "A1,A2" gives 2. The count is also logged through
            // sessionManager.trackEvent.
            _quantity = paymentRequest?.getSelectedSeats()?.split(",")?.size!!
        }
        sessionManager.trackEvent("quantity", _quantity.toString())
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentResponse?.getOrder_id())
        bundle.putString(
                FirebaseAnalytics.Param.LOCATION,
                onwardJourneySearchData?.getSourceName() + " - " + onwardJourneySearchData?.getDestinationName()
        )
        bundle.putString(
                FirebaseAnalytics.Param.ORIGIN,
                onwardJourneySearchData?.getSourceName()
        )
        bundle.putString(
                FirebaseAnalytics.Param.DESTINATION,
                onwardJourneySearchData?.getDestinationName()
        )
        bundle.putString(
                FirebaseAnalytics.Param.TRAVEL_CLASS,
                onwardServiceDetails?.getBusTypeName()
        )
        // The Float fare is widened to Double; 799.5f becomes 799.5.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, onwardFare.toDouble())
        bundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, _quantity.toLong())
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR")
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)

        if (isFirstPurchase()) {
            mFirebaseAnalytics.logEvent("first_purchase", bundle)

        }
        // Logs the whole Firebase bundle as text through sessionManager for tracing.
        sessionManager.trackEvent("onwardValuesFireBase", bundle.toString())


        val logger = AppEventsLogger.newLogger(context)

        val params = Bundle()

        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, paymentResponse?.getOrder_id())

        // A null name becomes the text "null" when joined, so a missing source reads "null - X".
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, onwardJourneySearchData?.getSourceName() + " - " + onwardJourneySearchData?.getDestinationName())

        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, onwardServiceDetails?.getBusTypeName())
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, _quantity)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")
        val currency: Currency = Currency.getInstance("INR")
        logger.logPurchase(
                BigDecimal.valueOf(onwardFare.toDouble()),
                currency,
                params
        )
    }
    fun setOnwardSeats(onwardSeats: String) {
        confirmationData.onwardSeats = onwardSeats
    }
    /**
     * Null when no search bundle is set. Most onward trackers and saveTripFromTicket read through
     * this getter.
     */
    val onwardJourneySearchData: ABSearchData? get() {
        return confirmationData.searchBundle?.getOnwardJourneyAbSearchData()
    }
    fun trackEcommerceProduct() {
        try {
            if (onwardJourneySearchData != null && onwardJourneySearchData?.getSourceName() != null && onwardJourneySearchData?.getDestinationName() != null && onwardServiceDetails != null && onwardServiceDetails?.getTravelerAgentName() != null && onwardServiceDetails?.getBusTypeName() != null) {
                val product = Product()
                        .setName(
                                onwardJourneySearchData?.getSourceName() + "-" + onwardJourneySearchData?.getDestinationName()
                        )
                        .setCategory(serviceType)
                        .setBrand(onwardServiceDetails?.getTravelerAgentName()!!)
                        .setVariant(onwardServiceDetails?.getBusTypeName()!!)
                        .setPrice(fare.toDouble()) // Quantity cont of items
                // Quantity is set only for non-empty seat text; "4,5" gives 2.
                if (paymentRequest != null && paymentRequest?.getSelectedSeats() != null && paymentRequest?.getSelectedSeats() != "") {
                    product.setQuantity(paymentRequest?.getSelectedSeats()?.split(",")!!.size)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun setOnwardTicketPassengerResponse(onwardTicketPassengerResponse: GetTicket) {
        confirmationData.onwardTicketPassengerResponse = onwardTicketPassengerResponse
    }
    fun getOnwardSeats(): String {
        return confirmationData.onwardSeats
    }
    /**
     * Builds two payloads for the onward purchase: a map for logEventWithCount("Purchase
     * Completed") and a Bundle for the Firebase "Purchase" event. The Bundle starts from
     * buildSearchBundle when onward search data exists. On the first booking after install it also
     * logs "first_booking" and clears the flag, so that event goes out only once.
     */
    fun trackPurchase() {

        var faceBookBundle = Bundle()

        if (onwardJourneySearchData != null) {
            faceBookBundle = AppPreferences.getInstance().buildSearchBundle(onwardJourneySearchData)
        }

        val payment_name = paymentModeName
        // An empty payment mode name adds nothing. With netBank set, the method is "net_banking"
        // and the name goes in bank_type; otherwise the name itself is the method.
        if (payment_name.length > 0) {
            if (netBank) {
                faceBookBundle.putString("payment_method", "net_banking")
                faceBookBundle.putString("bank_type", payment_name)
            } else {
                faceBookBundle.putString("payment_method", payment_name)
            }
        }

        val data = HashMap<String, String>()
        data["Service Type"] = serviceType


        if (onwardServiceDetails?.travelerAgentName != null) {
            data["Service Name"] = onwardServiceDetails?.travelerAgentName!!
            faceBookBundle.putString("Operator_name", onwardServiceDetails?.travelerAgentName)
        } else {
            data["Service Name"] = ""
        }
        if (onwardServiceDetails?.busTypeName != null) {
            data["Bus Type"] = onwardServiceDetails?.busTypeName!!
            faceBookBundle.putString("bus_type", onwardServiceDetails?.busTypeName)
        } else {
            data["Bus Type"] = ""
        }
        if (paymentResponse?.order_id != null) {
            data["Order Id"] = paymentResponse?.order_id!!
            faceBookBundle.putString("Order Id", paymentResponse?.order_id)
        } else {
            data["Order Id"] = ""
        }
        // The fare is rounded: 450.6f gives "451". A zero fare gives "0" in the map and no Fare
        // entry in the Bundle.
        if (onwardFare != 0f) {
            data["Fare"] = onwardFare.roundToInt().toString()
            faceBookBundle.putString("Fare", onwardFare.roundToInt().toString())
        } else {
            data["Fare"] = "0"
        }
        // The operator discount is added only when a catCard discount string is present. For
        // example, "20" with an operator discount of 15 gives 35.0, sent as "35.0". The operator
        // discount must then be set, and the string must parse as a float.
        var totalDiscount = 0f
        val catCardDiscount = onwardJourneySearchData?.catCardDiscount
        if (catCardDiscount != null && !catCardDiscount.equals("", ignoreCase = true)) {
            totalDiscount = catCardDiscount.toFloat()
            totalDiscount = totalDiscount + operatorDiscount
        }
        // A total of zero, which includes having no catCard discount, is sent as "NA".
        if (totalDiscount > 0) {
            data["Other Discounts"] = "" + totalDiscount
        } else {
            data["Other Discounts"] = "NA"
        }
        if (onwardJourneySearchData?.couponCode != null) {
            data["Coupon Code"] = onwardJourneySearchData?.couponCode!!
            faceBookBundle.putString("Coupon Code", onwardJourneySearchData?.couponCode)
        } else {
            data["Coupon Code"] = "NA"
        }
        // When the insurance check is set, insuranceAmount must be non-null, since it is read with
        // !!.
        if (onwardJourneySearchData != null && onwardJourneySearchData!!.isInsuranceCheck) {
            data["Insurance"] = onwardJourneySearchData?.insuranceAmount!!
            faceBookBundle.putString("Insurance", onwardJourneySearchData?.insuranceAmount)
        } else {
            data["Insurance"] = "NA"
            faceBookBundle.putString("Insurance", "NA")
        }

        // Only the first passenger's email and mobile are reported. When the list is present it
        // must have at least one entry.
        if (passengerDetailsList != null) {
            var passInfo: ABPassengerInfo? = null
            passInfo = passengerDetailsList!![0]
            val email = passInfo?.email
            // A null email and an empty email both map to "".
            if (email == null || !(email != "")) {
                data["Email"] = ""
            } else {
                data["Email"] = email
            }
            val phone = passInfo?.mobilenumber
            if (phone == null || !(phone != "")) {
                data["Mobile"] = ""
            } else {
                data["Mobile"] = phone
            }
        } else {
            data["Email"] = ""
            data["Mobile"] = ""
        }



        val sourseName = onwardJourneySearchData?.sourceName
        val destinationName = onwardJourneySearchData?.destinationName
        if (sourseName != null && destinationName != null) {
            val routeName = "$sourseName - $destinationName"
            data["Route"] = routeName
            faceBookBundle.putString("Route", routeName)
        } else {
            data["Route"] = ""
            faceBookBundle.putString("Route", "")
        }

      // Marks this payload as the onward trip; trackReturnPurchase puts the return label under the
      // same key.
      data[Constants.tripTypeLabel] = Constants.onwardLabel
      faceBookBundle.putString(Constants.tripTypeLabel, Constants.onwardLabel)

        // The return date, or "NO" for a one-way search. The boarding and dropping keys below are
        // added only when their values exist.
        faceBookBundle.putString("return_date", if(onwardJourneySearchData?.rdate != null) onwardJourneySearchData?.rdate else "NO")
        onwardJourneySearchData?.boardingName?.let { faceBookBundle.putString("boarding_point", it) }
        onwardJourneySearchData?.boardingTime?.let { faceBookBundle.putString("boarding_time", it) }
        onwardJourneySearchData?.droppingName?.let { faceBookBundle.putString("dropping_point", it) }
        onwardJourneySearchData?.endTime?.let { faceBookBundle.putString("dropping_time", it) }


        // reco_shown reads the onward flag from the search bundle. reco_selected_position is the
        // position as text, or "null" when there are no service details.
        faceBookBundle.putString("reco_shown", if(searchBundle?.isOnwardRecoShown == true) "YES" else "NO")
        faceBookBundle.putString("reco_selected", if(onwardServiceDetails != null && onwardServiceDetails!!.isRecommendedBindStatus()) "YES" else "NO")
        faceBookBundle.putString("reco_selected_position", ""+onwardServiceDetails?.recommendedBindPosition)
        // The count passed with "Purchase Completed" is the rounded onward fare, for example
        // 450.6f gives 451.
        sessionManager.logEventWithCount("Purchase Completed", data, onwardFare.roundToInt())

        sessionManager.logFirebaseEventWithParams("Purchase",faceBookBundle);

        // Clearing the flag after the first send means later purchases skip "first_booking".
        // Operator_name is put again just before the send.
        if (sessionManager.isFirstBookingInstallation) {
            faceBookBundle.putString("Operator_name", onwardServiceDetails?.travelerAgentName)
            sessionManager.logFirebaseEventWithParams("first_booking",faceBookBundle);
            sessionManager.trackEvent("FirebaseEvents-first_booking",faceBookBundle.toString());
            sessionManager.isFirstBookingInstallation = false
        }

        sessionManager.trackEvent("FirebaseEvents-Purchase",faceBookBundle.toString());
    }

    /*operator_discount*/
    fun setOperatorDiscount(operator_discount: Float?) {
        // The setter accepts null, but operatorDiscount reads this value with !!. trackPurchase
        // therefore needs it to be non-null whenever a catCard discount is present.
        confirmationData!!.operator_discount = operator_discount
    }

    /*onward*/
    val onwardServiceDetails: ABServiceDetails?
        get() {
            // Null when no search bundle is set or the bundle has no onward service details.
            val serviceDetails: ABServiceDetails?
            val bundle = confirmationData.searchBundle
            serviceDetails = bundle?.onwardAbServiceDetails
            return serviceDetails
        }

    /**
     * Writes a marker line through sessionManager, then fills a map with order id, single fare,
     * service type, bus type, operator, seat count and route, all read from the shared state.
     */
    fun trackOnwardConfirmation() {
        sessionManager.trackEvent("confirmonward","****************");
        // The collected values are not sent anywhere
        val data = HashMap<String, String>()
        if (paymentResponse?.order_id != null) {
            data["Order_Id"] = paymentResponse?.order_id!!
        } else {
            data["Order_Id"] = ""
        }
        // Uses single_fare: 500f gives "500.0", and 0 gives "0".
        val rupees = singleFare2
        if (rupees != 0f) {
            data["Fare"] = "" + rupees
        } else {
            data["Fare"] = "0"
        }
        val tService = serviceType
        data["Service Type"] = tService
        val onward = onwardServiceDetails
        if (onward?.busTypeName != null) {
            data["Bus Type"] = onward.busTypeName
        } else {
            data["Bus Type"] = ""
        }
        if (onward?.travelerAgentName != null) {
            data["Service Name"] = onward.travelerAgentName
        } else {
            data["Service Name"] = ""
        }
        // The seat count is the passenger list size, or 0 when the list is null or empty.
        if (passengerDetailsList != null) {
            val passengerList = passengerDetailsList!!
            if (passengerList.size > 0) {
                data["number_of_seats"] = "" + passengerList.size
            } else {
                data["number_of_seats"] = "" + 0
            }
        } else {
            data["number_of_seats"] = "" + 0
        }
        val searchFromData = onwardJourneySearchData
        val sourseName = searchFromData?.sourceName
        val destinationName = searchFromData?.destinationName
        if (sourseName != null && destinationName != null) {
            val routeName = "$sourseName - $destinationName"
            data["Route"] = routeName
        } else {
            data["Route"] = ""
        }
    }

    /**
     * Written by getTicketDetails from the ticket's fares, and by any caller through the setter.
     */
    var originalFareReturnAndOnward: String
        get() = confirmationData.originalFareReturnAndOnward
        set(originalFareReturnAndOnward) {
            confirmationData!!.originalFareReturnAndOnward = originalFareReturnAndOnward
        }



    /*onward*/
    val onwardTicketResponse: GetTicket?
        get() {
            return confirmationData.onwardTicketPassengerResponse
        }
    /**
     * Sent as Popup_type for os_popup_click, but only when it is non-null. It is set from outside
     * this class.
     */
    var cachedValue: String? = null

    /**
     * Rebuilds the passenger rows. It clears the container, then inflates one
     * passenger_confirm_details row per ticket passenger, showing icon, name, age and seat. When
     * seatList is non-empty, its first parts replace each passenger's own seatNum, so seatList
     * must then have at least as many entries as there are passengers.
     */
    fun addPassengerViews(
        response: GetTicket,
        view: LinearLayout,
        context: Context,
        seatList: ArrayList<String>
    ): Unit
    {
        view.removeAllViews()
        val seatNumbers: ArrayList<String>? = this.getFirstSeatNumbers(seatList)
        if (response.getPassengerdetails() != null && response.getPassengerdetails().size > 0) {
            val passengerCount = response.getPassengerdetails().size
            var index = 0
            while (index < passengerCount) {
                val passengerView: View =
                    LayoutInflater.from(context).inflate(R.layout.passenger_confirm_details, view, false)

                val imageView: ImageView = passengerView.findViewById(R.id.imageView)
                val passengerName: TextView = passengerView.findViewById(R.id.passengerNameTextView)
                val passengerAge: TextView = passengerView.findViewById(R.id.ageTextView)
                val seatNumber: TextView = passengerView.findViewById(R.id.seatsTextView)
                val gender: String? =
                    response.getPassengerdetails().get(index).getGenderType()
                // Only "Male", in any case, gets the male icon; null, "Female" and every other
                // value show the female icon.
                if (gender.equals(
                        "Male",
                        ignoreCase = true
                    )
                ) imageView.setImageResource(R.drawable.ic_maleselected) else imageView.setImageResource(
                    R.drawable.ic_femaleselected
                )
                if (response.getPassengerdetails()
                        .get(index).getPassengerName() != null
                ) passengerName.setText(
                    response.getPassengerdetails()
                        .get(index).getPassengerName()
                )
                val passengerGender: String?
                if (response.getPassengerdetails()
                        .get(index).getGenderType() != null
                ) passengerGender =
                    response.getPassengerdetails().get(index).getGenderType()
                if (response.getPassengerdetails()
                        .get(index).getAge() != null
                ) {
                    val passengerAgeText: String =
                        response.getPassengerdetails()
                            .get(index).getAge()
                    // An age of "34" is shown as "34 yrs". A null age leaves whatever text the
                    // layout had.
                    passengerAge.setText("$passengerAgeText yrs")
                }
                if (response.getPassengerdetails()
                        .get(index).seatNum != null
                ) seatNumber.setText(
                    response.getPassengerdetails()
                        .get(index).seatNum
                )
                // seatNumbers is never null here. An empty list keeps the seatNum text set just
                // above.
                if (seatNumbers != null && seatNumbers.size > 0) seatNumber.setText(
                    seatNumbers.get(index)
                )
                view.addView(passengerView)
                index++
            }
        }
    }

    fun setPaidAmount(paidAmount: String): Unit
    {
        confirmationData.paidAmount = paidAmount
    }

    /**
     * Throws if no search bundle is set. trackEvent reads it only when ML config is enabled.
     */
    val onwardTopOperatorResponse: ABTopOperatorResponse? get()
    {
        return confirmationData.searchBundle!!.getOnwardTopOperatorResponse()
    }

    fun setPassengerDetailsList(passengerDetailsList: ArrayList<ABPassengerInfo>?): Unit
    {
        confirmationData.passengerDetailsList = passengerDetailsList
    }

    /**
     * Throws when operator_discount is null; trackPurchase reads it only when a catCard discount
     * is present.
     */
    val operatorDiscount: Float get()
    {
        return confirmationData.operator_discount!!
    }

    /**
     * Starts resendTicket on an IO coroutine. Its result arrives through loadingState and
     * loginResultState, or as a toast.
     */
    fun bookTicket(abRequest: ABRequest): Unit
    {
        viewModelScope.launch(
            Dispatchers.IO
        ) { resendTicket(abRequest) }
    }

    fun setPaymentModeName(paymentModeName: String): Unit
    {
        confirmationData.paymentModeName = paymentModeName
    }


    fun setPaymentRefId(paymentRefId: String): Unit
    {
        confirmationData.paymentRefId = paymentRefId
    }

    fun getPaidAmount(): String?
    {
        return confirmationData.paidAmount
    }

    // Logs the return-ticket purchase to Firebase and Facebook.
    fun trackFirebasePurchase(context: Context): Unit
    {
        // Nothing is logged unless the payment request has a return part.
        if (paymentRequest?.getRtn() != null) {
            val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val selectedSeats: String? = paymentRequest?.getRtn()?.getSelectedSeats()
            // The return seats must be non-null when the return part exists. "5,6" gives 2, which
            // is also saved as a preference under the QUANTITY key.
            val quantity: Int = selectedSeats!!.split(",").toTypedArray().size
            sessionManager.setPreference(FirebaseAnalytics.Param.QUANTITY, quantity.toString())
            val bundle: Bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentResponse?.getOrder_id())
            bundle.putString(
                FirebaseAnalytics.Param.LOCATION, returnJourneySearchData
                    ?.getSourceName() + " - " + returnJourneySearchData?.getDestinationName()
            )
            bundle.putString(
                FirebaseAnalytics.Param.ORIGIN, returnJourneySearchData
                    ?.getSourceName()
            )
            bundle.putString(
                FirebaseAnalytics.Param.DESTINATION, returnJourneySearchData
                    ?.getDestinationName()
            )
            bundle.putString(
                FirebaseAnalytics.Param.TRAVEL_CLASS,
                returnServiceDetails
                    ?.getBusTypeName()
            )
            bundle.putLong(
                "number_of_passengers",
                quantity.toLong()
            )
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR")
            // Uses the return fare, while the route, origin, destination and travel class come
            // from the return search data and return service details.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, returnFare.toDouble())
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
            if (isFirstPurchase()) mFirebaseAnalytics.logEvent(
                "first_purchase",
                bundle
            )
            val wrapper: AppEventsLogger = AppEventsLogger.newLogger(context)
            val paramsFacebook: Bundle = Bundle()
            paramsFacebook.putString(
                AppEventsConstants.EVENT_PARAM_CONTENT_ID,
                paymentResponse?.getOrder_id()
            )
            paramsFacebook.putString(
                AppEventsConstants.EVENT_PARAM_SEARCH_STRING, returnJourneySearchData
                    ?.getSourceName() + " - " + returnJourneySearchData?.getDestinationName()
            )
            paramsFacebook.putString(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                returnServiceDetails
                    ?.getBusTypeName()
            )
            paramsFacebook.putInt(
                AppEventsConstants.EVENT_PARAM_NUM_ITEMS,
                quantity
            )
            paramsFacebook.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")
            val currency: Currency = Currency.getInstance("INR")
            wrapper.logPurchase(BigDecimal.valueOf(returnFare.toDouble()), currency, paramsFacebook)
        }
    }

    /**
     * Null until setPassengerDetailsList has run. Seat counts, contact fields and per-passenger
     * analytics all come from this list.
     */
    val passengerDetailsList: ArrayList<ABPassengerInfo>? get()
    {
        return confirmationData.passengerDetailsList
    }

    /**
     * Sends one analytics event with a fixed category, action and label. Any exception from
     * AppPreferences is printed and not thrown.
     */
    fun trackBookReturnClick(): Unit
    {
        try {
            val evenName: String = "Book Return"
            val category: String = "Confirmation"
            val action: String = "Confirmation-BookReturn-Click"
            val label: String =
                "Users clicked \u201cbook return\u201d button for return booking"
            val appPrefs: AppPreferences = AppPreferences.getInstance()
            val eventValues: HashMap<String, String> = HashMap()
            eventValues.put("Category", category)
            eventValues.put("Action", action)
            eventValues.put("Label", label)
            appPrefs.sendAnalyticsEvent(evenName, eventValues)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setPrimeId(primeId: String): Unit
    {
        confirmationData.primeId = primeId
    }

    // Builds the analytics product for the return journey.
    fun trackProductPurchase(): Unit
    {
        try {
            if (returnJourneySearchData != null) {
                var list: List<String>? = null
                if (returnJourneySearchData
                        ?.getSourceName() != null && returnJourneySearchData
                        ?.getDestinationName() != null && returnServiceDetails != null && returnServiceDetails
                        ?.getTravelerAgentName() != null && returnServiceDetails
                        ?.getBusTypeName() != null
                ) {
                    // The price comes from the fare text: "499.5" gives 499.5. A fare that is not
                    // numeric throws into the catch below.
                    val product: Product = Product()
                        .setName(
                            returnJourneySearchData
                                ?.getSourceName() + "-" + returnJourneySearchData
                                ?.getDestinationName()
                        )
                        .setCategory(serviceTypeOfReturn)
                        .setBrand(returnServiceDetails?.getTravelerAgentName()!!)
                        .setVariant(returnServiceDetails?.getBusTypeName()!!)
                        .setPrice(fare.toFloat().toDouble())
                    if (paymentRequest != null && paymentRequest?.getRtn() != null && paymentRequest
                            ?.getRtn()
                            ?.getSelectedSeats() != null && paymentRequest
                            ?.getRtn()
                            ?.getSelectedSeats() != ""
                    ) {
                        list = paymentRequest?.getRtn()?.getSelectedSeats()?.split(",")
                        // Quantity is the number of comma-separated return seats; "7,8,9" gives 3.
                        product.setQuantity(list!!.toTypedArray().size)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setRating(rating: Float): Unit
    {
        confirmationData.rating = rating
    }

    val paymentModeName: String get()
    {
        return confirmationData.paymentModeName
    }

    /**
     * Property initializers and init blocks run in the order they appear. This block therefore
     * runs after confirmationData, sessionManager and extras above were created and replaces all
     * three, and properties declared further down are initialized after it.
     */
    init
    {
        this.confirmationData = ABConfirmationActivityViewModelData()
        val sourceAdIdPrefs: AppPreferences = AppPreferences.getInstance()
        this.sessionManager = sourceAdIdPrefs
        val extras: HashMap<String, Any?>? = HashMap()
        this.extras = extras!!
    }
    fun setReturnFare(returnFare: Float) {
        confirmationData.return_fare = returnFare
    }

    val paymentRefId: String get() {
        return confirmationData.paymentRefId
    }

    /**
     * Runs only when the onward search data has a return date and the source of selection matches
     * the from_return_journy string, ignoring case. It then fills a map with order id, return
     * single fare, service type, bus type, operator, seat count and route.
     */
    fun trackReturnConfirm() {
        sessionManager.logMessage("returnconfirm", "****************")
        if (onwardJourneySearchData != null) {
            if (onwardJourneySearchData?.getRdate() != null) {
                if (sessionManager.getSourceOfSelection().equals(application.getString(R.string.from_return_journy), ignoreCase = true)) {
                    val mParams: MutableMap<String, String> = HashMap()
                    if (paymentResponse?.getOrder_id() != null) {
                        mParams["Order_Id"] = paymentResponse?.getOrder_id()!!
                    } else {
                        mParams["Order_Id"] = ""
                    }
                    // getSingleFare reads the return single fare: 620f gives "620.0".
                    if (getSingleFare() != 0f) {
                        mParams["Fare"] = getSingleFare().toString() + ""
                    } else {
                        mParams["Fare"] = "0"
                    }
                    mParams["Service Type"] = serviceTypeOfReturn
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails?.getBusTypeName() != null) {
                            mParams["Bus Type"] = returnServiceDetails?.getBusTypeName()!!
                        } else {
                            mParams["Bus Type"] = ""
                        }
                    } else {
                        mParams["Bus Type"] = ""
                    }
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails?.getTravelerAgentName() != null) {
                            mParams["Service Name"] =
                                returnServiceDetails?.getTravelerAgentName()!!
                        } else {
                            mParams["Service Name"] = ""
                        }
                    } else {
                        mParams["Service Name"] = ""
                    }
                    if (passengerDetailsList != null) {
                        if (passengerDetailsList!!.size > 0) {
                            mParams["number_of_seats"] = (passengerDetailsList?.size).toString()
                        } else {
                            mParams["number_of_seats"] = "0"
                        }
                    } else {
                        mParams["number_of_seats"] = "0"
                    }
                    if (returnJourneySearchData != null) {
                        if (returnJourneySearchData?.getSourceName() != null) {
                            if (returnJourneySearchData?.getDestinationName() != null) {
                                mParams["Route"] =
                                    returnJourneySearchData?.getSourceName() + " - " + returnJourneySearchData?.getDestinationName()
                            } else {
                                mParams["Route"] = ""
                            }
                        } else {
                            mParams["Route"] = ""
                        }
                    } else {
                        mParams["Route"] = ""
                    }
                }
            }
        }
    }

    fun setReturnGetTicketChanged(returnGetTicketChanged: GetTicket) {
        confirmationData.returnGetTicketChanged = returnGetTicketChanged
    }

    val primeId: String
        get() = confirmationData.primeId

    /**
     * Return-leg counterpart of trackPurchase, with the same gate as trackReturnConfirm. Operator,
     * bus type, fare and route come from the return data. Coupon, insurance, return date and the
     * boarding and dropping fields still come from the onward search data.
     */
    fun trackReturnPurchase() {
        if (onwardJourneySearchData != null) {
            if (onwardJourneySearchData?.getRdate() != null) {
                if (sessionManager.getSourceOfSelection().equals(application.getString(R.string.from_return_journy), ignoreCase = true)) {
                    var bundle = Bundle()
                    if (onwardJourneySearchData != null) {
                        bundle = AppPreferences.getInstance()
                            .buildSearchBundle(onwardJourneySearchData)
                    }
                    if (paymentModeName.length > 0) {
                        if (netBank) {
                            bundle.putString("payment_method", "net_banking")
                            bundle.putString("bank_type", paymentModeName)
                        } else {
                            bundle.putString("payment_method", paymentModeName)
                        }
                    }
                    val mParams: MutableMap<String, String> = HashMap()
                    mParams["Service Type"] = serviceTypeOfReturn
                    bundle.putString("Service Type", serviceTypeOfReturn)
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails?.getTravelerAgentName() != null) {
                            mParams["Service Name"] =
                                returnServiceDetails?.getTravelerAgentName()!!
                            bundle.putString(
                                "Operator_name",
                                returnServiceDetails?.getTravelerAgentName()
                            )
                        } else {
                            mParams["Service Name"] = ""
                        }
                    } else {
                        mParams["Service Name"] = ""
                    }
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails?.getBusTypeName() != null) {
                            mParams["Bus Type"] = returnServiceDetails?.getBusTypeName()!!
                            bundle.putString("bus_type", returnServiceDetails?.getBusTypeName())
                        } else {
                            mParams["Bus Type"] = ""
                        }
                    } else {
                        mParams["Bus Type"] = ""
                    }
                    if (paymentResponse != null) {
                        if (paymentResponse?.getOrder_id() != null) {
                            mParams["Order Id"] = paymentResponse?.getOrder_id()!!
                            bundle.putString("Order Id", paymentResponse?.getOrder_id())
                        } else {
                            mParams["Order Id"] = ""
                        }
                    } else {
                        mParams["Order Id"] = ""
                    }
                    if (returnFare != 0f) {
                        mParams["Fare"] =
                            returnFare.roundToInt().toString() + ""
                        bundle.putString(
                            "Fare",
                            returnFare.roundToInt().toString() + ""
                        )
                    } else {
                        mParams["Fare"] = "0"
                    }
                    // The return operator discount is added only when the return catCard discount
                    // is present. For example, 10 plus "25" gives 35.0. getReturnOperatorDiscount
                    // must then be non-null.
                    val otherDiscount = if (returnJourneySearchData != null) {
                        if (returnJourneySearchData?.getCatCardDiscount() != null && !returnJourneySearchData?.getCatCardDiscount().equals("", ignoreCase = true)) {
                            getReturnOperatorDiscount() + returnJourneySearchData?.getCatCardDiscount()!!
                                .toFloat()
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }
                    if (otherDiscount > 0) {
                        mParams["Other Discounts"] = "" + otherDiscount
                    } else {
                        mParams["Other Discounts"] = "NA"
                    }
                    if (onwardJourneySearchData != null) {
                        if (onwardJourneySearchData?.getCouponCode() != null) {
                            mParams["Coupon Code"] =
                                onwardJourneySearchData?.getCouponCode()!!
                            bundle.putString(
                                "Coupon Code",
                                onwardJourneySearchData?.getCouponCode()
                            )
                        } else {
                            mParams["Coupon Code"] = "NA"
                            bundle.putString("Coupon Code", "NA")
                        }
                    } else {
                        mParams["Coupon Code"] = "NA"
                        bundle.putString("Coupon Code", "NA")
                    }
                    // When the insurance check is true, insuranceAmount must be non-null, since it
                    // is read with !!.
                    if (onwardJourneySearchData?.isInsuranceCheck == true) {
                        mParams["Insurance"] = onwardJourneySearchData?.insuranceAmount!!
                        bundle.putString(
                            "Insurance",
                            onwardJourneySearchData?.insuranceAmount
                        )
                    } else {
                        mParams["Insurance"] = "NA"
                        bundle.putString("Insurance", "NA")
                    }
                    // When the list is present it must have at least one entry, since get(0) runs
                    // before the null checks.
                    if (passengerDetailsList != null) {
                        if (passengerDetailsList?.get(0) != null) {
                            if (passengerDetailsList?.get(0)!!.email != null) {
                                if (passengerDetailsList?.get(0)!!.email != "") {
                                    mParams["Email"] = passengerDetailsList?.get(0)!!.email
                                } else {
                                    mParams["Email"] = ""
                                }
                            } else {
                                mParams["Email"] = ""
                            }
                            if (passengerDetailsList?.get(0)!!.mobilenumber != null) {
                                if (passengerDetailsList?.get(0)!!.mobilenumber != "") {
                                    mParams["Mobile"] = passengerDetailsList?.get(0)!!.mobilenumber
                                } else {
                                    mParams["Mobile"] = ""
                                }
                            } else {
                                mParams["Mobile"] = ""
                            }
                        } else {
                            mParams["Email"] = ""
                            mParams["Mobile"] = ""
                        }
                    } else {
                        mParams["Email"] = ""
                        mParams["Mobile"] = ""
                    }
                    if (returnJourneySearchData != null) {
                        if (returnJourneySearchData?.getSourceName() != null) {
                            if (returnJourneySearchData?.getDestinationName() != null) {
                                mParams["Route"] =
                                    returnJourneySearchData?.getSourceName() + " - " + returnJourneySearchData?.getDestinationName()
                                bundle.putString(
                                    "Route",
                                    returnJourneySearchData?.getSourceName() + " - " + returnJourneySearchData?.getDestinationName()
                                )
                            } else {
                                mParams["Route"] = ""
                                bundle.putString("Route", "")
                            }
                        } else {
                            mParams["Route"] = ""
                            bundle.putString("Route", "")
                        }
                    } else {
                        mParams["Route"] = ""
                        bundle.putString("Route", "")
                    }
                    mParams[Constants.tripTypeLabel] = Constants.returnLabel
                    // The count passed below goes through toLong first, which truncates. For
                    // example, 450.6f becomes 450, while the "Fare" entry above rounds the same
                    // fare to 451.
                    var sf = returnFare
                    if (onwardJourneySearchData != null) {
                        if (onwardJourneySearchData?.getRdate() != null) {
                            bundle.putString(
                                "return_date",
                                onwardJourneySearchData?.getRdate()
                            )
                        } else {
                            bundle.putString("return_date", "NO")
                        }
                    } else {
                        bundle.putString("return_date", "NO")
                    }
                    if (onwardJourneySearchData != null) {
                        if (onwardJourneySearchData?.getBoardingName() != null) {
                            bundle.putString(
                                "boarding_point",
                                onwardJourneySearchData?.getBoardingName()
                            )
                        }
                        if (onwardJourneySearchData?.getBoardingTime() != null) {
                            bundle.putString(
                                "boarding_time",
                                onwardJourneySearchData?.getBoardingTime()
                            )
                        }
                    }
                    if (onwardJourneySearchData != null) {
                        if (onwardJourneySearchData?.getDroppingName() != null) {
                            bundle.putString(
                                "dropping_point",
                                onwardJourneySearchData?.getDroppingName()
                            )
                        }
                        if (onwardJourneySearchData?.getEndTime() != null) {
                            bundle.putString(
                                "dropping_time",
                                onwardJourneySearchData?.getEndTime()
                            )
                        }
                    }
                    if (searchBundle != null) {
                        if (searchBundle?.isReturnRecoShown == true) {
                            bundle.putString("reco_shown", "YES")
                        } else {
                            bundle.putString("reco_shown", "NO")
                        }
                    } else {
                        bundle.putString("reco_shown", "NO")
                    }
                    if (returnServiceDetails?.isRecommendedBindStatus == true) {
                        bundle.putString("reco_selected", "YES")
                    } else {
                        bundle.putString("reco_selected", "NO")
                    }
                    bundle.putString(
                        "reco_selected_position",
                        (returnServiceDetails?.getRecommendedBindPosition()).toString()
                    )
                    sessionManager.logEventWithCount(
                        "Purchase Completed",
                        mParams,
                        sf.toLong().toFloat().roundToInt()
                    )
                    sessionManager.logFirebaseEventWithParams("Purchase", bundle)
                    // Clearing the flag makes "first_booking" a one-time event. Operator_name is
                    // set to the onward operator just before that send, replacing the return
                    // operator put earlier.
                    if (sessionManager.isFirstBookingInstallation()) {
                        bundle.putString(
                            "Operator_name",
                            onwardServiceDetails?.getTravelerAgentName()
                        )
                        sessionManager.logFirebaseEventWithParams(
                            "first_booking",
                            bundle
                        )
                        sessionManager.logMessage(
                            "FirebaseEvents-first_booking",
                            bundle.toString()
                        )
                        sessionManager.setFirstBookingInstallation(false)
                    }
                    sessionManager.logMessage("FirebaseEvents-Purchase", bundle.toString())
                }
            }
        }
    }

    /**
     * For each entry it sets the ticket number (when one is given) and a loginStatus of "1" or "0"
     * based on whether a user is stored, then saves it. The list type allows nulls, but every
     * element is read with !!, so each entry must be non-null.
     */
    fun updateFarePaymentSources(
        farePaymentSourcesResponse: ArrayList<FarePaymentSourcesResponse?>?,
        ticketNo: String?
    ) {
        if (farePaymentSourcesResponse != null && farePaymentSourcesResponse.size > 0) {
            for (i in farePaymentSourcesResponse.indices) {
                if (ticketNo != null) farePaymentSourcesResponse[i]!!.ticketNo =
                    ticketNo
                if (farePaymentSourcesResponse[i]!!.amount != null) farePaymentSourcesResponse[i]!!.amount =
                    farePaymentSourcesResponse[i]!!.amount
                if (farePaymentSourcesResponse[i]!!.title != null) farePaymentSourcesResponse[i]!!.title =
                    farePaymentSourcesResponse[i]!!.title
                if (farePaymentSourcesResponse[i]!!.type != null) farePaymentSourcesResponse[i]!!.type =
                    farePaymentSourcesResponse[i]!!.type
                if (farePaymentSourcesResponse[i]!!.fareType != null) farePaymentSourcesResponse[i]!!.fareType =
                    farePaymentSourcesResponse[i]!!.fareType
                if (farePaymentSourcesResponse[i]!!.pgMode != null) farePaymentSourcesResponse[i]!!.pgMode =
                    farePaymentSourcesResponse[i]!!.pgMode
                farePaymentSourcesResponse[i]!!.loginStatus =
                    if (sessionManager.user != null) "1" else "0"
                farePaymentSourcesResponse[i]!!.save()
            }
        }
    }

    /**
     * Runs after every property declared above it, and sets sessionManager from getInstance() once
     * more.
     */
    init {
        sessionManager = AppPreferences.getInstance()
    }
    fun setReturnOperatorDiscount(returnOperator_discount: Float?) {
        confirmationData.returnOperator_discount = returnOperator_discount
    }

    /**
     * Posts true to the loading holder. The ticket load and resendTicket post false when they
     * finish, so this pairs with loadTicket or bookTicket.
     */
    fun showProgress() {

        loadingLiveData.postValue(true)

    }

    /**
     * Reads the value set by setRating; trackEvent sends it as "rating" for app_rating.
     */
    val returnRating: Float get() {
        return confirmationData.rating
    }

    /**
     * Fare counterpart of updateFarePaymentSources. It sets ticket number and loginStatus, then
     * saves each row. Null entries are skipped instead of dereferenced, and a null or empty list
     * does nothing.
     */
    fun applyTicketNoToFares(fares: ArrayList<ABFareInfoResponse>?, ticketNo: String?) {
        if (fares != null && fares.size > 0) {
            for (abFareInfoResponse in fares) {
                if (abFareInfoResponse != null) {
                    if (ticketNo != null)
                        abFareInfoResponse.ticketNo = ticketNo
                    if (abFareInfoResponse.amount != null)
                        abFareInfoResponse?.amount = abFareInfoResponse.amount
                    if (abFareInfoResponse.title != null) abFareInfoResponse.title = abFareInfoResponse.title
                    if (abFareInfoResponse.type != null) abFareInfoResponse.type = abFareInfoResponse.type
                    if (abFareInfoResponse.isInclusiveFare != null) abFareInfoResponse.isInclusiveFare = abFareInfoResponse.isInclusiveFare
                    if (abFareInfoResponse.fareType != null) abFareInfoResponse.fareType = abFareInfoResponse.fareType

                    if (sessionManager.user != null)
                        abFareInfoResponse.loginStatus = "1"
                    else
                        abFareInfoResponse.loginStatus = "0"

                    abFareInfoResponse.save()
                }
            }
        }
    }

    fun setReturnSeatSelection(returnSeatSelection: String) {
        confirmationData.returnseatSelection = returnSeatSelection
    }

    /**
     * Sets the WhatsApp icon and label from AppPreferences' WhatsApp parts. If part 0 is "1", the
     * icon is shown, and part 2 then picks the yes or no icon and sets the share flag. If part 0
     * is null or empty, visibility is left as it was. The search bundle check at the end runs
     * last, so it can hide both views whatever the parts said.
     */
    fun setupWhatsAppOptions(whatsappImageView: ImageView, whatsAppTextView: ABCustomTextView) {
        if (AppPreferences.getInstance().whatsAppObject != null) {
            if (AppPreferences.getInstance().getWhatsAppPart(0) != null && !TextUtils.isEmpty(AppPreferences.getInstance().getWhatsAppPart(0))) {
                if (AppPreferences.getInstance().getWhatsAppPart(0) == "1") {
                    whatsappImageView.visibility = View.VISIBLE
                    if (AppPreferences.getInstance().getWhatsAppPart(2) != null && !TextUtils.isEmpty(AppPreferences.getInstance().getWhatsAppPart(2))) {
                        var share_flag: String? = null
                        share_flag = AppPreferences.getInstance().getWhatsAppPart(2)
                        // Only "1" turns sharing on. Any other non-empty value shows the no icon
                        // and turns sharing off. When part 2 is empty, the icon stays visible and
                        // the share flag keeps its previous value.
                        if (share_flag != null && share_flag == "1") {
                            whatsappImageView.setImageDrawable(ContextCompat.getDrawable(application, R.drawable.ic_whatsapp_yes))
                            setEnabledShareWhatsApp(true)
                        } else {
                            whatsappImageView.setImageDrawable(ContextCompat.getDrawable(application, R.drawable.ic_whatsapp_no))
                            setEnabledShareWhatsApp(false)
                        }
                    }

                } else {
                    // A part 0 value other than "1" hides both views.
                    whatsappImageView.visibility = View.GONE
                    whatsAppTextView.visibility = View.GONE
                }
            }
        } else {
            whatsappImageView.visibility = View.GONE
            whatsAppTextView.visibility = View.GONE
        }


        // Hide WhatsApp when the search bundle disables it
        if (searchBundle != null && searchBundle!!.enableWhatsApp != null && !searchBundle!!.enableWhatsApp.isEmpty() && searchBundle!!.enableWhatsApp == "0") {
            whatsappImageView.visibility = View.GONE
            whatsAppTextView.visibility = View.GONE
        }

    }
    /**
     * Sends passengers from a booked ticket to the saved-passenger list. It loads all local
     * passengers and clears recent marks for the route, and also for the reverse route on a return
     * journey. It then turns each ticket passenger's gender into "M", "F" or null, keeps the
     * passengers ABKUtil selects against the local list, and sends an "add" request for them. Any
     * exception is printed and nothing is sent.
     */
    fun submitPassengerDetails(getTicket: GetTicket) {
        try {
            passengers = java.util.ArrayList()
            var tripPassengers: java.util.ArrayList<TripPassengers> = java.util.ArrayList<TripPassengers>()
            passengers =
                SugarRecord.listAll<ABPassengerInfo?>(ABPassengerInfo::class.java) as ArrayList<ABPassengerInfo>
            // The route reset needs both ids non-empty. Otherwise no rows are reset, though the
            // rest of the method still runs.
            if (onwardJourneySearchData != null && onwardJourneySearchData?.getSourceId() != null && onwardJourneySearchData?.getSourceId()?.length!! > 0 && onwardJourneySearchData?.getDestinationId() != null && onwardJourneySearchData?.getDestinationId()?.length!! > 0) {
                resetRouteRecords(onwardJourneySearchData?.getSourceId(), onwardJourneySearchData?.getDestinationId())
                // A return journey also resets the reverse route
                if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(application.getString(R.string.from_return_journy), ignoreCase = true)) resetRouteRecords(onwardJourneySearchData?.getDestinationId(), onwardJourneySearchData?.getSourceId())
            }
            // Gender mapping ignores case: "male" gives "M", "FEMALE" gives "F", and any other
            // value gives null.
            if (getTicket?.getPassengerdetails() != null && getTicket.getPassengerdetails()?.isNotEmpty()!!) for (i in 0 until getTicket.getPassengerdetails()?.size!!) {
                if ((getTicket?.getPassengerdetails()?.get(i) as TripPassengers).getGenderType()
                        .equals("Male", ignoreCase = true)
                ) getTicket?.getPassengerdetails()?.get(i)?.setGender("M") else if ((getTicket?.getPassengerdetails()?.get(
                        i
                    ) as TripPassengers).getGenderType()
                        .equals("Female", ignoreCase = true)
                ) getTicket?.getPassengerdetails()?.get(i)?.setGender("F") else getTicket?.getPassengerdetails()?.get(i)
                    ?.setGender(null)
            }
            // Filtering runs only when both the local list and the ticket list are non-empty;
            // otherwise tripPassengers stays empty and no request is built.
            if (passengers != null && passengers?.size!! > 0 && getTicket?.getPassengerdetails() != null && getTicket.getPassengerdetails()!!.size > 0) tripPassengers =
                ABKUtil.filterPassengersByTripDb(passengers!!, getTicket.getPassengerdetails()!!) as java.util.ArrayList<TripPassengers>
            if (tripPassengers.size > 0) {
                val request = ABRequest()
                // The key comes from the current user and is null for a guest.
                request.key = user?.key
                request.setMethod("add")
                val abPassengerRequestList = java.util.ArrayList<ABPassengerRequest>()
                for (i in tripPassengers.indices) {
                    val abPassengerRequest = ABPassengerRequest()
                    // The whole name goes into first_name and last_name is left empty. Name and
                    // age are trimmed.
                    abPassengerRequest.first_name = tripPassengers[i].getPassengerName().trim()
                    abPassengerRequest.last_name = ""
                    abPassengerRequest.savedDate = tripPassengers[i].getSavedDate()
                    abPassengerRequest.age = tripPassengers[i].getAge().trim()
                    // This check is case-sensitive: only exactly "Male" gives "M", and every other
                    // value, including "male", gives "F".
                    if (tripPassengers[i].getGenderType().equals("Male")) abPassengerRequest.gender =
                        "M" else abPassengerRequest.gender = "F"
                    abPassengerRequestList.add(abPassengerRequest)
                }
                if (abPassengerRequestList.size > 0) {
                    request.setPassengers_list(abPassengerRequestList)
                    requestBooking(request)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun setReturnSingleFare(single_fare: Float) {
        confirmationData.returnSingle_fare = single_fare
    }
    /**
     * Saves bus partner and crew contacts, tagged with a ticket number and a type of "partner" or
     * "crew". A non-null GetTicket is used and the trip detail is then ignored. The ticket number
     * is the PNR for a GetTicket and getTicketNo for a trip detail, with "" when it is missing.
     * With both arguments null, nothing happens.
     */
    fun saveContactDetails(
        getTicket: GetTicket?,
        abTripDetail: ABTripDetail?
    ) {
        if (getTicket != null) {
            if (getTicket.getBusPartnerDetails() != null && getTicket.getBusPartnerDetails()?.isNotEmpty()!!) {
                for (busPartnerDetails in getTicket.getBusPartnerDetails()!!) {
                    busPartnerDetails.setTitle(busPartnerDetails.getTitle())
                    busPartnerDetails.setValue(busPartnerDetails.getValue())
                    if (getTicket.getPNR() != null) busPartnerDetails.setTicket(getTicket.getPNR()) else busPartnerDetails.setTicket(
                        ""
                    )
                    busPartnerDetails.setType("partner")
                    busPartnerDetails.save()
                }
            }
            if (getTicket.getCrewDetails() != null && getTicket.getCrewDetails()?.isNotEmpty()!!) {
                for (crewDetails in getTicket.getCrewDetails()!!) {
                    crewDetails.setName(crewDetails.getName())
                    crewDetails.setContactNumber(crewDetails.getContactNumber())
                    if (getTicket.getPNR() != null) crewDetails.setTicket(getTicket.getPNR()) else crewDetails.setTicket(
                        ""
                    )
                    crewDetails.setType("crew")
                    crewDetails.save()
                }
            }
        } else if (abTripDetail != null) {
            if (abTripDetail.getBusPartnerDetails() != null && abTripDetail.getBusPartnerDetails()?.isNotEmpty()!!) {
                for (busPartnerDetails in abTripDetail.getBusPartnerDetails()!!) {
                    busPartnerDetails.setTitle(busPartnerDetails.getTitle())
                    busPartnerDetails.setValue(busPartnerDetails.getValue())
                    if (abTripDetail.getTicketNo() != null) busPartnerDetails.setTicket(abTripDetail.getTicketNo()) else busPartnerDetails.setTicket(
                        ""
                    )
                    busPartnerDetails.setType("partner")
                    busPartnerDetails.save()
                }
            }
            if (abTripDetail.getCrewDetails() != null && abTripDetail.getCrewDetails()?.isNotEmpty()!!) {
                for (crewDetails in abTripDetail.getCrewDetails()!!) {
                    crewDetails.setName(crewDetails.getName())
                    crewDetails.setContactNumber(crewDetails.getContactNumber())
                    if (abTripDetail.getTicketNo() != null) crewDetails.setTicket(abTripDetail.getTicketNo()) else crewDetails.setTicket(
                        ""
                    )
                    crewDetails.setType("crew")
                    crewDetails.save()
                }
            }
        }
    }

    /**
     * Another name for loadingState; observers of either see the same posts.
     */
    val loadingLiveData2: LiveData<Boolean>
        get() = loadingState

    /**
     * Copies TTD slot info into an ABTTDSlotInfoResponse row with the ticket number and a login
     * flag, and saves it. When a download link is present, it is also stored in confirmationData
     * and the download icon is made visible; since that changes a view, callers must be on the
     * main thread. Any exception is printed and the row is not saved.
     */
    fun saveTtdSlotInfo(ttdDharshanSlotInfo: TTDDarshanSlotInfo, ticketNo: String?,downloadTicketImageView: ImageView) {
        try {
            val ttdSlotInfoResponse = ABTTDSlotInfoResponse()
            ttdSlotInfoResponse.upRoute=ttdDharshanSlotInfo?.getUpRoute()
            ttdSlotInfoResponse.downRoute=ttdDharshanSlotInfo?.getDownRoute()
            ttdSlotInfoResponse.noOfLaddu = ttdDharshanSlotInfo?.getNoOfLaddu()
            ttdSlotInfoResponse.darshanDate = ttdDharshanSlotInfo?.getDarshanDate()
            ttdSlotInfoResponse.ttdSlotName = ttdDharshanSlotInfo?.getTtdSlotName()
            ttdSlotInfoResponse.ttdSlotTime = ttdDharshanSlotInfo?.getTtdSlotTime()
            ttdSlotInfoResponse.darshanAmount = ttdDharshanSlotInfo?.getDarshanAmount()
            ttdSlotInfoResponse.ttdSlotAddress = ttdDharshanSlotInfo?.getTtdSlotAddress()
            ttdSlotInfoResponse.tmlUpDownCharges = ttdDharshanSlotInfo?.getTmlUpDownCharges()
            ttdSlotInfoResponse.tmlUpValidityToDate = ttdDharshanSlotInfo?.getTmlUpValidityToDate()
            ttdSlotInfoResponse.tsrtcServiceCharges = ttdDharshanSlotInfo?.getTsrtcServiceCharges()
            ttdSlotInfoResponse.tmlDownValidityToDate = ttdDharshanSlotInfo?.getTmlDownValidityToDate()
            ttdSlotInfoResponse.tmlUpValidityFromDate = ttdDharshanSlotInfo?.getTmlUpValidityFromDate()
            ttdSlotInfoResponse.tmlDownValidityFromDate = ttdDharshanSlotInfo?.getTmlDownValidityFromDate()
            ttdSlotInfoResponse.ttdBoardingPoint = ttdDharshanSlotInfo?.getTtdBoardingPoint()
            ttdSlotInfoResponse.ttdBoardingTxt = ttdDharshanSlotInfo?.getTtdBoardingTxt()
            ttdSlotInfoResponse.ttdDroppingPoint = ttdDharshanSlotInfo?.getTtdDroppingPoint()
            ttdSlotInfoResponse.ttdDharshanTktDownload = ttdDharshanSlotInfo?.getTtdDharshanTktDownload()
            if(ttdDharshanSlotInfo?.getTtdDharshanTktDownload()!=null&& ttdDharshanSlotInfo?.getTtdDharshanTktDownload()?.length!! >0){
                setTtdDharshanTktDownload(ttdDharshanSlotInfo.getTtdDharshanTktDownload())
                downloadTicketImageView.visibility=View.VISIBLE
            }
            if (ticketNo != null) {
                ttdSlotInfoResponse.ticketNo = ticketNo
            }
            // isLoggedIn is "1" when a user is stored, otherwise "0".
            if (sessionManager.user != null) ttdSlotInfoResponse.isLoggedIn = "1" else ttdSlotInfoResponse.isLoggedIn = "0"
            //CheckList
            if(ttdDharshanSlotInfo?.getCheckList()!=null&&ttdDharshanSlotInfo?.getCheckList()?.getTitle()!=null){
                ttdSlotInfoResponse.checkListTitle=ttdDharshanSlotInfo?.getCheckList()?.getTitle()
            }
            if(ttdDharshanSlotInfo?.getCheckList()!=null&&ttdDharshanSlotInfo?.getCheckList()?.getDescription()!=null&&ttdDharshanSlotInfo?.getCheckList()?.getDescription()?.size!!>0){
                // List items are joined with "$": ["a", "b"] gives "a$b". Null or empty lists
                // leave the field unset, as do the guideline and reminder lists below.
                ttdSlotInfoResponse.checkListDescription= TextUtils.join("$", ttdDharshanSlotInfo.getCheckList().getDescription())
            }
            //GuideLines
            if(ttdDharshanSlotInfo?.getGuideLines()!=null&&ttdDharshanSlotInfo?.getGuideLines()?.getTitle()!=null){
                ttdSlotInfoResponse.guideLinesTitle=ttdDharshanSlotInfo?.getGuideLines()?.getTitle()
            }
            if(ttdDharshanSlotInfo?.getGuideLines()!=null&&ttdDharshanSlotInfo?.getGuideLines()?.getDescription()!=null&&ttdDharshanSlotInfo?.getGuideLines()?.getDescription()?.size!!>0){
                ttdSlotInfoResponse.guideLinesDescription= TextUtils.join("$", ttdDharshanSlotInfo.getGuideLines().getDescription())
            }
            //Things To Remember
            if(ttdDharshanSlotInfo?.getThingsToRemember()!=null&&ttdDharshanSlotInfo?.getThingsToRemember()?.getTitle()!=null){
                ttdSlotInfoResponse.thingsToRememberTitle=ttdDharshanSlotInfo?.getThingsToRemember()?.getTitle()
            }
            if(ttdDharshanSlotInfo?.getThingsToRemember()!=null&&ttdDharshanSlotInfo?.getThingsToRemember()?.getDescription()!=null&&ttdDharshanSlotInfo?.getThingsToRemember()?.getDescription()?.size!!>0){
                ttdSlotInfoResponse.thingsToRememberDescription= TextUtils.join("$", ttdDharshanSlotInfo.getThingsToRemember().getDescription())
            }
            ttdSlotInfoResponse.save()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setReturnTicketId(returnTicketId: StringBuilder) {
        confirmationData.returnTicketId = returnTicketId
    }



    /**
     * Sent as Selection_option for os_popup_click, but only when it is non-null.
     */
    private var paymentReference: String? = null

    /**
     * Builds the ticket request from the stored payment state and starts loadTicket; without a
     * payment response nothing happens. setAbPaymentResponse, setAbPaymentRequest,
     * setPassengerDetailsList and updateSearchBundle need to run first, or the request goes out
     * with null fields. A passenger list that is present must have at least one entry.
     */
    fun submitTicketRequest() {
        if (paymentResponse != null) {
            val request = GetTicketRequest()

            if(paymentResponse?.rtn_api != null) {
                request.rtn_api = paymentResponse?.rtn_api
            }

            // The final abhiprimecheck comes from the isPrimeSwitch check below, which replaces
            // this value in every case.
            if(paymentRequest?.abhiprimecheck != null) {
                request.abhiprimecheck = paymentRequest?.abhiprimecheck
            } else{
                request.abhiprimecheck = "0"
            }

            // A missing precancel flag is sent as "0".
            if(paymentRequest?.precancelcheck != null) {
                request.precancelcheck = paymentRequest?.precancelcheck
            } else{
                request.precancelcheck = "0"
            }


            request.order_id = paymentResponse?.order_id
            request.setApi(paymentResponse?.api)

            request.setEmailId(passengerDetailsList?.get(0)?.email)
            request.setPhonenum(passengerDetailsList?.get(0)?.mobilenumber)

            request.insuranceCheck = paymentRequest?.insuranceCheck

            if(onwardJourneySearchData?.sourceId != null) {
                request.sourceid = onwardJourneySearchData?.sourceId
            }

            if(onwardJourneySearchData?.destinationId != null) {
                request.destinationid = onwardJourneySearchData?.destinationId
            }

            // primeId is sent only when it is non-empty.
            if(primeId.isNotEmpty()) request.primeId = primeId

            if (isPrimeSwitch()) {
                request.abhiprimecheck = "1"
            } else {
                request.abhiprimecheck = "0"
            }

            if (isEnabledWhatsApp()) {
                // The WhatsApp flag is sent as the set_true or set_false string resource.
                request.isEnabledWhatsApp = application.getString(R.string.set_true)
            } else {
                request.isEnabledWhatsApp = application.getString(R.string.set_false)
            }

            loadTicket(request)
        }

    }

    /**
     * Turns a booked GetTicket into an ABTrip row marked upcoming, with bookType "1" and
     * isLoggedIn "0". It then saves one TripPassengers row per passenger, tagged with the PNR.
     * Missing text fields mostly fall back to a single space, a few fall back to "", and the
     * optional fee and discount fields are copied only when non-null.
     */
    fun saveTripFromTicket(getTicket: GetTicket) {
        val trip = ABTrip()
        if(getTicket.bpLatLong?.isNotEmpty() == true) trip.bpLatLong = getTicket.bpLatLong
        if(getTicket.dpLatLong?.isNotEmpty() == true) trip.dpLatLong = getTicket.dpLatLong
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        try {
            val myCal = Calendar.getInstance()
            // A dd-MM-yyyy date is rewritten with a three-letter English month name. When the text
            // cannot be parsed, the raw journey date is kept.
            myCal.time = format.parse(getTicket.journeyDate)
            val myFormat = "dd-MMM-yyyy"
            val sdf = SimpleDateFormat(myFormat, Locale.US)
            trip.journeyDate = sdf.format(myCal.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            trip.journeyDate = getTicket.journeyDate
        }

        trip.type = application.getString(R.string.upcoming)
        trip.landmark = getTicket.landmark ?: " "
        trip.droppingLandmark = getTicket.droppingLandmark ?: " "
        trip.assuredCancelAmount = getTicket.assuredCancelAmount ?: ""
        trip.boardingPlace = getTicket.boarding_At ?: " "
        trip.boardingTime = getTicket.departure_Time ?: " "
        trip.boardingTimeTwfFormat = getTicket.departureTimeTwfFormat ?: " "

        if (getTicket.layouttype != null) {
            trip.busType = sessionManager.identity(getTicket.layouttype)
        } else {
            trip.busType = " "
        }
        trip.source = getTicket.from ?: " "
        trip.destination = getTicket.to ?: " "
        trip.name = getTicket.passenger1 ?: " "
        trip.operatorName = getTicket.operator_Name ?: " "
        trip.startTime = getTicket.departure_Time ?: " "
        trip.totalAmount = getTicket.fare ?: " "
        trip.ticketNo = getTicket.pnr ?: " "
        // downloadTicketNew is assigned afterwards and always replaces this value. When it is
        // null, the field becomes " " even if downloadTicket had a value.
        trip.downloadTicketBus = getTicket.downloadTicket ?: " "
        trip.downloadTicketBus = getTicket.downloadTicketNew ?: " "

        trip.shareWhatsappText = getTicket.shareWhatsappText ?: " "

        trip.selectedSeats = getTicket.selectedSeats ?: " "
        trip.phone_number = getTicket.custPhoneNumber ?: " "

        // The ticket's own ids take priority; the onward search ids fill in only when the ticket
        // has none.
        if (getTicket.sourceid != null) {
            trip.sourceId = getTicket.sourceid
        } else {
            trip.sourceId = onwardJourneySearchData?.sourceId
        }

        if (getTicket.destinationid != null) {
            trip.destinationId = getTicket.destinationid
        } else {
            trip.destinationId = onwardJourneySearchData?.destinationId
        }

        trip.isLoggedIn = "0"

        trip.reportingTime = getTicket.reporting_Time ?: ""
        trip.reportingTimeTwfFormat = getTicket.reportingTimeTwfFormat ?: " "

        trip.discountAmt = getTicket.discount
        trip.abhicash = getTicket.abhicash
        trip.serviceTaxAmount = getTicket.serviceTaxAmt
        trip.insuranceAmt = getTicket.insuranceAmt
        trip.history_id = getTicket.history_id

        if (getTicket.service_Number != null) {
            trip.serviceNumber = getTicket.service_Number
        }

        if (getTicket.boardingDateTime != null) {
            trip.boardingDateTime = getTicket.boardingDateTime
        }

        if (getTicket.droppingDateTime != null) {
            trip.droppingDateTime = getTicket.droppingDateTime
        }

        if (getTicket.serviceCharge != null) {
            trip.serviceCharge = getTicket.serviceCharge
        }

        if (getTicket.serviceFee != null) {
            trip.serviceFee = getTicket.serviceFee
        }

        if (getTicket.levyFee != null) {
            trip.levyFee = getTicket.levyFee
        }

        if (getTicket.tollFee != null) {
            trip.tollFee = getTicket.tollFee
        }

        if (getTicket.baseFare != null) {
            trip.baseFare = getTicket.baseFare
        }

        if (getTicket.operatorDiscount != null) {
            trip.operatorDiscount = getTicket.operatorDiscount
        }

        if (getTicket.otherDiscount != null) {
            trip.otherDiscount = getTicket.otherDiscount
        }

        // The dropping place comes from the search data, not from the ticket
        if(onwardJourneySearchData != null && onwardJourneySearchData?.droppingName != null){
            trip.droppingPlace = onwardJourneySearchData?.droppingName
        }

        if(getTicket.tripType != null){
            trip.tripType = getTicket.tripType
        }

        if(getTicket.service_Name != null){
            trip.serviceName = getTicket.service_Name
        }

        trip.bookType = "1"

        if(getTicket.overallRating != null){
            trip.overallRating = getTicket.overallRating
        }

        if(getTicket.feedbackUrl != null){
            trip.feedbackUrl = getTicket.feedbackUrl
        }

        if(getTicket.enableEdit != null){
            trip.enableEdit = getTicket.enableEdit
        }

        if(getTicket.enableConfirmationProb != null){
            trip.enableConfirmationProb = getTicket.enableConfirmationProb
        }

        if(getTicket.operator_PNR != null){
            trip.operatorPnr = getTicket.operator_PNR
        }

        if(getTicket.vehicleNumber != null){
            trip.vehicleNumber = getTicket.vehicleNumber
        }

        if (!getTicket.rescheduleEnabled.isNullOrEmpty()){
            trip.rescheduleEnabled = getTicket.rescheduleEnabled
        }

        // The trip is saved before its passengers. Each passenger row is linked to the trip only
        // through the PNR text in ticket.
        trip.save()

        //TripPassengers
        if (getTicket.passengerdetails != null && getTicket.passengerdetails.size > 0) {
            for (i in getTicket.passengerdetails.indices) {
                val tripPassenger = TripPassengers()

                tripPassenger.age = getTicket.passengerdetails[i].age ?: ""
                tripPassenger.genderType = getTicket.passengerdetails[i].genderType ?: ""
                tripPassenger.passengerName = getTicket.passengerdetails[i].passengerName ?: ""
                tripPassenger.seatNum = getTicket.passengerdetails[i].seatNum ?: ""
                tripPassenger.ticket = getTicket.pnr ?: ""

                tripPassenger.idProof = getTicket.passengerdetails[i].idProof ?: ""
                tripPassenger.idProofTypeName = getTicket.passengerdetails[i].idProofTypeName ?: ""

                tripPassenger.save()
            }
        }
    }
    /**
     * Replaces the search bundle. Almost every onward and return getter reads through it, so it
     * must be set before tracking or submitTicketRequest.
     */
    fun updateSearchBundle(bundle: ABSearchBundle) {
        confirmationData.searchBundle = bundle
    }
    /**
     * Sent as offer_unlocked "yes" or "no". No method in this class sets it to true.
     */
    private var offerUnlocked: Boolean = false

    /**
     * Builds extras for one analytics event and sends it through AppPreferences. Every event
     * starts from a new map with the gateway fields. The four booking event names, matched
     * ignoring case, can get the full payload. app_rating, soft_popup_exp, os_popup_click, the two
     * Google Wallet events and first_purchase each get a small fixed set. Any other name,
     * including first_purchase when isFirstPurchase is false, goes to trackEvent2 with just the
     * gateway fields.
     */
    fun trackEvent(eventName: String, errorType: String, data: Bundle?) {
        extras = HashMap()
        // An empty gateway or gateway id adds nothing.
        if (usedGateWay.length > 0 && !TextUtils.isEmpty(usedGateWay)) {
            extras["gateway"] = usedGateWay
        }
        if (usedGateWayId.length > 0 && !TextUtils.isEmpty(usedGateWayId)) {
            extras["gateway_id"] = usedGateWayId
        }
        if (eventName.equals("charged",true) || eventName.equals("booking_failure",true) || eventName.equals("booking_confirmation_landing",true) || eventName.equals("booking_confirmation_failure_view_status",true)) {
            try {

                if (eventName.equals("booking_failure",true)) {

                    /**adding coupon applied for booking failure**/
                    isCouponCodeApplied()
                    // Records whether a coupon was applied on booking failures. For charged and
                    // landing events, coupon_applied is computed again below from the search
                    // coupon.
                    extras["coupon_applied"] = isCouponCodeApplied()

                }

                if (onwardServiceDetails != null && onwardServiceDetails?.uniqueOperatorName != null) {
                    extras["unique_operator_name"] = onwardServiceDetails?.uniqueOperatorName!!
                }
                extras["firebase_token"] = sessionManager.firebaseToken
                if (eventName.equals("charged",true) || eventName.equals("booking_confirmation_landing",true)) {

                    extras["rb_charged"] = fromQuickBooking
                    extras["bus_total_seats"] = passengerDetailsList?.size.toString()
                    // Day count from today's date to the onward service's journey date, both as
                    // yyyy-MM-dd text.
                    extras["days_in_future"] = AppPreferences.getInstance().getDaysBetween(
                        AppPreferences.getInstance().getCurrentDateFormatted("yyyy-MM-dd"), onwardServiceDetails?.journeyDate)

                    // When both cross-sell markers are set, "buses" wins because it is written
                    // second.
                    if (confirmationData.isFromAlternateDateCrossSell != null) {
                        extras["origin_source_1"] = "dates"
                    }
                    if (confirmationData.isFromAlternateRouteCrossSell != null) {
                        extras["origin_source_1"] = "buses"
                    }

                    // edge_deal is "Yes" whenever the onward service has edgeDeals, whatever their
                    // content.
                    if (searchBundle?.onwardAbServiceDetails?.edgeDeals != null) {
                        extras["edge_deal"] = "Yes"
                    } else {
                        extras["edge_deal"] = "No"
                    }
                    if (!TextUtils.isEmpty(searchBundle?.onwardAbServiceDetails?.edgeDealType)) {
                        extras["edge_deal_type"] = searchBundle?.onwardAbServiceDetails?.edgeDealType ?: ""
                    }

                    // True only for a non-empty search coupon, and it replaces the booking_failure
                    // value above.
                    extras["coupon_applied"] = searchData?.couponCode != null && searchData?.couponCode!!.isNotEmpty()
                    if ((onwardServiceDetails != null) && (onwardServiceDetails?.isRTC != null)) {
                        extras["is_rtc"] = onwardServiceDetails?.isRTC.equals("1", ignoreCase = true)
                    }
                  // addDiscountTags returns the map that becomes extras from here on, with the
                  // block offer tags added.
                  extras =  ABKUtil.addDiscountTags(extras,blockOffers)
                }

                // These UPI and back-press fields go on every booking event, even when the full
                // payload below is skipped.
                extras["is_back_pressed_at_payment_status"] = isBackPressedAtPaymentStatus()
                extras["isBackPressed"] = isBackPressed()
                extras["isTopUPIOption"] = if (isTopUPIOption()) "1" else "0"
                extras["upiAppName"] = upiAppName
                extras["isEnteredManualUPI"] = if (isEnteredManualUPI()) "1" else "0"
                extras["upiId"] = upiId
                // Needs the shared CleverTap instance. An exception here goes to the catch, and
                // the event is then not sent.
                extras["clevertap_id"] = AbhiBus.cleverTapInstance!!.cleverTapAttributionIdentifier

                AppPreferences.getInstance().trackEvent("CONFIRMATION", "Above is ChargedEventTrigger")
                if (searchBundle != null) {
                    if ((searchBundle?.onwardAbServiceDetails != null) && (searchBundle?.onwardAbServiceDetails?.safetyImgMapID != null)) {
                        extras["onward_operator_id"] = searchBundle?.onwardAbServiceDetails?.safetyImgMapID!!
                    }
                }
                if (searchBundle != null) {
                    if ((searchBundle?.onwardAbServiceDetails != null) && (searchBundle?.onwardAbServiceDetails?.operatorId != null)) {
                        extras["operator_id"] = searchBundle?.onwardAbServiceDetails?.operatorId!!
                    }
                }
                if (searchBundle != null) {
                    if ((searchBundle?.onwardAbServiceDetails != null) && (searchBundle?.onwardAbServiceDetails?.serviceKey != null)) {
                        extras["service_id"] = searchBundle?.onwardAbServiceDetails?.serviceKey!!
                    }
                }


                // the full details are sent once, except for the failure view status event
                if (!AppPreferences.getInstance().isChargedEvent || eventName.equals("booking_confirmation_failure_view_status",true)) {

                    AppPreferences.getInstance().trackEvent("CONFIRMATION", "in isChargeEventTriggered")

                    // A non-empty errorType is sent as message. The one specific errorType value
                    // also marks the return as unsuccessful under the business-mode key.
                    if (!TextUtils.isEmpty(errorType)) {
                        extras["message"] = errorType
                        if (errorType.equals("Retrun Fail Onward Success", true)) {
                            extras[AppPreferences.getInstance().businessMode + "_is_return_sucessful"] = "No"
                        }
                    }
                    extras["isBackPressed"] = isBackPressed()
                    if (failureCaseId.isNotEmpty() && !TextUtils.isEmpty(failureCaseId)) {
                        extras["status_code"] = failureCaseId
                    }


                    // jDate and boardingTime are joined with a space, parsed as yyyy-MM-dd hh:mm,
                    // written as dd-MM-yyyy hh:mm a and parsed back. A parse failure throws into
                    // the catch, so the event is not sent and isChargedEvent stays unset.
                    if (searchData?.jDate != null && searchData?.boardingTime != null) {
                        val formatBoardingDate = searchData?.jDate + " " + searchData?.boardingTime
                        AppPreferences.getInstance().trackEvent("CONFIRMATION", "OMWARD_DATE $formatBoardingDate")
                        var inputFormatter = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
                        calendar.time = inputFormatter.parse(formatBoardingDate)
                        inputFormatter = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
                        val inputDateStr = inputFormatter.format(calendar.time)
                        val jDate = inputFormatter.parse(inputDateStr)
                        AppPreferences.getInstance().trackEvent("CONFIRMATION", "OMWARD_DATE FORMAT$jDate")
                        // Milliseconds are divided by 1000, so bus_jdate is "$D_" followed by
                        // seconds since the epoch.
                        val date: Long = jDate.getTime() / 1000
                        extras["bus_jdate"] = "\$D_$date"
                        extras["bus_journey_date_time"] = jDate!!
                        val currentTime = Calendar.getInstance().time
                        println("Current time => $currentTime")
                        val df: DateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault())
                        val formattedDate = df.format(currentTime)
                        // charged_time uses the device locale, while the journey date above uses
                        // Locale.US.
                        extras["charged_time"] = formattedDate
                    }
                    if (feedbackToken.isNotEmpty()) {
                        extras["feedbackToken"] = feedbackToken
                    }

                    if (ticketId != null) {
                        extras["reference"] = ticketId.toString()
                    }
                    // The shop referral flag is consumed: the first event that sees it sends the
                    // shop fields and resets it to false.
                    if (AppPreferences.getInstance().isBranchEvent) {
                        extras["is_from_shop_ref"] = AppPreferences.getInstance().isBranchEvent
                        AppPreferences.getInstance().isBranchEvent = false
                        extras["shop_id"] = AppPreferences.getInstance().shopId
                        extras["branch_ref_link"] = AppPreferences.getInstance().referringLink
                    }else extras["is_from_shop_ref"] = AppPreferences.getInstance().isBranchEvent

                    // A return ticket id marks the return as successful, overriding the "No" an
                    // earlier errorType check may have set.
                    if (returnTicketId != null) {
                        extras["return reference"] = returnTicketId.toString()
                        extras[AppPreferences.getInstance().businessMode + "_is_return_sucessful"] = "Yes"
                    }

                    // With both fares set, onward 500 and return 450 give 950.0. A zero onward
                    // fare leaves both keys out, even when the return fare is set.
                    if (onwardFare != 0f && returnFare != 0f) {
                        extras["total_fare"] = onwardFare + returnFare
                        extras["amount"] = onwardFare + returnFare
                    } else if (onwardFare != 0f) {
                        extras["total_fare"] = onwardFare
                        extras["amount"] = onwardFare
                    }

                    if (paymentResponse != null && paymentResponse?.order_id != null) {
                        extras["order_id"] = paymentResponse?.order_id!!
                    }
                    if (AppPreferences.getInstance().selectedPaymentKey != null && AppPreferences.getInstance().selectedPaymentKey!!.isNotEmpty()) {
                        extras["payType"] = AppPreferences.getInstance().selectedPaymentKey!!
                    }
                    if (paymentRefId.isNotEmpty()) {
                        extras["payment_ref_id"] = paymentRefId
                    }

                    extras["coupon_source"] = couponCodeSource
                    if (searchData != null) {
                        if (searchData != null && searchData!!.sourceName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_source"] = searchData!!.sourceName!!
                        }
                        if (searchData != null && searchData!!.destinationName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_destination"] = searchData!!.destinationName!!
                        }
                        if (searchData != null && searchData!!.sourceId != null) {
                            extras[AppPreferences.getInstance().businessMode + "_source_id"] = searchData!!.sourceId!!
                        }
                        if (searchData != null && searchData!!.destinationId != null) {
                            extras[AppPreferences.getInstance().businessMode + "_destination_id"] = searchData!!.destinationId!!
                        }
                        if (searchData != null && searchData!!.jDate != null) {
                            extras[AppPreferences.getInstance().businessMode + "_departure_date"] = searchData!!.jDate!!
                        }
                        if (searchData != null && searchData!!.deckName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_bus_deck"] = searchData!!.deckName!!
                        }
                        if (searchData != null && searchData!!.boardingTime != null) {
                            extras["boarding_time"] = searchData!!.boardingTime!!
                        }
                        if (searchData != null && searchData!!.couponCode != null) {
                            extras["coupon_used"] = searchData!!.couponCode!!
                        }
                        if (searchData != null && searchData!!.sourceName != null && searchData!!.destinationName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_route"] = searchData!!.sourceName + " - " + searchData!!.destinationName
                            extras[AppPreferences.getInstance().businessMode + "_route-doj"] = searchData!!.sourceName + "-" + searchData!!.destinationName + "-" + searchData!!.jDate!!
                        }
                        // With ML config enabled, reco_selected_position is read with !!. Missing
                        // onward service details therefore end in the catch, and nothing is sent.
                        if (AppPreferences.getInstance().isMlConfigEnabled) {
                            if (searchBundle != null) {
                                if (searchBundle!!.isOnwardRecoShown) {
                                    extras["reco_shown"] = "YES"
                                } else {
                                    extras["reco_shown"] = "NO"
                                }
                            } else {
                                extras["reco_shown"] = "NO"
                            }

                            if (onwardTopOperatorResponse != null && onwardTopOperatorResponse!!.rec_type != null) {
                                if (searchBundle != null && searchBundle!!.isOnwardRecoShown) {
                                    extras["reco_type"] = onwardTopOperatorResponse!!.rec_type!!
                                }
                            }

                            if (onwardServiceDetails != null && onwardServiceDetails!!.isRecommendedBindStatus) {
                                extras["reco_selected"] = "YES"
                            } else {
                                extras["reco_selected"] = "NO"
                            }
                            extras["reco_selected_position"] = onwardServiceDetails?.getRecommendedBindPosition()!!
                        }
                        if (searchData?.boardingTime != null) {
                            extras[AppPreferences.getInstance().businessMode + "_departure_time"] = searchData?.boardingTime!!
                        }

                        if (onwardServiceDetails?.travelerAgentName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_operator"] = onwardServiceDetails?.travelerAgentName!!
                        }

                        if (onwardServiceDetails?.isRTC != null && onwardServiceDetails?.isRTC.equals(application.getString(R.string.isRTC), ignoreCase = true)) {
                            extras[AppPreferences.getInstance().businessMode + "_is_rtc"] = true
                        } else {
                            extras[AppPreferences.getInstance().businessMode + "_is_rtc"] = false
                        }

                        if (onwardServiceDetails?.fare != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_fare"] = onwardServiceDetails?.fare!!
                        }
                        if (onwardServiceDetails?.busType != null) {
                            extras["onward_bus_type"] = onwardServiceDetails?.busType!!
                            extras[AppPreferences.getInstance().businessMode + "_onward_bus_type"] =
                                onwardServiceDetails?.busType!!
                        }
                        if (onwardServiceDetails?.busTypeName != null) {
                            extras["onward_bus_make"] = onwardServiceDetails?.busTypeName!!
                        }
                        if (searchBundle?.onWardSeaterCount != null) {
                            extras["onward_seater_count"] = searchBundle?.onWardSeaterCount!!
                        }
                        if (searchBundle?.onWardSleeperCount != null && searchBundle?.onWardSleeperCount!!.isNotEmpty()) {
                            // The sleeper count text is parsed: "3" gives 3, and a value that is
                            // not numeric throws into the catch.
                            extras["onward_sleeper_count"] = searchBundle?.onWardSleeperCount!!.toInt()
                        }
                        if (searchBundle?.onWardSemiSeaterCount != null) {
                            extras["onward_semi_seater_count"] = searchBundle?.onWardSemiSeaterCount!!
                        }
                    }
                    if (searchBundle != null) {
                        if (searchBundle!!.onWardSeatType != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_seat_type"] =
                                searchBundle!!.onWardSeatType!!
                        }
                        if (searchBundle!!.onWardSeaterCount != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_seater_count"] =
                                searchBundle!!.onWardSeaterCount!!
                        }
                        if (searchBundle!!.onWardSleeperCount != null && searchBundle!!.onWardSleeperCount!!.isNotEmpty()) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_sleeper_count"] =
                                searchBundle!!.onWardSleeperCount!!.toInt()
                        }
                        if (searchBundle!!.onwardConcessionDetails != null && searchBundle!!.onwardConcessionDetails!!.concessionName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_concession_name"] =
                                searchBundle!!.onwardConcessionDetails!!.concessionName!!
                        }
                        // True whenever the field is non-null, whatever its value.
                        if (searchBundle!!.onwardIsSingleLady != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_is_single_lady"] = true
                        } else {
                            extras[AppPreferences.getInstance().businessMode + "_onward_is_single_lady"] = false
                        }
                    }
                    if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(
                            application.getString(R.string.from_return_journy), ignoreCase = true
                        )
                    ) {
                        extras[AppPreferences.getInstance().businessMode + "_isreturn"] = true
                    } else {
                        extras[AppPreferences.getInstance().businessMode + "_isreturn"] = false
                    }
                    if (returnJourneySearchData != null) {
                        if (returnJourneySearchData != null && returnJourneySearchData!!.sourceName != null && returnJourneySearchData!!.destinationName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_return_route"] = returnJourneySearchData!!.sourceName + " - " + returnJourneySearchData!!.destinationName
                        }
                        if (returnJourneySearchData != null && returnJourneySearchData!!.rdate != null) {
                            extras[AppPreferences.getInstance().businessMode + "_return_date"] = returnJourneySearchData!!.rdate!!
                            if (returnJourneySearchData!!.boardingTime != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_time"] =
                                    returnJourneySearchData!!.boardingTime!!
                            }
                        }
                        if (returnJourneySearchData != null && returnJourneySearchData!!.deckName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_return_bus_deck"] = returnJourneySearchData!!.deckName!!
                        }
                        if (returnServiceDetails != null) {

                            // For a return booking these reco keys replace the onward ones written
                            // above, and reco_selected_position is read with !!.
                            if (AppPreferences.getInstance().isMlConfigEnabled) {
                                if (searchBundle != null) {
                                    if (searchBundle!!.isReturnRecoShown) {
                                        extras["reco_shown"] = "YES"
                                    } else {
                                        extras["reco_shown"] = "NO"
                                    }
                                } else {
                                    extras["reco_shown"] = "NO"
                                }

                                if (topOperatorResponse != null && topOperatorResponse!!.rec_type != null) {
                                    if (searchBundle != null && searchBundle!!.isReturnRecoShown) {
                                        extras["rtn_reco_type"] = topOperatorResponse!!.rec_type!!
                                    }
                                }
                                if (returnServiceDetails != null && returnServiceDetails!!.isRecommendedBindStatus) {
                                    extras["reco_selected"] = "YES"
                                } else {
                                    extras["reco_selected"] = "NO"
                                }
                                extras["reco_selected_position"] = returnServiceDetails?.getRecommendedBindPosition()!!
                            }
                            if (returnServiceDetails!!.busType != null) {
                                extras["return_bus_type"] = returnServiceDetails!!.busType!!
                            }
                            if (returnServiceDetails!!.busTypeName != null) {
                                extras["return_bus_make"] = returnServiceDetails!!.busTypeName!!
                            }
                            // When present, the return service's start time replaces the return
                            // time taken from the search data above.
                            if (returnServiceDetails!!.startTimeTwfFormat != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_time"] = returnServiceDetails!!.startTimeTwfFormat!!
                            }
                            if (returnServiceDetails!!.travelerAgentName != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_operator"] = returnServiceDetails!!.travelerAgentName!!
                            }

                            if (returnServiceDetails!!.isRTC != null && returnServiceDetails!!.isRTC.equals(application.getString(R.string.isRTC), ignoreCase = true)) {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_rtc"] = true
                            } else {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_rtc"] = false
                            }

                            if (returnServiceDetails!!.fare != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_fare"] = returnServiceDetails!!.fare!!
                            }
                        }
                        if (searchBundle != null) {
                            if (searchBundle!!.returnSeatType != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_seat_type"] =
                                    searchBundle!!.returnSeatType!!
                            }
                            if (searchBundle!!.returnSeaterCount != null) {
                                extras["return_seater_count"] = searchBundle!!.returnSeaterCount!!
                            }
                            if (searchBundle!!.returnSleeperCount != null) {
                                extras["return_sleeper_count"] = searchBundle!!.returnSleeperCount!!
                            }
                            if (searchBundle!!.returnSemiSeaterCount != null) {
                                extras["return_semi_seater_count"] = searchBundle!!.returnSemiSeaterCount!!
                            }
                            if (searchBundle!!.returnConcessionDetails != null && searchBundle!!.returnConcessionDetails!!.concessionName != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_concession_name"] =
                                    searchBundle!!.returnConcessionDetails!!.concessionName!!
                            }
                            if (searchBundle!!.returnIsSingleLady != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_single_lady"] = true
                            } else {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_single_lady"] = false
                            }
                        }
                    }
                    extras["whatsapp_booking_details"] = isEnabledWhatsApp()
                    extras["prime_selected"] = isPrimeSwitch()

                    // Carries the same value as prime_selected.
                    extras["prime_type_selected"] = isPrimeSwitch()

                    if (passengerDetailsList != null && passengerDetailsList!!.size > 0) {
                        extras[AppPreferences.getInstance().businessMode + "_onward_seat_count"] =
                            passengerDetailsList!!.size
                        if ((AppPreferences.getInstance().sourceOfSelection != null) && AppPreferences.getInstance().sourceOfSelection.equals(
                                application.getString(R.string.from_return_journy), ignoreCase = true
                            )
                        ) {
                            // The return seat count is twice the passenger count, while total
                            // seats is the passenger count in both branches. For example, 3
                            // passengers give 6 and 3.
                            extras[AppPreferences.getInstance().businessMode + "_return_seat_count"] =
                                passengerDetailsList!!.size * 2
                            extras[AppPreferences.getInstance().businessMode + "_total_seats"] = passengerDetailsList!!.size
                        } else {
                            extras[AppPreferences.getInstance().businessMode + "_total_seats"] = passengerDetailsList!!.size
                        }

                        if (passengerDetailsList!![0].email != null) {
                            extras["contact_email"] = passengerDetailsList!![0].email!!;
                        }

                        if (passengerDetailsList!![0].mobilenumber != null) {
                            // The first passenger's mobile number is sent with "+91" in front of
                            // it.
                            extras["contact_number"] = "+91" + passengerDetailsList!![0].mobilenumber;
                        }
                        extras["contact_email_changed"] = false;
                        extras["contact_number_change"] = false;
                        setContactNumberChanged(false)

                        // A changed email also sets the contact-number-changed flag on
                        // confirmationData. Comparisons ignore case, and a missing stored value
                        // counts as no change.
                        if(user != null){
                            if(user!!.mobileNumber != null){
                                if(!user!!.mobileNumber.equals(passengerDetailsList!![0].mobilenumber, ignoreCase = true)){
                                    extras["contact_number_change"] = true;
                                    setContactNumberChanged(true)
                                }
                            }

                            if(user!!.email != null){
                                if(!user!!.email.equals(passengerDetailsList!![0].email, ignoreCase = true)){
                                    extras["contact_email_changed"] = true;
                                    setContactNumberChanged(true)
                                }
                            }
                        }else{
                            if(AppPreferences.getInstance().decryptedEmail != null){
                                if(!AppPreferences.getInstance().decryptedEmail.equals(passengerDetailsList!![0].email, ignoreCase = true)){
                                    extras["contact_email_changed"] = true;
                                    setContactNumberChanged(true)
                                }
                            }

                            if(AppPreferences.getInstance().decryptedMobile!= null){
                                if(!AppPreferences.getInstance().decryptedMobile.equals(passengerDetailsList!![0].mobilenumber, ignoreCase = true)){
                                    extras["contact_number_change"] = true;
                                    setContactNumberChanged(true)
                                }
                            }
                        }
                        if (passengerDetailsList != null) {
                            var i = 0
                            // Passengers are numbered from 1, giving name1, age1 and gender1.
                            // fullname and age must be non-null for the business-mode keys. Only
                            // "F" gives "Female"; any other value, including null, gives "Male".
                            for (passengerInfo in passengerDetailsList!!) {
                                i++
                                extras["name$i"] = passengerInfo.fullname;
                                extras[AppPreferences.getInstance().businessMode + "_name" + i] =
                                    passengerInfo.fullname!!
                                extras["age$i"] = passengerInfo.age;
                                extras[AppPreferences.getInstance().businessMode + "_age" + i] =
                                    passengerInfo.age!!
                                if (passengerInfo.gender != null && passengerInfo.gender.equals(
                                        "F", ignoreCase = true
                                    )
                                ) {
                                    extras[AppPreferences.getInstance().businessMode + "_gender" + i] =
                                        "Female"
                                    extras["gender$i"] = "Female";
                                } else {
                                    extras[AppPreferences.getInstance().businessMode + "_gender" + i] =
                                        "Male"
                                    extras["gender$i"] = "Male";
                                }
                            }
                        }
                    }
                    if (paymentRequest != null && paymentRequest?.insuranceType != null && paymentRequest?.insuranceType!!.isNotEmpty()) {
                        extras["travel_insurance"] = paymentRequest?.insuranceType!!;
                    }
                    if (paymentRequest != null && paymentRequest?.paymentMode != null && paymentRequest?.paymentMode!!.isNotEmpty()) {
                        extras["payment_mode"] = paymentRequest?.paymentMode!!;
                    }
                    if (paymentRequest != null && paymentRequest?.precancelcheck != null && !TextUtils.isEmpty(paymentRequest?.precancelcheck)) {
                        extras["isFreecancellation"] = paymentRequest?.precancelcheck.equals(
                            "1", ignoreCase = true
                        )
                    }
                    if (paymentRequest != null && paymentRequest?.assuredCheck != null && !TextUtils.isEmpty(paymentRequest?.assuredCheck)) {
                        extras["isAssuredChargesChecked"] = paymentRequest?.assuredCheck.equals(
                            "1", ignoreCase = true
                        )
                    }
                    // True only when walletCheck equals "1117", ignoring case; false when there is
                    // no payment request.
                    extras["abhicash_used"] = paymentRequest != null && paymentRequest?.walletCheck.equals(
                        "1117", ignoreCase = true
                    )
                    if (paymentRequest != null && paymentRequest?.abhicash != null) {
                        extras["abhicash_consumed"] = paymentRequest?.abhicash!!
                    }

                    // Same net-banking split as trackPurchase: the mode name becomes the provider
                    // when netBank is set.
                    if (paymentModeName.isNotEmpty()) {
                        if (netBank) {
                            extras["payment_option_used"] = "net_banking";
                            extras["payment_provider"] = paymentModeName;
                        } else {
                            extras["payment_option_used"] = paymentModeName;
                        }
                    }
                    if (paymentRequest != null && paymentRequest?.cardtype != null) {
                        extras["card_type"] = paymentRequest?.cardtype!!
                    }
                    extras["saved_card_used"] = isSavedCard()

                    if (eventName.equals("charged",true) || eventName.equals("booking_confirmation_landing",true)) {
                        AppPreferences.getInstance().trackEvent("CTAP_CHARGED", " success")
                        extras["first_booking"] = if (isFirstPurchase()) "1" else "0"

                        // safe_t is set only to true, when any of the three safety ids is
                        // non-empty, and is otherwise absent.
                        if (onwardServiceDetails != null && onwardServiceDetails?.safetyImgMapID != null && !onwardServiceDetails?.safetyImgMapID.equals("", ignoreCase = true)) {
                            extras["safe_t"] = true
                        }
                        if (returnServiceDetails != null && returnServiceDetails?.safetyImgMapID != null && !returnServiceDetails?.safetyImgMapID.equals("", ignoreCase = true)) {
                            extras["safe_t"] = true
                        }
                        if ((searchBundle != null) && (searchBundle?.safetyImgMapID != null) && !searchBundle?.safetyImgMapID.equals(
                                "", ignoreCase = true
                            )
                        ) {
                            extras["safe_t"] = true
                        }

                        if (searchBundle?.isTTDEnabled == true) {
                            extras["ttd_selected"] = "YES"
                        } else {
                            extras["ttd_selected"] = "NO"
                        }
                        AppPreferences.getInstance()
                            .trackEvent("CTAP_CHARGED", " success 00" + extras["safe_t"])
                    }

                    // Setting isChargedEvent here means the first of these three events sends the
                    // full payload. After that, the gate above skips it for all of them; only
                    // booking_confirmation_failure_view_status still gets it.
                    if (eventName.equals("charged",true) || eventName.equals("booking_confirmation_landing",true) || eventName.equals("booking_failure",true)) {
                        AppPreferences.getInstance().isChargedEvent = true
                        if (searchBundle?.onwardAbServiceDetails != null && searchBundle?.onwardAbServiceDetails?.isAssuredOperator != null) {
                            extras["isAssured"] = searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)
                        }

                        // This overwrites the isAssuredChargesChecked value taken from
                        // paymentRequest above with the one from the search data, when that value
                        // is present.
                        searchBundle?.onwardJourneyAbSearchData?.isAssuredChargesChecked?.let { extras["isAssuredChargesChecked"] = it }
                        // The concession key is named differently for charged and for the other
                        // two events.
                        if ((searchBundle?.concessionName != null) && searchBundle?.concessionName!!.isNotEmpty()) {
                            if (eventName.equals("charged",true)) {
                                extras["bus_onward_concession_name"] = searchBundle?.concessionName!!
                            } else {
                                extras["onward_concession_name"] = searchBundle?.concessionName!!
                            }
                        }


                        if (searchBundle?.isTTDEnabled == true) {
                            extras["ttd_selected"] = "YES"
                        } else {
                            extras["ttd_selected"] = "NO"
                        }
                    }
                    // A non-empty edge deal type is sent for every event that gets the full
                    // payload, not only charged and landing.
                    if (!searchBundle?.onwardAbServiceDetails?.edgeDealType.isNullOrEmpty()) {
                        extras["edge_deal_type"] = searchBundle?.onwardAbServiceDetails?.edgeDealType ?: ""
                    }

                    if(offerUnlocked){
                        extras["offer_unlocked"] = "yes";
                    }
                    else
                    {
                        extras["offer_unlocked"] = "no";
                    }
                    // Sends extras as assembled so far. No send happens when the payload gate
                    // above is closed.
                    AppPreferences.getInstance().trackAnalyticsEvent(eventName, extras)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (eventName.equals("app_rating",true)) {
            // The rating travels as text, and ticket_number is added only after setTicketId has
            // run.
            extras.put("rating", returnRating.toString())
            extras["business"] = AppPreferences.getInstance().businessMode
            if(ticketId != null){
                extras["ticket_number"] = ticketId!!

            }
            AppPreferences.getInstance().trackEvent2(eventName, extras)
        }
        else if(eventName == "soft_popup_exp"){
            // Fixed popup labels added to the gateway fields.
            extras["Popup_type"] = "notification"
            extras["origin_source_3"] = "booking success"
            AppPreferences.getInstance().trackAnalyticsEvent(eventName, extras)
        }
        else if(eventName == "os_popup_click"){
            if(cachedValue != null){
                extras["Popup_type"] = cachedValue!!
            }
            if(paymentReference != null) {
                extras["Selection_option"] = paymentReference!!
            }
            AppPreferences.getInstance().trackAnalyticsEvent(eventName, extras)
        }
        else if(eventName == "bus_google_wallet_selected" || eventName == "bus_google_wallet_available" ){
            // Sends the converted Bundle, or an empty map, in place of extras, so the gateway
            // fields are not included.
            AppPreferences.getInstance().trackAnalyticsEvent(eventName, if (data != null) { ABKUtil.bundleToMap(data)} else { HashMap<String, Any?>() })
        }
        else if (eventName == "first_purchase" && isFirstPurchase()) {
            AppPreferences.getInstance().trackAnalyticsEvent(eventName,
                if (data != null) { ABKUtil.bundleToMap(data) } else { HashMap<String, Any?>() })
        }
        else {
            AppPreferences.getInstance().trackEvent2(eventName, extras)
        }
    }

    // Saves the given UPI id only when the logged-in user has none yet
    fun requestUpiPayment(upiId: String?, upiName: String?) {
        if (user != null) {
            if (user?.getUpiId() != null && user?.getUpiId()!!.isNotEmpty()) {
                return
            }
            val request = ABRequest()
            request.setUpiName(upiName)
            request.setUpiId(upiId)
            // Skipped entirely when offline. The request carries only the UPI name and id, without
            // a user key.
            if (AppPreferences.getInstance().isNetworkConnected()) viewModelScope.launch(Dispatchers.IO) {
                // the saved id is kept on the stored user once the server accepts it
                AbTicketBookInteractor().saveUpi(request, { response ->
                    if (response != null && "Success".equals(response.getStatus(), ignoreCase = true)) {
                        // user re-reads AppPreferences on each access. The id is set on that
                        // object, which is then stored back through setUser.
                        user?.setUpiId(upiId)
                        user?.let { AppPreferences.getInstance().setUser(it) }
                    }
                }, { })
            }
        }
    }

    fun setPaymentReference(paymentReference: String?) {
        this.paymentReference = paymentReference
    }

    fun setAbPaymentOperatorBundle(abPaymentOperatorBundle: GetTicketResponse?) {
        confirmationData.abPaymentOperatorBundle = abPaymentOperatorBundle
    }

    fun setShouldSave(shouldSave: Boolean) {
        confirmationData.shouldSave = shouldSave
    }

    fun setAbPaymentRequest(abPaymentRequest: ABPaymentRequest?) {
        confirmationData.abPaymentRequest = abPaymentRequest
    }

    fun setAbPaymentResponse(abPaymentResponse: ABPaymentResponse?) {
        confirmationData.abPaymentResponse = abPaymentResponse
    }

    fun setTicketId(ticketId: StringBuilder) {
        confirmationData.ticketId = ticketId
    }


    /**
     * Input in yyyy-MM-dd HH:mm becomes "EEE, dd MMM yyyy at HH:mm" through two formatDate calls
     * on the same text. Null gives "".
     */
    fun formatJourneyDateTime(journeyDateTime: String?): String {
        return if (journeyDateTime != null) {
            sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", journeyDateTime) + " at " +
                sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)

        } else ""
    }

    /**
     * Same input pattern, but the time comes first: "HH:mm, dd MMM, EEE". Null gives "".
     */
    fun formatJourneyTimeAndDate(journeyDateTime: String?): String {
        return if (journeyDateTime != null) {
            val formattedDate =
                sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM, EEE", journeyDateTime)
            val formattedTime = sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)
            "$formattedTime, $formattedDate"
        } else ""
    }

    /**
     * One formatDate call giving "dd MMM yyyy(EEE), HH:mm". Null gives "".
     */
    fun formatJourneyDateTimeShort(journeyDateTime: String?): String {
        return if (journeyDateTime != null) {

            sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM yyyy(EEE), HH:mm", journeyDateTime)
        } else ""
    }

    /**
     * Used by trackFirebasePurchase and trackReturnPurchase, and by trackEvent for the total fare.
     */
    val returnFare get() = confirmationData.return_fare

    fun setSingleFare(single_fare: Float) {
        this.confirmationData.single_fare = single_fare
    }

    /**
     * Lazy alias of loginResultLiveData; loginStatusLiveData exposes it.
     */
    private val loginResultHolder: Lazy<LiveData<ABLoginResponse>> = lazy { loginResultLiveData }

    private val loginLiveDataHolder: Lazy<LiveData<ABLoginResponse>> = lazy { loginLiveData }

    /**
     * Same instance as loginState, reached through a separate lazy holder.
     */
    val loginLiveData2: LiveData<ABLoginResponse>
        get() = loginLiveDataHolder.value

    val loginStatusLiveData: LiveData<ABLoginResponse>
        get() = loginResultHolder.value

    /**
     * trackEvent passes these offers to addDiscountTags for charged and landing events.
     */
    fun setBlockOffers(blockOffers: ArrayList<ABDiscountTagModel>?) {
        confirmationData.blockOffers = blockOffers
    }

    /**
     * Also set by saveTtdSlotInfo, and read back through getTtdDharshanTktDownload2.
     */
    fun setTtdDharshanTktDownload(ttdDharshanTktDownload: String?) {
        confirmationData.ttdDharshanTktDownload = ttdDharshanTktDownload
    }

}
