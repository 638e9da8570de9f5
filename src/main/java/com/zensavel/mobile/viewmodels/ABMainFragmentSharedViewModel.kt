/*
 * Shares one boolean flag: setSharedFlag writes it with setValue, so it must be called on the main
 * thread, and readers observe the read-only sharedFlag.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel

class ABMainFragmentSharedViewModel : ViewModel() {
    private val _sharedFlag = androidx.lifecycle.MutableLiveData<Boolean>()
    val sharedFlag: androidx.lifecycle.LiveData<Boolean> get() = _sharedFlag

    fun setSharedFlag(flag: Boolean) {
        _sharedFlag.value = flag
    }
}
