package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

/**
 * One titled section of a destination ("Places to eat", "Places to visit") with its places.
 * The data list may be missing from the JSON, so it is nullable.
 */
data class Widget(
    @SerializedName("title") val title: String,
    @SerializedName("data") val data: List<WidgetData>?
)
