/*
 * Splits the view model's trip list into past, cancelled, upcoming and failed lists and posts each
 * to its own LiveData. Each list is found by filtering on a status text read from string
 * resources.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.ABKUtil
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope

class SplitTripsByStatusSuspend(private val vm: TripListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // tripList must be set before this runs. Each of the four reads throws if it is null.
        val trips = vm.tripList!!
        val pastStatus = vm.appContext.resources.getString(R.string.past)
        val pastMatch = ABKUtil.filterTripsByType(trips, pastStatus)
        // postValue lets this run off the main thread.
        vm.pastTripsLiveData.postValue(pastMatch)

        val trips2 = vm.tripList!!
        val cancelStatus = vm.appContext.resources.getString(R.string.cancelled)
        val cancelledList = ABKUtil.filterTripsByType(trips2, cancelStatus)
        vm.cancelledLiveData.postValue(cancelledList)

        val trips3 = vm.tripList!!
        val upcomingStatus = vm.appContext.resources.getString(R.string.upcoming)
        val upcomingList = ABKUtil.filterTripsByType(trips3, upcomingStatus)
        vm.upcomingLiveData.postValue(upcomingList)

        val trips4 = vm.tripList!!
        val failedStatus = vm.appContext.resources.getString(R.string.failed)
        val failedList = ABKUtil.filterTripsByType(trips4, failedStatus)
        vm.failedLiveData.postValue(failedList)
    }
}
