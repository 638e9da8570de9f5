/*
 * Error callback for the profile request: it posts the error, then reloads the stored account on
 * the IO dispatcher and applies it only if one exists.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Posts the profile error and falls back to the locally stored account. */
class ProfileErrorHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // A null message is posted as the text "null".
        viewModel.getProfileResponse().postValue(ApiResult.Error(message.toString()))
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAccount { account: ABAccount? ->
                if (account != null) viewModel.updateAccount(account)
            }
        }
    }
}
