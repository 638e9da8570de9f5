/*
 * Supplies a new, empty MutableLiveData<String> on each call, usable as a function value.
 */
package com.zensavel.mobile.view.screens.TripMode

import androidx.lifecycle.MutableLiveData

internal object StringLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData<String>()
}
