/*
 * Holds up to four operator name and amount pairs plus a route, all as plain strings with no
 * parsing or validation. Each field starts null from the no-argument constructor and changes only
 * through its setter, so a reader must treat any slot as possibly absent. Because no
 * serialVersionUID is declared, Java serialization computes one from the class shape, so adding or
 * renaming fields changes it.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSmileyOffers implements Serializable{


    /**
     * Operators sit in four numbered slots rather than a list, and each name pairs with the amount
     * of the same number. Amounts stay strings, so callers must parse them before any arithmetic.
     */
    private String smiley_operator1_amount;
    private String smiley_operator1_name;
    private String smiley_operator2_amount;
    private String smiley_operator2_name;
    private String smiley_operator3_amount;
    private String smiley_operator3_name;
    private String smiley_operator4_amount;
    private String smiley_operator4_name;
    /**
     * A single route shared by all four operator slots.
     */
    private String smiley_route;

    /**
     * Leaves every field null; the setters fill them one at a time.
     */
    public ABSmileyOffers() {
    }


    public String getSmiley_operator1_amount() {
        return smiley_operator1_amount;
    }

    public String getSmiley_operator1_name() {
        return smiley_operator1_name;
    }

    public String getSmiley_operator2_amount() {
        return smiley_operator2_amount;
    }

    public String getSmiley_operator2_name() {
        return smiley_operator2_name;
    }

    public String getSmiley_operator3_amount() {
        return smiley_operator3_amount;
    }

    public String getSmiley_operator3_name() {
        return smiley_operator3_name;
    }

    public String getSmiley_operator4_amount() {
        return smiley_operator4_amount;
    }

    public String getSmiley_operator4_name() {
        return smiley_operator4_name;
    }

    public String getSmiley_route() {
        return smiley_route;
    }

    public void setSmiley_operator1_amount(String smiley_operator1_amount) {
        this.smiley_operator1_amount = smiley_operator1_amount;
    }

    public void setSmiley_operator1_name(String smiley_operator1_name) {
        this.smiley_operator1_name = smiley_operator1_name;
    }

    public void setSmiley_operator2_amount(String smiley_operator2_amount) {
        this.smiley_operator2_amount = smiley_operator2_amount;
    }

    public void setSmiley_operator2_name(String smiley_operator2_name) {
        this.smiley_operator2_name = smiley_operator2_name;
    }

    public void setSmiley_operator3_amount(String smiley_operator3_amount) {
        this.smiley_operator3_amount = smiley_operator3_amount;
    }

    public void setSmiley_operator3_name(String smiley_operator3_name) {
        this.smiley_operator3_name = smiley_operator3_name;
    }

    public void setSmiley_operator4_amount(String smiley_operator4_amount) {
        this.smiley_operator4_amount = smiley_operator4_amount;
    }

    public void setSmiley_operator4_name(String smiley_operator4_name) {
        this.smiley_operator4_name = smiley_operator4_name;
    }

    public void setSmiley_route(String smiley_route) {
        this.smiley_route = smiley_route;
    }
}
