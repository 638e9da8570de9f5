/*
 * Runs the add-money payment screen. It reads the payment-type catalogue, the amount and the saved
 * cards from the launching intent. It then builds tappable rows for card, bank, cash-card, wallet,
 * offer and virtual-address methods, validates the chosen method and posts an
 * ABPaymentRequestAddMoney through ABApiClient. Section taps toggle one selection flag and clear
 * the rest, while separate mode flags steer submitSelectedPayment, where the first true flag picks
 * the pay path. isSubmitting blocks a second request until a callback, alert or back press clears
 * it. A success response with a reference opens ABPaymentActivityAddMoney, and its result code
 * decides between returning 10011 with the amount, showing the failure banner, and querying
 * payment status.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;
import android.view.Window;
import android.view.WindowManager;
import com.app.abhibus.R;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.ViewParent;
import androidx.cardview.widget.CardView;
import android.content.DialogInterface;
import com.zensavel.mobile.utils.CardBrandInfo;
import java.util.HashMap;
import java.util.Map;
import android.text.TextUtils;
import com.zensavel.mobile.utils.CardUtils;
import com.zensavel.mobile.utils.CreditCard;
import android.content.Intent;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import androidx.appcompat.widget.Toolbar;
import com.zensavel.mobile.ABPaymentActivityAddMoney;


/**
 * Passed as the callback object to ABApiClient's add-money and payment-status calls, so their
 * outcomes arrive in onPaymentResponse, onError, onPaymentErrorE and onPaymentStatusSuccess. It
 * also listens to slideInAnimation. Each of those payment callbacks clears isSubmitting, and that
 * is what lets the user submit again.
 */
public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback3, ABApiClient.PaymentListenerE, Animation.AnimationListener, ABApiClient.PaymentCallback, ABApiClient.PaymentListener {

    // Orders views by their tag text; views without a tag sort first
    private class TagComparator implements Comparator<View> {
        @Override
        public int compare(View view1, View view2) {
            // Tags are compared as strings, so a tag "10" orders before "2"; numeric tags sort
            // numerically only when they have equal width. When either view or either tag is null
            // the result is -1, which puts the first argument ahead of the second whichever it is.
            return view1 != null && view1.getTag() != null && view2 != null && view2.getTag() != null
                    ? view1.getTag().toString().compareTo(view2.getTag().toString()) : -1;
        }
    }
    private ImageView headerImage;
    private LinearLayout headerLayout;
    /**
     * Payment type behind the request last built; each pay path sets it next to the request's card
     * type code, so it always describes the most recent attempt.
     */
    private ABPaymentCardType currentCardType;
    private ImageView walletIcon;
    private TextView titleLabel;
    private LinearLayout buttonLayout;
    private ABPaymentCardType selectedPaymentType;
    private ImageView bankLogoImage;
    private TextView headerLabel;
    private LinearLayout cardListContainer;
    private TextView footerLabel;
    private ImageView cardLogoImage;
    private TextView pageLabel;
    private boolean amountValid;
    private TextView bannerLabel;
    private Gson gson;
    private HorizontalScrollView cardTypeScroll;
    private boolean cardSelected;
    /**
     * Gateway code sent as the request's card type on the typed-card and net-banking paths. It
     * comes from the list entry that matches the detected brand or the chosen bank name, and is
     * added to the saved-card analytics event when set.
     */
    private String cardPg;
    private LinearLayout footerContainer;
    private boolean loading;
    private ImageView offersImage;
    private LinearLayout cardListLayout;
    private boolean cardTypeSelected;
    private TextView errorLabel;
    private ImageView expiryImage;
    private LinearLayout contentContainer;
    private boolean paymentPending;
    private TextView failureText;
    private ImageView accountImage;
    private LinearLayout secondaryOptionLayout;
    private boolean firstLoad;
    private TextView cardNumberLabel;
    private LinearLayout offerDetailLayout;
    private LinearLayout primaryOptionLayout;
    private boolean emiMode;
    private TextView debitText;
    private LinearLayout paymentDetailsTitleLayout;
    private LinearLayout bodyLayout;
    private boolean cashCardMode;
    private TextView cashCardNetBankingText;
    private LinearLayout creditDebitLayout;
    private Button retryButton;
    /**
     * Expiry picker dialog; showExpiryPicker makes a fresh one on every call, and the item
     * listener dismisses it after a pick.
     */
    private Dialog listDialog;
    private TextView cardNumberHint;
    private LinearLayout navigationLayout;
    private Button payButton;
    private ImageView saveCardCheckbox;
    private TextView expiryLabel;
    private ImageView maestroIcon;
    private Button cancelButton;
    private EditText cardNumberInput;
    private TextView bankLabel;
    private ImageView amexIcon;
    private TextView amountLabel;
    private EditText cardNameInput;
    private TextView cardNameLabel;
    private ImageView offersIcon;
    private TextView saveCardLabel;
    private EditText cvvInput;
    private LinearLayout debitWithPinLayout;
    private LinearLayout amountLayout;
    private TextView infoText;
    private EditText cardExpiryMonthInput;
    private LinearLayout numberLayout;
    private LinearLayout nameLayout;
    private ImageView cardNumberImage;
    private EditText cardExpiryYearInput;
    private LinearLayout selectedOptionLayout;
    private LinearLayout emiLayout;
    private ImageView expiryIcon;
    private EditText debitExpiryMonthEditText;
    private LinearLayout atmPinLayout;
    private LinearLayout creditCardLayout;
    private ImageView activeDebitTypeImage;
    private EditText debitExpiryYearEditText;
    private LinearLayout cashLayout;
    private LinearLayout saveCardLayout;
    private ImageView activeCreditTypeImage;
    private EditText debitCardNumberInput;
    private LinearLayout maestroLayout;
    private LinearLayout creditCardsLayout;
    private ImageView headerIcon;
    private EditText debitCardNameInput;
    private LinearLayout payModeSevenLayout;
    private TextView creditText;
    private ImageView creditSaveCardCheckbox;
    private EditText debitCvvInput;
    private LinearLayout debitCardsDetailLayout;
    private TextView creditCardText;
    private ImageView bannerIcon;
    private RelativeLayout failureLayout;
    private LinearLayout fastEasyLayout;
    private TextView netBankingText;
    private ImageView closeIcon;
    private RelativeLayout successLayout;
    private LinearLayout creditCardAtmPinLayout;
    private TextView cashCardText;
    private ImageView infoIcon;
    /**
     * Month choices shared by the credit and debit expiry pickers, filled in onCreate from the
     * month_list_numbers array.
     */
    private ArrayAdapter<String> monthAdapter;
    private LinearLayout bottomSheetLayout;
    private User user;
    private ImageView debitCardIcon;
    /**
     * Year choices running from the current year through 35 years on, built in onCreate.
     */
    private ArrayAdapter<String> yearAdapter;
    private LinearLayout cashCardDetailLayout;
    private ImageView creditCardImage;
    /**
     * Month chosen in the expiry picker. The empty checks in submitCreditCard and submitDebitCard
     * read it besides the field text, and preparePayment puts it first in the expiry date.
     */
    private String expiryMonth;
    private LinearLayout netBankContainer;
    private LinearLayout paymentOptionsContainer;
    /**
     * Card number, copied from the credit or debit field as soon as its empty check passes, before
     * the length and brand checks.
     */
    private String cardNumber;
    private LinearLayout cvvContainer;
    private LinearLayout cashCardMainLayout;
    /**
     * CVV copied after the length check passes; set to empty on the brand path that skips the
     * detailed checks.
     */
    private String cvv;
    private LinearLayout payModeLayout;
    private LinearLayout cashCardLayout;
    /**
     * Decides both which adapter the picker shows and where a picked item is written. It is
     * compared, ignoring case, with the expirymonth and expiryyear strings.
     */
    private String pickerTitle;
    private ArrayList<ABPaymentCardType> cardTypeList;
    private LinearLayout creditCardsDetailLayout;
    private TextView payModeTitle;
    /**
     * Mode code of the request being built. Each pay path stores its own code here before building
     * the request, for example "1" on the credit path and "2" on the debit path.
     */
    private String paymentMode;
    /**
     * Display-order entries. Each maps a payment_mode code to a title and a seqNo, and
     * populatePaymentOptions writes these onto the matching section layout.
     */
    private ArrayList<ABPaymentSeqOrder> seqOrders;
    private LinearLayout emiDetailLayout;
    private TextView monthLabel;
    private String expiryYear;
    private ArrayList<ABPaymentCardType> netBankList;
    private TextView amountText;
    private String shortExpiryYear;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    /**
     * One flag per row of cvvContainer; refreshPaymentSections shows row i only when entry i is
     * true and emiMode is set.
     */
    private Boolean[] checkedStates;
    /**
     * Dialog from showErrorDialog, whose OK button also finishes the screen; onDestroy dismisses
     * it when still showing.
     */
    private AlertDialog alertDialog;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private View footerView;
    private Dialog failureDialog;
    private ArrayList<ABPaymentCardType> walletTypes;
    private TextView amountToBePaidText;
    private boolean creditCardMode;
    private ArrayList<ABPaymentCardType> cashCardTypes;
    private LinearLayout amountToBePaidLayout;
    /**
     * Bank chosen for net banking. payWithNetBanking drops it when the prompt text is back at
     * selectBank_prompt, and resetForm clears it after rebuilding the bank list.
     */
    private ABPaymentCardType pendingCardType;
    /**
     * Saved cards from the savedPaymentCardTypeList extra. Row i built by populateSavedCards
     * carries tag i, which indexes back into this list.
     */
    private ArrayList<ABSavedCardType> savedCardList;
    private LinearLayout feeLayout;
    /**
     * Last successful add-money response. Its reference feeds the status query when result 10017
     * comes back without a reference_failure extra.
     */
    private ABPaymentResponse paymentResponse;
    /**
     * Type picked from a selection list; payWithSelectedCard sends nothing unless it is set and
     * has a non-null name.
     */
    private ABPaymentCardType selectedCardType;
    private LinearLayout creditCardOtpLayout;
    private Animation slideOutAnimation;
    private ABSavedCardType selectedSavedCard;
    private LinearLayout bankLayout;
    /**
     * Slides the bottom sheet in. This screen is its listener, so onAnimationEnd can start the
     * fade of creditDebitLayout once the slide ends.
     */
    private Animation slideInAnimation;
    private String paymentCode;
    private LinearLayout actionLayout;
    /**
     * Request last built. submitPayment sends it, onPaymentResponse hands it to
     * ABPaymentActivityAddMoney, and a tap on the failure banner passes it to retryAddMoney.
     */
    private ABPaymentRequestAddMoney addMoneyRequest;
    private View rootView;
    private LinearLayout bottomOptionLayout;
    private String transactionType;
    private CoordinatorLayout coordinatorLayout;
    private EditText couponCodeInput;
    /**
     * Status query, rebuilt each time result 10017 arrives.
     */
    private ABPaymentGatewayRequest gatewayRequest;
    private ArrayList<ABPaymentCardType> emiTypes;
    private boolean bankSectionVisible;
    private ArrayList<ABPaymentCardType> upiTypes;
    private boolean cardSectionVisible;
    /**
     * Set to zero in onCreate and again by each onPaymentResponse.
     */
    private int attemptCount;
    private ArrayList<ABPaymentCardType> otherPaymentTypes;
    private float layoutHeight;
    private boolean cashSectionVisible;
    private SimpleDateFormat dateFormat;
    private float layoutWidth;
    private String offer;
    private Bundle savedState;
    private LinearLayout lazyPayLayout;
    private float optionHeight;
    private ABPaymentCardResponse cardResponse;
    /**
     * Set by checkSaveCard together with the images of both save-card checkboxes.
     */
    private boolean saveCardChecked;
    private LinearLayout bankSelectLayout;
    private float optionWidth;
    private LinearLayout cardSection;
    private AppPreferences commonUtils;
    private LinearLayout keyboardContainer;
    private Calendar calendar;
    private LinearLayout cvvLayout;
    private ImageView cardSelectorIcon;
    private LinearLayout payButtonLayout;
    private String bankCode;
    private LinearLayout cardImageLayout;
    /**
     * Starts as an empty string, not null.
     */
    private String couponCode = "";
    /**
     * Both index fields are final and set to zero by the constructor.
     */
    private final int firstIndex;
    private final int secondIndex;
    /**
     * Regular expressions built once in the constructor.
     */
    private final String[] redirectPatterns;

    public ABPaymentFragmentAddMoney() {
        firstIndex = 0;
        secondIndex = 0;
        // Each pattern is framed by ".*" on both sides, so a match anywhere in the tested text
        // counts. Two patterns embed ABApiClient.baseUrl as read at construction time, so a later
        // change to that value does not reach this array.
        redirectPatterns = new String[]{".*https://www.busbooking.example/cashconfirmation.*", ".*" + ABApiClient.baseUrl + "/paymentstatus.*",
                ".*https://www.busbooking.example/paymentstatus.*", ".*https://www.busbooking.example/mobile.*",
                ".*" + ABApiClient.baseUrl + "/mobile.*"};
    }

    /**
     * Static accessors such as this one give the anonymous listeners a way to read and write the
     * screen's fields; each returns or stores a single field and adds no logic.
     */
    static EditText getDebitExpiryMonthField(ABPaymentFragmentAddMoney activity) {
        return activity.debitExpiryMonthEditText;
    }

    static void setOptionHeight(ABPaymentFragmentAddMoney activity, float optionHeight) {
        activity.optionHeight = optionHeight;
    }

    /**
     * Opens a list dialog of months or years, chosen by title. The picked value goes into the
     * stored expiry state and into the credit or debit field. Which field receives it depends on
     * the mode flags, not on which field was tapped.
     */
    private void showExpiryPicker(String title) {
        // Skipped while the activity is finishing, because showing a dialog on a window that is
        // being torn down fails.
        if (!isFinishing()) {
            // Stored in the field because the item listener reads it when the pick happens.
            this.pickerTitle = title;
            (listDialog = new Dialog(this)).setContentView(com.app.abhibus.R.layout.popup_list);
            // A ColorDrawable of colour 0 is fully transparent, so only the popup_list layout's
            // own background shows.
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TextView titleView = (TextView) listDialog.findViewById(com.app.abhibus.R.id.titleTextView);
            ListView listView = (ListView) listDialog.findViewById(com.app.abhibus.R.id.lv);
            if (listDialog.isShowing()) {
                listDialog.dismiss();
            }
            // When the title matches neither string, no adapter is set and the list shows empty.
            if (this.pickerTitle.equalsIgnoreCase(getString(com.app.abhibus.R.string.expirymonth))) {
                listView.setAdapter(monthAdapter);
            } else if (this.pickerTitle.equalsIgnoreCase(getString(com.app.abhibus.R.string.expiryyear))) {
                listView.setAdapter(yearAdapter);
            }
            // The header shows the same title text that selected the adapter.
            titleView.setText(this.pickerTitle);
            // Back or an outside tap closes the dialog without changing any expiry value.
            listDialog.setCancelable(true);
            listDialog.show();
            // The listener reads pickerTitle when the pick happens, not the title argument, so a
            // later call that changes pickerTitle also changes how a still-open dialog handles its
            // pick.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Both adapters hold Strings, so the item is the visible text: a month entry
                    // or a four-digit year.
                    String itemAtPosition = (String) parent.getItemAtPosition(position);
                    if (ABPaymentFragmentAddMoney.this.pickerTitle
                            .equalsIgnoreCase(ABPaymentFragmentAddMoney.this.getString(com.app.abhibus.R.string.expirymonth))) {
                        // The month is stored whatever the mode, so validation can read it even
                        // when no field shows it.
                        ABPaymentFragmentAddMoney.setExpiryMonth(ABPaymentFragmentAddMoney.this, itemAtPosition);
                        // Both the credit and the debit fields are written when both flags are
                        // set; with neither flag set only the stored month changes.
                        if (ABPaymentFragmentAddMoney.isCreditCardMode(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getExpiryMonthField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                        if (ABPaymentFragmentAddMoney.isCardSectionVisible(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getDebitExpiryMonthField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                    } else if (ABPaymentFragmentAddMoney.this.pickerTitle
                            .equalsIgnoreCase(ABPaymentFragmentAddMoney.this.getString(com.app.abhibus.R.string.expiryyear))) {
                        // The picked four-digit year goes to setRequestToken. The card checks
                        // later parse the requestToken field as the year passed to CreditCard.
                        ABPaymentFragmentAddMoney.setRequestToken(ABPaymentFragmentAddMoney.this, itemAtPosition);
                        Locale locale;
                        // Locale.US keeps digit parsing independent of the device locale, and the
                        // same locale is reused for the two-digit format below.
                        ABPaymentFragmentAddMoney.setDateFormat(ABPaymentFragmentAddMoney.this,
                                new SimpleDateFormat("MM/yyyy", locale = Locale.US));
                        // The parsed text is the value from getSelectedBankName, a slash and the
                        // picked year. With "07" and a year YYYY the text is "07/YYYY", which sets
                        // the calendar to that month.
                        try {
                            // Parse the picked month/year, then keep the two-digit year
                            ABPaymentFragmentAddMoney.getExpiryCalendar(ABPaymentFragmentAddMoney.this)
                                    .setTime(ABPaymentFragmentAddMoney.getDateFormat(ABPaymentFragmentAddMoney.this)
                                    .parse(ABPaymentFragmentAddMoney.getSelectedBankName(ABPaymentFragmentAddMoney.this) + "/"
                                    + itemAtPosition));
                            // Formatting the parsed time with "yy" keeps the last two digits of
                            // the year, so a year ending in 31 gives "31".
                            ABPaymentFragmentAddMoney.setDateFormat(ABPaymentFragmentAddMoney.this,
                                    new SimpleDateFormat("yy", locale));
                            ABPaymentFragmentAddMoney activity = ABPaymentFragmentAddMoney.this;
                            // That two-digit value goes to setPaymentMethodCode.
                            ABPaymentFragmentAddMoney.setPaymentMethodCode(activity,
                                    ABPaymentFragmentAddMoney.getDateFormat(activity)
                                    .format(ABPaymentFragmentAddMoney.getExpiryCalendar(ABPaymentFragmentAddMoney.this).getTime()));
                        } catch (Exception e) {
                            // A parse failure, for example a non-numeric month, is printed and
                            // skips the two-digit step; the picked year still reaches the fields
                            // below.
                            e.printStackTrace();
                        }
                        // Same flag rules as in the month branch.
                        if (ABPaymentFragmentAddMoney.isCreditCardMode(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getExpiryYearField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                        if (ABPaymentFragmentAddMoney.isCardSectionVisible(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getDebitExpiryYearField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                    }
                    // Dismissed on every pick, including one whose title matched neither string.
                    ABPaymentFragmentAddMoney.getListDialog(ABPaymentFragmentAddMoney.this).dismiss();
                }
            });
        }
    }

    static EditText getDebitExpiryYearField(ABPaymentFragmentAddMoney activity) {
        return activity.debitExpiryYearEditText;
    }

    static void setOptionWidth(ABPaymentFragmentAddMoney activity, float optionWidth) {
        activity.optionWidth = optionWidth;
    }

    // Re-adds the fixed rows, then inserts the other options sorted by tag before the last fixed row
    private void sortPaymentOptions() {
        // Takes a snapshot of the current children first, because removeAllViews empties the
        // container the loop would otherwise read from.
        int childCount = paymentOptionsContainer.getChildCount();
        View[] views = new View[childCount];
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            views[i] = paymentOptionsContainer.getChildAt(i);
        }
        // After this the container holds nothing until the fixed rows go back in.
        paymentOptionsContainer.removeAllViews();
        // The three fixed rows are added first so every sorted view can be placed relative to
        // them.
        paymentOptionsContainer.addView(primaryOptionLayout);
        paymentOptionsContainer.addView(secondaryOptionLayout);
        paymentOptionsContainer.addView(bottomOptionLayout);
        // Three after the adds above, so the first insert lands at index 2, just before
        // bottomOptionLayout.
        int insertCount = paymentOptionsContainer.getChildCount();
        // Only the snapshot range is sorted, and its tag order becomes the display order of the
        // re-inserted rows.
        Arrays.sort(views, 0, childCount, new TagComparator());
        for (; index < childCount; index++) {
            // Inserting at insertCount - 1 and then increasing insertCount keeps each new view
            // after the previous one and before the last fixed row. With fixed rows P, S, B and
            // sorted views v1, v2, the container becomes P, S, v1, B and then P, S, v1, v2, B.
            paymentOptionsContainer.addView(views[index], insertCount - 1);
            insertCount++;
        }
    }

    static Button getPayButton(ABPaymentFragmentAddMoney activity) {
        return activity.payButton;
    }

    static void setEmiMode(ABPaymentFragmentAddMoney activity, boolean emiMode) {
        activity.emiMode = emiMode;
    }

    /**
     * Waits for the first layout pass of payModeLayout to read sizes. It derives option sizes from
     * those sizes and the screen height, then runs refreshCardLists, clearCardInput and
     * resetSelections.
     */
    private void measurePaymentLayout() {
        payModeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A global layout listener fires on every layout pass; removing it at the start
                // makes this body run once.
                ABPaymentFragmentAddMoney.getPayModeFiveLayout(ABPaymentFragmentAddMoney.this).getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                ABPaymentFragmentAddMoney activity = ABPaymentFragmentAddMoney.this;
                // Measured width and height are only known after layout, which is why they are
                // read inside the callback rather than when the listener is registered.
                ABPaymentFragmentAddMoney.setScrollDistance(activity, ABPaymentFragmentAddMoney.getPayModeFiveLayout(activity).getMeasuredWidth());
                ABPaymentFragmentAddMoney.setScrollPosition(activity, ABPaymentFragmentAddMoney.getPayModeFiveLayout(activity).getMeasuredHeight());
                // optionWidth is written twice in a row, and it keeps the second value, getEndX
                // minus 35.
                ABPaymentFragmentAddMoney.setOptionWidth(activity, ABPaymentFragmentAddMoney.getTotalAmount(activity) / 3.0F);
                ABPaymentFragmentAddMoney.setOptionWidth(activity, ABPaymentFragmentAddMoney.getEndX(activity) - 35.0F);
                try {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // Fills metrics with the default display's size in pixels.
                    ABPaymentFragmentAddMoney.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int heightPixels = metrics.heightPixels;
                    // Takes 10.416666 percent of the screen height, so a display 1920 pixels high
                    // gives about 200 pixels. The next line then stores getStartX minus 10 in the
                    // same field.
                    ABPaymentFragmentAddMoney.setOptionHeight(ABPaymentFragmentAddMoney.this, heightPixels * 10.416666F / 100.0F);
                    ABPaymentFragmentAddMoney.setOptionHeight(activity, ABPaymentFragmentAddMoney.getStartX(activity) - 10.0F);
                    // An exception from the display metrics or from these three calls is printed,
                    // and the calls after it are skipped.
                    ABPaymentFragmentAddMoney.refreshCardLists(ABPaymentFragmentAddMoney.this);
                    ABPaymentFragmentAddMoney.clearCardInput(ABPaymentFragmentAddMoney.this);
                    ABPaymentFragmentAddMoney.resetSelections(ABPaymentFragmentAddMoney.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static LinearLayout getSelectedOptionLayout(ABPaymentFragmentAddMoney activity) {
        return activity.selectedOptionLayout;
    }

    static void setCardTypeSelected(ABPaymentFragmentAddMoney activity, boolean cardTypeSelected) {
        activity.cardTypeSelected = cardTypeSelected;
    }

    /**
     * Turns the save-card choice on and shows the selected checkbox image on both the debit and
     * the credit save-card rows.
     */
    private void checkSaveCard() {
        saveCardChecked = true;
        try {
            // ContextCompat.getDrawable is tried first, and the deprecated Resources.getDrawable
            // is used only if it throws. The same try-then-fallback pattern recurs across this
            // class.
            saveCardCheckbox.setImageDrawable(ContextCompat.getDrawable(this, com.app.abhibus.R.drawable.ic_checkboxselected));
            creditSaveCardCheckbox.setImageDrawable(ContextCompat.getDrawable(this, com.app.abhibus.R.drawable.ic_checkboxselected));
        } catch (Exception e) {
            saveCardCheckbox.setImageDrawable(getResources().getDrawable(com.app.abhibus.R.drawable.ic_checkboxselected));
            creditSaveCardCheckbox.setImageDrawable(getResources().getDrawable(com.app.abhibus.R.drawable.ic_checkboxselected));
        }
    }

    static Dialog getListDialog(ABPaymentFragmentAddMoney activity) {
        return activity.listDialog;
    }

    static void setSelectedPaymentType(ABPaymentFragmentAddMoney activity, ABPaymentCardType type) {
        activity.selectedPaymentType = type;
    }

    /**
     * Rebuilds the net-bank list from netBankList, one row per entry. A tap on a row stores that
     * bank through setSelectedCardType2 and hides the marks on all other rows.
     */
    private void populateNetBanks() {
        ArrayList<ABPaymentCardType> banks = netBankList;
        // A null or empty list leaves the container as it was, old rows included.
        if (banks != null && banks.size() > 0) {
            // Clearing first makes each row's position in the container equal its index i, which
            // the click handler relies on when it hides the other rows.
            netBankContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < netBankList.size(); i++) {
                // Inflated without a parent, so the row's root layout params come from the addView
                // call at the end of the loop.
                View view = inflater.inflate(com.app.abhibus.R.layout.include_netbank, null);
                RelativeLayout completeLayout = (RelativeLayout) view.findViewById(com.app.abhibus.R.id.completeLayout);
                LinearLayout bankRowLayout = (LinearLayout) view.findViewById(com.app.abhibus.R.id.bankLayout);
                LinearLayout markLayout = (LinearLayout) view.findViewById(com.app.abhibus.R.id.markLayout);
                ImageView bankImage = (ImageView) view.findViewById(com.app.abhibus.R.id.netbankImageView);
                TextView bankNameText = (TextView) view.findViewById(com.app.abhibus.R.id.netbankTextView);
                // 8 and 0 are View.GONE and View.VISIBLE: the selection mark starts hidden and the
                // row itself visible.
                markLayout.setVisibility(8);
                bankRowLayout.setVisibility(0);
                // Both the mark and the row carry the list index, and the click handler reads it
                // back with Integer.parseInt on the tag text.
                markLayout.setTag(Integer.valueOf(i));
                bankRowLayout.setTag(Integer.valueOf(i));
                bankNameText.setText(netBankList.get(i).getPayTypeName());
                // Without a logo URL the image keeps what the include_netbank layout sets. With
                // one, Picasso shows the progress_animate placeholder until the image loads.
                if (netBankList.get(i).getPayTypeLogo() != null && netBankList.get(i).getPayTypeLogo().length() > 0) {
                    Picasso.get().load(netBankList.get(i).getPayTypeLogo()).placeholder(com.app.abhibus.R.drawable.progress_animate).into(bankImage);
                }
                bankRowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row whose tag is null ignores the tap entirely.
                        if (view.getTag() != null) {
                            RelativeLayout parent = (RelativeLayout) view.getParent();
                            int index = 0;
                            // The row's parent must be the RelativeLayout holding exactly two
                            // children, the row and its mark. Otherwise the toggle is skipped, but
                            // the other rows are still cleared below.
                            if (parent != null && parent.getChildCount() > 0 && parent.getChildCount() == 2) {
                                LinearLayout rowLayout = (LinearLayout) parent.getChildAt(0);
                                LinearLayout selectedMark = (LinearLayout) parent.getChildAt(1);
                                // Tapping a bank that is already marked hides its mark; the
                                // selection stored earlier through setSelectedCardType2 is left
                                // unchanged.
                                if (selectedMark.getVisibility() == 0) {
                                    selectedMark.setVisibility(8);
                                } else {
                                    // layoutCardTypeRows receives the row and its mark before the
                                    // mark is shown and the bank at the tag's index becomes the
                                    // selection.
                                    ABPaymentFragmentAddMoney.layoutCardTypeRows(ABPaymentFragmentAddMoney.this, rowLayout, selectedMark);
                                    ABPaymentFragmentAddMoney activity = ABPaymentFragmentAddMoney.this;
                                    ABPaymentFragmentAddMoney.setSelectedCardType2(activity,
                                            (ABPaymentCardType) activity.netBankList
                                            .get(Integer.parseInt(view.getTag().toString())));
                                    selectedMark.setVisibility(0);
                                }
                            }
                            // Hide the selection mark of every other bank
                            ViewGroup bankList = (LinearLayout) parent.getParent();
                            // Walks every row in the list and hides the mark of each index other
                            // than this tag, so at most one bank shows a mark after a tap.
                            for (; index < bankList.getChildCount(); index++) {
                                if (index != Integer.parseInt(view.getTag().toString())) {
                                    ViewGroup child = (RelativeLayout) bankList.getChildAt(index);
                                    // Children that are not two-child RelativeLayouts are left
                                    // alone.
                                    if (child != null && child.getChildCount() > 0 && child.getChildCount() == 2) {
                                        ((LinearLayout) child.getChildAt(1)).setVisibility(8);
                                    }
                                }
                            }
                        }
                    }
                });
                // One-shot layout callback that sets the logo to the netbank_image dimension once
                // the first layout pass has run.
                bankImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bankImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bankImage.getLayoutParams();
                        // getDimension returns pixels as a float, and the cast drops the fraction,
                        // so 39.9 becomes 39.
                        layoutParams.width = (int) ABPaymentFragmentAddMoney.this.getResources()
                                .getDimension(com.app.abhibus.R.dimen.netbank_image);
                        layoutParams.height = (int) ABPaymentFragmentAddMoney.this.getResources()
                                .getDimension(com.app.abhibus.R.dimen.netbank_image);
                        bankImage.setLayoutParams(layoutParams);
                    }
                });
                // One-shot callback that copies the row's measured width onto the mark, so the
                // overlay spans the whole row once shown.
                bankRowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bankRowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int measuredWidth = bankRowLayout.getMeasuredWidth();
                        int measuredHeight = bankRowLayout.getMeasuredHeight();
                        // The measured size is logged before it is applied.
                        ABPaymentFragmentAddMoney.getCommonUtils(ABPaymentFragmentAddMoney.this)
                                .printLog("ABPaymentFragAddMoney", "WALLET COMPLETE WIDTH" + measuredWidth);
                        ABPaymentFragmentAddMoney.getCommonUtils(ABPaymentFragmentAddMoney.this)
                                .printLog("ABPaymentFragAddMoney", "WALLET COMPLETE HEIGHT" + measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) markLayout.getLayoutParams();
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the mark's height follows
                        // its content while its width is forced to the row's.
                        layoutParams.height = -2;
                        layoutParams.width = measuredWidth;
                        markLayout.setLayoutParams(layoutParams);
                    }
                });
                // Rows are appended in list order, which keeps position and tag equal.
                netBankContainer.addView(view);
            }
        }
    }

    private ArrayList<ABPaymentCardType> allCardTypes;
    private ABPaymentCardType pendingPaymentType;
    /**
     * Mode flag that submitSelectedPayment reads as the virtual-address path; isLoading(...)
     * returns this field.
     */
    private boolean isAmountValid;
    private boolean cashCardSelected;
    /**
     * When true, trackSavedCardEvent reports its event; isSavedCardMode(...) returns this field.
     */
    private boolean isPaymentPending;
    private float measuredWidthValue;
    private float measuredHeightValue;
    private float endX;
    private ImageView bankIcon;
    /**
     * Holds the failure message last shown by onPaymentStatusSuccess.
     */
    private String cardNumberText;
    private ImageView checkboxSecond;
    /**
     * Dialog from showAlert; onDestroy dismisses it when still showing.
     */
    private AlertDialog dialog;
    private boolean cardExpired;
    private boolean cardExpiringSoon;
    /**
     * The same AppPreferences instance as appPreferences, since onCreate sets both; most methods
     * here use this name.
     */
    private AppPreferences sessionManager4;

    /**
     * Shows msg in a full-width popup built from addmoney_failure_info, which back or an outside
     * tap can close.
     */
    private void showFailureDialog(String msg) {
        failureDialog = new Dialog(this);
        // The platform requires window features to be requested before setContentView, which is
        // why this line comes first.
        failureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        failureDialog.setCancelable(true);
        failureDialog.setContentView(R.layout.addmoney_failure_info);
        // Copying the window's current attributes first keeps its other settings, so only the
        // width and height change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = failureDialog.getWindow();
        params.copyFrom(window.getAttributes());
        // MATCH_PARENT width and WRAP_CONTENT height make the popup span the screen and stay as
        // tall as its text.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView failureMsg = (TextView) failureDialog.findViewById(R.id.addMoneyFailure_infoTextview);
        TextView continueMsg = (TextView) failureDialog.findViewById(R.id.addMoneyFailure_infoTextview2);
        // Both text views get the app typeface before the message is set; only the first one
        // receives msg.
        failureMsg.setTypeface(sessionManager4.getAppTypeface());
        continueMsg.setTypeface(sessionManager4.getAppTypeface());
        failureMsg.setText(msg);
        failureDialog.setCancelable(true);
        failureDialog.show();
    }

    // Shows up to four icons of the known card, bank or wallet types for the given payment section
    private void populateCardTypeIcons(String type, ArrayList<ABPaymentCardType> cardTypes, LinearLayout layoutUsed) {
        // Clearing first means repeated calls replace the icons instead of adding to them.
        layoutUsed.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        // A null or unmatched type leaves the layout empty. Names are compared, ignoring case,
        // against string resources, so changing a resource changes which entries get an icon.
        if (type != null && (type.equalsIgnoreCase(getString(R.string.credit_cards)) || type.equalsIgnoreCase(getString(R.string.debit_cards)))) {
            // Counts only entries that produced an icon. Names without a bundled icon are skipped
            // without counting, so for entries A, X, B, C, D, E where only X has no icon, A, B, C
            // and D are shown.
            int iconCount = 0;
            for (int i = 0; i < cardTypes.size(); i++) {
                // Stops at four icons; populatePaymentOptions shows a separate "more" image when a
                // list has more than four entries.
                if (iconCount == 4) {
                    break;
                }
                // Each entry inflates a view, but only matched entries are added to the layout.
                View view = inflater.inflate(R.layout.include_credit_debit_type_layout, null);
                ImageView typeIcon = (ImageView) view.findViewById(R.id.typeIconImageView);
                // Width and height are reset to WRAP_CONTENT so the icon takes the drawable's own
                // size.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                typeIcon.setLayoutParams(params);
                // Brand names are matched one branch at a time in a fixed order, and the first
                // match decides the icon.
                if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_amex));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_amex));
                    }
                    // The count goes up only together with an addView, so it always equals the
                    // number of icons shown.
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_mastercard))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_master));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_master));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_maestro))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_maestro));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_maestro));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_rupay))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_rupay));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_rupay));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_visa))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_visa));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_visa));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_discover)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_discover_card))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_discover));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_discover));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_jcb_card)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_jcb))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jcb));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jcb));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_diners_club)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_diners))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_dinersclub));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_dinersclub));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                }
            }
        } else if (type != null && type.equalsIgnoreCase(getString(R.string.netBanking))) {
            // Net-banking branch with the same four-icon cap; some banks match either of two
            // resource names.
            int iconCount = 0;
            for (int i = 0; i < cardTypes.size(); i++) {
                if (iconCount == 4) {
                    break;
                }
                View view = inflater.inflate(R.layout.include_credit_debit_type_layout, null);
                ImageView typeIcon = (ImageView) view.findViewById(R.id.typeIconImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                typeIcon.setLayoutParams(params);
                if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_axis));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_axis));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_kotak));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_kotak));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi_netbank))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_citi));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_citi));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_hdfc));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_hdfc));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_icici));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_icici));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_sbi))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_sbi));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_sbi));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                }
            }
        } else if (type != null && (type.equalsIgnoreCase(getString(R.string.cash_cards)) || type.equalsIgnoreCase(getString(R.string.wallet)))) {
            // Cash cards and wallets share one branch and one set of icons.
            int iconCount = 0;
            for (int i = 0; i < cardTypes.size(); i++) {
                if (iconCount == 4) {
                    break;
                }
                View view = inflater.inflate(R.layout.include_credit_debit_type_layout, null);
                ImageView typeIcon = (ImageView) view.findViewById(R.id.typeIconImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                typeIcon.setLayoutParams(params);
                if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.airtel_money)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.airtel_money_new))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_airtel_money));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_airtel_money));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.freecharge))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_freecharge));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_freecharge));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.jio_money))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jio_money));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jio_money));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.mobikwik))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_mobikwik));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_mobikwik));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.patym))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_paytm));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_paytm));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.ola_money))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_ola_money));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_ola_money));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                }
            }
        }
    }
    /**
     * Set by loadCurrentUser, and only when AppPreferences returns a user.
     */
    private User currentUser;
    private ImageView logoView;
    private LinearLayout cardLayoutSecondary, fastEasyCompleteLayout , netBankContainer ;

    // Builds one row per saved card, with its CVV entry and pay button, or hides the section when there are none.
    private void populateSavedCards() {
        // With no saved cards the whole fast-payment section is hidden and no rows are built.
        if(savedCardList != null && savedCardList.size() > 0) {
            fastEasyCompleteLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps row positions equal to list indexes, which the select handler
            // relies on when it walks the rows.
            creditCardLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < savedCardList.size(); i++) {
                // One include_easypayment row per saved card, inflated without a parent.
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
                // The logo starts hidden; the issuer lookup below decides between logo and text.
                logoImageView.setVisibility(View.GONE);
                bankTitleTextView.setTypeface(sessionManager4.getTypeface());
                cardnumberTextView.setTypeface(sessionManager4.getAppTypeface());
                cardExptTextView.setTypeface(sessionManager4.getAppTypeface());
                cvvEditText.setTypeface(sessionManager4.getTypeface2());
                cardTypeTextView.setTypeface(sessionManager4.getTypeface());
                // At most four ems wide; the cursor stays hidden until this row is selected.
                cvvEditText.setMaxEms(4);
                cvvEditText.setCursorVisible(false);
                // The CVV box, pay button and both tap areas carry index i. A null tag later marks
                // an expired row, and every listener checks for it.
                cvvEditText.setTag(i);
                cvvEditText.setClickable(true);
                payButton.setTag(i);
                cardEditTxtMainLayout.setTag(i);
                saveCardMainLayout.setTag(i);
                // Every row starts in the unselected colours; selecting a row switches only that
                // row's pay button.
                payButton.setBackgroundColor(getResources().getColor(R.color.viewColor));
                payButton.setTextColor(getResources().getColor(R.color.textcolor));

                bankTitleTextView.setText(savedCardList.get(i).getCard_issuer());
                cardnumberTextView.setText(savedCardList.get(i).getCard_number());
                cardTypeTextView.setText(savedCardList.get(i).getCard_type());

                // Shows month and year as stored, joined by a slash, so month "7" and year "31"
                // show "7/31".
                cardExptTextView.setText(savedCardList.get(i).getCard_exp_month()+"/"+savedCardList.get(i).getCard_exp_year() );

                // Defaults to logo shown and issuer text hidden; an unknown issuer reverses this.
                logoImageView.setVisibility(View.VISIBLE);
                bankTitleTextView.setVisibility(View.GONE);
                // The issuer code is matched first, ignoring case, against short names from string
                // resources.
                if(savedCardList.get(i).getIssuer_code() != null && !savedCardList.get(i).getIssuer_code().isEmpty() ) {
                    if (savedCardList.get(i).getIssuer_code() != null && savedCardList.get(i).getIssuer_code().equalsIgnoreCase(getString(R.string.popular_axis_short))) {
                        try {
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
                        // An issuer code with no bundled logo is shown as text instead.
                        bankTitleTextView.setVisibility(View.VISIBLE);
                        logoImageView.setVisibility(View.GONE);
                        bankTitleTextView.setText(savedCardList.get(i).getIssuer_code());

                    }
                }
                else if(savedCardList.get(i).getCard_issuer() != null && !savedCardList.get(i).getCard_issuer().isEmpty()) {
                    // Used only when the issuer code is null or empty. When both are empty, the
                    // logo stays visible with the layout's default image and the title stays
                    // hidden.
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
                        // An issuer name with no bundled logo is shown as text.
                        bankTitleTextView.setVisibility(View.VISIBLE);
                        logoImageView.setVisibility(View.GONE);
                        bankTitleTextView.setText(savedCardList.get(i).getCard_issuer());

                    }
                }

                // A null brand makes equalsIgnoreCase throw, and the catch leaves the layout's
                // default brand image in place.
                try {
                    // Brands without a bundled image fall through to the Picasso load of the
                    // card's payTypeLogo.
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
                        Picasso.get().load(savedCardList.get(i).getPayTypeLogo()).
                                placeholder(R.drawable.progress_animate).into(creditCardTypeImageView);
                    }
                }catch (Exception e)
                {
                    // Printed only; the rest of the row is still built.
                    e.printStackTrace();
                }

                // "1" marks an expired card. Its row stays in the list but is greyed out and made
                // inert.
                if(savedCardList.get(i).getExpired().equalsIgnoreCase("1")) {
                    // The expiry text is replaced by EXPIRED in the highlight colour.
                    cardExptTextView.setText("EXPIRED");
                    cardExptTextView.setTextColor(getResources().getColor(R.color.searchBackGround));
                    cardExptTextView.setTypeface(sessionManager4.getTypeface());
                    cardTypeTextView.setTextColor(getResources().getColor(R.color.loginEditTextColor));
                    cardnumberTextView.setTextColor(getResources().getColor(R.color.loginEditTextColor));
                    // Saturation 0 turns the brand image greyscale.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);

                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    // 0.4 alpha dims the brand image, texts, CVV box and pay button together.
                    creditCardTypeImageView.setAlpha(0.4f);
                    creditCardTypeImageView.setColorFilter(filter);
                    cardTypeTextView.setAlpha(0.4f);
                    cardnumberTextView.setAlpha(0.4f);
                    cvvEditText.setAlpha(0.4f);
                    payButton.setAlpha(0.4f);
                    bankTitleTextView.setAlpha(0.4f);
                    bankTitleTextView.setTextColor(getResources().getColor(R.color.loginEditTextColor));

                    // Clearing the tags makes every listener on this row return early, since each
                    // one checks getTag() before acting.
                    cvvEditText.setTag(null);
                    payButton.setTag(null);
                    cardEditTxtMainLayout.setTag(null);
                    saveCardMainLayout.setTag(null);

                    cvvEditText.setEnabled(false);
                    cardEditTxtMainLayout.setEnabled(false);
                    saveCardMainLayout.setEnabled(false);
                    // Removing the key listener stops typing even if the CVV box somehow gets
                    // focus.
                    cvvEditText.setKeyListener(null);
                    payButton.setEnabled(false);
                }else {
                    // Non-expired rows are explicitly enabled and focusable.
                    cvvEditText.setFocusable(true);
                    cvvEditText.setEnabled(true);
                    cardEditTxtMainLayout.setEnabled(true);
                    saveCardMainLayout.setEnabled(true);
                    payButton.setEnabled(true);
                    bankTitleTextView.setTextColor(getResources().getColor(R.color.textcolor));
                }
                // Turns a touch on a tagged CVV box into a click, so tapping the box selects its
                // row.
                cvvEditText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getTag() != null) {
                            v.performClick();
                        }
                        // Returning false lets the EditText handle the touch normally as well.
                        return false;
                    }
                });

                // A tap on the area around the CVV box is forwarded to an ancestor four parents
                // up.
                cardEditTxtMainLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (view.getTag() != null)
                        {
                            try
                            {
                                ViewParent parent1Layout = view.getParent();
                                ViewParent parent2Layout = parent1Layout.getParent();
                                ViewParent parent3Layout = parent2Layout.getParent();
                                // That ancestor must be a LinearLayout; any other type makes the
                                // cast throw, which is printed, and the tap is lost.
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

                // A click on the CVV box is forwarded to an ancestor five parents up, one level
                // further than for the area around it, because the box itself sits one level
                // deeper.
                cvvEditText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (view.getTag() != null)
                        {
                            try
                            {
                                LinearLayout parent1Layout = (LinearLayout)view.getParent();
                                ViewParent parent2Layout = parent1Layout.getParent();
                                ViewParent parent3Layout = parent2Layout.getParent();
                                ViewParent parent4Layout = parent3Layout.getParent();
                                // Same requirement: the fifth ancestor must be a LinearLayout, or
                                // the failure is printed.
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

                // Selecting a saved card clears every other payment choice, resets all CVV boxes
                // and highlights this row's pay button.
                saveCardMainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            // Clears the stored CVV text and the chosen saved card so an earlier
                            // selection cannot be paid by mistake.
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
                            // Saved-card payment is allowed only while this flag is true; the pay
                            // button checks it.
                            setRetryPending(ABPaymentFragmentAddMoney.this, true);
                            // Walks one row per saved card, relying on the rows being in list
                            // order.
                            for (int i = 0; i < getSavedCardList(ABPaymentFragmentAddMoney.this).size(); i++) {
                                // Assumes the include_easypayment shape: row, then CardView, then
                                // inner layout, whose child 2 holds the CVV holder and the pay
                                // button.
                                LinearLayout linearLayout1 = (LinearLayout) getNetBankingLayout(ABPaymentFragmentAddMoney.this).getChildAt(i);
                                CardView cardView = (CardView) linearLayout1.getChildAt(0);
                                LinearLayout linearLayout2 = (LinearLayout) cardView.getChildAt(0);
                                LinearLayout parent = (LinearLayout) linearLayout2.getChildAt(2);
                                // Rows that do not have that two-child holder are skipped.
                                if(parent != null && parent.getChildCount() == 2) {
                                    LinearLayout childLayout = (LinearLayout) parent.getChildAt(0);
                                    Button payButton = (Button) parent.getChildAt(1);
                                    EditText cvvEditText = (EditText) childLayout.getChildAt(0);
                                    // Every CVV box is cleared, the tapped one included, so a CVV
                                    // never carries over between cards.
                                    cvvEditText.setText("");
                                    cvvEditText.setError(null);
                                    cvvEditText.clearFocus();
                                    // Rows other than the tapped one get the unselected colours
                                    // and a hidden cursor.
                                    if (i != Integer.parseInt(view.getTag().toString())) {
                                        cvvEditText.setCursorVisible(false);
                                        payButton.setBackgroundColor(getResources().getColor(R.color.viewColor));
                                        payButton.setTextColor(getResources().getColor(R.color.textcolor));
                                    } else {
                                        setRetryPending(ABPaymentFragmentAddMoney.this, true);
                                        // Only the tapped row's CVV box gets focus, a visible
                                        // cursor and a highlighted pay button.
                                        cvvEditText.requestFocus();
                                        cvvEditText.setCursorVisible(true);
                                        payButton.setBackgroundColor(getResources().getColor(R.color.searchBackGround));
                                        payButton.setTextColor(getResources().getColor(R.color.white));
                                    }
                                }
                            }

                            // Posting waits until the views are laid out, so the child widths read
                            // inside are final.
                            getCardTypeScroll(ABPaymentFragmentAddMoney.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    int position = 0;
                                    // The sum covers the widths of the children before the one
                                    // that is the tapped view; if none matches, it covers all of
                                    // them.
                                    int childCount = ((LinearLayout) getCardTypeScroll(ABPaymentFragmentAddMoney.this).getChildAt(0)).getChildCount();
                                    for (int i = 0; i < childCount; i++) {
                                        View childView = ((LinearLayout) getCardTypeScroll(ABPaymentFragmentAddMoney.this).getChildAt(0)).getChildAt(i);
                                        if (childView == view) {
                                            break;
                                        }

                                        position += childView.getWidth();
                                    }

                                    // Scrolls so the matched child starts at the left edge.
                                    getCardTypeScroll(ABPaymentFragmentAddMoney.this).smoothScrollTo(position, 0);
                                }
                            });
                        }
                    }
                });

                // Validates this row's CVV and then pays with its saved card.
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            // The keyboard is hidden before any error appears.
                            getCommonUtils(ABPaymentFragmentAddMoney.this).hideKeyboard(ABPaymentFragmentAddMoney.this);
                            // The stored CVV and card are cleared first, so a failed check leaves
                            // nothing selected.
                            setSelectedCardName(ABPaymentFragmentAddMoney.this, null);
                            setSelectedSavedCard(ABPaymentFragmentAddMoney.this, null);
                            LinearLayout parent = (LinearLayout)view.getParent();
                            // The button's parent must have two children: the CVV holder first and
                            // this button second.
                            if(parent != null && parent.getChildCount() == 2) {
                                LinearLayout childLayout = (LinearLayout) parent.getChildAt(0);
                                EditText cvvEditText = (EditText) childLayout.getChildAt(0);
                                // An empty CVV is rejected with cvv_validation.
                                if (cvvEditText.getText().toString().equalsIgnoreCase("")) {
                                    cvvEditText.requestFocus();
                                    cvvEditText.setError(getString(R.string.cvv_validation));
                                    return;
                                } else if (cvvEditText.getText().toString().length() < 3) {
                                    // Fewer than three characters is rejected, so "12" fails and
                                    // "123" passes.
                                    cvvEditText.requestFocus();
                                    cvvEditText.setError(getString(R.string.cvv_valid_validation));
                                    return;
                                } else {
                                    cvvEditText.setError(null);
                                    cvvEditText.clearFocus();
                                }
                                // The checked CVV text is stored through setSelectedCardName.
                                setSelectedCardName(ABPaymentFragmentAddMoney.this, cvvEditText.getText().toString());
                                // The tag index picks the card from savedCardList, the same index
                                // the row was built with.
                                setSelectedSavedCard(ABPaymentFragmentAddMoney.this, (ABSavedCardType) getSavedCardList(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(view.getTag().toString())));
                                // Payment continues only when a saved card is allowed and both the
                                // card and the CVV are now stored.
                                if (view.getTag() != null && isRetryPending(ABPaymentFragmentAddMoney.this) && getSelectedSavedCard(ABPaymentFragmentAddMoney.this) != null && getSelectedCardName(ABPaymentFragmentAddMoney.this) != null) {
                                    // With isAtmPinEnabled equal to "1", the first option is
                                    // checked and the other two unchecked before validateCardInput
                                    // runs; otherwise updateCardDisplay takes over.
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

                // Rows are appended in list order, matching their tags.
                creditCardLayout.addView(bankLayout);
            }
        }else{
            // Empty or missing saved cards hide the whole section.
            fastEasyCompleteLayout.setVisibility(View.GONE);
        }
        // The keyboard is hidden in both cases.
        sessionManager4.hideKeyboard(ABPaymentFragmentAddMoney.this);
    }
    /**
     * The list shown by populateCashCards.
     */
    private ArrayList<ABPaymentCardType> cardTypes;
    /**
     * Read as a mode flag: submitSelectedPayment sends mode "5" when it is the first flag set, and
     * payWithSelectedCard shows select_wallet when no type is chosen.
     */
    private boolean isFirstLoad;
    private ImageView cardIcon, netBankIcon;
    private TextView bankNameText;
    private EditText cardNameField,
            addressField;
    /**
     * True from submitPayment until a callback, alert or back press clears it;
     * submitSelectedPayment does nothing while it is set.
     */
    private boolean isSubmitting;

    static ImageView getCardIcon(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.cardIcon;
    }

    /**
     * Rebuilds the cash-card list from cardTypes, one row per entry; a tap toggles that row and
     * stores the matching entry of getCashCards.
     */
    private void populateCashCards() {
        // A null or empty list leaves the container as it was.
        if (this.cardTypes != null && this.cardTypes.size() > 0) {
            // Clearing first keeps row positions equal to their indexes.
            this.cashCardMainLayout.removeAllViews();
            LayoutInflater from = LayoutInflater.from(this);
            for (int i = 0; i < this.cardTypes.size(); i++) {
                View v = from.inflate(R.layout.include_netbank, null);
                final RelativeLayout completeLayout = v.findViewById(R.id.completeLayout);
                final LinearLayout bankLayout = v.findViewById(R.id.bankLayout);
                final LinearLayout markLayout = v.findViewById(R.id.markLayout);
                final ImageView bankImg_tv = v.findViewById(R.id.netbankImageView);
                final TextView bankName_tv = v.findViewById(R.id.netbankTextView);
                // The mark starts hidden and the row visible; both carry index i.
                markLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                markLayout.setTag(i);
                bankLayout.setTag(i);
                bankName_tv.setText(this.cardTypes.get(i).getPayTypeName());
                // Without a logo URL the image keeps the layout default.
                if (this.cardTypes.get(i).getPayTypeLogo() != null && this.cardTypes.get(i).getPayTypeLogo().length() > 0) {
                    Picasso.get().load(this.cardTypes.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(bankImg_tv);
                }
                // Toggles the tapped row's selection and collapses the other rows
                bankLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Every tap clears the stored type first, so collapsing a row leaves
                        // nothing selected.
                        setSelectedCardType2(ABPaymentFragmentAddMoney.this, null);
                        if (v.getTag() != null) {
                            RelativeLayout listcomplete = (RelativeLayout) v.getParent();
                            // The parent must be a RelativeLayout with exactly two children; the
                            // child at index 1 is the one toggled.
                            if (listcomplete != null && listcomplete.getChildCount() > 0 && listcomplete.getChildCount() == 2) {
                                LinearLayout markListlayout = (LinearLayout) listcomplete.getChildAt(0);
                                LinearLayout bankListlayout = (LinearLayout) listcomplete.getChildAt(1);
                                // A visible child at index 1 is hidden, which deselects the row.
                                if (bankListlayout.getVisibility() == View.VISIBLE) {
                                    bankListlayout.setVisibility(View.GONE);
                                } else {
                                    layoutCardTypeRows(ABPaymentFragmentAddMoney.this,markListlayout, bankListlayout);
                                    // The tag indexes getCashCards while the rows were built from
                                    // cardTypes, so the two lists must share order.
                                    setSelectedCardType2(ABPaymentFragmentAddMoney.this,(ABPaymentCardType) getCashCards(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(v.getTag().toString())));
                                    bankListlayout.setVisibility(View.VISIBLE);
                                }
                            }
                            // Hides index 1 of every other row, so at most one cash card stays
                            // marked.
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
                // One-shot callback that sets the logo to the netbank_image dimension.
                bankImg_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        bankImg_tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bankImg_tv.getLayoutParams();
                        params.width = (int) ABPaymentFragmentAddMoney.this.getResources().getDimension(R.dimen.netbank_image);
                        params.height = (int) ABPaymentFragmentAddMoney.this.getResources().getDimension(R.dimen.netbank_image);
                        bankImg_tv.setLayoutParams(params);
                    }
                });
                // One-shot callback that copies the row's measured width onto the mark, with the
                // height set to WRAP_CONTENT.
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
                // Rows are appended in list order.
                this.cashCardMainLayout.addView(v);
            }
        }
    }

    static ImageView getWalletIcon(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.walletIcon;
    }

    /**
     * Clears the typed card, address and CVV fields, resets the bank prompt and rebuilds the lists
     * whose selection marks must disappear.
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
        // Resets the prompt text that payWithNetBanking compares against to detect "no bank
        // chosen".
        bankNameText.setText(getString(R.string.selectBank_prompt));
        // Runs before pendingCardType is cleared below, so the rebuilt list still marks the bank
        // chosen before.
        if (pendingCardType != null &&   bankSectionVisible) {
            showNetBankOptions();
        }
        // Rebuilding clears the row marks in that list.
        if (this.selectedCardType != null && this.isFirstLoad) {
            populateNetBanks();
        }
        if (this.selectedCardType != null && this.cashCardMode) {

            populateCashCards();
        }
        // Cleared only after the rebuilds, which read these fields.
        pendingCardType = null;
        selectedCardType = null;
    }

    /**
     * Raw ArrayList; callers cast the entries to ABSavedCardType.
     */
    static ArrayList getSavedCardList(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.savedCardList;
    }

    /**
     * Clears the error icon and focus on each entry field, so the next validation starts with no
     * stale messages.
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

    /**
     * Returns the payment-type response read from the intent in onCreate.
     */
    static ABPaymentCardResponse getCardResponse(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.cardResponse;
    }

    /**
     * Returns amexIcon, not a field of the matching name.
     */
    static ImageView getBankIcon(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.amexIcon;
    }

    /**
     * Recursively sets the enabled state on every descendant. The group passed in is not changed
     * itself, which is why callers also call setEnabled on coordinatorLayout.
     */
    private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child =viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            // Recursion goes depth-first into each nested group.
            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    /**
     * Returns sessionManager4, the shared AppPreferences instance.
     */
    static AppPreferences getCommonUtils(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.sessionManager4;
    }

    static TextView getBankPromptText(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.bankNameText;
    }

    /**
     * Shows message in a dialog whose OK button dismisses the dialog from getCardDialog and then
     * finishes the screen.
     */
    private void showErrorDialog(String message) {
        // Cleared even when the dialog is not shown, so submissions are possible again.
        isSubmitting = false;
        // Skipped while finishing, because a dialog on a closing window fails to show.
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(ABPaymentFragmentAddMoney.this).create();
            // createFontSpannable wraps the message before it is set.
            alertDialog.setMessage(sessionManager4.createFontSpannable(message));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                   getCardDialog(ABPaymentFragmentAddMoney.this).dismiss();
                      finish();
                }
            });
            // An outside tap does not close it, so leaving requires OK or back.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Returns activeCreditTypeImage, not a field of the matching name.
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
     * Sends the Android_Saved_Cards analytics event, with origin, a saved-card flag, the card
     * brand and the gateway code when known. It is called on a successful status before the screen
     * finishes.
     */
    private void trackSavedCardEvent() {
        try {
            // Nothing is sent unless isPaymentPending is true.
            if (isPaymentPending) {
                Map<String, String> map = new HashMap<>();
                map.put("origin", "abhicash");
                if (isPaymentPending) {
                    map.put("sved_card_added", "YES");
                    // card_type is added only when the selected saved card has a brand.
                    if (selectedSavedCard != null && selectedSavedCard.getCard_brand()!=null) {
                        map.put("card_type", selectedSavedCard.getCard_brand());

                    }
                } else {
                    map.put("sved_card_added", "NO");
                    // Get card brand from the typed card number
                    String typedNumber = cardNumberInput.getText().toString();
                    // fromCardNumber detects the brand from the digits; a null result adds no
                    // card_type.
                    CardBrandInfo brandInfo = CardBrandInfo.fromCardNumber(typedNumber);
                    if (brandInfo != null) {
                        if (brandInfo.cardTypeName != null) {
                            map.put("card_type", brandInfo.cardTypeName);
                        }

                    }
                }
                // card_pg is included only after a card or bank path has set cardPg.
                if (cardPg != null) {
                    map.put("card_pg", cardPg);
                }
                // Send analytics event
                sessionManager4.trackEvent("Android_Saved_Cards", map);
            }
        } catch (Exception e) {
            // Any failure is printed so analytics can never stop the success path that calls this.
            e.printStackTrace();
        }
    }

    /**
     * Returns activeDebitTypeImage, not a field of the matching name.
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
     * Keeps the previously loaded user when AppPreferences now returns none.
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
     * After the first layout pass, gives targetLayout the measured width and height of
     * sourceLayout. The target's params must be RelativeLayout params or the cast throws.
     */
    private void syncLayoutSize( final LinearLayout sourceLayout,   final LinearLayout targetLayout) {
        sourceLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the copy happens once.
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

    /**
     * Returns the view whose visibility refreshPaymentSections and onBackPressed use to tell
     * whether the bottom sheet is open.
     */
    static View getRootView(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.rootView;
    }

    /**
     * Returns isAmountValid, not the isLoading field.
     */
    static boolean isLoading(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.isAmountValid;
    }

    /**
     * Logs the measured size of target once after layout; nothing is changed.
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

    /**
     * Returns the bundle from the last searchInfo result or from setSavedState.
     */
    static Bundle getSavedBundle(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.savedState;
    }

    static boolean isFirstLoad(ABPaymentFragmentAddMoney abPaymentFragmentAddMoney) {
        return abPaymentFragmentAddMoney.isFirstLoad;
    }

    private LinearLayout cashCardsDetailLayout;
    private LinearLayout walletLayout;
    private LinearLayout walletDetailLayout;
    private TextView payModeEightSubtitle;
    private TextView payModeEightTitle;
    private TextView payModeOneTitle;
    private TextView payModeOneDetailTitle;
    private TextView payModeTwoTitle;
    private TextView payModeTwoDetailTitle;
    private TextView payModeThreeDetailTitle;
    private TextView payModeThreeTitle;
    private TextView payModeFourDetailTitle;
    private TextView payModeFourTitle;
    private TextView payModeFiveDetailTitle;
    private TextView payModeFiveTitle;
    private ImageView walletMoreImage;
    private ImageView cashCardMoreImage;
    private ImageView netBankingMoreImage;
    private LinearLayout payModeThreeLayout;
    private ImageView debitCardMoreImage;
    private LinearLayout payModeOneLayout;
    private ImageView creditCardMoreImage;
    private LinearLayout payModeTwoLayout;
    private ImageView creditCardMore2Image;
    private ImageView debitCardMore2Image;
    private ImageView netBankingMore2Image;
    private ImageView cashCardMore2Image;
    private ImageView walletMore2Image;
    private LinearLayout savedCardsLayout;
    private LinearLayout payModeFourLayout;
    private LinearLayout payModeFiveLayout;
    private ArrayList<ABPaymentCardType> cashCards;
    private TextView payModeSevenTitle;
    private LinearLayout debitCardsLayout;
    private TextView payModeSevenDetailTitle;
    private String selectedPayTypeName;
    private ArrayList<ABPaymentCardType> wallets;
    private TextView upiTitleText;
    private ArrayList<ABPaymentCardType> creditCards;
    /**
     * Sized to specialOffers when offers load; one flag per offer.
     */
    private Boolean[] offerSelections;
    private ArrayList<ABPaymentCardType> debitCards;
    private View lazyPayDivider;
    private ArrayList<ABPaymentCardType> netBankingList;
    private TextView lazyPayTitleText;
    private ArrayList<ABPaymentCardType> popularBanks;
    private LinearLayout upiLayout;
    private LinearLayout upiDescriptionLayout;
    private LinearLayout lazyPayDescriptionLayout;
    private LinearLayout offersLayout;
    /**
     * Amount text from the intent extra, later replaced by the amount a 10015 result carries.
     */
    private String amount;
    private ArrayList<ABPaymentCardType> upiList;
    private boolean isNewCard;
    private ArrayList<ABPaymentCardType> lazyPayList;
    /**
     * Offers from the response; a pay-now button's tag indexes this list.
     */
    private ArrayList<ABPaymentCardType> specialOffers;
    private float startY;
    private float measuredHeight;
    private LinearLayout netBankingLayout;
    /**
     * AppPreferences singleton set in onCreate; also reachable as sessionManager4.
     */
    private AppPreferences appPreferences;
    private LinearLayout netBankingDetailLayout;
    private Calendar expiryCalendar;
    private ImageView creditCardPlaceholderImage;
    private LinearLayout cashCardsLayout;
    /**
     * Starts empty, not null.
     */
    private String nameOnCard = "";

    /**
     * Splits the payment-type response into per-method lists, fills the icon strips and the offer,
     * virtual-address and mode-8 sections, applies titles and order from seqOrders, and then calls
     * setupLayoutListener.
     */
    private void populatePaymentOptions() {
        // With no response nothing is built, setupLayoutListener included.
        if (cardResponse != null) {
            cashCards = cardResponse.getCashCards();
            wallets = cardResponse.getWallets();
            creditCards = cardResponse.getCreditCards();
            debitCards = cardResponse.getDebitCards();
            netBankingList = cardResponse.getNetBanking();
            specialOffers = cardResponse.getSpecialOffers();
            upiList = cardResponse.getUPI();
            lazyPayList = cardResponse.getLazyPay();

            // Popular banks are picked from the full net-banking list by name.
            if (netBankingList != null && netBankingList.size() > 0) {
                // A fresh list on each call, so no bank appears twice across calls.
                popularBanks = new ArrayList<>();
                // Keep only the popular banks for the quick net banking list
                for (int i = 0; i < netBankingList.size(); i++) {
                    // Names match, ignoring case, against the popular-bank string resources;
                    // entries with a null name are skipped.
                    if (netBankingList.get(i).getPayTypeName() != null && (netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase((getString(R.string.popular_sbi)))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase((getString(R.string.popular_citi)))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase((getString(R.string.popular_citi_netbank))))) {
                        popularBanks.add(netBankingList.get(i));
                    }
                }
            }

            if (cashCards != null && cashCards.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < cashCards.size(); i++) {
                    if (stringBuilder.indexOf(cashCards.get(i).getPayTypeName()) <= 0) {
                        stringBuilder.append(cashCards.get(i).getPayTypeName());
                        if (i != cashCards.size() - 1) {
                            stringBuilder.append(", ");
                        }
                    }
                }
            }

            if (wallets != null && wallets.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < wallets.size(); i++) {
                    if (stringBuilder.indexOf(wallets.get(i).getPayTypeName()) <= 0) {
                        stringBuilder.append(wallets.get(i).getPayTypeName());
                        if (i != wallets.size() - 1) {
                            stringBuilder.append(", ");
                        }
                    }
                }
            }

            // Each method fills both its summary strip and its detail strip with the same icons.
            if (creditCards != null && creditCards.size() > 0) {
                populateCardTypeIcons(getString(R.string.credit_cards), creditCards, creditCardsLayout);
                populateCardTypeIcons(getString(R.string.credit_cards), creditCards, creditCardsDetailLayout);
                // The placeholder image is hidden only for credit cards.
                creditCardPlaceholderImage.setVisibility(View.GONE);
                // The "more" images appear only when the list has more entries than the four icons
                // the strips can show.
                if (creditCards.size() > 4) {
                    creditCardMoreImage.setVisibility(View.VISIBLE);
                    creditCardMore2Image.setVisibility(View.VISIBLE);
                } else {
                    creditCardMoreImage.setVisibility(View.GONE);
                    creditCardMore2Image.setVisibility(View.GONE);
                }
            }

            if (debitCards != null && debitCards.size() > 0) {
                populateCardTypeIcons(getString(R.string.debit_cards), debitCards, debitCardsLayout);
                populateCardTypeIcons(getString(R.string.debit_cards), debitCards, debitCardsDetailLayout);
                if (debitCards.size() > 4) {
                    debitCardMoreImage.setVisibility(View.VISIBLE);
                    debitCardMore2Image.setVisibility(View.VISIBLE);
                } else {
                    debitCardMoreImage.setVisibility(View.GONE);
                    debitCardMore2Image.setVisibility(View.GONE);
                }
            }

            if (popularBanks != null && popularBanks.size() > 0) {
                populateCardTypeIcons(getString(R.string.netBanking), popularBanks, netBankingLayout);
                populateCardTypeIcons(getString(R.string.netBanking), popularBanks, netBankingDetailLayout);
                if (popularBanks.size() > 4) {
                    netBankingMoreImage.setVisibility(View.VISIBLE);
                    netBankingMore2Image.setVisibility(View.VISIBLE);
                } else {
                    netBankingMoreImage.setVisibility(View.GONE);
                    netBankingMore2Image.setVisibility(View.GONE);
                }
            }

            if (cashCards != null && cashCards.size() > 0) {
                populateCardTypeIcons(getString(R.string.cash_cards), cashCards, cashCardsLayout);
                populateCardTypeIcons(getString(R.string.cash_cards), cashCards, cashCardsDetailLayout);
                if (cashCards.size() > 4) {
                    cashCardMoreImage.setVisibility(View.VISIBLE);
                    cashCardMore2Image.setVisibility(View.VISIBLE);
                } else {
                    cashCardMoreImage.setVisibility(View.GONE);
                    cashCardMore2Image.setVisibility(View.GONE);
                }
            }

            if (wallets != null && wallets.size() > 0 ) {
                populateCardTypeIcons(getString(R.string.wallet), wallets, walletLayout);
                populateCardTypeIcons(getString(R.string.wallet), wallets, walletDetailLayout);
                if (wallets.size() > 4) {
                    walletMoreImage.setVisibility(View.VISIBLE);
                    walletMore2Image.setVisibility(View.VISIBLE);
                } else {
                    walletMoreImage.setVisibility(View.GONE);
                    walletMore2Image.setVisibility(View.GONE);
                }
            }

            // Offers replace whatever the offer sections held before.
            if (specialOffers != null && specialOffers.size() > 0) {
                // Each offer has one selection flag.
                offerSelections = new Boolean[specialOffers.size()];
                offersLayout.removeAllViews();
                offersLayout.setVisibility(View.VISIBLE);
                offerDetailLayout.removeAllViews();
                // The detail list starts hidden, while the summary list is shown.
                offerDetailLayout.setVisibility(View.GONE);

                LayoutInflater inflater = LayoutInflater.from(ABPaymentFragmentAddMoney.this);

                // A null offer gets no views but still uses up its index, so tags remain indexes
                // into the full list.
                for (int i = 0; i < specialOffers.size(); i++) {

                    View cardView = inflater.inflate(R.layout.include_payment_offer, null);
                    final ImageView offerIcon = (ImageView) cardView.findViewById(R.id.offerIconImageView);
                    TextView offerText = (TextView) cardView.findViewById(R.id.offerTextView);
                    TextView offerSubText = (TextView) cardView.findViewById(R.id.offerSubTextView);
                    final LinearLayout linearLayout = (LinearLayout) cardView.findViewById(R.id.offerLayout);
                    // The tap handler reads this index to set the offer's flag.
                    linearLayout.setTag(i);

                    if (specialOffers.get(i) != null) {
                        offerText.setText(specialOffers.get(i).getTitle());
                        offerSubText.setText(specialOffers.get(i).getTagLine());
                        // Without a logo URL the icon keeps the layout default.
                        if (specialOffers.get(i).getPayTypeLogo() != null && !TextUtils.isEmpty(specialOffers.get(i).getPayTypeLogo())) {
                            Picasso.get().load(specialOffers.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(offerIcon);
                        }
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Choosing an offer turns off every other payment mode and
                                // disallows saved-card payment.
                                ABPaymentFragmentAddMoney.setCreditCardMode(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setCashCardMode(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setNewCard(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setDebitCardMode(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setSavedCardChecked(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setWalletChecked(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setRetryPending(ABPaymentFragmentAddMoney.this, false);
                                // Every offer flag is cleared before the tapped one is set, so
                                // only one offer is chosen.
                                if (getSelectionFlags(ABPaymentFragmentAddMoney.this) != null) {
                                    Arrays.fill(getSelectionFlags(ABPaymentFragmentAddMoney.this), Boolean.FALSE);
                                }
                                // The tag index picks the flag to set.
                                getSelectionFlags(ABPaymentFragmentAddMoney.this)[Integer.parseInt(v.getTag().toString())] = Boolean.TRUE;
                                ABPaymentFragmentAddMoney.setOfferSelected(ABPaymentFragmentAddMoney.this, true);
                                // updateCardDisplay runs after the offer flags are set.
                                ABPaymentFragmentAddMoney.updateCardDisplay(ABPaymentFragmentAddMoney.this);

                            }
                        });

                        // Each offer also gets a detail view with its description and its own
                        // pay-now button.
                        View cardDetailView = inflater.inflate(R.layout.include_detail_offer, null);
                        final ImageView offerIconView = (ImageView) cardDetailView.findViewById(R.id.offerIcon2ImageView);
                        TextView offerText2 = (TextView) cardDetailView.findViewById(R.id.offer2TextView);
                        TextView offerSubText2 = (TextView) cardDetailView.findViewById(R.id.offerSub2TextView);
                        LinearLayout descriptionLayout = (LinearLayout) cardDetailView.findViewById(R.id.offerDescriptionLayout);
                        final LinearLayout linearDetailLayout = (LinearLayout) cardDetailView.findViewById(R.id.offerDetailLinearLayout);
                        final Button payNowButton = (Button) cardDetailView.findViewById(R.id.offerPayNowButton);
                        // Both the detail layout and the button carry the offer's index.
                        linearDetailLayout.setTag(i);

                        offerText2.setText(specialOffers.get(i).getTitle());
                        offerSubText2.setText(specialOffers.get(i).getTagLine());
                        payNowButton.setTag(i);

                        if (specialOffers.get(i).getPayTypeLogo() != null && !TextUtils.isEmpty(specialOffers.get(i).getPayTypeLogo())) {
                            Picasso.get().load(specialOffers.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(offerIconView);
                        }

                        if (specialOffers.get(i).getDescription() != null) {
                            descriptionLayout.removeAllViews();
                            // One description row per line, so "a\nb" gives two rows.
                            String[] array = specialOffers.get(i).getDescription().split("\n");
                            if (array != null && array.length > 0) {
                                LayoutInflater inflateDescription = LayoutInflater.from(ABPaymentFragmentAddMoney.this);
                                for (int X = 0; X < array.length; X++) {
                                    View view = inflateDescription.inflate(R.layout.row_descriptionline, null);
                                    TextView descriptionText = (TextView) view.findViewById(R.id.descriptionTextView);
                                    descriptionText.setTypeface(appPreferences.getAppTypeface());
                                    String text = array[X];
                                    // Blank lines still add a row but keep the layout's default
                                    // text.
                                    if (text != null && !TextUtils.isEmpty(text)) {
                                        descriptionText.setText(array[X]);
                                    }
                                    descriptionLayout.addView(view);
                                }
                            }
                            descriptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            // A null description hides the description area.
                            descriptionLayout.setVisibility(View.GONE);
                        }

                        payNowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (v.getTag() != null) {
                                    // The button's index selects the matching entry of
                                    // specialOffers, so the offer shown is the one paid.
                                    setSelectedCardType(ABPaymentFragmentAddMoney.this, ABPaymentFragmentAddMoney.this.specialOffers.get(Integer.parseInt(v.getTag().toString())));
                                    // proceedToPayment runs after the offer is stored.
                                    ABPaymentFragmentAddMoney.proceedToPayment(ABPaymentFragmentAddMoney.this);
                                }

                            }
                        });
                        // Only the summary icon's size is logged.
                        logOfferImageSize(offerIcon);
                        // Summary and detail views are added in the same order, so their positions
                        // match.
                        offersLayout.addView(cardView);
                        offerDetailLayout.addView(cardDetailView);
                    }
                }
            }

            // Only the first entry's title is used for the virtual-address section.
            if (upiList != null && upiList.size() > 0 && upiList.get(0).getTitle() != null) {
                upiTitleText.setText(upiList.get(0).getTitle());
                upiTitleText.setVisibility(View.VISIBLE);
            } else {
                upiTitleText.setText("");
                upiTitleText.setVisibility(View.GONE);
            }
            // Only the first entry's description is used, split into one row per line.
            if (upiList != null && upiList.size() > 0 && upiList.get(0).getDescription() != null) {
                upiDescriptionLayout.removeAllViews();
                String[] array = upiList.get(0).getDescription().split("\n");
                if (array != null && array.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(ABPaymentFragmentAddMoney.this);
                    for (int X = 0; X < array.length; X++) {
                        View view = inflater.inflate(R.layout.row_descriptionline, null);
                        TextView descriptionText = (TextView) view.findViewById(R.id.descriptionTextView);
                        descriptionText.setTypeface(appPreferences.getAppTypeface());
                        String text = array[X];
                        if (text != null && !TextUtils.isEmpty(text)) {
                            descriptionText.setText(array[X]);
                        }
                        upiDescriptionLayout.addView(view);
                    }
                }
                upiDescriptionLayout.setVisibility(View.VISIBLE);
            } else {
                // A missing description hides the area.
                upiDescriptionLayout.setVisibility(View.GONE);
            }

            // The mode-8 section is shown only when its first entry has a title.
            if (lazyPayList != null && lazyPayList.size() > 0 && lazyPayList.get(0).getTitle() != null) {
                lazyPayLayout.setVisibility(View.VISIBLE);
                lazyPayTitleText.setText(lazyPayList.get(0).getTitle());
                lazyPayTitleText.setVisibility(View.VISIBLE);
            } else {
                lazyPayLayout.setVisibility(View.GONE);
                lazyPayTitleText.setText("");
                lazyPayTitleText.setVisibility(View.GONE);
            }

            // An empty description hides the description area and the title.
            if (lazyPayList != null && lazyPayList.size() > 0 && lazyPayList.get(0) != null && lazyPayList.get(0).getDescription() != null && !TextUtils.isEmpty(lazyPayList.get(0).getDescription())) {
                lazyPayDescriptionLayout.removeAllViews();
                String[] array = lazyPayList.get(0).getDescription().split("\n");
                if (array != null && array.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(ABPaymentFragmentAddMoney.this);
                    for (int X = 0; X < array.length; X++) {
                        View view = inflater.inflate(R.layout.row_descriptionline, null);
                        TextView descriptionText = (TextView) view.findViewById(R.id.descriptionTextView);
                        descriptionText.setTypeface(appPreferences.getAppTypeface());
                        String text = array[X];
                        if (text != null && !TextUtils.isEmpty(text)) {
                            descriptionText.setText(array[X]);
                        }
                        lazyPayDescriptionLayout.addView(view);
                    }
                }
                lazyPayDescriptionLayout.setVisibility(View.VISIBLE);
                lazyPayTitleText.setVisibility(View.VISIBLE);
                // The divider is hidden in both branches.
                lazyPayDivider.setVisibility(View.GONE);
            } else {
                lazyPayDescriptionLayout.setVisibility(View.GONE);
                lazyPayTitleText.setVisibility(View.GONE);
                lazyPayDivider.setVisibility(View.GONE);
            }

            // Titles and order apply only when seqOrders has entries.
            if (seqOrders != null && seqOrders.size() > 0) {
                for (ABPaymentSeqOrder paymentSeqOrder : seqOrders) {
                    // Codes "1" to "5", "7" and "8" each map to a section; any other code, "6"
                    // included, changes nothing.
                    if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("1")) {
                        payModeOneTitle.setText(paymentSeqOrder.getTitle());
                        payModeOneDetailTitle.setText(paymentSeqOrder.getTitle());
                        // The seqNo tag is the sort key for the section's position.
                        payModeOneLayout.setTag(paymentSeqOrder.getSeqNo());
                    } else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("2")) {
                        payModeTwoTitle.setText(paymentSeqOrder.getTitle());
                        payModeTwoDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeTwoLayout.setTag(paymentSeqOrder.getSeqNo());
                    } else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("3")) {
                        payModeThreeTitle.setText(paymentSeqOrder.getTitle());
                        payModeThreeDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeThreeLayout.setTag(paymentSeqOrder.getSeqNo());
                    } else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("4")) {
                        payModeFourTitle.setText(paymentSeqOrder.getTitle());
                        payModeFourDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeFourLayout.setTag(paymentSeqOrder.getSeqNo());
                    }else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("5")) {
                        payModeFiveTitle.setText(paymentSeqOrder.getTitle());
                        payModeFiveDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeFiveLayout.setTag(paymentSeqOrder.getSeqNo());
                    }
                    else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("7")) {
                        payModeSevenTitle.setText(paymentSeqOrder.getTitle());
                        payModeSevenDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeSevenLayout.setTag(paymentSeqOrder.getSeqNo());
                    }
                     else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("8")) {
                        payModeEightTitle.setText(paymentSeqOrder.getTitle());
                        // Mode "8" sets a subtitle instead of a second title.
                        payModeEightSubtitle.setText(paymentSeqOrder.getSubtitle());
                        lazyPayLayout.setTag(paymentSeqOrder.getSeqNo());
                    }


                }
                // sortCardViews runs after every section has its tag.
                sortCardViews();
            }

            // Called only when a response was present.
            setupLayoutListener();
        }
    }

    static Calendar getExpiryCalendar(ABPaymentFragmentAddMoney money) {
        return money.expiryCalendar;
    }

    static LinearLayout getPayModeFiveLayout(ABPaymentFragmentAddMoney money) {
        return money.payModeFiveLayout;
    }

    /**
     * Marks a submission as running, shows the loader and sends addMoneyRequest to ABApiClient
     * with this screen as the callback.
     */
    private void submitPayment() {
        // Set before the call so a second tap is ignored by submitSelectedPayment until a callback
        // clears it.
        isSubmitting = true;
        showLoader();
        // The answer arrives in onPaymentResponse or onError.
        ABApiClient.getApiInstance().addAbhicash(addMoneyRequest, this);
    }

    static ArrayList getCashCards(ABPaymentFragmentAddMoney money) {
        return money.cashCards;
    }

    static ArrayList getWallets(ABPaymentFragmentAddMoney money) {
        return money.wallets;
    }

    /**
     * Builds the card request from the fields the credit or debit validation filled, then submits
     * it.
     */
    private void preparePayment(String paymentMode) {
        this.paymentMode = paymentMode;
        addMoneyRequest = new ABPaymentRequestAddMoney();
        addMoneyRequest.setNumber(cardNumber);
        addMoneyRequest.setCvv(cvv);
        // Month and year are joined with no separator, so "07" and "31" give "0731".
        addMoneyRequest.setExpDate(expiryMonth + expiryYear);
        // The user key comes from the stored user, or is empty when there is none.
        if(appPreferences.getUser() != null) addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
        else addMoneyRequest.setKey("");
        addMoneyRequest.setPayment_mode(this.paymentMode);
        addMoneyRequest.setAmount(amount);
        // emptyText holds the cardholder name read during validation.
        addMoneyRequest.setName_on_card(emptyText);
        // cardPg holds the gateway code picked from the brand match.
        addMoneyRequest.setCardType(cardPg);
        submitPayment();
    }

    static boolean isCardSelected(ABPaymentFragmentAddMoney money) {
        return money.cardSelected;
    }

    /**
     * Returns measuredHeight.
     */
    static float getMeasuredHeightValue(ABPaymentFragmentAddMoney money) {
        return money.measuredHeight;
    }
    private ImageView cardLogo;
    private EditText creditExpiryMonthEditText;
    private ImageView cardLogo1;
    private TextView titleTextView;
    private EditText creditExpiryYearEditText;
    private ImageView cardLogo2;
    private EditText creditCardCvvEditText;
    private LinearLayout creditCardLayout2;
    /**
     * Same widget as creditCardNoEditText; onCreate assigns one to the other.
     */
    private EditText creditCardNumberEditText;
    private ImageView cardNumberIcon;
    private EditText creditCardNameEditText;
    private EditText debitCvvEditText;
    private LinearLayout creditLayout;
    private EditText debitCardNumberField;
    private LinearLayout cardLayout;
    private EditText debitCardNameField;
    private LinearLayout accountLayout;
    /**
     * The four-digit expiry year as read by the card checks, which parse it as an int.
     */
    private String requestToken;
    private ArrayList<ABPaymentCardType> creditCardList;
    private ArrayList<ABPaymentCardType> debitCardList;
    /**
     * Reused by the card checks as "skip the detailed checks" and set only on the one brand path.
     */
    private boolean isLoading;
    private LinearLayout paymentLayout;
    /**
     * Entry field whose text is sent as the virtual address and checked by payWithUpi.
     */
    private EditText cvvField;
    /**
     * Types for the virtual-address path; only the first entry is used.
     */
    private ArrayList<ABPaymentCardType> savedCardTypes;
    /**
     * Types for mode "8"; only the first entry is used.
     */
    private ArrayList<ABPaymentCardType> allCardTypes2;
    /**
     * Cardholder name as read during validation, sent as name_on_card.
     */
    private String emptyText = "";

    /**
     * Sends a virtual-address request: card fields blank, the address from cvvField, and the
     * gateway code of the first savedCardTypes entry.
     */
    private void payWithVirtualAddress(String paymentMode) {

        this.paymentMode = paymentMode;
        addMoneyRequest = new ABPaymentRequestAddMoney();
        addMoneyRequest.setNumber("");
        addMoneyRequest.setCvv("");
        addMoneyRequest.setExpDate("");
        addMoneyRequest.setName_on_card("");
        // The address is read straight from the field; payWithUpi checks it before startPayment.
        addMoneyRequest.setVirtualAddress(cvvField.getText().toString());
        // savedCardTypes must have at least one entry, or get(0) throws.
        addMoneyRequest.setCardType(savedCardTypes.get(0).getCiti_PG_Code());
        currentCardType = savedCardTypes.get(0);
        if (sessionManager4.getUser() != null)
            addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
        else
            addMoneyRequest.setKey("");

        addMoneyRequest.setPayment_mode(this.paymentMode);
        addMoneyRequest.setAmount(amount);
        // Submitted at once; isSubmitting blocks a repeat.
        submitPayment();

    }

    static TextView getTitleTextView(ABPaymentFragmentAddMoney money) {
        return money.titleTextView;
    }

    /**
     * Stores the bundle that the searchInfo result handling reads.
     */
    static void setSavedState(ABPaymentFragmentAddMoney money, Bundle bundle) {
        money.savedState = bundle;
    }

    /**
     * Builds one row per creditCardTypes entry with bundled logos, pre-marks the bank matching
     * pendingCardType, and lets a tap select a bank and update the prompt text.
     */
    private void showNetBankOptions() {
        // A null or empty list leaves the container as it was.
        if (creditCardTypes != null && creditCardTypes.size() > 0) {

            // Clearing first keeps row positions equal to indexes.
            accountLayout.removeAllViews();
            final LayoutInflater netbankInflater = LayoutInflater.from(this);


            for (int i = 0; i < creditCardTypes.size(); i++) {
                View netbankLayout = netbankInflater.inflate(R.layout.include_netbank, null);
                RelativeLayout completeLayout = (RelativeLayout) netbankLayout.findViewById(R.id.completeLayout);
                LinearLayout bankLayout = (LinearLayout) netbankLayout.findViewById(R.id.bankLayout);
                LinearLayout markLayout = (LinearLayout) netbankLayout.findViewById(R.id.markLayout);
                ImageView netbankImageView = (ImageView) netbankLayout.findViewById(R.id.netbankImageView);
                TextView netbankTextView = (TextView) netbankLayout.findViewById(R.id.netbankTextView);

                // The mark starts hidden and both views carry index i.
                markLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                markLayout.setTag(i);
                bankLayout.setTag(i);
                netbankTextView.setText(creditCardTypes.get(i).getPayTypeName());
                // Known bank names get a large bundled logo; others keep the layout default.
                if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))) {
                    try {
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

                // The row whose name matches pendingCardType, ignoring case, starts marked, and
                // syncLayoutSize sizes its mark to the row.
                if (pendingCardType != null && pendingCardType.getPayTypeName().equalsIgnoreCase(creditCardTypes.get(i).getPayTypeName())) {
                    syncLayoutSize(bankLayout, markLayout);
                    markLayout.setVisibility(View.VISIBLE);
                } else {
                    markLayout.setVisibility(View.GONE);
                }

                bankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Untagged rows ignore the tap.
                        if (v.getTag() != null) {
                            RelativeLayout parentLayout = ((RelativeLayout) v.getParent());
                            LinearLayout bankLayout, markLayout;
                            if (parentLayout != null && parentLayout.getChildCount() > 0 && parentLayout.getChildCount() == 2) {
                                bankLayout = (LinearLayout) parentLayout.getChildAt(0);
                                markLayout = (LinearLayout) parentLayout.getChildAt(1);

                                // Tapping a marked row unmarks it and puts the prompt back to
                                // selectBank_prompt, which payWithNetBanking reads as "no bank
                                // chosen".
                                if (markLayout.getVisibility() == View.VISIBLE) {
                                    markLayout.setVisibility(View.GONE);
                                    getBankPromptText(ABPaymentFragmentAddMoney.this).setText(getString(R.string.selectBank_prompt));
                                } else {
                                    layoutCardTypeRows(ABPaymentFragmentAddMoney.this, bankLayout, markLayout);
                                    // The prompt shows the name of the entry at this index in
                                    // getWalletCardTypes, so that list must share order with
                                    // creditCardTypes.
                                    getBankPromptText(ABPaymentFragmentAddMoney.this).setText(((ABPaymentCardType) getWalletCardTypes(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(v.getTag().toString()))).getPayTypeName());
                                    // The same entry is stored as the selected type.
                                    setSelectedCardType(ABPaymentFragmentAddMoney.this, (ABPaymentCardType) getWalletCardTypes(ABPaymentFragmentAddMoney.this).get(Integer.parseInt(v.getTag().toString())));
                                    markLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            // Hides the marks on all other rows so only one bank stays marked.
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


                // Appended in list order.
                accountLayout.addView(netbankLayout);

            }
        }
    }

    static boolean isCreditCardMode(ABPaymentFragmentAddMoney money) {
        return money.creditCardMode;
    }

    static void setSubmitting(ABPaymentFragmentAddMoney money, boolean submitting) {
        // Setting false re-allows submitSelectedPayment.
        money.isSubmitting = submitting;
    }

    /**
     * Puts the method sections back into their summary state: summaries visible, detail sections
     * hidden.
     */
    private void showPaymentOptions() {
        // The keyboard is hidden first so a focused field does not stay open.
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

    /**
     * Stores the type that payWithSelectedCard reads.
     */
    static void assignSelectedCardType(ABPaymentFragmentAddMoney money, ABPaymentCardType type) {
        money.selectedCardType = type;
    }

    /**
     * Validates and submits the method chosen by the mode flags, checked in this order: credit,
     * debit, cash card, wallet, bank, mode 6, virtual address, mode 8, saved card. Only the first
     * true flag runs, and with none set nothing happens.
     */
    private void submitSelectedPayment() {

        // Ignored while a submission is running.
        if (!isSubmitting) {
            sessionManager4.hideKeyboard(this);
            // Old error messages are cleared before new checks.
            clearErrors();

            if (creditCardMode) {
                // Validates the credit form and submits mode "1".
                submitCreditCard();
            } else if (cardSectionVisible) {
                // Validates the debit form and submits mode "2".
                submitDebitCard();
            } else if (cashCardMode) {
                // Submits the selected type with mode "4".
                payWithSelectedCard("4");
            } else if (isFirstLoad)
                payWithSelectedCard("5");
            else if (bankSectionVisible) {
                // The bank path receives mode "3".
                payWithBank("3");
            } else if (emiMode) {
                // Submits the pending type with mode "6".
                payWithSelectedType("6");
            } else if (isAmountValid) {
                // submitUpi handles the virtual-address path.
                submitUpi();
            } else if (cashCardSelected) {
                // Submits the first allCardTypes2 entry with mode "8".
                payWithSavedCard();
            } else if (cashSectionVisible) {
                // The saved-card path runs only when a saved card is stored.
                if (selectedSavedCard != null) {
                    payWithSavedCard2();
                }
            }

        }

    }

    /**
     * Submits mode "8" with blank card fields and the gateway code of the first allCardTypes2
     * entry; an empty list sends nothing.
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
            // currentCardType follows the entry whose code is sent.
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
     * Submits the stored selectedCardType with the given mode. When none is stored it alerts,
     * using the current mode flag to choose the message.
     */
    private void payWithSelectedCard(String paymentMode) {
        this.paymentMode = paymentMode;
        // A stored type with a null name counts as no selection.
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
            // The gateway code of the stored type is sent as the card type.
            addMoneyRequest.setCardType(selectedCardType.getCiti_PG_Code());
            currentCardType = selectedCardType;
            addMoneyRequest.setAmount(amount);
            submitPayment();
        } else {
            // With both flags set, both alerts are shown.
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
     * Validates the credit form field by field, stopping at the first failure with an error on
     * that field, and then submits mode "1" through preparePayment.
     */
    private void submitCreditCard() {
        // Cleared so each attempt starts with the detailed checks on.
        isLoading = false;
        // An empty number stops at once.
        if (creditCardNumberEditText.getText().toString().equalsIgnoreCase("")) {
            creditCardNumberEditText.setError(getString(R.string.card_no_empty_validation));
            creditCardNumberEditText.requestFocus();
            return;
        } else {
            cardNumber = creditCardNumberEditText.getText().toString();
        }

        // Numbers of eight characters or fewer are rejected, so eight digits fail and nine go on
        // to the brand check.
        if (creditCardNumberEditText.getText().toString().equalsIgnoreCase("") || creditCardNumberEditText.getText().toString().length() <= 8) {
            creditCardNumberEditText.setError(getString(R.string.credit_card_no_validation));
            creditCardNumberEditText.requestFocus();
            return;
        } else {
            // fromCardNumber detects the brand from the typed digits.
            CardBrandInfo info = CardBrandInfo.fromCardNumber(creditCardNumberEditText.getText().toString());
            // Every entry whose name contains the brand name is checked, and the last match sets
            // cardPg and currentCardType.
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
                // Turns the detailed checks off for this brand, with CVV, expiry and name cleared.
                isLoading = true;
                cvv = "";
                requestToken = null;
                expiryYear = null;
                expiryMonth = "";
                emptyText = "";
            }

            if (!isLoading) {
                // The month must be present both in the field and in the stored value.
                if (TextUtils.isEmpty(creditExpiryMonthEditText.getText().toString()) || expiryMonth == null || expiryMonth.equalsIgnoreCase("")) {
                    creditExpiryMonthEditText.setError(getString(R.string.expire_month_validation));
                    return;
                } else {
                    creditExpiryMonthEditText.setError(null);
                }

                // The year must be present both in the field and in the stored value.
                if (creditExpiryYearEditText.getText().toString().equalsIgnoreCase("") || expiryYear == null || expiryYear.equalsIgnoreCase("")) {
                    creditExpiryYearEditText.setError(getString(R.string.expire_year_valid_validation));
                    return;
                } else {
                    creditExpiryYearEditText.setError(null);
                }

                // An empty CVV fails first, then anything shorter than three characters, so "12"
                // fails and "123" passes.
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

                // The name must be non-empty and is stored in emptyText.
                if (creditCardNameEditText.getText().toString().equalsIgnoreCase("")) {
                    creditCardNameEditText.requestFocus();
                    creditCardNameEditText.setError(getString(R.string.card_name_validation));
                    return;
                } else {
                    creditCardNameEditText.setError(null);
                    creditCardNameEditText.clearFocus();
                    emptyText = creditCardNameEditText.getText().toString();
                }

                // CardUtils.isRecognizedCard must accept the number; on failure the brand icons
                // inside the field are removed.
                if (!CardUtils.isRecognizedCard(creditCardNumberEditText.getText().toString())) {
                    creditCardNumberEditText.setError(getString(R.string.credit_card_no_validation));
                    creditCardNumberEditText.requestFocus();
                    creditCardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    return;
                } else {

                    creditCardNumberEditText.clearFocus();
                    creditCardNumberEditText.setError(null);
                }

                // CreditCard receives the number, the month and requestToken parsed as ints, the
                // CVV and an empty last argument; isValid decides whether the expiry error shows.
                CreditCard card = new CreditCard(creditCardNumberEditText.getText().toString(), Integer.parseInt(expiryMonth), Integer.parseInt(requestToken), creditCardCvvEditText.getText().toString(), "");
                if (!card.isValid()) {
                    creditExpiryMonthEditText.setError(getString(R.string.expire_year_valid_validation));
                    return;
                } else {
                    creditExpiryMonthEditText.setError(null);
                }
            }

            // Any leftover errors are cleared before submitting.
            clearErrors();

            // Mode "1" marks the credit path in the request.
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
     * Validates the debit form and submits mode "2". Unlike the credit path, the recognition check
     * runs before the skip flag is read, so it applies to every brand.
     */
    private void submitDebitCard() {
        // Cleared so each attempt starts with the detailed checks on.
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

        // Eight characters or fewer are rejected, as on the credit path.
        if (debitCardNumberField.getText().toString().equalsIgnoreCase("") || debitCardNumberField.getText().toString().length() <= 8) {
            debitCardNumberField.setError(getString(R.string.debit_card_no_validation));
            debitCardNumberField.requestFocus();
            return;
        } else {

            CardBrandInfo info = CardBrandInfo.fromCardNumber(debitCardNumberField.getText().toString());
            // The last entry whose name contains the brand name sets cardPg and currentCardType.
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
                isLoading = true;
                cvv = "";
                requestToken = "";
                expiryYear = "";
                expiryMonth = "";
                emptyText = "";
            }


            // The recognition check runs for every brand, including the one that skips the later
            // checks.
            if (!CardUtils.isRecognizedCard(debitCardNumberField.getText().toString())) {
                debitCardNumberField.requestFocus();
                debitCardNumberField.setError(getString(R.string.debit_card_no_validation));
                // On failure the field's brand icons are removed.
                debitCardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                return;
            } else {
                debitCardNumberField.setError(null);
                debitCardNumberField.clearFocus();
            }

            // The same order as on the credit path: month, year, CVV, name, then the CreditCard
            // check.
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
                    // requestToken is printed, the expiry error is shown and the method
                    // returns before preparePayment("2").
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
            // Any leftover errors are cleared before submitting.
            clearErrors();

            // Mode "2" marks the debit path in the request.
            preparePayment("2");
        }
    }

    static EditText getCreditExpiryMonthEditText(ABPaymentFragmentAddMoney money) {
        return money.creditExpiryMonthEditText;
    }

    static void setCardSectionVisible(ABPaymentFragmentAddMoney money, boolean visible) {
        money.cardSectionVisible = visible;
    }

    static EditText getCreditExpiryYearEditText(ABPaymentFragmentAddMoney money) {
        return money.creditExpiryYearEditText;
    }

    static void setExpiryMonth(ABPaymentFragmentAddMoney money, String month) {
        money.expiryMonth = month;
    }
    private ImageView atmPinLayoutImage;
    private TextView addMoneyFailureText;
    private LinearLayout bottomSheetCompleteLayout;
    private Button payNowButton;
    private EditText cardNumberEdit;
    private TextView bankLabel2;
    private EditText cardHolderField;
    private LinearLayout savedCardLayout;
    private EditText cardNameField2;
    private RelativeLayout addMoneyFailureLayout;
    private Boolean checkedStates[];
    private String savedCardCvv;
    private ArrayList<ABPaymentCardType> upiPaymentTypes;
    private float convenienceFee;

    static Button getPayNowButton(ABPaymentFragmentAddMoney money) {
        return money.payNowButton;
    }

    static void setCurrentCardType(ABPaymentFragmentAddMoney money, ABPaymentCardType cardType) {
        money.currentCardType = cardType;
    }

    /**
     * Checks the virtual address in cvvField and, if it is valid, starts mode "7"; nothing happens
     * when upiPaymentTypes is null or empty.
     */
    private void payWithUpi() {
        clearErrors();
        if (upiPaymentTypes != null && upiPaymentTypes.size() > 0) {
            // An empty field shows upi_empty_validation and removes the field's icons.
            if (cvvField.getText().toString().equalsIgnoreCase("")) {
                cvvField.setError(getString(R.string.upi_empty_validation));
                cvvField.requestFocus();
                cvvField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                return;
            }
            // isValidUpiId decides between submitting and showing upi_invalid_validation.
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
     * Submits the bank chosen for net banking with the given mode, using the prompt text as the
     * source of truth for the bank name.
     */
    private void payWithNetBanking(String mode) {
        paymentMode = mode;
        // A prompt still showing selectBank_prompt means no bank is chosen, whatever
        // pendingCardType holds.
        if (bankNameText.getText().toString().equalsIgnoreCase(getString(R.string.selectBank_prompt))) {
            pendingCardType = null;
        }
        if (pendingCardType != null) {
            if (pendingCardType.getPayTypeName() != null) {
                // The entry whose name equals the prompt text, ignoring case, supplies cardPg and
                // currentCardType; the last match wins.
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
                // showProgressDialog runs before submitAddMoney.
                showProgressDialog();
                submitAddMoney();
            } else {
                // A pending type without a name gets the same prompt alert as no type.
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
     * Submits pendingPaymentType with the given mode, or sends nothing when it is missing or
     * unnamed.
     */
    private void payWithSelectedType(String mode) {
        paymentMode = mode;
        // The new request replaces addMoneyRequest before the check; when nothing is sent it stays
        // an empty request.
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
            // The gateway code of the pending type is sent as the card type.
            addMoneyRequest.setCardType(pendingPaymentType.getCiti_PG_Code());
            addMoneyRequest.setAmount(amount);
            currentCardType = pendingPaymentType;
            submitAddMoney();
        }
    }

    static boolean isCardSectionVisible(ABPaymentFragmentAddMoney money) {
        return money.cardSectionVisible;
    }

    /**
     * Resets choices and either opens the bottom sheet with the section for the current mode or,
     * with no mode set, hides every section and re-enables the screen behind.
     */
    private void refreshPaymentSections() {
        sessionManager4.hideKeyboard(ABPaymentFragmentAddMoney.this);
        // All three selected types are cleared, so a reopened sheet starts with no choice.
        selectedCardType = null;
        pendingCardType = null;
        currentCardType = null;
        // The saved-card rows are rebuilt, which clears their CVVs and highlights.
        populateSavedCards();
        clearErrors();
        setTermsChecked();
        // Any set mode flag opens the sheet.
        if (cashCardMode || isFirstLoad || bankSectionVisible || creditCardMode || cardSectionVisible || emiMode || isAmountValid || cashSectionVisible || cardSelected || cashCardSelected) {
            rootView.setVisibility(View.VISIBLE);
            // The sheet shows the same amount as the main screen.
            amountText.setText(amountToBePaidText.getText().toString());
            // Disabling the screen behind, recursively, keeps taps from reaching it while the
            // sheet is open.
            setChildrenEnabled(false, coordinatorLayout);
            coordinatorLayout.setEnabled(false);

            // creditDebitLayout stays transparent until onAnimationEnd fades it in.
            creditDebitLayout.setAlpha(0);
            bottomSheetCompleteLayout.setVisibility(View.GONE);
            // The slide-in starts, and its end triggers onAnimationEnd.
            bottomSheetCompleteLayout.startAnimation(slideInAnimation);
            bottomSheetCompleteLayout.setVisibility(View.VISIBLE);

            if(creditCardMode)
            {
                creditCardLayout2.setVisibility(View.VISIBLE);
            }
            else
            {
                // Leaving the credit section clears its typed fields.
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
                // Leaving the debit section clears its fields and resets the three verification
                // checkboxes, with the first one selected.
                cardSection.setVisibility(View.GONE);
                cardNumberInput.setText("");
                cardNameInput.setText("");
                debitExpiryMonthEditText.setText("");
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
                // Without the cash-card selection its three checkboxes reset, the first one
                // selected.
                cashLayout.setVisibility(View.GONE);
                bankIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkboxselected));
                walletIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));
                cardIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));
            }

            if (bankSectionVisible) {
                bankLayout.setVisibility(View.VISIBLE);
                // The bank prompt shows the pending bank when there is one.
                if (pendingCardType != null) {
                    bankNameText.setText(pendingCardType.getPayTypeName());
                }
            } else {
                bankLayout.setVisibility(View.GONE);
                // The prompt resets when the bank section is closed.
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
                // Leaving the address section clears its field and error.
                cvvField.setText("");
                cvvField.setError(null);
            }

            if (cashSectionVisible) {
                cashCardMainLayout.setVisibility(View.VISIBLE);
            } else {
                cashCardMainLayout.setVisibility(View.GONE);
            }

            // Row i of cvvContainer is shown only when checkedStates[i] is true.
            if (emiMode) {
                if (checkedStates != null) {
                    cvvContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < checkedStates.length; i++) {
                        // cvvContainer must have at least as many rows as checkedStates has flags.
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
                // Outside emiMode every row is hidden, although the container stays visible.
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
            // The screen behind becomes usable again.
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
     * Shows result in an OK dialog that dismisses the dialog from getConfirmDialog; the screen
     * stays open.
     */
    private void showAlert(String result) {
        // Cleared so the user can try again after the alert.
        isSubmitting = false;
        // Skipped while finishing, because showing would fail.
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
        // An outside tap does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * On an API error, shows a connectivity-aware alert and then the error dialog that finishes
     * the screen on OK.
     */
    @Override
    public void onError(String error) {
        isSubmitting = false;
        // The progress dialog is dismissed before either dialog opens.
        dismissProgressDialog();
        // The message depends on whether the device reports a network connection.
        if (sessionManager4.isNetworkConnected()) {
            showAlert(getString(R.string.something_went_wrong));
        } else {
            showAlert(getString(R.string.no_internet_connection));
        }
        // Shown after the alert, so both dialogs open.
        showErrorDialog(error);
    }

    /**
     * On a payment error, runs creditDebitLayout's click listener and then shows the message.
     */
    @Override
    public void onPaymentErrorE(String message) {
        isSubmitting = false;
        dismissProgressDialog();
        creditDebitLayout.performClick();
        showAlert(message);
    }

    /**
     * Handles the status answer: "Success", ignoring case, returns the message and amount with
     * result 10011 and finishes; any other status shows the failure banner.
     */
    @Override
    public void onPaymentStatusSuccess(ABPaymentResponse paymentResponse) {
        isSubmitting = false;
        dismissProgressDialog();
        // creditDebitLayout's click listener runs before the status is read.
        creditDebitLayout.performClick();
        if (paymentResponse != null) {
            // A null message shows nothing, whatever the status.
            if (paymentResponse.getMessage() != null) {
                if (paymentResponse.getStatus().equalsIgnoreCase("Success")) {
                    // Analytics is sent before finishing.
                    trackSavedCardEvent();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("Success_message", paymentResponse.getMessage());
                    returnIntent.putExtra("amount", amount);
                    // 10011 is the same code the 10015 branch of onActivityResult returns on
                    // success.
                    setResult(10011, returnIntent);
                    finish();
                } else {
                    addMoneyFailureText.setText(paymentResponse.getMessage());
                    // The amount view is hidden and the failure banner shown with the message.
                    amountToBePaidLayout.setVisibility(View.GONE);
                    addMoneyFailureLayout.setVisibility(View.VISIBLE);
                    cardNumberText = paymentResponse.getMessage();
                }
            }
        }
    }

    /**
     * Handles results from the bank picker and the payment activity; the switch below reads the
     * result code, not the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are logged before anything else.
        sessionManager4.trackEvent("ABPaymentFragAddMoney", "Came to Activity Result" + requestCode + " " + resultCode);
        // Request code 777 is only logged.
        if (requestCode == 777) {
            // data is checked for null here, like the cases below.
            if (data != null) {
                data.getExtras();
            }
            // -1 and 0 are RESULT_OK and RESULT_CANCELED.
            if (resultCode == -1) {
                sessionManager4.trackEvent("ABPaymentFragAddMoney", "Transaction completed");
            } else if (resultCode == 0) {
                sessionManager4.trackEvent("ABPaymentFragAddMoney", "Transaction canceled");
            }
        }
        switch (resultCode) {
            // A searchInfo bundle with selectedBank updates the bank section.
            case 1009:
                if (data != null) {
                    if (data.getExtras() != null) {
                        // savedState keeps the returned bundle.
                        savedState = data.getBundleExtra("searchInfo");
                        if (savedState != null) {
                            // The chosen bank is applied only while the bank section is open.
                            if (bankSectionVisible) {
                                bankLayout.setVisibility(View.VISIBLE);
                                pendingCardType = (ABPaymentCardType) savedState.getSerializable("selectedBank");
                                if (pendingCardType != null) {
                                    bankNameText.setText(pendingCardType.getPayTypeName());
                                    // Rebuilding the bank list marks the returned bank.
                                    showNetBankOptions();
                                }
                            } else {
                                bankLayout.setVisibility(View.GONE);
                                bankNameText.setText(getString(R.string.selectBank_prompt));
                            }
                        }
                        // When the sheet is hidden, the bank flag is cleared and nameLayout's
                        // click listener runs.
                        if (rootView.getVisibility() == View.GONE) {
                            bankSectionVisible = false;
                            nameLayout.performClick();
                        }
                    }
                }
                break;
            // The payment activity returns either Success_message or Failure_message.
            case 10015:
                if (data != null) {
                    if (data.getExtras() != null) {
                        bottomSheetCompleteLayout.setVisibility(View.GONE);
                        rootView.setVisibility(View.GONE);
                        String success_message = data.getExtras().getString("Success_message");
                        // The amount from the result replaces the stored one.
                        amount = data.getExtras().getString("amount");
                        String failure_message = data.getExtras().getString("Failure_message");
                        // Success wins when both messages are present.
                        if (success_message != null) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Success_message", success_message);
                            returnIntent.putExtra("amount", amount);
                            setResult(10011, returnIntent);
                            finish();
                        } else if (failure_message != null) {
                            // On failure the form is reset, every section hidden, the screen
                            // behind re-enabled and the failure banner shown.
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
                            // Sections return to their summary state.
                            showPaymentOptions();
                        }
                    }
                }
                break;
            // Asks the server for the payment status.
            case 10017:
                // reference_failure overrides the stored reference when present.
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
                // setImei receives the Android ID and setVersion the country code, as
                // AppPreferences returns them.
                gatewayRequest.setImei(sessionManager4.getAndroidId());
                gatewayRequest.setVersion(sessionManager4.getCountryCode());
                gatewayRequest.setPrd("ANDR");
                // Without an override, the reference from the last successful add-money response
                // is used; paymentResponse must then be set.
                if (eprReference == null) {
                    gatewayRequest.setReference(paymentResponse.getReference());
                } else {
                    gatewayRequest.setReference(eprReference);
                }
                // The answer arrives in onPaymentStatusSuccess or onPaymentErrorE.
                ABApiClient.getInstance().getPaymentStatus(gatewayRequest.getReference(), gatewayRequest, ABPaymentFragmentAddMoney.this);
                break;
            // Every other result code runs creditDebitLayout's click listener.
            default:
                creditDebitLayout.performClick();
                break;
        }

    }


    /**
     * Only logs.
     */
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
        // The identity check limits this to the slide-in; the fade started below has no listener
        // of its own.
        if (animation == slideInAnimation) {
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

    /**
     * Only logs.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        sessionManager4.trackEvent("ABPaymentFragAddMoney", "OnAnimation Repeat");
    }

    /**
     * Back while the sheet is open runs bankLabel2's click listener; otherwise the keyboard is
     * hidden and the screen finishes.
     */
    @Override
    public void onBackPressed() {
        // Cleared in both cases.
        isSubmitting = false;
        if (rootView.getVisibility() == View.VISIBLE) {
            bankLabel2.performClick();
        } else {
            sessionManager4.hideKeyboard(ABPaymentFragmentAddMoney.this);
            finish();
        }

    }

    private ImageView activeDebitTypeImageView;
    private LinearLayout cashCardType2Layout;
    private ImageView atmPinLayoutImageView;
    private LinearLayout walletTypeLayout;
    private ImageView otpLayoutImageView;
    private LinearLayout walletType2Layout;
    private TextView lazyPaySubTitleText;
    private ImageView securedPaswrdLayoutImageView;
    private HorizontalScrollView easyPaymentScrollView;
    private ImageView savedAtmPinLayoutImage;
    private LinearLayout dimLayout;
    private TextView selectBankTextView;
    private ImageView savedOtpLayoutImage;
    private ImageView savedSecuredPaswrdLayoutImage;
    private TextView credit2Text;
    private LinearLayout creditCardWithPinCompleteLayout;
    private LinearLayout fastEasyCompleteLayout;
    private TextView debit2Text;
    private Button creditPayNowButton;
    private TextView netbanking2Text;
    private LinearLayout creditCardSecuredPasswordLayout;
    private Button debitPayNowButton;
    private ImageView saveCardImage2;
    private ImageView creditCardAtmPinLayoutImage;
    private Button savedCardPayNowButton;
    private TextView cashCard2Text;
    private ImageView creditCardOtpImageView;
    private TextView closeTextView;
    private ImageView creditCardSecuredPaswrdLayoutImageView;
    private TextView walletTitle2TextView;
    private EditText creditCVVEditText;
    private LinearLayout creditDetailLayout;
    private LinearLayout debitWithPinCompleteLayout;
    private TextView walletTitleTextView;
    private EditText creditCardNoEditText;
    private LinearLayout creditTypeMainLayout;
    private LinearLayout debitPinDetailLayout;
    private LinearLayout debitTypeMainLayout;
    private LinearLayout savedDebitWithPinCompleteLayout;
    private LinearLayout savedAtmPinLayout;
    private ImageView netBankMoreImage;
    private LinearLayout savedOtpLayout;
    private ImageView debitMoreImage;
    private EditText debitCVVEditText;
    private LinearLayout savedSecuredPasswordLayout;
    private ImageView creditMoreImage;
    private EditText debitCardNoEditText;
    private LinearLayout debitLayout;
    private TextView atmPinLayoutTextView;
    private ImageView saveCardImage;
    private EditText debitCardNameEditText;
    private LinearLayout debitDetailLayout;
    private TextView securedPaswrdLayoutTextView;
    private ImageView creditMore2Image;
    private TextView savedAtmPinText;
    private ImageView debitMore2Image;
    private TextView savedSecuredPaswrdLayoutText;
    private ImageView netBankMore2Image;
    private LinearLayout netBankPopularMainLayout;
    private LinearLayout walletMainLayout;
    private LinearLayout paymentCompleteDetailLayout;
    private LinearLayout creditType2Layout;
    private LinearLayout creditTypeLayout;
    private ArrayList<ABPaymentCardType> cardFlags;
    private LinearLayout debitType2Layout;
    private TextView upiTextView;
    private LinearLayout debitTypeLayout;
    private TextView upi2TextView;
    private TextView upiDesc_TitleTextView;
    /**
     * Offer selection flags; the offer and close handlers clear them and set one.
     */
    private Boolean[] selectionFlags;
    private View lazyPayView;
    private TextView lazyPayDescTitleTextView;
    private LinearLayout upiDetailLayout;
    private LinearLayout upiDescCompleteLayout;
    private LinearLayout lazyPayDetailLayout;
    private LinearLayout lazyPayDescCompleteLayout;
    /**
     * Fade for creditDebitLayout, started by onAnimationEnd.
     */
    private Animation fadeInAnimation;
    private View bottomSheet;
    private LinearLayout offersCompleteDetailSectionsLayout;
    private CoordinatorLayout mainLayout;
    private EditText upiEditText;
    private boolean cardDetailsVisible;
    private ABPaymentCardResponse abPaymentCardResponse;
    /**
     * Shared by the credit and debit save-card rows; starts on.
     */
    private boolean saveCardSelected;
    private LinearLayout netBankTypeLayout;
    private LinearLayout netBankType2Layout;
    private LinearLayout otpLayout;
    private ImageView activeCreditTypeImageView;
    private LinearLayout cashCardTypeLayout;
    private LinearLayout securedPasswordLayout;

    /**
     * Sets up the screen: layout, extras, views, section contents and listeners.
     * populateSavedCards and populatePaymentOptions run only after the views they use have been
     * found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_addmoney_payment);
        // Application context used for the picker adapters and animations.
        final Context context = getApplicationContext();
        calendar = Calendar.getInstance();
        // Current year, the first entry of the year picker.
        int currentYear = calendar.get(Calendar.YEAR);
        Toolbar toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        appPreferences = AppPreferences.getInstance();
        // Both fields point at the same singleton.
        sessionManager4 = appPreferences;
        gson = new Gson();
        // Save card starts on.
        saveCardSelected = true;
        attemptCount = 0;
        isSubmitting = false;
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(appPreferences.formatTitle(getString(R.string.add_abhicash)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // Extras supply the response, the amount and the saved cards; without extras all three
        // stay null.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            abPaymentCardResponse = (ABPaymentCardResponse) args.getSerializable("paymentTypesResponse");
            cardResponse = abPaymentCardResponse;
            amount = args.getString("amount");
            // Unchecked cast; the extra must hold ABSavedCardType entries.
            savedCardList = (ArrayList<ABSavedCardType>) args.getSerializable("savedPaymentCardTypeList");
        }
        // Empty lists, so later loops see size zero instead of null.
        seqOrders = new ArrayList<>();
        cardFlags = new ArrayList<>();
        cardTypeList = new ArrayList<>();
        creditCardList = new ArrayList<>();
        debitCardList = new ArrayList<>();
        allCardTypes = new ArrayList<>();
        creditCardTypes = new ArrayList<>();
        savedCardTypes = new ArrayList<>();
        allCardTypes2 = new ArrayList<>();
        debitCardTypes = new ArrayList<>();
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // Lets onAnimationEnd start the fade after the slide.
        slideInAnimation.setAnimationListener(this);
        // initPaymentData runs after the lists exist.
        initPaymentData();
        pickerTitle = "abhibus";
        ArrayList<String> monthList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.month_list_numbers)));
        ArrayList<String> yearList = new ArrayList<>();
        // With current year Y the list runs from Y to Y+35, 36 entries.
        for (int year = currentYear; year <= currentYear + 35; year++) {
            yearList.add(String.valueOf(year));
        }
        // Setup adapters
        monthAdapter = new ArrayAdapter<>(context, R.layout.row_monthlist, R.id.monthTextView, monthList);
        // Year adapter built on the same row layout as the month adapter.
        yearAdapter = new ArrayAdapter<>(context, R.layout.row_monthlist, R.id.monthTextView, yearList);
        appPreferences.logScreenView("Payment Details Screen");
        appPreferences.hideKeyboard(this);
        mainLayout = findViewById(R.id.mainLayout);
        paymentDetailsTitleLayout = findViewById(R.id.paymentDetailsTitleLayout);
        Button payNowButton = findViewById(R.id.payNowButton);
        debitPayNowButton = findViewById(R.id.debitPayNowButton);
        creditPayNowButton = findViewById(R.id.creditPayNowButton);
        Button netBankPayNowButton = findViewById(R.id.netBankPayNowButton);
        Button cashCardPayNowButton = findViewById(R.id.cashCardPayNowButton);
        Button walletPayNowButton = findViewById(R.id.walletPayNowButton);
        // Many views below are looked up inside the bottom sheet.
        bottomSheet = findViewById(R.id.bottomSheet);
        dimLayout = bottomSheet.findViewById(R.id.dimLayout);
        bottomSheetCompleteLayout = bottomSheet.findViewById(R.id.bottomSheetCompleteLayout);
        closeTextView = bottomSheet.findViewById(R.id.closeTextView);
        offerDetailLayout = bottomSheet.findViewById(R.id.offerDetailLayout);
        TextView bottomSheetNetPayableTextView = bottomSheet.findViewById(R.id.bottomSheetNetPayableTextView);
        amountText = bottomSheet.findViewById(R.id.bottomSheetNetPayableAmountTextView);
        addMoneyFailureLayout = findViewById(R.id.addMoneyFailureLayout);
        amountToBePaidLayout = findViewById(R.id.amountToBePaidLayout);
        addMoneyFailureText = findViewById(R.id.addMoneyFailureTextView);
        amountToBePaidText = findViewById(R.id.amountToBePaidTextView_new);
        addMoneyFailureText.setTypeface(appPreferences.getTypeface());
        fastEasyCompleteLayout = findViewById(R.id.fastEasyCompleteLayout);
        TextView fastNetEasyWayTitleTextView = findViewById(R.id.fastNetEasyWayTitleTextView);
        fastEasyLayout = findViewById(R.id.fastEasyLayout);
        easyPaymentScrollView = findViewById(R.id.easyPaymentScrollView);
        fastNetEasyWayTitleTextView.setTypeface(appPreferences.getAppTypeface2());
        walletDetailLayout = findViewById(R.id.walletDetailLayout);
        walletMainLayout = findViewById(R.id.walletMainLayout);
        netBankPopularMainLayout = findViewById(R.id.netBankPopularMainLayout);
        walletLayout = findViewById(R.id.walletLayout);
        creditDetailLayout = findViewById(R.id.creditDetailLayout);
        creditLayout = findViewById(R.id.creditLayout);
        debitDetailLayout = findViewById(R.id.debitDetailLayout);
        debitLayout = findViewById(R.id.debitLayout);
        selectBankTextView = findViewById(R.id.selectBankTextView);
        netBankingLayout = findViewById(R.id.netBankingLayout);
        RelativeLayout selectNetBankingLayout = findViewById(R.id.selectNetBankingLayout);
        lazyPayView = findViewById(R.id.lazyPayView);
        lazyPayTitleText = findViewById(R.id.lazyPayTitleTextView);
        lazyPaySubTitleText = findViewById(R.id.lazyPaySubTitleTextView);
        lazyPayLayout = findViewById(R.id.lazyPayLayout);
        lazyPayDetailLayout = findViewById(R.id.lazyPayDetailLayout);
        lazyPayDescCompleteLayout = findViewById(R.id.lazyPayDescCompleteLayout);
        lazyPayDescTitleTextView = findViewById(R.id.lazyPayDesc_TitleTextView);
        TextView lazyPay2TextView = findViewById(R.id.lazyPay2TextView);
        Button lazyPayNowButton = findViewById(R.id.lazyPayNowButton);
        netBankTypeLayout = findViewById(R.id.netBankTypeLayout);
        netBankType2Layout = findViewById(R.id.netBankType2Layout);
        cashCardTypeLayout = findViewById(R.id.cashCardTypeLayout);
        cashCardType2Layout = findViewById(R.id.cashCardType2Layout);
        walletTypeLayout = findViewById(R.id.walletTypeLayout);
        walletType2Layout = findViewById(R.id.walletType2Layout);
        netBankingDetailLayout = findViewById(R.id.netBankingDetailLayout);
        cashCardLayout = findViewById(R.id.cashCardLayout);
        cashCardDetailLayout = findViewById(R.id.cashCardDetailLayout);
        cashCardMainLayout = findViewById(R.id.cashCardMainLayout);
        TextView paymentTitleText = findViewById(R.id.paymentTitleTextView);
        creditText = findViewById(R.id.creditTextView);
        credit2Text = findViewById(R.id.credit2TextView);
        debit2Text = findViewById(R.id.debit2TextView);
        debitText = findViewById(R.id.debitTextView);
        netBankingText = findViewById(R.id.netBankingTextView);
        netbanking2Text = findViewById(R.id.netbanking2TextView);
        cashCardText = findViewById(R.id.cashCardTextView);
        cashCard2Text = findViewById(R.id.cashCard2TextView);
        walletTitleTextView = findViewById(R.id.walletTitleTextView);
        walletTitle2TextView = findViewById(R.id.walletTitle2TextView);
        creditTypeLayout = findViewById(R.id.creditTypeLayout);
        creditMoreImage = findViewById(R.id.creditMoreImageView);
        creditTypeMainLayout = bottomSheet.findViewById(R.id.creditTypeMainLayout);
        creditType2Layout = bottomSheet.findViewById(R.id.creditType2Layout);
        creditMore2Image = bottomSheet.findViewById(R.id.creditMore2ImageView);
        activeCreditTypeImageView = bottomSheet.findViewById(R.id.activeCreditTypeImageView);
        activeDebitTypeImageView = bottomSheet.findViewById(R.id.activeDebitTypeImageView);
        creditCardNoEditText = bottomSheet.findViewById(R.id.creditCardNoEditText);
        creditCardNameEditText = bottomSheet.findViewById(R.id.creditCardNameEditText);
        creditCVVEditText = bottomSheet.findViewById(R.id.creditCVVEditText);
        creditExpiryMonthEditText = bottomSheet.findViewById(R.id.creditExpiryMonthEditText);
        creditExpiryYearEditText = bottomSheet.findViewById(R.id.creditExpiryYearEditText);
        LinearLayout saveCreditCardLayout = bottomSheet.findViewById(R.id.saveCreditCardLayout);
        LinearLayout saveDetailLayout = bottomSheet.findViewById(R.id.saveCardDetailLayout);
        saveCardImage = bottomSheet.findViewById(R.id.saveCreditCardImageView);
        TextView saveCreditCardTextView = bottomSheet.findViewById(R.id.saveCreditCardTextView);
        debitTypeLayout = findViewById(R.id.debitTypeLayout);
        debitTypeMainLayout = bottomSheet.findViewById(R.id.debitTypeMainLayout);
        debitType2Layout = findViewById(R.id.debitType2Layout);
        debitMoreImage = findViewById(R.id.debitMoreImageView);
        debitMore2Image = findViewById(R.id.debitMore2ImageView);
        debitCardNoEditText = findViewById(R.id.debitCardNoEditText);
        debitCardNameEditText = findViewById(R.id.debitCardNameEditText);
        debitCVVEditText = findViewById(R.id.debitCVVEditText);
        // The validation methods use these alias fields, so they refer to the same widgets as the
        // No/CVV fields.
        creditCardNumberEditText = creditCardNoEditText;
        creditCardCvvEditText = creditCVVEditText;
        debitCardNumberField = debitCardNoEditText;
        debitCvvEditText = debitCVVEditText;
        debitCardNameField = debitCardNameEditText;
        // The month field comes from the activity root and the year field from the sheet.
        debitExpiryMonthEditText = findViewById(R.id.debitExpiryMonthEditText);
        debitExpiryYearEditText = bottomSheet.findViewById(R.id.debitExpiryYearEditText);
        LinearLayout saveDebitCardLayout = bottomSheet.findViewById(R.id.saveDebitCardLayout);
        LinearLayout saveDebitCardDetailLayout = bottomSheet.findViewById(R.id.saveDebitCardDetailLayout);
        saveCardImage2 = bottomSheet.findViewById(R.id.saveDebitCardImageView);
        TextView saveDebitCardTextView = bottomSheet.findViewById(R.id.saveDebitCardTextView);
        debitPinDetailLayout = findViewById(R.id.savedCardDebitPinDetailLayout);
        savedDebitWithPinCompleteLayout = findViewById(R.id.savedCardDebitWithPinCompleteLayout);
        savedAtmPinLayout = findViewById(R.id.savedCardAtmPinLayout);
        savedAtmPinLayoutImage = findViewById(R.id.savedCardAtmPinLayoutImageView);
        savedOtpLayoutImage = findViewById(R.id.savedCardOtpLayoutImageView);
        savedSecuredPaswrdLayoutImage = findViewById(R.id.savedCardSecuredPaswrdLayoutImageView);
        savedOtpLayout = findViewById(R.id.savedCardOtpLayout);
        savedSecuredPasswordLayout = findViewById(R.id.savedCardSecuredPaswrdLayout);
        savedCardPayNowButton = findViewById(R.id.savedCardPayNowButton);
        creditCardWithPinCompleteLayout = findViewById(R.id.creditCardWithPinCompleteLayout);
        creditCardAtmPinLayout = findViewById(R.id.creditCardAtmPinLayout);
        creditCardAtmPinLayoutImage = findViewById(R.id.creditCardAtmPinLayoutImageView);
        creditCardOtpImageView = findViewById(R.id.creditCardOtpLayoutImageView);
        creditCardSecuredPaswrdLayoutImageView = findViewById(R.id.creditCardSecuredPaswrdLayoutImageView);
        creditCardOtpLayout = findViewById(R.id.creditCardOtpLayout);
        creditCardSecuredPasswordLayout = findViewById(R.id.creditCardSecuredPaswrdLayout);
        atmPinLayout = findViewById(R.id.atmPinLayout);
        otpLayout = findViewById(R.id.otpLayout);
        securedPasswordLayout = findViewById(R.id.securedPaswrdLayout);
        atmPinLayoutImageView = findViewById(R.id.atmPinLayoutImageView);
        otpLayoutImageView = findViewById(R.id.otpLayoutImageView);
        securedPaswrdLayoutImageView = findViewById(R.id.securedPaswrdLayoutImageView);
        debitWithPinCompleteLayout = findViewById(R.id.debitWithPinCompleteLayout);
        atmPinLayoutTextView = findViewById(R.id.atmPinLayoutTextView);
        securedPaswrdLayoutTextView = findViewById(R.id.securedPaswrdLayoutTextView);
        savedAtmPinText = findViewById(R.id.savedCardAtmPinLayoutTextView);
        savedSecuredPaswrdLayoutText = findViewById(R.id.savedCardSecuredPaswrdLayoutTextView);
        lazyPayTitleText.setTypeface(appPreferences.getTypeface());
        lazyPaySubTitleText.setTypeface(appPreferences.getTypeface());
        lazyPayDescTitleTextView.setTypeface(appPreferences.getAppTypeface2());
        lazyPay2TextView.setTypeface(appPreferences.getAppTypeface2());
        closeTextView.setTypeface(appPreferences.getAppTypeface2());
        saveDebitCardTextView.setTypeface(appPreferences.getTypeface());
        saveCreditCardTextView.setTypeface(appPreferences.getTypeface());
        // Set again before the checkboxes are drawn selected.
        saveCardSelected = true;
        try {
            saveCardImage2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkboxselected));
            saveCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkboxselected));
        } catch (Exception ex) {
            saveCardImage2.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkboxselected));
            saveCardImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkboxselected));
        }
        // Hidden until populatePaymentOptions finds a titled first entry.
        lazyPayLayout.setVisibility(View.GONE);
        paymentCompleteDetailLayout = findViewById(R.id.paymentCompleteDetailLayout);
        netBankMoreImage = findViewById(R.id.netBankMoreImageView);
        netBankMore2Image = findViewById(R.id.netBankMore2ImageView);
        cashCardMoreImage = findViewById(R.id.cashCardMoreImageView);
        cashCardMore2Image = findViewById(R.id.cashCardMore2ImageView);
        walletMoreImage = findViewById(R.id.walletMoreImageView);
        walletMore2Image = findViewById(R.id.walletMore2ImageView);
        Button upiPayNowButton = findViewById(R.id.upiPayNowButton);
        offersCompleteDetailSectionsLayout = findViewById(R.id.offersCompleteDetailSectionsLayout);
        upiEditText = findViewById(R.id.upiEditText);
        upiDetailLayout = findViewById(R.id.upiDetailLayout);
        upiLayout = findViewById(R.id.upiLayout);
        upiDescCompleteLayout = findViewById(R.id.upiDescCompleteLayout);
        upiTextView = findViewById(R.id.upiTextView);
        upiDesc_TitleTextView = findViewById(R.id.upiDesc_TitleTextView);
        upi2TextView = findViewById(R.id.upi2TextView);
        // All "more" images start hidden; populatePaymentOptions shows them for lists longer than
        // four.
        creditMoreImage.setVisibility(View.GONE);
        creditMore2Image.setVisibility(View.GONE);
        debitMoreImage.setVisibility(View.GONE);
        debitMore2Image.setVisibility(View.GONE);
        netBankMoreImage.setVisibility(View.GONE);
        netBankMore2Image.setVisibility(View.GONE);
        cashCardMoreImage.setVisibility(View.GONE);
        cashCardMore2Image.setVisibility(View.GONE);
        walletMoreImage.setVisibility(View.GONE);
        walletMore2Image.setVisibility(View.GONE);
        upiEditText.setTypeface(appPreferences.getTypeface());
        creditText.setTypeface(appPreferences.getTypeface());
        upiTextView.setTypeface(appPreferences.getTypeface());
        upiDesc_TitleTextView.setTypeface(appPreferences.getAppTypeface2());
        upi2TextView.setTypeface(appPreferences.getAppTypeface2());
        upiDescCompleteLayout.setVisibility(View.GONE);
        upiDesc_TitleTextView.setVisibility(View.GONE);
        offersCompleteDetailSectionsLayout.removeAllViews();
        offersCompleteDetailSectionsLayout.setVisibility(View.GONE);
        bottomSheetNetPayableTextView.setTypeface(appPreferences.getAppTypeface2());
        amountText.setTypeface(appPreferences.getAppTypeface2());
        selectBankTextView.setTypeface(appPreferences.getTypeface());
        paymentTitleText.setTypeface(appPreferences.getAppTypeface2());
        creditText.setTypeface(appPreferences.getTypeface());
        credit2Text.setTypeface(appPreferences.getAppTypeface2());
        debit2Text.setTypeface(appPreferences.getAppTypeface2());
        debitText.setTypeface(appPreferences.getTypeface());
        netBankingText.setTypeface(appPreferences.getTypeface());
        netbanking2Text.setTypeface(appPreferences.getAppTypeface2());
        cashCardText.setTypeface(appPreferences.getTypeface());
        cashCard2Text.setTypeface(appPreferences.getAppTypeface2());
        walletTitleTextView.setTypeface(appPreferences.getTypeface());
        walletTitle2TextView.setTypeface(appPreferences.getAppTypeface2());
        creditCardNoEditText.setTypeface(appPreferences.getTypeface());
        creditCardNameEditText.setTypeface(appPreferences.getTypeface());
        creditCVVEditText.setTypeface(appPreferences.getTypeface());
        creditExpiryMonthEditText.setTypeface(appPreferences.getTypeface());
        creditExpiryYearEditText.setTypeface(appPreferences.getTypeface());
        debitCardNoEditText.setTypeface(appPreferences.getTypeface());
        debitCardNameEditText.setTypeface(appPreferences.getTypeface());
        debitCVVEditText.setTypeface(appPreferences.getTypeface());
        debitExpiryMonthEditText.setTypeface(appPreferences.getTypeface());
        debitExpiryYearEditText.setTypeface(appPreferences.getTypeface());
        // The sheet starts hidden.
        bottomSheet.setVisibility(View.GONE);
        // Verification labels come from the response when present and non-empty.
        if (abPaymentCardResponse != null && abPaymentCardResponse.getAtmPinData() != null) {
            if (abPaymentCardResponse.getAtmPinData().getAtmPin() != null && abPaymentCardResponse.getAtmPinData().getAtmPin().length() > 0) {
                atmPinLayoutTextView.setText(abPaymentCardResponse.getAtmPinData().getAtmPin());
                savedAtmPinText.setText(abPaymentCardResponse.getAtmPinData().getAtmPin());
            }
            if (abPaymentCardResponse.getAtmPinData().getSecure3d() != null && abPaymentCardResponse.getAtmPinData().getSecure3d().length() > 0) {
                securedPaswrdLayoutTextView.setText(abPaymentCardResponse.getAtmPinData().getSecure3d());
                savedSecuredPaswrdLayoutText.setText(abPaymentCardResponse.getAtmPinData().getSecure3d());
            }
        }
        // The save-card checkboxes appear only when dortarix_check equals "1", ignoring case. A null
        // or missing response hides them.
        if (abPaymentCardResponse != null && abPaymentCardResponse.getDortarix_check() != null && abPaymentCardResponse.getDortarix_check().equalsIgnoreCase("1")) {
            saveDebitCardDetailLayout.setVisibility(View.VISIBLE);
            saveDetailLayout.setVisibility(View.VISIBLE);
        } else {
            saveDebitCardDetailLayout.setVisibility(View.GONE);
            saveDetailLayout.setVisibility(View.GONE);
        }
        // Saved cards, sections, amount and options are filled in that order.
        populateSavedCards();
        setupPaymentSections();
        // amount must be a numeric string, or parseFloat throws; "250" shows as the rupee string
        // followed by "250.00".
        amountToBePaidText.setText(getResources().getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(amount)));
        populatePaymentOptions();
        // The verification option chosen is marked with the "atmPin" tag on its image
        atmPinLayout.setOnClickListener(new View.OnClickListener() {
            // The tapped option gets the selected image and the others are unchecked, so exactly
            // one of the three shows as chosen.
            @Override
            public void onClick(View v) {
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getOtpImageView(ABPaymentFragmentAddMoney.this).setTag("");
            }
        });

        // The check mark goes on the image named otp, while the tag goes on the secured-password
        // image.
        otpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
                getOtpImageView(ABPaymentFragmentAddMoney.this).setTag("");
            }
        });

        securedPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getOtpImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
            }
        });

        // Same three-way choice for the credit section.
        creditCardAtmPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreditCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getCreditCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getCreditCardOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getCreditCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
                getCreditCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getCreditCardOtpImageView(ABPaymentFragmentAddMoney.this).setTag("");
            }
        });

        creditCardOtpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreditCardOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getCreditCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getCreditCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getCreditCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getCreditCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
                getCreditCardOtpImageView(ABPaymentFragmentAddMoney.this).setTag("");
            }
        });

        creditCardSecuredPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreditCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getCreditCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getCreditCardOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getCreditCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getCreditCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getCreditCardOtpImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
            }
        });

        // Same three-way choice for saved cards.
        savedAtmPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSavedCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getSavedCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getSavedCardOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getSavedCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
                getSavedCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getSavedCardOtpImageView(ABPaymentFragmentAddMoney.this).setTag("");
            }
        });

        savedOtpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSavedCardOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getSavedCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getSavedCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getSavedCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getSavedCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
                getSavedCardOtpImageView(ABPaymentFragmentAddMoney.this).setTag("");
            }
        });

        savedSecuredPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSavedCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getSavedCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getSavedCardOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getSavedCardAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getSavedCardSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getSavedCardOtpImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
            }
        });

        // Both save-card rows toggle the one shared flag, but each redraws only its own checkbox.
        saveCreditCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaveCardSelected(ABPaymentFragmentAddMoney.this)) {
                    setSaveCardSelected(ABPaymentFragmentAddMoney.this, false);
                    try {
                        getSaveCreditCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                    } catch (Exception ex) {
                        getSaveCreditCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox));
                    }
                } else {
                    setSaveCardSelected(ABPaymentFragmentAddMoney.this, true);
                    try {
                        getSaveCreditCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                    } catch (Exception ex) {
                        getSaveCreditCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_checkboxselected));
                    }
                }
            }
        });

        saveDebitCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaveCardSelected(ABPaymentFragmentAddMoney.this)) {
                    setSaveCardSelected(ABPaymentFragmentAddMoney.this, false);
                    try {
                        getSaveDebitCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                    } catch (Exception ex) {
                        getSaveDebitCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox));
                    }
                } else {
                    setSaveCardSelected(ABPaymentFragmentAddMoney.this, true);
                    try {
                        getSaveDebitCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                    } catch (Exception ex) {
                        getSaveDebitCardImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_checkboxselected));
                    }
                }
            }
        });

        // A tap on the dimmed area acts like the close button.
        dimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCloseTextView(ABPaymentFragmentAddMoney.this).performClick();
            }
        });

        // Closing hides the sheet, clears every section and offer selection and refreshes the
        // options.
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppPreferences(ABPaymentFragmentAddMoney.this).hideKeyboard(ABPaymentFragmentAddMoney.this);
                resetBottomSheet(ABPaymentFragmentAddMoney.this);
                getDimLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                getBottomSheet(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                setCreditSelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setDebitSelected(ABPaymentFragmentAddMoney.this, false);
                setUpiSelected(ABPaymentFragmentAddMoney.this, false);
                setCashCardSelected(ABPaymentFragmentAddMoney.this, false);
                setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                setWalletSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setLazyPaySelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                setBottomSheetShown(ABPaymentFragmentAddMoney.this, false);
                setSelectedCardType(ABPaymentFragmentAddMoney.this, null);
                setSelectedSavedCard(ABPaymentFragmentAddMoney.this, null);
                // Offer flags are cleared only when they exist.
                if (getSelectionFlags(ABPaymentFragmentAddMoney.this) != null) {
                    Arrays.fill(getSelectionFlags(ABPaymentFragmentAddMoney.this), Boolean.FALSE);
                }
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        lazyPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Toggles its own flag and clears the rest, so at most one section is selected.
                setLazyPaySelected(money, !isLazyPaySelected(money));
                setCreditSelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setDebitSelected(ABPaymentFragmentAddMoney.this, false);
                setUpiSelected(ABPaymentFragmentAddMoney.this, false);
                setCashCardSelected(ABPaymentFragmentAddMoney.this, false);
                setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                setWalletSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Same toggle-and-clear rule for credit.
                setCreditSelected(money, !isCreditSelected(money));
                setLazyPaySelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setDebitSelected(ABPaymentFragmentAddMoney.this, false);
                setUpiSelected(ABPaymentFragmentAddMoney.this, false);
                setCashCardSelected(ABPaymentFragmentAddMoney.this, false);
                setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                setWalletSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Same rule for debit.
                setDebitSelected(money, !isDebitSelected(money));
                setLazyPaySelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setCreditSelected(ABPaymentFragmentAddMoney.this, false);
                setUpiSelected(ABPaymentFragmentAddMoney.this, false);
                setCashCardSelected(ABPaymentFragmentAddMoney.this, false);
                setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                setWalletSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        upiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Same rule for the virtual-address section.
                setUpiSelected(money, !isUpiSelected(money));
                setLazyPaySelected(ABPaymentFragmentAddMoney.this, false);
                setCreditSelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setDebitSelected(ABPaymentFragmentAddMoney.this, false);
                setCashCardSelected(ABPaymentFragmentAddMoney.this, false);
                setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                setWalletSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        netBankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Same rule for net banking.
                setNetBankingSelected(money, !isNetBankingSelected(money));
                setLazyPaySelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setCashCardSelected(ABPaymentFragmentAddMoney.this, false);
                setUpiSelected(ABPaymentFragmentAddMoney.this, false);
                setCreditSelected(ABPaymentFragmentAddMoney.this, false);
                setDebitSelected(ABPaymentFragmentAddMoney.this, false);
                setWalletSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        cashCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Same rule for cash cards.
                setCashCardSelected(money, !isCashCardSelected(money));
                setLazyPaySelected(ABPaymentFragmentAddMoney.this, false);
                setCreditSelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setUpiSelected(ABPaymentFragmentAddMoney.this, false);
                setDebitSelected(ABPaymentFragmentAddMoney.this, false);
                setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                setWalletSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Same rule for wallets.
                setWalletSelected(money, !isWalletSelected(money));
                setLazyPaySelected(ABPaymentFragmentAddMoney.this, false);
                setCashCardSelected(ABPaymentFragmentAddMoney.this, false);
                setSavedCardSelected(ABPaymentFragmentAddMoney.this, false);
                setUpiSelected(ABPaymentFragmentAddMoney.this, false);
                setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                setCreditSelected(ABPaymentFragmentAddMoney.this, false);
                setDebitSelected(ABPaymentFragmentAddMoney.this, false);
                setEasyPaymentSelected(ABPaymentFragmentAddMoney.this, false);
                setPopularNetBankSelected(ABPaymentFragmentAddMoney.this, false);
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        lazyPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay buttons all call payNow.
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });

        upiPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });

        // Shows the detected brand's icon once the number is long enough.
        creditCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over eight characters shows one brand icon; under eight shows the type list;
                // exactly eight leaves the views as they are.
                if (s.length() > 8) {
                    CardBrandInfo info = CardBrandInfo.detect(s.toString());
                    // A brand with no bundled icon is loaded through Picasso using brandName as
                    // the image source.
                    if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_amex));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_amex));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_mastercard)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_master));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_master));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_maestro)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_maestro));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_maestro));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_rupay)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_rupay));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_rupay));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_visa)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_visa));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_visa));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_discover))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_discover_card)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_discover));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_discover));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb_card))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb))) {
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jcb));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jcb));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_diners_club))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_diners))) {
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_dinersclub));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_dinersclub));
                        }
                    } else
                        Picasso.get().load(info.brandName).placeholder(R.drawable.progress_animate).into(getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this));
                    // The type list is replaced by the single brand icon and the error is cleared.
                    getCreditTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getCreditCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                } else if (s.length() < 8) {
                    getCreditTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getCreditCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                }
            }

            // Runs the same logic again after the text settles.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 8) {
                    CardBrandInfo info = CardBrandInfo.detect(s.toString());
                    if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_amex));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_amex));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_mastercard)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_master));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_master));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_maestro)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_maestro));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_maestro));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_rupay)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_rupay));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_rupay));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_visa)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_visa));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_visa));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_discover))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_discover_card)))
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_discover));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_discover));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb_card))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb))) {
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jcb));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jcb));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_diners_club))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_diners))) {
                        try {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_dinersclub));
                        } catch (Exception ex) {
                            getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_dinersclub));
                        }
                    } else
                        Picasso.get().load(info.brandName).placeholder(R.drawable.progress_animate).into(getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this));
                    getCreditTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getCreditCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                } else if (s.length() < 8) {
                    getCreditTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getCreditCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                }
            }
        });

        // The same brand-icon behaviour for the debit number.
        debitCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 8) {
                    CardBrandInfo info = CardBrandInfo.detect(s.toString());
                    if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_amex));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_amex));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_mastercard)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_master));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_master));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_maestro)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_maestro));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_maestro));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_rupay)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_rupay));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_rupay));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_visa)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_visa));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_visa));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_discover))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_discover_card)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_discover));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_discover));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb_card))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb))) {
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jcb));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jcb));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_diners_club))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_diners))) {
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_dinersclub));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_dinersclub));
                        }
                    } else
                        Picasso.get().load(info.brandName).placeholder(R.drawable.progress_animate).into(getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this));
                    getDebitTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getDebitCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                } else if (s.length() < 8) {
                    getDebitTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getDebitCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 8) {
                    CardBrandInfo info = CardBrandInfo.detect(s.toString());
                    if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_amex));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_amex));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_mastercard)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_master));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_master));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_maestro)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_maestro));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_maestro));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_rupay)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_rupay));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_rupay));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_card_visa)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_visa));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_visa));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_discover))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_discover_card)))
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_discover));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_discover));
                        }
                    else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb_card))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_jcb))) {
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jcb));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jcb));
                        }
                    } else if (info.brandName.equalsIgnoreCase(getString(R.string.popular_diners_club))
                            || info.brandName.equalsIgnoreCase(getString(R.string.popular_diners))) {
                        try {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_dinersclub));
                        } catch (Exception ex) {
                            getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_small_dinersclub));
                        }
                    } else
                        Picasso.get().load(info.brandName).placeholder(R.drawable.progress_animate).into(getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this));
                    getDebitTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getDebitCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                } else if (s.length() < 8) {
                    getDebitTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getDebitCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                }
            }
        });
        // The failure banner starts hidden.
        addMoneyFailureLayout.setVisibility(View.GONE);
        addMoneyFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // A tap on the banner retries the last request.
                retryAddMoney(money, getAddMoneyRequest(money));
            }
        });
        // The expiry fields clear themselves, then open the picker.
        creditExpiryMonthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreditExpiryMonthEditText(ABPaymentFragmentAddMoney.this).setText("");
                getCreditExpiryMonthEditText(ABPaymentFragmentAddMoney.this).setError(null);
                try {
                    ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                    // An exception from the picker is printed.
                    money.showExpiryPicker(money.getString(R.string.expirymonth));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        creditExpiryYearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreditExpiryYearEditText(ABPaymentFragmentAddMoney.this).setText("");
                getCreditExpiryYearEditText(ABPaymentFragmentAddMoney.this).setError(null);
                try {
                    ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                    money.showExpiryPicker(money.getString(R.string.expiryyear));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        debitExpiryMonthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDebitExpiryMonthEditText(ABPaymentFragmentAddMoney.this).setText("");
                getDebitExpiryMonthEditText(ABPaymentFragmentAddMoney.this).setError(null);
                try {
                    ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                    money.showExpiryPicker(money.getString(R.string.expirymonth));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        debitExpiryYearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDebitExpiryYearEditText(ABPaymentFragmentAddMoney.this).setText("");
                getDebitExpiryYearEditText(ABPaymentFragmentAddMoney.this).setError(null);
                try {
                    ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                    money.showExpiryPicker(money.getString(R.string.expiryyear));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Opens the full bank list, but only when popular banks exist.
        selectNetBankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchBundle(ABPaymentFragmentAddMoney.this, new Bundle());
                getSearchBundle(ABPaymentFragmentAddMoney.this).putString("TAG", "ABPaymentFragAddMoney");
                if (getPopularNetBankingList(ABPaymentFragmentAddMoney.this) != null && getPopularNetBankingList(ABPaymentFragmentAddMoney.this).size() > 0) {
                    getSearchBundle(ABPaymentFragmentAddMoney.this).putSerializable("popularNetBanking", getPopularNetBankingList(ABPaymentFragmentAddMoney.this));
                    if (getNetBankingList(ABPaymentFragmentAddMoney.this) != null && getNetBankingList(ABPaymentFragmentAddMoney.this).size() > 0) {
                        getSearchBundle(ABPaymentFragmentAddMoney.this).putSerializable("netbankinglist", getNetBankingList(ABPaymentFragmentAddMoney.this));
                    }
                    // The chosen bank returns through onActivityResult.
                    Intent i = new Intent(ABPaymentFragmentAddMoney.this, ABRightNavigationFragmentNew.class);
                    i.putExtra("searchInfo", getSearchBundle(ABPaymentFragmentAddMoney.this));
                    startActivityForResult(i, 1009);
                }
            }
        });
        creditCardNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // "Done" on the keyboard presses the credit pay button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getCreditPayNowButton(ABPaymentFragmentAddMoney.this).performClick();
                    return true;
                }
                return false;
            }
        });
        debitCardNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // "Done" presses the debit pay button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getDebitPayNowButton(ABPaymentFragmentAddMoney.this).performClick();
                    return true;
                }
                return false;
            }
        });

        creditPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });
        debitPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });
        netBankPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });
        cashCardPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });
        walletPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });
        savedCardPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });
    }

    /**
     * Dismisses open dialogs so they do not outlive the window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like back.
        if (id == android.R.id.home) {
            appPreferences.hideKeyboard(ABPaymentFragmentAddMoney.this);
            onBackPressed();
        }
        // The super result is returned either way.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A success with a reference opens the payment activity; any other answer shows the error
     * dialog.
     */
    @Override
    public void onPaymentResponse(ABPaymentResponse abPaymentResponse) {
        isSubmitting = false;
        // A response resets the attempt count.
        attemptCount = 0;
        hideProgressDialog();
        if (abPaymentResponse != null) {
            if (abPaymentResponse.getStatus().equalsIgnoreCase("Success")) {
                // An empty reference counts as failure.
                if (abPaymentResponse.getReference() != null && !abPaymentResponse.getReference().equals("")) {
                    // Kept for the later status query.
                    paymentResponse = abPaymentResponse;
                    appPreferences.logEvent("ABPaymentFragAddMoney", "NORMAL GATEWAY");
                    Intent intent = new Intent(this, ABPaymentActivityAddMoney.class);
                    intent.putExtra("reference", abPaymentResponse.getReference());
                    intent.putExtra("abPaymentRequestAddMoney", addMoneyRequest);
                    // Its result reaches onActivityResult.
                    startActivityForResult(intent, 10014);
                } else
                    showErrorDialog(abPaymentResponse.getMessage() != null ? abPaymentResponse.getMessage() : getString(R.string.payment_failure_message));
            } else
                showErrorDialog(abPaymentResponse.getMessage() != null ? abPaymentResponse.getMessage() : getString(R.string.payment_failure_message));
        } else
            showErrorDialog(getString(R.string.payment_failure_message));
    }
}
