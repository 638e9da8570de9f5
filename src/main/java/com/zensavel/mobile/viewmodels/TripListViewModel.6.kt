/*
 * Backs a trip list split into four status tabs (upcoming, past, cancelled, failed). It reads
 * stored ABTrip rows from the local Sugar database on an IO coroutine, then splits them on the
 * main thread. requestTrips turns a mode and a tab name into an ABRequest. It moves that tab's
 * page cursor, picks a history_id anchor from the tab's bucket, and sends the request. When the
 * device is offline or the user has no key, it calls categorizeTrips instead. The page setters and
 * setRefreshPending only take effect if they are called before requestTrips, and new cursor values
 * reach observers through postValue.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.datamodel.User
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel so it can hold the Application, which it uses to resolve the string
 * resources that mode and trip_type are compared against. It also declares itself a
 * LifecycleOwner.
 */
class TripListViewModel(private val application: Application) : AndroidViewModel(application), LifecycleOwner {

    /** The raw API result for the most recent fetch. */
    var tripResponse: ABTripResponse? = null
    /** Set by [setRefreshPending]; the next [requestTrips] then calls [fetchTrips] directly and clears it. */
    private var isLoaded = false
    var isFetching: Boolean = false

    // ── Current state ──────────────────────────────────────────────────────────
    private var currentMode: String? = null
    /**
     * Set together with currentMode at the top of every requestTrips call, before the connectivity
     * and key checks, so both change even when no request is sent.
     */
    private var bookType: String? = null

    // ── Status buckets ─────────────────────────────────────────────────────────
    private var activeTrips: ArrayList<ABTrip>? = null
    /**
     * On refresh, requestTrips sends the history_id of a bucket's first element. On load more, it
     * sends the last element's. A null or empty bucket sends a null tripUniqueId.
     */
    private var upcomingTrips: ArrayList<ABTrip>? = null
    private var pastTrips: ArrayList<ABTrip>? = null
    private var cancelledTrips: ArrayList<ABTrip>? = null
    private var failedTrips: ArrayList<ABTrip>? = null

    private var displayedTrips: ArrayList<ABTrip>? = null
    var currentPassenger: TripPassengers? = null

    // ── Pagination cursors ─────────────────────────────────────────────────────
    /** Upcoming tab – page index. */
    private var pageIndex = 0
    /** Past tab – page index. */
    private var loadCount = 0
    /** Cancelled tab – page index. */
    private var cancelledPageIndex = 0
    /** Failed tab – page index. */
    private var failedPageIndex = 0

    // ── LiveData – one per UI section ─────────────────────────────────────────
    val upcomingLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    val pastLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    val cancelledLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    val failedLiveData: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData<List<ABTrip>>() }
    /**
     * Exposed only through getAlertLiveData; the first/second pair is not posted anywhere in this
     * class.
     */
    private val _alertLiveData: MutableLiveData<Pair<String, String>> by lazy { MutableLiveData<Pair<String, String>>() }

    private var messageLiveData = MutableLiveData<String>()

    /**
     * indexLiveData and the three count LiveData below get the new page number only when load mode
     * advances that tab's cursor. Refresh mode and the page setters change the cursors without
     * posting anything.
     */
    private var indexLiveData = MutableLiveData<Int>()
    private var pastCountLiveData = MutableLiveData<Int>()
    private var cancelledCountLiveData = MutableLiveData<Int>()
    private var failedCountLiveData = MutableLiveData<Int>()
    private var errorLiveData = MutableLiveData<String>()
    private var isLoadingLiveData = MutableLiveData<Boolean>()

    private var titleLiveData = MutableLiveData<String>()
    /**
     * Posted true only on the call-cancellation branch of requestTrips, just before the request is
     * sent.
     */
    private var loadingLiveData = MutableLiveData<Boolean>()

    // ── LifecycleOwner ─────────────────────────────────────────────────────────
    override fun getLifecycle(): Lifecycle {
        TODO("Not yet implemented")
    }

    // ── Initial load from the local DB ─────────────────────────────────────────
    fun loadTrips() {
        // The try only covers launching the coroutine. Anything thrown inside the IO block goes to
        // viewModelScope's handling, not to this catch.
        try {
            viewModelScope.launch(Dispatchers.IO) {
                val localStart = System.currentTimeMillis()
                // Reads every ABTrip row off the main thread and times the read with the two
                // currentTimeMillis calls around it.
                setAllTrips(SugarRecord.listAll(ABTrip::class.java))
                val localEnd = System.currentTimeMillis()
                // Sends three events: the start time, the end time and the elapsed milliseconds.
                // For example, a start of 1000 and an end of 1250 produce "1000", "1250" and
                // "250".
                sessionHelper.trackEvent("time", localStart.toString())
                sessionHelper.trackEvent("afterTime", localEnd.toString())
                sessionHelper.trackEvent("afterTime", (localEnd - localStart).toString())
                val cal: Calendar = Calendar.getInstance()
                cal.setTime(Date())
                cal.get(Calendar.MILLISECOND)
                // Stops before splitting only when tripList exists and is empty. A null tripList
                // still goes on to the split.
                if (tripList != null && tripList?.size == 0) return@launch
                // Starts a separate coroutine on the main dispatcher for the split. The IO
                // coroutine does not wait for it.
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
        // A new request is built on every call, so no field carries over from an earlier fetch.
        val request = ABRequest()
        bookType    = trip_type

        // ── Auth guard ────────────────────────────────────────────────────────
        val abUser = user
        // Both early returns happen before any cursor is touched. An offline or keyless call
        // therefore leaves the pagination state exactly as it was.
        if (!preferences.isNetworkConnected()) {
            categorizeTrips()
            return
        }
        // Treats a missing user, a null key and an empty key alike.
        if (abUser == null || abUser.key == null || abUser.key.equals("", ignoreCase = true)) {
            categorizeTrips()
            return
        }
        request.key = abUser.key
        request.method = "trips"

        // ── Mode + cursor construction  ───────────
        if (mode == null) {
            // With no mode, the request carries only key and method. No page index or anchor is
            // set, and the cursors stay unchanged.
            request.tripUniqueId = null
            request.mode = null
            request.type = null
        } else if (mode.equals(application.resources.getString(R.string.refresh_mode), ignoreCase = true)) {
            // Pull-to-refresh
            // Seed pagination cursors from caller-supplied values.
            pageIndex          = upcomingPageIndexData
            // Refresh seeds the upcoming, past and cancelled cursors from the arguments.
            // failedPageIndexData is not read on this path.
            loadCount          = pastPageIndexData
            cancelledPageIndex = cancelledPageIndexData
            failedPageIndex    = 0            // failed always re-starts from 0
            request.mode = mode
            request.type = trip_type

            // A trip_type that matches none of the four resources leaves tripUniqueId as ABRequest
            // created it.
            when {
                trip_type != null && trip_type.equals(application.resources.getString(R.string.upcoming), ignoreCase = true) -> {
                    if (upcomingTrips != null && (upcomingTrips?.size ?: 0) > 0) {
                        // Anchors the refresh on the first trip in the bucket.
                        request.tripUniqueId = upcomingTrips?.get(0)?.history_id
                    } else {
                        request.tripUniqueId = null
                    }
                }
                trip_type != null && trip_type.equals(application.resources.getString(R.string.past), ignoreCase = true) -> {
                    if (pastTrips != null && (pastTrips?.size ?: 0) > 0) {
                        request.tripUniqueId = pastTrips?.get(0)?.history_id
                    } else {
                        request.tripUniqueId = null
                    }
                }
                trip_type != null && trip_type.equals(application.resources.getString(R.string.cancelled), ignoreCase = true) -> {
                    if (cancelledTrips != null && (cancelledTrips?.size ?: 0) > 0) {
                        request.tripUniqueId = cancelledTrips?.get(0)?.history_id
                    } else {
                        request.tripUniqueId = null
                    }
                }
                trip_type != null && trip_type.equals(application.resources.getString(R.string.failed), ignoreCase = true) -> {
                    if (failedTrips != null && (failedTrips?.size ?: 0) > 0) {
                        request.tripUniqueId = failedTrips?.get(0)?.history_id
                    } else {
                        request.tripUniqueId = null
                    }
                }
            }
        } else if (mode.equals(application.resources.getString(R.string.load_mode), ignoreCase = true)) {
            // ── "Load more" / pagination ────────────────────────────────────
            preferences.trackEvent("load_more_attempts", 1.toString())
            request.mode = mode
            request.type = trip_type

            when {
                trip_type != null && trip_type.equals(application.resources.getString(R.string.upcoming), ignoreCase = true) -> {
                    // The cursor is incremented before it is sent, so a cursor of 0 requests page
                    // "1" and posts 1.
                    pageIndex++
                    indexLiveData.postValue(pageIndex)
                    request.pageIndex = pageIndex.toString()
                    request.tripUniqueId =
                        if (upcomingTrips != null && upcomingTrips!!.size > 0)
                            // Load more anchors on the last trip already held in the bucket.
                            upcomingTrips!![upcomingTrips!!.size - 1]?.history_id
                        else null
                }

                trip_type != null && trip_type.equals(application.resources.getString(R.string.past), ignoreCase = true) -> {
                    // feedBackSubmitted must be non-null when loading the past tab. When it is
                    // true, neither pageIndex nor tripUniqueId is set, yet the request is still
                    // sent with its mode and type.
                    if (!feedBackSubmitted!!) {
                        loadCount++
                        pastCountLiveData.postValue(loadCount)
                        request.pageIndex = loadCount.toString()
                        request.tripUniqueId =
                            if (pastTrips != null && pastTrips!!.size > 0)
                                pastTrips!![pastTrips!!.size - 1]?.history_id
                            else null
                    }
                }

                trip_type != null && trip_type.equals(application.resources.getString(R.string.cancelled), ignoreCase = true) -> {
                    // Works the same way as the upcoming tab: increment, post, then anchor on the
                    // last cancelled trip.
                    cancelledPageIndex++
                    cancelledCountLiveData.postValue(cancelledPageIndex)
                    request.pageIndex = cancelledPageIndex.toString()
                    request.tripUniqueId =
                        if (cancelledTrips != null && cancelledTrips!!.size > 0)
                            cancelledTrips!![cancelledTrips!!.size - 1]?.history_id
                        else null
                }

                trip_type != null && trip_type.equals(application.resources.getString(R.string.failed), ignoreCase = true) -> {
                    // Increments from whatever refresh or setFailedPageIndex left. Refresh always
                    // sets it to 0, so the first load after a refresh requests page "1".
                    failedPageIndex++
                    failedCountLiveData.postValue(failedPageIndex)
                    request.pageIndex = failedPageIndex.toString()
                    request.tripUniqueId =
                        if (failedTrips != null && failedTrips!!.size > 0)
                            failedTrips!![failedTrips!!.size - 1]?.history_id
                        else null
                }
            }
        }

        // ── API dispatch ──────────────────────────────────────────────────────
        if (!preferences.isNetworkConnected()) {
            // This second check runs after load mode has already incremented and posted a cursor.
            // Going offline at this point therefore advances the page without sending a request.
            categorizeTrips(); return
        }
        // The call-cancellation preference chooses between FetchTripsCoroutine and
        // FetchTripsPageCoroutine, and also decides whether loadingLiveData is posted.
        if (preferences.isCallCancellationEnabled()) {
            if (preferences.isNetworkConnected()) {
                loadingLiveData.postValue(true)
                // A pending refresh bypasses the coroutine and calls fetchTrips(request, true) on
                // the caller's thread. The flag is then cleared, so the refresh applies to one
                // call only.
                if (isLoaded) {
                    fetchTrips(request, true)
                    isLoaded = false
                } else {
                    viewModelScope.launch(Dispatchers.IO, block = FetchTripsCoroutine(request, this@TripListViewModel))
                }
                // Cleared after a single dispatch, so later calls take the other branch until the
                // preference is enabled again.
                preferences.setCallCancellation(false)
            }
        } else {
            if (isLoaded) {
                fetchTrips(request, true)
                isLoaded = false
            } else {
                // Without cancellation enabled, the request goes to FetchTripsPageCoroutine on the
                // IO dispatcher.
                viewModelScope.launch(Dispatchers.IO, block = FetchTripsPageCoroutine(request, this@TripListViewModel))
            }
        }
    }

    // ── Pull-to-refresh gate ──────────────────────────────────────────────────
    /** When set, the next [requestTrips] calls [fetchTrips] directly. */
    fun setRefreshPending(refreshPending: Boolean) {
        // Consumed and reset by the next requestTrips that gets as far as dispatching.
        isLoaded = refreshPending
    }

    /**
     * These setters overwrite the cursors directly, and the next load more increments from the new
     * value. For example, setPastPageIndex(2) followed by a past load requests page "3".
     */
    fun setPastPageIndex(index: Int) { loadCount = index }
    fun setUpcomingPageIndex(index: Int) { pageIndex = index }
    fun setCancelledPageIndex(index: Int) { cancelledPageIndex = index }
    fun setFailedPageIndex(index: Int) { failedPageIndex = index }

    // ── LiveData getters ─────────────────────────────────────────────────────
    fun getTitleLiveData(): MutableLiveData<String> = titleLiveData
    /**
     * Each getter returns the live mutable instance, so callers can post to it as well as observe
     * it.
     */
    fun getCancelledPageLiveData(): MutableLiveData<Int> = cancelledCountLiveData
    fun getAlertLiveData(): MutableLiveData<Pair<String, String>> = _alertLiveData
    fun getErrorLiveData(): MutableLiveData<String> = errorLiveData
    fun getFailedPageLiveData(): MutableLiveData<Int> = failedCountLiveData
}
