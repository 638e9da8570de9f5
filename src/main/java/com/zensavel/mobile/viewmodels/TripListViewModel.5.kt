/*
 * Keeps a user's stored bus trips sorted into upcoming, past, cancelled and failed lists and
 * exposes them, with a status code and alerts, through LiveData for a trip list screen. Trips come
 * from the local SugarRecord database. categorizeTrips compares each trip's date with the server
 * or device date and saves any type change before the lists are posted. The private helpers save
 * refund statuses and bus contacts, or delete fare records, for trip details, keyed by ticket
 * number or order id with login status "1". fetchTrips starts FetchFailureOrdersSuspend on the IO
 * dispatcher with this view model.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.RefundStatusResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Being a LifecycleOwner as well as a view model, it exposes a lifecycle of its own in addition to
 * its LiveData getters.
 */
class TripListViewModel(private val application: Application) : AndroidViewModel(application), LifecycleOwner {

    /**
     * Resolved on first use, so AppPreferences.getInstance() runs only when a method first reads
     * preferences.
     */
    internal val preferences by lazy { AppPreferences.getInstance() }

    val pastTripsLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData() }

    private var statusLiveData = MutableLiveData<Int>()
    private var indexLiveData = MutableLiveData<Int>()
    private var pastCountLiveData = MutableLiveData<Int>()
    private var cancelledTripsCount = MutableLiveData<Int>()
    private var failedCountLiveData = MutableLiveData<Int>()
    private var messageLiveData = MutableLiveData<String>()
    private var titleLiveData = MutableLiveData<String>()
    private var isLoadingLiveData = MutableLiveData<Boolean>()
    private var loadingLiveData = MutableLiveData<Boolean>()

    internal var orderId: String? = null
    internal var bookType: String? = null
    internal var pnrNumber: String? = null
    private var isNetworkSuccess = false
    /**
     * Written only by setOrigin.
     */
    private var loadedOrderId = ""

    private var selectedTabState = 0

    private lateinit var responseOfTrip: ABTripResponse
    private lateinit var conditionsList: ArrayList<ABConditions>
    /**
     * Loop cursor for categorizeTrips, left holding the last trip it examined.
     */
    private var trips: ABTrip? = null

    internal var tripList: List<ABTrip>? = null

    /**
     * These lists are assigned only in categorizeTrips, and only when stored trips exist; reading
     * one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var tripArrayList: ArrayList<ABTrip>
    private lateinit var upcomingList: ArrayList<ABTrip>
    private lateinit var pastList: ArrayList<ABTrip>
    private lateinit var canceledList: ArrayList<ABTrip>
    private lateinit var failedList: ArrayList<ABTrip>


    /**
     * Stores the refund options of one trip detail in a single transaction, tagged with its ticket
     * number and login status "1".
     */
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
        val options = detail.refundOptions
        if (options != null && options.size > 0) {
            for (response in options) {
                // Null entries in refundOptions are skipped rather than saved.
                if (response != null) {
                    if (detail.ticketNo != null) {
                        response.ticketNo = detail.ticketNo
                    }
                    // Tagging each row "1" lets the delete above match these same rows on the next
                    // save for this ticket.
                    response.login_status = "1"
                    refundList.add(response)
                }
            }
        }
        // Runs with an empty list when there are no options, so the call leaves only the deletion
        // done.
        SugarRecord.saveInTx(refundList)
    }

    // Moves stored trips between upcoming and past by their date, then publishes each trip list.
    private fun categorizeTrips() {
        // With a server date stored, "today" is taken from it, parsed with "yyyy-MM-dd" by
        // parseCalendar, which may return null; without one the device clock is used.
        val cal: Calendar? = if (preferences.serverDate != null) {
            preferences.parseCalendar(preferences.serverDate, "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }
        val year = cal?.get(Calendar.YEAR)
        val month = cal?.get(Calendar.MONTH)
        val dateOfMonth = cal?.get(Calendar.DATE)
        // Calendar.MONTH is zero-based, hence the plus(1): a day of 5 and a MONTH of 2 give "5-3-"
        // followed by the year, with no zero padding.
        val currentDate = "$dateOfMonth-${month?.plus(1)}-$year"
        val showUnsuccessfulBookingsTab: Boolean = AppPreferences.getInstance().isShowUnsuccessfulBookingsTab()

        // When the unsuccessful bookings tab is hidden, trips whose type equals the failed string
        // are left out by the query and so appear in no list.
        tripList = if (showUnsuccessfulBookingsTab)
            SugarRecord.listAll(ABTrip::class.java)
        else
            SugarRecord.find(ABTrip::class.java, "type IS NOT ? ", application.getString(R.string.failed))

        // An empty or missing result skips categorizing and goes to the alert branch below.
        if (tripList != null && !tripList.isNullOrEmpty()) {
            try {
                val inputFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy")
                val formattedDate: String? = try {
                    if (cal != null) {
                        // Parsing the built string back and formatting it with "dd-MMM-yyyy" in
                        // the US locale drops the time of day, so currentDay is midnight and trip
                        // dates parsed with the same pattern compare cleanly. Any failure here
                        // leaves formattedDate null.
                        cal.time = inputFormat.parse(currentDate)
                    }
                    SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(cal!!.time)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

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
                            // Trips with bookType "2" are dated by checkout_date; all others by
                            // journeyDate.
                            tripDate = if (trips!!.bookType != null && trips!!.bookType.equals("2", ignoreCase = true)) {
                                upcomingDateFormat.parse(trips!!.checkout_date)
                            } else {
                                upcomingDateFormat.parse(trips!!.journeyDate)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        // A trip dated strictly before today is marked past; one dated today or
                        // later is marked upcoming. A type is changed and saved only when it
                        // differs, so unchanged trips cause no writes.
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

                val pastTrips = ABKUtil.filterTripsByType(
                    tripList!!,
                    application.resources.getString(R.string.past)
                )
                val pastDateFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                // Second pass over trips of the past type with the same rule, so a past trip whose
                // date is today or later returns to upcoming.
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
                    // When either date failed to parse, the trip keeps its current type.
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

                val pastString = application.resources.getString(R.string.past)
                // The posted lists hold every trip of the type, whatever its login status; the
                // fields beside them keep only those ABKUtil.filterTripsByTypeAndLogin returns for
                // login status "1".
                pastTripsLiveData.postValue(ABKUtil.filterTripsByType(tripList!!, pastString))
                pastList = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!,
                    application.resources.getString(R.string.past),
                    "1"
                )

                val cancelledString = application.resources.getString(R.string.cancelled)
                getPastTripsLiveData2().postValue(ABKUtil.filterTripsByType(tripList!!, cancelledString))
                canceledList = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!,
                    application.resources.getString(R.string.cancelled),
                    "1"
                )

                val upcomingString = application.resources.getString(R.string.upcoming)
                getTripsLiveData().postValue(ABKUtil.filterTripsByType(tripList!!, upcomingString))
                upcomingList = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!,
                    application.resources.getString(R.string.upcoming),
                    "1"
                )

                val failedString = application.resources.getString(R.string.failed)
                getCancelledTripsLiveData().postValue(ABKUtil.filterTripsByType(tripList!!, failedString))
                failedList = ABKUtil.filterTripsByTypeAndLogin(
                    tripList!!,
                    application.resources.getString(R.string.failed),
                    "1"
                )

                // Status codes: 3 when orderId is "Failed"; otherwise 0 when there is no
                // pnrNumber, else bookType "0" to "3" maps to the same number. Any other bookType
                // posts nothing.
                viewModelScope.launch(Dispatchers.Main) {
                    if (orderId != null && orderId!!.length > 0 && orderId == "Failed") {
                        getStatusLiveData().postValue(3)
                    } else {
                        if (pnrNumber == null) getStatusLiveData().postValue(0)
                        else if (bookType == "0") getStatusLiveData().postValue(0)
                        else if (bookType == "1") getStatusLiveData().postValue(1)
                        else if (bookType == "2") getStatusLiveData().postValue(2)
                        else if (bookType == "3") getStatusLiveData().postValue(3)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {

            viewModelScope.launch(Dispatchers.Main) {
                // A logged-in user with no network is told to refresh once connected; every other
                // case reports that no trips were found.
                if (!preferences.isNetworkConnected && getUser() != null) {
                    getAlertLiveData().postValue(
                        Pair(
                            "Network",
                            getAppContext().resources.getString(R.string.no_internet_connection_refresh)
                        )
                    )
                } else {
                    getAlertLiveData().postValue(
                        Pair("Trips", getAppContext().resources.getString(R.string.no_trips_found))
                    )
                }
            }
        }
    }

    /**
     * Saves the bus partner and crew contacts of one trip detail as two batches, tagged "partner"
     * and "crew" and linked by ticket number.
     */
    private fun saveBusContacts(detail: ABTripDetail?) {
        val details = ArrayList<BusContactDetails>()
        if (detail != null && detail.busPartnerDetails != null && detail.busPartnerDetails!!.size > 0) {
           for (busPartnerDetail in detail.busPartnerDetails!!) {
               busPartnerDetail.title = busPartnerDetail.title
               busPartnerDetail.value = busPartnerDetail.value
               // A missing ticket number is stored as an empty string rather than null.
               if (detail.ticketNo != null) {
                   busPartnerDetail.ticket = detail.ticketNo
               } else {
                   busPartnerDetail.ticket = ""
               }
               busPartnerDetail.type = "partner"
               details.add(busPartnerDetail)
           }
        }
        // Runs even when detail is null or has no partners, in which case the batch is empty.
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

    /**
     * Removes stored fare payment sources with login status "1" for the order id of each given
     * detail; a null list removes nothing.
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
     * Same per-order deletion as deleteFarePaymentSources, applied to stored fare info rows.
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
     * Returns at once; the work runs later in viewModelScope on the IO dispatcher, and is
     * cancelled along with that scope when the view model is cleared.
     */
    fun fetchTrips(request: ABRequest, flag: Boolean) {
        viewModelScope.launch(Dispatchers.IO, block = FetchFailureOrdersSuspend(request, flag, this))
    }

    /**
     * Null when preferences hold no user.
     */
    fun getUser(): User? {
        return if (preferences.user != null) preferences.user else null
    }

    fun getAppContext(): Application {
        return application
    }

    fun setOrigin(origin: String) {
        this.loadedOrderId = origin
    }

    fun getTitleLiveData(): MutableLiveData<String> {
        return titleLiveData
    }

    fun getSelectedTabLiveData(): MutableLiveData<Int> {
        return pastCountLiveData
    }

    fun getStatusLiveData(): MutableLiveData<Int> {
        return statusLiveData
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getNetworkErrorLiveData(): MutableLiveData<Boolean> {
        return isLoadingLiveData
    }

}
