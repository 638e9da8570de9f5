package com.zensavel.mobile.fragments

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.BackendServer
import com.jalrono.sdk.webview.WebActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * J31: the home tab's trains tile opens the partner SDK's train page (its WebActivity with the
 * WebViewFragment) on the page that the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerTravelTilesTest {

    @Test
    fun trainsTileOpensThePartnerTrainPage() {
        val main = JobTestSupport.launchMain()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        val trains = tiles(main.window.decorView).first { (it.tag as OtherBusinessOptions).id == 4 }
        trains.performClick()

        val web = JobTestSupport.follow(main, WebActivity::class.java)
        val webView = allViews(web.window.decorView).filterIsInstance<WebView>().single()
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith(System.getProperty("app.backend.url") + "/pwa/initialpage?page=TRAIN_HOME"))
        assertTrue(URL(url).readText().contains("Partner page TRAIN_HOME"))
        assertEquals("trains", AppPreferences.getInstance().getBusinessMode())
    }

    @Test
    fun hotelsTileWithoutTheSdkFlowOpensTheWebScreenOnItsLandingPage() {
        JobTestSupport.prepare()
        val landing = BackendServer.shared().baseUrl() + "/pwa/initialpage?page=HOTEL_HOME&clientId=app"
        AppPreferences.getInstance().setOtherBusinessOptions(
            """[{"id":1,"title":"Hotels","enable":true,"pos":1,"isSDKFlow":"0","landingUrl":"$landing"},
                {"id":2,"title":"Rentals","enable":true,"pos":2},{"id":4,"title":"Trains","enable":true,"pos":4}]"""
        )
        val main = JobTestSupport.launchMain()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        tiles(main.window.decorView).first { (it.tag as OtherBusinessOptions).id == 1 }.performClick()

        val web = JobTestSupport.follow(main, ABPwaWebViewActivity::class.java)
        val webView = allViews(web.window.decorView).filterIsInstance<WebView>().single()
        assertEquals(landing, shadowOf(webView).lastLoadedUrl)
        assertTrue(URL(landing).readText().contains("Partner page HOTEL_HOME"))
    }

    private fun tiles(row: View): List<View> = allViews(row).filter { it.tag is OtherBusinessOptions }

    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}
