/*
 * Serializable offer record that Sugar ORM persists through SugarRecord. It holds twenty-one
 * fields, all of them Strings. No constructor is declared, so Java supplies the public no-argument
 * one, every field starts null, and values arrive only through the setters. Many field names match
 * ABNotification, but the two classes differ. Here isLottie is a String, while ABNotification
 * holds a Boolean. This class also has no appBannerLink, category, cp_id or time. Copying between
 * them therefore needs an explicit conversion for isLottie, and those four values are dropped.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Extending SugarRecord gives each saved instance its own table row through the ORM. The
 * Serializable interface lets the same object also travel in a Java serialized stream.
 */
public class ABOffers extends SugarRecord implements Serializable {


    private String bannerType;
    private String coupon;
    private String couponCode;
    private String defaultApplyCoupon;
    private String imageUrlNew;
    private String isPrime;
    private String lottieUrl;
    private String offerIcon;
    private String offerType;
    private String passengerInfoFlag;
    /**
     * Priority is text. If callers sort by it as a String, the order is by character, so "10"
     * comes before "9".
     */
    private String priority;
    /**
     * validFrom and expDate hold unparsed text. Comparing them as dates requires parsing by the
     * caller.
     */
    private String validFrom;


    private String title;
    private String subTitle;
    private String description;
    private String imageUrl;
    private String notificationType;
    private String notificationId;
    private String expDate;
    private String isHome;
    /**
     * isLottie is a String here, unlike the Boolean in ABNotification. Callers compare its text,
     * and null means it was never set.
     */
    private String isLottie;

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

    public String getImageUrlNew() {
        return imageUrlNew;
    }

    public String getIsHome() {
        return isHome;
    }

    /**
     * The accessor is named getIsLottie, so the property name derived from it is "isLottie".
     * ABNotification's getLottie gives "lottie".
     */
    public String getIsLottie() {
        return isLottie;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public String getLottieUrl() {
        return lottieUrl;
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

    public void setImageUrlNew(String imageUrlNew) {
        this.imageUrlNew = imageUrlNew;
    }

    public void setIsHome(String isHome) {
        this.isHome = isHome;
    }

    public void setIsLottie(String isLottie) {
        this.isLottie = isLottie;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public void setLottieUrl(String lottieUrl) {

        this.lottieUrl = lottieUrl;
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

    public void setOfferType(String offerType) {
        this.offerType = offerType;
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
