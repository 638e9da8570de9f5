/*
 * Carries one slot listing as a set of strings: where it is and what it is called, how many guests
 * it takes, two price figures, its date and duration, an extra charge figure, and paging values
 * that travel with the slot data. Each field has a plain getter and setter, and nothing is parsed,
 * checked or defaulted. An unset field reads back as null, and any numeric or date use must
 * convert the text first.
 */
package com.zensavel.mobile.datamodel;

public class TTDSlotDataObj {
	
	private String address;

	private String accomodationName;

	/**
	 * Capacity and the guest minimum are text, so comparing them needs parsing first; compared as
	 * strings, "10" sorts before "9".
	 */
	private String allowedCapacity;

	private String minGuestLimit;
	
	private String acPrice;
	
	private String nonAcPrice;
	
	private String id;
	
	/**
	 * The paging fields sit on every slot object, but nothing here keeps them in step with
	 * startIndex or pageSize; each holds whatever the caller last set.
	 */
	private String next20Page;
	
	private String previous20Page;
	
	private String pageSize;
	
	private String startIndex;
	
	private String countQry;
	
	private String serviceId;
	
	private String duration;
	
	private String tmlUpDownCharges;

	private String ttdSlotDate;

	public String getAcPrice() {
		return acPrice;
	}

	public String getAccomodationName() {
		return accomodationName;
	}

	public String getAddress() {
		return address;
	}

	public String getAllowedCapacity() {
		return allowedCapacity;
	}

	public String getCountQry() {
		return countQry;
	}

	public String getDuration() {
		return duration;
	}

	public String getId() {
		return id;
	}

	public String getMinGuestLimit() {
		return minGuestLimit;
	}

	public String getNext20Page() {
		return next20Page;
	}

	public String getNonAcPrice() {
		return nonAcPrice;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getPrevious20Page() {
		return previous20Page;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getStartIndex() {
		return startIndex;
	}

	public String getTmlUpDownCharges() {
		return tmlUpDownCharges;
	}

	public String getTtdSlotDate() {
		return ttdSlotDate;
	}

	public void setAcPrice(String acPrice) {
		this.acPrice = acPrice;
	}

	public void setAccomodationName(String accomodationName) {
		this.accomodationName = accomodationName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllowedCapacity(String allowedCapacity) {
		this.allowedCapacity = allowedCapacity;
	}

	public void setCountQry(String countQry) {
		this.countQry = countQry;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMinGuestLimit(String minGuestLimit) {
		this.minGuestLimit = minGuestLimit;
	}

	public void setNext20Page(String next20Page) {
		this.next20Page = next20Page;
	}

	public void setNonAcPrice(String nonAcPrice) {
		this.nonAcPrice = nonAcPrice;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPrevious20Page(String previous20Page) {
		this.previous20Page = previous20Page;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}

	public void setTmlUpDownCharges(String tmlUpDownCharges) {
		this.tmlUpDownCharges = tmlUpDownCharges;
	}

	public void setTtdSlotDate(String ttdSlotDate) {
		this.ttdSlotDate = ttdSlotDate;
	}
	
	

}
