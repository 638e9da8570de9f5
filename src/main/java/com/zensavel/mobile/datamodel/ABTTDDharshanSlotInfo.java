/*
 * Serializable holder of slot and accommodation details: ids, capacity and minimum guest count, AC
 * and non-AC prices, address, duration, charges and paging values. Prices and counts are ints, so
 * an unset one reads as 0, which cannot be told apart from a real zero, while unset strings read
 * as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTTDDharshanSlotInfo implements Serializable {

   private String id;
   /**
    * Defaults to false; exposed through isCountQry rather than a get accessor.
    */
   private boolean countQry;
   private int allowedCapacity;
   /**
    * startIndex, pageSize, next20Page and previous20Page are stored independently; nothing here
    * derives one from another, so whoever sets them must keep them consistent.
    */
   private int startIndex;
   /**
    * Whole ints with no decimal part, so fractional prices cannot be held.
    */
   private int acPrice;
   private int minGuestLimit;
   private int nonAcPrice;
   private String accomodationName;
   private int next20Page;
   private int previous20Page;
   private String address;
   private int pageSize;
   private String duration;
   /**
    * An int here, but ABTTDSlotInfoResponse stores the same-named value as a String, so copying
    * between them needs a conversion.
    */
   private int tmlUpDownCharges;
   private String serviceId;


    /**
     * Leaves ints at 0, the flag false and strings null.
     */
    public ABTTDDharshanSlotInfo() {
    }




    public int getAcPrice() {
        return acPrice;
    }

    public String getAccomodationName() {
        return accomodationName;
    }

    public String getAddress() {
        return address;
    }

    public int getAllowedCapacity() {
        return allowedCapacity;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getMinGuestLimit() {
        return minGuestLimit;
    }

    public int getNext20Page() {
        return next20Page;
    }

    public int getNonAcPrice() {
        return nonAcPrice;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPrevious20Page() {
        return previous20Page;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTmlUpDownCharges() {
        return tmlUpDownCharges;
    }

    public boolean isCountQry() {
        return countQry;
    }

    public void setAcPrice(int acPrice) {
        this.acPrice = acPrice;
    }

    public void setAccomodationName(String accomodationName) {
        this.accomodationName = accomodationName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllowedCapacity(int allowedCapacity) {
        this.allowedCapacity = allowedCapacity;
    }

    public void setCountQry(boolean countQry) {
        this.countQry = countQry;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinGuestLimit(int minGuestLimit) {
        this.minGuestLimit = minGuestLimit;
    }

    public void setNext20Page(int next20Page) {
        this.next20Page = next20Page;
    }

    public void setNonAcPrice(int nonAcPrice) {
        this.nonAcPrice = nonAcPrice;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrevious20Page(int previous20Page) {
        this.previous20Page = previous20Page;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTmlUpDownCharges(int tmlUpDownCharges) {
        this.tmlUpDownCharges = tmlUpDownCharges;
    }
}
