/*
 * Forwards an assured-details error to the view model, then posts false to its loading flag.
 */
package com.zensavel.mobile.viewmodels

class AssuredDetailsErrorCallback(private val kt: ABSearchBusViewModelKt): (String) -> Unit {
    override operator fun invoke(error: String) {
        kt.onAssuredDetailsError(error)
        kt.loadingLiveData.postValue(false)
    }
}
