/*
 * Shows a trip's tracking page in a WebView with JavaScript and DOM storage turned on, and keeps a
 * progress bar visible while each page loads. onCreate logs the "Tracking" event with the screen
 * that opened it before it checks the URL. Back steps through the page history before it closes
 * the screen, and onDestroy releases the WebView.
 */
package com.zensavel.mobile.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * Live bus tracking page of a trip, shown from the trip cards and the "track" deep link.
 * Extras: "trackingURL" (the tracking page), "origin" (where it was opened from), "ticketNo",
 * "journeyDate".
 */
class ABTrackingActivity : BaseActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abtracking)
        webView = findViewById(R.id.trackingWebView)
        val progressBar = findViewById<ProgressBar>(R.id.trackingProgressBar)
        val trackingUrl = intent.getStringExtra("trackingURL")
        val origin = intent.getStringExtra("origin")
        AppPreferences.getInstance().trackEvent("Tracking", origin ?: "")

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
            }
        }
        // A missing or empty URL closes the screen at once, but the event above has already been
        // logged and the WebView client is already set.
        if (trackingUrl.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl(trackingUrl)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The isInitialized guard means neither back nor destroy can reach an unset webView, which
        // would otherwise throw.
        if (this::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        if (this::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }
}
