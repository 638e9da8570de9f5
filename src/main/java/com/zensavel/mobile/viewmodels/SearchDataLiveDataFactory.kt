/*
 * Supplies a new, empty MutableLiveData for search data on each call, so callers never share an
 * instance.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABSearchData

internal object SearchDataLiveDataFactory : () -> MutableLiveData<ABSearchData> {

    override fun invoke(): MutableLiveData<ABSearchData> {
        return MutableLiveData<ABSearchData>()
    }
}
