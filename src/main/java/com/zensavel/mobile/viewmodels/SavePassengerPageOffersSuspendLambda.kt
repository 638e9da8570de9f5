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
        // Any saved offer row blocks the whole list, so a second call never adds or refreshes
        // offers; an empty input saves nothing.
        val oldSavedOffers = SugarRecord.listAll(ABOffers::class.java) as ArrayList<ABOffers?>
        if (oldSavedOffers.size == 0) {
            for (obj in passengerOffers) {
                if (obj != null) {
                    val value = ABOffers().apply {
                        couponCode = obj.couponCode
                        coupon = obj.coupon
                        description = obj.description
                        expDate = obj.expDate
                        imageUrl = obj.imageUrl
                        imageUrlNew = obj.imageUrlNew
                        // isLottie is stored as the text "true" or "false"; when lottie is null
                        // the field keeps its default.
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
                    // Each offer is saved on its own, outside a transaction, so a failure midway
                    // leaves the earlier rows stored.
                    value.save()
                }
            }
        }
    }
}
