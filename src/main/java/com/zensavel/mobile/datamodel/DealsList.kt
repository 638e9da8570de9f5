/*
 * Immutable, Serializable record of one deal's nullable text fields; isApplied is stored as a
 * String.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class DealsList(
    val header: String? = null,
    val subTitle: String? = null,
    val seqNo: String? = null,
    val isApplied: String? = null,
    val imgUrl: String? = null
) : Serializable
