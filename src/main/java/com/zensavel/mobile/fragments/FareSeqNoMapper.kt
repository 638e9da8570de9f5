/*
 * Turns a fare's seqNo text into an Int; non-numeric text throws NumberFormatException.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTripFareDetails

internal object FareSeqNoMapper : Function1<ABTripFareDetails, Int> {
    override fun invoke(from: ABTripFareDetails): Int = Integer.valueOf(from.seqNo)
}
