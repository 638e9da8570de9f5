/*
 * Reads three password fields, checks the new one locally, then sends all three with the session
 * user's key through ABApiClient. The answer comes back through the LoginCallback methods. Every
 * answer, success or error, rewrites the activity result, so the caller sees the latest outcome
 * and request count whenever the screen closes. A success closes the screen once OK is tapped,
 * while a failure leaves it open for another try.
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
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.utils.AppPreferences

/**
 * Changes the signed-in user's password (ChangePassword). Opened from the profile screens; it
 * answers with result code 1006 and the extras "password_change_success" (Boolean) and
 * "password_change_attempts" (Int) that the profile screen reads.
 */
class ABChangePasswordActivity : BaseActivity(), ABApiClient.LoginCallback {

    private val session: AppPreferences by lazy { AppPreferences.getInstance() }
    private lateinit var currentPasswordEditText: EditText
    private lateinit var newPasswordEditText: EditText
    private lateinit var confirmPasswordEditText: EditText
    /**
     * Counts only requests actually sent, because the validation and no-network cases return
     * before the increment.
     */
    private var attempts = 0
    /**
     * Only ever set to true, so after one success the result keeps reporting success even if a
     * later answer is an error.
     */
    private var changed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        session.trackScreenView("Change Password")
        currentPasswordEditText = findViewById(R.id.currentPasswordEditText)
        newPasswordEditText = findViewById(R.id.newPasswordEditText)
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText)
        findViewById<Button>(R.id.changePasswordButton).setOnClickListener { submit() }
    }

    private fun submit() {
        val newPassword = newPasswordEditText.text.toString()
        if (newPassword.isEmpty()) {
            newPasswordEditText.error = getString(R.string.password_validation)
            newPasswordEditText.requestFocus()
            return
        }
        // Compared exactly with no trimming, so "abc " and "abc" count as a mismatch.
        if (newPassword != confirmPasswordEditText.text.toString()) {
            confirmPasswordEditText.error = getString(R.string.password_mismatch)
            confirmPasswordEditText.requestFocus()
            return
        }
        if (!session.isNetworkConnected) {
            showAlert(getString(R.string.no_internet_connection), false)
            return
        }
        val request = ABProfileRequest()
        // With no stored user the key is null, and the request is still sent.
        request.setKey(session.getUser()?.getKey())
        request.setCh_currentPwd(currentPasswordEditText.text.toString())
        request.setCh_newPwd(newPassword)
        request.setCh_confPwd(confirmPasswordEditText.text.toString())
        attempts++
        showLoader()
        ABApiClient.getInstance().changePassword(request, this)
    }

    override fun onLoginSuccess(loginResponse: ABLoginResponse?) {
        dismissProgressDialog()
        // The status check ignores case, so "success" and "SUCCESS" also count. A null response or
        // null status counts as a failure.
        val success = loginResponse?.status != null && loginResponse.status.equals("Success", ignoreCase = true)
        if (success) changed = true
        updateResult()
        showAlert(loginResponse?.message ?: getString(R.string.something_went_wrong), success)
    }

    override fun onError(message: String?) {
        dismissProgressDialog()
        updateResult()
        showAlert(message ?: getString(R.string.something_went_wrong), false)
    }

    private fun updateResult() {
        // For example, one failed try and then a success give password_change_success true and
        // password_change_attempts 2. If the user leaves before the first answer arrives, no
        // result has been set and the caller gets the default cancelled result.
        setResult(1006, Intent().putExtra("password_change_success", changed).putExtra("password_change_attempts", attempts))
    }

    private fun showAlert(message: String, finishAfter: Boolean) {
        // Skips the dialog once the activity is finishing, for example when an answer arrives
        // after the user has already left.
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(session.createFontSpannable(message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.alert_ok)) { dialog, _ ->
                dialog.dismiss()
                if (finishAfter) finish()
            }
            .show()
    }
}
