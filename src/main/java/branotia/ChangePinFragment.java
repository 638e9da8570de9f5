/*
 * Runs a PIN change screen with three fields: the current PIN, a new PIN and the new PIN
 * re-entered, each read into a four-char array. PinDigitWatcher instances report edits to
 * pinWatcherListener. That listener enables the change button and asks for a check or wrong icon
 * by comparing the two new-PIN fields, and pinRequestCallback applies the icon only if its status
 * still matches pinStatus. Pressing the button validates the arrays and restarts loader 8, whose
 * pinLoaderFactory sends the current and new PIN chars to sessionManager.verifyPin;
 * loaderCallbacks then zeroes the arrays and shows a success or error dialog. Action 100 in
 * handleErrorCode starts loader 7, a forgot-PIN request, through the same callbacks.
 */
package branotia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePinFragment extends BaseFragment {

    public EditText confirmPinField, newPinField, currentPinField;
    public Button changeButton;
    public static final String TAG = ChangePinFragment.class.getSimpleName() + "-TwoFa";
    /**
     * Four-char buffers shared between the click handler and the loader task: the click handler
     * fills them from the fields, loader 8 reads currentPin and pin in the background, and
     * onLoadFinished zeroes all three once the result arrives.
     */
    public final char [] pin = new char[4];
    public final char[] reenterPin = new char[4];
    public final char[] currentPin = new char[4];

    public EditText[] pinFields;
    public TextWatcher[] textWatchers;

    /**
     * Status of the latest icon request: 1 when the new-PIN fields match, 2 when both hold four
     * chars but differ, and -1 otherwise. pinRequestCallback compares against it to drop stale
     * results.
     */
    public int pinStatus = -1;

    /**
     * Puts the session id into the fragment arguments under the "session_id" key.
     */
    public static ChangePinFragment newInstance(String sessionId) {
        ChangePinFragment changePinFragment = new ChangePinFragment();
        Bundle args = new Bundle();
        args.putString("session_id", sessionId);
        changePinFragment.setArguments(args);
        return changePinFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Without preferences or a session id the screen cannot work, so the failure is reported
        // and no view is returned.
        if (null == this.preferences || BranotiaUtils.isNullOrBlank(this.sessionId)) {
            AnalyticsTracker.getInstance().finishWithFailure(this.getActivity(),this.transactionRef, "FAILED", "SDK", 6502, this.getString(R.string.branotia_operation_failed));
            return null;
        }

        View view = inflater.inflate(R.layout.mk_fragment_change_pin, container, false);
        this.setupPinView(view, this.getString(R.string.branotia_change_pin_title), "CHANGE_PIN_SCREEN");
        AppCompatTextView lblChangePin = view.findViewById(R.id.lblChangePin);
        lblChangePin.setText(this.getString(R.string.branotia_to_change_pin, merchantName));
        currentPinField = view.findViewById(R.id.txtCurrentPin);
        newPinField = view.findViewById(R.id.txtPin);
        confirmPinField = view.findViewById(R.id.txtReenterPin);
        PinInputUtils.setupPinFields(new EditText[] {currentPinField, newPinField, confirmPinField});
        // 1 = current pin, 2 = new pin, 3 = re-entered pin
        PinDigitWatcher pinWatcher1 = new PinDigitWatcher(1, currentPinField, newPinField, pinWatcherListener);
        PinDigitWatcher pinWatcher2 = new PinDigitWatcher(2, newPinField, confirmPinField, pinWatcherListener);
        PinDigitWatcher pinWatcher3 = new PinDigitWatcher(3, confirmPinField, null, pinWatcherListener);
        // Both arrays are kept in the same order, so index i refers to the same field in each;
        // onPause and onResume hand both to attachPinListeners.
        this.pinFields = new EditText[] {currentPinField, newPinField, confirmPinField};
        this.textWatchers = new TextWatcher[] {pinWatcher1, pinWatcher2, pinWatcher3};
        this.changeButton = view.findViewById(R.id.btnChangePin);
        // The button starts disabled; pinWatcherListener enables it once either new-PIN field
        // holds a char.
        PinInputUtils.setEnabledAndAlpha(false, new View[] {changeButton});
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPinField != null) {
                    // Zeroing before getChars matters because a short entry leaves the rest of the
                    // array untouched. A three-digit entry then counts as 3 rather than picking up
                    // old digits, and the dialog is shown.
                    Arrays.fill(currentPin, (char) 0);
                    currentPinField.getEditableText().getChars(0, currentPinField.getEditableText().length(), currentPin, 0);
                    int currentPinDigitCount = BranotiaUtils.countNonNullChars(currentPin);
                    if (currentPinDigitCount != 4) {
                        DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                                getString(R.string.branotia_msg_toast, merchantName), null, true, null);
                        currentPinField.setText("", TextView.BufferType.EDITABLE);
                        return;
                    }
                }
                if (null != newPinField && null != confirmPinField) {
                    Arrays.fill(pin, (char) 0);
                    Arrays.fill(reenterPin, (char) 0);
                    newPinField.getEditableText().getChars(0, newPinField.getEditableText().length(), pin, 0);
                    confirmPinField.getEditableText().getChars(0, confirmPinField.getEditableText().length(), reenterPin, 0);
                    String pinErr = null;
                    // A mismatch and a short entry share one message: 1234 and 1234 pass, while
                    // 123 and 123 fail on the count.
                    if (!BranotiaUtils.charArraysEqual(pin, reenterPin) || BranotiaUtils.countNonNullChars(pin) != 4) {
                        Log.i(getLogTag(), "ChangePinFragment.getPin() \u2014 Pins do not match");
                        pinErr = getString(R.string.branotia_Pin_Err1);
                    } else if (BranotiaUtils.charArraysEqual(pin, currentPin)) {
                        Log.i(getLogTag(), "ChangePinFragment.getPin() \u2014 Old Pin and new Pin cannot be same");
                        pinErr = getString(R.string.branotia_Pin_Err2);
                    } else {
                        // Shows progress, then restarts loader 8. restartLoader discards any
                        // earlier loader with that id, and forceLoad starts the background work in
                        // pinLoaderFactory.
                        notifySuccess(getString(R.string.branotia_progress_message_1));
                        loaderManager.restartLoader(8, null, getLoaderCallbacks()).forceLoad();
                        return;
                    }
                    // Only reached with an error set, since the success branch returns. Both
                    // new-PIN fields are cleared and the new field takes focus for re-entry.
                    if (pinErr != null) {
                        DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), pinErr, null, true, null);
                        newPinField.setText("", TextView.BufferType.EDITABLE);
                        confirmPinField.setText("", TextView.BufferType.EDITABLE);
                        newPinField.requestFocus();
                        return;
                    }
                }
            }
        });
        currentPinField.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets the views be released; pinWatcherListener and
        // pinRequestCallback check these fields for null before use.
        this.confirmPinField = null;
        this.newPinField = null;
        this.currentPinField = null;
        this.pinFields = null;
        this.textWatchers = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and detaches the watchers while paused; onResume reattaches the same
        // watcher instances.
        BranotiaUtils.hideKeyboard(this.getActivity(), this.confirmPinField);
        PinInputUtils.attachPinListeners(false, textWatchers,pinFields, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        BranotiaUtils.hideKeyboard(this.getActivity(), this.confirmPinField);
        PinInputUtils.attachPinListeners(true, textWatchers,pinFields, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // notifyFailure pairs with the notifySuccess progress call made before each load;
        // onLoadFinished makes the same call as its first step.
        notifyFailure();
    }

    /**
     * Recomputes the button state and the match icon from the live field text on every change. It
     * uses local arrays that are zeroed at the end of each call.
     */
    public final PinDigitWatcher.DigitsListener pinWatcherListener =
            new PinDigitWatcher.DigitsListener() {
                @Override
                public void onDigitsChanged(final int pinType, @NonNull final char [] chars) {
                    // only the new pin (2) and re-entered pin (3) fields are compared
                    if (pinType != 2 && pinType != 3) return;

                    // Hides the keyboard once the re-entry field is full; the length check limits
                    // this to four-slot arrays.
                    if (3 == pinType && BranotiaUtils.isFullyFilled(chars) && 4 == chars.length) {
                        BranotiaUtils.hideKeyboard(getActivity(), getConfirmPinField());
                    }
                    if (newPinField == null || confirmPinField == null) return;

                    final char [] newPinChars = new char[4];
                    final char [] confirmPinChars = new char[4];
                    newPinField.getEditableText().getChars(0, newPinField.getEditableText().length(), newPinChars, 0);
                    confirmPinField.getEditableText().getChars(0, confirmPinField.getEditableText().length(), confirmPinChars, 0);
                    // Enabled as soon as either new-PIN field has one char, for example a single
                    // digit in the new field. The current-PIN field is not considered here; the
                    // click handler checks it instead.
                    final boolean enable = BranotiaUtils.countNonNullChars(newPinChars) > 0 || BranotiaUtils.countNonNullChars(confirmPinChars) > 0;
                    PinInputUtils.setEnabledAndAlpha(enable, new View[] {getChangeButton()});

                    // Unused slots stay zero, so partial entries such as 12 and 12 compare as
                    // equal arrays and also request the check icon with status 1.
                    if(BranotiaUtils.charArraysEqual(newPinChars, confirmPinChars)) {
                        submitPinRequest("mk_check.png", 1);
                    } else {
                        // Only two full, different PINs request the wrong icon, for example 1234
                        // against 1243.
                        if(BranotiaUtils.countNonNullChars(newPinChars) == 4 &&
                                BranotiaUtils.countNonNullChars(confirmPinChars) == 4) {
                            submitPinRequest("mk_wrong.png", 2);
                        } else {
                            // In the remaining cases, status -1 turns any pending icon result
                            // stale and the current icon is removed.
                            setPinStatus(-1);
                            PinInputUtils.setEndDrawable(getConfirmPinField(), null);
                        }
                    }
                    Arrays.fill(confirmPinChars, (char) 0);
                    Arrays.fill(newPinChars, (char) 0);
                }
            };

    /**
     * Returns the value it stores.
     */
    private int setPinStatus(final int status) {
        return this.pinStatus = status;
    }

    /**
     * Records the status before registering the request, so the callback's status check accepts
     * only the newest request.
     */
    public final void sendPinRequest(final String imageId, final int status) {
        this.pinStatus = status;
        this.updateViewRegistration(new PinRequest(String.valueOf(confirmPinField.getId()), imageId, 0, 0, -1, 0, false, pinRequestCallback, status), 1);
    }

    private void submitPinRequest(final String imageId, final int status) {
       this.sendPinRequest(imageId, status);
    }

    /**
     * Applies the loaded drawable only when its status equals the current pinStatus and the field
     * still exists. For example, a wrong-icon result (2) that arrives after the user has corrected
     * the PIN (status 1) is ignored.
     */
    public final PinRequest.PinRequestCallback pinRequestCallback = new PinRequest.PinRequestCallback() {
        @Override
        public Object map(final int status, final Object result) {
            if(status == getPinStatus() && getConfirmPinField() != null) {
                PinInputUtils.setEndDrawable(getConfirmPinField(), (Drawable) result);
            }
            return null;
        }
    };

    private EditText getCurrentPinField() { return this.currentPinField; }
    private EditText getNewPinField() { return this.newPinField; }
    private EditText getConfirmPinField() {
        return this.confirmPinField;
    }
    private char[] getCurrentPinChars() {
        return this.currentPin;
    }
    private char[] getNewPinChars() { return this.pin; }
    private char[] getConfirmPinChars() {
        return this.reenterPin;
    }
    private Button getChangeButton() {
        return this.changeButton;
    }
    private int getPinStatus() {
        return this.pinStatus;
    }
    private OtpLoader.LoadTask getLoaderFactory() {
        return this.pinLoaderFactory;
    }
    private LoaderManager.LoaderCallbacks getLoaderCallbacks() {
        return this.loaderCallbacks;
    }
    private static String getLogTag() { return TAG; }

    /**
     * Runs in the loader for ids 7 and 8. Any other id yields null, which onLoadFinished treats as
     * status -1.
     */
    public final OtpLoader.LoadTask<LoadResult> pinLoaderFactory = new OtpLoader.LoadTask<LoadResult>() {
        @Override
        public LoadResult load(final Context context, final int id, final Bundle args) {
            JSONObject data;
            switch (id) {
                case 7:
                    Log.i(getLogTag(), "loadInBackground FORGOT_PIN");
                    data = PayloadJsonBuilder.buildPublicKeyPayload(getActivity(), preferences, transactionRef, sessionId, null);
                    return sessionManager.forgotPin(encryptionKey, data, customerId, accessToken);
                case 8:
                    Log.i(getLogTag(), "loadInBackground CHANGE_PIN");
                    // Builds the transaction payload and marks it as a pin-change. customer_pin is
                    // written empty in the JSON, and the digits go to verifyPin as char arrays.
                    data = PayloadJsonBuilder.buildTransactionPayload(getActivity(),preferences, null, transactionRef, sessionId, screenName, null,
                            KeyStoreHelper.getAllStatuses(getActivity(), preferences));
                    try {
                        data.put("customer_pin", "");
                        data.put("operation", "pin-change");
                    } catch (JSONException e) {
                        BranotiaUtils.logError(getLogTag(), e);
                    }
                    return sessionManager.verifyPin(encryptionKey,data, getCurrentPinChars(), getNewPinChars(), customerId, accessToken);
                default:
                    return null;
            }
        }
    };

    public final LoaderManager.LoaderCallbacks<LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<LoadResult>() {
        @NonNull
        @Override
        public Loader<LoadResult> onCreateLoader(final int id, final Bundle args) {
            // Every loader receives pinLoaderFactory, so the id given to restartLoader selects the
            // branch in load.
            return new OtpLoader<>(getActivity(), id, args, getLoaderFactory());
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<LoadResult> loader, final LoadResult data) {
            // notifyFailure runs before the activity check, so it happens even when the fragment
            // is detached.
            notifyFailure();
            if (getActivity() == null) return;

            final int loaderId = loader.getId();
            // Destroying the loader by id keeps a finished result from being delivered again.
            loaderManager.destroyLoader(loaderId);
            int status = -1;
            int errorCode = -1;
            ErrorResponse error = null;
            // A null result leaves status and errorCode at -1, which the try-again dialog below
            // catches.
            if (null != data) {
                status = data.getCode();
                error = data.getOptions();
                if (null != error) {
                    errorCode = error.getErrorCode();
                }
            }

            BranotiaUtils.hideKeyboard(getActivity(), getConfirmPinField());
            // These statuses get a generic try-again dialog before the id switch. Case 8 acts only
            // on 0 and 1, and any other status just zeroes the arrays.
            if (status == -1 || status == 5 || status == 4
                    || status == 2 || status == 3) {
                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), getString(R.string.branotia_try_again), null, true, 1);
                return;
            }

            switch (loaderId) {
                case 8:
                    Log.i(getLogTag(), "in onLoadFinished() CHANGE_PIN STATUS : " + status);
                    // The arrays are zeroed for every status that reaches here, success or not.
                    Arrays.fill(getCurrentPinChars(), (char) 0);
                    Arrays.fill(getNewPinChars(), (char) 0);
                    Arrays.fill(getConfirmPinChars(), (char) 0);
                    if (status == 0) {
                        AnalyticsTracker.getInstance().notifyFailure(transactionRef, "SUCCESS", null, 0, null);
                        // pin change success dialog box
                        DialogHelper.showDialog(getActivity(), getString(R.string.branotia_success),
                                getString(R.string.branotia_confirm_change, merchantName), alertCallback, true, 2);
                    } else if (status == 1) {
                        // For status 1 the current PIN is cleared and refocused; without an error
                        // code no dialog follows.
                        getCurrentPinField().setText("");
                        getCurrentPinField().requestFocus();
                        // Dialog error msgs when API response error
                        if (errorCode != -1) {
                            String msg = null;
                            // These three codes also clear both new-PIN fields. For 2521 the
                            // message depends on the sub-code: 2500, 2501 or a default. Any other
                            // code goes to showFailureAlert.
                            if (errorCode == 2518 ||
                                    errorCode == 2519 ||
                                    errorCode == 2521) {
                                if (errorCode == 2518) {
                                    msg = getString(R.string.branotia_err_2518);
                                } else if (errorCode == 2519) {
                                    msg = getString(R.string.branotia_err_2519_change);
                                } else if (errorCode == 2521) {
                                    int subErrorCode = error.getSubCode();
                                    if (subErrorCode == 2500) {
                                        msg = getString(R.string.branotia_err_2521_2500);
                                    } else if (subErrorCode == 2501) {
                                        msg = getString(R.string.branotia_err_2521_2501);
                                    } else {
                                        msg = getString(R.string.branotia_err_2521);
                                    }
                                }
                                getNewPinField().setText("");
                                getConfirmPinField().setText("");
                                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), msg, null, true, null);
                            } else {
                                showFailureAlert(errorCode, false);
                            }
                        }
                    }
                    break;
                case 7:
                    // Forgot-PIN results are passed on with the same status and error code.
                    ChangePinFragment.this.onForgotPinStatus(status, errorCode, getLogTag());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<LoadResult> loader) {
            // Do nothing
        }
    };

    @Override
    public void handleErrorCode(final int actionId, final Object result) {
        // Action 100 starts the forgot-PIN loader 7; every other action falls back to the base
        // handling.
        if (actionId == 100) {
            notifySuccess(getString(R.string.branotia_progress_message_1));
            loaderManager.restartLoader(7, null, loaderCallbacks).forceLoad();
        } else {
            super.handleErrorCode(actionId, result);
        }
    }

}
