/*
 * An activity screen that shows a booked trip's details. It reacts to ABApiClient callbacks for
 * resending booking details and refreshing a failed or pending order, and it reports analytics
 * events. onSuccess8 reads the first failure entry of a refreshed trip response and copies its
 * payment and booking status ids into trip. It stores readable labels in requestId and requestType
 * and compares them with lastRequestId and bookingStatus to set statusChanged, then requests the
 * trip FAQ. trackScreenEvent builds an event map from trip fields and screen flags.
 * selectAbhicashRefund sets the refund-mode flags that the "cancellations" event later reads.
 */
package com.zensavel.mobile.fragments;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements the ABApiClient listener interfaces and TripActionListener so the activity itself can
 * be passed as the callback, as getTripFaq(this) does at the end of onSuccess8.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {

    // ── Views ─────────────────────────────────────────────────────────────────────
    private CardView bookingStatusCard;
    private TextView pgStatusText;
    private TextView bookingStatusText;
    private ABCustomTextView termsTextView;
    private LinearLayout abhiCashDescLayout;
    private LinearLayout abhiCashOptionLayout;
    private CardView cancelButtonCard;
    private LinearLayout autoSelectLayout;
    private CardView bookTicketAgainLayout;
    private TextView operatorNameText;
    private CardView failureCard;
    private TextView cancelPolicyText;
    private CardView contactCard;
    private LinearLayout fareDetailsLayout;
    private CardView resendTicketCard;
    private TextView headerTitleText;
    private TextView journeyDateText;
    private TextView boardingPointText;
    private ImageView copyTicketIcon;
    CardView busContactCard;
    CardView downloadTicketCard;
    CardView shareTicketCard;
    private TextView droppingPointText;
    private LinearLayout refundInfoLayout;
    private View dividerView;
    private EditText otherReasonInput;
    private TextView ticketNumberText;
    private ImageView faqChevronIcon;
    private View resendView;
    private ImageView chevronIcon;
    private ImageView refreshIcon;
    private TextView refundMsgText;
    private TextView refundDateText;
    private LinearLayout busDetailsLayout;
    private TextView refundStatusText;

    // ── State ─────────────────────────────────────────────────────────────────────
    private ABTrip trip;
    /**
     * Not read or written by any method in this class as shown.
     */
    private ABTrip refreshedTrip;
    private String ticketNumber;
    /**
     * UPI refund flag. trackScreenEvent reports refund_mode "upi" only when this is true and
     * cancelChecked is false.
     */
    private boolean expanded;
    /**
     * AbhiCash refund flag. It takes precedence over expanded when refund_mode is chosen, and
     * selectAbhicashRefund sets it to true.
     */
    private boolean cancelChecked;
    /**
     * Together with fareExpanded2 and isRefundInfoShown, it is sent as a card-open flag with the
     * "booking_details_page" event.
     */
    private boolean faqExpanded;
    private boolean fareExpanded2;
    private boolean isRefundInfoShown;
    private boolean resendLayoutVisible;

    /**
     * Sent as cancellation_origin with the "cancellations" event. HashMap accepts it even if it is
     * still null.
     */
    private String cancellationOrigin;
    /**
     * Previous payment status label. onSuccess8 compares it, ignoring case, with the refreshed
     * requestId to decide statusChanged.
     */
    private String lastRequestId = "";
    /**
     * Previous booking status label, compared with the refreshed requestType in the same way.
     */
    private String bookingStatus = "";
    /**
     * Despite its name, it holds the refreshed payment status label (failed, done or awaiting
     * text), or "" when the response has no payment status.
     */
    private String requestId = "";
    /**
     * Holds the refreshed booking status label, or "" when the booking status was not evaluated.
     */
    private String requestType = "";
    /**
     * Nullable Boolean. onSuccess8 only ever sets it to true, on the booking "1" branch.
     */
    Boolean bookingDone;
    /**
     * Nullable Boolean set to true only on the payment "1" branch. A later call does not reset it
     * to false.
     */
    Boolean paymentDone;
    /**
     * Set on each onSuccess8 call from the label comparison and not read elsewhere in this class.
     */
    Boolean statusChanged;
    private CancelTicketResponse cancelTicketResponse;
    /**
     * Its send_to_mobile or send_to_email value picks the "mode" reported with
     * "resend_booking_details".
     */
    private ABRequest cancelRequest;
    private User user;

    private AppPreferences appUtils;
    private ArrayList<BusContactDetails> busContactDetails;

    RadioButton radioAbhicash, radioOriginalPayment, radioUpi;
    /**
     * Its size is compared with the passenger count to flag a partial cancellation. It must be
     * non-null whenever the response has passenger details.
     */
    private ArrayList<String> selectedSeatNumbers;

    /**
     * This switches the refund choice to AbhiCash. Only that radio button gets the red tint, and
     * the other two are unchecked and greyed. The UPI and AbhiCash detail layouts are collapsed.
     * expanded is cleared and cancelChecked is set, and trackScreenEvent("cancellations") reads
     * these flags to report refund_mode.
     */
    void selectAbhicashRefund() {
        radioAbhicash.setChecked(false);
        autoSelectLayout.setVisibility(View.VISIBLE);
        radioAbhicash.setChecked(true);
        radioUpi.setChecked(false);
        abhiCashDescLayout.setVisibility(View.GONE);
        radioOriginalPayment.setChecked(false);
        abhiCashOptionLayout.setVisibility(View.GONE);
        radioAbhicash.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        radioOriginalPayment.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        radioUpi.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        cancelPolicyText.setVisibility(View.GONE);
        expanded = false;
        cancelChecked = true;
        termsTextView.setText(getString(R.string.refund));
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Resend booking details result
    // ─────────────────────────────────────────────────────────────────────────────

    @Override
    public void onResendSuccess(ABLoginResponse response) {
        // Dismissed before any check, so the dialog closes even when the response is null or
        // reports an error. A null response does nothing else.
        dismissProgressDialog();
        if (response != null) {
            // Only a status equal to "Success", ignoring case, counts. A null status falls through
            // to the error branch, which shows the server message or a generic fallback.
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                appUtils.trackEvent("Android_Is_Resend");
                hideResendLayout();
                // Cleared after hiding so the flag matches what is on screen.
                resendLayoutVisible = false;
                downloadTicketCard.setVisibility(View.VISIBLE);
                shareTicketCard.setVisibility(View.VISIBLE);
                resendTicketCard.setVisibility(View.VISIBLE);
                // The bus contact card is shown only when at least one contact entry exists. A
                // null or empty list hides it.
                if (busContactDetails != null && busContactDetails.size() > 0) {
                    busContactCard.setVisibility(View.VISIBLE);
                } else {
                    busContactCard.setVisibility(View.GONE);
                }

                // Inflates the custom confirmation layout, using the share_custom_toast_layout
                // view as the inflate root, and shows it as a long toast 180 px above the bottom
                // edge.
                View layout = getLayoutInflater().inflate(R.layout.share_custom_toast, (ViewGroup) findViewById(R.id.share_custom_toast_layout));
                Toast toast = new Toast(this);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 180);
                toast.setView(layout);
                toast.show();
            } else {
                showErrorMessage(response.getMessage() != null ? response.getMessage()
                        : getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Handles a refreshed trip status. Only getFailures().get(0) is read, and response is
     * dereferenced right away, so it must be non-null. Payment id "0" marks failure, "1" done and
     * "2" awaiting. Booking status is then judged from bookingStatusId. Each branch sets views
     * plus the requestId or requestType label.
     */
    @Override
    public void onSuccess8(ABTripResponse response) {
        dismissProgressDialog();
        // Requires a non-empty failures list whose first entry has a non-empty pgStatusId. That id
        // is written into trip before branching. An id other than "0", "1" or "2" changes no views
        // and leaves requestId at its earlier value.
        if (response.getFailures() != null && response.getFailures().size() > 0 && response.getFailures().get(0).getPgStatusId() != null && !response.getFailures().get(0).getPgStatusId().isEmpty()) {
            trip.setPgStatusId(response.getFailures().get(0).getPgStatusId());
            if (response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("0")) {
                cancelButtonCard.setVisibility(View.GONE);

                try {
                    if (response.getFailures().get(0).getBoardingDateTime() != null && !response.getFailures().get(0).getBoardingDateTime().isEmpty()) {
                        // The boarding time must match "yyyy-MM-dd HH:mm" and is parsed in the
                        // device's default time zone. A past time hides book-again, and a future
                        // or missing time shows it. On a ParseException the trace is printed and
                        // book-again keeps its earlier visibility.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date boardingDateTime = sdf.parse(response.getFailures().get(0).getBoardingDateTime());

                        Date currentDateTime = new Date();

                        if (boardingDateTime.before(currentDateTime)) {
                            bookTicketAgainLayout.setVisibility(View.GONE);
                        } else {
                            bookTicketAgainLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bookTicketAgainLayout.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Failed payment shows the chevron and hides refresh. The failure card appears
                // only when a failed-booking message is present, and that message becomes the
                // header title.
                chevronIcon.setVisibility(View.VISIBLE);
                if (response.getFailures().get(0).getFailedBookingMsg() != null && !response.getFailures().get(0).getFailedBookingMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getFailedBookingMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                refreshIcon.setVisibility(View.GONE);
                pgStatusText.setTextColor(getResources().getColor(R.color.red));
                pgStatusText.setText(getString(R.string.failedText));
                // Stores the localized label, not the id, so statusChanged later compares text
                // such as the failed label against lastRequestId.
                requestId = getString(R.string.failedText);
            } else if (response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("1")) {
                // Payment "1" only colours the label and sets paymentDone. Cancel and book-again
                // visibility are left to the booking-status block below.
                pgStatusText.setTextColor(getResources().getColor(R.color.done_color));
                pgStatusText.setText(getString(R.string.done));
                paymentDone = true;
                requestId = getString(R.string.done);
            } else if (response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("2")) {
                // Awaiting payment hides cancel, book-again and the chevron and shows the refresh
                // icon. The optional refresh message becomes the header, otherwise the failure
                // card is hidden.
                cancelButtonCard.setVisibility(View.GONE);
                bookTicketAgainLayout.setVisibility(View.GONE);
                chevronIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                if (response.getFailures().get(0).getRefreshMsg() != null && !response.getFailures().get(0).getRefreshMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getRefreshMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                pgStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                pgStatusText.setText(getString(R.string.awaiting));
                requestId = getString(R.string.awaiting);
            }

        } else {
            // With no usable payment status, requestId is emptied, so the payment comparison below
            // cannot set statusChanged. The status cards are hidden and the label is blanked with
            // a single space.
            requestId = "";
            failureCard.setVisibility(View.GONE);
            bookingStatusCard.setVisibility(View.GONE);
            pgStatusText.setTextColor(getResources().getColor(R.color.black_color));
            pgStatusText.setText(" ");
        }
        // Booking status is only evaluated once the payment went through
        if (response.getFailures() != null && response.getFailures().size() > 0 && response.getFailures().get(0).getPgStatusId() != null && response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("1") && response.getFailures().get(0).getBookingStatusId() != null && !response.getFailures().get(0).getBookingStatusId().isEmpty()) {
            trip.setBookingStatusId(response.getFailures().get(0).getBookingStatusId());
            bookingStatusCard.setVisibility(View.VISIBLE);
            if (response.getFailures().get(0).getBookingStatusId().equalsIgnoreCase("0")) {
                // Cancel is offered only when refundInfo equals "1". Any other or missing value
                // hides it.
                if (response.getFailures().get(0).getRefundInfo() != null && !response.getFailures().get(0).getRefundInfo().isEmpty() && response.getFailures().get(0).getRefundInfo().equalsIgnoreCase("1")) {
                    cancelButtonCard.setVisibility(View.VISIBLE);
                } else {
                    cancelButtonCard.setVisibility(View.GONE);
                }

                if (response.getFailures().get(0).getRefundStatus() != null && !response.getFailures().get(0).getRefundStatus().isEmpty()) {
                    refundStatusText.setText(response.getFailures().get(0).getRefundStatus());
                    refundStatusText.setVisibility(View.VISIBLE);
                } else {
                    refundStatusText.setVisibility(View.GONE);
                }
                if (response.getFailures().get(0).getRefundDate() != null && !response.getFailures().get(0).getRefundDate().isEmpty()) {
                    refundDateText.setText(response.getFailures().get(0).getRefundDate());
                    refundDateText.setVisibility(View.VISIBLE);
                } else {
                    refundDateText.setVisibility(View.GONE);
                }
                // The refund message is only overwritten when present. An empty one leaves the
                // previous text and visibility untouched.
                if (response.getFailures().get(0).getRefundMsg() != null && !response.getFailures().get(0).getRefundMsg().isEmpty()) {
                    refundMsgText.setText(response.getFailures().get(0).getRefundMsg());
                }
                if (response.getFailures().get(0).getFailedBookingMsg() != null && !response.getFailures().get(0).getFailedBookingMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getFailedBookingMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                // Same boarding-time rule as the failed-payment branch: past time hides
                // book-again, missing time shows it, and an unparsable time keeps the earlier
                // state.
                try {
                    if (response.getFailures().get(0).getBoardingDateTime() != null && !response.getFailures().get(0).getBoardingDateTime().isEmpty()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date boardingDateTime = sdf.parse(response.getFailures().get(0).getBoardingDateTime());

                        Date currentDateTime = new Date();

                        if (boardingDateTime.before(currentDateTime)) {
                            bookTicketAgainLayout.setVisibility(View.GONE);
                        } else {
                            bookTicketAgainLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bookTicketAgainLayout.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                chevronIcon.setVisibility(View.VISIBLE);
                refreshIcon.setVisibility(View.GONE);
                bookingStatusText.setTextColor(getResources().getColor(R.color.red));
                bookingStatusText.setText(getString(R.string.failedText));
                requestType = getString(R.string.failedText);

            } else if (response.getFailures().get(0).getBookingStatusId().equalsIgnoreCase("1")) {
                // Booking "1" sets bookingDone, which together with paymentDone triggers the
                // close-with-result step below.
                bookingStatusText.setTextColor(getResources().getColor(R.color.done_color));
                bookingStatusText.setText(getString(R.string.done));
                bookingDone = true;
                requestType = getString(R.string.done);
            } else if (response.getFailures().get(0).getBookingStatusId().equalsIgnoreCase("2")) {
                // Awaiting booking mirrors awaiting payment: cancel, book-again and chevron are
                // hidden, and the refresh icon is shown. The refresh message, when present,
                // becomes the header and keeps the failure card visible.
                bookingStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                bookingStatusText.setText(getString(R.string.awaiting));
                cancelButtonCard.setVisibility(View.GONE);
                bookTicketAgainLayout.setVisibility(View.GONE);
                chevronIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                failureCard.setVisibility(View.VISIBLE);
                if (response.getFailures().get(0).getRefreshMsg() != null && !response.getFailures().get(0).getRefreshMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getRefreshMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                requestType = getString(R.string.awaiting);
            }
        } else {
            // Reached when payment is not "1" or bookingStatusId is empty. requestType is emptied
            // and the label reads "Not Available", while bookingStatusCard keeps whatever
            // visibility the payment block gave it.
            requestType = "";
            bookingStatusText.setTextColor(getResources().getColor(R.color.black_color));
            bookingStatusText.setText("Not Available");
        }

        // A payment label change wins. Example: lastRequestId holds the awaiting label and the
        // refresh returns id "1", so requestId becomes the done label and statusChanged is true.
        // An empty previous or new label never counts as a change. Only then is the booking label
        // pair compared.
        if ((lastRequestId != null && !lastRequestId.isEmpty() && !requestId.isEmpty() && !requestId.equalsIgnoreCase(lastRequestId)))  {
            statusChanged = true;
        }else if ((bookingStatus != null && !bookingStatus.isEmpty() && !requestType.isEmpty() && !requestType.equalsIgnoreCase(bookingStatus))){
            statusChanged = true;
        }else {
            statusChanged = false;
        }

        // This reads two Boolean fields that are assigned only on the "done" branches above. A
        // field that was never set counts as false. When both are true,
        // the screen closes with result code 101 and goUpcoming=true instead of rendering the FAQ.
        if (Boolean.TRUE.equals(paymentDone) && Boolean.TRUE.equals(bookingDone)) {
            // The preference flag is set before the result is handed back. finish() does not
            // return from this method, so the tracking and FAQ request below still run.
            appUtils.setCallCancellation(true);
            Intent intent = new Intent();
            intent.putExtra("callFailureOrder", false);
            intent.putExtra("goToUpcoming", true);
            setResult(101, intent);
            finish();
        }
        // The refresh event sends both the previous and refreshed labels, so it must come after
        // requestId and requestType are set.
        trackScreenEvent("unsucessful_booking_refresh");
        // The FAQ result comes back to this activity through its TripFaqListener implementation.
        ABApiClient.getInstance().getTripFaq(this);
    }

    /**
     * Builds an analytics map for one of four event groups, matched ignoring case. Any other
     * screen name sends nothing. The three booking-detail events share the trip payload and go
     * through trackEvent2. "booking_book_again" sends only the business type, and "cancellations"
     * goes through trackAnalyticsEvent.
     */
    public void trackScreenEvent(String screen) {
        // appUtils is fetched when it is still null, so the trackEvent calls below have an
        // instance.
        if (appUtils == null) {
            appUtils = AppPreferences.getInstance();
        }
        HashMap<String, Object> values = new HashMap<String, Object>();
        // Shared path for the resend, refresh and details-page events. Each trip field is added
        // only when non-null, so absent values produce no key rather than a null entry.
        if (screen.equalsIgnoreCase("resend_booking_details") || screen.equalsIgnoreCase("unsucessful_booking_refresh") || screen.equalsIgnoreCase("booking_details_page")) {
            if (trip != null) {
                if (trip.getBookType() != null) {
                    // bookType "1" reports Bus with the journey date as departure_time, and "3"
                    // reports Rental with the start date as departure_date. Any other bookType
                    // adds no business key on this path.
                    if (trip.getBookType().equalsIgnoreCase("1")) {
                        values.put("business", "Bus");
                        if (trip.getJourneyDate() != null) {
                            values.put("departure_time", trip.getJourneyDate());
                        }
                    } else if (trip.getBookType().equalsIgnoreCase("3")) {
                        values.put("business", "Rental");
                        if (trip.getStartDate() != null) {
                            values.put("departure_date", trip.getStartDate());
                        }
                    }

                }

                if (trip.getSelectedSeats() != null) {
                    values.put("seats", trip.getSelectedSeats());
                }
                if (trip.getServiceNumber() != null) {
                    values.put("service_number", trip.getServiceNumber());
                }
                if (trip.getOperatorPnr() != null) {
                    values.put("pnr_number", trip.getOperatorPnr());
                }
                if (trip.getBusType() != null) {
                    values.put("seat_type", trip.getBusType());
                }
                if (trip.getBoardingPlace() != null) {
                    values.put("boarding_point", trip.getBoardingPlace());
                }
                if (trip.getDroppingPlace() != null) {
                    values.put("droping_point", trip.getDroppingPlace());
                }
                if (trip.getBoardingTimeTwfFormat() != null) {
                    values.put("boarding_time", trip.getBoardingTimeTwfFormat());
                }
                if (trip.getTicketNo() != null) {
                    values.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    values.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    values.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    values.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    values.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    values.put("bus_operator", trip.getOperatorName());
                }
            }
            // The three card-open flags are sent only with the details-page event, each as an
            // explicit true or false.
            if (screen.equalsIgnoreCase("booking_details_page")) {
                if (faqExpanded) {
                    values.put("faq_card_open_api_flag", true);
                } else {
                    values.put("faq_card_open_api_flag", false);
                }

                if (fareExpanded2) {
                    values.put("fare_card_open_api_flag", true);
                } else {
                    values.put("fare_card_open_api_flag", false);
                }

                if (isRefundInfoShown) {
                    values.put("traveller_card_open_api_flag", true);
                } else {
                    values.put("traveller_card_open_api_flag", false);
                }

            }
            // Mobile wins when both targets are set. With no cancelRequest, or neither target set,
            // no "mode" key is sent.
            if (screen.equalsIgnoreCase("resend_booking_details")) {
                if (cancelRequest != null && cancelRequest.getSend_to_mobile() != null) {
                    values.put("mode", "Mobile");
                } else if (cancelRequest != null && cancelRequest.getSend_to_email() != null) {
                    values.put("mode", "Email");
                }
            }
            // Logged-in state is inferred only from whether user is non-null.
            if (user != null) {
                values.put("isloggedin", true);
            } else {
                values.put("isloggedin", false);
            }
            // Sends the pre-refresh labels next to the refreshed ones. For example, paymentStatus
            // comes from lastRequestId and refreshpaymentStatus from requestId.
            if (screen.equalsIgnoreCase("unsucessful_booking_refresh")) {
                values.put("paymentStatus", lastRequestId);
                values.put("bookingStatus", bookingStatus);
                values.put("refreshpaymentStatus", requestId);
                values.put("refreshbookingStatus", requestType);

            }
            if (screen.equalsIgnoreCase("booking_details_page")) {
                values.put("paymentStatus", lastRequestId);
                values.put("bookingStatus", bookingStatus);
            }
            appUtils.trackEvent2(screen, values);
        } else if (screen.equalsIgnoreCase("booking_book_again")) {
            // Only this event maps bookType "2" to Hotel. No other trip fields are added.
            if (trip != null) {
                if (trip.getBookType() != null) {
                    if (trip.getBookType().equalsIgnoreCase("1")) {
                        values.put("business", "Bus");
                    } else if (trip.getBookType().equalsIgnoreCase("2")) {
                        values.put("business", "Hotel");
                    } else if (trip.getBookType().equalsIgnoreCase("3")) {
                        values.put("business", "Rental");
                    }
                }
            }
            appUtils.trackEvent2(screen, values);
        } else if (screen.equalsIgnoreCase("cancellations")) {
            // Cancellation payload. Bus and Rental add the booking amount, and Rental also adds
            // the end date as return_date.
            if (trip != null) {
                if (trip.getBookType() != null) {
                    if (trip.getBookType().equalsIgnoreCase("1")) {
                        values.put("business", "Bus");
                        if (trip.getJourneyDate() != null) {
                            values.put("departure_date", trip.getJourneyDate());
                        }
                        if (trip.getTotalAmount() != null) {
                            values.put("booking_amount", trip.getTotalAmount());
                        }
                    } else if (trip.getBookType().equalsIgnoreCase("3")) {
                        values.put("business", "Rental");
                        if (trip.getStartDate() != null) {
                            values.put("departure_date", trip.getStartDate());
                        }
                        if (trip.getEndDate() != null) {
                            values.put("return_date", trip.getEndDate());
                        }
                        if (trip.getTotalAmount() != null) {
                            values.put("booking_amount", trip.getTotalAmount());
                        }
                    }

                }

                if (trip.getTicketNo() != null) {
                    values.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    values.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    values.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    values.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    values.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    values.put("bus_operator", trip.getOperatorName());
                }
            }

            // Precedence is cancelChecked, then expanded, then the default. After
            // selectAbhicashRefund, cancelChecked is true and expanded false, giving "abhicash".
            // With both flags false it reports original_payment_mode.
            if (cancelChecked) {
                values.put("refund_mode", "abhicash");
            } else if (expanded) {
                values.put("refund_mode", "upi");
            } else {
                values.put("refund_mode", "original_payment_mode");
            }
            // partial_cancellation is true only when isPartialCancellable is non-null and the
            // passenger count differs from the selected seats. Example: 3 passengers with 2 seats
            // selected gives true, and 3 with 3 gives false. Without cancellation details, neither
            // this key nor the origin or refund amount is sent.
            if (cancelTicketResponse != null && cancelTicketResponse.getCancellationDetails() != null) {
                if (cancelTicketResponse.getCancellationDetails().getIsPartialCancellable() != null) {
                    if (cancelTicketResponse.getPassengerdetails() != null && cancelTicketResponse.getPassengerdetails().size() != selectedSeatNumbers.size()) {
                        values.put("partial_cancellation", true);
                    } else {
                        values.put("partial_cancellation", false);
                    }
                } else {
                    values.put("partial_cancellation", false);
                }
                values.put("cancellation_origin", cancellationOrigin);
                if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
                    values.put("refund_amount", cancelTicketResponse.getCancellationDetails().getReturn_amount());
                }
            }
            // Cancellations are reported through trackAnalyticsEvent, not the trackEvent2 call
            // used by the other groups.
            appUtils.trackAnalyticsEvent(screen, values);
        }
    }



}
