/*
 * Creates a new, empty MutableLiveData of String whenever invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object MessageLiveDataFactory : kotlin.Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
