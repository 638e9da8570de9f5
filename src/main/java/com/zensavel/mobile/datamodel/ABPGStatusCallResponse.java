/*
 * Serializable holder for amount, status, transaction date and transaction hour, all as text. The
 * output field has this same class as its type, so one instance can carry a nested instance. Which
 * level a caller reads from decides which values it gets.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPGStatusCallResponse implements Serializable {

    /**
     * The amount is kept as a String, so no numeric format is enforced. Callers parse it
     * themselves.
     */
    private String amount;
    /**
     * output is null until setOutput runs, so chaining getOutput().getStatus() on an instance
     * without a nested reply throws a NullPointerException.
     */
    private ABPGStatusCallResponse output;
    private String transactionDate;
    private String status;
    private String transactionHour;

    public String getAmount() {
        return amount;
    }

    public ABPGStatusCallResponse getOutput() {
        return output;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionHour() {
        return transactionHour;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOutput(ABPGStatusCallResponse output) {
        this.output = output;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionHour(String transactionHour) {
        this.transactionHour = transactionHour;
    }
}
