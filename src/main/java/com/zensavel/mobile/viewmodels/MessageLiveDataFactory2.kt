package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/** Creates an empty LiveData holding a message String. */
internal object MessageLiveDataFactory2 : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        // Returns a fresh instance with no value; observers see nothing before the first post.
        return MutableLiveData<String>()
    }
}
