/*
 * Holds a single top-level field: the list of Route objects.
 */
package com.zensavel.mobile.datamodel

data class DirectionsResponse(
    val routes: List<Route>
)
