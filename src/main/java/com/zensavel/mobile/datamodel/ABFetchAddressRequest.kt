/*
 * Carries coordinates for an address lookup, with the format defaulting to "json".
 */
package com.zensavel.mobile.datamodel

data class ABFetchAddressRequest (
	val lat: Double,
	val lon: Double,
	val format: String = "json"
)
