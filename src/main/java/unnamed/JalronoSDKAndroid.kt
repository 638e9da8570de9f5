package unnamed

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.jalrono.sdk.common.ResponseFactory
import com.jalrono.sdk.sms.SmsConsentError
import com.jalrono.sdk.sms.SmsConsentHandler
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * JavaScript interface "JalronoSDKAndroid" of the SDK's web view: readSms(success, error) asks the
 * user to share the next one-time-code SMS and calls success({"sms": ..}) or
 * error({"message": ..}) in the page.
 */
internal class JalronoSDKAndroid(
    private val fragment: Fragment,
    val webView: WebView
) {
    @Keep
    data class ReadSmsOutput(val sms: String)

    private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    val readSmsOutputAdapter: JsonAdapter<ReadSmsOutput> by lazy { moshi.adapter(ReadSmsOutput::class.java) }

    val errorAdapter: JsonAdapter<ResponseFactory> by lazy { moshi.adapter(ResponseFactory::class.java) }

    /** Made on the first request, since it needs the host activity. */
    private var smsConsentHandler: SmsConsentHandler? = null

    fun toErrorResponse(error: SmsConsentError): ResponseFactory = ResponseFactory.errorResponse(
        when (error) {
            SmsConsentError.CONCURRENT_CALL -> "An SMS is already being read"
            SmsConsentError.CONSENT_DENIED -> "The user did not share the SMS"
            SmsConsentError.SDK_ERROR -> "The SMS could not be read"
        }
    )

    @JavascriptInterface
    fun readSms(success: String, error: String) {
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            val handler = smsConsentHandler ?: SmsConsentHandler(activity).also { smsConsentHandler = it }
            handler.requestConsent(JalronoSDKAndroidResultHandler(this, success, error))
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        smsConsentHandler?.handleActivityResult(requestCode, resultCode, data) ?: false

    /** Stops a request still waiting for its SMS. */
    fun release() {
        val handler = smsConsentHandler ?: return
        try {
            handler.stopListening()
        } catch (notRegistered: IllegalArgumentException) {
            // no request was waiting
        }
    }
}
