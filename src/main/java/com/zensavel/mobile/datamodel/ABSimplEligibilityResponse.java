/*
 * Wraps the list of payment method eligibility entries; the getter returns the stored list itself,
 * which is null until the setter runs.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABSimplEligibilityResponse implements Serializable{
    private ArrayList<ABSimplEligibilityObj> payment_methods_eligibility;

    public ArrayList<ABSimplEligibilityObj> getPayment_methods_eligibility() {
        return payment_methods_eligibility;
    }

    public void setPayment_methods_eligibility(ArrayList<ABSimplEligibilityObj> payment_methods_eligibility) {
        this.payment_methods_eligibility = payment_methods_eligibility;
    }
}
