/*
 * Drives a trip detail screen as an activity. It fills the cancellation policy table from a
 * cancellation response, builds the refund option cards from the cancel-ticket response held in
 * cancelTicketResponse, switches the screen into a resend-ticket layout, opens the feedback
 * screen, and expands or collapses the refund breakup panel. The methods pass nothing between them
 * and share the view fields and boolean flags instead, so updateRefundOptions needs
 * cancelTicketResponse assigned first. toggleRefundDetails reads cancelPending, arrowsExpanded and
 * bookAgainMode without assigning them. populateCancelPolicy and updateRefundOptions both clear
 * their container before adding views, so a fresh response can be applied again without stacking
 * duplicate rows or cards.
 */
package com.zensavel.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABRefundResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Although its name says fragment, this class extends BaseActivity, so it is an activity; it also
 * implements several ABApiClient callback interfaces and TripActionListener, so it can be passed
 * wherever those listeners are expected.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback, ABApiClient.CancelCallback, ABApiClient.LoginResultListener, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {
    private TextView cancelReasonText;
    CardView abhiCashCard;
    private TextView abhicashTagLine;
    CardView cancelSummaryCard;
    private TextView refundOptionUPISubTitle;
    private TextView abhicashPreferredText;
    private TextView pnrStatusView;
    private LinearLayout abhiCashPayLayout;
    RadioButton upiRadioButton;
    private CardView reasonsCard;
    RadioButton abhiCashCheckBox;
    private CardView resendTicketCard;
    private CardView refundOptionsCard;
    private TextView cancelTicketText;
    private TextView refundLabelText;
    private CardView bookingCard;
    private CardView cancelCard;
    private TextView additionalChargesText;
    private boolean cancelChecked;
    private TextView abhicashBookingAmount;
    private LinearLayout buttonLayout;
    private LinearLayout cancelSummaryLayout;
    private TextView upiSubtitle;
    private CardView cancelledCard;
    private LinearLayout refundDetailsLayout;
    private CardView amountCard;
    private CardView actionCard;
    private TextView resendTicketText;
    private LinearLayout infoLayout;
    private CardView chargesCard;
    private CardView refundModeCard;
    private TextView cancelTitleText;
    private LinearLayout additionalChargesLayout;
    private LinearLayout upiOptionLayout;
    CardView abhicashPreferredCardView;
    /**
     * Last cancel-ticket response; updateRefundOptions reads it on every call and sorts its refund
     * breakup lists in place.
     */
    private CancelTicketResponse cancelTicketResponse;
    private TextView fareText;
    private LinearLayout bookAgainButton;
    private RelativeLayout headerLayout;
    private ImageView arrowImage;
    private LinearLayout refundInfoLayout;
    CardView fareCard;
    private RelativeLayout contentLayout;
    private ImageView chevronIcon;
    private LinearLayout fareLayout;
    CardView paymentCard;
    private LinearLayout cancelReasonLayout;
    private LinearLayout abhicashLayout;
    CardView cancelReasonCard;
    private TextView infoText;
    CardView faqCard;
    private LinearLayout cancelPolicyLayout;
    private LinearLayout conditionsContainer;
    private LinearLayout loginLayout;
    private ImageView arrowImageBottom;
    private LinearLayout farePromoLayout;
    private String bookingCode;
    private ImageView collapseIcon;
    private AppPreferences appUtils;
    private ArrayList<ABCancelPassengerDetails> cancelledPassengers;
    private LinearLayout cancelPassengersLayout;
    private EditText remarksEditText;
    private ABTrip trip;
    private TextView bookingIdText;
    private ImageView whatsappIcon;
    private ImageView expandIcon;
    private LinearLayout ticketDetailsLayout;
    private LinearLayout bottomLayout;
    private LinearLayout refundSummaryLayout;
    private TextView mainTagLine;
    private LinearLayout refundOptionsLayout;
    /**
     * Holds the refund option cards in the order their options appear in the response; every
     * updateRefundOptions call empties and rebuilds it.
     */
    private LinearLayout cancelExpandedContainer;
    private String origin;
    /**
     * abhicashDisabled and upiDisabled are assigned only when a matching refund option is found in
     * the loop, so a response without that option keeps the value from an earlier call.
     */
    private boolean abhicashDisabled;
    private boolean upiDisabled;
    private boolean arrowsExpanded;
    /**
     * Flipped on each toggleRefundDetails call that gets past its early returns; true means the
     * breakup panel is meant to be expanded.
     */
    private boolean hasRefundBreakup;
    private boolean cancelPending;
    /**
     * When true, toggleRefundDetails shows only the cancelled card and returns without flipping
     * hasRefundBreakup.
     */
    private boolean bookAgainMode;
    /**
     * populateCancelPolicy sets this to true when the response has no conditions; no method here
     * sets it back to false.
     */
    private boolean isCancelPolicyHidden;

    /**
     * Rebuilds the cancellation policy table with one inflated row per condition and shows the
     * additional charges line when the response has one. A null response only clears the table and
     * shows abhiCashPayLayout.
     */
    private void populateCancelPolicy(ABCancellationResponse cancelResponse){
        abhiCashPayLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated calls from appending a second copy of the rows.
        conditionsContainer.removeAllViews();

        if (cancelResponse != null) {
            // A non-empty conditions string takes priority: it is parsed as a JSON array and
            // replaces whatever list the response held. For example, a string holding two
            // condition objects yields two rows below. Malformed JSON makes Gson throw
            // JsonSyntaxException, which is not caught here.
            if(cancelResponse.getConditionsString()!=null && !cancelResponse.getConditionsString().isEmpty()){
                // The anonymous subclass captures the generic type List<ABConditions>, so Gson
                // builds ABConditions elements instead of generic maps.
                Type type = new TypeToken<List<ABConditions>>(){}.getType();
                List<ABConditions> list = new Gson().fromJson(cancelResponse.getConditionsString(),type);
                cancelResponse.setConditions(list);
            }
            if(cancelResponse.getConditions()!=null) {
                LayoutInflater inflater = LayoutInflater.from(this);


                // An empty list hides the policy section, but the loop and the additional charges
                // check below still run, so a charges text can be set inside a hidden layout.
                if (cancelResponse.getConditions().size() == 0) {
                    isCancelPolicyHidden = true;
                    cancelPolicyLayout.setVisibility(View.GONE);
                }


                for (int i = 0; i < cancelResponse.getConditions().size(); i++) {
                    // With a null parent the row's root layout parameters are dropped, and addView
                    // later gives it the container's defaults; the annotation only silences the
                    // lint warning about that.
                    @SuppressLint("InflateParams") View conditionView = inflater.inflate(R.layout.row_cancel_policy, null);
                    TextView startTimeText = conditionView.findViewById(R.id.busstarttimeTextView);
                    TextView returnAmountText = conditionView.findViewById(R.id.returnamountTextView);
                    startTimeText.setTypeface(appUtils.getRegularTypeface());
                    returnAmountText.setTypeface(appUtils.getRegularTypeface());
                    // The left column shows the condition text and the right column the refund
                    // percentage, both from the same list entry.
                    startTimeText.setText(cancelResponse.getConditions().get(i).getCondition());
                    returnAmountText.setText(cancelResponse.getConditions().get(i).getRefundPercentage());
                    conditionsContainer.addView(conditionView);
                }
                // Only null is tested, so an empty string still makes the charges line visible
                // with no text.
                if (cancelResponse.getAddtionalChargesText() != null) {
                    additionalChargesLayout.setVisibility(View.VISIBLE);
                    additionalChargesText.setText(cancelResponse.getAddtionalChargesText());
                }
            }else{
                // Reached when the response has neither a non-empty conditions string nor a
                // conditions list.
                cancelPolicyLayout.setVisibility(View.GONE);
                isCancelPolicyHidden = true;
            }
        }
    }

    /**
     * onBackPressed comes first; overridePendingTransition then replaces the default exit
     * animation with the two custom ones for the transition it started.
     */
    private void goBack(View v) {
        onBackPressed();
        overridePendingTransition(R.anim.back1, R.anim.back2);
    }

    /**
     * Builds the refund mode section from cancelTicketResponse. For each refund option it fills
     * the matching card's tag, colours, subtitles and tag line, sorts and renders its fare
     * breakup, and enables or dims the option by its exceeded flag. The checks after the loop then
     * decide which option layouts are visible. cancelTicketResponse must be non-null, since its
     * flags are read before any null test.
     */
    private void updateRefundOptions() {
        // The section is hidden only when all three enable flags are exactly "0"; a null flag
        // counts as not "0" and falls to the else branch, which shows the option cards.
        if(cancelTicketResponse.getEnableAbhicash()!=null && cancelTicketResponse.getEnableAbhicash().equalsIgnoreCase("0")
                && cancelTicketResponse.getEnableUPI()!=null && cancelTicketResponse.getEnableUPI().equalsIgnoreCase("0")
                && cancelTicketResponse.getEnableOMP()!=null && cancelTicketResponse.getEnableOMP().equalsIgnoreCase("0")){
            refundModeCard.setVisibility(View.GONE);
        }else{
            refundOptionsCard.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundSummaryLayout.setVisibility(View.GONE);
        }
        // Removing the old cards before the loop lets addView below attach them again; a view that
        // still had a parent would make addView throw IllegalStateException.
        cancelExpandedContainer.removeAllViews();
        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0) {
            for (int i = 0; i < cancelTicketResponse.getRefundOptions().size(); i++) {
                // Any non-empty option list forces the refund mode card visible, even if the first
                // check above hid it.
                refundModeCard.setVisibility(View.VISIBLE);
                if(cancelTicketResponse.getRefundOptions().get(i).getPayTypeName()!=null &&
                !cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().isEmpty()
                ){
                    // Pay type names are matched case-insensitively; a name that matches neither
                    // branch is skipped, and so is a null or empty one.
                    if(cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().equalsIgnoreCase("AbhiCash")) {
                        if(cancelTicketResponse.getRefundOptions().get(i).getAutoSelect()!=null &&
                        !cancelTicketResponse.getRefundOptions().get(i).getAutoSelect().isEmpty() &&
                                cancelTicketResponse.getRefundOptions().get(i).getAutoSelect().equalsIgnoreCase("1")) {
                            // performClick after setChecked runs the button's click listener; a
                            // radio button that is already checked stays checked when clicked, so
                            // the result is a checked button plus whatever the listener does.
                            abhiCashCheckBox.setChecked(true);
                            abhiCashCheckBox.performClick();
                        }
                        if(cancelTicketResponse.getEnableAbhicash()!=null && !cancelTicketResponse.getEnableAbhicash().isEmpty()){
                            if(cancelTicketResponse.getEnableAbhicash().equalsIgnoreCase("1")) {
                                // Each card is attached when its option is reached, so the
                                // response's option order decides the card order: with the UPI
                                // option listed first and both enable flags "1", cancelSummaryCard
                                // ends up above abhiCashCard.
                                cancelExpandedContainer.addView(abhiCashCard);
                            }
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt()!=null &&
                                !cancelTicketResponse.getRefundOptions().get(i).getBookingAmt().equalsIgnoreCase("")){
                            abhicashBookingAmount.setText(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt());
                            abhicashBookingAmount.setVisibility(View.GONE);
                        }else{
                            abhicashBookingAmount.setText("");
                            abhicashBookingAmount.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getTagName()!=null &&
                        !cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("")){
                            abhicashPreferredText.setText(cancelTicketResponse.getRefundOptions().get(i).getTagName());
                            if(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()!=null &&
                            !cancelTicketResponse.getRefundOptions().get(i).getStatusColour().equalsIgnoreCase("")){
                                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"
                                // and a few colour names, and throws IllegalArgumentException for
                                // anything else, which is not caught here.
                                abhicashPreferredText.setTextColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()));
                            }
                            if(cancelTicketResponse.getRefundOptions().get(i).getBgColor()!=null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getBgColor().equalsIgnoreCase("")) {
                                abhicashPreferredCardView.setCardBackgroundColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getBgColor()));
                            }else{
                                // When no background colour is given, only the tags "Preferred"
                                // and "Recommended" (in any case) get a fallback colour; any other
                                // tag keeps whatever background the card already had.
                                if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Preferred")){
                                    abhicashPreferredCardView.setCardBackgroundColor(Color.parseColor("#009D10"));
                                }else if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Recommended")){
                                    abhicashPreferredCardView.setCardBackgroundColor(Color.parseColor("#F9C200"));
                                }
                            }
                            abhicashPreferredCardView.setVisibility(View.VISIBLE);
                        }else{
                            abhicashPreferredText.setText("");
                            abhicashPreferredCardView.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2()!=null){
                            // A null subtitle leaves the previous text in place.
                            cancelTitleText.setText(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2());
                        }
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0
                                && cancelTicketResponse.getRefundOptions().get(i).getTagLine()!=null && !cancelTicketResponse.getRefundOptions().get(i).getTagLine().equalsIgnoreCase("")){
                            abhicashTagLine.setText(cancelTicketResponse.getRefundOptions().get(i).getTagLine());
                            abhicashTagLine.setVisibility(View.VISIBLE);
                        }else{
                            // The fallback sets the text but leaves visibility unchanged, so the
                            // tag line stays as visible or hidden as it was.
                            abhicashTagLine.setText("AbhiCash");
                        }

                        if(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup()!=null && cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup().size()>0){
                            // Sorting changes the list inside the response, ordered by the key
                            // seqNoForSort returns for each entry, so populateBaseFares and any
                            // later reader see the sorted order.
                            Collections.sort(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup(), Comparator.comparing(details -> seqNoForSort(details)));
                            populateBaseFares(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup());
                        }
                        // Any state other than an explicit "0" disables the AbhiCash option
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null &&
                        cancelTicketResponse.getRefundOptions().size()>0 &&
                        cancelTicketResponse.getRefundOptions().get(i).getIsExceeded()!=null && !cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("") &&
                        cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("0")
                        ){
                            abhicashLayout.setEnabled(true);
                            abhiCashCheckBox.setEnabled(true);
                            abhicashLayout.setAlpha(1f);
                            // Resetting the field here stops a true value left by an earlier
                            // response from forcing the row visible in the check after the loop.
                            abhicashDisabled = false;
                        }else{
                            abhicashDisabled = true;
                            abhicashLayout.setEnabled(false);
                            abhiCashCheckBox.setEnabled(false);
                            // Alpha is lowered here and restored to full in the enabled branch.
                            abhicashLayout.setAlpha(0.3f);
                        }
                    }else if(cancelTicketResponse.getRefundOptions().get(i).getPayTypeName()!=null && cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().equalsIgnoreCase("UPI")){
                        // Unlike the branch above there is no isEmpty test, and none is needed,
                        // since equalsIgnoreCase on an empty string simply returns false.
                        if(cancelTicketResponse.getRefundOptions().get(i).getAutoSelect()!=null &&
                        cancelTicketResponse.getRefundOptions().get(i).getAutoSelect().equalsIgnoreCase("1")) {

                            upiRadioButton.setChecked(true);
                            upiRadioButton.performClick();
                        }
                        if(cancelTicketResponse.getEnableUPI()!=null){
                            if(cancelTicketResponse.getEnableUPI().equalsIgnoreCase("1")) {
                                // The UPI option adds cancelSummaryCard to the expanded container.
                                cancelExpandedContainer.addView(cancelSummaryCard);
                            }
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getTagName()!=null &&
                                !cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("")){
                            // The UPI tag name and its colours go to pnrStatusView and fareCard,
                            // with the same fallback rules as the abhicash tag above.
                            pnrStatusView.setText(cancelTicketResponse.getRefundOptions().get(i).getTagName());
                            if(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()!=null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getStatusColour().equalsIgnoreCase("")){
                                pnrStatusView.setTextColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()));
                            }
                            if(cancelTicketResponse.getRefundOptions().get(i).getBgColor()!=null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getBgColor().equalsIgnoreCase("")) {
                                fareCard.setCardBackgroundColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getBgColor()));
                            }else{
                                if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Preferred")){
                                    fareCard.setCardBackgroundColor(Color.parseColor("#009D10"));
                                }else if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Recommended")){
                                    fareCard.setCardBackgroundColor(Color.parseColor("#F9C200"));
                                }
                            }
                            fareCard.setVisibility(View.VISIBLE);
                        }else{
                            fareCard.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt()!=null &&
                                !cancelTicketResponse.getRefundOptions().get(i).getBookingAmt().equalsIgnoreCase("")){
                            refundOptionUPISubTitle.setText(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt());
                            refundOptionUPISubTitle.setVisibility(View.GONE);
                        }else{
                            refundOptionUPISubTitle.setText("");
                            refundOptionUPISubTitle.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2()!=null){
                            upiSubtitle.setText(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2());
                        }
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0
                                && cancelTicketResponse.getRefundOptions().get(i).getTagLine()!=null && !cancelTicketResponse.getRefundOptions().get(i).getTagLine().equalsIgnoreCase("")){
                            // One tag line feeds two views, mainTagLine here and refundLabelText
                            // below, and each has its own fallback text when the tag line is
                            // missing or empty.
                            mainTagLine.setText(cancelTicketResponse.getRefundOptions().get(i).getTagLine());
                            mainTagLine.setVisibility(View.VISIBLE);
                        }else{
                            mainTagLine.setText("AbhiCash");
                        }

                        if(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup()!=null && cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup().size()>0){
                            // This breakup is sorted by seqNoOfFare, not by the key used for the
                            // abhicash breakup, and rendered through populateAdditionalFares.
                            Collections.sort(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup(), Comparator.comparing(details -> seqNoOfFare(details)));
                            populateAdditionalFares(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup());
                        }
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0
                                && cancelTicketResponse.getRefundOptions().get(i).getTagLine()!=null && !cancelTicketResponse.getRefundOptions().get(i).getTagLine().equalsIgnoreCase("")){
                            refundLabelText.setText(cancelTicketResponse.getRefundOptions().get(i).getTagLine());
                            refundLabelText.setVisibility(View.VISIBLE);
                        }else{
                            refundLabelText.setText("UPI");
                        }

                        // Any state other than an explicit "0" disables the UPI option
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null &&
                                cancelTicketResponse.getRefundOptions().size()>0 &&
                                cancelTicketResponse.getRefundOptions().get(i).getIsExceeded()!=null && !cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("") &&
                                cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("0")
                        ){
                            upiOptionLayout.setEnabled(true);
                            upiRadioButton.setEnabled(true);
                            upiDisabled = false;
                        }else{
                            upiDisabled = true;
                            upiOptionLayout.setEnabled(false);
                            upiRadioButton.setEnabled(false);
                            upiOptionLayout.setAlpha(0.3f);
                        }
                    }
                }
            }
        }

        // A layout is shown when its enable flag is "1" or when the loop marked it disabled, so an
        // option over its limit still appears, greyed out. Example: enableAbhicash "0" with an
        // abhicash option whose isExceeded is "1" sets abhicashDisabled to true and leaves a
        // visible row at 0.3 alpha.
        if((cancelTicketResponse.getEnableAbhicash()!=null && cancelTicketResponse.getEnableAbhicash().equalsIgnoreCase("1")) || abhicashDisabled) {
            abhicashLayout.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundOptionsCard.setVisibility(View.VISIBLE);
        }else{
            abhicashLayout.setVisibility(View.GONE);
        }
        if((cancelTicketResponse.getEnableUPI()!=null && cancelTicketResponse.getEnableUPI().equalsIgnoreCase("1")) || upiDisabled) {
            upiOptionLayout.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundOptionsCard.setVisibility(View.VISIBLE);
        }else{
            upiOptionLayout.setVisibility(View.GONE);
        }
        // fareLayout depends only on enableOMP; no refund option in the loop touches it.
        if((cancelTicketResponse.getEnableOMP()!=null && cancelTicketResponse.getEnableOMP().equalsIgnoreCase("1"))) {
            fareLayout.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundOptionsCard.setVisibility(View.VISIBLE);
        }else{
            fareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a journey experience event tagged with origin, then opens ABTripsFeedbackActivity with
     * the trip attached; its result comes back through onActivityResult under request code 13.
     */
    private void openFeedback(View view) {
        Map<String, String> eventValue = new HashMap<>();
        eventValue.put("origin", origin);
        appUtils.trackEvent("Android_Journey_experience", eventValue);

        Intent tripsFeedbackActivity = new Intent(this, ABTripsFeedbackActivity.class);
        // This putExtra overload needs ABTrip to be Parcelable or Serializable; the receiving
        // screen reads it under the key "completeTrip".
        tripsFeedbackActivity.putExtra("completeTrip", trip);
        startActivityForResult(tripsFeedbackActivity, 13);
    }

    /**
     * Switches the screen to its resend-ticket state: it clears cancelChecked, hides the
     * cancellation, refund, booking, payment and FAQ cards, and leaves resendTicketCard and
     * actionCard visible. It only changes visibility and text and sends no request.
     */
    private void showResendTicketView() {
        cancelChecked = false;
        cancelTicketText.setVisibility(View.GONE);
        reasonsCard.setVisibility(View.GONE);
        cancelReasonText.setVisibility(View.GONE);
        resendTicketCard.setVisibility(View.VISIBLE);
        cancelCard.setVisibility(View.GONE);
        abhiCashPayLayout.setVisibility(View.GONE);
        bookingCard.setVisibility(View.GONE);
        ticketDetailsLayout.setVisibility(View.GONE);
        refundSummaryLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        amountCard.setVisibility(View.GONE);
        actionCard.setVisibility(View.VISIBLE);
        cancelSummaryLayout.setVisibility(View.GONE);
        paymentCard.setVisibility(View.GONE);
        // The resend label is the string resource passed through appUtils.formatText before it is
        // displayed.
        resendTicketText.setText(appUtils.formatText(getString(R.string.resendticket)));
        chargesCard.setVisibility(View.GONE);
        cancelReasonCard.setVisibility(View.GONE);
        faqCard.setVisibility(View.GONE);
    }

    /**
     * Expands or collapses the refund breakup panel. A book-again state or a cancelled trip
     * instead pins the cancelled layout and returns before the toggle flag changes.
     */
    private void toggleRefundDetails(View view) {
        if (bookAgainMode) {
            cancelledCard.setVisibility(View.VISIBLE);
            bookAgainButton.setVisibility(View.GONE);
            refundDetailsLayout.setVisibility(View.GONE);
            collapseIcon.setVisibility(View.GONE);
            arrowImageBottom.setVisibility(View.GONE);
            refundInfoLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelReasonLayout.setVisibility(View.GONE);
            return;
        }
        // The trip type is compared case-insensitively with the cancelled string resource, so the
        // match depends on that resource's current text.
        if (trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
            refundDetailsLayout.setVisibility(View.GONE);
            refundInfoLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelReasonLayout.setVisibility(View.GONE);
            cancelledCard.setVisibility(View.VISIBLE);
            bookAgainButton.setVisibility(View.GONE);
            return;
        }

        // The flag flips on every call that reaches here, even when the arrow and panel below are
        // not updated, so a later qualifying call may start from the opposite state.
        hasRefundBreakup = !hasRefundBreakup;
        // Example: with cancelPending and arrowsExpanded both true and hasRefundBreakup starting
        // false, the first call sets it true, rotates the arrow to 180 degrees and shows
        // cancelPassengersLayout; the next call reverses both.
        if (cancelPending && arrowsExpanded) {
            if (hasRefundBreakup) {
                arrowImageBottom.setRotation(180);
            } else {
                arrowImageBottom.setRotation(0);
            }

            // The passenger panel changes only when the response has a non-empty refund breakup;
            // otherwise only the arrow rotates.
            if (cancelTicketResponse != null && cancelTicketResponse.getRefundBreakup() != null && cancelTicketResponse.getRefundBreakup().size() > 0) {
                if (!hasRefundBreakup) {
                    cancelPassengersLayout.setVisibility(View.GONE);
                } else {
                    cancelPassengersLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
