/*
 * Keeps PaymentController instances by id in memory; unknown ids return null and repeated puts
 * replace.
 */
package com.jalrono.sdk.payment

import java.util.LinkedHashMap

class PaymentGatewayCache {
    private val gateways: MutableMap<String, PaymentController> = LinkedHashMap()

    fun getGateway(id: String): PaymentController? = gateways[id]

    fun putGateway(id: String, gateway: PaymentController) {
        gateways[id] = gateway
    }
}
