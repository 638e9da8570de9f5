/*
 * Runs the password-recovery flow in an activity: the user enters an email or a mobile number, a
 * forgot-password request is sent, and the response decides whether to show an OTP dialog, a
 * dialog asking for a mobile number, or a confirmation that closes the screen. The OTP dialog
 * verifies a six-digit code and offers a resend or a code by call. Both options share one
 * 20-second countdown and one cap of three attempts. The shared request field carries the key,
 * contact and OTP between calls, and each callback rebuilds or reuses it before the next request.
 * A response that requires a password opens the reset screen for a result, and that result is
 * passed back to the caller before the activity finishes.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class ABForgotFragment extends BaseActivity implements ABApiClient.BaseResponseListener, ABApiClient.LoginCallback2, ABApiClient.ForgotPasswordListener
{
    /**
     * Holds the last dialog built by showMessageDialog so onLoginSuccess can dismiss it; the
     * confirmation dialog in onForgotPasswordSuccess is a separate local and is not stored here.
     */
    private AlertDialog alertDialog;
    private EditText emailEditText;
    private TextView errorTextView;
    /**
     * Mobile number from the last response that required an OTP; onLoginSuccess falls back to it
     * when a response carries no mobile and no update field exists.
     */
    private String savedMobile;
    private String origin;
    /**
     * Reported as YES or NO by trackForgotPasswordEvent; only onActivityResult sets it to true,
     * after the reset screen returns data.
     */
    private boolean success;
    /**
     * Cleared in onCreate and set just before the reset screen is launched.
     */
    private boolean passwordResetStarted;

    private AppPreferences appHelper;
    /**
     * Request shared by every API call on this screen; replaced on each submit and on OTP or
     * mobile-required responses, and mutated in place with the OTP, resend flag and mobile.
     */
    private ABRequest request;
    /**
     * Stored user found at creation, or the user handed back by the reset screen in
     * onActivityResult.
     */
    private User user;

    private Dialog otpDialog, updateMobileDialog;
    private EditText otpMobileEditText, updateMobileEditText;
    /**
     * Counts submit presses that passed input validation, including ones made while offline; sent
     * as "attempts" in the tracking event.
     */
    private int attempts = 0;
    private TextView timerTextView;
    private CardView timerBlockView;
    private TextView resendTextView;
    private TextView getOtpTextView;
    private TextInputLayout otpInputLayout;
    private TextView otpErrorTextView;
    private boolean resendClicked = false;
    private boolean otpClicked = false;
    /**
     * Set just before a resend request so the next OTP response shows its message as a toast;
     * showOtpDialog clears it again.
     */
    private boolean resendRequested = false;
    private final boolean TEST_MODE = false;

    /**
     * Shared cap for resend and OTP-by-call requests: values 0, 1 and 2 allow another request, and
     * 3 blocks both. Each submit press resets it to 0.
     */
    private int resendAttempts = 0;
    /**
     * Incremented once for each update-mobile submission that passes validation.
     */
    private int mobileAttempts;
    /**
     * Counts OTP-by-call requests for the tracking event; each one also raises resendAttempts.
     */
    private int otpCallAttempts = 0;
    /**
     * Kept so a running countdown can be cancelled before a new one starts and when the activity
     * is destroyed.
     */
    private CountDownTimer resendCountdown;


    /**
     * Used instead of the countdown once no attempts remain. It leaves both links enabled in the
     * plain color with the timer at 00:00, so a tap reaches the click handlers, which then only
     * show the "3 attempts completed" toast.
     */
    private void resetResendUi()
    {
        resendTextView.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));
        getOtpTextView.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));
        resendTextView.setEnabled(true);
        resendTextView.setClickable(true);
        getOtpTextView.setEnabled(true);
        getOtpTextView.setClickable(true);
        timerTextView.setText(getString(R.string.timer_title_text) + " 00:" + "00");
    }

    /**
     * resendTextView is only assigned once showOtpDialog has inflated a dialog, so the null check
     * skips the timer before that. Any earlier timer is cancelled so two timers never update the
     * same views.
     */
    private void startResendCountdown()
    {
        if (resendTextView != null)
        {
            if (resendCountdown != null)
            {
                resendCountdown.cancel();
            }
            // Counts 20 seconds in one-second ticks. The links stay disabled until onFinish
            // re-enables them and colors them blue.
            resendCountdown = new CountDownTimer(20000, 1000)
            {
                // Disabling runs on every tick, so the links stay off even if something else
                // enabled them mid-countdown.
                public void onTick(long millisUntilFinished)
                {
                    resendTextView.setEnabled(false);
                    resendTextView.setClickable(false);
                    resendTextView.setTextColor(ContextCompat.getColor(ABForgotFragment.this, R.color.loginEditTextColor));
                    getOtpTextView.setEnabled(false);
                    getOtpTextView.setClickable(false);
                    getOtpTextView.setTextColor(ContextCompat.getColor(ABForgotFragment.this, R.color.loginEditTextColor));
                    // Integer division truncates: 8500 ms gives 8 and is shown as "00:08", while
                    // 15000 ms gives 15 and is shown as "00:15".
                    long seconds = (millisUntilFinished / 1000);
                    if (seconds < 10)
                    {
                        timerTextView.setText(getString(R.string.timer_title_text) + " 00:" + "0" + (millisUntilFinished / 1000));
                    }
                    else
                    {
                        timerTextView.setText(getString(R.string.timer_title_text) + " 00:" + (millisUntilFinished / 1000));
                    }
                }

                // Shows 00:00 and turns both links blue and clickable, which signals the user may
                // request a new code.
                public void onFinish()
                {
                    timerTextView.setText(getString(R.string.timer_title_text) + " 00:" + "00");
                    resendTextView.setEnabled(true);
                    resendTextView.setClickable(true);
                    resendTextView.setTextColor(ContextCompat.getColor(ABForgotFragment.this, R.color.blue_color));
                    getOtpTextView.setEnabled(true);
                    getOtpTextView.setClickable(true);
                    getOtpTextView.setTextColor(ContextCompat.getColor(ABForgotFragment.this, R.color.blue_color));
                }
            }.start();
        }
    }

    /**
     * Sends one analytics event with the success flag and the three counters. Any exception is
     * caught and printed so that callers such as onBackPressed still go on to finish.
     */
    private void trackForgotPasswordEvent()
    {
        try
        {
            Map<String, String> params = new HashMap<String, String>();

            if (success)
                params.put("success", "YES");
            else params.put("success", "NO");

            params.put("attempts", String.valueOf(attempts));
            params.put("otp_on_call_attempts", String.valueOf(otpCallAttempts));
            params.put("resend_code_attempts", String.valueOf(resendAttempts));

            appHelper.trackEvent("Android_Forgot_password", params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Leaves user unchanged when no stored user exists, so it stays null on a fresh screen.
     */
    private void loadCurrentUser()
    {
        if (AppPreferences.getInstance().getUser() != null)
        {
            user = AppPreferences.getInstance().getUser();
        }
    }

    /**
     * The isFinishing guard avoids showing a dialog on an activity that is being closed. Touching
     * outside the dialog does not close it, so only the OK button does.
     */
    private void showMessageDialog(String msg)
    {
        if (!isFinishing())
        {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(appHelper.createFontSpannable(msg));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Shown when a forgot-password response requires a mobile number. A valid entry is written
     * into the request, which already holds the key from that response, and sent to
     * updateMobileNumber, with the loader showing until a callback dismisses it.
     */
    private void showUpdateMobileDialog()
    {
        if (!isFinishing())
        {
            updateMobileDialog = new Dialog(this);
            updateMobileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateMobileDialog.setCancelable(true);
            updateMobileDialog.setContentView(R.layout.update_mobile);
            Typeface appTypeface = AppPreferences.getInstance().getAppTypeface();
            TextView updateMobiletitleTextView = updateMobileDialog.findViewById(R.id.updateMobileTextView);
            final TextView errorview = updateMobileDialog.findViewById(R.id.errorTextView);
            errorview.setTypeface(appTypeface);
            // Copies the current window attributes and widens the dialog to the full screen width
            // with content height.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            final Window window = updateMobileDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            updateMobiletitleTextView.setTypeface(appTypeface);

            updateMobileEditText = updateMobileDialog.findViewById(R.id.updateEditText);
            updateMobileEditText.setTypeface(appTypeface);

            Button updateButton = updateMobileDialog.findViewById(R.id.btn_update_mobile);
            updateButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    String mobileNum = updateMobileEditText.getText().toString();
                    // Accepts exactly 10 characters starting with 6, 7, 8 or 9: "9123456789"
                    // passes, while "5123456789" or a 9-character entry shows the validation error
                    // and sends nothing.
                    if (updateMobileEditText.getText().toString() != null && updateMobileEditText.getText().toString().length() == 10
                            && (updateMobileEditText.getText().toString().startsWith("6") || updateMobileEditText.getText().toString().startsWith("7") || updateMobileEditText.getText().toString().startsWith("8") || updateMobileEditText.getText().toString().startsWith("9")))
                    {
                        mobileAttempts++;
                        errorview.setVisibility(View.GONE);
                        request.setMobile(updateMobileEditText.getText().toString());
                        showLoader();
                        appHelper.hideKeyboard(ABForgotFragment.this);
                        ABApiClient.getInstance().updateMobileNumber(request, ABForgotFragment.this);
                    }
                    else
                    {
                        errorview.setText(getString(R.string.validmobile_validation));
                        errorview.setVisibility(View.VISIBLE);
                    }
                }
            });
            updateMobileDialog.show();
        }
    }

    /**
     * Builds a new OTP dialog each time it is called and rebinds the shared view fields (resend
     * link, timer, error text, input layout) to it, so the countdown and callbacks act on the
     * latest dialog. Callers dismiss any dialog still showing before calling this. The passed
     * request replaces the request field.
     */
    private void showOtpDialog(final ABRequest newRequest)
    {
        if (!isFinishing())
        {
            appHelper.logDebug("resend_attempts: ", "" + resendAttempts);
            dismissProgressDialog();
            // Cleared so a later response only produces a toast if a new resend is made from this
            // dialog.
            resendRequested = false;
            request = newRequest;
            otpDialog = new Dialog(ABForgotFragment.this);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setCancelable(true);
            otpDialog.setContentView(R.layout.confirm_otp);
            final EditText otpEditText = otpDialog.findViewById(R.id.inputOtp);
            otpInputLayout = otpDialog.findViewById(R.id.inputOtpInputLayout);
            otpErrorTextView = otpDialog.findViewById(R.id.errorTextView);
            TextView updateMobileTitleTextView = otpDialog.findViewById(R.id.updatemobileTitleText);
            otpMobileEditText = otpDialog.findViewById(R.id.mobileNumUpdateEditText);

            resendTextView = otpDialog.findViewById(R.id.resendTextView);
            getOtpTextView = otpDialog.findViewById(R.id.getOTPTextView);
            timerTextView = otpDialog.findViewById(R.id.timerTitleText);
            timerBlockView = otpDialog.findViewById(R.id.timerBlockView);

            ImageView editImageView = otpDialog.findViewById(R.id.editImageView);
            CardView verifyButton = otpDialog.findViewById(R.id.btn_verify_otp);
            RelativeLayout layoutLayout = otpDialog.findViewById(R.id.updateMobileLayout);


            otpErrorTextView.setTypeface(appHelper.getAppTypeface());

            updateMobileTitleTextView.setTypeface(appHelper.getAppTypeface());
            otpMobileEditText.setTypeface(appHelper.getAppTypeface());

            otpErrorTextView.setVisibility(View.GONE);

            // A countdown runs only while attempts remain: with 0, 1 or 2 used the timer starts,
            // and with 3 the links are shown idle.
            if (resendAttempts < 3)
                startResendCountdown();
            else resetResendUi();


            final TextView lastAttemptTextView = otpDialog.findViewById(R.id.errorLastAttemptTextView);

            // With two attempts used, one remains, so the last-attempt warning is shown; at other
            // counts it is hidden.
            if (resendAttempts == 2)
                lastAttemptTextView.setVisibility(View.VISIBLE);
            else lastAttemptTextView.setVisibility(View.GONE);


            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            final Window window = otpDialog.getWindow();

            if (otpInputLayout != null)
                otpInputLayout.setError(null);

            layoutParams.copyFrom(window.getAttributes());

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            timerBlockView.setVisibility(View.VISIBLE);

            otpInputLayout.setVisibility(View.VISIBLE);

            updateMobileTitleTextView.setText("Password reset code send to");

            // The responses that lead here store the mobile in the request's email. When that is
            // null, the typed input is shown with a leading space. Either way the field starts
            // read-only until the edit area is tapped.
            if (request.getEmail() != null)
            {
                otpMobileEditText.setText(String.valueOf(request.getEmail()));
                otpMobileEditText.setEnabled(false);
            }
            else
            {
                otpMobileEditText.setText(" " + emailEditText.getText().toString());
                otpMobileEditText.setEnabled(false);
            }

            // Gaining focus on the OTP input clears both the field error and the dialog's error
            // text, so stale messages disappear when the user retypes.
            otpEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        otpEditText.setError(null);
                        if (otpErrorTextView != null)
                        {
                            otpErrorTextView.setText("");
                            otpErrorTextView.setVisibility(View.GONE);
                        }
                    }
                }
            });


            // Resend needs the contact field to hold 10 characters that pass validateMobile. It
            // goes ahead only when the request has an email and fewer than three attempts are
            // used. It then resubmits the forgot-password request with the resend flag set to "1".
            resendTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    resendClicked = true;
                    if (otpMobileEditText.getText() != null && otpMobileEditText.getText().length() == 10)
                    {
                        otpErrorTextView.setVisibility(View.GONE);
                        otpMobileEditText.setEnabled(false);
                        if (validateMobile(otpMobileEditText.getText().toString()))
                        {
                            if (resendAttempts < 3)
                            {
                                if (request.getEmail() != null)
                                {

                                    // When offline, the attempt is not counted; the failure is
                                    // recorded and a message dialog is shown.
                                    if (appHelper.isNetworkConnected())
                                    {
                                        resendRequested = true;
                                        // Copies the possibly edited number into the request's
                                        // email, so the resend goes to what the dialog shows.
                                        request.setEmail("" + otpMobileEditText.getText());
                                        request.setIsResend("1");
                                        resendAttempts++;
                                        appHelper.logDebug("ForgotFragment:", "" + resendAttempts);
                                        showLoader();
                                        ABApiClient.getInstance().forgotPassword(request, ABForgotFragment.this);
                                    }
                                    else
                                    {
                                        success = false;
                                        showMessageDialog(getString(R.string.no_internet_connection));
                                    }
                                }
                            }
                            else Toast.makeText(ABForgotFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            otpErrorTextView.setVisibility(View.VISIBLE);
                            otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                        }
                    }
                    else
                    {
                        otpErrorTextView.setVisibility(View.VISIBLE);
                        otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                    }
                }
            });

            // Checks the OTP length before calling the server: empty input shows errorOtp, exactly
            // 6 characters is sent to validateOtp, and any other length, such as "12345", shows
            // the invalid-OTP message.
            verifyButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    otpErrorTextView.setVisibility(View.GONE);
                    lastAttemptTextView.setVisibility(View.GONE);
                    if (otpEditText.getText() == null || otpEditText.getText().toString().equals(""))
                    {
                        success = false;
                        otpErrorTextView.setVisibility(View.VISIBLE);
                        otpErrorTextView.setText(getResources().getString(R.string.errorOtp));
                    }
                    else if (otpEditText.getText().toString().length() == 6)
                    {
                        otpErrorTextView.setVisibility(View.GONE);
                        if (appHelper.isNetworkConnected())
                        {
                            request.setOtp(otpEditText.getText().toString());
                            appHelper.hideKeyboard(ABForgotFragment.this);
                            showLoader();
                            ABApiClient.getInstance().validateOtp(request, ABForgotFragment.this);
                        }
                        else
                        {
                            // When offline, the message is shown inline in the OTP dialog instead
                            // of in a separate dialog.
                            otpErrorTextView.setVisibility(View.VISIBLE);
                            otpErrorTextView.setText(getString(R.string.no_internet_connection));
                        }
                    }
                    else
                    {
                        success = false;
                        otpErrorTextView.setVisibility(View.VISIBLE);
                        otpErrorTextView.setText(getResources().getString(R.string.otp__valid_validation));
                    }
                }
            });

            // Tapping the mobile row makes the contact field editable, puts the cursor at the end
            // and opens the keyboard.
            layoutLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    otpMobileEditText.setEnabled(true);
                    otpMobileEditText.setSelection(otpMobileEditText.getText().length());
                    otpMobileEditText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(ABForgotFragment.this.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(otpMobileEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // Unlike resend, this checks the attempt cap before validating the number. It sends
            // the mobile in an ABBaseModel and increases both the shared cap counter and the call
            // counter.
            getOtpTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    otpClicked = true;
                    if (resendAttempts < 3)
                    {
                        if (otpMobileEditText.getText() != null && otpMobileEditText.getText().length() == 10)
                        {
                            otpErrorTextView.setVisibility(View.GONE);
                            otpMobileEditText.setEnabled(false);
                            if (validateMobile(otpMobileEditText.getText().toString()))
                            {
                                if (appHelper.isNetworkConnected())
                                {
                                    ABBaseModel abBaseModel = new ABBaseModel();
                                    abBaseModel.setMobileNum(otpMobileEditText.getText().toString());
                                    resendAttempts++;
                                    otpCallAttempts++;
                                    showLoader();
                                    ABApiClient.getInstance().requestOtpOnCall(abBaseModel, ABForgotFragment.this);
                                }
                                else
                                {
                                    success = false;
                                    showMessageDialog(getString(R.string.no_internet_connection));
                                }
                            }
                            else
                            {
                                otpErrorTextView.setVisibility(View.VISIBLE);
                                otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                            }
                        }
                        else
                        {
                            otpErrorTextView.setVisibility(View.VISIBLE);
                            otpErrorTextView.setText(getResources().getString(R.string.validmobile_validation));
                        }
                    }
                    else Toast.makeText(ABForgotFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                }
            });
            otpDialog.show();
        }
    }

    /**
     * Checks only the leading digit and the length, for example "9876543210" is true and "98765"
     * is false. On failure it also shows the invalid-OTP message in the dialog's error text, so it
     * needs an OTP dialog to be built first.
     */
    private boolean validateMobile(String mobile)
    {
        if ((mobile.startsWith("6") || mobile.startsWith("7") || mobile.startsWith("8") || mobile.startsWith("9")) && mobile.length() == 10)
        {
            otpErrorTextView.setError(null);
            otpErrorTextView.clearFocus();
            return true;
        }
        else
        {
            otpErrorTextView.setVisibility(View.VISIBLE);
            otpErrorTextView.setText(getResources().getString(R.string.otp__valid_validation));
            return false;
        }
    }

    /**
     * Shows any server message, then reopens the OTP dialog with the unchanged request. Because
     * showOtpDialog checks resendAttempts, the countdown restarts only while attempts remain.
     */
    @Override
    public void onBaseSuccess(ABBaseResponse abBaseResponse)
    {
        dismissProgressDialog();
        if (abBaseResponse != null && abBaseResponse.getMessage() != null)
        {
            Toast.makeText(this, abBaseResponse.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (otpDialog != null && otpDialog.isShowing())
            otpDialog.dismiss();
        showOtpDialog(request);
    }

    @Override
    public void onBaseError(String message)
    {
        dismissProgressDialog();
        Toast.makeText(this, message != null ? message : getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }

    /**
     * Branches on the response in order: a requirement of "otp" opens the OTP dialog, a
     * requirement of "mobile" opens the update dialog, a status of Success shows a confirmation
     * that ends the screen, and anything else shows an error. The requirement checks come first,
     * so a response that requires OTP never reaches the status branch.
     */
    @Override
    public void onForgotPasswordSuccess(ABLoginResponse abLoginResponse)
    {
        dismissProgressDialog();
        if (abLoginResponse != null)
        {
            if (abLoginResponse.getRequired() != null && abLoginResponse.getRequired().equalsIgnoreCase("otp"))
            {
                // A fresh request drops the typed email and resend flag. The response key is
                // stored as both key and login key for the next call.
                request = new ABRequest();
                request.setKey(abLoginResponse.getKey());
                request.setLoginKey(abLoginResponse.getKey());
                if (abLoginResponse.getMobile() != null)
                {
                    // The mobile is stored in the email too, because the resend handler only
                    // proceeds when the request's email is non-null.
                    request.setEmail(abLoginResponse.getMobile());
                    request.setMobile(abLoginResponse.getMobile());
                    savedMobile = abLoginResponse.getMobile();
                }
                if (otpDialog != null && otpDialog.isShowing())
                    otpDialog.dismiss();
                if (resendRequested)
                {
                    Toast.makeText(this, (abLoginResponse.getMessage() != null ? abLoginResponse.getMessage() : getString(R.string.forgot_otp_sent_mobile)), Toast.LENGTH_LONG).show();
                }
                showOtpDialog(request);
            }
            else if (abLoginResponse.getRequired() != null && abLoginResponse.getRequired().equalsIgnoreCase("mobile"))
            {
                request = new ABRequest();
                request.setKey(abLoginResponse.getKey());
                request.setLoginKey(abLoginResponse.getKey());
                if (abLoginResponse.getMobile() != null)
                {
                    request.setEmail(abLoginResponse.getMobile());
                    request.setMobile(abLoginResponse.getMobile());
                }
                if (otpDialog != null && otpDialog.isShowing())
                    otpDialog.dismiss();
                showUpdateMobileDialog();
            }
            else if (abLoginResponse.getStatus() != null && abLoginResponse.getStatus().equalsIgnoreCase("Success"))
            {
                success = false;
                errorTextView.setVisibility(View.GONE);
                if (!isFinishing())
                {
                    // This local dialog is separate from the alertDialog field. Its text comes
                    // from a string resource and is set only when the server sent a message.
                    AlertDialog alertDialog = new AlertDialog.Builder(ABForgotFragment.this).create();
                    if (abLoginResponse.getMessage() != null)
                        alertDialog.setMessage(appHelper.createFontSpannable(getString(R.string.forgotpassword_text)));
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            // Pressing OK closes the activity as well as the dialog, so a
                            // successful non-OTP reset returns straight to the caller.
                            finish();
                        }
                    });
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
            }
            else
            {
                success = false;
                errorTextView.setVisibility(View.VISIBLE);
                if (abLoginResponse.getMessage() != null)
                {
                    // Errors go to the OTP dialog's error text while that dialog is showing;
                    // otherwise they go to the main screen's error text.
                    if (otpDialog != null && otpDialog.isShowing())
                    {
                        otpErrorTextView.setVisibility(View.VISIBLE);
                        otpErrorTextView.setText(abLoginResponse.getMessage());
                    }
                    else
                    {
                        errorTextView.setText(abLoginResponse.getMessage());
                    }
                }
                else errorTextView.setText(getString(R.string.something_went_wrong));
            }
        }
        else
        {
            success = false;
            errorTextView.setVisibility(View.VISIBLE);
            if (abLoginResponse != null && abLoginResponse.getMessage() != null)
                errorTextView.setText(abLoginResponse.getMessage());
            else errorTextView.setText(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Two separate checks run on each response: an OTP requirement reopens the OTP dialog with a
     * fresh verifyAccount request, and then the status check runs on its own, so a response
     * requiring OTP whose status is not Success or Y also goes through the failure branch.
     */
    @Override
    public void onLoginSuccess(ABLoginResponse abLoginResponse)
    {
        dismissProgressDialog();
        if (abLoginResponse != null)
        {
            if (abLoginResponse.getRequired() != null && abLoginResponse.getRequired().equalsIgnoreCase("otp"))
            {
                // All three dialogs are dismissed so the new OTP dialog is the only one on screen.
                if (otpDialog != null && otpDialog.isShowing())
                {
                    otpDialog.dismiss();
                }
                if (alertDialog != null && alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }
                if (updateMobileDialog != null && updateMobileDialog.isShowing())
                {
                    updateMobileDialog.dismiss();
                }
                // This local request shadows the field; showOtpDialog then copies it into the
                // field for later verify and resend calls.
                ABRequest request = new ABRequest();
                request.setKey(abLoginResponse.getKey());
                request.setLoginKey(abLoginResponse.getKey());
                request.setMethod("verifyAccount");

                // Picks the contact in this order: the response mobile, then the update dialog's
                // text if that dialog was ever built, then savedMobile. If none is available, the
                // request has no mobile.
                if (abLoginResponse.getMobile() != null)
                {
                    request.setMobile(abLoginResponse.getMobile());
                    request.setEmail(abLoginResponse.getMobile());
                    savedMobile = abLoginResponse.getMobile();
                }
                else if (updateMobileEditText != null)
                {
                    request.setMobile(updateMobileEditText.getText().toString());
                    request.setEmail(updateMobileEditText.getText().toString());
                }
                else if (savedMobile != null)
                {
                    request.setMobile(savedMobile);
                    request.setEmail(savedMobile);
                }
                if (resendRequested)
                {
                    Toast.makeText(this, (abLoginResponse.getMessage() != null ? abLoginResponse.getMessage() : getString(R.string.otp_sent_mobile)), Toast.LENGTH_LONG).show();
                }
                showOtpDialog(request);
            }

            // The status is accepted as either "Success" or "Y", ignoring case. Only a password
            // requirement leads on to the reset screen.
            if (abLoginResponse.getStatus() != null && (abLoginResponse.getStatus().equalsIgnoreCase("Success")
                    || abLoginResponse.getStatus().equalsIgnoreCase("Y")))
            {
                if (abLoginResponse.getRequired() != null && abLoginResponse.getRequired().equalsIgnoreCase("password"))
                {
                    if (otpDialog != null && otpDialog.isShowing())
                        otpDialog.dismiss();
                    if (updateMobileDialog != null && updateMobileDialog.isShowing())
                        updateMobileDialog.dismiss();

                    passwordResetStarted = true;
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Category", "Search Bus Screen-my account-Login-Forgotpassword");
                    params.put("Action", "Submit");
                    params.put("Label", "Users successfully retrieved password");
                    appHelper.sendAnalyticsEvent("Forgot Password", params);
                    // The session id and mobile are passed only when present. Request code 1005 is
                    // the one onActivityResult checks for.
                    Intent intent = new Intent(ABForgotFragment.this, ABResetPasswordFragment.class);
                    if (abLoginResponse.getSession_id() != null)
                        intent.putExtra("Session", abLoginResponse.getSession_id());
                    if (abLoginResponse.getMobile() != null)
                        intent.putExtra("Mobile", abLoginResponse.getMobile());
                    startActivityForResult(intent, 1005);
                }
            }
            else
            {
                // When an OTP dialog has been built, the error goes to its input layout, and the
                // main screen's error text is also set while that dialog is showing. Without any
                // OTP dialog, a message dialog is shown.
                success = false;
                if (otpDialog != null)
                {
                    if (otpDialog.isShowing())
                        errorTextView.setText(abLoginResponse.getMessage() != null ? abLoginResponse.getMessage() : getString(R.string.failed_to_verify_otp));
                    otpInputLayout.setError(abLoginResponse.getMessage() != null ? abLoginResponse.getMessage() : getString(R.string.failed_to_verify_otp));
                }
                else
                {
                    showMessageDialog(abLoginResponse.getMessage() != null ? abLoginResponse.getMessage() : getString(R.string.something_went_wrong));
                }
            }
        }
        else
        {
            // A null response only marks failure. It shows an error only if the OTP dialog is on
            // screen.
            success = false;
            if (otpDialog != null && otpDialog.isShowing())
            {
                otpInputLayout.setError(getString(R.string.failed_to_verify_otp));
            }
        }
    }

    /**
     * When an OTP dialog was built but is no longer showing, only the loader is dismissed and no
     * message appears. A message dialog is used only when no OTP dialog was ever built.
     */
    @Override
    public void onLoginFailure(String message)
    {
        success = false;
        dismissProgressDialog();
        if (otpDialog != null)
        {
            if (otpDialog.isShowing())
            {
                otpInputLayout.setError(message == null ? getString(R.string.failed_to_verify_otp) : message);
            }
        }
        else
        {
            showMessageDialog(message == null ? getString(R.string.failed_to_verify_otp) : message);
        }
    }

    @Override
    public void onForgotPasswordError(String message)
    {
        // The message is placed in the main screen's error text even if an OTP dialog is open
        // above it.
        dismissProgressDialog();
        success = false;
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);

    }

    /**
     * Acts only on request code 1005 with returned data. It takes the user from the extras when
     * there are any and returns it with result code 103, and tracking runs with success true
     * before finishing. When the reset screen returns no data, nothing happens and this screen
     * stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005)
        {
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                    user = (User) bundle.get("user");
                Intent returnIntent = new Intent();
                Bundle userBundle = new Bundle();
                userBundle.putSerializable("user", user);
                success = true;
                trackForgotPasswordEvent();
                returnIntent.putExtras(userBundle);
                setResult(103, returnIntent);
                finish();
            }
        }
    }

    /**
     * Tracks a failed attempt and finishes directly, without calling super.
     */
    @Override
    public void onBackPressed()
    {
        success = false;
        trackForgotPasswordEvent();
        appHelper.hideKeyboard(this);
        finish();
    }

    // Verifies the OTP delivered through the local "SMS_EVENT" broadcast.
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // Verification starts only once a submit has created a request and the broadcast
            // carries an OTP extra; otherwise the broadcast is ignored.
            String otp = intent.getStringExtra("OTP");
            if (request != null && otp != null)
            {
                request.setOtp(otp);
                appHelper.hideKeyboard(ABForgotFragment.this);
                showLoader();
                ABApiClient.getInstance().validateOtp(request, ABForgotFragment.this);
            }
        }
    };

    /**
     * When a user is already stored, the profile screen opens and this one is finished. finish
     * does not return early, so the rest of the setup below still runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        String email = "";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forgot);

        Button submitButton;
        Toolbar toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        passwordResetStarted = false;

        // Origin and a prefilled email or mobile come from the launching intent. Without extras,
        // the input starts empty.
        if (getIntent().getExtras() != null)
        {
            origin = getIntent().getStringExtra("Origin");
            email = getIntent().getStringExtra("email");
        }
        loadCurrentUser();
        if (user != null)
        {
            startActivity(new Intent(this,ABProfileDetailFragment.class));
            finish();
        }

        // Every handler on this screen uses appHelper, so it must be set before any click or
        // callback can arrive.
        appHelper = AppPreferences.getInstance();
        appHelper.trackScreenHit("Forgot Password");
        getSupportActionBar().setTitle(appHelper.createRobotoSpannable("Forgot Password"));
        submitButton = (Button) findViewById(R.id.submit_button);
        emailEditText = (EditText) findViewById(R.id.emailEditText);

        errorTextView = (TextView) findViewById(R.id.errorTextView1);
        submitButton.setTypeface(appHelper.getTypeface());
        emailEditText.setTypeface(appHelper.getTypeface2());
        emailEditText.setText(email);

        errorTextView.setVisibility(View.GONE);

        // Each submit resets the resend and call counters, so every new request starts with three
        // attempts available.
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                otpCallAttempts = 0;
                resendAttempts = 0;
                appHelper.hideKeyboard(ABForgotFragment.this);
                errorTextView.setVisibility(View.GONE);

                request = new ABRequest();
                appHelper.hideKeyboard(ABForgotFragment.this);
                // Empty input is rejected before any request is built for sending.
                if (emailEditText.getText().toString().equalsIgnoreCase(""))
                {
                    emailEditText.setError(getString(R.string.email_mobile_Emptyvalidation));
                    emailEditText.requestFocus();
                    return;
                }
                else if (!(emailEditText.getText().toString().startsWith("6")
                        || emailEditText.getText().toString().startsWith("7")
                        || emailEditText.getText().toString().startsWith("8")
                        || emailEditText.getText().toString().startsWith("9")) || emailEditText.getText().toString().length() != 10)
                {
                    if (!appHelper.isValidEmail(emailEditText.getText().toString()))
                    {
                        emailEditText.setError(getString(R.string.email_mobile_validation));
                        emailEditText.requestFocus();
                        return;
                    }
                }

                emailEditText.setError(null);
                emailEditText.clearFocus();
                request.setEmail(emailEditText.getText().toString());
                // The flag "0" marks a first request; the resend handler sends "1" instead.
                request.setIsResend("0");
                // Counted before the network check, so offline presses are included in the tracked
                // attempts.
                attempts++;
                if (appHelper.isNetworkConnected())
                {
                    showLoader();
                    ABApiClient.getInstance().forgotPassword(request, ABForgotFragment.this);
                }
                else
                {
                    showMessageDialog(getString(R.string.no_internet_connection));
                }
            }
        });

    }

    /**
     * The toolbar back arrow tracks a failed attempt and finishes, then still passes the item to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            success = false;
            trackForgotPasswordEvent();
            finish();
            appHelper.hideKeyboard(ABForgotFragment.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregistering here pairs with the registration in onResume, so the OTP receiver is active
     * only while the screen is in the foreground.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver((smsReceiver));
    }

    /**
     * The timer is cancelled so no tick or finish callback updates dialog views after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        if (resendCountdown != null)
        {
            resendCountdown.cancel();
        }
        super.onDestroy();
    }

    /**
     * For request code 274, a toast appears only when the first permission result is a denial. An
     * empty result array shows nothing, and other request codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 274:
            {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(ABForgotFragment.this, "OTP may not detect automatically as you have declined the permission.", Toast.LENGTH_LONG).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Listens only for local "SMS_EVENT" broadcasts, which smsReceiver turns into an automatic
        // OTP verification.
        LocalBroadcastManager.getInstance(this).registerReceiver((smsReceiver), new IntentFilter("SMS_EVENT"));
    }
}
