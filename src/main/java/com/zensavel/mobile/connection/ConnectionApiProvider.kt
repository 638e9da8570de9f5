/*
 * Builds one shared ABConnectionAPI from Retrofit over an OkHttp client whose default timeouts can
 * be overridden per call. A request may carry CONNECT_TIMEOUT, READ_TIMEOUT or WRITE_TIMEOUT
 * headers in milliseconds. The timeout interceptor reads these headers, strips them and proceeds
 * with the adjusted chain timeouts.
 */
package com.zensavel.mobile.connection

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ConnectionApiProvider {
    private const val HEADER_CONNECT = "CONNECT_TIMEOUT"
    private const val HEADER_READ = "READ_TIMEOUT"
    private const val HEADER_WRITE = "WRITE_TIMEOUT"

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        this.level = HttpLoggingInterceptor.Level.NONE
    }

    // Per-request timeouts (milliseconds) can be passed as headers; they are removed before the request is sent.
    private val timeoutInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        // These values start from the httpClient defaults (15000 ms connect, 30000 ms read and
        // write), so a header that is absent or empty leaves its timeout unchanged.
        var connect = chain.connectTimeoutMillis()
        var read = chain.readTimeoutMillis()
        var write = chain.writeTimeoutMillis()

        val connectHeaderValue = request.header(HEADER_CONNECT)
        val readHeaderValue = request.header(HEADER_READ)
        val writeHeaderValue = request.header(HEADER_WRITE)

        if (connectHeaderValue != null && connectHeaderValue.isNotEmpty()) {
            // Header values are parsed as whole milliseconds, and a non-numeric value makes toInt
            // throw NumberFormatException. For example, READ_TIMEOUT "5000" gives a 5 s read
            // timeout while connect stays at 15000.
            connect = connectHeaderValue.toInt()
        }
        if (readHeaderValue != null && readHeaderValue.isNotEmpty()) {
            read = readHeaderValue.toInt()
        }
        if (writeHeaderValue != null && writeHeaderValue.isNotEmpty()) {
            write = writeHeaderValue.toInt()
        }

        // The control headers are stripped so that they never reach the server.
        val cleanRequest = request.newBuilder()
            .removeHeader(HEADER_CONNECT)
            .removeHeader(HEADER_READ)
            .removeHeader(HEADER_WRITE)
            .build()

        // Apply timeouts to the chain and proceed
        chain.withConnectTimeout(connect, TimeUnit.MILLISECONDS)
            .withReadTimeout(read, TimeUnit.MILLISECONDS)
            .withWriteTimeout(write, TimeUnit.MILLISECONDS)
            .proceed(cleanRequest)
    }

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .apply {
            this.addInterceptor(loggingInterceptor)
            // It is registered as an application interceptor, where OkHttp allows the chain
            // timeouts to be changed.
            this.addInterceptor(timeoutInterceptor)
            this.connectTimeout(15, TimeUnit.SECONDS)
            this.readTimeout(30, TimeUnit.SECONDS)
            this.writeTimeout(30, TimeUnit.SECONDS)
        }
        .build()

    /**
     * The Retrofit instance is built only on first access, then reused.
     */
    val api: ABConnectionAPI by lazy { retrofit().create(ABConnectionAPI::class.java) }

    private fun retrofit(): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .addCallAdapterFactory(RetryCallAdapterFactory.create())
        .baseUrl(BackendUrl.resolve("https://www.zensavel.com"))
        .build()
}
