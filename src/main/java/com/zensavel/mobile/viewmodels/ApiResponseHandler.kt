/*
 * Handles a successful add, update or delete call for one passenger. It posts the response as
 * ApiResult.Success on updateResponse, then, in the view model's scope, applies the local step
 * picked by passengerType and refetches passenger data. A null response is ignored.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ApiResponseHandler(private val viewModel: ABPassengersActivityViewModel, private val passengerId: String) : (ABPassengerResponse?) -> Unit {
    override fun invoke(response: ABPassengerResponse?) {
        if (response != null) {
            viewModel.updateResponse.postValue(ApiResult.Success(response))
            viewModel.viewModelScope.launch {
                // Apply the local follow-up for the kind of change that was sent
                if (viewModel.passengerType?.contains("delete") == true) {
                    // The database delete and the isSyncing flag run on the IO dispatcher, and the
                    // reload waits for them.
                    withContext(Dispatchers.IO) {
                        viewModel.deletePassengerDb(passengerId)
                        viewModel.isSyncing = true
                    }
                    viewModel.loadPassengersFromDb()
                } else if (viewModel.passengerType?.contains("add") == true) {
                    // Reached only when passengerType contains "add" but not "delete", since
                    // delete is tested first.
                    viewModel.isSaving = true
                    viewModel.updateDefaultSyncStatus({
                        if (it)
                            viewModel.ensurePassengerSyncEnabled()
                    }, "true")
                } else if (viewModel.passengerType?.contains("update") == true) {
                    viewModel.isDirty = true
                }
                // Runs after any branch, and also when passengerType is null or matches none of
                // the three.
                viewModel.fetchPassengerData()
            }
        }
    }
}
