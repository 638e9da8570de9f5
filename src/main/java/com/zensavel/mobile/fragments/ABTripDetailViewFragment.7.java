/*
 * Turns the CancelTicketResponse held in cancelTicketResponse into a ticket cancellation screen.
 * It shows route, dates, fares, charges, refund amounts, passenger rows and a UPI refund bottom
 * sheet. bindTicketDetails reads that response, writes into many views, calls helpers such as
 * showRefundAmount, populateCancelPolicy, populatePassengers and updateRefundSummary, and records
 * fullRefundChecked and selectedSeatNumbers for later steps. bindUpiRefundSection reads
 * fullRefundChecked and the text bindTicketDetails left in refundAmountText, so it needs
 * bindTicketDetails to have run first on the same response. Several views are written more than
 * once in one pass, so the last write in code order decides what is shown.
 */
package com.zensavel.mobile.fragments;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Besides binding views, the class receives callbacks from ABApiClient through the listener
 * interfaces it implements. It also takes trip actions through TripActionListener. The methods
 * shown here only read state and fill views.
 */
@SuppressWarnings("deprecation")
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {

    /**
     * Read once near the end of bindTicketDetails; when true, bindCancelResponse is skipped for
     * the current response.
     */
    private boolean isCancelled;
	CardView abhicashPreferredCardView;
    private String bookingReference;
    /**
     * Source of every value this screen shows. It must be set before bindTicketDetails or
     * bindUpiRefundSection runs, because both dereference it without checking first.
     */
    private CancelTicketResponse cancelTicketResponse;
    private TextView refundAmountText;
    private TextView refundAmountSummaryText;
    private TextView refundAmountFooter;
    private TextView refundSubtitleText;
    private TextView amountPaidSubTextView;
    private View passengerListDivider;
    private LinearLayout addonLayout, passengersLayout, partialCancelLayout, primeRefundLayout, nonPrimeRefundLayout;
    private TextView addonText;
    private ABCustomTextView boardingDateTimeSummary;
	private ABCustomTextView boardingDateTimeText;
    private ABCustomTextView droppingDateTimeText;
    private ABCustomTextView droppingPlaceText;
    private TextView sourceNameText, cancelStatusText, primeCancelText, consumedMessageText;
    private TextView sourceNameSummaryText, destNameSummaryText;
    private TextView sourceLabelText;
    private TextView destNameText;
   private TextView destNameFooterText;
    private TextView ticketNumberText;
	/**
	 * Filled together with loginId from the UPI name and id in the response, and shown as "id |
	 * name" in emailInput.
	 */
	private String customerName;
    private TextView infoText;
    private TextView adultSeatsText;
    private TextView grandTotalText;
    private TextView operatorNameText2;
    private TextView refundAllowed;
    private TextView abhiBusChargesText, cancellationChargesText, originalAmountLabel, collectAmountText, discountAmountText;
    private EditText emailInput;
    private RelativeLayout headerLayout;
	private EditText remarksEditText;
    private Button confirmButton;
    private ABCustomTextView boardingPlaceText2;
    private ABCustomTextView boardingLandmarkText;
    private ABCustomTextView droppingLandmarkText;
    private LinearLayout ticketDetailsLayout;
    private TextView totalAmountText;
    private String loginId;
    private TextView landmarkText;
    private LinearLayout cancelSummaryLayout, fullRefundCheckLayout, ticketsLayout,descriptionContainer2,bottomLayout2;
    private TextView tentativeText,discountLabel;
    private CardView tentativeCard;
    private TtdSlotBookingBottomSheet slotBottomSheet;
	private TextView busTypeText;
    private TextView refundLabelText;
    /**
     * True only when the response carried both a non-empty UPI id and a non-empty UPI name; the
     * button labels set beside it follow the same split.
     */
    private boolean upiVerified;
    /**
     * Set by the prime full-refund branch of bindTicketDetails. bindUpiRefundSection then uses it
     * to choose where the refund figure comes from.
     */
    private boolean fullRefundChecked;

    /**
     * Seat numbers collected while building non-partial passenger rows; it is never reset here,
     * and the contains check keeps a seat from being added twice.
     */
    private ArrayList<String> selectedSeatNumbers;
    private ImageView chevronIcon;

    private TextView noText;
    private ImageView checkBoxImage;

    private ImageView arrowImageView, arrowImage2;
	private LinearLayout actionLayout2;
	private AppPreferences appUtils;
    private LinearLayout passengerListContainer;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog2;

    /**
     * Fills the whole cancellation view from cancelTicketResponse in a fixed order: names, dates,
     * refund amount, boarding and dropping details, passengers, charges, the prime block, and
     * finally the partial-cancel rows. Later blocks overwrite earlier text on the same views,
     * notably the charge fields and refundAmountText.
     */
    private void bindTicketDetails() {
        // The source name goes into three views and the destination name into three more, each
        // passed through appUtils.identity first.
        sourceNameText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getSource_name()));
        sourceNameSummaryText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getSource_name()));
        sourceLabelText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getSource_name()));

        destNameText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getDest_name()));
        destNameSummaryText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getDest_name()));
        destNameFooterText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getDest_name()));

        // Stays empty unless the try block succeeds, and it falls back to the raw journey date on
        // any parse error. It feeds the boarding text only when no boarding date-time string is
        // present.
        String parsedDateTime = "";
        DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        // Runs before any of the text below is set, so whatever it writes can be replaced by the
        // refund fields bound later in this method.
        showRefundAmount();
        try {
            Calendar cal = Calendar.getInstance();
            // Parses the journey date as dd-MM-yyyy and reformats it as yyyy-MMM-dd in the US
            // locale. Day 05 of month 03 becomes year-"Mar"-"05", and the split then rebuilds it
            // as the weekday, "05 Mar" and the year.
            Date dateObj = dateFormatter.parse(cancelTicketResponse.getTicketdetails().getJourney_Date());
            cal.setTime(dateObj);
            DateFormat formatJourneyDate =  new SimpleDateFormat("yyyy-MMM-dd",Locale.US);
            // Formatting and re-parsing the same Calendar yields the same day at midnight. It only
            // supplies a Date for the three-letter weekday format.
            Date dateUsed = formatJourneyDate.parse(formatJourneyDate.format(cal.getTime()));
            String parsedDateYYYY = formatJourneyDate.format(cal.getTime());

            DateFormat formatDayString =  new SimpleDateFormat("EEE",Locale.US);
            String dayString = formatDayString.format(dateUsed);

            // Index 0 is the year, 1 the short month name and 2 the two-digit day, because the
            // hyphens come from the yyyy-MMM-dd pattern.
            String[] stringArray = parsedDateYYYY.split("-");
            parsedDateTime = dayString + ", " + stringArray[2] + " " + stringArray[1] + " "
                    + stringArray[0] ;  
        } catch (Exception e) {
            e.printStackTrace();
            parsedDateTime = cancelTicketResponse.getTicketdetails().getJourney_Date();
        }

        // The cancel policy is built only when the conditions list exists and has at least one
        // entry; a null or empty list leaves that part of the screen untouched.
        if (cancelTicketResponse.getCancellationDetails()!=null) {
            if (cancelTicketResponse.getCancellationDetails()
                    .getConditions() != null)
                if (cancelTicketResponse.getCancellationDetails().getConditions().size() > 0)
                    populateCancelPolicy(cancelTicketResponse.getCancellationDetails());
        }


        if (cancelTicketResponse.getCancellationDetails().getReturn_amount()!=null) {
            if (!cancelTicketResponse.getCancellationDetails().getReturn_amount().equalsIgnoreCase("")) {
                // The return amount is parsed as a float and shown with two decimals, so "150"
                // displays as 150.00 inside the rupee format string. A non-numeric value throws
                // NumberFormatException out of this method, because no catch surrounds it.
                refundAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount()))));
                refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount()))));
                totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount()))));
                
                refundLabelText.setText("Refund Amount");
                refundAmountFooter.setVisibility(View.VISIBLE);
                discountLabel.setVisibility(View.VISIBLE);

                // The tentative card is shown only for a non-empty tentative text; otherwise it is
                // hidden so earlier content does not linger.
                if (cancelTicketResponse.getTentativeTxt() != null && !cancelTicketResponse.getTentativeTxt().isEmpty()) {
                    tentativeCard.setVisibility(View.VISIBLE);
                    tentativeText.setText(cancelTicketResponse.getTentativeTxt());
                } else {
                    tentativeCard.setVisibility(View.GONE);
                }

            } else {
                // An empty return amount shows the sampleBaseFare string in all three amount views
                // instead of a number.
                refundAmountText.setText(getString(R.string.sampleBaseFare));
                refundAmountSummaryText.setText(getString(R.string.sampleBaseFare));
                totalAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }

        // A non-empty boarding date-time string wins and goes through formatBoardingDateTime.
        // Otherwise the text is built from parsedDateTime, the word "at" and the value of
        // getBoardingTimeTwfFormat.
        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null &&
                cancelTicketResponse.getTicketdetails().getBoardingDateTime() != null && cancelTicketResponse.getTicketdetails().getBoardingDateTime().length() > 0) {
            boardingDateTimeText.setText(formatBoardingDateTime(cancelTicketResponse.getTicketdetails().getBoardingDateTime()));
            boardingDateTimeSummary.setText(formatBoardingDateTime(cancelTicketResponse.getTicketdetails().getBoardingDateTime()));
        } else {
            boardingDateTimeText.setText(parsedDateTime + " at " + cancelTicketResponse.getTicketdetails().getBoardingTimeTwfFormat());
            boardingDateTimeSummary.setText(parsedDateTime + " at " + cancelTicketResponse.getTicketdetails().getBoardingTimeTwfFormat());
        }

        // The dropping date-time view is made visible only when a value exists; with no value its
        // visibility is left as it was.
        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null &&
                cancelTicketResponse.getTicketdetails().getDroppingDateTime() != null && cancelTicketResponse.getTicketdetails().getDroppingDateTime().length() > 0) {
            droppingDateTimeText.setText(formatBoardingDateTime(cancelTicketResponse.getTicketdetails().getDroppingDateTime()));
            droppingDateTimeText.setVisibility(View.VISIBLE);
        }

        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null &&
                cancelTicketResponse.getTicketdetails().getTicketNumber() != null && !cancelTicketResponse.getTicketdetails().getTicketNumber().isEmpty())
            ticketNumberText.setText(cancelTicketResponse.getTicketdetails().getTicketNumber());

        // Collected with an empty-string default, but not used in the code shown.
        String passengerName = "";
        if (cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getName() != null) {
            passengerName = cancelTicketResponse.getTicketdetails().getName();
        }

        if (cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getLandMark() != null) {
            // Every character that is not a letter, digit, colon, period, comma or double quote
            // becomes a space. So "Near Bus-Stand (Gate 2)" becomes "Near Bus Stand  Gate 2 ".
            landmarkText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getLandMark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
        }

        if (cancelTicketResponse.getAddon() != null && !TextUtils.isEmpty(cancelTicketResponse.getAddon())) {
            addonText.setText(cancelTicketResponse.getAddon());
            addonLayout.setVisibility(View.VISIBLE);
        } else {
            addonLayout.setVisibility(View.GONE);
        }
        
        // A grand total that already contains the rupee string is shown unchanged; otherwise the
        // rupee string is put in front of the raw amount.
        if (cancelTicketResponse.getTicketdetails().getOriginal_Amount().contains(getString(R.string.rupee_string))) {
            grandTotalText.setText(cancelTicketResponse.getTicketdetails().getOriginal_Amount());
        } else {
        	grandTotalText.setText(getString(R.string.rupee_string) + cancelTicketResponse.getTicketdetails().getOriginal_Amount());
        }

        if (cancelTicketResponse.getTicketdetails().getOperatorName() != null) {
            operatorNameText2.setText(cancelTicketResponse.getTicketdetails().getOperatorName());
        }

        if (cancelTicketResponse.getTicketdetails().getAdult_Seats() != null) {
            adultSeatsText.setText(cancelTicketResponse.getTicketdetails().getAdult_Seats());
        }

        if (cancelTicketResponse.getTicketdetails().getBoarding_Place_Name() != null) {
            boardingPlaceText2.setText(cancelTicketResponse.getTicketdetails().getBoarding_Place_Name());
        }
        if (cancelTicketResponse.getTicketdetails().getLandmark() != null && cancelTicketResponse.getTicketdetails().getLandmark().trim().length() > 0) {
            boardingLandmarkText.setText(cancelTicketResponse.getTicketdetails().getLandmark());
            // Phone numbers inside the boarding landmark become tel: links. The LinkMovementMethod
            // is needed for taps on those links to be handled.
            Linkify.addLinks(boardingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            boardingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (cancelTicketResponse.getTicketdetails().getDroppingLandmark() != null && cancelTicketResponse.getTicketdetails().getDroppingLandmark().trim().length() > 0) {
            droppingLandmarkText.setText(cancelTicketResponse.getTicketdetails().getDroppingLandmark());
        }
        if (cancelTicketResponse.getTicketdetails().getDroppingPlace() != null) {
            droppingPlaceText.setText(cancelTicketResponse.getTicketdetails().getDroppingPlace());
        }

        if (cancelTicketResponse.getTicketdetails().getBusType() != null) {
            busTypeText.setText(cancelTicketResponse.getTicketdetails().getBusType());
        }

        // Both branches end with amountPaidSubTextView hidden. A present subtitle is still written
        // into it and into refundSubtitleText.
        if (cancelTicketResponse.getRefundSubTitle() != null && !cancelTicketResponse.getRefundSubTitle().equalsIgnoreCase("")) {
            refundSubtitleText.setText(cancelTicketResponse.getRefundSubTitle());
            amountPaidSubTextView.setText(cancelTicketResponse.getRefundSubTitle());
            amountPaidSubTextView.setVisibility(View.GONE);
        } else {
            amountPaidSubTextView.setVisibility(View.GONE);
        }

        // The first rendering of passengers, with no selection set; the partial-cancel block at
        // the end may render them again.
        if (cancelTicketResponse.getPassengerdetails() != null &&
                cancelTicketResponse.getPassengerdetails().size() > 0) {
            populatePassengers(null, cancelTicketResponse.getPassengerdetails());
        }

        if (!isCancelled) {
            bindCancelResponse(cancelTicketResponse);
        }


        // These run after the passengers and the cancel response are bound and before the charge
        // fields are filled from ticket details.
        resetCancelView();
        updateRefundVisibility();


        // Each charge follows the same pattern: a null value leaves the view alone, an empty value
        // shows sampleBaseFare, and otherwise the rupee-formatted value is shown. Deductions carry
        // the suffix "(-)" and additions "(+)".
        if (cancelTicketResponse.getTicketdetails().getAbhiBusCharges()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getAbhiBusCharges().equalsIgnoreCase("")) {
                String chargeStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getAbhiBusCharges()) + "(-)";
                abhiBusChargesText.setText(chargeStr);
            } else {
                abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
            }
        }
        if (cancelTicketResponse.getTicketdetails().getCancellationCharges()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getCancellationCharges().equalsIgnoreCase("")) {
                String cancelStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getCancellationCharges()) + "(-)";
                cancellationChargesText.setText(cancelStr);
            } else {
                cancellationChargesText.setText(getString(R.string.sampleBaseFare));
            }
        }
        if (cancelTicketResponse.getTicketdetails().getDiscount_Amt()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getDiscount_Amt().equalsIgnoreCase("")) {
                String discountStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getDiscount_Amt());
                discountAmountText.setText(discountStr);
            } else {
                discountAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }
        if (cancelTicketResponse.getTicketdetails().getOriginal_Amount()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount().equalsIgnoreCase("")) {
                String origStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getOriginal_Amount()) + "(+)";
                originalAmountLabel.setText(origStr);
            } else {
                originalAmountLabel.setText(getString(R.string.sampleBaseFare));
            }
        }
        // The guard tests the original amount, but the value shown is the collect amount. A
        // present original amount with a null collect amount passes null into the format string.
        if (cancelTicketResponse.getTicketdetails().getOriginal_Amount()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount().equalsIgnoreCase("")) {
                String collectStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getCollect_amt()) + "(+)";
                collectAmountText.setText(collectStr);
            } else {
                collectAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }
        // Writes refundAmountText again with the raw return amount and no two-decimal formatting.
        // Being later in the method, this is the value the view ends up showing, and
        // bindUpiRefundSection copies it.
        if (cancelTicketResponse.getCancellationDetails().getReturn_amount()!=null) {
            if (!cancelTicketResponse.getCancellationDetails().getReturn_amount().equalsIgnoreCase("")) {
                String amountStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getCancellationDetails().getReturn_amount());
                refundAmountText.setText(amountStr);
            } else {
                refundAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }

        // The prime refund block runs only with prime details, a non-empty full-refund text and a
        // non-null check flag. Inside it, the prime layout is shown first and the else branch
        // below can hide it again.
        if (cancelTicketResponse.getPrimeCancelDetails() != null && cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText() != null &&
                !cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText().equals("") && cancelTicketResponse.getPrimeCancelDetails().getIsFullRefundCancelCheck() != null) {
            primeRefundLayout.setVisibility(View.VISIBLE);
            nonPrimeRefundLayout.setVisibility(View.GONE);
            primeCancelText.setText(cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText());
            // A consumed message greys the prime text and disables the full-refund check layout.
            // Without one, the layout is re-enabled, so a previous disable does not carry over.
            if (cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage() != null && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage())) {
                consumedMessageText.setVisibility(View.VISIBLE);
                primeCancelText.setTextColor(getResources().getColor(R.color.loginEditTextColor));
                consumedMessageText.setText(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage());
                if (fullRefundCheckLayout.isEnabled())
                    fullRefundCheckLayout.setEnabled(false);
            } else {
                fullRefundCheckLayout.setEnabled(true);
            }
            // A flag of exactly "1" ticks the box, sets fullRefundChecked and replaces the charge
            // texts bound above with the prime charges. Any other value unticks it and swaps back
            // to the non-prime layout.
            if (cancelTicketResponse.getPrimeCancelDetails().getIsFullRefundCancelCheck().equals("1")) {
                checkBoxImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked_cancell));
                fullRefundChecked = true;
                if (cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges()!=null) {
                    if (!cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges().equalsIgnoreCase("")) {
                        String chargeStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges()) + "(-)";
                        abhiBusChargesText.setText(chargeStr);
                    } else {
                        abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
                    }
                }
                if (cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges()!=null) {
                    if (!cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges().equalsIgnoreCase("")) {
                        String cancelStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges()) + "(-)";
                        cancellationChargesText.setText(cancelStr);
                    } else {
                        cancellationChargesText.setText(getString(R.string.sampleBaseFare));
                    }
                }
                // The summary is recalculated only when available seats are present and not "0".
                // The booked-seat count goes through Integer.parseInt, which throws on a null or
                // non-numeric string.
                if (cancelTicketResponse.getPrimeCancelDetails().getAvailSeats() != null && !cancelTicketResponse.getPrimeCancelDetails().getAvailSeats().equals("0")) {
                    updateRefundSummary(cancelTicketResponse.getPrimeCancelDetails().getAvailSeats(), Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount()));
                }
            } else {
                checkBoxImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox));
                primeRefundLayout.setVisibility(View.GONE);
                nonPrimeRefundLayout.setVisibility(View.VISIBLE);
                fullRefundChecked = false;
            }
        }

        // Hidden by default; only the non-partial branch below shows it. A null
        // partial-cancellable flag skips the whole block and leaves it hidden.
        partialCancelLayout.setVisibility(View.GONE);
        if (cancelTicketResponse.getCancellationDetails().getIsPartialCancellable() != null) {
            // More than one passenger and a flag equal to the yes string marks every passenger
            // selected. The list is then rendered again through populatePassengers so the rows
            // start fully selected.
            if (cancelTicketResponse.getPassengerdetails().size() > 1 &&
                    cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                List<ABCancelPassengerDetails> statePassengerList = cancelTicketResponse.getPassengerdetails();
                for (int i = 0; i < statePassengerList.size(); i++) {
                    ABCancelPassengerDetails tripPassenger = statePassengerList.get(i);
                    tripPassenger.setSelected(true);
                    statePassengerList.set(i, tripPassenger);
                }

                populatePassengers(null, cancelTicketResponse.getPassengerdetails());
            } else if (cancelTicketResponse.getPassengerdetails() != null &&
                    cancelTicketResponse.getPassengerdetails().size() > 0) {
                    // Single passengers, or tickets that cannot be partly cancelled, get read-only
                    // rows built here instead: the container is cleared first so repeated binds do
                    // not duplicate rows.
                    passengerListContainer.removeAllViews();
                    passengerListContainer.setVisibility(View.VISIBLE);

                    partialCancelLayout.setVisibility(View.VISIBLE);
                    passengerListDivider.setVisibility(View.GONE);

                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (int i = 0; i < cancelTicketResponse.getPassengerdetails().size(); i++) {
                        // Inflating with a null parent drops the row root's layout parameters.
                        // addView then gives the row the container's default parameters.
                        View additionalView = inflater.inflate(R.layout.row_cancel_passenger, null);
                        TextView nameTextView = additionalView.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = additionalView.findViewById(R.id.passengerAgeTextView);
                        TextView genderTextView = additionalView.findViewById(R.id.passengerGenderTextView);
                        ImageView imageView = additionalView.findViewById(R.id.checkButton);
                        LinearLayout checkLayout = (LinearLayout) additionalView.findViewById(R.id.checkLayout);
                        TextView seatNumberTextView = additionalView.findViewById(R.id.passengerseatTextView);

                        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));

                        imageView.setTag("Selected");
                        // The checkbox is tagged and hidden, so these rows cannot be toggled,
                        // while the passenger object is still kept on checkLayout's tag.
                        imageView.setVisibility(View.GONE);

                        nameTextView.setTypeface(appUtils.getAppTypeface());
                        ageTextView.setTypeface(appUtils.getAppTypeface());
                        genderTextView.setTypeface(appUtils.getAppTypeface());
                        seatNumberTextView.setTypeface(appUtils.getAppTypeface());

                        // Each row gets its position as a prefix: "1. ", "2. ", and so on.
                        String passengerNumStr = (i + 1) + "." + " ";
                        nameTextView.setText(passengerNumStr + cancelTicketResponse.getPassengerdetails().get(i).getPassenger_Name());
                        ageTextView.setText(cancelTicketResponse.getPassengerdetails().get(i).getAge());
                        genderTextView.setText(cancelTicketResponse.getPassengerdetails().get(i).getGENDER_TYPE());
                        seatNumberTextView.setText(cancelTicketResponse.getPassengerdetails().get(i).getSeat_Num());
                        checkLayout.setTag(cancelTicketResponse.getPassengerdetails().get(i));
                        // Every seat in this list is added to selectedSeatNumbers once, so a later
                        // whole-ticket cancel can name all seats. selectedSeatNumbers must already
                        // be created before this runs.
                        if (!selectedSeatNumbers.contains(cancelTicketResponse.getPassengerdetails().get(i).getSeat_Num()))
                            selectedSeatNumbers.add(cancelTicketResponse.getPassengerdetails().get(i).getSeat_Num());

                        passengerListContainer.addView(additionalView);
                    }
            } else {
                partialCancelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click handler that only delegates to handleContinue, ignoring which view was clicked.
     */
    private void onContinueClick(View view) {
        handleContinue();
    }

    /**
     * Fills the UPI refund bottom sheet; bottomSheetDialog must already be created or
     * findViewById cannot run on it.
     */
    private void bindUpiRefundSection() {
        TextView upiHeadingText = bottomSheetDialog.findViewById(R.id.upiHeadingTextView);
        // With a full refund ticked, the figure is copied from whatever refundAmountText shows at
        // this moment. Otherwise it is rebuilt from the return amount in the rupee format, and a
        // null return amount leaves refundAllowed unchanged.
        if (fullRefundChecked) {
            if (refundAmountText.getText().toString() != null)
                refundAllowed.setText(refundAmountText.getText().toString());
        } else {
            if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
                refundAllowed.setText(getString(R.string.rupee_string_with_value,cancelTicketResponse.getCancellationDetails().getReturn_amount()));
            }
        }
        // Both a UPI id and a UPI name must be non-empty for the sheet to open as already verified
        // with "Yes, Proceed" and "No". Missing either one switches it to "Verify" and "Close" and
        // clears upiVerified.
        if (cancelTicketResponse != null && cancelTicketResponse.getUpiId() != null && !cancelTicketResponse.getUpiId().equalsIgnoreCase("") &&
                (cancelTicketResponse.getUpiName() != null && !cancelTicketResponse.getUpiName().equalsIgnoreCase(""))) {
            upiVerified = true;
            customerName = cancelTicketResponse.getUpiName();
            loginId = cancelTicketResponse.getUpiId();
            emailInput.setText(loginId + " | " + customerName);
            cancelStatusText.setText("Yes, Proceed");
            noText.setText("No");
        } else {
            upiVerified = false;
            cancelStatusText.setText("Verify");
            noText.setText("Close");
        }
        if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null &&
                cancelTicketResponse.getRefundOptions().size() > 0) {
            // Scans every refund option and acts only on those whose pay type name equals "UPI",
            // ignoring case. The container is cleared each time, so when several match, the last
            // one with a description fills the sheet.
            for (int i = 0; i < cancelTicketResponse.getRefundOptions().size(); i++) {
                if (cancelTicketResponse.getRefundOptions().get(i).getPayTypeName() != null)
                    if (cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().equalsIgnoreCase("UPI")) {
                        if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null &&
                                cancelTicketResponse.getRefundOptions().size() > 0) {
                            if (cancelTicketResponse.getRefundOptions().get(i).getDescription() != null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getDescription().equalsIgnoreCase("")) {
                                descriptionContainer2.removeAllViews();
                                // The description is split on newlines, and each piece becomes its
                                // own row. "Step one\nStep two" gives two rows, and an empty piece
                                // still adds a row but leaves its text as inflated.
                                String[] parts = cancelTicketResponse.getRefundOptions().get(i).getDescription().split("\n");
                                upiHeadingText.setText(cancelTicketResponse.getRefundOptions().get(i).getTitle());
                                if (parts.length > 0) {
                                    LayoutInflater inflater = LayoutInflater.from(this);
                                    for (String part : parts) {
                                        // Inflating against descriptionContainer2 without
                                        // attaching keeps the row's layout parameters from the
                                        // XML. The explicit addView below then places it in order.
                                        View additionalView = inflater.inflate(R.layout.row_descriptionline, descriptionContainer2, false);
                                        TextView nameTextView = additionalView.findViewById(R.id.descriptionTextView);
                                        nameTextView.setTypeface(appUtils.getAppTypeface());
                                        if (part != null && !TextUtils.isEmpty(part)) {
                                            nameTextView.setText(part);
                                        }
                                        descriptionContainer2.addView(additionalView);
                                    }
                                }
                                descriptionContainer2.setVisibility(View.VISIBLE);
                            } else {
                                // A UPI option with no description hides the container. Options of
                                // other pay types never change its visibility.
                                descriptionContainer2.setVisibility(View.GONE);
                            }
                        }
                    }
            }
        }
    }
}
