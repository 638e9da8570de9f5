package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Creates an empty string LiveData.
 */
internal object StringLiveDataFactory : () -> MutableLiveData<String> {
    /**
     * Each call returns a new LiveData with no value set.
     */
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
