/*
 * Compares two bus services by seaqNo, lowest first, via compareValues, which puts null values
 * first.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

class ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure5 : Comparator<ABServiceDetails> {
    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int = compareValues(s1.seaqNo, s2.seaqNo)
}
