/*
 * Gson fills these three read-only fields from the JSON keys named in each SerializedName
 * annotation; none has a default.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class TripDuration(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("isDefault")
    val isDefault: Boolean,
    @SerializedName("description")
    val description: String,
)
