package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails

/** Maps a cancel-passenger detail to its seat number. */
internal object SeatNumberMapper : (ABCancelPassengerDetails) -> CharSequence {
    override fun invoke(passenger: ABCancelPassengerDetails): CharSequence {
        // Suits joinToString, where each passenger contributes its seat number as one element.
        return passenger.seat_Num
    }
}
