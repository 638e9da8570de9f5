/*
 * Each invoke supplies a distinct, empty MutableLiveData for a refund status response.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ABRefundStatusResponse

internal object RefundStatusLiveDataFactory : kotlin.Function0<MutableLiveData<ABRefundStatusResponse>> {
    override fun invoke(): MutableLiveData<ABRefundStatusResponse> = MutableLiveData()
}
