/*
 * Creates a JSON adapter for PaymentInput that relies only on the reflective Kotlin factory. Each
 * call builds a new Moshi and a new adapter.
 */
package com.jalrono.sdk.webview

import com.jalrono.sdk.payment.PaymentInput
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

private object PaymentInputAdapterProvider : () -> JsonAdapter<PaymentInput> {
    override fun invoke(): JsonAdapter<PaymentInput> {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        return moshi.adapter(PaymentInput::class.java)
    }
}
