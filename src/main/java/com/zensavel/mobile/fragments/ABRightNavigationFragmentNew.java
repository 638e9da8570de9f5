/*
 * Runs a picker screen that hands either a bus station or a net-banking bank back to the activity
 * that opened it. It chooses its mode from the "TAG" entry of the incoming "searchInfo" bundle. In
 * station mode it shows recent searches from the local database and popular cities as expandable
 * groups, and filters the full station list by prefix as the user types. A pick is written into
 * searchData and the screen finishes with result 1004. In bank mode it groups popular and other
 * banks the same way, filters them by name, and finishes with result 1009 carrying the chosen
 * bank. When no stations are cached yet, StationsLoadTask loads them from a bundled asset.
 */
package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.CityListAdapter;
import com.zensavel.mobile.adapter.PopularCitiesAdapter;
import com.zensavel.mobile.adapter.PaymentCardTypeAdapter;
import com.zensavel.mobile.adapter.CityListAdapter2;
import com.zensavel.mobile.adapter.PaymentCardTypeAdapter2;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABRootSearched;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABStation;
import com.zensavel.mobile.datamodel.AbStationsResponse;
import com.zensavel.mobile.datamodel.PopularStationData;
import com.zensavel.mobile.utils.ResumeBookingUtils;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.orm.SugarRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Despite its name this is an activity built on BaseActivity. It reports every outcome through
 * setResult followed by finish, so the caller only ever receives a result code and a "searchInfo"
 * bundle.
 */
public class ABRightNavigationFragmentNew extends BaseActivity {

    /**
     * Mode key copied from the incoming bundle's "TAG" entry. Because it is static it outlives a
     * single instance, and it keeps its last value when a launch carries no bundle. Every handler
     * branches on it with equalsIgnoreCase.
     */
    private static String screenTag = "";
    /**
     * Adapter of the flat cityList in station mode. onCreate builds it from popularCities,
     * filterSuggestions refills it with filteredNames, and it is rebuilt over popularCities
     * whenever the flat popular list is shown again.
     */
    private CityListAdapter cityAdapter;
    private CityListAdapter2 expandableAdapter;
    /**
     * Prefix matches for the current query. It is rebuilt on each filterSuggestions call and
     * cleared after a pick. While a query is present, cityList tap positions index into it.
     */
    private ArrayList<String> filteredNames;
    private ArrayList<String> pendingNames;
    /**
     * Names for the popular group. They come from the bundle's "popularCities" list, which is
     * replaced by the result of loadPopularStations when the other endpoint has a non-empty
     * mapping in the asset file.
     */
    private ArrayList<String> popularCities;
    /**
     * Up to five "source - destination" strings read from the database in onCreate. The " - "
     * separator is what the tap handlers split on to recover both names.
     */
    private ArrayList<String> recentSearches;
    /**
     * Full station list, taken from the application singleton or filled by StationsLoadTask when
     * that finishes. Every name-to-station lookup scans it linearly, and station taps skip the
     * pick while it is null.
     */
    private ArrayList<ABStation> allStations;
    private ArrayList<ABStation> popularStations;
    private ArrayList<ABPassengerInfo> passengers;
    private ABServiceDetails serviceDetails;
    /**
     * After onCreate this holds the incoming "searchInfo" bundle, which filterSuggestions reads
     * for isSource, isDestination, source and destination. The pick handlers and onBackPressed
     * overwrite it with the outgoing bundle just before finishing.
     */
    private Bundle resultBundle;

    private ListView cityList, recentlySearchedList;
    private ExpandableListView expandableCityList;
    private GridView popularCitiesGrid;
    private View rootLayout;
    private SearchView searchView;
    private TextView recentlySearchedLabel,toolbarTitle;
    /**
     * Carries the chosen source and destination back to the caller. Station mode replaces it with
     * the caller's serialized copy and only calls the setters for the endpoint being picked, so
     * the other endpoint survives unless a recent pair overwrites both.
     */
    public ABSearchData searchData;
    /**
     * Bank mode only: read from the bundle and handed back unchanged alongside the chosen bank.
     */
    private ABSearchBundle searchBundle;

    private PopularCitiesAdapter popularStationsAdapter;
    private String destinationName = "", sourceName, searchType = "";
    /**
     * clickInProgress is set at the start of a list or group tap and cleared before finishing or
     * when a tap resolves to nothing, so a second tap during one pick is ignored. The close button
     * also clears it.
     */
    private boolean clickInProgress, queryChanged = false;
    private String sourceId, destinationId;

    private PaymentCardTypeAdapter2 paymentCardAdapter;
    /**
     * Bank mode lists. netBankingList holds every bank, popularNetBanking the short list shown
     * first, and filteredCards the prefix matches that cityList shows while a query of two or more
     * characters is present.
     */
    private ArrayList<ABPaymentCardType> netBankingList, popularNetBanking, filteredCards;
    /**
     * The bank returned under "selectedBank"; the handlers always take it from netBankingList by
     * index.
     */
    private ABPaymentCardType selectedBank;

    /**
     * Singleton from AppPreferences.getInstance(), used here for analytics events, hiding the
     * keyboard and the search field typeface. Both log helpers fetch it again if it is null.
     */
    private AppPreferences analyticsManager;

    /** Loads the bundled station list off the main thread. */
    private class StationsLoadTask extends AsyncTask<String, String, AbStationsResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure to show the loader is only printed, so the background load still runs.
            try {
                showLoader();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on a worker thread and ignores its arguments. A null result means the asset could
         * not be read or parsed.
         */
        @Override
        protected AbStationsResponse doInBackground(String... strings) {
            return readStationsJson();
        }


        /**
         * Back on the UI thread, the loader is dismissed whatever the outcome. On success the list
         * is stored both in the application singleton, so later launches find it and skip this
         * task, and in allStations for this screen. On null nothing is stored, and the null checks
         * in the tap handlers keep skipping picks.
         */
        @Override
        protected void onPostExecute(AbStationsResponse abStationsResponse) {
            super.onPostExecute(abStationsResponse);
            dismissProgressDialog();
            if (abStationsResponse != null) {
                AbhiBus abhiBus = AbhiBus.getOrCreateInstance();
                abhiBus.stations = abStationsResponse.getStationsList();
                allStations = abStationsResponse.getStationsList();
            }
        }
    }

    /**
     * Sends a tracked event with the station name, id and the list it came from as "origin". The
     * handlers pass "recently_searched", "popularcities" or "search"; for example a typed search
     * that picks source station id 12 sends bus_home_source with origin "search" and city_id 12.
     */
    private void logSelectionEvent(String event, String source, String cityName, String cityId) {
        if (analyticsManager == null)
            analyticsManager = AppPreferences.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_name", cityName);
        params.put("city_id", cityId);
        params.put("origin", source);
        analyticsManager.trackAnalyticsEvent(event, params);
    }

    /**
     * Linear, case-insensitive scan of allStations for the id. It returns "" both when the list is
     * not loaded and when no station matches, so callers treat "" as not found. The id must be
     * non-null because equalsIgnoreCase is called on it.
     */
    private String getStationNameById(String id) {
        if (allStations == null) {
            return "";
        }
        for (ABStation station : allStations) {
            if (id.equalsIgnoreCase(station.getStationId())) {
                return station.getStationName();
            }
        }
        return "";
    }

    /** Loads popular stations for the given station id from the JSON assets file */
    private ArrayList<String> loadPopularStations(String stationId) {
        ArrayList<String> popularStations = new ArrayList<>();
        try {
            InputStream inputStream = getAssets().open("popularStations.json");
            JsonReader inputStreamReader = new JsonReader(new InputStreamReader(inputStream));
            Gson gson = new Gson();

            // The file is read as one object keyed by station id. Gson maps it into raw maps and
            // lists, so the entry for stationId is turned back into text with String.valueOf and
            // parsed again below as a typed PopularStationData list.
            HashMap<String, Object> data = gson.fromJson(inputStreamReader, HashMap.class);
            inputStreamReader.close();
            // An id with no entry leaves the result empty, and onCreate then keeps the popular
            // cities it received in the bundle.
            if (data.get(stationId) != null) {
                Type listType = new TypeToken<ArrayList<PopularStationData>>() {
                }.getType();

                // Example: entries with ids A, B and C, where B is not in allStations, give the
                // names of A and C in file order. Each kept id is looked up twice by
                // getStationNameById. If allStations is still null, every lookup yields "" and
                // nothing is kept.
                List<PopularStationData> popularList = gson.fromJson(String.valueOf(data.get(stationId)), listType);
                //only ids that resolve to a known station name are kept
                for (int i = 0; i < popularList.size(); i++) {
                    if (!getStationNameById(popularList.get(i).getStationId()).equalsIgnoreCase("")) {
                        popularStations.add(getStationNameById(popularList.get(i).getStationId()));
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught, so a missing or unreadable asset returns the empty list.
            // A JSON syntax error from Gson is not caught here and reaches the caller.
            e.printStackTrace();
        }

        return popularStations;
    }


    /**
     * Reads json from assets
     */
    private AbStationsResponse readStationsJson() {
        AbStationsResponse abStationsResponse;

        try {
            // The whole stations asset is read into memory through the application context before
            // any parsing.
            InputStream jsonStream = getApplicationContext().getAssets().open("stations.json");

            if (jsonStream != null) {
                // The buffer is sized from available() and filled with a single read call, then
                // decoded as UTF-8 text.
                int size = jsonStream.available(); //number of bytes to read

                byte[] buffer = new byte[size];
                jsonStream.read(buffer);
                jsonStream.close();
                String json = new String(buffer, StandardCharsets.UTF_8);//convert buffer to string

                Gson gson = new Gson();
                // Gson maps the text onto AbStationsResponse; onPostExecute pulls the station list
                // out of it with getStationsList.
                abStationsResponse =  gson.fromJson(json, AbStationsResponse.class);

                return abStationsResponse;
            }

        } catch (Exception e) {
            // Any failure, parse errors included, is printed and the method returns null, which
            // onPostExecute treats as nothing loaded.
            e.printStackTrace();
        }

        return null;
    }

    /*
        logs the City_Selected event with the selected city
     */
    private void logCitySelected(String searchType, String cityName, String cityId) {
        if (analyticsManager == null)
            analyticsManager = AppPreferences.getInstance();

        // Unlike logSelectionEvent, this builds an Android Bundle and records the search type
        // string given by the caller. The handlers pass "source" or "destination" literally, not
        // the localized searchType.
        Bundle bundle = new Bundle();
        bundle.putString("city_name", cityName);
        bundle.putString("city_id", cityId);
        bundle.putString("search_type", searchType);
        analyticsManager.logFirebaseEventWithParams("City_Selected", bundle);
    }

    /**
     * Shows matches for the typed text. A query of one character, or exactly one space, counts as
     * empty and restores the default lists; from two characters on, names are matched by
     * case-insensitive prefix. Example: "h" brings back the grouped view, while "hy" lists every
     * station whose name starts with hy. Station mode feeds cityList through cityAdapter, and bank
     * mode feeds it through paymentCardAdapter.
     */
    private void filterSuggestions(final String searchQuery) {
        queryChanged = true;
        if (screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
            if (filteredNames != null) {

                // Cleared first so an earlier query's matches never linger, even when nothing
                // below refills the list.
                filteredNames.clear();
                if(allStations != null) {
                    if (!searchQuery.equals(" ") && searchQuery.length() > 1) {
                        if (filteredNames != null) {
                            for (int i = 0; i < allStations.size(); i++) {
                                if (allStations.get(i).getStationName() != null) {
                                    // Both sides are lowered with the device's default locale
                                    // before the prefix test, so "HY" and "hy" match the same
                                    // names.
                                    if (allStations.get(i).getStationName().toLowerCase().startsWith(searchQuery.toLowerCase())) {
                                        filteredNames.add(allStations.get(i).getStationName());
                                    }
                                }
                            }

                            // The endpoint already chosen on the caller's screen is dropped from
                            // the matches, so source and destination cannot show the same name.
                            // remove takes out only the first entry equal to that name, case
                            // included.
                            if(resultBundle.getBoolean("isSource", false)){
                                if(!resultBundle.getString("destination", "").equalsIgnoreCase("")) {
                                    String destinationName = resultBundle.getString("destination", "");
                                    filteredNames.remove(destinationName);
                                }
                            }

                            if(resultBundle.getBoolean("isDestination", false)){
                                if(!resultBundle.getString("source", "").equalsIgnoreCase("")) {
                                    String srcName = resultBundle.getString("source", "");
                                    filteredNames.remove(srcName);
                                }
                            }

                            // cityAdapter receives the match list together with the query and
                            // search type, and the refresh is posted through runOnUiThread.
                            cityAdapter.updateData(filteredNames, searchQuery, searchType);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cityAdapter.notifyDataSetChanged();
                                }
                            });
                            cityList.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A short query hides the flat list here; the next block decides what
                        // takes its place.
                        cityList.setVisibility(View.GONE);
                    }

                    // Second test of the same condition: short queries bring back the default
                    // view, and longer ones hide everything except cityList.
                    if (searchQuery.equals(" ") || !(searchQuery.length() > 1) || filteredNames == null) {

                        // The flat popular list is used only when popularStations is non-null and
                        // empty, there are no recents, and popularCities is non-empty. Otherwise
                        // the expandable groups come back.
                        if (popularStations != null && popularStations.size() == 0
                                && recentSearches.size() == 0
                                && popularCities != null && !popularCities.isEmpty()) {
                            cityList.setVisibility(View.VISIBLE);
                            // A fresh adapter over popularCities replaces the one that held the
                            // matches, so the next long query updates this new one.
                            cityAdapter = new CityListAdapter(getApplicationContext(), searchType, R.layout.row_citylist, popularCities);
                            cityList.setAdapter(cityAdapter);
                        } else {
                            cityList.setVisibility(View.GONE);
                            expandableCityList.setVisibility(View.VISIBLE);

                            if (popularStations != null && popularStations.size() > 0) {
                                popularCitiesGrid.setVisibility(View.GONE);
                            } else {
                                popularCitiesGrid.setVisibility(View.GONE);
                            }

                            if (recentSearches != null && recentSearches.size() > 0) {
                                recentlySearchedLabel.setVisibility(View.GONE);
                                recentlySearchedList.setVisibility(View.VISIBLE);
                            } else {
                                recentlySearchedLabel.setVisibility(View.GONE);
                                recentlySearchedList.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // While matches are listed, the groups, the grid and the recent list are
                        // all hidden, leaving cityList alone on screen.
                        expandableCityList.setVisibility(View.GONE);
                        popularCitiesGrid.setVisibility(View.GONE);
                        recentlySearchedLabel.setVisibility(View.GONE);
                        recentlySearchedList.setVisibility(View.GONE);
                    }
                }
            }
        } else if (screenTag.equalsIgnoreCase(BaseActivity.TAG) || screenTag.equalsIgnoreCase("ABPaymentFragAddMoney")) {
            // Bank mode applies the same two-character rule, matching the query against each
            // bank's getPayTypeName.
            filteredCards.clear();

            // Nothing changes when there are no banks or the result adapter was never built.
            if (netBankingList != null && paymentCardAdapter != null && netBankingList.size() > 0) {
                if (!searchQuery.equals(" ") && searchQuery.length() > 1) {
                    if (filteredCards != null) {
                        for (int i = 0; i < netBankingList.size(); i++) {
                            if (netBankingList.get(i).getPayTypeName() != null) {
                                if (netBankingList.get(i).getPayTypeName().toLowerCase().startsWith(searchQuery.toLowerCase())) {
                                    filteredCards.add(netBankingList.get(i));
                                }
                            }
                        }

                        paymentCardAdapter.updateData(filteredCards, searchQuery);
                        paymentCardAdapter.notifyDataSetChanged();

                        // Matching banks replace the grouped view in the same cityList that
                        // station mode uses for stations.
                        expandableCityList.setVisibility(View.GONE);
                        cityList.setVisibility(View.VISIBLE);

                    }
                } else {
                    // A short query brings back the grouped popular and other banks.
                    expandableCityList.setVisibility(View.VISIBLE);
                    cityList.setVisibility(View.GONE);
                }

            }
        }

    }

    /*
        returns the current search data to the caller and closes the screen
     */
    @Override
    public void onBackPressed() {
        // Leaving without a pick still returns result 1004 with searchData under "searchBundle".
        // In station mode that is the caller's data unchanged; in bank mode it is the empty
        // ABSearchData created in onCreate.
        analyticsManager.hideKeyboard(this);
        this.resultBundle = new Bundle();
        this.resultBundle.putSerializable("searchBundle", this.searchData);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("searchInfo", this.resultBundle);

        setResult(1004, resultIntent);
        finish();
    }

    /**
     * Builds the views, then reads the "searchInfo" bundle and configures one of the two modes.
     * The listeners attached afterwards check screenTag each time they fire, so they must stay
     * after the mode setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rightnavigation_old);
        getWindow().setSoftInputMode(2);
        // The toolbar becomes the action bar without an up arrow; the back image wired below is
        // the visible way out and runs the same back flow.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        this.clickInProgress = false;
        this.queryChanged = false;
        // Every collection starts empty, so the listeners have non-null lists even when the bundle
        // is missing; the mode setup may replace them.
        this.searchData = new ABSearchData();
        this.serviceDetails = new ABServiceDetails();
        this.pendingNames = new ArrayList<>();
        this.filteredNames = new ArrayList<>();
        this.popularCities = new ArrayList<>();
        this.recentSearches = new ArrayList<>();
        this.passengers = new ArrayList<>();
        this.netBankingList = new ArrayList<>();
        this.filteredCards = new ArrayList<>();
        invalidateOptionsMenu();
        this.cityList = (ListView) findViewById(R.id.cityList_view);
        this.popularCitiesGrid = (GridView) findViewById(R.id.popularCititesGridView);
        this.expandableCityList = (ExpandableListView) findViewById(R.id.expandableCityListView);
        ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
        this.searchView = (SearchView) findViewById(R.id.searchView);
        this.recentlySearchedList = (ListView) findViewById(R.id.recentlySearchedListView);
        this.recentlySearchedLabel = (TextView) findViewById(R.id.recentlySearchedTextView);
        this.toolbarTitle = (TextView) findViewById(R.id.toolbarTitleTextView);
        this.rootLayout = findViewById(R.id.rootLinearLayout);
        this.analyticsManager = AppPreferences.getInstance();
        this.analyticsManager.hideKeyboard(this);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                ABRightNavigationFragmentNew.this.onBackPressed();
            }
        });

        // The SearchView's inner text field is found through its platform id and styled with the
        // hint colour, a white background tint and the app typeface. The same view is reached once
        // as a TextView and once as an EditText.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) searchView.findViewById(searchPlateId);
        EditText editText = (EditText) searchView.findViewById(searchPlateId);
        editText.setHintTextColor(getResources().getColor(R.color.searchBackGround));
        editText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        searchTextView.setTypeface(analyticsManager.getAppTypeface());

        // Expands the SearchView at once so the text field is shown without tapping the search
        // icon.
        searchView.onActionViewExpanded();

        // Without this bundle no mode is set up, and screenTag keeps whatever value it held from
        // an earlier launch.
        this.resultBundle = getIntent().getBundleExtra("searchInfo");

        if (resultBundle != null) {
            screenTag = resultBundle.getString("TAG");

            // Station mode: the grid and the recent label stay hidden, and the popular and recent
            // lists are shown as expandable groups instead.
            if (screenTag != null && screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
                this.popularCitiesGrid.setVisibility(View.GONE);
                this.recentlySearchedLabel.setVisibility(View.GONE);
                searchData = (ABSearchData) resultBundle.getSerializable("searchBundle");
                // searchType holds the label of the endpoint being picked. It is later compared
                // with R.string.source and R.string.destination, and it forms the toolbar title as
                // "Select " followed by that label.
                searchType = resultBundle.getString("type");
                this.toolbarTitle.setText("Select " + searchType);

                // Reuses stations already held by the application singleton; when that is null,
                // StationsLoadTask is started further down.
                allStations = AbhiBus.getOrCreateInstance().stations;
                this.popularCities = resultBundle.getStringArrayList("popularCities");

                // When picking the destination with a source already set, popular cities become
                // the stations the asset lists for that source, and an empty lookup keeps the
                // bundle's list. The next block does the reverse for a source pick and runs
                // second, so it wins if both flags are set.
                if(resultBundle.getBoolean("isDestination", false)){
                    if (!resultBundle.getString("source", "").equalsIgnoreCase("")) {

                        ArrayList<String> popularStations = loadPopularStations(resultBundle.getString("sourceId", ""));
                        if (popularStations.size() > 0) {
                            popularCities = popularStations;
                        }
                    }
                }

                if(resultBundle.getBoolean("isSource", false)){
                    if (!resultBundle.getString("destination", "").equalsIgnoreCase("")) {

                        ArrayList<String> popularStations = loadPopularStations(resultBundle.getString("destinationId", ""));
                        if (popularStations.size() > 0) {
                            popularCities = popularStations;
                        }
                    }
                }

                recentSearches = new ArrayList<>();

                try {
                    // The inner query takes the five newest rows by id and the outer one keeps
                    // them newest first; for example ids 3 to 9 give 9, 8, 7, 6 and 5.
                    List<ABRootSearched> recentList = SugarRecord.findWithQuery(ABRootSearched.class,
                            "select * from (select * from AB_ROOT_SEARCHED order by id DESC limit 5) order by id DESC");

                    for (ABRootSearched s : recentList) {
                        // Each row becomes "source - destination", and the tap handlers split on
                        // that exact separator to recover both names.
                        recentSearches.add(s.getSourceName() + " - " + s.getDestinationName());
                    }

                } catch (Exception e) {
                    // A database failure is printed and leaves whatever rows were already added,
                    // possibly none; the groups below then show popular cities only.
                    e.printStackTrace();
                }

                if (allStations == null) {
                    // Loads stations in the background. The groups built below are shown
                    // meanwhile, but station taps skip the pick until the task stores the list.
                    new StationsLoadTask().execute();
                }

                if (popularStations != null && popularStations.size() > 0) {
                    popularStationsAdapter = new PopularCitiesAdapter(this, popularStations);
                    popularCitiesGrid.setAdapter(popularStationsAdapter);
                }

                // With recents there are two groups, recently searched at index 0 and popular at
                // index 1. Otherwise there is a single popular group at index 0. Every group is
                // expanded, and the group click listener below keeps them open.
                ArrayList<String> groupList = new ArrayList<>();
                HashMap<String, List<String>> cityMap = new HashMap<>();

                expandableAdapter = new CityListAdapter2(getApplicationContext(), searchType, groupList, cityMap);
                expandableCityList.setAdapter(expandableAdapter);

                if (recentSearches.size() > 0) {
                    cityMap.clear();
                    groupList.add(getString(R.string.recentlysearched));
                    groupList.add(getString(R.string.popular_string));
                    cityMap.put(groupList.get(0), recentSearches);
                    cityMap.put(groupList.get(1), popularCities);
                    expandableAdapter.updateData(cityMap, searchType);
                    expandableCityList.expandGroup(0);
                    expandableCityList.expandGroup(1);
                } else {
                    cityMap.clear();
                    groupList.add(getString(R.string.popular_string));
                    cityMap.put(groupList.get(0), popularCities);
                    expandableAdapter.updateData(cityMap, searchType);
                    expandableCityList.expandGroup(0);
                }
                // The grouped view is the starting state; cityList stays hidden until a query of
                // two or more characters.
                expandableAdapter.notifyDataSetChanged();
                expandableCityList.setVisibility(View.VISIBLE);
                cityList.setVisibility(View.GONE);
                // cityAdapter exists only when there are popular cities, and filterSuggestions
                // calls it for every longer query.
                if (popularCities != null && !popularCities.isEmpty()) {
                    cityAdapter = new CityListAdapter(getApplicationContext(), searchType, R.layout.row_citylist, popularCities);
                    cityList.setAdapter(cityAdapter);
                }
            } else if ((screenTag != null && screenTag.equalsIgnoreCase(BaseActivity.TAG)) || (screenTag != null && screenTag.equalsIgnoreCase("ABPaymentFragAddMoney"))) {
                // Bank mode reads popularNetBanking and searchBundle from the bundle; searchBundle
                // is handed back unchanged with the chosen bank.
                this.searchBundle = (ABSearchBundle) resultBundle.getSerializable("searchBundle");
                this.popularNetBanking = (ArrayList<ABPaymentCardType>) resultBundle.getSerializable("popularNetBanking");

                // Train flows get the full bank list from the bundle. Other flows read stored rows
                // whose type column equals the net banking string resource.
                if (getIntent().getBooleanExtra("isFromTrain", false)) {
                    this.netBankingList = (ArrayList<ABPaymentCardType>) resultBundle.getSerializable("netBankingList");
                } else {
                    this.netBankingList = (ArrayList<ABPaymentCardType>) SugarRecord.find(ABPaymentCardType.class, "type = ?", getString(R.string.netBanking));
                }

                // For the add-money screen, an empty stored list falls back to the bundle's list.
                if (screenTag.equalsIgnoreCase("ABPaymentFragAddMoney") && netBankingList != null && netBankingList.size() == 0) {
                    this.netBankingList = (ArrayList<ABPaymentCardType>) resultBundle.getSerializable("netBankingList");
                }

                ArrayList<String> groupList = new ArrayList<>();
                HashMap<String, List<ABPaymentCardType>> paymentCardMap = new HashMap<>();

                PaymentCardTypeAdapter paymentCardTypeAdapter = new PaymentCardTypeAdapter(getApplicationContext(), groupList, paymentCardMap);
                expandableCityList.setAdapter(paymentCardTypeAdapter);

                // Same grouping as station mode: popular banks at index 0 and other banks at index
                // 1, or other banks alone at index 0. The child click handler relies on this order
                // to pick the list that childPosition indexes.
                if (popularNetBanking.size() > 0) {
                    paymentCardMap.clear();
                    groupList.add(getString(R.string.popular_bank));
                    groupList.add(getString(R.string.other_bank));
                    paymentCardMap.put(groupList.get(0), popularNetBanking);
                    paymentCardMap.put(groupList.get(1), netBankingList);
                    paymentCardTypeAdapter.updateData(paymentCardMap, "");
                    expandableCityList.expandGroup(0);
                    expandableCityList.expandGroup(1);

                } else {
                    paymentCardMap.clear();
                    groupList.add(getString(R.string.other_bank));
                    paymentCardMap.put(groupList.get(0), netBankingList);
                    paymentCardTypeAdapter.updateData(paymentCardMap, "");
                    expandableCityList.expandGroup(0);
                }

                paymentCardTypeAdapter.notifyDataSetChanged();
                expandableCityList.setVisibility(View.VISIBLE);
                cityList.setVisibility(View.GONE);

                // cityList gets the search-result adapter over netBankingList; filterSuggestions
                // gives it filteredCards as the user types.
                paymentCardAdapter = new PaymentCardTypeAdapter2(getApplicationContext(), R.layout.row_monthlist, netBankingList);
                cityList.setAdapter(paymentCardAdapter);

            }
        }
        // The hint follows the mode. In station mode, a searchType that matches neither label
        // leaves the layout's own hint in place.
        if (screenTag != null && screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
            if (searchType.equalsIgnoreCase(getString(R.string.source))) {
                searchView.setQueryHint(getResources().getString(R.string.search_source_city));
            } else if (searchType.equalsIgnoreCase(getString(R.string.destination))) {
                searchView.setQueryHint(getResources().getString(R.string.search_dest_city));
            }
        } else if ((screenTag != null && screenTag.equalsIgnoreCase(BaseActivity.TAG)) || screenTag.equalsIgnoreCase("ABPaymentFragAddMoney")) {
            searchView.setQueryHint(getResources().getString(R.string.searchyourBank));
        }
        // When the query field gains focus, the SearchView itself requests focus as well.
        this.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    searchView.requestFocus();
                }
            }
        });
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Submitting only hides the keyboard and drops focus. Returning false leaves the
            // SearchView's default submit handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                searchView.clearFocus();
                return false;
            }

            /*
                filters the suggestions for the typed text
             */
            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the list's text filter and shows the groups again without
                // calling filterSuggestions. Text of one character still goes through
                // filterSuggestions, which treats it as empty.
                if (TextUtils.isEmpty(newText)) {
                    cityList.clearTextFilter();
                    expandableCityList.setVisibility(View.VISIBLE);
                } else {
                    filterSuggestions(newText);
                }
                return false;
            }
        });
        // The SearchView's own close button is looked up by its platform id and given this
        // listener, which resets the whole screen instead of only clearing the text.
        int closeBtnId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeImage = (ImageView) searchView.findViewById(closeBtnId);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearFocus();
                // Clearing the query also fires onQueryTextChange with empty text. Resetting
                // clickInProgress lets taps work again after an interrupted pick.
                searchView.setQuery("", false);
                clickInProgress = false;
                if (screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
                    if (searchType.equalsIgnoreCase(getString(R.string.source))) {
                        searchView.setQueryHint(getResources().getString(R.string.search_source_city));
                    } else if (searchType.equalsIgnoreCase(getString(R.string.destination))) {
                        searchView.setQueryHint(getResources().getString(R.string.search_dest_city));
                    }
                    expandableCityList.setVisibility(View.VISIBLE);
                    popularCitiesGrid.setVisibility(View.GONE);
                    // The same choice between the flat popular list and the grouped lists that
                    // filterSuggestions makes for a short query.
                    if (popularStations != null && popularStations.size() == 0
                            && recentSearches.size() == 0
                            && popularCities != null && !popularCities.isEmpty()) {
                        cityList.setVisibility(View.VISIBLE);
                        cityAdapter = new CityListAdapter(getApplicationContext(), searchType, R.layout.row_citylist, popularCities);
                        cityList.setAdapter(cityAdapter);
                    } else {
                        cityList.setVisibility(View.GONE);
                        if (popularStations != null && popularStations.size() > 0) {
                            popularCitiesGrid.setVisibility(View.GONE);
                        } else {
                            popularCitiesGrid.setVisibility(View.GONE);
                        }
                        if (recentSearches != null && recentSearches.size() > 0) {
                            recentlySearchedLabel.setVisibility(View.GONE);
                            recentlySearchedList.setVisibility(View.VISIBLE);
                        } else {
                            recentlySearchedLabel.setVisibility(View.GONE);
                            recentlySearchedList.setVisibility(View.GONE);
                        }
                    }
                } else if (screenTag.equalsIgnoreCase(BaseActivity.TAG) || screenTag.equalsIgnoreCase("ABPaymentFragAddMoney")) {
                    // Bank mode restores its hint and the grouped banks, hiding the search
                    // results.
                    searchView.setQueryHint(getResources().getString(R.string.searchyourBank));
                    expandableCityList.setVisibility(View.VISIBLE);
                    cityList.setVisibility(View.GONE);
                }
            }
        });
        // Enables the ListView text filter, which onQueryTextChange clears when the text becomes
        // empty.
        this.cityList.setTextFilterEnabled(true);

        // Returning true marks group header clicks as handled, so tapping a header never collapses
        // its group.
        this.expandableCityList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });

        // Handles taps inside the groups. In station mode the tapped text is split on " - " to
        // tell a recent pair from a single popular name. In bank mode the tapped row is resolved
        // to a bank in netBankingList. The method returns false in every case.
        this.expandableCityList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (!clickInProgress) {
                    clickInProgress = true;
                    if (screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
                        if (allStations != null) {
                            String cityToSearch = expandableAdapter.getChild(groupPosition, childPosition);
                            // Example: "Alpha - Beta" splits into two parts and is looked up as a
                            // pair, while "Alpha" gives one part and a single lookup. Only exactly
                            // two parts count as a pair.
                            String[] cityArr = cityToSearch.split(" - ");
                            int index = 0;
                            int srcIndex = 0;
                            int destinationIndex = 0;

                            if (cityArr.length == 2) {
                                //if we selected item from recent search list
                                for (srcIndex = 0; srcIndex < allStations.size(); srcIndex++) {
                                    if (allStations.get(srcIndex).getStationName().equalsIgnoreCase(cityArr[0])) {
                                        break;
                                    }
                                }
                                // no match falls back to the first station
                                if (srcIndex >= allStations.size()) {
                                    srcIndex = 0;
                                }
                                for (destinationIndex = 0; destinationIndex < allStations.size(); destinationIndex++) {
                                    if (allStations.get(destinationIndex).getStationName().equalsIgnoreCase(cityArr[1])) {
                                        break;
                                    }
                                }
                                if (destinationIndex >= allStations.size()) {
                                    destinationIndex = 0;
                                }
                            } else {
                                //if selected from popular cities
                                for (index = 0; index < allStations.size(); index++) {
                                    if (allStations.get(index).getStationName().equalsIgnoreCase(cityArr[0])) {
                                        break;
                                    }
                                }
                                if (index >= allStations.size()) {
                                    index = 0;
                                }
                            }

                            // Each index falls back to 0, so with a non-empty list a name that
                            // matches nothing yields the first station.
                            if (allStations.size() != 0) {
                                analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);

                                if (index >= 0) {
                                    //here we are filling data
                                    if (searchType.equalsIgnoreCase(getString(R.string.source))) {
                                        // A recent pair fills both endpoints whichever one was
                                        // being picked, logs both selection events and logs
                                        // City_Selected with search type "destination".
                                        if (cityArr.length == 2) {
                                            sourceId = String.valueOf(allStations.get(srcIndex).getStationId());
                                            sourceName = allStations.get(srcIndex).getStationName();
                                            searchData.setSourceName(sourceName);
                                            searchData.setSourceId(sourceId);

                                            destinationId = String.valueOf(allStations.get(destinationIndex).getStationId());
                                            destinationName = allStations.get(destinationIndex).getStationName();
                                            searchData.setDestinationName(destinationName);
                                            searchData.setDestinationId(destinationId);

                                            logSelectionEvent("bus_home_source", "recently_searched", sourceName, sourceId);
                                            logSelectionEvent("bus_home_destination", "recently_searched", destinationName, destinationId);
                                            logCitySelected("destination", destinationName, destinationId);
                                        } else {
                                            sourceId = String.valueOf(allStations.get(index).getStationId());
                                            sourceName = allStations.get(index).getStationName();
                                            searchData.setSourceName(sourceName);
                                            searchData.setSourceId(sourceId);

                                            logSelectionEvent("bus_home_source", "popularcities", sourceName, sourceId);
                                            logCitySelected("source", sourceName, sourceId);
                                        }
                                        // After the pick, searchType and the matches are cleared,
                                        // the query is emptied, and searchData goes back as result
                                        // 1004 under "searchInfo" and "searchBundle", the same
                                        // shape onBackPressed uses.
                                        searchType = "";
                                        filteredNames.clear(); //after filling the data we clear the list
                                        searchView.setQuery("", true);
                                        resultBundle = new Bundle();
                                        resultBundle.putSerializable("searchBundle", searchData);
                                        clickInProgress = false;
                                        analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("searchInfo", resultBundle);
                                        setResult(1004, resultIntent);
                                        finish();
                                    } else if (searchType.equalsIgnoreCase(getString(R.string.destination))) {
                                        if (cityArr.length == 2) {
                                            sourceId = String.valueOf(allStations.get(srcIndex).getStationId());
                                            sourceName = allStations.get(srcIndex).getStationName();
                                            searchData.setSourceName(sourceName);
                                            searchData.setSourceId(sourceId);

                                            destinationId = String.valueOf(allStations.get(destinationIndex).getStationId());
                                            destinationName = allStations.get(destinationIndex).getStationName();
                                            searchData.setDestinationName(destinationName);
                                            searchData.setDestinationId(destinationId);

                                            logSelectionEvent("bus_home_source", "recently_searched", sourceName, sourceId);
                                            logSelectionEvent("bus_home_destination", "recently_searched", destinationName, destinationId);
                                            logCitySelected("destination", destinationName, destinationId);
                                        } else {
                                            destinationId = String.valueOf(allStations.get(index).getStationId());
                                            destinationName = allStations.get(index).getStationName();
                                            searchData.setDestinationName(destinationName);
                                            searchData.setDestinationId(destinationId);

                                            logSelectionEvent("bus_home_destination", "popularcities", destinationName, destinationId);
                                            logCitySelected("destination", destinationName, destinationId);
                                        }
                                        searchType = "";
                                        filteredNames.clear(); //after filling the data we clear the list
                                        searchView.setQuery("", true);
                                        resultBundle = new Bundle();
                                        resultBundle.putSerializable("searchBundle", searchData);
                                        clickInProgress = false;
                                        analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("searchInfo", resultBundle);
                                        setResult(1004, resultIntent);
                                        finish();
                                    }
                                } else {
                                    clickInProgress = false;
                                }
                            } else {
                                clickInProgress = false;
                            }
                        }
                    } else if (screenTag.equalsIgnoreCase(BaseActivity.TAG) || screenTag.equalsIgnoreCase("ABPaymentFragAddMoney")) {
                        // Bank mode child tap. The tapped row is resolved to its entry in
                        // netBankingList by pay type name. With a query it is matched against
                        // filteredCards. Without one, group 0 means popularNetBanking if there are
                        // popular banks, and otherwise netBankingList itself. No match means the first bank.
                        int index = 0;
                        if (netBankingList != null) {
                            for (index = 0; index < netBankingList.size(); index++) {
                                if (searchView.getQuery().length() != 0) {
                                    {
                                        if (filteredCards.size() != 0 && filteredCards != null) {
                                            if (netBankingList.get(index).getPayTypeName().equalsIgnoreCase(filteredCards.get(childPosition).getPayTypeName())) {
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    if (groupPosition == 0 && popularNetBanking.size() > 0) {
                                        if (netBankingList.get(index).getPayTypeName().equalsIgnoreCase(popularNetBanking.get(childPosition).getPayTypeName())) {
                                            break;
                                        }
                                    } else if (groupPosition == 1 || popularNetBanking.size() == 0) {
                                        if (netBankingList.get(index).getPayTypeName().equalsIgnoreCase(netBankingList.get(childPosition).getPayTypeName())) {
                                            break;
                                        }
                                    }
                                }
                            }
                            if (index >= netBankingList.size()) {
                                index = 0;
                            }
                            // An empty bank list resets clickInProgress; otherwise the bank at
                            // index is returned with the tag "ABRightNavigationFragment" and the
                            // unchanged searchBundle.
                            if (netBankingList.size() != 0) {
                                filteredCards.clear();
                                searchView.setQuery("", true);
                                selectedBank = new ABPaymentCardType();
                                selectedBank = netBankingList.get(index);

                                resultBundle = new Bundle();
                                resultBundle.putString("tag", "ABRightNavigationFragment");
                                resultBundle.putSerializable("selectedBank", selectedBank);
                                resultBundle.putSerializable("searchBundle", searchBundle);
                                clickInProgress = false;

                                analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                // The intent names the payment screen that matches screenTag, but
                                // it is only handed back through setResult with code 1009 and is
                                // not started here.
                                Intent resultIntent = null;
                                if (screenTag.equalsIgnoreCase(BaseActivity.TAG)) {
                                    resultIntent = new Intent(ABRightNavigationFragmentNew.this, ABFinalPaymentFragment.class);
                                } else if (screenTag.equalsIgnoreCase("ABPaymentFragAddMoney")) {
                                    resultIntent = new Intent(ABRightNavigationFragmentNew.this, ABPaymentFragmentAddMoney.class);
                                }
                                if (resultIntent != null) {
                                    resultIntent.putExtra("searchInfo", resultBundle);
                                    setResult(1009, resultIntent);
                                    finish();
                                }
                            } else {
                                clickInProgress = false;
                            }
                        }
                    }
                }

                return false;
            }
        });

        // Grid taps fill one endpoint from popularStations and finish with result 1004 like the
        // list handlers. They do not check clickInProgress, and nothing happens in bank mode.
        this.popularCitiesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
                    if (allStations != null) {
                        if (popularStations != null && popularStations.size() > 0) {
                            String cityToSearch = popularStations.get(position).getStationName();
                            int index = 0;
                            if (cityToSearch != null) {
                                for (index = 0; index < allStations.size(); index++) {
                                    if (allStations.get(index).getStationName().equalsIgnoreCase(cityToSearch)) {
                                        break;
                                    }
                                }
                                // A name that matches no station falls back to the first station
                                // in allStations.
                                if (index >= allStations.size()) {
                                    index = 0;
                                }
                            }
                            if (allStations.size() != 0) {
                                analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);

                                if (index >= 0) {
                                    if (searchType.equalsIgnoreCase(getString(R.string.source))) {
                                        sourceId = String.valueOf(allStations.get(index).getStationId());
                                        sourceName = allStations.get(index).getStationName();

                                        searchData.setSourceName(sourceName);
                                        searchData.setSourceId(sourceId);

                                        logSelectionEvent("bus_home_source", "popularcities", sourceName, sourceId);
                                        logCitySelected("source", sourceName, sourceId);
                                        searchType = "";
                                        filteredNames.clear();

                                        searchView.setQuery("", true);
                                        resultBundle = new Bundle();
                                        resultBundle.putSerializable("searchBundle", searchData);
                                        clickInProgress = false;

                                        analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("searchInfo", resultBundle);
                                        setResult(1004, resultIntent);
                                        finish();
                                    } else if (searchType.equalsIgnoreCase(getString(R.string.destination))) {
                                        destinationId = String.valueOf(allStations.get(index).getStationId());
                                        destinationName = allStations.get(index).getStationName();

                                        searchData.setDestinationName(destinationName);
                                        searchData.setDestinationId(destinationId);

                                        logSelectionEvent("bus_home_destination", "popularcities", destinationName, destinationId);
                                        logCitySelected("destination", destinationName, destinationId);
                                        searchType = "";
                                        filteredNames.clear();
                                        searchView.setQuery("", true);
                                        resultBundle = new Bundle();
                                        resultBundle.putSerializable("searchBundle", searchData);
                                        clickInProgress = false;

                                        analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("searchInfo", resultBundle);
                                        setResult(1004, resultIntent);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Taps on the flat recent list always fill both endpoints from the pair, but log only the
        // endpoint that searchType names. Nothing happens in bank mode.
        recentlySearchedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!clickInProgress) {
                    clickInProgress = true;
                    if (screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
                        if (allStations != null) {
                            if (allStations != null) {
                                int srcIndex = 0;
                                int destinationIndex = 0;

                                // position indexes recentSearches directly, and the entry must
                                // contain the " - " separator so that both names are present.
                                String cityToSearch = recentSearches.get(position);
                                String[] cityArr = cityToSearch.split(" - ");
                                //entries are "source - destination"
                                for (srcIndex = 0; srcIndex < allStations.size(); srcIndex++) {
                                    if (allStations.get(srcIndex).getStationName().equalsIgnoreCase(cityArr[0])) {
                                        break;
                                    }
                                }
                                if (srcIndex >= allStations.size()) {
                                    srcIndex = 0;
                                }
                                for (destinationIndex = 0; destinationIndex < allStations.size(); destinationIndex++) {
                                    if (allStations.get(destinationIndex).getStationName().equalsIgnoreCase(cityArr[1])) {
                                        break;
                                    }
                                }
                                if (destinationIndex >= allStations.size()) {
                                    destinationIndex = 0;
                                }
                                if (allStations.size() != 0) {
                                    analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);

                                    if (srcIndex >= 0) {
                                        sourceId = String.valueOf(allStations.get(srcIndex).getStationId());
                                        sourceName = allStations.get(srcIndex).getStationName();
                                        searchData.setSourceName(sourceName);
                                        searchData.setSourceId(sourceId);

                                        destinationId = String.valueOf(allStations.get(destinationIndex).getStationId());
                                        destinationName = allStations.get(destinationIndex).getStationName();
                                        searchData.setDestinationName(destinationName);
                                        searchData.setDestinationId(destinationId);
                                        // The analytics events follow searchType, while searchData
                                        // always receives both ends of the pair.
                                        if (searchType.equalsIgnoreCase(getString(R.string.source))) {
                                            logSelectionEvent("bus_home_source", "recently_searched", sourceName, sourceId);
                                            logCitySelected("source", sourceName, sourceId);
                                        } else if (searchType.equalsIgnoreCase(getString(R.string.destination))) {
                                            logSelectionEvent("bus_home_destination", "recently_searched", destinationName, destinationId);
                                            logCitySelected("destination", destinationName, destinationId);
                                        }
                                        searchType = "";
                                        filteredNames.clear();
                                        searchView.setQuery("", true);
                                        resultBundle = new Bundle();
                                        resultBundle.putSerializable("searchBundle", searchData);
                                        analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("searchInfo", resultBundle);
                                        clickInProgress = false;

                                        setResult(1004, resultIntent);
                                        finish();
                                    } else {
                                        clickInProgress = false;
                                    }
                                } else {
                                    clickInProgress = false;
                                }
                            }

                        }
                    }
                }
            }
        });
        // Taps on the flat list map the tapped name back to a station. While the query is
        // non-empty, position refers to filteredNames; when it is empty, position refers to
        // popularCities, matching the two lists that cityList's adapter can show.
        this.cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!clickInProgress) {
                    clickInProgress = true;
                    if (screenTag.equalsIgnoreCase(ABMainFragment.TAG)) {
                        if (allStations != null) {
                            int index = 0;
                            for (index = 0; index < allStations.size(); index++) {
                                if (searchView.getQuery().length() != 0) {
                                    {
                                        if (filteredNames.size() != 0 && filteredNames != null) {
                                            if (allStations.get(index).getStationName().equalsIgnoreCase(filteredNames.get(position))) {
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    if (popularCities.size() != 0 && popularCities != null) {
                                        if (allStations.get(index).getStationName().equalsIgnoreCase(popularCities.get(position))) {
                                            break;
                                        }
                                    }
                                }
                            }
                            if (index >= allStations.size()) {
                                index = 0;
                            }
                            if (allStations.size() != 0) {
                                analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                if (index >= 0) {
                                    if (searchType.equalsIgnoreCase(getString(R.string.source))) {
                                        sourceId = String.valueOf(allStations.get(index).getStationId());
                                        sourceName = allStations.get(index).getStationName();

                                        searchData.setSourceName(sourceName);
                                        searchData.setSourceId(sourceId);
                                        // Origin is "search" for a picked match and
                                        // "popularcities" for the flat popular list. City_Selected
                                        // is logged the same way in both cases.
                                        if (searchView.getQuery().length() != 0) {
                                            logSelectionEvent("bus_home_source", "search", sourceName, sourceId);
                                            logCitySelected("source", sourceName, sourceId);
                                        } else {
                                            logSelectionEvent("bus_home_source", "popularcities", sourceName, sourceId);
                                            logCitySelected("source", sourceName, sourceId);
                                        }
                                        searchType = "";
                                        filteredNames.clear();
                                        searchView.setQuery("", true);
                                        resultBundle = new Bundle();
                                        resultBundle.putSerializable("searchBundle", searchData);
                                        clickInProgress = false;
                                        analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("searchInfo", resultBundle);
                                        setResult(1004, resultIntent);
                                        finish();
                                    } else if (searchType.equalsIgnoreCase(getString(R.string.destination))) {
                                        destinationId = String.valueOf(allStations.get(index).getStationId());
                                        destinationName = allStations.get(index).getStationName();

                                        searchData.setDestinationName(destinationName);
                                        searchData.setDestinationId(destinationId);
                                        if (searchView.getQuery().length() != 0) {
                                            logSelectionEvent("bus_home_destination", "search", destinationName, destinationId);
                                            logCitySelected("destination", destinationName, destinationId);
                                        } else {
                                            logSelectionEvent("bus_home_destination", "popularcities", destinationName, destinationId);
                                            logCitySelected("destination", destinationName, destinationId);
                                        }
                                        searchType = "";
                                        filteredNames.clear();
                                        searchView.setQuery("", true);
                                        resultBundle = new Bundle();
                                        resultBundle.putSerializable("searchBundle", searchData);
                                        clickInProgress = false;
                                        analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("searchInfo", resultBundle);
                                        setResult(1004, resultIntent);
                                        finish();
                                    }
                                } else {
                                    clickInProgress = false;
                                }
                            } else {
                                clickInProgress = false;
                            }
                        }
                    } else if (screenTag.equalsIgnoreCase(BaseActivity.TAG) || screenTag.equalsIgnoreCase("ABPaymentFragAddMoney")) {
                        // In bank mode, with a query and at least one match, position refers to
                        // filteredCards and the loop finds that bank in netBankingList by name.
                        // Otherwise pos records the tapped position and the loop runs to the end.
                        int index = 0;
                        int pos = 0;
                        for (index = 0; index < netBankingList.size(); index++) {
                            if (searchView.getQuery().length() != 0 && filteredCards.size() != 0 && filteredCards != null) {
                                if (netBankingList.get(index).getPayTypeName().equalsIgnoreCase(filteredCards.get(position).getPayTypeName())) {
                                    break;
                                }
                            } else {
                                pos = position;
                            }
                        }
                        // without a filtered match the tapped position is used as is
                        if (index >= netBankingList.size()) {
                            // Example: with no query, a tap at position 3 leaves index equal to
                            // the list size, so index becomes 3 and netBankingList.get(3) is
                            // chosen. With a query whose match sits at index 7, the loop stops at
                            // 7 instead.
                            index = pos;
                        }
                        // An empty bank list never runs the loop, so index stays 0 and this check
                        // only resets clickInProgress.
                        if (netBankingList.size() != 0) {
                            if (index >= 0) {
                                filteredCards.clear();
                                searchView.setQuery("", true);
                                selectedBank = new ABPaymentCardType();
                                selectedBank = netBankingList.get(index);

                                resultBundle = new Bundle();
                                resultBundle.putString("tag", "ABRightNavigationFragment");
                                resultBundle.putSerializable("searchBundle", searchBundle);
                                resultBundle.putSerializable("selectedBank", selectedBank);
                                clickInProgress = false;
                                analyticsManager.hideKeyboard(ABRightNavigationFragmentNew.this);
                                // Same return shape as the group-tap handler: result 1009 with the
                                // bank, the tag and searchBundle. If screenTag matches neither
                                // payment screen, clickInProgress is reset and the screen stays
                                // open.
                                Intent resultIntent = null;
                                if (screenTag.equalsIgnoreCase(BaseActivity.TAG)) {
                                    resultIntent = new Intent(ABRightNavigationFragmentNew.this, ABFinalPaymentFragment.class);
                                } else if (screenTag.equalsIgnoreCase("ABPaymentFragAddMoney")) {
                                    resultIntent = new Intent(ABRightNavigationFragmentNew.this, ABPaymentFragmentAddMoney.class);
                                }
                                if (resultIntent != null) {
                                    resultIntent.putExtra("searchInfo", resultBundle);
                                    setResult(1009, resultIntent);
                                    finish();
                                } else {
                                    clickInProgress = false;
                                }
                            } else {
                                clickInProgress = false;
                            }
                        } else {
                            clickInProgress = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * The home item runs the back flow, which finishes with result 1004; the call still falls
     * through to the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each resume cancels the resume-booking notification and empties the query without
     * submitting, which shows the groups again. It also moves focus to the root layout so the
     * search field does not hold it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ResumeBookingUtils.cancelResumeBookingNotification(this);
        searchView.setQuery("", false);
        rootLayout.requestFocus();
    }
}
