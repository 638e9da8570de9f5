/*
 * Runs a sign-up screen with two forms in one layout: a registration form (name, email, mobile,
 * password, confirmation) and a profile form (full name, gender, email). A valid registration is
 * sent with ABApiClient.signUp, and a profile with saveProfile. The replies arrive through the
 * callback methods this class implements. A reply that asks for an OTP opens a verification
 * dialog, from which the user can verify, resend, ask for a call or change the number; a local
 * "SMS_EVENT" broadcast can also submit the code. The shared field pendingRequest carries the
 * request through every step, and resendAttempts limits resends and calls to three. A verified
 * account is saved to AppPreferences, reported to several analytics sinks and returned to the
 * caller with result code 1002.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.LoginRequest;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements four ABApiClient listener interfaces, and `this` is passed as the listener on every
 * API call. The outcome of each request therefore comes back into one of the on*Success/on*Error
 * methods below, not into the code that sent it.
 */
public class ABRegisterFragment extends BaseActivity implements ABApiClient.LoginResultListenerJ, ABApiClient.BaseResponseListener,ABApiClient.LoginResultListenerK,ABApiClient.LoginCallback2

{

    /**
     * Set to true only in the two verified-account paths, just before the analytics calls, and
     * reset to false on every failure callback. logSignUpEvent and reportRegistrationResult read
     * it to choose between the success and failure payloads.
     */
    private boolean signUpSuccess = false;
    private EditText firstNameField;
    private EditText emailField;
    private EditText mobileField;
    private EditText newPasswordField;
    private Button registerButton;
    private AppPreferences session;
    private boolean newPasswordVisible;
    private ImageView newPasswordEyeIcon;
    private ImageView confirmPasswordEyeIcon;
    private EditText confirmPasswordField;
    private boolean confirmPasswordVisible;
    /**
     * Set to false in onCreate and to true when the SMS broadcast receiver submits a code on the
     * user's behalf.
     */
    private boolean otpSubmitted;
    private Dialog otpDialog;
    private TextView errorText;
    /**
     * The single request object that the whole flow mutates. onCreate creates it, each Register
     * click replaces it, and showOtpDialog replaces it with the OTP request. After that, resend,
     * update-mobile, verify and the SMS receiver all write into it before sending it.
     */
    private ABRequest pendingRequest;
    /**
     * Read-only display of the target number inside the OTP dialog. The editable field in the
     * update-mobile dialog is updateMobileField.
     */
    private EditText mobileNumUpdateField;
    /**
     * Editable number in the update-mobile dialog. It stays non-null once that dialog has been
     * built, and onLoginSuccess uses it as its second choice for the OTP request's mobile.
     */
    private EditText updateMobileField;
    private Dialog mobileUpdateDialog;
    private AlertDialog successDialog;
    /**
     * Default false, so the profile form sends gender "F" unless the male icon was the last one
     * tapped.
     */
    private boolean maleSelected;
    /**
     * Key taken from the launching intent's "userKey" extra and sent as the key of the
     * profile-save request.
     */
    private String userKey;
    private User user;
    /**
     * Taken from the intent's "Origin" extra. It becomes "" only when getIntent() returns null,
     * and a missing extra leaves it null. It goes into every analytics event.
     */
    private String origin;
    private LinearLayout submitLayout;
    private ImageView maleImage;
    private ImageView femaleImage;
    private EditText fullNameField;
    private EditText emailAddressField;
    private ABCustomTextView mainButtonText;
    private TextView skipTextView;
    private TextView genderErrorText;
    /**
     * Set to true by a tap on either gender icon and never reset. The profile submit uses it to
     * require that a gender was picked.
     */
    private boolean nameEntered;
    private TextView resendText;
    private TextView timerText;
    private TextView sendOtpText;
    /**
     * Single countdown driving the OTP dialog's resend/call lockout. Holding the reference lets a
     * new dialog or onDestroy cancel the previous timer.
     */
    private CountDownTimer otpTimer;

    /**
     * Runs at the start of every Register click, so error bubbles from the previous attempt vanish
     * before validation starts again. It only touches the five registration-form fields, not the
     * profile form.
     */
    private void clearFieldErrors() {
        firstNameField.setError(null);
        firstNameField.clearFocus();
        mobileField.setError(null);
        mobileField.clearFocus();
        newPasswordField.setError(null);
        newPasswordField.clearFocus();
        confirmPasswordField.clearFocus();
        confirmPasswordField.setError(null);
        emailField.setError(null);
        emailField.clearFocus();
    }


    /**
     * Analytics-only flags. Each becomes true the first time its action happens (eye icon, resend,
     * call) and is never cleared, so the signup event reports whether the action happened at least
     * once.
     */
    private boolean viewPassword;
    private boolean viewPasswordConfirm;
    private boolean otpResend;
    private boolean otpOnCall;
    /**
     * Progress dialog owned by the OTP verify button, separate from the shared loader. Only
     * onLoginSuccess and onLoginFailure dismiss it.
     */
    private ProgressDialog verifyProgressDialog;
    private AlertDialog errorDialog;
    /**
     * Counts Register submissions that passed validation, including ones that then failed the
     * network check.
     */
    private int attempts = 0;
    /**
     * Shared budget for both "resend" and "call me": each successful request adds one, and both
     * listeners refuse once it reaches 3.
     */
    private int resendAttempts = 0;
    private int otpOnCallAttempts = 0;
    private int updateMobileAttempts = 0;
    /**
     * Cleared each time the OTP dialog opens and set by a resend tap. The OTP-required branches of
     * onLoginSuccess and onLoginSuccessK show their toast only when it is set, so the toast
     * follows a resend and not the first code.
     */
    private boolean showOtpSentToast = false;
    /**
     * A field, not a local, so keys put by one reportRegistrationResult call stay in the map for
     * later calls; each call overwrites the same keys.
     */
    private Map<String, String> analyticsParams = new HashMap<>();

    /**
     * Builds one of two analytics payloads. "onCreate" logs signup_page_viewed with the origin
     * only. Any other argument logs "signup" with the interaction flags, the success flag and, on
     * failure, what the user had typed. For name and email the profile-form field is preferred and
     * the registration field is the fallback.
     */
    private void logSignUpEvent(String method) {
        if(session != null){
           session = AppPreferences.getInstance();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();

        // Any method string other than "onCreate" (callers pass "signup") takes the full-event
        // branch.
        if (method.equalsIgnoreCase("onCreate")) {

            params.put("sign_up_origin", origin);

            session.trackEvent2("signup_page_viewed", params);
        } else {

            params.put("view_password", viewPassword);
            params.put("view_password_confirm", viewPasswordConfirm);
            params.put("otp_resend_code", otpResend);
            params.put("otp_on_call", otpOnCall);
            params.put("sign_up_success", signUpSuccess);
            params.put("sign_up_channel", "EMAIL");

            // Personal input goes into the event only for an unsuccessful or abandoned sign-up.
            if (!signUpSuccess) {
                if (fullNameField.getText().toString().length() > 0) {
                    // Only the character count of the name is sent: "Ravi" produces fullname = 4,
                    // not the text.
                    params.put("fullname", fullNameField.getText().toString().length());
                } else if (firstNameField.getText().toString().length() > 0) {

                    params.put("fullname", firstNameField.getText().toString().length());
                }
                if (emailAddressField.getText().toString().length() > 0) {


                    params.put("email", emailAddressField.getText().toString());
                } else if (emailField.getText().toString().length() > 0) {


                    params.put("email", emailField.getText().toString());
                }
                if (mobileField.getText().toString().length() > 0) {

                    // Sends the mobile as the digits with the literal "+91" in front, for example
                    // "9876543210" becomes "+919876543210".
                    params.put("mobile_number", "+91"+mobileField.getText().toString());

                }
            }

            params.put("sign_up_origin", origin);


            session.trackAnalyticsEvent("signup", params);
        }
    }

    /**
     * Used instead of the countdown when the OTP dialog opens with resendAttempts already at 3.
     * Both links become tappable but keep the plain text colour rather than the blue set by the
     * timer, and a tap only shows the "3 attempts completed" toast.
     */
    private void enableResendOptions() {


        resendText.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));
        sendOtpText.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));
        resendText.setEnabled(true);
        resendText.setClickable(true);
        sendOtpText.setEnabled(true);
        sendOtpText.setClickable(true);
        timerText.setText(getString(R.string.timer_title_text) + " 00:00");
    }


    /**
     * Starts a 20-second countdown with one tick per second. Resend and call-me stay disabled and
     * greyed out until it finishes, then switch to blue. A timer that is already running is
     * cancelled first, and the running one is cancelled when the screen is destroyed.
     */
    private void startOtpTimer() {
        // resendText is assigned only inside showOtpDialog, so null means no OTP dialog has been
        // built yet and there is nothing for the timer to drive.
        if (resendText != null) {
            if (otpTimer != null) {
                otpTimer.cancel();
            }
            otpTimer = new CountDownTimer(20000, 1000) {

                // Each tick re-applies the disabled state and colour, so the links stay locked for
                // the whole countdown even if something else re-enabled them.
                public void onTick(long millisUntilFinished) {

                    resendText.setEnabled(false);
                    resendText.setClickable(false);
                    resendText.setTextColor(ContextCompat.getColor(ABRegisterFragment.this, R.color.loginEditTextColor));
                    sendOtpText.setEnabled(false);
                    sendOtpText.setClickable(false);
                    sendOtpText.setTextColor(ContextCompat.getColor(ABRegisterFragment.this, R.color.loginEditTextColor));
                    // Integer division truncates: 9500 ms left gives 9 and shows " 00:09", 15000
                    // ms gives " 00:15", and the first tick near 20000 ms shows " 00:20".
                    long secondsLeft = millisUntilFinished / 1000;
                    // Pads single-digit seconds with a leading zero so the text stays in mm:ss
                    // form.
                    if (secondsLeft < 10) {
                        timerText.setText(getString(R.string.timer_title_text) + " 00:0" + secondsLeft);
                    } else {
                        timerText.setText(getString(R.string.timer_title_text) + " 00:" + secondsLeft);
                    }

                }

                // After 20 seconds the links turn blue and tappable. The attempt limit is still
                // checked inside their click listeners.
                public void onFinish() {
                    timerText.setText(getString(R.string.timer_title_text) + " 00:00");
                    resendText.setEnabled(true);
                    resendText.setClickable(true);
                    resendText.setTextColor(ContextCompat.getColor(ABRegisterFragment.this, R.color.blue_color));
                    sendOtpText.setEnabled(true);
                    sendOtpText.setClickable(true);
                    sendOtpText.setTextColor(ContextCompat.getColor(ABRegisterFragment.this, R.color.blue_color));

                }

            }.start();

        }


    }

    /**
     * Shows a one-button alert with the app's font. It skips when the activity is finishing, so no
     * window is attached to an activity that is going away. The field keeps only the newest
     * dialog, and onBackPressed and the success paths dismiss only that one.
     */
    private void showErrorDialog(String message) {

        if (!isFinishing()) {
            errorDialog = new AlertDialog.Builder(this).create();
            errorDialog.setMessage(session.createFontSpannable(message));
            errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            errorDialog.setCanceledOnTouchOutside(false);
             errorDialog.show();
        }
    }


    /**
     * Builds the "Android_Signup" event from the saved or newly filled user, the attempt counters
     * and the success flag. Everything is inside a catch-all, so a failure in analytics cannot
     * stop the caller's sequence that follows (logSignUpEvent, setResult, finish).
     */
    private void reportRegistrationResult() {
        try {
            if (user != null) {
                analyticsParams.put("firstname", user.getFirstName());
                analyticsParams.put("lastname", user.getLastName());
                analyticsParams.put("fullname", user.getName());
                analyticsParams.put("gender", user.getGender());
                analyticsParams.put("mobile_number", user.getMobileNumber());
                analyticsParams.put("email", user.getEmail());
            }

            // Counters are sent as strings because the map is String-to-String: 2 becomes "2".
            analyticsParams.put("attempts", String.valueOf(attempts));
            analyticsParams.put("channel",null );
            analyticsParams.put("origin", origin);
            if (signUpSuccess) {
                analyticsParams.put("success", "Yes");
            } else {
                analyticsParams.put("success", "No");

            }
            // Both resend keys carry the same resendAttempts value, which also counts call
            // requests.
            analyticsParams.put("resend_oTP_attempts", String.valueOf(resendAttempts));
            analyticsParams.put("update_mobile_number_attempts", String.valueOf(updateMobileAttempts));
            analyticsParams.put("otp_on_call_attempts", String.valueOf(otpOnCallAttempts));
            analyticsParams.put("resend_code_attempts", String.valueOf(resendAttempts));

            session.trackEvent("Android_Signup", analyticsParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps user null when the session has none. The success paths then create a new User before
     * filling it.
     */
    private void loadUserFromSession() {
        if (AppPreferences.getInstance().getUser() != null) {
            user = AppPreferences.getInstance().getUser();
        }
    }

    private void onSetupComplete() {
    }


    /**
     * Applies the state in confirmPasswordVisible, which the click listener flips before calling.
     * When visible, the null transformation shows plain text with the open-eye icon; otherwise
     * characters are masked with the crossed-eye icon. onCreate calls it while the flag is still
     * false, so the field starts masked.
     */
    private void toggleConfirmPasswordVisibility() {
        if (confirmPasswordVisible) {
            try {
                // If the compat drawable lookup throws, the catch retries through the activity's
                // Resources so the icon is still set.
                confirmPasswordEyeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_eye));
            } catch (Exception e) {
                confirmPasswordEyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye));
            }
            confirmPasswordField.setTransformationMethod(null);
        } else {
            try {
                confirmPasswordEyeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_eyeoff));
            } catch (Exception e) {
                confirmPasswordEyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eyeoff));
            }

            confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Same as the confirm-password toggle but for the new-password field and its own flag. It also
     * starts masked because onCreate calls it with the flag false.
     */
    private void toggleNewPasswordVisibility() {
        if (newPasswordVisible) {
            try {
                newPasswordEyeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_eye));
            } catch (Exception e) {
                newPasswordEyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye));
            }

            newPasswordField.setTransformationMethod(null);
        } else {
            try {
                newPasswordEyeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_eyeoff));
            } catch (Exception e) {
                newPasswordEyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eyeoff));
            }

            newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        }
    }


    /**
     * Builds the dialog in which the user replaces the mobile number the OTP goes to. A valid
     * number is written into pendingRequest and sent with updateMobileNumber. This class is the
     * listener, and onBaseSuccess dismisses this dialog and reopens the OTP dialog with the
     * updated pendingRequest.
     */
    private void showUpdateMobileDialog() {
        if (!isFinishing()) {
            mobileUpdateDialog = new Dialog(this);
            mobileUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mobileUpdateDialog.setCancelable(true);
            mobileUpdateDialog.setContentView(R.layout.update_mobile);
            Typeface typeface = AppPreferences.getInstance().getAppTypeface();
            TextView updateMobileTextView = (TextView) mobileUpdateDialog.findViewById(R.id.updateMobileTextView);
            final TextView errorTextView = (TextView) mobileUpdateDialog.findViewById(R.id.errorTextView);
            errorTextView.setTypeface(typeface);
            // copyFrom keeps the dialog's other window attributes and overrides only the size, so
            // the dialog spans the screen width and wraps its height.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = mobileUpdateDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            updateMobileTextView.setTypeface(typeface);
            updateMobileField = (EditText) mobileUpdateDialog.findViewById(R.id.updateEditText);


            updateMobileField.setTypeface(typeface);


            Button updateMobileButton = (Button) mobileUpdateDialog.findViewById(R.id.btn_update_mobile);
            updateMobileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateMobileField.getText().toString();
                    // Accepts exactly 10 characters starting with 6, 7, 8 or 9: "9123456789"
                    // passes, "5123456789" fails on the first digit and "912345678" fails on
                    // length. Only the message in the dialog changes on failure.
                    if (updateMobileField.getText().toString() == null || updateMobileField.getText().toString().length() != 10 || (!updateMobileField.getText().toString().startsWith("6") &&
                            !updateMobileField.getText().toString().startsWith("7")
                            && !updateMobileField.getText().toString().startsWith("8")
                            && !updateMobileField.getText().toString().startsWith("9"))) {
                        errorTextView.setText(getString(R.string.validmobile_validation));
                        errorTextView.setVisibility(View.VISIBLE);
                    } else {
                        // Counted only for numbers that passed validation, before the network
                        // call.
                        updateMobileAttempts = updateMobileAttempts + 1;
                        errorTextView.setVisibility(View.GONE);
                        // Overwrites the mobile on the shared request. The resend listener fills
                        // the mobile only when it is null, so later resends go to this new number.
                        pendingRequest.setMobile(updateMobileField.getText().toString());
                        showLoader();
                        session.hideKeyboard(ABRegisterFragment.this);
                        ABApiClient.getInstance().updateMobileNumber(pendingRequest, ABRegisterFragment.this);
                    }

                }
            });
            mobileUpdateDialog.show();
        }

    }

    /**
     * Opens a new OTP dialog bound to the given request, which becomes pendingRequest for every
     * action inside it. It calls startSmsRetriever2 and clears showOtpSentToast first. Callers
     * dismiss any previous OTP dialog before calling, because a new Dialog is created each time
     * and only the newest is kept in otpDialog.
     */
    private void showOtpDialog(ABRequest request) {
        if (!isFinishing()) {
            startSmsRetriever2();
            showOtpSentToast = false;
            pendingRequest = request;
            otpDialog = new Dialog(this);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setCancelable(true);
            otpDialog.setContentView(R.layout.confirm_otp);
            Typeface typeface = AppPreferences.getInstance().getAppTypeface();
            final EditText otpInput = (EditText) otpDialog.findViewById(R.id.inputOtp);
            // These views are stored in fields because the timer, isValidMobile and the callbacks
            // reach them after this method returns.
            errorText = (TextView) otpDialog.findViewById(R.id.errorTextView);
            resendText = (TextView) otpDialog.findViewById(R.id.resendTextView);
            timerText = (TextView) otpDialog.findViewById(R.id.timerTitleText);
            sendOtpText = (TextView) otpDialog.findViewById(R.id.getOTPTextView);
            TextView updateMobileTextView = (TextView) otpDialog.findViewById(R.id.updatemobileTitleText);
            RelativeLayout updateMobileLayout = (RelativeLayout) otpDialog.findViewById(R.id.updateMobileLayout);
            ImageView editImageView = (ImageView) otpDialog.findViewById(R.id.editImageView);
            mobileNumUpdateField = (EditText) otpDialog.findViewById(R.id.mobileNumUpdateEditText);
            TextView cCodeTextView = (TextView) otpDialog.findViewById(R.id.cCode);
            errorText.setVisibility(View.GONE);
            errorText.setTypeface(typeface);
            updateMobileTextView.setTypeface(typeface);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // Below 3 attempts the links are locked for 20 seconds. At 3 or more they are enabled
            // at once, and the listeners answer with the limit toast.
            if (resendAttempts < 3) {
                startOtpTimer();
            } else {
                enableResendOptions();
            }

            final TextView errorTextView = (TextView) otpDialog.findViewById(R.id.errorLastAttemptTextView);
            // Warns when exactly one attempt remains. For example, after one resend and one call
            // (resendAttempts == 2) the reopened dialog shows the last-attempt message.
            if (resendAttempts == 2) {

                errorTextView.setVisibility(View.VISIBLE);


            } else {
                errorTextView.setVisibility(View.GONE);
            }
            updateMobileTextView.setText("Verification code sent to");
            // Shows the target number only when the request has one; the edit icon appears only in
            // that case, and the number cannot be edited here.
            if (pendingRequest.getMobile() != null) {
                mobileNumUpdateField.setText(String.valueOf(pendingRequest.getMobile()));
                editImageView.setVisibility(View.VISIBLE);
                mobileNumUpdateField.setEnabled(false);
            }


            // Gaining focus clears both the field error and the dialog's error text, so an old
            // message is not left beside a new entry.
            otpInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        otpInput.setError(null);
                        if (errorText != null) {
                            errorText.setText("");
                            errorText.setVisibility(View.GONE);
                        }
                    }

                }
            });
            // Resend asks for a new SMS code for the pending login key. The request is sent and
            // counted only when online and under the limit. Offline, the tap only sets the
            // analytics flags and hides the keyboard.
            resendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpResend = true;
                    showOtpSentToast = true;
                    session.hideKeyboard(ABRegisterFragment.this);
                    if (resendAttempts < 3) {
                        if (emailField.getText().toString() != null) {

                            // Before resending, the pending request's mobile number is taken from
                            // the registration form only if it has none. A number set earlier
                            // through the update dialog is kept.
                            if (pendingRequest.getMobile() == null)
                                pendingRequest.setMobile(mobileField.getText().toString());
                            if (session.isNetworkConnected()) {
                                resendAttempts = resendAttempts + 1;
                                showLoader();
                                // The reply arrives through one of this class's callbacks. The
                                // OTP-required branches there rebuild the dialog and show the
                                // "sent" toast because showOtpSentToast is now set.
                                ABApiClient.getInstance().resendOtpByLoginKey(pendingRequest, ABRegisterFragment.this);
                            }
                        }
                    } else {
                        Toast.makeText(ABRegisterFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                    }
                }

            });
            // Asks for the code by phone call. The number comes from the registration form's
            // mobile field, not from pendingRequest, and each request uses the same three-attempt
            // budget as resend while also adding to otpOnCallAttempts.
            sendOtpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpOnCall = true;
                    if (resendAttempts < 3) {
                        if (isValidMobile(mobileField.getText().toString())) {
                            // The call request carries only the mobile number, not the login key.
                            ABBaseModel userRequest = new ABBaseModel();
                            userRequest.setMobileNum(mobileField.getText().toString());
                            if (session.isNetworkConnected()) {
                                showLoader();
                                resendAttempts = resendAttempts + 1;
                                otpOnCallAttempts = otpOnCallAttempts + 1;
                                ABApiClient.getInstance().requestOtpOnCall(userRequest, ABRegisterFragment.this);
                            } else {
                                Toast.makeText(ABRegisterFragment.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(ABRegisterFragment.this, getString(R.string.validmobile_validation), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(ABRegisterFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Closes the OTP dialog before opening the update dialog so only one is on screen. The
            // OTP dialog comes back through onBaseSuccess once the number is updated.
            updateMobileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    session.hideKeyboard(ABRegisterFragment.this);
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }
                    try {
                        showUpdateMobileDialog();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }
            });


            // The dialog's verify button is a card with its label inside, as the login screen reads it.
            CardView verifyButton = otpDialog.findViewById(R.id.btn_verify_otp);
            ((TextView) otpDialog.findViewById(R.id.mainButtonTextView)).setText("Verify");
            // Checks the entered code in order: empty gives errorOtp, any length other than 6
            // gives otp__valid_validation ("12345" fails), offline gives the no-internet text.
            // Only a 6-character code while online is stored in pendingRequest's data and sent
            // with confirmOtp.
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    session.hideKeyboard(ABRegisterFragment.this);
                    errorText.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.GONE);
                    if (otpInput.getText() != null && otpInput.getText().toString().length() > 0) {
                        if (otpInput.getText().toString().length() == 6) {

                            if (session.isNetworkConnected()) {
                                pendingRequest.setData(otpInput.getText().toString());
                                // A separate progress dialog. onLoginSuccess and onLoginFailure
                                // dismiss it, while the shared loader is handled by
                                // dismissProgressDialog.
                                verifyProgressDialog = new ProgressDialog(ABRegisterFragment.this);
                                verifyProgressDialog.setMessage("Verifying OTP..");
                                verifyProgressDialog.show();
                                ABApiClient.getInstance().confirmOtp(pendingRequest, ABRegisterFragment.this);

                            } else {
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(getString(R.string.no_internet_connection));
                            }
                        } else {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(getResources().getString(R.string.otp__valid_validation));

                        }
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getResources().getString(R.string.errorOtp));

                    }


                }
            });
            otpDialog.show();
        }
    }

    /**
     * True only for 10 characters starting with 6–9. It is called only from the OTP dialog's call
     * listener, after showOtpDialog has assigned errorText, and it clears that view's error on
     * success.
     */
    private boolean isValidMobile(String mobile_num) {
        if (mobile_num.startsWith("6") ||
                mobile_num.startsWith("7")
                || mobile_num.startsWith("8")
                || mobile_num.startsWith("9")) {
            if (mobile_num.length() == 10) {
                errorText.setError(null);
                errorText.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the local "SMS_EVENT" broadcast and only while registered between onResume and
     * onPause. An intent with a serializable "request" extra is treated as a ready LoginRequest
     * and sent to login. Otherwise the "OTP" string extra is put into pendingRequest and confirmed
     * automatically, with the shared loader instead of the verify progress dialog.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if(extras!=null && extras.getSerializable("request")!=null){
                LoginRequest request = (LoginRequest)extras.getSerializable("request");
                ABApiClient.getInstance().login(request, ABRegisterFragment.this);
            }else {
                session.hideKeyboard(ABRegisterFragment.this);
                String otp = intent.getStringExtra("OTP");
                // onCreate creates pendingRequest, so this normally holds; the OTP goes to
                // whatever request is current at that moment.
                if (pendingRequest != null) {
                    pendingRequest.setData(otp);
                    otpSubmitted = true;
                    showLoader();
                    ABApiClient.getInstance().confirmOtp(pendingRequest, ABRegisterFragment.this);

                }
            }
        }
    };



    /**
     * Handles the generic success reply, for example after the number is updated. It shows any
     * server message, closes both the OTP and update dialogs, and opens a fresh OTP dialog for
     * pendingRequest. That restarts the timer unless the attempt limit has been reached.
     */
    @Override
    public void onBaseSuccess(ABBaseResponse response) {
        dismissProgressDialog();
        if (response != null && response.getMessage() != null) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
        }

        if (otpDialog != null && otpDialog.isShowing()) {
            otpDialog.dismiss();
        }
        if (mobileUpdateDialog != null && mobileUpdateDialog.isShowing()) {
            mobileUpdateDialog.dismiss();
        }
        showOtpDialog(pendingRequest);
    }

    /**
     * Uses the server message when there is one and otherwise the generic fallback text.
     */
    @Override
    public void onBaseError(String msg) {
        dismissProgressDialog();
        showErrorDialog(msg != null ? msg : getString(R.string.something_went_wrong));
    }


    /**
     * Handles account replies. The two checks below are separate ifs, not if/else: a successful
     * status with required "otp" rebuilds the OTP dialog, and verified "Y" opens the success
     * dialog. A non-success status or a null response shows an error and marks the sign-up as
     * failed.
     */
    @Override
    public void onLoginSuccess(ABLoginResponse response) {
        dismissProgressDialog();
        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }
        if (response != null) {
            if (response.getStatus().equalsIgnoreCase("Success")) {
                if (response.getRequired() != null && response.getRequired().equalsIgnoreCase("otp")) {



                    // All open dialogs are closed first so the rebuilt OTP dialog is the only one
                    // shown.
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }


                    if (successDialog != null && successDialog.isShowing()) {
                        successDialog.dismiss();
                    }


                    if (errorDialog != null && errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }


                    if (mobileUpdateDialog != null && mobileUpdateDialog.isShowing()) {
                        mobileUpdateDialog.dismiss();
                    }
                    // The OTP request uses the server key both as key and as login key, with
                    // method "verifyAccount". The mobile comes from the response if present, else
                    // from the update dialog once it has been built (even if left empty), else
                    // from the registration form.
                    ABRequest request = new ABRequest();
                    request.setKey(response.getKey());
                    request.setLoginKey(response.getKey());
                    request.setMethod("verifyAccount");
                    if(response.getMobile()!=null){
                        request.setMobile(response.getMobile());
                    }
                    else if (updateMobileField != null)
                        request.setMobile(updateMobileField.getText().toString());
                    else if (mobileField != null)
                        request.setMobile(mobileField.getText().toString());
                    if(showOtpSentToast)
                    Toast.makeText(this, response.getMessage()!=null ? response.getMessage():getString(R.string.otp_sent_mobile), Toast.LENGTH_LONG).show();
                    showOtpDialog(request);
                }
                // Success is confirmed only after the user presses OK. Until then nothing is saved
                // and no result is set.
                if (response.getVerified() != null && response.getVerified().equals("Y")) {
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }


                    if (successDialog != null && successDialog.isShowing()) {
                        successDialog.dismiss();
                    }


                    if (errorDialog != null && errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }

                    // Skips the dialog for a finishing activity, and in that case the session is
                    // not saved either, because saving happens in the OK handler.
                    if (!isFinishing()) {

                        successDialog = new AlertDialog.Builder(this).create();
                        successDialog.setMessage(session.createFontSpannable(getString(R.string.register_success)));
                        successDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent data = new Intent();
                                Bundle extras = new Bundle();
                                // The user is created if none was loaded from the session, then
                                // filled from the response; accountId is copied only when present
                                // so an existing value is not cleared.
                                if (user == null)
                                    user = new User();
                                user.setEmail(response.getUserName());
                                user.setKey(response.getKey());
                                user.setMobileNumber(response.getMobile());
                                user.setName(response.getName());
                                if(response.getAccountId()!=null){
                                    user.setAccountId(response.getAccountId());
                                }
                                session.saveUserSession(user, false);
                                // The prime flag is stored as given, and a value of "1" also turns
                                // the notify-me setting off.
                                if (response.getIsPrimeMember() != null) {
                                    session.setPrimeMember(response.getIsPrimeMember());
                                    if (response.getIsPrimeMember().equalsIgnoreCase("1")) {
                                        session.setNotifyMe(false);
                                    }
                                }
                                sendPushTokenUpdate();
                                //logging events

                                HashMap<String, String> eventMap = new HashMap<>();
                                eventMap.put("Category", "Search Bus Screen-my account-Register");
                                eventMap.put("Action", "Register");
                                eventMap.put("Label", "Users successfully registered");
                                session.sendAnalyticsEvent("Register", eventMap);
                                // Must be set before the two analytics calls:
                                // reportRegistrationResult then records "Yes" and logSignUpEvent
                                // leaves out the typed personal fields.
                                signUpSuccess = true;
                                reportRegistrationResult();
                                logSignUpEvent("signup");
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ABRegisterFragment.this);
                                Bundle signUpParams = new Bundle();
                                signUpParams.putString(FirebaseAnalytics.Param.METHOD, "Abhibus");
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, signUpParams);
                                com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(ABRegisterFragment.this);
                                Bundle Fparams = new Bundle();
                                Fparams.putString("fb_registration_method", "Abhibus");
                                logger.logEvent("fb_mobile_complete_registration", Fparams);

                                extras.putSerializable("user", user);
                                data.putExtras(extras);
                                // Returns the user to the caller under result code 1002 and closes
                                // the screen.
                                setResult(1002, data);
                                finish();
                            }
                        });
                        successDialog.setCanceledOnTouchOutside(false);
                        successDialog.show();
                    }
                }
            } else {
                // A reply with a non-success status shows the server message or the fallback in a
                // dialog.
                signUpSuccess = false;
                showErrorDialog(response.getMessage() != null ? response.getMessage() : getString(R.string.something_went_wrong));
            }
        } else {
            signUpSuccess = false;
            showErrorDialog(getString(R.string.something_went_wrong));
        }

    }


    /**
     * A second handler for account replies that only knows the OTP-required case. It takes the
     * mobile only from the registration form and only when that is exactly 10 characters;
     * otherwise the request has no mobile and the dialog shows no number. Failures log the signup
     * event before the error dialog, unlike onLoginSuccess.
     */
    @Override
    public void onLoginSuccessK(ABLoginResponse response) {

        dismissProgressDialog();
        if (response != null) {
            if (response.getStatus().equalsIgnoreCase("Success")) {
                if (response.getRequired().equalsIgnoreCase("otp")) {


                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }


                    if (successDialog != null && successDialog.isShowing()) {
                        successDialog.dismiss();
                    }


                    if (errorDialog != null && errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }

                    // Built like the request in onLoginSuccess: the server key is used twice and
                    // the method is "verifyAccount".
                    ABRequest request = new ABRequest();
                    request.setKey(response.getKey());
                    request.setLoginKey(response.getKey());
                    request.setMethod("verifyAccount");
                    if (mobileField.getText().toString() != null && mobileField.getText().toString().length() == 10)
                        request.setMobile(mobileField.getText().toString());
                    if(showOtpSentToast)
                    Toast.makeText(this, response.getMessage()!=null ? response.getMessage():getString(R.string.otp_sent_mobile), Toast.LENGTH_LONG).show();
                    showOtpDialog(request);

                }

            } else {
                signUpSuccess = false;
                logSignUpEvent("signup");
                showErrorDialog(response.getMessage() != null ? response.getMessage()
                        : getString(R.string.failed_to_register));
            }
        } else {
            signUpSuccess = false;
            logSignUpEvent("signup");
            showErrorDialog(getString(R.string.failed_to_register));
        }


    }

    /**
     * Completes sign-up at once, with no confirmation dialog. It saves the session with true where
     * the OTP path passes false, stores the prime flag, logs the same analytics, and returns
     * result 1002 with the user. Failures show a toast instead of a dialog.
     */
    @Override
    public void onLoginSuccessJ(ABLoginResponse response) {

        dismissProgressDialog();
        if (response != null) {
            // Unlike the other account handlers, the status is null-checked here, and it is
            // compared case-insensitively with "success".
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("success")) {
                Intent data = new Intent();
                Bundle extras = new Bundle();
                if (user == null)
                    user = new User();
                user.setEmail(response.getUserName());
                user.setKey(response.getKey());
                user.setMobileNumber(response.getMobile());
                user.setName(response.getName());
                if(response.getAccountId()!=null){
                    user.setAccountId(response.getAccountId());
                }
                session.saveUserSession(user, true);
                if (response.getIsPrimeMember() != null) {
                    session.setPrimeMember(response.getIsPrimeMember());
                    if (response.getIsPrimeMember().equalsIgnoreCase("1")) {
                        session.setNotifyMe(false);
                    }
                }
                sendPushTokenUpdate();
                //logging events
                HashMap<String, String> map = new HashMap<>();
                map.put("Category", "Search Bus Screen-my account-Register");
                map.put("Action", "Register");
                map.put("Label", "Users successfully registered");
                session.sendAnalyticsEvent("Register", map);
                signUpSuccess = true;
                reportRegistrationResult();
                logSignUpEvent("signup");
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.METHOD, "Abhibus");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(this);
                Bundle Fparams = new Bundle();
                Fparams.putString("fb_registration_method", "Abhibus");
                logger.logEvent("fb_mobile_complete_registration", Fparams);
                extras.putSerializable("user", user);
                data.putExtras(extras);
                setResult(1002, data);
                finish();
            } else {
                Toast.makeText(this, response.getMessage()!=null ? response.getMessage() : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
     /**
      * Back closes dialogs first, checked in this order: OTP, success, error. Only when none of
      * them is showing does it log the abandoned sign-up, set result 1002 with the current user
      * (possibly null) and finish. The toolbar click also goes through this method.
      */
     @Override
     public void onBackPressed() {

         session.hideKeyboard(this);
         if (otpDialog != null && otpDialog.isShowing()) {
             otpDialog.dismiss();
         } else if (successDialog != null && successDialog.isShowing()) {
             successDialog.dismiss();
         } else if (errorDialog != null && errorDialog.isShowing()) {
             errorDialog.dismiss();
         } else {

                 logSignUpEvent("signup");
                 Bundle extras = new Bundle();
                 Intent data = new Intent();
                 extras.putSerializable("user", user);
                 data.putExtras(extras);
                 setResult(1002, data);
                 finish();
                 super.onBackPressed();
             }
         }



    /**
     * Wires both forms. session must be assigned before logSignUpEvent("onCreate"), and origin
     * must be read before it, because the page-view event includes the origin. pendingRequest is
     * created early so the SMS receiver and dialogs never see it null before the first Register
     * click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_registration);
        session = AppPreferences.getInstance();

        session.trackScreenHit("Register");
        Toolbar toolbar = findViewById(R.id.toolbar);
        otpSubmitted = false;
        TextView toolbarTitleTextView = (TextView) findViewById(R.id.toolbarTitleTextView);
        ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
        toolbarTitleTextView.setText(getString(R.string.profile_info));
        pendingRequest = new ABRequest();


        loadUserFromSession();
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras may be absent. origin then stays null and the profile request is sent
            // with a null key.
            origin = intent.getStringExtra("Origin");
            userKey = intent.getStringExtra("userKey");
        } else {
            origin = "";
        }
        registerButton = (Button) findViewById(R.id.register_button);
        firstNameField = (EditText) findViewById(R.id.firstNameEditText);
        emailField = (EditText) findViewById(R.id.emailEditText);
        mobileField = (EditText) findViewById(R.id.mobileEditText);
        newPasswordField = (EditText) findViewById(R.id.newPassWordEditText);
        confirmPasswordField = (EditText) findViewById(R.id.confirmEditText);
        fullNameField = (EditText) findViewById(R.id.fullNameEditText);
        emailAddressField = (EditText) findViewById(R.id.emailAddressEditText);
        registerButton.setTypeface(session.getTypeface());
        firstNameField.setTypeface(session.getTypeface2());
        emailField.setTypeface(session.getTypeface2());
        mobileField.setTypeface(session.getTypeface2());
        newPasswordField.setTypeface(session.getTypeface2());
        confirmPasswordField.setTypeface(session.getTypeface2());
        newPasswordEyeIcon = (ImageView) findViewById(R.id.newPassWordEyeIcon);
        confirmPasswordEyeIcon = (ImageView) findViewById(R.id.confirmPassWordEyeIcon);
        maleImage = (ImageView) findViewById(R.id.maleImageView);
        femaleImage = (ImageView) findViewById(R.id.femaleImageView);
        skipTextView = (TextView) findViewById(R.id.skipRegistrationTextView);
        submitLayout = (LinearLayout) findViewById(R.id.submitRegistrationButton);
        mainButtonText = (ABCustomTextView) findViewById(R.id.mainButtonTextView);
        genderErrorText = (TextView) findViewById(R.id.genderErrorTextView);
        // Both flags are still false here, so these calls start the password fields masked with
        // the crossed-eye icon.
        toggleNewPasswordVisibility();
        toggleConfirmPasswordVisibility();
         mainButtonText.setText(getResources().getString(R.string.submit));
        logSignUpEvent("onCreate");
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onBackPressed();
            }
        });


        // Profile submit checks in this order: full name not empty, a gender icon tapped, email
        // not empty, email valid, online. Only then does it send saveProfile with userKey, the
        // email, the name and "M" or "F". Each failed check shows one error and stops.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderErrorText.setVisibility(View.GONE);
                if(fullNameField != null){
                    if(!fullNameField.getText().toString().isEmpty()) {
                        if (nameEntered) {
                            genderErrorText.setVisibility(View.GONE);
                            if (!emailAddressField.getText().toString().isEmpty()) {
                                if (session.isValidEmail(emailAddressField.getText().toString())) {

                                    if (session.isNetworkConnected()) {
                                        session.hideKeyboard(ABRegisterFragment.this);
                                        ABRequest request = new ABRequest();
                                        request.setKey(userKey);
                                        request.setEmailID(emailAddressField.getText().toString());
                                        request.setFullName(fullNameField.getText().toString());
                                        if (maleSelected)
                                            request.setGender("M");
                                        else
                                            request.setGender("F");
                                        showLoader();
                                        ABApiClient.getInstance().saveProfile(request, ABRegisterFragment.this);


                                    } else {
                                        showErrorDialog(getString(R.string.no_internet_connection));
                                    }
                                } else {
                                    emailAddressField.setError(getString(R.string.email_valid_validation));
                                    emailAddressField.requestFocus();
                                }

                            } else {
                                emailAddressField.setError(getString(R.string.email_empty_validation));
                                emailAddressField.requestFocus();
                            }
                        } else {
                            genderErrorText.setVisibility(View.VISIBLE);
                            //Gender is not selected
                        }

                    }else {
                        fullNameField.setError(getString(R.string.fullname_validation));
                        fullNameField.requestFocus();
                    }
                }


            }
        });

        // Leaves without registering. It logs the event as not successful, starts ABMainActivity
        // with CLEAR_TOP and NEW_TASK, and finishes without setting a result.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logSignUpEvent("signup");

                Intent i = new Intent(ABRegisterFragment.this, ABMainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();

            }
        });

        // Male and female icons act as a radio pair: each tap sets the choice, marks a gender as
        // picked, hides the gender error and swaps both drawables so only one looks selected.
        maleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             maleSelected = true;
             nameEntered = true;
             genderErrorText.setVisibility(View.GONE);
             femaleImage.setImageDrawable(ContextCompat.getDrawable(ABRegisterFragment.this,R.drawable.ic_female));
             maleImage.setImageDrawable(ContextCompat.getDrawable(ABRegisterFragment.this,R.drawable.ic_maleselected));
            }
        });
        femaleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleSelected = false;
                nameEntered = true;
                genderErrorText.setVisibility(View.GONE);
                femaleImage.setImageDrawable(ContextCompat.getDrawable(ABRegisterFragment.this,R.drawable.ic_femaleselected));
                maleImage.setImageDrawable(ContextCompat.getDrawable(ABRegisterFragment.this,R.drawable.ic_male));

            }
        });

        // Flips the visibility flag and then applies it, and records for analytics that the eye
        // was used.
        newPasswordEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPassword = true;
                if (newPasswordVisible) {
                    newPasswordVisible = false;
                } else {
                    newPasswordVisible = true;
                }
                toggleNewPasswordVisibility();
            }
        });

        confirmPasswordEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPasswordConfirm = true;
                if (confirmPasswordVisible) {
                    confirmPasswordVisible = false;
                } else {
                    confirmPasswordVisible = true;
                }
                toggleConfirmPasswordVisibility();
            }
        });
        // email editText watcher; the pattern check result is not used
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String regexStr = "[a-zA-Z0-9._-]+@[a-z]+.[a-z]+";
                boolean check;
                String text = s.toString();
                if (text.matches(regexStr)) {
                    check = true;
                } else {
                    check = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Full name edit text validation
        firstNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error clears as soon as any text is present; the minimum length is checked
                // again on Register.
                if (s.length() != 0)
                    firstNameField.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips every character that is not an ASCII letter, spaces included: typing "Ann
                // 2" leaves "Ann". setText fires this watcher again, but the second pass finds no
                // change and stops, and setSelection puts the cursor back at the end.
                String text = s.toString();
                String newText = text.replaceAll("[^a-zA-Z]", "");
                if (!text.equals(newText)) {
                    firstNameField.setText(newText);
                    firstNameField.setSelection(newText.length());
                }

            }
        });

        //Mobile Number editText validation
        mobileField.setFilters(new InputFilter[]{
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {

                        // Returning source accepts the inserted text and "" rejects it. Deletions
                        // arrive with an empty source and fall through to the final "", which
                        // keeps them as deletions. A paste such as "98a" is rejected whole, not
                        // reduced to digits.
                        if (source != null && source.length() > 0) //if length > 0
                        {
                            //Check first character is alpha or digit.
                            if (!Character.isLetterOrDigit(source.charAt(0))) {
                                return "";
                            }
                            if (source.equals("")) {
                                return source;
                            }
                            if (source.toString().matches("[0-9]+")) { // for  digit regex
                                return source;
                            } else {
                                return "";
                            }
                        }
                        return "";
                    }
                },
                new InputFilter.LengthFilter(10)


        });
        // The keyboard's Done action on the confirmation field submits the form as if Register
        // were tapped.
        confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    registerButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // Validates the registration form top to bottom and stops at the first failing field with
        // focus and an error on it. Each value that passes is copied into a fresh pendingRequest.
        // When all pass, it counts the attempt and sends signUp if online.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.hideKeyboard(ABRegisterFragment.this);
                // A fresh request each time, so an OTP, key or mobile left from an earlier round
                // is not sent with the new sign-up.
                pendingRequest = new ABRequest();
                clearFieldErrors();


                //Name filed is null or empty.
                if (firstNameField.getText().toString().equalsIgnoreCase("")) {

                    firstNameField.requestFocus();
                    firstNameField.setError(getString(R.string.fullname_validation));
                    return;
                }
                //Name filed length is less than 3.
                else if (firstNameField.getText().toString().length() < 3) {

                    firstNameField.requestFocus();
                    firstNameField.setError(getString(R.string.fullname_length_validation));
                    return;
                }
                //Empty mail id.
                else {
                    firstNameField.setError(null);
                    firstNameField.clearFocus();
                    pendingRequest.setReg_FName(firstNameField.getText().toString());
                    // The form has a single name field, so the last name is always sent empty.
                    pendingRequest.setReg_LName("");
                    if (emailField.getText().toString().equalsIgnoreCase("")) {

                        emailField.requestFocus();
                        emailField.setError(getString(R.string.email_validation));
                        return;
                    } else if (!session.isValidEmail(emailField.getText().toString())) {

                        emailField.requestFocus();
                        emailField.setError(getString(R.string.validemail_validation));
                        return;
                    }
                    //Empty mobile number.
                    else {
                        emailField.setError(null);
                        emailField.clearFocus();
                        pendingRequest.setReg_EmailID(emailField.getText().toString());
                        if (mobileField.getText().toString().equalsIgnoreCase("")) {

                            mobileField.requestFocus();
                            mobileField.setError(getString(R.string.enter_mobile_validation));
                            return;
                        } else if (!(mobileField.getText().toString().startsWith("6") || mobileField.getText().toString().startsWith("7") ||
                                mobileField.getText().toString().startsWith("8")
                                || mobileField.getText().toString().startsWith("9")) || mobileField.getText().toString().length() != 10) {

                            mobileField.requestFocus();
                            mobileField.setError(getString(R.string.validmobile_validation));
                            return;

                        } else {
                            mobileField.setError(null);
                            mobileField.clearFocus();
                            pendingRequest.setReg_Mobile(mobileField.getText().toString());
                            //Empty password.
                            if (newPasswordField.getText().toString().equalsIgnoreCase("")) {

                                newPasswordField.requestFocus();
                                newPasswordField.setError(getString(R.string.password_validation));
                                return;
                            }
                            //Password length is less than min limitation.
                            else if (newPasswordField.getText().toString().length() < 4) {

                                newPasswordField.setError(getString(R.string.password_length_validation));
                                newPasswordField.requestFocus();
                                return;
                            } else {
                                newPasswordField.setError(null);
                                newPasswordField.clearFocus();
                                pendingRequest.setReg_LoginPassword(newPasswordField.getText().toString());
                                //Empty password confirm.
                                if (confirmPasswordField.getText().toString().equalsIgnoreCase("")) {

                                    confirmPasswordField.requestFocus();
                                    confirmPasswordField.setError(getString(R.string.cfrmpassword_validation));
                                    return;
                                }
                                //Password length is less than min limitation.
                                else if (confirmPasswordField.getText().toString().length() < 4) {

                                    confirmPasswordField.setError(getString(R.string.password_length_validation));
                                    confirmPasswordField.requestFocus();
                                    return;
                                } else if (pendingRequest.getReg_LoginPassword().equals(confirmPasswordField.getText().toString())) {
                                    confirmPasswordField.clearFocus();
                                    confirmPasswordField.setError(null);
                                    pendingRequest.setConf_LoginPassword(confirmPasswordField.getText().toString());
                                    // The attempt is counted before the network check, so offline
                                    // submissions are counted too.
                                    attempts = attempts + 1;
                                    if (session.isNetworkConnected()) {
                                        session.hideKeyboard(ABRegisterFragment.this);
                                        showLoader();
                                        ABApiClient.getInstance().signUp(pendingRequest, ABRegisterFragment.this);
                                    } else {
                                        showErrorDialog(getString(R.string.no_internet_connection));
                                    }


                                } else {


                                    confirmPasswordField.requestFocus();
                                    confirmPasswordField.setError(getString(R.string.matchpassword_validation));
                                    return;

                                }


                            }
                        }
                    }
                }
            }
        });
        onSetupComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so codes are auto-submitted only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);


    }

    @Override
    protected void onDestroy() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // For request code 274, a denied or empty result, which happens when the request is
        // cancelled, warns that the code will not be read automatically. Other codes go to the
        // superclass.
        if (requestCode == 274) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "OTP may not detect automatically as you have declined the permission.", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(smsReceiver,
                new IntentFilter("SMS_EVENT"));

    }


    /**
     * Closes both progress indicators and shows the generic error for any failure, without using
     * msg.
     */
    @Override
    public void onLoginFailure(String msg) {
        dismissProgressDialog();

        signUpSuccess = false;

        if (verifyProgressDialog != null && verifyProgressDialog.isShowing()) {
            verifyProgressDialog.dismiss();
        }
        showErrorDialog(getString(R.string.something_went_wrong));
    }

    /**
     * Shows the generic text as a toast and does not use msg.
     */
    @Override
    public void onLoginErrorJ(String msg) {
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the failed sign-up in analytics first and then shows the message as given, with no
     * fallback text.
     */
    @Override
    public void onLoginErrorK(String msg) {

        signUpSuccess = false;
        logSignUpEvent("signup");
        dismissProgressDialog();
       showErrorDialog(msg);


    }


}
