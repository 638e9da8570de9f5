package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.utils.AppPreferences
import com.adjust.sdk.Adjust
import com.amazon.pwain.sdk.AmazonPayCallback
import com.amazon.pwain.sdk.PwainRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookingOffersViewModel(mContext: Application) :
    AndroidViewModel(Application()) {
    private val appContext: Application = mContext
    private val _offers: MutableLiveData<ArrayList<ABPassengerOffers>> = MutableLiveData()
    /**
     * Exposes the same instance as _offers, so callers can also post values to it.
     */
    val offers: MutableLiveData<ArrayList<ABPassengerOffers>> = _offers

    /**
     * Completes a request built by buildAndSubmitRequest and starts its submission, so every field
     * must be set before this call.
     */
    private fun enrichServiceRequest(request: ABServiceRequest) {
        // A "Default" state code is not sent
        val stateCode: String?
        if (AppPreferences.getInstance().stateCode != null && AppPreferences.getInstance().stateCode.isNotEmpty() &&
            !AppPreferences.getInstance().stateCode.equals("Default", ignoreCase = true)) {
            stateCode = AppPreferences.getInstance().stateCode
        } else {
            stateCode = null
        }

        try {
            val adjustDeeplinkData = AppPreferences.getInstance().adjustDeeplinkData
            val attribution = if (Adjust.getAttribution() != null) Adjust.getAttribution() else null
            // A null adjustDeeplinkData sets no parameter map; the attribution is still attached.
            if (adjustDeeplinkData != null) {
                request.setAdjustDeeplinkData(parseQueryParams(adjustDeeplinkData))
            }
            if (attribution != null) {
                // A NaN cost amount is replaced with 0.0 before the attribution is attached, so
                // the request carries a plain number.
                if (java.lang.Double.isNaN(attribution.costAmount)) {
                    attribution.costAmount = 0.0
                }
                request.setAdjustAttributionObj(attribution)
            }
            // A null or empty adjustDeeplinkData skips the deeplink; an empty value still sets an
            // empty parameter map.
            if (adjustDeeplinkData != null && adjustDeeplinkData.length > 0) {
                // Each "&" gains a leading backslash, e.g. "a=1&b=2" becomes "a=1\&b=2"; the
                // parsed map from the step above keeps the unescaped pairs.
                request.setAdjustDeeplink(adjustDeeplinkData.replace("&", "\\&"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        request.setStateCode(stateCode)

        viewModelScope.launch(Dispatchers.IO) {
            SubmitServiceRequestKt.submitServiceRequestAsync(request, this@BookingOffersViewModel)
        }
    }

    fun sendNotifications(list: ArrayList<ABNotification>?) {
        viewModelScope.launch(Dispatchers.IO) {
            SendNotificationsKt.sendNotificationsAsync(list, this@BookingOffersViewModel)
        }
    }

    fun launchPwainCheckout(
        pwainMerchantBackend: PwainRequest,
        pwainCallback: AmazonPayCallback,
        merchantIntent: Intent,
        context: Context
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            LaunchPwainCheckoutKt.launchPwainCheckoutBody(
                pwainMerchantBackend,
                context,
                pwainCallback,
                merchantIntent
            )
        }
    }

    /**
     * Returns null only when netPayableList is null; otherwise returns a new list, so callers may
     * change it freely. E.g. net payable [Base 500, "Original Mode of payment (Net payable)" 500]
     * plus discounts [Coupon Discount 50] gives [Base 500, Coupon Discount 50].
     */
    private fun getFareListWithDiscounts(ticketDetails: TicketDetailsModel): ArrayList<ABFareObjResponse>? {
        val discountFares = ticketDetails.discountFareDetailsList
        val netFares = ticketDetails.netPayableList
        if (netFares == null) return null
        var filtered: ArrayList<ABFareObjResponse>? = netFares.filter { fare ->
            !fare.title.contains("Original Mode of payment (Net payable)")
        }.let { ArrayList(it) }
        if (discountFares != null) {
            filtered!!.addAll(discountFares)
        }
        return filtered
    }

    /**
     * Returns "0.0" when there is no discount list. With [Base 500, Abhicash 20, Abhicash 30], the
     * two Abhicash rows merge into one row of 50.0 and the result is "550.0"; merging does not
     * change the sum.
     */
    fun getNetPayableAmount(ticketDetails: TicketDetailsModel): String {
        var netTotal = 0.0
        var livePrice = 0.0
        val discountFares = ticketDetails.discountFareDetailsList
        if (discountFares != null) {
            val fares = getFareListWithDiscounts(ticketDetails)
            if (fares == null) return livePrice.toString()
            var abhicash: Double
            var abhicashFare: ABFareObjResponse? = null
            abhicash = fares.filter { fare ->
                fare.title.contains("Abhicash")
            }.sumOf { fare -> fare.amount.toDouble() }
            // All Abhicash entries are merged into a single one
            if (abhicash != 0.0) {
                val remaining = fares.filter { fare ->
                    !fare.title.contains("Abhicash")
                }.toMutableList()
                abhicashFare = ABFareObjResponse()
                abhicashFare.setAmount(abhicash.toString())
                abhicashFare.setTitle("Abhicash")
                remaining.add(abhicashFare)
                // Replacing the contents in place keeps fares as the list iterated below; the
                // merged row goes last.
                fares.clear()
                fares.addAll(remaining)
            }
            for (fare in fares) {
                netTotal += fare.amount.toDouble()
            }
            livePrice = netTotal
        }
        return livePrice.toString()
    }

    /**
     * Adds every inclusive fare to the non-inclusive fares whose amount is above zero and whose
     * title contains "Travel Insurance". E.g. inclusive [100, 18] plus insurance 15 gives
     * "133.00".
     */
    fun getTotalFareFormatted(ticketDetails: TicketDetailsModel): String {
        val inclusiveFares = ticketDetails.inclusiveFareDetailsList
        val fares = ticketDetails.fareDetailsList
        var filteredFares: List<ABFareObjResponse> = ArrayList()
        if (fares != null) {
            filteredFares = fares.filter { fare ->
                (fare.isInclusiveFare == null || fare.isInclusiveFare != "1") &&
                        fare.amount.toDouble() > 0 &&
                        fare.title.contains("Travel Insurance")
            }
        }
        val allFares = ArrayList<ABFareObjResponse>()
        if (inclusiveFares != null) {
            allFares.addAll(inclusiveFares)
        }

        allFares.addAll(filteredFares)

        var netTotal = 0.0
        for (fare in allFares) {
            // Each amount is parsed as a Float before being added to the Double total, so it is
            // rounded to float precision first.
            netTotal += fare.amount.toFloat()
        }

        // String.format without a locale uses the device's default locale, so the decimal
        // separator may be a comma.
        return String.format("%.2f", netTotal)
    }


    fun parseQueryParams(url: String): Map<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        val cleanedUrl = url.substringAfter("://?", "")
        val tokens = cleanedUrl.split("&").toTypedArray()

        for (token in tokens) {
            val parts = token.split("=").toTypedArray()
            params[parts[0]] = if (parts.size > 1) parts[1] else ""
        }

        return params
    }

    /**
     * Checks the combined net-payable and discount list for any title containing "Abhicash"; the
     * match is case-sensitive.
     */
    fun hasAbhicashDiscount(ticketDetails: TicketDetailsModel): Boolean {
        if (ticketDetails.discountFareDetailsList == null) {
            return false
        }
        val fareList = getFareListWithDiscounts(ticketDetails) ?: return false
        val abhicashFares = fareList.filter { fare ->
            fare.title.contains("Abhicash")
        }
        return abhicashFares.isNotEmpty()
    }

    fun hasCouponDiscount(ticketDetails: TicketDetailsModel): Boolean {
        if (ticketDetails.discountFareDetailsList == null) {
            return false
        }
        val fareList = getFareListWithDiscounts(ticketDetails) ?: return false
        val couponFares = fareList.filter { fare ->
            fare.title.contains("Coupon Discount")
        }
        return couponFares.isNotEmpty()
    }

    /**
     * Counts any entry in the combined list whose title contains neither "Abhicash" nor "Coupon",
     * so remaining net-payable rows count too.
     */
    fun hasPromoDiscount(ticketDetails: TicketDetailsModel): Boolean {
        if (ticketDetails.discountFareDetailsList == null) {
            return false
        }
        val fareList = getFareListWithDiscounts(ticketDetails) ?: return false
        val promoFares = fareList.filter { fare ->
            !fare.title.contains("Abhicash") && !fare.title.contains("Coupon")
        }
        return promoFares.isNotEmpty()
    }

    /**
     * Keeps fares whose amount is above zero and whose title contains "Assured" or "Free",
     * case-sensitively; a null or empty list gives an empty result.
     */
    fun getPayableFares(ticketDetails: TicketDetailsModel): ArrayList<ABFareObjResponse> {
        val fares = ticketDetails.fareDetailsList
        if (fares == null || fares.isEmpty()) {
            return ArrayList()
        }
        val filtered = fares.filter { fare ->
            fare.amount.toDouble() > 0 &&
                    (fare.title.contains("Assured") || fare.title.contains("Free"))
        }
        return ArrayList(filtered)
    }

    /**
     * Strips every comma, e.g. "1,250.50" becomes "1250.50"; null or blank input gives "0", and
     * other text is returned unchanged.
     */
    fun cleanAmount(amount: String?): String {
        if (amount == null || amount.isBlank()) {
            return "0"
        }
        if (amount.contains(",")) {
            return amount.replace(",", "")
        }
        return amount
    }

    /**
     * E.g. ["a", "b"] gives "a,b", and an empty list gives "".
     */
    fun joinWithComma(list: ArrayList<String>): String {
        return list.joinToString(separator = ",") { item -> item }
    }

    fun buildAndSubmitRequest(searchBundle: ABSearchBundle, isFirstBooking: String) {
        val request = ABServiceRequest()
        val departureSeatList = searchBundle.onwardAbSeatListResponse
        // Source, destination, account, product, version and device id are set only when onward
        // search data exists; an exception here is printed and the remaining fields are still
        // filled.
        try {
            if (searchBundle.onwardJourneyAbSearchData != null) {
                if (searchBundle.onwardJourneyAbSearchData?.getSourceId() != null) {
                    request.setSourceID(searchBundle.onwardJourneyAbSearchData?.getSourceId())
                }
                if (searchBundle.onwardJourneyAbSearchData?.getDestinationId() != null) {
                    request.setDestionationID(searchBundle.onwardJourneyAbSearchData?.getDestinationId())
                }
                val user = AppPreferences.getInstance().user
                if (user != null && user.key != null) {
                    request.setAccountID(user.key)
                }
                request.setPrd("ANDR")
                request.setVersion("81")
                request.setImei(AppPreferences.getInstance().androidId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These fields are set whether or not the search data above was present.
        request.setIsFirstBooking(isFirstBooking)
        if (searchBundle.onwardAbServiceDetails != null) {
            request.setTravelPartnerKey(searchBundle.onwardAbServiceDetails.travelPartnerKey)
            request.setApi(searchBundle.onwardAbServiceDetails.api)
        }
        if (searchBundle.onwardAbServiceDetails?.operatorId != null) {
            request.setOperatorID(searchBundle.onwardAbServiceDetails?.operatorId)
        }
        if (departureSeatList?.journeyDate != null) {
            request.setjDate(departureSeatList.journeyDate)
        }
        request.setServiceKey(searchBundle.onwardAbServiceDetails?.serviceKey)
        request.setTotalFare(cleanAmount(searchBundle.onwardTotalAmount))
        request.setTotalBaseFare(searchBundle.onwardBaseFare.toString())
        // Must stay last: it attaches the state code and Adjust data, then submits the request.
        enrichServiceRequest(request)
    }
}
