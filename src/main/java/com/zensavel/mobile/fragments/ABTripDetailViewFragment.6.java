/*
 * Holds a trip-detail activity that receives callbacks from several connection listeners and a
 * trip action listener, and fills the cancellation refund screen from a cancel-ticket response.
 * bindCancelResponse reads the response, sorts the original-mode refund breakup, passes fare lists
 * to helper methods and sets the assuredChargesShown, hasWaivedOff and arrowsExpanded flags on the
 * instance. The assured-charges block must run before the waived-off block, because the waived-off
 * block reads the flag the assured block sets. confirmTicketCancellation hides the keyboard and
 * then reuses the click handling of the cancel-terms layout.
 */
package com.zensavel.mobile.fragments;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ApiConnection;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ABTripDetailViewFragment extends BaseActivity implements    ApiConnection.CancelTicketListener,
        ApiConnection.LoginCallback2, ApiConnection.CancelCallback, ApiConnection.LoginResultListenerS, ApiConnection.TripFaqListener,
        ApiConnection.TripCallback, TripActionListener {


    private TextView chargesHeading;
    private TextView originalPaymentSubTitle2TextView;
    private TextView refundOptionsText;
    private TextView bookingAmountText;
    private LinearLayout assuredLayout;
    private TextView assuredTextViewTop;
    private TextView nonRefundText;
    private TextView waivedOffSubText;
    private TextView totalAmountLabel;
    private CardView assuredChargesCard;
    private CardView assuredCancelCard;
    private CardView waivedOffCard;
    private TextView amountPaidText;
    private CardView refundCard;
    private LinearLayout actionLayout2;
    private LinearLayout cancelTermsLayout;
    private LinearLayout bottomLayout3;
    private LinearLayout bottomLayout4;
    private EditText remarksEditText;
    private ImageView arrowImage2;
    private ImageView arrowImageView;
    private TextView amountPaidSubTextView;


    private AppPreferences appUtils;
    List<FrequentlyAskedQuestions> faqList;

    /**
     * Set true only when the waived-off text is non-empty and assured charges are not shown;
     * cleared on every other bind.
     */
    private boolean hasWaivedOff;
    /**
     * True when the assured cancel amount is non-null, non-empty and not exactly "0.00".
     */
    private boolean assuredChargesShown;
    private LinearLayout autoSelectLayout;
    RadioButton autoSelectRadio;
    /**
     * Set true only when the top-level refund breakup has entries. This method never resets it, so
     * a value from an earlier bind carries over.
     */
    private boolean arrowsExpanded;
    private ImageView chevronIcon;
    private ABCustomTextView darshanDateTextView;

    /**
     * Hides the keyboard before clicking, so the remarks input does not stay open over the next
     * step. performClick runs whatever click listener the cancel-terms layout has, so this path
     * behaves like a tap on that layout.
     */
    private void confirmTicketCancellation(View view) {
        appUtils.hideKeyboard(this);
        cancelTermsLayout.performClick();
    }

    /**
     * Fills the cancellation refund views from the cancel-ticket response.
     */
    private void bindCancelResponse(CancelTicketResponse response) {
        findViewById(R.id.topAndBottomImageView).setVisibility(View.GONE);

        // The response must carry ticket details, since only the total amount inside them is
        // null-checked.
        if(response.getTicketdetails().getTotalAmount() != null){
            totalAmountLabel.setText(getString(R.string.rupee_string_with_value, response.getTicketdetails().getTotalAmount()));
        }
        if(response.getOrginalModeTitles() != null) {
            if(response.getOrginalModeTitles().getBookingAmt() != null && !response.getOrginalModeTitles().getBookingAmt().equalsIgnoreCase("")){
                bookingAmountText.setText(response.getOrginalModeTitles().getBookingAmt());
                bookingAmountText.setVisibility(View.GONE);
            }else
                bookingAmountText.setVisibility(View.GONE);
            if(response.getOrginalModeTitles() != null && response.getOrginalModeTitles().getRefundBreakup() != null) {
                // An empty breakup skips both the sort and populateTotalFares, so the views that
                // method fills keep their earlier content.
                if (response.getOrginalModeTitles().getRefundBreakup().size() > 0) {
                    // Sorts the list returned by the getter in place, in ascending order of
                    // seqNoOf. For example, entries with sequence numbers 3, 1, 2 reach
                    // populateTotalFares as 1, 2, 3. A null key would make the comparison throw.
                    Collections.sort(response.getOrginalModeTitles().getRefundBreakup(), Comparator.comparing(details -> seqNoOf(details)));
                    populateTotalFares(response.getOrginalModeTitles().getRefundBreakup());
                }
            }
            if(response.getOrginalModeTitles().getSubtTitle2() != null){
                originalPaymentSubTitle2TextView.setText(response.getOrginalModeTitles().getSubtTitle2());
            }
            // The flag is matched against "1" ignoring case; any other value leaves the radio
            // button and its layout as they were.
            if(response.getOrginalModeTitles().getAutoSelect() != null && response.getOrginalModeTitles().getAutoSelect().equalsIgnoreCase("1")) {
                autoSelectRadio.setChecked(true);
                autoSelectLayout.setVisibility(View.VISIBLE);
                autoSelectRadio.setButtonTintList(
                        AppCompatResources.getColorStateList(this, R.color.red));
                // Clicking after setChecked fires the radio button's click listener, so
                // auto-selection goes through the same handling as a user tap.
                autoSelectRadio.performClick();
            }
        }
        // A null or empty subtitle hides the refund-options text instead of showing a blank line.
        if(response.getRefundOptionsSubTitle() != null && !response.getRefundOptionsSubTitle().equalsIgnoreCase("")){
            refundOptionsText.setText(response.getRefundOptionsSubTitle());
            refundOptionsText.setTextColor(getResources().getColor(R.color.recommend_blue_color_in_trips));
            refundOptionsText.setVisibility(View.VISIBLE);
        }else
            refundOptionsText.setVisibility(View.GONE);

        if(response.getNonRefundFareDdetails() != null && response.getNonRefundFareDdetails().size() > 0) {
            showFareDetails(response.getNonRefundFareDdetails());
        }
        // For example, "0.00" takes the else branch, while "0" or "0.0" are treated as a real
        // assured amount and show the assured cards.
        if(response.getTicketdetails().getAssuredCancelAmount()  != null && !response.getTicketdetails().getAssuredCancelAmount().isEmpty() && !response.getTicketdetails().getAssuredCancelAmount().equalsIgnoreCase("0.00")){
            assuredChargesShown = true;
            assuredChargesCard.setVisibility(View.VISIBLE);
            assuredCancelCard.setVisibility(View.VISIBLE);
            assuredLayout.setVisibility(View.VISIBLE);
            waivedOffCard.setVisibility(View.GONE);
            refundCard.setVisibility(View.GONE);
            chargesHeading.setText(getString(R.string.non_refundable_and_assured_charges));
            // The waived-off text fills both the assured top label and the waived-off subtext,
            // even though waivedOffCard is hidden in this branch.
            if(response.getWaivedOffText() != null && !response.getWaivedOffText().isEmpty()){
                assuredTextViewTop.setText(response.getWaivedOffText());
                waivedOffSubText.setText(response.getWaivedOffText());
            }
        }else{
            assuredChargesShown = false;
            assuredChargesCard.setVisibility(View.GONE);
            assuredCancelCard.setVisibility(View.GONE);
            chargesHeading.setText(getString(R.string.non_refundable_and_cancellation_charges));
        }
        // Depends on assuredChargesShown from the block above. When assured charges are shown, the
        // refund and waived-off cards stay hidden even if waived-off text is present.
        if(response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("") && !assuredChargesShown){
            refundCard.setVisibility(View.VISIBLE);
            waivedOffCard.setVisibility(View.VISIBLE);
            assuredLayout.setVisibility(View.VISIBLE);
            assuredChargesCard.setVisibility(View.GONE);
            assuredCancelCard.setVisibility(View.GONE);
            applyTncLink(response.getWaivedOffText());
            hasWaivedOff = true;
        }else {
            hasWaivedOff = false;
            refundCard.setVisibility(View.GONE);
            waivedOffCard.setVisibility(View.GONE);
        }

        if(response.getRefundSubTitle() != null && !response.getRefundSubTitle().equalsIgnoreCase("")){
            amountPaidSubTextView.setText(response.getRefundSubTitle());
            amountPaidSubTextView.setVisibility(View.GONE);
        }else{
            amountPaidSubTextView.setVisibility(View.GONE);
        }

        // The amount-paid note is visible only when the response gives non-empty text.
        if(response.getAmountPaidSubText() != null && !response.getAmountPaidSubText().equalsIgnoreCase("")){
            amountPaidText.setText(response.getAmountPaidSubText());
            amountPaidText.setVisibility(View.VISIBLE);
        }else{
            amountPaidText.setVisibility(View.GONE);
        }

        if(response.getNonRefundableAmount() != null){
            // Puts "(-)" in front of the formatted rupee value to mark the non-refundable amount
            // as a deduction.
            nonRefundText.setText("(-)"+getString(R.string.rupee_string_with_value, response.getNonRefundableAmount()));
        }

        // Fare details are passed to showFares only when the list is non-null and non-empty;
        // otherwise the fare views are left untouched.
        if(response.getFareDetails() != null && response.getFareDetails().size() > 0 ){
            showFares(response.getFareDetails());
        }

        // arrowsExpanded is set before populatePreCancelFares runs, and only when there are
        // breakup entries to show.
        if(response.getRefundBreakup() != null && response.getRefundBreakup().size() > 0){
            arrowsExpanded = true;
            populatePreCancelFares(response.getRefundBreakup());
        }
    }
}
