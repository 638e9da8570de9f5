/*
 * Holds one offer or notification record that Sugar ORM can persist, because the class extends
 * SugarRecord, and that Java serialization can write. Every field is a String except isLottie,
 * which is a Boolean. No value is parsed or checked here, so dates, priority and flags stay
 * exactly the text that was set. Instances come from the no-argument constructor plus setters, or
 * from the ten-argument constructor, which fills only the display fields and couponCode and leaves
 * the rest null. Each getter and setter reads or writes its single field, with no side effects.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABNotification extends SugarRecord implements Serializable {

    /**
     * These offer fields are never set by the ten-argument constructor, so they stay null unless
     * their setters are called.
     */
    private String appBannerLink;
    private String bannerType;
    private String category;
    private String coupon;
    private String couponCode;
    /**
     * Carries the Ignore annotation from the ORM's dsl package, the only field here marked this way;
     * keep it on cp_id when editing, since the ORM reads it per field.
     */
    @Ignore
    private String cp_id;
    private String defaultApplyCoupon;
    private String imageUrlNew;
    /**
     * This is a Boolean object, not a primitive, so it is null until setLottie runs. A caller that
     * unboxes getLottie() into a boolean gets a NullPointerException in that case.
     */
    private Boolean isLottie;
    private String isPrime;
    private String lottieUrl;
    private String offerIcon;
    private String offerType;
    private String passengerInfoFlag;
    private String priority;
    private String validFrom;



    /**
     * These display fields, together with couponCode, are the ones the ten-argument constructor
     * assigns.
     */
    private String title;
    private String subTitle;
    private String description;
    private String imageUrl;
    private String time;
    private String notificationType;
    private String notificationId;
    /**
     * Expiry and time are kept as raw text. Any date comparison has to parse them first, and this
     * class never does.
     */
    private String expDate;
    /**
     * isHome is a String rather than a boolean, so callers test it by comparing text.
     */
    private String isHome;

    /**
     * Sugar ORM builds records through a public no-argument constructor, so this constructor must
     * stay when others are added.
     */
    public ABNotification() {
    }

    public String getAppBannerLink() {
        return appBannerLink;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getCategory() {
        return category;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCp_id() {
        return cp_id;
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

    public String getIsPrime() {
        return isPrime;
    }

    /**
     * The accessor pair is getLottie/setLottie, not getIsLottie. Tools that derive property names
     * from accessors therefore see the property as "lottie", not "isLottie".
     */
    public Boolean getLottie() {
        return isLottie;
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

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setAppBannerLink(String appBannerLink) {
        this.appBannerLink = appBannerLink;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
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

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public void setLottie(Boolean lottie) {
        isLottie = lottie;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * The argument order differs from the field order. couponCode comes right after time, so a
     * call that swaps two String arguments still compiles and silently stores each value in the
     * wrong field.
     */
    public ABNotification(String title, String subTitle, String description, String imageUrl, String time,
                          String couponCode, String notificationType, String notificationId, String expDate,
                          String isHome) {
        this.title = title;
        this.subTitle = subTitle;
        this.description = description;
        this.imageUrl = imageUrl;
        this.time = time;
        this.couponCode = couponCode;
        this.notificationType = notificationType;
        this.notificationId = notificationId;
        this.expDate = expDate;
        this.isHome = isHome;
    }

}
