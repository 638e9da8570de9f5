/*
 * Turns trip-list responses into stored ABTrip rows and side-table rows, then into per-tab trip
 * lists published through LiveData. requestTrips records the mode and tab, builds a paged request
 * whose cursor is a history_id from the current tab list, and starts fetchTrips; when offline or
 * signed out it falls back to categorizeTrips over the stored rows instead. persistResponse and
 * handleTripResponse each take a response, delete the logged-in rows they are about to replace,
 * map every ABTripDetail into an ABTrip while the save helpers store fares, refunds, passengers,
 * slots and contacts, and write login-flagged copies of the built list. categorizeTrips moves
 * stored trips between upcoming and past against the server date and publishes each tab.
 * currentMode, bookType, the page counters and the tab lists are shared state, so requestTrips
 * must run before a response is handled for the right branch to be taken.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABCancelRefundOptions
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.RefundStatusResponse
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord
import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABRefundStatusArr
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.google.gson.Gson
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.ABKUtil
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle


// Trip list view model. It keeps the trip lists and paging state,
// and stores a fetched trip response, sorting its trips into the lists for the selected mode.
// Members used below that are declared in the rest of the class:
// private fun copyTripDetails(trip: ABTrip, detail: ABTripDetail)
// private fun saveCancellationPolicy(detail: ABTripDetail)
// private fun saveRefundStatus(obj: ABRefundStatusObj, s: String, s1: String)
// private fun saveTtdSlotInfo(info: TTDDarshanSlotInfo?, s: String?, s1: String?)
// private fun saveFarePaymentSources(detail: ABTripDetail)
// private fun saveFareDetails(detail: ABTripDetail)
// private fun saveNonRefundCancelDetails(detail: ABTripDetail)
// private fun saveNonRefundDareDetails(detail: ABTripDetail)
// private fun saveTripPassengers(detail: ABTripDetail)
// private fun saveRefundStatuses(detail: ABTripDetail)
// private fun categorizeTrips()
// private fun saveBusContacts(detail: ABTripDetail)
// val user: User?
@StabilityInferred(parameters = 0)
class TripListViewModel(mContext: Application) : AndroidViewModel(mContext), LifecycleOwner {
    /**
     * Application passed to the constructor. categorizeTrips, handleTripResponse and requestTrips
     * resolve every mode, tab and alert string through it, and getAppContext and appContext both
     * hand out this same object.
     */
    private val application: Application = mContext

    /**
     * Module-internal read-only view of application; it returns the same object as
     * getAppContext(), so either can be used to reach resources from outside the class.
     */
    internal val appContext: Application
        get() = application

    private var tripResponse: ABTripResponse? = null
    /**
     * Holds the same Application as application. persistResponse resolves every mode and tab
     * string through this field, so both handlers compare against the same resource text only
     * while the two fields stay the same object.
     */
    private val mContext: Application = mContext
    /**
     * Shared AppPreferences instance, fetched on first use. It supplies the sync record, the
     * signed-in user and key, the network state, the server date used for the upcoming and past
     * split, the failed-bookings toggle and the call-cancellation flag.
     */
    private val preferences: AppPreferences by lazy { AppPreferences.getInstance() }
    /**
     * Set through setRefreshPending. When true, the next requestTrips that reaches dispatch calls
     * fetchTrips on the caller's thread with flag true and resets this to false; otherwise
     * fetchTrips is called with flag false from inside an IO coroutine.
     */
    private var isLoaded = false
    private var isRefreshing = false
    /**
     * Mode of the latest requestTrips call: null for a first full load, or text matching the
     * refresh_mode or load_mode string. Both response handlers branch on it, and only a null value
     * lets persistResponse empty the logged-in tables and post the first-load alert.
     */
    private var currentMode: String? = null
    /**
     * Tab chosen by the latest requestTrips call. The handlers compare it case-insensitively with
     * the upcoming, past, cancelled and failed strings, while categorizeTrips compares it with the
     * literals "0" to "3" to pick the status number it posts.
     */
    private var bookType: String? = null
    /**
     * Per-tab canLoadMore text copied from a response. A null canLoadMore leaves the earlier value
     * in place, so these change only when the server sends one. canLoadMore is the failed tab's
     * value; on a Success load only it is also posted, while a non-success response posts past,
     * cancelled and failed values to their own LiveData.
     */
    private var upcomingCanLoadMore: String? = null
    private var pastCanLoadMore: String? = null
    private var cancelledCanLoadMore: String? = null
    private var canLoadMore: String? = null
    /**
     * Compared with "Failed" in categorizeTrips; when it matches, status 3 is posted whatever
     * bookType holds, and the pnrNumber and bookType checks are skipped.
     */
    private var orderId: String? = null
    /**
     * Logged-in ABConditions rows read at the start of persistResponse. A first load deletes each
     * of them one by one before copyTripDetails saves fresh condition rows for the incoming trips.
     */
    private var conditions: ArrayList<ABConditions>? = null
    /**
     * Logged-in ABHireOnWayPoints rows, onward and return alike, read the same way and deleted one
     * at a time on a first load.
     */
    private var onWayPoints: ArrayList<ABHireOnWayPoints>? = null
    /**
     * Every stored ABTrip row, filled by loadTrips on an IO coroutine. An empty list makes
     * loadTrips stop before it starts the status-splitting coroutine.
     */
    private var allTrips: List<ABTrip>? = null
    /**
     * Logged-in ABHireBusFareInfoResponse rows. persistResponse first resets this to an empty list
     * and then re-reads it, so if the query throws the list stays empty and a first load deletes
     * nothing from that table.
     */
    private var hireBusFareInfos: ArrayList<ABHireBusFareInfoResponse>? = null
    private var selectedTrip: ABTrip? = null
    /**
     * Snapshot of logged-in ABTrip rows taken before any delete. persistResponse reads logged-in
     * rows of every type, handleTripResponse only logged-in failed rows. Refresh appends the
     * snapshot after the new trips and load mode places it before the new page, so the
     * delete-and-rewrite that follows keeps the earlier rows.
     */
    private var activeTrips: ArrayList<ABTrip>? = null
    /**
     * Logged-in upcoming trips set by categorizeTrips. requestTrips sends the history_id of the
     * first element as the refresh cursor and of the last element as the load-more cursor; the
     * past, cancelled and failed lists below play the same role for their tabs.
     */
    private var upcomingTrips: ArrayList<ABTrip>? = null
    private var pastTrips: ArrayList<ABTrip>? = null
    private var cancelledTrips: ArrayList<ABTrip>? = null
    private var failedTrips: ArrayList<ABTrip>? = null
    /**
     * List built while handling one response, in the order rows will be rewritten. When a user is
     * signed in, each element is copied into a new logged-in ABTrip and all copies are saved in
     * one transaction.
     */
    private var displayedTrips: ArrayList<ABTrip>? = null
    /**
     * Scratch passenger used by saveTripPassengers. Each loop pass replaces it with a new
     * TripPassengers, so after that method returns it refers to the last passenger mapped.
     */
    private var currentPassenger: TripPassengers? = null
    /**
     * Upcoming page counter. A refresh sets it from the caller, each upcoming load increments it
     * before sending, and setUpcomingPageIndex can overwrite it between calls.
     */
    private var pageIndex = 0
    /**
     * Past page counter, the past-tab counterpart of pageIndex. A past load called with
     * feedBackSubmitted true leaves it unchanged.
     */
    private var loadCount = 0
    /**
     * Cancelled page counter; a refresh sets it from the caller and each cancelled load increments
     * it before sending.
     */
    private var cancelledPageIndex = 0
    /**
     * Failed page counter. A refresh resets it to 0 and each failed load increments it before
     * sending, so the first failed load after a refresh asks for page 1.
     */
    private var failedPageIndex = 0
    private val failedTripsLazy = lazy { MutableLiveData<List<ABTrip>>() }
    private val failedTripsLiveData = lazy { MutableLiveData<List<ABTrip>>() }
    private val loaderDelegate = lazy { MutableLiveData<Boolean>() }
    private val cancelledTripsLazy = lazy { MutableLiveData<List<ABTrip>>() }
    /**
     * handleTripResponse posts 3 here after a failed-tab refresh whose response had no failures
     * list clears the stored failed rows.
     */
    private var loadStateLiveData = MutableLiveData<Int>()
    /**
     * Receives the upcoming page number after each upcoming load; getUpcomingPageLiveData exposes
     * it.
     */
    private var indexLiveData = MutableLiveData<Int>()
    /**
     * Receives the past page number after each past load that advances the counter;
     * getSelectedTabLiveData returns this object.
     */
    private var pastCountLiveData = MutableLiveData<Int>()
    /**
     * Cancelled page number after each cancelled load, exposed through getCancelledPageLiveData.
     */
    private var cancelledCountLiveData = MutableLiveData<Int>()
    /**
     * Failed page number after each failed load, exposed through getFailedPageLiveData.
     */
    private var failedCountLiveData = MutableLiveData<Int>()
    /**
     * persistResponse posts the upcoming tab's canLoadMore text here when the response status is
     * not Success, without storing it in upcomingCanLoadMore; getMessageLiveData exposes it.
     */
    private var messageLiveData = MutableLiveData<String>()
    /**
     * Past canLoadMore text, posted by persistResponse on a non-success response together with an
     * update of pastCanLoadMore.
     */
    private var pastLoadMoreLiveData = MutableLiveData<String>()
    /**
     * Cancelled canLoadMore text, posted on a non-success response together with an update of
     * cancelledCanLoadMore.
     */
    private var cancelledLoadMoreLiveData = MutableLiveData<String>()
    /**
     * Failed-tab canLoadMore text, posted by both handlers each time they store a non-null value
     * into canLoadMore.
     */
    private var canLoadMoreLiveData = MutableLiveData<String>()
    private var isLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * requestTrips posts true here just before dispatching when call cancellation is enabled;
     * getLoadingLiveData exposes it.
     */
    internal var loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Alert requests as title and message pairs. The title is "Trips" for empty results and
     * handler failures, and "Network" when categorizeTrips finds no rows while the device is
     * offline and a user is stored.
     */
    val alertLiveData: MutableLiveData<Pair<String, String>> by lazy {
        MutableLiveData<Pair<String, String>>()
    }

    /**
     * Stores a trip response and rebuilds the stored rows. After recording the sync time and
     * reading the logged-in snapshot, a Success status branches on currentMode: null replaces
     * every logged-in table with response.trips, refresh_mode rebuilds only the list named by
     * bookType, and load_mode appends that tab's page. The built displayedTrips are then saved as
     * logged-in copies when a user is present, and categorizeTrips publishes the result. A
     * non-success status or a null response publishes whatever rows are stored, or posts an alert
     * when none exist.
     */
    private fun persistResponse(response: ABTripResponse?) {
        // The sync record is written first and unconditionally, so a null or failed response still
        // marks the trips as synced at the current time with a true status.
        val loadDetails = LoadDetails()
        loadDetails.setSyncDate(preferences.formattedCurrentDateTime)
        loadDetails.setSyncStatus(true)
        preferences.setLoadTripsDetails(loadDetails)
        // Only a first load clears every bus contact row and the logged-in cancellation policies
        // here; refresh and load keep them and let the per-trip helpers add rows. A failing delete
        // is printed and skipped so the response is still processed.
        if (currentMode == null) {
            try {
                SugarRecord.deleteAll(BusContactDetails::class.java)
                SugarRecord.deleteAll(ABCancellationResponse::class.java, "is_logged_in = ?", "1")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // All response handling is skipped when formattedCurrentDateTime is null; in that case
        // nothing is deleted, categorized or alerted, and only the sync record above has changed.
        if (preferences.formattedCurrentDateTime != null) {
            if (response != null) {
                // The snapshot is read before any delete below, so it still holds the logged-in
                // trips of the previous sync when refresh and load put them back into
                // displayedTrips.
                hireBusFareInfos = ArrayList<ABHireBusFareInfoResponse>()
                activeTrips = ArrayList<ABTrip>()
                activeTrips =
                    SugarRecord.find(ABTrip::class.java, "islogin=?", "1") as ArrayList<ABTrip>
                // Each auxiliary table is read in its own try block, so a failing query for one
                // leaves its field at the earlier value without stopping the reads of the others.
                try {
                    hireBusFareInfos =
                        SugarRecord.find(
                            ABHireBusFareInfoResponse::class.java,
                            "islogin=?",
                            "1"
                        ) as ArrayList<ABHireBusFareInfoResponse>
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    onWayPoints = SugarRecord.find(
                        ABHireOnWayPoints::class.java,
                        "islogin=?",
                        "1"
                    ) as ArrayList<ABHireOnWayPoints>
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    conditions =
                        SugarRecord.find(ABConditions::class.java, "islogin=?", "1") as ArrayList<ABConditions>
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The status check ignores case; a null status fails it and takes the non-success
                // branch near the end of this method.
                if (response.status.equals("Success", ignoreCase = true)) {
                    // Only load mode updates the per-tab canLoadMore fields here, and only when
                    // the response carries a value. Loading the past tab with canLoadMore present
                    // updates pastCanLoadMore and posts nothing; only the failed tab also posts to
                    // canLoadMoreLiveData.
                    if (currentMode.equals(
                            mContext.resources.getString(R.string.load_mode),
                            ignoreCase = true
                        ) && bookType.equals(mContext.resources.getString(R.string.upcoming), ignoreCase = true)
                    ) {
                        if (response.canLoadMore != null) {
                            upcomingCanLoadMore = response.canLoadMore
                        }
                    } else if (currentMode.equals(
                            mContext.resources.getString(R.string.load_mode),
                            ignoreCase = true
                        ) && bookType.equals(mContext.resources.getString(R.string.past), ignoreCase = true)
                    ) {
                        if (response.canLoadMore != null) {
                            pastCanLoadMore = response.canLoadMore
                        }
                    } else if (currentMode.equals(
                            mContext.resources.getString(R.string.load_mode),
                            ignoreCase = true
                        ) && bookType.equals(mContext.resources.getString(R.string.cancelled), ignoreCase = true)
                    ) {
                        if (response.canLoadMore != null) {
                            cancelledCanLoadMore = response.canLoadMore
                        }
                    } else if (currentMode.equals(
                            mContext.resources.getString(R.string.load_mode),
                            ignoreCase = true
                        ) && bookType.equals(mContext.resources.getString(R.string.failed), ignoreCase = true)
                    ) {
                        if (response.canLoadMore != null) {
                            canLoadMore = response.canLoadMore
                            canLoadMoreLiveData.postValue(response.canLoadMore)
                        }
                    }
                    // displayedTrips starts empty for every Success response. Everything up to the
                    // logged-in copy sits in one try block, so an exception ends the mapping
                    // early, yet categorizeTrips still runs on whatever rows are stored at that
                    // point.
                    displayedTrips = ArrayList<ABTrip>()
                    try {
                        // First load: every logged-in table is emptied before the response is
                        // mapped, so the stored data afterwards reflects this response alone.
                        // Hire-bus fare info, waypoint and condition rows are deleted one by one
                        // from the snapshot lists read above rather than by query.
                        if (currentMode == null) {
                            if (hireBusFareInfos?.isEmpty() != true) {
                                for (fareInfo in hireBusFareInfos!!) {
                                    fareInfo.delete()
                                }
                            }
                            if (onWayPoints?.isEmpty() != true) {
                                for (onWayPoint in onWayPoints!!) {
                                    onWayPoint.delete()
                                }
                            }
                            if (conditions?.isEmpty() != true) {
                                for (condition in conditions!!) {
                                    condition.delete()
                                }
                            }
                            // Fare info, payment source and refund option rows are removed only
                            // where login_status is "1", so rows the fare helpers saved with "0"
                            // while no user was stored survive a first load.
                            SugarRecord.deleteAll(ABFareInfoResponse::class.java, "login_status = ?", "1")
                            SugarRecord.deleteAll(
                                FarePaymentSourcesResponse::class.java,
                                "login_status = ?",
                                "1"
                            )
                            SugarRecord.deleteAll(
                                ABCancelRefundOptions::class.java,
                                "login_status = ?",
                                "1"
                            )
                            // Logged-in trips are deleted only when the snapshot found some. The
                            // snapshot is not added back on a first load, so displayedTrips ends
                            // up holding only the trips of this response.
                            if (activeTrips?.isEmpty() != true) {
                                SugarRecord.deleteAll(ABTrip::class.java, "islogin = ?", "1")
                            }
                            // Refund status rows and the two non-refund tables are cleared in
                            // their own try blocks so an exception there does not abort the rest
                            // of the first load.
                            try {
                                SugarRecord.deleteAll(RefundStatusResponse::class.java, "LOGINSTATUS = ?", "1")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                SugarRecord.deleteAll(ABNonRefundDareResponse::class.java, "login_status = ?", "1")
                                SugarRecord.deleteAll(
                                    ABNonRefundCancelResponse::class.java,
                                    "login_status = ?",
                                    "1"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // FAQ rows are replaced only when the response brings a non-empty
                            // list; a null or empty list keeps the stored questions. The delete
                            // removes every FAQ row, not only logged-in ones.
                            if (response.frequentlyAskedQues != null) {
                                if (response.frequentlyAskedQues.questions != null && response.frequentlyAskedQues.questions!!.size > 0) {
                                    SugarRecord.deleteAll(FrequentlyAskedQuestions::class.java)
                                    SugarRecord.saveInTx(response.frequentlyAskedQues.questions)
                                }
                            }
                            // TTD slot rows are cleared wholesale, whatever their login flag, and
                            // only when the response has at least one trip; each trip then stores
                            // its own slot row through saveTtdSlotInfo.
                            if (response.trips != null && response.trips.size > 0) {
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                // Each ABTripDetail becomes a new ABTrip. Plain assignments copy
                                // values with null included; guarded assignments keep the ABTrip's
                                // own value when the response field is null, and the string guards
                                // also skip empty text.
                                for (allTrip in response.trips) {
                                    val trip = ABTrip()
                                    trip.operatorName = allTrip!!.operatorName
                                    trip.busType = allTrip.busType
                                    trip.ticketNo = allTrip.ticketNo
                                    trip.pgStatusId = allTrip.pgStatusId
                                    trip.bookingStatusId = allTrip.bookingStatusId
                                    trip.refreshMsg = allTrip.refreshMsg
                                    trip.failedBookingMsg = allTrip.failedBookingMsg
                                    trip.refundStatus = allTrip.refundStatus
                                    trip.refundMsg = allTrip.refundMsg
                                    trip.refundDate = allTrip.refundDate
                                    trip.paymentStatus = allTrip.paymentStatus
                                    trip.trackId = allTrip.trackId
                                    trip.pgRefId = allTrip.pgRefId
                                    trip.landmark = allTrip.landmark
                                    trip.droppingLandmark = allTrip.droppingLandmark
                                    trip.boardingTime = allTrip.boardingTime
                                    trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                    // bookType is stored on the trip and also decides below which
                                    // helpers run for it: "3" adds hire-bus details and "1" adds
                                    // fares, payment sources and refund options.
                                    trip.bookType = allTrip.bookType
                                    if (allTrip.overallRating != null) {
                                        trip.setOverallRating(allTrip.overallRating)
                                    }
                                    if (allTrip.enableEdit != null) {
                                        trip.enableEdit = allTrip.enableEdit
                                    }
                                    if (allTrip.feedbackUrl != null) {
                                        trip.feedbackUrl = allTrip.feedbackUrl
                                    }
                                    // copyTripDetails runs only for bookType "3". It is called
                                    // after operatorName is set, so a non-null operator_title in
                                    // the detail replaces the operator name; it also saves fare
                                    // info, waypoint and condition rows tagged with this ticket.
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("3", ignoreCase = true)
                                    ) {
                                        copyTripDetails(trip, allTrip)
                                    }
                                    // history_id later becomes the cursor requestTrips sends for
                                    // refresh and load-more, and order_id is the key
                                    // handleTripResponse uses to delete fare rows, so both must
                                    // come through unchanged.
                                    trip.rating_ids = allTrip.rating_ids
                                    trip.order_id = allTrip.order_id
                                    trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                    trip.paymentRefId = allTrip.paymentRefId
                                    trip.boardingPlace = allTrip.boardingPlace
                                    trip.droppingPlace = allTrip.droppingPlace
                                    trip.operatorPnr = allTrip.operatorPnr
                                    // Boarding and dropping coordinates are copied only when
                                    // non-empty, so an empty string in the response leaves the
                                    // ABTrip default in place.
                                    if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                        trip.setBpLatLong(allTrip.getBpLatLong())
                                    }
                                    if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                        trip.setDpLatLong(allTrip.getDpLatLong())
                                    }
                                    trip.startTime = allTrip.startTime
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.setSelectedSeats(allTrip.selectedSeats)
                                    trip.totalAmount = allTrip.totalAmount
                                    // A few amounts and times in this block are assigned twice
                                    // from the same source field; the second assignment writes the
                                    // same value again, so the order of these plain copies has no
                                    // effect.
                                    trip.abhicash = allTrip.abhicash
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.history_id = allTrip.history_id
                                    // type drives how categorizeTrips files the row; it may later
                                    // rewrite upcoming and past types by date, while other type
                                    // values stay as sent.
                                    trip.type = allTrip.type
                                    // journeyDate is what categorizeTrips parses with the
                                    // dd-MMM-yyyy pattern for every bookType except "2", which
                                    // uses checkout_date instead.
                                    trip.journeyDate = allTrip.journeyDate
                                    trip.name = allTrip.name
                                    trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                    trip.source = allTrip.source
                                    // The detail's lower-case sourceid and destinationid fill the
                                    // camel-case sourceId and destinationId of the stored trip.
                                    trip.sourceId = allTrip.sourceid
                                    trip.destination = allTrip.destination
                                    trip.destinationId = allTrip.destinationid
                                    trip.phone_number = allTrip.phone_number
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.vehicleNumber = allTrip.vehicleNumber
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.abhicash = allTrip.abhicash
                                    // Refund info goes through its setter even when null, unlike
                                    // the guarded fields further down.
                                    trip.setRefundInfo(allTrip.refundInfo)
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.trackBusURL = allTrip.trackBusURL
                                    // Driver contact details are copied only when present, keeping
                                    // the ABTrip default otherwise.
                                    if (allTrip.getDriverContactDetails() != null) {
                                        trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                    }
                                    // Service number and the boarding and dropping date-times are
                                    // copied as they come, null included.
                                    trip.setServiceNumber(allTrip.getServiceNumber())
                                    trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                    trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                    // The twf-format times and the amount-paid, return and refund
                                    // texts are plain copies with null included.
                                    trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                    trip.boardingTimeTwfFormat = allTrip.boardingTimeTwfFormat
                                    trip.reportingTimeTwfFormat = allTrip.reportingTimeTwfFormat
                                    trip.amountPaidSubText = allTrip.amountPaidSubText
                                    trip.returnAmount = allTrip.returnAmount
                                    trip.refundSubTitle = allTrip.refundSubTitle
                                    // cancelledTime, the fare breakdown values, tripType and
                                    // serviceName keep the ABTrip default whenever the response
                                    // omits them.
                                    if (allTrip.cancelledTime != null) {
                                        trip.setCancelledTime(allTrip.cancelledTime)
                                    }
                                    if (allTrip.fcAssuredSavedMsg != null) {
                                        trip.fcAssuredSavedMsg = allTrip.fcAssuredSavedMsg
                                    }
                                    if (allTrip.serviceCharge != null) {
                                        trip.serviceCharge = allTrip.serviceCharge
                                    }
                                    if (allTrip.nonRefundableAmount != null) {
                                        trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                    }
                                    if (allTrip.cancelChargeAmount != null) {
                                        trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                    }
                                    if (allTrip.waivedOffText != null) {
                                        trip.waivedOffText = allTrip.waivedOffText
                                    }
                                    if (allTrip.serviceFee != null) {
                                        trip.serviceFee = allTrip.serviceFee
                                    }
                                    if (allTrip.levyFee != null) {
                                        trip.levyFee = allTrip.levyFee
                                    }
                                    if (allTrip.tollFee != null) {
                                        trip.tollFee = allTrip.tollFee
                                    }
                                    if (allTrip.baseFare != null) {
                                        trip.baseFare = allTrip.baseFare
                                    }
                                    if (allTrip.operatorDiscount != null) {
                                        trip.operatorDiscount = allTrip.operatorDiscount
                                    }
                                    if (allTrip.otherDiscount != null) {
                                        trip.otherDiscount = allTrip.otherDiscount
                                    }
                                    if (allTrip.tripType != null) {
                                        trip.tripType = allTrip.tripType
                                    }
                                    if (allTrip.serviceName != null) {
                                        trip.serviceName = allTrip.serviceName
                                    }
                                    // The expand flags, TTD ticket download, assured cancel amount
                                    // and reschedule flag are copied only when their text is
                                    // non-empty.
                                    if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                        trip.setExpand_faqs(allTrip.expand_faqs)
                                    }
                                    if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                        trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                    }
                                    if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                        trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                    }
                                    if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                        trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                    }
                                    if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                        trip.setExpand_fares(allTrip.expand_fares)
                                    }
                                    if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                        trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                    }
                                    // The trip joins displayedTrips before its side tables are
                                    // saved, so the list follows the response order.
                                    displayedTrips?.add(trip)
                                    // A refund status header and its steps are saved only when the
                                    // response carries a refundStatusObj for this trip.
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    // Fare details, payment sources and refund options are saved
                                    // only for bookType "1"; each of those helpers first deletes
                                    // the rows it stored earlier for the same ticket key.
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("1", ignoreCase = true)
                                    ) {
                                        saveFareDetails(allTrip)
                                        saveFarePaymentSources(allTrip)
                                        saveRefundStatuses(allTrip)
                                    }
                                    // On a first load the slot is saved only when present; the
                                    // other branches rely on saveTtdSlotInfo returning early for a
                                    // null slot.
                                    if (allTrip.ttdDharshanSlotInfo != null) {
                                        saveTtdSlotInfo(
                                            allTrip.ttdDharshanSlotInfo,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    // Non-refund, cancellation policy, passenger and bus contact
                                    // rows are saved for every trip whatever its bookType.
                                    saveNonRefundDareDetails(allTrip)
                                    saveNonRefundCancelDetails(allTrip)
                                    saveCancellationPolicy(allTrip)
                                    saveTripPassengers(allTrip)
                                    saveBusContacts(allTrip)
                                }
                            }
                        } else if (bookType != null && currentMode.equals(
                                mContext.resources.getString(
                                    R.string.refresh_mode
                                ), ignoreCase = true
                            )
                        ) {
                            // Refresh mode deletes all logged-in ABTrip rows after copying. The
                            // list is rebuilt as the fresh trips followed by the snapshot, and the
                            // later saveInTx writes it back.
                            // Refresh copies only the list that matches bookType. The other lists
                            // in the response are ignored.
                            if (bookType.equals(mContext.resources.getString(R.string.upcoming), ignoreCase = true)) {
                                // A missing list is treated as empty, so the snapshot is still
                                // added and saved back.
                                for (allTrip in response.upcoming ?: emptyList()) {
                                    // The upcoming refresh maps the same fields as a first load,
                                    // copying refund info earlier and vehicleNumber near the end.
                                    // Unlike the past, cancelled and failed refreshes, it does not
                                    // clear TTD slot rows before saving new ones, so earlier slot
                                    // rows stay next to the new ones.
                                    val trip =
                                        ABTrip()
                                    trip.operatorName = allTrip.operatorName
                                    trip.busType = allTrip.busType
                                    trip.ticketNo = allTrip.ticketNo
                                    trip.pgStatusId = allTrip.pgStatusId
                                    trip.bookingStatusId = allTrip.bookingStatusId
                                    trip.refreshMsg = allTrip.refreshMsg
                                    trip.failedBookingMsg = allTrip.failedBookingMsg
                                    trip.refundStatus = allTrip.refundStatus
                                    trip.refundMsg = allTrip.refundMsg
                                    trip.setRefundInfo(allTrip.refundInfo)
                                    trip.refundDate = allTrip.refundDate
                                    trip.paymentStatus = allTrip.paymentStatus
                                    trip.trackId = allTrip.trackId
                                    trip.pgRefId = allTrip.pgRefId
                                    trip.landmark = allTrip.landmark
                                    trip.droppingLandmark = allTrip.droppingLandmark
                                    trip.boardingTime = allTrip.boardingTime
                                    trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                    trip.bookType = allTrip.bookType
                                    if (allTrip.overallRating != null) {
                                        trip.setOverallRating(allTrip.overallRating)
                                    }
                                    if (allTrip.enableEdit != null) {
                                        trip.enableEdit = allTrip.enableEdit
                                    }
                                    if (allTrip.feedbackUrl != null) {
                                        trip.feedbackUrl = allTrip.feedbackUrl
                                    }
                                    // As on a first load, hire-bus details and their side rows are
                                    // added only for bookType "3", after operatorName is already
                                    // set.
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("3", ignoreCase = true)
                                    ) {
                                        copyTripDetails(trip, allTrip)
                                    }
                                    trip.rating_ids = allTrip.rating_ids
                                    trip.order_id = allTrip.order_id
                                    trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                    trip.paymentRefId = allTrip.paymentRefId
                                    trip.boardingPlace = allTrip.boardingPlace
                                    trip.droppingPlace = allTrip.droppingPlace
                                    trip.operatorPnr = allTrip.operatorPnr
                                    // Coordinates follow the same non-empty rule as the first
                                    // load.
                                    if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                        trip.setBpLatLong(allTrip.getBpLatLong())
                                    }
                                    if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                        trip.setDpLatLong(allTrip.getDpLatLong())
                                    }
                                    trip.startTime = allTrip.startTime
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.setSelectedSeats(allTrip.selectedSeats)
                                    trip.totalAmount = allTrip.totalAmount
                                    trip.abhicash = allTrip.abhicash
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.history_id = allTrip.history_id
                                    trip.type = allTrip.type
                                    trip.journeyDate = allTrip.journeyDate
                                    trip.name = allTrip.name
                                    trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                    trip.source = allTrip.source
                                    trip.sourceId = allTrip.sourceid
                                    trip.destination = allTrip.destination
                                    trip.destinationId = allTrip.destinationid
                                    trip.phone_number = allTrip.phone_number
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.abhicash = allTrip.abhicash
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.trackBusURL = allTrip.trackBusURL
                                    if (allTrip.getDriverContactDetails() != null) {
                                        trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                    }
                                    trip.setServiceNumber(allTrip.getServiceNumber())
                                    trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                    trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                    trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                    trip.boardingTimeTwfFormat = allTrip.boardingTimeTwfFormat
                                    trip.reportingTimeTwfFormat = allTrip.reportingTimeTwfFormat
                                    trip.amountPaidSubText = allTrip.amountPaidSubText
                                    trip.returnAmount = allTrip.returnAmount
                                    trip.refundSubTitle = allTrip.refundSubTitle
                                    // vehicleNumber is copied in the upcoming refresh; the past
                                    // and cancelled refreshes leave it at the ABTrip default.
                                    trip.vehicleNumber = allTrip.vehicleNumber
                                    // Here cancelledTime is copied only when present; the later
                                    // logged-in copy then carries it over.
                                    if (allTrip.cancelledTime != null) {
                                        trip.setCancelledTime(allTrip.cancelledTime)
                                    }
                                    if (allTrip.fcAssuredSavedMsg != null) {
                                        trip.fcAssuredSavedMsg = allTrip.fcAssuredSavedMsg
                                    }
                                    if (allTrip.serviceCharge != null) {
                                        trip.serviceCharge = allTrip.serviceCharge
                                    }
                                    if (allTrip.nonRefundableAmount != null) {
                                        trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                    }
                                    if (allTrip.cancelChargeAmount != null) {
                                        trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                    }
                                    if (allTrip.waivedOffText != null) {
                                        trip.waivedOffText = allTrip.waivedOffText
                                    }
                                    if (allTrip.serviceFee != null) {
                                        trip.serviceFee = allTrip.serviceFee
                                    }
                                    if (allTrip.levyFee != null) {
                                        trip.levyFee = allTrip.levyFee
                                    }
                                    if (allTrip.tollFee != null) {
                                        trip.tollFee = allTrip.tollFee
                                    }
                                    if (allTrip.baseFare != null) {
                                        trip.baseFare = allTrip.baseFare
                                    }
                                    if (allTrip.operatorDiscount != null) {
                                        trip.operatorDiscount = allTrip.operatorDiscount
                                    }
                                    if (allTrip.otherDiscount != null) {
                                        trip.otherDiscount = allTrip.otherDiscount
                                    }
                                    if (allTrip.tripType != null) {
                                        trip.tripType = allTrip.tripType
                                    }
                                    if (allTrip.serviceName != null) {
                                        trip.serviceName = allTrip.serviceName
                                    }
                                    if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                        trip.setExpand_faqs(allTrip.expand_faqs)
                                    }
                                    if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                        trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                    }
                                    if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                        trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                    }
                                    if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                        trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                    }
                                    if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                        trip.setExpand_fares(allTrip.expand_fares)
                                    }
                                    if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                        trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                    }
                                    // Fresh upcoming trips are added ahead of the snapshot
                                    // appended after the loop, so they come first in the rewritten
                                    // rows.
                                    displayedTrips?.add(trip)
                                    // Refund status headers are saved for refreshed upcoming trips
                                    // that carry one.
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    // bookType "1" trips get fare details, payment sources and
                                    // refund options replaced for their ticket key.
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("1", ignoreCase = true)
                                    ) {
                                        saveFareDetails(allTrip)
                                        saveFarePaymentSources(allTrip)
                                        saveRefundStatuses(allTrip)
                                    }
                                    // saveTtdSlotInfo returns at once for a null slot, so this
                                    // branch calls it without a guard.
                                    saveTtdSlotInfo(
                                        allTrip.ttdDharshanSlotInfo,
                                        allTrip.ticketNo,
                                        allTrip.order_id
                                    )
                                    // The remaining savers write separate tables for this ticket,
                                    // so their order has no effect on the result.
                                    saveNonRefundDareDetails(allTrip)
                                    saveNonRefundCancelDetails(allTrip)
                                    saveCancellationPolicy(allTrip)
                                    saveTripPassengers(allTrip)
                                    // Bus contacts are saved in the upcoming refresh; the past,
                                    // cancelled and failed refreshes do not call saveBusContacts.
                                    saveBusContacts(allTrip)
                                }
                                // The snapshot holds logged-in rows of every type, not only
                                // upcoming ones, so appending it after the fresh trips keeps the
                                // other tabs' rows through the delete and rewrite that follow.
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            } else if (bookType.equals(mContext.resources.getString(R.string.past), ignoreCase = true)) {
                                // Past, cancelled and failed refreshes clear every TTD slot row
                                // before mapping, so afterwards only the slots saved for the
                                // refreshed trips remain.
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                // The past refresh calls copyTripDetails for every trip whatever
                                // its bookType, and copies neither cancelledTime nor
                                // vehicleNumber; otherwise it maps fields as the upcoming refresh
                                // does.
                                for (allTrip in response.past ?: emptyList()) {
                                    val trip =
                                        ABTrip()
                                    trip.operatorName = allTrip.operatorName
                                    trip.busType = allTrip.busType
                                    trip.ticketNo = allTrip.ticketNo
                                    trip.pgStatusId = allTrip.pgStatusId
                                    trip.bookingStatusId = allTrip.bookingStatusId
                                    trip.refreshMsg = allTrip.refreshMsg
                                    trip.failedBookingMsg = allTrip.failedBookingMsg
                                    trip.refundStatus = allTrip.refundStatus
                                    trip.refundMsg = allTrip.refundMsg
                                    trip.setRefundInfo(allTrip.refundInfo)
                                    trip.refundDate = allTrip.refundDate
                                    trip.paymentStatus = allTrip.paymentStatus
                                    trip.trackId = allTrip.trackId
                                    trip.pgRefId = allTrip.pgRefId
                                    trip.landmark = allTrip.landmark
                                    trip.droppingLandmark = allTrip.droppingLandmark
                                    trip.boardingTime = allTrip.boardingTime
                                    trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                    trip.bookType = allTrip.bookType
                                    if (allTrip.overallRating != null) {
                                        trip.setOverallRating(allTrip.overallRating)
                                    }
                                    if (allTrip.enableEdit != null) {
                                        trip.enableEdit = allTrip.enableEdit
                                    }
                                    if (allTrip.feedbackUrl != null) {
                                        trip.feedbackUrl = allTrip.feedbackUrl
                                    }
                                    // Called without a bookType check, so every past trip gets its
                                    // hire-bus string fields filled, with "" where the detail
                                    // lacks a value, and any fare info, waypoints or conditions it
                                    // carries are saved.
                                    copyTripDetails(trip, allTrip)
                                    trip.rating_ids = allTrip.rating_ids
                                    trip.order_id = allTrip.order_id
                                    trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                    trip.paymentRefId = allTrip.paymentRefId
                                    trip.boardingPlace = allTrip.boardingPlace
                                    trip.droppingPlace = allTrip.droppingPlace
                                    trip.operatorPnr = allTrip.operatorPnr
                                    // Coordinates again follow the non-empty rule.
                                    if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                        trip.setBpLatLong(allTrip.getBpLatLong())
                                    }
                                    if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                        trip.setDpLatLong(allTrip.getDpLatLong())
                                    }
                                    trip.startTime = allTrip.startTime
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.setSelectedSeats(allTrip.selectedSeats)
                                    trip.totalAmount = allTrip.totalAmount
                                    trip.abhicash = allTrip.abhicash
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.history_id = allTrip.history_id
                                    trip.type = allTrip.type
                                    trip.journeyDate = allTrip.journeyDate
                                    trip.name = allTrip.name
                                    trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                    trip.source = allTrip.source
                                    trip.sourceId = allTrip.sourceid
                                    trip.destination = allTrip.destination
                                    trip.destinationId = allTrip.destinationid
                                    trip.phone_number = allTrip.phone_number
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.abhicash = allTrip.abhicash
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.trackBusURL = allTrip.trackBusURL
                                    if (allTrip.getDriverContactDetails() != null) {
                                        trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                    }
                                    trip.setServiceNumber(allTrip.getServiceNumber())
                                    trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                    trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                    trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                    trip.boardingTimeTwfFormat = allTrip.boardingTimeTwfFormat
                                    trip.reportingTimeTwfFormat = allTrip.reportingTimeTwfFormat
                                    trip.amountPaidSubText = allTrip.amountPaidSubText
                                    trip.returnAmount = allTrip.returnAmount
                                    trip.refundSubTitle = allTrip.refundSubTitle
                                    if (allTrip.fcAssuredSavedMsg != null) {
                                        trip.fcAssuredSavedMsg = allTrip.fcAssuredSavedMsg
                                    }
                                    if (allTrip.serviceCharge != null) {
                                        trip.serviceCharge = allTrip.serviceCharge
                                    }
                                    if (allTrip.nonRefundableAmount != null) {
                                        trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                    }
                                    if (allTrip.cancelChargeAmount != null) {
                                        trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                    }
                                    if (allTrip.waivedOffText != null) {
                                        trip.waivedOffText = allTrip.waivedOffText
                                    }
                                    if (allTrip.serviceFee != null) {
                                        trip.serviceFee = allTrip.serviceFee
                                    }
                                    if (allTrip.levyFee != null) {
                                        trip.levyFee = allTrip.levyFee
                                    }
                                    if (allTrip.tollFee != null) {
                                        trip.tollFee = allTrip.tollFee
                                    }
                                    if (allTrip.baseFare != null) {
                                        trip.baseFare = allTrip.baseFare
                                    }
                                    if (allTrip.operatorDiscount != null) {
                                        trip.operatorDiscount = allTrip.operatorDiscount
                                    }
                                    if (allTrip.otherDiscount != null) {
                                        trip.otherDiscount = allTrip.otherDiscount
                                    }
                                    if (allTrip.tripType != null) {
                                        trip.tripType = allTrip.tripType
                                    }
                                    if (allTrip.serviceName != null) {
                                        trip.serviceName = allTrip.serviceName
                                    }
                                    if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                        trip.setExpand_faqs(allTrip.expand_faqs)
                                    }
                                    if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                        trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                    }
                                    if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                        trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                    }
                                    if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                        trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                    }
                                    if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                        trip.setExpand_fares(allTrip.expand_fares)
                                    }
                                    if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                        trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                    }
                                    // Refreshed past trips are added before the snapshot, as in
                                    // the upcoming refresh.
                                    displayedTrips?.add(trip)
                                    // A refund status header is saved only for past trips that
                                    // carry one.
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    // Fare, payment source and refund option rows are replaced
                                    // only for bookType "1".
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("1", ignoreCase = true)
                                    ) {
                                        saveFareDetails(allTrip)
                                        saveFarePaymentSources(allTrip)
                                        saveRefundStatuses(allTrip)
                                    }
                                    saveTtdSlotInfo(
                                        allTrip.ttdDharshanSlotInfo,
                                        allTrip.ticketNo,
                                        allTrip.order_id
                                    )
                                    // These four savers write separate tables, so the order
                                    // differing from the upcoming branch does not change the
                                    // result; bus contacts are not saved here.
                                    saveCancellationPolicy(allTrip)
                                    saveNonRefundDareDetails(allTrip)
                                    saveNonRefundCancelDetails(allTrip)
                                    saveTripPassengers(allTrip)
                                }
                                // As in the upcoming refresh, every logged-in snapshot row is
                                // appended after the refreshed past trips.
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            } else if (bookType.equals(mContext.resources.getString(R.string.cancelled), ignoreCase = true)) {
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                // The cancelled refresh copies cancelledTime before the hire-bus
                                // details, keeps copyTripDetails limited to bookType "3" and
                                // leaves vehicleNumber out; otherwise it maps fields like the past
                                // refresh.
                                for (allTrip in response.cancelled ?: emptyList()) {
                                    val trip =
                                        ABTrip()
                                    trip.operatorName = allTrip.operatorName
                                    trip.busType = allTrip.busType
                                    trip.ticketNo = allTrip.ticketNo
                                    trip.pgStatusId = allTrip.pgStatusId
                                    trip.bookingStatusId = allTrip.bookingStatusId
                                    trip.refreshMsg = allTrip.refreshMsg
                                    trip.failedBookingMsg = allTrip.failedBookingMsg
                                    trip.refundStatus = allTrip.refundStatus
                                    trip.refundMsg = allTrip.refundMsg
                                    trip.setRefundInfo(allTrip.refundInfo)
                                    trip.refundDate = allTrip.refundDate
                                    trip.paymentStatus = allTrip.paymentStatus
                                    trip.trackId = allTrip.trackId
                                    trip.pgRefId = allTrip.pgRefId
                                    trip.landmark = allTrip.landmark
                                    trip.droppingLandmark = allTrip.droppingLandmark
                                    trip.boardingTime = allTrip.boardingTime
                                    trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                    trip.bookType = allTrip.bookType
                                    if (allTrip.overallRating != null) {
                                        trip.setOverallRating(allTrip.overallRating)
                                    }
                                    if (allTrip.enableEdit != null) {
                                        trip.enableEdit = allTrip.enableEdit
                                    }
                                    if (allTrip.feedbackUrl != null) {
                                        trip.feedbackUrl = allTrip.feedbackUrl
                                    }
                                    // cancelledTime is copied only when present.
                                    if (allTrip.cancelledTime != null) {
                                        trip.setCancelledTime(allTrip.cancelledTime)
                                    }
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("3", ignoreCase = true)
                                    ) {
                                        copyTripDetails(trip, allTrip)
                                    }
                                    trip.rating_ids = allTrip.rating_ids
                                    trip.order_id = allTrip.order_id
                                    trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                    trip.paymentRefId = allTrip.paymentRefId
                                    trip.boardingPlace = allTrip.boardingPlace
                                    trip.droppingPlace = allTrip.droppingPlace
                                    trip.operatorPnr = allTrip.operatorPnr
                                    if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                        trip.setBpLatLong(allTrip.getBpLatLong())
                                    }
                                    if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                        trip.setDpLatLong(allTrip.getDpLatLong())
                                    }
                                    trip.startTime = allTrip.startTime
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.setSelectedSeats(allTrip.selectedSeats)
                                    trip.totalAmount = allTrip.totalAmount
                                    trip.abhicash = allTrip.abhicash
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.history_id = allTrip.history_id
                                    trip.type = allTrip.type
                                    trip.journeyDate = allTrip.journeyDate
                                    trip.name = allTrip.name
                                    trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                    trip.source = allTrip.source
                                    trip.sourceId = allTrip.sourceid
                                    trip.destination = allTrip.destination
                                    trip.destinationId = allTrip.destinationid
                                    trip.phone_number = allTrip.phone_number
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.abhicash = allTrip.abhicash
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.trackBusURL = allTrip.trackBusURL
                                    if (allTrip.getDriverContactDetails() != null) {
                                        trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                    }
                                    trip.setServiceNumber(allTrip.getServiceNumber())
                                    trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                    trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                    trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                    trip.boardingTimeTwfFormat = allTrip.boardingTimeTwfFormat
                                    trip.reportingTimeTwfFormat = allTrip.reportingTimeTwfFormat
                                    trip.amountPaidSubText = allTrip.amountPaidSubText
                                    trip.returnAmount = allTrip.returnAmount
                                    trip.refundSubTitle = allTrip.refundSubTitle
                                    if (allTrip.fcAssuredSavedMsg != null) {
                                        trip.fcAssuredSavedMsg = allTrip.fcAssuredSavedMsg
                                    }
                                    if (allTrip.serviceCharge != null) {
                                        trip.serviceCharge = allTrip.serviceCharge
                                    }
                                    if (allTrip.nonRefundableAmount != null) {
                                        trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                    }
                                    if (allTrip.cancelChargeAmount != null) {
                                        trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                    }
                                    if (allTrip.waivedOffText != null) {
                                        trip.waivedOffText = allTrip.waivedOffText
                                    }
                                    if (allTrip.serviceFee != null) {
                                        trip.serviceFee = allTrip.serviceFee
                                    }
                                    if (allTrip.levyFee != null) {
                                        trip.levyFee = allTrip.levyFee
                                    }
                                    if (allTrip.tollFee != null) {
                                        trip.tollFee = allTrip.tollFee
                                    }
                                    if (allTrip.baseFare != null) {
                                        trip.baseFare = allTrip.baseFare
                                    }
                                    if (allTrip.operatorDiscount != null) {
                                        trip.operatorDiscount = allTrip.operatorDiscount
                                    }
                                    if (allTrip.otherDiscount != null) {
                                        trip.otherDiscount = allTrip.otherDiscount
                                    }
                                    if (allTrip.tripType != null) {
                                        trip.tripType = allTrip.tripType
                                    }
                                    if (allTrip.serviceName != null) {
                                        trip.serviceName = allTrip.serviceName
                                    }
                                    if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                        trip.setExpand_faqs(allTrip.expand_faqs)
                                    }
                                    if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                        trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                    }
                                    if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                        trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                    }
                                    if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                        trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                    }
                                    if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                        trip.setExpand_fares(allTrip.expand_fares)
                                    }
                                    if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                        trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                    }
                                    // Refreshed cancelled trips go in before the snapshot rows.
                                    displayedTrips?.add(trip)
                                    // Refund status headers are saved for cancelled trips that
                                    // carry one.
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    // bookType "1" trips get their fare and refund option rows
                                    // replaced.
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("1", ignoreCase = true)
                                    ) {
                                        saveFareDetails(allTrip)
                                        saveFarePaymentSources(allTrip)
                                        saveRefundStatuses(allTrip)
                                    }
                                    // A null slot is skipped inside saveTtdSlotInfo.
                                    saveTtdSlotInfo(
                                        allTrip.ttdDharshanSlotInfo,
                                        allTrip.ticketNo,
                                        allTrip.order_id
                                    )
                                    saveNonRefundDareDetails(allTrip)
                                    saveNonRefundCancelDetails(allTrip)
                                    saveCancellationPolicy(allTrip)
                                    saveTripPassengers(allTrip)
                                }
                                // The snapshot rows of every type follow the refreshed cancelled
                                // trips.
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            } else if (bookType.equals(mContext.resources.getString(R.string.failed), ignoreCase = true)) {
                                // For the failed tab the TTD slot table is cleared only when the
                                // response has a failures list.
                                if (response.failures != null) {
                                    SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                }
                                // The failed refresh stores every trip with type "3" whatever the
                                // response says, and skips fcAssuredSavedMsg, cancelledTime,
                                // vehicleNumber and the refund status header.
                                for (allTrip in response.failures) {
                                    val trip =
                                        ABTrip()
                                    trip.operatorName = allTrip.operatorName
                                    trip.busType = allTrip.busType
                                    trip.ticketNo = allTrip.ticketNo
                                    trip.pgStatusId = allTrip.pgStatusId
                                    trip.bookingStatusId = allTrip.bookingStatusId
                                    trip.refreshMsg = allTrip.refreshMsg
                                    trip.failedBookingMsg = allTrip.failedBookingMsg
                                    trip.refundStatus = allTrip.refundStatus
                                    trip.refundMsg = allTrip.refundMsg
                                    trip.setRefundInfo(allTrip.refundInfo)
                                    trip.refundDate = allTrip.refundDate
                                    trip.paymentStatus = allTrip.paymentStatus
                                    trip.trackId = allTrip.trackId
                                    trip.pgRefId = allTrip.pgRefId
                                    trip.landmark = allTrip.landmark
                                    trip.droppingLandmark = allTrip.droppingLandmark
                                    trip.boardingTime = allTrip.boardingTime
                                    trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                    trip.bookType = allTrip.bookType
                                    if (allTrip.overallRating != null) {
                                        trip.setOverallRating(allTrip.overallRating)
                                    }
                                    if (allTrip.enableEdit != null) {
                                        trip.enableEdit = allTrip.enableEdit
                                    }
                                    if (allTrip.feedbackUrl != null) {
                                        trip.feedbackUrl = allTrip.feedbackUrl
                                    }
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("3", ignoreCase = true)
                                    ) {
                                        copyTripDetails(trip, allTrip)
                                    }
                                    trip.rating_ids = allTrip.rating_ids
                                    trip.order_id = allTrip.order_id
                                    trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                    trip.paymentRefId = allTrip.paymentRefId
                                    trip.boardingPlace = allTrip.boardingPlace
                                    trip.droppingPlace = allTrip.droppingPlace
                                    trip.operatorPnr = allTrip.operatorPnr
                                    if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                        trip.setBpLatLong(allTrip.getBpLatLong())
                                    }
                                    if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                        trip.setDpLatLong(allTrip.getDpLatLong())
                                    }
                                    trip.startTime = allTrip.startTime
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.setSelectedSeats(allTrip.selectedSeats)
                                    trip.totalAmount = allTrip.totalAmount
                                    trip.abhicash = allTrip.abhicash
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.history_id = allTrip.history_id
                                    // The response's type is ignored for failures; every failure
                                    // row gets "3".
                                    trip.type = "3"
                                    trip.journeyDate = allTrip.journeyDate
                                    trip.name = allTrip.name
                                    trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                    trip.source = allTrip.source
                                    trip.sourceId = allTrip.sourceid
                                    trip.destination = allTrip.destination
                                    trip.destinationId = allTrip.destinationid
                                    trip.phone_number = allTrip.phone_number
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.abhicash = allTrip.abhicash
                                    trip.reportingTime = allTrip.reportingTime
                                    trip.trackBusURL = allTrip.trackBusURL
                                    if (allTrip.getDriverContactDetails() != null) {
                                        trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                    }
                                    trip.setServiceNumber(allTrip.getServiceNumber())
                                    trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                    trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                    trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                    trip.boardingTimeTwfFormat = allTrip.boardingTimeTwfFormat
                                    trip.reportingTimeTwfFormat = allTrip.reportingTimeTwfFormat
                                    trip.amountPaidSubText = allTrip.amountPaidSubText
                                    trip.returnAmount = allTrip.returnAmount
                                    trip.refundSubTitle = allTrip.refundSubTitle
                                    if (allTrip.serviceCharge != null) {
                                        trip.serviceCharge = allTrip.serviceCharge
                                    }
                                    if (allTrip.nonRefundableAmount != null) {
                                        trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                    }
                                    if (allTrip.cancelChargeAmount != null) {
                                        trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                    }
                                    if (allTrip.waivedOffText != null) {
                                        trip.waivedOffText = allTrip.waivedOffText
                                    }
                                    if (allTrip.serviceFee != null) {
                                        trip.serviceFee = allTrip.serviceFee
                                    }
                                    if (allTrip.levyFee != null) {
                                        trip.levyFee = allTrip.levyFee
                                    }
                                    if (allTrip.tollFee != null) {
                                        trip.tollFee = allTrip.tollFee
                                    }
                                    if (allTrip.baseFare != null) {
                                        trip.baseFare = allTrip.baseFare
                                    }
                                    if (allTrip.operatorDiscount != null) {
                                        trip.operatorDiscount = allTrip.operatorDiscount
                                    }
                                    if (allTrip.otherDiscount != null) {
                                        trip.otherDiscount = allTrip.otherDiscount
                                    }
                                    if (allTrip.tripType != null) {
                                        trip.tripType = allTrip.tripType
                                    }
                                    if (allTrip.serviceName != null) {
                                        trip.serviceName = allTrip.serviceName
                                    }
                                    if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                        trip.setExpand_faqs(allTrip.expand_faqs)
                                    }
                                    if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                        trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                    }
                                    if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                        trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                    }
                                    if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                        trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                    }
                                    if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                        trip.setExpand_fares(allTrip.expand_fares)
                                    }
                                    if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                        trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                    }
                                    // Refreshed failures are added before the snapshot rows.
                                    displayedTrips?.add(trip)
                                    // bookType "1" failures still get fare details, payment
                                    // sources and refund options replaced.
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("1", ignoreCase = true)
                                    ) {
                                        saveFareDetails(allTrip)
                                        saveFarePaymentSources(allTrip)
                                        saveRefundStatuses(allTrip)
                                    }
                                    // Slot, non-refund, cancellation and passenger rows are saved
                                    // for every failure.
                                    saveTtdSlotInfo(
                                        allTrip.ttdDharshanSlotInfo,
                                        allTrip.ticketNo,
                                        allTrip.order_id
                                    )
                                    saveNonRefundDareDetails(allTrip)
                                    saveNonRefundCancelDetails(allTrip)
                                    saveCancellationPolicy(allTrip)
                                    saveTripPassengers(allTrip)
                                }
                                // Refreshed failures come first, then every logged-in snapshot
                                // row.
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            }
                            SugarRecord.deleteAll(ABTrip::class.java, "islogin = ?", "1")
                        } else if (bookType != null) {
                            // Load mode appends a page for bookType. With a bookType but a mode
                            // that is neither refresh nor load, nothing is built, displayedTrips
                            // stays empty and no rows are deleted.
                            if (currentMode != null && currentMode.equals(
                                    mContext.resources.getString(
                                        R.string.load_mode
                                    ), ignoreCase = true
                                )
                            ) {
                                // The snapshot goes in first so stored trips keep their place
                                // ahead of the new page; the logged-in rows are then deleted, and
                                // the copies saved further down write snapshot and page back
                                // together. No load-mode tab clears TTD slot rows.
                                displayedTrips = ArrayList<ABTrip>()
                                for (activeTrip in activeTrips!!) {
                                    displayedTrips?.add(activeTrip)
                                }
                                SugarRecord.deleteAll(ABTrip::class.java, "islogin = ?", "1")
                                if (bookType.equals(
                                        mContext.resources.getString(R.string.upcoming),
                                        ignoreCase = true
                                    )
                                ) {
                                    // A missing or empty page adds nothing, yet the snapshot is
                                    // still rewritten with new copies.
                                    if (response.upcoming != null && response.upcoming.size > 0) {
                                        // The upcoming load maps fields like the first load,
                                        // including vehicleNumber, but leaves cancelledTime at its
                                        // default.
                                        for (allTrip in response.upcoming) {
                                            val trip =
                                                ABTrip()
                                            trip.operatorName = allTrip.operatorName
                                            trip.busType = allTrip.busType
                                            trip.ticketNo = allTrip.ticketNo
                                            trip.pgStatusId = allTrip.pgStatusId
                                            trip.bookingStatusId = allTrip.bookingStatusId
                                            trip.refreshMsg = allTrip.refreshMsg
                                            trip.failedBookingMsg = allTrip.failedBookingMsg
                                            trip.refundStatus = allTrip.refundStatus
                                            trip.refundMsg = allTrip.refundMsg
                                            trip.setRefundInfo(allTrip.refundInfo)
                                            trip.refundDate = allTrip.refundDate
                                            trip.paymentStatus = allTrip.paymentStatus
                                            trip.trackId = allTrip.trackId
                                            trip.pgRefId = allTrip.pgRefId
                                            trip.landmark = allTrip.landmark
                                            trip.droppingLandmark = allTrip.droppingLandmark
                                            trip.boardingTime = allTrip.boardingTime
                                            trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                            trip.bookType = allTrip.bookType
                                            if (allTrip.overallRating != null) {
                                                trip.setOverallRating(allTrip.overallRating)
                                            }
                                            if (allTrip.enableEdit != null) {
                                                trip.enableEdit = allTrip.enableEdit
                                            }
                                            if (allTrip.feedbackUrl != null) {
                                                trip.feedbackUrl = allTrip.feedbackUrl
                                            }
                                            // Hire-bus details are added only for bookType "3".
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("3", ignoreCase = true)
                                            ) {
                                                copyTripDetails(trip, allTrip)
                                            }
                                            trip.rating_ids = allTrip.rating_ids
                                            trip.order_id = allTrip.order_id
                                            trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                            trip.paymentRefId = allTrip.paymentRefId
                                            trip.boardingPlace = allTrip.boardingPlace
                                            trip.droppingPlace = allTrip.droppingPlace
                                            trip.operatorPnr = allTrip.operatorPnr
                                            if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                                trip.setBpLatLong(allTrip.getBpLatLong())
                                            }
                                            if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                                trip.setDpLatLong(allTrip.getDpLatLong())
                                            }
                                            trip.startTime = allTrip.startTime
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.setSelectedSeats(allTrip.selectedSeats)
                                            trip.totalAmount = allTrip.totalAmount
                                            trip.abhicash = allTrip.abhicash
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.history_id = allTrip.history_id
                                            trip.type = allTrip.type
                                            trip.journeyDate = allTrip.journeyDate
                                            trip.name = allTrip.name
                                            trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                            trip.source = allTrip.source
                                            trip.sourceId = allTrip.sourceid
                                            trip.destination = allTrip.destination
                                            trip.destinationId = allTrip.destinationid
                                            trip.phone_number = allTrip.phone_number
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.abhicash = allTrip.abhicash
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.trackBusURL = allTrip.trackBusURL
                                            trip.vehicleNumber = allTrip.vehicleNumber
                                            if (allTrip.getDriverContactDetails() != null) {
                                                trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                            }
                                            trip.setServiceNumber(allTrip.getServiceNumber())
                                            trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                            trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                            trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                            trip.boardingTimeTwfFormat =
                                                allTrip.boardingTimeTwfFormat
                                            trip.reportingTimeTwfFormat =
                                                allTrip.reportingTimeTwfFormat
                                            trip.amountPaidSubText = allTrip.amountPaidSubText
                                            trip.returnAmount = allTrip.returnAmount
                                            trip.refundSubTitle = allTrip.refundSubTitle
                                            if (allTrip.fcAssuredSavedMsg != null) {
                                                trip.fcAssuredSavedMsg = allTrip.fcAssuredSavedMsg
                                            }
                                            if (allTrip.serviceCharge != null) {
                                                trip.serviceCharge = allTrip.serviceCharge
                                            }
                                            if (allTrip.nonRefundableAmount != null) {
                                                trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                            }
                                            if (allTrip.cancelChargeAmount != null) {
                                                trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                            }
                                            if (allTrip.waivedOffText != null) {
                                                trip.waivedOffText = allTrip.waivedOffText
                                            }
                                            if (allTrip.serviceFee != null) {
                                                trip.serviceFee = allTrip.serviceFee
                                            }
                                            if (allTrip.levyFee != null) {
                                                trip.levyFee = allTrip.levyFee
                                            }
                                            if (allTrip.tollFee != null) {
                                                trip.tollFee = allTrip.tollFee
                                            }
                                            if (allTrip.baseFare != null) {
                                                trip.baseFare = allTrip.baseFare
                                            }
                                            if (allTrip.operatorDiscount != null) {
                                                trip.operatorDiscount = allTrip.operatorDiscount
                                            }
                                            if (allTrip.otherDiscount != null) {
                                                trip.otherDiscount = allTrip.otherDiscount
                                            }
                                            if (allTrip.tripType != null) {
                                                trip.tripType = allTrip.tripType
                                            }
                                            if (allTrip.serviceName != null) {
                                                trip.serviceName = allTrip.serviceName
                                            }
                                            if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                                trip.setExpand_faqs(allTrip.expand_faqs)
                                            }
                                            if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                                trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                            }
                                            if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                                trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                            }
                                            if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                                trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                            }
                                            if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                                trip.setExpand_fares(allTrip.expand_fares)
                                            }
                                            if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                                trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                            }
                                            // Each page trip is appended after the snapshot rows.
                                            displayedTrips?.add(trip)
                                            // Refund status headers are saved for page trips that
                                            // carry one.
                                            if (allTrip.refundStatusObj != null) {
                                                saveRefundStatus(
                                                    allTrip.refundStatusObj,
                                                    allTrip.ticketNo,
                                                    allTrip.order_id
                                                )
                                            }
                                            // Fare, payment source and refund option rows are
                                            // replaced only for bookType "1".
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("1", ignoreCase = true)
                                            ) {
                                                saveFareDetails(allTrip)
                                                saveFarePaymentSources(allTrip)
                                                saveRefundStatuses(allTrip)
                                            }
                                            saveTtdSlotInfo(
                                                allTrip.ttdDharshanSlotInfo,
                                                allTrip.ticketNo,
                                                allTrip.order_id
                                            )
                                            saveNonRefundDareDetails(allTrip)
                                            saveNonRefundCancelDetails(allTrip)
                                            saveCancellationPolicy(allTrip)
                                            saveTripPassengers(allTrip)
                                            // Only the upcoming load saves bus contacts; the past,
                                            // cancelled and failed loads skip them.
                                            saveBusContacts(allTrip)
                                        }
                                    }
                                } else if (bookType.equals(
                                        mContext.resources.getString(R.string.past),
                                        ignoreCase = true
                                    )
                                ) {
                                    if (response.past != null && response.past.size > 0) {
                                        // The past load copies neither the TTD ticket download nor
                                        // vehicleNumber nor cancelledTime, and does not save bus
                                        // contacts.
                                        for (allTrip in response.past) {
                                            val trip =
                                                ABTrip()
                                            trip.operatorName = allTrip.operatorName
                                            trip.busType = allTrip.busType
                                            trip.ticketNo = allTrip.ticketNo
                                            trip.pgStatusId = allTrip.pgStatusId
                                            trip.bookingStatusId = allTrip.bookingStatusId
                                            trip.refreshMsg = allTrip.refreshMsg
                                            trip.failedBookingMsg = allTrip.failedBookingMsg
                                            trip.refundStatus = allTrip.refundStatus
                                            trip.refundMsg = allTrip.refundMsg
                                            trip.setRefundInfo(allTrip.refundInfo)
                                            trip.refundDate = allTrip.refundDate
                                            trip.paymentStatus = allTrip.paymentStatus
                                            trip.trackId = allTrip.trackId
                                            trip.pgRefId = allTrip.pgRefId
                                            trip.landmark = allTrip.landmark
                                            trip.droppingLandmark = allTrip.droppingLandmark
                                            trip.boardingTime = allTrip.boardingTime
                                            trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                            trip.bookType = allTrip.bookType
                                            if (allTrip.overallRating != null) {
                                                trip.setOverallRating(allTrip.overallRating)
                                            }
                                            if (allTrip.enableEdit != null) {
                                                trip.enableEdit = allTrip.enableEdit
                                            }
                                            if (allTrip.feedbackUrl != null) {
                                                trip.feedbackUrl = allTrip.feedbackUrl
                                            }
                                            // Unlike the past refresh, the past load limits
                                            // copyTripDetails to bookType "3".
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("3", ignoreCase = true)
                                            ) {
                                                copyTripDetails(trip, allTrip)
                                            }
                                            trip.rating_ids = allTrip.rating_ids
                                            trip.order_id = allTrip.order_id
                                            trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                            trip.paymentRefId = allTrip.paymentRefId
                                            trip.boardingPlace = allTrip.boardingPlace
                                            trip.droppingPlace = allTrip.droppingPlace
                                            trip.operatorPnr = allTrip.operatorPnr
                                            if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                                trip.setBpLatLong(allTrip.getBpLatLong())
                                            }
                                            if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                                trip.setDpLatLong(allTrip.getDpLatLong())
                                            }
                                            trip.startTime = allTrip.startTime
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.setSelectedSeats(allTrip.selectedSeats)
                                            trip.totalAmount = allTrip.totalAmount
                                            trip.abhicash = allTrip.abhicash
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.history_id = allTrip.history_id
                                            trip.type = allTrip.type
                                            trip.journeyDate = allTrip.journeyDate
                                            trip.name = allTrip.name
                                            trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                            trip.source = allTrip.source
                                            trip.sourceId = allTrip.sourceid
                                            trip.destination = allTrip.destination
                                            trip.destinationId = allTrip.destinationid
                                            trip.phone_number = allTrip.phone_number
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.abhicash = allTrip.abhicash
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.trackBusURL = allTrip.trackBusURL
                                            if (allTrip.getDriverContactDetails() != null) {
                                                trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                            }
                                            trip.setServiceNumber(allTrip.getServiceNumber())
                                            trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                            trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                            trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                            trip.boardingTimeTwfFormat =
                                                allTrip.boardingTimeTwfFormat
                                            trip.reportingTimeTwfFormat =
                                                allTrip.reportingTimeTwfFormat
                                            trip.amountPaidSubText = allTrip.amountPaidSubText
                                            trip.returnAmount = allTrip.returnAmount
                                            trip.refundSubTitle = allTrip.refundSubTitle
                                            if (allTrip.fcAssuredSavedMsg != null) {
                                                trip.fcAssuredSavedMsg = allTrip.fcAssuredSavedMsg
                                            }
                                            if (allTrip.serviceCharge != null) {
                                                trip.serviceCharge = allTrip.serviceCharge
                                            }
                                            if (allTrip.nonRefundableAmount != null) {
                                                trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                            }
                                            if (allTrip.cancelChargeAmount != null) {
                                                trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                            }
                                            if (allTrip.waivedOffText != null) {
                                                trip.waivedOffText = allTrip.waivedOffText
                                            }
                                            if (allTrip.serviceFee != null) {
                                                trip.serviceFee = allTrip.serviceFee
                                            }
                                            if (allTrip.levyFee != null) {
                                                trip.levyFee = allTrip.levyFee
                                            }
                                            if (allTrip.tollFee != null) {
                                                trip.tollFee = allTrip.tollFee
                                            }
                                            if (allTrip.baseFare != null) {
                                                trip.baseFare = allTrip.baseFare
                                            }
                                            if (allTrip.operatorDiscount != null) {
                                                trip.operatorDiscount = allTrip.operatorDiscount
                                            }
                                            if (allTrip.otherDiscount != null) {
                                                trip.otherDiscount = allTrip.otherDiscount
                                            }
                                            if (allTrip.tripType != null) {
                                                trip.tripType = allTrip.tripType
                                            }
                                            if (allTrip.serviceName != null) {
                                                trip.serviceName = allTrip.serviceName
                                            }
                                            if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                                trip.setExpand_faqs(allTrip.expand_faqs)
                                            }
                                            if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                                trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                            }
                                            if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                                trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                            }
                                            if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                                trip.setExpand_fares(allTrip.expand_fares)
                                            }
                                            if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                                trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                            }
                                            // Past page trips follow the snapshot rows.
                                            displayedTrips?.add(trip)
                                            // Refund status headers are saved for past page trips
                                            // that carry one.
                                            if (allTrip.refundStatusObj != null) {
                                                saveRefundStatus(
                                                    allTrip.refundStatusObj,
                                                    allTrip.ticketNo,
                                                    allTrip.order_id
                                                )
                                            }
                                            // bookType "1" past trips get fare and refund option
                                            // rows replaced.
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("1", ignoreCase = true)
                                            ) {
                                                saveFareDetails(allTrip)
                                                saveFarePaymentSources(allTrip)
                                                saveRefundStatuses(allTrip)
                                            }
                                            saveTtdSlotInfo(
                                                allTrip.ttdDharshanSlotInfo,
                                                allTrip.ticketNo,
                                                allTrip.order_id
                                            )
                                            saveNonRefundDareDetails(allTrip)
                                            saveNonRefundCancelDetails(allTrip)
                                            saveCancellationPolicy(allTrip)
                                            saveTripPassengers(allTrip)
                                        }
                                    }
                                } else if (bookType.equals(
                                        mContext.resources.getString(R.string.cancelled),
                                        ignoreCase = true
                                    )
                                ) {
                                    if (response.cancelled != null && response.cancelled.size > 0) {
                                        // The cancelled load copies cancelledTime and leaves
                                        // vehicleNumber out.
                                        for (allTrip in response.cancelled) {
                                            val trip =
                                                ABTrip()
                                            trip.operatorName = allTrip.operatorName
                                            trip.busType = allTrip.busType
                                            trip.ticketNo = allTrip.ticketNo
                                            trip.pgStatusId = allTrip.pgStatusId
                                            trip.bookingStatusId = allTrip.bookingStatusId
                                            trip.refreshMsg = allTrip.refreshMsg
                                            trip.failedBookingMsg = allTrip.failedBookingMsg
                                            trip.refundStatus = allTrip.refundStatus
                                            trip.refundMsg = allTrip.refundMsg
                                            trip.setRefundInfo(allTrip.refundInfo)
                                            trip.refundDate = allTrip.refundDate
                                            trip.paymentStatus = allTrip.paymentStatus
                                            trip.trackId = allTrip.trackId
                                            trip.pgRefId = allTrip.pgRefId
                                            trip.landmark = allTrip.landmark
                                            trip.droppingLandmark = allTrip.droppingLandmark
                                            trip.boardingTime = allTrip.boardingTime
                                            trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                            trip.bookType = allTrip.bookType
                                            if (allTrip.overallRating != null) {
                                                trip.setOverallRating(allTrip.overallRating)
                                            }
                                            if (allTrip.enableEdit != null) {
                                                trip.enableEdit = allTrip.enableEdit
                                            }
                                            if (allTrip.feedbackUrl != null) {
                                                trip.feedbackUrl = allTrip.feedbackUrl
                                            }
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("3", ignoreCase = true)
                                            ) {
                                                copyTripDetails(trip, allTrip)
                                            }
                                            trip.rating_ids = allTrip.rating_ids
                                            trip.order_id = allTrip.order_id
                                            trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                            trip.paymentRefId = allTrip.paymentRefId
                                            trip.boardingPlace = allTrip.boardingPlace
                                            trip.droppingPlace = allTrip.droppingPlace
                                            trip.operatorPnr = allTrip.operatorPnr
                                            if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                                trip.setBpLatLong(allTrip.getBpLatLong())
                                            }
                                            if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                                trip.setDpLatLong(allTrip.getDpLatLong())
                                            }
                                            trip.startTime = allTrip.startTime
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.setSelectedSeats(allTrip.selectedSeats)
                                            trip.totalAmount = allTrip.totalAmount
                                            trip.abhicash = allTrip.abhicash
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.history_id = allTrip.history_id
                                            trip.type = allTrip.type
                                            trip.journeyDate = allTrip.journeyDate
                                            trip.name = allTrip.name
                                            trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                            trip.source = allTrip.source
                                            trip.sourceId = allTrip.sourceid
                                            trip.destination = allTrip.destination
                                            trip.destinationId = allTrip.destinationid
                                            trip.phone_number = allTrip.phone_number
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.abhicash = allTrip.abhicash
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.trackBusURL = allTrip.trackBusURL
                                            if (allTrip.getDriverContactDetails() != null) {
                                                trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                            }
                                            trip.setServiceNumber(allTrip.getServiceNumber())
                                            trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                            trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                            trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                            trip.boardingTimeTwfFormat =
                                                allTrip.boardingTimeTwfFormat
                                            trip.reportingTimeTwfFormat =
                                                allTrip.reportingTimeTwfFormat
                                            trip.amountPaidSubText = allTrip.amountPaidSubText
                                            trip.returnAmount = allTrip.returnAmount
                                            trip.refundSubTitle = allTrip.refundSubTitle
                                            // cancelledTime is copied only when present.
                                            if (allTrip.cancelledTime != null) {
                                                trip.setCancelledTime(allTrip.cancelledTime)
                                            }
                                            if (allTrip.fcAssuredSavedMsg != null) {
                                                trip.fcAssuredSavedMsg = allTrip.fcAssuredSavedMsg
                                            }
                                            if (allTrip.serviceCharge != null) {
                                                trip.serviceCharge = allTrip.serviceCharge
                                            }
                                            if (allTrip.nonRefundableAmount != null) {
                                                trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                            }
                                            if (allTrip.cancelChargeAmount != null) {
                                                trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                            }
                                            if (allTrip.waivedOffText != null) {
                                                trip.waivedOffText = allTrip.waivedOffText
                                            }
                                            if (allTrip.serviceFee != null) {
                                                trip.serviceFee = allTrip.serviceFee
                                            }
                                            if (allTrip.levyFee != null) {
                                                trip.levyFee = allTrip.levyFee
                                            }
                                            if (allTrip.tollFee != null) {
                                                trip.tollFee = allTrip.tollFee
                                            }
                                            if (allTrip.baseFare != null) {
                                                trip.baseFare = allTrip.baseFare
                                            }
                                            if (allTrip.operatorDiscount != null) {
                                                trip.operatorDiscount = allTrip.operatorDiscount
                                            }
                                            if (allTrip.otherDiscount != null) {
                                                trip.otherDiscount = allTrip.otherDiscount
                                            }
                                            if (allTrip.tripType != null) {
                                                trip.tripType = allTrip.tripType
                                            }
                                            if (allTrip.serviceName != null) {
                                                trip.serviceName = allTrip.serviceName
                                            }
                                            if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                                trip.setExpand_faqs(allTrip.expand_faqs)
                                            }
                                            if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                                trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                            }
                                            if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                                trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                            }
                                            if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                                trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                            }
                                            if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                                trip.setExpand_fares(allTrip.expand_fares)
                                            }
                                            if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                                trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                            }
                                            // Cancelled page trips follow the snapshot rows.
                                            displayedTrips?.add(trip)
                                            if (allTrip.refundStatusObj != null) {
                                                saveRefundStatus(
                                                    allTrip.refundStatusObj,
                                                    allTrip.ticketNo,
                                                    allTrip.order_id
                                                )
                                            }
                                            // bookType "1" cancelled trips get fare and refund
                                            // option rows replaced.
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("1", ignoreCase = true)
                                            ) {
                                                saveFareDetails(allTrip)
                                                saveFarePaymentSources(allTrip)
                                                saveRefundStatuses(allTrip)
                                            }
                                            saveTtdSlotInfo(
                                                allTrip.ttdDharshanSlotInfo,
                                                allTrip.ticketNo,
                                                allTrip.order_id
                                            )
                                            saveCancellationPolicy(allTrip)
                                            saveNonRefundDareDetails(allTrip)
                                            saveNonRefundCancelDetails(allTrip)
                                            saveTripPassengers(allTrip)
                                        }
                                    }
                                } else if (bookType.equals(
                                        mContext.resources.getString(R.string.failed),
                                        ignoreCase = true
                                    )
                                ) {
                                    if (response.failures != null && response.failures.size > 0) {
                                        // The failed load forces type "3" as the failed refresh
                                        // does and saves no refund status header.
                                        for (allTrip in response.failures) {
                                            val trip =
                                                ABTrip()
                                            trip.operatorName = allTrip.operatorName
                                            trip.busType = allTrip.busType
                                            trip.ticketNo = allTrip.ticketNo
                                            trip.pgStatusId = allTrip.pgStatusId
                                            trip.bookingStatusId = allTrip.bookingStatusId
                                            trip.refreshMsg = allTrip.refreshMsg
                                            trip.failedBookingMsg = allTrip.failedBookingMsg
                                            trip.refundStatus = allTrip.refundStatus
                                            trip.refundMsg = allTrip.refundMsg
                                            trip.setRefundInfo(allTrip.refundInfo)
                                            trip.refundDate = allTrip.refundDate
                                            trip.paymentStatus = allTrip.paymentStatus
                                            trip.trackId = allTrip.trackId
                                            trip.pgRefId = allTrip.pgRefId
                                            trip.landmark = allTrip.landmark
                                            trip.droppingLandmark = allTrip.droppingLandmark
                                            trip.boardingTime = allTrip.boardingTime
                                            trip.isFeedbackSubmitted = allTrip.isFeedbackSubmitted
                                            trip.bookType = allTrip.bookType
                                            if (allTrip.overallRating != null) {
                                                trip.setOverallRating(allTrip.overallRating)
                                            }
                                            if (allTrip.enableEdit != null) {
                                                trip.enableEdit = allTrip.enableEdit
                                            }
                                            if (allTrip.feedbackUrl != null) {
                                                trip.feedbackUrl = allTrip.feedbackUrl
                                            }
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("3", ignoreCase = true)
                                            ) {
                                                copyTripDetails(trip, allTrip)
                                            }
                                            trip.rating_ids = allTrip.rating_ids
                                            trip.order_id = allTrip.order_id
                                            trip.bookingInstanceTime = allTrip.bookingInstanceTime
                                            trip.paymentRefId = allTrip.paymentRefId
                                            trip.boardingPlace = allTrip.boardingPlace
                                            trip.droppingPlace = allTrip.droppingPlace
                                            trip.operatorPnr = allTrip.operatorPnr
                                            if (allTrip.getBpLatLong() != null && allTrip.getBpLatLong().length != 0) {
                                                trip.setBpLatLong(allTrip.getBpLatLong())
                                            }
                                            if (allTrip.getDpLatLong() != null && allTrip.getDpLatLong().length != 0) {
                                                trip.setDpLatLong(allTrip.getDpLatLong())
                                            }
                                            trip.startTime = allTrip.startTime
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.setSelectedSeats(allTrip.selectedSeats)
                                            trip.totalAmount = allTrip.totalAmount
                                            trip.abhicash = allTrip.abhicash
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.history_id = allTrip.history_id
                                            // Failure rows always get "3", whatever the response
                                            // sent.
                                            trip.type = "3"
                                            trip.journeyDate = allTrip.journeyDate
                                            trip.name = allTrip.name
                                            trip.serviceTaxAmount = allTrip.serviceTaxAmount
                                            trip.source = allTrip.source
                                            trip.sourceId = allTrip.sourceid
                                            trip.destination = allTrip.destination
                                            trip.destinationId = allTrip.destinationid
                                            trip.phone_number = allTrip.phone_number
                                            trip.insuranceAmt = allTrip.insuranceAmt
                                            trip.discountAmt = allTrip.discountAmt
                                            trip.abhicash = allTrip.abhicash
                                            trip.reportingTime = allTrip.reportingTime
                                            trip.trackBusURL = allTrip.trackBusURL
                                            if (allTrip.getDriverContactDetails() != null) {
                                                trip.setDriverContactDetails(allTrip.getDriverContactDetails())
                                            }
                                            trip.setServiceNumber(allTrip.getServiceNumber())
                                            trip.setBoardingDateTime(allTrip.getBoardingDateTime())
                                            trip.setDroppingDateTime(allTrip.getDroppingDateTime())
                                            trip.startTimeTwfFormat = allTrip.startTimeTwfFormat
                                            trip.boardingTimeTwfFormat =
                                                allTrip.boardingTimeTwfFormat
                                            trip.reportingTimeTwfFormat =
                                                allTrip.reportingTimeTwfFormat
                                            trip.amountPaidSubText = allTrip.amountPaidSubText
                                            trip.returnAmount = allTrip.returnAmount
                                            trip.refundSubTitle = allTrip.refundSubTitle
                                            if (allTrip.serviceCharge != null) {
                                                trip.serviceCharge = allTrip.serviceCharge
                                            }
                                            if (allTrip.nonRefundableAmount != null) {
                                                trip.nonRefundableAmount = allTrip.nonRefundableAmount
                                            }
                                            if (allTrip.cancelChargeAmount != null) {
                                                trip.cancelChargeAmount = allTrip.cancelChargeAmount
                                            }
                                            if (allTrip.waivedOffText != null) {
                                                trip.waivedOffText = allTrip.waivedOffText
                                            }
                                            if (allTrip.serviceFee != null) {
                                                trip.serviceFee = allTrip.serviceFee
                                            }
                                            if (allTrip.levyFee != null) {
                                                trip.levyFee = allTrip.levyFee
                                            }
                                            if (allTrip.tollFee != null) {
                                                trip.tollFee = allTrip.tollFee
                                            }
                                            if (allTrip.baseFare != null) {
                                                trip.baseFare = allTrip.baseFare
                                            }
                                            if (allTrip.operatorDiscount != null) {
                                                trip.operatorDiscount = allTrip.operatorDiscount
                                            }
                                            if (allTrip.otherDiscount != null) {
                                                trip.otherDiscount = allTrip.otherDiscount
                                            }
                                            if (allTrip.tripType != null) {
                                                trip.tripType = allTrip.tripType
                                            }
                                            if (allTrip.serviceName != null) {
                                                trip.serviceName = allTrip.serviceName
                                            }
                                            if (allTrip.expand_faqs != null && allTrip.expand_faqs.length > 0) {
                                                trip.setExpand_faqs(allTrip.expand_faqs)
                                            }
                                            if (allTrip.ttdDharshanTktDownload != null && allTrip.ttdDharshanTktDownload.length > 0) {
                                                trip.setTtdDharshanTktDownload(allTrip.ttdDharshanTktDownload)
                                            }
                                            if (allTrip.getAssuredCancelAmount() != null && allTrip.getAssuredCancelAmount().length > 0) {
                                                trip.setAssuredCancelAmount(allTrip.getAssuredCancelAmount())
                                            }
                                            if (allTrip.expand_passenger_details != null && allTrip.expand_passenger_details.length > 0) {
                                                trip.setExpand_passenger_details(allTrip.expand_passenger_details)
                                            }
                                            if (allTrip.expand_fares != null && allTrip.expand_fares.length > 0) {
                                                trip.setExpand_fares(allTrip.expand_fares)
                                            }
                                            if (allTrip.rescheduleEnabled != null && allTrip.rescheduleEnabled.length > 0) {
                                                trip.rescheduleEnabled = allTrip.rescheduleEnabled
                                            }
                                            // Failed page trips follow the snapshot rows.
                                            displayedTrips?.add(trip)
                                            // Fare, payment source and refund option rows are
                                            // replaced for bookType "1" failures.
                                            if (allTrip.bookType != null && allTrip.bookType
                                                    .equals("1", ignoreCase = true)
                                            ) {
                                                saveFareDetails(allTrip)
                                                saveFarePaymentSources(allTrip)
                                                saveRefundStatuses(allTrip)
                                            }
                                            saveTtdSlotInfo(
                                                allTrip.ttdDharshanSlotInfo,
                                                allTrip.ticketNo,
                                                allTrip.order_id
                                            )
                                            saveCancellationPolicy(allTrip)
                                            saveNonRefundDareDetails(allTrip)
                                            saveNonRefundCancelDetails(allTrip)
                                            saveTripPassengers(allTrip)
                                        }
                                    }
                                }
                            }
                        }
                        // Copies are written back only while a user is stored in preferences.
                        if (user != null) {
                            // Copy every displayed trip as a logged-in record and store them in one transaction
                            val savedTrips = ArrayList<ABTrip>()
                            // Each displayed trip, snapshot rows included, is copied into a fresh
                            // ABTrip instead of being saved directly, so rows read from storage
                            // are written again as new records.
                            for (i in displayedTrips?.indices!!) {
                                val trip = ABTrip()
                                trip.history_id = displayedTrips?.get(i)?.history_id
                                trip.type = displayedTrips?.get(i)?.type
                                trip.boardingPlace = displayedTrips?.get(i)?.boardingPlace
                                trip.droppingPlace = displayedTrips?.get(i)?.droppingPlace
                                trip.operatorPnr = displayedTrips?.get(i)?.operatorPnr
                                // Coordinates are copied only when non-empty, as in the response
                                // mapping.
                                if (displayedTrips?.get(i)?.getBpLatLong() != null && displayedTrips?.get(i)?.getBpLatLong()!!.length != 0) {
                                    trip.setBpLatLong(displayedTrips?.get(i)?.getBpLatLong())
                                }
                                if (displayedTrips?.get(i)?.getDpLatLong() != null && displayedTrips?.get(i)?.getDpLatLong()!!.length != 0) {
                                    trip.setDpLatLong(displayedTrips?.get(i)?.getDpLatLong())
                                }
                                trip.boardingTime = displayedTrips?.get(i)?.boardingTime
                                trip.isFeedbackSubmitted = displayedTrips?.get(i)?.isFeedbackSubmitted
                                trip.bookType = displayedTrips?.get(i)?.bookType
                                // The feedback link, rating and edit flag are copied only when
                                // present.
                                if (displayedTrips?.get(i)?.feedbackUrl != null) {
                                    trip.feedbackUrl = displayedTrips?.get(i)?.feedbackUrl
                                }
                                if (displayedTrips?.get(i)?.getOverallRating() != null) {
                                    trip.setOverallRating(displayedTrips?.get(i)?.getOverallRating())
                                }
                                if (displayedTrips?.get(i)?.enableEdit != null) {
                                    trip.enableEdit = displayedTrips?.get(i)?.enableEdit
                                }
                                trip.rating_ids = displayedTrips?.get(i)?.rating_ids
                                trip.order_id = displayedTrips?.get(i)?.order_id
                                trip.bookingInstanceTime = displayedTrips?.get(i)?.bookingInstanceTime
                                trip.paymentRefId = displayedTrips?.get(i)?.paymentRefId
                                trip.busType = displayedTrips?.get(i)?.busType
                                trip.destination = displayedTrips?.get(i)?.destination
                                trip.destinationId = displayedTrips?.get(i)?.destinationId
                                trip.journeyDate = displayedTrips?.get(i)?.journeyDate
                                trip.landmark = displayedTrips?.get(i)?.landmark
                                trip.droppingLandmark = displayedTrips?.get(i)?.droppingLandmark
                                trip.name = displayedTrips?.get(i)?.name
                                trip.operatorName = displayedTrips?.get(i)?.operatorName
                                trip.phone_number = displayedTrips?.get(i)?.phone_number
                                trip.source = displayedTrips?.get(i)?.source
                                trip.sourceId = displayedTrips?.get(i)?.sourceId
                                trip.selectedSeats = displayedTrips?.get(i)?.selectedSeats
                                trip.startTime = displayedTrips?.get(i)?.startTime
                                trip.ticketNo = displayedTrips?.get(i)?.ticketNo
                                trip.pgStatusId = displayedTrips?.get(i)?.pgStatusId
                                trip.bookingStatusId = displayedTrips?.get(i)?.bookingStatusId
                                trip.refreshMsg = displayedTrips?.get(i)?.refreshMsg
                                trip.failedBookingMsg = displayedTrips?.get(i)?.failedBookingMsg
                                trip.refundStatus = displayedTrips?.get(i)?.refundStatus
                                trip.refundMsg = displayedTrips?.get(i)?.refundMsg
                                trip.setRefundInfo(displayedTrips?.get(i)?.refundInfo)
                                trip.refundDate = displayedTrips?.get(i)?.refundDate
                                trip.paymentStatus = displayedTrips?.get(i)?.paymentStatus
                                trip.trackId = displayedTrips?.get(i)?.trackId
                                trip.pgRefId = displayedTrips?.get(i)?.pgRefId
                                trip.totalAmount = displayedTrips?.get(i)?.totalAmount
                                trip.serviceTaxAmount = displayedTrips?.get(i)?.serviceTaxAmount
                                if (displayedTrips?.get(i)?.fcAssuredSavedMsg != null) {
                                    trip.fcAssuredSavedMsg = displayedTrips?.get(i)?.fcAssuredSavedMsg
                                }
                                // Of the fields copyTripDetails fills, only the city names,
                                // location mode and route figures are carried into the stored
                                // copy; api_id and the other hire-bus fields stay on the in-memory
                                // trip.
                                trip.sourceCityName = displayedTrips?.get(i)?.sourceCityName
                                trip.destinationCityName = displayedTrips?.get(i)?.destinationCityName
                                trip.locationMode = displayedTrips?.get(i)?.locationMode
                                trip.overallDurationWithoutGarage = displayedTrips?.get(i)?.overallDurationWithoutGarage
                                trip.overallDistanceWithoutGarage = displayedTrips?.get(i)?.overallDistanceWithoutGarage
                                trip.sourceToGarageDuration = displayedTrips?.get(i)?.sourceToGarageDuration
                                trip.sourceToGarageDistance = displayedTrips?.get(i)?.sourceToGarageDistance
                                trip.destinationToGarageDuration = displayedTrips?.get(i)?.destinationToGarageDuration
                                trip.destinationToGarageDistance = displayedTrips?.get(i)?.destinationToGarageDistance
                                trip.sourceToDestinationDuration = displayedTrips?.get(i)?.sourceToDestinationDuration
                                trip.sourceToDestinationDistance = displayedTrips?.get(i)?.sourceToDestinationDistance
                                trip.destinationToSourceDuration = displayedTrips?.get(i)?.destinationToSourceDuration
                                trip.destinationToSourceDistance = displayedTrips?.get(i)?.destinationToSourceDistance
                                trip.totalTravelDistance = displayedTrips?.get(i)?.totalTravelDistance
                                trip.totalTravelTime = displayedTrips?.get(i)?.totalTravelTime
                                // cancelledTime is copied even when null, unlike the guarded
                                // fields around it.
                                trip.setCancelledTime(displayedTrips?.get(i)?.cancelledTime)
                                trip.insuranceAmt = displayedTrips?.get(i)?.insuranceAmt
                                trip.discountAmt = displayedTrips?.get(i)?.discountAmt
                                trip.abhicash = displayedTrips?.get(i)?.abhicash
                                trip.reportingTime = displayedTrips?.get(i)?.reportingTime
                                trip.trackBusURL = displayedTrips?.get(i)?.trackBusURL
                                trip.vehicleNumber = displayedTrips?.get(i)?.vehicleNumber
                                if (displayedTrips?.get(i)?.getDriverContactDetails() != null) {
                                    trip.setDriverContactDetails(displayedTrips?.get(i)?.getDriverContactDetails())
                                }
                                trip.setServiceNumber(displayedTrips?.get(i)?.getServiceNumber())
                                trip.setBoardingDateTime(displayedTrips?.get(i)?.getBoardingDateTime())
                                trip.setDroppingDateTime(displayedTrips?.get(i)?.getDroppingDateTime())
                                // Every stored copy carries the logged-in flag "1".
                                trip.setIsLoggedIn("1")
                                trip.reportingTimeTwfFormat =
                                    displayedTrips?.get(i)?.reportingTimeTwfFormat
                                trip.boardingTimeTwfFormat =
                                    displayedTrips?.get(i)?.boardingTimeTwfFormat
                                trip.startTimeTwfFormat = displayedTrips?.get(i)?.startTimeTwfFormat
                                trip.amountPaidSubText = displayedTrips?.get(i)?.amountPaidSubText
                                trip.returnAmount = displayedTrips?.get(i)?.returnAmount
                                trip.refundSubTitle = displayedTrips?.get(i)?.refundSubTitle
                                // Fare breakdown values, tripType and serviceName are copied only
                                // when present.
                                if (displayedTrips?.get(i)?.serviceCharge != null) {
                                    trip.serviceCharge = displayedTrips?.get(i)?.serviceCharge
                                }
                                if (displayedTrips?.get(i)?.nonRefundableAmount != null) {
                                    trip.nonRefundableAmount =
                                        displayedTrips?.get(i)?.nonRefundableAmount
                                }
                                if (displayedTrips?.get(i)?.cancelChargeAmount != null) {
                                    trip.cancelChargeAmount =
                                        displayedTrips?.get(i)?.cancelChargeAmount
                                }
                                if (displayedTrips?.get(i)?.waivedOffText != null) {
                                    trip.waivedOffText = displayedTrips?.get(i)?.waivedOffText
                                }
                                if (displayedTrips?.get(i)?.serviceFee != null) {
                                    trip.serviceFee = displayedTrips?.get(i)?.serviceFee
                                }
                                if (displayedTrips?.get(i)?.levyFee != null) {
                                    trip.levyFee = displayedTrips?.get(i)?.levyFee
                                }
                                if (displayedTrips?.get(i)?.tollFee != null) {
                                    trip.tollFee = displayedTrips?.get(i)?.tollFee
                                }
                                if (displayedTrips?.get(i)?.baseFare != null) {
                                    trip.baseFare = displayedTrips?.get(i)?.baseFare
                                }
                                if (displayedTrips?.get(i)?.operatorDiscount != null) {
                                    trip.operatorDiscount = displayedTrips?.get(i)?.operatorDiscount
                                }
                                if (displayedTrips?.get(i)?.otherDiscount != null) {
                                    trip.otherDiscount = displayedTrips?.get(i)?.otherDiscount
                                }
                                if (displayedTrips?.get(i)?.tripType != null) {
                                    trip.tripType = displayedTrips?.get(i)?.tripType
                                }
                                if (displayedTrips?.get(i)?.serviceName != null) {
                                    trip.serviceName = displayedTrips?.get(i)?.serviceName
                                }
                                // Here the expand fields and the assured cancel amount are copied
                                // whenever non-null, even if empty; the TTD ticket download still
                                // needs non-empty text.
                                if (displayedTrips?.get(i)?.expand_faqs != null) {
                                    trip.setExpand_faqs(displayedTrips?.get(i)?.expand_faqs)
                                }
                                if (displayedTrips?.get(i)?.ttdDharshanTktDownload != null) {
                                    if (displayedTrips?.get(i)
                                            ?.ttdDharshanTktDownload!!.length > 0
                                    ) {
                                        trip.setTtdDharshanTktDownload(displayedTrips?.get(i)?.ttdDharshanTktDownload!!)
                                    }
                                }
                                if (displayedTrips?.get(i)?.getAssuredCancelAmount() != null) {
                                    trip.setAssuredCancelAmount(displayedTrips?.get(i)?.getAssuredCancelAmount())
                                }
                                if (displayedTrips?.get(i)?.expand_fares != null) {
                                    trip.setExpand_fares(displayedTrips?.get(i)?.expand_fares)
                                }
                                if (displayedTrips?.get(i)?.expand_passenger_details != null) {
                                    trip.setExpand_passenger_details(displayedTrips?.get(i)?.expand_passenger_details)
                                }
                                if (displayedTrips?.get(i)?.rescheduleEnabled != null) {
                                    trip.rescheduleEnabled = displayedTrips?.get(i)?.rescheduleEnabled
                                }
                                savedTrips.add(trip)
                            }
                            // All copies are written in one transaction.
                            SugarRecord.saveInTx(savedTrips)
                        }
                    } catch (e: Exception) {
                        // Anything thrown while deleting, mapping or copying is printed, and
                        // categorizeTrips below still runs on the rows stored at that point.
                        e.printStackTrace()
                    }
                    // Every Success response ends by publishing the stored rows, whatever mode or
                    // tab was handled.
                    categorizeTrips()
                } else {
                    // Non-success: the upcoming tab only posts its canLoadMore text to
                    // messageLiveData, while past, cancelled and failed store the text and post it
                    // to their own LiveData. Mode is not checked here.
                    if (bookType.equals(mContext.resources.getString(R.string.upcoming), ignoreCase = true)) {
                        if (response.canLoadMore != null) {
                            messageLiveData.postValue(response.canLoadMore)
                        }
                    } else if (bookType.equals(mContext.resources.getString(R.string.past), ignoreCase = true)) {
                        if (response.canLoadMore != null) {
                            pastCanLoadMore = response.canLoadMore
                            pastLoadMoreLiveData.postValue(response.canLoadMore)
                        }
                    } else if (bookType.equals(mContext.resources.getString(R.string.cancelled), ignoreCase = true)) {
                        if (response.canLoadMore != null) {
                            cancelledCanLoadMore = response.canLoadMore
                            cancelledLoadMoreLiveData.postValue(response.canLoadMore)
                        }
                    } else if (bookType.equals(mContext.resources.getString(R.string.failed), ignoreCase = true)) {
                        if (response.canLoadMore != null) {
                            canLoadMore = response.canLoadMore
                            canLoadMoreLiveData.postValue(response.canLoadMore)
                        }
                    }
                    // Stored rows of any login state are published when present. With none, the
                    // alert appears only on a first load and uses the server message when there is
                    // one.
                    if (SugarRecord.count<ABTrip>(ABTrip::class.java) > 0) {
                        categorizeTrips()
                    } else if (currentMode == null) {
                        alertLiveData.postValue(
                            Pair<String, String>(
                                "Trips",
                                if (response.message != null) response.message else mContext.resources.getString(
                                    R.string.something_went_wrong
                                )
                            )
                        )
                    }
                }
            } else {
                // Null response: stored rows are categorized if any exist; otherwise a generic
                // alert is posted whatever the mode.
                if (SugarRecord.count<ABTrip>(ABTrip::class.java) > 0) {
                    categorizeTrips()
                } else {
                    alertLiveData.postValue(
                        Pair<String, String>(
                            "Trips",
                            mContext.resources.getString(R.string.something_went_wrong)
                        )
                    )
                }
            }
        }
    }

    /**
     * Fills the hire-bus fields of orgTrip from tripDetail and saves the detail's fare info,
     * onward and return waypoints and conditions as logged-in rows keyed by its ticket number. A
     * null detail changes nothing. The body sits in one try block, so an exception keeps the
     * fields and rows already written and skips the rest. Rows are saved one at a time, and
     * nothing is deleted here; these tables are emptied only by the first-load cleanup in
     * persistResponse.
     */
    private fun copyTripDetails(orgTrip: ABTrip, tripDetail: ABTripDetail?) {
        try {
            if (null != tripDetail) {
                // City names, location mode, operator title and route figures are copied only when
                // present, so a missing value keeps what orgTrip already had; the operator title
                // overrides the operatorName the caller set.
                if (null != tripDetail.sourceCityName) {
                    orgTrip.sourceCityName = tripDetail.sourceCityName
                }
                if (null != tripDetail.destinationCityName) {
                    orgTrip.destinationCityName = tripDetail.destinationCityName
                }
                if (null != tripDetail.locationMode) {
                    orgTrip.locationMode = tripDetail.locationMode
                }
                if (null != tripDetail.operator_title) {
                    orgTrip.operatorName = tripDetail.operator_title
                }
                // Each route figure is checked on its own, so a partial routeDetails updates only
                // the values it carries.
                if (null != tripDetail.routeDetails) {
                    if (null != tripDetail.routeDetails.overallDurationWithoutGarage) {
                        orgTrip.overallDurationWithoutGarage =
                            tripDetail.routeDetails.overallDurationWithoutGarage
                    }
                    if (null != tripDetail.routeDetails.overallDistanceWithoutGarage) {
                        orgTrip.overallDistanceWithoutGarage =
                            tripDetail.routeDetails.overallDistanceWithoutGarage
                    }
                    if (null != tripDetail.routeDetails.sourceToGarageDuration) {
                        orgTrip.sourceToGarageDuration =
                            tripDetail.routeDetails.sourceToGarageDuration
                    }
                    if (null != tripDetail.routeDetails.sourceToGarageDistance) {
                        orgTrip.sourceToGarageDistance =
                            tripDetail.routeDetails.sourceToGarageDistance
                    }
                    if (null != tripDetail.routeDetails.destinationToGarageDuration) {
                        orgTrip.destinationToGarageDuration =
                            tripDetail.routeDetails.destinationToGarageDuration
                    }
                    if (null != tripDetail.routeDetails.destinationToGarageDistance) {
                        orgTrip.destinationToGarageDistance =
                            tripDetail.routeDetails.destinationToGarageDistance
                    }
                    if (null != tripDetail.routeDetails.sourceToDestinationDuration) {
                        orgTrip.sourceToDestinationDuration =
                            tripDetail.routeDetails.sourceToDestinationDuration
                    }
                    if (null != tripDetail.routeDetails.sourceToDestinationDistance) {
                        orgTrip.sourceToDestinationDistance =
                            tripDetail.routeDetails.sourceToDestinationDistance
                    }
                    if (null != tripDetail.routeDetails.destinationToSourceDuration) {
                        orgTrip.destinationToSourceDuration =
                            tripDetail.routeDetails.destinationToSourceDuration
                    }
                    if (null != tripDetail.routeDetails.destinationToSourceDistance) {
                        orgTrip.destinationToSourceDistance =
                            tripDetail.routeDetails.destinationToSourceDistance
                    }
                    // The route's overalDistance and overallDuration are stored as
                    // totalTravelDistance and totalTravelTime.
                    if (null != tripDetail.routeDetails.overalDistance) {
                        orgTrip.totalTravelDistance = tripDetail.routeDetails.overalDistance
                    }
                    if (null != tripDetail.routeDetails.overallDuration) {
                        orgTrip.totalTravelTime = tripDetail.routeDetails.overallDuration
                    }

                }
                // From here on every string field falls back to "" when the detail has null, so
                // none of these fields are left null by this method.
                if (null != tripDetail.api_id) {
                    orgTrip.api_id = tripDetail.api_id
                } else {
                    orgTrip.api_id = ""
                }
                if (null != tripDetail.email) {
                    orgTrip.email = tripDetail.email
                } else {
                    orgTrip.email = ""
                }
                if (null != tripDetail.depot_id) {
                    orgTrip.depot_id = tripDetail.depot_id
                } else {
                    orgTrip.depot_id = ""
                }
                if (null != tripDetail.route_id) {
                    orgTrip.route_id = tripDetail.route_id
                } else {
                    orgTrip.route_id = ""
                }
                if (null != tripDetail.stock_no) {
                    orgTrip.stock_no = tripDetail.stock_no
                } else {
                    orgTrip.stock_no = ""
                }
                if (null != tripDetail.file_path) {
                    orgTrip.file_path = tripDetail.file_path
                } else {
                    orgTrip.file_path = ""
                }
                if (null != tripDetail.hire_name) {
                    orgTrip.hire_name = tripDetail.hire_name
                } else {
                    orgTrip.hire_name = ""
                }
                if (null != tripDetail.ob_ref_id) {
                    orgTrip.ob_ref_id = tripDetail.ob_ref_id
                } else {
                    orgTrip.ob_ref_id = ""
                }
                if (null != tripDetail.seat_type) {
                    orgTrip.seat_type = tripDetail.seat_type
                } else {
                    orgTrip.seat_type = ""
                }
                if (null != tripDetail.srt_price) {
                    orgTrip.srt_price = tripDetail.srt_price
                } else {
                    orgTrip.srt_price = ""
                }
                if (null != tripDetail.class_type) {
                    orgTrip.class_type = tripDetail.class_type
                } else {
                    orgTrip.class_type = ""
                }
                if (null != tripDetail.basic_fare) {
                    orgTrip.basic_fare = tripDetail.basic_fare
                } else {
                    orgTrip.basic_fare = ""
                }
                if (null != tripDetail.contact_no) {
                    orgTrip.contact_no = tripDetail.contact_no
                } else {
                    orgTrip.contact_no = ""
                }
                if (null != tripDetail.created_by) {
                    orgTrip.created_by = tripDetail.created_by
                } else {
                    orgTrip.created_by = ""
                }
                if (null != tripDetail.round_trip) {
                    orgTrip.round_trip = tripDetail.round_trip
                } else {
                    orgTrip.round_trip = ""
                }
                if (null != tripDetail.uid_number) {
                    orgTrip.uid_number = tripDetail.uid_number
                } else {
                    orgTrip.uid_number = ""
                }
                if (null != tripDetail.booked_date) {
                    orgTrip.booked_date = tripDetail.booked_date
                } else {
                    orgTrip.booked_date = ""
                }
                if (null != tripDetail.garage_name) {
                    orgTrip.garage_name = tripDetail.garage_name
                } else {
                    orgTrip.garage_name = ""
                }
                if (null != tripDetail.levies_fare) {
                    orgTrip.levies_fare = tripDetail.levies_fare
                } else {
                    orgTrip.levies_fare = ""
                }
                if (null != tripDetail.operator_id) {
                    orgTrip.operator_id = tripDetail.operator_id
                } else {
                    orgTrip.operator_id = ""
                }
                if (null != tripDetail.ticket_type) {
                    orgTrip.ticket_type = tripDetail.ticket_type
                } else {
                    orgTrip.ticket_type = ""
                }
                if (null != tripDetail.tolls_price) {
                    orgTrip.tolls_price = tripDetail.tolls_price
                } else {
                    orgTrip.tolls_price = ""
                }
                if (null != tripDetail.to_place_id) {
                    orgTrip.to_place_id = tripDetail.to_place_id
                } else {
                    orgTrip.to_place_id = ""
                }
                if (null != tripDetail.travel_time) {
                    orgTrip.travel_time = tripDetail.travel_time
                } else {
                    orgTrip.travel_time = ""
                }
                if (null != tripDetail.booking_type) {
                    orgTrip.booking_type = tripDetail.booking_type
                } else {
                    orgTrip.booking_type = ""
                }
                if (null != tripDetail.bus_capacity) {
                    orgTrip.bus_capacity = tripDetail.bus_capacity
                } else {
                    orgTrip.bus_capacity = ""
                }
                if (null != tripDetail.created_date) {
                    orgTrip.created_date = tripDetail.created_date
                } else {
                    orgTrip.created_date = ""
                }
                if (null != tripDetail.journey_type) {
                    orgTrip.journey_type = tripDetail.journey_type
                } else {
                    orgTrip.journey_type = ""
                }
                if (null != tripDetail.order_ref_no) {
                    orgTrip.order_ref_no = tripDetail.order_ref_no
                } else {
                    orgTrip.order_ref_no = ""
                }
                if (null != tripDetail.package_type) {
                    orgTrip.package_type = tripDetail.package_type
                } else {
                    orgTrip.package_type = ""
                }
                if (null != tripDetail.bkg_bus_count) {
                    orgTrip.bkg_bus_count = tripDetail.bkg_bus_count
                } else {
                    orgTrip.bkg_bus_count = ""
                }
                if (null != tripDetail.concession_id) {
                    orgTrip.concession_id = tripDetail.concession_id
                } else {
                    orgTrip.concession_id = ""
                }
                if (null != tripDetail.drop_location) {
                    orgTrip.drop_location = tripDetail.drop_location
                } else {
                    orgTrip.drop_location = ""
                }
                if (null != tripDetail.from_place_id) {
                    orgTrip.from_place_id = tripDetail.from_place_id
                } else {
                    orgTrip.from_place_id = ""
                }
                if (null != tripDetail.passenger_age) {
                    orgTrip.passenger_age = tripDetail.passenger_age
                } else {
                    orgTrip.passenger_age = ""
                }
                if (null != tripDetail.redeem_amount) {
                    orgTrip.redeem_amount = tripDetail.redeem_amount
                } else {
                    orgTrip.redeem_amount = ""
                }
                if (null != tripDetail.to_depot_time) {
                    orgTrip.to_depot_time = tripDetail.to_depot_time
                } else {
                    orgTrip.to_depot_time = ""
                }
                if (null != tripDetail.user_comments) {
                    orgTrip.user_comments = tripDetail.user_comments
                } else {
                    orgTrip.user_comments = ""
                }
                if (null != tripDetail.balance_amount) {
                    orgTrip.balance_amount = tripDetail.balance_amount
                } else {
                    orgTrip.balance_amount = ""
                }
                if (null != tripDetail.booking_ref_no) {
                    orgTrip.booking_ref_no = tripDetail.booking_ref_no
                } else {
                    orgTrip.booking_ref_no = ""
                }
                if (null != tripDetail.online_user_id) {
                    orgTrip.online_user_id = tripDetail.online_user_id
                } else {
                    orgTrip.online_user_id = ""
                }
                if (null != tripDetail.ref_booking_id) {
                    orgTrip.ref_booking_id = tripDetail.ref_booking_id
                } else {
                    orgTrip.ref_booking_id = ""
                }
                if (null != tripDetail.bank_txn_amount) {
                    orgTrip.bank_txn_amount = tripDetail.bank_txn_amount
                } else {
                    orgTrip.bank_txn_amount = ""
                }
                if (null != tripDetail.concession_fare) {
                    orgTrip.concession_fare = tripDetail.concession_fare
                } else {
                    orgTrip.concession_fare = ""
                }
                if (null != tripDetail.from_depot_time) {
                    orgTrip.from_depot_time = tripDetail.from_depot_time
                } else {
                    orgTrip.from_depot_time = ""
                }
                if (null != tripDetail.mode_of_payment) {
                    orgTrip.mode_of_payment = tripDetail.mode_of_payment
                } else {
                    orgTrip.mode_of_payment = ""
                }
                if (null != tripDetail.pickup_location) {
                    orgTrip.pickup_location = tripDetail.pickup_location
                } else {
                    orgTrip.pickup_location = ""
                }
                if (null != tripDetail.service_type_id) {
                    orgTrip.service_type_id = tripDetail.service_type_id
                } else {
                    orgTrip.service_type_id = ""
                }
                if (null != tripDetail.source_distance) {
                    orgTrip.source_distance = tripDetail.source_distance
                } else {
                    orgTrip.source_distance = ""
                }
                if (null != tripDetail.source_duration) {
                    orgTrip.source_duration = tripDetail.source_duration
                } else {
                    orgTrip.source_duration = ""
                }
                if (null != tripDetail.travel_distance) {
                    orgTrip.travel_distance = tripDetail.travel_distance
                } else {
                    orgTrip.travel_distance = ""
                }
                if (null != tripDetail.jrny_enddate_time) {
                    orgTrip.jrny_enddate_time = tripDetail.jrny_enddate_time
                } else {
                    orgTrip.jrny_enddate_time = ""
                }
                if (null != tripDetail.passenger_address) {
                    orgTrip.passenger_address = tripDetail.passenger_address
                } else {
                    orgTrip.passenger_address = ""
                }
                if (null != tripDetail.primary_pass_name) {
                    orgTrip.primary_pass_name = tripDetail.primary_pass_name
                } else {
                    orgTrip.primary_pass_name = ""
                }
                if (null != tripDetail.to_depot_distance) {
                    orgTrip.to_depot_distance = tripDetail.to_depot_distance
                } else {
                    orgTrip.to_depot_distance = ""
                }
                if (null != tripDetail.from_depot_distance) {
                    orgTrip.from_depot_distance = tripDetail.from_depot_distance
                } else {
                    orgTrip.from_depot_distance = ""
                }
                if (null != tripDetail.jrny_startdate_time) {
                    orgTrip.jrny_startdate_time = tripDetail.jrny_startdate_time
                } else {
                    orgTrip.jrny_startdate_time = ""
                }
                if (null != tripDetail.caution_deposit_fare) {
                    orgTrip.caution_deposit_fare = tripDetail.caution_deposit_fare
                } else {
                    orgTrip.caution_deposit_fare = ""
                }
                if (null != tripDetail.destination_distance) {
                    orgTrip.destination_distance = tripDetail.destination_distance
                } else {
                    orgTrip.destination_distance = ""
                }
                if (null != tripDetail.destination_duration) {
                    orgTrip.destination_duration = tripDetail.destination_duration
                } else {
                    orgTrip.destination_duration = ""
                }
                // Start and end dates and times follow the same "" fallback.
                if (null != tripDetail.startDate) {
                    orgTrip.startDate = tripDetail.startDate
                } else {
                    orgTrip.startDate = ""
                }
                if (null != tripDetail.endDate) {
                    orgTrip.endDate = tripDetail.endDate
                } else {
                    orgTrip.endDate = ""
                }
                if (null != tripDetail.endTime) {
                    orgTrip.endTime = tripDetail.endTime
                } else {
                    orgTrip.endTime = ""
                }
                if (null != tripDetail.endTimeTwfFormat) {
                    orgTrip.endTimeTwfFormat = tripDetail.endTimeTwfFormat
                } else {
                    orgTrip.endTimeTwfFormat = ""
                }
                // One ABHireBusFareInfoResponse row per fare entry, each tagged with the detail's
                // ticket number and login flag "1".
                if (null != tripDetail.fare_info) {
                    for (fareInfo in tripDetail.fare_info) {
                        val fareInfoToSave = ABHireBusFareInfoResponse()
                        fareInfoToSave.setFareType(fareInfo.fareType)
                        fareInfoToSave.setFareValue(fareInfo.fareValue)
                        fareInfoToSave.setTicketNumber(tripDetail.ticketNo)
                        fareInfoToSave.setTitle(fareInfo.title)
                        fareInfoToSave.setIsLoggedIn("1")
                        fareInfoToSave.save()
                    }
                }
                // Onward and return waypoints share the ABHireOnWayPoints table and differ only in
                // the onward flag: onward points are saved with "0" and return points with "1",
                // each with its sequence and ticket number.
                if (null != tripDetail.onwardWayPoints) {
                    for (onwardWayPoints in tripDetail.onwardWayPoints) {
                        val abHireWayPointsToSave = ABHireOnWayPoints()
                        abHireWayPointsToSave.setLocality(onwardWayPoints.locality)
                        abHireWayPointsToSave.setLatitude(onwardWayPoints.latitude)
                        abHireWayPointsToSave.setLongitude(onwardWayPoints.longitude)
                        abHireWayPointsToSave.setSequence(onwardWayPoints.sequence)
                        abHireWayPointsToSave.setIsOnward("0")
                        abHireWayPointsToSave.setTicketNumber(tripDetail.ticketNo)
                        abHireWayPointsToSave.setIsLoggedIn("1")
                        abHireWayPointsToSave.save()
                    }
                }
                if (null != tripDetail.returnWayPoints) {
                    for (returnWayPoints in tripDetail.returnWayPoints) {
                        val abHireWayPointsToSave = ABHireOnWayPoints()
                        abHireWayPointsToSave.setLocality(returnWayPoints.locality)
                        abHireWayPointsToSave.setLatitude(returnWayPoints.latitude)
                        abHireWayPointsToSave.setLongitude(returnWayPoints.longitude)
                        abHireWayPointsToSave.setSequence(returnWayPoints.sequence)
                        abHireWayPointsToSave.setIsOnward("1")
                        abHireWayPointsToSave.setTicketNumber(tripDetail.ticketNo)
                        abHireWayPointsToSave.setIsLoggedIn("1")
                        abHireWayPointsToSave.save()
                    }
                }
                // Each hire-bus cancellation policy becomes an ABConditions row carrying its four
                // values, the ticket number and login flag "1".
                if (null != tripDetail.hireBusCancellationPolicies) {
                    for (hireBusCancellationPolicies in tripDetail.hireBusCancellationPolicies) {
                        val abConditionsToSave = ABConditions()
                        abConditionsToSave.setCc(hireBusCancellationPolicies.cc)
                        abConditionsToSave.setRp(hireBusCancellationPolicies.rp)
                        abConditionsToSave.setTi(hireBusCancellationPolicies.ti)
                        abConditionsToSave.setCon(hireBusCancellationPolicies.con)
                        abConditionsToSave.setTicketNumber(tripDetail.ticketNo)
                        abConditionsToSave.setIsLoggedIn("1")
                        abConditionsToSave.save()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Cancellation policy
    private fun saveCancellationPolicy(tripDetail: ABTripDetail) {
        // Saves the detail's cancellation policy object itself after setting on it the login flag,
        // ticket number, extra-charges text and a JSON copy of its conditions. The flag is "1"
        // only when a stored user has a mobile number, else "0". Nothing is deleted here, so
        // earlier policies stay until the first-load cleanup removes logged-in ones; a null policy
        // ends in an empty transaction.
        val abCancellationPolicyList = ArrayList<ABCancellationResponse>()
        if (null != tripDetail.cancelpolicy) {
            val newCancelPolicyObj = tripDetail.cancelpolicy
            if (null != preferences.getUser() && null != preferences.getUser().mobileNumber) {
                newCancelPolicyObj.setIsLoggedIn("1")
            } else {
                newCancelPolicyObj.setIsLoggedIn("0")
            }
            // Ticket number and extra-charges text are set only when present, keeping the policy's
            // own values otherwise.
            if (null != tripDetail.ticketNo) {
                newCancelPolicyObj.setTicketNo(tripDetail.ticketNo)
            }
            if (null != tripDetail.addtionalChargesText) {
                newCancelPolicyObj.setAddtionalChargesText(tripDetail.addtionalChargesText)
            }
            // Conditions become one JSON string through Gson only when the list is non-empty; a
            // null or empty list leaves conditionsString as it was.
            if (null != newCancelPolicyObj.getConditions() && newCancelPolicyObj.getConditions().size > 0) {
                newCancelPolicyObj.setConditionsString(Gson().toJson(newCancelPolicyObj.getConditions()))
            }
            abCancellationPolicyList.add(newCancelPolicyObj)
        }
        SugarRecord.saveInTx(abCancellationPolicyList)
    }

    //refund status
    private fun saveRefundStatus(
        statusObj: ABRefundStatusObj,
        ticketNo: String?,
        order_id: String?
    ) {
        // A fresh header row is built instead of saving statusObj, tagged with ticket, order id
        // and login status "1", and saved at once. Only non-null status, colour and
        // isFCAssuredOpted values are copied. Earlier header rows for the ticket are not removed.
        val newRefundStatus = ABRefundStatusObj()
        if (null != ticketNo) {
            newRefundStatus.ticketNo = ticketNo
        }
        if (null != order_id) {
            newRefundStatus.order_id = order_id
        }
        newRefundStatus.loginStatus = "1"
        if (null != statusObj.refundStatus) {
            newRefundStatus.refundStatus = statusObj.refundStatus
        }
        if (null != statusObj.refundStatusColor) {
            newRefundStatus.refundStatusColor = statusObj.refundStatusColor
        }
        if (null != statusObj.isFCAssuredOpted) {
            newRefundStatus.isFCAssuredOpted = statusObj.isFCAssuredOpted
        }
        newRefundStatus.save()


        // The steps from the response are saved as they are after tagging each one; null entries
        // are dropped and an empty steps list saves nothing.
        val statusArrList = ArrayList<ABRefundStatusArr>()
        if (null != statusObj.refundStatusArr) {
            val statusArr = statusObj.refundStatusArr
            if (statusArr!!.size > 0) {
                // Logged-in steps for this ticket are deleted before the new ones are saved, so a
                // repeated call does not duplicate them. Without a ticketNo nothing is deleted.
                if (null != ticketNo) {
                    SugarRecord.deleteAll(
                            ABRefundStatusArr::class.java,
                            "login_status = ? AND ticket_no = ?",
                            "1", ticketNo
                    )
                }
                for (statusToSave in statusObj.refundStatusArr!!) {
                    if (null != statusToSave) {
                        if (null != ticketNo) {
                            statusToSave.ticketNo = ticketNo
                        }
                        statusToSave.loginStatus = "1"
                        statusArrList.add(statusToSave)
                    }
                }
                SugarRecord.saveInTx(statusArrList)
            }
        }
    }

    /**
     * Copies a TTD slot into one ABTTDSlotInfoResponse row keyed by ticket and order id. A null
     * slot saves nothing. The login flag is "1" whenever any user is stored, without the
     * mobile-number check saveCancellationPolicy applies. Any exception is printed and the row is
     * not saved. Nothing here removes earlier rows; the callers that clear this table do so before
     * mapping.
     */
    private fun saveTtdSlotInfo(
        ttdDarshanSlotInfoObj: TTDDarshanSlotInfo?,
        ticketNo: String?,
        order_id: String?
    ) {
        if (null != ttdDarshanSlotInfoObj) {
            try {
                val ttdSlotInfoData = ABTTDSlotInfoResponse()
                ttdSlotInfoData.setUpRoute(ttdDarshanSlotInfoObj.upRoute)
                ttdSlotInfoData.setDownRoute(ttdDarshanSlotInfoObj.downRoute)
                ttdSlotInfoData.setNoOfLaddu(ttdDarshanSlotInfoObj.noOfLaddu)
                ttdSlotInfoData.setDarshanDate(ttdDarshanSlotInfoObj.darshanDate)
                ttdSlotInfoData.setTtdSlotName(ttdDarshanSlotInfoObj.ttdSlotName)
                ttdSlotInfoData.setTtdSlotTime(ttdDarshanSlotInfoObj.ttdSlotTime)
                ttdSlotInfoData.setDarshanAmount(ttdDarshanSlotInfoObj.darshanAmount)
                ttdSlotInfoData.setTtdSlotAddress(ttdDarshanSlotInfoObj.ttdSlotAddress)
                ttdSlotInfoData.setTmlUpDownCharges(ttdDarshanSlotInfoObj.tmlUpDownCharges)
                ttdSlotInfoData.setTmlUpValidityToDate(ttdDarshanSlotInfoObj.tmlUpValidityToDate)
                ttdSlotInfoData.setTsrtcServiceCharges(ttdDarshanSlotInfoObj.tsrtcServiceCharges)
                ttdSlotInfoData.setTmlDownValidityToDate(ttdDarshanSlotInfoObj.tmlDownValidityToDate)
                ttdSlotInfoData.setTmlUpValidityFromDate(ttdDarshanSlotInfoObj.tmlUpValidityFromDate)
                ttdSlotInfoData.setTmlDownValidityFromDate(ttdDarshanSlotInfoObj.tmlDownValidityFromDate)
                ttdSlotInfoData.setTtdDharshanTktDownload(ttdDarshanSlotInfoObj.ttdDharshanTktDownload)
                ttdSlotInfoData.setTtdBoardingPoint(ttdDarshanSlotInfoObj.ttdBoardingPoint)
                ttdSlotInfoData.setTtdDroppingPoint(ttdDarshanSlotInfoObj.ttdDroppingPoint)
                ttdSlotInfoData.setTtdBoardingTxt(ttdDarshanSlotInfoObj.ttdBoardingTxt)
                // Ticket and order id are set only when present.
                if (null != ticketNo) {
                    ttdSlotInfoData.setTicketNo(ticketNo)
                }
                if (null != order_id) {
                    ttdSlotInfoData.setOrder_id(order_id)
                }
                if (null != preferences.getUser()) {
                    ttdSlotInfoData.setIsLoggedIn("1")
                } else {
                    ttdSlotInfoData.setIsLoggedIn("0")
                }
                // Each of the three info blocks stores its title when present and its description
                // list joined with "$" into one string, so a list of "A" and "B" is stored as
                // "A$B"; an empty list stores nothing.
                if (null != ttdDarshanSlotInfoObj.getCheckList() && null != ttdDarshanSlotInfoObj.getCheckList().title) {
                    ttdSlotInfoData.setCheckListTitle(ttdDarshanSlotInfoObj.getCheckList().title)
                }
                if (null != ttdDarshanSlotInfoObj.getCheckList() && null != ttdDarshanSlotInfoObj.getCheckList().description && ttdDarshanSlotInfoObj.getCheckList().description.size > 0) {
                    ttdSlotInfoData.setCheckListDescription(
                            TextUtils.join("$", ttdDarshanSlotInfoObj.getCheckList().description)
                    )
                }
                if (null != ttdDarshanSlotInfoObj.getGuideLines() && null != ttdDarshanSlotInfoObj.getGuideLines().title) {
                    ttdSlotInfoData.setGuideLinesTitle(ttdDarshanSlotInfoObj.getGuideLines().title)
                }
                if (null != ttdDarshanSlotInfoObj.getGuideLines() && null != ttdDarshanSlotInfoObj.getGuideLines().description && ttdDarshanSlotInfoObj.getGuideLines().description.size > 0) {
                    ttdSlotInfoData.setGuideLinesDescription(
                            TextUtils.join("$", ttdDarshanSlotInfoObj.getGuideLines().description)
                    )
                }
                if (null != ttdDarshanSlotInfoObj.getThingsToRemember() && null != ttdDarshanSlotInfoObj.getThingsToRemember().title) {
                    ttdSlotInfoData.setThingsToRememberTitle(ttdDarshanSlotInfoObj.getThingsToRemember().title)
                }
                if (null != ttdDarshanSlotInfoObj.getThingsToRemember() && null != ttdDarshanSlotInfoObj.getThingsToRemember().description && ttdDarshanSlotInfoObj.getThingsToRemember().description.size > 0) {
                    ttdSlotInfoData.setThingsToRememberDescription(
                            TextUtils.join(
                                    "$",
                                    ttdDarshanSlotInfoObj.getThingsToRemember().description
                            )
                    )
                }
                ttdSlotInfoData.save()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Replaces the stored payment sources of one trip. The key is paymentRefId when non-empty,
     * else ticketNo; the delete and every saved row use it as ticket_no. With paymentRefId "P1"
     * and ticketNo "T1" rows are keyed "P1"; with an empty paymentRefId they are keyed "T1". When
     * both are missing nothing is deleted and rows keep their own ticketNo.
     */
    private fun saveFarePaymentSources(tripDetailList: ABTripDetail) {
        val farePaymentSourceList = ArrayList<FarePaymentSourcesResponse>()
        val saveLoginStatus = if (preferences.getUser() != null) "1" else "0"
        // The delete matches rows with the login_status this save writes, so a later save for the
        // same ticket replaces them.
        if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
            SugarRecord.deleteAll(
                FarePaymentSourcesResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.paymentRefId
            )
        } else if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                FarePaymentSourcesResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.ticketNo
            )
        }

        // Null entries are skipped; a null or empty list leaves the ticket with no payment sources
        // once the delete above has run.
        if (tripDetailList.farePaymentSources != null && tripDetailList.farePaymentSources.size > 0) {
            for (farePaymentSource in tripDetailList.farePaymentSources) {
                if (farePaymentSource == null)
                    continue
                if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                    if (tripDetailList.paymentRefId != null)
                        farePaymentSource.ticketNo = tripDetailList.paymentRefId
                } else {
                    if (tripDetailList.ticketNo != null)
                        farePaymentSource.ticketNo = tripDetailList.ticketNo
                }

                // The order id is copied onto each row when present; deleteFarePaymentSources
                // removes logged-in rows by that order id.
                if (tripDetailList.order_id != null)
                    farePaymentSource.order_id = tripDetailList.order_id
                if (farePaymentSource.amount != null)
                    farePaymentSource.amount = farePaymentSource.amount
                if (farePaymentSource.title != null)
                    farePaymentSource.title = farePaymentSource.title
                if (farePaymentSource.type != null)
                    farePaymentSource.type = farePaymentSource.type
                if (farePaymentSource.fareType != null)
                    farePaymentSource.fareType = farePaymentSource.fareType
                if (farePaymentSource.pgMode != null)
                    farePaymentSource.pgMode = farePaymentSource.pgMode

                // loginStatus follows whether a user is present in preferences at save time. The
                // delete above uses the same value, so these rows are replaced on refresh.
                farePaymentSource.loginStatus = saveLoginStatus

                farePaymentSourceList.add(farePaymentSource)
            }
        }
        // An empty list results in a transaction that writes nothing.
        SugarRecord.saveInTx(farePaymentSourceList)
    }

    /**
     * Applies the replace-by-key pattern of saveFarePaymentSources to the fare breakdown, stored
     * as ABFareInfoResponse rows; isInclusiveFare is among the values carried over.
     */
    private fun saveFareDetails(tripDetailList: ABTripDetail) {
        val aBFareInfoResponses = ArrayList<ABFareInfoResponse>()
        val saveLoginStatus = if (preferences.getUser() != null) "1" else "0"
        if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
            SugarRecord.deleteAll(
                ABFareInfoResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.paymentRefId
            )
        } else if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                ABFareInfoResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.ticketNo
            )
        }

        // Null fare entries are skipped, and each kept row gets the ticket key, order id and the
        // same login status the delete used.
        if (tripDetailList.fareDetails != null && tripDetailList.fareDetails.size > 0) {
            for (farePaymentSource in tripDetailList.fareDetails) {
                if (farePaymentSource == null)
                    continue
                if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                    if (tripDetailList.paymentRefId != null)
                        farePaymentSource.ticketNo = tripDetailList.paymentRefId
                } else {
                    if (tripDetailList.ticketNo != null)
                        farePaymentSource.ticketNo = tripDetailList.ticketNo
                }
                if (tripDetailList.order_id != null)
                    farePaymentSource.order_id = tripDetailList.order_id
                if (farePaymentSource.amount != null)
                    farePaymentSource.amount = farePaymentSource.amount
                if (farePaymentSource.title != null)
                    farePaymentSource.title = farePaymentSource.title
                if (farePaymentSource.type != null)
                    farePaymentSource.type = farePaymentSource.type
                if (farePaymentSource.fareType != null)
                    farePaymentSource.fareType = farePaymentSource.fareType
                if (farePaymentSource.isInclusiveFare != null)
                    farePaymentSource.isInclusiveFare = farePaymentSource.isInclusiveFare

                // As with payment sources, the delete on the next refresh uses the same status.
                farePaymentSource.loginStatus = saveLoginStatus

                aBFareInfoResponses.add(farePaymentSource)
            }
        }
        SugarRecord.saveInTx(aBFareInfoResponses)
    }

    /**
     * Replaces the non-refundable cancel rows of one ticket. Unlike the fare helpers, both the
     * delete and the saved rows always use login status "1", whether or not a user is stored.
     */
    private fun saveNonRefundCancelDetails(tripDetailList: ABTripDetail) {
        // The delete runs only when ticketNo is present.
        if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                ABNonRefundCancelResponse::class.java,
                "login_status = ? AND ticket_no = ?", "1", tripDetailList.ticketNo
            )
        }

        val aBNonRefundCancelResponses = ArrayList<ABNonRefundCancelResponse>()
        // Null entries are skipped; without a ticketNo, rows keep whatever ticket number they
        // carried and nothing was deleted first.
        if (tripDetailList.nonRefundFareCanceldetails != null && tripDetailList.nonRefundFareCanceldetails.size > 0) {
            for (nonRefundFareCanceldetail in tripDetailList.nonRefundFareCanceldetails) {
                if (nonRefundFareCanceldetail == null)
                    continue

                if (tripDetailList.ticketNo != null)
                    nonRefundFareCanceldetail.ticketNo = tripDetailList.ticketNo

                nonRefundFareCanceldetail.login_status = "1"

                aBNonRefundCancelResponses.add(nonRefundFareCanceldetail)
            }
        }
        SugarRecord.saveInTx(aBNonRefundCancelResponses)
    }

    /**
     * Same replace pattern for nonRefundFareDdetails, stored as ABNonRefundDareResponse rows; here
     * the flag is set through loginStatus rather than login_status.
     */
    private fun saveNonRefundDareDetails(tripDetailList: ABTripDetail) {
        if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                ABNonRefundDareResponse::class.java,
                "login_status = ? AND ticket_no = ?", "1", tripDetailList.ticketNo
            )
        }

        val aBNonRefundDareResponses = ArrayList<ABNonRefundDareResponse>()
        // Null entries are skipped and each row gets the ticket number when present.
        if (tripDetailList.nonRefundFareDdetails != null && tripDetailList.nonRefundFareDdetails.size > 0) {
            for (nonRefundFareDdetail in tripDetailList.nonRefundFareDdetails) {
                if (nonRefundFareDdetail == null)
                    continue

                if (tripDetailList.ticketNo != null)
                    nonRefundFareDdetail.ticketNo = tripDetailList.ticketNo

                nonRefundFareDdetail.loginStatus = "1"

                aBNonRefundDareResponses.add(nonRefundFareDdetail)
            }
        }
        SugarRecord.saveInTx(aBNonRefundDareResponses)
    }

    /**
     * Saves the passengers of one trip that are not yet stored. It reads passengerInfo, or
     * passengerDetails when passengerInfo is null or empty, maps each into a new TripPassengers
     * with "" for missing values, and saves the new ones in one transaction. Nothing is deleted,
     * so a passenger stored once keeps its first saved values on later syncs.
     */
    private fun saveTripPassengers(tripDetailList: ABTripDetail) {
        val tripPassengerList = ArrayList<TripPassengers>()
        var tripDetailPassenger: ArrayList<TripPassengers>? = ArrayList()

        if (tripDetailList.passengerInfo != null && tripDetailList.passengerInfo.size > 0) {
            tripDetailPassenger = tripDetailList.passengerInfo
        } else if (tripDetailList.passengerDetails != null && tripDetailList.passengerDetails.size > 0) {
            tripDetailPassenger = tripDetailList.passengerDetails
        }
        if (tripDetailPassenger == null)
            tripDetailPassenger = ArrayList<TripPassengers>()

        for (passengers in tripDetailPassenger) {
            currentPassenger = TripPassengers()
            // Each field of the mapped passenger is set to the source value or to "", so stored
            // passengers never carry null in these fields.
            if (passengers.age != null) {
                currentPassenger?.age = passengers.age
            } else
                currentPassenger?.age = ""
            if (passengers.idProof != null) {
                currentPassenger?.idProof = passengers.idProof
            } else {
                currentPassenger?.idProof = ""
            }
            if (passengers.idProofTypeName != null) {
                currentPassenger?.idProofTypeName = passengers.idProofTypeName
            } else
                currentPassenger?.idProofTypeName = ""

            if (passengers.genderType != null) {
                currentPassenger?.genderType = passengers.genderType
            } else
                currentPassenger?.genderType = ""

            if (passengers.passengerName != null) {
                currentPassenger?.passengerName = passengers.passengerName
            } else
                currentPassenger?.passengerName = ""

            if (passengers.seatNum != null) {
                currentPassenger?.seatNum = passengers.seatNum
            } else
                currentPassenger?.seatNum = ""

            if (passengers.seatStatus != null) {
                currentPassenger?.seatStatus = passengers.seatStatus
            } else
                currentPassenger?.seatStatus = ""

            if (passengers.idProof != null) {
                currentPassenger?.idProof = passengers.idProof
            } else
                currentPassenger?.idProof = ""

            if (passengers.idProofTypeName != null) {
                currentPassenger?.idProofTypeName = passengers.idProofTypeName
            } else
                currentPassenger?.idProofTypeName = ""

            // The ticket reference depends on bookType: "4" uses pnrNumber, or "" when missing;
            // any other bookType uses ticketNo, then a non-empty paymentRefId, and keeps the
            // default when both are missing.
            if (tripDetailList.bookType != null && tripDetailList.bookType
                    .equals("4", ignoreCase = true)
            ) {
                if (tripDetailList.pnrNumber != null) {
                    currentPassenger?.ticket = tripDetailList.pnrNumber
                } else
                    currentPassenger?.ticket = ""
            } else {
                if (tripDetailList.ticketNo != null) {
                    currentPassenger?.ticket = tripDetailList.ticketNo
                } else if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                    currentPassenger?.ticket = tripDetailList.paymentRefId
                }
            }

            if (passengers.trainPassengerAge != null) {
                currentPassenger?.trainPassengerAge = passengers.trainPassengerAge
            } else
                currentPassenger?.trainPassengerAge = ""
            if (passengers.name != null) {
                currentPassenger?.name = passengers.name
            } else
                currentPassenger?.name = ""
            if (passengers.gender != null) {
                currentPassenger?.gender = passengers.gender
            } else
                currentPassenger?.gender = ""
            // The trip's order id is stored on each passenger, or "" when the trip has none.
            if (tripDetailList.order_id != null) {
                currentPassenger?.order_id = tripDetailList.order_id
            } else
                currentPassenger?.order_id = ""
            if (passengers.detail_id != null) {
                currentPassenger?.detail_id = passengers.detail_id
            } else
                currentPassenger?.detail_id = ""
            if (passengers.serial_num != null) {
                currentPassenger?.serial_num = passengers.serial_num
            } else
                currentPassenger?.serial_num = ""
            if (passengers.idcard_flag != null) {
                currentPassenger?.idcard_flag = passengers.idcard_flag
            } else
                currentPassenger?.idcard_flag = ""
            if (passengers.nationality != null) {
                currentPassenger?.nationality = passengers.nationality
            } else
                currentPassenger?.nationality = ""
            if (passengers.berth_choice != null) {
                currentPassenger?.berth_choice = passengers.berth_choice
            } else
                currentPassenger?.berth_choice = ""
            if (passengers.bed_roll_choice != null) {
                currentPassenger?.bed_roll_choice = passengers.bed_roll_choice
            } else
                currentPassenger?.bed_roll_choice = ""
            if (passengers.child_berth_flag != null) {
                currentPassenger?.child_berth_flag = passengers.child_berth_flag
            } else
                currentPassenger?.child_berth_flag = ""
            if (passengers.consession_opted != null) {
                currentPassenger?.consession_opted = passengers.consession_opted
            } else
                currentPassenger?.consession_opted = ""
            if (passengers.forgo_consession_opted != null) {
                currentPassenger?.forgo_consession_opted = passengers.forgo_consession_opted
            } else
                currentPassenger?.forgo_consession_opted = ""
            if (passengers.status != null) {
                currentPassenger?.status = passengers.status
            } else
                currentPassenger?.status = ""
            if (passengers.net_fare != null) {
                currentPassenger?.net_fare = passengers.net_fare
            } else
                currentPassenger?.net_fare = ""
            if (passengers.booking_id != null) {
                currentPassenger?.booking_id = passengers.booking_id
            } else
                currentPassenger?.booking_id = ""
            if (passengers.psgnwlType != null) {
                currentPassenger?.psgnwlType = passengers.psgnwlType
            } else
                currentPassenger?.psgnwlType = ""
            if (passengers.booking_status != null) {
                currentPassenger?.booking_status = passengers.booking_status
            } else
                currentPassenger?.booking_status = ""
            if (passengers.current_status != null) {
                currentPassenger?.current_status = passengers.current_status
            } else
                currentPassenger?.current_status = ""
            if (passengers.insurance_used != null) {
                currentPassenger?.insurance_used = passengers.insurance_used
            } else
                currentPassenger?.insurance_used = ""
            if (passengers.booking_berth_no != null) {
                currentPassenger?.booking_berth_no = passengers.booking_berth_no
            } else
                currentPassenger?.booking_berth_no = ""
            if (passengers.current_berth_no != null) {
                currentPassenger?.current_berth_no = passengers.current_berth_no
            } else
                currentPassenger?.current_berth_no = ""
            if (passengers.booking_berth_code != null) {
                currentPassenger?.booking_berth_code = passengers.booking_berth_code
            } else
                currentPassenger?.booking_berth_code = ""
            if (passengers.current_berth_code != null) {
                currentPassenger?.current_berth_code = passengers.current_berth_code
            } else
                currentPassenger?.current_berth_code = ""
            if (passengers.current_berth_coach != null) {
                currentPassenger?.current_berth_coach = passengers.current_berth_coach
            } else
                currentPassenger?.current_berth_coach = ""
            if (passengers.booking_status_index != null) {
                currentPassenger?.booking_status_index = passengers.booking_status_index
            } else
                currentPassenger?.booking_status_index = ""
            if (passengers.current_status_index != null) {
                currentPassenger?.current_status_index = passengers.current_status_index
            } else
                currentPassenger?.current_status_index = ""
            if (passengers.current_berth_choice != null) {
                currentPassenger?.current_berth_choice = passengers.current_berth_choice
            } else
                currentPassenger?.current_berth_choice = ""
            if (passengers.booking_berth_coach_id != null) {
                currentPassenger?.booking_berth_coach_id = passengers.booking_berth_coach_id
            } else
                currentPassenger?.booking_berth_coach_id = ""
            if (passengers.order_no != null) {
                currentPassenger?.order_no = passengers.order_no
            } else
                currentPassenger?.order_no = ""

            // The lookup key prefers a non-empty paymentRefId over the ticket just set: with
            // paymentRefId "P1" the check looks for ticket "P1", and with an empty one it uses the
            // passenger's ticket.
            var seatNoBookingGroup = ""
            if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                seatNoBookingGroup = tripDetailList.paymentRefId
            } else
                seatNoBookingGroup = currentPassenger!!.ticket

            // Only passengers not yet stored for this ticket and seat are saved
            val findTicketPassengers = SugarRecord.find(
                TripPassengers::class.java, "ticket=? and seat_num=?",
                seatNoBookingGroup, currentPassenger?.seatNum
            ) as ArrayList<TripPassengers>;

            // The check queries stored rows, not the list being built, so two passengers with the
            // same seat in one call are both saved, while a later call finds them stored and saves
            // neither.
            if (findTicketPassengers.size == 0) {
                tripPassengerList.add(currentPassenger!!)
            }
        }
        SugarRecord.saveInTx(tripPassengerList)

    }

    private fun saveRefundStatuses(detail: ABTripDetail) {
        val refundList = ArrayList<RefundStatusResponse>()
        // Refund statuses saved earlier for this ticket with login status "1" are removed first,
        // so saving again replaces them instead of adding duplicates. This delete runs even when
        // refundOptions is empty; without a ticketNo nothing is deleted.
        if (detail.ticketNo != null) {
            SugarRecord.deleteAll(
                RefundStatusResponse::class.java,
                "LOGINSTATUS = ? AND ticket_no = ?",
                "1",
                detail.ticketNo
            )
        }
        // Null options are skipped; each kept option is tagged with the ticket number and login
        // status "1" before the single transaction below.
        val options = detail.refundOptions
        if (options != null && options.size > 0) {
            for (response in options) {
                if (response != null) {
                    if (detail.ticketNo != null) {
                        response.ticketNo = detail.ticketNo
                    }
                    response.login_status = "1"
                    refundList.add(response)
                }
            }
        }
        SugarRecord.saveInTx(refundList)
    }

    // Moves stored trips between upcoming and past by their date, then publishes each trip list.
    private fun categorizeTrips() {
        // The reference day is the server date, parsed as yyyy-MM-dd, when preferences have one,
        // otherwise the device clock.
        val cal: Calendar? = if (preferences.serverDate != null) {
            preferences.parseCalendar(preferences.serverDate, "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }
        val year = cal?.get(Calendar.YEAR)
        val month = cal?.get(Calendar.MONTH)
        val dateOfMonth = cal?.get(Calendar.DATE)
        // Builds day-month-year without zero padding; Calendar months start at 0, hence the plus
        // one, so the first day of the third month gives "1-3-" and the year. Reparsing with
        // dd-MM-yyyy and formatting as dd-MMM-yyyy gives "01-Mar-" and the year, the pattern trip
        // dates are parsed with below, and drops the time of day.
        val currentDate = "$dateOfMonth-${month?.plus(1)}-$year"
        // When the failed-bookings toggle is off, rows whose type equals the failed string are
        // left out of every list published below.
        val showUnsuccessfulBookingsTab: Boolean = AppPreferences.getInstance().getFailedBookingsState()

        tripList = if (showUnsuccessfulBookingsTab)
            SugarRecord.listAll(ABTrip::class.java)
        else
            SugarRecord.find(ABTrip::class.java, "type IS NOT ? ", application.getString(R.string.failed))

        // With no rows at all, the else branch at the end posts an alert instead of publishing
        // lists.
        if (tripList != null && !tripList.isNullOrEmpty()) {
            try {
                val inputFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy")
                val formattedDate: String? = try {
                    if (cal != null) {
                        cal.time = inputFormat.parse(currentDate)
                    }
                    // If the date cannot be built, formattedDate stays null and the reference day
                    // is unknown for the loops below.
                    SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(cal!!.time)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                // Upcoming rows dated before the reference day are switched to past and saved at
                // once; rows on or after it that are marked past are switched to upcoming. A trip
                // on the reference day counts as upcoming, since equal dates take the second
                // branch.
                val upcomingTrips = ABKUtil.filterTripsByType(
                    tripList!!,
                    application.resources.getString(R.string.upcoming)
                )
                val upcomingDateFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                if (upcomingTrips.size > 0) {
                    for (i in 0 until upcomingTrips.size) {
                        trips = upcomingTrips[i]
                        var currentDay: Date? = null
                        var tripDate: Date? = null
                        try {
                            if (formattedDate != null) {
                                currentDay = upcomingDateFormat.parse(formattedDate)
                            }
                            // Rows with bookType "2" are dated by checkout_date and all others by
                            // journeyDate, both read as dd-MMM-yyyy in the US locale. A parse
                            // failure leaves tripDate null and the row untouched.
                            tripDate = if (trips!!.bookType != null && trips!!.bookType.equals("2", ignoreCase = true)) {
                                upcomingDateFormat.parse(trips!!.checkout_date)
                            } else {
                                upcomingDateFormat.parse(trips!!.journeyDate)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        if (tripDate != null && tripDate.before(currentDay)) {
                            if (trips!!.type.equals(application.resources.getString(R.string.upcoming), ignoreCase = true)) {
                                trips!!.type = application.resources.getString(R.string.past)
                                trips!!.save()
                            }
                        } else if (tripDate != null && (tripDate.after(currentDay) || tripDate == currentDay)) {
                            if (trips!!.type.equals(application.resources.getString(R.string.past), ignoreCase = true)) {
                                trips!!.type = application.resources.getString(R.string.upcoming)
                                trips!!.save()
                            }
                        }
                    }
                }

                // Past rows get the same check, here only when both dates parsed, so a past trip
                // dated on or after the reference day returns to upcoming.
                val pastTrips = ABKUtil.filterTripsByType(
                    tripList!!,
                    application.resources.getString(R.string.past)
                )
                val pastDateFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                for (i in 0 until pastTrips.size) {
                    trips = pastTrips[i]
                    var currentDay: Date? = null
                    var tripDate: Date? = null
                    try {
                        if (formattedDate != null) {
                            currentDay = pastDateFormat.parse(formattedDate)
                        }
                        tripDate = if (trips!!.bookType.equals("2", ignoreCase = true)) {
                            pastDateFormat.parse(trips!!.checkout_date)
                        } else {
                            pastDateFormat.parse(trips!!.journeyDate)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    if (tripDate != null && currentDay != null) {
                        if (tripDate.before(currentDay)) {
                            if (trips!!.type.equals(application.resources.getString(R.string.upcoming), ignoreCase = true)) {
                                trips!!.type = application.resources.getString(R.string.past)
                                trips!!.save()
                            }
                        } else if (tripDate.after(currentDay) || tripDate == currentDay) {
                            if (trips!!.type.equals(application.resources.getString(R.string.past), ignoreCase = true)) {
                                trips!!.type = application.resources.getString(R.string.upcoming)
                                trips!!.save()
                            }
                        }
                    }
                }

                // Each tab gets two views of tripList: the LiveData receives every row of that
                // type whatever its login flag, and the field keeps only rows with login "1",
                // which requestTrips uses for its history_id cursors.
                val pastString = application.resources.getString(R.string.past)
                pastTripsLiveData.postValue(ABKUtil.filterTripsByType(tripList!!, pastString))
                this.pastTrips = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!.toMutableList(),
                    application.resources.getString(R.string.past),
                    "1"
                )

                val cancelledString = application.resources.getString(R.string.cancelled)
                cancelledLiveData.postValue(ABKUtil.filterTripsByType(tripList!!, cancelledString))
                this.cancelledTrips = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!.toMutableList(),
                    application.resources.getString(R.string.cancelled),
                    "1"
                )

                val upcomingString = application.resources.getString(R.string.upcoming)
                upcomingLiveData.postValue(ABKUtil.filterTripsByType(tripList!!, upcomingString))
                this.upcomingTrips = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!.toMutableList(),
                    application.resources.getString(R.string.upcoming),
                    "1"
                )

                val failedString = application.resources.getString(R.string.failed)
                failedLiveData.postValue(ABKUtil.filterTripsByType(tripList!!, failedString))
                this.failedTrips = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!.toMutableList(),
                    application.resources.getString(R.string.failed),
                    "1"
                )

                // On the main thread: an orderId of "Failed" posts 3. Otherwise a null pnrNumber
                // posts 0, and bookType "0" to "3" posts the matching number; any other bookType
                // posts nothing.
                viewModelScope.launch(Dispatchers.Main) {
                    if (orderId != null && orderId!!.length > 0 && orderId == "Failed") {
                        statusLiveData.postValue(3)
                    } else {
                        if (pnrNumber == null) statusLiveData.postValue(0)
                        else if (bookType == "0") statusLiveData.postValue(0)
                        else if (bookType == "1") statusLiveData.postValue(1)
                        else if (bookType == "2") statusLiveData.postValue(2)
                        else if (bookType == "3") statusLiveData.postValue(3)
                    }
                }
            } catch (ex: Exception) {
                // An exception while splitting or publishing is printed, and no status is posted
                // for this pass.
                ex.printStackTrace()
            }
        } else {

            // No rows: offline with a user stored shows the no-internet alert under "Network";
            // every other case shows the no-trips alert under "Trips".
            viewModelScope.launch(Dispatchers.Main) {
                if (!preferences.isNetworkConnected && user != null) {
                    alertLiveData.postValue(
                        Pair(
                            "Network",
                            getAppContext().resources.getString(R.string.no_internet_connection_refresh)
                        )
                    )
                } else {
                    alertLiveData.postValue(
                        Pair("Trips", getAppContext().resources.getString(R.string.no_trips_found))
                    )
                }
            }
        }
    }

    /**
     * Stores partner and crew contacts of one trip as BusContactDetails rows, partners typed
     * "partner" and crew typed "crew", each with the ticket number or "" when missing. The
     * response objects are saved themselves after tagging. Nothing is deleted here; only the
     * first-load cleanup in persistResponse empties this table. A null detail or empty lists give
     * empty transactions.
     */
    private fun saveBusContacts(detail: ABTripDetail?) {
        val details = ArrayList<BusContactDetails>()
        if (detail != null && detail.busPartnerDetails != null && detail.busPartnerDetails!!.size > 0) {
           for (busPartnerDetail in detail.busPartnerDetails!!) {
               busPartnerDetail.title = busPartnerDetail.title
               busPartnerDetail.value = busPartnerDetail.value
               if (detail.ticketNo != null) {
                   busPartnerDetail.ticket = detail.ticketNo
               } else {
                   busPartnerDetail.ticket = ""
               }
               busPartnerDetail.type = "partner"
               details.add(busPartnerDetail)
           }
        }
        // Partners and crew are written in two separate transactions, so the crew save runs even
        // when there were no partners.
        SugarRecord.saveInTx(details)
        
        val crewDetails = ArrayList<BusContactDetails>()
        if (detail != null && detail.crewDetails != null && detail.crewDetails!!.size > 0) {
           for (crewContactDetails in detail.crewDetails!!) {
               crewContactDetails.name = crewContactDetails.name
               crewContactDetails.contactNumber = crewContactDetails.contactNumber
               if (detail.ticketNo != null) {
                   crewContactDetails.ticket = detail.ticketNo
               } else {
                   crewContactDetails.ticket = ""
               }
               crewContactDetails.type = "crew"
               crewDetails.add(crewContactDetails)
           }
        }
        SugarRecord.saveInTx(crewDetails)
    }
    private var count = 0

    private val preferencesLazy: Lazy<AppPreferences> = lazy { AppPreferences.getInstance() }
    // Handles the response to a trip list request: rebuilds the failed-trip list from the
    // response, copies each trip's details, and saves the results.
    internal fun handleTripResponse(response: ABTripResponse?) {
        // As in persistResponse, the sync record is written before anything is checked, so even a
        // null response marks the trips as synced.
        val loadDetails = LoadDetails()
        loadDetails.syncDate = preferences.formattedCurrentDateTime
        loadDetails.setSyncStatus(true)
        preferences.setLoadTripsDetails(loadDetails)

        // Nothing further happens when formattedCurrentDateTime is null.
        if (preferences.formattedCurrentDateTime != null) {
            if (response != null) {
                hireBusFareInfos = ArrayList()
                activeTrips = ArrayList()
                // This snapshot holds only logged-in failed rows, unlike the all-types snapshot of
                // persistResponse, so only failed rows are put back.
                val myTrips: List<ABTrip> = SugarRecord.find(
                    ABTrip::class.java,
                    "islogin=? AND type=?",
                    "1",
                    application.getString(R.string.failed)
                )
                activeTrips = myTrips as java.util.ArrayList<ABTrip>
                // Success here means the response has a failures list; the status field is not
                // checked.
                if (response.failures != null) {
                    // The failed tab's canLoadMore is stored and posted for any non-null mode, not
                    // only load mode.
                    if (currentMode != null && bookType != null && bookType!!.equals(
                            application.getResources().getString(R.string.failed),
                            ignoreCase = true
                        ) && response.canLoadMore != null
                    ) {
                        canLoadMore = response.canLoadMore
                        canLoadMoreLiveData.postValue(response.canLoadMore)
                    }
                    displayedTrips = ArrayList()
                    try {
                        // Copying the mutable fields into locals lets Kotlin treat them as
                        // non-null after the checks below.
                        val mode = currentMode
                        val bT = bookType
                        // Refresh deletes every logged-in failed trip and then, for each failure
                        // in the response, the logged-in fare payment sources and fare infos with
                        // its order id. Those deletes run whatever bT is, but trips are rebuilt
                        // only when bT is the failed tab, and the snapshot is not added back.
                        if (bT != null && mode != null && mode.equals(
                                application.resources.getString(R.string.refresh_mode),
                                ignoreCase = true
                            )
                        ) {
                            SugarRecord.deleteAll(
                                ABTrip::class.java,
                                "islogin = ? AND type = ?",
                                "1",
                                application.resources.getString(
                                    R.string.failed
                                )
                            )
                            deleteFarePaymentSources(response.failures!!)
                            deleteFareInfos(response.failures!!)
                            if (bT.equals(
                                    application.resources.getString(R.string.failed),
                                    ignoreCase = true
                                )
                            ) {
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                // Every failure becomes an ABTrip with type "3"; the mapping
                                // matches the failed refresh of persistResponse, written with
                                // property access instead of setters.
                                for (tripDetails in response.failures!!) {
                                    val abTrip = ABTrip()
                                    abTrip.operatorName = tripDetails.operatorName
                                    abTrip.busType = tripDetails.busType
                                    abTrip.ticketNo = tripDetails.ticketNo
                                    abTrip.pgStatusId = tripDetails.pgStatusId
                                    abTrip.bookingStatusId = tripDetails.bookingStatusId
                                    abTrip.refreshMsg = tripDetails.refreshMsg
                                    abTrip.failedBookingMsg = tripDetails.failedBookingMsg
                                    abTrip.refundStatus = tripDetails.refundStatus
                                    abTrip.refundMsg = tripDetails.refundMsg
                                    abTrip.refundInfo = tripDetails.refundInfo
                                    abTrip.refundDate = tripDetails.refundDate
                                    abTrip.paymentStatus = tripDetails.paymentStatus
                                    abTrip.trackId = tripDetails.trackId
                                    abTrip.pgRefId = tripDetails.pgRefId
                                    abTrip.landmark = tripDetails.landmark
                                    abTrip.droppingLandmark = tripDetails.droppingLandmark
                                    abTrip.boardingTime = tripDetails.boardingTime
                                    abTrip.isFeedbackSubmitted = tripDetails.isFeedbackSubmitted
                                    abTrip.bookType = tripDetails.bookType
                                    if (tripDetails.overallRating != null) {
                                        abTrip.overallRating = tripDetails.overallRating
                                    }
                                    if (tripDetails.enableEdit != null) {
                                        abTrip.enableEdit = tripDetails.enableEdit
                                    }
                                    if (tripDetails.feedbackUrl != null) {
                                        abTrip.feedbackUrl = tripDetails.feedbackUrl
                                    }
                                    if (tripDetails.bookType != null && tripDetails.bookType!!.equals(
                                            "3",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // Hire-bus details are added only for bookType "3".
                                        copyTripDetails(abTrip, tripDetails)
                                    }
                                    abTrip.rating_ids = tripDetails.rating_ids
                                    abTrip.order_id = tripDetails.order_id
                                    abTrip.bookingInstanceTime = tripDetails.bookingInstanceTime
                                    abTrip.paymentRefId = tripDetails.paymentRefId
                                    abTrip.boardingPlace = tripDetails.boardingPlace
                                    abTrip.droppingPlace = tripDetails.droppingPlace
                                    abTrip.operatorPnr = tripDetails.operatorPnr
                                    if (tripDetails.bpLatLong != null && tripDetails.bpLatLong!!.isNotEmpty()) {
                                        abTrip.bpLatLong = tripDetails.bpLatLong
                                    }
                                    if (tripDetails.dpLatLong != null && tripDetails.dpLatLong!!.isNotEmpty()) {
                                        abTrip.dpLatLong = tripDetails.dpLatLong
                                    }
                                    abTrip.startTime = tripDetails.startTime
                                    abTrip.reportingTime = tripDetails.reportingTime
                                    abTrip.selectedSeats = tripDetails.selectedSeats
                                    abTrip.totalAmount = tripDetails.totalAmount
                                    abTrip.abhicash = tripDetails.abhicash
                                    abTrip.discountAmt = tripDetails.discountAmt
                                    abTrip.insuranceAmt = tripDetails.insuranceAmt
                                    abTrip.history_id = tripDetails.history_id
                                    abTrip.type = "3"
                                    abTrip.journeyDate = tripDetails.journeyDate
                                    abTrip.name = tripDetails.name
                                    abTrip.serviceTaxAmount = tripDetails.serviceTaxAmount
                                    abTrip.source = tripDetails.source
                                    abTrip.sourceId = tripDetails.sourceid
                                    abTrip.destination = tripDetails.destination
                                    abTrip.destinationId = tripDetails.destinationid
                                    abTrip.phone_number = tripDetails.phone_number
                                    abTrip.insuranceAmt = tripDetails.insuranceAmt
                                    abTrip.discountAmt = tripDetails.discountAmt
                                    abTrip.abhicash = tripDetails.abhicash
                                    abTrip.reportingTime = tripDetails.reportingTime
                                    abTrip.trackBusURL = tripDetails.trackBusURL
                                    if (tripDetails.driverContactDetails != null) {
                                        abTrip.driverContactDetails =
                                            tripDetails.driverContactDetails
                                    }
                                    abTrip.serviceNumber = tripDetails.serviceNumber
                                    abTrip.boardingDateTime = tripDetails.boardingDateTime
                                    abTrip.droppingDateTime = tripDetails.droppingDateTime
                                    abTrip.startTimeTwfFormat = tripDetails.startTimeTwfFormat
                                    abTrip.boardingTimeTwfFormat =
                                        tripDetails.boardingTimeTwfFormat
                                    abTrip.reportingTimeTwfFormat =
                                        tripDetails.reportingTimeTwfFormat
                                    abTrip.amountPaidSubText = tripDetails.amountPaidSubText
                                    abTrip.returnAmount = tripDetails.returnAmount
                                    abTrip.refundSubTitle = tripDetails.refundSubTitle
                                    if (tripDetails.serviceCharge != null) {
                                        abTrip.serviceCharge = tripDetails.serviceCharge
                                    }
                                    if (tripDetails.nonRefundableAmount != null) {
                                        abTrip.nonRefundableAmount =
                                            tripDetails.nonRefundableAmount
                                    }
                                    if (tripDetails.cancelChargeAmount != null) {
                                        abTrip.cancelChargeAmount =
                                            tripDetails.cancelChargeAmount
                                    }
                                    if (tripDetails.waivedOffText != null) {
                                        abTrip.waivedOffText = tripDetails.waivedOffText
                                    }
                                    if (tripDetails.serviceFee != null) {
                                        abTrip.serviceFee = tripDetails.serviceFee
                                    }
                                    if (tripDetails.levyFee != null) {
                                        abTrip.levyFee = tripDetails.levyFee
                                    }
                                    if (tripDetails.tollFee != null) {
                                        abTrip.tollFee = tripDetails.tollFee
                                    }
                                    if (tripDetails.baseFare != null) {
                                        abTrip.baseFare = tripDetails.baseFare
                                    }
                                    if (tripDetails.operatorDiscount != null) {
                                        abTrip.operatorDiscount = tripDetails.operatorDiscount
                                    }
                                    if (tripDetails.otherDiscount != null) {
                                        abTrip.otherDiscount = tripDetails.otherDiscount
                                    }
                                    if (tripDetails.tripType != null) {
                                        abTrip.tripType = tripDetails.tripType
                                    }
                                    if (tripDetails.serviceName != null) {
                                        abTrip.serviceName = tripDetails.serviceName
                                    }
                                    if (tripDetails.expand_faqs != null && tripDetails.expand_faqs!!.isNotEmpty()) {
                                        abTrip.expand_faqs = tripDetails.expand_faqs
                                    }
                                    if (tripDetails.ttdDharshanTktDownload != null && tripDetails.ttdDharshanTktDownload!!.isNotEmpty()) {
                                        abTrip.ttdDharshanTktDownload =
                                            tripDetails.ttdDharshanTktDownload
                                    }
                                    if (tripDetails.assuredCancelAmount != null && tripDetails.assuredCancelAmount!!.isNotEmpty()) {
                                        abTrip.assuredCancelAmount =
                                            tripDetails.assuredCancelAmount
                                    }
                                    if (tripDetails.expand_passenger_details != null && tripDetails.expand_passenger_details!!.isNotEmpty()) {
                                        abTrip.expand_passenger_details =
                                            tripDetails.expand_passenger_details
                                    }
                                    if (tripDetails.expand_fares != null && tripDetails.expand_fares!!.isNotEmpty()) {
                                        abTrip.expand_fares = tripDetails.expand_fares
                                    }
                                    // As in the persistResponse failure branches, no refund status
                                    // header is saved for failures.
                                    displayedTrips?.add(abTrip)
                                    if (tripDetails.bookType != null && tripDetails.bookType!!.equals(
                                            "1",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // bookType "1" failures get fare details, payment sources
                                        // and refund options replaced.
                                        saveFareDetails(tripDetails)
                                        saveFarePaymentSources(tripDetails)
                                        saveRefundStatuses(tripDetails)
                                    }
                                    saveTtdSlotInfo(
                                        tripDetails.ttdDharshanSlotInfo,
                                        tripDetails.ticketNo,
                                        tripDetails.order_id
                                    )
                                    saveNonRefundDareDetails(tripDetails)
                                    saveNonRefundCancelDetails(tripDetails)
                                    saveCancellationPolicy(tripDetails)
                                    saveTripPassengers(tripDetails)
                                }
                            }
                        } else if (bT != null && mode != null && mode.equals(
                                application.resources.getString(R.string.load_mode),
                                ignoreCase = true
                            )
                        ) {
                            displayedTrips = ArrayList()
                            for (trip in activeTrips!!) {
                                displayedTrips?.add(trip)
                            }
                            SugarRecord.deleteAll(
                                ABTrip::class.java,
                                "islogin = ? AND type = ?",
                                "1",
                                application.resources.getString(
                                    R.string.failed
                                )
                            )
                            if (bT.equals(
                                    application.resources.getString(R.string.failed),
                                    ignoreCase = true
                                )
                            ) {
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                // A missing or empty failures page adds nothing after the
                                // snapshot.
                                if (response.failures != null && response.failures!!.size > 0) {
                                    for (tripDetails in response.failures!!) {
                                        val abTrip = ABTrip()
                                        abTrip.operatorName = tripDetails.operatorName
                                        abTrip.busType = tripDetails.busType
                                        abTrip.ticketNo = tripDetails.ticketNo
                                        abTrip.pgStatusId = tripDetails.pgStatusId
                                        abTrip.bookingStatusId = tripDetails.bookingStatusId
                                        abTrip.refreshMsg = tripDetails.refreshMsg
                                        abTrip.failedBookingMsg = tripDetails.failedBookingMsg
                                        abTrip.refundStatus = tripDetails.refundStatus
                                        abTrip.refundMsg = tripDetails.refundMsg
                                        abTrip.refundInfo = tripDetails.refundInfo
                                        abTrip.refundDate = tripDetails.refundDate
                                        abTrip.paymentStatus = tripDetails.paymentStatus
                                        abTrip.trackId = tripDetails.trackId
                                        abTrip.pgRefId = tripDetails.pgRefId
                                        abTrip.landmark = tripDetails.landmark
                                        abTrip.droppingLandmark = tripDetails.droppingLandmark
                                        abTrip.boardingTime = tripDetails.boardingTime
                                        abTrip.isFeedbackSubmitted = tripDetails.isFeedbackSubmitted
                                        abTrip.bookType = tripDetails.bookType
                                        if (tripDetails.overallRating != null) {
                                            abTrip.overallRating = tripDetails.overallRating
                                        }
                                        if (tripDetails.enableEdit != null) {
                                            abTrip.enableEdit = tripDetails.enableEdit
                                        }
                                        if (tripDetails.feedbackUrl != null) {
                                            abTrip.feedbackUrl = tripDetails.feedbackUrl
                                        }
                                        if (tripDetails.bookType != null && tripDetails.bookType!!.equals(
                                                "3",
                                                ignoreCase = true
                                            )
                                        ) {
                                            copyTripDetails(abTrip, tripDetails)
                                        }
                                        abTrip.rating_ids = tripDetails.rating_ids
                                        abTrip.order_id = tripDetails.order_id
                                        abTrip.bookingInstanceTime = tripDetails.bookingInstanceTime
                                        abTrip.paymentRefId = tripDetails.paymentRefId
                                        abTrip.boardingPlace = tripDetails.boardingPlace
                                        abTrip.droppingPlace = tripDetails.droppingPlace
                                        abTrip.operatorPnr = tripDetails.operatorPnr
                                        if (tripDetails.bpLatLong != null && tripDetails.bpLatLong!!.isNotEmpty()) {
                                            abTrip.bpLatLong = tripDetails.bpLatLong
                                        }
                                        if (tripDetails.dpLatLong != null && tripDetails.dpLatLong!!.isNotEmpty()) {
                                            abTrip.dpLatLong = tripDetails.dpLatLong
                                        }
                                        abTrip.startTime = tripDetails.startTime
                                        abTrip.reportingTime = tripDetails.reportingTime
                                        abTrip.selectedSeats = tripDetails.selectedSeats
                                        abTrip.totalAmount = tripDetails.totalAmount
                                        abTrip.abhicash = tripDetails.abhicash
                                        abTrip.discountAmt = tripDetails.discountAmt
                                        abTrip.insuranceAmt = tripDetails.insuranceAmt
                                        abTrip.history_id = tripDetails.history_id
                                        abTrip.type = "3"
                                        abTrip.journeyDate = tripDetails.journeyDate
                                        abTrip.name = tripDetails.name
                                        abTrip.serviceTaxAmount = tripDetails.serviceTaxAmount
                                        abTrip.source = tripDetails.source
                                        abTrip.sourceId = tripDetails.sourceid
                                        abTrip.destination = tripDetails.destination
                                        abTrip.destinationId = tripDetails.destinationid
                                        abTrip.phone_number = tripDetails.phone_number
                                        abTrip.insuranceAmt = tripDetails.insuranceAmt
                                        abTrip.discountAmt = tripDetails.discountAmt
                                        abTrip.abhicash = tripDetails.abhicash
                                        abTrip.reportingTime = tripDetails.reportingTime
                                        abTrip.trackBusURL = tripDetails.trackBusURL
                                        if (tripDetails.driverContactDetails != null) {
                                            abTrip.driverContactDetails =
                                                tripDetails.driverContactDetails
                                        }
                                        abTrip.serviceNumber = tripDetails.serviceNumber
                                        abTrip.boardingDateTime = tripDetails.boardingDateTime
                                        abTrip.droppingDateTime = tripDetails.droppingDateTime
                                        abTrip.startTimeTwfFormat = tripDetails.startTimeTwfFormat
                                        abTrip.boardingTimeTwfFormat =
                                            tripDetails.boardingTimeTwfFormat
                                        abTrip.reportingTimeTwfFormat =
                                            tripDetails.reportingTimeTwfFormat
                                        abTrip.amountPaidSubText = tripDetails.amountPaidSubText
                                        abTrip.returnAmount = tripDetails.returnAmount
                                        abTrip.refundSubTitle = tripDetails.refundSubTitle
                                        if (tripDetails.serviceCharge != null) {
                                            abTrip.serviceCharge = tripDetails.serviceCharge
                                        }
                                        if (tripDetails.nonRefundableAmount != null) {
                                            abTrip.nonRefundableAmount =
                                                tripDetails.nonRefundableAmount
                                        }
                                        if (tripDetails.cancelChargeAmount != null) {
                                            abTrip.cancelChargeAmount =
                                                tripDetails.cancelChargeAmount
                                        }
                                        if (tripDetails.waivedOffText != null) {
                                            abTrip.waivedOffText = tripDetails.waivedOffText
                                        }
                                        if (tripDetails.serviceFee != null) {
                                            abTrip.serviceFee = tripDetails.serviceFee
                                        }
                                        if (tripDetails.levyFee != null) {
                                            abTrip.levyFee = tripDetails.levyFee
                                        }
                                        if (tripDetails.tollFee != null) {
                                            abTrip.tollFee = tripDetails.tollFee
                                        }
                                        if (tripDetails.baseFare != null) {
                                            abTrip.baseFare = tripDetails.baseFare
                                        }
                                        if (tripDetails.operatorDiscount != null) {
                                            abTrip.operatorDiscount = tripDetails.operatorDiscount
                                        }
                                        if (tripDetails.otherDiscount != null) {
                                            abTrip.otherDiscount = tripDetails.otherDiscount
                                        }
                                        if (tripDetails.tripType != null) {
                                            abTrip.tripType = tripDetails.tripType
                                        }
                                        if (tripDetails.serviceName != null) {
                                            abTrip.serviceName = tripDetails.serviceName
                                        }
                                        if (tripDetails.expand_faqs != null && tripDetails.expand_faqs!!.isNotEmpty()) {
                                            abTrip.expand_faqs = tripDetails.expand_faqs
                                        }
                                        if (tripDetails.ttdDharshanTktDownload != null && tripDetails.ttdDharshanTktDownload!!.isNotEmpty()) {
                                            abTrip.ttdDharshanTktDownload =
                                                tripDetails.ttdDharshanTktDownload
                                        }
                                        if (tripDetails.assuredCancelAmount != null && tripDetails.assuredCancelAmount!!.isNotEmpty()) {
                                            abTrip.assuredCancelAmount =
                                                tripDetails.assuredCancelAmount
                                        }
                                        if (tripDetails.expand_passenger_details != null && tripDetails.expand_passenger_details!!.isNotEmpty()) {
                                            abTrip.expand_passenger_details =
                                                tripDetails.expand_passenger_details
                                        }
                                        if (tripDetails.expand_fares != null && tripDetails.expand_fares!!.isNotEmpty()) {
                                            abTrip.expand_fares = tripDetails.expand_fares
                                        }
                                        // Page failures follow the snapshot rows.
                                        displayedTrips?.add(abTrip)
                                        if (tripDetails.bookType != null && tripDetails.bookType!!.equals(
                                                "1",
                                                ignoreCase = true
                                            )
                                        ) {
                                            saveFareDetails(tripDetails)
                                            saveFarePaymentSources(tripDetails)
                                            saveRefundStatuses(tripDetails)
                                        }
                                        saveTtdSlotInfo(
                                            tripDetails.ttdDharshanSlotInfo,
                                            tripDetails.ticketNo,
                                            tripDetails.order_id
                                        )
                                        saveCancellationPolicy(tripDetails)
                                        saveNonRefundDareDetails(tripDetails)
                                        saveNonRefundCancelDetails(tripDetails)
                                        saveTripPassengers(tripDetails)
                                    }
                                }
                            }
                        }
                        // Compared with the copy in persistResponse, this one also carries
                        // order_no but leaves out fcAssuredSavedMsg, cancelledTime,
                        // rescheduleEnabled and the city and route fields.
                        if (user != null) {
                            val trips = ArrayList<ABTrip>()
                            for (i in displayedTrips!!.indices) {
                                val tripCopy = ABTrip()
                                tripCopy.history_id = displayedTrips!![i].history_id
                                tripCopy.type = displayedTrips!![i].type
                                tripCopy.boardingPlace = displayedTrips!![i].boardingPlace
                                tripCopy.droppingPlace = displayedTrips!![i].droppingPlace
                                tripCopy.operatorPnr = displayedTrips!![i].operatorPnr

                                if (displayedTrips!![i].bpLatLong != null && displayedTrips!![i].bpLatLong!!.isNotEmpty()) {
                                    tripCopy.bpLatLong = displayedTrips!![i].bpLatLong
                                }

                                if (displayedTrips!![i].dpLatLong != null && displayedTrips!![i].dpLatLong!!.isNotEmpty()) {
                                    tripCopy.dpLatLong = displayedTrips!![i].dpLatLong
                                }

                                tripCopy.boardingTime = displayedTrips!![i].boardingTime
                                tripCopy.isFeedbackSubmitted = displayedTrips!![i].isFeedbackSubmitted
                                tripCopy.bookType = displayedTrips!![i].bookType
                                if (displayedTrips!![i].feedbackUrl != null) {
                                    tripCopy.feedbackUrl = displayedTrips!![i].feedbackUrl
                                }
                                if (displayedTrips!![i].overallRating != null) {
                                    tripCopy.overallRating = displayedTrips!![i].overallRating
                                }
                                if (displayedTrips!![i].enableEdit != null) {
                                    tripCopy.enableEdit = displayedTrips!![i].enableEdit
                                }
                                tripCopy.rating_ids = displayedTrips!![i].rating_ids
                                tripCopy.order_id = displayedTrips!![i].order_id
                                tripCopy.bookingInstanceTime =
                                    displayedTrips!![i].bookingInstanceTime
                                tripCopy.paymentRefId = displayedTrips!![i].paymentRefId
                                tripCopy.busType = displayedTrips!![i].busType
                                tripCopy.destination = displayedTrips!![i].destination
                                tripCopy.destinationId = displayedTrips!![i].destinationId
                                tripCopy.journeyDate = displayedTrips!![i].journeyDate
                                tripCopy.landmark = displayedTrips!![i].landmark
                                tripCopy.droppingLandmark = displayedTrips!![i].droppingLandmark
                                tripCopy.name = displayedTrips!![i].name
                                tripCopy.operatorName = displayedTrips!![i].operatorName
                                tripCopy.phone_number = displayedTrips!![i].phone_number
                                tripCopy.source = displayedTrips!![i].source
                                tripCopy.sourceId = displayedTrips!![i].sourceId
                                tripCopy.selectedSeats = displayedTrips!![i].selectedSeats
                                tripCopy.startTime = displayedTrips!![i].startTime
                                tripCopy.ticketNo = displayedTrips!![i].ticketNo
                                tripCopy.pgStatusId = displayedTrips!![i].pgStatusId
                                tripCopy.bookingStatusId = displayedTrips!![i].bookingStatusId
                                tripCopy.refreshMsg = displayedTrips!![i].refreshMsg
                                tripCopy.failedBookingMsg = displayedTrips!![i].failedBookingMsg
                                tripCopy.refundStatus = displayedTrips!![i].refundStatus
                                tripCopy.refundMsg = displayedTrips!![i].refundMsg
                                tripCopy.refundInfo = displayedTrips!![i].refundInfo
                                tripCopy.refundDate = displayedTrips!![i].refundDate
                                tripCopy.paymentStatus = displayedTrips!![i].paymentStatus
                                tripCopy.trackId = displayedTrips!![i].trackId
                                tripCopy.pgRefId = displayedTrips!![i].pgRefId
                                tripCopy.totalAmount = displayedTrips!![i].totalAmount
                                tripCopy.insuranceAmt = displayedTrips!![i].insuranceAmt
                                tripCopy.discountAmt = displayedTrips!![i].discountAmt
                                tripCopy.abhicash = displayedTrips!![i].abhicash
                                tripCopy.reportingTime = displayedTrips!![i].reportingTime
                                tripCopy.trackBusURL = displayedTrips!![i].trackBusURL
                                tripCopy.vehicleNumber = displayedTrips!![i].vehicleNumber
                                if (displayedTrips!![i].driverContactDetails != null) {
                                    tripCopy.driverContactDetails =
                                        displayedTrips!![i].driverContactDetails
                                }
                                tripCopy.serviceNumber = displayedTrips!![i].serviceNumber
                                tripCopy.boardingDateTime = displayedTrips!![i].boardingDateTime
                                tripCopy.droppingDateTime = displayedTrips!![i].droppingDateTime
                                tripCopy.serviceTaxAmount = displayedTrips!![i].serviceTaxAmount
                                tripCopy.order_no = displayedTrips!![i].order_no
                                // Every copy is stored with the logged-in flag "1".
                                tripCopy.isLoggedIn = "1"
                                tripCopy.reportingTimeTwfFormat =
                                    displayedTrips!![i].reportingTimeTwfFormat
                                tripCopy.boardingTimeTwfFormat =
                                    displayedTrips!![i].boardingTimeTwfFormat
                                tripCopy.startTimeTwfFormat = displayedTrips!![i].startTimeTwfFormat
                                tripCopy.amountPaidSubText = displayedTrips!![i].amountPaidSubText
                                tripCopy.returnAmount = displayedTrips!![i].returnAmount
                                tripCopy.refundSubTitle = displayedTrips!![i].refundSubTitle
                                if (displayedTrips!![i].serviceCharge != null) {
                                    tripCopy.serviceCharge = displayedTrips!![i].serviceCharge
                                }
                                if (displayedTrips!![i].nonRefundableAmount != null) {
                                    tripCopy.nonRefundableAmount =
                                        displayedTrips!![i].nonRefundableAmount
                                }
                                if (displayedTrips!![i].cancelChargeAmount != null) {
                                    tripCopy.cancelChargeAmount =
                                        displayedTrips!![i].cancelChargeAmount
                                }
                                if (displayedTrips!![i].waivedOffText != null) {
                                    tripCopy.waivedOffText = displayedTrips!![i].waivedOffText
                                }
                                if (displayedTrips!![i].serviceFee != null) {
                                    tripCopy.serviceFee = displayedTrips!![i].serviceFee
                                }
                                if (displayedTrips!![i].levyFee != null) {
                                    tripCopy.levyFee = displayedTrips!![i].levyFee
                                }
                                if (displayedTrips!![i].tollFee != null) {
                                    tripCopy.tollFee = displayedTrips!![i].tollFee
                                }
                                if (displayedTrips!![i].baseFare != null) {
                                    tripCopy.baseFare = displayedTrips!![i].baseFare
                                }
                                if (displayedTrips!![i].operatorDiscount != null) {
                                    tripCopy.operatorDiscount = displayedTrips!![i].operatorDiscount
                                }
                                if (displayedTrips!![i].otherDiscount != null) {
                                    tripCopy.otherDiscount = displayedTrips!![i].otherDiscount
                                }
                                if (displayedTrips!![i].tripType != null) {
                                    tripCopy.tripType = displayedTrips!![i].tripType
                                }
                                if (displayedTrips!![i].serviceName != null) {
                                    tripCopy.serviceName = displayedTrips!![i].serviceName
                                }
                                // Expand fields and the assured cancel amount are copied when
                                // non-null, even if empty; the TTD ticket download still needs
                                // non-empty text.
                                if (displayedTrips!![i].expand_faqs != null) {
                                    tripCopy.expand_faqs = displayedTrips!![i].expand_faqs
                                }
                                if (displayedTrips!![i].ttdDharshanTktDownload != null && displayedTrips!![i].ttdDharshanTktDownload!!.isNotEmpty()) {
                                    tripCopy.ttdDharshanTktDownload =
                                        displayedTrips!![i].ttdDharshanTktDownload
                                }
                                if (displayedTrips!![i].assuredCancelAmount != null) {
                                    tripCopy.assuredCancelAmount =
                                        displayedTrips!![i].assuredCancelAmount
                                }
                                if (displayedTrips!![i].expand_fares != null) {
                                    tripCopy.expand_fares = displayedTrips!![i].expand_fares
                                }
                                if (displayedTrips!![i].expand_passenger_details != null) {
                                    tripCopy.expand_passenger_details =
                                        displayedTrips!![i].expand_passenger_details
                                }
                                trips.add(tripCopy)
                            }
                            // All copies go in one transaction.
                            SugarRecord.saveInTx(trips)
                        }
                    } catch (e: Exception) {
                        // Errors are printed and the flow goes on to categorizeTrips.
                        e.printStackTrace()
                    }
                    categorizeTrips()
                } else {
                    // Without a failures list, the failed tab still stores and posts canLoadMore
                    // when present. In refresh mode it then deletes the logged-in failed rows,
                    // posts an empty failed list and posts 3 to loadStateLiveData; all of this
                    // happens only when canLoadMore is non-null.
                    if (bookType != null && bookType!!.equals(
                            application.getResources().getString(R.string.failed),
                            ignoreCase = true
                        )
                    ) {
                        if (response.canLoadMore != null) {
                            canLoadMore = response.canLoadMore
                            canLoadMoreLiveData.postValue(response.canLoadMore)
                            if (currentMode.equals(
                                    application.getString(R.string.refresh_mode),
                                    ignoreCase = true
                                )
                            ) {
                                SugarRecord.deleteAll(
                                    ABTrip::class.java,
                                    "islogin = ? AND type = ?",
                                    "1",
                                    application.resources.getString(R.string.failed)
                                )
                                failedLiveData.postValue(ArrayList())
                                loadStateLiveData.postValue(3)
                            }
                        }
                    }
                    // Stored rows are then published if any exist; otherwise a first load posts
                    // the server message, or the generic one.
                    if (SugarRecord.count<ABTrip>(ABTrip::class.java) > 0) {
                        categorizeTrips()
                    } else {
                        if (currentMode == null) {

                            alertLiveData.postValue(
                                Pair(
                                    "Trips",
                                    if (response.message != null) response.message!! else application.resources!!.getString(
                                        R.string.something_went_wrong
                                    )
                                )
                            )
                        }
                    }
                }
            } else {
                // Null response: stored rows are categorized if present, else the generic alert is
                // posted whatever the mode.
                if (SugarRecord.count<ABTrip>(ABTrip::class.java) > 0) {
                    categorizeTrips()
                } else {
                    alertLiveData.postValue(
                        Pair(
                            "Trips",
                            application.resources!!.getString(
                                R.string.something_went_wrong
                            )
                        )
                    )

                }
            }
        }
    }
    private var summaryTrips: List<ABTrip>? = null
    private var totalPages: String? = null
    private var pageNumber: String? = null
    private var isFirstTime = true
    private var isSummaryPageNavigation = true
    /**
     * categorizeTrips posts every past row here, whatever its login flag.
     */
    val pastTripsLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData() }

    /**
     * Status number posted by categorizeTrips on the main thread.
     */
    var statusLiveData = MutableLiveData<Int>()
    private var cancelledTripsCount = MutableLiveData<Int>()
    /**
     * Returned by getTitleLiveData.
     */
    private var titleLiveData = MutableLiveData<String>()
    /**
     * Read by categorizeTrips: a null value makes it post status 0 unless orderId is "Failed".
     */
    internal var pnrNumber: String? = null
    private var isNetworkSuccess = false
    private var loadedOrderId = ""

    private var selectedTabState = 0

    private lateinit var responseOfTrip: ABTripResponse
    private lateinit var conditionsList: ArrayList<ABConditions>
    /**
     * Current row in the upcoming and past loops of categorizeTrips; afterwards it still refers to
     * the last row checked.
     */
    private var trips: ABTrip? = null

    /**
     * Rows read by the latest categorizeTrips: all ABTrip rows, or all but failed ones when the
     * failed-bookings toggle is off.
     */
    internal var tripList: List<ABTrip>? = null

    private lateinit var tripArrayList: ArrayList<ABTrip>
    private lateinit var upcomingList: ArrayList<ABTrip>
    private lateinit var pastList: ArrayList<ABTrip>
    private lateinit var canceledList: ArrayList<ABTrip>
    private lateinit var failedList: ArrayList<ABTrip>


    /**
     * Deletes the logged-in fare payment sources of each listed trip by its order id. This uses
     * the orderid column, while saveFarePaymentSources replaces rows by ticket_no. A null list
     * does nothing.
     */
    private fun deleteFarePaymentSources(tripDetails: ArrayList<ABTripDetail>?) {
        if (tripDetails != null) {
            for (tripDetail in tripDetails) {
                val orderId: String = tripDetail.order_id
                SugarRecord.deleteAll(
                    FarePaymentSourcesResponse::class.java, "login_status = ? AND orderid = ?",
                    "1", orderId
                )
            }
        }
    }

    /**
     * Same as deleteFarePaymentSources, for ABFareInfoResponse rows.
     */
    private fun deleteFareInfos(tripDetails: ArrayList<ABTripDetail>?) {
        if (tripDetails != null) {
            for (tripDetail in tripDetails) {
                val orderId: String = tripDetail.order_id
                SugarRecord.deleteAll(
                    ABFareInfoResponse::class.java,
                    "login_status = ? AND orderid = ?",
                    "1",
                    orderId
                )
            }
        }
    }

    /**
     * Starts FetchFailureOrdersSuspend as an IO coroutine in viewModelScope with the request, the
     * flag and this view model; the call returns at once and the coroutine is cancelled together
     * with the scope.
     */
    fun fetchTrips(request: ABRequest, flag: Boolean) {
        viewModelScope.launch(Dispatchers.IO, block = FetchFailureOrdersSuspend(request, flag, this))
    }

    /**
     * Signed-in user from preferences, or null. requestTrips, both handlers and categorizeTrips
     * read it on every use, so a sign-out shows up in the next call.
     */
    val user: User? get() {
        return if (preferences.user != null) preferences.user else null
    }

    /**
     * Same object as application and appContext; categorizeTrips reads its alert texts through it.
     */
    fun getAppContext(): Application {
        return application
    }

    /**
     * Stores origin in loadedOrderId; orderId, which categorizeTrips checks, is a separate field.
     */
    fun setOrigin(origin: String) {
        this.loadedOrderId = origin
    }

    fun getTitleLiveData(): MutableLiveData<String> {
        return titleLiveData
    }

    /**
     * Returns the past page-counter LiveData that requestTrips posts after each past load.
     */
    fun getSelectedTabLiveData(): MutableLiveData<Int> {
        return pastCountLiveData
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getNetworkErrorLiveData(): MutableLiveData<Boolean> {
        return isLoadingLiveData
    }

    var isFetching: Boolean = false

    // ── LiveData – one per UI section ─────────────────────────────────────────
    val upcomingLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    val pastLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    /**
     * cancelledLiveData and failedLiveData receive every row of their type from categorizeTrips;
     * failedLiveData is also set to an empty list when a failed refresh finds no failures.
     */
    val cancelledLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    val failedLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    /**
     * Private alias that returns alertLiveData itself.
     */
    private val _alertLiveData: MutableLiveData<Pair<String, String>> get() = alertLiveData

    /**
     * Exposed through getErrorLiveData.
     */
    private var errorLiveData = MutableLiveData<String>()
    // ── LifecycleOwner ─────────────────────────────────────────────────────────
    override val lifecycle: Lifecycle get() {
        TODO("Not yet implemented")
    }

    // ── Initial load from the local DB ─────────────────────────────────────────
    fun loadTrips() {
        // Reads all stored trips on an IO coroutine, logs start, end and elapsed times as
        // preference events, and stops when the table is empty; otherwise it starts
        // SplitTripsByStatusSuspend on the main thread. The try block covers only starting the
        // coroutine; exceptions thrown inside it do not reach this catch.
        try {
            viewModelScope.launch(Dispatchers.IO) {
                val localStart = System.currentTimeMillis()
                allTrips = SugarRecord.listAll(ABTrip::class.java)
                val localEnd = System.currentTimeMillis()
                // Both the end time and the elapsed time are tracked under the "afterTime" event
                // name.
                preferences.trackEvent("time", localStart.toString())
                preferences.trackEvent("afterTime", localEnd.toString())
                preferences.trackEvent("afterTime", (localEnd - localStart).toString())
                val cal: Calendar = Calendar.getInstance()
                cal.setTime(Date())
                cal.get(Calendar.MILLISECOND)
                // Only an empty list stops here; a null list still goes on to the next launch.
                if (allTrips != null && allTrips?.size == 0) return@launch
                viewModelScope.launch(Dispatchers.Main, block = SplitTripsByStatusSuspend(this@TripListViewModel))
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    fun getMessageLiveData(): MutableLiveData<String> = messageLiveData

    /** Upcoming tab page index LiveData. */
    fun getUpcomingPageLiveData(): MutableLiveData<Int> = indexLiveData

    /**
     * Entry-point used by both the "refresh" call and the pagination
     * "load" call. Decides which tab to query and with what parameters, then
     * fires the request, or categorizes the local trips when it cannot.
     *
     * @param mode   the refresh or load mode (see the `refresh_mode` and `load_mode` string resources).
     * @param upcomingPageIndexData  Upcoming tab page index used on refresh.
     * @param pastPageIndexData   Past tab page index used on refresh.
     * @param cancelledPageIndexData Cancelled tab page index used on refresh.
     * @param failedPageIndexData Failed tab page index.
     * @param trip_type      Which tab is currently active (one of the string resources).
     * @param feedBackSubmitted When `true`, loading more past trips does not advance the past page.
     */
    fun requestTrips(
        mode: String?,
        upcomingPageIndexData: Int,
        pastPageIndexData: Int,
        cancelledPageIndexData: Int,
        failedPageIndexData: Int,
        trip_type: String?,
        feedBackSubmitted: Boolean?
    ) {
        // ── State bookkeeping ─────────────────────────────────────────────────
        currentMode = mode
        // Mode and tab are stored before the guards, so the categorizeTrips fallback below already
        // sees the new bookType when it picks the status to post.
        val request = ABRequest()
        bookType    = trip_type

        // ── Auth guard ────────────────────────────────────────────────────────
        val abUser = user
        // Offline, no request is sent: stored rows are categorized and the page counters stay
        // untouched.
        if (!preferences.isNetworkConnected()) {
            categorizeTrips()
            return
        }
        // A missing user, or a user whose key is null or empty, counts as signed out and gets the
        // same local fallback.
        if (abUser == null || abUser.key == null || abUser.key.equals("", ignoreCase = true)) {
            categorizeTrips()
            return
        }
        // Every request carries the user key and the method "trips"; mode, type, page and cursor
        // are set below.
        request.key = abUser.key
        request.setMethod("trips")

        // ── Mode + cursor construction  ───────────
        if (mode == null) {
            // A null mode asks without cursor, mode or type, and the response is then handled as a
            // first load.
            request.setTripUniqueId(null)
            request.setMode(null)
            request.setType(null)
        } else if (mode.equals(application.resources.getString(R.string.refresh_mode), ignoreCase = true)) {
            // Pull-to-refresh
            // Seed pagination cursors from caller-supplied values.
            pageIndex          = upcomingPageIndexData
            // Refresh copies the caller's counters, so the next load-more continues from them.
            loadCount          = pastPageIndexData
            cancelledPageIndex = cancelledPageIndexData
            failedPageIndex    = 0            // failed always re-starts from 0
            request.setMode(mode)
            request.setType(trip_type)

            when {
                // The refresh cursor is the history_id of the first logged-in trip of the tab, or
                // null when the tab has none; an unrecognised trip_type sets no cursor.
                trip_type != null && trip_type.equals(application.resources.getString(R.string.upcoming), ignoreCase = true) -> {
                    if (upcomingTrips != null && (upcomingTrips?.size ?: 0) > 0) {
                        request.setTripUniqueId(upcomingTrips?.get(0)?.history_id)
                    } else {
                        request.setTripUniqueId(null)
                    }
                }
                trip_type != null && trip_type.equals(application.resources.getString(R.string.past), ignoreCase = true) -> {
                    if (pastTrips != null && (pastTrips?.size ?: 0) > 0) {
                        request.setTripUniqueId(pastTrips?.get(0)?.history_id)
                    } else {
                        request.setTripUniqueId(null)
                    }
                }
                trip_type != null && trip_type.equals(application.resources.getString(R.string.cancelled), ignoreCase = true) -> {
                    if (cancelledTrips != null && (cancelledTrips?.size ?: 0) > 0) {
                        request.setTripUniqueId(cancelledTrips?.get(0)?.history_id)
                    } else {
                        request.setTripUniqueId(null)
                    }
                }
                trip_type != null && trip_type.equals(application.resources.getString(R.string.failed), ignoreCase = true) -> {
                    if (failedTrips != null && (failedTrips?.size ?: 0) > 0) {
                        request.setTripUniqueId(failedTrips?.get(0)?.history_id)
                    } else {
                        request.setTripUniqueId(null)
                    }
                }
            }
        } else if (mode.equals(application.resources.getString(R.string.load_mode), ignoreCase = true)) {
            // ── "Load more" / pagination ────────────────────────────────────
            preferences.trackEvent("load_more_attempts", 1.toString())
            request.setMode(mode)
            request.setType(trip_type)

            when {
                trip_type != null && trip_type.equals(application.resources.getString(R.string.upcoming), ignoreCase = true) -> {
                    // The counter goes up before sending, so with pageIndex at 2 the request asks
                    // for page "3" and 3 is posted. The cursor is the history_id of the last
                    // logged-in upcoming trip, or null.
                    pageIndex++
                    indexLiveData.postValue(pageIndex)
                    request.pageIndex = pageIndex.toString()
                    request.setTripUniqueId(
                        if (upcomingTrips != null && upcomingTrips!!.size > 0)
                            upcomingTrips!![upcomingTrips!!.size - 1]?.history_id
                        else null)
                }

                trip_type != null && trip_type.equals(application.resources.getString(R.string.past), ignoreCase = true) -> {
                    // With feedBackSubmitted true the past counter is not advanced and the request
                    // carries no page or cursor.
                    if (!feedBackSubmitted!!) {
                        loadCount++
                        pastCountLiveData.postValue(loadCount)
                        request.pageIndex = loadCount.toString()
                        request.setTripUniqueId(
                            if (pastTrips != null && pastTrips!!.size > 0)
                                pastTrips!![pastTrips!!.size - 1]?.history_id
                            else null)
                    }
                }

                trip_type != null && trip_type.equals(application.resources.getString(R.string.cancelled), ignoreCase = true) -> {
                    // Same increment-then-send rule for cancelled; with cancelledPageIndex at 0
                    // the request asks for page "1".
                    cancelledPageIndex++
                    cancelledCountLiveData.postValue(cancelledPageIndex)
                    request.pageIndex = cancelledPageIndex.toString()
                    request.setTripUniqueId(
                        if (cancelledTrips != null && cancelledTrips!!.size > 0)
                            cancelledTrips!![cancelledTrips!!.size - 1]?.history_id
                        else null)
                }

                trip_type != null && trip_type.equals(application.resources.getString(R.string.failed), ignoreCase = true) -> {
                    // After a refresh reset to 0, the first failed load asks for page "1".
                    failedPageIndex++
                    failedCountLiveData.postValue(failedPageIndex)
                    request.pageIndex = failedPageIndex.toString()
                    request.setTripUniqueId(
                        if (failedTrips != null && failedTrips!!.size > 0)
                            failedTrips!![failedTrips!!.size - 1]?.history_id
                        else null)
                }
            }
        }

        // ── API dispatch ──────────────────────────────────────────────────────
        if (!preferences.isNetworkConnected()) {
            categorizeTrips(); return
        }
        // With call cancellation enabled, loading is posted before the fetch and the flag is
        // cleared afterwards, so only the first such call posts to loadingLiveData. If the network
        // dropped between the checks, nothing is sent and the flag stays set.
        if (preferences.isCallCancellationEnabled()) {
            if (preferences.isNetworkConnected()) {
                loadingLiveData.postValue(true)
                // A pending refresh calls fetchTrips on the caller's thread with flag true and
                // clears the pending state; otherwise fetchTrips is called with false from an IO
                // coroutine. Either way fetchTrips starts its own IO coroutine.
                if (isLoaded) {
                    fetchTrips(request, true)
                    isLoaded = false
                } else {
                    viewModelScope.launch(Dispatchers.IO) { fetchTrips(request, false) }
                }
                preferences.setCallCancellation(false)
            }
        } else {
            // Same dispatch as above, without posting the loading state.
            if (isLoaded) {
                fetchTrips(request, true)
                isLoaded = false
            } else {
                viewModelScope.launch(Dispatchers.IO) { fetchTrips(request, false) }
            }
        }
    }

    // ── Pull-to-refresh gate ──────────────────────────────────────────────────
    /** When set, the next [requestTrips] calls [fetchTrips] directly. */
    fun setRefreshPending(refreshPending: Boolean) {
        // Stored in isLoaded; requestTrips clears it after the direct fetchTrips call.
        isLoaded = refreshPending
    }

    /**
     * These setters replace the page counters used by the next load without posting to any
     * LiveData; each load increments from the set value, so setting 4 makes the next load ask for
     * page 5.
     */
    fun setPastPageIndex(index: Int) { loadCount = index }
    fun setUpcomingPageIndex(index: Int) { pageIndex = index }
    fun setCancelledPageIndex(index: Int) { cancelledPageIndex = index }
    fun setFailedPageIndex(index: Int) { failedPageIndex = index }

    fun getCancelledPageLiveData(): MutableLiveData<Int> = cancelledCountLiveData
    fun getErrorLiveData(): MutableLiveData<String> = errorLiveData
    fun getFailedPageLiveData(): MutableLiveData<Int> = failedCountLiveData
}
