/*
 * Collects a new password twice and checks on the device that it is not empty and matches its
 * confirmation. It then sends it with the reset session id and the mobile through
 * ABApiClient.resetPassword. The screen is the client's LoginCallback2, so the answer comes back
 * through onLoginSuccess or onLoginFailure; each hides the loader and shows an alert that cannot
 * be cancelled. Only OK on an alert for a "Success" status sets RESULT_OK and finishes, and every
 * other outcome leaves the user on the form to try again.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences

/**
 * Sets a new password after the forgot-password OTP was verified. ABForgotFragment opens it for
 * result (request code 1005) with the extras "Session" (the reset session id) and "Mobile"; on
 * success it finishes with a result so the forgot-password flow closes too.
 */
class ABResetPasswordFragment : BaseActivity(), ABApiClient.LoginCallback2 {

    /**
     * Lazy, so the singleton is fetched on first use, which is the screen-view event in onCreate.
     */
    private val session: AppPreferences by lazy { AppPreferences.getInstance() }
    private lateinit var newPasswordEditText: EditText
    private lateinit var confirmPasswordEditText: EditText
    /**
     * Read once from the intent; both can be null when an extra is missing, and are sent as they
     * are.
     */
    private var sessionId: String? = null
    private var mobile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        session.trackScreenView("Reset Password")
        sessionId = intent.getStringExtra("Session")
        mobile = intent.getStringExtra("Mobile")
        newPasswordEditText = findViewById(R.id.resetNewPasswordEditText)
        confirmPasswordEditText = findViewById(R.id.resetConfirmPasswordEditText)
        findViewById<Button>(R.id.resetPasswordButton).setOnClickListener { submit() }
    }

    /**
     * The checks run in order and stop at the first failure, so an empty password is reported
     * before a mismatch, and neither case reaches the network check.
     */
    private fun submit() {
        val newPassword = newPasswordEditText.text.toString()
        // The text is not trimmed, so spaces count as characters here and in the match below.
        if (newPassword.isEmpty()) {
            newPasswordEditText.error = getString(R.string.password_validation)
            newPasswordEditText.requestFocus()
            return
        }
        if (newPassword != confirmPasswordEditText.text.toString()) {
            confirmPasswordEditText.error = getString(R.string.password_mismatch)
            confirmPasswordEditText.requestFocus()
            return
        }
        // Offline, the alert is built with done false, so OK only closes it and the typed
        // passwords stay.
        if (!session.isNetworkConnected) {
            showAlert(getString(R.string.no_internet_connection), false)
            return
        }
        val request = ABRequest()
        request.setSession_id(sessionId)
        request.setMobile(mobile)
        request.setNew_password(newPassword)
        request.setCnf_password(confirmPasswordEditText.text.toString())
        // The loader shown here is hidden by whichever callback the client calls.
        showLoader()
        ABApiClient.getInstance().resetPassword(request, this)
    }

    override fun onLoginSuccess(response: ABLoginResponse?) {
        dismissProgressDialog()
        // The status is compared without regard to case, so "SUCCESS" also counts; a null response
        // or null status counts as failure, and its alert falls back to the generic text.
        val success = response?.status != null && response.status.equals("Success", ignoreCase = true)
        showAlert(response?.message ?: getString(R.string.something_went_wrong), success)
    }

    override fun onLoginFailure(message: String?) {
        dismissProgressDialog()
        showAlert(message ?: getString(R.string.something_went_wrong), false)
    }

    private fun showAlert(message: String, done: Boolean) {
        // A callback that arrives once the activity is finishing shows nothing, instead of
        // attaching a dialog to a closing window.
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(session.createFontSpannable(message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.alert_ok)) { dialog, _ ->
                dialog.dismiss()
                // Only a success alert closes the screen, so a failed reset keeps the form open
                // for another attempt.
                if (done) {
                    // No "user" extra: the forgot-password screen then passes on the user it holds.
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
            .show()
    }
}
