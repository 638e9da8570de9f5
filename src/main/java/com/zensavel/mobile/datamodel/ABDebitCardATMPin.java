/*
 * Exposes debit card attributes through getters only: id, object, type, bank, brand, country, and
 * whether ATM-PIN authentication is supported.
 */
package com.zensavel.mobile.datamodel;

public class ABDebitCardATMPin {
    private String id;
    private String object;
    private String type;
    private String bank;
    private String brand;
    private String country;
    /**
     * Primitive boolean, so it reads false when never filled. The class has no setter or value
     * constructor to change it.
     */
    private boolean atm_pin_auth_support;

    public String getBank() {
        return bank;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public String getObject() {
        return object;
    }

    public String getType() {
        return type;
    }

    public boolean isAtm_pin_auth_support() {
        return atm_pin_auth_support;
    }
}
