/*
 * Gson fills this destination summary from JSON, with its image list and nested weatherAqi object.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class BasicDetails(
    @SerializedName("destination") val destination: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("images") val images: List<String>,
    @SerializedName("weatherAqi") val weatherAqi: WeatherAqi
)
