/*
 * Drives the bus search screen's results and filters. When the stored source of selection is the
 * return-journey string, it fills the onward-journey summary views from a search bundle and may
 * correct the stored return date. It builds a onward or return service request from the current
 * search data and loads the bus list on the IO dispatcher, with results delivered to handler
 * objects. Before a date change re-runs the search, it resets filter state. Bus info is fetched
 * for whichever service is held in the selected-service live data, so a service must be posted
 * there first.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.interactors.BusListInteractor
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterModelPair
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Part of the search-bus view model. It covers applying the search bundle to the
// summary views, building the service request for a search, resetting filter state, loading bus
// info for a selected service, and helpers that expose the view model's live data.
// Members used here but declared elsewhere in the class:
//   private fun getBusTypeSelections(): MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>
//   private fun postFilterBanners()
//   private fun showProgress()
//   private fun resetBusTypeSelection()
//   private fun clearOperatorFilters()
//   private fun clearTravelNameSelections()
//   private fun reloadServiceList()
//   private fun resetQuickFilters()
//   private fun resetRefreshState()
//   private fun getUtils(): AppPreferences
//   private fun updateDateAddress(data: ABSearchData?)
//   fun getSerpFilterLiveData(): MutableLiveData<List<FilterModel>>
//   fun clearSelectedFilters()
//   fun trackEvent(eventName: String)
//   fun getAlternateDateCrossSellFlag(): String
//   fun getAlternateRouteCrossSellFlag(): String
//   fun isDateWithinBookingWindow(enteredDate: String): Boolean
//   fun getServiceRequest(): ABServiceRequest
//   fun getBinding(): ActivityAbSearchBinding
class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application), LifecycleOwner,
    ABApiClient.InitiateAppCallback {
    private var errorLive: MutableLiveData<String> = MutableLiveData()
    private var locationLiveData: MutableLiveData<Pair<Double, Double>> = MutableLiveData()
    private var busTypeGridLive: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    private val filterBannersLiveData: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    private val filterBannerVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var selectedServiceLiveData: MutableLiveData<ABServiceDetails> = MutableLiveData()
    private var dataLoaded: MutableLiveData<Boolean> = MutableLiveData()
    private val filterCountLive: MutableLiveData<Int> = MutableLiveData()
    private var errorReason: String? = null
    private var quickFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var errorMessage2: MutableLiveData<String> = MutableLiveData()
    /**
     * Set by setTicketNumber; when it is non-empty and dateSelected is true, loadSearchResults
     * turns the request into a reschedule request.
     */
    private var rescheduleTicketNo: String? = null
    /**
     * Sent as the order id of a reschedule request built by loadSearchResults.
     */
    private var journeyDate: String? = null
    private var selectedSource: String? = null
    private var filterTag: String? = null
    private var dateText: String? = null
    private var fromPriceInsight = false
    private var filtersLoaded = false
    /**
     * Read by loadSearchResults for the onward service's operator id, service key and travel
     * partner key when it builds a return-journey request.
     */
    private var searchBundle: ABSearchBundle? = null
    private var lastSearchKey: String? = null
    private var minFare: Double = 0.0
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var clickType: String? = null
    private var maxFare: Double = 0.0
    private var operatorId: String? = null
    private var filterId: String? = null
    private var pendingSearchKey: String? = null
    /**
     * Current search; updateJourneyDate writes the new date into it and re-runs the search with
     * it, and fetchBusInfo takes its journey date.
     */
    private var searchData: ABSearchData? = null
    private var selectedService: ABServiceDetails? = null
    private var serviceRequest: ABServiceRequest? = null
    private var ksrtcPageViewed: Boolean = false
    private var serviceListResponse: ABServiceListResponse? = null
    private var lastResponseTime: String? = null
    private var initialized: Boolean = false
    /**
     * Kept as a field, so a value computed by an earlier applyBundle call is still present on
     * later calls.
     */
    private var returnDate: String? = null
    private var busQEdgeExp: Boolean = false
    private var minSeatCount: Int? = null
    private var filtersApplied: Boolean = false
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var filterList: List<FilterModel>? = null
    private var dateSelected: Boolean = false
    private lateinit var pageName: String
    private lateinit var customDatesKey: String
    private lateinit var extraParams: HashMap<String, Any>

    /**
     * Typed as read-only LiveData but backed by a MutableLiveData created on first access.
     */
    val selectedFilterLive: LiveData<FilterModel> by lazy { MutableLiveData<FilterModel>() }
    val filterListLive: LiveData<ArrayList<FilterModel>> by lazy { MutableLiveData<ArrayList<FilterModel>>() }
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val filterLoading: MutableLiveData<Boolean> = MutableLiveData()
    private var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>> = MutableLiveData()
    private var serpFilterLiveData: MutableLiveData<ABSERPFilterModel> = MutableLiveData()
    private var resultCountLiveData: MutableLiveData<String> = MutableLiveData()
    private var bannerLive: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    private var overlayLiveData: MutableLiveData<ABInfoOverlayResponse> = MutableLiveData()
    private var userFlag: Boolean = false
    private var serviceListLiveData: MutableLiveData<ABServiceListResponse> = MutableLiveData()

    /**
     * Takes the bundle only as a parameter and does not store it, so searchBundle is unaffected.
     * The return-journey check is evaluated separately for the view updates and for the
     * return-date correction.
     */
    fun applyBundle(bundle: ABSearchBundle?) {
        // The source of selection is compared case-insensitively with a string resource; a null
        // source fails the "== true" test and is treated as not a return journey.
        if (getUtils().getSourceOfSelection()?.equals(
                application.resources.getString(R.string.from_return_journy), ignoreCase = true
            ) == true
        ) {
            trackEvent("srp_landing_return")
            val onwardSearchData = bundle?.getOnwardJourneyAbSearchData()
            setVisibleOrGone(getBinding().onwardJourneyDetailsLayout, true)
            setVisibleOrGone(getBinding().onwardJourneyDetailsCardViewLayout, true)
            getBinding().operatorTextView.text =
                "${onwardSearchData?.getSourceName()} to ${onwardSearchData?.getDestinationName()}"
            val amount = bundle?.getOnwardTotalAmount()?.toFloat()
            // Two decimals, so an onward total of 1234.5 is shown as "1234.50" after the rupee
            // string.
            val totalAmount = String.format("%.2f", amount)
            getBinding().seatsTextView.text =
                application.resources.getString(R.string.rupee_string) + totalAmount
            // Reformats the onward journey date from "yyyy-MM-dd" to "dd MMM yyyy", then appends "
            // | " and the onward service's traveler agent name.
            getBinding().durationTextView.text = getUtils().formatDate(
                "yyyy-MM-dd", "dd MMM yyyy", onwardSearchData?.getJDate()
            ) + " | " + bundle?.getOnwardAbServiceDetails()?.getTravelerAgentName()

            setVisibleOrGone(getBinding().skipTextView, true)

            // Only a count of exactly 1 gives "Seat". Zero gives "0 Seats", and a null bundle or
            // array gives "null Seats", because null != 1 is true.
            getBinding().offerTextView.text = if (bundle?.getOnwardSelectedArray()?.size != 1) {
                "${bundle?.getOnwardSelectedArray()?.size} Seats"
            } else {
                "${bundle.getOnwardSelectedArray()?.size} Seat"
            }


        } else {
            // The skip view is INVISIBLE, so it keeps its space, while the two onward layouts are
            // GONE and take no space.
            getBinding().skipTextView.visibility = View.INVISIBLE
            setVisibleOrGone(getBinding().onwardJourneyDetailsLayout, false)
            setVisibleOrGone(getBinding().onwardJourneyDetailsCardViewLayout, false)
        }

        if (getUtils().getSourceOfSelection()?.equals(
                application.resources.getString(R.string.from_return_journy), ignoreCase = true
            ) == true
        ) {
            val onwardTripData = bundle?.getOnwardJourneyAbSearchData()

            if (onwardTripData != null) {
                // The return date is recalculated only when daysBetweenDates returns a negative
                // value for the onward journey date and return date.
                val daysDifference =
                    getUtils().daysBetweenDates(onwardTripData.getJDate(), onwardTripData.getRdate())
                if (daysDifference < 0) {
                    try {
                        if (getUtils().getSourceOfSelection()?.equals(
                                application.resources.getString(R.string.from_return_journy),
                                ignoreCase = true
                            ) == true
                        ) {
                            // If the onward date is inside the booking window, the return date is
                            // set to that same date with an offset of 0; otherwise it is set to
                            // one day later.
                            returnDate = if (isDateWithinBookingWindow(onwardTripData.getJDate())) {
                                getUtils().addDaysToDate(onwardTripData.getJDate(), 0)
                            } else {
                                getUtils().addDaysToDate(onwardTripData.getJDate(), 1)
                            }
                        } else {
                            returnDate = getUtils().addDaysToDate(onwardTripData.getJDate(), 1)
                        }
                    } catch (ex: Exception) {
                        // A failure in the date helpers is printed and swallowed, and returnDate
                        // keeps whatever value it already had.
                        ex.printStackTrace()
                    }

                    // A non-null returnDate is saved through setRDate. Otherwise the onward data's
                    // return date is set to its journey date, so the two dates are equal.
                    if (returnDate != null) {
                        getUtils().setRDate(returnDate)
                    } else {
                        onwardTripData.setRdate(onwardTripData.getJDate())
                    }
                }
            }
        }
    }


    fun getStatusText(): MutableLiveData<String> = resultCountLiveData

    /**
     * True only when the "Price" entry exists and at least one value contains a hyphen, such as
     * "500-1000"; values without a hyphen are not counted as price ranges.
     */
    fun hasPriceFilter(): Boolean {
        val currentPriceFilterList =
            SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Price"] as ArrayList<String>?
        val activePriceFilters = currentPriceFilterList?.toMutableList() ?: mutableListOf()
        val activePriceFiltersList = activePriceFilters.filter { thing -> thing.contains("-") }
        return currentPriceFilterList != null && activePriceFiltersList.size > 0
    }

    fun setTicketNumber(s: String?) {
        rescheduleTicketNo = s
    }

    /**
     * Posts loading true before anything else. Offline, it posts loading false and a null bus-type
     * selection. Online, it builds the request, stores it in serviceRequest and starts the bus
     * list load.
     */
    fun loadSearchResults(data: ABSearchData?) {
        updateDateAddress(data)
        loadingLiveData.postValue(true)
        // The refine flag of the search data marks whether it is initialized; null data gives
        // false.
        initialized = data?.getRefine() ?: false
        if (getUtils().isNetworkConnected()) {
            filterLoading.postValue(false)
            // For a return journey, source and destination are swapped and the return date is
            // used. A search from A to B with return date R becomes a request from B to A on R,
            // tied to the onward service's keys.
            val request = if (equalsIgnoreCase(
                    getUtils().getSourceOfSelection(),
                    application.resources.getString(R.string.from_return_journy)
                )
            ) {
                ABServiceRequest().apply {
                    setOnwardOperatorId(searchBundle?.getOnwardAbServiceDetails()?.getOperatorId())
                    setIsReturnJourney("1")
                    setSourceId(data?.getDestinationId())
                    setDestinationId(data?.getSourceId())
                    setOnwardBoardingPointId(data?.getBoardingMapId())
                    setOnwardDroppingPointId(data?.getDroppingMapId())
                    setSourceName(data?.getDestinationName())
                    setDestinationName(data?.getSourceName())
                    setJdate(data?.getRdate())
                    setServiceKey(searchBundle?.getOnwardAbServiceDetails()?.getServiceKey())
                    setTravelPartnerKey(
                        searchBundle?.getOnwardAbServiceDetails()?.getTravelPartnerKey()
                    )
                    setIsFromAlternateRouteCrossSell(getAlternateRouteCrossSellFlag())
                    setIsFromAlternateDateCrossSell(getAlternateDateCrossSellFlag())
                }
            } else {
                ABServiceRequest().apply {
                    setIsReturnJourney("0")
                    setSourceId(data?.getSourceId())
                    setDestinationId(data?.getDestinationId())
                    setSourceName(data?.getSourceName())
                    setDestinationName(data?.getDestinationName())
                    setJdate(data?.getJDate())
                    setIsFromAlternateRouteCrossSell(getAlternateRouteCrossSellFlag())
                    setIsFromAlternateDateCrossSell(getAlternateDateCrossSellFlag())
                }
            }
            // Stored before the reschedule fields are set. Those fields mutate the same object, so
            // the stored request also carries them.
            serviceRequest = request
            // Reschedule applies only when a date was picked and a ticket number is set: it adds
            // the ticket number, flag "1" and journeyDate as the order id.
            if (dateSelected && !rescheduleTicketNo.isNullOrEmpty()) {
                // reschedule case
                request.setTicketNum(rescheduleTicketNo)
                request.setRescheduleEnabled("1")
                request.setOrderId(journeyDate)
            }
            // Runs off the main thread. It passes getServiceRequest() rather than the local
            // request, and results or errors reach this view model through the handler objects
            // wrapping it.
            viewModelScope.launch(Dispatchers.IO) {
                BusListInteractor().loadBusList(getServiceRequest(),  BusServiceResponseHandler(this@ABSearchBusViewModelKt),
                    BusServiceErrorHandler(this@ABSearchBusViewModelKt))
            }
        } else {
            loadingLiveData.postValue(false)
            getBusTypeSelections().postValue(null)
        }
    }

    /**
     * Returns the minSeatCount field, null until it is assigned.
     */
    fun getPageNumber(): Int? {
        return minSeatCount
    }

    fun getSelectedFilters(): ArrayList<ABSelectedFilterModel>? = selectedFilters

    /**
     * Stores the argument in errorReason.
     */
    fun setSourceSelection(reason: String) {
         errorReason = reason
    }

    /**
     * For a return journey the new date becomes the return date; otherwise it becomes the journey
     * date. refreshSearch(true) always runs before loadSearchResults, so filters are cleared
     * before the new search.
     */
    fun updateJourneyDate(date: String?) {
        if (!getUtils().getSourceOfSelection().isNullOrEmpty() && equalsIgnoreCase(
                getUtils().getSourceOfSelection(),
                application.getString(R.string.from_return_journy)
            )
        ) {
            if (searchData == null) {
                // With no search data the date is dropped, and the search re-runs with null data;
                // loadSearchResults then builds a request with null fields.
                refreshSearch(true)
                loadSearchResults(searchData)
            } else {
                searchData?.setRdate(date)
                refreshSearch(true)
                loadSearchResults(searchData)
            }

        } else {
            // The safe call skips the write when searchData is null, but the search is still
            // re-run.
            searchData?.setJDate(date)
            refreshSearch(true)
            loadSearchResults(searchData)
        }
    }

    /**
     * Returns bannerLive, the banner list live data, not a fare.
     */
    fun getMaxFare(): MutableLiveData<List<FilterBannerModel>> = bannerLive

    fun getMaxFare2(): Double = maxFare

    /**
     * Deselects only the quick filters with ids "8", "9" and "10", mutating the models in place.
     * It then posts the same list instance back and calls refresh so that observers re-read it.
     */
    fun clearFilterSelections() {
        quickFiltersLiveData.value?.forEach {
            if (it.getFilterID() == "8") {
                it.setSelected(false)
            }
            if (it.getFilterID() == "9") {
                it.setSelected(false)
            }
            if (it.getFilterID() == "10") {
                it.setSelected(false)
            }
        }
        quickFiltersLiveData.postValue(quickFiltersLiveData.value)
        quickFiltersLiveData.refresh()
    }

     fun setResponseTime(responseTime: String?) {
        lastResponseTime = responseTime
    }

    fun getServiceStatus(): String? = filterId

    fun getMinFare(): Double = minFare

    /**
     * Resets price-insight mode, banners, quick filters, refresh state, bus-type selection and
     * operator filters, shows progress and reloads the service list. After the shared filter model
     * is cleared, it posts the filter count, which reflects the cleared state.
     */
    fun refreshSearch(clearFilters: Boolean) {
        fromPriceInsight = false
        SERPFiltersUtil.getFilterModel()
        postFilterBanners()
        resetQuickFilters()
        resetRefreshState()
        resetBusTypeSelection()
        showProgress()
        reloadServiceList()
        clearOperatorFilters()
        SERPFiltersUtil.clearFilters()
        filterCountLive.postValue(SERPFiltersUtil.getSelectedFilterCount())
        // When filters are kept, the bus-type pairs are rebuilt from the last response and the
        // result count is re-posted, for example "12" for 12 services or "0" when the response or
        // list is null.
        if (!clearFilters) {
            getBusTypeSelections().postValue(buildFilterModelPair(serviceListResponse))
            resultCountLiveData.postValue((serviceListResponse?.getServiceDetailsList()?.size ?: 0).toString())
        }
        // Every filter in filterList is deselected in place before the list is posted, so
        // observers receive an all-unselected list, or null if filterList is null.
        filterList?.forEach { f ->
            f?.setSelected(false)
        }
        getSerpFilterLiveData().postValue(filterList)
        clearSelectedFilters()
        clearTravelNameSelections()
    }

    fun setDateSelected(dateSelected: Boolean) {
        this.dateSelected = dateSelected
    }

    fun getPendingSearchKey(): String? = pendingSearchKey

    fun setSelectedSource(s: String?) {
        selectedSource = s
    }

    fun setFilterTag(s: String?) {
        filterTag = s
    }

    /**
     * Exposes the dataLoaded live data under another name.
     */
    val uiState: MutableLiveData<Boolean> get() = dataLoaded

    fun setDateText(s: String?) {
        dateText = s
    }

    /**
     * Flips every grid model whose filter id matches, so a repeated id is toggled in each matching
     * model. The array is mutated and posted as is. The filter count is read from SERPFiltersUtil,
     * not from the grid.
     */
    fun toggleBusTypeFilter(filterId: String, busTypeGridModelArray: Array<BusTypeGridViewModel>) {
        for (model in busTypeGridModelArray) {
            if (model.getFilterId() == filterId) {
                model.setSelected(!model.isSelected())
            }
        }
        busTypeGridLive.postValue(busTypeGridModelArray)
        filterCountLive.postValue(SERPFiltersUtil.getSelectedFilterCount())
    }

    fun getErrorLive(): MutableLiveData<String> = errorLive

    fun setCustomDatesKey(key: String) {
        customDatesKey = key
    }

    /**
     * Builds the request from the selected-service live data's current value; if nothing is
     * selected, those fields are null. When offline it does nothing and posts no loading or error
     * state.
     */
    fun fetchBusInfo() {
        if (getUtils().isNetworkConnected()) {
            loadingLiveData.postValue(true)
            val request = ABBusInfoRequest()
            request.setPrd("ANDR")
            request.setApi(selectedServiceLiveData.value?.getApi())
            // Uses the search's journey date, not its return date.
            request.setJdate(searchData?.getJDate())
            request.setServiceKey(selectedServiceLiveData.value?.getServiceKey())
            request.setSafetyImgMapID(selectedServiceLiveData.value?.getSafetyImgMapID())
            request.setTravelPartnerKey(selectedServiceLiveData.value?.getTravelPartnerKey())
            // The request is handed to a BusInfoCallCoroutine block that runs on the IO dispatcher
            // inside viewModelScope.
            viewModelScope.launch(Dispatchers.IO, block = BusInfoCallCoroutine(request, this))
        }
    }

    /**
     * Set back to false by every refreshSearch call.
     */
    fun isFromPriceInsight(): Boolean = fromPriceInsight

    fun getServiceListLiveData(): MutableLiveData<ABServiceListResponse> = serviceListLiveData

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

}
