/*
 * Creates a LoginViewModel through its no-argument constructor when the requested class is
 * assignable from it; any other requested class throws IllegalArgumentException.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ABLoginViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LoginViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
