/*
 * Stores one search's selections as text and flags: source and destination ids and names, journey
 * and return dates, boarding and dropping points with landmarks and coordinates, coupon, card,
 * insurance and cancellation amounts. Every value lives in a plain field reached through a getter
 * and setter, and nothing is parsed or checked here. As a Sugar ORM record, fields without @Ignore
 * are stored as table columns. Fields marked @Ignore exist only on the in-memory object. Both
 * kinds are still written by Java serialization.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABSearchData extends SugarRecord implements Serializable {

    public String getAssuredCancellationAmount() {
        return assuredCancellationAmount;
    }

    public AssuredPartnerInfo getAssuredPartnerInfo() {
        return assuredPartnerInfo;
    }

    public String getBoardingDistance() {
        return boardingDistance;
    }

    public String getBoardingLandmark() {
        return boardingLandmark;
    }

    public String getBoardingLatLong() {
        return boardingLatLong;
    }

    /**
     * Reads the field boardingmapid; the accessor's capitalization differs from the field, and the
     * field name is what decides the stored column.
     */
    public String getBoardingMapId() {
        return boardingmapid;
    }

    public String getBoardingName() {
        return boardingname;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getCatCardDiscount() {
        return catcarddiscount;
    }

    public String getCatCardNo() {
        return catcardno;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDiscount() {
        return coupondiscount;
    }

    public String getCouponcashback() {
        return couponcashback;
    }

    public String getDeckName() {
        return deckName;
    }

    public String getDestinationId() {
        return destinationid;
    }

    public String getDestinationName() {
        return destinationname;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public String getDroppingLatLong() {
        return droppingLatLong;
    }

    /**
     * Reads dropingmapid (single p). The setter below writes the same field, so both accessors
     * stay paired despite the spelling.
     */
    public String getDroppingMapId() {
        return dropingmapid;
    }

    public String getDroppingName() {
        return dropingname;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFreeCancellationAmount() {
        return freeCancellationAmount;
    }

    public String getInsuranceAmount() {
        return insurance_amount;
    }

    public String getInsurance_text() {
        return insurance_text;
    }

    public String getIsPrimeInsurance() {
        return isPrimeInsurance;
    }

    public String getJDate() {
        return jdate;
    }

    public String getOnwardServiceNo() {
        return onwardServiceNo;
    }

    public String getOnwardSingleLadyVisible() {
        return onwardSingleLadyVisible;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getPrime_account_amount() {
        return prime_account_amount;
    }

    public String getRdate() {
        return rdate;
    }

    public Boolean getRefine() {
        return isRefine;
    }

    public String getReturnDealMode() {
        return returnDealMode;
    }

    public String getReturnOverride() {
        return returnOverride;
    }

    public String getReturnServiceNo() {
        return returnServiceNo;
    }

    public String getReturnSingleLadyVisible() {
        return returnSingleLadyVisible;
    }

    public String getSourceId() {
        return sourceid;
    }

    public String getSourceName() {
        return sourcename;
    }

    public String getStartTime() {
        return starttime;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateDestinationCode() {
        return stateDestinationCode;
    }

    public String getStateDestinationName() {
        return stateDestinationName;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Backed by a primitive, stored field, so it reads false on a new object and on any row saved
     * without setting it.
     */
    public boolean isAssuredChargesChecked() {
        return isAssuredChargesChecked;
    }

    public boolean isAssuredOperator() {
        return isAssuredOperator;
    }

    /**
     * Reads insurance_Check, a stored primitive that defaults to false; insurance_amount and
     * insurance_text are kept separately.
     */
    public boolean isInsuranceCheck() {
        return insurance_Check;
    }

    public void setAssuredCancellationAmount(String assuredCancellationAmount) {
        this.assuredCancellationAmount = assuredCancellationAmount;
    }

    /**
     * No this. prefix is needed because the parameter name differs from the field
     * isAssuredChargesChecked.
     */
    public void setAssuredChargesChecked(boolean assuredChargesChecked) {
        isAssuredChargesChecked = assuredChargesChecked;
    }

    public void setAssuredOperator(boolean assuredOperator) {
        isAssuredOperator = assuredOperator;
    }

    public void setAssuredPartnerInfo(AssuredPartnerInfo assuredPartnerInfo) {
        this.assuredPartnerInfo = assuredPartnerInfo;
    }

    public void setBoardingDistance(String boardingDistance) {
        this.boardingDistance = boardingDistance;
    }

    public void setBoardingLandmark(String boardingLandmark) {
        this.boardingLandmark = boardingLandmark;
    }

    public void setBoardingLatLong(String boardingLatLong) {
        this.boardingLatLong = boardingLatLong;
    }

    /**
     * Writes boardingmapid, the field returned by getBoardingMapId.
     */
    public void setBoardingMapId(String boardingmapid) {
        this.boardingmapid = boardingmapid;
    }

    public void setBoardingName(String boardingname) {
        this.boardingname = boardingname;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public void setCatCardDiscount(String catcarddiscount) {
        this.catcarddiscount = catcarddiscount;
    }

    public void setCatCardNo(String catcardno) {
        this.catcardno = catcardno;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDiscount(String coupondiscount) {
        this.coupondiscount = coupondiscount;
    }

    public void setCouponcashback(String couponcashback) {
        this.couponcashback = couponcashback;
    }

    public void setDeckName(String deckName) {
        this.deckName = deckName;
    }

    public void setDestinationId(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setDestinationName(String destinationname) {
        this.destinationname = destinationname;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public void setDroppingLatLong(String droppingLatLong) {
        this.droppingLatLong = droppingLatLong;
    }

    /**
     * Writes dropingmapid, the field getDroppingMapId reads.
     */
    public void setDroppingMapId(String dropingmapid) {
        this.dropingmapid = dropingmapid;
    }

    public void setDroppingName(String dropingname) {
        this.dropingname = dropingname;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreeCancellationAmount(String freeCancellationAmount) {
        this.freeCancellationAmount = freeCancellationAmount;
    }

    public void setInsuranceAmount(String insurance_amount) {
        this.insurance_amount = insurance_amount;
    }

    public void setInsuranceCheck(boolean insurance_Check) {
        this.insurance_Check = insurance_Check;
    }

    public void setInsurance_text(String insurance_text) {
        this.insurance_text = insurance_text;
    }

    public void setIsPrimeInsurance(String isPrimeInsurance) {
        this.isPrimeInsurance = isPrimeInsurance;
    }

    public void setJDate(String jdate) {
        this.jdate = jdate;
    }

    public void setOnwardServiceNo(String onwardServiceNo) {
        this.onwardServiceNo = onwardServiceNo;
    }

    public void setOnwardSingleLadyVisible(String onwardSingleLadyVisible) {
        this.onwardSingleLadyVisible = onwardSingleLadyVisible;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setPrime_account_amount(String prime_account_amount) {
        this.prime_account_amount = prime_account_amount;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    /**
     * Accepts null, which puts getRefine back into the state where unboxing it fails.
     */
    public void setRefine(Boolean refine) {
        isRefine = refine;
    }

    public void setReturnDealMode(String returnDealMode) {
        this.returnDealMode = returnDealMode;
    }

    public void setReturnOverride(String returnOverride) {
        this.returnOverride = returnOverride;
    }

    public void setReturnServiceNo(String returnServiceNo) {
        this.returnServiceNo = returnServiceNo;
    }

    public void setReturnSingleLadyVisible(String returnSingleLadyVisible) {
        this.returnSingleLadyVisible = returnSingleLadyVisible;
    }

    public void setSourceId(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setSourceName(String sourcename) {
        this.sourcename = sourcename;
    }

    public void setStartTime(String starttime) {
        this.starttime = starttime;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateDestinationCode(String stateDestinationCode) {
        this.stateDestinationCode = stateDestinationCode;
    }

    public void setStateDestinationName(String stateDestinationName) {
        this.stateDestinationName = stateDestinationName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * These persisted text fields carry ids, names, dates and times exactly as the caller supplies
     * them. Any formatting or numeric meaning is up to the code that reads them.
     */
    private String sourceid, destinationid, jdate, sourcename, destinationname, dropingname,  boardingname, dropingmapid, boardingmapid,  boardingTime;
    private String catcardno, catcarddiscount, couponCode, starttime, coupondiscount;
    /**
     * A primitive, so it can never be null and defaults to false.
     */
    private boolean insurance_Check;
    private String insurance_amount;
    private String endTime;
    private String boardingLandmark, droppingLandmark, boardingLatLong, droppingLatLong, boardingDistance;
    private String onwardServiceNo;
    private String returnOverride;
    private String returnDealMode;

    /**
     * Sugar ORM builds objects through this public no-argument constructor when it loads rows, so
     * it must stay public and parameterless.
     */
    public  ABSearchData(){

    }

    /**
     * Sets only the first 18 fields, in the order they are declared above. The remaining Strings
     * stay null and the two assured-related booleans stay false until their setters run. Note that
     * starttime is taken after couponCode and before coupondiscount, so a caller must not pass
     * them in getter order.
     */
    public ABSearchData(String sourceid, String destinationid, String jdate, String sourcename, String destinationname, String dropingname, String boardingname, String dropingmapid, String boardingmapid, String boardingTime, String catcardno, String catcarddiscount, String couponCode, String starttime, String coupondiscount, boolean insurance_Check, String insurance_amount, String endTime) {
        this.sourceid = sourceid;
        this.destinationid = destinationid;
        this.jdate = jdate;
        this.sourcename = sourcename;
        this.destinationname = destinationname;
        this.dropingname = dropingname;
        this.boardingname = boardingname;
        this.dropingmapid = dropingmapid;
        this.boardingmapid = boardingmapid;
        this.boardingTime = boardingTime;
        this.catcardno = catcardno;
        this.catcarddiscount = catcarddiscount;
        this.couponCode = couponCode;
        this.starttime = starttime;
        this.coupondiscount = coupondiscount;
        this.insurance_Check = insurance_Check;
        this.insurance_amount = insurance_amount;
        this.endTime = endTime;
    }



    @Ignore
    private String prime_account_amount;
    @Ignore
    private String assuredCancellationAmount;
    @Ignore
    private String freeCancellationAmount;
    @Ignore
    private String isPrimeInsurance;
    @Ignore
    private String operatorId;
    @Ignore
    private String deckName;
    /**
     * Stored as a column; a primitive, so it defaults to false.
     */
    private boolean isAssuredOperator;

    private boolean isAssuredChargesChecked;

    private String returnSingleLadyVisible;
    private String onwardSingleLadyVisible;
    private String rdate;
    @Ignore
    private Boolean isRefine;



    /**
     * State codes and names for both source and destination are persisted.
     */
    private String stateCode;
    private String stateName;
    private String stateDestinationCode;
    private String stateDestinationName;
    private String insurance_text;

    private String returnServiceNo;

    private String couponcashback;

    /**
     * An object reference that is never stored by Sugar ORM. Java serialization of this record
     * still writes it, so when it is set, AssuredPartnerInfo must be serializable.
     */
    @Ignore
    private AssuredPartnerInfo assuredPartnerInfo;

}
