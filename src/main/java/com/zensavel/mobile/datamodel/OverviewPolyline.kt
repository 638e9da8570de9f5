/*
 * Wraps a single non-null points string, kept exactly as received.
 */
package com.zensavel.mobile.datamodel

data class OverviewPolyline (
    val points:String
)
