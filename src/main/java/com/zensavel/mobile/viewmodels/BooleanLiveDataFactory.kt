/*
 * Each call returns a new MutableLiveData<Boolean> that has no value yet.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataFactory : Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }
}
