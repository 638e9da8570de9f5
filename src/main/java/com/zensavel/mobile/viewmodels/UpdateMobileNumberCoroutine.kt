package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABLoginInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for update mobile number request with callbacks
 */
internal class UpdateMobileNumberCoroutine(
    private val request: ABRequest,
    private val data: MutableLiveData<ApiResult<ABLoginResponse>>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. Both outcomes are delivered only by posting to data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val loginInteractor = ABLoginInteractor()
        // A mobile number update goes through ABLoginInteractor, so its reply is an ABLoginResponse.
        loginInteractor.updateMobileNumber(
            request,
            LoginSuccessCallback(data),
            LoginFailureCallback(data)
        )
    }
}
