/*
 * Posts the error message, which may be null, to the view model's fetchSplashUrlLiveData on each
 * call.
 */
package com.zensavel.mobile.viewmodels

internal class PopularStationsErrorCallback(private val viewModel: MainActivityViewModel) :
    (String?) -> Unit {
    override fun invoke(errorMessage: String?) {
        viewModel.fetchSplashUrlLiveData.postValue(errorMessage)
    }
}
