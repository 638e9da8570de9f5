/*
 * Static helpers for an authentication flow, sharing state through SecureStorage keys and the
 * static BranotiaConfig fields. Server selection writes BranotiaConfig and the stored target URL,
 * which resolveServerUrl later reads and caches. Flow endings clear stored keys, send a Payload to
 * the web view through dispatchUrl or hand a status to the analytics tracker, and usually finish
 * the activity. Net-banking accounts are kept as one JSON map keyed by bank under
 * branotia_netbanking_details, which each account helper parses, changes and writes back. A
 * one-time key migration is guarded by storage flags: migrateForRbi and migrateRbiKeys set step
 * flags that runRbiMigration later checks before marking the whole migration done.
 */
package branotia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.enums.BranotiaOperationType;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import branotia.core.data.MKCryptoException;

import org.json.JSONException;
import org.json.JSONObject;

public class BranotiaUtils {
    /**
     * Log tag used by the helpers below; its value is "BranotiaUtils-Drabedor".
     */
    public static final String logTag = BranotiaUtils.class.getSimpleName()+"-Drabedor";

    public static String resolveServerUrl(@NonNull SecureStorage storage) {
        // The stored URL is read on every call but used only while the cached value is blank.
        // Because isNullOrBlank treats the text "null" as blank, a cached "null" is also replaced.
        String serverUrl = storage.getString("BRANOTIA_TARGET_SERVER_URL", "");
        // BranotiaConfig.serverUrl holds the server base URL; it is filled only once, preferring the
        // stored URL and falling back to the production host, and later calls return the cached
        // value even if storage has changed. The setting app.backend.url (the backend stand-in)
        // replaces the production host when set.
        if (isNullOrBlank(BranotiaConfig.serverUrl)) {
            BranotiaConfig.serverUrl = isNotBlank(serverUrl) ? serverUrl
                    : System.getProperty("app.backend.url", "https://transactions.twofa.example");
        }
        return BranotiaConfig.serverUrl;
    }

    public static String getSdkVersion() {
        return "3.2.1";
    }

    /**
     * Tokens are compared exactly, without trimming. csvContains("a, b", "b") splits into "a" and
     * " b" and returns false, while csvContains("a,b", "b") returns true. A null or blank csv
     * gives false.
     */
    public static boolean csvContains(String csv, String value) {
        return BranotiaUtils.isNotBlank(csv) && Arrays.asList(csv.split(",")).contains(value);
    }

    /**
     * Builds the list of operations a verified user may start. An unverified user, or a storage
     * failure (which is logged), gives an empty list instead of an exception.
     */
    public static List<BranotiaOperationType> getAvailableOperations(Context context) {
        List<BranotiaOperationType> operationTypes = new ArrayList<>();
        try {
            SecureStorage storage = SecureStorage.getInstance(context);
            // Runs after getInstance and before any flag is read, so the checks below see whatever
            // the legacy migration wrote.
            SecureStorage.migrateLegacyPrefs(context);
            if (storage.getBoolean("branotia_isVerified", false)) {
                operationTypes.add(BranotiaOperationType.CHANGE_PAYPIN);
                // The biometric entry is offered only on API 23 or later with fingerprint
                // available. Exactly one of enable or disable is added, chosen by the stored
                // branotia_use_fingerprint flag.
                if (isApiAtLeast23() && KeyStoreHelper.isFingerprintAvailable(context, false)) {
                    if (storage.getBoolean("branotia_use_fingerprint", false)) {
                        operationTypes.add(BranotiaOperationType.DISABLE_BIOMETRICS);
                    } else {
                        operationTypes.add(BranotiaOperationType.ENABLE_BIOMETRICS);
                    }
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            logError(logTag, e);
        }
        return operationTypes;
    }

    /**
     * Precondition: string has at least two characters, otherwise substring throws
     * StringIndexOutOfBoundsException. Example: "4821" gives "21".
     */
    public static String lastTwoChars(String string) {
        return string.substring(string.length() - 2);
    }

    /**
     * Removes the four keys that mark a finished verification, including the stored net-banking
     * JSON. The flow-ending helpers below call this first, so the next flow starts unverified.
     */
    public static void clearVerificationPrefs(SecureStorage storage) {
        storage.removeKeys("branotia_isVerified",
                "branotia_use_fingerprint",
                "branotia_is_pin_setup",
                "branotia_netbanking_details");
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns {versionName, versionCode as text}. When package info can't be read, both entries
     * stay null, so callers always get a two-element array.
     */
    public static String[] getAppVersionInfo(Context context) {
        String[] versionInfo = new String[2];
        PackageInfo pInfo = getPackageInfo(context);
        if (pInfo != null) {
            versionInfo[0] = pInfo.versionName;
            versionInfo[1] = String.valueOf(pInfo.versionCode);
        }
        return versionInfo;
    }

    /**
     * Looks up this app's own package with no flags. NameNotFoundException becomes a null return,
     * which getAppVersionInfo and getPackageName check for.
     */
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return info;
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
    public static boolean isApiAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Nullable
    public static String getPackageName(@NonNull Context context) {
        String packName = null;
        PackageInfo pInfo = getPackageInfo(context);
        if (pInfo != null && pInfo.applicationInfo != null) {
            packName = pInfo.applicationInfo.packageName;
        }
        return packName;
    }

    public static boolean isEnvironmentSafe() {
        return DeviceChecks.isEnvironmentSafe();
    }

    public static boolean isSecureDevice(Context context) {
        return DeviceChecks.isDeviceSecure(context);
    }

    /**
     * Analytics are reported only when finalResult is true, with null passed for the tracker's
     * first and fourth arguments. The activity is finished either way; a null activity is skipped.
     */
    public static void finishActivity(Activity activity, String sessionId, boolean finalResult, String status, String source, int code, String message) {
        if (finalResult) {
            AnalyticsTracker.getInstance().finishWithStatus(null, sessionId, status, null, source, code, message);
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Order matters here: verification keys are cleared before the payload goes to the callback,
     * and the activity is finished last.
     */
    public static void finishWithResult(Activity activity, SecureStorage storage, String sessionId, AuthConfig config, Payload payload) {
        clearVerificationPrefs(storage);
        dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Unlike finishWithResult, this method does not finish the activity itself. The activity and
     * status details are handed to AnalyticsTracker.finishWithFailure.
     */
    public static void sendResultAndFinish(Activity activity, SecureStorage storage, String sessionId, String status, String source, int code, String message) {
        clearVerificationPrefs(storage);
        AnalyticsTracker.getInstance().finishWithFailure(activity, sessionId, status, source, code, message);
    }

    /**
     * Only credit and debit cards qualify, and for them the method returns true at once. The
     * fragment work is posted as message 1 to a Handler on the calling thread's looper, so it runs
     * on a later pass of that looper. Any other card type returns false and posts nothing. The
     * activity must implement ActivityActionListener, or the cast throws when the message runs.
     */
    public static boolean startVerifyOtpFragment(FragmentActivity activity, AuthConfig config) {
        boolean p = false;
        if (config.getCardType() == CardType.CREDIT || config.getCardType() == CardType.DEBIT) {
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    if (msg.what == 1) {
                        if(activity != null) {
                            // A new id is made for each posted message. The same value goes to the
                            // listener and to the new VerifyOtpFragment, so both refer to one
                            // session.
                            String sId = UUID.randomUUID().toString();

                            ((ActivityActionListener)activity).activityAction(1257, sId);

                            FragmentManager fm = activity.getSupportFragmentManager();
                            // The back stack is cleared first, so "verifyotp" becomes its only
                            // entry and Back from the fragment does not reveal earlier screens.
                            popAllFragments(fm);
                            FragmentTransaction transaction = fm.beginTransaction();
                            VerifyOtpFragment frg = VerifyOtpFragment.newInstance(config, sId);
                            transaction.add(R.id.fragment_placeholder, frg, "verifyotp");
                            transaction.addToBackStack("verifyotp");
                            transaction.commit();
                        }
                    }
                    return true;
                }
            }).sendEmptyMessage(1);
            p = true;
        }
        return p;
    }

    public static void popAllFragments(FragmentManager fm) {
        if (fm != null) {
            // The count is taken once and each pop is immediate, so the loop removes exactly the
            // entries present at the start. The log line then shows the sizes before and after.
            int count = fm.getBackStackEntryCount();
            for(int i = 0; i < count; ++i) {
                fm.popBackStackImmediate();
            }
            Log.i(logTag, "PopAllFramgents: stack size changed from "+count+" to  "+ fm.getBackStackEntryCount());
        }
    }



    /**
     * Both inputs are Base64. The output has the length of the decoded s2; s1 must decode to at
     * least that many bytes, or the loop throws ArrayIndexOutOfBoundsException, and any extra s1
     * bytes are ignored. Example: {0x0F, 0xF0} XOR {0xFF, 0xFF} gives {0xF0, 0x0F}. Given the two
     * fragments stored by migrateRbiKeys, it returns the Base64 of the original response bytes.
     */
    public static String xorStrings(String s1, String s2) {
        byte[] s1Bytes = ConversionUtil.decodeBase64(s1);
        byte[] dataBytes = ConversionUtil.decodeBase64(s2);
        byte[] xorBytes = new byte[dataBytes.length];
        int j;
        for (j = 0; j < dataBytes.length; j++) {
            xorBytes[j] = (byte) (s1Bytes[j] ^ dataBytes[j]);
        }
        return ConversionUtil.encodeBase64(Arrays.copyOf(xorBytes, xorBytes.length));
    }

    /**
     * After trimming, the text "null" counts as blank: null, "", "  " and " null " all return
     * true. "Null" returns false, because the comparison is case-sensitive.
     */
    public static boolean isNullOrBlank(@Nullable String string) {
        return (string == null) || (string.trim().length() == 0) || (string.trim().equals("null"));
    }

    /**
     * Exact negation of isNullOrBlank, so every string is accepted by exactly one of the two.
     */
    public static boolean isNotBlank(@Nullable String string) {
        return (string != null) && (string.trim().length() > 0) && !(string.trim().equals("null"));
    }

    /**
     * Both sides are trimmed and compared ignoring case, so an uppercase digest matches a
     * lowercase one. A null expected throws NullPointerException.
     */
    public static boolean verifyHash(String expected, String data, String key, String salt) throws MKCryptoException {
        return CryptoUtils.hashWithSalt(data, key, salt).trim().equalsIgnoreCase(expected.trim());
    }

    public static String generateHash(String data, String key, String salt) throws MKCryptoException {
        return CryptoUtils.hashWithSalt(data, key, salt);
    }

    public static void logError(String tag, Exception e) {
        Log.e(tag, e.toString());
    }

    public static void logErrorWithMessage(String tag, String message, Exception e) {
        Log.e(tag, message);
        Log.e(tag, e.toString());
    }

    /**
     * A priority with no case, such as Log.ASSERT, falls to the default branch and is logged as an
     * error.
     */
    public static void logWithPriority(int priority, String tag, String message) {
        switch (priority) {
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            default:
                Log.e(tag, message);
                break;
        }
    }

    /**
     * A blank url does nothing. With preloading on, the URL becomes the source of the iframe
     * identified by uniqueId; otherwise the web view navigates to it directly.
     */
    public static void loadUrl(String url, boolean preloadUrlEnabled, int uniqueId) {
        if (isNotBlank(url)) {
            if (preloadUrlEnabled) {
                WebViewManager.getInstance().setIframeSrc(url, uniqueId);
            } else {
                WebViewManager.getInstance().loadUrl(url);
            }
        }
    }

    /**
     * url gates the call and is the POST target. With preloading on, key is set as the srcdoc of
     * the iframe for uniqueId and url is not passed on; otherwise key is posted to url.
     */
    public static void sendActionForPayload(String url, String key, boolean PRE_LOAD_URL_ENABLED, int uniqueId) {
        if (isNotBlank(url)) {
            if (PRE_LOAD_URL_ENABLED) {
                WebViewManager.getInstance().setIframeSrcDoc(key, uniqueId);
            } else {
                WebViewManager.getInstance().postUrl(url, key);
            }
        }
    }

    /** The counterpart of sendActionForPayload for a plain redirect: the iframe or the page loads url. */
    public static void sendActionForUrl(String url, boolean PRE_LOAD_URL_ENABLED, int uniqueId) {
        if (isNotBlank(url)) {
            if (PRE_LOAD_URL_ENABLED) {
                WebViewManager.getInstance().setIframeSrc(url, uniqueId);
            } else {
                WebViewManager.getInstance().loadUrl(url);
            }
        }
    }

    /** A card number as the screens show it: its last four digits only. */
    public static String formatForDisplay(String cardNumber) {
        // Example: "1234567812345678" gives "XXXX 5678". A number of four or fewer characters,
        // such as "1234", is returned trimmed and unmasked.
        if (isNullOrBlank(cardNumber)) {
            return "";
        }
        String digits = cardNumber.trim();
        return digits.length() > 4 ? "XXXX " + digits.substring(digits.length() - 4) : digits;
    }

    /**
     * Both flags must be true to get BANK_LOGIN_DRABEDOR_ENABLED. Any other combination, such as
     * isNetBanking true with isBankLogin false, gives BANK_AUTH.
     */
    public static Payload buildBankLoginEnabledAction(boolean isNetBanking, boolean isBankLogin, ErrorCode errorCode, String errorMessage) {
        AuthAction callBackAction = AuthAction.BANK_AUTH;
        if (isNetBanking && isBankLogin) {
            callBackAction = AuthAction.BANK_LOGIN_DRABEDOR_ENABLED;
        }
        return new Payload(callBackAction, errorCode, errorMessage);
    }

    /**
     * Same selection as buildBankLoginEnabledAction, except that the both-flags case gives
     * BANK_LOGIN_DRABEDOR_DISABLED.
     */
    public static Payload buildBankLoginDisabledAction(boolean isNetBanking, boolean isBankLogin, ErrorCode errorCode, String errorMessage) {
        AuthAction callBackAction = AuthAction.BANK_AUTH;
        if (isNetBanking && isBankLogin) {
            callBackAction = AuthAction.BANK_LOGIN_DRABEDOR_DISABLED;
        }
        return new Payload(callBackAction, errorCode, errorMessage);
    }

    /**
     * A null array is ignored; otherwise every element gets the same visibility constant.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        if (views != null) {
            for(View view : views) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Hides the soft keyboard using view's window token. Nothing happens when either argument or
     * the input manager is null.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity != null && view != null) {
            InputMethodManager mgr = (InputMethodManager)activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * This toggles rather than shows, so calling it while the keyboard is open hides it.
     */
    public static void toggleKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager mgr = (InputMethodManager)activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent calls can't interleave their writes to the four
     * BranotiaConfig fields.
     */
    public static synchronized void setServerEnvironment(SecureStorage storage, String environment) {
        // Only "sandbox" (any case) selects the sandbox host; every other value, including typos,
        // selects production with analytics on. A null environment throws here.
        // The setting app.backend.url (the backend stand-in) replaces either host when set.
        if (environment.equalsIgnoreCase("sandbox")) {
            BranotiaConfig.analyticsEnabled = false;
            BranotiaConfig.debugMode = false;
            BranotiaConfig.sandboxMode = true;
            BranotiaConfig.serverUrl = System.getProperty("app.backend.url", "https://sandbox.twofa.example");
        } else {
            BranotiaConfig.analyticsEnabled = true;
            BranotiaConfig.debugMode = false;
            BranotiaConfig.sandboxMode = false;
            BranotiaConfig.serverUrl = System.getProperty("app.backend.url", "https://transactions.twofa.example");
        }

        // Storage is written only when the stored URL differs ignoring case. A later
        // resolveServerUrl with an empty cache then reads the host chosen here.
        String serverUrl = storage.getString("BRANOTIA_TARGET_SERVER_URL", "");
        if(!BranotiaConfig.serverUrl.equalsIgnoreCase(serverUrl)) {
            storage.putString("BRANOTIA_TARGET_SERVER_URL", BranotiaConfig.serverUrl);
        }
    }

    /**
     * Returns null when nothing is stored under key. Otherwise the stored Base64 is decoded and
     * decrypted with a key derived from response and the stored branotia_base64StrLocal value.
     * Crypto failures propagate as MKCryptoException.
     */
    public static synchronized String decryptPref(SecureStorage storage, String key, String response) throws MKCryptoException {
        String encHex = null;
        String encPref = storage.getString(key, "");
        if (isNotBlank(encPref)) {
            byte[] encPrefBytes = ConversionUtil.decodeBase64(encPref);
            encHex = CryptoUtils.decryptWithKey(encPrefBytes, CryptoUtils.deriveKey(response, storage.getString("branotia_base64StrLocal", "")));
        }
        return encHex;
    }

    /**
     * Verification keys are cleared in every case, and a null config stops there. If isApiToken is
     * set and startVerifyOtpFragment posts the OTP screen, the method returns early and the
     * activity stays open for that screen. Otherwise the payload is dispatched, the status is
     * tracked if trackResult is set, and the activity is finished, but only when a callback URL
     * exists.
     */
    public static void completeTransaction(FragmentActivity activity, SecureStorage storage, String sessionId, AuthConfig config, Payload payload, boolean isApiToken, boolean trackResult, String status, String source, int code, String message) {
        BranotiaUtils.clearVerificationPrefs(storage);
        if (config != null) {
            if (isApiToken && startVerifyOtpFragment(activity, config)) {
                return;
            }
            if (isNotBlank(config.getCallbackUrl())) {
                dispatchUrl(config.getCallbackUrl(), payload, config.isPreloadUrlEnabled(), config.getUniqueId());
                if (trackResult) {
                    AnalyticsTracker.getInstance().finishWithStatus(null, sessionId, status, null, source, code, message);
                }
                activity.finish();
            }
        }
    }

    /**
     * Three routes are possible. With preloading on, the payload goes to a JavaScript function in
     * the iframe for uniqueId. A URL starting with "http" is navigated to, and the payload is not
     * sent. Any other string is passed with the payload to callJsFunction; for example, "onResult"
     * with preloading off goes that way.
     */
    public static void dispatchUrl(String url, Payload payload, boolean preloadUrlVersion, int uniqueId) {
        if (isNotBlank(url)) {
            if (preloadUrlVersion) {
                WebViewManager.getInstance().callIframeJsFunction(url, payload, uniqueId);
            } else if (url.startsWith("http")) {
                WebViewManager.getInstance().loadUrl(url);
            } else {
                WebViewManager.getInstance().callJsFunction(url, payload);
            }
        }
    }

    /**
     * Runs only until branotia_migration_for_rbi is set, with migrateRbiKeys going first. The
     * biometric cleanup then runs at most once, because branotia_migration_for_rbi_biometrics is
     * set right after the cipher and IV keys are removed.
     */
    public static void migrateForRbi(SecureStorage storage, String response, AuthConfig config) {
        if (storage.getBoolean("branotia_migration_for_rbi", false) == false) {
            migrateRbiKeys(storage, response, config);

            if (storage.getBoolean("branotia_migration_for_rbi_biometrics", false) == false) {
                storage.removeKeys("branotia_AES_GCM_cipher_bm_update",
                        "branotia_bm_iv","branotia_iv");
                storage.putBoolean("branotia_biometric_keys_migration", true);
                storage.putBoolean("branotia_migration_for_rbi_biometrics", true);
            }
        }
    }

    /**
     * Reports whether the migration is complete and stores that result. Complete means the PIN
     * step is done and either no fingerprint is available, or fingerprint is in use and the
     * biometric step is done. Example: PIN done, fingerprint available and
     * branotia_use_fingerprint false gives false; that false is stored, so the check repeats on
     * the next call.
     */
    public static boolean runRbiMigration(Context context) {
        boolean migrated = false;
        boolean irbi;
        try {
            SecureStorage storage = SecureStorage.getInstance(context);
            // Once this flag is true it is returned directly, and nothing is checked again.
            irbi = storage.getBoolean("branotia_migration_for_rbi", false);
            if (irbi == false) {
                if (storage.getBoolean("branotia_migration_for_rbi_pin", false)
                        && (KeyStoreHelper.isFingerprintAvailable(context, false) == false
                        || (storage.getBoolean("branotia_use_fingerprint", false)
                        && storage.getBoolean("branotia_migration_for_rbi_biometrics", false)))) {
                    migrated = true;
                }

                // On completion the per-step flags and the two merchant keys are removed, leaving
                // the single branotia_migration_for_rbi flag to stand for all of them.
                if (migrated) {
                    storage.removeKeys("branotia_migration_for_rbi_pin",
                            "branotia_migration_for_rbi_biometrics",
                            "branotia_merchant_id",
                            "branotia_merchant_customer_id");
                }
                storage.putBoolean("branotia_migration_for_rbi", migrated);
                irbi = migrated;
            }
        } catch (GeneralSecurityException | IOException e) {
            // A storage failure returns the value migrated had at that point, which is false
            // unless the exception came after it was set.
            irbi = migrated;
            BranotiaUtils.logError("BranoTia", e);
        }
        return irbi;
    }

    /**
     * Acts only for a NET_BANKING config with a non-blank alias and stored account JSON. For each
     * verified account of the config's challenge bank, the alias is RSA-decrypted with the private
     * key carried Base64-encoded in response. The result is written to both the account and the
     * config, and the verified mark is cleared so a later call does not decrypt that account
     * again. A crypto failure becomes IllegalStateException.
     */
    public static void decryptNetBankingKeys(AuthConfig config, SecureStorage storage, String response) {
        Map<Bank, List<BankAccount>> netBankingDetails = null;

        if (config == null || CardType.NET_BANKING != config.getCardType()) {
            // do nothing
        } else if (isNotBlank(config.getAlias())) {
            String netBankingDetailsJson = storage.getString("branotia_netbanking_details", "");
            if (isNotBlank(netBankingDetailsJson)) {
                netBankingDetails = AccountJson.parseAccountMap(netBankingDetailsJson);
            }
        }

        if (netBankingDetails != null) {
            Bank bank = config.getChallenge();
            if (bank == null) {
                // not valid
            } else {
                List<BankAccount> accountList = null;
                if(netBankingDetails.containsKey(bank)){
                    accountList = netBankingDetails.get(bank);
                }
                if (accountList != null) {
                    BankAccount account = null;
                    for (int i = 0; i < accountList.size(); ++i) {
                        account = accountList.get(i);

                        if (account.isVerified()){
                            // The response is decoded again for each account, because the bytes
                            // are zeroed right after the key is parsed.
                            byte[] responseBytes = ConversionUtil.decodeBase64(response);
                            try {
                                PrivateKey pk = CryptoUtils.parsePrivateKey(responseBytes);
                                java.util.Arrays.fill(responseBytes, (byte) 0);
                                String decAccountAlias = CryptoUtils.decryptRsa(account.getAlias(),pk);
                                account.setAlias(decAccountAlias);
                                // With several verified accounts, the config ends up with the
                                // alias of the last one decrypted.
                                config.setAlias(decAccountAlias);
                                account.setVerified(false);
                            } catch (MKCryptoException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }

            // The map is written back whenever it was parsed, even when the bank was missing or no
            // account was verified.
            storage.putString("branotia_netbanking_details", AccountJson.accountMapToJson(netBankingDetails));
        }
    }

    /**
     * Requires a NET_BANKING config with a non-blank alias and account id; with no stored JSON it
     * starts from an empty map. The new account is added to the challenge bank's list and saved
     * only when the list does not already contain an equal account, as BankAccount.equals decides.
     */
    public static void addNetBankingAccount(AuthConfig config, SecureStorage storage) {
        Map<Bank, List<BankAccount>> netBankingDetails = null;
        if (config == null || CardType.NET_BANKING != config.getCardType()) {
            // do nothing
        } else if (isNotBlank(config.getAlias()) && isNotBlank(config.getAccountId())) {
            String netBankingDetailsJson = storage.getString("branotia_netbanking_details", "");
            if (isNotBlank(netBankingDetailsJson)) {
                netBankingDetails = AccountJson.parseAccountMap(netBankingDetailsJson);
            } else {
                netBankingDetails = new HashMap<>();
            }
        }

        if (netBankingDetails != null) {
            Bank bank = config.getChallenge();
            if (bank == null) {
                // not valid
            } else {
                List<BankAccount> accountList = null;
                if(netBankingDetails.containsKey(bank)){
                    accountList = netBankingDetails.get(bank);
                }

                if (accountList == null) {
                    accountList = new ArrayList<>();
                }

                BankAccount newNetBankingProfile = new BankAccount();
                newNetBankingProfile.setAccountType(bank);
                // Each added account gets a new random lowercase UUID as its branch code, which is
                // also copied onto the config.
                String bCode = UUID.randomUUID().toString().toLowerCase();
                newNetBankingProfile.setBranchCode(bCode);
                // The config gets the new branch code even when the account is judged a duplicate
                // and not saved.
                config.setBranchCode(bCode);
                newNetBankingProfile.setAlias(config.getAlias());
                newNetBankingProfile.setAccountNumber(config.getAccountNumber());
                newNetBankingProfile.setBankName(config.getBankName());

                if(accountList.size() == 0
                        || (accountList.contains(newNetBankingProfile) == false)) {
                    accountList.add(newNetBankingProfile);
                    netBankingDetails.put(bank, accountList);
                    storage.putString("branotia_netbanking_details", AccountJson.accountMapToJson(netBankingDetails));
                }
            }
        }
    }

    /**
     * Does nothing when no account JSON is stored. Otherwise the challenge bank's accounts are
     * dropped and the map is saved; then a result goes to the callback and the activity is
     * finished. The map is rewritten even when the bank was absent, and in that case config keeps
     * its fields.
     */
    public static void removeNetBankingDetails(Activity activity, SecureStorage storage, AuthConfig config, Payload payload) {

        String netBankingDetailsJson = storage.getString("branotia_netbanking_details", "");
        if (isNotBlank(netBankingDetailsJson)) {
            Map<Bank, List<BankAccount>> netBankingDetails = AccountJson.parseAccountMap(netBankingDetailsJson);
            // Removing the bank also resets every account field on the config, so later steps
            // see no selected net-banking account.
            if(netBankingDetails.containsKey(config.getChallenge())){
                netBankingDetails.remove(config.getChallenge());

                    config.setCardType(null);
                    config.setChallenge(null);

                    config.setAccountIndex(0);
                    config.setAccountHolder("");
                    config.setMaskedAccount("");
                    config.setAccountLabel("");
                    config.setAccountId("");
                    config.setAlias("");
                    config.setBranchCode("");
                    config.setAccountNumber("");
                    config.setBankName("");
                config.setBankCode("");
            }
            storage.putString("branotia_netbanking_details", AccountJson.accountMapToJson(netBankingDetails));

            if (payload == null) {
                // With both flags true, the default payload carries BANK_LOGIN_DRABEDOR_ENABLED
                // and the ACCOUNT_CHANGE error code.
                payload = buildBankLoginEnabledAction(true, true, ErrorCode.ACCOUNT_CHANGE, activity.getString(R.string.branotia_account_change));
            }

            dispatchUrl(config.getCallbackUrl(),
                    payload,
                    config.isPreloadUrlEnabled(),
                    config.getUniqueId());

            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Values are read before clearAll and written back after it, so only the server URL, the
     * encrypt-file flag and the net-banking JSON survive. A key that was absent comes back as ""
     * or false instead of staying absent.
     */
    public static void clearPrefsKeepingNetBanking(SecureStorage storage) {
        String sId = storage.getString("BRANOTIA_TARGET_SERVER_URL", "");
        boolean mk_encrypt_file_state = storage.getBoolean("branotia_pref_mk_encrypt_file_state", false);

        String netbankingDetails = storage.getString("branotia_netbanking_details", "");

        storage.clearAll();

        storage.putString("BRANOTIA_TARGET_SERVER_URL", sId);
        storage.putBoolean("branotia_pref_mk_encrypt_file_state", mk_encrypt_file_state);
        storage.putString("branotia_netbanking_details", netbankingDetails);
    }

    /**
     * Uses the same entry checks as decryptNetBankingKeys. Every account of the challenge bank
     * loses its alias and verified mark, so a later decryptNetBankingKeys finds nothing to decrypt
     * for that bank.
     */
    public static void clearNetBankingAccountStatus(AuthConfig config, SecureStorage storage) {
        Map<Bank, List<BankAccount>> netBankingDetails = null;

        if (config == null || CardType.NET_BANKING != config.getCardType()) {
            // do nothing
        } else if (isNotBlank(config.getAlias())) {
            String netBankingDetailsJson = storage.getString("branotia_netbanking_details", "");
            if (isNotBlank(netBankingDetailsJson)) {
                netBankingDetails = AccountJson.parseAccountMap(netBankingDetailsJson);
            }
        }

        if (netBankingDetails != null) {
            Bank bank = config.getChallenge();
            if (bank == null) {
                // not valid
            } else {
                List<BankAccount> accountList = null;
                if(netBankingDetails.containsKey(bank)){
                    accountList = netBankingDetails.get(bank);
                }

                if (accountList != null) {
                    BankAccount account = null;
                    for (int i = 0; i < accountList.size(); ++i) {
                        account = accountList.get(i);

                        account.setAlias(null);
                        account.setVerified(false);
                    }
                }

            }

            storage.putString("branotia_netbanking_details", AccountJson.accountMapToJson(netBankingDetails));
        }
    }

    /**
     * A null card type maps to 0.
     */
    public static int getTypeCode(CardType cardType) {
        return (cardType != null) ? cardType.getType() : 0;
    }

    public static void openNetBankingScreen(Activity activity, SecureStorage storage, AuthConfig config, String response) {
        BankSyncManager.getInstance().startInit(activity, storage, config, response);
    }

    /**
     * Storage is reset first, keeping only the server URL and encrypt-file flag, so verification
     * and net-banking data are gone before any branch runs. If the OTP fragment is started,
     * nothing else happens. Otherwise, given an activity and a callback URL, a payload (by default
     * one with BANK_ACCOUNTID_NOT_FOUND) is dispatched and the activity is finished. Example:
     * isNetBanking and isBankLogin both true give BANK_LOGIN_DRABEDOR_ENABLED and skip the
     * analytics call.
     */
    public static void startBankAuth(FragmentActivity activity, SecureStorage storage, String sessionId, AuthConfig config, Payload payload, boolean isNetBanking, boolean isBankLogin, boolean isApiToken, String status, String source, int code, String message) {
        resetPrefsKeepingUrl(storage);

        if (config != null) {
            boolean skipAnalytics = false;
            if (isApiToken) {
                skipAnalytics = startVerifyOtpFragment(activity, config);
            }
            if (skipAnalytics == false) {
                if ((activity != null) && isNotBlank(config.getCallbackUrl())) {
                    if (payload == null) {
                        payload = buildBankLoginEnabledAction(isNetBanking,isBankLogin,ErrorCode.BANK_ACCOUNTID_NOT_FOUND,activity.getString(R.string.branotia_bank_account_id_not_found));
                    }
                    dispatchUrl(config.getCallbackUrl(),
                            payload,
                            config.isPreloadUrlEnabled(),
                            config.getUniqueId());

                    // Analytics are tracked unless this is net banking with isBankLogin set.
                    finishActivity(activity, sessionId, (!isNetBanking) || !isBankLogin, status, source, code, message);
                }
            }
        }
    }

    /**
     * Unlike clearPrefsKeepingNetBanking, this does not keep the net-banking JSON.
     */
    public static void resetPrefsKeepingUrl(SecureStorage storage) {
        String sId = storage.getString("BRANOTIA_TARGET_SERVER_URL", "");
        boolean mk_encrypt_file_state = storage.getBoolean("branotia_pref_mk_encrypt_file_state", false);
        storage.clearAll();
        storage.putString("BRANOTIA_TARGET_SERVER_URL", sId);
        storage.putBoolean("branotia_pref_mk_encrypt_file_state", mk_encrypt_file_state);
    }

    /**
     * Returns null for a null context. A density with no case, such as 213, falls to "hdpi", as
     * does 240 itself; 320 gives "xhdpi" and 480 gives "xxhdpi".
     */
    public static String getDensityBucket(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int density = dm.densityDpi;

            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    return "ldpi";
                case DisplayMetrics.DENSITY_140:
                case DisplayMetrics.DENSITY_MEDIUM:
                    return "mdpi";
                case DisplayMetrics.DENSITY_HIGH:
                    return "hdpi";
                case DisplayMetrics.DENSITY_260:
                case DisplayMetrics.DENSITY_280:
                case DisplayMetrics.DENSITY_300:
                case DisplayMetrics.DENSITY_XHIGH:
                    return "xhdpi";
                case DisplayMetrics.DENSITY_340:
                case DisplayMetrics.DENSITY_360:
                case DisplayMetrics.DENSITY_400:
                case DisplayMetrics.DENSITY_420:
                case DisplayMetrics.DENSITY_440:
                case DisplayMetrics.DENSITY_450:
                case DisplayMetrics.DENSITY_XXHIGH:
                    return "xxhdpi";
                case DisplayMetrics.DENSITY_560:
                case DisplayMetrics.DENSITY_600:
                case DisplayMetrics.DENSITY_XXXHIGH:
                    return "xxxhdpi";
                default:
                    return "hdpi";
            }

        }
        return null;
    }

    public static String stripUserAgentVersion(String sharedUserAgentString) {
        // Removes every "BranoTia/x.y.z (Android v)" token and an optional semicolon after it; the
        // unescaped dots match any character. Neighbouring spaces remain: "Base BranoTia/3.2.1
        // (Android 13); Tail" becomes "Base  Tail".
        Pattern p = Pattern.compile("BranoTia/\\d+.\\d+.\\d+ \\(Android ((\\d+(.\\d+)*)|\\d+)\\)(;|)");
        Matcher m = p.matcher(sharedUserAgentString);
        // replaceAll scans again from the start, so find only decides whether any replacement
        // happens.
        if (m.find()) {
            sharedUserAgentString = m.replaceAll("");
        }
        return sharedUserAgentString;
    }

    /**
     * Uses the default time zone and English day and month names, with the numeric offset after
     * "GMT" in a form such as +0530.
     */
    public static String getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        return new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Counts characters other than '\0'. Example: {'1', '\0', '3'} gives 2; a null array gives 0.
     */
    public static int countNonNullChars(@Nullable char charArray[]) {
        int count = 0;

        if (charArray == null) {
            count = 0;
        } else {
            for (char c : charArray) {
                if (c != (char) 0) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * True only when no slot holds '\0'. A null array gives false, while an empty array gives true
     * because 0 equals its length.
     */
    public static boolean isFullyFilled(@Nullable char charArray[]) {
        int count = 0;
        boolean fullyFilled = false;

        if (charArray != null) {
            for (char c : charArray) {
                if (c != (char) 0) {
                    ++count;
                }
            }

            fullyFilled = (count == charArray.length);
        }

        return fullyFilled;
    }

    /**
     * Two partly filled arrays are never equal, even when identical; two empty arrays are.
     */
    public static boolean charArraysEqual(char charArrayOne[], char charArrayTwo[]) {
        return isFullyFilled(charArrayOne)
                && isFullyFilled(charArrayTwo)
                && Arrays.equals(charArrayOne, charArrayTwo);
    }

    /**
     * The default is returned, untrimmed, only for null. "  " gives "" rather than defaultStr.
     */
    public static String trimOrDefault(@Nullable String str, String defaultStr) {
        return (str != null) ? str.trim() : defaultStr;
    }

    /**
     * Children are deleted before their directory, since a directory must be empty to be removed.
     * A null listing is skipped, and failed deletions are not reported.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Falls back to defaultValue when the object is null, the key is absent, the value is JSON
     * null, or the value is blank. A non-blank value is returned untrimmed, and getString turns
     * non-string values such as numbers into text.
     */
    public static String optJsonString(JSONObject jsonObject, String key, String defaultValue) throws JSONException {
        String value = defaultValue;
        if ((jsonObject != null) && jsonObject.has(key) && !jsonObject.isNull(key)) {
            String jsonValue = jsonObject.getString(key);
            if ((jsonValue != null) && (jsonValue.trim().length() > 0)) {
                value = jsonValue;
            }
        }

        return value;
    }

    /**
     * Runs only while the overall migration flag is unset and response is non-blank. Net-banking
     * aliases are decrypted first; the PIN step then runs once, guarded by
     * branotia_migration_for_rbi_pin. Any exception is logged and swallowed, which leaves the PIN
     * flag unset so the step is retried on the next call.
     */
    public static void migrateRbiKeys(SecureStorage storage, String response, AuthConfig config) {
        if (storage.getBoolean("branotia_migration_for_rbi", false) == false && BranotiaUtils.isNotBlank(response)) {

            try {

                if (config.isNetBankingEnabled()) {
                    decryptNetBankingKeys(config, storage, response);
                }

                boolean migration = storage.getBoolean("branotia_migration_for_rbi_pin", false);
                if (!migration) {
                    byte[] responseBytes = ConversionUtil.decodeBase64(response);
                    if (!isNullOrBlank(response)) {
                        responseBytes = ConversionUtil.decodeBase64(response);
                    }

                    // Split the key into a random local fragment and its XOR with the key
                    byte[] day_fragment = new byte[responseBytes.length];
                    byte[] server_fragment_2 = new byte[responseBytes.length];

                    for (int i = 0; i < responseBytes.length; ++i) {
                        // For each i, local[i] XOR server[i] equals response[i], so xorStrings on
                        // the two stored strings rebuilds the response bytes.
                        day_fragment[i] = (byte) CryptoUtils.randomInt(256);
                        server_fragment_2[i] = (byte) (day_fragment[i] ^ responseBytes[i]);
                    }

                    String day_fragment_str = ConversionUtil.encodeBase64(day_fragment);
                    String server_fragment_2_str = ConversionUtil.encodeBase64(server_fragment_2);

                    // The raw arrays are zeroed once their Base64 strings exist; Java Strings
                    // themselves can't be cleared.
                    java.util.Arrays.fill(responseBytes, (byte) 0);
                    java.util.Arrays.fill(day_fragment, (byte) 0);
                    java.util.Arrays.fill(server_fragment_2, (byte) 0);

                    storage.putString("branotia_pk_local_fragment", day_fragment_str);
                    storage.putString("private_key_server_fragment", server_fragment_2_str);

                    // Set only after both fragments are stored, so a failure before this point
                    // leaves the step to be retried.
                    storage.putBoolean("branotia_migration_for_rbi_pin", true);
                }
            } catch (Exception e) {
                logError(logTag, e);
            }
        }
    }
}
