/*
 * Carries one set of seat and journey data: deck grid sizes, seat-number lists (through
 * ABSeatResponse), boarding and dropping points, fares, amenities, concessions and many text
 * flags, each kept in a plain field. There are two ways to fill it. The no-argument constructor
 * leaves every field null for setters to fill, while the long constructor sets the layout and
 * route fields, several of which have no setter at all. Values are stored exactly as given: counts
 * and yes/no flags stay Strings, and lists and maps are kept and handed back by reference with no
 * copy or check. It implements Serializable, and socialDistance can hold another instance of this
 * same class.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ABSeatListResponse implements Serializable
{

    /**
     * There is no setter for fastfilmz, so within this class only the long constructor fills it;
     * after the no-argument constructor this returns null.
     */
    public ABFastFilmz getAbFastFimz()
    {
        return fastfilmz;
    }

    private ABFastFilmz fastfilmz;

    public ArrayList<ABAmenities> getAmenities()
    {
        return amenities;
    }

    public void setAmenities(ArrayList<ABAmenities> amenities)
    {
        this.amenities = amenities;
    }

    private ArrayList<ABAmenities> amenities;

    /**
     * randomAmenities is filled only through its setter; neither constructor touches it.
     */
    public ArrayList<ABAmenities> getRandomAmenities()
    {
        return randomAmenities;
    }

    public void setRandomAmenities(ArrayList<ABAmenities> randomAmenities)
    {
        this.randomAmenities = randomAmenities;
    }

    private ArrayList<ABAmenities> randomAmenities;

    public ABSingleLady getSingleLady()
    {
        return singleLady;
    }

    public void setSingleLady(ABSingleLady singleLady)
    {
        this.singleLady = singleLady;
    }

    private ABSingleLady singleLady;

    /**
     * Reads isToShowSeatTypes, which is declared further down the class; the String is returned as
     * stored and is not parsed into a boolean.
     */
    public String getIsToShowSeatTypes() {
        return isToShowSeatTypes;
    }

    public void setIsToShowSeatTypes(String isToShowSeatTypes) {
        this.isToShowSeatTypes = isToShowSeatTypes;
    }


    /**
     * The list handed in is stored itself, not copied, so later changes by the caller show through
     * this getter.
     */
    public List<ABBoardingOrDroppingInfo> getBoardingPoints() {
        return boardingPoints;
    }

    public void setBoardingPoints(List<ABBoardingOrDroppingInfo> boardingList) {
        this.boardingPoints = boardingList;
    }

    /**
     * droppingPoints has no constructor argument, so it is null unless this setter is called;
     * boardingPoints, by contrast, can also come from the long constructor.
     */
    public List<ABBoardingOrDroppingInfo> getDroppingPoints() {
        return droppingPoints;
    }

    public void setDroppingPoints(List<ABBoardingOrDroppingInfo> droppingList) {
        this.droppingPoints = droppingList;
    }

    public ArrayList<ABConcessionDetails> getConcessionsList() {
        return concessionsList;
    }

    public void setConcessionsList(ArrayList<ABConcessionDetails> concessionsList) {
        this.concessionsList = concessionsList;
    }

    private ArrayList<ABConcessionDetails> concessionsList;

    private List<ABBoardingOrDroppingInfo> boardingPoints;
    private List<ABBoardingOrDroppingInfo> droppingPoints;
    /**
     * upperDividerRow, like the lower deck sizes below, has only a getter, so within this class
     * the long constructor is its only writer.
     */
    private String upperDividerRow;

    /**
     * availableSeats is written only by setAvailableSeats; the long constructor's availSeats
     * argument goes to maxNumberOfSeats instead.
     */
    public String getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(String availableSeats) {
        this.availableSeats = availableSeats;
    }

    private String availableSeats;
    /**
     * Row, column and divider counts for each deck are held as Strings and never parsed or checked
     * here, so a reader has to convert them and also handle null, which is what the no-argument
     * constructor leaves.
     */
    private String lowerTotalColumns;
    private String lowerTotalRows;
    private String lowerDividerRow;
    /**
     * Holds the lower-deck and upper-deck seat-number lists together in one ABSeatResponse.
     */
    private ABSeatResponse TotalSeatList;
    private String upperTotalColumns;
    private String upperTotalRows;
    private String SourceStationID;
    private String DestinationStationID;
    private String JourneyDate;
    private String message;
    private String seatLayoutUniqueId;
    private String isReturnEnabled;
    private String maxNumberOfSeats;
    private String enableWhatsApp;

    public String getUpperDividerRow() {
        return upperDividerRow;
    }

    public String getLowerTotalColumns() {
        return lowerTotalColumns;
    }

    public String getLowerTotalRows() {
        return lowerTotalRows;
    }

    public String getLowerDividerRow() {
        return lowerDividerRow;
    }

    public ABSeatResponse getTotalSeatList() {
        return TotalSeatList;
    }

    public String getUpperTotalColumns() {
        return upperTotalColumns;
    }

    public String getUpperTotalRows() {
        return upperTotalRows;
    }

    public String getSourceStationID() {
        return SourceStationID;
    }

    public String getDestinationStationID() {
        return DestinationStationID;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns what the long constructor received as availSeats; for example, passing "6" there
     * makes this return "6" while getAvailableSeats still returns null until its setter runs.
     */
    public String getMaxNumberOfSeats() {
        return maxNumberOfSeats;
    }

    public String getEnableFreeCancellation() {
        return enableFreeCancellation;
    }

    public void setEnableFreeCancellation(String enableFreeCancellation) {
        this.enableFreeCancellation = enableFreeCancellation;
    }

    private String enableFreeCancellation;
    /**
     * insuranceText and maxNumberOfSeatsCatCard have getters only and are set solely by the long
     * constructor, while serviceNo and busStartDate can also be set later through their setters.
     */
    private String insuranceText;
    private String maxNumberOfSeatsCatCard;
    private String serviceNo;
    private String busStartDate;

    public String getInsuranceText() {
        return insuranceText;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getCollapseTime() {
        return collapseTime;
    }

    public void setCollapseTime(String collapseTime) {
        this.collapseTime = collapseTime;
    }

    private String collapseTime;

    /**
     * Filled only by the long constructor; getTitles returns this same list, not a copy.
     */
    private ArrayList<String> titles;

    public ArrayList<String> getTitles() {
        return titles;
    }

    public String getSeatLayoutMessage() {
        return seatLayoutMessage;
    }

    private String seatLayoutMessage;
    private String minAge;

    public String getMinAge() {
        return minAge;
    }

    public String getExpandSeatLegend() {
        return expandSeatLegend;
    }

    public void setExpandSeatLegend(String expandSeatLegend) {
        this.expandSeatLegend = expandSeatLegend;
    }

    private String expandSeatLegend;

    public ABChildFareInfo getChildFareInfo() {
        return childFareInfo;
    }

    public void setChildFareInfo(ABChildFareInfo childFareInfo) {
        this.childFareInfo = childFareInfo;
    }

    private ABChildFareInfo childFareInfo;

    public String getAutoSavePassengerDetails() {
        return autoSavePassengerDetails;
    }

    public void setAutoSavePassengerDetails(String autoSavePassengerDetails) {
        this.autoSavePassengerDetails = autoSavePassengerDetails;
    }

    private String autoSavePassengerDetails;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    /**
     * A String flag taken from the constructor's enableFastfilmz argument; nothing in this class
     * ties its value to whether the fastfilmz object is null.
     */
    private String enable_fastfilmz;

    public String getEnable_fastFilmz() {
        return enable_fastfilmz;
    }

    public ArrayList<String> getFaresList() {
        return faresList;
    }

    /**
     * Getter-only list set by the long constructor and returned by reference.
     */
    private ArrayList<String> faresList;

    public String getEnableWhatsApp() {
        return enableWhatsApp;
    }

    public void setEnableWhatsApp(String enableWhatsApp) {
        this.enableWhatsApp = enableWhatsApp;
    }

    public HashMap<String, String> getFareListCount() {
        return fareListCount;
    }

    public void setFareListCount(HashMap<String, String> fareListCount) {
        this.fareListCount = fareListCount;
    }

    /**
     * Both keys and counts in this map are Strings; the getter returns the map itself, so callers
     * that change it change this object's state.
     */
    private HashMap<String,String> fareListCount;

    public String getIsMultiConcession() {
        return isMultiConcession;
    }

    public void setIsMultiConcession(String isMultiConcession) {
        this.isMultiConcession = isMultiConcession;
    }

    private String isMultiConcession;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ABFreeCancellation getFreeCancellation() {
        return freeCancellation;
    }

    public void setFreeCancellation(ABFreeCancellation freeCancellation) {
        this.freeCancellation = freeCancellation;
    }

    private ABFreeCancellation freeCancellation;

    public ArrayList<ABAmenities> getAmenitiesIDs() {
        return amenitiesIDs;
    }

    public void setAmenitiesIDs(ArrayList<ABAmenities> amenitiesIDs) {
        this.amenitiesIDs = amenitiesIDs;
    }

    private ArrayList<ABAmenities> amenitiesIDs;

    public ArrayList<ABInsuranceDetails> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(ArrayList<ABInsuranceDetails> insuranceList) {
        this.insuranceList = insuranceList;
    }

    private ArrayList<ABInsuranceDetails> insuranceList;

    public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
        return overlayMessages;
    }

    public void setOverlayMessages(ArrayList<ABInfoOverlayResponse> overlayMessages) {
        this.overlayMessages = overlayMessages;
    }

    private ArrayList<ABInfoOverlayResponse> overlayMessages;

    public ReturnBusPartnerOffer getReturnBusPartnerOffer() {
        return returnBusPartnerOffer;
    }

    public void setReturnBusPartnerOffer(ReturnBusPartnerOffer returnBusPartnerOffer) {
        this.returnBusPartnerOffer = returnBusPartnerOffer;
    }

    private ReturnBusPartnerOffer returnBusPartnerOffer;
    /**
     * Backs getIsToShowSeatTypes and setIsToShowSeatTypes near the top of the class.
     */
    private String isToShowSeatTypes;

    public ABprimeInfoDetails getPrimeInfo() {
        return primeInfo;
    }

    public void setPrimeInfo(ABprimeInfoDetails primeInfo) {
        this.primeInfo = primeInfo;
    }

    private ABprimeInfoDetails primeInfo;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl;


    public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    private TTDDarshanSlotInfo ttdDharshanSlotInfo;

    /**
     * Returns a nested instance of this same class, or null; Java serialization of the outer
     * object also writes this nested one, along with all of its fields.
     */
    public ABSeatListResponse getSocialDistance() {
        return socialDistance;
    }

    public void setSocialDistance(ABSeatListResponse socialDistance) {
        this.socialDistance = socialDistance;
    }

    /**
     * Because the type is the enclosing class, a chain of such nested responses is possible;
     * nothing here limits its depth.
     */
    private ABSeatListResponse socialDistance;

    public ArrayList<String> getGentsSeats() {
        return gentsSeats;
    }

    public void setGentsSeats(ArrayList<String> gentsSeats) {
        this.gentsSeats = gentsSeats;
    }

    public ArrayList<TTDIdProofType> getIdProofTypes() {
        return idProofTypes;
    }

    public void setIdProofTypes(ArrayList<TTDIdProofType> idProofTypes) {
        this.idProofTypes = idProofTypes;
    }

    private ArrayList<String> gentsSeats;

    private ArrayList<TTDIdProofType> idProofTypes;

    public String getMaxNumberOfSeatsCatCard() {
        return maxNumberOfSeatsCatCard;
    }

    public ArrayList<ABRestPoints> getRestPointsInfo() {
        return restPointsInfo;
    }

    public void setRestPointsInfo(ArrayList<ABRestPoints> restPointsInfo) {
        this.restPointsInfo = restPointsInfo;
    }


    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /**
     * A free-form String with its own getter and setter; no other member reads it.
     */
    private String api;
    private ArrayList<ABRestPoints> restPointsInfo;

    public String getSeatLayoutUniqueId() {
        return seatLayoutUniqueId;
    }

    /**
     * Leaves every field null, so any getter without a matching setter (for example
     * getLowerTotalRows or getTitles) keeps returning null on such an instance.
     */
    public ABSeatListResponse() {
    }

    public String getIsReturnEnabled() {
        return isReturnEnabled;
    }

    public void setIsReturnEnabled(String isReturnEnabled) {
        this.isReturnEnabled = isReturnEnabled;
    }

    public String getBusStartDate() {
        return busStartDate;
    }

    public void setBusStartDate(String busStartDate) {
        this.busStartDate = busStartDate;
    }

    public AssuredPartnerInfo getAssuredPartnerInfo() {
        return assuredPartnerInfo;
    }

    public void setAssuredPartnerInfo(AssuredPartnerInfo assuredPartnerInfo) {
        this.assuredPartnerInfo = assuredPartnerInfo;
    }

    private AssuredPartnerInfo assuredPartnerInfo;


    /**
     * Arguments are positional and many of them are adjacent Strings, so swapping two of them (say
     * upperTotalRows and upperTotalColumns) still compiles; order matters. Fields with no
     * parameter here, such as droppingPoints, message, status and availableSeats, stay null until
     * their setters run.
     */
    public ABSeatListResponse(String SourceStationID, String DestinationStationID, String JourneyDate, String upperTotalRows, String upperTotalColumns, String lowerTotalRows, String lowerTotalColumns, String lowerDividerRow, String upperDividerRow, String availSeats, ABSeatResponse TotalSeatList, String seatLayoutUniqueId, String insuranceText, String maxNumberOfSeatsCatCard, ArrayList<String> faresList, ArrayList<String> titles, String seatLayoutMessage, String minAge, String enableFastfilmz, List<ABBoardingOrDroppingInfo> boardingList, ABFastFilmz fastfilmz, ABSingleLady abSingleLady, ArrayList<ABAmenities> amenitiesArrayList) {
        this.SourceStationID = SourceStationID;
        this.DestinationStationID = DestinationStationID;
        this.JourneyDate = JourneyDate;
        this.upperTotalRows = upperTotalRows;
        this.upperTotalColumns = upperTotalColumns;
        this.lowerTotalRows = lowerTotalRows;
        this.lowerTotalColumns = lowerTotalColumns;
        this.lowerDividerRow = lowerDividerRow;
        this.upperDividerRow = upperDividerRow;
        // availSeats is stored as maxNumberOfSeats, not availableSeats.
        this.maxNumberOfSeats = availSeats;
        this.TotalSeatList = TotalSeatList;
        this.seatLayoutUniqueId = seatLayoutUniqueId;
        this.insuranceText = insuranceText;
        this.maxNumberOfSeatsCatCard = maxNumberOfSeatsCatCard;
        this.faresList = faresList;
        this.titles = titles;
        this.seatLayoutMessage = seatLayoutMessage;
        this.minAge = minAge;
        // The parameter enableFastfilmz fills the field enable_fastfilmz, which
        // getEnable_fastFilmz reads.
        this.enable_fastfilmz = enableFastfilmz;
        this.boardingPoints = boardingList;
        this.fastfilmz = fastfilmz;
        this.singleLady = abSingleLady;
        // Lists are assigned by reference, so the caller and this object share them afterwards.
        this.amenities = amenitiesArrayList;
    }

}
