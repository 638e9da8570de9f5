/*
 * Builds a fresh MutableLiveData for a trip list per call; it starts unset.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABTrip

object TripListLiveDataFactoryB : () -> MutableLiveData<List<ABTrip>> {
    override fun invoke(): MutableLiveData<List<ABTrip>> =
        MutableLiveData()
}
