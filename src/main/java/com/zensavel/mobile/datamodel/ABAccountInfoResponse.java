/*
 * Wraps a Gson-parsed reply made of a status, a message and a nested UserInfo object, each field
 * bound to its JSON key through @SerializedName and @Expose. The nested class is static, so Gson
 * can build it without an outer instance, and both classes are Serializable with only String or
 * Serializable fields.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer of getUserInfo: status and the user's account details (userInfo), copied into the
 * stored User when present.
 */
public class ABAccountInfoResponse implements Serializable {

    /**
     * Status is text, not a number or boolean, so success checks compare strings.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no userInfo key, so callers check it before reading any account
     * detail.
     */
    @SerializedName("userInfo")
    @Expose
    private ABAccountInfoResponse.UserInfo userInfo;

    public ABAccountInfoResponse() {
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

    public ABAccountInfoResponse.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ABAccountInfoResponse.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Account details of the signed-in user.
     */
    public static class UserInfo implements Serializable {

        /**
         * accountId is kept as a String, so no numeric range or parsing applies.
         */
        @SerializedName("accountId")
        @Expose
        private String accountId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * Unlike the other keys this one is snake_case, and the field and its accessors keep that
         * spelling to match.
         */
        @SerializedName("referral_code")
        @Expose
        private String referral_code;

        public UserInfo() {
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }
    }
}
