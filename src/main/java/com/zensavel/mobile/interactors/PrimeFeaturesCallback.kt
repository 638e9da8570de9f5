/*
 * Adapts PrimeFeaturesListener for fetchReferralTerms, forwarding the ABPrimeFeaturesRespnse from
 * onPrimeFeaturesSuccess to successHandler and the error String from onPrimeFeaturesError to
 * failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse

class PrimeFeaturesCallback(
    private val successHandler: (ABPrimeFeaturesRespnse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.PrimeFeaturesListener {
    override fun onPrimeFeaturesError(error: String) {
        failureHandler(error)
    }

    override fun onPrimeFeaturesSuccess(respnse: ABPrimeFeaturesRespnse) {
        successHandler(respnse)
    }
}
