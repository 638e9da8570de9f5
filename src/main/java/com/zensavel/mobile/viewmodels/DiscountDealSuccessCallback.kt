/*
 * Applies a discount deal reply to the view model. Each non-null operator discount and return
 * operator discount is stored, then ApiResult.Success(true) is posted.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

class DiscountDealSuccessCallback(
    private val model: ABPassengerInfoFragmentViewModel
) : (ABLoginResponse?) -> Unit {

    override fun invoke(param: ABLoginResponse?) {
        handleLoginResponse(param)
    }

    private fun handleLoginResponse(it: ABLoginResponse?) {
        it?.let {
            // A null reply or a null status posts nothing, so observers of the boolean result get
            // no signal in those cases.
            if (it.getStatus() != null) {

                // Each discount is set on its own. A missing one skips its setter, so the model
                // keeps whatever value it held before.
                if (it.getOperator_discount() != null) {
                    val operatorDiscount = it.getOperator_discount()
                    model.setOperatorDiscount(operatorDiscount)
                }
                if (it.getRtn_operator_discount() != null) {
                    val returnOperatorDiscount = it.getRtn_operator_discount()
                    model.setReturnOperatorDiscount(returnOperatorDiscount)
                }
                ABPassengerInfoFragmentViewModel.getBooleanResultLiveData(model)
                    .postValue(ApiResult.Success(true))
            }
        }
    }
}
