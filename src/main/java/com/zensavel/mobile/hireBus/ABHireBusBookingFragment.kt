/*
 * Holds one rentals search in an ABHireBusSearchBundle that lives only in this activity. Place
 * picks come back through onActivityResult and are written straight into that bundle. Dates and
 * times are never held here; they are read back from AppPreferences each time the labels are drawn
 * or a search starts. search() checks the fields, copies the dates into the bundle and passes it
 * on wrapped as "searchBundle" inside a "searchInfo" Bundle. The on-screen labels are redrawn only
 * by showPlaces, showDates and showRoundTrip, so each change of state needs the matching show call
 * after it.
 */
package com.zensavel.mobile.hireBus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zensavel.mobile.databinding.HireBusMainLayoutBinding
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * Rentals booking form, opened from the home tile (extra "homeInfo": "busCapacity" list and an
 * optional "hireBusSearchBundle" of the last search). The user picks outstation or local hire,
 * the pickup (and for outstation the destination) place, the start and end date-time and a bus
 * capacity. An outstation trip goes through the route screen (stop-overs) before the results;
 * a local trip goes to the results directly.
 */
class ABHireBusBookingFragment : AppCompatActivity() {

    private lateinit var binding: HireBusMainLayoutBinding
    /**
     * Shared preferences instance; this screen reads the hire dates and times from it but never
     * writes them.
     */
    private val prefs: AppPreferences = AppPreferences.getInstance()
    /**
     * Starts empty unless homeInfo carries a previous search. It is replaced as a whole when the
     * route screen returns, so a reference taken earlier would go stale.
     */
    private var searchBundle: ABHireBusSearchBundle = ABHireBusSearchBundle()
    /**
     * Capacity labels from homeInfo; an empty list hides the whole capacity row.
     */
    private var busCapacities: ArrayList<String> = ArrayList()
    /**
     * Null until a capacity label is tapped; search() then sends the full list instead.
     */
    private var selectedCapacity: String? = null
    private var isOutStation = true
    /**
     * This flag is the source of truth; showRoundTrip copies it into the bundle as "1" or "0".
     */
    private var isRoundTrip = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HireBusMainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val homeInfo = intent.getBundleExtra("homeInfo")
        if (homeInfo != null) {
            // A missing or null value keeps the empty list; the element type is not checked at
            // runtime, hence the suppression.
            @Suppress("UNCHECKED_CAST")
            (homeInfo.getSerializable("busCapacity") as ArrayList<String>?)?.let { busCapacities = it }
            (homeInfo.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)?.let {
                searchBundle = it
                isOutStation = it.isOutStation
                isRoundTrip = "1" == it.isRoundTrip
            }
        }
        binding.backImageView.setOnClickListener { onBackPressed() }
        binding.outStationTextView.setOnClickListener { selectMode(true) }
        binding.localTextView.setOnClickListener { selectMode(false) }
        // The outstation source and the local city both use REQUEST_SOURCE, so a local pick is
        // stored as the source place.
        binding.sourceLayout.setOnClickListener { pickPlace(REQUEST_SOURCE, getString(R.string.source)) }
        binding.localCityLayout.setOnClickListener { pickPlace(REQUEST_SOURCE, getString(R.string.source)) }
        binding.destinationLayout.setOnClickListener { pickPlace(REQUEST_DESTINATION, getString(R.string.destination)) }
        binding.departLayout.setOnClickListener { pickDate(true) }
        binding.localDepartLayout.setOnClickListener { pickDate(true) }
        binding.returnByLayout.setOnClickListener { pickDate(false) }
        binding.localReturnByLayout.setOnClickListener { pickDate(false) }
        // Toggles the flag, then showRoundTrip writes it to the bundle and shows or hides the
        // return row.
        binding.twowayLayout.setOnClickListener {
            isRoundTrip = !isRoundTrip
            showRoundTrip()
        }
        binding.searchButton.setOnClickListener { search() }
        // Runs after the restore above: capacities are built, selectMode pushes the restored mode
        // into the bundle and draws its dates, and the round-trip flag and place names are redrawn
        // from the restored state.
        showCapacities()
        selectMode(isOutStation)
        showRoundTrip()
        showPlaces()
    }

    /**
     * Switching mode hides any validation error and redraws the dates, because each mode reads its
     * own set of preference keys.
     */
    private fun selectMode(outStation: Boolean) {
        isOutStation = outStation
        searchBundle.setOutStation(outStation)
        binding.stationLinearLayout.visibility = if (outStation) View.VISIBLE else View.GONE
        binding.localLinearLayout.visibility = if (outStation) View.GONE else View.VISIBLE
        binding.outStationTextView.isSelected = outStation
        binding.localTextView.isSelected = !outStation
        binding.errorTextView.visibility = View.GONE
        showDates()
    }

    private fun showRoundTrip() {
        // For example, isRoundTrip true stores "1", marks the icon selected and shows the
        // return-by row.
        searchBundle.setIsRoundTrip(if (isRoundTrip) "1" else "0")
        binding.returnTripImageView.isSelected = isRoundTrip
        binding.returnByLayout.visibility = if (isRoundTrip) View.VISIBLE else View.GONE
    }

    /** One selectable label per capacity; the chosen one is kept in the bundle's capacity list. */
    private fun showCapacities() {
        // Cleared first so that a repeated call does not add duplicate labels.
        binding.busCapacityContainer.removeAllViews()
        binding.busCapacityLayout.visibility = if (busCapacities.isEmpty()) View.GONE else View.VISIBLE
        for (capacity in busCapacities) {
            val label = TextView(this)
            label.text = capacity
            label.setPadding(24, 12, 24, 12)
            // Selection is matched by text, so duplicate capacity strings would all highlight
            // together.
            label.setOnClickListener {
                selectedCapacity = capacity
                // The bundle gets a one-element list. For example, with capacities "20" and "35",
                // tapping "35" stores ["35"].
                searchBundle.setBusCapacityList(arrayListOf(capacity))
                for (i in 0 until binding.busCapacityContainer.childCount) {
                    val child = binding.busCapacityContainer.getChildAt(i) as TextView
                    child.isSelected = child.text == capacity
                    child.setTextColor(ContextCompat.getColor(this, if (child.isSelected) R.color.colorPrimary else android.R.color.black))
                }
            }
            binding.busCapacityContainer.addView(label)
        }
    }

    /**
     * The title becomes the picker's app bar title and returns in its "source" extra. The request
     * code tells onActivityResult which end of the trip to fill.
     */
    private fun pickPlace(requestCode: Int, title: String) {
        val intent = Intent(this, ABHireBusLocationSearchActivity::class.java)
        intent.putExtra("source", title)
        intent.putExtra("TAG", TAG)
        startActivityForResult(intent, requestCode)
    }

    /**
     * onward is true for the start and false for the end. The calendar also receives the current
     * mode and whether a return date applies.
     */
    private fun pickDate(onward: Boolean) {
        val intent = Intent(this, ABHireBusCalenderActivity::class.java)
        intent.putExtra("onward", onward)
        intent.putExtra("isOutStation", isOutStation)
        intent.putExtra("returnDateEnabled", isRoundTrip)
        startActivityForResult(intent, REQUEST_DATE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SOURCE, REQUEST_DESTINATION -> {
                // The result code is not checked; a pick that returns no data or no "placeInfo"
                // leaves the bundle unchanged.
                val place = data?.getSerializableExtra("placeInfo") as PlaceAutoCompleteModel? ?: return
                // Coordinates arrive as strings; a missing or unparsable value falls back to 0.0.
                val lat = place.getLatitude()?.toDoubleOrNull() ?: 0.0
                val lng = place.getLongitude()?.toDoubleOrNull() ?: 0.0
                if (requestCode == REQUEST_SOURCE) {
                    // The station name is stored both as the city name and as the full address.
                    searchBundle.setSourceCityName(place.getStationName())
                    searchBundle.setSourceFullAddress(place.getStationName())
                    searchBundle.setSourcePlaceId(place.getPlaceId())
                    searchBundle.setSourceLatitude(lat)
                    searchBundle.setSourceLongitude(lng)
                } else {
                    searchBundle.setDestinationCityName(place.getStationName())
                    searchBundle.setDestinationFullAddress(place.getStationName())
                    searchBundle.setDestinationPlaceId(place.getPlaceId())
                    searchBundle.setDestinationLatitude(lat)
                    searchBundle.setDestinationLongitude(lng)
                }
                showPlaces()
                binding.errorTextView.visibility = View.GONE
            }
            // The calendar writes the picked dates and times to the preferences (result code 1).
            REQUEST_DATE -> {
                // The labels are redrawn whatever the result code is; only code 1 also clears the
                // error.
                showDates()
                if (resultCode == 1) binding.errorTextView.visibility = View.GONE
            }
            // Only RESULT_OK continues. A back press on the route screen keeps the current bundle
            // and stays on this form.
            REQUEST_ROUTE -> if (resultCode == RESULT_OK) {
                val info = data?.getBundleExtra("searchInfo")
                (info?.getSerializable("searchBundle") as ABHireBusSearchBundle?)?.let { searchBundle = it }
                openResults()
            }
        }
    }

    private fun showPlaces() {
        binding.sourceTextView.text = searchBundle.sourceCityName
        binding.localCityTextView.text = searchBundle.sourceCityName
        binding.destinationTextView.text = searchBundle.destinationCityName
    }

    /**
     * Only the labels of the current mode are filled; the other set is refreshed when selectMode
     * switches to it.
     */
    private fun showDates() {
        if (isOutStation) {
            binding.departTextView.text = formatDay(prefs.getHireBusJDate())
            binding.departTimeTextView.text = prefs.getHireBusOnwardTime()
            binding.returnByTextView.text = formatDay(prefs.getHireBusReturnJDate())
            binding.returnByTimeTextView.text = prefs.getHireBusReturnTime()
        } else {
            binding.localDepartTextView.text = formatDay(prefs.getHireBusLocalJDate())
            binding.localDepartTimeTextView.text = prefs.getHireBusLocalOnwardTime()
            binding.localReturnByTextView.text = formatDay(prefs.getHireBusLocalReturnDate())
            binding.localReturnByTimeTextView.text = prefs.getHireBusLocalReturnTime()
        }
    }

    /**
     * Preference dates are stored as yyyy-MM-dd and shown as dd MMM yyyy. A null date stays null
     * and leaves the label blank.
     */
    private fun formatDay(date: String?): String? =
        if (date == null) null else prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", date)

    /**
     * Checks run in order (source, then destination for outstation only, then start date and
     * time), and only the first missing item is shown.
     */
    private fun search() {
        // Only the start date and time are validated; the end values are copied below as they are,
        // null included.
        val startDate = if (isOutStation) prefs.getHireBusJDate() else prefs.getHireBusLocalJDate()
        val startTime = if (isOutStation) prefs.getHireBusOnwardTime() else prefs.getHireBusLocalOnwardTime()
        val error = when {
            searchBundle.sourceCityName.isNullOrEmpty() -> getString(R.string.hire_bus_select_source)
            isOutStation && searchBundle.destinationCityName.isNullOrEmpty() -> getString(R.string.hire_bus_select_destination)
            startDate == null || startTime == null -> getString(R.string.hire_bus_select_date)
            else -> null
        }
        if (error != null) {
            binding.errorTextView.text = error
            binding.errorTextView.visibility = View.VISIBLE
            return
        }
        binding.errorTextView.visibility = View.GONE
        // Both values are non-null here, because the when above returns early otherwise.
        searchBundle.setStartDate(startDate)
        searchBundle.setStartTime(startTime)
        if (isOutStation) {
            searchBundle.setEndDate(prefs.getHireBusReturnJDate())
            searchBundle.setEndTime(prefs.getHireBusReturnTime())
        } else {
            // A local hire stays in one city: the end of the hire is the drop-off.
            searchBundle.setDestinationCityName(searchBundle.sourceCityName)
            searchBundle.setDestinationFullAddress(searchBundle.sourceFullAddress)
            searchBundle.setDestinationPlaceId(searchBundle.sourcePlaceId)
            searchBundle.setDestinationLatitude(searchBundle.sourceLatitude)
            searchBundle.setDestinationLongitude(searchBundle.sourceLongitude)
            searchBundle.setEndDate(prefs.getHireBusLocalReturnDate())
            searchBundle.setEndTime(prefs.getHireBusLocalReturnTime())
        }
        // With no tap, all capacities are sent. After a tap, the one-element list set by the label
        // is kept.
        if (selectedCapacity == null && busCapacities.isNotEmpty()) {
            searchBundle.setBusCapacityList(busCapacities)
        }
        prefs.trackEvent(TAG, "rental_search")
        // An outstation search goes to the route screen under REQUEST_ROUTE and opens the results
        // only after that screen returns OK.
        if (isOutStation) {
            val intent = Intent(this, ABHireBusMapActivity::class.java)
            intent.putExtra("searchInfo", searchInfo())
            startActivityForResult(intent, REQUEST_ROUTE)
        } else {
            openResults()
        }
    }

    /**
     * A fresh wrapper each time, in the same shape that the route screen reads and returns.
     */
    private fun searchInfo(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("searchBundle", searchBundle)
        return bundle
    }

    /**
     * No result is expected back from the results screen.
     */
    private fun openResults() {
        val intent = Intent(this, ABHireBusSearchBusActivty::class.java)
        intent.putExtra("searchInfo", searchInfo())
        startActivity(intent)
    }

    companion object {
        private const val TAG = "ABHireBusBookingFragment"
        /**
         * The four request codes must stay distinct, since onActivityResult branches on them
         * alone.
         */
        private const val REQUEST_SOURCE = 1401
        private const val REQUEST_DESTINATION = 1402
        private const val REQUEST_DATE = 1403
        private const val REQUEST_ROUTE = 1404
    }
}
