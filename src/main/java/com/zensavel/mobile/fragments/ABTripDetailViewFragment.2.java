/*
 * Shows one booked bus trip and runs its cancellation and refund flow. Click handlers expand or
 * collapse the trip-detail, FAQ and cancellation-policy sections, copy or dial contact numbers,
 * and open help, tracking or ticket screens. A cancellation starts in validateAndCancel, which
 * needs at least one selected seat and, unless the booking is a Dharshan booking, one checked
 * refund radio before it calls showCancellationSheet. The confirm handler shows a loader and calls
 * confirmCancellation, and populateTicketDetails then swaps the refund form for the success view.
 * The fields trip, cancelTicketResponse, cancelled and cancelPending together decide which
 * sections appear and which analytics event is logged.
 */
package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.ABBusTrackingViewKt;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.tooltip.Tooltip;
import java.util.ArrayList;

/**
 * Although the name says fragment, it extends BaseActivity, so it calls getIntent, startActivity,
 * finish and requestPermissions directly. It is also the listener for several ABApiClient callback
 * interfaces and TripActionListener. The static get and set methods below give other classes in
 * the package access to its private fields.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener,ABApiClient.LoginCallback2,ABApiClient.CancelCallback,ABApiClient.LoginResultListenerS,ABApiClient.TripFaqListener, ABApiClient.TripCallback,TripActionListener {

    /**
     * Passed as the tag to appUtils.trackEvent by the two help-text click handlers.
     */
    private final static String logTag;
    /**
     * The three refund radios act as one group: each select handler unchecks the other two by
     * hand, and validateAndCancel needs one of them checked unless the booking is a Dharshan
     * booking.
     */
    RadioButton radioButtonA;
    RadioButton abhiCashCheckBox;
    RadioButton autoSelectRadio;
    private TextView refundAmountText2;
    private TextView refundAmountText;
    private View boardingDroppingView;
    private TextView bookingIdText;
    private TextView refundLabelText;
    private ABCustomTextView droppingLandmarkText;
    private boolean cancelChecked;
    private TextView tripStatusText;
    private ABCustomTextView boardingLandmarkText;
    private CardView tripCard;
    private LinearLayout upiLayout;
    /**
     * Counts as a cancelled trip together with a trip type equal to the cancelled string; either
     * one hides the boarding/dropping view and picks the confirm-cancel FAQ event.
     */
    private boolean cancelled;
    private LinearLayout cancelLayout;
    private ABCustomTextView boardingPointText;
    private LinearLayout abhiCashOptionLayout;
    private LinearLayout boardingDetails;
    private ABCustomTextView boardingDateTimeText;
    private LinearLayout autoSelectLayout;
    private LinearLayout formLayout;
    private ABCustomTextView droppingPointText;
    private LinearLayout upiOptionLayout;
    private LinearLayout bottomSheetCompleteLayout;
    private ABCustomTextView journeyDateText;
    private LinearLayout passengerListLayout;
    private ABCustomTextView droppingDateTimeText;
    private TextView cancelStatusText;
    private LinearLayout contactDetailsLayout;
    private ImageView whatsappIcon;
    /**
     * Read from the intent extra "TAG" each time the trip details expand; the value
     * "ABCancelTicketFragment" makes the cancel response in the extras the source of truth.
     */
    private String originTag;
    private LinearLayout busInfoLayout;
    private boolean isDharshanBooking;
    private CardView cardView;
    private LinearLayout refundInfoLayout;
    private TextView headerTitleText;
    private View contactDivider;
    private LinearLayout checkHeaderLayout;
    private String returnAmount;
    private Tooltip tooltip;
    private TextView refundAllowedText;
    private RelativeLayout choosePaymentOptionLayout;
    private LinearLayout faqContainer;
    private Boolean passengerListExpanded;
    /**
     * Taken from the intent extras in toggleTripDetails; showPaymentPending and
     * populateTicketDetails read its UPI id, refund options and return amount.
     */
    private CancelTicketResponse cancelTicketResponse;
    private TextView statusText;
    private LinearLayout refundDetailsLayout;
    private RelativeLayout topLayout;
    private ImageView chevronIcon;
    private LinearLayout refundBreakupLayout;
    private RelativeLayout contentLayout;
    private ImageView arrowImage2;
    private LinearLayout abhiCashDescCompleteLayout;
    private LinearLayout refundAmountLayout;
    CardView busDetailsCard;
    private TextView droppingPlaceText;
    private LinearLayout buttonLayout;
    private LinearLayout arrowIcon;
    private ImageView collapseArrowIcon;
    private LinearLayout bottomLayout3;
    private ImageView faqArrowIcon;
    private LinearLayout bottomLayout2;
    private LinearLayout actionLayout;
    private ImageView expandArrowIcon;
    /**
     * Despite its name, onRefundOptionClicked stores the chosen cancellation reason text here,
     * either the trimmed reason or the typed "other" text.
     */
    private String bookingCode;
    private AppPreferences appUtils;
    private View refundFormDivider;
    /**
     * Rebuilt as a new list from the cancel response each time the details expand, so entries
     * never pile up across toggles.
     */
    private ArrayList<ABCancelPassengerDetails> cancelledPassengers;
    private User user;
    private ScrollView scrollView;
    private EditText remarksEditText;
    private ABTrip trip;
    private TextView boardingDateTimeSummary;
    private TextView abhiBusChargesText;
    private ImageView arrowImageView;
    private Button confirmButton;
    private NotificationCompat.Builder notificationBuilder;
    private ImageView refundStatusImage;
    /**
     * When true, populateTicketDetails copies the amount already on refundAmountText2 instead of
     * formatting the response's return amount.
     */
    private boolean isCancelRequested;
    private View refundSuccessView;
    private NotificationManager notificationManager;
    private ImageView refundIconImage;
    private TtdSlotBookingBottomSheet slotBottomSheet;
    /**
     * Must be non-null; an empty list stops validateAndCancel with the "select seat" error.
     */
    private ArrayList<String> selectedSeatNumbers;
    private View cancelSeparatorView;
    private ImageView arrowImageBottom;
    private boolean expanded;
    private LinearLayout cancelReasonLayout;
    private String loginId;
    /**
     * Only the value "1" (case-insensitive) lets the help-text handlers open the prime screen.
     */
    private String prime = null;
    /**
     * Forwarded as the "OriginSource" extra when the help center opens.
     */
    private String originSource;
    private boolean isRefundInfoShown;
    private boolean hasWaivedOff;
    private boolean faqExpanded;
    private boolean isDetailsShown;
    private boolean fareExpanded2;
    private boolean fareLoaded;
    private String termsUrl;
    private boolean isPolicyExpanded;
    /**
     * While true, the FAQ and policy sections log pre-cancel analytics events instead of the
     * confirm-cancel or trip-detail events.
     */
    private boolean cancelPending;
    private boolean bookAgainMode;
    /**
     * When true, expanding the cancellation policy keeps bottomLayout2 hidden.
     */
    private boolean isCancelPolicyHidden;
    private boolean upiVerified;
    /**
     * Passed to requestPermissions with request code 112 when storage write permission is missing
     * at ticket download.
     */
    final String[] storagePermissions;

    /**
     * Expands only when both boardingDetails and cancelLayout are hidden; if either is visible,
     * the else branch collapses all three sections and resets the arrow.
     */
    private void toggleTripDetails(final View v) {
        if (boardingDetails.getVisibility() != View.VISIBLE && cancelLayout.getVisibility() != View.VISIBLE) {
            // Cancelled trips show no boarding/dropping summary view, because the trip type string
            // or the cancelled flag marks them.
            if ((trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) || cancelled) {
                boardingDroppingView.setVisibility(View.GONE);
            } else {
                boardingDroppingView.setVisibility(View.VISIBLE);
            }
            boardingDetails.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.VISIBLE);
            // Each optional line is shown only for a non-null, non-empty value, so a missing
            // landmark or time leaves no blank row.
            if (trip != null && trip.getBoardingDateTime() != null && !trip.getBoardingDateTime().equalsIgnoreCase("")) {
                boardingDateTimeText.setVisibility(View.VISIBLE);
            } else {
                boardingDateTimeText.setVisibility(View.GONE);
            }

            if (trip != null && trip.getLandmark() != null && !trip.getLandmark().equalsIgnoreCase("")) {
                boardingLandmarkText.setVisibility(View.VISIBLE);
            } else {
                boardingLandmarkText.setVisibility(View.GONE);
            }

            if (trip != null && trip.getDroppingDateTime() != null && !trip.getDroppingDateTime().equalsIgnoreCase("")) {
                droppingDateTimeText.setVisibility(View.VISIBLE);
            } else {
                droppingDateTimeText.setVisibility(View.GONE);
            }

            if (trip != null && trip.getDroppingLandmark() != null && !trip.getDroppingLandmark().equalsIgnoreCase("")) {
                droppingLandmarkText.setVisibility(View.VISIBLE);
            } else {
                droppingLandmarkText.setVisibility(View.GONE);
            }

            // The extras are read again on every expand, and when the screen came from the
            // cancel-ticket screen, the four visibility checks below overwrite the trip-based ones
            // above using the response's ticket details.
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                originTag = bundle.getString("TAG");
                if (originTag != null) {
                    if (originTag.equalsIgnoreCase("ABCancelTicketFragment")) {
                        cancelTicketResponse = (CancelTicketResponse) bundle.getSerializable("cancelTicketResponse");
                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getBoardingDateTime() != null && !cancelTicketResponse.getTicketdetails().getBoardingDateTime().equalsIgnoreCase("")) {
                            boardingDateTimeText.setVisibility(View.VISIBLE);
                        } else {
                            boardingDateTimeText.setVisibility(View.GONE);
                        }

                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getLandMark() != null && !cancelTicketResponse.getTicketdetails().getLandMark().equalsIgnoreCase("")) {
                            boardingLandmarkText.setVisibility(View.VISIBLE);
                        } else {
                            boardingLandmarkText.setVisibility(View.GONE);
                        }

                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getDroppingDateTime() != null && !cancelTicketResponse.getTicketdetails().getDroppingDateTime().equalsIgnoreCase("")) {
                            droppingDateTimeText.setVisibility(View.VISIBLE);
                        } else {
                            droppingDateTimeText.setVisibility(View.GONE);
                        }

                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getDroppingLandmark() != null && !cancelTicketResponse.getTicketdetails().getDroppingLandmark().equalsIgnoreCase("")) {
                            droppingLandmarkText.setVisibility(View.VISIBLE);
                        } else {
                            droppingLandmarkText.setVisibility(View.GONE);
                        }

                        // Copies the response's passenger details one by one into a fresh list; a
                        // null passenger list leaves it empty.
                        cancelledPassengers = new ArrayList<>();
                        if (cancelTicketResponse.getPassengerdetails() != null) {
                            for (int i = 0; i < cancelTicketResponse.getPassengerdetails().size(); i++) {
                                ABCancelPassengerDetails cancelledPassenger = cancelTicketResponse.getPassengerdetails().get(i);
                                cancelledPassengers.add(cancelledPassenger);
                            }

                        }
                    }
                }
            }
            // 180 degrees marks the expanded state and 0 the collapsed one; toggleFaqSection and
            // toggleCancelPolicy follow the same convention.
            arrowIcon.setRotation(180f);
        } else {
            arrowIcon.setRotation(0f);
            boardingDetails.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            boardingDroppingView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first contact in the list is logged and copied; an empty list does nothing.
     */
    private void copyContactNumber(ArrayList<BusContactDetails> contactDetailsArrayList, final View v ) {
        if (contactDetailsArrayList.size() > 0) {
            trackBookingEvent("booking_details_page", contactDetailsArrayList.get(0).getValue(), "copy");
            copyToClipboard(contactDetailsArrayList.get(0).getValue());
        }
    }

    static TextView getCancelStatusText(ABTripDetailViewFragment fragment) {
        return fragment.cancelStatusText;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front and removes the
     * screens above it instead of stacking a new copy; this screen then finishes so Back does not
     * return to it.
     */
    private void openHelpCenter(final View v) {
        showLoader();
        trackScreenEvent("help_center_landing");
        Intent helpCenterIntent = new Intent(ABTripDetailViewFragment.this, ABMainActivity.class);
        helpCenterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        helpCenterIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        helpCenterIntent.putExtra("OriginSource", originSource);
        helpCenterIntent.putExtra("origin", "TripDetails");
        startActivity(helpCenterIntent);
        finish();
    }

    /**
     * The clicked view's tag must hold a BusContactDetails; its number is logged as a "copy" event
     * before it goes to the clipboard.
     */
    private void copyContactDetails(final View v) {
        BusContactDetails BusContactDetails = (BusContactDetails) v.getTag();
        trackBookingEvent("booking_details_page", BusContactDetails.getContactNumber(), "copy");
        copyToClipboard(BusContactDetails.getContactNumber());

    }

    static void setPassengerListExpanded(ABTripDetailViewFragment fragment, Boolean passengerListExpanded) {
        fragment.passengerListExpanded = passengerListExpanded;
    }

    /**
     * Example: with two seats selected on a normal booking and no radio checked, a toast asks for
     * a refund option; a Dharshan booking skips the refund check and goes straight to the
     * cancellation sheet.
     */
    private void validateAndCancel(final View v) {
        if (selectedSeatNumbers.size() > 0) {
            if (isDharshanBooking) {
                showCancellationSheet();
            } else if(radioButtonA.isChecked() || abhiCashCheckBox.isChecked() || autoSelectRadio.isChecked()) {
                showCancellationSheet();
            }
            else{
                Toast.makeText(this, "Please select any one refund option to proceed", Toast.LENGTH_SHORT).show();
            }

        } else {
            showErrorMessage(getString(R.string.selectedseat_cancel));
        }
    }

    /**
     * Uses the same view-tag contract as copyContactDetails, but logs a "call" event and places
     * the call through dialPhoneNumber.
     */
    private void dialContact(final View v) {
        BusContactDetails BusContactDetails = (BusContactDetails) v.getTag();
        trackBookingEvent("booking_details_page", BusContactDetails.getContactNumber(), "call");
        dialPhoneNumber(BusContactDetails.getContactNumber());
    }

    static void setUpiVerified(ABTripDetailViewFragment fragment, boolean upiVerified) {
        fragment.upiVerified = upiVerified;
    }

    /**
     * Undoes any refund choice: all three radios are unchecked, their detail layouts hidden and
     * their tints greyed, and the card goes back to white before the screen handles Back.
     */
    private void resetRefundOptions(final View v){
        busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        radioButtonA.setChecked(false);
        abhiCashOptionLayout.setVisibility(View.GONE);
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

        abhiCashCheckBox.setChecked(false);
        upiLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

        onBackPressed();
    }

    /**
     * The loader is shown first so it covers the wait while confirmCancellation runs.
     */
    private void onConfirmCancelClicked(final View v) {
        showLoader();
        confirmCancellation();
    }

    static void setNotificationBuilder(ABTripDetailViewFragment fragment, NotificationCompat.Builder notificationBuilder) {
        fragment.notificationBuilder = notificationBuilder;
    }

    /**
     * Makes the first refund option the only checked one: the other two radios are unchecked,
     * greyed and their layouts hidden, this radio turns red and its layout shows. The confirm
     * button is disabled at half opacity and any remarks error is cleared.
     */
    private void selectRefundOptionOne(View v){
        remarksEditText.setError(null);
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
        upiOptionLayout.setVisibility(View.GONE);
        cancelChecked = false;
        expanded = true;
        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        abhiCashCheckBox.setChecked(false);
        upiLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        radioButtonA.setChecked(true); // only this is checked
        abhiCashOptionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline if the
     * user did not start the input.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    static void setNotificationManager(ABTripDetailViewFragment fragment, NotificationManager notificationManager) {
        fragment.notificationManager = notificationManager;
    }

    /**
     * Same body as selectRefundOptionOne, so tapping the option's layout row leaves the screen in
     * the same state as tapping its radio.
     */
    private void selectRefundOptionOneFromLayout(View v){
        remarksEditText.setError(null);
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
        upiOptionLayout.setVisibility(View.GONE);
        cancelChecked = false;
        expanded = true;
        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        abhiCashCheckBox.setChecked(false);
        upiLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        radioButtonA.setChecked(true); // only this is checked
        abhiCashOptionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The list must not be empty, because index size-1 is written; for example [true, false,
     * false] becomes [false, false, true], which always selects the last reason, and the reason
     * list is then redrawn.
     */
    private void updateRadioSelection(ArrayList<Boolean> mCancelReasonCheckedList,ArrayList<String> mCancellationReasons,View v) {
        // uncheck all checkboxes
        for (int i = 0; i < mCancelReasonCheckedList.size(); i++) {
            mCancelReasonCheckedList.set(i, false);
        }

        // set selected checkbox as true
        mCancelReasonCheckedList.set(mCancelReasonCheckedList.size() - 1, true);
        populateCancelReasons(mCancellationReasons,mCancelReasonCheckedList);
    }

    static void setBookingCode(ABTripDetailViewFragment fragment, String bookingCode) {
        fragment.bookingCode = bookingCode;
    }

    private void onSubmitRefund(View v) {
        submitUpiRefund();
    }

    /**
     * Toggles the tapped reason and clears all others. Example: [false, true, false] with index 0
     * becomes [true, false, false], and the list is redrawn once when i reaches the last index; an
     * empty list draws nothing. Tapping a checked reason unchecks it, but bookingCode still takes
     * its text.
     */
    private void onRefundOptionClicked(ArrayList<Boolean> mCancelReasonCheckedList,int index,ArrayList<String> mCancellationReasons,EditText otherReason,View v){
        for (int i = 0; i < mCancelReasonCheckedList.size(); i++) {
            if (index == i) {
                mCancelReasonCheckedList.set(index, !mCancelReasonCheckedList.get(index));
                // A reason equal to "other", in any case, makes the free-text field focusable and
                // takes its current text; any other reason takes the trimmed reason string and
                // blocks focus on the field.
                if (mCancellationReasons.get(index).equalsIgnoreCase("other")) {
                    otherReason.setFocusableInTouchMode(true);
                    otherReason.setFocusable(true);
                    otherReason.requestFocus();
                    bookingCode = otherReason.getText().toString();
                } else {
                    otherReason.setFocusable(false);
                    bookingCode = mCancellationReasons.get(index).trim();
                }
            } else {
                mCancelReasonCheckedList.set(i, false);
            }
            if (mCancelReasonCheckedList.size() - 1 == i) {
                populateCancelReasons(mCancellationReasons,mCancelReasonCheckedList);
            }
        }
    }

    static void setDetailsShown(ABTripDetailViewFragment fragment, boolean isDetailsShown) {
        fragment.isDetailsShown = isDetailsShown;
    }

    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Without storage write permission on API 23 or later, the response is kept in slotInfo and
     * permission is requested with code 112; below API 23, nothing happens in that case.
     */
    private void downloadTicket(ABTTDSlotInfoResponse abttdSlotInfoResponse, final View v) {
        if (ContextCompat.checkSelfPermission(ABTripDetailViewFragment.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                slotInfo = abttdSlotInfoResponse;
                requestPermissions(storagePermissions, 112);
            }
        } else {

            String ttdDharshanTktDownload = abttdSlotInfoResponse.getTtdDharshanTktDownload();
                // The default name is replaced by one that holds the ticket number whenever the
                // response has one; the download URL and file name go to TicketDownloadTask in
                // that order.
                String fileName = "Abhibus_ttd_ticket.pdf"; // default file name
                if (abttdSlotInfoResponse.getTicketNo() != null) {
                    fileName = "Abhibus_" + abttdSlotInfoResponse.getTicketNo() + ".pdf"; // set file name with ticket no
                }
                new TicketDownloadTask(ABTripDetailViewFragment.this, abttdSlotInfoResponse.getTicketNo()).execute(ttdDharshanTktDownload, fileName);
        }
    }

    static void setRefundInfoShown(ABTripDetailViewFragment fragment, boolean isRefundInfoShown) {
        fragment.isRefundInfoShown = isRefundInfoShown;
    }

    private void toggleFaqSection(final View v) {
        if (faqContainer.getVisibility() == View.VISIBLE) {
            faqContainer.setVisibility(View.GONE);
            faqArrowIcon.setRotation(0f);
        } else {
            faqContainer.setVisibility(View.VISIBLE);
            faqArrowIcon.setRotation(180f);
            // The scroll is posted so it runs after the newly shown FAQ container is laid out;
            // scrolling right away would stop short of the new content.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            });
            faqExpanded = true;
            // The pre-cancel event comes first and returns early, so a pending cancel never also
            // logs the confirm-cancel or trip-detail FAQ event; faqExpanded is set before this
            // check either way.
            if (cancelPending) {
                trackScreenEvent("pre_cancel_faqs_viewed");
                return;
            }
            if (cancelled || (trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled)))) {
                trackScreenEvent("confirm_cancel_faqs_viewed");
            } else {
                trackScreenEvent("trip_detail_faqs_viewed");
            }
        }
    }

    private void onRefreshTapped(final View v) {
        refreshTicketStatus();
    }

    /**
     * Flips the expanded flag on each tap. Expanding always shows bottomLayout3 and hides the
     * separator; bottomLayout2 shows only if the policy is not marked hidden. Collapsing hides
     * only bottomLayout3.
     */
    private void toggleCancelPolicy(final View v) {
        isPolicyExpanded = !isPolicyExpanded;
        if (isPolicyExpanded) {
            arrowImage2.setRotation(180f);
            bottomLayout3.setVisibility(View.VISIBLE);
            if (!isCancelPolicyHidden) {
                bottomLayout2.setVisibility(View.VISIBLE);
                cancelSeparatorView.setVisibility(View.GONE);
            } else {
                bottomLayout2.setVisibility(View.GONE);
                cancelSeparatorView.setVisibility(View.GONE);
            }

            fareLoaded = true;

            if (cancelPending) {
                trackScreenEvent("pre_cancel_cp_viewed");
            } else {
                trackScreenEvent("confirm_cancel_cp_viewed");
            }
        } else {
            arrowImage2.setRotation(0f);
            bottomLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the tap and opens the prime screen only when prime equals "1".
     */
    private void onHelpTextClicked(final View v){
        appUtils.trackEvent(logTag, "Textview Click listener ");
        if (prime != null && prime.equalsIgnoreCase("1")) {
            openPrimeScreen();
        }
    }

    /**
     * Chooses the refund amount source, swaps the form and payment options for the success view,
     * and then fills the success card from the refund option whose pay type name matches the fixed
     * wallet name.
     */
    private void populateTicketDetails() {
        if(isCancelRequested){
            if((refundAmountText2.getText().toString()!=null)){
                refundAmountText.setText(refundAmountText2.getText().toString());
            }
        }else {
            // When no cancel was requested, this path needs cancelTicketResponse and its
            // cancellation details; the amount is formatted with the rupee string resource.
            if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
                refundAmountText.setText(getString(R.string.rupee_string_with_value, cancelTicketResponse.getCancellationDetails().getReturn_amount()));
            }
        }
        formLayout.setVisibility(View.GONE);
        choosePaymentOptionLayout.setVisibility(View.GONE);
        refundSuccessView.setVisibility(View.VISIBLE);
        if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null && cancelTicketResponse.getRefundOptions().size() > 0) {
            // Each matching option overwrites the icon, title, tagline and description, so if
            // several options match, the last one in the list decides what is shown.
            for (int i = 0; i < cancelTicketResponse.getRefundOptions().size(); i++) {
                if (cancelTicketResponse.getRefundOptions().get(i).getPayTypeName() != null && cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().equalsIgnoreCase("AbhiCash")) {
                    refundIconImage.setImageResource(R.drawable.ic_tab_s_abhicashd);
                    if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null && cancelTicketResponse.getRefundOptions().size() > 0
                            && cancelTicketResponse.getRefundOptions().get(i).getTitle() != null && !cancelTicketResponse.getRefundOptions().get(i).getTitle().equalsIgnoreCase("")) {
                        refundLabelText.setText(cancelTicketResponse.getRefundOptions().get(i).getTitle());
                        refundLabelText.setVisibility(View.VISIBLE);
                    } else {
                        refundLabelText.setText("");
                        refundLabelText.setVisibility(View.GONE);
                    }
                    if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null && cancelTicketResponse.getRefundOptions().size() > 0
                            && cancelTicketResponse.getRefundOptions().get(i).getTagLine() != null && !cancelTicketResponse.getRefundOptions().get(i).getTagLine().equalsIgnoreCase("")) {
                        bookingIdText.setText(cancelTicketResponse.getRefundOptions().get(i).getTagLine());
                        bookingIdText.setVisibility(View.VISIBLE);
                    } else {
                        // With no tagline, fixed fallback text is set, and the view's visibility
                        // stays as it was.
                        bookingIdText.setText("AbhiCash");
                    }
                    if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null && cancelTicketResponse.getRefundOptions().size() > 0
                            && cancelTicketResponse.getRefundOptions().get(i).getDescription() != null && !cancelTicketResponse.getRefundOptions().get(i).getDescription().equalsIgnoreCase("")) {
                        abhiCashDescCompleteLayout.removeAllViews();
                        // Each newline-separated line becomes one inflated row. For example,
                        // "A\n\nB" gives three rows with a blank middle row, while trailing empty
                        // pieces are dropped by split, so "A\nB\n" gives two rows.
                        String[] separated = cancelTicketResponse.getRefundOptions().get(i).getDescription().split("\n");
                        int length = separated.length;
                        if (length > 0) {
                            LayoutInflater inflater = LayoutInflater.from(this);
                            for (int j = 0; j < length; j++) {
                                View view = inflater.inflate(R.layout.row_descriptionline, abhiCashDescCompleteLayout, false);
                                TextView titleTextView = view.findViewById(R.id.descriptionTextView);
                                titleTextView.setTypeface(appUtils.getAppTypeface());
                                if (separated[j] != null && !TextUtils.isEmpty(separated[j])) {
                                    titleTextView.setText(separated[j]);
                                }
                                abhiCashDescCompleteLayout.addView(view);
                            }
                        }
                        abhiCashDescCompleteLayout.setVisibility(View.VISIBLE);
                    } else {
                        abhiCashDescCompleteLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides the summary card and shows the refund breakdown with the collapse arrow in place of
     * the expand arrow; fareExpanded2 records the open state and the view is logged.
     */
    private void showRefundDetails(final View v) {
        cardView.setVisibility(View.GONE);
        refundDetailsLayout.setVisibility(View.VISIBLE);
        refundInfoLayout.setVisibility(View.VISIBLE);
        refundBreakupLayout.setVisibility(View.VISIBLE);
        bottomSheetCompleteLayout.setVisibility(View.VISIBLE);
        collapseArrowIcon.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        refundAmountLayout.setVisibility(View.VISIBLE);
        expandArrowIcon.setVisibility(View.GONE);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
        fareExpanded2 = true;
        trackScreenEvent("confirm_cancel_refund_details_viewed");
    }

    /**
     * Same behaviour as onHelpTextClicked: logs the tap and opens the prime screen only when prime
     * equals "1".
     */
    private void onRefundHelpClicked(final View v){
        appUtils.trackEvent(logTag, "Textview Click listener ");
        if (prime != null && prime.equalsIgnoreCase("1")) {
            openPrimeScreen();
        }
    }

    /**
     * ACTION_CALL places the call directly, so CALL_PHONE is required. If that permission is
     * missing, it is requested with code 10 and no call is made on this tap. A null or empty
     * number leaves the intent without data.
     */
    private void dialPhoneNumber(String phoneNumber) {
        Intent dialingIntent = new Intent(Intent.ACTION_CALL);
        if (phoneNumber != null && phoneNumber.length() > 0) {
            dialingIntent.setData(Uri.parse("tel:" + phoneNumber.trim()));
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            try {
                startActivity(dialingIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "yourActivity is not founded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any open tooltip is dismissed, the UPI form is shown, and its field is prefilled with the
     * response's UPI id, or with loginId when that is missing or empty. The confirm button starts
     * disabled at half opacity.
     */
    private void showPaymentPending(final View v) {
        if (tooltip != null) {
            tooltip.dismiss();
        }
        formLayout.setVisibility(View.VISIBLE);
        choosePaymentOptionLayout.setVisibility(View.GONE);
        if (cancelTicketResponse.getUpiId() != null && !cancelTicketResponse.getUpiId().equalsIgnoreCase("")) {
            remarksEditText.setText(cancelTicketResponse.getUpiId());
        } else {
            remarksEditText.setText(loginId);
        }
        remarksEditText.setError(null);
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
    }

    /**
     * The tracking screen gets one string array in the fixed order mobile number, ticket id, then
     * the "trips" source.
     */
    private void openBusTracking(String mobileNumber, String ticketId) {
        String[] trackingArgs = new String[]{mobileNumber, ticketId, "trips"};
        Intent intent = new Intent(this, ABBusTrackingViewKt.class);
        intent.putExtra("trackingArgs", trackingArgs);
        startActivity(intent);
    }

    /**
     * Null or empty numbers are ignored; the number is trimmed before it is copied, and a toast
     * confirms the copy.
     */
    private void copyToClipboard(String contactNumber) {
        if (contactNumber != null && contactNumber.length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label", contactNumber.trim());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Driver's phone number copied, you can paste on the dial pad to call.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delegates to openTicketView; the tapped view is not used.
     */
    private void onViewTicketTapped(final View v) {
        openTicketView();
    }
}
