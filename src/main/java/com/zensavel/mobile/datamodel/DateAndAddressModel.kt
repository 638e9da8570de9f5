/*
 * Immutable pair of nullable address strings plus one required, non-null formatted string.
 */
package com.zensavel.mobile.datamodel

 data class DateAndAddressModel(
    val fromAddress: String?,
    val toAddress: String?,
    val formattedString: String
)
