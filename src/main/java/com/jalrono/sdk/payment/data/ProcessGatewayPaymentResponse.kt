package com.jalrono.sdk.payment.data

import org.json.JSONObject

/**
 * The gateway's answer to a payment, as the JSON object handed back to the payment page.
 */
class ProcessGatewayPaymentResponse(val payload: JSONObject)
