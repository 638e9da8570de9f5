/*
 * Minimal contract for anything that exposes a name string.
 */
package com.jalrono.sdk.webview

internal interface NamedItem {
    val name: String
}
