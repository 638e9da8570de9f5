/*
 * Singleton function object that returns a new, empty MutableLiveData for a date list on each
 * call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.DateDataModelKt

object DateListLiveDataFactory : () -> MutableLiveData<List<DateDataModelKt>> {
    override operator fun invoke(): MutableLiveData<List<DateDataModelKt>> = MutableLiveData()
}
