/*
 * Holds a slot record and related accommodation and information details as one flat bean: almost
 * every value is a string, two flags are boxed Booleans, and several fields refer back to this
 * same class. The self references let one type express a tree, with an accommodation list of
 * further instances and checkList, thingsToRemember and guideLines nodes that can each carry their
 * own title and description lines. Getters and setters pass values through unchanged, so parsing
 * of prices, dates, counts and paging values is left to callers. As a Serializable type, the whole
 * nested graph travels with an instance through Java serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class TTDDarshanSlotInfo implements Serializable
{
	/**
	 * The fields up to ttdBoardingPoint are independent and any of them may be null, since nothing
	 * here requires them to be set together.
	 */
	private String id;
	private String ttdSlotDate;
	private String serviceId;
	private String ttdSlotName;
	private String ttdAlertMsg;
	private String ttdSlotTime;
	private String ttdSlotAddress;
	private String ttdDroppingPoint;
	private String ttdBoardingPoint;


	private String ttdChildTravelerMsg;
	private String ttdNotAvailableMsg;


	/**
	 * next20Page and previous20Page hold paging values as plain text; nothing here computes them
	 * from startIndex or pageSize.
	 */
	private String next20Page;
	private String previous20Page;


	/**
	 * pageSize, startIndex and countQry are kept as strings, so any numeric use needs parsing:
	 * Integer.parseInt("20") gives 20, while null or non-numeric text throws
	 * NumberFormatException.
	 */
	private String pageSize;
	private String startIndex;
	private String countQry;

	private String ttdBoardingTxt;
	private String ttdCancAlertMsg;


	/**
	 * A list of this same type, so each accommodation entry carries the full set of fields, of
	 * which it may fill only some.
	 */
	private ArrayList<TTDDarshanSlotInfo> ttdAccommodationList;

	/**
	 * The fields from darshanAmount through tmlUpDownCharges keep prices, dates, routes and limits
	 * as text; no from-date is checked against its to-date, and no start date against its end
	 * date.
	 */
	private String darshanAmount;
	private String downRoute;
	private String darshanDate;
	private String tsrtcServiceCharges;
	private String title;
	private String upRoute;
	private String noOfLaddu;
	private String allowedCapacity;
	private String minGuestLimit;
	private String ttdAccEndDate;
	private String acPrice;
	private String duration;
	private String tmlDownValidityFromDate;
	private String nonAcPrice;
	private String tmlDownValidityToDate;
	private String ttdAccStartDate;
	private String accomodationName;
	private String address;
	private String tmlUpValidityFromDate;
	private String tmlUpValidityToDate;
	private String tmlUpDownCharges;
	/**
	 * An ordered list of text lines; as an ArrayList it keeps insertion order and may hold
	 * duplicates or null entries.
	 */
	private ArrayList<String> description;
	/**
	 * These three refer to further instances of this class, so each can carry its own title and
	 * description; nothing here prevents a cycle back to the parent, and Java serialization writes
	 * shared or cyclic references within one stream only once.
	 */
	private TTDDarshanSlotInfo checkList;
	private TTDDarshanSlotInfo thingsToRemember;
	private TTDDarshanSlotInfo guideLines;
	private String ttdDharshanTktDownload;

	/**
	 * Boxed Booleans initialised to false, so a fresh object's getters return false; because the
	 * setters accept null, unboxing a getter result after setSlotSelected(null) throws
	 * NullPointerException.
	 */
	private Boolean slotSelected = false;
	private Boolean statusFailed = false;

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

	public TTDDarshanSlotInfo getCheckList() {
		return checkList;
	}

	public String getCountQry() {
		return countQry;
	}

	public String getDarshanAmount() {
		return darshanAmount;
	}

	public String getDarshanDate() {
		return darshanDate;
	}

	public ArrayList<String> getDescription() {
		return description;
	}

	public String getDownRoute() {
		return downRoute;
	}

	public String getDuration() {
		return duration;
	}

	public TTDDarshanSlotInfo getGuideLines() {
		return guideLines;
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

	public String getNoOfLaddu() {
		return noOfLaddu;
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

	/**
	 * Returns the boxed field, so == against another Boolean compares references;
	 * Boolean.TRUE.equals(getSlotSelected()) reads it without any risk of unboxing null.
	 */
	public Boolean getSlotSelected() {
		return slotSelected;
	}

	public String getStartIndex() {
		return startIndex;
	}

	public Boolean getStatusFailed() {
		return statusFailed;
	}

	public TTDDarshanSlotInfo getThingsToRemember() {
		return thingsToRemember;
	}

	public String getTitle() {
		return title;
	}

	public String getTmlDownValidityFromDate() {
		return tmlDownValidityFromDate;
	}

	public String getTmlDownValidityToDate() {
		return tmlDownValidityToDate;
	}

	public String getTmlUpDownCharges() {
		return tmlUpDownCharges;
	}

	public String getTmlUpValidityFromDate() {
		return tmlUpValidityFromDate;
	}

	public String getTmlUpValidityToDate() {
		return tmlUpValidityToDate;
	}

	public String getTsrtcServiceCharges() {
		return tsrtcServiceCharges;
	}

	public String getTtdAccEndDate() {
		return ttdAccEndDate;
	}

	public String getTtdAccStartDate() {
		return ttdAccStartDate;
	}

	/**
	 * Returns the stored list itself, so callers that add or remove entries change the list this
	 * object holds.
	 */
	public ArrayList<TTDDarshanSlotInfo> getTtdAccommodationList() {
		return ttdAccommodationList;
	}

	public String getTtdAlertMsg() {
		return ttdAlertMsg;
	}

	public String getTtdBoardingPoint() {
		return ttdBoardingPoint;
	}

	public String getTtdBoardingTxt() {
		return ttdBoardingTxt;
	}

	public String getTtdCancAlertMsg() {
		return ttdCancAlertMsg;
	}

	public String getTtdChildTravelerMsg() {
		return ttdChildTravelerMsg;
	}

	public String getTtdDharshanTktDownload() {
		return ttdDharshanTktDownload;
	}

	public String getTtdDroppingPoint() {
		return ttdDroppingPoint;
	}

	public String getTtdNotAvailableMsg() {
		return ttdNotAvailableMsg;
	}

	public String getTtdSlotAddress() {
		return ttdSlotAddress;
	}

	public String getTtdSlotDate() {
		return ttdSlotDate;
	}

	public String getTtdSlotName() {
		return ttdSlotName;
	}

	public String getTtdSlotTime() {
		return ttdSlotTime;
	}

	public String getUpRoute() {
		return upRoute;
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

	public void setCheckList(TTDDarshanSlotInfo checkList) {
		this.checkList = checkList;
	}

	public void setCountQry(String countQry) {
		this.countQry = countQry;
	}

	public void setDarshanAmount(String darshanAmount) {
		this.darshanAmount = darshanAmount;
	}

	public void setDarshanDate(String darshanDate) {
		this.darshanDate = darshanDate;
	}

	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setDescription(ArrayList<String> description) {
		this.description = description;
	}

	public void setDownRoute(String downRoute) {
		this.downRoute = downRoute;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setGuideLines(TTDDarshanSlotInfo guideLines) {
		this.guideLines = guideLines;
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

	public void setNoOfLaddu(String noOfLaddu) {
		this.noOfLaddu = noOfLaddu;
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

	/**
	 * Accepts null, which replaces the initial false and makes later unboxing of the getter's
	 * value throw.
	 */
	public void setSlotSelected(Boolean slotSelected) {
		this.slotSelected = slotSelected;
	}

	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * As with setSlotSelected, null is stored as given.
	 */
	public void setStatusFailed(Boolean statusFailed) {
		this.statusFailed = statusFailed;
	}

	public void setThingsToRemember(TTDDarshanSlotInfo thingsToRemember) {
		this.thingsToRemember = thingsToRemember;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTmlDownValidityFromDate(String tmlDownValidityFromDate) {
		this.tmlDownValidityFromDate = tmlDownValidityFromDate;
	}

	public void setTmlDownValidityToDate(String tmlDownValidityToDate) {
		this.tmlDownValidityToDate = tmlDownValidityToDate;
	}

	public void setTmlUpDownCharges(String tmlUpDownCharges) {
		this.tmlUpDownCharges = tmlUpDownCharges;
	}

	public void setTmlUpValidityFromDate(String tmlUpValidityFromDate) {
		this.tmlUpValidityFromDate = tmlUpValidityFromDate;
	}

	public void setTmlUpValidityToDate(String tmlUpValidityToDate) {
		this.tmlUpValidityToDate = tmlUpValidityToDate;
	}

	public void setTsrtcServiceCharges(String tsrtcServiceCharges) {
		this.tsrtcServiceCharges = tsrtcServiceCharges;
	}

	public void setTtdAccEndDate(String ttdAccEndDate) {
		this.ttdAccEndDate = ttdAccEndDate;
	}

	public void setTtdAccStartDate(String ttdAccStartDate) {
		this.ttdAccStartDate = ttdAccStartDate;
	}

	/**
	 * Keeps the given list by reference; passing null makes getTtdAccommodationList return null.
	 */
	public void setTtdAccommodationList(ArrayList<TTDDarshanSlotInfo> ttdAccommodationList) {
		this.ttdAccommodationList = ttdAccommodationList;
	}

	public void setTtdAlertMsg(String ttdAlertMsg) {
		this.ttdAlertMsg = ttdAlertMsg;
	}

	public void setTtdBoardingPoint(String ttdBoardingPoint) {
		this.ttdBoardingPoint = ttdBoardingPoint;
	}

	public void setTtdBoardingTxt(String ttdBoardingTxt) {
		this.ttdBoardingTxt = ttdBoardingTxt;
	}

	public void setTtdCancAlertMsg(String ttdCancAlertMsg) {
		this.ttdCancAlertMsg = ttdCancAlertMsg;
	}

	public void setTtdChildTravelerMsg(String ttdChildTravelerMsg) {
		this.ttdChildTravelerMsg = ttdChildTravelerMsg;
	}

	public void setTtdDharshanTktDownload(String ttdDharshanTktDownload) {
		this.ttdDharshanTktDownload = ttdDharshanTktDownload;
	}

	public void setTtdDroppingPoint(String ttdDroppingPoint) {
		this.ttdDroppingPoint = ttdDroppingPoint;
	}

	public void setTtdNotAvailableMsg(String ttdNotAvailableMsg) {
		this.ttdNotAvailableMsg = ttdNotAvailableMsg;
	}

	public void setTtdSlotAddress(String ttdSlotAddress) {
		this.ttdSlotAddress = ttdSlotAddress;
	}

	public void setTtdSlotDate(String ttdSlotDate) {
		this.ttdSlotDate = ttdSlotDate;
	}

	public void setTtdSlotName(String ttdSlotName) {
		this.ttdSlotName = ttdSlotName;
	}

	public void setTtdSlotTime(String ttdSlotTime) {
		this.ttdSlotTime = ttdSlotTime;
	}

	public void setUpRoute(String upRoute) {
		this.upRoute = upRoute;
	}

}
