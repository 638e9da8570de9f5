package com.zensavel.mobile.fragments

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.jalrono.sdk.webview.WebActivity
import com.zensavel.mobile.ABMainActivity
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
import java.time.Duration

/**
 * The home tab's travel tiles open the partner SDK's pages (its WebActivity with the
 * WebViewFragment) on the pages that the backend stand-in serves: trains from the first start, and,
 * once the app has taken its shipped tile settings (the first start does), hotels and flights.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerTravelTilesTest {

    @Test
    fun trainsTileOpensThePartnerTrainPage() {
        val main = JobTestSupport.launchMain()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        assertEquals("TRAIN_HOME", pageOf(tap(main, 4)))
        assertEquals("trains", AppPreferences.getInstance().getBusinessMode())
    }

    @Test
    fun hotelsAndFlightsTilesOpenTheirPartnerPages() {
        JobTestSupport.launchMain()
        val main = JobTestSupport.start()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        assertEquals("HOTEL_HOME", pageOf(tap(main, 1)))
        assertEquals("FLIGHT_HOME", pageOf(tap(main, 3)))
    }

    companion object {
        /** Taps the home tile of the option [id] and returns the partner page that it opens. */
        fun tap(main: ABMainActivity, id: Int): WebActivity {
            val tile = allViews(main.window.decorView).first { (it.tag as? OtherBusinessOptions)?.id == id }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the tiles take one tap a second
            tile.performClick()
            return JobTestSupport.follow(main, WebActivity::class.java)
        }

        /** The page the partner screen loaded from the backend stand-in, after checking that the stand-in serves it. */
        fun pageOf(web: Activity): String {
            val url = shadowOf(allViews(web.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
            assertTrue(url, url.startsWith(System.getProperty("app.backend.url") + "/pwa/initialpage?page="))
            val page = url.substringAfter("page=").substringBefore("&")
            assertTrue(URL(url).readText().contains("Partner page $page"))
            return page
        }

        fun allViews(v: View): List<View> =
            listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
    }
}
