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
        // Any saved offer row blocks the whole list, so offers are only stored into an empty
        // table.
        val oldSavedOffers = SugarRecord.listAll(ABOffers::class.java) as ArrayList<ABOffers?>
        if (oldSavedOffers.size == 0) {
            for (obj in passengerOffers) {
                if (obj != null) {
                    // Only offers whose flag is "1" are kept; equals on a nullable receiver
                    // returns false for null, so unflagged offers are skipped.
                    if (obj.passengerInfoFlag.equals("1", ignoreCase = true)) {
                        val value = ABOffers().apply {
                            couponCode = obj.couponCode
                            coupon = obj.coupon
                            description = obj.description
                            expDate = obj.expDate
                            imageUrl = obj.imageUrl
                            imageUrlNew = obj.imageUrlNew
                            // isLottie is stored as the text "true" or "false"; when lottie is
                            // null the field keeps its default.
                            obj.lottie?.let { isLottie = if (it) "true" else "false" }
                            lottieUrl = obj.lottieUrl
                            notificationId = obj.notificationId
                            notificationType = obj.notificationType
                            offerType = obj.offerType
                            passengerInfoFlag = obj.passengerInfoFlag
                            priority = obj.priority
                            subTitle = obj.subTitle
                            title = obj.title
                            validFrom = obj.validFrom
                            isPrime = obj.isPrime
                            bannerType = obj.bannerType
                            isHome = obj.isHome
                            offerIcon = obj.offerIcon
                            defaultApplyCoupon = obj.defaultApplyCoupon
                        }
                        // Each matching offer is saved on its own, outside a transaction.
                        value.save()
                    }
                }
            }
        }
    }
}
