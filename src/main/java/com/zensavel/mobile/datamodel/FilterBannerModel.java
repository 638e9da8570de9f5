/*
 * Describes one banner entry: text, image and Lottie URLs, a landing URL, discount strings and a
 * list of integer filter flags, plus a selection flag kept on the object itself. It implements
 * Serializable so it can be passed whole, and Gson's SerializedName annotation maps the operator
 * name field to a snake_case key. Accessors only read or write their own field.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FilterBannerModel implements Serializable {
    private String bannerFilter;
    private String bgimage;
    private String bigImage;
    private String discount;
    private String discountType;
    /**
     * The setter and getter pass the list reference itself with no copy, so later changes to that
     * list show up here; it stays null until set.
     */
    private List<Integer> filterFlags;
    private String filterType;
    private String headText;
    private String image;
    /**
     * Reads false until set; nothing here clears or checks lottieUrl when this flag changes.
     */
    private boolean isLottie;
    /**
     * The explicit false matches the Java default; setSelected changes it for this instance only.
     */
    private boolean isSelected = false;
    private String landingUrl;
    private String lottieUrl;
    private String name;
    /**
     * Gson reads and writes this field under the JSON key operator_name, so renaming the Java
     * field does not change that key.
     */
    @SerializedName("operator_name")
    private String operatorName;
    private String smallImage;
    private String subText;

    public FilterBannerModel() {
    }

    public String getBannerFilter() {
        return this.bannerFilter;
    }

    public String getBgimage() {
        return this.bgimage;
    }

    public String getBigImage() {
        return this.bigImage;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getDiscountType() {
        return this.discountType;
    }

    public List<Integer> getFilterFlags() {
        return this.filterFlags;
    }

    public String getFilterType() {
        return this.filterType;
    }

    public String getHeadText() {
        return this.headText;
    }

    public String getImage() {
        return this.image;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getLottieUrl() {
        return this.lottieUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public String getSmallImage() {
        return this.smallImage;
    }

    public String getSubText() {
        return this.subText;
    }

    public boolean isLottie() {
        return this.isLottie;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setBannerFilter(String bannerFilter) {
        this.bannerFilter = bannerFilter;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    /**
     * Discount and discountType are free text; nothing here parses the amount or ties it to a
     * type.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setFilterFlags(List<Integer> filterFlags) {
        this.filterFlags = filterFlags;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setLottie(boolean lottie) {
        this.isLottie = lottie;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

}
