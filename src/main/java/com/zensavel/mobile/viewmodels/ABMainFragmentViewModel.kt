/*
 * Backs a home screen by keeping trip lists, search data, calendar state and analytics attributes
 * in one shared ABMainFragmentViewModelData, and hands results to the screen through LiveData.
 * Trip data takes one of two paths from loadTrips: it is fetched through
 * RecentTripsFetchCoroutine, or bindNotLoggedInTrips reads stored ABTrip rows, moves each between
 * upcoming and past by date, and posts success. saveTripResponse and clearOldTrips replace stored
 * rows with SugarRecord, and start many save blocks on Dispatchers.IO without waiting for them.
 * removeInvalidTrips and sortTripsByDate then filter and order viewModelData.abTripList in place.
 * The tracking methods copy whatever the setters last stored into a shared clevertapHashMap, so
 * the setters must run before the matching track call.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABCancelRefundOptions
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABMainFragmentViewModelData
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTravelStories
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.ABUserManual
import com.zensavel.mobile.datamodel.BoardingDroppintPointModelItem
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.RefundStatusResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.interactors.GetAllOffersInteractor
import com.zensavel.mobile.service.TicketNotifyService
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Extending AndroidViewModel ties every viewModelScope launch to this ViewModel's lifetime, and
 * supplies the Application that is used for string resources and for starting TicketNotifyService.
 */
class ABMainFragmentViewModel(mContext: Application) : AndroidViewModel(mContext) {
    /**
     * The popup, reminder and selection values below are set only through their setters and read
     * only by trackTripEvent. Nothing clears them after an event is sent, so a value stays
     * attached to later events of the same name until a setter replaces it.
     */
    private var selectionOption: String? = null
    private var popupOrigin: String? = null
    private var reminderTime: String? = null
    private var popupType: String? = null
    private val application: Application
    /**
     * This one holder carries the trip lists, search data, calendar, dates and analytics map.
     * Almost every method reads or replaces its fields, and blocks running on Dispatchers.IO, such
     * as bindNotLoggedInTrips, write to it from a background thread.
     */
    private val viewModelData = ABMainFragmentViewModelData()

    /**
     * This is internal rather than private, so other code in the module can post offer results
     * into it. Observers only get the read-only side, through getOffersLiveData.
     */
    internal val offersMutable = MutableLiveData<ApiResult<ABOfferResponse>>()
    private val offersLive: LiveData<ApiResult<ABOfferResponse>> = offersMutable

    private val notificationsMutable = MutableLiveData<ArrayList<ABNotification>>()
    private val notificationsLive: LiveData<ArrayList<ABNotification>> = notificationsMutable

    private val userManualsMutable = MutableLiveData<ArrayList<ABUserManual>>()
    private val userManualsLive: LiveData<ArrayList<ABUserManual>> = userManualsMutable

    private val travelStoriesMutable = MutableLiveData<ArrayList<ABTravelStories>>()
    private val travelStoriesLive: LiveData<ArrayList<ABTravelStories>> = travelStoriesMutable

    private val tripMutable = MutableLiveData<ABTrip?>()
    private val tripLive: LiveData<ABTrip?> = tripMutable
    private val offerStateMutable = MutableLiveData<ApiResult<ABOfferResponse>>()
    private val boardingPointsMutable = MutableLiveData<List<BoardingDroppintPointModelItem>>()

    private val boardingPointsLive: LiveData<List<BoardingDroppintPointModelItem>> = boardingPointsMutable
    private val offerStateLive: LiveData<ApiResult<ABOfferResponse>> = offerStateMutable

    /**
     * This is internal for the same reason as offersMutable. Observers read it through
     * getTripResponseLiveData.
     */
    internal val tripResponseMutable = MutableLiveData<ApiResult<ABTripResponse>>()
    private val tripResponseLive: LiveData<ApiResult<ABTripResponse>> = tripResponseMutable

    /**
     * bindNotLoggedInTrips posts true here when it finishes. It does this whether it found trips,
     * found none, or hit an exception, so the value means the pass is done and not that trips
     * exist.
     */
    private val successMutable = MutableLiveData<Boolean>()
    private val successLive: LiveData<Boolean> = successMutable

    /**
     * Only postEventName writes this. postValue lets any thread set the value, and observers get
     * only the latest name if several are posted before the main thread runs.
     */
    private val eventNameMutable = MutableLiveData<String>()

    /**
     * The LiveData is built on first access through searchDataMutable, so no instance exists until
     * recent search data is loaded or searchDataLiveData is read.
     */
    private val searchDataLazy = lazy {
        MutableLiveData<ABSearchData?>()
    }

    private val eventNameLive: LiveData<String> = eventNameMutable

    /**
     * Converts the saved search row into ABSearchData. The four state fields turn null into an
     * empty string, while the ids and names are copied as they are and may stay null.
     */
    private fun toSearchData(data: ABRootSearched): ABSearchData {
        val searchData = ABSearchData()
        searchData.sourceId = data.sourceId
        searchData.destinationId = data.destinationId
        searchData.stateName = data.stateName ?: ""
        searchData.stateCode = data.stateCode ?: ""
        searchData.stateDestinationName = data.stateDestinationName ?: ""
        searchData.stateDestinationCode = data.stateDestinationCode ?: ""
        searchData.sourceName = data.sourceName
        searchData.destinationName = data.destinationName
        return searchData
    }

    /**
     * The stored Application serves getString lookups, the startService call in
     * bindNotLoggedInTrips, and getAppContext.
     */
    init {
        this.application = mContext
    }

    /**
     * Starts DeleteAllOffersCoroutine on the IO dispatcher and returns at once, so the caller
     * cannot tell when it has finished.
     */
    internal fun loadOffers() {
        viewModelScope.launch(Dispatchers.IO, block = DeleteAllOffersCoroutine())
    }

    /**
     * Starts DeleteAllTravelStoriesCoroutine on the IO dispatcher and returns without waiting for
     * it.
     */
    internal fun loadNotifications() {
        viewModelScope.launch(Dispatchers.IO, block = DeleteAllTravelStoriesCoroutine())
    }

    /**
     * Starts DeleteAllUserManualCoroutine on the IO dispatcher and returns without waiting for it.
     */
    internal fun loadTravelStories() {
        viewModelScope.launch(Dispatchers.IO, block = DeleteAllUserManualCoroutine())
    }

    /**
     * Records in AppPreferences that the trip load succeeded, stamped with the preferences'
     * current formatted date and time.
     */
    internal fun markSyncCompleted() {
        val loadDetails = LoadDetails()
        loadDetails.syncDate = AppPreferences.getInstance().formattedCurrentDateTime
        loadDetails.syncStatus = true
        AppPreferences.getInstance().setLoadTripsDetails(loadDetails)
    }

    /**
     * Runs on the caller's thread and needs viewModelData.loggedTripList to be non-null; otherwise
     * the `!!` throws before any trip is deleted. It must run before saveTripResponse for the same
     * response, because the FAQ delete at the end would otherwise remove the questions
     * saveTripResponse has just saved.
     */
    internal fun clearOldTrips(response: ABTripResponse) {
        SugarRecord.deleteAll(
            ABFareInfoResponse::class.java, "login_status = ?",
            "1"
        )
        SugarRecord.deleteAll(
            FarePaymentSourcesResponse::class.java, "login_status = ?",
            "1"
        )
        // This delete has no login filter, so every stored cancel and refund option is removed,
        // including rows that did not come from the logged-in sync.
        SugarRecord.deleteAll(ABCancelRefundOptions::class.java)
        // Logs the count before the loop below deletes the rows one by one, which gives a before
        // figure to compare in the event log.
        AppPreferences.getInstance().trackEvent(
            ABMainFragment.Companion.TAG, "TRIPS SIZE BEFORE DELETE: "
                    + viewModelData.loggedTripList!!.size
        )
        // Each trip in the list is deleted one at a time. The list itself stays in viewModelData
        // and still holds the deleted objects.
        for (trip in viewModelData.loggedTripList!!) {
            trip.delete()
        }

        // Each refund table gets its own try block, so a failure on one table does not stop the
        // deletes that come after it.
        try {
            SugarRecord.deleteAll(
                RefundStatusResponse::class.java, "LOGINSTATUS = ?",
                "1"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            SugarRecord.deleteAll(
                ABRefundStatusObj::class.java, "login_status = ?",
                "1"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These two deletes share a single try block, so if the first throws, the second never
        // runs and its rows stay.
        try {
            SugarRecord.deleteAll(
                ABNonRefundDareResponse::class.java, "login_status = ?",
                "1"
            )
            SugarRecord.deleteAll(
                ABNonRefundCancelResponse::class.java, "login_status = ?",
                "1"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cached FAQs are removed only when the response brings at least one question. A response
        // with none keeps the old FAQs on screen instead of leaving the section empty.
        if (((response.frequentlyAskedQues != null) && (response.frequentlyAskedQues.questions != null)
                    ) && (response.frequentlyAskedQues.questions.size > 0)
        ) {
            SugarRecord.deleteAll(FrequentlyAskedQuestions::class.java)
        }
    }

    /**
     * Each sync* wrapper here starts one save block for the detail on Dispatchers.IO and returns
     * at once. The blocks run alongside each other and alongside the rest of saveTripResponse, so
     * their order is not fixed, and none of them has finished when saveTripResponse returns.
     */
    private fun syncBusTicket(detail: ABTripDetail) {
        viewModelScope.launch(Dispatchers.IO, block = TripBottomFareDetailsSaveSuspendLambda(detail))
    }

    private fun syncReturnTicket(detail: ABTripDetail) {
        viewModelScope.launch(Dispatchers.IO, block = TripFareDetailsSaveCoroutine(detail))
    }

    private fun syncFeedback(detail: ABTripDetail) {
        viewModelScope.launch(Dispatchers.IO, block = TripNonRefundFareCancelSaveCoroutine(detail))
    }

    private fun syncBoardingInfo(detail: ABTripDetail) {
        viewModelScope.launch(Dispatchers.IO, block = TripNonRefundFareSaveCoroutine(detail))
    }

    private fun syncRefundInfo(detail: ABTripDetail) {
        viewModelScope.launch(Dispatchers.IO, block = TripPassengersSaveCoroutine(detail))
    }

    private fun syncCancellation(detail: ABTripDetail) {
        viewModelScope.launch(Dispatchers.IO, block = TripRefundFareSaveCoroutine(detail))
    }

    /**
     * trackEvent reads this and sends it as rb_timer_visible. setRbTimerVisible is the only way to
     * change it.
     */
    private val isRbTimerVisible: Boolean
        get() = viewModelData.isRbTimerVisible

    /**
     * Reading this property is what creates searchDataLazy's LiveData. Every later read returns
     * that same instance.
     */
    private val searchDataMutable: MutableLiveData<ABSearchData?>
        get() = searchDataLazy.value

    /**
     * Builds the trip's departure moment by joining journeyDate and boardingTimeTwfFormat in the
     * form dd-MMM-yyyy HH:mm. Locale.US makes the month abbreviation parse as English on any
     * device. If either parse fails, it returns the time in viewModelData.calendar, so setCalendar
     * must have run first; otherwise the `!!` throws out of the sortBy calls in sortTripsByDate.
     */
    private fun parseJourneyDateTime(abTrip: ABTrip): Date {
        return try {
            val cal = Calendar.getInstance()
            cal.time = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                .parse(abTrip.journeyDate)
            cal.time = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US)
                .parse(abTrip.journeyDate + " " + abTrip.boardingTimeTwfFormat)
            cal.time
            cal.time
        } catch (e: Exception) {
            e.printStackTrace()
            viewModelData.calendar!!.time
        }
    }

    /**
     * Decides whether a past trip is old enough to drop from the home list. The window in hours
     * comes from getTripShowTimeForPast, and is 48 when that value is null or empty. With 48, the
     * cutoff is 48 × 3,600,000 = 172,800,000 ms, so a trip that boarded 50 hours ago returns true
     * and one from 10 hours ago returns false.
     */
    private fun isPastTrip(timeOfJourney: Date?): Boolean {
        val currentTime = Calendar.getInstance().time
        try {
            val past = AppPreferences.getInstance().getTripShowTimeForPast()
            val hour: Long =
                (if (((past != null) && !past.isEmpty())) past.toLong() else 48).toLong()
            // abs measures distance on either side of now, so a past-type trip whose time lies far
            // in the future also counts as past. A null timeOfJourney throws here and is caught
            // below.
            val diff = abs(currentTime.time - timeOfJourney!!.time)
            return diff >= hour * 60 * 60 * 1000
        } catch (e: Exception) {
            e.printStackTrace()
            // A non-numeric preference or a null time lands here and counts as past, so
            // removeInvalidTrips removes the trip.
            return true
        }
    }

    /**
     * Returns true only for a trip that lies in the future and is further away than the upcoming
     * window. The window is getTripShowTimeForUpcoming in hours, or 24 when that value is null or
     * empty.
     */
    private fun isUpcomingTripHidden(timeOfJourney: Date?): Boolean {
        val currentTime = Calendar.getInstance().time
        try {
            val upComing = AppPreferences.getInstance().getTripShowTimeForUpcoming()
            val hour: Long =
                (if (((upComing != null) && !upComing.isEmpty())) upComing.toLong() else 24).toLong()
            val diff = abs(currentTime.time - timeOfJourney!!.time)
            val show = diff < hour * 60 * 60 * 1000
            // Worked numbers with the 24-hour default: a trip 30 hours ahead gives diff ≥ 24 h and
            // a negative now-minus-journey, so it is hidden. A trip 10 hours ahead is shown. A
            // trip that boarded an hour ago is not hidden, because now-minus-journey is positive.
            return !(show || currentTime.time - timeOfJourney.time > 0)
        } catch (e: Exception) {
            e.printStackTrace()
            // A preference that cannot be parsed, or a null time, hides the trip.
            return true
        }
    }

    /**
     * Starts SavePassengerPageOffersWithFlagCheckSuspendLambda on the IO dispatcher.
     * processNotifications starts SavePassengerPageOffersSuspendLambda for the same kind of list.
     */
    internal fun scheduleNotifications(list: ArrayList<ABNotification>) {
        viewModelScope.launch(Dispatchers.IO, block = SavePassengerPageOffersWithFlagCheckSuspendLambda(list))
    }

    /**
     * Starts the refund-status save keyed by ticket number and order id on the IO dispatcher,
     * without waiting for it.
     */
    private fun saveRefundStatus(refundStatusObj: ABRefundStatusObj, ticketNo: String, orderId: String) {
        viewModelScope.launch(Dispatchers.IO, block = SaveRefundStatusObjectSuspendLambda(ticketNo, orderId, refundStatusObj))
    }

    /**
     * The slot info and both keys may be null; the launched block gets them unchanged.
     */
    private fun saveDarshanSlotInfo(info: TTDDarshanSlotInfo?, ticketNo: String?, orderId: String?) {
        viewModelScope.launch(Dispatchers.IO, block = SaveTtdDetailsForIndividualTicketSuspendLambda(info, ticketNo, orderId))
    }

    /**
     * Starts BusContactDetailsSaveCoroutine for the detail, the last of the per-trip save blocks
     * that saveTripResponse starts.
     */
    private fun syncTripDetail(detail: ABTripDetail) {
        viewModelScope.launch(Dispatchers.IO, block = BusContactDetailsSaveCoroutine(detail))
    }

    /**
     * Maps each server trip detail into a new ABTrip and stores it, starting a set of side saves
     * on the IO dispatcher for each one. The ABTrip rows themselves are saved on the caller's
     * thread, so the launched blocks may still be running when this returns.
     */
    internal fun saveTripResponse(response: ABTripResponse) {
        val mUpcomingTripList = ArrayList<ABTrip>()
        // FAQs are saved before the trip check, so they are stored even when the response has no
        // trips or no user is logged in.
        if (((response.frequentlyAskedQues != null) && (response.frequentlyAskedQues.questions != null)
                    ) && (response.frequentlyAskedQues.questions.size > 0)
        ) {
            for (question in response.frequentlyAskedQues.questions) {
                question.save()
            }
        }
        // Nothing is stored when the trip list is null or empty, or when no user is logged in.
        if (((response.trips != null) && (response.trips.size > 0))) { 
            if (((AppPreferences.getInstance().getUser() != null) )) {
                for (detail in response.trips) {
                    val trip = ABTrip()
                    trip.returnType=(detail.returnType)
                    trip.returnDealApplied=(detail.returnDealApplied)
                    trip.isReturnTrip=(detail.isReturnTrip)
                    trip.title=(detail.offerInfo?.title)
                    trip.subTitle=(detail.offerInfo?.subTitle)
                    trip.ctaBtnText =detail.offerInfo?.ctaBtn
                    trip.operatorName=(detail.operatorName)
                    trip.busType=(detail.busType)
                    trip.isElectric=(detail.isElectric)
                    trip.ticketNo=(detail.ticketNo)
                    trip.landmark=(detail.landmark)
                    trip.droppingLandmark=(detail.droppingLandmark)
                    trip.boardingTime=(detail.boardingTime)
                    trip.fcAssuredSavedMsg=detail.fcAssuredSavedMsg
                    trip.isFeedbackSubmitted=(detail.isFeedbackSubmitted)
                    trip.bookType=(detail.bookType)
                    if (!detail.bpLatLong.isNullOrEmpty()) {
                        trip.bpLatLong=(detail.bpLatLong)
                    }
                    if (!detail.dpLatLong.isNullOrEmpty()) {
                        trip.dpLatLong=(detail.dpLatLong)
                    }
                    // The null-guarded copies leave ABTrip's own default in place when the server
                    // omits a field.
                    if (detail.overallRating != null) {
                        trip.overallRating=(detail.overallRating)
                    }
                    if (detail.enableEdit != null) {
                        trip.enableEdit=(detail.enableEdit)
                    }
                    if (detail.feedbackUrl != null) {
                        trip.feedbackUrl=(detail.feedbackUrl)
                    }
                    if (detail.downloadTicketBus != null) {
                        trip.downloadTicketBus=(detail.downloadTicketBus)
                    }
                    if (detail.ttdDharshanTktDownload != null) {
                        trip.ttdDharshanTktDownload=(detail.ttdDharshanTktDownload)
                    }
                    if (detail.shareWhatsappText != null) {
                        trip.shareWhatsappText=(detail.shareWhatsappText)
                    }
                    trip.rating_ids=(detail.rating_ids)
                    trip.order_id=(detail.order_id)
                    trip.bookingInstanceTime=(detail.bookingInstanceTime)
                    trip.paymentRefId=(detail.paymentRefId)
                    trip.boardingPlace=(detail.boardingPlace)
                    trip.droppingPlace=(detail.droppingPlace)
                    trip.operatorPnr=(detail.operatorPnr)
                    trip.bpLatLong=(detail.bpLatLong)
                    trip.dpLatLong=(detail.dpLatLong)
                    trip.startTime =detail.startTime
                    trip.reportingTime=(detail.reportingTime)
                    trip.selectedSeats=(detail.selectedSeats)
                    trip.totalAmount=(detail.totalAmount)
                    trip.abhicash=(detail.abhicash)
                    trip.discountAmt =detail.discountAmt
                    trip.insuranceAmt=(detail.insuranceAmt)
                    trip.history_id=(detail.history_id)
                    trip.type=(detail.type)
                    trip.journeyDate=(detail.journeyDate)
                    trip.name=(detail.name)
                    trip.serviceTaxAmount=(detail.serviceTaxAmount)
                    trip.source=(detail.source)
                    trip.sourceId=(detail.sourceid)
                    trip.destination=(detail.destination)
                    trip.destinationId=(detail.destinationid)
                    trip.phone_number=(detail.phone_number)
                    trip.insuranceAmt=(detail.insuranceAmt)
                    trip.vehicleNumber=(detail.vehicleNumber)
                    trip.discountAmt=(detail.discountAmt)
                    trip.abhicash=(detail.abhicash)
                    trip.reportingTime=(detail.reportingTime)
                    trip.trackBusURL=(detail.trackBusURL)
                    trip.expand_faqs=(detail.expand_faqs)
                    trip.assuredCancelAmount=(detail.assuredCancelAmount)
                    trip.expand_passenger_details=(detail.expand_passenger_details)
                    trip.expand_fares=(detail.expand_fares)
                    trip.isAssuredBenefitApplied=(detail.isAssuredBenefitApplied)
                    if (detail.driverContactDetails != null) {
                        trip.driverContactDetails=(detail.driverContactDetails)
                    }
                    trip.serviceNumber=(detail.serviceNumber)
                    if (detail.boardingDateTime != null) {
                        trip.boardingDateTime=(detail.boardingDateTime)
                    }
                    if (detail.droppingDateTime != null) {
                        trip.droppingDateTime=(detail.droppingDateTime)
                    }
                    trip.startTimeTwfFormat=(detail.startTimeTwfFormat)
                    trip.boardingTimeTwfFormat=(detail.boardingTimeTwfFormat)
                    trip.reportingTimeTwfFormat=(detail.reportingTimeTwfFormat)
                    trip.amountPaidSubText=(detail.amountPaidSubText)
                    trip.returnAmount=(detail.returnAmount)
                    trip.refundSubTitle=(detail.refundSubTitle)
                    if (detail.serviceCharge != null) {
                        trip.serviceCharge=(detail.serviceCharge)
                    }
                    if (detail.nonRefundableAmount != null) {
                        trip.nonRefundableAmount=(detail.nonRefundableAmount)
                    }
                    if (detail.waivedOffText != null) {
                        trip.waivedOffText=(detail.waivedOffText)
                    }
                    if (detail.serviceFee != null) {
                        trip.serviceFee=(detail.serviceFee)
                    }
                    if (detail.levyFee != null) {
                        trip.levyFee=(detail.levyFee)
                    }
                    if (detail.tollFee != null) {
                        trip.tollFee=(detail.tollFee)
                    }
                    if (detail.baseFare != null) {
                        trip.baseFare=(detail.baseFare)
                    }
                    if (detail.operatorDiscount != null) {
                        trip.operatorDiscount=(detail.operatorDiscount)
                    }
                    if (detail.otherDiscount != null) {
                        trip.otherDiscount=(detail.otherDiscount)
                    }
                    if (detail.tripType != null) {
                        trip.tripType=(detail.tripType)
                    }
                    if (detail.serviceName != null) {
                        trip.serviceName=(detail.serviceName)
                    }
                    // rescheduleEnabled is copied only when it is non-null and non-empty, so an
                    // empty string from the server does not overwrite the default.
                    if (detail.rescheduleEnabled != null && detail.rescheduleEnabled!!.length > 0) {
                        trip.rescheduleEnabled=(detail.rescheduleEnabled)
                    }
                    // For bookType "3", ABTripsFragmentNew.copyRentalDetails takes the detail and
                    // the trip being filled, before the trip is saved below.
                    if (detail.bookType == "3") ABTripsFragmentNew.copyRentalDetails(trip, detail)
                    // Marks the row as coming from the logged-in sync. The upcomingLoggedTripList
                    // and pastLoggedTripList queries in bindNotLoggedInTrips select on islogin =
                    // "1".
                    trip.islogin="1"
                    mUpcomingTripList.add(trip)
                    // The refund status is saved only when the server sent one. It is keyed by
                    // this detail's ticket number and order id.
                    if (detail.refundStatusObj != null) {
                        saveRefundStatus(detail.refundStatusObj, detail.ticketNo, detail.order_id)
                    }
                    // Only bookType "1" starts these four extra saves: return ticket, bus ticket,
                    // darshan slot info and cancellation.
                    if ((detail.bookType != null) && detail.bookType.equals("1", ignoreCase = true)) {
                        syncReturnTicket(detail)
                        syncBusTicket(detail)
                        saveDarshanSlotInfo(
                            detail.ttdDharshanSlotInfo,
                            detail.ticketNo,
                            detail.order_id
                        )
                        syncCancellation(detail)
                    }
                    // Every trip, whatever its bookType, starts these four saves.
                    syncBoardingInfo(detail)
                    syncFeedback(detail)
                    syncRefundInfo(detail)
                    syncTripDetail(detail)

                    // For bookType "4", the first stored trip with the same order_no, bookType and
                    // type is deleted first, so saving this trip replaces it rather than adding a
                    // second copy.
                    if ((trip.bookType != null) && trip.bookType.equals("4", ignoreCase = true)) {
                        val trips = SugarRecord.find(
                            ABTrip::class.java,
                            "orderno = ? and book_type=? and type=?", trip.order_no,
                            trip.bookType, trip.type
                        ) as ArrayList<ABTrip>
                        if (trips.size > 0) {
                            trips[0].delete()
                        }
                    }
                    // This is a synchronous insert on the calling thread. The launched blocks
                    // above run independently and may finish before or after it.
                    trip.save()
                }
            }
        }
    }

    /**
     * Starts RecentTripsFetchCoroutine with this ViewModel, so the fetch can post results back
     * into this ViewModel's LiveData. fromScreen is passed through unchanged.
     */
    private fun fetchTripsFromRequest(request: ABRequest, fromScreen: String) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = RecentTripsFetchCoroutine(request, fromScreen, this@ABMainFragmentViewModel)
        )
    }

    /**
     * Handles only rb_close, rb_clicked and rb_visible; any other name does nothing. The
     * attributes are written into the shared clevertapHashMap, so they stay there for every later
     * event that sends that map.
     */
    fun trackEvent(eventName: String) {
        when (eventName) {
            "rb_close", "rb_clicked", "rb_visible" -> {
                viewModelData.clevertapHashMap!!["rb_timer_visible"] = this.isRbTimerVisible
                if (eventName == "rb_close") {
                    // close_count is added only for rb_close and comes from setRbCloseCount.
                    // rb_clicked and rb_visible reuse whatever count an earlier close left in the
                    // map.
                    viewModelData.clevertapHashMap!!["close_count"] = getRbCloseCount()
                }
                viewModelData.clevertapHashMap!!["origin_source"] = getRbSource()
                // The resume-booking parameters are merged last, so any key they share with the
                // entries above replaces those entries.
                viewModelData.clevertapHashMap!!.putAll(ResumeBookingUtils.buildResumeBookingEventParams())
                AppPreferences.getInstance()
                    .trackEvent2(eventName, viewModelData.clevertapHashMap!!)
            }
        }
    }

    /**
     * parseJourneyDateTime and bindNotLoggedInTrips dereference this calendar with `!!`, so it
     * must be set before either one runs.
     */
    fun setCalendar(calendar: Calendar) {
        viewModelData.calendar = calendar
    }

    /**
     * Adds event-specific attributes to the shared clevertapHashMap, then sends the map. Most
     * names end in trackAnalyticsEvent; bus_home_return_expand, bus_swapped and abhiwin_start
     * return early after trackEvent2. Since the map is shared and never cleared here, keys from
     * earlier events are sent again with later ones.
     */
    fun trackTripEvent(eventName: String, trip: ABTrip?) {
        if (eventName == "notif_set_reminder_active_click") {
            // The reminder flag is stored as true and stays in the shared map for every later
            // event.
            viewModelData.clevertapHashMap!!["notif_set_reminder_active_click"] = true
        }
        if (eventName == "boarding_directions_click") {
            // Each trip attribute is added only when it is non-null. A null value leaves in place
            // whatever an earlier trip put under that key.
            if (trip != null) {
                if (trip.source != null) {
                    viewModelData.clevertapHashMap!!["source"] = trip.source
                }
                if (trip.destination != null) {
                    viewModelData.clevertapHashMap!!["destination"] = trip.destination
                }
                if (trip.sourceId != null) {
                    viewModelData.clevertapHashMap!!["source_id"] = trip.sourceId
                }
                if (trip.destinationId != null) {
                    viewModelData.clevertapHashMap!!["destination_id"] = trip.destinationId
                }
                if (trip.journeyDate != null) {
                    viewModelData.clevertapHashMap!!["journey_date"] = trip.journeyDate
                }
                if (trip.serviceNumber != null) {
                    viewModelData.clevertapHashMap!!["service_number"] = trip.serviceNumber
                }
                if (trip.ticketNo != null) {
                    viewModelData.clevertapHashMap!!["ticket_number"] = trip.ticketNo
                }
                if (trip.operatorName != null) {
                    viewModelData.clevertapHashMap!!["operator_name"] = trip.operatorName
                }
                if (trip.selectedSeats != null) {
                    viewModelData.clevertapHashMap!!["seats"] = trip.selectedSeats?:""
                }
                if (trip.operatorPnr != null) {
                    viewModelData.clevertapHashMap!!["pnr_number"] = trip.operatorPnr
                }
            }
            // This is set even when trip is null, so the event is still tagged as coming from the
            // trip cards.
            viewModelData.clevertapHashMap!!["origin_source_1"] = "trip cards"
        }
        if (eventName == "set_reminders_click") {
            if (trip != null) {
                if (trip.source != null) {
                    viewModelData.clevertapHashMap!!["source"] = trip.source
                }
                if (trip.destination != null) {
                    viewModelData.clevertapHashMap!!["destination"] = trip.destination
                }
                if (trip.sourceId != null) {
                    viewModelData.clevertapHashMap!!["source_id"] = trip.sourceId
                }
                if (trip.destinationId != null) {
                    viewModelData.clevertapHashMap!!["destination_id"] = trip.destinationId
                }
                if (trip.journeyDate != null) {
                    viewModelData.clevertapHashMap!!["journey_date"] = trip.journeyDate
                }
                if (trip.serviceNumber != null) {
                    viewModelData.clevertapHashMap!!["service_number"] = trip.serviceNumber
                }
                if (trip.ticketNo != null) {
                    viewModelData.clevertapHashMap!!["ticket_number"] = trip.ticketNo
                }
                if (trip.operatorName != null) {
                    viewModelData.clevertapHashMap!!["operator_name"] = trip.operatorName
                }
                if (trip.selectedSeats != null) {
                    viewModelData.clevertapHashMap!!["seats"] = trip.selectedSeats?:""
                }
                if (trip.operatorPnr != null) {
                    viewModelData.clevertapHashMap!!["pnr_number"] = trip.operatorPnr
                }
            }
            // The reminder time comes from setReminderTime. Because it is never cleared, a later
            // set_reminders_click sends the same value unless a new one is set.
            val time = reminderTime
            if (time != null) {
                viewModelData.clevertapHashMap!!["time"] = time
            }
        }
        if (eventName == "soft_popup_exp") {
            // soft_popup_exp sends the values of setPopupType and setPopupOrigin. Either one is
            // skipped while it is null.
            val type = popupType
            if (type != null) {
                viewModelData.clevertapHashMap!!["Popup_type"] = type
            }
            val originSource = popupOrigin
            if (originSource != null) {
                viewModelData.clevertapHashMap!!["origin_source_3"] = originSource
            }
        }
        if (eventName == "os_popup_click") {
            val type = popupType
            if (type != null) {
                viewModelData.clevertapHashMap!!["Popup_type"] = type
            }
            // os_popup_click pairs the popup type with the option from setSelectionOption.
            val option = selectionOption
            if (option != null) {
                viewModelData.clevertapHashMap!!["Selection_option"] = option
            }
        }


        // Every event except the three home events of other businesses switches businessMode to
        // "bus", including events that return early further down.
        if (!eventName.equals(
                "trains_home",
                ignoreCase = true
            ) && !eventName.equals("hotel_home", ignoreCase = true) && !eventName.equals(
                "rental_home",
                ignoreCase = true
            )
        ) {
            AppPreferences.getInstance().businessMode = "bus"
        }
        if (eventName.equals("search_place_click", ignoreCase = true)) {
            // search_place_click sends the field type from setSearchClickedType or
            // mSearchClickedType. It is an empty string when that setter received null.
            viewModelData.clevertapHashMap!!["type"] = viewModelData.searchClickedType
        }
        if (eventName.equals(
                "bus_home_return_expand",
                ignoreCase = true
            ) || eventName.equals("bus_swapped", ignoreCase = true)
        ) {
            // These two events are sent through trackEvent2 and return, so trackAnalyticsEvent at
            // the end is not called for them.
            AppPreferences.getInstance()
                .trackEvent2(eventName, viewModelData.clevertapHashMap!!)
            return
        } else if (eventName.equals("abhiwin_start", ignoreCase = true)) {
            // abhiwin_start replaces the shared map with the one addUserParams returns, so the
            // user parameters stay in it for later events too.
            viewModelData.clevertapHashMap =
                AppPreferences.getInstance().addUserParams(viewModelData.clevertapHashMap!!)
            viewModelData.clevertapHashMap!!["source"] = "homepage"
            AppPreferences.getInstance().trackEvent2(eventName, viewModelData.clevertapHashMap!!)
            return
        } else if (eventName.equals("bus_home", ignoreCase = true)) {
            // bus_home adds no extra attributes
        } else if (eventName.equals(
                "trains_home",
                ignoreCase = true
            ) || eventName.equals("hotel_home", ignoreCase = true) || eventName.equals(
                "rental_home",
                ignoreCase = true
            )
        ) {
            // The origin is added only when setOrigin has stored one. Otherwise the map keeps any
            // origin an earlier event put there.
            val origin = viewModelData.origin
            if (origin != null) {
                viewModelData.clevertapHashMap!!["origin"] = origin
            }

            viewModelData.clevertapHashMap!!["page_viewed"] = true
        } else if (eventName.equals("bus_home_departure_date", ignoreCase = true)) {
            if (viewModelData.abSearchData != null) {
                if (viewModelData.abSearchData!!.sourceName != null) {
                    viewModelData.clevertapHashMap!!["source"] =
                        viewModelData.abSearchData!!.sourceName
                }
                if (viewModelData.abSearchData!!.destinationName != null) {
                    viewModelData.clevertapHashMap!!["destination"] =
                        viewModelData.abSearchData!!.destinationName
                }
                if (viewModelData.abSearchData!!.sourceId != null) {
                    viewModelData.clevertapHashMap!!["source_id"] =
                        viewModelData.abSearchData!!.sourceId
                }
                if (viewModelData.abSearchData!!.destinationId != null) {
                    viewModelData.clevertapHashMap!!["destination_id"] =
                        viewModelData.abSearchData!!.destinationId
                }
                if (viewModelData.abSearchData!!.jDate != null) {
                    viewModelData.clevertapHashMap!!["departure_date"] =
                        viewModelData.abSearchData!!.jDate
                }
            }
            // The departure-date event adds the calendar origin after the search fields. It is an
            // empty string when setCalendarOrigin was never called.
            viewModelData.clevertapHashMap!!["origin"] = getCalendarOrigin()
        } else if (eventName.equals("bus_home_return_date", ignoreCase = true)) {
            // The return-date event sends the same fields as the departure-date event, plus
            // return_date when rdate is set.
            viewModelData.clevertapHashMap!!["origin"] = getCalendarOrigin()
            if (viewModelData.abSearchData != null) {
                if (viewModelData.abSearchData!!.sourceName != null) {
                    viewModelData.clevertapHashMap!!["source"] =
                        viewModelData.abSearchData!!.sourceName
                }
                if (viewModelData.abSearchData!!.destinationName != null) {
                    viewModelData.clevertapHashMap!!["destination"] =
                        viewModelData.abSearchData!!.destinationName
                }
                if (viewModelData.abSearchData!!.sourceId != null) {
                    viewModelData.clevertapHashMap!!["source_id"] =
                        viewModelData.abSearchData!!.sourceId
                }
                if (viewModelData.abSearchData!!.destinationId != null) {
                    viewModelData.clevertapHashMap!!["destination_id"] =
                        viewModelData.abSearchData!!.destinationId
                }
                if (viewModelData.abSearchData!!.jDate != null) {
                    viewModelData.clevertapHashMap!!["departure_date"] =
                        viewModelData.abSearchData!!.jDate
                }
                if (viewModelData.abSearchData!!.rdate != null) {
                    viewModelData.clevertapHashMap!!["return_date"] =
                        viewModelData.abSearchData!!.rdate
                }
            }
        } else if (eventName.equals("booking_details_page", ignoreCase = true)) {
            viewModelData.clevertapHashMap!!["source"] = "homepage"
            // Only "0" and "1" map to a type label. Any other card type leaves the previous "type"
            // value in the shared map.
            if (viewModelData.typeOfTripCard == "0") {
                viewModelData.clevertapHashMap!!["type"] = "upcoming"
            }
            if (viewModelData.typeOfTripCard == "1") {
                viewModelData.clevertapHashMap!!["type"] = "past"
            }
        } else if (eventName.equals("recent_bookings_in_home_screen", ignoreCase = true)) {
            // Both keys get the same flag from viewModelData.isLatestTripsSuccess.
            viewModelData.clevertapHashMap!!["status"] = viewModelData.isLatestTripsSuccess
            viewModelData.clevertapHashMap!!["isApiSuccess"] = viewModelData.isLatestTripsSuccess
            // Each home-trip setting is sent only when the preference is set, so the event records
            // the show-mode and the past and upcoming windows that removeInvalidTrips and
            // sortTripsByDate used.
            if (AppPreferences.getInstance().getIsTripsShownInHomePage() != null) {
                val isTripsShownInHomePage =
                    AppPreferences.getInstance().getIsTripsShownInHomePage()
                viewModelData.clevertapHashMap!!["is_trips_shown_in_home_page"] =
                    isTripsShownInHomePage
            }
            if (AppPreferences.getInstance().getEnableTimerForOnlineTickets() != null) {
                val enableTimerForOnlineTickets =
                    AppPreferences.getInstance().getEnableTimerForOnlineTickets()
                viewModelData.clevertapHashMap!!["enable_timer_for_online_tickets"] =
                    enableTimerForOnlineTickets
            }
            if (AppPreferences.getInstance().getTripShowTimeForPast() != null) {
                val tripShowTimeForPast =
                    AppPreferences.getInstance().getTripShowTimeForPast()
                viewModelData.clevertapHashMap!!["trip_show_time_for_past"] =
                    tripShowTimeForPast
            }
            if (AppPreferences.getInstance().getTripShowTimeForUpcoming() != null) {
                val tripShowTimeForUpComing =
                    AppPreferences.getInstance().getTripShowTimeForUpcoming()
                viewModelData.clevertapHashMap!!["trip_show_time_for_upcoming"] =
                    tripShowTimeForUpComing!!
            }
        }
        // Every event that did not return early is sent here with the whole shared map, including
        // keys left over from earlier events.
        AppPreferences.getInstance().trackAnalyticsEvent(
            eventName,
            viewModelData.clevertapHashMap!!
        )

    }

    /**
     * getCalendarOrigin returns this value, and the departure-date and return-date events send it
     * as origin.
     */
    fun setCalendarOrigin(calendarOrigin: String) {
        viewModelData.calendarOrigin = calendarOrigin
    }


    /**
     * Only bus_home_highlight_banner is sent; any other name is dropped. The url stays in the
     * shared map and goes out with later events.
     */
    fun trackUrlEvent(eventName: String, url: String) {
        if (eventName == "bus_home_highlight_banner") {
            viewModelData.clevertapHashMap!!["url"] = url
            AppPreferences.getInstance().trackEvent2(eventName, viewModelData.clevertapHashMap!!)
        }
    }

    fun setClevertapHashMap(clevertapHashMap: HashMap<String, Any>) {
        viewModelData.clevertapHashMap = clevertapHashMap
    }

    /**
     * Unlike the other tracking methods, this builds a fresh map each time, so nothing leaks from
     * or into the shared clevertapHashMap.
     */
    fun trackBannerEvent(eventName: String, position: Int) {
        val clevertapHashMap = HashMap<String, Any>()

        if (eventName.equals("bus_home_blog_carousal_view", ignoreCase = true) || eventName.equals(
                "bus_home_video_carousal_view",
                ignoreCase = true
            )
        ) {
            AppPreferences.getInstance().businessMode = "bus"
            // Only the two carousel views get banner_position and switch businessMode to "bus".
            // Other names are sent with just the user parameters.
            clevertapHashMap["banner_position"] = position
        }

        AppPreferences.getInstance().trackEvent2(eventName, AppPreferences.getInstance().addUserParams(clevertapHashMap))

    }

    /**
     * bindNotLoggedInTrips parses this value as dd-MM-yyyy to find today's date. null or any other
     * format leaves the earlier currentCompleteDate in use.
     */
    fun setCompleteDate(completeDate: String?) {
        viewModelData.completeDate=completeDate
    }
    fun setAutoApplyBannerFilter(isAutoApplyBannerFilter: Boolean) {
        viewModelData.isAutoApplyBannerFilter = isAutoApplyBannerFilter
    }

    /**
     * When no calendar has been set, this returns a new Calendar for now without storing it, so
     * each call gets a separate instance.
     */
    fun getCalendar2():Calendar{
        return viewModelData.calendar?:Calendar.getInstance()
    }

    fun setRbTimerVisible(isRbTimerVisible: Boolean) {
        viewModelData.isRbTimerVisible = isRbTimerVisible
    }

    fun setReminderTime(reminderTime: String?) {
        this.reminderTime = reminderTime
    }

    fun setOrigin(origin: String?) {
        viewModelData.origin = origin
    }

    fun getCalendarOrigin():String{
        return viewModelData.calendarOrigin?:""
    }
    /**
     * Filters viewModelData.abTripList in place with three passes: trips outside their time
     * windows, trips of bookType 2 or 3, and trips that already have a rating. Any exception,
     * including a journey date that fails to parse, ends the whole method in the catch below,
     * which leaves the list only partly filtered.
     */
    fun removeInvalidTrips() {
        var checkTripTimes = true
        try {
            // the time based checks are skipped for logged-in users unless the online-ticket timer is enabled
            if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().key != null) {
                // A logged-in user with a key keeps every trip regardless of time, unless
                // getEnableTimerForOnlineTickets is "1" (in any case). Users who are not logged in
                // always get the time checks.
                if (AppPreferences.getInstance()
                        .getEnableTimerForOnlineTickets() == null || !AppPreferences.getInstance()
                        .getEnableTimerForOnlineTickets().equals(
                        "1", ignoreCase = true
                    )
                ) {
                    checkTripTimes = false
                }
            }

            var i = 0
            while (i < viewModelData.abTripList!!.size) {
                val calendar = Calendar.getInstance()
                val trip = viewModelData.abTripList!![i]
                // The date and boarding time must parse in the form dd-MMM-yyyy HH:mm with English
                // month names; a failure jumps to the catch and stops every later pass.
                val dateTime = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US)
                calendar.time = dateTime.parse(
                    trip.journeyDate + " " + trip.boardingTimeTwfFormat
                )
                val timeOfJourney = calendar.time
                if (checkTripTimes) {
                    // upcoming trips
                    if (trip.type == "0" && this.isUpcomingTripHidden(
                            timeOfJourney
                        )
                    ) {
                        viewModelData.abTripList!!.removeAt(i)
                        // Setting i to -1 makes the i++ below restart the scan at index 0, so
                        // after each removal the list is checked again from the start.
                        i = -1
                    } else if (trip.type == "1" && isPastTrip(timeOfJourney)) {
                        viewModelData.abTripList!!.removeAt(i)
                        i = -1
                    }
                }
                i++
            }

            // remove trips of book type 2 or 3
            var j = 0
            while (j < viewModelData.abTripList!!.size) {
                // bookType is compared ignoring case, and a null bookType is kept. j-- makes up
                // for the shift after removeAt, so the next element is not skipped.
                if ((viewModelData.abTripList!![j].bookType != null) && viewModelData.abTripList!![j].bookType.equals(
                        "2", ignoreCase = true
                    )
                ) {
                    viewModelData.abTripList!!.removeAt(j)
                    j--
                } else if ((viewModelData.abTripList!![j].bookType != null) && viewModelData.abTripList!![j].bookType.equals(
                        "3", ignoreCase = true
                    )
                ) {
                    viewModelData.abTripList!!.removeAt(j)
                    j--
                }
                j++
            }

            // remove any trips which has been rated
            var l = 0
            while (l < viewModelData.abTripList!!.size) {
                // A null rating counts as 0 and is kept. Any rating above 0 means the trip was
                // already rated, so it is removed and the scan restarts from index 0.
                val rating = if ((viewModelData.abTripList!![l].overallRating != null)
                ) viewModelData.abTripList!![l].overallRating.toFloat() else 0f
                if (rating > 0) {
                    viewModelData.abTripList!!.removeAt(l)
                    l = -1
                }
                l++
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so callers get no signal that filtering
            // stopped early.
            e.printStackTrace()
        }
    }

    /**
     * trackEvent sends this as close_count, but only for rb_close.
     */
    fun setRbCloseCount(count: Int) {
        viewModelData.rbCloseCount = count
    }

    fun getAbSearchData(): ABSearchData? {
        return viewModelData.abSearchData
    }
    fun setRbSource(rb_source: String) {
        viewModelData.rb_source = rb_source
    }

    /**
     * The query runs on the caller's thread. postValue then delivers the first stored trip with
     * this order id, or null when none matches, to getTripLiveData observers.
     */
    fun loadTripByOrderId(oderId: String) {
        val abTrips: List<ABTrip?>? = SugarRecord.find(
            ABTrip::class.java, "orderid = ?",
            oderId
        )
        if (!abTrips.isNullOrEmpty()) {
            tripMutable.postValue(abTrips[0])
        } else {
            tripMutable.postValue(null)
        }
    }

    /**
     * Runs on the IO dispatcher and posts the most recent saved search, converted by toSearchData.
     * It posts null when nothing is stored or the query fails, so observers always get a result.
     */
    fun setRecentSearchData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val searchedList: ArrayList<ABRootSearched>? = SugarRecord.findWithQuery(
                    ABRootSearched::class.java,
                    "select * from (select * from AB_ROOT_SEARCHED order by id DESC limit " + 5 + ") order by id DESC"
                ) as? ArrayList<ABRootSearched>
                if (searchedList != null && !searchedList.isEmpty()) {
                    val data = toSearchData(searchedList.first())
                    searchDataMutable.postValue(data)
                } else {
                    searchDataMutable.postValue(null)
                }
            } catch (e: Exception) {
                searchDataMutable.postValue(null)
                e.printStackTrace()
            }
        }
    }

    /**
     * Throws when abTripList is still null. tripList is the form that gives an empty list instead.
     */
    fun getAbTripList2():ArrayList<ABTrip>{
        return viewModelData.abTripList!!
    }

    // The trips the home page holds (none until they are loaded).
    val tripList: List<ABTrip>
        get() = viewModelData.abTripList ?: ArrayList()

    // Which search field (source or destination) the user tapped.
    var mSearchClickedType: String?
        get() = viewModelData.searchClickedType
        set(value) {
            // A null assignment is stored as an empty string, so the getter returns "" and not
            // null after it.
            viewModelData.searchClickedType = value ?: ""
        }

    /**
     * Same as setRecentSearchData: the result comes later through searchDataLiveData and is not
     * returned.
     */
    fun loadRecentSearchData() {
        setRecentSearchData()
    }

    // The reminder sheet shows the trip of the reminder's order.
    fun fetchReminderDetails(orderId: String) {
        loadTripByOrderId(orderId)
    }

    // Back from a pending payment: the trips (with the pending bookings) are loaded again.
    fun getPendingBookingsCount() {
        loadTrips()
    }

    /**
     * Like getPendingBookingsCount, this reloads the trips and returns no count.
     */
    fun getBusPendingBookingsCount() {
        loadTrips()
    }

    /**
     * Also only reloads the trips, the same as the two methods above.
     */
    fun getHotelPendingBookingsCount() {
        loadTrips()
    }
    fun setSearchClickedType(searchClickedType: String) {
        viewModelData.searchClickedType=searchClickedType
    }

    fun getTripLiveData(): LiveData<ABTrip?> {
        return tripLive
    }

    fun setSelectionOption(option: String?) {
        selectionOption = option
    }

    /**
     * Lists each day from str_date to end_date, both in yyyy-MM-dd and both included. A null or
     * unparsable input ends up in the outer catch and returns an empty list; an end date before
     * the start also returns an empty list. For example, a start and end three days apart give
     * four entries.
     */
    fun getDatesBetween(str_date: String?, end_date: String?): ArrayList<DateDataModel> {
        val arrayList = ArrayList<DateDataModel>()
        try {
            val serverDate = AppPreferences.getInstance().getServerDate()

            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

            val startDate: Date
            val endDate: Date

            startDate = dayFormat.parse(str_date)
            endDate = dayFormat.parse(end_date)
            var now: Long = 0
            now = startDate.time
            val time = endDate.time
            // The loop steps by a fixed 86,400,000 ms per day, counted from the parsed start time.
            val oneDayInMillis = 24 * 60 * 60 * 1000L // Calculate milliseconds in a day

            while (now <= time) {
                val currentDate = now
                now += oneDayInMillis
                val d_date = DateDataModel()
                val calendar: Calendar
                // The calendar is built from the server date, or from now, but setTime below
                // replaces that date, so day, month and year always come from the step date.
                calendar = if (serverDate != null) {
                    AppPreferences.getInstance().parseCalendar(serverDate?:"", "yyyy-MM-dd")
                } else {
                    Calendar.getInstance()
                }

                val stepDate: Date = Date(currentDate) // date of this step
                calendar.setTime(stepDate) // Set the calendar to the desired date
                try {
                    val day = DateFormat.format("EEEE", stepDate) as String
                    val monthName = DateFormat.format("MMM", stepDate) as String
                    val mm = DateFormat.format("MM", stepDate) as String
                    val yy = DateFormat.format("yyyy", stepDate) as String
                    val dd = DateFormat.format("dd", stepDate) as String

                    d_date.setDate(calendar.get(Calendar.DAY_OF_MONTH))
                    d_date.setDay(day)
                    d_date.setMonthName(monthName)
                    // Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12.
                    d_date.setMonth(calendar.get(Calendar.MONTH) + 1)
                    d_date.setYear(calendar.get(Calendar.YEAR))
                    // The stored key is year, month and day, zero-padded and joined with dashes;
                    // it matches the yyyy-MM-dd form the method takes as input.
                    d_date.setMmddyyyy("$yy-$mm-$dd")
                    arrayList.add(d_date)
                } catch (e: Exception) {
                    e.printStackTrace()
                    println("Error formatting date: $stepDate")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    fun setPopupOrigin(origin: String?) {
        popupOrigin = origin
    }

    fun setPopupType(type: String?) {
        popupType = type
    }

    fun setTypeOfTripCard(typeOfTripCard: String) {
        viewModelData.typeOfTripCard=typeOfTripCard
    }

    fun getEventNameLive(): LiveData<String> {
        return eventNameLive
    }
    /**
     * Rebuilds viewModelData.abTripList with upcoming trips (type "0") by nearest departure first,
     * then past trips (type "1") by most recent first. Trips of any other type are dropped. Which
     * groups are kept depends on getIsTripsShownInHomePage: "1" keeps upcoming only, "2" keeps
     * past only, "3" keeps both, and any other value leaves an empty list.
     */
    fun sortTripsByDate() {
        val upcomingList = ArrayList<ABTrip>()
        val pastList = ArrayList<ABTrip>()

        for (i in (viewModelData.abTripList!!).indices) {
            if (viewModelData.abTripList!![i].type == "0") {
                upcomingList.add(viewModelData.abTripList!![i])
            } else {
                if (viewModelData.abTripList!![i].type == "1") {
                    pastList.add(viewModelData.abTripList!![i])
                }
            }
        }

        // Sorting calls parseJourneyDateTime for each trip, so a trip whose date fails to parse
        // sorts at the time held in viewModelData.calendar.
        upcomingList.sortBy { trip: ABTrip? ->
            parseJourneyDateTime(trip!!)
        }

        pastList.sortByDescending { trip: ABTrip? ->
            parseJourneyDateTime(trip!!)
        }

        // A new list is assigned rather than the old one cleared, so a reference taken earlier
        // through getAbTripList2 still holds the old, unsorted contents.
        viewModelData.abTripList = ArrayList()

        if (AppPreferences.getInstance().getIsTripsShownInHomePage() == "1" || AppPreferences.getInstance()
                .getIsTripsShownInHomePage() == "3"
        ) {
            viewModelData.abTripList!!.addAll(upcomingList)
        }
        if (AppPreferences.getInstance().getIsTripsShownInHomePage() == "2" || AppPreferences.getInstance()
                .getIsTripsShownInHomePage() == "3"
        ) {
            viewModelData.abTripList!!.addAll(pastList)
        }
    }

    /**
     * Throws when no map has been set through setClevertapHashMap or by the holder's defaults.
     */
    fun getClevertapHashMap():HashMap<String,Any>{
        return viewModelData.clevertapHashMap!!
    }

    fun getCompleteDate2():String?{
        return viewModelData.completeDate
    }
    fun getViewModelData(): ABMainFragmentViewModelData {
        return viewModelData
    }

    /**
     * postValue works from any thread; if several names are posted before the main thread runs,
     * observers see only the last one.
     */
    fun postEventName(eventName: String) {
        eventNameMutable.postValue(eventName)
    }

    fun getOffersLiveData(): LiveData<ApiResult<ABOfferResponse>> {
        return offersLive
    }

    fun getNotificationsLiveData(): LiveData<ArrayList<ABNotification>> {
        return notificationsLive
    }

    fun getTravelStoriesLiveData(): LiveData<ArrayList<ABTravelStories>> {
        return travelStoriesLive
    }

    fun getUserManualsLiveData(): LiveData<ArrayList<ABUserManual>> {
        return userManualsLive
    }

    fun getTripResponseLiveData(): LiveData<ApiResult<ABTripResponse>> {
        return tripResponseLive
    }

    fun isAutoApplyBannerFilter(): Boolean {
        return viewModelData.isAutoApplyBannerFilter
    }

    fun getAppContext(): Application {
        return application
    }

    fun getOrigin(): String? {
        return viewModelData.origin
    }

    fun getRbCloseCount(): Int {
        return viewModelData.rbCloseCount
    }

    fun getRbSource(): String {
        return viewModelData.rb_source ?: ""
    }

    val searchDataLiveData: LiveData<ABSearchData?>
        get() = searchDataMutable

    /**
     * Checks the five positions starting at startPosOfBlock and returns the last selected one, or
     * -1. For example, with block start 10 and entry 12 selected, it returns 12. Positions past
     * the end of the list, and a null list, count as not selected.
     */
    fun findSelectedDateIndex(startPosOfBlock: Int, dateList: ArrayList<DateDataModel>?): Int {
        var selectedPos = -1
        for (pos in startPosOfBlock..startPosOfBlock + 4) {
            if ((((dateList != null) && dateList.size > pos) && dateList[pos].isSelected())) {
                selectedPos = pos
            }
        }

        return selectedPos
    }

    fun getPopupOrigin(): String? {
        return popupOrigin
    }

    fun getSuccessLiveData(): LiveData<Boolean> {
        return successLive
    }

    /**
     * Sends up to two analytics events with fixed category, action and label text, one for each
     * flag that is true. Any exception while sending is discarded.
     */
    fun trackSearchClicks(clickSearch: Boolean, clickFloatIcon: Boolean) {
        try {
            if (clickSearch) {
                val searchParms = HashMap<String, String>()
                searchParms["Category"] = "Search Bus Screen-Search for bus tickets-Searchbutton"
                searchParms["Action"] = "Search Bus Screen-Searchbutton"
                searchParms["Label"] = "Users clicked search button for searching bus tickets"
                AppPreferences.getInstance().sendAnalyticsEvent("Search", searchParms)
            }
            if (clickFloatIcon) {
                val offerParams = HashMap<String, String>()
                offerParams["Category"] = "Search Bus Screen-Promotional-Image"
                offerParams["Action"] = "Search Bus Screen-Promotional-Image-Click"
                offerParams["Label"] = "Users clicked Promotional floating Image for offer terms"
                AppPreferences.getInstance().sendAnalyticsEvent("Promotional Image", offerParams)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When the show-mode preference is "0", nothing happens. Otherwise a connected, logged-in user
     * gets a network fetch, and anyone else gets the stored trips through bindNotLoggedInTrips.
     */
    fun loadTrips() {

        val showTrips = AppPreferences.getInstance().getIsTripsShownInHomePage()
        if (!equalsIgnoreCase(showTrips, "0")) {
            val request = ABRequest()
            if (AppPreferences.getInstance().isNetworkConnected() && AppPreferences.getInstance()
                    .getUser() != null
            ) {
                // The request carries the user's key with method "trips", and the trip id, mode
                // and type are set to null.
                request.key = AppPreferences.getInstance().getUser().key
                request.setMethod("trips")
                request.setTripUniqueId(null)
                request.setMode(null)
                request.setType(null)
                // The fetch runs only while isCallCancellationEnabled is true, and the flag is
                // then cleared. A second call fetches nothing and posts nothing until something
                // sets the flag again.
                if (AppPreferences.getInstance().isCallCancellationEnabled) {
                    fetchTripsFromRequest(request, "fromTripCard")
                    AppPreferences.getInstance().setCallCancellation(false)
                }
            } else {
                // This branch also covers a logged-in user with no network, so offline users see
                // the stored trips.
                bindNotLoggedInTrips()
            }
        }
    }

    /**
     * Rounds a position down to the start of its block of five: 13 gives 10, 5 gives 5, and -3
     * gives 0 because -3 % 5 is -3. The result is a block start that can go into
     * findSelectedDateIndex.
     */
    fun roundToFiveBlock(originalPos: Int): Int {
        return originalPos - (originalPos % 5)
    }

    /**
     * runBlocking blocks the calling thread until SaveCommonDataCoroutine finishes, unlike the
     * launch-based methods here. Calling it on the main thread holds the UI for as long as the
     * save takes.
     */
    fun processUiModel(uiModel: ABMainFragmentUIModel) {
        // The search screen's intent is built from the bundle this fills, so the caller waits for it.
        runBlocking(
            Dispatchers.IO,
            block = SaveCommonDataCoroutine(uiModel, this@ABMainFragmentViewModel)
        )
    }

    /**
     * Starts SavePassengerPageOffersSuspendLambda on the IO dispatcher and returns at once.
     */
    fun processNotifications(offers: ArrayList<ABNotification>) {
        viewModelScope.launch(Dispatchers.IO, block = SavePassengerPageOffersSuspendLambda(offers))
    }

    /**
     * On the IO dispatcher, loads the stored trips, moves each trip between upcoming and past by
     * comparing its date to today's completeDate, and saves any type change. It then reloads all
     * four lists and posts success. Trip dates are compared by day only, so a trip dated today
     * stays upcoming.
     */
    fun bindNotLoggedInTrips() {
        viewModelScope.launch(Dispatchers.IO) {

            // Every stored trip except the failed type goes into abTripList. It replaces the list
            // that removeInvalidTrips and sortTripsByDate work on.
            viewModelData.abTripList = SugarRecord.find(
                ABTrip::class.java,
                "type IS NOT ?", application.getString(R.string.failed)
            ) as ArrayList<ABTrip>

            if (!viewModelData.abTripList!!.isEmpty()) {
                try {
                    // completeDate is read as dd-MM-yyyy in the default locale and rewritten as
                    // dd-MMM-yyyy in Locale.US, the form the trip dates use. On failure,
                    // currentCompleteDate keeps its previous value.
                    val formatter = SimpleDateFormat("dd-MM-yyyy")
                    try {
                        val myDate = formatter.parse(viewModelData.completeDate)

                        // The shared calendar must already be set, or this `!!` throws; the inner
                        // catch then skips currentCompleteDate as well.
                        viewModelData.calendar!!.time = myDate
                        val completeDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                        viewModelData.currentCompleteDate =
                            completeDateFormat.format(myDate)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    viewModelData.upcomingTripList = SugarRecord.find(
                        ABTrip::class.java, "type = ? ",
                        application.getString(R.string.upcoming)
                    ) as ArrayList<ABTrip>

                    val tripDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                    for (trip in viewModelData.upcomingTripList!!) {
                        var triptime: Date? = null
                        var currentTime: Date? = null
                        try {
                            // Hotel-type trips (bookType "2") are compared by checkout_date and
                            // all others by journeyDate. A ParseException leaves triptime null, so
                            // the trip is left as it is. A null currentCompleteDate throws a
                            // different exception, which skips the rest of the block through the
                            // outer catch.
                            currentTime = tripDateFormat.parse(viewModelData.currentCompleteDate)
                            if ((trip.bookType != null) && trip.bookType.equals(
                                    "2",
                                    ignoreCase = true
                                )
                            ) {
                                triptime = tripDateFormat.parse(trip.checkout_date)
                            } else {
                                triptime = tripDateFormat.parse(trip.journeyDate)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        // A trip dated before today moves to past and is saved. A trip dated today
                        // or later moves back to upcoming. Only trips whose type actually changes
                        // are written back.
                        if ((triptime != null) && triptime.before(currentTime)) {
                            // check whether trip is not past or upcoming, then update trip type
                            if ((trip.type).equals(application.getString(R.string.upcoming), true)) {
                                trip.type = application.resources.getString(R.string.past)
                                trip.save()
                            }
                        } else if ((triptime != null) && (triptime.after(currentTime) || (triptime == currentTime))) {
                            // check whether trip is not past or upcoming, then update trip type
                            if ((trip.type).equals(application.getString(R.string.past), true)) {
                                trip.type = application.resources.getString(R.string.upcoming)
                                trip.save()
                            }
                        }
                    }

                    viewModelData.pastTripList = SugarRecord.find(
                        ABTrip::class.java, "type = ? ",
                        application.getString(R.string.past)
                    ) as ArrayList<ABTrip>


                    val format = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                    // The same rule runs again over the stored past trips, so a past trip whose
                    // date is now today or later moves back to upcoming. Here both dates must be
                    // non-null before any comparison.
                    for (trip in viewModelData.pastTripList!!) {
                        var journeyDate: Date? = null
                        var currentTime: Date? = null
                        try {
                            currentTime = format.parse(viewModelData.currentCompleteDate)

                            if ((trip.bookType).equals("2", true)) {
                                journeyDate = format.parse(trip.checkout_date)
                            } else {
                                journeyDate = format.parse(trip.journeyDate)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        if ((journeyDate != null) && (currentTime != null)) {
                            if (journeyDate.before(currentTime)) {
                                // check whether trip is not past or upcoming, then update trip type
                                if ((trip.type).equals(
                                        application.getString(R.string.upcoming),
                                        true
                                    )
                                ) {
                                    trip.type = application.resources.getString(R.string.past)
                                    trip.save()
                                }
                            } else if ((journeyDate.after(currentTime) || (journeyDate.compareTo(
                                    currentTime
                                ) == 0))
                            ) {
                                // check whether trip is not past or upcoming, then update trip type
                                if ((trip.type).equals(application.getString(R.string.past), true)) {
                                    trip.type = application.resources.getString(R.string.upcoming)
                                    trip.save()
                                }
                            }
                        }
                    }

                    // The upcoming list is queried again so it includes trips moved back from past
                    // in the second pass.
                    viewModelData.upcomingTripList = SugarRecord.find(
                        ABTrip::class.java, "type = ? ",
                        application.getString(R.string.upcoming)
                    ) as ArrayList<ABTrip>
                    // The stored upcoming trips get their trip-day reminder (TicketNotifyService).
                    if (viewModelData.upcomingTripList!!.isNotEmpty()) {
                        application.startService(Intent(application, TicketNotifyService::class.java))
                    }

                    // The logged-in lists select only rows that saveTripResponse marked with
                    // islogin "1".
                    viewModelData.upcomingLoggedTripList =
                        SugarRecord.find(
                            ABTrip::class.java, "type = ? and islogin=?",
                            application.getString(R.string.upcoming), "1"
                        ) as ArrayList<ABTrip>

                    viewModelData.pastTripList = SugarRecord.find(
                        ABTrip::class.java, "type = ? ",
                        application.getString(R.string.past)
                    ) as ArrayList<ABTrip>

                    viewModelData.pastLoggedTripList =
                        SugarRecord.find(
                            ABTrip::class.java, "type = ? and islogin=?",
                            application.getString(R.string.past), "1"
                        ) as ArrayList<ABTrip>

                    AppPreferences.getInstance().trackEvent("Trips", "Type: bind")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Posted after the database work has run or failed, and even when no trips were found,
            // so observers can always leave their loading state.
            successMutable.postValue(true)
        }
    }


    /**
     * Starts SaveTravelStoriesSuspendLambda with both arguments on the IO dispatcher and returns
     * at once.
     */
    fun processTravelStories(aBTravelStories: ArrayList<ABTravelStories>, abhiTravelStories: ABTravelStories) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = SaveTravelStoriesSuspendLambda(aBTravelStories, abhiTravelStories)
        )
    }

    /**
     * Online, GetAllOffersInteractor fetches the offers, and the two handlers, built with this
     * ViewModel, receive the result or the error. Offline, the stored offers, travel stories and
     * user manuals are posted straight from the database.
     */
    fun callGetAllOffersApi() {

        viewModelScope.launch(Dispatchers.IO) {
            if (AppPreferences.getInstance().isNetworkConnected()) {
                val interactor = GetAllOffersInteractor()

                interactor.fetchAllOffers(OfferResponseHandler(this@ABMainFragmentViewModel), OfferErrorHandler(this@ABMainFragmentViewModel))
            } else {
                val notificationList: ArrayList<ABNotification> = ArrayList()
                // Each stored ABOffers row is copied field by field into an ABNotification; null
                // rows are skipped.
                val offers = SugarRecord.listAll<ABOffers>(ABOffers::class.java) as ArrayList<ABOffers?>
                if (offers.size > 0) {
                    for (offer in offers) {
                        if (offer != null) {
                            val notifications = ABNotification()
                            notifications.couponCode = offer.couponCode
                            notifications.coupon = offer.coupon
                            notifications.description = offer.description
                            notifications.expDate = offer.expDate
                            notifications.imageUrl = offer.imageUrl
                            notifications.imageUrlNew = offer.imageUrlNew
                            // isLottie is converted with toBoolean, and a null isLottie stays null
                            // because of the safe call.
                            notifications.lottie = offer.isLottie?.toBoolean()
                            notifications.lottieUrl = offer.lottieUrl
                            notifications.notificationId = offer.notificationId
                            notifications.notificationType = offer.notificationType
                            notifications.offerType = offer.offerType
                            notifications.passengerInfoFlag = offer.passengerInfoFlag
                            notifications.priority = offer.priority
                            notifications.subTitle = offer.subTitle
                            notifications.title = offer.title
                            notifications.validFrom = offer.validFrom
                            notifications.isPrime = offer.isPrime
                            notifications.bannerType = offer.bannerType
                            notifications.isHome = offer.isHome
                            notifications.offerIcon = offer.offerIcon

                            notifications.defaultApplyCoupon = offer.defaultApplyCoupon
                            notificationList.add(notifications)
                        }
                        notificationsMutable.postValue(notificationList)
                    }
                }

                val stories =
                    SugarRecord.listAll<ABTravelStories>(ABTravelStories::class.java) as ArrayList<ABTravelStories>
                // Stories and manuals are posted only when some are stored. With none, the
                // LiveData keeps its previous value and observers get no update.
                if (stories.size > 0) {
                    travelStoriesMutable.postValue(stories)
                }

                val manual = SugarRecord.listAll<ABUserManual>(ABUserManual::class.java) as ArrayList<ABUserManual>
                if (manual.size > 0) {
                    userManualsMutable.postValue(manual)
                }
            }
        }
    }


    /**
     * Starts SaveUserManualSuspendLambda with both arguments on the IO dispatcher and returns at
     * once.
     */
    fun processUserManuals(aBUserManual: ArrayList<ABUserManual>, abhiUserManual: ABUserManual) {

        viewModelScope.launch(
            Dispatchers.IO,
            block = SaveUserManualSuspendLambda(aBUserManual, abhiUserManual)
        )
    }

    /**
     * trackTripEvent reads these search fields for the departure-date and return-date events. A
     * null value makes those events skip every search attribute.
     */
    fun setAbSearchData(data: ABSearchData?) {
        viewModelData.abSearchData = data
    }
}
