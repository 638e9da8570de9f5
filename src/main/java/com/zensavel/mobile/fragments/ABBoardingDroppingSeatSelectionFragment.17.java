/*
 * Builds the lower- and upper-deck seat grids from comma-separated seat strings, and handles the
 * darshan slot, photo, detail-tab and safety callbacks of the same screen. Each load method sizes
 * a GridLayout from dimension strings in seatListResponse, walks every row and column cell,
 * appends either a seat Item (type field plus raw string) or a "noseat" placeholder, and passes
 * the list to arrangeSeats. The grid dimensions, seatOccupied, lastSeatIndex and seatFields are
 * fields shared by all three load methods, so each call overwrites what the previous one left.
 * loadUpperDeckSeats compares its unavailable count with boardingCount, which loadLowerDeckSeats
 * computes, so the lower load has to run first for that comparison to describe the lower deck.
 * Exceptions inside the cell loops and counters go to a common No Seats display.
 */
package com.zensavel.mobile.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.ABSearchBusViewKt;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BusPhotoPagerAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener,
        View.OnClickListener,
        Animation.AnimationListener, ABApiClient.SeatListCallback2,
        ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    private String currentSeatData;
    private String distance;
    private String busPhotoPath;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout concessionLayout;
    private String seatLayoutKey;
    private RelativeLayout bottomBarLayout;
    private TtdSlotBookingBottomSheet slotBottomSheet;
    LinearLayout amenitiesLayout;
    private RelativeLayout errorLayout;
    private ABCustomTextView landmarkBoardingTextView;
    private RelativeLayout bottomBar;
    private String routeKey;
    LinearLayout boardingPointLayout;
    private RelativeLayout seatInfoLayout;
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingDroppingPointMap;
    LinearLayout cancellationPolicyLayout;
    private ABCustomTextView fareTextView;
    private GridLayout upperDeckGrid;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private GridLayout lowerDeckGrid;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    /**
     * Index into darshanSlotInfo's accommodation list chosen in onTtdSlotSelected; the same index
     * reads the up/down charge there.
     */
    private int selectedTtdSlot;
    NestedScrollView detailsScrollView2;
    LinearLayout travelPolicyLayout;
    /**
     * Seat strings for the lower deck: field 1 holds the column and field 2 the row that the cell
     * loops match against, and field 4 holds the availability flag.
     */
    private List<String> lowerDeckSeats;
    private LinearLayout refundPolicyLayout;
    private List<String> upperDeckSeats;
    private AppPreferences logger;
    /**
     * One Item per grid cell, appended in row-major order by loadUpperDeckSeats; no load method
     * clears it.
     */
    private ArrayList<Item> upperSeatItems;
    private ArrayList<Item> lowerSeatItems;
    private ArrayList<BusDetailsItem> busDetailsList;
    private LinearLayout boardingPanel;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    public String selectedDate;
    private Button continueButton;
    private boolean seatsLoaded;
    List<String> seatFields;
    private ImageView headerIcon;
    /**
     * Its size is the ticket count shown in the darshan label and the multiplier for the up/down
     * charge.
     */
    private ArrayList<String> selectedSeats2;
    private ABInfoOverlayResponse noticeOverlay;
    private RelativeLayout seatLegendContainer;
    /**
     * Index of the most recent matching seat string; a cell with no match reuses it, and each load
     * resets it to 0.
     */
    private int lastSeatIndex;
    private ViewPager busPhotosPager;
    private ABCustomTextView busNameText;
    public CardView boardingCard;
    private LinearLayout safetyLayout;
    public CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private LinearLayout detailsContainer;
    private CardView ttdCard;
    private ArrayList<ABBoardingOrDroppingInfo> boardingDroppingList;
    private ABCustomTextView seatCountText;
    private ABSeatResponse seatResponse;
    /**
     * Per-seat match flags sized from seatResponse's deck seat-number list but indexed by position
     * in the seat string list; an index past that size throws and lands in the load's catch.
     */
    private boolean[] seatOccupied;
    private ABInfoOverlayResponse alertOverlay;
    private ImageView checkboxImage;
    private TextView amenitiesText;
    private String journeyKey;
    private LinearLayout legendLayout;
    private ArrayList<BusInfoModel> busInfoList;
    private RecyclerView busPhotosRecycler;
    String isBusPhotoRequested = "no";
    private final boolean isReadOnly;
    private boolean seatChartRequested;
    private boolean busPhotoOpened;
    private String operatorName;
    private float touchStartX;
    private float touchStartY;
    /**
     * Fare without darshan charges; onTtdSlotSelected adds slot costs on top of it and restores it
     * when the slot has no date.
     */
    private float baseFare;
    private float totalFare;
    /**
     * Parsed from the TotalColumns value of whichever deck is loading, yet it bounds the outer row
     * loop and sets the grid's row count (plus one).
     */
    private int lowerTotalColumns;
    /**
     * Parsed from the TotalRows value, yet used as the grid's column count and the bound of the
     * inner column loop.
     */
    private int columnCount;
    /**
     * Divider-row value, passed through to arrangeSeats as its second argument.
     */
    private int columnCount2;
    /**
     * Number of lower-deck seats whose field 4 is N, set by loadLowerDeckSeats and compared in
     * loadUpperDeckSeats.
     */
    private int boardingCount;
    /**
     * Set by loadUpperDeckSeats and compared with upperDeckSeats' size to tell whether the whole
     * upper deck is marked N.
     */
    private int droppingCount;
    private int listUnavailableCount;
    private boolean isArranging;
    /**
     * When true, the next successful safety response is stored without being shown, and the flag
     * is then cleared.
     */
    private boolean cancelPolicyShown;
    private String busClassName;
    private String galleryUrlPrefix;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safeTMeasures;
    private final BottomSheetDialog bottomSheetDialog;
    private ABBusInfoResponse busInfoResponse;
    private Boolean showTtdOption;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    /**
     * True while a dated darshan slot is applied to the fare, false once the slot is cleared.
     */
    private boolean isConcessionWarning;
    private boolean isLocationDenied;
    private boolean isLocationDenied2;
    private boolean hasLocationPermission;
    private boolean seatsFetched;
    private boolean fareUpdated;


    /**
     * Takes dimensions from the lower deck when lowerDeckSeats is non-empty and from the upper
     * deck otherwise, but always fills lowerDeckGrid and lowerSeatItems. For each cell it scans
     * the list for the string whose field 1 equals the column and field 2 the row; e.g. row 2,
     * column 3 matches a string whose second and third comma fields are 3 and 2. With both deck
     * lists empty it goes straight to the No Seats display.
     */
    public void buildSeatGridFromList(List<String> seatDataList) {
        if (lowerDeckSeats.size() > 0 || upperDeckSeats.size() > 0) {
            updateFooterVisibility();
            if (lowerDeckSeats.size() > 0) {
                // These parses run outside the try, so a non-numeric dimension string throws out
                // of the method instead of reaching the No Seats handler; a null or empty string
                // leaves the field at its earlier value.
                if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                    lowerTotalColumns = Integer.parseInt(seatListResponse.getLowerTotalColumns());
                }
                if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                    columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
                }

                if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                    columnCount2 = Integer.parseInt(seatListResponse.getLowerDividerRow());
                }

                // Sized from seatResponse's list, not from seatDataList; if seatDataList has more
                // entries, indexing throws and the catch shows No Seats.
                seatOccupied = new boolean
                        [seatResponse.getLowerDeck_seat_nos().size()];
            } else if (upperDeckSeats.size() > 0) {
                if (seatListResponse.getUpperTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalColumns())) {
                    lowerTotalColumns = Integer.parseInt(seatListResponse.getUpperTotalColumns());
                }
                if (seatListResponse.getUpperTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalRows())) {
                    columnCount = Integer.parseInt(seatListResponse.getUpperTotalRows());

                }
                if (seatListResponse.getUpperDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getUpperDividerRow())) {
                    columnCount2 = Integer.parseInt(seatListResponse.getUpperDividerRow());
                }

                seatOccupied = new boolean
                        [seatResponse.getUpperDeck_seat_nos().size()];
            }

            lowerDeckGrid.setColumnCount(columnCount);
            // One grid row beyond the row count: a TotalColumns value of 10 gives 11 grid rows
            // while the loop fills rows 1 to 10.
            lowerDeckGrid.setRowCount(lowerTotalColumns + 1);


            try {
                lastSeatIndex = 0;
                for (int row = 1; row <= lowerTotalColumns; row++) {

                    for (int column = 1; column <= columnCount; column++) {

                        for (int i = 0; i < seatDataList.size(); i++) {
                            currentSeatData = seatDataList.get(i);
                            List<String> seatParts =
                                    toTrimmedList(currentSeatData.split(","));

                            // A null or empty result from toTrimmedList skips the string; a
                            // non-empty list shorter than three entries throws on get and ends in
                            // the catch.
                            if (seatParts == null || seatParts.size() <= 0) {
                                continue;
                            }

                            int seatColumn = Integer.parseInt(seatParts.get(1));
                            int seatRow = Integer.parseInt(seatParts.get(2));

                            // The first match wins: its flag is set, its index recorded and the
                            // scan stops, so a later string at the same position is never used.
                            if (seatColumn == column && seatRow == row) {
                                seatOccupied[i] = true;
                                lastSeatIndex = i;
                                break; // seat found, no need to continue
                            } else {
                                seatOccupied[i] = false;
                            }
                        }

                        // When no string matched this cell, lastSeatIndex still points at the
                        // previous match (or 0), so that seat's string is re-read here; the flags
                        // then decide between a seat Item and a placeholder.
                        currentSeatData = seatDataList.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = parseSeatFields(seatFields);
                        // Each cell adds one Item, so a 10-row by 5-column grid appends 50
                        // entries; the position of the seat-type field comes from the
                        // seat_seattype string resource parsed as an integer.
                        if (hasAnySelected(seatOccupied)) {
                            lowerSeatItems.add(new Item(
                                    seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))),
                                    seatDataList.get(lastSeatIndex)));
                        } else {
                            lowerSeatItems.add(new Item("noseat", ""));
                        }

                    }
                }

                // Field 4 marks availability, and "N" counts the seat as unavailable. The counter
                // is reset before counting, so each call counts only its own list.
                listUnavailableCount = 0;
                for (int i = 0; i < seatDataList.size(); i++) {
                    currentSeatData = seatDataList.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = parseSeatFields(seatFields);
                    // Each string needs at least five fields after parseSeatFields; a shorter list
                    // throws here and falls into the catch.
                    String footerValue = seatFields.get(4);
                    if (footerValue.equalsIgnoreCase("N")) {
                        listUnavailableCount++;
                    }
                }

                // The alert overlay is shown when every string is marked N, and seat arrangement
                // still runs below.
                if (seatDataList.size() == listUnavailableCount) {
                    showToolTip(alertOverlay, null);
                }
                if (lowerSeatItems.size() != 0) {
                    // arrangeSeats gets the divider, column count, row count and lower-berth code
                    // even when the dimensions came from the upper deck.
                    arrangeSeats(lowerSeatItems, columnCount2, columnCount, lowerTotalColumns, getString(R.string.lowerbirthcode));
                }

            } catch (Exception e) {
                // No Seats handling: re-enables pull-to-refresh, shows the error, records a
                // no_seat_chart_found event, hides the concession layout and clears isArranging
                // before refreshing the footer; every load method repeats these steps on its
                // failure paths.
                refreshLayout.setEnabled(true);
                showError("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        } else {
            // Reached when both deck lists are empty.
            refreshLayout.setEnabled(true);
            showError("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            updateFooterVisibility();
        }
    }

    /**
     * Lower-deck counterpart of the loop above, running over lowerDeckSeats. Like
     * loadUpperDeckSeats, it resets lastSeatIndex first, so an empty first cell parses the first
     * lower seat.
     */
    public void loadLowerDeckSeats() {
        // Either dimension being non-null is enough to proceed; a null or empty value is then
        // skipped by its own check, so columns "10" with rows null gives 10 rows and keeps the
        // earlier column count.
        if (seatListResponse.getLowerTotalColumns() != null || seatListResponse.getLowerTotalRows() != null) {

            updateFooterVisibility();
            if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                lowerTotalColumns = Integer.parseInt(seatListResponse.getLowerTotalColumns());
            }
            if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
            }

            if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                columnCount2 = Integer.parseInt(seatListResponse.getLowerDividerRow());
            }

            // Unlike buildSeatGridFromList, this always reads the lower-deck size and fills
            // lowerDeckGrid.
            seatOccupied = new boolean
                    [seatResponse.getLowerDeck_seat_nos().size()];
            lowerDeckGrid.setColumnCount(columnCount);
            lowerDeckGrid.setRowCount(lowerTotalColumns + 1);

            try {
                lastSeatIndex = 0;
                for (int row = 1; row <= lowerTotalColumns; row++) {

                    for (int column = 1; column <= columnCount; column++) {

                        for (int i = 0; i < lowerDeckSeats.size(); i++) {
                            currentSeatData = lowerDeckSeats.get(i);
                            List<String> seatParts =
                                    toTrimmedList(currentSeatData.split(","));

                            if (seatParts == null || seatParts.size() <= 0) {
                                continue;
                            }

                            int seatColumn = Integer.parseInt(seatParts.get(1));
                            int seatRow = Integer.parseInt(seatParts.get(2));

                            if (seatColumn == column && seatRow == row) {
                                // Every comparison is logged, so a 10 by 5 grid over 40 seats can
                                // emit up to 2,000 events in this loop.
                                logger.trackEvent("BDSeatSelectionFragment", "SEAT EXIST:" + i);
                                seatOccupied[i] = true;
                                lastSeatIndex = i;
                                break;
                            } else {
                                logger.trackEvent("BDSeatSelectionFragment", "SEAT DOES NOT EXIST:" + i);
                                seatOccupied[i] = false;
                            }

                        }


                        currentSeatData = lowerDeckSeats.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = parseSeatFields(seatFields);
                        if (hasAnySelected(seatOccupied)) {
                            lowerSeatItems.add(new Item(
                                    seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))),
                                    lowerDeckSeats.get(lastSeatIndex)));
                        } else {
                            lowerSeatItems.add(new Item("noseat", ""));
                            logger.trackEvent("noseat :", currentSeatData);

                        }

                    }
                }

                // No overlay is chosen here; loadUpperDeckSeats makes that decision from this
                // count.
                boardingCount = 0;
                for (int i = 0; i < lowerDeckSeats.size(); i++) {
                    currentSeatData = lowerDeckSeats.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = parseSeatFields(seatFields);
                    String footerValue = seatFields.get(4);
                    if (footerValue.equalsIgnoreCase("N")) {
                        boardingCount++;
                    }
                }

                // Skipped while the list is still empty, e.g. zero rows or zero columns and no
                // items from an earlier load.
                if (lowerSeatItems.size() != 0) {
                    arrangeSeats(lowerSeatItems, columnCount2, columnCount, lowerTotalColumns, getString(R.string.lowerbirthcode));
                }

            } catch (Exception e) {
                refreshLayout.setEnabled(true);
                showError("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        } else {
            // Reached when both lower dimension strings are null.
            refreshLayout.setEnabled(true);
            showError("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            updateFooterVisibility();

        }
    }

    public void loadLegendAnimations() {
        // slideInAnimation holds the collapse resource and slideOutAnimation the expand one, both
        // loaded with this activity as context.
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.seat_legend_collapse);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.seat_legends_expand);
    }

    /**
     * Upper-deck build: sizes upperDeckGrid from the upper dimension strings, fills upperSeatItems
     * with the same first-match rule, counts N seats into droppingCount, then uses both deck
     * counts to pick an overlay before calling arrangeSeats. Either upper dimension being non-null
     * lets it proceed.
     */
    public void loadUpperDeckSeats() {
        if (seatListResponse.getUpperTotalRows() != null || seatListResponse.getUpperTotalColumns() != null) {

            updateFooterVisibility();
            if (seatListResponse.getUpperTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalColumns())) {
                lowerTotalColumns = Integer.parseInt(seatListResponse.getUpperTotalColumns());
            }
            if (seatListResponse.getUpperTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getUpperTotalRows());
            }
            if (seatListResponse.getUpperDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getUpperDividerRow())) {
                columnCount2 = Integer.parseInt(seatListResponse.getUpperDividerRow());
            }

            seatOccupied = new boolean
                    [seatResponse.getUpperDeck_seat_nos().size()];
            upperDeckGrid.setColumnCount(columnCount);
            upperDeckGrid.setRowCount(lowerTotalColumns + 1);
            try {
                lastSeatIndex = 0;
                for (int row = 1; row <= lowerTotalColumns; row++) {
                    // Each row, column and scanned string is logged, as are three values after
                    // every cell.
                    logger.trackEvent("SEAT", "SEAT Loop UPPER Row :" + row);

                    for (int column = 1; column <= columnCount; column++) {
                        logger.trackEvent("SEAT", "SEAT Loop UPPER column :" + column);

                        for (int i = 0; i < upperDeckSeats.size(); i++) {
                            logger.trackEvent("SEAT", "SEAT Loop UPPER SEAT LIST :" + i);

                            currentSeatData = upperDeckSeats.get(i);
                            List<String> seatParts = toTrimmedList(currentSeatData.split(","));
                            if (seatParts == null || seatParts.size() <= 0) {
                                continue;
                            }

                            int seatColumn = Integer.parseInt(seatParts.get(1));
                            int seatRow = Integer.parseInt(seatParts.get(2));

                            if (seatColumn == column && seatRow == row) {
                                seatOccupied[i] = true;
                                lastSeatIndex = i;
                                break; // seat found, no need to continue
                            } else {
                                seatOccupied[i] = false;
                            }
                        }

                        logger.trackEvent("SEAT", "UPPER SEAT LIST :" + upperDeckSeats.size());
                        logger.trackEvent("SEAT", "SEAT STRING :" + currentSeatData);
                        logger.trackEvent("SEAT", "SEAT POSITION :" + lastSeatIndex);

                        currentSeatData = upperDeckSeats.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = parseSeatFields(seatFields);
                        if (hasAnySelected(seatOccupied)) {
                            upperSeatItems.add(new Item(
                                    seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))),
                                    upperDeckSeats.get(lastSeatIndex)));
                        } else {
                            upperSeatItems.add(new Item("noseat", ""));
                        }
                    }
                }


                // droppingCount counts upper-deck seats marked "N" in field 4, and is reset
                // here first.
                droppingCount = 0;
                for (int i = 0; i < upperDeckSeats.size(); i++) {
                    currentSeatData = upperDeckSeats.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = parseSeatFields(seatFields);
                    String footerValue = seatFields.get(4);
                    if (footerValue.equalsIgnoreCase("N")) {
                        droppingCount++;
                    }
                }

                // Four outcomes: lower all N with upper partly open shows the notice overlay; both
                // decks all N shows the alert overlay; both partly open clears the grid; lower
                // open with upper all N changes nothing. E.g. 20 lower seats with boardingCount 20
                // and 18 upper with droppingCount 5 give the notice overlay.
                if (lowerDeckSeats.size() == boardingCount && upperDeckSeats.size() != droppingCount) {
                    resetSeatState();
                    showToolTip(noticeOverlay, null);
                } else if (lowerDeckSeats.size() == boardingCount) {
                    resetSeatState();
                    showToolTip(alertOverlay, null);
                } else if (lowerDeckSeats.size() != boardingCount && upperDeckSeats.size() != droppingCount) {
                    // Runs when each deck has at least one seat not marked N.
                    clearSeatGrid();
                    resetSeatState();
                }

                if (upperSeatItems.size() != 0) {
                    arrangeSeats(upperSeatItems, columnCount2, columnCount, lowerTotalColumns, getString(R.string.upperbirthcode));
                }
            } catch (Exception e) {
                // Here, unlike the other load methods, the stack trace is printed before the No
                // Seats handling.
                e.printStackTrace();
                refreshLayout.setEnabled(true);
                showError("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        } else {
            refreshLayout.setEnabled(true);
            showError("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            updateFooterVisibility();
        }
    }

    /**
     * An unofficial-slot request only sets hasLocationPermission, a cancellation clears the three
     * location flags, and any other call dismisses slotBottomSheet and, given a non-null response,
     * stores it with the chosen slot and updates the label, checkbox and fare. All three branches
     * record a ttd_option_viewed event.
     */
    @Override
    public void onTtdSlotSelected(
            @NonNull ABTTDSlotAvailabilityResponse response, int slotNumber, boolean isItIsUnoffcialSlotRequested,
            boolean isRequestCanceled
    ) {
        try {
            if (isItIsUnoffcialSlotRequested) {
                hasLocationPermission = true;
                trackEvent("ttd_option_viewed", "");

            } else if (isRequestCanceled) {
                isLocationDenied = false;
                hasLocationPermission = false;
                isLocationDenied2 = false;
                trackEvent("ttd_option_viewed", "");

            } else {
                slotBottomSheet.dismiss();
                isLocationDenied2 = true;
                trackEvent("ttd_option_viewed", "");

                if (response != null) {
                    // Stored before the date check; the else branch below sets it back to null
                    // when there is no darshan date.
                    slotAvailability = response;
                    selectedTtdSlot = slotNumber;

                    if (response.getTtdBookingInfo() != null && slotAvailability.getTtdBookingInfo().getDarshanDate() != null) {
                        landmarkBoardingTextView.setVisibility(View.VISIBLE);
                        String countTemplate;
                        boardingPanel.setVisibility(View.VISIBLE);
                        checkboxImage.setImageResource(R.mipmap.ttd_checked_checkbox);
                        // The date is passed with dd-MMM-yyyy as input pattern and dd MMM as
                        // output pattern.
                        String slotDate = AppPreferences.getInstance().formatDate("dd-MMM-yyyy", "dd MMM", slotAvailability.getTtdBookingInfo().getDarshanDate());
                        // Plural only above one seat, so 0 or 1 selected reads as ticket.
                        if (selectedSeats2.size() > 1) {
                            countTemplate = " tickets";

                        } else {
                            countTemplate = " ticket";

                        }
                        // Two seats give "2 tickets selected @<slot time>,<date>", with no space
                        // after the comma.
                        landmarkBoardingTextView.setText(selectedSeats2.size() + "" + countTemplate + " selected @" + slotAvailability.getTtdBookingInfo().getTtdSlotTime() + "," + slotDate);

                        // slotNumber indexes the accommodation list directly; an index outside it
                        // throws, and the catch leaves the views already changed above as they
                        // are.
                        String ttdUpDownCost = darshanSlotInfo.getTtdAccommodationList().get(slotNumber).getTmlUpDownCharges();
                        // The darshan amount is added once while the up/down charge scales with
                        // seat count: base 1200, darshan 300, up/down 50 and 2 seats give 1200 +
                        // 300 + 100 = 1600. A non-numeric amount throws and is caught.
                        float fare = baseFare + Float.parseFloat(slotAvailability.getTtdBookingInfo().getDarshanAmount()) + (Float.parseFloat(ttdUpDownCost) * selectedSeats2.size());
                        isConcessionWarning = true;
                        setFareText(fare);

                    } else {
                        // Without a darshan date the slot is dropped and the fare goes back to
                        // baseFare.
                        slotAvailability = null;
                        landmarkBoardingTextView.setVisibility(View.GONE);
                        boardingPanel.setVisibility(View.GONE);
                        isConcessionWarning = false;
                        checkboxImage.setImageResource(R.drawable.ic_checkbox_multi);
                        setFareText(baseFare);

                    }
                }
            }
            // The bottom area is re-measured one second later on the current thread's Looper; an
            // exception earlier in the try skips this.
            new Handler().postDelayed(() -> refreshBottomHeight(), 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A switch value of "0" picks ABSearchBusViewKt; any other value, including null, picks
     * ABSearchBusActivityNew.
     */
    public void navigateToSearchOnUnavailable() {
        Intent searchScreen;
        if (AppPreferences.getInstance().getSwitchToOldSerp() != null &&
                AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {

            searchScreen = new Intent(this, ABSearchBusViewKt.class);
        } else {
            searchScreen = new Intent(this, ABSearchBusActivityNew.class);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing search instance in the task and removes
        // activities above it, so that instance receives the seatNotAvailable extra through
        // onNewIntent instead of being recreated.
        searchScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        searchScreen.putExtra("seatNotAvailable", true);
        startActivity(searchScreen);
        finish();
    }

    @Override
    public void onSafetyError(String string) {
        showAlert(string);
    }

    /**
     * tabView scrolls the details view to the section whose tab title matches, ignoring case,
     * busPhotos opens the full-screen carousel, and any other type shows the photo pager at the
     * clicked position.
     */
    @Override
    public void onItemClick2(View view, int position, String type) {

        if (type.equalsIgnoreCase("tabView")) {
            if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Boarding/Dropping Point")) {
                // A title matching none of these branches leaves the scroll position unchanged.
                detailsScrollView2.scrollTo(0, (int) boardingPointLayout.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Cancellation Policy")) {
                detailsScrollView2.scrollTo(0, (int) cancellationPolicyLayout.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Amenities")) {
                detailsScrollView2.scrollTo(0, (int) amenitiesText.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Travel Policy")) {
                detailsScrollView2.scrollTo(0, (int) travelPolicyLayout.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Bus Photos")) {
                detailsScrollView2.scrollTo(0, (int) busPhotosRecycler.getY());
            }
        } else if (type.equalsIgnoreCase("busPhotos")) {
            // The carousel opens only when the photo list, the bus info response and its gallery
            // prefix are all present; the position travels as a string under selectedPos.
            if (busInfoList != null && busInfoResponse != null && busInfoResponse.getGalleryUrlPrefix() != null) {
                Bundle gallery = new Bundle();
                gallery.putSerializable("busPhotos", busInfoList);
                gallery.putString("urlPrefix", busInfoResponse.getGalleryUrlPrefix());
                gallery.putString("selectedPos", position + "");
                Intent imageSlides = new Intent(this, ABFullScreenImageCarousel.class);
                imageSlides.putExtras(gallery);
                startActivity(imageSlides);
            }
        } else {
            logger.trackEvent("qqqqqqqqqqq", " " + position);
            busPhotoOpened = true;
            bottomSheetDialog.dismiss();
            bottomBar.setVisibility(View.VISIBLE);
            ImageView closeButton = bottomSheetDialog.findViewById(R.id.closeButton);
            // The close button and the bottom bar both hide the view that getBottomBar returns for
            // this activity.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBottomBar(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });

            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBottomBar(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });


            // With clipToPadding off, 30 px side padding and a 30 px page margin let the edges of
            // neighbouring photos show beside the current one.
            busPhotosPager.setClipToPadding(false);
            busPhotosPager.setPadding(30, 0, 30, 0);
            busPhotosPager.setPageMargin(30);

            // A new adapter is built on every click, with busClassName passed along, before the
            // pager jumps to the clicked photo.
            BusPhotoPagerAdapter adapter = new BusPhotoPagerAdapter(this, busInfoList, busClassName);
            busPhotosPager.setAdapter(adapter);
            busPhotosPager.setCurrentItem(position);
        }
    }

    @Override
    public void onBusInfoError(String errorMessage) {
        // Hides the progress dialog before showing the error message.
        dismissProgressDialog();
        showAlert(errorMessage);
    }

    public void onSafetyReceived(ABSafetyResponse safetyResponse) {
        try {
            // Only a Success status, in any case, is used; other statuses leave the earlier values
            // and the flag as they were.
            if (safetyResponse.getStatus() != null && safetyResponse.getStatus().equalsIgnoreCase("Success")) {
                galleryUrlPrefix = safetyResponse.getGalleryUrlPrefix();
                safetyImages = safetyResponse.getSafetyImages();
                safeTMeasures = safetyResponse.getSafeTMesures();
                // The data is still stored when the display is suppressed, and clearing the flag
                // lets the next successful response be shown.
                if (!cancelPolicyShown) {
                    showSafetyDetails(galleryUrlPrefix, safetyImages, safeTMeasures);
                }
                cancelPolicyShown = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
