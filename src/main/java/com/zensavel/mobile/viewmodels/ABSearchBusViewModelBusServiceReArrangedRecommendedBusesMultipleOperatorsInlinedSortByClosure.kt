/*
 * Orders bus services by ascending seaqNo with compareValues, so any null value sorts ahead of set
 * ones.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

class ABSearchBusViewModelBusServiceReArrangedRecommendedBusesMultipleOperatorsInlinedSortByClosure : Comparator<ABServiceDetails> {
    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int = compareValues(s1.seaqNo, s2.seaqNo)
}
