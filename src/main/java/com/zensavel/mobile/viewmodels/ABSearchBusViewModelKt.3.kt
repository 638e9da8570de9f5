/*
 * Holds the current bus search result and the filter state derived from it, and publishes both to
 * the screen through LiveData. A fetched ABServiceListResponse is kept in serviceListResponse, and
 * several methods read and rewrite that one object in place. Recommended services are moved to the
 * front and renumbered, bus-type and quick filters are rebuilt from the response, and selection
 * flags are cleared. Network work is launched on Dispatchers.IO in viewModelScope, with
 * TopOperatorCallCoroutine or SimplInfoLoader as the block. Most reset methods clear flags on
 * shared model objects and then repost the same list or array so that observers redraw.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.ScoreComparator
import com.zensavel.mobile.utils.buildFilterModels
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABSearchBusViewModelKt(application: Application) : AndroidViewModel(application),
    LifecycleOwner, ABApiClient.InitiateAppCallback {

    private var selectedSource: String? = null
    private var journeyDate: String? = null
    private var searchBundle: ABSearchBundle? = null
    private var context: Context? = null
    private var searchData: ABSearchData? = null
    private var serviceListResponse: ABServiceListResponse? = null
    /**
     * Set to true when the response contains filter "15", even if that filter is then removed from
     * the list.
     */
    private var busQEdgeExp = false
    private var filtersApplied = false
    private var currentUser: User? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var busTypeList: List<FilterModel>? = null
    private var filterStatesLiveData = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    private var quickFilterIdsLiveData = MutableLiveData<ArrayList<String>>()
    private var serpFilterLiveData: MutableLiveData<ABSERPFilterModel>? = null
    private var bannerIndexLiveData = MutableLiveData<Int>()
    private var selectedValue: String? = null
    private var serviceListLiveData = MutableLiveData<ABServiceListResponse>()
    private var priceRangeLiveData = MutableLiveData<Pair<Double, Double>>()
    private var activeFilterTypes = ArrayList<String>()
    private val abAllBusType = MutableLiveData<Array<BusTypeGridViewModel>>()
    private val filterVisibleLiveData = MutableLiveData<Boolean>()
    private val isLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Starts empty and is replaced by the result of ABKUtil.filterBusTypeGrid whenever a response
     * brings bus types.
     */
    private var busTypeGrid: Array<BusTypeGridViewModel> = emptyArray()
    private var quickFiltersLiveData = MutableLiveData<ArrayList<FilterModel>>()

    /**
     * These three holders are created lazily, on first access, rather than when the view model is
     * built.
     */
    private val filterListLiveData: MutableLiveData<ArrayList<FilterModel>> by lazy { MutableLiveData() }
    private val selectedFilterLiveData: MutableLiveData<FilterModel> by lazy { MutableLiveData() }
    private val pricesLiveData: MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> by lazy {
        MutableLiveData()
    }

    /**
     * Moves recommended services ahead of the rest and writes the new order back. A service
     * becomes recommended when its safetyImgMapID, read as an Int, is in recommendedProvIds, and a
     * service that is already flagged stays recommended. Example: ids [12] with services A("12"),
     * B("7") and C already flagged gives the order A and C (sorted), then B, with seaqNo 0, 1 and
     * 2. The method does nothing when the list is null or empty.
     */
    private fun busServiceReArrangedRecommendedBusesMultipleOperators(recommendedProvIds: ArrayList<Int>) {
        getUtils().trackEvent("busServiceReArrangedRecommendedBuses", " came")
        val serviceListResponse = this.serviceListResponse
        if (serviceListResponse?.serviceDetailsList != null && serviceListResponse.serviceDetailsList.size > 0) {
            val abServiceDetailsArrayList: List<ABServiceDetails> =
                serviceListResponse.serviceDetailsList

            val recommendedArrayList: ArrayList<ABServiceDetails> = ArrayList()
            val tempArrayList: ArrayList<ABServiceDetails> = ArrayList()
            val rearrangedArray: ArrayList<ABServiceDetails> = ArrayList()
            getUtils().trackEvent(
                ABSearchBusActivityNew.LOG_TAG,
                "LIST SIZE: " + abServiceDetailsArrayList.size
            )
            for (abServiceDetails in abServiceDetailsArrayList) {
                if (!abServiceDetails.isRecommendedBindStatus) {
                    abServiceDetails.safetyImgMapID?.let { safetyId ->
                        val safetyInt = safetyId.toInt()
                        if (recommendedProvIds.contains(safetyInt)) {
                            abServiceDetails.isRecommendedBindStatus = true
                        }
                    }
                }
                if (abServiceDetails.isRecommendedBindStatus) {
                    recommendedArrayList.add(abServiceDetails)
                } else {
                    tempArrayList.add(abServiceDetails)
                }
            }
            getUtils().trackEvent("Search List Data", "LIST SIZE: " + recommendedArrayList.size)
            getUtils().trackEvent("Search List Data", "LIST SIZE: " + tempArrayList.size)
            // Sorting by ScoreComparator and then by a second comparator works because these sorts
            // are stable: score order survives among items that the second comparator treats as
            // equal.
            Collections.sort(recommendedArrayList, ScoreComparator())
            // Lists of zero or one item are already sorted, so the second sort is skipped for
            // them.
            if (recommendedArrayList.size > 1) {
                recommendedArrayList.sortWith(
                    ABSearchBusViewModelBusServiceReArrangedRecommendedBusesMultipleOperatorsInlinedSortByClosure()
                )
            }
            if (tempArrayList.size > 1) {
                tempArrayList.sortWith(ABSearchBusViewModelBusServiceReArrangedRecommendedBusesMultipleOperatorsInlinedSortByClosure2())
            }
            rearrangedArray.addAll(recommendedArrayList)
            rearrangedArray.addAll(tempArrayList)
            // seaqNo is renumbered across the combined list, so recommended services take the
            // lowest numbers.
            for ((counter, value) in rearrangedArray.withIndex()) {
                value.seaqNo = counter
            }

            for (recommendation in recommendedArrayList) {
                getUtils().trackEvent(
                    ABSearchBusActivityNew.LOG_TAG,
                    "RECOMMENDED SERVICE service matched: " + recommendation.localScore + "  " + recommendation.travelerAgentName + " " + recommendation.safetyImgMapID + " " + recommendation.busTypeMapID
                )
            }
            // Replaces the list inside the shared response, so later readers such as
            // findServiceByOperatorId and reloadServiceList see the new order.
            serviceListResponse.serviceDetailsList = rearrangedArray

            // The filter models are rebuilt from the reordered response before the selections are
            // reset.
            filterPairLiveData.postValue(buildFilterModels(serviceListResponse))
            resetSelections()
        }
    }

    /**
     * Returns the first service whose operatorId equals the argument. It returns null when there
     * is no response, no list or no match. A null argument matches a service whose operatorId is
     * null.
     */
    private fun findServiceByOperatorId(operatorIdDeepLink: String?): ABServiceDetails? {
        val response = serviceListResponse
        return response?.let {
            val abServiceDetailsList = it.serviceDetailsList
            return abServiceDetailsList?.firstOrNull { service ->
                service.operatorId == operatorIdDeepLink
            }
        }
    }

    private fun showProgress() {
        filterVisibleLiveData.postValue(true)
    }

    /**
     * Rebuilds the bus-type grid and the bus-type filter list from a response, deselects every
     * entry and posts both.
     */
    private fun processBusTypeFilters(responseData: ABServiceListResponse) {
        if (responseData.busTypeList != null && responseData.busTypeList.isNotEmpty()) {
            busTypeGrid = ABKUtil.filterBusTypeGrid(
                busTypeGrid,
                responseData.busTypeList,
                responseData.enable_pricedrop,
                responseData.enable_bustrack
            )
            // The grid items are deselected after filtering, so a fresh response never shows an
            // earlier selection.
            for (busType in busTypeGrid) {
                busType.setSelected(false)
            }
            abAllBusType.postValue(busTypeGrid)
        }

        // The size is taken before quick filters are appended, so the check below counts only the
        // server's bus types. Example: 3 bus types plus 4 quick filters makes 7 entries, but the
        // index stays 3, which is below 5, so the defaults are still added.
        val busTypeIndex = responseData.busTypeList?.size ?: 0
        // Quick filters are only appended when no service was passed in
        if (getIntent().getSerializableExtra("serviceData") == null &&
            "1" == responseData.enableQuickFilters &&
            responseData.quickFiltersList != null && responseData.quickFiltersList.isNotEmpty()
        ) {
            responseData.busTypeList?.addAll(responseData.quickFiltersList)
        }
        // Filter "15" is dropped unless it has a banner and enable is "1", but busQEdgeExp is set
        // either way.
        val edgeExp = responseData.busTypeList?.firstOrNull { it.filterID == "15" }
        if (edgeExp != null) {
            if (edgeExp.bannerFilter.isNullOrEmpty() || !edgeExp.enable.equals("1")) {
                responseData.busTypeList.remove(edgeExp)
            }
            busQEdgeExp = true
        }
        if (busTypeIndex < 5) {
            responseData.busTypeList?.addAll(defaultBusTypeFilters(responseData.busTypeList))
        }
        // busTypeList is the response's own list, so clearing selection here also changes the
        // entries held in the response.
        busTypeList = responseData.busTypeList
        (busTypeList as MutableList<FilterModel>?)?.forEach { it.setSelected(false) }

        getBusTypeFilterLiveData().postValue(responseData.busTypeList)
    }

    /**
     * Clears selection on the existing grid objects and reposts the same array so the grid
     * redraws.
     */
    private fun resetBusTypeSelection() {
        for (busType in busTypeGrid) {
            busType.setSelected(false)
        }
        abAllBusType.postValue(busTypeGrid)
    }

    /**
     * Empties the active filter types and posts true to isLoadingLiveData.
     */
    private fun clearOperatorFilters() {
        activeFilterTypes.clear()
        isLoadingLiveData.postValue(true)
    }

    private fun clearTravelNameSelections() {
        // A null or empty list is skipped. Each entry has both its selected and its checked flag
        // cleared.
        if (serviceListResponse?.travelNamesList?.isNotEmpty() == true) {
            serviceListResponse?.travelNamesList?.forEach { travelNameModel ->
                travelNameModel.setSelected(false)
                travelNameModel.setChecked(false)
            }
        }
    }

    /**
     * Recomputes the fare range only when services exist. The cast relies on the list being an
     * ArrayList, which holds after busServiceReArrangedRecommendedBusesMultipleOperators assigns
     * rearrangedArray.
     */
    private fun reloadServiceList() {
        serviceListResponse?.serviceDetailsList?.takeIf { it.isNotEmpty() }
            ?.let {
                val serviceDetails =
                    serviceListResponse?.serviceDetailsList as ArrayList<ABServiceDetails>
                updateFareRange(serviceDetails)
            }
    }

    /**
     * Builds the top-operator request from the user and the search route. Without a user the
     * userid is "NA", and without searchData the route fields stay null. The request is launched
     * only when the network is connected; otherwise nothing is sent.
     */
    private fun fetchTopOperators() {
        val abTopOperatorRequest = ABTopOperatorRequest().apply {
            val user = currentUser
            userid = if (user == null) "NA" else user.mobileNumber

            src_id = searchData?.sourceId
            dest_id = searchData?.destinationId
            src = searchData?.sourceName
            dest = searchData?.destinationName
        }
        if (getUtils().isNetworkConnected()) {
            viewModelScope.launch(
                Dispatchers.IO,
                block = TopOperatorCallCoroutine(abTopOperatorRequest, this)
            )
        }
    }

    /**
     * Resets the quick filter ids to their defaults and clears the selection state of the quick filters
     */
    private fun resetQuickFilters() {
        // The default id list also includes "15", the id handled as a special case in
        // processBusTypeFilters.
        quickFilterIdsLiveData.postValue(arrayListOf("1", "2", "3", "4", "5", "6", "7", "15"))
        // Clear selection states for QuickFilters and trigger UI update
        quickFiltersLiveData.value?.forEach { it.setSelected(false) }
        // postValue delivers later on the main thread. The posted list is the same one whose items
        // were just changed in place.
        quickFiltersLiveData.postValue(quickFiltersLiveData.value)
        quickFiltersLiveData.refresh()
    }

    private fun loadServiceOptions(value: String?) {
        // The load runs on the IO dispatcher and is cancelled with viewModelScope.
        viewModelScope.launch(Dispatchers.IO, block = SimplInfoLoader(value))
    }

    /**
     * Adds onward-leg fields to the given map and returns that same map. Nothing is added when
     * there is no bundle or no onward data. Each key is written only when its value is non-null,
     * so earlier entries for missing values stay in place.
     */
    private fun addOnwardJourneyParams(params: HashMap<String, Any>): HashMap<String, Any> {
        searchBundle?.let { bundle ->
            bundle.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.sourceName?.let { params["source"] = it }
                onwardData.destinationName?.let { params["destination"] = it }
                onwardData.sourceId?.let { params["source_id"] = it }
                onwardData.destinationId?.let { params["destination_id"] = it }
                onwardData.jDate?.let { params["depart_date"] = it }

                bundle.onwardAbServiceDetails?.let { serviceDetails ->
                    serviceDetails.safetyImgMapID?.let { params["onward_operator_id"] = it }
                    serviceDetails.operatorId?.let { params["operator_id"] = it }
                    serviceDetails.serviceKey?.let { params["service_id"] = it }
                }

                // Handle return journey logic
                val returnData = bundle.returnJourneyAbSearchData
                // Once onward data exists, isreturn is always written. Example: a return rdate
                // gives return_date set to that date and isreturn true; a null rdate or no return
                // data gives only isreturn false.
                if (returnData?.rdate != null) {
                    params["return_date"] = returnData.rdate
                    params["isreturn"] = true
                } else {
                    params["isreturn"] = false
                }
            }
        }

        return params
    }
}
