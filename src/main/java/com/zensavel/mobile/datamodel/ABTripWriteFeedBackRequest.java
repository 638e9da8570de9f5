/*
 * Builds a trip feedback submission. It holds order, reference and api identifiers, an overall
 * rating, free-text comments, a deep-link token, and per-item ratings as string maps. It also
 * holds user, push, device and control-group tokens. Values come either from the full constructor
 * or from setters on an empty instance.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Only some fields have getters. comments, imei, version, prd and key can be
 * set but not read back here.
 */
public class ABTripWriteFeedBackRequest {

    private String comments;
    private String reference;
    private String order_no;
    private String api_id;
    private String overall_rating;
    private String deep_link_token;

    private String cleverTapUserId;
    private String pushToken;
    private String deviceToken;
    private String controlGroup;

    /**
     * Each map is one rating entry of string keys and values. No keys are required, and a null or
     * empty list is accepted.
     */
    private ArrayList<Map<String,String>> ratings;

    /**
     * transient drops imei, version and key from Java serialization and from Gson output under
     * Gson's defaults. prd, declared among them, is not transient and is written.
     */
    private transient String imei;
    private transient String version;
    private String prd;
    private transient String key;

    /**
     * The empty constructor leaves all fields null, and Gson's default output omits null fields,
     * so only values that were set get written.
     */
    public ABTripWriteFeedBackRequest() {
    }

    public String getApi_id() {
        return api_id;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDeep_link_token() {
        return deep_link_token;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOverall_rating() {
        return overall_rating;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDeep_link_token(String deep_link_token) {
        this.deep_link_token = deep_link_token;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOverall_rating(String overall_rating) {
        this.overall_rating = overall_rating;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRatings(ArrayList<Map<String, String>> ratings) {
        this.ratings = ratings;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public ArrayList<Map<String, String>> getRatings() {
        return ratings;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Sets eleven values starting with imei, version, prd and key, and leaves cleverTapUserId,
     * pushToken, deviceToken and controlGroup null until their setters run. Every argument except
     * ratings is a String, so a misordered argument still compiles.
     */
    public ABTripWriteFeedBackRequest(String imei, String version, String prd, String key, String comments, String reference, String order_no, String api_id, String overall_rating, String deep_link_token, ArrayList<Map<String, String>> ratings) {
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.key = key;
        this.comments = comments;
        this.reference = reference;
        this.order_no = order_no;
        this.api_id = api_id;
        this.overall_rating = overall_rating;
        this.deep_link_token = deep_link_token;
        this.ratings = ratings;
    }
}
