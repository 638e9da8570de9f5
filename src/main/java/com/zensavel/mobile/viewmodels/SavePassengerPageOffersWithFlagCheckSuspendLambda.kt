/*
 * Seeds the local ABOffers table with only those notifications whose passengerInfoFlag is "1",
 * copying each field into a new ABOffers and saving it. Nothing is written if any ABOffers row
 * already exists, whatever its flag.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOffers
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

/** Stores the offers flagged for the passenger page, but only when no offers are saved yet. */
internal class SavePassengerPageOffersWithFlagCheckSuspendLambda(
    private val passengerOffers: ArrayList<out ABNotification?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val oldSavedOffers = SugarRecord.listAll(ABOffers::class.java) as ArrayList<ABOffers?>
        // If no offer in the list carries the flag, the table stays empty and the next call will
        // try again.
        if (oldSavedOffers.size == 0) {
            for (offer in passengerOffers) {
                if (offer != null) {
                    // Kotlin's nullable equals returns false for a null flag here, so such offers
                    // are skipped; "1" is the only accepted value, and case makes no difference
                    // for a digit.
                    if (offer.passengerInfoFlag.equals("1", ignoreCase = true)) {
                        val value = ABOffers().apply {
                            couponCode = offer.couponCode
                            coupon = offer.coupon
                            description = offer.description
                            expDate = offer.expDate
                            imageUrl = offer.imageUrl
                            imageUrlNew = offer.imageUrlNew
                            // isLottie keeps its default when lottie is null, else gets the text
                            // "true" or "false".
                            offer.lottie?.let { isLottie = if (it) "true" else "false" }
                            lottieUrl = offer.lottieUrl
                            notificationId = offer.notificationId
                            notificationType = offer.notificationType
                            offerType = offer.offerType
                            passengerInfoFlag = offer.passengerInfoFlag
                            priority = offer.priority
                            subTitle = offer.subTitle
                            title = offer.title
                            validFrom = offer.validFrom
                            isPrime = offer.isPrime
                            bannerType = offer.bannerType
                            isHome = offer.isHome
                            offerIcon = offer.offerIcon
                            defaultApplyCoupon = offer.defaultApplyCoupon
                        }
                        // Saved one at a time, not in a single transaction.
                        value.save()
                    }
                }
            }
        }
    }
}
