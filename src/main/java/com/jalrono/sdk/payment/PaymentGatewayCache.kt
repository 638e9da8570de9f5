package com.jalrono.sdk.payment

import java.util.LinkedHashMap

class PaymentGatewayCache {
    /**
     * LinkedHashMap keeps insertion order; it is not synchronized.
     */
    private val gateways: MutableMap<String, PaymentGateway> = LinkedHashMap()

    fun getGateway(id: String): PaymentGateway? = gateways[id]

    fun putGateway(id: String, gateway: PaymentGateway) {
        // A repeated id replaces the earlier gateway.
        gateways[id] = gateway
    }
}
