/*
 * Holds one refund status entry; extending SugarRecord makes it storable as a database row, and
 * Serializable lets it pass through Java serialization.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import java.io.Serializable

data class ABRefundStatusArr(
        var title: String?=null,
        var datetime: String?=null,
        var ticketNo: String?=null,
        var rrnNumber: String?=null,
        var status: Boolean = false,
        var loginStatus: String?=null
): SugarRecord(), Serializable
