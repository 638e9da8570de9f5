/*
 * Handles link clicks in the fragment's popup web view by closing the popup and sending the URL
 * elsewhere. Every URL is tracked first. Then the popup WebView is destroyed and its dialog
 * dismissed. Mailto links go to an ACTION_SENDTO intent, and all other links go to the fragment's
 * openUrl.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zensavel.mobile.utils.AppPreferences

class WebViewUrlClient(
    private val fragment: ABTripsFragmentNew
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AppPreferences.getInstance().trackEvent("webViewPopUpUrl", url)
        if (url.startsWith("mailto:")) {
            val popupWebView = ABTripsFragmentNew.popupWebViewOf(fragment)
            popupWebView?.destroy()
            ABTripsFragmentNew.popupDialogOf(fragment)?.dismiss()
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
            try {
                fragment.startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            // This try also covers the destroy and dismiss calls as well as openUrl.
            try {
                val popupWebView = ABTripsFragmentNew.popupWebViewOf(fragment)
                popupWebView?.destroy()
                ABTripsFragmentNew.popupDialogOf(fragment)?.dismiss()
                fragment.openUrl(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returning true stops the popup WebView from loading any URL itself.
        return true
    }
}
