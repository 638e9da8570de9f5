/*
 * Turns the booking held in confirmation data into analytics events for a completed onward ticket
 * purchase, and exposes a few values from that data. trackPurchase fills two collections in
 * parallel: a string map sent through sessionManager as a counted event, and a Bundle logged as
 * the Firebase "Purchase" event and, on the first booking for the installation, as
 * "first_booking". trackOnwardConfirmation builds a similar map, but the only event it sends is a
 * fixed marker. The getters read confirmationData on every access, so they always reflect its
 * current contents. Both lateinit fields must be assigned before any member here is used.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import kotlin.math.roundToInt

/**
 * ViewModel for Ticket
 *  */
class TicketViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Receives every tracking and Firebase call made here; lateinit, so calling either tracking
     * method before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var  sessionManager: AppPreferences
    /**
     * Backing store for onwardServiceDetails, originalFareReturnAndOnward, onwardTicketResponse
     * and setOperatorDiscount; reading it before assignment throws.
     */
    private lateinit var confirmationData: ABConfirmationActivityViewModelData

    fun trackPurchase() {

        // Starts empty and is replaced by the shared basic analytics bundle when search data
        // exists, so every later put adds to that bundle.
        var faceBookBundle = Bundle()

        if (onwardJourneySearchData != null) {
            faceBookBundle = AppPreferences.getInstance().getBasicAnalyticsData(onwardJourneySearchData)
        }

        val payment_name = paymentModeName
        // Payment is recorded only when a name is present; net banking is split into a generic
        // method plus the bank name in "bank_type".
        if (payment_name.length > 0) {
            if (isNetBanking) {
                faceBookBundle.putString("payment_method", "net_banking")
                faceBookBundle.putString("bank_type", payment_name)
            } else {
                faceBookBundle.putString("payment_method", payment_name)
            }
        }

        val data = HashMap<String, String>()
        data["Service Type"] = serviceType


        // The map always gets each key, using "" as a fallback, while the bundle gets the key only
        // when the value is present.
        if (onwardServiceDetails?.travelerAgentName != null) {
            data["Service Name"] = onwardServiceDetails?.travelerAgentName!!
            faceBookBundle.putString("Operator_name", onwardServiceDetails?.travelerAgentName)
        } else {
            data["Service Name"] = ""
        }
        if (onwardServiceDetails?.busTypeName != null) {
            data["Bus Type"] = onwardServiceDetails?.busTypeName!!
            faceBookBundle.putString("bus_type", onwardServiceDetails?.busTypeName)
        } else {
            data["Bus Type"] = ""
        }
        if (paymentResponse?.order_id != null) {
            data["Order Id"] = paymentResponse?.order_id!!
            faceBookBundle.putString("Order Id", paymentResponse?.order_id)
        } else {
            data["Order Id"] = ""
        }
        // The fare is rounded, so 499.6f becomes "500"; a zero fare is stored as "0" in the map
        // and left out of the bundle.
        if (onwardFare != 0f) {
            data["Fare"] = onwardFare.roundToInt().toString()
            faceBookBundle.putString("Fare", onwardFare.roundToInt().toString())
        } else {
            data["Fare"] = "0"
        }
        // The operator discount counts only when the cat card discount is non-empty, so "50" plus
        // 20f gives "70.0". An empty value gives "NA" even if operatorDiscount is set, and a
        // non-numeric value makes toFloat throw NumberFormatException.
        var totalDiscount = 0f
        val catCardDiscount = onwardJourneySearchData?.catCardDiscount
        if (catCardDiscount != null && !catCardDiscount.equals("", ignoreCase = true)) {
            totalDiscount = catCardDiscount.toFloat()
            totalDiscount = totalDiscount + operatorDiscount
        }
        if (totalDiscount > 0) {
            data["Other Discounts"] = "" + totalDiscount
        } else {
            data["Other Discounts"] = "NA"
        }
        if (onwardJourneySearchData?.couponCode != null) {
            data["Coupon Code"] = onwardJourneySearchData?.couponCode!!
            faceBookBundle.putString("Coupon Code", onwardJourneySearchData?.couponCode)
        } else {
            data["Coupon Code"] = "NA"
        }
        if (onwardJourneySearchData != null && onwardJourneySearchData!!.isInsuranceCheck) {
            data["Insurance"] = onwardJourneySearchData?.insuranceAmount!!
            faceBookBundle.putString("Insurance", onwardJourneySearchData?.insuranceAmount)
        } else {
            data["Insurance"] = "NA"
            faceBookBundle.putString("Insurance", "NA")
        }

        // Only the first passenger's contact details are recorded, and a null or empty email or
        // mobile is stored as "".
        if (passengerDetailsList != null) {
            var passInfo: ABPassengerInfo? = null
            passInfo = passengerDetailsList!![0]
            val email = passInfo?.email
            if (email == null || !(email != "")) {
                data["Email"] = ""
            } else {
                data["Email"] = email
            }
            val phone = passInfo?.mobilenumber
            if (phone == null || !(phone != "")) {
                data["Mobile"] = ""
            } else {
                data["Mobile"] = phone
            }
        } else {
            data["Email"] = ""
            data["Mobile"] = ""
        }



        val sourseName = onwardJourneySearchData?.sourceName
        val destinationName = onwardJourneySearchData?.destinationName
        if (sourseName != null && destinationName != null) {
            val routeName = "$sourseName - $destinationName"
            data["Route"] = routeName
            faceBookBundle.putString("Route", routeName)
        } else {
            data["Route"] = ""
            faceBookBundle.putString("Route", "")
        }

      // The trip type is always recorded as onward, in both the map and the bundle.
      data[Constants.TRIPTYPE] = Constants.ONWARDSTR
      faceBookBundle.putString(Constants.TRIPTYPE, Constants.ONWARDSTR)

        // Without a return date the value is "NO"; boarding and dropping details are put only when
        // they are non-null.
        faceBookBundle.putString("return_date", if(onwardJourneySearchData?.rdate != null) onwardJourneySearchData?.rdate else "NO")
        onwardJourneySearchData?.boardingName?.let { faceBookBundle.putString("boarding_point", it) }
        onwardJourneySearchData?.boardingTime?.let { faceBookBundle.putString("boarding_time", it) }
        onwardJourneySearchData?.droppingName?.let { faceBookBundle.putString("dropping_point", it) }
        onwardJourneySearchData?.endTime?.let { faceBookBundle.putString("dropping_time", it) }


        faceBookBundle.putString("reco_shown", if(searchBundle?.isOnwardRecoShown == true) "YES" else "NO")
        faceBookBundle.putString("reco_selected", if(onwardServiceDetails != null && onwardServiceDetails!!.isRecommendedBindStatus()) "YES" else "NO")
        // String concatenation turns a missing position into the text "null".
        faceBookBundle.putString("reco_selected_position", ""+onwardServiceDetails?.recommendedBindPosition)
        // The rounded fare is passed as the event's count, so a zero fare gives a count of 0.
        sessionManager.trackEventWithCount("Purchase Completed", data, onwardFare.roundToInt())

        sessionManager.logFirebaseEventWithParams("Purchase",faceBookBundle);

        // The same bundle object is reused, so "first_booking" carries everything sent with
        // "Purchase". Clearing the flag afterwards means this branch runs once per installation.
        if (sessionManager.isFirstBookingInstallation) {
            faceBookBundle.putString("Operator_name", onwardServiceDetails?.travelerAgentName)
            sessionManager.logFirebaseEventWithParams("first_booking",faceBookBundle);
            sessionManager.trackEvent("FirebaseEvents-first_booking",faceBookBundle.toString());
            sessionManager.isFirstBookingInstallation = false
        }

        // Sends the bundle's string form as a plain event, after the Firebase calls.
        sessionManager.trackEvent("FirebaseEvents-Purchase",faceBookBundle.toString());
    }

    /*operator_discount*/
    fun setOperatorDiscount(operator_discount: Float?) {
        // A null argument is stored as it is; this is the only setter for the operator discount
        // here.
        confirmationData!!.operator_discount = operator_discount
    }

    /*onward*/
    val onwardServiceDetails: ABServiceDetails?
        get() {
            // Looked up again on each access through the search bundle; it is null when the bundle
            // or its onward details are absent.
            val serviceDetails: ABServiceDetails?
            val bundle = confirmationData.getSearchBundle()
            serviceDetails = bundle?.onwardAbServiceDetails
            return serviceDetails
        }

    /**
     * The only event sent is the fixed "confirmonward" marker, logged before the map is built.
     */
    fun trackOnwardConfirmation() {
        sessionManager.trackEvent("confirmonward","****************");
        // The collected values are not sent anywhere
        val data = HashMap<String, String>()
        if (paymentResponse?.order_id != null) {
            data["Order_Id"] = paymentResponse?.order_id!!
        } else {
            data["Order_Id"] = ""
        }
        // Unlike trackPurchase, this fare is not rounded: 499.5f becomes "499.5".
        val rupees = singleFare2
        if (rupees != 0f) {
            data["Fare"] = "" + rupees
        } else {
            data["Fare"] = "0"
        }
        val tService = serviceType
        data["Service Type"] = tService
        val onward = onwardServiceDetails
        if (onward?.busTypeName != null) {
            data["Bus Type"] = onward.busTypeName
        } else {
            data["Bus Type"] = ""
        }
        if (onward?.travelerAgentName != null) {
            data["Service Name"] = onward.travelerAgentName
        } else {
            data["Service Name"] = ""
        }
        // The seat count is the passenger list size, and it falls back to "0" when the list is
        // null or empty.
        if (passengerDetailsList != null) {
            val passengerList = passengerDetailsList!!
            if (passengerList.size > 0) {
                data["number_of_seats"] = "" + passengerList.size
            } else {
                data["number_of_seats"] = "" + 0
            }
        } else {
            data["number_of_seats"] = "" + 0
        }
        val searchFromData = onwardJourneySearchData
        val sourseName = searchFromData?.sourceName
        val destinationName = searchFromData?.destinationName
        if (sourseName != null && destinationName != null) {
            val routeName = "$sourseName - $destinationName"
            data["Route"] = routeName
        } else {
            data["Route"] = ""
        }
    }

    /**
     * Both the getter and the setter delegate to confirmationData, so this property holds no value
     * of its own.
     */
    var originalFareReturnAndOnward: String
        get() = confirmationData.originalFareReturnAndOnward
        set(originalFareReturnAndOnward) {
            confirmationData!!.originalFareReturnAndOnward = originalFareReturnAndOnward
        }



    /*onward*/
    val onwardTicketResponse: GetTicket?
        get() {
            // Returns the onward ticket response stored in confirmationData, with no copying or
            // checks.
            return confirmationData.onwardTicketPassengerResponse
        }
}
