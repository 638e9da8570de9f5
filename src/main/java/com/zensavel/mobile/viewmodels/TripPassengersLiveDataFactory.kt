package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.TripPassengers

/** Creates an empty LiveData holding a list of trip passengers. */
internal object TripPassengersLiveDataFactory : () -> MutableLiveData<List<TripPassengers>> {
    override fun invoke(): MutableLiveData<List<TripPassengers>> {
        // A new empty holder per call; the list value is null, not empty, until a post.
        return MutableLiveData<List<TripPassengers>>()
    }
}
