package com.zensavel.mobile.fragments

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * J17: the older login screen (nothing in the app opens it, so the test enters it directly):
 * its sign-up form refuses a blank password, and a known user signs in with the OTP sent to the
 * mobile number.
 */
@RunWith(RobolectricTestRunner::class)
class ABLoginFragmentTest {

    @Test
    fun aBlankPasswordIsRefusedAndAKnownUserSignsIn() {
        JobTestSupport.launchMain()
        val login = Robolectric.buildActivity(ABLoginFragment::class.java).setup().get()

        login.findViewById<View>(R.id.register_layout).performClick()
        val register = AccountTestSupport.followTo(login, ABRegisterFragment::class.java)
        register.findViewById<EditText>(R.id.firstNameEditText).setText("Nila Menon")
        register.findViewById<EditText>(R.id.emailEditText).setText("nila@example.com")
        register.findViewById<EditText>(R.id.mobileEditText).setText("9000033344")
        register.findViewById<View>(R.id.register_button).performClick()
        val password = register.findViewById<EditText>(R.id.newPassWordEditText)
        assertEquals(register.getString(R.string.password_validation), password.error?.toString())
        register.finish()

        login.mobileEditText.setText("9876543210")
        login.findViewById<View>(R.id.searchButton).performClick()
        assertTrue(JobTestSupport.awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.inputOtp) != null })
        val otp = ShadowDialog.getLatestDialog()
        otp.findViewById<EditText>(R.id.inputOtp).setText(BackendServer.current().otpSentTo("9876543210"))
        otp.findViewById<View>(R.id.btn_verify_otp).performClick()
        assertTrue(JobTestSupport.awaitMain { AppPreferences.getInstance().getUser() != null })
        assertEquals("U1001", AppPreferences.getInstance().getUser()!!.key)
        assertEquals(login.getString(R.string.success_logged_in), AccountTestSupport.lastDialogMessage())
    }
}
