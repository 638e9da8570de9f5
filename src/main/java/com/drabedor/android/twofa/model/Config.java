/*
 * Holds identifiers, a token and optional partner, order and customer details, plus a mode string
 * and a user-agent switch. Each info setter builds a new PartnerInfo, OrderInfo or CustomerInfo
 * and copies selected fields into it through the getters, so setting fields on the caller's object
 * afterwards does not change what this one holds. Both constructors go through these setters.
 * Order info can only be added afterwards, with setOrderInfo.
 */
package com.drabedor.android.twofa.model;

@SuppressWarnings("unused")
public class Config {

    /**
     * getSDKMode returns either PRODUCTION_MODE or the trimmed input, and the trimmed input only
     * when it matches SANDBOX_MODE ignoring case.
     */
    public static final String PRODUCTION_MODE = "production";
    public static final String SANDBOX_MODE = "sandbox";

    public final String id;
    public final String token;
    public final String mMerchantCustomerId;
    /**
     * These three fields are public and assignable, so assigning them directly skips the copy that
     * the setters make.
     */
    public PartnerInfo mPartnerInfo;
    public OrderInfo mOrderInfo;
    public CustomerInfo mCustomerInfo;
    /**
     * Holds the raw value as stored; read it through getSDKMode to get the normalized form.
     */
    public String sdkMode;

    public boolean disableBranotiaUserAgent = false;

    /**
     * Leaves mPartnerInfo null, because only the five-argument constructor sets partner info at
     * construction.
     */
    public Config(String id, String token, String merchantCustomerId, CustomerInfo customerInfo) {
        this.id = id;
        this.token = token;
        this.mMerchantCustomerId = merchantCustomerId;
        setCustomerInfo(customerInfo);
    }

    public static Config getInstance(String id, String token, String merchantCustomerId,
                                     CustomerInfo customerInfo) {

        return new Config(id, token, merchantCustomerId, customerInfo);
    }

    public Config(String id, String token, String merchantCustomerId,
                  PartnerInfo partnerInfo, CustomerInfo customerInfo) {
        this.id = id;
        this.token = token;
        this.mMerchantCustomerId = merchantCustomerId;
        setPartnerInfo(partnerInfo);
        setCustomerInfo(customerInfo);
    }

    public static Config getInstance(String id, String token, String merchantCustomerId,
                                     PartnerInfo partnerInfo, CustomerInfo customerInfo) {
        return new Config(id, token, merchantCustomerId, partnerInfo, customerInfo);
    }

    public CustomerInfo getCustomerInfo() {
        return mCustomerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        // Cleared first so that a null argument removes any previous customer instead of leaving
        // it in place.
        this.mCustomerInfo = null;
        if (customerInfo != null) {
            this.mCustomerInfo = new CustomerInfo();
            this.mCustomerInfo.setFirstName(customerInfo.getFirstName());
            this.mCustomerInfo.setLastName(customerInfo.getLastName());
            this.mCustomerInfo.setEmail(customerInfo.getEmail());
            this.mCustomerInfo.setPhone(customerInfo.getPhone());
            this.mCustomerInfo.setAddress(customerInfo.getAddress());
        }
    }

    public String getId() {
        return id;
    }

    public String getMerchantCustomerId() {
        return this.mMerchantCustomerId;
    }

    public OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // Same clear-then-copy pattern: null clears the field, otherwise the order id, custom data
        // and billing category are copied.
        this.mOrderInfo = null;
        if (orderInfo != null) {
            this.mOrderInfo = new OrderInfo();
            this.mOrderInfo.setOrderId(orderInfo.getOrderId());
            this.mOrderInfo.setCustomData(orderInfo.getCustomData());
            this.mOrderInfo.setBillingCategory(orderInfo.getBillingCategory());
        }
    }

    public PartnerInfo getPartnerInfo() {
        return mPartnerInfo;
    }

    public void setPartnerInfo(PartnerInfo partnerInfo) {
        this.mPartnerInfo = null;
        if (partnerInfo != null) {
            // Rebuilt through the constructor from the merchant id, merchant name and transaction
            // id only.
            this.mPartnerInfo = new PartnerInfo(
                    partnerInfo.getMerchantId(),
                    partnerInfo.getMerchantName(),
                    partnerInfo.getTransactionId()
            );
        }
    }


    public String getToken() {
        return token;
    }

    public void setSDKMode(String sdkMode) {
        this.sdkMode = sdkMode;
    }

    public String getSDKMode() {
        if (sdkMode != null) {
            // Example: " Sandbox " returns "Sandbox", trimmed with its original case kept, while
            // "staging" falls back to "production".
            return sdkMode.trim().equalsIgnoreCase(SANDBOX_MODE) ? sdkMode.trim() : PRODUCTION_MODE;
        } else {
            return PRODUCTION_MODE;
        }
    }

    public void setDisableBranotiaUserAgent(boolean disableBranotiaUserAgent) {
        this.disableBranotiaUserAgent = disableBranotiaUserAgent;
    }

    public boolean isDisableBranotiaUserAgent() {
        return disableBranotiaUserAgent;
    }
}
