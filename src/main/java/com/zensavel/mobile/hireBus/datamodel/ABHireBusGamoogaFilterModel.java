/*
 * Records the sort choice and the state of each extra filter as strings: AC, non-AC, seater,
 * sleeper, price bounds, amenities, operator, operator type and an apply value. Two booleans flag
 * changes to the minimum and maximum price. The class only stores values through getters and
 * setters; no field is derived from another, so callers keep them consistent.
 */
package com.zensavel.mobile.hireBus.datamodel;

/**
 * Unlike ABHireBusFilterModel, this class is not Serializable, so it cannot go through Java
 * serialization as it stands.
 */
public class ABHireBusGamoogaFilterModel {


    /**
     * sortType holds the chosen sort as text; no set of allowed values is enforced.
     */
    private String sortType;
    private String moreFiltersAc ;
    private String moreFiltersNonAc ;
    private String moreFiltersSeater ;
    private String moreFiltersSleeper ;
    /**
     * Prices are strings, so a minimum above the maximum, or a value that is not a number, is not
     * caught here.
     */
    private String moreFiltersMinPrice ;
    private String moreFiltersMaxPrice ;
    /**
     * Amenities and operator are each a single string, so several selections must be combined into
     * one value before they are set.
     */
    private String moreFiltersAmenities ;
    private String moreFiltersOperator ;
    private String moreFiltersApply ;
    private String moreFiltersOperatorType ;
    /**
     * The two modified flags default to false and do not depend on the price strings; setting a
     * price does not set its flag.
     */
    private boolean moreFiltersMinPriceModified ;
    private boolean moreFiltersMaxPriceModified ;

    public String getMoreFiltersAc() {
        return moreFiltersAc;
    }

    public String getMoreFiltersAmenities() {
        return moreFiltersAmenities;
    }

    public String getMoreFiltersApply() {
        return moreFiltersApply;
    }

    public String getMoreFiltersMaxPrice() {
        return moreFiltersMaxPrice;
    }

    /**
     * Boolean getters use the get prefix, so callers read these flags with
     * getMoreFiltersMaxPriceModified and getMoreFiltersMinPriceModified rather than an is form.
     */
    public boolean getMoreFiltersMaxPriceModified() {
        return moreFiltersMaxPriceModified;
    }

    public String getMoreFiltersMinPrice() {
        return moreFiltersMinPrice;
    }

    public boolean getMoreFiltersMinPriceModified() {
        return moreFiltersMinPriceModified;
    }

    public String getMoreFiltersNonAc() {
        return moreFiltersNonAc;
    }

    public String getMoreFiltersOperator() {
        return moreFiltersOperator;
    }

    public String getMoreFiltersOperatorType() {
        return moreFiltersOperatorType;
    }

    public String getMoreFiltersSeater() {
        return moreFiltersSeater;
    }

    public String getMoreFiltersSleeper() {
        return moreFiltersSleeper;
    }

    public String getSortType() {
        return sortType;
    }

    public void setMoreFiltersAc(String moreFiltersAc) {
        this.moreFiltersAc = moreFiltersAc;
    }

    public void setMoreFiltersAmenities(String moreFiltersAmenities) {
        this.moreFiltersAmenities = moreFiltersAmenities;
    }

    public void setMoreFiltersApply(String moreFiltersApply) {
        this.moreFiltersApply = moreFiltersApply;
    }

    public void setMoreFiltersMaxPrice(String moreFiltersMaxPrice) {
        this.moreFiltersMaxPrice = moreFiltersMaxPrice;
    }

    public void setMoreFiltersMaxPriceModified(boolean moreFiltersMaxPriceModified) {
        this.moreFiltersMaxPriceModified = moreFiltersMaxPriceModified;
    }

    public void setMoreFiltersMinPrice(String moreFiltersMinPrice) {
        this.moreFiltersMinPrice = moreFiltersMinPrice;
    }

    public void setMoreFiltersMinPriceModified(boolean moreFiltersMinPriceModified) {
        this.moreFiltersMinPriceModified = moreFiltersMinPriceModified;
    }

    public void setMoreFiltersNonAc(String moreFiltersNonAc) {
        this.moreFiltersNonAc = moreFiltersNonAc;
    }

    public void setMoreFiltersOperator(String moreFiltersOperator) {
        this.moreFiltersOperator = moreFiltersOperator;
    }

    public void setMoreFiltersOperatorType(String moreFiltersOperatorType) {
        this.moreFiltersOperatorType = moreFiltersOperatorType;
    }

    public void setMoreFiltersSeater(String moreFiltersSeater) {
        this.moreFiltersSeater = moreFiltersSeater;
    }

    public void setMoreFiltersSleeper(String moreFiltersSleeper) {
        this.moreFiltersSleeper = moreFiltersSleeper;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
