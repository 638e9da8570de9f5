/*
 * Creates a payment controller for a given id, bound to a FragmentActivity.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity

interface PaymentFactory {
    fun createPayment(id: String, fragmentActivity: FragmentActivity): PaymentController
}
