/*
 * Holds the passenger screen's state and turns it into a seat-block request. The screen hands over
 * the journey with setSearchBundle, which builds one empty passenger row per selected seat and
 * starts loading the stored insurance records. The fare methods then read the bundle, the add-on
 * switches and the discounts to post the payable amount. Contact details start the
 * payment-eligibility checks. submitRequest validates the rows and keeps the built request, which
 * initiatePayment, reloadPayment and startAddMoney reuse, so submitRequest must run first. Most
 * state sits in one shared holder, and many members are other names for the same field.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABFreeCancellation
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerList
import com.zensavel.mobile.datamodel.ABPassengerInfoFragmentViewModelData
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.AssuredPartnerInfo
import com.zensavel.mobile.datamodel.RescheduleBookingPaymentModel
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.zensavel.mobile.interactors.GetEligibleForQuickPaymentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.orm.SugarRecord
import `in`.dortarix.services.HyperServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * View model of the passenger-details screen (ABPassengerInfoFragment). Its state lives in an
 * [ABPassengerInfoFragmentViewModelData]; the journey itself comes from the [ABSearchBundle] the
 * screen hands over, and the network calls run through the satellite coroutine classes of this
 * package, which post their results back to the LiveData here.
 *
 * Several members are read both as properties and as getX()/isX() calls by the screen; the
 * property accessors then carry their own JVM names.
 */
class ABPassengerInfoFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every property and get/set function below that touches journey or add-on state reads and
     * writes this one holder, so members with different names often alias the same field.
     */
    private val data = ABPassengerInfoFragmentViewModelData()

    /**
     * Resolved from the Application on every read, so it outlives the screen. The fare index and
     * the error text are read through it.
     */
    val appContext: Context
        get() = getApplication<Application>().applicationContext

    /**
     * This is a getter, not a stored field, so the preferences instance is fetched again on every
     * use.
     */
    private val appManager: AppPreferences
        get() = AppPreferences.getInstance()

    /**
     * Hands out the holder itself, not a copy, so the caller's writes through it change this view
     * model's state directly.
     */
    fun getFragmentData(): ABPassengerInfoFragmentViewModelData = data

    // ------------------------------------------------------------------ LiveData

    val isLoading = MutableLiveData<Boolean>()
    /**
     * trackPrimeUsage and initiatePayment post true here before their calls start. isLoading above
     * is posted by fetchAssuredDetails instead.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()
    val errorMessageLiveData = MutableLiveData<String?>()
    val statusMessage = MutableLiveData<String?>()
    val infoOverlayLiveData = MutableLiveData<ABInfoOverlayResponse>()
    val paymentResponseLiveData = MutableLiveData<ApiResult<ABPaymentResponse>>()
    val paymentCardResponseLiveData = MutableLiveData<ABPaymentCardResponse>()
    val primeInfoLiveData = MutableLiveData<ApiResult<ABprimeInfoDetails>>()
    val customerWalletsLiveData = MutableLiveData<ApiResult<ABCustomerPGWalletsResponse>>()
    val simplEligibility = MutableLiveData<ApiResult<ABSimplEligibilityResponse>>()
    val twidPay = MutableLiveData<ApiResult<ABTwidPayResponse>>()
    /**
     * Starts false. setBillingAddressAdded writes it with setValue, so that call has to come from
     * the main thread.
     */
    val flagLiveData = MutableLiveData<Boolean>(false)

    /**
     * The private LiveData below reach callers only through the getters further down. Some of
     * those getters return them as MutableLiveData, so outside code can post into them.
     */
    private val assuredDetailsLiveData = MutableLiveData<ApiResult<ABAssuredDetailsResponse>>()
    private val paymentCardLiveData = MutableLiveData<ApiResult<ABPaymentCardResponse>>()
    private val eligibleResultLiveData = MutableLiveData<Boolean>()
    private val eligibleToCallLiveData = MutableLiveData<Boolean>()
    private val booleanResultLiveData = MutableLiveData<ApiResult<Boolean>>()
    private val passengerOffersLiveData = MutableLiveData<ArrayList<ABPassengerOffers>>()
    private val tripAndPassengers = MutableLiveData<Pair<ABTrip, List<TripPassengers>>>()
    private val contactChangedLiveData = MutableLiveData<Boolean>()
    private val discountLiveData = MutableLiveData<String>()
    private val mobileNoLiveData = MutableLiveData<String>()
    private val credCallLiveData = MutableLiveData<Boolean>()
    private val passengerInfoLiveData = MutableLiveData<ArrayList<ABPassengerInfo>>()
    private val savedPassengersLiveData = MutableLiveData<ArrayList<ABPassengerInfo>>()
    private val dortarixJsonLiveData = MutableLiveData<JSONObject?>()
    private val infoMessageLiveData = MutableLiveData<String>()
    private val paymentRequestLiveData = MutableLiveData<ApiResult<ABPaymentRequest>>()
    private val paymentRequest2LiveData = MutableLiveData<ABPaymentRequest>()
    private val validationResultLiveData = MutableLiveData<Boolean>()
    private val paymentTitleLiveData = MutableLiveData<String>()
    private val discountedFareLiveData = MutableLiveData<Double>()
    private val assuredFareLiveData = MutableLiveData<Double>()
    private val insuranceLiveData = MutableLiveData<ArrayList<ABInsuranceDetailsSugarRecord>>()
    private val passengerDetailsLiveData = MutableLiveData<ArrayList<ABPassengerDetail>>()
    private val sortedPassengersLiveData = MutableLiveData<ArrayList<ABPassengerDetail>>()
    /**
     * These three start false and idProofValidated starts true. setEmailDisplay, setMobileDisplay
     * and isPassengerFormValid write them with setValue, so those calls must run on the main
     * thread.
     */
    private val emailValidated = MutableLiveData<Boolean>(false)
    private val mobileValidated = MutableLiveData<Boolean>(false)
    private val passengersValidated = MutableLiveData<Boolean>(false)
    private val idProofValidated = MutableLiveData<Boolean>(true)
    private val validationErrors = ArrayList<String>()

    fun getAssuredDetailsLiveData(): MutableLiveData<ApiResult<ABAssuredDetailsResponse>> = assuredDetailsLiveData
    fun getAssuredDetailsLive(): LiveData<ApiResult<ABAssuredDetailsResponse>> = assuredDetailsLiveData
    fun getPaymentCardLiveData(): MutableLiveData<ApiResult<ABPaymentCardResponse>> = paymentCardLiveData
    /**
     * This is not the LiveData behind getPaymentCardLiveData: this one carries the bare response,
     * the other the ApiResult wrapper.
     */
    fun getPaymentCardObserverLive(): LiveData<ABPaymentCardResponse> = paymentCardResponseLiveData
    fun getEligibleResultLiveData(): MutableLiveData<Boolean> = eligibleResultLiveData
    fun getEligibleToCallLiveData(): LiveData<Boolean> = eligibleToCallLiveData
    fun getTripAndPassengers(): LiveData<Pair<ABTrip, List<TripPassengers>>> = tripAndPassengers
    fun getContactChangedLiveData(): LiveData<Boolean> = contactChangedLiveData
    fun getDiscountLiveData(): LiveData<String> = discountLiveData
    fun getMobileNoLiveData(): LiveData<String> = mobileNoLiveData
    fun getCredCallLiveData(): LiveData<Boolean> = credCallLiveData
    /**
     * This is the same LiveData the companion's getBooleanResultLiveData hands out, so a result
     * posted there arrives here.
     */
    fun getDiscountDealLiveData(): LiveData<ApiResult<Boolean>> = booleanResultLiveData
    fun getPassengerInfoLiveData(): LiveData<ArrayList<ABPassengerInfo>> = passengerInfoLiveData
    fun getSavedPassengers(): LiveData<ArrayList<ABPassengerInfo>> = savedPassengersLiveData
    fun getDortarixJsonLiveData(): LiveData<JSONObject?> = dortarixJsonLiveData
    fun getInfoMessage(): LiveData<String> = infoMessageLiveData
    fun getPaymentRequest(): LiveData<ApiResult<ABPaymentRequest>> = paymentRequestLiveData
    fun getPaymentRequest2(): LiveData<ABPaymentRequest> = paymentRequest2LiveData
    fun getValidationResult(): LiveData<Boolean> = validationResultLiveData
    fun getErrorMessage(): LiveData<String?> = errorMessageLiveData
    fun getCustomerWalletsLiveData(): LiveData<ApiResult<ABCustomerPGWalletsResponse>> = customerWalletsLiveData
    fun getTwidPayResultLive(): LiveData<ApiResult<ABTwidPayResponse>> = twidPay
    fun getSimplEligibilityLive(): LiveData<ApiResult<ABSimplEligibilityResponse>> = simplEligibility
    fun getPaymentResult(): LiveData<ApiResult<ABPaymentResponse>> = paymentResponseLiveData
    fun getInfoOverlay(): LiveData<ABInfoOverlayResponse> = infoOverlayLiveData
    fun getPrimeInfoLiveData(): LiveData<ApiResult<ABprimeInfoDetails>> = primeInfoLiveData
    fun getPaymentTitle(): LiveData<String> = paymentTitleLiveData
    fun getDiscountedFareLive(): LiveData<Double> = discountedFareLiveData
    fun getAssuredFareLive(): LiveData<Double> = assuredFareLiveData
    fun getInsuranceLive(): LiveData<ArrayList<ABInsuranceDetailsSugarRecord>> = insuranceLiveData
    fun getPassengerDetailsLive(): LiveData<ArrayList<ABPassengerDetail>> = passengerDetailsLiveData
    fun getSortedPassengers(): LiveData<ArrayList<ABPassengerDetail>> = sortedPassengersLiveData
    fun getOffersLive(): LiveData<ArrayList<ABPassengerOffers>> = passengerOffersLiveData
    fun getEmailValidated(): MutableLiveData<Boolean> = emailValidated
    fun getMobileValidated(): MutableLiveData<Boolean> = mobileValidated
    fun getPassengersValidated(): MutableLiveData<Boolean> = passengersValidated
    fun getIdProofValidated(): MutableLiveData<Boolean> = idProofValidated
    fun getValidationErrors(): ArrayList<String> = validationErrors

    // ------------------------------------------------------------------ journey (search bundle)

    var searchBundle: ABSearchBundle?
        @JvmName("searchBundleValue") get() = data.searchBundle
        /**
         * Assigning the property also runs onSearchBundleSet, but only setSearchBundle below
         * rebuilds the passenger rows.
         */
        @JvmName("searchBundleAssign") set(value) {
            data.searchBundle = value
            onSearchBundleSet()
        }

    fun getSearchBundle(): ABSearchBundle? = data.searchBundle

    /**
     * Goes through the property setter first, so the add-on info is copied and the insurance load
     * has started before the rows are replaced.
     */
    fun setSearchBundle(bundle: ABSearchBundle?) {
        searchBundle = bundle
        // One passenger row per selected onward seat, in seat order, with an empty name (the row's name filter reads it).
        val rows = ArrayList<ABPassengerDetail>()
        // Runs once per entry of the onward array. A null array or no bundle gives no rows, and
        // isPassengerFormValid then fails.
        for (i in extractSeatNumbers(bundle?.onwardSelectedArray).indices) {
            val row = ABPassengerDetail("")
            // The local position ties each row to the seat at the same index, and submitRequest
            // and recalculateFares also match rows to seats by index.
            row.setLocalPos(i)
            rows.add(row)
        }
        // Replacing the list drops whatever the user typed into the earlier rows.
        setPassengerDetails(rows)
    }

    val onwardSearchData: ABSearchData?
        @JvmName("onwardSearchDataValue") get() = data.searchBundle?.onwardJourneyAbSearchData

    /**
     * getOnwardSearchData and getSearchData both return the same onward data.
     */
    fun getOnwardSearchData(): ABSearchData? = onwardSearchData

    fun getSearchData(): ABSearchData? = onwardSearchData

    val returnJourneyAbSearchData: ABSearchData?
        @JvmName("returnJourneyAbSearchDataValue") get() = data.searchBundle?.returnJourneyAbSearchData

    fun getReturnJourneyAbSearchData(): ABSearchData? = returnJourneyAbSearchData

    fun getReturnSearchData(): ABSearchData? = returnJourneyAbSearchData

    /** The onward service; an empty one stands in until the bundle is set. */
    val onwardServiceDetails: ABServiceDetails
        /**
         * Without a bundle this returns the shared placeholder, so values written to it stay there
         * and belong to no journey. tripDetails, edgeDealInfo and freeCancellationModel below all
         * lead here.
         */
        @JvmName("onwardServiceDetailsValue") get() =
            data.searchBundle?.onwardAbServiceDetails ?: emptyService

    /**
     * Declared after the getters that use it. That works because those getters only run after
     * construction has finished.
     */
    private val emptyService = ABServiceDetails()

    fun getOnwardServiceDetails(): ABServiceDetails = onwardServiceDetails

    val tripDetails: ABServiceDetails
        get() = onwardServiceDetails

    val edgeDealInfo: ABServiceDetails
        get() = onwardServiceDetails

    /** The service whose free-cancellation flag the screen sets. */
    val freeCancellationModel: ABServiceDetails
        get() = onwardServiceDetails

    /**
     * Falls back to the same placeholder instance as the onward service, so with no bundle the two
     * are one object.
     */
    val returnServiceDetails: ABServiceDetails
        @JvmName("returnServiceDetailsValue") get() =
            data.searchBundle?.returnAbServiceDetails ?: emptyService

    fun getReturnServiceDetails(): ABServiceDetails = returnServiceDetails

    val onwardSeatListResponse: ABSeatListResponse?
        @JvmName("onwardSeatListResponseValue") get() = data.searchBundle?.onwardAbSeatListResponse

    fun getOnwardSeatListResponse(): ABSeatListResponse? = onwardSeatListResponse

    fun getReturnAbSeatListResponse(): ABSeatListResponse? = data.searchBundle?.returnAbSeatListResponse

    val onwardSelectedArray: ArrayList<String>
        /**
         * With no bundle each read gives a new empty list, so items added to the returned list are
         * lost, and the seat counts in the fare methods are 0.
         */
        @JvmName("onwardSelectedArrayValue") get() =
            data.searchBundle?.onwardSelectedArray ?: ArrayList()

    fun getOnwardSelectedArray(): ArrayList<String> = onwardSelectedArray

    fun getOnwardSelectedSeats(): ArrayList<String> = onwardSelectedArray

    val returnSelectedArray: ArrayList<String>
        @JvmName("returnSelectedArrayValue") get() =
            data.searchBundle?.returnSelectedArray ?: ArrayList()

    /**
     * Unlike returnSelectedArray, this returns null when the bundle or its return array is
     * missing.
     */
    fun getReturnSelectedArray(): ArrayList<String>? = data.searchBundle?.returnSelectedArray

    fun getReturnSelectedSeats(): ArrayList<String> = returnSelectedArray

    val idProofTypes: ArrayList<TTDIdProofType>?
        get() = data.searchBundle?.idProofTypes

    /**
     * Taken from the bundle only while still null. The first non-null concession from a bundle
     * therefore stays across later bundles unless a caller clears it.
     */
    var concessionDetails: ABConcessionDetails? = null

    /** The boarding (source) station of the onward journey, read from the stored stations. */
    val sourceStation: ABStation
        get() {
            // Looks the station up in the local store on every read, on the caller's thread.
            val id = onwardSearchData?.sourceId
            if (id != null) {
                try {
                    val stations = SugarRecord.find(ABStation::class.java, "station_id = ?", id)
                    // Several matches give the first one. A failed query is logged and falls
                    // through to the fallback.
                    if (stations != null && stations.isNotEmpty()) return stations[0]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The fallback carries only the id and name from the search data, and either may be
            // null. Its other fields, such as pinCode, are not filled from the store.
            return ABStation(id, onwardSearchData?.sourceName)
        }

    /** Postal code of the boarding station, sent with the billing address. */
    val destinationStation: String?
        get() = sourceStation.pinCode

    var savedAmount: String?
        @JvmName("savedAmountValue") get() = data.searchBundle?.savedAmt
        @JvmName("savedAmountAssign") set(value) {
            // With no bundle the assignment is dropped silently, and the getter keeps returning
            // null.
            data.searchBundle?.savedAmt = value
        }

    fun getSavedAmount(): String? = savedAmount

    val edgeDiscountMessage: String?
        @JvmName("edgeDiscountMessageValue") get() = data.searchBundle?.edgeDiscountInfo?.DiscountMsg

    fun getEdgeDiscountMessage(): String? = edgeDiscountMessage

    private fun onSearchBundleSet() {
        // With no bundle nothing is copied and no insurance load starts.
        val bundle = data.searchBundle ?: return
        // Only non-null values replace the holder's assured and free-cancellation info. A new
        // bundle without them leaves the previous values in place.
        if (bundle.onwardAbSeatListResponse?.assuredPartnerInfo != null) {
            data.assuredPartnerInfo = bundle.onwardAbSeatListResponse?.assuredPartnerInfo
        }
        if (bundle.onwardAbSeatListResponse?.freeCancellation != null) {
            data.freeCancellation = bundle.onwardAbSeatListResponse?.freeCancellation
        }
        if (concessionDetails == null) {
            concessionDetails = bundle.onwardConcessionDetails
        }
        // The records arrive asynchronously on IO, so insuranceRecords may still be the old list
        // right after the bundle is set.
        loadInsuranceRecords()
    }

    // ------------------------------------------------------------------ passengers

    fun getPassengerList(): ArrayList<ABPassengerDetail> = data.passengerDetailArrayList

    /**
     * passengerList, passengerDetails, passengerDetailList and the get functions around them all
     * return the one live list, not copies.
     */
    val passengerList: ArrayList<ABPassengerDetail>
        @JvmName("passengerListValue") get() = data.passengerDetailArrayList

    val passengerDetails: ArrayList<ABPassengerDetail>
        @JvmName("passengerDetailsValue") get() = data.passengerDetailArrayList

    fun getPassengerDetails(): ArrayList<ABPassengerDetail> = data.passengerDetailArrayList

    fun getPassengerItems(): ArrayList<ABPassengerDetail> = data.passengerDetailArrayList

    val passengerDetailList: ArrayList<ABPassengerDetail>
        get() = data.passengerDetailArrayList

    /** The validated passengers (name, age, gender per seat) that go to the payment page. */
    val passengerInfoItems: ArrayList<ABPassengerInfo>
        get() = data.passengerDetailsList

    /** The validated passengers, handed to the payment page as "PassengerDetailsList". */
    val passengerInfos: ArrayList<ABPassengerInfo>
        get() = data.passengerDetailsList

    /**
     * passengerInfoItems, passengerInfos and this function all return the holder's validated list
     * by reference.
     */
    fun getPassengerInfoList(): ArrayList<ABPassengerInfo> = data.passengerDetailsList

    private var primaryPassengerName: String? = null

    fun setPrimaryPassengerName(name: String?) {
        primaryPassengerName = name
    }

    /** Replaces the passenger rows and tells the screen. */
    fun setPassengerDetails(list: ArrayList<ABPassengerDetail>) {
        // The holder keeps the same list instance that is posted, so later edits to a row are
        // visible through both without a new post.
        data.passengerDetailArrayList = list
        passengerDetailsLiveData.postValue(list)
    }

    /** Orders the rows as the seats were selected: primary (checked) passengers first. */
    fun sortPassengerDetails(list: ArrayList<ABPassengerDetail>): ArrayList<ABPassengerDetail> {
        // sortedByDescending is stable: checked rows come first, and rows with the same flag keep
        // their order. The result is a new list, and the holder's list stays unsorted.
        val sorted = ArrayList(list.sortedByDescending { it.isCheckedStatus })
        sortedPassengersLiveData.postValue(sorted)
        return sorted
    }

    /** The user's saved passengers from the server, offered for quick selection. */
    fun populatePassengers(list: ArrayList<ABPassengerList>) {
        // Runs on IO and posts the result, so the caller gets the saved list later through
        // getSavedPassengers.
        viewModelScope.launch(Dispatchers.IO) {
            val infos = ArrayList<ABPassengerInfo>()
            for (p in list) {
                val info = ABPassengerInfo()
                val fullName = StringBuilder()
                // The full name is first_name, followed by a space and last_name when last_name is
                // present.
                if (!TextUtils.isEmpty(p.first_name)) fullName.append(p.first_name)
                if (!TextUtils.isEmpty(p.last_name)) fullName.append(" ").append(p.last_name)
                info.fullname = fullName.toString()
                // A missing age becomes "0" and a missing gender "M". The passenger id is set only
                // when the server sent one.
                info.age = p.age ?: "0"
                info.gender = p.gender ?: "M"
                if (p.id != null) info.passengerid = p.id
                infos.add(info)
            }
            savedPassengersLiveData.postValue(infos)
        }
    }

    /** Reads the saved passengers of the signed-in user from the server. */
    fun syncSavedPassengers() {
        // Without a signed-in user no request is made, and the saved list stays as it was.
        val user = appManager.user ?: return
        val request = ABRequest()
        request.setMethod("list")
        request.setKey(user.key)
        // The call object is passed as the coroutine block, so it runs on IO with the launch's
        // scope as its receiver.
        viewModelScope.launch(Dispatchers.IO, block = ManageSavedPassengerCall(request, this))
    }

    /** Seat names of the selected seats ("L5" from a "L5#..." entry). */
    fun extractSeatNumbers(selected: ArrayList<String>?): ArrayList<String> {
        // A null input gives an empty list, never null.
        val seats = ArrayList<String>()
        if (selected == null) return seats
        for (entry in selected) {
            // split always returns at least one part, so index 0 exists even for an entry without
            // separators. For example, "L5#900,x" gives "L5".
            seats.add(fareListFor(entry)[0])
        }
        return seats
    }

    /** Splits one selected-seat entry into its fields (seat name first). */
    fun fareListFor(entry: String): List<String> {
        // Splits on both '#' and ',' and trims each part, so "L5 # 900, x" becomes ["L5", "900",
        // "x"]. An empty entry gives one empty part.
        return ArrayList(entry.split("#", ",").map { it.trim() })
    }

    // ------------------------------------------------------------------ insurance

    val insuranceRecords: ArrayList<ABInsuranceDetailsSugarRecord>
        /**
         * loadInsuranceRecords replaces the whole list, so a reference taken earlier keeps
         * pointing at the old one.
         */
        @JvmName("insuranceRecordsValue") get() = data.abInsuranceDetailsSugarRecordArrayList

    fun getInsuranceRecords(): ArrayList<ABInsuranceDetailsSugarRecord> = insuranceRecords

    var insuranceType: String
        get() = data.insuranceType
        set(value) {
            // submitRequest sends the insurance check as "1" whenever this value is non-empty.
            data.insuranceType = value
        }

    /** The insurance type of the first record, or "" when the journey has none. */
    fun getTravelInsurance(): String {
        // Only the first record counts. An empty list, or a null type on the first record, gives
        // an empty string.
        if (insuranceRecords.size > 0 && insuranceRecords[0].insuranceType != null) {
            return insuranceRecords[0].insuranceType
        }
        return ""
    }

    private fun loadInsuranceRecords() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Reads every stored insurance record, whatever the journey. A failed read is
                // logged and leaves both the previous list and the LiveData untouched.
                val records = ArrayList(SugarRecord.listAll(ABInsuranceDetailsSugarRecord::class.java))
                data.abInsuranceDetailsSugarRecordArrayList = records
                insuranceLiveData.postValue(records)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ------------------------------------------------------------------ fares

    private var insuranceTotal = 0.0
    /**
     * Hold the add-on arguments of the last recalculateFares call and the seat sums of
     * calculateTotals. refreshFareDetails reuses the first three, and getAllFareTotal adds them
     * up.
     */
    private var passengerTotal = 0.0
    private var primeTotal = 0.0
    /**
     * Both recalculateFares and calculateTotals write this, so it holds whichever ran last: the
     * payable amount or the bare seat sum.
     */
    private var grandTotal = 0.0
    private var onwardTotal = 0.0
    private var returnTotal = 0.0

    var operatorDiscount: String
        get() = data.operatorDiscount
        @JvmName("operatorDiscountValue") set(value) {
            data.operatorDiscount = value
        }

    var returnOperatorDiscount: String
        get() = data.returnOperatorDiscount
        @JvmName("returnOperatorDiscountValue") set(value) {
            data.returnOperatorDiscount = value
        }

    /**
     * These setters take any Number, so Int, Float or Double callers can pass values directly;
     * each value is kept as a Double.
     */
    fun setOnwardReturnFare(fare: Number) {
        data.onwardReturnFare = fare.toDouble()
    }

    fun setOnwardCompleteBaseFare(fare: Number) {
        data.onwardCompleteBaseFare = fare.toDouble()
    }

    fun setReturnCompleteBaseFare(fare: Number) {
        data.returnCompleteBaseFare = fare.toDouble()
    }

    fun setOlaEligibleAmount(amount: Number) {
        data.olaEligibleAmount = amount.toDouble()
    }

    /**
     * Null, empty or unparsable text counts as 0.0, so a malformed amount drops out of any sum
     * instead of failing.
     */
    private fun toDouble(text: String?): Double = try {
        if (text.isNullOrEmpty()) 0.0 else text.toDouble()
    } catch (e: NumberFormatException) {
        0.0
    }

    /**
     * Recomputes the payable amount: the journey fare (onward plus return), the darshan slot booked
     * with the bus (its tickets and the bus up the hill and down, a ticket a seat), the add-ons
     * (insurance, free or assured cancellation, prime) less the operator and coupon discounts and
     * each passenger's own concession (its percent of the passenger's seat fare).
     */
    fun recalculateFares(totalInsuranceFare: Number, passengerTotalFare: Number, primeAccountAmount: Number) {
        // Kept so that refreshFareDetails can recompute later with the same add-on amounts.
        insuranceTotal = totalInsuranceFare.toDouble()
        passengerTotal = passengerTotalFare.toDouble()
        primeTotal = primeAccountAmount.toDouble()
        val bundle = data.searchBundle
        // A non-empty combined amount in the bundle wins. Otherwise the onward and return totals
        // are added, each counting 0 when missing. syncFaresToBundle writes that combined amount,
        // so after it this branch uses the synced figure.
        val journeyFare = if (bundle != null && !bundle.onwardReturnTotalAmount.isNullOrEmpty()) toDouble(bundle.onwardReturnTotalAmount)
        else toDouble(bundle?.onwardTotalAmount) + toDouble(bundle?.returnTotalAmount)
        var total = journeyFare + passengerTotal + insuranceTotal + primeTotal
        // getOrNull turns an out-of-range slot position into no slot, and then nothing is added.
        val slot = bundle?.ttdDharshanSlotInfo?.ttdAccommodationList?.getOrNull(bundle.selectedSlotPosition)
        // The darshan amount is added once and the up-down charge once per onward seat. With 500,
        // 50 and three seats, that adds 500 + 150 = 650.
        if (bundle != null && bundle.isTTDEnabled && slot != null) total += toDouble(bundle.ttdSlotDetailData?.ttdBookingInfo?.darshanAmount) + toDouble(slot.tmlUpDownCharges) * onwardSelectedArray.size
        // The seat_fare string holds the index of the fare field in a split seat entry. Text that
        // isn't a whole number throws NumberFormatException here.
        val fareField = appContext.getString(com.app.abhibus.R.string.seat_fare).toInt()
        // Rows and seats are matched by index. A passenger without a matching seat, fare field or
        // concession takes off 0. With entry "L5#900", a fare index of 1 and a 50% concession, 450
        // is taken off.
        for ((i, p) in data.passengerDetailArrayList.withIndex()) total -= toDouble(onwardSelectedArray.getOrNull(i)?.let { fareListFor(it).getOrNull(fareField) }) *
            toDouble(bundle?.multiConcessionsListOnward?.firstOrNull { it.concessionId == p.concessionId }?.concessionPercent) / 100
        // freeCancellationCharge is whatever the cancellationCharge getter or freeCancellationFare
        // last stored. One of them has to run before this for the charge to match the current seat
        // count.
        if (data.isFreeCancellationSwitch) total += data.freeCancellationCharge
        if (data.isAssuredCancellationSwitch) total += data.assuredCancellationFare
        // Both operator discounts always apply. The coupon discount applies only while
        // isCouponApplied is set.
        total -= toDouble(data.operatorDiscount) + toDouble(data.returnOperatorDiscount)
        if (data.isCouponApplied) total -= toDouble(onwardSearchData?.couponDiscount)
        // Clamped so that discounts larger than the fare give 0, not a negative amount. Example:
        // 1000 onward + 800 return + 50 insurance − 450 concession + 100 free cancellation − 100
        // operator − 200 coupon = 1200.
        if (total < 0) total = 0.0
        grandTotal = total
        discountedFareLiveData.postValue(total)
        // The assured figure is the total without the assured fare, or 0 when that switch is off.
        // It is posted alongside the total and not subtracted from it.
        assuredFareLiveData.postValue(if (data.isAssuredCancellationSwitch) total - data.assuredCancellationFare else 0.0)
    }

    fun updateFareSummary(totalInsuranceFare: Number, passengerTotalFare: Number, primeAccountAmount: Number) {
        recalculateFares(totalInsuranceFare, passengerTotalFare, primeAccountAmount)
    }

    /**
     * Adds up the fares of the selected seats of one journey (1 onward, 2 return); each entry
     * carries its fare after the seat name.
     */
    fun calculateTotals(selected: ArrayList<String>?, journey: Int) {
        // Sums field 1 of each entry and skips entries that lack it, so "L5#900" and "L6#850" give
        // 1750.
        var sum = 0.0
        if (selected != null) {
            for (entry in selected) {
                val parts = fareListFor(entry)
                if (parts.size > 1) sum += toDouble(parts[1])
            }
        }
        // Any journey other than 1 is stored as the return total. grandTotal then becomes the two
        // sums, overwriting what recalculateFares last set.
        if (journey == 1) onwardTotal = sum else returnTotal = sum
        grandTotal = onwardTotal + returnTotal
    }

    fun getGrandTotal(): Double = grandTotal

    /**
     * Uses the seat sums of calculateTotals and the add-ons of the last recalculateFares, with no
     * discounts or cancellation charges.
     */
    fun getAllFareTotal(): Double = onwardTotal + returnTotal + insuranceTotal + primeTotal

    /** Writes the combined fare into the bundle handed to the payment screen. */
    fun syncFaresToBundle(total: Double) {
        // From here on recalculateFares takes this value as the journey fare instead of adding
        // onward and return. With no bundle only the holder's fare changes.
        data.searchBundle?.onwardReturnTotalAmount = total.toString()
        data.onwardReturnFare = total
    }

    /**
     * Shows two decimals of the bundle's onward amount; a missing or unparsable amount shows as
     * 0.00.
     */
    fun getFormattedOnwardFare(): String = String.format("%.2f", toDouble(data.searchBundle?.onwardTotalAmount))

    fun getFormattedReturnAmount(): String = String.format("%.2f", toDouble(data.searchBundle?.returnTotalAmount))

    // ------------------------------------------------------------------ assured / free cancellation

    var assuredPartnerInfo: AssuredPartnerInfo?
        get() = data.assuredPartnerInfo
        set(value) {
            data.assuredPartnerInfo = value
        }

    var assuredCancellationFare: Double
        @JvmName("assuredCancellationFareValue") get() = data.assuredCancellationFare
        @JvmName("assuredCancellationFareAssign") set(value) {
            data.assuredCancellationFare = value
        }

    fun setAssuredCancellationFare(fare: Double) {
        data.assuredCancellationFare = fare
    }

    /** Assured charge for all selected seats: the per-seat amount times the seat count. */
    fun getCancellationFareTotal(): Double {
        // The per-seat amount is parsed from text (0 when missing) and multiplied by onward plus
        // return seats, with at least 1. For example, 150 with 2 + 2 seats gives 600.
        val amount = toDouble(data.assuredPartnerInfo?.amount)
        val seats = onwardSelectedArray.size + returnSelectedArray.size
        return amount * (if (seats > 0) seats else 1)
    }

    fun getCancellationFee(): AssuredPartnerInfo? = data.assuredPartnerInfo

    var freeCancellation: ABFreeCancellation?
        @JvmName("freeCancellationValue") get() = data.freeCancellation
        @JvmName("freeCancellationAssign") set(value) {
            data.freeCancellation = value
        }

    fun getFreeCancellation(): ABFreeCancellation? = data.freeCancellation

    val freeCancellationInfo: ABFreeCancellation?
        get() = data.freeCancellation

    /**
     * Returns the free-cancellation object, not a flag. Null means the seat list carried none.
     */
    val isFreeCancellationAvailable: ABFreeCancellation?
        get() = data.freeCancellation

    /** Free-cancellation charge for all selected seats. */
    val cancellationCharge: Double
        get() {
            // Reading this getter also stores the result in the holder, which recalculateFares
            // later adds. The result is the per-seat amount times all seats, with at least one: 40
            // with three seats stores 120.
            val perSeat = data.freeCancellation?.amount ?: 0
            val seats = onwardSelectedArray.size + returnSelectedArray.size
            data.freeCancellationCharge = perSeat.toDouble() * (if (seats > 0) seats else 1)
            return data.freeCancellationCharge
        }

    /**
     * Reading this while the switch is on also refreshes the stored charge, through
     * cancellationCharge.
     */
    val freeCancellationAmount: Double
        get() = if (data.isFreeCancellationSwitch) cancellationCharge else 0.0

    /**
     * Setting this overrides the computed charge until the next read of cancellationCharge.
     */
    var freeCancellationFare: Double
        get() = data.freeCancellationCharge
        set(value) {
            data.freeCancellationCharge = value
        }

    /**
     * isFreeCancellation, isFreeCancellationSwitch and freeCancellationSwitch are three names for
     * the holder's one switch.
     */
    var isFreeCancellation: Boolean
        @JvmName("isFreeCancellationValue") get() = data.isFreeCancellationSwitch
        @JvmName("isFreeCancellationAssign") set(value) {
            data.isFreeCancellationSwitch = value
        }

    fun isFreeCancellation(): Boolean = data.isFreeCancellationSwitch

    var isFreeCancellationSwitch: Boolean
        @JvmName("isFreeCancellationSwitchValue") get() = data.isFreeCancellationSwitch
        @JvmName("isFreeCancellationSwitchAssign") set(value) {
            data.isFreeCancellationSwitch = value
        }

    var freeCancellationSwitch: Boolean
        get() = data.isFreeCancellationSwitch
        set(value) {
            data.isFreeCancellationSwitch = value
        }

    /**
     * Only the free-cancellation switch counts here; the assured and prime switches are not
     * checked.
     */
    fun isAddonSelected(): Boolean = data.isFreeCancellationSwitch

    var isAssuredCancellationSwitch: Boolean
        get() = data.isAssuredCancellationSwitch
        set(value) {
            data.isAssuredCancellationSwitch = value
        }

    fun isAssuredChargesChecked(): Boolean = data.isAssuredCancellationSwitch

    fun setAssuredChargesSelected(selected: Boolean) {
        data.isAssuredCancellationSwitch = selected
    }

    /** Reads the assured-trip partner details; the result goes to the assured LiveData. */
    fun fetchAssuredDetails() {
        // Posted before the call starts, from whatever thread calls this.
        isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on IO. Success and failure arrive through two handler objects, each holding
            // this view model.
            ABAssuredDetailsInteractor().fetchAssuredDetails(
                AssuredDetailsSuccessHandler(this@ABPassengerInfoFragmentViewModel),
                AssuredDetailsErrorHandler(this@ABPassengerInfoFragmentViewModel)
            )
        }
    }

    // ------------------------------------------------------------------ coupon and offers

    var isCouponApplied: Boolean
        @JvmName("isCouponAppliedValue") get() = data.isCouponApplied
        @JvmName("isCouponAppliedAssign") set(value) {
            data.isCouponApplied = value
        }

    /**
     * Posts the search data's coupon discount, or "0" when absent, whether the coupon is being
     * applied or removed.
     */
    fun setCouponApplied(applied: Boolean) {
        data.isCouponApplied = applied
        discountLiveData.postValue(onwardSearchData?.couponDiscount ?: "0")
    }

    /**
     * A code recorded by trackCouponEvent takes precedence over the one in the search data.
     * submitRequest sends the code only while a coupon is applied.
     */
    val couponCode2: String?
        get() = data.couponCode ?: onwardSearchData?.couponCode

    var couponCodeSource: String?
        get() = data.couponCodeSource
        set(value) {
            data.couponCodeSource = value
        }

    fun getCouponSource(): String? = data.couponCodeSource

    var blockOffers: ArrayList<ABDiscountTagModel>?
        @JvmName("blockOffersValue") get() = data.blockOffers
        @JvmName("blockOffersAssign") set(value) {
            data.blockOffers = value
        }

    fun setBlockOffers(offers: ArrayList<ABDiscountTagModel>?) {
        data.blockOffers = offers
    }

    /**
     * Coupon outcome event: the code, the server message, the payment gateways the coupon is
     * limited to, the status and how many offers the page showed.
     */
    fun trackCouponEvent(event: String, code: String?, message: String?, gateways: List<String>?, status: String?, offers: List<*>?) {
        // Message, gateways and status are left out when null or empty, and the code only when
        // null. The offer count is left out when the list is null, while an empty list reports 0.
        val params = HashMap<String, String>()
        if (code != null) params["coupon_code"] = code
        if (!message.isNullOrEmpty()) params["message"] = message
        if (!gateways.isNullOrEmpty()) params["gateways"] = gateways.joinToString(",")
        if (!status.isNullOrEmpty()) params["status"] = status
        if (offers != null) params["offers_count"] = offers.size.toString()
        // Besides logging, a non-null code is remembered and from then on feeds couponCode2.
        if (code != null) data.couponCode = code
        appManager.trackEvent(event, params)
    }

    fun logCouponEvent(event: String, code: String?, message: String?, gateways: List<String>?, status: String?, offers: List<*>?) {
        trackCouponEvent(event, code, message, gateways, status, offers)
    }

    /** The request the coupon check and the discount deal are asked with. */
    fun buildRequest(couponCode: String?): ABRequest {
        // The seat numbers are the onward seat names joined by commas, and the seat count is the
        // number of onward entries. Mobile and email are whatever was last validated into the
        // holder.
        val request = ABRequest()
        val search = onwardSearchData
        request.setCouponCode(couponCode)
        request.setSourceid(search?.sourceId)
        request.setDestinationid(search?.destinationId)
        request.setJdate(search?.jDate)
        // With no bundle, the service key comes from the empty placeholder service.
        request.setServiceId(onwardServiceDetails.serviceKey)
        request.setSeatNos(extractSeatNumbers(onwardSelectedArray).joinToString(","))
        request.setNoOfSeats(onwardSelectedArray.size.toString())
        request.setMobile(data.mobileNo)
        request.setEmail(data.emailId)
        request.setKey(appManager.user?.key)
        return request
    }

    /** Asks for the passenger-screen offers of this service. */
    fun submitServiceRequest() {
        // The cross-sell flags go in as the strings stored by the two setters below, and are null
        // when never set.
        val request = ABServiceRequest()
        request.setSourceID(onwardSearchData?.sourceId)
        request.setDestinationid(onwardSearchData?.destinationId)
        request.setServiceKey(onwardServiceDetails.serviceKey)
        request.setIsFromAlternateRouteCrossSell(data.isFromAlternateRouteCrossSell)
        request.setIsFromAlternateDateCrossSell(data.isFromAlternateDateCrossSell)
        viewModelScope.launch(Dispatchers.IO) {
            // The launch's own scope is handed to the offers call together with the request.
            CallPassengerOffersApiCoroutine(this, request, this@ABPassengerInfoFragmentViewModel).run()
        }
    }

    /** Offers from the server (or, with null, the stored ones) become passenger offers. */
    fun setPassengerOffers(offers: ArrayList<ABNotification>?) {
        viewModelScope.launch(Dispatchers.IO) {
            AddOffersToListCoroutine(offers, this@ABPassengerInfoFragmentViewModel).run()
        }
    }

    fun setFromAlternateRouteCrossSell(value: String?) {
        data.isFromAlternateRouteCrossSell = value
    }

    fun setFromAlternateDateCrossSell(value: String?) {
        data.isFromAlternateDateCrossSell = value
    }

    /**
     * The reschedule flag, old journey date and old passenger count are stored in the holder for
     * its readers.
     */
    fun setRescheduleDetails(isReschedule: Boolean, oldDoj: String?, oldPaxCount: String?) {
        data.isRescheduleBooking = isReschedule
        data.rsOldDoj = oldDoj
        data.rsOldPaxCount = oldPaxCount
    }

    // ------------------------------------------------------------------ contact, WhatsApp, prime

    fun setMobileNo(mobile: String) {
        // Only a change from an earlier non-empty number counts, so the first number set never
        // raises the changed flag. Both posts work from any thread.
        if (data.mobileNo.isNotEmpty() && data.mobileNo != mobile) {
            data.isContactNumberChanged = true
            contactChangedLiveData.postValue(true)
        }
        data.mobileNo = mobile
        mobileNoLiveData.postValue(mobile)
    }

    fun setEmailDisplay(valid: Boolean, email: String) {
        // An invalid email sets the validated flag to false but keeps the last valid address in
        // the holder.
        emailValidated.value = valid
        if (valid) data.emailId = email
    }

    fun setMobileDisplay(valid: Boolean, mobile: String) {
        // An invalid number only lowers the flag. A valid one goes through setMobileNo and can
        // raise the contact-changed flag.
        mobileValidated.value = valid
        if (valid) setMobileNo(mobile)
    }

    var isContactNumberChanged: Boolean
        get() = data.isContactNumberChanged
        set(value) {
            data.isContactNumberChanged = value
        }

    private var contactSubmitted = false

    fun setContactSubmitted(submitted: Boolean) {
        contactSubmitted = submitted
    }

    var isEnabledWhatsApp: Boolean
        get() = data.isEnabledWhatsApp
        set(value) {
            data.isEnabledWhatsApp = value
        }

    val whatsAppServiceKey: String?
        get() = data.serviceKeyForWhatsAppRetargeting

    fun setWhatsAppServiceKey(key: String?) {
        data.serviceKeyForWhatsAppRetargeting = key
    }

    /** The service key goes with the booking only when the user opted in to WhatsApp updates. */
    val isServiceKeyRequired: Boolean
        get() = data.isEnabledWhatsApp && !data.serviceKeyForWhatsAppRetargeting.isNullOrEmpty()

    var isPrimeSwitch: Boolean
        get() = data.isPrimeSwitch
        set(value) {
            data.isPrimeSwitch = value
        }

    private var primeAdded = false

    fun isPrimeAdded(): Boolean = primeAdded

    fun setPrimeAdded(added: Boolean) {
        primeAdded = added
    }

    /** Reads how the signed-in prime member has used the membership. */
    fun trackPrimeUsage() {
        // The request carries the signed-in user's key (null without a user) and the current
        // contact number.
        val request = ABBaseModel()
        request.setKey(appManager.user?.key)
        request.setMobileNum(data.mobileNo)
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO, block = PrimeUsageInfoCoroutine(request, this))
    }

    var isFastFilmSelected: Boolean
        get() = data.isFastFilmSelected
        set(value) {
            data.isFastFilmSelected = value
        }

    fun setFastFilmzOpened(opened: Boolean) {
        data.fastFilmViewed = opened
    }

    var fastFilmViewed: Boolean
        get() = data.fastFilmViewed
        set(value) {
            data.fastFilmViewed = value
        }

    var isFirstPurchase: Boolean
        get() = data.isFirstPurchase
        set(value) {
            data.isFirstPurchase = value
        }

    var isDialogVisible: Boolean = false

    /** A billing address was given: the screen no longer asks for one before booking. */
    fun setBillingAddressAdded(added: Boolean) {
        flagLiveData.value = added
    }

    // ------------------------------------------------------------------ payment eligibility

    var paymentCardResponse: ABPaymentCardResponse?
        @JvmName("paymentCardResponseValue") get() = data.abPaymentCardResponse
        @JvmName("paymentCardResponseAssign") set(value) {
            data.abPaymentCardResponse = value
        }

    fun setPaymentCardResponse(response: ABPaymentCardResponse?) {
        data.abPaymentCardResponse = response
    }

    private var selectedPaymentOption: String? = null

    fun getSelectedPaymentOption(): String? = selectedPaymentOption

    /** Reads the payment options offered for this booking. */
    fun fetchPaymentCards(requestJson: String) {
        // The caller builds the JSON request text, and the call object runs as the coroutine block
        // on IO.
        viewModelScope.launch(Dispatchers.IO, block = GetPaymentCardInfoCall(requestJson, this))
    }

    /** Stores the payment options of a fresh response (PaymentSaveCoroutine). */
    fun launchPaymentJob(response: ABPaymentCardResponse) {
        viewModelScope.launch(Dispatchers.IO, block = PaymentSaveCoroutine(response, this))
    }

    /** Stores one group of payment options under its type name. */
    fun applyPaymentCards(cards: List<ABPaymentCardType>?, typeName: String) {
        // A null group is ignored. Each card without a type name takes typeName, and a failed save
        // is logged without stopping the rest.
        if (cards == null) return
        for (card in cards) {
            if (card.payTypeName == null) card.payTypeName = typeName
            try {
                card.save()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only for a non-null, non-empty list.
     */
    fun hasCardTypes(cards: ArrayList<ABPaymentCardType>?): Boolean = cards != null && cards.size > 0

    fun setFirstTimeUpiAppsCheck(value: Boolean) {
        data.isFirstTimeToCallUpiAppsAvailability = value
    }

    fun isCredAvailabletoPay(): Boolean = data.isCredAvailabletoPay

    fun setCredAvailabletoPay(available: Boolean) {
        data.isCredAvailabletoPay = available
    }

    fun isCredEligibleToCall(): Boolean = data.isCredEligibleToCall

    /**
     * Kept in the holder for refreshPassengers, which sends it in the eligibility payload.
     */
    fun setClientAuthToken(token: String?) {
        data.clientAuthTokenForCred = token
    }

    var credEligibleToPayMain: Boolean
        @JvmName("credEligibleToPayMainValue") get() = data.credEligibleToPayMain
        @JvmName("credEligibleToPayMainAssign") set(value) {
            data.credEligibleToPayMain = value
        }

    fun isCredEligibleToPayMain(): Boolean = data.credEligibleToPayMain

    fun getCredEligibleToPayMain(): Boolean = data.credEligibleToPayMain

    var credInProgress: Boolean = false

    /**
     * The eligibility flags below each have a property and plain functions that read and write the
     * same holder field.
     */
    var olaPostEligible: Boolean
        @JvmName("olaPostEligibleValue") get() = data.olaPostEligible
        @JvmName("olaPostEligibleAssign") set(value) {
            data.olaPostEligible = value
        }

    fun isOlaPostEligible(): Boolean = data.olaPostEligible

    fun getOlaPostEligible(): Boolean = data.olaPostEligible

    fun setOlaPostEligible(eligible: Boolean) {
        data.olaPostEligible = eligible
    }

    var lazyPayEligible: Boolean
        @JvmName("lazyPayEligibleValue") get() = data.lazyPayEligible
        @JvmName("lazyPayEligibleAssign") set(value) {
            data.lazyPayEligible = value
        }

    fun isLazyPayEligible(): Boolean = data.lazyPayEligible

    fun setLazyPayEligible(eligible: Boolean) {
        data.lazyPayEligible = eligible
    }

    var isLazyOrOlaDone: Boolean
        @JvmName("isLazyOrOlaDoneValue") get() = data.isLazyOrOlaDone
        @JvmName("isLazyOrOlaDoneAssign") set(value) {
            data.isLazyOrOlaDone = value
        }

    fun setLazyOrOlaDone(done: Boolean) {
        data.isLazyOrOlaDone = done
    }

    var isCredCallDone: Boolean
        @JvmName("isCredCallDoneValue") get() = data.isCredCallDone
        @JvmName("isCredCallDoneAssign") set(value) {
            data.isCredCallDone = value
        }

    fun setCredCallDone(done: Boolean) {
        data.isCredCallDone = done
        // Unlike the property setter above, this also posts the flag, so only this path notifies
        // observers.
        credCallLiveData.postValue(done)
    }

    var isDiscountDealCallDone: Boolean
        @JvmName("isDiscountDealCallDoneValue") get() = data.isDiscountDealCallDone
        @JvmName("isDiscountDealCallDoneAssign") set(value) {
            data.isDiscountDealCallDone = value
        }

    fun setDiscountDealCallDone(done: Boolean) {
        data.isDiscountDealCallDone = done
    }

    var isTXnUpiDone: Boolean
        get() = data.isTXnUpiDone
        set(value) {
            data.isTXnUpiDone = value
        }

    fun setOperatorDiscount(discount: String?) {
        data.operatorDiscount = discount ?: "0"
    }

    fun setReturnOperatorDiscount(discount: String?) {
        data.returnOperatorDiscount = discount ?: "0"
    }

    val credHandler: Handler?
        get() = data.credHandler

    fun setHyperServices(services: HyperServices) {
        data.hyperCredInstance = services
        // The main-thread Handler is created only once and kept when the SDK instance is replaced.
        if (data.credHandler == null) data.credHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Answer of the payment SDK: an "isEligible" event with status true makes CRED a payment
     * option of this booking.
     */
    fun handleDortarixJson(json: JSONObject) {
        try {
            // A message without a payload, or with another action, leaves the eligibility flag
            // unchanged but still marks the call done.
            val payload = json.optJSONObject("payload")
            if (payload != null && payload.optString("action") == "eligibility") {
                // A missing eligibility object or isEligible field counts as not eligible.
                val eligible = payload.optJSONObject("eligibility")?.optBoolean("isEligible", false) ?: false
                data.credEligibleToPayMain = eligible
            }
            data.isCredCallDone = true
            // credCallLiveData gets true here whatever the eligibility, whereas
            // updateStateInternal posts the eligibility itself.
            credCallLiveData.postValue(true)
        } catch (e: Exception) {
            e.printStackTrace()
            // On an exception the call is marked done as not eligible, and no message is posted.
            updateStateInternal(false, "")
        }
    }

    /** Starts the checks of the pay-later wallets, the discount deal and CRED. */
    fun callEligibilityApis(mobile: String, amount: Float, olaCards: ArrayList<ABPaymentCardType>?, lazyCards: ArrayList<ABPaymentCardType>?) {
        // Four independent IO launches follow, so their results can arrive in any order.
        viewModelScope.launch(Dispatchers.IO, block = SimplPayEligibilityCoroutine(mobile, amount, this))
        val wallets = ABBaseModel()
        wallets.setMobileNum(mobile)
        wallets.setAmount(amount.toString())
        wallets.setKey(appManager.user?.key)
        viewModelScope.launch(Dispatchers.IO) {
            GetEligibleForQuickPaymentInteractor().fetchQuickPaymentEligibility(
                wallets,
                QuickWalletEligibilityHandler(this@ABPassengerInfoFragmentViewModel, olaCards, lazyCards),
                QuickWalletErrorHandler(this@ABPassengerInfoFragmentViewModel)
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The discount deal is requested with the search data's coupon code, not with a code
            // recorded by trackCouponEvent.
            CallDiscountDealApiCoroutine(buildRequest(onwardSearchData?.couponCode), this@ABPassengerInfoFragmentViewModel).run()
        }
        val customer = ABCustomerInfoRequest()
        customer.setMobile(mobile)
        customer.setKey(appManager.user?.key)
        viewModelScope.launch(Dispatchers.IO) {
            CallGetCustomerDataForCredApiCoroutine(customer, this@ABPassengerInfoFragmentViewModel).run()
        }
    }

    /** Asks which TWID points payment methods the amount can use. */
    fun startTwidPayment(amount: Number, mobile: String?) {
        val request = ABTwidPaymentRequest()
        request.setTotalFare(amount.toString())
        // Only the amount, as text, goes into the request.
        viewModelScope.launch(Dispatchers.IO, block = CreateTwidPointCall(request, this))
    }

    /**
     * The contact number decides the pay-later eligibility: the wallets and Simpl checks run for
     * it and the amount, and the CRED / quick-wallet checks may start again.
     */
    fun submitMobileNumber(mobile: String?, amount: Number) {
        // A null or empty number does nothing at all.
        if (mobile.isNullOrEmpty()) return
        setMobileNo(mobile)
        viewModelScope.launch(Dispatchers.IO, block = SimplPayEligibilityCoroutine(mobile, amount.toFloat(), this))
        // Marks the eligibility call as allowed and notifies observers through
        // eligibleToCallLiveData.
        data.isCredEligibleToCall = true
        eligibleToCallLiveData.postValue(true)
    }

    private fun updateStateInternal(eligible: Boolean, message: String) {
        // Always marks the call done and posts the eligibility. An empty message is not posted.
        data.isCredCallDone = true
        data.credEligibleToPayMain = eligible
        credCallLiveData.postValue(eligible)
        if (message.isNotEmpty()) infoMessageLiveData.postValue(message)
    }

    // ------------------------------------------------------------------ validation and booking

    private var errorVisible = false

    fun setErrorVisible(visible: Boolean) {
        errorVisible = visible
    }

    /** Every passenger row needs a name, an age and a gender. */
    fun isPassengerFormValid(): Boolean {
        val passengers = data.passengerDetailArrayList
        // No rows means invalid. The validated flag is set to true on success but never back to
        // false here, and its setValue needs the main thread.
        if (passengers.isEmpty()) return false
        for (p in passengers) {
            if (TextUtils.isEmpty(p.fullname) || TextUtils.isEmpty(p.age) || TextUtils.isEmpty(p.gender)) return false
        }
        passengersValidated.value = true
        return true
    }

    /**
     * Builds the seat-block request of this booking; the screen then asks for the payment mode
     * (initiatePayment).
     */
    fun submitRequest(isNewBooking: Boolean) {
        // A failed check posts both a false validation result and an error carrying the generic
        // message, and no request is kept.
        if (!isPassengerFormValid()) {
            validationResultLiveData.postValue(false)
            paymentRequestLiveData.postValue(ApiResult.Error(appContext.getString(com.app.abhibus.R.string.something_went_wrong)))
            return
        }
        val search = onwardSearchData
        val request = ABPaymentRequest()
        request.setEmailID(data.emailId)
        request.setMobileNo(data.mobileNo)
        // The coupon code goes out only while a coupon is applied.
        request.setCouponCode(if (data.isCouponApplied) couponCode2 else null)
        request.setJdate(search?.jDate)
        request.setSource_ID(search?.sourceId)
        request.setDestination_ID(search?.destinationId)
        request.setServiceId(onwardServiceDetails.serviceKey)
        val seats = extractSeatNumbers(onwardSelectedArray)
        request.setSelectedSeats(seats.joinToString(","))
        request.setBoardingPointId(search?.boardingMapId)
        request.setDroppingPointId(search?.droppingMapId)
        request.setSeatLayoutUniqueId(onwardSeatListResponse?.seatLayoutUniqueId)
        request.setConcessionId(data.searchBundle?.onwardConcessionDetails?.concessionId) // the one picked on the seat screen
        request.setConcessionCardNumber(data.searchBundle?.onwardConcessionDetails?.catcardno)
        val passengers = ArrayList<PassengerRequestModel>()
        for ((i, p) in data.passengerDetailArrayList.withIndex()) {
            val passenger = PassengerRequestModel()
            passenger.setAdultName(p.fullname)
            passenger.setAdultAge(p.age)
            passenger.setGender(p.gender)
            // Seats are matched to rows by index, so a row beyond the seat list gets a null seat.
            passenger.setSeat(seats.getOrNull(i))
            passenger.setConcessionId(p.concessionId) // a passenger's own, picked on this screen
            passenger.setConcessionIdProof(p.concessionIdProof)
            p.idProofTTD?.let { passenger.setIdProof(it.idProofNo); passenger.setIdProofTypeName(it.categoryValue) } // a darshan slot's ID proof
            passengers.add(passenger)
        }
        request.setPassengers(passengers)
        request.setNoOfPassengers(data.passengerDetailArrayList.size.toString())
        request.setOperator_discount(data.operatorDiscount)
        request.setInsuranceCheck(if (data.insuranceType.isNotEmpty()) "1" else "0")
        request.setInsuranceType(data.insuranceType)
        request.setFastFilmzCheck(if (data.isFastFilmSelected) "1" else "0")
        // Each add-on switch goes out as "1" or "0".
        request.setPrecancelcheck(if (data.isFreeCancellationSwitch) "1" else "0")
        request.setAssuredCheck(if (data.isAssuredCancellationSwitch) "1" else "0")
        request.setAbhiprimecheck(if (data.isPrimeSwitch) "1" else "0")
        request.setIsEnabledWhatsApp(if (data.isEnabledWhatsApp) "1" else "0")
        request.setKey(appManager.user?.key)
        request.setBillingAddress(data.searchBundle?.userBillingAddressDetails)
        addSeatOptions(request)
        // Kept for initiatePayment, reloadPayment and startAddMoney, which do nothing until this
        // has run once.
        pendingPaymentRequest = request
        validationResultLiveData.postValue(true)
        paymentRequest2LiveData.postValue(request)
        // Three posts announce the same outcome to different observers: the flag, the bare request
        // and the wrapped result.
        paymentRequestLiveData.postValue(ApiResult.Success(request))
    }

    private var pendingPaymentRequest: ABPaymentRequest? = null

    /** The seat screen's options: the single-lady flag, and the darshan slot picked (with its date) when its ID proofs are asked. */
    private fun addSeatOptions(request: ABPaymentRequest) {
        val bundle = data.searchBundle ?: return
        // The single-lady flag is copied even when no darshan slot applies.
        request.setIsSingleLady(bundle.onwardIsSingleLady)
        val slot = bundle.ttdDharshanSlotInfo?.ttdAccommodationList?.getOrNull(bundle.selectedSlotPosition)
        // With the darshan flag off, or the slot position out of range, the request gets no
        // darshan fields.
        if (!bundle.isTTDEnabled || slot == null) return
        request.setDarshanDate(bundle.ttdSlotDetailData?.ttdBookingInfo?.darshanDate)
        // A fresh slot object gets only the id, service id, duration and slot name, the name going
        // in as the accommodation name.
        request.setTtdDharshanSlotInfo(ABTTDDharshanSlotInfo().apply { id = slot.id; serviceId = slot.serviceId; duration = slot.duration; accomodationName = slot.ttdSlotName })
    }

    /** Blocks the seats with the chosen payment mode (SeatBlockCoroutine). */
    fun initiatePayment(paymentMode: String?, paymentType: String?, paymentOption: String?, paymentSubOption: String?, reschedule: RescheduleBookingPaymentModel?) {
        // Returns silently without a prior submitRequest. The same request object is changed in
        // place, so the last call's mode and source stay on it for retries.
        val request = pendingPaymentRequest ?: return
        selectedPaymentOption = paymentOption
        // Cleared here because startAddMoney may have set the flag on this shared request.
        request.setIs_add_money(false)
        request.setPayment_mode(paymentMode)
        request.setSelectedPaymentType(paymentType)
        request.setPg_source(paymentSubOption)
        if (reschedule != null) request.setResecheduleInfo(reschedule)
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO, block = SeatBlockCoroutine(request, this))
    }

    /** A payment retried from the screen starts from the last request with a new source. */
    fun reloadPayment(source: String) {
        // Keeps the payment mode and type from initiatePayment and only swaps the source. Unlike
        // initiatePayment, it posts no loading state.
        val request = pendingPaymentRequest ?: return
        request.setIs_add_money(false)
        request.setPg_source(source)
        viewModelScope.launch(Dispatchers.IO, block = SeatBlockCoroutine(request, this))
    }

    /** Adding money to the wallet goes through the same seat block with the add-money flag. */
    fun startAddMoney(source: String) {
        val request = pendingPaymentRequest ?: return
        // The flag stays set on the kept request until initiatePayment or reloadPayment clears it.
        request.setIs_add_money(true)
        request.setPg_source(source)
        viewModelScope.launch(Dispatchers.IO, block = SeatBlockCoroutine(request, this))
    }

    fun setProgressVisible(visible: Boolean) {
        progressLiveData.postValue(visible)
    }

    /** Posts a fresh copy of the search data so that the seat summary redraws. */
    fun refreshSeatSelection() {
        // Re-posts the same list instance, so observers get a change notification even though the
        // rows are unchanged.
        passengerDetailsLiveData.postValue(data.passengerDetailArrayList)
    }

    fun refreshFareDetails() {
        // Reruns the fare calculation with the add-on totals from the last call.
        recalculateFares(insuranceTotal, passengerTotal, primeTotal)
    }

    fun refreshAfterSync() {
        // The saved-passenger sync runs in the background, so the fare refresh doesn't wait for
        // it.
        syncSavedPassengers()
        refreshFareDetails()
    }

    // ------------------------------------------------------------------ events

    fun trackEvent(event: String, value: String?) {
        val params = HashMap<String, String>()
        // Source and destination names are added when present, and an empty value is left out.
        onwardSearchData?.sourceName?.let { params["source"] = it }
        onwardSearchData?.destinationName?.let { params["destination"] = it }
        if (!value.isNullOrEmpty()) params["value"] = value
        appManager.trackEvent(event, params)
    }

    fun logEvent(event: String, value: String?) {
        trackEvent(event, value)
    }

    fun trackContinueClick(isValid: Boolean) {
        trackEvent("passenger_continue_click", if (isValid) "valid" else "invalid")
    }

    fun trackContinueToPayment() {
        // Reports grandTotal as last written by recalculateFares or calculateTotals.
        trackEvent("continue_to_payment", grandTotal.toString())
    }

    fun trackFacebookContentView(content: CharSequence?) {
        val bundle = android.os.Bundle()
        bundle.putString("content", content?.toString() ?: "")
        appManager.logFacebookEvent("fb_mobile_content_view", bundle)
    }

    fun logSeatBlockFailure(event: String, messages: ArrayList<String?>) {
        val params = HashMap<String, String>()
        // Only the first message is sent, and only when it is not null.
        if (messages.isNotEmpty() && messages[0] != null) params["message"] = messages[0]!!
        appManager.trackEvent(event, params)
    }

    companion object {
        /**
         * Lets code outside the class post offers to the private LiveData.
         */
        @JvmStatic
        fun getPassengerOffersLiveData(model: ABPassengerInfoFragmentViewModel): MutableLiveData<ArrayList<ABPassengerOffers>> =
            model.passengerOffersLiveData

        @JvmStatic
        fun getBooleanResultLiveData(model: ABPassengerInfoFragmentViewModel): MutableLiveData<ApiResult<Boolean>> {
            // Asking for this LiveData also marks the discount-deal call as done.
            model.data.isDiscountDealCallDone = true
            return model.booleanResultLiveData
        }

        /** CRED may be offered: the payment SDK is asked with the client token. */
        @JvmStatic
        fun refreshPassengers(model: ABPassengerInfoFragmentViewModel) {
            // The request id is the current time in milliseconds, and the amount is grandTotal at
            // this moment, so a stale total goes out unless the fares were recalculated first.
            val json = JSONObject()
            json.put("requestId", System.currentTimeMillis().toString())
            json.put("service", "in.dortarix.payments")
            val payload = JSONObject()
            payload.put("action", "eligibility")
            payload.put("clientAuthToken", model.data.clientAuthTokenForCred)
            payload.put("amount", model.grandTotal.toString())
            json.put("payload", payload)
            model.dortarixJsonLiveData.postValue(json)
        }

        @JvmStatic
        fun updateState(model: ABPassengerInfoFragmentViewModel, eligible: Boolean, message: String) {
            // Lets code outside the class record an eligibility result through the private
            // updateStateInternal.
            model.updateStateInternal(eligible, message)
        }
    }
}
