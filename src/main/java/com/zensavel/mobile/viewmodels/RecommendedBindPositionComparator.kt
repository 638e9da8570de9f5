/*
 * Orders services by ascending recommendedBindPosition via compareValues, so a null position, if
 * present, comes before any set one.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

class RecommendedBindPositionComparator : Comparator<ABServiceDetails> {
    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int {
        return compareValues(s1.recommendedBindPosition, s2.recommendedBindPosition)
    }
}
