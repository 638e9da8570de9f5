package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Current weather at the trip's destination, in the keys of the OpenWeather "weather" answer
 * (metric units). Every part may be missing, so all are nullable.
 */
data class WeatherResponse(
    @SerializedName("main") val main: Main? = null,
    @SerializedName("wind") val wind: Wind? = null,
    @SerializedName("weather") val weather: List<Condition>? = null
) {
    /** Temperature and feels-like in °C, humidity in %. */
    data class Main(
        @SerializedName("temp") val temp: Double? = null,
        @SerializedName("feels_like") val feelsLike: Double? = null,
        @SerializedName("humidity") val humidity: Int? = null
    )

    /** Wind speed in the answer's unit, and the direction it blows from in degrees (0 = north). */
    data class Wind(
        @SerializedName("speed") val speed: Double? = null,
        @SerializedName("deg") val deg: Double? = null
    )

    /** One condition: short name (main), description and icon code. */
    data class Condition(
        @SerializedName("main") val main: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("icon") val icon: String? = null
    )
}
