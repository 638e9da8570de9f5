/*
 * Reports a failed update call as an ApiResult.Error on updateResponse, then reloads the
 * passengers from the local database.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class ApiErrorHandler(private val viewModel: ABPassengersActivityViewModel) : (String?) -> Unit {
    override fun invoke(errorMessage: String?) {
        viewModel.updateResponse.postValue(ApiResult.Error(errorMessage.toString()))
        viewModel.loadPassengersFromDb()
    }
}
