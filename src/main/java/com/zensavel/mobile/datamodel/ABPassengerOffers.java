/*
 * Describes one offer or banner shown to a user: its texts, coupon values, icon and image,
 * validity dates, display position and flags. The class is Serializable and has only the implicit
 * no-argument constructor, so every field starts as null, 0 or false and is filled through setters
 * or a reflective deserializer. No accessor validates or converts anything, and dates and flags
 * are kept as raw Strings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerOffers implements Serializable {
    /**
     * priority is a String, so compared as text "10" sorts before "9". orderPos is the numeric
     * position field.
     */
    private String priority;
    private String title;
    /**
     * coupon and couponCode are separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    private String coupon;
    private String offerIcon;
    private String description;
    private String subTitle;
    private String offerType;
    /**
     * validFrom and expDate are unparsed Strings. Nothing here checks that either is a date or
     * that expDate falls after validFrom.
     */
    private String validFrom;
    private String expDate;
    /**
     * orderPos defaults to 0, so every offer that is never given a position shares position 0.
     */
    private int orderPos;
    private String passengerInfoFlag;
    /**
     * offerSelected is the only boolean and starts false. It is a true/false state on this object,
     * unlike text flags such as isPrime.
     */
    private boolean offerSelected;
    private String defaultApplyCoupon;
    /**
     * isPrime and isHome are String flags, so what counts as set depends on the exact text a
     * caller compares against; null means the field was never set.
     */
    private String isPrime;
    private String isHome;
    private String notificationId;
    private String notificationType;

    private String bannerType;
    private String couponCode;
    private String imageUrl;

    public String getBannerType() {
        return bannerType;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDefaultApplyCoupon() {
        return defaultApplyCoupon;
    }

    public String getDescription() {
        return description;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsHome() {
        return isHome;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getOfferIcon() {
        return offerIcon;
    }

    public String getOfferType() {
        return offerType;
    }

    public int getOrderPos() {
        return orderPos;
    }

    public String getPassengerInfoFlag() {
        return passengerInfoFlag;
    }

    public String getPriority() {
        return priority;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public boolean isOfferSelected() {
        return offerSelected;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDefaultApplyCoupon(String defaultApplyCoupon) {
        this.defaultApplyCoupon = defaultApplyCoupon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsHome(String isHome) {
        this.isHome = isHome;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setOfferIcon(String offerIcon) {
        this.offerIcon = offerIcon;
    }

    public void setOfferSelected(boolean offerSelected) {
        this.offerSelected = offerSelected;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setOrderPos(int orderPos) {
        this.orderPos = orderPos;
    }

    public void setPassengerInfoFlag(String passengerInfoFlag) {
        this.passengerInfoFlag = passengerInfoFlag;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }
}
