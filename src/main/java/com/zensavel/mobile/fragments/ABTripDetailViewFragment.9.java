/*
 * Shows the details of one stored bus trip and drives the cancellation options around it.
 * bindTripDetails reads the trip field and fills names, dates, optional rows, amounts, the
 * passenger table and the fare list, loading passengers and fares from local Sugar ORM tables by
 * the trip's ticket number. bindDescription turns the description in cancelTicketResponse into one
 * row per line, bindWhatsappStatus sets the WhatsApp icon and whatsappEnabled from values held by
 * appUtils, and saveContactDetails stores partner and crew contacts from a cancel response under a
 * ticket. The cancel-option helpers share the expanded and cancelChecked flags and either set
 * radio states directly or hand off to the click handler of cancelSeatsLayout. The binding methods
 * dereference the view fields and appUtils directly, so those must be assigned before they run.
 */
package com.zensavel.mobile.fragments;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * An activity, since it extends BaseActivity, that also implements several ABApiClient listener
 * interfaces and TripActionListener; the members here only read the trip and response state and
 * toggle views.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {
    private TextView busTypeText;
    private LinearLayout cancelSeatsLayout;
    private TextView busPartnerPNRBusTextView;
    private ABCustomTextView abhicashLayout;
    private TextView operatorNameText2;
    RadioButton radioButtonA;
    private LinearLayout actionLayout2;
    private TextView discountText;
    RadioButton autoSelectRadio;
    private TextView abhiCashAmountTextView;
    RadioButton abhiCashCheckBox;
    private TextView serviceTaxText;
    private TextView infoText;
    private TextView serviceNumberText;
    private TextView refundAmountSummaryText;
    private TextView totalAmountText;
    private TextView insuranceText;
    private TextView grandTotalText;
    private TextView ticketNumberText;
    private TextView vehicleNumberText;
    private TextView landmarkText;
    private ABCustomTextView droppingLandmarkText;
    private TableLayout passengerTable;
    /**
     * Set to true by selectPartialCancel and reset to false by collapseCancelOptions.
     */
    private boolean cancelChecked;
    private ABCustomTextView boardingLandmarkText;
    private CardView actionCard;
    private LinearLayout abhiCashDescLayout;
    private ABCustomTextView boardingDateTimeSummary;
    private LinearLayout abhiCashOptionLayout;
    private ABCustomTextView boardingDateTimeText;
    private LinearLayout upiOptionLayout;
    private ABCustomTextView boardingPlaceText2;
    private LinearLayout autoSelectLayout;
    private ABCustomTextView droppingPlaceText;
    private LinearLayout bookAgainButton;
    private ABCustomTextView droppingDateTimeText;
    private LinearLayout boardingTimeTwfText;
    private TextView totalAmountLabel;
    private CardView abhiCashCard;
    private LinearLayout seatNoLayout;
    private CardView amountCard;
    private LinearLayout fareLayout;
    private LinearLayout busPartnerPNRLayout;
    /**
     * Receives the parsed journey date in bindTripDetails; if it is null, the NullPointerException
     * is caught there and the raw journey date string is shown instead.
     */
    private Calendar calendar2;
    private TextView ageWarningText;
    private LinearLayout discountLayout;
    private TextView travelDateText;
    /**
     * Source of the description lines that bindDescription renders; while it is null, that method
     * leaves the description container untouched.
     */
    private CancelTicketResponse cancelTicketResponse;
    private ImageView whatsappIcon;
    private LinearLayout descriptionContainer;
    private ImageView chevronIcon;
    private LinearLayout bottomLayout3;
    CardView cancelCard2;
    private LinearLayout abhiCashDescCompleteLayout;
    private LinearLayout bottomLayout4;
    CardView summaryCard;
    private TextView refundLabelText;
    private LinearLayout detailsLayout;
    private LinearLayout busInfoLayout;
    CardView ticketCard;
    private LinearLayout serviceNumberRow;
    private LinearLayout createNewTripButton;
    /**
     * Preference helper used for display text, the app typeface, the minimum passenger age and the
     * WhatsApp settings.
     */
    private AppPreferences appUtils;
    private TextView sourceNameText;
    private TextView sourceNameSummaryText;
    private TextView sourceLabelText;
    private EditText remarksEditText;
    /**
     * The record that every binding in bindTripDetails reads; while it is null that method does
     * nothing.
     */
    private ABTrip trip;
    private TextView statusText;
    private Button confirmButton;
    private TextView destNameText;
    private ImageView arrowImage2;
    /**
     * Holds the most recent error dialog; each showErrorMessage call replaces it with a new one.
     */
    private AlertDialog alertDialog;
    private TextView destNameSummaryText;
    private TtdSlotBookingBottomSheet ttdSlotBookingBottomSheet;
    private TextView destNameFooterText;
    private ArrayList<String> selectedSeatNumbers;
    private ImageView arrowImageView;
    private TextView adultSeatsText;
    /**
     * Replaced by the query result for the trip's ticket each time bindTripDetails runs.
     */
    private ArrayList<TripPassengers> passengers;
    /**
     * Set to false by both collapseCancelOptions and selectPartialCancel.
     */
    private boolean expanded;
    /**
     * Fare rows for the current ticket with duplicates removed; passed to populateFares.
     */
    private ArrayList<ABFareInfoResponse> fareInfoList;
    private TextView boardingTimeLabelText;
    private LinearLayout fareBreakdownLayout;
    private LinearLayout primeRefundLayout;
    private LinearLayout vehicleLayout;
    private TextView reportingTimeText;
    private LinearLayout farePromoLayout;
    private LinearLayout passengerLayout;
    /**
     * Follows the third WhatsApp setting part, but only when that part is non-empty; otherwise it
     * keeps its earlier value.
     */
    private boolean whatsappEnabled;

    /**
     * Fills every trip view from this.trip in a fixed order: names, formatted dates, optional rows
     * shown or hidden by presence, amounts with a rupee prefix, then passengers and fares loaded
     * from the local database by ticket number. Failures while loading passengers or fares are
     * caught and printed, so the views bound before the failure stay as they are.
     */
    private void bindTripDetails() {
        if (this.trip != null) {
            ArrayList<TripPassengers> arrayList;
            String formattedJourneyDate;
            // The same source name goes into three views, and the destination below goes into
            // three more, so the header, the summary and the footer always agree.
            this.sourceNameText.setText(appUtils.identity(this.trip.getSource()));
            this.sourceNameSummaryText.setText(appUtils.identity(this.trip.getSource()));
            this.sourceLabelText.setText(appUtils.identity(this.trip.getSource()));

            this.destNameText.setText(appUtils.identity(this.trip.getDestination()));
            this.destNameSummaryText.setText(appUtils.identity(this.trip.getDestination()));
            this.destNameFooterText.setText(appUtils.identity(this.trip.getDestination()));

            // Reformats the journey date from "dd-MMM-yyyy" into "EEE, dd MMM yyyy": the date is
            // written back as "yyyy-MMM-dd", split on "-" into year, month and day, and rearranged
            // behind the weekday. Any parse or other failure falls back to the raw journey date
            // string.
            try {
                calendar2.setTime(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(this.trip.getJourneyDate()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                // Parsing the reformatted string gives the same calendar day, which is used only
                // to get the weekday abbreviation.
                Date parse = simpleDateFormat.parse(simpleDateFormat.format(calendar2.getTime()));
                formattedJourneyDate = simpleDateFormat.format(calendar2.getTime());
                String dayOfWeek = new SimpleDateFormat("EEE", Locale.US).format(parse);
                // With Locale.US the month abbreviations contain no hyphen, so the split always
                // gives three parts: year, month, day.
                String[] split = formattedJourneyDate.split("-");
                formattedJourneyDate = dayOfWeek + ", " + split[2] + " " + split[1] + " " + split[0];
            } catch (Exception e) {
                e.printStackTrace();
                formattedJourneyDate = this.trip.getJourneyDate();
            }
            // Without a boarding date-time, the text is built as "<formatted date> at <boarding
            // time>". Otherwise formatBoardingDateTime supplies it. The detail and summary views
            // always receive the same text.
            if (this.trip.getBoardingDateTime() == null || this.trip.getBoardingDateTime().length() <= 0) {
                this.boardingDateTimeText.setText(String.format("%s at %s", new Object[]{formattedJourneyDate, this.trip.getBoardingTimeTwfFormat()}));
                this.boardingDateTimeSummary.setText(String.format("%s at %s", new Object[]{formattedJourneyDate, this.trip.getBoardingTimeTwfFormat()}));
            } else {
                this.boardingDateTimeText.setText(formatBoardingDateTime(this.trip.getBoardingDateTime()));
                this.boardingDateTimeSummary.setText(formatBoardingDateTime(this.trip.getBoardingDateTime()));
            }
            // The dropping time is only ever made visible here, never hidden, so with no value its
            // visibility is left unchanged.
            if (this.trip.getDroppingDateTime() != null && this.trip.getDroppingDateTime().length() > 0) {
                this.droppingDateTimeText.setText(formatBoardingDateTime(this.trip.getDroppingDateTime()));
                this.droppingDateTimeText.setVisibility(View.VISIBLE);
            }
            // The optional rows from here on hide when their value is null or empty and show when
            // it is filled. The vehicle row and the landmark texts are only ever set, never
            // hidden.
            if (this.trip.getTicketNo() == null || this.trip.getTicketNo().length() <= 0) {
                this.boardingTimeTwfText.setVisibility(View.GONE);
            } else {
                this.ticketNumberText.setText(this.trip.getTicketNo());
                this.boardingTimeTwfText.setVisibility(View.VISIBLE);
            }
            if (this.trip.getSelectedSeats() == null || this.trip.getSelectedSeats().length() <= 0) {
                this.seatNoLayout.setVisibility(View.GONE);
            } else {
                this.adultSeatsText.setText(this.trip.getSelectedSeats());
                this.seatNoLayout.setVisibility(View.VISIBLE);
            }
            if (this.trip.getServiceNumber() == null || TextUtils.isEmpty(this.trip.getServiceNumber())) {
                this.serviceNumberRow.setVisibility(View.GONE);
            } else {
                this.serviceNumberRow.setVisibility(View.VISIBLE);
                this.serviceNumberText.setText(this.trip.getServiceNumber());
            }

            // Unlike the row above, a service number of "0" counts as absent here: "0" shows
            // serviceNumberRow with "0" but hides detailsLayout.
            if (this.trip.getServiceNumber() != null && !this.trip.getServiceNumber().equalsIgnoreCase("") && !this.trip.getServiceNumber().equalsIgnoreCase("0")) {
                this.statusText.setText(this.trip.getServiceNumber());
                this.detailsLayout.setVisibility(View.VISIBLE);
            } else {
                this.detailsLayout.setVisibility(View.GONE);
            }

            this.boardingPlaceText2.setText(this.trip.getBoardingPlace());
            this.boardingTimeLabelText.setText(this.trip.getBoardingTimeTwfFormat());
            this.busTypeText.setText(this.trip.getBusType());
            this.operatorNameText2.setText(this.trip.getOperatorName());

            // Every character other than letters, digits, colon, period, comma and double quote
            // becomes a space. For example, "Opp. Stand; Gate-2" becomes "Opp. Stand  Gate 2".
            if (this.trip.getLandmark() != null) {
                this.landmarkText.setText(appUtils.identity(this.trip.getLandmark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
            }
            this.boardingPlaceText2.setText(this.trip.getBoardingPlace());
            this.droppingPlaceText.setText(this.trip.getDroppingPlace());
            // The boarding landmark view gets the unsanitised text, with phone numbers turned into
            // tel: links. LinkMovementMethod is needed so taps on those links are handled. Blank
            // or whitespace-only landmarks leave the view unchanged.
            if (this.trip.getLandmark() != null && this.trip.getLandmark().trim().length() > 0) {
                this.boardingLandmarkText.setText(this.trip.getLandmark());
                Linkify.addLinks(boardingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
                boardingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (this.trip.getDroppingLandmark() != null && this.trip.getDroppingLandmark().trim().length() > 0) {
                this.droppingLandmarkText.setText(this.trip.getDroppingLandmark());
            }
            if (this.trip.getVehicleNumber() != null && this.trip.getVehicleNumber().trim().length() > 0) {
                this.vehicleLayout.setVisibility(View.VISIBLE);
                this.vehicleNumberText.setText("Vehicle No: " + this.trip.getVehicleNumber());
            }
            if (this.trip.getOperatorPnr() == null || this.trip.getOperatorPnr().isEmpty()) {
                this.busPartnerPNRLayout.setVisibility(View.GONE);
            } else {
                this.busPartnerPNRLayout.setVisibility(View.VISIBLE);
                this.busPartnerPNRBusTextView.setText(this.trip.getOperatorPnr());
            }
            this.reportingTimeText.setText(this.trip.getReportingTimeTwfFormat());

            // Each amount follows the same three-way rule: a value that already contains the rupee
            // string is shown as it is, any other value is wrapped with the
            // rupee_string_with_value format, and null shows the sampleBaseFare string.
            if (this.trip.getAbhicash() != null && this.trip.getAbhicash().contains(getString(R.string.rupee_string))) {
                this.abhiCashAmountTextView.setText(this.trip.getAbhicash());
            } else if (this.trip.getAbhicash() != null && !this.trip.getAbhicash().contains(getString(R.string.rupee_string))) {
                this.abhiCashAmountTextView.setText(getString(R.string.rupee_string_with_value, this.trip.getAbhicash()));
            } else {
                this.abhiCashAmountTextView.setText(getString(R.string.sampleBaseFare));
            }
            if (this.trip.getServiceTaxAmount() != null && this.trip.getServiceTaxAmount().contains(getString(R.string.rupee_string))) {
                this.serviceTaxText.setText(this.trip.getServiceTaxAmount());
            } else if (this.trip.getServiceTaxAmount() != null && !this.trip.getServiceTaxAmount().contains(getString(R.string.rupee_string))) {
                this.serviceTaxText.setText(getString(R.string.rupee_string_with_value, this.trip.getServiceTaxAmount()));
            } else {
                this.serviceTaxText.setText(getString(R.string.sampleBaseFare));
            }
            if (this.trip.getInsuranceAmt() != null && this.trip.getInsuranceAmt().contains(getString(R.string.rupee_string))) {
                this.insuranceText.setText(this.trip.getInsuranceAmt());
            } else if (this.trip.getInsuranceAmt() != null && !this.trip.getInsuranceAmt().contains(getString(R.string.rupee_string))) {
                // Insurance differs from the other amounts: the rupee string is concatenated in
                // front rather than applied through the format resource.
                this.insuranceText.setText(getString(R.string.rupee_string) + this.trip.getInsuranceAmt());
            } else {
                this.insuranceText.setText(getString(R.string.sampleBaseFare));
            }
            if (this.trip.getDiscountAmt() != null && this.trip.getDiscountAmt().contains(getString(R.string.rupee_string))) {
                this.discountText.setText(this.trip.getDiscountAmt());
            } else if (this.trip.getDiscountAmt() != null && !this.trip.getDiscountAmt().contains(getString(R.string.rupee_string))) {
                this.discountText.setText(getString(R.string.rupee_string_with_value, this.trip.getDiscountAmt()));
            } else {
                this.discountText.setText(getString(R.string.sampleBaseFare));
            }
            // A total without the rupee sign is shown with two decimals, e.g. "1234.5" becomes
            // "1234.50". The grand total keeps the raw string, so it can read "1234.5".
            if (this.trip.getTotalAmount() != null && !this.trip.getTotalAmount().contains(getString(R.string.rupee_string))) {
                // parseFloat throws NumberFormatException for a non-numeric total, and nothing in
                // this method catches it. String.format without a locale uses the device's default
                // locale, so the decimal separator can be a comma. A null total goes to the else
                // branch and is passed to setText as it is.
                this.totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount()))));
                refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount()))));
                totalAmountLabel.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount()))));
                this.grandTotalText.setText(getString(R.string.rupee_string_with_value, this.trip.getTotalAmount()));
            } else {
                this.totalAmountText.setText(this.trip.getTotalAmount());
                refundAmountSummaryText.setText(this.trip.getTotalAmount());
                totalAmountLabel.setText(this.trip.getTotalAmount());
                this.grandTotalText.setText(this.trip.getTotalAmount());
            }
            // For cancelled trips, the refund amount replaces the total in totalAmountText and
            // refundAmountSummaryText, with two decimals. A null or empty refund amount hides both
            // views. totalAmountLabel and grandTotalText keep the total.
            if (this.trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                if (this.trip.getReturnAmount() == null || this.trip.getReturnAmount().equalsIgnoreCase("")) {
                    this.totalAmountText.setVisibility(View.GONE);
                    refundAmountSummaryText.setVisibility(View.GONE);
                } else {
                    this.totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getReturnAmount()))));
                    refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getReturnAmount()))));
                    this.totalAmountText.setVisibility(View.VISIBLE);
                    refundAmountSummaryText.setVisibility(View.VISIBLE);
                }
            }
            // The whole passenger section sits in one try, so an exception at any step stops the
            // remaining rendering of this section and is only printed.
            if (this.trip.getTicketNo() != null) {
                try {
                    this.passengers = new ArrayList<>();
                    // Finds the passenger rows whose ticket column equals this trip's ticket
                    // number; the list assigned just above is replaced at once.
                    this.passengers = (ArrayList) SugarRecord.find(TripPassengers.class, "ticket=?", this.trip.getTicketNo());
                    if (this.passengers != null && this.passengers.size() > 0) {
                        this.passengerLayout.setVisibility(View.VISIBLE);

                        for (int j = 0; j < passengers.size(); j++) {
                            // The age warning appears if any passenger's age is below
                            // appUtils.getTtdMinAge(), and the loop stops at the first match. For
                            // example, with a minimum of "12" and ages "35", "10", the warning
                            // shows at the second passenger. A non-numeric age throws, and the
                            // outer catch then skips the fare label and the table.
                            if (this.passengers.get(j).getAge() != null && !this.passengers.get(j).getAge().isEmpty() && Integer.parseInt(this.passengers.get(j).getAge()) < Integer.parseInt(appUtils.getTtdMinAge())) {
                                ageWarningText.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        arrayList = this.passengers;
                        this.populatePassengers(arrayList, null);

                        // Counts stored passenger rows, not seat numbers; three rows give "Fare
                        // (For 3 seats)".
                        infoText.setText("Fare (For " + this.passengers.size() + " seats)");

                        // The table is cleared before rows are added, so a repeated call does not
                        // duplicate the rows.
                        this.passengerTable.removeAllViews();

                        LayoutInflater inflater = LayoutInflater.from(this);

                        for (int i = 0; i < passengers.size(); i++) {
                            // Inflating with a null parent means the layout parameters of the
                            // row's root are not applied when the row is added to the table.
                            View rowView = inflater.inflate(R.layout.row_passengers_ticketdetail, null);

                            TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                            TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                            TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                            TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);

                            nameTextView.setTypeface(appUtils.getAppTypeface());
                            genderTextView.setTypeface(appUtils.getAppTypeface());
                            ageTextView.setTypeface(appUtils.getAppTypeface());
                            genderTextView.setTypeface(appUtils.getAppTypeface());
                            seatNumTextView.setTypeface(appUtils.getAppTypeface());
                            // Passengers are numbered from 1 in list order, e.g. "1. <name>", "2.
                            // <name>".
                            nameTextView.setText((i + 1) + ". " + passengers.get(i).getPassengerName());
                            seatNumTextView.setText(passengers.get(i).getSeatNum());
                            genderTextView.setText(passengers.get(i).getGenderType());
                            ageTextView.setText(passengers.get(i).getAge());

                            passengerTable.addView(rowView);
                        }
                    } else if (this.trip.getName() != null) {
                        this.passengerLayout.setVisibility(View.VISIBLE);

                        this.passengerTable.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View rowView = inflater.inflate(R.layout.row_passengers_ticketdetail, null);

                        TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                        TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                        TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                        TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);

                        nameTextView.setTypeface(appUtils.getAppTypeface());
                        genderTextView.setTypeface(appUtils.getAppTypeface());
                        ageTextView.setTypeface(appUtils.getAppTypeface());
                        genderTextView.setTypeface(appUtils.getAppTypeface());
                        seatNumTextView.setTypeface(appUtils.getAppTypeface());

                        nameTextView.setText("1. " + this.trip.getName());
                        seatNumTextView.setText(this.trip.getSelectedSeats());
                        genderTextView.setVisibility(View.GONE);
                        ageTextView.setVisibility(View.GONE);

                        passengerTable.addView(rowView);
                    } else {
                        this.passengerLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The cash and amount cards appear only when the trip type matches the upcoming
            // string, ignoring case; every other type hides them.
            if (!this.trip.getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                abhiCashCard.setVisibility(View.GONE);
                amountCard.setVisibility(View.GONE);
            } else {
                abhiCashCard.setVisibility(View.VISIBLE);
                amountCard.setVisibility(View.VISIBLE);
            }
            // These four layouts are hidden at the end of every bind, whatever earlier code set.
            fareBreakdownLayout.setVisibility(View.GONE);
            farePromoLayout.setVisibility(View.GONE);
            autoSelectLayout.setVisibility(View.GONE);
            bookAgainButton.setVisibility(View.GONE);

            try {
                if (this.trip.getTicketNo() != null) {
                    this.fareInfoList = new ArrayList<>();
                    try {
                        // Drop duplicate fare rows stored for the same ticket
                        this.fareInfoList = (ArrayList<ABFareInfoResponse>) SugarRecord.find(ABFareInfoResponse.class, "ticket_no = ?", this.trip.getTicketNo());
                        // distinct() relies on ABFareInfoResponse's equals and hashCode; on this
                        // ordered list it keeps the first of each equal group and preserves order.
                        List<ABFareInfoResponse> l1 = this.fareInfoList.stream().distinct().collect(Collectors.toList());
                        this.fareInfoList = new ArrayList<>();
                        this.fareInfoList.addAll(l1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    populateFares(this.fareInfoList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets both flags first, then simulates a tap on cancelSeatsLayout so that its click
     * handler, if any, runs with both flags already false.
     */
    private void collapseCancelOptions(View view) {
        this.expanded = false;
        this.cancelChecked = false;
        this.cancelSeatsLayout.performClick();
    }

    /**
     * Renders the description of the cancel response's original-mode titles one line per row,
     * clearing earlier rows first. A null or empty description hides the container, and a null
     * response or null titles leave it unchanged.
     */
    private void bindDescription() {
        if (this.cancelTicketResponse != null && this.cancelTicketResponse.getOrginalModeTitles() != null) {
            if (this.cancelTicketResponse.getOrginalModeTitles().getDescription() == null || this.cancelTicketResponse.getOrginalModeTitles().getDescription().equalsIgnoreCase("")) {
                this.descriptionContainer.setVisibility(View.GONE);
            } else {
                this.descriptionContainer.removeAllViews();
                // split drops trailing empty strings: "A\n\nB" gives three rows with a blank
                // middle one, and "A\nB\n" gives two. A description of only "\n" gives no parts,
                // so the container is shown empty.
                String[] strArr = this.cancelTicketResponse.getOrginalModeTitles().getDescription().split("\n");
                if (strArr.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(this);

                    for (String s : strArr) {

                        // The row takes its layout parameters from abhiCashDescCompleteLayout but
                        // is not attached there; it is added to descriptionContainer below.
                        View rowView = inflater.inflate(R.layout.row_descriptionline, abhiCashDescCompleteLayout, false);

                        TextView descriptionTextView = rowView.findViewById(R.id.descriptionTextView);

                        descriptionTextView.setTypeface(appUtils.getAppTypeface());
                        // Empty lines still get a row; only their text is left as inflated.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            descriptionTextView.setText(s);
                        }
                        descriptionContainer.addView(rowView);
                    }
                }
                descriptionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the WhatsApp icon from parts 0 and 2 of the stored WhatsApp settings. Part 0 equal to
     * "1" shows the icon; any other non-empty value hides the icon and abhicashLayout; a null or
     * empty part 0 changes nothing. With no settings object at all, both views are hidden.
     */
    private void bindWhatsappStatus() {
        if (appUtils.getWhatsAppObject() != null) {
            if (appUtils.getWhatsAppPart(0) != null && !TextUtils.isEmpty(appUtils.getWhatsAppPart(0))) {
                if (appUtils.getWhatsAppPart(0).equals("1")) {
                    whatsappIcon.setVisibility(View.VISIBLE);
                    // Part 2 equal to "1" selects the "yes" drawable and sets whatsappEnabled; any
                    // other non-empty value selects the "no" drawable and clears it. A null or
                    // empty part 2 leaves both the drawable and the flag as they were.
                    if (appUtils.getWhatsAppPart(2) != null && !TextUtils.isEmpty(appUtils.getWhatsAppPart(2))) {
                        String requieredStatus = appUtils.getWhatsAppPart(2);

                        if (requieredStatus != null && requieredStatus.equals("1")) {
                            whatsappIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_yes));
                            whatsappEnabled = true;
                        } else {
                            whatsappIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_no));
                            whatsappEnabled = false;
                        }
                    }
                } else {
                    whatsappIcon.setVisibility(View.GONE);
                    abhicashLayout.setVisibility(View.GONE);
                }
            }
        } else {
            whatsappIcon.setVisibility(View.GONE);
            abhicashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike collapseCancelOptions, this hands off to the layout's click handler without resetting
     * expanded or cancelChecked.
     */
    private void onExpandClick(View view) {
        this.cancelSeatsLayout.performClick();
    }

    /**
     * Does nothing while the activity is finishing, so no dialog is attached to an activity that
     * is going away.
     */
    private void showErrorMessage(String str) {
        if (!isFinishing()) {
            this.alertDialog = new AlertDialog.Builder(this).create();
            this.alertDialog.setMessage(str);
            this.alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getAlertDialog(ABTripDetailViewFragment.this).dismiss();
                }
            });
            // Taps outside the dialog do not close it; the OK button closes it, and the back key
            // still can, since the dialog stays cancelable.
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        }
    }

    /**
     * Persists the bus partner and crew contacts of a cancel response as BusContactDetails rows.
     * Each row is tagged with the ticket, or an empty string when the ticket is null, and with the
     * type "partner" or "crew", so both lists can be told apart in the same table. A null response
     * or empty lists save nothing.
     */
    private void saveContactDetails(CancelTicketResponse cancelTicketResponse, String str) {
        if (!(cancelTicketResponse == null || cancelTicketResponse.getBusPartnerDetails() == null || cancelTicketResponse.getBusPartnerDetails().size() <= 0)) {
            for (BusContactDetails busContactDetails : cancelTicketResponse.getBusPartnerDetails()) {
                busContactDetails.setTitle(busContactDetails.getTitle());
                busContactDetails.setValue(busContactDetails.getValue());
                if (str != null) {
                    busContactDetails.setTicket(str);
                } else {
                    busContactDetails.setTicket("");
                }
                busContactDetails.setType("partner");
                // Each contact is saved on its own, so a failure part-way through leaves the
                // earlier contacts already stored.
                busContactDetails.save();
            }
        }
        if (cancelTicketResponse != null && cancelTicketResponse.getCrewDetails() != null && cancelTicketResponse.getCrewDetails().size() > 0) {
            for (BusContactDetails busContactDetails2 : cancelTicketResponse.getCrewDetails()) {
                busContactDetails2.setName(busContactDetails2.getName());
                busContactDetails2.setContactNumber(busContactDetails2.getContactNumber());
                if (str != null) {
                    busContactDetails2.setTicket(str);
                } else {
                    busContactDetails2.setTicket("");
                }
                busContactDetails2.setType("crew");
                busContactDetails2.save();
            }
        }
    }

    /**
     * Selects the auto-select cancel option: sets cancelChecked, clears expanded, checks
     * autoSelectRadio with a red tint and shows the description layout. The other two buttons are
     * unchecked and greyed, so after this call only autoSelectRadio stays checked. The
     * auto-select, cash and UPI option layouts are hidden.
     */
    private void selectPartialCancel(View view) {
        autoSelectLayout.setVisibility(View.GONE);
        cancelChecked = true;
        expanded = false;
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        this.autoSelectRadio.setChecked(true);
        abhiCashDescLayout.setVisibility(View.VISIBLE);
        radioButtonA.setChecked(false);
        abhiCashOptionLayout.setVisibility(View.GONE);
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        abhiCashCheckBox.setChecked(false);
        upiOptionLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
    }
}
