/*
 * Holds an optional integer type and heading, each null when not supplied.
 */
package com.zensavel.mobile.datamodel

data class SrpExpFilterResponse(
    var type: Int? = null,
    var heading: String? = null


)
