/*
 * Holds one OkHttpClient with body logging and 30-second connect, read and write timeouts, shared
 * by the lazily built FileDownloadApiService and by callers of getClient. The service's base URL
 * is read from app preferences only on first access, so later config changes don't reach it.
 */
package com.zensavel.mobile.view.screens.TripMode.api

import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.utils.AppPreferences
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object FileDownloadServiceProvider {
    
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }
    
    private val client = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    
    val fileDownloadService: FileDownloadApiService by lazy {
        // The base URL is the part of the configured sharing link before "generateGMap/"
        val baseUrl = BackendUrl.resolve(if (AppPreferences.getInstance().tripJiveConfig!=null) {
            // A missing config and an empty sharing link both fall back to the same fixed local
            // address.
            if (AppPreferences.getInstance().tripJiveConfig.socialSharingLink.isNullOrEmpty()) {
                "http://10.10.0.125:3000/"
            } else {
                // If the link lacks generateGMap/, substringBefore returns the whole link
                // unchanged.
                AppPreferences.getInstance().tripJiveConfig.socialSharingLink.substringBefore("generateGMap/")
            }
        } else {
            "http://10.10.0.125:3000/"
        })
        
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(FileDownloadApiService::class.java)
    }
    
    @JvmStatic
    fun getClient(): OkHttpClient = client
}
