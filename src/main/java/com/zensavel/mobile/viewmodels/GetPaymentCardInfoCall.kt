/*
 * Coroutine body that passes a JSON string to a new card-info interactor. The outcome reaches the
 * view model through PaymentCardSuccessHandler, which may start the payment job, or
 * PaymentCardErrorHandler, which posts an empty error.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.interactors.GetPaymentCardInfoCommonForAllInteractor
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches the payment-card info for
 * [ABPassengerInfoFragmentViewModel].
 */
internal class GetPaymentCardInfoCall(
    private val jsonObject: String,
    private val model: ABPassengerInfoFragmentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GetPaymentCardInfoCommonForAllInteractor().fetchPaymentCardInfo(
            jsonObject,
            PaymentCardSuccessHandler(model),
            PaymentCardErrorHandler(model)
        )
    }
}
