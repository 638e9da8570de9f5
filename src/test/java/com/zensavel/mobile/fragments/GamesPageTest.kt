/*
 * Runs under Robolectric with a WebView shadow registered in @Config, so each WebView in these
 * tests records what is handed to postUrl. The first test signs in, opens the account tab and
 * clicks the games entry. It then reads the roulette screen's web view through that shadow and
 * checks the posted URL and form fields against the test server. The second test starts the splash
 * activity from a view link carrying a redirectUrl and runs the main looper. It then follows on to
 * the main activity and checks which redirects start the roulette screen.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.app.abhibus.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** The games entry of the account menu opens the game page, posting the user's details to its URL. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GamesPageTest.PostingWebView::class])
class GamesPageTest {

    /** Robolectric's web view keeps loaded URLs only; this one keeps what the page was posted too. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        /**
         * Stays null unless postUrl runs, so a page opened with loadUrl instead fails the first
         * test's equality check.
         */
        var postedUrl: String? = null
        var postedData: String? = null

        @Implementation
        fun postUrl(url: String, postData: ByteArray) {
            postedUrl = url
            // The test later splits this body on "&" and compares whole key=value pairs, so the
            // order of fields does not matter.
            postedData = String(postData)
        }
    }

    @Test
    fun aGameOpensItsPageWithTheUsersDetails() {
        val main = JobTestSupport.launchMain()
        val server = backend.BackendServer.current()
        AccountTestSupport.signIn(main, "9876543210")
        // Index 4 is the fifth tab; getTabAt returns null past the end, and the !! turns that into
        // a failure.
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        // Polls because the tab's content is shown only after the main looper runs; the safe call
        // covers a layout not yet inflated.
        assertTrue(JobTestSupport.awaitMain { main.findViewById<View>(R.id.shareItGamesLayout)?.isShown == true })
        main.findViewById<View>(R.id.shareItGamesLayout).performClick()

        val page = JobTestSupport.follow(main, ABRouletteFragment::class.java)
        // The cast holds only because the @Config registration makes every WebView's shadow a
        // PostingWebView.
        val web = Shadow.extract<PostingWebView>(page.findViewById(R.id.webView))
        assertEquals(server.baseUrl() + "/games/spin?loginReq=1", web.postedUrl)
        // containsAll ignores extra fields and order; for a user key K, "a=1&prd=ANDR&key=K"
        // passes.
        assertTrue(web.postedData!!.split("&").containsAll(listOf("key=" + server.userKey("9876543210"), "prd=ANDR")))
    }

    /** A link whose redirect is one of the app's own pages opens it in the web page; one to an outside address opens nothing. */
    @Test
    fun aLinkRedirectsOnlyToTheAppsOwnPages() {
        JobTestSupport.prepare()
        fun open(redirect: String): ABMainActivity {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travel.example/open?redirectUrl=" + Uri.encode(redirect)))
            val splash = Robolectric.buildActivity(ABSplashActivity::class.java, link).setup().get()
            // Advances four seconds of looper time so the splash screen's delayed work runs before
            // the started activity is followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            return JobTestSupport.follow(splash, ABMainActivity::class.java)
        }
        val outside = open("https://www.outside.example/offers")
        // generateSequence stops at the first null, so this drains every intent the outside link
        // started and checks that none targets the roulette screen.
        assertFalse(generateSequence { shadowOf(outside).nextStartedActivity }.any { it.component?.className == ABRouletteFragment::class.java.name })
        val own = open("https://www.travel.example/summer-offers")
        assertEquals("https://www.travel.example/summer-offers", AccountTestSupport.startedIntent(own, ABRouletteFragment::class.java).getStringExtra("url"))
    }
}
