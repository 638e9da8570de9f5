/*
 * Carries a flat set of strings for titles, messages, images, coupon, offer, timing and flag
 * values, plus a key-value object and an optional nested instance of the same type. Every field is
 * filled and read only through its own setter and getter, with no parsing, checking or defaults,
 * so values leave exactly as they arrived.
 */
package com.zensavel.mobile.datamodel;

/**
 * There is no explicit constructor, so a new instance starts with all twenty-three fields null.
 */
public class ABGamoogaPushSentData {

    private String activity;
    private String appBannerLink;
    private String bannerType;
    private String couponCode;
    private String cp_id;
    private String description;
    /**
     * expDate, time and validFrom are raw strings; no format is parsed or checked here, so callers
     * that compare or schedule by them must parse them and allow for null.
     */
    private String expDate;
    private String imageUrl;
    /**
     * isHome, isPrime and passengerInfoFlag are strings rather than booleans, so callers compare
     * their text and must treat null as unset.
     */
    private String isHome;
    private String isPrime;
    /**
     * This is filled only through setKvs and stays null when no key-value data was set.
     */
    private ABNotificationKVS kvs;
    private String message;
    private String notificationId;
    private String notificationType;
    private String offerType;
    private String passengerInfoFlag;
    /**
     * priority is text too, so ordering by it needs a numeric parse that can fail on null or
     * non-numeric input.
     */
    private String priority;
    private String time;
    private String tpid;
    private String validFrom;
    private String title;
    private String subTitle;
    /**
     * Because this field has the type of its own class, an instance can hold another, which can
     * hold another in turn, so a walk that follows pp repeatedly ends only at a null pp.
     */
    private ABGamoogaPushSentData pp;

    public String getActivity() {
        return activity;
    }

    public String getAppBannerLink() {
        return appBannerLink;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCp_id() {
        return cp_id;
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

    public ABNotificationKVS getKvs() {
        return kvs;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getPassengerInfoFlag() {
        return passengerInfoFlag;
    }

    /**
     * Returns the nested instance or null, so reading its fields needs a null check first.
     */
    public ABGamoogaPushSentData getPp() {
        return pp;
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

    public String getTpid() {
        return tpid;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAppBannerLink(String appBannerLink) {
        this.appBannerLink = appBannerLink;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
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

    public void setKvs(ABNotificationKVS kvs) {
        this.kvs = kvs;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setPassengerInfoFlag(String passengerInfoFlag) {
        this.passengerInfoFlag = passengerInfoFlag;
    }

    /**
     * Stores the given reference as it is, so the nested object is shared rather than copied, and
     * changes to it show through getPp.
     */
    public void setPp(ABGamoogaPushSentData pp) {
        this.pp = pp;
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

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }
}
