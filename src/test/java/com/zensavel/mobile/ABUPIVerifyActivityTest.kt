package com.zensavel.mobile

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.databinding.UpiVerifyBinding
import com.zensavel.mobile.fragments.ABProfileDetailFragmentTest
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user opens the UPI row of the profile (the app-start answer enables UPI): an ID
 * the bank does not know is refused, a valid one is verified, saved and shown on the profile.
 */
@RunWith(RobolectricTestRunner::class)
class ABUPIVerifyActivityTest {

    @Test
    fun anInvalidUpiIdIsRefusedAndAValidOneSavedAndShown() {
        val main = JobTestSupport.launchMain()
        val key = AccountTestSupport.signIn(main, "9876543210")
        val profile = ABProfileDetailFragmentTest.openProfile(main)
        val row = profile.findViewById<View>(R.id.mainUPILayout)
        assertTrue(JobTestSupport.awaitMain { row.visibility == View.VISIBLE })
        row.performClick()
        val upi = AccountTestSupport.followTo(profile, ABUPIVerifyActivity::class.java)
        val screen = DataBindingUtil.getBinding<UpiVerifyBinding>(upi.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!

        screen.inputEditText.setText("asha@12")
        screen.actionTextView.performClick()
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.lastDialogMessage() == "Invalid UPI ID" })
        assertTrue(!upi.isFinishing)

        screen.inputEditText.setText("asha@okbank")
        screen.actionTextView.performClick()
        assertTrue(JobTestSupport.awaitMain { upi.isFinishing })
        assertTrue(AccountTestSupport.ask("GetProfile", key).contains("\"upiId\":\"asha@okbank\""))
        // the profile gets the UPI screen's result: the saved id and its holder, and the server's message
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, shadowOf(upi).resultCode, shadowOf(upi).resultIntent)
        assertTrue(JobTestSupport.awaitMain { JobTestSupport.texts(row).containsAll(listOf("asha@okbank", "Asha Rao")) })
        assertEquals("UPI ID saved", AccountTestSupport.lastDialogMessage())
    }
}
