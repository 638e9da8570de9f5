/*
 * Handles the bus-search results screen's data: it decides whether a stored top-operator response
 * for the route can be reused or must be fetched, prepares each service-list response and posts
 * the results through LiveData fields for observers. A response passes through
 * handleServiceListResponse, which adds amenities and sequence numbers, stores it in
 * serviceListResponse before applyServiceResponse reads it, fills the onward or return part of
 * searchBundle, posts filters, banners, counts and overlays, and saves the search last.
 * searchData, currentUser, topOperatorResponse and searchBundle are shared by several methods, and
 * most of them read utils.getSourceOfSelection() to tell the onward leg from the return leg.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchViewDataModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.buildFilterModels
import com.zensavel.mobile.utils.getRandomAmenities
import com.app.abhibus.R
import com.orm.SugarRecord
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * An AndroidViewModel that is also a LifecycleOwner and an ABApiClient.InitiateAppCallback; it
 * keeps search state in private fields and exposes results to observers through MutableLiveData.
 */
class ABSearchBusViewModelKt(application: Application) : AndroidViewModel(application), LifecycleOwner,
    ABApiClient.InitiateAppCallback {

    // Uses the stored top-operator response for this route and user while it is recent enough,
    // otherwise fetches it again.
    private fun loadTopOperators() {
        // With no network, nothing is looked up or fetched; the progress is closed and an error
        // message is posted instead.
        if (utils.isNetworkAvailable()) {
            // A guest uses the id from utils; a signed-in user is keyed as "91" followed by the
            // mobile number, so stored rows are per route and per user.
            val userId = if (currentUser == null) {
                utils.getGuestUserId()
            } else {
                "91" + currentUser!!.mobileNumber
            }
            // If searchData is null, both route arguments are null, so the query is unlikely to
            // match and a fresh fetch follows.
            val storedResponses = SugarRecord.find(
                ABTopOperatorResponse::class.java,
                "sourceId=? and destinationId=? and userId=?",
                searchData?.sourceId, searchData?.destinationId, userId
            )
            if (!storedResponses.isNullOrEmpty()) {
                // Only the first matching row is used, and it becomes topOperatorResponse before
                // its age is checked.
                val storedResponse = storedResponses[0]
                topOperatorResponse = storedResponse
                try {
                    // Both the current time and the stored time are parsed with the same pattern;
                    // a parse exception falls to the catch, which keeps the stored response and
                    // rearranges.
                    val format: DateFormat = SimpleDateFormat("EEEE, dd MMM,yyyy HH:mm aa", Locale.US)
                    val currentDate: Date? = format.parse(utils.getCurrentDateTime())
                    val storedDate: Date? = format.parse(storedResponse.storedTime)
                    // difference is null when either parsed date is null.
                    val difference: Long? = if (storedDate != null) {
                        val storedTime = storedDate.time
                        if (currentDate != null) currentDate.time - storedTime else null
                    } else {
                        null
                    }
                    utils.logDebug(ABSearchBusActivityNew.TAG, "RECOMMENDED SERVICE DIFF: $difference")
                    val minuteMillis = 60 * 1000L
                    val hourMillis = 60 * minuteMillis
                    val dayMillis = 24 * hourMillis
                    // Worked example: a difference of 90061000 ms gives 1 day, then remainder
                    // 3661000 gives 1 hour, then 61000 gives 1 minute and 1 second.
                    val days = difference?.div(dayMillis)
                    var hours: Long? = null
                    val minutes: Long?
                    val seconds: Long?
                    if (difference != null) {
                        // Only the minutes within the current hour are kept here for the log; the
                        // freshness check below uses the whole difference in minutes.
                        var remainder = difference % dayMillis
                        hours = remainder / hourMillis
                        remainder %= hourMillis
                        minutes = remainder / minuteMillis
                        seconds = remainder % minuteMillis / 1000L
                    } else {
                        seconds = null
                        minutes = null
                    }
                    utils.logDebug(
                        ABSearchBusActivityNew.TAG,
                        "RECOMMENDED SERVICE %d days, %d hours, %d minutes, %d seconds%n$days $hours $minutes $seconds"
                    )
                    // minutes is null only when difference is null, and then neither a refetch nor
                    // a rearrange happens.
                    if (minutes != null) {
                        // The whole age in minutes is compared with the update frequency: with a
                        // frequency of 30, an age of 45 minutes refetches and an age of 10 minutes
                        // reuses the stored data.
                        if ((difference ?: 0L) / minuteMillis >= utils.getTopOperatorFreqUpdate().toLong()) {
                            // The stale row is deleted before fetching, so the next lookup for
                            // this route and user does not find it again.
                            storedResponse.delete()
                            fetchTopOperators()
                        } else {
                            rearrangeRecommendedBuses()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    rearrangeRecommendedBuses()
                }
            } else {
                fetchTopOperators()
            }
        } else {
            closeProgress()
            loadingLiveData.postValue(false)
            errorMessageLiveData.postValue(application.resources.getString(R.string.localytic_network_issue))
        }
    }

    private fun clearSelectedFilter() {
        // Resetting the text and showing the banner go together.
        selectedFilterText = ""
        filterBannerVisible.postValue(true)
    }

    private val progressLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // Saves the search for the journey leg currently being selected
    private fun saveSelectedSearch() {
        // If the source of selection matches neither the onward nor the return string, no search
        // is saved.
        val isOnward = utils.getSourceOfSelection()
            .equals(application.resources.getString(R.string.from_onward_journy), ignoreCase = true)
        if (isOnward) {
            saveSearchRoot(searchData, searchData?.jDate, true)
        } else if (utils.getSourceOfSelection()
                .equals(application.resources.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            // The return leg is saved with rdate and false; the onward leg is saved with jDate and
            // true.
            saveSearchRoot(searchData, searchData?.rdate, false)
        }
    }

    // Picks the amenities shown on each service card and marks when a "more" text is needed
    private fun assignRandomAmenities(response: ABServiceListResponse): ABServiceListResponse {
        // All amenity groups are flattened into one list of lists, in map order, for
        // getRandomAmenities.
        val amenityGroups = ArrayList<ArrayList<String>>()
        if (response.amenityGroupIds != null) {
            for (entry in response.amenityGroupIds?.entries!!) {
                amenityGroups.add(entry.value)
            }
        }
        val serviceDetailsList = response.serviceDetailsList
        if (serviceDetailsList != null) {
            // shownCount carries across all services and never decreases; starting at 0, it grows
            // only when a service has more than three amenities, after which that service and
            // every later one get the "more" text.
            var shownCount = 0
            for (details in serviceDetailsList) {
                // The result is cast to List<ABAmenities> before it is stored on the service.
                val amenities = getRandomAmenities(details.amenities_list, amenityGroups) as List<ABAmenities>
                var showMore = true
                if (amenities.isNotEmpty() &&
                    (shownCount == 1 && amenities.size > 2 || shownCount == 2 && amenities.size > 1 || shownCount == 0 && amenities.size > 3)
                ) {
                    shownCount += amenities.size
                }
                details.setRandomAmenities(amenities)
                if (shownCount <= 3) {
                    showMore = false
                }
                details.setToShowMoreText(showMore)
            }
        }
        return response
    }

    // Dates after the last bookable day are dimmed
    private fun getDateAlpha(enteredDate: String): Float {
        // The last bookable day is today plus futureStopBooking days; Calendar.set rolls
        // overflowing day values into later months, so 30 days from late in a month lands in the
        // next month.
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        val futureStopBooking = utils.getfuturestopBooking()
        calendar.set(year, month, day + futureStopBooking.toInt())
        val lastBookableDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        // A positive result from getDateDifference gives an alpha of 0.4; zero or a negative
        // result gives full opacity.
        return if (utils.getDateDifference(lastBookableDate, enteredDate) > 0L) 0.4f else 1.0f
    }

    private fun getTravelName(travelNamesList: List<FilterModel>?, travelerAgentNameMapID: String?): String {
        var travelName = ""
        if (travelNamesList != null && travelNamesList.size > 0) {
            // singleOrNull yields null when no filter matches or when more than one does, so
            // either case returns an empty name.
            val model = travelNamesList.singleOrNull { it.filterID == travelerAgentNameMapID }
            model?.filterName?.let { travelName = it }
            return travelName
        }
        return travelName
    }

    /**
     * Handles a search result: prepares the amenities shown per service, fills the return or onward
     * search bundle and posts the list, filter, banner and overlay data.
     */
    private fun handleServiceListResponse(response: ABServiceListResponse?) {
        // assignRandomAmenities changes the response in place and returns the same object.
        val updatedResponse = if (response != null) assignRandomAmenities(response) else null
        serviceListResponse = updatedResponse
        // Sequence numbers follow list order, starting from 0.
        updatedResponse?.serviceDetailsList?.forEachIndexed { index, details ->
            details.setSeaqNo(index)
        }

        // Apply the response
        applyServiceResponse(serviceListResponse, pendingSearchKey)

        if (utils.getSourceOfSelection().equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) {
            // The return leg gets a new ABSearchData with source and destination swapped, while
            // both dates and the return service number are copied unchanged.
            searchBundle?.returnJourneyAbSearchData = ABSearchData()
            searchBundle?.returnJourneyAbSearchData = searchBundle?.returnJourneyAbSearchData?.apply {
                sourceId = searchData?.destinationId
                destinationId = searchData?.sourceId
                sourceName = searchData?.destinationName
                destinationName = searchData?.sourceName
                rdate = searchData?.rdate
                jDate = searchData?.jDate
                returnServiceNo = searchData?.returnServiceNo
            }
            // The current top-operator response is kept in the slot for the leg being selected.
            searchBundle?.returnTopOperatorResponse = topOperatorResponse
        } else {
            searchBundle?.onwardTopOperatorResponse = topOperatorResponse
        }

        // Process overlay messages if present
        serviceListResponse?.overlayMessages?.let { overlays ->
            if (overlays.isNotEmpty()) {
                // Only the first overlay is posted, and a null first entry posts nothing.
                overlays[0]?.let { overlayLiveData.postValue(it) }
            }
        }

        // Build filters
        response?.let { processBusTypeFilters(it) }
        // buildFilterModels receives the response as it was passed in, even when it is null.
        getBusTypeSelectionsLive().postValue(buildFilterModels(response))
        getAssuredAvailableLive().postValue("")
        bannerLive.postValue(response?.fiterBanners)
        // A null list or response posts a count of 0.
        resultCountLiveData.postValue((response?.serviceDetailsList?.size ?: 0).toString())

        // The fare range is updated only when the response has a service list that is an
        // ArrayList.
        (response?.serviceDetailsList as? ArrayList<ABServiceDetails>)?.let { updateFareRange(it) }

        // Loading ends only after the list, filters, banners and count have been posted.
        loadingLiveData.postValue(false)
        response?.let { applyQuickFilters(it) }

        // The search is saved last, after the response has been applied.
        saveSelectedSearch()
    }

    private fun getDaysBetween(startDate: String, endDate: String): Int {
        // Both strings must match yyyy-MM-dd, or LocalDate.parse throws; an end date before the
        // start date gives a negative count.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The whole number of days between the two dates, months and years included.
        return ChronoUnit.DAYS.between(LocalDate.parse(startDate, formatter), LocalDate.parse(endDate, formatter)).toInt()
    }

    /**
     * Launches the operator search for the given key in the view model scope.
     */
    private fun launchServiceFetch(searchKey: String?) {
        try {
            // The try only covers starting the coroutine; failures inside SearchOperatorCoroutine
            // are not caught by this block.
            viewModelScope.launch(block = SearchOperatorCoroutine(searchKey, this))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * UI helpers
     */
    private fun postViewData() {
        // viewData is posted as it is, so observers can receive null.
        searchViewDataLiveData.postValue(viewData)
    }

    internal val serviceListLiveData: MutableLiveData<ABServiceListResponse> by lazy {
        MutableLiveData<ABServiceListResponse>()
    }

    private fun hasMatchingOperator(dataOfRTC: List<FilterModel>?, abServiceDetails: ABServiceDetails): Boolean {
        // Returns true when at least one filter id equals the service's operator map id; dataOfRTC
        // must not be null.
        val matches = dataOfRTC?.filter { it.filterID == abServiceDetails.travelerAgentNameMapID }
        return matches?.size!! > 0
    }

    private val utils: AppPreferences by lazy {
        // AppPreferences is fetched once, on first use, and reused by every method here.
        AppPreferences.getInstance()
    }

    private fun updateDateAndAddress(data: ABSearchData?) {
        try {
            if (!utils.getSourceOfSelection().isNullOrEmpty()) {
                // For the return leg, origin and destination are swapped and rdate is used; the
                // early return keeps the onward values below from overwriting them.
                if (utils.getSourceOfSelection().equalsIgnoreCase(application.getString(R.string.from_return_journy))) {
                    val date = utils.convertDateFormat("yyyy-MM-dd", "EEE dd MMM yyyy", data?.rdate)
                    setDateAndAddress(DateAndAddressModel(data?.destinationName, data?.sourceName, date!!))
                    return
                }
            }
            val date = utils.convertDateFormat("yyyy-MM-dd", "EEE dd MMM yyyy", data?.jDate)
            // If the date conversion gives null, the exception is caught and setDateAndAddress is
            // not called.
            setDateAndAddress(DateAndAddressModel(data?.sourceName, data?.destinationName, date!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Adds the selected service and request details to the analytics event
    private fun trackEvent(eventName: String) {
        // Each service and request field is added only when it is non-null, so the bundle holds
        // only the keys that have values.
        val bundle = utils.getBasicAnalyticsData(searchData)
        if (serviceRequest?.isReturnJourney != null) {
            bundle.putString("is_return", serviceRequest?.isReturnJourney)
        }
        if (selectedService != null) {
            if (selectedService!!.travelerAgentName != null) {
                bundle.putString("Operator_name", selectedService!!.travelerAgentName)
            }
            if (selectedService!!.isRTC != null) {
                bundle.putString("is_rtc", selectedService!!.isRTC)
            }
            if (selectedService!!.fare != null) {
                bundle.putString("total_fare", selectedService!!.fare)
            }
            if (selectedService!!.serviceKey != null) {
                bundle.putString("service_key", selectedService!!.serviceKey)
            }
            if (selectedService!!.operatorId != null) {
                bundle.putString("operator_id", selectedService!!.operatorId)
            }
            if (selectedService!!.busTypeName != null) {
                bundle.putString("bus_type", selectedService!!.busTypeName)
            }
        }
        // Only "Operator_Selected", in any letter case, goes through buildOperatorBundle; every
        // other event sends the basic bundle.
        val eventBundle: Bundle = if (eventName.equalsIgnoreCase("Operator_Selected")) buildOperatorBundle(bundle) else bundle
        utils.logAnalyticsEvent(eventName, eventBundle)
    }

    private val application: Application = getApplication<Application>()
    private var selectedService: ABServiceDetails? = null
    private var serviceRequest: ABServiceRequest? = null
    private var serviceListResponse: ABServiceListResponse? = null
    /**
     * intent has no initial value and must be assigned before any read, or Kotlin throws.
     */
    lateinit var intent: Intent
    private var currentUser: User? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var searchBundle: ABSearchBundle? = null
    /**
     * Key passed to applyServiceResponse when a search result is handled.
     */
    private var pendingSearchKey: String? = null
    private var searchData: ABSearchData? = null
    private var viewData: ABSearchViewDataModel? = null
    private var searchViewDataLiveData: MutableLiveData<ABSearchViewDataModel?> = MutableLiveData<ABSearchViewDataModel?>()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private var resultCountLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var bannerLive: MutableLiveData<List<FilterBannerModel>?> = MutableLiveData<List<FilterBannerModel>?>()
    private var overlayLiveData: MutableLiveData<ABInfoOverlayResponse> = MutableLiveData<ABInfoOverlayResponse>()
    private var errorMessageLiveData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * The filter banner starts hidden until clearSelectedFilter posts true.
     */
    private val filterBannerVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private var selectedFilterText: String = ""
    /**
     * Set from the stored row in loadTopOperators, then copied into searchBundle for the leg being
     * selected.
     */
    private var topOperatorResponse: ABTopOperatorResponse? = null

}
