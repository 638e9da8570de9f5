/*
 * Holds one search suggestion parsed by Gson, where SerializedName maps each snake_case JSON key,
 * such as state_name, onto its camelCase property.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so scores and counts stay as text and a key absent from the
 * JSON leaves that field null.
 */
data class ElasticSearchModel(
    val score: String?,
    val id: String?,
    val label: String?,
    val subtext: String?,
    val city: String?,
    @SerializedName("state_name")
    val stateName: String?,
    @SerializedName("state_code")
    val stateCode: String?,
    @SerializedName("pin_code")
    val pinCode: String?,
    @SerializedName("alias_type")
    val aliasType: String?,
    @SerializedName("inventory_count")
    val inventoryCount: String?,
    @SerializedName("booking_count")
    val bookingCount: String?,
    val source: String?,
    @SerializedName("modified_score")
    val modifiedScore: String?,
    val suggest: String?,
    @SerializedName("display_text")
    val displayText: String?,
    @SerializedName("display_subtext")
    val displaySubText: String?)
