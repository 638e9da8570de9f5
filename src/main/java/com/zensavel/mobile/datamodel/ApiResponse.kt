/*
 * Gson maps the JSON keys status and data onto this wrapper.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: DestinationData
)
