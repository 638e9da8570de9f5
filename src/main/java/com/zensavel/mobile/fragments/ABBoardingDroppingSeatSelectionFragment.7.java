/*
 * Drives a bus trip screen where the user picks a boarding point, then a dropping point, then
 * seats. Clicks on the expandable point lists write the chosen place into searchData and switch
 * the visible tab; the handler tells the two lists apart by comparing adapter data references.
 * populateSeatLayout reads seatListResponse into deck lists, overlay messages, map ids and a seat
 * limit. It needs seatListResponse to be set before it runs. The boardingConfirmed flag is shared
 * by the click paths and drops a click that arrives while one is being handled. The route and
 * travel-time headers are built from styled spans.
 */
package com.zensavel.mobile.fragments;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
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
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingExpandableAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * An activity that receives seat-list, safety, bus-info and slot callbacks from the API client. It
 * also handles view clicks, animations, map readiness, marker clicks and drags, and return-journey
 * selections from a bottom sheet.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener,
        Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMarkerDragListener,
        ReturnJourneyBottomSheet.ReturnSelectionListener {

    /**
     * Passed as the group names to droppingAdapter.updateData when the boarding click moves on to
     * the dropping list.
     */
    private ArrayList<String> droppingPointNames;
    private LinearLayout seatFilterLayout;
    LinearLayout fareLayout;
    private ABSearchBundle searchBundle;
    private LinearLayout seatFooterLayout;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout seatHeaderLayout;
    private LinearLayout checkoutLayout;
    private ABCustomTextView returnHintTextView;
    private ABCustomTextView departureText;
    private String seatSelectionNote;
    /**
     * Compared by reference with boardingAdapter.getChildren() to tell that the boarding list is
     * the one being clicked.
     */
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingDroppingPointMap;
    /**
     * Receives the chosen boarding and dropping ids, names, times, landmarks and coordinates.
     * populateSeatLayout also fills its map ids from the response when they are still null.
     */
    public ABSearchData searchData;
    private GridLayout upperSeatsLayout;
    private GridLayout lowerSeatsLayout;
    String travelHoursLabel;
    private View boardingIndicator;
    private LinearLayout seatsMainLayout;
    private ABConcessionDetails concessionDetails;
    private View droppingIndicator;
    private LinearLayout amenitiesLayout;
    private boolean isSeatLayoutReady;
    private int selectedSeatCount;
    private View seatIndicator;
    public ABCustomTextView boardingNameText;
    private LinearLayout boardingDetailsLayout;
    private ABCustomTextView boardingTimeText;
    public ABCustomTextView boardingAddressText;
    private LinearLayout droppingDetailsLayout;
    private ABCustomTextView droppingTimeText;
    private LinearLayout boardingLayout;
    private List<String> lowerDeck;
    public ABCustomTextView dropNameText;
    private LinearLayout seatDetailsLayout;
    private ABCustomTextView totalFareText;
    private LinearLayout mapHolder;
    private List<String> upperDeck;
    public ABCustomTextView dropAddressText;
    /**
     * Used for network checks, typefaces, keyboard hiding, analytics and the journey-direction
     * source read by the click handler.
     */
    private AppPreferences logger;
    private ABCustomTextView boardingTabText;
    private ArrayList<Item> lowerSeatItems;
    private String boardingLabel;
    private ABCustomTextView droppingTabText;
    private ArrayList<Item> upperSeatItems;
    private ArrayList<String> seatCodes;
    private ABCustomTextView headerLabel;
    private SearchView pointSearchView;
    private ABCustomTextView seatTabText;
    private ArrayList<String> seatLabels;
    private ArrayList<BusDetailsItem> busDetailsList;
    private ScrollView seatScrollView;
    private HashMap<String, String> analyticsParams;
    public String selectedDate;
    private Button continueButton;
    /**
     * Set while a point click is being handled, so a second click returns early without doing
     * anything.
     */
    private boolean boardingConfirmed;
    /**
     * Reset to an empty list by populateSeatLayout. validateConcessionSeats reads it at an index
     * parsed from a string resource.
     */
    List<String> seatFields;
    private ArrayList<ABInfoOverlayResponse> overlayMessages;
    private ImageView headerIconView;
    private ArrayList<String> selectedSeatNumbers;
    /**
     * Holds the last overlay message of type "1" seen in the seat response.
     */
    private ABInfoOverlayResponse noticeOverlay;
    private RelativeLayout mapContainer;
    private ABCustomTextView journeyDuration;
    private LinearLayout detailFareLayout;
    public CardView droppingCard;
    private ABServiceDetails serviceDetails;
    private Animation slideAnimation;
    private ABSeatListResponse seatListResponse;
    private ABBoardingOrDroppingInfo selectedPoint;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private CardView summaryCard;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    /**
     * Set by populateSeatLayout. getMaxSeatsAllowed works out its own local value and does not
     * write this field.
     */
    private int maxSeats;
    private CardView emptyCard;
    private ABSeatResponse seatResponse;
    private LinearLayout boardingListLayout;
    private LinearLayout droppingListLayout;
    /**
     * Holds the last overlay message of type "3".
     */
    private ABInfoOverlayResponse warningOverlay;
    /**
     * Compared by reference with droppingAdapter.getChildren() to tell that the dropping list is
     * the one being clicked.
     */
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingGroups;
    private LinearLayout seatLayoutContainer;
    /**
     * Holds the last overlay message of type "5".
     */
    private ABInfoOverlayResponse alertOverlay;
    /**
     * When true, choosing a dropping point calls proceedToNextJourney instead of opening the seat
     * tab.
     */
    private boolean filterActive;
    /**
     * Holds the last overlay message of type "6". validateConcessionSeats reuses it for the
     * over-limit dialog.
     */
    private ABInfoOverlayResponse maxSeatOverlay;
    private BoardingDroppingExpandableAdapter boardingAdapter;
    private ABCustomTextView seatLayoutMessageText;
    private BoardingDroppingExpandableAdapter droppingAdapter;
    private LinearLayout seatLegendLayout;
    /**
     * Type "2" overlay messages raise a tooltip only while this is true.
     */
    boolean firstLoad = true;
    private PermissionHandler permissionHandler = null;
    /**
     * Set to "no" when location permission is denied.
     */
    private String locationChoice = "";
    String travelTimeText;
    private String errorMessage;
    private float swipeStartX;
    private float swipeStartY;
    private float swipeEndX;
    private ArrayList<String> titles;
    /**
     * Set to true only when the response carries a layout message that is not blank after
     * trimming.
     */
    private boolean hasSeatLayoutMessage;
    private boolean isSeatsLoaded;
    private int pendingSeatCount;
    private String journeyDateText;
    private int scrollOffset;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    /**
     * Taken from the chosen boarding point's DT value, and only when that value is non-null.
     */
    private String boardingDateTime;
    private boolean locationRequested;
    private boolean isMapLoaded;
    private final boolean isSleeperLayout;
    private boolean seatsRefreshed;

    /**
     * Rebuilds the seat state from seatListResponse and must run after that field is set, because
     * it is read without a null check first. All seat lists are replaced with new ones, so nothing
     * from an earlier load survives.
     */
    private void populateSeatLayout() {
        seatFields = new ArrayList<>();
        lowerDeck = new ArrayList<>();
        upperDeck = new ArrayList<>();
        lowerSeatItems = new ArrayList<>();
        upperSeatItems = new ArrayList<>();
        selectedSeatNumbers = new ArrayList<>();
        seatCodes = new ArrayList<>();
        seatLabels = new ArrayList<>();

        returnHintTextView.setVisibility(View.GONE);
        departureText.setVisibility(View.GONE);

        // The grids are looked up again on every call, so the fields always point at the current
        // layout views.
        lowerSeatsLayout = (GridLayout) findViewById(R.id.lowerSleeperGridLayout);
        upperSeatsLayout = (GridLayout) findViewById(R.id.upperSleeperGridLayout);

        // Every seat-related section is hidden and only emptyCard is shown. finishSeatLayoutSetup
        // runs last and works from this starting state.
        seatLegendLayout.setVisibility(View.GONE);
        seatsMainLayout.setVisibility(View.GONE);
        checkoutLayout.setVisibility(View.GONE);
        boardingLayout.setVisibility(View.GONE);
        fareLayout.setVisibility(View.GONE);
        detailFareLayout.setVisibility(View.GONE);
        amenitiesLayout.setVisibility(View.GONE);
        emptyCard.setVisibility(View.VISIBLE);
        mapHolder.setVisibility(View.GONE);

        populateFareFilters();

        // Each deck stays an empty list when the response has no total seat list or no seat
        // numbers for that deck. This keeps the sort further down from getting null.
        if (seatListResponse.getTotalSeatList() != null) {
            seatResponse = seatListResponse.getTotalSeatList();
            lowerDeck = new ArrayList<>();
            upperDeck = new ArrayList<>();
            if (seatResponse.getLowerDeck_seat_nos() != null) {
                lowerDeck = seatResponse.getLowerDeck_seat_nos();
            }
            if (seatResponse.getUpperDeck_seat_nos() != null) {
                upperDeck = seatResponse.getUpperDeck_seat_nos();
            }

        }

        // A map id from the response is used only while searchData has none, so a point the user
        // already picked is kept.
        if (seatListResponse.getSourceStationID() != null && !TextUtils.isEmpty(seatListResponse.getSourceStationID())) {
            if (searchData != null && searchData.getBoardingMapId() == null) {
                searchData.setBoardingMapId(seatListResponse.getSourceStationID());
            }
        }

        if (seatListResponse.getDestinationStationID() != null && !TextUtils.isEmpty(seatListResponse.getDestinationStationID())) {
            if (searchData != null && searchData.getDroppingMapId() == null) {
                searchData.setDroppingMapId(seatListResponse.getDestinationStationID());
            }
        }

        if (seatListResponse.getTitles() != null) {
            titles = seatListResponse.getTitles();
        }

        if (seatListResponse != null && seatListResponse.getOverlayMessages() != null) {
            overlayMessages = seatListResponse.getOverlayMessages();
            // Each message is sorted by its type string. A later message of the same type replaces
            // an earlier one, and messages with a null type are skipped.
            for (ABInfoOverlayResponse overlayMessage : overlayMessages) {
                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("2") && firstLoad) {
                    showToolTip(overlayMessage, null);
                }
                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("1")) {
                    noticeOverlay = overlayMessage;
                }

                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("3")) {
                    warningOverlay = overlayMessage;
                }
                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("5")) {
                    alertOverlay = overlayMessage;
                }

                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("6")) {
                    maxSeatOverlay = overlayMessage;
                }

            }
        }

        // A null limit gives 6. An empty limit gives 4 when isCATAvail matches the isCATAvail
        // resource string, and 6 otherwise. Any other value is parsed, so "5" gives 5, and a
        // non-numeric value throws NumberFormatException.
        if (seatListResponse.getMaxNumberOfSeats() != null) {
            if (seatListResponse.getMaxNumberOfSeats().equalsIgnoreCase("")) {
                if (serviceDetails.getIsCATAvail() != null) {
                    if (serviceDetails.getIsCATAvail().equalsIgnoreCase(getString(R.string.isCATAvail))) {
                        maxSeats = 4;
                    } else {
                        maxSeats = 6;
                    }
                } else {
                    maxSeats = 6;
                }
            } else {
                maxSeats = Integer.parseInt(seatListResponse.getMaxNumberOfSeats());
            }
        } else {
            maxSeats = 6;
        }
        // Only the upper deck is sorted here, in place, by column using Item.columnWiseComparator.
        Collections.sort(upperDeck, Item.columnWiseComparator);
        // A whitespace-only message such as "   " passes the first check but fails the
        // trimmed-length check. The text view and flag are then left as they were.
        if (seatListResponse.getSeatLayoutMessage() != null && !seatListResponse.getSeatLayoutMessage().equalsIgnoreCase("")) {
            if (seatListResponse.getSeatLayoutMessage().trim().length() > 0) {
                seatLayoutMessageText.setText(seatListResponse.getSeatLayoutMessage());
                hasSeatLayoutMessage = true;
            }
        }

        // Runs after the decks, overlays and limit are all set.
        finishSeatLayoutSetup();
    }

    /**
     * Offline, the refresh spinner is stopped at once. Online, the seat data is requested again.
     */
    private void refreshSeatData() {
        if (logger.isNetworkConnected()) requestSeatData();
        else refreshLayout.setRefreshing(false);
    }

    /**
     * A count above the concession's passenger limit reuses maxSeatOverlay. That overlay is filled
     * only when the response held a type "6" message, otherwise a new overlay is used. Its subtitle
     * is overwritten with the limit text.
     */
    private void validateConcessionSeats(int seatCount) {
        if (concessionDetails != null) {
            // The message is built before the comparison. With a limit of 4 it reads "Sorry,
            // Maximum 4 seats allowed…" followed by the concession name.
            String maxSeatsText = "Sorry, Maximum " + concessionDetails.getMaxPassengersAllowed() + " seats allowed to book when " + concessionDetails.getConcessionName() + " discount is applied";
            // With a limit of 4, a seatCount of 5 opens the restriction dialog. A seatCount of 4
            // or less shows the concession info instead.
            if (concessionDetails.getMaxPassengersAllowed() < seatCount) {
                ABInfoOverlayResponse response = maxSeatOverlay;
                if (response == null) response = new ABInfoOverlayResponse();
                ArrayList<String> list = new ArrayList<>();
                list.add(maxSeatsText);
                response.setMessageSubTitle(list);
                // The default title is set when the existing title is null or empty.
                if (response.getMessageTitle() == null || response.getMessageTitle().isEmpty())
                    response.setMessageTitle("Max seats exceeded");
                // The dialog gets the seat name from seatFields at an index read from a string
                // resource, and the fixed value "male".
                showGenderRestrictionDialog(response, seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
            } else {
                // When the name matches the senior-citizen resource, ignoring case, the resource
                // text is shown in place of the response's spelling.
                if (concessionDetails.getConcessionName().equalsIgnoreCase(getResources().getString(R.string.seniorcitizen))) {
                    showConcessionInfo(getResources().getString(R.string.seniorcitizen), concessionDetails);
                } else {
                    showConcessionInfo(concessionDetails.getConcessionName(), concessionDetails);
                }
            }
        }
    }

    /**
     * The header is cleared first, so repeated calls do not stack text. Source and destination are
     * bold in the main text color, and " to " uses the dim color.
     */
    private void displayRouteText() {
        headerLabel.setText("");
        SpannableString source = new SpannableString(searchData.getSourceName());
        source.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        source.setSpan(new StyleSpan(Typeface.BOLD), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerLabel.append(source);

        SpannableString separator = new SpannableString(" to ");
        separator.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_dim_color)), 0, separator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerLabel.append(separator);

        SpannableString destination = new SpannableString(searchData.getDestinationName());
        destination.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, destination.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        destination.setSpan(new StyleSpan(Typeface.BOLD), 0, destination.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerLabel.append(destination);
    }

    /**
     * The keyboard is hidden before going back, so it does not stay open over the previous screen.
     */
    private void onBackClicked(View view) {
        logger.hideKeyboard(this);
        onBackPressed();
    }

    /**
     * The first concession with its card selected decides the limit and is returned at once. If
     * none is selected, the response limit is used when it is non-empty, and 6 otherwise. This
     * method never looks at isCATAvail.
     */
    private int getMaxSeatsAllowed() {
        int maxSeats = 6;

        if (seatListResponse != null && seatListResponse.getConcessionsList() != null && seatListResponse.getConcessionsList().size() > 0) {
            int count = 0;
            // Zero is only temporary. When the loop ends without a selected card, count reaches
            // the list size on the last item, which overwrites this value.
            maxSeats = 0;
            for (ABConcessionDetails concession : seatListResponse.getConcessionsList()) {
                if (concession.iscardSelected()) {
                    return concession.getMaxPassengersAllowed();
                } else {
                    count++;
                    // With three concessions and none selected, count reaches 3 on the third item,
                    // and a limit of "4" then gives 4.
                    if (count == seatListResponse.getConcessionsList().size()) {
                        if (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && !seatListResponse.getMaxNumberOfSeats().isEmpty()) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric
                            // value. An empty value falls back to 6.
                            maxSeats = Integer.valueOf(seatListResponse.getMaxNumberOfSeats());
                        } else {
                            maxSeats = 6;
                        }
                    }
                }
            }
        } else if (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && !seatListResponse.getMaxNumberOfSeats().isEmpty()) {
            maxSeats = Integer.valueOf(seatListResponse.getMaxNumberOfSeats());
        } else {
            maxSeats = 6;
        }

        return maxSeats;
    }

    /**
     * Builds a line such as the bold start time, then "- " with the arrival time, then ", " with
     * the rounded hours.
     */
    private void displayTravelTime() {
        journeyDuration.setText("");

        String startTime = serviceDetails.getStartTimeTwfFormat();
        SpannableString startTimeSpan = new SpannableString(startTime + " ");
        startTimeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, startTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startTimeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, startTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        journeyDuration.append(startTimeSpan);

        String arrivalTime = serviceDetails.getArriveTimeTwfFormat();
        SpannableString arrivalTimeSpan = new SpannableString("- " + arrivalTime);
        arrivalTimeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, arrivalTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        journeyDuration.append(arrivalTimeSpan);

        // Travel time is expected as "HH:MM:SS". The hours are rounded to the nearest hour, with
        // 30 minutes or more rounding up: "05:45:00" gives "6hrs" and "05:10:00" gives "5hrs". A
        // zero hour part rounds the same way, so "00:50:00" gives "1hrs".
        if (serviceDetails.getTravelTime() != null) {
            // travelTimeText is reset only when a travel time exists. A null travel time leaves
            // whatever text an earlier call produced.
            String travelTime = String.valueOf(serviceDetails.getTravelTime());
            travelTimeText = "";
            try {
                String[] timeParts = travelTime.split(":");
                // A value that does not split into exactly three parts, such as "05:45", leaves
                // the text empty.
                if (timeParts.length == 3) {
                    // The hour part is compared as text, so only the exact string "00" counts as
                    // zero hours. "0" goes through the hour branch instead.
                    if (!timeParts[0].equalsIgnoreCase("00")) {
                        if (!timeParts[1].equalsIgnoreCase("00")) {
                            // Half an hour or more rounds the hours up
                            if (Integer.parseInt(timeParts[1]) >= 30) {
                                travelHoursLabel = Integer.parseInt(timeParts[0]) + 1 + "hrs";
                                travelTimeText += travelHoursLabel;
                            } else {
                                // The hour part is used as text here, so "05:10:00" gives "05hrs"
                                // with its leading zero. The round-up branch parses the number, so
                                // "05:45:00" gives "6hrs".
                                travelHoursLabel = timeParts[0] + "hrs";
                                travelTimeText += travelHoursLabel;
                            }
                        } else {
                            travelHoursLabel = timeParts[0] + "hrs";
                            travelTimeText += travelHoursLabel;
                        }
                    } else {
                        // travelHoursLabel is not updated on this path. It keeps its earlier
                        // value.
                        travelTimeText = Integer.parseInt(timeParts[1]) >= 30 ? "1hrs" : "0hrs";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A part that cannot be parsed, such as "05:xx:00", ends up here and gives "0hrs".
                travelTimeText = "0hrs";
            }
        }


        // When travelTimeText is empty this still appends ", ". A field never set is treated as
        // empty.
        SpannableString durationSpan = new SpannableString(", " + (travelTimeText != null ? travelTimeText : ""));
        durationSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, durationSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        journeyDuration.append(durationSpan);
    }

    private void onCancelClicked(View view) {
        shareJourneyLink();
    }

    /**
     * Child 0 of the filter row is skipped. Child i is checked against seat availability at index
     * i - 1. Each child must be a LinearLayout whose first child is also a LinearLayout, or the
     * cast fails.
     */
    private void highlightUnavailableFilters() {
        for (int i = 1; i < seatFilterLayout.getChildCount(); i++) {
            LinearLayout filterLayout = (LinearLayout) seatFilterLayout.getChildAt(i);
            LinearLayout filterIconLayout = (LinearLayout) filterLayout.getChildAt(0);

            if (!isSeatAvailable(i - 1)) {
                // This only ever sets the grey background. It never puts back another one when a
                // seat type becomes available.
                filterIconLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_grey));
            }
        }
    }

    /**
     * Always returns false. Which list was clicked is decided by checking which adapter currently
     * holds its own map by reference.
     */
    private boolean onBoardingPointChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Ignores further clicks while one is being handled
        if (boardingConfirmed) {
            return false;
        } else {
            boardingConfirmed = true;

            if (boardingAdapter.getChildren() == boardingDroppingPointMap) {
                ABBoardingOrDroppingInfo selectedBoarding = boardingAdapter.getChild(groupPosition, childPosition);
                // A missing child falls back to the first boarding point.
                if (selectedBoarding == null) {
                    selectedBoarding = boardingPoints.get(0);
                }

                recordSelectedPoint(selectedBoarding, "boarding");
                boardingInfo = selectedBoarding;

                searchData.setBoardingMapId(selectedBoarding.getPlaceId());
                searchData.setBoardingName(selectedBoarding.getPlaceName());
                searchData.setBoardingTime(selectedBoarding.getPlaceTimeTwfFormat());
                // Coordinates and distance are replaced only when the new value is non-empty, so
                // values from an earlier pick can remain. The landmark is always replaced.
                if (selectedBoarding.getLatlong() != null && !selectedBoarding.getLatlong().isEmpty()) {
                    searchData.setBoardingLatLong(selectedBoarding.getLatlong());
                }
                if (selectedBoarding.getDistance() != null && !selectedBoarding.getDistance().isEmpty())
                    searchData.setBoardingDistance(selectedBoarding.getDistance());
                searchData.setBoardingLandmark(selectedBoarding.getLandMark());

                if (selectedBoarding.getDT() != null) {
                    boardingDateTime = selectedBoarding.getDT();
                }

                // The event name says return or onward depending on the stored source of selection
                // matching the return-journey resource.
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_boarding_return", journeyDateText);
                } else {
                    trackEvent("bus_boarding_onward", journeyDateText);
                }

                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
                analyticsParams.put("Label", "Users select their boarding point for apsrtc");
                logger.sendAnalyticsEvent("Boarding Point", analyticsParams);

                resetBoardingView();

                // A null droppingPoints list leaves the UI on the boarding list.
                if (droppingPoints != null) {
                    // When dropping points exist, the dropping list is shown, with its search box
                    // cleared and hinted for dropping points.
                    if (!droppingPoints.isEmpty()) {
                        droppingAdapter.updateData(droppingGroups, "", droppingPointNames, getString(R.string.dropping_promt));
                        droppingAdapter.notifyDataSetChanged();
                        boardingTabText.setTypeface(logger.getBoldTypeface());
                        droppingTabText.setTypeface(logger.getRegularTypeface());
                        seatTabText.setTypeface(logger.getRegularTypeface());
                        updateTabStyle(boardingTabText, true, "boarding");
                        updateTabStyle(seatTabText, false, "seat");
                        boardingIndicator.setVisibility(View.VISIBLE);
                        droppingIndicator.setVisibility(View.GONE);
                        seatIndicator.setVisibility(View.INVISIBLE);
                        seatHeaderLayout.setVisibility(View.GONE);
                        seatFilterLayout.setVisibility(View.GONE);
                        seatFooterLayout.setVisibility(View.GONE);
                        droppingListLayout.setVisibility(View.VISIBLE);
                        headerIconView.setVisibility(View.GONE);
                        // Submitting an empty query clears any filter left over from the boarding
                        // search.
                        pointSearchView.setQuery("", true);
                        pointSearchView.setQueryHint(getResources().getString(R.string.dropingpoint_promt));

                        droppingAdapter.notifyDataSetChanged();
                        logger.hideKeyboard(this);
                    } else {
                        // With no dropping points, the destination itself becomes the dropping
                        // point and the screen jumps straight to the seat tab. Unlike the
                        // dropping-list path, no seat request is sent here.
                        searchData.setDroppingMapId(searchData.getDestinationId());
                        searchData.setDroppingName(searchData.getDestinationName());
                        // This clears the landmark from any earlier selection.
                        searchData.setDroppingLandmark("");

                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            trackEvent("bus_dropping_return", journeyDateText);
                        } else {
                            trackEvent("bus_dropping_onward", journeyDateText);
                        }

                        analyticsParams = new HashMap<>();
                        analyticsParams.put("Category", "Bus_Search-Apsrtc");
                        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                        logger.sendAnalyticsEvent("Droping Point", analyticsParams);
                        boardingTabText.setTypeface(logger.getRegularTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getBoldTypeface());
                        updateTabStyle(boardingTabText, false, "boarding");
                        updateTabStyle(seatTabText, true, "seat");
                        boardingIndicator.setVisibility(View.INVISIBLE);
                        droppingIndicator.setVisibility(View.INVISIBLE);
                        seatIndicator.setVisibility(View.VISIBLE);
                        seatLayoutContainer.setVisibility(View.VISIBLE);
                        seatHeaderLayout.setVisibility(View.VISIBLE);
                        seatFooterLayout.setVisibility(View.VISIBLE);
                        toggleSeatFilters(Boolean.FALSE);
                        seatFilterLayout.setVisibility(View.VISIBLE);
                        boardingListLayout.setVisibility(View.GONE);
                        droppingListLayout.setVisibility(View.GONE);
                        seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                    }
                }
                // Cleared on every path so the dropping list, or the boarding list again, can take
                // its next click.
                boardingConfirmed = false;

            } else if (droppingAdapter.getChildren() == droppingGroups) {
                ABBoardingOrDroppingInfo droppingPoint = droppingAdapter.getChild(groupPosition, childPosition);
                if (droppingPoint == null) {
                    droppingPoint = droppingPoints.get(0);
                }

                recordSelectedPoint(droppingPoint, "dropping");
                // Kept as the chosen dropping point. Coordinates below are only checked for null,
                // not for being empty.
                selectedPoint = droppingPoint;

                searchData.setDroppingMapId(droppingPoint.getPlaceId());
                searchData.setDroppingName(droppingPoint.getPlaceName());
                searchData.setDroppingLandmark(droppingPoint.getLandMark());
                searchData.setEndTime(droppingPoint.getPlaceTimeTwfFormat());
                if (droppingPoint.getLatlong() != null) {
                    searchData.setDroppingLatLong(droppingPoint.getLatlong());
                }

                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    // Unlike the boarding path, these events pass an empty string instead of
                    // journeyDateText.
                    trackEvent("bus_dropping_return", "");
                } else {
                    trackEvent("bus_dropping_onward", "");
                }

                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                logger.sendAnalyticsEvent("Droping Point", analyticsParams);
                if (filterActive) {
                    boardingConfirmed = false;
                    logger.hideKeyboard(this);
                    proceedToNextJourney();
                } else {
                    // Offline, nothing changes and boardingConfirmed is cleared, so a later point
                    // click can try again.
                    if (logger.isNetworkConnected()) {
                        // Online, the seat tab is shown and seats are requested. No statement in
                        // this method clears boardingConfirmed on this path, so later point clicks
                        // return early until it is reset.
                        boardingTabText.setTypeface(logger.getRegularTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getBoldTypeface());
                        updateTabStyle(boardingTabText, false, "boarding");
                        updateTabStyle(seatTabText, true, "seat");
                        boardingIndicator.setVisibility(View.INVISIBLE);
                        droppingIndicator.setVisibility(View.INVISIBLE);
                        seatIndicator.setVisibility(View.VISIBLE);
                        seatHeaderLayout.setVisibility(View.VISIBLE);
                        seatFooterLayout.setVisibility(View.VISIBLE);
                        toggleSeatFilters(Boolean.FALSE);
                        seatFilterLayout.setVisibility(View.VISIBLE);
                        seatLayoutContainer.setVisibility(View.VISIBLE);
                        boardingListLayout.setVisibility(View.GONE);
                        droppingListLayout.setVisibility(View.GONE);
                        seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                        requestSeatData();
                    } else {
                        boardingConfirmed = false;
                    }
                }
            } else {
                // Neither adapter holds its own map, so the click is ignored and the flag is
                // released.
                boardingConfirmed = false;
            }
        }
        return false;
    }

    private void onLocationPermissionDenied() {

        // The handler is cancelled and disposed but the field is not set to null. A second denial
        // repeats both calls on the same object.
        if (permissionHandler != null) {
            permissionHandler.cancelRequest();
            permissionHandler.dispose();
        }
        locationChoice = "no";
        trackEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationDenied");
    }

}
