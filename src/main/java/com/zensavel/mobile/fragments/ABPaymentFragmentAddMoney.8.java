/*
 * Runs the screen for adding money to the account balance. onCreate reads the payment-type
 * response, the amount and any saved cards from the launching intent, binds every view in the
 * layout and its bottom sheet, and attaches click, text-change and editor listeners. Each
 * payment-method row flips its own selection flag, sets the other nine flags to false and calls
 * refreshPaymentOptions, so the rows behave as a single exclusive choice; the close text and the
 * dim backdrop clear all of that state. Every pay-now button, and the Done key on both name
 * fields, goes to payNow. Results arrive in onPaymentResponse, which either opens
 * ABPaymentActivityAddMoney or shows an error dialog.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.ABPaymentActivityAddMoney;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CardBrandInfo;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

/**
 * The activity is its own payment callback, its own payment listener and the listener for its
 * slide-in animation. API results and animation events therefore arrive on this same instance, and
 * they can read and change the fields below directly. onCreate registers it with
 * slideInAnimation.setAnimationListener(this).
 */
public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback,
        ABApiClient.PaymentListener, Animation.AnimationListener {

    private ImageView activeDebitTypeImageView;
    private LinearLayout cashCardType2Layout;
    private ImageView atmPinLayoutImageView;
    private TextView amountText;
    private LinearLayout walletTypeLayout;
    private ImageView otpLayoutImageView;
    private TextView addMoneyFailureText;
    private LinearLayout walletType2Layout;
    private TextView lazyPaySubTitleText;
    private ImageView securedPaswrdLayoutImageView;
    private TextView amountToBePaidText;
    private TextView lazyPayTitleText;
    /**
     * Created once in onCreate. Gson is the library's JSON serializer.
     */
    private Gson gson;
    private HorizontalScrollView easyPaymentScrollView;
    /**
     * Assigned a fixed string in onCreate only after initPaymentData has run. Anything
     * initPaymentData does during that first call still sees this field as null.
     */
    private String pickerTitle;
    private LinearLayout bottomSheetCompleteLayout;
    private ImageView savedAtmPinLayoutImage;
    private LinearLayout dimLayout;
    private TextView selectBankTextView;
    private ImageView savedOtpLayoutImage;
    private LinearLayout fastEasyLayout;
    private TextView creditText;
    private ImageView savedSecuredPaswrdLayoutImage;
    private LinearLayout paymentDetailsTitleLayout;
    private TextView credit2Text;
    private LinearLayout creditCardWithPinCompleteLayout;
    private LinearLayout fastEasyCompleteLayout;
    private TextView debitText;
    private LinearLayout creditCardAtmPinLayout;
    private LinearLayout offerDetailLayout;
    private TextView debit2Text;
    private LinearLayout creditCardOtpLayout;
    private Button creditPayNowButton;
    private TextView netbanking2Text;
    private LinearLayout creditCardSecuredPasswordLayout;
    private Button debitPayNowButton;
    private ImageView saveCardImage2;
    private TextView netBankingText;
    private ImageView creditCardAtmPinLayoutImage;
    private Button savedCardPayNowButton;
    private EditText creditExpiryMonthEditText;
    private TextView cashCard2Text;
    private ImageView creditCardOtpImageView;
    private TextView closeTextView;
    private EditText creditExpiryYearEditText;
    private TextView cashCardText;
    private ImageView creditCardSecuredPaswrdLayoutImageView;
    private TextView walletTitle2TextView;
    private EditText creditCVVEditText;
    private LinearLayout creditDetailLayout;
    private LinearLayout debitWithPinCompleteLayout;
    private TextView walletTitleTextView;
    private EditText creditCardNoEditText;
    private LinearLayout creditTypeMainLayout;
    private LinearLayout debitPinDetailLayout;
    private ImageView walletMoreImage;
    private EditText creditCardNameEditText;
    private LinearLayout debitTypeMainLayout;
    private LinearLayout savedDebitWithPinCompleteLayout;
    private ImageView cashCardMoreImage;
    private EditText debitExpiryMonthEditText;
    private LinearLayout netBankingDetailLayout;
    private LinearLayout savedAtmPinLayout;
    private ImageView netBankMoreImage;
    private EditText debitExpiryYearEditText;
    private LinearLayout netBankingLayout;
    private LinearLayout savedOtpLayout;
    private ImageView debitMoreImage;
    private EditText debitCVVEditText;
    private LinearLayout creditLayout;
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
    private RelativeLayout addMoneyFailureLayout;
    private LinearLayout cashCardDetailLayout;
    private TextView savedAtmPinText;
    private ImageView debitMore2Image;
    private RelativeLayout amountToBePaidLayout;
    private LinearLayout cashCardMainLayout;
    private TextView savedSecuredPaswrdLayoutText;
    private ImageView netBankMore2Image;
    /**
     * Holds the month strings from the month_list_numbers resource array. It is bound to the
     * row_monthlist layout and its monthTextView.
     */
    private ArrayAdapter<String> monthAdapter;
    private LinearLayout walletDetailLayout;
    private User currentUser;
    private ImageView cashCardMore2Image;
    /**
     * Holds 36 year strings, from the current year to 35 years after it. It uses the same row
     * layout and text view as monthAdapter.
     */
    private ArrayAdapter<String> yearAdapter;
    private LinearLayout netBankPopularMainLayout;
    private ImageView walletMore2Image;
    private LinearLayout walletMainLayout;
    private LinearLayout paymentCompleteDetailLayout;
    private LinearLayout cashCardLayout;
    private LinearLayout creditType2Layout;
    private LinearLayout walletLayout;
    private LinearLayout creditTypeLayout;
    private String paymentCode;
    private ArrayList<ABPaymentCardType> cardFlags;
    private LinearLayout debitType2Layout;
    private TextView upiTextView;
    /**
     * This list and the nine other ArrayList fields for card types and sequence orders are all
     * created empty in onCreate before initPaymentData runs. Code that starts from onCreate finds
     * them non-null, though they may be empty.
     */
    private ArrayList<ABPaymentSeqOrder> seqOrders;
    private LinearLayout debitTypeLayout;
    private TextView upi2TextView;
    private ArrayList<ABPaymentCardType> cardTypeList;
    private TextView upiDesc_TitleTextView;
    private ArrayList<ABPaymentCardType> creditCardList;
    /**
     * Not allocated anywhere in onCreate. The close handler resets it to all FALSE, and only when
     * it is non-null, so code that reads it must allow for null.
     */
    private Boolean[] selectionFlags;
    /**
     * Checked in onDestroy together with alertDialog and dismissed if it is still showing.
     */
    private AlertDialog dialog;
    private ArrayList<ABPaymentCardType> debitCardList;
    private View lazyPayView;
    private AlertDialog alertDialog;
    private ArrayList<ABPaymentCardType> allCardTypes;
    private TextView lazyPayDescTitleTextView;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private LinearLayout upiDetailLayout;
    /**
     * Read from the "savedPaymentCardTypeList" extra with an unchecked cast. It stays null when
     * the intent carries no extras.
     */
    private ArrayList<ABSavedCardType> savedCardList;
    private LinearLayout upiDescCompleteLayout;
    /**
     * Holds the most recent response whose status was "Success" and whose reference was non-empty.
     * It is set just before the payment activity is launched.
     */
    private ABPaymentResponse paymentResponse;
    private LinearLayout lazyPayDetailLayout;
    /**
     * Loaded from the bottom_up animation resource. This activity is set as its listener, so
     * animation start, end and repeat events come back here.
     */
    private Animation slideInAnimation;
    private LinearLayout lazyPayDescCompleteLayout;
    private Animation fadeInAnimation;
    private LinearLayout upiLayout;
    /**
     * Sent as the "abPaymentRequestAddMoney" extra to ABPaymentActivityAddMoney. The failure
     * banner also passes it to retryAddMoney, so the same request is resent.
     */
    private ABPaymentRequestAddMoney addMoneyRequest;
    private View bottomSheet;
    private LinearLayout offersCompleteDetailSectionsLayout;
    /**
     * Raw string from the "amount" extra. onCreate parses it with Float.parseFloat to show the
     * amount with two decimals.
     */
    private String amount;
    private CoordinatorLayout mainLayout;
    private EditText upiEditText;
    private ArrayList<ABPaymentCardType> savedCardTypes;
    private ArrayList<ABPaymentCardType> allCardTypes2;
    private boolean cardDetailsVisible;
    /**
     * Set to zero in onCreate and set back to zero each time a payment response arrives, whatever
     * its outcome.
     */
    private int attemptCount;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    /**
     * False at start and set to false again by each payment response. This reopens submission
     * after every round trip, whether it succeeded or failed.
     */
    private boolean isSubmitting;
    private LinearLayout lazyPayLayout;
    /**
     * Deserialized from the "paymentTypesResponse" extra. It supplies the verification-option
     * labels and the dortarix_check value that controls the save-card checkboxes.
     */
    private ABPaymentCardResponse abPaymentCardResponse;
    /**
     * Starts as true so that it matches the two save-card checkboxes, which onCreate also draws as
     * ticked. Both save-card rows toggle this single flag.
     */
    private boolean saveCardSelected;
    private LinearLayout netBankTypeLayout;
    private LinearLayout atmPinLayout;
    /**
     * Fetched with AppPreferences.getInstance(). It supplies the typefaces, title formatting,
     * keyboard hiding and analytics logging used across the screen.
     */
    private AppPreferences appPreferences;
    private LinearLayout netBankType2Layout;
    /**
     * Used in the code here only to read the current year, which is the start of the expiry-year
     * list.
     */
    private Calendar calendar;
    private LinearLayout otpLayout;
    private ImageView activeCreditTypeImageView;
    private LinearLayout cashCardTypeLayout;
    private String paymentMode;
    private LinearLayout securedPasswordLayout;

    /**
     * Builds the whole screen in one pass. It reads the extras, creates the lists and animations,
     * calls initPaymentData, builds the expiry adapters, binds every view, applies typefaces and
     * initial visibility, fills the screen from the response, and finally attaches all listeners.
     * Nothing can be clicked until this method returns, so the listeners never see an unbound
     * field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_addmoney_payment);
        // The application context, not the activity, is used only to build the two expiry
        // adapters.
        final Context context = getApplicationContext();
        calendar = Calendar.getInstance();
        // Read once here. If the screen stays open across a year boundary, the year list keeps its
        // original start.
        int currentYear = calendar.get(Calendar.YEAR);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Asks for the options menu to be rebuilt before the toolbar is installed as the action
        // bar.
        invalidateOptionsMenu();
        appPreferences = AppPreferences.getInstance();
        gson = new Gson();
        saveCardSelected = true;
        attemptCount = 0;
        isSubmitting = false;
        setSupportActionBar(toolbar);
        // The add_abhicash string is passed through formatTitle before it is shown. The up arrow
        // then uses the ic_back drawable instead of the platform default.
        getSupportActionBar().setTitle(appPreferences.formatTitle(getString(R.string.add_abhicash)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // getExtras returns null when the intent has no extras. In that case
        // abPaymentCardResponse, amount and savedCardList all stay null.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // getSerializable returns an Object, so the cast has to match the type that was put
            // into the bundle, or it throws ClassCastException.
            abPaymentCardResponse = (ABPaymentCardResponse) args.getSerializable("paymentTypesResponse");
            amount = args.getString("amount");
            savedCardList = (ArrayList<ABSavedCardType>) args.getSerializable("savedPaymentCardTypeList");
        }
        // All ten lists are created before initPaymentData is called. That method, and anything
        // that calls back into the activity, therefore finds empty lists rather than null.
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
        // Both animations are loaded with the application context. Only the slide-in animation
        // gets a listener, so only its events reach this activity.
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        slideInAnimation.setAnimationListener(this);
        // By this point the extras, preferences, Gson, flags and lists are assigned. No views have
        // been bound yet.
        initPaymentData();
        pickerTitle = "abhibus";
        // The resource array is copied into a new ArrayList so the adapter gets a list that can
        // grow or shrink, which the fixed-size list from Arrays.asList cannot do.
        ArrayList<String> monthList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.month_list_numbers)));
        ArrayList<String> yearList = new ArrayList<>();
        // The upper bound is inclusive, so the list has 36 entries. For a current year Y it runs
        // Y, Y+1, …, Y+35, with Y first.
        for (int year = currentYear; year <= currentYear + 35; year++) {
            yearList.add(String.valueOf(year));
        }
        // Setup adapters
        monthAdapter = new ArrayAdapter<>(context, R.layout.row_monthlist, R.id.monthTextView, monthList);
        yearAdapter = new ArrayAdapter<>(context, R.layout.row_monthlist, R.id.monthTextView, yearList);
        // Records the screen view under the label "Payment Details Screen".
        appPreferences.logScreenView("Payment Details Screen");
        // Hides any soft keyboard left open by the previous screen before the layout is shown.
        appPreferences.hideKeyboard(this);
        mainLayout = findViewById(R.id.mainLayout);
        paymentDetailsTitleLayout = findViewById(R.id.paymentDetailsTitleLayout);
        Button payNowButton = findViewById(R.id.payNowButton);
        debitPayNowButton = findViewById(R.id.debitPayNowButton);
        creditPayNowButton = findViewById(R.id.creditPayNowButton);
        Button netBankPayNowButton = findViewById(R.id.netBankPayNowButton);
        Button cashCardPayNowButton = findViewById(R.id.cashCardPayNowButton);
        Button walletPayNowButton = findViewById(R.id.walletPayNowButton);
        // Views looked up with bottomSheet.findViewById must sit inside the bottom-sheet subtree,
        // or they come back null. Views looked up on the activity search the whole hierarchy,
        // which includes the sheet.
        bottomSheet = findViewById(R.id.bottomSheet);
        dimLayout = bottomSheet.findViewById(R.id.dimLayout);
        bottomSheetCompleteLayout = bottomSheet.findViewById(R.id.bottomSheetCompleteLayout);
        closeTextView = bottomSheet.findViewById(R.id.closeTextView);
        offerDetailLayout = bottomSheet.findViewById(R.id.offerDetailLayout);
        // Kept as a local because it only needs its typeface set and is not used again.
        TextView bottomSheetNetPayableTextView = bottomSheet.findViewById(R.id.bottomSheetNetPayableTextView);
        amountText = bottomSheet.findViewById(R.id.bottomSheetNetPayableAmountTextView);
        addMoneyFailureLayout = findViewById(R.id.addMoneyFailureLayout);
        amountToBePaidLayout = findViewById(R.id.amountToBePaidLayout);
        addMoneyFailureText = findViewById(R.id.addMoneyFailureTextView);
        amountToBePaidText = findViewById(R.id.amountToBePaidTextView_new);
        addMoneyFailureText.setTypeface(appPreferences.getPrimaryTypeface());
        fastEasyCompleteLayout = findViewById(R.id.fastEasyCompleteLayout);
        TextView fastNetEasyWayTitleTextView = findViewById(R.id.fastNetEasyWayTitleTextView);
        fastEasyLayout = findViewById(R.id.fastEasyLayout);
        easyPaymentScrollView = findViewById(R.id.easyPaymentScrollView);
        fastNetEasyWayTitleTextView.setTypeface(appPreferences.getSecondaryTypeface());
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
        // Local because its only use is the click listener that opens the bank-selection screen.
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
        // The save-card rows and their detail containers are locals. Their only later uses are the
        // visibility decision and the click listeners set further down in this method.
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
        debitExpiryMonthEditText = findViewById(R.id.debitExpiryMonthEditText);
        debitExpiryYearEditText = bottomSheet.findViewById(R.id.debitExpiryYearEditText);
        LinearLayout saveDebitCardLayout = bottomSheet.findViewById(R.id.saveDebitCardLayout);
        LinearLayout saveDebitCardDetailLayout = bottomSheet.findViewById(R.id.saveDebitCardDetailLayout);
        saveCardImage2 = bottomSheet.findViewById(R.id.saveDebitCardImageView);
        TextView saveDebitCardTextView = bottomSheet.findViewById(R.id.saveDebitCardTextView);
        // The saved-card verification rows use the savedCard… ids, while the credit-card rows
        // further down use creditCard…. Each of the three groups (new debit, new credit, saved
        // card) has its own set of three images.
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
        // Title text uses the primary typeface and secondary text uses the secondary one. Every
        // input field later gets getInputTypeface.
        lazyPayTitleText.setTypeface(appPreferences.getPrimaryTypeface());
        lazyPaySubTitleText.setTypeface(appPreferences.getPrimaryTypeface());
        lazyPayDescTitleTextView.setTypeface(appPreferences.getSecondaryTypeface());
        lazyPay2TextView.setTypeface(appPreferences.getSecondaryTypeface());
        closeTextView.setTypeface(appPreferences.getSecondaryTypeface());
        saveDebitCardTextView.setTypeface(appPreferences.getPrimaryTypeface());
        saveCreditCardTextView.setTypeface(appPreferences.getPrimaryTypeface());
        // Set again together with the checkbox images below so that the flag and both icons start
        // out in step.
        saveCardSelected = true;
        // If ContextCompat.getDrawable throws, the catch loads the same drawable through the older
        // Resources.getDrawable call, so the checkboxes are still drawn as ticked.
        try {
            saveCardImage2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkboxselected));
            saveCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkboxselected));
        } catch (Exception ex) {
            saveCardImage2.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkboxselected));
            saveCardImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkboxselected));
        }
        // Hidden at start. onCreate never makes it visible again; only code it calls later can
        // change that.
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
        // All ten expand chevrons for the method rows, in both their first and second variants,
        // start hidden.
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
        upiEditText.setTypeface(appPreferences.getPrimaryTypeface());
        creditText.setTypeface(appPreferences.getPrimaryTypeface());
        upiTextView.setTypeface(appPreferences.getPrimaryTypeface());
        upiDesc_TitleTextView.setTypeface(appPreferences.getSecondaryTypeface());
        upi2TextView.setTypeface(appPreferences.getSecondaryTypeface());
        // The UPI description and its title start hidden. The offers section is emptied of child
        // views and hidden, so no offers remain from an earlier layout pass.
        upiDescCompleteLayout.setVisibility(View.GONE);
        upiDesc_TitleTextView.setVisibility(View.GONE);
        offersCompleteDetailSectionsLayout.removeAllViews();
        offersCompleteDetailSectionsLayout.setVisibility(View.GONE);
        bottomSheetNetPayableTextView.setTypeface(appPreferences.getSecondaryTypeface());
        amountText.setTypeface(appPreferences.getSecondaryTypeface());
        selectBankTextView.setTypeface(appPreferences.getPrimaryTypeface());
        paymentTitleText.setTypeface(appPreferences.getSecondaryTypeface());
        creditText.setTypeface(appPreferences.getPrimaryTypeface());
        credit2Text.setTypeface(appPreferences.getSecondaryTypeface());
        debit2Text.setTypeface(appPreferences.getSecondaryTypeface());
        debitText.setTypeface(appPreferences.getPrimaryTypeface());
        netBankingText.setTypeface(appPreferences.getPrimaryTypeface());
        netbanking2Text.setTypeface(appPreferences.getSecondaryTypeface());
        cashCardText.setTypeface(appPreferences.getPrimaryTypeface());
        cashCard2Text.setTypeface(appPreferences.getSecondaryTypeface());
        walletTitleTextView.setTypeface(appPreferences.getPrimaryTypeface());
        walletTitle2TextView.setTypeface(appPreferences.getSecondaryTypeface());
        creditCardNoEditText.setTypeface(appPreferences.getInputTypeface());
        creditCardNameEditText.setTypeface(appPreferences.getInputTypeface());
        creditCVVEditText.setTypeface(appPreferences.getInputTypeface());
        creditExpiryMonthEditText.setTypeface(appPreferences.getInputTypeface());
        creditExpiryYearEditText.setTypeface(appPreferences.getInputTypeface());
        debitCardNoEditText.setTypeface(appPreferences.getInputTypeface());
        debitCardNameEditText.setTypeface(appPreferences.getInputTypeface());
        debitCVVEditText.setTypeface(appPreferences.getInputTypeface());
        debitExpiryMonthEditText.setTypeface(appPreferences.getInputTypeface());
        debitExpiryYearEditText.setTypeface(appPreferences.getInputTypeface());
        // Hidden until a method that needs card entry shows it. The close handler hides it again.
        bottomSheet.setVisibility(View.GONE);
        // The labels are changed only when the response and its ATM-PIN data are both present.
        // Each label is replaced only by a non-empty string; a null or "" value leaves the text
        // from the layout in place. The new-card row and the saved-card row always get the same
        // text.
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
        // These run only after every view field is bound, after the save-card visibility has been
        // set and after the lists exist. The amount line is filled between setupPaymentSections
        // and populatePaymentOptions.
        populateSavedCards();
        setupPaymentSections();
        // Shows the rupee_string prefix followed by the amount with exactly two decimals. For
        // example "250" becomes 250.00 and "99.5" becomes 99.50.
        amountToBePaidText.setText(getResources().getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(amount)));
        populatePaymentOptions();
        // The verification option chosen is marked with the "atmPin" tag on its image
        atmPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ATM-PIN row ticks its image and unticks the other two images.
                // Together the three images work like a group of radio buttons.
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkboxselected));
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getOtpImageView(ABPaymentFragmentAddMoney.this).setImageDrawable(ContextCompat.getDrawable(ABPaymentFragmentAddMoney.this, R.drawable.ic_checkbox));
                getAtmPinImageView(ABPaymentFragmentAddMoney.this).setTag("atmPin");
                getSecuredPasswordImageView(ABPaymentFragmentAddMoney.this).setTag("");
                getOtpImageView(ABPaymentFragmentAddMoney.this).setTag("");
            }
        });

        // Tapping the OTP row ticks the OTP image and unticks the ATM-PIN and secured-password
        // images.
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

        // Tapping the secured-password row ticks its own image and unticks the ATM-PIN and OTP
        // images.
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

        // The credit-card verification rows repeat the same one-of-three pattern. They use their
        // own three images, so the choice here is kept apart from the debit and saved-card groups.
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

        // Ticks the credit-card OTP image and clears the other two credit-card images.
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

        // Ticks the credit-card secured-password image and clears the other two credit-card
        // images.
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

        // The saved-card verification rows follow the same one-of-three pattern with the
        // saved-card images.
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

        // Ticks the saved-card OTP image and clears the ATM-PIN and secured-password images.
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

        // Ticks the saved-card secured-password image and clears the other two saved-card images.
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

        // Inverts the save-card flag and redraws this row's checkbox to match. If ContextCompat
        // throws, each branch redraws through Resources.getDrawable instead.
        saveCreditCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before it is written. Tapping once when it is true sets it to
                // false and shows ic_checkbox; tapping again sets it back to true and shows
                // ic_checkboxselected.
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

        // Same toggle for the debit form. It reads and writes the same flag as the credit row but
        // redraws only the debit checkbox image.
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

        // Tapping the dimmed backdrop fires the close text's click handler, so dismissing by the
        // backdrop and dismissing by the close text run exactly the same reset.
        dimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCloseTextView(ABPaymentFragmentAddMoney.this).performClick();
            }
        });

        // Closes the bottom sheet and returns the screen to having no method selected. It clears
        // every method flag, the bottom-sheet-shown flag, the chosen card type and the chosen
        // saved card, then redraws the options.
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the sheet's views go away, so no input field keeps
                // focus with the keyboard still up.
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
                // Arrays.fill would throw on a null array, so the flags are cleared only if the
                // array has been created.
                if (getSelectionFlags(ABPaymentFragmentAddMoney.this) != null) {
                    Arrays.fill(getSelectionFlags(ABPaymentFragmentAddMoney.this), Boolean.FALSE);
                }
                // Called last, so the redraw sees every flag already cleared.
                refreshPaymentOptions(ABPaymentFragmentAddMoney.this);
            }
        });

        // Each method row works the same way. It inverts its own flag, forces the other nine
        // method flags to false and redraws. A second tap on the same row therefore deselects it,
        // and at most one of these ten flags is true after any row tap.
        lazyPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // The current value is read through isLazyPaySelected before being inverted, so
                // the toggle depends on the state left by the last tap.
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

        // Credit-card row toggle. All the other method flags are cleared before the redraw.
        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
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

        // Debit-card row toggle, cleared and redrawn the same way as the other rows.
        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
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

        // UPI row toggle. The same nine other flags are forced to false.
        upiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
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

        // Net-banking row toggle. The popular-bank flag is cleared as well, so a bank picked from
        // the popular strip does not stay selected.
        netBankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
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

        // Cash-card row toggle, following the same exclusive pattern.
        cashCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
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

        // Wallet row toggle. It clears the other nine flags and redraws.
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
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

        // payNow receives only the activity, not the button, so the path it takes has to come from
        // the selection state set by the row handlers.
        lazyPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });

        // The UPI pay button calls the same payNow entry point as every other pay button.
        upiPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });

        // Shows a brand icon once enough digits of a new credit card number have been typed, and
        // brings back the generic card-type row when the number is shortened.
        creditCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three length bands apply. More than 8 characters runs brand detection; fewer
                // than 8 restores the generic row. Exactly 8 changes nothing, so whatever was
                // shown at 9 or at 7 stays on screen.
                if (s.length() > 8) {
                    // The detected brand name is compared, ignoring case, with each known brand
                    // string resource in turn, and the first match sets a bundled small icon. When
                    // nothing matches, Picasso loads brandName itself as an image location into
                    // the same view, with an animated placeholder shown meanwhile.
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
                    // Runs after any of the branches above, so every detection hides the generic
                    // type row, shows the single brand image and clears any error on the number
                    // field.
                    getCreditTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getCreditCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                } else if (s.length() < 8) {
                    // Below 8 characters the generic row comes back, the brand image is hidden and
                    // any error is cleared. For example, deleting from 9 characters down to 7
                    // passes through 8 unchanged and resets at 7.
                    getCreditTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getActiveCreditTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getCreditCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                }
            }

            // Repeats the detection from onTextChanged. Each edit therefore runs it twice, and the
            // second pass sets the same state as the first for the same text.
            @Override
            public void afterTextChanged(Editable s) {
                // The same band rules apply. The text has already been changed at this point, so s
                // is the final content of the field.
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

        // Same brand detection for the debit card number, driving activeDebitTypeImageView and
        // debitTypeLayout instead of the credit views.
        debitCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Identical thresholds: more than 8 characters detects, fewer than 8 resets, and
                // exactly 8 leaves the display as it was.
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
                    // Shared tail for every detected debit brand. It hides the generic row, shows
                    // the brand image and clears the field error.
                    getDebitTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getDebitCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                } else if (s.length() < 8) {
                    getDebitTypeLayout(ABPaymentFragmentAddMoney.this).setVisibility(View.VISIBLE);
                    getActiveDebitTypeImageView(ABPaymentFragmentAddMoney.this).setVisibility(View.GONE);
                    getDebitCardNoEditText(ABPaymentFragmentAddMoney.this).setError(null);
                }
            }

            // Second pass after the edit, with the same effect as onTextChanged for the same text.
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
        // The failure banner starts hidden. Tapping it resubmits the stored add-money request
        // rather than building a new one.
        addMoneyFailureLayout.setVisibility(View.GONE);
        addMoneyFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                // Uses the request stored on this activity, so a retry sends the same request as
                // the earlier attempt.
                retryAddMoney(money, getAddMoneyRequest(money));
            }
        });
        // The field is cleared and its error removed before the picker opens, so an earlier value
        // does not remain if the picker is dismissed. Exceptions while opening the picker are
        // printed and not rethrown.
        creditExpiryMonthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreditExpiryMonthEditText(ABPaymentFragmentAddMoney.this).setText("");
                getCreditExpiryMonthEditText(ABPaymentFragmentAddMoney.this).setError(null);
                try {
                    ABPaymentFragmentAddMoney money = ABPaymentFragmentAddMoney.this;
                    // Only the title string is passed, so the credit and debit month fields open
                    // the picker with identical arguments.
                    money.showExpiryPicker(money.getString(R.string.expirymonth));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Credit expiry year: it clears the field and its error, then opens the picker with the
        // expiryyear title.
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
        // Debit expiry month, handled like the credit month field.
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
        // Debit expiry year, handled like the credit year field.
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
        // Each tap builds a new Bundle, tagged "ABPaymentFragAddMoney", so values from an earlier
        // tap are not reused.
        selectNetBankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchBundle(ABPaymentFragmentAddMoney.this, new Bundle());
                getSearchBundle(ABPaymentFragmentAddMoney.this).putString("TAG", "ABPaymentFragAddMoney");
                // The bank-selection screen opens only when the popular list is non-null and
                // non-empty. If that list is missing, a tap does nothing, even when the full list
                // has banks.
                if (getPopularNetBankingList(ABPaymentFragmentAddMoney.this) != null && getPopularNetBankingList(ABPaymentFragmentAddMoney.this).size() > 0) {
                    getSearchBundle(ABPaymentFragmentAddMoney.this).putSerializable("popularNetBanking", getPopularNetBankingList(ABPaymentFragmentAddMoney.this));
                    // The full list is attached only when it has entries. The receiving screen has
                    // to accept a bundle that has "popularNetBanking" but no "netbankinglist".
                    if (getNetBankingList(ABPaymentFragmentAddMoney.this) != null && getNetBankingList(ABPaymentFragmentAddMoney.this).size() > 0) {
                        getSearchBundle(ABPaymentFragmentAddMoney.this).putSerializable("netbankinglist", getNetBankingList(ABPaymentFragmentAddMoney.this));
                    }
                    Intent i = new Intent(ABPaymentFragmentAddMoney.this, ABRightNavigationFragmentNew.class);
                    i.putExtra("searchInfo", getSearchBundle(ABPaymentFragmentAddMoney.this));
                    // Request code 1009 is what identifies the bank choice when the result comes
                    // back to this activity.
                    startActivityForResult(i, 1009);
                }
            }
        });
        // Pressing Done on the keyboard while in the credit name field clicks the credit pay
        // button. Returning true consumes the action; any other action returns false and the
        // default handling runs.
        creditCardNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getCreditPayNowButton(ABPaymentFragmentAddMoney.this).performClick();
                    return true;
                }
                return false;
            }
        });
        // Same shortcut for the debit name field, clicking the debit pay button.
        debitCardNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getDebitPayNowButton(ABPaymentFragmentAddMoney.this).performClick();
                    return true;
                }
                return false;
            }
        });

        // The credit, debit, net-banking, cash-card, wallet and saved-card pay buttons all call
        // the same payNow.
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
        // The saved-card pay button goes through the same payNow entry point as the others.
        savedCardPayNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(ABPaymentFragmentAddMoney.this);
            }
        });
    }

    /**
     * Closes both dialogs if they are still showing, so they are not left attached to a window
     * that is being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check comes first because either dialog may never have been created during this
        // screen's life.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The up arrow hides the keyboard and then runs the normal back action. The method still
     * returns the superclass result for every item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            appPreferences.hideKeyboard(ABPaymentFragmentAddMoney.this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the server's answer to a payment request. A response marked "Success" with a
     * reference leads to the payment activity; every other case ends in an error dialog.
     */
    @Override
    public void onPaymentResponse(ABPaymentResponse abPaymentResponse) {
        // The submission state is cleared and the progress dialog hidden before the response is
        // inspected, so the screen becomes usable again on every outcome.
        isSubmitting = false;
        attemptCount = 0;
        hideProgressDialog();
        if (abPaymentResponse != null) {
            // The status is compared ignoring case, so "Success", "SUCCESS" and "success" all
            // count as success.
            if (abPaymentResponse.getStatus().equalsIgnoreCase("Success")) {
                // A success with a null or empty reference is treated as a failure. The dialog
                // shows the server's message if there is one, otherwise payment_failure_message.
                if (abPaymentResponse.getReference() != null && !abPaymentResponse.getReference().equals("")) {
                    paymentResponse = abPaymentResponse;
                    appPreferences.logEvent("ABPaymentFragAddMoney", "NORMAL GATEWAY");
                    // The payment screen receives the reference and the original add-money request
                    // as extras.
                    Intent intent = new Intent(this, ABPaymentActivityAddMoney.class);
                    intent.putExtra("reference", abPaymentResponse.getReference());
                    intent.putExtra("abPaymentRequestAddMoney", addMoneyRequest);
                    // Request code 10014 is how the result of the payment screen is recognised
                    // when it returns.
                    startActivityForResult(intent, 10014);
                } else
                    showErrorDialog(abPaymentResponse.getMessage() != null ? abPaymentResponse.getMessage() : getString(R.string.payment_failure_message));
            } else
                showErrorDialog(abPaymentResponse.getMessage() != null ? abPaymentResponse.getMessage() : getString(R.string.payment_failure_message));
        } else
            showErrorDialog(getString(R.string.payment_failure_message));
    }

    /**
     * Orders views by the string form of their tags, compared character by character. For example,
     * a view tagged "10" sorts before one tagged "9", because '1' comes before '9'.
     */
    private class TagComparator implements Comparator<View> {
        @Override
        public int compare(View v1, View v2) {
            if (v1 != null && v1.getTag() != null &&
                    v2 != null && v2.getTag() != null) {
                // String.compareTo returns a negative, zero or positive value, and that value is
                // returned unchanged as the order of the two views.
                return v1.getTag().toString().compareTo(v2.getTag().toString());
            }
            return -1;
        }
    }
}
