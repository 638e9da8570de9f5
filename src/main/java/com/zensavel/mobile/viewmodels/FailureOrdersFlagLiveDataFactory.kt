package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/** Creates an empty LiveData holding the failure orders flag. */
internal object FailureOrdersFlagLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        // Returns a fresh instance; the flag is null until the first post.
        return MutableLiveData<Boolean>()
    }
}
