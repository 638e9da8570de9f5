package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity

class PaymentGatewayManager(
    private val fragmentActivity: FragmentActivity,
    private val paymentGatewayCache: PaymentGatewayCache,
    private val paymentGatewayProvider: PaymentFactory
) {
    // Creates and caches the gateway on first use, then shows it on the activity.
    fun resolveGateway(id: String): PaymentController? {
        // The gateway is created only on a cache miss; a null from the factory is not cached, so
        // later calls try again.
        if (paymentGatewayCache.getGateway(id) == null) {
            paymentGatewayProvider.createPayment(id, fragmentActivity)?.let { paymentGatewayCache.putGateway(id, it) }
        }
        // Reads back from the cache so a created gateway and a cached one are shown the same way;
        // null means no gateway.
        return paymentGatewayCache.getGateway(id)?.apply { this.showPaymentScreen(fragmentActivity) }
    }
}
