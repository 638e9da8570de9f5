package com.zensavel.mobile.viewmodels

/**
 * Routes the error text to fetchSplashUrlLiveData.
 */
internal class PopularStationsErrorCallback(private val viewModel: MainActivityViewModel) :
    (String?) -> Unit {
    override fun invoke(p1: String?) {
        viewModel.fetchSplashUrlLiveData.postValue(p1)
    }
}
