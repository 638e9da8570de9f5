/*
 * Lets the user pick a source or destination station and hands the choice back to the calling
 * screen. The incoming "searchInfo" bundle supplies the "type" that decides which half of the
 * shared searchData gets filled, plus the ids of the other end. onCreate starts three IO
 * coroutines. One loads popular stations, trying a stored config, then the ABStation table, then
 * an asset file. One loads the last five recent searches. One loads the full station list from the
 * database or an asset. Typing more than two characters either sends a query through the view
 * model, whose result returns via observeCityModel, or filters the local list. Each tap writes
 * into searchData and finishes with result code 1004 through returnSearchResult.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.CitySelectionListener
import com.zensavel.mobile.adapter.ElasticSearchAdapter
import com.zensavel.mobile.adapter.PopularCityAdapter
import com.zensavel.mobile.adapter.RecentCityAdapter
import com.zensavel.mobile.adapter.StationAdapter
import com.zensavel.mobile.datamodel.ABCitySelectionUiModel
import com.zensavel.mobile.datamodel.ABPopularStations
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.AbStationsResponse
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.datamodel.PopularStationData
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABCitySelectionViewModel
import com.app.abhibus.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.orm.SugarRecord
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The adapters are given this activity as their CitySelectionListener, so each row tap comes back
 * into one of the on...Click methods below.
 */
class ABCitySelectionActivity : BaseActivity(), CitySelectionListener  {
    /**
     * Assigned in onCreate before observeCityModel runs; trackEvent and callElasticSearch both go
     * through it.
     */
    lateinit var viewModel: ABCitySelectionViewModel
    private var cityRecyclerView: RecyclerView? = null
    private var elasticSearchRecyclerView: RecyclerView? = null
    private var recentCityRecyclerView: RecyclerView? = null
    private var popularCityRecyclerView: RecyclerView? = null
    private var stationAdapter: StationAdapter? = null
    private var elasticSearchAdapter: ElasticSearchAdapter? = null
    private var recentCityAdapter: RecentCityAdapter? = null
    private var popularCityAdapter: PopularCityAdapter? = null
    /**
     * Filled on an IO coroutine from the database or from stations.json; filterStations reads it,
     * and while it is still null a filter call does nothing.
     */
    private var stations: ArrayList<ABStation>? = null
    private var popularStations: ArrayList<PopularStationData>?=null
    private var recentSearches: ArrayList<ABRootSearched>?=null
    private var searchView: SearchView? = null
    /**
     * Holds the caller's "type", "sourceId", "destinationId" and "searchBundle" values until one
     * of the exit methods replaces it with the outgoing bundle.
     */
    private var searchInfo: Bundle? = null
    private var toolbarTitle: TextView? = null
    /**
     * Taken from "searchBundle" and changed in place by the click handlers; when the extra is
     * missing it stays null, and every ?. assignment to it is skipped.
     */
    private var searchData: ABSearchData? = null
    /**
     * Compared with the R.string.source and R.string.destination texts; any other value, including
     * null, matches neither branch in the handlers.
     */
    private var type: String? = null
    private var appConfig: AppPreferences? = null
    /**
     * Shared with the view model. searchStr gates incoming results, apiType records which search
     * path ran, and the remaining fields carry tracking data for trackEvent.
     */
    val uiModel: ABCitySelectionUiModel = ABCitySelectionUiModel()

    /**
     * Only a Success with a non-null value is used, and only while searchStr is non-blank. A
     * response arriving after the query dropped to two characters or fewer, which sets searchStr
     * to "", is ignored. Error and Loading change nothing on screen.
     */
    private fun observeCityModel() {
        viewModel.getResults().observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    it.value?.let { model ->
                        if (!uiModel.searchStr.isNullOrBlank()) {
                            onSearchUiModel(model)
                        }
                    }
                }
                is ApiResult.Error -> {
                }
                is ApiResult.Loading -> {
                }
                else -> {
                }
            }
        }
    }


    /**
     * Both the system back action and the toolbar back image end here, returning searchData as it
     * currently stands, possibly unchanged.
     */
    override fun onBackPressed() {
        val intent = Intent()
        searchInfo = Bundle()
        searchInfo?.putSerializable("searchBundle", searchData)
        intent.putExtra("searchInfo", searchInfo)
        setResult(1004, intent)
        finish()
    }

    /**
     * Both exits send result code 1004 with
     * searchData under "searchBundle" inside the "searchInfo" bundle, which is the shape the
     * caller reads.
     */
    private fun returnSearchResult() {
        searchInfo = Bundle()
        searchInfo?.putSerializable("searchBundle", searchData)
        val intent = Intent()
        intent.putExtra("searchInfo", searchInfo)
        setResult(1004, intent)
        finish()
    }



    override fun onElasticSearchItemClick(
        city: ElasticSearchModel?,
        clickPos: Int,
        size: Int
    ) {
        // When type is neither source nor destination no field is written, but the method still
        // ends in returnSearchResult.
        if (type.equals(getString(R.string.source))) {
            // The other end's id is read from the caller's bundle, defaulting to "0". A match
            // shows the same-city toast and leaves the source fields of searchData as they were.
            if ((searchInfo?.getString("destinationId","0")).equals(city?.id)) {
                Toast.makeText(this@ABCitySelectionActivity, R.string.sameCity,Toast.LENGTH_SHORT).show()
            } else {
                searchData?.sourceId = city?.id
                searchData?.sourceName = city?.city
                searchData?.stateName = city?.stateName
                searchData?.stateCode = city?.stateCode
            }
            notifySearchEvent(
                "search_places_selection",
                city?.displayText,
                type,
                clickPos,
                size, city
            )
        } else if (type.equals(getString(R.string.destination))) {
            if ((searchInfo?.getString("sourceId","0")).equals(city?.id)) {
                Toast.makeText(this@ABCitySelectionActivity, R.string.sameCity,Toast.LENGTH_SHORT).show()
            } else {
                searchData?.destinationId = city?.id
                searchData?.destinationName = city?.city
                searchData?.stateDestinationName = city?.stateName
                searchData?.stateDestinationCode = city?.stateCode
                notifySearchEvent(
                    "search_places_selection",
                    city?.displayText,
                    type,
                    clickPos,
                    size, city
                )
            }
        }
        // Runs on every path, so any tap closes the screen, including one that only produced the
        // same-city toast.
        returnSearchResult()
    }

    /**
     * A recent entry restores both ends and their state fields in one step, with no same-city
     * check and no tracking event.
     */
    override fun onRecentSearchClick(searched: ABRootSearched?) {
        searchData?.sourceId = searched?.sourceId
        searchData?.sourceName = searched?.sourceName
        searchData?.destinationId = searched?.destinationId
        searchData?.destinationName = searched?.destinationName
        searchData?.stateName = searched?.stateName
        searchData?.stateCode = searched?.stateCode
        searchData?.stateDestinationName = searched?.stateDestinationName
        searchData?.stateDestinationCode = searched?.stateDestinationCode
        returnSearchResult()
    }

    /**
     * Follows the same source/destination rules as onStationClick but sends no tracking event.
     */
    override fun onPopularStationClick(popularStationData: PopularStationData?){
        if (type.equals(getString(R.string.source))) {
            if ((searchInfo?.getString("destinationId","0")).equals(popularStationData?.stationId)) {
                Toast.makeText(this@ABCitySelectionActivity, R.string.sameCity,Toast.LENGTH_SHORT).show()
            } else {
                searchData?.sourceId = popularStationData?.stationId
                searchData?.sourceName = popularStationData?.stationName
                searchData?.stateName = popularStationData?.stateName
                searchData?.stateCode = popularStationData?.stateCode
            }
        } else if (type.equals(getString(R.string.destination))) {
            if ((searchInfo?.getString("sourceId","0")).equals(popularStationData?.stationId)) {
                Toast.makeText(this@ABCitySelectionActivity, R.string.sameCity,Toast.LENGTH_SHORT).show()
            } else {
                searchData?.destinationId = popularStationData?.stationId
                searchData?.destinationName = popularStationData?.stationName
                searchData?.stateDestinationName = popularStationData?.stateName
                searchData?.stateDestinationCode = popularStationData?.stateCode
            }
        }
        returnSearchResult()
    }

    /**
     * Passes null as the model to notifySearchEvent, so the search-result fields of uiModel (id,
     * displayText, city and the rest) are set to null for this event.
     */
    override fun onStationClick(station: ABStation?, clickPos: Int, size: Int) {
        if (type.equals(getString(R.string.source))) {
            if ((searchInfo?.getString("destinationId","0")).equals(station?.stationId)) {
                Toast.makeText(this@ABCitySelectionActivity, R.string.sameCity,Toast.LENGTH_SHORT).show()
            } else {
                searchData?.sourceId = station?.stationId
                searchData?.sourceName = station?.stationName
                searchData?.stateName = station?.stateName
                searchData?.stateCode = station?.stateCode
                notifySearchEvent(
                    "search_places_selection",
                    station?.stationName,
                    type,
                    clickPos,
                    size,
                    null
                )
            }
        } else if (type.equals(getString(R.string.destination))) {
            if ((searchInfo?.getString("sourceId","0")).equals(station?.stationId)) {
                Toast.makeText(this@ABCitySelectionActivity, R.string.sameCity,Toast.LENGTH_SHORT).show()
            } else {
                searchData?.destinationId = station?.stationId
                searchData?.destinationName = station?.stationName
                searchData?.stateDestinationName = station?.stateName
                searchData?.stateDestinationCode = station?.stateCode
                notifySearchEvent(
                    "search_places_selection",
                    station?.stationName,
                    type,
                    clickPos,
                    size,
                    null
                )
            }
        }
        returnSearchResult()
    }

    /**
     * The first non-null list creates the adapter and sets up the layout manager and divider.
     * Later lists go through update on that same adapter. A null list hides the results via
     * clearElasticResults.
     */
    private fun showElasticResults(elasticSearchModelList: MutableList<ElasticSearchModel>?) {
        if (elasticSearchModelList != null) {
            if (elasticSearchAdapter == null) {
                elasticSearchAdapter =
                    ElasticSearchAdapter(
                        elasticSearchModelList,
                        type.toString(),
                        this,
                        this
                    )
                val mLayoutManager = LinearLayoutManager(this)
                elasticSearchRecyclerView?.setHasFixedSize(true)
                elasticSearchRecyclerView?.layoutManager = mLayoutManager
                elasticSearchRecyclerView?.addItemDecoration(
                    DividerItemDecoration(
                        baseContext,
                        mLayoutManager.orientation
                    )
                )
                elasticSearchRecyclerView?.adapter = elasticSearchAdapter
            } else {
                elasticSearchAdapter?.update(elasticSearchModelList)
            }
            elasticSearchRecyclerView?.visibility = View.VISIBLE
        } else {
            clearElasticResults()
        }
    }

    /**
     * Its callers run on Dispatchers.IO, so the view work is switched to Main here. A null list
     * leaves the recycler untouched.
     */
    private suspend fun buildCityRecyclerView(stations: ArrayList<ABStation>?) {
        withContext(Dispatchers.Main) {
            if (stations != null) {
                stationAdapter = StationAdapter(
                    stations,
                    type.toString(),
                    this@ABCitySelectionActivity,
                    this@ABCitySelectionActivity
                )
                val mLayoutManager = LinearLayoutManager(this@ABCitySelectionActivity)
                cityRecyclerView?.setHasFixedSize(true)
                cityRecyclerView?.layoutManager = mLayoutManager
                cityRecyclerView?.addItemDecoration(
                    DividerItemDecoration(
                        baseContext,
                        mLayoutManager.orientation
                    )
                )
                cityRecyclerView?.adapter = stationAdapter
            }
        }
    }

    /**
     * Always builds a new adapter and then reveals the popular section; callers only reach it with
     * a non-null list.
     */
    private suspend fun buildPopularCityRecyclerView(popularStations: ArrayList<PopularStationData>?) {
        withContext(Dispatchers.Main) {
            popularCityAdapter = PopularCityAdapter(
                popularStations,
                type.toString(),
                this@ABCitySelectionActivity,
                this@ABCitySelectionActivity
            )
            val mLayoutManager = LinearLayoutManager(this@ABCitySelectionActivity)
            popularCityRecyclerView?.setHasFixedSize(true)
            popularCityRecyclerView?.layoutManager = mLayoutManager
            popularCityRecyclerView?.addItemDecoration(
                DividerItemDecoration(
                    baseContext,
                    mLayoutManager.orientation
                )
            )
            popularCityRecyclerView?.adapter = popularCityAdapter
            findViewById<LinearLayout>(R.id.popularLinerLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors buildPopularCityRecyclerView for the recent-search section, which is revealed once
     * its adapter is set.
     */
    private suspend fun buildRecentCityRecyclerView(recentCities: ArrayList<ABRootSearched>?) {
        withContext(Dispatchers.Main) {
            recentCityAdapter = RecentCityAdapter(
                recentCities,
                type.toString(),
                this@ABCitySelectionActivity,
                this@ABCitySelectionActivity
            )
            val mLayoutManager = LinearLayoutManager(this@ABCitySelectionActivity)
            recentCityRecyclerView?.setHasFixedSize(true)
            recentCityRecyclerView?.layoutManager = mLayoutManager
            recentCityRecyclerView?.addItemDecoration(
                DividerItemDecoration(
                    baseContext,
                    mLayoutManager.orientation
                )
            )
            recentCityRecyclerView?.adapter = recentCityAdapter
            findViewById<LinearLayout>(R.id.recentLinearLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Performs a case-insensitive substring match on stationName using the default locale; for
     * example "hyd" matches "Hyderabad". An empty match sends the no-results event, and the
     * adapter still receives the empty list.
     */
    private fun filterStations(searchText: String) {
        if (stations != null) {
            val filteredStations: List<ABStation> = stations!!.filter {
                it.stationName.lowercase(Locale.getDefault())
                    .contains(searchText.lowercase(Locale.getDefault()))
            }
            if (filteredStations.isEmpty()) {
                notifySearchEvent("search_place_no_results", null, null, null, null, null)
            }
            stationAdapter?.updateStations(filteredStations as ArrayList<ABStation>)
        }
    }

    /**
     * Keys are strings; "0" is looked up as the default list and other keys as source station ids.
     * An IOException yields null, which the callers treat as "fall back".
     */
    private fun parsePopularStations(citiesList: String): HashMap<String, ArrayList<String>>? {
        try {
            return Gson().fromJson(citiesList, HashMap::class.java) as HashMap<String, ArrayList<String>>
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * Reads popularStations.json, keyed the same way as the stored config; use closes the reader.
     * The values come back untyped, which is why loadPopularFromJson parses them a second time.
     */
    private fun loadPopularStationsFromAssets(): HashMap<String, ArrayList<PopularStationData>>? {
        try {
            val inputStream = assets.open("popularStations.json")
            val jsonReader = JsonReader(InputStreamReader(inputStream))
            return jsonReader.use {
                Gson().fromJson(it, HashMap::class.java) as HashMap<String, ArrayList<PopularStationData>>
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return null
    }



    /**
     * Reads the whole asset into a buffer sized by available() and parses it into
     * AbStationsResponse. Any exception is printed and gives null, which leaves stations null in
     * loadCityList.
     */
    private fun readStationsFromAssets(): AbStationsResponse? {
        return try {

            val json: String

            val inputStream = applicationContext.assets.open("stations.json")

            val size = inputStream.available()

            val buffer = ByteArray(size)

            inputStream.read(buffer)

            inputStream.close()

            json = String(buffer)

            val gson = Gson()
            gson.fromJson(json, AbStationsResponse::class.java)

        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }

    }

    /**
     * Used when the response list is null. It hides the browse sections, filters the local
     * stations with the current query, and tags apiType "AB". Nothing more happens if searchStr is
     * null.
     */
    internal fun showLocalSearch() {
        findViewById<LinearLayout>(R.id.recentLinearLayout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.popularLinerLayout).visibility = View.GONE
        uiModel.searchStr?.let { searchText ->
            uiModel.apiType = "AB"
            filterStations(searchText)
            cityRecyclerView?.visibility = View.VISIBLE
            elasticSearchRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * Used when the response is an empty list. It hides both result lists, shows the popular
     * section, tags apiType "ES" and sends the no-results event.
     */
    internal fun showPopularOnly() {
        findViewById<LinearLayout>(R.id.recentLinearLayout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.popularLinerLayout).visibility = View.VISIBLE
        cityRecyclerView?.visibility = View.GONE
        elasticSearchRecyclerView?.visibility = View.GONE
        uiModel.apiType = "ES"
        notifySearchEvent("search_place_no_results", null, null, null, null, null)
    }

    // Shows the elastic search results, falling back to the local station list or the popular list
    private fun onSearchUiModel(model: ABCitySelectionUiModel) {
        lifecycleScope.launch(Dispatchers.Main) {
            val results = model.elasticSearchResponse
            // Null and empty lead to different outcomes: null means local filtering, empty means
            // the popular list only, and a list of, say, three entries is shown as-is.
            when {
                results == null -> showLocalSearch()
                results.isEmpty() -> showPopularOnly()
                else -> showElasticResultList(results)
            }
        }
    }

    /**
     * Hides the recent, scroll and popular sections so that only the result list is visible.
     */
    internal fun showElasticResultList(model: List<ElasticSearchModel>) {
        findViewById<LinearLayout>(R.id.recentLinearLayout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.popularLinerLayout).visibility = View.GONE
        showElasticResults(model.toMutableList())
    }


    /**
     * Whether AppPreferences holds a serverDate decides the path: remote search, answered later
     * through observeCityModel, or immediate local filtering.
     */
    private fun searchCities(searchText: String) {
        if (AppPreferences.getInstance().serverDate != null) {
            viewModel.callElasticSearch(searchText, uiModel)
        } else {
            findViewById<LinearLayout>(R.id.recentLinearLayout).visibility = View.GONE
            findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.popularLinerLayout).visibility = View.GONE
            uiModel.apiType = "AB"
            filterStations(searchText)
            cityRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Empties the existing adapter rather than discarding it, so the next showElasticResults call
     * reuses it.
     */
    private fun clearElasticResults() {
        elasticSearchAdapter?.update(mutableListOf())
        elasticSearchRecyclerView?.visibility = View.GONE
    }

    /**
     * Asset fallback when the ABStation table is empty. The list is shown first, then written to
     * the table so later launches read it from the database.
     */
    private suspend fun loadCityList() {
        val abstationList = readStationsFromAssets()
        stations = abstationList?.stationsList
        buildCityRecyclerView(stations)
        try {
            // Clearing the table before saveInTx keeps a repeated load from leaving duplicate
            // rows; any failure is only printed.
            SugarRecord.deleteAll(ABStation::class.java)//delete all values from table
            SugarRecord.saveInTx(stations) //Save all the records in database
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the "0" entry of the stored config and looks up each id by station_id, keeping the
     * first matching row and skipping ids with no row. For example, ids ["12","99"] with only 12
     * stored give a one-item list. Every empty or failing step falls through to
     * loadPopularFromJson.
     */
    private suspend fun loadDefaultPopularStations() {
        try {
            val abPopularStationList =
                SugarRecord.listAll(ABPopularStations::class.java)
            if (abPopularStationList != null && abPopularStationList.size > 0) {
                val citiesList = abPopularStationList[0].popularStations
                val hashMap: HashMap<String, ArrayList<String>>?
                hashMap = parsePopularStations(citiesList)
                if (hashMap != null) {
                    val stationIds: ArrayList<String>? =
                        hashMap["0"]
                    if (stationIds != null) {
                        try {
                            val list = ArrayList<PopularStationData>()
                            for (id in stationIds) {
                                val station = SugarRecord.find(
                                    ABStation::class.java,
                                    "station_id = ?", id
                                )
                                if (station.isNotEmpty()) {
                                    list.add(
                                        PopularStationData(
                                            station[0].stationName, station[0].stationId,
                                            station[0].stateName, station[0].stateCode
                                        )
                                    )
                                }
                            }
                            if (list.isNotEmpty()) {
                                popularStations = list
                                if (popularStations != null && popularStations!!.isNotEmpty()) {
                                    buildPopularCityRecyclerView(popularStations)
                                }
                            } else {
                                loadPopularFromJson()
                            }
                        } catch (ex: Exception) {
                            loadPopularFromJson()
                            ex.printStackTrace()
                        }
                    } else {
                        loadPopularFromJson()
                    }
                } else {
                    loadPopularFromJson()
                }
            } else {
                loadPopularFromJson()
            }
        } catch (ex: Exception) {
            loadPopularFromJson()
        }
    }

    /**
     * For a destination pick that has an entry under the caller's sourceId, that list is used;
     * otherwise the "0" list is used. On an exception popularStations keeps whatever it held
     * before, and it is built only if non-null.
     */
    private suspend fun loadPopularFromJson() {
        try {
            val popularStationFiles =
                loadPopularStationsFromAssets()
            // TypeToken keeps the generic element type, so the re-parsed values become
            // PopularStationData objects instead of untyped maps.
            val listType = object : TypeToken<ArrayList<PopularStationData?>?>() {}.type
            val popularStationList = popularStationFiles?.get(searchInfo?.getString("sourceId", "0"))
            if (popularStationList != null && type.equals(getString(R.string.destination))) {
                // The untyped value is turned back into text with toString and parsed again
                // against listType.
                popularStations = Gson().fromJson(
                    popularStationFiles!![searchInfo?.getString("sourceId", "0")]
                        .toString(), listType
                )
            } else {
                popularStations = Gson().fromJson(
                    popularStationFiles?.get("0")
                        .toString(), listType
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        popularStations?.let { buildPopularCityRecyclerView(it) }
    }

    /**
     * The inner query takes the five rows with the highest ids; the result is ordered newest
     * first. A failed query leaves recentSearches null, and the recent section stays hidden.
     */
    private suspend fun loadRecentCityList() {
        try {
            val selected =
                "select * from (select * from AB_ROOT_SEARCHED order by id DESC limit 5) order by id DESC"
            recentSearches =
                SugarRecord.findWithQuery(ABRootSearched::class.java, selected) as ArrayList<ABRootSearched>
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            if (recentSearches != null && recentSearches!!.isNotEmpty()) {
                buildRecentCityRecyclerView(recentSearches)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only "search_places_selection" overwrites the tracking fields of uiModel. Other events send
     * uiModel with whatever values it already holds. Each call ends in trackEvent.
     */
    private fun notifySearchEvent(
        eventName: String, selectedStationName: String? = null,
        stationType: String? = null,
        clickPos: Int? = null,
        size: Int? = null,
        elasticSearchModel: ElasticSearchModel? = null
    ) {
        if (eventName.equals("search_places_selection", ignoreCase = true)) {
            uiModel.selectedStation = selectedStationName
            // Locale.ROOT keeps the tracked type text the same on every device language.
            uiModel.searchType = stationType?.lowercase(Locale.ROOT)
            uiModel.selectedStationPos = clickPos?.toString()
            uiModel.searchResultsCount = size?.toString()
            uiModel.id = elasticSearchModel?.id
            uiModel.displayText = elasticSearchModel?.displayText
            uiModel.displaySubtext = elasticSearchModel?.displaySubText
            uiModel.city = elasticSearchModel?.city
            uiModel.stateName = elasticSearchModel?.stateName
            uiModel.aliasType = elasticSearchModel?.aliasType
        }
        viewModel.trackEvent(eventName, uiModel)
    }

    /**
     * Views are looked up first and the intent extras read next. The three loading coroutines only
     * start after type and searchInfo are set, because their branches depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ab_city_selection_main)
        viewModel = ViewModelProvider(this).get(ABCitySelectionViewModel::class.java)
        cityRecyclerView = findViewById(R.id.cityRecyclerView)
        elasticSearchRecyclerView = findViewById(R.id.cityElasticSearchRv)
        recentCityRecyclerView = findViewById(R.id.recentCityRecyclerView)
        recentCityRecyclerView?.isNestedScrollingEnabled = false
        popularCityRecyclerView = findViewById(R.id.popularCityRecyclerView)
        popularCityRecyclerView?.isNestedScrollingEnabled = false
        searchView = findViewById(R.id.searchView)
        toolbarTitle = findViewById(R.id.toolbarTitleTextView)
        findViewById<ImageView>(R.id.backImageView).setOnClickListener { onBackPressed() }
        //getting search text view id
        val searchTextId = searchView?.context?.resources?.getIdentifier("android:id/search_src_text", null, null)
        val searchTextView = searchTextId?.let { searchView?.findViewById<View>(it) } as TextView
        // getting search edit text
        val searchText = searchView?.findViewById<View>(searchTextId!!) as EditText
        //underline of search edit text
        searchText.setHintTextColor(resources.getColor(R.color.searchBgText))
        searchText.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.white))
        appConfig = AppPreferences.getInstance()

        searchTextView.typeface = appConfig?.semiBoldTypeface
        // When the caller sent no bundle, searchInfo and type stay null, and no handler branch
        // assigns anything.
        searchInfo = intent.getBundleExtra("searchInfo")
        type = searchInfo?.getString("type", "")

        searchData = searchInfo?.getSerializable("searchBundle") as ABSearchData?
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // The threshold applies to the trimmed text: " hy " becomes "hy", length 2, and resets
            // the screen, while "hyd" starts a search. On reset, searchStr becomes "" and only
            // sections whose lists are loaded and non-empty are shown again.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.trim().length > 2) {
                    uiModel.searchStr = newText.trim()
                    searchCities(newText.trim())
                } else {
                    uiModel.searchStr = ""
                    cityRecyclerView?.visibility = View.GONE
                    findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.VISIBLE
                    if (recentSearches != null && recentSearches!!.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.recentLinearLayout).visibility = View.VISIBLE
                    }
                    if (popularStations != null && popularStations!!.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.popularLinerLayout).visibility = View.VISIBLE
                    }
                    clearElasticResults()
                }
                // Returning false leaves the SearchView's own handling of text changes in place.
                return false
            }
        })
        // For a destination pick, the stored config is looked up under the caller's sourceId.
        // Every miss or failure drops to loadDefaultPopularStations and its own chain of
        // fallbacks.
        lifecycleScope.launch(Dispatchers.IO) {
            if (type.equals(getString(R.string.destination))) {
                val abPopularStationList =
                    SugarRecord.listAll(ABPopularStations::class.java)
                if (abPopularStationList != null && abPopularStationList.size > 0) {
                    val citiesList = abPopularStationList[0].popularStations
                    val hashMap: HashMap<String, ArrayList<String>>?
                    hashMap = parsePopularStations(citiesList)
                    val stationIds: ArrayList<String>? =
                        hashMap?.get(searchInfo?.getString("sourceId", "0"))
                    if (stationIds != null) {
                        try {
                            val list = ArrayList<PopularStationData>()
                            for (id in stationIds) {
                                val station = SugarRecord.find(
                                    ABStation::class.java,
                                    "station_id = ?", id
                                )
                                if (station.isNotEmpty()) {
                                    list.add(
                                        PopularStationData(
                                            station[0].stationName, station[0].stationId,
                                            station[0].stateName, station[0].stateCode
                                        )
                                    )
                                }
                            }
                            if (list.isNotEmpty()) {
                                popularStations = list
                                if (popularStations != null && popularStations!!.isNotEmpty()) {
                                    buildPopularCityRecyclerView(popularStations)
                                }
                            } else {
                                loadDefaultPopularStations()
                            }
                        } catch (e: Exception) {
                            loadDefaultPopularStations()
                            e.printStackTrace()
                        }
                    } else {
                        loadDefaultPopularStations()
                    }
                } else {
                    loadDefaultPopularStations()
                }
            } else {
                loadDefaultPopularStations()
            }

        }
        //load recent cities list
        lifecycleScope.launch(Dispatchers.IO) {
            loadRecentCityList()
        }
        //load station list
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs alongside the popular-station coroutine, whose station_id lookups read this
            // same table. While the table is still empty those lookups find nothing, and the JSON
            // fallback supplies the popular list.
            val stationList =
                SugarRecord.listAll(ABStation::class.java)
            if (stationList != null && stationList.size > 0) {
                stations = stationList as ArrayList<ABStation>
                buildCityRecyclerView(stations)
            } else {
                loadCityList()
            }
        }

        // Registered after the loaders start; LiveData delivers results on the main thread while
        // the activity is at least started.
        observeCityModel()
    }

}
