/*
 * Creates a fresh, empty MutableLiveData of String on every invocation.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object StringLiveDataFactory : Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
