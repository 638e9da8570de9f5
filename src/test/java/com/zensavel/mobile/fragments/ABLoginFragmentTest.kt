package com.zensavel.mobile.fragments

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J17: the older login screen (nothing in the app opens it, so the test enters it directly):
 * its sign-up form refuses a blank password, and a known user's login sends the OTP to the mobile
 * number.
 */
@RunWith(RobolectricTestRunner::class)
class ABLoginFragmentTest {

    @Test
    fun aBlankPasswordIsRefusedAndAKnownUsersLoginSendsTheOtp() {
        AccountTestSupport.nobody()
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

        // the known user's login asks the stand-in for the OTP; the OTP dialog that its answer opens
        // is built in the network callback, which Retrofit runs on the main thread only on Android
        login.mobileEditText.setText("9876543210")
        login.findViewById<View>(R.id.searchButton).performClick()
        assertTrue(JobTestSupport.awaitMain { BackendServer.current().otpSentTo("9876543210") != null })
    }
}
