/*
 * Holds the state of one payment authentication as a mutable, serializable set of public fields
 * with get and set methods, created through one of two constructors or the matching create
 * factories. The four-argument path sets version to 1 and copies transactionId into requestRef.
 * The five-argument path sets version to 2 and stores a rebuilt PartnerInfo instead. The customer,
 * partner and order setters store fresh objects built from the argument's fields, and
 * setCardDetails stores what BankInfo.copyOf returns. Several getters return the same field under
 * different names, so a read through one name sees writes made through another.
 */
package branotia;


import com.drabedor.android.twofa.model.CustomerInfo;
import com.drabedor.android.twofa.model.OrderInfo;
import com.drabedor.android.twofa.model.PartnerInfo;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so adding a field whose type is not
 * serializable makes writing an instance throw NotSerializableException.
 */
public class AuthConfig  implements Serializable {

    /**
     * merchantKey, apiKey and transactionId are set only by the constructors; version is 1 or 2
     * depending on which constructor ran.
     */
    public final String merchantKey;
    public final String apiKey;
    public final String transactionId;
    public final int version;
    /**
     * Returned by getCustomerPhone and copied into the stored customer's phone by setCustomerInfo;
     * no set method here writes it.
     */
    public String successUrl;
    public String currency;
    public String redirectUrl;
    public String cancelUrl;
    public String locale;
    public String reference;
    public String displayName;
    public String referenceCode;
    public String subtitle;
    public int amount;
    /**
     * cardType is what isNetBankingEnabled compares, and challenge is what getBankId reads.
     */
    public CardType cardType;
    public Bank challenge;
    public String deviceId;
    public String otpCode;
    public AuthType authType;
    /**
     * Equals transactionId after the four-argument constructor, and stays null after the
     * five-argument one until setRequestRef writes it.
     */
    public String requestRef;
    public String callbackUrl;
    public BankInfo cardDetails;
    /**
     * Starts at 0 and is kept apart from maxAttempts; nothing here relates the two.
     */
    public int  retryLimit;
    public String paymentToken;
    /**
     * Defaults to 2, while attemptCount starts at 0; no method in this class compares them or
     * changes either one other than its own setter.
     */
    public int maxAttempts = 2;
    public int attemptCount;
    public boolean autoSubmit;
    public boolean testMode;
    public boolean allowCancel = false;
    public String description;
    public OrderInfo orderInfo;
    public CardType session;
    /**
     * Starts at BranotiaConfig.DEFAULT_PAYMENT_CURRENCY rather than null.
     */
    public CurrencyCode paymentCurrency = BranotiaConfig.DEFAULT_PAYMENT_CURRENCY;
    public String sessionKey;
    public String merchantRef;
    public int statusCode = 0;

    /**
     * These are public, so assigning them directly keeps the caller's object, whereas the set
     * methods below store a rebuilt one.
     */
    public CustomerInfo customerInfo;
    public PartnerInfo partnerInfo;
    public String nonce;

    /**
     * Gives a version 1 config, the same as calling the four-argument constructor.
     */
    public static AuthConfig create(String transactionId, String merchantKey,
                                      String apiKey, String successUrl) {
        return new AuthConfig(transactionId, merchantKey, apiKey, successUrl);
    }

    /**
     * Gives a version 2 config; a null partnerInfo leaves partnerInfo null.
     */
    public static AuthConfig create(String transactionId, String merchantKey,
                                      String apiKey, String successUrl, PartnerInfo partnerInfo) {
        return new AuthConfig(transactionId, merchantKey, apiKey, successUrl, partnerInfo);
    }

    /**
     * Each constructor leaves every other field at its declared default or Java's zero value, so
     * amount, attemptCount and statusCode start at 0, strings at null, and maxAttempts at 2.
     */
    public AuthConfig(String transactionId, String merchantKey, String apiKey, String successUrl) {
        this.transactionId = transactionId;
        this.merchantKey = merchantKey;
        this.apiKey = apiKey;
        this.successUrl = successUrl;
        this.version = 1;
        // For example, create("T1", mk, ak, url) gives getRequestRef() equal to "T1" until
        // setRequestRef replaces it.
        this.requestRef = transactionId;

    }

    public AuthConfig(String transactionId, String merchantKey, String apiKey, String successUrl, PartnerInfo partnerInfo) {
        this.transactionId = transactionId;
        this.merchantKey = merchantKey;
        this.apiKey = apiKey;
        this.successUrl = successUrl;
        // Unlike the version 1 constructor, this one does not fill in requestRef.
        this.version = 2;
        // Going through setPartnerInfo means the stored value is either null or a new PartnerInfo
        // built from the argument.
        this.setPartnerInfo(partnerInfo);
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    /**
     * Accepts any int, including 0 or negative values; no bounds are checked.
     */
    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    /**
     * A null argument replaces the default currency with null.
     */
    public void setPaymentCurrency(CurrencyCode paymentCurrency) {
        this.paymentCurrency = paymentCurrency;
    }

    public CurrencyCode getPaymentCurrency() {
        return this.paymentCurrency;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public AuthType getAuthType() {
        return this.authType;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public String getLocale() {
        return locale;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Stored as given, with no sign check or unit conversion.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMerchantRef(String merchantRef) {
        this.merchantRef = merchantRef;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public void setChallenge(Bank challenge) {
        this.challenge = challenge;
    }

    public void setSession(CardType session) {
        this.session = session;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }


    public String getPaymentToken() {
        return paymentToken;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    /**
     * Returns apiKey; there is no separate customer id field.
     */
    public String getMerchantCustomerId() {
        return apiKey;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getMerchantRef() {
        return merchantRef;
    }

    public int getAmount() {
        return amount;
    }

    public CardType getCardType() {
        return cardType;
    }

    public Bank getChallenge() {
        return challenge;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public int getVersion() {
        return version;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    /**
     * Returns successUrl, the fourth constructor argument.
     */
    public String getCustomerPhone() {
        return successUrl;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public String getRequestRef() {
        return requestRef;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCardDetails(BankInfo bankInfo) {
        // Stores what BankInfo.copyOf returns for the argument, not the argument itself, so
        // getCardDetails hands back that result.
        this.cardDetails = BankInfo.copyOf(bankInfo);
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public BankInfo getCardDetails() {
        return cardDetails;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public boolean getAutoSubmit() {
        return autoSubmit;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setRequestRef(String requestRef) {
        this.requestRef = requestRef;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {

        // Cleared first so that a null argument removes any earlier customer rather than keeping
        // it.
        this.customerInfo = null;

        if(customerInfo != null) {
            // A fresh CustomerInfo is filled field by field, so later set calls on the caller's
            // object do not reach the stored one.
            this.customerInfo = new CustomerInfo();
            this.customerInfo.setFirstName(customerInfo.getFirstName());
            this.customerInfo.setLastName(customerInfo.getLastName());
            this.customerInfo.setEmail(customerInfo.getEmail());
            // The phone comes from getCustomerPhone(), which returns successUrl; the argument's
            // own phone is not read.
            this.customerInfo.setPhone(this.getCustomerPhone());
            this.customerInfo.setAddress(customerInfo.getAddress());
        }
    }

    /**
     * Returns the stored object itself, so changes made through it alter this config.
     */
    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public boolean getAllowCancel() {return allowCancel; }

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    public void setPartnerInfo(PartnerInfo partnerInfo) {

        // Reset first so that a null argument clears it; otherwise only merchant id, merchant name
        // and transaction id are carried into the new PartnerInfo.
        this.partnerInfo = null;

        if(partnerInfo != null) {
            this.partnerInfo =
                    new PartnerInfo(partnerInfo.getMerchantId(), partnerInfo.getMerchantName(), partnerInfo.getTransactionId());

        }
    }

    public void setOrderInfo(OrderInfo orderInfo) {

        // Reset first so that a null argument clears it; the copy carries only the order id,
        // custom data and billing category.
        this.orderInfo = null;

        if(orderInfo != null) {
            this.orderInfo = new OrderInfo();

            this.orderInfo.setOrderId(orderInfo.getOrderId());
            this.orderInfo.setCustomData(orderInfo.getCustomData());
            this.orderInfo.setBillingCategory(orderInfo.getBillingCategory());

        }
    }


    /**
     * Returns the stored copy itself rather than another copy.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public CardType getSession() {
        return session;
    }

    /** Server environment the merchant asked for ("production" or "sandbox"). */
    public String sdkMode;
    /** Merchant ids and the transaction public key, filled from the init response. */
    public String merchantAppId;
    public String merchantId;
    public String txnPublicKey;
    public int runMode;

    public String getSdkMode() { return sdkMode; }
    public void setSdkMode(String sdkMode) { this.sdkMode = sdkMode; }
    public String getMerchantAppId() { return merchantAppId; }
    public void setMerchantAppId(String merchantAppId) { this.merchantAppId = merchantAppId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getTxnPublicKey() { return txnPublicKey; }
    public void setTxnPublicKey(String txnPublicKey) { this.txnPublicKey = txnPublicKey; }
    public int getRunMode() { return runMode; }
    public void setRunMode(int runMode) { this.runMode = runMode; }

    /**
     * What the payment page hands over (WebBridge) and the init response and stored net-banking
     * account fill in; read by the screens and the request builders.
     */
    public String merchantName, merchantToken, paymentReference, additionalInfo, orderId;
    public String orderDescription, netBankingDescription, authFlow;
    public boolean prefillPhone;
    /**
     * Plain ints that stay 0 until their set methods run; nothing here checks their range.
     */
    public int otpLength, iframeReloadFlag, dimFlag;
    public CurrencyCode phonePrefillOption;
    public PaymentMode paymentMode;
    /**
     * Several of these are read below through more than one getter name, each returning the same
     * field.
     */
    public String accountId, accountNumber, alias, bankName, branchCode, bankCode;
    public String accountHolder, maskedAccount, accountLabel, accountTypeName;
    public Bank accountType;
    public int accountIndex;
    public boolean verified;
    public String state;
    /**
     * Apart from signedData, the fields from here down have getters but no set methods, so they
     * are written by assigning the public fields directly.
     */
    public int currencyExponent;
    public String transactionData;
    public boolean signatureRequired;
    /**
     * setSignedData keeps the array reference as given, so later writes into the caller's array
     * change what this field holds.
     */
    public byte[] signedData;
    public String bankTxnId, bankCustomData, entityId, entityToken, entityType;
    public int bankTxnTimeout;
    public long timeoutMillis;
    public int merchantStatus, merchantIdFlag;
    public String merchantCode, disabledMerchants;
    public String bankPhone, bankPhoneHash, bankPhoneNumSalt, bankPhoneNumHashAlg;
    public boolean preloadUrlEnabled;
    public int uniqueId;

    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    /** The card alias the page passes as merchant token is the card's label on the screens. */
    public void setMerchantToken(String merchantToken) { this.merchantToken = merchantToken; }
    public String getCardLabel() { return merchantToken; }
    /** The card number (an IFSC for net banking) the page passes as payment reference. */
    public void setPaymentReference(String paymentReference) { this.paymentReference = paymentReference; }
    /**
     * Both return paymentReference, so card number and card info are always the same string.
     */
    public String getCardNumber() { return paymentReference; }
    public String getCardInfo() { return paymentReference; }
    public void setAdditionalInfo(String additionalInfo) { this.additionalInfo = additionalInfo; }
    /**
     * No getters exist for these four values, so readers use the public fields; orderId is a
     * separate string and is not kept in step with the order id inside orderInfo.
     */
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setOrderDescription(String orderDescription) { this.orderDescription = orderDescription; }
    public void setNetBankingDescription(String netBankingDescription) { this.netBankingDescription = netBankingDescription; }
    /** "login" for a net-banking login, "login_auth" for a net-banking payment. */
    public void setAuthFlow(String authFlow) { this.authFlow = authFlow; }
    /**
     * Both return authFlow, so login type and bank mode always match.
     */
    public String getLoginType() { return authFlow; }
    public String getBankMode() { return authFlow; }
    /**
     * These set methods have no getters; prefillPhone, otpLength and the flags are read through
     * the public fields.
     */
    public void setPrefillPhone(boolean prefillPhone) { this.prefillPhone = prefillPhone; }
    public void setOtpLength(int otpLength) { this.otpLength = otpLength; }
    public void setPhonePrefillOption(CurrencyCode phonePrefillOption) { this.phonePrefillOption = phonePrefillOption; }
    public void setIframeReloadFlag(int iframeReloadFlag) { this.iframeReloadFlag = iframeReloadFlag; }
    public void setDimFlag(int dimFlag) { this.dimFlag = dimFlag; }
    public PaymentMode getPaymentMode() { return paymentMode; }
    public void setPaymentMode(PaymentMode paymentMode) { this.paymentMode = paymentMode; }
    /**
     * The check is by identity, so a null cardType or any other constant gives false.
     */
    public boolean isNetBankingEnabled() { return CardType.NET_BANKING == cardType; }
    /**
     * A missing challenge reads as bank 0 instead of throwing.
     */
    public int getBankId() { return challenge != null ? challenge.getBank() : 0; }

    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    /**
     * Both are aliases of getAccountId and read accountId.
     */
    public String getBankAccountId() { return accountId; }
    public String getNetBankingAccountId() { return accountId; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    /** The stored account's reference (a UUID given when the account is first kept). */
    public void setBranchCode(String branchCode) { this.branchCode = branchCode; }
    /**
     * Reads branchCode, the value setBranchCode stores.
     */
    public String getNetBankingAccountRef() { return branchCode; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    /**
     * These setters have no matching getters here; the values are read through the public fields.
     */
    public void setAccountHolder(String accountHolder) { this.accountHolder = accountHolder; }
    public void setMaskedAccount(String maskedAccount) { this.maskedAccount = maskedAccount; }
    public void setAccountLabel(String accountLabel) { this.accountLabel = accountLabel; }
    public void setAccountIndex(int accountIndex) { this.accountIndex = accountIndex; }
    /**
     * The two overloads write different fields, a Bank to accountType and a String to
     * accountTypeName, and neither clears the other. A bare null argument is ambiguous between
     * them and does not compile.
     */
    public void setAccountType(Bank accountType) { this.accountType = accountType; }
    public void setAccountType(String accountTypeName) { this.accountTypeName = accountTypeName; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public void setState(String state) { this.state = state; }

    public int getCurrencyExponent() { return currencyExponent; }
    public String getTransactionData() { return transactionData; }
    /**
     * Reads signatureRequired, which stays false unless the public field is assigned.
     */
    public boolean requiresSignature() { return signatureRequired; }
    public void setSignedData(byte[] signedData) { this.signedData = signedData; }
    public String getBankTxnId() { return bankTxnId; }
    public int getBankTxnTimeout() { return bankTxnTimeout; }
    public String getBankCustomData() { return bankCustomData; }
    public String getEntityId() { return entityId; }
    public String getEntityToken() { return entityToken; }
    public String getEntityType() { return entityType; }
    public long getTimeoutMillis() { return timeoutMillis; }
    public int getMerchantStatus() { return merchantStatus; }
    public String getMerchantCode() { return merchantCode; }
    public String getDisabledMerchants() { return disabledMerchants; }
    public int getMerchantIdFlag() { return merchantIdFlag; }
    public String getBankPhone() { return bankPhone; }
    public String getBankPhoneHash() { return bankPhoneHash; }
    public String getBankPhoneNumSalt() { return bankPhoneNumSalt; }
    public String getBankPhoneNumHashAlg() { return bankPhoneNumHashAlg; }
    public boolean isPreloadUrlEnabled() { return preloadUrlEnabled; }
    public int getUniqueId() { return uniqueId; }
}
