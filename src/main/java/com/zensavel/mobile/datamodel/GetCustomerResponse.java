/*
 * Holds customer account data as plain strings (names, email, mobile number and country code, id,
 * timestamps, an auth token and its expiry) together with status and message fields, and nests
 * further instances of the same class under two fields. There is no constructor or logic beyond
 * the accessors, so every field starts null and each getter returns exactly what its setter
 * stored.
 */
package com.zensavel.mobile.datamodel;

/**
 * One class serves as both the outer response and its nested objects: dortarix and response hold the
 * same type, so a caller may need to look one or two levels down for the fields it wants.
 */
public class GetCustomerResponse {
    private String client_auth_token;
    /**
     * The expiry is kept as text; nothing here parses it or compares it with the current time.
     */
    private String client_auth_token_expiry;
    /**
     * date_created and last_updated are strings in whatever format was stored; no date type or
     * ordering is enforced.
     */
    private String date_created;
    private String email_address;
    private String first_name;
    private String id;
    /**
     * A nested instance that is null unless set; a caller chaining getDortarix().getX() must check
     * it first or get a NullPointerException.
     */
    private GetCustomerResponse dortarix;
    private String last_name;
    private String last_updated;
    private String message;
    /**
     * The country code and the number are separate strings; nothing here joins or validates them.
     */
    private String mobile_country_code;
    private String mobile_number;
    private String object;
    private String object_reference_id;
    /**
     * Nested the same way as dortarix; a level may carry both, one or neither, and nothing here
     * chooses between them.
     */
    private GetCustomerResponse response;
    private String status;

    public String getClient_auth_token() {
        return this.client_auth_token;
    }

    public String getClient_auth_token_expiry() {
        return this.client_auth_token_expiry;
    }

    public String getDate_created() {
        return this.date_created;
    }

    public String getEmail_address() {
        return this.email_address;
    }

    public String getFirst_name() {
        return this.first_name;
    }

    public String getId() {
        return this.id;
    }

    public GetCustomerResponse getDortarix() {
        return this.dortarix;
    }

    public String getLast_name() {
        return this.last_name;
    }

    public String getLast_updated() {
        return this.last_updated;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMobile_country_code() {
        return this.mobile_country_code;
    }

    public String getMobile_number() {
        return this.mobile_number;
    }

    public String getObject() {
        return this.object;
    }

    public String getObject_reference_id() {
        return this.object_reference_id;
    }

    public GetCustomerResponse getResponse() {
        return this.response;
    }

    public String getStatus() {
        return this.status;
    }

    public void setClient_auth_token(String client_auth_token) {
        this.client_auth_token = client_auth_token;
    }

    public void setClient_auth_token_expiry(String client_auth_token_expiry) {
        this.client_auth_token_expiry = client_auth_token_expiry;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the reference as given. Passing this object itself creates a cycle, so any code that
     * walks nested levels until it reaches null would never stop.
     */
    public void setDortarix(GetCustomerResponse dortarix) {
        this.dortarix = dortarix;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile_country_code(String mobile_country_code) {
        this.mobile_country_code = mobile_country_code;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setObject_reference_id(String object_reference_id) {
        this.object_reference_id = object_reference_id;
    }

    public void setResponse(GetCustomerResponse response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
