/*
 * Holds one route's overview polyline as a required, non-nullable value.
 */
package com.zensavel.mobile.datamodel

data class Route(
    val overview_polyline: OverviewPolyline,
)
