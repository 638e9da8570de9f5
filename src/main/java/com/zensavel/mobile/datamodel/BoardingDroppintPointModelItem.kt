/*
 * One boarding point: numeric id, name and a latlong string.
 */
package com.zensavel.mobile.datamodel

data class BoardingDroppintPointModelItem(
    val boardingPointId: Int, val bp_name: String, val latlong: String
)
