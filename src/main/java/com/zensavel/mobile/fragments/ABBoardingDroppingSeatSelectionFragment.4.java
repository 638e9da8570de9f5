/*
 * Drives a bus booking screen where the user picks seats, boarding and dropping points and a
 * concession, with a Google Map for the points and a bus info sheet split into sections. A point
 * picked from a list sets selectionSource to "list", closes the matching map view through its back
 * icon and clears that map marker before the point is selected. A tap on a concession card reads
 * and changes the selected flags on the concessions held by seatListResponse, keeps
 * selectedConcession and concessionApplied in step with them, and clears the saved concession in
 * abSearchData for the current journey direction. Location permission requests send the grant for
 * boarding and for dropping points to separate callbacks, while denial and permanent denial share
 * handlers.
 */
package com.zensavel.mobile.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;

/**
 * An activity despite its name; it implements the API client, map, marker and bottom sheet
 * listener interfaces so each of those sources reports back to this one instance and its shared
 * fields.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.MapEventListener {
    private ABCustomTextView boardingTabText;
    private ABSearchBundle abSearchData;
    private ABCustomTextView seatTabText;
    /**
     * Scrolled by highlightBusInfoSection to the vertical position of the chosen section's layout.
     */
    MaxHeightScrollView detailsScrollView;
    private LinearLayout detailsLayout;
    private String selectedBoardingPointName;
    private ImageView droppingMapBackIcon;
    private RelativeLayout mapLayout;
    private EditText concessionEdit;
    private String selectedDroppingPointName;
    private ImageView boardingMapBackIcon;
    private EditText commonConcessionEdit;
    private String selectedSeatNumbers;
    private ImageView mapCloseIcon;
    private EditText catCardEdit;
    /**
     * The concession card last tapped. Set to null when a card is deselected, and pointed back to
     * the card already flagged as selected when a second concession is refused.
     */
    private ABConcessionDetails selectedConcession;
    private LinearLayout termsConditionsLayout;
    /**
     * While true, tapping a card that is not selected only shows a refusal toast; it is reset to
     * false whenever a card is deselected.
     */
    private boolean concessionApplied;
    private int maxConcessionSeats;
    private LinearLayout busPhotosLayout;
    private LinearLayout pointsListLayout;
    private AppPreferences appPreferences;
    public String selectedDate;
    private Button continueButton;
    private boolean seatsLoaded;
    /**
     * Whether this holds any seats decides which path onConcessionCardClicked takes: the
     * seat-count dialog or the per-concession input dialog.
     */
    private ArrayList<String> selectedSeats;
    private RelativeLayout busInfoSheet;
    public CardView droppingCard;
    private ImageView busLogo;
    /**
     * Set to "list" by the list pickers before they close the map and select the point.
     */
    String selectionSource;
    private ABSeatListResponse seatListResponse;
    private LinearLayout droppingPointsLayout;
    private LinearLayout restPointsLayout;
    private CardView busDetailsCard;
    private LinearLayout amenitiesLayout;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABCustomTextView busInfoTitleText;
    private Marker userMarker;
    private Circle radiusCircle;
    private LinearLayout seatLayoutContainer;
    /**
     * Cleared by selectBoardingFromList, so a list pick leaves no boarding marker referenced.
     */
    private Marker boardingMarker;
    private Marker droppingMarker;
    boolean firstLoad = true;
    boolean mapReady = false;
    boolean mapExpanded = false;
    String boardingSelectedFlag = "no";
    String droppingSelectedFlag = "no";
    /**
     * Replaced by a new handler on every requestLocationPermission call.
     */
    private PermissionHandler permissionHandler = null;
    private String permissionSource = "";
    private float startX;
    private float startY;
    private float zoomLevel;
    /**
     * Reset to an empty string whenever a concession card is deselected.
     */
    private String concessionCardNumber;
    private String serviceKey;
    private boolean permissionDenied;
    private boolean permissionBlocked;
    private boolean boardingLocationFetched;
    private boolean droppingLocationFetched;
    private boolean toastShown;
    private boolean refreshPending;
    private boolean intercityEnabled;

    // Point picked from the list: close the map view and select it directly
    private void selectBoardingFromList(ABBoardingOrDroppingInfo info, int position) {
        // Set before the back-icon click and the selection so both run with the list origin
        // already recorded.
        selectionSource = "list";
        // performClick runs the icon's click listener at once, so the map view is closed before
        // the marker is cleared and the point is selected.
        boardingMapBackIcon.performClick();
        boardingMarker = null;
        selectBoardingPoint(info, position);
    }

    // Highlights the chosen section of the bus info sheet and scrolls to it
    private void highlightBusInfoSection(String section) {
        // Indicator views, titles and inner layouts are looked up in busInfoSheet on each call;
        // the terms, photos, amenities and rest-point layouts and the sheet title are fields
        // instead.
        View termsConditionsView = busInfoSheet.findViewById(R.id.termsConditionsView);
        View busPhotosView = busInfoSheet.findViewById(R.id.busPhotosView);
        View cancellationView = busInfoSheet.findViewById(R.id.cancellationView);
        View boardingDroppingView = busInfoSheet.findViewById(R.id.boardingDroppingView);
        View seatLegendsView = busInfoSheet.findViewById(R.id.seatLegendsView);
        View busDetailsView = busInfoSheet.findViewById(R.id.busDetailsView);
        View safetyView = busInfoSheet.findViewById(R.id.safteyView);
        View amenitiesView = busInfoSheet.findViewById(R.id.aminitiesView);
        View restPointsView = busInfoSheet.findViewById(R.id.restPointsView);
        ABCustomTextView cancellationTitle = busInfoSheet.findViewById(R.id.cancellationTitleTextView);
        ABCustomTextView boardingTitle = busInfoSheet.findViewById(R.id.boardingTitleTextView);
        ABCustomTextView droppingTitle = busInfoSheet.findViewById(R.id.droppingTitleTextView);
        ABCustomTextView busRouteDetailsTitle = busInfoSheet.findViewById(R.id.busRouteDetailsTitleTextView);
        ABCustomTextView seatLegendsTitle = busInfoSheet.findViewById(R.id.seatLegendsTitleTextView);
        ABCustomTextView safetyTitle = busInfoSheet.findViewById(R.id.safetyTitleTextView);
        ABCustomTextView amenitiesTitle = busInfoSheet.findViewById(R.id.aminitiesTitleTextView);
        ABCustomTextView restPointTitle = busInfoSheet.findViewById(R.id.restPointTitleTextView);
        ABCustomTextView busPhotosTitle = busInfoSheet.findViewById(R.id.busPhotosTitleTextView);
        ABCustomTextView travelPolicyTitle = busInfoSheet.findViewById(R.id.travelPolicyTitleTextView);
        LinearLayout cancellationPolicyLayout = busInfoSheet.findViewById(R.id.cancellationPolicyLayout);
        LinearLayout boardingDroppingPointsLayout = busInfoSheet.findViewById(R.id.boardingDroppingPointsLayout);
        LinearLayout seatLegendLayout = busInfoSheet.findViewById(R.id.seatLegendLayout);
        LinearLayout busTypeLayout = busInfoSheet.findViewById(R.id.busTypeLayout);
        LinearLayout safetyItemLayout = busInfoSheet.findViewById(R.id.safetyItemLayout);
        GridView amenitiesGrid = busInfoSheet.findViewById(R.id.gridView);
        LinearLayout restPointsBottomLayout = busInfoSheet.findViewById(R.id.restPointsBottomLayout);
        // Every section is first reset to a white background and black title so that, after the
        // branch below, at most one section looks highlighted.
        termsConditionsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busPhotosLayout.setBackgroundColor(getResources().getColor(R.color.white));
        cancellationPolicyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        boardingDroppingPointsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        seatLegendLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busTypeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        safetyItemLayout.setBackgroundColor(getResources().getColor(R.color.white));
        amenitiesLayout.setBackgroundColor(getResources().getColor(R.color.white));
        restPointsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        amenitiesGrid.setBackgroundColor(getResources().getColor(R.color.white));
        restPointsBottomLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busInfoTitleText.setTextColor(getResources().getColor(R.color.black_color));
        safetyTitle.setTextColor(getResources().getColor(R.color.black_color));
        busPhotosTitle.setTextColor(getResources().getColor(R.color.black_color));
        seatLegendsTitle.setTextColor(getResources().getColor(R.color.black_color));
        cancellationTitle.setTextColor(getResources().getColor(R.color.black_color));
        boardingTitle.setTextColor(getResources().getColor(R.color.black_color));
        droppingTitle.setTextColor(getResources().getColor(R.color.black_color));
        busRouteDetailsTitle.setTextColor(getResources().getColor(R.color.black_color));
        amenitiesTitle.setTextColor(getResources().getColor(R.color.black_color));
        restPointTitle.setTextColor(getResources().getColor(R.color.black_color));
        travelPolicyTitle.setTextColor(getResources().getColor(R.color.black_color));
        // All section indicators are hidden first; if no branch below matches, the sheet is left
        // with nothing highlighted.
        termsConditionsView.setVisibility(View.INVISIBLE);
        busPhotosView.setVisibility(View.INVISIBLE);
        cancellationView.setVisibility(View.INVISIBLE);
        boardingDroppingView.setVisibility(View.INVISIBLE);
        seatLegendsView.setVisibility(View.INVISIBLE);
        busDetailsView.setVisibility(View.INVISIBLE);
        safetyView.setVisibility(View.INVISIBLE);
        amenitiesView.setVisibility(View.INVISIBLE);
        restPointsView.setVisibility(View.INVISIBLE);
        // Matching is by prefix and the first matching branch wins, so a label such as "Amenities
        // (12)" still selects the Amenities section.
        if (section.startsWith("Safe-T")) {
            safetyView.setVisibility(View.VISIBLE);
            safetyTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            safetyItemLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            // scrollTo takes an int, so the layout's float y is truncated; the horizontal offset
            // is always reset to 0.
            detailsScrollView.scrollTo(0, (int) safetyItemLayout.getY());
        } else if (section.startsWith("Bus/Route Details")) {
            busDetailsView.setVisibility(View.VISIBLE);
            busTypeLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            busRouteDetailsTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            detailsScrollView.scrollTo(0, (int) busTypeLayout.getY());
        } else if (section.startsWith("Boarding/Dropping Points")) {
            boardingDroppingView.setVisibility(View.VISIBLE);
            boardingDroppingPointsLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) boardingDroppingPointsLayout.getY());
            boardingTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            droppingTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
        } else if (section.startsWith("Cancellation/Travel Policy")) {
            cancellationView.setVisibility(View.VISIBLE);
            cancellationTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            travelPolicyTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            cancellationPolicyLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) cancellationPolicyLayout.getY());
        } else if (section.startsWith("Seat Legends/Booking Tips")) {
            seatLegendsView.setVisibility(View.VISIBLE);
            seatLegendsTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            seatLegendLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) seatLegendLayout.getY());
        } else if (section.startsWith("Amenities")) {
            amenitiesView.setVisibility(View.VISIBLE);
            amenitiesTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            amenitiesLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            amenitiesGrid.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) amenitiesLayout.getY());
        } else if (section.startsWith("Rest Points")) {
            restPointsView.setVisibility(View.VISIBLE);
            restPointTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            restPointsLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            restPointsBottomLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) restPointsLayout.getY());
        } else if (section.startsWith("Bus Photos")) {
            busPhotosView.setVisibility(View.VISIBLE);
            // Unlike the other branches, this one also resets the title text to "Bus Photos".
            busPhotosTitle.setText("Bus Photos");
            busPhotosTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            busPhotosLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) busPhotosLayout.getY());
        }
    }

    private void requestLocationPermission(String pointType) {
        // The handler is built with this activity as its host; any handler from an earlier call is
        // dropped.
        permissionHandler = new PermissionHandler(this, null);
        // Only "drop", in any letter case, picks the dropping path; every other value, including
        // an empty string, is treated as a boarding request.
        if (pointType.equalsIgnoreCase("drop")) {
            permissionSource = "dropping point";
            // Both paths use request code 99 and the same fine-location permission; only the
            // source label and the grant callback differ between boarding and dropping.
            permissionHandler.setPermission("android.permission.ACCESS_FINE_LOCATION").setRequestCode(99).setSource("dropping point").setShowRationale(true).onGranted(() -> onDroppingLocationPermissionGranted())
                    .onDenied(() -> onLocationPermissionDenied()).onPermanentlyDenied(() -> onLocationPermissionBlocked());
            // The event is logged when the handler is configured, before request() is called, so
            // it is recorded whatever the user answers.
            trackEvent("soft_popup_exp", "");
        } else {
            permissionSource = "boarding point";
            permissionHandler.setPermission("android.permission.ACCESS_FINE_LOCATION").setRequestCode(99).setSource("boarding point").setShowRationale(true).onGranted(() -> onBoardingLocationPermissionGranted())
                    .onDenied(() -> onLocationPermissionDenied()).onPermanentlyDenied(() -> onLocationPermissionBlocked());
            trackEvent("soft_popup_exp", "");
        }
        // The builder chain above only configures the handler; nothing is asked of the user until
        // this call.
        permissionHandler.request();
    }

    // Point picked from the list: close the map view and select it directly
    private void selectDroppingFromList(ABBoardingOrDroppingInfo info, int position) {
        selectionSource = "list";
        droppingMapBackIcon.performClick();
        droppingMarker = null;
        selectDroppingPoint(info, position);
    }

    /**
     * Returns a new list, in input order, of each element with surrounding whitespace removed; for
     * example {" A1", "B2 "} gives ["A1", "B2"]. Empty and blank elements are kept as empty
     * strings, and a null array or element throws a NullPointerException.
     */
    private ArrayList<String> toTrimmedList(String[] values) {
        ArrayList<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value.trim());
        }
        return list;
    }

    // Toggles the tapped concession card; only one concession can be applied at a time
    private void onConcessionCardClicked(View view) {
        // Errors from an earlier dialog attempt are cleared on both inputs before the new tap is
        // handled.
        catCardEdit.setError(null);
        concessionEdit.setError(null);
        // Holds the name of the card currently flagged as selected, used only in the refusal
        // toast; it is looked up only when a concession was already chosen.
        String selectedConcessionName = "";
        if (selectedConcession != null) {
            for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                    selectedConcessionName = seatListResponse.getConcessionsList().get(i).getConcessionName();
                    break;
                }
            }
        }
        // Each card view carries its concession object as its tag.
        selectedConcession = (ABConcessionDetails) view.getTag();
        // With seats chosen, a new concession opens the seat-count dialog; with none chosen, it
        // opens the input dialog for that concession.
        if (selectedSeats != null && selectedSeats.size() > 0) {
            // Tapping the card that is already selected deselects it: the entry with the same id,
            // compared without letter case, is unflagged in the response list as well as on the
            // tagged object.
            if (selectedConcession.iscardSelected()) {
                concessionApplied = false;
                concessionCardNumber = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(selectedConcession.getConcessionId())) {
                        seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        break;
                    }
                }
                selectedConcession.setIscardSelected(false);
                selectedConcession = null;
                // The journey direction decides what is cleared: onward drops both the card number
                // and the onward concession, return drops only the return concession, and any
                // other direction leaves abSearchData as it was.
                if (appPreferences.getJourneyDirection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    abSearchData.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    abSearchData.setOnwardConcessionDetails(null);
                } else if (appPreferences.getJourneyDirection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    abSearchData.setReturnConcessionDetails(null);
                }
                refreshConcessionViews();
                return;
            }
            // Only one concession may be applied. The toast names the selected card and the tapped
            // one, then selectedConcession is pointed back at the flagged card so the tapped one
            // is not kept; if no card is flagged, the tapped one stays.
            if (concessionApplied) {
                showToast("Sorry, Please unselect " + selectedConcessionName + " to apply " + selectedConcession.getConcessionName());
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                        selectedConcession = seatListResponse.getConcessionsList().get(i);
                        return;
                    }
                }
                return;
            }
            // The dialog is given the number of selected seats, for example 3 when three seats are
            // chosen.
            showConcessionDialog(selectedSeats.size());
        } else {
            // Same deselection steps as the seat path above, reached before any seat has been
            // chosen.
            if (selectedConcession == null || selectedConcession.iscardSelected()) {
                concessionApplied = false;
                concessionCardNumber = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList() != null && seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(selectedConcession.getConcessionId())) {
                        seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        break;
                    }
                }
                selectedConcession.setIscardSelected(false);
                selectedConcession = null;
                if (appPreferences.getJourneyDirection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    abSearchData.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    abSearchData.setOnwardConcessionDetails(null);
                } else if (appPreferences.getJourneyDirection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    abSearchData.setReturnConcessionDetails(null);
                }
                refreshConcessionViews();
                return;
            }
            // Same one-at-a-time rule as in the seat path, including restoring selectedConcession
            // to the flagged card.
            if (concessionApplied) {
                showToast("Sorry, Please unselect " + selectedConcessionName + " to apply " + selectedConcession.getConcessionName());
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                        selectedConcession = seatListResponse.getConcessionsList().get(i);
                        return;
                    }
                }
                return;
            }
            // Compared without letter case; a senior citizen card shows a label from resources,
            // while every other card shows its own name.
            if (selectedConcession.getConcessionName().equalsIgnoreCase("senior citizen")) {
                showConcessionInputDialog(getResources().getString(R.string.seniorcitizen), selectedConcession);
            } else {
                showConcessionInputDialog(selectedConcession.getConcessionName(), selectedConcession);
            }
        }
    }

    // Colours the seat / boarding tabs depending on which one is active
    private void updateTabSelection(ABCustomTextView tabText, boolean selected, String tabType) {
        // Only tabText's colour is changed; the other tab's text colour is left as it was.
        if (selected) {
            tabText.setTextColor(getResources().getColor(R.color.seat_info_border_Color));
            // The red background goes to the tab named by tabType when selected and to the other
            // tab when not, so (seat, true, "seat") and (boarding, false, "boarding") both leave
            // the seat tab red and the boarding tab grey. Any tabType other than "seat" is handled
            // as the boarding tab.
            if (tabType.equalsIgnoreCase("seat")) {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
            } else {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
            }
        } else {
            tabText.setTextColor(getResources().getColor(R.color.textcolor));
            if (tabType.equalsIgnoreCase("seat")) {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
            } else {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
            }
        }
    }
}
