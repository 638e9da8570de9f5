/*
 * Pairs source and destination number lists with an orientation string; sizes are not checked.
 */
package com.zensavel.mobile.datamodel

data class SourceAndDestinationData(
    val source: List<Double>,
    val destination: List<Double>,
    val orientation: String
)
