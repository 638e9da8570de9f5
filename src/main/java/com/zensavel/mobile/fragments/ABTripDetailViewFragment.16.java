/*
 * Handles the server's answer to a request to confirm a ticket cancellation on the trip details
 * screen. On success it turns the cancellation bottom sheet into a success view and plays a tick
 * animation whose end closes the sheet. It then fills the refund, fare, FAQ and passenger sections
 * from the response. Through Sugar ORM it also writes the cancelled state into the stored trip and
 * passenger rows for that ticket. The success path reads cancelTicketResponse (the earlier
 * cancel-details answer) and cancelRequest (the request that was sent) without null checks, so
 * both must be set before such a response arrives. A ticket already cancelled hides the sections
 * and updates stored rows; any other failure closes the sheet and shows a message.
 */
package com.zensavel.mobile.fragments;

import android.animation.Animator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.RefundStatusResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity registered as the listener for several API client callbacks and for trip actions;
 * onConfirmCancelResponse below both reads and changes most of the view and state fields declared
 * here.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {
    private TextView cancelErrorText;
    CardView cancelDetailsCard;
    private TextView newPnrLabel;
    private LinearLayout ticketInfoLayout;
    private TextView newPnrText;
    private TextView refundAmountText;
    private CardView waivedOffCard;
    private CardView assuredCard;
    private TextView cancelledSeatsText;
    private CardView assuredChargesCard;
    private TextView boardingPlaceText;
    private TextView boardingTimeText;
    private View cancelDivider;
    private TextView refundAmountSummaryText;
    private TextView busTypeText;
    private TextView totalRefundText;
    private TextView operatorNameText;
    private TextView cancelMessageText;
    private TextView busStartTimeText;
    private LinearLayout passengerListLayout;
    private TextView ticketStatusText;
    private ConstraintLayout successLayout;
    private TextView passengerNameText;
    private LottieAnimationView successAnimationView;
    private TextView assuredWaivedOffText;
    private ABCustomTextView termsTextView;
    private TextView assuredWaivedOffSubText;
    /**
     * Raised just before the ticket-details request for a new PNR is sent, with this activity
     * passed as the callback for that request.
     */
    private boolean isFetchingNewPnr;
    private CardView refundCard;
    /**
     * Set to true both after a successful cancellation and when the server reports the ticket as
     * already cancelled.
     */
    private boolean isCancelled;
    private TextView refundedAmountText;
    private TextView bookAgainText;
    /**
     * Stored trip row for the current ticket number; it keeps its previous value when a lookup
     * finds no row.
     */
    private ABTrip savedTrip;
    private TextView homeText;
    private LinearLayout cancelActionLayout;
    /**
     * Filled from the response and, for guest bookings, overwritten from the stored trip row when
     * that row has a value.
     */
    private String sourceId;
    private String destinationId;
    private CardView waivedOffInfoCard;
    private CardView fareSummaryCard;
    private LinearLayout fareDetailsLayout;
    private String bookingReference;
    private LinearLayout cancelSuccessLayout;
    private CardView homeCard;
    private View cancelButtonDivider;
    private LinearLayout cancelConfirmLayout;
    private TextView refundSubTitleText;
    private CardView bookAgainCard;
    private TextView headerTitleText;
    private LinearLayout boardingLayout;
    private TextView refundSubTitleSummaryText;
    private TextView ticketStatusLabel;
    private LinearLayout cancelReasonLayout;
    private LinearLayout faqLayout;
    private LinearLayout cancelPolicyLayout;
    private TextView journeyDateText;
    /**
     * Earlier cancel-details response; its ticket details supply the boarding and bus labels and
     * the ticket number used in every stored-row lookup.
     */
    private CancelTicketResponse cancelTicketResponse;
    private LinearLayout selectPassengersLayout;
    private TextView sourceText;
    private LinearLayout fareBreakupLayout;
    private RelativeLayout fareHeaderLayout;
    private LinearLayout refundBreakupLayout;
    private LinearLayout chargesLayout;
    private RelativeLayout nonRefundableHeaderLayout;
    private ImageView ticketArrowImage;
    CardView cancelButtonCard;
    private TextView nonRefundableAmountText;
    private LinearLayout nonRefundableDetailsLayout;
    CardView cancelHeaderCard;
    private TextView destinationText;
    private LinearLayout serviceNumberLayout;
    private LinearLayout refundModeLayout;
    private ImageView faqArrowImage;
    private LinearLayout contactLayout;
    private ImageView fareArrowImage;
    private AppUtils appUtils;
    private TextView chargesHeadingText;
    private View cancelBottomDivider;
    /**
     * Passengers offered for cancellation; after success each entry's seat status is "Cancelled"
     * or, for seats the server did not return, an empty string.
     */
    private ArrayList<ABCancelPassengerDetails> cancelledPassengers;
    /**
     * Null for guest bookings; in that case refund options and non-refundable fares are saved
     * locally.
     */
    private User user;
    private TextView arrivalTimeText;
    private LinearLayout passengerDetailsLayout;
    private ScrollView scrollView;
    private EditText remarksEditText;
    private ABTrip trip;
    private TextView serviceNumberText;
    private ImageView busLogoImage;
    private View bottomSheetView;
    private TtdSlotBookingBottomSheet slotBookingBottomSheet;
    /**
     * Cancel request sent earlier; it is reused to ask for the new PNR's ticket, and its
     * cancel_seats decide which stored rows survive the already-cancelled path.
     */
    private ABRequest cancelRequest;
    private ImageView shareImage;
    private boolean isFaqLoaded;
    /**
     * Re-read from storage after each round of deletes so it matches the rows that remain for the
     * ticket.
     */
    private ArrayList<TripPassengers> tripPassengers;
    private TextView faqTitleText;
    private LinearLayout offersLayout;
    private String cancelReason;
    private boolean isCancelSectionExpanded;
    /**
     * Assured charges and waived-off text are shown exclusively: when this is true the waived-off
     * cards stay hidden.
     */
    private boolean hasAssuredCharges;
    private boolean hasWaivedOff;
    private boolean isRefundSectionExpanded;
    private boolean isFaqExpanded;
    private boolean isPassengerDetailsExpanded;
    private boolean isPassengerListExpanded;
    private boolean isFareExpanded;
    private boolean isCancelRequested;
    private boolean isConfirmPending;
    /**
     * Empty string instead of null when the response has no return amount.
     */
    private String returnAmount;
    private boolean isRefundPolicyShown;
    private boolean isTicketDetailsExpanded;
    /**
     * Set after success, when the action area switches to the HOME and BOOK AGAIN cards.
     */
    private boolean bookAgainMode;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;

    /**
     * Runs after the confirm-cancel request finishes; it has three paths: success, already
     * cancelled, and other failure, plus a generic error when the response itself is null.
     */
    @Override
    public void onConfirmCancelResponse(ConfirmCancelResponse response) {
        // The progress dialog is closed before any branch, so every outcome, including a null
        // response, ends the loading state.
        hideProgressDialog();
        if (response != null) {
            // Status is compared case-insensitively, so "success" and "SUCCESS" also count; a null
            // or any other status goes to the failure branch at the bottom.
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                cancelHeaderCard.setCardBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
                // Posting the scroll queues it on the view's message queue, so it runs after this
                // callback has finished changing visibility.
                scrollView.post(() -> scrollUp());
                cancelConfirmLayout.setVisibility(View.GONE);
                cancelDivider.setVisibility(View.GONE);
                cancelSuccessLayout.setVisibility(View.VISIBLE);
                cancelButtonDivider.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                selectPassengersLayout.setVisibility(View.GONE);
                cancelPolicyLayout.setVisibility(View.GONE);
                cancelReasonLayout.setVisibility(View.GONE);
                // A repeat count of zero plays the tick once, so the end callback below fires once
                // per play and closes the sheet then.
                successAnimationView.setRepeatCount(0);
                successAnimationView.setAnimation(com.app.abhibus.R.raw.tick_animation);
                successAnimationView.playAnimation();
                nonRefundableHeaderLayout.setVisibility(View.GONE);
                cancelBottomDivider.setVisibility(View.GONE);
                cancelButtonCard.setVisibility(View.GONE);
                refundModeLayout.setVisibility(View.GONE);
                // Both sections are marked collapsed to match the views hidden above; the ticket
                // arrow rotation of zero is the collapsed state.
                isCancelSectionExpanded = false;
                isRefundSectionExpanded = false;
                passengerDetailsLayout.setVisibility(View.GONE);
                ticketInfoLayout.setVisibility(View.VISIBLE);
                ticketArrowImage.setRotation(0.0f);
                isTicketDetailsExpanded = false;
                // The bottom sheet closes once the success tick has played
                successAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ABTripDetailViewFragment.getBottomSheet(ABTripDetailViewFragment.this).dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                });
                // Shown with a "(-)" prefix because this amount is deducted from the refund; null
                // leaves the previous text.
                if (response.getNonRefundableAmount() != null) {
                    nonRefundableAmountText.setText("(-)" + getString(com.app.abhibus.R.string.rupee_string_with_value,
                            response.getNonRefundableAmount()));
                }
                // Each expand flag counts only when it equals "1" ignoring case; null, empty, "0"
                // or any other value gives the collapsed layout.
                if (response.getExpand_faqs() != null && !response.getExpand_faqs().isEmpty()
                        && response.getExpand_faqs().equalsIgnoreCase("1")) {
                    isFaqExpanded = true;
                    faqLayout.setVisibility(View.VISIBLE);
                    faqArrowImage.setRotation(180.0f);
                } else {
                    faqLayout.setVisibility(View.GONE);
                    faqArrowImage.setRotation(0.0f);
                    isFaqExpanded = false;
                }
                if (response.getExpand_fares() != null && !response.getExpand_fares().isEmpty()
                        && response.getExpand_fares().equalsIgnoreCase("1")) {
                    // Expanded fares replace the summary card with the full breakup and show the
                    // non-refundable header hidden earlier, now tinted light red.
                    fareSummaryCard.setVisibility(View.GONE);
                    fareBreakupLayout.setVisibility(View.VISIBLE);
                    fareDetailsLayout.setVisibility(View.VISIBLE);
                    refundBreakupLayout.setVisibility(View.VISIBLE);
                    nonRefundableHeaderLayout.setVisibility(View.VISIBLE);
                    nonRefundableDetailsLayout.setVisibility(View.VISIBLE);
                    fareHeaderLayout.setVisibility(View.GONE);
                    fareArrowImage.setVisibility(View.GONE);
                    nonRefundableHeaderLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.light_red));
                    isFareExpanded = true;
                } else {
                    fareSummaryCard.setVisibility(View.VISIBLE);
                    fareBreakupLayout.setVisibility(View.GONE);
                    fareDetailsLayout.setVisibility(View.GONE);
                    fareHeaderLayout.setVisibility(View.GONE);
                    refundBreakupLayout.setVisibility(View.GONE);
                    nonRefundableHeaderLayout.setVisibility(View.GONE);
                    nonRefundableDetailsLayout.setVisibility(View.GONE);
                    fareArrowImage.setVisibility(View.GONE);
                    isFareExpanded = false;
                }
                // Only the two flags are set here; no passenger views change in this block.
                if (response.getExpand_passenger_details() != null && !response.getExpand_passenger_details().isEmpty()
                        && response.getExpand_passenger_details().equalsIgnoreCase("1")) {
                    isPassengerListExpanded = true;
                    isPassengerDetailsExpanded = true;
                } else {
                    isPassengerListExpanded = false;
                    isPassengerDetailsExpanded = false;
                }
                // Local passengers are updated only when both the server list and the local list
                // are non-empty; otherwise the local list is passed to showPassengers unchanged.
                if (response.getCancelledPassengersList() != null && response.getCancelledPassengersList().size() > 0) {
                    if (cancelledPassengers != null && cancelledPassengers.size() > 0) {
                        // Different sizes mean only some seats were cancelled, so local entries
                        // are matched by seat number; equal sizes take the server list wholesale.
                        if (response.getCancelledPassengersList().size() != cancelledPassengers.size()) {
                            // Partial cancellation: mark only the seats returned by the server
                            for (int passengerIndex = 0; passengerIndex < cancelledPassengers.size(); passengerIndex++) {
                                for (int cancelledIndex = 0; cancelledIndex < response.getCancelledPassengersList().size(); cancelledIndex++) {
                                    if (cancelledPassengers.get(passengerIndex).getSeat_Num()
                                            .equalsIgnoreCase(response.getCancelledPassengersList().get(cancelledIndex).getSeat_Num())) {
                                        ABCancelPassengerDetails passenger = cancelledPassengers.get(passengerIndex);
                                        passenger.setSeatStatus("Cancelled");
                                        cancelledPassengers.set(passengerIndex, passenger);
                                    } else {
                                        ABCancelPassengerDetails passenger = cancelledPassengers.get(passengerIndex);
                                        if (passenger.getSeatStatus() == null || passenger.getSeatStatus().length() <= 0) {
                                            passenger.setSeatStatus("");
                                            cancelledPassengers.set(passengerIndex, passenger);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With equal counts the server's list replaces the local one and every
                            // entry is marked cancelled, without comparing seat numbers.
                            cancelledPassengers = response.getCancelledPassengersList();
                            for (int passengerIndex = 0; passengerIndex < cancelledPassengers.size(); passengerIndex++) {
                                ABCancelPassengerDetails passenger = cancelledPassengers.get(passengerIndex);
                                passenger.setSeatStatus("Cancelled");
                                cancelledPassengers.set(passengerIndex, passenger);
                            }
                        }
                    }
                    showPassengers(cancelledPassengers);
                }
                // Both flags are cleared so the screen no longer treats a cancellation as
                // requested or awaiting confirmation.
                isCancelRequested = false;
                isConfirmPending = false;
                if (response.getReturn_amount() != null && !response.getReturn_amount().isEmpty()) {
                    returnAmount = response.getReturn_amount();
                } else {
                    returnAmount = "";
                }
                // Analytics event plus a CleverTap profile counter raised by one for each
                // successful cancellation.
                trackBookingEvent("confirm_cancel_details_viewed", "", "Cancelled");
                AbhiBus.cleverTapInstance.incrementValue("cancellations", 1);
                if (response.getFareDetails() != null) {
                    response.getFareDetails().size();
                }
                if (response.getNonRefundFareDdetails() != null && response.getNonRefundFareDdetails().size() > 0) {
                    showNonRefundableFares(response.getNonRefundFareDdetails());
                }
                // The cancellation event needs both the earlier ticket details and this response.
                if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null) {
                    trackCancellationEvent(cancelTicketResponse.getTicketdetails(), response);
                }
                if (response.getMessage() != null) {
                    cancelMessageText.setText(response.getMessage());
                } else {
                    cancelMessageText.setText(getString(com.app.abhibus.R.string.cancel_success));
                }
                trackCancelTicketEvent();
                isCancelled = true;
                // The current sync date with sync status false is stored for both trips and
                // tickets, so both record that they have not been synced since this cancellation.
                LoadDetails details = new LoadDetails();
                details.setSyncDate(appUtils.getCurrentSyncDate());
                details.setSyncStatus(Boolean.FALSE);
                appUtils.setTripsLoadDetails(details);
                appUtils.setTicketsLoadDetails(details);
                // The raw return amount string is shown here, while the totals below reformat it;
                // "250.5" appears here as "250.5" and below as "250.50".
                refundAmountText.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, response.getReturn_amount()));
                cancelledSeatsText.setText(response.getCancelled_seats());
                // Boarding and bus labels come from the earlier cancel-details response, not from
                // this one.
                boardingPlaceText.setText(cancelTicketResponse.getTicketdetails().getBoarding_Place_Name());
                boardingTimeText.setText(cancelTicketResponse.getTicketdetails().getBoardingTimeTwfFormat());
                busTypeText.setText(cancelTicketResponse.getTicketdetails().getLayoutType());
                operatorNameText.setText(cancelTicketResponse.getTicketdetails().getOperatorName());
                busStartTimeText.setText(cancelTicketResponse.getTicketdetails().getBusStartTimeTwfFormat());
                passengerNameText.setText(response.getName());
                // Null ids in the response keep the previous values rather than clearing them.
                if (response.getSource_Id() != null) {
                    sourceId = response.getSource_Id();
                }
                if (response.getDestination_Id() != null) {
                    destinationId = response.getDestination_Id();
                }
                if (user == null) {
                    // Guest bookings keep the refund details locally
                    if (response.getRefundOptions() != null && response.getRefundOptions().size() > 0) {
                        // Each non-null refund option is tagged with the ticket number when the
                        // response has one, then saved as its own row; null entries are skipped.
                        for (RefundStatusResponse refundOption : response.getRefundOptions()) {
                            if (refundOption != null) {
                                if (response.getTicket_num() != null) {
                                    refundOption.setTicketNo(response.getTicket_num());
                                }
                                refundOption.save();
                            }
                        }
                    }
                    if (response.getNonRefundFareDdetails() != null && response.getNonRefundFareDdetails().size() > 0) {
                        // Non-refundable fare rows follow the same rule as the refund options: tag
                        // with the ticket number if present, skip nulls, save each.
                        for (ABNonRefundDareResponse nonRefundFare : response.getNonRefundFareDdetails()) {
                            if (nonRefundFare != null) {
                                if (response.getTicket_num() != null) {
                                    nonRefundFare.setTicketNo(response.getTicket_num());
                                }
                                nonRefundFare.save();
                            }
                        }
                    }
                }
                updateCancelledTripViews();
                refundedAmountText.setText(getResources()
                        .getString(com.app.abhibus.R.string.rupee_string_with_value, response.getReturn_amount()));
                // The cancel actions are replaced by HOME and BOOK AGAIN, since the ticket can no
                // longer be cancelled.
                cancelActionLayout.setVisibility(View.GONE);
                homeCard.setVisibility(View.VISIBLE);
                bookAgainCard.setVisibility(View.VISIBLE);
                homeText.setText("HOME");
                bookAgainText.setText("BOOK AGAIN");
                headerTitleText.setText(appUtils.formatTitle(getString(com.app.abhibus.R.string.cancelled_trips) + " Ticket Details"));
                bookAgainMode = true;
                // Float.parseFloat throws on a non-numeric amount, and an empty string counts as
                // non-numeric. Null and empty amounts are skipped here. Example: "250.5" is shown as "250.50".
                if (response.getReturn_amount() != null && !response.getReturn_amount().isEmpty()) {
                    totalRefundText.setText(getString(com.app.abhibus.R.string.rupee_string_with_value,
                            String.format("%.2f", Float.parseFloat(response.getReturn_amount()))));
                    refundAmountSummaryText.setText(getString(com.app.abhibus.R.string.rupee_string_with_value,
                            String.format("%.2f", Float.parseFloat(response.getReturn_amount()))));
                }
                // The same subtitle feeds both the summary and the detailed refund section; null
                // leaves both unchanged.
                if (response.getRefundSubTitle() != null) {
                    refundSubTitleSummaryText.setText(response.getRefundSubTitle());
                    refundSubTitleText.setText(response.getRefundSubTitle());
                }
                // FAQs are built only when the question list is non-empty; the title is also
                // passed to the builder and may be null.
                if (response.getFrequentlyAskedQues() != null) {
                    if (response.getFrequentlyAskedQues().getTitle() != null) {
                        faqTitleText.setText(response.getFrequentlyAskedQues().getTitle());
                    }
                    if (response.getFrequentlyAskedQues().getQuestions() != null
                            && response.getFrequentlyAskedQues().getQuestions().size() > 0) {
                        populateFaqs(response.getFrequentlyAskedQues().getQuestions(),
                                response.getFrequentlyAskedQues().getTitle());
                    }
                }
                if (response.getRefundOptions() != null && response.getRefundOptions().size() > 0) {
                    showRefundStatus(response.getRefundOptions());
                }
                // A new PNR means the remaining seats were reissued under a new ticket, so the
                // label and number are shown and a partial-cancel counter is raised instead of the
                // full-cancel one.
                if (response.getNewPNR() != null) {
                    newPnrText.setText(response.getNewPNR());
                    newPnrLabel.setVisibility(View.VISIBLE);
                    newPnrText.setVisibility(View.VISIBLE);
                    appUtils.incrementEventCount("Partial Cancelled Trip", 1);
                    List<ABTrip> trips;
                    try {
                        // Any storage error is printed and treated as no matching trip, leaving
                        // savedTrip as it was.
                        trips = SugarRecord.find(ABTrip.class, "ticket_no=?", cancelTicketResponse.getTicketdetails().getTicketNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                        trips = null;
                    }
                    if (trips != null && trips.size() > 0) {
                        savedTrip = new ABTrip();
                        savedTrip = trips.get(0);
                    }
                    if (savedTrip != null && savedTrip.getIsLoggedIn() != null && savedTrip.getIsLoggedIn().equalsIgnoreCase("0")) {
                        // Guest booking: load the ticket issued under the new PNR
                        if (appUtils.isNetworkAvailable()) {
                            // The key is empty for a guest, with the new PNR and the response's
                            // mobile number identifying the ticket instead.
                            if (user != null) {
                                cancelRequest.setKey(user.getKey());
                            } else {
                                cancelRequest.setKey("");
                            }
                            cancelRequest.setTicket_num(response.getNewPNR());
                            cancelRequest.setPhoneNum(response.getMobile());
                            isFetchingNewPnr = true;
                            // The progress dialog opened here is closed by the ticket-details
                            // callback, which receives this activity.
                            showProgressDialog();
                            ABApiClient.getInstance().fetchTicketDetails(cancelRequest, this);
                        } else {
                            showErrorMessage(getString(com.app.abhibus.R.string.no_internet_connection));
                        }
                    }
                } else {
                    // Full cancellation: the new-PNR views are hidden and the plain cancelled-trip
                    // counter is raised.
                    appUtils.incrementEventCount("Cancelled Trip", 1);
                    newPnrText.setVisibility(View.GONE);
                    newPnrLabel.setVisibility(View.GONE);
                }
                // The trip lookup is repeated on every success, including after the new-PNR
                // branch, before the stored row is updated.
                List<ABTrip> trips;
                try {
                    trips = SugarRecord.find(ABTrip.class, "ticket_no=?", cancelTicketResponse.getTicketdetails().getTicketNumber());
                } catch (Exception e) {
                    e.printStackTrace();
                    trips = null;
                }
                if (trips != null && trips.size() > 0) {
                    savedTrip = new ABTrip();
                    savedTrip = trips.get(0);
                }
                // Only guest trips, marked with IsLoggedIn "0" ignoring case, are rewritten
                // locally; each field is copied only when the response has it.
                if (savedTrip != null && savedTrip.getIsLoggedIn() != null && savedTrip.getIsLoggedIn().equalsIgnoreCase("0")) {
                    if (savedTrip.getSourceId() != null) {
                        sourceId = savedTrip.getSourceId();
                    }
                    if (savedTrip.getDestinationId() != null) {
                        destinationId = savedTrip.getDestinationId();
                    }
                    if (response.getAdult_Seats() != null) {
                        savedTrip.setSelectedSeats(response.getAdult_Seats());
                    }
                    if (response.getReturn_amount() != null) {
                        savedTrip.setReturnAmount(response.getReturn_amount());
                    }
                    if (response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("")) {
                        savedTrip.setWaivedOffText(response.getWaivedOffText());
                    }
                    if (response.getNonRefundableAmount() != null) {
                        savedTrip.setNonRefundableAmount(response.getNonRefundableAmount());
                    }
                    if (response.getTotalAmount() != null) {
                        savedTrip.setTotalAmount(response.getTotalAmount());
                    }
                    if (response.getRefundSubTitle() != null) {
                        savedTrip.setRefundSubTitle(response.getRefundSubTitle());
                    }
                    if (response.getAmountPaidSubText() != null) {
                        savedTrip.setAmountPaidSubText(response.getAmountPaidSubText());
                    }
                    // The type is set to the localized "cancelled" string and the row is saved, so
                    // the stored trip now lists as cancelled.
                    savedTrip.setType(getString(com.app.abhibus.R.string.cancelled));
                    savedTrip.save();
                }
                // Stored passenger rows for this ticket are matched against the comma-separated
                // cancelled seats from the response.
                ArrayList<TripPassengers> storedPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                        cancelTicketResponse.getTicketdetails().getTicketNumber());
                tripPassengers = storedPassengers;
                if (storedPassengers != null && storedPassengers.size() > 0) {
                    for (int passengerIndex = 0; passengerIndex < tripPassengers.size(); passengerIndex++) {
                        String[] cancelledSeats;
                        // "A1, A2" splits into "A1" and " A2"; a list without a comma becomes a
                        // single element. Seats are trimmed when compared below.
                        if (response.getCancelled_seats().contains(",")) {
                            cancelledSeats = new String[response.getCancelled_seats().split(",").length];
                            cancelledSeats = response.getCancelled_seats().split(",");
                        } else {
                            cancelledSeats = new String[]{response.getCancelled_seats()};
                        }
                        for (String seat : cancelledSeats) {
                            // Seat numbers compare ignoring case after trimming, so " a2" matches
                            // a stored "A2".
                            if (tripPassengers.get(passengerIndex).getSeatNum().equalsIgnoreCase(seat.trim())) {
                                // A fresh copy is fetched by id before the delete, so its values
                                // survive the delete and are saved again with status "Cancelled".
                                TripPassengers passenger = SugarRecord.findById(TripPassengers.class,
                                        tripPassengers.get(passengerIndex).getId());
                                if (passenger != null) {
                                    passenger.setSeatStatus("Cancelled");
                                }
                                tripPassengers.get(passengerIndex).delete();
                                if (passenger != null) {
                                    passenger.save();
                                }
                            } else if (appUtils.getCancelSeatSelection() != null
                                    && response.getNewPNR() != null && response.getNewPNR().length() > 0
                                    && !matchesAnySeat(tripPassengers.get(passengerIndex).getSeatNum(), cancelledSeats, true)) {
                                // A seat that was not cancelled was reissued under the new PNR, so
                                // its row leaves this ticket. Cancelled rows stay, and so does every
                                // row when no new PNR was issued.
                                TripPassengers passenger = SugarRecord.findById(TripPassengers.class,
                                        tripPassengers.get(passengerIndex).getId());
                                if (passenger != null) {
                                    passenger.setSeatStatus("Cancelled");
                                }
                                // The row is deleted from storage; the status set on the fetched
                                // copy just above is never saved.
                                tripPassengers.get(passengerIndex).delete();
                            }
                        }
                    }
                }
                // Re-read after the deletes so the field holds only the rows left in storage.
                tripPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                        cancelTicketResponse.getTicketdetails().getTicketNumber());
                // "0.00" exactly counts as no assured charge, while values such as "0" or "0.0"
                // still show the assured cards.
                if (response.getAssured_cancel_charges() != null && !response.getAssured_cancel_charges().isEmpty()
                        && !response.getAssured_cancel_charges().equalsIgnoreCase("0.00")) {
                    hasAssuredCharges = true;
                    assuredChargesCard.setVisibility(View.VISIBLE);
                    assuredCard.setVisibility(View.VISIBLE);
                    chargesLayout.setVisibility(View.VISIBLE);
                    waivedOffCard.setVisibility(View.GONE);
                    waivedOffInfoCard.setVisibility(View.GONE);
                    chargesHeadingText.setText(getString(com.app.abhibus.R.string.non_refundable_and_assured_charges));
                    // With assured charges the waived-off text goes into the assured cards, not
                    // the waived-off cards.
                    if (response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("")) {
                        if (savedTrip != null) {
                            savedTrip.setWaivedOffText(response.getWaivedOffText());
                        }
                        assuredWaivedOffText.setText(response.getWaivedOffText());
                        assuredWaivedOffSubText.setText(response.getWaivedOffText());
                    }
                } else {
                    // The charges layout is not hidden here; the waived-off check below may still
                    // show it.
                    hasAssuredCharges = false;
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCard.setVisibility(View.GONE);
                    chargesHeadingText.setText(getString(com.app.abhibus.R.string.non_refundable_and_cancellation_charges));
                }
                // Waived-off cards appear only when there are no assured charges and the text is
                // non-empty; they also show the charges layout.
                if (response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("") && !hasAssuredCharges) {
                    if (savedTrip != null) {
                        savedTrip.setWaivedOffText(response.getWaivedOffText());
                    }
                    waivedOffInfoCard.setVisibility(View.VISIBLE);
                    waivedOffCard.setVisibility(View.VISIBLE);
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCard.setVisibility(View.GONE);
                    chargesLayout.setVisibility(View.VISIBLE);
                    hasWaivedOff = true;
                    // The waived-off text is passed on to have its terms link applied.
                    applyTncLink(response.getWaivedOffText());
                } else {
                    waivedOffInfoCard.setVisibility(View.GONE);
                    waivedOffCard.setVisibility(View.GONE);
                    hasWaivedOff = false;
                }
                // A service number of null, empty or "0" hides the row.
                if (response.getService_number() != null && !response.getService_number().equalsIgnoreCase("")
                        && !response.getService_number().equalsIgnoreCase("0")) {
                    serviceNumberText.setText(response.getService_number());
                    serviceNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    serviceNumberLayout.setVisibility(View.GONE);
                }
            } else {
                // Failure branch: the error text is shown first and hidden again below when the
                // ticket was not already cancelled.
                cancelErrorText.setVisibility(View.VISIBLE);
                // The server marks a ticket it had already cancelled with "yes", ignoring case;
                // this case is treated as cancelled rather than as an error.
                if (response.getIs_already_cancelled() != null
                        && response.getIs_already_cancelled().equalsIgnoreCase("yes")) {
                    if (response.getMessage() != null) {
                        cancelErrorText.setText(response.getMessage());
                    } else {
                        cancelErrorText.setText("This ticket cannot be cancelled. Please find the Bus partner Cancellation Policy");
                    }
                    // Same state as success: marked cancelled and trips and tickets flagged as
                    // unsynced, but the screen hides its sections instead of showing refund
                    // details.
                    isCancelled = true;
                    LoadDetails details = new LoadDetails();
                    details.setSyncDate(appUtils.getCurrentSyncDate());
                    details.setSyncStatus(Boolean.FALSE);
                    appUtils.setTripsLoadDetails(details);
                    appUtils.setTicketsLoadDetails(details);
                    hideAllSections();
                    List<ABTrip> trips;
                    try {
                        trips = SugarRecord.find(ABTrip.class, "ticket_no=?", cancelTicketResponse.getTicketdetails().getTicketNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                        trips = null;
                    }
                    if (trips != null && trips.size() > 0) {
                        savedTrip = new ABTrip();
                        savedTrip = trips.get(0);
                    }
                    // For a guest trip the stored row takes the requested cancel seats and the
                    // return amount as its total, then is saved as cancelled.
                    if (savedTrip != null && savedTrip.getIsLoggedIn() != null && savedTrip.getIsLoggedIn().equalsIgnoreCase("0")) {
                        if (savedTrip.getSourceId() != null) {
                            sourceId = savedTrip.getSourceId();
                        }
                        if (savedTrip.getDestinationId() != null) {
                            destinationId = savedTrip.getDestinationId();
                        }
                        if (cancelRequest.getCancel_seats() != null) {
                            savedTrip.setSelectedSeats(cancelRequest.getCancel_seats());
                        }
                        if (response.getReturn_amount() != null) {
                            savedTrip.setTotalAmount(response.getReturn_amount());
                        }
                        savedTrip.setType(getString(com.app.abhibus.R.string.cancelled));
                        savedTrip.save();
                        tripPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                                cancelTicketResponse.getTicketdetails().getTicketNumber());
                        // When a new PNR exists, each stored passenger row is compared with each
                        // requested cancel seat, without trimming. A row is deleted only when it
                        // matches none of the requested seats. A
                        // null cancel_seats becomes a single null element, and comparing against
                        // it deletes every row.
                        if (response.getNewPNR() != null && response.getNewPNR().length() > 0) {
                            if (tripPassengers != null && tripPassengers.size() > 0) {
                                for (int passengerIndex = 0; passengerIndex < tripPassengers.size(); passengerIndex++) {
                                    String[] cancelledSeats;
                                    // Requested seats are split on commas here without trimming,
                                    // unlike the success path; a value without a comma becomes one
                                    // element.
                                    if (cancelRequest.getCancel_seats() != null && cancelRequest.getCancel_seats().contains(",")) {
                                        cancelledSeats = new String[cancelRequest.getCancel_seats().split(",").length];
                                        cancelledSeats = cancelRequest.getCancel_seats().split(",");
                                    } else {
                                        cancelledSeats = new String[]{cancelRequest.getCancel_seats()};
                                    }
                                    // A seat list that splits to nothing (such as ",") deletes no row.
                                    if (cancelledSeats.length > 0
                                            && !matchesAnySeat(tripPassengers.get(passengerIndex).getSeatNum(), cancelledSeats, false)) {
                                        tripPassengers.get(passengerIndex).delete();
                                    }
                                }
                            }
                        }
                        // Re-read so the field holds only the rows left after deleting.
                        tripPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                                cancelTicketResponse.getTicketdetails().getTicketNumber());
                    }
                } else {
                    // Other failures close the bottom sheet and report the server message, or a
                    // default cancel error when it is null.
                    cancelErrorText.setVisibility(View.GONE);
                    bottomSheetDialog.dismiss();
                    if (response.getMessage() != null) {
                        showErrorMessage(response.getMessage());
                    } else {
                        showErrorMessage(getString(com.app.abhibus.R.string.cancel_error));
                    }
                }
            }
        } else {
            // A null response gets the generic error without closing the bottom sheet.
            showErrorMessage(getString(com.app.abhibus.R.string.something_went_wrong));
        }
    }

    /**
     * Returns true when seatNum equals any non-null entry, ignoring case and trimming entries only
     * when trim is true; an empty array gives false. Example: "a1" against " A1" is true with trim
     * and false without.
     */
    private static boolean matchesAnySeat(String seatNum, String[] seats, boolean trim) {
        for (String seat : seats) {
            if (seat != null && seatNum.equalsIgnoreCase(trim ? seat.trim() : seat)) {
                return true;
            }
        }
        return false;
    }
}
