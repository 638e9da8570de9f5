/*
 * Reports a failed fetch as an ApiResult.Error on fetchResponse, then falls back to the passengers
 * stored in the local database.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class ErrorMessageHandler(private val viewModel: ABPassengersActivityViewModel) : (String?) -> Unit {
    override fun invoke(errorMessage: String?) {
        viewModel.fetchResponse.postValue(ApiResult.Error(errorMessage.toString()))
        viewModel.loadPassengersFromDb()
    }
}
