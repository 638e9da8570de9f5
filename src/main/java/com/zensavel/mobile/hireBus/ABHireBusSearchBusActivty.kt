/*
 * Runs one hire-bus search from the bundle the screen was launched with and keeps the full result
 * in allBuses. Every display goes through showBuses, which filters that list and builds a new
 * adapter. The side drawer edits the filter state: the selected bus makes and amenities, and the
 * minPrice/maxPrice range written by the slider callback. Only Apply or Reset runs showBuses
 * again. buildFilters and setupPriceSlider must run after allBuses is set, since both are derived
 * from it. Returning from the boarding-point picker updates the bundle and opens the passenger
 * screen, with the busy flag guarding against a second start.
 */
package com.zensavel.mobile.hireBus

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import com.google.android.material.slider.RangeSlider
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.HireBusSearchBinding
import com.zensavel.mobile.hireBus.adapter.ABHireBusFilterAdapter
import com.zensavel.mobile.hireBus.adapter.ABHireBusSearchBusAdapter
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAmenities
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBusMakeFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusGamoogaFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusRouteDetailsModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * Rentals results screen. It searches with the bundle built on the booking form ("searchInfo" /
 * "searchBundle"), lists the buses, and filters them by price range, bus make and amenities from
 * the side drawer. Picking a boarding point for a bus (ABHireBusLocationSearchActivity, request
 * 1431) stores it in the search bundle and opens the passenger screen with it.
 */
class ABHireBusSearchBusActivty : AppCompatActivity(), ABApiClient.HireBusSearchCallback {

    private lateinit var binding: HireBusSearchBinding
    private val prefs: AppPreferences = AppPreferences.getInstance()
    private var searchBundle: ABHireBusSearchBundle? = null
    /**
     * Replaced only by a non-empty search result; filtering never modifies it, so Reset can show
     * every bus again.
     */
    private var allBuses: List<ABBusHireList> = ArrayList()
    /**
     * Keeps its previous value when a response carries no route details.
     */
    private var routeDetails: ABHireBusRouteDetailsModel = ABHireBusRouteDetailsModel()
    /**
     * Holds the filter choices handed to each new list adapter: Apply marks more filters as
     * applied, and the slider code writes the price bounds.
     */
    private val gamoogaFilter = ABHireBusGamoogaFilterModel()
    private val filterModels = ArrayList<ABHireBusFilterModel>()

    /**
     * An entry counts in matchesFilters only when its filter status is "true", compared
     * case-insensitively; Reset empties these lists.
     */
    private var selectedBusMakeList: ArrayList<ABHireBusSearchFilterModel>? = ArrayList()
    private var selectedAmenitiesList: ArrayList<ABHireBusSearchFilterModel>? = ArrayList()
    private var filterList: ArrayList<ABHireBusSearchFilterModel>? = ArrayList()
    /**
     * The default range of 0 to Float.MAX_VALUE lets every fare through until the slider reports a
     * narrower range.
     */
    private var minPrice: Float = 0f
    private var maxPrice: Float = Float.MAX_VALUE

    /** Set while a row has started another screen, so a second tap does not start it again. */
    private var busy = false

    fun getSelectedBusMakeList(): ArrayList<ABHireBusSearchFilterModel>? = selectedBusMakeList

    fun getSelectedAmenitiesList(): ArrayList<ABHireBusSearchFilterModel>? = selectedAmenitiesList

    fun getFilterList(): ArrayList<ABHireBusSearchFilterModel>? = filterList

    /**
     * Disabling the list view while busy keeps a row from being tapped again; onResume and
     * onActivityResult clear the flag.
     */
    fun setBusy(busy: Boolean) {
        this.busy = busy
        binding.hireBusListView.isEnabled = !busy
    }

    /**
     * Each event goes both to the log and to the event tracker under this activity's tag.
     */
    fun trackEvent(eventName: String) {
        prefs.logMessage(eventName)
        prefs.trackEvent(TAG, eventName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HireBusSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val info = intent.getBundleExtra("searchInfo")
        if (info != null) {
            searchBundle = info.getSerializable("searchBundle") as ABHireBusSearchBundle?
        }
        binding.backImageView.setOnClickListener { onBackPressed() }
        binding.filtersFab.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.END) }
        val drawer = binding.navigationDrawerHirebus
        drawer.priceRangeSeekBar.addOnChangeListener(SearchRangeListener(this))
        // Both drawer rows install a fresh adapter over the same filter models, differing only in
        // the section label they pass.
        drawer.busMakeLinearLayout.setOnClickListener {
            drawer.amenitiesBusMakeListView.adapter = ABHireBusFilterAdapter(this, filterModels, getString(R.string.bus_make))
        }
        drawer.amenitiesLinearLayout.setOnClickListener {
            drawer.amenitiesBusMakeListView.adapter = ABHireBusFilterAdapter(this, filterModels, getString(R.string.amenities))
        }
        // Apply is the only place where a changed price range or selection takes effect in the
        // list.
        drawer.applyButton.setOnClickListener {
            gamoogaFilter.setMoreFiltersApply("true")
            trackEvent("rental_srp_filter_apply")
            showBuses()
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
        // Reset restores the full price range, empties the selections and shows every bus; it
        // leaves the drawer open.
        drawer.resetButton.setOnClickListener {
            selectedBusMakeList!!.clear()
            selectedAmenitiesList!!.clear()
            filterList!!.clear()
            minPrice = 0f
            maxPrice = Float.MAX_VALUE
            // Puts the slider thumbs back at the lowest and highest fare.
            setupPriceSlider()
            showBuses()
        }
        search()
    }

    override fun onResume() {
        super.onResume()
        setBusy(false)
    }

    private fun search() {
        val bundle = searchBundle
        // Without a bundle or a network connection, only the network message is shown, and nothing
        // here retries.
        if (bundle == null || !prefs.isNetworkConnected()) {
            binding.networkLinearLayout.visibility = View.VISIBLE
            return
        }
        binding.networkLinearLayout.visibility = View.GONE
        val request = ABHireBusSearchRequest()
        request.setSource(bundle.sourceCityName)
        request.setDestination(bundle.destinationCityName)
        request.setSrcLatitude(bundle.sourceLatitude.toString())
        request.setSrcLongitude(bundle.sourceLongitude.toString())
        request.setDesLatitude(bundle.destinationLatitude.toString())
        request.setDesLongitude(bundle.destinationLongitude.toString())
        request.setStartDate(bundle.startDate)
        request.setStartTime(bundle.startTime)
        request.setEndDate(bundle.endDate)
        request.setEndTime(bundle.endTime)
        request.setIsRoundTrip(bundle.isRoundTrip)
        // A single entry in busCapacityList is sent as the seat capacity; an empty, null or
        // multi-entry list falls back to seatCapacity.
        request.setSeatCapacity(bundle.busCapacityList?.singleOrNull() ?: bundle.seatCapacity)
        request.setLocMode(if (bundle.isOutStation) "outstation" else "local")
        ABApiClient.getInstance().searchHireBus(request, this)
    }

    override fun onHireBusSearchLoaded(offerResponse: ABHireBusSearchResponse?) {
        val buses = offerResponse?.busHireList
        // A null response, a null list or an empty list shows the no-buses error with the server
        // message and leaves the earlier result in allBuses.
        if (buses.isNullOrEmpty()) {
            showError(getString(R.string.hire_bus_no_buses_title), offerResponse?.message)
            return
        }
        allBuses = buses
        // offerResponse is known to be non-null here because its bus list was.
        offerResponse.routeDetails?.let { routeDetails = it }
        binding.totalDurationTextView.text = routeDetails.overallDuration
        // Order matters: the filters and slider bounds are computed from allBuses, set just above,
        // before showBuses uses them.
        buildFilters(offerResponse)
        setupPriceSlider()
        showBuses()
    }

    override fun onHireBusSearchError(error: String?) {
        showError(getString(R.string.hire_bus_no_buses_title), error)
    }

    private fun showError(title: String, message: String?) {
        binding.hireBusListView.visibility = View.GONE
        binding.hireBusErrorLayout.visibility = View.VISIBLE
        binding.hireBusErrorTitle.text = title
        binding.hireBusErrorSubTitle.text = message ?: ""
    }

    /** Bus makes come from the response's bus types, amenities from the buses themselves. */
    private fun buildFilters(response: ABHireBusSearchResponse) {
        val model = ABHireBusFilterModel()
        val makes = ArrayList<ABHireBusBusMakeFilterModel>()
        response.busTypeList?.forEach {
            val make = ABHireBusBusMakeFilterModel()
            make.setBusMakeId(it.getFilterID())
            make.setBusMake(it.getFilterName())
            makes.add(make)
        }
        val amenities = ArrayList<ABHireBusAmenities>()
        for (bus in allBuses) {
            // Amenities are deduplicated by id, keeping the first bus's entry; two buses that both
            // list the same id add it once.
            bus.amenities?.forEach { a -> if (amenities.none { it.getAmid() == a.getAmid() }) amenities.add(a) }
        }
        model.setBusMakeFilterList(makes)
        model.setAmenitiesFilterList(amenities)
        // The models are replaced rather than appended, so each new result leaves exactly one
        // filter model.
        filterModels.clear()
        filterModels.add(model)
    }

    /**
     * A missing or non-numeric fare counts as 0, so that bus becomes the slider's low end and
     * passes any range starting at 0.
     */
    private fun fareOf(bus: ABBusHireList): Float = bus.fare?.toFloatOrNull() ?: 0f

    private fun setupPriceSlider() {
        if (allBuses.isEmpty()) return
        val low = allBuses.minOf { fareOf(it) }
        val high = allBuses.maxOf { fareOf(it) }
        val slider = binding.navigationDrawerHirebus.priceRangeSeekBar
        // Fares of 950 and 1200 give a slider spanning 950 to 1200 with the thumbs at both ends;
        // when every fare is equal, the slider keeps its earlier bounds but the tracked prices are
        // still set.
        if (high > low) {
            slider.valueFrom = low
            slider.valueTo = high
            slider.values = listOf(low, high)
        }
        gamoogaFilter.setMoreFiltersMinPrice(low.toString())
        gamoogaFilter.setMoreFiltersMaxPrice(high.toString())
    }

    private fun matchesFilters(bus: ABBusHireList): Boolean {
        val fare = fareOf(bus)
        // Bounds are inclusive: with a range of 950 to 1200, fares of 950 and 1200 both pass.
        if (fare < minPrice || fare > maxPrice) return false
        val makes = selectedBusMakeList!!.filter { "true".equals(it.getFilterStatus(), true) }
        // With no make ticked, every make passes; otherwise the bus type name must equal a ticked
        // make name, ignoring case.
        if (makes.isNotEmpty() && makes.none { it.getFilterName().equals(bus.busTypeName, true) }) return false
        val wanted = selectedAmenitiesList!!.filter { "true".equals(it.getFilterStatus(), true) }
        for (amenity in wanted) {
            // Every ticked amenity must appear on the bus, matched by id compared as text; a bus
            // with no amenity list fails as soon as any amenity is ticked.
            if (bus.amenities?.none { it.getAmid().toString() == amenity.getFilterId() } != false) return false
        }
        return true
    }

    private fun showBuses() {
        val shown = allBuses.filter { matchesFilters(it) }
        // An empty filtered list shows the error layout with whatever title and text it last held,
        // and the count reads 0.
        binding.hireBusErrorLayout.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        binding.hireBusListView.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
        binding.countTextView.text = shown.size.toString()
        binding.hireBusListView.adapter = ABHireBusSearchBusAdapter(this, shown, searchBundle, gamoogaFilter, routeDetails)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setBusy(false)
        // Only a successful return from request 1431 with data moves on; any return, including a
        // cancel, clears busy first.
        if (requestCode == 1431 && resultCode == RESULT_OK && data != null) {
            val place = data.getSerializableExtra("placeInfo") as PlaceAutoCompleteModel?
            val info = data.getBundleExtra("searchInfo")
            // The bundle returned by the picker takes precedence; without one, the screen's own
            // bundle is updated.
            val bundle = (info?.getSerializable("searchBundle") as ABHireBusSearchBundle?) ?: searchBundle
            if (place != null && bundle != null) {
                bundle.boardingPointName = place.getStationName()
                bundle.boardingPointPlaceId = place.getPlaceId()
                // A latitude or longitude that does not parse as a number leaves the earlier
                // boarding coordinate unchanged.
                place.getLatitude()?.toDoubleOrNull()?.let { bundle.boardingLatitude = it }
                place.getLongitude()?.toDoubleOrNull()?.let { bundle.boardingLongitude = it }
                searchBundle = bundle
                val next = Bundle()
                next.putSerializable("searchBundle", bundle)
                // Busy is set before the passenger screen starts and cleared again in onResume
                // when this screen comes back.
                setBusy(true)
                startActivity(Intent(this, ABHireBusPassengerDetailsActivity::class.java).putExtra("searchInfo", next))
            }
        }
    }

    companion object {
        private const val TAG = "ABHireBusSearchBusActivty"

        /** Keeps the chosen price range; the list is narrowed when the filters are applied. */
        @JvmStatic
        fun onPriceSliderChanged(activity: ABHireBusSearchBusActivty, slider: RangeSlider, value: Float, fromUser: Boolean) {
            val values = slider.values
            // Fewer than two thumb values carry no range, so the stored bounds stay as they were.
            if (values.size < 2) return
            activity.minPrice = values[0]
            activity.maxPrice = values[1]
            // Programmatic slider changes still update minPrice and maxPrice, but only user drags
            // change the tracked prices and set their modified flags.
            if (fromUser) {
                activity.gamoogaFilter.setMoreFiltersMinPrice(values[0].toString())
                activity.gamoogaFilter.setMoreFiltersMaxPrice(values[1].toString())
                activity.gamoogaFilter.setMoreFiltersMinPriceModified(true)
                activity.gamoogaFilter.setMoreFiltersMaxPriceModified(true)
            }
        }
    }
}
