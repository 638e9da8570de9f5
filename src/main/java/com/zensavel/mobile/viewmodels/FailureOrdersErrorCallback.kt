/*
 * Ignores the message, clears the network-error flag, resets loading in a main-dispatcher
 * coroutine and re-posts any cached trip response.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FailureOrdersErrorCallback(private val vm: AbTripsFragmentViewModel) : (String) -> Unit {
    override fun invoke(message: String) {
        vm.networkErrorLiveData.postValue(false)
        vm.viewModelScope.launch(Dispatchers.Main) {
            loadingResetSuspend(vm)
        }
        // Returns early when no response was cached.
        val trip = vm.tripResponse ?: return
        vm.postTripList(trip)
    }
}
