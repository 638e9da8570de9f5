/*
 * Delivers a loaded top-operator response to the view model; the loading flag is cleared by
 * TopOperatorCallCoroutine instead.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTopOperatorResponse

class TopOperatorResponseCallback(private val kt: ABSearchBusViewModelKt): (ABTopOperatorResponse) -> Unit{
    override operator fun invoke(response: ABTopOperatorResponse) {
        kt.onTopOperatorsLoaded(response)
    }
}
