package com.jalrono.sdk.auth

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.jalrono.sdk.JalronoSdk
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * JavaScript interface of the web view: the page reads the host app's client id, key, name and
 * version code.
 */
internal class PwaAppInfoProvider(private val webView: WebView) : AppInfoProvider {

    private val adapter by lazy {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PwaAppInfo::class.java)
    }

    @JavascriptInterface
    override fun getAppInfo(): String {
        val appInfo = JalronoSdk.getInstance().appInfo
        val context = webView.context
        @Suppress("DEPRECATION")
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
        return adapter.toJson(PwaAppInfo(appInfo.clientId, appInfo.apiKey, appInfo.appName, version))
    }
}
