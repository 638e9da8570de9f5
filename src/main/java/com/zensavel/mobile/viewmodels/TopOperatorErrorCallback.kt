/*
 * Forwards a top-operator error to the view model, then posts false to its loading flag.
 */
package com.zensavel.mobile.viewmodels

class TopOperatorErrorCallback(private val kt: ABSearchBusViewModelKt): (String) -> Unit{
    override operator fun invoke(error: String) {
        kt.onTopOperatorError(error)
        kt.loadingLiveData.postValue(false)
    }
}
