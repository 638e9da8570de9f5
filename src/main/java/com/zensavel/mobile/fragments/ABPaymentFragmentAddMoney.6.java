/*
 * Builds add-money payment requests from an Android payment screen, one path per payment method.
 * submitSelectedPayment picks a path from a set of mode flags. The card paths first check the
 * number, expiry, CVV and name fields, then call preparePayment. The other paths fill an
 * ABPaymentRequestAddMoney directly, with blank card fields, and call submitPayment. All paths
 * share the paymentMode, addMoneyRequest, currentCardType and amount fields. Static accessors let
 * code outside the instance read views and set the mode flags, the selected card type and the
 * expiry month that these paths depend on.
 */
package com.zensavel.mobile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CardBrandInfo;
import com.zensavel.mobile.utils.CardUtils;
import com.zensavel.mobile.utils.CreditCard;
import com.app.abhibus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * An activity that also acts as a payment callback, a payment listener and an animation listener;
 * the mode flags it holds decide which request-building path runs when a payment is submitted.
 */
public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback3, ABApiClient.PaymentListenerE, Animation.AnimationListener {

    /**
     * Card type chosen from a list; payWithSelectedCard sends its PG code and stores it as
     * currentCardType, or shows an alert when it or its name is null.
     */
    private ABPaymentCardType selectedCardType;
    /**
     * When it is non-null, the net-bank row whose name matches it (ignoring case) is drawn already
     * marked by showNetBankOptions.
     */
    private ABPaymentCardType pendingCardType;
    /**
     * Mode flags that submitSelectedPayment checks in a fixed order; only the first true flag
     * takes effect.
     */
    private boolean creditCardMode;
    private boolean cardSectionVisible;
    private boolean bankSectionVisible;
    private boolean isFirstLoad;
    private boolean cashCardMode;
    private boolean cashCardSelected;
    private boolean cashSectionVisible;
    private ImageView cardLogo;
    private EditText creditExpiryMonthEditText;
    private ImageView cardLogo1;
    private TextView titleTextView;
    private EditText creditExpiryYearEditText;
    private ImageView cardLogo2;
    private EditText creditCardCvvEditText;
    private LinearLayout creditCardLayout2;
    private EditText creditCardNumberEditText;
    private ImageView cardNumberIcon;
    private EditText creditCardNameEditText;
    private EditText debitExpiryMonthEditText;
    private LinearLayout bankLayout;
    private EditText debitExpiryYearEditText;
    private LinearLayout nameLayout;
    private EditText debitCvvEditText;
    private LinearLayout creditLayout;
    private EditText debitCardNumberField;
    private LinearLayout cardLayout;
    private EditText debitCardNameField;
    private LinearLayout cardSection;
    private LinearLayout cashCardDetailLayout;
    private LinearLayout emiLayout;
    private LinearLayout accountLayout;
    /**
     * Expiry month as a string; the card paths need it to be non-empty and parse it with
     * Integer.parseInt.
     */
    private String expiryMonth;
    private String cvv;
    private LinearLayout cashCardLayout;
    private String cardNumber;
    private LinearLayout payModeFiveLayout;
    /**
     * Holds the PG code of the last brand match, and it is not reset between submissions.
     */
    private String paymentCode;
    private String cardPg;
    /**
     * Parsed as the second int for the CreditCard expiry check; the Maestro branch sets it to null
     * on credit and to "" on debit.
     */
    private String requestToken;
    private String expiryYear;
    private ArrayList<ABPaymentCardType> creditCardList;
    private Boolean[] checkedStates;
    private ArrayList<ABPaymentCardType> debitCardList;
    /**
     * Set to true only for a recognised Maestro card, and while true the expiry, CVV and name
     * checks are skipped.
     */
    private boolean isLoading;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private LinearLayout paymentLayout;
    private ABPaymentCardType currentCardType;
    private ABSavedCardType selectedSavedCard;
    /**
     * Request rebuilt from scratch by each payment path before submitPayment or preparePayment
     * runs, so no field carries over from an earlier attempt.
     */
    private ABPaymentRequestAddMoney addMoneyRequest;
    /**
     * Amount copied unchanged into every request that is built here.
     */
    private String amount;
    private EditText cvvField;
    private ArrayList<ABPaymentCardType> savedCardTypes;
    private boolean isAmountValid;
    private ArrayList<ABPaymentCardType> allCardTypes2;
    private boolean emiMode;
    /**
     * While true, submitSelectedPayment returns without doing anything, so a second tap cannot
     * start another request.
     */
    private boolean isSubmitting;
    private SimpleDateFormat dateFormat;
    private Bundle savedState;
    private AppPreferences sessionManager4;
    private String paymentMode;
    /**
     * Name on the card; the card paths set it from the name field, and the Maestro branch clears
     * it.
     */
    private String emptyText = "";

    /**
     * Sends a request that has only a virtual address, read from cvvField, with the number, CVV,
     * expiry and name left blank. savedCardTypes must not be empty, because get(0) throws on an
     * empty list, and its first entry sets both the card type and currentCardType.
     */
    private void payWithVirtualAddress(String paymentMode) {

        this.paymentMode = paymentMode;
        addMoneyRequest = new ABPaymentRequestAddMoney();
        addMoneyRequest.setNumber("");
        addMoneyRequest.setCvv("");
        addMoneyRequest.setExpDate("");
        addMoneyRequest.setName_on_card("");
        addMoneyRequest.setVirtualAddress(cvvField.getText().toString());
        addMoneyRequest.setCardType(savedCardTypes.get(0).getCiti_PG_Code());
        currentCardType = savedCardTypes.get(0);
        // The check reads the user from sessionManager4, but the key comes from the AppPreferences
        // singleton; when sessionManager4 has no user the key is "".
        if (sessionManager4.getUser() != null)
            addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
        else
            addMoneyRequest.setKey("");

        addMoneyRequest.setPayment_mode(this.paymentMode);
        addMoneyRequest.setAmount(amount);
        // Runs last, after every field including the mode and amount has been set.
        submitPayment();

    }

    static TextView getTitleTextView(ABPaymentFragmentAddMoney money) {
        return money.titleTextView;
    }

    static void setSavedState(ABPaymentFragmentAddMoney money, Bundle bundle) {
        money.savedState = bundle;
    }

    /**
     * Rebuilds the net-bank list in accountLayout, one inflated row per entry of creditCardTypes.
     * Each row's bank and mark layouts are tagged with the row index, so the click handler can
     * find its entry and its siblings. Nothing happens when the list is null or empty.
     */
    private void showNetBankOptions() {
        if (creditCardTypes != null && creditCardTypes.size() > 0) {

            // Clears the old rows first, so the child at index k of the container is the row for
            // index k, which the sibling loop in the click handler depends on.
            accountLayout.removeAllViews();
            final LayoutInflater netbankInflater = LayoutInflater.from(this);


            for (int i = 0; i < creditCardTypes.size(); i++) {
                View netbankLayout = netbankInflater.inflate(R.layout.include_netbank, null);
                RelativeLayout completeLayout = (RelativeLayout) netbankLayout.findViewById(R.id.completeLayout);
                LinearLayout bankLayout = (LinearLayout) netbankLayout.findViewById(R.id.bankLayout);
                LinearLayout markLayout = (LinearLayout) netbankLayout.findViewById(R.id.markLayout);
                ImageView netbankImageView = (ImageView) netbankLayout.findViewById(R.id.netbankImageView);
                TextView netbankTextView = (TextView) netbankLayout.findViewById(R.id.netbankTextView);

                markLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                // The tag is a boxed int; the click handler reads it back through toString and
                // parseInt, so tag 2 becomes "2" and then index 2.
                markLayout.setTag(i);
                bankLayout.setTag(i);
                netbankTextView.setText(creditCardTypes.get(i).getPayTypeName());
                // A fixed set of bank names from string resources, compared ignoring case, each
                // map to a bundled large logo; any other name keeps the image the layout already
                // has.
                if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))) {
                    try {
                        // Uses ContextCompat first; the catch loads the same drawable through the
                        // older Resources.getDrawable.
                        netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_big_axis));
                    } catch (Exception e) {
                        netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_big_axis));
                    }
                } else if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra)) || creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))) {
                    try {
                        netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_big_kotak));
                    } catch (Exception e) {
                        netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_big_kotak));
                    }
                } else if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi)) || creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi_netbank))) {
                    try {
                        netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_big_citi));
                    } catch (Exception e) {
                        netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_big_citi));
                    }
                } else if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))) {
                    try {
                        netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_big_hdfc));
                    } catch (Exception e) {
                        netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_big_hdfc));
                    }
                } else if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici)) || creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))) {
                    try {
                        netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_big_icici));
                    } catch (Exception e) {
                        netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_big_icici));
                    }
                } else if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_sbi))) {
                    try {
                        netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_big_sbi));
                    } catch (Exception e) {
                        netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_big_sbi));
                    }
                }

                // Pre-marks the row that matches pendingCardType, so a selection made earlier
                // shows again after the list is rebuilt.
                if (pendingCardType != null && pendingCardType.getPayTypeName().equalsIgnoreCase(creditCardTypes.get(i).getPayTypeName())) {
                    syncLayoutSize(bankLayout, markLayout);
                    markLayout.setVisibility(View.VISIBLE);
                } else {
                    markLayout.setVisibility(View.GONE);
                }

                bankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Untagged views are ignored; every bank layout here gets a tag, so the
                        // handler always runs for these rows.
                        if (v.getTag() != null) {
                            RelativeLayout parentLayout = ((RelativeLayout) v.getParent());
                            LinearLayout bankLayout, markLayout;
                            // The row must hold exactly two children, the bank layout first and
                            // the mark layout second, for the casts below to hold.
                            if (parentLayout != null && parentLayout.getChildCount() > 0 && parentLayout.getChildCount() == 2) {
                                bankLayout = (LinearLayout) parentLayout.getChildAt(0);
                                markLayout = (LinearLayout) parentLayout.getChildAt(1);

                                // A second tap on a marked row unmarks it and puts the prompt back
                                // to the select-bank text; it does not clear the stored selection.
                                if (markLayout.getVisibility() == View.VISIBLE) {
                                    markLayout.setVisibility(View.GONE);
                                    getBankPromptText(ABPaymentFragmentAddMoney.this).setText(getString(R.string.selectBank_prompt));
                                } else {
                                    layoutCardTypeRows(ABPaymentFragmentAddMoney.this, bankLayout, markLayout);
                                    // The tag is an index into the list returned by
                                    // getWalletCardTypes, not into creditCardTypes, so both lists
                                    // must keep the same order for the name and selection to match
                                    // the tapped row.
                                    getBankPromptText(ABPaymentFragmentAddMoney.this).setText(((ABPaymentCardType) getWalletCardTypes(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(v.getTag().toString()))).getPayTypeName());
                                    setSelectedCardType(ABPaymentFragmentAddMoney.this, (ABPaymentCardType) getWalletCardTypes(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(v.getTag().toString())));
                                    markLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            // Walks every row in the container and hides the mark of each row
                            // except the tapped one; this keeps at most one bank marked.
                            LinearLayout parentLayout1 = ((LinearLayout) parentLayout.getParent());
                            for (int k = 0; k < parentLayout1.getChildCount(); k++) {
                                if (k != Integer.parseInt(v.getTag().toString())) {
                                    RelativeLayout siblingLayout = (RelativeLayout) parentLayout1.getChildAt(k);
                                    if (siblingLayout != null && siblingLayout.getChildCount() > 0 && siblingLayout.getChildCount() == 2) {
                                        markLayout = (LinearLayout) siblingLayout.getChildAt(1);
                                        markLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });


                accountLayout.addView(netbankLayout);

            }
        }
    }

    static boolean isCreditCardMode(ABPaymentFragmentAddMoney money) {
        return money.creditCardMode;
    }

    static void setSubmitting(ABPaymentFragmentAddMoney money, boolean submitting) {
        money.isSubmitting = submitting;
    }

    /**
     * Resets the sections to a fixed state: the keyboard is hidden, creditLayout, cardLayout,
     * nameLayout, cashCardLayout and payModeFiveLayout are shown, and the layout paired with each
     * of them is hidden.
     */
    private void showPaymentOptions() {
        sessionManager4.hideKeyboard(this);
        creditLayout.setVisibility(View.VISIBLE);
        creditCardLayout2.setVisibility(View.GONE);
        cardLayout.setVisibility(View.VISIBLE);
        cardSection.setVisibility(View.GONE);
        nameLayout.setVisibility(View.VISIBLE);
        bankLayout.setVisibility(View.GONE);
        cashCardLayout.setVisibility(View.VISIBLE);
        cashCardDetailLayout.setVisibility(View.GONE);
        payModeFiveLayout.setVisibility(View.VISIBLE);
        emiLayout.setVisibility(View.GONE);
    }

    static ImageView getCardLogo(ABPaymentFragmentAddMoney money) {
        return money.cardLogo;
    }

    static void assignSelectedCardType(ABPaymentFragmentAddMoney money, ABPaymentCardType type) {
        money.selectedCardType = type;
    }

    /**
     * Sends the payment for the active mode. Flags are checked in order: credit, card section,
     * cash card, first load, bank section, EMI, amount valid, cash card selected, cash section.
     * For example, with creditCardMode and emiMode both true, only submitCreditCard runs. When no
     * flag is set, nothing is sent.
     */
    private void submitSelectedPayment() {

        if (!isSubmitting) {
            sessionManager4.hideKeyboard(this);
            // Clears errors from any earlier attempt before one path validates again.
            clearErrors();

            if (creditCardMode) {
                submitCreditCard();
            } else if (cardSectionVisible) {
                submitDebitCard();
            } else if (cashCardMode) {
                payWithSelectedCard("4");
            } else if (isFirstLoad)
                payWithSelectedCard("5");
            else if (bankSectionVisible) {
                payWithBank("3");
            } else if (emiMode) {
                payWithSelectedType("6");
            } else if (isAmountValid) {
                submitUpi();
            } else if (cashCardSelected) {
                payWithSavedCard();
            } else if (cashSectionVisible) {
                if (selectedSavedCard != null) {
                    payWithSavedCard2();
                }
            }

        }

    }

    /**
     * Sends payment mode "8", using the first entry of allCardTypes2 for the card type; when that
     * list is null or empty it returns silently after clearing errors.
     */
    private void payWithSavedCard() {
        clearErrors();
        if (allCardTypes2 != null && allCardTypes2.size() > 0) {


            paymentMode = "8";
            addMoneyRequest = new ABPaymentRequestAddMoney();
            addMoneyRequest.setNumber("");
            addMoneyRequest.setCvv("");
            addMoneyRequest.setExpDate("");
            addMoneyRequest.setName_on_card("");
            addMoneyRequest.setCardType(allCardTypes2.get(0).getCiti_PG_Code());
            currentCardType = allCardTypes2.get(0);
            if (sessionManager4.getUser() != null)
                addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            else
                addMoneyRequest.setKey("");

            addMoneyRequest.setPayment_mode(this.paymentMode);
            addMoneyRequest.setAmount(amount);
            submitPayment();

        }
    }

    static EditText getCreditCardNumberEditText(ABPaymentFragmentAddMoney money) {
        return money.creditCardNumberEditText;
    }

    static void setCashCardMode(ABPaymentFragmentAddMoney money, boolean enabled) {
        money.cashCardMode = enabled;
    }

    /**
     * Sends the given mode code using the card type held in selectedCardType. With no selection it
     * shows the cash-card alert when cashCardMode is set and the wallet alert when isFirstLoad is
     * set; if both flags are set, both alerts show.
     */
    private void payWithSelectedCard(String paymentMode) {
        this.paymentMode = paymentMode;
        if (selectedCardType != null && selectedCardType.getPayTypeName() != null) {
            addMoneyRequest = new ABPaymentRequestAddMoney();
            addMoneyRequest.setNumber("");
            addMoneyRequest.setCvv("");
            addMoneyRequest.setExpDate("");
            if (AppPreferences.getInstance().getUser() != null)
                addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            else
                addMoneyRequest.setKey("");
            addMoneyRequest.setName_on_card("");
            addMoneyRequest.setPayment_mode(this.paymentMode);
            addMoneyRequest.setCardType(selectedCardType.getCiti_PG_Code());
            currentCardType = selectedCardType;
            addMoneyRequest.setAmount(amount);
            submitPayment();
        } else {
            if (cashCardMode) {
                showAlert(getString(R.string.select_cashcard));
            }
            if (isFirstLoad) {
                showAlert(getString(R.string.select_wallet));
            }
        }
    }

    static ImageView getCardLogo1(ABPaymentFragmentAddMoney money) {
        return money.cardLogo1;
    }

    static void setCreditCardMode(ABPaymentFragmentAddMoney money, boolean enabled) {
        money.creditCardMode = enabled;
    }

    /**
     * Checks the credit card form and then calls preparePayment("1"). Each failed check marks its
     * field and returns, so only the first problem is shown. The order is: non-empty number,
     * length over 8, brand lookup, then (unless Maestro) month, year, CVV, name, recognised number
     * and CreditCard validity.
     */
    private void submitCreditCard() {
        // Reset on each call so a Maestro result from an earlier attempt does not skip the checks
        // this time.
        isLoading = false;
        if (creditCardNumberEditText.getText().toString().equalsIgnoreCase("")) {
            creditCardNumberEditText.setError(getString(R.string.card_no_empty_validation));
            creditCardNumberEditText.requestFocus();
            return;
        } else {
            cardNumber = creditCardNumberEditText.getText().toString();
        }

        // A number of 8 characters such as "12345678" is rejected, and one of 9 passes on to the
        // brand lookup.
        if (creditCardNumberEditText.getText().toString().equalsIgnoreCase("") || creditCardNumberEditText.getText().toString().length() <= 8) {
            creditCardNumberEditText.setError(getString(R.string.credit_card_no_validation));
            creditCardNumberEditText.requestFocus();
            return;
        } else {
            CardBrandInfo info = CardBrandInfo.fromCardNumber(creditCardNumberEditText.getText().toString());
            // No break, so when several entries' names contain the brand name, the last one in the
            // list sets cardPg and currentCardType.
            for (int j = 0; j < creditCardList.size(); j++) {
                if (creditCardList.get(j).getPayTypeName().contains(info.brandName)) {
                    cardPg = creditCardList.get(j).getCiti_PG_Code();
                    currentCardType = creditCardList.get(j);
                }
            }

            // Maestro cards skip the expiry, CVV and name checks
            if (info == CardBrandInfo.MAESTRO && cardPg != null) {
                creditCardNumberEditText.setError(null);
                creditCardNumberEditText.clearFocus();
                // Besides the checks named in the comment above, this also skips the
                // recognised-number and CreditCard checks in the credit path, since they sit
                // inside the same !isLoading block.
                isLoading = true;
                cvv = "";
                requestToken = null;
                expiryYear = null;
                expiryMonth = "";
                emptyText = "";
            }

            if (!isLoading) {
                // The field text and the expiryMonth field are checked separately; the field can
                // hold text while expiryMonth, which is set through setExpiryMonth, is still
                // empty.
                if (TextUtils.isEmpty(creditExpiryMonthEditText.getText().toString()) || expiryMonth == null || expiryMonth.equalsIgnoreCase("")) {
                    creditExpiryMonthEditText.setError(getString(R.string.expire_month_validation));
                    return;
                } else {
                    creditExpiryMonthEditText.setError(null);
                }

                if (creditExpiryYearEditText.getText().toString().equalsIgnoreCase("") || expiryYear == null || expiryYear.equalsIgnoreCase("")) {
                    creditExpiryYearEditText.setError(getString(R.string.expire_year_valid_validation));
                    return;
                } else {
                    creditExpiryYearEditText.setError(null);
                }

                if (creditCardCvvEditText.getText().toString().equalsIgnoreCase("")) {
                    creditCardCvvEditText.requestFocus();
                    creditCardCvvEditText.setError(getString(R.string.cvv_validation));
                    return;
                } else if (creditCardCvvEditText.getText().toString().length() < 3) {
                    creditCardCvvEditText.requestFocus();
                    creditCardCvvEditText.setError(getString(R.string.cvv_valid_validation));
                    return;
                } else {
                    creditCardCvvEditText.setError(null);
                    creditCardCvvEditText.clearFocus();
                    cvv = creditCardCvvEditText.getText().toString();
                }

                if (creditCardNameEditText.getText().toString().equalsIgnoreCase("")) {
                    creditCardNameEditText.requestFocus();
                    creditCardNameEditText.setError(getString(R.string.card_name_validation));
                    return;
                } else {
                    creditCardNameEditText.setError(null);
                    creditCardNameEditText.clearFocus();
                    emptyText = creditCardNameEditText.getText().toString();
                }

                // Failing this check also removes the field's compound drawables, so the field
                // shows no brand icon for an unrecognised number.
                if (!CardUtils.isRecognizedCard(creditCardNumberEditText.getText().toString())) {
                    creditCardNumberEditText.setError(getString(R.string.credit_card_no_validation));
                    creditCardNumberEditText.requestFocus();
                    creditCardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    return;
                } else {

                    creditCardNumberEditText.clearFocus();
                    creditCardNumberEditText.setError(null);
                }

                // expiryMonth and requestToken are parsed as ints here; a failed isValid marks the
                // month field with the year-validity message.
                CreditCard card = new CreditCard(creditCardNumberEditText.getText().toString(), Integer.parseInt(expiryMonth), Integer.parseInt(requestToken), creditCardCvvEditText.getText().toString(), "");
                if (!card.isValid()) {
                    creditExpiryMonthEditText.setError(getString(R.string.expire_year_valid_validation));
                    return;
                } else {
                    creditExpiryMonthEditText.setError(null);
                }
            }

            clearErrors();

            // Runs after a Maestro card or after every check has passed.
            preparePayment("1");
        }
    }

    static ImageView getCardLogo2(ABPaymentFragmentAddMoney money) {
        return money.cardLogo2;
    }

    static void setDateFormat(ABPaymentFragmentAddMoney money, SimpleDateFormat format) {
        money.dateFormat = format;
    }

    /**
     * Works like submitCreditCard but reads the debit fields and debitCardList, and calls
     * preparePayment("2"). The number is marked valid as soon as it is non-empty, before the
     * length check runs.
     */
    private void submitDebitCard() {
        isLoading = false;
        if (debitCardNumberField.getText().toString().equalsIgnoreCase("")) {
            debitCardNumberField.setError(getString(R.string.card_no_empty_validation));
            debitCardNumberField.requestFocus();
            return;
        } else {
            debitCardNumberField.setError(null);
            debitCardNumberField.clearFocus();
            cardNumber = debitCardNumberField.getText().toString();
        }

        // The same rule as the credit path: 8 characters or fewer fails with the debit-number
        // message.
        if (debitCardNumberField.getText().toString().equalsIgnoreCase("") || debitCardNumberField.getText().toString().length() <= 8) {
            debitCardNumberField.setError(getString(R.string.debit_card_no_validation));
            debitCardNumberField.requestFocus();
            return;
        } else {

            CardBrandInfo info = CardBrandInfo.fromCardNumber(debitCardNumberField.getText().toString());
            for (int j = 0; j < debitCardList.size(); j++) {
                if (debitCardList.get(j).getPayTypeName().contains(info.brandName)) {
                    cardPg = debitCardList.get(j).getCiti_PG_Code();
                    currentCardType = debitCardList.get(j);
                }
            }

            // Maestro cards skip the expiry, CVV and name checks
            if (info == CardBrandInfo.MAESTRO && cardPg != null) {
                debitCardNumberField.setError(null);
                debitCardNumberField.clearFocus();
                // In this path the Maestro branch blanks requestToken and expiryYear to "" rather
                // than null.
                isLoading = true;
                cvv = "";
                requestToken = "";
                expiryYear = "";
                expiryMonth = "";
                emptyText = "";
            }


            // Unlike the credit path, this check sits outside the !isLoading block, so a Maestro
            // debit number must also pass it.
            if (!CardUtils.isRecognizedCard(debitCardNumberField.getText().toString())) {
                debitCardNumberField.requestFocus();
                debitCardNumberField.setError(getString(R.string.debit_card_no_validation));
                debitCardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                return;
            } else {
                debitCardNumberField.setError(null);
                debitCardNumberField.clearFocus();
            }

            // Skipped for a matched Maestro card, so its empty expiry and CVV values never reach
            // the parsing below.
            if (!isLoading) {
                if (TextUtils.isEmpty(debitExpiryMonthEditText.getText().toString()) || expiryMonth == null || expiryMonth.equalsIgnoreCase("")) {
                    debitExpiryMonthEditText.setError(getString(R.string.expire_month_validation));
                    return;
                } else {
                    debitExpiryMonthEditText.setError(null);
                }

                if (debitExpiryYearEditText.getText().toString().equalsIgnoreCase("") || expiryYear == null || expiryYear.equalsIgnoreCase("")) {
                    debitExpiryYearEditText.setError(getString(R.string.expire_year_valid_validation));
                    return;
                } else {
                    debitExpiryYearEditText.setError(null);
                }

                if (debitCvvEditText.getText().toString().equalsIgnoreCase("")) {
                    debitCvvEditText.requestFocus();
                    debitCvvEditText.setError(getString(R.string.cvv_validation));
                    return;
                } else if (debitCvvEditText.getText().toString().length() < 3) {
                    debitCvvEditText.requestFocus();
                    debitCvvEditText.setError(getString(R.string.cvv_valid_validation));
                    return;
                } else {
                    debitCvvEditText.setError(null);
                    debitCvvEditText.clearFocus();
                    cvv = debitCvvEditText.getText().toString();
                }

                // The name is stored in emptyText only when it is non-empty; an empty name stops
                // the method here.
                if (debitCardNameField.getText().toString().equalsIgnoreCase("")) {
                    debitCardNameField.requestFocus();
                    debitCardNameField.setError(getString(R.string.card_name_validation));
                    return;
                } else {
                    debitCardNameField.setError(null);
                    debitCardNameField.clearFocus();
                    emptyText = debitCardNameField.getText().toString();
                }

                try {
                    // Inside this try, a NumberFormatException from parsing expiryMonth or
                    // requestToken is printed, the expiry error is shown, and the method
                    // returns without calling preparePayment("2").
                    CreditCard card1 = new CreditCard(debitCardNumberField.getText().toString(), Integer.parseInt(expiryMonth), Integer.parseInt(requestToken), debitCvvEditText.getText().toString(), "");
                    if (!card1.isValid()) {
                        debitExpiryMonthEditText.setError(getString(R.string.expire_year_valid_validation));
                        return;
                    } else {
                        debitExpiryMonthEditText.setError(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    debitExpiryMonthEditText.setError(getString(R.string.expire_year_valid_validation));
                    return;
                }
            }
            clearErrors();

            // Runs after a Maestro card or after all debit checks have passed; clearErrors just
            // before it removes any leftover field errors.
            preparePayment("2");
        }
    }

    static EditText getCreditExpiryMonthEditText(ABPaymentFragmentAddMoney money) {
        return money.creditExpiryMonthEditText;
    }

    /**
     * Sets the flag that makes submitSelectedPayment choose the debit path, provided
     * creditCardMode is false.
     */
    static void setCardSectionVisible(ABPaymentFragmentAddMoney money, boolean visible) {
        money.cardSectionVisible = visible;
    }

    static EditText getCreditExpiryYearEditText(ABPaymentFragmentAddMoney money) {
        return money.creditExpiryYearEditText;
    }

    /**
     * Supplies the expiryMonth value that both card paths need to be non-empty and parseable as an
     * int.
     */
    static void setExpiryMonth(ABPaymentFragmentAddMoney money, String month) {
        money.expiryMonth = month;
    }

}
