/*
 * Gson fills the config only from the exact key SimplConsolidatedEligibilityCallConfig; a missing
 * key leaves it null.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class SimplInfoResponse(
    @SerializedName(value = "SimplConsolidatedEligibilityCallConfig")
    var simplConsolidatedEligibilityCallConfig: SimplConsolidatedEligibilityCallConfig? = null
)
