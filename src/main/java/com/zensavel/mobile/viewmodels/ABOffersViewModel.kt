/*
 * Loads offers on a background coroutine and publishes them through three LiveData streams:
 * notifications, categories and an error message. Online, the result arrives through
 * OffersResponseCallback, which writes the internal LiveData fields directly; offline, offers
 * stored with SugarRecord are copied into ABNotification objects and posted instead, and
 * categories are left untouched. Every write uses postValue because the work runs off the main
 * thread.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.OfferCategoryModel
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABOffersViewModel : ViewModel() {
    private val connectionUtils: AppPreferences = AppPreferences.getInstance()

    // LiveData to observe data changes
    internal val notificationsLiveData = MutableLiveData<ArrayList<ABNotification>>()
    /**
     * Internal so OffersResponseCallback in the same module can post to these; screens read them
     * only through the read-only properties below.
     */
    internal val categoriesLiveData = MutableLiveData<List<OfferCategoryModel>>()
    internal val messageLiveData = MutableLiveData<String>()

    val notifications: LiveData<ArrayList<ABNotification>>
        get() = notificationsLiveData

    val categories: LiveData<List<OfferCategoryModel>>
        get() = categoriesLiveData

    val message: LiveData<String>
        get() = messageLiveData

    // Fetch offers in the ViewModel using viewModelScope
    fun loadOffers() {
        // Runs on the IO dispatcher and is cancelled with viewModelScope when the view model is
        // cleared; each call to loadOffers starts a separate load.
        viewModelScope.launch(Dispatchers.IO) {
            if (connectionUtils.isNetworkConnected) {
                // Make the API call to fetch offers using ABApiClient
                val callback = OffersResponseCallback(this@ABOffersViewModel)
                // Results arrive through OffersResponseCallback, which posts offers and categories
                // on success or the error message on failure.
                ABApiClient.getInstance().getOffers(callback)
            } else {
                // Fall back to local data if no network
                val offers = SugarRecord.listAll(ABOffers::class.java)
                offers as ArrayList<ABOffers?>
                // With no stored offers, only the offline message is posted and notifications keep
                // their previous value.
                if (offers.size > 0) {
                    val notification = ArrayList<ABNotification>()
                    var index = 0
                    // Walks every stored offer by index; null entries are skipped but still
                    // advance index, so three stored rows with one null yield two notifications.
                    while (offers.size > index) {
                        var offerItem = offers[index]
                        if (offerItem != null) {
                            val offersEntity = ABNotification()
                            offersEntity.couponCode = offerItem.couponCode
                            offersEntity.coupon = offerItem.coupon
                            offersEntity.description = offerItem.description
                            offersEntity.expDate = offerItem.expDate
                            offersEntity.imageUrl = offerItem.imageUrl
                            offersEntity.imageUrlNew = offerItem.imageUrlNew
                            // isLottie is text: parseBoolean turns "true" in any letter case into
                            // true and every other string into false, while a null isLottie stays
                            // null.
                            offersEntity.lottie =
                                offerItem.isLottie?.let { java.lang.Boolean.parseBoolean(it) }
                            offersEntity.lottieUrl = offerItem.lottieUrl
                            offersEntity.notificationId = offerItem.notificationId
                            offersEntity.notificationType = offerItem.notificationType
                            offersEntity.offerType = offerItem.offerType
                            offersEntity.passengerInfoFlag = offerItem.passengerInfoFlag
                            offersEntity.priority = offerItem.priority
                            offersEntity.subTitle = offerItem.subTitle
                            offersEntity.title = offerItem.title
                            offersEntity.validFrom = offerItem.validFrom
                            offersEntity.isPrime = offerItem.isPrime
                            offersEntity.bannerType = offerItem.bannerType
                            offersEntity.isHome = offerItem.isHome
                            offersEntity.offerIcon = offerItem.offerIcon
                            offersEntity.defaultApplyCoupon = offerItem.defaultApplyCoupon
                            notification.add(offersEntity)
                        }
                        // Posted after each row with the same list instance; postValue delivers
                        // only the latest pending value, so observers may see the finished list
                        // once rather than once per row.
                        notificationsLiveData.postValue(notification)
                        index++
                    }
                } else {
                    val message = "No Internet connection. Reconnect and refresh the page."
                    messageLiveData.postValue(message)
                }
            }
        }
    }
}
