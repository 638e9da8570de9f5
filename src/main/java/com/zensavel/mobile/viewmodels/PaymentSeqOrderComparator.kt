/*
 * Orders payment sequence entries by ascending seqNo when sorting, and treats a null seqNo as 0.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentSeqOrder

class PaymentSeqOrderComparator internal constructor() : Comparator<ABPaymentSeqOrder> {
    private var leftSeq = 0
    private var rightSeq = 0
    override fun compare(s1: ABPaymentSeqOrder, s2: ABPaymentSeqOrder): Int {
        leftSeq = if (s1.seqNo != null) s1.seqNo!!.toInt() else 0
        rightSeq = if (s2.seqNo != null) s2.seqNo!!.toInt() else 0
        // For example, seqNo 3 against seqNo 5 gives -2, so the first entry sorts first.
        return leftSeq - rightSeq
    }
}
