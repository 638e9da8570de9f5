/*
 * Produces a device fingerprint string as a suspend call. It first checks that the fingerprint
 * library is on the classpath. It then builds an instance through the factory, with the mobile as
 * the primary identifier and the email as the secondary. Finally it turns the library's listener
 * callback into the coroutine's return value.
 */
package com.jalrono.sdk.payment.simpl

import android.content.Context
import com.jalrono.sdk.common.SdkNotFoundException
import com.lansaro.android.fingerprint.SimplFingerprint
import com.lansaro.android.fingerprint.SimplFingerprintListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FingerprintFetcher(
    private val context: Context,
    private val factory: FingerprintFactory = FingerprintFactory(context)
) {
    
    @Throws(SdkNotFoundException::class)
    suspend fun fetchFingerprint(
        customerMobile: String,
        customerEmail: String
    ) : String? {
        ensureSdkPresent()
        val fingerprint = factory.createFingerprint(customerMobile, customerEmail)
        // Suspends until fingerprintData fires; its data, which may be null, is returned
        // unchanged.
        return suspendCoroutine { exec ->
            fingerprint.generateFingerprint(object: SimplFingerprintListener {
                override fun fingerprintData(data: String?) {
                    exec.resume(data)
                }
            })
        }
    }
    
    companion object {
        // Touching a SimplFingerprint member surfaces a missing SDK as ClassNotFoundException.
        @Throws(SdkNotFoundException::class)
        fun ensureSdkPresent() {
            try {
                SimplFingerprint.presenceProbe
            } catch (err: ClassNotFoundException) {
                throw SdkNotFoundException()
            }
        }
    }
}
