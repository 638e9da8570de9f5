/*
 * Serializable model of a payment error message: a title, a type and a list of subtitle lines.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentErrorMessageModel implements Serializable {

    private ArrayList<String> messageSubTitle;

    private String messageTitle;

    private String messageType;

    /**
     * Returns the stored list itself, so a caller's changes to it show in this model; null until
     * set.
     */
    public ArrayList<String> getMessageSubTitle() {
        return messageSubTitle;
    }

    public void setMessageSubTitle(ArrayList<String> messageSubTitle) {
        this.messageSubTitle = messageSubTitle;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
