/*
 * Initializes the SimplFingerprint singleton with the context and two identifiers on every call,
 * then returns its shared instance.
 */
package com.jalrono.sdk.payment.simpl

import android.content.Context
import com.lansaro.android.fingerprint.SimplFingerprint

class FingerprintFactory(private val context: Context) {
    fun createFingerprint(
        primaryId: String,
        secondaryId: String,
    ) : SimplFingerprint {
        SimplFingerprint.init(context, primaryId, secondaryId)
        return SimplFingerprint.getInstance()
    }
}
