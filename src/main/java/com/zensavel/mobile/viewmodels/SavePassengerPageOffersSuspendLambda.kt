/*
 * Seeds the local ABOffers table from a list of notifications, but only once. It reads every
 * stored ABOffers through SugarRecord, and when none exist it copies each non-null ABNotification
 * field by field into a new ABOffers and saves it. If even one offer is already stored, the whole
 * list is ignored.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOffers
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

/** Stores the given passenger page offers, but only when no offers are saved yet. */
internal class SavePassengerPageOffersSuspendLambda(
    private val passengerOffers: ArrayList<out ABNotification?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val oldSavedOffers = SugarRecord.listAll(ABOffers::class.java) as ArrayList<ABOffers?>
        // An empty table is the only case that writes, so after one successful run later calls
        // store nothing. Duplicates inside passengerOffers itself are still each saved.
        if (oldSavedOffers.size == 0) {
            for (offer in passengerOffers) {
                if (offer != null) {
                    val value = ABOffers().apply {
                        couponCode = offer.couponCode
                        coupon = offer.coupon
                        description = offer.description
                        expDate = offer.expDate
                        imageUrl = offer.imageUrl
                        imageUrlNew = offer.imageUrlNew
                        // A null lottie leaves isLottie at its default; otherwise the Boolean is
                        // stored as the text "true" or "false".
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
                    value.save()
                }
            }
        }
    }
}
