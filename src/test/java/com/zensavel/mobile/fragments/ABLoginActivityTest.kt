package com.zensavel.mobile.fragments

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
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
import org.junit.Assert.assertFalse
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
 * A new user signs up by OTP in the login sheet that the home shows at the start: a wrong OTP
 * is refused, the right one signs the user in and moves to the profile step, whose name and email
 * the app keeps, and the sheet closes after it. Then the rule for a known user on the account tab's
 * full screen: no profile step, the login screen hands the user back to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class ABLoginActivityTest {

    @Test
    fun aNewUserSignsUpInTheHomeSheetThroughTheProfileStep() {
        val main = JobTestSupport.launchMain()
        val server = BackendServer.current()
        assertTrue(JobTestSupport.awaitMain(15_000) { main.supportFragmentManager.findFragmentByTag("Login") != null })
        val sheet = main.supportFragmentManager.findFragmentByTag("Login") as ABBottomSheetLoginFragment
        val mobile = "9000011122"
        val otp = askOtp(sheet.childFragmentManager, mobile)
        val sent = server.otpSentTo(mobile)!!

        enter(otp, if (sent == "000000") "111111" else "000000")
        assertTrue(JobTestSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "Invalid OTP" })
        assertNull(AppPreferences.getInstance().getUser())
        assertTrue(current(sheet.childFragmentManager) is ABOTPFragment)

        AccountTestSupport.showWindow(sheet.dialog!!.window!!)
        enter(otp, sent)
        // the tick animation plays before the profile step opens: its frames need the clock to move
        assertTrue(JobTestSupport.awaitMain(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); current(sheet.childFragmentManager) is ABProfileSaveFragment })
        assertNotNull(AppPreferences.getInstance().getUser())
        val profile = DataBindingUtil.getBinding<BottomProfileBinding>((current(sheet.childFragmentManager) as ABProfileSaveFragment).requireView())!!
        profile.nameEditText.setText("Meera Iyer")
        profile.emailEditText.setText("meera@example.com")
        profile.cardView.performClick()
        assertTrue(JobTestSupport.awaitMain { !sheet.isAdded })
        val user = AppPreferences.getInstance().getUser()!!
        assertEquals(listOf("Meera Iyer", "meera@example.com", server.userKey(mobile)), listOf(user.name, user.email, user.key))
    }

    @Test
    fun aKnownUserSkipsTheProfileStepAndIsHandedBackSignedIn() {
        val main = JobTestSupport.launchMain()
        val login = openLogin(main)
        val otp = askOtp(login.supportFragmentManager, "9876543210")
        AccountTestSupport.showWindow(login)
        enter(otp, BackendServer.current().otpSentTo("9876543210")!!)
        assertTrue(JobTestSupport.awaitMain(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); login.isFinishing })
        assertEquals(1001, shadowOf(login).resultCode)
        assertEquals("U1001", AppPreferences.getInstance().getUser()!!.key)
    }

    /** A ten-digit number from 6 to 9 leaves the login card to a finger's tap, which asks for the OTP; one from 1 to 5 does not. */
    @Test
    fun aValidNumberLeavesTheLoginCardTappable() {
        val main = JobTestSupport.launchMain()
        assertTrue(JobTestSupport.awaitMain(15_000) { main.supportFragmentManager.findFragmentByTag("Login") != null })
        val sheet = main.supportFragmentManager.findFragmentByTag("Login") as ABBottomSheetLoginFragment
        val number = current(sheet.childFragmentManager) as ABLoginFragmentNew
        number.binding.loginWithMobileEditText.setText("1234567890")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(number.binding.loginCardView.isClickable)
        number.binding.loginWithMobileEditText.setText("9000011122")
        shadowOf(Looper.getMainLooper()).idle()
        JobTestSupport.tap(number.binding.loginCardView)
        assertTrue(JobTestSupport.awaitMain { current(sheet.childFragmentManager) is ABOTPFragment })
    }

    /** The account tab's login row opens the login screen for a user who is not signed in. */
    private fun openLogin(main: ABMainActivity): ABLoginActivity {
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.supportFragmentManager.fragments.first { it is ABMenuFragment }
        menu.requireView().findViewById<View>(R.id.loginLayout).performClick()
        return JobTestSupport.follow(main, ABLoginActivity::class.java)
    }

    /** The login step shown in the navigation host of [host] (the login screen's or the sheet's). */
    private fun current(host: FragmentManager) =
        (host.findFragmentById(R.id.nav_controller_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** Types the mobile number and taps the login card; returns the OTP step it moves to. */
    private fun askOtp(host: FragmentManager, mobile: String): ABOTPFragment {
        val number = current(host) as ABLoginFragmentNew
        number.binding.loginWithMobileEditText.setText(mobile)
        shadowOf(Looper.getMainLooper()).idle()
        number.binding.loginCardView.performClick()
        assertTrue(JobTestSupport.awaitMain { current(host) is ABOTPFragment })
        return current(host) as ABOTPFragment
    }

    private fun enter(otp: ABOTPFragment, code: String) {
        val boxes = otp.dataBinding.run { listOf(otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6) }
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
        otp.dataBinding.verifyText.performClick()
    }
}
