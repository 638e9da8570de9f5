package com.jalrono.sdk.payment.data

import org.json.JSONObject

/**
 * Input of PaymentController as the payment page sends it: its JSON object, passed to the gateway
 * unchanged.
 */
class ProcessUpiIntentInput(val payload: JSONObject)
