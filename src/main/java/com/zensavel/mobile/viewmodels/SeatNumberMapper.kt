package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails

/** Maps a cancel-passenger detail to its seat number. */
internal object SeatNumberMapper : (ABCancelPassengerDetails) -> CharSequence {
    override fun invoke(it: ABCancelPassengerDetails): CharSequence {
        // Suits joinToString, where each passenger contributes its seat number as one element.
        return it.seat_Num
    }
}
