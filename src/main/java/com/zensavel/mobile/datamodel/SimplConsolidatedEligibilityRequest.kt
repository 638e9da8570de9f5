/*
 * Request body for a Simpl consolidated eligibility check, with Gson mapping each property to the
 * snake_case JSON key in its annotation.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson's default settings leave null fields out of the
 * serialized JSON.
 */
data class SimplConsolidatedEligibilityRequest(
    @SerializedName("payload"              ) var payload              : String?                             = null,
    @SerializedName("amount_in_paise"      ) var amountInPaise        : Long?                               = null,
    @SerializedName("phone_number"         ) var phoneNumber          : String?                             = null,
    @SerializedName("merchant_params"      ) var merchantParams       : SimplConsolidatedEligibilityMerchantParams? = null
)
