/*
 * Holds the state of a bus search results screen and publishes it to the UI through LiveData
 * fields, while recording analytics flags on one shared serpAnalytics object. The search bundle,
 * selected filters and service list are stored as fields, and most methods read or write the
 * bundle through safe calls. When a service is chosen by key, selectServiceByKey finds it in the
 * service list and hands it to handleSelectedService. That method stores the service in the onward
 * or return slot according to the saved source-of-selection preference, then posts either progress
 * or a message paired with searchData. Date strips are built by buildDateList, and boarding points
 * are filtered against a cut-off built from the current time plus a stop-booking buffer.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSafetyResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchViewDataModel
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.DateDataModelKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Besides being an AndroidViewModel, it is also a LifecycleOwner and an
 * ABApiClient.InitiateAppCallback; the application passed in is also used to read the string
 * resources compared and posted below.
 */
class ABSearchBusViewModelKt(
    private val application: Application,
) : AndroidViewModel(application), LifecycleOwner, ABApiClient.InitiateAppCallback {
    /**
     * Search state is null until assigned; searchData is the second half of every pair posted to
     * recommendedLiveData.
     */
    private var searchData: ABSearchData? = null
    private var searchBundle: ABSearchBundle? = null
    private var sourceName: String? = null
    private var destinationName: String? = null
    private var selectedOnwardServiceNumber: String? = null
    private var selectedReturnServiceNumber: String? = null
    private var selectedSource: String? = null
    private var lastSearchDate: String? = null

    private var serviceFragmentVisible = false

    private var recommendationAvailable = false
    /**
     * Read only by addRecoParams, which turns it into the reco_shown value YES or NO.
     */
    private var recoShown = false
    private var initialized = false
    /**
     * Assigned through setDateChangeRequested.
     */
    private var isDateChangeRequested = false
    /**
     * Assigned through setFromHistory.
     */
    private var fromHistory: Boolean = false
    /**
     * Returned as is by getBusTypeGridArray, so callers get null until it is assigned.
     */
    private var busTypeGrid: Array<BusTypeGridViewModel>? = null


    fun printMessage(msg: String?) {
        println(msg)
    }

    fun printAndReload(msg: String?) {
        println(msg)
        // The message is printed before the filters are reloaded.
        reloadFilters()
    }


    fun onOfferBannerClicked() {
        // The banner flag is set before populateAnalytics and the event run, so both see it on
        // serpAnalytics.
        serpAnalytics.set_banner_selected(true)
        populateAnalytics()
        trackEvent("serp_offer_banner_clicked")

    }

    /**
     * Exposed as read-only LiveData, but backed by a MutableLiveData that is created on first
     * access.
     */
    val dateFormatLiveData: LiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Must be assigned before applyDateAndAddress runs; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewData: ABSearchViewDataModel

    /**
     * handleSelectedService reads its travel names list to set the operator name on the chosen
     * service.
     */
    private var serviceListResponse: ABServiceListResponse? = null

    val filtersLiveData: MutableLiveData<List<FilterModel>> by lazy {
        MutableLiveData<List<FilterModel>>()
    }

    /**
     * Copied into the search bundle on service selection, but only when it holds at least one
     * entry.
     */
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null

    private var context: Context? = null
    private var selectedService: ABServiceDetails? = null
    private var journeyKey: String? = null
    private var extraParams: HashMap<String, String>? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null

    /**
     * With a null bundle, the methods here that use searchBundle through safe calls skip their
     * reads and writes without error.
     */
    fun setSearchBundle(bundle: ABSearchBundle?) {
        searchBundle = bundle
    }

    /**
     * Runs only when a bundle with return journey data exists. Each value is copied only when
     * non-null, so a missing field leaves the earlier analytics value in place. The onward date
     * comes from the onward data, while the names and return date come from the return data. The
     * event fires even if every field was null.
     */
    fun trackReturnSkip() {
        searchBundle?.let { searchBundle ->
            if (searchBundle.getReturnJourneyAbSearchData() != null) {

                if (searchBundle.getReturnJourneyAbSearchData().getSourceName() != null) {
                    serpAnalytics.setReturnSourceName(searchBundle.getReturnJourneyAbSearchData().getSourceName())
                }
                if (searchBundle.getReturnJourneyAbSearchData().getDestinationName() != null) {
                    serpAnalytics.setReturnDestinationName(searchBundle.getReturnJourneyAbSearchData().getDestinationName())
                }
                if (searchBundle.getOnwardJourneyAbSearchData() != null) {

                    if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                        serpAnalytics.setOnwardJDate(searchBundle.getOnwardJourneyAbSearchData().getJDate())
                    }
                }
                if (searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                    serpAnalytics.setReturnRDate(searchBundle.getReturnJourneyAbSearchData().getRdate())
                }
                trackEvent("bus_return_skip")

            }
        }
    }


    fun getBusTypeGridArray() = busTypeGrid

    fun getDroppingFilterLive(): MutableLiveData<ArrayList<FilterModel>> = droppingPointFiltersLive

    private var selectedFiltersLive = MutableLiveData<ArrayList<FilterModel>>()

    private var droppingPointFiltersLive = MutableLiveData<ArrayList<FilterModel>>()

    private val filterInvalidatedLiveData = MutableLiveData<Boolean>()

    /**
     * Carries a user-facing message plus the current searchData; it is posted for the
     * not-available, sold-out and cancelled cases below.
     */
    private var recommendedLiveData = MutableLiveData<Pair<String?, ABSearchData?>>()
    private val isLoadingLiveData = MutableLiveData<Boolean>()

    private var serpFilterLiveData = MutableLiveData<ABSERPFilterModel>()

    private var safetyResponse: ABSafetyResponse? = null
    private var safetyLiveData = MutableLiveData<ABSafetyResponse>()

    /**
     * One instance lives as long as the view model, so flags set by different calls add up on it.
     */
    private val serpAnalytics: ABSerpAnalyticsModel = ABSerpAnalyticsModel()

    private var quickFilterIdsLiveData = MutableLiveData<ArrayList<String>>()

    private var emptyStateLiveData = MutableLiveData<Boolean>()
    private var retryLiveData = MutableLiveData<Boolean>()
    private var filterResetLiveData = MutableLiveData<Boolean>()
    private var returnFlowLiveData = MutableLiveData<Boolean>()


    fun getSelectedFiltersLive(): MutableLiveData<ArrayList<FilterModel>> = selectedFiltersLive

    /**
     * When the ML config is off, the bundle is returned untouched. Otherwise the same bundle is
     * changed in place and returned, so callers may ignore the return value.
     */
    private fun addRecoParams(bundle: Bundle): Bundle {
        if (getUtils().isMlConfigEnabled()) {
            if (recoShown) {
                bundle.putString("reco_shown", "YES")
            } else {
                bundle.putString("reco_shown", "NO")
            }
            // A null selectedService counts as not selected, because the safe call yields null,
            // which is not true.
            if (selectedService?.isRecommendedBindStatus() == true) {
                bundle.putString("reco_selected", "YES")
            } else {
                bundle.putString("reco_selected", "NO")
            }
            bundle.putString("reco_selected_position", selectedService?.getRecommendedBindPosition().toString())
        }
        return bundle
    }

    /**
     * Starts from the onward journey params and adds only the non-null fields. operator_name is
     * added only when a filter type is present and the name is not blank. The position must be a
     * valid index into filterModels.
     */
    private fun trackBannerFilterClick(filterModels: List<FilterBannerModel>, position: Int) {
        val eventValue = addOnwardJourneyParams(HashMap())
        if (filterModels[position].getName() != null)
            eventValue.put("name", filterModels[position].getName())
        if (filterModels[position].getBannerFilter() != null)
            eventValue.put(
                "banner_filter",
                filterModels[position].getBannerFilter()
            )
        if (filterModels[position].getFilterType() != null) {
            eventValue.put("filter_type", filterModels[position].getFilterType())
            if (filterModels[position].getOperatorName() != null && !filterModels[position].getOperatorName().isBlank()
            ) {
                eventValue.put(
                    "operator_name",
                    filterModels[position].getOperatorName()
                )
            }
        }
        getUtils().trackAnalyticsEvent("banner_filter_clicked", eventValue)
    }

    /**
     * The view data is updated before both posts, so observers of either stream see the new route
     * names and date text.
     */
    private fun applyDateAndAddress(dateAndAddressModel: DateAndAddressModel) {
        viewData.setFromRouteName(dateAndAddressModel.getFromAddress().toString())
        viewData.setToRouteName(dateAndAddressModel.getToAddress().toString())
        viewData.setJDateText(dateAndAddressModel.getFormattedString())
        getDateAddressLiveData().postValue(dateAndAddressModel)
        postViewData()
    }


    /**
     * Emits one entry per day from the start time to the end time inclusive, stepping in
     * milliseconds. If the start is after the end, the list is empty. For example, an end exactly
     * 2 days after the start gives 3 entries.
     */
    private fun buildDateList(
        selectedDateAsString: String,
        startDateInMS: Long,
        endDateInMS: Long,
    ): List<DateDataModelKt> {
        val dateList = mutableListOf<DateDataModelKt>()
        var thisDate = startDateInMS
        while (thisDate <= endDateInMS) {
            val date = Date(thisDate)
            val dayName = SimpleDateFormat(
                "EEE",
                Locale.US
            ).format(date)
            val monthName = SimpleDateFormat(
                "MMM",
                Locale.US
            ).format(date)
            val month = SimpleDateFormat(
                "MM",
                Locale.US
            ).format(date)
            val year = SimpleDateFormat(
                "yyyy",
                Locale.US
            ).format(date)
            val dateNumber = SimpleDateFormat(
                "dd",
                Locale.US
            ).format(date)

            val dateModel = DateDataModelKt()
            // The dd, MM and yyyy patterns produce digit strings, so toInt cannot fail; a
            // zero-padded month such as 03 becomes 3.
            dateModel.setDate(dateNumber.toInt())
            dateModel.setDay(dayName)
            dateModel.setMonthName(monthName)
            dateModel.setMonth(month.toInt())
            dateModel.setYear(year.toInt())
            // The stored key is year, month and day joined with dashes, each zero-padded as
            // formatted above.
            dateModel.setMmddyyyy(year + "-" + month + "-" + dateNumber)
            // The selected date must be passed in the same padded yyyy-MM-dd form, or no entry is
            // marked selected.
            dateModel.setSelected(selectedDateAsString == dateModel.getMmddyyyy())
            dateModel.setOffsetValue(getDateFareFactor(dateModel.getMmddyyyy()))

            dateList.add(dateModel)
            // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
            thisDate += 1L * 24L * 60L * 60L * 1000L
        }
        return dateList
    }


    private fun handleSelectedService(selectedService: ABServiceDetails) {

        // Filters reach the bundle only when the list is non-null and non-empty.
        if (selectedFilters != null && !selectedFilters.isNullOrEmpty())
            if (selectedFilters!!.size > 0) {
                searchBundle?.setSelectedFiltersList(selectedFilters)
            }
        // The saved source-of-selection preference decides the slot, compared case-insensitively
        // with string resources. If it is null or matches neither resource, the service goes into
        // neither slot and no selection event fires.
        if (AppPreferences.getInstance().getSourceOfSelection() != null) {
            if (AppPreferences.getInstance().getSourceOfSelection()
                    .equals(application.resources.getString(R.string.from_onward_journy), true)
            ) {
                searchBundle?.setOnwardAbServiceDetails(selectedService)
                searchBundle?.setOnwardServiceNumber(selectedService.getServiceKey().toString())
                searchBundle?.getOnwardAbServiceDetails()
                    ?.setUniqueOperatorName(findFilterName(serviceListResponse?.getTravelNamesList(), selectedService.getTravelerAgentNameMapID()))

                trackEvent("bus_selected_onward")
            } else if (AppPreferences.getInstance()
                    .getSourceOfSelection() != null && AppPreferences.getInstance()
                    .getSourceOfSelection().equals(application.resources.getString(R.string.from_return_journy), true)
            ) {

                searchBundle?.setReturnAbServiceDetails(selectedService)
                searchBundle?.setReturnServiceNumber(selectedService.getServiceKey().toString())
                searchBundle?.getReturnAbServiceDetails()
                    ?.setUniqueOperatorName(findFilterName(serviceListResponse?.getTravelNamesList(), selectedService.getTravelerAgentNameMapID()))

                trackEvent("bus_selected_return")
            }
        }

        // The safety ids are written whichever slot was used, including when neither was.
        searchBundle?.setSafetyImgMapID(selectedService.getSafetyImgMapID())
        searchBundle?.setSafetyMapID(selectedService.getSafetyMapID())

        // Seats are compared as a string, so only the exact value "0" takes the sold-out branch.
        if (selectedService.getAvailableSeats() != "0") {
            if (isServiceListEmpty()) {
                recommendedLiveData.postValue(
                    Pair(
                        application.getString(R.string.service_not_available_msg),
                        searchData
                    )
                )
            } else {
                // Progress is posted for every available service. On a return-journey selection,
                // the screen is also finished.
                getProgressLiveData().postValue(true)
                if (AppPreferences.getInstance().getSourceOfSelection() != null) {
                    if (AppPreferences.getInstance().getSourceOfSelection()
                            .equals(appContext?.resources?.getString(R.string.from_return_journy), true)
                    ) {
                        (appContext as ABSearchBusViewKt).finish()
                    }
                }
            }
        } else {
            recommendedLiveData.postValue(
                Pair(
                    application.getString(R.string.service_sold_out_msg),
                    searchData
                )
            )
        }

    }

    /**
     * A null or empty key returns without posting anything. The lookup uses the response argument,
     * while handleSelectedService reads the stored serviceListResponse field for travel names.
     */
    private fun selectServiceByKey(serviceListResponse: ABServiceListResponse?, serviceKey: String?) {
        if (serviceKey != null && serviceKey.isNotEmpty()) {
            val selectedService = ABKUtil.findServiceByKey(
                serviceListResponse?.getServiceDetailsList(),
                serviceKey
            )
            if (selectedService != null) {

                handleSelectedService(selectedService)

            } else {
                // A key that matches no service in the list is reported with the cancelled
                // message.
                recommendedLiveData.postValue(
                    Pair(
                        application.getString(R.string.service_cancelled_msg),
                        searchData
                    )
                )
            }
        }
    }

    // Keeps only the boarding points whose time is not before now plus the stop-booking buffer
    private fun getUpcomingBoardingPoints(): ArrayList<ABBoardingOrDroppingInfo> {
        val boardingPoints = ArrayList<ABBoardingOrDroppingInfo>()
        val calendar = Calendar.getInstance()
        val boardingInfoList = searchBundle?.getOnwardAbServiceDetails()?.getBoardingInfoList()
        val onwardServiceDetails = searchBundle?.getOnwardAbServiceDetails()
        // These parts are not zero-padded; for example, 9:05 becomes "9:5". Parsing them with the
        // padded pattern sets the calendar to the current minute, with seconds and milliseconds
        // dropped.
        val hour = "" + calendar.get(Calendar.HOUR_OF_DAY)
        val minute = "" + calendar.get(Calendar.MINUTE)
        val year = "" + calendar.get(Calendar.YEAR)
        val month = (calendar.get(Calendar.MONTH) + 1).toString()
        val day = "" + calendar.get(Calendar.DAY_OF_MONTH)
        val currentDateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute
        try {
            calendar.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(currentDateTime)
            // The buffer is in minutes; for example, a value of 30 at 14:10 gives a cut-off of
            // 14:40.
            if (AppPreferences.getInstance().getStopBookingBoarding() != null) {
                calendar.add(Calendar.MINUTE, AppPreferences.getInstance().getStopBookingBoarding().toInt())
            }
            val cutOffFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
            val cutOffDate = cutOffFormat.parse(cutOffFormat.format(calendar.time))
            boardingInfoList?.forEachIndexed { index, _ ->
                try {
                    // The boarding calendar starts from the saved journey date when there is one,
                    // otherwise from now.
                    val boardingCalendar = if (AppPreferences.getInstance().getSelectedJourneyDate() != null) {
                        AppPreferences.getInstance()
                            .getCalendarFromDate(AppPreferences.getInstance().getSelectedJourneyDate(), "yyyy-MM-dd")
                    } else {
                        Calendar.getInstance()
                    }
                    val boardingFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    // A full DT timestamp is used first; otherwise the service's journey date is
                    // joined with the point's 24-hour time.
                    if (boardingInfoList[index].getDT() != null && boardingInfoList[index].getDT().isNotEmpty()) {
                        boardingCalendar.time = boardingFormat.parse(boardingInfoList[index].getDT())
                    } else if (onwardServiceDetails?.getJourneyDate() != null &&
                        boardingInfoList[index].getPlaceTimeTwfFormat() != null
                    ) {
                        boardingCalendar.time = boardingFormat.parse(
                            onwardServiceDetails.getJourneyDate() + " " + boardingInfoList[index].getPlaceTimeTwfFormat()
                        )
                    }
                    val boardingDate = boardingFormat.parse(boardingFormat.format(boardingCalendar.time))
                    if (boardingDate.after(cutOffDate) || !boardingDate.before(cutOffDate)) {
                        boardingPoints.add(boardingInfoList[index])
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the 24-hour parse throws, the same point is retried with a 12-hour
                    // pattern such as "08:30PM". A second failure leaves the point out.
                    try {
                        val boardingCalendar = if (AppPreferences.getInstance().getSelectedJourneyDate() != null) {
                            AppPreferences.getInstance()
                                .getCalendarFromDate(AppPreferences.getInstance().getSelectedJourneyDate(), "yyyy-MM-dd")
                        } else {
                            Calendar.getInstance()
                        }
                        val boardingFormat = SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US)
                        boardingCalendar.time = boardingFormat.parse(
                            onwardServiceDetails?.getJourneyDate() + " " + boardingInfoList[index].getPlaceTimeTwfFormat()
                        )
                        val boardingDate = boardingFormat.parse(boardingFormat.format(boardingCalendar.time))
                        if (boardingDate.after(cutOffDate) || !boardingDate.before(cutOffDate)) {
                            boardingPoints.add(boardingInfoList[index])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while computing the cut-off skips the loop, so an empty list is returned.
            e.printStackTrace()
        }
        return boardingPoints
    }

    private fun postMessage(message: String?) {
        // Null or empty messages are dropped and never reach observers.
        if (message != null && message.isNotEmpty()) {
            messageLiveData.postValue(message)
        }
    }

    private val filterModelLiveData: MutableLiveData<FilterModel> by lazy {
        MutableLiveData<FilterModel>()
    }

    private val filterBannersLiveData = MutableLiveData<List<FilterBannerModel>>()

    /**
     * Exposed as read-only LiveData over a lazily created mutable one carrying two filter lists.
     */
    val filterTypeLiveData: LiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> by lazy {
        MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>()
    }


    private val filterModelsLiveData = MutableLiveData<ArrayList<FilterModel>>()

    private val errorLiveData = MutableLiveData<Boolean>()
    private var messageLiveData = MutableLiveData<String>()
    private var infoMessageLiveData = MutableLiveData<String>()
    private var dateTextLiveData = MutableLiveData<String>()

    private var busTypeGridLive = MutableLiveData<Array<BusTypeGridViewModel>>()

    fun getBusTypeGridLive(): MutableLiveData<Array<BusTypeGridViewModel>> = busTypeGridLive

    fun setLastSearchDate(date: String?) {
        lastSearchDate = date
    }

    fun onDateChangeClicked() {
        if (getUtils().getSourceOfSelection() != null) {
            // The return-date flag is set only when the selection source matches the
            // return-journey resource; the event is tracked every time.
            if (equalsIgnoreCase(getUtils().getSourceOfSelection(), application.resources.getString(R.string.from_return_journy)))
                serpAnalytics.set_returnDateSelected(true)
        }
        trackEvent("bus_date_change")
    }

    fun setSafetyResponse(safetyResponse: ABSafetyResponse) {
        // The latest response is kept for later reads. postValue delivers it to observers on the
        // main thread afterwards, and if it is called several times before delivery, only the last
        // value reaches them.
        this.safetyResponse = safetyResponse
        safetyLiveData.postValue(safetyResponse)
    }

    fun setFromHistory(boolean: Boolean) {
        fromHistory = boolean
    }

    fun setDateChangeRequested(requested: Boolean) {
        isDateChangeRequested = requested
    }

}
