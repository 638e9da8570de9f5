/*
 * Builds the trip-cancellation refund screen of an activity. It prices the seats being cancelled
 * from the cancelTicketResponse field, splitting them between a prime rate and a non-prime rate,
 * and writes the totals into text views. It can reset the cancel view to its starting state, mark
 * the cash refund option as the chosen one, and open a bottom sheet whose panels follow whichever
 * refund option is checked. The methods share state through fields: view references, the cancel
 * flags, the last terms title and URL, and the current bottom sheet. cancelTicketResponse and the
 * screen's views must already be set before updateRefundSummary runs, and each call to
 * showCancellationSheet rebinds the sheet fields to the new dialog.
 */
package com.zensavel.mobile.fragments;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABTermsAndConditionsModel;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.dialogutil.CustomBottomSheetDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Although the name says fragment, this type extends BaseActivity, so `this` is passed wherever a
 * Context is needed. It implements the ABApiClient callback interfaces and TripActionListener, and
 * its fields hold the cancellation screen's views plus the state that the methods below read and
 * write.
 */
public class ABTripDetailViewFragment extends BaseActivity
        implements ABApiClient.TripCallback, ABApiClient.LoginResultListener, ABApiClient.TripFaqListener,
                   ABApiClient.CancelCallback, ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2,
                   TripActionListener {

    private TextView errorTextView;
    private TextView fullRefundSubTextView;
    private LinearLayout cancelContentLayout;
    /**
     * The three refund-option buttons declared here are package-private. showCancellationSheet
     * reads their checked state to decide which sheet panel to show.
     */
    RadioButton upiRadioButton;
    private CardView bottomCard;
    RadioButton abhiCashCheckBox;
    private CardView summaryCard;
    RadioButton autoSelectRadio;
    private TextView refundAmountText;
    private TextView primeRefundAmountText;
    private TextView cancelStatusText;
    private CardView cancelCard;
    private EditText upiIdEditText;
    private CardView chargesCard;
    private TextView successMessageText;
    private ConstraintLayout animationLayout;
    private TextView upiConfirmationText;
    private LottieAnimationView successAnimationView;
    private TextView upiNoCloseText;
    private TextView noticeTextView;
    /**
     * Holds the "refund on N seats after deduction" title. It is only rewritten when some seats
     * fall to the non-prime rate.
     */
    private TextView refundAmountAfterDeducTitleTextView;
    /**
     * Set to true by selectPaymentOption and back to false by resetCancelView.
     */
    private boolean cancelChecked;
    private TextView nonPrimeRefundAmountText;
    private CardView bookingCard;
    private LinearLayout abhiCashOptionLayout;
    private LinearLayout upiOptionLayout;
    private LinearLayout autoSelectLayout;
    private LinearLayout bottomLayout2;
    private LinearLayout cancelAgainLayout;
    /**
     * Shown only when fewer seats are priced at the prime rate than the total being cancelled, as
     * decided at the end of updateRefundSummary.
     */
    private LinearLayout cancelChargesLayout;
    private TextView upiVerifyAndProceedText;
    private LinearLayout bottomLayout5;
    /**
     * When true, showCancellationSheet hides the auto-select option and the top part of the
     * confirmation panel.
     */
    private boolean isDharshanBooking;
    /**
     * Filled from the last entry of the prime terms list and never cleared here, so a title from
     * an earlier call stays until a new non-empty list replaces it.
     */
    private String termsTitle;
    private CardView abhiCashCard;
    private CardView amountCard;
    private TextView cancelTitleText;
    private LinearLayout actionLayout;
    /**
     * Set together with termsTitle from the same terms entry.
     */
    private String termsUrl;
    private LinearLayout opmConfirmationLayout;
    private LinearLayout opmTopLayout;
    private LinearLayout abhiCashPayLayout;
    /**
     * The source of every seat count and rate that updateRefundSummary uses. It must be non-null
     * before that method is called.
     */
    private CancelTicketResponse cancelTicketResponse;
    private LinearLayout upiPayLayout;
    private TextView refundLabelText;
    private LinearLayout confirmLayout;
    private LinearLayout opmDescCompleteLayout;
    private ImageView arrowImageView;
    private LinearLayout abhiCashDescCompleteLayout;
    private LinearLayout buttonLayout;
    private LinearLayout detailsLayout;
    private LinearLayout checkHeaderLayout;
    /**
     * Used by resetCancelView to build the styled cancel title.
     */
    private AppPreferences appUtils;
    private User user;
    private EditText remarksEditText;
    private ImageView expandArrowImage;
    private ImageView chevronIcon;
    /**
     * Cleared by selectPaymentOption.
     */
    private boolean expanded;
    private LinearLayout upiDescCompleteLayout;
    private LinearLayout fareBreakdownLayout;
    private LinearLayout cancelInfoLayout;
    private LinearLayout farePromoLayout;
    private String bookingReference;
    /**
     * Replaced on every call to showCancellationSheet. The sheet-bound view fields always refer to
     * the views of this latest dialog.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Shows the refund split between prime and non-prime seats for the selected seat count.
     */
    private void updateRefundSummary(String selectedSeatsStr, int lastSelectedPosition) {
        // Starts from the base refund text. setText below replaces the whole previous summary, so
        // repeated calls do not pile up the appends that follow.
        String baseText = getResources().getString(R.string.fullrefund_subtext);
        SpannableString spannableString = new SpannableString(baseText);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TextUtils.concat keeps the colour span on the base text. The trailing space separates it
        // from the seat count appended next.
        fullRefundSubTextView.setText(TextUtils.concat(spannableString, " "));

        // Both parts start at 0 and stay 0 when their rate is missing, so the total still formats
        // as a number.
        float prime_approx_refund_amt = 0;
        float non_prime_approx_refund_amt = 0;

        // Guards against a missing prime section, a missing terms list, or an empty terms list
        // before reading terms.
        if (cancelTicketResponse.getPrimeCancelDetails() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTermsAndConditionsModel() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTermsAndConditionsModel().size() > 0) {
            // Every pass overwrites both fields. With two entries, only the second entry's title
            // and URL survive.
            for (int i = 0; i < cancelTicketResponse.getPrimeCancelDetails().getTermsAndConditionsModel().size(); i++) {
                termsUrl = ((ABTermsAndConditionsModel) cancelTicketResponse.getPrimeCancelDetails()
                        .getTermsAndConditionsModel().get(i)).getTemsUrl();
                termsTitle = ((ABTermsAndConditionsModel) cancelTicketResponse.getPrimeCancelDetails()
                        .getTermsAndConditionsModel().get(i)).getTitle();
            }
        }

        // The seat and amount text is written only when prime details and a booked-seat count
        // exist. Otherwise the view shows just the base text followed by the terms label.
        if (cancelTicketResponse.getPrimeCancelDetails() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount() != null) {

            // selectedSeatsStr acts as the prime-seat count. A nonzero lastSelectedPosition acts
            // as the total being cancelled, because the difference between the two is priced at
            // the non-prime rate. Both strings must parse as integers.
            if (lastSelectedPosition != 0) {
                // When the prime count reaches the booked count, every shown seat is priced at the
                // prime rate and no non-prime part is computed.
                if (Integer.parseInt(selectedSeatsStr) >= Integer.parseInt(
                        cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount())) {
                    // The seat count is capped at the smaller limit. Example: booked=2, last=3,
                    // selected=4 gives 3 seats at 3×rate. With booked=2, last=5, selected=3 the
                    // else branch uses the booked count, so it shows 2 seats at 2×rate.
                    if (Integer.parseInt(selectedSeatsStr) > lastSelectedPosition) {
                        SpannableString tempSpannableString = new SpannableString(String.valueOf(lastSelectedPosition));

                        fullRefundSubTextView.append(tempSpannableString + " seats ");

                        refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        * lastSelectedPosition));

                        primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                lastSelectedPosition * Float.valueOf(
                                        cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        .floatValue()));
                    } else {
                        // The booked count becomes the shown seat count and the multiplier for
                        // both amount views.
                        int booked = Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount());

                        SpannableString tempSpannableString = new SpannableString("" + booked);
                        tempSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)),
                                0, tempSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // TextUtils.concat keeps the colour span on the count, whereas the +
                        // concatenation used elsewhere produces a plain String.
                        fullRefundSubTextView.append(TextUtils.concat(tempSpannableString, " seats "));

                        refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        * booked));

                        primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                booked * Float.valueOf(
                                        cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        .floatValue()));
                    }
                } else if (Integer.parseInt(selectedSeatsStr) >= lastSelectedPosition) {
                    SpannableString tempSpannableString = new SpannableString(String.valueOf(lastSelectedPosition));

                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                    * lastSelectedPosition));

                    // This amount is shown with two decimals, like the other amounts.
                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", lastSelectedPosition
                            * Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                            .floatValue()));

                } else if (Integer.parseInt(selectedSeatsStr) <= lastSelectedPosition) {
                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);

                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    // A prime amount that is null or a single space leaves the prime part at 0.
                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }

                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    // TextUtils.isEmpty covers both null and "", so either leaves the non-prime
                    // part at 0.
                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        non_prime_approx_refund_amt = (lastSelectedPosition - Integer.parseInt(
                                selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }

                    // The total shown is the sum of both parts, formatted with two decimals in the
                    // default locale.
                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (prime_approx_refund_amt + non_prime_approx_refund_amt)));

                    // Only here do the non-prime amount and the "after deduction" title change.
                    // With last=3 and selected=1 the title reads "refund on 2 seats after
                    // deduction".
                    if (Integer.parseInt(selectedSeatsStr) < lastSelectedPosition) {
                        nonPrimeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (non_prime_approx_refund_amt)));
                        refundAmountAfterDeducTitleTextView.setText(
                                getString(R.string.refund_on) + " " + (lastSelectedPosition
                                        - Integer.parseInt(selectedSeatsStr)) + " seats " + getString(
                                        R.string.after_deduction));
                    }
                } else {
                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);
                    tempSpannableString.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0,
                            tempSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }
                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        non_prime_approx_refund_amt = (Integer.parseInt(
                                cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount())
                                - Integer.parseInt(selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }
                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (non_prime_approx_refund_amt + prime_approx_refund_amt)));
                }
            } else {

                // With no chosen total, the booked-seat count from the response serves as the
                // total for this whole branch.
                int booked = Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount());
                // Splits the booked seats. Example: booked=3, selected=1, rates "100" and "60"
                // give 100.00 prime, 120.00 non-prime, and 220.00 in total.
                if (Integer.parseInt(selectedSeatsStr) <= booked) {
                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);

                    fullRefundSubTextView.append(tempSpannableString + " seats" + " ");

                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }

                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        non_prime_approx_refund_amt = (booked - Integer.parseInt(
                                selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }

                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (prime_approx_refund_amt + non_prime_approx_refund_amt)));

                    // When every booked seat is prime (selected equals booked), the non-prime
                    // amount and title are left as they were before this call.
                    if (Integer.parseInt(selectedSeatsStr) < booked) {
                        nonPrimeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (non_prime_approx_refund_amt)));
                        refundAmountAfterDeducTitleTextView.setText(
                                getString(R.string.refund_on) + " " + (booked - Integer.parseInt(
                                        selectedSeatsStr)) + " seats " + getString(R.string.after_deduction));
                    }
                } else if (Integer.parseInt(selectedSeatsStr) >= booked) {
                    SpannableString tempSpannableString = new SpannableString(String.valueOf(booked));

                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                    * booked));

                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            booked * Float.valueOf(
                                    cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                    .floatValue()));
                } else {

                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);
                    tempSpannableString.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0,
                            tempSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }
                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        non_prime_approx_refund_amt = (booked - Integer.parseInt(
                                selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }
                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (non_prime_approx_refund_amt + prime_approx_refund_amt)));

                }
            }


        }


        // --- [Terms and Conditions Span Update] ---


        SpannableString primeCouponTermSpan;
        // Falls back to a fixed label when no terms title has been read in this call or an earlier
        // one.
        if (termsTitle != null) {
            primeCouponTermSpan = new SpannableString(termsTitle);
        } else {
            primeCouponTermSpan = new SpannableString("abhibus prime T&C");
        }
        // The label is coloured with a separate colour resource so it stands apart from the grey
        // seat text before it.
        primeCouponTermSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.facebook_color)), 0,
                primeCouponTermSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appended last, so the line reads as base text, then seat count, then terms label.
        fullRefundSubTextView.append(primeCouponTermSpan);

        // The charges row is shown only when some seats go at the non-prime rate. That happens
        // when the prime count is below the total, which is the chosen total here or the booked
        // count in the branch below.
        if (lastSelectedPosition!=0){
            if (Integer.parseInt(selectedSeatsStr) < lastSelectedPosition) {

                cancelChargesLayout.setVisibility(View.VISIBLE);
            }else {

                cancelChargesLayout.setVisibility(View.GONE);
            }
        }else if (cancelTicketResponse.getPrimeCancelDetails() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount() != null) {
            // With no chosen total, the booked count from the response is the total, as above.
            int booked = Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails()
                    .getTotBookedSeatsCount());
            if (Integer.parseInt(selectedSeatsStr) < booked) {

                cancelChargesLayout.setVisibility(View.VISIBLE);
            }else {

                cancelChargesLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the cancel screen to its starting state. It clears cancelChecked, hides the status
     * text, error text, and every result, summary, charges, and amount card, keeps the main cancel
     * content visible, and restores the styled title. The refund-option buttons are left as they
     * are.
     */
    private void resetCancelView() {
        cancelChecked = false;
        cancelStatusText.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        summaryCard.setVisibility(View.GONE);
        cancelCard.setVisibility(View.GONE);
        cancelContentLayout.setVisibility(View.VISIBLE);
        chargesCard.setVisibility(View.GONE);
        fareBreakdownLayout.setVisibility(View.GONE);
        farePromoLayout.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);
        abhiCashCard.setVisibility(View.GONE);
        amountCard.setVisibility(View.GONE);
        cancelAgainLayout.setVisibility(View.GONE);
        cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.cancelTicket)));
    }

    /**
     * Makes the cash refund option the only chosen one. It checks that option and tints it red,
     * unchecks the UPI and auto-select buttons with the disabled tint, and hides their panels. It
     * also sets cancelChecked, which resetCancelView later clears.
     */
    private void selectPaymentOption(View view) {
        bottomLayout2.setVisibility(View.GONE);
        cancelChecked = true;
        expanded = false;
        abhiCashCheckBox.setButtonTintList(
                AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
        abhiCashCheckBox.setChecked(true);
        abhiCashOptionLayout.setVisibility(View.VISIBLE);
        upiRadioButton.setChecked(false);
        upiOptionLayout.setVisibility(View.GONE);
        upiRadioButton.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                R.color.mdtp_done_disabled_dark));
        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                R.color.mdtp_done_disabled_dark));
    }

    /**
     * Opens a new cancellation sheet and shows the panel for the checked refund option, checking
     * UPI first, then cash, then auto-select, and otherwise showing the confirmation panel. After
     * that it wires the sheet's buttons and the UPI text watcher.
     */
    private void showCancellationSheet() {
        bottomSheetDialog = new CustomBottomSheetDialog(ABTripDetailViewFragment.this,
                R.style.CustomBottomSheetDialogStyle, R.layout.cancellation_bottom_sheet).show();
         // Every lookup reads from the dialog returned by show(), so these lines must follow the
         // dialog's creation. The fields assigned here are rebound to the new sheet on every call.
         CardView upiNoCloseCardView = bottomSheetDialog.findViewById(R.id.upiNoCloseCardView);
         CardView opmNoCloseCardView = bottomSheetDialog.findViewById(R.id.opmNoCloseCardView);
         CardView opmProceedCardView = bottomSheetDialog.findViewById(R.id.opmProceedCardView);
         CardView abhiCashCloseCardView = bottomSheetDialog.findViewById(R.id.abhiCashCloseCardView);
         CardView abhiCashProceedCardView = bottomSheetDialog.findViewById(R.id.abhiCashProceedCardView);
         CardView upiVerifyAndProceedCardView = bottomSheetDialog.findViewById(R.id.upiVerifyAndProceedCardView);
        upiPayLayout = bottomSheetDialog.findViewById(R.id.UPAPayLayout);
        abhiCashPayLayout = bottomSheetDialog.findViewById(R.id.abhiCashPayLayout);
        animationLayout = bottomSheetDialog.findViewById(R.id.animationLayout);
        successAnimationView = bottomSheetDialog.findViewById(R.id.lottieAnimationViewOne);
        successMessageText = bottomSheetDialog.findViewById(R.id.successMsg);
         LinearLayout upiRemoveButton = bottomSheetDialog.findViewById(R.id.upiRemoveButton);
         LinearLayout upiEditButton = bottomSheetDialog.findViewById(R.id.upiEditButton);
        RelativeLayout paymentCompleteLayout = this.findViewById(R.id.paymentCompleteLayout);
        opmConfirmationLayout = bottomSheetDialog.findViewById(R.id.opmConfirmationLayout);
        opmTopLayout = bottomSheetDialog.findViewById(R.id.opmTopLayout);
        abhiCashDescCompleteLayout = bottomSheetDialog.findViewById(R.id.abhiCashDescCompleteLayout);
        upiIdEditText = bottomSheetDialog.findViewById(R.id.upiLayoutEditText);
        upiDescCompleteLayout = bottomSheetDialog.findViewById(R.id.upiDescCompleteLayout);
        opmDescCompleteLayout = bottomSheetDialog.findViewById(R.id.opmDescCompleteLayout);
        upiNoCloseText = bottomSheetDialog.findViewById(R.id.upiNoCloseTextView);
        upiConfirmationText = bottomSheetDialog.findViewById(R.id.upiConfirmationTextView);
        upiConfirmationText = bottomSheetDialog.findViewById(R.id.upiConfirmationTextView);
        upiVerifyAndProceedText = bottomSheetDialog.findViewById(R.id.upiVerifyAndProceedTextView);
        // Only the first checked option in this order takes effect, and the other options are
        // unchecked to match. If more than one were checked, UPI wins over cash, and cash wins
        // over auto-select.
        if (upiRadioButton.isChecked()) {
            abhiCashPayLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setChecked(false);
            abhiCashOptionLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiRadioButton.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            upiRadioButton.setChecked(true);
            upiOptionLayout.setVisibility(View.VISIBLE);
            upiPayLayout.setVisibility(View.VISIBLE);
            // The UPI refund section is filled only after its pay layout is made visible.
            bindUpiRefundSection();
            autoSelectRadio.setChecked(false);
            autoSelectLayout.setVisibility(View.GONE);
            opmConfirmationLayout.setVisibility(View.GONE);
        } else if (abhiCashCheckBox.isChecked()) {
            abhiCashPayLayout.setVisibility(View.VISIBLE);
            abhiCashCheckBox.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            abhiCashCheckBox.setChecked(true);
            abhiCashOptionLayout.setVisibility(View.VISIBLE);
            // Cash refund details are populated while the cash pay layout is visible and the UPI
            // panels are hidden.
            populateRefundDetails();
            upiRadioButton.setChecked(false);
            upiOptionLayout.setVisibility(View.GONE);
            upiPayLayout.setVisibility(View.GONE);
            autoSelectRadio.setChecked(false);
            autoSelectLayout.setVisibility(View.GONE);
            opmConfirmationLayout.setVisibility(View.GONE);
        } else if (autoSelectRadio.isChecked()) {
            abhiCashPayLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setChecked(false);
            abhiCashOptionLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiRadioButton.setChecked(false);
            upiOptionLayout.setVisibility(View.GONE);
            upiRadioButton.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiPayLayout.setVisibility(View.GONE);
            autoSelectRadio.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            // The description for the auto-select option is bound before the option is checked and
            // its panels are shown.
            bindDescription();
            autoSelectRadio.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            autoSelectRadio.setChecked(true);
            autoSelectLayout.setVisibility(View.VISIBLE);
            opmConfirmationLayout.setVisibility(View.VISIBLE);
            // For this booking type the auto-select choice is undone and its layout hidden. The
            // confirmation panel stays visible but without its top part.
            if (isDharshanBooking) {
                autoSelectRadio.setChecked(false);
                autoSelectLayout.setVisibility(View.GONE);
                opmTopLayout.setVisibility(View.GONE);
            }
        } else {
            // With no option checked, all three are cleared and tinted as disabled, and only the
            // confirmation panel is shown.
            abhiCashPayLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setChecked(false);
            abhiCashOptionLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiRadioButton.setChecked(false);
            upiOptionLayout.setVisibility(View.GONE);
            upiRadioButton.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiPayLayout.setVisibility(View.GONE);
            autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            autoSelectRadio.setChecked(false);
            autoSelectLayout.setVisibility(View.GONE);
            opmConfirmationLayout.setVisibility(View.VISIBLE);
            if (isDharshanBooking) {
                opmTopLayout.setVisibility(View.GONE);
            }
        }


        // Listeners are attached after the panel state is set. The two proceed buttons go to
        // different handlers: one for the cash panel and one for the confirmation panel.
        abhiCashProceedCardView.setOnClickListener(this::onCancelSeatsClicked);
        abhiCashCloseCardView.setOnClickListener(this::dismissSheet);
        opmProceedCardView.setOnClickListener(this::onCancelSeatsConfirmed);
        // Runs on any dismissal of the sheet, whatever closed it.
        bottomSheetDialog.setOnDismissListener(this::onAlertDismissed);
        opmNoCloseCardView.setOnClickListener(this::closeSheet);
        upiRemoveButton.setOnClickListener(this::resetUpiForm);
        // Switches the UPI field's side buttons based on whether the field has any text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed character swaps the edit button for the remove button.
                if (s.length() > 0) {
                    upiEditButton.setVisibility(View.GONE);
                    upiRemoveButton.setVisibility(View.VISIBLE);
                } else {
                    upiRemoveButton.setVisibility(View.GONE);
                    upiEditButton.setVisibility(View.VISIBLE);
                    // Clearing the field resets the verify and cancel labels, clears the
                    // details-shown flag, and hides the notice view, all through the class's
                    // static accessors.
                    ABTripDetailViewFragment.getVerifyTextView(ABTripDetailViewFragment.this).setText("Verify");
                    ABTripDetailViewFragment.getCancelTextView(ABTripDetailViewFragment.this).setText("Cancel");
                    ABTripDetailViewFragment.setDetailsShown(ABTripDetailViewFragment.this, false);
                    ABTripDetailViewFragment.getNoticeView(ABTripDetailViewFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        // Each sheet gets its own watcher, since the EditText belongs to the dialog created in
        // this call.
        upiIdEditText.addTextChangedListener(textWatcher);
         // The UPI verify-and-proceed button goes to onCancelConfirmed, and the UPI close button
         // goes to clearUpiAndDismiss.
         upiVerifyAndProceedCardView.setOnClickListener(this::onCancelConfirmed);
         upiNoCloseCardView.setOnClickListener(this::clearUpiAndDismiss);
    }

}
