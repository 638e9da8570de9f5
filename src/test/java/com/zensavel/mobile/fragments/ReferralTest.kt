/*
 * Three Robolectric tests reach the referral landing page and wait for the code REF3210, which
 * ends in the signed-in number's last four digits. Each test signs in the same number and opens
 * the page in a different way: from the account tab's refer row, with the device offline and then
 * back online, or through a refer-a-friend link handed to the splash screen. The first test also
 * checks the share texts and the terms page. Screens are reached with JobTestSupport.follow on the
 * activity the previous screen started, and asynchronous UI is waited for with awaitMain.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The account menu opens the referral page, which shows the user's code, shares it with the link and opens its terms. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {

    @Test
    fun theReferralPageShowsTheUsersCodeShareLinkAndTerms() {
        val main = JobTestSupport.launchMain()
        // The server is taken before the flow starts so that its baseUrl can build the expected
        // short link further down.
        val server = backend.BackendServer.current()
        AccountTestSupport.signIn(main, "9876543210")
        // Index 4 is the fifth tab; the !! fails the test at once if the tab layout has fewer
        // tabs.
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        assertTrue(JobTestSupport.awaitMain { main.findViewById<View>(R.id.referLayout)?.isShown == true })
        main.findViewById<View>(R.id.referLayout).performClick()

        val refer = JobTestSupport.follow(main, ABReferLandingPageActivity::class.java)
        val code = refer.findViewById<TextView>(R.id.referCodeTextView)
        assertTrue(JobTestSupport.awaitMain { code.text.toString() == "REF3210" })
        refer.findViewById<View>(R.id.shareImageView).performClick()
        // nextStartedActivity takes the chooser off the started-activity queue, so the later call
        // reads the Facebook share instead of this one.
        val chooser = shadowOf(refer).nextStartedActivity
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("REF3210"))
        refer.findViewById<View>(R.id.facebookImageView).performClick() // the message, then the short link once
        val link = server.baseUrl() + "/refer/REF3210"
        val facebook = shadowOf(refer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Facebook's text is the plain share text, one space, then the link. For example, a share
        // text "Use REF3210" gives "Use REF3210 <baseUrl>/refer/REF3210".
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT) + " " + link, facebook)
        // The first and last positions of the link are equal only when it appears once.
        assertEquals(facebook.indexOf(link), facebook.lastIndexOf(link))

        // the terms link opens the terms with their rows
        fun terms() = refer.findViewById<TextView>(R.id.termsTextview)
        assertTrue(JobTestSupport.awaitMain { terms()?.text?.toString() == "Terms" })
        terms().performClick()
        val info = JobTestSupport.follow(refer, ABReferelInfoActivity::class.java)
        val shown = JobTestSupport.texts(info.window.decorView)
        // This prints the terms rows into the test log, so a failed containsAll shows what was
        // drawn.
        println("Referral terms: " + shown.joinToString(" | "))
        assertTrue(shown.containsAll(listOf("How referrals work", "Your friend gets Rs.50")))
    }

    /** Opened offline, the referral page offers a retry; tapped once the network is back, it shows the user's code. */
    @Test
    fun anOfflineOpenOffersARetryThatShowsTheCodeOnline() {
        val main = JobTestSupport.launchMain()
        AccountTestSupport.signIn(main, "9876543210")
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        assertTrue(JobTestSupport.awaitMain { main.findViewById<View>(R.id.referLayout)?.isShown == true })
        val manager = main.getSystemService(ConnectivityManager::class.java)
        // The current network is kept so it can be restored; setting null makes the device report
        // no active network.
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.referLayout).performClick()

        val refer = JobTestSupport.follow(main, ABReferLandingPageActivity::class.java)
        val retry = refer.findViewById<View>(R.id.retryTextView)
        // With no network, the page shows the retry instead of loading the code.
        assertTrue(retry.isShown)
        shadowOf(manager).setActiveNetworkInfo(online)
        JobTestSupport.tap(retry)
        val code = refer.findViewById<TextView>(R.id.referCodeTextView)
        assertTrue(JobTestSupport.awaitMain { code.isShown && code.text.toString() == "REF3210" })
        // Once the code loads, the error message is hidden again.
        assertFalse(refer.findViewById<View>(R.id.errorMessageTextView).isShown)
    }

    /** A refer-a-friend link opened by a signed-in user (the splash screen gets it) shows the referral page with the user's code. */
    @Test
    fun aReferralLinkOpensTheReferralPage() {
        // Signing in first means the link is handled for a signed-in user; this first main
        // activity is not used afterwards.
        AccountTestSupport.signIn(JobTestSupport.launchMain(), "9876543210")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travel.example/refer-a-friend"))
        val splash = Robolectric.buildActivity(ABSplashActivity::class.java, link).setup().get()
        // Moving the main looper clock on by 4 s runs anything the splash screen has scheduled
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val main = JobTestSupport.follow(splash, ABMainActivity::class.java)
        // The main activity opens the referral page from the link without any tap.
        val refer = AccountTestSupport.followTo(main, ABReferLandingPageActivity::class.java)
        val code = refer.findViewById<TextView>(R.id.referCodeTextView)
        assertTrue(JobTestSupport.awaitMain { code.text.toString() == "REF3210" })
    }
}
