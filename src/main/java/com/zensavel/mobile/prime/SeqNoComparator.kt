/*
 * Orders payment sequence entries by ascending seqNo, treating a null seqNo as zero.
 */
package com.zensavel.mobile.prime

import com.zensavel.mobile.datamodel.ABPaymentSeqOrder

/**
 * This class compares the ABPaymentSeqOrder by sequence number
 *
 */
class SeqNoComparator internal constructor() : Comparator<ABPaymentSeqOrder> {
    private var firstSeqNo = 0
    private var secondSeqNo = 0
    override fun compare(s1: ABPaymentSeqOrder, s2: ABPaymentSeqOrder): Int {
        firstSeqNo = if (s1.seqNo != null) s1.seqNo?.toInt() ?: 0 else 0
        secondSeqNo = if (s2.seqNo != null) s2.seqNo?.toInt() ?: 0 else 0
        // Example: seqNo 3 against 7 gives -4, so the first sorts ahead.
        return firstSeqNo - secondSeqNo
    }

}
