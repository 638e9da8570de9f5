/*
 * Returns a new, empty MutableLiveData for a cancel ticket response each time it is invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.CancelTicketResponse

internal object CancelTicketLiveDataFactory : kotlin.Function0<MutableLiveData<CancelTicketResponse>> {
    override fun invoke(): MutableLiveData<CancelTicketResponse> = MutableLiveData()
}
