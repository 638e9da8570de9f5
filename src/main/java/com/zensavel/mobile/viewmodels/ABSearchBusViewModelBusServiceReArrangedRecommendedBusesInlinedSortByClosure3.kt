/*
 * Orders bus services by ascending seaqNo using compareValues, which places a null value before
 * any non-null one.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

class ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure3 : Comparator<ABServiceDetails> {
    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int {
        return compareValues(s1.seaqNo, s2.seaqNo)
    }
}
