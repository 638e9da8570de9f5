/*
 * Holds the state of a booking-confirmation screen and starts its background work. Nearly every
 * setter and getter reads or writes the single confirmationData object, and return-journey values
 * are reached through its searchBundle. Network or database work is launched on Dispatchers.IO in
 * viewModelScope as coroutine blocks built from an ABRequest; two of these blocks also receive
 * this view model. Results reach observers through pairs of private MutableLiveData and public
 * read-only LiveData. Other helpers clear saved passenger records for a route and send profile
 * data to AbhiBus.cleverTapInstance and the session's event tracker.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.AutoFillPassengerList
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The base class receives the passed Application, which is also kept in mContext.
class TicketViewModel(internal val mContext: Application) : AndroidViewModel(mContext) {

    private var processing = false

    private var stringValue: String? = null

    private var otherStringValue: String? = null

    /**
     * Must be non-null whenever resetRouteRecords runs, because that method dereferences it with
     * !!.
     */
    private var passengers: ArrayList<ABPassengerInfo>? = null

    /**
     * Each private MutableLiveData is exposed through a LiveData property whose lazy block returns
     * that same object, so observers and writers share one instance, created on first access.
     */
    private val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val loadingState: LiveData<Boolean> by lazy { loadingLiveData }

    private val loginLiveData: MutableLiveData<ABLoginResponse> by lazy { MutableLiveData<ABLoginResponse>() }

    val loginState: LiveData<ABLoginResponse> by lazy { loginLiveData }

    private val onwardLoadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val onwardLoadingState: LiveData<Boolean> by lazy { onwardLoadingLiveData }

    private val loginResultLiveData: MutableLiveData<ABLoginResponse> by lazy { MutableLiveData<ABLoginResponse>() }

    val loginResultState: LiveData<ABLoginResponse> by lazy { loginResultLiveData }

    private val resultLiveData: MutableLiveData<Pair<Boolean, String>> by lazy { MutableLiveData<Pair<Boolean, String>>() }

    val resultState: LiveData<Pair<Boolean, String>> by lazy { resultLiveData }

    private val successLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val successState: LiveData<Boolean> by lazy { successLiveData }

    private val ticketLiveData: MutableLiveData<GetTicketResponse> by lazy { MutableLiveData<GetTicketResponse>() }

    val ticketState: LiveData<GetTicketResponse> by lazy { ticketLiveData }

    private val saveStatusLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val saveLiveData: LiveData<Boolean> by lazy { saveStatusLiveData }

    private var sessionManager = AppPreferences.getInstance()

    private var extras = HashMap<String, Any>()

    /**
     * Shared by all the confirmation setters and getters below, so its values last as long as this
     * view model does.
     */
    private var confirmationData = ABConfirmationActivityViewModelData()


    fun getPaymentOperatorBundle(): GetTicketResponse? {
        return this.confirmationData.abPaymentOperatorBundle
    }

    fun setBundle(bundle: Bundle?) {
        this.confirmationData.bundle = bundle
    }

    /**
     * Returns "RTC" only when the return service's isRTC is exactly "1". Missing details, a null
     * flag or any other value such as "0" all give "Private".
     */
    private fun getServiceTypeOfReturn(): String {
        var str = "Private"
        if (getReturnServiceDetails()?.isRTC != null && getReturnServiceDetails()?.isRTC == "1") {
            str = "RTC"
        }
        return str
    }

    /**
     * Builds the route key as "$str - $str2", so "A" and "B" give "A - B". It first deletes the
     * auto-fill rows for that key, then resets matching passenger rows.
     */
    private fun resetRouteRecords(str: String, str2: String) {
        val route = "$str - $str2"
        SugarRecord.findWithQuery(
            AutoFillPassengerList::class.java,
            "DELETE FROM AUTO_FILL_PASSENGER_LIST WHERE ROUTE_ID = ?",
            route
        )
        // Throws a NullPointerException if passengers was never set.
        val routePassengers = ABKUtil.getPassengersForRoute(route, passengers!!)
        if (routePassengers != null && routePassengers.size > 0) {
            for (routePassenger in routePassengers) {
                // Each pass re-runs the query and clears only the first matching row. Saving that
                // row with route "" stops it from matching again, so the next pass reaches a
                // different row. For example, three route passengers and two stored rows clear
                // both rows, and the third pass finds nothing.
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
     * Builds the profile map from whichever onward search fields are non-null and adds
     * last_booking_date only when onward search data exists. The email is added only when both the
     * user and the email are non-null. It then increments "bookings" by 1, records a "PUSH
     * PROFILE" event and pushes the same map as the profile.
     */
    internal fun pushProfileEvent () {

        val hashMap = HashMap<String, Any>()

        if (getOnwardJourneySearchData() != null) {

            if (getOnwardJourneySearchData()?.sourceName != null) {
                hashMap["bus_source"] = getOnwardJourneySearchData()?.sourceName ?: ""
            }
            if (getOnwardJourneySearchData()?.destinationName != null) {
                hashMap["bus_destination"] = getOnwardJourneySearchData()?.destinationName ?: ""
            }
            if (getOnwardJourneySearchData()?.sourceId != null) {
                hashMap["bus_source_id"] = getOnwardJourneySearchData()?.sourceId ?: ""
            }
            if (getOnwardJourneySearchData()?.destinationId != null) {
                hashMap["bus_destination_id"] = getOnwardJourneySearchData()?.destinationId ?: ""
            }
            if (getOnwardJourneySearchData()?.jDate != null) {
                hashMap["bus_departure_date"] = getOnwardJourneySearchData()?.jDate ?: ""
            }

            val todayDate: String = AppPreferences.getInstance().todaysDate

            hashMap["last_booking_date"] = todayDate
        }

        if (AppPreferences.getInstance().user != null && AppPreferences.getInstance().user.email != null) {
            val email: String = AppPreferences.getInstance().user.email
            hashMap["contact_email"] = email
        }

        // The !! throws if AbhiBus.cleverTapInstance is null. In that case neither the event
        // tracking nor the profile push below runs.
        AbhiBus.cleverTapInstance!!.incrementValue("bookings",1)

        sessionManager.trackEvent(hashMap, "PUSH PROFILE")
        AbhiBus.cleverTapInstance!!.pushProfile(hashMap)
    }

    // Keeps the part before the first comma of each entry.
    private fun getFirstSeatNumbers(onwardSeatList: ArrayList<String>): ArrayList<String> {
        val seatNumbers = ArrayList<String>()
        val size = onwardSeatList.size
        var i = 0
        while (i < size) {
            val seat: String = onwardSeatList[i]
            // "12,L" gives "12", an entry with no comma is kept whole, and ",5" gives "". An empty
            // entry splits to [""], which dropLastWhile reduces to an empty array, so [0] throws
            // IndexOutOfBoundsException.
            seatNumbers.add(
                seat.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            )
            i++
        }
        return seatNumbers
    }

    internal fun setFeedbackToken(str: String?) {
        this.confirmationData.feedbackToken = str
    }

    /**
     * Uses the same rule as getServiceTypeOfReturn, applied to the onward service: "RTC" only when
     * isRTC equals "1", otherwise "Private".
     */
    private fun getServiceType(): String {
        var str = "Private"
        if (getOnwardServiceDetails()?.isRTC != null && getOnwardServiceDetails()?.isRTC == "1") {
            str = "RTC"
        }
        return str
    }

    internal fun getFeedbackToken(): String? {
        return this.confirmationData.feedbackToken
    }

    /**
     * Returns at once without keeping the Job. The work runs on the IO dispatcher and is cancelled
     * with viewModelScope when the view model is cleared.
     */
    internal fun dispatchRequest(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO, block = GetPassengerListCoroutine(abRequest))
    }


    private fun requestBooking(abRequest: ABRequest) {
        // Create a coroutine within the ViewModelScope
        viewModelScope.launch(Dispatchers.IO, block = ManageSavedPassengerListCoroutine(abRequest, this))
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

    fun getPaymentResponse(): ABPaymentResponse? {
        return this.confirmationData.abPaymentResponse
    }

    fun getReturnOperatorDiscount(): Float {
        // The !! throws if no return operator discount has been stored.
        return this.confirmationData.returnOperator_discount!!
    }

    fun getPaymentRequest(): ABPaymentRequest? {
        return this.confirmationData.abPaymentRequest
    }

    fun getSingleFare(): Float {
        return this.confirmationData.returnSingle_fare
    }

    fun getReturnJourneySearchData(): ABSearchData? {
        // Return-journey getters read through searchBundle and yield null when searchBundle is
        // null.
        return this.confirmationData.searchBundle?.returnJourneyAbSearchData
    }

    fun getReturnServiceDetails(): ABServiceDetails? {
        return this.confirmationData.searchBundle?.returnAbServiceDetails
    }

    fun getReturnGetTicket(): GetTicket? {
        return this.confirmationData.returnGetTicketChanged
    }

    fun getReturnSeatSelection(): String? {
        return this.confirmationData.returnseatSelection
    }

    fun getReturnTicketId(): StringBuilder? {
        return this.confirmationData.returnTicketId
    }

    fun getUtils(): AppPreferences {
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


    fun setProcessing(processing: Boolean) {
        this.processing = processing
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

    fun requestTickets(abRequest: ABRequest) {
        // Launched like requestBooking: on the IO dispatcher in viewModelScope, with this view
        // model passed to the block.
        viewModelScope.launch(Dispatchers.IO, block = TransactionRatingCoroutine(abRequest, this))
    }
}
