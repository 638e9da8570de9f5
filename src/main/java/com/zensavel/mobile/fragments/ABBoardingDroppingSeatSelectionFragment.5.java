/*
 * Runs the boarding, dropping and seat step of a bus booking screen. It keeps only the boarding
 * points that depart no earlier than a cutoff after the current time. It tags the boarding and
 * dropping points and loads them into recycler, list and expandable adapters. It then uses the map
 * response and the location permission to decide which map panels to show. Rows in the recycler
 * lists route their selections to selectBoardingPoint and selectDroppingPoint, while other helpers
 * show concession rows, info and gender dialogs, and a journey header built from the service
 * details.
 */
package com.zensavel.mobile.fragments;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingAdapter;
import com.zensavel.mobile.adapter.BoardingDroppingExpandableAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.adapter.BoardingDropListAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.CustomDialog;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.PinMapHelper;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the API client, map, marker and click callback interfaces, so this activity can
 * itself be registered as the listener for each of them.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener,
        View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2,
        ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, ItemClickListener,
        ABApiClient.SeatListCallback, ABApiClient.SafetyCallback,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.MapEventListener {

    LinearLayout dropPointLayout;
    private ArrayList<String> droppingNames;
    private LinearLayout seatInfoLayout;
    private RecyclerView boardingRecycler;
    private RecyclerView boardingRecyclerView;
    private String bookingSource;
    private ABSearchBundle searchBundle;
    private ABCustomTextView serviceInfoTextView;
    private LinearLayout seatLegendLayout;
    LinearLayout boardingTabLayout;
    private LinearLayout concessionLayout;
    private RelativeLayout dropHintLayout;
    LinearLayout boardingLayout2;
    private RelativeLayout boardingListLayout2;
    LinearLayout amenitiesLayout;
    private ABCustomTextView boardingTitleText;
    private LinearLayout boardingPointSearchLayout;
    private EditText boardingSearchInput;
    /**
     * Full boarding list for the service. loadBoardingPoints tags the nearby entries in place and
     * copies the entries that pass the time cutoff into filteredBoardingPoints.
     */
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private RelativeLayout boardingEmptyLayout;
    private EditText droppingSearchInput;
    private String journeyLabel;
    /**
     * Boarding groups keyed by a prompt string. loadBoardingPoints rebuilds it so that it holds a
     * single group of the filtered points.
     */
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingDroppingPointMap;
    private RelativeLayout dropLocationPermissionLayout;
    private EditText inputEditText;
    public ABSearchData searchData;
    LinearLayout concessionHeaderLayout;
    private ImageView closeImageView;
    private boolean boardingLoaded;
    private Button continueButton;
    private BoardingDropListAdapter boardingAdapter;
    BoardingMapResponse boardingMapResponse;
    private BoardingDropListAdapter boardingPointAdapter;
    private LinearLayout concessionContainer;
    private View boardingIndicator;
    private LinearLayout seatSelectionLayout;
    private View seatTabIndicator;
    private View dropTabIndicator;
    private ABCustomTextView nearbyHintText;
    private ABCustomTextView travelerAgentText;
    private Toolbar toolbar;
    private ABCustomTextView journeyDateText;
    private ABCustomTextView journeyTypeDateTextView;
    private AppPreferences logger;
    private ABCustomTextView boardingTabText;
    private String seatWiseFare;
    private SearchView boardingSearch;
    private ABCustomTextView droppingTabText;
    private SearchView droppingSearchView;
    private ABCustomTextView seatTabText;
    private ArrayList<String> errorSeatList;
    private LinearLayout concessionRowLayout;
    private ABCustomTextView dateTextView;
    /**
     * Shared working calendar. The cutoff filter replaces it for each boarding point, and
     * updateJourneyHeader creates a new one only when it is still null.
     */
    private Calendar calendar;
    private ABCustomTextView amountTextView;
    private SimpleDateFormat dateFormat;
    public String selectedDate;
    private Button continueButton2;
    private boolean cancelPolicyShown;
    private ABCustomTextView seatCountText;
    private ImageView backIcon;
    private ImageView searchIcon;
    private ABCustomTextView baseFareView;
    public CardView cancellationPolicyCard;
    private ImageView acImageView;
    public CardView fareCard;
    private ImageView concessionCheckbox;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingListView;
    private CardView boardingCard2;
    private ExpandableListView expandableList;
    private ABSeatListResponse seatListResponse;
    private ListView boardingDetailList;
    private ListView dropListView;
    private ABCustomTextView seatTypeText;
    /**
     * Boarding points whose time is not earlier than the cutoff. It is recreated empty on each
     * load, so a failed parse leaves it empty.
     */
    private ArrayList<ABBoardingOrDroppingInfo> filteredBoardingPoints;
    private CardView countCard;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABCustomTextView strikeFareText;
    private BoardingDroppingAdapter boardingAdapter4;
    private LinearLayout boardingContainer;
    private GoogleMap googleMap;
    private BoardingDroppingAdapter droppingAdapter;
    private ABCustomTextView concessionTypeText;
    private LinearLayout boardingNameLayout;
    /**
     * Dropping groups keyed by the dropping prompt string. Each group holds the full dropping
     * list, because dropping points get no time filter.
     */
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingGroups;
    private BoardingDroppingExpandableAdapter boardingAdapter3;
    private LinearLayout journeyInfoLayout;
    LinearLayout boardingMapLayout;
    private BoardingDroppingExpandableAdapter droppingAdapter2;
    /**
     * String flags set to "yes" by loadBoardingPoints. They record whether the boarding map was
     * offered, whether the drop map was offered, and whether boarding or dropping points carry
     * locations.
     */
    String boardingMapRequested = "no";
    String dropMapExp = "no";
    String boardingFound = "no";
    String dropMapAvailable = "no";
    private boolean seatsLoaded;
    private String busDescriptionText;
    private float touchStartX;
    private float touchStartY;
    private float touchEndX;
    private float touchEndY;
    private float touchDistance;
    private boolean isScrollEnabled;
    private boolean isRedirectPending;
    /**
     * Selects which checkbox image showConcessions draws in the concession header.
     */
    private boolean isConcessionChecked;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    /**
     * Boarding timestamp in "yyyy-MM-dd HH:mm". For RTC services, updateJourneyHeader uses it in
     * place of the built date and time.
     */
    private String boardingDateTime;
    /**
     * Set to true by enableSeatSelection once the boarding panel is opened for seat selection.
     */
    private boolean hasSelectedSeats;

    /**
     * Builds every boarding and dropping list from boardingPoints and droppingPoints, so both
     * lists must be non-null, along with serviceDetails, searchData and the bound views.
     * placeNames is passed to each adapter unchanged.
     */
    private void loadBoardingPoints(String placeNames) {
        Date date = null;
        // Reset on each call so that a reload never carries over points from an earlier filter
        // pass.
        filteredBoardingPoints = new ArrayList<>();
        cancelPolicyShown = false;
        try {
            DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            // The cutoff starts from the currentDateTime set in onCreate and moves forward by the
            // configured cutoff minutes; for example 2024-05-10 21:00 plus 30 minutes gives a cutoff of
            // 21:30, and only boarding points at 21:30 or later pass the filter.
            calendar.setTime(sdf2.parse(currentDateTime));
            // When no cutoff minutes are stored, the cutoff is the current time itself. A cutoff
            // value that is not an integer throws NumberFormatException, which the outer catch
            // logs, and the filtered list stays empty.
            if (logger.getCutoffMinutes() != null) {
                calendar.add(Calendar.MINUTE, Integer.parseInt(logger.getCutoffMinutes()));
            }
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

            // The format and parse round trip drops seconds and milliseconds, so the cutoff is
            // compared at minute precision.
            date = format.parse(format.format(calendar.getTime()));
            // Keep only the boarding points whose time is not earlier than the cutoff time
            for (int i5 = 0; i5 < boardingPoints.size(); i5++) {
                // Each point gets its own try, so one unparsable time fails only that point and
                // then moves on to the 12-hour fallback.
                try {
                    if (logger.getCurrentDate() != null)
                        calendar = logger.getCalendar(logger.getCurrentDate(), "yyyy-MM-dd");
                    else
                        calendar = Calendar.getInstance();
                    DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                    // A full DT timestamp takes priority. Otherwise the journey date is joined
                    // with the point's 24-hour time. If neither is available, the calendar keeps
                    // the stored current date or the present time.
                    if (boardingPoints.get(i5).getDT() != null && boardingPoints.get(i5).getDT().length() > 0) {
                        calendar.setTime(sdf1.parse(boardingPoints.get(i5).getDT()));
                    } else if (serviceDetails.getJourneyDate() != null && boardingPoints.get(i5).getPlaceTimeTwfFormat() != null) {
                        calendar.setTime(sdf1.parse(serviceDetails.getJourneyDate() + " " + boardingPoints.get(i5).getPlaceTimeTwfFormat()));
                    }
                    // The point time is truncated to minutes like the cutoff, so both sides are
                    // compared at the same precision.
                    Date compare = sdf1.parse(sdf1.format(calendar.getTime()));
                    // The two tests together accept any point time that is not before the cutoff.
                    // With a cutoff of 21:30, a point at 21:30 is kept and a point at 21:29 is
                    // dropped.
                    if (compare.after(date) || !compare.before(date)) {
                        filteredBoardingPoints.add(boardingPoints.get(i5));
                    }
                } catch (Exception e) {
                    // The fallback reads the same time text as a 12-hour value with an AM/PM
                    // marker, such as "09:15PM", which is compared as 21:15. If this parse also
                    // fails, the point is left out.
                    e.printStackTrace();
                    try {
                        if (logger.getCurrentDate() != null)
                            calendar = logger.getCalendar(logger.getCurrentDate(), "yyyy-MM-dd");
                        else
                            calendar = Calendar.getInstance();
                        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US);
                        calendar.setTime(sdf1.parse(serviceDetails.getJourneyDate() + " " + boardingPoints.get(i5).getPlaceTimeTwfFormat()));
                        Date time1 = sdf1.parse(sdf1.format(calendar.getTime()));
                        if (time1.after(date) || !time1.before(date)) {
                            filteredBoardingPoints.add(boardingPoints.get(i5));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The group name lists start empty. The prompt strings are added only after the expandable
        // adapters are built, and boardingNames is passed again through setData.
        ArrayList<String> boardingNames = new ArrayList<>();
        droppingNames = new ArrayList<>();
        // Both expandable adapters receive the group maps as they stand before those maps are
        // rebuilt a few lines below.
        boardingAdapter3 = new BoardingDroppingExpandableAdapter
                (ABBoardingDroppingSeatSelectionFragment.this, boardingNames, boardingDroppingPointMap, placeNames);

        boardingListView.setAdapter(boardingAdapter3);
        droppingAdapter2 = new BoardingDroppingExpandableAdapter
                (ABBoardingDroppingSeatSelectionFragment.this, droppingNames, droppingGroups, placeNames);

        expandableList.setAdapter(droppingAdapter2);
        boardingRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(ABBoardingDroppingSeatSelectionFragment.this);

        // Tagging changes the shared boardingPoints entries in place, so the recycler adapter
        // built next sees the "board" type. A distance of "85.5" is tagged, while "120" or an
        // empty value leaves the type unchanged.
        for (int i = 0; i < boardingPoints.size(); i++) {
            // The distance check looks at each point; a point under 100 is tagged "board", other
            // points are not retagged.
            try {
                if (boardingPoints.get(i).getDistance() != null
                        && !boardingPoints.get(i).getDistance().isEmpty() &&
                        Double.parseDouble(boardingPoints.get(i).getDistance()) < 100.0) {
                    boardingPoints.get(i).setType("board");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The recycler shows the full boardingPoints list, not the time-filtered copy. A row click
        // passes the item and its position to selectBoardingPoint.
        boardingAdapter = new BoardingDropListAdapter(boardingPoints, ABBoardingDroppingSeatSelectionFragment.this, placeNames, (placeItem, position) -> {
            selectBoardingPoint(placeItem, position);
        });

        boardingRecycler.setLayoutManager(layoutManager3);
        boardingRecycler.setAdapter(boardingAdapter);
        Log.e("Boarding", "Adapter");

        // The map panel is considered only when the map response exists and asks for a boarding
        // map.
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
            // With fine location granted, showBoardingMap(false) handles the display, and the
            // permission prompt layouts are not touched here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                showBoardingMap(false);
            } else if (PinMapHelper.hasLocations(boardingPoints)) {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    boardingMapLayout.setVisibility(View.VISIBLE);
                    boardingTitleText.setText("Boarding points near you");
                    boardingEmptyLayout.setVisibility(View.VISIBLE);
                    nearbyHintText.setVisibility(View.GONE);
                    boardingMapRequested = "yes";
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    boardingListLayout2.setVisibility(View.VISIBLE);
                }

            } else {
                boardingMapLayout.setVisibility(View.GONE);
                boardingTitleText.setText("Boarding points");
            }

        } else {
            boardingMapLayout.setVisibility(View.GONE);
        }

        boardingRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(ABBoardingDroppingSeatSelectionFragment.this);

        // Every dropping point is retagged "drop", whatever type it had before.
        for (int i = 0; i < droppingPoints.size(); i++) {
            droppingPoints.get(i).setType("drop");
        }

        // Row clicks in the dropping recycler go to selectDroppingPoint with the item and its
        // position.
        boardingPointAdapter = new BoardingDropListAdapter(droppingPoints, ABBoardingDroppingSeatSelectionFragment.this, placeNames, (placeItem, position) -> {
            selectDroppingPoint(placeItem, position);
        });

        boardingRecyclerView.setLayoutManager(layoutManager4);
        boardingRecyclerView.setAdapter(boardingPointAdapter);

        // The query hint is set only when the adapter's group data is the same map instance that
        // was passed at construction.
        if (boardingAdapter3.getGroupData() == boardingDroppingPointMap) {
            boardingSearch.setQueryHint((getResources().getString(R.string.boarding_point_prompt)));
        }
        if (droppingAdapter2.getGroupData() == droppingGroups) {
            droppingSearchView.setQueryHint((getResources().getString(R.string.dropingpoint_promt)));
        }

        // The maps are replaced with new instances holding one prompt-keyed group each. Filtered
        // points go under the boarding prompt and all dropping points under the dropping prompt.
        boardingDroppingPointMap = new HashMap<>();
        droppingGroups = new HashMap<>();
        boardingDroppingPointMap.clear();
        droppingGroups.clear();

        boardingNames.add(getString(R.string.boarding_promt));
        droppingNames.add(getString(R.string.dropping_promt));

        boardingDroppingPointMap.put(boardingNames.get(0), filteredBoardingPoints);
        droppingGroups.put(droppingNames.get(0), droppingPoints);

        droppingGroups = new HashMap<>();
        droppingGroups.clear();
        droppingGroups.put(droppingNames.get(0), droppingPoints);

        String searchPointQuery = "";

        // Boarding setup runs only when at least one point passed the cutoff. With no passing
        // points, the expandable and detail boarding lists keep their earlier state.
        if (filteredBoardingPoints != null && filteredBoardingPoints.size() > 0) {
            boardingAdapter3.setData(boardingDroppingPointMap, searchPointQuery, boardingNames, getString(R.string.boarding_promt));
            boardingAdapter4 = new BoardingDroppingAdapter(ABBoardingDroppingSeatSelectionFragment.this, R.layout.row_boardngdropnglist, filteredBoardingPoints);
            boardingDetailList.setAdapter(boardingAdapter4);
            boardingDetailList.setVisibility(View.GONE);

            // The map holds exactly one group at this point, so only group 0 is expanded. The
            // two-group branch would apply only if another key had been added.
            int groupCount = boardingDroppingPointMap.size();
            if (groupCount == 2) {
                boardingListView.expandGroup(0);
                boardingListView.expandGroup(1);
            } else {
                boardingListView.expandGroup(0);
            }
            // Bold marks the boarding tab as the active tab, and the other two tabs use lighter
            // faces.
            boardingTabText.setTypeface(logger.getBoldTypeface());
            droppingTabText.setTypeface(logger.getMediumTypeface());
            seatTabText.setTypeface(logger.getRegularTypeface());

            updateTabStyle(boardingTabText, true, "boarding");
            updateTabStyle(seatTabText, false, "seat");

            // The boarding indicator is shown and the seat and drop indicators are hidden, which
            // keeps the tab strip consistent with the boarding tab being active.
            boardingIndicator.setVisibility(View.VISIBLE);
            seatTabIndicator.setVisibility(View.INVISIBLE);
            dropTabIndicator.setVisibility(View.INVISIBLE);


            // Seat-related sections are hidden while the boarding step is showing.
            concessionLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            // The boarding panel appears only when the preference enables it. The name row also
            // needs a boarding name in searchData.
            if (logger.isBoardingPanelEnabled()) {
                boardingContainer.setVisibility(View.VISIBLE);
                if (searchData.getBoardingName() != null)
                    boardingNameLayout.setVisibility(View.VISIBLE);
            }
            backIcon.setVisibility(View.GONE);

            // The expandable list is refreshed and then hidden, and the detail list above is
            // hidden as well.
            boardingAdapter3.notifyDataSetChanged();
            boardingListView.setVisibility(View.GONE);
        }

        // Dropping setup needs a non-empty group map and a non-empty name list. Both hold one
        // entry after the rebuild above, so this block runs whenever droppingPoints is non-null.
        if (droppingPoints != null && droppingPoints != null &&
                droppingGroups != null && droppingGroups.size() > 0 && droppingNames != null && droppingNames.size() > 0) {
            droppingAdapter2.setData(droppingGroups, searchPointQuery, droppingNames, getString(R.string.dropping_promt));
            droppingAdapter = new BoardingDroppingAdapter(ABBoardingDroppingSeatSelectionFragment.this, R.layout.row_boardngdropnglist, droppingPoints);
            dropListView.setAdapter(droppingAdapter);
            dropListView.setVisibility(View.GONE);

            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
                // With location granted, the drop panels are left as they are.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Without the permission, version "C" and dropping lists without locations
                    // hide the drop panel. Version "A" shows the drop panel with its permission
                    // prompt and sets dropMapExp. Version "B" hides the panel and the second card
                    // and shows the drop hint.
                    if (PinMapHelper.hasLocations(droppingPoints) && (boardingMapResponse.getVersion() == null
                            || !boardingMapResponse.getVersion().equalsIgnoreCase("C"))) {
                        if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                            dropPointLayout.setVisibility(View.VISIBLE);
                            dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                            dropMapExp = "yes";
                        } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                            dropPointLayout.setVisibility(View.GONE);
                            boardingCard2.setVisibility(View.GONE);
                            dropHintLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dropPointLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                dropPointLayout.setVisibility(View.GONE);
            }

            // As with boarding, the single group means only group 0 is expanded.
            int groupCount = droppingGroups.size();
            if (groupCount == 2) {
                expandableList.expandGroup(0);
                expandableList.expandGroup(1);
            } else {
                expandableList.expandGroup(0);
            }
            // These calls re-apply the boarding tab styling after the dropping setup, so the
            // boarding tab stays selected. The seat indicator is set to GONE here, while the
            // boarding block sets it to INVISIBLE.
            boardingTabText.setTypeface(logger.getBoldTypeface());
            droppingTabText.setTypeface(logger.getRegularTypeface());
            seatTabText.setTypeface(logger.getRegularTypeface());

            updateTabStyle(boardingTabText, true, "boarding");
            updateTabStyle(seatTabText, false, "seat");

            boardingIndicator.setVisibility(View.VISIBLE);
            seatTabIndicator.setVisibility(View.GONE);
            dropTabIndicator.setVisibility(View.INVISIBLE);

            concessionLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            if (logger.isBoardingPanelEnabled()) {
                boardingContainer.setVisibility(View.VISIBLE);
                if (searchData.getBoardingName() != null)
                    boardingNameLayout.setVisibility(View.VISIBLE);
            }
            backIcon.setVisibility(View.GONE);

            droppingAdapter2.notifyDataSetChanged();
            expandableList.setVisibility(View.GONE);
        }

        // These flags are derived from the unfiltered boarding list and the full dropping list,
        // not from the filtered copies.
        if (PinMapHelper.hasLocations(boardingPoints)) {
            boardingFound = "yes";
        }

        if (PinMapHelper.hasLocations(droppingPoints)) {
            dropMapAvailable = "yes";
        }
    }

    /**
     * Acts only when the clicked view's tag matches the retry string, ignoring case. It
     * re-requests seat data first. The safety details are fetched only when a safety image map id
     * is present and the service has safety enabled as "1".
     */
    private void onRetryClicked(View v) {
        if (v.getTag() != null && (v.getTag().toString())
                .equalsIgnoreCase(getString(R.string.retry))) {
            requestSeatData();
            if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                // The pending redirect is flagged once a safety id is present, even when safety is
                // disabled and no fetch starts.
                isRedirectPending = true;
                if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                    fetchDetailsByKey(searchBundle.getSafetyImgMapID());
                }
            }
        }
    }

    /**
     * countMsg takes precedence over the response. Title and colours are read from the response
     * only when countMsg is null, and empty values stay null.
     */
    private void showToolTip(ABInfoOverlayResponse response, String countMsg) {
        String title = null;
        String bgColor = null;
        String textColor = null;
        if (countMsg == null) {
            if (response != null && response.getMessageTitle() != null &&
                    !TextUtils.isEmpty(response.getMessageTitle())) {
                title = response.getMessageTitle();
            }
            if (response != null && response.getBgColor() != null &&
                    !TextUtils.isEmpty(response.getBgColor())) {
                bgColor = response.getBgColor();
            }
            if (response != null && response.getTextColor() != null &&
                    !TextUtils.isEmpty(response.getTextColor())) {
                textColor = response.getTextColor();
            }
        }
        View view = findViewById(R.id.toolTipLayout);
        CustomDialog customDialog = new CustomDialog();
        // A non-empty countMsg is shown as a plain tooltip, and the response is ignored.
        if (countMsg != null && !TextUtils.isEmpty(countMsg)) {
            customDialog.show(view, null, this, countMsg
                    , null, null, null);
        } else if (response != null && response.getMessageType() != null &&
                response.getMessageType().equalsIgnoreCase("5")) {
            CustomDialogBackToSeat.show(this,0, response, null, title, bgColor, textColor);
        } else if (response != null && response.getDesignType() != null) {
            if (response.getDesignType().equalsIgnoreCase("1")) {
                customDialog.show(view, response, this, null
                        , null, null, null);
            } else if (response.getDesignType().equalsIgnoreCase("0")) {
                ArrayList<String> msgSubTitle = response.getMessageSubTitle();
                // For message type "4", the title becomes the single body line in a new list and
                // the header title is blanked. This leaves the response's own subtitle list
                // unchanged.
                if (response.getMessageType() != null && response.getMessageType().equalsIgnoreCase("4")) {
                    msgSubTitle = new ArrayList<>();
                    msgSubTitle.add(0, response.getMessageTitle());
                    title = "";
                }
                CustomDialogBackToSeat.show(this,0, null, msgSubTitle, title, bgColor, textColor);
            }
        } else {
            CustomDialogBackToSeat.show(this,0, response, null, null, null, null);
        }
    }

    /**
     * Static accessor that returns the seat legend layout of the given instance.
     */
    static LinearLayout getSeatLegendLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatLegendLayout;
    }

    /**
     * Needs a non-null seatListResponse with a concession list. It rebuilds the horizontal row
     * from scratch on each call, so repeated calls do not stack rows.
     */
    private void showConcessions() {
        concessionLayout.setVisibility(View.VISIBLE);
        concessionContainer = findViewById(R.id.concessionHorizontalScrollLayout);
        concessionContainer.removeAllViews();

        // The header view is re-added first, so it always sits to the left of the concession rows.
        concessionContainer.addView(concessionHeaderLayout);

        if (isConcessionChecked) {
            concessionCheckbox.setImageResource(R.drawable.ic_checkboxselected);
        } else {
            concessionCheckbox.setImageResource(R.drawable.ic_checkbox);
        }
        // Inflates one row per concession. The concessionTypeText and concessionRowLayout fields
        // end up pointing at the last row built.
        for (ABConcessionDetails item : seatListResponse.getConcessionsList()) {
            View inflater = LayoutInflater.from(ABBoardingDroppingSeatSelectionFragment.this).inflate(R.layout.concessions_row, concessionContainer, false);

            concessionTypeText = inflater.findViewById(R.id.concessionTypeTextView);
            concessionRowLayout = inflater.findViewById(R.id.concessionRVLayout);
            concessionTypeText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));

            // A row is tagged with its concession only when the concession has a name. A row
            // without a name still gets the click handler, but its tag is unset.
            if (item.getConcessionName() != null) {
                String concessionName = item.getConcessionName();
                concessionTypeText.setText(concessionName);
                concessionTypeText.setTag(item);
                concessionRowLayout.setTag(item);
            }
            concessionRowLayout.setOnClickListener(v -> {
                onConcessionClicked(v);
            });
            concessionContainer.addView(inflater);
        }
    }

    /**
     * Opens the boarding panel in place of amenities and makes the boarding tab and panel
     * clickable again.
     */
    private void enableSeatSelection() {
        hasSelectedSeats = true;
        boardingLayout2.setVisibility(View.VISIBLE);
        amenitiesLayout.setVisibility(View.GONE);
        boardingTabLayout.setClickable(true);
        boardingLayout2.setClickable(true);
    }

    private void showGenderRestrictionDialog(ABInfoOverlayResponse response, String seatNo, String genderstr) {
        String message = "";
        String title = null;
        String bgColor = null;
        String textColor = null;

        if (response != null && response.getMessageSubTitle() != null && response.getMessageSubTitle().size() > 0) {
            message = response.getMessageSubTitle().get(0);
            message = message.replace("@s", seatNo);
            message = message.replace("@g", genderstr);
        } else {
            message = "Seat -" + seatNo + "- is reserved for " + genderstr + " travellers";
        }

        // Missing title and colours fall back to "Gender Restriction", "#647086" and "#000000".
        if (response != null && response.getMessageTitle() != null &&
                !TextUtils.isEmpty(response.getMessageTitle())) {
            title = response.getMessageTitle();
        } else {
            title = "Gender Restriction";
        }

        if (response != null && response.getBgColor() != null &&
                !TextUtils.isEmpty(response.getBgColor())) {
            bgColor = response.getBgColor();
        } else {
            bgColor = "#647086";
        }

        if (response != null && response.getTextColor() != null &&
                !TextUtils.isEmpty(response.getTextColor())) {
            textColor = response.getTextColor();
        } else {
            textColor = "#000000";
        }

        // A dialog appears only for design type "0" (back-to-seat) or "1" (tooltip). With a null
        // response or design type, the message is built but not shown.
        if (response != null && response.getDesignType() != null) {
            if (response.getDesignType().equalsIgnoreCase("0")) {
                CustomDialogBackToSeat.show(this,0, null, new ArrayList<>(Collections.singletonList(message)), title, bgColor, textColor);
            } else if (response.getDesignType().equalsIgnoreCase("1")) {
                View toolTipView = findViewById(R.id.toolTipLayout);
                CustomDialog customDialog = new CustomDialog();
                customDialog.show(toolTipView, null, this, message, title, bgColor, textColor);
            }
        }
    }

    /**
     * Static accessor that returns the seat selection layout of the given instance.
     */
    static LinearLayout getSeatSelectionLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatSelectionLayout;
    }

    /**
     * Fills the date, agent and journey-type header. It runs only when serviceDetails, the agent
     * name and the journey date are all present, and any parse failure leaves the header
     * unchanged.
     */
    private void updateJourneyHeader() {

        if (serviceDetails != null
                && serviceDetails.getTravelerAgentName() != null &&
                serviceDetails.getJourneyDate() != null) {

            String inputDate = serviceDetails.getJourneyDate();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outputFormat = null;

            try {
                if (calendar == null) {
                    if (logger.getCurrentDate() != null)
                        calendar = logger.getCalendar(logger.getCurrentDate(), "yyyy-MM-dd");
                    else
                        calendar = Calendar.getInstance();
                }

                // The journey date must be in "yyyy-MM-dd". It is reformatted as year, short month
                // name and day, then split on "-", and each part is printed day first.
                calendar.setTime(dateFormat.parse(inputDate));
                outputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                dateFormat = outputFormat;

                Date dateView = outputFormat.parse(outputFormat.format(calendar.getTime()));

                String dateTextToshow = outputFormat.format(calendar.getTime());
                dateFormat = new SimpleDateFormat("EEE", Locale.US);
                String dayOfWeek = dateFormat.format(dateView);
                String[] parts = dateTextToshow.split("-");
                travelerAgentText.setText(" | " + serviceDetails.getTravelerAgentName());
                // The return-journey label keeps its current visibility. Any other journey type is
                // shown only when a return date is stored, and is hidden otherwise.
                if (logger.getJourneyType() != null && logger.getJourneyType().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    journeyTypeDateTextView.setText(logger.getJourneyType()+": ");
                else if (logger.getReturnJourneyDate() != null && logger.getReturnJourneyDate().length() > 0){
                    journeyTypeDateTextView.setVisibility(View.VISIBLE);
                    journeyTypeDateTextView.setText(logger.getJourneyType()+": ");
                }else
                    journeyTypeDateTextView.setVisibility(View.GONE);

                // The output time format uses the device default locale; the 12-hour parser uses
                // the US locale like the date formats above.
                SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                SimpleDateFormat date12 = new SimpleDateFormat("hh:mm a", Locale.US);
                Date time1 = null;
                // The start time is taken from the service, or else from the first boarding point,
                // in a format such as "09:15 PM". That example is shown as "21:15".
                if (serviceDetails.getStartTime() != null && !serviceDetails.getStartTime().isEmpty()) {
                    time1 = date12.parse(serviceDetails.getStartTime());
                } else if (boardingPoints != null && !boardingPoints.isEmpty()) {
                    time1 = date12.parse(boardingPoints.get(0).getPlaceTime());
                }

                // When no start time and no boarding points are available, time1 stays null and
                // the time is left out of the header.
                journeyDateText.setText(dayOfWeek + " " + parts[2] + " " + parts[1] + " " + parts[0] + (time1 != null ? " , " + time.format(time1) : ""));
                dateTextView.setText(dayOfWeek + ", " + parts[2] + " " + parts[1] + " " + parts[0]);

                // For RTC services with a boarding timestamp, this header text replaces the one
                // built above. For example, "2024-05-10 21:30" becomes "Fri 10 May 2024 , 21:30".
                if (serviceDetails.getIsRTC() != null &&
                        serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                    if (boardingDateTime != null && boardingDateTime.length() > 0) {
                        String formattedDate = logger.convertDateFormat(
                                "yyyy-MM-dd HH:mm",
                                "EEE dd MMM yyyy , HH:mm",
                                boardingDateTime
                        );
                        journeyDateText.setText(formattedDate);
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
