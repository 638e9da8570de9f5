/*
 * Runs a bus booking screen that moves between boarding, dropping and seat views and builds a
 * bottom sheet of service-information tabs. The show methods switch which layouts are visible,
 * reset text colours and copy label text into boardingLabel. The AppPreferences field logger does
 * the analytics, typefaces, network checks and source-of-selection lookups. The package-level
 * static methods take an instance and read or call its private members. The view fields, logger,
 * searchData and serviceDetails must all be assigned before these methods run, because each one
 * uses them without a null check.
 */
package com.zensavel.mobile.fragments;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ShimmerView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Takes API, map, marker, click, animation and return-journey callbacks through the listed
 * interfaces, so most of its work is driven by those callbacks rather than called in sequence.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener,
        Animation.AnimationListener,  ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback , ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    private LinearLayout seatInfoLayout;
    private LinearLayout legendInfoLayout;
    private RecyclerView imagesRecyclerView;
    private ABCustomTextView continueBottomSheetButton;
    private LinearLayout listContainer;
    private LinearLayout footerLayout;
    private String bookingSource;
    private String rescheduleToken;
    private LinearLayout upperLayout;
    private ConstraintLayout relativeMainLayout;
    private ABSearchBundle searchBundle;
    private LinearLayout seatLegendLayout;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout amenitiesLayout;
    private String selectedDate;
    private LinearLayout concessionLayout;
    private RelativeLayout dropHintLayout;
    private LinearLayout dropInfoLayout;
    private String travelerAgentName;
    private ABCustomTextView lowerBirthText;
    private LinearLayout lowerLayout;
    private LinearLayout bottomSheetTabsLayout;
    private String pendingLocationLookup;
    private ABCustomTextView fareTotalText2;
    private LinearLayout selectionSummaryLayout;
    private LinearLayout conditionsLayout;
    private String lastSeatSelection;
    private ABCustomTextView departureText;
    private ABCustomTextView returnHintTextView;
    private String boardingLabel2;
    private ImageView femaleIcon;
    private RelativeLayout mapContainer;
    public ABSearchData searchData;
    private ImageView concessionCheckIcon;
    private GridLayout upperDeckGrid;
    private GridLayout lowerDeckGrid;
    /**
     * hasPendingTag treats both null and an empty string as no pending tag.
     */
    String pendingTag;
    private LinearLayout infoLayout;
    private View boardingIndicator;
    private View seatTabIndicator;
    private View dropTabIndicator;
    private LinearLayout summaryBarLayout;
    /**
     * Shared helper that sends analytics events, supplies typefaces, reports network state and
     * holds the source of selection used to tell onward from return journeys.
     */
    private AppPreferences logger;
    private ABCustomTextView boardingTabText;
    private String boardingLabel;
    private ABCustomTextView droppingTabText;
    private ArrayList<String> seatNameList;
    private ABCustomTextView seatTabText;
    private GridLayout.LayoutParams seatGridParams;
    public boolean amenityViewed;
    private RelativeLayout mapLayout;
    private ScrollView scrollView;
    private ScrollView lowerScrollView;
    /**
     * Replaced with a new map on each call to showSeatSelectionView, so parameters from an earlier
     * event are never carried over.
     */
    private HashMap<String, String> analyticsParams;
    public String selectedDate2;
    private Button continueButton;
    private boolean concessionsShownFlag;
    private ImageView backIcon;
    private ArrayList<String> selectedSeats2;
    private ImageView scrollLeftArrow;
    private RelativeLayout mapLayout2;
    private ImageView scrollRightArrow;
    private ABCustomTextView selectedDateTextView;
    public CardView boardingCard;
    public CardView droppingCard;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingListView;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ABSeatListResponse seatListResponse;
    private CardView lowerCard;
    public MapView boardingMap;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ABSeatListResponse seatList;
    /**
     * Cleared at the start of each isViewFullyVisible call and set again there when the measured
     * rectangle is under 100 pixels tall.
     */
    private boolean autoSelectEnabled;
    private int seatCount;
    public ShimmerView shimmerView;
    private LinearLayout boardingContainer;
    private LinearLayout boardingNameLayout;
    private CardView upperCard;
    private LinearLayout droppingLayout;
    private CardView photoCardView;
    /**
     * Set to true whenever showSeatSelectionView runs.
     */
    private boolean filterActive;
    private ABInfoOverlayResponse infoOverlayResponse;
    private LinearLayout boardingDroppingLayout;
    boolean infoVisible = false;
    /**
     * When true, buildSectionTabs adds an Amenities tab.
     */
    private boolean hasAmenities = false;
    private boolean hasRestPoints;
    private boolean hasPhotos;
    /**
     * Index of the bottom-sheet tab that was last acted on. buildSectionTabs resets it to 0 to
     * match the first tab, which starts selected, and click handlers use it to skip a refresh when
     * the same tab is clicked again.
     */
    int currentTabIndex;
    private String boardingPointText;
    private float touchStartX;
    private float touchStartY;
    private float scrollOffset;
    private int columnCount;
    private String boardingName;
    /**
     * Compared with "1" in isBoardingRequired; it is only read there when the earlier conditions
     * are all false.
     */
    private String isReturnEnabled;
    /**
     * Final list, so getInfoOverlayList always returns the same instance, and callers can change
     * its contents.
     */
    private final ArrayList<ABInfoOverlayResponse> infoOverlayList = new ArrayList<>();
    private Boolean isModify;
    private Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    /**
     * Cleared by updateUpperDeckVisibility when the response has upper-deck seats; while it is
     * true, the list container and both scroll arrows are hidden.
     */
    private boolean bannerVisible;
    /**
     * When true, showSeatLayoutSection shows the boarding name and boarding containers again.
     */
    private boolean concessionsShown;
    private boolean isBoardingSelected;
    private boolean modifiedSeats;
    private boolean dropPointMode;

    /**
     * Sends the seat-done analytics event, then highlights the boarding tab with a semi-bold
     * typeface and the only visible indicator, and hides the back icon and seat panels. It
     * animates the boarding list in and loads boarding points for the journey date.
     */
    private void showSeatSelectionView() {
        analyticsParams = new HashMap<String, String>();
        analyticsParams.put("Category", "Bus_Search-PrivateOperator");
        analyticsParams.put("Action", "Bus_Search-Private-Seatselect-Done");
        analyticsParams.put("Label", "Users select their seats in seat layout and clicked done");
        logger.sendAnalyticsEvent("Seat Selection", analyticsParams);

        filterActive = true;

        boardingTabText.setTypeface(logger.getSemiBoldTypeface());
        droppingTabText.setTypeface(logger.getAppTypeface());
        seatTabText.setTypeface(logger.getTypeface());
        updateTabStyle(boardingTabText, true, "boarding");
        updateTabStyle(seatTabText, false, "seat");

        boardingIndicator.setVisibility(View.VISIBLE);
        seatTabIndicator.setVisibility(View.INVISIBLE);
        dropTabIndicator.setVisibility(View.INVISIBLE);


        backIcon.setVisibility(View.GONE);

        concessionLayout.setVisibility(View.GONE);
        seatLegendLayout.setVisibility(View.GONE);
        seatInfoLayout.setVisibility(View.GONE);



        // When offline, boardingContainer keeps whatever visibility it already had, and the check
        // further down reads that earlier state.
        if(logger.isNetworkConnected()){
            boardingContainer.setVisibility(View.VISIBLE);
            if(searchData.getBoardingName() != null) {
                showBoardingSummary();
                boardingNameLayout.setVisibility(View.VISIBLE);
            }


        }

        Animation slideInRight = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_right);
        boardingListView.startAnimation(slideInRight);

        // serviceDetails must be non-null here, since its journey date is read without a check.
        loadBoardingPoints(serviceDetails.getJourneyDate());
        // A null source of selection, or any source other than the return-journey string, sends
        // the onward event.
        if(logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
            trackEvent("seat_selection_return","");
        }else{
            trackEvent("seat_selection_onward","");
        }
        // The summary bars are shown only when boarding points are on screen. The combined
        // boarding/dropping row also needs both names to be set.
        if(boardingContainer.getVisibility()== View.VISIBLE){
            selectionSummaryLayout.setVisibility(View.VISIBLE);
            summaryBarLayout.setVisibility(View.VISIBLE);
            if(searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                boardingDroppingLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Static accessors like this one take the instance as an argument and return a private field,
     * or call a private method, for code outside the instance.
     */
    static String getBoardingLabel(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingLabel;
    }

    static Bitmap getBitmap(ABBoardingDroppingSeatSelectionFragment fragment, String first, String second) {
        return fragment.buildBitmap(first, second);
    }

    /**
     * Returns "1" when the intent extra is true, otherwise null rather than "0". A missing extra
     * counts as false.
     */
    private String getAlternateRouteFlag() {
        Intent intent = getIntent();
        return intent.getBooleanExtra("isFromAlternateRouteCrossSell", false) ? "1" : null;
    }

    /**
     * Builds a Firebase bundle. reco_shown and reco_selected are always set to YES or NO,
     * reco_type only when the return recommendation was shown and the operator has a non-empty
     * type, and reco_selected_position only for a non-null service.
     */
    private void trackRecoEvent(String eventName, ABTopOperatorResponse selectedOperator, ABServiceDetails service) {
        Bundle bundle = new Bundle();
        if (searchBundle.isReturnRecoShown()) {
            bundle.putString("reco_shown", "YES");
        } else {
            bundle.putString("reco_shown", "NO");
        }

        // selectedOperator is only dereferenced when the return recommendation was shown, because
        // && stops at the first false operand.
        if (searchBundle.isReturnRecoShown() &&
                selectedOperator.getRec_type() != null &&
                selectedOperator.getRec_type().length() > 0) {
            bundle.putString("reco_type", selectedOperator.getRec_type());
        }

        // A null service gives reco_selected "NO" and leaves out the position key.
        if (service != null&&service.isRecommendedBindStatus()) {
            bundle.putString("reco_selected", "YES");
        } else {
            bundle.putString("reco_selected", "NO");
        }

        if (service != null) {
            bundle.putString("reco_selected_position", String.valueOf(service.getRecommendedBindPosition()));
        }

        logger.logFirebaseEventWithParams(eventName, bundle);
    }

    static ArrayList getSeatNameList(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatNameList;
    }

    static void refreshSeatLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.updateSeatLayout();
    }

    private boolean hasPendingTag() {
        return pendingTag != null && !pendingTag.isEmpty();
    }

    /**
     * Scrolls the seat view to the top, resets the three header colours and shows the lower deck.
     * It stores the lower-berth text as boardingLabel, which getBoardingLabel later returns, and
     * hides the upper card.
     */
    private void showSeatTab() {
        scrollView.scrollTo(0, 0);
        departureText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        fareTotalText2.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        returnHintTextView.setTextColor(ContextCompat.getColor(this, R.color.textcolor));



        lowerDeckGrid.setVisibility(View.VISIBLE);
        boardingLabel = lowerBirthText.getText().toString();

        upperCard.setVisibility(View.GONE);
    }

    static int getSeatCount(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatCount;
    }

    static void applySelection(ABBoardingDroppingSeatSelectionFragment fragment, Boolean state) {
        fragment.applySelectionState(state);
    }

    /**
     * Checks whether the fare at index i can still be chosen. A fare that is missing from the
     * count map counts as available, and one with a positive count is available too. For fares
     * ["500","700"] with counts {"700":"0"}: i=0 gives true, i=1 gives false, and i=2 gives false
     * because it is out of range.
     */
    private boolean isFareAvailable(int i) {
        HashMap<String, String> faresCount = seatListResponse.getFareListCount();
        ArrayList<String> fares = seatListResponse.getFaresList();
        boolean isFareAvail = false;
        // A null fares list, a null count map or an index past the end gives false.
        if (fares != null && seatListResponse.getFaresList().size() > i && faresCount != null) {
            if (!faresCount.containsKey(seatListResponse.getFaresList().get(i))) {
                isFareAvail = true;
            } else {
                // The count is parsed with Integer.parseInt, so a stored value that is null or not
                // an integer throws NumberFormatException.
                if (Integer.parseInt(faresCount.get(seatListResponse.getFaresList().get(i))) > 0) {
                    isFareAvail = true;
                }
            }
        }
        return isFareAvail;
    }

    /**
     * Returns a new list with each element trimmed and the order kept; the input list is not
     * changed. A null element makes trim throw.
     */
    private List<String> trimStrings(List<String> list) {
        List<String> trimmedList = new ArrayList<>();
        for (String str : list) {
            trimmedList.add(str.trim());
        }
        return trimmedList;
    }

    static ABInfoOverlayResponse getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.infoOverlayResponse;
    }

    static void selectSeat(ABBoardingDroppingSeatSelectionFragment fragment, int first, int second) {
        fragment.updateSeatSelection(first, second);
    }

    /**
     * Returns false only when all three hold: the source is the onward journey, selectedSeats2 has
     * at least one seat, and isReturnEnabled is "1". Every other case returns true. Because of
     * short-circuiting, isReturnEnabled is only read once the earlier conditions have failed.
     */
    private boolean isBoardingRequired() {
        return logger.getSourceOfSelection() == null ||
                !logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy)) ||
                selectedSeats2 == null ||
                selectedSeats2.size() <= 0 ||
                !isReturnEnabled.equals("1");
    }


    /**
     * Resets infoVisible, hides the map and the info popup, and shows the main content.
     */
    private void showSeatLayoutSection() {

         infoVisible = false;

        // Hide/show appropriate containers
        mapLayout.setVisibility(View.GONE);  // Hide map layout
        infoLayout.setVisibility(View.GONE);          // Hide the popup
        relativeMainLayout.setVisibility(View.VISIBLE);  // Show main content

        if(concessionsShown) {
            boardingNameLayout.setVisibility(View.VISIBLE);
            boardingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the single-lady flag on the request and resets both icons to their default drawables
     * before the no-internet alert is shown, so the screen and the request agree.
     */
    private void showNoInternetState() {
        // Clear single-lady selection
        seatLayoutRequest.setIsSingleLady(null);

        // Set default icons
        concessionCheckIcon.setImageResource(R.drawable.ic_no);
        femaleIcon.setImageResource(R.drawable.ic_female);

        // Show no internet alert
        showAlert(getString(R.string.no_internet_connection));
    }

    static ArrayList getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.infoOverlayList;
    }

    static List trimAll(ABBoardingDroppingSeatSelectionFragment fragment, List list) {
        return fragment.trimStrings(list);
    }

    /**
     * Any upper-deck seat number clears bannerVisible. Once it is cleared, later calls always show
     * the list container and the right arrow and hide the left arrow, because nothing here sets
     * the flag back to true. With no upper-deck seats the flag keeps its previous value.
     */
    private void updateUpperDeckVisibility(ABSeatListResponse response) {
        if (response != null &&
                response.getTotalSeatList() != null &&
                response.getTotalSeatList().getUpperDeck_seat_nos() != null &&
                response.getTotalSeatList().getUpperDeck_seat_nos().size() > 0) {
            bannerVisible = false;
        }

        if (bannerVisible) {
            listContainer.setVisibility(View.GONE);
            scrollLeftArrow.setVisibility(View.GONE);
            scrollRightArrow.setVisibility(View.GONE);
        } else {
            scrollLeftArrow.setVisibility(View.GONE);
            scrollRightArrow.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the header to the operator name and start time, then builds two parallel lists: tab
     * names and selection states. The first state is true, so the first tab starts selected.
     */
    private void buildSectionTabs(String sectionType, ArrayList<SafteyImageItemResponse> safteyDetails, ArrayList<SafteyImageItemResponse> restPoints) {
        // Any exception while building the header text is printed, and tab building carries on
        // with the header unchanged.
        try {
            if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null && serviceDetails.getStartTimeTwfFormat() != null) {
                continueBottomSheetButton.setText(serviceDetails.getTravelerAgentName() + " | " + serviceDetails.getStartTimeTwfFormat());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        continueBottomSheetButton.setAllCaps(false);
        continueBottomSheetButton.setTextSize(12);

        ArrayList<String> tabNames = new ArrayList<>();
        ArrayList<Boolean> tabSelectionStates = new ArrayList<>();
        tabSelectionStates.add(true);
        tabSelectionStates.add(false);
        tabSelectionStates.add(false);

        // Each optional tab (Safe-T, Amenities, Bus Photos, Rest Points) adds one entry to both
        // lists. The three initial states plus the one added before the fixed names match the four
        // fixed tabs, so with safety and photos only, both lists hold six entries.
        if (safteyDetails != null && safteyDetails.size() > 0) {
            tabSelectionStates.add(false);
            tabNames.add("Safe-T Bus Details");
            // The safety content is filled in when the Safe-T tab is added, before any tab views
            // exist.
            showSafetyDetails(safteyDetails, sectionType);
        }

        if (serviceDetails != null){
            if (serviceDetails.getSafetyEnable() !=null ){
                serviceDetails.getSafetyEnable().equalsIgnoreCase("1");
            }
        }


        if (hasAmenities) {
            tabSelectionStates.add(false);
            tabNames.add("Amenities");
        }

        tabSelectionStates.add(false);
        tabNames.add("Boarding/Dropping Points");
        tabNames.add("Bus/Route Details");
        tabNames.add("Seat Legends/Booking Tips");
        tabNames.add("Cancellation/Travel Policy");
        if (hasPhotos) {
            tabNames.add("Bus Photos");
            tabSelectionStates.add(false);
        }

        if (hasRestPoints) {
            tabSelectionStates.add(false);
            tabNames.add("Rest Points");
        }
        // Matches the first tab, which starts selected, so clicking it again does not trigger
        // updateSeatLists.
        currentTabIndex = 0;
        createTabViews(tabNames, tabSelectionStates);
    }

    /**
     * Mirror of showSeatTab for the other scroll view: scrolls to the top, resets the colours and
     * shows the upper deck. It copies fareTotalText2 into boardingLabel and hides the photo card.
     */
    private void showDroppingTab() {
        lowerScrollView.scrollTo(0, 0);

        fareTotalText2.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        returnHintTextView.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        departureText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

        upperDeckGrid.setVisibility(View.VISIBLE);
        boardingLabel = fareTotalText2.getText().toString();

        photoCardView.setVisibility(View.GONE);
    }

    static GridLayout.LayoutParams getSeatGridParams(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatGridParams;
    }

    /**
     * bounds first takes the scroll view's drawing rect. getGlobalVisibleRect then overwrites it
     * with the view's on-screen visible area, and the view counts as fully visible only when that
     * area equals its full size. For a 300x200 view showing 300x120, the method returns false and
     * leaves autoSelectEnabled false because 120 is not under 100.
     */
    private boolean isViewFullyVisible(View view, ScrollView scrollView) {
        Rect bounds = new Rect();
        scrollView.getDrawingRect(bounds);
        autoSelectEnabled = false;
        // With a null view, bounds keeps the scroll view's rect, and the under-100 check then
        // tests the scroll view's height.
        if (view != null && view.getGlobalVisibleRect(bounds)) {
            if (view.getHeight() == bounds.height() && view.getWidth() == bounds.width()) {
                return true;
            }
        }
        if(bounds.height()<100){
            autoSelectEnabled = true;
        }
        return false;
    }

    /**
     * Rebuilds the bottom-sheet tab row from scratch. It inflates one row per name, with the row
     * index as its id. The selected row gets highlight colours, conditionsLayout scrolls to it,
     * and its policy section is shown.
     */
    private void createTabViews(ArrayList<String> tabNames, ArrayList<Boolean> tabSelectionStates) {

        bottomSheetTabsLayout.removeAllViews();

        for (int i = 0; i < tabNames.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row's XML layout params are only applied when
            // addView attaches it.
            View view = inflater.inflate(R.layout.row_tab_item_layout, null, false);

            view.setId(i);
            ABCustomTextView text = (ABCustomTextView) view.findViewById(R.id.tabTypeTextView);
            LinearLayout backgroundImage = (LinearLayout) view.findViewById(R.id.backgroundLayout);
            view.findViewById(R.id.viewColor);

            text.setText(tabNames.get(i));

            // The same check runs for every row, so conditionsLayout ends up visible exactly when
            // a Safe-T tab exists.
            boolean hasSafety = tabNames.contains("Safe-T Bus Details");

            if(hasSafety){
                conditionsLayout.setVisibility(View.VISIBLE);
            }else {
                conditionsLayout.setVisibility(View.GONE);
            }


            if (tabSelectionStates.get(i)) {
                backgroundImage.setBackgroundColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
                text.setTextColor(getResources().getColor(R.color.white));
                conditionsLayout.scrollTo(0, (int) backgroundImage.getY());
                showPolicySection(tabNames.get(i));
            }

            // Copied into an effectively final local so the click listener captures this row's
            // index rather than the loop variable.
            int finalI = i;
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(tabNames.get(finalI).equalsIgnoreCase("Amenities")){
                        amenityViewed = true;
                    }
                    getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).logEvent("selectedI"," " + finalI);
                    // Toggles the clicked tab's state and clears every other state, so at most one
                    // tab is selected.
                    for (int j = 0; j < tabNames.size(); j++) {
                        if (finalI == j) {
                            tabSelectionStates.set(finalI, !tabSelectionStates.get(finalI));
                        } else {
                            tabSelectionStates.set(j, false);
                        }
                    }

                    // Clicking the tab already recorded in currentTabIndex flips its state but
                    // does not call updateSeatLists, so the views are not rebuilt.
                    if (currentTabIndex != finalI) {
                        currentTabIndex = finalI;
                        ABBoardingDroppingSeatSelectionFragment.updateSeatLists(ABBoardingDroppingSeatSelectionFragment.this, tabNames, tabSelectionStates);
                    }
                }
            });
            bottomSheetTabsLayout.addView(view);
        }
    }

    /**
     * Lets outside code change the right arrow's visibility, which updateUpperDeckVisibility also
     * controls.
     */
    static ImageView getScrollRightArrow(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.scrollRightArrow;
    }

}
