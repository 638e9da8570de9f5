/*
 * Drives a bus seat-selection screen: it takes seat-list responses from API callbacks, stores
 * their settings in fields, builds the lower-deck seat grid and records the chosen boarding point.
 * onSeatListReceived validates a response, copies its optional values into fields only when
 * present, clears any earlier concession, keeps the response as the default or single-lady list,
 * then calls populateSeatLayout and refreshes the footer and filters. populateSeatGrid reads the
 * stored seatListResponse, seatResponse and lowerDeckSeats, so those must be set before it runs.
 * It places one item per grid cell and passes the items to arrangeSeats. selectBoardingPoint2
 * writes the chosen point into the shared searchData before reloading seat data. Several steps
 * read logger.getSourceOfSelection to decide whether a value belongs to the onward or the return
 * journey.
 */
package com.zensavel.mobile.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.adapter.BoardingDropListAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ToolTipUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Each callback below writes into the fields declared here, so a field holds whatever the most
 * recent callback or selection left in it.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, com.zensavel.mobile.fragments.ReturnSelectionListener {
    private String currentSeatData;
    private String selectedSeatsText;
    private ABCustomTextView ladiesSeatCheckTextView;
    private ABSearchBundle searchBundle;
    private ArrayList<ABAmenities> amenities;
    private LinearLayout seatLegendLayout;
    private SwipeRefreshLayout refreshLayout;
    private ArrayList<ABAmenities> amenityIds;
    private LinearLayout concessionLayout;
    private LinearLayout amenitiesLayout;
    private String operatorName;
    /**
     * Rebuilt by onSeatListReceived as a map from each fare value, plus the key "ALL", to the
     * string "0".
     */
    private HashMap<String, String> fareCounts;
    private LinearLayout footerLayout;
    private RelativeLayout seatLayoutContainer;
    LinearLayout bottomLayout2;
    private String travelsName;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ImageView femaleIcon;
    public ABSearchData searchData;
    LinearLayout concessionHeaderLayout;
    private ImageView concessionCheckIcon;
    private boolean isConcessionApplied;
    private BoardingDropListAdapter boardingAdapter;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private GridLayout lowerDeckGrid;
    private ArrayList<TTDIdProofType> idProofTypes;
    /**
     * The concession picked for the current trip. onSeatListReceived clears its selected flag and
     * sets it to null whenever a new seat list arrives.
     */
    private ABConcessionDetails concessionDetails;
    private boolean concessionSelected;
    private ABCustomTextView journeyDateText;
    private List<String> lowerDeckSeats;
    private LinearLayout restPointsLayout;
    private LinearLayout filterLayout;
    private LinearLayout policyLayout;
    private AppPreferences logger;
    private ArrayList<Item> lowerSeatItems;
    private LinearLayout socialDistanceLayout;
    private LinearLayout socialDistanceSubLayout;
    private int counter;
    private Animation slideAnimation;
    private HashMap<String, String> analyticsParams;
    public String selectedDate;
    private Button continueButton;
    private boolean boardingSelected;
    List<String> seatFields;
    private ArrayList<ABInfoOverlayResponse> infoOverlays;
    private RelativeLayout mapLayout;
    /**
     * Index into lowerDeckSeats of the last entry that matched a grid cell. If no entry matches a
     * cell, it keeps its value from an earlier cell.
     */
    private int lastSeatIndex;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private ImageView arrowIcon;
    private ABCustomTextView fareTextView;
    public CardView boardingCard;
    private LinearLayout boardingLayout;
    private ImageView boardingIcon;
    private LinearLayout droppingLayout;
    public CardView droppingCard;
    private ImageView concessionCheckbox;
    private ABServiceDetails serviceDetails;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ABSeatListResponse seatListResponse;
    private ABprimeInfoDetails primeInfo;
    private LinearLayout upperDeckLayout;
    private ABBoardingOrDroppingInfo droppingInfo;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private ABCustomTextView socialDistanceSubtitle;
    private CardView amenitiesCard;
    private String locationMessage;
    private ABBoardingOrDroppingInfo boardingInfo;
    private ABCustomTextView socialDistanceTitle;
    /**
     * A response fetched with the single-lady flag is stored in ladySeatList and any other
     * response here, so each kind stays available on its own.
     */
    private ABSeatListResponse defaultSeatList;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABCustomTextView amountTextView2;
    private ABSeatListResponse ladySeatList;
    private ABSeatResponse seatResponse;
    /**
     * One flag per lower-deck entry, set while populateSeatGrid scans a cell. Its length comes
     * from seatResponse, but it is indexed by position in lowerDeckSeats, so lowerDeckSeats must
     * not be longer than that.
     */
    private boolean[] seatOccupied;
    private CardView cancellationCard;
    private LinearLayout seatTypesLayout;
    private LinearLayout summaryLayout;
    private ABInfoOverlayResponse alertOverlay;
    private ABCustomTextView boardingNoteText;
    /**
     * Replaced by the response's enable-WhatsApp value when present. Its neighbour autoSaveFlag is
     * replaced by the auto-save passenger details value; both keep these defaults otherwise.
     */
    String defaultPassengerCount = "1";
    String autoSaveFlag = "0";
    private boolean hasAmenities = false;
    private boolean hasRestPoints;
    private boolean hasSeatLegend;
    private boolean socialDistanceVisible;
    List<SelectedSeatsModel> selectedSeats;
    private String selectedFare;
    private float startX;
    private float startY;
    private float seatScale;
    /**
     * Parsed from the response's lower total columns. populateSeatGrid uses it as the outer loop
     * bound and sets the grid row count to one more than it.
     */
    private int lowerTotalColumns;
    /**
     * Parsed from the response's lower total rows. It is the grid's column count and the inner
     * loop bound.
     */
    private int columnCount;
    /**
     * Parsed from the lower divider row and passed as the second argument of arrangeSeats.
     */
    private int columnCount2;
    private boolean hasSeatLayoutMessage;
    /**
     * Count of lower-deck entries whose fifth field is "N", recounted from zero on each
     * populateSeatGrid call.
     */
    private int headerIndex;
    private boolean isMapReady;
    private boolean dropConfirmed;
    private int lowerDeckRowsHeight;
    private boolean isArranging;
    private boolean isReturnJourney;
    private String boardingPointText;
    private String isReturnEnabled;
    private String galleryUrlPrefix;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safeTMeasures;
    private Boolean showPrimeInfo;
    /**
     * Orders points by their position string parsed as an integer, so "2" sorts before "10", which
     * plain string order would reverse. A non-numeric position throws NumberFormatException while
     * sorting.
     */
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator = (primaryBoardingPoint, secondaryBoardingPoint) -> Integer.compare(Integer.parseInt(primaryBoardingPoint.getPosition()), Integer.parseInt(secondaryBoardingPoint.getPosition()));
    private String boardingDateTime;
    /**
     * Set to false at the end of onSeatListReceived. While it is true, that method does not
     * replace the boarding and dropping lists.
     */
    private boolean isSeatLoading;
    private boolean hasLocationPermission;
    private boolean isSeatListLoaded;
    private boolean hasRtc;
    private String collapseTime;
    private boolean expandSeatLegend;
    private boolean isConcessionChecked;
    private int selectedSeatCount;

    /**
     * Turns the stored seat list into one Item per grid cell and hands the items to arrangeSeats.
     * A missing dimension, or any exception while building the grid, takes the same error path.
     */
    public void populateSeatGrid() {
        // The error path runs when either dimension is null, so no counter keeps an earlier
        // value.
        if (seatListResponse.getLowerTotalRows() == null || seatListResponse.getLowerTotalColumns() == null) {
            // onSeatListReceived disables pull-to-refresh, so it is turned back on here to let the
            // user try loading again.
            refreshLayout.setEnabled(true);
            showError("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            // Clears the arranging flag because no layout will be produced on this path.
            isArranging = false;
            updateFooterVisibility();
		} else {
            updateFooterVisibility();
			// These parses run outside the try block. A non-numeric value throws to the caller
			// instead of taking the error path, and an empty value leaves the field as it was.
			if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                lowerTotalColumns = Integer.parseInt(seatListResponse.getLowerTotalColumns());
            }
            if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
            }
            if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                columnCount2 = Integer.parseInt(seatListResponse.getLowerDividerRow());
            }
            // The flag array is recreated for each call, so flags from a previous layout are not
            // carried over.
            seatOccupied = new boolean[seatResponse.getLowerDeck_seat_nos().size()];
            // The grid gets columnCount columns and lowerTotalColumns + 1 rows, which is one more
            // row than the cell loop below fills.
            lowerDeckGrid.setColumnCount(columnCount);
            lowerDeckGrid.setRowCount(lowerTotalColumns + 1);
            try {
                // Visits every cell row by row and appends exactly one item per cell. For example,
                // 3 and 4 give 12 items, in order (1,1), (1,2) up to (3,4).
                for (int row = 1; row <= lowerTotalColumns; row++) {
                    for (int col = 1; col <= columnCount; col++) {
                        for (int i = 0; i < lowerDeckSeats.size(); i++) {
                            currentSeatData = lowerDeckSeats.get(i);
                            // Each entry is a comma-separated record. After trimming, field 1
                            // holds its column and field 2 holds its row.
                            ArrayList<String> seatInfoList = toTrimmedList(currentSeatData.split(","));
                            if (seatInfoList != null && seatInfoList.size() > 0) {
                                // An entry whose field 1 is 2 and field 2 is 3 matches the cell at
                                // column 2, row 3. The scan stops at the first match, so later
                                // entries keep their flags from the previous cell.
                                if (Integer.parseInt(seatInfoList.get(1)) == col && Integer.parseInt(seatInfoList.get(2)) == row) {
                                    seatOccupied[i] = true;
                                    lastSeatIndex = i;
                                    break;
                                } else {
                                    seatOccupied[i] = false;
                                }
                            }
                        }
                        // The item for this cell is built from the entry at lastSeatIndex, which
                        // is the match found for this cell when there was one.
                        currentSeatData = lowerDeckSeats.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = normalizeSeatFields(seatFields);
                        // A cell gets a real seat item, typed by the field whose index is read
                        // from a string resource, when any flag is set. Otherwise it gets an
                        // "noseat" placeholder with empty data.
                        if (hasAnySelected(seatOccupied)) {
                            lowerSeatItems.add(new Item(seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))), currentSeatData));
                        } else {
                            lowerSeatItems.add(new Item("noseat", ""));
                        }
                    }
                }

                // Counts how many entries have "N" in field 4 so the check below can tell whether
                // every lower-deck entry has that value.
                headerIndex = 0;
                for (int i = 0; i < lowerDeckSeats.size(); i++) {
                    currentSeatData = lowerDeckSeats.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = normalizeSeatFields(seatFields);
                    // normalizeSeatFields must yield at least five fields, or the index error is
                    // caught and reported as no seat chart.
                    String seatBlockingMode = seatFields.get(4);
                    if (seatBlockingMode.equalsIgnoreCase("N")) {
                        headerIndex = headerIndex + 1;
                    }
                }

                // This compares against headerIndex as it stands after the loop. It is a count
                // taken for this call alone.
                if (lowerDeckSeats.size() == headerIndex) {
                    showToolTip(alertOverlay, null);
                }
                logger.trackEvent("BDSeatSelectionFragment", "ROW COUNT:" + lowerTotalColumns + " Coloumn Count:" + columnCount);
                logger.trackEvent("BDSeatSelectionFragment", "Lower SIZE:" + lowerDeckSeats.size());
                logger.trackEvent("BDSeatSelectionFragment", "GRID SIZE:" + lowerSeatItems.size());
                // Arranging is skipped when no cells were produced, which happens when either
                // parsed dimension is zero or below.
                if (lowerSeatItems.size() != 0) {
                    String filterType = getString(R.string.seatercode);
                    arrangeSeats(lowerSeatItems, columnCount2, columnCount, lowerTotalColumns, filterType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.setEnabled(true);
                showError("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        }
    }

    /**
     * The error is ignored. No message is shown and no refresh or progress state is changed.
     */
    @Override
    public void onError(@NonNull String error) {

    }
    /**
     * Marks a boarding point as chosen, copies its details into searchData, updates the list
     * highlight and analytics, and reloads seat data.
     */
    public void selectBoardingPoint2(ABBoardingOrDroppingInfo abBoardingOrDroppingInfo, int position) {
		boardingSelected = true;
		// A null point falls back to the first entry of boardingPoints2, which then must not be
		// empty. The highlight below still uses position as an index into boardingPoints.
		ABBoardingOrDroppingInfo point = abBoardingOrDroppingInfo != null ? abBoardingOrDroppingInfo : boardingPoints2.get(0);

        selectPoint(point, "boarding");

        searchData.setBoardingMapId(point.getPlaceId());
        searchData.setBoardingName(point.getPlaceName());
        searchData.setBoardingTime(point.getPlaceTimeTwfFormat());
        // Coordinates and distance are written only when non-empty, so otherwise searchData keeps
        // the values from an earlier point. The id, name, time and landmark are always
        // overwritten.
        if (point.getLatlong() != null && !point.getLatlong().isEmpty()) {
            searchData.setBoardingLatLong(point.getLatlong());
        }
        if (point.getDistance() != null && !point.getDistance().isEmpty()) {
            searchData.setBoardingDistance(point.getDistance());
        }
        searchData.setBoardingLandmark(point.getLandMark());

        // Deselect all boarding points
        for (ABBoardingOrDroppingInfo boardingPoint : boardingPoints) {
            boardingPoint.setPositionClicked(false); // reset the selection
        }

        // position must be a valid index into boardingPoints, not into boardingPoints2.
        boardingPoints.get(position).setPositionClicked(true); // set the selected index

        boardingAdapter.notifyDataSetChanged();

        // A point with no date-time leaves boardingDateTime as it was.
        if (point.getDT() != null) {
            boardingDateTime = point.getDT();
        }
        boardingInfo = point;
        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            // The event label is the boardingPointText field, not the name of the point just
            // picked.
            trackEvent("bus_boarding_return", boardingPointText);
        } else {
            trackEvent("bus_boarding_onward", boardingPointText);
        }

        analyticsParams = new HashMap<>();
		analyticsParams.put("Category", "Bus_Search-Apsrtc");
		analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
		analyticsParams.put("Label", "Users select their boarding point for apsrtc");
		logger.sendAnalyticsEvent("Boarding Point", analyticsParams);

        // Reloading seat data depends on the boarding name that was just copied from the point. It
        // is skipped when that name is null.
        refreshBoardingSummary();

        if (searchData.getBoardingName() != null) {
            refreshSeatData();
        }
    }
    /**
     * Tapping Enable is handed to onEnableLocationClicked. Cancel has no listener, so the dialog
     * just closes.
     */
    void showLocationServicesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Services Not Enabled");
        builder.setMessage("Please enable location services to use this feature.");
        builder.setPositiveButton("Enable", (dialog, which) -> onEnableLocationClicked(dialog, which));
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Handles a fetched seat list: it reports failures, applies the response's flags and lists to
     * the screen and shared search data, then builds the seat layout.
     */
    @Override
    public void onSeatListReceived(ABSeatListResponse seatListResponse) {
		// Stops the refresh spinner and progress dialog, and disables pull-to-refresh until an
		// error path turns it on again.
		refreshLayout.setRefreshing(false);
		dismissProgressDialog();
        refreshLayout.setEnabled(false);
        if (seatListResponse != null) {
            // A "fail" status returns early, so the footer update, filter highlight,
            // applySeatListResponse call and isSeatLoading reset at the end do not run on this
            // path.
            if (seatListResponse.getStatus() != null && seatListResponse.getStatus().equalsIgnoreCase("fail")) {
                showError("No Seats",
                        seatListResponse.getMessage() != null ? seatListResponse.getMessage() : getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                return;
            }

            showRescheduleInfo();

            // Shows a long toast with a custom layout inflated from resources instead of the
            // default toast view.
            if (shouldShowWhatsAppRedirect()) {
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.include_whatsapp_redirect_success_toast_layout, findViewById(R.id.custom_toast_layout));

                TextView text = layout.findViewById(R.id.custom_toast_msg_1);
                text.setText(R.string.whatsapp_redirect_custom_toast_msg_1);

                TextView text2 = layout.findViewById(R.id.custom_toast_msg_2);
                text2.setText(R.string.whatsapp_redirect_custom_toast_msg_2);

                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            }

            // Marks the list as loaded, clears the location-permission flag and resets any earlier
            // seat selection before the new data is applied.
            isSeatListLoaded = true;
            hasLocationPermission = false;

            resetSelection();
            // Each of these server values replaces the field only when present, so a missing value
            // keeps the default or the value from an earlier response.
            if (seatListResponse.getEnableWhatsApp() != null) {
                this.defaultPassengerCount = seatListResponse.getEnableWhatsApp();
            }
            if (seatListResponse.getAutoSavePassengerDetails() != null) {
                this.autoSaveFlag = seatListResponse.getAutoSavePassengerDetails();
            }

            if (seatListResponse.getIsReturnEnabled() != null) {
                this.isReturnEnabled = seatListResponse.getIsReturnEnabled();
            }
            if (seatListResponse.getReturnBusPartnerOffer() != null) {
                this.returnPartnerOffer = seatListResponse.getReturnBusPartnerOffer();
            }
            if (seatListResponse.getMinAge() != null && !seatListResponse.getMinAge().isEmpty()) {
                searchBundle.setMinAge(seatListResponse.getMinAge());
            }
            if (seatListResponse.getCollapseTime() != null) {
                this.collapseTime = seatListResponse.getCollapseTime();
            }

            // Becomes true only for "1". A missing value leaves the earlier setting in place.
            if (seatListResponse.getExpandSeatLegend() != null) {
                expandSeatLegend = seatListResponse.getExpandSeatLegend().equalsIgnoreCase("1");
            }

            if (seatListResponse.getIsToShowSeatTypes() != null && seatListResponse.getIsToShowSeatTypes().equalsIgnoreCase("1")) {
                showSeatTypes();
            }

            // The slot info and ID proof types are stored only if the seat legend is visible at
            // this moment. Otherwise darshanSlotInfo keeps its earlier value.
            if (seatListResponse.getTtdDharshanSlotInfo() != null && seatListResponse.getTtdDharshanSlotInfo().getTtdAccommodationList() != null && seatListResponse.getTtdDharshanSlotInfo().getTtdAccommodationList().size() > 0) {
                if (seatLegendLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout2.setVisibility(View.VISIBLE);
                    concessionLayout.setVisibility(View.VISIBLE);
                    darshanSlotInfo = seatListResponse.getTtdDharshanSlotInfo();
                    if (seatListResponse.getIdProofTypes() != null && seatListResponse.getIdProofTypes().size() > 0) {
                        idProofTypes = seatListResponse.getIdProofTypes();
                    }
                }
            } else {
                // When the service has its TTD flag set but the response carries no accommodation
                // list, the user is told that no darshan slots are available.
                if (serviceDetails != null) {
                    if (serviceDetails.getTtdFlag() != null && serviceDetails.getTtdFlag().equalsIgnoreCase("1")) {
                        showCustomToast("Tirupati Darshan slots are not available");
                    }
                }
            }

            // The cancellation card appears only when the service has at least one cancellation
            // condition.
            if (serviceDetails != null && serviceDetails.getCancellationPolicies() != null && serviceDetails.getCancellationPolicies().getConditions() != null && !serviceDetails.getCancellationPolicies().getConditions().isEmpty()) {
                cancellationCard.setVisibility(View.VISIBLE);
            } else {
                cancellationCard.setVisibility(View.GONE);
            }

            if (serviceDetails != null) {
                // For a service whose RTC value differs from the isRTC resource string, the
                // journey date text is cleared.
                if (serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    journeyDateText.setText("");
                }
            }

            // The tooltip appears only when the launching intent carries a non-empty
            // toolTipMessage extra.
            final String toolTipMessage = getIntent().getStringExtra("toolTipMessage");

            if (!(toolTipMessage == null) && !(toolTipMessage.equalsIgnoreCase(""))) {
                ToolTipUtil.show(this, toolTipMessage, "5000", counter);
            }
            updateSeatMeta(seatListResponse);
            // The subtitle also attaches this screen as the click listener of boardingIcon. The
            // title and image are each applied only when non-empty.
            if (seatListResponse.getSocialDistance() != null) {
                if (seatListResponse.getSocialDistance().getSubTitle() != null && !seatListResponse.getSocialDistance().getSubTitle().equalsIgnoreCase("")) {
                    socialDistanceVisible = true;
                    socialDistanceLayout.setVisibility(View.VISIBLE);
                    socialDistanceSubLayout.setVisibility(View.VISIBLE);
                    socialDistanceSubtitle.setText(seatListResponse.getSocialDistance().getSubTitle());
                    amountTextView2.setText(seatListResponse.getSocialDistance().getSubTitle());
                    boardingIcon.setOnClickListener(this);
                }
                if (seatListResponse.getSocialDistance().getTitle() != null && !seatListResponse.getSocialDistance().getTitle().equalsIgnoreCase("")) {
                    socialDistanceTitle.setText(seatListResponse.getSocialDistance().getTitle());
                }
                if (seatListResponse.getSocialDistance().getImageUrl() != null && !seatListResponse.getSocialDistance().getImageUrl().equalsIgnoreCase("")) {
                    Picasso.get().load(seatListResponse.getSocialDistance().getImageUrl()).into(arrowIcon);
                }
            }
            // The new journey date goes to the onward or return date according to the selection
            // source. Here the selection source is used without a null check.
            if (seatListResponse.getJourneyDate() != null) {
                if (serviceDetails != null) {
                    serviceDetails.setJourneyDate(seatListResponse.getJourneyDate());
                }
                if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy))) {
                    searchData.setJDate(seatListResponse.getJourneyDate());
                } else if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                    searchData.setRdate(seatListResponse.getJourneyDate());
                }
                updateJourneyHeader();
            }
            if (serviceDetails != null) {
                if (serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    // For the same kind of service, the boarding and dropping lists are replaced
                    // by non-empty lists from the response, unless hasRtc or a seat reload is in
                    // progress.
                    if (!hasRtc && !isSeatLoading) {
                        if (seatListResponse.getBoardingPoints() != null && seatListResponse.getBoardingPoints().size() > 0) {
                            boardingPoints = (ArrayList<ABBoardingOrDroppingInfo>) seatListResponse.getBoardingPoints();
                        }
                        if (seatListResponse.getDroppingPoints() != null && seatListResponse.getDroppingPoints().size() > 0) {
                            droppingPoints = (ArrayList<ABBoardingOrDroppingInfo>) seatListResponse.getDroppingPoints();
                        }
                    }
                }
            }

            // The service number goes to the onward or return field by selection source. It is
            // stored in neither when the source matches neither string.
            if (seatListResponse.getServiceNo() != null) {
                if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy))) {
                    searchData.setOnwardServiceNo(seatListResponse.getServiceNo());
                } else if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                    searchData.setReturnServiceNo(seatListResponse.getServiceNo());
                }
            }

            if (seatListResponse.getPrimeInfo() != null) {
                primeInfo = seatListResponse.getPrimeInfo();
            }
            // A new seat list cancels any concession already chosen. The concession is removed
            // from the bundle for the matching journey, and for the onward journey its card number
            // is cleared too.
            if (concessionDetails != null) {
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                concessionSelected = false;
                refreshConcessionViews();
                if (logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    if (searchBundle != null) {
                        if (searchBundle.getOnwardConcessionDetails() != null) {
                            searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                            searchBundle.setOnwardConcessionDetails(null);
                        }
                    }
                } else if (logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    if (searchBundle != null) {
                        if (searchBundle.getReturnConcessionDetails() != null) {
                            searchBundle.setReturnConcessionDetails(null);
                        }
                    }
                }
            }
            // Every concession in the new list starts unselected.
            if (seatListResponse.getConcessionsList() != null) {
                for (ABConcessionDetails concessionDetails : seatListResponse.getConcessionsList()) {
                    concessionDetails.setIscardSelected(false);
                }
            }


            // The request's single-lady flag decides which slot keeps this response. Only a
            // default response resets the icons and the single-lady header.
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                ladySeatList = seatListResponse;
            } else {
                defaultSeatList = seatListResponse;
                femaleIcon.setImageResource(R.drawable.ic_female);
                concessionCheckIcon.setImageResource(R.drawable.ic_no);
                if (seatListResponse.getSingleLady() != null && seatListResponse.getSingleLady().getTitle() != null && !TextUtils.isEmpty(seatListResponse.getSingleLady().getTitle())) {
                    footerLayout.setVisibility(View.GONE);
                    ladiesSeatCheckTextView.setText(seatListResponse.getSingleLady().getTitle());
                    boardingNoteText.setText(seatListResponse.getSingleLady().getTitle());
                    boardingNoteText.setVisibility(View.VISIBLE);
                    concessionHeaderLayout.setVisibility(View.VISIBLE);
                    concessionCheckbox.setVisibility(View.VISIBLE);
                    if (seatListResponse.getSingleLady().getMessage() != null && !seatListResponse.getSingleLady().getMessage().isEmpty()) {
                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            searchData.setReturnSingleLadyVisible(seatListResponse.getSingleLady().getMessage());
                        } else {
                            searchData.setOnwardSingleLadyVisible(seatListResponse.getSingleLady().getMessage());
                        }
                    }
                } else {
                    // The footer is hidden in both branches. Only the note and the concession
                    // header depend on whether a single-lady title exists.
                    footerLayout.setVisibility(View.GONE);
                    boardingNoteText.setVisibility(View.GONE);
                    concessionHeaderLayout.setVisibility(View.GONE);
                    concessionCheckbox.setVisibility(View.GONE);
                }
            }
            // From here on, this.seatListResponse is the response that populateSeatGrid and the
            // other layout code read.
            this.seatListResponse = seatListResponse;
            // If the bundle already holds an onward concession with an id, the response's
            // concession list is dropped. That also stops showConcessions from running below.
            if (searchBundle != null && searchBundle.getOnwardConcessionDetails() != null && searchBundle.getOnwardConcessionDetails().getConcessionId() != null) {
                this.seatListResponse.setConcessionsList(null);
            }
            // These flags are only ever set to true here, so a later response without amenities or
            // rest points does not clear them.
            if (this.seatListResponse != null && this.seatListResponse.getAmenities() != null && this.seatListResponse.getAmenities().size() > 0) {
                hasAmenities = true;
            }
            if (this.seatListResponse != null && this.seatListResponse.getRestPointsInfo() != null && this.seatListResponse.getRestPointsInfo().size() > 0) {
                hasRestPoints = true;
            }
            // Fares ["500","650"] give {ALL=0, 500=0, 650=0}. Duplicate fares collapse into one
            // key, and a null or empty fare list leaves the map empty.
            fareCounts = new HashMap<>();
            if (this.seatListResponse.getFaresList() != null && this.seatListResponse.getFaresList().size() > 0) {
                fareCounts.put("ALL", "0");
                for (int i = 0; i < this.seatListResponse.getFaresList().size(); i++) {
                    fareCounts.put(this.seatListResponse.getFaresList().get(i), "0");
                }
            }
            // amenityIds ends up as the response's own list, which can be null.
            amenityIds = new ArrayList<>();
            amenityIds = this.seatListResponse.getAmenitiesIDs();

            populateSeatLayout();

            // Single concessions are shown only when the list is non-empty and the
            // multi-concession value is exactly "0".
            if (this.seatListResponse.getConcessionsList() != null && this.seatListResponse.getConcessionsList().size() > 0 && this.seatListResponse.getIsMultiConcession() != null && this.seatListResponse.getIsMultiConcession().equals("0")) {
                showConcessions();
            }

            showSafetyImages(galleryUrlPrefix, safetyImages, safeTMeasures);
        } else {
            // A null response ends arranging. The single-lady request is routed to
            // showSingleLadyOnly, and any other request gets the no-seats error with refresh
            // re-enabled.
            isArranging = false;
            dismissProgressDialog();
            // This branch checks seatLayoutRequest for null before reading it.
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                showSingleLadyOnly();
            } else {
                refreshLayout.setEnabled(true);
                showError("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                hasSeatLayoutMessage = false;
            }
        }
        // These run for both a valid and a null response, and applySeatListResponse receives the
        // parameter itself, which can be null here.
        updateFooterVisibility();
        highlightUnavailableFilters();
        applySeatListResponse(seatListResponse);
        // Clears the reload flag so later responses may again replace the boarding and dropping
        // lists.
        if (isSeatLoading) {
            isSeatLoading = false;
        }
        // The event name is the same whichever journey the selection source points to.
        trackEvent("seat_landing_onward", "");
    }
    /**
     * Caches the response's amenities in preferences as JSON together with the time of the call.
     * With a null response or no amenities, the field is left as an empty list and nothing is
     * stored.
     */
    @Override
    public void onSeatListSuccess(ABSeatListResponse abSeatListResponse) {
        try {
            amenities = new ArrayList<>();
            if (abSeatListResponse != null && abSeatListResponse.getAmenities() != null) {
                // The current epoch time in milliseconds, as a decimal string, is saved as the
                // time of this amenity call.
                String amenityCallTime = Long.valueOf(System.currentTimeMillis()).toString();
                logger.setAmenityCallTime(amenityCallTime);
                amenities = abSeatListResponse.getAmenities();
                Gson gson = new Gson();
                String json2 = gson.toJson(amenities);
                if (json2 != null && !TextUtils.isEmpty(json2)) {
                    logger.setAbAmenities(json2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
