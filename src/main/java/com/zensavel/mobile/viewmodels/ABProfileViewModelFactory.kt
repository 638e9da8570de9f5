/*
 * Builds ABProfileViewModel through its no-argument constructor for ViewModelProvider, and throws
 * IllegalArgumentException for any class that cannot take an ABProfileViewModel.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ABProfileViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ABProfileViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ABProfileViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
