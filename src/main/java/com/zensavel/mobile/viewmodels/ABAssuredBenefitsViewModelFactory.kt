/*
 * Factory that builds an ABAssuredBenefitsBottomSheetViewModel through its no-argument constructor
 * when the requested class is assignable from it, and throws IllegalArgumentException for any
 * other class.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ABAssuredBenefitsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ABAssuredBenefitsBottomSheetViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ABAssuredBenefitsBottomSheetViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
