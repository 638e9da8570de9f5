/*
 * Carries fare and payment values, all as Strings, and extends Sugar ORM's SugarRecord so an
 * instance can be saved to and loaded from a local table through the inherited record methods.
 * Each field is read and written only by its own accessor.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class FarePaymentSourcesResponse extends SugarRecord implements Serializable {
    private String amount;
    private String fareType;
    private String loginStatus;
    private String order_id;
    private String pgMode;
    private String ticketNo;
    private String title;
    private String type;

    /**
     * Sugar ORM builds rows through a public no-argument constructor when loading, so keep this
     * one if other constructors are added.
     */
    public FarePaymentSourcesResponse() {
    }

    public String getAmount() {
        return this.amount;
    }

    public String getFareType() {
        return this.fareType;
    }

    public String getLoginStatus() {
        return this.loginStatus;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getPgMode() {
        return this.pgMode;
    }

    public String getTicketNo() {
        return this.ticketNo;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The amount is kept as text, so any arithmetic needs the caller to parse it and to handle a
     * null or non-numeric value.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPgMode(String pgMode) {
        this.pgMode = pgMode;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
