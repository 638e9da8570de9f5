/*
 * Gathers item providers and, for a URL and fragment, merges every provider's results into one
 * list; WebStorage comes lazily from a replaceable supplier.
 */
package com.jalrono.sdk.webview

import android.webkit.WebStorage

internal class WebViewConfig(
    webStorageProvider: () -> WebStorage = { WebStorage.getInstance() }
) {

    private var providers: MutableList<ItemProvider> = ArrayList()

    val webStorage: WebStorage by lazy(webStorageProvider)

    fun addProvider(provider: ItemProvider) {
        providers.add(provider)
    }

    fun resolveProviders(
        url: String,
        webViewFragment: WebViewFragment
    ): List<NamedItem> {
        // Results keep registration order, and no providers yields an empty list.
        return providers.map {
            it.findItems(url, webViewFragment)
        }.flatten()
    }
}
