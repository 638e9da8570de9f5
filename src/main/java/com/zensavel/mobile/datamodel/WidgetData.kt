/*
 * Gson maps each JSON key to the property of the same name, and all seven properties, rating
 * included, are typed as strings.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class WidgetData(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("photo")
    val photo: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("rating")
    val rating: String
)
