package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/** Creates an empty LiveData holding a Boolean. */
internal object BooleanLiveDataFactory2 : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        // Returns a fresh instance; its value stays null until something is posted.
        return MutableLiveData<Boolean>()
    }
}
