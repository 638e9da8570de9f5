/*
 * Supplies a new, empty trip-list MutableLiveData on each call, with no initial value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABTrip

object TripListLiveDataFactoryA : () -> MutableLiveData<List<ABTrip>> {
    override fun invoke(): MutableLiveData<List<ABTrip>> =
        MutableLiveData()
}
