package unnamed

import com.jalrono.sdk.common.Err
import com.jalrono.sdk.common.Ok
import com.jalrono.sdk.common.Outcome
import com.jalrono.sdk.common.buildCallbackJs
import com.jalrono.sdk.common.executeJavascript
import com.jalrono.sdk.sms.SmsConsentError

// Passes the read SMS text on success, or the mapped error on failure, to executeJavascript.
internal class JalronoSDKAndroidResultHandler(
    private val jalronoSdk: JalronoSDKAndroid,
    private val readSmsKey: String,
    private val errorKey: String
) : (Outcome<String, SmsConsentError>) -> Unit {

    /**
     * Each result is turned into a script string and run in the web view; the "it" parameter name
     * shadows nothing here.
     */
    override fun invoke(it: Outcome<String, SmsConsentError>) {
        // Results that are neither Ok nor Err map to null, so no script runs.
        when (it) {
            is Ok<*> -> buildCallbackJs(
                readSmsKey,
                JalronoSDKAndroid.ReadSmsOutput(it.e() as String)
                ,
                jalronoSdk.readSmsOutputAdapter
            )

            is Err<*> -> buildCallbackJs(
                errorKey,
                jalronoSdk.toErrorResponse(it.e() as SmsConsentError),
                jalronoSdk.errorAdapter
            )

            else -> null
        }?.let { script -> executeJavascript(script, jalronoSdk.webView) }
    }
}
