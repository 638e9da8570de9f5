package com.jalrono.sdk.hotels

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.PageUrls
import com.jalrono.sdk.webview.WebViewFragment

/**
 * The hotels part of the SDK: create() gives it once the SDK is set up.
 */
class HotelsSDK private constructor(private val sdk: JalronoSdk) {

    /** The hotel home page as a fragment. */
    fun getHomeFragment(): Fragment? = WebViewFragment.newInstance(sdk.pageUrl(PageUrls.HOTEL_HOME))

    /** Shows the hotel home page. */
    fun showHome(activity: FragmentActivity) {
        sdk.open(activity, sdk.pageUrl(PageUrls.HOTEL_HOME))
    }

    companion object {
        /** Throws when the SDK is not set up. */
        fun create(): HotelsSDK = HotelsSDK(JalronoSdk.getInstance())
    }
}
