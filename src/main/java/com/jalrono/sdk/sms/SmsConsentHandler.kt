/*
 * Runs one Google SMS User Consent flow at a time and reports the message text or an error through
 * a stored callback. requestConsent saves the callback, registers a broadcast receiver and starts
 * the retriever. When the receiver gets SMS_RETRIEVED with success, it launches the consent screen
 * with startActivityForResult. The host must forward activity results to handleActivityResult,
 * which delivers the outcome. The result path and the timeout path both call stopListening, which
 * unregisters the receiver and clears the callback so that a new request can start.
 */
package com.jalrono.sdk.sms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.jalrono.sdk.common.ActivityResultHandler
import com.jalrono.sdk.common.Err
import com.jalrono.sdk.common.Ok
import com.jalrono.sdk.common.Outcome
import timber.log.Timber

internal class SmsConsentHandler(
    private val activity: Activity,
    private val smsRetrieverClient: SmsRetrieverClient = SmsRetriever.getClient(activity)
) : ActivityResultHandler {

    /**
     * Tags the consent screen launch so handleActivityResult can pick out its own result among the
     * host's other results.
     */
    private val requestCode = 1101

    /**
     * Set by requestConsent and cleared by stopListening; while it is non-null, new requests are
     * refused.
     */
    private var callback: ((outcome: Outcome<String, SmsConsentError>) -> Unit)? = null

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    callback?.invoke(Ok(message))
                } else {
                    callback?.invoke(Err(SmsConsentError.SDK_ERROR))
                }
            } else {
                callback?.invoke(Err(SmsConsentError.CONSENT_DENIED))
            }
            stopListening()
            // Returning true tells the caller this result was consumed here.
            return true
        }
        return false
    }

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intentAction = intent.action
            if (SmsRetriever.SMS_RETRIEVED_ACTION != intentAction) {
                return
            }

            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    try {
                        activity.startActivityForResult(consentIntent, requestCode)
                    } catch (err: ActivityNotFoundException) {
                        Timber.e(err, "Unable to start activity for Result in SMS Consent API")
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    Timber.w("Timeout Receiveing SMS content")
                    callback?.invoke(Err(SmsConsentError.SDK_ERROR))
                    stopListening()
                }
            }
        }
    }

    fun requestConsent(callback: (outcome: Outcome<String, SmsConsentError>) -> Unit) {
        // A second call while one is pending fails at once with CONCURRENT_CALL, leaving the first
        // request's callback in place.
        if (this.callback != null) {
            callback(Err(SmsConsentError.CONCURRENT_CALL))
            return
        }

        this.callback = callback

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Broadcasts are accepted only from senders holding SmsRetriever.SEND_PERMISSION.
        activity.registerReceiver(
            smsReceiver,
            intentFilter, SmsRetriever.SEND_PERMISSION, null
        )

        // A null sender lets an SMS from any sender be offered for consent.
        smsRetrieverClient.startSmsUserConsent(null)
    }

    fun stopListening() {
        activity.unregisterReceiver(smsReceiver)
        callback = null
    }
}
