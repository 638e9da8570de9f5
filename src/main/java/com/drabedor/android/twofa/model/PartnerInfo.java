/*
 * Unlike the other model classes, its three final fields are fixed by the constructor and have
 * only getters, so a different partner or transaction needs a new instance.
 */
package com.drabedor.android.twofa.model;

import java.io.Serializable;

/**
 * The partner merchant a payment is made through.
 */
public class PartnerInfo implements Serializable {
    private final String merchantId;
    private final String merchantName;
    private final String transactionId;

    /**
     * Nulls are accepted and later returned as given.
     */
    public PartnerInfo(String merchantId, String merchantName, String transactionId) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.transactionId = transactionId;
    }

    public String getMerchantId() { return merchantId; }
    public String getMerchantName() { return merchantName; }
    public String getTransactionId() { return transactionId; }
}
