/*
 * Drives the PIN step of a payment: it either collects and confirms a new four-digit PIN, or skips
 * entry when a server key fragment was passed in because a PIN already exists. Submitting can go
 * through a fingerprint dialog that yields a signing CryptoObject, then through background
 * loaders: id 3 verifies the new PIN, id 4 completes the payment and id 10 fetches the account
 * balance for net banking. The pin array, cryptoObject, privateKeyServer and pinUid are shared by
 * the UI callbacks, the loader task and the result handler, and each is cleared once its step
 * succeeds. Once onResult sets isFinished, later authentication and loader callbacks only call
 * notifyFailure.
 */
package branotia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;

import java.security.Signature;
import java.util.Arrays;
import java.util.Map;

import branotia.core.data.MKCryptoException;

import org.json.JSONObject;

public class CreatePinFragment extends PaymentBaseFragment implements FingerprintAuthDialogFragment.FingerprintAuthCallback {
    public static final String TAG = CreatePinFragment.class.getSimpleName() + "-Drabedor";
    public Button payButton;
    public EditText pinEditText;
    public EditText reEnterPinEditText;
    public EditText[] pinEditTexts;
    public TextWatcher[] pinTextWatchers;
    public CheckBox fingerprintCheckBox;
    /**
     * Holds the first field's digits from submitPin until verify loader 3 has sent them.
     * onLoadFinished fills it with '\0' when loader 3 reaches its result branch.
     */
    public final char[] pin = new char[4];
    /**
     * Set by onAuthSuccess and read by loader 4 for the signature sent with the payment. It is set
     * back to null after a successful payment.
     */
    public FingerprintManager.CryptoObject cryptoObject;

    /**
     * Server half of a key that loader 4 XORs with the locally stored "branotia_pk_local_fragment"
     * to form epf. In setup mode it comes from the arguments; otherwise it comes from the verify
     * response.
     */
    public String privateKeyServer = "";
    /**
     * True only when newInstance received a non-null privateKeyServer. In that case the PIN fields
     * are hidden and submit goes straight to payment.
     */
    public boolean isPinSetup = false;
    public String pinUid = null;

    /**
     * Id of the latest showImage request, starting at -1, so imageCallback drops any result whose
     * id does not match it.
     */
    public int imageRequestId = -1;

    /**
     * The is_pin_setup flag is written only for a non-null privateKeyServer, so passing null
     * leaves onCreateView in new-PIN mode.
     */
    public static CreatePinFragment newInstance(AuthConfig config,
                                                String privateKeyServer,
                                                String session, String pinUid){

        CreatePinFragment fragment = new CreatePinFragment();
        Bundle args = new Bundle();
        args.putSerializable("CONFIG", config);
        args.putString("session_id", session);
        args.putString("pin_uid", pinUid);
        if(privateKeyServer != null){
            args.putString("private_key_server_fragment", privateKeyServer);
            args.putBoolean("is_pin_setup", true);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without prefs, config or a session the flow cannot continue, so a failure result is
        // dispatched and no view is created. If paymentConfig itself is null, there is no callback
        // URL to dispatch to.
        if (preferences == null || paymentConfig == null ||
                BranotiaUtils.isNullOrBlank(sessionId)) {
            Payload payload = BranotiaUtils.buildBankLoginDisabledAction(isNetBanking, isBankLogin,
                    ErrorCode.UNKNOWN_ERROR, getString(R.string.branotia_failed_retry));
            if (paymentConfig != null) {
                BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), payload,
                        paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
            }
            AnalyticsTracker.getInstance().finishWithStatus(getActivity(), transactionRef, "FAILED", null,
                    "SDK", 6502, getString(R.string.branotia_payment_failed));
            return null;
        }

        View rootView = inflater.inflate(R.layout.mk_fragment_create_pin, container, false);

        if(getArguments() != null) {
            // pinUid becomes "" when the argument is absent. A later verify response may replace
            // it.
            pinUid = getArguments().getString("pin_uid", "");
            if(getArguments().containsKey("is_pin_setup")) {
                isPinSetup = getArguments().getBoolean("is_pin_setup", false);
                if (isPinSetup) {
                    privateKeyServer = getArguments().getString("private_key_server_fragment", "");
                }
            }
        }

        setupViews(rootView, getString(R.string.branotia_toolbar_title) + "\n" + getString(R.string.branotia_toolbar_title1),"PIN_SETUP_SCREEN");

        AnalyticsTracker.getInstance().notifyScreenEvent(transactionRef, "FTU_AUTH_SCREEN", "ENTRY");


        // Only net banking starts the balance loader 10; its result is handed to updateBalance and
        // skips the PIN result handling.
        if(isNetBanking) {
            loaderManager.restartLoader(10, null, loaderCallbacks).forceLoad();
        }
        fingerprintCheckBox = (CheckBox) rootView.findViewById(R.id.chkEnableFingerPrint);
        AppCompatTextView headingView = (AppCompatTextView) rootView.findViewById(R.id.llcreatepinheading);
        AppCompatTextView isPinAlreadySetupMsgView = (AppCompatTextView) rootView.findViewById(R.id.txtIsPinAlreadySetupMsg);

        String mName = paymentConfig.getMerchantName();
        // Falls back to the stored merchant name when the config has none, so the headings below
        // always get some value.
        if(BranotiaUtils.isNullOrBlank(mName)) {
            mName = preferences.getString("branotia_merchant_name", "");
        }

        // The checkbox is shown and pre-checked only when fingerprint is available, and the
        // heading texts are chosen to match.
        if (!KeyStoreHelper.isFingerprintAvailable(getActivity(), true)) {
            fingerprintCheckBox.setVisibility(View.GONE);
            headingView.setText(getString(R.string.branotia_lblCreatePinHeading_no_fp, mName));
            isPinAlreadySetupMsgView.setText(getString(R.string.branotia_lblIsPinAlreadySetupMsg, mName));
        } else {
            fingerprintCheckBox.setVisibility(View.VISIBLE);
            fingerprintCheckBox.setChecked(true);
            fingerprintCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Availability is checked again each time the box is checked, and the box
                    // reverts if fingerprint is no longer usable. Unchecking sets paymentType to
                    // "P"; this also runs when onAuthResult unchecks the box after a cancel.
                    if (fingerprintCheckBox != null && fingerprintCheckBox.isChecked()) {
                        if (!KeyStoreHelper.isFingerprintAvailable(getActivity(), true)) {
                            fingerprintCheckBox.setChecked(false);
                        }
                    }

                    if(!fingerprintCheckBox.isChecked()) {
                        paymentType = "P";
                    }
                }
            });
            headingView.setText(getString(R.string.branotia_lblCreatePinHeading, mName));
            isPinAlreadySetupMsgView.setText(getString(R.string.branotia_lblIsPinAlreadySetupMsg_fp, mName));
        }

        payButton = rootView.findViewById(R.id.btnPay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPin();
            }
        });

        LinearLayout llCreatePin = rootView.findViewById(R.id.llcreatepin);


        // In setup mode no PIN fields are bound, so pinEditTexts and pinTextWatchers stay null.
        if(isPinSetup) {
            llCreatePin.setVisibility(View.GONE);
            isPinAlreadySetupMsgView.setVisibility(View.VISIBLE);
        } else {
            llCreatePin.setVisibility(View.VISIBLE);
            isPinAlreadySetupMsgView.setVisibility(View.GONE);

            pinEditText = rootView.findViewById(R.id.txtPin);
            reEnterPinEditText = rootView.findViewById(R.id.txtReEnterPin);

            PinInputUtils.setupPinFields(new EditText[] { pinEditText, reEnterPinEditText });

            // Watcher ids 1 and 2 are what pinChangeCallback branches on. Watcher 1 also receives
            // the re-enter field as its second field.
            PinDigitWatcher pinTipsWatcher1 = new PinDigitWatcher(1, pinEditText , reEnterPinEditText, pinChangeCallback);
            PinDigitWatcher pinTipsWatcher2 = new PinDigitWatcher(2, reEnterPinEditText, null, pinChangeCallback);

            pinEditTexts = new EditText[] { pinEditText, reEnterPinEditText };
            pinTextWatchers = new TextWatcher[] { pinTipsWatcher1, pinTipsWatcher2 };

            pinEditText.requestFocus();
            // The pay button and checkbox start disabled; pinChangeCallback enables them once
            // either field holds a digit.
            PinInputUtils.setEnabledAndAlpha(false, payButton, fingerprintCheckBox);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watchers exist only in new-PIN mode. They are detached on pause and reattached on
        // resume, so they act only while the fragment is resumed.
        if(!isPinSetup) {
            BranotiaUtils.hideKeyboard(getActivity(),pinEditText);
            PinInputUtils.attachPinListeners(false, pinTextWatchers, pinEditTexts, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isPinSetup) {
            BranotiaUtils.hideKeyboard(getActivity(),pinEditText);
            PinInputUtils.attachPinListeners(true, pinTextWatchers, pinEditTexts, null);
        }
    }

    public final void submitPin() {
        if(isPinSetup) {
            // Setup mode needs no PIN entry. Fingerprint, when checked on API 23+, leads through
            // onAuthSuccess to completePayment; otherwise payment starts at once with a progress
            // message.
            if (BranotiaUtils.isApiAtLeast23()) {
                if (fingerprintCheckBox != null && fingerprintCheckBox.isChecked()) {
                    authenticateFingerprint();
                    return;
                }
            }
            completePayment(true);
        } else {
            if(pinEditText != null && reEnterPinEditText != null ) {
                // Only this local copy is zeroed at the end. pin is kept because loader 3 reads it
                // later.
                char[] reEnterPin = new char[4];

                // getChars copies into fixed 4-char arrays and unused slots stay '\0', so
                // countNonNullChars counts the digits typed. For example, "123" in both fields
                // compares equal but counts 3 and shows Err3.
                pinEditText.getEditableText().getChars(0, pinEditText.getEditableText().length(), pin, 0);
                reEnterPinEditText.getEditableText().getChars(0, reEnterPinEditText.getEditableText().length(), reEnterPin, 0);
                if (BranotiaUtils.charArraysEqual(pin, reEnterPin)) {
                    if(BranotiaUtils.countNonNullChars(pin) == 4) {
                        // With fingerprint checked, onAuthSuccess later calls verifyPin, so both
                        // branches end at loader 3.
                        if (BranotiaUtils.isApiAtLeast23()) {
                            if (fingerprintCheckBox != null && fingerprintCheckBox.isChecked()) {
                                authenticateFingerprint();
                            } else {
                                verifyPin();
                            }
                        } else {
                            verifyPin();
                        }
                    } else {
                        DialogHelper.showDialog(getActivity(),
                                getString(R.string.branotia_alert_title),
                                getString(R.string.branotia_Pin_Err3), null, true, null);
                        pinEditText.requestFocus();
                    }
                } else {
                    // A mismatch such as "1234" against "1243" clears both fields so the user
                    // starts over from the first one.
                    Log.i(TAG, "CreatePinFragment.getPin() — Pins do not match");
                    DialogHelper.showDialog(getActivity(),
                            getString(R.string.branotia_alert_title),
                            getString(R.string.branotia_Pin_Err1), null, true, null);
                    pinEditText.setText("", TextView.BufferType.EDITABLE);
                    reEnterPinEditText.setText("", TextView.BufferType.EDITABLE);
                    pinEditText.requestFocus();
                }
                Arrays.fill(reEnterPin, '\0');
            }
        }
    }

    /**
     * Wraps a Signature from the key "mk_biometric_key" in a CryptoObject for the dialog. The
     * dialog reports back through onAuthSuccess or onAuthResult, and its tag is what onResult uses
     * to dismiss it. An MKCryptoException shows the try-again dialog with tag 1 instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void authenticateFingerprint() {
        try {
            if (getActivity() != null) {
                notifySuccess(getString(R.string.branotia_progress_message_2));
                Signature signature = KeyStoreHelper.prepareSignature("mk_biometric_key",
                        paymentConfig);

                FingerprintAuthDialogFragment fragment = new FingerprintAuthDialogFragment();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(signature));
                fragment.setListener(this);
                fragment.show(getActivity().getSupportFragmentManager(),"create_pin_fp_verification_fragment");
            }
        } catch (MKCryptoException mke) {
            DialogHelper.showDialog(getActivity(),
                    getString(R.string.branotia_alert_title),
                    getString(R.string.branotia_try_again),
                    alertCallback, true, Integer.valueOf(1));
        }
    }

    /**
     * Shows the progress message, then starts loader 3, whose result is handled in onLoadFinished.
     */
    public final void verifyPin() {
        notifySuccess(getString(R.string.branotia_progress_message_2));
        loaderManager.restartLoader(3,null, loaderCallbacks).forceLoad();
    }

    /**
     * Nothing starts unless shouldProceed allows it. After verify, the call passes false because
     * verifyPin has already shown the progress message.
     */
    public final void completePayment(boolean showProgress) {
        if(shouldProceed()) {
            if(showProgress) {
                notifySuccess(getString(R.string.branotia_progress_message_2));
            }
            loaderManager.restartLoader(4, null,
                    loaderCallbacks).forceLoad();
        }
    }

    /**
     * Once the flow is finished, the result is dropped. A successful auth stores the CryptoObject
     * and sets paymentType "F" and paymentMode "P", then continues on the same path as submitPin
     * for the current mode. A failed auth does nothing here.
     */
    @Override
    public void onAuthSuccess(boolean authenticationSucceeded, @Nullable FingerprintManager.CryptoObject cryptoObject) {
        if(isFinished) {
            notifyFailure();
            return;
        }

        if(authenticationSucceeded && cryptoObject != null && getActivity() != null) {
            this.cryptoObject = cryptoObject;
            this.paymentType = "F";
            this.paymentMode = "P";

            if(isPinSetup) {
                completePayment(true);
            } else {
                verifyPin();
            }
        }
    }

    /**
     * notifyFailure runs for every result, even after the flow is finished. A cancel unchecks the
     * box, which through its listener sets paymentType to "P".
     */
    @Override
    public void onAuthResult(Boolean cancelled, String paymentMode) {
        notifyFailure();

        if(isFinished) {
            return;
        }
        if(cancelled) {
            fingerprintCheckBox.setChecked(false);
        }
    }

    public final LoaderManager.LoaderCallbacks<LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<LoadResult>() {
        @NonNull
        @Override
        public Loader<LoadResult> onCreateLoader(int id, Bundle args) {
            // Each loader runs paymentLoaderFactory with its own id, which selects the request.
            return new OtpLoader<>(getActivity(), id, args, paymentLoaderFactory);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<LoadResult> loader, LoadResult loadResult) {
            // A finished flow or a detached fragment ends with notifyFailure and no further
            // handling.
            if(isFinished || getActivity() == null) {

                notifyFailure();
                return;
            }

            int id = loader.getId();
            // The loader is destroyed here so this result is not delivered again.
            loaderManager.destroyLoader(id);

            // The -1 defaults make a null loadResult count as a failure in the status check below.
            int status = -1;
            int errorCode = -1;
            Map<String, String> response = null;
            ErrorResponse error = null;
            if(loadResult != null) {
                status = loadResult.getCode();
                error = loadResult.getOptions();
            }

            if(error != null) {
                errorCode = error.getErrorCode();
            }
            if(id == 10) {
                Log.i(TAG, "in onLoadFinished() GET_BALANCE STATUS : " + status);
                if (status == 0) {
                    response = (Map<String, String>) loadResult.getData();
                }

                updateBalance(response);
                return;
            } else if(id != 3) {
                notifyFailure();
            }

            // These statuses, including -1 for no result, share one path: the consentSubmitted
            // flag is reset, loader 3 clears prefs except the URL, loader 4 clears the
            // verification prefs, and a try-again dialog with tag 1 is shown.
            if(status == -1 || status == 5 || status ==4 || status == 2 || status == 3) {
                ConsentRequestFactory.consentSubmitted = false;
                notifyFailure();

                if(id == 3) {
                    BranotiaUtils.resetPrefsKeepingUrl(preferences);
                } else if(id == 4) {
                    BranotiaUtils.clearVerificationPrefs(preferences);
                }

                DialogHelper.showDialog(getActivity(),
                        getString(R.string.branotia_alert_title),
                        getString(R.string.branotia_try_again), alertCallback,
                        true, Integer.valueOf(1));
                return;
            }

            String errMsg = "";
            if (id == 3) {
                // The PIN has been sent by now, so its digits are wiped before the status is
                // examined.
                Arrays.fill(pin, '\0');
                Log.i(TAG, "in onLoadFinished() COMPLETE_VERIFY STATUS : " + status);
                if (status == 0) {
                    try {

                        response = (Map<String, String>) loadResult.getData();
                        preferences.putBoolean("branotia_isVerified", true);
                        // The key fragment is always taken from the response. pinUid is replaced
                        // only when the response carries one, so a value from the arguments
                        // survives otherwise.
                        if(response != null) {
                            privateKeyServer = response.get("private_key_server_fragment");

                            if(response.get("pin_uid") != null) {
                                pinUid = response.get("pin_uid");
                            }
                        }

                        // Update state params here before completing pay
                        completePayment(false);

                    } catch (Exception e) {
                        BranotiaUtils.logError(TAG, e);
                        notifyFailure();
                        BranotiaUtils.resetPrefsKeepingUrl(preferences);
                        DialogHelper.showDialog(getActivity(),
                                getActivity().getString(R.string.branotia_alert_title),
                                getActivity().getString(R.string.branotia_try_again), alertCallback,
                                true, Integer.valueOf(1));
                    }
                } else if (status == 1) {
                    notifyFailure();

                    // An errorCode of -1 means no ErrorResponse was present, and then only
                    // notifyFailure runs. Each known code gets its own message with the code as
                    // the dialog tag; unknown codes go to showErrorDialog.
                    if (errorCode != -1) {
                        if (errorCode == 2502) {
                            errMsg = getString(R.string.branotia_err_2502_01);
                            DialogHelper.showDialog(getActivity(),
                                    getString(R.string.branotia_alert_title),
                                    errMsg, alertCallback, true, errorCode);

                        } else if (errorCode == 2507) {
                            errMsg = getString(R.string.branotia_err_2507);
                            DialogHelper.showDialog(getActivity(),
                                    getString(R.string.branotia_alert_title),
                                    errMsg, alertCallback, true, errorCode);

                        } else if (errorCode == 2518) {
                            errMsg = getString(R.string.branotia_err_2518);
                            DialogHelper.showDialog(getActivity(),
                                    getString(R.string.branotia_alert_title),
                                    errMsg, alertCallback, true, errorCode);
                        } else if(errorCode == 2519) {
                            errMsg = getString(R.string.branotia_err_2519_ftu);
                            DialogHelper.showDialog(getActivity(),
                                    getString(R.string.branotia_alert_title),
                                    errMsg, alertCallback, true, errorCode);
                        } else if (errorCode == 2521) {
                            // 2521 is refined by sub-code. For example, sub-code 2501 shows
                            // branotia_err_2521_2501, and any sub-code other than 2500 or 2501
                            // shows the generic 2521 text.
                            int subCode = error.getSubCode();
                            if (subCode == 2500) {
                                errMsg = getString(R.string.branotia_err_2521_2500);
                            } else if (subCode == 2501) {
                                errMsg = getString(R.string.branotia_err_2521_2501);
                            } else {
                                errMsg = getString(R.string.branotia_err_2521);
                            }
                            DialogHelper.showDialog(getActivity(),
                                    getString(R.string.branotia_alert_title),
                                    errMsg, alertCallback, true, errorCode);
                        } else {
                            showErrorDialog(errorCode, isNetBanking);
                        }
                    }
                }
            } else if (id == 4) {
                Log.i(TAG, "in onLoadFinished() COMPLETE_PAY STATUS : " + status);
                ConsentRequestFactory.consentSubmitted = false;
                // pinUid is cleared for every status that reaches this branch, so a retry starts
                // without it.
                pinUid = null;
                if (status == 0) {
                    preferences.putBoolean("branotia_isVerified", true);
                    String epf;
                    // The fingerprint preference is only set here when the box is checked; it is
                    // never cleared on this path.
                    if (fingerprintCheckBox.isChecked()) {
                        preferences.putBoolean("branotia_use_fingerprint", true);
                    }
                    preferences.removeKey("branotia_is_pin_setup");

                    // epf must be computed before privateKeyServer is set to null below, or the
                    // XOR would get a null fragment.
                    epf = BranotiaUtils.xorStrings(privateKeyServer, preferences.getString("branotia_pk_local_fragment",""));
                    response = (Map<String, String>) loadResult.getData();
                    handleRedirect(response, TAG, epf);
                    cryptoObject = null;
                    privateKeyServer = null;
                } else if (status == 1) {
                    // Sub-status 23 is also what the loader task returns when epf or the signature
                    // cannot be built, so that failure resets prefs too.
                    int subStatus = loadResult.getSubCode();

                    if (subStatus != 23 && subStatus != 22) {
                        handleErrorCode(errorCode);
                    }else {
                        if(subStatus == 23){
                            BranotiaUtils.resetPrefsKeepingUrl(preferences);
                        }
                        DialogHelper.showDialog(getActivity(),
                                getActivity().getString(R.string.branotia_alert_title),
                                getActivity().getString(R.string.branotia_try_again), alertCallback,
                                true, Integer.valueOf(1));
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<LoadResult> loader) {}
    };

    /**
     * Runs the request for each loader id. An unrecognised id returns null, which onLoadFinished
     * treats as status -1.
     */
    public final OtpLoader.LoadTask<LoadResult> paymentLoaderFactory = new OtpLoader.LoadTask<LoadResult>() {
        @Override
        public LoadResult load(Context context, int id, Bundle bundle) {
            LoadResult loadResult = null;
            switch (id) {
                case 3:
                    Log.i(TAG, "loadInBackground COMPLETE_VERIFY");
                    JSONObject payload = PayloadJsonBuilder.buildPinSetupPayload(getActivity(),
                            preferences, transactionRef, sessionId, paymentConfig.getTxnPublicKey());
                    // The shared pin array itself is passed, so it has to stay filled until this
                    // call returns. onLoadFinished wipes it afterwards.
                    loadResult = sessionManager.completeVerify(encryptionKey, payload, customerId, accessToken, pin);

                    break;
                case 4:
                    Log.i(TAG, "loadInBackground COMPLETE_PAY");
                    String epf;
                    Signature signature;
                    try {
                        // Any exception while building epf or reading the signature becomes status
                        // 1, sub-status 23, which onLoadFinished handles with a prefs reset.
                        epf = BranotiaUtils.xorStrings(privateKeyServer, preferences.getString("branotia_pk_local_fragment",""));
                        signature = null;
                        // A signature is attached only when fingerprint auth supplied a
                        // CryptoObject; a PIN-only payment sends null.
                        if (BranotiaUtils.isApiAtLeast23() && cryptoObject != null) {
                            signature = cryptoObject.getSignature();
                        }
                    } catch (Exception e) {
                        return new LoadResult(1, 23);
                    }
                    loadResult = ConsentRequestFactory.buildConsentRequest(getActivity(), preferences, encryptionKey, transactionRef, customerId, sessionId, merchantName, paymentConfig, epf, signature,
                            preferences.getString("branotia_mk_accesstoken_reg",""), paymentType, screenName, pinUid, paymentMode);
                    break;
                case 10:
                {
                    Log.i(TAG, "loadInBackground GET_BALANCE");
                    // payload is the variable declared under case 3. All cases share one switch
                    // scope, so it is assigned here rather than declared again.
                    payload = PayloadJsonBuilder.buildNetBankingPayload(getActivity(), preferences,
                            paymentConfig.getNetBankingAccountRef(), String.valueOf(paymentConfig.getBankId()), paymentConfig.getAlias(),
                            isBankLogin, screenName, paymentConfig.getBankTxnId(), paymentConfig.getAccountId(), paymentConfig.getTxnPublicKey());
                    loadResult = sessionManager.getAccountBalance(encryptionKey, payload, customerId, accessToken);

                }
                    break;
            }
            return loadResult;
        }
    };

    public final PinRequest.PinRequestCallback imageCallback = new PinRequest.PinRequestCallback() {
        @Override
        public Object map(int requestId, Object image) {
            // Only the image for the most recent showImage id is applied, so a late result from an
            // earlier request cannot overwrite the current mark.
            if(requestId == imageRequestId) {
                PinInputUtils.setEndDrawable(reEnterPinEditText, (Drawable) image);
            }
            return null;
        }
    };

    public final PinDigitWatcher.DigitsListener pinChangeCallback = new PinDigitWatcher.DigitsListener() {
        @Override
        public void onDigitsChanged(int id, @NonNull char[] value) {
            if(id == 1 || id == 2) {
                // The keyboard is hidden only once the re-enter field holds all four digits.
                if(id == 2) {
                    if(BranotiaUtils.isFullyFilled(value)) {
                        if(value.length == 4) {
                            BranotiaUtils.hideKeyboard(getActivity(), reEnterPinEditText);
                        }
                    }
                }

                if(reEnterPinEditText != null && pinEditText != null) {
                    // Local copies, zeroed at the end, so each change is compared without touching
                    // the shared pin array.
                    char[] pin1 = new char[4];
                    char[] pin2 = new char[4];

                    pinEditText.getEditableText().getChars(0, pinEditText.getEditableText().length(), pin1, 0);
                    reEnterPinEditText.getEditableText().getChars(0, reEnterPinEditText.getEditableText().length(), pin2, 0);

                    PinInputUtils.setEnabledAndAlpha((BranotiaUtils.countNonNullChars(pin1) > 0 || BranotiaUtils.countNonNullChars(pin2) > 0),
                            payButton, fingerprintCheckBox);

                    // Equality is checked on the whole arrays, so matching partial entries such as
                    // "12" and "12" already show the check image. The wrong image appears only
                    // when both fields hold four differing digits; any other case clears the end
                    // icon.
                    if(BranotiaUtils.charArraysEqual(pin1, pin2)) {
                        showImage("mk_check.png", 1);
                    } else if((BranotiaUtils.countNonNullChars(pin1) == 4)
                            && (BranotiaUtils.countNonNullChars(pin2) == 4)) {
                        showImage("mk_wrong.png", 2);
                    } else {
                        PinInputUtils.setEndDrawable(reEnterPinEditText, null);
                    }

                    Arrays.fill(pin2, '\0');
                    Arrays.fill(pin1, '\0');
                }
            }
        }
    };

    @Override
    public void handleErrorCode(int errorCode, Object error) {
        // 2518, 2519 and 2521 clear both PIN fields and refocus the first one so the user can
        // enter the PIN again. Every other code goes to the base class.
        switch(errorCode) {
            case 2518:
            case 2519:
            case 2521:
                pinEditText.setText("");
                reEnterPinEditText.setText("");
                pinEditText.requestFocus();
                break;
            default:
                super.handleErrorCode(errorCode, error);
                break;
        }
    }

    @Override
    public Object onResult(int eventId, Object eventValue) {
        switch (eventId) {
            // Event 1258 marks the flow finished, so pending auth and loader callbacks stop. It
            // also dismisses the fingerprint dialog by the tag that authenticateFingerprint used.
            case 1258: {
                isFinished = true;
                if(BranotiaUtils.isApiAtLeast23() && getActivity() != null) {
                    DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("create_pin_fp_verification_fragment");
                    if(fragment != null) {
                        fragment.dismiss();
                    }
                }
            }
            return null;
            default:
                return super.onResult(eventId, eventValue);
        }
    }

    /**
     * imageRequestId is set before the request is registered, so the callback for this request
     * matches it. The request is keyed by the re-enter field's view id, and the id passed in is 1
     * for the check image and 2 for the wrong image.
     */
    public final void showImage(String image, int id) {
        imageRequestId = id;

        PinRequest request = new PinRequest(String.valueOf(reEnterPinEditText.getId()), image,
                0, 0, -1, 0, false, imageCallback, id);
        updateViewRegistration(request, 1);
    }
}
