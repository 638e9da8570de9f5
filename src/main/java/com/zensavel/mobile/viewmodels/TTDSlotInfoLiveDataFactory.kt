package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse

/** Creates an empty LiveData holding a TTD slot info response. */
internal object TTDSlotInfoLiveDataFactory : () -> MutableLiveData<ABTTDSlotInfoResponse> {
    override fun invoke(): MutableLiveData<ABTTDSlotInfoResponse> {
        // Each call gives a new holder whose slot info response is null until posted.
        return MutableLiveData<ABTTDSlotInfoResponse>()
    }
}
