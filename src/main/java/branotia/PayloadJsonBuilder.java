/*
 * Assembles the org.json request bodies the SDK sends and parses the encrypted responses it gets
 * back. Every public build method starts from an empty JSONObject and fills it through shared put
 * and converter helpers. On JSONException it logs the error and returns whatever was filled so
 * far, so callers always get an object back, never null. Two static caches, the app version JSON
 * and the app unique id, are filled lazily on first use and reused across builders. On the inbound
 * side, handleResponse matches a response's request id against a LoadResult, decrypts the body,
 * and stores on that result either an action-specific map or an ErrorResponse, along with a status
 * code.
 */
package branotia;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.drabedor.android.twofa.model.Address;
import com.drabedor.android.twofa.model.CustomerInfo;
import com.drabedor.android.twofa.model.OrderInfo;
import com.drabedor.android.twofa.model.PartnerInfo;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadJsonBuilder {
    /**
     * Tag passed to every BranotiaUtils.logError call and to the Log.i fallback in handleResponse,
     * so all failures from this class log under one tag.
     */
    public static final String LOG_TAG = "i0";
    /**
     * Shared by all builders through getAppVersionInfo and written only by cacheAppVersionInfo; a
     * null or blank value counts as unset, so the next getAppVersionInfo call rebuilds it.
     */
    public static String cachedAppVersionJson;
    /**
     * Filled lazily by getAppUniqueId from the Android id; a blank value counts as unset, so the
     * lookup repeats on each call until it yields something non-blank.
     */
    public static String cachedAppUniqueId;

    /**
     * Maps a numeric selector to one of the two keys: 0 yields pinnedPublicKey, 1 yields
     * txnPublicKey, and any other index, negatives included, yields null.
     */
    public static String selectByIndex(int index, String txnPublicKey, String pinnedPublicKey) {
        if (index == 0) {
            return pinnedPublicKey;
        }
        if (index == 1) {
            return txnPublicKey;
        }
        return null;
    }
    /**
     * Caches the merchant app version JSON string for the current app.
     * Includes app version name/code and optional React SDK version if present.
     *
     * @param context       Android context
     * @param secureStorage storage for optional stored values
     */
    public static void cacheAppVersionInfo(Context context, SecureStorage secureStorage) {
        try {
            JSONObject json = new JSONObject();
            // Index 0 is written as version_name and index 1 as version_code, so the helper's
            // array must hold at least two entries in that order.
            String[] versionInfo = BranotiaUtils.getAppVersionInfo(context.getApplicationContext());
            json.put("version_name", versionInfo[0]);
            json.put("version_code", versionInfo[1]);
            // The React SDK version is added only when something was stored under that key;
            // otherwise the JSON carries just the two version fields.
            if (secureStorage.hasKey("branotia_react_sdk_version")) {
                // org.json's put with a null value removes the key, so a stored entry that reads
                // back as null leaves react_sdk_version out rather than writing JSON null.
                json.put("react_sdk_version", secureStorage.getString("branotia_react_sdk_version", null));
            }
            // The cache is assigned only after every put succeeds; on JSONException the previous
            // value stays and the error is only logged.
            cachedAppVersionJson = json.toString();
        } catch (JSONException e) {
            BranotiaUtils.logError(LOG_TAG, e);
        }
    }

    /**
     * Returns the app unique identifier derived from the application context.
     * Cached after first access to avoid multiple lookups.
     *
     * @param context Android context
     * @return app unique identifier string
     */
    public static String getAppUniqueId(Context context) {
        // Passes the application context to the lookup rather than the given one; once a non-blank
        // id is cached, later calls return it without touching the context at all.
        if (BranotiaUtils.isNullOrBlank(cachedAppUniqueId)) {
            cachedAppUniqueId = BranotiaUtils.getAndroidId(context.getApplicationContext());
        }
        return cachedAppUniqueId;
    }

    /**
     * Returns the merchant app version JSON string, caching if needed.
     *
     * @param context       Android context
     * @param secureStorage storage for optional version info
     * @return JSON string with app version details
     */

    public static String getAppVersionInfo(Context context, SecureStorage secureStorage) {
        // Builds the version JSON on first use; if building throws JSONException the cache stays
        // unset and is returned as it is, and the next call tries again.
        if (BranotiaUtils.isNullOrBlank(cachedAppVersionJson)) {
            cacheAppVersionInfo(context, secureStorage);
        }
        return cachedAppVersionJson;
    }

    /**
     * Unlike the order, partner and entity converters, this returns an empty object rather than
     * null for a null CustomerInfo, so buildCustomerPayload can add customer_id to the result
     * without a null check; null fields inside CustomerInfo are simply dropped by put.
     */
    public static JSONObject customerInfoToJson(CustomerInfo customerInfo) throws JSONException {
        JSONObject json = new JSONObject();
        if (customerInfo != null) {
            json.put("first_name", customerInfo.getFirstName());
            json.put("last_name", customerInfo.getLastName());
            json.put("email", customerInfo.getEmail());
            json.put("phone", customerInfo.getPhone());
            Address address = customerInfo.getAddress();
            // The nested address object is built only when an Address exists; otherwise the
            // customer JSON has no address key at all.
            if (address != null) {
                JSONObject addressJson = new JSONObject();
                addressJson.put("line1", address.getAddressLine1());
                addressJson.put("line2", address.getAddressLine2());
                addressJson.put("city", address.getCity());
                addressJson.put("state", address.getState());
                addressJson.put("country", address.getCountry());
                addressJson.put("zip", address.getZipCode());
                json.put("address", addressJson);
            }
        }
        return json;
    }

    /**
     * Builds the transaction payload JSON (without entity token in entity_info).
     *
     * @param activity             source activity
     * @param secureStorage        storage
     * @param transaction          transaction entity
     * @param globalSessionId      global session id
     * @param sessionId            session id
     * @param screenName           current screen name
     * @param triggerEvent         trigger event name
     * @param fingerprintInfo      fingerprint capability info
     * @return JSON object with transaction details
     */
    public static JSONObject buildTransactionPayload(Activity activity, SecureStorage secureStorage, AuthConfig transaction, String globalSessionId, String sessionId, String screenName, String triggerEvent, PermissionStatus[] fingerprintInfo) {
        // Delegates with includeEntityToken false, so entity_info keeps only entity_id and
        // entity_type; buildFullPayload is the variant that sends the token.
        return buildEntityPayload(activity, secureStorage, transaction, globalSessionId, sessionId, screenName, triggerEvent, fingerprintInfo, false);
    }

    /**
     * Builds the public key payload JSON.
     *
     * @param activity         source activity
     * @param secureStorage    storage
     * @param globalSessionId  global session id
     * @param sessionId        session id
     * @param txnPublicKeyPem  transaction public key
     * @return JSON object containing session and public key info
     */
    public static JSONObject buildPublicKeyPayload(Activity activity, SecureStorage secureStorage, String globalSessionId, String sessionId, String txnPublicKeyPem) {
        JSONObject json = new JSONObject();
        try {
            // When trimOrDefault returns its null default, put removes the key and no
            // global_session_id is sent; sessionId on the next line is written untrimmed.
            json.put("global_session_id", BranotiaUtils.trimOrDefault(globalSessionId, null));
            json.put("session_id", sessionId);
            json.put("merchant_app_version", getAppVersionInfo(activity, secureStorage));
            // The key comes from the argument here, whereas putTransactionInfo reads
            // txn_public_key from the AuthConfig.
            json.put("txn_public_key", txnPublicKeyPem);
        } catch (JSONException e) {
            BranotiaUtils.logError(LOG_TAG, e);
        }
        return json;
    }

    /**
     * Returns null for a null OrderInfo, and the callers' json.put("order", null) then removes the
     * order key instead of sending an empty object.
     */
    public static JSONObject orderInfoToJson(OrderInfo orderInfo) throws JSONException {
        JSONObject json = null;
        if (orderInfo != null) {
            json = new JSONObject();
            json.put("order_id", orderInfo.getOrderId());
            json.put("billing_category", orderInfo.getBillingCategory());
            json.put("custom_data", orderInfo.getCustomData());
            return json;
        }
        return json;
    }

    /**
     * Same null contract as orderInfoToJson; the partner's merchant id and merchant name are
     * renamed to id and name in the output.
     */
    public static JSONObject partnerInfoToJson(PartnerInfo partnerInfo) throws JSONException {
        JSONObject json = null;
        if (partnerInfo != null) {
            json = new JSONObject();
            json.put("id", partnerInfo.getMerchantId());
            json.put("name", partnerInfo.getMerchantName());
            json.put("transaction_id", partnerInfo.getTransactionId());
            return json;
        }
        return json;
    }

    /**
     * includeToken decides whether entity_token is sent: buildFullPayload and buildCustomerPayload
     * pass true, putSessionFields passes false, and buildEntityPayload passes its own flag.
     */
    public static JSONObject entityInfoToJson(AuthConfig transaction, boolean includeToken) throws JSONException {
        JSONObject json = null;
        if (transaction != null) {
            json = new JSONObject();
            json.put("entity_id", transaction.getEntityId());
            json.put("entity_type", transaction.getEntityType());
            if (includeToken) {
                json.put("entity_token", transaction.getEntityToken());
            }
            return json;
        }
        return json;
    }

    /**
     * Writes into the caller's object instead of returning one, so buildCustomerPayload can append
     * resolution_type afterwards; os_version is the numeric SDK level from Build.VERSION.SDK_INT,
     * not a release name.
     */
    public static void putDeviceInfo(JSONObject json, Activity activity) throws JSONException {
        json.put("name", Build.MODEL);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("brand", Build.BRAND);
        json.put("device", Build.DEVICE);
        json.put("platform", "Android");
        json.put("os_version", Build.VERSION.SDK_INT);
        // The same literal is written as sdk_version at the top level by buildEntityPayload.
        json.put("mk_sdk_version", "3.2.1");
        // Without an Activity there is no context for the id lookup, so uuid is left out while the
        // other device fields are still written.
        if (activity != null) {
            json.put("uuid", getAppUniqueId(activity));
        }
    }

    public static void putTransactionInfo(JSONObject json, AuthConfig transaction) throws JSONException {
        // A null transaction adds nothing, leaving the payload with only its session and device
        // fields.
        if (transaction != null) {
            json.put("merchant_id", transaction.getMerchantId());
            // Falls back to bank id 0 when the transaction carries no challenge.
            json.put("bank_id", transaction.getChallenge() != null ? transaction.getChallenge().getBank() : 0);
            json.put("customer_user_info", customerInfoToJson(transaction.getCustomerInfo()));
            json.put("order", orderInfoToJson(transaction.getOrderInfo()));
            json.put("bank_txn_id", transaction.getBankTxnId());
            json.put("payment_type", BranotiaUtils.getTypeCode(transaction.getCardType()));
            json.put("card_id", transaction.getCardType().getType());
            // Trimmed with a null default here, whereas buildCustomerPayload writes
            // merchant_customer_id untrimmed inside merchant_info.
            json.put("merchant_customer_id", BranotiaUtils.trimOrDefault(transaction.getMerchantCustomerId(), null));
            json.put("bank_txn_timeout", transaction.getBankTxnTimeout());
            json.put("currency_code", transaction.getPaymentCurrency().getCode());
            json.put("currency_exponent", transaction.getCurrencyExponent());
            json.put("bill_amount", transaction.getAmount());
            json.put("merchant_app_id", transaction.getMerchantAppId());
            // partnerInfoToJson and orderInfoToJson return null for missing data, which removes
            // these keys rather than writing JSON null.
            json.put("partner_merchant_info", partnerInfoToJson(transaction.getPartnerInfo()));
            json.put("netbanking_account_ref", transaction.getNetBankingAccountRef());
            json.put("txn_public_key", transaction.getTxnPublicKey());
        }
    }

    public static void putFingerprintInfo(JSONObject json, PermissionStatus[] fingerprintInfo) throws JSONException {
        // Fingerprint fields are written only for an array of exactly three entries, read in the
        // order fp_sensor, fp_registered, fp_enabled; null or any other length adds no fp_ keys.
        if (fingerprintInfo != null && fingerprintInfo.length == 3) {
            json.put("fp_sensor", fingerprintInfo[0]);
            json.put("fp_registered", fingerprintInfo[1]);
            json.put("fp_enabled", fingerprintInfo[2]);
        }
    }

    /**
     * Builds the full payload JSON including transaction, entity info (with token),
     * fingerprint info, and local timestamp.
     *
     * @param activity          source activity
     * @param secureStorage     storage
     * @param transaction       transaction entity
     * @param globalSessionId   global session id
     * @param sessionId         session id
     * @param screenName        current screen name
     * @param triggerEvent      trigger event name
     * @param fingerprintInfo   fingerprint capability info
     * @return JSON object representing full payload
     */
    public static JSONObject buildFullPayload(Activity activity, SecureStorage secureStorage, AuthConfig transaction, String globalSessionId, String sessionId, String screenName, String triggerEvent, PermissionStatus[] fingerprintInfo) {
        JSONObject json = new JSONObject();
        // Once a put throws JSONException the remaining fields are skipped, but the partly filled
        // object is still returned, so a caller can receive an incomplete payload.
        try {
            json.put("global_session_id", BranotiaUtils.trimOrDefault(globalSessionId, null));
            json.put("session_id", sessionId);
            json.put("screen", screenName);
            json.put("event", triggerEvent);
            json.put("app_unique_identifier", getAppUniqueId(activity));
            json.put("merchant_app_version", getAppVersionInfo(activity, secureStorage));
            JSONObject deviceInfo = new JSONObject();
            putDeviceInfo(deviceInfo, activity);
            json.put("device_info", deviceInfo);
            json.put("local_time_stamp", BranotiaUtils.getCurrentTimestamp());
            // Transaction fields are merged flat into the top-level object rather than nested
            // under their own key.
            putTransactionInfo(json, transaction);
            // Sent with the entity token, unlike the tokenless entity_info written by
            // putSessionFields.
            json.put("entity_info", entityInfoToJson(transaction, true));
            putFingerprintInfo(json, fingerprintInfo);
        } catch (JSONException e) {
            BranotiaUtils.logError(LOG_TAG, e);
        }
        return json;
    }

    /**
     * Writes the fields shared by entity payloads into the caller's object and lets JSONException
     * escape, so the single catch in buildEntityPayload covers all of them.
     */
    public static void putSessionFields(JSONObject json, Activity activity, SecureStorage secureStorage, AuthConfig transaction, String globalSessionId, String sessionId, String screenName, String triggerEvent, PermissionStatus[] fingerprintInfo) throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        putDeviceInfo(deviceInfo, activity);
        json.put("device_info", deviceInfo);
        json.put("global_session_id", BranotiaUtils.trimOrDefault(globalSessionId, null));
        json.put("session_id", sessionId);
        json.put("screen", screenName);
        json.put("app_unique_identifier", getAppUniqueId(activity));
        json.put("merchant_app_version", getAppVersionInfo(activity, secureStorage));
        // event is added only when non-blank, whereas buildFullPayload writes it unconditionally.
        if (BranotiaUtils.isNotBlank(triggerEvent)) {
            json.put("event", triggerEvent);
        }
        // Always written without the token here; buildEntityPayload may replace this key
        // afterwards.
        json.put("entity_info", entityInfoToJson(transaction, false));
        putTransactionInfo(json, transaction);
        putFingerprintInfo(json, fingerprintInfo);
    }

    public static JSONObject buildEntityPayload(Activity activity, SecureStorage secureStorage, AuthConfig transaction, String globalSessionId, String sessionId, String screenName, String triggerEvent, PermissionStatus[] fingerprintInfo, boolean includeEntityToken) {
        JSONObject json = new JSONObject();
        try {
            putSessionFields(json, activity, secureStorage, transaction, globalSessionId, sessionId, screenName, triggerEvent, fingerprintInfo);
            json.put("sdk_version", "3.2.1");
            json.put("local_time_stamp", BranotiaUtils.getCurrentTimestamp());
            // put overwrites an existing key, so with includeEntityToken true the tokenless
            // entity_info from putSessionFields is replaced by one carrying entity_token; with
            // false it stays as written.
            if (includeEntityToken) {
                json.put("entity_info", entityInfoToJson(transaction, true));
            }
            // When the stored global customer id trims to the null default, put drops the key
            // instead of sending null.
            json.put("global_customer_id", BranotiaUtils.trimOrDefault(secureStorage.getNonEmptyString("branotia_global_customer_id"), null));
        } catch (JSONException e) {
            BranotiaUtils.logError(LOG_TAG, e);
        }
        return json;
    }

    /**
     * Builds the customer payload JSON containing session, merchant,
     * image and customer information for the given transaction.
     *
     * @param activity           source activity
     * @param secureStorage      storage
     * @param transaction        transaction entity
     * @param globalSessionId    global session id
     * @param staticImageVersion static image version
     * @param dynamicImageVersion dynamic image version
     * @return JSON object representing customer payload
     */
    public static JSONObject buildCustomerPayload(Activity activity, SecureStorage secureStorage, AuthConfig transaction, String globalSessionId, String staticImageVersion, String dynamicImageVersion) {
        JSONObject json = new JSONObject();
        // If either argument is null the method returns an empty JSONObject with no fields, not
        // null.
        if (transaction != null && activity != null) {
            // The density bucket is read before the try block and added below as
            // device_info.resolution_type.
            String densityBucket = BranotiaUtils.getDensityBucket(activity);
            try {
                json.put("global_session_id", BranotiaUtils.trimOrDefault(globalSessionId, null));
                // A fresh random UUID is generated on each call as session_id instead of taking
                // one from the caller, so every customer payload carries its own session id.
                json.put("session_id", UUID.randomUUID().toString());
                json.put("order", orderInfoToJson(transaction.getOrderInfo()));
                json.put("local_time_stamp", BranotiaUtils.getCurrentTimestamp());
                json.put("merchant_app_id", transaction.getMerchantAppId());
                json.put("app_unique_identifier", getAppUniqueId(activity));
                JSONObject deviceInfo = new JSONObject();
                putDeviceInfo(deviceInfo, activity);
                deviceInfo.put("resolution_type", densityBucket);
                json.put("device_info", deviceInfo);
                // Carries the entity token, as buildFullPayload does.
                json.put("entity_info", entityInfoToJson(transaction, true));
                json.put("partner_merchant_info", partnerInfoToJson(transaction.getPartnerInfo()));
                JSONObject merchantInfo = new JSONObject();
                merchantInfo.put("merchant_customer_id", transaction.getMerchantCustomerId());
                merchantInfo.put("merchant_app_version", getAppVersionInfo(activity, secureStorage));
                json.put("merchant_info", merchantInfo);
                JSONObject imageInfo = new JSONObject();
                imageInfo.put("static_version", staticImageVersion);
                imageInfo.put("dynamic_version", dynamicImageVersion);
                json.put("image_info", imageInfo);
                // customerInfoToJson returns a non-null object even without customer data, so
                // customer_id can always be added to it here.
                JSONObject customerInfoJson = customerInfoToJson(transaction.getCustomerInfo());
                customerInfoJson.put("customer_id", secureStorage.getNonEmptyString("branotia_customer_id"));
                // global_customer_id sits at the top level, while customer_id goes inside
                // customer_info.
                json.put("global_customer_id", BranotiaUtils.trimOrDefault(secureStorage.getNonEmptyString("branotia_global_customer_id"), null));
                json.put("customer_info", customerInfoJson);
            } catch (JSONException e) {
                BranotiaUtils.logError(LOG_TAG, e);
            }
        }
        return json;
    }

    /**
     * Builds the PIN setup payload JSON with an empty PIN
     * and common session / app fields.
     *
     * @param activity         source activity
     * @param secureStorage    storage
     * @param globalSessionId  global session id
     * @param sessionId        session id
     * @param txnPublicKeyPem  transaction public key
     * @return JSON object representing PIN setup payload
     */
    public static JSONObject buildPinSetupPayload(Activity activity, SecureStorage secureStorage, String globalSessionId, String sessionId, String txnPublicKeyPem) {
        JSONObject json = new JSONObject();
        try {
            json.put("global_session_id", BranotiaUtils.trimOrDefault(globalSessionId, null));
            // Unlike buildPublicKeyPayload, the session id is trimmed here as well.
            json.put("session_id", BranotiaUtils.trimOrDefault(sessionId, null));
            // The PIN is always sent as an empty string; unlike null, an empty string keeps the
            // key present in the JSON.
            json.put("customer_pin", "");
            json.put("merchant_app_version", getAppVersionInfo(activity, secureStorage));
            json.put("txn_public_key", txnPublicKeyPem);
        } catch (JSONException e) {
            BranotiaUtils.logError(LOG_TAG, e);
        }
        return json;
    }

    /**
     * Builds the NetBanking payload JSON carrying bank account, alias
     * and transaction identifiers depending on flow and screen.
     *
     * @param activity              source activity
     * @param secureStorage         storage
     * @param netBankingAccountRef  netbanking account reference
     * @param bankId                bank id
     * @param netBankingAcctAlias   netbanking account alias
     * @param isFlowExist           when true, the bank transaction id and account id are left out
     * @param screenName            current screen name
     * @param bankTxnId             bank transaction id
     * @param netbankingAcctId      netbanking account id
     * @param txnPublicKeyPem       transaction public key
     * @return JSON object representing NetBanking payload
     */
    public static JSONObject buildNetBankingPayload(Activity activity, SecureStorage secureStorage, String netBankingAccountRef, String bankId, String netBankingAcctAlias, boolean isFlowExist, String screenName, String bankTxnId, String netbankingAcctId, String txnPublicKeyPem) {
        JSONObject json = new JSONObject();
        try {
            // bank_txn_id is sent only outside an existing flow and when the screen is not
            // OTP_SCREEN, compared case-insensitively; for example isFlowExist false with screen
            // "otp_screen" omits it. Because && short-circuits, screenName is read only when
            // isFlowExist is false.
            if (!isFlowExist && !screenName.equalsIgnoreCase("OTP_SCREEN")) {
                json.put("bank_txn_id", bankTxnId);
            }
            // The account id additionally needs a non-blank value; with isFlowExist true neither
            // this id nor bank_txn_id is sent.
            if (BranotiaUtils.isNotBlank(netbankingAcctId) && !isFlowExist) {
                json.put("net_banking_acct_id", netbankingAcctId);
            }
            // These fields are written in every case, whatever the flow or screen.
            json.put("bank_id", bankId);
            json.put("netbanking_account_ref", BranotiaUtils.trimOrDefault(netBankingAccountRef, null));
            json.put("netbanking_acct_alias", BranotiaUtils.trimOrDefault(netBankingAcctAlias, null));
            json.put("merchant_app_version", getAppVersionInfo(activity, secureStorage));
            json.put("txn_public_key", txnPublicKeyPem);
        } catch (JSONException e) {
            BranotiaUtils.logError(LOG_TAG, e);
        }
        return json;
    }

    /**
     * Decodes a Base64 string and XORs its outer quarters (first and last)
     * with its middle half, returning the combined byte array.
     *
     * @param base64 Base64 encoded input
     * @return decoded and recombined byte array
     */
    public static byte[] decodeBase64Xor(String base64) {
        // The decoded length is split into four quarters; for a 16-byte
        // input, length = 8, quarter = 4, middleEnd = 12.
        byte[] decoded = Base64.decode(base64, Base64.NO_WRAP);
        int length = decoded.length >> 1;
        int quarter = length >> 1;
        // For a 6-byte input: length 3, quarter 1, middleEnd 4, so the outer part is d0, d4, d5
        // and the middle part is d1, d2, d3.
        int middleEnd = length + quarter;
        // The outer part is bytes [0, quarter) followed by [middleEnd, end). For 16 bytes that is 0..3 then
        // 12..15. ByteBuffer.put throws BufferOverflowException if the tail is longer than length
        // - quarter, which happens when the decoded length is odd.
        byte[] outerPart = ByteBuffer.allocate(length).put(Arrays.copyOfRange(decoded, 0, quarter)).put(Arrays.copyOfRange(decoded, middleEnd, decoded.length)).array();
        // The middle part is bytes [quarter, middleEnd). For 16 bytes that is 4..11, exactly length bytes.
        byte[] middlePart = ByteBuffer.allocate(length).put(Arrays.copyOfRange(decoded, quarter, middleEnd)).array();
        // The slices are independent copies made by copyOfRange, so zeroing the decoded buffer
        // here does not affect them.
        Arrays.fill(decoded, (byte) 0);
        byte[] combined = new byte[length];
        for (int k = 0; k < length; k++) {
            // Byte k of the outer part is paired with byte k of the middle part; in the 6-byte
            // case the result is d0^d1, d4^d2, d5^d3, and an empty input yields an empty array.
            combined[k] = (byte) (outerPart[k] ^ middlePart[k]);
        }
        // The intermediate arrays are zeroed, so the returned array is the only one left holding
        // the derived bytes.
        Arrays.fill(outerPart, (byte) 0);
        Arrays.fill(middlePart, (byte) 0);
        return combined;
    }

    /**
     * Returns 0 for code 12, or for codes 6, 7 and 11 when the sub error code is blank;
     * returns 1 otherwise.
     *
     * @param errorCode server error code
     * @param subErrorCode server sub error code
     * @return 0 or 1
     */
    public static int checkStatusCode(int errorCode, String subErrorCode) {
        // For example (6, null) and (12, "ABC") give 0, while (7, "ABC") and (5, null) give 1.
        return (errorCode == 12 || ((errorCode == 11 || errorCode == 7 || errorCode == 6) && BranotiaUtils.isNullOrBlank(subErrorCode))) ? 0 : 1;
    }

    /**
     * Parses a JSON object of the form:
     *  { "key1": [ ... ], "key2": [ ... ] }
     * into a Map from keys (built via the key class's static valueOf(String)) to lists of items.
     *
     * @param json  JSON object to parse
     * @param kCls  key class
     * @param vCls  value element type
     * @param <T>   key type
     * @param <V>   value type
     * @return parsed map
     * @throws JSONException on JSON parsing errors
     */
     public static <T, V> Map<T, ArrayList<V>> parseMapOfLists(JSONObject json, Class<T> kCls, Class<V> vCls) throws JSONException {
        // Uses a raw HashMap; keys come from the key class's static valueOf(String), so with
        // Integer keys {"3":[10,20]} becomes {3:[10,20]}.
        HashMap hashMap = new HashMap();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String keyName = it.next();
            JSONArray values = json.getJSONArray(keyName);
            // Keys whose array is empty are skipped entirely and never appear in the map, e.g.
            // {"5":[1,2],"6":[]} yields only the entry for 5.
            if (values.length() > 0) {
                ArrayList<V> valueList = parseList(values, vCls);
                Object key = null;
                try {
                    // If valueOf is missing or throws (Integer.valueOf("abc") raises
                    // NumberFormatException, wrapped as InvocationTargetException), the error is
                    // logged and key stays null, so the list is stored under the null key, and a
                    // later failing key replaces it.
                    key = kCls.cast(kCls.getDeclaredMethod("valueOf", String.class).invoke(null, keyName));
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    BranotiaUtils.logError(LOG_TAG, e);
                }
                hashMap.put(key, valueList);
            }
        }
        return hashMap;
    }

    /**
     * Parses a JSONArray into a list of the given element type.
     *
     * @param jsonArray JSON array to parse
     * @param cls       element type
     * @param <T>       element type
     * @return parsed ArrayList
     * @throws JSONException on JSON parsing errors
     */
    public static <T> ArrayList<T> parseList(JSONArray jsonArray, Class<T> cls) throws JSONException {
        ArrayList<T> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object item = jsonArray.get(i);
            // JSON null entries are dropped, so [1, null, 2] yields [1, 2]; any other element not
            // of type cls makes cls.cast throw ClassCastException.
            if (item != null && !item.equals(JSONObject.NULL)) {
                arrayList.add(cls.cast(item));
            }
        }
        return arrayList;
    }

    /**
     * Decrypts and parses a server response for the given request type and
     * stores either the parsed values or the error on {@code result}.
     */
    public static void handleResponse(int action, String response, LoadResult result) {
        try {
            // The outer envelope is plain JSON; sub_header holds a JSON string that is parsed a
            // second time to read request_id.
            JSONObject json = new JSONObject(response);
            String subHeader = BranotiaUtils.optJsonString(json, "sub_header", null);
            String requestId = BranotiaUtils.optJsonString(new JSONObject(subHeader), "request_id", null);
            // A response whose request_id differs from the result's is ignored, leaving the
            // result's code and data untouched; if the id reads back as null, equals throws and
            // the catch below sets code 4.
            if (requestId.equals(result.getRequestId())) {
                // encrypted_body is Base64-decoded and handed to CryptoUtils.decryptAesGcm
                // together with the result's signature and signed payload; the decrypted text must
                // itself parse as a JSON object.
                String decryptedBody = CryptoUtils.decryptAesGcm(Base64.decode(BranotiaUtils.optJsonString(json, "encrypted_body", null), Base64.NO_WRAP), result.getSignature(), result.getSignedPayload());
                JSONObject bodyJson = new JSONObject(decryptedBody);
                if ("Success".equalsIgnoreCase(BranotiaUtils.optJsonString(bodyJson, "status", null))) {
                    // Code 0 is set before the action switch, so the actions that store no data,
                    // and unknown actions, still report success; an exception later in a case
                    // overwrites it with 4.
                    result.setCode(0);
                    // action selects which fields are pulled from the decrypted body. Codes
                    // 5, 7, 10 and 11 set status 0 but leave the result map untouched.
                    switch (action) {
                        case 1:
                            HashMap map = new HashMap();
                            // The server field mk_accesstoken_reg is stored under the key
                            // mk_access_token_reg; the other action 1 fields keep their names,
                            // with "" as the default.
                            map.put("mk_access_token_reg", BranotiaUtils.optJsonString(bodyJson, "mk_accesstoken_reg", ""));
                            map.put("customer_id", BranotiaUtils.optJsonString(bodyJson, "customer_id", ""));
                            map.put("global_customer_id", BranotiaUtils.optJsonString(bodyJson, "global_customer_id", ""));
                            map.put("merchant_name", BranotiaUtils.optJsonString(bodyJson, "merchant_name", ""));
                            result.setData(map);
                            break;
                        case 2:
                            HashMap map2 = new HashMap();
                            map2.put("private_key_server_fragment", BranotiaUtils.optJsonString(bodyJson, "private_key_server_fragment", ""));
                            map2.put("is_pin_setup", BranotiaUtils.optJsonString(bodyJson, "is_pin_setup", ""));
                            // pin_uid defaults to null while the other two fields default to "",
                            // so readers of this map must handle a null pin_uid.
                            map2.put("pin_uid", BranotiaUtils.optJsonString(bodyJson, "pin_uid", null));
                            result.setData(map2);
                            break;
                        case 3:
                            HashMap map3 = new HashMap();
                            map3.put("private_key_server_fragment", BranotiaUtils.optJsonString(bodyJson, "private_key_server_fragment", ""));
                            map3.put("pin_uid", BranotiaUtils.optJsonString(bodyJson, "pin_uid", null));
                            result.setData(map3);
                            break;
                        case 4:
                            HashMap map4 = new HashMap();
                            map4.put("auth_id", BranotiaUtils.optJsonString(bodyJson, "auth_id", ""));
                            map4.put("bank_txn_id", BranotiaUtils.optJsonString(bodyJson, "bank_txn_id", ""));
                            map4.put("public_key_exponent", BranotiaUtils.optJsonString(bodyJson, "public_key_exponent", null));
                            map4.put("redirect_url", BranotiaUtils.optJsonString(bodyJson, "redirect_url", null));
                            map4.put("custom_msg", BranotiaUtils.optJsonString(bodyJson, "custom_msg", null));
                            JSONObject redirectUrlInfo = bodyJson.optJSONObject("redirect_url_info");
                            if (redirectUrlInfo != null) {
                                // Stored as the string "true" or "false", true only when
                                // method_type is post in any letter case.
                                map4.put("is_post_redirect_url", String.valueOf("post".equalsIgnoreCase(BranotiaUtils.optJsonString(redirectUrlInfo, "method_type", ""))));
                                map4.put("redirect_url_content_type", BranotiaUtils.optJsonString(redirectUrlInfo, "content_type", ""));
                                map4.put("redirect_url_request_body", BranotiaUtils.optJsonString(redirectUrlInfo, "request_body", ""));
                            }
                            map4.put("load_redirect_url", BranotiaUtils.optJsonString(bodyJson, "load_redirect_url", null));
                            JSONObject resultInfo = bodyJson.optJSONObject("result_info");
                            if (resultInfo != null) {
                                String resultCode = BranotiaUtils.optJsonString(resultInfo, "code", "");
                                // A result code of "0" counts as no error, so code and reason are
                                // added only for other values, an empty code included.
                                if (!"0".equalsIgnoreCase(resultCode)) {
                                    map4.put("code", resultCode);
                                    map4.put("reason", BranotiaUtils.optJsonString(resultInfo, "reason", ""));
                                }
                            }
                            result.setData(map4);
                            break;
                        case 5:
                            break;
                        case 6:
                            HashMap map5 = new HashMap();
                            map5.put("encryption_key", BranotiaUtils.optJsonString(bodyJson, "encryption_key", null));
                            map5.put("private_key_server_fragment", BranotiaUtils.optJsonString(bodyJson, "private_key_server_fragment", null));
                            map5.put("pin_uid", BranotiaUtils.optJsonString(bodyJson, "pin_uid", null));
                            result.setData(map5);
                            break;
                        case 7:
                            break;
                        case 8:
                            // Action 8 sets an empty map as data rather than leaving earlier data
                            // in place.
                            result.setData(new HashMap());
                            break;
                        case 9:
                            HashMap map6 = new HashMap();
                            map6.put("timestamp", BranotiaUtils.optJsonString(bodyJson, "timestamp", ""));
                            // The server's balance_amount is exposed under the key amount.
                            map6.put("amount", BranotiaUtils.optJsonString(bodyJson, "balance_amount", ""));
                            map6.put("account_id", BranotiaUtils.optJsonString(bodyJson, "account_id", ""));
                            map6.put("currency_code", BranotiaUtils.optJsonString(bodyJson, "currency_code", ""));
                            map6.put("currency_exponent", BranotiaUtils.optJsonString(bodyJson, "currency_exponent", ""));
                            result.setData(map6);
                            break;
                        case 10:
                            break;
                        case 11:
                            break;
                        case 12:
                            HashMap map7 = new HashMap();
                            JSONObject sdkAction = bodyJson.optJSONObject("sdk_action");
                            if (sdkAction != null && !JSONObject.NULL.equals(sdkAction)) {
                                HashMap sdkActionMap = new HashMap();
                                // optBoolean yields false for any flag that is absent or not a
                                // boolean, so all three entries are always present.
                                sdkActionMap.put("reset_sdk", sdkAction.optBoolean("reset_sdk"));
                                sdkActionMap.put("reset_profile", sdkAction.optBoolean("reset_profile"));
                                sdkActionMap.put("change_phone_number", sdkAction.optBoolean("change_phone_number"));
                                map7.put("sdk_action", sdkActionMap);
                            }
                            JSONObject bankInfo = bodyJson.optJSONObject("bank_info");
                            if (bankInfo != null && !JSONObject.NULL.equals(bankInfo)) {
                                // bank_info is stored as the raw JSONObject, unlike image_info,
                                // which is flattened into a map below.
                                map7.put("bank_info", bankInfo);
                            }
                            JSONObject imageInfo = bodyJson.optJSONObject("image_info");
                            if (imageInfo != null && !imageInfo.equals(JSONObject.NULL)) {
                                HashMap imageInfoMap = new HashMap();
                                imageInfoMap.put("mk_img_static_url", BranotiaUtils.optJsonString(imageInfo, "img_static_url", ""));
                                imageInfoMap.put("mk_static_l_version", BranotiaUtils.optJsonString(imageInfo, "img_static_l_version", ""));
                                JSONArray dynUrlList = imageInfo.optJSONArray("img_dyn_url_list");
                                if (dynUrlList != null) {
                                    HashMap dynUrlMap = new HashMap();
                                    // Builds version_no to dyn_url pairs, keeping only entries
                                    // where both are non-blank; e.g.
                                    // [{"version_no":"2","dyn_url":"a"},{"version_no":"","dyn_url":"b"}]
                                    // gives {"2":"a"}, and a repeated version keeps the last URL.
                                    for (int i = 0; i < dynUrlList.length(); i++) {
                                        JSONObject dynUrlItem = dynUrlList.optJSONObject(i);
                                        if (dynUrlItem != null && !JSONObject.NULL.equals(dynUrlItem)) {
                                            String versionNo = BranotiaUtils.optJsonString(dynUrlItem, "version_no", "");
                                            String dynUrl = BranotiaUtils.optJsonString(dynUrlItem, "dyn_url", "");
                                            if (BranotiaUtils.isNotBlank(dynUrl) && BranotiaUtils.isNotBlank(versionNo)) {
                                                dynUrlMap.put(versionNo, dynUrl);
                                            }
                                        }
                                    }
                                    imageInfoMap.put("mk_img_dyn_url_list", dynUrlMap);
                                }
                                imageInfoMap.put("mk_dyn_l_version", BranotiaUtils.optJsonString(imageInfo, "img_dyn_l_version", ""));
                                map7.put("image_info", imageInfoMap);
                            }
                            JSONArray fobBankList = bodyJson.optJSONArray("fob_bank_list");
                            if (fobBankList != null && !JSONObject.NULL.equals(fobBankList) && fobBankList.length() > 0) {
                                // Elements must already be Integer; any other JSON type makes
                                // parseList throw ClassCastException, which the outer catch turns
                                // into code 4.
                                map7.put("fob_bank_list", parseList(fobBankList, Integer.class));
                            }
                            JSONObject accessInfo = bodyJson.optJSONObject("access_info");
                            if (accessInfo != null && !accessInfo.equals(JSONObject.NULL)) {
                                JSONObject enabledBanks = accessInfo.optJSONObject("enabled");
                                if (enabledBanks != null && !enabledBanks.equals(JSONObject.NULL)) {
                                    // Both maps get Integer keys via Integer.valueOf and Integer
                                    // list elements, with empty arrays skipped as in
                                    // parseMapOfLists.
                                    map7.put("enabled_banks", parseMapOfLists(enabledBanks, Integer.class, Integer.class));
                                }
                                JSONObject disabledBanks = accessInfo.optJSONObject("disabled");
                                if (disabledBanks != null && !disabledBanks.equals(JSONObject.NULL)) {
                                    map7.put("disabled_banks", parseMapOfLists(disabledBanks, Integer.class, Integer.class));
                                }
                            }
                            JSONObject merchantInfo = bodyJson.optJSONObject("merchant_info");
                            if (merchantInfo != null && !merchantInfo.equals(JSONObject.NULL)) {
                                // optString returns "" for a missing field, so these entries are
                                // always present but may be empty.
                                map7.put("merchant_id", merchantInfo.optString("merchant_id"));
                                map7.put("merchant_app_id", merchantInfo.optString("merchant_app_id"));
                            }
                            JSONObject keyInfo = bodyJson.optJSONObject("key_info");
                            if (keyInfo != null && !keyInfo.equals(JSONObject.NULL)) {
                                map7.put("txn_public_key", keyInfo.optString("txn_public_key"));
                            }
                            result.setData(map7);
                            break;
                        default:
                            // Unknown actions are only logged; the code stays 0 and no data is
                            // set.
                            Log.i(LOG_TAG, "PARSE NONE");
                            break;
                    }
                } else {
                    // On a non-success status the result gets code 1 and an ErrorResponse as its
                    // options, and no data.
                    result.setCode(1);
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.setMessage(BranotiaUtils.optJsonString(bodyJson, "error", null));
                    errorResponse.setSubError(BranotiaUtils.optJsonString(bodyJson, "sub_error", null));
                    // isNull is true for both an absent key and JSON null, so the numeric codes
                    // are set only when present; a non-numeric value becomes 0 through optInt.
                    if (!bodyJson.isNull("error_code")) {
                        errorResponse.setErrorCode(bodyJson.optInt("error_code"));
                    }
                    if (!bodyJson.isNull("sub_error_code")) {
                        errorResponse.setSubErrorCode(bodyJson.optInt("sub_error_code"));
                    }
                    result.setOptions(errorResponse);
                }
            }
        } catch (Exception e) {
            // Any failure, whether malformed JSON, a failed decrypt, a missing header or a bad
            // cast, ends with code 4, replacing a 0 set earlier in this call.
            result.setCode(4);
            BranotiaUtils.logError(LOG_TAG, e);
        }
    }
}
