/*
 * Submits feedback through the ABApiClient singleton and hands the outcome to caller lambdas via
 * WriteFeedbackCallback, which passes on an ABLoginResponse on success or the error text on
 * failure, unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABWriteFeedbackFragmentIntractor {

    fun writeFeedback(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ABApiClient.getInstance().submitFeedback(request, WriteFeedbackCallback(successHandler, failureHandler))
    }

    /**
     * Adapts FeedbackCallback3, whose success method is named onLoginSuccessN.
     */
    class WriteFeedbackCallback(
        private val onSuccess: (ABLoginResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.FeedbackCallback3 {
        override fun onLoginSuccessN(response: ABLoginResponse?) {
            onSuccess.invoke(response)
        }

        override fun onError(error: String?) {
            onFailure.invoke(error)
        }
    }
}
