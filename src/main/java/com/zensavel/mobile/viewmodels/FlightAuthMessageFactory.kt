/*
 * Creates a new, empty MutableLiveData of nullable String each time it is invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object FlightAuthMessageFactory : () -> MutableLiveData<String?> {
    override fun invoke(): MutableLiveData<String?> = MutableLiveData()
}
