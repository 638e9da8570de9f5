/*
 * Backs a ticket confirmation screen. It inflates one row per passenger into a container, passes
 * getters and setters through to a confirmation data holder, and starts a booking request on a
 * background coroutine. It also reports a return-journey purchase to Branch, Firebase and
 * Facebook, and sends a click event through AppPreferences. Shared state is set up in the init
 * block: the data holder, the AppPreferences singleton, and an extras map whose entries go into
 * the Branch event. The tracking methods read search data, service details, the payment request
 * and fares through other members of this class, so those values must be filled before tracking is
 * called.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.ecommerce.Product
import com.google.firebase.analytics.FirebaseAnalytics

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.ProductCategory

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * As an AndroidViewModel it outlives configuration changes, and coroutines launched in its
 * viewModelScope are cancelled when it is cleared.
 */
class TicketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Lets the tracking code resolve string resources, such as the return-journey marker and the
     * isRTC value, without needing a Context argument.
     */
    private val application: Application

    /**
     * Starts empty, and each entry is added to the Branch purchase event as a custom property
     * using the value's toString().
     */
    private var extras: HashMap<String, Any>
    /**
     * The shared AppPreferences instance. It supplies the source of selection that gates Branch
     * tracking, and it stores the purchased quantity during Firebase tracking.
     */
    private var sessionManager: AppPreferences
    /**
     * Holds the confirmation values; the one-line getters and setters in this class read and write
     * it directly.
     */
    private var confirmationData: ABConfirmationActivityViewModelData

    var cachedValue: String? = null

    /**
     * Rebuilds the passenger rows in the container, inflating one passenger_confirm_details row
     * for each entry in the ticket's passenger details. A row's seat label is first set from that
     * passenger's seatNum. It is then replaced by the entry at the same index of the list from
     * getFirstSeatNumbers(seatList) whenever that list is non-null and non-empty. For example,
     * with two passengers and the list ["L4","L5"], the second row shows L5 whatever its seatNum
     * says.
     */
    fun addPassengerViews(
        response: GetTicket,
        view: LinearLayout,
        context: Context,
        seatList: ArrayList<String>
    ): Unit
    {
        // Clears earlier rows first, so that calling this again does not duplicate passengers.
        view.removeAllViews()
        val seatNumbers: ArrayList<String>? = this.getFirstSeatNumbers(seatList)
        // A null or empty passenger list leaves the container empty after the clear above.
        if (response.getPassengerdetails() != null && response.getPassengerdetails().size > 0) {
            val passengerCount = response.getPassengerdetails().size
            var index = 0
            while (index < passengerCount) {
                // Inflated with attachToRoot false, so the row gets the container's layout params
                // but is only added by the explicit addView below.
                val passengerView: View =
                    LayoutInflater.from(context).inflate(R.layout.passenger_confirm_details, view, false)

                val imageView: ImageView = passengerView.findViewById(R.id.imageView)
                val passengerName: TextView = passengerView.findViewById(R.id.passengerNameTextView)
                val passengerAge: TextView = passengerView.findViewById(R.id.ageTextView)
                val seatNumber: TextView = passengerView.findViewById(R.id.seatsTextView)
                val gender: String? =
                    response.getPassengerdetails().get(index).getGenderType()
                // Kotlin's String?.equals handles null, so a null gender falls through to the
                // female icon, as does any value other than "Male" in any letter case.
                if (gender.equals(
                        "Male",
                        ignoreCase = true
                    )
                ) imageView.setImageResource(R.drawable.ic_maleselected) else imageView.setImageResource(
                    R.drawable.ic_femaleselected
                )
                // The name, age and seat texts are only set when their values are present;
                // otherwise the layout's own text stays.
                if (response.getPassengerdetails()
                        .get(index).getPassengerName() != null
                ) passengerName.setText(
                    response.getPassengerdetails()
                        .get(index).getPassengerName()
                )
                val passengerGender: String?
                if (response.getPassengerdetails()
                        .get(index).getGenderType() != null
                ) passengerGender =
                    response.getPassengerdetails().get(index).getGenderType()
                if (response.getPassengerdetails()
                        .get(index).getAge() != null
                ) {
                    val passengerAgeText: String =
                        response.getPassengerdetails()
                            .get(index).getAge()
                    // The age is shown with a suffix, so "34" displays as "34 yrs".
                    passengerAge.setText("$passengerAgeText yrs")
                }
                if (response.getPassengerdetails()
                        .get(index).seatNum != null
                ) seatNumber.setText(
                    response.getPassengerdetails()
                        .get(index).seatNum
                )
                // Seats from getFirstSeatNumbers take precedence over seatNum and are matched to
                // passengers by position.
                if (seatNumbers != null && seatNumbers.size > 0) seatNumber.setText(
                    seatNumbers.get(index)
                )
                view.addView(passengerView)
                index++
            }
        }
    }

    fun setPaidAmount(paidAmount: String): Unit
    {
        confirmationData.setPaidAmount(paidAmount)
    }

    fun getOnwardTopOperatorResponse(): ABTopOperatorResponse?
    {
        // The !! throws NullPointerException when the data holder has no search bundle. The
        // returned response itself may still be null.
        return confirmationData.getSearchBundle()!!.getOnwardTopOperatorResponse()
    }

    fun setPassengerDetailsList(passengerDetailsList: ArrayList<ABPassengerInfo>?): Unit
    {
        confirmationData.setPassengerDetailsList(passengerDetailsList)
    }

    fun getOperatorDiscount(): Float
    {
        // Unboxes the stored discount; a NullPointerException is thrown when no discount has been
        // set.
        return confirmationData.getOperator_discount()!!
    }

    fun bookTicket(abRequest: ABRequest): Unit
    {
        // The block runs on the IO dispatcher inside viewModelScope, so it is cancelled when this
        // ViewModel is cleared. The block is given both the request and this ViewModel.
        viewModelScope.launch(
            Dispatchers.IO,
            block = ResendTicketCoroutine(abRequest, this@TicketViewModel)
        )
    }

    fun setPaymentModeName(paymentModeName: String): Unit
    {
        confirmationData.setPaymentModeName(paymentModeName)
    }

    fun getOriginalFareReturnAndOnward(): String?
    {
        return confirmationData.getOriginalFareReturnAndOnward()
    }

    // Logs the return-journey purchase as a Branch commerce event.
    fun trackBranchPurchase(context: Context): Unit
    {
        // Proceeds only when onward search data exists and has a return date, and when the stored
        // source of selection equals the from_return_journy string, ignoring case.
        if (getOnwardJourneySearchData() != null) {
            val onwardSearchData: ABSearchData? = getOnwardJourneySearchData()
            if (onwardSearchData?.getRdate() != null && sessionManager.getSourceOfSelection()
                    .equals(application.getString(R.string.from_return_journy), ignoreCase = true)
            ) {
                // The quantity is the number of comma-separated selected seats, so "5,6,7" gives
                // 3. A null seat string makes the !! on the next line throw.
                val seatNumbers: List<String>? = getPaymentRequest()?.getSelectedSeats()?.split(",")
                val numberOfItems: Int = seatNumbers!!.toTypedArray().size
                // The return fare is used both as the content price and as the event revenue,
                // always in INR.
                val price: Double = getReturnFare().toDouble()
                val serviceType = StringBuilder()
                if (getReturnServiceDetails() != null && sessionManager.getSourceOfSelection() != null
                    && sessionManager.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), ignoreCase = true)
                ) {
                    // The SKU is "RTC" when the return service's isRTC value matches the isRTC
                    // string resource ignoring case, and "Travels" when it differs or is null. It
                    // stays empty when there are no return service details.
                    serviceType.append(
                        if (getReturnServiceDetails()?.getIsRTC() != null) {
                            if (getReturnServiceDetails()?.getIsRTC()
                                    .equals(application.getString(R.string.isRTC), ignoreCase = true)
                            ) "RTC" else "Travels"
                        } else "Travels"
                    )
                }
                val busType = StringBuilder()
                if (getReturnServiceDetails() != null && sessionManager.getSourceOfSelection() != null
                    && sessionManager.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), ignoreCase = true)
                ) {
                    if (getReturnServiceDetails()?.getBusTypeName() != null) {
                        // The variant and brand strings begin with a comma, so a bus type of
                        // Sleeper gives ",Sleeper". Each stays empty when its value is missing.
                        busType.append("," + getReturnServiceDetails()?.getBusTypeName())
                    }
                }
                val serviceProvider = StringBuilder()
                if (getReturnServiceDetails() != null && sessionManager.getSourceOfSelection() != null
                    && sessionManager.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), ignoreCase = true)
                ) {
                    if (getReturnServiceDetails()?.getTravelerAgentName() != null) {
                        serviceProvider.append("," + getReturnServiceDetails()?.getTravelerAgentName())
                    }
                }
                val branchUniversalObject: BranchUniversalObject = BranchUniversalObject()
                val metadata: ContentMetadata = ContentMetadata()
                val currencyType: CurrencyType = CurrencyType.INR
                // Each ContentMetadata setter returns the same metadata object, which allows the
                // chain. The category is fixed and the quantity is the seat count as a double.
                val purchaseMetadata: ContentMetadata =
                    metadata.setPrice(price, currencyType).setProductVariant(busType.toString())
                        .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
                        .setProductBrand(serviceProvider.toString()).setSku(serviceType.toString())
                        .setQuantity(numberOfItems.toDouble())
                // The product name is "Source - Destination". Because Kotlin's String?.plus writes
                // a null operand as "null", missing return search data gives "null - null".
                val purchaseObject: BranchUniversalObject = branchUniversalObject.setContentMetadata(
                    purchaseMetadata.setProductName(
                        getReturnJourneySearchData()
                            ?.getSourceName() + " - " + getReturnJourneySearchData()
                            ?.getDestinationName()
                    ).setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
                )
                val purchaseEvent: BranchEvent = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                // A missing coupon is sent as an empty string rather than null.
                val couponCode: String? =
                    if (getPaymentRequest()?.getCouponCode() != null) getPaymentRequest()?.getCouponCode() else ""
                // The transaction id is the return ticket id converted to text, and the
                // description repeats the route label.
                purchaseEvent.setCoupon(couponCode)
                    .setCurrency(currencyType)
                    .setTransactionID(getReturnTicketId().toString())
                    .setRevenue(price).setDescription(
                        getReturnJourneySearchData()
                            ?.getSourceName() + " - " + getReturnJourneySearchData()
                            ?.getDestinationName()
                    )
                // Every extras entry is copied onto the event as a string property before logging.
                for ((key, value) in extras) {
                    purchaseEvent.addCustomDataProperty(key, value.toString())
                }
                // The purchase object is attached as the content item, and the event is logged
                // with the caller's context.
                purchaseEvent.addContentItems(purchaseObject).logEvent(context)
            }
        }
    }

    fun setPaymentRefId(paymentRefId: String): Unit
    {
        confirmationData.setPaymentRefId(paymentRefId)
    }

    fun getPaidAmount(): String?
    {
        return confirmationData.getPaidAmount()
    }

    // Logs the return-ticket purchase to Firebase and Facebook.
    fun trackFirebasePurchase(context: Context): Unit
    {
        // Runs only when the payment request exists and has a return part (getRtn() is non-null).
        if (getPaymentRequest()?.getRtn() != null) {
            val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val selectedSeats: String? = getPaymentRequest()?.getRtn()?.getSelectedSeats()
            // The quantity counts the comma-separated return seats, so "12,13" gives 2. It is
            // saved in preferences under Firebase's QUANTITY key and reused for
            // number_of_passengers and for the Facebook item count.
            val quantity: Int = selectedSeats!!.split(",").toTypedArray().size
            sessionManager.saveString(FirebaseAnalytics.Param.QUANTITY, quantity.toString())
            val bundle: Bundle = Bundle()
            // The order id from the payment response serves as the transaction id here and as the
            // Facebook content id below.
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, getPaymentResponse()?.getOrder_id())
            // The location uses the same "Source - Destination" label as the Branch event, while
            // origin and destination are sent separately.
            bundle.putString(
                FirebaseAnalytics.Param.LOCATION, getReturnJourneySearchData()
                    ?.getSourceName() + " - " + getReturnJourneySearchData()?.getDestinationName()
            )
            bundle.putString(
                FirebaseAnalytics.Param.ORIGIN, getReturnJourneySearchData()
                    ?.getSourceName()
            )
            bundle.putString(
                FirebaseAnalytics.Param.DESTINATION, getReturnJourneySearchData()
                    ?.getDestinationName()
            )
            bundle.putString(
                FirebaseAnalytics.Param.TRAVEL_CLASS,
                getReturnServiceDetails()
                    ?.getBusTypeName()
            )
            bundle.putLong(
                "number_of_passengers",
                quantity.toLong()
            )
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR")
            // The value is the return fare, and the currency is fixed to INR.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, getReturnFare().toDouble())
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
            // The same bundle is logged a second time as first_purchase when isFirstPurchase()
            // returns true.
            if (isFirstPurchase()) mFirebaseAnalytics.logEvent(
                "first_purchase",
                bundle
            )
            // Facebook receives a separate bundle with the same order id, route, bus type and
            // count. The purchase amount is the return fare as a BigDecimal in INR.
            val wrapper: AppEventsLogger = AppEventsLogger.newLogger(context)
            val paramsFacebook: Bundle = Bundle()
            paramsFacebook.putString(
                AppEventsConstants.EVENT_PARAM_CONTENT_ID,
                getPaymentResponse()?.getOrder_id()
            )
            paramsFacebook.putString(
                AppEventsConstants.EVENT_PARAM_SEARCH_STRING, getReturnJourneySearchData()
                    ?.getSourceName() + " - " + getReturnJourneySearchData()?.getDestinationName()
            )
            paramsFacebook.putString(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                getReturnServiceDetails()
                    ?.getBusTypeName()
            )
            paramsFacebook.putInt(
                AppEventsConstants.EVENT_PARAM_NUM_ITEMS,
                quantity
            )
            paramsFacebook.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")
            val currency: Currency = Currency.getInstance("INR")
            wrapper.logPurchase(BigDecimal.valueOf(getReturnFare().toDouble()), currency, paramsFacebook)
        }
    }

    fun getPassengerDetailsList(): ArrayList<ABPassengerInfo>?
    {
        return confirmationData.getPassengerDetailsList()
    }

    fun trackBookReturnClick(): Unit
    {
        // Exceptions from building or sending the event are printed and swallowed, so the click
        // handler does not propagate them.
        try {
            val evenName: String = "Book Return"
            val category: String = "Confirmation"
            val action: String = "Confirmation-BookReturn-Click"
            // The label contains Unicode curly quotes around the button text, and it is sent as
            // written.
            val label: String =
                "Users clicked \u201cbook return\u201d button for return booking"
            val appPrefs: AppPreferences = AppPreferences.getInstance()
            val eventValues: HashMap<String, String> = HashMap()
            eventValues.put("Category", category)
            eventValues.put("Action", action)
            eventValues.put("Label", label)
            // Sends the event name together with a Category/Action/Label map through the
            // preferences-based analytics sender.
            appPrefs.sendAnalyticsEvent(evenName, eventValues)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setPrimeId(primeId: String): Unit
    {
        confirmationData.setPrimeId(primeId)
    }

    // Builds the analytics product for the return journey.
    fun trackProductPurchase(): Unit
    {
        // Exceptions here, including a NullPointerException from the !! calls, are printed and
        // swallowed.
        try {
            if (getReturnJourneySearchData() != null) {
                var list: List<String>? = null
                // A product is built only when the source and destination names, agent name and
                // bus type are all present. Its name is "Source-Destination" with no spaces,
                // unlike the Branch and Firebase labels.
                if (getReturnJourneySearchData()
                        ?.getSourceName() != null && getReturnJourneySearchData()
                        ?.getDestinationName() != null && getReturnServiceDetails() != null && getReturnServiceDetails()
                        ?.getTravelerAgentName() != null && getReturnServiceDetails()
                        ?.getBusTypeName() != null
                ) {
                    // The category comes from getServiceTypeOfReturn(), the brand from the agent
                    // name, the variant from the bus type, and the price from getFare().
                    val product: Product = Product()
                        .setName(
                            getReturnJourneySearchData()
                                ?.getSourceName() + "-" + getReturnJourneySearchData()
                                ?.getDestinationName()
                        )
                        .setCategory(getServiceTypeOfReturn())
                        .setBrand(getReturnServiceDetails()?.getTravelerAgentName()!!)
                        .setVariant(getReturnServiceDetails()?.getBusTypeName()!!)
                        .setPrice(getFare().toFloat().toDouble())
                    // The quantity is set only when the return part's seat string is non-null and
                    // not empty.
                    if (getPaymentRequest() != null && getPaymentRequest()?.getRtn() != null && getPaymentRequest()
                            ?.getRtn()
                            ?.getSelectedSeats() != null && getPaymentRequest()
                            ?.getRtn()
                            ?.getSelectedSeats() != ""
                    ) {
                        // The seats are counted as comma-separated items, so "3,4" sets a quantity
                        // of 2.
                        list = getPaymentRequest()?.getRtn()?.getSelectedSeats()?.split(",")
                        product.setQuantity(list!!.toTypedArray().size)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setRating(rating: Float): Unit
    {
        confirmationData.setRating(rating)
    }

    fun getPaymentModeName(): String?
    {
        return confirmationData.getPaymentModeName()
    }

    /**
     * Fields are assigned here rather than where they are declared. The data holder starts as a
     * fresh ABConfirmationActivityViewModelData, so its getters return its defaults until the
     * setters above run.
     */
    init
    {
        this.application = application
        this.confirmationData = ABConfirmationActivityViewModelData()
        val sourceAdIdPrefs: AppPreferences = AppPreferences.getInstance()
        this.sessionManager = sourceAdIdPrefs
        val extras: HashMap<String, Any>? = HashMap()
        // Extras always starts as a new empty map, so the Branch event carries no custom
        // properties until entries are added.
        this.extras = extras!!
    }
}
