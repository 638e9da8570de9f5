package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

/**
 * Orders services by their recommendation score (localScore), highest first. A missing or
 * non-numeric score counts as 0.
 */
class ScoreComparator : Comparator<ABServiceDetails> {

    override fun compare(o1: ABServiceDetails, o2: ABServiceDetails): Int {
        val lScore = o1.localScore?.toDoubleOrNull() ?: 0.0
        val rScore = o2.localScore?.toDoubleOrNull() ?: 0.0
        return rScore.compareTo(lScore)
    }
}
