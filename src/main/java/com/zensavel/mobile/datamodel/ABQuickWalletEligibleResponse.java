/*
 * Wraps a list of PaymentEligibilities entries with a getter and a setter. The list is null until
 * set, and the getter returns it without copying.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABQuickWalletEligibleResponse {

    private ArrayList<PaymentEligibilities> paymentEligibilities;

    public ArrayList<PaymentEligibilities> getPaymentEligibilities() {
        return paymentEligibilities;
    }

    public void setPaymentEligibilities(ArrayList<PaymentEligibilities> paymentEligibilities) {
        this.paymentEligibilities = paymentEligibilities;
    }
}
