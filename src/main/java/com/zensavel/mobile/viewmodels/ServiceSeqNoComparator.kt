/*
 * Sorts bus services by ascending seaqNo; compareValues ranks null below non-null.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

class ServiceSeqNoComparator : Comparator<ABServiceDetails> {
    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int = compareValues(s1.seaqNo, s2.seaqNo)
}
