/*
 * Shows the details of one booked trip on an activity screen and builds the request to cancel it.
 * showBookingDetails turns the trip's payment and booking status ids into card visibility and
 * texts, then loads fares and passengers for the trip's order id from the SugarRecord store.
 * resetTicketViews puts the amount and cancellation views back to their defaults and finishes by
 * calling bindTripDetails, while hideAllSections collapses the screen to its error state.
 * submitCancellation packs the shared flags (wallet checkbox, seat selection, UPI details, reason)
 * into an ABRequest and hands it to ABApiClient with this instance as listener. trip is
 * dereferenced without a null check in showBookingDetails, so it must be set before that method
 * runs.
 */
package com.zensavel.mobile.fragments;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripFareDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import com.tooltip.Tooltip;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Implements several ABApiClient callback interfaces and TripActionListener, so API calls started
 * here with this as listener, such as confirmCancelTicket in submitCancellation, report back to
 * this same instance and its fields.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {

    private TextView errorTextView;
    private TextView orderIdText;
    private TextView operatorNameText;
    private CardView tripInfoCard;
    private LinearLayout abhiCashPayLayout;
    private CardView bookingCard;
    private CardView bottomCard;
    private ABCustomTextView departureTimeView;
    private ABCustomTextView droppingPointView;
    private TextView fareHeaderText;
    private CardView bookingStatusCard;
    private CardView ticketCard;
    private TextView refundAmountSummaryText;
    private TextView pgStatusText;
    private CardView cancelCard;
    private TextView totalAmountText;
    private TextView bookingStatusText;
    private CardView chargesCard;
    private TextView grandTotalText;
    private ImageView checkImageView;
    private TableLayout passengerTable;
    /**
     * Wallet checkbox state: flipped by toggleWalletCheckbox, sent as add_to_wallet "Y" or "N" by
     * submitCancellation, and cleared by resetTicketViews and hideAllSections.
     */
    private boolean cancelChecked;
    private CardView summaryCard;
    private CardView refundCard;
    private TextView refundedAmountTextView;
    private CardView retryCard;
    private LinearLayout upiOptionLayout;
    private CardView tentativeCard;
    private LinearLayout bookAgainButton;
    private CardView statusMessageCard;
    private LinearLayout pastLayout;
    /**
     * Phone number sent in the cancel request when trip is null or has no phone number.
     */
    private String fallbackPhone;
    private CardView abhiCashCard;
    private CardView amountCard;
    private TextView cancelTitleText;
    private LinearLayout actionLayout;
    private Tooltip tooltip;
    private CardView homeButton;
    private TextView statusMessageText;
    private LinearLayout ticketLayout;
    private TextView infoText;
    private TextView laddusText;
    /**
     * Source of the ticket number, the seats to cancel and the partial-cancellation flag in
     * submitCancellation; when null, blank ticket and seat values are sent.
     */
    private CancelTicketResponse cancelTicketResponse;
    private LinearLayout refundInfoLayout;
    /**
     * Cleared to null by resetTicketViews.
     */
    private String bookingMode;
    private ImageView arrowImageView;
    private LinearLayout bookingLayout;
    /**
     * Hidden by showBookingDetails.
     */
    CardView cancelButtonCard;
    private TextView refundLabelText;
    private LinearLayout detailsLayout;
    private TextView amountLabel;
    private LinearLayout cancelOptionsLayout;
    private TextView refundAmountFooter;
    private LinearLayout bookingInfoLayout;
    /**
     * When it is not blank after trimming, submitCancellation sends it as the reason for
     * cancellation.
     */
    private String bookingCode;
    private TextView discountLabel;
    private LinearLayout paymentInfoLayout;
    private View bottomDivider;
    private AppPreferences appUtils;
    private LinearLayout refundDetailsLayout;
    private User user;
    private EditText remarksEditText;
    private ABTrip trip;
    private Button confirmButton;
    private NotificationCompat.Builder notificationBuilder;
    private ImageView chevronIcon;
    /**
     * Sent as abhiprimecheck: "1" when true, "0" otherwise.
     */
    private boolean fullRefundChecked;
    private View cancelButtonView;
    private NotificationManager notificationManager;
    private View dividerView;
    private TtdSlotBookingBottomSheet slotBottomSheet;
    /**
     * Seat numbers picked for a partial cancel, joined with commas by submitCancellation; an empty
     * list stops the request.
     */
    private ArrayList<String> selectedSeatNumbers;
    private TextView seatsText;
    /**
     * Rebuilt from scratch on each submitCancellation call, so no value carries over from an
     * earlier attempt.
     */
    private ABRequest cancelRequest;
    private ImageView failedIcon;
    private ArrayList<TripPassengers> passengers;
    private ImageView refreshIcon;
    /**
     * Only while true are customerName and loginId copied into the request as UPI name and UPI id.
     */
    private boolean expanded;
    /**
     * Fare rows for the current order, loaded, optionally filtered and deduplicated in
     * showBookingDetails before they go to showFareInfo.
     */
    private ArrayList<ABFareInfoResponse> fareInfoList;
    private EditText reasonInput;
    private TextView refundMsgText;
    private TextView refundDateText;
    private LinearLayout upiLayout;
    private LinearLayout fareBreakdownLayout;
    private LinearLayout topLayout;
    private String loginId;
    private TextView refundStatusText;
    private LinearLayout farePromoLayout;
    private LinearLayout passengerLayout;
    private String customerName;
    private TextView paymentRefText;
    /**
     * Start as empty strings and take the localized failed, done or awaiting label once
     * showBookingDetails has matched a status id.
     */
    private String paymentStatus = "";
    private String bookingStatus = "";
    /**
     * Set from the trip only when resetTicketViews sees a cancelled trip.
     */
    private String returnAmount;
    /**
     * When true, showBookingDetails keeps only the fares that match the trip's payment reference
     * id.
     */
    private boolean filterFaresByTicket;

    /**
     * Makes the booking cards visible, hides the refund and cancel option views, and fills them
     * from trip. Two status blocks run in order, payment first and then booking, and both write
     * refundCard, retryCard, failedIcon, refreshIcon and statusMessageCard, so when payment is
     * done the booking block decides what those views end up showing.
     */
    private void showBookingDetails() {
        ticketCard.setVisibility(View.VISIBLE);
        tripInfoCard.setVisibility(View.VISIBLE);
        paymentInfoLayout.setVisibility(View.VISIBLE);
        bookingInfoLayout.setVisibility(View.VISIBLE);
        refundDetailsLayout.setVisibility(View.GONE);
        cancelOptionsLayout.setVisibility(View.GONE);
        upiLayout.setVisibility(View.GONE);
        cancelButtonCard.setVisibility(View.GONE);
        operatorNameText.setText(trip.getOperatorName());
        seatsText.setText(trip.getSelectedSeats());
        // A null or empty payment reference or order id is shown as "NA" rather than left blank.
        if (trip.getPaymentRefId() != null && !trip.getPaymentRefId().isEmpty()) {
            paymentRefText.setText(trip.getPaymentRefId());
        } else {
            paymentRefText.setText("NA");
        }
        if (trip.getOrder_id() != null && !trip.getOrder_id().isEmpty()) {
            orderIdText.setText(trip.getOrder_id());
        } else {
            orderIdText.setText("NA");
        }
        // Payment gateway status: "0" failed, "1" done, "2" awaiting
        if (trip.getPgStatusId() != null && !trip.getPgStatusId().isEmpty()) {
            // Payment failed: retry is offered only while the boarding time has not yet passed. A
            // missing or empty boarding time also shows retry, and a time that fails to parse
            // leaves retryCard as it was.
            if (trip.getPgStatusId().equalsIgnoreCase("0")) {
                refundCard.setVisibility(View.GONE);
                try {
                    if (trip.getBoardingDateTime() != null && !trip.getBoardingDateTime().isEmpty()
                            && new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(trip.getBoardingDateTime())
                            .before(new Date())) {
                        retryCard.setVisibility(View.GONE);
                    } else {
                        retryCard.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                failedIcon.setVisibility(View.VISIBLE);
                if (trip.getFailedBookingMsg() != null && !trip.getFailedBookingMsg().isEmpty()) {
                    statusMessageText.setText(trip.getFailedBookingMsg());
                    statusMessageCard.setVisibility(View.VISIBLE);
                } else {
                    statusMessageCard.setVisibility(View.GONE);
                }
                refreshIcon.setVisibility(View.GONE);
                pgStatusText.setTextColor(getResources().getColor(R.color.red));
                pgStatusText.setText(getString(R.string.failedText));
                paymentStatus = getString(R.string.failedText);
            } else if (trip.getPgStatusId().equalsIgnoreCase("1")) {
                pgStatusText.setTextColor(getResources().getColor(R.color.done_color));
                pgStatusText.setText(getString(R.string.done));
                paymentStatus = getString(R.string.done);
            } else if (trip.getPgStatusId().equalsIgnoreCase("2")) {
                refundCard.setVisibility(View.GONE);
                retryCard.setVisibility(View.GONE);
                failedIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                if (trip.getRefreshMsg() != null && !trip.getRefreshMsg().isEmpty()) {
                    statusMessageText.setText(trip.getRefreshMsg());
                    statusMessageCard.setVisibility(View.VISIBLE);
                } else {
                    statusMessageCard.setVisibility(View.GONE);
                }
                pgStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                pgStatusText.setText(getString(R.string.awaiting));
                paymentStatus = getString(R.string.awaiting);
            }
        } else {
            statusMessageCard.setVisibility(View.GONE);
            bookingStatusCard.setVisibility(View.GONE);
            pgStatusText.setTextColor(getResources().getColor(R.color.black_color));
            pgStatusText.setText(" ");
        }
        // Booking status is only shown once the payment went through
        if (trip.getPgStatusId() != null && trip.getPgStatusId().equalsIgnoreCase("1") && trip.getBookingStatusId() != null
                && !trip.getBookingStatusId().isEmpty()) {
            bookingStatusCard.setVisibility(View.VISIBLE);
            // Booking failed after a successful payment: the refund card appears only when
            // refundInfo is exactly "1", and retry follows the same boarding-time rule as a failed
            // payment.
            if (trip.getBookingStatusId().equalsIgnoreCase("0")) {
                if (trip.getRefundInfo() != null && !trip.getRefundInfo().isEmpty() && trip.getRefundInfo().equalsIgnoreCase("1")) {
                    refundCard.setVisibility(View.VISIBLE);
                } else {
                    refundCard.setVisibility(View.GONE);
                }
                try {
                    if (trip.getBoardingDateTime() != null && !trip.getBoardingDateTime().isEmpty()
                            && new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(trip.getBoardingDateTime())
                            .before(new Date())) {
                        retryCard.setVisibility(View.GONE);
                    } else {
                        retryCard.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                failedIcon.setVisibility(View.VISIBLE);
                if (trip.getFailedBookingMsg() != null && !trip.getFailedBookingMsg().isEmpty()) {
                    statusMessageText.setText(trip.getFailedBookingMsg());
                    statusMessageCard.setVisibility(View.VISIBLE);
                } else {
                    statusMessageCard.setVisibility(View.GONE);
                }
                refreshIcon.setVisibility(View.GONE);
                bookingStatusText.setTextColor(getResources().getColor(R.color.red));
                bookingStatusText.setText(getString(R.string.failedText));
                bookingStatus = getString(R.string.failedText);
            } else if (trip.getBookingStatusId().equalsIgnoreCase("1")) {
                bookingStatusText.setTextColor(getResources().getColor(R.color.done_color));
                bookingStatusText.setText(getString(R.string.done));
                bookingStatus = getString(R.string.done);
            } else if (trip.getBookingStatusId().equalsIgnoreCase("2")) {
                bookingStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                bookingStatusText.setText(getString(R.string.awaiting));
                refundCard.setVisibility(View.GONE);
                retryCard.setVisibility(View.GONE);
                failedIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                statusMessageCard.setVisibility(View.VISIBLE);
                if (trip.getRefreshMsg() != null && !trip.getRefreshMsg().isEmpty()) {
                    statusMessageText.setText(trip.getRefreshMsg());
                } else {
                    statusMessageText.setText("We are in the process of getting the status. Please refresh to get the updated status. ");
                }
                bookingStatus = getString(R.string.awaiting);
            }
        } else {
            bookingStatusText.setTextColor(getResources().getColor(R.color.black_color));
            bookingStatusText.setText("Not Available");
        }
        if (trip.getRefundStatus() != null && !trip.getRefundStatus().isEmpty()) {
            refundStatusText.setText(trip.getRefundStatus());
            refundStatusText.setVisibility(View.VISIBLE);
        } else {
            refundStatusText.setVisibility(View.GONE);
        }
        if (trip.getRefundDate() != null && !trip.getRefundDate().isEmpty()) {
            refundDateText.setText(trip.getRefundDate());
            refundDateText.setVisibility(View.VISIBLE);
        } else {
            refundDateText.setVisibility(View.GONE);
        }
        // Without a refund message the view keeps whatever text it already had; its visibility is
        // not changed here.
        if (trip.getRefundMsg() != null && !trip.getRefundMsg().isEmpty()) {
            refundMsgText.setText(trip.getRefundMsg());
        }
        // If the lookup throws, the empty list made just before stays in place, and if the filter
        // or distinct step throws, the unfiltered result stays; showFareInfo is called in each
        // case.
        try {
            if (trip.getOrder_id() != null) {
                fareInfoList = new ArrayList<>();
                try {
                    fareInfoList = (ArrayList<ABFareInfoResponse>) SugarRecord.find(ABFareInfoResponse.class, "ORDERID = ?", trip.getOrder_id());
                    if (filterFaresByTicket && trip.getPaymentRefId() != null) {
                        fareInfoList = ABKUtil.filterByTicketNumber(fareInfoList, trip.getPaymentRefId());
                    }
                    // distinct() depends on ABFareInfoResponse equality, so repeated stored rows
                    // for the same order collapse into one only if that class defines equals.
                    List<ABFareInfoResponse> distinctFares = fareInfoList.stream().distinct().collect(Collectors.toList());
                    fareInfoList = new ArrayList<>();
                    fareInfoList.addAll(distinctFares);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showFareInfo(fareInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The refresh listener is set on every call, whatever the status; the icon's visibility
        // decides whether it can be tapped.
        refreshIcon.setOnClickListener(v -> onRefreshClicked(v));
        try {
            if (trip.getOrder_id() != null) {
                passengers = new ArrayList<>();
                // With a payment reference, passengers are matched on the ticket column as well;
                // without one, only rows whose ticket is NULL for the order are taken.
                ArrayList<TripPassengers> savedPassengers = trip.getPaymentRefId() != null
                        ? (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ORDERID =? AND ticket =?",
                        trip.getOrder_id(), trip.getPaymentRefId())
                        : (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ORDERID =? AND ticket IS NULL",
                        trip.getOrder_id());
                passengers = savedPassengers;
                if (savedPassengers != null && savedPassengers.size() > 0) {
                    passengerLayout.setVisibility(View.VISIBLE);
                    showPassengerDetails(passengers, null);
                    // The seat count is the number of stored passenger rows, so three rows give
                    // "Fare (For 3 seats)".
                    fareHeaderText.setText("Fare (For " + passengers.size() + " seats)");
                    // Old rows are removed first, so calling this method again does not duplicate
                    // passengers.
                    passengerTable.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (int i = 0; i < passengers.size(); i++) {
                        View rowView = inflater.inflate(R.layout.row_passengers_ticketdetail, null);
                        TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                        TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                        TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                        TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);
                        nameTextView.setTypeface(appUtils.getRegularTypeface());
                        genderTextView.setTypeface(appUtils.getRegularTypeface());
                        ageTextView.setTypeface(appUtils.getRegularTypeface());
                        genderTextView.setTypeface(appUtils.getRegularTypeface());
                        seatNumTextView.setTypeface(appUtils.getRegularTypeface());
                        // Numbering is 1-based, so the first row reads "1. " followed by the name.
                        nameTextView.setText((i + 1) + ". " + passengers.get(i).getPassengerName());
                        seatNumTextView.setText(passengers.get(i).getSeatNum());
                        genderTextView.setText(passengers.get(i).getGenderType());
                        ageTextView.setText(passengers.get(i).getAge());
                        passengerTable.addView(rowView);
                    }
                } else if (trip.getName() != null) {
                    // No stored passengers: show the booking name as a single row
                    passengerLayout.setVisibility(View.VISIBLE);
                    passengerTable.removeAllViews();
                    View rowView = LayoutInflater.from(this)
                            .inflate(R.layout.row_passengers_ticketdetail, null);
                    TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                    TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                    TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                    TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);
                    nameTextView.setTypeface(appUtils.getRegularTypeface());
                    genderTextView.setTypeface(appUtils.getRegularTypeface());
                    ageTextView.setTypeface(appUtils.getRegularTypeface());
                    genderTextView.setTypeface(appUtils.getRegularTypeface());
                    seatNumTextView.setTypeface(appUtils.getRegularTypeface());
                    nameTextView.setText("1. " + trip.getName());
                    seatNumTextView.setText(trip.getSelectedSeats());
                    // The fallback row has no gender or age, so both views are hidden, leaving the
                    // booking name and the selected seats.
                    genderTextView.setVisibility(View.GONE);
                    ageTextView.setVisibility(View.GONE);
                    passengerTable.addView(rowView);
                } else {
                    passengerLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackScreen("booking_details_page");
    }

    /**
     * Returns "" for null input. Otherwise the same "yyyy-MM-dd HH:mm" text is formatted twice,
     * once to "EEE, dd MMM yyyy" and once to "HH:mm", and the two parts are joined with " at ".
     */
    private String formatBoardingDateTime(String inputDateTime) {
        String output = "";
        if (inputDateTime != null) {
            String datePart = appUtils.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", inputDateTime);
            String timePart = appUtils.formatDate("yyyy-MM-dd HH:mm", "HH:mm", inputDateTime);
            output = datePart + " at " + timePart;
        }
        return output;
    }
    /**
     * A logged-in user flips the checkbox image and cancelChecked together. Without a user, the
     * login screen opens with request code 1001 and the checkbox stays unchanged.
     */
    private void toggleWalletCheckbox(View view) {
        if(user != null) {
            if (cancelChecked) {
                checkImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox, null));
                cancelChecked = false;
            } else {
                checkImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checked_cancell, null));
                cancelChecked = true;
            }
        }else{
            Intent intent = new Intent(this, ABLoginActivity.class);
            startActivityForResult(intent,1001);
        }
    }
    /**
     * The darshan date is reformatted from "dd-MMM-yyyy" to "dd MMM" and placed after the slot
     * time. A count of "1" gives singular texts ("1 Ticket", "1 Laddu"); any other count gives
     * plural ones, so "2" gives "2 Tickets". A null field or a bad date is caught, which can leave
     * the views only partly updated.
     */
    private void showSlotInfo(ABTTDSlotInfoResponse slotInfoResponse) {
        try {
            String datePart = AppPreferences.getInstance().formatDate("dd-MMM-yyyy", "dd MMM", slotInfoResponse.getDarshanDate());
            droppingPointView.setText(slotInfoResponse.getTtdSlotTime() + ", " + datePart);

            if(slotInfoResponse.getNoOfLaddu().equalsIgnoreCase("1")) {
                departureTimeView.setText(slotInfoResponse.getNoOfLaddu() + " Ticket");
                laddusText.setText(buildDarshanNote(slotInfoResponse.getNoOfLaddu() + " Laddu"));
            } else {
                departureTimeView.setText(slotInfoResponse.getNoOfLaddu() + " Tickets");
                laddusText.setText(buildDarshanNote(slotInfoResponse.getNoOfLaddu() + " Laddus"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Puts the cancellation-related views and flags back to their default state, fills in amounts
     * and the title from trip when it is set, and calls bindTripDetails last so that it runs on
     * top of these defaults.
     */
    private void resetTicketViews() {
        cancelChecked = false;
        bookingMode = null;

        if(reasonInput != null) {
            reasonInput.setText("");
            reasonInput.setError(null);
        }
        abhiCashPayLayout.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);

        refundInfoLayout.setVisibility(View.GONE);
        amountLabel.setText("Amount Paid");
        refundLabelText.setText("Amount Paid");
        discountLabel.setVisibility(View.GONE);
        refundAmountFooter.setVisibility(View.GONE);

        tentativeCard.setVisibility(View.GONE);
        if(trip != null) {
            // A total that already holds the rupee_string text is stripped, parsed and reformatted
            // without the symbol. Otherwise the number is formatted and wrapped by
            // rupee_string_with_value. In both cases the value gets two decimals, so "450.5"
            // becomes "450.50".
            if (trip.getTotalAmount() != null && trip.getTotalAmount().contains(getString(R.string.rupee_string))) {
                String paidAmount = String.format("%.2f", Float.parseFloat(trip.getTotalAmount().replace(getString(R.string.rupee_string), "").trim()));
                totalAmountText.setText(paidAmount);
                refundAmountSummaryText.setText(paidAmount);
                grandTotalText.setText(paidAmount);
            } else {
                totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(trip.getTotalAmount()))));
                refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(trip.getTotalAmount()))));
                grandTotalText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(trip.getTotalAmount()))));
            }
        }
        bottomCard.setVisibility(View.GONE);
        cancelCard.setVisibility(View.GONE);

        abhiCashCard.setVisibility(View.VISIBLE);

        // The charges card is shown only when the help-center flag is exactly "1".
        if(AppPreferences.getInstance().getShowHelpCenterFlag().equalsIgnoreCase("1"))
            chargesCard.setVisibility(View.VISIBLE);
        else
            chargesCard.setVisibility(View.GONE);
        fareBreakdownLayout.setVisibility(View.GONE);
        farePromoLayout.setVisibility(View.GONE);
        upiOptionLayout.setVisibility(View.GONE);
        amountCard.setVisibility(View.VISIBLE);
        bookAgainButton.setVisibility(View.GONE);

        if(trip != null) {
            // The trip type is compared with localized strings, so the title depends on the
            // resource values. Only cancelled trips also show and store the return amount.
            if (trip.getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.upcoming_trips) + " Ticket Details"));
            } else if (trip.getType().equalsIgnoreCase(getString(R.string.past))) {
                pastLayout.setVisibility(View.GONE);
                cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.past_trips) + " Ticket Details"));
            } else if (trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                pastLayout.setVisibility(View.GONE);
                cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.cancelled_trips) + " Ticket Details"));
                refundedAmountTextView.setText(getString(R.string.rupee_string_with_value, trip.getReturnAmount()));
                returnAmount = trip.getReturnAmount();
            }
        }
        bindTripDetails();
    }

    /**
     * Builds a fresh cancel request from the current screen state and sends it only when the
     * network is available. Missing key, ticket or seat data are sent as empty strings rather than
     * stopping the request.
     */
    private void submitCancellation(View view) {
        if (tooltip != null) {
            tooltip.dismiss();
        }
        cancelRequest = new ABRequest();
        if(user != null)
            cancelRequest.setKey(user.getKey());
        else
            cancelRequest.setKey("");
        // Without a cancel response or its ticket details, the ticket number is sent blank.
        if (cancelTicketResponse == null || cancelTicketResponse.getTicketdetails() == null) {
            cancelRequest.setTicket_num("");
        } else {
            cancelRequest.setTicket_num(cancelTicketResponse.getTicketdetails().getTicketNumber());
        }
        if(trip != null && trip.getPhone_number() != null){

            cancelRequest.setPhoneNum(trip.getPhone_number());
        }else{
            cancelRequest.setPhoneNum(fallbackPhone);
        }
        if (cancelChecked) {
            cancelRequest.setAdd_to_wallet("Y");
        } else {
            cancelRequest.setAdd_to_wallet("N");
        }
        if(expanded) {
            if (customerName != null) {
                cancelRequest.setUpiName(customerName);
            }
            if (loginId != null) {
                cancelRequest.setUpiId(loginId);
            }
        }
        // A partial cancel needs more than one passenger and an isPartialCancellable value equal
        // to the localized yes string. Otherwise every adult seat from the ticket details is
        // cancelled.
        if (cancelTicketResponse != null && cancelTicketResponse.getPassengerdetails().size() > 1 && cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
            StringBuilder sb = new StringBuilder();
            // Selected seats are joined with commas and no trailing comma, so ["A1","A2"] becomes
            // "A1,A2". An empty selection shows an error and returns before any request is sent.
            if (selectedSeatNumbers.size() > 0) {
                for (int i = 0; i < selectedSeatNumbers.size(); i++) {
                    sb.append(selectedSeatNumbers.get(i));
                    cancelTicketResponse.getPassengerdetails().get(i).getPassenger_Name();
                    if (i != selectedSeatNumbers.size() - 1) {
                        sb.append(",");
                    }
                }
                cancelRequest.setCancel_seats(sb.toString());
            } else {
                showErrorMessage(getString(R.string.selectedseat_cancel));
                return;
            }
        } else {
            cancelRequest.setCancel_seats(cancelTicketResponse == null || cancelTicketResponse.getTicketdetails() == null ? "" : cancelTicketResponse.getTicketdetails().getAdult_Seats());
        }
        if (fullRefundChecked)
            cancelRequest.setAbhiprimecheck("1");
        else
            cancelRequest.setAbhiprimecheck("0");

        if (bookingCode != null && bookingCode.trim().length() > 0) {
            cancelRequest.setReasonForCancellation(bookingCode);
        }
        trackScreen("cancellations");
        // The cancellation flag in preferences is set and the loader is shown before the call; the
        // reply arrives through the listener interfaces this class implements.
        if (appUtils.isNetworkConnected()) {
            showLoader();
            appUtils.setCallCancellation(true);
            ABApiClient.getInstance().confirmCancelTicket(cancelRequest, this);
        } else {
            showErrorMessage(getString(R.string.no_internet_connection));
        }
    }
    /**
     * Rebuilds faresViewLayout from fareList, one inflated row per entry, with each row's view id
     * set to its list index.
     */
    private void showFares(ArrayList<ABTripFareDetails> fareList) {
        LinearLayout layout = findViewById(R.id.faresViewLayout);
        layout.removeAllViews();

        for(int i = 0; i < fareList.size(); i++){
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(R.layout.row_fare_item_layout, null, false);

            rowView.setId(i);

            TextView fareTypeTextView = rowView.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = rowView.findViewById(R.id.amountTextView);


            fareTypeTextView.setText(fareList.get(i).getTitle());

            // Types "1" and "2" are discounts, shown in green as a deduction
            if(fareList.get(i).getType().equalsIgnoreCase("1") || fareList.get(i).getType().equalsIgnoreCase("2")) {
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    amountTextView.setTextColor(getResources().getColor(R.color.greenColor));
                    amountTextView.setText(fareList.get(i).getAmount());

                } else if (Double.parseDouble(fareList.get(i).getAmount().replaceAll(",", "")) > 0) {

                    amountTextView.setTextColor(getResources().getColor(R.color.greenColor));
                    amountTextView.setText("-" + getResources().getString(R.string.rupee_string)  + fareList.get(i).getAmount());
                }
            } else {
                amountTextView.setText(getResources().getString(R.string.rupee_string_with_value, fareList.get(i).getAmount()));
            }

            // Rows are added only when the amount is "FREE" or a number above zero once commas are
            // removed, so "1,250" is added as 1250 and "0" is left out.
            if(fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                layout.addView(rowView);
            } else if (Double.parseDouble(fareList.get(i).getAmount().replaceAll(",", "")) > 0){
                layout.addView(rowView);
            }
        }

    }

    /**
     * Switches the screen to its error state: the error text shows, the booking, amount, charge
     * and cancel sections are hidden, and the wallet checkbox flag is cleared.
     */
    private void hideAllSections() {
        cancelChecked = false;

        bookingCard.setVisibility(View.GONE);
        errorTextView.setVisibility(View.VISIBLE);

        bottomCard.setVisibility(View.GONE);
        chargesCard.setVisibility(View.GONE);
        abhiCashPayLayout.setVisibility(View.GONE);
        cancelCard.setVisibility(View.GONE);
        fareBreakdownLayout.setVisibility(View.GONE);
        farePromoLayout.setVisibility(View.GONE);
        upiOptionLayout.setVisibility(View.GONE);
        bookAgainButton.setVisibility(View.GONE);
        amountCard.setVisibility(View.GONE);
        abhiCashCard.setVisibility(View.GONE);
    }

}
