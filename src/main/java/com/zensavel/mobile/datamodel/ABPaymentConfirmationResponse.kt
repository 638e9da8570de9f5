/*
 * Holds a payment confirmation result with amount, date, statuses, error code and retry value,
 * while code outside the class can only read the gateway fields.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

class ABPaymentConfirmationResponse : Serializable {
    var amount: Double? = null
    var transactionDate: String? = null
    private var gateway_id: String? = null
    var pgStatus: String? = null
    var ticketBookedStatus: String? = null
    var error_code :String?=null
    var gateway:String?=null
        private set
    var retry:String?=null

    /**
     * Read-only public accessor for the private gateway_id field.
     */
    fun getGatewayId(): String? {
        return gateway_id
    }

    /**
     * Leaves out both gateway fields, error_code and retry.
     */
    override fun toString(): String {
        return "ABPaymentConfirmationResponse(amount=$amount, transactionDate=$transactionDate, pgStatus=$pgStatus, ticketBookedStatus=$ticketBookedStatus)"
    }

}
