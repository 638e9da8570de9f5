/*
 * Activity screen that shows a booked trip's details and runs its cancellation flow: helper
 * methods fill fare, FAQ and cancel-reason lists by inflating one row per item, and switch the
 * refund summary between the regular and full-refund figures stored in cancelTicketResponse.
 * Actions either close the screen with result code 1003 for booking again, reopen the main
 * activity on a landing URL, dial support, or send a cancel or failure-order request through the
 * ABApiClient singleton with this activity as the callback. trip must be set before the landing,
 * cancel and confirm actions run, and cancelTicketResponse must hold a response before the refund
 * toggle is used. Analytics helpers catch their own exceptions so tracking cannot stop the flow.
 */
package com.zensavel.mobile.fragments;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelTicketDetails;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripFareDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the client's listener interfaces so it can pass itself as the callback, as in
 * cancelTicket(cancelRequest, this) and fetchFailureOrders(request, this); results come back
 * through those interface methods.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener,
        ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS,
        ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {

    /**
     * Set from a string resource just before an action: the book-again text in bookAgain and
     * onCancelClick, or the cancel-ticket text when a cancel request starts; the book-again value
     * is returned to the caller under the "mode" key.
     */
    private String bookingMode;

    private int requestCodeB;
    int cancelRequestCode;
    int requestCodeC;

    // ---------- Data models ----------
    private ABTrip trip;
    /**
     * Rebuilt on every cancel click from the trip's phone and ticket numbers, so each request
     * carries the current trip's values.
     */
    private ABRequest cancelRequest;
    /**
     * Read directly by toggleRefundDetails2 and, with null checks, by trackCancellationEvent; the
     * toggle dereferences its ticket, cancellation and prime sections without checks, so it must
     * be filled first.
     */
    private CancelTicketResponse cancelTicketResponse;

    // ---------- Services ----------
    private AppPreferences appUtils;
    /**
     * One shared Calendar that openLandingPage overwrites with the parsed journey date on each
     * call.
     */
    private Calendar calendar2 = Calendar.getInstance();

    // ---------- Views: Main containers ----------
    private LinearLayout layoutLanding;
    private LinearLayout boardingLayout;
    private LinearLayout detailsLayout;
    private LinearLayout refundInfoLayout;
    private LinearLayout cancelChargesLayout;
    private LinearLayout abhiCashOptionLayout;

    private LinearLayout abhiCashDescLayout;
    private LinearLayout cancelReasonItem;
    private LinearLayout bottomLayout3;
    private LinearLayout bottomLayout4;
    private LinearLayout autoSelectLayout;

    // ---------- Views: Cards ----------
    private CardView reasonsCard;
    private CardView faqCard;
    private CardView tentativeCard;

    // ---------- Views: Text fields ----------
    private TextView refundAmountText;
    private TextView totalAmountText;
    private TextView refundAmountSummaryText;
    private TextView headerTitleText;
    private TextView tentativeText;
    private TextView abhiBusChargesText;
    private TextView cancellationChargesText;
    private TextView infoText;
    private TextView sourceNameSummaryText;
    private TextView destNameSummaryText;
    private TextView statusText;
    private TextView extraInfoText;
    private TextView discountLabel;
    private TextView refundAmountFooter;
    private TextView amountLabel;
    private TextView refundLabelText;

    // ---------- Views: Others ----------
    private ABCustomTextView termsText;
    private ImageView chevronIcon;
    private ImageView arrowImageView;
    private ImageView iconImageView;
    private ImageView checkBoxImage;
    private ImageView arrowImageBottom;
    private ImageView arrowImageTop;
    private CardView cardHeader;
    private EditText remarksEditText;

    // ---------- Bottom sheet ----------
    private TtdSlotBookingBottomSheet slotBottomSheet;

    // ---------- State flags ----------
    private boolean cardExpanded;
    /**
     * fullRefundChecked is flipped on every toggleRefundDetails2 call and picks which charge set
     * is shown; cancelChecked is reported as YES or NO in the cancellation event.
     */
    private boolean isPolicyExpanded;
    private boolean cancelPending;
    private boolean fullRefundChecked;
    private boolean cancelChecked;
    private boolean fareLoaded;
    private boolean isCancelRequested;
    /**
     * When true, the cancel button takes the book-again path instead of starting a cancellation.
     */
    private boolean bookAgainMode;
    /**
     * Read by rotateArrows together with cardExpanded; when set, it forces the bottom arrow to 0
     * degrees whatever the card state.
     */
    private boolean arrowsExpanded;
    private boolean detailsLoaded;

    // ---------- Collections & lists ----------
    private ArrayList<String> selectedSeatNumbers;

    // ---------- Internal buffers ----------
    private String routeId;
    /**
     * Only the value "From Trips", in any letter case, marks the cancellation event's origin as
     * "bookings"; any other value, null included, gives "menu".
     */
    private String origin;
    private View cancelSeparatorView;
    File ticketFile;

    // ---------- Helper methods ----------
    private void openLandingPage(View view) {
        // Starts as null and is always replaced: by the reformatted yyyy-MM-dd date on success, or
        // by the raw journey date string in the catch block.
        String formattedDate = null;
        // Locale.US makes the three-letter month names parse in English whatever the device
        // language is.
        DateFormat sourceFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        try {
            Date date = sourceFormat.parse(trip.getJourneyDate());
            calendar2.setTime(date);
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Formatting, parsing and formatting again yields the same yyyy-MM-dd text, so
            // formattedDate equals formattedInput when no exception is thrown.
            String formattedInput = targetFormat.format(calendar2.getTime());
            Date outputDate = targetFormat.parse(formattedInput);
            formattedDate = targetFormat.format(outputDate);
            formattedDate.split("-");
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including a null journey date, falls back to the unconverted
            // string so the URL still carries a date value.
            formattedDate = trip.getJourneyDate();
        }

        try {
            // The route value has the shape sourceName-sourceId-destName-destId&jdate=date, taken
            // from the displayed summary names, so the "&jdate=" part becomes a second query
            // parameter of the landing URL.
            routeId = sourceNameSummaryText.getText().toString() + "-"
                    + trip.getSourceId() + "-"
                    + destNameSummaryText.getText().toString() + "-"
                    + trip.getDestinationId() + "&jdate=" + formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String landingPageUrl = "https://www.travelsite.example/landingpage?route_id=" + routeId;
        Intent intent = new Intent(this, ABMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity instance forward, drops the
        // activities above it and hands it this intent instead of creating a new instance;
        // finish() then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("urlWebLink", landingPageUrl);
        startActivity(intent);
        finish();
    }

    /**
     * reasons and selectedFlags are parallel lists: flag i marks reason i as chosen, and
     * selectedFlags must be at least as long as reasons or the loop throws
     * IndexOutOfBoundsException.
     */
    private void populateCancelReasons(ArrayList<String> reasons, ArrayList<Boolean> selectedFlags) {
        reasonsCard.setVisibility(View.VISIBLE);
        // Clearing first lets the list be rebuilt after each selection change without duplicating
        // rows.
        cancelReasonItem.removeAllViews();

        for (int i = 0; i < reasons.size(); i++) {
            View reasonView = LayoutInflater.from(this).inflate(R.layout.reason_for_cancel_items, cancelReasonItem, false);
            RadioButton radioButton = reasonView.findViewById(R.id.reasonRadio);
            TextView reasonText = reasonView.findViewById(R.id.reasonText);
            LinearLayout etLayout = reasonView.findViewById(R.id.etOtherLayout);
            EditText etReason = reasonView.findViewById(R.id.etReason);
            // The text field starts unfocusable so rows do not pull up the keyboard; it becomes
            // focusable only in the branch below.
            etReason.setFocusable(false);

            // A reason equal to "other", in any letter case, shows the free-text field in place of
            // the label, so that row is answered by typing.
            if (reasons.get(i).equalsIgnoreCase("other")) {
                etLayout.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.GONE);
            } else {
                etLayout.setVisibility(View.GONE);
                reasonText.setText(reasons.get(i));
            }
            // Reads the last flag on every pass rather than flag i, so when the last option is
            // chosen each row's field is made focusable and asks for focus; the 100 ms delay lets
            // the view attach before showKeyboard runs.
            if (selectedFlags.get(selectedFlags.size() - 1)) {
                etReason.setFocusableInTouchMode(true);
                etReason.setFocusable(true);
                etReason.requestFocus();
                etReason.postDelayed(() -> showKeyboard(etReason), 100);
            }
            // A tap on the field goes through updateRadioSelection with the whole lists, the same
            // state the radio buttons use.
            etReason.setOnClickListener(v -> updateRadioSelection(selectedFlags, reasons, v));

            etReason.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each non-empty change passes the typed text to setSelectedRefundOption;
                    // clearing the field makes no call at all.
                    if (s.length() != 0) {
                        ABTripDetailViewFragment.setSelectedRefundOption(ABTripDetailViewFragment.this, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The tint and the checked state both follow flag i: red for the chosen reason, the
            // disabled colour for the rest.
            if (selectedFlags.get(i)) {
                radioButton.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
            } else {
                radioButton.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
            }
            radioButton.setChecked(selectedFlags.get(i));

            // A per-iteration copy of i, because the lambda needs an effectively final value to
            // know which row was clicked.
            int index = i;
            radioButton.setOnClickListener(v -> onRefundOptionClicked(selectedFlags, index, reasons, etReason, v));
            cancelReasonItem.addView(reasonView);
        }
    }

    /**
     * A collapsed card turns both arrows to 180 degrees and an expanded card resets them to 0; for
     * example cardExpanded false with arrowsExpanded true leaves the top arrow at 180 and the
     * bottom one at 0.
     */
    private void rotateArrows() {
        if (cardExpanded) {
            arrowImageTop.setRotation(0f);
            arrowImageBottom.setRotation(0f);
        } else {
            arrowImageTop.setRotation(180f);
            arrowImageBottom.setRotation(180f);
        }
        if (arrowsExpanded) {
            arrowImageBottom.setRotation(0f);
        }
    }

    /**
     * Hands the book-again mode back to the calling activity: result code 1003 with a bundle under
     * "searchInfo" holding "mode", then finish() so the caller can act on it.
     */
    private void bookAgain(View view) {
        bookingMode = getString(R.string.bookagain);
        Bundle bundle = new Bundle();
        bundle.putString("mode", bookingMode);
        Intent intent = new Intent();
        intent.putExtra("searchInfo", bundle);
        setResult(1003, intent);
        finish();
    }

    /**
     * Replaces the rows in detailsLayout with one row per fare, titled and shown with the rupee
     * format; rows get ids equal to their index, so ids repeat across the different fare
     * containers.
     */
    private void populateBaseFares(ArrayList<ABTripFareDetails> fares) {
        detailsLayout.removeAllViews();
        for (int i = 0; i < fares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(fares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, fares.get(i).getAmount()));
            // "FREE", in any letter case, skips parsing; any other amount has its commas stripped
            // before Double.parseDouble, so "1,250.00" reads as 1250.0, and a non-numeric amount
            // throws NumberFormatException out of the method.
            if (fares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                detailsLayout.addView(fareView);
            } else {
                double value = Double.parseDouble(fares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    detailsLayout.addView(fareView);
                } else {
                    detailsLayout.addView(fareView);
                }
            }
        }
    }

    private void populateFaqs(List<FrequentlyAskedQuestions> faqs, String faqTitle) {
        // The card is shown only for a non-empty list; a null list is treated as empty below.
        if (faqs != null && faqs.size() > 0) {
            faqCard.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) faqCard.getLayoutParams();
            // Layout params take pixels, so this margin is 6 px and not 6 dp; requestLayout
            // applies the changed margin.
            params.bottomMargin = 6;
            faqCard.requestLayout();
        }
        LinearLayout faqContainer = findViewById(R.id.frequentlyQuestionLayout);
        TextView titleView = findViewById(R.id.frequentQuestionHeading);
        // TextUtils.isEmpty also covers null, so a null or empty title keeps the heading already
        // set in the layout.
        if (faqTitle != null && !TextUtils.isEmpty(faqTitle)) {
            titleView.setText(faqTitle);
        }
        if (faqs == null) {
            faqs = Collections.emptyList();
        }
        // One FALSE entry per FAQ, shared with every row's click lambda; toggleVisibility gets the
        // row index to read and change its own entry.
        List<Boolean> expandedStates = new ArrayList<>(Arrays.asList(new Boolean[faqs.size()]));
        Collections.fill(expandedStates, Boolean.FALSE);
        faqContainer.removeAllViews();
        for (int i = 0; i < faqs.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View faqView = inflater.inflate(R.layout.row_fequent_question, null, false);
            faqView.setId(i);
            TextView questionText = faqView.findViewById(R.id.questionTextView);
            LinearLayout questionLayout = faqView.findViewById(R.id.topLayout);
            View divider = faqView.findViewById(R.id.viewLayout);
            TextView answerText = faqView.findViewById(R.id.answerTextView);
            questionText.setText(faqs.get(i).getTitle());
            answerText.setText(faqs.get(i).getDesc());
            int index = i;
            questionLayout.setOnClickListener((View v) -> toggleVisibility(expandedStates, index, answerText, v));
            // The divider is hidden only under the last FAQ, so the list never ends with a
            // separator line.
            if (faqs.size() - 1 == i) {
                divider.setVisibility(View.GONE);
            }
            faqContainer.addView(faqView);
        }
    }

    /**
     * The book-again branch matches bookAgain; otherwise a cancel request is sent only when the
     * trip, its ticket number and its phone number are all non-null, and nothing happens when any
     * is missing.
     */
    private void onCancelClick(View view) {
        if (bookAgainMode) {
            bookingMode = getString(R.string.bookagain);
            Bundle bundle = new Bundle();
            bundle.putString("mode", bookingMode);
            Intent intent = new Intent();
            intent.putExtra("searchInfo", bundle);
            setResult(1003, intent);
            finish();
        } else {
            bookingMode = getString(R.string.cancelTicket);
            if (trip != null && trip.getTicketNo() != null && trip.getPhone_number() != null) {
                cancelRequest = new ABRequest();
                cancelRequest.setPhoneNum(trip.getPhone_number());
                cancelRequest.setTicket_num(trip.getTicketNo());
                // The loader is shown before the asynchronous call and the reply comes back
                // through this activity's CancelTicketListener methods; without a network only an
                // error message appears and no request is made.
                if (appUtils.isNetworkConnected()) {
                    showLoader();
                    ABApiClient.getInstance().cancelTicket(cancelRequest, this);
                } else {
                    showErrorMessage(getString(R.string.no_internet_connection));
                }
            }
        }
    }

    /**
     * Looks up its container by id on every call, then fills it the same way as the other fare
     * lists, including the NumberFormatException on a non-numeric, non-FREE amount.
     */
    private void populatePreCancelFares(ArrayList<ABTripFareDetails> fares) {
        LinearLayout preCancelLayout = findViewById(R.id.preCancelFaresViewLayout);
        preCancelLayout.removeAllViews();
        for (int i = 0; i < fares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(fares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, fares.get(i).getAmount()));
            if (fares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                preCancelLayout.addView(fareView);
            } else {
                double value = Double.parseDouble(fares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    preCancelLayout.addView(fareView);
                } else {
                    preCancelLayout.addView(fareView);
                }
            }
        }
    }

    /**
     * A null source or destination name writes "NA" for both that name and its ID; any exception,
     * such as a null trip, is printed and the event is dropped.
     */
    private void trackBusEvent(ABTrip trip) {
        try {
            Map<String, String> eventParams = new HashMap<>();
            if (trip.getSource() != null) {
                eventParams.put("Source", trip.getSource());
                eventParams.put("Source_ID", trip.getSourceId());
            } else {
                eventParams.put("Source", "NA");
                eventParams.put("Source_ID", "NA");
            }
            if (trip.getDestination() != null) {
                eventParams.put("Destination", trip.getDestination());
                eventParams.put("Destination_ID", trip.getDestinationId());
            } else {
                eventParams.put("Destination", "NA");
                eventParams.put("Destination_ID", "NA");
            }
            if (trip.getDestination() != null) {
                eventParams.put("Ticket_number", trip.getTicketNo());
            }
            appUtils.trackEvent("Android_Bus_track", eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call flips fullRefundChecked: leaving the checked state shows the regular ticket
     * charges and refund, and entering it shows the prime-cancel charges, swapping the checkbox
     * icon to match.
     */
    private void toggleRefundDetails2(View view) {
        if (fullRefundChecked) {
            checkBoxImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox, null));
            fullRefundChecked = false;
            // Each charge follows one rule: a null value leaves the text unchanged, an empty value
            // shows the sampleBaseFare placeholder, and anything else is shown with the rupee
            // heading format.
            if (cancelTicketResponse.getTicketdetails().getAbhiBusCharges() != null) {
                if (!cancelTicketResponse.getTicketdetails().getAbhiBusCharges().equalsIgnoreCase("")) {
                    abhiBusChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getTicketdetails().getAbhiBusCharges()));
                } else {
                    abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            if (cancelTicketResponse.getTicketdetails().getCancellationCharges() != null) {
                if (!cancelTicketResponse.getTicketdetails().getCancellationCharges().equalsIgnoreCase("")) {
                    cancellationChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getTicketdetails().getCancellationCharges()));
                } else {
                    cancellationChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            layoutLanding.setVisibility(View.GONE);
            cancelChargesLayout.setVisibility(View.GONE);
            boardingLayout.setVisibility(View.VISIBLE);
            if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
                if (!cancelTicketResponse.getCancellationDetails().getReturn_amount().equalsIgnoreCase("")) {
                    // The return amount is parsed as a float and shown with two decimals, so
                    // "450.5" is displayed as 450.50 in all three refund fields; a non-numeric
                    // value throws NumberFormatException.
                    refundAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", (Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount())))));
                    totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", (Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount())))));
                    refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", (Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount())))));
                    amountLabel.setText(getString(R.string.refund_amount));
                    refundLabelText.setText(getString(R.string.refund_amount));
                    discountLabel.setVisibility(View.VISIBLE);
                    refundAmountFooter.setVisibility(View.VISIBLE);
                    // The tentative card is shown only for non-empty text, so a missing message
                    // hides any card left from an earlier state.
                    if (cancelTicketResponse.getTentativeTxt() != null && !cancelTicketResponse.getTentativeTxt().isEmpty()) {
                        tentativeCard.setVisibility(View.VISIBLE);
                        tentativeText.setText(cancelTicketResponse.getTentativeTxt());
                    } else {
                        tentativeCard.setVisibility(View.GONE);
                    }
                } else {
                    refundAmountText.setText(getString(R.string.sampleBaseFare));
                    totalAmountText.setText(getString(R.string.sampleBaseFare));
                    refundAmountSummaryText.setText(getString(R.string.sampleBaseFare));
                }
            }
            // Called in both branches after the views are set, so the refund options are refreshed
            // for whichever charge set is now shown.
            updateRefundOptions();
        } else {
            checkBoxImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checked_cancell, null));
            fullRefundChecked = true;
            if (cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges() != null) {
                if (!cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges().equalsIgnoreCase("")) {
                    abhiBusChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges()));
                } else {
                    abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            if (cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges() != null) {
                if (!cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges().equalsIgnoreCase("")) {
                    cancellationChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges()));
                } else {
                    cancellationChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            layoutLanding.setVisibility(View.VISIBLE);
            boardingLayout.setVisibility(View.GONE);
            // The summary is updated only when available seats is present and not exactly "0",
            // passing the count of selected seats, so selectedSeatNumbers must be non-null here.
            if (cancelTicketResponse.getPrimeCancelDetails().getAvailSeats() != null &&
                    !cancelTicketResponse.getPrimeCancelDetails().getAvailSeats().equals("0")) {
                updateRefundSummary(cancelTicketResponse.getPrimeCancelDetails().getAvailSeats(), selectedSeatNumbers.size());
            }
            updateRefundOptions();
        }
    }

    /**
     * Same row building as the other fare lists, writing into refundInfoLayout after clearing it.
     */
    private void populateTotalFares(ArrayList<ABTripFareDetails> totalFares) {
        refundInfoLayout.removeAllViews();
        for (int i = 0; i < totalFares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(totalFares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, totalFares.get(i).getAmount()));
            if (totalFares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                refundInfoLayout.addView(fareView);
            } else {
                double value = Double.parseDouble(totalFares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    refundInfoLayout.addView(fareView);
                } else {
                    refundInfoLayout.addView(fareView);
                }
            }
        }
    }

    /**
     * Any failure, such as a date-format error, is caught so analytics never
     * interrupts the cancellation flow.
     */
    private void trackCancellationEvent(ABCancelTicketDetails cancelRequest, ConfirmCancelResponse confirmResponse) {
        try {
            Map<String, String> eventParams = new HashMap<>();
            // The journey date is sent as the request holds it; the reformatted date further down
            // is used only to count days.
            eventParams.put("onward_journey_date", cancelRequest.getJourney_Date());
            // The partial-cancellation flag is sent only when the stored response, its
            // cancellation details and the flag are all non-null; otherwise the key is left out.
            if (cancelTicketResponse != null && cancelTicketResponse.getCancellationDetails() != null &&
                    cancelTicketResponse.getCancellationDetails().getIsPartialCancellable() != null) {
                eventParams.put("is_partial_cancellation", cancelTicketResponse.getCancellationDetails().getIsPartialCancellable());
            }
            eventParams.put("return_amount", confirmResponse.getReturn_amount());
            eventParams.put("ticket_number", confirmResponse.getTicket_num());
            if (cancelChecked) {
                eventParams.put("abhicash_wallet_selected", "YES");
            } else {
                eventParams.put("abhicash_wallet_selected", "NO");
            }
            if (cancelRequest.getSource_name() != null) {
                eventParams.put("source", cancelRequest.getSource_name());
            }
            if (confirmResponse.getSource_Id() != null) {
                eventParams.put("source_id", confirmResponse.getSource_Id());
            }
            if (cancelRequest.getDest_name() != null) {
                eventParams.put("destination", cancelRequest.getDest_name());
            }
            if (confirmResponse.getDestination_Id() != null) {
                eventParams.put("destination_id", confirmResponse.getDestination_Id());
            }
            if (cancelRequest.getOperatorName() != null) {
                eventParams.put("operator", cancelRequest.getOperatorName());
            }
            if ("From Trips".equalsIgnoreCase(origin)) {
                eventParams.put("origin", "bookings");
            } else {
                eventParams.put("origin", "menu");
            }
            // A prime refund is reported when the check equals the set_true string or "Y", both
            // ignoring letter case; null or any other value gives "No".
            if (confirmResponse.getPrimeCheck() != null &&
                    (confirmResponse.getPrimeCheck().equalsIgnoreCase(getString(R.string.set_true)) ||
                    confirmResponse.getPrimeCheck().equalsIgnoreCase("Y"))) {
                eventParams.put("isprime_refund", "Yes");
            } else {
                eventParams.put("isprime_refund", "No");
            }
            String journeyDate = appUtils.formatDate("dd-mm-yyyy", "yyyy-mm-dd", cancelRequest.getJourney_Date());
            // days_in_advance is the day count from getDaysUntilDate for the reformatted journey
            // date, sent as text.
            eventParams.put("days_in_advance", String.valueOf(appUtils.getDaysUntilDate(journeyDate)));
            appUtils.trackEvent("Android_Booking_cancellation", eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and needs no call permission; a
     * device without a dialer throws ActivityNotFoundException, which is caught here.
     */
    private void dialSupport(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:04000000000")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills abhiCashOptionLayout with one row per additional fare using the same FREE and
     * comma-stripping rules as the other fare lists.
     */
    private void populateAdditionalFares(ArrayList<ABTripFareDetails> additionalFares) {
        abhiCashOptionLayout.removeAllViews();
        for (int i = 0; i < additionalFares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(additionalFares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, additionalFares.get(i).getAmount()));
            if (additionalFares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                abhiCashOptionLayout.addView(fareView);
            } else {
                double value = Double.parseDouble(additionalFares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    abhiCashOptionLayout.addView(fareView);
                } else {
                    abhiCashOptionLayout.addView(fareView);
                }
            }
        }
    }

    /**
     * Builds a request from the trip's order id, track id and payment reference and sends it with
     * this activity as the callback; unlike onCancelClick it checks neither the network nor nulls
     * and shows no loader, so trip must already be set.
     */
    private void confirmCancellation() {
        ABRequest request = new ABRequest();
        request.setOrder_id(trip.getOrder_id());
        request.setTrackId(trip.getTrackId());
        request.setPgRefId(trip.getPaymentRefId());
        ABApiClient.getInstance().fetchFailureOrders(request, this);
    }
}
