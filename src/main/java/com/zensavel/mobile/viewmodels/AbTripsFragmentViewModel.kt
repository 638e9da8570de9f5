/*
 * Loads trips through TripsInteractors and publishes them, together with loading and network-error
 * flags, as LiveData for a fragment to observe. fetchTrips launches one of two coroutine classes.
 * When the failed-bookings preference is on and trips arrived, those classes hand off to
 * getFailureOrders, whose FailureOrdersCallback appends the failed orders to the shared
 * tripResponse before posting it. tripResponse is the state these steps share: the fetch callback
 * stores it, and the failure callback reads it, extends it and then clears it. Every completion
 * path posts false to loadingLiveData.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.TripsInteractors
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AbTripsFragmentViewModel(application: Application) : AndroidViewModel(application) {
    val networkErrorLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Created on first access; feeds observeTripList and is posted by postTripList.
     */
    private val tripListLiveData: MutableLiveData<List<ABTrip>> by lazy(TripListLiveDataFactory)

    private val messageLiveData: MutableLiveData<Pair<String,String>> by lazy(MessageLiveDataFactory)

    /**
     * Receives a value only from FailureOrdersCallback when loadMore is true.
     */
    private val secondaryTripListLiveData: MutableLiveData<List<ABTrip>> by lazy(SecondaryTripListLiveDataFactory)

    /**
     * Carries the latest trips response from the fetch callback to FailureOrdersCallback, which
     * sets it back to null after publishing.
     */
    var tripResponse: ABTripResponse? = null

    val appConfig: AppPreferences by lazy(AppConfigProvider)

    /**
     * Used as the lazy initializer, so the AppPreferences singleton is fetched on the first read
     * of appConfig.
     */
    private object AppConfigProvider : (() -> AppPreferences) {
        override fun invoke(): AppPreferences {
            return AppPreferences.getInstance()
        }
    }

    private object TripListLiveDataFactory : (() -> MutableLiveData<List<ABTrip>>) {
        override fun invoke(): MutableLiveData<List<ABTrip>> {
            return MutableLiveData()
        }
    }

    private object MessageLiveDataFactory : (() -> MutableLiveData<Pair<String, String>>) {
        override fun invoke(): MutableLiveData<Pair<String, String>> {
            return MutableLiveData()
        }
    }

    private object SecondaryTripListLiveDataFactory : (() -> MutableLiveData<List<ABTrip>>) {
        override fun invoke(): MutableLiveData<List<ABTrip>> {
            return MutableLiveData()
        }
    }

    /**
     * Each observer getter returns a mutable holder typed as read-only LiveData, so only this
     * class posts values.
     */
    fun observeTripList(): LiveData<List<ABTrip>> = tripListLiveData
    fun observeLoading(): LiveData<Boolean> = loadingLiveData
    fun observeNetworkError(): LiveData<Boolean> = networkErrorLiveData
    fun observeMessage(): LiveData<Pair<String,String>> = messageLiveData
    fun observeSecondaryTripList(): LiveData<List<ABTrip>> = secondaryTripListLiveData

    /**
     * Only sets the flag to true; every fetch and failure path later posts false.
     */
    fun postLoading(){
        loadingLiveData.postValue(true)
    }

    internal fun postTripList(response: ABTripResponse?) {
        // A null response, or a response with null trips, posts null to observers.
        tripListLiveData.postValue(response?.trips as List<ABTrip>?)
    }

    internal fun postSecondaryTripList(response: ABTripResponse?) {
        secondaryTripListLiveData.postValue(response?.trips as List<ABTrip>?)
    }

    /**
     * Both coroutine classes run the same callback logic and publish to the main trip list.
     */
    fun fetchTrips(requestBody: ABRequest, loadNextPage: Boolean) {
        if (loadNextPage) {
            viewModelScope.launch { FetchTripsPageCoroutine(requestBody)(this) }
        } else {
            viewModelScope.launch { FetchTripsCoroutine(requestBody)(this) }
        }
    }

    /**
     * Fetches the failed orders and merges them into the current trip response.
     */
    fun getFailureOrders(requestBody: ABRequest, loadMore: Boolean) {
        viewModelScope.launch {
            // On error, only the loading flag is cleared; tripResponse and the lists are left
            // unchanged.
            TripsInteractors().getFailureTripsList(
                requestBody, responseCallback = FailureOrdersCallback(loadMore), errorCallback = {
                    viewModelScope.launch(Dispatchers.Main) { loadingLiveData.postValue(false) }
                }
            )
        }
    }

    /**
     * Implements the suspend function type so launch can invoke it with its scope; the scope
     * argument is not used.
     */
    private inner class FetchTripsCoroutine(private val requestBody: ABRequest) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            TripsInteractors().getTripsFromList(
                requestBody, responseCallback = { response ->
                    tripResponse = response
                    val showUnsuccessfulTab: Boolean = AppPreferences.getInstance().getFailedBookingsState()
                    if (showUnsuccessfulTab && response?.trips != null) {
                        // Passing false makes FailureOrdersCallback append failures to the
                        // response stored just above and post to the main list, which also clears
                        // loading.
                        getFailureOrders(requestBody, false)
                    } else {
                        postTripList(response)
                        viewModelScope.launch(Dispatchers.Main) { loadingLiveData.postValue(false) }
                    }

                }, errorCallback = { error ->
                    val showUnsuccessfulTab: Boolean = AppPreferences.getInstance().getFailedBookingsState()
                    if (showUnsuccessfulTab) {
                        // An empty response is stored so FailureOrdersCallback's null check passes
                        // and the failures can still be published after a trips error; the
                        // network-error flag is posted regardless.
                        tripResponse = ABTripResponse()
                        getFailureOrders(requestBody, false)
                    }
                    networkErrorLiveData.postValue(true)
                    viewModelScope.launch(Dispatchers.Main) { loadingLiveData.postValue(false) }
                }
            )
        }
    }

    /**
     * Runs the same steps as FetchTripsCoroutine, including the false loadMore passed to
     * getFailureOrders.
     */
    private inner class FetchTripsPageCoroutine(private val requestBody: ABRequest) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            TripsInteractors().getTripsFromList(
                requestBody, responseCallback = { response ->
                    tripResponse = response
                    val showUnsuccessfulTab: Boolean = AppPreferences.getInstance().getFailedBookingsState()
                    if (showUnsuccessfulTab && response?.trips != null) {
                        getFailureOrders(requestBody, false)
                    } else {
                        postTripList(response)
                        viewModelScope.launch(Dispatchers.Main) { loadingLiveData.postValue(false) }
                    }

                }, errorCallback = { error ->
                    val showUnsuccessfulTab: Boolean = AppPreferences.getInstance().getFailedBookingsState()
                    if (showUnsuccessfulTab) {
                        tripResponse = ABTripResponse()
                        getFailureOrders(requestBody, false)
                    }
                    networkErrorLiveData.postValue(true)
                    viewModelScope.launch(Dispatchers.Main) { loadingLiveData.postValue(false) }
                }
            )
        }
    }

    // Marks the failed orders as type "3", appends them to the trips and publishes the result.
    private inner class FailureOrdersCallback internal constructor(internal val loadMore:
                                                                   Boolean) :
        (ABTripResponse?) -> Unit {

        /**
         * Merges the failure response into tripResponse, posts the result to the main or secondary
         * list, and clears the shared state.
         */
        override fun invoke(response: ABTripResponse?) {
            // For loadMore, the stored trips are dropped and a fresh response is used instead.
            if (loadMore) tripResponse = ABTripResponse()
            // True only for a non-null status other than "Success" in any case. For example,
            // "FAILED" is replaced by the failure response's status, while null or "SUCCESS" is
            // kept.
            val isNotSuccess =
                tripResponse != null && tripResponse!!.status != null && tripResponse!!.status?.equalsIgnoreCase("Success") !=
                    true
            if (isNotSuccess) {
                tripResponse?.status = response?.status
            }
            if (tripResponse != null) {
                if (loadMore) {
                    // canLoadMore is taken from the failure response only when loading more.
                    tripResponse?.canLoadMore = response?.canLoadMore
                }
                tripResponse?.failures = response?.failures
                // Each failure is tagged with type "3" before being merged into the trips list.
                tripResponse?.failures?.forEach { it.type = "3" }
                if (tripResponse?.failures.isNullOrEmpty().not()) {
                    // Failures are appended after the existing trips; if trips is null, the safe
                    // call skips the add.
                    tripResponse?.trips?.addAll(tripResponse?.failures!!)
                }
            }
            if (loadMore) {
                tripResponse?.let { postSecondaryTripList(it) }
            } else {
                tripResponse?.let { postTripList(it) }
            }
            // Cleared so the next callback cannot reuse or append to an already published
            // response.
            tripResponse = null
            viewModelScope.launch(Dispatchers.Main) { loadingLiveData.postValue(false) }
        }
    }
}
