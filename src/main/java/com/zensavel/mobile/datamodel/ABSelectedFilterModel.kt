/*
 * Immutable, serializable record of one chosen filter with its display text, id, type and
 * sequence.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class ABSelectedFilterModel(val filterDisplay: String, val filterId: String,
                                 val filterType: String, val sequence: Int) : Serializable
