package com.zensavel.mobile.fragments

import androidx.fragment.app.Fragment

/**
 * Base of the payment-option screens. The home screen reads the result keys below from the
 * payment screen's result intent when a resumed booking returns.
 */
open class PaymentOptionsBaseFragment : Fragment() {
    companion object {
        // Result extra that carries the status of a resumed payment.
        const val RESUME_PAYMENT_STATUS = "resume_payment_status"
        const val resume_pending_bookings = "resume_pending_bookings"
        const val resume_success_bookings = "resume_success_bookings"
    }
}
