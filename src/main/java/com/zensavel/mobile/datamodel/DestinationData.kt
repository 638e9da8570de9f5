/*
 * Gson fills this destination model from JSON, pairing each property with the key named in its
 * annotation, and nesting basic details, lists, weather history and budget.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null in Kotlin.
 */
data class DestinationData(
	@SerializedName("basicDetails") val basicDetails : BasicDetails,
	@SerializedName("popularFor") val popularFor : List<PopularFor>,
	@SerializedName("weatherHistory") val weatherHistory : List<WeatherHistory>,
	@SerializedName("bestTimeToVisit") val bestTimeToVisit : String,
	@SerializedName("tripDuration") val tripDuration : List<TripDuration>,
	@SerializedName("budget") val budget : Budget,
	@SerializedName("widgets") val widgets : List<Widget>,
)
