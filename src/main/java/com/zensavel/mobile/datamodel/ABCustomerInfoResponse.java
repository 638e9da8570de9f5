/*
 * Holds the customer-info answer as Gson reads it. Status and message tell whether the call
 * worked, and the other six strings carry the customer details. Each field is filled from the JSON
 * key of the same name through the empty constructor, and a key the server omits stays null. The
 * accessors keep the snake_case key names, such as getUser_id and getHidden_msg, rather than camel
 * case.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer of getCustomerInfo: the signed-in customer's details handed to the support chat
 * (user_id, name, email, phone, otp and the hidden room message).
 */
public class ABCustomerInfoResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The id is kept as a String exactly as sent, and nothing here parses it as a number, so an id
     * with leading zeros or letters keeps them.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("hidden_msg")
    @Expose
    private String hidden_msg;

    public ABCustomerInfoResponse() {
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getHidden_msg() {
        return hidden_msg;
    }

    public void setHidden_msg(String hidden_msg) {
        this.hidden_msg = hidden_msg;
    }
}
