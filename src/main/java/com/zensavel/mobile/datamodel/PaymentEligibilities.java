/*
 * Carries one payment option's gateway, link, status and message as four plain strings, all null
 * until their setters run.
 */
package com.zensavel.mobile.datamodel;

/**
 * Not Serializable, and it applies no validation to any field.
 */
public class PaymentEligibilities {

    private String pg;

    private String link;

    private String status;

    private String message;

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
