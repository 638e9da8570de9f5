/*
 * Selects the help tab, index 3, and taps each of its rows on the same help view, following the
 * activity each one starts. The three web pages are checked by fetching the URL each web view last
 * loaded. The about page is checked by its shown texts. The chat row is tapped only once the main
 * screen's uiModel holds a chat object, and it must leave a dialog showing.
 */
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
import org.robolectric.shadows.ShadowDialog

/**
 * The help tab opens the FAQ, terms and privacy pages (served by the backend stand-in), the about
 * page and the chat that the main screen sets up when the tab opens.
 */
@RunWith(RobolectricTestRunner::class)
class ABHelpFragmentTest {

    @Test
    fun faqTermsPrivacyAboutAndChatOpen() {
        val main = JobTestSupport.launchMain()
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(3)!!.select()
        // Selecting the tab only starts the switch; idling runs what it posted, so the first call
        // below finds the help fragment instead of throwing NoSuchElementException.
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

        help.findViewById<View>(R.id.helpPrivacyTextView).performClick()
        val privacy = JobTestSupport.follow(main, ABPrivacyPolicyFragment::class.java)
        assertTrue(page(privacy.findViewById(R.id.webView)).contains("Privacy policy"))

        // Waiting before the tap means the click meets a set verloop; assertTrue fails if the wait
        // gives up.
        assertTrue(JobTestSupport.awaitMain { main.uiModel.verloop != null })
        help.findViewById<View>(R.id.helpChatTextView).performClick()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    /** The page the web view was given, as the backend stand-in serves it. */
    private fun page(web: WebView): String {
        val url = shadowOf(web).lastLoadedUrl
        // A page must come from the test backend, not from a bundled or outside address.
        assertTrue(url, url.startsWith(BackendServer.current().baseUrl()))
        // Under Robolectric the web view only records the URL, so the page is fetched again with a
        // separate client; use closes the response, and body!! throws if it is empty.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { return it.body!!.string() }
    }
}
