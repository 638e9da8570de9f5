/*
 * Suspend lambda that asks a top-recommended interactor for operators, with success and error
 * callbacks both wired to the view model.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.interactors.TopRecommendedInteractor
import kotlinx.coroutines.CoroutineScope

class TopOperatorCallCoroutine(private val request: ABTopOperatorRequest, private val kt: ABSearchBusViewModelKt) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        TopRecommendedInteractor().getTopRecommended(request, TopOperatorResponseCallback(kt), TopOperatorErrorCallback(kt))
        // Clears the loading flag once getTopRecommended returns; on failure the error callback
        // posts false as well.
        kt.loadingLiveData.postValue(false)
    }
}
