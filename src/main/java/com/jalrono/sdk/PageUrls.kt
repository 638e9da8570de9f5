/*
 * JalronoSdk and CovidInfoPage pass one of these page names as the page parameter.
 */
package com.jalrono.sdk

import java.net.URLEncoder

/**
 * Builds the address of a partner web page: <base>/pwa/initialpage?page=..&clientId=..&apiKey=..
 * followed by the page's own parameters, all URL-encoded.
 */
internal object PageUrls {
    const val FLIGHT_HOME = "FLIGHT_HOME"
    const val FLIGHT_SEARCH = "FLIGHT_SRP"
    const val HOTEL_HOME = "HOTEL_HOME"
    const val TRAIN_HOME = "TRAIN_HOME"
    const val COVID_INFO = "COVID_INFO"
    const val PAYMENT = "PAYMENT"

    fun pageUrl(baseUrl: String, page: String, appInfo: AppInfo, params: Map<String, String> = emptyMap()): String {
        val query = linkedMapOf("page" to page, "clientId" to appInfo.clientId, "apiKey" to appInfo.apiKey)
        query.putAll(params)
        return "$baseUrl/pwa/initialpage?" + query.entries.joinToString("&") { (key, value) ->
            encode(key) + "=" + encode(value)
        }
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
