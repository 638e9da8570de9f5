/*
 * Renders one booked ticket from the cancelTicketResponse field into this screen's views: route
 * names, journey, boarding and dropping times, fare and charge rows, refund amounts, the
 * full-refund checkbox state and passenger rows. populateTicketDetails does all of this in one
 * pass. It only writes to view fields and to fullRefundChecked and selectedSeatNumbers, so those
 * views, appUtils, selectedSeatNumbers and cancelTicketResponse must all be set before it runs.
 * Several later blocks overwrite values written earlier in the same pass, so statement order
 * decides what finally shows. showTtdSlotSheet opens the slot bottom sheet with slotInfo as its
 * argument.
 */
package com.zensavel.mobile.fragments;
import android.os.Bundle;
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
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends BaseActivity, so it runs as an activity. It implements the listed ABApiClient callback
 * interfaces and TripActionListener, and it passes itself to the slot bottom sheet through
 * attachListener.
 */
public class ABTripDetailViewFragment extends BaseActivity implements
		ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2,
		ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS,
		ABApiClient.TripFaqListener, ABApiClient.TripCallback,
		TripActionListener {

	/**
	 * Requires cancelTicketResponse and its getTicketdetails() to be non-null, because the first
	 * statements dereference both without a check. A NullPointerException is thrown otherwise. The
	 * later null checks on cancelTicketResponse therefore always pass once execution reaches them.
	 */
	private void populateTicketDetails() {
		// The source name fills three views and the destination name fills three more, each passed
		// through appUtils.identity first.
		sourceNameText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getSource_name()));
		sourceNameSummaryText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getSource_name()));
		sourceLabelText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getSource_name()));
		destNameText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getDest_name()));
		destNameSummaryText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getDest_name()));
		destNameFooterText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getDest_name()));
		Date date;
		// The journey date arrives as dd-MM-yyyy. It is parsed with this pattern and then
		// reformatted below for the boarding line.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
				Locale.US);
		String journeyDateFor = "";

		showRefundAmount();

		// Builds "EEE, dd MMM yyyy" from the parsed date: it formats as yyyy-MMM-dd, takes the
		// weekday from the reparsed Date, and reorders the dash-split parts. Splitting on "-" is
		// safe because MMM in Locale.US contains no dash, so partsDate always holds year, month
		// abbreviation and day.
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(cancelTicketResponse.getTicketdetails()
					.getJourney_Date()));
			sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
			// Parsing the formatted string back gives a Date at midnight on the journey day, and
			// it is used only to get the weekday.
			date = sdf.parse(sdf.format(c.getTime()));

			String sDate1 = sdf.format(c.getTime());

			SimpleDateFormat parser = new SimpleDateFormat("EEE", Locale.US);
			String day_of_week = parser.format(date);

			String[] partsDate = sDate1.split("-");

			journeyDateFor = day_of_week + ", " + partsDate[2] + " "
					+ partsDate[1] + " " + partsDate[0];

		} catch (Exception e1) {
			e1.printStackTrace();
			journeyDateFor = cancelTicketResponse.getTicketdetails()
					.getJourney_Date();
		}

		// The cancellation policy is populated only when at least one condition exists. Null or
		// empty details leave that section untouched.
		if (cancelTicketResponse.getCancellationDetails() != null
				&& cancelTicketResponse.getCancellationDetails().getConditions() != null
				&& cancelTicketResponse.getCancellationDetails().getConditions()
				.size() > 0) {
			populateCancelPolicy(cancelTicketResponse.getCancellationDetails());
		}

		if (cancelTicketResponse.getCancellationDetails() != null
				&& cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {

			// An empty return amount shows the sampleBaseFare placeholder in all three amount
			// views. A non-empty one is parsed as a float and shown with two decimals, so "150.5"
			// becomes "150.50". A non-numeric value throws NumberFormatException, and this method
			// does not catch it.
			if (!cancelTicketResponse.getCancellationDetails()
					.getReturn_amount().equalsIgnoreCase("")) {
				refundAmountText
						.setText(getString(R.string.rupee_string_with_value,
								String.format("%.2f",
										(Float.parseFloat(cancelTicketResponse
												.getCancellationDetails()
												.getReturn_amount())))));
				refundAmountSummaryText
						.setText(getString(R.string.rupee_string_with_value,
								String.format("%.2f",
										(Float.parseFloat(cancelTicketResponse
												.getCancellationDetails()
												.getReturn_amount())))));
				totalAmountText
						.setText(getString(R.string.rupee_string_with_value,
								String.format("%.2f",
										(Float.parseFloat(cancelTicketResponse
												.getCancellationDetails()
												.getReturn_amount())))));
				refundLabelText.setText("Refund Amount");
				refundAmountFooter.setVisibility(View.VISIBLE);
				discountLabel.setVisibility(View.VISIBLE);

					// The tentative card is decided only inside the non-empty refund branch. When
					// the return amount is empty or absent, the card's visibility is left as it
					// was.
					if (cancelTicketResponse.getTentativeTxt() != null && !cancelTicketResponse.getTentativeTxt().isEmpty()){
						tentativeCard.setVisibility(View.VISIBLE);
						tentativeText.setText(cancelTicketResponse.getTentativeTxt());
					} else tentativeCard.setVisibility(View.GONE);

			} else {
				refundAmountText.setText(R.string.sampleBaseFare);
				refundAmountSummaryText.setText(R.string.sampleBaseFare);
				totalAmountText.setText(R.string.sampleBaseFare);
			}
		}

		// Prefers the server's boarding date-time, passed through formatBoardingDateTime.
		// Otherwise it joins the date built above, " at ", and getBoardingTimeTwfFormat, so a
		// failed parse still yields the raw date there.
		if (cancelTicketResponse != null
				&& cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails()
						.getBoardingDateTime() != null
				&& cancelTicketResponse.getTicketdetails()
						.getBoardingDateTime().length() > 0) {
			boardingDateTimeText
					.setText(formatBoardingDateTime(cancelTicketResponse
							.getTicketdetails().getBoardingDateTime()));
			boardingDateTimeSummary
					.setText(formatBoardingDateTime(cancelTicketResponse
							.getTicketdetails().getBoardingDateTime()));
		} else {
			boardingDateTimeText.setText(journeyDateFor + " at "
					+ cancelTicketResponse.getTicketdetails()
							.getBoardingTimeTwfFormat());
			boardingDateTimeSummary.setText(journeyDateFor + " at "
					+ cancelTicketResponse.getTicketdetails()
							.getBoardingTimeTwfFormat());
		}

		// The dropping time is both set and made visible only when present. Otherwise the view
		// keeps its prior text and visibility.
		if (cancelTicketResponse != null
				&& cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails()
						.getDroppingDateTime() != null
				&& cancelTicketResponse.getTicketdetails()
						.getDroppingDateTime().length() > 0) {
			droppingDateTimeText
					.setText(formatBoardingDateTime(cancelTicketResponse
							.getTicketdetails().getDroppingDateTime()));
			droppingDateTimeText.setVisibility(View.VISIBLE);
		}

		if (cancelTicketResponse != null
				&& cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails().getTicketNumber() != null
				&& !cancelTicketResponse.getTicketdetails().getTicketNumber().isEmpty()) {
			ticketNumberText.setText(cancelTicketResponse.getTicketdetails().getTicketNumber());
		}

		if (cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails().getName() != null) {
			cancelTicketResponse.getTicketdetails().getName();
		}

		if (cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails().getLandMark() != null) {
			// Replaces every character other than letters, digits, colon, period, comma and double
			// quote with a space, so "Near-Bus/Stand" becomes "Near Bus Stand". This reads
			// getLandMark, a different getter from the getLandmark used for boardingLandmarkText
			// below.
			landmarkText.setText(appUtils.identity(cancelTicketResponse
					.getTicketdetails()
					.getLandMark()
					.replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
		}

		if (cancelTicketResponse.getAddon() != null
				&& !TextUtils.isEmpty(cancelTicketResponse.getAddon())) {
			addonText.setText(cancelTicketResponse.getAddon());
			addonLayout.setVisibility(View.VISIBLE);
		} else {
			addonLayout.setVisibility(View.GONE);
		}

		// If the original amount already contains the rupee string, or is null, it is shown as-is.
		// Otherwise the rupee string is prepended, so "250" is shown as the rupee symbol followed
		// by "250".
		if (cancelTicketResponse.getTicketdetails().getOriginal_Amount() == null
				|| cancelTicketResponse.getTicketdetails().getOriginal_Amount()
				.contains(getString(R.string.rupee_string))) {
			grandTotalText.setText(cancelTicketResponse.getTicketdetails()
					.getOriginal_Amount());
		} else {
			String strTotalAmount = getString(R.string.rupee_string)
					+ cancelTicketResponse.getTicketdetails()
							.getOriginal_Amount();
			grandTotalText.setText(strTotalAmount);
		}

		if (cancelTicketResponse.getTicketdetails().getOperatorName() != null) {
			operatorNameText2.setText(cancelTicketResponse.getTicketdetails()
					.getOperatorName());
		}

		if (cancelTicketResponse.getTicketdetails().getAdult_Seats() != null) {
			adultSeatsText.setText(cancelTicketResponse.getTicketdetails()
					.getAdult_Seats());
		}

		if (cancelTicketResponse.getTicketdetails().getBoarding_Place_Name() != null) {
			boardingPlaceText2
					.setText(cancelTicketResponse.getTicketdetails()
							.getBoarding_Place_Name());
		}

		// Whitespace-only landmarks are skipped. Linkify turns phone numbers in the text into tel:
		// links, and LinkMovementMethod lets taps on them open the dialer.
		if (cancelTicketResponse.getTicketdetails().getLandmark() != null
				&& cancelTicketResponse.getTicketdetails().getLandmark()
						.trim().length() > 0) {
			boardingLandmarkText.setText(cancelTicketResponse.getTicketdetails()
					.getLandmark());
			Linkify.addLinks(boardingLandmarkText, Patterns.PHONE, "tel:",
					Linkify.sPhoneNumberMatchFilter,
					Linkify.sPhoneNumberTransformFilter);
			boardingLandmarkText.setMovementMethod(LinkMovementMethod
					.getInstance());
		}

		if (cancelTicketResponse.getTicketdetails().getDroppingLandmark() != null
				&& cancelTicketResponse.getTicketdetails()
						.getDroppingLandmark().trim().length() > 0) {
			droppingLandmarkText.setText(cancelTicketResponse
					.getTicketdetails().getDroppingLandmark());
		}

		if (cancelTicketResponse.getTicketdetails().getDroppingPlace() != null) {
			droppingPlaceText.setText(cancelTicketResponse.getTicketdetails()
					.getDroppingPlace());
		}

		if (cancelTicketResponse.getTicketdetails().getBusType() != null) {
			busTypeText.setText(cancelTicketResponse.getTicketdetails()
					.getBusType());
		}

		// amountPaidSubTextView ends hidden on both branches. Of the two views, only
		// refundSubtitleText can show the subtitle from here.
		if (cancelTicketResponse.getRefundSubTitle() != null
				&& !cancelTicketResponse.getRefundSubTitle().equalsIgnoreCase("")) {
			refundSubtitleText.setText(cancelTicketResponse.getRefundSubTitle());
			amountPaidSubTextView.setText(cancelTicketResponse.getRefundSubTitle());
			amountPaidSubTextView.setVisibility(View.GONE);
		} else {
			amountPaidSubTextView.setVisibility(View.GONE);
		}

		if (cancelTicketResponse.getPassengerdetails() != null
				&& cancelTicketResponse.getPassengerdetails().size() > 0) {

			// Shows the age warning as soon as one passenger is below the minimum, then stops
			// scanning. The age has " yrs" stripped and is parsed as an integer, so "8 yrs"
			// against a minimum of "12" gives 8 < 12 and shows the warning. Empty or null ages are
			// skipped, but non-numeric text throws NumberFormatException.
			for (int i = 0; i < cancelTicketResponse.getPassengerdetails()
					.size(); i++) {
				if (cancelTicketResponse.getPassengerdetails().get(i).getAge() != null
						&& !cancelTicketResponse.getPassengerdetails().get(i)
								.getAge().isEmpty()) {
					if ((Integer.parseInt((cancelTicketResponse
							.getPassengerdetails().get(i).getAge())
							.replace(" yrs", ""))) < (Integer
							.parseInt(appUtils.getTtdMinAge()))) {
						ageWarningText.setVisibility(View.VISIBLE);
						break;
					}
				}
			}

			populatePassengers(null, cancelTicketResponse.getPassengerdetails());
		}

		// The cancel response is bound only when the ticket is not already cancelled.
		if (!isCancelled)
			bindCancelResponse(cancelTicketResponse);

		// These three cards and the book-again button are hidden on every call, whatever the
		// response holds.
		chargesCard.setVisibility(View.GONE);
		abhiCashCard.setVisibility(View.GONE);
		amountCard.setVisibility(View.GONE);

		bookAgainButton.setVisibility(View.GONE);

		// Each charge row follows the same rule: a null value leaves the view untouched, an empty
		// value shows the placeholder, and any other value shows a rupee amount. Deductions get
		// the suffix "(-)" and additions get "(+)".
		if (cancelTicketResponse.getTicketdetails().getAbhiBusCharges() != null) {
			if (!cancelTicketResponse.getTicketdetails().getAbhiBusCharges()
					.equalsIgnoreCase("")) {
				abhiBusChargesText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getAbhiBusCharges())
						+ "(-)");
			} else {
				abhiBusChargesText.setText(R.string.sampleBaseFare);
			}
		}

		if (cancelTicketResponse.getTicketdetails().getCancellationCharges() != null) {
			if (!cancelTicketResponse.getTicketdetails()
					.getCancellationCharges().equalsIgnoreCase("")) {
				cancellationChargesText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getCancellationCharges())
						+ "(-)");
			} else {
				cancellationChargesText.setText(R.string.sampleBaseFare);
			}
		}

		if (cancelTicketResponse.getTicketdetails().getDiscount_Amt() != null) {
			if (!cancelTicketResponse.getTicketdetails().getDiscount_Amt()
					.equalsIgnoreCase("")) {
				discountAmountText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getDiscount_Amt()));
			} else {
				discountAmountText.setText(R.string.sampleBaseFare);
			}
		}

		if (cancelTicketResponse.getTicketdetails().getOriginal_Amount() != null) {
			if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount()
					.equalsIgnoreCase("")) {
				originalAmountLabel.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getOriginal_Amount())
						+ "(+)");
			} else {
				originalAmountLabel.setText(R.string.sampleBaseFare);
			}
		}

		// The collect amount needs both a non-empty original amount and a non-empty collect
		// amount. If either is empty, the placeholder is shown.
		if (cancelTicketResponse.getTicketdetails().getOriginal_Amount() != null) {
			if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount()
					.equalsIgnoreCase("")
					&& !TextUtils.isEmpty(cancelTicketResponse.getTicketdetails().getCollect_amt())) {
				collectAmountText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getCollect_amt())
						+ "(+)");
			} else {
				collectAmountText.setText(R.string.sampleBaseFare);
			}
		}

		// Overwrites refundAmountText with the raw return amount string. The final text is
		// therefore the unformatted "150.5", not the two-decimal "150.50" written earlier.
		if (cancelTicketResponse.getCancellationDetails() != null
				&& cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
			if (!cancelTicketResponse.getCancellationDetails()
					.getReturn_amount().equalsIgnoreCase("")) {
				refundAmountText
						.setText(getString(
								R.string.rupee_string_with_value,
								cancelTicketResponse.getCancellationDetails()
										.getReturn_amount()));
			} else {
				refundAmountText.setText(R.string.sampleBaseFare);
			}
		}

		// The prime full-refund block runs only when the full-refund text is non-empty and the
		// check flag is non-null. It swaps the prime layout in and the non-prime layout out.
		if (cancelTicketResponse.getPrimeCancelDetails() != null
				&& cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText() != null
				&& !cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText().equals("")
				&& cancelTicketResponse.getPrimeCancelDetails().getIsFullRefundCancelCheck() != null) {

			primeRefundLayout.setVisibility(View.VISIBLE);
			nonPrimeRefundLayout.setVisibility(View.GONE);

			primeCancelText
					.setText(cancelTicketResponse.getPrimeCancelDetails()
							.getFullRefundPrimeText());

			// A consumed message greys the prime text and disables partialCancelLayout. Without a
			// message, partialCancelLayout is re-enabled.
			if (cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage() != null
					&& !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage())) {
				consumedMessageText.setVisibility(View.VISIBLE);
				primeCancelText.setTextColor(getResources().getColor(R.color.loginEditTextColor));
				consumedMessageText.setText(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage());
				if (partialCancelLayout.isEnabled()) {
					partialCancelLayout.setEnabled(false);
				}
			} else {
				partialCancelLayout.setEnabled(true);
			}

			// A check flag of exactly "1" marks the box as checked and sets fullRefundChecked to
			// true. It then replaces the charge rows written above with the prime-specific
			// charges, using the same null, empty and value rules.
			if (cancelTicketResponse.getPrimeCancelDetails()
					.getIsFullRefundCancelCheck().equals("1")) {

				checkBoxImage.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_checked_cancell));
				fullRefundChecked = true;

				if (cancelTicketResponse.getPrimeCancelDetails()
						.getAbhibuscharges() != null) {
					if (!cancelTicketResponse.getPrimeCancelDetails()
							.getAbhibuscharges().equalsIgnoreCase("")) {
						abhiBusChargesText.setText(getString(
								R.string.rupee_string_with_value,
								cancelTicketResponse.getPrimeCancelDetails()
										.getAbhibuscharges())
								+ "(-)");
					} else {
						abhiBusChargesText.setText(R.string.sampleBaseFare);
					}
				}

				if (cancelTicketResponse.getPrimeCancelDetails()
						.getCancellationcharges() != null) {
					if (!cancelTicketResponse.getPrimeCancelDetails()
							.getCancellationcharges().equalsIgnoreCase("")) {
						cancellationChargesText.setText(getString(
								R.string.rupee_string_with_value,
								cancelTicketResponse.getPrimeCancelDetails()
										.getCancellationcharges())
								+ "(-)");
					} else {
						cancellationChargesText.setText(R.string.sampleBaseFare);
					}
				}
				// The refund summary is recalculated only when available seats are non-null and
				// not "0". The total booked seat count is parsed as an integer here, so null or
				// non-numeric text throws.
				if (cancelTicketResponse.getPrimeCancelDetails().getAvailSeats() != null &&
						!cancelTicketResponse.getPrimeCancelDetails().getAvailSeats().equals("0")) {
					updateRefundSummary(cancelTicketResponse.getPrimeCancelDetails().getAvailSeats(),
							Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount()));
				}
			} else {
				// Any flag other than "1" shows the unchecked box, restores the non-prime layout
				// and clears fullRefundChecked.
				checkBoxImage.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_checkbox));

				primeRefundLayout.setVisibility(View.GONE);
				nonPrimeRefundLayout.setVisibility(View.VISIBLE);

				fullRefundChecked = false;
			}
		}

		// Hidden by default. Only the non-partial branch below, when passengers exist, makes it
		// visible again.
		bottomLayout4.setVisibility(View.GONE);

		if (cancelTicketResponse.getCancellationDetails() != null
				&& cancelTicketResponse.getCancellationDetails()
				.getIsPartialCancellable() != null) {

			// Partial cancellation is offered only for more than one passenger with a flag equal
			// to R.string.yes, compared ignoring case. In that case every passenger is preselected
			// and the passenger list is rebuilt.
			if (cancelTicketResponse.getPassengerdetails() != null
					&& cancelTicketResponse.getPassengerdetails().size() > 1
					&& cancelTicketResponse
							.getCancellationDetails()
							.getIsPartialCancellable()
							.equalsIgnoreCase(getString(R.string.yes))) {
				List<ABCancelPassengerDetails> cancelTicket = cancelTicketResponse
						.getPassengerdetails();

				for (int i = 0; i < cancelTicket.size(); i++) {
					cancelTicket.get(i).setSelected(true);
					cancelTicket.set(i, cancelTicket.get(i));
				}

				populatePassengers(null,
						cancelTicketResponse.getPassengerdetails());

			} else {
				// Otherwise the rows are built here as a read-only list: the container is cleared
				// first so repeated calls do not stack rows, and each row's check button is
				// hidden.
				if (cancelTicketResponse.getPassengerdetails() != null
						&& cancelTicketResponse.getPassengerdetails().size() > 0) {
					passengerListContainer.removeAllViews();
					passengerListContainer.setVisibility(View.VISIBLE);
					bottomLayout4.setVisibility(View.VISIBLE);

					passengerListDivider.setVisibility(View.GONE);

					LayoutInflater inflater = LayoutInflater.from(this);

					for (int i = 0; i < cancelTicketResponse
							.getPassengerdetails().size(); i++) {

						// Rows are inflated with a null parent and then added to
						// passengerListContainer one by one.
						View rowView = inflater.inflate(
								R.layout.row_cancel_passenger, null);

						TextView passengerNameTextView = (TextView) rowView
								.findViewById(R.id.passengerNameTextView);
						TextView passengerAgeTextView = (TextView) rowView
								.findViewById(R.id.passengerAgeTextView);
						TextView passengerGenderTextView = (TextView) rowView
								.findViewById(R.id.passengerGenderTextView);
						ImageView checkButton = (ImageView) rowView
								.findViewById(R.id.checkButton);
						LinearLayout checkLayout = (LinearLayout) rowView
								.findViewById(R.id.checkLayout);
						TextView passengerSeatTextView = (TextView) rowView
								.findViewById(R.id.passengerseatTextView);

						checkButton.setImageDrawable(ContextCompat.getDrawable(
								this, R.drawable.ic_checkbox));
						checkButton.setTag("Selected");
						checkButton.setVisibility(View.GONE);

						passengerNameTextView.setTypeface(appUtils
								.getAppTypeface());
						passengerAgeTextView.setTypeface(appUtils
								.getAppTypeface());
						passengerGenderTextView.setTypeface(appUtils
								.getAppTypeface());
						passengerSeatTextView.setTypeface(appUtils
								.getAppTypeface());

						passengerNameTextView
								.setText(("1. " + cancelTicketResponse
										.getPassengerdetails().get(i)
										.getPassenger_Name()));
						passengerAgeTextView.setText(cancelTicketResponse
								.getPassengerdetails().get(i).getAge());
						passengerGenderTextView.setText(cancelTicketResponse
								.getPassengerdetails().get(i).getGENDER_TYPE());
						passengerSeatTextView.setText(cancelTicketResponse
								.getPassengerdetails().get(i).getSeat_Num());
						// Each row's checkLayout carries its passenger object as a tag.
						checkLayout.setTag(cancelTicketResponse
								.getPassengerdetails().get(i));

						// Each rendered seat number is added to selectedSeatNumbers at most once.
						// The list is never cleared here, so seats from earlier calls remain in
						// it.
						if (!selectedSeatNumbers.contains(cancelTicketResponse
								.getPassengerdetails().get(i).getSeat_Num())) {
							selectedSeatNumbers.add(cancelTicketResponse
									.getPassengerdetails().get(i).getSeat_Num());
						}

						passengerListContainer.addView(rowView);
					}

				} else {
					bottomLayout4.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Holds all ticket, cancellation, prime and passenger data read by populateTicketDetails. It
	 * must be assigned before that method runs.
	 */
	private CancelTicketResponse cancelTicketResponse;
	/**
	 * Passed to the slot bottom sheet under the key "ttdDharshanSlotInfo".
	 */
	private ABTTDSlotInfoResponse slotInfo;

	/**
	 * When true, populateTicketDetails skips bindCancelResponse.
	 */
	private boolean isCancelled;

	private LinearLayout headerLayout;
	private LinearLayout detailsLayout;

	private LinearLayout cancelSummaryLayout;
	private LinearLayout partialCancelLayout;
	private LinearLayout passengersLayout;

	CardView fareCard;

	private ABCustomTextView boardingPlaceText2;
	private ABCustomTextView droppingPlaceText;
	private TextView collectAmountText;
	private TextView originalAmountLabel;
	private TextView grandTotalText;
	private TextView destNameSummaryText;
	private TextView ticketNumberText;
	private TextView sourceNameSummaryText;
	private TextView cancellationChargesText;
	private TextView discountAmountText;
	private TextView abhiBusChargesText;
	private TextView addonText;
	private TextView operatorNameText2;
	private TextView destNameText;
	private TextView sourceNameText;
	private TextView adultSeatsText;
	private TextView busTypeText;
	private TextView sourceLabelText;
	private TextView destNameFooterText;
	private TextView refundAmountText;
	private TextView totalAmountText;
	private TextView discountLabel;
	private TextView refundLabelText;
	private TextView refundAmountSummaryText;
	private TextView ageWarningText;
	private TextView primeCancelText;
	private TextView refundSubtitleText;
	private TextView consumedMessageText;
	private TextView refundAmountFooter;
	private TextView tentativeText;

	private ABCustomTextView boardingLandmarkText;
	private ABCustomTextView droppingLandmarkText;
	private ABCustomTextView boardingDateTimeText;
	private ABCustomTextView droppingDateTimeText;
	private ABCustomTextView boardingDateTimeSummary;

	private EditText remarksEditText;

	private ImageView addonImage;
	private ImageView arrowImage2;

	private TextView amountPaidSubTextView;

	private CardView tentativeCard;
	private CardView chargesCard;
	private LinearLayout addonLayout;
	private CardView abhiCashCard;
	private CardView amountCard;

	private LinearLayout philantropyLayout;

	private TextView refundInfoText;
	private LinearLayout bookAgainButton;

	/**
	 * Collects the seat numbers of rows rendered in the non-partial branch, without duplicates. It
	 * must be created before populateTicketDetails runs, because that method calls contains and
	 * add on it.
	 */
	private ArrayList<String> selectedSeatNumbers;

	private LinearLayout passengerListContainer;
	private View passengerListDivider;
	private LinearLayout bottomLayout4;

	private TextView landmarkText;

	private LinearLayout primeRefundLayout;
	private LinearLayout nonPrimeRefundLayout;
	private LinearLayout nonPrimecheckLayout;
	private ImageView checkBoxImage;

	/**
	 * Tracks whether the full-refund checkbox is shown as checked. It is true only when the prime
	 * check flag is "1".
	 */
	private boolean fullRefundChecked;

	private Button confirmButton;
	private ImageView arrowImageView;
	private String bookingReference;
	/**
	 * Supplies the identity text helper, the app typeface for passenger rows and the minimum age
	 * used for the warning.
	 */
	private AppPreferences appUtils;

	/**
	 * Holds the most recently shown slot sheet. Each call to showTtdSlotSheet replaces it.
	 */
	private TtdSlotBookingBottomSheet slotBottomSheet;


	/**
	 * Ignores the clicked view and always delegates to showInfo.
	 */
	private void onInfoClick(View view) {
		showInfo();
	}

	/**
	 * Creates a new sheet on every call and attaches this activity as its listener. It passes
	 * slotInfo and "From" = "TripDetails" as arguments, then shows the sheet under the tag
	 * "TtdSlotBookingBottomSheet".
	 */
	private void showTtdSlotSheet() {
		slotBottomSheet = TtdSlotBookingBottomSheet.newInstance();
		slotBottomSheet.attachListener(this);

		Bundle bundle = new Bundle();
		bundle.putSerializable("ttdDharshanSlotInfo", slotInfo);
		bundle.putString("From", "TripDetails");
		slotBottomSheet.setArguments(bundle);
		slotBottomSheet.show(getSupportFragmentManager(),
				"TtdSlotBookingBottomSheet");

	}

}
