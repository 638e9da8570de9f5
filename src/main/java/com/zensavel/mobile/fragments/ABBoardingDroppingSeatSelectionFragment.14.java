/*
 * Drives the boarding and dropping point step of a bus booking screen, plus a concession form, a
 * discount banner and analytics parameters. showBoardingLayout and showDroppingLayout reset the
 * point lists and decide whether map panels appear, based on boardingMapResponse, point
 * coordinates, the layout variant and location permission. Marker taps pass through
 * onBoardingItemClick and onDroppingItemClick, which depend on the "Change" label that the show
 * methods set. showSeniorCitizenDialog builds a bottom sheet whose button is enabled by text
 * watchers. Static accessors let other classes reach private members of a given instance.
 */
package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingExpandableAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.PinMapHelper;
import com.zensavel.mobile.utils.dialogutil.CustomBottomSheetDialog;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Besides the listener roles, this activity is the OnMapReadyCallback that showBoardingLayout
 * passes to boardingMap.getMapAsync, so map readiness comes back to this same instance.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.MapEventListener {

    LinearLayout dropPointLayout;
    private RecyclerView boardingRecycler;
    private ABCustomTextView detailsTextView;
    private RecyclerView droppingRecycler;
    private String pendingSeatCode;
    /**
     * Rebuilt from the red pin drawable each time a show method takes its map path, then applied
     * to whichever marker already exists.
     */
    private BitmapDescriptor markerIcon;
    LinearLayout boardingLayout;
    private ABSearchBundle searchBundle;
    LinearLayout droppingLayout;
    private LinearLayout catCardLayout;
    private RelativeLayout dropHintLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout boardingHintLayout;
    private LinearLayout seatSelectLayout;
    private ABCustomTextView boardingTitleText;
    LinearLayout bottomLayout2;
    private ImageView dropCloseDetails;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ImageView closeDetails;
    private ABCustomTextView changeBoardingPoint;
    private RelativeLayout dropLocationPermissionLayout;
    /**
     * Decides whether any map panel appears (getShowBoardingMap) and which variant layout is used:
     * "A" and "B" get their own panels, and "C" turns off the dropping map path.
     */
    BoardingMapResponse boardingMapResponse;
    private ABCustomTextView changeDroppingTextView;
    private ABConcessionDetails concessionDetails;
    public ABCustomTextView droppingChangeText;
    private LinearLayout offerLayout;
    private AppPreferences logger;
    public ABCustomTextView boardingSelectText;
    private RelativeLayout promoLayout;
    private Animation slideInAnimation;
    private HashMap<String, String> analyticsParams;
    public String selectedDate;
    private Button continueButton;
    private boolean amenitiesExpanded;
    /**
     * While false, showBoardingLayout clears the dropping side of the map: it hides
     * mapDetailsCard, closes drop details and drops droppingMarker.
     */
    private boolean dropSelected;
    private ImageView seatImage;
    private ABCustomTextView fareText;
    public CardView droppingCard;
    private ImageView amenitiesArrow;
    private LinearLayout legendLayout;
    public CardView boardingCard;
    public CardView lowestFareCard;
    private ArrayList<ImageView> seatIcons;
    private ABServiceDetails serviceDetails;
    /**
     * Set to "map" by both item-click handlers, so boarding and dropping selections share this one
     * field.
     */
    String boardingSelectionSource;
    private ExpandableListView boardingListView;
    private CardView mapDetailsCard;
    private ExpandableListView droppingListView;
    private LinearLayout amenitiesLayout;
    private ListView boardingDetailList;
    private ListView droppingDetailList;
    private CardView defaultCard;
    private ABTopOperatorResponse topOperator;
    private AlertDialog alertDialog;
    private ABBoardingOrDroppingInfo boardingInfo;
    private CardView concessionCard;
    private ABTopOperatorResponse topOperatorDetails;
    private String pendingLocationLookup;
    private ABBoardingOrDroppingInfo selectedPoint;
    private CardView ageCard;
    private ABSeatListResponse defaultSeatList;
    private LinearLayout seatCountInfo;
    public MapView boardingMap;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private CardView summaryCard;
    private LinearLayout boardingContainer;
    private GoogleMap googleMap;
    private LinearLayout boardingNameLayout;
    private Bundle mapState;
    private ABInfoOverlayResponse warningOverlay;
    private Marker boardingMarker;
    private boolean selectionDone;
    private Marker droppingMarker;
    private BoardingDroppingExpandableAdapter boardingAdapter;
    private LinearLayout dropInfoLayout;
    LinearLayout boardingPointsLayout;
    private ABCustomTextView titleTextView;
    String concessionFlag = "no";
    /**
     * Switched to "yes" when variant "A" shows its drop panel while fine location permission is
     * not granted; nothing in this class sets it back to "no".
     */
    String dropMapExp = "no";
    private boolean markerAdded;
    private String baseFareStr;
    private float touchStartX;
    private float touchStartY;
    /**
     * Subtracted from baseFare in updateDiscountBanner to get the saving shown in the promo
     * banner.
     */
    private float discountedBaseFare;
    private float baseFare;
    private float scrollOffset;
    private boolean boardingConfirmed;
    private boolean dropConfirmed;
    private boolean isLoadingBottomSheet;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safetyMeasures;
    private int pendingSeatCount;
    private BottomSheetDialog bottomSheet;
    private final BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog infoBottomSheet;
    private ABBusInfoResponse busInfoResponse;
    private boolean boardingSelected;
    /**
     * Filled from bottomLayout2's measured height in updateConcessionRowHeight.
     */
    private int concessionRowHeight;
    private final boolean isSleeperLayout;
    private boolean dropPointMode;
    /**
     * Set once showBoardingLayout has asked the map for its async callback.
     */
    private boolean mapRequested;
    /**
     * One-shot flag that showBoardingLayout reads and clears: when it is set, the variant "A"/"B"
     * panels are skipped and updateMapVisibility(false) runs instead.
     */
    private boolean fareUpdated;

    /**
     * Handles a tap on a boarding entry. data[2] must hold an integer index into boardingPoints.
     * With data {.., .., "3"}, boardingPoints.get(3) is selected. A non-numeric value throws
     * NumberFormatException, and an index past the list end throws IndexOutOfBoundsException.
     */
    private void onBoardingItemClick(String[] data, View hv) {
        if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            // Compares against the "Change" label that showBoardingLayout sets once a marker
            // exists. When it matches, the tap closes the open details instead of choosing a new
            // point.
            if (boardingSelectText.getText() == "Change") {
                closeDetails.performClick();
            } else {
                int index = Integer.parseInt(data[2]);
                boardingSelectionSource = "map";
                // Marks the boarding point as confirmed before selectBoardingPoint runs, so that
                // call already sees the flag.
                boardingConfirmed = true;
                selectBoardingPoint(boardingPoints.get(index), index);
            }
        } else {
            // With location services off, no point is chosen; the user only gets the dialog.
            showLocationServicesDialog();
        }
    }

    /**
     * Builds a fresh concession bottom sheet each time it is called. The confirm button starts
     * grey and disabled. The two text watchers enable it once the required fields have text, and
     * its click hands both fields to validateSeniorCitizenAge. With a null selectedObject the
     * title and hint keep their layout defaults, and the ID-proof fields stay visible but are not
     * required.
     */
    private void showSeniorCitizenDialog(String itemText, ABConcessionDetails selectedObject) {
        bottomSheet = new CustomBottomSheetDialog(ABBoardingDroppingSeatSelectionFragment.this, R.style.CustomBottomSheetDialogStyle, R.layout.senior_citizen_bottomsheet).create();
        EditText ageEditText = bottomSheet.findViewById(R.id.seniorCitizenageEditText);
        LinearLayout ageEtLayout = bottomSheet.findViewById(R.id.ageEtLayout);
        TextView ageError = bottomSheet.findViewById(R.id.ageError);
        TextView titleTexView = bottomSheet.findViewById(R.id.titleTexView);
        TextView ageProofTextView = bottomSheet.findViewById(R.id.ageProofTextView);
        EditText seniorCitizenProofIDEditText = bottomSheet.findViewById(R.id.seniorCitizenProofIDEditText);
        LinearLayout ageProofEtLayout = bottomSheet.findViewById(R.id.ageProofEtLayout);
        TextView ageProofError = bottomSheet.findViewById(R.id.ageProofError);
        ABCustomTextView mainButtonTextView = bottomSheet.findViewById(R.id.mainButtonTextView);
        CardView seniorCitizenButton = bottomSheet.findViewById(R.id.seniorCitizenButton);

        mainButtonTextView.setTextColor(getResources().getColor(R.color.grey3));
        seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
        seniorCitizenButton.setEnabled(false);
        boolean idProofRequired = false;
        if (selectedObject != null) {
            if (selectedObject.getConcessionName() != null) {
                titleTexView.setText(selectedObject.getConcessionName());
            }
            // The example hint is only shown for concessions that have a non-zero minimum age and
            // whose name does not contain "SENIOR".
            if (selectedObject.getMinimumAge() != 0 && !selectedObject.getConcessionName().contains("SENIOR")) {
                ageEditText.setHint("Enter age of the " + selectedObject.getConcessionName() + " holder Eg:" + selectedObject.getMinimumAge());
            }
            // Proof is required only when the flag equals "1", case-insensitively. A null flag or
            // any other value leaves it optional, and the proof label and input are then hidden.
            if (selectedObject.getIdProofRequired() != null && selectedObject.getIdProofRequired().equalsIgnoreCase("1")) {
                idProofRequired = true;

            } else {
                idProofRequired = false;
            }

            if (!idProofRequired) {

                ageProofTextView.setVisibility(View.GONE);
                ageProofEtLayout.setVisibility(View.GONE);

            }
        }
        // Dismissing the sheet, by any route, passes both inputs to resetSeniorFields.
        bottomSheet.setOnDismissListener(dialog -> resetSeniorFields(ageEditText, seniorCitizenProofIDEditText, dialog));


        // Every edit to the proof ID goes through filterProofId before it reaches the field.
        seniorCitizenProofIDEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterProofId(source, start, end, dest, dstart, dend)});

        // The anonymous watchers and the click lambda can only capture effectively final locals,
        // and idProofRequired is reassigned above, so this copy carries its final value.
        boolean finalIdProofRequired = idProofRequired;
        seniorCitizenProofIDEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                ageProofEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
                ageProofError.setVisibility(View.GONE);
                // The proof watcher enables the button when both fields have text, or at once when
                // proof is optional. For example, with proof required, age "65" and proof "", the
                // button stays disabled.
                if ((seniorCitizenProofIDEditText.getText().toString().length() > 0 && ageEditText.getText().toString().length() > 0) || !finalIdProofRequired) {
                    mainButtonTextView.setTextColor(getResources().getColor(R.color.white));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.status_color_new));
                    seniorCitizenButton.setEnabled(true);
                } else {
                    mainButtonTextView.setTextColor(getResources().getColor(R.color.grey3));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
                    seniorCitizenButton.setEnabled(false);
                }
            }

        });


        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable edt) {
                ageEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
                ageError.setVisibility(View.GONE);


                // The age watcher always needs a non-empty age, and also needs proof text when
                // proof is required. With proof optional, age "" keeps the button disabled and age
                // "7" enables it.
                if ((seniorCitizenProofIDEditText.getText().toString().length() > 0 || !finalIdProofRequired) && ageEditText.getText().toString().length() > 0) {
                    mainButtonTextView.setTextColor(getResources().getColor(R.color.white));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.status_color_new));
                    seniorCitizenButton.setEnabled(true);

                } else {

                    mainButtonTextView.setTextColor(getResources().getColor(R.color.grey3));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
                    seniorCitizenButton.setEnabled(false);
                }
            }

        });

        // The heading comes from the concessionDetails field, not from the selectedObject
        // argument, so the two can differ if the field has not been updated.
        detailsTextView.setText(concessionDetails.getConcessionName());

        // Reset text fields and UI states
        ageEditText.setText("");
        // Clearing the texts fires the watchers above, so the button state is recomputed from the
        // emptied fields before the sheet is used.
        seniorCitizenProofIDEditText.setText("");
        seniorCitizenProofIDEditText.setError(null);
        ageEditText.setError(null);

        ageEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
        ageProofEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
        ageError.setVisibility(View.GONE);
        ageProofError.setVisibility(View.GONE);
        // The summary card is re-enabled whenever the sheet is prepared.
        summaryCard.setEnabled(true);

        // Apply input filters for age field
        ageEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterAgeInput(source, start, end, dest, dstart, dend), new InputFilter.LengthFilter(2)});

        // Adjust UI visibility based on item type
        if (itemText.equalsIgnoreCase(getResources().getString(R.string.seniorcitizen))) {
            // Reached when itemText matches the seniorcitizen string case-insensitively: the
            // category card replaces the bottom bar. Any other text does the reverse. The legend
            // is hidden in both cases. The age input is limited to two characters by the
            // LengthFilter, after filterAgeInput.
            bottomLayout.setVisibility(View.GONE);
            catCardLayout.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            catCardLayout.setVisibility(View.GONE);
            legendLayout.setVisibility(View.GONE);
        }

        //age validation
        seniorCitizenButton.setOnClickListener(v -> validateSeniorCitizenAge(ageEditText, seniorCitizenProofIDEditText, finalIdProofRequired, ageEtLayout, ageError, ageProofEtLayout, ageProofError, v));
    }

    /**
     * Returns the instance's own seatIcons list reference, as a raw ArrayList, for classes that
     * cannot reach the private field.
     */
    static ArrayList getSeatIcons(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.seatIcons;
    }

    /**
     * Exposes the private checkSeatIndex result for the given index to other classes.
     */
    static boolean isSeatSelectedAt(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, int i) {
        return abBoardingDroppingSeatSelectionFragment.checkSeatIndex(i);
    }


    /**
     * Shows the boarding card with only the recycler list visible and dropPointMode cleared. The
     * map path needs all three of: a map response, getShowBoardingMap true, and coordinates on
     * every boarding point. Otherwise the near-you panel is hidden and the title falls back to
     * "Boarding points".
     */
    private void showBoardingLayout() {
        boardingCard.setVisibility(View.VISIBLE);
        boardingContainer.setVisibility(View.VISIBLE);
        dropPointMode = false;
        boardingListView.setVisibility(View.GONE);
        boardingDetailList.setVisibility(View.GONE);
        boardingNameLayout.setVisibility(View.GONE);
        boardingLayout.setVisibility(View.GONE);
        changeBoardingPoint.setVisibility(View.GONE);
        boardingRecycler.setVisibility(View.VISIBLE);
        dropInfoLayout.setVisibility(View.GONE);
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && PinMapHelper.allHaveLatLong(boardingPoints)) {
            // Asks for the map asynchronously with this activity as callback, so the map itself is
            // handled later in onMapReady.
            boardingMap.getMapAsync(this);
            mapRequested = true;
            // A pending fare update takes priority: the flag is consumed here and the variant
            // panels are left as they were.
            if (fareUpdated) {
                fareUpdated = false;
                updateMapVisibility(false);
            } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                boardingPointsLayout.setVisibility(View.VISIBLE);
                boardingTitleText.setText("Boarding points near you");
            } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                boardingHintLayout.setVisibility(View.VISIBLE);
            }
            // Until a drop point is selected, opening the boarding view resets the dropping side
            // of the map, including the stored dropping marker.
            if (!dropSelected) {
                mapDetailsCard.setVisibility(View.GONE);
                dropCloseDetails.performClick();
                droppingMarker = null;
                // Variant "A" always shows the drop panel. The permission prompt is added only
                // when fine location is not granted, and that case also records dropMapExp.
                // Variant "B" shows the same hint whether or not permission is granted.
                if (ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        dropPointLayout.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.GONE);
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        dropPointLayout.setVisibility(View.GONE);
                        dropHintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        dropPointLayout.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                        dropMapExp = "yes";
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        dropPointLayout.setVisibility(View.GONE);
                        dropHintLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The pin icon is recreated on each map-path call rather than cached between calls.
            Drawable vectorIconsNew = getResources().getDrawable(R.drawable.red_pin_icon);
            markerIcon = PinMapHelper.instance.toBitmapDescriptor(vectorIconsNew);
            try {
                // Only an existing marker is recoloured. Setting "Change" here is what lets
                // onBoardingItemClick turn the next tap into a details close.
                if (boardingMarker != null && markerIcon != null) {
                    boardingMarker.setIcon(markerIcon);
                    boardingSelectText.setText("Change");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boardingPointsLayout.setVisibility(View.GONE);
            boardingTitleText.setText("Boarding points");

        }
    }

    /**
     * The dropping counterpart of onBoardingItemClick: data[2] indexes droppingPoints, and a
     * "Change" label on droppingChangeText closes drop details instead. It writes the same
     * boardingSelectionSource field.
     */
    private void onDroppingItemClick(String[] data, View hv) {
        if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            if (droppingChangeText.getText() == "Change") {
                dropCloseDetails.performClick();
            } else {
                int index = Integer.parseInt(data[2]);
                boardingSelectionSource = "map";
                dropConfirmed = true;
                selectDroppingPoint(droppingPoints.get(index), index);
            }
        } else {
            showLocationServicesDialog();
        }

    }

    /**
     * Copies the point's DT value into one of four searchBundle slots, chosen by journey direction
     * and by the selection string. Nothing is written when searchBundle is null, when DT is null,
     * or when selection is neither "boarding" nor "dropping".
     */
    private void updateSearchDateTime(ABBoardingOrDroppingInfo info, String selection) {
        if (searchBundle != null) {
            // Check if it's a return journey
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                // Set boarding or dropping date for return journey
                if (selection.equals("boarding") && info.getDT() != null) {
                    // Reached when the preference source matches the from_return_journy string
                    // case-insensitively. For example, selection "dropping" on a return trip fills
                    // the return-journey dropping time instead.
                    searchBundle.setBoardingPointDateTimeReturnJourney(info.getDT());
                } else if (selection.equals("dropping") && info.getDT() != null) {
                    searchBundle.setDroppingPointDateTimeReturnJourney(info.getDT());
                }
            } else {
                // Set boarding or dropping date for onward journey
                if (selection.equals("boarding") && info.getDT() != null) {
                    searchBundle.setBoardingPointDateTimeOnwardJourney(info.getDT());
                } else if (selection.equals("dropping") && info.getDT() != null) {
                    searchBundle.setDroppingPointDateTimeOnwardJourney(info.getDT());
                }
            }
        }
    }

    static ABInfoOverlayResponse getWarningOverlay(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.warningOverlay;
    }

    static boolean checkViewScrolled(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, View view, ScrollView scrollView) {
        return abBoardingDroppingSeatSelectionFragment.isViewScrolled(view, scrollView);
    }

    /**
     * Resets the dropping card like showBoardingLayout resets boarding, but it does not request
     * the map. Its map path also excludes version "C"; a null version passes that check because
     * "C".equalsIgnoreCase(null) is false.
     */
    private void showDroppingLayout() {
        droppingCard.setVisibility(View.VISIBLE);
        droppingListView.setVisibility(View.GONE);
        droppingDetailList.setVisibility(View.GONE);
        droppingLayout.setVisibility(View.GONE);
        changeDroppingTextView.setVisibility(View.GONE);
        droppingRecycler.setVisibility(View.VISIBLE);
        dropInfoLayout.setVisibility(View.GONE);

        // Check if map should be displayed
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && PinMapHelper.allHaveLatLong(droppingPoints) && !"C".equalsIgnoreCase(boardingMapResponse.getVersion())) {
            // Same permission split as the boarding side, except that variant "B" also hides
            // mapDetailsCard here.
            if (ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    dropPointLayout.setVisibility(View.VISIBLE);
                    dropLocationPermissionLayout.setVisibility(View.GONE);
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    dropPointLayout.setVisibility(View.GONE);
                    mapDetailsCard.setVisibility(View.GONE);
                    dropHintLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    dropPointLayout.setVisibility(View.VISIBLE);
                    dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                    dropMapExp = "yes";
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    dropPointLayout.setVisibility(View.GONE);
                    mapDetailsCard.setVisibility(View.GONE);
                    dropHintLayout.setVisibility(View.VISIBLE);
                }
            }
            // Recolours an existing dropping marker and sets "Change", which onDroppingItemClick
            // later reads to close drop details.
            Drawable vectorIconsNew = getResources().getDrawable(R.drawable.red_pin_icon);
            markerIcon = PinMapHelper.instance.toBitmapDescriptor(vectorIconsNew);
            try {
                if (droppingMarker != null && markerIcon != null) {
                    droppingMarker.setIcon(markerIcon);
                    droppingChangeText.setText("Change");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without the map, both drop panels are hidden, so no variant layout stays visible.
            dropPointLayout.setVisibility(View.GONE);
            dropHintLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Its signature fits DialogInterface.OnClickListener. It opens the system location-source
     * settings through the action string, and the result returns to onActivityResult under request
     * code 10012.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 10012);
    }

    /**
     * searchBundle must be non-null here, since it is dereferenced without a check. The saving is
     * stored as text and saveMapState runs before any banner decision, so both happen even when
     * the banner ends up hidden.
     */
    private void updateDiscountBanner() {
        if (searchBundle.getEdgeDiscountInfo() != null) {
            float savedAmt = baseFare - discountedBaseFare;
            searchBundle.setSavedAmt(String.valueOf(savedAmt));
            saveMapState();
            String msgTemplate = searchBundle.getEdgeDiscountInfo().getDiscountMsg();

            // A zero or negative saving hides the amount. A return-journey deal can still show its
            // message without the {discount} placeholder filled in, once serviceDetails is loaded.
            if (msgTemplate != null && !msgTemplate.isEmpty() && savedAmt > 0 && savedAmt != 0) {
                // The {discount} placeholder becomes the rupee_string resource plus the saving to
                // two decimals. For example, baseFare 500 and discountedBaseFare 450 give a stored
                // "50.0" and a shown "50.00", then the party popper string is appended.
                promoLayout.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                msgTemplate = msgTemplate.replace("{discount}", getString(R.string.rupee_string) + String.format("%.2f", savedAmt));
                String title = msgTemplate + getString(R.string.party_popper_string);
                titleTextView.setText(title);
            } else if (msgTemplate != null && !msgTemplate.isEmpty() && (serviceDetails != null && serviceDetails.getEdgeDealType() != null && serviceDetails.getEdgeDealType().equalsIgnoreCase("return_journey"))) {
                // The template is shown unchanged, so any {discount} placeholder remains in the
                // text.
                titleTextView.setText(msgTemplate + getString(R.string.party_popper_string));
                promoLayout.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                promoLayout.setVisibility(View.GONE);
                titleTextView.setVisibility(View.GONE);
            }
        } else {
            // With no edge discount info, the banner is hidden and no saving is stored.
            promoLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the instance's analyticsParams map itself, as a raw HashMap.
     */
    static HashMap getAnalyticsParams(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.analyticsParams;
    }

    /**
     * Lets outside classes call the private clearPendingSeats on a given instance.
     */
    static void resetPendingSeats(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        abBoardingDroppingSeatSelectionFragment.clearPendingSeats();
    }


    /**
     * Adds keys to the map it is given and returns that same map. Nothing is added unless onward
     * search data exists. Each text key is added only when its value is non-null. isreturn is
     * always added in that case, true only when a return date exists, which is also stored as
     * return_date.
     */
    private HashMap<String, Object> addSearchParams(HashMap<String, Object> params) {
        ABSearchBundle searchData = searchBundle;
        if (searchData != null && searchData.getOnwardJourneyAbSearchData() != null) {
            if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null) {
                params.put("bus_source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                params.put("bus_destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null) {
                params.put("bus_source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null) {
                params.put("bus_destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                params.put("departure_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
            }
            if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                params.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                params.put("isreturn", Boolean.TRUE);
            } else {
                params.put("isreturn", Boolean.FALSE);
            }
            // is_rtc is added only once serviceDetails is loaded. It is true when getIsRTC matches
            // the isRTC string resource case-insensitively, and false otherwise, including when it
            // is null.
            if (serviceDetails != null) {
                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(this.getString(R.string.isRTC))) {
                    params.put("is_rtc", Boolean.TRUE);
                } else {
                    params.put("is_rtc", Boolean.FALSE);
                }
            }
        }
        return params;
    }


    /**
     * Reads bottomLayout2's height and then calls refreshConcessionViews. Before the layout has
     * been measured, View.getHeight returns 0, so the stored value is 0.
     */
    private void updateConcessionRowHeight() {
        concessionRowHeight = bottomLayout2.getHeight();
        refreshConcessionViews();
    }
}
