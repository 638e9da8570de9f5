/*
 * Holds a title, amount, strike amount, color, ticket number and login status, all optional,
 * persisted through SugarRecord and Serializable.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import java.io.Serializable

data class ABNonRefundDareResponse(
    var title: String? = null,
    var amount: String? = null,
    var color: String? = null,
    var strikeAmount: String? = null,
    var ticketNo: String? = null,
    var loginStatus: String? = null,
) : SugarRecord(), Serializable
