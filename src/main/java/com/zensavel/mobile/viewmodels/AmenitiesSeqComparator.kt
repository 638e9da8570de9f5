package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAmenities

// Orders amenities by numeric sequence number; a missing number sorts first.
internal object AmenitiesSeqComparator : Function2<ABAmenities?, ABAmenities?, Int> {
    override fun invoke(a: ABAmenities?, b: ABAmenities?): Int {
        // Null amenities and null seqNo are treated alike, so both sort ahead of any numbered
        // entry.
        val aSeq = a?.seqNo
        val bSeq = b?.seqNo
        return when {
            aSeq == null && bSeq == null -> 0
            aSeq == null -> -1
            bSeq == null -> 1
            else -> aSeq.toInt().compareTo(bSeq.toInt())
        }
    }
}
