package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABTripResponse

/** Creates an empty LiveData holding a trip response. */
internal object ABTripResponseLiveDataFactory : () -> MutableLiveData<ABTripResponse> {
    override fun invoke(): MutableLiveData<ABTripResponse> {
        // Each call gives a separate instance with no response set until a post.
        return MutableLiveData<ABTripResponse>()
    }
}
