/*
 * Holds eleven mutable string fields, each defaulting to empty, so it can be built with no
 * arguments; Serializable lets Java serialization write it whole.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class TransactionAbortCouponDataModel(
    var status: String="",
    var couponTitle: String ="",
    var couponSubtitle: String ="",
    var couponAmt: String ="",
    var couponType: String ="",
    var cashbackAmt: String ="",
    var couponPopupCloseTime: String ="",
    var lottieUrl: String ="",
    var headerTitle: String ="",
    var couponCode: String ="",
    var isFirstBooking: String ="",
): Serializable
