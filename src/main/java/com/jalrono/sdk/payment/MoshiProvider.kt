/*
 * Builds a Moshi instance with Kotlin reflection adapter support, returning a new one on every
 * invoke.
 */
package com.jalrono.sdk.payment

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

private object MoshiProvider : () -> Moshi {
    override fun invoke(): Moshi {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
