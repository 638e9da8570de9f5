/*
 * Drives one authentication screen of a host activity, from attach to finish. attachListener reads
 * the config and session ids from a saved Bundle or the launch Intent, builds views and
 * controllers, and then either opens an operation fragment or runs checkPaymentAndStart. That
 * method validates the payment, arms the timeout and registers listeners. The network listener
 * later delivers a BankSession to handleInitResponse on the handler, which checks the bank and
 * card support and then calls checkPhoneAndAuth to choose the first fragment. Every failure path
 * dispatches a Payload to the configured callback URL and finishes through AnalyticsTracker. The
 * Bundle keys written by restoreState are the same keys attachListener reads back.
 */
package branotia;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.enums.BranotiaOperationType;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;
import com.drabedor.android.twofa.sdk.DrabedorSDKActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import branotia.core.data.MKCryptoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity forwards back presses, lifecycle calls and numbered events here through
 * FragmentCallbacks. All per-screen state lives in public fields, so any method that uses
 * activityRef, config or the controllers assumes attachListener has already run for the current
 * activity.
 */
public final class DrabedorSdkHelper implements FragmentCallbacks {

    /**
     * getSimpleName gives "DrabedorSdkHelper", so the tag becomes "DrabedorSdkHelper-Helper".
     */
    public static final String LOG_TAG = DrabedorSdkHelper.class.getSimpleName() + "-Helper";
    /**
     * netBanking is set in attachListener when the card type is NET_BANKING, and loginMode can
     * only become true while netBanking is true. Payload builders and finishActivity combine the
     * two. initLoading and progressViewShown are saved by restoreState and read back from the
     * Bundle.
     */
    public boolean netBanking = false, loginMode = false, progressViewShown = false, initLoading = false;

    /**
     * A weak reference, so the helper does not keep a destroyed activity alive. stop clears it and
     * sets it to null. Several methods call get() on it directly, so they must run between
     * attachListener and stop.
     */
    public WeakReference<FragmentActivity> activityRef;

    /**
     * Loaded from the Bundle's or Intent's "CONFIG" entry. handleInitResponse and
     * checkPhoneAndAuth later fill it further from the session and from stored accounts.
     */
    public AuthConfig config;
    public String globalSessionId, sessionId;

    /**
     * Created in attachListener with the no-argument constructor, so it is bound to that thread's
     * Looper. Network results and the timeout both run through it.
     */
    public Handler handler;
    /**
     * Kept in a field so stop can remove a timeout that has not fired yet.
     */
    public Runnable timeoutRunnable;

    /**
     * Both listeners are set, or cleared with a null object, through handleEvent with codes 1254
     * and 1251.
     */
    public ActionCallback secondaryListener;
    public ActivityEventListener resultListener;
    /**
     * Obtained from getInstance singletons in attachListener. stop nulls busManager,
     * networkManager and overlayController so later calls skip them.
     */
    public BusManager busManager;
    public BankSyncManager networkManager;
    public FlowController flowController;
    public BitmapMemoryCache overlayController;
    public SecureStorage keyStore;

    /**
     * Looked up by id in attachListener. setLoadingVisible does nothing while loadingBarLayout is
     * null.
     */
    public LinearLayout loadingBarLayout;
    public ImageView progressImageView;
    public ProgressBar progressBar;
    public AppCompatTextView loadingText;
    public ObjectAnimator scaleAnimator;

    /**
     * Lets setListening skip a second registration when resume registers again after
     * checkPaymentAndStart.
     */
    public boolean listenersRegistered = false;

    /**
     * Forwards only bus event type 1 to dispatchToListeners. Every other type is ignored, and null
     * is always returned.
     */
    public final BusManager.Listener busListener = new BusManager.Listener() {
        @Override
        public Object onEvent(int eventType, Object data) {
            if (eventType == 1) {
                dispatchToListeners(data);
            }
            return null;
        }
    };

    /**
     * attachListener restores fragmentLoadState from the Bundle but resets it to 0 before
     * checkPaymentAndStart whenever config is present. handleInitResponse sets it to 1 after the
     * first fragment decision.
     */
    public int progressState = 0, fragmentLoadState = 0;

    /**
     * The image request is built with requestType set to the progressState of that moment. If
     * loading was hidden in between, for example request made at state 1 and state now 2, the
     * types differ and the late result is dropped.
     */
    public final PinRequest.PinRequestCallback progressAnimCallback = new PinRequest.PinRequestCallback() {
        @Override
        public Object map(int requestType, Object data) {
            if (requestType == progressState) {
                // With a drawable, the image's scaleX runs from 1 to 0 over 500 ms and reverses
                // forever, giving a flipping effect until setLoadingVisible(false) ends it.
                if (progressImageView != null && data instanceof BitmapDrawable) {
                    progressImageView.setImageDrawable((BitmapDrawable) data);
                    scaleAnimator = ObjectAnimator.ofFloat(progressImageView, View.SCALE_X, 1f, 0f);
                    scaleAnimator.setDuration(500);
                    scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    scaleAnimator.start();
                } else {
                    // Without a usable drawable, the plain ProgressBar is shown in place of the
                    // image.
                    progressBar.setVisibility(View.VISIBLE);
                    progressImageView.setVisibility(View.GONE);
                }
            }
            return null;
        }
    };

    public final BankSyncManager.Listener networkListener = new BankSyncManager.Listener() {
        @Override
        public Object onResult(int resultCode, final Object data) {
            // Only result code 1 carries a BankSession. The work is posted so that
            // handleInitResponse runs on the handler's thread rather than the caller's.
            if (resultCode == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // stop may have cleared activityRef between the post and the run, so the
                        // result is dropped in that case.
                        if (activityRef == null) {
                            return;
                        }
                        handleInitResponse(activityRef.get(), (BankSession) data);
                    }
                });
            }
            return null;
        }
    };

    /**
     * The init-loading case finishes at once. Screens with a close dialog (OTP, PIN setup, auth)
     * go through handleCloseAction. Change-PIN, fingerprint and an unknown or empty back stack
     * finish right away as cancelled.
     */
    @Override
    public void onBackPressed() {
        FragmentActivity activity = activityRef.get();
        if (activity instanceof DrabedorSDKActivity) {
            if (initLoading) {
                blockWithReason(activity, "SCREEN_BACK_PRESS_EVENT");
                AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "CANCELLED", null,
                        "SDK", BranotiaCallbackInfo.SCREEN_CLOSE_5500,
                        activity.getString(R.string.branotia_screen_close), 2);
                return;
            }
            String screen = resolveScreenName(activity);
            if (!BranotiaUtils.isNullOrBlank(screen) && !"CHANGE_PIN_SCREEN".equalsIgnoreCase(screen)
                    && !"FINGERPRINT_TOGGLE_SCREEN".equalsIgnoreCase(screen)) {
                handleCloseAction(screen, "SCREEN_BACK_PRESS_EVENT");
            } else {
                AnalyticsTracker.getInstance().finishWithFailure(activity, globalSessionId, "CANCELLED", "SDK",
                        BranotiaCallbackInfo.SCREEN_CLOSE_5500, activity.getString(R.string.branotia_op_screen_close));
            }
        }
    }

    /**
     * activityRef is cleared first so runnables and network callbacks that are still queued see
     * null and return early. The timeout is removed, and the overlay and flow controllers are
     * cleared or destroyed. flowController itself stays non-null, so clear can still call onPause
     * on it.
     */
    @Override
    public void stop() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        if (overlayController != null) {
            overlayController.clear();
        }
        if (flowController != null) {
            flowController.onDestroy();
        }
        networkManager = null;
        overlayController = null;
        busManager = null;
    }

    /**
     * With a config, records the init failure metric, sends an SDK_INIT_BLOCKED payload and
     * finishes with code 5004. Without a config there is no callback URL, so the activity only
     * finishes. A collected activity leads to nothing.
     */
    public final void handleBlockedSdk() {
        Activity activity = activityRef.get();
        if (activity != null) {
            if (config != null) {
                MetricsReporter.getInstance().recordScreenEvent(activity, keyStore, config, globalSessionId, sessionId,
                        "DRABEDOR_INIT", "DRABEDOR_INIT_API_FAILED_EVENT");
                Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode, ErrorCode.SDK_INIT_BLOCKED,
                        activity.getString(R.string.branotia_init_blocked));
                BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "DISABLED", null,
                        "SDK", 5004,
                        activity.getString(R.string.branotia_blocked), 2);
                return;
            }
            activity.finish();
        }
    }

    /**
     * Needs both a live activity and a config. The third finishActivity argument is true unless
     * netBanking and loginMode are both true. For example, a card flow gives true and a
     * net-banking login gives false.
     */
    public final void handlePaymentFailure() {
        Payload payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode, ErrorCode.UNKNOWN_ERROR,
                activityRef.get().getString(R.string.branotia_internal_server_error));
        BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
        AnalyticsTracker.getInstance().notifyVisibilityChange(globalSessionId, 2);
        BranotiaUtils.finishActivity((Activity) activityRef.get(), globalSessionId, !netBanking || !loginMode, "FAILED",
                "SDK", 6501,
                activityRef.get().getString(R.string.branotia_payment_failed));
    }

    /**
     * Flow types other than AUTH_PAY only show the placeholder fragment and return before any
     * listener is registered here. For AUTH_PAY the order is: arm the timeout, check the merchant,
     * validate the amount, then register listeners so the network result can arrive.
     */
    public final void checkPaymentAndStart(final FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (AuthType.AUTH_PAY != config.getAuthType()) {
            replaceFragment(activity, PlaceholderFragment.newInstance(), "placeholder");
            return;
        }
        BranotiaUtils.logWithPriority(Log.DEBUG, LOG_TAG, "Transaction timeout started for " + config.getTimeoutMillis());
        // A timeout of zero or less arms nothing, so the payment can wait without limit.
        if (config.getTimeoutMillis() > 0) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    final FragmentActivity current = activityRef.get();
                    // The timeout does nothing once the activity is gone or finishing, or once
                    // consent has been submitted.
                    if (current != null && !current.isFinishing() && !ConsentRequestFactory.consentSubmitted) {
                        showLoading(false);
                        // While init is still loading there is no screen to close, so the session
                        // is blocked and finished without a dialog.
                        if (initLoading) {
                            blockWithReason(current, "TXN_TIMEOUT_EVENT");
                            AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "TIMEOUT", null,
                                    "SDK", 6000,
                                    activity.getString(R.string.branotia_timed_out), 2);
                            return;
                        }
                        // The timeout metric is recorded against the current top screen, and
                        // resultListener receives code 1258, before the alert is shown.
                        submitOperationInternal(resolveScreenName(current), "TXN_TIMEOUT_EVENT");
                        if (resultListener != null) {
                            resultListener.onResult(1258, true);
                        }
                        DialogHelper.showDialog(current, current.getString(R.string.branotia_alert_title), current.getString(R.string.branotia_timeout), new DialogCallback() {
                            @Override
                            public void onResult(int eventType, Object data) {
                                BranotiaUtils.logWithPriority(Log.DEBUG, LOG_TAG, "Transaction timeout happened: ");
                                // stop clears activityRef, but the callback below uses the
                                // captured current and activity locals, so dispatching and
                                // finishing still work after it.
                                DrabedorSdkHelper.this.stop();
                                Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode,
                                        ErrorCode.SDK_INIT_BLOCKED, activity.getString(R.string.branotia_pay_screen_close));
                                BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                                AnalyticsTracker.getInstance().finishWithStatus(current, globalSessionId, "TIMEOUT", null,
                                        "SDK", 6001,
                                        current.getString(R.string.branotia_timed_out));
                            }
                        }, false, null);
                    }
                }
            };
            handler.postDelayed(timeoutRunnable, config.getTimeoutMillis());
        }
        // Only merchant status 1 can disable a merchant. With any other status the disabled list
        // is not consulted.
        boolean disabled = config.getMerchantStatus() == 1
                && BranotiaUtils.csvContains(config.getDisabledMerchants(), config.getMerchantCode());
        if (disabled) {
            Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode,
                    ErrorCode.MERCHANT_DISABLED, activity.getString(R.string.branotia_merchant_disabled));
            BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
            AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "DISABLED", null,
                    "SDK", 5000,
                    activity.getString(R.string.branotia_blocked), 2);
            return;
        }
        Payload payload = null;
        // The checks run in order and the first one that matches wins. An exponent of -1 together
        // with an amount of 0 reports only INVALID_CURRENCY_EXPONENT. An amount of exactly
        // Integer.MAX_VALUE (2147483647) is also rejected.
        if (config.getCurrencyExponent() < 0) {
            payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode, ErrorCode.INVALID_CURRENCY_EXPONENT,
                    activity.getString(R.string.branotia_invalid_currency_exponent));
        } else if (config.getAmount() <= 0) {
            payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode,
                    ErrorCode.ZERO_INT_VALUE, activity.getString(R.string.branotia_zero_int_value));
        } else if (config.getAmount() >= Integer.MAX_VALUE) {
            payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode,
                    ErrorCode.GREATER_INT_VALUE, activity.getString(R.string.branotia_greater_int_value));
        }
        if (payload != null) {
            BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
            AnalyticsTracker.getInstance().notifyVisibilityChange(globalSessionId, 2);
            // This path uses source "BANK" and code 6500, whereas handlePaymentFailure uses "SDK"
            // and 6501.
            BranotiaUtils.finishActivity((Activity) activity, globalSessionId, !netBanking || !loginMode, "FAILED",
                    "BANK", 6500,
                    activity.getString(R.string.branotia_payment_failed));
            return;
        }
        // Registration makes networkListener receive the BankSession that leads to
        // handleInitResponse.
        setListening(true);
    }

    /**
     * The listener must be a FragmentActivity, or the cast throws. Only the SDK activity is acted
     * on. A Bundle (saved state) takes precedence over the Intent and also restores the loading
     * flags and fragmentLoadState, while the Intent only supplies config and the session ids.
     */
    @Override
    public void attachListener(ActivityActionListener listener, Object data) {
        if (listener == null) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) listener;
        if (activity instanceof DrabedorSDKActivity) {
            activityRef = new WeakReference<>(activity);
            handler = new Handler();
            Intent intent = activity.getIntent();
            if (data instanceof Bundle) {
                Bundle args = ((Bundle) data);
                config = (AuthConfig) args.getSerializable("CONFIG");
                globalSessionId = args.getString("global_session_id", null);
                sessionId = args.getString("session_id", null);
                initLoading = args.getBoolean("init_loading_state");
                progressViewShown = args.getBoolean("progress_view_state");
                fragmentLoadState = args.getInt("fragment_load_state", 0);
            } else if (intent != null) {
                config = (AuthConfig) intent.getSerializableExtra("CONFIG");
                globalSessionId = intent.getStringExtra("global_session_id");
                sessionId = intent.getStringExtra("session_id");
            }
            try {
                // If secure storage fails it is logged, keyStore stays null, and the check below
                // stops the flow with a blocked error.
                keyStore = SecureStorage.getInstance(activity);
            } catch (GeneralSecurityException | IOException e) {
                BranotiaUtils.logError(LOG_TAG, e);
            }
            // The card flags are derived before the keyStore check so that showBlockedError builds
            // its payload with the right netBanking and loginMode.
            if (config != null) {
                netBanking = CardType.NET_BANKING == config.getCardType();
                if (netBanking) {
                    loginMode = "login".equalsIgnoreCase(config.getBankMode());
                }
            }
            if (keyStore == null) {
                showBlockedError(2);
                return;
            }
            loadingBarLayout = activity.findViewById(R.id.loadingBarLay);
            progressImageView = activity.findViewById(R.id.progressImageView);
            progressBar = activity.findViewById(R.id.progressBarView);
            loadingText = activity.findViewById(R.id.loadingBarText);
            overlayController = BitmapMemoryCache.getInstance(activity.getSupportFragmentManager(), 0.25F);
            flowController = new FlowController(activity, keyStore, overlayController);
            flowController.setImageFiles(ImageNames.imageFiles);
            // Without a config this is an operation launch such as change PIN or biometrics. It
            // returns before busManager and networkManager are fetched, so setListening later
            // registers nothing for it.
            if (config == null) {
                if (!handleOperationIntent(activity, intent)) {
                    activity.finish();
                }
                return;
            }
            busManager = BusManager.getInstance();
            networkManager = BankSyncManager.getInstance();
            // Reset so handleInitResponse always makes the first-fragment decision once for this
            // attach, even after a restore.
            fragmentLoadState = 0;
            checkPaymentAndStart(activity);
        }
    }

    /**
     * Passing a null message makes setLoadingVisible blank the loading text.
     */
    public final void showLoading(boolean show) {
        setLoadingVisible(show, null);
    }

    /**
     * Reads the top back-stack entry and looks its fragment up by the entry name. This works
     * because replaceFragment uses the same string as tag and back-stack name. It returns null for
     * an empty stack or for other fragments such as the placeholder.
     */
    public final String resolveScreenName(FragmentActivity activity) {
        String screenName = null;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int entryCount = fragmentManager.getBackStackEntryCount();
        if (entryCount > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(entryCount - 1);
            Fragment targetFragment = fragmentManager.findFragmentByTag(entry.getName());
            if (targetFragment instanceof VerifyOtpFragment) {
                screenName = "OTP_SCREEN";
            } else if (targetFragment instanceof CreatePinFragment) {
                screenName = "PIN_SETUP_SCREEN";
            } else if (targetFragment instanceof PaymentAuthFragment) {
                screenName = "AUTH_SCREEN";
            } else if (targetFragment instanceof ChangePinFragment) {
                screenName = "CHANGE_PIN_SCREEN";
            } else if (targetFragment instanceof EnableDisableFingerprintFragment) {
                screenName = "FINGERPRINT_TOGGLE_SCREEN";
            }
        }
        return screenName;
    }

    public final void finishIfNoBankAccount(FragmentActivity activity) {
        // The payload is sent only when a callback URL is set, but the activity finishes in every
        // case.
        if (BranotiaUtils.isNotBlank(config.getCallbackUrl())) {
            Payload payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode, ErrorCode.BANK_ACCOUNTID_NOT_FOUND,
                    activity.getString(R.string.branotia_bank_account_id_not_found));
            BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
            AnalyticsTracker.getInstance().notifyVisibilityChange(globalSessionId, 2);
        }
        activity.finish();
    }

    /**
     * Records a metric for the given screen and event with the current activity, key store, config
     * and both session ids.
     */
    public final void submitOperationInternal(String screen, String eventName) {
        MetricsReporter.getInstance().recordMetric(activityRef.get(), keyStore, config, globalSessionId, sessionId, screen, eventName);
    }

    /**
     * Both listeners get code 1253. Either may be null and is then skipped.
     */
    public final void dispatchToListeners(Object data) {
        if (resultListener != null) {
            resultListener.onResult(1253, data);
        }
        if (secondaryListener != null) {
            secondaryListener.onAction(1253, data);
        }
    }

    /**
     * Adopts the activity only when no live one is held, so a recreated activity replaces a
     * collected one. The flow controller is resumed, the listeners are notified with null, and the
     * listeners are registered. This needs flowController, so attachListener must have passed the
     * keyStore check.
     */
    @Override
    public void setListener(ActivityActionListener listener) {
        if (listener == null) return;
        FragmentActivity activity = (FragmentActivity) listener;
        if ((activityRef == null || activityRef.get() == null) && activity instanceof DrabedorSDKActivity) {
            activityRef = new WeakReference<>(activity);
        }
        if (activityRef != null) {
            flowController.onResume(activityRef.get());
        }
        dispatchToListeners(null);
        setListening(true);
    }

    /**
     * The counterpart of setListener. Pausing the flow controller and unregistering keep a paused
     * screen from receiving results.
     */
    @Override
    public void clear() {
        flowController.onPause();
        setListening(false);
    }

    /**
     * Unregistering always runs. Registering runs only when not already registered. For example,
     * (true, false) registers, (true, true) is skipped, and (false, any) removes. The flag takes
     * the new value even when both managers are null.
     */
    public final void setListening(boolean register) {
        if (!register || !listenersRegistered) {
            if (busManager != null) {
                if (register) busManager.addListener(busListener);
                else busManager.removeListener(busListener);
            }
            if (networkManager != null) {
                // Network listeners are keyed by globalSessionId, so removal must use the same id
                // that was used for adding.
                if (register) networkManager.addListener(globalSessionId, networkListener);
                else networkManager.removeListener(globalSessionId, networkListener);
            }
            listenersRegistered = register;
        }
    }

    /**
     * Despite its name this writes the state into the given Bundle under the keys attachListener
     * reads back. A null Bundle is ignored.
     */
    @Override
    public void restoreState(Bundle outState) {
        if (outState != null) {
            outState.putString("global_session_id", globalSessionId);
            outState.putString("session_id", sessionId);
            outState.putSerializable("CONFIG", config);
            outState.putBoolean("init_loading_state", initLoading);
            outState.putBoolean("progress_view_state", progressViewShown);
            outState.putInt("fragment_load_state", fragmentLoadState);
        }
    }

    @Override
    public Object handleEvent(int eventType, Object object) {
        // Codes 1251 and 1254 accept a null object, which clears the listener. The remaining codes
        // split by whether the object is null.
        if (eventType == 1251) {
            resultListener = (ActivityEventListener) object;
        } else if (eventType == 1254) {
            secondaryListener = (ActionCallback) object;
        } else if (object != null) {
            switch (eventType) {
                case 1250:
                    if (object instanceof PinRequest) {
                        flowController.handlePinRequest((PinRequest) object);
                    }
                    break;
                case 1260:
                    String[] values = (String[]) object;
                    // parseBoolean gives true only for "true" in any letter case, so any other
                    // first value hides the loader. The array must hold at least two strings.
                    setLoadingVisible(Boolean.parseBoolean(values[0]), values[1]);
                    break;
                case 1256:
                    String[] actions = (String[]) object;
                    // A close request is acted on only as a [screen, event] pair. Arrays of any
                    // other length are ignored.
                    if (actions.length == 2)
                        handleCloseAction(actions[0], actions[1]);
                    break;
                case 1257:
                    sessionId = object.toString();
                    // Writing the new id into the activity's Intent lets a relaunch that reads the
                    // Intent pick it up.
                    activityRef.get().getIntent().putExtra("session_id", sessionId);
                    break;
            }
        } else {
            // With a null object, 1252 returns the flow controller, 1255 returns the global
            // session id, and 1259 finishes with a blocked error. All other codes return null.
            if (eventType == 1252) {
                return flowController;
            } else if (eventType == 1255) {
                return globalSessionId;
            } else if (eventType == 1259) {
                showBlockedError(2);
            }
        }
        return null;
    }

    /**
     * Synchronized on the helper, the same monitor handleInitResponse holds, so the state changes
     * from show and hide do not interleave.
     */
    public final synchronized void setLoadingVisible(boolean visible, String message) {
        if (loadingBarLayout != null) {
            if (loadingText != null) {
                if (BranotiaUtils.isNotBlank(message)) {
                    loadingText.setText(message);
                } else {
                    loadingText.setText("");
                }
            }
            progressViewShown = visible;
            // Only the change into the shown state requests the progress image. Calling show twice
            // issues one request, while hide followed by show issues a new one.
            if (progressViewShown) {
                // 1 = progress shown, 2 = progress hidden
                if (progressState != 1) {
                    progressState = 1;
                    // The current progressState is passed as the request type so that
                    // progressAnimCallback can tell whether the result still matches.
                    PinRequest request = new PinRequest(String.valueOf(progressImageView.getId()), "progress",
                            0, 0, -1, 1, false, progressAnimCallback, progressState);
                    flowController.handlePinRequest(request);
                }
                progressImageView.setVisibility(progressViewShown ? View.VISIBLE : View.GONE);
                loadingBarLayout.setVisibility(progressViewShown ? View.VISIBLE : View.GONE);
            } else {
                // Hiding sets the state that makes a late image result mismatch, and ends the
                // animator so it stops repeating.
                progressState = 2;
                loadingBarLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (scaleAnimator != null) {
                    scaleAnimator.end();
                }
                progressImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The status is passed straight through to finishWithVisibility. Without a config no payload
     * can be sent, so the activity only finishes as a failure.
     */
    public final void showBlockedError(int status) {
        Activity activity = activityRef.get();
        if (activity != null) {
            if (config != null) {
                Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode,
                        ErrorCode.UNKNOWN_ERROR, activity.getString(R.string.branotia_internal_server_error));
                BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "DISABLED", null,
                        "SDK", 5005,
                        activity.getString(R.string.branotia_blocked), status);
            } else {
                AnalyticsTracker.getInstance().finishWithFailure(activity, globalSessionId, "DISABLED", "SDK",
                        5005, activity.getString(R.string.branotia_blocked));
            }
        }
    }

    /**
     * The dialog message depends on netBanking. A screen name other than the three cases leaves
     * the payload null. dialogClear is true only for AUTH_SCREEN, so verification prefs survive
     * closing the auth screen but are wiped when OTP or PIN setup is closed.
     */
    public final void handleCloseAction(final String screenName, final String eventName) {
        if (activityRef != null && activityRef.get() != null) {
            final FragmentActivity activity = activityRef.get();
            String message = activity.getString(netBanking ? R.string.branotia_close_net_bank_ftu :
                    R.string.branotia_close_card);
            boolean dialogClear = false;
            Payload payload = null;
            switch (screenName) {
                case "OTP_SCREEN":
                    payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode, ErrorCode.OTP_SCREEN_CLOSE,
                            activity.getString(R.string.branotia_otp_screen_close));
                    break;
                case "PIN_SETUP_SCREEN":
                    payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode, ErrorCode.PIN_SCREEN_CLOSE,
                            activity.getString(R.string.branotia_pin_screen_close));
                    break;
                case "AUTH_SCREEN":
                    payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode, ErrorCode.PAY_SCREEN_CLOSE,
                            activity.getString(R.string.branotia_pay_screen_close));
                    dialogClear = true;
                    // Only a net-banking login on the auth screen gets the separate net-bank close
                    // message.
                    if (netBanking && loginMode) {
                        message = activity.getString(R.string.branotia_close_net_bank);
                    }
                    break;
            }
            final boolean finalClear = dialogClear;
            final Payload finalPayload = payload;
            DialogHelper.showDialog(activity, null, message, activity.getString(R.string.branotia_proceed),
                    activity.getString(R.string.branotia_cancel), new DialogCallback() {
                        @Override
                        public void onResult(int eventType, Object data) {
                            // Only event type 1 records, dispatches and finishes. Any other dialog
                            // result leaves the current screen in place.
                            if (eventType == 1) {
                                submitOperationInternal(screenName, eventName);
                                if (!finalClear) {
                                    BranotiaUtils.clearVerificationPrefs(keyStore);
                                }
                                BranotiaUtils.dispatchUrl(config.getCallbackUrl(), finalPayload, config.isPreloadUrlEnabled(), config.getUniqueId());
                                AnalyticsTracker.getInstance().finishWithStatus(activity, globalSessionId, "CANCELLED", null,
                                        "SDK", BranotiaCallbackInfo.SCREEN_CLOSE_5500,
                                        activity.getString(R.string.branotia_screen_close));
                            }
                        }
                    }, true, false, null);
        }
    }

    /**
     * Both "action" and "merchant_customer_id" must be non-blank. An unknown action returns false,
     * and so does a known action other than change PIN or enabling or disabling biometrics. The
     * fragment receives the sessionId read from the Intent.
     */
    public final boolean handleOperationIntent(@NonNull FragmentActivity activity, Intent intent) {
        String eventName = null, merchantId = null;
        boolean handled = false;
        if (intent != null) {
            eventName = intent.getStringExtra("action");
            merchantId = intent.getStringExtra("merchant_customer_id");
        }
        if (!BranotiaUtils.isNullOrBlank(eventName) && !BranotiaUtils.isNullOrBlank(merchantId)) {
            BranotiaOperationType type = BranotiaOperationType.fromString(eventName);
            handled = type != null;
            if (handled) {
                if (Objects.equals(BranotiaOperationType.CHANGE_PAYPIN, type)) {
                    replaceFragment(activity, ChangePinFragment.newInstance(sessionId), "changepin");
                } else if (Objects.equals(BranotiaOperationType.ENABLE_BIOMETRICS, type) ||
                        Objects.equals(BranotiaOperationType.DISABLE_BIOMETRICS, type)) {
                    replaceFragment(activity, EnableDisableFingerprintFragment.newInstance(sessionId), "enablefp");
                } else {
                    return false;
                }
            }
        }
        return handled;
    }

    public final void handleInitResponse(FragmentActivity activity, BankSession session) {
        synchronized (this) {
            if (session == null) return;
            // A session that is already ready skips every check and only copies its data into
            // config.
            if (!session.isReady()) {
                boolean blocked = false;
                try {
                    initLoading = false;
                    String state = session.getState();
                    // "in_progress" shows the loader and waits for a later result. "failed" or a
                    // null state blocks. "synced" runs the bank checks. Any other state falls
                    // through without blocking.
                    if ("in_progress".equalsIgnoreCase(state)) {
                        initLoading = true;
                        showLoading(true);
                        return;
                    }
                    showLoading(false);
                    if (state == null || "failed".equalsIgnoreCase(state)) {
                        blocked = true;
                    } else if ("synced".equalsIgnoreCase(state)) {
                        int bankId = config.getChallenge().getBank();
                        int cardId = config.getCardType().getType();
                        boolean bankDisabled;
                        try {
                            BankInfo bank = null;
                            JSONObject banks = session.getBankInfo();
                            // The bank map is keyed by bank id as a string, and each bank holds
                            // "web_payment_urls" plus one entry per card type. For example, bank 7
                            // with card 2 reads banks["7"]["2"]. Inside this block the name config
                            // refers to that JSON object, not the field.
                            if (banks != null && !banks.isNull(String.valueOf(config.getChallenge().getBank()))) {
                                JSONObject config = banks.optJSONObject(String.valueOf(bankId));
                                if (config != null && !JSONObject.NULL.equals(config)) {
                                    // getString throws when "web_payment_urls" is missing. The
                                    // catch below then treats the bank as not disabled and blocks
                                    // only if the session holds no config.
                                    String urlSet = config.getString("web_payment_urls");
                                    if (!config.isNull(String.valueOf(cardId))) {
                                        bank = new BankInfo();
                                        bank.setBankName(BranotiaUtils.optJsonString(config, "bank_name", null));
                                        bank.setBankId(bankId);
                                        JSONObject card = config.optJSONObject(String.valueOf(cardId));
                                        if (!JSONObject.NULL.equals(card) && card != null) {
                                            bank.setConsentStringVersion(card.optInt("consent_string_version"));
                                            bank.setAuthApiVersion(card.optInt("auth_api_version"));
                                        }
                                        bank.setWebPaymentUrls(urlSet);
                                        session.setConfig(bank);
                                    }
                                }
                            }
                            // A missing bank or card entry means the pair is not supported. The
                            // session is removed and the flow finishes as a server-side disable
                            // with code 5002.
                            if (bank == null) {
                                networkManager.removeSession(globalSessionId);
                                MetricsReporter.getInstance().recordScreenEvent(activityRef.get(), keyStore, config, globalSessionId, sessionId,
                                        "DRABEDOR_INIT", "SDK_NOT_SUPPORTED_EVENT");
                                Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode, ErrorCode.SDK_INIT_BLOCKED,
                                        activity.getString(R.string.branotia_init_blocked));
                                BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                                AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "DISABLED", null,
                                        "SERVER", 5002,
                                        activity.getString(R.string.branotia_blocked), 2);
                                return;
                            }
                            String accountJson = keyStore.getString("branotia_netbanking_details", "");
                            Map accounts = null;
                            if (BranotiaUtils.isNotBlank(accountJson)) {
                                accounts = AccountJson.parseAccountMap(accountJson);
                            }
                            // drop stored accounts of banks listed by the server
                            Set<Integer> fobBanks = session.getFobBanks();
                            // The store is rewritten only when at least one entry was removed. The
                            // local map is emptied afterwards.
                            if (fobBanks != null && accounts != null) {
                                boolean remove = false;
                                for (int fobBank : fobBanks) {
                                    Bank fob = Bank.fromCode(fobBank);
                                    if (fob != null & accounts.containsKey(fob)) {
                                        accounts.remove(fob);
                                        remove = true;
                                    }
                                }
                                if (remove) {
                                    keyStore.putString("branotia_netbanking_details",
                                            AccountJson.accountMapToJson(accounts));
                                }
                                accounts.clear();
                            }
                            // Key -1 applies to every bank and is checked before the bank's own
                            // key. Enabled always wins. For example, with enabledBanks {-1:[1]},
                            // disabledBanks {7:[2]}, bank 7 and card 2, enabled is false and
                            // disabled is true, so the bank is disabled.
                            boolean enabled = false;
                            Map<Integer, ArrayList<Integer>> enabledBanks = session.getEnabledBanks();
                            if (enabledBanks != null && enabledBanks.size() > 0) {
                                ArrayList<Integer> list = enabledBanks.get(-1);
                                enabled = list != null && list.contains(cardId);
                                if (!enabled) {
                                    list = enabledBanks.get(bankId);
                                    enabled = list != null && list.contains(cardId);
                                }
                            }
                            boolean disabled = false;
                            if (!enabled) {
                                Map<Integer, ArrayList<Integer>> disabledBanks = session.getDisabledBanks();
                                if (disabledBanks != null && disabledBanks.size() > 0) {
                                    ArrayList<Integer> list = disabledBanks.get(-1);
                                    disabled = list != null && list.contains(cardId);
                                    if (!disabled) {
                                        list = disabledBanks.get(bankId);
                                        disabled = list != null && list.contains(cardId);
                                    }
                                }
                            }
                            bankDisabled = !enabled && disabled;
                        } catch (Exception e) {
                            BranotiaUtils.logWithPriority(Log.ERROR, LOG_TAG, "Error in checking bank accessing: " + e.getMessage());
                            bankDisabled = false;
                            blocked = session.getConfig() == null;
                        } finally {
                            // The session is reset in the network manager whether or not the
                            // checks threw.
                            networkManager.resetSession(globalSessionId);
                        }
                        // Marked ready so that a later result for this session goes straight to
                        // copying the config.
                        session.setReady(true);
                        if (bankDisabled) {
                            networkManager.removeSession(globalSessionId);
                            MetricsReporter.getInstance().recordScreenEvent(activityRef.get(), keyStore, config, globalSessionId, sessionId,
                                    "DRABEDOR_INIT", "DISABLED_EVENT");
                            Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode,
                                    ErrorCode.MERCHANT_DISABLED, activity.getString(R.string.branotia_merchant_disabled));
                            BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                            AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "DISABLED", null,
                                    "SERVER", 5003,
                                    activity.getString(R.string.branotia_blocked), 2);
                            return;
                        }
                    }
                } catch (Exception e) {
                    BranotiaUtils.logWithPriority(Log.ERROR, LOG_TAG, "Error in getting init request state");
                    blocked = true;
                }
                // A blocked session is marked ready and removed before handleBlockedSdk finishes
                // the flow.
                if (blocked) {
                    session.setReady(true);
                    networkManager.removeSession(globalSessionId);
                    handleBlockedSdk();
                    return;
                }
            }
            // fragmentLoadState makes the first-fragment decision run once, even if more results
            // arrive for the session.
            config.setCardDetails(session.getConfig());
            config.setMerchantAppId(session.getMerchantAppId());
            config.setMerchantId(session.getMerchantId());
            config.setState(session.getState());
            if (fragmentLoadState == 0) {
                checkPhoneAndAuth(activity);
                fragmentLoadState = 1;
            }
        }
    }

    public final void checkPhoneAndAuth(FragmentActivity activity) {
        try {
            // The payment URLs string is a JSON object keyed by card type. Its array must pass
            // WebViewManager.isUrlAllowed. Blank URLs fail the check, and a missing key throws
            // JSONException, which goes to handlePaymentFailure.
            boolean urlCheck = BranotiaUtils.isNotBlank(config.getCardDetails().getWebPaymentUrls()) && WebViewManager.getInstance().isUrlAllowed(new JSONObject(config.getCardDetails().getWebPaymentUrls()).getJSONArray(String.valueOf(config.getCardType().getType())));
            if (!urlCheck) {
                networkManager.removeSession(globalSessionId);
                MetricsReporter.getInstance().recordPaymentEvent(activityRef.get(), keyStore, config, globalSessionId, sessionId,
                        "DRABEDOR_INIT", "INVALID_URL_EVENT", WebViewManager.getInstance().getCurrentUrl());
                Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode, ErrorCode.INVALID_PAYMENT_URL,
                        activity.getString(R.string.branotia_invalid_payment_url));
                BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "DISABLED", null,
                        "SDK", 5006,
                        activity.getString(R.string.branotia_blocked), 2);
                return;
            }
            String bankPhone = null;
            // A hash is computed only when the config carries an expected one. The comparison
            // trims both values and ignores letter case.
            if (BranotiaUtils.isNotBlank(config.getBankPhoneHash())) {
                bankPhone = BranotiaUtils.generateHash(config.getBankPhone(), config.getBankPhoneNumSalt(), config.getBankPhoneNumHashAlg());
            }
            BranotiaUtils.logWithPriority(Log.DEBUG, LOG_TAG, "BankPhoneHash computed: " + bankPhone);
            BranotiaUtils.logWithPriority(Log.DEBUG, LOG_TAG, "BankPhoneNumSalt from config: " + config.getBankPhoneNumSalt());
            BranotiaUtils.logWithPriority(Log.DEBUG, LOG_TAG, "BankPhoneNumHashAlg from config: " + config.getBankPhoneNumHashAlg());
            BranotiaUtils.logWithPriority(Log.DEBUG, LOG_TAG, "BankPhoneNumHash from config: " + config.getBankPhoneHash());
            if (bankPhone != null) {
                boolean blocked = !config.getBankPhoneHash().trim().equalsIgnoreCase(bankPhone.trim());
                // Credit gives the CC_ event name, debit gives DC_, and every other card type
                // gives NB_.
                String event = CardType.CREDIT == config.getCardType() ? "CC_PHONE_COMPARISON_OPERATION" : CardType.DEBIT == config.getCardType() ? "DC_PHONE_COMPARISON_OPERATION" : "NB_PHONE_COMPARISON_OPERATION";
                MetricsReporter.getInstance().recordScreenEvent(activityRef.get(), keyStore, config, globalSessionId, sessionId,
                        event, !blocked ? "PHONE_COMPARISON_SUCCESS" : "PHONE_COMPARISON_FAILED");
                if (blocked) {
                    Payload payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode, ErrorCode.PHONE_HASH_MISMATCH,
                            activity.getString(R.string.branotia_phone_hash_mismatch));
                    BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                    AnalyticsTracker.getInstance().finishWithVisibility(activity, globalSessionId, "DISABLED", null,
                            "SDK", BranotiaCallbackInfo.PHONE_NUM_MISMATCH_5001,
                            payload.getToken(), 2);
                    return;
                }
            }
            // The verified flag is read before the net-banking branch, which can end the flow
            // early.
            boolean verified = keyStore.getBoolean("branotia_isVerified", false);
            if (netBanking) {
                String accountJson = keyStore.getString("branotia_netbanking_details", "");
                if (BranotiaUtils.isNotBlank(accountJson)) {
                    Map accounts = AccountJson.parseAccountMap(accountJson);
                    // When the config itself brings an account id and phone hash, that account is
                    // added. Otherwise the first stored account under this challenge with a
                    // non-null type is copied into config.
                    if (BranotiaUtils.isNotBlank(config.getBankAccountId()) && BranotiaUtils.isNotBlank(config.getBankPhoneHash())) {
                        BranotiaUtils.addNetBankingAccount(config, keyStore);
                    } else {
                        boolean found = false;
                        if (accounts.containsKey(config.getChallenge())) {
                            List list = (List) accounts.get(config.getChallenge());
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    BankAccount account = (BankAccount) list.get(i);
                                    if (account.getAccountType() != null) {
                                        config.setAccountNumber(account.getAccountNumber());
                                        config.setBankName(account.getBankName());
                                        config.setAccountType(account.getAccountType());
                                        config.setAlias(account.getAlias());
                                        config.setVerified(account.isVerified());
                                        if (account.getBranchCode() != null && account.getBranchCode().length() > 0) {
                                            config.setBranchCode(account.getBranchCode());
                                        } else {
                                            // An account without a branch code gets a random
                                            // lowercase UUID, and the whole map is saved back so
                                            // the same code is reused next time.
                                            account.setBranchCode(UUID.randomUUID().toString().toLowerCase());
                                            config.setBranchCode(account.getBranchCode());
                                            keyStore.putString("branotia_netbanking_details",
                                                    AccountJson.accountMapToJson(accounts));
                                        }
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!found) {
                            finishIfNoBankAccount(activity);
                            return;
                        }
                    }
                } else {
                    // With no stored accounts, the config must carry an account id, or the flow
                    // finishes as account not found.
                    if (BranotiaUtils.isNullOrBlank(config.getBankAccountId())) {
                        finishIfNoBankAccount(activity);
                        return;
                    }
                    BranotiaUtils.addNetBankingAccount(config, keyStore);
                }
            }
            // A verified user goes straight to payment auth. An unverified user in login mode
            // finishes with an OTP-close payload, and anyone else is sent to OTP verification.
            if (verified) {
                config.setMerchantName(keyStore.getString("branotia_merchant_name", ""));
                replaceFragment(activity, PaymentAuthFragment.newInstance(activity, keyStore, config, sessionId), "authpay");
            } else {
                if (loginMode) {
                    Payload payload = BranotiaUtils.buildBankLoginEnabledAction(netBanking, loginMode, ErrorCode.OTP_SCREEN_CLOSE,
                            activity.getString(R.string.branotia_otp_screen_close));
                    AnalyticsTracker.getInstance().notifyVisibilityChange(globalSessionId, 2);
                    BranotiaUtils.finishWithResult(activity, keyStore, globalSessionId, config, payload);
                } else {
                    replaceFragment(activity, VerifyOtpFragment.newInstance(config, sessionId), "verifyotp");
                }
            }
        } catch (MKCryptoException | JSONException | MalformedURLException e) {
            handlePaymentFailure();
        }
    }

    /**
     * Drops the session, records the event and sends a blocked payload, but does not finish.
     * Callers finish through AnalyticsTracker afterwards.
     */
    public final void blockWithReason(FragmentActivity activity, String event) {
        networkManager.dropSession(globalSessionId);
        MetricsReporter.getInstance().recordScreenEvent(activity, keyStore, config, globalSessionId, sessionId,
                "DRABEDOR_INIT", event);
        Payload payload = BranotiaUtils.buildBankLoginDisabledAction(netBanking, loginMode, ErrorCode.SDK_INIT_BLOCKED,
                activity.getString(R.string.branotia_pay_screen_close));
        BranotiaUtils.dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
    }

    /**
     * Clears the whole back stack first, so only one screen is ever stacked. The back-stack name
     * equals the tag, which resolveScreenName relies on. commit is scheduled, not run at once, so
     * the logged count may not yet include this transaction.
     */
    public final void replaceFragment(FragmentActivity activity, Fragment fragment, String tag) {
        if (activity instanceof DrabedorSDKActivity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            BranotiaUtils.popAllFragments(fragmentManager);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_placeholder, fragment, tag).addToBackStack(tag).commit();
            Log.i(LOG_TAG, "Switching fragments, stack size - " + fragmentManager.getBackStackEntryCount());
        }
    }
}
