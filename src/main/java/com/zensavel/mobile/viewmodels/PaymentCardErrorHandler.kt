package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * Error callback for the payment-card-info call of
 * [ABPassengerInfoFragmentViewModel].
 */
internal class PaymentCardErrorHandler(
    private val model: ABPassengerInfoFragmentViewModel
) : (String) -> Unit {
    override fun invoke(error: String) {
        // The error text is dropped, so observers get an Error with an empty message.
        model.getPaymentCardLiveData().postValue(ApiResult.Error(""))
    }
}
