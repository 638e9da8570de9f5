/*
 * Sorts ABPaymentSeqOrder items in ascending order of their seqNo parsed as an integer, with a
 * null seqNo counted as 0.
 */
package com.zensavel.mobile.prime

import com.zensavel.mobile.datamodel.ABPaymentSeqOrder

import java.util.Comparator

class SeqNoComparator internal constructor() : Comparator<ABPaymentSeqOrder> {
    private var firstSeqNo = 0
    private var secondSeqNo = 0
    override fun compare(s1: ABPaymentSeqOrder, s2: ABPaymentSeqOrder): Int {
        firstSeqNo =
            if (s1.seqNo != null) Integer.parseInt(s1.seqNo) else 0
        secondSeqNo =
            if (s2.seqNo != null) Integer.parseInt(s2.seqNo) else 0
        // For example, "3" against null gives 3 - 0 = 3, so the null item sorts first.
        return firstSeqNo - secondSeqNo
    }
}
