/*
 * Creates an empty MutableLiveData that holds a pair of nullable FilterModel lists, with a new
 * instance per invocation and no initial value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

internal object FilterPairLiveDataFactory : () -> MutableLiveData<Pair<ArrayList<FilterModel>?, ArrayList<FilterModel>?>> {
    override fun invoke(): MutableLiveData<Pair<ArrayList<FilterModel>?, ArrayList<FilterModel>?>> = MutableLiveData()
}
