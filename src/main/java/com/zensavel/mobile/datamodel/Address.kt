/*
 * Maps a JSON address object onto Kotlin properties through Gson, where each @SerializedName gives
 * the snake_case key read into the matching camelCase field.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the JSON leaves that part of the address
 * null, and callers must null-check each one.
 */
class Address {

    @SerializedName("house_number")
    var houseNumber: String? = null
    @SerializedName("road")
    var road: String? = null
    @SerializedName("neighbourhood")
    var neighbourhood: String? = null
    @SerializedName("suburb")
    var suburb: String? = null
    @SerializedName("city_district")
    var cityDistrict: String? = null
    @SerializedName("city")
    var city: String? = null
    @SerializedName("state")
    var state: String? = null
    @SerializedName("town")
    var town: String? = null
    @SerializedName("village")
    var village: String? = null
    @SerializedName("state_district")
    var stateDistrict: String? = null
    @SerializedName("postcode")
    var postcode: String? = null
    @SerializedName("city_block")
    var cityBlock: String? = null

    @SerializedName("amenity")
    var amenity: String? = null

    @SerializedName("county")
    var county: String? = null
}
