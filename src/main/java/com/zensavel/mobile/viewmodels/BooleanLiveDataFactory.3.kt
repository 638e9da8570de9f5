/*
 * Returns a fresh, empty MutableLiveData of nullable Boolean on every call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataFactory : () -> MutableLiveData<Boolean?> {
    override fun invoke(): MutableLiveData<Boolean?> = MutableLiveData()
}
