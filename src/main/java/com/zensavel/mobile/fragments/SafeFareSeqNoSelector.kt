/*
 * Reads a fare's seqNo as an Int, giving 0 when it is null, empty or blank: " " gives 0 and "3"
 * gives 3, while non-numeric text still throws.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTripFareDetails

internal object SafeFareSeqNoSelector : Function1<ABTripFareDetails, Int> {
    override fun invoke(from: ABTripFareDetails): Int {
        val seqNo = from.seqNo
        return if (seqNo != null && !seqNo.isBlank()) {
            seqNo.toInt()
        } else {
            0
        }
    }
}
