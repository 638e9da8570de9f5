/*
 * Orders ABPaymentSeqOrder entries by ascending numeric seqNo and treats a null seqNo as 0, while
 * a non-numeric seqNo throws NumberFormatException.
 */
package com.zensavel.mobile.hireBus

import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import java.util.Comparator

class PaymentSeqComparator() : Comparator<ABPaymentSeqOrder> {

    private var firstSeqNo = 0
    private var secondSeqNo = 0

    override fun compare(s1: ABPaymentSeqOrder, s2: ABPaymentSeqOrder): Int {

        firstSeqNo = if (s1.seqNo != null)
            Integer.parseInt(s1.seqNo!!)
        else
            0

        secondSeqNo = if (s2.seqNo != null)
            Integer.parseInt(s2.seqNo!!)
        else
            0

        // With seqNo "2" against "5" this returns -3, so 2 sorts first.
        return firstSeqNo - secondSeqNo
    }
}
