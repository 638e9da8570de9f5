package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.TripDetailsClickVariable

/** Creates an empty LiveData holding a trip details click. */
internal object TripDetailsClickLiveDataFactory : () -> MutableLiveData<TripDetailsClickVariable> {
    override fun invoke(): MutableLiveData<TripDetailsClickVariable> {
        // A new empty instance per call, so separate holders never share one click value between
        // them.
        return MutableLiveData<TripDetailsClickVariable>()
    }
}
