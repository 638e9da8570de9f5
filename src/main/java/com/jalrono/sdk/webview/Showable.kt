/*
 * Contract for things that can be made visible via show().
 */
package com.jalrono.sdk.webview

internal interface Showable {
    fun show()
}
