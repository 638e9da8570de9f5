/*
 * Success callback for the profile request: it posts each non-null response. Only when the status
 * reads success and an account is present does it persist data on the IO dispatcher. The account
 * goes through fetchAccountDataStatic, whose result is both saved as a user and applied to the
 * view model, and any passengers are then saved.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccountData
import com.zensavel.mobile.datamodel.ABProfileResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Posts the profile response and, on success, stores the returned account and passengers. */
class ProfileResponseHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (ABProfileResponse?) -> Unit {
    fun onProfileResponse(response: ABProfileResponse?) {
        // A null response posts nothing, not even an error.
        if (response == null) return
        viewModel.getProfileResponse().postValue(ApiResult.Success(response))
        val status = response.status
        // The status check ignores case, so "SUCCESS" also counts; any other status is still
        // posted but stores nothing.
        if (status != null && status.equals("success", ignoreCase = true) && response.account != null) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val data: ABAccountData = response.account
                viewModel.fetchAccountDataStatic(data) { created ->
                    created?.let {
                        // createUserStatic runs in its own IO coroutine, so updateAccount does not
                        // wait for it.
                        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.createUserStatic(it) }
                        viewModel.updateAccount(it)
                    }
                }
                val passengers = response.passengers
                if (!passengers.isNullOrEmpty()) viewModel.savePassengersStatic(passengers)
            }
        }
    }

    override fun invoke(response: ABProfileResponse?) { onProfileResponse(response) }
}
