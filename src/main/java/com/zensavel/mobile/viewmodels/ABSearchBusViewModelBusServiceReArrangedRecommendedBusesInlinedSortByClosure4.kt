/*
 * Sorts bus services by ascending seaqNo through compareValues, where a null value ranks below
 * every non-null value.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

class ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure4 : Comparator<ABServiceDetails> {
    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int {
        return compareValues(s1.seaqNo, s2.seaqNo)
    }
}
