/*
 * Holds the state behind a bus search results screen (search data, sort key, quick and applied
 * filters, date-strip range and analytics flags) and exposes it to the screen through LiveData. A
 * filter reset first records and then clears the shared selection in SERPFiltersUtil, and only
 * then starts a new search. sortBy and clearFilterSelection keep quick filter "5" in step with the
 * price low-to-high sort. A successful app-initiation callback writes account details to
 * AppPreferences and replaces the stored UPI record, then loads search results. Safety images,
 * amount ranges and seat filtering run as coroutines in viewModelScope.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.interactors.ABBusDetailsInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.onesignal.OneSignal
import com.orm.SugarRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the app-initiation callback as well as the view model, so onInitiateAppSuccess is where
 * a search is started once account data has arrived.
 */
class ABSearchBusViewModelKt(private val application: Application) :
    AndroidViewModel(application), LifecycleOwner, ABApiClient.InitiateAppCallback {

    /**
     * Read by updateOnwardJourneyDetails for the onward leg's journey and return dates.
     */
    private var searchBundle: ABSearchBundle? = null
    lateinit var intent: Intent
    private var sourceTag: String? = null
    private var originTag: String? = null
    private var currentUser: User? = null
    private var searchData: ABSearchData? = null
    private var selectedService: ABServiceDetails? = null
    /**
     * Comma-separated display names of the filters cleared by the last resetFilters call, or null
     * if there was no selection list to read.
     */
    private var filtersRemoved: String? = null
    private var filterResetSource: String? = null
    /**
     * Set when the date popup is opened.
     */
    private var isDateChangeRequested = false
    private var optionSelected = false
    private var resetOrigin: String? = null
    private var extraParams = hashMapOf<String, Any?>()
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private val dataLoadingLiveData = MutableLiveData<Boolean>()
    val dataLoadingState: LiveData<Boolean> by lazy { dataLoadingLiveData }
    private var filterTogglesLiveData = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    private var serviceListResponse = MutableLiveData<ABServiceListResponse?>()
    private var dateTextLiveData = MutableLiveData<String>()
    private val pageCountLiveData = MutableLiveData<Int>()
    private var activeFilterTypes = ArrayList<String>()
    private val filterBannersLiveData = MutableLiveData<List<FilterBannerModel>>()
    private val isLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Defaults to earliest departure; sortBy overwrites it, and clearFilterSelection blanks it.
     */
    var sortKey: String = "SORT_DEPARTURE_EARLIEST"
    private val filterModelsLiveData = MutableLiveData<ArrayList<FilterModel>>()
    private var selectedFilterLiveData = MutableLiveData<ArrayList<FilterModel>>()
    private val serpAnalytics = ABSerpAnalyticsModel()
    /**
     * Created lazily and exposed only as read-only LiveData; nothing in this class posts to it.
     */
    val operatorStatsLiveData: LiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> by lazy { MutableLiveData() }
    private var quickFilterData = MutableLiveData<ArrayList<FilterModel>>()
    private var recommendedLiveData = MutableLiveData<Pair<String, ABSearchData?>>()
    private var statusMessageLiveData = MutableLiveData<String>()
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null

    /**
     * Does nothing when utils reports no network connection; otherwise the interactor gets the
     * selected service's safety image map ID plus response and error callbacks bound to this view
     * model.
     */
    fun loadSafetyImages() {
        if (utils.isNetworkConnected()) {
            dataLoadingLiveData.postValue(true)

            // The fetch runs on the IO dispatcher, so the posts to dataLoadingLiveData on either
            // side of it are made from the calling thread.
            viewModelScope.launch(Dispatchers.IO) {
                ABBusDetailsInteractor().fetchSafetyDetails(
                    getServiceSelection().value?.safetyImgMapID,
                    SafetyResponseCallback(this@ABSearchBusViewModelKt),
                    SafetyErrorCallback(this@ABSearchBusViewModelKt)
                )
            }

            dataLoadingLiveData.postValue(false)
        }
    }

    fun isOptionSelected(): Boolean {
        return optionSelected
    }

    fun getDateText(): MutableLiveData<String> {
        return dateTextLiveData
    }

    fun setServiceDetails(service: ABServiceDetails?) {
        selectedService = service
    }

    fun getRecommendedLiveData(): MutableLiveData<Pair<String, ABSearchData?>> {
        return recommendedLiveData
    }

    fun setSelectedFilters(filters: ArrayList<ABSelectedFilterModel>?) {
        selectedFilters = filters
    }

    fun isServiceListEmpty() = boardingOrDroppingList().isEmpty()

    fun getStatusMessageLiveData(): MutableLiveData<String> {
        return statusMessageLiveData
    }

    //Reset Filters
    fun resetFilters(source: String?) {
        filterResetSource = source
        filtersRemoved = SERPFiltersUtil.getSelectedFiltersLiveData().value?.map { it.filterDisplay }?.joinToString(", ")
        // Clears the shared list in place and then calls refresh on it, so observers of
        // SERPFiltersUtil see the emptied selection before the search is re-run.
        SERPFiltersUtil.getSelectedFiltersLiveData().value?.clear()
        SERPFiltersUtil.getSelectedFiltersLiveData().refresh()
        refreshSearch(false)
        // The local selectedFilters list is cleared only after refreshSearch has been called.
        selectedFilters?.clear()
        trackEvent("filters_reset_click")
    }

    fun setSourceTag(sourceTag: String?) {
        this.sourceTag = sourceTag
    }

    /**
     * Undoes the price low-to-high sort, deselecting its matching quick filter and blanking
     * sortKey so sortBy's mapping no longer applies.
     */
    fun clearFilterSelection() {
        // quick filter with id 5 mirrors the low to high price sort
        quickFilterData.value?.forEach {
            if (it.filterID == "5") {
                it.setSelected(false)
            }
        }
        // Items were changed in place, so the same list is posted back and refreshed to make
        // observers redraw.
        quickFilterData.postValue(quickFilterData.value)
        quickFilterData.refresh()
        sortKey = ""
    }

    fun getExtraParams(): HashMap<String, Any?> {
        return extraParams
    }

    fun resetAppliedFiltersSticky() {
        resetFilters("applied_filters_sticky")
    }

    /**
     * Maps a sort option index to a key, with even indices giving the first key of each pair (for
     * example 2 gives SORT_PRICE_HTL and 3 gives SORT_PRICE_LTH). Any index outside 0 to 6 leaves
     * sortKey as it was.
     */
    fun sortBy(selectedSort: Int) {
        when (selectedSort) {
            0, 1 -> sortKey = if (selectedSort == 0) "SORT_DEPARTURE_EARLIEST" else "SORT_DEPARTURE_LATEST"
            2, 3 -> sortKey = if (selectedSort == 2) "SORT_PRICE_HTL" else "SORT_PRICE_LTH"
            4, 5 -> sortKey = if (selectedSort == 4) "SORT_SEAT_HTL" else "SORT_SEAT_LTH"
            6 -> sortKey = "SORT_POPULARITY_RATING"
        }

        // Quick filter "5" ends up selected only when the resulting key is SORT_PRICE_LTH, so
        // sortBy(3) ticks it and sortBy(2) unticks it.
        quickFilterData.value?.forEach {
            if (it.filterID == "5") {
                it.setSelected(sortKey == "SORT_PRICE_LTH")
            }
        }
        quickFilterData.postValue(quickFilterData.value)
        quickFilterData.refresh()
    }

    // Update Date Range Selection
    fun updateDateRange() {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // The boarding date comes from rdate on the return-journey screen and from jDate
            // otherwise, both in yyyy-MM-dd form.
            val selBoarDate = if (utils.sourceOfSelection.equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) searchData?.rdate else searchData?.jDate
            // If the date string is missing or malformed, parse throws; the catch below prints the
            // trace and no date list is posted.
            val date = formatter.parse(selBoarDate)
            if (date != null) {
                // 48 hours
                val futureMilliSeconds: Long = 172800000
                // selDate is the boarding date plus two days and is only used to measure the
                // distance from departDate.
                val moreSeatsSelectedDate = Date(date.time + futureMilliSeconds)

                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val selDate = dateFormat.format(moreSeatsSelectedDate)

                val startTime = date.time
                // 4 days
                val rangeMilliSeconds: Long = 345600000

                // The calendar holds the current date; startC[year, month] = todayDate sets it to
                // the same year, month and day it already has.
                val startC = Calendar.getInstance()
                val todayDate: Int = startC.get(Calendar.DATE)
                val month: Int = startC.get(Calendar.MONTH)
                var maxDate = startTime + rangeMilliSeconds
                val year: Int = startC.get(Calendar.YEAR)
                startC[year, month] = todayDate

                // The return screen measures from the onward journey date, and every other screen
                // measures from today.
                val departDate = if (utils.sourceOfSelection.equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) searchData?.jDate else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startC.time)
                utils.daysBetweenDates(departDate, selDate)
                // Without a shift, the four-day window starts on the boarding date. When
                // daysBetweenDates returns 3, it starts one day (86400000 ms) earlier. When it
                // returns 4 or more, it starts two days earlier. For example, a return of 5 with
                // boarding on the 10th gives a window from the 8th to the 12th.
                if (utils.daysBetweenDates(departDate, selDate) > 2L) {
                    if (utils.daysBetweenDates(departDate, selDate).toInt() == 3) {
                        date.time = date.time - 86400000
                    } else {
                        date.time = date.time - futureMilliSeconds
                    }
                    maxDate = date.time + rangeMilliSeconds
                }
                // With no boarding date the posted value is null rather than a built list.
                val dateString = if (selBoarDate != null) {
                    buildDateList(selBoarDate, date.time, maxDate)
                } else {
                    null
                }

                dateListLiveData.postValue(dateString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearSelectedFilters() {
        SERPFiltersUtil.getSelectedFiltersLiveData().value?.clear()
        SERPFiltersUtil.getSelectedFiltersLiveData().refresh()
    }

    /**
     * Both hideDatePopup and showDatePopup toggle the layout, so either call flips the current
     * visibility.
     */
    fun hideDatePopup() {
        val popupDate = binding.datePopupLayout
        popupDate.toggleVisibility()
    }

    fun setOriginTag(originTag: String?) {
        this.originTag = originTag
    }

    fun showDatePopup() {
        val datePopup = binding.datePopupLayout
        datePopup.toggleVisibility()
        binding.cityGridView.visibility = View.VISIBLE
        binding.noteTextView.visibility = View.GONE
        // Marks a date change before updateDateRange recomputes the window shown in the popup.
        isDateChangeRequested = true
        updateDateRange()
    }

    fun getPageCountLiveData(): MutableLiveData<Int> {
        return pageCountLiveData
    }

    fun updateOnwardJourneyDetails() {
        // The onward-journey layouts are shown only on the return-journey screen, matched
        // case-insensitively against the from_return_journy string.
        if (utils.sourceOfSelection != null
            && utils.sourceOfSelection.equals(application.resources.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            binding.onwardJourneyDetailsLayout.setVisibleOrGone(true)
            binding.onwardJourneyDetailsCardViewLayout.setVisibleOrGone(true)
        } else {
            binding.onwardJourneyDetailsLayout.setVisibleOrGone(false)
            binding.onwardJourneyDetailsCardViewLayout.setVisibleOrGone(false)
        }
        // The onward dates are saved to preferences on every call, whatever the screen, and may be
        // null.
        AppPreferences.getInstance().setOnwardJDate(searchBundle?.onwardJourneyAbSearchData?.jDate)
        AppPreferences.getInstance().setOnwardRDate(searchBundle?.onwardJourneyAbSearchData?.rdate)
    }

    fun setUser(user: User?) {
        currentUser = user
    }

    override fun onInitiateAppSuccess(initiateAppData: ABInitiateAppResponse?) {
        // A null response, or one whose status is not "Success" (case-insensitive), changes
        // nothing and starts no search.
        initiateAppData?.let {
            if (it.status?.equals("Success", ignoreCase = true) == true) {
                if (it.stateCode != null && it.stateCode.isNotBlank()) {
                    AppPreferences.getInstance().setStateCode(it.stateCode)
                }

                if (it.isPrimeMember != null) {
                    AppPreferences.getInstance().setPrimeMember(it.isPrimeMember)
                    // A prime member flag of "1" also turns the notify-me preference off. Any
                    // other value only stores the flag.
                    if (it.isPrimeMember.equals("1", ignoreCase = true)) {
                        AppPreferences.getInstance().setNotifyMe(false)
                    }
                }

                // set server data
                if (it.serverDate != null && !TextUtils.isEmpty(it.serverDate) && it.serverDate.isNotEmpty()) {
                    AppPreferences.getInstance().setServerDate(it.serverDate)
                }
                try {
                    // All stored ABUPIDetails rows are deleted first, so at most the one record
                    // from this response stays saved. A failure here is printed and does not stop
                    // the steps that follow.
                    SugarRecord.deleteAll<ABUPIDetails>(ABUPIDetails::class.java)
                    if (it.upi != null) {
                        val upiDetails = it.upi
                        upiDetails.save()

                        AppPreferences.getInstance().trackEvent("UPIDetails", upiDetails.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (it.primeId != null) {
                    AppPreferences.getInstance().setPrimeId(it.primeId)
                }
                if (it.primeExpiryDate != null && !TextUtils.isEmpty(it.primeExpiryDate)) {
                    AppPreferences.getInstance().setPrimeExpiryDate(it.primeExpiryDate)
                }
                // Results load only after the preferences above have been written, so the search
                // runs with the updated account data.
                loadSearchResults(searchData)
            }
        }
    }

    // Toggle Filter Selection
    fun toggleFilterType(filterType: String): Boolean {
        // Returns true when the type was already active and has now been removed, and false when
        // it has just been added. Calling it twice with "AC" adds and then removes it.
        val isRemoving = if (activeFilterTypes.contains(filterType)) {
            activeFilterTypes.remove(filterType)
            true
        } else {
            activeFilterTypes.add(filterType)
            false
        }
        return isRemoving
    }

    fun getAppContext(): Application {
        return this@ABSearchBusViewModelKt.application
    }

    fun getFilterTogglesLiveData(): MutableLiveData<ArrayList<Pair<String, Boolean>>> {
        return filterTogglesLiveData
    }

    override fun onError(msg: String?) {
    }

    fun loadServiceDetails(results: List<ABServiceDetails>?) {
        // MinMaxAmountLoader is the coroutine body itself, receiving the results and this view
        // model, and it runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO, block = MinMaxAmountLoader(results, this))
    }

    fun applySeatFilter(seatSelected: ArrayList<Int?>, reset: Boolean) {
        try {
            // No dispatcher is given, so SearchMultipleOperatorsCoroutine runs on viewModelScope's
            // default, the main dispatcher.
            viewModelScope.launch(block = SearchMultipleOperatorsCoroutine(seatSelected, reset, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onListEndReset(origin: String) {
        // The origin is stored before the list_end_reset_exp event is tracked.
        resetOrigin = origin
        trackEvent("list_end_reset_exp")
    }

    fun sendSearchAnalytics() {
        try {
            // Route and journey date are sent as user tags, with activePurchase always reported as
            // NO from here.
            utils.sendUserTag("sourceName", searchData?.sourceName)
            utils.sendUserTag("sourceId", searchData?.sourceId)
            utils.sendUserTag("destinationName", searchData?.destinationName)
            utils.sendUserTag("destinationId", searchData?.destinationId)
            utils.sendUserTag("jDate", searchData?.jDate)
            utils.sendUserTag("activePurchase", "NO")
            val user = utils.user
            // The OneSignal name tag is sent only when a user with a first name is available.
            if (user != null && user.firstName != null) {
                OneSignal.sendTag("name", user.firstName)
            }
            // The operator, date-arrow and strip events are logged only when a result was
            // selected. The private-operator event additionally requires that no RTC service was
            // picked.
            if (serpAnalytics.is_result_selected) {
                if (!serpAnalytics.is_rtc_selected) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-PrivateOperator"
                    map["Action"] = "Bus_search-PrivateOperator-Select Seats"
                    map["Label"] = "Users clicked private operator for seat selection process"
                    utils.logAnalyticsEvent("Operator", map)
                }
                if (serpAnalytics.is_nextButtonClicked) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-Forwardarrow"
                    map["Action"] = "Bus_Search-Forward-Click"
                    map["Label"] = "Users to click forward arrow to select next date"
                    utils.logAnalyticsEvent("Date Forward", map)
                }
                if (serpAnalytics.is_prevButtonClicked) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-Backarrow"
                    map["Action"] = "Bus_Search-Backarrow-Click"
                    map["Label"] = "Users to click back arrow to select previous date"
                    utils.logAnalyticsEvent("Date Backward", map)
                }
                if (serpAnalytics.is_downarrow_clicked) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-Apsrtc"
                    map["Action"] = "Bus_Search-Downarrow-Click"
                    map["Label"] = "Users clicked apsrtc strip to see the apsrtc inventory"
                    utils.logAnalyticsEvent("Apsrtc Strip", map)
                }
            }
            // The return-screen page event is tracked whether or not a result was selected. Any
            // exception in this method is printed and the remaining tags and events are skipped.
            if (utils.sourceOfSelection != null
                && utils.sourceOfSelection.equals(application.resources.getString(R.string.from_return_journy), ignoreCase = true)
            ) {
                utils.trackPageEvent("Return Serp viewed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
