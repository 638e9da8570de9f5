/*
 * Stores the four strings of one payment error notice as a Sugar ORM record, filled either through
 * the four-argument constructor or through setters. The no-argument constructor is the one the ORM
 * uses when loading rows.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABPaymentErrorMessage extends SugarRecord implements Serializable {
    /**
     * The field is spelled caseid while its accessors use CaseId. The ORM and other
     * reflection-based tools see only the field name.
     */
    private String caseid;
    private String message1;
    private String contactNumber;
    private String message2;

    public ABPaymentErrorMessage() {
    }

    public String getCaseId() {
        return caseid;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setCaseId(String caseId) {
        this.caseid = caseId;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public ABPaymentErrorMessage(String caseId, String message1, String contactNumber, String message2) {
        this.caseid = caseId;
        this.message1 = message1;
        this.contactNumber = contactNumber;
        this.message2 = message2;
    }
}
