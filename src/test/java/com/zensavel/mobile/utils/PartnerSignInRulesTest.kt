/*
 * Robolectric tests that drive two partner flows and check what the app starts and what it sends
 * back. The first opens the trains page from a bare host activity and calls the
 * "PartnerTokenProvider" JavaScript bridge with two callback names. It expects the login screen to
 * be started for a result, then hands back a cancelled result. The second signs in, opens the
 * splash screen with a view link and follows it to the main screen. It then reads the extras of
 * the intent started for the pwa web view.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.auth.PwaClientPartnerTokenProvider
import com.jalrono.sdk.webview.WebActivity
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The partner pages get the app's sign-in through JalronoPartnerTokenProvider: a guest is sent
 * to the login screen, and a login the guest cancels answers the page's error callback.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerSignInRulesTest {

    @Test
    fun aGuestWhoCancelsTheLoginGetsTheDeniedAnswerOnThePage() {
        JobTestSupport.prepare()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        JalronoSDKUtil.openTrains(host)
        val page = JobTestSupport.follow(host, WebActivity::class.java)
        // single() throws unless the page's view tree holds exactly one WebView.
        val webView = allViews(page.window.decorView).filterIsInstance<WebView>().single()

        (shadowOf(webView).getJavascriptInterface("PartnerTokenProvider") as PwaClientPartnerTokenProvider)
            .getPartnerToken("onToken", "onTokenError")
        // The login must be started for a result from this page, so the cancelled result below can
        // be delivered back to the same activity.
        val login = shadowOf(page).nextStartedActivityForResult
        assertEquals(JalronoLoginActivity::class.java.name, login.intent.component!!.className)

        shadowOf(page).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        // Runs the work queued on the main looper by the result handling, so
        // lastEvaluatedJavascript holds the answer before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The evaluated script is the assertion message, so a failure shows what the page received
        // instead.
        assertTrue(script, script.startsWith("onTokenError(") && script.contains("User denied to grant access of login details"))
    }

    /** A flights link of the pwa type that names no page, opened by a signed-in user (the splash screen gets it), opens the flights home after the flight sign-in. */
    @Test
    fun aFlightsLinkWithoutAPageOpensTheFlightsHome() {
        AccountTestSupport.signIn(JobTestSupport.launchMain(), "9876543210")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travel.example/offers?type=pwa&e_name=summer"))
        val splash = Robolectric.buildActivity(ABSplashActivity::class.java, link).setup().get()
        // Advances the main looper's clock by four seconds, so delayed work the splash posts runs
        // before its next activity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val main = JobTestSupport.follow(splash, ABMainActivity::class.java)
        val page = AccountTestSupport.startedIntent(main, ABPwaWebViewActivity::class.java)
        // The link names no page, yet the url carries page=FLIGHT_HOME; the link's e_name value
        // becomes utm_campaign.
        assertEquals("https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME", page.getStringExtra("url"))
        assertEquals("summer", page.getStringExtra("utm_campaign"))
    }

    /**
     * Walks the tree depth first, listing a parent before its children; a view that is not a group
     * gives only itself.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}
