/*
 * Exposes only logout, which forwards the model unchanged to ABApiClient.logout with a
 * RouletteCallback. That callback relays the ABBaseResponse or the error String to the caller's
 * lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse

class ABRouletteFragmentInteractor {

    fun logout(
        model: ABBaseModel?,
        successHandler: (ABBaseResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().logout(model, RouletteCallback(successHandler, failureHandler))
    }
}
