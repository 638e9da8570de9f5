/*
 * Offers the referral terms and referral status calls of ABApiClient as lambda-based methods.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse

class ABReferLandingPageActivityInteractor {

    /**
     * Takes no request: the terms call receives only the adapter, and the success payload is
     * ABPrimeFeaturesRespnse.
     */
    fun fetchReferralTerms(
        successHandler: (ABPrimeFeaturesRespnse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getReferralTerms(PrimeFeaturesCallback(successHandler, failureHandler))
    }

    /**
     * The request is forwarded unchecked, including null.
     */
    fun fetchReferralStatus(
        request: ABRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().fetchReferralStatus(request, ReferLoginCallback(successHandler, failureHandler))
    }
}
