/*
 * Bridges two saved-card calls on the ABApiClient singleton, deleting a card and fetching the
 * saved cards, to plain Kotlin lambdas. Each public method wraps its two handlers in a nested
 * adapter and hands that adapter to the client, which reports back through the adapter's interface
 * methods. The adapters pass the response or error text on unchanged, null included, and hold no
 * other state.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABSavedCardListFragmentInteractor {

    /**
     * Uses a PaymentCallback wrapper to bridge the Java interface to Kotlin lambdas.
     */
    fun deleteSavedCard(
        request: ABRequest?,
        successHandler: (ABPaymentResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Nothing is returned; the outcome reaches the caller only when the client calls back into
        // this adapter.
        ABApiClient.getInstance().deleteCard(request, SavedCardsRemoveCallback(successHandler, failureHandler))
    }

    /**
     * Note the use of PaymentListenerB interface here!
     */
    fun fetchSavedCards(
        request: ABRequest?,
        successHandler: (ABPaymentResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ABApiClient.getInstance().getSavedCards(request, SavedCardsFetchCallback(successHandler, failureHandler))
    }

    class SavedCardsRemoveCallback(
        private val onSuccess: (ABPaymentResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.PaymentCallback {
        override fun onPaymentSuccess(response: ABPaymentResponse?) {
            onSuccess.invoke(response)
        }

        override fun onError(error: String?) {
            onFailure.invoke(error)
        }
    }

    /**
     * This class has the same shape as SavedCardsRemoveCallback but implements a different
     * listener interface, so the two cannot stand in for each other.
     */
    class SavedCardsFetchCallback(
        private val onSuccess: (ABPaymentResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.PaymentListenerB {
        override fun onPaymentSuccessB(response: ABPaymentResponse?) {
            onSuccess.invoke(response)
        }

        override fun onPaymentErrorB(error: String?) {
            onFailure.invoke(error)
        }
    }
}
