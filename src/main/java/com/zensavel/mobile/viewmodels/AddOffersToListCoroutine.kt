/*
 * Builds the passenger offers list for the view model and publishes it through the model's
 * passenger offers LiveData. When no notifications are given, run loads stored AB_OFFERS rows of
 * offer type '0' or '2' through SugarRecord. Otherwise it converts the given notifications. Both
 * paths copy the same fields into new ABPassengerOffers, number them by their position, leave
 * every offer unselected, and post the finished list once at the end.
 */
package com.zensavel.mobile.viewmodels

import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.orm.SugarRecord

class AddOffersToListCoroutine(
    private val notifications: ArrayList<ABNotification>?,
    private val model: ABPassengerInfoFragmentViewModel
) {

    /**
     * run does all its work on the calling thread and publishes with postValue, which may be
     * called off the main thread.
     */
    fun run() {
        val updatedOffers = ArrayList<ABPassengerOffers>()
        // Only a null list selects the database path. An empty but non-null list takes the
        // notification path and posts an empty list without querying.
        if (this.notifications == null) {
            // Offer types are matched as quoted text, so only rows whose offer_type is '0' or '2'
            // are loaded, in the order the query returns them.
            val result = SugarRecord.findWithQuery(
                ABOffers::class.java,
                "select * from AB_OFFERS where (offer_type = '0' or offer_type =  '2')"
            ) as ArrayList<ABOffers>

            // With no matching rows nothing is added, and an empty list is still posted at the
            // end.
            if (result.size > 0) {
                for (i in result.indices) {
                    val offer = result[i]
                    val passengerOffer = ABPassengerOffers()
                    // orderPos is the index in the query result: the first row gets 0, the second
                    // gets 1, and so on.
                    passengerOffer.setOrderPos(i)
                    passengerOffer.setTitle(offer.getTitle())
                    passengerOffer.setSubTitle(offer.getSubTitle())
                    passengerOffer.setDescription(offer.getDescription())
                    passengerOffer.setImageUrl(offer.getImageUrl())

                    // couponCode prefers the source's coupon code and falls back to its coupon,
                    // while coupon below does the reverse. For example, an empty coupon code with
                    // coupon "X" gives both fields "X". If both are null or empty, neither setter
                    // runs and the new object keeps its defaults.
                    if (offer.getCouponCode() != null && !TextUtils.isEmpty(offer.getCouponCode())) {
                        passengerOffer.setCouponCode(offer.getCouponCode())
                    } else if (offer.getCoupon() != null && !TextUtils.isEmpty(offer.getCoupon())) {
                        passengerOffer.setCouponCode(offer.getCoupon())
                    }

                    if (offer.getCoupon() != null && !TextUtils.isEmpty(offer.getCoupon())) {
                        passengerOffer.setCoupon(offer.getCoupon())
                    } else if (offer.getCouponCode() != null && !TextUtils.isEmpty(offer.getCouponCode())) {
                        passengerOffer.setCoupon(offer.getCouponCode())
                    }
                    passengerOffer.setNotificationType(offer.getNotificationType())
                    passengerOffer.setNotificationId(offer.getNotificationId())
                    passengerOffer.setExpDate(offer.getExpDate())
                    passengerOffer.setValidFrom(offer.getValidFrom())
                    passengerOffer.setOfferType(offer.getOfferType())
                    passengerOffer.setPassengerInfoFlag(offer.getPassengerInfoFlag())
                    passengerOffer.setPriority(offer.getPriority())
                    passengerOffer.setOfferIcon(offer.getOfferIcon())
                    // Every built offer starts unselected, whatever the source holds.
                    passengerOffer.setOfferSelected(false)
                    passengerOffer.setIsPrime(offer.getIsPrime())
                    passengerOffer.setBannerType(offer.getBannerType())
                    passengerOffer.setIsHome(offer.getIsHome())
                    passengerOffer.setDefaultApplyCoupon(offer.getDefaultApplyCoupon())
                    updatedOffers.add(passengerOffer)
                }
            }
        } else {
            // This is the same field mapping as the database branch, but orderPos follows the
            // order of the notifications list.
            for (i in notifications!!.indices) {
                val notification = notifications!![i]
                val passengerOffer = ABPassengerOffers()
                passengerOffer.setOrderPos(i)
                passengerOffer.setTitle(notification.getTitle())
                passengerOffer.setSubTitle(notification.getSubTitle())
                passengerOffer.setDescription(notification.getDescription())
                passengerOffer.setImageUrl(notification.getImageUrl())

                if (notification.getCouponCode() != null && !TextUtils.isEmpty(notification.getCouponCode())) {
                    passengerOffer.setCouponCode(notification.getCouponCode())
                } else if (notification.getCoupon() != null && !TextUtils.isEmpty(notification.getCoupon())) {
                    passengerOffer.setCouponCode(notification.getCoupon())
                }

                if (notification.getCoupon() != null && !TextUtils.isEmpty(notification.getCoupon())) {
                    passengerOffer.setCoupon(notification.getCoupon())
                } else if (notification.getCouponCode() != null && !TextUtils.isEmpty(notification.getCouponCode())) {
                    passengerOffer.setCoupon(notification.getCouponCode())
                }
                passengerOffer.setNotificationType(notification.getNotificationType())
                passengerOffer.setNotificationId(notification.getNotificationId())
                passengerOffer.setExpDate(notification.getExpDate())
                passengerOffer.setValidFrom(notification.getValidFrom())
                passengerOffer.setOfferType(notification.getOfferType())
                passengerOffer.setPassengerInfoFlag(notification.getPassengerInfoFlag())
                passengerOffer.setPriority(notification.getPriority())
                passengerOffer.setOfferIcon(notification.getOfferIcon())
                passengerOffer.setOfferSelected(false)
                passengerOffer.setIsPrime(notification.getIsPrime())
                passengerOffer.setBannerType(notification.getBannerType())
                passengerOffer.setIsHome(notification.getIsHome())
                passengerOffer.setDefaultApplyCoupon(notification.getDefaultApplyCoupon())
                updatedOffers.add(passengerOffer)
            }
        }
        // The list is posted once after the loop, so observers get the complete list or an empty
        // one, never a partly filled list.
        ABPassengerInfoFragmentViewModel.getPassengerOffersLiveData(model).postValue(
            updatedOffers
        )
    }
}
