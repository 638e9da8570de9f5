/*
 * Builds a bus seat-selection screen that combines boarding and dropping point lists with a seat
 * grid for one or two decks. refreshSeatSection reads the raw comma-separated seat strings in
 * lowerDeckSeats and upperDeckSeats, together with the deck sizes in seatListResponse. From these
 * it picks a single-deck sleeper grid, a two-deck grid, a single-deck seater grid or the error
 * panel drawn by showErrorLayout. onDroppingPointSelected writes the chosen point into the shared
 * searchData, then either proceeds to the next journey or switches to the seat tab and calls
 * requestSeatData. scrollToSeat and highlightLastSeat bring the selected seat into view. The
 * package-level static helpers give other code in the package access to private views and methods.
 */
package com.zensavel.mobile.fragments;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDropListAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import com.zensavel.mobile.fragments.ReturnSelectionListener;

/**
 * Screen activity that receives seat, bus-info, slot, map and trip-action callbacks through the
 * interfaces it implements, and keeps the view references and selection flags those callbacks
 * share.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnSelectionListener
{
    LinearLayout dropPointLayout;
    private LinearLayout seatInfoLayout;
    /**
     * Raw comma-separated seat string currently being split inside the deck scans of
     * refreshSeatSection.
     */
    private String currentSeatData;
    private String boardingPointId;
    private LinearLayout lowerLayout;
    private ConstraintLayout relativeMainLayout;
    private String defaultDroppingPointId;
    private ABCustomTextView serviceChargeTitleTextView;
    private LinearLayout seatLegendLayout;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout concessionLayout;
    private RelativeLayout dropHintLayout;
    private RelativeLayout boardingListLayout2;
    private LinearLayout footerLayout;
    LinearLayout amenitiesLayout;
    private ABCustomTextView boardingTitleText;
    private String defaultBoardingName;
    private ABCustomTextView serviceTaxTitleTextView;
    private EditText droppingSearchText;
    public ABSearchData searchData;
    /**
     * Set to true when any scanned seat's type field differs from the seater code; it routes
     * refreshSeatSection to the single-deck sleeper grid.
     */
    private boolean hasSleeperSeats;
    private GridLayout upperDeckGrid;
    BoardingMapResponse boardingMapResponse;
    private BoardingDropListAdapter boardingPointAdapter;
    private GridLayout lowerDeckGrid;
    private LinearLayout infoLayout;
    private View boardingIndicator;
    private LinearLayout seatLayoutContainer;
    private ABCustomTextView tollFeeTitleRTCTextView;
    private View seatTabIndicator;
    private View dropTabIndicator;
    public ABCustomTextView boardingAddressText;
    /**
     * Raw seat strings for the lower deck, one comma-separated record per seat; upperDeckSeats
     * holds the same format for the upper deck.
     */
    private List<String> lowerDeckSeats;
    private LinearLayout footerLayout2;
    private LinearLayout droppingFooterLayout;
    private List<String> upperDeckSeats;
    private AppPreferences appPreferences;
    private ABCustomTextView boardingTabText;
    private ArrayList<Item> upperSeatItems;
    private String searchText;
    private ABCustomTextView droppingTabText;
    private ArrayList<Item> lowerSeatItems;
    private ABCustomTextView headerText;
    private SearchView droppingSearchView;
    private ABCustomTextView seatTabText;
    private ArrayList<BusDetailsItem> busDetailsList;
    private ABCustomTextView baseFare2TitleTextView;
    private RelativeLayout mapLayout;
    private ScrollView scrollView;
    private HashMap<String, String> analyticsParams;
    public String selectedDate;
    private Button continueButton2;
    private boolean boardingSelected;
    /**
     * Fields of the seat string being scanned, after parseSeatFields; the seat type is read at the
     * index parsed from the seat_seattype resource.
     */
    List<String> seatFields;
    private ImageView errorImage;
    private boolean droppingSelected;
    private String serviceTaxTitle;
    private RelativeLayout boardingListLayout;
    private int lastSeatIndex;
    private ABCustomTextView discountValueText;
    private ABCustomTextView serviceFeeTitleTextView;
    public CardView boardingCard;
    /**
     * Set to "drop point" by showDropHint and to "boarding point" by showBoardingList.
     */
    String mapPointType;
    private ImageView concessionCheckbox;
    private ABCustomTextView serviceTaxLabelText;
    private Animation fadeOutAnimation;
    private String pendingSeatCode;
    private CardView seatMapCard;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ABCustomTextView baseFareLabelText;
    private CardView droppingMapCard;
    private ABSeatListResponse seatListResponse;
    private LinearLayout upperLayout;
    private ABprimeInfoDetails primeInfo;
    private CardView busInfoCard;
    private ABTopOperatorResponse operatorResponse;
    private LinearLayout boardingPanel;
    private ABBoardingOrDroppingInfo selectedPoint;
    private CardView droppingCard;
    /**
     * Full dropping point list; onDroppingPointSelected maps clicks on the search-filtered list
     * back to an index in this list.
     */
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private boolean autoSelectEnabled;
    /**
     * Dropping points matching the current search query, in the order the filtered list shows
     * them.
     */
    private ArrayList<ABBoardingOrDroppingInfo> filteredDroppingPoints;
    private CardView boardingCard2;
    private ABCustomTextView levyFeeTitleTextView;
    private LinearLayout boardingContainer;
    private LinearLayout boardingNameLayout;
    private CardView upperCard;
    private LinearLayout amenitiesLayout4;
    private CardView photoCardView;
    /**
     * When true, choosing a dropping point goes on to the next journey instead of opening the seat
     * tab.
     */
    private boolean filterActive;
    private String distance;
    LinearLayout boardingPointsLayout;
    private RecyclerView busPhotosRecycler;
    boolean isLowerDeckVisible = false;
    boolean isUpperDeckVisible = false;
    boolean infoVisible = false;
    /**
     * Passenger seat count as text, starting at one seat.
     */
    String seatCount = "1";
    private boolean mapAnimable;
    /**
     * Set to true only in the branch of refreshSeatSection that builds both the lower and the
     * upper deck.
     */
    boolean isDoubleDeck;
    private String boardingTimeString;
    /**
     * False for the sleeper and two-deck grids and true for the single-deck seater grid, as set by
     * refreshSeatSection before each grid is built.
     */
    private boolean hideUnavailableSeats;
    private float scrollOffset;
    private float touchStartY;
    /**
     * Fare label overrides, indexed by integers parsed from string resources; refreshSeatSection
     * uses them only when the list has exactly 14 entries.
     */
    private ArrayList<String> titles;
    private boolean boardingMapPending;
    /**
     * Cleared by every error branch of refreshSeatSection once no seat chart can be shown.
     */
    private boolean isArranging;
    private boolean polylineDrawn;
    private String journeyDateText2;
    private String apsrtcCheck;
    private final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    private Boolean onlyApsrtc;
    private final Comparator<ABBoardingOrDroppingInfo> pointComparator;
    private boolean seatLayoutReady;
    private boolean validSeatArranged;
    /**
     * Seconds before showSeatLegend collapses the legend, held as text; when null, 4 seconds is
     * used.
     */
    private String collapseTime;
    private boolean expandSeatLegend;
    private boolean hasSelectedSeats;
    private boolean isDroppingSelected;
    /**
     * Guard that lets showSeatLegend build the legend rows and schedule the collapse only once.
     */
    private boolean seatLegendLoaded;
    private int remainingUpper;
    private int remainingLower;
    private boolean selectAnimable;

    /**
     * Sets the fare labels, then picks a seat grid from the deck sizes and seat lists. The paths
     * end in the sleeper grid, the two-deck grid, the single seater grid or the "No Seats" panel.
     * Each path then updates the footer and dismisses the progress dialog. Deck row and column
     * counts arrive as strings and go through Integer.parseInt, so they must be numeric.
     */
    private void refreshSeatSection()
    {

        // Turning off default margins and aligning to bounds lets the seat cells that are added
        // later sit edge to edge in both deck grids.
        lowerDeckGrid.setUseDefaultMargins(false);
        lowerDeckGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        lowerDeckGrid.setRowOrderPreserved(false);
        upperDeckGrid.setUseDefaultMargins(false);
        upperDeckGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        upperDeckGrid.setRowOrderPreserved(false);
        // Each label is read at an index parsed from a string resource; a null entry falls back to
        // the default label text. The checks run only when the list has exactly 14 entries, so a
        // shorter or longer list leaves every label as it was.
        if(titles!=null && titles.size()>0 && titles.size()==14){

            if(titles.get(Integer.parseInt(getString(R.string.seat_fare)))!=null){
                baseFare2TitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_fare))));
            }
            else {
                baseFare2TitleTextView.setText(getString(R.string.basefare));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_service_tax)))!=null){
                serviceTaxTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
            }
            else {
                serviceTaxTitleTextView.setText(getString(R.string.serviceTax));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge)))!=null){
                serviceChargeTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
            }
            else {
                serviceChargeTitleTextView.setText(getString(R.string.serviceCharge));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_ServiceFee)))!=null){
                serviceFeeTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
            }
            else {
                serviceFeeTitleTextView.setText(getString(R.string.servicefee));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_fare)))!=null){
                baseFareLabelText.setText(titles.get(Integer.parseInt(getString(R.string.seat_fare))));
            }
            else {
                baseFareLabelText.setText(getString(R.string.basefare));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_TollFee)))!=null){
                tollFeeTitleRTCTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_TollFee))));
            }
            else {
                tollFeeTitleRTCTextView.setText(getString(R.string.tollfee));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_service_tax)))!=null){
                serviceTaxLabelText.setText(titles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                // serviceTaxTitle is only updated from a custom title; the fallback branch sets
                // the label text but leaves this field unchanged.
                serviceTaxTitle =titles.get(Integer.parseInt(getString(R.string.seat_service_tax)));
            }
            else {
                serviceTaxLabelText.setText(getString(R.string.servicetaxTitle));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_LevyFee)))!=null){
                levyFeeTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_LevyFee))));
            }
            else {
                levyFeeTitleTextView.setText(getString(R.string.reservationlevyfee));
            }
        }


        // Goes on with a seat response plus lower-deck list, or with an upper-deck list plus
        // titles; anything else shows the "No Seats" panel.
        if(((seatListResponse!=null && lowerDeckSeats!=null)
                || (upperDeckSeats!=null && titles!=null ))){

            // Needs both lists present and at least one of them non-empty before any row or column
            // counts are parsed.
            if(seatListResponse!=null
                    && lowerDeckSeats!=null && upperDeckSeats!=null
                    && (lowerDeckSeats.size()>0 || upperDeckSeats.size()>0))
            {
                // If either deck has zero rows or columns, or an empty seat list, the bus is
                // treated as single-deck. Only the lower list is scanned when it has entries,
                // otherwise the upper list. For example, with 40 lower seats and upper rows of 0,
                // only the lower records are checked.
                if((Integer.parseInt(seatListResponse.getUpperTotalRows())==0)||
                        (Integer.parseInt(seatListResponse.getUpperTotalColumns())==0)||
                        (upperDeckSeats.size()==0)||
                        (Integer.parseInt(seatListResponse.getLowerTotalRows())==0)||
                        (Integer.parseInt(seatListResponse.getLowerTotalColumns())==0)||
                        (lowerDeckSeats.size()==0))
                {
                    if(lowerDeckSeats.size()>0) {
                        for (int i = 0; i < lowerDeckSeats.size(); i++ ) {
                            // The loop reads the entry at i on each pass, so every seat string
                            // is checked.
                            currentSeatData = lowerDeckSeats.get(i);
                            // Splitting on commas gives the raw fields; parseSeatFields then turns
                            // them into the list that the type index is read from.
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = parseSeatFields(seatFields);

                            String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                            // Any seat whose type is not the seater code, compared ignoring case,
                            // is enough to mark the whole deck as sleeper.
                            if (!seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                hasSleeperSeats = true;
                            }
                        }
                    }
                    else if(upperDeckSeats.size()>0){
                        for (int i = 0; i < upperDeckSeats.size(); i++ ) {
                            currentSeatData = upperDeckSeats.get(i);
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = parseSeatFields(seatFields);

                            String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                            if (!seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                hasSleeperSeats = true;
                            }
                        }
                    }


                }
                // The single-deck sleeper grid hides the lower layout, the upper card and the
                // photo card, clears both grids and builds from the lower list. It uses the upper
                // list only when the lower one is empty, then registers the layout listener.
                if(hasSleeperSeats){
                    appPreferences.logDebug("BDSeatSelectionFragment", "DECK SINGLE SLEEPER");
                    lowerLayout.setVisibility(View.GONE);
                    upperCard.setVisibility(View.GONE);
                    photoCardView.setVisibility(View.GONE);
                    seatLayoutContainer.setVisibility(View.VISIBLE);
                    lowerDeckGrid.setVisibility(View.VISIBLE);
                    lowerDeckGrid.removeAllViews();
                    upperDeckGrid.removeAllViews();
                    hideUnavailableSeats = false;
                    if(lowerDeckSeats.size()>0){

                        buildSeatGridFromList(lowerDeckSeats);
                    }
                    else if(upperDeckSeats.size()>0){

                        buildSeatGridFromList(upperDeckSeats);
                    }
                    registerLayoutListener();

                }
                else if (((Integer.parseInt(seatListResponse.getUpperTotalRows()) != 0) && (Integer.parseInt(seatListResponse.getUpperTotalColumns()) != 0)) || (upperDeckSeats.size() != 0) || hasSleeperSeats) {

                    // A two-deck grid needs every one of the six values positive: rows, columns
                    // and seat count on both decks.
                    if ((Integer.parseInt(seatListResponse.getLowerTotalRows()) > 0) && (Integer.parseInt(seatListResponse.getLowerTotalColumns()) > 0) && (lowerDeckSeats.size() > 0) && (Integer.parseInt(seatListResponse.getUpperTotalRows()) > 0) && (Integer.parseInt(seatListResponse.getUpperTotalColumns()) > 0) && (upperDeckSeats.size() > 0) && !hasSleeperSeats) {
                        appPreferences.logDebug("BDSeatSelectionFragment", "DECK LOWER UPPER SEATER");
                        lowerLayout.setVisibility(View.VISIBLE);
                        seatLayoutContainer.setVisibility(View.VISIBLE);
                        lowerDeckGrid.setVisibility(View.VISIBLE);
                        upperDeckGrid.setVisibility(View.VISIBLE);
                        lowerDeckGrid.removeAllViews();
                        upperDeckGrid.removeAllViews();
                        isDoubleDeck = true;
                        hideUnavailableSeats = false;
                        // Clears the grids first, then sets up the layout and deck sections, loads
                        // the lower deck, registers the layout listener and finally loads the
                        // upper deck.
                        initSeatLayout();
                        setupDeckSections();
                        loadLowerDeckSeats();
                        registerLayoutListener();
                        loadUpperDeckSeats();


                    } else {
                        // An upper deck without a complete lower deck cannot be drawn.
                        // Pull-to-refresh is switched on so the screen can be reloaded, and the
                        // concession row is hidden.
                        refreshLayout.setEnabled(true);
                        showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                        trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                        concessionLayout.setVisibility(View.GONE);
                        isArranging = false;
                    }
                }
                else {
                    // Reached when the upper deck has zero rows or columns and no seats, for
                    // example lower 10x5 with 40 seater records and upper 0x0. Only the lower grid
                    // is shown, with hideUnavailableSeats set to true.
                    appPreferences.logDebug("BDSeatSelectionFragment", "DECK SINGLE SEATER");
                    lowerLayout.setVisibility(View.GONE);
                    upperCard.setVisibility(View.GONE);
                    photoCardView.setVisibility(View.GONE);
                    seatLayoutContainer.setVisibility(View.VISIBLE);
                    lowerDeckGrid.setVisibility(View.VISIBLE);
                    lowerDeckGrid.removeAllViews();
                    upperDeckGrid.removeAllViews();
                    hideUnavailableSeats = true;
                    populateSeatGrid();
                    registerLayoutListener();
                }
            }
            else {
                refreshLayout.setEnabled(true);
                showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
            }


        } else {
            refreshLayout.setEnabled(true);
            showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
        }

        // Runs after every branch, including the error panels, so the progress dialog is dismissed
        // whichever layout was chosen.
        updateFooterVisibility();
        dismissProgressDialog();
    }

    /**
     * Switches the dropping area from the map to the hint view and records the hide-map event.
     */
    private void showDropHint(View view) {
        mapPointType="drop point";
        dropPointLayout.setVisibility(View.GONE);
        seatMapCard.setVisibility(View.GONE);
        dropHintLayout.setVisibility(View.VISIBLE);
        trackEvent("hidemap_click","");
    }
    /**
     * For each visible deck, the index of the selected seat in its item list is used as the child
     * index in the matching grid. This relies on grid children being in the same order as the
     * items. A negative index means no seat is selected on that deck, so nothing scrolls.
     */
    private void highlightLastSeat()
    {
            // Scroll for lower deck
            if (lowerDeckGrid.getVisibility() == View.VISIBLE) {
                int lastLowerIndex = findSelectedSeatIndex(lowerSeatItems);
                if (lastLowerIndex >= 0) {
                    ImageView seatView = (ImageView) lowerDeckGrid.getChildAt(lastLowerIndex);
                    scrollToSeat(seatView, "lower");
                }
            }

            // Scroll for upper deck
            if (upperDeckGrid.getVisibility() == View.VISIBLE) {
                int lastUpperIndex = findSelectedSeatIndex(upperSeatItems);
                if (lastUpperIndex >= 0) {
                    ImageView seatView = (ImageView) upperDeckGrid.getChildAt(lastUpperIndex);
                    scrollToSeat(seatView, "upper");
                }
            }

    }

    /**
     * Package-level access to the private dropping search view for code that works with this
     * screen.
     */
    static SearchView getDroppingSearchView(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingSearchView;
    }

    /**
     * Package-level entry point to refreshViews for code outside this instance.
     */
    static void callRefreshViews(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.refreshViews();
    }

    /**
     * Replaces the boarding map card with the list titled "Boarding points" and records the
     * hide-map event.
     */
    private void showBoardingList(View view) {
        mapPointType="boarding point";
        boardingPointsLayout.setVisibility(View.GONE);
        droppingMapCard.setVisibility(View.GONE);
        boardingTitleText.setText("Boarding points");
        boardingListLayout2.setVisibility(View.VISIBLE);
        trackEvent("hidemap_click","");
    }
    /**
     * Scrolls only when the seat is not already visible inside scrollView. The scroll waits for
     * the next global layout of seatLayoutContainer, so the seat's top and bottom are read after
     * layout. Any exception, including a view that is not an ImageView, is printed and ignored.
     */
    private void scrollToSeat(View view, final String seatSide) {

        try { final ImageView selectedSeatView = ((ImageView)view);
            boolean scrol =isViewVisibleInScroll(selectedSeatView,scrollView);
            appPreferences.logDebug("BDSeatSelectionFragment", "Scroll: "+scrol);

            if(scrol==false) {


                        seatLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // seatSide picks which deck scroll view is moved; any value other
                                // than "lower", ignoring case, means the upper one.
                                if (seatSide.equalsIgnoreCase("lower"))
                                    getLowerScrollView(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);
                                else
                                    getUpperScrollView(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);
                                getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int scrollToY;


                                // With the upper deck first the target is the seat's top edge;
                                // otherwise it is its bottom edge.
                                if (isUpperDeckFirst(ABBoardingDroppingSeatSelectionFragment.this)) {
                                    scrollToY = selectedSeatView.getTop();
                                } else {
                                    scrollToY = selectedSeatView.getBottom();
                                }



                                // A target of zero or less starts no timers, so a seat at the very
                                // top leaves the scroll position unchanged.
                                if(scrollToY >0){
                                    // The first 450 ms timer scrolls toward scrollToY in
                                    // proportion to the elapsed time. The second timer then
                                    // keeps the scroll position at scrollToY.
                                    new CountDownTimer(450,1) {

                                        @Override
                                        public void onFinish() {
                                            // The follow-up timer runs for 370 ms (450 minus 80),
                                            // with ticks requested every millisecond.
                                            new CountDownTimer(450-80, 1) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // Scroll progressively
                                                    if (seatSide.equalsIgnoreCase("lower"))
                                                        getLowerScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollToY);
                                                    else
                                                        getUpperScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollToY);
                                                }
                                                @Override
                                                public void onFinish() {

                                                }
                                            }.start();
                                        }
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            // The target grows linearly with elapsed time. For
                                            // scrollToY = 900 and 300 ms left, 150 ms have passed,
                                            // so the view scrolls to 900 * 150 / 450 = 300. The
                                            // product is computed as a long before the cast to
                                            // int.
                                            if (seatSide.equalsIgnoreCase("lower"))
                                                getLowerScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0,(int)(scrollToY * (450-millisUntilFinished) / 450));
                                            else
                                                getUpperScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0,(int)(scrollToY * (450-millisUntilFinished) / 450));

                                        }
                                    }.start();
                                }

                            }
                        });


            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Package-level access to the private dropping tab label.
     */
    static ABCustomTextView getDroppingTabText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingTabText;
    }

    /**
     * Package-level entry point to requestSeatData for code outside this instance.
     */
    static void callRequestSeatData(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.requestSeatData();
    }

    /**
     * originalIndex is a position in the list the user clicked. With a search query and a
     * non-empty filtered list, it is mapped to the first full-list entry with the same place name,
     * ignoring case. For example, clicking 0 in filtered [B] over full [A, B, C] gives index 1. If
     * no name matches, the index stays 0.
     */
    private void onDroppingPointSelected(ABBoardingOrDroppingInfo point, int originalIndex) {
        droppingSelected=true;

        int listIndex = 0;
        if(droppingPoints.size()>0) {
            for (int i = 0; i < droppingPoints.size(); i++) {

                if (droppingSearchView.getQuery().length() != 0 && filteredDroppingPoints.size() != 0 && filteredDroppingPoints != null) {

                    if (droppingPoints.get(i).getPlaceName().equalsIgnoreCase(filteredDroppingPoints.get(originalIndex).getPlaceName()))
                    {
                        listIndex = i;
                        break;

                    }

                } else {
                    listIndex = originalIndex;
                }

            }
        }
        // Clearing every clicked flag before setting one leaves a single highlighted point; the
        // adapter is refreshed only when an entry is marked.
        for (ABBoardingOrDroppingInfo p : droppingPoints) {
            p.setPositionClicked(false);
        }
        // The clicked flag is set on the entry at the resolved listIndex when it falls inside the
        // full list.
        if (listIndex >= 0 && listIndex < droppingPoints.size() && droppingPoints.get(listIndex) != null) {
            droppingPoints.get(listIndex).setPositionClicked(true);
            boardingPointAdapter.notifyDataSetChanged();
        }
        // The point passed in, not the mapped full-list entry, goes to updateSelectedPoint.
        updateSelectedPoint(point, "dropping");

        // Copies id, name, landmark and arrival time of the full-list entry into the shared search
        // data.
        searchData.setDroppingMapId(droppingPoints.get(listIndex).getPlaceId());
        searchData.setDroppingName(droppingPoints.get(listIndex).getPlaceName());
        searchData.setDroppingLandmark(droppingPoints.get(listIndex).getLandMark());
        searchData.setEndTime(droppingPoints.get(listIndex).getPlaceTimeTwfFormat());

        // The coordinates are overwritten only when this point has them, so a null keeps the
        // earlier value.
        if (droppingPoints.get(listIndex).getLatlong() != null) {
            searchData.setDroppingLatLong(droppingPoints.get(listIndex).getLatlong());
        }
        selectedPoint = droppingPoints.get(listIndex);
        // A return-journey selection source logs the return event; any other or missing source
        // logs the onward event.
        if(appPreferences.getSourceOfSelection()!=null && appPreferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            trackEvent("bus_dropping_return", journeyDateText2);
        }
        else{ trackEvent("bus_dropping_onward", journeyDateText2); }

        // A new map is built on each selection, so earlier analytics values are not carried over.
        analyticsParams = new HashMap<>();
        analyticsParams.put("Category", "Bus_Search-Apsrtc");
        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
        appPreferences.sendAnalyticsEvent("Droping Point",analyticsParams);
        // When offline, only an alert is shown and no tab changes.
        if (appPreferences.isNetworkConnected())
        { showDroppingView();
            // With the filter on, boarding is cleared and the keyboard hidden; the flow moves on
            // only if a boarding name is already stored.
            if (filterActive)
            {
                boardingSelected = false;
                appPreferences.hideKeyboard(this);
                if(searchData.getBoardingName()!=null) {
                    proceedToNextJourney();
                }

            }
            else if(appPreferences.isNetworkConnected())
            {  boardingTabText.setTypeface(appPreferences.getTypeface());
                droppingTabText.setTypeface(appPreferences.getAppTypeface());
                seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                updateTabStyle(boardingTabText, false, "boarding");
                updateTabStyle(seatTabText, true, "seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                seatTabIndicator.setVisibility(View.INVISIBLE);
                dropTabIndicator.setVisibility(View.VISIBLE);
                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(Boolean.FALSE);
                seatInfoLayout.setVisibility(View.VISIBLE );
                amenitiesLayout4.setVisibility(View.VISIBLE);
                boardingNameLayout.setVisibility(View.GONE);
                boardingContainer.setVisibility(View.GONE);
                hasSelectedSeats = false;
                amenitiesLayout.setVisibility(View.INVISIBLE);
                isDroppingSelected = false;
                requestSeatData();
            }
        }
        else
        {
            showAlert(getString(R.string.no_internet_connection));
        }
    }

    private void onPolicyClick(View v) {
        showCancellationPolicy();
    }
    /**
     * The event and legend animations run on every call; the rows, the layout change and the
     * collapse timer run only the first time. The collapse fires after collapseTime seconds, for
     * example the default 4 gives 4000 ms. A non-numeric value makes Long.parseLong throw.
     */
    private void showSeatLegend() {
        trackEvent("view_seat_legend", "");
        loadLegendAnimations();
        if(!seatLegendLoaded) {
            seatLegendLoaded=true;

            LinearLayout seatLegendsLayout22 = (LinearLayout) findViewById(R.id.seatLegendsLayout);

            // Titles and drawables are paired by index and the loop runs over the title array, so
            // both arrays must keep the same length and order.
            String[]seatLegendsTitle={"Available\n", "Available\n(Female)", "Available\n(Male)","Booked\n(Male)", "Booked\n(Female)", "Unavailable\n"};
            int[]seatLegendsImage = {R.drawable.ic_seat_available, R.drawable.ic_seat_ladies, R.drawable.ic_seat_male,R.drawable.ic_seat_selected,R.drawable.ic_seat_booked_female,R.drawable.ic_seat_unavailable};
            // Removing old rows first keeps the legend from showing duplicates.
            seatLegendsLayout22.removeAllViews();
            for(int i = 0;i<seatLegendsTitle.length;i++){
                View seatLegendLayout = LayoutInflater.from(ABBoardingDroppingSeatSelectionFragment.this).inflate(R.layout.seat_legend_item,seatLegendsLayout22, false);
                TextView scheduleTextView = (ABCustomTextView) seatLegendLayout.findViewById(R.id.seatLegendsTitleTextView);
                ImageView legendIcon = (ImageView) seatLegendLayout.findViewById(R.id.seatLegendIcon);
                legendIcon.setImageDrawable(getResources().getDrawable(seatLegendsImage[i]));
                scheduleTextView.setText(seatLegendsTitle[i]);
                seatLegendsLayout22.addView(seatLegendLayout);
            }

            if(expandSeatLegend) {
                hideBoardingLayout();
            }
            else {
                animateOutAndProceedBack();
            }
            Handler handler = new Handler();
            Runnable r = () -> hideSeatLegend();
            long time = Long.parseLong(collapseTime==null?"4":collapseTime);
            handler.postDelayed(r, (time * 1000));
        }
    }

    static LinearLayout getSeatInfoLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatInfoLayout;
    }

    static String callFormatText(ABBoardingDroppingSeatSelectionFragment fragment, String text) {
        return fragment.formatText(text);
    }

    /**
     * Replaces the main content with the info panel and shows messageBody as the header. The retry
     * button stays hidden for "No Seats", ignoring case, and for a null message. An error drawable
     * of 0 means none is loaded and the image keeps its previous state.
     */
    private void showErrorLayout(String message, String messageBody)
    {
        infoVisible=true;
        infoLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
        relativeMainLayout.setVisibility(View.GONE);
        boardingNameLayout.setVisibility(View.GONE);
        boardingContainer.setVisibility(View.GONE);
        continueButton2.setVisibility(View.GONE);
        headerText.setText(messageBody);
        if (message != null && !message.equalsIgnoreCase("No Seats")) {
            continueButton2.setText(getString(R.string.retry));
            continueButton2.setTag((getString(R.string.retry)));
            continueButton2.setVisibility(View.VISIBLE);
        }
        int errorDrawable = appPreferences.getErrorDrawable(message);
        if (errorDrawable != 0) {
            errorImage.setVisibility(View.VISIBLE);
            Picasso.get().load(errorDrawable).into(errorImage);
        }
        // The retry handler is attached on every call, even when the button stays hidden.
        continueButton2.setOnClickListener(view -> onRetryClicked(view));
    }
}
