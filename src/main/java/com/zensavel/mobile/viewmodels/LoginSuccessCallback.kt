/*
 * Posts a login reply to the LiveData as ApiResult.Success, even when it is null, so observers see
 * success without a body.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class LoginSuccessCallback(
    private val data: MutableLiveData<ApiResult<ABLoginResponse>>
) : (ABLoginResponse?) -> Unit {
    override fun invoke(response: ABLoginResponse?) {
        data.postValue(ApiResult.Success(response))
    }
}
