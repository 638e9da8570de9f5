/*
 * Immutable, non-null destination id and name, userName and originSource values.
 */
package com.zensavel.mobile.datamodel

data class ABPlanData(
    val destinationId: String,
    val destinationName: String,
    val userName: String,
    val originSource: String
)
