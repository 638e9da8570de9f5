/*
 * Creates a fresh MutableLiveData for a list of FilterModel on every invocation; it starts with no
 * value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

internal object FilterModelListLiveDataFactory : Function0<MutableLiveData<List<FilterModel>>> {
    override fun invoke(): MutableLiveData<List<FilterModel>> = MutableLiveData()
}
