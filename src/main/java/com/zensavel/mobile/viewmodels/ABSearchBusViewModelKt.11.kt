/*
 * Backs a bus search results screen. It holds the search parameters, the last service list and the
 * extra responses, and exposes them to the screen as LiveData. Service lists go through
 * calculateFareRange, which sorts them by fare and pushes the cheapest and dearest fares into both
 * the local fields and SERPFiltersUtil. Filter and banner taps toggle selection flags and ask
 * SERPFiltersUtil to filter or refresh. The lateinit intent, and appContext as the
 * ABSearchBusViewKt activity, must be assigned before the cross-sell flags or reloadSearchForDate
 * are used.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.GridView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSafetyResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchViewDataModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.zensavel.mobile.utils.FareComparator
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterLists
import com.zensavel.mobile.utils.extractFareDigits
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Most search fields have private setters, so other code can read them but only this class can
 * assign them.
 */
class ABSearchBusViewModelKt(app: Application) : AndroidViewModel(app),
    LifecycleOwner, ABApiClient.InitiateAppListener {

    var sourceCity: String? = null
        private set
    var destinationCity: String? = null
        private set
    var sourceCityId: String? = null
        private set
    var destinationCityId: String? = null
        private set
    var journeyDate: String? = null
        private set
    var returnDate: String? = null
        private set

    var isDateChangeRequested = false
    var previousSortValue = 0
        private set
    var searchBundle: ABSearchBundle? = null
        private set
    /**
     * minFare and maxFare are written only by calculateFareRange, widened from the Float fares it
     * resolves.
     */
    private var minFare = 0.0
    var boardingPoint: String? = null
    private var maxFare = 0.0
    var droppingPoint: String? = null
    var directBooking = false
    var appContext: Context? = null
    var searchData: ABSearchData? = null
        private set
    var serviceRequest: ABServiceRequest? = null
        private set
    var serviceListResponse: ABServiceListResponse? = null
        private set
    var busInfoResponse: ABBusInfoResponse? = null
        private set
    var safetyResponse: ABSafetyResponse? = null
    var lastSearchKey: String? = null
    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAbSearchBinding
    lateinit var intent: Intent
    var showPickDrop = false
    var pageSize: Int? = null
    var isCompactViewSelected = false
    var isInfoOverlayShown = false
    var assuredTncList: ArrayList<ABAssuredTnC>? = null
        private set
    private var filterModels: List<FilterModel?>? = null
    var isFareLocked = false
        private set
    var filtersApplied = false
    var alternateRoute = false
        private set

    var intentLiveData = MutableLiveData<Intent>()
        private set
    var searchViewDataLiveData = MutableLiveData<ABSearchViewDataModel>()
        private set
    val screenName: String
    val filterKeys: Array<String>
    var filterParams: HashMap<String, String>? = null
    /**
     * Declared as read-only LiveData over a MutableLiveData, so outside code cannot post to it
     * without a cast.
     */
    val selectedFilterLiveData: LiveData<FilterModel> by lazy { MutableLiveData<FilterModel>() }
    val assuredLoadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    var titleLiveData = MutableLiveData<String>()
        private set
    private var filteredCountLiveData = MutableLiveData<String>()
    var bannerFilterAppliedLiveData = MutableLiveData<Boolean>()
        private set
    var infoOverlayLiveData = MutableLiveData<ABInfoOverlayResponse>()
        private set
    var selectedBannerIndexLiveData = MutableLiveData<Int>()
        private set
    val serviceListLiveData: LiveData<ABServiceListResponse> by lazy { MutableLiveData<ABServiceListResponse>() }
    var fareRangeLiveData = MutableLiveData<Pair<Double, Double>>()
        private set
    val filterBannersLiveData = MutableLiveData<List<FilterBannerModel>>()
    val busTypeGridLiveData = MutableLiveData<Array<BusTypeGridViewModel>>()
    val sortVisibleLiveData = MutableLiveData<Boolean>()
    val filterVisibleLiveData = MutableLiveData<Boolean>()
    /**
     * Starts as an empty array, so code reading the grid before it is filled sees zero items
     * rather than null.
     */
    var busTypeGrid: Array<BusTypeGridViewModel> = emptyArray()
    var clickType: String = ""
    var filterListLiveData = MutableLiveData<ArrayList<FilterModel>>()
        private set
    var messageLiveData = MutableLiveData<String>()
        private set
    var assuredDetailsLiveData = MutableLiveData<ABAssuredDetailsResponse>()
        private set
    var discountTags: ArrayList<ABDiscountTagModel> = ArrayList()

    override val lifecycle: Lifecycle
        get() = TODO("Not yet implemented")

    /**
     * Yields "1" when the extra is true and null otherwise, including when the extra is absent,
     * because the default passed is false.
     */
    val alnDateCrosssellFlag: String?
        get() = if (intent.getBooleanExtra("isFromAlternateDateCrossSell", false)) "1" else null

    val alnRouteCrosssellFlag: String?
        get() = if (intent.getBooleanExtra("isFromAlternateRouteCrossSell", false)) "1" else null

    /**
     * Sorts the services by fare and publishes the lowest and highest fares as the fare range.
     */
    fun calculateFareRange(list: ArrayList<ABServiceDetails>?) {
        // A null or empty list posts nothing and leaves the previous fare range and
        // SERPFiltersUtil limits as they were.
        if (list != null && list.size != 0) {
            // Sorts the caller's list in place, so after this the caller sees it in FareComparator
            // order, and first() and last() are the two ends of the range.
            Collections.sort(list, FareComparator())
            // The offer price is used when it is present and its digits parse to a positive
            // number; otherwise the base fare is used. For example, an offer of 0 with a fare of
            // 450 gives 450.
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
            // Both ends must resolve; if either fare yields no digits, no range is stored or
            // published.
            if (highestFare != null && lowestFare != null) {
                minFare = lowestFare.toDouble()
                SERPFiltersUtil.setMinFare(lowestFare)
                maxFare = highestFare.toDouble()
                SERPFiltersUtil.setMaxFare(highestFare)
                fareRangeLiveData.postValue(Pair(lowestFare.toDouble(), highestFare.toDouble()))
            }
            if (highestFare != null && lowestFare != null) {
                fareRangeLiveData.postValue(Pair(lowestFare.toDouble(), highestFare.toDouble()))
                SERPFiltersUtil.updateFareRange(lowestFare, highestFare)
            }
        }
    }

    /**
     * Returns true when the entered date is the last date open for booking.
     */
    fun isFutureStopBookingDate(enteredDate: String): Boolean {
        // Builds the last bookable date by adding the configured number of days to today's date.
        val instance = Calendar.getInstance()
        val day = instance.get(Calendar.DAY_OF_MONTH)
        val month = instance.get(Calendar.MONTH)
        val year = instance.get(Calendar.YEAR)
        val futureStopBooking = utils.getfuturestopBooking()
        // Day numbers past the end of the month roll over because Calendar is lenient. For
        // example, 30 January plus 5 days becomes 4 February.
        instance.set(year, month, day + futureStopBooking.toInt())
        // Locale.US keeps the digits in yyyy-MM-dd as ASCII, whatever the device locale is.
        val lastBookingDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(instance.time)
        return utils.getDateDifference(lastBookingDate, enteredDate) == 0L
    }

    /**
     * Counts the services that pass the offer banner filter, then flips the selection of every
     * filter whose ID matches. Calling it twice with the same ID restores the original selection.
     */
    fun applyOfferBannerFilter(filterMapID: String, offerBannerFilter: ArrayList<FilterModel>) {
        val response = serviceListResponse
        if (response != null) {
            @Suppress("UNCHECKED_CAST")
            val filteredList = SERPFiltersUtil.getFilteredServices(
                "Bus Type", response, searchData?.jDate, offerBannerFilter
            ).first as ArrayList<ABServiceDetails>
            // The count is posted as text for the screen to display directly.
            filteredCountLiveData.postValue(filteredList.size.toString())
            filterListsLiveData.postValue(buildFilterLists(serviceListResponse, filteredList))
        }
        // The private filterModels list and the posted filter list are toggled separately, so both
        // show the same change.
        val models = filterModels
        if (models != null) {
            for (model in models) {
                if (model != null && model.filterID == filterMapID) {
                    model.isSelected = !model.isSelected
                }
            }
        }
        val filters = filterListLiveData.value
        if (filters != null) {
            for (model in filters) {
                if (model.filterID == filterMapID) {
                    model.isSelected = !model.isSelected
                }
            }
        }
        // Runs after the toggles so that SERPFiltersUtil rebuilds its filters from the updated
        // selection state.
        serviceListResponse?.let { SERPFiltersUtil.refreshFilters(it) }
    }

    fun getAssuredInfoApiCall() {
        if (utils.isAssuredEnabled()) {
            // Nothing is launched when the assured feature is off. On the IO dispatcher, LiveData
            // must be updated with postValue rather than setValue.
            viewModelScope.launch(Dispatchers.IO) {
                ABAssuredDetailsInteractor().getAssuredDetails(
                    AssuredDetailsResponseCallback(this@ABSearchBusViewModelKt),
                    AssuredDetailsErrorCallback(this@ABSearchBusViewModelKt)
                )
                // The loading flag is cleared once getAssuredDetails returns on this coroutine.
                // onAssuredDetailsError clears it as well.
                assuredLoadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Fills and returns the same Bundle it is given. It also changes busInfoResponse in place
     * before serializing it under "BusInfo".
     */
    fun prepareBusInfoBundle(
        bundle: Bundle,
        abServiceDetails: ABServiceDetails?,
        busInfoResponse: ABBusInfoResponse?
    ): Bundle {
        // With null service details, none of the three text keys are written, but "BusInfo" is
        // still stored, even if it is null.
        if (abServiceDetails != null) {
            bundle.putString("TravelerAgentName", abServiceDetails.travelerAgentName)
            bundle.putString("BusTypeName", abServiceDetails.busTypeName)
            bundle.putString("JourneyDate", abServiceDetails.journeyDate)
        }
        var amenities: ArrayList<ABAmenities>? = null
        busInfoResponse?.setBoardingPoints(abServiceDetails?.boardingInfoList)
        busInfoResponse?.setDroppingPoints(abServiceDetails?.droppingInfoList)
        busInfoResponse?.setCancellationPolicies(abServiceDetails?.cancellationPolicies)
        // Safety images are copied only when the list is non-empty, a gallery URL prefix exists,
        // and there is a bus info object to receive them.
        if (safetyResponse != null && safetyResponse?.safetyImages != null) {
            if ((safetyResponse?.safetyImages?.size)!! > 0) {
                if (safetyResponse?.galleryUrlPrefix != null && busInfoResponse != null) {
                    busInfoResponse.setSafteyImageItemResponsesList(safetyResponse?.safetyImages)
                }
            }
        }
        if (abServiceDetails != null) {
            amenities = getAmenities(abServiceDetails)
        }
        // Called even when amenities is still null, so a missing service clears any amenities list
        // the response already held.
        busInfoResponse?.setFinalAmenitiesList(amenities)
        bundle.putSerializable("BusInfo", busInfoResponse)
        return bundle
    }

    fun onFilterBannerSelected(
        position: Int,
        updateSelection: Boolean,
        filterBanners: List<FilterBannerModel>
    ) {
        // The tapped index is posted first, whether or not the selection itself is updated.
        selectedBannerIndexLiveData.postValue(position)
        // Reads the selection as it stands before applyBannerSelection runs further down.
        val selectedBanners = filterBanners.filter { it.isSelected }
        if (selectedBanners.isNotEmpty()) {
            bannerFilterAppliedLiveData.postValue(true)
        } else {
            bannerFilterAppliedLiveData.postValue(false)
        }
        if (updateSelection) {
            applyBannerSelection(filterBanners, position)
        }
        // A position past the end of the list, or an empty list, skips filtering without error.
        if (filterBanners.isNotEmpty() && filterBanners.size > position) {
            filterBanners[position].isSelected
            val bannerFilter = filterBanners[position].bannerFilter
            // The split trims spaces around each comma. For example, "AC , Sleeper,Seater" becomes
            // AC, Sleeper and Seater.
            applyBannerFilters(bannerFilter.split(Regex("\\s*,\\s*")), false)
        }
    }

    /**
     * Restarts the search screen with the given date change when opened from a service.
     */
    fun reloadSearchForDate(dateChange: String?) {
        // Does nothing unless the screen was opened with a "serviceData" extra.
        if (intent.getSerializableExtra("serviceData") != null) {
            val searchIntent = Intent(appContext, ABSearchBusViewKt::class.java)
            val bundle = Bundle()
            // The current search bundle is nested under "searchInfo" so that the restarted screen
            // receives the same search, along with the requested date change.
            bundle.putSerializable("searchBundle", searchBundle)
            searchIntent.putExtra("searchInfo", bundle)
            searchIntent.putExtra("dateChange", dateChange)
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            searchIntent.flags = 603979776
            appContext?.startActivity(searchIntent)
            (appContext as ABSearchBusViewKt).finish()
        }
    }

    /**
     * Sizes the grid to one row, or two rows when it holds more than three items.
     */
    fun setGridViewHeight(gridView: GridView, numColumns: Int) {
        // A grid with no adapter is left unchanged.
        val adapter: Adapter = gridView.adapter ?: return
        val count = adapter.count
        // An empty grid has no cell to measure, so it is also left at its current height.
        if (count == 0) return
        // Only the first cell is measured, which assumes every cell has the same height.
        val view: View = adapter.getView(0, null, gridView)
        // Measuring with 0, 0 passes UNSPECIFIED specs, so the cell reports its natural height.
        view.measure(0, 0)
        // Worked example: with 120-pixel cells, five items give 240 pixels and three items give
        // 120. Any count over three is capped at two rows.
        val height = view.measuredHeight * (if (count > 3) 2 else 1)
        val layoutParams: ViewGroup.LayoutParams = gridView.layoutParams
        layoutParams.height = height
        gridView.layoutParams = layoutParams
    }

    /**
     * The error text only goes to standard output. errorLiveData is not posted, so the screen sees
     * only the loading flag turn off.
     */
    fun onAssuredDetailsError(error: String?) {
        assuredLoadingLiveData.postValue(false)
        println(error)
    }
}
