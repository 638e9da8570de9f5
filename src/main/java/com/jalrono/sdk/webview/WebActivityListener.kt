/*
 * Actions a delegate offers: closing the screen and restyling its status bar.
 */
package com.jalrono.sdk.webview

import com.jalrono.sdk.ui.ThemeColor

interface WebActivityListener {

    fun close()

    fun setStatusBarStyle(color: ThemeColor)
}
