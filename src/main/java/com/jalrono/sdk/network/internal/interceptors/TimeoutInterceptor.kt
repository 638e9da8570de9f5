/*
 * Lets a caller override the connect, read and write timeouts of one request, in milliseconds,
 * through the CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers, falling back to the chain's
 * current values.
 */
package com.jalrono.sdk.network.internal.interceptors

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

internal class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()

        // A header that is not a whole number makes toInt throw NumberFormatException, which
        // escapes intercept; "5000" gives five seconds.
        val connectTimeout =
            req.header("CONNECT_TIMEOUT")?.toInt()
                ?: chain.connectTimeoutMillis() // use default if missing

        val readTimeout =
            req.header("READ_TIMEOUT")?.toInt()
                ?: chain.readTimeoutMillis()

        val writeTimeout =
            req.header("WRITE_TIMEOUT")?.toInt()
                ?: chain.writeTimeoutMillis()

        // Strip these headers before passing the request down the wire
        val stripped =
            req.newBuilder()
                .removeHeader("CONNECT_TIMEOUT")
                .removeHeader("READ_TIMEOUT")
                .removeHeader("WRITE_TIMEOUT")
                .build()

        // Each with-call returns a chain carrying the new timeout, applied to this call and the
        // stages after it.
        return chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(stripped)     // continue with modified request
    }
}
