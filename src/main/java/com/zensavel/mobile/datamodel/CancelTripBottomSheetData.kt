/*
 * Bundles nullable texts and two nested objects for cancelling a trip, all defaulting to null.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Java serialization throws at runtime if either nested object is non-null and its class is not
 * Serializable.
 */
data class CancelTripBottomSheetData(
    var aBRefundTermsInfoData: ABRefundTermsInfo? = null,
    var seatNumbersTextValue:String? = null,
    var refundAmountTextValue:String? = null,
    var secondaryButtonTitleValue:String? = null,
    var primaryButtonTitleValue:String? = null,
    var viewPolicySegmentValue:ABCancellationResponse? = null,
    var titleImagePlaceholderValue:String? = null,
) : Serializable
