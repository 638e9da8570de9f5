/*
 * Wraps a status string, a message and an optional ABRefundStatusObj, all defaulting to null.
 */
package com.zensavel.mobile.datamodel

data class ABRefundStatusResponse(
        var status: String?=null,
        var message: String?=null,
        var refundStatusObj: ABRefundStatusObj? =null
)
