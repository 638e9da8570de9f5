/*
 * Each invoke yields a separate, empty MutableLiveData for a login response.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ABLoginResponse

internal object LoginLiveDataFactory : kotlin.Function0<MutableLiveData<ABLoginResponse>> {
    override fun invoke(): MutableLiveData<ABLoginResponse> = MutableLiveData()
}
