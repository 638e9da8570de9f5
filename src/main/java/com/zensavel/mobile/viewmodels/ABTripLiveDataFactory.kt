package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABTrip

/** Creates an empty LiveData holding a trip. */
internal object ABTripLiveDataFactory : () -> MutableLiveData<ABTrip> {
    override fun invoke(): MutableLiveData<ABTrip> {
        // Each call yields a distinct instance holding no trip until one is posted.
        return MutableLiveData<ABTrip>()
    }
}
