/*
 * Each invoke returns a new MutableLiveData for bus contact lists, holding no value until one is
 * set.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.BusContactDetails

internal object BusContactsLiveDataFactory : kotlin.Function0<MutableLiveData<List<BusContactDetails>>> {
    override fun invoke(): MutableLiveData<List<BusContactDetails>> = MutableLiveData()
}
