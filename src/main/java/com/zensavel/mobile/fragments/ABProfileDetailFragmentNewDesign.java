/*
 * Shows the signed-in user's account profile and lets the user edit it. A profile load calls the
 * API client with the shared `request`, or falls back to cached data when offline.
 * `onProfileSuccess` replaces the cached `ABAccount` row and the session `User`, then fills a
 * read-only form. The text on `actionMenu`, `mobileEditTextView` and `emailEditTextView` is the
 * edit state: "Edit" locks a section and "Save" submits it. Name, date of birth and gender go
 * through one editprofile request, while mobile and email each have their own change request and
 * can open an OTP verification screen. The screen also starts the passengers, password,
 * saved-cards, UPI and billing-address screens, and signs out through a server logout whose
 * success and error callbacks both end in `signOut`.
 */
package com.zensavel.mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensavel.mobile.ABUPIVerifyActivity;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.Async.PassengerSyncAsync;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.FullScreenActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerRequest;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABUPIDetails;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CustomModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.DatePicker.DatePickerDialog;
import com.zensavel.mobile.utils.MyNestedScrollView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ABProfileDetailFragmentNewDesign extends BaseActivity implements ABApiClient.ContextBaseResponseListener, ABApiClient.ProfileCallback, ABApiClient.PassengerListCallback, ABApiClient.UpdateProfileCallback, DatePickerDialog.OnDateSetListener, ABApiClient.LoginCallback2, ABApiClient.LoginCallback4, PassengerSyncAsync.PassengerSyncListener, SwipeRefreshLayout.OnRefreshListener, ABApiClient.ChangeEmailListener, ABApiClient.LoginResultListenerC, ABApiClient.PaymentCardCallback, View.OnClickListener {
    /**
     * The tag of this view supplies the passengerid value matched when a local passenger row is
     * deleted after a successful delete response.
     */
    private View passengerView;
    /**
     * Only read for analytics: when non-null, its size is sent as the passenger total with every
     * tracked event.
     */
    private ArrayList<ABPassengerInfo> passengers;
    /**
     * Built by the Save branch of `toggleEditMode` and read again in `onProfileUpdated`, which
     * rebuilds the cached account from the values sent here rather than from the server reply.
     */
    private ABProfileRequest profileRequest;
    /**
     * Shared request created by `loadSessionUser` with the user's key and method "profile". The
     * same object is sent for the profile load and the saved-cards lookup, receives OTPs from
     * `otpReceiver`, and has the new mobile or email written into it by the change callbacks.
     */
    private ABRequest request;
    /**
     * Session user, reloaded from `AppPreferences` in `loadSessionUser`, `onResume` and the Edit
     * branch of `toggleEditMode`; null when nobody is signed in.
     */
    private User user;
    /**
     * Passenger whose sync status is set to "true" and saved when an update response succeeds.
     */
    private ABPassengerInfo selectedPassenger;
    private SharedPreferences preferences;
    private Dialog passengerDialog;
    /**
     * Calendar reused by `onDateSet` to parse the picked date before it is reformatted.
     */
    private Calendar calendar;
    /**
     * Local `ABAccount` rows read by `loadProfile`; `resetProfileView` uses the first one, and
     * null sends it to the session-user fallback.
     */
    private List<ABAccount> accounts;
    private MyNestedScrollView scrollLayout;
    private EditText dobEditText;
    private ImageView maleImageView;
    private TextView maleTextView;
    private ImageView femaleImageView;
    private TextView femaleTextView;
    /**
     * Empty until a gender icon is tapped on this screen, then "M" or "F"; on Save an empty value
     * keeps the loaded gender.
     */
    private String gender = "";
    private EditText nameEditText;
    private EditText emailEditText;
    private EditText mobileEditText;
    /**
     * Chooses the branch in `onPassengerSuccess`: "update" or "delete"; any other value makes a
     * success or failure reply do nothing.
     */
    private String passengerAction;
    private String upiSaveMessage;
    private TextView upiEditTextView;
    private ImageView upiImageView;
    private AlertDialog alertDialog;
    /**
     * Mirror of the name field's text, kept by the name `TextWatcher` and by `onProfileSuccess`;
     * the name input filter checks whether it is empty to tell when the first character is being
     * typed.
     */
    private StringBuilder nameBuffer;
    private TextView mobileEditTextView;
    private TextView emailEditTextView;
    private RelativeLayout changePasswordLayout;
    private CardView primeCardView;
    private TextView primeTextView;
    /**
     * UPI configuration rows read once in `onCreate`; the first row's enableUPI value "1" shows
     * the UPI section, and that row is handed to the UPI verify screen.
     */
    private List<ABUPIDetails> upiDetailsList;
    /**
     * Set only from the UPI verify result (request code 577) and shown by `updateUpiDisplay`.
     */
    private String upiId;
    /**
     * Profile currently on screen: the first cached row, or the fresh object built by a successful
     * load or update. The Edit handlers copy its first name and DOB into `user`.
     */
    private ABAccount account;
    private TextView actionMenu;
    private TextView upiCenterTextView;
    private TextView upiNameTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String pendingValue = "";
    private RelativeLayout primeFailureLayout;
    private ABCustomTextView primeFailureTitleTextView;
    private Button retryButton;
    private LinearLayout errorLayout, upiLayout, editGenderLayout, irctcProfileLayout,billingAddressLayout;
    private LinearLayout savedCardsLayout;
    /**
     * Submit button of the update dialog; `otpReceiver` clicks it when an OTP arrives while that
     * dialog is showing.
     */
    private Button otpSubmitButton;
    private Dialog updateDialog;
    /**
     * Second progress dialog, closed by several error and success callbacks when it is visible.
     */
    private ProgressDialog progressDialog3;
    /**
     * Session flags. `profileUpdated` is returned to the caller in the result intent; the others
     * are set from child-screen results or from clicks and feed tracking.
     */
    private boolean emailEditClicked, mobileEditClicked, savedCardsClicked, passengersDeleted, passengersAdded, passengersUpdated, profileUpdated, passwordChanged;
    private int passwordChangeAttempts;
    /**
     * Read from the launch extras in `onCreate`; when true, UPI verification opens once right
     * after setup.
     */
    private boolean isDeepLinkUpi;
    private String upiName;
    private ImageView passengersArrowImageView;
    private ImageView changePasswordArrowImageView;
    private AppPreferences session;
    private ImageView primeFailureImageView;
    private TextView existingAddressTextView,updateBillingAddressTextView,upiTitleTextView;
    /**
     * Gender and DOB from the last successful load or save. Save compares against them to decide
     * whether to log a gender or DOB change.
     */
    private String originalGender = "" , originalDob = "";
    /**
     * Local broadcast receiver registered for "SMS_EVENT" in `onResume` and unregistered in
     * `onPause`, so it only acts while the screen is in the foreground. A broadcast carrying
     * doUpdateProfile true closes mobile edit mode; any other broadcast is treated as an OTP
     * delivery.
     */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to false, so a broadcast without this extra takes the OTP branch.
            boolean doUpdate = intent.getBooleanExtra("doUpdateProfile",false);
            if(doUpdate){
                Toast.makeText(context, "Profile Update triggered.", Toast.LENGTH_SHORT).show();
                mobileEditText.setEnabled(false);
                mobileEditTextView.setText(getResources().getString(R.string.edit));
            }
            else {
                String otp = intent.getStringExtra("OTP");
                // The OTP is stored only when the shared request exists and the extra is present;
                // otherwise the broadcast is ignored.
                if (request != null && otp != null) {
                    request.setData(otp);
                    session.hideKeyboard(ABProfileDetailFragmentNewDesign.this);
                    // Submits automatically only while the update dialog is on screen; otherwise
                    // the OTP just waits in `request` for a later submit.
                    if (updateDialog != null && updateDialog.isShowing()){
                        if (otpSubmitButton != null) otpSubmitButton.performClick();
                    }
                }
            }
        }
    };

    /**
     * Shows the UPI id returned by the verify screen. The name row appears only for a non-null
     * name, and a null id shows the add icon instead. The parameter hides the field of the same
     * name, and the only caller passes that field.
     */
    private void updateUpiDisplay(String upiName) {
        if(upiId != null){
            upiCenterTextView.setText(upiId);
            upiImageView.setVisibility(View.GONE);
            upiEditTextView.setVisibility(View.VISIBLE);
            if(upiName != null) {
                upiTitleTextView.setVisibility(View.VISIBLE);
                upiNameTextView.setVisibility(View.VISIBLE);
                upiNameTextView.setText(upiName);
            }
        }
        else{
            upiImageView.setVisibility(View.VISIBLE);
            upiEditTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form without a network call, then locks it read-only. The source is the first
     * cached account if the table has rows, else the session user, else a network error panel.
     * Gender "M" or "Male" in any case highlights male, any other non-null value highlights
     * female, and null defaults to male.
     */
    private void resetProfileView() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showContent();
        // Putting the label back to Edit makes the next `toggleEditMode` call enter edit mode
        // rather than save.
        actionMenu.setText(getResources().getString(R.string.edit));
        // Fields are cleared first, so a source with no value for a field leaves it empty instead
        // of keeping text from an earlier edit.
        emailEditText.setText("");
        mobileEditText.setText("");
        nameEditText.setText("");
        dobEditText.setText("");
        // Both labels go back to the normal color before one of them is highlighted below.
        maleTextView.setTextColor(getResources().getColor(R.color.textcolor));
        femaleTextView.setTextColor(getResources().getColor(R.color.textcolor));
        if (accounts != null) {
            if (accounts.size() != 0) {
                // The new object is replaced at once by the first stored row; only that row's
                // values are used.
                account = new ABAccount();
                account = accounts.get(0);
                if (account.getGender() != null) {
                    if (account.getGender().equalsIgnoreCase("M") || account.getGender().equalsIgnoreCase("Male")) {
                        // Each drawable change is tried through `ContextCompat` first; if that
                        // throws, the same images are set through `Resources.getDrawable`.
                        try {
                            maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                            femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));
                            maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));

                        } catch (Exception e) {
                            maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                            femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                            maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                        }
                    } else {
                        try {
                            femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_male));
                            femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_femaleselected));

                        } catch (Exception e) {
                            femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_male));
                            femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_femaleselected));
                        }

                    }
                } else {
                    try {
                        maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                        maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                        femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));

                    } catch (Exception e) {
                        maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                        maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                        femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                    }
                }
                // UPI section visibility depends only on the first configuration row's enableUPI
                // value "1", not on whether this account already has a UPI id.
                if (upiDetailsList != null && upiDetailsList.size() > 0 && upiDetailsList.get(0).getEnableUPI() != null && upiDetailsList.get(0).getEnableUPI().equalsIgnoreCase("1")) {
                    upiLayout.setVisibility(View.VISIBLE);
                } else {
                    upiLayout.setVisibility(View.GONE);
                }
                // A non-empty UPI id swaps the add icon for the id and an edit link. The name row
                // and title are shown only for a non-empty name, and are never hidden again here.
                if (account.getUpiId() != null && !account.getUpiId().equalsIgnoreCase("")) {
                    upiImageView.setVisibility(View.GONE);
                    upiEditTextView.setVisibility(View.VISIBLE);
                    upiCenterTextView.setText(account.getUpiId());
                    if(account.getUpiName() != null && !account.getUpiName().equalsIgnoreCase("")) {
                        upiNameTextView.setVisibility(View.VISIBLE);
                        upiNameTextView.setText(account.getUpiName());
                        upiTitleTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    upiImageView.setVisibility(View.VISIBLE);
                    upiEditTextView.setVisibility(View.GONE);
                }


                if (account.getEmailId() != null) {
                    emailEditText.setText(account.getEmailId());
                }
                // A placeholder date of all zeros is treated as no date and leaves the field
                // empty.
                if (account.getDOB() != null && !account.getDOB().equalsIgnoreCase("") && !account.getDOB().equalsIgnoreCase("0000-00-00")) {
                    dobEditText.setText(account.getDOB());
                }
                // Posted to the view's queue, so the error is cleared after the updates already
                // queued for this view.
                dobEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        dobEditText.setError(null);
                    }
                });
                // Builds the display name as first + " " + last: first "X" and last "Y" give "X
                // Y". A null first name with last "Y" gives " Y", and a null last name leaves just
                // the first name.
                String fname = "";
                if (account.getFirstName() != null) {
                    fname = account.getFirstName();
                }
                if (account.getLastName() != null) {
                    fname = fname + " " + account.getLastName();
                }
                nameEditText.setText(fname);
                nameEditText.setEnabled(false);
                nameEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        nameEditText.setError(null);
                    }
                });
                if (account.getPhone() != null) {
                    mobileEditText.setText(account.getPhone());
                }
            } else {
                // Without cached rows the session user is used; its name is one field, so no
                // first/last join happens.
                if (user != null) {
                    if (user.getGender() != null) {
                        if (user.getGender().equalsIgnoreCase("M") || user.getGender().equalsIgnoreCase("Male")) {
                            try {
                                maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                                maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                                femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));
                            } catch (Exception e) {
                                maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                                maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                                femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                            }

                        } else {
                            try {
                                femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                                maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_male));
                                femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_femaleselected));

                            } catch (Exception e) {
                                femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                                maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_male));
                                femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_femaleselected));
                            }

                        }
                    } else {
                        try {
                            maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                            femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));

                        } catch (Exception e) {
                            maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                            femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));

                        }
                    }
                    if (user.getEmail() != null) {
                        emailEditText.setText(user.getEmail());
                    }
                    if (user.getDob() != null && !user.getDob().equalsIgnoreCase("") && !user.getDob().equalsIgnoreCase("0000-00-00")) {
                        dobEditText.setText(user.getDob());
                    } else {
                        dobEditText.setText("");
                    }
                    String fname = "";
                    if (user.getName() != null) {
                        fname = user.getName();
                    }
                    nameEditText.setText(fname);
                    if (user.getMobileNumber() != null) {
                        mobileEditText.setText(user.getMobileNumber());
                    }
                } else {
                    // With neither a cached account nor a session user, the error panel offers
                    // Retry, which calls `loadProfile` again.
                    showErrorState("Network", getString(R.string.no_internet_connection));
                }
            }
        } else {
            // Reached when `accounts` is null, which happens when the `listAll` call in
            // `loadProfile` threw.
            if (user != null) {
                if (user.getGender() != null) {
                    if (user.getGender().equalsIgnoreCase("M") || user.getGender().equalsIgnoreCase("Male")) {
                        try {
                            maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                            femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));
                        } catch (Exception e) {
                            maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                            femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                        }

                    } else {
                        try {
                            femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_male));
                            femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_femaleselected));

                        } catch (Exception e) {
                            femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_male));
                            femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_femaleselected));
                        }

                    }
                } else {
                    try {
                        maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                        maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                        femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));

                    } catch (Exception e) {
                        maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                        maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                        femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                    }
                }
                if (user.getEmail() != null) {
                    emailEditText.setText(user.getEmail());
                }
                if (user.getDob() != null && !user.getDob().equalsIgnoreCase("") && !user.getDob().equalsIgnoreCase("0000-00-00")) {
                    dobEditText.setText(user.getDob());
                }
                String fname = "";
                if (user.getName() != null) {
                    fname = user.getName();
                }
                nameEditText.setText(fname);
                if (user.getMobileNumber() != null) {
                    mobileEditText.setText(user.getMobileNumber());
                }
            } else {
                showErrorState("Network", getString(R.string.no_internet_connection));
            }
        }

        // Every branch ends here, so the form is always read-only after a reset, whichever data
        // source was used.
        nameEditText.setEnabled(false);
        dobEditText.setEnabled(false);
        maleImageView.setEnabled(false);
        femaleImageView.setEnabled(false);
        dobEditText.setClickable(false);
        mobileEditText.invalidate();
        nameEditText.invalidate();
        dobEditText.invalidate();
        emailEditText.invalidate();
        maleImageView.invalidate();
        femaleImageView.invalidate();
    }

    /**
     * Reloads the cached rows first so the offline fallback and `resetProfileView` see current
     * data. Online, it calls `getProfile` with the shared request; the reply arrives in
     * `onProfileSuccess` or `onProfileError`. Offline, it fills the form from the cache at once.
     */
    private void loadProfile() {
        // Reset to null so that a failing `listAll` leaves null, and the offline fallback takes
        // its session-user branch.
        accounts = null;
        try {
            accounts = SugarRecord.listAll(ABAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (session.isNetworkConnected()) {
            // During a pull-to-refresh the swipe spinner is already showing, so the loader is
            // added only for other calls, such as Retry.
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing())
                showLoader();
            ABApiClient.getInstance().getProfile(request, this);
        } else {
            resetProfileView();
        }
    }

    private void clearFieldErrors() {
        nameEditText.setError(null);
        nameEditText.clearFocus();
        dobEditText.setError(null);
        dobEditText.clearFocus();
    }

    /**
     * Sends one "my_account" analytics event. It always includes the mobile and email edit-click
     * flags and, when known, the passenger count, plus one flag chosen by a case-insensitive match
     * on `eventName`. For example, "Passenger" with three passengers and only a mobile edit
     * clicked sends edit_mobile_click true, edit_email_click false, total_passengers 3 and
     * passenger_added true. An unmatched name sends only the base fields.
     */
    private void trackProfileEvent(String eventName) {
        if (session != null) session = AppPreferences.getInstance();

        HashMap<String, Object> params = new HashMap<String, Object>();
        if (eventName.equalsIgnoreCase("myAccount"))
            params.put("my_account_page_views", true);
        params.put("edit_mobile_click", mobileEditClicked);
        params.put("edit_email_click", emailEditClicked);
        if (passengers != null) {
            params.put("total_passengers", passengers.size());
        }
        // "M" and "E" arrive as the validationType extra of result code 1000 and mark a mobile or
        // email update.
        if (eventName.equalsIgnoreCase("M")) {
            params.put("mobile_updated", true);

        } else if (eventName.equalsIgnoreCase("E")) {
            params.put("email_updated", true);
        }
        if (eventName.equalsIgnoreCase("password"))
            params.put("password_updated", true);
        if (eventName.equalsIgnoreCase("savedCards")) {
            params.put("saved_cards_viewed", true);
        }
        if (eventName.equalsIgnoreCase("Passenger")) {
            params.put("passenger_added", true);
        }
        if (eventName.equalsIgnoreCase("card_deleted")) {
            params.put("card_deleted", true);
        }
        session.trackEvent2("my_account", params);
    }

    /**
     * Clears local sign-in state and shows the sign-out dialog. The prime and notify flags are
     * reset right after the dialog is shown, before any tap can reach it. The whole sequence is in
     * one try, so an exception skips the steps that follow it.
     */
    private void signOut() {
        try {

            session.logMessage("Android_Sign_Out");
            session.clearUserData(this);
            session.trackScreenView("Logout");
            showSignOutSuccessDialog(getString(R.string.signout_success));
            CustomModel.getInstance().changeState(true);
            session.setPrimeMember("0");
            session.setPrimeExpiryDate(null);
            session.setNotifyMe(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the form and action menu and shows the error panel with `message`. The caller "Profile
     * Signout Error" turns the button into a sign-out prompt; any other caller gets Retry. The
     * button's tag, not its text, decides what a click does.
     */
    private void showErrorState(String caller, String message) {
        errorLayout.setVisibility(View.VISIBLE);
        primeFailureLayout.setVisibility(View.VISIBLE);
        scrollLayout.setVisibility(View.GONE);
        actionMenu.setVisibility(View.GONE);
        primeFailureTitleTextView.setText(message);
        if (caller.equalsIgnoreCase("Profile Signout Error")) {
            retryButton.setText("Sign out");
            retryButton.setTag("Sign out");
        } else {
            retryButton.setText("Retry");
            retryButton.setTag("Retry");
        }
        // A drawable id of 0 means no image for this caller, so the image view is left as it was.
        int drawableId = session.getErrorDrawable(caller);
        if (drawableId != 0) {
            primeFailureImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(drawableId).into(primeFailureImageView);
        }
        // A new listener is set on every call, replacing the one from any earlier error.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    if (v.getTag().toString().equalsIgnoreCase("Retry")) {
                        loadProfile();
                    } else if (v.getTag().toString().equalsIgnoreCase("Sign out")) {
                        showSignOutConfirmation();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the shared request from the session user's key with method "profile". With no
     * session user, `user` becomes null and the request has no key. It must run before the first
     * `loadProfile`, which sends this request.
     */
    private void loadSessionUser() {
        request = new ABRequest();
        if (AppPreferences.getInstance().getUser() != null) {
            user = AppPreferences.getInstance().getUser();
            request.setKey(user.getKey());
            request.setMethod("profile");
        } else {
            user = null;
        }

    }

    /**
     * Last bundle returned by the billing-address screen; it is sent back with the next launch of
     * that screen.
     */
    Bundle billingAddressBundle = new Bundle();

    /**
     * Registered in the field initializer, so registration happens while the activity is
     * constructed. The Activity Result API requires registration before the activity reaches
     * STARTED.
     */
    ActivityResultLauncher<Intent> billingAddressLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    ABProfileDetailFragmentNewDesign.this::onBillingAddressResult
            );

    /**
     * Only RESULT_OK with the expected extra replaces the stored bundle; a cancel or a reply
     * without the extra keeps the previous one.
     */
    private void onBillingAddressResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null && result.getData().hasExtra("billingAddressDetailsBundle")) {
                billingAddressBundle = result.getData().getBundleExtra("billingAddressDetailsBundle");
            }
        }
    }

    /**
     * Non-cancelable dialog whose OK returns result code 1008 with signOut true and the
     * profileUpdate flag, then finishes. Nothing is shown once the activity is finishing.
     */
    private void showSignOutSuccessDialog(String message) {
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(session.createFontSpannable(message));
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent profileIntent = new Intent();
                    profileIntent.putExtra("profileUpdate", profileUpdated);
                    profileIntent.putExtra("signOut", true);
                    setResult(1008, profileIntent);
                    finish();
                    dialog.dismiss();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Shows the form and action menu again; the prime error layout's visibility is left as it is.
     */
    private void showContent() {
        errorLayout.setVisibility(View.GONE);
        actionMenu.setVisibility(View.VISIBLE);
        scrollLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the help screen only on the first visit. The visited flag is saved before launching,
     * so it appears once even if the launch is interrupted.
     */
    private void showMyAccountHelp() {
        if (!session.isMyAccountTutorialVisited()) {
            session.setMyAccountTutorialVisited();
            Intent startIntent = new Intent(this, FullScreenActivity.class);
            startIntent.putExtra("myaccount_help", true);
            startActivity(startIntent);
        }
    }

    /**
     * `monthOfYear` is zero-based, hence the + 1. Picking day 5, month 0, year 1990 gives
     * "5-1-1990", which dd-MM-yyyy parses, and it is written back as "05-01-1990". If parsing
     * fails, the unpadded string is shown as it is.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        if (dobEditText != null) {
            try {
                SimpleDateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                calendar.setTime(srcDf.parse(date));
                SimpleDateFormat destDf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                String dt = destDf.format(calendar.getTime());
                dobEditText.setText(dt);
                dobEditText.invalidate();
            } catch (Exception e) {
                dobEditText.setText(date);
                dobEditText.invalidate();
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored in the `alertDialog` field so that `onBackPressed` closes it before leaving the
     * screen; each call replaces the reference.
     */
    private void showAlert(String message) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(session.createFontSpannable(message));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Its OK closes both this alert and the passenger dialog. An outside touch cannot dismiss it,
     * so the passenger dialog is closed only through OK.
     */
    private void showPassengerAlert(String message) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(session.createFontSpannable(message));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                passengerDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Stops both loaders and falls back to the first cached account. Compared with
     * `resetProfileView`, it only sets gender icons, UPI and field text; it leaves label colors,
     * the action label and field locks unchanged. The local `accounts` hides the field of the same
     * name.
     */
    @Override
    public void onProfileError(String message) {
        dismissProgressDialog();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        List<ABAccount> accounts = null;
        try {
            accounts = SugarRecord.listAll(ABAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty local table shows the error panel with Retry; otherwise the first row fills the
        // form.
        if (accounts.size() == 0) {
            showErrorState("Profile Error", getString(R.string.unable_get_profile));
        } else {
            showContent();
            account = accounts.get(0);
            if (account.getGender() != null) {
                if (!account.getGender().equalsIgnoreCase("M") && !account.getGender().equalsIgnoreCase("Male")) {
                    try {
                        maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_male));
                        femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_femaleselected));
                    } catch (Exception e) {
                        maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_male));
                        femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_femaleselected));
                    }
                } else {
                    try {
                        maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                        femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));
                    } catch (Exception e) {
                        maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                        femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                    }
                }
            } else {
                try {
                    maleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_maleselected));
                    femaleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_female));
                } catch (Exception e) {
                    maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                    femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                }
            }


            if (upiDetailsList != null && upiDetailsList.size() > 0 && upiDetailsList.get(0).getEnableUPI() != null && upiDetailsList.get(0).getEnableUPI().equalsIgnoreCase("1")) {
                upiLayout.setVisibility(View.VISIBLE);
            } else {
                upiLayout.setVisibility(View.GONE);
            }
            if (account.getUpiId() != null && !account.getUpiId().equalsIgnoreCase("")) {
                upiImageView.setVisibility(View.GONE);
                upiEditTextView.setVisibility(View.VISIBLE);
                upiCenterTextView.setText(account.getUpiId());
                if(account.getUpiName() != null && !account.getUpiName().equalsIgnoreCase("")) {
                    upiNameTextView.setVisibility(View.VISIBLE);
                    upiNameTextView.setText(account.getUpiName());
                    upiTitleTextView.setVisibility(View.VISIBLE);
                }
            } else {
                upiImageView.setVisibility(View.VISIBLE);
                upiEditTextView.setVisibility(View.GONE);
            }
            if (account.getEmailId() != null) {
                emailEditText.setText(account.getEmailId());
            }
            if (account.getDOB() != null && !account.getDOB().equalsIgnoreCase("") && !account.getDOB().equalsIgnoreCase("0000-00-00")) {
                dobEditText.setText(account.getDOB());
            }
            String fname = "";
            if (account.getFirstName() != null) {
                fname = account.getFirstName();
            }
            if (account.getLastName() != null) {
                fname = fname + " " + account.getLastName();
            }
            nameEditText.setText(fname);
            if (account.getPhone() != null) {
                mobileEditText.setText(account.getPhone());
            }
        }

    }

    /**
     * Works as a two-state switch driven by `actionMenu`'s text. In Edit state it unlocks name,
     * DOB and gender, and locks the mobile and email sections. In Save state it checks the name,
     * builds the editprofile request and sends it, and `onProfileUpdated` locks the form again.
     * Any other label text does nothing.
     */
    private void toggleEditMode() {
        if (actionMenu.getText().toString().equalsIgnoreCase(getResources().getString(R.string.edit))) {
            // The session user is reloaded here and the Save branch reads its key and billing
            // fields, so Save must follow this branch within the same edit.
            user = AppPreferences.getInstance().getUser();
            actionMenu.setText(getResources().getString(R.string.save));
            // Only the first name is put back into the field. An account with first "X" and last
            // "Y" shows "X Y" read-only but "X" in edit mode.
            user.setName(account.getFirstName());
            user.setDob(account.getDOB());
            nameEditText.setEnabled(true);
            nameEditText.setText(user.getName());
            mobileEditText.setText(user.getMobileNumber());
            emailEditText.setText(user.getEmail());
            dobEditText.setEnabled(true);
            maleImageView.setEnabled(true);
            femaleImageView.setEnabled(true);
            dobEditText.setClickable(true);
            nameEditText.requestFocus();
            mobileEditTextView.setText(getResources().getString(R.string.edit));
            emailEditTextView.setText(getResources().getString(R.string.edit));
            mobileEditText.setEnabled(false);
            emailEditText.setEnabled(false);
            editGenderLayout.setVisibility(View.VISIBLE);
        } else if (actionMenu.getText().toString().equalsIgnoreCase("Save")) {
            clearFieldErrors();
            // Re-enables the separate mobile and email edit buttons before validation, whether or
            // not the save goes ahead.
            mobileEditTextView.setEnabled(true);
            emailEditTextView.setEnabled(true);
            maleImageView.setEnabled(true);
            femaleImageView.setEnabled(true);
            // The request is built before validation; if the name fails a check, it is left unsent
            // and the form stays in Save state.
            profileRequest = new ABProfileRequest();
            profileRequest.setKey(user.getKey());
            profileRequest.setMethod("editprofile");
            // Name rules: empty shows the required-name error, and fewer than 3 characters shows
            // the length error. "Ab" fails; "Abc" passes.
            if (nameEditText.getText().toString().equalsIgnoreCase("")) {
                nameEditText.setError(getString(R.string.fullname_validation));
                nameEditText.requestFocus();
            } else if (nameEditText.getText().toString().length() < 3) {
                nameEditText.requestFocus();
                nameEditText.setError(getString(R.string.fullname_length_validation));
            } else {
                nameEditText.setError(null);
                nameEditText.clearFocus();
                // The whole field goes into the first name and the last name is sent empty, so a
                // two-word name is stored in one field.
                profileRequest.setPr_FName(nameEditText.getText().toString());
                profileRequest.setPr_LName("");
                // A blank field, a single space or either all-zero date form is sent as an empty
                // DOB; anything else is sent as typed or picked.
                if (dobEditText.getText().toString().equalsIgnoreCase(" ") || dobEditText.getText().toString().equalsIgnoreCase("")) {
                    profileRequest.setPr_DOB("");
                } else if (dobEditText.getText().toString().equalsIgnoreCase("0000-00-00") || dobEditText.getText().toString().equalsIgnoreCase("00-00-0000")) {
                    profileRequest.setPr_DOB("");
                } else {
                    dobEditText.setError(null);
                    profileRequest.setPr_DOB(dobEditText.getText().toString());
                }
                // No gender picked in this session keeps the loaded gender, defaulting to "M".
                if (gender.equalsIgnoreCase("")) {
                    String loadedGender = account.getGender();
                    profileRequest.setPr_Gender(loadedGender != null && !loadedGender.equalsIgnoreCase("M") && !loadedGender.equalsIgnoreCase("Male") ? "F" : "M");
                } else if (gender.equalsIgnoreCase("M")) {
                    profileRequest.setPr_Gender("M");
                } else if (gender.equalsIgnoreCase("F")) {
                    profileRequest.setPr_Gender("F");
                }
                // The phone comes from the mobile field, which is locked in edit mode, so it sends
                // the number already shown.
                profileRequest.setPr_Phone(mobileEditText.getText().toString());
                // Billing fields are copied from the session user only when it has a non-empty
                // state; `onProfileUpdated` reads them back from this request.
                if (user.getState() != null && !user.getState().isEmpty()) {
                    profileRequest.setAddress(user.getPostalAddress());
                    profileRequest.setState(user.getState());
                    profileRequest.setCity(user.getCity());
                    profileRequest.setPinCode(user.getPostalCode());
                    profileRequest.setGSTIN(user.getGstin());
                    profileRequest.setStateCode(user.getStateCode());
                }
                if (session.isNetworkConnected()) {
                    try {
                        // Change logging compares against the values from the last load or save,
                        // case-insensitively. Picking "F" when the original is "M" logs a gender
                        // change; not picking a gender logs nothing.
                        if(!gender.equals("") && !originalGender.equalsIgnoreCase(gender)){
                            session.logMessage("Android_Profile_gender");
                        }
                        if(!profileRequest.getPr_DOB().equals("") && !originalDob.equalsIgnoreCase(profileRequest.getPr_DOB())){
                            session.logMessage("Android_Profile_DOB");
                        }
                        // The loader is shown only after every check passes; it is dismissed by
                        // `onProfileUpdated` or `onProfileUpdateError`.
                        showLoader();
                        ABApiClient.getInstance().updateProfile(profileRequest, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showAlert(getString(R.string.no_internet_connection));
                }
            }
        }
    }
    /**
     * Starts the billing-address screen with the last returned bundle, when there is one, and the
     * origin "Profile". Its result comes back through `onBillingAddressResult`.
     */
    private void openBillingAddress() {
        Intent intent = new Intent(this, ABBillingAddressActivity.class);
        if (billingAddressBundle != null) {
            intent.putExtra("billingAddressDetailsBundle", billingAddressBundle);
        }
        intent.putExtra("isFrom","Profile");
        billingAddressLauncher.launch(intent);
    }


    /**
     * Points `dobEditText` at the given field, so `onDateSet` writes there. The picker opens at
     * today with today as the maximum, so future dates can't be chosen. The local `calendar` hides
     * the field; the field is only used later by `onDateSet`.
     */
    private void showDatePicker(EditText editText) {
        dobEditText = editText;
        Calendar calendar = Calendar.getInstance();
        try {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setMaxDate(calendar);
            datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On OK, a signed-in user with a non-empty key triggers a server logout carrying the device
     * id, the country code as version, product "ANDR" and the key. Both `onContextBaseSuccess` and
     * `onContextBaseError` then call `signOut`. Without a key, it signs out locally at once.
     * Cancel only closes the prompt.
     */
    private void showSignOutConfirmation() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(session.createFontSpannable(getString(R.string.signout_msg)));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (user != null && user.getKey() != null && !user.getKey().equals("")) {
                        ABBaseModel request = new ABBaseModel();
                        request.setImei(session.getAndroidId());
                        request.setVersion(session.getCountryCode());
                        request.setPrd("ANDR");
                        request.setKey(user.getKey());
                        ABApiClient.getInstance().logoutWithContext(request, ABProfileDetailFragmentNewDesign.this);
                    } else {
                        signOut();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }


    /**
     * Closes both progress indicators and shows the server message, or the generic error when the
     * message is null.
     */
    @Override
    public void onError7(String message) {
        dismissProgressDialog();
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
        if (message == null) {
            message = getString(R.string.something_went_wrong);
        }
        showAlert(message);
    }

    /**
     * Same as `onError7`, except it does not touch `progressDialog3`.
     */
    @Override
    public void onError8(String message) {
        dismissProgressDialog();
        if (message == null) {
            message = getString(R.string.something_went_wrong);
        }
        showAlert(message);

    }

    /**
     * Closes both progress indicators and shows the message, falling back to the generic error
     * text for null.
     */
    @Override
    public void onError(String message) {
        dismissProgressDialog();
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
        if (message == null) {
            message = getString(R.string.something_went_wrong);
        }
        showAlert(message);

    }

    /**
     * On "Success", closes the update dialog, opens `ABVerifyNewMobileNoFragment`, locks the email
     * field and shows the reply message, or the updated-email text when null. Any other status or
     * a null reply shows an error alert.
     */
    @Override
    public void onLoginSuccessC(ABLoginResponse loginResponse) {
        dismissProgressDialog();
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
        if (loginResponse != null) {
            if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                Intent mobileIntent = new Intent(this, ABVerifyNewMobileNoFragment.class);
                startActivity(mobileIntent);
                emailEditText.setEnabled(false);
                emailEditTextView.setText(getResources().getString(R.string.edit));
                String message = loginResponse.getMessage();
                if (message == null) {
                    message = getString(R.string.updated_email);
                }
                showAlert(message);
            } else {
                String message = loginResponse.getMessage();
                if (message == null) {
                    message = getString(R.string.something_went_wrong);
                }
                showAlert(message);
            }
        } else {
            String message = getString(R.string.something_went_wrong);
            showAlert(message);

        }
    }
    /**
     * Only this success path can start the old-number OTP screen. Unlike the C and D callbacks, it
     * leaves `progressDialog3` as it is.
     */
    @Override
    public void onLoginSuccessB(ABLoginResponse loginResponse) {
        dismissProgressDialog();
        if (loginResponse != null) {

            if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
                // The old-number OTP screen opens only when the server asks for an OTP, sends a
                // message, and flags isOldMobileNoOTP "1". Any other success ends the edit and reloads.
                if (loginResponse.getRequired() != null && loginResponse.getRequired().equalsIgnoreCase("otp") && loginResponse.getMessage() != null && loginResponse.getIsOldMobileNoOTP() != null && loginResponse.getIsOldMobileNoOTP().equalsIgnoreCase("1")) {
                    // Keeps the new number in the shared request so that later OTP handling sends
                    // it with the same request.
                    request.setNewMobileNo(loginResponse.getNewMobileNo());
                    Intent mobileIntent = new Intent(this, ABVerifyOldMobileNoFragment.class);
                    Bundle mobilebundle = new Bundle();
                    mobilebundle.putSerializable("changeMobileResponse", loginResponse);
                    mobilebundle.putString("type", "M");
                    mobilebundle.putString("key", user.getKey());
                    mobilebundle.putString("old_number", user.getMobileNumber());
                    mobilebundle.putString("New_number", mobileEditText.getText().toString());
                    mobileIntent.putExtras(mobilebundle);
                    // The verify screen gets the full reply, type "M", the key, and the old and
                    // new numbers. Its result returns through `onActivityResult`.
                    startActivityForResult(mobileIntent, 4661);
                    session.trackScreenView("Mobile Number Update");
                } else {
                    // Without an OTP step, the change is finished: the mobile section is locked
                    // and the profile is reloaded to show the stored number.
                    mobileEditText.setEnabled(false);
                    mobileEditTextView.setText(getResources().getString(R.string.edit));
                    if (loginResponse.getMessage() != null) showAlert(loginResponse.getMessage());
                    loadProfile();
                }
            } else {
                String message = loginResponse.getMessage();
                if (message == null) {
                    message = getString(R.string.something_went_wrong);
                }
                showAlert(message);
            }
        } else {
            String message = getString(R.string.something_went_wrong);
            showAlert(message);

        }
    }

    /**
     * A success reply that requires "otp" opens the verify screen in email mode (type "E", request
     * code 4660) with the old and new addresses. A success without OTP closes the update dialog,
     * locks the email section and shows the message.
     */
    @Override
    public void onLoginSuccessD(ABLoginResponse loginResponse) {
        dismissProgressDialog();
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
        if (loginResponse != null) {

            if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
                if (loginResponse.getRequired() != null && loginResponse.getRequired().equalsIgnoreCase("otp")) {
                    // The new address from the reply is kept in the shared request for the OTP
                    // step that follows.
                    request.setNewEmail(loginResponse.getNewEmail());
                    Intent emailIntent = new Intent(this, ABVerifyOldMobileNoFragment.class);
                    Bundle emailbundle = new Bundle();
                    emailbundle.putSerializable("changeMobileResponse", loginResponse);
                    emailbundle.putString("type", "E");
                    emailbundle.putString("key", user.getKey());
                    emailbundle.putString("old_email", user.getEmail());
                    emailbundle.putString("New_email", emailEditText.getText().toString());
                    emailIntent.putExtras(emailbundle);
                    startActivityForResult(emailIntent, 4660);
                    session.trackScreenView("Email Update");
                } else {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    emailEditText.setEnabled(false);
                    emailEditTextView.setText(getResources().getString(R.string.edit));
                    String message = loginResponse.getMessage();
                    if (message == null) {
                        message = getString(R.string.updated_email);
                    }
                    showAlert(message);
                }
            } else {
                String message = loginResponse.getMessage();
                if (message == null) {
                    message = getString(R.string.something_went_wrong);
                }

                showAlert(message);
            }
        } else {
            String message = getString(R.string.something_went_wrong);
            showAlert(message);

        }
    }

    /**
     * Main load path. A statusCode of "1" shows the sign-out error panel. A "Success" reply with
     * an account replaces the cache and session user and refills the form read-only. Anything else
     * shows the profile error panel with Retry.
     */
    @Override
    public void onProfileSuccess(ABProfileResponse profileResponse) {
        dismissProgressDialog();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // statusCode is checked first, so "1" wins even when the status text says Success.
        if (profileResponse.getStatusCode() != null && profileResponse.getStatusCode().equalsIgnoreCase("1")) {

            String message = profileResponse.getMessage();

            if (message == null) {
                message = getString(R.string.unable_get_profile);
            }
            showErrorState("Profile Signout Error", message);

        } else {
            if (profileResponse.getStatus() != null && profileResponse.getStatus().equalsIgnoreCase("Success") && profileResponse.getAccount() != null) {
                List<ABAccount> accounts = null;
                showContent();
                try {
                    accounts = SugarRecord.listAll(ABAccount.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Old rows are deleted before the new one is saved, so the table holds one row,
                // which the other readers take at index 0.
                if (accounts.size() != 0)
                    SugarRecord.deleteAll(ABAccount.class);
                account = new ABAccount();
                // Field copies run in one try; if one throws, the rest are skipped, but the row is
                // still saved with what was set.
                try {
                    account.setEmailId(profileResponse.getAccount().getEmailId());
                    account.setFirstName(profileResponse.getAccount().getFirstName());
                    account.setLastName(profileResponse.getAccount().getLastName());
                    account.setDOB(profileResponse.getAccount().getDOB());
                    account.setGender(profileResponse.getAccount().getGender());
                    account.setPhone(profileResponse.getAccount().getPhone());
                    account.setUpiId(profileResponse.getAccount().getUpiId());
                    account.setUpiName(profileResponse.getAccount().getUpiName());
                    account.setIsPrimeMember(profileResponse.getAccount().getIsPrimeMember());
                    account.setPrimeExpiryDate(profileResponse.getAccount().getPrimeExpiryDate());
                    account.setPrimeExpiryMessage(profileResponse.getAccount().getPrimeExpiryMessage());
                    account.setAddress(profileResponse.getAccount().getAddress());
                    account.setState(profileResponse.getAccount().getState());
                    account.setCity(profileResponse.getAccount().getCity());
                    account.setStateCode(profileResponse.getAccount().getStateCode());
                    account.setZip(profileResponse.getAccount().getZip());
                    account.setGstNo(profileResponse.getAccount().getGstNo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                account.save();
                // The session user is rebuilt from scratch. Only the fields set below survive, and
                // the key is copied from the current session user, which must be non-null here.
                User userprofile = new User();
                userprofile.setMobileNumber(profileResponse.getAccount().getPhone());
                try {
                    userprofile.setEmail(profileResponse.getAccount().getEmailId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The billing section is shown only when the stored country code is "1". It counts
                // as filled when any of state, city or zip is non-empty: city "C", state "S", zip
                // "Z" with an empty address show "C, S, Z", and address "A" shows "A, C, S, Z".
                if(AppPreferences.getInstance().getCountryCode()!=null&&AppPreferences.getInstance().getCountryCode().equals("1")) {
                    billingAddressLayout.setVisibility(View.VISIBLE);
                    if((account.getState()!=null && !account.getState().isEmpty())||(account.getCity() != null && !account.getCity().isEmpty()) || (account.getZip() != null && !account.getZip().isEmpty())) {
                        userprofile.setPostalAddress(account.getAddress());
                        userprofile.setPostalCode(account.getZip());
                        userprofile.setCity(account.getCity());
                        userprofile.setState(account.getState());
                        userprofile.setStateCode(account.getStateCode());
                        userprofile.setGstin(account.getGstNo());
                        existingAddressTextView.setText(((userprofile.getPostalAddress() != null && !userprofile.getPostalAddress().isEmpty()) ? userprofile.getPostalAddress() + ", " : "") + userprofile.getCity() + ", " + userprofile.getState() + ", " + userprofile.getPostalCode());
                        existingAddressTextView.setVisibility(View.VISIBLE);
                        updateBillingAddressTextView.setText(getString(R.string.edit));
                    }
                    else {
                        existingAddressTextView.setVisibility(View.GONE);
                        updateBillingAddressTextView.setText(getString(R.string.add));
                    }
                }
                else {
                    billingAddressLayout.setVisibility(View.GONE);
                }
                userprofile.setFirstName(profileResponse.getAccount().getFirstName());
                userprofile.setLastName(profileResponse.getAccount().getLastName());
                userprofile.setGender(profileResponse.getAccount().getGender());
                userprofile.setUpiId(profileResponse.getAccount().getUpiId());
                if (profileResponse.getAccount().getUpiId() != null) {
                    userprofile.setUpiId(profileResponse.getAccount().getUpiId());
                }
                userprofile.setDob(account.getDOB());
                userprofile.setKey(session.getUser().getKey());
                userprofile.save();
                session.setUser(userprofile);
                session.saveUserSession(userprofile,true);
                // These become the baseline that the next Save compares against for change
                // logging.
                if (account.getGender() != null) {
                    originalGender = account.getGender();
                }
                if (account.getDOB() != null) {
                    originalDob = account.getDOB();
                }
                // The prime flag is stored as given, and the value "1" also turns the notify-me
                // flag off.
                if (account.getIsPrimeMember() != null) {
                    session.setPrimeMember(account.getIsPrimeMember());
                    if (account.getIsPrimeMember().equalsIgnoreCase("1")) {
                        session.setNotifyMe(false);
                    }
                }
                if (account.getPrimeExpiryDate() != null) {
                    session.setPrimeExpiryDate(account.getPrimeExpiryDate());
                }
                // The prime card needs both a prime session and a non-null expiry message;
                // otherwise it is hidden.
                if (!session.isPrimeMember()) {
                    primeCardView.setVisibility(View.GONE);
                } else {
                    if (account != null && account.getPrimeExpiryMessage() != null) {
                        primeCardView.setVisibility(View.VISIBLE);
                        primeTextView.setText(account.getPrimeExpiryMessage());
                    } else {
                        primeCardView.setVisibility(View.GONE);
                    }
                }
                if (upiDetailsList != null && upiDetailsList.size() > 0 && upiDetailsList.get(0).getEnableUPI() != null && upiDetailsList.get(0).getEnableUPI().equalsIgnoreCase("1")) {
                    upiLayout.setVisibility(View.VISIBLE);
                } else {
                    upiLayout.setVisibility(View.GONE);
                }
                // The passenger cache is replaced only when the reply has at least one passenger;
                // an empty or missing list keeps the old rows.
                if (profileResponse.getPassengers() != null && profileResponse.getPassengers().size() > 0) {
                    SugarRecord.deleteAll(ABPassengerInfo.class);
                    List<ABPassengerRequest> abDbPassengers = profileResponse.getPassengers();

                    for (ABPassengerRequest abDbPassengerInfo : abDbPassengers) {
                        ABPassengerInfo abPassengerInfo = new ABPassengerInfo();
                        String fname = null;
                        if (abDbPassengerInfo.getFirst_name() != null) {
                            fname = abDbPassengerInfo.getFirst_name();
                        }
                        if (abDbPassengerInfo.getLast_name() != null) {
                            // Name join: first "X" and last "Y" give "X Y", only last "Y" gives
                            // "Y", and neither leaves the name null. Missing age becomes "0",
                            // missing gender becomes "M", and each row is marked synced.
                            fname = (fname == null ? "" : fname + " ") + abDbPassengerInfo.getLast_name();
                        }
                        abPassengerInfo.setFullname(fname);
                        if (abDbPassengerInfo.getAge() != null) {
                            abPassengerInfo.setAge(abDbPassengerInfo.getAge());
                        } else {
                            abPassengerInfo.setAge("0");
                        }
                        if (abDbPassengerInfo.getGender() != null) {
                            abPassengerInfo.setGender(abDbPassengerInfo.getGender());
                        } else {
                            abPassengerInfo.setGender("M");
                        }
                        if (abDbPassengerInfo.getId() != null) {
                            abPassengerInfo.setPassengerid(abDbPassengerInfo.getId());
                        }
                        abPassengerInfo.setSync_status("true");
                        abPassengerInfo.save();
                    }

                }
                try {
                    // Same gender rule as elsewhere: "M" or "Male" in any case, or null,
                    // highlights male; any other value highlights female. Here both label colors
                    // are set each time.
                    if (account != null && account.getGender() != null) {
                        if (!account.getGender().equalsIgnoreCase("M") && !account.getGender().equalsIgnoreCase("Male")) {
                            maleTextView.setTextColor(getResources().getColor(R.color.textcolor));
                            femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            try {
                                maleImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_male));
                            } catch (Exception e) {
                                maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_male));
                            }
                            try {
                                femaleImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_femaleselected));
                            } catch (Exception e) {
                                femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_femaleselected));
                            }

                        } else {

                            maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                            femaleTextView.setTextColor(getResources().getColor(R.color.textcolor));
                            try {
                                maleImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_maleselected));
                            } catch (Exception e) {
                                maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                            }
                            try {
                                femaleImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_female));
                            } catch (Exception e) {
                                femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                            }

                        }
                    } else {

                        maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                        femaleTextView.setTextColor(getResources().getColor(R.color.textcolor));
                        try {
                            maleImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_maleselected));
                        } catch (Exception e) {
                            maleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_maleselected));
                        }
                        try {
                            femaleImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_female));
                        } catch (Exception e) {
                            femaleImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (account.getUpiId() != null && !account.getUpiId().equalsIgnoreCase("")) {
                    upiImageView.setVisibility(View.GONE);
                    upiEditTextView.setVisibility(View.VISIBLE);
                    upiCenterTextView.setText(account.getUpiId());
                    if(account.getUpiName() != null && !account.getUpiName().equalsIgnoreCase("")) {
                        upiNameTextView.setVisibility(View.VISIBLE);
                        upiNameTextView.setText(account.getUpiName());
                        upiTitleTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    upiImageView.setVisibility(View.VISIBLE);
                    upiEditTextView.setVisibility(View.GONE);
                }
                if (account.getEmailId() != null) {
                    emailEditText.setText(account.getEmailId());
                }
                // In this path a missing or placeholder DOB clears the field rather than keeping
                // the old text.
                if (account.getDOB() != null && !account.getDOB().equalsIgnoreCase("") && !account.getDOB().equalsIgnoreCase("0000-00-00")) {
                    dobEditText.setText(account.getDOB());
                } else {
                    dobEditText.setText("");
                }
                String fName = "";
                if (account.getFirstName() != null) {
                    fName = account.getFirstName();
                }

                if (account.getLastName() != null) {
                    fName = fName + " " + account.getLastName();
                }
                // Resetting the buffer to the loaded name tells the name filter that the field is
                // not empty, so the first-character check applies only after the field is cleared.
                nameBuffer = new StringBuilder();
                nameBuffer.append(fName);
                nameEditText.setText(fName);
                dobEditText.setEnabled(false);
                nameEditText.setEnabled(false);
                maleImageView.setEnabled(false);
                femaleImageView.setEnabled(false);
                if (account.getPhone() != null) {
                    mobileEditText.setText(account.getPhone());
                }
                // Every section ends locked with Edit labels, so a reload abandons any edit in
                // progress.
                mobileEditText.setEnabled(false);
                emailEditText.setEnabled(false);
                nameEditText.invalidate();

                emailEditTextView.setText(getResources().getString(R.string.edit));
                mobileEditTextView.setText(getResources().getString(R.string.edit));
                actionMenu.setText(getResources().getString(R.string.edit));
            } else {
                String message = profileResponse.getMessage();
                if (message == null) {
                    message = getString(R.string.unable_get_profile);
                }
                showErrorState("Profile Error", message);

            }
        }
    }

    /**
     * On "Success", shows a confirmation, marks the profile as updated for the caller, and
     * rewrites the cached account from the sent `profileRequest`, not from the reply. Only the
     * fields set here go into the new row. The session user and the change-log baseline are
     * updated too, and the form is locked again. Any other status or a null reply shows the
     * message, or the update-error text.
     */
    @Override
    public void onProfileUpdated(ABUpdateProfileResponse response) {
        dismissProgressDialog();
        if (response != null) {
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                // This dialog is held in a local variable, so `onBackPressed` does not see it
                // through the field.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                if (response.getMessage() != null) {
                    alertDialog.setMessage(session.createFontSpannable(response.getMessage()));
                } else {
                    alertDialog.setMessage(session.createFontSpannable(getString(R.string.success_update_profile)));
                }
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                profileUpdated = true;
                try {
                    List<ABAccount> accounts = null;
                    try {
                        accounts = SugarRecord.listAll(ABAccount.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (accounts.size() != 0)
                        SugarRecord.deleteAll(ABAccount.class);
                    account = new ABAccount();

                    account.setFirstName(profileRequest.getPr_FName());
                    account.setLastName(profileRequest.getPr_LName());
                    account.setGender(profileRequest.getPr_Gender());
                    account.setDOB(profileRequest.getPr_DOB());
                    // Billing values are copied back only when the request carried a state; the
                    // GST number comes from the session user rather than the request.
                    if(!profileRequest.getState().isEmpty()){
                        account.setAddress(profileRequest.getAddress());
                        account.setState(profileRequest.getState());
                        account.setCity(profileRequest.getCity());
                        account.setStateCode(profileRequest.getStateCode());
                        account.setZip(profileRequest.getPinCode());
                        account.setGstNo(user.getGstin());

                        user.setPostalAddress(profileRequest.getAddress());
                        user.setState(profileRequest.getState());
                        user.setCity(profileRequest.getCity());
                        user.setStateCode(profileRequest.getStateCode());
                        user.setPostalCode(profileRequest.getPinCode());
                    }
                    account.save();
                    user.setName(account.getFirstName());
                    user.setDob(account.getDOB());
                    user.setGender(profileRequest.getPr_Gender());
                    session.setUser(user);
                    session.saveUserSession(user,true);
                    if (profileRequest.getPr_Gender() != null) {
                        originalGender = profileRequest.getPr_Gender();
                    }
                    if (profileRequest.getPr_DOB() != null) {
                        originalDob = profileRequest.getPr_DOB();
                    }
                    actionMenu.setText(getResources().getString(R.string.edit));
                    nameEditText.setEnabled(false);
                    dobEditText.setEnabled(false);
                    maleImageView.setEnabled(false);
                    femaleImageView.setEnabled(false);
                    dobEditText.setClickable(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                String message = response.getMessage();
                if (message == null) {
                    message = getString(R.string.update_error);
                }
                showAlert(message);
            }
        } else {
            String message = getString(R.string.update_error);
            showAlert(message);

        }
    }

    /**
     * Shows the message as given and puts the label back to Edit; field locks are not changed.
     */
    @Override
    public void onProfileUpdateError(String message) {
        dismissProgressDialog();
        actionMenu.setText(getResources().getString(R.string.edit));
        showAlert(message);
    }

    /**
     * Reports the password-change outcome: `passwordChanged` is true only for a "Success" status,
     * and the message falls back to fixed success or failure text.
     */
    @Override
    public void onLoginSuccess(ABLoginResponse loginResponse) {
        dismissProgressDialog();
        if (loginResponse != null) {
            if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
                passwordChanged = true;
                String message = loginResponse.getMessage();
                if (message == null) {
                    message = getString(R.string.success_change_password);
                }
                showAlert(message);

            } else {
                passwordChanged = false;
                String message = loginResponse.getMessage();

                if (message == null) {
                    message = getString(R.string.unable_changepassword);
                }
                showAlert(message);
            }
        } else {
            passwordChanged = false;
            String message = getString(R.string.unable_changepassword);
            showAlert(message);
        }


    }

    /**
     * The `message` parameter is not shown; a fixed failure text is used instead.
     */
    @Override
    public void onLoginFailure(String message) {
        passwordChanged = false;
        dismissProgressDialog();
        showAlert(getString(R.string.unable_changepassword));
    }

    /**
     * A success reply confirms the pending action. For "update", the selected passenger is marked
     * synced and saved, and the dialogs are closed. For "delete", local rows whose passengerid
     * equals `passengerView`'s tag are removed. A failure shows the reply message or a default for
     * that action.
     */
    @Override
    public void onPassengerSuccess(ABPassengerResponse response) {
        dismissProgressDialog();
        if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
            try {
                if (passengerAction != null && passengerAction.equalsIgnoreCase("update")) {
                    if (selectedPassenger != null) {
                        selectedPassenger.setSync_status("true");
                        selectedPassenger.save();
                        showPassengerAlert(getString(R.string.passenger_updated));
                        passengerDialog.dismiss();
                    }
                } else if (passengerAction != null && passengerAction.equalsIgnoreCase("delete")) {
                    SugarRecord.deleteAll(ABPassengerInfo.class, "passengerid = ? ", passengerView.getTag().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (passengerAction != null && passengerAction.equalsIgnoreCase("update")) {
                String message = getString(R.string.failed_update_passenger);
                if (response != null) {
                    if (response.getMessage() != null) {
                        message = response.getMessage();
                    }
                }
                showAlert(message);
            } else if (passengerAction != null && passengerAction.equalsIgnoreCase("delete")) {
                String message = getString(R.string.failed_delete_passenger);
                if (response != null) {
                    if (response.getMessage() != null) {
                        message = response.getMessage();
                    }
                }
                showAlert(message);
            }
        }
    }

    /**
     * The error text is not shown; a generic message is used.
     */
    @Override
    public void onPassengerError(String error) {
        dismissProgressDialog();
        showAlert(getString(R.string.something_went_wrong));
    }

    /**
     * Success shows the message, or the passenger-added text, and closes the passenger dialog.
     * Failure shows its message but leaves the dialog open. Null and empty messages both use the
     * defaults.
     */
    @Override
    public void onPassengerSyncResult(Boolean isSuccess, String message) {
        dismissProgressDialog();
        if (isSuccess) {
            if (message == null || TextUtils.isEmpty(message)) {
                message = getString(R.string.passenger_added);
            }
            showPassengerAlert(message);
            passengerDialog.dismiss();
        } else {
            if (message == null || TextUtils.isEmpty(message)) {
                message = getString(R.string.failed_add_passenger);
            }
            showPassengerAlert(message);
        }
    }

    /**
     * Skipped once the activity is finishing. A non-null reply opens the saved-cards list when it
     * has a card list, or the empty screen otherwise, both with request code 123. A null reply
     * shows the generic error.
     */
    @Override
    public void onPaymentCardLoaded(ABPaymentCardResponse response) {
        dismissProgressDialog();
        if (!isFinishing()) {
            if (response != null) {
                startSmsRetriever2();
                session.logMessage("Android_savedcards_pageviews");
                trackProfileEvent("savedCards");
                if (response.getSavedCards() != null) {
                    Intent cardintent = new Intent(this, ABSavedCardsListFragment.class);
                    cardintent.putExtra("paymentCardResponse", response);
                    startActivityForResult(cardintent, 123);
                } else {
                    Intent cardintent = new Intent(this, ABSavedCardsEmptyFragment.class);
                    startActivityForResult(cardintent, 123);
                }
            } else {
                showAlert(getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Shows the message exactly as the client passes it.
     */
    @Override
    public void onPaymentCardError(String message) {
        dismissProgressDialog();
        showAlert(message);
    }

    /**
     * A failed server logout still signs out locally, like the success callback below.
     */
    @Override
    public void onContextBaseError(String message) {
        signOut();
    }

    /**
     * Supplies this activity as the context that the API client's context-based listener asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onContextBaseSuccess(ABBaseResponse baseResponse) {
        signOut();
    }

    /**
     * Passes the first UPI configuration row to the verify screen under request code 577. Without
     * rows, nothing opens, including on the deep-link path in `onCreate`.
     */
    private void openUpiVerify() {
        if (upiDetailsList != null && upiDetailsList.size() > 0) {
            Bundle upibundle = new Bundle();
            upibundle.putSerializable("UPIDetails", upiDetailsList.get(0));
            Intent upiintent = new Intent(ABProfileDetailFragmentNewDesign.this, ABUPIVerifyActivity.class);
            upiintent.putExtra("UPIBundle", upibundle);
            startActivityForResult(upiintent, 577);
        }
    }

    /**
     * Sets up in a fixed order: views are bound, the session user and request are loaded, the UPI
     * rows are read, listeners are attached, and the posted `onRefresh` starts the first load. The
     * launch intent must carry extras, because the deep-link flag is read from them directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_new_design);
        session = AppPreferences.getInstance();
        calendar = Calendar.getInstance();
        passengersAdded = false;
        savedCardsClicked = false;
        profileUpdated = false;
        passengersUpdated = false;
        passengersDeleted = false;
        Intent intent = getIntent();
        Bundle value = intent.getExtras();
        isDeepLinkUpi = value.getBoolean("isDeepLinkUpi");
        // Default shared preferences that hold the doUpdateProfile flag, which `onResume` reads
        // and then clears.
        preferences = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitleTextView);
        ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
        actionMenu = (TextView) findViewById(R.id.actionMenu);
        session.trackScreenHit("Profile");
        // Placeholder objects so the edit handlers have something to read before the first load
        // finishes.
        account = new ABAccount();
        user = new User();
        session.logMessage("Android_myaccount_pageviews");
        // Runs before any views are bound and while `passengers` is null, so this page-view event
        // carries no passenger total.
        trackProfileEvent("myAccount");
        scrollLayout = (MyNestedScrollView) findViewById(R.id.scrollLayout);
        maleImageView = (ImageView) findViewById(R.id.maleImageView);
        femaleImageView = (ImageView) findViewById(R.id.femaleImageView);
        editGenderLayout = (LinearLayout) findViewById(R.id.editGenderLayout);
        mobileEditTextView = (TextView) findViewById(R.id.mobileEditTextView);
        emailEditTextView = (TextView) findViewById(R.id.emailEditTextView);
        femaleTextView = (TextView) findViewById(R.id.femaleTextView);
        maleTextView = (TextView) findViewById(R.id.maleTextView);
        RelativeLayout passengersLayout = (RelativeLayout) findViewById(R.id.passengersLayout);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.changePassWordTitleLayout);
        passengersArrowImageView = (ImageView) findViewById(R.id.passengersArrowImageView);
        changePasswordArrowImageView = (ImageView) findViewById(R.id.changePassWordArrowImageView);
        savedCardsLayout = (LinearLayout) findViewById(R.id.savedCardsLayout1);
        irctcProfileLayout = (LinearLayout) findViewById(R.id.irctcProfileLayout);
        upiLayout = (LinearLayout) findViewById(R.id.mainUPILayout);
        CardView signOutLayout = (CardView) findViewById(R.id.signoutLayout);
        billingAddressLayout = (LinearLayout) findViewById(R.id.billingAddressLayout);
        existingAddressTextView = (TextView) findViewById(R.id.existingAddress);
        updateBillingAddressTextView = (TextView) findViewById(R.id.updateBillingAddressTextView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        nameEditText = (EditText) findViewById(R.id.firstNameEditText);
        dobEditText = (EditText) findViewById(R.id.dobEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        mobileEditText = (EditText) findViewById(R.id.mobileEditText);
        primeCardView = (CardView) findViewById(R.id.primeLayout);
        primeTextView = (TextView) findViewById(R.id.primeTextView);
        upiCenterTextView = (TextView) findViewById(R.id.UPICenterMainTextView);
        upiTitleTextView = (TextView) findViewById(R.id.UPITitleTextView);
        upiNameTextView = (TextView) findViewById(R.id.UPINameTextView);
        upiEditTextView = (TextView) findViewById(R.id.UPIEditTextView);
        upiImageView = (ImageView) findViewById(R.id.UPIImageView);
        errorLayout = (LinearLayout) findViewById(R.id.errorLinearLayout);
        primeFailureImageView = (ImageView) findViewById(R.id.primeFailureImageView);
        primeFailureTitleTextView = (ABCustomTextView) findViewById(R.id.primeFailureTitleTextView);
        retryButton = (Button) findViewById(R.id.retryButton);
        ABCustomTextView primeFailureDescriptionTextView = (ABCustomTextView) findViewById(R.id.NotifyTextView);
        Button primeFailureHomeButton = (Button) findViewById(R.id.homeButton);
        primeFailureLayout = (RelativeLayout) findViewById(R.id.primeFailureLayout);
        // Sets up the error panel: title, image and action button visible; home button and
        // description hidden. The panel itself stays hidden until `showErrorState`.
        primeFailureTitleTextView.setVisibility(View.VISIBLE);
        primeFailureImageView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        primeFailureHomeButton.setVisibility(View.GONE);
        primeFailureDescriptionTextView.setVisibility(View.GONE);
        primeFailureLayout.setVisibility(View.GONE);
        nameEditText.setTypeface(session.getTypeface2());
        dobEditText.setTypeface(session.getTypeface2());
        mobileEditText.setTypeface(session.getTypeface2());
        emailEditText.setTypeface(session.getTypeface2());
        actionMenu.setTypeface(session.getTypeface2());
        toolbarTitle.setText(session.createRobotoSpannable(getString(R.string.myaccount)));
        mobileEditTextView.setTypeface(session.getTypeface2());
        upiEditTextView.setTypeface(session.getTypeface2());
        emailEditTextView.setTypeface(session.getTypeface2());
        // Must come before the posted refresh, because `loadProfile` sends the request built here.
        loadSessionUser();
        try {
            // Read only once; the UPI section's visibility comes from these rows for the rest of
            // the screen's life.
            upiDetailsList = SugarRecord.listAll(ABUPIDetails.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showMyAccountHelp();
        // All of these views go through the `onClick(View)` switch at the end of the class.
        dobEditText.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        passengersLayout.setOnClickListener(this);
        maleImageView.setOnClickListener(this);
        femaleImageView.setOnClickListener(this);
        savedCardsLayout.setOnClickListener(this);
        upiLayout.setOnClickListener(this);
        irctcProfileLayout.setOnClickListener(this);
        billingAddressLayout.setOnClickListener(this);
        // The screen starts read-only; only the Edit controls unlock fields.
        nameEditText.setEnabled(false);
        dobEditText.setEnabled(false);
        dobEditText.setClickable(false);
        mobileEditText.setEnabled(false);
        emailEditText.setEnabled(false);
        maleImageView.setEnabled(false);
        femaleImageView.setEnabled(false);
        actionMenu.setText(getResources().getString(R.string.edit));
        // The flag is cleared before opening, so the deep link opens UPI verification once per
        // creation.
        if (isDeepLinkUpi) {
            isDeepLinkUpi = false;
            openUpiVerify();
        }
        signOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignOutConfirmation();
            }
        });
        // The UPI edit link forwards to the UPI section's own click, which opens verification.
        upiEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upiLayout.performClick();
            }
        });

        // Letters and spaces only; the first character must be a letter or digit.
        InputFilter filter = new InputFilter() {
            // Trace: with an empty buffer, "1" passes the first-character check but fails the
            // letters-and-spaces pattern, so it is rejected, while "A" is accepted. Deleting text
            // gives an empty source and always passes. A paste such as "Ab c" passes, but "Ab-c"
            // is rejected whole, and the buffer is reset to the current text. A null buffer skips
            // the first-character check.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    if (nameBuffer != null && nameBuffer.length() == 0 && source.length() > 0) {
                        if (!Character.isLetterOrDigit(source.charAt(0)))
                            return "";
                    }
                    if (source.equals("")) {
                        return source;
                    }
                    if (source.toString().matches("[a-zA-Z ]+")) {
                        return source;
                    }
                    nameBuffer = new StringBuilder();
                    nameBuffer.append(dest.toString());
                    return "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        };


        // Filters run in order, so text that passes the character filter is then cut to 30
        // characters by the length filter.
        InputFilter[] NameFilterArray = new InputFilter[2];
        NameFilterArray[0] = filter;
        NameFilterArray[1] = new InputFilter.LengthFilter(30);
        nameEditText.setFilters(NameFilterArray);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the buffer equal to the field, so the filter knows when the field is empty
            // again and the first-character rule applies once more.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    nameBuffer = new StringBuilder();
                    nameBuffer.append(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Hides the keyboard before switching between edit and save.
        actionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.hideKeyboard(ABProfileDetailFragmentNewDesign.this);
                toggleEditMode();

            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first load is posted, so it runs after layout through the same path as a
        // pull-to-refresh. Because the spinner is off, `loadProfile` shows its own loader.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });

        // Two-state mobile control. Edit unlocks only the mobile field and restores the other
        // fields and labels. Save rejects an empty field or an unchanged number. Otherwise it
        // requires 10 digits starting with 6, 7, 8 or 9 and sends the change request: "9123456789"
        // is sent, while "5123456789" and "912345678" get the validation error.
        mobileEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileEditClicked = true;
                session.hideKeyboard(ABProfileDetailFragmentNewDesign.this);
                // A new request per click, hiding the shared field; it carries only the new number
                // and the key.
                ABRequest request = new ABRequest();
                if (mobileEditTextView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.edit))) {

                    // As in edit mode, the name field gets the account's first name only.
                    user.setName(account.getFirstName());
                    user.setDob(account.getDOB());
                    nameEditText.setEnabled(false);
                    dobEditText.setEnabled(false);
                    maleImageView.setEnabled(false);
                    femaleImageView.setEnabled(false);
                    dobEditText.setClickable(false);
                    emailEditText.setEnabled(false);

                    mobileEditText.requestFocus();
                    mobileEditTextView.setText(getResources().getString(R.string.save));
                    mobileEditText.setEnabled(true);
                    emailEditTextView.setText(getResources().getString(R.string.edit));
                    emailEditText.setText(user.getEmail());
                    actionMenu.setText(getResources().getString(R.string.edit));
                    nameEditText.setText(user.getName());
                    dobEditText.setText(user.getDob());

                } else {
                    if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
                        mobileEditText.requestFocus();
                        mobileEditText.setError(getString(R.string.enter_mobile_validation));
                    } else if (mobileEditText.getText().toString().equalsIgnoreCase(user.getMobileNumber())) {
                        String message = getString(R.string.mobile_number_validation);
                        showAlert(message);
                        mobileEditTextView.setText(getResources().getString(R.string.edit));
                        mobileEditText.setEnabled(false);
                    } else if ((mobileEditText.getText().toString().startsWith("6") || mobileEditText.getText().toString().startsWith("7") || mobileEditText.getText().toString().startsWith("8") || mobileEditText.getText().toString().startsWith("9")) && mobileEditText.getText().toString().length() == 10) {
                        mobileEditText.setError(null);
                        mobileEditText.clearFocus();
                        request.setNewMobileNo(mobileEditText.getText().toString());
                        if (user.getKey() != null) {
                            request.setKey(user.getKey());
                        }
                        if (session.isNetworkConnected()) {
                            try {
                                showLoader();
                                ABApiClient.getInstance().changeMobileNumber(request, ABProfileDetailFragmentNewDesign.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String message = getString(R.string.no_internet_connection);
                            showAlert(message);
                        }
                    } else {
                        if (!mobileEditText.getText().toString().startsWith("6") && !mobileEditText.getText().toString().startsWith("7") && !mobileEditText.getText().toString().startsWith("8") && !mobileEditText.getText().toString().startsWith("9")) {
                            mobileEditText.requestFocus();
                            mobileEditText.setError(getString(R.string.validmobile_validation));
                        } else {
                            mobileEditText.requestFocus();
                            mobileEditText.setError(getString(R.string.validmobile_validation));
                        }

                    }
                }
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.toString().matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Two-state email control, like the mobile one. Save rejects an empty or unchanged
        // address, checks the format with `isValidEmail`, and sends the change request with the
        // new address and the key.
        emailEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEditClicked = true;
                session.hideKeyboard(ABProfileDetailFragmentNewDesign.this);
                ABRequest request = new ABRequest();
                if (emailEditTextView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.edit))) {
                    user.setName(account.getFirstName());
                    user.setDob(account.getDOB());
                    nameEditText.setEnabled(false);
                    dobEditText.setEnabled(false);
                    maleImageView.setEnabled(false);
                    femaleImageView.setEnabled(false);
                    dobEditText.setClickable(false);
                    mobileEditText.setEnabled(false);
                    emailEditText.requestFocus();
                    emailEditTextView.setText(getResources().getString(R.string.save));
                    emailEditText.setEnabled(true);
                    mobileEditTextView.setText(getResources().getString(R.string.edit));
                    mobileEditText.setText(user.getMobileNumber());
                    actionMenu.setText(getResources().getString(R.string.edit));
                    nameEditText.setText(user.getName());
                    dobEditText.setText(user.getDob());


                } else {
                    if (emailEditText.getText().toString().equalsIgnoreCase("")) {
                        emailEditText.requestFocus();
                        emailEditText.setError(getString(R.string.email_validation));
                    } else if (emailEditText.getText().toString().equalsIgnoreCase(user.getEmail())) {
                        String message = getString(R.string.email_id_validation);
                        showAlert(message);
                        emailEditTextView.setText(getResources().getString(R.string.edit));
                        emailEditText.setEnabled(false);
                    } else {
                        if (!session.isValidEmail(emailEditText.getText().toString())) {
                            emailEditText.requestFocus();
                            emailEditText.setError(getString(R.string.validemail_validation));
                        } else {
                            emailEditText.setError(null);
                            emailEditText.clearFocus();
                            request.setNewEmail(emailEditText.getText().toString());
                            if (user.getKey() != null) {
                                request.setKey(user.getKey());
                            }
                            if (session.isNetworkConnected()) {
                                try {
                                    showLoader();
                                    ABApiClient.getInstance().changeEmailId(request, ABProfileDetailFragmentNewDesign.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String message = getString(R.string.no_internet_connection);
                                showAlert(message);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Unregistering here pairs with registration in `onResume`, so OTP broadcasts are handled only
     * while the screen is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    /**
     * Called by pull-to-refresh and by the first posted load; any exception from the load is
     * caught here.
     */
    @Override
    public void onRefresh() {
        try {
            loadProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Abandons any edit in progress: mobile and email are refilled from the session user and every
     * section returns to a locked state with Edit labels. It reloads the profile only when the
     * doUpdateProfile preference is set, clears that flag, then registers the OTP receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean doUpdateProfile = preferences.getBoolean("doUpdateProfile", false);

        // The session user is re-read because a child screen may have changed it; a null user
        // skips the field refills.
        user = AppPreferences.getInstance().getUser();

        // MOBILE FIELD
        if (mobileEditText != null) {
            if (user != null && user.getMobileNumber() != null) {
                mobileEditText.setText(user.getMobileNumber());
            }
            mobileEditText.setEnabled(false);
            mobileEditTextView.setText(getResources().getString(R.string.edit));
            // The error clears are posted, so they run after pending updates to these views.
            mobileEditText.post(new Runnable() {
                @Override
                public void run() {
                    mobileEditText.setError(null);
                }
            });
        }

        // EMAIL FIELD
        if (emailEditText != null) {
            if (user != null && user.getEmail() != null) {
                emailEditText.setText(user.getEmail());
            }
            emailEditText.setEnabled(false);
            emailEditTextView.setText(getResources().getString(R.string.edit));
            emailEditText.post(new Runnable() {
                @Override
                public void run() {
                    emailEditText.setError(null);
                }
            });
        }

        // DOB FIELD
        if (dobEditText != null) {
            dobEditText.post(new Runnable() {
                @Override
                public void run() {
                    dobEditText.setError(null);
                }
            });
        }

        // NAME FIELD
        if (nameEditText != null) {
            nameEditText.post(new Runnable() {
                @Override
                public void run() {
                    nameEditText.setError(null);
                }
            });
        }

        // Edit button text
        if (actionMenu != null) {
            actionMenu.setText(getResources().getString(R.string.edit));
        }

        // Disable all fields again
        if (nameEditText != null) nameEditText.setEnabled(false);
        if (dobEditText != null) {
            dobEditText.setEnabled(false);
            dobEditText.setClickable(false);
        }
        if (maleImageView != null) maleImageView.setEnabled(false);
        if (femaleImageView != null) femaleImageView.setEnabled(false);

        // Refresh profile if needed
        if (doUpdateProfile) {
            loadProfile();
        }

        // Reset the SharedPreferences flag
        preferences.edit().putBoolean("doUpdateProfile", false).apply();

        // Register OTP Receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("SMS_EVENT"));
    }


    // Dispatches on the result code set by the launched screens.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 123 tracks a card deletion. Code 1000 tracks the returned validation type, saves
        // the typed email into the user and reloads. Codes 1006 and 1007 copy password and
        // passenger flags. Code 577 shows the UPI result.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 123:
                session.trackEvent("ABProfileDetailFragment", "ON ACTIVITY RESULT");
                trackProfileEvent("card_deleted");
                break;
            case 1000:
                try {
                    if (data != null && data.getExtras() != null) {
                        if (data.getExtras().getString("validationType") != null)
                            trackProfileEvent(data.getExtras().getString("validationType"));
                    }
                    // The email field's current text is written into the session user before the
                    // reload replaces it with the server's value.
                    user.setEmail(emailEditText.getText().toString());
                    user.save();
                    session.setUser(user);
                    emailEditTextView.setText(getResources().getString(R.string.edit));
                    loadProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1006:
                if (data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            trackProfileEvent("password");
                            // The extras are read in order and unboxed. A missing key unboxes null
                            // and throws, and the catch leaves the later flags unchanged.
                            passwordChanged = (Boolean) bundle.get("password_change_success");
                            passwordChangeAttempts = (Integer) bundle.get("password_change_attempts");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1007:
                if (data != null) {
                    try {
                        Bundle BundlePassenger = data.getExtras();
                        if (BundlePassenger != null) {
                            trackProfileEvent("Passenger");
                            // The passenger result also reads the password keys first, so they
                            // must be present for the passenger flags below to be read.
                            passwordChanged = (Boolean) BundlePassenger.get("password_change_success");
                            passwordChangeAttempts = (Integer) BundlePassenger.get("password_change_attempts");
                            passengersAdded = (Boolean) BundlePassenger.get("passengers_added");
                            passengersDeleted = (Boolean) BundlePassenger.get("passengers_deleted");
                            passengersUpdated = (Boolean) BundlePassenger.get("passengers_updated");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 577:
                if (data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The save message is shown even when the id or name is null;
                            // `updateUpiDisplay` decides what the UPI row shows.
                            upiSaveMessage = (String) bundle.get("UPISaveMessage");
                            upiName = (String) bundle.get("UPIName");
                            upiId = (String) bundle.get("UPIId");
                            updateUpiDisplay(upiName);
                            showAlert(upiSaveMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first back press closes an open alert held in the `alertDialog` field. Otherwise it
     * returns result code 1008 with signOut false and the profile-update flag, then finishes.
     */
    @Override
    public void onBackPressed() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        } else {
            Intent profileIntent = new Intent();
            profileIntent.putExtra("profileUpdate", profileUpdated);
            profileIntent.putExtra("signOut", false);
            setResult(1008, profileIntent);
            finish();
        }
    }

    /**
     * Click dispatch for the views registered in `onCreate`. Saved cards reuses the shared profile
     * request and waits for `onPaymentCardLoaded`. Passengers and change password first call
     * `resetProfileView`, discarding unsaved edits, before starting their screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savedCardsLayout1:
                savedCardsClicked = true;
                if (session.isNetworkConnected()) {
                    showLoader();
                    ABApiClient.getInstance().getPaymentCardInfo(request, ABProfileDetailFragmentNewDesign.this);
                } else {
                    String message = getString(R.string.no_internet_connection);
                    showAlert(message);
                }
                break;
            case R.id.mainUPILayout:
                openUpiVerify();
                break;
            case R.id.passengersLayout:
                resetProfileView();
                Intent intent = new Intent(this, ABPassengersActivityOld.class);
                startActivityForResult(intent, 1007);
                break;
            case R.id.dobEditText:
                showDatePicker(dobEditText);
                break;

            case R.id.billingAddressLayout:
                openBillingAddress();
                break;

            case R.id.changePassWordTitleLayout:
                resetProfileView();
                Intent passwordIntent = new Intent(this, ABChangePasswordActivity.class);
                startActivityForResult(passwordIntent, 1006);
                break;
            case R.id.maleImageView:
                // The condition accepts every value `gender` is ever given here ("", "M" and "F"),
                // so a tap always selects that gender; the request reads it on the next Save.
                if ((gender.equalsIgnoreCase("F")) || (gender.equalsIgnoreCase("M")) || (gender.equalsIgnoreCase(""))) {
                    maleImageView.setImageResource(R.drawable.ic_maleselected);
                    femaleImageView.setImageResource(R.drawable.ic_female);
                    maleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                    femaleTextView.setTextColor(getResources().getColor(R.color.textcolor));
                    gender = "M";
                }
                break;
            case R.id.femaleImageView:
                if ((gender.equalsIgnoreCase("M")) || (gender.equalsIgnoreCase("F")) || (gender.equalsIgnoreCase(""))) {
                    femaleImageView.setImageResource(R.drawable.ic_femaleselected);
                    maleImageView.setImageResource(R.drawable.ic_male);
                    maleTextView.setTextColor(getResources().getColor(R.color.textcolor));
                    femaleTextView.setTextColor(getResources().getColor(R.color.errorTextColor));
                    gender = "F";
                }
                break;
        }
    }

}
