/*
 * Holds url, Authorization, first transaction date, amount in paise and mid for an eligibility
 * call, all as nullable strings defaulting to null.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class SimplConsolidatedEligibilityCallConfig(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("Authorization")
    val authorization: String? = null,
    @SerializedName("first_txn_date")
    val firstTxnDate: String? = null,
    @SerializedName("amount_in_paise")
    val amountInPaise: String? = null,
    @SerializedName("mid")
    val mid: String? = null,
)
