package com.zensavel.mobile

import android.net.Uri
import com.zensavel.mobile.databinding.UpiVerifyBinding
import com.zensavel.mobile.utils.DeepLinkHandler
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J21: a signed-in user follows the app's "upi" link (a push) to the UPI screen: an ID the bank
 * does not know is refused, a valid one is verified and saved.
 */
@RunWith(RobolectricTestRunner::class)
class ABUPIVerifyActivityTest {

    @Test
    fun anInvalidUpiIdIsRefusedAndAValidOneSaved() {
        val main = JobTestSupport.launchMain()
        val key = AccountTestSupport.signIn("9876543210")
        val link = Uri.parse("https://www.travel.example/?activity=0&action=upi")
        DeepLinkHandler.getInstance()!!.handleDeepLink(link, link.toString(), main, null, false)
        val upi = AccountTestSupport.followTo(main, ABUPIVerifyActivity::class.java)
        val screen = DataBindingUtil.getBinding<UpiVerifyBinding>(upi.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!

        screen.inputEditText.setText("asha@12")
        screen.actionTextView.performClick()
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.lastDialogMessage() == "Invalid UPI ID" })
        assertTrue(!upi.isFinishing)

        screen.inputEditText.setText("asha@okbank")
        screen.actionTextView.performClick()
        assertTrue(JobTestSupport.awaitMain { upi.isFinishing })
        assertTrue(AccountTestSupport.ask("GetProfile", key).contains("\"upiId\":\"asha@okbank\""))
    }
}
