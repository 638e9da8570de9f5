/*
 * Holds nullable refund-terms text, string-typed amounts and Lottie or image URLs, and supports
 * Java serialization.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Every property defaults to null, so it can be built with no arguments.
 */
data class ABRefundTermsInfo(
    var isLottie:Boolean?=null,
    var lottieUrl:String?=null,
    var imageUrl:String?=null,
    var headerTitle:String?=null,
    var refundTermsTxt:String?=null,
    var calculatedAmt:String?=null,
    var partnerPoliciesTxt:String?=null,
    var tentativeAmtTxt:String?=null,
    var expiryMsg:String?=null
):Serializable
