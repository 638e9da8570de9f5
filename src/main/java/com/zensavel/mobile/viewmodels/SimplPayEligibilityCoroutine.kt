/*
 * Starts two lookups for one mobile number: the customer's payment-gateway wallets, and Simpl pay
 * eligibility for an amount. Each interactor gets its own request object and callbacks that post
 * SUCCESS or ERROR to its own live data. A null error message becomes an empty string.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBaseRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.GetCustomerPGWalletsInteractor
import com.zensavel.mobile.interactors.GetEligibleForSimplePayInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class SimplPayEligibilityCoroutine(
    private val mobile: String,
    private val amount: Float,
    private val viewModel: ABPassengerInfoFragmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val customerWalletsRequest = ABBaseRequest()
        customerWalletsRequest.mobile = mobile
        GetCustomerPGWalletsInteractor().fetchCustomerPgWallets(
            customerWalletsRequest,
            { response -> viewModel.customerWalletsLiveData.postValue(ApiResult.SUCCESS(response)) },
            { errorMessage ->
                viewModel.customerWalletsLiveData.postValue(ApiResult.ERROR(errorMessage?:""))
            }
        )
        // This request is built only after fetchCustomerPgWallets returns. The two results go to
        // separate live data, so neither overwrites the other.
        val eligibilityRequest = ABRequest()
        eligibilityRequest.mobile = mobile
        // The amount is sent as its Float text, so 499.5f becomes "499.5" and 500f becomes
        // "500.0".
        eligibilityRequest.amount = amount.toString()
        GetEligibleForSimplePayInteractor().fetchSimplePayEligibility(
            eligibilityRequest,
            { response -> viewModel.simplEligibility.postValue(ApiResult.SUCCESS(response)) },
            { errorMessage -> viewModel.simplEligibility.postValue(ApiResult.ERROR(errorMessage?:"")) }
        )

    }
}
