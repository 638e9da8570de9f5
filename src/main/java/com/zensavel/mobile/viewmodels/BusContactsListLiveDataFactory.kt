/*
 * Supplies a fresh, empty MutableLiveData for a list of bus contact details each time it is
 * invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.BusContactDetails

internal object BusContactsListLiveDataFactory : kotlin.Function0<MutableLiveData<List<BusContactDetails>>> {
    override fun invoke(): MutableLiveData<List<BusContactDetails>> = MutableLiveData()
}
