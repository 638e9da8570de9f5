/*
 * Returns a new, empty MutableLiveData for a FilterModel list each time it is invoked, never a
 * shared one.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

internal object FilterModelListLiveDataProvider : Function0<MutableLiveData<List<FilterModel>>> {
    override fun invoke(): MutableLiveData<List<FilterModel>> = MutableLiveData()
}
