/*
 * Resets the booking sheet after a failed slot request: it clears loading, toasts the message,
 * hides the result and confirm views, clears selection and sold-out, and re-enables booking.
 */
package com.zensavel.mobile.viewmodels

import android.widget.Toast

class BookingErrorHandler(private val model: TtdSlotBookingBottomSheetViewModel) :
    (String?) -> Unit {

        override fun invoke(errorMessage: String?) {
            handleBookingError(errorMessage)
        }


        fun handleBookingError(errorMessage: String?) {
            model.isLoading.postValue(false)
            Toast.makeText(model!!.bottomSheet!!.context, errorMessage, Toast.LENGTH_SHORT).show()


            // These setValue calls need the main thread.
            model.resultVisible.value = (false)
            model.confirmVisible.value = (false)
            model.selectionActive.value = (false)
            model.bookEnabled.value = (true)
            model.soldOut.postValue(false)
        }
}
