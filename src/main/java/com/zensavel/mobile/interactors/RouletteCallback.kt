/*
 * Adapts BaseResponseListenerB for the roulette logout, passing the ABBaseResponse from
 * onBaseSuccessB to successHandler and the String from onBaseErrorB to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseResponse

class RouletteCallback(
    private val successHandler: (ABBaseResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.BaseResponseListenerB {
    override fun onBaseErrorB(error: String) {
        failureHandler(error)
    }

    override fun onBaseSuccessB(response: ABBaseResponse) {
        successHandler(response)
    }
}
