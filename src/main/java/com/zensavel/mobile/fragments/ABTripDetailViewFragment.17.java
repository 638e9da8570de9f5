/*
 * Screen that shows a booked bus trip together with its cancellation preview, driven by callbacks
 * from ABApiClient and TripActionListener. Each callback first dismisses the progress dialog. The
 * error callbacks then show a message. The success callback binds the cancellation response to
 * many cards and layouts, saves the cancellation details, and, when faqVisible is already set,
 * also stores the trip, its passengers and its fare lines as local records. The boolean fields
 * record which sections ended up expanded or shown. Later steps read those flags to decide
 * visibility, so the order of steps inside onCancelTicketSuccess matters.
 */
package com.zensavel.mobile.fragments;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripFareDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Activity that receives the results of cancel-ticket, login, trip, FAQ and slot requests through
 * the listener interfaces it implements. The view fields are bound from those results on the UI
 * thread.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener,ABApiClient.LoginCallback2,
        ABApiClient.CancelCallback,  ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener,
        ABApiClient.TripCallback, TripActionListener {

    private TextView errorTextView;
    private ABCustomTextView bookingInfoTextView;
    private TextView statusText;
    RadioButton radioButtonA;
    RadioButton abhiCashCheckBox;
    private CardView waivedOffCard;
    private TextView amountText;
    RadioButton autoSelectRadio;
    private CardView assuredCancelCard;
    private CardView reasonsCard;
    private CardView assuredChargesCard;
    private TextView dateText;
    private EditText emailInput;
    private ImageView arrowImage;
    private ABCustomTextView offerHeaderText;
    private TextView assuredTextViewTop;
    private TextView waivedOffSubText;
    private TextView additionalChargesText;
    /**
     * Selects which branch onCancelTicketSuccess takes. False binds the response to the screen
     * through bindTicketDetails. True stores the ticket locally and is then left set.
     */
    private boolean faqVisible;
    private CardView phoneCard;
    private LinearLayout abhiCashDescLayout;
    /**
     * When true, onCancelTicketSuccess skips the cancel reasons, the fare expand/collapse layout,
     * the FAQ expand state, the analytics event and bindCancelResponse.
     */
    private boolean isCancelled;
    private LinearLayout abhiCashOptionLayout;
    private LinearLayout autoSelectLayout;
    /**
     * Built fresh and saved by onCancelTicketSuccess from the response's ticket details when
     * faqVisible is true.
     */
    private ABTrip busTrip;
    private LinearLayout actionLayout;
    /**
     * Copied onto busTrip only when non-null, so a missing id leaves that field of the saved trip
     * unset.
     */
    private String sourceId;
    private String destinationId;
    private LinearLayout bottomLayout;
    private CardView refundCard;
    private CardView cancelledCard;
    /**
     * Phone number saved on busTrip when trip is null or has no phone number of its own.
     */
    private String fallbackPhone;
    private LinearLayout bottomLayout4;
    private String resolvedSupportPhone;
    private LinearLayout actionLayout2;
    private LinearLayout faqContainer;
    private TextView txtPickUp;
    private LinearLayout additionalChargesLayout;
    private LinearLayout refundDetailsLayout;
    /**
     * Holds the last successful response kept for bindTicketDetails. It is assigned just before
     * that call, so it must be set before binding.
     */
    private CancelTicketResponse cancelTicketResponse;
    private RelativeLayout headerLayout;
    private LinearLayout refundInfoLayout;
    private LinearLayout assuredLayout;
    private RelativeLayout contentLayout;
    private ImageView offerIcon;
    CardView cancelCard2;
    private LinearLayout cancelReasonLayout;
    CardView busDetailsCard;
    private TextView txtPickUpTime;
    private ImageView infoIcon;
    private LinearLayout ticketDetailsLayout;
    private TextView amountLabel;
    private ImageView faqArrowIcon;
    private LinearLayout assuredCheckboxLayout;
    private ImageView arrowImageBottom;
    private View dividerView;
    private AppPreferences appUtils;
    private TextView chargesHeading;
    private ImageView arrowImageTop;
    private View contactDivider;
    /**
     * Rebuilt on every successful response as a copy of the response's passenger list, in server
     * order.
     */
    private ArrayList<ABCancelPassengerDetails> cancelledPassengers;
    private LinearLayout cancelPassengersLayout;
    private ScrollView scrollView;
    private ImageView arrowIcon;
    private EditText remarksEditText;
    /**
     * When non-null, the success handler hides the bus details, reasons and action sections after
     * binding and resets the expand flags and arrow rotation.
     */
    private ABTTDSlotInfoResponse slotInfo;
    /**
     * Source of the phone number, vehicle number and service number used when saving busTrip.
     * Every read checks it for null first.
     */
    private ABTrip trip;
    private TextView abhiBusChargesText;
    private TextView nonRefundableText;
    private ImageView collapseImageView;
    private ImageView expandImageView;
    private View footerDividerView;
    private TtdSlotBookingBottomSheet ttdSlotBottomSheet;
    private TextView busDetailsText;
    private ImageView statusIcon;
    private boolean cancelRequested;
    private LinearLayout offerContainer;
    private LinearLayout actionLayout3;
    /**
     * Stays null until a response carries a non-empty prime value. An empty or missing value
     * leaves the previous one in place.
     */
    private String prime = null;
    /**
     * onError copies this into requestId and bookingStatus into requestType, so a failed refresh
     * falls back to the last known request id and status.
     */
    private String lastRequestId = "";
    private String bookingStatus = "";
    private String requestId = "";
    private String requestType = "";
    /**
     * Set from the assured cancel amount. It is read later in the same handler to choose between
     * the assured cards and the waived-off cards, so it must be assigned before those checks.
     */
    private boolean assuredChargesShown;
    private boolean hasWaivedOff;
    private boolean hasRefundBreakup;
    private boolean cardExpanded;
    private boolean fareExpanded;
    private boolean faqExpanded;
    /**
     * True when the response lists more than one passenger, for example two passengers gives true
     * and one gives false.
     */
    private boolean cancelPending;
    private boolean fareExpanded2;
    private boolean detailsExpanded;
    private boolean bookingCancelled;

    @Override
    public void onInputError(String s) {
        // The same message is shown on both the remarks field and the email field. Only the email
        // field receives focus, so the keyboard and cursor land there.
        dismissProgressDialog();
        if(s != null){
            remarksEditText.setError(s);
            emailInput.setFocusable(true);
            emailInput.setError(s);
            emailInput.requestFocus();
        }
    }

    /**
     * Returns false at the first unselected passenger. An empty list has nothing to reject, so it
     * returns true.
     */
    public boolean allPassengersSelected(List<ABCancelPassengerDetails> list) {

        for(ABCancelPassengerDetails e : list) {
            if(!e.isSelected()){
                return false;
            }


        }
        return true;
    }

    @Override
    public void onError(String s) {

        dismissProgressDialog();
        // Rolls the request id and type back to the last saved values before the error message is
        // shown.
        requestId = lastRequestId;
        requestType = bookingStatus;
        trackEvent("unsucessful_booking_refresh");

        // A null message from the client is replaced by the generic error string, so
        // showErrorMessage always receives text.
        if(s == null)
            s = getString(R.string.something_went_wrong);

        showErrorMessage(s);
    }

    @Override
    public void onTripErrorB(String s) {
        // The error detail from the trip request is not shown. The user always sees the generic
        // error string.
        dismissProgressDialog();

        showErrorMessage(getString(R.string.something_went_wrong));
    }

    @Override
    public void onSlotAvailability(@Nullable ABTTDSlotAvailabilityResponse response, int tripIndex, boolean expanded, boolean fareChanged) {

    }

    @Override
    public void onCancelTicketSuccess(CancelTicketResponse result) {
        dismissProgressDialog();
        // The whole handler runs inside try/catch, so any exception while binding or saving is
        // printed, the sections are hidden and a generic error message is shown.
        try {
            // Success requires a status of "Success" in any letter case and a non-null ticket
            // details block. Anything else falls to the error branch at the end.
            if (result != null && result.getStatus() != null && result.getStatus().equalsIgnoreCase("Success")
                    && result.getTicketdetails() != null) {

                // post queues the scroll on the UI thread, so it runs after this handler returns
                // and the visibility changes below have taken effect.
                scrollView.post(() -> scrollToTop());

                if (result.getCancellationDetails() != null && result.getCancellationDetails().getConditions() != null
                        && result.getCancellationDetails().getConditions().size() > 0) {

                    ABCancellationResponse abCancellationResponse = result.getCancellationDetails();
                    // Marks the cancellation record "1" only when a user with a mobile number is
                    // stored in preferences, otherwise "0".
                    if (appUtils.getUser() != null && appUtils.getUser().getMobileNumber() != null)
                        abCancellationResponse.setIsLoggedIn("1");
                    else
                        abCancellationResponse.setIsLoggedIn("0");
                    if (result.getTicketdetails() != null && result.getTicketdetails().getTicketNumber() != null) {
                        abCancellationResponse.setTicketNo(result.getTicketdetails().getTicketNumber());
                    }
                    if (result.getAddtionalChargesText() != null)
                        abCancellationResponse.setAddtionalChargesText(result.getAddtionalChargesText());
                    // The record is saved only after the login flag, ticket number and charges
                    // text are filled in, and only when the cancellation conditions list is
                    // non-empty.
                    abCancellationResponse.save();

                }

                // Once the preview is shown, the refund option buttons are unchecked, hidden and
                // given the disabled tint, so no option remains selected from an earlier state.
                cancelCard2.setVisibility(View.GONE);

                // Reset and disable the refund option radio buttons
                cancelReasonLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
                radioButtonA.setChecked(false);
                abhiCashOptionLayout.setVisibility(View.GONE);
                radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
                abhiCashCheckBox.setChecked(false);
                abhiCashDescLayout.setVisibility(View.GONE);
                abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

                autoSelectRadio.setChecked(false);
                autoSelectLayout.setVisibility(View.GONE);
                autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
                // A server flag of "1" starts the fare section expanded, with the arrow rotated
                // 180 degrees. Any other value or null starts it collapsed.
                if (result.getExpand_fares() != null && result.getExpand_fares().equalsIgnoreCase("1")) {
                    arrowImageTop.setRotation(180f);
                    fareExpanded = true;
                } else {
                    fareExpanded = false;
                    arrowImageTop.setRotation(0f);
                }

                // Set on every successful response, whatever the flags below decide.
                bookingCancelled = true;

                boolean willPopulateFaqs = result.getFrequentlyAskedQues() != null
                        && result.getFrequentlyAskedQues().getQuestions() != null
                        && result.getFrequentlyAskedQues().getQuestions().size() > 0;


                // FAQs are built only for a non-empty question list. Otherwise the FAQ views keep
                // whatever they already held.
                if (willPopulateFaqs) {

                    populateFaqs(result.getFrequentlyAskedQues().getQuestions(), result.getFrequentlyAskedQues().getTitle());
                }

                if (result.getPrime() != null && !result.getPrime().equalsIgnoreCase("")) {
                    this.prime = result.getPrime();

                }
                // There is no else branch, so an empty charges text leaves the layout in its
                // current visibility state.
                if (result.getAddtionalChargesText() != null && !result.getAddtionalChargesText().equalsIgnoreCase("")) {
                    additionalChargesLayout.setVisibility(View.VISIBLE);
                    additionalChargesText.setText(result.getAddtionalChargesText());
                }

                //  Reasons show karo agar show_reasons = "1" hai
                if (!isCancelled) {
                    if (result.getShowReasons() != null && result.getShowReasons().equalsIgnoreCase("1")) {

                        // One false entry is created per reason, so the selection list lines up
                        // index for index with the reasons. For example, three reasons give
                        // [false, false, false].
                        if (result.getReasonsForCancellation() != null && result.getReasonsForCancellation().size() > 0) {
                            ArrayList<Boolean> selections = new ArrayList<>();
                            for (int i = 0; i < result.getReasonsForCancellation().size(); i++) {
                                selections.add(false); // initially koi bhi checked nahi
                            }
                            populateCancelReasons(result.getReasonsForCancellation(), selections);
                        }
                        // Marked expanded whenever show_reasons is "1", even when the reason list
                        // is empty and nothing was populated.
                        detailsExpanded = true;
                    } else {
                        // Reasons nahi dikhenge — reasonsCard hide karo
                        reasonsCard.setVisibility(View.GONE);
                        detailsExpanded = false;
                    }
                } else {
                    reasonsCard.setVisibility(View.GONE);
                    detailsExpanded = false;
                }

                // Assured cancellation charges are present
                boolean hasAssuredCharges = result.getTicketdetails().getAssuredCancelAmount() != null
                        && !result.getTicketdetails().getAssuredCancelAmount().isEmpty()
                        && !result.getTicketdetails().getAssuredCancelAmount().equalsIgnoreCase("0.00");


                if (result.getWaivedOffText() != null && !result.getWaivedOffText().isEmpty()) {
                    assuredTextViewTop.setText(result.getWaivedOffText());
                    waivedOffSubText.setText(result.getWaivedOffText());
                }
                // The amount is compared as text, so only the exact string "0.00" counts as no
                // assured charge. A null or empty amount also counts as none.
                if (hasAssuredCharges) {

                    assuredChargesShown = true;
                    assuredChargesCard.setVisibility(View.VISIBLE);
                    assuredCancelCard.setVisibility(View.VISIBLE);
                    assuredLayout.setVisibility(View.VISIBLE);
                    chargesHeading.setText(getString(R.string.non_refundable_and_assured_charges));

                    waivedOffCard.setVisibility(View.GONE);
                    refundCard.setVisibility(View.GONE);

                    if (result.getWaivedOffText() != null && !result.getWaivedOffText().isEmpty()) {
                        assuredTextViewTop.setText(result.getWaivedOffText());
                        waivedOffSubText.setText(result.getWaivedOffText());
                    }

                } else {
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCancelCard.setVisibility(View.GONE);
                    assuredChargesShown = false;
                    chargesHeading.setText(getString(R.string.non_refundable_and_cancellation_charges));
                }
                // Waived-off text without assured charges shows the refund and waived-off cards
                boolean hasWaivedOffText = result.getWaivedOffText() != null && !result.getWaivedOffText().equalsIgnoreCase("");
                // Waived-off cards are used only when assured charges were not shown, so the two
                // card sets never end up visible together from this step.
                boolean hasValidWaivedOffText = hasWaivedOffText && !assuredChargesShown;
                if(hasValidWaivedOffText){
                    hasWaivedOff = true;
                    assuredLayout.setVisibility(View.VISIBLE);
                    refundCard.setVisibility(View.VISIBLE);
                    waivedOffCard.setVisibility(View.VISIBLE);
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCancelCard.setVisibility(View.GONE);
                    // Applies the terms-and-conditions link handling to the waived-off text after
                    // the cards are made visible.
                    applyTncLink(result.getWaivedOffText());
                }
                else {
                    hasWaivedOff = false;
                    refundCard.setVisibility(View.GONE);
                    waivedOffCard.setVisibility(View.GONE);
                }


                // Setup passenger cancellation list
                cancelledPassengers = new ArrayList<>();
                // A null passenger list leaves cancelledPassengers empty rather than null.
                if (result.getPassengerdetails() != null) {
                    for (int i = 0; i < result.getPassengerdetails().size(); i++) {
                        ABCancelPassengerDetails passenger = result.getPassengerdetails().get(i);
                        cancelledPassengers.add(passenger);
                    }
                }


                cancelPending = result.getPassengerdetails() != null && result.getPassengerdetails().size() > 1;
                // The layout below depends on expand_fares again. "1" gives the expanded refund
                // view and anything else gives the compact view. Both set amountLabel to "Refund
                // Amount".
                if (!isCancelled) {
                    if (result.getExpand_fares() != null && result.getExpand_fares().equalsIgnoreCase("1")) {

                        fareExpanded2 = true;
                        fareExpanded = true;

                        // The passenger refund list is shown only when the response carries a
                        // non-empty refund breakup. Otherwise hasRefundBreakup keeps its earlier
                        // value.
                        if (result.getRefundBreakup() != null && result.getRefundBreakup().size() > 0) {
                            hasRefundBreakup = true;
                            cancelPassengersLayout.setVisibility(View.VISIBLE);
                        }

                        cancelledCard.setVisibility(View.GONE);
                        busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.light_red));
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
                        // In the expanded view the header strip is hidden and the full content,
                        // contact divider, reason layout and refund info are shown in its place.
                        headerLayout.setVisibility(View.GONE);
                        arrowImageBottom.setVisibility(View.VISIBLE);

                        contentLayout.setVisibility(View.VISIBLE);

                        contactDivider.setVisibility(View.VISIBLE);
                        cancelReasonLayout.setVisibility(View.VISIBLE);
                        bottomLayout4.setVisibility(View.VISIBLE);
                        refundInfoLayout.setVisibility(View.VISIBLE);

                        // This overrides the visibility that the assured and waived-off steps
                        // above gave assuredLayout, so the expanded view never shows it.
                        assuredLayout.setVisibility(View.GONE);

                        amountLabel.setText("Refund Amount");
                    }

                    // Compact view: fares collapsed
                    else {

                        // Compact view: only the header strip stays visible, and the content,
                        // action, refund info, reason and bottom layouts are hidden.
                        busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.light_red));
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
                        actionLayout.setVisibility(View.GONE);
                        refundInfoLayout.setVisibility(View.GONE);
                        cancelReasonLayout.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);

                        contentLayout.setVisibility(View.GONE);

                        contactDivider.setVisibility(View.GONE);
                        infoIcon.setVisibility(View.GONE);
                        bottomLayout4.setVisibility(View.GONE);

                        amountLabel.setText("Refund Amount");

                        // Re-applies the card choice made above for the compact view, so the
                        // waived-off or assured cards match the flags computed earlier in this
                        // handler.
                        if (hasWaivedOff && !assuredChargesShown) {
                            assuredLayout.setVisibility(View.VISIBLE);
                            waivedOffCard.setVisibility(View.VISIBLE);
                            assuredChargesCard.setVisibility(View.GONE);
                            assuredCancelCard.setVisibility(View.GONE);
                            applyTncLink(result.getWaivedOffText());
                        }

                        if (assuredChargesShown) {
                            assuredChargesCard.setVisibility(View.VISIBLE);
                            assuredCancelCard.setVisibility(View.VISIBLE);
                            assuredLayout.setVisibility(View.VISIBLE);
                            waivedOffCard.setVisibility(View.GONE);
                            refundCard.setVisibility(View.GONE);

                            if (result.getWaivedOffText() != null && !result.getWaivedOffText().isEmpty()) {
                                assuredTextViewTop.setText(result.getWaivedOffText());
                                waivedOffSubText.setText(result.getWaivedOffText());
                            }
                        }

                        // The compact view always hides the passenger refund list and clears both
                        // fare expansion flags.
                        cancelPassengersLayout.setVisibility(View.GONE);
                        hasRefundBreakup = false;

                        fareExpanded2 = false;
                        fareExpanded = false;

                    }

                    // A server flag of "1" opens the FAQ container with the arrow rotated 180
                    // degrees. Any other value keeps it closed.
                    if (result.getExpand_faqs() != null && result.getExpand_faqs().equalsIgnoreCase("1")) {
                        faqExpanded = true;
                        faqContainer.setVisibility(View.VISIBLE);
                        faqArrowIcon.setRotation(180f);
                    } else {
                        faqContainer.setVisibility(View.GONE);
                        faqArrowIcon.setRotation(0f);
                        faqExpanded = false;
                    }
                    // Logged only for bookings that are not already cancelled, once per successful
                    // response.
                    trackBookingEvent("pre_cancel_details_viewed", "", "preCancellation");

                }

                // With faqVisible false the response is kept and rendered by bindTicketDetails.
                // With it true the ticket is written to local storage instead.
                if(!faqVisible){
                    cancelTicketResponse=result;
                    bindTicketDetails();
                }else {
                    busTrip = new ABTrip();
                    Calendar cal = Calendar.getInstance();
                    // Re-formats the journey date from day-month-year with a numeric month to the
                    // same order with a three-letter English month, using Locale.US so the month
                    // name does not depend on the device language.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    try {
                        cal.setTime(sdf.parse(result.getTicketdetails().getJourney_Date()));
                        SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        String journeyDate = sdf3.format(cal.getTime());
                        busTrip.setJourneyDate(journeyDate);
                    } catch (ParseException e) {
                        // A date that does not match the pattern is stored unchanged, so saving
                        // still goes ahead.
                        e.printStackTrace();
                        busTrip.setJourneyDate(result.getTicketdetails().getJourney_Date());
                    }

                    // Saved trips from this path are always typed as upcoming, with bookType "1"
                    // and isLoggedIn "0" set further down.
                    busTrip.setType(getResources().getString(R.string.upcoming));
                    busTrip.setBoardingPlace(result.getTicketdetails().getBoarding_Place_Name());
                    busTrip.setBoardingTime(result.getTicketdetails().getBoardingTimeTwfFormat());
                    busTrip.setBusType(appUtils.identity(result.getTicketdetails().getLayoutType()));
                    busTrip.setSource(result.getTicketdetails().getSource_name());
                    busTrip.setDestination(result.getTicketdetails().getDest_name());
                    busTrip.setName(result.getTicketdetails().getName());
                    busTrip.setOperatorName(result.getTicketdetails().getOperatorName());
                    busTrip.setStartTime(result.getTicketdetails().getBusStartTimeTwfFormat());
                    busTrip.setTotalAmount(result.getTicketdetails().getTotalAmount());
                    busTrip.setTicketNo(result.getTicketdetails().getTicketNumber());
                    busTrip.setSelectedSeats(result.getTicketdetails().getAdult_Seats());

                    // Share and download texts are copied only when non-blank after trimming, so
                    // whitespace-only values leave the trip fields unset.
                    if (result.getShareWhatsappText() != null && !result.getShareWhatsappText().trim().equals(""))
                        busTrip.setShareWhatsappText(result.getShareWhatsappText());
                    if (result.getDownloadTicket() != null && !result.getDownloadTicket().trim().equals(""))
                        busTrip.setDownloadTicketBus(result.getDownloadTicket());

                    // Store source_id and destination_id
                    if (sourceId != null) busTrip.setSourceId(sourceId);
                    if (destinationId != null) busTrip.setDestinationId(destinationId);

                    // Phone number from the trip, else the fallback number
                    if (trip != null && trip.getPhone_number() != null) {
                        // The trip's phone number wins. fallbackPhone is used only when trip or
                        // its phone number is null.
                        busTrip.setPhone_number(trip.getPhone_number());
                    } else {
                        busTrip.setPhone_number(fallbackPhone);
                    }
                    busTrip.setBookType("1");
                    if (result.getTicketdetails() != null && result.getTicketdetails().getLandMark() != null)
                        busTrip.setLandmark(result.getTicketdetails().getLandMark());
                    if (result.getTicketdetails() != null && result.getTicketdetails().getDroppingLandmark() != null)
                        busTrip.setDroppingLandmark(result.getTicketdetails().getDroppingLandmark());

                    // A vehicle number counts only when non-empty after trimming.
                    if (trip != null && trip.getVehicleNumber() != null && trip.getVehicleNumber().trim().length() > 0) {
                        busTrip.setVehicleNumber(trip.getVehicleNumber());
                    }
                    busTrip.setIsLoggedIn("0");

                    if (result.getTicketdetails() != null && result.getTicketdetails().getService_Tax_Amount() != null)
                        busTrip.setServiceTaxAmount(result.getTicketdetails().getService_Tax_Amount());
                    if (result.getTicketdetails() != null && result.getTicketdetails().getDiscount_Amt() != null)
                        busTrip.setDiscountAmt(result.getTicketdetails().getDiscount_Amt());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getReportingTimeTwfFormat() != null)
                        busTrip.setReportingTime(result.getTicketdetails().getReportingTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getInsuranceAmt() != null)
                        busTrip.setInsuranceAmt(result.getTicketdetails().getInsuranceAmt());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getAbhiCash() != null)
                        busTrip.setAbhicash(result.getTicketdetails().getAbhiCash());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBoardingTimeTwfFormat() != null)
                        busTrip.setBoardingTimeTwfFormat(result.getTicketdetails().getBoardingTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getReportingTimeTwfFormat() != null)
                        busTrip.setReportingTimeTwfFormat(result.getTicketdetails().getReportingTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBusStartTimeTwfFormat() != null)
                        busTrip.setStartTimeTwfFormat(result.getTicketdetails().getBusStartTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getDroppingPlace() != null)
                        busTrip.setDroppingPlace(result.getTicketdetails().getDroppingPlace());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBusPartnerPnr() != null)
                        busTrip.setOperatorPnr(result.getTicketdetails().getBusPartnerPnr());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBoardingDateTime() != null)
                        busTrip.setBoardingDateTime(result.getTicketdetails().getBoardingDateTime());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getDroppingDateTime() != null)
                        busTrip.setDroppingDateTime(result.getTicketdetails().getDroppingDateTime());


                    if (result.getTicketdetails() != null && result.getTicketdetails().getServiceNumber() != null)
                        busTrip.setServiceNumber(result.getTicketdetails().getServiceNumber());

                    // The trip's service number is applied after the response's, so when both
                    // exist the trip's value is the one saved.
                    if (trip != null && trip.getServiceNumber() != null)
                        busTrip.setServiceNumber(trip.getServiceNumber());

                    // Contact details are saved before the trip record, keyed by the response's
                    // ticket number.
                    saveContactDetails(result, result.getTicketdetails().getTicketNumber());

                    busTrip.save();

                    // Each passenger becomes one record. Null name, age, gender, seat and ID
                    // fields are saved as empty strings rather than left unset.
                    for (ABCancelPassengerDetails passenger : result.getPassengerdetails()) {
                        TripPassengers passengers = new TripPassengers();
                        if (passenger.getAge() != null)
                            passengers.setAge(passenger.getAge());
                        else
                            passengers.setAge("");
                        if (passenger.getGENDER_TYPE() != null)
                            passengers.setGenderType(passenger.getGENDER_TYPE());
                        else
                            passengers.setGenderType("");
                        if (passenger.getPassenger_Name() != null)
                            passengers.setPassengerName(passenger.getPassenger_Name());
                        else
                            passengers.setPassengerName("");
                        if (passenger.getSeat_Num() != null)
                            passengers.setSeatNum(passenger.getSeat_Num());
                        else
                            passengers.setSeatNum("");
                        if (passenger.getIdProofTypeName() != null)
                            passengers.setIdProofTypeName(passenger.getIdProofTypeName());
                        else
                            passengers.setIdProofTypeName("");
                        if (passenger.getIdProof() != null)
                            passengers.setIdProof(passenger.getIdProof());
                        else
                            passengers.setIdProof("");
                        if (trip != null && trip.getTicketNo() != null)
                            passengers.setTicket(trip.getTicketNo());
                        // The ticket field ends up as the response's ticket number when present,
                        // and an empty string otherwise.
                        if (result.getTicketdetails() != null && result.getTicketdetails().getTicketNumber() != null)
                            passengers.setTicket(result.getTicketdetails().getTicketNumber());
                        else
                            passengers.setTicket("");

                        passengers.save();
                    }


                    // Null entries in the fare list are skipped. Each remaining line becomes one
                    // record tied to the ticket number, with only its non-null fields copied.
                    if (result.getFareDetails() != null) {
                        for (ABTripFareDetails fareDetails : result.getFareDetails()) {
                            ABFareInfoResponse fareInfoResponse = new ABFareInfoResponse();
                            if (fareDetails != null) {
                                if (result.getTicketdetails() != null && result.getTicketdetails().getTicketNumber() != null)
                                    fareInfoResponse.setTicketNo(result.getTicketdetails().getTicketNumber());
                                if (fareDetails.getAmount() != null)
                                    fareInfoResponse.setAmount(fareDetails.getAmount());

                                if (fareDetails.getTitle() != null)
                                    fareInfoResponse.setTitle(fareDetails.getTitle());
                                if (fareDetails.getType() != null)
                                    fareInfoResponse.setType(fareDetails.getType());
                                if (fareDetails.getFareType() != null)
                                    fareInfoResponse.setFareType(fareDetails.getFareType());
                                if (fareDetails.getIsInclusiveFare() != null)
                                    fareInfoResponse.setIsInclusiveFare(fareDetails.getIsInclusiveFare());
                                fareInfoResponse.save();
                            }
                        }
                    }

                    faqVisible = true;
                }
                // Cancelled bookings skip the cancellation binding, so their screen keeps only the
                // sections set above.
                if (!isCancelled) {
                    bindCancelResponse(result);
                }
                // When slot info is present, the bus details, reasons and actions are hidden after
                // all binding above and the expand flags are reset, so this step overrides earlier
                // visibility choices.
                if(slotInfo != null){
                    arrowIcon.setVisibility(View.GONE);
                    arrowImage.setVisibility(View.GONE);
                    bookingInfoTextView.setVisibility(View.GONE);
                    busDetailsCard.setVisibility(View.GONE);
                    reasonsCard.setVisibility(View.GONE);
                    actionLayout3.setVisibility(View.GONE);
                    detailsExpanded = false;
                    cardExpanded = false;
                    arrowIcon.setRotation(0f);
                    bottomLayout.setVisibility(View.GONE);
                }

            } else {
                // Both failure paths hide every section and show the server message when there is
                // one. Without one, the fallback text is the retrieve-ticket error on the first
                // path and the generic error once faqVisible is set.
                if(!faqVisible){

                    hideAllSections();

                    errorTextView.setText((result != null && result.getMessage() != null) ? result.getMessage() : getString(R.string.retreive_ticket_error));
                }else{
                    hideAllSections();

                    errorTextView.setText((result != null && result.getMessage() != null) ? result.getMessage() : getString(R.string.something_went_wrong));

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            hideAllSections();
            errorTextView.setText(getString(R.string.something_went_wrong));
        }
    }

}
