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
class TripListViewModel(mContext: Application) : AndroidViewModel(Application()), LifecycleOwner {

    /**
     * Last fetched response. persistResponse does not set it.
     */
    private var tripResponse: ABTripResponse? = null
    private val mContext: Application = mContext
    private val preferences: AppPreferences by lazy { AppPreferences.getInstance() }
    private var isLoaded = false
    private var isRefreshing = false
    /**
     * Null means the first load. Otherwise it is compared with the load and refresh mode strings.
     */
    private var currentMode: String? = null
    /**
     * Tab being fetched: upcoming, past, cancelled or failed, compared with resource strings and
     * ignoring case.
     */
    private var bookType: String? = null
    /**
     * These hold the server's canLoadMore value per tab, stored as text as received.
     */
    private var upcomingCanLoadMore: String? = null
    private var pastCanLoadMore: String? = null
    private var cancelledCanLoadMore: String? = null
    private var canLoadMore: String? = null
    private var orderId: String? = null
    private var conditions: ArrayList<ABConditions>? = null
    private var onWayPoints: ArrayList<ABHireOnWayPoints>? = null
    /**
     * Trips as read back from storage for categorizing. persistResponse does not set it.
     */
    private var allTrips: List<ABTrip>? = null
    private var hireBusFareInfos: ArrayList<ABHireBusFareInfoResponse>? = null
    private var selectedTrip: ABTrip? = null
    /**
     * Snapshot of the stored logged-in trips at the start of persistResponse.
     */
    private var activeTrips: ArrayList<ABTrip>? = null
    private var upcomingTrips: ArrayList<ABTrip>? = null
    private var pastTrips: ArrayList<ABTrip>? = null
    private var cancelledTrips: ArrayList<ABTrip>? = null
    private var failedTrips: ArrayList<ABTrip>? = null
    /**
     * The list being built from the response plus the snapshot. It is the source of the rows saved
     * at the end.
     */
    private var displayedTrips: ArrayList<ABTrip>? = null
    private var currentPassenger: TripPassengers? = null
    /**
     * Page counters per tab. persistResponse does not touch them.
     */
    private var pageIndex = 0
    private var loadCount = 0
    private var cancelledPageIndex = 0
    private var failedPageIndex = 0
    /**
     * Lazy holders, so the LiveData objects are created only on first access.
     */
    private val failedTripsLazy = lazy { MutableLiveData<List<ABTrip>>() }
    private val failedTripsLiveData = lazy { MutableLiveData<List<ABTrip>>() }
    private val loaderDelegate = lazy { MutableLiveData<Boolean>() }
    private val cancelledTripsLazy = lazy { MutableLiveData<List<ABTrip>>() }
    private var loadStateLiveData = MutableLiveData<Int>()
    private var indexLiveData = MutableLiveData<Int>()
    private var pastCountLiveData = MutableLiveData<Int>()
    private var cancelledCountLiveData = MutableLiveData<Int>()
    private var failedCountLiveData = MutableLiveData<Int>()
    private var messageLiveData = MutableLiveData<String>()
    private var pastLoadMoreLiveData = MutableLiveData<String>()
    private var cancelledLoadMoreLiveData = MutableLiveData<String>()
    private var canLoadMoreLiveData = MutableLiveData<String>()
    private var isLoadingLiveData = MutableLiveData<Boolean>()
    private var loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Posts a title and message pair when no trips can be shown. Posting makes it safe to call
     * from a background thread.
     */
    val alertLiveData: MutableLiveData<Pair<String, String>> by lazy {
        MutableLiveData<Pair<String, String>>()
    }

    /**
     * Stores a fetched trip response and rebuilds displayedTrips from it. It records the sync
     * first, clears cached rows on the first load, copies trips for the current mode, saves
     * logged-in copies, and then calls categorizeTrips.
     */
    private fun persistResponse(response: ABTripResponse?) {
        val loadDetails = LoadDetails()
        // The sync date and status are written before the response is checked. A null or failed
        // response still counts as a sync.
        loadDetails.setSyncDate(preferences.formattedCurrentDateTime)
        loadDetails.setSyncStatus(true)
        preferences.setLoadTripsDetails(loadDetails)
        // A null currentMode marks the first load. Only then are bus contacts and the logged-in
        // cancellation responses wiped.
        if (currentMode == null) {
            try {
                SugarRecord.deleteAll(BusContactDetails::class.java)
                SugarRecord.deleteAll(ABCancellationResponse::class.java, "is_logged_in = ?", "1")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // When the preferences give no formatted date, nothing below runs. Nothing is categorized
        // and no alert is posted.
        if (preferences.formattedCurrentDateTime != null) {
            if (response != null) {
                hireBusFareInfos = ArrayList<ABHireBusFareInfoResponse>()
                activeTrips = ArrayList<ABTrip>()
                // This snapshot of the stored logged-in trips is taken before any delete below.
                // Refresh and load mode add it back to displayedTrips, so the old rows survive the
                // table wipe in memory.
                activeTrips =
                    SugarRecord.find(ABTrip::class.java, "islogin=?", "1") as ArrayList<ABTrip>
                // Each lookup has its own try. A failing table leaves that field at its previous
                // value and does not stop the other lookups.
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
                // Only a "Success" status, compared without regard to case, rebuilds the lists.
                // Any other status only updates the load-more state and falls back to the stored
                // rows.
                if (response.status.equals("Success", ignoreCase = true)) {
                    // The load-more flag is kept per book type, and only in load mode. A null
                    // canLoadMore leaves the previous flag in place.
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
                        // Only the failed tab posts its flag to an observer here. The other tabs
                        // only store it in a field.
                        if (response.canLoadMore != null) {
                            canLoadMore = response.canLoadMore
                            canLoadMoreLiveData.postValue(response.canLoadMore)
                        }
                    }
                    // Every success starts from an empty list. The trips shown are rebuilt from
                    // this response and the snapshot alone.
                    displayedTrips = ArrayList<ABTrip>()
                    try {
                        // First load: all logged-in fare, payment, refund, cancel and trip rows
                        // are cleared, then every trip in response.trips is copied in.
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
                                for (conditions1 in conditions!!) {
                                    conditions1.delete()
                                }
                            }
                            // These tables are cleared by their login_status column. Rows saved
                            // for a user who is not logged in stay.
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
                            // Logged-in ABTrip rows are removed only when the snapshot found some.
                            // With no stored trips the delete is skipped.
                            if (activeTrips?.isEmpty() != true) {
                                SugarRecord.deleteAll(ABTrip::class.java, "islogin = ?", "1")
                            }
                            // A failure while clearing refund statuses is only printed. The rest
                            // of the reset goes on.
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
                            // The stored FAQs are replaced only when the response brings at least
                            // one question. A missing or empty list keeps the old ones.
                            if (response.frequentlyAskedQues != null) {
                                if (response.frequentlyAskedQues.questions != null && response.frequentlyAskedQues.questions!!.size > 0) {
                                    SugarRecord.deleteAll(FrequentlyAskedQuestions::class.java)
                                    SugarRecord.saveInTx(response.frequentlyAskedQues.questions)
                                }
                            }
                            if (response.trips != null && response.trips.size > 0) {
                                // Slot info is cleared once, before the loop. saveTtdSlotInfo then
                                // adds one entry per trip without wiping earlier trips of the same
                                // response.
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                for (allTrip in response.trips) {
                                    val trip = ABTrip()
                                    // The !! makes a null element in response.trips throw. The
                                    // outer catch stops the whole rebuild, and categorizeTrips
                                    // still runs.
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
                                    trip.bookType = allTrip.bookType
                                    // Optional fields are copied only when present, so the ABTrip
                                    // defaults stay for missing values.
                                    if (allTrip.overallRating != null) {
                                        trip.setOverallRating(allTrip.overallRating)
                                    }
                                    if (allTrip.enableEdit != null) {
                                        trip.enableEdit = allTrip.enableEdit
                                    }
                                    if (allTrip.feedbackUrl != null) {
                                        trip.feedbackUrl = allTrip.feedbackUrl
                                    }
                                    // copyTripDetails runs only for bookType "3". The plain
                                    // assignments after it then overwrite any of the same fields
                                    // it set.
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
                                    // Empty coordinate strings are skipped as well as null ones,
                                    // so a blank value never replaces the default.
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
                                    // insuranceAmt, discountAmt, abhicash and reportingTime are
                                    // assigned twice in this list. The second copy gives the same
                                    // value.
                                    trip.insuranceAmt = allTrip.insuranceAmt
                                    trip.vehicleNumber = allTrip.vehicleNumber
                                    trip.discountAmt = allTrip.discountAmt
                                    trip.abhicash = allTrip.abhicash
                                    trip.setRefundInfo(allTrip.refundInfo)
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
                                    // The trip goes into displayedTrips before its side records
                                    // are saved. A throw in a save below still leaves it in the
                                    // list, but it stops the rest of the loop.
                                    displayedTrips?.add(trip)
                                    // Refund status is keyed by ticket number and order id, so
                                    // each trip's status can be found again.
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    // Fare details, payment sources and the refund status list are
                                    // saved only for bookType "1".
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("1", ignoreCase = true)
                                    ) {
                                        saveFareDetails(allTrip)
                                        saveFarePaymentSources(allTrip)
                                        saveRefundStatuses(allTrip)
                                    }
                                    // In the first-load path, slot info is saved only when
                                    // present. The refresh and load paths below call
                                    // saveTtdSlotInfo even with a null value.
                                    if (allTrip.ttdDharshanSlotInfo != null) {
                                        saveTtdSlotInfo(
                                            allTrip.ttdDharshanSlotInfo,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    // Every trip in the first-load path also saves its bus
                                    // contacts. Those rows were cleared at the top of this method
                                    // for the first load only.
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
                            // Refresh mode deletes all logged-in ABTrip rows before copying. The
                            // list is rebuilt as the fresh trips followed by the snapshot, and the
                            // later saveInTx writes it back.
                            SugarRecord.deleteAll(ABTrip::class.java, "islogin = ?", "1")
                            // Refresh copies only the list that matches bookType. The other lists
                            // in the response are ignored.
                            if (bookType.equals(mContext.resources.getString(R.string.upcoming), ignoreCase = true)) {
                                // Unlike load mode, response.upcoming is not checked for null
                                // before the loop. A null list throws into the outer catch.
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
                                    trip.vehicleNumber = allTrip.vehicleNumber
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
                                    displayedTrips?.add(trip)
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
                                    if (allTrip.bookType != null && allTrip.bookType
                                            .equals("1", ignoreCase = true)
                                    ) {
                                        saveFareDetails(allTrip)
                                        saveFarePaymentSources(allTrip)
                                        saveRefundStatuses(allTrip)
                                    }
                                    // saveTtdSlotInfo is called here even with a null slot info,
                                    // with the ticket number and order id as its key.
                                    saveTtdSlotInfo(
                                        allTrip.ttdDharshanSlotInfo,
                                        allTrip.ticketNo,
                                        allTrip.order_id
                                    )
                                    saveNonRefundDareDetails(allTrip)
                                    saveNonRefundCancelDetails(allTrip)
                                    saveCancellationPolicy(allTrip)
                                    saveTripPassengers(allTrip)
                                    saveBusContacts(allTrip)
                                }
                                // Previously stored trips are added after the fresh ones. The
                                // displayed order is the new trips first, then the older snapshot.
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            } else if (bookType.equals(mContext.resources.getString(R.string.past), ignoreCase = true)) {
                                // Refreshing past clears all slot info before saving. Refreshing
                                // upcoming does not clear it.
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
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
                                    // For past trips copyTripDetails runs for every bookType, not
                                    // only "3" as in the other branches.
                                    copyTripDetails(trip, allTrip)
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
                                    displayedTrips?.add(trip)
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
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
                                    // The past and cancelled loops save neither refund nor bus
                                    // contacts in the same order as upcoming. saveBusContacts is
                                    // not called for them at all.
                                    saveCancellationPolicy(allTrip)
                                    saveNonRefundDareDetails(allTrip)
                                    saveNonRefundCancelDetails(allTrip)
                                    saveTripPassengers(allTrip)
                                }
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            } else if (bookType.equals(mContext.resources.getString(R.string.cancelled), ignoreCase = true)) {
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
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
                                    // For cancelled trips the cancel time is copied early, before
                                    // copyTripDetails, so the later assignments do not touch it.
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
                                    displayedTrips?.add(trip)
                                    if (allTrip.refundStatusObj != null) {
                                        saveRefundStatus(
                                            allTrip.refundStatusObj,
                                            allTrip.ticketNo,
                                            allTrip.order_id
                                        )
                                    }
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
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            } else if (bookType.equals(mContext.resources.getString(R.string.failed), ignoreCase = true)) {
                                // Slot info is cleared only when a failures list came back. The
                                // loop below still reads response.failures directly.
                                if (response.failures != null) {
                                    SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                }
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
                                    // Failed trips are always stored with type "3", whatever type
                                    // the server sent.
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
                                    displayedTrips?.add(trip)
                                    // Failed trips never save a refund status object. Only the
                                    // bookType "1" saves run for them.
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
                                if (activeTrips != null && activeTrips!!.size > 0) {
                                    for (activeTrip in activeTrips!!) {
                                        displayedTrips?.add(activeTrip)
                                    }
                                }
                            }
                        } else if (bookType != null) {
                            if (currentMode != null && currentMode.equals(
                                    mContext.resources.getString(
                                        R.string.load_mode
                                    ), ignoreCase = true
                                )
                            ) {
                                // Starts from the stored snapshot. The !! assumes the find at the
                                // top returned a list; it threw before this point otherwise.
                                displayedTrips = ArrayList<ABTrip>()
                                for (activeTrip in activeTrips!!) {
                                    displayedTrips?.add(activeTrip)
                                }
                                // The stored rows are deleted only after they were copied into
                                // displayedTrips. The saveInTx below writes the merged list back.
                                SugarRecord.deleteAll(ABTrip::class.java, "islogin = ?", "1")
                                if (bookType.equals(
                                        mContext.resources.getString(R.string.upcoming),
                                        ignoreCase = true
                                    )
                                ) {
                                    // Load mode checks each list for null and empty. A page with
                                    // no trips adds nothing and keeps the snapshot alone.
                                    if (response.upcoming != null && response.upcoming.size > 0) {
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
                                            displayedTrips?.add(trip)
                                            if (allTrip.refundStatusObj != null) {
                                                saveRefundStatus(
                                                    allTrip.refundStatusObj,
                                                    allTrip.ticketNo,
                                                    allTrip.order_id
                                                )
                                            }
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
                                            saveBusContacts(allTrip)
                                        }
                                    }
                                } else if (bookType.equals(
                                        mContext.resources.getString(R.string.past),
                                        ignoreCase = true
                                    )
                                ) {
                                    if (response.past != null && response.past.size > 0) {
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
                                            // Past trips in load mode do not copy the TTD ticket
                                            // download field. The other load branches do.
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
                                            displayedTrips?.add(trip)
                                            if (allTrip.refundStatusObj != null) {
                                                saveRefundStatus(
                                                    allTrip.refundStatusObj,
                                                    allTrip.ticketNo,
                                                    allTrip.order_id
                                                )
                                            }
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
                                            displayedTrips?.add(trip)
                                            if (allTrip.refundStatusObj != null) {
                                                saveRefundStatus(
                                                    allTrip.refundStatusObj,
                                                    allTrip.ticketNo,
                                                    allTrip.order_id
                                                )
                                            }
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
                                            displayedTrips?.add(trip)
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
                        // Persisting needs a user. Without one, displayedTrips is still
                        // categorized but nothing is written back, and the logged-in rows deleted
                        // above stay gone.
                        if (user != null) {
                            // Copy every displayed trip as a logged-in record and store them in one transaction
                            val savedTrips = ArrayList<ABTrip>()
                            // Each displayed trip is copied into a fresh ABTrip marked as logged
                            // in. This includes the snapshot rows that were read from the table.
                            for (i in displayedTrips?.indices!!) {
                                val trip = ABTrip()
                                trip.history_id = displayedTrips?.get(i)?.history_id
                                trip.type = displayedTrips?.get(i)?.type
                                trip.boardingPlace = displayedTrips?.get(i)?.boardingPlace
                                trip.droppingPlace = displayedTrips?.get(i)?.droppingPlace
                                trip.operatorPnr = displayedTrips?.get(i)?.operatorPnr
                                // The same empty-string rule as the copy above: blank coordinates
                                // are not carried over.
                                if (displayedTrips?.get(i)?.getBpLatLong() != null && displayedTrips?.get(i)?.getBpLatLong()!!.length != 0) {
                                    trip.setBpLatLong(displayedTrips?.get(i)?.getBpLatLong())
                                }
                                if (displayedTrips?.get(i)?.getDpLatLong() != null && displayedTrips?.get(i)?.getDpLatLong()!!.length != 0) {
                                    trip.setDpLatLong(displayedTrips?.get(i)?.getDpLatLong())
                                }
                                trip.boardingTime = displayedTrips?.get(i)?.boardingTime
                                trip.isFeedbackSubmitted = displayedTrips?.get(i)?.isFeedbackSubmitted
                                trip.bookType = displayedTrips?.get(i)?.bookType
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
                                // The cancel time is copied as is here, null included, unlike the
                                // null check used when reading the response.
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
                                // The "1" marker is what the islogin=? lookups at the top of this
                                // method match on the next call.
                                trip.setIsLoggedIn("1")
                                trip.reportingTimeTwfFormat =
                                    displayedTrips?.get(i)?.reportingTimeTwfFormat
                                trip.boardingTimeTwfFormat =
                                    displayedTrips?.get(i)?.boardingTimeTwfFormat
                                trip.startTimeTwfFormat = displayedTrips?.get(i)?.startTimeTwfFormat
                                trip.amountPaidSubText = displayedTrips?.get(i)?.amountPaidSubText
                                trip.returnAmount = displayedTrips?.get(i)?.returnAmount
                                trip.refundSubTitle = displayedTrips?.get(i)?.refundSubTitle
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
                                // Here only null is checked. An empty string is carried over,
                                // unlike the copy from the response.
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
                            // All copies are saved in one transaction, so the table receives the
                            // whole list in a single write.
                            SugarRecord.saveInTx(savedTrips)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This runs after the try, so an exception part way through still categorizes
                    // whatever displayedTrips and the table hold.
                    categorizeTrips()
                } else {
                    // On a non-success status, upcoming passes canLoadMore to messageLiveData as
                    // the text to show. The other tabs store it as their load-more flag.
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
                    // With stored trips the old data is shown. The alert appears only on the first
                    // load and when the table is empty.
                    if (SugarRecord.count(ABTrip::class.java) > 0) {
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
                // A null response falls back to stored trips. The alert is posted only when no
                // ABTrip row exists, in any mode.
                if (SugarRecord.count(ABTrip::class.java) > 0) {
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
}
