/*
 * Entry point to the 2FA SDK, with two setup paths. In the first, init binds a WebBridge to a
 * caller's WebView as a JavaScript interface. In the second, create builds an Intent for
 * DrabedorSDKActivity that start() launches later. Both paths open SecureStorage and migrate
 * legacy preferences. Both clear storage and throw PlatformNotSupportedException when
 * BranotiaUtils.isSecureDevice reports true, and both persist the static reactSdkVersion when it
 * is set. Each instance holds the calling Activity weakly, together with a random global session
 * id. create, init and setConfig all lock on the BranotiaSDK class, so their setups run one at a
 * time.
 */
package com.drabedor.android.twofa.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drabedor.android.twofa.enums.BranotiaOperationType;
import com.drabedor.android.twofa.exceptions.MissingDataException;
import com.drabedor.android.twofa.exceptions.MissingPermissionExceptions;
import com.drabedor.android.twofa.exceptions.PlatformNotSupportedException;
import com.drabedor.android.twofa.model.Config;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;
import branotia.AnalyticsTracker;
import branotia.BranotiaUtils;
import branotia.SecureStorage;
import branotia.WebBridge;

@SuppressWarnings("unused")
public final class BranotiaSDK {

    /**
     * Held weakly so the SDK does not keep the Activity alive. setConfig and start re-read it and
     * treat a collected Activity as a failure.
     */
    public final WeakReference<Activity> activityRef;

    public static final String TAG = BranotiaSDK.class.getSimpleName() + "-Drabedor";
    /**
     * Static, so once initReactSDK or initReactSDKOperation sets it, every later create or init in
     * the process writes it to SecureStorage again.
     */
    public static String reactSdkVersion;
    /**
     * Assigned only by initSDK. setConfig refuses to run while it is null, and init registers it
     * on the WebView under the name BranoTia_Android.
     */
    public WebBridge branotiaJsIfc = null;
    /**
     * Built only by initSDKOperation and launched by start, so instances made through init leave
     * it unset.
     */
    public Intent intent;
    /**
     * A fresh UUID per instance. It goes to the WebBridge or into the Intent extras, and setConfig
     * passes it to openNetBankingScreen.
     */
    public String globalSessionId;

    public static final String DRABEDOR_ACTION = "action";
    public static final String GLOBAL_SESSION_ID = "global_session_id";
    public static final String SESSION_ID = "session_id";
    public static final String MERCHANT_CUSTOMER_ID = "merchant_customer_id";

    public BranotiaSDK(Activity rootActivity, SecureStorage secureStorage, WebView webView) throws MissingPermissionExceptions {
        if (rootActivity == null) {
            throw new NullPointerException("rootActivity is null");
        }
        activityRef = new WeakReference<Activity>(rootActivity);
        initSDK(rootActivity, secureStorage, webView);
    }

    public BranotiaSDK(Activity rootActivity, BranotiaOperationType action, String merchantCustomerId) throws MissingPermissionExceptions {
        if (rootActivity == null) {
            throw new NullPointerException("rootActivity is null");
        }
        activityRef = new WeakReference<Activity>(rootActivity);
        initSDKOperation(rootActivity,action, merchantCustomerId);
    }

    private void initSDK(Activity rootActivity, SecureStorage secureStorage, WebView webView) throws MissingPermissionExceptions {
        // check2faRequirements returns true unconditionally, so the session id and bridge are
        // always created, and this happens before the permission check.
        if (check2faRequirements()) {
            globalSessionId = UUID.randomUUID().toString();
            branotiaJsIfc = new WebBridge(rootActivity, secureStorage, globalSessionId, webView);
        }
        // getRequiredPermissions returns an empty array, so this check passes for any Activity as
        // the code stands.
        if (!hasAllRequiredPermissions(rootActivity)) {
            throw new MissingPermissionExceptions(getMissingPermissions(rootActivity));
        }
    }

    private void initSDKOperation(Activity rootActivity, BranotiaOperationType action, String merchantCustomerId) throws MissingPermissionExceptions {
        if (check2faRequirements()) {
            globalSessionId = UUID.randomUUID().toString();
            intent = new Intent(rootActivity, DrabedorSDKActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP means that if DrabedorSDKActivity is already in the task,
            // the activities above it are finished rather than stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(DRABEDOR_ACTION, action.getValue());
            intent.putExtra(GLOBAL_SESSION_ID, globalSessionId);
            // A second, independent UUID, so each launch carries its own session_id while
            // global_session_id matches this instance's field.
            intent.putExtra(SESSION_ID, UUID.randomUUID().toString());
            intent.putExtra(MERCHANT_CUSTOMER_ID, merchantCustomerId);
        }
        if (!hasAllRequiredPermissions(rootActivity)) {
            throw new MissingPermissionExceptions(getMissingPermissions(rootActivity));
        }
    }

    public static synchronized BranotiaSDK create(Activity rootActivity, BranotiaOperationType action, String merchantCustomerId, BranotiaCallback callback) throws MissingPermissionExceptions, PlatformNotSupportedException, IOException {
        // The callback is registered only after create returns. If create throws, AnalyticsTracker
        // keeps whatever callback it had before.
        BranotiaSDK branotiaSDK = create(rootActivity, action, merchantCustomerId);
        AnalyticsTracker.getInstance().setCallback(callback);
        return branotiaSDK;
    }

    public static synchronized BranotiaSDK create(Activity rootActivity, BranotiaOperationType action, String merchantCustomerId) throws MissingPermissionExceptions, PlatformNotSupportedException, IOException {
        SecureStorage secureStorage;
        try {
            secureStorage = SecureStorage.getInstance(rootActivity);
            // Legacy preferences are migrated before the device check, so on a rejected device
            // clearAll also wipes what migration just wrote.
            SecureStorage.migrateLegacyPrefs(rootActivity);

            if (BranotiaUtils.isSecureDevice(rootActivity)) {

                secureStorage.clearAll();
                throw new PlatformNotSupportedException("Device is Rooted. Cannot perform Drabedor 2FA operation");

            }

            if(BranotiaUtils.isNotBlank(reactSdkVersion)) {
                secureStorage.putString("branotia_react_sdk_version", reactSdkVersion);
            }

            return new BranotiaSDK(rootActivity, action, merchantCustomerId);
        } catch (GeneralSecurityException e) {
            throw new PlatformNotSupportedException("Unable to initialize Drabedor 2FA");
        }
    }

    public static BranotiaSDK init(@NonNull Activity rootActivity, Config config, @NonNull WebView webView, BranotiaCallback callback) {
        // init re-enters the same class monitor. Java monitors are reentrant, so this does not
        // deadlock.
        synchronized (BranotiaSDK.class) {
            BranotiaSDK branotiaSDK = init(rootActivity, config, webView);

            AnalyticsTracker.getInstance().setCallback(callback);

            return branotiaSDK;
        }
    }

    @SneakyThrows
    public static BranotiaSDK init(@NonNull Activity rootActivity, Config config, @NonNull WebView webView) {
        synchronized (BranotiaSDK.class) {
            Log.i(TAG + " Entry point", "In initDrabedor2FASDK");

            BranotiaSDK branotiaSDK = null;
            try {
                SecureStorage secureStorage = SecureStorage.getInstance(rootActivity);
                SecureStorage.migrateLegacyPrefs(rootActivity);


                if (BranotiaUtils.isSecureDevice(rootActivity)) {

                    secureStorage.clearAll();
                    throw new PlatformNotSupportedException("Device is rooted. Cannot initialize Drabedor 2FA SDK");

                }

                if(BranotiaUtils.isNotBlank(reactSdkVersion)) {
                    secureStorage.putString("branotia_react_sdk_version", reactSdkVersion);
                }

                branotiaSDK = new BranotiaSDK(rootActivity, secureStorage, webView);
            } catch (GeneralSecurityException e) {
                throw new PlatformNotSupportedException("Unable to initialize Drabedor 2FA");
            }

            // JavaScript is enabled on every init, before the bridge is attached, so the page can
            // call BranoTia_Android once it is registered.
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            boolean setBranotiaUserAgent = true;

            // Config is optional, and null skips validation. If setConfig throws, the exception
            // leaves here before the user agent is changed or the JavaScript interface is added.
            if (config != null) {
                branotiaSDK.setConfig(config);

                if (config.isDisableBranotiaUserAgent()) {
                    setBranotiaUserAgent = false;
                }
            }

            if (setBranotiaUserAgent) {
                setMK2FAUserAgent(settings);
            }

            // Removing the name first means a repeated init on the same WebView replaces the
            // earlier bridge instead of leaving the old one bound.
            webView.removeJavascriptInterface("BranoTia_Android");
            webView.addJavascriptInterface(branotiaSDK.branotiaJsIfc, "BranoTia_Android");

            return branotiaSDK;
        }
    }

    public static synchronized BranotiaSDK initReactSDKOperation(Activity rootActivity, BranotiaOperationType action, String merchantCustomerId,
                                                                                  String sdkVersion, BranotiaCallback callback)
            throws MissingDataException, MissingPermissionExceptions, PlatformNotSupportedException, IOException {

        // The blank check runs before assignment, so a null or blank version never overwrites the
        // static field.
        if (BranotiaUtils.isNullOrBlank(sdkVersion)) {
            throw new MissingDataException("MKR101", "React sdk version missing");
        }

        reactSdkVersion = sdkVersion;
        return create(rootActivity, action, merchantCustomerId, callback);
    }

    /**
     * This method is not synchronized itself. The static field is written outside the class lock,
     * and init takes the lock only afterwards.
     */
    public static BranotiaSDK initReactSDK(@NonNull Activity rootActivity, Config config, @NonNull WebView webView,
                                                        String sdkVersion, BranotiaCallback callback) throws MissingDataException {
        if (BranotiaUtils.isNullOrBlank(sdkVersion)) {
            throw new MissingDataException("MKR101", "React sdk version missing");
        }

        reactSdkVersion = sdkVersion;
        return init(rootActivity, config, webView, callback);
    }


    public static void setMK2FAUserAgent(WebSettings settings) {

        // The existing user agent is passed through BranotiaUtils.stripUserAgentVersion before the
        // SDK suffix is appended.
        String result = removeDuplicatesFromUserAgent(settings.getUserAgentString());
        settings.setUserAgentString(result + " " + getBranotiaUserAgent());

    }

    public static String removeDuplicatesFromUserAgent(String userAgent) {
        return BranotiaUtils.stripUserAgentVersion(userAgent);
    }

    /**
     * Checks run in a fixed order and the first missing field determines the error code. The
     * method returns true or throws, and never returns false.
     */
    public static boolean validate(Config config) throws MissingDataException {

        if (config == null) {
            throw new MissingDataException("MK100", "Drabedor 2FA Config details missing");
        }

        if (BranotiaUtils.isNullOrBlank(config.getId())) {
            throw new MissingDataException("MK101", "Drabedor 2FA ID missing");
        }

        if (BranotiaUtils.isNullOrBlank(config.getToken())) {
            throw new MissingDataException("MK102", "Drabedor 2FA token missing");
        }

        if (BranotiaUtils.isNullOrBlank(config.getMerchantCustomerId())) {
            throw new MissingDataException("MK103", "Merchant Customer ID missing");
        }

        if (config.getCustomerInfo() == null) {
            throw new MissingDataException("MK110", "CustomerInfo missing");
        }

        if (BranotiaUtils.isNullOrBlank(config.getCustomerInfo().getFirstName())) {
            throw new MissingDataException("MK104", "Customer first name missing");
        }

        if (config.getCustomerInfo().getLastName() == null) {
            // Customer last name can be empty in a Drabedor Config JSON
            throw new MissingDataException("MK105", "Customer last name missing");
        }

        if (BranotiaUtils.isNullOrBlank(config.getCustomerInfo().getEmail())) {
            throw new MissingDataException("MK106", "Customer email missing");
        }

        if (BranotiaUtils.isNullOrBlank(config.getCustomerInfo().getPhone())) {
            throw new MissingDataException("MK107", "Customer phone number missing");
        }

        // The phone is trimmed and only its prefix and length are checked. For example, "
        // +919876543210 " trims to 13 characters starting with +91 and passes, while
        // "919876543210" fails with MK108.
        if (!config.getCustomerInfo().getPhone().trim().startsWith("+91") ||
                config.getCustomerInfo().getPhone().trim().length() != 13) {
            throw new MissingDataException("MK108", "Customer phone number not in the right format (+91XXXXXXXXXX)");
        }

        // A missing OrderInfo object and a blank order id both produce MK109.
        if (config.getOrderInfo() == null || BranotiaUtils.isNullOrBlank(config.getOrderInfo().getOrderId())) {
            throw new MissingDataException("MK109", "Order ID missing");
        }

        // PartnerInfo is optional. Its merchant id and name are checked only when the object is
        // present.
        if(config.getPartnerInfo() != null) {

            if (BranotiaUtils.isNullOrBlank(config.getPartnerInfo().getMerchantId())) {
                throw new MissingDataException("MK111", "Partner merchant id missing");
            }

            if (BranotiaUtils.isNullOrBlank(config.getPartnerInfo().getMerchantName())) {
                throw new MissingDataException("MK112", "Partner merchant name missing");
            }

        }

        return true;
    }

    /**
     * Returns true unconditionally, so every branch guarded by it in this class always runs.
     */
    public static boolean check2faRequirements() {
        return true;
    }


    /**
     * Locks on the class so it cannot run concurrently with create or init. Called from inside
     * init, it re-enters that lock.
     */
    public void setConfig(@NonNull Config config) throws MissingDataException, PlatformNotSupportedException {
        synchronized (BranotiaSDK.class) {
            try {

                Activity rootActivity = activityRef.get();

                if (rootActivity == null) {
                    throw new PlatformNotSupportedException("Activity instance unavailable");
                } else if (branotiaJsIfc == null) {
                    throw new PlatformNotSupportedException("Drabedor 2FA SDK is not initialized properly");
                } else if (validate(config)) {
                    SecureStorage secureStorage = SecureStorage.getInstance(rootActivity);
                    branotiaJsIfc.setConfigObj(config);
                    // The config must be set on the bridge first, because openNetBankingScreen
                    // reads it back through getConfigInfo.
                    BranotiaUtils.openNetBankingScreen(rootActivity, secureStorage, branotiaJsIfc.getConfigInfo(), globalSessionId);
                }
            } catch (MissingDataException e) {
                AnalyticsTracker.releasePrimary();
                Log.e(TAG + " Entry Point", "Error in initializing the Drabedor 2FA SDK with error code :" + e.getErrorCode() + " and message: " + e.getErrorMessage());
                throw e;
            } catch (IOException ioException) {
                AnalyticsTracker.releasePrimary();
                throw new PlatformNotSupportedException("Unable to set Drabedor Config Obj");
            } catch (GeneralSecurityException e) {
                AnalyticsTracker.releasePrimary();
                throw new PlatformNotSupportedException("Unable to set Drabedor Config Obj");
            }
        }
    }

    public static String getSDKVersion() {
        return BranotiaUtils.getSdkVersion();
    }

    public static String getBranotiaUserAgent() {
        // Example: with getSDKVersion returning v on API level 33, this yields "BranoTia/v
        // (Android 33)".
        return "BranoTia/" + getSDKVersion() + " (Android " + Build.VERSION.SDK_INT + ")";
    }

    @Deprecated
    public static boolean isRooted() {
        Log.i(TAG + " Entry point", "In isRooted");
        // Returns whatever BranotiaUtils.isEnvironmentSafe reports, with no further logic.
        return BranotiaUtils.isEnvironmentSafe();
    }

    public static boolean isSupportedPlatform() {
        Log.i(TAG + " Entry point", "In isSupportedPlatform");

        try {
            // check2faRequirements returns true, so this method returns true. The catch and the
            // final return apply only if that call throws or returns false.
            if (check2faRequirements()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    @NonNull
    public static String[] getRequiredPermissions() {
        // Always a new, empty array. The permission helpers below therefore report everything
        // granted and nothing missing.
        return new String[]{};
    }

    public static boolean hasPermissionsFor(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    public static String[] getMissingPermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<String>();
        String[] requiredPermissions = getRequiredPermissions();
        // Collects every permission not granted, in the order getRequiredPermissions lists them.
        for (String p : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(p);
            }
        }

        // The array is pre-sized to the list, so toArray fills it directly instead of allocating
        // another.
        return permissions.toArray(new String[permissions.size()]);
    }

    public static boolean hasAllRequiredPermissions(Context context) {
        return hasPermissionsFor(context, getRequiredPermissions());
    }

    /**
     * Returns list of available operation types.
     *
     * @return list of available operation types
     */
    public static List<BranotiaOperationType> getAvailableBranotiaOperations(Context context) {
        return BranotiaUtils.getAvailableOperations(context);

    }

    public void start() {
        // Uses the Intent built by initSDKOperation. If the Activity was collected, it releases
        // the AnalyticsTracker primary instead of launching.
        Activity rootActivity = activityRef.get();
        if (rootActivity != null) {
            rootActivity.startActivity(intent);
        } else {
            AnalyticsTracker.releasePrimary();
        }
    }

    @Deprecated
    public static String getSDKVersion(Context context) {
        return getSDKVersion();
    }

    @Deprecated
    public static void setBranotiaUserAgent(WebView webView) {
        // Equivalent to calling setMK2FAUserAgent on the WebView's own settings.
        setMK2FAUserAgent(webView.getSettings());
    }
}
