/*
 * Sorts bus services by seaqNo from lowest to highest, with compareValues ranking a null value
 * first.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

class ABSearchBusViewModelBusServiceReArrangedRecommendedBusesMultipleOperatorsInlinedSortByClosure2 : Comparator<ABServiceDetails> {
    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int = compareValues(s1.seaqNo, s2.seaqNo)
}
