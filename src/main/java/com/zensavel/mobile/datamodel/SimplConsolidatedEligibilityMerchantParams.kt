/*
 * Mutable parameters for the eligibility call: first transaction date, request origin page and
 * email, each mapped to an explicit JSON key.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class SimplConsolidatedEligibilityMerchantParams(
    @SerializedName("first_txn_date")
    var firstTxnDate: String? = null,
    @SerializedName("request_ori_page")
    var requestOriPage: String? = null,
    @SerializedName("email")
    var email: String? = null,
)
