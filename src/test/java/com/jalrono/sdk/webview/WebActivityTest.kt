package com.jalrono.sdk.webview

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.IdRes
import com.jalrono.sdk.c_2
import com.jalrono.sdk.auth.d_2
import com.jalrono.sdk.auth.e_2
import com.jalrono.sdk.auth.f_2
import com.jalrono.sdk.common.i_2
import com.jalrono.sdk.common.j_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J31: the flight tile opens the partner's flight home in WebActivity, on the backend's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebActivityTest {

    @After
    fun clearBackend() {
        System.clearProperty("app.backend.url")
    }

    @Test
    fun flightHomeOpensInTheSdkWebView() {
        System.setProperty("app.backend.url", "http://127.0.0.1:18080")
        val context = RuntimeEnvironment.getApplication()
        val host = object : f_2 {
            override fun b(activity: FragmentActivity, requester: f_2.b_2, callback: (j_2<d_2, e_2>) -> Unit) =
                callback(i_2(d_2("tok")))
        }
        c_2.k.h(context, AppInfo("client", "key", 81, "Bus Tickets", uuid = "u-1"), host)

        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        c_2.k.e().b(home)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra(WebViewFragment.ARG_URL)!!
        assertEquals("http://127.0.0.1:18080/pwa/initialpage?page=FLIGHT_HOME&clientId=client&apiKey=key", url)

        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val fragment = web.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        assertNotNull(fragment.webView)
        val webView = fragment.webView!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // the spinner shows while the page loads, then the page itself
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, url, null)
        assertEquals(View.VISIBLE, web.findViewById<View>(IdRes.loading).visibility)
        client.onPageFinished(webView, url)
        assertEquals(View.GONE, web.findViewById<View>(IdRes.loading).visibility)
        assertEquals(web.findViewById<View>(IdRes.container), webView.parent)
        assertEquals(View.VISIBLE, webView.visibility)
    }
}
