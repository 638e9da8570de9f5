package com.jalrono.sdk.payment.data

import androidx.annotation.Keep

/**
 * Package names of the UPI apps that can take the payment; empty when there are none.
 */
@Keep
data class GetAvailableUPIAppsResponse(val apps: List<String> = emptyList())
