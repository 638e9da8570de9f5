/*
 * Stores a source and destination pair through SugarRecord, with a search date and an isShown flag
 * kept as a String.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import java.io.Serializable

data class ABPricingInsightRoute(
    var sourceId: String? = null,
    var destinationId: String? = null,
    var searchDate: String? = null,
    var isShown: String? = null,
) : SugarRecord(), Serializable
