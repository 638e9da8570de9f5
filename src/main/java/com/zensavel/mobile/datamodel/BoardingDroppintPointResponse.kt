/*
 * Wraps a status string and a nullable RouteInfo list of boarding points.
 */
package com.zensavel.mobile.datamodel

data class BoardingDroppintPointResponse(
    val status: String, val RouteInfo: List<BoardingDroppintPointModelItem>?
)
