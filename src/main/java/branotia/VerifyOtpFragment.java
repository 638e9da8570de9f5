/*
 * Runs the OTP step of a two-factor setup flow: onCreateView uses stored preference flags to pick
 * which background request to start, then lets the user enter a six-digit code and either verify
 * it or ask for a resend. Each request is an OtpLoader whose loadTask builds a JSON payload and
 * calls a sessionManager method chosen by loader id; loaderCallbacks routes the result, by the
 * same id, to dialogs, preference writes or further loads. Registration splits fresh AES and RSA
 * keys into XOR shares. A successful verify reaches CreatePinFragment through handler. loadTask
 * and loaderCallbacks share customerId, accessToken, privateKeyFragment and resendPending.
 */
package branotia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;

import java.security.Key;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOtpFragment extends PaymentBaseFragment {

    /**
     * Tag for every log line in this class, including errors passed to BranotiaUtils.logError.
     */
    public static final String TAG = VerifyOtpFragment.class.getSimpleName() + "-Drabedor";

    /**
     * True while a user-requested resend (loader 5) is in flight. While set, further resend taps
     * are ignored and the load adds the resend_otp operation. onLoadFinished clears it on the
     * retry path, on status 1, and on status 0 after showing the confirmation dialog.
     */
    public boolean resendPending = false;

    public AppCompatEditText otpField;
    public AppCompatButton verifyButton;

    /**
     * Base64 of the server share of the RSA private key. Case 1 of loadTask sets it on the loader
     * thread, and it is reset to null once a status-0 registration result has been handled.
     */
    public String privateKeyFragment = null;

    public VerifyOtpFragment() {
        super();
    }

    /**
     * Puts the config and session id into the arguments bundle, which the framework keeps and
     * hands back if it recreates the fragment.
     */
    public static VerifyOtpFragment newInstance(AuthConfig paymentConfig, String sessionId) {
        final VerifyOtpFragment fragment = new VerifyOtpFragment();
        final Bundle args = new Bundle();
        args.putSerializable("CONFIG", paymentConfig);
        args.putString("session_id", sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Added to otpField in onResume and removed in onPause, so the two calls stay paired across
     * every pause and resume cycle.
     */
    public PinDigitWatcher otpWatcher;

    public final PinDigitWatcher.DigitsListener otpCallback = new PinDigitWatcher.DigitsListener() {
        @Override
        public void onDigitsChanged(int id, @NonNull char[] digits) {
            // Only watcher id 1, the one built in onCreateView, is handled. The verify button is
            // enabled only when exactly six non-null digits are present. With five digits typed,
            // count is 5 and the button stays disabled; the sixth digit enables it and also hides
            // the keyboard.
            if (id == 1) {
                final int count = BranotiaUtils.countNonNullChars(digits);
                if (count == 6) {
                    BranotiaUtils.hideKeyboard(getActivity(), otpField);
                    PinInputUtils.setEnabledAndAlpha(true, verifyButton);
                } else {
                    PinInputUtils.setEnabledAndAlpha(false, verifyButton);
                }
            }
        }
    };

    /**
     * Runs on the looper of the thread that constructs the fragment. onLoadFinished posts the
     * successful verify result here, so the fragment transaction runs on a later message rather
     * than inside onLoadFinished.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1 && getActivity() != null) {
                // msg.obj is the two-element array built in onLoadFinished. Index 0 is the server
                // private-key fragment, which is null when no PIN is set up, and index 1 is the
                // pin uid. Messages that arrive after the activity is gone are dropped by the
                // check above.
                final String[] vals = (String[]) msg.obj;
                final String pinUid = vals[1];
                final CreatePinFragment fragment = CreatePinFragment.newInstance(paymentConfig, vals[0], sessionId, pinUid);
                final FragmentManager manager = getActivity().getSupportFragmentManager();
                // Every existing fragment is popped first, so the PIN screen becomes the only
                // back-stack entry, added under the tag and name createpin.
                BranotiaUtils.popAllFragments(manager);
                manager.beginTransaction().add(R.id.fragment_placeholder, fragment, "createpin").addToBackStack("createpin").commit();
            }
            return true;
        }
    });

    @Override
    public void handleErrorCode(int errorCode, Object errorMessage) {
        // Error code 100 hides the keyboard and starts bank authentication with a failure payload
        // and failure status 6503. Every other code goes to the base class.
        if (errorCode == 100) {
            BranotiaUtils.hideKeyboard(getActivity(), otpField);
            final Payload failAction = BranotiaUtils.buildBankLoginEnabledAction(this.isNetBanking, this.isBankLogin,
                    ErrorCode.UNKNOWN_ERROR, getString(R.string.branotia_internal_error));
            BranotiaUtils.startBankAuth(getActivity(), this.preferences, this.transactionRef, this.paymentConfig, failAction, this.isNetBanking, this.isBankLogin, true,
                    "FAILED", "SDK", 6503, getString(R.string.branotia_payment_failed));
        } else {
            super.handleErrorCode(errorCode, errorMessage);
        }
    }

    /**
     * Runs on the loader's background thread. Every branch reads the fragment's fields, and case 2
     * reads the OTP text passed in its args.
     */
    public final OtpLoader.LoadTask<LoadResult> loadTask = new OtpLoader.LoadTask<LoadResult>() {
        @Override
        public LoadResult load(Context context, int id, Bundle args) {
            JSONObject data = null;
            // Gathered before the switch and passed into the payload builders for ids 1, 2, 5 and
            // 9.
            final PermissionStatus[] permissionStatuses = KeyStoreHelper.getAllStatuses(getActivity(), preferences);
            switch (id) {

                case 1:
                    Log.i(TAG, "loadInBackground GET_CUSTOMER_ID");
                    try {
                        // The encryption key is generated here; one XOR share is kept locally
                        // and the other is sent to the server in this request.
                        final Key key = CryptoUtils.generateAesKey();
                        final byte[] keyB = key.getEncoded();
                        // For each byte, k1 is random and k2 = k1 XOR key, so k1 XOR k2 gives the
                        // key back. Example: key byte 0x5A with k1 0x33 gives k2 0x69, and 0x33
                        // XOR 0x69 = 0x5A. k1 is stored in preferences and k2 goes into the
                        // request as customer_encryption_key.
                        final byte[] k1 = new byte[keyB.length];
                        final byte[] k2 = new byte[keyB.length];
                        for (int i = 0; i < keyB.length; ++i) {
                            k1[i] = (byte) CryptoUtils.randomInt(256);
                            k2[i] = (byte) (k1[i] ^ keyB[i]);
                        }
                        final String k1Str = ConversionUtil.encodeBase64(k1);
                        preferences.putString("branotia_base64StrLocal", k1Str);
                        final String k2Str = ConversionUtil.encodeBase64(k2);
                        // The three local byte arrays are zeroed once their Base64 strings exist;
                        // only the strings are kept and sent.
                        Arrays.fill(keyB, (byte)0); Arrays.fill(k1, (byte)0); Arrays.fill(k2, (byte)0);

                        final KeyPair keyPair = CryptoUtils.generateRsaKeyPair();
                        final Key privateKey = keyPair.getPrivate();
                        final Key publicKey = keyPair.getPublic();
                        final byte[] privateKeyB = privateKey.getEncoded();
                        // The RSA private key is split the same way. pk1 is stored locally under
                        // branotia_pk_local_fragment, and pk2 goes into privateKeyFragment and
                        // into the request.
                        final byte[] pk1 = new byte[privateKeyB.length];
                        final byte[] pk2 = new byte[privateKeyB.length];
                        for (int i = 0; i < privateKeyB.length; ++i) {
                            pk1[i] = (byte) CryptoUtils.randomInt(256);
                            pk2[i] = (byte) (pk1[i] ^ privateKeyB[i]);
                        }
                        final String pk1Str = ConversionUtil.encodeBase64(pk1);
                        privateKeyFragment = ConversionUtil.encodeBase64(pk2);
                        Arrays.fill(privateKeyB, (byte)0); Arrays.fill(pk1, (byte)0); Arrays.fill(pk2, (byte)0);
                        // The public key is sent whole, not split.
                        final byte[] publicKeyB = publicKey.getEncoded();
                        final String pubStr = ConversionUtil.encodeBase64(publicKeyB);
                        preferences.putString("branotia_pk_local_fragment", pk1Str);

                        // The full entry payload carries the public key, the server private-key
                        // share and the server AES share; sessionManager.fetchCustomer receives
                        // this payload along with encryptionKey and customerId.
                        data = PayloadJsonBuilder.buildFullPayload(getActivity(), preferences, paymentConfig, transactionRef, sessionId,
                                screenName, "ENTRY", permissionStatuses);
                        data.put("customer_public_key", pubStr);
                        data.put("private_key_server_fragment", privateKeyFragment);
                        data.put("customer_encryption_key", k2Str);

                        return sessionManager.fetchCustomer(encryptionKey, data, customerId);
                    } catch (Exception e) {
                        // Any failure in key generation, encoding, preference writes or the
                        // request becomes a LoadResult built from 1 and 100 instead of an
                        // exception, so the loader still delivers a result to onLoadFinished.
                        BranotiaUtils.logError(TAG, e);
                        return new LoadResult(1, 100);
                    }

                case 2:
                    Log.i(TAG, "loadInBackground VERIFY_OTP");
                    // If args is null or has no customer_otp, or if adding the code throws a
                    // JSONException (which is only logged), the verify request is still sent,
                    // without the code.
                    data = PayloadJsonBuilder.buildTransactionPayload(getActivity(), preferences, paymentConfig, transactionRef, sessionId,
                            screenName, "VERIFY_OTP_EVENT", permissionStatuses);
                    try {
                        if(args != null && args.getString("customer_otp") != null) {
                            data.put("customer_otp", args.getString("customer_otp"));
                        }
                    } catch (JSONException e) {
                        BranotiaUtils.logError(TAG, e);
                    }
                    return sessionManager.verifyOtp(encryptionKey, data, customerId, accessToken);

                case 5:
                    Log.i(TAG, "loadInBackground RESEND_OTP " + (isResendPending() ? "Retry OTP" : ""));
                    data = PayloadJsonBuilder.buildTransactionPayload(getActivity(), preferences, paymentConfig, transactionRef, sessionId,
                            screenName, "ENTRY", permissionStatuses);
                    // For a user-initiated resend, the customer_user_info block is dropped and
                    // operation resend_otp is added. The first call from onCreateView runs with
                    // resendPending false and sends the plain ENTRY payload.
                    if (isResendPending()){
                        data.remove("customer_user_info");
                        try {
                            data.put("operation","resend_otp");
                        } catch (JSONException e) {
                            BranotiaUtils.logError(TAG, e);
                        }
                    }
                    return sessionManager.initVerify(encryptionKey, data, customerId, accessToken);

                case 10:
                    Log.i(TAG, "loadInBackground GET_BALANCE");
                    // The balance payload is built only from paymentConfig fields, isBankLogin and
                    // screenName, not from the transaction payload builder.
                    data = PayloadJsonBuilder.buildNetBankingPayload(getActivity(), preferences,
                            paymentConfig.getNetBankingAccountRef(), String.valueOf(paymentConfig.getBankId()), paymentConfig.getAlias(),
                            isBankLogin, screenName, paymentConfig.getBankTxnId(), paymentConfig.getAccountId(), paymentConfig.getTxnPublicKey());
                    return sessionManager.getAccountBalance(encryptionKey, data, customerId, accessToken);

                case 9:
                    Log.i(TAG, "loadInBackground CHANGE_PRIMARY_PHONE");
                    data = PayloadJsonBuilder.buildTransactionPayload(getActivity(), preferences, paymentConfig, transactionRef, sessionId,
                            screenName, "ENTRY", permissionStatuses);
                    try {
                        // The phone from the config is sent as customer_phone; a JSONException is
                        // only logged and the request is still made.
                        data.put("customer_phone", paymentConfig.getCustomerPhone());
                    } catch (JSONException e) {
                        BranotiaUtils.logError(TAG, e);
                    }
                    return sessionManager.changePrimaryNumber(encryptionKey, data, customerId, accessToken);

                default:
                    // Unknown ids load nothing. onLoadFinished then sees a null result, which
                    // gives status -1 and the retry dialog.
                    return null;
            }
        }
    };

    public final LoaderManager.LoaderCallbacks<LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<LoadResult>() {

        @Override
        public void onLoaderReset(@NonNull Loader<LoadResult> loader) {

        }

        @NonNull
        @Override
        public Loader<LoadResult> onCreateLoader(int id, Bundle args) {
            // Each restart creates a fresh OtpLoader that runs loadTask. OtpLoader.onStartLoading
            // only hands back a cached result, so every restartLoader call in this class is
            // followed by forceLoad to start the work.
            return new OtpLoader<>(getActivity(), id, args, loadTask);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(@NonNull Loader<LoadResult> loader, LoadResult data) {
            // If the fragment is finished or has no activity, the result is discarded after
            // notifyFailure and the loader is not destroyed.
            if (isFinished || getActivity() == null) {
                notifyFailure();
                return;
            }
            final int id = loader.getId();
            // The loader is destroyed before the result is read, so the next restart for this id
            // starts clean and no cached result is delivered again.
            loaderManager.destroyLoader(id);
            // status and errorCode stay -1 when the loader returned null. An error code is taken
            // only when the result carries an ErrorResponse.
            int status = -1;
            int errorCode = -1;
            ErrorResponse errorResponse = null;
            if (data != null) {
                status = data.getCode();
                errorResponse = data.getOptions();
                if (errorResponse != null) {
                    errorCode = errorResponse.getErrorCode();
                }
            }

            if (id == 10) {
                Log.i(TAG, "in onLoadFinished() GET_BALANCE STATUS : " + status);
                // Status 0 can only come from a non-null result, so getData is reached only then;
                // any other status passes null to updateBalance. Balance results skip both
                // notifyFailure and the retry dialog below.
                updateBalance(status == 0 ? (Map<String, String>) data.getData() : null);
            } else {
                notifyFailure();
                // Missing result or transport-level failure
                if(status == -1
                        ||status == 5
                        || status == 4
                        || status == 2
                        || status == 3) {
                    // A failed registration resets preferences except the URL, and a failed id-5
                    // request clears the pending flag so the resend button works again. Both then
                    // show the retry dialog with request code 1.
                    if(id == 1) BranotiaUtils.resetPrefsKeepingUrl(preferences);
                    if(id == 5) setResendPending(false);
                    DialogHelper.showDialog(getActivity(),getString(R.string.branotia_error_title),
                                getString(R.string.branotia_try_again), alertCallback, true, 1);
                    return;
                }

                switch (id) {
                    case 1:
                        Log.i(TAG, "in onLoadFinished() GET_CUSTOMER_ID STATUS : " + status);
                        // Set for any registration result that gets past the retry check above.
                        // onCreateView treats a stored customer id as valid only when this flag is
                        // also true.
                        preferences.putBoolean("branotia_migration_for_rbi", true);
                        if (status == 0) {
                            try {
                                // The response map supplies the customer id, merchant name and
                                // registration access token. These update the shared fields, the
                                // config and preferences, and branotia_hasCustomerID marks
                                // registration as done for the next onCreateView.
                                final Map<String,Object> json = (Map<String,Object>) data.getData();
                                if(json != null) {
                                    customerId = (String)json.get("customer_id");
                                    final String merchantName = (String)json.get("merchant_name");
                                    accessToken = (String)json.get("mk_access_token_reg");
                                    paymentConfig.setMerchantName(merchantName);
                                    preferences.putString("branotia_global_customer_id", (String)json.get("global_customer_id"));
                                    preferences.putString("branotia_customer_id", customerId);
                                    preferences.putString("branotia_merchant_name", merchantName);
                                    preferences.putString("branotia_mk_accesstoken_reg", accessToken);
                                    preferences.putBoolean("branotia_hasCustomerID", true);
                                }
                                // After a successful registration the server share is dropped from
                                // memory, and net banking then starts the balance load (id 10).
                                privateKeyFragment = null;
                                if (isNetBanking) loaderManager.restartLoader(10, null, loaderCallbacks).forceLoad();
                            } catch (Exception e) {
                                // A response value that is not a String makes a cast throw and
                                // lands here: preferences are reset except the URL and the retry
                                // dialog is shown.
                                BranotiaUtils.logError(TAG, e);
                                BranotiaUtils.resetPrefsKeepingUrl(preferences);
                                DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.branotia_alert_title),
                                        getActivity().getString(R.string.branotia_try_again), alertCallback, true, 1);
                            }
                        } else if (status == 1) {
                            // Sub-code 100 resets preferences and shows the retry text with
                            // request code 100. Error 2524 has its own message. Other errors get a
                            // dialog only when an ErrorResponse exists, so status 1 without one
                            // shows nothing.
                            if(data.getSubCode() == 100){
                                BranotiaUtils.resetPrefsKeepingUrl(preferences);
                                DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.branotia_alert_title),
                                        getActivity().getString(R.string.branotia_try_again), alertCallback, true, 100);
                            } else if(errorCode ==  2524) {
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                        getString(R.string.branotia_err_2524), alertCallback, true, errorCode);
                            } else if (errorResponse != null) {
                                showErrorDialog(errorCode, isNetBanking);
                            }
                        }
                        break;

                    case 2:
                        Log.i(TAG, "in onLoadFinished() VERIFY_OTP STATUS : " + status);
                        if (status == 1) {
                            // Error 2506 clears the entered code and shows a message; outside net
                            // banking, that message names the last two characters of the customer
                            // phone.
                            if (errorCode == 2506) {
                                otpField.setText("");
                                final String message = isNetBanking ? getString(R.string.branotia_err_2506)
                                        : getString(R.string.branotia_err_2506_cards, BranotiaUtils.lastTwoChars(paymentConfig.getCustomerPhone()));
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                        message, alertCallback, true, errorCode);
                            } else if (errorCode == 2513) {
                                // Error 2513 also clears the code, but its dialog has no callback.
                                otpField.setText("");
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                        getString(R.string.branotia_err_2513), null, true, null);
                            } else if (errorCode == 2515) {
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                        getString(R.string.branotia_err_2515), alertCallback, true, errorCode);
                            } else {
                                showErrorDialog(errorCode, isNetBanking);
                            }
                        } else if (status == 0) {
                            final Map<String,Object> respData = (Map<String,Object>) data.getData();
                            String pinUid = null;
                            String pk1Str = null;
                            boolean isPinSetup = false;
                            if(respData != null) {
                                // is_pin_setup arrives as a string. Boolean.parseBoolean yields
                                // true only for "true" in any case, so a missing value counts as
                                // false.
                                isPinSetup = Boolean.parseBoolean((String)respData.get("is_pin_setup"));
                                pinUid = (String)respData.get("pin_uid");
                                if(isPinSetup) {
                                    preferences.putBoolean("branotia_isVerified", true);
                                    pk1Str = (String) respData.get("private_key_server_fragment");
                                }
                            }
                            // The PIN-setup flag is stored even when the response map is null, in
                            // which case it is false. The server private-key fragment is read only
                            // when a PIN is already set up; otherwise null is passed on.
                            preferences.putBoolean("branotia_is_pin_setup", isPinSetup);
                            // Index 0 holds the server fragment and index 1 the pin uid, matching
                            // what handler reads.
                            handler.sendMessage(handler.obtainMessage(1,new String[]{pk1Str, pinUid}));
                        }
                        break;

                    case 5:
                        Log.i(TAG, "in onLoadFinished() RESEND_OTP STATUS : " + status);
                        if (status == 0) {
                            // A successful id-5 result clears and focuses the field. The
                            // confirmation dialog with the phone's last two characters appears
                            // only when the user asked for the resend.
                            otpField.setText("");
                            otpField.requestFocus();
                            if(isResendPending()) {
                                setResendPending(false);
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                        getString(R.string.branotia_resend_msg, BranotiaUtils.lastTwoChars(paymentConfig.getCustomerPhone())),
                                        null, true, null);
                            }
                        } else if (status == 1) {
                            // The pending flag is cleared before the error dialog, so the resend
                            // button is usable again.
                            setResendPending(false);
                            if (errorCode == 2516) {
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                        getString(R.string.branotia_err_2516), alertCallback, true, errorCode);
                            } else if (errorCode == 2524) {
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                        getString(R.string.branotia_err_2524), alertCallback, true, errorCode);
                            }else {
                                showErrorDialog(errorCode, isNetBanking);
                            }
                        }
                        break;

                    case 9:
                        Log.i(TAG, "in onLoadFinished() CHANGE_PRIMARY_PHONE STATUS : " + status);
                        if (status == 0) {
                            // Removing the change flag keeps the next onCreateView from starting
                            // loader 9 again; net banking then loads the balance.
                            preferences.removeKey("branotia_changePhone");
                            if (isNetBanking) {
                                loaderManager.restartLoader(10, null, loaderCallbacks).forceLoad();
                            }
                        } else if (status == 1) {
                            showErrorDialog(errorCode, isNetBanking);
                        }
                        break;
                }
            }
        }
    };



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().notifyVisibilityChange(this.transactionRef, 2);
        // Without prefs, config or a session id the flow cannot continue, so failure is reported
        // to the caller and no view is created. The callback URL is used only when a config exists.
        if(this.preferences == null || this.paymentConfig == null || BranotiaUtils.isNullOrBlank(sessionId)) {
            final Payload failAction = BranotiaUtils.buildBankLoginDisabledAction(this.isNetBanking, this.isBankLogin,
                    ErrorCode.UNKNOWN_ERROR, getString(R.string.branotia_failed_retry));
            if (this.paymentConfig != null) {
                BranotiaUtils.dispatchUrl(this.paymentConfig.getCallbackUrl(), failAction, this.paymentConfig.isPreloadUrlEnabled(), this.paymentConfig.getUniqueId());
            }
            AnalyticsTracker.getInstance().finishWithStatus(getActivity(), transactionRef,  "FAILED", null,
                    "SDK", 6502, getString(R.string.branotia_payment_failed));
            return null;
        }
        final View fragView = inflater.inflate(R.layout.mk_fragment_verify_otp, container, false);
        // The toolbar title is two strings joined by a newline.
        final String title = getString(R.string.branotia_toolbar_title) + "\n" + getString(R.string.branotia_toolbar_title1);
        setupViews(fragView, title, "OTP_SCREEN");
        AnalyticsTracker.getInstance().notifyScreenEvent(this.transactionRef,"FTU_SETUP_CODE_SCREEN", "ENTRY");
        // A stored customer id counts only if the migration flag written by registration is also
        // stored. Example: hasCustomerID true with the migration flag false gives
        // alreadyRegistered false, so preferences are cleared except net-banking data, customerId
        // and accessToken are dropped, and loader 1 runs.
        boolean isCustIdPresent = preferences.getBoolean("branotia_hasCustomerID", false);
        final boolean isVerified = preferences.getBoolean("branotia_isVerified", false);
        final boolean changePhone = preferences.getBoolean("branotia_changePhone", false);
        boolean alreadyRegistered = isCustIdPresent && preferences.getBoolean("branotia_migration_for_rbi", false);
        if(isCustIdPresent && !alreadyRegistered) {
            BranotiaUtils.clearPrefsKeepingNetBanking(preferences);
            this.customerId = null;
            this.accessToken = null;
            isCustIdPresent = false;
        }
        // Each request is preceded by notifySuccess with the progress message, and each result is
        // followed by notifyFailure in onLoadFinished, except the balance result. The verified
        // branch below calls notifyFailure directly because it starts no request.
        notifySuccess(getString(R.string.branotia_progress_message_1));
        // A pending phone change runs loader 9. An unverified customer runs loader 5 (initVerify),
        // preceded by the balance load for net banking. A verified customer starts nothing.
        // Without a valid customer id, registration (loader 1) runs.
        if (isCustIdPresent) {
            if(changePhone) {
                loaderManager.restartLoader(9, null, loaderCallbacks).forceLoad();
            } else if(!isVerified) {
                if (isNetBanking) {
                    loaderManager.restartLoader(10, null, loaderCallbacks).forceLoad();
                }
                loaderManager.restartLoader(5, null, loaderCallbacks).forceLoad();
            } else {
                notifyFailure();
            }
        } else {
            loaderManager.restartLoader(1, null, loaderCallbacks).forceLoad();
        }
        AppCompatTextView tv = fragView.findViewById(R.id.lblOTP);
        // The labels show only the last two characters of the customer phone and the name from the
        // card details.
        tv.setText(getString(R.string.branotia_lblOTP, BranotiaUtils.lastTwoChars(paymentConfig.getCustomerPhone())));

        tv = fragView.findViewById(R.id.lblQuest);
        tv.setText(getString(R.string.branotia_lbl_ptr_bank, paymentConfig.getCardDetails().getName()));

        otpField = fragView.findViewById(R.id.txtOtp);
        PinInputUtils.setupPinFields(otpField);
        // Watcher id 1 and length 6 must match the checks in otpCallback.
        otpWatcher = new PinDigitWatcher(1, otpField, null, 6, otpCallback);

        verifyButton = fragView.findViewById(R.id.btnVerifyOTP);
        // The verify button starts disabled until otpCallback counts six digits.
        PinInputUtils.setEnabledAndAlpha(false, verifyButton);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length is checked again on click. Any length other than 6, for example five
                // digits, shows the empty-OTP dialog and starts no request.
                if (otpField == null || otpField.getText() == null || otpField.getText().length() != 6) {
                    DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                            getString(R.string.branotia_otp_empty), null, true, null);
                    return;
                }
                notifySuccess(getString(R.string.branotia_progress_message_1));
                final Bundle otpArgs = new Bundle();
                // The code travels in the loader args bundle under customer_otp, which case 2 of
                // loadTask reads.
                otpArgs.putString("customer_otp", otpField.getText().toString());
                loaderManager.restartLoader(2, otpArgs, loaderCallbacks).forceLoad();
            }
        });

        AppCompatButton btn = fragView.findViewById(R.id.btnResendOTP);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the load starts, so loadTask sees it and adds the resend
                // operation, and taps made while it is set do nothing.
                if (!isResendPending()) {
                    setResendPending(true);
                    notifySuccess(getString(R.string.branotia_progress_message_1));
                    loaderManager.restartLoader(5, null, loaderCallbacks).forceLoad();
                }
            }
        });
        return fragView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views go away with the view hierarchy; later lifecycle callbacks check otpField for
        // null.
        this.otpField = null;
        this.verifyButton = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        BranotiaUtils.hideKeyboard(getActivity(), this.otpField);
        // Detaches the watcher added in onResume, so the next onResume does not register it a
        // second time.
        if (otpField != null) otpField.removeTextChangedListener(otpWatcher);
        notifyFailure();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either no view was created because onCreateView returned null, or the view was
        // destroyed, so there is nothing to restore or watch.
        if (otpField == null) return;
        if(otpField.getText() != null) {
            final int pos = otpField.getText().length();
            // The caret moves to the end of the existing text. A complete six-digit code clears
            // focus and hides the keyboard; a partial one takes focus.
            otpField.setSelection(pos);
            if (pos == 6) {
                otpField.clearFocus();
                BranotiaUtils.hideKeyboard(getActivity(), otpField);
            } else {
                otpField.requestFocus();
            }
        }
        otpField.addTextChangedListener(otpWatcher);
    }

    private boolean isResendPending() {
        return resendPending;
    }

    /**
     * Returns the value that was just set.
     */
    private boolean setResendPending(boolean resendPending) {
        this.resendPending = resendPending;
        return resendPending;
    }

}
