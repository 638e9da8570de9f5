/*
 * Builds a Moshi instance that decodes payment JSON into subtypes chosen by a label field.
 */
package com.jalrono.sdk.webview

import com.jalrono.sdk.payment.PaymentCancelled
import com.jalrono.sdk.payment.PaymentError
import com.jalrono.sdk.payment.PaymentInternalError
import com.jalrono.sdk.payment.PaymentStatusResponse
import com.jalrono.sdk.payment.PaymentSuccessResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

private object MoshiProvider : () -> Moshi {
    override fun invoke(): Moshi {
        // Reads the "status" field to pick the subtype. For example, {"status":"canceled"} decoded
        // as PaymentStatusResponse gives PaymentCancelled, and an unlisted label makes Moshi
        // throw.
        val paymentStatusAdapter = PolymorphicJsonAdapterFactory.of(PaymentStatusResponse::class.java, "status")
            .withSubtype(PaymentSuccessResult::class.java, "success")
            .withSubtype(PaymentCancelled::class.java, "canceled")
            .withSubtype(PaymentInternalError::class.java, "error")

        val errorResultAdapter = PolymorphicJsonAdapterFactory.of(PaymentError::class.java, "error")
            .withSubtype(PaymentCancelled::class.java, "canceled")
            .withSubtype(PaymentInternalError::class.java, "internal error")

        // Moshi consults factories in the order they were added, so the polymorphic ones win over
        // the reflective Kotlin factory for their base types.
        return Moshi.Builder()
            .add(paymentStatusAdapter)
            .add(errorResultAdapter)
            .add(KotlinJsonAdapterFactory())
            .build()
    }

}
