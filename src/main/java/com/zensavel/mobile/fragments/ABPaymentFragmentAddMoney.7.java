/*
 * Collects a top-up amount and pays it by saved card, UPI ID, bank selection or a pre-chosen pay
 * type. Each pay method builds a fresh ABPaymentRequestAddMoney and hands it to submitAddMoney. A
 * set of boolean section flags decides which panel of an overlay bottom sheet
 * refreshPaymentSections shows. Outcomes arrive through the ABApiClient callbacks and
 * onActivityResult. On success the activity returns result code 10011 with the message and amount
 * and finishes; on failure it shows a failure banner in place of the amount banner. The static
 * accessors let other classes in the package read and write the private fields.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback3, ABApiClient.PaymentListenerE, Animation.AnimationListener {
    private ABPaymentCardType selectedCardType;
    private ImageView atmPinLayoutImage;
    private TextView amountText;
    private ABPaymentCardType pendingCardType;
    private ImageView checkboxSecond;
    private TextView addMoneyFailureText;
    private ImageView amexIcon;
    private TextView amountToBePaidText;
    /**
     * One of the ten section flags that refreshPaymentSections checks; if any of them is true the
     * overlay opens and shows the matching panel, and if all are false everything is hidden.
     */
    private boolean cardSelected;
    private boolean creditCardMode;
    private LinearLayout bottomSheetCompleteLayout;
    private boolean cardSectionVisible;
    private ImageView bankIcon;
    private LinearLayout creditDebitLayout;
    private boolean bankSectionVisible;
    private TextView bankNameText;
    private ImageView cardIcon;
    private boolean isFirstLoad;
    private ImageView walletIcon;
    private boolean cashCardMode;
    private boolean cashSectionVisible;
    private LinearLayout cvvContainer;
    private boolean cashCardSelected;
    private Button payNowButton;
    private EditText cardNumberEdit;
    private TextView bankLabel2;
    private EditText cardHolderField;
    private LinearLayout creditCardLayout2;
    private EditText cardNameField;
    private LinearLayout savedCardLayout;
    private LinearLayout cashLayout;
    private ImageView closeIcon;
    private EditText cardNameField2;
    private EditText debitExpiryMonthEditText;
    private LinearLayout bankLayout;
    private LinearLayout nameLayout;
    private LinearLayout footerContainer;
    private EditText cardNumberInput;
    private LinearLayout netBankingLayout;
    private EditText cardNameInput;
    private LinearLayout cardSection;
    private RelativeLayout addMoneyFailureLayout;
    private LinearLayout cashCardDetailLayout;
    private RelativeLayout amountToBePaidLayout;
    private LinearLayout walletLayout;
    private LinearLayout emiLayout;
    /**
     * The mode string last sent with a request: "9" for the saved card path, or whatever mode the
     * caller passed to payWithNetBanking or payWithSelectedType.
     */
    private String paymentCode;
    /**
     * PG code of the bank whose name matches the bank label; it keeps its earlier value when no
     * card type matches.
     */
    private String cardPg;
    private String expiryMonth;
    private String expiryYear;
    /**
     * One entry per child row of cvvContainer; in emiMode, row i is shown only when entry i is
     * true.
     */
    private Boolean checkedStates[];
    private AlertDialog dialog;
    private ArrayList<ABPaymentCardType> allCardTypes;
    private LinearLayout amountLayout;
    /**
     * Pay type used by payWithSelectedType; its Citi PG code becomes the request's card type.
     */
    private ABPaymentCardType pendingPaymentType;
    private ArrayList<ABSavedCardType> savedCardList;
    /**
     * Field form of the last payment response; the 10017 branch of onActivityResult reads its
     * reference when the result intent carries none.
     */
    private ABPaymentResponse paymentResponse;
    private ABPaymentCardType currentCardType;
    private LinearLayout cashCardMainLayout;
    private Animation slideInAnimation;
    private ABSavedCardType selectedSavedCard;
    private Animation slideOutAnimation;
    private String savedCardCvv;
    private ABPaymentRequestAddMoney addMoneyRequest;
    private View rootView;
    private LinearLayout offerDetailLayout;
    private String amount;
    private CoordinatorLayout coordinatorLayout;
    private EditText cvvField;
    private ABPaymentGatewayRequest gatewayRequest;
    private ArrayList<ABPaymentCardType> upiPaymentTypes;
    private boolean isAmountValid;
    private boolean emiMode;
    private float convenienceFee;
    /**
     * Cleared by showAlert, every API callback and onBackPressed, so a new submission can start
     * after any outcome.
     */
    private boolean isSubmitting;
    private SimpleDateFormat dateFormat;
    private String cardNumberText;
    private Bundle savedState;
    private AppPreferences sessionManager4;
    private String paymentMode;

    /**
     * Pays with a stored card token. Number, expiry and name are blank and the card type is null,
     * so only the token from selectedSavedCard and the CVV in savedCardCvv identify the card.
     * Nothing happens while savedCardList is null or empty. selectedSavedCard must already be set
     * through setSelectedSavedCard, or getCard_token fails.
     */
    private void payWithSavedCard() {
        clearErrors();
        if (savedCardList != null && savedCardList.size() > 0) {
            paymentMode = "9";
            addMoneyRequest = new ABPaymentRequestAddMoney();
            addMoneyRequest.setNumber("");
            addMoneyRequest.setCvv(savedCardCvv);
            addMoneyRequest.setExpDate("");
            addMoneyRequest.setName_on_card("");
            addMoneyRequest.setCardType(null);
            addMoneyRequest.setCard_token(selectedSavedCard.getCard_token());
            // Without a logged-in user the request goes out with an empty key rather than none.
            if (sessionManager4.getUser() != null) {
                addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            } else {
                addMoneyRequest.setKey("");
            }
            addMoneyRequest.setPayment_mode(paymentMode);
            addMoneyRequest.setAmount(amount);
            submitAddMoney();
        }
    }

    /**
     * Static accessors like this one give same-package code direct access to a private field of a
     * given instance, with no checks.
     */
    static Button getPayNowButton(ABPaymentFragmentAddMoney money) {
        return money.payNowButton;
    }

    static void setCurrentCardType(ABPaymentFragmentAddMoney money, ABPaymentCardType cardType) {
        money.currentCardType = cardType;
    }

    /**
     * In the UPI path cvvField holds the UPI ID. An empty field or one rejected by isValidUpiId
     * sets an error and returns focus to the field. Only a valid ID clears the error and starts
     * payment with mode "7". The method does nothing when no UPI pay types are loaded.
     */
    private void payWithUpi() {
        clearErrors();
        if (upiPaymentTypes != null && upiPaymentTypes.size() > 0) {
            if (cvvField.getText().toString().equalsIgnoreCase("")) {
                cvvField.setError(getString(R.string.upi_empty_validation));
                cvvField.requestFocus();
                // Removing the compound drawables keeps any icon from sitting alongside the error
                // marker.
                cvvField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                return;
            }
            if (sessionManager4.isValidUpiId(cvvField.getText().toString())) {
                cvvField.setError(null);
                cvvField.clearFocus();
                startPayment("7");
            } else {
                cvvField.setError(getString(R.string.upi_invalid_validation));
                cvvField.requestFocus();
            }
        }
    }

    static LinearLayout getSavedCardLayout(ABPaymentFragmentAddMoney money) {
        return money.savedCardLayout;
    }

    static void setSelectedSavedCard(ABPaymentFragmentAddMoney money, ABSavedCardType savedCard) {
        money.selectedSavedCard = savedCard;
    }

    /**
     * Pays through the bank chosen on the selection screen. If the label still shows the prompt
     * text, pendingCardType is dropped so the user gets the select-bank alert instead. Unlike the
     * other paths, this one shows the progress dialog before submitting.
     */
    private void payWithNetBanking(String mode) {
        paymentMode = mode;
        if (bankNameText.getText().toString().equalsIgnoreCase(getString(R.string.selectBank_prompt))) {
            pendingCardType = null;
        }
        if (pendingCardType != null) {
            if (pendingCardType.getPayTypeName() != null) {
                // The comparison ignores case and scans the whole list, so the last matching type
                // sets cardPg and currentCardType. For example, if entries 2 and 5 both match,
                // entry 5 wins.
                for (int i = 0; i < allCardTypes.size(); i++) {
                    if (bankNameText.getText().toString().equalsIgnoreCase(allCardTypes.get(i).getPayTypeName())) {
                        cardPg = allCardTypes.get(i).getCiti_PG_Code();
                        currentCardType = allCardTypes.get(i);
                    }
                }
                addMoneyRequest = new ABPaymentRequestAddMoney();
                addMoneyRequest.setNumber("");
                addMoneyRequest.setCvv("");
                addMoneyRequest.setExpDate("");
                if (AppPreferences.getInstance().getUser() != null) {
                    addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                } else {
                    addMoneyRequest.setKey("");
                }
                addMoneyRequest.setName_on_card("");
                addMoneyRequest.setPayment_mode(paymentMode);
                addMoneyRequest.setCardType(cardPg);
                addMoneyRequest.setAmount(amount);
                showProgressDialog();
                submitAddMoney();
            } else {
                showAlert(getString(R.string.selectBank_prompt));
            }
        } else {
            showAlert(getString(R.string.selectBank_prompt));
        }
    }

    static SimpleDateFormat getDateFormat(ABPaymentFragmentAddMoney money) {
        return money.dateFormat;
    }

    static void setExpiryYear(ABPaymentFragmentAddMoney money, String value) {
        money.expiryYear = value;
    }

    /**
     * The request object is replaced before the null check, so a missing pendingPaymentType or
     * type name discards the previous request and submits nothing.
     */
    private void payWithSelectedType(String mode) {
        paymentMode = mode;
        addMoneyRequest = new ABPaymentRequestAddMoney();
        if (pendingPaymentType != null && pendingPaymentType.getPayTypeName() != null) {
            addMoneyRequest.setNumber("");
            addMoneyRequest.setCvv("");
            addMoneyRequest.setExpDate("");
            if (sessionManager4.getUser() != null) {
                addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            } else {
                addMoneyRequest.setKey("");
            }
            addMoneyRequest.setName_on_card("");
            addMoneyRequest.setPayment_mode(paymentMode);
            addMoneyRequest.setCardType(pendingPaymentType.getCiti_PG_Code());
            addMoneyRequest.setAmount(amount);
            currentCardType = pendingPaymentType;
            submitAddMoney();
        }
    }

    static boolean isCardSectionVisible(ABPaymentFragmentAddMoney money) {
        return money.cardSectionVisible;
    }

    static void setExpiryMonth(ABPaymentFragmentAddMoney money, String value) {
        money.expiryMonth = value;
    }

    /**
     * Resets the card selections, reloads the saved cards and then builds the overlay from the
     * section flags. While any flag is set, the background coordinator is disabled, the slide-in
     * restarts and each panel is shown or hidden by its own flag. Hidden panels have their inputs
     * cleared, and their checkbox groups go back to first option selected. When no flag is set,
     * every panel and the overlay are hidden and the background is enabled again.
     */
    private void refreshPaymentSections() {
        sessionManager4.hideKeyboard(ABPaymentFragmentAddMoney.this);
        selectedCardType = null;
        pendingCardType = null;
        currentCardType = null;
        populateSavedCards();
        clearErrors();
        setTermsChecked();
        if (cashCardMode || isFirstLoad || bankSectionVisible || creditCardMode || cardSectionVisible || emiMode || isAmountValid || cashSectionVisible || cardSelected || cashCardSelected) {
            rootView.setVisibility(View.VISIBLE);
            amountText.setText(amountToBePaidText.getText().toString());
            setChildrenEnabled(false, coordinatorLayout);
            coordinatorLayout.setEnabled(false);

            // The content starts fully transparent; onAnimationEnd restores its alpha and fades it
            // in once the slide-in finishes.
            creditDebitLayout.setAlpha(0);
            // Hiding the sheet before starting the animation and showing it afterwards makes the
            // slide-in replay from the start each time.
            bottomSheetCompleteLayout.setVisibility(View.GONE);
            bottomSheetCompleteLayout.startAnimation(slideInAnimation);
            bottomSheetCompleteLayout.setVisibility(View.VISIBLE);

            if(creditCardMode)
            {
                creditCardLayout2.setVisibility(View.VISIBLE);
            }
            else
            {
                creditCardLayout2.setVisibility(View.GONE);
                cardNameField.setText("");
                cardNameField2.setText("");
                cardHolderField.setText("");
                cardNumberEdit.setText("");
            }

            if(cardSectionVisible)
            {
                cardSection.setVisibility(View.VISIBLE);
            }
            else
            {
                cardSection.setVisibility(View.GONE);
                cardNumberInput.setText("");
                cardNameInput.setText("");
                debitExpiryMonthEditText.setText("");
                // Restores the default for this three-icon group: the first option selected, the
                // other two unchecked.
                atmPinLayoutImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkboxselected));
                amexIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));
                checkboxSecond.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));
            }

            if(cashCardSelected)
            {
                cashLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                cashLayout.setVisibility(View.GONE);
                bankIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkboxselected));
                walletIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));
                cardIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));
            }

            if (bankSectionVisible) {
                bankLayout.setVisibility(View.VISIBLE);
                if (pendingCardType != null) {
                    bankNameText.setText(pendingCardType.getPayTypeName());
                }
            } else {
                bankLayout.setVisibility(View.GONE);
                bankNameText.setText(getString(R.string.selectBank_prompt));
            }

            if (cashCardMode) {
                cashCardDetailLayout.setVisibility(View.VISIBLE);
            } else {
                cashCardDetailLayout.setVisibility(View.GONE);
            }

            if (isFirstLoad) {
                emiLayout.setVisibility(View.VISIBLE);
            } else {
                emiLayout.setVisibility(View.GONE);
            }

            if (isAmountValid) {
                amountLayout.setVisibility(View.VISIBLE);
            } else {
                amountLayout.setVisibility(View.GONE);
                // Clearing the text and the error stops a stale UPI ID or error from showing the
                // next time this panel opens.
                cvvField.setText("");
                cvvField.setError(null);
            }

            if (cashSectionVisible) {
                cashCardMainLayout.setVisibility(View.VISIBLE);
            } else {
                cashCardMainLayout.setVisibility(View.GONE);
            }

            // Row visibility follows checkedStates index by index, so cvvContainer needs at least
            // checkedStates.length children. When emiMode is off, every row is hidden but the
            // container itself stays visible.
            if (emiMode) {
                if (checkedStates != null) {
                    cvvContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < checkedStates.length; i++) {
                        if (cvvContainer != null && cvvContainer.getChildCount() > 0) {
                            LinearLayout emiRow = (LinearLayout) cvvContainer.getChildAt(i);
                            if (checkedStates[i]) {
                                emiRow.setVisibility(View.VISIBLE);
                            } else {
                                emiRow.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                if (checkedStates != null) {
                    cvvContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < checkedStates.length; i++) {
                        if (cvvContainer != null && cvvContainer.getChildCount() > 0) {
                            LinearLayout emiRow = (LinearLayout) cvvContainer.getChildAt(i);
                            emiRow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            creditCardLayout2.setVisibility(View.GONE);
            cardSection.setVisibility(View.GONE);
            bankLayout.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            cashCardDetailLayout.setVisibility(View.GONE);
            emiLayout.setVisibility(View.GONE);
            cvvContainer.setVisibility(View.GONE);
            cashCardMainLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.GONE);
            creditDebitLayout.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            setChildrenEnabled(true, coordinatorLayout);
            coordinatorLayout.setEnabled(true);
        }
    }

    static EditText getCardNumberInput(ABPaymentFragmentAddMoney money) {
        return money.cardNumberInput;
    }

    static void setConvenienceFee(ABPaymentFragmentAddMoney money, float fee) {
        money.convenienceFee = fee;
    }

    /**
     * Resets the submit guard even when no dialog can be shown. The finishing check keeps a dialog
     * from attaching to a closing window. Touching outside cannot cancel the dialog, so the OK
     * button is the only way out.
     */
    private void showAlert(String result) {
        isSubmitting = false;
        if (isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(ABPaymentFragmentAddMoney.this).create();
        dialog.setMessage(sessionManager4.createFontSpannable(result));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getConfirmDialog(ABPaymentFragmentAddMoney.this).dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The alert text depends on connectivity: a generic failure message when a network is
     * connected, and a no-internet message when it is not. The raw error string is then passed on
     * to showErrorDialog.
     */
    @Override
    public void onError(String error) {
        isSubmitting = false;
        dismissProgressDialog();
        if (sessionManager4.isNetworkConnected()) {
            showAlert(getString(R.string.something_went_wrong));
        } else {
            showAlert(getString(R.string.no_internet_connection));
        }
        showErrorDialog(error);
    }

    @Override
    public void onPaymentErrorE(String message) {
        isSubmitting = false;
        dismissProgressDialog();
        // Runs the click handler registered on creditDebitLayout before the alert, the same step
        // the success callback takes.
        creditDebitLayout.performClick();
        showAlert(message);
    }

    /**
     * The parameter shadows the paymentResponse field, so this callback never updates the field. A
     * null response or null message does nothing beyond dismissing the progress dialog. Otherwise
     * a status equal to "Success", ignoring case, returns 10011 with the message and amount. Any
     * other status shows the message in the failure banner and keeps it in cardNumberText.
     */
    @Override
    public void onPaymentStatusSuccess(ABPaymentResponse paymentResponse) {
        isSubmitting = false;
        dismissProgressDialog();
        creditDebitLayout.performClick();
        if (paymentResponse != null) {
            if (paymentResponse.getMessage() != null) {
                if (paymentResponse.getStatus().equalsIgnoreCase("Success")) {
                    trackSavedCardEvent();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("Success_message", paymentResponse.getMessage());
                    returnIntent.putExtra("amount", amount);
                    setResult(10011, returnIntent);
                    finish();
                } else {
                    addMoneyFailureText.setText(paymentResponse.getMessage());
                    amountToBePaidLayout.setVisibility(View.GONE);
                    addMoneyFailureLayout.setVisibility(View.VISIBLE);
                    cardNumberText = paymentResponse.getMessage();
                }
            }
        }
    }

    /**
     * Handles results from screens this activity started. Request 777 is only logged; RESULT_OK
     * (-1) and RESULT_CANCELED (0) each get their own tracking event. The extras read from that
     * request are never used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sessionManager4.trackEvent("ABPaymentFragAddMoney", "Came to Activity Result" + requestCode + " " + resultCode);
        if (requestCode == 777) {
            // data is checked for null here, like the cases below.
            if (data != null) {
                data.getExtras();
            }
            if (resultCode == -1) {
                sessionManager4.trackEvent("ABPaymentFragAddMoney", "Transaction completed");
            } else if (resultCode == 0) {
                sessionManager4.trackEvent("ABPaymentFragAddMoney", "Transaction canceled");
            }
        }
        // This switch keys on resultCode alone, so it also runs for request 777 and for any other
        // request code.
        switch (resultCode) {
            // The bank picker returns a "searchInfo" bundle holding the chosen type under
            // "selectedBank". The choice is applied only while the bank panel flag is set, and
            // then the bank options are shown. If the overlay is hidden by then, the flag is
            // cleared and nameLayout's click handler runs.
            case 1009:
                if (data != null) {
                    if (data.getExtras() != null) {
                        savedState = data.getBundleExtra("searchInfo");
                        if (savedState != null) {
                            if (bankSectionVisible) {
                                bankLayout.setVisibility(View.VISIBLE);
                                pendingCardType = (ABPaymentCardType) savedState.getSerializable("selectedBank");
                                if (pendingCardType != null) {
                                    bankNameText.setText(pendingCardType.getPayTypeName());
                                    showNetBankOptions();
                                }
                            } else {
                                bankLayout.setVisibility(View.GONE);
                                bankNameText.setText(getString(R.string.selectBank_prompt));
                            }
                        }
                        if (rootView.getVisibility() == View.GONE) {
                            bankSectionVisible = false;
                            nameLayout.performClick();
                        }
                    }
                }
                break;
            case 10015:
                if (data != null) {
                    if (data.getExtras() != null) {
                        bottomSheetCompleteLayout.setVisibility(View.GONE);
                        rootView.setVisibility(View.GONE);
                        String success_message = data.getExtras().getString("Success_message");
                        // amount is overwritten from the extras before either branch, so the value
                        // returned on success is the one the child screen reported.
                        amount = data.getExtras().getString("amount");
                        String failure_message = data.getExtras().getString("Failure_message");
                        if (success_message != null) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Success_message", success_message);
                            returnIntent.putExtra("amount", amount);
                            setResult(10011, returnIntent);
                            finish();
                        } else if (failure_message != null) {
                            resetForm();
                            creditCardLayout2.setVisibility(View.GONE);
                            cardSection.setVisibility(View.GONE);
                            bankLayout.setVisibility(View.GONE);
                            amountLayout.setVisibility(View.GONE);
                            cashCardDetailLayout.setVisibility(View.GONE);
                            emiLayout.setVisibility(View.GONE);
                            cvvContainer.setVisibility(View.GONE);
                            cashCardMainLayout.setVisibility(View.GONE);
                            creditDebitLayout.setVisibility(View.GONE);
                            rootView.setVisibility(View.GONE);
                            setChildrenEnabled(true, coordinatorLayout);
                            coordinatorLayout.setEnabled(true);
                            addMoneyFailureText.setText(failure_message);
                            amountToBePaidLayout.setVisibility(View.GONE);
                            addMoneyFailureLayout.setVisibility(View.VISIBLE);
                            showPaymentOptions();
                        }
                    }
                }
                break;
            // Queries the payment status again. The reference comes from the "reference_failure"
            // extra when present, and otherwise from the stored paymentResponse field, which must
            // then be non-null. This activity is passed as the callback for the answer.
            case 10017:
                String eprReference = null;
                if (data != null) {
                    if (data.getExtras() != null) {
                        eprReference = data.getExtras().getString("reference_failure");
                    } else {
                        eprReference = null;
                    }
                }
                gatewayRequest = new ABPaymentGatewayRequest();
                if (AppPreferences.getInstance().getUser() != null) {
                    gatewayRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                } else {
                    gatewayRequest.setKey("");
                }
                // The request carries the Android ID, the value from getCountryCode in the version
                // field and the fixed product tag "ANDR".
                gatewayRequest.setImei(sessionManager4.getAndroidId());
                gatewayRequest.setVersion(sessionManager4.getCountryCode());
                gatewayRequest.setPrd("ANDR");
                if (eprReference == null) {
                    gatewayRequest.setReference(paymentResponse.getReference());
                } else {
                    gatewayRequest.setReference(eprReference);
                }
                ABApiClient.getInstance().getPaymentStatus(gatewayRequest.getReference(), gatewayRequest, ABPaymentFragmentAddMoney.this);
                break;
            // Any other result code just runs creditDebitLayout's click handler.
            default:
                creditDebitLayout.performClick();
                break;
        }

    }


    @Override
    public void onAnimationStart(Animation animation) {
        sessionManager4.trackEvent("ABPaymentFragAddMoney", "onAnimationStart");
    }

    /**
     * After the sheet's slide-in, the inner content becomes opaque, pauses for 50 ms on the UI
     * thread, and then plays the fade-in animation.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        sessionManager4.trackEvent("ABPaymentFragAddMoney", "onAnimationEnd");
        // Only the slide-in matters here; the end of the slide-out or of any other animation is
        // logged and ignored.
        if (animation == slideInAnimation) {
            // Alpha goes back to 1 because refreshPaymentSections set it to 0 before the slide-in
            // began.
            creditDebitLayout.setAlpha(1);
            creditDebitLayout.setVisibility(View.GONE);
            try {
                Thread.sleep(50);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            creditDebitLayout.startAnimation(fadeInAnimation);
            creditDebitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        sessionManager4.trackEvent("ABPaymentFragAddMoney", "OnAnimation Repeat");
    }

    /**
     * While the overlay is visible, Back runs bankLabel2's click handler instead of leaving the
     * screen. Otherwise it hides the keyboard and finishes, with no result set here. The submit
     * guard is reset in both cases.
     */
    @Override
    public void onBackPressed() {
        isSubmitting = false;
        if (rootView.getVisibility() == View.VISIBLE) {
            bankLabel2.performClick();
        } else {
            sessionManager4.hideKeyboard(ABPaymentFragmentAddMoney.this);
            finish();
        }

    }

}
