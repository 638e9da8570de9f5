/*
 * Holds one entry of a filterable list: identifiers, display names and colours, price and rating
 * strings, offer text, nested banner, offer and service lists, and several UI flags such as
 * checked, selected, expanded and enabled. Two constructors fill the id, the name, the expandable
 * flag and two map ids, and one of them also fills the other-operators value; everything else goes
 * through setters. Most values are Strings, so callers parse any number themselves.
 * getIsExpandable is the only getter that substitutes a value for null, returning "0".
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterModel implements Serializable {
    private String bannerFilter;
    /**
     * The list is held by reference with no copy and is null until setBanners runs, so callers
     * must check it before iterating.
     */
    private ArrayList<RTCBannersList> banners;
    /**
     * Colour values are plain Strings; nothing here parses or validates them.
     */
    private String bgColor;
    /**
     * Like banners, this list is shared by reference and is null by default.
     */
    private ArrayList<ABDiscountTagModel> blockOffers;
    private String boardingListMapId;
    private String concessionText;
    private String droppingListMapId;
    /**
     * enable is a String flag and isEnabled is a separate boolean that defaults to true; setEnable
     * and setEnabled write different fields, and nothing keeps the two in step.
     */
    private String enable;
    private String filterID;
    private String filterName;
    /**
     * filterName1 is independent of filterName, and neither constructor sets it.
     */
    private String filterName1;
    private String filterStatus;
    private String fullName;
    /**
     * isChecked and isSelected are separate flags that both start false; neither setter touches
     * the other.
     */
    private boolean isChecked;
    /**
     * isCombined, isExpandable and isTrackAvail are Strings rather than booleans, so what they
     * mean depends on the text callers store.
     */
    private String isCombined;
    private String isExpandable;
    /**
     * isExpanded and isExpandedKS are two independent expansion flags, both false until set.
     */
    private boolean isExpanded = false;
    private boolean isExpandedKS = false;
    private boolean isSelected;
    private String isTrackAvail;
    /**
     * Defaults to 0, so an entry that is never given a type reads as type 0.
     */
    private int itemType = 0;
    /**
     * The price bounds are text; nothing checks that minPrice is not above maxPrice.
     */
    private String maxPrice;
    private String minPrice;
    private String noOfRatings;
    private String noOfRatingsText;
    /**
     * The New variants are separate strings from the older ones; setting one leaves the other
     * untouched.
     */
    private String noOfRatingsTextNew;
    /**
     * This int reads 0 when unset, and no unit is fixed here.
     */
    private int offerBubbleTime;
    private String offerText;
    private String priceOnwardsText;
    private String rating;
    private String ratingsCount;
    private String ratingsCountNew;
    /**
     * Defaults to 0, so entries with no sequence set all share that value; nothing here sorts by
     * it.
     */
    private int seqNo;
    private String serviceLogo;
    private String showOtherOperators;
    /**
     * The time is kept as text exactly as stored; no format is parsed or enforced.
     */
    private String startTimeTwfFormat;
    /**
     * A nested list of service details, held by reference and null until set.
     */
    private ArrayList<ABServiceDetails> subList;
    private String textColor;
    private String travelerAgentNameMapID;
    /**
     * Starts true, unlike the other booleans, so a new entry counts as enabled until
     * setEnabled(false) is called.
     */
    private boolean isEnabled = true;
    /**
     * Reads 0 until setImageResource runs.
     */
    private int imageResource;
    private String imgBgColor;

    /**
     * Leaves every field at its declared default: isEnabled true, itemType 0, the other booleans
     * false and all references null.
     */
    public FilterModel() {
    }

    /**
     * Fills the id, name, expandable flag and both map ids; showOtherOperators stays null and
     * isEnabled stays true.
     */
    public FilterModel(String filterID, String filterName, String isExpandable, String boardingListMapId, String droppingListMapId) {
        this.filterID = filterID;
        this.filterName = filterName;
        this.isExpandable = isExpandable;
        this.boardingListMapId = boardingListMapId;
        this.droppingListMapId = droppingListMapId;
    }

    /**
     * The argument order is id, name, expandable flag, boarding id, dropping id, then the
     * other-operators value. Swapping any of these Strings still compiles but stores values in the
     * wrong fields.
     */
    public FilterModel(String filterID, String filterName, String isExpandable, String boardingListMapId, String droppingListMapId,String showOtherOperator) {
        this.filterID = filterID;
        this.filterName = filterName;
        this.isExpandable = isExpandable;
        this.showOtherOperators = showOtherOperator;
        this.boardingListMapId = boardingListMapId;
        this.droppingListMapId = droppingListMapId;
    }

    public String getBannerFilter() {
        return this.bannerFilter;
    }

    public ArrayList<RTCBannersList> getBanners() {
        return this.banners;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public ArrayList<ABDiscountTagModel> getBlockOffers() {
        return this.blockOffers;
    }

    public String getBoardingListMapId() {
        return this.boardingListMapId;
    }

    public String getConcessionText() {
        return this.concessionText;
    }

    public String getDroppingListMapId() {
        return this.droppingListMapId;
    }

    public String getEnable() {
        return this.enable;
    }

    public String getFilterID() {
        return this.filterID;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public String getFilterName1() {
        return this.filterName1;
    }

    public String getFilterStatus() {
        return this.filterStatus;
    }

    public String getFullName() {
        return this.fullName;
    }

    public int getImageResource() {
        return this.imageResource;
    }

    public String getImgBgColor() {
        return this.imgBgColor;
    }

    public String getIsCombined() {
        return this.isCombined;
    }

    /**
     * A null field yields "0", while an empty string is returned unchanged, and the stored field
     * itself stays null. Example: after new FilterModel() this returns "0"; after
     * setIsExpandable("1") it returns "1"; setIsExpandable(null) brings back "0".
     */
    public String getIsExpandable() {
        String isExpandable = this.isExpandable;
        return isExpandable == null ? "0" : isExpandable;
    }

    public String getIsTrackAvail() {
        return this.isTrackAvail;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getMaxPrice() {
        return this.maxPrice;
    }

    public String getMinPrice() {
        return this.minPrice;
    }

    public String getNoOfRatings() {
        return this.noOfRatings;
    }

    public String getNoOfRatingsText() {
        return this.noOfRatingsText;
    }

    public String getNoOfRatingsTextNew() {
        return this.noOfRatingsTextNew;
    }

    public int getOfferBubbleTime() {
        return this.offerBubbleTime;
    }

    public String getOfferText() {
        return this.offerText;
    }

    public String getPriceOnwardsText() {
        return this.priceOnwardsText;
    }

    public String getRating() {
        return this.rating;
    }

    public String getRatingsCount() {
        return this.ratingsCount;
    }

    public String getRatingsCountNew() {
        return this.ratingsCountNew;
    }

    public int getSeqNo() {
        return this.seqNo;
    }

    public String getServiceLogo() {
        return this.serviceLogo;
    }

    /**
     * Unlike getIsExpandable, this returns null when the value was never set.
     */
    public String getShowOtherOperators() {
        return this.showOtherOperators;
    }

    public String getStartTimeTwfFormat() {
        return this.startTimeTwfFormat;
    }

    /**
     * Returns the stored list itself, so edits made by callers change this entry.
     */
    public ArrayList<ABServiceDetails> getSubList() {
        return this.subList;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getTravelerAgentNameMapID() {
        return this.travelerAgentNameMapID;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    public boolean isExpandedKS() {
        return this.isExpandedKS;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setBannerFilter(String bannerFilter) {
        this.bannerFilter = bannerFilter;
    }

    public void setBanners(ArrayList<RTCBannersList> banners) {
        this.banners = banners;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBlockOffers(ArrayList<ABDiscountTagModel> blockOffers) {
        this.blockOffers = blockOffers;
    }

    public void setBoardingListMapId(String boardingListMapId) {
        this.boardingListMapId = boardingListMapId;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setConcessionText(String concessionText) {
        this.concessionText = concessionText;
    }

    public void setDroppingListMapId(String droppingListMapId) {
        this.droppingListMapId = droppingListMapId;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public void setExpandedKS(boolean expandedKS) {
        this.isExpandedKS = expandedKS;
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterName1(String filterName1) {
        this.filterName1 = filterName1;
    }

    public void setFilterStatus(String filterStatus) {
        this.filterStatus = filterStatus;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setImgBgColor(String imgBgColor) {
        this.imgBgColor = imgBgColor;
    }

    public void setIsCombined(String isCombined) {
        this.isCombined = isCombined;
    }

    public void setIsExpandable(String isExpandable) {
        this.isExpandable = isExpandable;
    }

    public void setIsTrackAvail(String isTrackAvail) {
        this.isTrackAvail = isTrackAvail;
    }

    /**
     * Any int is accepted; no range of item types is enforced.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setNoOfRatings(String noOfRatings) {
        this.noOfRatings = noOfRatings;
    }

    public void setNoOfRatingsText(String noOfRatingsText) {
        this.noOfRatingsText = noOfRatingsText;
    }

    public void setNoOfRatingsTextNew(String noOfRatingsTextNew) {
        this.noOfRatingsTextNew = noOfRatingsTextNew;
    }

    public void setOfferBubbleTime(int offerBubbleTime) {
        this.offerBubbleTime = offerBubbleTime;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setPriceOnwardsText(String priceOnwardsText) {
        this.priceOnwardsText = priceOnwardsText;
    }

    /**
     * The rating text is stored as is; the rating and the rating counts are not linked.
     */
    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRatingsCount(String ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public void setRatingsCountNew(String ratingsCountNew) {
        this.ratingsCountNew = ratingsCountNew;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setShowOtherOperators(String showOtherOperators) {
        this.showOtherOperators = showOtherOperators;
    }

    public void setStartTimeTwfFormat(String startTimeTwfFormat) {
        this.startTimeTwfFormat = startTimeTwfFormat;
    }

    public void setSubList(ArrayList<ABServiceDetails> subList) {
        this.subList = subList;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTravelerAgentNameMapID(String travelerAgentNameMapID) {
        this.travelerAgentNameMapID = travelerAgentNameMapID;
    }
}
