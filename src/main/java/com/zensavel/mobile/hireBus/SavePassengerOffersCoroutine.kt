/*
 * Copies notifications flagged for passenger info into stored ABOffers records through Sugar ORM,
 * field by field. It first reads every saved ABOffers row and writes nothing if any exist, so
 * offers are seeded only into an empty table and later calls leave them untouched. The function
 * runs synchronously on the caller's thread and does database reads and writes there, so callers
 * choose the thread. Fields are copied as they are, with no checks on dates, priority or URLs.
 */
package com.zensavel.mobile.hireBus

import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOffers
import com.orm.SugarRecord

fun savePassengerOffers(aPNotification: ArrayList<ABNotification>) {
    // Loads all stored offers only to find out whether the table is empty.
    val SAVED_OFFERS = SugarRecord.listAll(ABOffers::class.java) as ArrayList<ABOffers?>
    // Offers are only stored when none have been saved yet
    if (SAVED_OFFERS.size == 0) {
        for (ABNotification in aPNotification) {
            // Null entries in the list are skipped.
            if (ABNotification != null) {
                // Only notifications whose passengerInfoFlag is "1", ignoring case, become offers,
                // and a null flag does not match.
                if (ABNotification.passengerInfoFlag.equals("1", ignoreCase = true)) {
                    val abOffer = ABOffers()
                    abOffer.couponCode = ABNotification.couponCode
                    abOffer.coupon = ABNotification.coupon
                    abOffer.description = ABNotification.description
                    abOffer.expDate = ABNotification.expDate
                    abOffer.imageUrl = ABNotification.imageUrl
                    abOffer.imageUrlNew = ABNotification.imageUrlNew
                    if (ABNotification.lottie != null) {
                        // Stores the Boolean lottie as the text "true" or "false", and when lottie
                        // is null, isLottie keeps the default of a new ABOffers.
                        abOffer.isLottie = if (ABNotification.lottie!!) "true" else "false"
                    }
                    abOffer.lottieUrl = ABNotification.lottieUrl
                    abOffer.notificationId = ABNotification.notificationId
                    abOffer.notificationType = ABNotification.notificationType
                    abOffer.offerType = ABNotification.offerType
                    abOffer.passengerInfoFlag = ABNotification.passengerInfoFlag
                    abOffer.priority = ABNotification.priority
                    abOffer.subTitle = ABNotification.subTitle
                    abOffer.title = ABNotification.title
                    abOffer.validFrom = ABNotification.validFrom
                    abOffer.isPrime = ABNotification.isPrime
                    abOffer.bannerType = ABNotification.bannerType
                    abOffer.isHome = ABNotification.isHome
                    abOffer.offerIcon = ABNotification.offerIcon
                    abOffer.defaultApplyCoupon = ABNotification.defaultApplyCoupon
                    // Saves each matching notification as its own row, so duplicate notifications
                    // in the input produce duplicate offers.
                    abOffer.save()
                }
            }
        }
    }
}
