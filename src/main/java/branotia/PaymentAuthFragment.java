/*
 * Runs a payment approval screen where the user confirms with a fingerprint or a four-digit PIN.
 * newInstance reads stored preferences and keystore state to pick the starting AuthMode and crypto
 * object, onCreateView binds the views, and refreshAuthViews shows the panel for the current mode.
 * A full PIN starts loader 6 to verify it; its success either starts fingerprint enrolment or
 * loader 4 to complete the payment, and the fingerprint callbacks also end in loader 4. The fields
 * encryptedKey, privateKey, pinUid and cryptoObject carry key material from one step to the next
 * and are cleared after a completed payment. Once isFinished is set through event 1258, later
 * callbacks only stop the progress indicator.
 */
package branotia;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import branotia.core.data.MKCryptoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives fingerprint scan callbacks from FingerprintHelper, the result of the enrolment dialog
 * through onAuthSuccess and onAuthResult, and key events from the PIN boxes through onKey.
 */
public class PaymentAuthFragment extends PaymentBaseFragment implements FingerprintHelper.FingerprintCallback,
        FingerprintAuthDialogFragment.FingerprintAuthCallback, View.OnKeyListener
{
    public static final String TAG = PaymentAuthFragment.class.getSimpleName() + "-Drabedor";
    public FingerprintHelper fingerprintHelper;
    /**
     * Server half of the private key, read from private_key_server_fragment after a successful PIN
     * check; loader 4 combines it with the locally stored half while needsKeyDecrypt is true. It
     * is nulled after a completed payment and in onAuthResult.
     */
    public String encryptedKey = "";
    /**
     * Private key passed to the consent request and to handleRedirect. It is filled by the XOR in
     * loader 4, by decryptPref in the PIN-check result, or from the fingerprint JSON in
     * onFinished, and it is nulled after a successful payment.
     */
    public String privateKey;
    public AuthMode authMode;
    /**
     * Set true only after a successful PIN check, so loader 4 rebuilds privateKey from
     * encryptedKey instead of taking the fingerprint signature.
     */
    public boolean needsKeyDecrypt = false;
    /**
     * Set in onFinished once a fingerprint payment has started. While it is true, onResume starts
     * loader 4 again and does not restart the scan, and the use-fingerprint button skips its
     * key-invalidation check.
     */
    public boolean pendingRetry = false;
    /**
     * Set in onPause and cleared at the end of onResume, so the fingerprint scan is restarted only
     * when the fragment comes back from a pause and not on the first resume.
     */
    public boolean paused = false;
    /**
     * True when the user chose PIN-only after a new fingerprint was enrolled; a successful PIN
     * check then removes the branotia_use_fingerprint preference.
     */
    public boolean usePasswordOnly = false;
    public EditText[] pinBoxes;
    public TextWatcher[] pinWatchers;
    /**
     * One slot per PIN box. The listener's 1-based index maps to slot index-1, and '\0' marks an
     * empty box. All slots are wiped after every PIN-check result.
     */
    public final char[] pinDigits = new char[4];
    public AppCompatTextView enterPinLabel;
    public CheckBox enrollCheckBox;
    public AppCompatTextView newFingerprintMsgView;
    public View fingerprintContainer;
    public View backupContainer;
    public AppCompatButton enterPinButton;
    public AppCompatButton useFingerprintButton;
    public LinearLayout dividerOrLayout;
    public View dividerView;
    public AppCompatButton enableFpButton;
    public AppCompatTextView authPayMessage;
    public LinearLayout newFpDisabledLayout;
    /**
     * Identifier returned with a successful PIN check, sent with the complete-pay request and
     * reset to null when that request returns.
     */
    public String pinUid = null;
    /**
     * Wraps either a Cipher (AES-GCM preference path) or a Signature. It is passed to the
     * fingerprint helper and the enrolment dialog, and loader 4 reads its signature.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Starts from the branotia_migration_for_rbi preference in onCreateView and is updated by
     * runRbiMigration after a completed payment. When true, onFinished goes straight to payment
     * with mode "B", and the scan is started with its negation.
     */
    public boolean rbiMigration = false;
    /**
     * Marks the second stage of the fingerprint flow. onFinished sets it after decrypting the
     * stored JSON and starting a signature scan, so the next onFinished call takes the payment
     * branch.
     */
    public boolean cryptoReady = false;

    /**
     * Builds the helper from the system FingerprintManager plus the icon and status views. It is
     * called from onCreateView only on API 23 and above, so fingerprintHelper stays null below
     * that, which is why every use of it is guarded by isApiAtLeast23.
     */
    public final void initFingerprint(View view)
    {
        ImageView icon = (ImageView) view.findViewById(R.id.fingerprint_icon);
        TextView statusMsgView = (TextView) view.findViewById(R.id.fingerprint_status);
        fingerprintHelper = new FingerprintHelper(requireActivity().getSystemService(FingerprintManager.class), icon,
                statusMsgView, null, this);
    }

    /**
     * Chooses the starting mode and crypto object. The default is PASSWORD. FINGERPRINT is chosen
     * with a keystore Cipher or Signature when fingerprint use is enabled and the hardware is
     * available, and NEW_FINGERPRINT_ENROLLED when that key cannot be used. Any MKCryptoException
     * other than INVALID_BIOMETRIC_KEY propagates to the caller.
     */
    public static PaymentAuthFragment newInstance(Context context, SecureStorage preferences, AuthConfig config, String sessionId) throws MKCryptoException
    {
        PaymentAuthFragment fragment = new PaymentAuthFragment();
        fragment.setAuthMode(AuthMode.PASSWORD);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONFIG", config);
        bundle.putString("session_id", sessionId);

        boolean useFp = preferences.getBoolean("branotia_use_fingerprint", false);
        // When fingerprint use is disabled, any leftover biometric key is scheduled for deletion
        // at the end.
        boolean deleteBiometrickey = !useFp;
        if (useFp && KeyStoreHelper.isFingerprintAvailable(context, true))
        {
            // Branch for devices without the migration flag. If the biometrics-migration flag is
            // set, the key is deleted and the mode stays PASSWORD. If neither that flag nor the
            // AES-GCM flag is set, the mode also stays PASSWORD but the key is kept.
            if (!preferences.getBoolean("branotia_migration_for_rbi", false))
            {
                deleteBiometrickey = preferences.getBoolean("branotia_migration_for_rbi_biometrics", false);
                if (!deleteBiometrickey)
                {
                    try
                    {
                        if (preferences.getBoolean("branotia_AES_GCM_cipher_bm_update", false))
                        {
                            String encodededIV = preferences.getString("branotia_bm_iv", "");
                            // The cipher is initialised with the IV saved alongside the key. A
                            // null cipher means the key can no longer be used, which is treated as
                            // a newly enrolled fingerprint.
                            Cipher cipher = KeyStoreHelper.getCipher("mk_biometric_key", encodededIV);
                            if (cipher != null)
                            {
                                fragment.setAuthMode(AuthMode.FINGERPRINT);
                                fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                            } else
                                fragment.setAuthMode(AuthMode.NEW_FINGERPRINT_ENROLLED);
                        }
                    } catch (final MKCryptoException exception)
                    {
                        String msg = exception.getMessage();
                        // Only an invalid biometric key is absorbed here: fingerprint use is
                        // switched off and the keys are cleared below. Any other crypto failure
                        // aborts newInstance.
                        if (!"INVALID_BIOMETRIC_KEY".equalsIgnoreCase(msg))
                        {
                            throw exception;
                        }
                        preferences.putBoolean("branotia_use_fingerprint", false);
                        deleteBiometrickey = true;
                    }
                }
            }
            else
            {
                // Migrated devices sign with the same keystore alias instead of decrypting. A
                // missing or invalidated key leads to NEW_FINGERPRINT_ENROLLED, and the key is not
                // deleted on this path.
                if (KeyStoreHelper.keyExists("mk_biometric_key") && !KeyStoreHelper.isKeyInvalidated("mk_biometric_key"))
                {
                    Signature signature = KeyStoreHelper.getSignature("mk_biometric_key", preferences);

                    fragment.setAuthMode(AuthMode.FINGERPRINT);
                    fragment.setCryptoObject(new FingerprintManager.CryptoObject(signature));
                }
                else
                    fragment.setAuthMode(AuthMode.NEW_FINGERPRINT_ENROLLED);

            }
        }

        if (deleteBiometrickey)
        {
            KeyStoreHelper.clearBiometricKeys(preferences, 6, false);
        }

        // Only the config and session id go into the arguments; the mode and crypto object are
        // held in fields set above.
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Sets view visibility for authMode. It dereferences every view field and pinBoxes, so it may
     * run only after onCreateView has bound them all.
     */
    public final void refreshAuthViews()
    {
        switch (authMode)
        {
            default:
                break;

            case PASSWORD:
                // Switching to PIN entry stops any running scan; the API guard matches the one in
                // initFingerprint.
                if(BranotiaUtils.isApiAtLeast23()) {
                    fingerprintHelper.cancelAuthentication();
                }
                newFpDisabledLayout.setVisibility(View.GONE);
                fingerprintContainer.setVisibility(View.GONE);
                backupContainer.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                enterPinLabel.setVisibility(View.VISIBLE);
                newFingerprintMsgView.setVisibility(View.GONE);
                enrollCheckBox.setVisibility(View.GONE);

                boolean useFp = preferences.getBoolean("branotia_use_fingerprint", false);
                // Three layouts. Hardware available and fingerprint enabled shows both the
                // use-fingerprint and enter-PIN buttons. Available but not enabled offers the
                // enable button. No hardware hides every fingerprint option.
                if (KeyStoreHelper.isFingerprintAvailable(getActivity(), true))
                {
                    if (useFp)
                    {
                        enterPinButton.setVisibility(View.VISIBLE);
                        dividerOrLayout.setVisibility(View.VISIBLE);
                        enableFpButton.setVisibility(View.GONE);
                        useFingerprintButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        enableFpButton.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.GONE);
                        dividerOrLayout.setVisibility(View.VISIBLE);
                        useFingerprintButton.setVisibility(View.GONE);
                    }
                }
                else
                {
                    enableFpButton.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    dividerOrLayout.setVisibility(View.GONE);
                    useFingerprintButton.setVisibility(View.GONE);
                }

                // Focus goes to the first box so typing starts at digit one.
                pinBoxes[0].requestFocus();
                BranotiaUtils.toggleKeyboard(getActivity());
                break;

            case FINGERPRINT:
                fingerprintContainer.setVisibility(View.VISIBLE);
                backupContainer.setVisibility(View.GONE);
                newFpDisabledLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                BranotiaUtils.hideKeyboard(getActivity(), pinBoxes[0]);
                // Starts scanning immediately, passing the negation of rbiMigration as the
                // migration argument.
                if (BranotiaUtils.isApiAtLeast23() && authMode == AuthMode.FINGERPRINT)
                {
                    startFingerprintAuth(!rbiMigration);
                }
                break;

            case NEW_FINGERPRINT_ENROLLED:
                // The dialog decides whether the PIN entry that follows re-enrols the fingerprint
                // or drops it.
                showNewFingerprintDialog();
                fingerprintContainer.setVisibility(View.VISIBLE);
                backupContainer.setVisibility(View.GONE);
                BranotiaUtils.hideKeyboard(getActivity(), pinBoxes[0]);
                break;
        }

    }

    /**
     * restartLoader discards any earlier loader 4 and forceLoad starts the new one at once, but
     * only when the base class's shouldProceed allows it.
     */
    public final void startCompletePay()
    {
        if(shouldProceed()) {
            loaderManager.restartLoader(4, null, loaderCallbacks).forceLoad();
        }
    }

    /**
     * Stores each typed or cleared digit. Typing the last box verifies the PIN only if all four
     * slots are filled. For example, digits 1, 2, empty, 4 give an alert and clear all boxes,
     * while 1, 2, 3, 4 start loader 6.
     */
    public final OtpTextWatcher.OnDigitChangedListener pinInputListener = (index, digit, isLastField) -> {
        pinDigits[index - 1] = digit;
        if (digit != '\0') {
            if (BranotiaUtils.isFullyFilled(pinDigits)) {
                notifySuccess(getString(R.string.branotia_progress_message_2));
                BranotiaUtils.hideKeyboard(getActivity(), pinBoxes[3]);
                loaderManager.restartLoader(6, null, this.loaderCallbacks).forceLoad();
            } else if (isLastField) {
                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                        "Please enter Password", null, true, null);

                PinInputUtils.clearPinFrom(pinBoxes, 0);
                pinBoxes[0].requestFocus();
            }
        }
    };

    /**
     * Builds and sends the request for each loader id; it reads fragment fields, so those fields
     * must be set before the loader is started.
     */
    public final OtpLoader.LoadTask<LoadResult> loaderFactory = new OtpLoader.LoadTask<LoadResult>() {
        // Loader ids: 4 complete pay, 10 get balance, 6 verify pin, 7 forgot pin
        @Override
        public LoadResult load(Context context, int loaderId, Bundle args) {
            JSONObject json;
            switch (loaderId) {
                case 4:
                    Log.i(TAG, "loadInBackground COMPLETE_PAY");
                    boolean useFp = preferences.getBoolean("branotia_use_fingerprint", false);
                    Signature signature = null;
                    // After a PIN check the private key is rebuilt by XOR-ing the server half with
                    // the locally stored half. With fingerprint enabled on M and above, the
                    // fingerprint-unlocked signature is sent instead. Otherwise privateKey keeps
                    // any value stored earlier, such as one from decryptPref.
                    if (needsKeyDecrypt && encryptedKey != null && encryptedKey.length() > 0)
                    {
                        privateKey = BranotiaUtils.xorStrings(encryptedKey, preferences.getString("branotia_pk_local_fragment", ""));
                    }
                    else if (useFp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // cryptoObject must be non-null here; every fingerprint path that starts
                        // loader 4 sets it first.
                        signature = cryptoObject.getSignature();
                    }
                    // paymentType and paymentMode are read here, so callers set them before
                    // startCompletePay.
                    return ConsentRequestFactory.buildConsentRequest(getActivity(), preferences, encryptionKey, transactionRef, customerId, sessionId,
                            merchantName, paymentConfig, privateKey, signature,
                            preferences.getString("branotia_mk_accesstoken_reg", ""), paymentType, screenName, pinUid, paymentMode);
                case 10:
                    Log.i(TAG, "loadInBackground GET_BALANCE");
                    json = PayloadJsonBuilder.buildNetBankingPayload(getActivity(), preferences,
                            paymentConfig.getNetBankingAccountRef(), String.valueOf(paymentConfig.getBankId()), paymentConfig.getAlias(),
                            isBankLogin, screenName, paymentConfig.getBankTxnId(), paymentConfig.getAccountId(), paymentConfig.getTxnPublicKey());
                    return sessionManager.getAccountBalance(encryptionKey, json, customerId, accessToken);
                case 6:
                    Log.i(TAG, "loadInBackground VERIFY_PIN");
                    // The payload also carries every key status from
                    // KeyStoreHelper.getAllStatuses.
                    json = PayloadJsonBuilder.buildTransactionPayload(getActivity(), preferences, paymentConfig,
                            transactionRef, sessionId, screenName, null, KeyStoreHelper.getAllStatuses(getActivity(), preferences));
                    try {
                        // customer_pin stays an empty string in the JSON; the digits themselves
                        // reach verifyPin as the pinDigits array.
                        json.put("customer_pin", "");
                    } catch (JSONException ex) {
                        BranotiaUtils.logError(TAG, ex);
                    }
                    return sessionManager.verifyPin(encryptionKey, json, pinDigits,
                            null,
                            customerId, accessToken);
                case 7:
                    Log.i(TAG, "loadInBackground FORGOT_PIN");
                    json = PayloadJsonBuilder.buildPublicKeyPayload(getActivity(), preferences, transactionRef, sessionId, paymentConfig.getTxnPublicKey());
                    return sessionManager.forgotPin(encryptionKey, json, customerId,
                            accessToken);
                default:
                    // An unknown id yields null, which onLoadFinished treats as status -1.
                    return null;
            }
        }
    };

    public final LoaderManager.LoaderCallbacks<LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<LoadResult>() {

        @Override
        public void onLoadFinished(@NonNull Loader<LoadResult> loader, LoadResult data) {
            // Once the flow is finished or the fragment is detached, the result is dropped and
            // only the progress indicator is stopped.
            if(!isFinished && getActivity() != null) {
                int loaderId = loader.getId();
                // Destroying the loader stops the same result from being delivered again and lets
                // the next restartLoader with this id start fresh.
                loaderManager.destroyLoader(loaderId);
                // A null result keeps status -1, which falls into the generic retry branch below.
                int status = -1;
                int errorCode = -1;
                if (data != null) {
                    status = data.getCode();
                    ErrorResponse error = data.getOptions();
                    if (error != null)
                        errorCode = error.getErrorCode();
                }
                // Balance results only update the display; the data is cast only when status is 0.
                if(loaderId == 10)
                {
                    Log.i(TAG,"in onLoadFinished() GET_BALANCE STATUS : "+status);
                    updateBalance(status == 0 ? (Map<String, String>) data.getData() : null);
                    return;
                }
                else if(loaderId != 6)
                    notifyFailure();

                // Status -1, 2, 3, 4 and 5 all end in the generic retry dialog. Stored preferences
                // are reset, keeping the URL, only on devices without the migration flag.
                if (status == -1 || status == 5 || status == 4 || status == 2 || status == 3) {
                    ConsentRequestFactory.consentSubmitted = false;

                    if (!preferences.getBoolean("branotia_migration_for_rbi", false)) {
                        BranotiaUtils.resetPrefsKeepingUrl(preferences);
                    }
                    notifyFailure();
                    DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), getString(R.string.branotia_try_again),
                            alertCallback, true, Integer.valueOf(1));
                    return;
                }

                switch (loaderId) {
                    case 4:
                        Log.i(TAG, "in onLoadFinished() COMPLETE_PAY STATUS : " + status);
                        ConsentRequestFactory.consentSubmitted = false;
                        pinUid = null;
                        // On success the enrol box turns fingerprint use on, migration runs, and
                        // the redirect is handled with the key before all key material is dropped.
                        if (status == 0) {

                            if ( enrollCheckBox.isChecked() )
                            {
                                preferences.putBoolean("branotia_use_fingerprint", true);
                            }

                            Map<String, String> map = (Map<String, String>) data.getData();
                            rbiMigration = BranotiaUtils.runRbiMigration(getActivity());

                            // Net-banking account status is cleared only when migration ran and
                            // the card details are version 3 or later.
                            if (rbiMigration && paymentConfig.getCardDetails().getVersion() >= 3)
                            {
                                BranotiaUtils.clearNetBankingAccountStatus(paymentConfig, preferences);
                            }
                            handleRedirect(map, TAG, privateKey);

                            // This comes after handleRedirect because that call still needs
                            // privateKey.
                            setCryptoObject(null);
                            encryptedKey = null;
                            needsKeyDecrypt = false;
                            privateKey = null;

                        } else if (status == 1) {
                            // Sub-codes 22 and 23 both show the retry dialog, and 23 also resets
                            // preferences; any other sub-code goes to handleErrorCode.
                            int mk_status = data.getSubCode();
                            if (mk_status == 23 || mk_status == 22)
                            {
                                if (mk_status == 23)
                                {
                                    BranotiaUtils.resetPrefsKeepingUrl(preferences);
                                }
                                DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.branotia_alert_title),
                                        getActivity().getString(R.string.branotia_try_again), alertCallback, true, Integer.valueOf(1));
                            }
                            else{
                                handleErrorCode(errorCode);
                            }
                        }
                        break;
                    case 6:
                        // Boxes and digits are wiped for every result before branching, so a retry
                        // starts from an empty PIN.
                        BranotiaUtils.hideKeyboard(getActivity(), pinBoxes[3]);
                        PinInputUtils.clearPinFrom(pinBoxes, 0);
                        pinBoxes[0].requestFocus();
                        Arrays.fill(pinDigits, '\0');
                        Log.i(TAG, "in onLoadFinished() STATUS : " + status);
                        if (status == 0) {
                            needsKeyDecrypt = true;
                            Map<String, String> map = (Map<String, String>) data.getData();
                            if (map != null) {
                                encryptedKey = map.get("private_key_server_fragment");
                                // With no server half, an unmigrated device decrypts its stored
                                // private key with the returned encryption_key and migrates it. A
                                // device already migrated for PIN cannot continue and is sent to
                                // bank authentication as failed.
                                if (encryptedKey == null || encryptedKey.length() == 0) {
                                    boolean bm_migration = preferences.getBoolean("branotia_migration_for_rbi_pin", false);
                                    if (!bm_migration) {
                                        String hPWD = map.get("encryption_key");
                                        try {
                                            // A decryption failure ends the attempt with the
                                            // generic retry dialog.
                                            privateKey = BranotiaUtils.decryptPref(preferences, "branotia_private_key", hPWD);
                                        } catch (final MKCryptoException exception) {
                                            exception.printStackTrace();
                                            notifyFailure();
                                            DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                                    getString(R.string.branotia_try_again), alertCallback, true, Integer.valueOf(1));
                                            return;
                                        }
                                        BranotiaUtils.migrateRbiKeys(preferences, privateKey, paymentConfig);
                                        // skipBalanceAlert is a base-class flag set whenever keys
                                        // are migrated here.
                                        skipBalanceAlert = true;
                                    } else {
                                        Payload objPay = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.CUSTOMER_DEACTIVATED, getString(R.string.branotia_err_2511_01));
                                        BranotiaUtils.startBankAuth(getActivity(), preferences, transactionRef, paymentConfig, objPay, isNetBanking, isBankLogin, false,
                                                "FAILED", "SERVER", 6505, getString(R.string.branotia_payment_failed));
                                        notifyFailure();
                                        return;
                                    }
                                }
                                if (map.get("pin_uid") != null) {
                                    pinUid = map.get("pin_uid");
                                }
                            }

                            // When the enrol box is ticked, a keystore signature is initialised
                            // and the fingerprint dialog is shown before the payment goes on; that
                            // dialog's callback later runs onAuthSuccess.
                            if (BranotiaUtils.isApiAtLeast23() && enrollCheckBox != null && enrollCheckBox.isChecked()) {
                                try {
                                    Signature signatureObj = KeyStoreHelper.initSignature("mk_biometric_key", paymentConfig);
                                    setCryptoObject(new FingerprintManager.CryptoObject(signatureObj));
                                    // The message is delivered on the thread that created the
                                    // handler after onLoadFinished returns, so the dialog is shown
                                    // outside the loader callback.
                                    Handler handler = new Handler(new Handler.Callback() {
                                        @Override
                                        public boolean handleMessage(@NonNull Message msg) {
                                            switch (msg.what) {
                                                case 1:
                                                    notifyFailure();
                                                    if (getActivity() != null) {
                                                        FingerprintAuthDialogFragment fragment = new FingerprintAuthDialogFragment();
                                                        fragment.setCryptoObject(cryptoObject);
                                                        fragment.setListener(PaymentAuthFragment.this);
                                                        fragment.show(getActivity().getSupportFragmentManager(), "authentication_fp_verification_fragment");
                                                    }
                                                    break;
                                            }
                                            return true;
                                        }
                                    });
                                    handler.sendEmptyMessage(1);
                                } catch (Exception ex) {
                                    notifyFailure();
                                    DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                            getString(R.string.branotia_try_again), alertCallback, true,
                                            Integer.valueOf(1));
                                    return;
                                }
                            } else {
                                // Without enrolment, payment continues straight away as PIN-based.
                                paymentType = "P";
                                paymentMode = "P";
                                if (usePasswordOnly) {
                                    preferences.removeKey("branotia_use_fingerprint");
                                }
                                startCompletePay();
                            }
                        }
                        else if(status == 1)
                        {
                            notifyFailure();
                            // An error dialog is shown only when the server returned an error
                            // code.
                            if(errorCode != -1 && getActivity() != null)
                            {
                                showErrorDialog(errorCode, isNetBanking);
                            }
                        }
                        break;
                    case 7:
                        Log.i(TAG, "in onLoadFinished() FORGOT_PIN STATUS : " + status);

                        if (status == 0) {
                            // A successful forgot-PIN request closes the transaction as cancelled
                            // with the forgot-PIN reason.
                            Payload objPay = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.FORGOT_PIN, getString(R.string.branotia_forgot_pin_reason));
                            BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, objPay, true, isPendingFailure, "CANCELLED",
                                    "SDK", BranotiaCallbackInfo.FORGOT_PIN_5501, objPay.getToken());
                        } else if (status == 1) {
                            showFailureAlert(errorCode, isNetBanking);
                        }
                        break;
                }
            }
            else
                notifyFailure();
        }

        @Override
        @NonNull
        public Loader<LoadResult> onCreateLoader(int loaderId, Bundle args) {
            // Every loader id goes through loaderFactory, which branches on the id.
            return new OtpLoader<LoadResult>(getActivity(), loaderId, args, loaderFactory);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<LoadResult> loader) {
        }
    };


    /**
     * Shown when the stored biometric key was invalidated. The user must press Continue because
     * touches outside are ignored, and either choice switches the screen to PIN entry.
     */
    public final void showNewFingerprintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.mk_new_fp_dialog_content, null);
        builder.setView(view);

        AppCompatButton continueButton = view.findViewById(R.id.btnContinue);
        AppCompatRadioButton radioButton1 = view.findViewById(R.id.radioButton1);
        AppCompatRadioButton radioButton2 = view.findViewById(R.id.radioButton2);

        radioButton2.setText(getString(R.string.branotia_new_fp_lbl4, merchantName));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        continueButton.setOnClickListener(v -> {
            notifyFailure();
            BranotiaUtils.setViewsVisibility(View.GONE,
                    useFingerprintButton,
                    dividerOrLayout,
                    fingerprintContainer,
                    enterPinLabel,
                    enrollCheckBox);
            BranotiaUtils.setViewsVisibility(View.VISIBLE,
                    backupContainer,
                    newFingerprintMsgView);

            pinBoxes[0].requestFocus();
            BranotiaUtils.toggleKeyboard(getActivity());

            // The first option ticks the enrol box so a successful PIN check creates a new key.
            // The other sets usePasswordOnly so the same check turns fingerprint use off instead.
            if (radioButton1.isChecked()) {
                BranotiaUtils.setViewsVisibility(View.GONE,
                        newFpDisabledLayout,
                        dividerView);
                enrollCheckBox.setChecked(true);
                authPayMessage.setText(getString(R.string.branotia_msg_lbl, merchantName));
                authPayMessage.setVisibility(View.VISIBLE);
                usePasswordOnly = false;
            } else {
                BranotiaUtils.setViewsVisibility(View.VISIBLE, newFpDisabledLayout, dividerView);
                enrollCheckBox.setChecked(false);
                authPayMessage.setText(getString(R.string.branotia_lbl_pay_use_pay_pin, merchantName));
                usePasswordOnly = true;
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    @RequiresApi(api = 23)
    public final void startFingerprintAuth(boolean isMigrationForRbi) {
        // The crypto object is passed through unchanged, so it must match the key type the helper
        // will use.
        fingerprintHelper.startAuthenticationAutoDismiss(cryptoObject, getString(R.string.branotia_lblUseFingerPrint), isMigrationForRbi);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The visibility event is sent before the input checks, so it is sent even when the screen
        // then fails.
        AnalyticsTracker.getInstance().notifyVisibilityChange(transactionRef, 2);
        // If required inputs are missing, the flow fails and no view is returned; the failure
        // callback is dispatched only when paymentConfig is present.
        if(preferences == null || paymentConfig == null || BranotiaUtils.isNullOrBlank(sessionId))
        {
            Payload objPay = BranotiaUtils.buildBankLoginDisabledAction(isNetBanking, isBankLogin, ErrorCode.UNKNOWN_ERROR, getString(R.string.branotia_failed_retry));
            if (paymentConfig != null) {
                BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), objPay, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
            }
            AnalyticsTracker.getInstance().finishWithStatus(getActivity(), transactionRef, "FAILED", null, "SDK", 6502, getString(R.string.branotia_payment_failed));
            return null;
        }

        // setupViews comes from the base class and receives the title and the screen name.
        View view = inflater.inflate(R.layout.mk_fragment_authentication_container, container, false);
        setupViews(view, getString(R.string.branotia_confirm_pay), "AUTH_SCREEN");

        // Read before refreshAuthViews, which passes its negation to the first scan.
        rbiMigration = preferences.getBoolean("branotia_migration_for_rbi", false);
        AnalyticsTracker.getInstance().notifyScreenEvent(transactionRef, "REPEAT_AUTH_SCREEN", "ENTRY");

        // Net-banking payments fetch the account balance as soon as the view is built.
        if (isNetBanking) {
            loaderManager.restartLoader(10, null, loaderCallbacks).forceLoad();
        }

        AppCompatButton changeButton = (AppCompatButton) view.findViewById(R.id.btnChange);
        // Only bank-login net banking may change accounts; the confirm dialog is tagged 101, which
        // handleErrorCode handles.
        if (isBankLogin && isNetBanking) {
            changeButton.setVisibility(View.VISIBLE);
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showConfirmDialog(getActivity(), getString(R.string.branotia_lbl_change_account),
                            getString(R.string.branotia_lbl_change_account_desc), alertCallback, true, false,
                            Integer.valueOf(101));
                }
            });
        } else {
            changeButton.setVisibility(View.GONE);
        }

        fingerprintContainer = view.findViewById(R.id.fingerprintContainer);
        backupContainer = view.findViewById(R.id.backup_container);
        newFpDisabledLayout = (LinearLayout) view.findViewById(R.id.lblNewfpDisabled);
        ((AppCompatButton) view.findViewById(R.id.btnSeeWhy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the panel for the current mode.
                refreshAuthViews();
            }
        });

        enterPinButton = (AppCompatButton) view.findViewById(R.id.btnEnterPin);
        enterPinButton.setText(getString(R.string.branotia_lblEnterPin, merchantName));
        useFingerprintButton = (AppCompatButton) view.findViewById(R.id.btnUseFingerprint);
        dividerOrLayout = (LinearLayout) view.findViewById(R.id.lblDividerOR);
        dividerView = (View) view.findViewById(R.id.lblDivider);
        AppCompatButton forgotPinButton = (AppCompatButton) view.findViewById(R.id.btnForgotPin);
        enableFpButton = (AppCompatButton) view.findViewById(R.id.btnEnableFP);
        authPayMessage = (AppCompatTextView) view.findViewById(R.id.lblauthpaymsg);

        boolean useFingerPrint = preferences.getBoolean("branotia_use_fingerprint", false);
        // The fingerprint message appears only when the hardware, the preference and the chosen
        // mode all allow fingerprint use.
        if (KeyStoreHelper.isFingerprintAvailable(getActivity(), true) && useFingerPrint && authMode == AuthMode.FINGERPRINT)
        {
            authPayMessage.setText(getString(R.string.branotia_lbl_pay_use_fp, merchantName));
        } else {
            authPayMessage.setText(getString(R.string.branotia_lbl_pay_use_pay_pin, merchantName));
        }

        // pinBoxes and pinWatchers must be set here, before refreshAuthViews and the lifecycle
        // methods use them.
        Pair<EditText[], TextWatcher[]> pins = PinInputUtils.createPinFields(view, pinInputListener);
        pinBoxes = pins.first;
        pinWatchers = pins.second;

        enterPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAuthMode(AuthMode.PASSWORD);
                refreshAuthViews();
            }
        });

        // Keeps the mode FINGERPRINT but shows PIN entry with the hidden enrol box ticked. A
        // correct PIN then enrols a new signature key through the loader 6 path.
        enableFpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BranotiaUtils.isApiAtLeast23()) {
                    setAuthMode(AuthMode.FINGERPRINT);
                    enableFpButton.setVisibility(View.GONE);
                    newFpDisabledLayout.setVisibility(View.GONE);
                    fingerprintContainer.setVisibility(View.GONE);
                    backupContainer.setVisibility(View.VISIBLE);
                    useFingerprintButton.setVisibility(View.GONE);
                    dividerOrLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    enterPinLabel.setVisibility(View.GONE);
                    newFingerprintMsgView.setVisibility(View.VISIBLE);
                    enrollCheckBox.setVisibility(View.GONE);
                    enrollCheckBox.setChecked(true);
                    authPayMessage.setText(getString(R.string.branotia_msg_lbl, merchantName));
                    authPayMessage.setVisibility(View.VISIBLE);
                    pinBoxes[0].requestFocus();
                    BranotiaUtils.toggleKeyboard(getActivity());
                    usePasswordOnly = false;
                }
            }
        });

        // Unless a payment retry is pending, an invalidated key sends the user to the
        // new-fingerprint dialog instead of a scan that cannot succeed. A keystore error shows the
        // retry dialog.
        useFingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setAuthMode(AuthMode.FINGERPRINT);
                    if (! pendingRetry ) {
                        if (BranotiaUtils.isApiAtLeast23()) {
                            if (isNewFingerprintEnrolled()) {
                                setAuthMode(AuthMode.NEW_FINGERPRINT_ENROLLED);
                            }
                        }
                    }
                    refreshAuthViews();
                } catch (Exception ex) {
                    DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                            getString(R.string.branotia_try_again), alertCallback, true, Integer.valueOf(1));
                }
            }
        });

        // The text depends on payment type, net banking with or without bank login or a card, and
        // the dialog is tagged 100, the code handleErrorCode uses to start the forgot-PIN loader.
        forgotPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    String forgotPinMsg = "";
                    if(isNetBanking)
                    {
                        if(isBankLogin)
                            forgotPinMsg = getString(R.string.branotia_forgot_message, paymentConfig.getBankName());
                        else
                            forgotPinMsg = getString(R.string.branotia_forgot_message_confirm, paymentConfig.getBankName());
                    }
                    else
                    {
                        forgotPinMsg = getString(R.string.branotia_forgot_message_credit_debit, BranotiaUtils.formatForDisplay(paymentConfig.getCardInfo()),
                                paymentConfig.getBankName());
                    }
                    DialogHelper.showChoiceDialog(getActivity(), getString(R.string.branotia_forgot_pin_title), forgotPinMsg,
                            getString(R.string.branotia_confirm), getString(R.string.branotia_cancel), alertCallback, true, false,
                            Integer.valueOf(100));
                }
            }
        });

        if (BranotiaUtils.isApiAtLeast23()) {
            // This must run before refreshAuthViews, since FINGERPRINT mode starts a scan through
            // fingerprintHelper.
            initFingerprint(view);
        }

        // These views are bound after the listeners that use them but before refreshAuthViews,
        // which needs them all.
        enterPinLabel = (AppCompatTextView) view.findViewById(R.id.lblEnterPin);
        enterPinLabel.setText(getString(R.string.branotia_lblEnterPin, merchantName));
        newFingerprintMsgView = (AppCompatTextView) view.findViewById(R.id.lblNewFingerprintMsg);
        newFingerprintMsgView.setText(getString(R.string.branotia_lblEnterPin, merchantName));
        enrollCheckBox = (CheckBox) view.findViewById(R.id.chkEnrollFingerPrint);
        ((AppCompatTextView) view.findViewById(R.id.lblQuest)).setText(getString(R.string.branotia_lbl_ptr_bank, paymentConfig.getCardDetails().getName()));

        refreshAuthViews();

        // handleResult comes from the base class and is called here with the ENTRY event.
        handleResult("ENTRY");
        return view;
    }


    @Override
    public void showImage(PinRequest<? extends View> view, int oldPinPosition) {

        // Delegates to the base class's updateViewRegistration.
        updateViewRegistration(view, oldPinPosition);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only backspace on key-down is handled, by moving within the PIN boxes; any other key is
        // left to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                return PinInputUtils.handleBackspace(pinBoxes, v);
            }
        }
        return false;
    }

    @Override
    public void onRetry()
    {
    }

    @Override
    public void onPause()
    {
        // The scan is cancelled and the text watchers are detached so background events do not
        // change pinDigits.
        super.onPause();
        if(BranotiaUtils.isApiAtLeast23()) {
            fingerprintHelper.cancelAuthentication();
        }
        BranotiaUtils.hideKeyboard(getActivity(), pinBoxes[0]);
        PinInputUtils.attachPinListeners(false, pinWatchers, pinBoxes, this);
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A fingerprint payment that was started before the pause is started again.
        if(pendingRetry)
            startCompletePay();
        PinInputUtils.attachPinListeners(true, pinWatchers, pinBoxes, this);

        // The scan is restarted only when returning from a pause with the flow still open, no
        // pending retry and FINGERPRINT mode. An invalidated key switches to the new-fingerprint
        // dialog instead.
        if (!isFinished && paused && !pendingRetry && BranotiaUtils.isApiAtLeast23()) {
            try {
                if (authMode == AuthMode.FINGERPRINT)
                {
                        if (isNewFingerprintEnrolled()) {
                            setAuthMode(AuthMode.NEW_FINGERPRINT_ENROLLED);
                            refreshAuthViews();
                        } else
                            startFingerprintAuth(!rbiMigration);
                }
            } catch (final Exception e) {
                BranotiaUtils.logError(TAG, e);

                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                        getString(R.string.branotia_try_again), alertCallback, true, Integer.valueOf(1));
            }
        }

        BranotiaUtils.hideKeyboard(getActivity(), pinBoxes[0]);
        paused = false;
    }

    public final void setAuthMode(AuthMode authMode)
    {
        this.authMode = authMode;
    }

    public final void setCryptoObject(FingerprintManager.CryptoObject cryptoObject)
    {
        this.cryptoObject = cryptoObject;
    }

    // True when the biometric key was invalidated, e.g. after a new fingerprint was enrolled
    @RequiresApi(api = 23)
    public final boolean isNewFingerprintEnrolled() throws MKCryptoException
    {
        // Checks the same key type newInstance uses: the cipher with its saved IV when the AES-GCM
        // flag is set, otherwise the signature key.
        if (preferences.getBoolean("branotia_AES_GCM_cipher_bm_update", false)) {
            String encodededIV = preferences.getString("branotia_bm_iv", "");
            return KeyStoreHelper.isCipherKeyInvalidated("mk_biometric_key", encodededIV);
        } else {
            return KeyStoreHelper.isKeyInvalidated("mk_biometric_key");
        }
    }

    @Override
    public void onFinished() {
        // Runs in two stages for unmigrated devices. The first call decrypts the stored JSON with
        // the cipher, reads the private key and starts a second, signature-based scan. The second
        // call, with cryptoReady true and privateKey set, starts payment with mode "P". Migrated
        // devices pay with mode "B" on the first call.
        try {
            if (isFinished) {
                notifyFailure();
                return;
            }

            if (rbiMigration || (cryptoReady && BranotiaUtils.isNotBlank(privateKey))) {
                notifySuccess(getString(R.string.branotia_progress_message_2));
                pendingRetry = true;
                paymentType = "F";

                // The second stage resets cryptoReady so a later callback does not repeat it, and
                // migrates the key just recovered.
                if (cryptoReady) {
                    paymentMode = "P";
                    skipBalanceAlert = true;
                    cryptoReady = false;
                    BranotiaUtils.migrateForRbi(preferences, privateKey, paymentConfig);
                } else {
                    paymentMode = "B";
                }

                startCompletePay();
            }
            else {
                // cryptoObject must hold the cipher set in newInstance, and a blank preference
                // returns null, which skips the JSON parsing.
                String encryptedData = readEncryptedPref("branotia_fingerprint_json", cryptoObject.getCipher());
                if (BranotiaUtils.isNotBlank(encryptedData)) {
                    try {
                        JSONObject jsonObj = new JSONObject(encryptedData);
                        privateKey = BranotiaUtils.optJsonString(jsonObj, "private_key", "");
                        byte[] cryptoPKDecoded = ConversionUtil.decodeBase64(privateKey);
                        PrivateKey rsa = CryptoUtils.parsePrivateKey(cryptoPKDecoded);
                        // The decoded key bytes are zeroed once parsed.
                        Arrays.fill(cryptoPKDecoded, (byte) 0);
                        if (paymentConfig.requiresSignature()) {
                            // The transaction data is signed with the recovered key only when the
                            // config asks for a signature.
                            paymentConfig.setSignedData(CryptoUtils.signData(paymentConfig.getTransactionData(), rsa));
                        }
                    } catch (JSONException ex) {
                        BranotiaUtils.logError(TAG, ex);
                        BranotiaUtils.startBankAuth(getActivity(), preferences, transactionRef, paymentConfig, null, isNetBanking, isBankLogin, true, "FAILED",
                                "SDK", 6504, getString(R.string.branotia_payment_failed));
                        return;
                    }
                }
                // The first scan is cancelled before the signature scan starts, so only one runs
                // at a time.
                fingerprintHelper.cancelAuthentication();
                cryptoReady = true;
                Signature signatureObj = KeyStoreHelper.initSignature(
                        "mk_biometric_key", paymentConfig);
                cryptoObject = new FingerprintManager.CryptoObject(signatureObj);
                String FINGER_PRINT_PROMPT = getString(R.string.branotia_lblUseFingerPrint);
                fingerprintHelper.startAuthenticationAutoDismiss(cryptoObject, FINGER_PRINT_PROMPT, false);

            }
        } catch (IllegalBlockSizeException | BadPaddingException | MKCryptoException e) {
            // A decryption or keystore failure in either stage closes the flow as failed with bank
            // authentication.
            BranotiaUtils.startBankAuth(getActivity(), preferences, transactionRef, paymentConfig, null, isNetBanking, isBankLogin, true, "FAILED",
                    "SDK", 6504, getString(R.string.branotia_payment_failed));
        }
    }

    @Override
    public void onAuthResult(Boolean failed, String errorMessage)
    {
        // Crypto state is cleared before the isFinished check, so it is dropped even when the flow
        // has already ended.
        this.cryptoObject = null;
        this.encryptedKey = null;
        if (isFinished)
        {
            notifyFailure();
            return;
        }

        try {
            // Biometric keys are cleared with the last argument true, unlike the false used in
            // newInstance; a failure shows the retry dialog.
            KeyStoreHelper.clearBiometricKeys(preferences, 6, true);
        }
        catch (final Exception exception)
        {
            DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                    getString(R.string.branotia_try_again), alertCallback, true, Integer.valueOf(1));
        }
    }

    @Override
    public Object onResult(int eventId, Object data) {
        // Event 1258 ends the flow: isFinished blocks later callbacks, the scan is cancelled and
        // any open enrolment dialog is dismissed by its tag. Other events go to the base class.
        if (eventId == 1258) {
            isFinished = true;
            if (fingerprintHelper != null && BranotiaUtils.isApiAtLeast23()) {
                fingerprintHelper.cancelAuthentication();
                DialogFragment fragment = (DialogFragment) requireActivity().getSupportFragmentManager()
                        .findFragmentByTag("authentication_fp_verification_fragment");
                if (fragment != null) {
                    fragment.dismiss();
                }
            }
            return null;
        }
        return super.onResult(eventId, data);
    }

    @Override
    public void onAuthSuccess(boolean success, @Nullable FingerprintManager.CryptoObject cryptoObject) {
        // A failed or empty result is ignored, so the enrolment dialog stays in charge of the
        // retry.
        if (isFinished) {
            notifyFailure();
            return;
        }
        if (!success || cryptoObject == null) {
            return;
        }
        // The crypto object returned by the dialog replaces the stored one, so loader 4 signs with
        // the just-authenticated signature.
        this.cryptoObject = cryptoObject;
        notifySuccess(getString(R.string.branotia_progress_message_2));
        paymentType = "F";
        paymentMode = "P";

        BranotiaUtils.migrateForRbi(preferences, privateKey, paymentConfig);
        startCompletePay();
    }

    public final String readEncryptedPref(String key, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException
    {
        // Decodes the stored Base64 value, decrypts it with the given cipher and builds the string
        // with the platform's default charset; a missing or blank preference returns null.
        String encryptedB64 = preferences.getString(key, "");
        if(BranotiaUtils.isNotBlank(encryptedB64))
             return new String(cipher.doFinal(ConversionUtil.decodeBase64(encryptedB64)));
        return  null;
    }

    @Override
    public void handleErrorCode(int errorCode, Object caller)
    {
        // Code 100 starts the forgot-PIN loader, 101 removes the net-banking details, and 2604
        // drops fingerprint use entirely and falls back to PIN. Every other code goes to the base
        // class.
        switch (errorCode)
        {
            case 100:
                notifySuccess(getString(R.string.branotia_progress_message_1));
                loaderManager.restartLoader(7, null, loaderCallbacks).forceLoad();
                handleResult("FORGOT_PIN_EVENT");
                break;
            case 101:
                handleResult("CHANGE_NETBANKING_ACCOUNT");
                BranotiaUtils.removeNetBankingDetails(getActivity(), preferences, paymentConfig, null);
                break;

            case 2604:
                // The 2604 clean-up runs only when a payment config is present; a failed key
                // deletion is logged and the preferences are still removed.
                if (paymentConfig != null)
                {
                    try {
                        KeyStoreHelper.deleteKey("mk_biometric_key");
                    } catch (MKCryptoException e) {
                        e.printStackTrace();
                    }
                    preferences.removeKey("branotia_use_fingerprint");
                    preferences.removeKey("mk_biometric_key");

                    setAuthMode(PaymentAuthFragment.AuthMode.PASSWORD);
                    refreshAuthViews();
                }
                break;

            default:
                super.handleErrorCode(errorCode, caller);
                break;
        }
    }


    /**
     * The starting value comes from newInstance, and the buttons, onResume and handleErrorCode
     * change it before calling refreshAuthViews.
     */
    public enum AuthMode {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD;

        AuthMode() {
        }
    }

}
