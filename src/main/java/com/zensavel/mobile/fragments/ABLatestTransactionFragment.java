/*
 * Shows one mode of a wallet screen inside a parent ABAbhiCashDetailFragment, chosen by the "Type"
 * argument: 0 lists transactions the parent has fetched, 1 adds money, 2 redeems a voucher and 3
 * transfers money to a mobile number. Form buttons validate input, fill the shared request field
 * and call the ABApiClient singleton with this fragment as listener. The requestInProgress flag
 * blocks repeat submits until a callback or activity result clears it. Replies that ask for an OTP
 * open a dialog whose confirm, resend and on-call actions reuse that request. Add money loads
 * payment options, stores them in a background task and then opens the payment screen.
 */
package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.FullScreenActivity;
import com.zensavel.mobile.adapter.AbhiCashTransactionAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAbhiCashTransaction;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;
import com.orm.SugarRecord;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment acts as its own click listener and as the listener for every ABApiClient call it
 * makes. The callback methods near the end route each reply by fragmentType, so one instance only
 * ever serves the single form its "Type" argument selected.
 */
public class ABLatestTransactionFragment extends Fragment
                                        implements ABApiClient.LoginCallback2, View.OnClickListener, ABApiClient.PaymentCardCallback,ABApiClient.PaymentListenerB, ABApiClient.BaseResponseListener {

    /**
     * Becomes true when the retry alert re-requests payment card info. It becomes false again when
     * the save task finds no stored card types or the device is offline. While it is true, a
     * second Retry shows only a progress dialog and sends no request.
     */
    private boolean redeemAttempt = false;
    private AlertDialog alertDialog;
    /**
     * Gate read by the redeem, transfer and add-money branches of onClick. It is set just before
     * each API call and cleared by the callbacks, by onActivityResult, by the save task's failure
     * path and by setupFragmentMode.
     */
    private boolean requestInProgress;
    /**
     * Holds the most recent progress dialog. Each new showProgressDialog call overwrites it, and
     * the callbacks close whatever it holds with AppPreferences.dismissSafely.
     */
    private Dialog progressDialog;
    /**
     * Rebuilt as a new map before each analytics event, so values from an earlier event never
     * carry over.
     */
    private HashMap<String, Object> eventParams;
    /**
     * 0 is history, 1 add money, 2 redeem and 3 transfer. It stays 0 when the fragment has no
     * arguments.
     */
    private int fragmentType;
    /**
     * Set as a side effect of the minimum check in onClick. The payment screen later receives it
     * as the "amount" extra, so it must hold the last validated value when the save task finishes.
     */
    private int addValueAmount;
    /**
     * The parent fragment, taken from getParentFragment in onCreateView. This class reads its
     * transaction lists and flags and writes its mode, balance and enabled fields.
     */
    public ABAbhiCashDetailFragment detailFragment;
    /**
     * Kept as strings and parsed with Integer.parseInt on every add-money click. They start from
     * string resources and may be replaced by the parent's first transaction detail entry in
     * setupFragmentMode.
     */
    private String minAddValue, maxAddValue;
    public TextView transferErrorView, redeemErrorView, addMoneyErrorView;
    private TextView maxValueView;
    /**
     * Rebound to a new view every time showOtpDialog builds a dialog, so it always points at the
     * latest dialog's input.
     */
    public EditText otpField;
    /**
     * Starts as an empty placeholder in onCreateView and is replaced by the stored user when
     * preferences have one. Requests take both their key and login key from it.
     */
    private User user;
    private LinearLayout redeemButton, transferMoneyButton, addMoneyButton;
    public ListView transactionsListView;
    private AbhiCashTransactionAdapter transactionAdapter;
    private Button retryButton;
    private RelativeLayout primeFailureLayout;
    private ScrollView errorScrollView;
    private ABCustomTextView primeFailureTitle;
    private ImageView primeFailureImage;
    public EditText redeemNumberField;
    public EditText addMoneyField;
    public EditText mobileField;
    public EditText amountField;
    public EditText commentField;
    public TextView fiveNinetyNineView;
    public TextView eightNinetyNineView;
    public TextView fifteenNinetyNineView;
    private LinearLayout redeemInnerLayout, addMoneyInnerLayout;
    /**
     * Cleared whenever a new OTP dialog is built and set by the resend and on-call taps.
     * onLoginSuccess shows the server message as a toast only while it is true, so the first OTP
     * prompt opens without a toast.
     */
    private boolean resendRequested;
    private ImageView contactImageView;
    private TextInputLayout otpInputLayout;
    /**
     * These views belong to the OTP dialog and are rebound on each showOtpDialog call. The
     * countdown and callbacks therefore act on the newest dialog's views.
     */
    private TextView otpErrorTextView, timerTextView, resendTextView, getOtpTextView;
    private CardView timerBlockView;
    /**
     * Latest OTP dialog, possibly dismissed. The callbacks check isShowing to decide whether an
     * error goes into the OTP input layout or onto the form's own error line.
     */
    private Dialog otpDialog;
    private LinearLayout mainLayout;
    private ScrollView transferLayout, redeemLayout, addMoneyLayout;
    /**
     * The only constructor assigns false, so this is false in every instance.
     */
    private final boolean CONTACTACCESS;
    private AppPreferences appUtils;
    /**
     * Cleaned number from the contact picker. resetFields copies it into the mobile field once and
     * then nulls it, so a picked number survives the field reset that follows in onResume.
     */
    public String pickedPhoneNumber;
    private String contactId;
    /**
     * Set after a successful contact pick. The transfer analytics event reports it and resets it,
     * so a later transfer typed by hand reports "NO".
     */
    private boolean contactPicked = false;
    /**
     * The request currently in flight or awaiting an OTP. The OTP dialog's confirm and resend
     * actions and the SMS receiver all write into this object, and each new action replaces it.
     */
    private ABRequest request;
    /**
     * Counts resend and on-call OTP requests together, capped at three by the dialog's handlers.
     * onClick resets it for each new transfer, and the transfer analytics event reports it.
     */
    private int resendAttempts = 0;
    /**
     * Counts only on-call OTP requests. It is reset with resendAttempts and reported in the
     * transfer analytics event.
     */
    private int callAttempts = 0;
    /**
     * Saved cards from the last onPaymentSuccessB that had any. The save task adds them to the
     * payment screen's bundle only when the list is non-empty.
     */
    private ArrayList<ABSavedCardType> savedCardTypes;
    /**
     * The last payment card response, stored before the save task starts. A null reply also
     * overwrites it with null.
     */
    private ABPaymentCardResponse paymentCardResponse;
    /**
     * Receives OTPs that the app forwards locally under the "SMS_EVENT" action, and submits them
     * the same way as the confirm button does. It is registered in onResume and unregistered in
     * onPause, so it receives nothing while the fragment is paused. It does nothing unless the
     * OTP dialog is showing.
     */
    private final BroadcastReceiver otpSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otpCode = intent.getStringExtra("OTP");

            // Use the OTP as needed
            if (otpCode != null && request != null && otpDialog != null && otpDialog.isShowing()) {
                // Unlike the confirm button, this path shows no progress dialog and does not check
                // that the code has six characters.
                if (appUtils.isNetworkConnected()) {
                    request.setData(otpCode);
                    ABApiClient.getInstance().confirmOtp(request, ABLatestTransactionFragment.this);
                } else {
                    showAlert(getString(R.string.no_internet_connection));
                }
            }
        }
    };

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so
     * configuration comes from the "Type" argument rather than from constructor parameters.
     */
    public ABLatestTransactionFragment() {
        this.CONTACTACCESS = false;
    }

    /**
     * Shows the layout for fragmentType and prepares that mode. onCreateView calls it once, after
     * the parent fragment, the adapter and the user are set. Modes 0 and 1 dereference
     * detailFragment without a check, so those modes assume a parent is present.
     */
    private void setupFragmentMode() {
        requestInProgress = false;

        // A type outside 0 to 3 matches no case and keeps the list state that showListState set
        // just before.
        switch (fragmentType) {
            case 0: //History

                detailFragment.swipeRefreshLayout.setEnabled(true);

                transactionsListView.setVisibility(View.VISIBLE);
                // The footer button is built in code. It is visible only when the parent's
                // olderFetchFlag equals "1", ignoring case, and every error branch below hides it
                // again.
                final Button fetchButton = new Button(getActivity());
                fetchButton.setText("Fetch older transactions?");
                fetchButton.setAllCaps(false);
                fetchButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.facebook_color)); // Setting text color here
                fetchButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                fetchButton.setVisibility(View.GONE);
                if (detailFragment.olderFetchFlag != null && detailFragment.olderFetchFlag.equalsIgnoreCase("1"))
                    fetchButton.setVisibility(View.VISIBLE);
                else
                    fetchButton.setVisibility(View.GONE);

                transactionsListView.addFooterView(fetchButton);
                // Pull-to-refresh is enabled only while the first visible row is index 0.
                // Otherwise a downward swipe in the middle of the list would start a refresh
                // instead of scrolling.
                transactionsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                        // Do nothing
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Enable or disable the SwipeRefreshLayout based on the first visible item position
                        detailFragment.swipeRefreshLayout.setEnabled(firstVisibleItem == 0);
                    }
                });

                // Switches the parent to load mode before asking it to fetch, so the parent can
                // tell a request for older rows from a plain refresh.
                fetchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handle click event to fetch older transactions
                        detailFragment.transactionMode = getString(R.string.load_mode);
                        detailFragment.fetchTransactions();
                    }
                });
                transferLayout.setVisibility(View.GONE);
                redeemLayout.setVisibility(View.GONE);
                addMoneyLayout.setVisibility(View.GONE);
                showListState();

                // The dismissProgressDialog calls below cast getActivity, so they must not run
                // once the fragment is detached.
                if (!isAdded())
                    return;
                // If the parent has not received its response yet, nothing more happens here and
                // the list stays visible but empty.
                if (detailFragment != null && detailFragment.responseReceived) {
                    ((ABMainActivity) getActivity()).dismissProgressDialog();
                    // The first branch gives rows to the adapter. The second covers a null list,
                    // or an empty list while online, and shows a "Transactions" error whose button
                    // opens offers. The third covers an empty list while offline and shows a
                    // "Network" error whose button retries the fetch. For example, zero rows with
                    // no network and a null response shows the no-internet refresh text with a
                    // Retry button.
                    if (detailFragment.transactionHistory != null && detailFragment.transactionHistory.size() > 0) {
                        transactionAdapter.setTransactions(detailFragment.transactionHistory);
                    } else if (detailFragment.transactionHistory == null || (detailFragment.transactionHistory.size() == 0 && appUtils.isNetworkConnected())) {

                        ((BaseActivity) getActivity()).dismissProgressDialog();

                        if (detailFragment.transactionResponse != null) {
                            // Prefers the server's own message and falls back to the
                            // no-transactions string when the response has none.
                            String errorMessage = detailFragment.transactionResponse.getMessage() != null ? detailFragment.transactionResponse.getMessage() : getString(R.string.no_transactions_display);
                            fetchButton.setVisibility(View.GONE);
                            showErrorState("Transactions", errorMessage);
                        } else {
                            fetchButton.setVisibility(View.GONE);
                            showErrorState("Transactions", getString(R.string.no_transactions_display));
                        }
                    } else {
                        if (detailFragment.transactionResponse != null) {
                            // Same preference as above, but the fallback for a response without a
                            // message is the generic retrofit message.
                            String errorMessage = detailFragment.transactionResponse.getMessage() != null ? detailFragment.transactionResponse.getMessage() : getString(R.string.retrofit_message);
                            fetchButton.setVisibility(View.GONE);
                            showErrorState("Network", errorMessage);
                        } else {
                            fetchButton.setVisibility(View.GONE);
                            showErrorState("Network", getString(R.string.no_internet_connection_refresh));
                        }
                    }

                }
                break;
            // Transfer mode. The invalidate calls redraw all five inputs before the layouts
            // switch, and both error lines start hidden.
            case 3:
                amountField.invalidate();
                mobileField.invalidate();
                commentField.invalidate();
                redeemNumberField.invalidate();
                addMoneyField.invalidate();
                mainLayout.setBackgroundResource(R.color.listcolor);
                transactionsListView.setVisibility(View.GONE);
                redeemLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);
                transferErrorView.setVisibility(View.GONE);
                addMoneyLayout.setVisibility(View.GONE);
                addMoneyErrorView.setVisibility(View.GONE);
                break;
            // Redeem mode hides the list and the other two forms and shows only the voucher form.
            case 2:
                amountField.invalidate();
                mobileField.invalidate();
                commentField.invalidate();
                redeemNumberField.invalidate();
                addMoneyField.invalidate();
                mainLayout.setBackgroundResource(R.color.listcolor);
                transactionsListView.setVisibility(View.GONE);
                redeemLayout.setVisibility(View.VISIBLE);
                transferLayout.setVisibility(View.GONE);
                redeemErrorView.setVisibility(View.GONE);
                addMoneyLayout.setVisibility(View.GONE);
                addMoneyErrorView.setVisibility(View.GONE);
                // Posted so the scroll runs after the newly visible form has been laid out.
                // Scrolling earlier would use the old, empty height and not reach the bottom.
                redeemLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        redeemLayout.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            // Add-money mode also works out the allowed amount range that onClick checks.
            case 1:
                amountField.invalidate();
                mobileField.invalidate();
                commentField.invalidate();
                redeemNumberField.invalidate();
                addMoneyField.invalidate();
                mainLayout.setBackgroundResource(R.color.listcolor);
                transactionsListView.setVisibility(View.GONE);
                redeemLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                transferErrorView.setVisibility(View.GONE);
                addMoneyLayout.setVisibility(View.VISIBLE);
                addMoneyErrorView.setVisibility(View.GONE);
                // Each limit is overridden on its own by a non-null value in the parent's first
                // transaction detail. An entry with a maximum of "5000" and a null minimum keeps
                // the resource minimum and allows up to 5000.
                minAddValue = getString(R.string.min_Addvalue);
                maxAddValue = getString(R.string.max_Addvalue);
                if (detailFragment.transactionDetails != null && detailFragment.transactionDetails.size() > 0) {
                    if (detailFragment.transactionDetails.get(0) != null && detailFragment.transactionDetails.get(0).getMax_AddValue() != null)
                        maxAddValue = detailFragment.transactionDetails.get(0).getMax_AddValue();
                }
                if (detailFragment.transactionDetails != null && detailFragment.transactionDetails.size() > 0) {
                    if (detailFragment.transactionDetails.get(0) != null && detailFragment.transactionDetails.get(0).getMin_AddValue() != null)
                        minAddValue = detailFragment.transactionDetails.get(0).getMin_AddValue();
                }
                // Only the maximum is shown up front. The minimum appears only in the error text
                // when an amount is too small.
                maxValueView.setText("You can add maximum up to Rs " + maxAddValue);
                break;
        }
    }

    /**
     * Background task that replaces the stored payment options with the ones in a card response
     * and then decides on the main thread whether to open the payment screen. As an inner class it
     * uses the fragment's getString, savedCardTypes, addValueAmount and progressDialog.
     */
    class PaymentCardSaveTask extends AsyncTask<String, String, String> {

        private final ABPaymentCardResponse response;

        public PaymentCardSaveTask(ABPaymentCardResponse resp) {
            response = resp;
        }

        @Override
        protected String doInBackground(String... strings) {

            // deleteAll runs for each table only when listAll returned without throwing. A table
            // that cannot be read is therefore left untouched, not cleared.
            List<ABPaymentCardType> abPaymentCardTypes = null;
            List<ABPaymentSeqOrder> abPaymentSeqOrders = null;

            try {
                abPaymentCardTypes = SugarRecord.listAll(ABPaymentCardType.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (abPaymentCardTypes != null)
                SugarRecord.deleteAll(ABPaymentCardType.class);

            try {
                abPaymentSeqOrders = SugarRecord.listAll(ABPaymentSeqOrder.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (abPaymentSeqOrders != null)
                SugarRecord.deleteAll(ABPaymentSeqOrder.class);

            // Sorts the sequence list in place by contactSeqComparator, so the rows are saved in
            // ascending numeric order. A null list or a non-numeric sequence number throws here,
            // and the catch lets the saving continue unsorted.
            try {
                Collections.sort(response.getSeqList(), contactSeqComparator);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each category is saved inside its own try block, so a failure while saving one list
            // does not stop the remaining lists from being stored.
            try {
                if (response.getSeqList() != null && response.getSeqList().size() > 0) {
                    for (ABPaymentSeqOrder abPaymentSeqOrder : response.getSeqList()) {
                        abPaymentSeqOrder.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Every row is tagged with its category string before saving. The stored table
                // then keeps which response list each card type came from.
                if (response.getCashCards() != null && response.getCashCards().size() > 0) {
                    for (int x = 0; x < response.getCashCards().size(); x++) {
                        ABPaymentCardType cardType = response.getCashCards().get(x);
                        cardType.setType(getString(R.string.cash_cards)); // cash card
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getCreditCards() != null && response.getCreditCards().size() > 0) {
                    for (int x = 0; x < response.getCreditCards().size(); x++) {
                        ABPaymentCardType cardType = response.getCreditCards().get(x);
                        cardType.setType(getString(R.string.creditcard)); // credit card
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getDebitCards() != null && response.getDebitCards().size() > 0) {
                    for (int x = 0; x < response.getDebitCards().size(); x++) {
                        ABPaymentCardType cardType = response.getDebitCards().get(x);
                        cardType.setType(getString(R.string.debitcard)); // debit card
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getNetBanking() != null && response.getNetBanking().size() > 0) {
                    for (int x = 0; x < response.getNetBanking().size(); x++) {
                        ABPaymentCardType cardType = response.getNetBanking().get(x);
                        cardType.setType(getString(R.string.netBanking)); // net banking
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getWallets() != null && response.getWallets().size() > 0) {
                    for (int x = 0; x < response.getWallets().size(); x++) {
                        ABPaymentCardType cardType = response.getWallets().get(x);
                        cardType.setType(getString(R.string.wallet)); // wallets
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getSpecialOffers() != null && response.getSpecialOffers().size() > 0) {
                    for (int x = 0; x < response.getSpecialOffers().size(); x++) {
                        ABPaymentCardType cardType = response.getSpecialOffers().get(x);
                        cardType.setType(getString(R.string.special_offer)); // special offers
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getUPI() != null && response.getUPI().size() > 0) {
                    for (int x = 0; x < response.getUPI().size(); x++) {
                        ABPaymentCardType cardType = response.getUPI().get(x);
                        cardType.setType(getString(R.string.upi)); // UPI pay
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getLazyPay() != null && response.getLazyPay().size() > 0) {
                    for (int x = 0; x < response.getLazyPay().size(); x++) {
                        ABPaymentCardType cardType = response.getLazyPay().get(x);
                        cardType.setType(getString(R.string.lazypay)); // lazy pay
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getPhonePe() != null && response.getPhonePe().size() > 0) {
                    for (int x = 0; x < response.getPhonePe().size(); x++) {
                        ABPaymentCardType cardType = response.getPhonePe().get(x);
                        cardType.setType(getString(R.string.phone_pe)); // PhonePe
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getAmazonPay() != null && response.getAmazonPay().size() > 0) {
                    for (int x = 0; x < response.getAmazonPay().size(); x++) {
                        ABPaymentCardType cardType = response.getAmazonPay().get(x);
                        cardType.setType(getString(R.string.amazon)); // amazon pay
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getTez() != null && response.getTez().size() > 0) {
                    for (int x = 0; x < response.getTez().size(); x++) {
                        ABPaymentCardType cardType = response.getTez().get(x);
                        cardType.setType(getString(R.string.tez)); // tez
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getPaypal() != null && response.getPaypal().size() > 0) {
                    for (int x = 0; x < response.getPaypal().size(); x++) {
                        ABPaymentCardType cardType = response.getPaypal().get(x);
                        cardType.setType(getString(R.string.payPal)); // pay pal
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getSimplPay() != null && response.getSimplPay().size() > 0) {
                    for (int x = 0; x < response.getSimplPay().size(); x++) {
                        ABPaymentCardType cardType = response.getSimplPay().get(x);
                        cardType.setType(getString(R.string.simplPay)); // simpl pay
                        cardType.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "success";
        }

        /**
         * Runs on the main thread after the saves. Success is judged by reading the table back,
         * not by the "success" string, so an empty or failed save takes the retry path.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            List<ABPaymentCardType> abPaymentCardTypes = null;
            try {
                abPaymentCardTypes = SugarRecord.listAll(ABPaymentCardType.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (abPaymentCardTypes != null && abPaymentCardTypes.size() > 0) {
                Bundle bundle = new Bundle();
                AppPreferences.dismissSafely(progressDialog);

                // Opened with request code 10010. The add-money outcome comes back in
                // onActivityResult as result code 10011 with "amount" and "Success_message"
                // extras.
                Intent intent = new Intent(getActivity(), ABFinalPaymentFragment.class);
                if (response != null)
                    bundle.putSerializable("abPaymentCardResponse", response);

                if (savedCardTypes != null && savedCardTypes.size() > 0) {
                    bundle.putSerializable("savedPaymentCardTypeList", savedCardTypes);
                }
                intent.putExtra("AddMoneyInfo", bundle);
                // Passed as the decimal string of the validated amount. A chosen amount of 599
                // becomes "599".
                intent.putExtra("amount", String.valueOf(addValueAmount));
                intent.putExtra("isFromAddMoney", true);

                startActivityForResult(intent, 10010);

            } else {
                // Clears both flags so the retry alert's Retry button can send a fresh payment
                // card request.
                AppPreferences.dismissSafely(progressDialog);
                requestInProgress = false;
                redeemAttempt = false;

                showRetryAlert(getString(R.string.something_went_wrong));
            }
        }
    }


    /**
     * Orders sequence entries by their numeric seqNo, with null counting as 0. For "3" against
     * "10" it returns 3 - 10 = -7, so "3" comes first, where string order would put "10" first.
     */
    private final Comparator<ABPaymentSeqOrder> contactSeqComparator
            = new Comparator<ABPaymentSeqOrder>() {

        // These working values are fields of the comparator rather than locals, so they are
        // overwritten on every compare call.
        int firstSeq = 0;
        int secondSeq = 0;

        @Override
        public int compare(ABPaymentSeqOrder s1, ABPaymentSeqOrder s2) {

            if (s1.getSeqNo() != null)
                firstSeq = Integer.parseInt(s1.getSeqNo());
            else
                firstSeq = 0;

            if (s2.getSeqNo() != null)
                secondSeq = Integer.parseInt(s2.getSeqNo());
            else
                secondSeq = 0;

            // Subtracting is safe for small sequence numbers. The sign alone decides the order.
            return firstSeq - secondSeq;
        }
    };

    /**
     * Greys out both resend controls and shows a timer of 00:00, but leaves them enabled and
     * clickable. Once three attempts are used, a tap reaches the attempt check in the dialog's
     * handlers and shows the "3 attempts completed" toast.
     */
    private void disableResendControls() {
        resendTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.loginEditTextColor));
        getOtpTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.loginEditTextColor));
        resendTextView.setEnabled(true);
        resendTextView.setClickable(true);
        getOtpTextView.setEnabled(true);
        getOtpTextView.setClickable(true);
        timerTextView.setText(getString(R.string.timer_title_text) + " 00:00");
    }

    /**
     * Runs a 20-second countdown with one-second ticks. Each tick disables both resend controls
     * and shows the seconds left, and the finish re-enables them in blue. The timer is created
     * only when the OTP dialog's resend view has been bound.
     */
    private void startResendCountdown() {
        if (resendTextView != null) {
            CountDownTimer timer = new CountDownTimer(20000, 1000) {

                @Override
                public void onFinish() {

                    // The timer can outlive the fragment, so the finish callback checks isAdded
                    // and the activity before using resources or views.
                    if (isAdded()) {
                        timerTextView.setText(getString(R.string.timer_title_text) + " 00:00");
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            timerTextView.setText(getString(R.string.timer_title_text) + " 00:00");
                            resendTextView.setEnabled(true);
                            resendTextView.setClickable(true);
                            resendTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_color));
                            getOtpTextView.setEnabled(true);
                            getOtpTextView.setClickable(true);
                            getOtpTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_color));
                        }
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        resendTextView.setEnabled(false);
                        resendTextView.setClickable(false);
                        resendTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.loginEditTextColor));
                        getOtpTextView.setEnabled(false);
                        getOtpTextView.setClickable(false);
                        getOtpTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.loginEditTextColor));
                        // Despite its name, this holds whole seconds, truncated by integer
                        // division. 19,999 ms left shows as 19.
                        long millis = millisUntilFinished / 1000;
                        // Pads single digits so the timer keeps the mm:ss shape. 9 seconds shows
                        // "00:09" and 15 seconds shows "00:15".
                        if (millis < 10) {
                            timerTextView.setText(getString(R.string.timer_title_text) + " 00:0" + millis);
                        } else {
                            timerTextView.setText(getString(R.string.timer_title_text) + " 00:" + millis);
                        }
                    }
                }
            };
            timer.start();
        }
    }

    /**
     * Replaces the list and all forms with the error panel and disables pull-to-refresh. The tag
     * decides the button: "Network", ignoring case, gives Retry, which refetches through the
     * parent. Any other tag gives Offers, which opens offers through the main activity's view
     * model.
     */
    private void showErrorState(String tag, String message) {

        if (isAdded()) {

            detailFragment.swipeRefreshLayout.setEnabled(false);

            errorScrollView.setVisibility(View.VISIBLE);
            primeFailureLayout.setVisibility(View.VISIBLE);
            transactionsListView.setVisibility(View.GONE);
            transferLayout.setVisibility(View.GONE);
            redeemLayout.setVisibility(View.GONE);
            addMoneyLayout.setVisibility(View.GONE);

            primeFailureTitle.setText(message);
            retryButton.setVisibility(View.VISIBLE);

            if (tag.equalsIgnoreCase("Network")) {
                retryButton.setText("Retry");
                retryButton.setTag("Retry");
            } else {
                retryButton.setText("Offers");
                retryButton.setTag("Offers");
            }

            // appUtils maps the tag to a drawable id. A result of 0 means no image, and the image
            // view keeps whatever it showed before.
            int id = appUtils.getErrorDrawable(tag);
            if (id != 0) {
                primeFailureImage.setVisibility(View.VISIBLE);
                Picasso.get().load(id).into(primeFailureImage);
            }

            // The click handler reads the button's tag at click time, so it follows the most
            // recent showErrorState call even though a new listener is attached each time.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        if (detailFragment != null && isAdded()) {
                            if (v.getTag().toString().equalsIgnoreCase("Retry"))
                                detailFragment.fetchTransactions();
                            else {
                                ((ABMainActivity) getActivity()).getViewModel().openOffers(((ABMainActivity) getActivity()).getUiModel(), ((ABMainActivity) getActivity()));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends an analytics event whose "is_successful" entry is always "YES". The transfer event
     * adds the contact-picker flag, the amount, a non-empty mobile number, the cash type and both
     * OTP attempt counters. Any other event name adds only "add_money_value". Any exception is
     * caught, so analytics cannot interrupt the flow that called it.
     */
    private void trackAddMoneyEvent(String eventName, String value) {
        try {
            Map<String, String> analyticEventDetailsMap = new HashMap<>();
            analyticEventDetailsMap.put("is_successful", "YES");
            if (eventName.equalsIgnoreCase("Android_Transferred_abhicash")) {
                if (contactPicked) {
                    analyticEventDetailsMap.put("ccontact_picker", "YES");
                    contactPicked = false;
                } else
                    analyticEventDetailsMap.put("ccontact_picker", "NO");

                if (amountField.getText().toString() != null)
                    analyticEventDetailsMap.put("transferred_abhicash_value", value);

                if (mobileField.getText().toString().length() > 0) {
                    analyticEventDetailsMap.put("mobile_number", mobileField.getText().toString());
                }
                analyticEventDetailsMap.put("cash_type", "Non-promotional");
                analyticEventDetailsMap.put("otp_on_call_attempts", String.valueOf(callAttempts));
                analyticEventDetailsMap.put("resend_code_attempts", String.valueOf(resendAttempts));
            } else {
                analyticEventDetailsMap.put("add_money_value", value);
            }
            appUtils.trackEvent(eventName, analyticEventDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the placeholder User from onCreateView when no user is stored. Later requests then
     * read that placeholder's key.
     */
    private void loadCurrentUser() {
        if (AppPreferences.getInstance().getUser() != null)
            user = AppPreferences.getInstance().getUser();
    }

    /**
     * On API 23 and later, a missing READ_CONTACTS permission is requested with code 4388, and
     * onRequestPermissionsResult opens the picker once it is granted. Otherwise the contact picker
     * opens with request code 1, which onActivityResult handles.
     */
    private void pickContact() {

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 4388);
                } else {
                    Intent intention = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intention, 1);
                }
            } else {
                Intent intention = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intention, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to the plain list view and hides the error panel and all three forms. onCreateView
     * and history mode call it before they decide whether an error should replace the list.
     */
    private void showListState() {
        if (isAdded()) {
            errorScrollView.setVisibility(View.GONE);
            transactionsListView.setVisibility(View.VISIBLE);
            transferLayout.setVisibility(View.GONE);
            redeemLayout.setVisibility(View.GONE);
            addMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tutorial only the first time. The visited flag is stored before the activity
     * starts, so returning from the tutorial does not open it again.
     */
    private void showHelpScreen() {

        if (!appUtils.isAbhicashTutorialVisited()) {
            appUtils.setAbhicashTutorialVisited();
            Intent intent = new Intent(getActivity(), FullScreenActivity.class);
            intent.putExtra("abhicash_help", true);
            startActivity(intent);
        }
    }

    /**
     * Replaces the alertDialog field, so later code that dismisses alertDialog closes only the
     * newest alert. Nothing is shown once the fragment is detached.
     */
    private void showAlert(String message) {
        if (isAdded()) {
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setMessage(appUtils.createFontSpannable(message));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Clears every form input, error line and quick-amount highlight. onCreateView and every
     * onResume call it, so returning to this fragment from another screen empties any half-filled
     * form.
     */
    private void resetFields() {

        if (redeemNumberField != null) {
            redeemNumberField.setText("");
            redeemNumberField.setError(null);
        }

        if (addMoneyField != null) {
            addMoneyField.setText("");
            addMoneyField.setError(null);
        }

        if (mobileField != null) {
            // A number picked from contacts is applied instead of being cleared. onActivityResult
            // runs before onResume, so the number set there would otherwise be erased by this
            // reset.
            if (pickedPhoneNumber != null) {
                mobileField.setText(pickedPhoneNumber);
                pickedPhoneNumber = null;
            } else {
                mobileField.setText("");
                mobileField.setError(null);
                // The extra posted setError(null) runs after the work already queued on the view,
                // so an error set during the same pass is cleared as well.
                mobileField.post(new Runnable() {
                    @Override
                    public void run() {
                        mobileField.setError(null);
                    }
                });
            }
        }

        if (amountField != null) {
            amountField.setText("");
            amountField.setError(null);
            amountField.post(new Runnable() {
                @Override
                public void run() {
                    amountField.setError(null);

                }
            });
        }

        if (commentField != null) {
            commentField.setText("");
            commentField.setError(null);
        }

        if (redeemErrorView != null) {
            redeemErrorView.setText("");
            redeemErrorView.setVisibility(View.GONE);
        }
        if (addMoneyErrorView != null) {
            addMoneyErrorView.setText("");
            addMoneyErrorView.setVisibility(View.GONE);
        }

        if (transferErrorView != null) {
            transferErrorView.setText("");
            transferErrorView.setVisibility(View.GONE);
        }

        // The chip colors are reset in posted runnables, each checking isAdded, because
        // getActivity may be null by the time they run.
        if (fiveNinetyNineView != null && eightNinetyNineView != null && fifteenNinetyNineView != null) {

            fiveNinetyNineView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        fiveNinetyNineView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.addmoneyunselectButtoncolor));
                        fiveNinetyNineView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor));
                    }

                }
            });

            eightNinetyNineView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        eightNinetyNineView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.addmoneyunselectButtoncolor));
                        eightNinetyNineView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor));
                    }
                }
            });

            fifteenNinetyNineView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        fifteenNinetyNineView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.addmoneyunselectButtoncolor));
                        fifteenNinetyNineView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor));
                    }
                }
            });
        }
    }

    /**
     * Cancel only closes the alert. Retry requests payment card info again when no retry is
     * pending. While redeemAttempt is true it shows a progress dialog and sends nothing. When
     * offline it clears redeemAttempt and reopens this alert with the no-internet message, so the
     * user can keep retrying.
     */
    private void showRetryAlert(String message) {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                appUtils.logMessage("AbHotelPassengerDetailsActivity", "is_payment_failed_loading");

                if (AppPreferences.getInstance().isNetworkConnected()) {
                    if (!redeemAttempt) {
                        redeemAttempt = true;
                        requestInProgress = true;
                        progressDialog = AppPreferences.showProgressDialog(getActivity());
                        ABApiClient.getInstance().getCommonPaymentCardInfo("abhicash", ABLatestTransactionFragment.this);
                    } else {
                        AppPreferences.showProgressDialog(getActivity());
                    }
                } else {
                    redeemAttempt = false;
                    showRetryAlert(getString(R.string.no_internet_connection));
                }
            }
        });

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Builds a new OTP dialog on every call and stores loginRequest in the request field for the
     * confirm, resend and SMS-receiver paths. Nothing happens when the fragment is detached.
     * Building anew rebinds the shared OTP view fields, so earlier dialogs' views are no longer
     * updated.
     */
    private void showOtpDialog(ABRequest loginRequest) {

        if (getActivity() != null && isAdded()) {

            resendRequested = false;
            request = loginRequest;

            otpDialog = new Dialog(getActivity());
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setCancelable(true);
            otpDialog.setContentView(R.layout.confirm_otp);
            otpField = otpDialog.findViewById(R.id.inputOtp);
            otpInputLayout = otpDialog.findViewById(R.id.inputOtpInputLayout);
            TextView verificationText = otpDialog.findViewById(R.id.updatemobileTitleText);
            otpErrorTextView = otpDialog.findViewById(R.id.otpErrorTextViewHireBus);
            resendTextView = otpDialog.findViewById(R.id.resendTextView);
            getOtpTextView = otpDialog.findViewById(R.id.getOTPTextView);
            timerTextView = otpDialog.findViewById(R.id.timerTitleText);
            timerBlockView = otpDialog.findViewById(R.id.timerBlockView);
            final TextView title = otpDialog.findViewById(R.id.textView1);
            final ImageView editImageView = otpDialog.findViewById(R.id.editImageView);
            final CardView confirmOtpButton = otpDialog.findViewById(R.id.btn_verify_otp);
            final RelativeLayout updateMobileNum = otpDialog.findViewById(R.id.updateMobileLayout);
            final EditText mobileNumberUpdateEditText = otpDialog.findViewById(R.id.mobileNumUpdateEditText);
            // The edit icon is hidden, so the user cannot change the number shown as the OTP
            // destination.
            editImageView.setVisibility(View.INVISIBLE);

            title.setTypeface(appUtils.getAppTypeface());
            verificationText.setTypeface(appUtils.getAppTypeface());
            mobileNumberUpdateEditText.setTypeface(appUtils.getAppTypeface());
            resendTextView.setTypeface(appUtils.getTypeface());
            getOtpTextView.setTypeface(appUtils.getTypeface());
            title.setText(getString(R.string.verifying_mobile_number));
            // Copies the window's current attributes before widening, so only the width and height
            // change and the dialog spans the screen width.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // With fewer than three attempts used, the countdown runs. At three or more the
            // controls are greyed at once, because any further tap is refused.
            if (resendAttempts < 3) {
                startResendCountdown();
            } else {
                disableResendControls();
            }
            final TextView errorTextView = otpDialog.findViewById(R.id.errorLastAttemptTextView);

            // Shown only when exactly two attempts have been used, warning that one attempt
            // remains.
            if (resendAttempts == 2) {

                errorTextView.setVisibility(View.VISIBLE);
            } else {

                errorTextView.setVisibility(View.GONE);
            }
            verificationText.setText("Verification code send to");
            // Keeps any text the layout already gives the field and otherwise shows the user's
            // stored mobile number. Either way the field is locked, and the resend handlers read
            // their number from it.
            if (mobileNumberUpdateEditText.getText().toString() != null && !TextUtils.isEmpty(mobileNumberUpdateEditText.getText().toString())) {
                mobileNumberUpdateEditText.setText("" + mobileNumberUpdateEditText.getText().toString());
                mobileNumberUpdateEditText.setEnabled(false);
            } else {
                if (user.getMobileNumber() != null) {
                    mobileNumberUpdateEditText.setText("" + user.getMobileNumber());
                    mobileNumberUpdateEditText.setEnabled(false);
                }
            }
            // Resend by SMS: the number must have exactly 10 characters and pass
            // validateMobileNumber, fewer than three attempts may have been used and the device
            // must be online. The count goes up before sending, so a request that fails still uses
            // an attempt.
            resendTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendRequested = true;
                    if (mobileNumberUpdateEditText.getText() != null) {
                        if (mobileNumberUpdateEditText.getText().length() == 10) {
                            otpErrorTextView.setVisibility(View.GONE);
                            mobileNumberUpdateEditText.setEnabled(false);

                            if (validateMobileNumber(mobileNumberUpdateEditText.getText().toString())) {
                                if (resendAttempts < 3) {
                                    if (appUtils.isNetworkConnected()) {
                                        // The stored request is updated with the number, so the
                                        // same object carries it to resendOtpByLoginKey and to any
                                        // later confirm.
                                        request.setMobile(mobileNumberUpdateEditText.getText().toString());
                                        resendAttempts = resendAttempts + 1;
                                        progressDialog = AppPreferences.showProgressDialog(getActivity());
                                        ABApiClient.getInstance().resendOtpByLoginKey(request, ABLatestTransactionFragment.this);

                                    } else {
                                        showAlert(getString(R.string.no_internet_connection));
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "3 attempts completed", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                otpErrorTextView.setVisibility(View.VISIBLE);
                                otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                            }
                        } else {
                            otpErrorTextView.setVisibility(View.VISIBLE);
                            otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                        }
                    } else {
                        otpErrorTextView.setVisibility(View.VISIBLE);
                        otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                    }
                }
            });

            // OTP by call goes through the same checks as resend and counts against the same
            // three-attempt cap, as well as against callAttempts. Only the mobile number is sent,
            // in a separate ABBaseModel, and the stored request stays as it was.
            getOtpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendRequested = true;
                    if (mobileNumberUpdateEditText.getText() != null) {
                        if (mobileNumberUpdateEditText.getText().length() == 10) {

                            otpErrorTextView.setVisibility(View.GONE);
                            mobileNumberUpdateEditText.setEnabled(false);

                            if (validateMobileNumber(mobileNumberUpdateEditText.getText().toString())) {

                                if (resendAttempts < 3) {
                                    if (appUtils.isNetworkConnected()) {
                                        ABBaseModel baseModel = new ABBaseModel();
                                        baseModel.setMobileNum(mobileNumberUpdateEditText.getText().toString());
                                        resendAttempts = resendAttempts + 1;
                                        callAttempts = callAttempts + 1;
                                        progressDialog = AppPreferences.showProgressDialog(getActivity());
                                        ABApiClient.getInstance().requestOtpOnCall(baseModel, ABLatestTransactionFragment.this);
                                    } else {
                                        showAlert(getString(R.string.no_internet_connection));
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "3 attempts completed", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                otpErrorTextView.setVisibility(View.VISIBLE);
                                otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                            }
                        } else {
                            otpErrorTextView.setVisibility(View.VISIBLE);
                            otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                        }
                    } else {
                        otpErrorTextView.setVisibility(View.VISIBLE);
                        otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                    }
                }
            });
            // Gaining focus clears both the input's error and the dialog's error line, so a stale
            // message does not remain while a new code is typed.
            otpField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        otpField.setError(null);
                        if (otpErrorTextView != null) {
                            otpErrorTextView.setText("");
                            otpErrorTextView.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // An empty field shows the enter-OTP message. Any length other than six, such as
            // "12345", shows the valid-OTP message. Only a six-character code is written into the
            // request and confirmed, and only when the device is online.
            confirmOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    otpErrorTextView.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.GONE);
                    if (otpField.getText() != null && !otpField.getText().toString().equals("")) {
                        if (otpField.getText().toString().length() == 6) {

                            request.setData(otpField.getText().toString());

                            if (appUtils.isNetworkConnected()) {
                                progressDialog = AppPreferences.showProgressDialog(getActivity());
                                ABApiClient.getInstance().confirmOtp(request,
                                        ABLatestTransactionFragment.this);
                            } else {
                                showAlert(getString(R.string.no_internet_connection));
                            }

                        } else {
                            otpInputLayout.setError(null);
                            otpErrorTextView.setVisibility(View.VISIBLE);
                            otpErrorTextView.setText(getString(R.string.otp__valid_validation));
                        }
                    } else {
                        otpInputLayout.setError(null);
                        otpErrorTextView.setVisibility(View.VISIBLE);
                        otpErrorTextView.setText(getString(R.string.enter_otp));
                    }
                }
            });
            otpDialog.show();
        }
    }

    /**
     * Accepts exactly 10 characters starting with 6, 7, 8 or 9. "9876543210" passes and
     * "5876543210" fails. It reports through primeFailureTitle, the error panel's title, not
     * through the OTP dialog's error line, and on failure it overwrites that title with the OTP
     * validation text.
     */
    private boolean validateMobileNumber(String phoneNumber) {

        if ((phoneNumber.startsWith("6") || phoneNumber.startsWith("7") || phoneNumber.startsWith("8") || phoneNumber.startsWith("9")) && phoneNumber.length() == 10) {

            primeFailureTitle.setError(null);
            primeFailureTitle.clearFocus();
            return true;
        } else {
            primeFailureTitle.setVisibility(View.VISIBLE);
            primeFailureTitle.setText(getResources().getString(R.string.otp__valid_validation));
            return false;
        }
    }

    /**
     * Tapping OK clears the amount field and has the parent refetch, switch its pager to the first
     * page and refresh its adapter, so the new balance entry appears in the history.
     */
    public void showAddMoneyAlert(String message) {

        if (isAdded()) {
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setMessage(appUtils.createFontSpannable(message));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ABLatestTransactionFragment.this.addMoneyField.setText("");
                    if (ABLatestTransactionFragment.this.detailFragment != null) {
                        ABLatestTransactionFragment.this.detailFragment.fetchTransactions();
                        ABLatestTransactionFragment.this.detailFragment.viewPager.setCurrentItem(0);
                        ABLatestTransactionFragment.this.detailFragment.pagerAdapter.notifyDataSetChanged();
                    }
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Stores saved cards only when the response lists at least one. Otherwise savedCardTypes keeps
     * its earlier value.
     */
    @Override
    public void onPaymentSuccessB(ABPaymentResponse p_paymentResponse) {

        if (p_paymentResponse != null) {

            if (p_paymentResponse.getSavedCards() != null && p_paymentResponse.getSavedCards().size() > 0) {

                savedCardTypes = new ArrayList<>();
                this.savedCardTypes = p_paymentResponse.getSavedCards();
            }
        }
    }

    @Override
    public void onPaymentErrorB(String errorMessage) {

    }

    /**
     * requestInProgress is cleared for every result, including cancellations. This releases the
     * add-money gate when the payment screen returns. Request code 1 is the contact picker, and
     * result code 10011 is a completed add-money payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        requestInProgress = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1) {

                appUtils.logMessage("LATEST TRANSACTION", "Response: " + data.toString());
                Uri contactData = data.getData();
                if (contactData != null) {
                    try {
                        if (getActivity() != null) {

                            // Reads only the contact's _ID from the picked URI. The phone query
                            // below needs that id.
                            Cursor cursor = getActivity().getContentResolver().query(contactData, new String[]{ContactsContract.Contacts._ID}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            }

                            appUtils.logMessage("LATEST TRANSACTION", "Contact ID: " + contactId);

                            // Looks up phone rows for that contact id and takes the number from
                            // the first row. A contact with several numbers therefore gives
                            // whichever row the provider returns first.
                            Cursor phoneCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                                    "contact_id = ? ",
                                    new String[]{contactId}, null);
                            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                pickedPhoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            if (phoneCursor != null && !phoneCursor.isClosed()) {
                                phoneCursor.close();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pickedPhoneNumber != null) {
                        contactPicked = true;
                        // Inside the class, ",-." is a range from comma to period, so commas,
                        // hyphens and periods are removed along with brackets, letters, plus,
                        // underscore and spaces.
                        String patternMobileNumber = "[()a-zA-Z+_,-. ]";
                        pickedPhoneNumber = pickedPhoneNumber.replaceAll(patternMobileNumber, "");
                        // Keeps the last ten characters. "+91 98765-43210" becomes "919876543210"
                        // after cleaning and then "9876543210".
                        if (pickedPhoneNumber.length() > 10) {
                            pickedPhoneNumber = pickedPhoneNumber.substring(pickedPhoneNumber.length() - 10);
                        }
                        mobileField.setText(pickedPhoneNumber);
                        appUtils.logMessage("LATEST TRANSACTION", "Contact Phone Number: " + pickedPhoneNumber);
                    } else {
                        mobileField.setText(null);
                        Toast.makeText(getActivity(), "Failed to pick contact", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mobileField.setText(null);
                    Toast.makeText(getActivity(), "Failed to pick contact", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == 10011) {
            // Both the amount and the success message must be present before the add-money event
            // is tracked and the success alert shown.
            if (data != null) {
                if (data.getExtras() != null) {
                    String addMoneyValue = (String) data.getExtras().get("amount");
                    String addMoneySuccessMessage = (String) data.getExtras().get("Success_message");

                    if (addMoneySuccessMessage != null && addMoneyValue != null) {
                        trackAddMoneyEvent("Android_Add_money_sucessful", addMoneyValue);
                        showAddMoneyAlert(addMoneySuccessMessage);
                    }
                }
            }
        }
    }

    /**
     * Picks the action by comparing the clicked view with the stored button and chip references.
     * The redeem, transfer and add-money actions do nothing while requestInProgress is set.
     */
    @Override
    public void onClick(View v) {

        if (v == redeemButton) {
            if (!requestInProgress) {
                appUtils.hideKeyboard(getActivity());
                // An empty voucher shows the top-up error. Otherwise a "validateRedeemvoucher"
                // request goes out, using the user's key as both key and login key.
                if (!redeemNumberField.getText().toString().equalsIgnoreCase("")) {

                    request = new ABRequest();
                    request.setKey(user.getKey());
                    request.setLoginKey(user.getKey());
                    request.setVoucher_number(redeemNumberField.getText().toString());
                    request.setMethod("validateRedeemvoucher");
                    if (appUtils.isNetworkConnected()) {
                        progressDialog = AppPreferences.showProgressDialog(getContext());
                        requestInProgress = true;
                        ABApiClient.getInstance().redeemTopUp(request, ABLatestTransactionFragment.this);
                    } else {
                        requestInProgress = false;
                        showAlert(getString(R.string.no_internet_connection));
                    }
                } else {
                    redeemNumberField.requestFocus();
                    redeemErrorView.setVisibility(View.VISIBLE);
                    redeemErrorView.setText(getString(R.string.enter_topup_validation));
                }
            }
        } else if (v == transferMoneyButton) {
            if (!requestInProgress) {

                appUtils.hideKeyboard(getActivity());
                // Each new transfer restarts the OTP attempt counters, so the three-attempt cap
                // and the analytics counts cover only this transfer.
                callAttempts = 0;
                resendAttempts = 0;
                mobileField.clearFocus();
                mobileField.setError(null);
                amountField.setError(null);
                amountField.clearFocus();
                // Checks run in order: an empty mobile number, then the prefix and length rule,
                // then an empty amount. The first failure sets an error on its field and stops.
                // "98765" fails the length rule before the amount is looked at.
                if (mobileField.getText().toString().equalsIgnoreCase("")) {
                    mobileField.setError(getString(R.string.mobile_validation_transfer_money));
                    mobileField.requestFocus();
                    return;
                }
                boolean validMobile = true;
                // Same rule as validateMobileNumber, done inline so the error goes on the mobile
                // field and the error panel's title stays unchanged.
                if (mobileField.getText().toString().startsWith("6") || mobileField.getText().toString().startsWith("7") || mobileField.getText().toString().startsWith("8") || mobileField.getText().toString().startsWith("9")) {
                    if (mobileField.getText().toString().length() == 10) {
                        validMobile = true;
                    } else {
                        validMobile = false;
                    }
                } else {
                    validMobile = false;
                }

                if (!validMobile) {
                    mobileField.setError(getString(R.string.validmobile_validation));
                    mobileField.requestFocus();
                    return;
                } else {
                    mobileField.clearFocus();
                    mobileField.setError(null);
                }

                if (amountField.getText().toString().equalsIgnoreCase("")) {
                    amountField.setError(getString(R.string.enter_amount_validation));
                    amountField.requestFocus();
                    return;
                } else {
                    amountField.setError(null);
                    amountField.clearFocus();
                }
                request = new ABRequest();
                request.setKey(user.getKey());
                request.setLoginKey(user.getKey());
                request.setMobile(mobileField.getText().toString());
                request.setAmount(amountField.getText().toString());
                request.setComment(commentField.getText().toString());
                // The amount and comment go out as typed. Only emptiness of the amount is checked
                // here.
                request.setMethod("sendmoneynow");
                if (AppPreferences.getInstance().isNetworkConnected()) {
                    progressDialog = AppPreferences.showProgressDialog(getActivity());
                    requestInProgress = true;
                    ABApiClient.getInstance().transferMoney(request, ABLatestTransactionFragment.this);
                } else {
                    requestInProgress = false;
                    showAlert(getString(R.string.no_internet_connection));
                }

            }
        } else if (v == addMoneyButton) {
            if (requestInProgress)
                return;

            appUtils.hideKeyboard(getActivity());
            addMoneyErrorView.setText(null);
            addMoneyField.clearFocus();
            // The assignment inside the second condition stores the parsed amount for the later
            // checks and for the payment screen. With a minimum of "100" and a maximum of "10000",
            // "50" shows the below-minimum message, "20000" the above-maximum message, and "599"
            // passes.
            if (TextUtils.isEmpty(addMoneyField.getText().toString())) {
                addMoneyErrorView.setVisibility(View.VISIBLE);
                addMoneyErrorView.setText(getString(R.string.enter_amount_validation));
                addMoneyField.requestFocus();
            } else if ((addValueAmount = Integer.parseInt(addMoneyField.getText().toString())) < Integer.parseInt(minAddValue)) {
                addMoneyErrorView.setVisibility(View.VISIBLE);
                addMoneyErrorView.setText("Amount to be added should be greater than Rs " + minAddValue + ".");
                addMoneyField.requestFocus();
            } else if (addValueAmount > Integer.parseInt(maxAddValue)) {
                addMoneyErrorView.setVisibility(View.VISIBLE);
                addMoneyErrorView.setText("Amount to be added should be less than Rs " + maxAddValue + ".");
                addMoneyField.requestFocus();
            } else {

                addMoneyErrorView.setText(null);
                addMoneyField.clearFocus();
                addMoneyErrorView.setVisibility(View.GONE);

                // A valid amount does not start a payment here. It fetches the payment card info,
                // and onPaymentCardLoaded and the save task continue the flow.
                if (AppPreferences.getInstance().isNetworkConnected()) {
                    requestInProgress = true;
                    progressDialog = AppPreferences.showProgressDialog(getActivity());
                    ABApiClient.getInstance().getCommonPaymentCardInfo("abhicash", ABLatestTransactionFragment.this);
                } else {
                    requestInProgress = false;
                    showAlert(getString(R.string.no_internet_connection));
                }
            }
        } else if (v == fiveNinetyNineView) {
            // Each quick-amount chip highlights itself, resets the other two, writes its amount
            // into the field and clears any add-money error.
            fiveNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyselectButtoncolor));
            eightNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
            fifteenNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
            fiveNinetyNineView.setTextColor(getResources().getColor(R.color.white));
            eightNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
            fifteenNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
            addMoneyField.setText("599");
            addMoneyField.setError(null);
            addMoneyErrorView.setText(null);
        } else if (v == eightNinetyNineView) {
            fiveNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
            eightNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyselectButtoncolor));
            fifteenNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
            eightNinetyNineView.setTextColor(getResources().getColor(R.color.white));
            fiveNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
            fifteenNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
            addMoneyField.setText("899");
            addMoneyField.setError(null);
            addMoneyErrorView.setText(null);
        } else if (v == fifteenNinetyNineView) {
            fiveNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
            eightNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
            fifteenNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyselectButtoncolor));
            fifteenNinetyNineView.setTextColor(getResources().getColor(R.color.white));
            fiveNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
            eightNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
            addMoneyField.setText("1599");
            addMoneyField.setError(null);
            addMoneyErrorView.setText(null);
        } else if (v == contactImageView) {
            // Marks the parent as needing a sync before leaving for the picker. On API 23 and
            // later, a missing permission is requested with code 4387, whose grant leads to
            // pickContact.
            detailFragment.pendingSync = true;
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (getActivity().checkSelfPermission(Manifest.permission.GET_ACCOUNTS_PRIVILEGED) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 4387);
                    } else {
                        pickContact();
                    }
                } else {
                    Intent intention = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intention, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets up in a required order. The type is read and appUtils and the placeholder user are set
     * before any view work. The views are bound and reset, the parent and adapter are set, and
     * then setupFragmentMode runs. Listeners are attached last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_latest_transaction,
                container, false);

        Bundle args = getArguments();
        if (args != null) {
            // The "Type" argument must hold an Integer, because it is read as a Serializable and
            // cast.
            fragmentType = (Integer) args.getSerializable("Type");
        }

        resendRequested = false;
        appUtils = AppPreferences.getInstance();
        user = new User();
        requestInProgress = false;

        transferLayout = (ScrollView) v.findViewById(R.id.transferMoneyLayout);
        redeemLayout = (ScrollView) v.findViewById(R.id.redeemTopUpLayout);
        addMoneyLayout = (ScrollView) v.findViewById(R.id.addMoneyTopUpLayout);
        redeemInnerLayout = (LinearLayout) v.findViewById(R.id.redeemInnerLayout);
        addMoneyInnerLayout = (LinearLayout) v.findViewById(R.id.addMoneyInnerLayout);
        transactionsListView = (ListView) v.findViewById(R.id.transactionsListView);
        transferErrorView = (TextView) v.findViewById(R.id.transferErrorTextView);
        mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
        primeFailureImage = (ImageView) v.findViewById(R.id.primeFailureImageView);
        primeFailureTitle = (ABCustomTextView) v.findViewById(R.id.primeFailureTitleTextView);
        retryButton = (Button) v.findViewById(R.id.retryButton);
        ABCustomTextView ttextView = (ABCustomTextView) v.findViewById(R.id.NotifyTextView);
        Button closeButton = (Button) v.findViewById(R.id.homeButton);
        primeFailureLayout = (RelativeLayout) v.findViewById(R.id.primeFailureLayout);
        errorScrollView = (ScrollView) v.findViewById(R.id.errorLinearLayout);
        // The error panel's views are prepared as visible, but the panel itself starts hidden.
        // showErrorState later reveals it and sets its text and button.
        primeFailureTitle.setVisibility(View.VISIBLE);
        primeFailureImage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        ttextView.setVisibility(View.GONE);
        primeFailureLayout.setVisibility(View.GONE);

        TextView addMoneyTitle = (TextView) v.findViewById(R.id.addMoney_title);
        contactImageView = (ImageView) v.findViewById(R.id.contactImageView);
        maxValueView = (TextView) v.findViewById(R.id.addMoney_maxValue);
        addMoneyField = (EditText) v.findViewById(R.id.addMoneyEditText);
        addMoneyField.setTypeface(appUtils.getTypeface2());
        redeemNumberField = (EditText) v.findViewById(R.id.redeemTopUpNumberEditText);
        redeemNumberField.setTypeface(appUtils.getTypeface2());
        mobileField = (EditText) v.findViewById(R.id.topUpNumberEditText);
        amountField = (EditText) v.findViewById(R.id.amountEditText);
        commentField = (EditText) v.findViewById(R.id.commentEditText);
        mobileField.setTypeface(appUtils.getTypeface2());
        amountField.setTypeface(appUtils.getTypeface2());
        commentField.setTypeface(appUtils.getTypeface2());
        addMoneyTitle.setTypeface(appUtils.getTypeface());
        redeemButton = (LinearLayout) v.findViewById(R.id.redeemButton);
        transferMoneyButton = (LinearLayout) v.findViewById(R.id.transferMoneyButton);
        addMoneyButton = (LinearLayout) v.findViewById(R.id.addMoneyButton);
        redeemErrorView = (TextView) v.findViewById(R.id.redeemErrorTextView);
        addMoneyErrorView = (TextView) v.findViewById(R.id.addMoneyErrorTextView);

        // The three action buttons reuse one included layout. Each include is searched separately
        // so each mainButtonTextView gets its own label.
        View transferIncludeLayout = v.findViewById(R.id.transferMoneyButtonInclude);
        ABCustomTextView transferButton = (ABCustomTextView) transferIncludeLayout.findViewById(R.id.mainButtonTextView);
        transferButton.setText(getResources().getString(R.string.transferMoney));

        View redeemIncludeLayout = v.findViewById(R.id.redeemButtonInclude);
        ABCustomTextView redeemRoomButton = (ABCustomTextView) redeemIncludeLayout.findViewById(R.id.mainButtonTextView);
        redeemRoomButton.setText(getResources().getString(R.string.redeemTopUp));

        View addMoneyIncludeLayout = v.findViewById(R.id.addMoneyButtonInclude);
        ABCustomTextView addMoneyTextView = (ABCustomTextView) addMoneyIncludeLayout.findViewById(R.id.mainButtonTextView);
        addMoneyTextView.setText("Add Money");

        transferErrorView.setTypeface(appUtils.getAppTypeface());
        redeemErrorView.setTypeface(appUtils.getAppTypeface());
        addMoneyErrorView.setTypeface(appUtils.getAppTypeface());

        fiveNinetyNineView = (TextView) v.findViewById(R.id.fiveNinetyNineTextView);
        eightNinetyNineView = (TextView) v.findViewById(R.id.eightNinetyNine);
        fifteenNinetyNineView = (TextView) v.findViewById(R.id.fifteeNinentyNineTextView);
        fiveNinetyNineView.setTypeface(appUtils.getTypeface());
        eightNinetyNineView.setTypeface(appUtils.getTypeface());
        fifteenNinetyNineView.setTypeface(appUtils.getTypeface());
        appUtils.logMessage("RESET CONTROLS", "ABLAtest onCreateView");
        resetFields();

        // The cast requires this fragment to be hosted as a child of ABAbhiCashDetailFragment. A
        // different parent class would throw ClassCastException here.
        detailFragment = (ABAbhiCashDetailFragment) getParentFragment();
        showHelpScreen();
        // Only history mode gets an adapter. It starts with an empty list, and setupFragmentMode
        // fills it from the parent's data.
        if (detailFragment != null && fragmentType == 0) {
            transactionAdapter = new AbhiCashTransactionAdapter(getActivity().getBaseContext(), R.layout.row_transactionslist, new ArrayList<ABAbhiCashTransaction>());
            transactionsListView.setAdapter(transactionAdapter);
        }
        showListState();

        // A placeholder request, so the SMS receiver's null check passes. Every submit replaces
        // it.
        request = new ABRequest();
        loadCurrentUser();
        setupFragmentMode();
        redeemButton.setOnClickListener(this);
        transferMoneyButton.setOnClickListener(this);
        addMoneyButton.setOnClickListener(this);
        fiveNinetyNineView.setOnClickListener(this);
        eightNinetyNineView.setOnClickListener(this);
        fifteenNinetyNineView.setOnClickListener(this);
        contactImageView.setOnClickListener(this);

        // Touching the amount field deselects all chips. Returning false lets the EditText still
        // handle the touch for focus and cursor placement.
        addMoneyField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    fiveNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
                    eightNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
                    fifteenNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
                    fiveNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
                    eightNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
                    fifteenNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
                    addMoneyErrorView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // The keyboard's Done action goes through performClick, so it takes the same validation
        // path and in-progress gate as tapping the button.
        redeemNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    redeemButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        commentField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    transferMoneyButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // After the click, the chips are set back to unselected, because the amount may no longer
        // match a chip.
        addMoneyField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addMoneyButton.performClick();
                    fiveNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
                    eightNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
                    fifteenNinetyNineView.setBackgroundColor(getResources().getColor(R.color.addmoneyunselectButtoncolor));
                    fiveNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
                    eightNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
                    fifteenNinetyNineView.setTextColor(getResources().getColor(R.color.textcolor));
                    addMoneyErrorView.setVisibility(View.GONE);
                    handled = true;
                }

                return handled;
            }
        });
        return v;
    }


    /**
     * Pairs with the registration in onResume, so OTP broadcasts reach the receiver only while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister the BroadcastReceiver when the fragment is paused
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(otpSmsReceiver);
    }

    /**
     * Request code 4387 continues to pickContact, and request code 4388 opens the picker directly.
     * Both re-check GET_ACCOUNTS after the grant. An empty result counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 4387) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean readContacts = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
                if (!readContacts) {
                    return;
                }
                pickContact();
            } else {
                Toast.makeText(getActivity(), "Access to display the contacts denied..", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 4388) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean readContacts = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
                if (!readContacts) {
                    return;
                }
                Intent intention = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intention, 1);
            } else {
                Toast.makeText(getActivity(), "Access to write the contacts denied..", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Every resume clears the forms through resetFields before the SMS receiver is registered
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        appUtils.logMessage("RESET CONTROLS", "ABLAtest onResume");
        resetFields();

        // Register the BroadcastReceiver to listen for incoming OTPs
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(otpSmsReceiver, new IntentFilter("SMS_EVENT"));
    }

    /**
     * Handles replies for the redeem, transfer and add-money forms. The in-progress gate is
     * cleared first, even when the fragment is detached. A null response only closes the progress
     * dialog.
     */
    @Override
    public void onLoginSuccess(ABLoginResponse loginResponse) {

        requestInProgress = false;
        if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
            if (!isAdded())
                return;

            AppPreferences.dismissSafely(progressDialog);
            if (loginResponse != null) {

                // Redeem with status "Success" and required "otp": any open OTP dialog or alert is
                // closed and a "verifyOTP" request carrying the voucher number is built. Success
                // with no required value means the voucher was redeemed. Success with any other
                // required value changes nothing further.
                if (fragmentType == 2 /* Redeem topup */) {

                    if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
                        redeemErrorView.setVisibility(View.GONE);
                        if (loginResponse.getRequired() != null) {

                            if (loginResponse.getRequired().equalsIgnoreCase("otp")) {

                                if (otpDialog != null && otpDialog.isShowing()) {
                                    otpDialog.dismiss();
                                }
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }

                                request = new ABRequest();
                                request.setKey(user.getKey());
                                request.setLoginKey(user.getKey());
                                request.setMethod("verifyOTP");
                                request.setVoucher_number(redeemNumberField.getText().toString());
                                // The server's message, or the OTP-sent text, is shown only after
                                // the user asked for a resend or a call. The first prompt opens
                                // silently.
                                if (resendRequested)
                                    Toast.makeText(getActivity(), (loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.otp_sent_mobile), Toast.LENGTH_LONG).show();

                                showOtpDialog(request);
                            }

                        } else {
                            redeemErrorView.setVisibility(View.GONE);

                            if (otpDialog != null && otpDialog.isShowing()) {
                                otpInputLayout.setError(null);
                                otpDialog.dismiss();
                            }

                            if (getActivity() != null && isAdded()) {
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setMessage(appUtils.createFontSpannable(loginResponse.getMessage()));

                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        eventParams = new HashMap<String, Object>();
                                        // The voucher text is read for analytics and for the
                                        // parent's balanceStatus before the field is cleared two
                                        // lines later, so both still see the redeemed voucher.
                                        eventParams.put("coupon_redeemed_amount", redeemNumberField.getText().toString());
                                        appUtils.trackAnalyticsEvent("abhicash_page_viewed", eventParams);
                                        detailFragment.balanceStatus = redeemNumberField.getText().toString();
                                        detailFragment.redeemEnabled = true;
                                        redeemNumberField.setText("");
                                        if (detailFragment != null) {
                                            detailFragment.fetchTransactions();
                                            detailFragment.viewPager.setCurrentItem(0);
                                            detailFragment.pagerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });

                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }
                        }
                    } else {

                        // A failed OTP step with a message also puts that message on the error
                        // panel's title. Then the message goes into the OTP input when its dialog
                        // is showing, and onto the redeem error line otherwise.
                        if (loginResponse.getRequired() != null && loginResponse.getRequired().equalsIgnoreCase("otp")) {
                            if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("fail")) {

                                if (primeFailureTitle != null && loginResponse.getMessage() != null) {
                                    primeFailureTitle.setText(loginResponse.getMessage());
                                    primeFailureTitle.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        if (otpDialog != null) {
                            if (otpDialog.isShowing()) {
                                otpInputLayout.setError((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                            } else {
                                redeemErrorView.setVisibility(View.VISIBLE);
                                redeemErrorView.setText((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                            }
                        } else {
                            redeemErrorView.setVisibility(View.VISIBLE);
                            redeemErrorView.setText((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                        }
                    }

                } else if (fragmentType == 3 /* Transfer Money */) {

                    // Transfer follows the same pattern as redeem, but the OTP request carries the
                    // response's reference instead of a voucher number.
                    if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
                        transferErrorView.setVisibility(View.GONE);

                        if (loginResponse.getRequired() != null) {

                            if (loginResponse.getRequired().equalsIgnoreCase("otp")) {

                                if (otpDialog != null && otpDialog.isShowing()) {
                                    otpDialog.dismiss();
                                }
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }

                                request = new ABRequest();
                                request.setKey(user.getKey());
                                request.setLoginKey(user.getKey());
                                request.setMethod("verifyOTP");
                                request.setReference(loginResponse.getReference());
                                if (resendRequested)
                                    Toast.makeText(getActivity(), (loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.otp_sent_mobile), Toast.LENGTH_LONG).show();

                                showOtpDialog(request);
                            }
                        } else {

                            if (otpDialog != null && otpDialog.isShowing()) {
                                otpInputLayout.setError(null);
                                otpDialog.dismiss();
                            }

                            if (getActivity() != null && !getActivity().isFinishing()) {
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setMessage(appUtils.createFontSpannable(loginResponse.getMessage()));
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The amount and mobile number are read before the fields
                                        // are cleared below, so the parent's balanceValue and the
                                        // analytics event still have the transfer values.
                                        detailFragment.balanceValue = amountField.getText().toString();
                                        detailFragment.transferEnabled = true;
                                        eventParams = new HashMap<String, Object>();
                                        eventParams.put("transfer_successful", true);
                                        eventParams.put("transfer_mobile_number", "+91" + mobileField.getText().toString());
                                        eventParams.put("transfer_value", amountField.getText().toString());
                                        eventParams.put("nonpromotional_transfer", amountField.getText().toString());
                                        appUtils.trackAnalyticsEvent("abhicash_page_viewed", eventParams);
                                        dialog.dismiss();
                                        mobileField.setText("");
                                        amountField.setText("");
                                        commentField.setText("");
                                        mobileField.setError(null);
                                        amountField.setError(null);
                                        commentField.setError(null);
                                        if (detailFragment != null) {
                                            detailFragment.fetchTransactions();
                                            detailFragment.viewPager.setCurrentItem(0);
                                            detailFragment.pagerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });

                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                                // Tracked right after the alert appears and before OK clears the
                                // fields, so the event still reads the mobile number typed for
                                // this transfer.
                                trackAddMoneyEvent("Android_Transferred_abhicash", amountField.getText().toString());
                            }
                        }
                    } else {

                        // The transfer_successful=false event is sent only when the failure goes
                        // to the form's error line. A failure shown inside the OTP dialog is not
                        // tracked.
                        if (otpDialog != null) {
                            if (otpDialog.isShowing()) {
                                otpInputLayout.setError((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                            } else {
                                eventParams = new HashMap<String, Object>();
                                eventParams.put("transfer_successful", false);
                                appUtils.trackAnalyticsEvent("abhicash_page_viewed", eventParams);
                                transferErrorView.setVisibility(View.VISIBLE);
                                transferErrorView.setText((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                                transferErrorView.setTextColor(ContextCompat.getColor(getActivity(), R.color.errorTextColor));
                            }
                        } else {
                            eventParams = new HashMap<String, Object>();
                            eventParams.put("transfer_successful", false);
                            appUtils.trackAnalyticsEvent("abhicash_page_viewed", eventParams);
                            transferErrorView.setVisibility(View.VISIBLE);
                            transferErrorView.setText((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                            transferErrorView.setTextColor(ContextCompat.getColor(getActivity(), R.color.errorTextColor));
                        }
                    }
                } else if (fragmentType == 1 /* Add Money */) {

                    // For add money, success only hides the error line, because this flow
                    // continues through the payment card callbacks. Failure goes into the OTP
                    // input if that dialog is showing, and onto the add-money error line
                    // otherwise.
                    if (loginResponse.getStatus().equalsIgnoreCase("Success")) {

                        addMoneyErrorView.setVisibility(View.GONE);

                    } else {

                        if (otpDialog != null) {
                            if (otpDialog.isShowing()) {
                                otpInputLayout.setError((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                            } else {
                                addMoneyErrorView.setVisibility(View.VISIBLE);
                                addMoneyErrorView.setText((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                                addMoneyErrorView.setTextColor(ContextCompat.getColor(getActivity(), R.color.errorTextColor));
                            }
                        } else {
                            addMoneyErrorView.setVisibility(View.VISIBLE);
                            addMoneyErrorView.setText((loginResponse.getMessage() != null) ? loginResponse.getMessage() : getString(R.string.something_went_wrong));
                            addMoneyErrorView.setTextColor(ContextCompat.getColor(getActivity(), R.color.errorTextColor));
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the progress dialog and shows the message, or the generic text when it is null, for
     * forms 1 to 3. History mode shows nothing. The gate is cleared even when the fragment is
     * detached.
     */
    @Override
    public void onLoginFailure(String errorMessage) {

        requestInProgress = false;
        if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
            if (!isAdded())
                return;

            AppPreferences.dismissSafely(progressDialog);

            // Shows the message on the form's own error line.
            if (fragmentType == 1 /* Add Money */) {

                addMoneyErrorView.setVisibility(View.VISIBLE);
                addMoneyErrorView.setText((errorMessage == null) ? getString(R.string.something_went_wrong) : errorMessage);
                addMoneyErrorView.setTextColor(ContextCompat.getColor(getActivity(), R.color.errorTextColor));

            } else if (fragmentType == 2 /* Redeem topup */) {

                redeemErrorView.setVisibility(View.VISIBLE);
                redeemErrorView.setText((errorMessage == null) ? getString(R.string.something_went_wrong) : errorMessage);
            } else if (fragmentType == 3 /* Transfer Money */) {

                transferErrorView.setVisibility(View.VISIBLE);
                transferErrorView.setText((errorMessage == null) ? getString(R.string.something_went_wrong) : errorMessage);
                transferErrorView.setTextColor(ContextCompat.getColor(getActivity(), R.color.errorTextColor));
            }
        }
    }

    /**
     * Stores the response and hands it to the save task. The progress dialog stays up until the
     * task finishes. A null response clears the in-progress flag, dismisses the dialog and shows
     * an error.
     */
    @Override
    public void onPaymentCardLoaded(ABPaymentCardResponse p_PaymentCardResponse) {

        requestInProgress = false;
        this.paymentCardResponse = p_PaymentCardResponse;
        if (p_PaymentCardResponse != null) { // save the pg details
            new PaymentCardSaveTask(p_PaymentCardResponse).execute();
        } else {
            requestInProgress = false;
            AppPreferences.dismissSafely(progressDialog);
            showAlert(getString(R.string.something_went_wrong));
        }
    }

    /**
     * The gate is cleared so the user can submit again after the error alert.
     */
    @Override
    public void onPaymentCardError(String errorString) {

        AppPreferences.dismissSafely(progressDialog);
        requestInProgress = false;
        showAlert(errorString);
    }

    /**
     * Shows the server message, closes any showing OTP dialog and rebuilds it with the current
     * request. showOtpDialog then restarts the countdown or greys the controls according to
     * resendAttempts.
     */
    @Override
    public void onBaseSuccess(ABBaseResponse response) {

        AppPreferences.dismissSafely(progressDialog);
        if (response != null && response.getMessage() != null) {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (otpDialog != null && otpDialog.isShowing()) {
            otpDialog.dismiss();
        }
        showOtpDialog(request);
    }

    /**
     * Only closes the progress dialog. Any OTP dialog stays open, and its resend controls follow
     * the countdown already running.
     */
    @Override
    public void onBaseError(String errorMessage) {

        AppPreferences.dismissSafely(progressDialog);
    }
}
