/*
 * Returns a distinct MutableLiveData of String with no value on each invoke.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object TextLiveDataFactory : kotlin.Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
