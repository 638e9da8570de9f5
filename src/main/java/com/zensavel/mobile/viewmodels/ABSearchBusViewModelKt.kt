package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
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

/**
 * The Application passed in as mContext is kept separately and used for resource lookups, for
 * example the fallback error text in handleAssuredDetailsResponse.
 */
class ABSearchBusViewModelKt(private val mContext: Application) : AndroidViewModel(Application()), LifecycleOwner,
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
    private var searchBundle: ABSearchBundle? = null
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
    private var searchData: ABSearchData? = null
    private var serviceDetails: ABServiceDetails? = null
    private var serviceRequest: ABServiceRequest? = null
    private var fareLocked: Boolean = false
    private var serviceListResponse: ABServiceListResponse? = null
    private var ksrtcBsDate: String? = null
    private var busInfoResponse: ABBusInfoResponse? = null
    private var safetyResponse: ABSafetyResponse? = null
    private var bsno: String? = null
    private var isInitiated: Boolean = false
    lateinit var binding: ActivityAbSearchBinding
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

    private var intentLiveData: MutableLiveData<Intent> = MutableLiveData()
    /**
     * Begins with an empty-string model rather than null, so it can be read before any search data
     * arrives.
     */
    private var searchViewData: ABSearchViewDataModel = ABSearchViewDataModel("")
    private var searchViewDataLiveData: MutableLiveData<ABSearchViewDataModel> = MutableLiveData()
    private val analyticsBaseUrl: String = "PD"
    private var analyticsPageName: String = ""
    private var analyticsEventSource: String = ""
    private var analyticsJourneyKey: String = ""
    /**
     * Keys used to tag filter types in analytics. They are matched as exact strings, so their case
     * and spelling must stay unchanged.
     */
    private val filterTagTypeKeys = arrayOf("EFD", "EEB", "ERD")
    private var analyticsParams: HashMap<String, String> = HashMap()

    /**
     * The lazy delegate creates the LiveData on first access. It is thread-safe under Kotlin's
     * default lazy mode, so only one instance is ever created.
     */
    private val filterPairLiveData: MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> by lazy { MutableLiveData() }

    private val refreshLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private var searchParams: HashMap<String, Any> = HashMap()

    private val appliedFiltersLiveData: MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> by lazy { MutableLiveData() }

    /**
     * The public val returns the same MutableLiveData instance as the private field, so callers
     * can both observe and post to it.
     */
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

    val dateAndAddress by lazy { dateAndAddressLiveData }

    private val dateListLiveData: MutableLiveData<List<DateDataModelKt>> by lazy { MutableLiveData() }

    val dateList by lazy { dateListLiveData }

    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val filterLoading: MutableLiveData<Boolean> = MutableLiveData()
    private val errorLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val emptyStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var filterChipsLiveData: MutableLiveData<ArrayList<Pair<String, Boolean>>> = MutableLiveData()
    private var filterCategoriesLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()
    private var errorMessageLiveData: MutableLiveData<String> = MutableLiveData()
    private var serpFilterLiveData: MutableLiveData<ABSERPFilterModel> = MutableLiveData()
    private var serpFilterLiveData2: MutableLiveData<ABSERPFilterModel> = MutableLiveData()
    private var filterModels: ArrayList<FilterModel> = ArrayList()
    private var dateTextLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts as false so an observer gets a definite "no filter applied" value as soon as it
     * subscribes.
     */
    private var filterAppliedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private val progressVisibleLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private var bannerList: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    private var infoOverlayLiveData: MutableLiveData<ABInfoOverlayResponse> = MutableLiveData()
    /**
     * Starts at -1, which is outside any list index, so no banner is selected until one is chosen.
     */
    private var selectedBannerIndexLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    private var selectedFilterIds: String = ""
    /**
     * Starts as true, so the first load can be told apart from later ones.
     */
    private var firstLoad: Boolean = true

    private val serviceListResponseLiveData: MutableLiveData<ABServiceListResponse> by lazy { MutableLiveData() }

    val serviceListLiveData by lazy { serviceListResponseLiveData }

    /**
     * Starts as null, meaning no service list error yet.
     */
    private var serviceListErrorLiveData: MutableLiveData<ABServiceListResponse?> = MutableLiveData(null)
    private var serviceErrorLiveData: MutableLiveData<String?> = MutableLiveData(null)
    private var noServiceMessageLiveData: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Starts at (0.0, 0.0), the same values latitude and longitude default to, so both start out
     * in the same state.
     */
    private var locationLiveData: MutableLiveData<Pair<Double, Double>> = MutableLiveData(Pair(0.0, 0.0))
    private var fareRange: Float = -1f
    private var activeFilterTypes: ArrayList<String> = ArrayList()
    private var busTypeGridLive: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    private val filterBannersLiveData: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    private val busTrackClickedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val busTypeGridLiveData: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    private val compactViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val priceDropLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var selectedFilterText: String = ""
    /**
     * Each entry's third argument is the key that links a grid tile to its filter. "1" to "4" and
     * "15" are filter ids, while Bus Track and Price Drop use descriptive keys instead.
     */
    private var busTypeGrid: Array<BusTypeGridViewModel> = arrayOf(
        BusTypeGridViewModel("AC", R.drawable.ic_ac, "1"),
        BusTypeGridViewModel("Non AC", R.drawable.ic_nonac, "2"),
        BusTypeGridViewModel("Seater", R.drawable.ic_seater, "3"),
        BusTypeGridViewModel("Sleeper", R.drawable.ic_sleeper, "4"),
        BusTypeGridViewModel("Bus Track", R.drawable.ic_track_redborder, "Bus Track Filter"),
        BusTypeGridViewModel("Price Drop", R.drawable.ic_rupee, "Price Drop Filter"),
        BusTypeGridViewModel("Offers", R.drawable.ic_offer_red, "15")
    )
    private val filterModelsLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
    private var quickFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
    private var sortFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
    private var topOperatorResponse: ABTopOperatorResponse = ABTopOperatorResponse()
    private var selectedServiceLiveData: MutableLiveData<ABServiceDetails> = MutableLiveData()
    private var photosAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var bookingTipsAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var travelPolicyAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var assuredAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var dataLoaded: MutableLiveData<Boolean> = MutableLiveData()
    private var safetyLiveData: MutableLiveData<ABSafetyResponse> = MutableLiveData()
    private val filterCountLive: MutableLiveData<Int> = MutableLiveData()
    private val serpAnalytics: ABSerpAnalyticsModel = ABSerpAnalyticsModel()
    private var lastSearchKey: String = ""
    private var lastSearchDate: String = ""

    private val sortStateLiveData: MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> by lazy { MutableLiveData() }

    val sortState by lazy { sortStateLiveData }

    private var recommendedFiltersLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var recommendedLiveData: MutableLiveData<Pair<String, ABSearchData>> = MutableLiveData()
    private var dateErrorLiveData: MutableLiveData<String> = MutableLiveData()
    private var assuredErrorLiveData: MutableLiveData<String> = MutableLiveData()
    private var assuredDetailsLiveData: MutableLiveData<ABAssuredDetailsResponse> = MutableLiveData()
    private var fareDropTags: ArrayList<ABDiscountTagModel> = ArrayList()
    private var deActivateAssuredLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read-only view of deActivateAssuredLiveData. Both names refer to the same object, so values
     * posted to the mutable one reach observers of this one.
     */
    private var deActivateAssured: LiveData<Boolean> = deActivateAssuredLiveData

    private fun handleAssuredDetailsResponse(response: ABAssuredDetailsResponse?) {
        try {
            // Status is compared ignoring case, so "SUCCESS" and "success" both count. Only a
            // success response reaches assuredDetailsLiveData.
            if (response != null && response.status != null && response.status.equals("Success", true)) {
                // postValue is used so this handler can run on a background thread. Observers get
                // the value later on the main thread, and if several values are posted before
                // dispatch, only the last one is delivered.
                assuredDetailsLiveData.postValue(response)
            } else if (response != null && response.status != null && response.status.equals("fail", true)) {
                if (response.message != null) {
                    if (response.message.isNotEmpty()) {
                        assuredErrorLiveData.postValue(response.message)
                    }
                }
            } else {
                // A null response, a null status, or any status other than success or fail falls
                // back to the generic not-available text.
                assuredErrorLiveData.postValue(mContext.resources.getString(R.string.not_available))
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so neither LiveData is updated on that path.
            e.printStackTrace()
        }
    }

    // Builds disabled placeholder filters for the default bus types that are missing from the given list.
    private fun getMissingBusTypeFilters(busTypeList: List<FilterModel>): List<FilterModel> {
        val list = ArrayList<FilterModel>()
        // These ids must match the third argument of the numeric busTypeGrid entries (AC, Non AC,
        // Seater, Sleeper, Offers). Bus Track and Price Drop use non-numeric keys, so they never
        // get a placeholder here.
        for (filterId in arrayOf("1", "2", "3", "4", "15")) {
            // A type counts as present if getFilterById finds its id in the list. An empty list
            // therefore yields all five placeholders, and a list that already has every id yields
            // an empty result.
            if (ABKUtil.getFilterById(filterId, busTypeList) == null) {
                val model = FilterModel()
                model.filterID = filterId
                // Placeholders are added only so the type still shows up. They are disabled and
                // marked unapplied, so they can be drawn but not selected.
                model.isEnabled = false
                // filterStatus is a string flag, so this is the text "false" rather than a
                // Boolean.
                model.filterStatus = "false"
                // filterName holds the upper-case key form and filterName1 holds the display label
                // that matches busTypeGrid. Any new id added to the array above needs a branch
                // here, or it gets a placeholder with no names.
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
                // Placeholders come out in the fixed order 1, 2, 3, 4, 15, whatever order
                // busTypeList is in.
                list.add(model)
            }
        }
        return list
    }

    private fun onNoResults() {
        // Analytics parameters are rebuilt before the event is sent, so it carries the current
        // search state rather than stale values.
        populateAnalytics()
        trackEvent("no_results")
    }

    private fun onLandingShown() {
        // Same order as onNoResults: the parameters are refreshed first so the landing event
        // reflects the current search.
        populateAnalytics()
        trackEvent("srp_landing")
    }
}
