/*
 * Shows the login bottom sheet as soon as it opens. When notified through onToggle with true, it
 * requests flight authentication with scope "JALRONO" and acts as the callback itself. On success
 * it saves the authorization code, returns result code 1001 with fromTab, the stored auth key and
 * the stored user, then closes. On an error, a false toggle or an exception during the request it
 * closes without setting a result.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.utils.AppPreferences
import java.util.HashMap

class JalronoLoginActivity : BaseActivity(), FeedbackToggleListener, ABApiClient.FlightAuthCallback {
    /**
     * Stays -1 when the launching intent has no fromTab extra; the value is returned with the
     * result.
     */
    private var fromTab = -1

    override fun onToggle(isOn: Boolean) {
        if (isOn) {
            try {
                val abFlightAuthenticationRequest = ABFlightAuthenticationRequest()
                abFlightAuthenticationRequest.setScope("JALRONO")
                abFlightAuthenticationRequest.setPrd("ANDR")
                ABApiClient.getInstance()
                    .fetchFlightAuthentication(abFlightAuthenticationRequest, this)
            } catch (ex: Exception) {
                ex.printStackTrace()
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onFlightAuthSuccess(response: ABFlightAuthenticationRequest?) {
        dismissProgressDialog()
        try {
            // The code is saved only when the status equals "Success" (ignoring case) and the code
            // is non-null. The result is still sent otherwise, so the caller gets whatever key was
            // stored before.
            if (response != null && response.getStatus() != null && !TextUtils.isEmpty(response.getStatus()) && response.getStatus().equals("Success", ignoreCase = true)) {
                if (response.getAuthorization_code() != null) {
                    AppPreferences.getInstance().setJalronoAuthKey(response.getAuthorization_code())
                }
            }
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("user", AppPreferences.getInstance().getUser())

            resultIntent.putExtra("fromTab", fromTab)
            resultIntent.putExtra("JalronoAuthKey", AppPreferences.getInstance().getJalronoAuthKey())
            resultIntent.putExtras(bundle)


            // The custom code 1001 is used rather than RESULT_OK, so callers must check for 1001.
            setResult(1001, resultIntent)
            finish()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onFlightAuthError(message: String?) {
        dismissProgressDialog()
        // No result is set, so the caller receives RESULT_CANCELED.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setWindowAnimations(0), this makes the activity appear without any
        // transition.
        overridePendingTransition(0, 0)
        try {
            if (intent != null) {
                if (getIntent().getExtras() != null && getIntent().getExtras().get("fromTab") != null) {
                    // Read through toString().toInt(), so either an Int or a numeric string works.
                    // Any other value throws, the catch handles it, and fromTab stays -1.
                    fromTab = getIntent().getExtras().get("fromTab").toString().toInt()
                    AppPreferences.getInstance().setJalronoLoginTab(fromTab)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            window.setWindowAnimations(0)
            AppPreferences.getInstance().setShowReferLink(true)
            AppPreferences.getInstance().setLoginOrigin("jalrono")
            AppPreferences.getInstance().setLoginSheetType("auto_expose")

            // Logs an exposure event when the sheet is shown and a close event when it is
            // dismissed, both with empty attributes.
            val loginBottomSheetFragment = ABBottomSheetLoginFragment()
            loginBottomSheetFragment.show(getSupportFragmentManager(), "Login")
            loginBottomSheetFragment.setOnDismissCallback {
                val profileAttributes:HashMap<String, Any> = HashMap()
                AppPreferences.getInstance().trackEvent2("login_sheet_close", profileAttributes)
            }
            val profileAttributes:HashMap<String, Any> = HashMap()
            AppPreferences.getInstance().trackEvent2("login_sheet_exp", profileAttributes)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
