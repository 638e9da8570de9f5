/*
 * Listener for the Simpl info request that ignores both success and error, so the reply changes no
 * state here.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.SimplInfoResponse

internal class SimplInfoCallback : ABApiClient.SimplInfoListener {
    override fun onSimplInfoSuccess(response: SimplInfoResponse) {
        // No-op
    }

    override fun onError(errorMessage: String) {
        // No-op
    }
}
