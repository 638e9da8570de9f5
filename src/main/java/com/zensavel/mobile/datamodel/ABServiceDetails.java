/*
 * Holds the data for one listed bus service as a Serializable bean. Its many private fields,
 * nearly all Strings, are filled either through the long positional constructor or one setter at a
 * time, and are read back through matching getters. The only method with logic is contains, which
 * tests whether a name appears in the comma-separated bannerFilter value. Lists and nested objects
 * are stored by reference, and assuredList can hold further instances of this class, so one object
 * may carry a whole tree. An Android Context rides along with each object but is excluded from
 * serialization.
 */
package com.zensavel.mobile.datamodel;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Because the class is Serializable, every non-transient field holding an object must itself be
 * serializable when non-null, or writing the object throws NotSerializableException. The
 * ABAmenities, ABBoardingOrDroppingInfo, ABCancellation, ABDeal, EdgeDealsDetails,
 * EdgeDiscountInfo and OperatorDiscountDetails values are written out along with the Strings,
 * lists and primitives. The serial version is computed by the JVM from the class shape. Adding,
 * removing or retyping members therefore changes it, and copies serialized before such a change
 * fail to deserialize.
 */
public class ABServiceDetails implements Serializable {
    /**
     * Every value in this list is a String, even those that read as flags, counts, amounts, times
     * or colors, such as isRTC, availableSeats, fare or seatColor. This class never parses or
     * checks them. A caller that needs a number or boolean must convert the value itself and
     * handle null, which each field holds until it is set.
     */
    private String travelerAgentName, busTypeName, serviceKey, startTime, arriveTime, travelTime, availableSeats, fare, journeyDate, busType, travelsGroup, busTypeMapID, travelerAgentNameMapID,
            isRTC, isCATAvail, isSeniorCitizenAvail, insuranceAmount, catcardDiscount, is_track_avail, is_deal_avail, offer_price, cashBackAmount, cashBackText, sort_top_services,
            startTimeTwfFormat, arriveTimeTwfFormat, noOfRatings, travelPartnerKey, api, bannerFilter, id, imageUrl, busesCount, privateBusCount, rtcBusCount, isAssuredOperator,
            discountMsg, discountImageUrl, discountMsgTextColor, localScore, busNo, calculationOnRTC, serviceNumber, saveAmount, isElectric, positionFilterList,
            filterHeader, filterType, ttdFlag, edgeDealType, landingUrl, minServiceCount, minOperatorCount, itemId, viaPlaces, isLoginRequired,
            seatBgColor, seatTextColor, seatColor, ratingsCount, noOfRatingsText, noOfRatingsTextStr, noOfRatingsTextNew, seatBgColorNew, ratingsCountNew,
            operatorId, assuredImgInfo, mostPrefBusText, socialDistance, uniqueOperatorName, busServiceTypeName,
            safetyImgMapID, safetyEnable, safetyMapID, safeTBusImgCount, position, returnDealMode, returnTripExpiryDays,
            returnOverride, repeatAfterPosition, serviceLogo;
    /**
     * These ints start at 0 and are assigned only by their setters, so a 0 read back cannot tell
     * an unset value from one set to 0.
     */
    private int seaqNo, filterID,recommendedBindPosition;
    /**
     * Neither constructor takes this value, so it stays null until setEdgeDeals is called.
     */
    private EdgeDealsDetails edgeDeals;
    /**
     * Amenities_list and randomAmenities are two independent lists; nothing here fills one from
     * the other. Each is stored and returned as the same list object the caller passed in.
     */
    private List<ABAmenities> Amenities_list, randomAmenities;
    /**
     * Defaults to 0.0f, which the no-argument and Context-only constructors leave in place; only
     * the long constructor and setRating change it.
     */
    private float rating;
    /**
     * Holds the ArrayList passed to setImgUrls; no constructor assigns it.
     */
    private ArrayList<String> imgUrls;
    /**
     * Boarding and dropping points share the ABBoardingOrDroppingInfo type but are kept in
     * separate lists, filled by the long constructor or by their own setters.
     */
    private List<ABBoardingOrDroppingInfo> boardingInfoList,droppingInfoList;
    /**
     * Both fields have the same type and separate accessors. The long constructor takes
     * cancellationInfo before cancellationPolicies, so passing them in swapped order still
     * compiles and stores each in the other's field.
     */
    private ABCancellation cancellationInfo,cancellationPolicies;
    private ABDeal deals;
    /**
     * Only setOperator_discount_details assigns this; no constructor does.
     */
    private OperatorDiscountDetails operator_discount_details;
    /**
     * Holds nested instances of this same class. Serializing the outer object therefore also
     * serializes each nested entry, and the Context rule above applies to every entry in this
     * list as well.
     */
    private ArrayList<ABServiceDetails> assuredList;
    /**
     * All four start false and change only through their setters; no constructor takes any of
     * them.
     */
    private boolean isToShowMoreText,recommendedBindStatus,hasSafeT,hasSafeTSeats;
    /**
     * Not taken by either argument-taking constructor; null until setEdgeDiscountInfo is called.
     */
    private EdgeDiscountInfo edgeDiscountInfo;
    /**
     * The initializer repeats the boolean default, so all three constructors leave this false.
     */
    private boolean showFreeCancellation=false;
    /**
     * The class implements Serializable, but android.content.Context is not serializable, so the
     * field is transient. It is skipped when an instance is serialized and is null on a
     * deserialized copy; call setContext again if one is needed there.
     */
    private transient Context context;
    /**
     * Only the Context is stored; every other field keeps its default (null, 0, 0.0f or false)
     * until a setter is called.
     */
    public ABServiceDetails(Context context) {
        this.context = context;

    }
    /**
     * Splits bannerFilter at each comma, together with any whitespace around it, and looks for a
     * part that is exactly equal, case included. For example, with bannerFilter "AC ,
     * Sleeper,Seater" the parts are "AC", "Sleeper" and "Seater", so contains("Sleeper") is true
     * and contains("sleeper") is false. Whitespace at the very start or end of the whole value is
     * not removed, so " AC,X" yields " AC" with its space. The split is redone on every call. A
     * null bannerFilter makes split throw NullPointerException, so set it first.
     */
    public boolean contains(String sortName) {
        return Arrays.asList(getBannerFilter().split("\\s*,\\s*")).contains(sortName);
    }
    /**
     * Returns the stored list itself. Changes made through it are seen by this object and by
     * anything else holding the same list.
     */
    public List<ABAmenities> getAmenities_list() {
        return Amenities_list;
    }

    public String getApi() {
        return api;
    }

    /**
     * arriveTime and arriveTimeTwfFormat are separate fields; setting one never updates the other.
     */
    public String getArriveTime() {
        return arriveTime;
    }

    public String getArriveTimeTwfFormat() {
        return arriveTimeTwfFormat;
    }

    public String getAssuredImgInfo() {
        return assuredImgInfo;
    }

    /**
     * Returns the live nested list. Its entries are full ABServiceDetails objects, and each may
     * carry its own assuredList.
     */
    public ArrayList<ABServiceDetails> getAssuredList() {
        return assuredList;
    }

    public String getAvailableSeats() {
        return availableSeats;
    }

    /**
     * This is the raw comma-separated value that contains splits on each call.
     */
    public String getBannerFilter() {
        return bannerFilter;
    }

    /**
     * Returns the stored list reference. It is null unless the long constructor or
     * setBoardingInfoList supplied one.
     */
    public List<ABBoardingOrDroppingInfo> getBoardingInfoList() {
        return boardingInfoList;
    }


    /**
     * Set only through setBusNo; neither argument-taking constructor assigns it.
     */
    public String getBusNo() {
        return busNo;
    }

    public String getBusServiceTypeName() {
        return busServiceTypeName;
    }

    public String getBusType() {
        return busType;
    }

    public String getBusTypeMapID() {
        return busTypeMapID;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public String getBusesCount() {
        return busesCount;
    }

    public String getCalculationOnRTC() {
        return calculationOnRTC;
    }

    public ABCancellation getCancellationInfo() {
        return cancellationInfo;
    }

    public ABCancellation getCancellationPolicies() {
        return cancellationPolicies;
    }

    public String getCashBackAmount() {
        return cashBackAmount;
    }

    public String getCashBackText() {
        return cashBackText;
    }

    /**
     * Reads the same catcardDiscount field as getCatcardDiscount. The two names differ only in
     * letter case and always return the same value.
     */
    public String getCatCardDiscount() {
        return catcardDiscount;
    }

    /**
     * Same field as getCatCardDiscount.
     */
    public String getCatcardDiscount() {
        return catcardDiscount;
    }

    /**
     * Null for objects made with the no-argument constructor until setContext is called.
     */
    public Context getContext() {
        return context;
    }

    public ABDeal getDeals() {
        return deals;
    }

    public String getDiscountImageUrl() {
        return discountImageUrl;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public String getDiscountMsgTextColor() {
        return discountMsgTextColor;
    }

    public List<ABBoardingOrDroppingInfo> getDroppingInfoList() {
        return droppingInfoList;
    }

    public String getEdgeDealType() {
        return edgeDealType;
    }

    public EdgeDealsDetails getEdgeDeals() {
        return edgeDeals;
    }

    public EdgeDiscountInfo getEdgeDiscountInfo() {
        return edgeDiscountInfo;
    }

    public String getFare() {
        return fare;
    }

    public String getFilterHeader() {
        return filterHeader;
    }

    /**
     * Returns 0 when setFilterID was never called, since no constructor assigns filterID.
     */
    public int getFilterID() {
        return filterID;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public String getIsAssuredOperator() {
        return isAssuredOperator;
    }

    public String getIsCATAvail() {
        return isCATAvail;
    }

    public String getIsElectric() {
        return isElectric;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getIsRTC() {
        return isRTC;
    }

    public String getIsSeniorCitizenAvail() {
        return isSeniorCitizenAvail;
    }

    public String getIs_deal_avail() {
        return is_deal_avail;
    }

    public String getIs_track_avail() {
        return is_track_avail;
    }

    public String getItemId() {
        return itemId;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLocalScore() {
        return localScore;
    }

    public String getMinOperatorCount() {
        return minOperatorCount;
    }

    public String getMinServiceCount() {
        return minServiceCount;
    }

    public String getMostPrefBusText() {
        return mostPrefBusText;
    }

    /**
     * noOfRatings, noOfRatingsText, noOfRatingsTextStr and noOfRatingsTextNew are four independent
     * fields. Of these, only noOfRatings is set by the long constructor.
     */
    public String getNoOfRatings() {
        return noOfRatings;
    }

    public String getNoOfRatingsText() {
        return noOfRatingsText;
    }

    public String getNoOfRatingsTextNew() {
        return noOfRatingsTextNew;
    }

    public String getNoOfRatingsTextStr() {
        return noOfRatingsTextStr;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public OperatorDiscountDetails getOperator_discount_details() {
        return operator_discount_details;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionFilterList() {
        return positionFilterList;
    }

    public String getPrivateBusCount() {
        return privateBusCount;
    }

    public List<ABAmenities> getRandomAmenities() {
        return randomAmenities;
    }

    /**
     * Returns 0.0f unless the long constructor or setRating supplied a value.
     */
    public float getRating() {
        return rating;
    }

    /**
     * ratingsCount and ratingsCountNew are separate fields with no link between them.
     */
    public String getRatingsCount() {
        return ratingsCount;
    }

    public String getRatingsCountNew() {
        return ratingsCountNew;
    }

    /**
     * 0 by default; only setRecommendedBindPosition changes it.
     */
    public int getRecommendedBindPosition() {
        return recommendedBindPosition;
    }

    public String getRepeatAfterPosition() {
        return repeatAfterPosition;
    }

    public String getReturnDealMode() {
        return returnDealMode;
    }

    public String getReturnOverride() {
        return returnOverride;
    }

    public String getReturnTripExpiryDays() {
        return returnTripExpiryDays;
    }

    public String getRtcBusCount() {
        return rtcBusCount;
    }

    public String getSafeTBusImgCount() {
        return safeTBusImgCount;
    }

    public String getSafetyEnable() {
        return safetyEnable;
    }

    public String getSafetyImgMapID() {
        return safetyImgMapID;
    }

    public String getSafetyMapID() {
        return safetyMapID;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    /**
     * 0 until setSeaqNo is called; no constructor assigns it.
     */
    public int getSeaqNo() {
        return seaqNo;
    }

    /**
     * seatBgColor and seatBgColorNew are stored apart; setting one leaves the other unchanged.
     */
    public String getSeatBgColor() {
        return seatBgColor;
    }

    public String getSeatBgColorNew() {
        return seatBgColorNew;
    }

    public String getSeatColor() {
        return seatColor;
    }

    public String getSeatTextColor() {
        return seatTextColor;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getSocialDistance() {
        return socialDistance;
    }

    public String getSort_top_services() {
        return sort_top_services;
    }

    /**
     * startTime and startTimeTwfFormat are separate fields, and no conversion runs between them. A
     * caller changing the time must set both if both are read.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeTwfFormat() {
        return startTimeTwfFormat;
    }

    public String getTravelPartnerKey() {
        return travelPartnerKey;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public String getTravelerAgentName() {
        return travelerAgentName;
    }

    public String getTravelerAgentNameMapID() {
        return travelerAgentNameMapID;
    }

    public String getTravelsGroup() {
        return travelsGroup;
    }

    public String getTtdFlag() {
        return ttdFlag;
    }

    public String getUniqueOperatorName() {
        return uniqueOperatorName;
    }

    public String getViaPlaces() {
        return viaPlaces;
    }

    public boolean isHasSafeT() {
        return hasSafeT;
    }

    public boolean isHasSafeTSeats() {
        return hasSafeTSeats;
    }

    public boolean isRecommendedBindStatus() {
        return recommendedBindStatus;
    }

    /**
     * False unless setShowFreeCancellation(true) was called.
     */
    public boolean isShowFreeCancellation() {
        return showFreeCancellation;
    }

    /**
     * Backed by the field isToShowMoreText and paired with setToShowMoreText rather than a setter
     * named after the field.
     */
    public boolean isToShowMoreText() {
        return isToShowMoreText;
    }

    /**
     * Assigns Amenities_list without this., which works because the parameter name differs in
     * letter case. The list is stored by reference.
     */
    public void setAmenities_list(List<ABAmenities> amenities_list) {
        Amenities_list = amenities_list;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setArriveTimeTwfFormat(String arriveTimeTwfFormat) {
        this.arriveTimeTwfFormat = arriveTimeTwfFormat;
    }

    public void setAssuredImgInfo(String assuredImgInfo) {
        this.assuredImgInfo = assuredImgInfo;
    }

    /**
     * Stores the caller's list itself, so later additions the caller makes to that list appear
     * here too.
     */
    public void setAssuredList(ArrayList<ABServiceDetails> assuredList) {
        this.assuredList = assuredList;
    }

    public void setAvailableSeats(String availableSeats) {
        this.availableSeats = availableSeats;
    }

    /**
     * Replacing this value changes what contains matches on its next call.
     */
    public void setBannerFilter(String bannerFilter) {
        this.bannerFilter = bannerFilter;
    }

    public void setBoardingInfoList(List<ABBoardingOrDroppingInfo> boardingInfoList) {
        this.boardingInfoList = boardingInfoList;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public void setBusServiceTypeName(String busServiceTypeName) {
        this.busServiceTypeName = busServiceTypeName;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setBusTypeMapID(String busTypeMapID) {
        this.busTypeMapID = busTypeMapID;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }

    public void setBusesCount(String busesCount) {
        this.busesCount = busesCount;
    }

    public void setCalculationOnRTC(String calculationOnRTC) {
        this.calculationOnRTC = calculationOnRTC;
    }

    public void setCancellationInfo(ABCancellation cancellationInfo) {
        this.cancellationInfo = cancellationInfo;
    }

    public void setCancellationPolicies(ABCancellation cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public void setCashBackAmount(String cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public void setCashBackText(String cashBackText) {
        this.cashBackText = cashBackText;
    }

    /**
     * Writes the same field as setCatcardDiscount. Whichever of the two runs last decides the
     * value both getters return.
     */
    public void setCatCardDiscount(String catCardDiscount) {
        this.catcardDiscount = catCardDiscount;
    }

    /**
     * Same field as setCatCardDiscount.
     */
    public void setCatcardDiscount(String catcardDiscount) {
        this.catcardDiscount = catcardDiscount;
    }

    /**
     * Sets the Context on this object only; nested assuredList entries keep whatever Context they
     * were given.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setDeals(ABDeal deals) {
        this.deals = deals;
    }

    public void setDiscountImageUrl(String discountImageUrl) {
        this.discountImageUrl = discountImageUrl;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    public void setDiscountMsgTextColor(String discountMsgTextColor) {
        this.discountMsgTextColor = discountMsgTextColor;
    }

    public void setDroppingInfoList(List<ABBoardingOrDroppingInfo> droppingInfoList) {
        this.droppingInfoList = droppingInfoList;
    }

    public void setEdgeDealType(String edgeDealType) {
        this.edgeDealType = edgeDealType;
    }

    public void setEdgeDeals(EdgeDealsDetails edgeDeals) {
        this.edgeDeals = edgeDeals;
    }

    public void setEdgeDiscountInfo(EdgeDiscountInfo edgeDiscountInfo) {
        this.edgeDiscountInfo = edgeDiscountInfo;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public void setFilterHeader(String filterHeader) {
        this.filterHeader = filterHeader;
    }

    public void setFilterID(int filterID) {
        this.filterID = filterID;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setHasSafeT(boolean hasSafeT) {
        this.hasSafeT = hasSafeT;
    }

    public void setHasSafeTSeats(boolean hasSafeTSeats) {
        this.hasSafeTSeats = hasSafeTSeats;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public void setIsAssuredOperator(String isAssuredOperator) {
        this.isAssuredOperator = isAssuredOperator;
    }

    public void setIsCATAvail(String isCATAvail) {
        this.isCATAvail = isCATAvail;
    }

    public void setIsElectric(String isElectric) {
        this.isElectric = isElectric;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public void setIsRTC(String isRTC) {
        this.isRTC = isRTC;
    }

    public void setIsSeniorCitizenAvail(String isSeniorCitizenAvail) {
        this.isSeniorCitizenAvail = isSeniorCitizenAvail;
    }

    public void setIs_deal_avail(String is_deal_avail) {
        this.is_deal_avail = is_deal_avail;
    }

    public void setIs_track_avail(String is_track_avail) {
        this.is_track_avail = is_track_avail;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setLocalScore(String localScore) {
        this.localScore = localScore;
    }

    public void setMinOperatorCount(String minOperatorCount) {
        this.minOperatorCount = minOperatorCount;
    }

    public void setMinServiceCount(String minServiceCount) {
        this.minServiceCount = minServiceCount;
    }

    public void setMostPrefBusText(String mostPrefBusText) {
        this.mostPrefBusText = mostPrefBusText;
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

    public void setNoOfRatingsTextStr(String noOfRatingsTextStr) {
        this.noOfRatingsTextStr = noOfRatingsTextStr;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperator_discount_details(OperatorDiscountDetails operator_discount_details) {
        this.operator_discount_details = operator_discount_details;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionFilterList(String positionFilterList) {
        this.positionFilterList = positionFilterList;
    }

    public void setPrivateBusCount(String privateBusCount) {
        this.privateBusCount = privateBusCount;
    }

    public void setRandomAmenities(List<ABAmenities> randomAmenities) {
        this.randomAmenities = randomAmenities;
    }

    /**
     * Any float is accepted; no range is enforced here.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRatingsCount(String ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public void setRatingsCountNew(String ratingsCountNew) {
        this.ratingsCountNew = ratingsCountNew;
    }

    public void setRecommendedBindPosition(int recommendedBindPosition) {
        this.recommendedBindPosition = recommendedBindPosition;
    }

    public void setRecommendedBindStatus(boolean recommendedBindStatus) {
        this.recommendedBindStatus = recommendedBindStatus;
    }

    public void setRepeatAfterPosition(String repeatAfterPosition) {
        this.repeatAfterPosition = repeatAfterPosition;
    }

    public void setReturnDealMode(String returnDealMode) {
        this.returnDealMode = returnDealMode;
    }

    public void setReturnOverride(String returnOverride) {
        this.returnOverride = returnOverride;
    }

    public void setReturnTripExpiryDays(String returnTripExpiryDays) {
        this.returnTripExpiryDays = returnTripExpiryDays;
    }

    public void setRtcBusCount(String rtcBusCount) {
        this.rtcBusCount = rtcBusCount;
    }

    public void setSafeTBusImgCount(String safeTBusImgCount) {
        this.safeTBusImgCount = safeTBusImgCount;
    }

    public void setSafetyEnable(String safetyEnable) {
        this.safetyEnable = safetyEnable;
    }

    public void setSafetyImgMapID(String safetyImgMapID) {
        this.safetyImgMapID = safetyImgMapID;
    }

    public void setSafetyMapID(String safetyMapID) {
        this.safetyMapID = safetyMapID;
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }

    public void setSeaqNo(int seaqNo) {
        this.seaqNo = seaqNo;
    }

    public void setSeatBgColor(String seatBgColor) {
        this.seatBgColor = seatBgColor;
    }

    public void setSeatBgColorNew(String seatBgColorNew) {
        this.seatBgColorNew = seatBgColorNew;
    }

    public void setSeatColor(String seatColor) {
        this.seatColor = seatColor;
    }

    public void setSeatTextColor(String seatTextColor) {
        this.seatTextColor = seatTextColor;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    /**
     * This setter is the only place the flag leaves false.
     */
    public void setShowFreeCancellation(boolean showFreeCancellation) {
        this.showFreeCancellation = showFreeCancellation;
    }

    public void setSocialDistance(String socialDistance) {
        this.socialDistance = socialDistance;
    }

    public void setSort_top_services(String sort_top_services) {
        this.sort_top_services = sort_top_services;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeTwfFormat(String startTimeTwfFormat) {
        this.startTimeTwfFormat = startTimeTwfFormat;
    }

    /**
     * Assigns the field isToShowMoreText. The setter name drops the is prefix while the getter
     * keeps it.
     */
    public void setToShowMoreText(boolean toShowMoreText) {
        isToShowMoreText = toShowMoreText;
    }

    public void setTravelPartnerKey(String travelPartnerKey) {
        this.travelPartnerKey = travelPartnerKey;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public void setTravelerAgentName(String travelerAgentName) {
        this.travelerAgentName = travelerAgentName;
    }

    public void setTravelerAgentNameMapID(String travelerAgentNameMapID) {
        this.travelerAgentNameMapID = travelerAgentNameMapID;
    }

    public void setTravelsGroup(String travelsGroup) {
        this.travelsGroup = travelsGroup;
    }

    public void setTtdFlag(String ttdFlag) {
        this.ttdFlag = ttdFlag;
    }

    public void setUniqueOperatorName(String uniqueOperatorName) {
        this.uniqueOperatorName = uniqueOperatorName;
    }

    public void setViaPlaces(String viaPlaces) {
        this.viaPlaces = viaPlaces;
    }
    /**
     * Assigns its 37 arguments to the fields of the same names. Fields it does not take, such as
     * busNo, imgUrls, assuredList, edgeDeals and all the ints, stay at their defaults. Most
     * parameters are Strings in a fixed order, so two swapped String arguments still compile and
     * land in the wrong fields. Lists and objects are stored by reference.
     */
    public ABServiceDetails(String travelerAgentName, String busTypeName, String serviceKey, String startTime, String arriveTime,
                            String travelTime, String availableSeats, String fare, String journeyDate, String busType,
                            String travelsGroup, String busTypeMapID, String travelerAgentNameMapID , String isRTC,
                            String isCATAvail, String isSeniorCitizenAvail, String insuranceAmount, String catcardDiscount,
                            String is_track_avail, String is_deal_avail, String offer_price, ABDeal deals,
                            String cashBackAmount,String cashBackText, String sort_top_services, String startTimeTwfFormat,
                            String arriveTimeTwfFormat, float rating, String noOfRatings,
                            List<ABBoardingOrDroppingInfo> boardingInfoList, List<ABBoardingOrDroppingInfo> droppingInfoList,
                            ABCancellation cancellationInfo, ABCancellation cancellationPolicies, String travelPartnerKey,
                            String api,String bannerFilter, Context context) {
        this.travelerAgentName = travelerAgentName;
        this.busTypeName = busTypeName;
        this.serviceKey = serviceKey;
        this.startTime = startTime;
        this.arriveTime = arriveTime;
        this.travelTime = travelTime;
        this.availableSeats = availableSeats;
        this.fare = fare;
        this.journeyDate = journeyDate;
        this.busType = busType;
        this.travelsGroup = travelsGroup;
        this.busTypeMapID = busTypeMapID;
        this.travelerAgentNameMapID = travelerAgentNameMapID;
        // Flag-like values such as isRTC are kept as the Strings given, without normalising.
        this.isRTC = isRTC;

        this.isCATAvail = isCATAvail;
        this.isSeniorCitizenAvail = isSeniorCitizenAvail;
        this.insuranceAmount = insuranceAmount;
        this.catcardDiscount = catcardDiscount;

        this.is_track_avail = is_track_avail;
        this.is_deal_avail = is_deal_avail;
        this.offer_price = offer_price;
        this.deals = deals;
        this.cashBackAmount = cashBackAmount;
        this.cashBackText = cashBackText;

        this.sort_top_services = sort_top_services;
        this.startTimeTwfFormat = startTimeTwfFormat;
        this.arriveTimeTwfFormat = arriveTimeTwfFormat;
        // The float goes straight into the field; no bounds are checked.
        this.rating = rating;
        this.noOfRatings = noOfRatings;

        this.boardingInfoList = boardingInfoList;
        this.droppingInfoList = droppingInfoList;
        this.cancellationInfo = cancellationInfo;
        this.cancellationPolicies = cancellationPolicies;
        this.travelPartnerKey = travelPartnerKey;
        this.api = api;
        // bannerFilter is the value contains later splits. Passing null here makes contains throw
        // until setBannerFilter supplies a value.
        this.bannerFilter = bannerFilter;

        // Stored like any other argument but marked transient, so it does not survive
        // serialization.
        this.context=context;

    }

    /**
     * Leaves every field at its default, including a null Context and a null bannerFilter. Call
     * setBannerFilter before contains.
     */
    public ABServiceDetails() {
    }
}
