/*
 * Gives a fare's seqNo parsed by Integer.valueOf, which throws NumberFormatException on unparsable
 * text.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTripFareDetails

internal object FareSeqNoSelector : Function1<ABTripFareDetails, Int> {
    override fun invoke(from: ABTripFareDetails): Int = Integer.valueOf(from.seqNo)
}
