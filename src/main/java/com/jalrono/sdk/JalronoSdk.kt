package com.jalrono.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.analytics.CompositeEventSink
import com.jalrono.sdk.analytics.EventSink
import com.jalrono.sdk.analytics.HostEventSink
import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.flights.FlightSearch
import com.jalrono.sdk.ui.Theme
import com.jalrono.sdk.ui.createTheme
import com.jalrono.sdk.webview.WebActivity
import com.jalrono.sdk.webview.WebViewConfig
import com.jalrono.sdk.webview.WebViewFragment

/**
 * The SDK: set up once with initialize(..), then reached through getInstance(). It opens the
 * partner's flight pages (and the COVID information page) in [WebActivity], or hands out the
 * page as a [WebViewFragment].
 */
class JalronoSdk private constructor(
    val appInfo: AppInfo,
    val tokenProvider: PartnerTokenProvider,
    val config: Config,
    val eventSink: EventSink,
    internal val theme: Theme
) {
    private val webViewConfig = WebViewConfig()

    internal fun pageUrl(page: String, params: Map<String, String> = emptyMap()): String =
        PageUrls.pageUrl(config.environment.baseUrl, page, appInfo, params)

    /** Opens [url] in a new [WebActivity]. */
    internal fun open(context: Context, url: String, title: String? = null) {
        val intent = Intent(context, WebActivity::class.java).putExtra(WebViewFragment.ARG_URL, url)
        if (title != null) {
            intent.putExtra("PageTitle", title)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Shows the flight home page. */
    fun showFlightHome(activity: FragmentActivity) {
        open(activity, pageUrl(PageUrls.FLIGHT_HOME))
    }

    /** Shows the COVID travel information page. */
    fun showCovidInfo(context: Context) {
        com.jalrono.sdk.covid.CovidInfoPage.show(context)
    }

    /** Shows the flight results of [search]. */
    fun showFlightSearch(context: Context, search: FlightSearch) {
        open(context, pageUrl(PageUrls.FLIGHT_SEARCH, search.toParams()))
    }

    /** The flight home page as a fragment, for screens that embed it. */
    fun getFlightHomeFragment(): Fragment? = WebViewFragment.newInstance(pageUrl(PageUrls.FLIGHT_HOME))

    /**
     * Ends the user's session in the web pages (on logout): their stored data and cookies go.
     */
    fun endSession() {
        webViewConfig.webStorage.deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
    }

    companion object {
        @Volatile
        private var instance: JalronoSdk? = null

        /**
         * Sets the SDK up; a later call replaces the earlier set-up. Throws when the theme
         * colours are missing from the resources.
         */
        fun initialize(
            context: Context,
            appInfo: AppInfo,
            tokenProvider: PartnerTokenProvider,
            config: Config = Config(Config.environments().production(), false),
            analyticsProvider: AnalyticsProvider? = null
        ): JalronoSdk {
            val sdk = JalronoSdk(
                appInfo,
                tokenProvider,
                config,
                CompositeEventSink(analyticsProvider?.let { HostEventSink(it) }),
                createTheme(context.applicationContext)
            )
            instance = sdk
            return sdk
        }

        /** Same as [getInstance]. */
        fun e(): JalronoSdk = getInstance()

        fun getInstance(): JalronoSdk =
            instance ?: throw IllegalStateException("The SDK is not set up: call initialize(..) first")
    }
}
