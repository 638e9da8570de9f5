/*
 * Drives one fingerprint prompt: it starts FingerprintManager authentication, receives its
 * callbacks, and updates a status text, an icon and an optional button to match. Icons are not set
 * directly; showIcon sends a PinRequest to the FingerprintCallback, and imageCallback applies the
 * returned drawable only if its type still equals iconType. Errors and hints stay for 1600 ms
 * before resetRunnable restores the idle look, authentication errors also trigger onRetry, and
 * success ends in onFinished after a short delay. With a null handler, callbacks arrive on the
 * main thread, where the views are updated directly.
 */
package branotia;

import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.drabedor.android.twofa.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManager fingerprintManager;
    public final ImageView iconView;
    public final TextView statusText;
    /**
     * Set by each startAuthentication and cleared by cancelAuthentication, which does nothing
     * while it is null.
     */
    public CancellationSignal cancellationSignal;
    public final FingerprintCallback listener;
    /**
     * When true, success skips the success icon and text and calls onFinished after 300 ms;
     * startAuthentication never resets it, so it stays set for later prompts until changed.
     */
    public boolean autoDismiss = false;
    public final Button buttonView;
    /**
     * Type of the icon most recently requested (1 idle, 2 success, 3 error); it is -1 only until
     * the constructor requests the idle icon.
     */
    public int iconType = -1;

    /**
     * Applies a loaded drawable only when its type equals iconType, so a load that completes after
     * the state has moved on, such as an idle icon arriving after an error, is dropped.
     */
    public final PinRequest.PinRequestCallback imageCallback = new PinRequest.PinRequestCallback() {
        @Override
        public Object map(int dataType, Object data) {
            if (dataType == iconType && iconView != null && data instanceof BitmapDrawable) {
                iconView.setImageDrawable((BitmapDrawable) data);
            }
            return null;
        }
    };


    public FingerprintHelper(FingerprintManager manager, ImageView icon, TextView statusText, Button buttonView, FingerprintCallback callback) {
        this.fingerprintManager = manager;
        this.iconView = icon;
        this.statusText = statusText;
        this.listener = callback;
        this.buttonView = buttonView;
        // Field initialisers, including imageCallback and resetRunnable, run before this body, so
        // the idle icon can be requested immediately.
        showIcon("mk_img_fingerprint.png", 1);
    }

    public interface FingerprintCallback {
        void showImage(PinRequest<? extends View> pinRequest, int dataType);
        void onRetry();
        void onFinished();
    }

    /**
     * Set before cancelling so that the error callback following cancellation shows no error and
     * does not trigger onRetry; startAuthentication clears it.
     */
    public boolean cancelled;

    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    // Holds latest idle text in case we need to show it after an auto-reset.
    public String idleText;

    /**
     * Does nothing unless hardware is detected and at least one fingerprint is enrolled, in which
     * case no callback ever fires.
     */
    public void startAuthentication(FingerprintManager.CryptoObject cryptoObject, String idleMessage) {
        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            cancellationSignal = new CancellationSignal();
            cancelled = false;
            this.idleText = idleMessage;
            showIdleState();
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }
    }

    public void startAuthenticationAutoDismiss(FingerprintManager.CryptoObject cryptoObject, String idleMessage, boolean autoDismiss) {
        startAuthentication(cryptoObject, idleMessage);
        // The flag is set after authenticate is requested, and it is set even when authentication
        // was not started.
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (!cancelled) {
            showError(errString);
            // The retry waits 1600 ms, the same span showError keeps the message before resetting,
            // so the error is readable first.
            iconView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onRetry();
                        }
                    },
                    1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A non-matching finger does not end authentication; only the message and its 1600 ms
        // reset follow.
        showError(iconView.getResources().getString(R.string.branotia_fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (autoDismiss) {
            iconView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished();
                        }
                    },
                    300);
            return;
        }
        // The button is hidden and any pending reset is removed so that an earlier error's timer
        // cannot replace the success text or bring the button back.
        setButtonVisibility(false);
        statusText.removeCallbacks(resetRunnable);
        showIcon("mk_ic_fingerprint_success.png", 2);
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.success_color));
        statusText.setText(statusText.getResources().getString(R.string.branotia_fingerprint_success));
        iconView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished();
                    }
                },
                1300);
    }

    /**
     * Posted by showError; restores the idle text, colour and icon and shows the button again.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            showIdleState();
            setButtonVisibility(true);
        }
    };

    public final void setButtonVisibility(boolean visible) {
        if (buttonView != null) {
            buttonView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void showError(CharSequence error) {
        setButtonVisibility(false);
        showIcon("mk_ic_fingerprint_error.png", 3);
        statusText.setText(error);
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.warning_color));
        // Reset view to initial state.
        statusText.removeCallbacks(resetRunnable);
        // Removing first restarts the 1600 ms window for each new message instead of stacking
        // resets.
        statusText.postDelayed(resetRunnable, 1600);
    }

    public final void showIdleState() {
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.mkTextColor));
        // idleText is null until the first startAuthentication.
        statusText.setText(idleText);
        showIcon("mk_img_fingerprint.png", 1);
    }

    public final void showIcon(String imageName, int dataType) {
        iconType = dataType;
        if (listener != null && iconView != null) {
            // The PinRequest carries imageCallback and the icon type that the callback later
            // compares with iconType; when listener or iconView is null nothing is requested,
            // though iconType is still updated.
            final PinRequest<? extends View> pr = new PinRequest<>(String.valueOf(iconView.getId()), imageName, 0, 0, -1, 0, false, imageCallback, dataType);
            listener.showImage(pr, 1);
        }
    }
}
