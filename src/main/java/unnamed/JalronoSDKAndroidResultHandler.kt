package unnamed

import com.jalrono.sdk.common.g_2
import com.jalrono.sdk.common.i_2
import com.jalrono.sdk.common.j_2
import com.jalrono.sdk.sms.b_2

// Passes the read SMS text on success, or the mapped error on failure, to g_2.b.
internal class JalronoSDKAndroidResultHandler(
    private val jalronoSdk: JalronoSDKAndroid,
    private val readSmsKey: String,
    private val errorKey: String
) : (j_2<String, b_2>) -> Unit {

    /**
     * Each result is turned into a script string and run in the web view; the "it" parameter name
     * shadows nothing here.
     */
    override fun invoke(it: j_2<String, b_2>) {
        // Results that are neither i_2 nor the common b_2 map to null, so no script runs.
        when (it) {
            is i_2<*> -> g_2.e(
                readSmsKey,
                JalronoSDKAndroid.ReadSmsOutput(it.e() as String)
                ,
                jalronoSdk.readSmsOutputAdapter
            )

            is com.jalrono.sdk.common.b_2<*> -> g_2.e(
                errorKey,
                jalronoSdk.toErrorResponse(it.e() as b_2),
                jalronoSdk.errorAdapter
            )

            else -> null
        }?.let { script -> g_2.b(script, jalronoSdk.webView) }
    }
}
