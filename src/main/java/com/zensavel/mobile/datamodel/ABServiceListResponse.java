/*
 * Holds one service listing result as plain data: a status, message and status code, the full and
 * filtered service lists, several FilterModel lists, banners, overlays, alternates and string
 * flags. Only getReason computes anything, joining the three status fields into one text; every
 * other accessor reads or writes a single field. The fifteen-argument constructor fills the core
 * fields and leaves the rest null for setters, while the no-argument constructor leaves every
 * field null. Getters hand back the stored collections themselves, so changes made through them
 * show up in this object.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized copies fail to read back with InvalidClassException.
 * Serialization also needs every non-null value held here to be serializable at run time, which
 * declared types such as List do not guarantee.
 */
public class ABServiceListResponse implements Serializable {
    /**
     * status and message, like operatorUltraImages and the boarding, dropping, bus type, travel
     * names and blocking lists, have no setter, so inside this class only the fifteen-argument
     * constructor assigns them.
     */
    private String status;
    private String message;
    private HashMap<String, String> operatorUltraImages;
    private List<FilterModel> travelNamesList;
    /**
     * A string flag that this class never parses, so callers decide which text counts as enabled;
     * getEnable_pricedrop and getEnable_priceDrop both read it.
     */
    private String enable_pricedrop;
    private List<FilterModel> quickFiltersList;
    private List<FilterModel> bordingPointList;
    private List<FilterModel> droppingPointList;
    private List<ABServiceDetails> serviceDetailsList;

    public List<ABServiceDetails> getFilteredServiceDetailsList() {
        return filteredServiceDetailsList;
    }

    /**
     * Set independently of serviceDetailsList: nothing here derives the filtered list from the
     * full one, so code that replaces one must update the other itself if they should match.
     */
    private List<ABServiceDetails> filteredServiceDetailsList;
    private List<FilterModel> busTypeList;
    /**
     * topRatedOperatorList and specialBanners are declared as ArrayList, unlike the List fields
     * above, so their setters accept only ArrayList arguments.
     */
    private ArrayList<ABServiceDetails> topRatedOperatorList;
    private ArrayList<ABServiceDetails> specialBanners;
    private ABServiceDetails operatorFilterInfo;
    private ABServiceDetails assuredOperatorsInfo;

    public EdgeReturnOfferInfo getEdgeReturnOfferInfo() {
        return edgeReturnOfferInfo;
    }

    /**
     * The explicit null equals the default a reference field gets anyway; the value stays null
     * until setEdgeReturnOfferInfo is called.
     */
    private EdgeReturnOfferInfo edgeReturnOfferInfo=null;

    public ABInfoOverlayResponse getInfoOverlay() {
        return infoOverlay;
    }

    private ABInfoOverlayResponse infoOverlay;

    private String nextDay;

    /**
     * Like enable_bustrack and enableQuickFilters, kept as a string with no conversion to boolean.
     */
    private String isRecentFilterEnable;

    private List<FilterModel> blockingList;

    private String enable_bustrack;

    private HashMap<String, String> smileyOffers;

    /**
     * alternateDates holds ABServiceDetails entries while alternateBuses and alternateFlights hold
     * AlternateCrossSellServiceDetails; each stays null until its setter runs.
     */
    private ArrayList<ABServiceDetails> alternateDates;

    private ArrayList<AlternateCrossSellServiceDetails> alternateBuses;
    private ArrayList<AlternateCrossSellServiceDetails> alternateFlights;
    private String enableQuickFilters;
    private String failureCode;
    private ArrayList<ABInfoOverlayResponse> overlayMessages;

    public String getNextDay() {
        return nextDay;
    }

    public String getIsRecentFilterEnable() {
        return isRecentFilterEnable;
    }

    public List<FilterModel> getBlockingList() {
        return blockingList;
    }

    public String getEnable_bustrack() {
        return enable_bustrack;
    }

    public HashMap<String, String> getSmileyOffers() {
        return smileyOffers;
    }

    public ArrayList<ABServiceDetails> getAlternateDates() {
        return alternateDates;
    }



    public ArrayList<AlternateCrossSellServiceDetails> getAlternateBuses() {
        return alternateBuses;
    }

    public ArrayList<AlternateCrossSellServiceDetails> getAlternateFlights() {
        return alternateFlights;
    }

    public String getRecentFilterDismissTime() {
        return recentFilterDismissTime;
    }

    public String getRecentFiltersDataRemove() {
        return recentFiltersDataRemove;
    }

    private String recentFilterDismissTime;
    private String recentFiltersDataRemove;

    public String getEnableQuickFilters() {
        return enableQuickFilters;
    }

    public String getFailureCode() {
        return failureCode;
    }

    public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
        return overlayMessages;
    }

    public String getTooltipMessage() {
        return tooltipMessage;
    }

    private String tooltipMessage;

    public List<FilterModel> getQuickFiltersList() {
        return quickFiltersList;
    }

    /**
     * returnOverride and returnDealMode are stored as given; no method here reads them together or
     * checks their values.
     */
    public String getReturnOverride() {
        return returnOverride;
    }

    public String getReturnDealMode() {
        return returnDealMode;
    }

    private String returnOverride;
    private String returnDealMode;

    public String getSource_ID() {
        return Source_ID;
    }

    public String getDestination_ID() {
        return Destination_ID;
    }

    /**
     * Separate from the source and destination fields further down; setting one pair never changes
     * the other.
     */
    private String Source_ID;
    private String Destination_ID;


    /**
     * Concatenates statusCode, status and message in that order without null checks: "404",
     * "error" and "timeout" give "statusCode= 404:status= error:message= timeout", and an unset
     * field appears as the text null.
     */
    public String getReason() {
        return "statusCode= "+statusCode+":status= "+status+":message= "+message;
    }



    /**
     * Public, so any code can replace it directly; getFiterBanners returns this same list, and the
     * fifteen-argument constructor is the only place in this class that assigns it.
     */
    public List<FilterBannerModel> fiterBannersRatings;

    public List<FilterBannerModel> getFiterBanners() {
        return fiterBannersRatings;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getOperatorUltraImages() {
        return operatorUltraImages;
    }

    public String getEnable_pricedrop() {
        return enable_pricedrop;
    }

    /**
     * Second spelling of the getter above; both read enable_pricedrop, so they always return the
     * same value.
     */
    public String getEnable_priceDrop() {
        return enable_pricedrop;
    }

    public HashMap<String, ArrayList<String>> getAmenityGroupIds() {
        return amenityGroupIds;
    }

    /**
     * The getter returns this map itself, so edits to the map or to any inner ArrayList change
     * this response too.
     */
    private HashMap<String,ArrayList<String>> amenityGroupIds;

    public List<ABServiceDetails> getServiceDetailsList() {
        return serviceDetailsList;
    }

    public List<FilterModel> getBordingPointList() {
        return bordingPointList;
    }

    public List<FilterModel> getDroppingPointList() {
        return droppingPointList;
    }

    public List<FilterModel> getBusTypeList() {
        return busTypeList;
    }

    public List<FilterModel> getTravelNamesList() {
        return travelNamesList;
    }

    public ArrayList<ABServiceDetails> getTopRatedOperatorList() {
        return topRatedOperatorList;
    }

    public ABServiceDetails getOperatorFilterInfo() {
        return operatorFilterInfo;
    }

    public ABServiceDetails getAssuredOperatorsInfo() {
        return assuredOperatorsInfo;
    }

    public ArrayList<ABServiceDetails> getSpecialBanners() {
        return specialBanners;
    }

    private String destination;
    public String getDestination() {
        return destination;
    }
    public void setDestination(String destination) {
        this.destination = destination;
    }

    private String source;

    /**
     * Stored as text; a caller needing a count must parse it, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String busesCount;

    public String getFormated_date() {
        return formated_date;
    }

    /**
     * formated_date and journeyDate are both unparsed strings; no method here converts one to the
     * other or checks that they agree.
     */
    private String formated_date;


    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public String getBusesCount() {
        return busesCount;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    private String journeyDate;

    /**
     * Has a setter while status and message do not, so it can change after construction
     * independently of them; getReason prints it first.
     */
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    private String returnDiscountMessage;
    public String getReturnDiscountMessage() {
        return returnDiscountMessage;
    }

    private String safeTBusPartnerTitle;
    public String getSafeTBusPartnerTitle() {
        return safeTBusPartnerTitle;
    }

    public void setAlternateDates(ArrayList<ABServiceDetails> alternateDates) {
        this.alternateDates = alternateDates;
    }

    public void setSource_ID(String source_ID) {
        Source_ID = source_ID;
    }

    public void setDestination_ID(String destination_ID) {
        Destination_ID = destination_ID;
    }

    public void setBusesCount(String busesCount) {
        this.busesCount = busesCount;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setFormated_date(String formated_date) {
        this.formated_date = formated_date;
    }

    public void setNextDay(String nextDay) {
        this.nextDay = nextDay;
    }

    public void setInfoOverlay(ABInfoOverlayResponse infoOverlay) {
        this.infoOverlay = infoOverlay;
    }

    public void setEnableQuickFilters(String enableQuickFilters) {
        this.enableQuickFilters = enableQuickFilters;
    }

    public void setEnable_bustrack(String enable_bustrack) {
        this.enable_bustrack = enable_bustrack;
    }

    public void setIsRecentFilterEnable(String isRecentFilterEnable) {
        this.isRecentFilterEnable = isRecentFilterEnable;
    }

    public void setAlternateBuses(ArrayList<AlternateCrossSellServiceDetails> alternateBuses) {
        this.alternateBuses = alternateBuses;
    }

    public void setAlternateFlights(ArrayList<AlternateCrossSellServiceDetails> alternateFlights) {
        this.alternateFlights = alternateFlights;
    }

    public void setRecentFilterDismissTime(String recentFilterDismissTime) {
        this.recentFilterDismissTime = recentFilterDismissTime;
    }

    public void setRecentFiltersDataRemove(String recentFiltersDataRemove) {
        this.recentFiltersDataRemove = recentFiltersDataRemove;
    }

    public void setEnable_pricedrop(String enable_pricedrop) {
        this.enable_pricedrop = enable_pricedrop;
    }

    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }


    public void setTooltipMessage(String tooltipMessage) {
        this.tooltipMessage = tooltipMessage;
    }

    public void setOverlayMessages(ArrayList<ABInfoOverlayResponse> overlayMessages) {
        this.overlayMessages = overlayMessages;
    }

    public void setOperatorFilterInfo(ABServiceDetails operatorFilterInfo) {
        this.operatorFilterInfo = operatorFilterInfo;
    }

    public void setAssuredOperatorsInfo(ABServiceDetails assuredOperatorsInfo) {
        this.assuredOperatorsInfo = assuredOperatorsInfo;
    }

    public void setEdgeReturnOfferInfo(EdgeReturnOfferInfo edgeReturnOfferInfo) {
        this.edgeReturnOfferInfo = edgeReturnOfferInfo;
    }

    public void setTopRatedOperatorList(ArrayList<ABServiceDetails> topRatedOperatorList) {
        this.topRatedOperatorList = topRatedOperatorList;
    }

    public void setReturnOverride(String returnOverride) {
        this.returnOverride = returnOverride;
    }

    public void setReturnDealMode(String returnDealMode) {
        this.returnDealMode = returnDealMode;
    }

    public void setQuickFiltersList(List<FilterModel> quickFiltersList) {
        this.quickFiltersList = quickFiltersList;
    }

    public void setSpecialBanners(ArrayList<ABServiceDetails> specialBanners) {
        this.specialBanners = specialBanners;
    }

    public void setAmenityGroupIds(HashMap<String, ArrayList<String>> amenityGroupIds) {
        this.amenityGroupIds = amenityGroupIds;
    }

    public void setFilteredServiceDetailsList(List<ABServiceDetails> filteredServiceDetailsList) {
        this.filteredServiceDetailsList = filteredServiceDetailsList;
    }

    public void setServiceDetailsList(List<ABServiceDetails> serviceDetailsList) {
        this.serviceDetailsList = serviceDetailsList;
    }

    public void setSmileyOffers(HashMap<String, String> smileyOffers) {
        this.smileyOffers = smileyOffers;
    }

    public void setReturnDiscountMessage(String returnDiscountMessage) {
        this.returnDiscountMessage = returnDiscountMessage;
    }

    public void setSafeTBusPartnerTitle(String safeTBusPartnerTitle) {
        this.safeTBusPartnerTitle = safeTBusPartnerTitle;
    }

    /**
     * Stores the given references without copying and leaves the other fields, such as
     * quickFiltersList, filteredServiceDetailsList and alternateDates, null. Five
     * List<FilterModel> parameters sit in a row and the last three are Strings, so swapped
     * arguments still compile but land in the wrong fields.
     */
    public ABServiceListResponse(String status, String message, HashMap<String, String> operatorUltraImages, String enable_pricedrop, List<ABServiceDetails> serviceDetailsList, HashMap<String, String> smileyOffers, List<FilterModel> bordingPointList, List<FilterModel> droppingPointList, List<FilterModel> busTypeList, List<FilterModel> travelNamesList, List<FilterModel> blockingList, List<FilterBannerModel> fiterBannersRatings,String returnDiscountMessage, String safeTBusPartnerTitle, String statusCode) {
        this.status = status;
        this.message = message;
        this.operatorUltraImages = operatorUltraImages;
        this.enable_pricedrop=enable_pricedrop;
        this.serviceDetailsList = serviceDetailsList;
        this.smileyOffers = smileyOffers;
        this.bordingPointList = bordingPointList;
        this.droppingPointList = droppingPointList;
        this.busTypeList = busTypeList;
        this.travelNamesList = travelNamesList;
        this.blockingList = blockingList;
        this.fiterBannersRatings = fiterBannersRatings;
        this.returnDiscountMessage = returnDiscountMessage;
        this.safeTBusPartnerTitle = safeTBusPartnerTitle;
        this.statusCode = statusCode;
    }

    /**
     * Leaves every field null; values then come only through setters or the public
     * fiterBannersRatings, so status, message and the five FilterModel lists without setters stay
     * null.
     */
    public ABServiceListResponse() {
    }
}
