/*
 * Shows one web page in a WebView with JavaScript and DOM storage turned on. onCreate binds the
 * views and logs a screen view named after the first business flag that is set. It then picks the
 * cache mode from the "cache" extra and installs a client that shows the progress bar while a page
 * loads; with no url the screen closes at once. Back steps through the WebView history before
 * leaving the screen, and onDestroy frees the WebView.
 */
package com.zensavel.mobile.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * In-app web container for the partner web apps (flights, hotels, trains, airport bus, metro,
 * plan pages). Extras: "url" (the page), "cache" (false: always from the network),
 * "isPostData", "loginReq", and one of "flight" / "hotel" / "train" telling which business it
 * shows (used for the screen-view event).
 */
class ABPwaWebViewActivity : BaseActivity() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abpwa_webview)
        webView = findViewById(R.id.pwaWebView)
        progressBar = findViewById(R.id.pwaProgressBar)

        // The flags are checked in order, so an intent with both "flight" and "hotel" set logs
        // "PWA_flights", and one with no flag set logs "PWA_web".
        val business = when {
            intent.getBooleanExtra("flight", false) -> "flights"
            intent.getBooleanExtra("hotel", false) -> "hotels"
            intent.getBooleanExtra("train", false) -> "trains"
            else -> "web"
        }
        AppPreferences.getInstance().trackScreenView("PWA_$business")

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // With "cache" true a stored copy is served when one exists, even if it is stale; a
        // missing or false extra skips the cache entirely.
        webView.settings.cacheMode = if (intent.getBooleanExtra("cache", false)) {
            WebSettings.LOAD_CACHE_ELSE_NETWORK
        } else {
            WebSettings.LOAD_NO_CACHE
        }
        webView.webChromeClient = WebChromeClient()
        // Setting any WebViewClient keeps link taps inside this WebView rather than handing them
        // to a browser; only the progress bar is driven from here.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
            }
        }
        val url = intent.getStringExtra("url")
        // A null or empty url closes the screen before any page load starts.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The isInitialized check stops this from throwing if back arrives before onCreate has
        // assigned the view.
        if (this::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy so the WebView releases its resources while the
        // activity still exists.
        if (this::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }
}
