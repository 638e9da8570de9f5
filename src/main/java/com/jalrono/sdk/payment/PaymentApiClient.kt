/*
 * Holds an OkHttp client, an SSO auth provider and a Moshi instance, and lazily builds JSON
 * adapters for gateway metadata collections and error responses from that Moshi.
 */
package com.jalrono.sdk.payment

import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.auth.ErrorResponse
import com.jalrono.sdk.auth.SSOAuthProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient

internal class PaymentApiClient(
    private val jalronoSDK: JalronoSdk,
    private val client: OkHttpClient = OkHttpClient(),
    private val ssoAuthProvider: SSOAuthProvider,
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build(),
) {

    /**
     * Built on first access from the constructor's Moshi, so a custom instance passed in decides
     * how metadata JSON is parsed; the default adds Kotlin reflection support.
     */
    private val metaDataAdapter: JsonAdapter<PaymentGatewayMetaDataCollection> by lazy {
        moshi.adapter(PaymentGatewayMetaDataCollection::class.java)
    }
    private val errorAdapter: JsonAdapter<ErrorResponse> by lazy { moshi.adapter(ErrorResponse::class.java) }


}
