/*
 * Holds the values of a hotel request: stay dates, hotel and room identifiers, guest counts,
 * fares, coupon, contact and device details. Plain getters and setters store and return these
 * values with no validation or conversion. Every scalar is a String, so counts and amounts such as
 * totAdult "2" or finalAmount stay as text that the caller must parse. The key, imei and version
 * fields are transient, and the setters for key and imei store null instead of their argument.
 */
package com.zensavel.mobile.hotels.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with default field handling, so each non-transient field, including the three
 * ArrayList fields, is written when an instance is serialized.
 */
public class ABHotelBaseRequest implements Serializable {
    /**
     * All of these start null and are never parsed here, so a malformed date or amount passes
     * through unchanged.
     */
    private String  addAbhicash,cityName,  send_to_email,coupon_code,cleverTapUserId ,send_to_mobile,
     roomconfig, city_id,  checkin_date,abhiprimecheck,api_id, prd,finalAmount,
     checkout_date,  room_id,  hotel_id,  api_hotel_id, orderNo,
     api_room_id, room_code,room_discount,room_post_tax,totAdult,totChild,childAges,
     rate_plan_code, hotel_name,baseFare, no_of_rooms,pushToken,email,mobile,deviceToken,controlGroup,otp,treebo_hotel_Ids;
    /**
     * Java serialization skips transient fields, so after a serialize and deserialize round trip
     * these three come back null even if version had been set.
     */
    transient private String key, imei, version;


    /**
     * These lists start null rather than empty, so each getter returns null until its setter runs
     * with a list.
     */
    private ArrayList<String> yatra_hotel_Ids=null, oyo_hotel_Ids=null, api_hotels_Ids=null;


    public String getAbhiprimecheck() {
        return abhiprimecheck;
    }

    public void setAbhiprimecheck(String abhiprimecheck) {
        this.abhiprimecheck = abhiprimecheck;
    }

    public String getTotAdult() {
        return totAdult;
    }

    public void setTotAdult(String totAdult) {
        this.totAdult = totAdult;
    }

    public String getTotChild() {
        return totChild;
    }

    public void setTotChild(String totChild) {
        this.totChild = totChild;
    }

    public String getChildAges() {
        return childAges;
    }

    public void setChildAges(String childAges) {
        this.childAges = childAges;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getRate_plan_code() {
        return rate_plan_code;
    }

    public void setRate_plan_code(String rate_plan_code) {
        this.rate_plan_code = rate_plan_code;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public String getAddAbhicash() {
        return addAbhicash;
    }

    public void setAddAbhicash(String addAbhicash) {
        this.addAbhicash = addAbhicash;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getNo_of_rooms() {
        return no_of_rooms;
    }

    public void setNo_of_rooms(String no_of_rooms) {
        this.no_of_rooms = no_of_rooms;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getSend_to_email() {
        return send_to_email;
    }

    public void setSend_to_email(String send_to_email) {
        this.send_to_email = send_to_email;
    }

    public String getSend_to_mobile() {
        return send_to_mobile;
    }

    public void setSend_to_mobile(String send_to_mobile) {
        this.send_to_mobile = send_to_mobile;
    }

    public String getApi_room_id() {
        return api_room_id;
    }

    public void setApi_room_id(String api_room_id) {
        this.api_room_id = api_room_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getRoom_discount() {
        return room_discount;
    }

    public void setRoom_discount(String room_discount) {
        this.room_discount = room_discount;
    }

    public String getRoom_post_tax() {
        return room_post_tax;
    }

    public void setRoom_post_tax(String room_post_tax) {
        this.room_post_tax = room_post_tax;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getApi_id() {
        return api_id;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public String getPrd() {
        return prd;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public String getApi_hotel_id() {
        return api_hotel_id;
    }

    public void setApi_hotel_id(String api_hotel_id) {
        this.api_hotel_id = api_hotel_id;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getCheckout_date() {
        return checkout_date;
    }

    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }

    public String getCheckin_date() {
        return checkin_date;
    }

    public void setCheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getRoomconfig() {
        return roomconfig;
    }

    public void setRoomconfig(String roomconfig) {
        this.roomconfig = roomconfig;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes ids changes this request's
     * list too.
     */
    public ArrayList<String> getYatra_hotel_Ids() {
        return yatra_hotel_Ids;
    }

    /**
     * Keeps the caller's list reference as given; passing null resets the field to its initial
     * state.
     */
    public void setYatra_hotel_Ids(ArrayList<String> yatra_hotel_Ids) {
        this.yatra_hotel_Ids = yatra_hotel_Ids;
    }

    public ArrayList<String> getOyo_hotel_Ids() {
        return oyo_hotel_Ids;
    }

    public void setOyo_hotel_Ids(ArrayList<String> oyo_hotel_Ids) {
        this.oyo_hotel_Ids = oyo_hotel_Ids;
    }

    public ArrayList<String> getApi_hotels_Ids() {
        return api_hotels_Ids;
    }

    public void setApi_hotels_Ids(ArrayList<String> api_hotels_Ids) {
        this.api_hotels_Ids = api_hotels_Ids;
    }

    /**
     * Unlike the other hotel id groups, this is a single String, so several ids must be packed
     * into one value by the caller.
     */
    public String getTreebo_hotel_Ids() {
        return treebo_hotel_Ids;
    }

    public void setTreebo_hotel_Ids(String treebo_hotel_Ids) {
        this.treebo_hotel_Ids = treebo_hotel_Ids;
    }

    /**
     * Only setKey writes this field, and it writes null, so this returns null.
     */
    public String getKey() {
        return key;
    }

    // The argument is ignored; the key is always cleared.
    public void setKey(String key) {
        this.key = null;
    }

    /**
     * Only setImei writes this field, and it writes null, so this returns null.
     */
    public String getImei() {
        return imei;
    }

    // The argument is ignored; the IMEI is always cleared.
    public void setImei(String imei) {
        this.imei = null;
    }

    public String getVersion() {
        return
                version;
    }

    /**
     * Of the three transient fields, version is the only one whose setter stores its argument, and
     * the value lives only in memory.
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
