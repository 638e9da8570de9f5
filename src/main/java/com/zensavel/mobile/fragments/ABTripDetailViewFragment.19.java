/*
 * Handles the trip detail screen's back navigation, results from other activities, the
 * cancel-error display and analytics events for one booked trip. It is an activity built on
 * BaseActivity that receives several API client callbacks. Shared fields tie the methods together.
 * The card-expansion flags are copied into analytics payloads and cleared by onBackPressed.
 * cancelPending, showContactCard and finishOnBack decide which views a back press restores and
 * whether it closes the screen. Outcomes reach the caller as result codes, and LOGIN_REQUEST_CODE
 * doubles as a result code when the screen was opened from the cancel-ticket origin.
 */
package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives cancel, login, FAQ and trip callbacks from the API client and trip actions from the
 * adapter, so each of these can arrive on this screen while the fields below hold its view state.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {

    /**
     * Request code for the login screen; onBackPressed also returns this same value as a result
     * code when originTag is ABCancelTicketFragment.
     */
    private static final int LOGIN_REQUEST_CODE = 1001;
    /**
     * Result code set when a back press closes the screen because finishOnBack or callFailureOrder
     * is set.
     */
    private static final int RESPONSE_CODE = 101;
    /**
     * Result code returned after the cancel screen comes back, and when back leaves with no
     * booking mode or with a cancelled trip.
     */
    private static final int TRIP_DETAILS_RESPONSE_CODE = 1003;
    private RelativeLayout headerLayout;

    private RelativeLayout contentLayout;
    private View divider1View, divider2View;
    private View contactDivider;
    private TextView timeText;
    private ABCustomTextView bookingInfoTextView;
    private LinearLayout cancelPassengersLayout;
    private ABTrip trip;

    private AppPreferences appUtils;
    /**
     * On back it blocks the cancel-view restore, sends the refresh result instead of resetting
     * views, and is passed on as is_cancelled to the cancel-ticket origin.
     */
    private boolean isCancelled;
    /**
     * One-shot flag: onBackPressed clears it before the finish() it triggers.
     */
    private boolean finishOnBack;
    private LinearLayout refundDetailsLayout;
    private TextView remarksText;
    /**
     * Request code matched in onActivityResult; any result under it closes this screen with
     * TRIP_DETAILS_RESPONSE_CODE.
     */
    private static final int CANCEL_REQUEST_CODE = 13;
    private LinearLayout cancelReasonLayout;
    Boolean callFailureOrder;
    /**
     * True while the cancel flow is on screen; back restores the detail views only when it is set
     * and the trip is not cancelled, then clears it.
     */
    private boolean cancelPending;
    /**
     * When non-null, leaving the cancel flow shows busDetailsCard again.
     */
    private ABTTDSlotInfoResponse slotInfo;
    private LinearLayout personalNoLayout;
    /**
     * Compared ignoring case against ABCancelTicketFragment to choose the result onBackPressed
     * returns; equalsIgnoreCase is called on it, so it must be non-null before back is pressed.
     */
    private String originTag;
    /**
     * When non-null and the trip is not cancelled, back keeps this screen open; only the
     * cancel-ticket and resend-ticket string values also reset the ticket views.
     */
    private String bookingMode;
    private LinearLayout refundLayout;
    private String originSource;
    /**
     * Set while the contact card replaces the other cards; the next back press restores them and
     * clears it.
     */
    private boolean showContactCard;
    /**
     * A null or empty list hides cancelCard2 whenever the views are restored.
     */
    private ArrayList<BusContactDetails> busContactDetails;
    private ImageView mapImage, mapImageView;
    private LinearLayout faqLayout;
    private LinearLayout cancelTermsLayout;
    private ScrollView scrollView;

    private ABTrip busTrip;
    /**
     * Non-null means logged in for every analytics event; it is replaced by the user that the
     * login screen returns.
     */
    private User user;
    /**
     * Cleared on back so that the next cancel flow begins with no seats picked.
     */
    private ArrayList<String> selectedSeatNumbers;
    /**
     * Sent as refund_amount in confirm_cancel_details_viewed; null or empty sends an empty string.
     */
    private String returnAmount;
    CardView busDetailsCard;
    /**
     * Except arrowsExpanded, these flags are reported by the tracking methods and cleared on each
     * back press not taken by the FAQ view; arrowsExpanded is cleared only when leaving the cancel
     * flow.
     */
    private boolean isRefundInfoShown, fareExpanded2, faqExpanded, arrowsExpanded, fareLoaded, detailsExpanded;
    private LinearLayout actionLayout2, actionLayout3;
    CardView actionCard;
    private CardView faqCard;
    CardView cancelCard2;
    private ImageView arrowImage2, arrowImage4;
    private ImageView collapseImageView, arrowImage, checkImageView;
    private LinearLayout cancelChargesLayout;
    private CardView reasonsCard, chargesCard;
    private boolean cancelChecked;
    private TextView discountLabel, amountLabel;
    private TextView refundSubtitleText, amountPaidSubTextView;
    /**
     * Sent under the bookingStatus key in booking_details_page.
     */
    private String bookingStatus = "";
    /**
     * Sent under the paymentStatus key in booking_details_page.
     */
    private String lastRequestId = "";
    private EditText remarksEditText;
    private boolean hasRefundBreakup = false;
    private LinearLayout primeRefundLayout;
    private TextView errorTextView;
    /**
     * When set, back goes only to cancelTermsLayout's click handler and the rest of onBackPressed
     * is skipped.
     */
    private boolean faqVisible;

    /**
     * Builds and sends one analytics event for three names, matched ignoring case; any other name
     * sends nothing. eventName must be non-null. type is read only for booking_details_page and
     * must be non-null there. Card flags are read at call time, so a call made after onBackPressed
     * reports every card as closed.
     */
    public void trackBookingEvent(String eventName, String number, String type) {


        if (eventName.equalsIgnoreCase("booking_details_page")) {
            HashMap<String, Object> eventMap = new HashMap<String, Object>();
            // The number goes under driver_call when type is call and under driver_copy for any
            // other type, so exactly one of the two keys is present.
            if (type.equalsIgnoreCase("call")) {
                eventMap.put("driver_call", number);
            } else {
                eventMap.put("driver_copy", number);
            }

            // Example: type "copy" gives bus_helpline_call false and bus_helpline_copy true; a
            // type that is neither call nor copy gives both false.
            if (type.equalsIgnoreCase("call")) {
                eventMap.put("bus_helpline_call", true);
            } else {
                eventMap.put("bus_helpline_call", false);
            }
            if (type.equalsIgnoreCase("copy")) {
                eventMap.put("bus_helpline_copy", true);
            } else {
                eventMap.put("bus_helpline_copy", false);
            }
            if (faqExpanded) {
                eventMap.put("faq_card_open_api_flag", true);
            } else {
                eventMap.put("faq_card_open_api_flag", false);
            }
            if (fareExpanded2) {
                eventMap.put("fare_card_open_api_flag", true);
            } else {
                eventMap.put("fare_card_open_api_flag", false);
            }

            if (isRefundInfoShown) {
                eventMap.put("traveller_card_open_api_flag", true);
            } else {
                eventMap.put("traveller_card_open_api_flag", false);
            }
            eventMap.put("paymentStatus", lastRequestId);
            eventMap.put("bookingStatus", bookingStatus);

            appUtils.trackAnalyticsEvent(eventName, eventMap);

        }

        if (eventName.equalsIgnoreCase("pre_cancel_details_viewed")) {

            HashMap<String, Object> eventMap = new HashMap<String, Object>();


            // With a null trip, only the login state and the card flags are sent.
            if (trip != null) {

                // bookType "1" adds business Bus with the journey date and total amount; "3" adds
                // Rental with the start date as departure_date; any other value, or null, adds no
                // business key.
                if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                    eventMap.put("business", "Bus");
                    if (trip.getJourneyDate() != null) {
                        eventMap.put("journey_date", trip.getJourneyDate());
                    }
                    if (trip.getTotalAmount() != null) {
                        eventMap.put("booking_amount", trip.getTotalAmount());
                    }
                } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                    eventMap.put("business", "Rental");
                    if (trip.getStartDate() != null) {
                        eventMap.put("departure_date", trip.getStartDate());
                    }
                }

                // Each trip field is added only when non-null, so an absent value leaves its key
                // out rather than sending null.
                if (trip.getSelectedSeats() != null) {
                    eventMap.put("seats", trip.getSelectedSeats());
                }
                if (trip.getServiceNumber() != null) {
                    eventMap.put("service_number", trip.getServiceNumber());
                }
                if (trip.getOperatorPnr() != null) {
                    eventMap.put("pnr_number", trip.getOperatorPnr());
                }
                if (trip.getBusType() != null) {
                    eventMap.put("seat_type", trip.getBusType());
                }
                if (trip.getBoardingPlace() != null) {
                    eventMap.put("boarding_point", trip.getBoardingPlace());
                }
                if (trip.getDroppingPlace() != null) {
                    eventMap.put("droping_point", trip.getDroppingPlace());
                }
                if (trip.getBoardingTimeTwfFormat() != null) {
                    eventMap.put("boarding_time", trip.getBoardingTimeTwfFormat());
                }
                if (trip.getTicketNo() != null) {
                    eventMap.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    eventMap.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    eventMap.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    eventMap.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    eventMap.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    eventMap.put("bus_operator", trip.getOperatorName());
                }


            }
            if (user != null) {
                eventMap.put("isloggedin", true);
            } else {
                eventMap.put("isloggedin", false);
            }

            if (faqExpanded) {
                eventMap.put("faq_card_open_api_flag", true);
            } else {
                eventMap.put("faq_card_open_api_flag", false);
            }
            if (fareExpanded2) {
                eventMap.put("fare_card_open_api_flag", true);
            } else {
                eventMap.put("fare_card_open_api_flag", false);
            }

            if (isRefundInfoShown) {
                eventMap.put("traveller_card_open_api_flag", true);
            } else {
                eventMap.put("traveller_card_open_api_flag", false);
            }
            // Of the three events, only this one also reports fareLoaded and detailsExpanded, as
            // the cancel-terms and reasons-card flags.
            if (fareLoaded) {
                eventMap.put("cancel_terms_open_api_flag", true);
            } else {
                eventMap.put("cancel_terms_open_api_flag", false);
            }
            if (detailsExpanded) {
                eventMap.put("reasons_card_open_api_flag", true);
            } else {
                eventMap.put("reasons_card_open_api_flag", false);
            }

            appUtils.trackAnalyticsEvent(eventName, eventMap);

        }
        // Carries the same trip payload as the pre-cancel event plus refund_amount, but without
        // the cancel-terms and reasons-card flags.
        if (eventName.equalsIgnoreCase("confirm_cancel_details_viewed")) {

            HashMap<String, Object> eventMap = new HashMap<String, Object>();


            if (trip != null) {

                if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                    eventMap.put("business", "Bus");
                    if (trip.getJourneyDate() != null) {
                        eventMap.put("journey_date", trip.getJourneyDate());
                    }
                    if (trip.getTotalAmount() != null) {
                        eventMap.put("booking_amount", trip.getTotalAmount());
                    }
                } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                    eventMap.put("business", "Rental");
                    if (trip.getStartDate() != null) {
                        eventMap.put("departure_date", trip.getStartDate());
                    }
                }

                if (trip.getSelectedSeats() != null) {
                    eventMap.put("seats", trip.getSelectedSeats());
                }
                if (trip.getServiceNumber() != null) {
                    eventMap.put("service_number", trip.getServiceNumber());
                }
                if (trip.getOperatorPnr() != null) {
                    eventMap.put("pnr_number", trip.getOperatorPnr());
                }
                if (trip.getBusType() != null) {
                    eventMap.put("seat_type", trip.getBusType());
                }
                if (trip.getBoardingPlace() != null) {
                    eventMap.put("boarding_point", trip.getBoardingPlace());
                }
                if (trip.getDroppingPlace() != null) {
                    eventMap.put("droping_point", trip.getDroppingPlace());
                }
                if (trip.getBoardingTimeTwfFormat() != null) {
                    eventMap.put("boarding_time", trip.getBoardingTimeTwfFormat());
                }
                if (trip.getTicketNo() != null) {
                    eventMap.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    eventMap.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    eventMap.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    eventMap.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    eventMap.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    eventMap.put("bus_operator", trip.getOperatorName());
                }


            }
            if (user != null) {
                eventMap.put("isloggedin", true);
            } else {
                eventMap.put("isloggedin", false);
            }
            // An unset refund is sent as an empty string so that the refund_amount key is always
            // present.
            if (returnAmount != null && !returnAmount.isEmpty()) {
                eventMap.put("refund_amount", returnAmount);
            } else {
                eventMap.put("refund_amount", "");
            }

            if (faqExpanded) {
                eventMap.put("faq_card_open_api_flag", true);
            } else {
                eventMap.put("faq_card_open_api_flag", false);
            }
            if (fareExpanded2) {
                eventMap.put("fare_card_open_api_flag", true);
            } else {
                eventMap.put("fare_card_open_api_flag", false);
            }

            if (isRefundInfoShown) {
                eventMap.put("traveller_card_open_api_flag", true);
            } else {
                eventMap.put("traveller_card_open_api_flag", false);
            }


            appUtils.trackAnalyticsEvent(eventName, eventMap);
        }

    }

    /**
     * Cancel-request failure callback: after closing the progress dialog it resets the header and
     * bus card colours, hides the sections and shows the generic error string.
     */
    @Override
    public void onCancelTicketError(String errorMessage) {
        dismissProgressDialog();

        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busDetailsCard.setBackgroundColor(getResources().getColor(R.color.white));
        hideAllSections();
        errorTextView.setText(getString(R.string.something_went_wrong));
    }

    /**
     * help_center_landing carries the user parameters from AppPreferences plus origin_source;
     * every other name carries the trip payload used by the cancel events. Both add isloggedin.
     */
    public void trackScreenEvent(String eventName) {
        HashMap<String, Object> eventMap = new HashMap<String, Object>();
        if (eventName.equalsIgnoreCase("help_center_landing")) {
            // The map returned by addUserParams replaces the empty one, so the later puts go into
            // whatever map it returns.
            eventMap = AppPreferences.getInstance().addUserParams(eventMap);
            eventMap.put("origin_source", originSource);

        } else {
            // With a null trip, a non-help-center event carries only isloggedin.
            if (trip != null) {

                if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                    eventMap.put("business", "Bus");
                    if (trip.getJourneyDate() != null) {
                        eventMap.put("journey_date", trip.getJourneyDate());
                    }
                    if (trip.getTotalAmount() != null) {
                        eventMap.put("booking_amount", trip.getTotalAmount());
                    }
                } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                    eventMap.put("business", "Rental");
                    if (trip.getStartDate() != null) {
                        eventMap.put("departure_date", trip.getStartDate());
                    }
                }

                if (trip.getSelectedSeats() != null) {
                    eventMap.put("seats", trip.getSelectedSeats());
                }
                if (trip.getServiceNumber() != null) {
                    eventMap.put("service_number", trip.getServiceNumber());
                }
                if (trip.getOperatorPnr() != null) {
                    eventMap.put("pnr_number", trip.getOperatorPnr());
                }
                if (trip.getBusType() != null) {
                    eventMap.put("seat_type", trip.getBusType());
                }
                if (trip.getBoardingPlace() != null) {
                    eventMap.put("boarding_point", trip.getBoardingPlace());
                }
                if (trip.getDroppingPlace() != null) {
                    eventMap.put("droping_point", trip.getDroppingPlace());
                }
                if (trip.getBoardingTimeTwfFormat() != null) {
                    eventMap.put("boarding_time", trip.getBoardingTimeTwfFormat());
                }
                if (trip.getTicketNo() != null) {
                    eventMap.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    eventMap.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    eventMap.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    eventMap.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    eventMap.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    eventMap.put("bus_operator", trip.getOperatorName());
                }


            }

        }

        if (user != null) {
            eventMap.put("isloggedin", true);
        } else {
            eventMap.put("isloggedin", false);
        }
        appUtils.trackAnalyticsEvent(eventName, eventMap);

    }


    /**
     * Acts on two request codes only; results for any other code are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A login result with no data or no extras leaves user and the cancel checkbox unchanged.
        if (requestCode == LOGIN_REQUEST_CODE && data != null) {
            BaseBundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The returned user is also stored in preferences, then the cancel checkbox is drawn
            // ticked and cancelChecked is set to match.
            user = (User) bundle.get("user");
            appUtils.setUser(user);
            checkImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checked_cancell, null));
            cancelChecked = true;
        } else if (requestCode == CANCEL_REQUEST_CODE) {
            Intent resultIntent = new Intent();
            setResult(TRIP_DETAILS_RESPONSE_CODE, resultIntent);
            finish();
        }
    }

    /**
     * Unwinds the screen one state at a time and never invokes the default back action, so the
     * screen closes only through the finish() calls below.
     */
    @Override
    public void onBackPressed() {
        // With the FAQ view open, back only triggers cancelTermsLayout's click handler; no flags
        // or views are reset here.
        if (faqVisible) {
            cancelTermsLayout.performClick();

        } else {

            // callFailureOrder is a boxed Boolean, and a value never assigned counts as false.
            // After finish() the method keeps running and still resets views and may call
            // setResult and finish again. The later setResult call overrides this one's result.
            if (Boolean.TRUE.equals(callFailureOrder)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("callFailureOrder", true);
                resultIntent.putExtra("goToUpcoming", false);
                setResult(RESPONSE_CODE, resultIntent);
                finish();
            }
            // Leaving the cancel flow of an uncancelled trip: hides the cancel-only views and
            // returns the amount label and subtitle to their paid state, while the help-center
            // flag decides chargesCard.
            if (cancelPending && !isCancelled) {

                // getShowHelpCenterFlag must return non-null, as equalsIgnoreCase is called on it;
                // only the value "1" shows the card.
                if (AppPreferences.getInstance().getShowHelpCenterFlag().equalsIgnoreCase("1")) {
                    chargesCard.setVisibility(View.VISIBLE);
                } else {
                    chargesCard.setVisibility(View.GONE);
                }
                contactDivider.setVisibility(View.GONE);
                cancelReasonLayout.setVisibility(View.GONE);
                refundDetailsLayout.setVisibility(View.GONE);
                collapseImageView.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                bookingInfoTextView.setVisibility(View.VISIBLE);
                // hasRefundBreakup and arrowsExpanded are cleared so that a later cancel flow
                // starts collapsed.
                hasRefundBreakup = false;
                arrowsExpanded = false;
                cancelPassengersLayout.setVisibility(View.GONE);

                actionLayout2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                discountLabel.setVisibility(View.GONE);
                cancelReasonLayout.setBackgroundColor(getResources().getColor(R.color.white));
                amountLabel.setText("Amount Paid");
                if (trip != null && trip.getAmountPaidSubText() != null && !trip.getAmountPaidSubText().equalsIgnoreCase("")) {
                    refundSubtitleText.setText(trip.getAmountPaidSubText());
                }
                if (busContactDetails != null && busContactDetails.size() > 0) {
                    cancelCard2.setVisibility(View.VISIBLE);
                } else {
                    cancelCard2.setVisibility(View.GONE);
                }

                if (slotInfo != null) {
                    busDetailsCard.setVisibility(View.VISIBLE);
                }
            }

            // The flag is cleared as the cards come back, so a later back press skips this restore
            // and reaches the exit logic.
            if (showContactCard) {
                showContactCard = false;
                faqCard.setVisibility(View.VISIBLE);
                if (busContactDetails != null && busContactDetails.size() > 0) {
                    cancelCard2.setVisibility(View.VISIBLE);
                } else {
                    cancelCard2.setVisibility(View.GONE);
                }
                if (AppPreferences.getInstance().getShowHelpCenterFlag().equalsIgnoreCase("1")) {
                    chargesCard.setVisibility(View.VISIBLE);
                } else {
                    chargesCard.setVisibility(View.GONE);
                }
                busDetailsCard.setVisibility(View.VISIBLE);
                actionCard.setVisibility(View.VISIBLE);
                faqCard.setVisibility(View.VISIBLE);
            }
            // Cleared after the restore blocks, so any analytics sent after this back press report
            // every card as closed.
            isRefundInfoShown = false;
            fareExpanded2 = false;
            faqExpanded = false;
            fareLoaded = false;
            detailsExpanded = false;
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.white));
            reasonsCard.setVisibility(View.GONE);
            actionLayout3.setVisibility(View.GONE);
            cancelChargesLayout.setVisibility(View.GONE);
            primeRefundLayout.setVisibility(View.GONE);

            // The null check guards the clear; an empty list needs no clearing.
            if (selectedSeatNumbers != null && selectedSeatNumbers.size() > 0) {
                selectedSeatNumbers.clear();
            }
            // Cleared only after the check above has used it, so only the first back press after
            // entering the cancel flow restores those views.
            cancelPending = false;

            // A non-empty amount-paid subtext is shown in both subtitle views; a null or empty
            // subtext hides both.
            if (trip != null) {
                if (trip.getAmountPaidSubText() != null && !trip.getAmountPaidSubText().equalsIgnoreCase("")) {
                    refundSubtitleText.setText(trip.getAmountPaidSubText());
                    refundSubtitleText.setVisibility(View.VISIBLE);
                    amountPaidSubTextView.setText(trip.getAmountPaidSubText());
                    amountPaidSubTextView.setVisibility(View.VISIBLE);
                } else {
                    refundSubtitleText.setVisibility(View.GONE);
                    amountPaidSubTextView.setVisibility(View.GONE);
                }

            }
            appUtils.hideKeyboard(this);


            // Exit decision: finishOnBack wins, then originTag chooses between the cancel-ticket
            // result and the trip paths.
            if (finishOnBack) {
                finishOnBack = false;
                setResult(RESPONSE_CODE);
                finish();
            } else {
                // Example: originTag ABCancelTicketFragment with isCancelled true returns result
                // code 1001 with is_cancelled true.
                if (!originTag.equalsIgnoreCase("ABCancelTicketFragment")) {
                    // A non-null booking mode on an uncancelled trip keeps the screen open.
                    if (bookingMode != null && !isCancelled) {
                        // Only cancel and resend modes reset the views; any other mode stays on screen
                        if (bookingMode != null && (bookingMode.equalsIgnoreCase(getString(R.string.cancelTicket))) || (bookingMode != null && bookingMode.equalsIgnoreCase(getString(R.string.resendticket)))) {
                            resetTicketViews();
                        }
                    } else {
                        // A null booking mode or a cancelled trip stores a sync entry with the
                        // current time and syncStatus false in both preference slots, then returns
                        // TRIP_DETAILS_RESPONSE_CODE and closes.
                        LoadDetails loadDetails = new LoadDetails();
                        loadDetails.setSyncDate(appUtils.getFormattedCurrentDateTime());
                        loadDetails.setSyncStatus(false);
                        appUtils.setLoadAbhicashDetails(loadDetails);
                        appUtils.setLoadTripsDetails(loadDetails);
                        setResult(TRIP_DETAILS_RESPONSE_CODE, new Intent());
                        finish();
                    }
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("is_cancelled", isCancelled);
                    setResult(LOGIN_REQUEST_CODE, resultIntent);
                    finish();
                }
            }
        }
    }

}
