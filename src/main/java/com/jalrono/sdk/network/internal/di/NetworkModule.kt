/*
 * Companion functions hand out network pieces: the SignatureInterceptor object itself, and a new
 * RetrofitFactory, CurlLoggingInterceptor or TimeoutInterceptor on every call.
 */
package com.jalrono.sdk.network.internal.di

import com.jalrono.sdk.network.internal.interceptors.CurlLoggingInterceptor
import com.jalrono.sdk.network.internal.interceptors.TimeoutInterceptor
import com.jalrono.sdk.network.internal.interceptors.signature.SignatureInterceptor
import com.jalrono.sdk.network.internal.retrofit.RetrofitFactory

internal class NetworkModule {

    companion object {

        /**
         * Returns the singleton object, so every call yields the same instance.
         */
        @JvmStatic
        fun provideDeviceFingerprintGenerator() = SignatureInterceptor

        @JvmStatic
        fun provideRetrofitFactory() = RetrofitFactory()

        @JvmStatic
        fun providesCurlLoggingInterceptor() = CurlLoggingInterceptor()

        @JvmStatic
        fun providesTimeOutInterceptor() = TimeoutInterceptor()
    }
}
