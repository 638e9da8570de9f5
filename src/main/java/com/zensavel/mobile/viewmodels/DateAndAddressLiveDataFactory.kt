/*
 * Supplies a new, empty MutableLiveData for DateAndAddressModel on each call, with no initial
 * value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.DateAndAddressModel

internal object DateAndAddressLiveDataFactory : () -> MutableLiveData<DateAndAddressModel> {
    override fun invoke(): MutableLiveData<DateAndAddressModel> = MutableLiveData()
}
