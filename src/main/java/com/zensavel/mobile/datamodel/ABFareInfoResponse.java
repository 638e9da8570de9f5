/*
 * Holds a fare-related response made only of strings, including the amount, order id and ticket
 * number. Each string is copied in by a setter and returned unchanged by its getter. As a
 * SugarRecord it can be saved to and read from the local SQLite database through Sugar ORM, and
 * Serializable lets it travel as a serialized object.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABFareInfoResponse extends SugarRecord implements Serializable{
    /**
     * amount is text, so any arithmetic needs a parse first and must allow for null or non-numeric
     * values.
     */
    private String amount,loginStatus,ticketNo;
    private String order_id;
    private String title;
    private String fareType;
    private String type;
    private String isInclusiveFare;

    public String getAmount() {
        return amount;
    }

    public String getFareType() {
        return fareType;
    }

    /**
     * Returns the flag as raw text; nothing here turns it into a boolean.
     */
    public String getIsInclusiveFare() {
        return isInclusiveFare;
    }

    public String getLoginStatus() {
        return loginStatus;
    }
    public String getOrder_id() {
        return order_id;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public void setIsInclusiveFare(String isInclusiveFare) {
        this.isInclusiveFare = isInclusiveFare;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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
