/*
 * Gson maps the JSON keys name, score and category onto required fields that have no defaults.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class PopularFor (

	@SerializedName("name") val name : String,
	@SerializedName("score") val score : Int,
	@SerializedName("category") val category: String
)
