/*
 * Holds a companion-level HashMap from String keys to Retrofit instances, shared by every
 * RetrofitFactory.
 */
package com.jalrono.sdk.network.internal.retrofit

import java.util.HashMap
import retrofit2.Retrofit

internal class RetrofitFactory {

    companion object {
        private val retrofits: MutableMap<String, Retrofit> = HashMap()
    }
}
