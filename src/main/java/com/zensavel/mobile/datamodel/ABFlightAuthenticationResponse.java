/*
 * Gson maps the token answer onto two nested blocks, response and securityToken, each of its own
 * static class. Either block stays null when its key is absent. Which block and which fields are
 * filled depends on the answer, so a reader has to test for null at each level before using a
 * token. The nested classes are static, so Gson can build them through their own empty
 * constructors without an outer instance. All three types are Serializable with only String
 * fields, so the whole answer can be put into an Intent or Bundle.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer of the partner login-token call: either a response block (fullToken, or token with
 * email and msisdn, or a msg to show) or a securityToken with access_token and token_type.
 */
public class ABFlightAuthenticationResponse implements Serializable {

    @SerializedName("response")
    @Expose
    private ABFlightAuthenticationResponse.AuthResponse response;
    @SerializedName("securityToken")
    @Expose
    private ABFlightAuthenticationResponse.SecurityToken securityToken;

    public ABFlightAuthenticationResponse() {
    }

    public ABFlightAuthenticationResponse.AuthResponse getResponse() {
        return response;
    }

    public void setResponse(ABFlightAuthenticationResponse.AuthResponse response) {
        this.response = response;
    }

    public ABFlightAuthenticationResponse.SecurityToken getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(ABFlightAuthenticationResponse.SecurityToken securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Login token block: fullToken, or token with email and msisdn, or a msg to show.
     */
    public static class AuthResponse implements Serializable {

        /**
         * fullToken, token and msg are independent strings, and nothing here enforces that only
         * one is set. A reader picks the case by checking which one is non-null.
         */
        @SerializedName("fullToken")
        @Expose
        private String fullToken;
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Kept as a string, so a leading plus sign or leading zeros of the number are not lost.
         */
        @SerializedName("msisdn")
        @Expose
        private String msisdn;
        @SerializedName("msg")
        @Expose
        private String msg;

        public AuthResponse() {
        }

        public String getFullToken() {
            return fullToken;
        }

        public void setFullToken(String fullToken) {
            this.fullToken = fullToken;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * OAuth-style token pair handed to the partner page.
     */
    public static class SecurityToken implements Serializable {

        /**
         * The fields keep the JSON key names access_token and token_type, and their accessors
         * follow them, as in getAccess_token.
         */
        @SerializedName("access_token")
        @Expose
        private String access_token;
        @SerializedName("token_type")
        @Expose
        private String token_type;

        public SecurityToken() {
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getToken_type() {
            return token_type;
        }

        public void setToken_type(String token_type) {
            this.token_type = token_type;
        }
    }
}
