/*
 * Plain holder for one payment method's eligibility values, each read and written through its own
 * getter and setter with no checks or conversion.
 */
package com.zensavel.mobile.datamodel;

/**
 * One payment method's eligibility entry. It implements Serializable, which the
 * Serializable response class holding a list of these needs for Java serialization to succeed.
 */
public class ABSimplEligibilityObj implements java.io.Serializable {
    /**
     * An unset balance reads 0.0; float keeps about seven significant digits, so 0.1 is held as
     * about 0.10000000149 and large amounts lose their last decimals.
     */
    private float balance;
    private String description;
    private String eligibility_strategy;
    /**
     * Primitive, so it reads false when never set and an unset value looks the same as an explicit
     * false; its getter is named isIs_eligible.
     */
    private boolean is_eligible;
    private String payment_method;
    private String payment_method_type;
    private String status;

    public ABSimplEligibilityObj() {
    }

    public float getBalance() {
        return balance;
    }

    public String getDescription() {
        return description;
    }

    public String getEligibility_strategy() {
        return eligibility_strategy;
    }

    public boolean isIs_eligible() {
        return is_eligible;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_method_type() {
        return payment_method_type;
    }

    public String getStatus() {
        return status;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEligibility_strategy(String eligibility_strategy) {
        this.eligibility_strategy = eligibility_strategy;
    }

    public void setIs_eligible(boolean is_eligible) {
        this.is_eligible = is_eligible;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPayment_method_type(String payment_method_type) {
        this.payment_method_type = payment_method_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
