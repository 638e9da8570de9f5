/*
 * Each test builds the login screen with Robolectric after JobTestSupport.launchMain, then uses
 * AccountTestSupport.followTo to bring up whichever activity a tap started: sign-up, forgot
 * password or reset. Every OTP step goes through verifyOtp, which waits for the OTP dialog to
 * show, types the code its lambda returns and taps verify. The lambda runs only at that point, so
 * it reads the code the backend recorded after the dialog opened. Outcomes are checked three ways:
 * the last dialog message, the user stored in AppPreferences, and the OTPs the backend recorded
 * per mobile number.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.textfield.TextInputLayout
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The older login screen (nothing in the app opens it, so the test enters it directly): its
 * sign-up form refuses a blank password and a new user verifies the OTP sent to the mobile number;
 * a known user signs in with the OTP; a forgotten password is reset with the OTP sent to the
 * account's mobile.
 */
@RunWith(RobolectricTestRunner::class)
class ABLoginFragmentTest {

    /**
     * The first tap on register goes in with both password fields blank, so the password error
     * must appear before the OTP step is reached.
     */
    @Test
    fun aBlankPasswordIsRefusedAndANewUserVerifiesTheOtp() {
        JobTestSupport.launchMain()
        // setup() runs the activity through create, start and resume, so its views exist for
        // findViewById.
        val login = Robolectric.buildActivity(ABLoginFragment::class.java).setup().get()
        login.findViewById<View>(R.id.register_layout).performClick()
        // The sign-up screen is the activity started by the tap on register_layout, not one built
        // here.
        val register = AccountTestSupport.followTo(login, ABRegisterFragment::class.java)
        register.findViewById<EditText>(R.id.firstNameEditText).setText("Nila Menon")
        register.findViewById<EditText>(R.id.emailEditText).setText("nila@example.com")
        register.findViewById<EditText>(R.id.mobileEditText).setText("9000033344")
        register.findViewById<View>(R.id.register_button).performClick()
        val password = register.findViewById<EditText>(R.id.newPassWordEditText)
        // The blank-password tap leaves the password_validation string as the error on the
        // new-password field.
        assertEquals(register.getString(R.string.password_validation), password.error?.toString())

        password.setText("secret12")
        register.findViewById<EditText>(R.id.confirmEditText).setText("secret12")
        register.findViewById<View>(R.id.register_button).performClick()
        // The !! fails the test if no code was recorded for 9000033344 by the time the dialog
        // showed.
        verifyOtp { BackendServer.current().otpSentTo("9000033344")!! }
        // The success alert must be closed through its positive button before the sign-up screen
        // finishes and sets its result.
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.lastDialogMessage() == register.getString(R.string.register_success) })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The result is read only once the sign-up screen is finishing, so resultCode and
        // resultIntent are set.
        assertTrue(JobTestSupport.awaitMain { register.isFinishing })
        // the login screen takes the registered user from the sign-up screen's result
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        // The stored key must equal the one the backend assigned to the typed number, which ties
        // the stored user to this sign-up.
        val user = AppPreferences.getInstance().getUser()!!
        assertEquals(listOf(BackendServer.current().userKey("9000033344"), "nila@example.com"), listOf(user.key, user.email))
    }

    /**
     * The test expects the backend to know 9876543210 as user U1001, so submitting the number
     * leads straight to the OTP dialog, with no sign-up.
     */
    @Test
    fun aKnownUserSignsInWithTheOtp() {
        JobTestSupport.launchMain()
        val login = Robolectric.buildActivity(ABLoginFragment::class.java).setup().get()
        login.mobileEditText.setText("9876543210")
        login.findViewById<View>(R.id.searchButton).performClick()
        verifyOtp { BackendServer.current().otpSentTo("9876543210")!! }
        // The user is stored only after verification completes, so the key is read after this
        // wait.
        assertTrue(JobTestSupport.awaitMain { AppPreferences.getInstance().getUser() != null })
        assertEquals("U1001", AppPreferences.getInstance().getUser()!!.key)
        assertEquals(login.getString(R.string.success_logged_in), AccountTestSupport.lastDialogMessage())
    }

    /** By email: the OTP goes to the account's mobile; a wrong one is refused, then the new password is set. */
    @Test
    fun aForgottenPasswordIsResetWithTheOtp() {
        JobTestSupport.launchMain()
        // The server is kept for reading OTPs and, at the end, for signing in directly.
        val server = BackendServer.current()
        val login = Robolectric.buildActivity(ABLoginFragment::class.java).setup().get()
        login.findViewById<View>(R.id.forgotPasswordTextView).performClick()
        val forgot = AccountTestSupport.followTo(login, ABForgotFragment::class.java)
        forgot.findViewById<EditText>(R.id.emailEditText).setText("asha@example.com")
        forgot.findViewById<View>(R.id.submit_button).performClick()
        // The lambda always types a code that cannot match. If the code sent is "000000", it types
        // "111111". If the code sent is anything else, for example "482913", it types "000000".
        verifyOtp { if (server.otpSentTo("9876543210") == "000000") "111111" else "000000" }
        // The refused code leaves the same dialog open, and its input layout carries the error.
        val field = otpDialog()!!.findViewById<TextInputLayout>(R.id.inputOtpInputLayout)
        assertTrue(JobTestSupport.awaitMain { field.error?.toString() == "Invalid OTP" })

        // The second call finds the same OTP dialog and types the code actually sent, which lets
        // the flow go on to the reset screen.
        verifyOtp { server.otpSentTo("9876543210")!! }
        val reset = AccountTestSupport.followTo(forgot, ABResetPasswordFragment::class.java)
        reset.findViewById<EditText>(R.id.resetNewPasswordEditText).setText("newpass1")
        reset.findViewById<EditText>(R.id.resetConfirmPasswordEditText).setText("newpass1")
        reset.findViewById<View>(R.id.resetPasswordButton).performClick()
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.lastDialogMessage() == "Password changed" })
        // Signing in through the backend's appLogin endpoint, outside the UI, proves that the new
        // password was stored for this account.
        val signIn = AccountTestSupport.postJson(server, "/app/v81/appLogin", """{"mobile":"9876543210","LoginPassword":"newpass1"}""")
        // The response body is the failure message, so a mismatch shows what came back.
        assertTrue(signIn, signIn.contains("\"key\":\"U1001\""))
    }

    /** A number changed in the sign-up's OTP step gets the resent code too. */
    @Test
    fun aResentOtpGoesToTheChangedNumber() {
        JobTestSupport.launchMain()
        val server = BackendServer.current()
        val login = Robolectric.buildActivity(ABLoginFragment::class.java).setup().get()
        login.findViewById<View>(R.id.register_layout).performClick()
        val register = AccountTestSupport.followTo(login, ABRegisterFragment::class.java)
        register.findViewById<EditText>(R.id.firstNameEditText).setText("Tara Singh")
        register.findViewById<EditText>(R.id.emailEditText).setText("tara@example.com")
        register.findViewById<EditText>(R.id.mobileEditText).setText("9000044455")
        register.findViewById<EditText>(R.id.newPassWordEditText).setText("secret12")
        register.findViewById<EditText>(R.id.confirmEditText).setText("secret12")
        register.findViewById<View>(R.id.register_button).performClick()
        assertTrue(JobTestSupport.awaitMain { otpDialog() != null })
        // The first dialog is kept so that the one shown after the number update can be told apart
        // by identity.
        val first = otpDialog()!!
        first.findViewById<View>(R.id.updateMobileLayout).performClick()
        // The update dialog is the last shown dialog holding btn_update_mobile, so any older
        // dialogs are skipped.
        val update = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.btn_update_mobile) != null }
        update.findViewById<EditText>(R.id.updateEditText).setText("9000055566")
        update.findViewById<View>(R.id.btn_update_mobile).performClick()
        // The identity check passes once a different OTP dialog is on top, which is the one opened
        // for the new number.
        assertTrue(JobTestSupport.awaitMain { otpDialog() !== first })
        // The code sent to the new number is recorded, so the resend can be detected by a changed
        // value.
        val sent = server.otpSentTo("9000055566")!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)) // resend opens when its timer ends
        otpDialog()!!.findViewById<View>(R.id.resendTextView).performClick()
        // A new code recorded for 9000055566 shows that the resend went to the changed number, not
        // the first one.
        assertTrue(JobTestSupport.awaitMain { server.otpSentTo("9000055566") != sent })
    }

    /** The OTP dialog shown last (loaders may show over it). */
    private fun otpDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.inputOtp) != null }

    /** Once the OTP dialog is open, types the code into it and taps its verify button. */
    private fun verifyOtp(code: () -> String) {
        // verifyOtp fails the test if no OTP dialog shows within awaitMain's wait, before any code
        // is typed.
        assertTrue(JobTestSupport.awaitMain { otpDialog() != null })
        val dialog = otpDialog()!!
        dialog.findViewById<EditText>(R.id.inputOtp).setText(code())
        dialog.findViewById<View>(R.id.btn_verify_otp).performClick()
    }
}
