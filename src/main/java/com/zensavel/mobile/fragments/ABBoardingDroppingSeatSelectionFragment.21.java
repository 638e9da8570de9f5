/*
 * Runs the click handling for a multi-step bus booking screen, where the user moves between a seat
 * tab, a boarding-point list and a dropping summary, and can apply concessions, a single-lady seat
 * filter and TTD slot options. Each click case reads shared state: selectedSeats2, the boarding
 * and dropping names in searchData, the service's RTC flag, currentStep, boardingSelected and
 * isBoardingSelected. It then switches view visibility, tab typefaces and indicators, and passes
 * control to helpers such as proceedToNextJourney, requestSeatData, loadBoardingPoints or
 * openTtdSlotSheet. When the RTC flag matches R.string.isRTC, the seat tab opens only after both
 * points are named. Otherwise seats come first and Done opens the boarding list. On a return
 * journey, the seat count must equal the onward count held in searchBundle.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements many listener and API callback interfaces. The View.OnClickListener method below
 * drives the tab, concession and seat-filter flow, and the fields hold the screen's views together
 * with the booking state that its branches read and update. The class extends BaseActivity, so
 * `this` serves as the Context for toasts, getString and hideKeyboard.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    private LinearLayout seatInfoLayout;
    private ABCustomTextView detailsTextView;
    LinearLayout detailFareLayout;
    private ABCustomTextView applyConcessionButton;
    private String boardingLabel;
    private ConstraintLayout relativeMainLayout;
    /**
     * Carries both journeys' selections. getOnwardSelectedArray() gives the onward seat count that
     * a return selection must match, and the per-journey concession details and senior-citizen age
     * fields are written here when a concession is applied.
     */
    private ABSearchBundle searchBundle;
    private LinearLayout seatLegendLayout;
    private LinearLayout catCardLayout;
    private LinearLayout concessionLayout;
    private LinearLayout bottomLayout;
    private LinearLayout boardingDropLayout;
    private EditText seniorCitizenAgeEdit;
    private EditText catCardEditText;
    private String selectedDate;
    private ImageView femaleIcon;
    private RelativeLayout parentLayout;
    private EditText catCardEdit;
    /**
     * Boarding and dropping names stay null until they are chosen, and many click branches test
     * them. JDate and Rdate supply the journey date when the single-lady layout is fetched.
     */
    public ABSearchData searchData;
    private ImageView concessionCheckIcon;
    /**
     * Passed unchanged to openTtdSlotSheet from every TTD entry point in onClick.
     */
    private TTDDarshanSlotInfo darshanSlotInfo;
    private LinearLayout infoLayout;
    private ArrayList<TTDIdProofType> idProofTypes;
    private View boardingIndicator;
    /**
     * The concession being applied. Its id is compared, ignoring case, against each entry of
     * seatListResponse.getConcessionsList() to mark which one is selected, and its minimum age
     * bounds the senior-citizen check.
     */
    private ABConcessionDetails concessionDetails;
    /**
     * When non-null, a tap on the TTD checkbox clears the TTD choice instead of opening the slot
     * sheet, unless isLocationDenied is set.
     */
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private View seatTabIndicator;
    private boolean concessionSelected;
    private View dropTabIndicator;
    private LinearLayout boardingInfoLayout;
    /**
     * Cleared when the detail panel closes. The social-distance banner is restored only while this
     * is false.
     */
    private boolean detailsOpened;
    private LinearLayout seatInfoLayout2;
    private LinearLayout footerLayout3;
    /**
     * AppPreferences helper used throughout for the network check, typefaces, keyboard hiding,
     * analytics, view-state logging and the source-of-selection value that tells onward from
     * return.
     */
    private AppPreferences logger;
    private ABCustomTextView boardingTabText;
    private String operatorId;
    private ABCustomTextView droppingTabText;
    private ArrayList<String> boardingNames;
    /**
     * When true, the Done button sends a cancellation-policy analytics event after the
     * select-seats event.
     */
    public boolean cancellationPolicyShown;
    private ABCustomTextView seatTabText;
    private ArrayList<BusDetailsItem> busDetailsItems;
    private LinearLayout ttdDarshanLayout;
    private ArrayList<ABDiscountTagModel> discountTags;
    private LinearLayout socialDistanceLayout;
    private int counter;
    private SimpleDateFormat simpleDateFormat;
    public String journeyLabel;
    private Button continueButton;
    /**
     * Gates the Done button. While false, Done runs the seat-stage branch. That branch sets it
     * true on entry, and every path inside it sets it back to false.
     */
    private boolean boardingSelected;
    private ABCustomTextView baseFareView;
    private ImageView backIcon;
    /**
     * Seat ids picked in the layout. A non-empty list is required before the boarding tab, Done,
     * or any TTD option proceeds, and its size is compared with the onward count on return
     * journeys.
     */
    private ArrayList<String> selectedSeats2;
    private Bundle bundle;
    private RelativeLayout mapContainer;
    private LinearLayout amenitiesLayout2;
    public CardView droppingCard;
    private LinearLayout animatedLayout;
    private ImageView concessionCheckbox;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingListView;
    /**
     * Reused for the single-lady refetch. The single-lady flag, return-journey flag, date, onward
     * API and operator id are set on it before the request.
     */
    private ABSeatLayoutRequest seatLayoutRequest;
    /**
     * The layout currently shown. The single-lady toggle swaps it between defaultSeatList and
     * ladySeatList, and its concession list is where the selected concession gets marked.
     */
    private ABSeatListResponse seatListResponse;
    private AlertDialog alertDialog;
    private CardView infoCard;
    private String onwardApi;
    private ABSeatListResponse defaultSeatList;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private CardView summaryCard;
    private ABSeatListResponse ladySeatList;
    private CardView emptyCard;
    /**
     * Holds "0" or "1" and is passed to setIsSingleLady when the single-lady toggle changes.
     */
    private String cancelPolicyText;
    private LinearLayout boardingContainer;
    private LinearLayout boardingNameLayout;
    private LinearLayout amenitiesLayout4;
    /**
     * Reset to null when the seat tab opens before the boarding point is confirmed; droppingMarker
     * is handled the same way for an unconfirmed drop.
     */
    private Marker boardingMarker;
    private boolean seatSelectionDone;
    private Marker droppingMarker;
    private LinearLayout dropInfoLayout;
    private RecyclerView overlayRecyclerView;
    /**
     * Remembered across tab switches. The seat tab restores infoLayout from it, and the boarding
     * tab hides infoLayout when it is true.
     */
    boolean infoVisible = false;
    /**
     * 1 for the seat stage and 2 for the boarding stage in the non-RTC flow. Done proceeds
     * straight to the next journey when both points are named and this is already 2.
     */
    int currentStep = 1;
    private boolean socialDistanceVisible;
    /**
     * Cleared together with infoOverlayList when Done leaves the seat stage with seats chosen.
     */
    List<SelectedSeatsModel> selectedSeats;
    private float touchStartY;
    /**
     * Re-shown with two decimals when the TTD choice is cleared. A value of 450.5, for example, is
     * shown as the rupee string followed by "450.50".
     */
    private float baseFare;
    private float scrollOffset;
    /**
     * Read on the seat tab. While false, the boarding card is hidden and its marker dropped;
     * dropConfirmed does the same for the dropping card.
     */
    private boolean boardingConfirmed;
    private boolean dropConfirmed;
    private int boardingIndex;
    private int droppingIndex;
    private boolean dropPointMode;
    /**
     * Current state of the single-lady toggle. Each tap flips it and rebuilds the seat layout from
     * the matching list.
     */
    private boolean isConcessionChecked;
    private String concessionMessage;
    /**
     * Final, so it is emptied in place with clear() on Done rather than replaced.
     */
    private final ArrayList<ABInfoOverlayResponse> infoOverlayList;
    /**
     * When true, the TTD checkbox opens the slot sheet directly. The edit icon sets it, and
     * nothing in onClick clears it.
     */
    private boolean isLocationDenied;
    /**
     * Set true whenever the TTD slot sheet is opened from the checkbox or the edit layout, and
     * false when a non-null slotAvailability is reset.
     */
    private boolean hasLocationPermission;
    private boolean droppingMapPending;
    private boolean hasRtc;
    private boolean dropSelected;
    private boolean boardingStepActive;
    private boolean seatStepSelected;
    /**
     * In the RTC flow, set true when the boarding tab is opened. On Done or on the seat-tab path
     * it tells whether to return the user to the seat tab or move on, and it is cleared after that
     * choice.
     */
    private boolean isBoardingSelected;
    private boolean expandSeatLegend;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // All three ids pass through to applyConcessionButton's own click handler, so tapping
            // the fare sheet, its close area or the dim overlay acts like tapping that button.
            case R.id.basefarebottomsheetLayout:
            case R.id.detailCloseLayout:
            case R.id.dimLayout:
                applyConcessionButton.performClick();
                break;
            case R.id.changeBoardingPoint:
                changeBoardingPoint();
                break;
            case R.id.changeDroppingTextView:
                // The current dropping point is cleared before the picker reopens, so a stale
                // choice is not carried into the new selection.
                clearDroppingPoint();
                changeDroppingPoint();
                break;
            case R.id.rootLinLayout:
                footerLayout3.setVisibility(View.GONE);
                break;
            // Closes the detail panel. It hides the fare, card, amenities and map views,
            // re-enables the children of the main layout and logs the new detailsOpened value.
            case R.id.closeTextView:
                logger.hideKeyboard(this);
                detailFareLayout.setVisibility(View.GONE);
                animatedLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                catCardLayout.setVisibility(View.GONE);
                detailsTextView.setText("");
                amenitiesLayout2.setVisibility(View.GONE);
                mapContainer.setVisibility(View.GONE);
                logger.onViewStateChanged(mapContainer, View.VISIBLE);
                amenitiesLayout2.setVisibility(View.GONE);
                setChildrenEnabled(true, relativeMainLayout);
                detailsOpened = false;
                logger.trackEvent("BDSeatSelectionFragment", "isDetailLayoutOpened: " + detailsOpened);

                // detailsOpened was just set false, so the banner reappears whenever
                // socialDistanceVisible is true.
                if (!detailsOpened && socialDistanceVisible) {
                    socialDistanceLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Boarding tab. In the RTC flow it only restyles the tabs and shows the boarding list.
            // In the other flow it requires chosen seats and moves to step 2.
            case R.id.boardingLayout:
                if (logger.isNetworkConnected()) {
                    if (infoVisible) {
                        infoLayout.setVisibility(View.GONE);

                    }
                    // RTC flow: the boarding tab is made active, and the seat-side panels are made
                    // invisible (space kept) while the boarding list and name bar are shown.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getTypeface());
                        updateTabStyle(boardingTabText, true, "boarding");
                        updateTabStyle(seatTabText, false, "seat");
                        boardingIndicator.setVisibility(View.VISIBLE);
                        seatTabIndicator.setVisibility(View.INVISIBLE);
                        dropTabIndicator.setVisibility(View.INVISIBLE);
                        concessionLayout.setVisibility(View.INVISIBLE);
                        seatLegendLayout.setVisibility(View.INVISIBLE);
                        seatInfoLayout.setVisibility(View.INVISIBLE);
                        amenitiesLayout4.setVisibility(View.INVISIBLE);
                        boardingContainer.setVisibility(View.VISIBLE);
                        boardingNameLayout.setVisibility(View.VISIBLE);
                        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                        amenitiesLayout4.startAnimation(slideIn);
                        // Recorded so that Done and the seat tab know the user came from the
                        // boarding tab and should be returned to seats.
                        isBoardingSelected = true;

                        if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                            // With both points already named, the seat panels are fully removed
                            // and the dropping summary is shown beside the boarding list.
                            if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                concessionLayout.setVisibility(View.GONE);
                                seatLegendLayout.setVisibility(View.GONE);
                                seatInfoLayout.setVisibility(View.GONE);
                                updateSectionVisibility(true);
                                dropInfoLayout.setVisibility(View.VISIBLE);
                                amenitiesLayout4.setVisibility(View.VISIBLE);
                                showDroppingView();

                            }

                        }
                    } else {
                        // Non-RTC flow: a boarding point can be chosen only after at least one
                        // seat, and currentStep moves to 2 before the selection opens.
                        if (selectedSeats2.size() > 0) {
                            boardingStepActive = true;
                            isBoardingSelected = false;
                            currentStep = 2;
                            openBoardingPointSelection();
                        } else {
                            Toast.makeText(this, "Please Choose the seat to proceed", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {

                    showAlert(getString(R.string.no_internet_connection));
                }
                break;
            // Seat tab. Unconfirmed boarding or dropping cards are hidden first, then the tab is
            // restyled. In the RTC flow this requires both points; otherwise it resets to step 1.
            case R.id.seatLayout:
                if (logger.isNetworkConnected()) {

                    if (!dropConfirmed) {
                        droppingCard.setVisibility(View.GONE);
                        droppingMarker = null;

                    }
                    if (!boardingConfirmed) {

                        emptyCard.setVisibility(View.GONE);
                        boardingMarker = null;
                    }
                    if (infoVisible) {
                        infoLayout.setVisibility(View.VISIBLE);

                    } else
                        infoLayout.setVisibility(View.GONE);
                    // In the RTC flow seats come after boarding and dropping, so the tab is
                    // refused with a toast until both names are set.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {

                            boardingTabText.setTypeface(logger.getTypeface());
                            droppingTabText.setTypeface(logger.getAppTypeface());
                            seatTabText.setTypeface(logger.getSemiBoldTypeface());
                            updateTabStyle(boardingTabText, false, "boarding");
                            updateTabStyle(seatTabText, true, "seat");
                            boardingIndicator.setVisibility(View.INVISIBLE);
                            seatTabIndicator.setVisibility(View.INVISIBLE);
                            dropTabIndicator.setVisibility(View.VISIBLE);
                            concessionLayout.setVisibility(View.VISIBLE);
                            seatLegendLayout.setVisibility(View.VISIBLE);
                            // updateSectionVisibility(false) runs in both cases: before the seat
                            // info is shown when seats exist, and near the end of the branch when
                            // none do.
                            if (selectedSeats2 != null && selectedSeats2.size() > 0) {

                                updateSectionVisibility(false);
                            }
                            seatInfoLayout.setVisibility(View.VISIBLE);
                            amenitiesLayout4.setVisibility(View.VISIBLE);
                            boardingContainer.setVisibility(View.GONE);
                            boardingNameLayout.setVisibility(View.GONE);
                            Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                            amenitiesLayout4.startAnimation(slideIn);
                            // Seat data is requested again only when isSameRoute() returns false,
                            // which avoids a refetch for an unchanged route.
                            if (!isSameRoute()) {
                                requestSeatData();
                            }
                            if (searchData.getDroppingName() != null) {
                                showDroppingView();
                            }
                            hasRtc = false;
                            isBoardingSelected = false;
                            if (selectedSeats2 == null || selectedSeats2.size() == 0) {
                                updateSectionVisibility(false);
                            }
                        } else {

                            Toast.makeText(this, "Please Choose the Boarding & Dropping point to proceed", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Non-RTC seat tab: currentStep returns to 1, and the empty card appears
                        // only when no seat is selected, otherwise the boarding and drop summary
                        // is shown.
                        seatStepSelected = true;
                        currentStep = 1;
                        boardingTabText.setTypeface(logger.getTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getSemiBoldTypeface());
                        updateTabStyle(boardingTabText, false, "boarding");
                        updateTabStyle(seatTabText, true, "seat");
                        boardingIndicator.setVisibility(View.INVISIBLE);
                        seatTabIndicator.setVisibility(View.INVISIBLE);
                        dropTabIndicator.setVisibility(View.VISIBLE);
                        concessionLayout.setVisibility(View.VISIBLE);
                        seatLegendLayout.setVisibility(View.VISIBLE);
                        updateSectionVisibility(false);
                        seatInfoLayout.setVisibility(View.VISIBLE);
                        amenitiesLayout4.setVisibility(View.VISIBLE);
                        if (selectedSeats2 == null || selectedSeats2.size() == 0) {
                            emptyCard.setVisibility(View.VISIBLE);
                            seatInfoLayout2.setVisibility(View.GONE);
                        } else {
                            boardingDropLayout.setVisibility(View.VISIBLE);
                            boardingInfoLayout.setVisibility(View.VISIBLE);

                        }
                        dropInfoLayout.setVisibility(View.VISIBLE);


                        boardingContainer.setVisibility(View.GONE);
                        boardingNameLayout.setVisibility(View.GONE);


                    }
                } else {

                    showAlert(getString(R.string.no_internet_connection));
                }
                break;
            // Main progression button. With boardingSelected false it validates the seat stage and
            // moves on; otherwise it acts on the boarding and dropping names already chosen.
            case R.id.doneButtonLarge:

                if (logger.isNetworkConnected()) {
                    if (socialDistanceVisible) {
                        socialDistanceLayout.setVisibility(View.VISIBLE);
                    }
                    if (!boardingSelected) {
                        // Seat stage with at least one seat. Overlay and selected-seat lists are
                        // cleared, then the RTC and non-RTC flows diverge, each checking whether
                        // this is the return journey.
                        if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                            boardingSelected = true;
                            overlayRecyclerView.setVisibility(View.GONE);
                            footerLayout3.setVisibility(View.GONE);
                            infoOverlayList.clear();
                            selectedSeats.clear();
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                // RTC return journey: the return seat count must equal the onward
                                // count. With 3 onward seats and 2 return seats, for example, the
                                // equal-seat alert is shown with 3.
                                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                    if (searchBundle != null && selectedSeats2 != null && searchBundle.getOnwardSelectedArray() != null && searchBundle.getOnwardSelectedArray().size() == selectedSeats2.size()) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Category", "Bus_Search-Apsrtc");
                                        params.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                        params.put("Label", "Users clicked select seats button for apsrtc");


                                        // "Select Seats" is sent with the select-seats fields built
                                        // above. When the cancellation policy has been viewed,
                                        // params is then replaced by the policy event and sent
                                        // as well.
                                        logger.sendAnalyticsEvent("Select Seats", params);
                                        if (cancellationPolicyShown) {
                                            params = new HashMap<>();
                                            params.put("Category", "Bus_Search-Cancellation-Policy");
                                            params.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                            params.put("Label", "Users viewed the cancellation policy details");
                                            logger.sendAnalyticsEvent("Cancellation Policy", params);
                                        }
                                        // A fresh Bundle replaces the field before moving on, and
                                        // boardingSelected is cleared so a later Done starts at
                                        // the seat stage again.
                                        bundle = new Bundle();

                                        boardingSelected = false;
                                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                            trackEvent("seat_selection_return", "");
                                        else
                                            trackEvent("seat_selection_onward", "");

                                        proceedToNextJourney();
                                    } else {
                                        boardingSelected = false;
                                        // The alert names the onward count when it is known, and
                                        // falls back to the generic count message when
                                        // searchBundle or its onward array is null.
                                        if (searchBundle != null && searchBundle.getOnwardSelectedArray() != null) {

                                            showAlert(getString(R.string.onward_return_equeal_seat_validation, searchBundle.getOnwardSelectedArray().size()));


                                        } else
                                            showAlert(getString(R.string.onward_return_seat_count_validation));
                                    }

                                } else {
                                    // RTC onward journey: after analytics and the dropping
                                    // summary, the outcome depends on isBoardingSelected and
                                    // whether the seat legend is showing.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("Category", "Bus_Search-Apsrtc");
                                    params.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                    params.put("Label", "Users clicked select seats button for apsrtc");


                                    logger.sendAnalyticsEvent("Select Seats", params);
                                    if (cancellationPolicyShown) {
                                        params = new HashMap<>();
                                        params.put("Category", "Bus_Search-Cancellation-Policy");
                                        params.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                        params.put("Label", "Users viewed the cancellation policy details");
                                        logger.sendAnalyticsEvent("Cancellation Policy", params);
                                    }
                                    bundle = new Bundle();

                                    boardingSelected = false;
                                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                        trackEvent("seat_selection_return", "");
                                    else
                                        trackEvent("seat_selection_onward", "");
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingView();

                                    }
                                    boardingNameLayout.setVisibility(View.GONE);
                                    // Coming from the boarding tab while the seat legend is
                                    // visible means seats are confirmed, so the flow continues to
                                    // the next journey.
                                    if (isBoardingSelected && seatLegendLayout.getVisibility() == View.VISIBLE) {
                                        isBoardingSelected = false;
                                        proceedToNextJourney();

                                    } else {
                                        // Coming from the boarding tab with the legend hidden
                                        // sends the user back to the seat tab and refetches seats
                                        // when the route differs.
                                        if (isBoardingSelected) {
                                            boardingTabText.setTypeface(logger.getTypeface());
                                            droppingTabText.setTypeface(logger.getAppTypeface());
                                            seatTabText.setTypeface(logger.getSemiBoldTypeface());
                                            updateTabStyle(boardingTabText, false, "boarding");
                                            updateTabStyle(seatTabText, true, "seat");
                                            boardingIndicator.setVisibility(View.INVISIBLE);
                                            seatTabIndicator.setVisibility(View.INVISIBLE);
                                            dropTabIndicator.setVisibility(View.VISIBLE);
                                            concessionLayout.setVisibility(View.VISIBLE);
                                            seatLegendLayout.setVisibility(View.VISIBLE);
                                            updateSectionVisibility(false);
                                            seatInfoLayout.setVisibility(View.VISIBLE);
                                            amenitiesLayout4.setVisibility(View.VISIBLE);
                                            boardingContainer.setVisibility(View.GONE);
                                            boardingNameLayout.setVisibility(View.GONE);
                                            Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                            amenitiesLayout4.startAnimation(slideIn);
                                            if (!isSameRoute()) {
                                                requestSeatData();
                                            }
                                            hasRtc = false;
                                            isBoardingSelected = false;
                                        } else {
                                            isBoardingSelected = false;
                                            // Not from the boarding tab: the flow continues when
                                            // hasReturnJourney() is true, and otherwise the
                                            // return-journey bottom sheet is offered.
                                            if (hasReturnJourney()) {

                                                proceedToNextJourney();
                                            } else {
                                                showReturnJourneyBottomSheet();
                                            }
                                        }
                                    }
                                }
                            } else {

                                // Non-RTC return journey: seats must be non-empty and equal in
                                // number to the onward seats before the boarding list opens.
                                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                    if (searchBundle != null && selectedSeats2 != null && selectedSeats2.size() > 0 && searchBundle.getOnwardSelectedArray() != null && searchBundle.getOnwardSelectedArray().size() == selectedSeats2.size()) {
                                        boardingSelected = false;
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Category", "Bus_Search-PrivateOperator");
                                        params.put("Action", "Bus_Search-Private-Seatselect-Done");
                                        params.put("Label", "Users select their seats in seat layout and clicked done");
                                        logger.sendAnalyticsEvent("Seat Selection", params);
                                        seatSelectionDone = true;
                                        // Switches to the boarding tab, hides the back icon and
                                        // the seat-side panels, shows the boarding list and loads
                                        // boarding points for the service's journey date.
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
                                        boardingContainer.setVisibility(View.VISIBLE);

                                        // The name bar is shown when a boarding point is already
                                        // chosen, as in the onward branch.
                                        if (searchData.getBoardingName() != null) {
                                            boardingNameLayout.setVisibility(View.VISIBLE);
                                        }
                                        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                        boardingListView.startAnimation(slideIn);
                                        loadBoardingPoints(serviceDetails.getJourneyDate());
                                        // Inside this return branch the source check matches, so
                                        // the return seat-selection event is recorded.
                                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                            trackEvent("seat_selection_return", "");
                                        else
                                            trackEvent("seat_selection_onward", "");

                                    } else {
                                        boardingSelected = false;
                                        if (searchBundle != null && searchBundle.getOnwardSelectedArray() != null)
                                            showAlert(getString(R.string.onward_return_equeal_seat_validation, searchBundle.getOnwardSelectedArray().size()));
                                        else
                                            showAlert(getString(R.string.onward_return_seat_count_validation));


                                    }
                                } else {
                                    // Non-RTC onward journey: the same switch to the boarding tab,
                                    // with the network checked again before the list is shown and
                                    // the landing event logged.
                                    boardingSelected = false;
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("Category", "Bus_Search-PrivateOperator");
                                    params.put("Action", "Bus_Search-Private-Seatselect-Done");
                                    params.put("Label", "Users select their seats in seat layout and clicked done");
                                    logger.sendAnalyticsEvent("Seat Selection", params);
                                    seatSelectionDone = true;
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

                                    if (logger.isNetworkConnected()) {
                                        boardingContainer.setVisibility(View.VISIBLE);

                                        trackEvent("boardingpoint_selection_landing", "");
                                        if (searchData.getBoardingName() != null) {
                                            boardingNameLayout.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                    boardingListView.startAnimation(slideIn);
                                    loadBoardingPoints(serviceDetails.getJourneyDate());

                                    // In this branch the source is not the return marker, so the
                                    // onward seat-selection event is recorded.
                                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                        trackEvent("seat_selection_return", "");
                                    else
                                        trackEvent("seat_selection_onward", "");

                                }

                                // Runs after either non-RTC branch once the boarding list is
                                // showing. With both points named and currentStep already 2, the
                                // flow proceeds at once. With both named at step 1, only the
                                // summary is shown. currentStep then becomes 2.
                                if (boardingContainer.getVisibility() == View.VISIBLE) {
                                    boardingDropLayout.setVisibility(View.GONE);
                                    boardingInfoLayout.setVisibility(View.GONE);

                                    if (searchData.getBoardingName() != null && searchData.getDroppingName() != null && currentStep == 2) {
                                        boardingDropLayout.setVisibility(View.VISIBLE);
                                        boardingInfoLayout.setVisibility(View.VISIBLE);
                                        proceedToNextJourney();
                                        if (searchData.getDroppingName() != null) {
                                            showDroppingView();

                                        }
                                    } else if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                        boardingDropLayout.setVisibility(View.VISIBLE);
                                        boardingInfoLayout.setVisibility(View.VISIBLE);
                                        showDroppingView();
                                        dropInfoLayout.setVisibility(View.VISIBLE);

                                    }

                                    currentStep = 2;
                                }
                            }
                        } else if (boardingNameLayout.getVisibility() == View.VISIBLE) {
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {

                                    boardingTabText.setTypeface(logger.getTypeface());
                                    droppingTabText.setTypeface(logger.getAppTypeface());
                                    seatTabText.setTypeface(logger.getSemiBoldTypeface());
                                    updateTabStyle(boardingTabText, false, "boarding");
                                    updateTabStyle(seatTabText, true, "seat");
                                    boardingIndicator.setVisibility(View.INVISIBLE);
                                    seatTabIndicator.setVisibility(View.INVISIBLE);
                                    dropTabIndicator.setVisibility(View.VISIBLE);
                                    concessionLayout.setVisibility(View.VISIBLE);
                                    seatLegendLayout.setVisibility(View.VISIBLE);
                                    updateSectionVisibility(false);
                                    seatInfoLayout.setVisibility(View.VISIBLE);
                                    amenitiesLayout4.setVisibility(View.VISIBLE);
                                    boardingContainer.setVisibility(View.GONE);
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingView();

                                    }
                                    boardingNameLayout.setVisibility(View.GONE);
                                    Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                    amenitiesLayout4.startAnimation(slideIn);
                                    if (!isSameRoute()) {
                                        requestSeatData();
                                    }
                                    updateSectionVisibility(false);

                                }
                            }

                        } else {

                            // Neither seats nor a boarding name bar: Done is refused with a short
                            // toast.
                            Toast.makeText(this, "Please Choose the seat to proceed", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // boardingSelected is true: both points named leads onward, while a
                        // boarding name without a dropping name keeps the user on the boarding tab
                        // to finish.
                        if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                // In the RTC flow, arriving from the boarding tab returns the user
                                // to seats; otherwise the dropping summary is shown and the flow
                                // continues.
                                if (isBoardingSelected) {
                                    if (logger.isNetworkConnected()) {
                                        boardingTabText.setTypeface(logger.getTypeface());
                                        droppingTabText.setTypeface(logger.getAppTypeface());
                                        seatTabText.setTypeface(logger.getSemiBoldTypeface());
                                        updateTabStyle(boardingTabText, false, "boarding");
                                        updateTabStyle(seatTabText, true, "seat");
                                        boardingIndicator.setVisibility(View.INVISIBLE);
                                        seatTabIndicator.setVisibility(View.INVISIBLE);
                                        dropTabIndicator.setVisibility(View.VISIBLE);
                                        concessionLayout.setVisibility(View.VISIBLE);
                                        seatLegendLayout.setVisibility(View.VISIBLE);
                                        updateSectionVisibility(false);
                                        seatInfoLayout.setVisibility(View.VISIBLE);
                                        amenitiesLayout4.setVisibility(View.VISIBLE);
                                        boardingContainer.setVisibility(View.GONE);

                                        if (searchData.getDroppingName() != null) {
                                            showDroppingView();

                                        }
                                        boardingNameLayout.setVisibility(View.GONE);

                                        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                        amenitiesLayout4.startAnimation(slideIn);
                                        if (!isSameRoute()) {
                                            requestSeatData();
                                        }
                                        hasRtc = false;
                                        isBoardingSelected = false;
                                    }
                                } else {
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingView();

                                    }
                                    boardingNameLayout.setVisibility(View.GONE);
                                    proceedToNextJourney();
                                }
                            } else {
                                proceedToNextJourney();
                            }
                        } else if (searchData.getBoardingName() != null && searchData.getDroppingName() == null) {
                            boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                            droppingTabText.setTypeface(logger.getAppTypeface());
                            seatTabText.setTypeface(logger.getTypeface());
                            updateTabStyle(boardingTabText, true, "boarding");
                            updateTabStyle(seatTabText, false, "seat");
                            boardingIndicator.setVisibility(View.VISIBLE);
                            seatTabIndicator.setVisibility(View.INVISIBLE);
                            dropTabIndicator.setVisibility(View.INVISIBLE);
                            concessionLayout.setVisibility(View.GONE);
                            seatLegendLayout.setVisibility(View.GONE);
                            seatInfoLayout.setVisibility(View.GONE);
                            amenitiesLayout4.setVisibility(View.GONE);
                            boardingContainer.setVisibility(View.VISIBLE);
                            boardingNameLayout.setVisibility(View.VISIBLE);

                        }

                    }
                } else {

                    showAlert(getString(R.string.no_internet_connection));
                }

                break;
            case R.id.socialDistanceCloseImageView:
                socialDistanceLayout.setVisibility(View.GONE);
                break;
            case R.id.upperTextView:
                selectUpperDeck();
                break;
            case R.id.lowerTextView:
                selectLowerDeck();
                break;
            // Runs applyConcessionButton's handler first and then summaryCard's, in that order.
            case R.id.donebottomSheetButton:
                applyConcessionButton.performClick();
                summaryCard.performClick();
                break;
            case R.id.detailsLayout:
            case R.id.detailsLayoutButton:
                trackEvent("Bus_details_view", "");
                fetchBusInfo();
                break;
            case R.id.ttdDarshanLayout:

                // The TTD slot sheet needs at least one chosen seat; otherwise a short toast is
                // shown.
                if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                    openTtdSlotSheet(darshanSlotInfo);
                } else {
                    Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                }
                break;
            // TTD checkbox. With isLocationDenied set, it opens the sheet. Otherwise a non-null
            // slotAvailability means the option is already taken, so the tap clears it and
            // restores the base fare text.
            case R.id.concessionTTDCheckBox:
                if (isLocationDenied) {

                    if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                        openTtdSlotSheet(darshanSlotInfo);
                        hasLocationPermission = true;
                    } else {
                        Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    if (slotAvailability != null) {
                        hasLocationPermission = false;
                        resetSelection();
                        if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                            String baseFareValue = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                            baseFareView.setText(baseFareValue);


                        }
                        // Returns instead of breaking, so the open-sheet path below is skipped
                        // after a reset.
                        return;
                    }

                    if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                        hasLocationPermission = true;
                        openTtdSlotSheet(darshanSlotInfo);

                    } else {
                        Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                    }
                }

                break;
            case R.id.ttdEditLayout:
                if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                    trackEvent("ttd_option_viewed", "");
                    hasLocationPermission = true;
                    openTtdSlotSheet(darshanSlotInfo);
                } else {
                    Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                }
                break;
            // Sets isLocationDenied and reuses ttdDarshanLayout's handler, which opens the slot
            // sheet when seats are chosen. Because the flag stays set, later checkbox taps also
            // open the sheet instead of clearing it.
            case R.id.ttdEditIconImageView:
                isLocationDenied = true;
                trackEvent("ttd_option_viewed", "");
                ttdDarshanLayout.performClick();
                break;
            // Senior-citizen concession. Both the age and the proof fields must be non-empty. The
            // age must parse, be at most 125 and be at least the concession's minimum. Age 130
            // gets the maximum-age error; with a minimum of 60, age 59 gets the minimum-age error
            // naming 60.
            case R.id.seniorCitizenButton:
                logger.hideKeyboard(this);
                if (seniorCitizenAgeEdit != null && !TextUtils.isEmpty(seniorCitizenAgeEdit.getText().toString()) && catCardEditText != null && !TextUtils.isEmpty(catCardEditText.getText().toString())) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text or values
                    // outside the int range. Such input is refused with the age error.
                    int maxAge;
                    try {
                        maxAge = Integer.valueOf(seniorCitizenAgeEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        seniorCitizenAgeEdit.setError(getString(R.string.senior_citizen_age_validation));
                        seniorCitizenAgeEdit.requestFocus();
                        return;
                    }
                    if (maxAge > 125) {
                        seniorCitizenAgeEdit.setError(getString(R.string.maximumage_validation) + " " + 125);
                        seniorCitizenAgeEdit.requestFocus();

                        return;
                    }
                    // The text already parsed in the try block, so this second parse cannot throw
                    // here.
                    int enteredAge = Integer.valueOf(seniorCitizenAgeEdit.getText().toString());

                    if (enteredAge >= concessionDetails.getMinimumAge()) {
                        // Age, proof and card number go into the fields of the journey being
                        // selected, and the other journey's concession details are set to null so
                        // only one journey carries the concession.
                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                            concessionSelected = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.setOnwardSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            searchBundle.setOnwardSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            concessionDetails.setSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setOnwardConcessionDetails(concessionDetails);
                            searchBundle.setReturnConcessionDetails(null);
                            applyConcessionButton.performClick();

                        } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            concessionSelected = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.setReturnSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            searchBundle.setReturnSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            concessionDetails.setSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setReturnConcessionDetails(concessionDetails);
                            searchBundle.setOnwardConcessionDetails(null);
                            applyConcessionButton.performClick();

                        }
                        // After either journey branch, exactly the list entries whose id matches
                        // concessionDetails are marked selected and all others unmarked, then the
                        // concession views are refreshed.
                        concessionMessage = concessionDetails.getConcessionName();
                        for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                            if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()))
                                seatListResponse.getConcessionsList().get(i).setIscardSelected(true);
                            else
                                seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        }
                        refreshConcessionViews();

                    } else {

                        seniorCitizenAgeEdit.setError(getString(R.string.minimumage_validation) + " " + concessionDetails.getMinimumAge());
                        seniorCitizenAgeEdit.requestFocus();
                    }
                } else {
                    // Error priority when a field is empty: a blank age is flagged first, then a
                    // blank proof, and otherwise the age field.
                    if (seniorCitizenAgeEdit != null && TextUtils.isEmpty(seniorCitizenAgeEdit.getText().toString()))
                        seniorCitizenAgeEdit.setError(getString(R.string.senior_citizen_age_validation));
                    else if (catCardEditText != null && TextUtils.isEmpty(catCardEditText.getText().toString()))
                        catCardEditText.setError(getString(R.string.senior_citizen_age_proof_validation));
                    else if (seniorCitizenAgeEdit != null)
                        seniorCitizenAgeEdit.setError(getString(R.string.senior_citizen_age_validation));
                }

                break;
            // Card-number concession. A non-empty number is stored on the onward search data and
            // in concessionDetails. The other journey's concession and the same journey's
            // senior-citizen age and proof are cleared, so only this concession remains.
            case R.id.catCardButton:

                logger.hideKeyboard(this);
                if (catCardEdit != null && !TextUtils.isEmpty(catCardEdit.getText().toString())) {
                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                        concessionSelected = true;
                        concessionDetails.setIscardSelected(true);
                        searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEdit.getText().toString());
                        concessionDetails.setCatcardno(catCardEdit.getText().toString());
                        searchBundle.setOnwardConcessionDetails(concessionDetails);
                        searchBundle.setReturnConcessionDetails(null);

                        searchBundle.setOnwardSeniorCitizenAge(null);
                        searchBundle.setOnwardSeniorCitizenAgeProof(null);
                        applyConcessionButton.performClick();

                    } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        concessionSelected = true;
                        concessionDetails.setIscardSelected(true);
                        searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEdit.getText().toString());
                        concessionDetails.setCatcardno(catCardEdit.getText().toString());
                        searchBundle.setReturnConcessionDetails(concessionDetails);
                        searchBundle.setOnwardConcessionDetails(null);
                        searchBundle.setReturnSeniorCitizenAge(null);
                        searchBundle.setReturnSeniorCitizenAgeProof(null);
                        applyConcessionButton.performClick();

                    }
                    concessionMessage = concessionDetails.getConcessionName();
                    for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                        if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()))
                            seatListResponse.getConcessionsList().get(i).setIscardSelected(true);
                        else
                            seatListResponse.getConcessionsList().get(i).setIscardSelected(false);

                    }
                    refreshConcessionViews();
                } else {
                    // The error text embeds the concession's name, so it reads as a request for
                    // that card's number.
                    catCardEdit.setError("Please enter " + concessionDetails.getConcessionName() + " Number");
                }
                break;
            // Single-lady toggle. Turning it off restores the default layout. Turning it on uses
            // the cached lady layout, or fetches one when none is cached.
            case R.id.singleLadyLayout:

                if (isConcessionChecked) {
                    cancelPolicyText = "0";
                    isConcessionChecked = false;
                    concessionCheckIcon.setImageResource((R.drawable.ic_no));
                    femaleIcon.setImageResource((R.drawable.ic_female));
                    // After the list swap, the concession matching concessionDetails is re-marked,
                    // and its percent, minimum age, child rule and passenger limit are copied
                    // back, so the limits follow the layout now shown.
                    seatListResponse = defaultSeatList;
                    if (seatListResponse.getConcessionsList() != null) {
                        for (ABConcessionDetails concession : seatListResponse.getConcessionsList()) {
                            if (concessionDetails != null && concessionDetails.getConcessionId().equalsIgnoreCase(concession.getConcessionId())) {
                                concession.setIscardSelected(true);
                                concessionDetails.setConcessionPercent(concession.getConcessionPercent());
                                concessionDetails.setMinimumAge(concession.getMinimumAge());
                                concessionDetails.setApplyToChild(concession.getApplyToChild());
                                concessionDetails.setMaxPassengersAllowed(concession.getMaxPassengersAllowed());

                            } else {
                                concession.setIscardSelected(false);
                            }
                        }
                    }
                    Toast.makeText(this, "Single lady selection has been removed", Toast.LENGTH_SHORT).show();

                    concessionCheckbox.setImageResource((R.drawable.ic_checkbox));
                    seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                    populateSeatLayout();
                } else {
                    isConcessionChecked = true;
                    cancelPolicyText = "1";
                    concessionCheckbox.setImageResource((R.drawable.ic_checkboxselected));
                    Toast.makeText(this, "Showing reserved seats for lady travellers", Toast.LENGTH_SHORT).show();

                    // A cached lady layout is applied locally without a network call; the same
                    // concession re-marking runs before populateSeatLayout rebuilds the seats.
                    if (ladySeatList != null) {
                        seatListResponse = ladySeatList;
                        if (seatListResponse.getConcessionsList() != null) {
                            for (ABConcessionDetails concession : seatListResponse.getConcessionsList()) {
                                if (concessionDetails != null && concessionDetails.getConcessionId().equalsIgnoreCase(concession.getConcessionId())) {
                                    concession.setIscardSelected(true);
                                    concessionDetails.setConcessionPercent(concession.getConcessionPercent());
                                    concessionDetails.setMinimumAge(concession.getMinimumAge());
                                    concessionDetails.setApplyToChild(concession.getApplyToChild());
                                    concessionDetails.setMaxPassengersAllowed(concession.getMaxPassengersAllowed());


                                } else {
                                    concession.setIscardSelected(false);
                                }
                            }
                        }
                        seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                        populateSeatLayout();
                    } else {
                        if (logger.isNetworkConnected()) {
                            seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                            // The request is tagged "0" with the onward date or "1" with the
                            // return date, based on the source of selection; if the source matches
                            // neither, both values stay as they were.
                            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                                seatLayoutRequest.setIsReturnJourney("0");
                                seatLayoutRequest.setJdate(searchData.getJDate());
                            } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                seatLayoutRequest.setIsReturnJourney("1");
                                seatLayoutRequest.setJdate(searchData.getRdate());
                            }
                            // The onward API and operator id are set only when present, so earlier
                            // values on the reused request stay otherwise.
                            if (onwardApi != null)
                                seatLayoutRequest.setOnward_api(onwardApi);
                            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                                seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                            // Reschedule details are applied and the loader is shown before the
                            // request starts; this activity is passed as the callback that
                            // receives the layout.
                            applyRescheduleToRequest();
                            showLoader();
                            ABApiClient.getInstance().getSeatLayout(seatLayoutRequest, this);
                        } else
                            handleNoNetwork();
                    }
                }
                break;
            default:
                break;
        }
    }

}
