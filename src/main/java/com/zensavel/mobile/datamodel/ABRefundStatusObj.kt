/*
 * Holds a ticket's overall refund status plus a list of ABRefundStatusArr entries, and is stored
 * through SugarRecord and Serializable like each entry.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import java.io.Serializable

data class ABRefundStatusObj(var refundStatusColor: String?=null,
                             var refundStatus: String?=null,
                             var isFCAssuredOpted: String?=null,
                             var ticketNo: String?=null,
                             var order_id: String?=null,
                             var loginStatus: String?=null,
                             var refundStatusArr : ArrayList<ABRefundStatusArr>?=null
                            ) : SugarRecord(), Serializable
