/*
 * Gson-mapped search settings: URL, headers as a list of string maps, and a timeout kept as a
 * string, all nullable.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class ElasticSearchConfig(
    @SerializedName("url") val url: String? = null,
    @SerializedName("headers") val headers: List<Map<String, String>>? = null,
    @SerializedName("elasticSearchTimeout") val elasticSearchTimeout: String? = null
)
