/*
 * Gives ViewModelProvider a JourneyDatePickerBottomSheetViewModel for that class or a supertype
 * such as ViewModel, and throws IllegalArgumentException for any other class.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class JourneyDatePickerBottomSheetViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(JourneyDatePickerBottomSheetViewModel::class.java)) {
            return JourneyDatePickerBottomSheetViewModel() as T
        }
        else {
            throw  IllegalArgumentException("UnknownViewModel")
        }
    }
}
