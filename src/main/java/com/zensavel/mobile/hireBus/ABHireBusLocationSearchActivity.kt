/*
 * Narrows a station list that is fetched once with an empty prefix. Each later query only filters
 * that in-memory list and rebuilds the adapter. The search field and the sub-locality field each
 * own a java.util.Timer, which is cancelled and replaced on every edit so that only the latest
 * scheduled task survives the delay. Both timers are cancelled in onDestroy. A tap on a row builds
 * the result from the filtered list and closes the screen.
 */
package com.zensavel.mobile.hireBus

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.widget.SearchView
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.AbhireBusLocationSearchBinding
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.hireBus.adapter.ABHireBusPlaceAutoCompleteAdapter
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.AppPreferences
import java.util.Locale
import java.util.Timer

/**
 * Rentals place picker. It loads the rental stations once and narrows them down while the user
 * types (the typed text is applied after a short pause through SearchPostTask/FromSearchPostTask).
 * The picked place goes back to the caller as the "placeInfo" extra, together with the "source"
 * and "TAG" extras it was started with.
 */
class ABHireBusLocationSearchActivity : AppCompatActivity(), ABApiClient.HireBusCitiesCallback {

    private lateinit var binding: AbhireBusLocationSearchBinding
    private val prefs: AppPreferences = AppPreferences.getInstance()
    /**
     * The full server list; it stays empty until the load succeeds, and a null response keeps it
     * empty.
     */
    private var allCities: ArrayList<PlaceAutoCompleteModel> = ArrayList()
    /**
     * Backs the current adapter. Item clicks index into it, so it must always be replaced together
     * with the adapter.
     */
    private var shownCities: ArrayList<PlaceAutoCompleteModel> = ArrayList()
    private var source: String? = null
    private var tag: String? = null
    /**
     * Handed back unchanged in the result when the caller supplied one.
     */
    private var searchBundle: ABHireBusSearchBundle? = null
    /**
     * A cancelled java.util.Timer cannot schedule again, which is why each edit creates a new
     * Timer after cancelling the old one.
     */
    private var subLocalityTimer: Timer? = null
    private var fromTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AbhireBusLocationSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        source = intent.getStringExtra("source")
        tag = intent.getStringExtra("TAG")
        val info = intent.getBundleExtra("searchInfo")
        if (info != null) {
            searchBundle = info.getSerializable("searchBundle") as ABHireBusSearchBundle?
        }
        // Without a "source" extra the layout's own title stays.
        if (source != null) {
            binding.bDAppBarTitle.text = source
        }
        binding.backImageView.setOnClickListener { onBackPressed() }
        binding.locationSearchListView.setOnItemClickListener { _, _, position, _ ->
            onPlacePicked(shownCities[position])
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting applies the query at once, without the delay.
                applyLocation(query ?: "", "fromEditText")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                fromTimer?.cancel()
                fromTimer = Timer()
                // Each change cancels the pending task. For example, three letters typed within
                // 400 ms schedule three tasks, but only the last one runs.
                fromTimer!!.schedule(FromSearchPostTask(this@ABHireBusLocationSearchActivity, SpannableStringBuilder(newText ?: "")), SEARCH_DELAY_MS)
                return true
            }
        })
        binding.subLocalityEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                subLocalityTimer?.cancel()
                subLocalityTimer = Timer()
                subLocalityTimer!!.schedule(SearchPostTask(this@ABHireBusLocationSearchActivity, s), SEARCH_DELAY_MS)
            }
        })
        binding.clearSubLocalityTextView.setOnClickListener { binding.subLocalityEditText.setText("") }
        // Runs after all listeners are attached, so any text typed before the list arrives is
        // picked up by the loaded callback.
        loadCities()
    }

    private fun loadCities() {
        // When offline, only the network panel is shown and no request is sent; nothing here
        // retries.
        if (!prefs.isNetworkConnected()) {
            binding.networkErrorLinearLayout.visibility = View.VISIBLE
            return
        }
        binding.networkErrorLinearLayout.visibility = View.GONE
        ABApiClient.getInstance().getHireBusAvailableCities("", ABRequest(), this)
    }

    override fun onHireBusCitiesLoaded(prefix: String?, response: ABHireBusAvailableCitiesResponse?) {
        // Re-applies the current query, so text typed before the list arrived still filters it.
        allCities = response?.cities ?: ArrayList()
        applyLocation(binding.searchView.query?.toString() ?: "", "fromEditText")
    }

    /**
     * A failure leaves the station list as it was and shows the server message.
     */
    override fun onHireBusCitiesError(prefix: String?, message: String?) {
        binding.noDataFoundLinearLayout.visibility = View.VISIBLE
        binding.defaultErrorTextView.text = message
    }

    /**
     * Shows the stations whose name contains the typed text (ignoring case). The sub-locality
     * field (tag "") narrows the list the same way as the main search field ("fromEditText").
     */
    fun applyLocation(enteredText: String, fromTag: String) {
        // The query is trimmed and lowercased with the device locale. For example, "  ABC "
        // matches any station name containing "abc", and a blank query shows every station.
        val query = enteredText.trim().lowercase(Locale.getDefault())
        shownCities = ArrayList(allCities.filter {
            query.isEmpty() || (it.getStationName() ?: "").lowercase(Locale.getDefault()).contains(query)
        })
        binding.locationSearchListView.adapter = ABHireBusPlaceAutoCompleteAdapter(this, fromTag, shownCities)
        // "No data" shows only when stations were loaded but none match.
        binding.noDataFoundLinearLayout.visibility = if (shownCities.isEmpty() && allCities.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onPlacePicked(place: PlaceAutoCompleteModel) {
        val result = Intent()
        result.putExtra("placeInfo", place)
        result.putExtra("source", source)
        result.putExtra("TAG", tag)
        // The sub-locality is added only when the field is not empty.
        val subLocality = binding.subLocalityEditText.text?.toString()
        if (!subLocality.isNullOrEmpty()) {
            result.putExtra("subLocality", subLocality)
        }
        if (searchBundle != null) {
            val bundle = Bundle()
            bundle.putSerializable("searchBundle", searchBundle)
            result.putExtra("searchInfo", bundle)
        }
        // The booking screen reads only the "placeInfo" extra and does not check this code.
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onDestroy() {
        // Cancelling both timers stops pending tasks from reaching the views after the screen is
        // gone.
        subLocalityTimer?.cancel()
        fromTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * The debounce delay shared by both input fields.
         */
        private const val SEARCH_DELAY_MS = 400L
    }
}
