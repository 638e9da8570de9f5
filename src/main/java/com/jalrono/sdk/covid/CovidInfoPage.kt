/*
 * Goes through JalronoSdk.getInstance(), so it throws IllegalStateException until initialize has
 * run.
 */
package com.jalrono.sdk.covid

import android.content.Context
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.PageUrls

/**
 * Opens the COVID travel information page.
 */
object CovidInfoPage {
    fun show(context: Context) {
        val sdk = JalronoSdk.getInstance()
        sdk.open(context, sdk.pageUrl(PageUrls.COVID_INFO))
    }
}
