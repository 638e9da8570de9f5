package com.zensavel.mobile.fragments

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.databinding.BottomProfileBinding
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * J16: from the account tab a new user logs in by OTP: the mobile number asks for an OTP, a wrong
 * OTP is refused, the right one signs the user in and the profile sheet saves the name. Then the
 * rule for a known user: no profile step, the login screen hands the user back to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class ABLoginActivityTest {

    @Test
    fun wrongOtpIsRefusedAndTheRightOneLogsInAndSavesTheProfile() {
        val main = JobTestSupport.launchMain()
        val server = BackendServer.current()
        val login = openLogin(main)
        val mobile = "9000011122"
        val otp = askOtp(login, mobile)
        val sent = server.otpSentTo(mobile)!!

        enter(otp, if (sent == "000000") "111111" else "000000")
        assertTrue(JobTestSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "Invalid OTP" })
        assertNull(AppPreferences.getInstance().getUser())
        assertTrue(current(login) is ABOTPFragment)

        AccountTestSupport.showWindow(login)
        enter(otp, sent)
        // the tick animation plays before the profile sheet opens: its frames need the clock to move
        assertTrue(JobTestSupport.awaitMain(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); current(login) is ABProfileSaveFragment })
        assertNotNull(AppPreferences.getInstance().getUser())
        val sheet = DataBindingUtil.getBinding<BottomProfileBinding>((current(login) as ABProfileSaveFragment).requireView())!!
        sheet.nameEditText.setText("Meera Iyer")
        sheet.emailEditText.setText("meera@example.com")
        sheet.cardView.performClick()
        assertTrue(JobTestSupport.awaitMain { login.isFinishing })
        assertEquals("Meera Iyer", AppPreferences.getInstance().getUser()!!.name)
        assertEquals(server.userKey(mobile), AppPreferences.getInstance().getUser()!!.key)
    }

    @Test
    fun aKnownUserSkipsTheProfileStepAndIsHandedBackSignedIn() {
        val main = JobTestSupport.launchMain()
        val login = openLogin(main)
        val otp = askOtp(login, "9876543210")
        AccountTestSupport.showWindow(login)
        enter(otp, BackendServer.current().otpSentTo("9876543210")!!)
        assertTrue(JobTestSupport.awaitMain(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); login.isFinishing })
        assertEquals(1001, shadowOf(login).resultCode)
        assertEquals("U1001", AppPreferences.getInstance().getUser()!!.key)
    }

    /** The account tab's login row opens the login screen for a user who is not signed in. */
    private fun openLogin(main: ABMainActivity): ABLoginActivity {
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.supportFragmentManager.fragments.first { it is ABMenuFragment }
        menu.requireView().findViewById<View>(R.id.loginLayout).performClick()
        return JobTestSupport.follow(main, ABLoginActivity::class.java)
    }

    private fun current(login: ABLoginActivity) =
        (login.supportFragmentManager.findFragmentById(R.id.nav_controller_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** Types the mobile number and taps the login card; returns the OTP step it moves to. */
    private fun askOtp(login: ABLoginActivity, mobile: String): ABOTPFragment {
        val number = current(login) as ABLoginFragmentNew
        number.binding.loginWithMobileEditText.setText(mobile)
        shadowOf(Looper.getMainLooper()).idle()
        number.binding.loginCardView.performClick()
        assertTrue(JobTestSupport.awaitMain { current(login) is ABOTPFragment })
        return current(login) as ABOTPFragment
    }

    private fun enter(otp: ABOTPFragment, code: String) {
        val boxes = otp.dataBinding.run { listOf(otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6) }
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
        otp.dataBinding.verifyText.performClick()
    }
}
