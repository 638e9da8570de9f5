/*
 * Runs the screen that checks a one-time code for a change of mobile number ("M") or email ("E"),
 * using the old contact details and a key passed in the launch intent. onCreate reads those
 * extras, adapts the layout to the type and starts a 20-second countdown that locks the resend and
 * call-me links. Those links ask ABApiClient to send a new code, sharing one three-attempt budget.
 * The submit button sends the six-character code for verification. ABApiClient reports back
 * through the listener methods here: these show toasts, dialogs or inline errors, restart the
 * countdown, or move on and log an analytics event. An SMS broadcast received while the screen is
 * resumed can fill in the code.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The four listener interfaces let ABApiClient call back into this activity; each request passes
 * this as its listener.
 */
public class ABVerifyOldMobileNoFragment extends BaseActivity implements ABApiClient.BaseResponseListener, ABApiClient.LoginCallback4, ABApiClient.LoginResultListenerC, ABApiClient.LoginResultListenerL {

    private boolean processing;
    private TextView resendCodeTextView;
    private TextView otpTextView;
    private TextView timerTextView;
    private TextView errorTextView;
    private EditText codeEditText;
    private AlertDialog alertDialog;
    private ProgressDialog verifyProgressDialog;
    /**
     * Rebuilt on every resend and submit click, so it holds only the most recent request.
     */
    private ABRequest request;
    /**
     * Launch-time server response. Whether getNewMobileNo or getNewEmail is non-null picks the
     * resend and call path, while validationType picks the submit path and the title.
     */
    private ABLoginResponse changeResponse;
    private String changeMessage;
    /**
     * Either "M" or "E" (case-insensitive) in the shown branches; any other value or null leaves
     * the default title and layout. It is also returned to the caller when the screen finishes
     * through the dialog.
     */
    private String validationType;
    /**
     * Shared counter for resend and call requests, capped at three by the click handlers and by
     * startResendTimer. It is incremented only after the network check passes, and it is logged
     * with the analytics events.
     */
    private int resendAttempts;
    /**
     * True after a resend or call click and false after submit. onLoginSuccessB uses it to tell a
     * resend or call reply from a verification reply.
     */
    private boolean loading;
    private String key;
    /**
     * Counts call requests made on the mobile path only; the email path of the call link does not
     * raise it. Sent as otp_on_call_attempts in analytics.
     */
    private int otpAttempts;
    private String newMobileNumber;
    private String oldMobileNumber;
    private String newEmail;
    private String oldEmail;
    private TextView lastAttemptTextView;
    private AppPreferences utils;
    /**
     * Only one countdown is held; startResendTimer cancels the previous one before creating a new
     * one, and onDestroy cancels it so no tick touches views after teardown.
     */
    private CountDownTimer resendTimer;

    /**
     * Informational dialog that only dismisses itself and never closes the screen.
     */
    private void showAlertMessage(String message) {
        showMessageDialog(message, false);
    }

    /**
     * Replaces alertDialog with a new dialog each time. When isFinish is true, the OK button
     * returns result code 1000 with validationType to the caller and closes the activity.
     */
    private void showMessageDialog(final String message, final boolean isFinish) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(utils.createFontSpannable(message));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), (dialog, which) -> {
            dialog.dismiss();
            if (isFinish) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("validationType", validationType);
                setResult(1000, returnIntent);
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Same behaviour as showMessageDialog; the successful email verification uses it with isFinish
     * set to true.
     */
    private void showMessageDialogAndFinish(final String message, final boolean isFinish) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(utils.createFontSpannable(message));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), (dialog, which) -> {
            dialog.dismiss();
            if (isFinish) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("validationType", validationType);
                setResult(1000, returnIntent);
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Used once the three attempts are spent. It re-enables both links so a click can show the "3
     * attempts completed" toast, keeps the inactive text colour instead of blue, and freezes the
     * timer label at 00:00.
     */
    private void resetTimerViews() {
        resendCodeTextView.setTextColor(ContextCompat.getColor(ABVerifyOldMobileNoFragment.this, R.color.loginEditTextColor));
        otpTextView.setTextColor(ContextCompat.getColor(ABVerifyOldMobileNoFragment.this, R.color.loginEditTextColor));
        resendCodeTextView.setEnabled(true);
        resendCodeTextView.setClickable(true);
        otpTextView.setEnabled(true);
        otpTextView.setClickable(true);
        timerTextView.setText(getString(R.string.timer_title_text) + " 00:00");
    }

    /**
     * Called on launch, after a successful resend in onBaseSuccess, and after a successful
     * onLoginSuccessL. The warning appears only when exactly two attempts have been used, meaning
     * one remains under the limit of three.
     */
    private void startResendTimer() {
        if (lastAttemptTextView != null) {
            if (resendAttempts == 2) {
                lastAttemptTextView.setVisibility(View.VISIBLE);
            } else {
                lastAttemptTextView.setVisibility(View.GONE);
            }
        }

        // Three or more attempts: no new countdown is started.
        if (resendAttempts >= 3) {
            resetTimerViews();
        } else {
            if (resendCodeTextView != null) {
                // Cancelling first stops two timers from writing to the same views when this is
                // called again before the previous countdown ends.
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                // Twenty seconds with a tick each second. The links are disabled on every tick
                // rather than once, so each tick re-applies the locked state.
                resendTimer = new CountDownTimer(20000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        resendCodeTextView.setEnabled(false);
                        resendCodeTextView.setClickable(false);
                        resendCodeTextView.setTextColor(ContextCompat.getColor(ABVerifyOldMobileNoFragment.this, R.color.loginEditTextColor));

                        otpTextView.setEnabled(false);
                        otpTextView.setClickable(false);
                        otpTextView.setTextColor(ContextCompat.getColor(ABVerifyOldMobileNoFragment.this, R.color.loginEditTextColor));
                        // Whole seconds left, zero-padded below ten. For example, 9,400 ms gives 9
                        // and the label "00:09", while 15,000 ms gives "00:15". Durations under
                        // one minute are assumed, so minutes are always "00".
                        long timeRemaining = millisUntilFinished / 1000L;
                        if (timeRemaining < 10L) {
                            timerTextView.setText(getString(R.string.timer_title_text) + " 00:0" + timeRemaining);
                        } else {
                            timerTextView.setText(getString(R.string.timer_title_text) + " 00:" + timeRemaining);
                        }
                    }

                    // Unlocks both links and turns them blue to show that they can be used again.
                    public void onFinish() {
                        timerTextView.setText(getString(R.string.timer_title_text) + " 00:00");
                        resendCodeTextView.setEnabled(true);
                        resendCodeTextView.setClickable(true);
                        resendCodeTextView.setTextColor(ContextCompat.getColor(ABVerifyOldMobileNoFragment.this, R.color.blue_color));

                        otpTextView.setEnabled(true);
                        otpTextView.setClickable(true);
                        otpTextView.setTextColor(ContextCompat.getColor(ABVerifyOldMobileNoFragment.this, R.color.blue_color));
                    }
                }.start();
            }
        }
    }

    @Override
    public void onBaseSuccess(ABBaseResponse baseModel) {
        dismissProgressDialog();
        if (baseModel != null) {
            if (baseModel.getMessage() != null) {
                Toast.makeText(ABVerifyOldMobileNoFragment.this, baseModel.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        startResendTimer();

    }

    @Override
    public void onError8(String error) {
        dismissProgressDialog();
        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }
        showAlertMessage(error);
    }

    @Override
    public void onError(String error) {
        dismissProgressDialog();
        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }
        showAlertMessage(error);
    }

    /**
     * Closes the loader, gives back the attempt that was counted on click and shows the error.
     */
    @Override
    public void onBaseError(String error) {
        dismissProgressDialog();
        if (resendAttempts > 0) {
            resendAttempts--;
        }
        showAlertMessage(error);
    }

    @Override
    public void onLoginSuccessL(ABLoginResponse loginResponse) {
        dismissProgressDialog();
        if (loginResponse != null) {
            if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
                if (loginResponse.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                codeEditText.setText("");
                codeEditText.setError(null);
                startResendTimer();
            } else {
                if (loginResponse.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginErrorL(String errorMessage) {
        dismissProgressDialog();
        Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccessC(ABLoginResponse loginResponse) {
        dismissProgressDialog();
        errorTextView.setVisibility(View.GONE);
        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }

        if (loginResponse.getStatus() != null && loginResponse.getStatus().equalsIgnoreCase("Success")) {
            // The analytics event is sent only when an old email came with the intent; new_email
            // is added only when it is present as well.
            if (oldEmail != null) {
                Map<String, String> params = new HashMap<>();
                params.put("old_email", oldEmail);
                if (newEmail != null) {
                    params.put("new_email", newEmail);
                }
                params.put("otp_on_call_attempts", String.valueOf(otpAttempts));
                params.put("resend_code_attempts", String.valueOf(resendAttempts));
                utils.trackEvent("Android_Update_email", params);
            }
            if (loginResponse.getMessage() != null) {
                // Only a success that carries a message closes the screen, through the dialog's OK
                // button. A success without a message shows the generic error and stays on this
                // screen.
                showMessageDialogAndFinish(loginResponse.getMessage(), true);
            } else {
                showAlertMessage(getString(R.string.something_went_wrong));
            }
        } else {
            // A failed code is shown inline under the field rather than in a dialog, so the user
            // can retry at once.
            if (loginResponse.getMessage() != null) {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(loginResponse.getMessage());
            } else {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_abchange_mobileno);
        utils = AppPreferences.getInstance();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ImageView mobileImageView = findViewById(R.id.mobileImageView);
        TextView titleTextView = findViewById(R.id.titleTextView);
        resendCodeTextView = findViewById(R.id.resendCodeTextView);
        otpTextView = findViewById(R.id.getOTPTextView);
        timerTextView = findViewById(R.id.timerTitleText);
        errorTextView = findViewById(R.id.errorTextView);
        codeEditText = findViewById(R.id.enterCodeEditText);
        Button submitButton = findViewById(R.id.Next_button);
        ImageView EmailImage = findViewById(R.id.emailImageview);
        TextView emailText = findViewById(R.id.progressTextview);
        LinearLayout progressEmailLayout = findViewById(R.id.ProgressLayout);
        lastAttemptTextView = findViewById(R.id.errorLastAttemptTextView);
        ProgressBar login_prog = findViewById(R.id.ctrlActivityIndicator);
        ProgressBar progressBar = findViewById(R.id.ActivityIndicator);
        // Both indeterminate spinners are tinted red by multiplying their drawable colours.
        login_prog.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);

        // Without extras, changeResponse and validationType stay null and the type-specific setup
        // is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            changeResponse = (ABLoginResponse) bundle.getSerializable("changeMobileResponse");
            changeMessage = changeResponse.getMessage();
            validationType = bundle.getString("type");
            newMobileNumber = bundle.getString("New_number");
            oldMobileNumber = bundle.getString("old_number");
            newEmail = bundle.getString("New_email");
            oldEmail = bundle.getString("old_email");
            key = bundle.getString("key");

            // The "E" branch swaps the mobile image for the email image, shows the email progress
            // row, hides the second spinner and labels the submit button "Update"; "M" changes
            // only the title.
            if (validationType != null) {
                if (validationType.equalsIgnoreCase("M")) {
                    getSupportActionBar().setTitle(utils.createRobotoSpannable("Change mobile number"));
                } else if (validationType.equalsIgnoreCase("E")) {
                    getSupportActionBar().setTitle(utils.createRobotoSpannable("Change mail ID"));
                    EmailImage.setVisibility(View.VISIBLE);
                    mobileImageView.setVisibility(View.GONE);
                    progressEmailLayout.setVisibility(View.VISIBLE);
                    emailText.setText(getString(R.string.progress_email));
                    progressBar.setVisibility(View.GONE);
                    submitButton.setText("Update");
                }
            }
        }
        if (changeMessage != null) {
            titleTextView.setText(changeMessage);
        }
        // At this point resendAttempts is 0, so the last-attempt warning is hidden and a full
        // countdown starts.
        startResendTimer();

        processing = false;

        Typeface font = AppPreferences.getInstance().getAppTypeface();
        codeEditText.setTypeface(font);
        titleTextView.setTypeface(font);

        // Gaining focus clears both the field error and the inline error text, so stale messages
        // vanish when the user edits the code.
        codeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeEditText.setError(null);
                    if (errorTextView != null) {
                        errorTextView.setText("");
                        errorTextView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The resend link shares the attempt limit with the call link; the fourth click of either
        // only shows a toast.
        resendCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorTextView.setVisibility(View.GONE);
                if (resendAttempts < 3) {
                    loading = true;
                    processing = true;
                    dismissProgressDialog();
                    request = new ABRequest();
                    // The mobile path sends the old mobile number with the key. The email path
                    // sends only the key.
                    if (changeResponse.getNewMobileNo() != null) {
                        request.setMobile_no(changeResponse.getOldMobileNo());
                        request.setKey(key);
                        if (utils.isNetworkConnected()) {
                            // The attempt is counted only when a request is actually sent; with no
                            // network nothing happens and no message is shown.
                            resendAttempts++;
                            showLoader();
                            ABApiClient.getInstance().resendOtp(request, ABVerifyOldMobileNoFragment.this);
                        }
                    } else if (changeResponse.getNewEmail() != null) {
                        request.setKey(key);
                        if (utils.isNetworkConnected()) {
                            resendAttempts++;
                            showLoader();
                            ABApiClient.getInstance().resendOtp(request, ABVerifyOldMobileNoFragment.this);
                        }
                    }
                } else {
                    Toast.makeText(ABVerifyOldMobileNoFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Asks for the code by phone call, counting against the same three-attempt limit as the
        // resend link.
        otpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorTextView.setVisibility(View.GONE);
                if (resendAttempts < 3) {
                    loading = true;
                    processing = true;
                    dismissProgressDialog();
                    // The mobile path calls the old number and also raises otpAttempts.
                    if (changeResponse.getNewMobileNo() != null) {
                        ABBaseModel baseModel = new ABBaseModel();
                        baseModel.setMobileNum(changeResponse.getOldMobileNo());
                        baseModel.setKey(key);
                        if (utils.isNetworkConnected()) {
                            resendAttempts++;
                            otpAttempts++;
                            showLoader();
                            ABApiClient.getInstance().requestOtpOnCall(baseModel, ABVerifyOldMobileNoFragment.this);
                        }
                    } else if (changeResponse.getNewEmail() != null) {
                        ABBaseModel baseModel = new ABBaseModel();
                        baseModel.setMobileNum(changeResponse.getMobile());
                        baseModel.setKey(key);
                        if (utils.isNetworkConnected()) {
                            resendAttempts++;
                            showLoader();
                            ABApiClient.getInstance().requestOtpOnCall(baseModel, ABVerifyOldMobileNoFragment.this);
                        }
                    }

                } else {
                    Toast.makeText(ABVerifyOldMobileNoFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Checks the typed code locally, then sends it with the key to the verification request
        // that matches validationType.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                codeEditText.setError(null);
                errorTextView.setVisibility(View.GONE);
                lastAttemptTextView.setVisibility(View.GONE);
                loading = false;
                // An empty code and a code whose length is not six each stop here with a different
                // inline message. For example, "12345" fails the length check.
                if (codeEditText.getText().toString().equalsIgnoreCase("")) {
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText(getString(R.string.otp_validation));

                    return;
                } else {
                    if (!(codeEditText.getText().toString().length() == 6)) {
                        errorTextView.setVisibility(View.VISIBLE);
                        errorTextView.setText(getString(R.string.otp__valid_validation));
                        return;
                    }
                }

                request = new ABRequest();
                request.setOtp(codeEditText.getText().toString());
                request.setKey(key);
                // With a null validationType the code is checked but no request is sent.
                if (validationType != null) {
                    if (validationType.equalsIgnoreCase("M")) {
                        // Marks this code as the one sent to the old number; the mobile change
                        // then continues on the new-number screen through onLoginSuccessB.
                        request.setIsOldMobileNoOTP("1");
                        request.setNewMobileNo(changeResponse.getNewMobileNo());
                        if (!utils.isNetworkConnected()) {
                            showAlertMessage(getString(R.string.no_internet_connection));
                            return;
                        }
                        // A blocking progress dialog is shown only on the mobile path; the reply
                        // handlers and error callbacks dismiss it.
                        verifyProgressDialog = new ProgressDialog(ABVerifyOldMobileNoFragment.this);
                        verifyProgressDialog.setMessage("Verifying OTP..");
                        verifyProgressDialog.show();
                        ABApiClient.getInstance().verifyUpdateMobileOtp(request, ABVerifyOldMobileNoFragment.this);
                    } else if (validationType.equalsIgnoreCase("E")) {
                        request.setNewEmail(changeResponse.getNewEmail());
                        // The email path sends its request without showing the progress dialog,
                        // and reports no network with a dialog.
                        if (utils.isNetworkConnected()) {
                            ABApiClient.getInstance().verifyChangeEmailIdOtp(request, ABVerifyOldMobileNoFragment.this);
                        } else {
                            showAlertMessage(getString(R.string.no_internet_connection));
                        }
                    }
                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the code field from the "OTP" extra of a local "SMS_EVENT" broadcast and hides the
     * keyboard; a broadcast without that extra is ignored.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("OTP");
            if (message != null ) {
                codeEditText.setText(message);
                utils.hideKeyboard(ABVerifyOldMobileNoFragment.this);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(smsReceiver, new IntentFilter("SMS_EVENT"));
    }

    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onLoginSuccessB(ABLoginResponse changeResponse) {
        dismissProgressDialog();
        errorTextView.setVisibility(View.GONE);
        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }
        if (changeResponse.getStatus() != null && changeResponse.getStatus().equalsIgnoreCase("Success")) {
            // loading is true only when the last action was a resend or call click rather than a
            // submit, so a success here is not a verified code.
            if (loading) {
                showAlertMessage(changeResponse.getMessage() != null ? changeResponse.getMessage() : getString(R.string.something_went_wrong));
            } else {
                // Passes the verified response, type "M" and the same key on to the next screen.
                // SINGLE_TOP reuses an existing top instance, and this screen then finishes.
                Intent i = new Intent(this, ABVerifyNewMobileNoFragment.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("verifyOldMobileResponse", changeResponse);
                bundle.putString("type", "M");
                bundle.putString("key", key);
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();

                // The mobile analytics event is sent only when an old number came with the intent,
                // after the next screen has been started.
                if (oldMobileNumber != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("old_number", oldMobileNumber);
                    params.put("new_number", newMobileNumber);
                    params.put("otp_on_call_attempts", String.valueOf(otpAttempts));
                    params.put("resend_code_attempts", String.valueOf(resendAttempts));
                    utils.trackEvent("Android_Update_mobile_no", params);
                }
            }
        } else {
            if (changeResponse.getMessage() != null) {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(changeResponse.getMessage());
            } else {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(getString(R.string.something_went_wrong));
            }
        }
    }
}
