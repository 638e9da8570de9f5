package com.zensavel.mobile.viewmodels

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.GetPassengerOffersInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResponseProcessor
import com.amazon.pwain.sdk.a_2
import com.amazon.pwain.sdk.b_2
import com.amazon.pwain.sdk.f_2
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

class BookingOffersViewModel {


    /************************************************************************************
     * Used to Add Offers to List
     */
    class AddOffersToList(
        private val notifications: ArrayList<ABNotification>?,
        private val viewModel: BookingOffersViewModel
    ) {
        /**
         * Builds one passenger offer per source entry and posts the whole list once. postValue
         * lets this run off the main thread. A non-null but empty notifications list posts an
         * empty list and does not fall back to the stored offers.
         */
        operator fun invoke() {
            val passengeroffersList = ArrayList<ABPassengerOffers>()
            if (notifications == null) {
                // A null notifications list means no server offers were given, so only locally
                // stored offers with offer_type 0 or 2 are read.
                val query = "select * from AB_OFFERS where (offer_type = '0' or offer_type =  '2')"
                val offerList: ArrayList<ABOffers> = SugarRecord.findWithQuery(ABOffers::class.java, query) as ArrayList<ABOffers>
                if (offerList.size > 0) {
                    for (i in offerList.indices) {
                        val offer = offerList[i]
                        val abPassengerOffers = ABPassengerOffers()
                        // orderPos keeps the offer's index in the query result, so the original
                        // order can be restored after any re-sorting.
                        abPassengerOffers.orderPos = i
                        abPassengerOffers.title = offer.title
                        abPassengerOffers.subTitle = offer.subTitle
                        abPassengerOffers.description = offer.description
                        abPassengerOffers.imageUrl = offer.imageUrl
                        // Each of couponCode and coupon falls back to the other. If either is
                        // non-empty, both fields end up filled. If both are null or empty, neither
                        // is assigned.
                        if (offer.couponCode != null && !TextUtils.isEmpty(offer.couponCode)) {
                            abPassengerOffers.couponCode = offer.couponCode
                        } else if (offer.coupon != null && !TextUtils.isEmpty(offer.coupon)) {
                            abPassengerOffers.couponCode = offer.coupon
                        }
                        if (offer.coupon != null && !TextUtils.isEmpty(offer.coupon)) {
                            abPassengerOffers.coupon = offer.coupon
                        } else if (offer.couponCode != null && !TextUtils.isEmpty(offer.couponCode)) {
                            abPassengerOffers.coupon = offer.couponCode
                        }
                        abPassengerOffers.notificationType = offer.notificationType
                        abPassengerOffers.notificationId = offer.notificationId
                        abPassengerOffers.expDate = offer.expDate
                        abPassengerOffers.validFrom = offer.validFrom
                        abPassengerOffers.offerType = offer.offerType
                        abPassengerOffers.passengerInfoFlag = offer.passengerInfoFlag
                        abPassengerOffers.priority = offer.priority
                        abPassengerOffers.offerIcon = offer.offerIcon
                        // Selection is never carried over from the source, so every rebuilt list
                        // starts with nothing selected.
                        abPassengerOffers.offerSelected = false
                        abPassengerOffers.isPrime = offer.isPrime
                        abPassengerOffers.bannerType = offer.bannerType
                        abPassengerOffers.isHome = offer.isHome
                        abPassengerOffers.defaultApplyCoupon = offer.defaultApplyCoupon
                        passengeroffersList.add(abPassengerOffers)
                    }
                }
            } else {
                for (i in notifications.indices) {
                    val offer = notifications[i]
                    val abPassengerOffers = ABPassengerOffers()
                    abPassengerOffers.orderPos = i
                    abPassengerOffers.title = offer.title
                    abPassengerOffers.subTitle = offer.subTitle
                    abPassengerOffers.description = offer.description
                    abPassengerOffers.imageUrl = offer.imageUrl
                    // Uses the same two-way coupon fallback as the stored-offer branch. Keep the
                    // two branches in step.
                    if (offer.couponCode != null && !TextUtils.isEmpty(offer.couponCode)) {
                        abPassengerOffers.couponCode = offer.couponCode
                    } else if (offer.coupon != null && !TextUtils.isEmpty(offer.coupon)) {
                        abPassengerOffers.couponCode = offer.coupon
                    }
                    if (offer.coupon != null && !TextUtils.isEmpty(offer.coupon)) {
                        abPassengerOffers.coupon = offer.coupon
                    } else if (offer.couponCode != null && !TextUtils.isEmpty(offer.couponCode)) {
                        abPassengerOffers.coupon = offer.couponCode
                    }
                    abPassengerOffers.notificationType = offer.notificationType
                    abPassengerOffers.notificationId = offer.notificationId
                    abPassengerOffers.expDate = offer.expDate
                    abPassengerOffers.validFrom = offer.validFrom
                    abPassengerOffers.offerType = offer.offerType
                    abPassengerOffers.passengerInfoFlag = offer.passengerInfoFlag
                    abPassengerOffers.priority = offer.priority
                    abPassengerOffers.offerIcon = offer.offerIcon
                    abPassengerOffers.offerSelected = false
                    abPassengerOffers.isPrime = offer.isPrime
                    abPassengerOffers.bannerType = offer.bannerType
                    abPassengerOffers.isHome = offer.isHome
                    abPassengerOffers.defaultApplyCoupon = offer.defaultApplyCoupon
                    passengeroffersList.add(abPassengerOffers)
                }
            }
            // The list is always posted, even when empty, so observers get one update per call.
            viewModel.offersLiveData.postValue(passengeroffersList)
        }
    }


    class CallPassengerOffersApi(
        private val abServiceRequest: ABServiceRequest,
        private val viewModel: BookingOffersViewModel
    ) {
        open suspend operator fun invoke(scope: CoroutineScope) {
            val getPassengerOffersInteractor: GetPassengerOffersInteractor = GetPassengerOffersInteractor()
            // The scope is passed only to the success callback. The error callback does not
            // receive it.
            getPassengerOffersInteractor.fetchPassengerOffers(abServiceRequest, OffersResponseCallback(scope, viewModel), OffersErrorCallback(viewModel))
        }


        class OffersResponseCallback(
            private val scope: CoroutineScope,
            private val viewModel: BookingOffersViewModel
        ) : (ABOfferResponse?) -> Unit {
            override fun invoke(offerResponse: ABOfferResponse?) {
                // Every path other than a success status with at least one offer calls
                // sendNotifications(null). This includes a null response, a null status, an empty
                // offer list and any other status.
                if (offerResponse != null && offerResponse.status != null) {
                    // The status is matched without regard to case, so "SUCCESS" and "success" are
                    // also accepted.
                    if (offerResponse.status.equalsIgnoreCase("Success")) {

                        if (offerResponse.offers != null && offerResponse.offers.size > 0) {
                            viewModel.sendNotifications(offerResponse.offers)
                        } else {
                            viewModel.sendNotifications(null)
                        }

                    } else {
                        viewModel.sendNotifications(null)
                    }
                } else {
                    viewModel.sendNotifications(null)
                }
            }
        }

        class OffersErrorCallback(private val viewModel: BookingOffersViewModel) : (String?) -> Unit {
            /**
             * The error message is ignored. Failure is handled the same way as an empty or
             * unsuccessful response.
             */
            override fun invoke(abErrorMessage: String?) {
                viewModel.sendNotifications(null)
            }
        }

    }


    /***********************************************************************
     * Used to process an Amazon Pay payment
     */
    class AmazonPayProcessPayment(
        private val request: b_2,
        private val context: Context,
        private val callback: a_2,
        private val intent: Intent
    ) {
        open operator fun invoke() {
            // Hand the payment request to the Amazon Pay SDK
            try {
                // Any exception raised here is only tracked as an event and not rethrown, so the
                // caller is not told that the call failed.
                f_2.d(request, context, callback, ResponseProcessor(), intent);
            } catch (e: Exception) {
                AppPreferences.getInstance().trackEvent(BaseActivity.TAG, "exception caught" + e.message)
            }
        }
    }

    // Returns each string unchanged as a CharSequence
    object StringToCharSequence : (String) -> CharSequence {
        override fun invoke(it: String): CharSequence {
            return it;
        }
    }
}
