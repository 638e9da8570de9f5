/*
 * Carries one refund's status, amount and display texts as nullable strings, each defaulting to
 * null, so an instance can be built with no arguments.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import java.io.Serializable

/**
 * Extending SugarRecord lets Sugar ORM store it, and Serializable lets it be passed as a whole.
 */
data class RefundStatusResponse(
    var PayTypeName: String? = null
,  var amount: String? = null
,  var reference: String? = null
,  var processedOn: String? = null
,  var status: String? = null
,  var pgMode: String? = null
,  var refundText: String? = null
, var subTitle1: String? = null
,  var subTitle2: String? = null
,  var ticketNo: String? = null
, var login_status: String? = null
, var refundStatusTnC: String? = null
, var refundInfoBottomMsg: String? = null
):SugarRecord(),Serializable
