/*
 * Singleton function object returning a fresh, empty MutableLiveData for a filter list on every
 * call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

object FilterListLiveDataFactory : () -> MutableLiveData<ArrayList<FilterModel>> {
    override operator fun invoke(): MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
}
