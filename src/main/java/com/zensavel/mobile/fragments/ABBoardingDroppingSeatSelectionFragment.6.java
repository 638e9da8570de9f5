/*
 * Part of a BaseActivity subclass that runs a seat-selection screen. It rebuilds the fare filter
 * chips over the seat layout, shows seat restriction messages as dialogs or tooltips, renders
 * reschedule terms, and fills the bundles for the TTD slot bottom sheet and the bus info view. All
 * state lives in instance fields, so seatListResponse, serviceDetails, searchData, selectedSeats2
 * and busInfoResponse must be loaded before the methods that read them run. isModify switches on
 * the reschedule path in showRescheduleInfo and applyRescheduleToRequest. Fare chip clicks share a
 * selected-fare index through static helpers, where -1 means the "all" chip is active.
 */
package com.zensavel.mobile.fragments;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.CustomDialog;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, com.zensavel.mobile.fragments.ReturnSelectionListener {

    /**
     * Container the fare chips are inflated into; populateFareFilters clears it first and then
     * adds the "all" chip as child 0, followed by one chip per fare.
     */
    private LinearLayout seatInfoLayout;
    private String pendingTag;
    /**
     * Sent as the ticket number on seatLayoutRequest when isModify is true.
     */
    private String pendingSeatCode;
    /**
     * Passed with amenityIds to logger.loadAmenities, and the merged result goes into
     * busInfoResponse.
     */
    private ArrayList<ABAmenities> amenities;
    /**
     * Newline-separated reschedule terms; a line may hold an amount between braces, which
     * showRescheduleInfo renders bold with the rupee string.
     */
    private String pendingKey;
    private ArrayList<ABAmenities> amenityIds;
    /**
     * Sent as the order ID on seatLayoutRequest by applyRescheduleToRequest.
     */
    private String boardingPointText;
    LinearLayout boardingLayout2;
    /**
     * populateFareFilters only checks that this is non-null; if it is null, no fare chips are
     * built.
     */
    private HashMap<String, String> fareCounts;
    /**
     * Created anew on each openTtdSlotSheet call, with this class attached as its listener.
     */
    private TtdSlotBookingBottomSheet slotBottomSheet;
    LinearLayout amenitiesLayout;
    public ABSearchData searchData;
    private Button continueButton2;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private LinearLayout concessionContainer;
    String cancelPolicyText;
    private LinearLayout infoLayout;
    private LinearLayout seatTypesLayout;
    private ArrayList<TTDIdProofType> idProofTypes;
    public ABCustomTextView amountText;
    private ABConcessionDetails concessionDetails;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    public ABCustomTextView totalFareText;
    /**
     * Forwarded to the slot sheet as slotPosition only while slotAvailability is non-null.
     */
    private int selectedSlotPosition;
    private View dropTabIndicator;
    public ABCustomTextView seatCountText;
    private AppPreferences logger;
    private ABCustomTextView seatTabText;
    private ScrollView scrollView;
    public String selectedDate;
    private Button backButton;
    private boolean hasSeatLayoutMessage;
    private LinearLayout fareContainer;
    /**
     * Its size is passed to the slot sheet as noOfSeats.
     */
    private ArrayList<String> selectedSeats2;
    private ABCustomTextView boardingPointDesc;
    private ImageView boardingZoomIcon;
    public CardView droppingCard;
    private ImageView downArrow;
    private ABServiceDetails serviceDetails;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ABSeatListResponse seatListResponse;
    private CardView droppingCard2;
    private ABTopOperatorResponse topOperator;
    private CardView summaryCard;
    private ABSeatListResponse defaultSeatList;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABCustomTextView boardingPointDistance;
    private CardView boardingCard;
    private ABSeatListResponse ladySeatList;
    private boolean cancelled;
    private int maxSeats;
    private String gstNumberText;
    private boolean filterActive;
    private LinearLayout fareFilterHolder;
    private ArrayList<BusInfoModel> busInfoList;
    private boolean autoSelectEnabled;
    private String cancellationPolicy;
    /**
     * Must be true for clickFirstArrowIfEnabled to click boardingZoomIcon.
     */
    private boolean boardingSelected;
    /**
     * Must be true for clickSecondArrowIfEnabled to click downArrow.
     */
    private boolean droppingSelected;
    private float mapZoomLevel;
    private float mapTilt;
    private float touchStartX;
    private float touchStartY;
    private boolean boardingConfirmed;
    private boolean dropConfirmed;
    private boolean seatLayoutShown;
    private int boardingIndex;
    /**
     * Must be non-null for safetyImages to be copied into busInfoResponse.
     */
    private String galleryUrlPrefix;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ABBusInfoResponse busInfoResponse;
    /**
     * A Boolean that is unboxed in showRescheduleInfo and applyRescheduleToRequest, so it must be
     * set before either runs.
     */
    private Boolean isModify;
    /**
     * One-shot flag: openTtdSlotSheet filters the slot info only while this is true, then clears
     * it.
     */
    private boolean isSeatListLoaded;
    private boolean hasSelectedSeats;
    private int mapHeight;

    /**
     * Swaps the amenities panel for the boarding layout and records that seats have been selected.
     */
    private void showBoardingView() {
        hasSelectedSeats = true;
        boardingLayout2.setVisibility(View.VISIBLE);
        amenitiesLayout.setVisibility(View.GONE);
    }

    /**
     * For each message, resolves a description, title and two colours, then shows it by its design
     * type; isDesignType is not read.
     */
    private void showSeatMessages(ArrayList<ABInfoOverlayResponse>seatMessages, Boolean isDesignType){
        for (int i = 0; i < seatMessages.size(); i++){
            String description, seatTitle;

            // Type "6" is the max-seats case: "@max" in the first subtitle is replaced, so "Only
            // @max allowed" with maxSeats 6 becomes "Only 6 allowed".
            if(seatMessages.get(i).getMessageType().equalsIgnoreCase("6")) {
                if (seatMessages.get(i).getMessageSubTitle() != null && seatMessages.get(i).getMessageSubTitle().size() > 0) {
                    description = seatMessages.get(i).getMessageSubTitle().get(0).replace("@max", String.valueOf(maxSeats));
                } else {
                    description = "Sorry, Maximum " + maxSeats + " seats allowed per passenger";
                }
                if (seatMessages.get(i).getMessageTitle()!= null && !TextUtils.isEmpty(seatMessages.get(i).getMessageTitle())) {
                    seatTitle= seatMessages.get(i).getMessageTitle();
                } else {
                    seatTitle= "Max seats exceeded";
                }
            } else {
                // Any other type is a gender restriction: "@s" and "@g" are replaced, so "@s is
                // for @g" with seat "L4" and gender "female" gives "L4 is for female".
                if (seatMessages.get(i).getMessageSubTitle() != null && seatMessages.get(i).getMessageSubTitle().size() > 0) {
                    description = seatMessages.get(i).getMessageSubTitle().get(0).replace("@s", seatMessages.get(i).getSeatNo()).replace("@g", seatMessages.get(i).getGender());
                } else {
                    description = "Seat -" + seatMessages.get(i).getSeatNo() + "- is reserved for " + seatMessages.get(i).getGender() + " travellers";
                }
                if (seatMessages.get(i).getMessageTitle()!= null && !TextUtils.isEmpty(seatMessages.get(i).getMessageTitle())) {
                    seatTitle= seatMessages.get(i).getMessageTitle();
                } else {
                    seatTitle= "Gender Restriction";
                }
            }

            // Blank or null colours fall back to a pale yellow background and black text.
            String bgColorCode;
            if (seatMessages.get(i).getBgColor()!= null && !TextUtils.isEmpty(seatMessages.get(i).getBgColor())) {
                bgColorCode= seatMessages.get(i).getBgColor();
            } else {
                bgColorCode= "#FCF3CF";
            }

            String bgTextColor;
            if (seatMessages.get(i).getTextColor()!= null && !TextUtils.isEmpty(seatMessages.get(i).getTextColor())) {
                bgTextColor= seatMessages.get(i).getTextColor();
            } else {
               bgTextColor= "#000000";
            }

            // A null design type shows nothing; "0" opens a back-to-seat dialog, "1" a tooltip,
            // and any other value shows nothing.
            if(seatMessages.get(i).getDesignType() != null) {
                if (seatMessages.get(i).getDesignType().equalsIgnoreCase("0")) {
                    CustomDialogBackToSeat.show(ABBoardingDroppingSeatSelectionFragment.this, 0, null, new ArrayList<>(Collections.singletonList(description)), seatTitle, bgColorCode, bgTextColor);
                } else if (seatMessages.get(i).getDesignType().equalsIgnoreCase("1")) {
                    // The tooltip is anchored to toolTipLayout looked up from the current content
                    // view.
                    View toolTipLayout = findViewById(R.id.toolTipLayout);

                    if (description != null) {
                        ArrayList<String> messageSubtitle = new ArrayList<>();
                        messageSubtitle.add(description);
                        seatMessages.get(0).setTextColor(bgTextColor);
                        seatMessages.get(0).setMessageSubTitle(messageSubtitle);
                        seatMessages.get(0).setMessageTitle(seatTitle);
                    }

                    CustomDialog dialog = new CustomDialog();
                    dialog.showToolTip(toolTipLayout, seatMessages.get(0), ABBoardingDroppingSeatSelectionFragment.this, null, null, null, null);
                }
            }
        }
    }

    /**
     * Static accessor for the given instance's scrollView; the instance must be non-null.
     */
    static ScrollView getScrollView(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.scrollView;
    }

    /**
     * Rebuilds the fare chips from seatListResponse's fare list: an "all" chip first, shown
     * selected in red with its count hidden, then one default-styled chip per fare. The holder
     * stays hidden when the list is null or empty or fareCounts is null. seatListResponse must be
     * loaded.
     */
    private void populateFareFilters() {
        seatInfoLayout.removeAllViews();
        fareFilterHolder.setVisibility(View.GONE);
        if (seatListResponse.getFaresList() != null && seatListResponse.getFaresList().size() > 0 && fareCounts!= null) {
            fareFilterHolder.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(this);
            // The "all" chip's views are captured as finals so the per-fare click listeners can
            // restore it later.
            final View allFilterView = inflater.inflate(R.layout.include_fare_filter_layout, seatInfoLayout, false);

            final ABCustomTextView seatCountView = allFilterView.findViewById(R.id.seatCountTextView);
            final ABCustomTextView filterNameView = allFilterView.findViewById(R.id.filterNameTextView);
            final LinearLayout filterBorderLayout = allFilterView.findViewById(R.id.filterBorderLayout);
            filterBorderLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_red));
            seatCountView.setVisibility(View.INVISIBLE);
            filterNameView.setTextColor(ContextCompat.getColor(this, R.color.white));
            seatCountView.setTextColor(ContextCompat.getColor(this, R.color.white));

            seatInfoLayout.addView(allFilterView);

            for (int i = 0; i < seatListResponse.getFaresList().size(); i++) {
                View fareItemView = inflater.inflate(R.layout.include_fare_filter_layout, seatInfoLayout, false);

                ABCustomTextView countView = fareItemView.findViewById(R.id.seatCountTextView);
                ABCustomTextView fareNameText = fareItemView.findViewById(R.id.filterNameTextView);
                LinearLayout selectedIndicator = fareItemView.findViewById(R.id.filterBorderLayout);

                // The tag carries the fare's list index, which the click listener reads back as
                // the chip's identity.
                selectedIndicator.setTag(i);
                selectedIndicator.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_default));

                fareNameText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                countView.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                fareNameText.setText(getString(R.string.rupee_string) + seatListResponse.getFaresList().get(i));

                String seatCountCheck = seatListResponse.getFaresList().get(i);
                // Integer.parseInt throws if extractSeatCount does not return a whole number; a
                // count of 0 hides the " X n" label.
                int seatCount = Integer.parseInt(extractSeatCount(seatCountCheck));

                if (seatCount == 0) {
                    countView.setVisibility(View.INVISIBLE);
                } else {
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(" X " + seatCount);
                }

                selectedIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // canSelectFare can veto the click. With no fare selected (-1), or a
                        // different one selected, this chip's index becomes the selection and
                        // applySeatLayout restyles the chips.
                        if (!ABBoardingDroppingSeatSelectionFragment.canSelectFare(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(v.getTag().toString()))) {
                            return;
                        }
                        if (ABBoardingDroppingSeatSelectionFragment.getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this) == -1) {
                            ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(v.getTag().toString()));
                            ABBoardingDroppingSeatSelectionFragment.applySeatLayout(ABBoardingDroppingSeatSelectionFragment.this, filterBorderLayout, filterNameView, seatCountView, v);
                        } else if (ABBoardingDroppingSeatSelectionFragment.getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this) == Integer.parseInt(v.getTag().toString())) {
                            ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, -1);
                            filterBorderLayout.performClick();
                        } else {
                            ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(v.getTag().toString()));
                            ABBoardingDroppingSeatSelectionFragment.applySeatLayout(ABBoardingDroppingSeatSelectionFragment.this, filterBorderLayout, filterNameView, seatCountView, v);
                        }
                    }
                });
                seatInfoLayout.addView(fareItemView);
            }

            // The "all" chip clears the fare index and the selected seat id, updates and resets
            // the seat selection, restyles itself in red and white, then resets every fare chip.
            filterBorderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, -1);
                    ABBoardingDroppingSeatSelectionFragment.setSelectedSeatId(ABBoardingDroppingSeatSelectionFragment.this, null);
                    ABBoardingDroppingSeatSelectionFragment.updateSeatLayout(ABBoardingDroppingSeatSelectionFragment.this);
                    ABBoardingDroppingSeatSelectionFragment.resetSeatSelection(ABBoardingDroppingSeatSelectionFragment.this);
                    filterBorderLayout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_red));
                    filterNameView.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.white));

                    // Starts at 1 to skip the "all" chip. It assumes each chip's child 0 is a
                    // LinearLayout whose child 0 is a text view, and child 1 is a LinearLayout, so
                    // changing the chip layout breaks these casts.
                    for (int i = 1; i < ABBoardingDroppingSeatSelectionFragment.getFilterItemsLayout(ABBoardingDroppingSeatSelectionFragment.this).getChildCount(); i++) {
                        LinearLayout otherFilterItem = (LinearLayout) ABBoardingDroppingSeatSelectionFragment.getFilterItemsLayout(ABBoardingDroppingSeatSelectionFragment.this).getChildAt(i);
                        LinearLayout allFilterItem = (LinearLayout) otherFilterItem.getChildAt(0);
                        LinearLayout allFilterItemNew = (LinearLayout) otherFilterItem.getChildAt(1);
                        allFilterItemNew.setVisibility(View.INVISIBLE);

                        ABCustomTextView allSeatsCountView = (ABCustomTextView) allFilterItem.getChildAt(0);

                        if (allFilterItem.getChildCount() > 1) {
                            ABCustomTextView textViewNew = (ABCustomTextView) allFilterItem.getChildAt(1);
                            textViewNew.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                        }

                        allFilterItem.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
                        allSeatsCountView.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                    }
                    // Runs after all chips are reset, so the seat map redraws with no fare filter.
                    ABBoardingDroppingSeatSelectionFragment.refreshSeatMap(ABBoardingDroppingSeatSelectionFragment.this);
                }
            });
        }
    }


    /**
     * Clicks the boarding zoom icon only when b is true and a boarding point is selected; fab is
     * ignored.
     */
    private void clickFirstArrowIfEnabled(View fab, boolean b) {
        if (b && boardingSelected) {
            boardingZoomIcon.performClick();
        }
    }

    /**
     * Passes info through logger.assignTtdSlotDates only when both accommodation dates are
     * non-empty and the accommodation list has entries; otherwise returns info unchanged.
     */
    private TTDDarshanSlotInfo filterAccommodationInfo(TTDDarshanSlotInfo info) {
        boolean datesValid =
                info.getTtdAccStartDate() != null && info.getTtdAccStartDate().length() > 0 &&
                        info.getTtdAccEndDate() != null && info.getTtdAccEndDate().length() > 0;

        boolean listValid = info.getTtdAccommodationList() != null && info.getTtdAccommodationList().size() > 0;

        if (datesValid && listValid) {
            info = logger.assignTtdSlotDates(info);
        }
        return info;
    }

    /**
     * Static accessor for the given instance's filterActive flag.
     */
    static boolean isFilterActive(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.filterActive;
    }

    /**
     * Shows the reschedule card only when isModify is true and pendingKey is non-empty, and
     * rebuilds one term row per line of pendingKey; in all other cases the card is hidden.
     */
    private void showRescheduleInfo() {
        CardView rescheduleCard = findViewById(R.id.includeRescheduleInfoLayout);
        LinearLayout rescheduleLayout = findViewById(R.id.rescheduleInfoLayout);

        if (isModify) {
            rescheduleCard.setVisibility(View.VISIBLE);
            rescheduleLayout.removeAllViews();

            if (pendingKey != null && !pendingKey.isEmpty()) {
                // Each line, including blank ones, becomes its own row.
                String[] termsArray = pendingKey.split("\n");
                LayoutInflater termInflater = LayoutInflater.from(this);

                for (int k = 0; k < termsArray.length; k++) {
                    String singleTerm = termsArray[k];
                    View termView = termInflater.inflate(R.layout.include_reschedule_terms_across, null);
                    TextView textView = termView.findViewById(R.id.rescheduleInfoAcrossTextView);

                    try {
                        // A line missing either brace is shown as plain text, with "{" turned into
                        // the rupee string and "}" dropped.
                        if (!singleTerm.contains("{") || !singleTerm.contains("}")) {
                            singleTerm = singleTerm.trim();
                            singleTerm = singleTerm.replace("{", getString(R.string.rupee_string));
                            singleTerm = singleTerm.replace("}", "");

                            textView.setText(singleTerm);
                        } else {
                            // The amount between the braces is shown bold with the rupee sign
                            float termAmount = Float.parseFloat(singleTerm.substring(singleTerm.indexOf("{") + 1, singleTerm.indexOf("}")));

                            String formattedAmount = String.format("%.2f", termAmount);
                            formattedAmount = getString(R.string.rupee_string) + formattedAmount;

                            // For "Fee {50} applies", termBefore is "Fee " (4 chars), the amount
                            // becomes the rupee string plus "50.00", termAfter is " applies", and
                            // the bold span covers the amount only.
                            String termBefore = singleTerm.substring(0, singleTerm.indexOf("{"));
                            termBefore = termBefore.replace("{", "");
                            termBefore = termBefore.replace("}", "");

                            String termAfter = singleTerm.substring(singleTerm.indexOf("}") + 1);
                            termAfter = termAfter.replace("{", "");
                            termAfter = termAfter.replace("}", "");

                            String completeTerm = termBefore + formattedAmount + termAfter;

                            SpannableString spannableTerm = new SpannableString(completeTerm);
                            spannableTerm.setSpan(new StyleSpan(Typeface.BOLD), termBefore.length(), termBefore.length() + formattedAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            textView.setText(spannableTerm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        singleTerm = singleTerm.trim();
                        singleTerm = singleTerm.replace("{", getString(R.string.rupee_string));
                        singleTerm = singleTerm.replace("}", "");
                        textView.setText(singleTerm);
                    }

                    rescheduleLayout.addView(termView);
                }
            } else {
                // In modify mode with no terms, the card is hidden rather than left empty.
                rescheduleCard.setVisibility(View.GONE);
            }
        } else {
            rescheduleCard.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks downArrow only when b is true and a dropping point is selected; fab is ignored.
     */
    private void clickSecondArrowIfEnabled(View fab, boolean b) {
        if (b && droppingSelected) {
            downArrow.performClick();
        }
    }

    /**
     * Opens the TTD slot bottom sheet with journey, station, operator and selection details.
     * seatListResponse, serviceDetails, searchData and selectedSeats2 must be non-null.
     */
    private void openTtdSlotSheet(TTDDarshanSlotInfo info) {
        slotBottomSheet = TtdSlotBookingBottomSheet.newInstance();
        slotBottomSheet.attachListener(this);

        // Only the first opening after a seat-list load filters the accommodation dates; later
        // openings pass info as given.
        if (isSeatListLoaded) {
            info = filterAccommodationInfo(info);
            isSeatListLoaded = false;
        }

        Bundle args = new Bundle();
        args.putSerializable("ttdDharshanSlotInfo", info);
        args.putString("sourceId", seatListResponse.getSourceStationID());
        args.putString("destinationId", seatListResponse.getDestinationStationID());
        args.putString("jDate", seatListResponse.getJourneyDate());
        args.putString("busStartDate", seatListResponse.getBusStartDate());
        args.putString("api", seatListResponse.getApi());
        args.putString("From", "SeatSelection");
        args.putString("operatorName", serviceDetails.getTravelerAgentName());
        args.putString("sourceName", searchData.getSourceName());
        args.putString("destinationName", searchData.getDestinationName());

        // slotPosition is sent only when a slot availability response exists, and the sheet reads
        // slotSelected to know whether it is valid.
        if (slotAvailability != null) {
            args.putBoolean("slotSelected", true);
            args.putInt("slotPosition", selectedSlotPosition);
        } else {
            args.putBoolean("slotSelected", false);
        }

        // Both branches send the seat count as a string, "0" for an empty list.
        if (selectedSeats2.size() > 0) {
            args.putString("noOfSeats", String.valueOf(selectedSeats2.size()));
        } else {
            args.putString("noOfSeats", "0");
        }

        // With no concession, a single space is sent instead of an ID.
        if (concessionDetails != null) {
            args.putString("concessionId", concessionDetails.getConcessionId());
        } else {
            args.putString("concessionId", " ");
        }

        slotBottomSheet.setArguments(args);
        slotBottomSheet.show(getSupportFragmentManager(), "TtdSlotBookingBottomSheet");
    }

    /**
     * Static accessor that returns the given instance's dropTabIndicator view.
     */
    static View getRootView(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.dropTabIndicator;
    }

    /**
     * In modify mode, tags seatLayoutRequest as a reschedule with its ticket number and order ID;
     * otherwise the request is left unchanged.
     */
    private void applyRescheduleToRequest() {
        if (isModify) {
            seatLayoutRequest.setTicketNum(pendingSeatCode);
            seatLayoutRequest.setRescheduleEnabled("1");
            seatLayoutRequest.setOrderId(boardingPointText);
        }
    }

    /**
     * The clicked view is ignored; every click opens the info overlay.
     */
    private void onInfoClick(View view) {
        showInfoOverlay();
    }

    /**
     * Fills the given bundle in place and returns it. Operator, bus type and journey date are
     * added only when serviceDetails exists. busInfoResponse is updated with boarding and dropping
     * points, safety images and merged amenities, then stored under "BusInfo".
     */
    private Bundle putBusInfoExtras(Bundle bundle) {
        if (serviceDetails != null) {
            bundle.putString("TravelerAgentName", serviceDetails.getTravelerAgentName());
            bundle.putString("BusTypeName", serviceDetails.getBusTypeName());
            bundle.putString("JourneyDate", seatListResponse.getJourneyDate());
        }

        // This runs even when serviceDetails is null, so the cancellation policies are copied
        // only when serviceDetails is non-null. busInfoResponse and seatListResponse must be
        // loaded before this is called.
        busInfoResponse.setBoardingPoints(seatListResponse.getBoardingPoints());
        busInfoResponse.setDroppingPoints(seatListResponse.getDroppingPoints());
        if (serviceDetails != null) {
            busInfoResponse.setCancellationPolicies(serviceDetails.getCancellationPolicies());
        }

        // Safety images are copied only when the list has entries and galleryUrlPrefix is set;
        // otherwise busInfoResponse keeps whatever list it already had.
        if (safetyImages != null && safetyImages.size() > 0 && galleryUrlPrefix != null) {
            busInfoResponse.setSafteyImageItemResponsesList(safetyImages);
        }

        // The merged amenity list replaces busInfoResponse's final list on every call.
        ArrayList<ABAmenities> finalAmenities = logger.loadAmenities(this, amenities, amenityIds);
        busInfoResponse.setFinalAmenitiesList(finalAmenities);
        bundle.putSerializable("BusInfo", busInfoResponse);

        return bundle;
    }

    /**
     * Static accessor for the given instance's seatTabText view.
     */
    static ABCustomTextView getSeatTabText(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.seatTabText;
    }

}
