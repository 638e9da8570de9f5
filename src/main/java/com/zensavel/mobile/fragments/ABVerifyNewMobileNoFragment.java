/*
 * Screen for the second step of changing a mobile number, where the user enters the six-digit code
 * sent to the new number. onCreate reads the earlier step's response and key from the intent
 * extras and wires the buttons. Resend-by-SMS and get-code-by-call requests go through ABApiClient
 * and are capped at three. A 20-second CountDownTimer locks both resend links between requests,
 * and the result callbacks restart it. Verification sends the code with the key and the new
 * number; a success alert then stores a profile-refresh flag and closes the activity.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

public class ABVerifyNewMobileNoFragment extends BaseActivity implements ABApiClient.BaseResponseListener, ABApiClient.LoginCallback4, ABApiClient.LoginResultListenerL {

    private AppPreferences appUtils;
    private TextView resendCodeView, errorView;
    /**
     * attemptCount counts resend and call requests that were actually sent (network up), and gates
     * all resend UI at three; startResendTimer reads it to show the last-attempt hint.
     */
    private int attemptCount, failedAttemptCount;
    private boolean resendRequested, resendPending, updateProfile;
    private String key, titleText;
    /**
     * Response from the old-number step; its getNewMobileNo() is the number verified here and sent
     * with every request.
     */
    private ABLoginResponse loginResponse;
    private EditText codeEditText;
    /**
     * Dialog owned by this class for the verify call only; resend calls use the base-class loader
     * shown by showLoader and closed by dismissProgressDialog.
     */
    private ProgressDialog verifyProgressDialog;
    /**
     * Reused for the resend request and the verify request; each click builds a new instance
     * before sending.
     */
    private ABRequest request;
    private AlertDialog alertDialog;
    private TextView getOtpView, timerTitleView;
    private TextView lastAttemptView;
    /**
     * Only one countdown runs at a time, because startResendTimer cancels the old one first and
     * onDestroy cancels the last one.
     */
    private CountDownTimer resendTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_abchange_mobileno_new);

        appUtils = AppPreferences.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(appUtils.createRobotoSpannable("Change mobile number"));

        ImageView mobileImageView = (ImageView) findViewById(R.id.mobileImageView);
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        resendCodeView = (TextView) findViewById(R.id.resendCodeTextView);
        errorView = (TextView) findViewById(R.id.errorTextView);
        getOtpView = (TextView) findViewById(R.id.getOTPTextView);
        timerTitleView = (TextView) findViewById(R.id.timerTitleText);
        errorView = (TextView) findViewById(R.id.errorTextView);
        codeEditText = (EditText) findViewById(R.id.enterCodeEditText);
        Button next_button = (Button) findViewById(R.id.Next_button);
        TextView updateMobileTitleView = (TextView) findViewById(R.id.updatemobileTitleText);
        ProgressBar progress = (ProgressBar) findViewById(R.id.ctrlActivityIndicator);
        progress.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        lastAttemptView = (TextView) findViewById(R.id.errorLastAttemptTextView);

        // Any failure here is caught, such as null extras or a missing or wrong-typed
        // serializable. It leaves loginResponse, titleText or key null, and the layout's default
        // title stays.
        Bundle extras = getIntent().getExtras();
        try {
            loginResponse = (ABLoginResponse) extras.getSerializable("verifyOldMobileResponse");
            titleText = loginResponse.getMessage();
            key = extras.getString("key");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (titleText != null) {
            titleTextView.setText(titleText);
        }

        // The first countdown starts at once, so resending is locked for 20 seconds after the
        // screen opens, with attemptCount still 0.
        startResendTimer();
        resendPending = false;

        Typeface appTypeface = AppPreferences.getInstance().getAppTypeface();
        codeEditText.setTypeface(appTypeface);
        titleTextView.setTypeface(appTypeface);

        // Focusing the code field again clears both the field error and the inline error text left
        // by a failed check or verify.
        codeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeEditText.setError(null);
                    if (null != errorView) {
                        errorView.setText("");
                        errorView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // A resend by SMS is sent only when fewer than three requests have gone out, the new
        // number is known and the network is up. attemptCount is raised only when the call is
        // really made, so an offline tap uses no attempt.
        resendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                if (attemptCount < 3) {
                    resendRequested = true;
                    resendPending = true;
                    dismissProgressDialog();
                    request = new ABRequest();

                    // With no new number the tap does nothing apart from setting the flags and
                    // hiding the error.
                    if (loginResponse.getNewMobileNo() != null) {
                        request.setKey(key);
                        request.setIsOldMobileNoOTP("0");
                        request.setNewMobileNo(loginResponse.getNewMobileNo());

                        if (appUtils.isNetworkConnected()) {
                            attemptCount++;
                            showLoader();
                            ABApiClient.getInstance().resendOtp(request, ABVerifyNewMobileNoFragment.this);
                        }
                    }
                } else {
                    Toast.makeText(ABVerifyNewMobileNoFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Asks for the code by phone call. It uses the new number when present. When only a new
        // email is known, it uses the account's current mobile instead. Both branches share the
        // three-request limit; only the new-number branch also raises failedAttemptCount.
        getOtpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);

                if (attemptCount < 3) {
                    resendRequested = true;
                    resendPending = true;
                    dismissProgressDialog();

                    if (loginResponse.getNewMobileNo() != null) {
                        ABBaseModel request = new ABBaseModel();
                        request.setMobileNum(loginResponse.getNewMobileNo());
                        request.setKey(key);

                        if (appUtils.isNetworkConnected()) {
                            attemptCount++;
                            failedAttemptCount++;
                            showLoader();
                            ABApiClient.getInstance().requestOtpOnCall(request, ABVerifyNewMobileNoFragment.this);
                        }
                    } else if (loginResponse.getNewEmail() != null) {
                        ABBaseModel request = new ABBaseModel();
                        request.setMobileNum(loginResponse.getMobile());
                        request.setKey(key);

                        if (appUtils.isNetworkConnected()) {
                            attemptCount++;
                            showLoader();
                            ABApiClient.getInstance().requestOtpOnCall(request, ABVerifyNewMobileNoFragment.this);
                        }
                    }
                } else {
                    Toast.makeText(ABVerifyNewMobileNoFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Checks run in order. A blank field, or a null key, loginResponse or new number, shows
        // otp_validation. Then any length other than six shows otp__valid_validation, so "12345"
        // fails and "123456" is sent.
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                lastAttemptView.setVisibility(View.GONE);
                if (codeEditText.getText() != null && codeEditText.getText().toString().length() > 0 && key != null
                        && loginResponse != null && loginResponse.getNewMobileNo() != null) {
                    if (codeEditText.getText().toString().length() == 6) {

                        request = new ABRequest();
                        request.setOtp(codeEditText.getText().toString());
                        request.setIsOldMobileNoOTP("0");
                        request.setKey(key);
                        request.setNewMobileNo(loginResponse.getNewMobileNo());

                        if (appUtils.isNetworkConnected()) {
                            // Verification uses its own dialog, verifyProgressDialog, separate from the
                            // base-class dialog used by the resend calls. Both onError8 and
                            // onLoginSuccessB close it.
                            verifyProgressDialog = new ProgressDialog(ABVerifyNewMobileNoFragment.this);
                            verifyProgressDialog.setMessage("Verifying your new mobile number");
                            verifyProgressDialog.show();
                            ABApiClient.getInstance().verifyUpdateMobileOtp(request, ABVerifyNewMobileNoFragment.this);
                        } else {
                            // With no network no dialog is opened and nothing is sent; the user
                            // sees an alert instead.
                            showAlert(getString(R.string.no_internet_connection));
                        }

                    } else {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(getString(R.string.otp__valid_validation));
                    }
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getString(R.string.otp_validation));
                }
            }
        });
    }

    /**
     * The toolbar back arrow acts like the system back button; the event is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plain alert with one OK button that only closes the dialog; the screen stays open.
     */
    private void showAlert(String message) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(appUtils.createFontSpannable(message));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * On OK it writes doUpdateProfile as true to the default SharedPreferences of the application
     * instance and then finishes the activity. The updateProfile parameter is not read inside.
     */
    private void showSuccessAlert(String message, final boolean updateProfile) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(appUtils.createFontSpannable(message));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                        SharedPreferences prefs = PreferenceManager.
                                getDefaultSharedPreferences(AbhiBus.getInstance());
                        prefs.edit().putBoolean("doUpdateProfile", true).apply();
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Used when the limit is reached. It leaves both links enabled, in the plain colour rather
     * than the blue one onFinish uses, and shows 00:00. Further taps then reach the "3 attempts
     * completed" toast branch.
     */
    private void resetResendViews() {
        resendCodeView.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));
        getOtpView.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));

        resendCodeView.setEnabled(true);
        resendCodeView.setClickable(true);

        getOtpView.setEnabled(true);
        getOtpView.setClickable(true);
        timerTitleView.setText(getString(R.string.timer_title_text) + " 00:00");
    }

    /**
     * Called at start-up and after resend results. The hint shows only when attemptCount is
     * exactly 2, because one request is then left. At three or more no timer starts, and the links
     * are reset instead of locked.
     */
    private void startResendTimer() {
        if (null != lastAttemptView) {
            if (ABVerifyNewMobileNoFragment.this.attemptCount == 2) {
                lastAttemptView.setVisibility(View.VISIBLE);
            } else {
                lastAttemptView.setVisibility(View.GONE);
            }
        }

        if (attemptCount >= 3) {
            resetResendViews();
            return;
        }

        if (null != resendCodeView) {
            // Cancelling first stops two timers from writing to the same views when results come
            // back quickly.
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            // Runs for 20000 ms with a tick each 1000 ms. Each tick disables both links and shows
            // the remaining whole seconds; onFinish enables them again in blue.
            resendTimer = new CountDownTimer(20000, 1000) {

                public void onTick(long millisUntilFinished) {
                    resendCodeView.setEnabled(false);
                    resendCodeView.setClickable(false);
                    resendCodeView.setTextColor(ContextCompat.getColor(ABVerifyNewMobileNoFragment.this, R.color.loginEditTextColor));

                    getOtpView.setEnabled(false);
                    getOtpView.setClickable(false);
                    getOtpView.setTextColor(ContextCompat.getColor(ABVerifyNewMobileNoFragment.this, R.color.loginEditTextColor));

                    long seconds = millisUntilFinished / 1000;

                    // Pads one-digit values to two places. For example, 8400 ms left gives seconds
                    // = 8 and shows " 00:08", while 15000 ms gives " 00:15".
                    if (seconds < 10) {
                        timerTitleView.setText(getString(R.string.timer_title_text) +
                                " 00:0" + seconds);
                    } else {
                        timerTitleView.setText(getString(R.string.timer_title_text) + " 00:" + seconds);
                    }
                }

                public void onFinish() {
                    timerTitleView.setText(getString(R.string.timer_title_text) + " 00:00");
                    resendCodeView.setEnabled(true);
                    resendCodeView.setClickable(true);
                    resendCodeView.setTextColor(ContextCompat.getColor(ABVerifyNewMobileNoFragment.this, R.color.blue_color));
                    getOtpView.setEnabled(true);
                    getOtpView.setClickable(true);
                    getOtpView.setTextColor(ContextCompat.getColor(ABVerifyNewMobileNoFragment.this, R.color.blue_color));
                }
            }.start();
        }
    }

    /**
     * Fills the code field from a local broadcast that carries an "OTP" extra and hides the
     * keyboard. A broadcast without that extra is ignored, and the code is not sent until Next is
     * tapped.
     */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp = intent.getStringExtra("OTP");
            if (otp != null) {
                codeEditText.setText(otp);
                appUtils.hideKeyboard(ABVerifyNewMobileNoFragment.this);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired with onResume, so codes are only put in while the screen is in
        // the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only for the "SMS_EVENT" action on the local broadcast manager, not for
        // system-wide broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("SMS_EVENT"));
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from updating views after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBaseSuccess(ABBaseResponse response) {
        dismissProgressDialog();

        if (response != null && response.getMessage() != null) {
            Toast.makeText(ABVerifyNewMobileNoFragment.this, response.getMessage(), Toast.LENGTH_LONG).show();
        }
        startResendTimer();
    }

    @Override
    public void onError8(String message) {
        dismissProgressDialog();
        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }
        showAlert(message);
    }

    @Override
    public void onBaseError(String message) {
        dismissProgressDialog();
        if (message != null) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        startResendTimer();
    }

    @Override
    public void onLoginSuccessL(ABLoginResponse response) {
        dismissProgressDialog();

        if (null != response) {
            if (null != response.getStatus() && response.getStatus().equalsIgnoreCase("Success")) {
                if (null != response.getMessage()) {
                    Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                codeEditText.setText("");
                codeEditText.setError(null);

                startResendTimer();
            } else {
                if (null != response.getMessage()) {
                    Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
    public void onLoginSuccessB(ABLoginResponse response) {
        dismissProgressDialog();
        errorView.setVisibility(View.GONE);
        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }
        if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
            if (response.getMessage() != null) {
                showSuccessAlert(response.getMessage(), updateProfile);
            } else {
                showAlert(getString(R.string.something_went_wrong));
            }
        } else {
            if (response.getMessage() != null) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(response.getMessage());
            } else {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(getString(R.string.something_went_wrong));
            }
        }
    }
}
