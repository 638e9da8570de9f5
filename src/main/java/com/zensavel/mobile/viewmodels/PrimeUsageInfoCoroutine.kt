/*
 * Runs a prime usage fetch inside a coroutine scope. The interactor gets a success callback and an
 * error callback, and both clear the view model's loading flag before they may post a result to
 * primeInfoLiveData.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.interactors.GetPrimeUsageInfoInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class PrimeUsageInfoCoroutine(
    private val primeBaseModel: ABBaseModel,
    private val viewModel: ABPassengerInfoFragmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GetPrimeUsageInfoInteractor().fetchPrimeUsageInfo(primeBaseModel, {
            viewModel.loadingLiveData.postValue(false)
            // A SUCCESS is posted only when both status and primeInfo are non-null. Otherwise only
            // loading is cleared, and observers of primeInfoLiveData hear nothing.
            if (it?.status != null && it.primeInfo   != null)
                viewModel.primeInfoLiveData.postValue(ApiResult.SUCCESS(it?.primeInfo))
        }, {
            viewModel.loadingLiveData.postValue(false)
            // A null or blank error text is dropped, so any posted ERROR carries visible text.
            if (!it.isNullOrBlank())
                viewModel.primeInfoLiveData.postValue(ApiResult.ERROR(it))
        })
    }
}
