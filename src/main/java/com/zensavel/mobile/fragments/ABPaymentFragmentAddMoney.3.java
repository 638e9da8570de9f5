/*
 * Shows the user's saved payment cards as rows inside an activity and turns a tap on a row's pay
 * button into a saved-card payment choice. populateSavedCards inflates one row per entry of
 * savedCardList, picks an issuer logo and a brand icon, greys out and disables expired cards, and
 * attaches touch and click listeners. Each usable row view carries its row index as a tag, and
 * expired rows get null tags, which every listener checks before acting. Tapping a row resets the
 * shared selection state through inherited helpers, highlights that row and scrolls a card-type
 * strip to it. The pay button then checks the CVV, records the card and CVV, and hands off to
 * validateCardInput or updateCardDisplay, but only while isRetryPending reports true, which the
 * row tap sets.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;

/**
 * Selection state (chosen saved card, CVV, payment modes, retry flag) is read and written through
 * inherited helpers that take this activity as their first argument, so the listeners below share
 * it with the rest of the payment screen instead of keeping it in fields here.
 */
public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback3, ABApiClient.PaymentListenerE, Animation.AnimationListener
{
    private User currentUser;
    private AlertDialog dialog;
    /**
     * Supplies the typefaces applied to each row and the keyboard-hiding call made once all rows
     * are built.
     */
    private AppPreferences sessionManager4;
    private ImageView logoView;

    /**
     * Source of the rows: row i shows entry i. The click handlers look cards up by tag index in
     * getSavedCardList(...), so that list must hold the same cards in the same order as this one.
     */
    private ArrayList<ABSavedCardType> savedCardList;
    /**
     * fastEasyCompleteLayout is the section shown or hidden as a whole depending on whether any
     * saved cards exist.
     */
    private LinearLayout cardLayoutSecondary, fastEasyCompleteLayout , netBankContainer ;
    /**
     * Container that receives the inflated saved-card rows; it is emptied at the start of each
     * populateSavedCards call.
     */
    private LinearLayout creditCardLayout;
    private ArrayList<ABPaymentSeqOrder> seqOrders;
    private ArrayList<ABPaymentCardType> creditCardTypes, allCardTypes;

    private ArrayList<ABPaymentCardType> cardTypeList;

    private Boolean[] checkedStates;


    private String paymentCode;

    // Builds one row per saved card, with its CVV entry and pay button, or hides the section when there are none.
    private void populateSavedCards() {
        // A null list and an empty list are handled alike: both fall to the else branch, which
        // hides the whole section.
        if(savedCardList != null && savedCardList.size() > 0) {
            fastEasyCompleteLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from piling up when this runs again after the list
            // changes.
            creditCardLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < savedCardList.size(); i++) {
                // Inflated with a null root, so the layout's own root layout parameters are not
                // applied; addView at the end of the loop attaches the row with the container's
                // default parameters.
                View bankLayout = inflater.inflate(R.layout.include_easypayment, null);

                ImageView logoImageView = bankLayout.findViewById(R.id.logoImageView);
                TextView bankTitleTextView = bankLayout.findViewById(R.id.bankTitleTextView);
                TextView cardnumberTextView = bankLayout.findViewById(R.id.cardNumberTextView);
                TextView cardExptTextView = bankLayout.findViewById(R.id.expiryTextView);
                EditText cvvEditText = bankLayout.findViewById(R.id.easyCVVEditText);
                LinearLayout cardEditTxtMainLayout =  bankLayout.findViewById(R.id.editTextLayout);
                LinearLayout saveCardMainLayout =  bankLayout.findViewById(R.id.saveCardMainLayout);
                TextView cardTypeTextView = bankLayout.findViewById(R.id.creditDebitTitleTextView);
                ImageView creditCardTypeImageView = bankLayout.findViewById(R.id.creditTypeImageView);
                Button payButton = bankLayout.findViewById(R.id.easyPayNowButton);
                logoImageView.setVisibility(View.GONE);
                bankTitleTextView.setTypeface(sessionManager4.getTypeface());
                cardnumberTextView.setTypeface(sessionManager4.getAppTypeface());
                cardExptTextView.setTypeface(sessionManager4.getAppTypeface());
                cvvEditText.setTypeface(sessionManager4.getTypeface2());
                cardTypeTextView.setTypeface(sessionManager4.getTypeface());
                // Limits the field's width to about four ems; the minimum of three digits is
                // enforced later by the pay button, not here.
                cvvEditText.setMaxEms(4);
                // The cursor stays hidden until this row is selected, at which point the row-click
                // handler turns it on for this row only.
                cvvEditText.setCursorVisible(false);
                // The row index i is stored on every interactive view so the listeners can tell
                // which card was tapped; an expired card later replaces these tags with null.
                cvvEditText.setTag(i);
                cvvEditText.setClickable(true);
                payButton.setTag(i);
                cardEditTxtMainLayout.setTag(i);
                saveCardMainLayout.setTag(i);
                // Unselected look for the pay button; the row-click handler restores exactly these
                // two colours on every row except the tapped one.
                payButton.setBackgroundColor(getResources().getColor(R.color.viewColor));
                payButton.setTextColor(getResources().getColor(R.color.textcolor));

                // The issuer text is set here but hidden just below; it only shows when no logo
                // matches, and then it is overwritten with the code that failed to match.
                bankTitleTextView.setText(savedCardList.get(i).getCard_issuer());
                cardnumberTextView.setText(savedCardList.get(i).getCard_number());
                cardTypeTextView.setText(savedCardList.get(i).getCard_type());

                // Month and year joined with a slash; for expired cards this text is replaced with
                // EXPIRED further down.
                cardExptTextView.setText(savedCardList.get(i).getCard_exp_month()+"/"+savedCardList.get(i).getCard_exp_year() );

                // Default state before issuer matching: logo visible, text title hidden. Every
                // unmatched branch below reverses both so the raw issuer string is shown instead.
                logoImageView.setVisibility(View.VISIBLE);
                bankTitleTextView.setVisibility(View.GONE);
                // The issuer code is preferred; the card issuer string is consulted only when the
                // code is null or empty. When both are null or empty, neither chain runs and the
                // logo stays visible with whatever the layout supplies.
                if(savedCardList.get(i).getIssuer_code() != null && !savedCardList.get(i).getIssuer_code().isEmpty() ) {
                    // Case-insensitive comparison against a fixed set of short-name string
                    // resources; the first match wins and sets the matching logo drawable.
                    if (savedCardList.get(i).getIssuer_code() != null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_axis_short))) {
                        try {
                            // ContextCompat is tried first; if it throws, the deprecated
                            // Resources.getDrawable call loads the same drawable, a pattern
                            // repeated for every logo and brand icon in this method.
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_axis_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_axis_logo));
                        }
                    } else if (savedCardList.get(i).getIssuer_code() != null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_kotak_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_kotak_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_kotak_logo));
                        }
                    } else if (savedCardList.get(i).getIssuer_code() != null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_citi_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_citibank_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_citibank_logo));
                        }
                    } else if (savedCardList.get(i).getIssuer_code() != null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_hdfc_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_hdfc_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_hdfc_logo));
                        }
                    } else if (savedCardList.get(i).getIssuer_code() != null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_icici_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_icici_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icici_logo));
                        }
                    } else if (savedCardList.get(i).getIssuer_code() != null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_sbi_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_sbi_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sbi_logo));
                        }
                    } else if(savedCardList.get(i).getIssuer_code()!=null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_amex_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_american_express));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_american_express));
                        }
                    }else if(savedCardList.get(i).getIssuer_code()!=null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_standard_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_standardchartered));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_standardchartered));
                        }

                    }else if(savedCardList.get(i).getIssuer_code()!=null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_indus_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_indusind));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_indusind));
                        }

                    }else if(savedCardList.get(i).getIssuer_code()!=null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_hsbc_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_hsbc));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_hsbc));
                        }

                    }else if(savedCardList.get(i).getIssuer_code()!=null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_ing_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_ing));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_ing));
                        }

                    }else{
                        // No known issuer matched: swap to the text title and show the issuer code
                        // itself.
                        bankTitleTextView.setVisibility(View.VISIBLE);
                        logoImageView.setVisibility(View.GONE);
                        bankTitleTextView.setText(savedCardList.get(i).getIssuer_code());

                    }
                }
                else if(savedCardList.get(i).getCard_issuer() != null && !savedCardList.get(i).getCard_issuer().isEmpty()) {
                    // Same matching chain as above, but keyed on the card issuer string because
                    // the issuer code was missing.
                    if (savedCardList.get(i).getCard_issuer() != null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_axis_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_axis_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_axis_logo));
                        }
                    } else if (savedCardList.get(i).getCard_issuer() != null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_kotak_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_kotak_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_kotak_logo));
                        }
                    } else if (savedCardList.get(i).getCard_issuer() != null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_citi_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_citibank_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_citibank_logo));
                        }
                    } else if (savedCardList.get(i).getCard_issuer() != null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_hdfc_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_hdfc_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_hdfc_logo));
                        }
                    } else if (savedCardList.get(i).getCard_issuer() != null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_icici_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_icici_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icici_logo));
                        }
                    } else if (savedCardList.get(i).getCard_issuer() != null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_sbi_short))) {
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_sbi_logo));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sbi_logo));
                        }
                    } else if(savedCardList.get(i).getCard_issuer()!=null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_amex_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_american_express));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_american_express));
                        }
                    }else if(savedCardList.get(i).getCard_issuer()!=null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_standard_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_standardchartered));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_standardchartered));
                        }

                    }else if(savedCardList.get(i).getCard_issuer()!=null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_indus_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_indusind));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_indusind));
                        }

                    }else if(savedCardList.get(i).getCard_issuer()!=null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_hsbc_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_hsbc));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_hsbc));
                        }

                    }else if(savedCardList.get(i).getCard_issuer()!=null && savedCardList.get(i).getCard_issuer().equalsIgnoreCase(getString(R.string.popular_ing_short))){
                        try {
                            logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_ing));
                        } catch (Exception e) {
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_ing));
                        }

                    }else{
                        // No known issuer matched the card issuer string either, so it is shown as
                        // plain text.
                        bankTitleTextView.setVisibility(View.VISIBLE);
                        logoImageView.setVisibility(View.GONE);
                        bankTitleTextView.setText(savedCardList.get(i).getCard_issuer());

                    }
                }

                // A null card brand throws on the first equalsIgnoreCase; the outer catch prints
                // it and the brand icon keeps its layout default while the rest of the row is
                // still built.
                try {
                    if (savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                        try {
                            creditCardTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_medium_amex));
                        } catch (Exception e) {
                            creditCardTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medium_amex));
                        }
                    } else if (savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_mastercard))) {
                        try {
                            creditCardTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_medium_master));
                        } catch (Exception e) {
                            creditCardTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medium_master));
                        }
                    } else if (savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_maestro))) {
                        try {
                            creditCardTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_medium_maestro));
                        } catch (Exception e) {
                            creditCardTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medium_maestro));
                        }
                    } else if (savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_rupay))) {
                        try {
                            creditCardTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_medium_rupay));
                        } catch (Exception e) {
                            creditCardTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medium_rupay));
                        }
                    } else if (savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_visa))) {
                        try {
                            creditCardTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_medium_visa));
                        } catch (Exception e) {
                            creditCardTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medium_visa));
                        }
                    } else if (savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_discover)) ||
                            savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_discover_card))) {
                        try {
                            creditCardTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_medium_discover));
                        } catch (Exception e) {
                            creditCardTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medium_discover));
                        }
                    } else if (savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_jcb_card)) ||
                            savedCardList.get(i).getCard_brand().equalsIgnoreCase(getString(R.string.popular_jcb))) {
                        try {
                            creditCardTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_medium_jcb));
                        } catch (Exception e) {
                            creditCardTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medium_jcb));
                        }
                    } else {
                        // Brands without a bundled icon fall back to a remote logo URL loaded by
                        // Picasso, which shows the animated placeholder until the image arrives.
                        Picasso.get().load(savedCardList.get(i).getPayTypeLogo()).
                                placeholder(R.drawable.progress_animate).into(creditCardTypeImageView);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                // A value of "1" marks the card as expired; any other value leaves the row usable.
                // The row is then greyed out and made inert.
                if(savedCardList.get(i).getExpired().equalsIgnoreCase("1")) {
                    cardExptTextView.setText("EXPIRED");
                    cardExptTextView.setTextColor(getResources().getColor(R.color.searchBackGround));
                    cardExptTextView.setTypeface(sessionManager4.getTypeface());
                    cardTypeTextView.setTextColor(getResources().getColor(R.color.loginEditTextColor));
                    cardnumberTextView.setTextColor(getResources().getColor(R.color.loginEditTextColor));
                    // Saturation 0 makes the colour matrix turn the brand icon greyscale; together
                    // with alpha 0.4 it reads as disabled.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);

                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    creditCardTypeImageView.setAlpha(0.4f);
                    creditCardTypeImageView.setColorFilter(filter);
                    cardTypeTextView.setAlpha(0.4f);
                    cardnumberTextView.setAlpha(0.4f);
                    cvvEditText.setAlpha(0.4f);
                    payButton.setAlpha(0.4f);
                    bankTitleTextView.setAlpha(0.4f);
                    bankTitleTextView.setTextColor(getResources().getColor(R.color.loginEditTextColor));

                    // Null tags are what actually switch off the touch and click listeners below,
                    // since each one checks for a non-null tag before doing anything.
                    cvvEditText.setTag(null);
                    payButton.setTag(null);
                    cardEditTxtMainLayout.setTag(null);
                    saveCardMainLayout.setTag(null);

                    cvvEditText.setEnabled(false);
                    cardEditTxtMainLayout.setEnabled(false);
                    saveCardMainLayout.setEnabled(false);
                    // Removing the key listener stops typing into the CVV field even if it somehow
                    // gains focus.
                    cvvEditText.setKeyListener(null);
                    payButton.setEnabled(false);
                }else {
                    // Usable cards get focus and enabled states set explicitly, along with the
                    // normal title colour.
                    cvvEditText.setFocusable(true);
                    cvvEditText.setEnabled(true);
                    cardEditTxtMainLayout.setEnabled(true);
                    saveCardMainLayout.setEnabled(true);
                    payButton.setEnabled(true);
                    bankTitleTextView.setTextColor(getResources().getColor(R.color.textcolor));
                }
                // Forwards a touch on the CVV field to its click listener so that touching the
                // field selects the row. Returning false lets the field still handle the touch
                // itself.
                cvvEditText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getTag() != null) {
                            v.performClick();
                        }
                        return false;
                    }
                });

                cardEditTxtMainLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The tag check skips expired rows.
                        if (view.getTag() != null)
                        {
                            try
                            {
                                // Climbs four levels from the CVV container and clicks that
                                // ancestor, which must be a LinearLayout. This depends on the
                                // nesting in the row layout; if it changes, the cast or a null
                                // parent throws, and the catch only prints the error.
                                ViewParent parent1Layout = view.getParent();
                                ViewParent parent2Layout = parent1Layout.getParent();
                                ViewParent parent3Layout = parent2Layout.getParent();
                                LinearLayout parent4Layout = (LinearLayout)parent3Layout.getParent();
                                parent4Layout.performClick();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                cvvEditText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The tag check skips expired rows.
                        if (view.getTag() != null)
                        {
                            try
                            {
                                // Climbs five levels from the CVV field to click the same kind of
                                // ancestor, one level further out than the container handler
                                // above. The immediate parent and the top ancestor must both be
                                // LinearLayouts; a mismatch is caught and printed.
                                LinearLayout parent1Layout = (LinearLayout)view.getParent();
                                ViewParent parent2Layout = parent1Layout.getParent();
                                ViewParent parent3Layout = parent2Layout.getParent();
                                ViewParent parent4Layout = parent3Layout.getParent();
                                LinearLayout parent5Layout = (LinearLayout)parent4Layout.getParent();
                                parent5Layout.performClick();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                saveCardMainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only usable rows respond; expired rows have a null tag.
                        if (view.getTag() != null) {
                            // Resets every payment choice held in the shared state (card, wallet,
                            // net banking, new card, card modes) so that only this saved-card row
                            // counts as selected.
                            setSelectedCardName(ABPaymentFragmentAddMoney.this, null);
                            setSelectedSavedCard(ABPaymentFragmentAddMoney.this, null);
                            setWalletChecked(ABPaymentFragmentAddMoney.this, false);
                            setCardSelected(ABPaymentFragmentAddMoney.this, false);
                            setCreditCardMode(ABPaymentFragmentAddMoney.this, false);
                            setDebitCardMode(ABPaymentFragmentAddMoney.this, false);
                            setNewCard(ABPaymentFragmentAddMoney.this, false);
                            setCashCardMode(ABPaymentFragmentAddMoney.this, false);
                            setSaveCardChecked(ABPaymentFragmentAddMoney.this, false);
                            setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                            setSavedCardChecked(ABPaymentFragmentAddMoney.this, false);
                            // Marks a saved-card payment as pending; the pay button refuses to
                            // continue while this is false.
                            setRetryPending(ABPaymentFragmentAddMoney.this, true);
                            // Walks every saved-card row to reset its CVV and set its colours,
                            // using the row's position to decide whether it is the tapped one.
                            for (int i = 0; i < getSavedCardList(ABPaymentFragmentAddMoney.this).size(); i++) {
                                // Rows are located inside the layout returned by
                                // getNetBankingLayout. From each row, the path child 0 (a
                                // CardView), then its child 0, then child 2 must lead to the
                                // CVV/pay container, or the casts throw.
                                LinearLayout linearLayout1 = (LinearLayout) getNetBankingLayout(ABPaymentFragmentAddMoney.this).getChildAt(i);
                                CardView cardView = (CardView) linearLayout1.getChildAt(0);
                                LinearLayout linearLayout2 = (LinearLayout) cardView.getChildAt(0);
                                LinearLayout parent = (LinearLayout) linearLayout2.getChildAt(2);
                                // A container with exactly two children is taken as the CVV holder
                                // plus the pay button; any other shape is skipped.
                                if(parent != null && parent.getChildCount() == 2) {
                                    LinearLayout childLayout = (LinearLayout) parent.getChildAt(0);
                                    Button payButton = (Button) parent.getChildAt(1);
                                    EditText cvvEditText = (EditText) childLayout.getChildAt(0);
                                    // Every row's CVV is cleared, including the tapped one, so a
                                    // CVV typed for another card is never carried over.
                                    cvvEditText.setText("");
                                    cvvEditText.setError(null);
                                    cvvEditText.clearFocus();
                                    // The tag stores the tapped row's index. For example, tapping
                                    // row 2 highlights the pay button in row 2 and resets rows 0,
                                    // 1 and 3 to the default colours.
                                    if (i != Integer.parseInt(view.getTag().toString())) {
                                        cvvEditText.setCursorVisible(false);
                                        payButton.setBackgroundColor(getResources().getColor(R.color.viewColor));
                                        payButton.setTextColor(getResources().getColor(R.color.textcolor));
                                    } else {
                                        // The tapped row gets focus, a visible cursor and the
                                        // highlighted pay button.
                                        setRetryPending(ABPaymentFragmentAddMoney.this, true);
                                        cvvEditText.requestFocus();
                                        cvvEditText.setCursorVisible(true);
                                        payButton.setBackgroundColor(getResources().getColor(R.color.searchBackGround));
                                        payButton.setTextColor(getResources().getColor(R.color.white));
                                    }
                                }
                            }

                            // Posted so it runs after pending layout, when the children of the
                            // card-type strip have measured widths.
                            getCardTypeScroll(ABPaymentFragmentAddMoney.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The scroll offset is the sum of the widths of the children
                                    // before the tapped view. With children 120, 150 and 130 px
                                    // wide and the tapped view third, the offset is 270. If the
                                    // view is not a child of the strip, the widths of all children
                                    // are summed.
                                    int position = 0;
                                    int childCount = ((LinearLayout) getCardTypeScroll(ABPaymentFragmentAddMoney.this).getChildAt(0)).getChildCount();
                                    for (int i = 0; i < childCount; i++) {
                                        View childView = ((LinearLayout) getCardTypeScroll(ABPaymentFragmentAddMoney.this).getChildAt(0)).getChildAt(i);
                                        if (childView == view) {
                                            break;
                                        }

                                        position += childView.getWidth();
                                    }

                                    // Scrolls only horizontally; the vertical position is passed
                                    // as 0.
                                    getCardTypeScroll(ABPaymentFragmentAddMoney.this).smoothScrollTo(position, 0);
                                }
                            });
                        }
                    }
                });

                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled and expired rows carry a null tag and are ignored.
                        if (view.getTag() != null) {
                            getCommonUtils(ABPaymentFragmentAddMoney.this).hideKeyboard(ABPaymentFragmentAddMoney.this);
                            // Any previously stored card and CVV are dropped first, so a failed
                            // CVV check below leaves nothing selected.
                            setSelectedCardName(ABPaymentFragmentAddMoney.this, null);
                            setSelectedSavedCard(ABPaymentFragmentAddMoney.this, null);
                            // The button's parent must be the two-child container built by the row
                            // layout: the CVV holder first, then this button.
                            LinearLayout parent = (LinearLayout)view.getParent();
                            if(parent != null && parent.getChildCount() == 2) {
                                LinearLayout childLayout = (LinearLayout) parent.getChildAt(0);
                                EditText cvvEditText = (EditText) childLayout.getChildAt(0);
                                // An empty CVV gets the required-field error. Anything shorter
                                // than three characters gets the invalid-CVV error, so "12" is
                                // rejected and "123" is accepted. Both cases return before any
                                // selection is stored.
                                if (cvvEditText.getText().toString().equalsIgnoreCase("")) {
                                    cvvEditText.requestFocus();
                                    cvvEditText.setError(getString(R.string.cvv_validation));
                                    return;
                                } else if (cvvEditText.getText().toString().length() < 3) {
                                    cvvEditText.requestFocus();
                                    cvvEditText.setError(getString(R.string.cvv_valid_validation));
                                    return;
                                } else {
                                    cvvEditText.setError(null);
                                    cvvEditText.clearFocus();
                                }
                                // The CVV text is what gets stored through setSelectedCardName.
                                setSelectedCardName(ABPaymentFragmentAddMoney.this, cvvEditText.getText().toString());
                                // The tag index picks the card from getSavedCardList, which is why
                                // tag i must match list position i.
                                setSelectedSavedCard(ABPaymentFragmentAddMoney.this, (ABSavedCardType) getSavedCardList(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(view.getTag().toString())));
                                // Continues only when the retry flag is set, which a tap on the
                                // row sets, and both the card and the CVV were just stored.
                                if (view.getTag() != null && isRetryPending(ABPaymentFragmentAddMoney.this) && getSelectedSavedCard(ABPaymentFragmentAddMoney.this) != null && getSelectedCardName(ABPaymentFragmentAddMoney.this) != null) {
                                    // When the card response says ATM PIN is enabled ("1"), the
                                    // first icon is shown checked, the other two unchecked, and
                                    // validateCardInput runs. Otherwise, including when there is
                                    // no card response, updateCardDisplay handles the selection.
                                    if (getCardResponse(ABPaymentFragmentAddMoney.this) != null && getCardResponse(ABPaymentFragmentAddMoney.this).getIsAtmPinEnabled().equalsIgnoreCase("1")) {
                                        getExpandIcon(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                                        getWalletIcon(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                                        getCardIcon(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                                        validateCardInput(ABPaymentFragmentAddMoney.this);
                                    } else {
                                        updateCardDisplay(ABPaymentFragmentAddMoney.this);
                                    }
                                }
                            }
                        }
                    }
                });

                // Added only after all views and listeners are set, so rows appear in list order.
                creditCardLayout.addView(bankLayout);
            }
        }else{
            // No saved cards: the whole section is hidden and no rows are built.
            fastEasyCompleteLayout.setVisibility(View.GONE);
        }
        // Runs in both branches, so the keyboard is dismissed after every rebuild, whether or not
        // any rows were added.
        sessionManager4.hideKeyboard(ABPaymentFragmentAddMoney.this);
    }
}
