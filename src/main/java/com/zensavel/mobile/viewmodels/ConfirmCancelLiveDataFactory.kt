/*
 * Each invoke creates a new MutableLiveData for a confirm-cancel response, with no initial value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ConfirmCancelResponse

internal object ConfirmCancelLiveDataFactory : kotlin.Function0<MutableLiveData<ConfirmCancelResponse>> {
    override fun invoke(): MutableLiveData<ConfirmCancelResponse> = MutableLiveData()
}
