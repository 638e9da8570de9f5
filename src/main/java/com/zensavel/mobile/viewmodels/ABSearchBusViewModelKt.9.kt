/*
 * Backs a bus search results screen. A chosen date goes into the current request through
 * applyJourneyDate, which then refreshes or reruns the search. The service list response arrives
 * in onServiceListResponse, which fills the LiveData streams the screen observes: loading, errors,
 * overlay, banners, filters, bus types and result count. It also copies journey data into the
 * shared searchBundle. openPassengerInfo builds the next-screen intent from the same bundle and
 * the reschedule values. Several LiveData fields are lateinit, so they must be assigned before
 * onServiceListResponse posts to them, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.prepareFilterModels
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as its own InitiateAppCallback: when a search fails with code 300, onServiceListResponse
 * passes this instance to initiateApp.
 */
class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application),
    LifecycleOwner, ABApiClient.InitiateAppCallback {

    /**
     * Holds the passenger-info intent built by openPassengerInfo. The intent is posted here, not
     * started, so an observer has to launch it.
     */
    private var intentLiveData: MutableLiveData<Intent> = MutableLiveData()

    /**
     * These values can only be changed inside the class. openPassengerInfo sends each one as an
     * extra, and for several the extra key differs from the property name, so check that mapping
     * before renaming either side.
     */
    var fromResumeBooking = false
        private set
    var fromPriceInsight = false
        private set
    var rescheduleTicketNo: String? = null
        private set
    var destinationCity: String? = null
        private set
    var isRescheduleBooking: Boolean = false
        private set
    var journeyDate: String? = null
        private set
    var onwardDate: String? = null
        private set
    var selectedSource: String? = null
        private set
    var filterTag: String? = null
        private set
    var dateText: String? = null
        private set

    /**
     * Every branch of onServiceListResponse posts false here, on success and on failure alike.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val networkErrorVisible: MutableLiveData<Boolean> = MutableLiveData()
    lateinit var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>>

    lateinit var resultCountLiveData: MutableLiveData<String>
    private lateinit var bannerLive: MutableLiveData<List<FilterBannerModel>>

    lateinit var overlayLiveData: MutableLiveData<ABInfoOverlayResponse>

    private lateinit var serviceListLiveData: MutableLiveData<ABServiceListResponse>
    private lateinit var errorLive: MutableLiveData<String>

    /**
     * Read after a successful response: a non-empty key goes to handlePendingSearchKey once all
     * result LiveData has been posted.
     */
    private var pendingSearchKey: String? = null
    private var lastSearchKey: String? = null

    /**
     * applyJourneyDate writes the selected date into this request, as rdate or jDate, before
     * searching again.
     */
    private var searchData: ABSearchData? = null // to store current req
    private var serviceListResponse: ABServiceListResponse? = null
    /**
     * openPassengerInfo copies this into utils.selectedReturnDate, even when it is null.
     */
    var rdate: String? = null
        private set
    /**
     * Set to true only when the server flag is "1" and stored recent filters exist. Any other flag
     * value resets it to false. Flag "1" with no stored filters leaves it unchanged.
     */
    private var isRecentFilterApplied = false

    private val isLoadingLiveData = MutableLiveData<Boolean>()

    private val filterModelsLiveData = MutableLiveData<ArrayList<FilterModel>>()
    private lateinit var selectedServiceLiveData: MutableLiveData<ABServiceDetails>
    private lateinit var assuredAvailable: MutableLiveData<Boolean>

    /**
     * Filled only on failed or null responses, with a resource string as fallback when the server
     * sends no message.
     */
    var errorMessage: String = ""
        private set
    var errorReason: String = ""
        private set

    lateinit var recommendedLiveData: MutableLiveData<kotlin.Pair<String, ABSearchData?>>
    lateinit var assuredDetailsLiveData: MutableLiveData<ABAssuredDetailsResponse?>

    /**
     * Does nothing unless the launching intent carries a "searchInfo" bundle. When a return date
     * is selected, it first resets every return-leg field of searchBundle listed below and
     * replaces the selected return date with rdate.
     */
    fun openPassengerInfo() {
        val bundle = intent.getBundleExtra("searchInfo")

        if (utils.selectedReturnDate != null && utils.selectedReturnDate.isNotEmpty()) {
            updateSearchBundle()
            if (searchBundle != null) {
                searchBundle?.returnJourneyAbSearchData = null
                searchBundle?.returnConcessionDetails = null
                searchBundle?.returnAbServiceDetails = null
                searchBundle?.returnAbSeatListResponse = null
                searchBundle?.returnBaseFare = null
                searchBundle?.returnCompleteRTCServiceTax = null
                searchBundle?.returnIsSingleLady = null
                searchBundle?.returnReservationCharge = null
                searchBundle?.returnSelectedArray = null
                searchBundle?.returnCompleteServiceCharges = null
                searchBundle?.returnSeniorCitizenAge = null
                searchBundle?.returnSeniorCitizenAgeProof = null
                searchBundle?.returnServiceNumber = null
                searchBundle?.returnServiceTax = null
                searchBundle?.returnTollfee = null
                searchBundle?.returnTotalAmount = null
            }
            if (utils.selectedReturnDate != null) {
                utils.selectedReturnDate = rdate
            }
        }

        bundle?.let {
            // Marks the selection as onward before the bundle is forwarded; onServiceListResponse
            // and applyJourneyDate branch on this value.
            utils.sourceOfSelection = application.resources.getString(R.string.from_onward_journy)
            updateReScheduledData()

            Intent(application, ABPassengerInfoFragment::class.java).also { intent ->
                intent.putExtra("searchInfo", bundle)
                intent.putExtra("fromResumeBooking", fromResumeBooking)
                intent.putExtra("fromPriceInsight", fromPriceInsight)
                intent.putExtra("reScheduleTicketNo", rescheduleTicketNo)
                intent.putExtra("reScheduleTicketAmount", destinationCity)
                intent.putExtra("isRescheduleBooking", isRescheduleBooking)
                intent.putExtra("reScheduleOrderId", journeyDate)
                intent.putExtra("reScheduleEnableAbhiCash", onwardDate)
                intent.putExtra("rescheduleToken", selectedSource)
                intent.putExtra("rsOldDoj", filterTag)
                intent.putExtra("rsOldPaxCount", dateText)

                // postValue hands the intent to the main thread; if several posts happen before
                // dispatch, observers see only the last one.
                intentLiveData.postValue(intent)
            }
        }
    }

    /**
     * Resets minSeatCount to null and hides the network error. The date goes to rdate when the
     * current selection is the return journey, otherwise to jDate. If the launching intent has
     * "serviceData", only a non-null date refreshes the screen; otherwise a full search runs with
     * searchData, even if it is null.
     */
    fun applyJourneyDate(date: String?) {
        minSeatCount = null
        networkErrorVisible.postValue(false)
        if (!utils.sourceOfSelection.isNullOrEmpty() &&
            utils.sourceOfSelection.equalsIgnoreCase(application.getString(R.string.from_return_journy))
        ) {
            searchData?.rdate = date
        } else {
            searchData?.jDate = date
        }
        setDateSelected(true)
        if (intent.getSerializableExtra("serviceData") != null) {
            if (date != null) refreshScreenData(date)
        } else {
            searchScreenData(searchData)
        }

    }

    fun getSelectedServiceLiveData(): MutableLiveData<ABServiceDetails> {
        return selectedServiceLiveData
    }

    /**
     * Has three outcomes: a "Success" status fills all result streams and returns early; any other
     * status records the error and may reinitiate the app; a null response posts a no-services
     * message.
     */
    fun onServiceListResponse(response: ABServiceListResponse?) {
        if (response != null) {
            if (response.status != null && response.status.equalsIgnoreCase("Success")) {
                // Clear stored recent filters once they are older than the server-given number of days
                if (AppPreferences.getInstance().recentFilters != null &&
                    AppPreferences.getInstance().recentFilters.size > 0
                ) {
                    if (!AppPreferences.getInstance().recentFilterDate.isNullOrEmpty() &&
                        !response.recentFiltersDataRemove.isNullOrEmpty()
                    ) {
                        // Today's date uses the same yyyy-MM-dd pattern as the stored date. For
                        // example, with recentFiltersDataRemove "7", the list is emptied once
                        // seven or more days have passed. A non-numeric value makes toInt throw.
                        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                        val days = daysBetween(AppPreferences.getInstance().recentFilterDate, today)
                        if (days >= response.recentFiltersDataRemove.toInt()) {
                            AppPreferences.getInstance().recentFilters = ArrayList()
                        }
                    }
                }
                if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable == "1") {
                    if (AppPreferences.getInstance().recentFilters != null &&
                        AppPreferences.getInstance().recentFilters.size > 0
                    ) {
                        isRecentFilterApplied = true
                    }
                } else {
                    isRecentFilterApplied = false
                }
                serviceResponseLiveData.postValue(response)
                // The raw response is posted and used for filters and counts, while the prepared
                // copy is stored and numbered. setSeaqNo gives each service its zero-based
                // position, so the third service gets 2.
                serviceListResponse = prepareServiceListResponse(response)
                serviceListResponse?.serviceDetailsList?.forEachIndexed { index, service ->
                    service.setSeaqNo(index)
                }
                processServiceList(serviceListResponse, lastSearchKey)

                // For a return search, a fresh ABSearchData is built with source and destination
                // swapped from the current request. An onward A to B search therefore yields
                // return data B to A, with both dates copied. topOperatorResponse goes to the
                // return or onward slot to match.
                if (utils.sourceOfSelection.equalsIgnoreCase(
                        application.resources.getString(R.string.from_return_journy)
                    )
                ) {
                    searchBundle?.returnJourneyAbSearchData = ABSearchData()
                    searchBundle?.let { bundle ->
                        bundle.returnJourneyAbSearchData = bundle.returnJourneyAbSearchData?.also { returnData ->
                            returnData.sourceId = searchData?.destinationId
                            returnData.destinationId = searchData?.sourceId
                            returnData.sourceName = searchData?.destinationName
                            returnData.destinationName = searchData?.sourceName
                            returnData.rdate = searchData?.rdate
                            returnData.jDate = searchData?.jDate
                            returnData.returnServiceNo = searchData?.returnServiceNo
                        }
                    }
                    searchBundle?.returnTopOperatorResponse = topOperatorResponse
                } else {
                    searchBundle?.onwardTopOperatorResponse = topOperatorResponse
                }

                // Only the first overlay message is posted; any others are ignored.
                if (serviceListResponse?.overlayMessages != null) {
                    val overlayMessages = serviceListResponse?.overlayMessages
                    if (overlayMessages!!.size > 0) {
                        serviceListResponse?.overlayMessages?.get(0)?.let { overlayLiveData.postValue(it) }
                    }
                }

                applyQuickFilters(response)
                filterModelsPairLiveData.postValue(prepareFilterModels(response))
                processServiceDetails(response.serviceDetailsList)
                updateFilterState()
                searchStatusLiveData.postValue("")
                bannerLive.postValue(response.fiterBanners)
                // A null service list is reported as "0".
                resultCountLiveData.postValue((response.serviceDetailsList?.size ?: 0).toString())
                // The bus types are set up only when serviceDetailsList is an ArrayList.
                (response.serviceDetailsList as? ArrayList<ABServiceDetails>)?.let { initializeBusTypesFilter(it) }
                loadingLiveData.postValue(false)
                postProcessResponse(response)
                onServiceListLoaded()
                // Handled last, so the pending key sees the list and filters that were just
                // posted.
                pendingSearchKey?.takeIf { it.isNotEmpty() }?.let { handlePendingSearchKey(it) }
                return
            }
            // Non-success path: the response itself goes to serviceListLiveData so observers can
            // inspect the failure.
            loadingLiveData.postValue(false)
            searchStatusLiveData.postValue("")
            serviceListLiveData.postValue(response)
            errorMessage = response.message
                ?: application.resources.getString(R.string.localytic_bus_issue)
            errorReason = response.reason
            logSearchFailure()
            sendSearchFailureEvent()
            // Failure code 300 triggers a fresh initiate call
            if (response.failureCode != null && response.failureCode == "300") {
                // The new initiate call carries the stored authenticate value, and the result
                // comes back through this instance's callback.
                val model = ABBaseModel()
                model.authenticate = AppPreferences.getInstance().authenticate
                ABApiClient.getInstance().initiateApp(model, this)
            }
        } else {
            // A null response differs from a failed one: the no-services title goes to errorLive,
            // and errorReason keeps its previous value.
            loadingLiveData.postValue(false)
            errorLive.postValue(application.resources.getString(R.string.no_services_found_title))
            errorMessage = application.resources.getString(R.string.localytic_bus_issue_response_null)
            logSearchFailure()
            sendSearchFailureEvent()
        }
    }

    /**
     * Shared journey state: onServiceListResponse fills the return data and top-operator slots,
     * and openPassengerInfo clears the return-leg fields.
     */
    var searchBundle: ABSearchBundle? = null

    /**
     * Starts at 0, but applyJourneyDate sets it to null on every date change.
     */
    private var minSeatCount: Int? = 0
    /**
     * Copied into searchBundle as the onward or return top operators after each successful
     * response.
     */
    private var topOperatorResponse: ABTopOperatorResponse? = null

    private var fare_range: Float = 0.0f

    private var busInfoList: ArrayList<BusInfoModel>? = null
}
