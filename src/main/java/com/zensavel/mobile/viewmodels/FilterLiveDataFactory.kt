/*
 * Singleton function object returning a new, empty MutableLiveData for a single filter each call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

object FilterLiveDataFactory : () -> MutableLiveData<FilterModel> {
    override operator fun invoke(): MutableLiveData<FilterModel> = MutableLiveData()
}
