/*
 * Handles a profile update response using the request that was sent and the shared gender and
 * date-of-birth references. On success it rebuilds account data from the request and refreshes the
 * references. It then clears the editing and action flags, starts a background account refresh and
 * posts the success result. Any other response is passed to UpdateErrorHandler.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccountData
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

internal class UpdateResponseHandler(
    private val request: ABProfileRequest,
    private val genderRef: AtomicReference<String?>,
    private val dobRef: AtomicReference<String?>,
    private val viewModel: ABProfileDetailFragmentViewModel
) : Function1<ABUpdateProfileResponse?, Unit> {
    override fun invoke(resp: ABUpdateProfileResponse?) {
        // Only a status of "Success", in any letter case, counts as success; null or any other
        // response is posted as an error.
        if (resp != null && resp.status != null && resp.status.equals("Success", ignoreCase = true)) {

            // Null request fields become empty strings, so this snapshot holds no nulls.
            val acc = ABAccountData().apply {
                firstName = request.pr_FName ?: ""
                lastName = request.pr_LName ?: ""
                gender = request.pr_Gender ?: ""
                dob = request.pr_DOB ?: ""
                address = request.address ?: ""
                state = request.state ?: ""
                city = request.city ?: ""
                stateCode = request.stateCode ?: ""
                zip = request.pinCode ?: ""
                gstNo = request.gstin ?: ""
            }

            // A reference changes only when the request value is non-null, so an earlier prefilled
            // value is kept otherwise.
            request.pr_Gender?.let { genderRef.set(it) }
            request.pr_DOB?.let { dobRef.set(it) }

            viewModel.emailEditing.postValue(false)
            viewModel.mobileEditing.postValue(false)
            viewModel.actionFlag.postValue(false)

            // Runs on the IO dispatcher; if the callback gets a null account, neither createUser
            // nor updateAccount runs.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.fetchAccountData(acc) { account ->
                    if (account != null) {
                        // createUser runs in its own IO coroutine, while updateAccount is called
                        // directly in the callback.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.createUser(account)
                        }
                        viewModel.updateAccount(account)
                    }
                }
            }
            // Posted right after the launch, without waiting for the coroutine above to finish.
            viewModel.updateProfileResponse.postValue(ApiResult.Success(resp))
        } else {
            // Uses the server message if there is one, else the app's generic error string.
            UpdateErrorHandler(viewModel)(resp?.message ?: viewModel.getApplication<Application>().getString(R.string.something_went_wrong))
        }
    }
}
