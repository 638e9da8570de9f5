package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/** Creates an empty LiveData holding an error message. */
internal object ErrorLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        // Each call gives a new holder; no error value exists until one is posted.
        return MutableLiveData<String>()
    }
}
