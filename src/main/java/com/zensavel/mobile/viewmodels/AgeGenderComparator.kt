/*
 * Orders passengers by isCheckedStatus in descending order because o2 is compared first. No other
 * field affects the order.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPassengerInfo
import kotlin.comparisons.compareValues

class AgeGenderComparator : Comparator<ABPassengerInfo> {
    override fun compare(o1: ABPassengerInfo, o2: ABPassengerInfo): Int {
        return compareValues(o2.isCheckedStatus(), o1.isCheckedStatus())
    }
}
