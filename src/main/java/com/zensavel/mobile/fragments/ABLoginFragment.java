package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.CustomModel;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.LoginRequest;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CommonFirebaseRemoteConfig;
import com.app.abhibus.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.phonepe.intent.sdk.api.PhonePe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class ABLoginFragment extends BaseActivity implements ABApiClient.LoginResultListenerH, ABApiClient.LoginResultListenerG, ABApiClient.BaseResponseListener, CustomModel.OnCustomStateListener, ABApiClient.LoginCallback2, GoogleApiClient.OnConnectionFailedListener, ABApiClient.FlightAuthCallback {

    public static String loginChannel = "EMAIL";
    public EditText emailEditText, passwordEditText, mobileEditText;
    public boolean signInSuccess;
    /**
     * Static, and also saved to and restored from instance state under "sign_in_progress".
     */
    private static int signInProgress;
    private boolean passwordToggled, passwordVisible, otpOnCall, otpResendClicked, otpSubmitted, otpVerified, freshLogin;
    private ImageView eyeIcon;
    /**
     * Static; increments from every login button and survives recreation of this screen within the
     * process.
     */
    private static int loginAttempts;
    private String mobileNumber, authAction, userKey, referralEnabled, couponCode, offerCouponText, fromScreen, welcomeScreen;
    private User user;
    private boolean passwordViewed;
    private Map<String, String> analyticsParams = new HashMap<>();
    private AppPreferences appUtils;
    private AlertDialog errorDialog, alertDialog;
    private Dialog otpDialog, updateMobileDialog;
    private TextView errorTextView, getOtpTextView, resendTextView, timerTitleText;
    private CountDownTimer otpCountDownTimer;
    private int otpAttempts = 0, otpResendCount = 0, retryCount = 0;
    private boolean otpAutoFill, registerFlow;
    private CardView timerBlockView, loginButton;
    private CallbackManager callbackManager;
    private ABCustomTextView mainButtonText;
    private boolean mobileSignIn;
    private String invitedBy;
    private EditText referralEditText;
    private String origin = "";
    private TextInputLayout mobileNumberLayout, otpInputLayout, updateMobileInputLayout;
    private boolean mobileFocusEnabled = true, resendInProgress = false;
    boolean referralApplied=false;
    private EditText otpMobileEditText;
    private EditText updateMobileEditText;
    private String fromPrime = "";
    private ABRequest pendingRequest;
    private Bundle extras;
    private Intent resultIntent;
    /**
     * Listens for OTPs relayed as local broadcasts with the "SMS_EVENT" action. It is registered
     * in onResume and unregistered in onPause and after a successful login, so it only acts while
     * this screen is in front.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp = intent.getStringExtra("OTP");
            // A broadcast is ignored unless an OTP dialog has already set pendingRequest and the
            // "OTP" extra holds a non-empty code.
            if (pendingRequest != null && otp != null && !TextUtils.isEmpty(otp)) {
                appUtils.hideKeyboard(ABLoginFragment.this);
                showLoader();
                otpAutoFill = true;
                // freshLogin chooses between the two OTP paths. On the mobile-number path, signIn
                // gets a new request with the OTP and mobile. On the account-verification path,
                // the code goes into pendingRequest's data and is sent through confirmOtp. The
                // Verify buttons of the two OTP dialogs split the same way.
                if (freshLogin) {
                    if (pendingRequest.getMobile() != null) {
                        ABRequest request = new ABRequest();
                        request.setOtp(otp);
                        request.setMobile(pendingRequest.getMobile());
                        appUtils.hideKeyboard(ABLoginFragment.this);
                        showLoader();
                        ABApiClient.getInstance().signIn(request, ABLoginFragment.this);
                    }
                } else {
                    pendingRequest.setData(otp);
                    ABApiClient.getInstance().confirmOtp(pendingRequest, ABLoginFragment.this);
                }
            }
        }
    };

    /**
     * Shows a modal dialog that can only be closed with OK. OK builds the result intent with the
     * user, coupon fields and prime flag, and logs sign-up and login analytics. It then either
     * opens ABRegisterFragment, when a referral code is typed, or finishes with result code 1001.
     */
    private void _showLoginSuccessDialog(String message) {
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(ABLoginFragment.this).create();
            alertDialog.setMessage(appUtils.createFontSpannable(message));
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (emailEditText != null && passwordEditText != null) {
                        emailEditText.setText("");
                        passwordEditText.setText("");
                    }
                    passwordVisible = false;
                    updatePasswordToggle();

                    resultIntent = new Intent();
                    extras = new Bundle();
                    extras.putSerializable("user", user);
                    resultIntent.putExtras(extras);

                    // fromPrime stays null unless the starting intent carried "from_prime".
                    if (fromPrime != null) resultIntent.putExtra("from_prime", "notifyButton");

                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ABLoginFragment.this);

                    // The sign-up event is logged only when registerFlow is set and the channel is
                    // not "abhibus".
                    if (registerFlow && !loginChannel.equalsIgnoreCase("abhibus")) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Category", "Search Bus Screen-my account-Register");
                        params.put("Action", "Register");
                        params.put("Label", "Users successfully registered");
                        appUtils.sendAnalyticsEvent("Register", params);

                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.METHOD, loginChannel);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                    }
                    sendLoginEvent();

                    appUtils.trackLoginStatus();
                    sendScreenAnalytics("signin");

                    Bundle bundle = new Bundle();
                    bundle.putString("loginType", loginChannel);
                    bundle.putString("origin", origin);

                    firebaseAnalytics.logEvent("login", bundle);

                    try {

                        LoadDetails loadDetails = new LoadDetails();
                        loadDetails.setSyncDate(appUtils.getFormattedCurrentDateTime());
                        loadDetails.setSyncStatus(false);
                        appUtils.setLoadAbhicashDetails(loadDetails);
                        appUtils.setLoadTripsDetails(loadDetails);

                        resultIntent.putExtra("offerCouponText", offerCouponText);
                        resultIntent.putExtra("tempSelectedCouponCode", couponCode);
                        // A non-empty referral field sends the user on to registration instead of
                        // finishing. The final result then comes from the 1002 branch of
                        // onActivityResult.
                        if (ABLoginFragment.this.referralEditText.getText().toString().length() > 0) {
                            Intent intent = new Intent(ABLoginFragment.this, ABRegisterFragment.class);
                            intent.putExtra("Origin", origin);
                            if (userKey != null) {
                                intent.putExtra("userKey", userKey);
                            }
                            startActivityForResult(intent, 1002);
                        } else {
                            resultIntent.putExtra("JalronoAuthKey", appUtils.getJalronoAuthKey());
                            setResult(1001, resultIntent);
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            // Checked again because the activity may have started finishing while the dialog was
            // being built.
            if (!isFinishing()) alertDialog.show();
        }
    }

    private void _syncAppState(Context context) {
        AppPreferences.getInstance().clearUserData(this);
    }

    private void _showErrorDialog(String message) {
        if (!isFinishing()) {
            errorDialog = new AlertDialog.Builder(ABLoginFragment.this).create();
            errorDialog.setMessage(appUtils.createFontSpannable(message));
            errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.show();
        }
    }

    private void _requestPhoneHint() {
        try {
            HintRequest request = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .setEmailAddressIdentifierSupported(false).build();
            PendingIntent intent = Credentials.getClient(this, new CredentialsOptions.Builder().forceEnableSaveDialog().build()).getHintPickerIntent(request);
            startIntentSenderForResult(intent.getIntentSender(), 4386, null, 0, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void _requestOtpVerification(ABRequest request) {
        ABApiClient.getInstance().updateMobileNumber(request, this);
    }

    /**
     * Merges a successful response into user, overwriting only the fields the response carries. It
     * then persists the user, starts the flight authorisation fetch, resets the sync markers and
     * sends the success analytics for the current channel.
     */
    private void _applyLoginResponse(ABLoginResponse response) {
        if (user == null) {
            user = new User();
        }
        if (response.getUserName() != null) user.setEmail(response.getUserName());
        if (response.getKey() != null) user.setKey(response.getKey());
        if (response.getMobile() != null) user.setMobileNumber(response.getMobile());
        if (response.getAccountId() != null) user.setAccountId(response.getAccountId());
        if (response.getIsPrimeMember() != null) {
            appUtils.setPrimeMember(response.getIsPrimeMember());
            // Prime member "1" turns off the notify-me flag.
            if (response.getIsPrimeMember().equalsIgnoreCase("1")) {
                appUtils.setNotifyMe(false);
            }
        }
        // The name is replaced when the response carries one. It is also replaced when the user
        // has none yet, which can leave it null.
        if (response.getName() != null || user.getName() == null) {
            user.setName(response.getName());
        }
        if (otpSubmitted) {
            otpVerified = true;
        }
        signInSuccess = true;
        appUtils.setUser(user);


        // Requests the JALRONO authorisation. onFlightAuthSuccess stores the returned code, and the
        // success dialog copies it into the result intent under "JalronoAuthKey". The key is only
        // included if that reply has arrived before OK is tapped.
        ABFlightAuthenticationRequest flightRequest = new ABFlightAuthenticationRequest();
        flightRequest.setScope("JALRONO");
        flightRequest.setPrd("ANDR");
        ABApiClient.getInstance().fetchFlightAuthentication(flightRequest, this);


        sendScreenAnalytics(authAction);
        if (response.getPrimeExpiryDate() != null)
            appUtils.setPrimeExpiryDate(response.getPrimeExpiryDate());
        // A sync status of false with the current time marks Abhicash and trips as needing a
        // reload after login.
        LoadDetails loadDetails = new LoadDetails();
        loadDetails.setSyncDate(appUtils.getFormattedCurrentDateTime());
        loadDetails.setSyncStatus(false);
        appUtils.setLoadAbhicashDetails(loadDetails);
        appUtils.setLoadTripsDetails(loadDetails);
        appUtils.setCrashlyticsUserId();
        sendPushTokenUpdate();

        // Login is complete, so further OTP broadcasts are not wanted.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
        if (user != null) {
            appUtils.saveUserSession(user,false);
        }
        HashMap<String, String> params = new HashMap<>();

        if (loginChannel.equalsIgnoreCase("abhibus")) {
            params.put("Category", "Search Bus Screen-my account-Login");
            params.put("Action", "Login");
            params.put("Label", "Users successfully Logged in abhibus");
            appUtils.sendAnalyticsEvent("Login", params);
        }

        if (loginChannel.equalsIgnoreCase("Google")) {
            params.put("Category", "Search Bus Screen-my account-Google");
            params.put("Action", "Connect-Google");
            params.put("Label", "Users successfully loggedin through Google id");
            appUtils.sendAnalyticsEvent("Google", params);
        }

        if (loginChannel.equalsIgnoreCase("Facebook")) {
            params.put("Category", "Search Bus Screen-my account-Facebook");
            params.put("Action", "Connect-Facebook");
            params.put("Label", "Users successfully loggedin through facebook id");
            appUtils.sendAnalyticsEvent("Facebook", params);
        }
    }

    /**
     * Switches the eye icon and transformation. A null transformation shows the password in plain
     * text. If ContextCompat throws, the drawable is loaded through Resources instead.
     */
    private void updatePasswordToggle() {
        if (passwordVisible) {
            try {
                eyeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_eye));
            } catch (Exception ignored) {
                eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye));
            }
            passwordEditText.setTransformationMethod(null);
        } else {
            try {
                eyeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_eyeoff));
            } catch (Exception ignored) {
                eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eyeoff));
            }
            passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    CommonFirebaseRemoteConfig remoteConfig = new CommonFirebaseRemoteConfig();

    /**
     * The referral config value "1" shows the refer section and prefills invitedBy with the box
     * ticked. Any other non-null value hides the section.
     */
    private void loadReferralConfig() {

        if (appUtils.getReferralConfig() != null && appUtils.getReferralConfig().getEnableReferral() != null &&
                !appUtils.getReferralConfig().getEnableReferral().isEmpty()) {
            referralEnabled = appUtils.getReferralConfig().getEnableReferral();
            if (appUtils.getReferralConfig().getLoginReferTitle() != null &&
                    !appUtils.getReferralConfig().getLoginReferTitle().isEmpty()) {
                ((ABCustomTextView) findViewById(R.id.loginReferTitle)).setText(appUtils.getReferralConfig().getLoginReferTitle());
            }
        }

        if (referralEnabled != null) {
            if (referralEnabled.equalsIgnoreCase("1")) {
                referLayout.setVisibility(View.VISIBLE);
                if (invitedBy != null) {
                    referralEditText.setText(invitedBy);
                    referralApplied = true;
                    referCheckBox.setImageDrawable(ContextCompat.getDrawable(ABLoginFragment.this, R.drawable.ic_checkbox_multi_selected));
                    referralInputLayout.setVisibility(View.VISIBLE);
                }
            } else {
                referLayout.setVisibility(View.GONE);
            }
        }
    }


    LinearLayout referLayout;
    private TextInputLayout referralInputLayout;
    private ImageView referCheckBox;

    /**
     * Builds the OTP dialog for mobile-number login. The number is locked and the edit icon is
     * hidden. Resend uses sendOtp, and Verify calls signIn with a new request holding the OTP and
     * mobile. Any exception is caught and printed, so no dialog appears in that case.
     */
    private void showNewOtpDialog(ABRequest request) {
        try {
            if (!isFinishing()) {
                // Starts SMS retrieval before the dialog opens, so an early SMS can still reach
                // smsReceiver.
                startSmsRetriever2();
                pendingRequest = request;
                otpDialog = new Dialog(this);
                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                otpDialog.setCancelable(true);
                otpDialog.setContentView(R.layout.confirm_otp);
                Typeface typeface = AppPreferences.getInstance().getAppTypeface();
                resendInProgress = false;
                EditText otpEditText = otpDialog.findViewById(R.id.inputOtp);
                errorTextView = otpDialog.findViewById(R.id.errorTextView);
                TextView updateMobileText = otpDialog.findViewById(R.id.updatemobileTitleText);
                otpInputLayout = otpDialog.findViewById(R.id.inputOtpInputLayout);
                otpMobileEditText = otpDialog.findViewById(R.id.mobileNumUpdateEditText);
                RelativeLayout updateMobileLayout = otpDialog.findViewById(R.id.updateMobileLayout);
                ImageView editImageView = otpDialog.findViewById(R.id.editImageView);
                resendTextView = otpDialog.findViewById(R.id.resendTextView);
                getOtpTextView = otpDialog.findViewById(R.id.getOTPTextView);
                timerTitleText = otpDialog.findViewById(R.id.timerTitleText);
                timerBlockView = otpDialog.findViewById(R.id.timerBlockView);
                CardView verifyOtpBtn = otpDialog.findViewById(R.id.btn_verify_otp);
                ABCustomTextView mainText = otpDialog.findViewById(R.id.mainButtonTextView);
                CardView cancelOtpBtn = otpDialog.findViewById(R.id.btn_cancel_otp);
                cancelOtpBtn.setVisibility(View.VISIBLE);
                mainText.setText("Verify");
                errorTextView.setTypeface(typeface);
                updateMobileText.setTypeface(typeface);
                otpMobileEditText.setTypeface(appUtils.getAppTypeface());
                resendTextView.setTypeface(appUtils.getTypeface());
                getOtpTextView.setTypeface(appUtils.getTypeface());
                errorTextView.setVisibility(View.GONE);
                editImageView.setVisibility(View.INVISIBLE);
                // Each login allows three sends, and onLoginClicked resets the counter. Below
                // three, the 20-second countdown restarts. At three, the links are enabled at
                // once, but a click only shows a toast.
                if (otpAttempts < 3) {
                    if (otpCountDownTimer != null)
                        otpCountDownTimer.cancel();
                    startOtpTimer();
                } else {
                    resetResendTimer();
                }
                TextView errorLastTime = otpDialog.findViewById(R.id.errorLastAttemptTextView);

                // otpAttempts of 2 means one send is left, so the last-attempt warning is shown.
                if (otpAttempts == 2) {
                    errorLastTime.setVisibility(View.VISIBLE);
                } else {
                    errorLastTime.setVisibility(View.GONE);
                }
                updateMobileText.setText("Verification code sent to");
                if (request.getMobile() != null) {
                    otpMobileEditText.setText(String.valueOf(pendingRequest.getMobile()));
                    editImageView.setVisibility(View.INVISIBLE);
                    otpMobileEditText.setEnabled(false);
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = otpDialog.getWindow();
                if (window != null) {
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
                otpEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            otpEditText.setError(null);
                            if (errorTextView != null) {
                                errorTextView.setText("");
                                errorTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                resendTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otpResendClicked = true;
                        // Resend needs exactly 10 characters in the dialog's number field,
                        // starting with 6–9.
                        if (otpMobileEditText.getText() != null && otpMobileEditText.getText().length() == 10) {
                            errorTextView.setVisibility(View.GONE);
                            otpMobileEditText.setEnabled(false);
                            if (isValidMobile(otpMobileEditText.getText().toString())) {
                                if (otpAttempts < 3) {
                                    if (appUtils.isNetworkConnected()) {
                                        LoginRequest loginRequest = new LoginRequest();
                                        loginRequest.setMobile(pendingRequest.getMobile());
                                        // The attempt is counted before the request goes out, so a
                                        // failed reply still uses one of the three.
                                        otpAttempts += 1;
                                        resendInProgress = true;
                                        showLoader();
                                        ABApiClient.getInstance().sendOtp(loginRequest, ABLoginFragment.this);
                                    } else {
                                        signInSuccess = false;
                                        _showErrorDialog(getString(R.string.no_internet_connection));
                                    }
                                } else
                                    Toast.makeText(ABLoginFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                            } else {
                                errorTextView.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                            }
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                        }
                    }
                });
                verifyOtpBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorTextView.setVisibility(View.GONE);
                        errorLastTime.setVisibility(View.GONE);
                        if (appUtils.isNetworkConnected()) {

                            if (otpEditText.getText() != null && !otpEditText.getText().toString().equals("")) {
                                // The OTP must be exactly 6 characters.
                                if (otpEditText.getText().toString().length() == 6) {
                                    otpSubmitted = true;
                                    // pendingRequest is replaced, so the SMS receiver and later
                                    // resends use this mobile and OTP.
                                    pendingRequest = new ABRequest();
                                    pendingRequest.setOtp(otpEditText.getText().toString());
                                    pendingRequest.setMobile(request.getMobile());
                                    if (referralApplied)
                                        pendingRequest.setReferralCode(referralEditText.getText().toString());
                                    mobileNumber = request.getMobile();
                                    appUtils.hideKeyboard(ABLoginFragment.this);
                                    showLoader();

                                    ABApiClient.getInstance().signIn(pendingRequest, ABLoginFragment.this);
                                } else {
                                    errorTextView.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.otp__valid_validation));
                                }
                            } else {
                                errorTextView.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.errorOtp));
                            }

                        } else {
                            _showErrorDialog(getString(R.string.no_internet_connection));
                        }
                    }
                });


                getOtpTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otpOnCall = true;
                        if (otpAttempts < 3) {
                            if (otpMobileEditText.getText() != null && otpMobileEditText.getText().length() == 10) {
                                errorTextView.setVisibility(View.GONE);
                                otpMobileEditText.setEnabled(false);
                                if (isValidMobile(otpMobileEditText.getText().toString())) {
                                    if (appUtils.isNetworkConnected()) {
                                        ABBaseModel requestModel = new ABBaseModel();
                                        requestModel.setMobileNum(pendingRequest.getMobile());
                                        // An OTP by call counts against the same limit of three
                                        // and also increments otpResendCount.
                                        otpAttempts += 1;
                                        otpResendCount += 1;
                                        showLoader();
                                        ABApiClient.getInstance().requestOtpOnCall(requestModel, ABLoginFragment.this);
                                    } else {
                                        signInSuccess = false;
                                        _showErrorDialog(getString(R.string.no_internet_connection));
                                    }
                                } else {
                                    errorTextView.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                                }

                            } else {
                                errorTextView.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                            }
                        } else {
                            Toast.makeText(ABLoginFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancelOtpBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (otpDialog != null)
                            otpDialog.dismiss();
                    }
                });
                otpDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects a replacement mobile number. A valid number is written into request, and retryOtp
     * sends pendingRequest through updateMobileNumber. errorTextView now points at this dialog's
     * view, so later error text appears here.
     */
    private void showUpdateMobileDialog(ABRequest request) {
        updateMobileDialog = new Dialog(this);
        updateMobileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateMobileDialog.setCancelable(true);
        updateMobileDialog.setContentView(R.layout.update_mobile);
        Button updateMobileButton;

        Typeface typeface = AppPreferences.getInstance().getAppTypeface();
        TextView updateMobileTextView = updateMobileDialog.findViewById(R.id.updateMobileTextView);
        updateMobileInputLayout = updateMobileDialog.findViewById(R.id.updateMobileInputLayout);
        errorTextView = updateMobileDialog.findViewById(R.id.errorTextView);
        if (updateMobileInputLayout != null) updateMobileInputLayout.setError(null);
        errorTextView.setTypeface(typeface);
        errorTextView.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = updateMobileDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        updateMobileTextView.setTypeface(typeface);
        updateMobileEditText = updateMobileDialog.findViewById(R.id.updateEditText);
        updateMobileEditText.setTypeface(typeface);

        updateMobileButton = updateMobileDialog.findViewById(R.id.btn_update_mobile);
        updateMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorTextView.setVisibility(View.GONE);
                if (updateMobileInputLayout != null) updateMobileInputLayout.setError(null);
                if (updateMobileEditText.getText().toString() == null || updateMobileEditText.getText().toString().isEmpty()) {

                    errorTextView.setText(getString(R.string.enter_hotel_mobile_validation));
                    errorTextView.setVisibility(View.VISIBLE);

                } else if (updateMobileEditText.getText().toString() != null && updateMobileEditText.getText().toString().length() == 10 && (updateMobileEditText.getText().toString().startsWith("6") || updateMobileEditText.getText().toString().startsWith("7") || updateMobileEditText.getText().toString().startsWith("8") || updateMobileEditText.getText().toString().startsWith("9"))) {
                    errorTextView.setVisibility(View.GONE);
                    request.setMobile(updateMobileEditText.getText().toString());
                    showLoader();
                    appUtils.hideKeyboard(ABLoginFragment.this);
                    retryOtp();

                } else {
                    errorTextView.setText(getString(R.string.validmobile_validation));
                    errorTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        if (!isFinishing())
            updateMobileDialog.show();
    }

    /**
     * Builds the OTP dialog for account verification. The edit icon is shown, and tapping the
     * number row switches to the update-mobile dialog. Verify puts the code in pendingRequest's
     * data and calls confirmOtp.
     */
    private void showVerifyOtpDialog(ABRequest request) {
        if (!isFinishing()) {
            startSmsRetriever2();
            pendingRequest = request;
            otpDialog = new Dialog(this);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setCancelable(true);
            otpDialog.setContentView(R.layout.confirm_otp);
            Typeface typeface = AppPreferences.getInstance().getAppTypeface();
            resendInProgress = false;
            EditText otpEditText = otpDialog.findViewById(R.id.inputOtp);
            errorTextView = otpDialog.findViewById(R.id.errorTextView);
            TextView updateMobileText = otpDialog.findViewById(R.id.updatemobileTitleText);
            otpInputLayout = otpDialog.findViewById(R.id.inputOtpInputLayout);
            otpMobileEditText = otpDialog.findViewById(R.id.mobileNumUpdateEditText);
            RelativeLayout updateMobileLayout = otpDialog.findViewById(R.id.updateMobileLayout);
            ImageView editImageView = otpDialog.findViewById(R.id.editImageView);
            resendTextView = otpDialog.findViewById(R.id.resendTextView);
            getOtpTextView = otpDialog.findViewById(R.id.getOTPTextView);
            timerTitleText = otpDialog.findViewById(R.id.timerTitleText);
            timerBlockView = otpDialog.findViewById(R.id.timerBlockView);
            errorTextView.setTypeface(typeface);
            updateMobileText.setTypeface(typeface);
            otpMobileEditText.setTypeface(appUtils.getAppTypeface());
            resendTextView.setTypeface(appUtils.getTypeface());
            getOtpTextView.setTypeface(appUtils.getTypeface());
            errorTextView.setVisibility(View.GONE);
            if (otpAttempts < 3) {
                if (otpCountDownTimer != null)
                    otpCountDownTimer.cancel();
                startOtpTimer();
            } else {
                resetResendTimer();
            }
            TextView errorLastTime = otpDialog.findViewById(R.id.errorLastAttemptTextView);

            if (otpAttempts == 2) {
                errorLastTime.setVisibility(View.VISIBLE);
            } else {
                errorLastTime.setVisibility(View.GONE);
            }
            updateMobileText.setText("Verification code sent to");
            if (request.getMobile() != null) {
                otpMobileEditText.setText(String.valueOf(pendingRequest.getMobile()));
                // The edit icon is visible here, unlike in the fresh-login dialog.
                editImageView.setVisibility(View.VISIBLE);
                otpMobileEditText.setEnabled(false);
            }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            // getWindow is used without a null check here, unlike in showNewOtpDialog.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            CardView verifyOtpBtn = otpDialog.findViewById(R.id.btn_verify_otp);

            otpEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        otpEditText.setError(null);
                        if (errorTextView != null) {
                            errorTextView.setText("");
                            errorTextView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            resendTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpResendClicked = true;

                    if (otpMobileEditText.getText() != null && otpMobileEditText.getText().length() == 10) {
                        errorTextView.setVisibility(View.GONE);
                        otpMobileEditText.setEnabled(false);
                        if (isValidMobile(otpMobileEditText.getText().toString())) {
                            if (otpAttempts < 3) {
                                if (otpMobileEditText.getText().toString() != null) {

                                    if (appUtils.isNetworkConnected()) {
                                        // Resend uses the number currently in the field, together
                                        // with the login key already in pendingRequest.
                                        pendingRequest.setMobile(otpMobileEditText.getText().toString());
                                        otpAttempts += 1;
                                        resendInProgress = true;
                                        showLoader();
                                        ABApiClient.getInstance().resendOtpByLoginKey(pendingRequest, ABLoginFragment.this);
                                    } else {
                                        signInSuccess = false;
                                        _showErrorDialog(getString(R.string.no_internet_connection));
                                    }
                                }
                            } else {

                                Toast.makeText(ABLoginFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                        }

                    } else {
                        errorTextView.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                    }
                }
            });

            // The OTP dialog is closed first, so only the update-mobile dialog is on screen.
            updateMobileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appUtils.hideKeyboard(ABLoginFragment.this);
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }

                    try {
                        if (!loginChannel.equalsIgnoreCase("abhibus")) {
                            registerFlow = true;
                        }
                        showUpdateMobileDialog(pendingRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            verifyOtpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorTextView.setVisibility(View.GONE);
                    errorLastTime.setVisibility(View.GONE);
                    if (otpEditText.getText() != null && !otpEditText.getText().toString().equals("")) {
                        if (otpEditText.getText().toString().length() == 6) {
                            otpSubmitted = true;
                            // The OTP goes in the data field here, not in setOtp as on the
                            // fresh-login path.
                            pendingRequest.setData(otpEditText.getText().toString());
                            if (pendingRequest.getMobile() != null)
                                mobileNumber = pendingRequest.getMobile();

                            if (referralApplied)
                                request.setReferralCode(referralEditText.getText().toString());


                            appUtils.hideKeyboard(ABLoginFragment.this);
                            showLoader();
                            ABApiClient.getInstance().confirmOtp(pendingRequest, ABLoginFragment.this);
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.otp__valid_validation));
                        }
                    } else {
                        errorTextView.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.errorOtp));
                    }
                }
            });


            getOtpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpOnCall = true;
                    if (otpAttempts < 3) {
                        if (otpMobileEditText.getText() != null && otpMobileEditText.getText().length() == 10) {
                            errorTextView.setVisibility(View.GONE);
                            otpMobileEditText.setEnabled(false);
                            if (isValidMobile(otpMobileEditText.getText().toString())) {
                                if (appUtils.isNetworkConnected()) {
                                    ABBaseModel requestModel = new ABBaseModel();
                                    requestModel.setMobileNum(otpMobileEditText.getText().toString());
                                    otpAttempts += 1;
                                    otpResendCount += 1;
                                    showLoader();
                                    ABApiClient.getInstance().requestOtpOnCall(requestModel, ABLoginFragment.this);
                                } else {
                                    signInSuccess = false;
                                    _showErrorDialog(getString(R.string.no_internet_connection));
                                }
                            } else {
                                errorTextView.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                            }

                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.validmobile_validation));
                        }
                    } else {

                        Toast.makeText(ABLoginFragment.this, "3 attempts completed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            otpDialog.show();
        }
    }

    /**
     * Returns true for a non-null 10-character string starting with 6–9. For example, "9876543210"
     * passes and "5876543210" fails. On failure it shows the OTP validation text, so errorTextView
     * must already be set.
     */
    private boolean isValidMobile(String mobileNumberText) {
        if (mobileNumberText != null && (mobileNumberText.startsWith("6") || mobileNumberText.startsWith("7") || mobileNumberText.startsWith("8") || mobileNumberText.startsWith("9")) && mobileNumberText.length() == 10) {
            errorTextView.setError(null);
            errorTextView.clearFocus();
            return true;
        } else {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(getResources().getString(R.string.otp__valid_validation));
            return false;
        }
    }

    private void clearMobileFieldError() {
        if (mobileEditText != null) {
            mobileEditText.setError(null);
            mobileEditText.clearFocus();
        }
    }

    /**
     * The label picks the event. "onCreate" sends the page view, "signin" sends sign_in and
     * "register" sends signup. Any other label sends nothing. referralEditText must already be
     * bound for the last two.
     */
    private void sendScreenAnalytics(String label) {
        if (appUtils != null)
            appUtils = AppPreferences.getInstance();
        HashMap params = new HashMap<>();
        if (label.equalsIgnoreCase("onCreate")) {
            params.put("sign_in_origin", origin);
            appUtils.trackEvent("signin_page_viewed", params);
        } else if (label.equalsIgnoreCase("signin")) {
            params.put("view_password", passwordToggled);
            params.put("otp_verfication_success", otpVerified);
            params.put("otp_resend_code", otpResendClicked);
            params.put("otp_on_call", otpOnCall);
            params.put("sign_in_success", signInSuccess);
            if (loginChannel != null) params.put("sign_in_channel", loginChannel);
            if (origin != null) params.put("sign_in_origin", origin);
            params.put("referral_code", referralEditText.getText().toString().length() > 0);
            appUtils.trackAnalyticsEvent("sign_in", params);
        } else if (label.equalsIgnoreCase("register")) {
            params.put("otp_resend_code", otpResendClicked);
            params.put("otp_on_call", otpOnCall);
            params.put("sign_up_success", signInSuccess);
            params.put("sign_up_channel", "EMAIL");
            params.put("referral_code", referralEditText.getText().toString().length() > 0);
            if (mobileNumber != null)
                params.put("mobile_number", "+91" + mobileNumber);

            params.put("sign_up_origin", origin);
            appUtils.trackAnalyticsEvent("signup", params);
        }
    }

    private void loadRemoteConfig() {
        new CommonFirebaseRemoteConfig().fetchAndNotify(this::onRemoteConfigFetched);
    }

    /**
     * Asks for public_profile and email. On success the Graph fields id, name, email, gender and
     * birthday are fetched and sent as a "facebook" login.
     */
    private void startFacebookLogin() {
        loginChannel = "Facebook";
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException error) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Fields missing from the Graph reply stay empty strings, except birthday,
                        // which stays null.
                        String id = "", name = "", email = "", birthday = null, gender = "";
                        try {
                            if (response != null && response.getJSONObject() != null && response.getJSONObject().has("id"))
                                id = (String) response.getJSONObject().get("id");
                            if (response != null && response.getJSONObject() != null && response.getJSONObject().has("name"))
                                name = (String) response.getJSONObject().get("name");
                            if (response != null && response.getJSONObject() != null && response.getJSONObject().has("email"))
                                email = (String) response.getJSONObject().get("email");
                            if (response != null && response.getJSONObject() != null && response.getJSONObject().has("birthday"))
                                birthday = (String) response.getJSONObject().get("birthday");
                            if (response != null && response.getJSONObject() != null && response.getJSONObject().has("gender"))
                                gender = (String) response.getJSONObject().get("gender");

                            //user profile pic
                            Profile profile = Profile.getCurrentProfile();
                            user = new User();
                            user.setName(name);
                            user.setEmail(email);
                            user.setProfileId(id);
                            user.setGender(gender);
                            user.setDob(birthday);

                            if (profile != null)
                                user.setDisplayImgeURL(profile.getProfilePictureUri(200, 200).toString());
                            LoginRequest loginRequest = new LoginRequest();
                            loginRequest.setProfileEmail(user.getEmail());
                            loginRequest.setProfileFirstName(user.getName());
                            loginRequest.setProfileLastName(user.getLastName());
                            loginRequest.setProfileDOB(user.getDob());
                            loginRequest.setProfileID(user.getProfileId());
                            loginRequest.setProfilGender(user.getGender());
                            loginRequest.setLoginType("facebook");
                            showLoader();
                            mobileSignIn = true;
                            ABApiClient.getInstance().login(loginRequest, ABLoginFragment.this);
                        } catch (JSONException je) {
                            je.printStackTrace();
                            dismissProgressDialog();
                        }


                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });
    }


    GoogleSignInClient mGoogleSignInClient;

    private void startGoogleLogin() {
        if (appUtils.isNetworkConnected()) {
            loginChannel = "Google";

            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 0);
        } else {
            _showErrorDialog(getString(R.string.no_internet_connection));
        }

    }

    /**
     * Used once the three attempts are spent. It enables both links at once and shows 00:00 with
     * no countdown.
     */
    private void resetResendTimer() {
        resendTextView.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));
        getOtpTextView.setTextColor(ContextCompat.getColor(this, R.color.loginEditTextColor));
        resendTextView.setEnabled(true);
        resendTextView.setClickable(true);
        getOtpTextView.setEnabled(true);
        getOtpTextView.setClickable(true);
        timerTitleText.setText(getString(R.string.timer_title_text));
        timerTitleText.append(" 00:00");
    }

    private void clearGoogleState() {

    }

    /**
     * A 20-second countdown that ticks each second and keeps resend and OTP-by-call disabled. When
     * it finishes, both links are enabled and turn blue. It does nothing when the dialog views are
     * not set.
     */
    private void startOtpTimer() {
        if (resendTextView != null) {
            otpCountDownTimer = new CountDownTimer(20000, 1000) {
                public void onTick(long millisUntilFinished) {
                    resendTextView.setEnabled(false);
                    resendTextView.setClickable(false);
                    resendTextView.setTextColor(ContextCompat.getColor(ABLoginFragment.this, R.color.loginEditTextColor));

                    getOtpTextView.setEnabled(false);
                    getOtpTextView.setClickable(false);
                    getOtpTextView.setTextColor(ContextCompat.getColor(ABLoginFragment.this, R.color.loginEditTextColor));
                    timerTitleText.setText(getString(R.string.timer_title_text));
                    // Seconds below ten get a leading zero: 7000 ms left shows " 00:07", and 15000
                    // ms shows " 00:15".
                    if (millisUntilFinished / 1000 < 10)
                        timerTitleText.append(" 00:0" + (millisUntilFinished / 1000));
                    else
                        timerTitleText.append(" 00:" + (millisUntilFinished / 1000));
                }

                public void onFinish() {
                    timerTitleText.setText(getString(R.string.timer_title_text));
                    timerTitleText.append(" 00:00");
                    resendTextView.setEnabled(true);
                    resendTextView.setClickable(true);
                    resendTextView.setTextColor(ContextCompat.getColor(ABLoginFragment.this, R.color.blue_color));

                    getOtpTextView.setEnabled(true);
                    getOtpTextView.setClickable(true);
                    getOtpTextView.setTextColor(ContextCompat.getColor(ABLoginFragment.this, R.color.blue_color));
                }
            }.start();
        }
    }

    /**
     * loginAttempts is static, so the count carries across instances within the process.
     * passwordViewed is cleared after each send, so each event reports only its own toggle.
     */
    private void sendLoginEvent() {
        try {

            analyticsParams = appUtils.getUserParams();
            analyticsParams.put("attempts", String.valueOf(loginAttempts));
            analyticsParams.put("channel", loginChannel);
            analyticsParams.put("origin", appUtils.getPrimeOrigin());
            if (signInSuccess) {
                analyticsParams.put("success", "Yes");
            } else {
                analyticsParams.put("success", "No");
            }
            if (passwordViewed) {
                analyticsParams.put("view_password", "Yes");
            } else {
                analyticsParams.put("view_password", "No");
            }

            passwordViewed = false;
            appUtils.logEvent("android_signin", analyticsParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the user from the Google account, with gender fixed to "m". String.valueOf turns a
     * missing photo into the text "null".
     */
    private void handleGoogleAccount(GoogleSignInAccount account) {
        user = new User();
        user.setProfileId(account.getId());
        user.setName(account.getDisplayName());
        String personPhotoUrl = String.valueOf(account.getPhotoUrl());
        user.setDisplayImgeURL(personPhotoUrl);
        user.setEmail(account.getEmail());
        user.setFirstName(account.getGivenName());
        user.setLastName(account.getFamilyName());
        user.setGender("m");

        LoginRequest request = new LoginRequest();
        request.setProfileEmail(user.getEmail());
        request.setProfileFirstName(user.getFirstName());
        request.setProfileLastName(user.getLastName());
        request.setProfileDOB(user.getDob());
        request.setProfileID(user.getProfileId());
        request.setProfilGender(user.getGender());
        request.setLoginType("google");
        clearGoogleState();
        ABApiClient.getInstance().login(request, this);
        signInProgress = 0;
    }

    private void retryOtp() {
        retryCount += 1;
        showLoader();
        _requestOtpVerification(pendingRequest);
    }

    /**
     * Reloads the referral section only after a successful fetch and returns null.
     */
    private Unit onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                appUtils.logDebug("ABLoginFragment", "Config params updated:" + task.getResult());
            }
            loadReferralConfig();
        }
        return null;
    }

    /**
     * Validates the mobile field. Empty shows the enter-mobile error. A first digit other than 6–9
     * shows the invalid error. Exactly 10 characters sends an OTP, and any other length shows the
     * invalid error. The OTP counters are reset for the new login.
     */
    private void onLoginClicked(View v) {
        user = new User();
        freshLogin = true;
        otpResendCount = 0;
        otpAttempts = 0;
        appUtils.hideKeyboard(this);
        clearMobileFieldError();
        if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
            mobileEditText.setError(getString(R.string.enter_hotel_mobile_validation));
            mobileEditText.requestFocus();
            return;
        } else if (!mobileEditText.getText().toString().startsWith("6") &&
                !mobileEditText.getText().toString().startsWith("7") &&
                !mobileEditText.getText().toString().startsWith("8") &&
                !mobileEditText.getText().toString().startsWith("9")) {
            mobileEditText.setError(getString(R.string.validmobile_validation));
            mobileEditText.requestFocus();
            return;
        } else if (mobileEditText.getText().toString().length() == 10) {
            mobileEditText.setError(null);
            mobileEditText.clearFocus();
            loginAttempts += 1;
            loginChannel = "abhibus";
            LoginRequest request = new LoginRequest();
            request.setMobile(mobileEditText.getText().toString());
            // The referral code is sent only while the refer checkbox is ticked.
            if (referralApplied) {
                request.setReferralCode(referralEditText.getText().toString());
            }
            appUtils.hideKeyboard(this);

            if (appUtils.isNetworkConnected()) {
                showLoader();
                mobileSignIn = false;
                ABApiClient.getInstance().sendOtp(request, this);
            } else {
                _showErrorDialog(getString(R.string.no_internet_connection));
            }
        } else {
            mobileEditText.setError(getString(R.string.validmobile_validation));
            mobileEditText.requestFocus();
            return;
        }
    }

    @Override
    public void onBaseSuccess(ABBaseResponse response) {
        dismissProgressDialog();
        if (otpDialog != null && otpDialog.isShowing()) {
            otpDialog.dismiss();
        }

        // The same freshLogin split decides which OTP dialog to reopen, and pendingRequest is
        // passed unchanged. showNewOtpDialog catches any exception thrown while building the
        // dialog; showVerifyOtpDialog does not.
        if (freshLogin) {
            showNewOtpDialog(pendingRequest);
        } else {
            showVerifyOtpDialog(pendingRequest);
        }
        if (response != null && response.getMessage() != null) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoginSuccess(ABLoginResponse response) {
        dismissProgressDialog();
        if (errorTextView != null) {
            errorTextView.setVisibility(View.GONE);
        }
        if (response != null) {
            // Any status other than "Success" or "Y", compared case-insensitively, is handled as a
            // failure. Only the response itself is null-checked, so status must be present.
            if (!response.getStatus().equalsIgnoreCase("Success") && !response.getStatus().equalsIgnoreCase("Y")) {
                if (response.getRequired() != null && response.getRequired().equalsIgnoreCase("otp") && response.getStatus().equalsIgnoreCase("fail")) {
                    if (errorTextView != null) {
                        errorTextView.setText(response.getMessage());
                        errorTextView.setVisibility(View.VISIBLE);
                    }
                }
                if (otpDialog != null) {
                    otpDialog.isShowing();
                }
                if (updateMobileDialog != null) {
                    if (updateMobileDialog.isShowing()) {
                        if (response.getMessage() != null) {
                            errorTextView.setText(response.getMessage());
                        } else {
                            errorTextView.setText(getString(R.string.failed_to_update_mobile));
                        }
                        errorTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!mobileSignIn) {
                        signInSuccess = false;
                        sendScreenAnalytics("signin");
                        dismissProgressDialog();
                        _showErrorDialog(response.getMessage() != null ? response.getMessage() : getString(R.string.failed_logged_in));
                    } else if (mobileSignIn) {
                        signInSuccess = false;
                        sendScreenAnalytics("signin");
                        dismissProgressDialog();
                        _showErrorDialog(response.getMessage() != null ? response.getMessage() : getString(R.string.failed_logged_in));
                    }
                }
            } else if (response.getVerified() != null && response.getVerified().equals("N")) {
                if (response.getRequired() != null) {
                    if (response.getRequired().equalsIgnoreCase("otp")) {
                        if (response.getStatus().equalsIgnoreCase("fail")) {
                            if (otpInputLayout != null) otpInputLayout.setError(response.getMessage());
                            if (errorTextView != null) {
                                errorTextView.setText(response.getMessage());
                                errorTextView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (otpDialog != null && otpDialog.isShowing()) {
                                otpDialog.dismiss();
                            }
                            if (errorDialog != null && errorDialog.isShowing()) {
                                errorDialog.dismiss();
                            }
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            // The response key is stored as both key and loginKey. A resend from
                            // the verify dialog goes through resendOtpByLoginKey, which needs the
                            // login key.
                            pendingRequest = new ABRequest();
                            pendingRequest.setKey(response.getKey());
                            pendingRequest.setLoginKey(response.getKey());
                            pendingRequest.setMethod("verifyAccount");
                            if (response.getMobile() != null)
                                pendingRequest.setMobile(response.getMobile());
                            if (updateMobileDialog != null && updateMobileDialog.isShowing()) {
                                updateMobileDialog.dismiss();
                            }
                            if (otpDialog != null && otpDialog.isShowing()) {
                                otpDialog.dismiss();
                            }
                            if (freshLogin) {
                                showNewOtpDialog(pendingRequest);
                            } else {
                                showVerifyOtpDialog(pendingRequest);
                            }
                            Toast.makeText(this, response.getMessage() != null ? response.getMessage() : getString(R.string.otp_sent_mobile), Toast.LENGTH_LONG).show();
                        }
                    } else if (response.getRequired() != null && response.getRequired().equalsIgnoreCase("mobile")) {
                        if (otpDialog != null && otpDialog.isShowing()) {
                            otpDialog.dismiss();
                        }
                        if (response.getStatus().equalsIgnoreCase("fail")) {
                            if (errorTextView != null) {
                                errorTextView.setText(response.getMessage());
                                errorTextView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (errorTextView != null) {
                                errorTextView.setVisibility(View.GONE);
                            }
                            pendingRequest = new ABRequest();
                            pendingRequest.setKey(response.getKey());
                            pendingRequest.setLoginKey(response.getKey());
                            pendingRequest.setMethod("UpdateMobile");
                            // Social channels mark registerFlow, so the success dialog also logs a
                            // sign-up event.
                            if (!loginChannel.equalsIgnoreCase("abhibus")) {
                                registerFlow = true;
                            }
                            showUpdateMobileDialog(pendingRequest);
                        }
                    }
                }
            } else if (response.getVerified() != null && response.getVerified().equals("Y")) {

                if (otpDialog != null && otpDialog.isShowing()) {
                    otpDialog.dismiss();
                }
                if (errorDialog != null && errorDialog.isShowing()) errorDialog.dismiss();
                if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();

                if (user == null) {
                    user = new User();
                }
                // Email, key and mobile are overwritten even when the response leaves them null.
                // _applyLoginResponse keeps existing values in that case.
                user.setEmail(response.getUserName());
                user.setKey(response.getKey());
                user.setMobileNumber(response.getMobile());
                if (response.getAccountId() != null)
                    user.setAccountId(response.getAccountId());
                if (response.getIsPrimeMember() != null) {
                    appUtils.setPrimeMember(response.getIsPrimeMember());
                    if (response.getIsPrimeMember().equalsIgnoreCase("1")) {
                        appUtils.setNotifyMe(false);
                    }
                }
                if (response.getName() != null || user.getName() == null) {
                    user.setName(response.getName());
                }
                appUtils.setUser(user);
                if (response.getPrimeExpiryDate() != null)
                    appUtils.setPrimeExpiryDate(response.getPrimeExpiryDate());
                LoadDetails loadDetails = new LoadDetails();
                loadDetails.setSyncDate(appUtils.getFormattedCurrentDateTime());
                loadDetails.setSyncStatus(false);
                appUtils.setLoadAbhicashDetails(loadDetails);
                appUtils.setLoadTripsDetails(loadDetails);
                dismissProgressDialog();
                if (otpSubmitted) {
                    otpVerified = true;
                }
                sendPushTokenUpdate();

                LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
                signInSuccess = true;
                if (user != null) {
                    appUtils.saveUserSession(user,false);
                }
                HashMap<String, String> params = new HashMap<>();
                if (loginChannel.equalsIgnoreCase("abhibus")) {
                    params.put("Category", "Search Bus Screen-my account-Login");
                    params.put("Action", "Login");
                    params.put("Label", "Users successfully Logged in abhibus");
                    appUtils.sendAnalyticsEvent("Login", params);
                } else if (loginChannel.equalsIgnoreCase("Google")) {
                    params.put("Category", "Search Bus Screen-my account-Google");
                    params.put("Action", "Connect-Google");
                    params.put("Label", "Users successfully loggedin through Google id");
                    appUtils.sendAnalyticsEvent("Google", params);
                } else if (loginChannel.equalsIgnoreCase("Facebook")) {
                    params.put("Category", "Search Bus Screen-my account-Facebook");
                    params.put("Action", "Connect-Facebook");
                    params.put("Label", "Users successfully loggedin through facebook id");
                    appUtils.sendAnalyticsEvent("Facebook", params);
                }
                _showLoginSuccessDialog(getString(R.string.success_logged_in));
            } else if (response.getRequired() != null && response.getRequired().equalsIgnoreCase("otp") && response.getStatus().equalsIgnoreCase("success")) {
                if (otpDialog != null && otpDialog.isShowing()) {
                    otpDialog.dismiss();
                }
                if (freshLogin) {
                    showNewOtpDialog(pendingRequest);
                } else {
                    showVerifyOtpDialog(pendingRequest);
                }
                Toast.makeText(this, response.getMessage() != null ? response.getMessage() : getString(R.string.otp_sent_mobile), Toast.LENGTH_LONG).show();
            }
        } else {
            _showErrorDialog(getString(R.string.failed_logged_in));
            signInSuccess = false;
            sendScreenAnalytics("signin");
        }
    }

    @Override
    public void onLoginErrorH(String s) {
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginErrorG(String s) {
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFlightAuthError(String s) {
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBaseError(String s) {
        dismissProgressDialog();
        _showErrorDialog(s != null ? s : getString(R.string.something_went_wrong));
    }

    /**
     * Handles responses delivered through LoginResultListenerH. On success, the user is stored and
     * the flow continues to the success dialog or to registration.
     */
    @Override
    public void onLoginSuccessH(ABLoginResponse response) {
        dismissProgressDialog();
        if (response != null) {
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("success")) {
                if (otpDialog != null && otpDialog.isShowing()) {
                    otpDialog.dismiss();
                }
                // Copies the mobile that the OTP was sent to into the response, so
                // _applyLoginResponse saves it on the user.
                if (pendingRequest.getMobile() != null) response.setMobile(pendingRequest.getMobile());
                // isNewUser "1" labels this flow "register" for the screen analytics sent from
                // _applyLoginResponse. Any other value labels it "signin".
                if (response.getIsNewUser() != null && response.getIsNewUser().equalsIgnoreCase("1")) {
                    authAction = "register";
                } else {
                    authAction = "signin";
                }
                if (pendingRequest != null && pendingRequest.getMobile() != null && !TextUtils.isEmpty(pendingRequest.getMobile())) {
                    appUtils.ignoreEvent("mobileNumber", pendingRequest.getMobile());
                }
                appUtils.ignoreEvent("ApiVersion", "81");

                // update "0" goes straight to the success dialog. Otherwise a typed referral code
                // shows the server message and keeps the key for ABRegisterFragment. Entry from
                // the menu or the "referral" screen opens ABRegisterFragment directly, with its
                // reply handled as request 1002.
                if (response.getUpdate() != null && response.getUpdate().equalsIgnoreCase("0")) {
                    _applyLoginResponse(response);
                    _showLoginSuccessDialog(getString(R.string.success_logged_in));
                } else {
                    _applyLoginResponse(response);
                    if (ABLoginFragment.this.referralEditText.getText().toString().length() > 0) {
                        if (response.getKey() != null) userKey = response.getKey();
                        _showLoginSuccessDialog(response.getMessage());
                    } else if (fromScreen != null && (fromScreen.equalsIgnoreCase(getString(R.string.from_menu_fragment))
                            || fromScreen.equalsIgnoreCase("referral"))) {
                        Intent intent = new Intent(this, ABRegisterFragment.class);
                        intent.putExtra("Origin", origin);
                        if(response.getKey() != null){
                            intent.putExtra("userKey", response.getKey());
                        }
                        startActivityForResult(intent, 1002);
                    } else {
                        _showLoginSuccessDialog(getString(R.string.success_logged_in));
                    }
                }
            } else {
                if (errorTextView != null && response.getMessage() != null) {

                    errorTextView.setText(response.getMessage());
                    errorTextView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request codes are 0 for Google sign-in, 103 for forgot password, 1001 and 1002 for
     * registration, and 4386 for the phone hint. Any other code goes to the Facebook callback
     * manager. Codes 103, 1001 and 1002 pass the returned user on with result 1001 and finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // A failed Google sign-in throws ApiException, which is only logged.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    Log.d("ABLoginFragment", "firebaseAuthWithGoogle:" + account.getId());
                    handleGoogleAccount(account);
                } catch (ApiException e) {
                    Log.w("ABLoginFragment", "Google sign in failed", e);
                }
                break;
            case 103:
                if (data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) user = (User) b.get("user");
                    appUtils.setUser(user);

                    Intent resultIntent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putSerializable("user", user);
                    loginChannel = "abhibus";
                    resultIntent.putExtras(extras);
                    setResult(1001, resultIntent);
                    finish();
                }
                break;
            case 1001:
                if (data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        user = (User) b.get("user");
                        appUtils.setUser(user);
                        invitedBy = b.getString("invitedBy");
                        if (invitedBy != null) {
                            referralEditText.setText(invitedBy);
                            referralApplied = true;
                        }

                        Intent resultIntent = new Intent();
                        Bundle extras = new Bundle();
                        extras.putSerializable("user", user);
                        loginChannel = "abhibus";
                        resultIntent.putExtras(extras);
                        setResult(1001, resultIntent);
                        finish();
                    }
                }
                break;
            case 1002:
                if (data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) user = (User) b.get("user");
                    appUtils.setUser(user);
                    loginChannel = "abhibus";

                    Intent resultIntent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putSerializable("user", user);
                    resultIntent.putExtras(extras);
                    setResult(1001, resultIntent);
                    finish();
                }
                break;
            case 4386:
                // data is read only for RESULT_OK.
                if (resultCode == RESULT_OK) {
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    if (credential != null && credential.getId() != null) {
                        String s = credential.getId();
                        if (s.startsWith("0")) {
                            String result = s.substring(1, 11);
                        }
                        // Strips "+91" so the field gets the ten-digit number, for example
                        // "+919876543210" becomes "9876543210".
                        String mobile = credential.getId().replace("+91", "");
                        mobileEditText.setText(mobile);
                    }
                }
                break;
            default:
                if (callbackManager != null)
                    callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        appUtils.hideKeyboard(ABLoginFragment.this);
        // Started from the welcome screen, this finishes with result 1001 and no data.
        if (welcomeScreen != null && welcomeScreen.equalsIgnoreCase("welcomeScreen")) {
            setResult(1001);
            finish();
        }
        sendScreenAnalytics("signin");
        super.onBackPressed();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        AppPreferences.getInstance().logDebug("ABLoginFragment", "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ablogin_fragment);
        appUtils = AppPreferences.getInstance();
        if (appUtils.getReferralConfig() != null && appUtils.getReferralConfig().getEnableReferral() != null && !appUtils.getReferralConfig().getEnableReferral().isEmpty()) {
            referralEnabled = appUtils.getReferralConfig().getEnableReferral();
            if (appUtils.getReferralConfig().getLoginReferTitle() != null && !appUtils.getReferralConfig().getLoginReferTitle().isEmpty()) {
                ((ABCustomTextView) findViewById(R.id.loginReferTitle)).setText(appUtils.getReferralConfig().getLoginReferTitle());
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        appUtils = AppPreferences.getInstance();
        if (appUtils != null)
            loadRemoteConfig();

        Intent intent = getIntent();
        if (intent != null) {
            origin = intent.getStringExtra("Origin");
            couponCode = intent.getStringExtra("tempSelectedCouponCode");
            offerCouponText = intent.getStringExtra("offerCouponText");
            if (intent.getStringExtra("from") != null)
                fromScreen = intent.getStringExtra("from");
            welcomeScreen = intent.getStringExtra("welcomeScreen");
            fromPrime = intent.getStringExtra("from_prime");
        } else {
            origin = "NA";
        }
        callbackManager = CallbackManager.Factory.create();
        appUtils.trackScreenHit("Login");
        otpAutoFill = false;
        PhonePe.init(this);

        try {
            // Only gso, which also requests an ID token, is used to build the client.
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        CustomModel.getInstance().setListener(this);
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        mobileEditText = findViewById(R.id.loginWithMobileEditText);
        referralEditText = findViewById(R.id.referralEditText);
        referralInputLayout = findViewById(R.id.referralTextInputLayout);
        mobileNumberLayout = findViewById(R.id.mobileNumberTextInputLayout);
        RelativeLayout registerLayout = findViewById(R.id.register_layout);
        loginButton = findViewById(R.id.searchButton);
        mainButtonText = findViewById(R.id.mainButtonTextView);
        TextView forgotPasswordText = findViewById(R.id.forgotPasswordTextView);
        ABCustomTextView signUpText = findViewById(R.id.termsTextView);
        ABCustomTextView signInText = findViewById(R.id.policyTextView);
        ImageView fbLogin = findViewById(R.id.login_fb);
        ImageView googleLogin = findViewById(R.id.login_gPlus);
        eyeIcon = findViewById(R.id.eyeIcon);
        referCheckBox = findViewById(R.id.checkBoxImageView);
        ABCustomTextView toolBarTitle = findViewById(R.id.toolbarTitleTextView);
        ImageView menuIcon = findViewById(R.id.backImageView);
        referLayout = findViewById(R.id.referCheckBoxLayout);

        toolBarTitle.setText(getString(R.string.login));
        invitedBy = getIntent().getStringExtra("invitedBy");
        loadReferralConfig();
        updatePasswordToggle();
        sendScreenAnalytics("onCreate");
        mainButtonText.setText(getResources().getString(R.string.login));
        mobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    // The phone hint picker opens at most once per instance, and only when no user
                    // is stored.
                    if (b && mobileFocusEnabled && appUtils.getUser() == null) {
                        _requestPhoneHint();
                        mobileFocusEnabled = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ABLoginFragment.this, ABTermsFragment.class);
                startActivity(intent);
            }
        });
        signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ABLoginFragment.this, ABPrivacyPolicyFragment.class);
                intent.putExtra("TAG", "ABLoginFragment");
                startActivity(intent);

            }
        });
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordToggled = true;
                passwordVisible = !passwordVisible;
                passwordViewed = true;
                updatePasswordToggle();
            }
        });
        referCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referralApplied = !referralApplied;
                if (referralApplied) {
                    referCheckBox.setImageDrawable(ContextCompat.getDrawable(ABLoginFragment.this, R.drawable.ic_checkbox_multi_selected));
                    referralInputLayout.setVisibility(View.VISIBLE);
                } else {
                    referCheckBox.setImageDrawable(ContextCompat.getDrawable(ABLoginFragment.this, R.drawable.ic_checkbox_multi));
                    referralEditText.setText("");
                    referralInputLayout.setVisibility(View.GONE);
                }
            }
        });
        fbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user = new User();
                clearMobileFieldError();
                freshLogin = false;
                loginAttempts += 1;
                if (appUtils.isNetworkConnected()) {
                    startFacebookLogin();
                } else {
                    _showErrorDialog(getString(R.string.no_internet_connection));
                }
            }
        });

        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user = new User();
                clearMobileFieldError();
                freshLogin = false;
                // GET_ACCOUNTS is requested on API 23 and above. The reply arrives as request code
                // 18, which starts Google login when granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 18);
                } else {
                    loginAttempts += 1;
                    startGoogleLogin();
                }
            }
        });
        try {
            appUtils.hideKeyboard(ABLoginFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                user = new User();
                clearMobileFieldError();
                Intent intent = new Intent(ABLoginFragment.this, ABRegisterFragment.class);
                intent.putExtra("Origin", origin);
                startActivityForResult(intent, 1002);

            }
        });
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user = new User();
                clearMobileFieldError();
                Intent intent = new Intent(ABLoginFragment.this, ABForgotFragment.class);
                intent.putExtra("Origin", origin);
                if (emailEditText.getText().toString() != null && !TextUtils.isEmpty(emailEditText.getText().toString()))
                    intent.putExtra("email", emailEditText.getText().toString());
                startActivityForResult(intent, 103);
            }
        });

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        loginButton.setOnClickListener(view -> onLoginClicked(view));

        emailEditText.setTypeface(appUtils.getTypeface2());
        passwordEditText.setTypeface(appUtils.getTypeface2());

        if (savedInstanceState != null) {
            signInProgress = savedInstanceState.getInt("sign_in_progress", 0);
        }
        // The Facebook button is shown only when the stored flag equals "1".
        if (appUtils.getEnableFaceBook() != null && appUtils.getEnableFaceBook().equalsIgnoreCase("1"))
            fbLogin.setVisibility(View.VISIBLE);

    }

    /**
     * Dismisses any open dialogs, so none is left attached to the destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomModel.getInstance().setListener(null);
        if (otpDialog != null && otpDialog.isShowing()) {
            otpDialog.dismiss();
        }
        if (updateMobileDialog != null && updateMobileDialog.isShowing()) {
            updateMobileDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (otpCountDownTimer != null)
            otpCountDownTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 274 resends the mobile-update request whether or not the permission was
            // granted. A denial only adds a toast.
            case 274:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    retryCount += 1;
                    _requestOtpVerification(pendingRequest);
                } else {
                    Toast.makeText(this, "OTP may not detect automatically as you have declined the permission.", Toast.LENGTH_LONG).show();
                    retryCount += 1;
                    _requestOtpVerification(pendingRequest);
                    dismissProgressDialog();
                }
                break;
            case 18:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startGoogleLogin();
                    loginAttempts += 1;
                } else {
                    Toast.makeText(this, "Access to your accounts denied.", Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(smsReceiver, new IntentFilter("SMS_EVENT"));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("sign_in_progress", signInProgress);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        AppPreferences.getInstance().logDebug("ABLoginFragment", "onStop");
        super.onStop();
    }

    /**
     * Stores the authorisation code only when the status is "Success" and a code is present. Other
     * replies are dropped silently.
     */
    @Override
    public void onFlightAuthSuccess(ABFlightAuthenticationRequest response) {
        dismissProgressDialog();


        try {

            if (response != null && response.getStatus() != null && !TextUtils.isEmpty(response.getStatus()) && response.getStatus().equalsIgnoreCase("Success")) {

                if (response.getAuthorization_code() != null) {

                    appUtils.setJalronoAuthKey(response.getAuthorization_code());


                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles responses delivered through LoginResultListenerG. Success opens the fresh-login OTP
     * dialog for the mobile in the response.
     */
    @Override
    public void onLoginSuccessG(ABLoginResponse response) {
        dismissProgressDialog();
        if (response != null) {
            if (response.getStatus() != null) {
                if (response.getStatus().equalsIgnoreCase("success")) {
                    ABRequest request = new ABRequest();
                    if (response.getMobile() != null) request.setMobile(response.getMobile());
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }
                    showNewOtpDialog(request);
                    Toast.makeText(this, response.getMessage() != null ? response.getMessage() : getString(R.string.otp_sent_mobile), Toast.LENGTH_LONG).show();
                } else {
                    if (errorTextView != null && response.getMessage() != null) {
                        errorTextView.setText(response.getMessage());
                        errorTextView.setVisibility(View.VISIBLE);
                    } else if (response.getMessage() != null) {
                        Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * While an OTP dialog is showing, the message goes to its input layout. Otherwise an error
     * dialog is shown. A null message falls back to the generic text.
     */
    @Override
    public void onLoginFailure(String message) {
        dismissProgressDialog();
        if (message != null) {
            if (otpDialog != null && otpDialog.isShowing()) {
                if (otpInputLayout != null) otpInputLayout.setError(message);
            } else {
                _showErrorDialog(message);
            }
        } else {
            _showErrorDialog(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Any CustomModel state change clears the stored user data.
     */
    @Override
    public void stateChanged() {
        _syncAppState(this);
    }
}
