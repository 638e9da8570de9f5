/*
 * Holds the state of a bus search results screen and turns the user's filter choices into a
 * filtered service list, a result count and chip selection states, all published through LiveData.
 * Every filter pass hands serviceListResponse, the journey date from searchData and the current
 * quick-filter chips to SERPFiltersUtil, then posts the list it returns. The chip list,
 * activeFilterTypes and the filter util's selected-filter map are shared state: each filter method
 * both reads them and changes them. The class is also the InitiateAppCallback that receives
 * recommended operators, which it stores once per route and user through SugarRecord. Its many
 * lateinit LiveData fields must be assigned before any filter method runs, or Kotlin throws on
 * first access.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.DateDataModelKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterModelPair
import com.app.abhibus.R
import com.orm.SugarRecord

/**
 * Receives onTopOperatorsLoaded as the InitiateAppCallback listener.
 */
class ABSearchBusViewModelKt(private val app: Application) : AndroidViewModel(app), LifecycleOwner,
        ABApiClient.InitiateAppCallback {
    /**
     * Chip list for quick filters; the code below treats filterIDs "1", "2", "3", "4" and "15" as
     * bus-type chips and "6" and "7" as departure-time chips, and changes their selection on the
     * existing items before posting the same list again.
     */
    var quickFiltersLiveData = MutableLiveData<ArrayList<FilterModel>>()

    private var destinationCity: String? = null
    private var selectedSource: String? = null
    private var journeyDate: String? = null
    private var onwardDate: String? = null
    private var destinationName: String? = null
    /**
     * Its filterIDs become the "Boarding Point" selection in applyAllFilters, and an empty or null
     * value sends an empty list.
     */
    lateinit var boardingExpandableList: MutableLiveData<ArrayList<FilterModel>>
    lateinit var droppingExpandableList: MutableLiveData<ArrayList<FilterModel>>
    private var filterKey: String? = null

    /**
     * Read through .value, so the wrapped LiveData is built on the first getDateList call.
     */
    private lateinit var dateList: Lazy<LiveData<List<DateDataModelKt>>>
    private lateinit var dateAndAddress: Lazy<LiveData<DateAndAddressModel>>
    private var searchData: ABSearchData? = null
    lateinit var filterModelsLiveData: MutableLiveData<ArrayList<FilterModel>>

    lateinit var serpFilterLiveData2: MutableLiveData<ABSERPFilterModel>


    private var lastSearchKey: String? = null

    private var closeCount = 0

    var selectedService: ABServiceDetails? = null
        private set
    lateinit var resultCountLiveData: MutableLiveData<String>


    var fareRange = 0f

    lateinit var locationLiveData: MutableLiveData<Pair<Double, Double>>
    lateinit var loadingLiveData: MutableLiveData<Boolean>
    lateinit var hasSelectedBannersLiveData: MutableLiveData<Boolean>
    lateinit var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>>


    /**
     * Departure-time keys such as "isAfter5PMSelected", passed whole as the "Departure Time" value
     * and used to work out whether chips "6" and "7" are selected.
     */
    lateinit var activeFilterTypes: ArrayList<String>
    lateinit var filterBannersLiveData: MutableLiveData<List<FilterBannerModel>>
    lateinit var busTypeGrid: Array<BusTypeGridViewModel>


    private var dateText: String? = null
    private var filterTag: String? = null
    /**
     * Source list for every filter pass in this class; each pass gets this full response, not the
     * last filtered list.
     */
    private var serviceListResponse: ABServiceListResponse? = ABServiceListResponse()
    private var filtersApplied = false
    /**
     * The empty string means no "Sort By" value is applied in applyAllFilters; null is not equal
     * to "" and would be passed on.
     */
    private var selectedFilterText: String? = ""


    private var fromPriceInsight = false
    lateinit var filterCountLive: MutableLiveData<Int>
    private var offerPosition: String? = null
    lateinit var serpAnalytics: ABSerpAnalyticsModel
    lateinit var networkErrorVisible: MutableLiveData<Boolean>
    private var fromHistory = false
    private var currentUser: User? = null


    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var errorMessage: String? = null
    private var errorReason: String? = null

    var errorMessage2 = MutableLiveData<String>()

    var topOperatorResponse: ABTopOperatorResponse? = null
    /**
     * Same object as filterModelsLiveData, so both names share observers and values, and reading
     * it before that field is assigned throws.
     */
    val busPartnerFilters: MutableLiveData<ArrayList<FilterModel>>
        get() = filterModelsLiveData


    /**
     * A null response or a null reco_list clears the recommendations. Otherwise the response is
     * kept, saved if no row exists yet for this source, destination and user, and the buses are
     * rearranged.
     */
    override fun onTopOperatorsLoaded(topOperatorResponse: ABTopOperatorResponse?) {

        if (topOperatorResponse != null) {
            if (topOperatorResponse.reco_list != null) {
                this.topOperatorResponse = topOperatorResponse
                val id: String
                // A logged-out user is keyed by the device id and a logged-in user by "91" joined
                // to the mobile number, e.g. "12345" gives "9112345".
                if (currentUser == null) {
                    id = utils.androidId
                } else {
                    id = "91" + currentUser!!.mobileNumber
                }
                // Looks up any row already stored for this route and user id, so a repeat load of
                // the same route adds no second row.
                val listTopOp = SugarRecord.find(ABTopOperatorResponse::class.java, "sourceId=? and destinationId=? and userId=?",
                        searchData?.sourceId, searchData?.destinationId, id)
                // Saves only when the query returns an empty list; a null result also skips the
                // save.
                if (listTopOp != null && listTopOp.isEmpty()) {
                    topOperatorResponse.user_id = id
                    topOperatorResponse.save()
                }
                utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "RECOMMENDED SERVICE onGetTop")
                utils.trackEvent("apicall", "2")
                rearrangeRecommendedBuses()
            } else {
                clearRecommendations()
            }
        } else {
            clearRecommendations()
        }


    }

    fun setSearchQuery(query: String?) {
        lastSearchKey = query
    }


    fun getDateList(): LiveData<List<DateDataModelKt>> {
        return dateList.value
    }

    fun getDepartureTimeFilters(): ArrayList<String>? {
        return activeFilterTypes
    }

    fun getDateAndAddress(): LiveData<DateAndAddressModel> {
        return dateAndAddress.value
    }


    fun setSortIndex(which: Int) {
        closeCount = which
    }

    /**
     * Applies each banner in turn and recomputes after each one, so the last posted count and pair
     * reflect every banner applied so far. An exception stops the loop at that banner, leaves the
     * earlier ones applied, and is only printed.
     */
    fun applyBannerFilters(bannerFilters: List<String>, reset: Boolean) {
        try {
            for (filter in bannerFilters) {
                SERPFiltersUtil.applyFilterValue("Banner Filter", filter)
                val list = SERPFiltersUtil.applyFilters("Banner Filter", serviceListResponse, searchData?.jDate, quickFiltersLiveData.getValue()).component1()
                resultCountLiveData.postValue(list.size.toString())
                getFilterPairLiveData().postValue(buildFilterModelPair(serviceListResponse, list))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun getFilterTag(): String? {
        return filterTag
    }

    fun getSearchTag(): String? {
        return dateText
    }

    fun setReturnDate(formatDate: String?) {
        onwardDate = formatDate
    }


    /**
     * Works out whether the "Price" filter is applied again or cleared. It depends on whether
     * there is an explicit "min,max" entry, and on how that entry compares with the server's price
     * bounds.
     */
    fun resetPriceFilter() {
        var priceFilterValue: String? = null
        val priceList = SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Price"] as ArrayList<String?>?
        val size = priceList!!.size
        // Only the first stored entry is used.
        if (size > 0) {
            val filterPriceList = SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Price"] as ArrayList<String>?
            if (filterPriceList != null) {
                priceFilterValue = filterPriceList[0]
            }
        }
        // With an explicit "Price" selection, re-apply or clear it depending on the range.
        if (priceFilterValue != null) {
            // Split by a plain delimiter string, not a regex.
            val parts = priceFilterValue.split(",").toTypedArray()
            // Requires the stored value to be two numbers joined by a comma; anything else throws
            // here and is not caught.
            val min = parts[0].toDouble()
            val max = parts[1].toDouble()

            // Neither bound is the server default: re-apply the selection.
            if ((min != SERPFiltersUtil.getServerMinPrice()) && (max != SERPFiltersUtil.getServerMaxPrice())) {
                SERPFiltersUtil.applyFilterValue("Price", priceFilterValue)
            } else if (min == SERPFiltersUtil.getServerMinPrice() && max == SERPFiltersUtil.getServerMaxPrice()) {
                // Full default range: clear the price selection.
                SERPFiltersUtil.applyFilterValue("Price", "")
                val priceList1 = SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Price"] as ArrayList<String?>?
                priceList1?.clear()
            }
        } else {
            // No explicit price selection. If a selected filter with filterType == "Price"
            // exists, rebuild its value from the display text and re-apply it.
            if (!SERPFiltersUtil.getSelectedFiltersLiveData().getValue().isNullOrEmpty() && SERPFiltersUtil.getSelectedFiltersLiveData().getValue()!!.any { it.filterType == "Price" }) {
                // Rebuilds the value from the first Price entry's display text: "300 - 1500" loses
                // its spaces to "300-1500", the dash becomes a comma giving "300,1500", and the
                // rupee string from resources is removed.
                val assocPrice = SERPFiltersUtil.getSelectedFiltersLiveData().getValue()!!.filter { it.filterType == "Price" }
                val displayExcerpt = assocPrice[0].filterDisplay.replace(" ", "").replace("-", ",")
                val cleaned = displayExcerpt.replace(app.resources.getString(R.string.rupee_string), "")
                SERPFiltersUtil.applyFilterValue("Price", cleaned)
            } else {
                SERPFiltersUtil.getServerMinPrice()
                SERPFiltersUtil.getServerMaxPrice()
                // With no price selection anywhere, the value is set to empty and any list still
                // under "Price" is emptied.
                SERPFiltersUtil.applyFilterValue("Price", "")
                // Also clear any existing price selections in the model
                val priceList1 = SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Price"] as ArrayList<String?>?
                priceList1?.clear()
            }

        }
    }

    val searchEnabled: MutableLiveData<Boolean>
        get() = this.networkErrorVisible

    fun setDestinationName(destinationName: String?) {
        this.destinationName = destinationName
    }

    fun setJourneyDate(journeyDate: String?) {
        this.journeyDate = journeyDate
    }


    /**
     * Calls initFingerprint only when three things hold: a user is logged in, the serpSimplCall
     * flag equals "1" ignoring case, and the session flag is true.
     */
    fun startSimplCallIfEnabled() {
        if (AppPreferences.getInstance().user != null) {
            val simplCallEnabled = AppPreferences.getInstance().serpSimplCall
            if (simplCallEnabled != null && simplCallEnabled.equalsIgnoreCase("1")) {
                var isSimplCall: Boolean =
                        AppPreferences.getInstance().serpSimplCallSession
                if (isSimplCall) {
                    initFingerprint()
                }
            }
        }
    }


    /**
     * The cast does not copy, so the service's own amenities list is sorted in place and the same
     * list is returned. compareValues puts a null item or a null seq before any non-null seq.
     */
    fun sortAmenities(abServiceDetails: ABServiceDetails): ArrayList<ABAmenities?> {
        var amenitiesList = abServiceDetails.amenities_list as ArrayList<ABAmenities?>
        val amenitiesSeqComparator: (ABAmenities?, ABAmenities?) -> Int = { first, second ->
            compareValues(first?.seq, second?.seq)
        }
        amenitiesList.sortWith(amenitiesSeqComparator)
        return amenitiesList
    }

    /**
     * Removes one selected filter, recomputes the list from serviceListResponse and brings the
     * chips back in line; it does nothing when serviceListResponse is null. The list is recomputed
     * only when searchData has a jDate.
     */
    fun applySelectedFilter(abSelectedFilterModel: ABSelectedFilterModel) {
        val response = serviceListResponse

        if (response != null) {


            var seviceList: ArrayList<ABServiceDetails>? = null
            if (searchData?.jDate != null)
                seviceList = SERPFiltersUtil.removeFilter(abSelectedFilterModel, response, searchData?.jDate!!, quickFiltersLiveData.getValue())

            getFilterPairLiveData().postValue(buildFilterModelPair(serviceListResponse, seviceList))
            resultCountLiveData.postValue(seviceList?.size.toString())
            // map is used only for its side effect of unselecting the chip whose id matches the
            // removed filter.
            run {
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == abSelectedFilterModel.filterId) {
                        filter.setSelected(false)
                    }
                }
            }
            // Removes the filter's id from activeFilterTypes, then keeps chip "7" selected if
            // either evening key is still active. E.g. removing "isAfter5PMSelected" from
            // [isAfter5PMSelected, isAfter11PMSelected] leaves chip "7" selected. The removal runs
            // only when a chip "7" exists.
            run {
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "7") {
                        activeFilterTypes.remove(abSelectedFilterModel.filterId)
                        filter.setSelected(activeFilterTypes.contains("isAfter11PMSelected") || activeFilterTypes.contains("isAfter5PMSelected"))
                    }
                }
            }

            // Same rule for chip "6" with the two morning keys; removing the id again is harmless
            // once it is gone.
            run {
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "6") {
                        activeFilterTypes.remove(abSelectedFilterModel.filterId)
                        filter.setSelected(activeFilterTypes.contains("isBefore10AMSelected") || activeFilterTypes.contains("isAfter10AMSelected"))
                    }
                }
            }

            // Posts the same list again so observers pick up the selection changes made on its
            // items.
            quickFiltersLiveData.postValue(quickFiltersLiveData.getValue())
            quickFiltersLiveData.refresh()

        }

    }

    fun setSourceName(sourceName: String?) {
        destinationCity = sourceName
    }

    /**
     * Apply all selected local filters from the full filter screen:
     * Sort By, Bus Partner, Price, Boarding, Dropping, Departure Time and Bus Type.
     * Triggers loading, result count update, filter pair refresh, and sets loading value to false.
     */
    fun applyAllFilters() {
        val filterUtil = SERPFiltersUtil
        // An empty string skips the sort value; any other value, null included, is applied.
        if (selectedFilterText != "") {
            SERPFiltersUtil.applyFilterValue("Sort By", selectedFilterText)
        }

        // Bus partner: apply the listed filter IDs

        val value = this.filterModelsLiveData.value
        // Each category is always sent, with an empty list when nothing is selected, so an emptied
        // selection also reaches the filter util.
        if (value != null && value.isNotEmpty()) {
            val strings = ArrayList(value.map({ it.filterID }))
            SERPFiltersUtil.toggleFilterValue("Bus Partner", "", strings)
        } else {
            SERPFiltersUtil.toggleFilterValue("Bus Partner", "", ArrayList())
        }

        // Price: re-apply (or reset when no explicit min/max selection)
        resetPriceFilter()

        // Boarding points: apply the listed filter IDs


        val value1 = boardingExpandableList.value
        if (value1 != null && value1.isNotEmpty()) {
            val strings = ArrayList(value1.map({ it.filterID }))
            SERPFiltersUtil.toggleFilterValue("Boarding Point", "", strings)
        } else {
            SERPFiltersUtil.toggleFilterValue("Boarding Point", "", ArrayList())
        }

        // Dropping points: apply the listed filter IDs


        val value2 = droppingExpandableList.value
        if (value2 != null && value2.isNotEmpty()) {
            val strings = ArrayList(value2.map({ it.filterID }))
            SERPFiltersUtil.toggleFilterValue("Dropping Point", "", strings)
        } else {
            SERPFiltersUtil.toggleFilterValue("Dropping Point", "", ArrayList())
        }

        // Departure time: apply activeFilterTypes

        SERPFiltersUtil.toggleFilterValue("Departure Time", "", activeFilterTypes)

        // Sync quick filter chips "7" and "6" from the departure time selection
        quickFiltersLiveData.getValue()?.map { filter ->
            if (filter.filterID == "7") {
                filter.setSelected(activeFilterTypes.contains("isAfter11PMSelected") || activeFilterTypes.contains("isAfter5PMSelected") )
            }
        }
        quickFiltersLiveData.getValue()?.map { filter ->
            if (filter.filterID == "6") {
                filter.setSelected(activeFilterTypes.contains("isBefore10AMSelected") || activeFilterTypes.contains("isAfter10AMSelected") )
            }
        }
        // Show loading and compute the filtered list.
        loadingLiveData.postValue(true)
        // Only the first part of the pair, the filtered list, is used; the tag names the full
        // filter screen as the source of this pass.
        val pair = filterUtil.applyFilters(
                "End Drawer Filter",
                serviceListResponse,
                searchData?.jDate,
                quickFiltersLiveData.getValue()
        )
        val filteredList = pair.first


        getFilterPairLiveData().postValue(buildFilterModelPair(serviceListResponse, filteredList))
        // For each bus-type tile, checks whether the stored "Bus Type" selection holds its id and
        // copies that state to busTypeSelections and the chip with the same id. E.g. a selection
        // ["2"] marks chip "2" selected and posts ("1", false) for tile "1". Tiles with other ids
        // are skipped.
        for (filter in busTypeGrid) {
            val busTypes = filterUtil.getSerpFilterModel().selectedFiltersMap["Bus Type"] as ArrayList<String?>?
            val selected = busTypes?.contains(filter.filterId) ?: false
            if (filter.filterId == "1") {
                busTypeSelections.postValue(arrayListOf(Pair("1", selected)))
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "1") {
                        filter.setSelected(selected)
                    }
                }
            } else if (filter.filterId == "2") {
                busTypeSelections.postValue(arrayListOf(Pair("2", selected)))
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "2") {
                        filter.setSelected(selected)
                    }
                }
            } else if (filter.filterId == "3") {
                busTypeSelections.postValue(arrayListOf(Pair("3", selected)))
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "3") {
                        filter.setSelected(selected)
                    }
                }
            } else if (filter.filterId == "4") {
                busTypeSelections.postValue(arrayListOf(Pair("4", selected)))
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "4") {
                        filter.setSelected(selected)
                    }
                }
            } else if (filter.filterId == "15") {
                busTypeSelections.postValue(arrayListOf(Pair("15", selected)))
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "15") {
                        filter.setSelected(selected)
                    }
                }
            }
        }

        // Count, loading state and filter count are posted after the list pair, so loading goes
        // true before the pass and false after it.
        resultCountLiveData.postValue(filteredList.size.toString())
        loadingLiveData.postValue(false)
        filterCountLive.postValue(filterUtil.selectedFilterCount)
        // Runs only when serviceListResponse is non-null.
        serviceListResponse?.let { filterUtil.updateSelectedFilters(it) }
        // Posts the chip list again after the departure-time and bus-type changes made to its
        // items above.
        quickFiltersLiveData.postValue(quickFiltersLiveData.getValue())
        quickFiltersLiveData.refresh()
    }

}
