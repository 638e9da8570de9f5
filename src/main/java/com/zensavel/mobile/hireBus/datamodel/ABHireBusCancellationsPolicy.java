/*
 * Holds a status, a message and a list of ABConditions, forming the policy part nested in
 * ABHireBusCancellationPolicyResponse.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.zensavel.mobile.datamodel.ABConditions;

import java.util.ArrayList;

public class ABHireBusCancellationsPolicy {


    private String message;
    /**
     * The result list is never created here, so it stays null until set; check for null before
     * iterating.
     */
    private ArrayList<ABConditions> result;
    private String status;

    public String getMessage() {
        return message;
    }

    public ArrayList<ABConditions> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<ABConditions> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
