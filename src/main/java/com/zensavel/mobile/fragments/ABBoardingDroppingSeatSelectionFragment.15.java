/*
 * Rebuilds the seat-selection summary from the current selection and writes the results into the
 * screen's views. refreshSeatSummary first zeroes the running totals and the counts in fareCounts.
 * If no seat is selected, it hides the boarding panels. Otherwise it splits each comma-separated
 * seat record in selectedSeats2, counts seats per fare, sums fares, fees and taxes, works out any
 * card concession, and then sets text, strike-through and row visibility. The static helpers hand
 * the private bannerVisible flag and applySeatStates to callers that hold an instance.
 */
package com.zensavel.mobile.fragments;

import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.zensavel.mobile.fragments.ReturnSelectionListener;

/**
 * Screen class that takes many callback roles; in the code here, its fields hold selection and
 * fare state that refreshSeatSummary recomputes from selectedSeats2 on every call.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener,
        Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnSelectionListener {

    private ABCustomTextView seatNamesText;
    LinearLayout detailFareLayout;
    private LinearLayout droppingPointLayout;
    private ABSearchBundle searchBundle;
    private ABCustomTextView fareTotalText;
    /**
     * Maps a fare string to the number of selected seats whose last record field equals it, stored
     * as a string; every value is set back to "0" at the start of each refresh.
     */
    private HashMap<String, String> fareCounts;
    private String lastSeatSelection;
    private LinearLayout boardingDropLayout;
    LinearLayout bottomLayout2;
    private ABCustomTextView concessionTitleText;
    private ABCustomTextView serviceFeeAmountText;
    TableLayout fareNonRTCLayout;
    LinearLayout levyLayout;
    private ABCustomTextView levyFeeText;
    private ABConcessionDetails concessionDetails;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private ABCustomTextView tollAmountText;
    private LinearLayout serviceFeeLayout;
    private LinearLayout serviceTaxLayout;
    private LinearLayout boardingInfoLayout;
    private LinearLayout footerLayout2;
    private LinearLayout boardingPanel;
    private AppPreferences logger;
    private ABCustomTextView amountTextView;
    private ABCustomTextView headerText;
    private ABCustomTextView baseFareText;
    private ABCustomTextView cardDiscountText;
    private ABCustomTextView selectedSeatsText;
    private ABCustomTextView cardDiscountLabelText;
    private ABCustomTextView strikeFareAltText;
    private ABCustomTextView strikeFareText;
    public String selectedDate;
    private Button continueButton2;
    private boolean boardingStepActive;
    private LinearLayout cardDiscountLayout;
    List<String> seatFields;
    private ABCustomTextView selectedSeatsTitleText;
    /**
     * When non-empty, used as the discount-row label in the branch with no service tax and no
     * selected card.
     */
    private String selectedSeatNumbers;
    private ABCustomTextView baseFareView;
    private StringBuilder seatNamesBuilder;
    private ImageView backIcon;
    private ABCustomTextView payableAmountText;
    /**
     * Each entry is one comma-separated seat record; its fields are read by positions kept in
     * string resources, after passing through normalizeSeatFields.
     */
    private ArrayList<String> selectedSeats2;
    private LinearLayout extraLayout;
    private ABCustomTextView agentNameText;
    private ABCustomTextView busTypeText;
    private ABCustomTextView busDetailsText;
    private LinearLayout amenitiesLayout2;
    private ABCustomTextView serviceTaxText;
    public CardView droppingCard;
    private LinearLayout animatedLayout;
    private ABCustomTextView discountLabelText;
    private ABServiceDetails serviceDetails;
    private ABCustomTextView discountText;
    private ABCustomTextView baseAmountText;
    private CardView droppingCard2;
    private ABBoardingOrDroppingInfo boardingInfo;
    public MapView boardingMap;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABCustomTextView countView;
    private CardView summaryCard;
    private ABSeatListResponse seatListResponse;
    private CardView emptyCard;
    private TableRow travelChargeRow;
    private TableRow serviceFeeRow;
    private ABCustomTextView grandTotalText;
    private TableRow extrasRow;
    private boolean isRefreshing;
    private String journeyDateText2;
    private int seatCount;
    /**
     * Non-RTC running sum of each seat's travel service charge.
     */
    private float completeServiceCharges;
    /**
     * RTC running sum of each seat's service tax.
     */
    private float touchStartX;
    /**
     * Non-RTC running sum of each seat's service tax.
     */
    private float completeTravelsServiceTax;
    /**
     * Running sum of each seat's service fee, in both the RTC and non-RTC branches.
     */
    private float touchStartY;
    private float levyTotal;
    private float tollFee;
    /**
     * Sum of each seat's discounted fare, or of its plain fare when the seat's discounted fare is
     * zero.
     */
    private float discountedBaseFare;
    /**
     * Sum of the plain fares of all selected seats.
     */
    private float baseFare;
    /**
     * Total payable from plain fares; compared with payableAfterCardTotal to decide whether a
     * struck-through fare is shown.
     */
    private float payableTotal;
    private float payableAfterCardTotal;
    /**
     * Holds the grand total shown in grandTotalText: the RTC total before card discount, or the
     * non-RTC payable total.
     */
    private float scrollOffset;
    /**
     * RTC total built from discountedBaseFare plus all fees, before the card discount is taken
     * off.
     */
    private float bottomPadding;
    /**
     * Counts selected seats whose gender field is anything other than "M", compared
     * case-insensitively.
     */
    private int femaleSeatCount;
    private boolean expandSeatLegend;
    private boolean isRedirectPending;
    private boolean droppingMapPending;
    private String collapseTime;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    /**
     * When true, a refresh turns the concession row red, turns it back after four seconds and
     * calls submitTtdDarshanBooking.
     */
    private boolean isConcessionWarning;
    private boolean bannerVisible;
    private String pendingLocationLookup;
    private boolean boardingSelected;
    private boolean selectedBoardingVisible;
    /**
     * Height of bottomLayout2 read at the end of a refresh; on Android this is 0 if the view has
     * not been laid out yet.
     */
    private int concessionRowHeight;

    private void refreshSeatSummary() {

        try {
            detailFareLayout.setVisibility(View.GONE);
            animatedLayout.setVisibility(View.GONE);
            amenitiesLayout2.setVisibility(View.GONE);
            seatNamesBuilder = new StringBuilder();
            // Uses "Selected Seats" for more than one seat and "Selected Seat" for zero or one.
            selectedSeatsTitleText.setText("Selected" + (selectedSeats2.size() > 1 ? " Seats" : " Seat"));
            // Every total is reset here because the seat loop adds to the fields with +=; without
            // the reset, a second refresh would add onto the previous sums.
            discountedBaseFare = 0;
            payableAfterCardTotal = 0;
            baseFare = 0;
            payableTotal = 0;
            levyTotal = 0;
            tollFee = 0;
            touchStartY = 0;
            touchStartX = 0;
            completeTravelsServiceTax = 0;
            femaleSeatCount = 0;
            completeServiceCharges = 0;


            // Counts are cleared first so that a fare whose seats have been deselected no longer
            // shows its old count.
            for (Map.Entry<String, String> entry : fareCounts.entrySet()) {
                entry.setValue(String.valueOf(0));
            }

            if (selectedSeats2.size() == 0) {
                boardingDropLayout.setVisibility(View.GONE);
                boardingInfoLayout.setVisibility(View.GONE);
                emptyCard.setVisibility(View.VISIBLE);
                boardingPanel.setVisibility(View.GONE);
                // With an empty selection, updateFareCounts sees every count as "0".
                updateFareCounts();
                // The toast appears only if resetSelection leaves slotAvailability null, since the
                // same field is checked again right after the call.
                if (slotAvailability != null) {
                    resetSelection();
                    if (slotAvailability == null) {
                        showCustomToast("Unchecked the Tirupati Darshan option");

                    }

                }

            } else {
                logger.trackEvent("BDSeatSelectionFragment", "DONE BUTTON");

                // Both branches show the same panels and differ only in the event label logged:
                // "false" when the panel was hidden before, "true" when it was already showing.
                if (boardingDropLayout.getVisibility() == View.GONE) {
                    boardingDropLayout.setVisibility(View.VISIBLE);
                    boardingInfoLayout.setVisibility(View.VISIBLE);
                    emptyCard.setVisibility(View.GONE);
                    boardingPanel.setVisibility(View.VISIBLE);
                    amenitiesLayout2.setVisibility(View.GONE);
                    logger.trackEvent("BDSeatSelectionFragment", "DONE BUTTON false");
                    if (serviceDetails != null && serviceDetails.getSafetyEnable() != null) {
                        if (serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                        }
                    }

                } else {
                    boardingDropLayout.setVisibility(View.VISIBLE);
                    boardingInfoLayout.setVisibility(View.VISIBLE);
                    emptyCard.setVisibility(View.GONE);
                    boardingPanel.setVisibility(View.VISIBLE);
                    amenitiesLayout2.setVisibility(View.GONE);
                    logger.trackEvent("BDSeatSelectionFragment", "DONE BUTTON true");

                    if (serviceDetails != null && serviceDetails.getSafetyEnable() != null) {
                        if (serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                        }
                    }

                }

                // For each fare bucket, the count restarts at zero and walks every seat; the value
                // is written only on a match, so a bucket with no matching seat keeps "0".
                // updateFareCounts runs once per bucket.
                if (fareCounts != null) {
                    for (Map.Entry entry : fareCounts.entrySet()) {
                        int count = 0;
                        for (int j = 0; j < selectedSeats2.size(); j++) {
                            seatFields = Arrays.asList((selectedSeats2.get(j).split(",")));
                            seatFields = normalizeSeatFields(seatFields);
                            // The last record field is used as the fare name only when the record
                            // is longer than the discounted-fare position; otherwise it stays
                            // null, equalsIgnoreCase then returns false, and the seat is counted
                            // in no bucket. Example: two seats ending in "450" give bucket "450"
                            // the value "2".
                            String primifarename = null;
                            // when a discounted fare is present, it is the last field of the seat entry
                            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null)) {
                                primifarename = seatFields.get((seatFields.size() - 1));
                            } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null)) {
                                primifarename = seatFields.get((seatFields.size() - 1));
                            }
                            if ((entry.getKey().toString() != null) && ((entry.getKey().toString()).equalsIgnoreCase(primifarename))) {
                                count = count + 1;

                                entry.setValue(String.valueOf(count));
                            }

                        }
                        updateFareCounts();


                    }
                }
                // Stays 0 unless the service is RTC and a concession card with a non-empty card
                // number is selected.
                float cardDiscount = 0.0f;
                for (int i = 0; i < selectedSeats2.size(); i++) {
                    seatFields = Arrays.asList((selectedSeats2.get(i)).split(","));
                    seatFields = normalizeSeatFields(seatFields);

                    if (!seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                        femaleSeatCount++;
                    }
                    // Seat names are joined with commas and no trailing comma: seats A1 and A2
                    // give "A1,A2". The text view is refreshed on each pass, so after the last
                    // seat it holds the full list.
                    seatNamesBuilder.append(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))));

                    if (i != (selectedSeats2.size() - 1)) {
                        seatNamesBuilder.append(",");
                    }
                    seatNamesText.setText(seatNamesBuilder);

                    // A fare field that does not parse throws NumberFormatException, which ends
                    // the whole refresh in the outer catch.
                    float faree = Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_fare))));

                    // Discounted fare, taken from the last record field under the same length
                    // rules as the fare-bucket lookup; 0 when there is none.
                    Float secondfarename = 0.0f;
                    if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null)) {
                        secondfarename = Float.parseFloat(seatFields.get((seatFields.size() - 1)));
                    } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null)) {
                        secondfarename = Float.parseFloat(seatFields.get((seatFields.size() - 1)));
                    }

                    // A zero discounted fare falls back to the plain fare. Example: seats at 500
                    // and 500, the first discounted to 450, give discountedBaseFare 950 and
                    // baseFare 1000.
                    if (secondfarename != 0) {
                        discountedBaseFare = discountedBaseFare + secondfarename;
                    } else {
                        discountedBaseFare = discountedBaseFare + faree;
                    }


                    baseFare = baseFare + faree;


                    // Runs only while i is 0, so baseFare holds just the first seat's fare at this
                    // point; getIsRTC is read without a null check here.
                    if (i == 0 && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        if (concessionDetails != null && concessionDetails.iscardSelected()) {
                            // A missing percent sets the service's cat-card discount to "10", but
                            // concessionPercent for this calculation stays 0.
                            if (concessionDetails.getConcessionPercent() == null) {
                                serviceDetails.setCatCardDiscount("10");
                            }
                            float concessionPercent = 0.0f;
                            if (concessionDetails.getConcessionPercent() != null) {
                                concessionPercent = Float.parseFloat(concessionDetails.getConcessionPercent());
                            }
                            if (concessionDetails.getCatcardno() != null && concessionDetails.iscardSelected() && concessionDetails.getCatcardno().length() > 0) {
                                // Percentage of the fare summed so far; a fare of 500 at 10
                                // percent gives 50, stored on concessionDetails as a string.
                                cardDiscount = ((float) baseFare / 100) * concessionPercent;
                                concessionDetails.setCatcardDiscount(String.valueOf(cardDiscount));
                            }


                        }

                    }


                    // RTC branch: shows the dropping-point layout, hides the non-RTC fare table
                    // and adds levy, toll, service tax and service fee per seat.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                        fareNonRTCLayout.setVisibility(View.GONE);
                        droppingPointLayout.setVisibility(View.VISIBLE);
                        float levyFee = 0;
                        float tollFeee = 0;
                        float serviceTax = 0;
                        float serviceFee = 0;

                        // Each fee field that is empty or only whitespace counts as 0; any other
                        // value is parsed as a float, and a bad value ends the refresh in the
                        // catch.
                        levyFee = ((seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                        tollFeee = ((seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))));
                        serviceTax = ((seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                        serviceFee = ((seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));

                        tollFee = tollFee + tollFeee;
                        touchStartY = touchStartY + serviceFee;
                        touchStartX = touchStartX + serviceTax;
                        levyTotal = levyTotal + levyFee;

                        // Example: base 1000, fee 20, tax 30, levy 10 and toll 5 give scrollOffset
                        // 1065; a card discount of 50 makes payableTotal 1015. bottomPadding
                        // repeats this using discountedBaseFare.
                        scrollOffset = baseFare + touchStartY + touchStartX + levyTotal + tollFee;
                        payableTotal = scrollOffset - cardDiscount;

                        bottomPadding = discountedBaseFare + touchStartY + touchStartX + levyTotal + tollFee;
                        payableAfterCardTotal = bottomPadding - cardDiscount;

                        // The per-seat locals are replaced with the running totals, so the labels
                        // below show the sums so far and hold the full totals after the last seat.
                        tollFeee = tollFee;
                        serviceFee = touchStartY;
                        serviceTax = touchStartX;
                        levyFee = levyTotal;


                        String tollFeeText = getString(R.string.rupee_string) + String.format("%.2f", tollFeee);
                        tollAmountText.setText(tollFeeText);
                        String levyFeeTe = getString(R.string.rupee_string) + String.format("%.2f", levyFee);
                        levyFeeText.setText(levyFeeTe);

                        // serviceTaxText is given the service-fee total, and discountText the
                        // service-tax total.
                        String serviceTaxText1 = getString(R.string.rupee_string) + String.format("%.2f", serviceFee);
                        serviceTaxText.setText(serviceTaxText1);


                        String discountText1 = getString(R.string.rupee_string) + String.format("%.2f", serviceTax);
                        discountText.setText(discountText1);

                        agentNameText.setText(serviceDetails.getTravelerAgentName());

                        busTypeText.setText(serviceDetails.getBusTypeName());
                        // Each row hides when its total is zero; levyLayout follows the toll total
                        // and footerLayout2 follows the levy total.
                        if (serviceFee == 0) {
                            serviceFeeLayout.setVisibility(View.GONE);
                        } else {
                            serviceFeeLayout.setVisibility(View.VISIBLE);
                        }
                        if (serviceTax == 0) {
                            serviceTaxLayout.setVisibility(View.GONE);
                        } else {
                            serviceTaxLayout.setVisibility(View.VISIBLE);
                        }
                        if (tollFee == 0) {
                            levyLayout.setVisibility(View.GONE);
                        } else {
                            levyLayout.setVisibility(View.VISIBLE);
                        }

                        if (levyTotal == 0) {
                            footerLayout2.setVisibility(View.GONE);
                        } else {
                            footerLayout2.setVisibility(View.VISIBLE);
                        }


                    } else if (!serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        // Non-RTC branch: shows the fare table and adds service tax, travel
                        // service charge and service fee per seat, with no card discount.
                        fareNonRTCLayout.setVisibility(View.VISIBLE);
                        droppingPointLayout.setVisibility(View.GONE);

                        agentNameText.setText(serviceDetails.getTravelerAgentName());
                        busTypeText.setText(serviceDetails.getBusTypeName());

                        float serviceTax = 0;
                        float serviceFee = 0;
                        float travelsServiceCharges = 0;

                        serviceTax = ((seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                        // The blank-value test reads the travel-charge field, but its contains("
                        // ") part also checks the service-tax field; a non-blank value is parsed
                        // as a float.
                        travelsServiceCharges = ((seatFields.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                        // The service fee is read only when this seat's service tax is 0; a seat
                        // with tax 25 adds no fee.
                        serviceFee = (serviceTax == 0) ? ((seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee)))) : 0;

                        touchStartY = touchStartY + serviceFee;
                        completeTravelsServiceTax = completeTravelsServiceTax + serviceTax;
                        completeServiceCharges = completeServiceCharges + travelsServiceCharges;

                        // With no card discount in this branch, scrollOffset equals payableTotal.
                        payableTotal = baseFare + touchStartY + completeServiceCharges + completeTravelsServiceTax;
                        payableAfterCardTotal = discountedBaseFare + touchStartY + completeServiceCharges + completeTravelsServiceTax;
                        scrollOffset = payableTotal;


                    }
                    // Row visibility is recomputed on every seat from the running totals, so the
                    // last seat's pass decides it.
                    if (touchStartY == 0 && completeTravelsServiceTax == 0)

                    {
                        serviceFeeRow.setVisibility(View.GONE);

                    } else

                    {
                        serviceFeeRow.setVisibility(View.VISIBLE);
                    }
                    if (completeServiceCharges == 0)

                    {
                        travelChargeRow.setVisibility(View.GONE);

                    } else

                    {
                        travelChargeRow.setVisibility(View.VISIBLE);
                    }
                    if (completeServiceCharges == 0 && completeTravelsServiceTax == 0 && touchStartY == 0)

                    {
                        extrasRow.setVisibility(View.GONE);

                    } else

                    {
                        extrasRow.setVisibility(View.VISIBLE);
                    }

                }


                // In the non-RTC branch scrollOffset is set to payableTotal, as there is no card
                // discount there.
                String payableamtstring = getString(R.string.rupee_string) + String.format("%.2f", scrollOffset);

                // The base-amount labels always show the plain fare sum, not the discounted one.
                String baseamtstring = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                baseFareText.setText(baseamtstring);


                String fareamtstring = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                baseFareView.setText(fareamtstring);

                // payableAmountText shows the plain base fare string, set before any discounted
                // replacement.
                payableAmountText.setText(fareamtstring);
                // The card discount is taken off both totals, so they differ only when some seat
                // has a non-zero discounted fare that changes the sum.
                if (payableAfterCardTotal != payableTotal) {

                    String secondamtstring = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                    strikeFareText.setText(secondamtstring);
                    // The plain base fare is saved as the strike fare in the search bundle; the
                    // other branch clears it with an empty string.
                    searchBundle.setOnwardBaseStrikeFare(String.valueOf(baseFare));


                    fareamtstring = getString(R.string.rupee_string) + String.format("%.2f", (discountedBaseFare));
                    baseFareView.setText(fareamtstring);
                    updateTotalFareView();
                    strikeFareText.setVisibility(View.VISIBLE);
                    // The strike-through flag is ORed into the existing paint flags; the alternate
                    // view takes strikeFareText's flags plus the same bit.
                    strikeFareText.setPaintFlags(strikeFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    strikeFareAltText.setPaintFlags(strikeFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    strikeFareAltText.setText(secondamtstring);


                } else {
                    updateTotalFareView();
                    strikeFareText.setVisibility(View.GONE);
                    searchBundle.setOnwardBaseStrikeFare("");

                }
                if (isConcessionWarning) {
                    // The red border and title colour are shown for 4000 ms, and then the Runnable
                    // restores the unselected border and a green title colour.
                    bottomLayout2.setBackground(getResources().getDrawable(R.drawable.concessionlayoutborder_unselected_red));
                    concessionTitleText.setTextColor(getResources().getColor(R.color.ttd_slot_updated_color));
                    // new Handler() binds to the calling thread's Looper, so the restore runs on
                    // that thread after the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            getTitleText(ABBoardingDroppingSeatSelectionFragment.this).setTextColor(getResources().getColor(R.color.ttd_slot_updated_color_green));
                            bottomLayout2.setBackground(getResources().getDrawable(R.drawable.concessionlayoutborder_unselected));
                        }
                    }, 4000);
                    // Called right after the flash is scheduled, not after it ends.
                    submitTtdDarshanBooking();
                }
                // Read after the views above are set; it reflects the last layout pass, not these
                // changes.
                concessionRowHeight = bottomLayout2.getHeight();

                refreshConcessionViews2();


                // Shows the service-fee total when it is non-zero; otherwise, for non-RTC
                // services, the service-tax total; if neither applies, the text is left as it was.
                if (touchStartY != 0) {
                    String serviceFeeAmountText1 = getString(R.string.rupee_string) + String.format("%.2f", touchStartY);
                    serviceFeeAmountText.setText(serviceFeeAmountText1);

                } else if (completeTravelsServiceTax != 0 && serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    String serviceFeeAmountText1 = getString(R.string.rupee_string) + String.format("%.2f", completeTravelsServiceTax);
                    serviceFeeAmountText.setText(serviceFeeAmountText1);
                }

                String fareTotalText1 = "";
                // RTC shows the service-tax total here; non-RTC shows the travel-service-charge
                // total.
                if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    fareTotalText1 = getString(R.string.rupee_string) + String.format("%.2f", touchStartX);
                } else {
                    fareTotalText1 = getString(R.string.rupee_string) + String.format("%.2f", completeServiceCharges);
                }
                fareTotalText.setText(fareTotalText1);

                amountTextView.setText(fareamtstring);
                selectedSeatsText.setText(seatNamesBuilder.toString());
                baseAmountText.setText(baseamtstring);

                grandTotalText.setText(payableamtstring);
                // Hidden first and shown again only in the branch below with a positive RTC tax
                // total and a selected card.
                cardDiscountLayout.setVisibility(View.GONE);


                // touchStartX is added to only in the RTC branch, so for non-RTC services this
                // test fails and the else path runs.
                if (touchStartX > 0) {
                    discountText.setText(fareTotalText1);
                    if (concessionDetails != null && concessionDetails.iscardSelected()) {

                        cardDiscountLayout.setVisibility(View.VISIBLE);

                        cardDiscountLabelText.setText(getResources().getString(R.string.discount));
                        // The amount is shown only when a card discount has been worked out.
                        if (concessionDetails.getCatcardDiscount() != null) {
                            // The stored discount string is parsed with Float.valueOf and shown as
                            // a negative rupee amount with two decimals.
                            cardDiscountText.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.valueOf(concessionDetails.getCatcardDiscount())));
                        }

                    }


                } else {
                    // With no service tax, the tax row is reused to show the card discount when a
                    // card is selected.
                    if (concessionDetails != null && concessionDetails.iscardSelected()) {

                        serviceTaxLayout.setVisibility(View.VISIBLE);

                        discountLabelText.setText(getResources().getString(R.string.discount));
                        if (concessionDetails.getCatcardDiscount() != null) {
                            discountText.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.valueOf(concessionDetails.getCatcardDiscount().trim())));
                        }

                    } else {
                        // Without a card, the row's label is selectedSeatNumbers if set, otherwise
                        // the service-tax title, and its amount is fareTotalText1.
                        if (selectedSeatNumbers != null && selectedSeatNumbers.length() > 0) {
                            discountLabelText.setText(selectedSeatNumbers);
                        } else {
                            discountLabelText.setText(getResources().getString(R.string.servicetaxTitle));
                        }
                        discountText.setText(fareTotalText1);
                    }
                }
                // Travel time, journey header and route text are refreshed only when at least one
                // seat is selected.
                displayTravelTime();
                updateJourneyHeader();

                displayRouteText();
            }


        } catch (
                Exception e)

        {
            // Any exception above stops the remaining updates, so views can keep a mix of new and
            // old values; only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Returns the given instance's private bannerVisible flag.
     */
    static boolean isBannerVisible(ABBoardingDroppingSeatSelectionFragment aBBoardingDroppingSeatSelectionFragment) {
        return aBBoardingDroppingSeatSelectionFragment.bannerVisible;
    }

    /**
     * Passes the two raw lists unchanged to applySeatStates on the given instance.
     */
    static void callCreateTabViews(ABBoardingDroppingSeatSelectionFragment aBBoardingDroppingSeatSelectionFragment, ArrayList arrayList, ArrayList arrayList1) {
        aBBoardingDroppingSeatSelectionFragment.applySeatStates(arrayList, arrayList1);
    }
}
