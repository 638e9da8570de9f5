/*
 * Lets the user pick seats for one bus service and then passes the selected seats and fare figures
 * on to the next screen. proceedToNextJourney reads the stored source-of-selection preference. On
 * the onward leg of a round trip it saves the onward data into searchBundle and reopens a bus
 * search for the return leg. On the return leg, or on a one-way trip, it opens
 * ABPassengerInfoFragment. The float fare fields, selectedSeats2, seatListResponse and
 * seatLayoutRequest are shared by these paths, and isResuming stops a second launch once one has
 * started. The single-lady toggle swaps between cached seat lists or fetches the layout again, and
 * populateCancellationPolicy fills the policy sheet from serviceDetails.
 */
package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.ABSearchBusViewKt;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Despite the Fragment suffix this class extends BaseActivity. Passing this to
 * ABApiClient.getSeatLayout and getTtdSlotAvailability makes it the receiver of their results
 * through the callback interfaces it implements, and passing this to
 * ReturnJourneyBottomSheet.setCallback makes it the sheet's ReturnSelectionListener.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {
    private RecyclerView boardingRecyclerView;
    private RecyclerView droppingRecyclerView;
    private String selectedPointName;
    /**
     * Forwarded to the passenger screen as the "reScheduleTicketNo" extra.
     */
    private String pendingSeatCode;
    /**
     * Set to true when a next screen is launched, and proceedToNextJourney does nothing while it
     * is true; the shown code never sets it back to false.
     */
    private boolean isResuming;
    private ABSearchBundle searchBundle;
    /**
     * Forwarded to the passenger screen as the "reScheduleTicketAmount" extra.
     */
    private String pendingSeatData;
    /**
     * Forwarded to the passenger screen as the "reScheduleInformationMsg" extra.
     */
    private String boardingPointText;
    /**
     * Forwarded to the passenger screen as the "reScheduleOrderId" extra.
     */
    private String pendingKey;
    /**
     * Forwarded to the passenger screen as one of the reschedule extras.
     */
    private String lastSeatSelection;
    private String rescheduleToken;
    private ABCustomTextView departureText;
    /**
     * Forwarded to the passenger screen as the "rsOldDoj" extra.
     */
    private String modifyDoj;
    private ABCustomTextView returnHintTextView;
    /**
     * Forwarded to the passenger screen as the "rsOldPaxCount" extra.
     */
    private String journeyLabel;
    private ImageView femaleIcon;
    /**
     * A non-empty getRdate() marks a round trip, which sends proceedToNextJourney into its two-leg
     * branch.
     */
    public ABSearchData searchData;
    private ImageView concessionCheckIcon;
    private GridLayout upperDeckGrid;
    private TTDDarshanSlotInfo darshanSlotInfo;
    /**
     * Put into the bundle under "serviceKey" only when hasServiceKey() returns true.
     */
    String pendingTag;
    /**
     * A non-empty list is what turns the slot flag on in searchBundle, and only when
     * slotAvailability is also set.
     */
    private ArrayList<TTDIdProofType> idProofTypes;
    private ABConcessionDetails concessionDetails;
    /**
     * When this is null, proceedToNextJourney sends the slot feature as disabled and copies no
     * slot data.
     */
    private ABTTDSlotAvailabilityResponse slotAvailability;
    /**
     * Used as an index, not as a count. It picks the accommodation entry in
     * submitTtdDarshanBooking and is stored as the selected slot position in searchBundle.
     */
    private int pendingSeatCount;
    /**
     * Preferences helper used for the network check, keyboard hiding and the onward/return
     * source-of-selection value that drives the branching.
     */
    private AppPreferences logger;
    /**
     * Set to true by populateCancellationPolicy once at least one cancellation condition is
     * rendered.
     */
    public boolean cancellationPolicyShown;
    private ArrayList<BusDetailsItem> busDetailsList;
    ProgressBar progressBar;
    private ABCustomTextView boardingPointsView;
    private ArrayList<ABDiscountTagModel> blockOffers;
    HorizontalScrollView seatScrollView;
    private ABCustomTextView droppingPointsView;
    private SimpleDateFormat dateFormat;
    public String fromSeatLayout;
    private Button continueButton;
    private boolean seatLayoutLoaded;
    /**
     * Its text is passed to the return-journey offer as the seat numbers.
     */
    private StringBuilder seatNamesBuilder;
    /**
     * Must hold at least one seat before proceedToNextJourney launches anything; its size is also
     * sent as the seat count for slot requests.
     */
    private ArrayList<String> selectedSeats2;
    private Bundle bundle;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private ABCustomTextView fareTextView;
    private LinearLayout returnOffersLayout;
    public CardView droppingCard1;
    private ABServiceDetails serviceDetails;
    /**
     * Expected to hold two comma-separated titles. populateCancellationPolicy reads parts 0 and 1,
     * so the value needs at least one comma.
     */
    private String cancellationTitles;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ABSeatListResponse seatListResponse;
    private ABprimeInfoDetails primeInfo;
    private CardView boardingCard;
    private String onwardApi;
    /**
     * The layout without the single-lady flag, restored when the toggle is turned off.
     */
    private ABSeatListResponse defaultSeatList;
    private ArrayList<ABBoardingOrDroppingInfo> boardingOrDroppingPoints;
    private ABCustomTextView seatCountTextView;
    /**
     * Cached single-lady layout; when it is set, turning the toggle on needs no network call.
     */
    private ABSeatListResponse ladySeatList;
    /**
     * Holds the single-lady flag as "1" or "0" and is copied into seatLayoutRequest by
     * onFemaleToggleClick.
     */
    private String cancelPolicyText;
    private boolean filterActive;
    /**
     * Passed to searchBundle as a flag on both passenger-screen paths.
     */
    String defaultPassengerCount = "1";
    /**
     * Sent as the "autoSavePassengerDetails" extra.
     */
    String autoSaveFlag = "0";
    /**
     * Cleared after each launch in proceedToNextJourney.
     */
    List<SelectedSeatsModel> selectedSeats;
    /**
     * These fare totals are copied into searchBundle as strings by String.valueOf, so 500f becomes
     * "500.0", except payableTotal, which is formatted to two decimals.
     */
    private float completeServiceCharges;
    private float completeRtcServiceTax;
    private float completeTravelsServiceTax;
    private float levyTotal;
    private float reservationCharge;
    private float tollFee;
    private float discountedBaseFare;
    private float baseFare;
    private float payableTotal;
    private float totalFare;
    private int layoutHeight;
    private int boardingIndex;
    private int droppingIndex;
    private boolean boardingSelected;
    private boolean droppingSelected;
    private boolean isConcessionChecked;
    /**
     * populateCancellationPolicy looks up all of its views in this dialog, so the dialog's content
     * must be set before that method runs.
     */
    private BottomSheetDialog bottomSheetDialog2;
    /**
     * Cleared after every launch of a next screen.
     */
    private final ArrayList<ABInfoOverlayResponse> infoOverlayList = new ArrayList<>();
    /**
     * These boxed flags are forwarded as intent extras as they are, null included.
     */
    private Boolean fromResumeBooking;
    private Boolean priceInsightFlag;
    private Boolean isModify;
    private boolean returnOfferShown;
    /**
     * Reset to false after the passenger screen is launched.
     */
    private boolean fareChanged;
    /**
     * Set to true by onProceedClick before the boarding layout is hidden.
     */
    private boolean isDroppingSelected;

    /**
     * Moves forward from seat selection. It needs a connection, no launch already in flight and at
     * least one selected seat. With a return date it picks the onward or return branch from the
     * source-of-selection value; without one it takes the one-way branch. Each branch copies the
     * current fare fields into searchBundle and launches the next screen with request code 301.
     */
    private void proceedToNextJourney() {
        if (logger.isNetworkConnected() && !isResuming) {
            // A fresh Bundle each call, so extras from an earlier attempt are not carried over.
            bundle = new Bundle();
            logger.hideKeyboard(this);
            // Round trip: seats are chosen and the return date is non-empty. If the source value
            // matches neither the onward nor the return string, neither inner branch runs and
            // nothing is launched.
            if (selectedSeats2 != null && selectedSeats2.size() > 0 && searchData.getRdate() != null && searchData.getRdate().length() > 0) {
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    // Switches the source to return before opening the search, so the next call
                    // here takes the return branch.
                    logger.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                    searchBundle.setOnwardSelectedArray(selectedSeats2);
                    // The same levy total is stored under both onward service-tax setters.
                    searchBundle.setOnWardServiceTax(String.valueOf(levyTotal));
                    searchBundle.setOtherUseOnWardServiceTax(String.valueOf(levyTotal));
                    searchBundle.setOnwardReservationCharge(String.valueOf(reservationCharge));
                    searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                    searchBundle.setOnwardCompleteServiceCharges(String.valueOf(completeServiceCharges));
                    searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(completeRtcServiceTax));
                    searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(completeTravelsServiceTax));
                    // Uses the default locale and two decimals, so 1234.5f becomes "1234.50" where
                    // the decimal separator is a dot.
                    String payableTotalString = String.format("%.2f", payableTotal);
                    searchBundle.setOnwardTotalAmount(payableTotalString);

                    searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                    searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());

                    searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));

                    // The single-lady flag is copied only when the request exists and the flag is
                    // set; otherwise searchBundle keeps whatever it held before.
                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null) {
                        searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    }

                    // Put into the bundle after all onward setters have run.
                    bundle.putSerializable("searchBundle", searchBundle);
                    filterActive = false;
                    isResuming = true;
                    Intent intentABSearchBusActivityNew;
                    // A stored value of "0" opens ABSearchBusViewKt; any other value, or null,
                    // opens ABSearchBusActivityNew.
                    if (AppPreferences.getInstance().getSwitchToOldSerp() != null && AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {
                        intentABSearchBusActivityNew = new Intent(this, ABSearchBusViewKt.class);
                    } else
                        intentABSearchBusActivityNew = new Intent(this, ABSearchBusActivityNew.class);
                    intentABSearchBusActivityNew.putExtra("searchInfo", bundle);
                    // All three launches in this method use request code 301.
                    startActivityForResult(intentABSearchBusActivityNew, 301);
                    // Selections are cleared and the departure and return-hint views are hidden
                    // once the return search has been started.
                    infoOverlayList.clear();
                    selectedSeats.clear();
                    departureText.setVisibility(View.GONE);
                    returnHintTextView.setVisibility(View.GONE);

                } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {

                    logger.setSourceOfSelection(getResources().getString(R.string.from_return_journy));

                    // The return leg fills the return-side fields, leaving the onward fields
                    // stored earlier in the same searchBundle untouched.
                    searchBundle.setReturnAbSeatListResponse(seatListResponse);
                    searchBundle.setReturnSelectedArray(selectedSeats2);
                    searchBundle.setReturnServiceTax(String.valueOf(levyTotal));
                    searchBundle.setOtherUseReturnServiceTax(String.valueOf(levyTotal));
                    searchBundle.setReturnReservationCharge(String.valueOf(reservationCharge));
                    searchBundle.setReturnTollfee(String.valueOf(tollFee));
                    searchBundle.setReturnCompleteServiceCharges(String.valueOf(completeServiceCharges));
                    searchBundle.setReturnCompleteRTCServiceTax(String.valueOf(completeRtcServiceTax));
                    searchBundle.setReturnCompleteTravelsServiceTax(String.valueOf(completeTravelsServiceTax));
                    String payableTotalString1 = String.format("%.2f", payableTotal);
                    searchBundle.setReturnTotalAmount(payableTotalString1);
                    searchBundle.setReturnBaseFare(String.valueOf(baseFare));
                    searchBundle.setReturnDiscountedBaseFare(String.valueOf(discountedBaseFare));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));
                    searchBundle.setPrimeInfo(primeInfo);
                    // Slot data is copied only when availability was fetched. The flag is set to
                    // true only when ID proof types exist; with availability but no ID types,
                    // setTTDEnabled is not called and the earlier value stays.
                    if (slotAvailability != null) {
                        searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                        searchBundle.setIdProofTypes(idProofTypes);
                        searchBundle.setTtdSlotDetailData(slotAvailability);
                        // The slot position is the same index used to pick the accommodation in
                        // submitTtdDarshanBooking.
                        searchBundle.setSelectedSlotPosition(pendingSeatCount);
                        if (idProofTypes != null && idProofTypes.size() > 0)
                            searchBundle.setTTDEnabled(true);
                    } else {
                        searchBundle.setTTDEnabled(false);
                    }
                    if (seatLayoutRequest != null) {
                        if (seatLayoutRequest.getIsSingleLady() != null)
                            searchBundle.setReturnIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    }
                    searchBundle.setPrimeInfo(primeInfo);
                    searchBundle.setIsMultiConcessionReturn(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListReturn(seatListResponse.getConcessionsList());
                    // Saved amount is base minus discounted fare; for example 500.0 minus 450.0
                    // gives "50.0".
                    searchBundle.setSavedAmt(String.valueOf(baseFare - discountedBaseFare));
                    searchBundle.setEnableWhatsApp(defaultPassengerCount);
                    bundle.putSerializable("searchBundle", searchBundle);

                    // The service key is sent only when hasServiceKey() allows it.
                    if (hasServiceKey()) {
                        bundle.putString("serviceKey", pendingTag);
                    }
                    filterActive = false;
                    isResuming = true;
                    // The passenger screen gets the search bundle plus cross-sell, resume,
                    // price-insight, reschedule and offer extras.
                    Intent intentPInfoFragActivity= new Intent(this, ABPassengerInfoFragment.class);
                    intentPInfoFragActivity.putExtra("searchInfo",bundle);
                    intentPInfoFragActivity.putExtra("isFromAlternateRouteCrossSell",  getAlternateRouteCrossSell());
                    intentPInfoFragActivity.putExtra("isFromAlternateDateCrossSell",getCrossSellSource());
                    intentPInfoFragActivity.putExtra("fromResumeBooking",fromResumeBooking);
                    intentPInfoFragActivity.putExtra("fromPriceInsight",priceInsightFlag);
                    intentPInfoFragActivity.putExtra("reScheduleTicketNo",pendingSeatCode);

                    intentPInfoFragActivity.putExtra("reScheduleTicketAmount",pendingSeatData);
                    intentPInfoFragActivity.putExtra("isRescheduleBooking",isModify);
                    intentPInfoFragActivity.putExtra("reScheduleOrderId",pendingKey);
                    intentPInfoFragActivity.putExtra("reScheduleInformationMsg",boardingPointText);
                    intentPInfoFragActivity.putExtra("reScheduleEnableAbhiCash",lastSeatSelection);
                    intentPInfoFragActivity.putExtra("rescheduleToken",rescheduleToken);
                    intentPInfoFragActivity.putExtra("rsOldDoj",modifyDoj);
                    intentPInfoFragActivity.putExtra("rsOldPaxCount",journeyLabel);
                    intentPInfoFragActivity.putExtra("autoSavePassengerDetails",autoSaveFlag);
                    intentPInfoFragActivity.putExtra("blockOffers",blockOffers);
                    // Only on the return leg is this activity registered with the application
                    // singleton's activity list.
                    if (AppPreferences.getInstance().getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        AbhiBus.getInstance().addActivity(this);
                    }

                    startActivityForResult(intentPInfoFragActivity, 301);
                    logger.setSourceOfSelection(getResources().getString(R.string.from_return_journy));

                    fareChanged = false;
                    infoOverlayList.clear();
                    selectedSeats.clear();
                }
            } else if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                searchBundle.setOnwardSelectedArray(selectedSeats2);
                searchBundle.setOnWardServiceTax(String.valueOf(levyTotal));
                searchBundle.setOtherUseOnWardServiceTax(String.valueOf(levyTotal));
                searchBundle.setOnwardReservationCharge(String.valueOf(reservationCharge));
                searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                searchBundle.setOnwardCompleteServiceCharges(String.valueOf(completeServiceCharges));
                searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(completeRtcServiceTax));
                searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(completeTravelsServiceTax));
                String payableTotalString2 = String.format("%.2f", payableTotal);
                searchBundle.setOnwardTotalAmount(payableTotalString2);
                searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare));
                searchBundle.setOnwardServiceNumber(searchData.getOnwardServiceNo());
                searchBundle.setReturnServiceNumber(searchData.getReturnServiceNo());

                // Same slot rules as the return branch: copy only with availability, and enable
                // only with ID proof types.
                if (slotAvailability != null) {
                    searchBundle.setIdProofTypes(idProofTypes);
                    searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                    searchBundle.setTtdSlotDetailData(slotAvailability);
                    searchBundle.setSelectedSlotPosition(pendingSeatCount);
                    if (idProofTypes != null && idProofTypes.size() > 0)
                        searchBundle.setTTDEnabled(true);
                } else {
                    searchBundle.setTTDEnabled(false);
                }
                if (seatLayoutRequest != null) {
                    if (seatLayoutRequest.getIsSingleLady() != null)
                        searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                }
                searchBundle.setPrimeInfo(primeInfo);
                searchBundle.setSavedAmt(String.valueOf(baseFare - discountedBaseFare));
                searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());
                bundle.putSerializable("searchBundle", searchBundle);

                if (hasServiceKey()) {
                    bundle.putString("serviceKey", pendingTag);
                }
                // Marks a launch as in flight; unlike the other two branches, filterActive is not
                // changed here.
                isResuming = true;
                searchBundle.setEnableWhatsApp(defaultPassengerCount);
                Intent intentPInfoFragActivity= new Intent(this, ABPassengerInfoFragment.class);
                intentPInfoFragActivity.putExtra("searchInfo",bundle);
                intentPInfoFragActivity.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteCrossSell());
                intentPInfoFragActivity.putExtra("isFromAlternateDateCrossSell",getCrossSellSource());
                intentPInfoFragActivity.putExtra("autoSavePassengerDetails",autoSaveFlag);
                intentPInfoFragActivity.putExtra("fromResumeBooking",fromResumeBooking);
                intentPInfoFragActivity.putExtra("fromPriceInsight",priceInsightFlag);
                intentPInfoFragActivity.putExtra("reScheduleTicketNo",pendingSeatCode);
                intentPInfoFragActivity.putExtra("reScheduleTicketAmount",pendingSeatData);
                intentPInfoFragActivity.putExtra("isRescheduleBooking",isModify);
                intentPInfoFragActivity.putExtra("reScheduleOrderId",pendingKey);
                intentPInfoFragActivity.putExtra("reScheduleInformationMsg",boardingPointText);
                intentPInfoFragActivity.putExtra("reScheduleEnableAbhiCash",lastSeatSelection);
                intentPInfoFragActivity.putExtra("rescheduleToken",rescheduleToken);
                intentPInfoFragActivity.putExtra("rsOldDoj",modifyDoj);
                intentPInfoFragActivity.putExtra("rsOldPaxCount",journeyLabel);
                intentPInfoFragActivity.putExtra("blockOffers",blockOffers);
                startActivityForResult(intentPInfoFragActivity, 301);
                fareChanged = false;
                infoOverlayList.clear();
                selectedSeats.clear();
            }
        }
    }

    /**
     * Static accessors like this one hand a private field to code that holds an instance.
     */
    static ABCustomTextView getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment aBBoardingDroppingSeatSelectionFragment) {
        return aBBoardingDroppingSeatSelectionFragment.returnHintTextView;
    }

    /**
     * Asks the server for slot availability for the chosen accommodation. It needs serviceDetails,
     * seatListResponse, selectedSeats2, darshanSlotInfo and slotAvailability to be set, and
     * pendingSeatCount to be a valid index in the accommodation list. The result comes back
     * through this activity's TtdSlotCallback.
     */
    private void submitTtdDarshanBooking() {
        if (logger.isNetworkConnected()) {
            showCustomToast(getResources().getString(R.string.updated_tirupathi_darshan_message));
            ABRequest reQuest = new ABRequest();
            reQuest.setApi(serviceDetails.getApi());
            reQuest.setBusStartDate(seatListResponse.getBusStartDate());
            // With no concession chosen, an empty concession id is sent.
            if (concessionDetails != null) {
                reQuest.setConcessionId(concessionDetails.getConcessionId());
            } else {
                reQuest.setConcessionId("");
            }
            reQuest.setDestinationid(seatListResponse.getDestinationStationID());
            reQuest.setSourceid(seatListResponse.getSourceStationID());
            // Seat count as text; three selected seats send "3".
            reQuest.setNoOfSeats(String.valueOf(selectedSeats2.size()));
            // The same list entry supplies both the service id and the accommodation id.
            reQuest.setServiceId(darshanSlotInfo
                    .getTtdAccommodationList().get(pendingSeatCount).getServiceId());
            reQuest.setTtdAccommodationId(darshanSlotInfo
                    .getTtdAccommodationList().get(pendingSeatCount).getId());
            reQuest.setJdate(seatListResponse.getJourneyDate());
            reQuest.setDharshanDate(slotAvailability.getTtdBookingInfo().getDarshanDate());

            // The loader is shown before the asynchronous call, which returns through the
            // callback.
            showLoader();
            ABApiClient.getInstance().getTtdSlotAvailability(reQuest, this);
        } else {
            // Offline: only an alert is shown and no request is made.
            showAlert(getString(R.string.no_internet_connection));
        }
    }



    /**
     * Toggles the single-lady seat view. Turning it off restores defaultSeatList and redraws.
     * Turning it on uses the cached ladySeatList when there is one; otherwise it fetches the
     * layout again with the flag set to "1".
     */
    private void onFemaleToggleClick(View v) {
        if (isConcessionChecked) {
            cancelPolicyText = "0";
            isConcessionChecked = false;
            concessionCheckIcon.setImageResource(R.drawable.ic_no);
            femaleIcon.setImageResource(R.drawable.ic_female);
            // The default list is expected to be cached before the toggle can be turned off.
            seatListResponse = defaultSeatList;
            seatLayoutRequest.setIsSingleLady(cancelPolicyText);
            populateSeatLayout();
        } else {
            isConcessionChecked = true;
            cancelPolicyText = "1";
            femaleIcon.setImageResource(R.drawable.ic_femaleselected);
            concessionCheckIcon.setImageResource(R.drawable.ic_yes);
            // A cached list avoids the network call and redraws at once.
            if (ladySeatList != null) {
                seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                seatListResponse = ladySeatList;
                populateSeatLayout();
            } else {
                if (logger.isNetworkConnected()) {
                    // Request the seat layout again with the single-lady flag set
                    seatLayoutRequest.setIsSingleLady(cancelPolicyText);

                    // The service's api value replaces the request's only when it is present.
                    if (serviceDetails != null && serviceDetails.getApi() != null) {
                        seatLayoutRequest.setApi(serviceDetails.getApi());
                    }
                    // Onward sends "0" with the journey date and return sends "1" with the return
                    // date; any other source leaves both request fields as they were.
                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                        seatLayoutRequest.setIsReturnJourney("0");
                        seatLayoutRequest.setJdate(searchData.getJDate());
                    } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        seatLayoutRequest.setIsReturnJourney("1");
                        seatLayoutRequest.setJdate(searchData.getRdate());
                    }
                    if (onwardApi != null)
                        seatLayoutRequest.setOnward_api(onwardApi);
                    if ((searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                        seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                    // Reschedule data is applied after all other request fields and before the
                    // request is sent.
                    applyRescheduleToRequest();
                    showLoader();
                    ABApiClient.getInstance().getSeatLayout(seatLayoutRequest, this);
                } else {
                    // Here isConcessionChecked and the icons have already switched to on, while
                    // the request flag is left unchanged.
                    showNoInternetView();
                }
            }
        }
    }

    /**
     * Fills returnPartnerOffer with the onward date, route and selected seat numbers, then shows
     * the return-journey sheet. returnPartnerOffer must be non-null. The sheet is shown only when
     * the service has an agent name; otherwise the offer is filled but nothing appears.
     */
    private void showReturnJourneyBottomSheet() {

        returnPartnerOffer.setOnwardDate(searchData.getJDate());
        returnPartnerOffer.setSourceLocation(searchData.getSourceName());
        returnPartnerOffer.setDestinationLocation(searchData.getDestinationName());
        returnPartnerOffer.setSeatNumbers(seatNamesBuilder.toString());
        if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null) {
            ReturnJourneyBottomSheet bottomSheet = new ReturnJourneyBottomSheet(ABBoardingDroppingSeatSelectionFragment.this, returnPartnerOffer, serviceDetails.getTravelerAgentName());
            bottomSheet.setCallback(ABBoardingDroppingSeatSelectionFragment.this);
            bottomSheet.setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.AssuredBottomSheetDialogTheme);
            bottomSheet.show(getSupportFragmentManager(), "ABSeatLayoutReturnJourneyBottomSheet");
        }
    }

    /**
     * Returns the preferences helper held in the logger field.
     */
    static AppPreferences getSessionManager(ABBoardingDroppingSeatSelectionFragment aBBoardingDroppingSeatSelectionFragment) {
        return aBBoardingDroppingSeatSelectionFragment.logger;
    }

    /**
     * Returns the upper-deck grid.
     */
    static GridLayout getSeatGrid(ABBoardingDroppingSeatSelectionFragment aBBoardingDroppingSeatSelectionFragment) {
        return aBBoardingDroppingSeatSelectionFragment.upperDeckGrid;
    }

    /**
     * Renders cancellation rules into bottomSheetDialog2 and does nothing once the activity is
     * finishing. Each condition with a time limit becomes a table row of condition text and limit;
     * each condition with an empty limit becomes an extra-text line. A non-cancellable service
     * shows the policy text in place of the table.
     */
    private void populateCancellationPolicy() {
        if (!isFinishing()) {
            LinearLayout cancelLayout = bottomSheetDialog2.findViewById(R.id.cancelLayout);
            LinearLayout extraTextLayout = bottomSheetDialog2.findViewById(R.id.extra_text);
            CardView extraTextLayoutPanel = bottomSheetDialog2.findViewById(R.id.extraTextLayout);
            TextView cancelPolicyTextView = bottomSheetDialog2.findViewById(R.id.cancel_policyTextView);
            TextView busStartTitleTextView = bottomSheetDialog2.findViewById(R.id.busStartTitleTextView);
            TextView returnAmountTitleTextView = bottomSheetDialog2.findViewById(R.id.returnAmountTitleTextView);
            LinearLayout cancellationLayout = bottomSheetDialog2.findViewById(R.id.cancellationLayout);
            LinearLayout cancellationBottomLayout = bottomSheetDialog2.findViewById(R.id.cancellationBottomLayout);

            // Hidden by default; it is shown again only when some condition has an empty time
            // limit.
            extraTextLayoutPanel.setVisibility(View.GONE);

            // When the conditions list is null, the bottom layout's visibility is left as it was.
            if (serviceDetails.getCancellationPolicies() != null) {
                if (serviceDetails.getCancellationPolicies().getConditions() != null) {
                    if (serviceDetails.getCancellationPolicies().getConditions().size() > 0) {
                        cancellationBottomLayout.setVisibility(View.VISIBLE);
                        if (cancellationTitles != null) {
                            String[] titles = cancellationTitles.split(",");
                            String busStartTitle = titles[0];
                            String returnAmountTitle = titles[1];
                            if (busStartTitle != null) busStartTitleTextView.setText(busStartTitle);
                            if (returnAmountTitle != null)
                                returnAmountTitleTextView.setText(returnAmountTitle);
                        }
                        cancellationPolicyShown = true;

                        LayoutInflater inflater = LayoutInflater.from(this);
                        // Clearing both containers first keeps repeated calls from stacking
                        // duplicate rows.
                        cancelLayout.removeAllViews();
                        extraTextLayout.removeAllViews();
                        for (int i = 0; i < serviceDetails.getCancellationPolicies().getConditions().size(); i++) {
                            // Inflated without attaching, and added only in the table-row branch;
                            // for extra-text conditions this view is not used.
                            View view = inflater.inflate(R.layout.new_row_cancel_policy, cancelLayout, false);
                            TextView busstarttimeTextView = view.findViewById(R.id.busstarttimeTextView);
                            TextView returnamountTextView = view.findViewById(R.id.returnamountTextView);

                            // Conditions without a time limit are shown as extra text
                            if (serviceDetails.getCancellationPolicies().getConditions().get(i).getTl().isEmpty()) {
                                extraTextLayoutPanel.setVisibility(View.VISIBLE);
                                View viewNew = inflater.inflate(R.layout.extra_text_cancel_policy, extraTextLayout, false);
                                TextView cancelTextView = viewNew.findViewById(R.id.extraCancelText);
                                cancelTextView.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                extraTextLayout.addView(viewNew);
                            } else {
                                busstarttimeTextView.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                returnamountTextView.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getTl());
                                cancelLayout.addView(view);
                            }
                        }
                    } else {
                        cancellationBottomLayout.setVisibility(View.GONE);
                    }
                }

                // The "No" check ignores case. A null value, or any other value, shows the table.
                if (serviceDetails.getCancellationPolicies().getIsCancellable() != null && serviceDetails.getCancellationPolicies().getIsCancellable().equalsIgnoreCase("No")) {
                    cancelPolicyTextView.setVisibility(View.VISIBLE);
                    cancellationLayout.setVisibility(View.GONE);
                } else {
                    cancellationLayout.setVisibility(View.VISIBLE);
                    cancelPolicyTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Marks the dropping point as chosen and then hides the boarding layout.
     */
    private void onProceedClick(View v) {
        isDroppingSelected = true;
        hideBoardingLayout();
    }
}
