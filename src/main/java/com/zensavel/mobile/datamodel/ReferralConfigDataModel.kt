/*
 * Holds mutable referral texts with built-in default wording; enableReferral is the string "0" by
 * default, not a boolean.
 */
package com.zensavel.mobile.datamodel

data class ReferralConfigDataModel(
    var loginReferTitle: String? = "Have a Refer Code?",
    var menuReferTitle: String? = "Refer A Friend",
    var referralPageHeader: String? = "Refer A Friend",
    var enableReferral: String? = "0"
)
