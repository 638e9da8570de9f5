/*
 * Ends the view model's loading state by posting false.
 */
package com.zensavel.mobile.viewmodels

suspend fun loadingResetSuspend(vm: AbTripsFragmentViewModel) {
    vm.loadingLiveData.postValue(false)
}
