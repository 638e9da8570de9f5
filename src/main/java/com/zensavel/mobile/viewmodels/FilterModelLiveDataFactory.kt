/*
 * Creates a separate, empty MutableLiveData for a single FilterModel on every call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

internal object FilterModelLiveDataFactory : () -> MutableLiveData<FilterModel> {
    override fun invoke(): MutableLiveData<FilterModel> = MutableLiveData()
}
