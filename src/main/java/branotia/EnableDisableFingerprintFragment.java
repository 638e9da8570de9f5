/*
 * Drives a screen that turns stored fingerprint use on or off once the user's four-digit PIN is
 * checked. The stored flag "branotia_use_fingerprint" is read and inverted into the field
 * fingerprintEnabled, so the field holds the target state. Digits typed into the PIN boxes are
 * copied into pinBuffer, and Save restarts loader 6, which verifies that buffer through
 * sessionManager off the main thread. onLoadFinished routes the status: disabling clears the flag
 * at once, while enabling posts a message that opens the fingerprint dialog, and onAuthSuccess
 * then sets the flag. Loader 7 (forgot PIN) starts from handleErrorCode and hands its status to
 * onForgotPinStatus.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;

import java.security.Signature;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class EnableDisableFingerprintFragment extends BaseFragment
        implements FingerprintAuthDialogFragment.FingerprintAuthCallback, View.OnKeyListener {

    //editText array
    private EditText[] pinFields;
    /**
     * Paired with pinFields; attached in onResume and detached in onPause.
     */
    private TextWatcher[] pinWatchers;
    /**
     * The PIN digits typed so far, written by pinDigitListener and read by the verify loader; '\0'
     * marks an empty slot after each reset.
     */
    private final char[] pinBuffer = new char[4];
    //true when this screen enables fingerprint, false when it disables it
    private boolean fingerprintEnabled = false;

    private static final String TAG = EnableDisableFingerprintFragment.class.getSimpleName() + "-Authkit";
    /**
     * Only the fingerprint-error alert from onResume is kept here, so that dismissDialog can close
     * it on pause or before another one replaces it.
     */
    private AlertDialog dialog = null;

    private final OtpTextWatcher.OnDigitChangedListener pinDigitListener = new OtpTextWatcher.OnDigitChangedListener() {
        @Override
        public void onDigitChanged(final int index, final char digit, final boolean hasSubscribers) {
            // Subtracting one maps index 1..4 onto slots 0..3; an index of 0 or 5 would throw
            // ArrayIndexOutOfBoundsException.
            pinBuffer[index - 1] = digit;
            // A zero char means the box was cleared, so the keyboard is hidden only when a real
            // digit arrives and hasSubscribers is true.
            if ((digit != 0) && hasSubscribers) {
                BranotiaUtils.hideKeyboard(getActivity(), pinFields[3]);
            }
        }
    };

    //background work for the verify PIN and forgot PIN loaders
    private final OtpLoader.LoadTask<LoadResult> loaderFactory = new OtpLoader.LoadTask<LoadResult>() {
        @Override
        public LoadResult load(final Context context, final int id, final Bundle args) {
            // Stays null for any id other than 6 or 7, and onLoadFinished treats a null response
            // as status -1.
            LoadResult result = null;
            switch (id) {
                case 6: //verify PIN
                    Log.i(TAG, "loadInBackground VERIFY_PIN");
                    // The request body comes from preferences, session fields and key store
                    // statuses; the PIN digits are not put in it.
                    final JSONObject payload = PayloadJsonBuilder.buildFullPayload(getActivity(),
                            preferences, null, transactionRef, sessionId, screenName, null,
                            KeyStoreHelper.getAllStatuses(getActivity(), preferences));

                    try {
                        // customer_pin is sent as an empty string, because the digits travel
                        // separately as the char array in the call below.
                        payload.put("customer_pin", "");
                    } catch (JSONException ex) {
                        BranotiaUtils.logError(TAG, ex);
                    }

                        // onLoadFinished fills this same array with '\0' once the result arrives.
                        result = sessionManager.verifyPin(encryptionKey, payload, pinBuffer, null, customerId, accessToken);

                    break;

                case 7: //forgot PIN
                    Log.i(TAG, "loadInBackground FORGOT_PIN");
                    final JSONObject payloadJson = PayloadJsonBuilder.buildPublicKeyPayload(getActivity(),
                            preferences, transactionRef, sessionId, null);
                     // Forgot PIN sends the public-key payload and no PIN.
                     result = sessionManager.forgotPin(encryptionKey, payloadJson, customerId, accessToken);
                    break;
            }

            return result;
        }
    };

    private final LoaderManager.LoaderCallbacks<LoadResult> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<LoadResult>() {
                @Override
                @NonNull
                public Loader<LoadResult> onCreateLoader(final int id, final Bundle args) {
                    // The id chooses the branch in loaderFactory.load, so 6 verifies and 7 runs
                    // forgot PIN.
                    return new OtpLoader<>(getActivity(), id, args, loaderFactory);
                }

                @Override
                public void onLoadFinished(
                        @NonNull final Loader<LoadResult> loader,  final LoadResult response) {
                    // -1 means no response or no error code, and stays when response or its
                    // options are null.
                    int apiStatus = -1, errorCode = -1;
                    notifyFailure();
                    // If the fragment is detached, this returns before any view or dialog is
                    // touched, and the loader is left alive.
                    if(getActivity() == null){
                        return;
                    }
                    final int loaderId = loader.getId();
                    // Destroying the finished loader means a later restartLoader runs a fresh
                    // request instead of handing back this cached result when callbacks are
                    // registered again.
                    loaderManager.destroyLoader(loaderId);

                    if (response != null) {
                        apiStatus = response.getCode();
                        final ErrorResponse error = response.getOptions();
                        if (error != null) {
                            errorCode = error.getErrorCode();
                        }
                    }

                    //statuses that end in the generic retry alert
                    if (apiStatus == -1 || apiStatus == 5 || apiStatus == 4 ||
                            apiStatus == 2 || apiStatus == 3) {
                        // Example: a null response leaves apiStatus at -1 and lands here, so the
                        // PIN fields are not cleared and onForgotPinStatus is not called.
                        DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                getString(R.string.branotia_try_again), alertCallback, true, 1);
                        return;
                    }

                    switch (loaderId) {
                        case 6: //verify PIN
                            Log.i(TAG, "in onLoadFinished() VERIFY_PIN STATUS: " + apiStatus);
                            // Whatever the verify status, the buffer and boxes are emptied and
                            // focus goes back to the first box, so each attempt starts from an
                            // empty PIN.
                            Arrays.fill(pinBuffer, '\0');
                            PinInputUtils.clearPinFrom(pinFields, 0);
                            BranotiaUtils.hideKeyboard(getActivity(), pinFields[3]);
                            pinFields[0].requestFocus();
                            switch (apiStatus) {
                                //if success
                                case 0:

                                    // False means this screen disables, so the stored flag is
                                    // cleared right after the PIN check and no fingerprint prompt
                                    // is shown.
                                    if(!fingerprintEnabled){
                                        preferences.putBoolean("branotia_use_fingerprint", false);
                                        AnalyticsTracker.getInstance().notifyFailure(transactionRef, "SUCCESS", null, 0, null);
                                        DialogHelper.showDialog(getActivity(), getString(R.string.branotia_success),
                                                getString(R.string.branotia_confirm_disable), alertCallback,true, 2);
                                        return;
                                    }

                                    //if api is at least 23 and fingerprint is being enabled, start the fingerprint prompt
                                    if (BranotiaUtils.isApiAtLeast23() && fingerprintEnabled) {
                                        // The handler is built on the main thread, where
                                        // onLoadFinished runs, so the prompt opens on a later
                                        // message-loop turn rather than inside this callback.
                                        final Handler handler = new Handler(new Handler.Callback() {
                                            @Override
                                            public boolean handleMessage(@NonNull final Message message) {
                                                // Only what == 1 is ever sent, and any other value
                                                // would be consumed without action.
                                                if (message.what == 1) {
                                                    showFingerprintPrompt();
                                                }
                                                return true;
                                            }
                                        });
                                        final Message message = handler.obtainMessage(1);
                                        handler.sendMessage(message);
                                    }

                                    break;

                                case 1: //incorrect input
                                    // Status 1 shows the failure alert with the server's error
                                    // code; statuses not matched in either check end with no
                                    // dialog.
                                    showFailureAlert(errorCode, false);
                                    break;
                            }
                            break;


                        case 7: //forgot PIN
                            // The forgot-PIN status is passed to the shared handler together with
                            // this screen's log tag.
                            onForgotPinStatus(apiStatus, errorCode, TAG);
                            break;
                    }
                }

                @Override
                public void onLoaderReset(@NonNull final Loader<LoadResult> loader) {
                }
            };

    public EnableDisableFingerprintFragment() {
    }

    /**
     * Can be called any number of times; dialog is nulled so the next check skips it.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
    /*
     * on creatre view(view group , savedinstance) inflate the enable_disable_finger print view
     * returns a view object
     * sets up view
     * creates pifields with an array
     * sets on click listerners on button
     * on click listener calls the load with verify_pin and restarts loader with call bacnk
     */


    //  View mk_fragment_enable_disable_fingerprint.xml,
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {

        final View rootView;
        // Without preferences or a session id the screen cannot work, so it reports failure 6502
        // and returns no view.
        if (preferences == null || BranotiaUtils.isNullOrBlank(sessionId)) {
            AnalyticsTracker.getInstance().finishWithFailure(getActivity(), transactionRef, "FAILED", "SDK", 6502, getString(R.string.branotia_operation_failed));
            return null;
        }

        // This local shadows the field and holds the current stored state, while the field set
        // below holds the target state.
        final boolean fingerprintEnabled = preferences.getBoolean("branotia_use_fingerprint", false);

        // When fingerprint is off and the migration flag is set, enabling is refused with a
        // deferred message; disabling is still allowed.
        if (!fingerprintEnabled && preferences.getBoolean("branotia_migration_for_rbi", false)) {

            AnalyticsTracker.getInstance().notifyFailure(transactionRef, "DISABLED", "SDK", 5499, getString(R.string.branotia_enable_operation_deferred));
            DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), getString(R.string.branotia_enable_operation_deferred), alertCallback, true, 2);
            return null;
        }

        rootView = inflater.inflate(R.layout.mk_fragment_enable_disable_fingerprint, container, false);
        setupPinView(rootView, "", "FINGERPRINT_TOGGLE_SCREEN");

        // Each watcher forwards its box's digit to pinDigitListener, which fills pinBuffer.
        final Pair<EditText[], TextWatcher[]> pair = PinInputUtils.createPinFields(rootView, pinDigitListener);
        pinFields = pair.first;
        pinWatchers = pair.second;

        // Example: a stored flag of true gives false here, so the screen disables.
        this.fingerprintEnabled = !fingerprintEnabled;

        // The trailing space separates the merchant name from the text that follows it in
        // branotia_msg_toast.
        if (BranotiaUtils.isNotBlank(merchantName)) {
            merchantName += " ";
        }

        final Button saveBtn = rootView.findViewById(R.id.btnSave);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                boolean apiCallAllowed = true;
                // An incomplete PIN shows an alert and resets every box instead of calling the
                // server.
                if (!BranotiaUtils.isFullyFilled(pinBuffer)) {
                    DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                            getString(R.string.branotia_msg_toast, merchantName), null, true, null);

                    apiCallAllowed = false;
                    Arrays.fill(pinBuffer, '\0');
                    PinInputUtils.clearPinFrom(pinFields, 0);
                    pinFields[0].requestFocus();
                }
                if (apiCallAllowed) {
                    // Progress is shown before the loader starts; the loader callback starts with
                    // notifyFailure() before it checks anything else.
                    notifySuccess(getString(R.string.branotia_progress_message_1));
                    //verify pin
                    loaderManager.restartLoader(6, null, loaderCallbacks).forceLoad();
                }
            }
        });

        //1. if in enable screen
            // check for current fingerprint disabled state. Disabled => ask for pin and use fp
            //2. else if in disable screen
                //check for current fingerprint enabled state. Enabled => ask explicit approval thorough fp text for disabling
        final TextView lblFingerVerification = rootView.findViewById(R.id.lblFingerVerification);
        // Uses the local current state: fingerprint on means this screen shows the disable texts.
        if (fingerprintEnabled) {
            lblFingerVerification.setText(getString(R.string.branotia_to_disable));
            setPaymentTitle(rootView, getString(R.string.branotia_title_disable));
            saveBtn.setText(getString(R.string.branotia_title_disable));

        } else {
            lblFingerVerification.setText(getString(R.string.branotia_to_enable));
            setPaymentTitle(rootView, getString(R.string.branotia_title_enable));
            saveBtn.setText(getString(R.string.branotia_title_enable));
        }

        // Opens the keyboard so the PIN can be typed at once.
        BranotiaUtils.toggleKeyboard(getActivity());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these makes onPause and onResume skip their listener handling when no view
        // exists.
        pinWatchers = null;
        pinFields = null;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only a DEL key-down is handled, and handleBackspace decides whether it is consumed;
        // every other key returns false and keeps its default handling.
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return PinInputUtils.handleBackspace(pinFields, v);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checks the stored flag, not the field, so watchers are detached here only while
        // fingerprint use is stored as on.
        if (pinFields != null && preferences.getBoolean("branotia_use_fingerprint", false)) {
            BranotiaUtils.hideKeyboard(getActivity(), pinFields[3]);
            PinInputUtils.attachPinListeners(false, pinWatchers, pinFields, null);

            dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pinFields != null && preferences.getBoolean("branotia_use_fingerprint", false)) {
            // Attaches watchers and this key listener under the same stored-flag condition as
            // onPause.
            PinInputUtils.attachPinListeners(true, pinWatchers, pinFields, this);

            if (getActivity() != null) {
                BranotiaUtils.hideKeyboard(getActivity(), pinFields[3]);

                // A non-blank key store error replaces any earlier alert with a dialog showing
                // that error.
                final String fpError = KeyStoreHelper.getFingerprintError(getActivity());
                if (BranotiaUtils.isNotBlank(fpError)) {
                    dismissDialog();
                    dialog = DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), fpError, alertCallback, true, 2);
                }
            }
        }
    }

    @Override
    public void handleErrorCode(final int requestCode, final Object extra) {
        switch (requestCode) {
            // Request code 100 shows progress and restarts the forgot-PIN loader 7.
            case 100: //retry after forgot PIN
                notifySuccess(getString(R.string.branotia_progress_message_1));
                loaderManager.restartLoader(7, null, loaderCallbacks).forceLoad();
                break;

            default:
                // Every other request code is handled by BaseFragment.
                super.handleErrorCode(requestCode, extra);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showFingerprintPrompt() {
        try {
            if (getActivity() != null) {
                // The signature for key alias "mk_biometric_key" is wrapped in a CryptoObject, so
                // a fingerprint match unlocks that key; any exception while preparing it shows the
                // retry alert instead.
                final Signature signature = KeyStoreHelper.prepareSignature("mk_biometric_key", null);
                final FingerprintAuthDialogFragment fingerprintAuthDialogFragment = new FingerprintAuthDialogFragment();
                fingerprintAuthDialogFragment.setCryptoObject(new FingerprintManager.CryptoObject(signature));
                fingerprintAuthDialogFragment.setTitle(getString(R.string.branotia_confirm));
                fingerprintAuthDialogFragment.setStatusText(getString(R.string.branotia_use_sensor));
                fingerprintAuthDialogFragment.setListener(this);
                fingerprintAuthDialogFragment.show(getActivity().getSupportFragmentManager(),
                        "enable_disable_fp_verification_fragment");
            }
        } catch (final Exception e) {
            DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), getString(R.string.branotia_try_again),
                    alertCallback, true, 1);
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onAuthSuccess(final boolean usedCryptoObject,
                                           @Nullable final FingerprintManager.CryptoObject cryptoObject) {
        //if fingerprint set the boolean value to true
        if (usedCryptoObject && cryptoObject != null) {
            // The flag is set only when authentication used a non-null crypto object, but the
            // success dialog shows either way.
            preferences.putBoolean("branotia_use_fingerprint", true);
        }
        AnalyticsTracker.getInstance().notifyFailure(transactionRef, "SUCCESS", null, 0, null);
        DialogHelper.showDialog(getActivity(), getString(R.string.branotia_success),
                getString(R.string.branotia_confirm_enable), alertCallback,true, 2);
    }

    /**
     * Left empty, so results reported here change nothing on this screen.
     */
    @Override
    public void onAuthResult(final Boolean auth, final String message) {

    }

    //creates a new instance for the given session
    public static EnableDisableFingerprintFragment newInstance(final String sessionId) {
        // The session id is only stored in the arguments bundle under "session_id"; this method
        // does not set the sessionId field.
        final EnableDisableFingerprintFragment fragment = new EnableDisableFingerprintFragment();
        final Bundle args = new Bundle();
        args.putString("session_id", sessionId);
        fragment.setArguments(args);
        return fragment;
    }
}
