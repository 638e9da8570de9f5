/*
 * Holds one deal's offer title, deal title, value, terms list and deal text. Only the constructor
 * writes the fields, apart from deals_text, which nothing in the class ever sets.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABDeal implements Serializable{

    private String offer_title;
    private String deal_title;
    private String deal_value;
    private List<String> terms;
    /**
     * Not a constructor argument and has no setter, so within this class it is never assigned and
     * getDeals_text returns null.
     */
    private String deals_text;

    public ABDeal()
    {
    }

    public ABDeal(String offer_title, String deal_title, String deal_value, List<String> terms) {
        super();
        this.offer_title = offer_title;
        this.deal_title = deal_title;
        this.deal_value = deal_value;
        this.terms = terms;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getDeal_title() {
        return deal_title;
    }

    public String getDeal_value() {
        return deal_value;
    }

    /**
     * Returns the stored list reference; edits made through it change this deal's terms.
     */
    public List<String> getTerms() {
        return terms;
    }

    public String getDeals_text() {
        return deals_text;
    }
}
