/*
 * An add-money payment screen that lists cash-card payment types as tappable rows, resets and
 * clears its card-entry form, shows a blocking error dialog that closes the screen, and logs a
 * saved-card analytics event. The list of types in cardTypes feeds populateCashCards, and a row
 * tap stores the chosen type through setSelectedCardType2. resetForm reads selectedCardType and
 * the mode flags to decide which lists to rebuild, and only then clears the selection. Static
 * helpers take an instance and return one private field, so anonymous listeners and other package
 * code can read that state.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CardBrandInfo;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the payment callbacks and the animation listener. All shared state lives in the
 * fields below. The static get/is helpers take an instance explicitly, and each returns a single
 * field.
 */
public class ABPaymentFragmentAddMoney extends BaseActivity implements
        ABApiClient.PaymentCallback3, ABApiClient.PaymentListenerE, Animation.AnimationListener{

    private View rootView;
    private ArrayList<ABPaymentCardType> cardTypes;
    private ArrayList<ABPaymentSeqOrder> seqOrders;
    private ABPaymentCardType selectedCardType;
    private boolean emiMode;
    /**
     * When true and a type is selected, resetForm rebuilds the cash-card rows.
     */
    private boolean cashCardMode;
    /**
     * When true together with a non-null pendingCardType, resetForm calls showNetBankOptions.
     */
    private boolean bankSectionVisible;
    private Bundle savedState;
    private User currentUser;
    /**
     * Returned by the isFirstLoad helper. When true and a type is selected, resetForm calls
     * populateNetBanks.
     */
    private boolean isFirstLoad;
    private LinearLayout cashCardMainLayout;
    private ImageView cardIcon, netBankIcon, walletIcon, amexIcon,atmPinLayoutImage,activeCreditTypeImage,activeDebitTypeImage;
    private TextView bankNameText;
    private EditText cardNameField, cardNameField2, cardHolderField, cardNumberEdit, creditExpiryYearEditText, cardNumberInput, cardNameInput,
            addressField, debitExpiryMonthEditText, debitExpiryYearEditText, cvvField;
    private boolean isAmountValid;
    private String paymentCode, cardPg;
    private ArrayList<ABPaymentCardType> creditCardTypes, debitCardTypes, cardTypeList, allCardTypes;

    private ArrayList<ABSavedCardType> savedCardList;
    private ABPaymentCardResponse cardResponse;
    private AlertDialog alertDialog;

    /**
     * Cleared at the end of every resetForm.
     */
    private ABPaymentCardType pendingCardType;
    private ABSavedCardType selectedSavedCard;
    /**
     * Gates trackSavedCardEvent and is what isSavedCardMode returns.
     */
    private boolean isPaymentPending;

    /**
     * Used for debug logging, font spans in dialogs, analytics events and loading the stored user.
     */
    private AppPreferences sessionManager4;
    /**
     * Reset to false whenever showErrorDialog runs.
     */
    private boolean isSubmitting;

    private Boolean[] checkedStates;

    static ImageView getCardIcon(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.cardIcon;
    }

    /**
     * Rebuilds cashCardMainLayout with one include_netbank row per cardTypes entry. When the list
     * is null or empty, the method returns without touching the container, so any previous rows
     * stay on screen.
     */
    private void populateCashCards() {
        if (this.cardTypes != null && this.cardTypes.size() > 0) {
            this.cashCardMainLayout.removeAllViews();
            LayoutInflater from = LayoutInflater.from(this);
            for (int i = 0; i < this.cardTypes.size(); i++) {
                View v = from.inflate(R.layout.include_netbank, null);
                final RelativeLayout completeLayout = v.findViewById(R.id.completeLayout);
                final LinearLayout bankLayout = v.findViewById(R.id.bankLayout);
                final LinearLayout markLayout = v.findViewById(R.id.markLayout);
                final ImageView bankImg_tv = v.findViewById(R.id.netbankImageView);
                final TextView bankName_tv = v.findViewById(R.id.netbankTextView);
                markLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                // Both layouts carry the row index, so a click can map back to cardTypes.get(i)
                // and to the container child at the same position.
                markLayout.setTag(i);
                bankLayout.setTag(i);
                bankName_tv.setText(this.cardTypes.get(i).getPayTypeName());
                // The logo is loaded only when its URL is non-empty. The progress drawable shows
                // until Picasso finishes.
                if (this.cardTypes.get(i).getPayTypeLogo() != null && this.cardTypes.get(i).getPayTypeLogo().length() > 0) {
                    Picasso.get().load(this.cardTypes.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(bankImg_tv);
                }
                // Toggles the tapped row's selection and collapses the other rows
                bankLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The selection is cleared first, so collapsing an open row leaves no type
                        // selected.
                        setSelectedCardType2(ABPaymentFragmentAddMoney.this, null);
                        if (v.getTag() != null) {
                            RelativeLayout listcomplete = (RelativeLayout) v.getParent();
                            // The row's RelativeLayout must hold exactly two children: the mark
                            // layout at index 0 and the bank layout at index 1.
                            if (listcomplete != null && listcomplete.getChildCount() > 0 && listcomplete.getChildCount() == 2) {
                                LinearLayout markListlayout = (LinearLayout) listcomplete.getChildAt(0);
                                LinearLayout bankListlayout = (LinearLayout) listcomplete.getChildAt(1);
                                // Toggles the row. For example, tapping a hidden row at tag 2 lays
                                // out its two layouts, selects the type at index 2 and shows it.
                                // Tapping it again only hides it, and the selection stays null
                                // from the earlier clear.
                                if (bankListlayout.getVisibility() == View.VISIBLE) {
                                    bankListlayout.setVisibility(View.GONE);
                                } else {
                                    layoutCardTypeRows(ABPaymentFragmentAddMoney.this,markListlayout, bankListlayout);
                                    setSelectedCardType2(ABPaymentFragmentAddMoney.this,(ABPaymentCardType) getCashCards(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(v.getTag().toString())));
                                    bankListlayout.setVisibility(View.VISIBLE);
                                }
                            }
                            // The row's parent is cashCardMainLayout. Every row whose index
                            // differs from the tapped tag gets its bank layout hidden, which works
                            // because rows are added in tag order.
                            LinearLayout listMainLayout = (LinearLayout) listcomplete.getParent();
                            for (int i = 0; i < listMainLayout.getChildCount(); i++) {
                                if (i != Integer.parseInt(v.getTag().toString())) {
                                    RelativeLayout listChildComplete = (RelativeLayout) listMainLayout.getChildAt(i);
                                    if (listChildComplete != null && listChildComplete.getChildCount() > 0 && listChildComplete.getChildCount() == 2) {
                                        ((LinearLayout) listChildComplete.getChildAt(1)).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
                // Runs once after the first layout, then unregisters itself. It sets the image to
                // the netbank_image dimension in both width and height.
                bankImg_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        bankImg_tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bankImg_tv.getLayoutParams();
                        params.width = (int) ABPaymentFragmentAddMoney.this.getResources().getDimension(R.dimen.netbank_image);
                        params.height = (int) ABPaymentFragmentAddMoney.this.getResources().getDimension(R.dimen.netbank_image);
                        bankImg_tv.setLayoutParams(params);
                    }
                });
                // Runs once after the first layout and gives the mark layout the bank layout's
                // measured width with wrap-content height. For example, a bank layout measured at
                // 600px wide makes the mark layout 600px wide.
                bankLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        bankLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width_old = bankLayout.getMeasuredWidth();
                        int height_old = bankLayout.getMeasuredHeight();
                        ABPaymentFragmentAddMoney.this.getCommonUtils(ABPaymentFragmentAddMoney.this).logDebug("ABPaymentFragAddMoney", "WALLET COMPLETE WIDTH" + width_old);
                        ABPaymentFragmentAddMoney.this.getCommonUtils(ABPaymentFragmentAddMoney.this).logDebug("ABPaymentFragAddMoney", "WALLET COMPLETE HEIGHT" + height_old);
                        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) markLayout.getLayoutParams();
                        listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        listParams.width = width_old;
                        markLayout.setLayoutParams(listParams);
                    }
                });
                // Rows are appended in loop order, so child index i always matches tag i.
                this.cashCardMainLayout.addView(v);
            }
        }
    }

    static ImageView getWalletIcon(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.walletIcon;
    }

    /**
     * Empties the entry fields and restores the bank prompt. It then rebuilds the net-bank or
     * cash-card lists according to the flags. Those checks read selectedCardType, so the two
     * fields must be nulled only afterwards, as the last two statements do.
     */
    private void resetForm() {
        cardNameField.setText("");
        cardNameField2.setText("");
        cardHolderField.setText("");
        cardNumberEdit.setText("");
        creditExpiryYearEditText.setText("");
        cardNumberInput.setText("");
        cardNameInput.setText("");
        addressField.setText("");
        debitExpiryYearEditText.setText("");
        cvvField.setText("");
        bankNameText.setText(getString(R.string.selectBank_prompt));
        if (pendingCardType != null &&   bankSectionVisible) {
            showNetBankOptions();
        }
        if (this.selectedCardType != null && this.isFirstLoad) {
            populateNetBanks();
        }
        if (this.selectedCardType != null && this.cashCardMode) {

            populateCashCards();
        }
        pendingCardType = null;
        selectedCardType = null;
    }

    static ArrayList getSavedCardList(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.savedCardList;
    }

    /**
     * Removes error markers and focus from the listed fields, so stale validation messages and
     * cursors disappear.
     */
    private void clearErrors() {
        cardNameField.setError(null);
        cardNameField.clearFocus();
        cardNameField2.setError(null);
        cardNameField2.clearFocus();
        cardHolderField.setError(null);
        cardHolderField.clearFocus();
        cardNumberEdit.setError(null);
        cardNumberEdit.clearFocus();
        cardNumberInput.setError(null);
        cardNumberInput.clearFocus();
        cardNameInput.setError(null);
        cardNameInput.clearFocus();
        addressField.setError(null);
        addressField.clearFocus();
        debitExpiryMonthEditText.setError(null);
        debitExpiryMonthEditText.clearFocus();
        cvvField.setError(null);
        cvvField.clearFocus();
    }

    static ABPaymentCardResponse getCardResponse(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.cardResponse;
    }

    /**
     * Returns the amexIcon field.
     */
    static ImageView getBankIcon(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.amexIcon;
    }

    /**
     * Sets the enabled state depth-first on every descendant. Nested ViewGroups are set themselves
     * and then recursed into. An empty group changes nothing.
     */
    private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child =viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    static AppPreferences getCommonUtils(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.sessionManager4;
    }

    static TextView getBankPromptText(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.bankNameText;
    }

    /**
     * Clears isSubmitting first, so the flag resets even when no dialog can be shown. The dialog
     * is skipped when the activity is already finishing, because showing a window for a finishing
     * activity fails.
     */
    private void showErrorDialog(String message) {
        isSubmitting = false;
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(ABPaymentFragmentAddMoney.this).create();
            alertDialog.setMessage(sessionManager4.createFontSpannable(message));
            // Pressing OK dismisses the dialog and finishes the activity. Because outside touches
            // are disabled, an error always ends the screen through this button.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                   getCardDialog(ABPaymentFragmentAddMoney.this).dismiss();
                      finish();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Returns activeCreditTypeImage.
     */
    static ImageView getBankImage(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.activeCreditTypeImage;
    }

    /**
     * Returns isPaymentPending.
     */
    static boolean isSavedCardMode(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.isPaymentPending;
    }

    /**
     * Sends "Android_Saved_Cards" only when isPaymentPending is true. The event carries the
     * origin, a YES flag, the saved card's brand when known, and cardPg when non-null.
     */
    private void trackSavedCardEvent() {
        try {
            if (isPaymentPending) {
                Map<String, String> map = new HashMap<>();
                map.put("origin", "abhicash");
                if (isPaymentPending) {
                    map.put("sved_card_added", "YES");
                    if (selectedSavedCard != null && selectedSavedCard.getCard_brand()!=null) {
                        map.put("card_type", selectedSavedCard.getCard_brand());

                    }
                } else {
                    map.put("sved_card_added", "NO");
                    // Get card brand from the typed card number
                    String typedNumber = cardNumberInput.getText().toString();
                    CardBrandInfo brandInfo = CardBrandInfo.fromCardNumber(typedNumber);
                    if (brandInfo != null) {
                        if (brandInfo.cardTypeName != null) {
                            map.put("card_type", brandInfo.cardTypeName);
                        }

                    }
                }
                if (cardPg != null) {
                    map.put("card_pg", cardPg);
                }
                // Send analytics event
                sessionManager4.trackEvent("Android_Saved_Cards", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns activeDebitTypeImage.
     */
    static ImageView getOfferImage(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.activeDebitTypeImage;
    }

    /**
     * Returns debitCardTypes.
     */
    static ArrayList getFilteredCardTypes(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.debitCardTypes;
    }

    /**
     * Keeps the previously loaded user when preferences return null, rather than overwriting it
     * with null.
     */
    private void loadCurrentUser() {
        if (this.sessionManager4.getUser() != null) {
            this.currentUser = this.sessionManager4.getUser();
        }
    }

    /**
     * Returns atmPinLayoutImage.
     */
    static ImageView getCardBrandImage(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.atmPinLayoutImage;
    }

    static String getPaymentCode(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.paymentCode;
    }

    /**
     * After the source's next layout pass, this gives the target the source's measured width and
     * height once. The target must sit in a RelativeLayout, or the cast throws ClassCastException.
     */
    private void syncLayoutSize( final LinearLayout sourceLayout,   final LinearLayout targetLayout) {
        sourceLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sourceLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int newWidth = sourceLayout.getMeasuredWidth();
                        int newHeight = sourceLayout.getMeasuredHeight();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetLayout.getLayoutParams();
                        layoutParams.height = newHeight;
                        layoutParams.width = newWidth;
                        targetLayout.setLayoutParams(layoutParams);
                    }
                });
    }

    static View getRootView(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.rootView;
    }

    /**
     * Returns isAmountValid.
     */
    static boolean isLoading(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.isAmountValid;
    }

    /**
     * Logs the image's measured height and width once after its first layout. It changes nothing
     * on screen.
     */
    private void logOfferImageSize(final ImageView target) {
        target.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int height = target.getMeasuredHeight();
                        int width = target.getMeasuredWidth();
                        sessionManager4.logDebug("ABPaymentFragAddMoney", "Offer Image height: " + height);
                        sessionManager4.logDebug("ABPaymentFragAddMoney", "Offer Image width: " + width);
                    }
                });
    }

    static Bundle getSavedBundle(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.savedState;
    }

    static boolean isFirstLoad(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.isFirstLoad;
    }
}
