package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/** Creates an empty LiveData holding a loading flag. */
internal object LoadingLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        // Fresh instance; the loading flag reads null rather than false before a post.
        return MutableLiveData<Boolean>()
    }
}
