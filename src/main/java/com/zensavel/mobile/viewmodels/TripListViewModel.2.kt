/*
 * Turns a trip-list server response into the stored and displayed list of failed bookings.
 * SugarRecord tables act as the shared store, and LiveData tells observers about paging, load
 * state and alerts. handleTripResponse first stamps a sync time in AppPreferences and reads the
 * stored failed rows into activeTrips. Depending on currentMode, it then either replaces those
 * rows with the response's failures (refresh mode) or appends the failures after them (load mode).
 * Each failure is mapped field by field into an ABTrip, its fare, refund, slot, policy and
 * passenger parts go to separate save helpers, and the combined list is re-saved when a user is
 * present before categorizeTrips runs. A response with no failures, or no response at all, falls
 * back to whatever rows are stored, or posts an alert.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord

/**
 * An AndroidViewModel, so it keeps the Application and uses it for every resource string it
 * compares against. The mode and book type held in its fields decide which branch of
 * handleTripResponse runs, so they must be set before a response is handed in.
 */
class TripListViewModel(private val application: Application) : AndroidViewModel(application), LifecycleOwner {

    /**
     * Receives the value 3 when a refresh in failed mode returns no failures list but does carry
     * canLoadMore. It has no initializer here, so Kotlin requires it to be assigned during
     * construction before anything posts to it.
     */
    private var loadStateLiveData: MutableLiveData<Int>
    /**
     * Mirrors canLoadMore. Each time canLoadMore is taken from a response, the same value is
     * posted here, so observers see the paging flag without reading the field.
     */
    private var canLoadMoreLiveData: MutableLiveData<String>

    /**
     * Compared case-insensitively with the refresh_mode and load_mode strings to choose how
     * failures are merged. Any other value, including null, builds no trips from a failures list.
     * Null is also the only mode in which a response without failures, met by an empty store,
     * raises the "Trips" alert.
     */
    private var currentMode: String? = null
    private var selectedTrip: ABTrip? = null
    /**
     * Matched case-insensitively against the failed resource string. Only when it matches are
     * failures turned into trips and the paging flag taken from the response.
     */
    private var bookType: String? = null
    private var isLoaded = false
    private var isRefreshing = false
    private var tripResponse: ABTripResponse? = null

    /**
     * Refilled from the stored failed rows at the start of every non-null response, before any
     * delete runs, so load mode can put the earlier page back in front of the new one.
     */
    private var activeTrips: ArrayList<ABTrip>? = null
    private var upcomingTrips: ArrayList<ABTrip>? = null
    private var failedTrips: ArrayList<ABTrip>? = null
    /**
     * Rebuilt for each response that carries a failures list. In refresh mode it holds the new
     * failures; in load mode, the stored rows followed by the new failures; in any other mode it
     * stays empty. It is the only source of the rows re-saved for the user.
     */
    private var displayedTrips: ArrayList<ABTrip>? = null

    /**
     * Reset to an empty list whenever a non-null response arrives.
     */
    private var hireBusFareInfos: ArrayList<ABHireBusFareInfoResponse>? = null
    private var count = 0

    /**
     * Last paging flag taken from a response. It changes only in failed mode and only when the
     * response's value is non-null, so a null in a later response keeps the old flag.
     */
    private var canLoadMore: String? = null
    private val loaderDelegate: Lazy<Any>
    private var orderId: String? = null
    private var conditions: ArrayList<ABConditions>? = null
    private val preferencesLazy: Lazy<AppPreferences>
    private val failedTripsLazy: Lazy<ArrayList<ABTrip>>

    // Handles the response to a trip list request: rebuilds the failed-trip list from the
    // response, copies each trip's details, and saves the results.
    private fun handleTripResponse(response: ABTripResponse?) {
        // The sync details are written before the response is looked at, so even a null response,
        // or one without failures, stores syncStatus true with the current formatted time.
        val loadDetails = LoadDetails()
        loadDetails.syncDate = getPreferences().formattedCurrentDateTime
        loadDetails.setSyncStatus(true)
        getPreferences().setLoadTripsDetails(loadDetails)

        // The formatted time is read again here. When the preferences give none, the merge is
        // skipped entirely: only the load details above are written, and no LiveData is posted.
        if (getPreferences().formattedCurrentDateTime != null) {
            if (response != null) {
                // Both lists are replaced on every non-null response; activeTrips is overwritten
                // again just below by the query result.
                hireBusFareInfos = ArrayList()
                activeTrips = ArrayList()
                // Snapshot of the failed trips stored for the logged-in state "1", taken before
                // any delete below. The type argument is the failed resource string, so rows saved
                // with a different type value are not selected here.
                val myTrips: List<ABTrip> = SugarRecord.find(
                    ABTrip::class.java,
                    "islogin=? AND type=?",
                    "1",
                    application.getString(R.string.failed)
                )
                // activeTrips holds the very list returned by find, cast to ArrayList, rather than
                // a copy; load mode later walks it after the same rows have been deleted from the
                // table.
                activeTrips = myTrips as java.util.ArrayList<ABTrip>
                // A non-null failures list, even an empty one, takes this merge path; only null
                // falls through to the fallback branch further down. For example, an empty list in
                // refresh mode still clears every stored failed row and rebuilds none.
                if (response.failures != null) {
                    // In this branch the paging flag also needs currentMode to be non-null,
                    // whereas the no-failures branch below checks only bookType.
                    if (currentMode != null && bookType != null && bookType!!.equals(
                            application.getResources().getString(R.string.failed),
                            ignoreCase = true
                        ) && response.canLoadMore != null
                    ) {
                        canLoadMore = response.canLoadMore
                        canLoadMoreLiveData.postValue(response.canLoadMore)
                    }
                    // Starts empty, so a mode matching neither refresh nor load leaves an empty
                    // list and the user save below writes no rows.
                    displayedTrips = ArrayList()
                    try {
                        // The fields are copied into locals so the null checks below smart-cast;
                        // Kotlin cannot smart-cast mutable properties directly.
                        val mode = currentMode
                        val bT = bookType
                        // Refresh mode: the server's failures replace what is stored. Old failed
                        // rows, and the fare payment sources and fare infos tied to these
                        // failures, are deleted before any new trip is built.
                        if (bT != null && mode != null && mode.equals(
                                application.resources.getString(R.string.refresh_mode),
                                ignoreCase = true
                            )
                        ) {
                            // This delete runs whatever bT is, as long as it is non-null, so a
                            // refresh with another book type clears the stored failed rows without
                            // rebuilding any.
                            SugarRecord.deleteAll(
                                ABTrip::class.java,
                                "islogin = ? AND type = ?",
                                "1",
                                application.resources.getString(
                                    R.string.failed
                                )
                            )
                            // Both delete helpers receive the response's failures and run before
                            // the loop saves fresh fare data for them. Load mode does not call
                            // them.
                            deleteFarePaymentSources(response.failures!!)
                            deleteFareInfos(response.failures!!)
                            if (bT.equals(
                                    application.resources.getString(R.string.failed),
                                    ignoreCase = true
                                )
                            ) {
                                // Every slot info row is dropped, not only those of these tickets.
                                // saveTtdSlotInfo then refills them from each failure inside the
                                // loop.
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                // Each failure becomes a new ABTrip. Optional fields are copied
                                // only when the server sends them (non-null, and for some also
                                // non-empty); otherwise the ABTrip keeps its own starting value,
                                // so a missing value never clears a default.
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
                                    // For book type "3", the extra copy runs before the shared
                                    // assignments that follow, so any field set by both ends up
                                    // with the value assigned below.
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
                                    // type is fixed to "3" on every built trip, whatever bookType
                                    // the failure had.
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
                                    // The trip is listed before its related records are saved. If
                                    // a save helper throws, control jumps to the catch: the
                                    // remaining failures are skipped, and so is the user save
                                    // step, although the deletes above have already run.
                                    displayedTrips?.add(abTrip)
                                    // Only book type "1" gets its fare details, payment sources
                                    // and refund statuses saved. The slot, non-refund, policy and
                                    // passenger helpers run for every failure.
                                    if (tripDetails.bookType != null && tripDetails.bookType!!.equals(
                                            "1",
                                            ignoreCase = true
                                        )
                                    ) {
                                        saveFareDetails(tripDetails)
                                        saveFarePaymentSources(tripDetails)
                                        saveRefundStatuses(tripDetails)
                                    }
                                    // Slot info is passed along with the failure's ticket number
                                    // and order id; it is written after the blanket slot delete
                                    // above.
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
                            // Load mode: the stored rows read into activeTrips go first and the
                            // new failures are appended. For example, 10 stored trips plus a page
                            // of 5 failures gives 15 listed trips, in that order.
                            displayedTrips = ArrayList()
                            // activeTrips is non-null here because it was just assigned from find.
                            // The loop copies references to the same ABTrip objects, not the trips
                            // themselves.
                            for (trip in activeTrips!!) {
                                displayedTrips?.add(trip)
                            }
                            // The stored rows are deleted after being copied into displayedTrips,
                            // and they are written back only through the user save below. Unlike
                            // refresh mode, fare payment sources and fare infos are left in place.
                            SugarRecord.deleteAll(
                                ABTrip::class.java,
                                "islogin = ? AND type = ?",
                                "1",
                                application.resources.getString(
                                    R.string.failed
                                )
                            )
                            // Trips are built only in failed mode. With any other book type,
                            // displayedTrips ends up holding just the earlier stored rows.
                            if (bT.equals(
                                    application.resources.getString(R.string.failed),
                                    ignoreCase = true
                                )
                            ) {
                                // As in refresh mode, every slot info row is cleared, including
                                // those of earlier pages that stay listed. Only the slots of this
                                // page's failures are saved again by the loop.
                                SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java)
                                // The size check skips an empty page, leaving displayedTrips as
                                // just the stored rows.
                                if (response.failures != null && response.failures!!.size > 0) {
                                    // The same mapping as in refresh mode. A change to one copy of
                                    // this block needs the same change in the other, and in the
                                    // user save copy further down, or the modes will store
                                    // different fields.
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
                                        // Same ordering for book type "3" as in refresh mode:
                                        // copyTripDetails first, then the shared assignments,
                                        // which win on any overlap.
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
                                        // Appended after the earlier stored trips, keeping the
                                        // server's order within this page.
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
                                        // Here the cancellation policy is saved before the
                                        // non-refund details, the reverse of the order used in
                                        // refresh mode.
                                        saveCancellationPolicy(tripDetails)
                                        saveNonRefundDareDetails(tripDetails)
                                        saveNonRefundCancelDetails(tripDetails)
                                        saveTripPassengers(tripDetails)
                                    }
                                }
                            }
                        }
                        // Without a user nothing is written back. In both modes, the stored failed
                        // rows deleted above stay gone, and only displayedTrips holds them in
                        // memory.
                        if (getUser() != null) {
                            // Each displayed trip is copied into a fresh ABTrip with isLoggedIn
                            // set to "1", and the copies are saved together. The fields copied are
                            // this block's own list, so a field added to the response mapping
                            // above must also be added here to be stored.
                            val trips = ArrayList<ABTrip>()
                            for (i in displayedTrips!!.indices) {
                                val abTrip1 = ABTrip()
                                abTrip1.history_id = displayedTrips!![i].history_id
                                abTrip1.type = displayedTrips!![i].type
                                abTrip1.boardingPlace = displayedTrips!![i].boardingPlace
                                abTrip1.droppingPlace = displayedTrips!![i].droppingPlace
                                abTrip1.operatorPnr = displayedTrips!![i].operatorPnr

                                // Empty coordinate values are skipped, as in the response mapping.
                                if (displayedTrips!![i].bpLatLong != null && displayedTrips!![i].bpLatLong!!.isNotEmpty()) {
                                    abTrip1.bpLatLong = displayedTrips!![i].bpLatLong
                                }

                                if (displayedTrips!![i].dpLatLong != null && displayedTrips!![i].dpLatLong!!.isNotEmpty()) {
                                    abTrip1.dpLatLong = displayedTrips!![i].dpLatLong
                                }

                                abTrip1.boardingTime = displayedTrips!![i].boardingTime
                                abTrip1.isFeedbackSubmitted = displayedTrips!![i].isFeedbackSubmitted
                                abTrip1.bookType = displayedTrips!![i].bookType
                                if (displayedTrips!![i].feedbackUrl != null) {
                                    abTrip1.feedbackUrl = displayedTrips!![i].feedbackUrl
                                }
                                if (displayedTrips!![i].overallRating != null) {
                                    abTrip1.overallRating = displayedTrips!![i].overallRating
                                }
                                if (displayedTrips!![i].enableEdit != null) {
                                    abTrip1.enableEdit = displayedTrips!![i].enableEdit
                                }
                                abTrip1.rating_ids = displayedTrips!![i].rating_ids
                                abTrip1.order_id = displayedTrips!![i].order_id
                                abTrip1.bookingInstanceTime =
                                    displayedTrips!![i].bookingInstanceTime
                                abTrip1.paymentRefId = displayedTrips!![i].paymentRefId
                                abTrip1.busType = displayedTrips!![i].busType
                                abTrip1.destination = displayedTrips!![i].destination
                                abTrip1.destinationId = displayedTrips!![i].destinationId
                                abTrip1.journeyDate = displayedTrips!![i].journeyDate
                                abTrip1.landmark = displayedTrips!![i].landmark
                                abTrip1.droppingLandmark = displayedTrips!![i].droppingLandmark
                                abTrip1.name = displayedTrips!![i].name
                                abTrip1.operatorName = displayedTrips!![i].operatorName
                                abTrip1.phone_number = displayedTrips!![i].phone_number
                                abTrip1.source = displayedTrips!![i].source
                                abTrip1.sourceId = displayedTrips!![i].sourceId
                                abTrip1.selectedSeats = displayedTrips!![i].selectedSeats
                                abTrip1.startTime = displayedTrips!![i].startTime
                                abTrip1.ticketNo = displayedTrips!![i].ticketNo
                                abTrip1.pgStatusId = displayedTrips!![i].pgStatusId
                                abTrip1.bookingStatusId = displayedTrips!![i].bookingStatusId
                                abTrip1.refreshMsg = displayedTrips!![i].refreshMsg
                                abTrip1.failedBookingMsg = displayedTrips!![i].failedBookingMsg
                                abTrip1.refundStatus = displayedTrips!![i].refundStatus
                                abTrip1.refundMsg = displayedTrips!![i].refundMsg
                                abTrip1.refundInfo = displayedTrips!![i].refundInfo
                                abTrip1.refundDate = displayedTrips!![i].refundDate
                                abTrip1.paymentStatus = displayedTrips!![i].paymentStatus
                                abTrip1.trackId = displayedTrips!![i].trackId
                                abTrip1.pgRefId = displayedTrips!![i].pgRefId
                                abTrip1.totalAmount = displayedTrips!![i].totalAmount
                                abTrip1.insuranceAmt = displayedTrips!![i].insuranceAmt
                                abTrip1.discountAmt = displayedTrips!![i].discountAmt
                                abTrip1.abhicash = displayedTrips!![i].abhicash
                                abTrip1.reportingTime = displayedTrips!![i].reportingTime
                                abTrip1.trackBusURL = displayedTrips!![i].trackBusURL
                                // vehicleNumber and order_no are copied here but never set by the
                                // response mapping. Newly built trips therefore carry the ABTrip
                                // starting value, and only trips taken from activeTrips bring
                                // their stored values.
                                abTrip1.vehicleNumber = displayedTrips!![i].vehicleNumber
                                if (displayedTrips!![i].driverContactDetails != null) {
                                    abTrip1.driverContactDetails =
                                        displayedTrips!![i].driverContactDetails
                                }
                                abTrip1.serviceNumber = displayedTrips!![i].serviceNumber
                                abTrip1.boardingDateTime = displayedTrips!![i].boardingDateTime
                                abTrip1.droppingDateTime = displayedTrips!![i].droppingDateTime
                                abTrip1.serviceTaxAmount = displayedTrips!![i].serviceTaxAmount
                                abTrip1.order_no = displayedTrips!![i].order_no
                                // Set to "1" on every saved copy, whatever the source trip held.
                                abTrip1.isLoggedIn = "1"
                                abTrip1.reportingTimeTwfFormat =
                                    displayedTrips!![i].reportingTimeTwfFormat
                                abTrip1.boardingTimeTwfFormat =
                                    displayedTrips!![i].boardingTimeTwfFormat
                                abTrip1.startTimeTwfFormat = displayedTrips!![i].startTimeTwfFormat
                                abTrip1.amountPaidSubText = displayedTrips!![i].amountPaidSubText
                                abTrip1.returnAmount = displayedTrips!![i].returnAmount
                                abTrip1.refundSubTitle = displayedTrips!![i].refundSubTitle
                                if (displayedTrips!![i].serviceCharge != null) {
                                    abTrip1.serviceCharge = displayedTrips!![i].serviceCharge
                                }
                                if (displayedTrips!![i].nonRefundableAmount != null) {
                                    abTrip1.nonRefundableAmount =
                                        displayedTrips!![i].nonRefundableAmount
                                }
                                if (displayedTrips!![i].cancelChargeAmount != null) {
                                    abTrip1.cancelChargeAmount =
                                        displayedTrips!![i].cancelChargeAmount
                                }
                                if (displayedTrips!![i].waivedOffText != null) {
                                    abTrip1.waivedOffText = displayedTrips!![i].waivedOffText
                                }
                                if (displayedTrips!![i].serviceFee != null) {
                                    abTrip1.serviceFee = displayedTrips!![i].serviceFee
                                }
                                if (displayedTrips!![i].levyFee != null) {
                                    abTrip1.levyFee = displayedTrips!![i].levyFee
                                }
                                if (displayedTrips!![i].tollFee != null) {
                                    abTrip1.tollFee = displayedTrips!![i].tollFee
                                }
                                if (displayedTrips!![i].baseFare != null) {
                                    abTrip1.baseFare = displayedTrips!![i].baseFare
                                }
                                if (displayedTrips!![i].operatorDiscount != null) {
                                    abTrip1.operatorDiscount = displayedTrips!![i].operatorDiscount
                                }
                                if (displayedTrips!![i].otherDiscount != null) {
                                    abTrip1.otherDiscount = displayedTrips!![i].otherDiscount
                                }
                                if (displayedTrips!![i].tripType != null) {
                                    abTrip1.tripType = displayedTrips!![i].tripType
                                }
                                if (displayedTrips!![i].serviceName != null) {
                                    abTrip1.serviceName = displayedTrips!![i].serviceName
                                }
                                // From here on, expand_faqs, assuredCancelAmount, expand_fares and
                                // expand_passenger_details are copied when merely non-null, so an
                                // empty value is kept. ttdDharshanTktDownload still has to be
                                // non-empty.
                                if (displayedTrips!![i].expand_faqs != null) {
                                    abTrip1.expand_faqs = displayedTrips!![i].expand_faqs
                                }
                                if (displayedTrips!![i].ttdDharshanTktDownload != null && displayedTrips!![i].ttdDharshanTktDownload!!.isNotEmpty()) {
                                    abTrip1.ttdDharshanTktDownload =
                                        displayedTrips!![i].ttdDharshanTktDownload
                                }
                                if (displayedTrips!![i].assuredCancelAmount != null) {
                                    abTrip1.assuredCancelAmount =
                                        displayedTrips!![i].assuredCancelAmount
                                }
                                if (displayedTrips!![i].expand_fares != null) {
                                    abTrip1.expand_fares = displayedTrips!![i].expand_fares
                                }
                                if (displayedTrips!![i].expand_passenger_details != null) {
                                    abTrip1.expand_passenger_details =
                                        displayedTrips!![i].expand_passenger_details
                                }
                                trips.add(abTrip1)
                            }
                            // saveInTx writes all the copies inside one database transaction. An
                            // empty displayedTrips saves nothing.
                            SugarRecord.saveInTx(trips)
                        }
                    } catch (e: Exception) {
                        // Any exception from the deletes, the mapping, the helpers or the save is
                        // only printed. Deletions that already ran are not undone, and the method
                        // still goes on to categorizeTrips.
                        e.printStackTrace()
                    }
                    // Runs whether or not the try block finished, working from whatever the store
                    // now holds.
                    categorizeTrips()
                } else {
                    // With no failures list at all, only failed mode refreshes the paging flag,
                    // and only a refresh clears the stored failed rows.
                    if (bookType != null && bookType!!.equals(
                            application.getResources().getString(R.string.failed),
                            ignoreCase = true
                        )
                    ) {
                        // A null canLoadMore leaves both the stored flag and the LiveData as they
                        // were, and skips the clear below.
                        if (response.canLoadMore != null) {
                            canLoadMore = response.canLoadMore
                            canLoadMoreLiveData.postValue(response.canLoadMore)
                            // currentMode is nullable here. Kotlin's String?.equals treats a null
                            // receiver as unequal to the non-null mode string, so a null mode
                            // skips the clear.
                            if (currentMode.equals(
                                    application.getString(R.string.refresh_mode),
                                    ignoreCase = true
                                )
                            ) {
                                // The clear sits inside the canLoadMore check, so a refresh whose
                                // response has neither failures nor canLoadMore leaves the stored
                                // rows untouched.
                                SugarRecord.deleteAll(
                                    ABTrip::class.java,
                                    "islogin = ? AND type = ?",
                                    "1",
                                    application.resources.getString(R.string.failed)
                                )
                                // Observers are sent an empty list and load state 3 before the
                                // store count below is checked.
                                getCancelledTripsLiveData().postValue(ArrayList())
                                loadStateLiveData.postValue(3)
                            }
                        }
                    }
                    // The count covers every ABTrip row, not only failed logged-in ones, so any
                    // stored trip of another type is enough to call categorizeTrips instead of
                    // alerting.
                    if (SugarRecord.count(ABTrip::class.java) > 0) {
                        categorizeTrips()
                    } else {
                        // With an empty store, the alert is raised only when no mode is set. In
                        // refresh or load mode, an empty result stays silent here.
                        if (currentMode == null) {

                            // The pair's first item is the fixed text "Trips". The second is the
                            // server message when non-null, otherwise the something_went_wrong
                            // string.
                            getAlertLiveData().postValue(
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
                // A null response goes through the same store check, but its alert fires whatever
                // currentMode is and always uses the generic something_went_wrong text.
                if (SugarRecord.count(ABTrip::class.java) > 0) {
                    categorizeTrips()
                } else {
                    getAlertLiveData().postValue(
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
}
