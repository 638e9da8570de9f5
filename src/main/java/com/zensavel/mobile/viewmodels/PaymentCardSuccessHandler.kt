/*
 * Success callback for the card-info request: it stores the response in the fragment data and
 * starts the payment job when the response is present. It then posts the response to the card-info
 * observers, even when it is null. A null response also replaces any response stored earlier.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * Success callback for the payment-card-info call of
 * [ABPassengerInfoFragmentViewModel].
 */
internal class PaymentCardSuccessHandler(
    private val model: ABPassengerInfoFragmentViewModel
) : (ABPaymentCardResponse?) -> Unit {
    override fun invoke(abPaymentCardResponse: ABPaymentCardResponse?) {
        model.getFragmentData().abPaymentCardResponse = abPaymentCardResponse
        if (model.getFragmentData().abPaymentCardResponse != null) {
            model.launchPaymentJob(model.getFragmentData().abPaymentCardResponse!!)
        }
        model.getPaymentCardLiveData().postValue(ApiResult.Success(abPaymentCardResponse))
    }
}
