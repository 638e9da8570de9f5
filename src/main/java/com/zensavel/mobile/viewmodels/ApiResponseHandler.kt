package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Applies the local follow-up for a successful add, update or delete of passengerId.
 */
internal class ApiResponseHandler(private val viewModel: ABPassengersActivityViewModel, private val passengerId: String) : (ABPassengerResponse?) -> Unit {
    override fun invoke(response: ABPassengerResponse?) {
        if (response != null) {
            viewModel.updateStatusLiveData.postValue(ApiResult.Success(response))
            viewModel.viewModelScope.launch {
                // Apply the local follow-up for the kind of change that was sent
                if (viewModel.passengerType.contains("delete")) {
                    // The local delete runs off the main thread, and the reload waits for it to
                    // finish.
                    withContext(Dispatchers.IO) {
                        viewModel.deletePassenger(passengerId)
                        viewModel.isSyncing = true
                    }
                    viewModel.loadPassengersAccess()
                } else if (viewModel.passengerType.contains("add")) {
                    viewModel.isSaving = true
                    // Passenger sync is only enabled when the default-status update reports true.
                    viewModel.updateDefaultSyncStatusAccess({
                        if (it)
                            viewModel.ensurePassengerSyncEnabledAccess()
                    }, "true")
                } else if (viewModel.passengerType.contains("update")) {
                    viewModel.isDirty = true
                }
                // The refetch runs for every type, including one that matches no branch.
                viewModel.fetchPassengerDataAccess()
            }
        }
    }
}
