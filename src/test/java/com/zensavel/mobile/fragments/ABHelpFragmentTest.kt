package com.zensavel.mobile.fragments

import android.os.Looper
import android.view.View
import android.webkit.WebView
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.JobTestSupport
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J32: the help tab opens the FAQ and terms pages (served by the backend stand-in) and the about page. */
@RunWith(RobolectricTestRunner::class)
class ABHelpFragmentTest {

    @Test
    fun faqTermsAndAboutOpenWithTheirContent() {
        val main = JobTestSupport.launchMain()
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val help = main.supportFragmentManager.fragments.first { it is ABHelpFragment }.requireView()

        help.findViewById<View>(R.id.helpFaqTextView).performClick()
        val faq = JobTestSupport.follow(main, ABFaqFragment::class.java)
        val faqPage = page(faq.findViewById(R.id.webView))
        assertTrue(faqPage, faqPage.contains("How do I cancel my ticket?"))

        help.findViewById<View>(R.id.helpTermsTextView).performClick()
        val terms = JobTestSupport.follow(main, ABTermsFragment::class.java)
        assertTrue(page(terms.findViewById(R.id.webView)).contains("Terms and conditions"))

        help.findViewById<View>(R.id.helpAboutTextView).performClick()
        val about = JobTestSupport.follow(main, ABAboutFragment::class.java)
        val shown = JobTestSupport.texts(about.window.decorView)
        assertTrue(shown.toString(), shown.contains(about.getString(R.string.account_about_title)))
        assertTrue(shown.toString(), shown.any { it.startsWith(about.getString(R.string.app_version)) })
    }

    /** The page the web view was given, as the backend stand-in serves it. */
    private fun page(web: WebView): String {
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(BackendServer.current().baseUrl()))
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { return it.body!!.string() }
    }
}
