/*
 * Lets a payment page running in a WebView read SDK details, forward analytics events, check a
 * hashed phone number and start the native authentication screen. setConfigObj must run first,
 * because every page-callable method returns early while config is null. The perform* methods copy
 * their arguments into that one shared config and then start the authentication activity. The
 * activity receives the config, the global session id and a fresh random per-call session id. The
 * constructor registers the WebView with the WebViewManager singleton, so other code can reach the
 * page later.
 */
package branotia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.drabedor.android.twofa.R;

import com.drabedor.android.twofa.model.Config;
import com.drabedor.android.twofa.model.CustomerInfo;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;
import com.drabedor.android.twofa.sdk.DrabedorSDKActivity;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript interface exposed to the payment page WebView to start the 2FA flows.
 */
public class WebBridge implements Serializable {

    public static final String TAG = WebBridge.class.getSimpleName() + "-Drabedor";
    /**
     * The context is cast to Activity when launching and when recording screen events, so it must
     * be an Activity for those paths to work.
     */
    public final Context context;
    /**
     * This object is passed to MetricsReporter and to the server-environment setup. It is not
     * called directly here.
     */
    public final SecureStorage callback;
    public final String globalSessionId;
    /**
     * The config is null until setConfigObj runs. Every perform* call overwrites fields on this
     * same object. Fields that a given overload does not set keep the values left by an earlier
     * call. For example, prefillPhone is only ever set to true and is never reset.
     */
    public AuthConfig config;

    /**
     * The WebView is held weakly by the manager. Creating another bridge replaces the view that
     * was registered before.
     */
    public WebBridge(Context context, SecureStorage significantEventCallback, String globalSessionId,WebView webView) {
        this.context = context;
        this.callback = significantEventCallback;
        this.globalSessionId = globalSessionId;
        WebViewManager.getInstance().setWebView(webView);
    }

    public final boolean isConfigSet(){
        if(config == null){
            Log.e(TAG,"Drabedor 2FA Config object is null");
            return false;
        }
        return true;
    }

    /**
     * Returns the live config object, so changes made by perform* calls are visible to whoever
     * holds it.
     */
    public AuthConfig getConfigInfo(){
        return config;
    }

    /**
     * Returns a JSON string describing the SDK, app and OS, or null when no config is set. If a
     * JSONException occurs partway, it is logged and the fields added so far are still returned.
     */
    @JavascriptInterface
    public String getSDKInfo(){
        if(!isConfigSet()) return null;
        JSONObject uiJsonObject = new JSONObject();
        try {
            if(config != null && config.getMerchantIdFlag() == 1){
                // The merchant id is included only when the merchant flag is 1 and the id is not
                // blank.
                if(BranotiaUtils.isNotBlank(config.getMerchantId())) {
                    uiJsonObject.put("merchantId", config.getMerchantId());
                }
            }
            uiJsonObject.put("drabedorSdkVersion", "3.2.1");
            String[] appVersionInfo = BranotiaUtils.getAppVersionInfo(context);
            JSONObject merchantAppVersion = new JSONObject();
            // merchantAppVersion is always present, but it stays an empty object unless the helper
            // returns exactly a name and a code.
            if(appVersionInfo.length == 2){
                merchantAppVersion.put("versionName", appVersionInfo[0]);
                merchantAppVersion.put("versionCode", appVersionInfo[1]);
            }
            uiJsonObject.put("merchantAppVersion", merchantAppVersion);
            uiJsonObject.put("platform", "Android");
            // The reported mode follows the global analytics switch, not the sdkMode stored in
            // config.
            if(BranotiaConfig.analyticsEnabled)
                uiJsonObject.put("sdkMode", "production");
            else
                uiJsonObject.put("sdkMode", "sandbox");
            uiJsonObject.put("osVersion", Build.VERSION.SDK_INT);
        }catch (JSONException e){
            BranotiaUtils.logError(TAG, e);
        }
        return uiJsonObject.toString();
    }

    /**
     * Expects a JSON string such as {"type":3,"payload":{...}}. An input that is blank, has no
     * "type" or has no payload object is silently ignored.
     */
    @JavascriptInterface
    public void notifyCallback(String result){
        if(!isConfigSet()) return;
        try{
            if(BranotiaUtils.isNotBlank(result)){
                JSONObject resultObject = new JSONObject(result);
                if(resultObject.has("type")){
                    // getInt throws when the type is not numeric. That exception, like any parse
                    // error, is caught below and only logged, so the page never sees a failure.
                    int eventId = resultObject.getInt("type");
                    JSONObject eventPayload = resultObject.optJSONObject("payload");
                    if(eventPayload != null && !JSONObject.NULL.equals(eventPayload)) {
                        // Tags the payload with the global session id before forwarding it, so the
                        // event can be tied to this session.
                        eventPayload.put("reference_id", globalSessionId);
                        AnalyticsTracker.getInstance().notifyInfo(eventId, eventPayload);
                    }
                }
            }
        }catch (Exception e){
            BranotiaUtils.logError(TAG, e);
        }
    }

    /**
     * This overload always reports to analytics by passing 1.
     */
    @JavascriptInterface
    public boolean performPhoneNumCheck(String hashedPhoneNum, int hashAlgoCode, String phoneNumEncoding){
        return performPhoneNumCheck(hashedPhoneNum, hashAlgoCode, phoneNumEncoding, 1);
    }

    /**
     * Returns true only when the page's hash matches the stored customer phone and, if reporting
     * is on, recording the event also succeeded. With reportToAnalytics set to 1, any other
     * outcome, including an exception, ends in the finally block sending a DISABLED completion
     * with the phone-mismatch code. Any other value skips both the event and that completion.
     */
    @JavascriptInterface
    public boolean performPhoneNumCheck(String hashedPhoneNum, int hashAlgoCode, String phoneNumEncoding, int reportToAnalytics){
        if(!isConfigSet()) return false;
        boolean isMatching = false;
        try {
            boolean verified = BranotiaUtils.verifyHash(hashedPhoneNum, config.getCustomerPhone(), phoneNumEncoding, HashAlgorithm.valueForCode(hashAlgoCode));
            if(reportToAnalytics == 1){
                String phoneMatchOption = String.valueOf(verified ? "PHONE_COMPARISON_SUCCESS" : "PHONE_COMPARISON_FAILED");
                //Fire Significant event for Phone comparison
                MetricsReporter.getInstance().recordScreenEvent((Activity) context, callback, config, globalSessionId, UUID.randomUUID().toString(), "PHONE_COMPARISON_OPERATION", phoneMatchOption);
            }
            // A failure while recording the event is treated as a mismatch
            isMatching = verified;
            // The finally block still runs after this return. isMatching is already true at that
            // point, so no mismatch completion is sent.
            return isMatching;
        }catch (Exception exception){
            BranotiaUtils.logError(TAG, exception);
        } finally {
            if(!isMatching && reportToAnalytics == 1)
                AnalyticsTracker.getInstance().notifyComplete(globalSessionId, "DISABLED", null, "BANK", BranotiaCallbackInfo.PHONE_NUM_MISMATCH_5001, context.getString(R.string.branotia_phone_hash_mismatch));
        }
        return isMatching;
    }

    /**
     * Stores the card payment details in config as an AUTH_PAY flow and opens the authentication
     * activity. Several values land in fields with other names. cardAlias becomes the merchant
     * token, cardNo the payment reference, expiryMonth the description, cardHolder the display
     * name and cvvVal the additional info. Code that reads the config must use those fields.
     */
    @JavascriptInterface
    public void performCardAuth(int bankId, String cardAlias, int amountVal, String orderId,
                                int paymentMode, String merchantName, String orderDesc,
                                int cardId, int cardTypeId, String cardNo, String cardHolder,
                                String expiryMonth, String cvvVal){
        Log.i(TAG, "Inside performCardAuth");
        if(!isConfigSet()) return;
        config.setCardType(CardType.fromType(cardId));
        config.setChallenge(Bank.fromCode(bankId));
        config.setAmount(amountVal);
        config.setDescription(expiryMonth);
        config.setMerchantToken(cardAlias);
        config.setOrderId(orderId);
        config.setPaymentMode(PaymentMode.fromCode(paymentMode));
        config.setMerchantName(merchantName);
        config.setOrderDescription(orderDesc);
        config.setPaymentReference(cardNo);
        config.setCardType(CardType.fromType(cardTypeId));
        config.setAuthType(AuthType.AUTH_PAY);
        config.setDisplayName(cardHolder);
        config.setAdditionalInfo(cvvVal);

        String sessionId = UUID.randomUUID().toString();
        launchSdkActivity(sessionId);
    }

    /**
     * This overload adds the UI options on top of the base card overload. prefillPhone is set only
     * when its flag is 1. The OTP length, phone prefill option, iframe reload flag and dim flag
     * are always overwritten.
     */
    @JavascriptInterface
    public void performCardAuth(int bankId, String cardAlias, int amountVal, String orderId,
                                int paymentMode, String merchantName, String orderDesc,
                                int cardId, int cardTypeId, String cardNo, String cardHolder,
                                String expiryMonth, String cvvVal, int prefillPhoneFlag, int dimFlag, int otpLength,
                                int phonePrefillFlag, int iframeReloadFlag){
        Log.i(TAG, "Inside performCardAuth with iframe param");
        if(!isConfigSet()) return;
        config.setCardType(CardType.fromType(cardId));
        config.setChallenge(Bank.fromCode(bankId));
        config.setAmount(amountVal);
        config.setDescription(expiryMonth);
        config.setMerchantToken(cardAlias);
        config.setOrderId(orderId);
        config.setPaymentMode(PaymentMode.fromCode(paymentMode));
        config.setMerchantName(merchantName);
        config.setOrderDescription(orderDesc);
        config.setPaymentReference(cardNo);
        config.setCardType(CardType.fromType(cardTypeId));
        config.setAuthType(AuthType.AUTH_PAY);
        config.setDisplayName(cardHolder);
        config.setAdditionalInfo(cvvVal);

        if( prefillPhoneFlag == 1)
            config.setPrefillPhone(true);
        config.setOtpLength(otpLength);
        // The integer flag is mapped through CurrencyCode.fromCode before it is stored as the
        // phone prefill option.
        config.setPhonePrefillOption(CurrencyCode.fromCode(phonePrefillFlag));
        config.setIframeReloadFlag(iframeReloadFlag);
        config.setDimFlag(dimFlag);
        String sessionId = UUID.randomUUID().toString();
        launchSdkActivity(sessionId);
    }

    /**
     * Starts a net-banking payment in the "login_auth" flow. The card type is fixed to
     * NET_BANKING. appName becomes the description, orderDesc the net-banking description, ifsc
     * the payment reference, netBankingMerchantId the display name and password the additional
     * info.
     */
    @JavascriptInterface
    public void performNetBankingAuth(int bankId, String merchantToken, int amountVal, String orderId,
                                      int paymentMode, String merchantName, String orderDesc, String accountType,
                                      String ifsc, String netBankingMerchantId, String appName, String password){
        Log.i(TAG, "Inside performNetBankingAuth");
        if(!isConfigSet()) return;
        config.setCardType(CardType.NET_BANKING);
        config.setChallenge(Bank.fromCode(bankId));
        config.setAmount(amountVal);
        config.setDescription(appName);
        config.setMerchantToken(merchantToken);
        config.setOrderId(orderId);
        config.setPaymentMode(PaymentMode.fromCode(paymentMode));
        config.setMerchantName(merchantName);
        config.setNetBankingDescription(orderDesc);
        config.setPaymentReference(ifsc);
        config.setAccountType(accountType);
        config.setDisplayName(netBankingMerchantId);
        config.setAuthType(AuthType.AUTH_PAY);
        config.setAuthFlow("login_auth");
        config.setAdditionalInfo(password);

        String sessionId = UUID.randomUUID().toString();
        launchSdkActivity(sessionId);
    }

    /**
     * This overload adds the same UI options as the extended card overload, with prefillPhone
     * changed only when its flag is 1.
     */
    @JavascriptInterface
    public void performNetBankingAuth(int bankId, String merchantToken, int amountVal, String orderId,
                                      int paymentMode, String merchantName, String orderDesc, String accountType,
                                      String ifsc, String netBankingMerchantId, String appName, String password,
                                      int prefillPhoneFlag, int dimFlag, int otpLength, int phonePrefillFlag , int iframeReloadFlag){
        Log.i(TAG, "Inside performNetBankingAuth with iframe param");
        if(!isConfigSet()) return;
        config.setCardType(CardType.NET_BANKING);
        config.setChallenge(Bank.fromCode(bankId));
        config.setAmount(amountVal);
        config.setDescription(appName);
        config.setMerchantToken(merchantToken);
        config.setOrderId(orderId);
        config.setPaymentMode(PaymentMode.fromCode(paymentMode));
        config.setMerchantName(merchantName);
        config.setNetBankingDescription(orderDesc);
        config.setPaymentReference(ifsc);
        config.setAccountType(accountType);
        config.setDisplayName(netBankingMerchantId);
        config.setAuthType(AuthType.AUTH_PAY);
        config.setAuthFlow("login_auth");
        config.setAdditionalInfo(password);

        if( prefillPhoneFlag == 1)
            config.setPrefillPhone(true);
        config.setOtpLength(otpLength);
        config.setPhonePrefillOption(CurrencyCode.fromCode(phonePrefillFlag));
        config.setIframeReloadFlag(iframeReloadFlag);
        config.setDimFlag(dimFlag);

        String sessionId = UUID.randomUUID().toString();
        launchSdkActivity(sessionId);
    }

    /**
     * Starts the "login" net-banking flow, with the bank home page URL carried as additional info.
     * The order id and payment mode are not set here, so they keep whatever an earlier call
     * stored.
     */
    @JavascriptInterface
    public void performNetBankingLoginAuth(int bankId, String merchantToken, int amountVal, String merchantName,
                                           String orderDesc, String bankHomePageURL){
        Log.i(TAG, "Inside performNetBankingLoginAuth");
        if(!isConfigSet()) return;
        config.setCardType(CardType.NET_BANKING);
        config.setChallenge(Bank.fromCode(bankId));
        config.setAmount(amountVal);
        config.setDescription(orderDesc);
        config.setMerchantToken(merchantToken);
        config.setAuthType(AuthType.AUTH_PAY);
        config.setDisplayName(merchantName);
        config.setAuthFlow("login");
        config.setAdditionalInfo(bankHomePageURL);

        // The same id goes into the entry event and the activity intent, so the recorded screen
        // event and the launched session share one session id.
        String sessionId = UUID.randomUUID().toString();
        //Record the entry into the net banking login screen
        MetricsReporter.getInstance().recordScreenEvent((Activity) context, callback, config, globalSessionId, sessionId, "NB_LOGIN", "ENTRY");
        launchSdkActivity(sessionId);
    }

    /**
     * This overload adds the UI options to the login flow and records the same entry event before
     * launching.
     */
    @JavascriptInterface
    public void performNetBankingLoginAuth(int bankId, String merchantToken, int amountVal, String merchantName,
                                           String orderDesc, String bankHomePageURL, int prefillPhoneFlag,
                                           int dimFlag, int otpLength, int phonePrefillFlag , int iframeReloadFlag){
        Log.i(TAG, "Inside performNetBankingLoginAuth with iframe param");
        if(!isConfigSet()) return;
        config.setCardType(CardType.NET_BANKING);
        config.setChallenge(Bank.fromCode(bankId));
        config.setAmount(amountVal);
        config.setDescription(orderDesc);
        config.setMerchantToken(merchantToken);
        config.setAuthType(AuthType.AUTH_PAY);
        config.setDisplayName(merchantName);
        config.setAuthFlow("login");
        config.setAdditionalInfo(bankHomePageURL);

        if( prefillPhoneFlag == 1)
            config.setPrefillPhone(true);
        config.setOtpLength(otpLength);
        config.setPhonePrefillOption(CurrencyCode.fromCode(phonePrefillFlag));
        config.setIframeReloadFlag(iframeReloadFlag);
        config.setDimFlag(dimFlag);

        String sessionId = UUID.randomUUID().toString();
        //Record the entry into the net banking login screen
        MetricsReporter.getInstance().recordScreenEvent((Activity) context, callback, config, globalSessionId, sessionId, "NB_LOGIN", "ENTRY");
        launchSdkActivity(sessionId);
    }

    /**
     * Does nothing when context is null. SINGLE_TOP together with CLEAR_TOP reuses an existing
     * instance of the activity, delivering the new intent to it and clearing anything above it,
     * instead of stacking a copy. NO_ANIMATION and overridePendingTransition(0, 0) suppress the
     * transition.
     */
    public final void launchSdkActivity(String sessionId){
        if(context != null){
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, DrabedorSDKActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The config travels as an intent extra, so the activity works from what was put in
            // the intent at this moment.
            intent.putExtra("CONFIG", config);
            intent.putExtra("global_session_id", globalSessionId);
            intent.putExtra("session_id", sessionId);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    public void setConfigObj(Config configObj){
        CustomerInfo customerInfo = configObj.getCustomerInfo();
        if(configObj.getPartnerInfo() == null)
            config= AuthConfig.create(configObj.getId(), configObj.getToken(), configObj.getMerchantCustomerId(), customerInfo.getPhone());
        else
            config= AuthConfig.create(configObj.getId(), configObj.getToken(), configObj.getMerchantCustomerId(), configObj.getCustomerInfo().getPhone(),configObj.getPartnerInfo());
        config.setCustomerInfo(customerInfo);
        config.setOrderInfo(configObj.getOrderInfo());
        // Only a value equal to "sandbox", ignoring case and surrounding spaces, is kept, and it
        // is stored untrimmed. For example, " Sandbox" is stored as is, while "staging", blank or
        // null all become "production".
        if(BranotiaUtils.isNotBlank(configObj.getSDKMode()) && configObj.getSDKMode().trim().equalsIgnoreCase("sandbox"))
            config.setSdkMode(configObj.getSDKMode());
        else
            config.setSdkMode("production");
        // The server environment is chosen from the final mode, so this must come after the mode
        // is settled.
        BranotiaUtils.setServerEnvironment(callback, config.getSdkMode());
    }
}
