package com.zensavel.mobile.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J28: the account menu opens the referral page, which shows the user's code and shares it with the link. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {

    @Test
    fun theReferralPageShowsTheUsersCodeAndShareLink() {
        val main = JobTestSupport.launchMain()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        // what the remote config's referralConfig leaves when the service turns referrals on (its shipped default is off)
        AppPreferences.getInstance().setReferralConfig("{\"enableReferral\":\"1\"}")
        val server = backend.BackendServer.current()
        WalletJobs.signIn(server, "9876543210", "Asha Rao")
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        assertTrue(JobTestSupport.awaitMain { main.findViewById<View>(R.id.referLayout)?.isShown == true })
        main.findViewById<View>(R.id.referLayout).performClick()

        val refer = JobTestSupport.follow(main, ABReferLandingPageActivity::class.java)
        val code = refer.findViewById<TextView>(R.id.referCodeTextView)
        assertTrue(JobTestSupport.awaitMain { code.text.toString() == "REF3210" })
        refer.findViewById<View>(R.id.shareImageView).performClick()
        val chooser = shadowOf(refer).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(server.baseUrl() + "/refer/REF3210"))
    }
}
