/*
 * Requests a discount deal through GetDiscountDealInteractor, with callbacks that write the
 * discounts and an ApiResult to the model. run suspends, so it needs a coroutine.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.GetDiscountDealInteractor

class CallDiscountDealApiCoroutine (
    private val request : ABRequest,
    private val model: ABPassengerInfoFragmentViewModel) {

    suspend fun run() {
        GetDiscountDealInteractor().fetchDiscountDeal(
            request,
            DiscountDealSuccessCallback(model),
            DiscountDealErrorCallback(model))
    }
}
