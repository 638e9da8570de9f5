/*
 * A mutable payment confirmation payload where every field is nullable. It holds order, gateway,
 * customer, amount, status and signature fields, the udf1 to udf4 slots and a raw pgResponse.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

class ABPaymentConfirmationRequest : Serializable {
    var udf4: String? = null
    var cleverTapUserId: String? = null
    var udf3: String? = null
    var udf2: String? = null
    var udf1: String? = null
    var statusId: String? = null
    var status: String? = null
    var orderId: String? = null
    var paymentRefId: String? = null
    var gatewayId: String? = null
    var customerId: String? = null
    var amount: String? = null
    var signature: String? = null
    var signatureAlgorithm: String? = null
    /**
     * Typed Any, so the response object can be stored exactly as it arrived.
     */
    var pgResponse: Any? = null

    /**
     * Prints every field except cleverTapUserId and pgResponse, so neither of them appears in this
     * text.
     */
    override fun toString(): String {
        return "ABPaymentConfirmationRequest(udf4=$udf4, udf3=$udf3, udf2=$udf2, udf1=$udf1, statusId=$statusId, status=$status, orderId=$orderId, paymentRefId=$paymentRefId, gatewayId=$gatewayId, customerId=$customerId, amount=$amount, signature=$signature, signatureAlgorithm=$signatureAlgorithm)"
    }

}
