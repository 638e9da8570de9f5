/*
 * Gathers values for one trip, for the device and for the user into a single mutable object. Trip
 * values are the source and destination names and ids, the operator, seat types and ticket price.
 * Device and user values include the push and device tokens, version, mobile number and an
 * impression list. The rtn field has this same class as its type, so a second instance can be
 * nested inside. Each nested instance has its own rtn, so chains of any depth can form, and
 * nothing here stops an instance from referring to itself. All values except impression and rtn
 * are Strings, and every accessor only reads or writes its one field.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * This class neither implements Serializable nor extends SugarRecord. It is a plain in-memory
 * holder that the ORM does not store and Java serialization rejects.
 */
public class ABOperatorInfoModel {

    private String bus_type;
    private String cleverTapUserId;
    private String controlGroup;
    private String imei;
    private String version;
    /**
     * The device token and push token are separate fields, and nothing here keeps them consistent
     * with each other.
     */
    private String deviceToken;
    private String pushToken;
    private String desintation_name;
    private String source_name;
    private String mobileNo;
    private String source_id;
    private String selected_seat_types;
    private String prd;
    private String destination_id;
    private String itemId;
    private String seat_type;
    private String operator_id;
    /**
     * The ticket price is text. Any arithmetic needs the caller to parse it and to handle null or
     * non-numeric values.
     */
    private String ticket_price;
    private String operator_name;
    /**
     * The setter stores the given list reference itself, so later changes to that list by the
     * caller also show up through getImpression.
     */
    private ArrayList<String> impression;
    /**
     * rtn is null unless set. Code that walks into it, such as getRtn().getOperator_id(), throws a
     * NullPointerException for a single-leg model.
     */
    private ABOperatorInfoModel rtn;
    private String rec_type;

    public String getBus_type() {
        return bus_type;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDesintation_name() {
        return desintation_name;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getImei() {
        return imei;
    }

    public ArrayList<String> getImpression() {
        return impression;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getPrd() {
        return prd;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getRec_type() {
        return rec_type;
    }

    public ABOperatorInfoModel getRtn() {
        return rtn;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public String getSelected_seat_types() {
        return selected_seat_types;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public String getVersion() {
        return version;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDesintation_name(String desintation_name) {
        this.desintation_name = desintation_name;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImpression(ArrayList<String> impression) {
        this.impression = impression;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRec_type(String rec_type) {
        this.rec_type = rec_type;
    }

    public void setRtn(ABOperatorInfoModel rtn) {
        this.rtn = rtn;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public void setSelected_seat_types(String selected_seat_types) {
        this.selected_seat_types = selected_seat_types;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
