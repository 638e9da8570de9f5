/*
 * Builds an OTPViewModel through its no-argument constructor when the requested class is
 * assignable from it; for any other class it throws IllegalArgumentException.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ABOTPViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OTPViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OTPViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
