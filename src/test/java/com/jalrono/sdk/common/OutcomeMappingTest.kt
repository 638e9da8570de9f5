package com.jalrono.sdk.common

import android.app.Activity
import android.webkit.WebView
import com.jalrono.sdk.webview.WebActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.fragments.PartnerTravelTilesTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host's partner-token answer becomes the web login's outcome (the partner pages' sign-in): the flights page
 * asks the SDK to log in, the SDK asks the app's token provider (JalronoPartnerTokenProvider, as
 * the app's start sets the SDK up), and the page gets its success script with the token the
 * backend stand-in issues, or its failure script when a guest leaves the login.
 */
@RunWith(RobolectricTestRunner::class)
class OutcomeMappingTest {

    @Test
    fun tokenOfTheHostSignsTheCustomerIn() {
        AccountTestSupport.signIn(JobTestSupport.launchMain(), "9876543210")
        val page = flightsPage()
        assertTrue(JobTestSupport.awaitMain { script(page).startsWith("onLogin(\"AC") })
    }

    @Test
    fun aGuestWhoLeavesTheLoginFailsTheWebLogin() {
        JobTestSupport.launchMain()
        val page = flightsPage()
        val asked = shadowOf(page).nextStartedActivityForResult
        assertEquals(JalronoLoginActivity::class.java.name, asked.intent.component!!.className)
        val login = Robolectric.buildActivity(JalronoLoginActivity::class.java, asked.intent).setup().get()
        login.onBackPressed()
        shadowOf(page).receiveResult(asked.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertTrue(JobTestSupport.awaitMain { script(page) == "onLoginFailed" })
    }

    /** The flights page from its home tile (second start: the shipped tiles), after the page asked to log in. */
    private fun flightsPage(): WebActivity {
        val page = PartnerTravelTilesTest.tap(JobTestSupport.start(), 3)
        val bridge = shadowOf(webView(page)).getJavascriptInterface("JsBridge")
        bridge.javaClass.getMethod("login", String::class.java, String::class.java).invoke(bridge, "onLogin", "onLoginFailed")
        return page
    }

    private fun webView(page: Activity): WebView =
        PartnerTravelTilesTest.allViews(page.window.decorView).filterIsInstance<WebView>().single()

    private fun script(page: Activity): String = shadowOf(webView(page)).lastLoadedUrl ?: ""
}
