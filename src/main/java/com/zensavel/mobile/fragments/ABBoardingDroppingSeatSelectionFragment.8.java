/*
 * Drives a three-step bus booking screen: pick a boarding point, then a dropping point, then
 * seats. Taps on the flat point list or on the grouped dropping list write the chosen place's id,
 * name, landmark and time into the shared searchData, send analytics events, and switch the tab
 * styles and section visibility. Once both points are known, requestSeatData fills
 * seatLayoutRequest from serviceDetails, searchData and searchBundle and asks ABApiClient for the
 * seat layout, with this object as the callback. The boardingSelected and dropSelected flags block
 * repeated taps while a pick is handled, and several paths clear them when the flow stops short or
 * moves on. Location permission outcomes from permissionHandler set string flags that go into
 * analytics, and two map frames switch between 25% and 40% of mapHeight.
 */
package com.zensavel.mobile.fragments;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingAdapter;
import com.zensavel.mobile.adapter.BoardingDroppingExpandableAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that takes network results through the ABApiClient callback interfaces it implements
 * (seat lists, safety, bus info, slots), and map readiness, marker clicks and marker drags through
 * the Google Maps interfaces.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener,
        Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback,
        ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.MapEventListener {
    private ArrayList<String> droppingGroupNames;
    private LinearLayout seatInfoLayout;
    private String fromName;
    LinearLayout detailFareLayout;
    private LinearLayout listContainer;
    private ABSearchBundle searchBundle;
    private LinearLayout seatLegendLayout;
    private SwipeRefreshLayout refreshLayout;
    private String pendingLocationLookup;
    private LinearLayout concessionLayout;
    private LinearLayout boardingDropLayout;
    private ABCustomTextView titleText;
    private String messageText;
    public ABSearchData searchData;
    private View boardingIndicator;
    private View droppingIndicator;
    private View seatIndicator;
    private LinearLayout boardingInfoLayout;
    private ABCustomTextView busTypeTextView;
    private AppPreferences appPreferences;
    private ABCustomTextView boardingTabText;
    public ABCustomTextView boardingSelectText;
    private String selectedDate;
    private ABCustomTextView amountTextView;
    private SearchView pointSearchView;
    private ABCustomTextView droppingTabText;
    private ABCustomTextView busStartTitleTextView;
    private ArrayList<String> droppingNames;
    private ABCustomTextView countView;
    private SearchView droppingSearchView;
    private ABCustomTextView seatTabText;
    private ABCustomTextView headerText;
    private ArrayList<String> boardingNames;
    private ABCustomTextView concessionTitleText;
    private ArrayList<BusDetailsItem> busDetailsList;
    private SimpleDateFormat dateFormat;
    private HashMap<String, String> analyticsParams;
    public String headerLabel;
    private Button continueButton;
    /**
     * Set at the start of onPointItemClick so later taps are ignored. requestSeatData clears it,
     * and so do the early exits of onPointItemClick.
     */
    private boolean boardingSelected;
    /**
     * Guards onDroppingChildClick against repeat taps. onPointItemClick also reads it to decide
     * whether boardingContainer stays visible, and onLocationGranted clears it.
     */
    private boolean dropSelected;
    private ImageView backIcon;
    private ArrayList<String> selectedSeats;
    private RelativeLayout mapContainer;
    private ABCustomTextView boardingTimeText;
    public CardView boardingCard;
    private ImageView droppingMapZoomIcon;
    private LinearLayout amenitiesLayout;
    public CardView droppingCard;
    private ImageView boardingMapZoomIcon;
    private LinearLayout animatedLayout;
    private ABServiceDetails serviceDetails;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ExpandableListView droppingExpandableList;
    private CardView boardingMapFrame;
    private LinearLayout errorLayout;
    private ListView droppingListView;
    private CardView droppingMapFrame;
    /**
     * Last dropping point chosen, from either the grouped list or the flat list.
     */
    private ABBoardingOrDroppingInfo selectedPoint;
    /**
     * Full boarding list. The adapter's current list is compared with this and with
     * filteredBoardingPoints by reference to tell which list a tap came from.
     */
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private CardView mapCard;
    private String onwardApi;
    /**
     * Subset of boardingPoints shown while the search view holds a query. Positions tapped in it
     * are mapped back to boardingPoints by place name.
     */
    private ArrayList<ABBoardingOrDroppingInfo> filteredBoardingPoints;
    public MapView boardingMapView;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    public MapView droppingMapView;
    private ArrayList<ABBoardingOrDroppingInfo> filteredDroppingPoints;
    /**
     * Adapter for the flat point list. The reference its getItems() returns decides whether a tap
     * counts as a boarding pick or a dropping pick.
     */
    private BoardingDroppingAdapter pointsAdapter;
    private LinearLayout boardingContainer;
    private GoogleMap googleMap;
    private BoardingDroppingAdapter droppingAdapter;
    private LinearLayout boardingNameLayout;
    /**
     * Dropping points keyed by group name. When this is null or empty, a boarding pick uses the
     * search destination as the dropping point and goes straight to seats.
     */
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingGroups;
    private LinearLayout seatLayoutContainer;
    /**
     * When true, a dropping pick calls proceedToNextJourney instead of opening the seat layout.
     */
    private boolean filterActive;
    private LinearLayout dropInfoLayout;
    private BoardingDroppingExpandableAdapter droppingExpandableAdapter;
    /**
     * Starts as "no" and becomes "yes" in either location grant callback.
     */
    String locationEnabled = "no";
    private PermissionHandler permissionHandler = null;
    /**
     * Last permission response, recorded as "yes" or "never ask".
     */
    private String locationChoice = "";
    private String description;
    /**
     * Toggled by toggleDroppingMap. When true, the dropping map frame uses the larger height.
     */
    private boolean droppingMapExpanded;
    /**
     * Toggled by toggleBoardingMap. When true, the boarding map frame uses the larger height.
     */
    private boolean boardingMapExpanded;
    private float touchStartX;
    private float touchStartY;
    private float scrollOffset;
    private int boardingIndex;
    private boolean isArranging;
    private String journeyDateText;
    private boolean isSeatListLoaded;
    private boolean hasLocationPermission;
    private boolean isLocationDenied;
    private boolean hasRtc;
    /**
     * Base for both map frame heights. For example, 1000 gives 400 when expanded and 250 when
     * collapsed.
     */
    private int mapHeight;
    private boolean dropPointMode;
    /**
     * Cleared by onLocationGranted once the request has been answered.
     */
    private boolean isLocationRequested;
    private boolean isLocationAllowed;

    /**
     * Handles a tap on a child row of the grouped dropping list and always returns false. It acts
     * only while dropSelected is false, and sets the flag at once so a second tap is dropped while
     * the first is handled.
     */
    private boolean onDroppingChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!dropSelected) {
            dropSelected = true;
            // Reference comparison: the pick counts only when the adapter is showing the
            // droppingGroups map itself. Otherwise the flag is released below.
            if (droppingExpandableAdapter.getChildren() == droppingGroups) {
                ABBoardingOrDroppingInfo info = droppingExpandableAdapter.getChild(groupPosition, childPosition);
                // A null child falls back to the first dropping point, so droppingPoints must be
                // non-empty on this path.
                if (info == null) {
                    info = droppingPoints.get(0);
                }
                // Records the pick before searchData is overwritten with the new dropping place.
                recordPointSelection(info, "dropping");
                selectedPoint = info;
                searchData.setDroppingMapId(info.getPlaceId());
                searchData.setDroppingName(info.getPlaceName());
                searchData.setDroppingLandmark(info.getLandMark());
                searchData.setEndTime(info.getPlaceTimeTwfFormat());
                // A null source of selection counts as onward, so only an explicit return-journey
                // match sends the return event.
                if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection()
                        .equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_dropping_return", "");
                } else {
                    trackEvent("bus_dropping_onward", "");
                }
                // A new map is built for each event, so parameters from an earlier event are not
                // reused.
                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                appPreferences.sendAnalyticsEvent("Droping Point", analyticsParams);
                // In filter mode the flag is cleared before moving on to the next journey, so the
                // list accepts a new choice later. When there is no network, the flag is cleared
                // as well so a later tap is handled.
                if (filterActive) {
                    dropSelected = false;
                    appPreferences.hideKeyboard(this);
                    proceedToNextJourney();
                } else if (appPreferences.isNetworkConnected()) {
                    boardingTabText.setTypeface(appPreferences.getTypeface());
                    droppingTabText.setTypeface(appPreferences.getAppTypeface());
                    seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                    updateTabStyle(boardingTabText, false, "boarding");
                    updateTabStyle(seatTabText, true, "seat");
                    boardingIndicator.setVisibility(View.INVISIBLE);
                    droppingIndicator.setVisibility(View.INVISIBLE);
                    seatIndicator.setVisibility(View.VISIBLE);
                    concessionLayout.setVisibility(View.VISIBLE);
                    seatLegendLayout.setVisibility(View.VISIBLE);
                    updateSectionVisibility(Boolean.FALSE);
                    seatInfoLayout.setVisibility(View.VISIBLE);
                    seatLayoutContainer.setVisibility(View.VISIBLE);
                    boardingContainer.setVisibility(View.GONE);
                    boardingNameLayout.setVisibility(View.GONE);
                    seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                    requestSeatData();
                } else {
                    dropSelected = false;
                }
            } else {
                // The adapter is not showing the grouped map, so the tap is ignored and the guard
                // is released.
                dropSelected = false;
            }
        }
        return false;
    }

    /**
     * Runs only when a permission handler exists. It cancels the request, disposes and pauses the
     * handler, and records "never ask". Unlike the grant paths, it leaves locationEnabled
     * unchanged.
     */
    private void onLocationNeverAsk() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.cancelRequest();
            permissionHandler.dispose();
            permissionHandler.onPause();
            locationChoice = "never ask";
            trackEvent("os_popup_click", "");
            Log.d("BDSeatSelectionFragment", "LocationNeverAsk");
        }
    }

    /**
     * Static accessor so other classes in the package can read the private fromName field.
     */
    static String getFromName(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.fromName;
    }

    /**
     * Builds seatLayoutRequest and sends it when online. Pull-to-refresh is stopped and disabled
     * while the layout loads, and boardingSelected is released so the boarding list accepts taps
     * again.
     */
    private void requestSeatData() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        boardingSelected = false;

        // For services whose isRTC value matches the resource string, the source and destination
        // are the chosen boarding and dropping place ids. Otherwise they are the searched source
        // and destination ids. Each id is set only when non-null, so any earlier value in
        // seatLayoutRequest is kept.
        if (this.serviceDetails != null && this.serviceDetails.getIsRTC() != null
                && this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
            if (searchData != null && searchData.getDroppingMapId() != null) {
                seatLayoutRequest.setDestinationId(searchData.getDroppingMapId());
            }
            if (searchData != null && searchData.getBoardingMapId() != null) {
                seatLayoutRequest.setSourceId(searchData.getBoardingMapId());
            }
        } else {
            if (searchData != null && searchData.getDestinationId() != null) {
                seatLayoutRequest.setDestinationId(searchData.getDestinationId());
            }
            if (searchData != null && searchData.getSourceId() != null) {
                seatLayoutRequest.setSourceId(searchData.getSourceId());
            }
        }
        // Default journey date. The direction check below may replace it.
        if (searchData != null && searchData.getJDate() != null)
            seatLayoutRequest.setJdate(searchData.getJDate());

        // Onward selection sends "0" with the journey date. Return selection sends "1" and swaps
        // in the return date. With no source of selection, isReturnJourney keeps its earlier
        // value.
        if (searchData != null && appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_onward_journy))) {
            seatLayoutRequest.setIsReturnJourney("0");
            seatLayoutRequest.setJdate(searchData.getJDate());
        } else if (searchData != null && appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
            seatLayoutRequest.setIsReturnJourney("1");
            seatLayoutRequest.setJdate(searchData.getRdate());
        }
        seatLayoutRequest.setPrd("ANDR");
        // serviceDetails is read here without a null check, so it must be set before this method
        // runs.
        seatLayoutRequest.setServiceKey(this.serviceDetails.getServiceKey());
        if (this.serviceDetails != null && this.serviceDetails.getApi() != null) {
            seatLayoutRequest.setApi(this.serviceDetails.getApi());
        }
        // Both branches send "N", whatever the RTC flag is.
        if (this.serviceDetails != null && this.serviceDetails.getIsRTC() != null && this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
            seatLayoutRequest.setIsCatCardChecked("N");
        } else {
            seatLayoutRequest.setIsCatCardChecked("N");
        }
        // Runs before the network check, so it affects the request whether or not it is sent.
        prepareSeatRequest();
        // Online: show the loader, add the onward api and operator id when present, and apply
        // reschedule data last, just before the call. The reply arrives through this activity's
        // seat list callback.
        if (appPreferences.isNetworkConnected()) {
            showLoader();
            if (this.onwardApi != null) {
                seatLayoutRequest.setOnward_api(this.onwardApi);
            }

            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
            }
            applyRescheduleToRequest();

            ABApiClient.getInstance().getSeatLayout(seatLayoutRequest, this);
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            isArranging = false;
            showErrorMessage("Network", getString(R.string.no_internet_connection));
        }

        // With at least one seat chosen, the boarding and dropping summary replaces the fare,
        // animated and amenity sections and is refreshed. A null or empty seat list shows the fare
        // details instead.
        if (selectedSeats != null) {
            if (selectedSeats.size() != 0) {
                boardingDropLayout.setVisibility(View.VISIBLE);
                boardingInfoLayout.setVisibility(View.VISIBLE);
                dropInfoLayout.setVisibility(View.VISIBLE);
                detailFareLayout.setVisibility(View.GONE);
                animatedLayout.setVisibility(View.GONE);
                amenitiesLayout.setVisibility(View.GONE);
                refreshSeatSummary();
            } else {
                boardingDropLayout.setVisibility(View.GONE);
                boardingInfoLayout.setVisibility(View.GONE);
                detailFareLayout.setVisibility(View.VISIBLE);
                dropInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            boardingDropLayout.setVisibility(View.GONE);
            boardingInfoLayout.setVisibility(View.GONE);
            detailFareLayout.setVisibility(View.VISIBLE);
            dropInfoLayout.setVisibility(View.VISIBLE);
        }

        // For RTC routes with the boarding list still visible, the summary is forced visible,
        // overriding the choice just made above.
        if (hasRtc && boardingContainer.getVisibility() == View.VISIBLE) {
            boardingDropLayout.setVisibility(View.VISIBLE);
            boardingInfoLayout.setVisibility(View.VISIBLE);
            dropInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a tap on the flat point list. What the adapter currently holds decides the branch: a
     * boarding list, a dropping list, or neither, in which case the guard is simply released.
     */
    private void onPointItemClick(AdapterView adpView, View view, int position, long id) {
        if (boardingSelected) {
            return;
        }
        boardingSelected = true;
        if (pointsAdapter.getItems() == boardingPoints || pointsAdapter.getItems() == filteredBoardingPoints) {
            // Map the tapped row of the filtered list back to its index in the full list
            int i, j = 0;
            for (i = 0; i < boardingPoints.size(); i++) {
                // With a query and a non-empty filtered list, the full list is searched for the
                // first case-insensitive name match with the tapped row. For example, full [A, B,
                // C] filtered to [C], position 0 breaks at i = 2. With no query, j takes the
                // position and i runs to the end, so i becomes position. With a query but no
                // match, j stays 0 and the first point is used.
                if (pointSearchView.getQuery().length() != 0 && filteredBoardingPoints.size() != 0 && filteredBoardingPoints != null) {
                    if (boardingPoints.get(i).getPlaceName().equalsIgnoreCase(filteredBoardingPoints.get(position).getPlaceName())) {
                        break;
                    }
                } else {
                    j = position;
                }
            }
            if (i >= boardingPoints.size()) {
                i = j;
            }
            // The chosen boarding place is written into searchData, which later feeds the RTC
            // source id in requestSeatData.
            searchData.setBoardingMapId(boardingPoints.get(i).getPlaceId());
            searchData.setBoardingName(boardingPoints.get(i).getPlaceName());
            searchData.setBoardingLandmark(boardingPoints.get(i).getLandMark());
            searchData.setBoardingTime(boardingPoints.get(i).getPlaceTimeTwfFormat());
            boardingInfo = boardingPoints.get(i);
            // The event carries journeyDateText, unlike the events sent from the grouped dropping
            // list.
            if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
                trackEvent("bus_boarding_return", journeyDateText);
            } else {
                trackEvent("bus_boarding_onward", journeyDateText);
            }
            analyticsParams = new HashMap<>();
            analyticsParams.put("Category", "Bus_Search-Apsrtc");
            analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
            analyticsParams.put("Label", "Users select their boarding point for apsrtc");
            appPreferences.sendAnalyticsEvent("Boarding Point", analyticsParams);

            // Without dropping groups the destination itself becomes the dropping point
            if (droppingGroups == null || droppingGroups.size() <= 0) {
                searchData.setDroppingMapId(searchData.getDestinationId());
                searchData.setDroppingName(searchData.getDestinationName());
                // This clears the landmark from any earlier selection.
                searchData.setDroppingLandmark("");
                if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_dropping_return", journeyDateText);
                } else {
                    trackEvent("bus_dropping_onward", journeyDateText);
                }
                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                appPreferences.sendAnalyticsEvent("Droping Point", analyticsParams);
                boardingTabText.setTypeface(appPreferences.getTypeface());
                droppingTabText.setTypeface(appPreferences.getAppTypeface());
                seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                updateTabStyle(boardingTabText, false, "boarding");
                updateTabStyle(seatTabText, true, "seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                droppingIndicator.setVisibility(View.INVISIBLE);
                seatIndicator.setVisibility(View.VISIBLE);
                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(Boolean.FALSE);
                seatInfoLayout.setVisibility(View.VISIBLE);
                seatLayoutContainer.setVisibility(View.VISIBLE);
                // The boarding list stays visible only if a dropping pick is already marked.
                if (dropSelected) {
                    boardingContainer.setVisibility(View.VISIBLE);
                } else {
                    boardingContainer.setVisibility(View.GONE);
                }
                boardingNameLayout.setVisibility(View.GONE);
                seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                requestSeatData();
                return;
            }

            // Dropping groups exist: both dropping adapters are reloaded with the full data and an
            // empty filter, both dropping lists are hidden, and the query is cleared and
            // submitted. dropSelected is reset so a child tap is accepted. boardingSelected stays
            // true on this path.
            droppingExpandableAdapter.updateData(this.droppingGroups, "", droppingGroupNames, getString(R.string.dropping_promt));
            droppingExpandableAdapter.notifyDataSetChanged();
            droppingAdapter.updateData(droppingPoints, "", getString(R.string.dropping_promt));
            droppingExpandableList.setVisibility(View.GONE);
            droppingListView.setVisibility(View.GONE);
            droppingSearchView.setQuery("", true);
            droppingSearchView.setQueryHint(getResources().getString(R.string.dropingpoint_promt));
            dropSelected = false;
            boardingTabText.setTypeface(appPreferences.getSemiBoldTypeface());
            droppingTabText.setTypeface(appPreferences.getTypeface());
            seatTabText.setTypeface(appPreferences.getTypeface());
            updateTabStyle(boardingTabText, true, "boarding");
            updateTabStyle(seatTabText, false, "seat");
            boardingIndicator.setVisibility(View.VISIBLE);
            droppingIndicator.setVisibility(View.GONE);
            seatIndicator.setVisibility(View.INVISIBLE);
            backIcon.setVisibility(View.GONE);
            concessionLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            boardingContainer.setVisibility(View.VISIBLE);
            // The selected boarding name row is shown only once a name exists.
            if (searchData.getBoardingName() != null) {
                boardingNameLayout.setVisibility(View.VISIBLE);
            }
            appPreferences.hideKeyboard(this);
            return;
        }

        // Dropping branch, using the same position-to-index mapping as the boarding branch, with y
        // as the fallback index.
        if (pointsAdapter.getItems() == droppingPoints || pointsAdapter.getItems() == filteredDroppingPoints) {
            int x, y = 0;
            for (x = 0; x < droppingPoints.size(); x++) {
                if (pointSearchView.getQuery().length() != 0 && filteredDroppingPoints.size() != 0 && filteredDroppingPoints != null) {
                    if (droppingPoints.get(x).getPlaceName().equalsIgnoreCase(filteredDroppingPoints.get(position).getPlaceName())) {
                        break;
                    }
                } else {
                    y = position;
                }
            }
            if (x >= droppingPoints.size()) {
                x = y;
            }

            // Stores the dropping place, and its time as the journey end time, for the seat
            // request and summary.
            searchData.setDroppingMapId(droppingPoints.get(x).getPlaceId());
            searchData.setDroppingName(droppingPoints.get(x).getPlaceName());
            searchData.setDroppingLandmark(droppingPoints.get(x).getLandMark());
            searchData.setEndTime(droppingPoints.get(x).getPlaceTimeTwfFormat());
            selectedPoint = droppingPoints.get(x);
            if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
                trackEvent("bus_dropping_return", journeyDateText);
            } else {
                trackEvent("bus_dropping_onward", journeyDateText);
            }
            analyticsParams = new HashMap<>();
            analyticsParams.put("Category", "Bus_Search-Apsrtc");
            analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
            analyticsParams.put("Label", "Users select their dropping point for apsrtc");
            appPreferences.sendAnalyticsEvent("Droping Point", analyticsParams);

            // In filter mode, the guard is released before handing off, so the list works again
            // later.
            if (filterActive) {
                boardingSelected = false;
                appPreferences.hideKeyboard(this);
                proceedToNextJourney();
                return;
            }

            // When there is no network, nothing changes on screen and boardingSelected is cleared.
            if (appPreferences.isNetworkConnected()) {
                // Switches from the dropping section to the seat tab, hides the boarding list,
                // slides in the seat container and requests the layout. requestSeatData then
                // clears boardingSelected.
                boardingTabText.setTypeface(appPreferences.getTypeface());
                droppingTabText.setTypeface(appPreferences.getAppTypeface());
                seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                updateTabStyle(boardingTabText, false, "boarding");
                updateTabStyle(seatTabText, true, "seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                droppingIndicator.setVisibility(View.INVISIBLE);
                seatIndicator.setVisibility(View.VISIBLE);
                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(Boolean.FALSE);
                seatInfoLayout.setVisibility(View.VISIBLE);
                seatLayoutContainer.setVisibility(View.VISIBLE);
                boardingContainer.setVisibility(View.GONE);
                boardingNameLayout.setVisibility(View.GONE);
                seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                requestSeatData();
            } else {
                boardingSelected = false;
            }
            return;
        }

        // The adapter holds neither the boarding lists nor the dropping lists, so the tap is
        // ignored.
        boardingSelected = false;
    }

    /**
     * Permission granted. The handler is cancelled and disposed if present, but the flags below
     * are set even when no handler exists. It also clears dropSelected and shows the location
     * button.
     */
    private void onLocationGranted() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.cancelRequest();
            permissionHandler.dispose();
        }
        isLocationRequested = false;
        dropSelected = false;
        locationEnabled = "yes";
        setLocationButtonVisible(Boolean.TRUE);
        locationChoice = "yes";
        trackEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationSuccess");
    }

    /**
     * Static accessor so other classes in the package can read the private title view.
     */
    static ABCustomTextView getTitleText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.titleText;
    }

    /**
     * Requests bus details only when online, using the onward service api from searchBundle, the
     * journey date and the service keys. The result comes back through this activity's bus info
     * callback. Any exception is printed and swallowed, so a failure before showLoader leaves the
     * screen unchanged, and being offline does nothing.
     */
    private void fetchBusInfo() {
        try {
            if (appPreferences.isNetworkConnected()) {

                ABBusInfoRequest busInfoRequest = new ABBusInfoRequest();
                busInfoRequest.setPrd("ANDR");
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                    busInfoRequest.setApi(searchBundle.getOnwardAbServiceDetails().getApi());
                }

                busInfoRequest.setJdate(searchData.getJDate());
                busInfoRequest.setServiceKey(serviceDetails.getServiceKey());
                busInfoRequest.setSafetyImgMapID(serviceDetails.getSafetyImgMapID());
                busInfoRequest.setTravelPartnerKey(serviceDetails.getTravelPartnerKey());

                showLoader();
                ABApiClient.getInstance().getBusInfo(busInfoRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the boarding map between 40% and 25% of mapHeight. The int cast truncates, so 1234
     * gives 493 when expanded and 308 when collapsed. The icon changes to match the new state.
     */
    private void toggleBoardingMap(View v) {
        boardingMapExpanded = !boardingMapExpanded;
        if (boardingMapExpanded) {
            boardingMapZoomIcon.setImageResource(R.drawable.zoom_in_map_icon);
            int newHeight = (int) (mapHeight * 0.4);
            ViewGroup.LayoutParams params = boardingMapFrame.getLayoutParams();
            params.height = newHeight;
            boardingMapFrame.setLayoutParams(params);
        } else {
            boardingMapZoomIcon.setImageResource(R.drawable.zoom_out_map_icon);
            int oldHeight = (int) (mapHeight * 0.25);
            ViewGroup.LayoutParams params = boardingMapFrame.getLayoutParams();
            params.height = oldHeight;
            boardingMapFrame.setLayoutParams(params);
        }
    }

    /**
     * Variant of the grant path that sets isLocationAllowed and shows the location section. It
     * leaves dropSelected and isLocationRequested unchanged.
     */
    private void onLocationAllowed() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.cancelRequest();
            permissionHandler.dispose();
        }
        locationEnabled = "yes";
        locationChoice = "yes";
        isLocationAllowed = true;
        setLocationSectionVisible(Boolean.TRUE);
        trackEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationSuccess");
    }

    /**
     * Static accessor so other classes in the package can read the private list container.
     */
    static LinearLayout getListContainer(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.listContainer;
    }

    /**
     * Fetches the safety partner list for the given key when online. The reply comes through the
     * safety callback. Offline, nothing happens, and exceptions are printed and swallowed.
     */
    private void fetchDetailsByKey(String pendingKey) {
        try {
            if (appPreferences.isNetworkConnected()) {
                ABApiClient.getInstance().getSafetyPartnerList(pendingKey, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sizing rule as toggleBoardingMap, but for the dropping frame with its own flag, so the
     * two maps expand independently.
     */
    private void toggleDroppingMap(View v) {
        droppingMapExpanded = !droppingMapExpanded;
        if (droppingMapExpanded) {
            droppingMapZoomIcon.setImageResource(R.drawable.zoom_in_map_icon);
            int newHeight = (int) (mapHeight * 0.4);
            ViewGroup.LayoutParams params = droppingMapFrame.getLayoutParams();
            params.height = newHeight;
            droppingMapFrame.setLayoutParams(params);
        } else {
            droppingMapZoomIcon.setImageResource(R.drawable.zoom_out_map_icon);
            int oldHeight = (int) (mapHeight * 0.25);
            ViewGroup.LayoutParams params = droppingMapFrame.getLayoutParams();
            params.height = oldHeight;
            droppingMapFrame.setLayoutParams(params);
        }
    }
}
