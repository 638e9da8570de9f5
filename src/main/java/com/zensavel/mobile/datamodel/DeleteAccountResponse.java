/*
 * Has the same two-field shape as the plain server answer. Gson fills status and message from keys
 * of the same names through the empty constructor. An omitted key leaves its field null, so a
 * caller showing the message must allow for null.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer of the delete-account call: status and the message shown to the user.
 */
public class DeleteAccountResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public DeleteAccountResponse() {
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
