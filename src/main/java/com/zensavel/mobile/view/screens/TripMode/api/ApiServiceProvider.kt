/*
 * Lazily builds one Retrofit ApiService that logs full request and response bodies, and returns
 * that same instance on every call.
 */
package com.zensavel.mobile.view.screens.TripMode.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceProvider {
    private val service: ApiService by lazy {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()
        // The base URL is the app.backend.url system property, given the trailing slash Retrofit
        // needs, or a fixed default when the property is unset.
        Retrofit.Builder()
            .baseUrl(System.getProperty("app.backend.url")?.let { if (it.endsWith("/")) it else "$it/" } ?: "https://www.trip-planner.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(ApiService::class.java)
    }

    fun getApiService(): ApiService = service
}
