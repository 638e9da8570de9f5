/*
 * Turns a failure message into an ApiResult.Error posted to the shared LiveData, and a null
 * message is posted as the text "null".
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class LoginFailureCallback(
    private val data: MutableLiveData<ApiResult<ABLoginResponse>>
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        data.postValue(ApiResult.Error(message.toString()))
    }
}
