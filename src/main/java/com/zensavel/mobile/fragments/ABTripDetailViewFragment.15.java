/*
 * Shows the details of one booked bus trip as an activity: it expands and collapses the fare and
 * refund sections, opens bus tracking from the trip's tracking URL, and fills layouts with fare,
 * non-refundable fare and refund status rows. The view fields and flags such as cancelPending,
 * cardExpanded, expanded and originTag are shared state: the click handlers read and flip them, so
 * they must be assigned before any handler runs. The fare renderers write into one shared list
 * layout, so the last one called decides what is shown. Refund rendering fills two layouts: the
 * status list first, then the amount list from the same data.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripFareDetails;
import com.zensavel.mobile.datamodel.RefundStatusResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Because it extends BaseActivity, it inflates layouts and starts activities directly; it also
 * implements the API client callback interfaces and TripActionListener, so it can be passed
 * wherever those listeners are expected.
 */
public class ABTripDetailViewFragment
		extends
			BaseActivity
		implements
			ABApiClient.CancelTicketListener,
			ABApiClient.LoginCallback2,
			ABApiClient.CancelCallback,
			ABApiClient.LoginResultListenerS,
			ABApiClient.TripFaqListener,
			ABApiClient.TripCallback,
			TripActionListener {

	final String[] storagePermissions;

	private static final String logTag;
	/**
	 * The trip on display; openTracking and updateTripViews check it for null before reading its
	 * fields.
	 */
	private ABTrip trip;
	/**
	 * Only read, in the pending-cancel branch of updateTripViews, where it decides whether the
	 * bottom arrow follows cardExpanded and whether collapsing clears the refund breakup.
	 */
	private boolean arrowsExpanded;
	private ScrollView scrollView;
	private CardView assuredCancelCard, waivedOffCard, cancelledCard;

	private String customerName;

	private AppPreferences appUtils;
	private LinearLayout bottomLayout3, bottomLayout4, refundInfoLayout, refundDetailsLayout, actionLayout2;
	private TextView refundLabelText, abhiBusChargesText;
	/**
	 * Flipped by toggleFareDetails on every click it does not ignore; true means bottomLayout is
	 * shown and the chevron is rotated 180 degrees.
	 */
	private boolean expanded;
	private boolean fareExpanded;
	private boolean fareExpanded2;
	/**
	 * Flipped on every call to updateTripViews for a trip that is not cancelled, so consecutive
	 * clicks alternate between expanded and collapsed.
	 */
	private boolean cardExpanded;
	private boolean assuredChargesShown;
	private View contactDivider;
	/**
	 * When true, fare toggling is ignored and updateTripViews uses the pre-cancel layout with a
	 * light red reason background.
	 */
	private boolean cancelPending;
	private ImageView chevronIcon, collapseImageView, fareArrowIcon, arrowImageBottom, arrowImage2;
	private TextView mainTagLine, statusText;
	/**
	 * originTag must be non-null before toggleFareDetails runs, because equalsIgnoreCase is called
	 * on it.
	 */
	private String originTag, origin;
	private RelativeLayout headerLayout, contentLayout;
	private LinearLayout buttonLayout, cancelReasonLayout, actionLayout, bottomLayout, assuredLayout, cancelPassengersLayout;
	private EditText remarksEditText;
	private ImageView arrowImageView;
	private User user;
	private String loginId, termsUrl;
	private boolean hasWaivedOff;
	private boolean hasRefundBreakup;
	private String cancelStatusCode;

	/**
	 * Does nothing while a cancellation is pending or when originTag names the cancel ticket
	 * screen; otherwise flips expanded and syncs the arrow rotation and bottomLayout visibility
	 * with it.
	 */
	private void toggleFareDetails(View view) {
		if (cancelPending || originTag.equalsIgnoreCase("ABCancelTicketFragment")) return;
		expanded = !expanded;
		if (expanded) {
			collapseImageView.setRotation(180);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			collapseImageView.setRotation(0);
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Records the tracking event first, even when trip is null, then chooses between the in-app
	 * tracking opener and the tracking activity depending on the shape of the URL.
	 */
	private void openTracking(View view) {
		trackBusEvent(this.trip);
		if (this.trip != null && this.trip.getTrackBusURL() != null && !TextUtils.isEmpty(this.trip.getTrackBusURL())) {
			Uri fTRackUri = Uri.parse(this.trip.getTrackBusURL());
			// With a service query parameter, each non-empty parameter, service and then
			// track_service, opens tracking with the title "Tracking", so two screens can be
			// opened; the method then returns without building the intent.
			if (this.trip.getTrackBusURL().contains("?service=")) {
				String trackingURL = fTRackUri.getQueryParameter("service");
				String titleStr = fTRackUri.getQueryParameter("track_service");
				if (trackingURL != null && !trackingURL.equalsIgnoreCase("")) {
					openBusTracking(trackingURL, "Tracking");
				}
				if (titleStr != null && !titleStr.equalsIgnoreCase("")) {
					openBusTracking(titleStr, "Tracking");
				}
				return;
			}
			// Carries the raw tracking URL, the origin and, when present, the ticket number and
			// journey date to the tracking activity.
			Intent intent = new Intent(this, ABTrackingActivity.class);
			if (this.trip != null && this.trip.getTrackBusURL() != null && !TextUtils.isEmpty(this.trip.getTrackBusURL())) {
				intent.putExtra("trackingURL", this.trip.getTrackBusURL());
			}
			intent.putExtra("origin", origin);
			if (this.trip.getTicketNo() != null) {
				intent.putExtra("ticketNo", this.trip.getTicketNo());
			}
			if (this.trip.getJourneyDate() != null) {
				intent.putExtra("journeyDate", this.trip.getJourneyDate());
			}
			// Only the text after the first "redirectUrl=" is parsed as its own URI. The tracking
			// activity starts when there is no such part or that URI has no fTrack value; with
			// fTrack, its path is opened directly instead.
			if (this.trip.getTrackBusURL().contains("redirectUrl=")) {
				// The marker text has no regex metacharacters, so split matches it literally; if
				// nothing follows the marker, split drops the trailing empty string and index 1
				// does not exist.
				fTRackUri = Uri.parse(this.trip.getTrackBusURL().split("redirectUrl=")[1]);
				String trackingURL = fTRackUri.getQueryParameter("fTrack");
				String titleStr = fTRackUri.getQueryParameter("title");
				if (trackingURL != null && !TextUtils.isEmpty(trackingURL)) {
					// Passes only the path and the title, which may be null. Example: for a value
					// ending in redirectUrl=/live?fTrack=7&title=Bus, the path /live and the title
					// Bus are used.
					openBusTracking(fTRackUri.getPath(), titleStr);
				} else {
					startActivity(intent);
				}
			} else {
				startActivity(intent);
			}
		}
	}

	/**
	 * Rebuilds the shared refund amount list with one inflated row per fare item, each given its
	 * list index as its view id.
	 */
	private void showFareDetails(ArrayList<ABTripFareDetails> list) {
		LinearLayout layout = findViewById(com.app.abhibus.R.id.refundAmountListLayout);
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.row_fare_item_layout, null, false);
			view.setId(x);
			TextView amount = view.findViewById(com.app.abhibus.R.id.fareTypeTextView);
			TextView amountFare = view.findViewById(com.app.abhibus.R.id.amountTextView);
			TextView strikeOff = view.findViewById(com.app.abhibus.R.id.amountStrikeOffTextView);

			amount.setText(list.get(x).getTitle());

			// Visibility set here is final only for negative strike amounts; zero or positive
			// amounts are decided again below.
			if (list.get(x).getStrikeAmount() != null && !list.get(x).getStrikeAmount().equalsIgnoreCase(""))
				strikeOff.setVisibility(View.VISIBLE);

			// The strike text is always formatted and struck through, even when the row ends up
			// hiding it.
			strikeOff.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getStrikeAmount()));
			strikeOff.setPaintFlags(strikeOff.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			amountFare.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));

			// Color.parseColor throws IllegalArgumentException for a value it cannot parse, which
			// stops the rendering of the remaining rows.
			if (list.get(x).getColor() != null && !list.get(x).getColor().equalsIgnoreCase("")) {
				amountFare.setTextColor(Color.parseColor(list.get(x).getColor()));
			}

			// parseAmount treats a null or empty strike amount as zero, so such rows hide the
			// struck-off text.
			if (parseAmount(list.get(x).getStrikeAmount()) == 0) {
				strikeOff.setVisibility(View.GONE);
			} else if (parseAmount(list.get(x).getStrikeAmount()) > 0) {
				strikeOff.setVisibility(View.VISIBLE);
			}

			// Rows where both the struck-off and the actual amount are zero are skipped
			if (!(parseAmount(list.get(x).getStrikeAmount()) == 0 && Double.parseDouble(list.get(x).getAmount().replaceAll(",", "")) == 0))
				layout.addView(view);
		}
	}

	/**
	 * Leaves user unchanged when no user is stored; appUtils must be assigned before this is
	 * called.
	 */
	private void loadUser() {
		if (appUtils.getUser() != null) {
			this.user = AppPreferences.getInstance().getUser();
		}
	}

	/**
	 * Expands or collapses the fare and refund card; for a trip whose type equals the cancelled
	 * string resource, case-insensitively, it shows only the cancelled card and returns without
	 * flipping cardExpanded.
	 */
	private void updateTripViews(View view) {
		if (this.trip != null && this.trip.getType() != null && this.trip.getType().equalsIgnoreCase(getString(com.app.abhibus.R.string.cancelled))) {
			refundDetailsLayout.setVisibility(View.GONE);
			refundInfoLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
			cancelReasonLayout.setVisibility(View.GONE);
			cancelledCard.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			return;
		}
		cardExpanded = !cardExpanded;
		if (cancelPending) {
			actionLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			// Collapsing while arrowsExpanded is set also clears hasRefundBreakup and hides the
			// passenger list.
			if (arrowsExpanded) {
				if (!cardExpanded) {
					hasRefundBreakup = false;
					cancelPassengersLayout.setVisibility(View.GONE);
				}

				arrowImageBottom.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			}

			refundInfoLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			cancelReasonLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			// The waived-off and assured cards take the opposite visibility of the expanded card:
			// shown when collapsed, hidden when expanded. With both flags set, assuredLayout gets
			// the same value twice.
			if (hasWaivedOff) {
				assuredLayout.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
				waivedOffCard.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
			}

			if (assuredChargesShown) {
				assuredLayout.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
				assuredCancelCard.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
			}

			headerLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			contactDivider.setVisibility(View.VISIBLE);
			fareArrowIcon.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
		}
		// These steps run after the pending branch, so refundDetailsLayout, contentLayout and
		// cancelReasonLayout end up visible whichever way cardExpanded went.
		refundDetailsLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		cancelReasonLayout.setVisibility(View.VISIBLE);
		fareExpanded2 = true;
		// The cancelReasonLayout background color and the analytics event name tell the pre-cancel
		// view apart from the plain trip details view.
		if (cancelPending) {
			cancelReasonLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.light_red));
			trackScreenEvent("pre_cancel_refund_details_viewed");
		} else {
			cancelReasonLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
			headerLayout.setVisibility(View.GONE);
			arrowImageBottom.setVisibility(View.GONE);
			contactDivider.setVisibility(View.VISIBLE);
			trackScreenEvent("trip_detail_fare_details_viewed");
		}
	}

	/**
	 * Sends a fixed category, action and label; any exception is printed and swallowed, so an
	 * analytics failure does not interrupt the caller.
	 */
	private void trackCancelTicketEvent() {
		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("Category", "Search Bus Screen/Trips/Upcoming");
			params.put("Action", "Search Bus Screen/Trips/Upcoming-Cancel Ticket");
			params.put("Label", "Users try to cancel their ticket");
			appUtils.sendAnalyticsEvent("Cancel Ticket", params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Renders non-refundable fare items with the same rules as showFareDetails and into the same
	 * layout, replacing whatever list was shown there.
	 */
	private void showNonRefundableFares(ArrayList<ABNonRefundDareResponse> list) {
		LinearLayout layout = findViewById(com.app.abhibus.R.id.refundAmountListLayout);
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.row_fare_item_layout, null, false);
			view.setId(x);
			TextView amount = view.findViewById(com.app.abhibus.R.id.fareTypeTextView);
			TextView amountFare = view.findViewById(com.app.abhibus.R.id.amountTextView);
			TextView strikeOff = view.findViewById(com.app.abhibus.R.id.amountStrikeOffTextView);

			amount.setText(list.get(x).getTitle());

			if (list.get(x).getStrikeAmount() != null && !list.get(x).getStrikeAmount().equalsIgnoreCase(""))
				strikeOff.setVisibility(View.VISIBLE);

			strikeOff.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getStrikeAmount()));
			strikeOff.setPaintFlags(strikeOff.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			amountFare.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));

			if (list.get(x).getColor() != null && !list.get(x).getColor().equalsIgnoreCase("")) {
				amountFare.setTextColor(Color.parseColor(list.get(x).getColor()));
			}

			if (parseAmount(list.get(x).getStrikeAmount()) == 0) {
				strikeOff.setVisibility(View.GONE);
			} else if (parseAmount(list.get(x).getStrikeAmount()) > 0) {
				strikeOff.setVisibility(View.VISIBLE);
			}

			// Rows where both the struck-off and the actual amount are zero are skipped
			if (!(parseAmount(list.get(x).getStrikeAmount()) == 0 && Double.parseDouble(list.get(x).getAmount().replaceAll(",", "")) == 0))
				layout.addView(view);
		}

	}

	/**
	 * Returns 0 for null or empty input and otherwise parses after removing commas, so "1,250.50"
	 * gives 1250.5; any other non-numeric text throws NumberFormatException.
	 */
	private static double parseAmount(String value) {
		if (value == null || value.isEmpty()) return 0;
		return Double.parseDouble(value.replaceAll(",", ""));
	}

	/**
	 * Joins the fixed prefix, the given text and the fixed suffix, and makes the given text bold.
	 */
	private SpannableStringBuilder buildDarshanNote(String darshanIncluded) {
		SpannableString spanStart = new SpannableString("* Hope you have a safe darshan. This ticket includes ");
		SpannableString spanEnd = new SpannableString(" for your visit to Tirumala Temple.");
		SpannableString spannableString = new SpannableString(darshanIncluded);

		SpannableStringBuilder sb = new SpannableStringBuilder(
				spanStart + "" + spannableString.toString() + spanEnd);
		// The bold span starts one character before the given text, at the trailing space of the
		// prefix. With a prefix of length P and the text "ABC", it covers P-1 up to but excluding
		// P+3; the inclusive flags also make text inserted at either edge bold.
		sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
				spanStart.length() - 1,
				spanStart.length() + spannableString.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return sb;
	}


	/**
	 * Starts the terms screen with the stored terms URL, which may be null, and with isFromPrime
	 * always true.
	 */
	private void openTerms(View view) {
		Intent intent = new Intent(this, ABTermsFragment.class);
		intent.putExtra("termsURL", this.termsUrl);
		intent.putExtra("isFromPrime", true);
		this.startActivity(intent);
	}

	/**
	 * Rebuilds the refund status timeline and then calls showRefundAmounts with the same list, so
	 * both layouts show the same entries in the same order.
	 */
	private void showRefundStatus(ArrayList<RefundStatusResponse> list) {
		LinearLayout layout = (LinearLayout) findViewById(com.app.abhibus.R.id.refundStatusLayout);
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.refund_item_below_card, null, false);
			view.setId(x);
			TextView status = (TextView) view.findViewById(com.app.abhibus.R.id.refundStatusTextView);
			TextView amount = (TextView) view.findViewById(com.app.abhibus.R.id.amountTextView);
			View line = (View) view.findViewById(com.app.abhibus.R.id.refundView);
			TextView payType = (TextView) view.findViewById(com.app.abhibus.R.id.payTypeNameTextView);
			ImageView payTypeImage = (ImageView) view.findViewById(com.app.abhibus.R.id.refundIconImageView);
			View verticalLine = (View) view.findViewById(com.app.abhibus.R.id.lineView);
			// The pay type name must be non-null; matching ignores case, and any name other than
			// the two listed gets the card icon.
			if (list.get(x).getPayTypeName().equalsIgnoreCase("upi")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_upi);
			} else if (list.get(x).getPayTypeName().equalsIgnoreCase("abhicash")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_tab_s_abhicashd);
			} else {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_creditcard);
			}
			amount.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));
			payType.setText(list.get(x).getPayTypeName());
			// REFUNDED is shown in green and IN PROGRESS in yellow; any other non-null status is
			// shown in red. A null status leaves the status text and colors as the layout defines
			// them.
			if (list.get(x).getStatus() != null) {
				if (list.get(x).getStatus().equalsIgnoreCase("REFUNDED")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
					line.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
				} else if (list.get(x).getStatus().equalsIgnoreCase("IN PROGRESS")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
					line.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
				} else {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
					line.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.red));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
				}
				status.setText(list.get(x).getStatus());
			}
			// Hiding the connector on the last row ends the timeline at the final entry.
			if (x == list.size() - 1) {
				verticalLine.setVisibility(View.GONE);
			}

			layout.addView(view);
		}
		showRefundAmounts(list);
	}

	/**
	 * Fills the amount layout with one row per refund entry, using the same icon and status color
	 * rules as showRefundStatus but without a colored line.
	 */
	private void showRefundAmounts(ArrayList<RefundStatusResponse> list) {
		LinearLayout layout = (LinearLayout) findViewById(com.app.abhibus.R.id.refundStatusAmountLayout);
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.row_refund_item_layout, null, false);
			view.setId(x);
			TextView status = view.findViewById(com.app.abhibus.R.id.refundStatusTextView);
			TextView amount = view.findViewById(com.app.abhibus.R.id.amountTextView);
			TextView payType = view.findViewById(com.app.abhibus.R.id.payTypeNameTextView);
			TextView refundText = view.findViewById(com.app.abhibus.R.id.refundTextView);
			ImageView payTypeImage = view.findViewById(com.app.abhibus.R.id.refundIconImageView);
			View verticalLine = (View) view.findViewById(com.app.abhibus.R.id.lineView);

			if (list.get(x).getPayTypeName().equalsIgnoreCase("upi")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_upi);
			} else if (list.get(x).getPayTypeName().equalsIgnoreCase("abhicash")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_tab_s_abhicashd);
			} else {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_creditcard);
			}
			amount.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));
			payType.setText(list.get(x).getPayTypeName());

			// A null or empty refund text hides its view, so rows without text take up no space
			// for it.
			if (list.get(x).getRefundText() != null && !list.get(x).getRefundText().equalsIgnoreCase("")) {
				refundText.setText(list.get(x).getRefundText());
			} else {
				refundText.setVisibility(View.GONE);
			}

			if (list.get(x).getStatus() != null) {
				if (list.get(x).getStatus().equalsIgnoreCase("REFUNDED")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
				} else if (list.get(x).getStatus().equalsIgnoreCase("IN PROGRESS")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
				} else {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
				}
				status.setText(list.get(x).getStatus());
			}
			if (x == list.size() - 1) {
				verticalLine.setVisibility(View.GONE);
			}
			layout.addView(view);
		}
	}
}
