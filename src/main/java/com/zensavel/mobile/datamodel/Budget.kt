/*
 * Pairs two non-null strings, each mapped by Gson to the same-named JSON key.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class Budget (
    @SerializedName("summary")
    val summary: String,
    @SerializedName("description")
    val description: String
)
