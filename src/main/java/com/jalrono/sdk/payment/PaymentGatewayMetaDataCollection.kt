/*
 * Wraps a map from string keys to PaymentGatewayMetaData entries.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
data class PaymentGatewayMetaDataCollection(val data: Map<String, PaymentGatewayMetaData>)
