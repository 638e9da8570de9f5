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

/**
 * Screen for adding money through the payment options. It serves as its own payment callback and
 * animation listener, so network results and slide animations come back to this instance.
 */
public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback3, ABApiClient.PaymentListenerE, Animation.AnimationListener {

    // Orders views by their tag text; views without a tag sort first
    private class TagComparator implements Comparator<View> {
        @Override
        public int compare(View view1, View view2) {
            return view1 != null && view1.getTag() != null && view2 != null && view2.getTag() != null
                    ? view1.getTag().toString().compareTo(view2.getTag().toString()) : -1;
        }
    }
    private ImageView headerImage;
    private LinearLayout headerLayout;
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
    private ArrayAdapter<String> monthAdapter;
    private LinearLayout bottomSheetLayout;
    private User user;
    private ImageView debitCardIcon;
    private ArrayAdapter<String> yearAdapter;
    private LinearLayout cashCardDetailLayout;
    private ImageView creditCardImage;
    private String expiryMonth;
    private LinearLayout netBankContainer;
    private LinearLayout paymentOptionsContainer;
    private String cardNumber;
    private LinearLayout cvvContainer;
    private LinearLayout cashCardMainLayout;
    private String cvv;
    private LinearLayout payModeLayout;
    private LinearLayout cashCardLayout;
    private String pickerTitle;
    private ArrayList<ABPaymentCardType> cardTypeList;
    private LinearLayout creditCardsDetailLayout;
    private TextView payModeTitle;
    private String paymentMode;
    private ArrayList<ABPaymentSeqOrder> seqOrders;
    private LinearLayout emiDetailLayout;
    private TextView monthLabel;
    private String expiryYear;
    private ArrayList<ABPaymentCardType> netBankList;
    private TextView amountText;
    private String shortExpiryYear;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    private Boolean[] checkedStates;
    private AlertDialog alertDialog;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private View footerView;
    private AlertDialog failureDialog;
    private ArrayList<ABPaymentCardType> walletTypes;
    private TextView amountToBePaidText;
    private boolean creditCardMode;
    private ArrayList<ABPaymentCardType> cashCardTypes;
    private LinearLayout amountToBePaidLayout;
    private ABPaymentCardType pendingCardType;
    private ArrayList<ABSavedCardType> savedCardList;
    private LinearLayout feeLayout;
    private ABPaymentResponse paymentResponse;
    private ABPaymentCardType selectedCardType;
    private LinearLayout creditCardOtpLayout;
    private Animation slideOutAnimation;
    private ABSavedCardType selectedSavedCard;
    private LinearLayout bankLayout;
    private Animation slideInAnimation;
    private String paymentCode;
    private LinearLayout actionLayout;
    private ABPaymentRequestAddMoney addMoneyRequest;
    private View rootView;
    private LinearLayout bottomOptionLayout;
    private String transactionType;
    private CoordinatorLayout coordinatorLayout;
    private EditText couponCodeInput;
    private ABPaymentGatewayRequest gatewayRequest;
    private ArrayList<ABPaymentCardType> emiTypes;
    private boolean bankSectionVisible;
    private ArrayList<ABPaymentCardType> upiTypes;
    private boolean cardSectionVisible;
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
    private String couponCode = "";
    private final int firstIndex;
    private final int secondIndex;
    private final String[] redirectPatterns;

    /**
     * The two indexes always start at 0. The redirect patterns are regexes framed by ".*", so a
     * URL matches when the host and path appear anywhere in it. Two of them are built from
     * ABApiClient.baseUrl, so they follow whatever base URL that field holds when the screen is
     * created.
     */
    public ABPaymentFragmentAddMoney() {
        firstIndex = 0;
        secondIndex = 0;
        redirectPatterns = new String[]{".*https://www.busbooking.example/cashconfirmation.*", ".*" + ABApiClient.baseUrl + "/paymentstatus.*",
                ".*https://www.busbooking.example/paymentstatus.*", ".*https://www.busbooking.example/mobile.*",
                ".*" + ABApiClient.baseUrl + "/mobile.*"};
    }

    static EditText getDebitExpiryMonthField(ABPaymentFragmentAddMoney activity) {
        return activity.debitExpiryMonthEditText;
    }

    static void setOptionHeight(ABPaymentFragmentAddMoney activity, float optionHeight) {
        activity.optionHeight = optionHeight;
    }

    /**
     * Shows a list dialog for choosing the expiry month or year. Nothing is shown once the
     * activity is finishing, since a dialog on a finishing window cannot be displayed. The title
     * decides which adapter fills the list. The comparison ignores case and must match the
     * expirymonth or expiryyear string exactly. Any other title gives a list with no adapter.
     */
    private void showExpiryPicker(String title) {
        if (!isFinishing()) {
            this.pickerTitle = title;
            (listDialog = new Dialog(this)).setContentView(com.app.abhibus.R.layout.popup_list);
            // A ColorDrawable of 0 is fully transparent, so only the popup layout's own background
            // shows.
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TextView titleView = (TextView) listDialog.findViewById(com.app.abhibus.R.id.titleTextView);
            ListView listView = (ListView) listDialog.findViewById(com.app.abhibus.R.id.lv);
            // The dialog was created just above, so it is not yet showing at this point.
            if (listDialog.isShowing()) {
                listDialog.dismiss();
            }
            if (this.pickerTitle.equalsIgnoreCase(getString(com.app.abhibus.R.string.expirymonth))) {
                listView.setAdapter(monthAdapter);
            } else if (this.pickerTitle.equalsIgnoreCase(getString(com.app.abhibus.R.string.expiryyear))) {
                listView.setAdapter(yearAdapter);
            }
            titleView.setText(this.pickerTitle);
            listDialog.setCancelable(true);
            listDialog.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Each entry in the month and year adapters is a String, which this cast
                    // relies on.
                    String itemAtPosition = (String) parent.getItemAtPosition(position);
                    if (ABPaymentFragmentAddMoney.getPaymentCode(ABPaymentFragmentAddMoney.this)
                            .equalsIgnoreCase(ABPaymentFragmentAddMoney.this.getString(com.app.abhibus.R.string.expirymonth))) {
                        ABPaymentFragmentAddMoney.setExpiryMonth(ABPaymentFragmentAddMoney.this, itemAtPosition);
                        if (ABPaymentFragmentAddMoney.isCreditCardMode(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getExpiryMonthField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                        if (ABPaymentFragmentAddMoney.isCardSectionVisible(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getDebitExpiryMonthField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                    } else if (ABPaymentFragmentAddMoney.getPaymentCode(ABPaymentFragmentAddMoney.this)
                            .equalsIgnoreCase(ABPaymentFragmentAddMoney.this.getString(com.app.abhibus.R.string.expiryyear))) {
                        // The picked year is stored before parsing, so it is kept even if parsing
                        // fails.
                        ABPaymentFragmentAddMoney.setRequestToken(ABPaymentFragmentAddMoney.this, itemAtPosition);
                        Locale locale;
                        // Locale.US keeps the digits in "MM/yyyy" and "yy" ASCII whatever the
                        // device locale is.
                        ABPaymentFragmentAddMoney.setDateFormat(ABPaymentFragmentAddMoney.this,
                                new SimpleDateFormat("MM/yyyy", locale = Locale.US));
                        try {
                            // Parse the picked month/year, then keep the two-digit year
                            ABPaymentFragmentAddMoney.getExpiryCalendar(ABPaymentFragmentAddMoney.this)
                                    .setTime(ABPaymentFragmentAddMoney.getDateFormat(ABPaymentFragmentAddMoney.this)
                                    .parse(ABPaymentFragmentAddMoney.getSelectedBankName(ABPaymentFragmentAddMoney.this) + "/"
                                    + itemAtPosition));
                            // Reformatting as "yy" keeps the last two digits. For example, a
                            // picked year of 2031 gives "31".
                            ABPaymentFragmentAddMoney.setDateFormat(ABPaymentFragmentAddMoney.this,
                                    new SimpleDateFormat("yy", locale));
                            ABPaymentFragmentAddMoney activity = ABPaymentFragmentAddMoney.this;
                            ABPaymentFragmentAddMoney.setPaymentMethodCode(activity,
                                    ABPaymentFragmentAddMoney.getDateFormat(activity)
                                    .format(ABPaymentFragmentAddMoney.getExpiryCalendar(ABPaymentFragmentAddMoney.this).getTime()));
                        } catch (Exception e) {
                            // A parse failure is only printed. The two-digit year then keeps its
                            // earlier value, while the expiry fields below are still filled.
                            e.printStackTrace();
                        }
                        // The picked value is copied into the credit field, the debit field, or
                        // both, depending on which flags are set. When neither flag is set, only
                        // the stored value changes.
                        if (ABPaymentFragmentAddMoney.isCreditCardMode(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getExpiryYearField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                        if (ABPaymentFragmentAddMoney.isCardSectionVisible(ABPaymentFragmentAddMoney.this)) {
                            ABPaymentFragmentAddMoney.getDebitExpiryYearField(ABPaymentFragmentAddMoney.this).setText(itemAtPosition);
                        }
                    }
                    // The dialog is dismissed on every pick, including one whose title matched
                    // neither branch.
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
        int childCount = paymentOptionsContainer.getChildCount();
        View[] views = new View[childCount];
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            views[i] = paymentOptionsContainer.getChildAt(i);
        }
        paymentOptionsContainer.removeAllViews();
        paymentOptionsContainer.addView(primaryOptionLayout);
        paymentOptionsContainer.addView(secondaryOptionLayout);
        paymentOptionsContainer.addView(bottomOptionLayout);
        int insertCount = paymentOptionsContainer.getChildCount();
        // Only the first childCount slots are sorted, which is the whole array. Views without a
        // tag compare as -1, so they drift toward the front.
        Arrays.sort(views, 0, childCount, new TagComparator());
        for (; index < childCount; index++) {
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
     * Sizes can only be read once layout has run, so the work happens in a global layout callback.
     */
    private void measurePaymentLayout() {
        payModeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that it runs once. Without that, every later
                // layout pass would repeat the sizing and reset the card input and selections.
                ABPaymentFragmentAddMoney.getPayModeFiveLayout(ABPaymentFragmentAddMoney.this).getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                ABPaymentFragmentAddMoney activity = ABPaymentFragmentAddMoney.this;
                ABPaymentFragmentAddMoney.setScrollDistance(activity, ABPaymentFragmentAddMoney.getPayModeFiveLayout(activity).getMeasuredWidth());
                ABPaymentFragmentAddMoney.setScrollPosition(activity, ABPaymentFragmentAddMoney.getPayModeFiveLayout(activity).getMeasuredHeight());
                // This value is replaced on the next line, so the option width that remains is
                // getEndX minus 35.
                ABPaymentFragmentAddMoney.setOptionWidth(activity, ABPaymentFragmentAddMoney.getTotalAmount(activity) / 3.0F);
                ABPaymentFragmentAddMoney.setOptionWidth(activity, ABPaymentFragmentAddMoney.getEndX(activity) - 35.0F);
                try {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ABPaymentFragmentAddMoney.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int heightPixels = metrics.heightPixels;
                    // The height starts as 10.416666% of the screen height. For example, 1920 px
                    // gives 200 px. The next call then replaces it with getStartX minus 10.
                    ABPaymentFragmentAddMoney.setOptionHeight(ABPaymentFragmentAddMoney.this, heightPixels * 10.416666F / 100.0F);
                    ABPaymentFragmentAddMoney.setOptionHeight(activity, ABPaymentFragmentAddMoney.getStartX(activity) - 10.0F);
                    // The list refresh and the two resets run only after sizes are set. If
                    // anything in this block throws, the exception is printed and the remaining
                    // steps are skipped.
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
     * Marks the save-card option as chosen on both the debit and the credit checkbox, so the two
     * stay in step.
     */
    private void checkSaveCard() {
        saveCardChecked = true;
        try {
            saveCardCheckbox.setImageDrawable(ContextCompat.getDrawable(this, com.app.abhibus.R.drawable.ic_checkboxselected));
            creditSaveCardCheckbox.setImageDrawable(ContextCompat.getDrawable(this, com.app.abhibus.R.drawable.ic_checkboxselected));
        } catch (Exception e) {
            // If ContextCompat fails, the same drawable is loaded through Resources.getDrawable
            // instead.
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
     * Builds one row per net bank. A null or empty list leaves the existing rows in place.
     */
    private void populateNetBanks() {
        ArrayList<ABPaymentCardType> banks = netBankList;
        if (banks != null && banks.size() > 0) {
            netBankContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < netBankList.size(); i++) {
                View view = inflater.inflate(com.app.abhibus.R.layout.include_netbank, null);
                RelativeLayout completeLayout = (RelativeLayout) view.findViewById(com.app.abhibus.R.id.completeLayout);
                LinearLayout bankRowLayout = (LinearLayout) view.findViewById(com.app.abhibus.R.id.bankLayout);
                LinearLayout markLayout = (LinearLayout) view.findViewById(com.app.abhibus.R.id.markLayout);
                ImageView bankImage = (ImageView) view.findViewById(com.app.abhibus.R.id.netbankImageView);
                TextView bankNameText = (TextView) view.findViewById(com.app.abhibus.R.id.netbankTextView);
                // 8 is View.GONE and 0 is View.VISIBLE. Each row starts with its selection mark
                // hidden.
                markLayout.setVisibility(8);
                bankRowLayout.setVisibility(0);
                // The tag holds the row's index. The click handler uses it both to pick the entry
                // from the list and to skip the clicked row when clearing the other rows.
                markLayout.setTag(Integer.valueOf(i));
                bankRowLayout.setTag(Integer.valueOf(i));
                bankNameText.setText(netBankList.get(i).getPayTypeName());
                if (netBankList.get(i).getPayTypeLogo() != null && netBankList.get(i).getPayTypeLogo().length() > 0) {
                    Picasso.get().load(netBankList.get(i).getPayTypeLogo()).placeholder(com.app.abhibus.R.drawable.progress_animate).into(bankImage);
                }
                // Clicking a row toggles its own mark and clears the mark on every other row, so
                // at most one bank shows as selected.
                bankRowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            RelativeLayout parent = (RelativeLayout) view.getParent();
                            int index = 0;
                            // The handler only acts on a parent with exactly two children: the row
                            // at index 0 and the mark at index 1. Any other layout leaves the
                            // selection unchanged.
                            if (parent != null && parent.getChildCount() > 0 && parent.getChildCount() == 2) {
                                LinearLayout rowLayout = (LinearLayout) parent.getChildAt(0);
                                LinearLayout selectedMark = (LinearLayout) parent.getChildAt(1);
                                // A second click on a row that is already marked hides the mark.
                                // The stored selection is not changed.
                                if (selectedMark.getVisibility() == 0) {
                                    selectedMark.setVisibility(8);
                                } else {
                                    ABPaymentFragmentAddMoney.layoutCardTypeRows(ABPaymentFragmentAddMoney.this, rowLayout, selectedMark);
                                    ABPaymentFragmentAddMoney activity = ABPaymentFragmentAddMoney.this;
                                    ABPaymentFragmentAddMoney.setSelectedCardType2(activity,
                                            (ABPaymentCardType) ABPaymentFragmentAddMoney.getWallets(activity)
                                            .get(Integer.parseInt(view.getTag().toString())));
                                    selectedMark.setVisibility(0);
                                }
                            }
                            // Hide the selection mark of every other bank
                            ViewGroup bankList = (LinearLayout) parent.getParent();
                            for (; index < bankList.getChildCount(); index++) {
                                if (index != Integer.parseInt(view.getTag().toString())) {
                                    ViewGroup child = (RelativeLayout) bankList.getChildAt(index);
                                    if (child != null && child.getChildCount() > 0 && child.getChildCount() == 2) {
                                        ((LinearLayout) child.getChildAt(1)).setVisibility(8);
                                    }
                                }
                            }
                        }
                    }
                });
                // The logo is resized to the netbank_image dimension once its first layout has
                // run. The listener is removed first so the size is applied only once.
                bankImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bankImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bankImage.getLayoutParams();
                        layoutParams.width = (int) ABPaymentFragmentAddMoney.this.getResources()
                                .getDimension(com.app.abhibus.R.dimen.netbank_image);
                        layoutParams.height = (int) ABPaymentFragmentAddMoney.this.getResources()
                                .getDimension(com.app.abhibus.R.dimen.netbank_image);
                        bankImage.setLayoutParams(layoutParams);
                    }
                });
                // After the row's first layout, the mark overlay gets the row's measured width so
                // that it covers the row horizontally. Its height is set to -2, which is
                // WRAP_CONTENT.
                bankRowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bankRowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int measuredWidth = bankRowLayout.getMeasuredWidth();
                        int measuredHeight = bankRowLayout.getMeasuredHeight();
                        ABPaymentFragmentAddMoney.getCommonUtils(ABPaymentFragmentAddMoney.this)
                                .printLog("ABPaymentFragAddMoney", "WALLET COMPLETE WIDTH" + measuredWidth);
                        ABPaymentFragmentAddMoney.getCommonUtils(ABPaymentFragmentAddMoney.this)
                                .printLog("ABPaymentFragAddMoney", "WALLET COMPLETE HEIGHT" + measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) markLayout.getLayoutParams();
                        layoutParams.height = -2;
                        layoutParams.width = measuredWidth;
                        markLayout.setLayoutParams(layoutParams);
                    }
                });
                // Rows are appended in list order, so each child's position equals its tag.
                netBankContainer.addView(view);
            }
        }
    }
}
