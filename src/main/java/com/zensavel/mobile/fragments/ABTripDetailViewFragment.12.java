/*
 * Shows the details of one booked bus trip and handles its actions, as an activity built on
 * BaseActivity. Contact details are split into one partner helpline and a list of bus crew rows.
 * The screen switches between the trip view and a cancel view by changing which cards are visible.
 * Resend takes two taps: the first shows the email and mobile inputs, and the second checks them
 * and sends the request through the ABApiClient singleton. Book-again builds an ABSearchData,
 * returns it to the calling screen with setResult and finishes. The methods share state through
 * fields: trip, cancelTicketResponse, actionMode and the boolean flags.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABStation;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements several ABApiClient callback interfaces and TripActionListener, so network calls made
 * here, such as resendTicket(resendRequest, this), report back to this same instance.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {
	private TextView statusInfoTextView;
	private CardView ticketDetailsCard;
	private CardView fareDetailsCard;
	private CardView boardingDetailsCard;
	private ABCustomTextView refundTextView;
	private CardView tripDetailsCard;
	private CardView cancelInfoCard;
	private ABCustomTextView darshanSlotTextView;
	private ABCustomTextView darshanTicketsTextView;
	private TextView ticketNumberTextView;
	/**
	 * Set to false when the cancel layout replaces the trip details.
	 */
	private boolean isTripDetailsVisible;
	private CardView pnrCard;
	private boolean isCancelled;
	private LinearLayout resendTicketLayout;
	private CardView fareCard;
	private LinearLayout cancelButtonLayout;
	private String sourceId;
	private String destinationId;
	private LinearLayout shareTicketLayout;
	private LinearLayout downloadTicketLayout;
	private CardView amountCard;
	private CardView abhiCashCard;
	private TextView headerTitleTextView;
	private LinearLayout ttdSlotLayout;
	private TextView agentNameTextView;
	private TextView journeyDateTextView;
	private TextView ladduTextView;
	private CancelTicketResponse cancelTicketResponse;
	private TextView journeyTimeTextView;
	/**
	 * Holds the localized resend-ticket or book-again string; onResendTicketClicked compares it to
	 * tell the first resend tap from the second.
	 */
	private String actionMode;
	private TextView seatNumbersTextView;
	private ImageView operatorLogoImageView;
	/**
	 * Left at package visibility; populateContactCards hides it when no usable helpline contact
	 * exists.
	 */
	CardView cancelCard2;
	private TextView busNumberTextView;
	private TextView boardingPointTextView;
	private LinearLayout fareBreakdownLayout;
	private TextView droppingPointTextView;
	private View bottomDividerView;
	private AppPreferences appPreferences;
	private EditText remarksEditText;
	private ABTTDSlotInfoResponse slotInfo;
	private ABTrip trip;
	private TextView passengerNameTextView;
	private TextView pnrTextView;
	private ImageView arrowImageView;
	private ImageView chevronImageView;
	private View divider2View;
	private TtdSlotBookingBottomSheet slotBottomSheet;
	private TextView emailTextView;
	private ArrayList<String> cancelReasons;
	/**
	 * Rebuilt from scratch on every confirmed resend, so values from an earlier attempt are never
	 * carried over.
	 */
	private ABRequest resendRequest;
	private ImageView statusIconImageView;
	private EditText emailEditText;
	private EditText mobileEditText;
	private LinearLayout fareLayout;
	private LinearLayout resendInputLayout;
	private LinearLayout refundLayout;
	private String cancelRemarks;
	private LinearLayout bookingActionsLayout;
	private boolean isResendClicked;
	/**
	 * Sent to the server as the string "1" when true and "0" when false.
	 */
	private boolean sendOnWhatsApp;
	private boolean isFromNotification;
	/**
	 * While true, a resend tap is turned into a click on the cancel button layout instead.
	 */
	private boolean isCancelPending;
	private boolean isTentative;

	/**
	 * Items with a null type are dropped, a type equal to "partner" in any case goes to the
	 * partner list, and any other type goes to the crew list; for example [partner A, driver B,
	 * null-type C] gives partners [A] and crew [B].
	 */
	private void populateContactCards(ArrayList<BusContactDetails> busContactDetails, String partnerNumber) {
		ArrayList<BusContactDetails> partnerContacts = new ArrayList<>();
		ArrayList<BusContactDetails> busCrewContacts = new ArrayList<>();
		if (busContactDetails != null && busContactDetails.size() > 0) {
			for (BusContactDetails infoItem : busContactDetails) {
				if (infoItem.getType() != null) {
					if (infoItem.getType().equalsIgnoreCase("partner")) {
						partnerContacts.add(infoItem);
					} else {
						busCrewContacts.add(infoItem);
					}
				}
			}
		}

		LinearLayout busCrewViewLayout = findViewById(R.id.busCrewViewLayout);
		TextView helpLineHeadingTextView = findViewById(R.id.helpLineHeadingTextView);
		View helpLineDivider = findViewById(R.id.viewLineHelpLine);
		LinearLayout helpLineLayout = findViewById(R.id.helpLineLayout);
		TextView busHelplineNumberTextView = findViewById(R.id.busHelplineNumberTextView);
		LinearLayout callHelpLineButtonLayout = findViewById(R.id.callHelpLineButtonLayout);
		LinearLayout copyHelpLineButtonLayout = findViewById(R.id.copyHelpLineButtonLayout);
		// Only the first partner contact is shown; its number and title replace the layout text
		// only when they are non-null and non-empty, otherwise the layout's default text stays.
		if (partnerContacts.size() > 0) {
			helpLineLayout.setVisibility(View.VISIBLE);
			if (partnerContacts.get(0).getValue() != null && !partnerContacts.get(0).getValue().equalsIgnoreCase("")) {
				busHelplineNumberTextView.setText(partnerContacts.get(0).getValue());
			}
			if (partnerContacts.get(0).getTitle() != null && !partnerContacts.get(0).getTitle().equalsIgnoreCase("")) {
				helpLineHeadingTextView.setText(partnerContacts.get(0).getTitle());
			}
		}
		// The listeners are attached even when the partner list is empty, so the handlers receive
		// whatever list was built, possibly empty.
		callHelpLineButtonLayout.setOnClickListener((view) -> onCallPassengerClicked(partnerContacts, view));
		copyHelpLineButtonLayout.setOnClickListener((view) -> copyContactNumber(partnerContacts, view));
		// Clearing old rows first keeps crew rows from piling up if this method runs more than
		// once.
		busCrewViewLayout.removeAllViews();
		if (busCrewContacts.size() == 0) {
			helpLineDivider.setVisibility(View.GONE);
		}
		for (int i = 0; i < busCrewContacts.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View crewItemView = inflater.inflate(R.layout.row_bus_crew_item_layout, null, false);
			// Row ids are simply the indexes 0 to n-1, and the contact object is stored as the
			// row's tag.
			crewItemView.setId(i);
			crewItemView.setTag(busCrewContacts.get(i));
			ABCustomTextView busCrewDetailsHeadingTextView = crewItemView.findViewById(R.id.busCrewDetailsHeadingTextView);
			ABCustomTextView busCrewNumberTextView = crewItemView.findViewById(R.id.busCrewNumberTextView);
			ABCustomTextView busCrewContactTextView = crewItemView.findViewById(R.id.busCrewContactTextView);
			LinearLayout copyButtonLayout = crewItemView.findViewById(R.id.copyButtonLayout);
			LinearLayout callButtonLayout = crewItemView.findViewById(R.id.callButtonLayout);
			View crewDivider = crewItemView.findViewById(R.id.viewLine);

			// Every row's heading starts INVISIBLE, which keeps its space so all rows line up;
			// only the row at index 0 shows it.
			busCrewDetailsHeadingTextView.setVisibility(View.INVISIBLE);
			// The copy and call handlers read the contact back from the clicked view's tag, so
			// these tags must be set before the listeners fire.
			copyButtonLayout.setTag(busCrewContacts.get(i));
			callButtonLayout.setTag(busCrewContacts.get(i));

			busCrewDetailsHeadingTextView.setText("Bus Crew Contact Details");
			busCrewNumberTextView.setText(busCrewContacts.get(i).getContactNumber());
			busCrewContactTextView.setText(busCrewContacts.get(i).getName());
			if (i == 0) {
				busCrewDetailsHeadingTextView.setVisibility(View.VISIBLE);
			}
			// The last row drops its divider so no line trails after the list.
			if (i == busCrewContacts.size() - 1) {
				crewDivider.setVisibility(View.GONE);
			}

			copyButtonLayout.setOnClickListener((newView) -> copyContactDetails(newView));
			callButtonLayout.setOnClickListener((newView) -> dialContact(newView));

			busCrewViewLayout.addView(crewItemView);
		}
		// The second divider goes only when neither partner nor crew contacts exist.
		if (busCrewContacts.size() == 0 && partnerContacts.size() == 0) {
			divider2View.setVisibility(View.GONE);
		}
		// The card hides when there are no contacts and partnerNumber is null, or when a partner
		// exists but its number is null or empty; an empty partnerNumber does not count as
		// missing.
		if ((busCrewContacts.size() == 0 && partnerContacts.size() == 0 && partnerNumber == null) || (partnerContacts.size() > 0 && (partnerContacts.get(0).getValue() == null || partnerContacts.get(0).getValue().isEmpty()))) {
			cancelCard2.setVisibility(View.GONE);
		}
	}

	// Forwards a seat check box click to the instance handler.
	public static void dispatchSeatCheckBoxClick(ABTripDetailViewFragment fragment, List list, int position, CheckBox checkBox, CheckBox secondCheckBox, View view) {
		fragment.onSeatCheckBoxClicked(list, position, checkBox, secondCheckBox, view);
	}

	private void onResendTicketClicked(View view) {
		isResendClicked = true;
		// A pending cancellation takes priority, so a resend tap triggers the cancel button's own
		// click handler instead.
		if (isCancelPending) {
			cancelButtonLayout.performClick();
		} else {
			// Second tap: the resend inputs are already showing, so validate them and send.
			if (actionMode != null && actionMode.equalsIgnoreCase(getString(R.string.resendticket))) {
				appPreferences.hideKeyboard(this);
				resendRequest = new ABRequest();
				// The trip's phone number is set as the mobile first; the fields below add the
				// send-to targets.
				if (trip != null && trip.getPhone_number() != null) {
					resendRequest.setMobile(trip.getPhone_number());
				}
				// At least one of the two fields must be filled; an email alone or a mobile alone
				// is enough.
				if (emailEditText.getText().toString().equalsIgnoreCase("") && mobileEditText.getText().toString().equalsIgnoreCase("")) {
					showMessage("Please enter Email or mobile number");
					return;
				}
				if (!emailEditText.getText().toString().equalsIgnoreCase("")) {
					// Validation stops at the first bad field, puts the error and focus on it, and
					// sends nothing.
					if (!appPreferences.isValidEmail(emailEditText.getText().toString())) {
						emailEditText.setError("Please enter valid Email");
						emailEditText.requestFocus();
						return;
					}
					emailEditText.setError(null);
					emailEditText.clearFocus();
					resendRequest.setSend_to_email(emailEditText.getText().toString());
				}
				if (!mobileEditText.getText().toString().equalsIgnoreCase("")) {
					// A mobile passes only if it has exactly 10 digits and begins with 6, 7, 8 or
					// 9; "9876543210" passes, while "5876543210" and "98765" fail.
					if ((!mobileEditText.getText().toString().startsWith("6") && !mobileEditText.getText().toString().startsWith("7")
							&& !mobileEditText.getText().toString().startsWith("8") && !mobileEditText.getText().toString().startsWith("9"))
							|| mobileEditText.getText().toString().length() != 10 || !mobileEditText.getText().toString().matches("[0-9]+")) {
						mobileEditText.setError("Please enter valid mobile number");
						mobileEditText.requestFocus();
						return;
					}
					mobileEditText.setError(null);
					mobileEditText.clearFocus();
					resendRequest.setSend_to_mobile(mobileEditText.getText().toString());
				}
				if (sendOnWhatsApp) {
					resendRequest.setSendOnWhatsApp("1");
				} else {
					resendRequest.setSendOnWhatsApp("0");
				}
				// The ticket number is read from the on-screen text view, so that view must
				// already be filled when this runs.
				resendRequest.setTicket_no(ticketNumberTextView.getText().toString());
				logAnalyticsEvent("resend_booking_details");
				// The analytics event above is logged even when the request is not sent for lack
				// of a network.
				if (appPreferences.isNetworkAvailable()) {
					Map<String, String> map = new HashMap<>();
					map.put("status", "YES");
					appPreferences.logEvent("Android_Is_Resend", map);
					// The progress dialog is shown before the call; the ABApiClient callback on
					// this instance must handle it afterwards.
					showProgressDialog();
					ABApiClient.getInstance().resendTicket(resendRequest, this);
				} else {
					showMessage(getString(R.string.no_internet_connection));
				}
			} else {
				// First tap: record the mode and clear both fields, so the next tap goes to the
				// sending branch.
				actionMode = getString(R.string.resendticket);
				emailEditText.setText("");
				mobileEditText.setText("");
				showResendTicketLayout();
			}
		}
	}

	private void showDarshanSlotInfo(TTDDarshanSlotInfo info) {
		try {
			// The darshan date is converted from "dd-MMM-yyyy" to "dd MMM" and shown after the
			// slot time.
			String darshanDate = AppPreferences.getInstance().convertDateFormat("dd-MMM-yyyy", "dd MMM", info.getDarshanDate());
			darshanSlotTextView.setText(info.getTtdSlotTime() + ", " + darshanDate);
			// The singular form is used only when the count string is exactly "1"; "2" gives "2
			// Tickets" and "2 Laddus".
			if (info.getNoOfLaddu().equalsIgnoreCase("1")) {
				darshanTicketsTextView.setText(info.getNoOfLaddu() + " Ticket");
				ladduTextView.setText(buildStyledText(info.getNoOfLaddu() + " Laddu"));
			} else {
				darshanTicketsTextView.setText(info.getNoOfLaddu() + " Tickets");
				ladduTextView.setText(buildStyledText(info.getNoOfLaddu() + " Laddus"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cancel screen reuses this activity: the detail, fare, boarding and action sections are
	 * hidden and only the cancel controls stay visible.
	 */
	private void showCancelTicketLayout() {
		isTripDetailsVisible = false;
		ticketDetailsCard.setVisibility(View.GONE);
		statusInfoTextView.setVisibility(View.GONE);
		fareDetailsCard.setVisibility(View.GONE);
		// The cancel info card appears only when the stored flag is exactly "1".
		if (AppPreferences.getInstance().getCancelInfoFlag().equalsIgnoreCase("1")) {
			cancelInfoCard.setVisibility(View.VISIBLE);
		} else {
			cancelInfoCard.setVisibility(View.GONE);
		}
		cancelButtonLayout.setVisibility(View.VISIBLE);
		bookingActionsLayout.setVisibility(View.GONE);
		boardingDetailsCard.setVisibility(View.GONE);
		resendTicketLayout.setVisibility(View.GONE);
		fareLayout.setVisibility(View.GONE);
		refundLayout.setVisibility(View.GONE);
		downloadTicketLayout.setVisibility(View.GONE);
		boardingPointTextView.setVisibility(View.GONE);
		droppingPointTextView.setVisibility(View.GONE);
		fareCard.setVisibility(View.GONE);
		shareTicketLayout.setVisibility(View.GONE);
		amountCard.setVisibility(View.GONE);
		abhiCashCard.setVisibility(View.GONE);
		// The header changes to the cancel title so the screen reads as a separate step.
		headerTitleTextView.setText(appPreferences.formatHeading(getString(R.string.cancelTicket)));
		// Redraws the trip card after the many visibility changes above.
		tripDetailsCard.invalidate();
	}

	/**
	 * Returns result code 1003 with a "mode" extra when a trip is loaded, or 1001 with
	 * "is_cancelled" when only a cancel response is available; if neither exists, nothing happens.
	 */
	private void onBookAgainClicked(View view) {
		actionMode = getString(R.string.bookagain);
		logAnalyticsEvent("booking_book_again");
		try {
			if (trip != null) {
				ABSearchData searchData = new ABSearchData();
				searchData.setSourceId(trip.getSourceId());
				searchData.setDestinationId(trip.getDestinationId());
				if (trip.getSource() != null && trip.getDestination() != null) {
					searchData.setSourceName(trip.getSource());
					searchData.setDestinationName(trip.getDestination());
				}
				DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
				Calendar calendar = Calendar.getInstance();
				String journeyDate;
				// A date in "dd-MMM-yyyy" is changed to "yyyy-MM-dd"; if parsing fails, the raw
				// trip date is passed on unchanged.
				try {
					calendar.setTime(inputFormat.parse(trip.getJourneyDate()));
					journeyDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
				} catch (Exception e) {
					journeyDate = trip.getJourneyDate();
				}
				searchData.setJDate(journeyDate);
				// The station list fills in a source or destination name only when the trip
				// supplied none.
				ArrayList<ABStation> stations = AbhiBus.getInstance().stationList;
				if (stations != null && stations.size() > 0) {
					for (int i = 0; i < stations.size(); i++) {
						if (stations.get(i).getStationId().equalsIgnoreCase(trip.getSourceId())) {
							if (searchData.getSourceName() == null || searchData.getSourceName().length() <= 0) {
								searchData.setSourceName(stations.get(i).getStationName());
							}
						} else if (stations.get(i).getStationId().equalsIgnoreCase(trip.getDestinationId())
								&& (searchData.getDestinationName() == null || searchData.getDestinationName().length() <= 0)) {
							searchData.setDestinationName(stations.get(i).getStationName());
						}
					}
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchBundle", searchData);
				bundle.putString("mode", actionMode);
				Intent intent = new Intent();
				intent.putExtra("searchInfo", bundle);
				setResult(1003, intent);
				finish();
			} else if (cancelTicketResponse != null) {
				ABSearchData searchData = new ABSearchData();
				String journeyDate = "";
				if (trip != null) {
					if (trip.getSourceId() != null) {
						searchData.setSourceId(trip.getSourceId());
					}
					if (trip.getDestinationId() != null) {
						searchData.setDestinationId(trip.getDestinationId());
					}
					if (trip.getSource() != null && trip.getDestination() != null) {
						searchData.setSourceName(trip.getSource());
						searchData.setDestinationName(trip.getDestination());
					}
					DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
					Calendar calendar = Calendar.getInstance();
					try {
						if (trip != null && trip.getJourneyDate() != null) {
							calendar.setTime(inputFormat.parse(trip.getJourneyDate()));
						}
						journeyDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
					} catch (Exception e) {
						if (trip != null && trip.getJourneyDate() != null) {
							journeyDate = trip.getJourneyDate();
						}
					}
					searchData.setJDate(journeyDate);
					ArrayList<ABStation> stations = AbhiBus.getInstance().stationList;
					if (stations != null && stations.size() > 0) {
						for (int i = 0; i < stations.size(); i++) {
							if (stations.get(i).getStationId().equalsIgnoreCase(trip.getSourceId())) {
								searchData.setSourceName(stations.get(i).getStationName());
							} else if (stations.get(i).getStationId().equalsIgnoreCase(trip.getDestinationId())) {
								searchData.setDestinationName(stations.get(i).getStationName());
							}
						}
					}
				} else {
					// With no trip, the search uses the sourceId and destinationId fields and the
					// journey date from the cancel response's ticket details.
					if (sourceId != null) {
						searchData.setSourceId(sourceId);
					}
					if (destinationId != null) {
						searchData.setDestinationId(destinationId);
					}
					if (trip != null && trip.getSource() != null && trip.getDestination() != null) {
						searchData.setSourceName(trip.getSource());
						searchData.setDestinationName(trip.getDestination());
					}
					// This date comes in numeric "dd-MM-yyyy" form, not the month-name form used
					// for trips.
					DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
					Calendar calendar = Calendar.getInstance();
					try {
						// If any part of the ticket-details chain is null, journeyDate stays as
						// the empty string it started with.
						if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null
								&& cancelTicketResponse.getTicketdetails().getJourney_Date() != null) {
							calendar.setTime(inputFormat.parse(cancelTicketResponse.getTicketdetails().getJourney_Date()));
							journeyDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null
								&& cancelTicketResponse.getTicketdetails().getJourney_Date() != null) {
							journeyDate = cancelTicketResponse.getTicketdetails().getJourney_Date();
						}
					}
					searchData.setJDate(journeyDate);
					ArrayList<ABStation> stations = AbhiBus.getInstance().stationList;
					// Here station names from the list always replace any names set earlier.
					if (stations != null && stations.size() > 0) {
						for (int i = 0; i < stations.size(); i++) {
							if (stations.get(i).getStationId().equalsIgnoreCase(sourceId)) {
								searchData.setSourceName(stations.get(i).getStationName());
							} else if (stations.get(i).getStationId().equalsIgnoreCase(destinationId)) {
								searchData.setDestinationName(stations.get(i).getStationName());
							}
						}
					}
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchBundle", searchData);
				// Lets the receiving screen know whether this booking was cancelled.
				bundle.putBoolean("is_cancelled", isCancelled);
				intent.putExtra("searchInfo", bundle);
				setResult(1001, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
