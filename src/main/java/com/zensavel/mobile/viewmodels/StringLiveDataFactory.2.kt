package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/** Creates an empty LiveData holding a String. */
internal object StringLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        // Each call returns a new instance with no value set, so observers receive nothing until a
        // post.
        return MutableLiveData<String>()
    }
}
