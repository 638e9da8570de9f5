/*
 * Backs the bus search results screen as an AndroidViewModel: it builds an ABServiceRequest from
 * searchData, runs the list, top-operator, bus-info, safety and assured calls on viewModelScope,
 * and turns their answers into the LiveData values the screen observes. A successful list answer
 * is changed in place: amenities are picked per service, seaqNo is numbered, the list may be
 * reordered around top-operator recommendations and sorted by fare, and the bus type and quick
 * filter lists are extended. Filter selections live in SERPFiltersUtil and AppPreferences, and the
 * AppPreferences source of selection decides at each step whether the onward or the return leg is
 * being handled, swapping source and destination for the return leg. setLaunchIntent, setBinding
 * and, where the activity is cast, setAppContext must be called before the methods that read
 * intent, binding or appContext, since intent and binding are lateinit.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSafetyResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchViewDataModel
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.DateDataModelKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.ABKUtil
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ScoreComparator
import com.google.gson.Gson
import com.orm.SugarRecord
import com.lansaro.android.fingerprint.SimplFingerprint
import java.util.Collections
import java.util.HashSet
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.extensions.refresh
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Bundle
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.utils.getRandomAmenities
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterModelPair
import android.view.View
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.interactors.BusListInteractor
import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.interactors.ABBusDetailsInteractor
import com.onesignal.OneSignal
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.ResumeBookingUtils
import java.util.HashMap
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.GridView
import androidx.lifecycle.Lifecycle
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.zensavel.mobile.utils.FareComparator
import com.zensavel.mobile.utils.extractFareDigits


/**
 * Holds the state of one search results screen. It implements ABApiClient.InitiateAppCallback so
 * that a list answer with failure code 300 can call initiateApp with this object, and
 * onInitiateAppSuccess then searches again with the same searchData.
 */
class ABSearchBusViewModelKt(private val mContext: Application) : AndroidViewModel(mContext), LifecycleOwner,
    ABApiClient.InitiateAppCallback {
    private var sourceId: String? = null
    private var destinationId: String? = null
    private var sourceName: String? = null
    private var destinationName: String? = null
    private var journeyDate: String? = null
    private var returnJourneyDate: String? = null
    private var searchKey: String? = null
    private var clickType: String? = null
    private var isReturnJourney: Boolean = false
    private var filterKey: String? = null
    private var isRoundTrip: Boolean = false
    private var closeCount: Int = 0
    private var filterStatus: String? = null
    private var fromPriceInsight: Boolean = false
    /**
     * The journey carried between screens: onward and return search data, selected services,
     * top-operator answers and flags. It is replaced by setSearchBundle, searchBuses and
     * updateSearchBundle, and several methods write the leg being handled into it.
     */
    internal var searchBundle: ABSearchBundle? = null
    private var serviceKey: String? = null
    private var latitude: Double = 0.0
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var operatorId: String? = null
    private var longitude: Double = 0.0
    private var filterID: String? = null
    private var operatorName: String? = null
    private var sortType: String? = null
    private var isSortApplied: Boolean = false
    private var sessionId: String? = null
    private var context: Context? = null
    /**
     * The route and dates of the current search. jDate is the onward date and rdate the return
     * date; for the return leg the request and header swap the ids and names while still reading
     * this object.
     */
    internal var searchData: ABSearchData? = null
    private var serviceDetails: ABServiceDetails? = null
    private var serviceRequest: ABServiceRequest? = null
    private var fareLocked: Boolean = false
    /**
     * The last list answer that was handled. Its serviceDetailsList is replaced or sorted in place
     * by the rearrange methods and calculateFareRange, and its busTypeList is extended by
     * processBusTypeFilters, so readers see the current order rather than the server order.
     */
    internal var serviceListResponse: ABServiceListResponse? = null
    private var ksrtcBsDate: String? = null
    internal var busInfoResponse: ABBusInfoResponse? = null
    private var safetyResponse: ABSafetyResponse? = null
    private var bsno: String? = null
    private var isInitiated: Boolean = false
    /**
     * lateinit: setBinding must run before applyBundle, showDatePopup, hideDatePopup or
     * updateOnwardJourneyDetails, or reading it throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityAbSearchBinding
    /**
     * lateinit: setLaunchIntent must run before readArguments, loadSearchResults (through the
     * cross-sell flags), processBusTypeFilters, applyJourneyDate and the other readers of the
     * launch extras.
     */
    lateinit var intent: Intent
    private var busGalleryUrl: String? = null
    private var travelDate: String? = null
    private var userFlag: Boolean = false
    private var ksrtcPageViewed: Boolean = false
    private var dateSelected: Boolean = false
    private var isCompactViewSelected: Boolean = false
    private var selectedPosition: Int? = null
    private var assuredFilterApplied: Boolean = false
    private var isOfferFilterApplied: Boolean = false
    private var currentUser: User? = null
    private var couponCode: String? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var filteredBusInfoList: ArrayList<BusInfoModel>? = null
    private var errorReason: String? = null
    private var assuredDetailsArrayList: ArrayList<ABAssuredTnC>? = null
    private var filterList: List<FilterModel>? = null
    private var bookingTips: ABInfoOverlayResponse? = null
    private var assuredResetClick: Boolean = false
    private var alternateRouteDate: String? = null
    private var bsRetry: Boolean = false
    private var searchTickerRunning: Boolean = false

    /**
     * Carries the passenger-info intent that openPassengerInfo builds.
     */
    private var intentLiveData: MutableLiveData<Intent> = MutableLiveData()
    private var searchViewData: ABSearchViewDataModel = ABSearchViewDataModel("")
    private var searchViewDataLiveData: MutableLiveData<ABSearchViewDataModel> = MutableLiveData()
    private val analyticsBaseUrl: String = "PD"
    private var analyticsPageName: String = ""
    private var analyticsEventSource: String = ""
    private var analyticsJourneyKey: String = ""
    private val filterTagTypeKeys = arrayOf("EFD", "EEB", "ERD")
    private var analyticsParams: HashMap<String, String> = HashMap()

    /**
     * Receives the pair built by buildFilterModelPair after each answer, filter change or reorder.
     * filterPairs(), getBusTypeSelectionsLive() and filterListsLiveData all return this same
     * object, so a post through any of them reaches the same observers.
     */
    private val filterPairLiveData: MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> by lazy { MutableLiveData() }

    private val refreshLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private var searchParams: HashMap<String, Any> = HashMap()

    private val appliedFiltersLiveData: MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> by lazy { MutableLiveData() }

    val appliedFilters by lazy { appliedFiltersLiveData }

    private val resultCountTextLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val resultCountText by lazy { resultCountTextLiveData }

    private val selectedPickupPointLiveData: MutableLiveData<FilterModel> by lazy { MutableLiveData() }

    val selectedPickupPoint by lazy { selectedPickupPointLiveData }

    private val droppingPointFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> by lazy { MutableLiveData() }

    val droppingPointFilters by lazy { droppingPointFiltersLiveData }

    private val isLoadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val isLoading by lazy { isLoadingLiveData }

    private val selectedDroppingPointLiveData: MutableLiveData<FilterModel> by lazy { MutableLiveData() }

    val selectedDroppingPoint by lazy { selectedDroppingPointLiveData }

    private val dateAndAddressLiveData: MutableLiveData<DateAndAddressModel> by lazy { MutableLiveData() }

    internal val dateAndAddress by lazy { dateAndAddressLiveData }

    val dateListLiveData: MutableLiveData<List<DateDataModelKt>> by lazy { MutableLiveData() }

    internal val dateList by lazy { dateListLiveData }

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val filterLoading: MutableLiveData<Boolean> = MutableLiveData()
    val errorLiveData: MutableLiveData<Intent> = MutableLiveData()
    private val emptyStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var filterChipsLiveData: MutableLiveData<ArrayList<Pair<String, Boolean>>> = MutableLiveData()
    private var filterCategoriesLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()
    private var errorMessageLiveData: MutableLiveData<String> = MutableLiveData()
    private var serpFilterLiveData: MutableLiveData<List<FilterModel>?> = MutableLiveData()
    private var serpFilterLiveData2: MutableLiveData<ABSERPFilterModel> = MutableLiveData()
    private var filterModels: ArrayList<FilterModel> = ArrayList()
    private var dateTextLiveData: MutableLiveData<String> = MutableLiveData()
    private var filterAppliedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private val progressVisibleLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private var bannerList: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    /**
     * Exposes overlayLiveData, which gets the first overlay message of each successful answer.
     */
    val infoOverlayLiveData: MutableLiveData<ABInfoOverlayResponse>
        get() = overlayLiveData
    private var selectedBannerIndexLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    private var selectedFilterIds: String = ""
    private var firstLoad: Boolean = true

    private val serviceListResponseLiveData: MutableLiveData<ABServiceListResponse> by lazy { MutableLiveData() }

    internal val serviceListLiveData by lazy { serviceListResponseLiveData }

    private var serviceListErrorLiveData: MutableLiveData<ABServiceListResponse?> = MutableLiveData(null)
    private var serviceErrorLiveData: MutableLiveData<String?> = MutableLiveData(null)
    private var noServiceMessageLiveData: MutableLiveData<String?> = MutableLiveData(null)
    private var locationLiveData: MutableLiveData<Pair<Double, Double>> = MutableLiveData(Pair(0.0, 0.0))
    private var fareRange: Float = -1f
    private var activeFilterTypes: ArrayList<String> = ArrayList()
    private var busTypeGridLiveState: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    val filterBannersLiveData: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    private val busTrackClickedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val busTypeGridLiveData: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    private val compactViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val priceDropLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var selectedFilterText: String = ""
    /**
     * Every grid entry the screen can show. The ids "1" to "4" and "15" match the filter ids used
     * in the answer's busTypeList, while the bus track and price drop entries use text ids.
     * processBusTypeFilters narrows this array with ABKUtil.filterBusTypeGrid and keeps the result
     * in busTypeGrid.
     */
    private val allBusTypes: Array<BusTypeGridViewModel> = arrayOf(
        BusTypeGridViewModel("AC", R.drawable.ic_ac, "1"),
        BusTypeGridViewModel("Non AC", R.drawable.ic_nonac, "2"),
        BusTypeGridViewModel("Seater", R.drawable.ic_seater, "3"),
        BusTypeGridViewModel("Sleeper", R.drawable.ic_sleeper, "4"),
        BusTypeGridViewModel("Bus Track", R.drawable.ic_track_redborder, "Bus Track Filter"),
        BusTypeGridViewModel("Price Drop", R.drawable.ic_rupee, "Price Drop Filter"),
        BusTypeGridViewModel("Offers", R.drawable.ic_offer_red, "15")
    )
    /**
     * Starts as the full grid and is replaced by each answer's narrowed grid or by setBusTypeGrid;
     * selection flags are kept on these objects.
     */
    private var busTypeGrid: Array<BusTypeGridViewModel> = allBusTypes
    private val filterModelsLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
    internal var quickFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
    private var sortFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
    private var topOperatorResponse: ABTopOperatorResponse = ABTopOperatorResponse()
    internal var selectedServiceLiveData: MutableLiveData<ABServiceDetails> = MutableLiveData()
    private var photosAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var bookingTipsAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var travelPolicyAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var assuredAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var dataLoaded: MutableLiveData<Boolean> = MutableLiveData()
    private var safetyLiveData: MutableLiveData<ABSafetyResponse> = MutableLiveData()
    val filterCountLive: MutableLiveData<Int> = MutableLiveData()
    /**
     * Route, date and click flags that sendSearchAnalytics reads; populateAnalytics refreshes the
     * route part from searchData.
     */
    private val serpAnalytics: ABSerpAnalyticsModel = ABSerpAnalyticsModel()
    private var lastSearchKey: String = ""
    private var lastSearchDate: String = ""

    val sortStateLiveData: MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> by lazy { MutableLiveData() }

    val sortState by lazy { sortStateLiveData }

    private var recommendedFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var recommendedLiveData: MutableLiveData<Pair<String, ABSearchData?>> = MutableLiveData()
    private var dateErrorLiveData: MutableLiveData<String> = MutableLiveData()
    private var assuredErrorLiveData: MutableLiveData<String> = MutableLiveData()
    internal var assuredDetailsLiveData: MutableLiveData<ABAssuredDetailsResponse> = MutableLiveData()
    private var fareDropTags: ArrayList<ABDiscountTagModel> = ArrayList()
    private var deActivateAssuredLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var deActivateAssured: LiveData<Boolean> = deActivateAssuredLiveData

    /**
     * Maps the assured-details answer to one of two LiveData. Status "Success" (any case) posts
     * the whole answer to assuredDetailsLiveData; status "fail" posts its message to
     * assuredErrorLiveData only when the message is non-empty, so a fail with an empty message
     * posts nothing; a null answer, a null status or any other status posts the not_available
     * string. Exceptions are printed and not rethrown.
     */
    private fun handleAssuredDetailsResponse(response: ABAssuredDetailsResponse?) {
        try {
            if (response != null && response.status != null && response.status.equals("Success", true)) {
                assuredDetailsLiveData.postValue(response)
            } else if (response != null && response.status != null && response.status.equals("fail", true)) {
                if (response.message != null) {
                    if (response.message.isNotEmpty()) {
                        assuredErrorLiveData.postValue(response.message)
                    }
                }
            } else {
                assuredErrorLiveData.postValue(mContext.resources.getString(R.string.not_available))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Builds disabled placeholder filters for the default bus types that are missing from the given list.
    private fun getMissingBusTypeFilters(busTypeList: List<FilterModel>): List<FilterModel> {
        val list = ArrayList<FilterModel>()
        // The five ids are checked in this fixed order, so the placeholders come out as AC,
        // non-AC, seater, sleeper, offers, limited to the missing ones. For a list holding only
        // "1" and "3" it returns models for "2", "4" and "15", each with isEnabled false and
        // filterStatus "false".
        for (filterId in arrayOf("1", "2", "3", "4", "15")) {
            if (ABKUtil.findFilterById(filterId, busTypeList) == null) {
                val model = FilterModel()
                model.filterID = filterId
                model.isEnabled = false
                model.filterStatus = "false"
                when (filterId) {
                    "1" -> {
                        model.filterName = "AC"
                        model.filterName1 = "AC"
                    }
                    "2" -> {
                        model.filterName = "NON-AC"
                        model.filterName1 = "Non AC"
                    }
                    "3" -> {
                        model.filterName = "SEATER"
                        model.filterName1 = "Seater"
                    }
                    "4" -> {
                        model.filterName = "SLEEPER"
                        model.filterName1 = "Sleeper"
                    }
                    "15" -> {
                        model.filterName = "OFFERS"
                        model.filterName1 = "Offers"
                    }
                }
                list.add(model)
            }
        }
        return list
    }

    /**
     * Refreshes the analytics route fields from searchData and logs "no_results"; reached through
     * sendSearchFailureEvent when a search fails.
     */
    private fun onNoResults() {
        populateAnalytics()
        trackEvent("no_results")
    }

    /**
     * Same as onNoResults but logs "srp_landing".
     */
    private fun onLandingShown() {
        populateAnalytics()
        trackEvent("srp_landing")
    }
    /**
     * Set to true by applyQuickFilters each time a quick filter list is posted.
     */
    private var alternateRoute: Boolean = false

    private var fingerprintDone: Boolean = false

    private var lastDestinationId: String? = null

    /**
     * true once rearrangeRecommendedBuses binds any service; sent as "reco_shown" by addRecoParams
     * and reset by clearRecommendations.
     */
    private var recoShown: Boolean = false

    private var selectedSource: String? = null

    private var flagEnabled: Boolean = false

    private var optionSelected: Boolean = false

    private var selectedValue: String? = null

    private var extraInfo: String? = null

    private var labelTogglesLiveData = MutableLiveData<ArrayList<Pair<String, Boolean>>>()

    private val statusLiveData = MutableLiveData<Boolean>()

    private var filtersLiveData = MutableLiveData<ArrayList<FilterModel>>()

    /**
     * Builds the quick filter row from response.busTypeList. The copy lets the row be sorted
     * without reordering the response list, but the FilterModel objects are shared, so the icons
     * set here also appear on the response's models. Whatever was added to busTypeList before the
     * call, such as quick filters or placeholders, appears in the row too.
     */
    private fun applyQuickFilters(response: ABServiceListResponse) {
        val quickFilterList = ArrayList<FilterModel>()
        quickFilterList.addAll(response.busTypeList)
        // The icons are set on the quick filters built from busTypeList.
        // Id "15" and every unknown id get the same offer icon.
        quickFilterList.forEach { filter ->
            if (filter != null) when (filter.filterID) {
                "1" -> filter.imageResource = R.drawable.quick_filter_ac
                "2" -> filter.imageResource = R.drawable.quick_non_ac
                "3" -> filter.imageResource = R.drawable.quick_filter_seater
                "4" -> filter.imageResource = R.drawable.quick_sleeper
                "5" -> filter.imageResource = R.drawable.quick_cheapest
                "6" -> filter.imageResource = R.drawable.quick_filter_day_time
                "7" -> filter.imageResource = R.drawable.quick_night_time
                "8" -> filter.imageResource = R.drawable.quick_below_price
                "9" -> filter.imageResource = R.drawable.quick_average
                "10" -> filter.imageResource = R.drawable.quick_above_price
                "15" -> filter.imageResource = R.drawable.offer_quick_filter
                else -> filter.imageResource = R.drawable.offer_quick_filter
            }
        }
        // Sorted with QuickFilterSeqComparator first; the enabled-first split below keeps that
        // order inside each group.
        if (quickFilterList.size > 1) {
            quickFilterList.sortWith(QuickFilterSeqComparator())
        }
        val orderedFilters = partitionEnabledFirst(quickFilterList)
        alternateRoute = true
        quickFiltersLiveData.postValue(orderedFilters)
    }

    // Enabled filters first, then the disabled ones, each keeping its order
    private fun partitionEnabledFirst(items: ArrayList<FilterModel>): ArrayList<FilterModel> {
        // The concatenation is cast to ArrayList, relying on List.plus building an ArrayList as
        // the Kotlin standard library does. Example: [A enabled, B disabled, C enabled] gives [A,
        // C, B].
        return (items.filter { it.isEnabled } + items.filter { !it.isEnabled }) as ArrayList<FilterModel>
    }

    /**
     * Initialises SimplFingerprint with the stored user's mobile number and e-mail and asks it for
     * a fingerprint; the callback hands the value to loadServiceOptions, which runs
     * SimplInfoLoader on the IO dispatcher. Reached from startSimplCallIfEnabled, which checks
     * that a user is stored.
     */
    private fun initFingerprint() {
        val user = AppPreferences.getInstance().user
        SimplFingerprint.init(application, user.mobileNumber, user.email)
        utils.trackEvent("SimplFingerprint init", SimplFingerprint.getInstance().toString())
        SimplFingerprint.getInstance().generateFingerprint { fingerprint ->
            loadServiceOptions(fingerprint!!)
        }
    }

    /**
     * Reorders serviceListResponse around the top-operator recommendations in topOperatorResponse,
     * stopping early when there is no answer, the list is empty or reco_list is null. Recommended
     * services end up first, at most one per busTypeMapID, followed by all others, and seaqNo is
     * renumbered to match. The new list replaces serviceDetailsList and the filter pair is rebuilt
     * from it. Called from loadTopOperators when the stored answer is fresh and from
     * onTopOperatorsLoaded after a fetch.
     */
    private fun rearrangeRecommendedBuses() {
        utils.trackEvent("busServiceReArrangedRecommendedBuses", " came")
        val response = serviceListResponse ?: return
        val serviceList = response.serviceDetailsList ?: return
        if (serviceList.size <= 0 || topOperatorResponse.reco_list == null) return

        // The recommendations are stored in the bundle slot of the leg being chosen: the return
        // slot when the source of selection is the return journey, the onward slot otherwise.
        if (equalsIgnoreCase(utils.sourceOfSelection, application.resources.getString(R.string.from_return_journy))) {
            searchBundle?.returnTopOperatorResponse = topOperatorResponse
        } else {
            searchBundle?.onwardTopOperatorResponse = topOperatorResponse
        }

        val recoList = topOperatorResponse.reco_list
        val listRecommended = ArrayList<ABServiceDetails>()
        val listNonRecommended = ArrayList<ABServiceDetails>()
        val listAll = ArrayList<ABServiceDetails>()
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + serviceList.size)
        // Services already bound, from an earlier pass or another rearrange method, keep their
        // flag and are not matched again.
        for (service in serviceList) {
            if (!service.isRecommendedBindStatus) {
                // bind the service to the first unbound recommendation of the same operator and seat type
                for (index in 0 until recoList.size) {
                    val recommendation = recoList[index]
                    // A recommendation binds at most one service: bindStatus is null only while it
                    // is free and is set to "true" below. With two services of the same operator
                    // and seat type and one matching recommendation, only the first service in
                    // list order is bound, and it records that recommendation's index, score and
                    // item id.
                    if (recommendation != null
                        && recommendation!!.bindStatus == null
                        && (service!!.safetyImgMapID != null)
                        && (service!!.busTypeMapID != null)
                        && (recommendation!!.operator_id != null)
                        && (recommendation!!.seat_type != null)
                        && equalsIgnoreCase(service!!.safetyImgMapID as String, recommendation!!.operator_id as String)
                        && equalsIgnoreCase(service!!.busTypeMapID as String, recommendation!!.seat_type as String)
                    ) {
                        service!!.isRecommendedBindStatus = true
                        service!!.recommendedBindPosition = index
                        service!!.localScore = recommendation!!.score
                        service!!.itemId = recommendation!!.item_id
                        recommendation!!.bindStatus = "true"
                        // Marks in the bundle that a recommendation was shown for this leg;
                        // recoShown feeds the "reco_shown" analytics value.
                        if (equalsIgnoreCase(utils.sourceOfSelection, application.resources.getString(R.string.from_return_journy))) {
                            searchBundle?.setReturnRecoShown(true)
                        } else {
                            searchBundle?.setOnwardRecoShown(true)
                        }
                        recoShown = true
                        break
                    }
                }

            }
            if (service.isRecommendedBindStatus) {
                listRecommended.add(service)
            } else {
                listNonRecommended.add(service)
            }
        }
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + listRecommended.size)
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + listNonRecommended.size)
        // This sort has to come before the loop below, which keeps the first service it meets for
        // each busTypeMapID.
        Collections.sort(
            listRecommended,
            ScoreComparator()
        )
        // only the best scored service of each bus type stays recommended
        val distinctBusTypes = HashSet<String?>()
        val finalRecommendedList = ArrayList<ABServiceDetails>()
        var service: ABServiceDetails
        for (service2 in listRecommended) {
            service = service2
            // HashSet.add returns false for a type already seen, so later services of that type
            // drop out of the recommended list; a null busTypeMapID counts as one type of its own.
            if (distinctBusTypes.add(service.busTypeMapID)) {
                finalRecommendedList.add(service)
            }
        }
        // The recommended services that lost out go back to the ordinary list with their flag
        // cleared, so they are sorted and shown as ordinary services.
        val remainingServices = ArrayList<ABServiceDetails>()
        listRecommended.forEachIndexed { _, remaining ->
            if (!finalRecommendedList.contains(remaining)) {
                remainingServices.add(remaining)
            }
        }
        for (serviceDetails in remainingServices) {
            serviceDetails.isRecommendedBindStatus = false
        }
        listNonRecommended.addAll(remainingServices)

        // Two sorts in a row: the bind-position sort decides the final order, and since sortWith
        // is stable, services with equal bind positions keep the order of the
        // ServiceSeqNoComparator sort.
        if (finalRecommendedList.size > 1) {
            finalRecommendedList.sortWith(
                ServiceSeqNoComparator()
            )
        }
        if (finalRecommendedList.size > 1) {
            finalRecommendedList.sortWith(
                RecommendedBindPositionComparator()
            )
        }
        if (listNonRecommended.size > 1) {
            listNonRecommended.sortWith(ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure3())
        }
        listAll.addAll(finalRecommendedList)
        listAll.addAll(listNonRecommended)
        // seaqNo is renumbered from 0 over the combined list; with 2 recommended and 5 other
        // services the recommended get 0 and 1 and the others 2 to 6.
        listAll.forEachIndexed { index, serviceDetails2 ->
            serviceDetails2.seaqNo = index
        }
        for (model in finalRecommendedList) {
            utils.trackEvent(
                ABSearchBusActivityNew.LOG_TAG,
                "RECOMMENDED SERVICE service matched: "
                        + model.localScore
                        + "  " + model.travelerAgentName
                        + " " + model.safetyImgMapID
                        + " " + model.busTypeMapID
            )
        }
        // The new list replaces the old one inside the response object, so every later reader of
        // serviceListResponse sees this order.
        response.serviceDetailsList = listAll
        filterPairs().postValue(
            buildFilterModelPair(
                serviceListResponse
            )
        )
        notifyFiltersChanged()
    }

    /**
     * Treats every unbound service whose safetyImgMapID equals safetyId (ignoring case) as
     * recommended. Unlike rearrangeRecommendedBuses it needs no top-operator answer and keeps all
     * matching services instead of one per bus type. Services already flagged stay recommended.
     */
    private fun rearrangeRecommendedBusesBySafety(safetyId: String, filter: ABServiceDetails) {
        utils.trackEvent("busServiceReArrangedRecommendedBuses", " came")
        val response = serviceListResponse ?: return
        val serviceList = response.serviceDetailsList ?: return
        if (serviceList.size <= 0) return

        val listRecommended = ArrayList<ABServiceDetails>()
        val listNonRecommended = ArrayList<ABServiceDetails>()
        val listAll = ArrayList<ABServiceDetails>()
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + serviceList.size)
        for (service in serviceList) {
            if (!service.isRecommendedBindStatus && (service!!.safetyImgMapID != null) && equalsIgnoreCase(service!!.safetyImgMapID as String, safetyId)) {
                service!!.isRecommendedBindStatus = true
            }
            if (service.isRecommendedBindStatus) {
                listRecommended.add(service)
            } else {
                listNonRecommended.add(service)
            }
        }
        utils.trackEvent("Search List Data", "LIST SIZE: " + listRecommended.size)
        utils.trackEvent("Search List Data", "LIST SIZE: " + listNonRecommended.size)
        Collections.sort(
            listRecommended,
            ScoreComparator()
        )
        // The second sort decides the order; as sortWith is stable, ties keep the ScoreComparator
        // order.
        if (listRecommended.size > 1) {
            listRecommended.sortWith(
                ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure4()
            )
        }
        if (listNonRecommended.size > 1) {
            listNonRecommended.sortWith(
                ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure5()
            )
        }
        listAll.addAll(listRecommended)
        listAll.addAll(listNonRecommended)
        // Renumbered as in rearrangeRecommendedBuses, recommended services first.
        listAll.forEachIndexed { index, serviceDetails ->
            serviceDetails.seaqNo = index
        }
        for (model in listRecommended) {
            utils.trackEvent(
                ABSearchBusActivityNew.LOG_TAG,
                "RECOMMENDED SERVICE service matched: "
                        + model.localScore
                        + "  " + model.travelerAgentName
                        + " " + model.safetyImgMapID
                        + " " + model.busTypeMapID
            )
        }
        response.serviceDetailsList = listAll
        filterPairs().postValue(
            buildFilterModelPair(
                serviceListResponse
            )
        )
        notifyFiltersChanged()
    }

    /**
     * Posts the banners of the current answer, or null when there is no answer.
     */
    private fun postFilterBanners() {
        filterBannersLiveData.postValue(serviceListResponse?.fiterBanners)
    }

    /**
     * Saves the searched route as an ABRootSearched row with SugarRecord. For the return leg
     * (isOnward false) source and destination are swapped, so the row holds the route actually
     * travelled, while the state fields are copied unswapped. Nothing is saved when the search
     * data or date is null; a null isOnward throws inside the try and is only printed.
     */
    private fun saveSearchRoot(
        onwardReturnSearchData: ABSearchData?,
        dateSelected: String?,
        isOnward: Boolean?
    ) {
        val onwardSourceId: String?
        val onwardSourceName: String?
        val onwardDestinationId: String
        val onwardDestinationName: String?
        val onwardStateName: String?
        val onwardStateCode: String?
        val onwardStateDestinationName: String?
        val onwardStateDestinationCode: String?
        if (onwardReturnSearchData == null || dateSelected == null) return
        try {
            if (isOnward!!) {
                onwardSourceId = onwardReturnSearchData.getSourceId()
                onwardSourceName = onwardReturnSearchData.getSourceName()
                onwardDestinationId = onwardReturnSearchData.getDestinationId()
                onwardDestinationName = onwardReturnSearchData.getDestinationName()
                onwardStateName = onwardReturnSearchData.getStateName()
                onwardStateCode = onwardReturnSearchData.getStateCode()
                onwardStateDestinationName = onwardReturnSearchData.getStateDestinationName()
                onwardStateDestinationCode = onwardReturnSearchData.getStateDestinationCode()
            } else {
                onwardSourceId = onwardReturnSearchData.getDestinationId()
                onwardSourceName = onwardReturnSearchData.getDestinationName()
                onwardDestinationId = onwardReturnSearchData.getSourceId()
                onwardDestinationName = onwardReturnSearchData.getSourceName()
                onwardStateName = onwardReturnSearchData.getStateName()
                onwardStateCode = onwardReturnSearchData.getStateCode()
                onwardStateDestinationName = onwardReturnSearchData.getStateDestinationName()
                onwardStateDestinationCode = onwardReturnSearchData.getStateDestinationCode()
            }
            // replace any earlier entry of the same route
            val existingRoots = SugarRecord.find(
                ABRootSearched::class.java,
                "SOURCE_ID = ? and DESTINATION_ID = ? ", onwardSourceId, onwardDestinationId
            ) as ArrayList<ABRootSearched>
            // The query matches on route only, not on user, so a route keeps a single row whoever
            // searched it; the new row below takes the current user's key when one is set.
            if (existingRoots.size > 0) {
                for (root in existingRoots) {
                    root.delete()
                }
            }
            val rootSearched = ABRootSearched()
            rootSearched.setSourceId(onwardSourceId)
            rootSearched.setDestinationId(onwardDestinationId)
            rootSearched.setSourceName(onwardSourceName)
            rootSearched.setDestinationName(onwardDestinationName)
            rootSearched.setJourneyDate(dateSelected)
            rootSearched.stateName = onwardStateName
            rootSearched.stateCode = onwardStateCode
            rootSearched.stateDestinationName = onwardStateDestinationName
            rootSearched.stateDestinationCode = onwardStateDestinationCode
            if (currentUser != null) {
                rootSearched.setUserKey(currentUser?.key)
            }
            // save inserts the new row, which is then logged as JSON.
            rootSearched.save()
            utils.trackEvent("Roots Data", Gson().toJson(rootSearched, ABRootSearched::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Set to true whenever an answer carries filter "15", whether or not that filter stays in the
     * list.
     */
    private var busQEdgeExp = false
    private var filtersApplied = false
    private var busTypeList: List<FilterModel>? = null
    private var filterStatesLiveData = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    private var quickFilterIdsLiveData = MutableLiveData<ArrayList<String>>()
    // the bus info has arrived: the screen opens the bus details sheet
    val bannerIndexLiveData: MutableLiveData<Boolean> get() = dataLoaded
    val priceRangeLiveData = MutableLiveData<Pair<Double, Double>>()
    private val abAllBusType = MutableLiveData<Array<BusTypeGridViewModel>>()
    private val filterVisibleLiveData = MutableLiveData<Boolean>()
    private val filterListState: MutableLiveData<ArrayList<FilterModel>> by lazy { MutableLiveData() }
    private val selectedFilterLiveData: MutableLiveData<FilterModel> by lazy { MutableLiveData() }
    private val pricesLiveData: MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> by lazy {
        MutableLiveData()
    }

    /**
     * Flags as recommended every service whose safetyImgMapID, read as an Int, is in
     * recommendedProvIds, then puts those services first and renumbers seaqNo. The id has to be a
     * decimal string: "12" matches 12 in the list. It ends with resetSelections, so unlike the
     * other rearrange methods it also clears the quick filter and bus type selections. Reached
     * through forwardFilteredServices.
     */
    private fun busServiceReArrangedRecommendedBusesMultipleOperators(recommendedProvIds: ArrayList<Int>) {
        utils.trackEvent("busServiceReArrangedRecommendedBuses", " came")
        val serviceListResponse = this.serviceListResponse
        if (serviceListResponse?.serviceDetailsList != null && serviceListResponse.serviceDetailsList.size > 0) {
            val abServiceDetailsArrayList: List<ABServiceDetails> =
                serviceListResponse.serviceDetailsList

            val recommendedArrayList: ArrayList<ABServiceDetails> = ArrayList()
            val tempArrayList: ArrayList<ABServiceDetails> = ArrayList()
            val rearrangedArray: ArrayList<ABServiceDetails> = ArrayList()
            utils.trackEvent(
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
            utils.trackEvent("Search List Data", "LIST SIZE: " + recommendedArrayList.size)
            utils.trackEvent("Search List Data", "LIST SIZE: " + tempArrayList.size)
            Collections.sort(recommendedArrayList, ScoreComparator())
            // Two sorts, the second deciding the final order; ties keep the score order.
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
            for ((counter, value) in rearrangedArray.withIndex()) {
                value.seaqNo = counter
            }

            for (recommendation in recommendedArrayList) {
                utils.trackEvent(
                    ABSearchBusActivityNew.LOG_TAG,
                    "RECOMMENDED SERVICE service matched: " + recommendation.localScore + "  " + recommendation.travelerAgentName + " " + recommendation.safetyImgMapID + " " + recommendation.busTypeMapID
                )
            }
            serviceListResponse.serviceDetailsList = rearrangedArray

            filterPairLiveData.postValue(buildFilterModelPair(serviceListResponse))
            resetSelections()
        }
    }

    /**
     * Returns the first service whose operatorId equals the given id. The test is ==, so a null id
     * matches the first service with a null operatorId; with no answer or no list it returns null.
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

    /**
     * Posts true to filterVisibleLiveData, which the screen reads as progressVisible;
     * closeProgress posts false.
     */
    private fun showProgress() {
        filterVisibleLiveData.postValue(true)
    }

    /**
     * Prepares an answer's bus type filters and edits response.busTypeList in place. The grid is
     * narrowed to the offered types and cleared; the server quick filters are appended unless the
     * screen opened with cached service data; filter "15" is removed unless it has a banner filter
     * and enable "1"; and with fewer than five server types the missing defaults are added as
     * disabled placeholders. Example without quick filters: types "1", "2", "15" with enable "0"
     * lose "15", then "3", "4" and "15" are added back disabled.
     */
    private fun processBusTypeFilters(responseData: ABServiceListResponse) {
        if (responseData.busTypeList != null && responseData.busTypeList.isNotEmpty()) {
            busTypeGrid = ABKUtil.filterBusTypeGrid(
                allBusTypes,
                responseData.busTypeList,
                responseData.enable_pricedrop,
                responseData.enable_bustrack
            )
            for (busType in busTypeGrid) {
                busType.isSelected = false
            }
            abAllBusType.postValue(busTypeGrid)
        }

        // Counted before the quick filters are appended, so the fewer-than-five test below looks
        // only at the server's own types.
        val busTypeIndex = responseData.busTypeList?.size ?: 0
        // Quick filters are only appended when no service was passed in
        if (intent.getSerializableExtra("serviceData") == null &&
            "1" == responseData.enableQuickFilters &&
            responseData.quickFiltersList != null && responseData.quickFiltersList.isNotEmpty()
        ) {
            responseData.busTypeList?.addAll(responseData.quickFiltersList)
        }
        // busQEdgeExp records that the answer had filter "15" even when the filter is removed
        // here.
        val edgeExp = responseData.busTypeList?.firstOrNull { it.filterID == "15" }
        if (edgeExp != null) {
            if (edgeExp.bannerFilter.isNullOrEmpty() || !edgeExp.enable.equals("1")) {
                responseData.busTypeList.remove(edgeExp)
            }
            busQEdgeExp = true
        }
        // getMissingBusTypeFilters checks the list as edited above, so a removed "15" comes back
        // as a disabled placeholder.
        if (busTypeIndex < 5) {
            responseData.busTypeList?.addAll(getMissingBusTypeFilters(responseData.busTypeList))
        }
        busTypeList = responseData.busTypeList
        (busTypeList as MutableList<FilterModel>?)?.forEach { it.setSelected(false) }

        // Posts to busTypeFilterLiveData, which the screen reads through getBusTypeFilters.
        getBusTypeFilterLiveData().postValue(responseData.busTypeList)
    }

    /**
     * Clears the selection on every grid entry and reposts the grid to abAllBusType, read as
     * busTypeGridData and resetBusTypeGridLive.
     */
    private fun resetBusTypeSelection() {
        for (busType in busTypeGrid) {
            busType.isSelected = false
        }
        abAllBusType.postValue(busTypeGrid)
    }

    /**
     * Empties activeFilterTypes, the departure time selections that applyAllFilters sends under
     * "Departure Time", and posts true to isLoadingLiveData.
     */
    private fun clearOperatorFilters() {
        activeFilterTypes.clear()
        isLoadingLiveData.postValue(true)
    }

    /**
     * Clears both the selected and checked flags of every operator name filter in the current
     * answer.
     */
    private fun clearTravelNameSelections() {
        if (serviceListResponse?.travelNamesList?.isNotEmpty() == true) {
            serviceListResponse?.travelNamesList?.forEach { travelNameModel ->
                travelNameModel.setSelected(false)
                travelNameModel.setChecked(false)
            }
        }
    }

    /**
     * Recomputes the fare range from the current list. calculateFareRange sorts the list it gets
     * in place, so this also reorders the answer's services by fare while their seaqNo values stay
     * as they were.
     */
    private fun reloadServiceList() {
        serviceListResponse?.serviceDetailsList?.takeIf { it.isNotEmpty() }
            ?.let {
                val serviceDetails =
                    serviceListResponse?.serviceDetailsList as ArrayList<ABServiceDetails>
                calculateFareRange(serviceDetails)
            }
    }

    /**
     * Asks the server for top operators on this route. Guests are sent as "NA" and signed-in users
     * by mobile number without the "91" prefix used in the stored row key. Without a connection
     * nothing is launched and no answer arrives.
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
        if (utils.isNetworkConnected()) {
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
        // These ids go to quickFilterIdsLiveData, which the screen reads as suggestionList and
        // sortStatesLive.
        quickFilterIdsLiveData.postValue(arrayListOf("1", "2", "3", "4", "5", "6", "7", "15"))
        // Clear selection states for QuickFilters and trigger UI update
        quickFiltersLiveData.value?.forEach { it.setSelected(false) }
        // The same list object is posted back so observers redraw with the cleared flags.
        quickFiltersLiveData.postValue(quickFiltersLiveData.value)
        quickFiltersLiveData.refresh()
    }

    /**
     * Runs SimplInfoLoader with the fingerprint on the IO dispatcher.
     */
    private fun loadServiceOptions(value: String) {
        viewModelScope.launch(Dispatchers.IO, block = SimplInfoLoader(value))
    }

    /**
     * Adds the onward route, date and selected service to params and returns the same map. Only
     * non-null values are added, and nothing at all when there is no bundle or no onward data.
     * "isreturn" is true only when the return data has an rdate, which is then sent as
     * "return_date"; otherwise it is false.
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
    // Uses the stored top-operator response for this route and user while it is recent enough,
    // otherwise fetches it again.
    private fun loadTopOperators() {
        if (utils.isNetworkConnected()) {
            // The stored row key is "91" plus the mobile number for a signed-in user and the
            // Android id for a guest; onTopOperatorsLoaded saves rows under the same key.
            val userId = if (currentUser == null) {
                utils.getAndroidId()
            } else {
                "91" + currentUser!!.mobileNumber
            }
            val storedResponses = SugarRecord.find(
                ABTopOperatorResponse::class.java,
                "sourceId=? and destinationId=? and userId=?",
                searchData?.sourceId, searchData?.destinationId, userId
            )
            // A stored answer is taken as topOperatorResponse at once, and its age then decides
            // between reusing it and fetching again.
            if (!storedResponses.isNullOrEmpty()) {
                val storedResponse = storedResponses[0]
                topOperatorResponse = storedResponse
                try {
                    // Both the current time text and storedTime must match this pattern; if either
                    // fails to parse, the catch below reorders with the stored answer anyway.
                    val format: DateFormat = SimpleDateFormat("EEEE, dd MMM,yyyy HH:mm aa", Locale.US)
                    val currentDate: Date? = format.parse(utils.getFormattedCurrentDateTime())
                    val storedDate: Date? = format.parse(storedResponse.storedTime)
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
                    val days = difference?.div(dayMillis)
                    var hours: Long? = null
                    val minutes: Long?
                    val seconds: Long?
                    if (difference != null) {
                        // minutes is the whole age in minutes, so a response stored 1 hour 10
                        // minutes ago gives minutes = 70 for the freshness check below.
                        var remainder = difference % dayMillis
                        hours = remainder / hourMillis
                        remainder %= hourMillis
                        minutes = difference / minuteMillis
                        seconds = remainder % minuteMillis / 1000L
                    } else {
                        seconds = null
                        minutes = null
                    }
                    utils.logDebug(
                        ABSearchBusActivityNew.TAG,
                        "RECOMMENDED SERVICE %d days, %d hours, %d minutes, %d seconds%n$days $hours $minutes $seconds"
                    )
                    // The age is compared with the configured refresh interval in minutes. With an
                    // interval of 60, a 70-minute-old row is deleted and fetched again, while a
                    // 45-minute-old one reorders the list right away.
                    if (minutes != null) {
                        if (minutes >= utils.getTopOperatorFreqUpdate().toLong()) {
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
            // Offline: the progress and loading indicators stop and the network error text is
            // posted.
            closeProgress()
            loadingLiveData.postValue(false)
            errorMessageLiveData.postValue(application.resources.getString(R.string.localytic_network_issue))
        }
    }

    /**
     * Clears selectedFilterText, the sort key that applyAllFilters applies under "Sort By", and
     * posts true to filterBannerVisible.
     */
    private fun clearSelectedFilter() {
        selectedFilterText = ""
        filterBannerVisible.postValue(true)
    }

    private val progressLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // Saves the search for the journey leg currently being selected
    private fun saveSelectedSearch() {
        // The onward leg saves the route with jDate; the return leg saves it swapped with rdate;
        // any other source of selection saves nothing.
        val isOnward = utils.getSourceOfSelection()
            .equals(application.resources.getString(R.string.from_onward_journy), ignoreCase = true)
        if (isOnward) {
            saveSearchRoot(searchData, searchData?.jDate, true)
        } else if (utils.getSourceOfSelection()
                .equals(application.resources.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            saveSearchRoot(searchData, searchData?.rdate, false)
        }
    }

    // Picks the amenities shown on each service card and marks when a "more" text is needed
    private fun assignRandomAmenities(response: ABServiceListResponse): ABServiceListResponse {
        // The group lists are the values of amenityGroupIds in map order and are handed to
        // getRandomAmenities for every service. The answer is changed in place and the same object
        // is returned.
        val amenityGroups = ArrayList<ArrayList<String>>()
        if (response.amenityGroupIds != null) {
            for (entry in response.amenityGroupIds?.entries!!) {
                amenityGroups.add(entry.value)
            }
        }
        val serviceDetailsList = response.serviceDetailsList
        if (serviceDetailsList != null) {
            // shownCount runs across all services, not per service. It grows only when it is 0 and
            // a service gets more than 3 amenities (or 1 and more than 2, or 2 and more than 1);
            // from 0 the first addition already takes it above 3, after which it stops growing. So
            // showMore is false until the first service with more than 3 amenities and true from
            // then on: counts 2, 3, 5, 1 give false, false, true, true.
            var shownCount = 0
            for (details in serviceDetailsList) {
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
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        val futureStopBooking = utils.getFutureBookingDays()
        // The last bookable date is today plus the configured future booking days; Calendar.set
        // rolls an overflowing day into the next month, so day 25 plus 10 in a 31-day month gives
        // the 4th of the next. Dates for which getDaysBetween(last, entered) is positive get alpha
        // 0.4, others 1.0.
        calendar.set(year, month, day + futureStopBooking.toInt())
        val lastBookableDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        return if (utils.getDaysBetween(lastBookableDate, enteredDate) > 0L) 0.4f else 1.0f
    }

    /**
     * Returns the name of the single operator filter whose id equals the service's operator name
     * id. singleOrNull gives null for no match and also for two or more, so duplicates yield an
     * empty string, as do a null or empty list.
     */
    private fun getTravelName(travelNamesList: List<FilterModel>?, travelerAgentNameMapID: String?): String {
        var travelName = ""
        if (travelNamesList != null && travelNamesList.size > 0) {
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
        // Used when the screen opens with a cached answer (readArguments). The answer is edited in
        // place, and seaqNo records the server order before any later sort.
        val updatedResponse = if (response != null) assignRandomAmenities(response) else null
        serviceListResponse = updatedResponse
        updatedResponse?.serviceDetailsList?.forEachIndexed { index, details ->
            details.setSeaqNo(index)
        }

        // Apply the response
        selectServiceByKey(serviceListResponse, pendingSearchKey)

        if (utils.getSourceOfSelection().equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) {
            // For the return leg a fresh ABSearchData is stored and filled with the current route
            // swapped: a search from A to B becomes return data from B to A, with both dates
            // copied.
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
            searchBundle?.returnTopOperatorResponse = topOperatorResponse
        } else {
            searchBundle?.onwardTopOperatorResponse = topOperatorResponse
        }

        // Process overlay messages if present
        serviceListResponse?.overlayMessages?.let { overlays ->
            if (overlays.isNotEmpty()) {
                // Only the first overlay message is shown.
                overlays[0]?.let { overlayLiveData.postValue(it) }
            }
        }

        // Build filters
        response?.let { processBusTypeFilters(it) }
        // getBusTypeSelectionsLive returns filterPairLiveData, so this is the same filter pair
        // that the other paths post.
        getBusTypeSelectionsLive().postValue(buildFilterModelPair(response))
        getAssuredAvailableLive().postValue("")
        bannerLive.postValue(response?.fiterBanners)
        // A null list or response posts a count of 0.
        resultCountLiveData.postValue((response?.serviceDetailsList?.size ?: 0).toString())

        // The fare range is updated only when the response has a service list that is an
        // ArrayList.
        calculateFareRange(response?.serviceDetailsList as? ArrayList<ABServiceDetails>)

        loadingLiveData.postValue(false)
        // Unlike onServiceListResponse, this path runs no top-operator lookup or min/max loader,
        // and it builds the quick filter row after processBusTypeFilters has extended busTypeList.
        response?.let { applyQuickFilters(it) }

        saveSelectedSearch()
    }

    /**
     * Both strings must be in yyyy-MM-dd form or LocalDate.parse throws DateTimeParseException;
     * the result is negative when endDate is before startDate.
     */
    private fun getDaysBetween(startDate: String, endDate: String): Int {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The whole span is counted in days, months and years included. For 2024-01-01 to
        // 2024-02-03 it returns 33.
        return ChronoUnit.DAYS.between(LocalDate.parse(startDate, formatter), LocalDate.parse(endDate, formatter)).toInt()
    }

    /**
     * Launches the operator search for the given key in the view model scope.
     */
    private fun launchServiceFetch(searchKey: String?) {
        try {
            // launch without a dispatcher runs SearchOperatorCoroutine on viewModelScope's main
            // dispatcher; the catch only sees errors thrown while starting it, not failures inside
            // the coroutine.
            viewModelScope.launch(block = SearchOperatorCoroutine(searchKey, this))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * UI helpers
     */
    private fun postViewData() {
        // Posts viewData to searchViewDataLiveData, which the header reads as jDateTextViewModel.
        searchViewDataLiveData.postValue(viewData)
    }

    /**
     * true when any filter id in the list equals the service's travelerAgentNameMapID.
     */
    private fun hasMatchingOperator(dataOfRTC: List<FilterModel>?, abServiceDetails: ABServiceDetails): Boolean {
        val matches = dataOfRTC?.filter { it.filterID == abServiceDetails.travelerAgentNameMapID }
        return matches?.size!! > 0
    }

    /**
     * The AppPreferences singleton, fetched on first use.
     */
    private val utils: AppPreferences by lazy {
        AppPreferences.getInstance()
    }

    /**
     * Fills the header with the route and date of the leg being chosen: destination to source with
     * rdate on the return leg, otherwise source to destination with jDate, each date turned from
     * yyyy-MM-dd into the "EEE dd MMM yyyy" pattern. A null formatted date throws at the !! and is
     * only printed, leaving the header unchanged.
     */
    private fun updateDateAndAddress(data: ABSearchData?) {
        try {
            if (!utils.getSourceOfSelection().isNullOrEmpty()) {
                if (utils.getSourceOfSelection().equalsIgnoreCase(application.getString(R.string.from_return_journy))) {
                    val date = utils.formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", data?.rdate)
                    applyDateAndAddress(DateAndAddressModel(data?.destinationName, data?.sourceName, date!!))
                    return
                }
            }
            val date = utils.formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", data?.jDate)
            applyDateAndAddress(DateAndAddressModel(data?.sourceName, data?.destinationName, date!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Adds the selected service and request details to the analytics event
    fun trackEvent(eventName: String) {
        // The base bundle is built from searchData, and the service fields below are added only
        // when non-null; selectedService is the one set through setServiceDetails.
        val bundle = utils.buildSearchBundle(searchData)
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
        // Only "Operator_Selected", in any case, also gets the recommendation fields from
        // addRecoParams.
        val eventBundle: Bundle = if (eventName.equalsIgnoreCase("Operator_Selected")) addRecoParams(bundle) else bundle
        utils.logFirebaseEventWithParams(eventName, eventBundle)
    }

    /**
     * The same Application as mContext, read through AndroidViewModel.
     */
    private val application: Application = getApplication<Application>()
    private var selectedService: ABServiceDetails? = null
    /**
     * The service key from setSelectedDateText; handleServiceListResponse selects that service and
     * onServiceListResponse runs launchServiceFetch with it.
     */
    private var pendingSearchKey: String? = null
    private var viewData: ABSearchViewDataModel? = null
    /**
     * The result count as text, posted after each search or filter change and read through
     * getStatusText.
     */
    private var resultCountLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var bannerLive: MutableLiveData<List<FilterBannerModel>?> = MutableLiveData<List<FilterBannerModel>?>()
    /**
     * Takes the first overlay message of each answer; exposed as infoOverlayLiveData.
     */
    private var overlayLiveData: MutableLiveData<ABInfoOverlayResponse> = MutableLiveData<ABInfoOverlayResponse>()
    private val filterBannerVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private var selectedOnwardServiceNumber: String? = null
    private var selectedReturnServiceNumber: String? = null
    private var serviceFragmentVisible = false

    private var recommendationAvailable = false
    private var initialized = false
    private var isDateChangeRequested = false
    private var fromHistory: Boolean = false
    fun printMessage(msg: String?) {
        println(msg)
    }

    /**
     * Prints the message and rebuilds the filter pair from the current list; onTopOperatorError
     * uses it so a failed top-operator call still posts filters in the current order.
     */
    fun printAndReload(msg: String?) {
        println(msg)
        reloadFilters()
    }


    /**
     * Marks the banner as selected in serpAnalytics, refreshes the route fields and logs
     * "serp_offer_banner_clicked".
     */
    fun onOfferBannerClicked() {
        serpAnalytics.is_banner_selected = true
        populateAnalytics()
        trackEvent("serp_offer_banner_clicked")

    }

    val dateFormatLiveData: LiveData<String> by lazy {
        MutableLiveData<String>()
    }

    private var journeyKey: String? = null
    private var extraParams: HashMap<String, Any?>? = null
    fun setSearchBundle(bundle: ABSearchBundle?) {
        searchBundle = bundle
    }

    /**
     * Copies the return route names and dates into serpAnalytics and logs "bus_return_skip", but
     * only when the bundle holds return search data.
     */
    fun trackReturnSkip() {
        searchBundle?.let { searchBundle ->
            if (searchBundle.getReturnJourneyAbSearchData() != null) {

                if (searchBundle.getReturnJourneyAbSearchData().getSourceName() != null) {
                    serpAnalytics.returnSourceName = searchBundle.getReturnJourneyAbSearchData().getSourceName()
                }
                if (searchBundle.getReturnJourneyAbSearchData().getDestinationName() != null) {
                    serpAnalytics.returnDestinationName = searchBundle.getReturnJourneyAbSearchData().getDestinationName()
                }
                if (searchBundle.getOnwardJourneyAbSearchData() != null) {

                    if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                        serpAnalytics.onwardJDate = searchBundle.getOnwardJourneyAbSearchData().getJDate()
                    }
                }
                if (searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                    serpAnalytics.returnRDate = searchBundle.getReturnJourneyAbSearchData().getRdate()
                }
                trackEvent("bus_return_skip")

            }
        }
    }


    fun getBusTypeGridArray() = busTypeGrid

    fun getDroppingFilterLive(): MutableLiveData<ArrayList<FilterModel>> = droppingPointFiltersLive

    private var selectedFiltersLive = MutableLiveData<ArrayList<FilterModel>>()

    private var droppingPointFiltersLive = MutableLiveData<ArrayList<FilterModel>>(ArrayList())

    private val filterInvalidatedLiveData = MutableLiveData<Boolean>()

    private var retryLiveData = MutableLiveData<Boolean>()
    private var filterResetLiveData = MutableLiveData<Boolean>()
    private var returnFlowLiveData = MutableLiveData<Boolean>()


    fun getSelectedFiltersLive(): MutableLiveData<ArrayList<FilterModel>> = selectedFiltersLive

    /**
     * Adds the recommendation fields only when the ML config is on. "reco_selected_position" is
     * the selected service's bind position as text, and the string "null" when no service is
     * selected, because toString on a null value gives "null".
     */
    private fun addRecoParams(bundle: Bundle): Bundle {
        if (utils.isMlConfigEnabled()) {
            if (recoShown) {
                bundle.putString("reco_shown", "YES")
            } else {
                bundle.putString("reco_shown", "NO")
            }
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
     * Logs a banner click with the onward journey parameters plus the banner's name, filter and
     * type. The operator name is sent only when a filter type is present and the name is not
     * blank. position has to index filterModels.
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
        utils.trackAnalyticsEvent("banner_filter_clicked", eventValue)
    }

    /**
     * Copies the route names and date text into viewData, then posts the model to
     * dateAndAddressLiveData (the object dateAddressLiveData returns) and the header data.
     */
    private fun applyDateAndAddress(dateAndAddressModel: DateAndAddressModel) {
        viewData?.fromRouteName = dateAndAddressModel.fromAddress.toString()
        viewData?.toRouteName = dateAndAddressModel.toAddress.toString()
        viewData?.jDateText = dateAndAddressModel.formattedString
        dateAddressLiveData.postValue(dateAndAddressModel)
        postViewData()
    }


    /**
     * Builds one entry per day from startDateInMS to endDateInMS inclusive, stepping by 24 hours;
     * a start on the 5th and an end on the 9th give five entries. Each entry is marked selected
     * when its date text equals selectedDateAsString and gets its alpha from getDateAlpha.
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
            dateModel.date = dateNumber.toInt()
            dateModel.day = dayName
            dateModel.monthName = monthName
            dateModel.month = month.toInt()
            dateModel.year = year.toInt()
            // mmddyyyy receives year, month and day joined by "-", each zero-padded, so
            // selectedDateAsString must use the same yyyy-MM-dd form to match.
            dateModel.mmddyyyy = year + "-" + month + "-" + dateNumber
            dateModel.isSelected = selectedDateAsString == dateModel.mmddyyyy
            dateModel.offsetValue = getDateAlpha(dateModel.mmddyyyy!!)

            dateList.add(dateModel)
            thisDate += 1L * 24L * 60L * 60L * 1000L
        }
        return dateList
    }


    /**
     * Records the service found for the pending key in the bundle slot of the leg being chosen,
     * with its key and operator display name, and logs that leg's selection event. With seats
     * left, it posts the not-available message when no onward boarding point is still bookable and
     * otherwise posts progress, finishing the screen on the return leg. An available seat count of
     * "0" posts the sold-out message.
     */
    private fun handleSelectedService(selectedService: ABServiceDetails) {

        if (selectedFilters != null && !selectedFilters.isNullOrEmpty())
            if (selectedFilters!!.size > 0) {
                searchBundle?.setSelectedFiltersList(selectedFilters)
            }
        if (AppPreferences.getInstance().getSourceOfSelection() != null) {
            if (AppPreferences.getInstance().getSourceOfSelection()
                    .equals(application.resources.getString(R.string.from_onward_journy), true)
            ) {
                searchBundle?.setOnwardAbServiceDetails(selectedService)
                searchBundle?.setOnwardServiceNumber(selectedService.getServiceKey().toString())
                searchBundle?.getOnwardAbServiceDetails()
                    ?.setUniqueOperatorName(getTravelName(serviceListResponse?.getTravelNamesList(), selectedService.getTravelerAgentNameMapID()))

                trackEvent("bus_selected_onward")
            } else if (AppPreferences.getInstance()
                    .getSourceOfSelection() != null && AppPreferences.getInstance()
                    .getSourceOfSelection().equals(application.resources.getString(R.string.from_return_journy), true)
            ) {

                searchBundle?.setReturnAbServiceDetails(selectedService)
                searchBundle?.setReturnServiceNumber(selectedService.getServiceKey().toString())
                searchBundle?.getReturnAbServiceDetails()
                    ?.setUniqueOperatorName(getTravelName(serviceListResponse?.getTravelNamesList(), selectedService.getTravelerAgentNameMapID()))

                trackEvent("bus_selected_return")
            }
        }

        // The safety ids are copied for either leg, and also when the source of selection is
        // neither.
        searchBundle?.setSafetyImgMapID(selectedService.getSafetyImgMapID())
        searchBundle?.setSafetyMapID(selectedService.getSafetyMapID())

        if (selectedService.getAvailableSeats() != "0") {
            if (isServiceListEmpty()) {
                recommendedLiveData.postValue(
                    Pair(
                        application.getString(R.string.service_not_available_msg),
                        searchData
                    )
                )
            } else {
                progressLiveData.postValue(true)
                if (AppPreferences.getInstance().getSourceOfSelection() != null) {
                    // appContext must be the ABSearchBusViewKt screen here, as set by
                    // setAppContext, because it is cast and finished.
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
     * Does nothing for a null or empty key. A key not found in the list posts the cancelled
     * message with the current search data.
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
        // The current time is rebuilt as text at minute precision, so seconds are dropped. Month
        // (plus 1, as Calendar.MONTH starts at 0) and day are not zero-padded, which
        // SimpleDateFormat still parses, so month 3 as "3" works.
        val hour = "" + calendar.get(Calendar.HOUR_OF_DAY)
        val minute = "" + calendar.get(Calendar.MINUTE)
        val year = "" + calendar.get(Calendar.YEAR)
        val month = (calendar.get(Calendar.MONTH) + 1).toString()
        val day = "" + calendar.get(Calendar.DAY_OF_MONTH)
        val currentDateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute
        try {
            calendar.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(currentDateTime)
            // The stop-booking setting, in minutes, moves the cut-off later; with the time 18:40
            // and a setting of 30 the cut-off is 19:10.
            if (AppPreferences.getInstance().getStopBookingBoarding() != null) {
                calendar.add(Calendar.MINUTE, AppPreferences.getInstance().getStopBookingBoarding().toInt())
            }
            val cutOffFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
            val cutOffDate = cutOffFormat.parse(cutOffFormat.format(calendar.time))
            boardingInfoList?.forEachIndexed { index, _ ->
                try {
                    val boardingCalendar = if (AppPreferences.getInstance().getJDate() != null) {
                        AppPreferences.getInstance()
                            .parseCalendar(AppPreferences.getInstance().getJDate(), "yyyy-MM-dd")
                    } else {
                        Calendar.getInstance()
                    }
                    val boardingFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    // A point's time comes from its DT text (yyyy-MM-dd HH:mm) or, without it,
                    // from the onward journey date plus its 24-hour time; with neither, the
                    // calendar from getJDate, or now, is compared as it is.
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
                    // The test keeps every point not before the cut-off, so with a 19:10 cut-off a
                    // point at 19:10 is kept and one at 19:05 is dropped.
                    if (boardingDate.after(cutOffDate) || !boardingDate.before(cutOffDate)) {
                        boardingPoints.add(boardingInfoList[index])
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        val boardingCalendar = if (AppPreferences.getInstance().getJDate() != null) {
                            AppPreferences.getInstance()
                                .parseCalendar(AppPreferences.getInstance().getJDate(), "yyyy-MM-dd")
                        } else {
                            Calendar.getInstance()
                        }
                        // If the 24-hour parse fails, the journey date and place time are tried
                        // again as 12-hour text with a time such as "07:30PM"; a second failure
                        // only skips that point.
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
            e.printStackTrace()
        }
        return boardingPoints
    }

    /**
     * Posts only non-empty messages.
     */
    private fun postMessage(message: String?) {
        if (message != null && message.isNotEmpty()) {
            messageLiveData.postValue(message)
        }
    }

    private val filterModelLiveData: MutableLiveData<FilterModel> by lazy {
        MutableLiveData<FilterModel>()
    }

    val filterTypeLiveData: LiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> by lazy {
        MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>()
    }


    val messageLiveData = MutableLiveData<String>()
    private var infoMessageLiveData = MutableLiveData<String>()
    fun getBusTypeGridLive(): MutableLiveData<Array<BusTypeGridViewModel>> = busTypeGridLiveState

    fun setLastSearchDate(date: String?) {
        lastSearchDate = date ?: ""
    }

    /**
     * Flags a return-date change in serpAnalytics when the return leg is being chosen, and logs
     * "bus_date_change" either way.
     */
    fun onDateChangeClicked() {
        if (utils.getSourceOfSelection() != null) {
            if (equalsIgnoreCase(utils.getSourceOfSelection(), application.resources.getString(R.string.from_return_journy)))
                serpAnalytics.is_returnDateSelected = true
        }
        trackEvent("bus_date_change")
    }

    fun setSafetyResponse(safetyResponse: ABSafetyResponse) {
        this.safetyResponse = safetyResponse
        safetyLiveData.postValue(safetyResponse)
    }

    fun setFromHistory(boolean: Boolean) {
        fromHistory = boolean
    }

    fun setDateChangeRequested(requested: Boolean) {
        isDateChangeRequested = requested
    }

    private var destinationCity: String? = null
    private var onwardDate: String? = null
    // the boarding and dropping points chosen in the filter drawer
    val boardingExpandableList: MutableLiveData<ArrayList<FilterModel>> get() = boardingPointFiltersLive
    val droppingExpandableList: MutableLiveData<ArrayList<FilterModel>> get() = droppingPointFiltersLive
    lateinit var hasSelectedBannersLiveData: MutableLiveData<Boolean>
    /**
     * Pairs of grid id and selected flag; applyAllFilters posts one pair at a time and an offline
     * search posts null. Read as filterStatesLive.
     */
    var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>> = MutableLiveData()


    private var dateText: String? = null
    private var filterTagText: String? = null
    private var offerPosition: String? = null
    var networkErrorVisible: MutableLiveData<Boolean> = MutableLiveData()
    private var errorMessage: String? = null
    var errorMessage2 = MutableLiveData<String>()

    val busPartnerFilters: MutableLiveData<ArrayList<FilterModel>>
        get() = filterModelsLiveData


    /**
     * Handles the top-operator answer. With a reco_list the answer becomes topOperatorResponse, is
     * saved for this route and user key only when no row exists yet, and the list is reordered; a
     * null answer or null reco_list clears all recommendation flags and rebuilds the filters
     * instead.
     */
    fun onTopOperatorsLoaded(topOperatorResponse: ABTopOperatorResponse?) {

        if (topOperatorResponse != null) {
            if (topOperatorResponse.reco_list != null) {
                this.topOperatorResponse = topOperatorResponse
                val id: String
                if (currentUser == null) {
                    id = utils.androidId
                } else {
                    id = "91" + currentUser!!.mobileNumber
                }
                val listTopOp = SugarRecord.find(ABTopOperatorResponse::class.java, "sourceId=? and destinationId=? and userId=?",
                        searchData?.sourceId, searchData?.destinationId, id)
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
        lastSearchKey = query ?: ""
    }


    fun getDateList(): LiveData<List<DateDataModelKt>> {
        return dateList
    }

    fun getDepartureTimeFilters(): ArrayList<String>? {
        return activeFilterTypes
    }

    fun getDateAndAddress(): LiveData<DateAndAddressModel> {
        return dateAndAddress
    }


    fun setSortIndex(which: Int) {
        closeCount = which
    }

    /**
     * Passes each value to SERPFiltersUtil.toggleFilterValue under "Banner Filter" and re-runs
     * applyFilters after each one, posting the count and filter pair every round; for two values
     * two rounds run and the posts of the second remain. Exceptions are printed.
     */
    fun applyBannerFilters(bannerFilters: List<String>, reset: Boolean) {
        try {
            for (filter in bannerFilters) {
                SERPFiltersUtil.toggleFilterValue("Banner Filter", filter)
                val list = SERPFiltersUtil.applyFilters("Banner Filter", serviceListResponse, searchData?.jDate, quickFiltersLiveData.getValue()).component1()
                resultCountLiveData.postValue(list.size.toString())
                filterPairLiveData.postValue(buildFilterModelPair(serviceListResponse, list))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun getFilterTag(): String? {
        return filterTagText
    }

    fun getSearchTag(): String? {
        return dateText
    }

    fun setReturnDate(formatDate: String?) {
        onwardDate = formatDate
    }


    /**
     * Brings the "Price" selection in line with the server fare range that calculateFareRange set.
     * A stored "min,max" value is applied again when neither bound equals the server bound and
     * cleared when both do; when exactly one equals it nothing changes. With a server range of 400
     * to 2000: "500,1500" is applied again, "400,2000" is cleared, "400,1500" is left as it is.
     * Without a stored value, a selected Price chip is turned back into a value, or the selection
     * is cleared.
     */
    fun resetPriceFilter() {
        var priceFilterValue: String? = null
        val priceList = SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"] as ArrayList<String?>?
        val size = priceList!!.size
        if (size > 0) {
            val filterPriceList = SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"] as ArrayList<String>?
            if (filterPriceList != null) {
                priceFilterValue = filterPriceList[0]
            }
        }
        // With an explicit "Price" selection, re-apply or clear it depending on the range.
        if (priceFilterValue != null) {
            // Split by a plain delimiter string, not a regex.
            val parts = priceFilterValue.split(",").toTypedArray()
            val min = parts[0].toDouble()
            val max = parts[1].toDouble()

            // Neither bound is the server default: re-apply the selection.
            if ((min != SERPFiltersUtil.serverMinPrice) && (max != SERPFiltersUtil.serverMaxPrice)) {
                SERPFiltersUtil.toggleFilterValue("Price", priceFilterValue)
            } else if (min == SERPFiltersUtil.serverMinPrice && max == SERPFiltersUtil.serverMaxPrice) {
                // Full default range: clear the price selection.
                SERPFiltersUtil.toggleFilterValue("Price", "")
                val selectedPrices = SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"] as ArrayList<String?>?
                selectedPrices?.clear()
            }
        } else {
            // No explicit price selection. If a selected filter with filterType == "Price"
            // exists, rebuild its value from the display text and re-apply it.
            if (!SERPFiltersUtil.selectedFiltersLiveData.value.isNullOrEmpty() && SERPFiltersUtil.selectedFiltersLiveData.value!!.any { it.filterType == "Price" }) {
                val assocPrice = SERPFiltersUtil.selectedFiltersLiveData.value!!.filter { it.filterType == "Price" }
                // The display text becomes a "min,max" value: spaces removed, "-" turned into ",",
                // then the rupee string removed, so "500 - 1500" gives "500,1500".
                val displayExcerpt = assocPrice[0].filterDisplay.replace(" ", "").replace("-", ",")
                val cleaned = displayExcerpt.replace(application.resources.getString(R.string.rupee_string), "")
                SERPFiltersUtil.toggleFilterValue("Price", cleaned)
            } else {
                SERPFiltersUtil.serverMinPrice
                SERPFiltersUtil.serverMaxPrice
                SERPFiltersUtil.toggleFilterValue("Price", "")
                // Also clear any existing price selections in the model
                val selectedPrices = SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"] as ArrayList<String?>?
                selectedPrices?.clear()
            }

        }
    }

    /**
     * Same LiveData as networkErrorVisible; applyJourneyDate posts false to it.
     */
    val searchEnabled: MutableLiveData<Boolean>
        get() = this.networkErrorVisible

    fun setDestinationName(destinationName: String?) {
        this.destinationName = destinationName
    }

    fun setJourneyDate(journeyDate: String?) {
        this.journeyDate = journeyDate
    }


    /**
     * Starts the fingerprint step only for a stored user, with the serpSimplCall setting "1" (any
     * case) and the session flag set in AppPreferences.
     */
    fun startSimplCallIfEnabled() {
        if (AppPreferences.getInstance().user != null) {
            val simplCallEnabled = AppPreferences.getInstance().serpSimplCall
            if (simplCallEnabled != null && simplCallEnabled.equalsIgnoreCase("1")) {
                var isSimplCall: Boolean =
                        AppPreferences.getInstance().isSerpSimplCallSession()
                if (isSimplCall) {
                    initFingerprint()
                }
            }
        }
    }


    /**
     * Sorts the service's own amenities list in place by seqNo, as the cast does not copy it, and
     * returns it; compareValues puts a null entry or a null seqNo first.
     */
    fun sortAmenities(abServiceDetails: ABServiceDetails): ArrayList<ABAmenities?> {
        var amenitiesList = abServiceDetails.amenities_list as ArrayList<ABAmenities?>
        val amenitiesSeqComparator: (ABAmenities?, ABAmenities?) -> Int = { first, second ->
            compareValues(first?.seqNo, second?.seqNo)
        }
        amenitiesList.sortWith(amenitiesSeqComparator)
        return amenitiesList
    }

    /**
     * Removes one selected filter and refreshes the results. removeFilter runs only when jDate is
     * set; without it the list stays null, the pair is built from null and the count posted is the
     * text "null". The quick filter chip with the same id is unselected, and chips "7" and "6" are
     * recomputed from the departure types left.
     */
    fun applySelectedFilter(abSelectedFilterModel: ABSelectedFilterModel) {
        val response = serviceListResponse

        if (response != null) {


            var seviceList: ArrayList<ABServiceDetails>? = null
            if (searchData?.jDate != null)
                seviceList = SERPFiltersUtil.removeFilter(abSelectedFilterModel, response, searchData?.jDate!!, quickFiltersLiveData.getValue())

            filterPairLiveData.postValue(buildFilterModelPair(serviceListResponse, seviceList))
            resultCountLiveData.postValue(seviceList?.size.toString())
            run {
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == abSelectedFilterModel.filterId) {
                        filter.setSelected(false)
                    }
                }
            }
            run {
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "7") {
                        // The id leaves activeFilterTypes only when chip "7" (or chip "6" below)
                        // is in the row. Removing "isAfter5PMSelected" while "isAfter11PMSelected"
                        // remains keeps chip "7" selected.
                        activeFilterTypes.remove(abSelectedFilterModel.filterId)
                        filter.setSelected(activeFilterTypes.contains("isAfter11PMSelected") || activeFilterTypes.contains("isAfter5PMSelected"))
                    }
                }
            }

            run {
                quickFiltersLiveData.getValue()?.map { filter ->
                    if (filter.filterID == "6") {
                        activeFilterTypes.remove(abSelectedFilterModel.filterId)
                        filter.setSelected(activeFilterTypes.contains("isBefore10AMSelected") || activeFilterTypes.contains("isAfter10AMSelected"))
                    }
                }
            }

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
        // Every category is sent to SERPFiltersUtil before the single applyFilters call below, so
        // the result reflects the drawer's whole state; categories with nothing chosen are sent
        // with empty lists.
        val filterUtil = SERPFiltersUtil
        // The sort is sent only when one was chosen through sortBy or sortKey2.
        if (selectedFilterText != "") {
            SERPFiltersUtil.toggleFilterValue("Sort By", selectedFilterText)
        }

        // Bus partner: apply the listed filter IDs

        val value = this.filterModelsLiveData.value
        if (value != null && value.isNotEmpty()) {
            val strings = ArrayList(value.map({ it.filterID }))
            SERPFiltersUtil.toggleFilterValue("Bus Partner", "", strings)
        } else {
            SERPFiltersUtil.toggleFilterValue("Bus Partner", "", ArrayList())
        }

        // Price: re-apply (or reset when no explicit min/max selection)
        resetPriceFilter()

        // Boarding points: apply the listed filter IDs


        val boardingPoints = boardingExpandableList.value
        if (boardingPoints != null && boardingPoints.isNotEmpty()) {
            val strings = ArrayList(boardingPoints.map({ it.filterID }))
            SERPFiltersUtil.toggleFilterValue("Boarding Point", "", strings)
        } else {
            SERPFiltersUtil.toggleFilterValue("Boarding Point", "", ArrayList())
        }

        // Dropping points: apply the listed filter IDs


        val droppingPoints = droppingExpandableList.value
        if (droppingPoints != null && droppingPoints.isNotEmpty()) {
            val strings = ArrayList(droppingPoints.map({ it.filterID }))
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
        val pair = filterUtil.applyFilters(
                "End Drawer Filter",
                serviceListResponse,
                searchData?.jDate,
                quickFiltersLiveData.getValue()
        )
        val filteredList = pair.first


        filterPairLiveData.postValue(buildFilterModelPair(serviceListResponse, filteredList))
        for (filter in busTypeGrid) {
            // Each grid type's chip follows the "Bus Type" selection. busTypeSelections gets one
            // pair per matching type, and as postValue keeps only the latest pending value,
            // observers may see only the last pair posted.
            val busTypes = filterUtil.serpFilterModel.selectedFiltersMap["Bus Type"] as ArrayList<String?>?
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

        resultCountLiveData.postValue(filteredList.size.toString())
        loadingLiveData.postValue(false)
        // filterCountLive takes SERPFiltersUtil's count after the filters are applied.
        filterCountLive.postValue(filterUtil.selectedFilterCount)
        serviceListResponse?.let { filterUtil.updateSelectedFilters(it) }
        quickFiltersLiveData.postValue(quickFiltersLiveData.getValue())
        quickFiltersLiveData.refresh()
    }

    private var errorLive: MutableLiveData<String> = MutableLiveData()
    var rescheduleTicketNo: String? = null
    private var filtersLoaded = false
    private var minFare: Double = 0.0
    private var maxFare: Double = 0.0
    private var filterId: String? = null
    private var lastResponseTime: String? = null
    private var returnDate: String? = null
    private var minSeatCount: Int? = null
    private lateinit var pageName: String
    private lateinit var customDatesKey: String
    val selectedFilterLive: LiveData<FilterModel> by lazy { MutableLiveData<FilterModel>() }
    val filterListLive: LiveData<ArrayList<FilterModel>> by lazy { MutableLiveData<ArrayList<FilterModel>>() }
    /**
     * For the return leg shows the onward summary card: route, total amount with two decimals,
     * date with operator, and seat count ("1 Seat", "3 Seats"); other legs hide the card and the
     * skip text. It then moves a return date that falls before the onward date.
     */
    fun applyBundle(bundle: ABSearchBundle?) {
        if (utils.getSourceOfSelection()?.equals(
                application.resources.getString(R.string.from_return_journy), ignoreCase = true
            ) == true
        ) {
            trackEvent("srp_landing_return")
            val onwardSearchData = bundle?.getOnwardJourneyAbSearchData()
            binding.onwardJourneyDetailsLayout.setVisibleOrGone(true)
            binding.onwardJourneyDetailsCardViewLayout.setVisibleOrGone(true)
            binding.operatorTextView.text =
                "${onwardSearchData?.getSourceName()} to ${onwardSearchData?.getDestinationName()}"
            val amount = bundle?.getOnwardTotalAmount()?.toFloat()
            val totalAmount = String.format("%.2f", amount)
            binding.seatsTextView.text =
                application.resources.getString(R.string.rupee_string) + totalAmount
            binding.durationTextView.text = utils.formatDate(
                "yyyy-MM-dd", "dd MMM yyyy", onwardSearchData?.getJDate()
            ) + " | " + bundle?.getOnwardAbServiceDetails()?.getTravelerAgentName()

            binding.skipTextView.setVisibleOrGone(true)

            binding.offerTextView.text = if (bundle?.getOnwardSelectedArray()?.size != 1) {
                "${bundle?.getOnwardSelectedArray()?.size} Seats"
            } else {
                "${bundle.getOnwardSelectedArray()?.size} Seat"
            }


        } else {
            binding.skipTextView.visibility = View.INVISIBLE
            binding.onwardJourneyDetailsLayout.setVisibleOrGone(false)
            binding.onwardJourneyDetailsCardViewLayout.setVisibleOrGone(false)
        }

        if (utils.getSourceOfSelection()?.equals(
                application.resources.getString(R.string.from_return_journy), ignoreCase = true
            ) == true
        ) {
            val onwardTripData = bundle?.getOnwardJourneyAbSearchData()

            if (onwardTripData != null) {
                // When getDaysBetween(jDate, rdate) is negative the return date is worked out
                // again: the onward date plus 0 days when that is the last bookable date, plus 1
                // day otherwise, and stored in AppPreferences.
                val daysDifference =
                    utils.getDaysBetween(onwardTripData.getJDate(), onwardTripData.getRdate())
                if (daysDifference < 0) {
                    try {
                        if (utils.getSourceOfSelection()?.equals(
                                application.resources.getString(R.string.from_return_journy),
                                ignoreCase = true
                            ) == true
                        ) {
                            returnDate = if (isFutureStopBookingDate(onwardTripData.getJDate())) {
                                utils.addDaysToDate(onwardTripData.getJDate(), 0)
                            } else {
                                utils.addDaysToDate(onwardTripData.getJDate(), 1)
                            }
                        } else {
                            returnDate = utils.addDaysToDate(onwardTripData.getJDate(), 1)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // If no return date was worked out, the onward data's rdate is set to its
                    // jDate.
                    if (returnDate != null) {
                        utils.setReturnDate(returnDate)
                    } else {
                        onwardTripData.setRdate(onwardTripData.getJDate())
                    }
                }
            }
        }
    }


    fun getStatusText(): MutableLiveData<String> = resultCountLiveData

    /**
     * true only when a stored Price value contains "-", such as "500-1500"; the "500,1500" form
     * that resetPriceFilter handles does not count.
     */
    fun hasPriceFilter(): Boolean {
        val currentPriceFilterList =
            SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"] as ArrayList<String>?
        val activePriceFilters = currentPriceFilterList?.toMutableList() ?: mutableListOf()
        val activePriceFiltersList = activePriceFilters.filter { thing -> thing.contains("-") }
        return currentPriceFilterList != null && activePriceFiltersList.size > 0
    }

    fun setTicketNumber(s: String?) {
        rescheduleTicketNo = s
    }

    /**
     * Starts a bus list search. For the return leg the request swaps source and destination, uses
     * rdate and carries the onward operator, service key, partner key and boarding and dropping
     * ids; the onward request uses jDate. Both carry the cross-sell flags from the launch intent.
     * The call runs on the IO dispatcher with BusServiceResponseHandler and BusServiceErrorHandler
     * bound to this view model. Offline it stops loading and posts null to busTypeSelections.
     */
    fun loadSearchResults(data: ABSearchData?) {
        updateDateAndAddress(data)
        loadingLiveData.postValue(true)
        initialized = data?.getRefine() ?: false
        if (utils.isNetworkConnected()) {
            filterLoading.postValue(false)
            val request = if (equalsIgnoreCase(
                    utils.getSourceOfSelection(),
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
                    setIsFromAlternateRouteCrossSell(alnRouteCrosssellFlag)
                    setIsFromAlternateDateCrossSell(alnDateCrosssellFlag)
                }
            } else {
                ABServiceRequest().apply {
                    setIsReturnJourney("0")
                    setSourceId(data?.getSourceId())
                    setDestinationId(data?.getDestinationId())
                    setSourceName(data?.getSourceName())
                    setDestinationName(data?.getDestinationName())
                    setJdate(data?.getJDate())
                    setIsFromAlternateRouteCrossSell(alnRouteCrosssellFlag)
                    setIsFromAlternateDateCrossSell(alnDateCrosssellFlag)
                }
            }
            // Stored before the launch because the coroutine reads the request back through
            // serviceRequest.
            serviceRequest = request
            // Reschedule fields are set only after a date was picked (setDateSelected) and a
            // ticket number was given; journeyDate is sent as the order id.
            if (dateSelected && !rescheduleTicketNo.isNullOrEmpty()) {
                // reschedule case
                request.setTicketNum(rescheduleTicketNo)
                request.setRescheduleEnabled("1")
                request.setOrderId(journeyDate)
            }
            viewModelScope.launch(Dispatchers.IO) {
                BusListInteractor().loadBusList(serviceRequest,  BusServiceResponseHandler(this@ABSearchBusViewModelKt),
                    BusServiceErrorHandler(this@ABSearchBusViewModelKt))
            }
        } else {
            loadingLiveData.postValue(false)
            busTypeSelections.postValue(null)
        }
    }

    fun getPageNumber(): Int? {
        return minSeatCount
    }

    fun getSelectedFilters(): ArrayList<ABSelectedFilterModel>? = selectedFilters

    fun setSourceSelection(reason: String) {
         errorReason = reason
    }

    /**
     * Stores the new date in the leg being chosen (rdate for return, jDate otherwise), clears the
     * filters and searches again. With a null searchData on the return leg the date is not kept
     * and the search runs with null data.
     */
    fun updateJourneyDate(date: String?) {
        if (!utils.getSourceOfSelection().isNullOrEmpty() && equalsIgnoreCase(
                utils.getSourceOfSelection(),
                application.getString(R.string.from_return_journy)
            )
        ) {
            if (searchData == null) {
                refreshSearch(true)
                loadSearchResults(searchData)
            } else {
                searchData?.setRdate(date)
                refreshSearch(true)
                loadSearchResults(searchData)
            }

        } else {
            searchData?.setJDate(date)
            refreshSearch(true)
            loadSearchResults(searchData)
        }
    }

    /**
     * Returns bannerLive, the banners of the last answer.
     */
    fun getMaxFare(): MutableLiveData<List<FilterBannerModel>?> = bannerLive

    fun getMaxFare2(): Double = maxFare

    /**
     * Unselects quick filter chips "8", "9" and "10" and reposts the row.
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
     * Returns the screen to an unfiltered state. Banners, quick filters, sort text and bus type
     * grid are reset first, the fare range is recomputed (which sorts the list by fare), then
     * departure types and SERPFiltersUtil selections are cleared and the count is posted. With
     * clearFilters false the current list and its count are posted again; with true they are not,
     * as a new search follows.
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
        filterCountLive.postValue(SERPFiltersUtil.selectedFilterCount)
        if (!clearFilters) {
            filterPairLiveData.postValue(buildFilterModelPair(serviceListResponse))
            resultCountLiveData.postValue((serviceListResponse?.getServiceDetailsList()?.size ?: 0).toString())
        }
        filterList?.forEach { f ->
            f?.setSelected(false)
        }
        serpFilterLiveData.postValue(filterList)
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
        filterTagText = s
    }

    /**
     * Same LiveData as bannerIndexLiveData.
     */
    val uiState: MutableLiveData<Boolean> get() = dataLoaded

    fun setDateText(s: String?) {
        dateText = s
    }

    /**
     * Flips the selection of every grid entry with the id and reposts the array. The count posted
     * comes from SERPFiltersUtil, which this flip does not change.
     */
    fun toggleBusTypeFilter(filterId: String, busTypeGridModelArray: Array<BusTypeGridViewModel>) {
        for (model in busTypeGridModelArray) {
            if (model.filterId == filterId) {
                model.isSelected = !model.isSelected
            }
        }
        busTypeGridLiveState.postValue(busTypeGridModelArray)
        filterCountLive.postValue(SERPFiltersUtil.selectedFilterCount)
    }

    fun getErrorLive(): MutableLiveData<String> = errorLive

    fun setCustomDatesKey(key: String) {
        customDatesKey = key
    }

    /**
     * Requests the bus details of the service in selectedServiceLiveData for jDate, sent with
     * product code "ANDR"; BusInfoCallCoroutine runs it with this view model on the IO dispatcher.
     * Offline nothing happens.
     */
    fun fetchBusInfo() {
        if (utils.isNetworkConnected()) {
            loadingLiveData.postValue(true)
            val request = ABBusInfoRequest()
            request.setPrd("ANDR")
            request.setApi(selectedServiceLiveData.value?.getApi())
            request.setJdate(searchData?.getJDate())
            request.setServiceKey(selectedServiceLiveData.value?.getServiceKey())
            request.setSafetyImgMapID(selectedServiceLiveData.value?.getSafetyImgMapID())
            request.setTravelPartnerKey(selectedServiceLiveData.value?.getTravelPartnerKey())
            viewModelScope.launch(Dispatchers.IO, block = BusInfoCallCoroutine(request, this))
        }
    }

    fun isFromPriceInsight(): Boolean = fromPriceInsight

    fun getServiceListLiveData(): MutableLiveData<ABServiceListResponse> = serviceListLiveData

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    private var sourceTag: String? = null
    private var originTag: String? = null
    private var filtersRemoved: String? = null
    private var filterResetSource: String? = null
    private var resetOrigin: String? = null
    private val dataLoadingLiveData = MutableLiveData<Boolean>()
    val dataLoadingState: LiveData<Boolean> by lazy { dataLoadingLiveData }
    private var filterTogglesLiveData = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    private val pageCountLiveData = MutableLiveData<Int>()
    /**
     * The default sort; sortBy replaces it and clearFilterSelection empties it.
     */
    var sortKey: String = "SORT_DEPARTURE_EARLIEST"
    val operatorStatsLiveData: LiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> by lazy { MutableLiveData() }
    private var quickFilterData = MutableLiveData<ArrayList<FilterModel>>()
    private var statusMessageLiveData = MutableLiveData<String>()
    /**
     * Fetches the safety images of the selected service on the IO dispatcher;
     * selectedServiceLiveData must hold a service with a safetyImgMapID. The answer arrives
     * through SafetyResponseCallback or SafetyErrorCallback.
     */
    fun loadSafetyImages() {
        if (utils.isNetworkConnected()) {
            dataLoadingLiveData.postValue(true)

            viewModelScope.launch(Dispatchers.IO) {
                ABBusDetailsInteractor().fetchSafetyDetails(
                    selectedServiceLiveData.value?.safetyImgMapID!!,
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

    /**
     * true when no boarding point of the bundle's onward service is still bookable, as
     * getUpcomingBoardingPoints decides.
     */
    fun isServiceListEmpty() = getUpcomingBoardingPoints().isEmpty()

    fun getStatusMessageLiveData(): MutableLiveData<String> {
        return statusMessageLiveData
    }

    //Reset Filters
    fun resetFilters(source: String?) {
        // Records where the reset came from and the removed filters' display texts joined by ", "
        // (null when there is no list), then clears SERPFiltersUtil's chips and refreshes with the
        // current list reposted.
        filterResetSource = source
        filtersRemoved = SERPFiltersUtil.selectedFiltersLiveData.value?.map { it.filterDisplay }?.joinToString(", ")
        SERPFiltersUtil.selectedFiltersLiveData.value?.clear()
        SERPFiltersUtil.selectedFiltersLiveData.refresh()
        refreshSearch(false)
        selectedFilters?.clear()
        trackEvent("filters_reset_click")
    }

    fun setSourceTag(sourceTag: String?) {
        this.sourceTag = sourceTag
    }

    fun clearFilterSelection() {
        // quick filter with id 5 mirrors the low to high price sort
        quickFilterData.value?.forEach {
            if (it.filterID == "5") {
                it.setSelected(false)
            }
        }
        quickFilterData.postValue(quickFilterData.value)
        quickFilterData.refresh()
        // Only sortKey is cleared; selectedFilterText, which applyAllFilters reads, keeps its
        // value.
        sortKey = ""
    }

    fun getExtraParams(): HashMap<String, Any?> {
        return extraParams ?: HashMap()
    }

    fun resetAppliedFiltersSticky() {
        resetFilters("applied_filters_sticky")
    }

    /**
     * Maps the sort menu index to a key: 0 and 1 departure earliest and latest, 2 and 3 price
     * high-to-low and low-to-high, 4 and 5 seats, 6 popularity. Index 3 gives "SORT_PRICE_LTH" and
     * selects chip "5". Any other index keeps the previous key, which is still copied to
     * selectedFilterText.
     */
    fun sortBy(selectedSort: Int) {
        when (selectedSort) {
            0, 1 -> sortKey = if (selectedSort == 0) "SORT_DEPARTURE_EARLIEST" else "SORT_DEPARTURE_LATEST"
            2, 3 -> sortKey = if (selectedSort == 2) "SORT_PRICE_HTL" else "SORT_PRICE_LTH"
            4, 5 -> sortKey = if (selectedSort == 4) "SORT_SEAT_HTL" else "SORT_SEAT_LTH"
            6 -> sortKey = "SORT_POPULARITY_RATING"
        }
        // applyAllFilters applies the sort held in selectedFilterText
        selectedFilterText = sortKey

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
        // Builds the five-day date strip around the chosen date (rdate on the return leg, jDate
        // otherwise). The window starts on the chosen date and ends 4 days later. When the chosen
        // date plus 2 days is more than 2 days after the reference date (today, or the onward date
        // on the return leg), the window starts earlier: 1 day when that count is exactly 3,
        // otherwise 2 days, so the chosen date sits second or third of the five.
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val selBoarDate = if (utils.sourceOfSelection.equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) searchData?.rdate else searchData?.jDate
            // Parse errors, including a null chosen date, are printed and post nothing.
            val date = formatter.parse(selBoarDate)
            if (date != null) {
                // 48 hours
                val futureMilliSeconds: Long = 172800000
                val moreSeatsSelectedDate = Date(date.time + futureMilliSeconds)

                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val selDate = dateFormat.format(moreSeatsSelectedDate)

                val startTime = date.time
                // 4 days
                val rangeMilliSeconds: Long = 345600000

                val startC = Calendar.getInstance()
                val todayDate: Int = startC.get(Calendar.DATE)
                val month: Int = startC.get(Calendar.MONTH)
                var maxDate = startTime + rangeMilliSeconds
                val year: Int = startC.get(Calendar.YEAR)
                // Sets today's date again, so on the onward leg the reference date is today.
                startC[year, month] = todayDate

                val departDate = if (utils.sourceOfSelection.equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) searchData?.jDate else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startC.time)
                utils.getDaysBetween(departDate, selDate)
                if (utils.getDaysBetween(departDate, selDate) > 2L) {
                    if (utils.getDaysBetween(departDate, selDate).toInt() == 3) {
                        date.time = date.time - DateUtils.DAY_IN_MILLIS
                    } else {
                        date.time = date.time - futureMilliSeconds
                    }
                    maxDate = date.time + rangeMilliSeconds
                }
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

    /**
     * Empties SERPFiltersUtil's list of selected chips and refreshes its LiveData.
     */
    fun clearSelectedFilters() {
        SERPFiltersUtil.selectedFiltersLiveData.value?.clear()
        SERPFiltersUtil.selectedFiltersLiveData.refresh()
    }

    fun hideDatePopup() {
        val popupDate = binding.datePopupLayout
        popupDate.toggleVisibility()
    }

    fun setOriginTag(originTag: String?) {
        this.originTag = originTag
    }

    /**
     * Toggles the date popup, shows the grid and hides the note, records that the date picker was
     * shown (hasShownDatePicker) and rebuilds the date strip.
     */
    fun showDatePopup() {
        val datePopup = binding.datePopupLayout
        datePopup.toggleVisibility()
        binding.cityGridView.visibility = View.VISIBLE
        binding.noteTextView.visibility = View.GONE
        isDateChangeRequested = true
        updateDateRange()
    }

    fun getPageCountLiveData(): MutableLiveData<Int> {
        return pageCountLiveData
    }

    /**
     * Shows the onward card only on the return leg, and stores the bundle's onward jDate and rdate
     * in AppPreferences.
     */
    fun updateOnwardJourneyDetails() {
        if (utils.sourceOfSelection != null
            && utils.sourceOfSelection.equals(application.resources.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            binding.onwardJourneyDetailsLayout.setVisibleOrGone(true)
            binding.onwardJourneyDetailsCardViewLayout.setVisibleOrGone(true)
        } else {
            binding.onwardJourneyDetailsLayout.setVisibleOrGone(false)
            binding.onwardJourneyDetailsCardViewLayout.setVisibleOrGone(false)
        }
        AppPreferences.getInstance().setJourneyDate(searchBundle?.onwardJourneyAbSearchData?.jDate)
        AppPreferences.getInstance().setReturnDate(searchBundle?.onwardJourneyAbSearchData?.rdate)
    }

    fun setUser(user: User?) {
        currentUser = user
    }

    /**
     * Called after initiateApp, which onServiceListResponse triggers on failure code 300. On a
     * "Success" status it stores state code, prime flags, server date, UPI details, prime id and
     * expiry, then searches again with the current searchData; any other answer is ignored.
     */
    override fun onInitiateAppSuccess(initiateAppData: ABInitiateAppResponse?) {
        initiateAppData?.let {
            if (it.status?.equals("Success", ignoreCase = true) == true) {
                if (it.stateCode != null && it.stateCode.isNotBlank()) {
                    AppPreferences.getInstance().setStateCode(it.stateCode)
                }

                if (it.isPrimeMember != null) {
                    AppPreferences.getInstance().setPrimeMember(it.isPrimeMember)
                    // A prime member ("1", any case) has notify-me turned off.
                    if (it.isPrimeMember.equals("1", ignoreCase = true)) {
                        AppPreferences.getInstance().setNotifyMe(false)
                    }
                }

                // set server data
                if (it.serverDate != null && !TextUtils.isEmpty(it.serverDate) && it.serverDate.isNotEmpty()) {
                    AppPreferences.getInstance().setServerDate(it.serverDate)
                }
                try {
                    // All stored UPI rows are deleted even when the answer has none, so the table
                    // then holds at most the new one.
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
                loadSearchResults(searchData)
            }
        }
    }

    // Toggle Filter Selection
    fun toggleFilterType(filterType: String): Boolean {
        // Adds the type when absent and removes it when present, returning true for a removal. Two
        // calls with "isAfter5PMSelected" first add it (false) and then remove it (true).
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

    /**
     * Runs MinMaxAmountLoader over the services on the IO dispatcher.
     */
    fun loadServiceDetails(results: List<ABServiceDetails>?) {
        viewModelScope.launch(Dispatchers.IO, block = MinMaxAmountLoader(results, this))
    }

    /**
     * Null entries are dropped and a copy is passed to SearchMultipleOperatorsCoroutine, launched
     * on viewModelScope's main dispatcher; the catch sees only launch errors.
     */
    fun applySeatFilter(seatSelected: ArrayList<Int?>, reset: Boolean) {
        try {
            viewModelScope.launch(block = SearchMultipleOperatorsCoroutine(ArrayList(seatSelected.filterNotNull()), reset, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onListEndReset(origin: String) {
        resetOrigin = origin
        trackEvent("list_end_reset_exp")
    }

    /**
     * Sets OneSignal tags for the route and date, marks no active purchase and sends the user's
     * first name when known. The category events are logged only after a result was selected, each
     * for its own click flag in serpAnalytics; the return-leg screen view is tracked regardless.
     * Exceptions are printed.
     */
    fun sendSearchAnalytics() {
        try {
            utils.setOneSignalTag("sourceName", searchData?.sourceName)
            utils.setOneSignalTag("sourceId", searchData?.sourceId)
            utils.setOneSignalTag("destinationName", searchData?.destinationName)
            utils.setOneSignalTag("destinationId", searchData?.destinationId)
            utils.setOneSignalTag("jDate", searchData?.jDate)
            utils.setOneSignalTag("activePurchase", "NO")
            val user = utils.user
            if (user != null && user.firstName != null) {
                OneSignal.sendTag("name", user.firstName)
            }
            if (serpAnalytics.is_result_selected) {
                if (!serpAnalytics.is_rtc_selected) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-PrivateOperator"
                    map["Action"] = "Bus_search-PrivateOperator-Select Seats"
                    map["Label"] = "Users clicked private operator for seat selection process"
                    utils.logEvent("Operator", map)
                }
                if (serpAnalytics.is_nextButtonClicked) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-Forwardarrow"
                    map["Action"] = "Bus_Search-Forward-Click"
                    map["Label"] = "Users to click forward arrow to select next date"
                    utils.logEvent("Date Forward", map)
                }
                if (serpAnalytics.is_prevButtonClicked) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-Backarrow"
                    map["Action"] = "Bus_Search-Backarrow-Click"
                    map["Label"] = "Users to click back arrow to select previous date"
                    utils.logEvent("Date Backward", map)
                }
                if (serpAnalytics.is_downarrow_clicked) {
                    val map = HashMap<String, String>()
                    map["Category"] = "Bus_Search-Apsrtc"
                    map["Action"] = "Bus_Search-Downarrow-Click"
                    map["Label"] = "Users clicked apsrtc strip to see the apsrtc inventory"
                    utils.logEvent("Apsrtc Strip", map)
                }
            }
            if (utils.sourceOfSelection != null
                && utils.sourceOfSelection.equals(application.resources.getString(R.string.from_return_journy), ignoreCase = true)
            ) {
                utils.trackScreenView("Return Serp viewed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    var fromResumeBooking = false
        private set
    var isRescheduleBooking: Boolean = false
        private set
    var rdate: String? = null
        private set
    private var isRecentFilterApplied = false

    /**
     * Builds the passenger-info intent. When a return date is stored, the bundle is reloaded from
     * the launch intent, every return-leg field is cleared and the return date in AppPreferences
     * is set from rdate. The intent is posted only when the launch intent has a "searchInfo"
     * bundle; it carries that original bundle, not the searchBundle field cleared above, and the
     * source of selection is reset to the onward leg.
     */
    fun openPassengerInfo() {
        val bundle = intent.getBundleExtra("searchInfo")

        if (utils.getRDate() != null && utils.getRDate().isNotEmpty()) {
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
            if (utils.getRDate() != null) {
                utils.setReturnDate(rdate)
            }
        }

        bundle?.let {
            utils.sourceOfSelection = application.resources.getString(R.string.from_onward_journy)
            updateReScheduledData()

            // Each reschedule extra comes from a field set earlier: amount from destinationCity
            // (setSourceName), order id from journeyDate, the cash flag from onwardDate
            // (setReturnDate), token from selectedSource, and old date and passenger count from
            // filterTagText and dateText.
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
                intent.putExtra("rsOldDoj", filterTagText)
                intent.putExtra("rsOldPaxCount", dateText)

                intentLiveData.postValue(intent)
            }
        }
    }

    /**
     * Stores the picked date in the leg being chosen, clears minSeatCount (returned by
     * getPageNumber) and the network error flag, and marks a date as picked. A screen opened with
     * cached service data restarts itself with the date; otherwise a new search runs.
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
            if (date != null) reloadSearchForDate(date)
        } else {
            loadSearchResults(searchData)
        }

    }

    fun getSelectedServiceLiveData(): MutableLiveData<ABServiceDetails> {
        return selectedServiceLiveData
    }

    /**
     * Handles a list answer. On "Success" it expires stored recent filters, posts the answer,
     * edits it in place (amenities, seaqNo, pending selection, return bundle), then builds quick
     * filters, the filter pair, min/max fares, recommendations, banners, count and fare range
     * before processBusTypeFilters extends busTypeList. Any other status posts the answer to
     * serviceListLiveData with its message and reason kept and logs the failure; a null answer
     * posts the no-services title.
     */
    fun onServiceListResponse(response: ABServiceListResponse?) {
        if (response != null) {
            if (response.status != null && response.status.equalsIgnoreCase("Success")) {
                // Clear stored recent filters once they are older than the server-given number of days
                if (AppPreferences.getInstance().recentFilters != null &&
                    AppPreferences.getInstance().recentFilters.size > 0
                ) {
                    if (!AppPreferences.getInstance().getRecentFilterSavedDate().isNullOrEmpty() &&
                        !response.recentFiltersDataRemove.isNullOrEmpty()
                    ) {
                        // The recent filters are dropped once they were saved at least
                        // recentFiltersDataRemove days ago: saved 7 days ago with a limit of "7"
                        // gives 7 >= 7.
                        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                        val days = getDaysBetween(AppPreferences.getInstance().getRecentFilterSavedDate(), today)
                        if (days >= response.recentFiltersDataRemove.toInt()) {
                            AppPreferences.getInstance().recentFilters = ArrayList()
                        }
                    }
                }
                // When recent filters are enabled but none are stored, isRecentFilterApplied keeps
                // its earlier value.
                if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable == "1") {
                    if (AppPreferences.getInstance().recentFilters != null &&
                        AppPreferences.getInstance().recentFilters.size > 0
                    ) {
                        isRecentFilterApplied = true
                    }
                } else {
                    isRecentFilterApplied = false
                }
                // The posted object is the same one that assignRandomAmenities and the steps below
                // go on to edit.
                serviceListResponseLiveData.postValue(response)
                serviceListResponse = assignRandomAmenities(response)
                serviceListResponse?.serviceDetailsList?.forEachIndexed { index, service ->
                    service.setSeaqNo(index)
                }
                // Here the key is lastSearchKey (setSearchQuery or setSearchText);
                // pendingSearchKey is used below to launch the operator search.
                selectServiceByKey(serviceListResponse, lastSearchKey)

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

                if (serviceListResponse?.overlayMessages != null) {
                    val overlayMessages = serviceListResponse?.overlayMessages
                    if (overlayMessages!!.size > 0) {
                        serviceListResponse?.overlayMessages?.get(0)?.let { overlayLiveData.postValue(it) }
                    }
                }

                // Quick filters are built before processBusTypeFilters here, so this row holds
                // only the server's busTypeList, without the appended quick filters or
                // placeholders.
                applyQuickFilters(response)
                filterPairLiveData.postValue(buildFilterModelPair(response))
                loadServiceDetails(response.serviceDetailsList)
                // A fresh stored top-operator answer reorders the list right here; the fare range
                // call below then sorts that same list by fare in place, while the seaqNo values
                // set by the reorder stay on the services.
                loadTopOperators()
                searchStatusLiveData.postValue("")
                bannerLive.postValue(response.fiterBanners)
                resultCountLiveData.postValue((response.serviceDetailsList?.size ?: 0).toString())
                // The fare range is updated only when serviceDetailsList is an ArrayList.
                calculateFareRange(response.serviceDetailsList as? ArrayList<ABServiceDetails>)
                loadingLiveData.postValue(false)
                processBusTypeFilters(response)
                saveSelectedSearch()
                pendingSearchKey?.takeIf { it.isNotEmpty() }?.let { launchServiceFetch(it) }
                return
            }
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
                // Failure code "300" calls initiateApp with the stored authentication hash;
                // onInitiateAppSuccess then searches again.
                val model = ABBaseModel()
                model.authenticate = AppPreferences.getInstance().getAuthenticationHash()
                ABApiClient.getInstance().initiateApp(model, this)
            }
        } else {
            loadingLiveData.postValue(false)
            errorLive.postValue(application.resources.getString(R.string.no_services_found_title))
            errorMessage = application.resources.getString(R.string.localytic_bus_issue_response_null)
            logSearchFailure()
            sendSearchFailureEvent()
        }
    }

    private var fare_range: Float = 0.0f

    private var lastSearchKey3: String? = null
    private var isRefineSort = false
    private var stateFlag = false
    private var eventSource: String? = null
    private var analyticsMap: HashMap<String, Any?>? = null
    private val utilsLazy: Lazy<AppPreferences> = lazy { AppPreferences.getInstance() }
    private val serviceListLiveDataLazy: Lazy<MutableLiveData<ABServiceListResponse>> =
        lazy { MutableLiveData<ABServiceListResponse>() }
    var origin: String? = ""
    private var floatValue = 0f
    private val booleanLiveData = MutableLiveData<Boolean>()
    private var textLiveData = MutableLiveData<String>()
    private var otherTextLiveData = MutableLiveData<String>()
    private var discountTags: ArrayList<ABDiscountTagModel>? = null


    internal var sourceCity: String? = null
    var sourceCityId: String? = null
        private set
    var destinationCityId: String? = null
        private set
    var previousSortValue = 0
        private set
    var boardingPoint: String? = null
    var droppingPoint: String? = null
    internal var directBooking = false
    internal var appContext: Context? = null
    var showPickDrop = false
    internal var pageSize: Int? = null
    var isInfoOverlayShown = false
    var assuredTncList: ArrayList<ABAssuredTnC>? = null
        private set
    internal var isFareLocked = false
    val screenName: String = ""
    val filterKeys: Array<String> = filterTagTypeKeys
    var filterParams: HashMap<String, String>? = null
    val assuredLoadingLiveData = MutableLiveData<Boolean>()
    var titleLiveData = MutableLiveData<String>()
        private set
    private var filteredCountLiveData = MutableLiveData<String>()
    var bannerFilterAppliedLiveData = MutableLiveData<Boolean>()
        private set
    var fareRangeLiveData = MutableLiveData<Pair<Double, Double>>()
        private set
    val sortVisibleLiveData = MutableLiveData<Boolean>()
    override val lifecycle: Lifecycle
        get() = TODO("Not yet implemented")

    /**
     * "1" when the launch intent marks an alternate-date cross-sell, else null; sent in every
     * ABServiceRequest.
     */
    val alnDateCrosssellFlag: String?
        get() = if (intent.getBooleanExtra("isFromAlternateDateCrossSell", false)) "1" else null

    /**
     * "1" when the launch intent marks an alternate-route cross-sell, else null; sent in every
     * ABServiceRequest.
     */
    val alnRouteCrosssellFlag: String?
        get() = if (intent.getBooleanExtra("isFromAlternateRouteCrossSell", false)) "1" else null

    /**
     * Sorts the services by fare and publishes the lowest and highest fares as the fare range.
     */
    fun calculateFareRange(list: ArrayList<ABServiceDetails>?) {
        // The list is sorted in place with FareComparator, so the caller's list changes order. The
        // first and last entries give the range: each uses its offer price when that parses to
        // more than 0 and its fare otherwise, so an offer of "0" with a fare of "450" gives 450.
        // The bounds are also stored in SERPFiltersUtil, which resetPriceFilter compares with. An
        // empty or null list changes nothing.
        if (list != null && list.size != 0) {
            Collections.sort(list, FareComparator())
            val lowestFare: Float? =
                if (list.first().offer_price != null &&
                    extractFareDigits(list.first().offer_price)!!.toFloat() > 0.0f
                ) {
                    extractFareDigits(list.first().offer_price)!!.toFloat()
                } else {
                    extractFareDigits(list.first().fare)?.toFloat()
                }
            val highestFare: Float? =
                if (list.last().offer_price != null &&
                    extractFareDigits(list.last().offer_price)!!.toFloat() > 0.0f
                ) {
                    extractFareDigits(list.last().offer_price)!!.toFloat()
                } else {
                    extractFareDigits(list.last().fare)?.toFloat()
                }
            if (highestFare != null && lowestFare != null) {
                minFare = lowestFare.toDouble()
                SERPFiltersUtil.serverMinPrice = lowestFare.toDouble()
                maxFare = highestFare.toDouble()
                SERPFiltersUtil.serverMaxPrice = highestFare.toDouble()
                fareRangeLiveData.postValue(Pair(lowestFare.toDouble(), highestFare.toDouble()))
            }
            // Posts the same pair again and also to SERPFiltersUtil.priceRangeLiveData.
            if (highestFare != null && lowestFare != null) {
                fareRangeLiveData.postValue(Pair(lowestFare.toDouble(), highestFare.toDouble()))
                SERPFiltersUtil.priceRangeLiveData.postValue(Pair(lowestFare.toDouble(), highestFare.toDouble()))
            }
        }
    }

    /**
     * Returns true when the entered date is the last date open for booking.
     */
    fun isFutureStopBookingDate(enteredDate: String): Boolean {
        // The last bookable date is today plus the configured future booking days, e.g. today plus
        // 30; only a date for which getDaysBetween reports 0 against it returns true.
        val instance = Calendar.getInstance()
        val day = instance.get(Calendar.DAY_OF_MONTH)
        val month = instance.get(Calendar.MONTH)
        val year = instance.get(Calendar.YEAR)
        val futureStopBooking = utils.getFutureBookingDays()
        instance.set(year, month, day + futureStopBooking.toInt())
        val lastBookingDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(instance.time)
        return utils.getDaysBetween(lastBookingDate, enteredDate) == 0L
    }

    /**
     * Applies an offer banner's filters under "Bus Type" with offerBannerFilter as the quick
     * filter list and posts the count and pair. It then flips the selection of models with
     * filterMapID in filterModels and in filterListState, and lets SERPFiltersUtil update its
     * selected chips from the answer.
     */
    fun applyOfferBannerFilter(filterMapID: String, offerBannerFilter: ArrayList<FilterModel>) {
        val response = serviceListResponse
        if (response != null) {
            @Suppress("UNCHECKED_CAST")
            val filteredList = SERPFiltersUtil.applyFilters(
                "Bus Type", response, searchData?.jDate, offerBannerFilter
            ).first as ArrayList<ABServiceDetails>
            filteredCountLiveData.postValue(filteredList.size.toString())
            filterPairLiveData.postValue(buildFilterModelPair(serviceListResponse, filteredList))
        }
        val models = filterModels
        if (models != null) {
            for (model in models) {
                if (model != null && model.filterID == filterMapID) {
                    model.isSelected = !model.isSelected
                }
            }
        }
        val filters = filterListState.value
        if (filters != null) {
            for (model in filters) {
                if (model.filterID == filterMapID) {
                    model.isSelected = !model.isSelected
                }
            }
        }
        serviceListResponse?.let { SERPFiltersUtil.updateSelectedFilters(it) }
    }

    /**
     * Runs only when assured is enabled. The fetch runs on the IO dispatcher with callbacks bound
     * to this view model, and assuredLoadingLiveData gets false once the fetch call returns inside
     * the coroutine.
     */
    fun getAssuredInfoApiCall() {
        if (utils.isAssuredEnabled()) {
            viewModelScope.launch(Dispatchers.IO) {
                ABAssuredDetailsInteractor().fetchAssuredDetails(
                    AssuredDetailsResponseCallback(this@ABSearchBusViewModelKt),
                    AssuredDetailsErrorCallback(this@ABSearchBusViewModelKt)
                )
                assuredLoadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Fills the bundle for the bus details sheet: operator, bus type and date under fixed keys,
     * and the bus info answer under "BusInfo" after copying into it the service's boarding,
     * dropping and cancellation data, the safety images (only when the safety answer has images
     * and a gallery prefix) and the amenities sorted by seqNo with nulls dropped. sortAmenities
     * sorts the service's own list in place. Returns the same bundle.
     */
    fun prepareBusInfoBundle(
        bundle: Bundle,
        abServiceDetails: ABServiceDetails?,
        busInfoResponse: ABBusInfoResponse?
    ): Bundle {
        if (abServiceDetails != null) {
            bundle.putString("TravelerAgentName", abServiceDetails.travelerAgentName)
            bundle.putString("BusTypeName", abServiceDetails.busTypeName)
            bundle.putString("JourneyDate", abServiceDetails.journeyDate)
        }
        var amenities: ArrayList<ABAmenities>? = null
        busInfoResponse?.setBoardingPoints(abServiceDetails?.boardingInfoList)
        busInfoResponse?.setDroppingPoints(abServiceDetails?.droppingInfoList)
        busInfoResponse?.setCancellationPolicies(abServiceDetails?.cancellationPolicies)
        if (safetyResponse != null && safetyResponse?.safetyImages != null) {
            if ((safetyResponse?.safetyImages?.size)!! > 0) {
                if (safetyResponse?.galleryUrlPrefix != null && busInfoResponse != null) {
                    busInfoResponse.setSafteyImageItemResponsesList(safetyResponse?.safetyImages)
                }
            }
        }
        if (abServiceDetails != null) {
            amenities = ArrayList(sortAmenities(abServiceDetails).filterNotNull())
        }
        busInfoResponse?.setFinalAmenitiesList(amenities)
        bundle.putSerializable("BusInfo", busInfoResponse)
        return bundle
    }

    /**
     * Records the banner index, posts whether any banner is selected from the flags the caller has
     * set, logs the click when updateSelection is true, and applies the banner's filter text split
     * on commas with spaces trimmed: "AC , Sleeper" becomes "AC" and "Sleeper". The split is
     * applied only when position is inside the list.
     */
    fun onFilterBannerSelected(
        position: Int,
        updateSelection: Boolean,
        filterBanners: List<FilterBannerModel>
    ) {
        selectedBannerIndexLiveData.postValue(position)
        val selectedBanners = filterBanners.filter { it.isSelected }
        if (selectedBanners.isNotEmpty()) {
            bannerFilterAppliedLiveData.postValue(true)
        } else {
            bannerFilterAppliedLiveData.postValue(false)
        }
        if (updateSelection) {
            trackBannerFilterClick(filterBanners, position)
        }
        if (filterBanners.isNotEmpty() && filterBanners.size > position) {
            filterBanners[position].isSelected
            val bannerFilter = filterBanners[position].bannerFilter
            applyBannerFilters(bannerFilter.split(Regex("\\s*,\\s*")), false)
        }
    }

    /**
     * Restarts the search screen with the given date change when opened from a service.
     */
    fun reloadSearchForDate(dateChange: String?) {
        // Only screens opened with cached service data restart; the new screen gets the current
        // bundle under "searchInfo" and the date under "dateChange", and appContext must be the
        // ABSearchBusViewKt screen because it is finished.
        if (intent.getSerializableExtra("serviceData") != null) {
            val searchIntent = Intent(appContext, ABSearchBusViewKt::class.java)
            val bundle = Bundle()
            bundle.putSerializable("searchBundle", searchBundle)
            searchIntent.putExtra("searchInfo", bundle)
            searchIntent.putExtra("dateChange", dateChange)
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            searchIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            appContext?.startActivity(searchIntent)
            (appContext as ABSearchBusViewKt).finish()
        }
    }

    /**
     * Sizes the grid to one row, or two rows when it holds more than three items.
     */
    fun setGridViewHeight(gridView: GridView, numColumns: Int) {
        // Without an adapter the height is left as it is. Example: five items with a first cell
        // measuring 120 px give a height of 240 px; three items give 120 px.
        val adapter: Adapter = gridView.adapter ?: return
        val count = adapter.count
        // An empty grid has no cell to measure, so it is also left at its current height.
        if (count == 0) return
        // Only the first cell is measured, which assumes every cell has the same height.
        val view: View = adapter.getView(0, null, gridView)
        view.measure(0, 0)
        val height = view.measuredHeight * (if (count > 3) 2 else 1)
        val layoutParams: ViewGroup.LayoutParams = gridView.layoutParams
        layoutParams.height = height
        gridView.layoutParams = layoutParams
    }

    /**
     * Stops the assured loading flag and prints the error.
     */
    fun onAssuredDetailsError(error: String?) {
        assuredLoadingLiveData.postValue(false)
        println(error)
    }
    private var pendingMessage: String? = null

    private var filteredBusList: ArrayList<BusInfoModel>? = null

    private var assuredPartners: ArrayList<ABAssuredTnC>? = null

    private var galleryUrlPrefix: String? = null
    val suggestionList: MutableLiveData<ArrayList<String>>
        get() = quickFilterIdsLiveData

    /**
     * Keeps the bus details answer and posts one availability flag per section: travel policy and
     * photos need non-empty lists, photos also a non-empty gallery prefix, booking tips and
     * assured partners only a non-null value. dataLoaded gets true last, so observers of
     * bannerIndexLiveData or uiState open the sheet after the flags are posted. A null answer only
     * stops loading.
     */
    fun onBusInfoLoaded(response: ABBusInfoResponse?) {
        loadingLiveData.postValue(false)
        if (response != null) {
            busInfoResponse = response
            if (response.travelPolicy != null && response.travelPolicy.size > 0) {
                filteredBusList = response.travelPolicy
                travelPolicyAvailable.postValue(true)
            } else {
                travelPolicyAvailable.postValue(false)
            }
            if (response.bookingTips != null) {
                bookingTips = response.bookingTips
                bookingTipsAvailable.postValue(true)
            } else {
                bookingTipsAvailable.postValue(false)
            }
            if (response.assuredPartnerInfo != null) {
                assuredPartners = response.assuredPartnerInfo
                assuredAvailable.postValue(true)
            } else {
                assuredAvailable.postValue(false)
            }
            if (response.busPhotos != null && response.busPhotos.size > 0) {
                if (response.galleryUrlPrefix != null) {
                    val galleryUrlPrefixValue = response.galleryUrlPrefix
                    if (!galleryUrlPrefixValue.equalsIgnoreCase("")) {
                        busInfoList = response.busPhotos
                        galleryUrlPrefix = response.galleryUrlPrefix
                        photosAvailable.postValue(true)
                    } else {
                        photosAvailable.postValue(false)
                    }
                } else
                    photosAvailable.postValue(false)
            } else
                photosAvailable.postValue(false)
            dataLoaded.postValue(true)
        }
    }

    fun setRefreshPending(pending: Boolean) {
        ksrtcPageViewed = pending
    }

    fun setPositionAndSrpOffer(position: String?) {
        offerPosition = position
    }

    /**
     * Copies the route and both dates from searchData into serpAnalytics; null fields are copied
     * as null.
     */
    fun populateAnalytics() {
        serpAnalytics.sourcename = searchData?.sourceName
        serpAnalytics.sourceid = searchData?.sourceId
        serpAnalytics.destinationname = searchData?.destinationName
        serpAnalytics.destinationid = searchData?.destinationId
        serpAnalytics.jdate = searchData?.jDate
        serpAnalytics.rdate = searchData?.rdate
    }



    /**
     * Reads the launch extras. operatorId and filterId come from the intent. With cached service
     * data the bundle is taken from savedInstanceState only and the cached answer is applied
     * through handleServiceListResponse; otherwise a search runs only when savedInstanceState
     * holds a bundle, and origin is set from the extra or to "homepage" when it is empty. Errors
     * are printed.
     */
    fun readArguments(savedInstanceState: Bundle?) {
        operatorId = intent.getStringExtra("operatorId")
        filterId = intent.getStringExtra("filterId")
        var searchBundle: ABSearchBundle? = null
        if (intent.getSerializableExtra("serviceData") != null) {
            try {
                searchBundle = if (savedInstanceState != null) {
                    savedInstanceState.getSerializable("searchBundle") as ABSearchBundle?
                } else {
                    null
                }
                if (searchBundle != null) {
                    searchData = searchBundle.onwardJourneyAbSearchData
                    updateDateAndAddress(searchBundle.onwardJourneyAbSearchData)
                }
                val inputData =
                    intent.getSerializableExtra("serviceData") as ABServiceListResponse

                handleServiceListResponse(inputData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                searchBundle = if (savedInstanceState != null) {
                    savedInstanceState.getSerializable("searchBundle") as ABSearchBundle?
                } else {
                    null
                }
                if (searchBundle != null) {
                    searchData = searchBundle.onwardJourneyAbSearchData
                    loadSearchResults(searchData)
                }
                // A missing "origin" extra throws here and leaves origin unchanged
                origin = if (intent != null) {
                    if (intent.getStringExtra("origin")!!.length > 0) intent.getStringExtra(
                        "origin"
                    ) else "homepage"
                } else {
                    "homepage"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val filterBannerVisibleState: MutableLiveData<Boolean>
        get() = filterBannerVisible

    // The bus type filters of the last response, server types plus the missing defaults.
    private val busTypeFilterLiveData = MutableLiveData<List<FilterModel>>()

    // Posted with "" once a search has finished, so observers can clear their status text.
    val searchStatusLiveData = MutableLiveData<String>()

    // Posted with "" when the bus type filters of a new response are ready (assured state reset).
    private val assuredAvailableLive = MutableLiveData<String>()

    /**
     * filterPairs() and getBusTypeSelectionsLive() both return filterPairLiveData.
     */
    private fun filterPairs(): MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> = filterPairLiveData

    private fun getBusTypeSelectionsLive(): MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> = filterPairLiveData

    private fun getBusTypeFilterLiveData(): MutableLiveData<List<FilterModel>> = busTypeFilterLiveData

    fun getBusTypeFilters(): LiveData<List<FilterModel>> = busTypeFilterLiveData

    private fun getAssuredAvailableLive(): MutableLiveData<String> = assuredAvailableLive

    // Tells the observers that the filter lists were rebuilt.
    private fun notifyFiltersChanged() {
        refreshLiveData.postValue(true)
    }

    // After the list is reordered the quick filter and bus type selections start over.
    private fun resetSelections() {
        resetQuickFilters()
        resetBusTypeSelection()
        notifyFiltersChanged()
    }

    private fun closeProgress() {
        filterVisibleLiveData.postValue(false)
    }

    // Rebuilds the operator groups from the current response.
    private fun reloadFilters() {
        filterPairs().postValue(buildFilterModelPair(serviceListResponse))
        notifyFiltersChanged()
    }

    // No recommendation for this route: every service loses its recommended flag and the
    // filters are rebuilt in the server order.
    private fun clearRecommendations() {
        recoShown = false
        serviceListResponse?.serviceDetailsList?.forEach { it.isRecommendedBindStatus = false }
        reloadFilters()
    }

    // Clears the banner filter text before a refresh.
    private fun resetRefreshState() {
        clearSelectedFilter()
    }

    // Takes the search bundle that came with the screen's "searchInfo" extras.
    private fun updateSearchBundle() {
        val bundle = intent.getBundleExtra("searchInfo")
        val fromIntent = bundle?.getSerializable("searchBundle") as ABSearchBundle?
        if (fromIntent != null) {
            searchBundle = fromIntent
        }
    }

    // The booking is a reschedule when a ticket number to reschedule was given (setTicketNumber).
    private fun updateReScheduledData() {
        isRescheduleBooking = !rescheduleTicketNo.isNullOrEmpty()
    }

    /**
     * Logs the failure message and reason as one text joined by a space; a null part shows as
     * "null".
     */
    private fun logSearchFailure() {
        utils.trackEvent("bus_search_failure", errorMessage + " " + errorReason)
    }

    private fun sendSearchFailureEvent() {
        onNoResults()
    }

    fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    fun onSafetyResponse(response: ABSafetyResponse) {
        setSafetyResponse(response)
    }

    fun onSafetyError(error: String?) {
        // Falls back to the not_available string when the error is null.
        errorMessageLiveData.postValue(error ?: application.resources.getString(R.string.not_available))
    }

    fun onTopOperatorError(error: String?) {
        printAndReload(error)
    }

    fun setOnBusInfoResponseLoaded(response: ABBusInfoResponse?) {
        onBusInfoLoaded(response)
    }

    fun handleSearchResponse(response: ABServiceListResponse?) {
        onServiceListResponse(response)
    }

    fun onAssuredDetails(response: ABAssuredDetailsResponse?) {
        handleAssuredDetailsResponse(response)
    }

    internal fun findServiceDetails(operatorId: String?): ABServiceDetails? = findServiceByOperatorId(operatorId)

    internal fun isOperatorSearch(): Boolean = !operatorId.isNullOrEmpty()

    internal fun forwardFilteredServices(recommendedProvIds: ArrayList<Int>) {
        busServiceReArrangedRecommendedBusesMultipleOperators(recommendedProvIds)
    }

    internal fun operatorFilterLiveData(): MutableLiveData<FilterModel> = selectedFilterLiveData

    internal fun blockedOperatorLiveData(): MutableLiveData<FilterModel> = filterModelLiveData

    internal fun operatorFiltersLiveData(): MutableLiveData<ArrayList<FilterModel>> = filterModelsLiveData

    // ---- what the search-results screen (ABSearchBusViewKt) and its helpers read ----

    private val boardingPointFiltersLive = MutableLiveData<ArrayList<FilterModel>>(ArrayList())
    private val busTypeListLive = MutableLiveData<ArrayList<BusTypeGridViewModel>>()
    private val sortLoaderLiveData = MutableLiveData<Boolean>()
    private val resetBusTypeLiveData = MutableLiveData<Boolean>()
    private val priceFiltersLiveData = MutableLiveData<ArrayList<FilterModel>>()
    private val searchIntentLiveData = MutableLiveData<Pair<String?, ABSearchData?>>()
    private val sortTypeLiveData = MutableLiveData<String?>()
    private val dateScrollPositionLive = MutableLiveData<Int>()
    private val dateStripVisibleLiveData = MutableLiveData<Boolean>()
    private val datePopupLive = MutableLiveData<Boolean>()
    private val clearSortLiveData = MutableLiveData<Boolean>()
    private var isFromMultipleDates = false
    private var layoutType: String? = null

    internal var isRefreshing = false
    var selectedFilterIndex: Int? = null

    // The list the user opened a service from ("rtc" for the state transport strip).
    var listOrigin: String?
        get() = resetOrigin
        set(value) {
            resetOrigin = value
        }

    // The sort key that applyAllFilters applies under "Sort By".
    var sortKey2: String
        get() = selectedFilterText
        set(value) {
            selectedFilterText = value
        }

    val cBusTypes: Array<BusTypeGridViewModel>
        get() = busTypeGrid

    internal val busTypeGridLive: Array<BusTypeGridViewModel>
        get() = busTypeGrid

    val busTypeGridData: LiveData<Array<BusTypeGridViewModel>>
        get() = abAllBusType

    val resetBusTypeGridLive: LiveData<Array<BusTypeGridViewModel>>
        get() = abAllBusType

    val alertMessageLive: MutableLiveData<String>
        get() = infoMessageLiveData

    val errorMessageLive: MutableLiveData<String>
        get() = errorMessageLiveData

    // QuickFilterAdapter posts the tapped quick filter id ("1", "2", "3") on messageLiveData.
    val quickFilterLive: LiveData<String>
        get() = messageLiveData

    val dateAddressLiveData: MutableLiveData<DateAndAddressModel>
        get() = dateAndAddressLiveData

    val datePopupLiveData: LiveData<Boolean>
        get() = datePopupLive

    val dateScrollPosition: LiveData<Int>
        get() = dateScrollPositionLive

    val dateStripVisibleLive: LiveData<Boolean>
        get() = dateStripVisibleLiveData

    val clearSortLive: LiveData<Boolean>
        get() = clearSortLiveData

    // The operator of the blocking list that this search stopped on.
    val defaultFilterLiveData: LiveData<FilterModel>
        get() = filterModelLiveData

    val departureFilters: ArrayList<String>
        get() = activeFilterTypes

    val filterListsLiveData: LiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>
        get() = filterPairLiveData

    val filterStatesLive: LiveData<ArrayList<Pair<String, Boolean>>>
        get() = busTypeSelections

    internal val filterTag: MutableLiveData<String> = MutableLiveData()

    val noServicesLive: MutableLiveData<Boolean>
        get() = emptyStateLiveData

    // The fare ranges per bus type group that MinMaxAmountLoader works out (null: no price filter).
    val priceFilterLiveData: LiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>
        get() = sortStateLiveData

    val progressVisible: LiveData<Boolean>
        get() = filterVisibleLiveData

    val resetAllFiltersLive: MutableLiveData<Boolean>
        get() = filterResetLiveData

    val resetBannersLive: MutableLiveData<List<FilterBannerModel>>
        get() = bannerList

    val resetBusTypeLive: LiveData<Boolean>
        get() = resetBusTypeLiveData

    val searchEnabledLiveData: MutableLiveData<Boolean>
        get() = searchEnabled

    val searchIntentLive: LiveData<Pair<String?, ABSearchData?>>
        get() = searchIntentLiveData

    // The screen reloads its list when this is posted. It is not the LiveData notifyFiltersChanged
    // posts: the filters are rebuilt after every answer, so a reload there asked again for ever.
    internal val searchTag: LiveData<Boolean> = MutableLiveData()

    /**
     * Creates the map on first read and returns that same map afterwards, so callers can fill it.
     */
    val selectedFilterKeys: HashMap<String, Any?>
        get() = analyticsMap ?: HashMap<String, Any?>().also { analyticsMap = it }

    // The quick filter id that a deep link or an offer opened the screen with.
    val selectedPageIndex: String?
        get() = offerPosition

    val serviceResponseLiveData: LiveData<ABServiceListResponse>
        get() = serviceListResponseLiveData

    val serviceResponseUpdateLive: LiveData<ABServiceListResponse>
        get() = serviceListLiveData

    val sortStatesLive: LiveData<ArrayList<String>>
        get() = quickFilterIdsLiveData

    val sortTypeLive: LiveData<String?>
        get() = sortTypeLiveData

    val isAlternateDateCrossSell: Boolean
        get() = intent.getBooleanExtra("isFromAlternateDateCrossSell", false)

    val isAlternateRouteCrossSell: Boolean
        get() = intent.getBooleanExtra("isFromAlternateRouteCrossSell", false)

    val isFromResumeBooking: Boolean
        get() = fromResumeBooking

    // The screen got its service list with the intent instead of searching.
    val isSearchFromCache: Boolean
        get() = intent.getSerializableExtra("serviceData") != null

    // The reschedule values, under the fields the passenger-info intent takes them from
    // (see openPassengerInfo).
    val rescheduleTicketAmount: String?
        get() = destinationCity
    val rescheduleOrderId: String?
        get() = journeyDate
    val rescheduleEnableAbhiCash: String?
        get() = onwardDate
    val rescheduleToken: String?
        get() = selectedSource
    val oldDoj: String?
        get() = filterTagText
    val oldPaxCount: String?
        get() = dateText
    val rescheduleInformationMsg: String?
        get() = intent.getStringExtra("reScheduleInformationMsg")

    fun getSearchBundle(): ABSearchBundle? = searchBundle

    fun getSearchData(): ABSearchData? = searchData

    fun getServiceListResponse(): ABServiceListResponse? = serviceListResponse

    fun getSourceCity(): String? = sourceCity

    fun getDestinationCity(): String? = destinationCity

    fun getTravelDate(): String? = searchData?.jDate

    fun getMinPrice(): Double = minFare

    fun getMaxPrice(): Double = maxFare

    fun minPrice(): Double = minFare

    fun maxPrice(): Double = maxFare

    fun getLoadedFilters(): LiveData<ArrayList<FilterModel>> = filtersLiveData

    fun getFilterListLiveData(): MutableLiveData<ArrayList<FilterModel>> = filterListState

    fun getSortLoaderLiveData(): MutableLiveData<Boolean> = sortLoaderLiveData

    fun getIsFromMultipleDates(): Boolean = isFromMultipleDates

    fun setIsFromMultipleDates(value: Boolean) {
        isFromMultipleDates = value
    }

    fun getDeepLinkBannerFilter(): String? = filterId

    fun hasDeepLinkBannerFilter(): Boolean = !filterId.isNullOrEmpty()

    fun hasShownDatePicker(): Boolean = isDateChangeRequested

    fun isDateSelected(): Boolean = dateSelected

    // The price slider applies only while the filter drawer is open.
    fun isFilterDrawerMode(): Boolean = !SERPFiltersUtil.drawerClosed

    fun isResumeBookingShown(): Boolean = isFareLocked

    fun travelsFilters(): MutableLiveData<ArrayList<FilterModel>> = filterModelsLiveData

    fun boardingPointFilters(): MutableLiveData<ArrayList<FilterModel>> = boardingPointFiltersLive

    fun droppingPointFilters(): MutableLiveData<ArrayList<FilterModel>> = droppingPointFiltersLive

    fun priceFilters(): MutableLiveData<ArrayList<FilterModel>> = priceFiltersLiveData

    fun selectedQuickFilters(): ArrayList<String> = activeFilterTypes

    fun busTypeList(): ArrayList<BusTypeGridViewModel> = ArrayList(busTypeGrid.toList())

    fun busTypeListLiveData(): MutableLiveData<ArrayList<BusTypeGridViewModel>> = busTypeListLive

    fun bannerFilterSelectedLive(): LiveData<Boolean> = bannerFilterAppliedLiveData

    fun adjustGridHeight(gridView: GridView, itemCount: Int) {
        setGridViewHeight(gridView, itemCount)
    }

    fun applyBusTypeFilter(filterId: String, busTypeGridModelArray: Array<BusTypeGridViewModel>) {
        toggleBusTypeFilter(filterId, busTypeGridModelArray)
    }

    // Marks the quick filter as chosen in the quick filter row.
    fun updateQuickFilter(filterId: String, selectedFilters: Collection<*>?) {
        // With a null collection the chip is selected; otherwise it follows whether the collection
        // holds the id. Unlike the other quick filter updates, refresh is not called after the
        // post.
        quickFiltersLiveData.value?.forEach { filter ->
            if (filter.filterID == filterId) {
                filter.setSelected(selectedFilters?.contains(filterId) ?: true)
            }
        }
        quickFiltersLiveData.postValue(quickFiltersLiveData.value)
    }

    // The edge filter chip applies its banner filter text.
    fun applyFilter(filter: String) {
        applyBannerFilters(listOf(filter), false)
    }

    fun markFilterIgnored(eventName: String) {
        trackEvent(eventName)
    }

    fun logEvent(eventName: String) {
        trackEvent(eventName)
    }

    fun applyPriceFilter() {
        resetPriceFilter()
    }

    fun applySortOption(selectedIndex: Int) {
        sortBy(selectedIndex)
    }

    fun onSortSelected(position: Int) {
        sortBy(position)
    }

    // The "Sort By" chip was removed.
    fun clearSort() {
        // Clears the stored "Sort By" values and the sort text, then tells the screen through
        // clearSortLive.
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Sort By"]?.clear()
        selectedFilterText = ""
        clearSortLiveData.postValue(true)
    }

    fun removeSelectedFilter(filter: ABSelectedFilterModel) {
        applySelectedFilter(filter)
    }

    fun buildBusInfoBundle(bundle: Bundle, service: ABServiceDetails?, response: ABBusInfoResponse?): Bundle =
        prepareBusInfoBundle(bundle, service, response)

    fun loadAssuredDetails() {
        getAssuredInfoApiCall()
    }

    fun loadBusInfo() {
        fetchBusInfo()
    }

    fun refresh() {
        refreshSearch(false)
    }

    fun refreshServiceList() {
        loadSearchResults(searchData)
    }

    fun restartSearchWithDate(dateChange: String?) {
        reloadSearchForDate(dateChange)
    }

    // A new date from the date picker: search again with it.
    fun onJourneyDateSelected(data: ABSearchData) {
        searchData = data
        setDateSelected(true)
        loadSearchResults(data)
    }

    // A search from the screen's "searchInfo" extras.
    fun searchBuses(searchInfo: Bundle) {
        // Without a bundle in searchInfo the previous searchData is searched again.
        val bundle = searchInfo.getSerializable("searchBundle") as ABSearchBundle?
        if (bundle != null) {
            searchBundle = bundle
            searchData = bundle.onwardJourneyAbSearchData
        }
        loadSearchResults(searchData)
    }

    fun onScreenDestroyed() {
        // SERPFiltersUtil keeps its selections outside this view model, so they are cleared when
        // the screen goes.
        SERPFiltersUtil.clearFilters()
    }

    fun setAppContext(context: Context?) {
        appContext = context
    }

    fun setBinding(binding: ActivityAbSearchBinding) {
        this.binding = binding
    }

    fun setLaunchIntent(intent: Intent) {
        this.intent = intent
    }

    fun setBusTypeGrid(grid: Array<BusTypeGridViewModel>) {
        busTypeGrid = grid
    }

    fun setCompactView(compact: Boolean) {
        isCompactViewSelected = compact
        compactViewLiveData.postValue(compact)
    }

    fun setDirectBooking(direct: Boolean) {
        directBooking = direct
    }

    fun setDiscountTags(tags: ArrayList<ABDiscountTagModel>?) {
        discountTags = tags
    }

    fun setEventSource(source: String?) {
        eventSource = source
    }

    fun setFareLocked(locked: Boolean) {
        isFareLocked = locked
    }

    fun setFromStation(token: String?) {
        setSelectedSource(token)
    }

    fun setToStation(oldDoj: String?) {
        setFilterTag(oldDoj)
    }

    fun setLayoutType(type: String?) {
        layoutType = type
    }

    fun setPageSize(size: Int?) {
        pageSize = size
    }

    fun setPriceInsightAutoOpen(autoOpen: Boolean) {
        analyticsParams["price_insight_auto_open"] = autoOpen.toString()
    }

    fun setPriceInsightOpened(opened: Boolean) {
        fromPriceInsight = opened
    }

    fun setPriceInsightSource(source: String) {
        analyticsParams["price_insight_source"] = source
    }

    fun updatePriceInsightApplied(applied: Boolean) {
        analyticsParams["price_insight_applied"] = applied.toString()
    }

    /**
     * Copies the map, dropping entries with a null key.
     */
    fun setQueryParams(params: HashMap<String?, Any?>?) {
        val copy = HashMap<String, Any?>()
        params?.forEach { (key, value) -> if (key != null) copy[key] = value }
        extraParams = copy
    }

    fun setRecentFilterShown(shown: Boolean) {
        isRecentFilterApplied = shown
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    fun setReschedule(reschedule: Boolean) {
        isRescheduleBooking = reschedule
    }

    fun setRoundTrip(roundTrip: Boolean) {
        isRoundTrip = roundTrip
    }

    fun setSearchKey(key: String?) {
        searchKey = key
    }

    fun setSearchText(text: String) {
        setSearchQuery(text)
    }

    // The service key the screen was opened with: that service is selected once the list is loaded.
    fun setSelectedDateText(serviceKey: String?) {
        pendingSearchKey = serviceKey
    }

    fun setSharingEnabled(enabled: Boolean) {
        flagEnabled = enabled
    }

    fun setSortFrom(from: String?) {
        // Stored and posted to sortTypeLiveData, which the screen reads as sortTypeLive.
        sortType = from
        sortTypeLiveData.postValue(from)
    }

    fun updateEventLabel(label: String) {
        selectedValue = label
    }

    fun updateFilterName(name: String) {
        extraInfo = name
    }

    // ---- the search header (SearchBusBinding) ----

    // The route and date texts of the header (postViewData).
    val jDateTextViewModel: MutableLiveData<ABSearchViewDataModel>
        get() = searchViewDataLiveData

    // Which header control the user tapped ("seat", "filter"), for the screen to open its sheet.
    val headerClickLiveData = MutableLiveData<String>()

    // The date part of the header opens the date strip.
    fun onLayoutClick() {
        onDateChangeClicked()
        showDatePopup()
    }

    fun onOfferClick() {
        onOfferBannerClicked()
    }

    fun onSeatClick() {
        headerClickLiveData.postValue("seat")
    }

    fun onFilterClick() {
        headerClickLiveData.postValue("filter")
    }


}
