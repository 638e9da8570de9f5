/*
 * Suspend function object run as a coroutine body: it asks a new TWID payment-methods interactor
 * for the methods matching the request. Results reach the view model only through TwidPayCallback
 * and TwidPayErrorCallback.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTwidPaymentRequest
import com.zensavel.mobile.interactors.GetTwidPaymentMethodsInteractors
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches the TWID Point payment methods for
 * [ABPassengerInfoFragmentViewModel].
 */
internal class CreateTwidPointCall(
    private val abRequest: ABTwidPaymentRequest,
    private val model: ABPassengerInfoFragmentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GetTwidPaymentMethodsInteractors().fetchTwidPaymentMethods(
            abRequest,
            TwidPayCallback(model),
            TwidPayErrorCallback(model)
        )
    }
}
