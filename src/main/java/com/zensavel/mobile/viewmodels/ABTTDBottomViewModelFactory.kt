/*
 * Supplies ViewModelProvider with a TtdSlotBookingBottomSheetViewModel built by its no-argument
 * constructor, and rejects any other requested class.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ABTTDBottomViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches supertypes such as ViewModel itself, and the cast to T is unchecked.
        return if (modelClass.isAssignableFrom(TtdSlotBookingBottomSheetViewModel::class.java)) {
            TtdSlotBookingBottomSheetViewModel() as T
        } else {
            throw IllegalArgumentException("UnknownViewModel")
        }
    }
}
