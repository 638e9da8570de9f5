/*
 * Stores the values that search, fare, concession, filter, safety and slot screens read and write,
 * with most journey data kept twice: once with an onward prefix and once with a return prefix,
 * plus a third onwardReturn set for combined figures. Every method is a plain getter or setter, so
 * nothing is computed, validated or copied: each setter keeps the exact reference it receives and
 * each getter returns that same reference. Fields never set read as null, false or 0. Nothing
 * links related fields, such as each leg's total and the combined total, so callers must keep them
 * consistent themselves.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, and no field here is transient. Every
 * object stored in any field must therefore itself be Serializable at run time, or writing the
 * bundle throws NotSerializableException. This applies to the nested responses, lists and their
 * elements as well.
 */
public class ABSearchBundle implements Serializable {

    /**
     * The list is held by reference. If a caller clears or edits the list it passed to the setter,
     * this bundle sees the change at once. The field is null until the setter runs, so readers
     * must check for null before iterating.
     */
    private ArrayList<ABSelectedFilterModel> selectedFiltersList;

    /**
     * Unlike the other fields this one starts with a capital letter, so its getter and setter are
     * the only way to reach it. It is independent of the other onwardReturn amounts, and setting
     * them does not fill it.
     */
    private String OnwardReturnServiceTax;


    /**
     * Returns null until setExpFilterType has been called, because nothing initialises the field.
     */
    public String getExpFilterType() {
        return expFilterType;
    }

    public void setExpFilterType(String expFilterType) {
        this.expFilterType = expFilterType;
    }

    /**
     * Java lets a field be declared after the methods that use it, so its position among the
     * accessors has no effect.
     */
    private String expFilterType;

    /**
     * Returns the Boolean wrapper, which is null until set. Writing if
     * (bundle.getExpFilterShown()) unboxes it and throws NullPointerException on a fresh bundle.
     * Boolean.TRUE.equals(bundle.getExpFilterShown()) yields false for null instead.
     */
    public Boolean getExpFilterShown() {
        return isExpFilterShown;
    }

    /**
     * Accepts null, which returns the value to the same unset state a new bundle has. The
     * assignment needs no this. prefix because the parameter name differs from the field name.
     */
    public void setExpFilterShown(Boolean expFilterShown) {
        isExpFilterShown = expFilterShown;
    }

    private Boolean isExpFilterShown;

    /**
     * Like the shown flag, this is a Boolean that stays null until assigned, so unboxing it into a
     * boolean needs a null check first.
     */
    public Boolean getExpFilterSelected() {
        return isExpFilterSelected;
    }

    public void setExpFilterSelected(Boolean expFilterSelected) {
        isExpFilterSelected = expFilterSelected;
    }

    /**
     * This field has no private modifier, so any class in com.zensavel.mobile.datamodel can read
     * or write it directly and bypass the setter.
     */
    Boolean isExpFilterSelected;

    /**
     * Date-times are kept as raw Strings, and no parsing or format check happens here. A reader
     * gets back exactly the text that was stored, in whatever format the caller chose.
     */
    private String boardingPointDateTimeOnwardJourney;
    /**
     * The five onward objects are separate references. Replacing one, for example storing a new
     * service list, leaves the old service details, operator response and seat list in place until
     * a caller overwrites or nulls them too.
     */
    private ABSearchData onwardJourneyAbSearchData;
    private ABServiceListResponse onwardJourneyAbServiceListResponse;
    private ABServiceDetails onwardAbServiceDetails;
    private ABTopOperatorResponse onwardTopOperatorResponse;
    private ABSeatListResponse onwardAbSeatListResponse;
    /**
     * Mirrors the onward fields one for one. Each stays null unless a caller sets it; no onward
     * value is ever copied across.
     */
    private String boardingPointDateTimeReturnJourney;
    private ABSearchData returnJourneyAbSearchData;
    private ABServiceListResponse returnJourneyAbServiceListResponse;
    private ABServiceDetails returnAbServiceDetails;
    private ABTopOperatorResponse returnTopOperatorResponse;
    private ABSeatListResponse returnAbSeatListResponse;
    /**
     * The strings in this list are not read or interpreted by this class. Order and duplicates are
     * kept exactly as the caller's list holds them.
     */
    private ArrayList<String> onwardSelectedArray;

    /**
     * Independent of onwardSelectedArray. Passing the same ArrayList to both setters would make
     * both legs share and mutate one list.
     */
    private ArrayList<String> returnSelectedArray;
    private String origin;
    private String droppingPointDateTimeReturnJourney;

    /**
     * Stored as a String rather than a boolean, so a check depends on the exact text callers
     * compare against, and null means it was never set.
     */
    private String assuredCheck;
    private AssuredPartnerInfo assuredPartnerInfo;
    /**
     * Kept as text. Numeric comparison needs Integer.parseInt, which throws NumberFormatException
     * for null, empty or non-digit strings.
     */
    private String minAge;
    private String droppingPointDateTimeOnwardJourney;
    //TTD- Slot related information
    private ABTTDSlotAvailabilityResponse ttdSlotDetailData;
    /**
     * A primitive int, so it reads 0 before any setter call. That cannot be told apart from a
     * deliberate choice of position 0.
     */
    private int selectedSlotPosition;
    /**
     * Held by reference and null until set; any index lookup into it is the caller's concern.
     */
    private ArrayList<TTDIdProofType> idProofTypes;
    /**
     * Seat type and the three counts are Strings. A count such as "2" must be parsed before
     * arithmetic, and parsing null throws NumberFormatException.
     */
    private String onWardSeatType;
    private String onWardSemiSeaterCount;
    private String onWardSeaterCount;
    private String onWardSleeperCount;
    /**
     * Stored as text; nothing here derives it from the strike and discounted fares.
     */
    private String savedAmt;

    /**
     * Only the prefix is stored. Building a full address from it happens outside this class, and a
     * null prefix concatenated with + yields the text "null".
     */
    private String galleryUrlPrefix;

    /**
     * A String rather than a boolean, so whether the value counts as on depends on the text
     * callers store and compare.
     */
    public String getEnableWhatsApp() {
        return enableWhatsApp;
    }

    public void setEnableWhatsApp(String enableWhatsApp) {
        this.enableWhatsApp = enableWhatsApp;
    }

    private String enableWhatsApp;
    /**
     * Each leg has one single concession object plus a list and a String indicator for multiple
     * concessions. Nothing here ties the indicator to which of the two is filled, so readers
     * should check both for null.
     */
    private ABConcessionDetails onwardConcessionDetails;
    private ABConcessionDetails returnConcessionDetails;

    private ArrayList<ABConcessionDetails> multiConcessionsListOnward;
    private ArrayList<ABConcessionDetails> multiConcessionsListReturn;
    private String isMultiConcessionOnward;
    private String isMultiConcessionReturn;

    /**
     * Held by reference and null until set; edits made to the object after setting are visible
     * through the getter.
     */
    private UserBillingAddressDetails userBillingAddressDetails;

    private String onwardApi;
    /**
     * All onward money fields are Strings, and none is derived from another. For example, setting
     * base fare "500" and reservation charge "20" leaves onwardTotalAmount at whatever was last
     * stored, possibly null, rather than "520".
     */
    private String onwardTotalAmount;
    private String onwardCompleteServiceCharges;
    private String onwardCompleteRTCServiceTax;
    private String onwardCompleteTravelsServiceTax;
    private String onWardServiceTax;
    private String onwardReservationCharge;
    /**
     * Discounted, strike and plain base fare are three unrelated slots. Storing one never updates
     * the others, so a screen that shows all three relies on the caller setting each.
     */
    private String onwardDiscountedBaseFare;
    private String onwardBaseStrikeFare;
    private String onwardBaseFare;
    private String onwardTollfee;
    /**
     * The single-lady and senior-citizen values are Strings, so their meaning comes from the text
     * the caller stores, not from a boolean or numeric type.
     */
    private String onwardIsSingleLady;
    private String onwardServiceNumber;
    private String onwardSeniorCitizenAge;
    private String onwardSeniorCitizenAgeProof;

    /**
     * Return money fields follow the same rules as the onward ones: text only, no derivation, and
     * null until set.
     */
    private String returnTotalAmount;
    private String returnCompleteServiceCharges;
    private String returnCompleteRTCServiceTax;
    private String returnCompleteTravelsServiceTax;
    private String returnServiceTax;
    private String returnReservationCharge;
    private String returnDiscountedBaseFare;
    private String returnBaseFare;
    private String returnTollfee;
    private String returnIsSingleLady;
    private String returnServiceNumber;
    private String returnSeniorCitizenAge;
    private String returnSeniorCitizenAgeProof;

    /**
     * The combined amounts are stored separately. They are not summed from the onward and return
     * fields, and they do not change when those fields change.
     */
    private String onwardReturnTotalAmount;
    private String onwardReturnCompleteServiceCharges;
    private String onwardReturnCompleteRTCServiceTax;
    private String onwardReturnCompleteTravelsServiceTax;
    private String onwardReturnReservationCharge;
    private String onwardReturnBaseFare;
    private String onwardReturnTollfee;
    /**
     * Held by reference; null means no discount info was stored.
     */
    private EdgeDiscountInfo edgeDiscountInfo;

    private ABprimeInfoDetails primeInfo;
    private ABFreeCancellation freeCancellation;
    private String concessionName;

    /**
     * These return-leg seat counts are also Strings and need parsing before any arithmetic.
     */
    private String returnSleeperCount;
    private String returnSeaterCount;
    private String returnSeatType;
    private String returnSemiSeaterCount;

    public String getCredSubText() {
        return credSubText;
    }

    public void setCredSubText(String credSubText) {
        this.credSubText = credSubText;
    }

    /**
     * Null until set; the getter hands it back unchanged for display or checks.
     */
    private String credSubText;

    public boolean isCredEligible() {
        return credEligible;
    }

    public void setCredEligible(boolean credEligible) {
        this.credEligible = credEligible;
    }

    /**
     * A primitive boolean, so a bundle that never called setCredEligible reports false.
     */
    private boolean credEligible;

    public boolean isOnwardRecoShown() {
        return onwardRecoShown;
    }

    public void setOnwardRecoShown(boolean onwardRecoShown) {
        this.onwardRecoShown = onwardRecoShown;
    }

    public boolean isReturnRecoShown() {
        return returnRecoShown;
    }

    public void setReturnRecoShown(boolean returnRecoShown) {
        this.returnRecoShown = returnRecoShown;
    }

    /**
     * The explicit =false matches Java's default for boolean fields. Both recommendation flags
     * therefore start false on every new instance, whichever constructor path is used.
     */
    private boolean onwardRecoShown=false;


    private boolean returnRecoShown=false;

    public String getSafetyMapID() {
        return safetyMapID;
    }

    public void setSafetyMapID(String safetyMapID) {
        this.safetyMapID = safetyMapID;
    }

    /**
     * Stored as text, separate from safetyImgMapID; setting one does not affect the other.
     */
    private String safetyMapID;

    public String getSafeTBusPartnerTitle() {
        return safeTBusPartnerTitle;
    }

    public void setSafeTBusPartnerTitle(String safeTBusPartnerTitle) {
        this.safeTBusPartnerTitle = safeTBusPartnerTitle;
    }

    private String safeTBusPartnerTitle;

    public ArrayList<SafteyImageItemResponse> getSafteyMeasuresList() {
        return safteyMeasuresList;
    }

    /**
     * Keeps the caller's list itself. Adding to or clearing that list later changes what
     * getSafteyMeasuresList returns.
     */
    public void setSafteyMeasuresList(ArrayList<SafteyImageItemResponse> safteyMeasuresList) {
        this.safteyMeasuresList = safteyMeasuresList;
    }

    public SafteyImageItemResponse getSafteyImageItemResponse() {
        return safteyImageItemResponse;
    }

    public void setSafteyImageItemResponse(SafteyImageItemResponse safteyImageItemResponse) {
        this.safteyImageItemResponse = safteyImageItemResponse;
    }

    /**
     * The single item and the list are independent. The single item need not be an element of the
     * list, and neither is filled from the other.
     */
    private SafteyImageItemResponse safteyImageItemResponse;
    private ArrayList<SafteyImageItemResponse> safteyMeasuresList;

    public String getSafetyImgMapID() {
        return safetyImgMapID;
    }

    public void setSafetyImgMapID(String safetyImgMapID) {
        this.safetyImgMapID = safetyImgMapID;
    }

    private String safetyImgMapID;

    /**
     * The method shares its name with the field; Java keeps methods and fields in separate
     * namespaces, so this compiles and returns the field.
     */
    public boolean isTTDEnabled() {
        return isTTDEnabled;
    }

    public void setTTDEnabled(boolean TTDEnabled) {
        isTTDEnabled = TTDEnabled;
    }

    /**
     * Starts false, so a bundle that never called setTTDEnabled reports the feature off.
     */
    private boolean isTTDEnabled=false;

    public String getConcessionName() {
        return concessionName;
    }
    public void setConcessionName(String concessionName) {
        this.concessionName = concessionName;
    }

    public ABFreeCancellation getFreeCancellation() {
        return freeCancellation;
    }
    public void setFreeCancellation(ABFreeCancellation freeCancellation) {
        this.freeCancellation = freeCancellation;
    }

    public ABprimeInfoDetails getPrimeInfo() {
        return primeInfo;
    }
    public void setPrimeInfo(ABprimeInfoDetails primeInfo) {
        this.primeInfo = primeInfo;
    }

    public String getOnwardReturnTotalAmount() {
        return onwardReturnTotalAmount;
    }
    public void setOnwardReturnTotalAmount(String onwardReturnTotalAmount) {
        this.onwardReturnTotalAmount = onwardReturnTotalAmount;
    }

    public String getOnwardReturnCompleteServiceCharges() {
        return onwardReturnCompleteServiceCharges;
    }
    public void setOnwardReturnCompleteServiceCharges(String onwardReturnCompleteServiceCharges) {
        this.onwardReturnCompleteServiceCharges = onwardReturnCompleteServiceCharges;
    }

    /**
     * Reads a field separate from returnServiceTax. The two can hold different values, and setting
     * either one leaves the other as it was.
     */
    public String getOtherUseReturnServiceTax() {
        return otherUseReturnServiceTax;
    }
    public void setOtherUseReturnServiceTax(String otherUseReturnServiceTax) {
        this.otherUseReturnServiceTax = otherUseReturnServiceTax;
    }

    /**
     * Reads a field separate from onWardServiceTax, with the same independence as its return
     * counterpart.
     */
    public String getOtherUseOnWardServiceTax() {
        return otherUseOnWardServiceTax;
    }
    public void setOtherUseOnWardServiceTax(String otherUseOnWardServiceTax) {
        this.otherUseOnWardServiceTax = otherUseOnWardServiceTax;
    }

    private String otherUseOnWardServiceTax;
    private String otherUseReturnServiceTax;

    public String getOnwardReturnCompleteRTCServiceTax() {
        return onwardReturnCompleteRTCServiceTax;
    }

    public void setOnwardReturnCompleteRTCServiceTax(String onwardReturnCompleteRTCServiceTax) {
        this.onwardReturnCompleteRTCServiceTax = onwardReturnCompleteRTCServiceTax;
    }

    public String getOnwardReturnCompleteTravelsServiceTax() {
        return onwardReturnCompleteTravelsServiceTax;
    }

    public void setOnwardReturnCompleteTravelsServiceTax(String onwardReturnCompleteTravelsServiceTax) {
        this.onwardReturnCompleteTravelsServiceTax = onwardReturnCompleteTravelsServiceTax;
    }

    public String getOnwardReturnReservationCharge() {
        return onwardReturnReservationCharge;
    }
    public void setOnwardReturnReservationCharge(String onwardReturnReservationCharge) {
        this.onwardReturnReservationCharge = onwardReturnReservationCharge;
    }

    public String getOnwardReturnBaseFare() {
        return onwardReturnBaseFare;
    }
    public void setOnwardReturnBaseFare(String onwardReturnBaseFare) {
        this.onwardReturnBaseFare = onwardReturnBaseFare;
    }

    public String getOnwardReturnTollfee() {
        return onwardReturnTollfee;
    }

    public void setOnwardReturnTollfee(String onwardReturnTollfee) {
        this.onwardReturnTollfee = onwardReturnTollfee;
    }

    public String getOnwardReturnServiceTax() {
        return OnwardReturnServiceTax;
    }

    /**
     * Only the letter case differs between the parameter and the field. Java is case-sensitive, so
     * the unqualified name on the left refers to the field.
     */
    public void setOnwardReturnServiceTax(String onwardReturnServiceTax) {
        OnwardReturnServiceTax = onwardReturnServiceTax;
    }

    public String getReturnSeatType() {
        return returnSeatType;
    }

    public void setReturnSeatType(String returnSeatType) {
        this.returnSeatType = returnSeatType;
    }

    public String getReturnSemiSeaterCount() {
        return returnSemiSeaterCount;
    }

    public void setReturnSemiSeaterCount(String returnSemiSeaterCount) {
        this.returnSemiSeaterCount = returnSemiSeaterCount;
    }


    public String getReturnSleeperCount() {
        return returnSleeperCount;
    }

    public void setReturnSleeperCount(String returnSleeperCount) {
        this.returnSleeperCount = returnSleeperCount;
    }

    public String getReturnSeaterCount() {
        return returnSeaterCount;
    }

    public void setReturnSeaterCount(String returnSeaterCount) {
        this.returnSeaterCount = returnSeaterCount;
    }

    public String getOnWardSeatType() {
        return onWardSeatType;
    }

    public void setOnWardSeatType(String onWardSeatType) {
        this.onWardSeatType = onWardSeatType;
    }

    public String getOnWardSemiSeaterCount() {
        return onWardSemiSeaterCount;
    }

    public void setOnWardSemiSeaterCount(String onWardSemiSeaterCount) {
        this.onWardSemiSeaterCount = onWardSemiSeaterCount;
    }

    public String getOnWardSeaterCount() {
        return onWardSeaterCount;
    }

    public void setOnWardSeaterCount(String onWardSeaterCount) {
        this.onWardSeaterCount = onWardSeaterCount;
    }

    public String getOnWardSleeperCount() {
        return onWardSleeperCount;
    }

    public void setOnWardSleeperCount(String onWardSleeperCount) {
        this.onWardSleeperCount = onWardSleeperCount;
    }

    public String getSavedAmt() {
        return savedAmt;
    }

    public void setSavedAmt(String savedAmt) {
        this.savedAmt = savedAmt;
    }

    public EdgeDiscountInfo getEdgeDiscountInfo() {
        return edgeDiscountInfo;
    }

    public void setEdgeDiscountInfo(EdgeDiscountInfo edgeDiscountInfo) {
        this.edgeDiscountInfo = edgeDiscountInfo;
    }



    public String getOnWardServiceTax() {
        return onWardServiceTax;
    }

    public void setOnWardServiceTax(String onWardServiceTax) {
        this.onWardServiceTax = onWardServiceTax;
    }

    public String getOnwardCompleteServiceCharges() {
        return onwardCompleteServiceCharges;
    }

    public void setOnwardCompleteServiceCharges(String onwardCompleteServiceCharges) {
        this.onwardCompleteServiceCharges = onwardCompleteServiceCharges;
    }

    public String getOnwardCompleteRTCServiceTax() {
        return onwardCompleteRTCServiceTax;
    }

    public void setOnwardCompleteRTCServiceTax(String onwardCompleteRTCServiceTax) {
        this.onwardCompleteRTCServiceTax = onwardCompleteRTCServiceTax;
    }

    public String getOnwardCompleteTravelsServiceTax() {
        return onwardCompleteTravelsServiceTax;
    }

    public void setOnwardCompleteTravelsServiceTax(String onwardCompleteTravelsServiceTax) {
        this.onwardCompleteTravelsServiceTax = onwardCompleteTravelsServiceTax;
    }


    public String getReturnCompleteServiceCharges() {
        return returnCompleteServiceCharges;
    }

    public void setReturnCompleteServiceCharges(String returnCompleteServiceCharges) {
        this.returnCompleteServiceCharges = returnCompleteServiceCharges;
    }

    public String getReturnCompleteRTCServiceTax() {
        return returnCompleteRTCServiceTax;
    }

    public void setReturnCompleteRTCServiceTax(String returnCompleteRTCServiceTax) {
        this.returnCompleteRTCServiceTax = returnCompleteRTCServiceTax;
    }

    public String getReturnCompleteTravelsServiceTax() {
        return returnCompleteTravelsServiceTax;
    }

    public void setReturnCompleteTravelsServiceTax(String returnCompleteTravelsServiceTax) {
        this.returnCompleteTravelsServiceTax = returnCompleteTravelsServiceTax;
    }

    public String getOnwardSeniorCitizenAge()
    {return onwardSeniorCitizenAge;}

    public void setOnwardSeniorCitizenAge(String onwardSeniorCitizenAge) {
        this.onwardSeniorCitizenAge = onwardSeniorCitizenAge;
    }
    public String getOnwardSeniorCitizenAgeProof()
    {return onwardSeniorCitizenAgeProof;}

    public void setOnwardSeniorCitizenAgeProof(String onwardSeniorCitizenAgeProof) {
        this.onwardSeniorCitizenAgeProof = onwardSeniorCitizenAgeProof;
    }

    public String getReturnSeniorCitizenAge()
    {return returnSeniorCitizenAge;}

    public void setReturnSeniorCitizenAge(String returnSeniorCitizenAge) {
        this.returnSeniorCitizenAge = returnSeniorCitizenAge;
    }
    public String getReturnSeniorCitizenAgeProof()
    {return returnSeniorCitizenAgeProof;}

    public void setReturnSeniorCitizenAgeProof(String returnSeniorCitizenAgeProof) {
        this.returnSeniorCitizenAgeProof = returnSeniorCitizenAgeProof;
    }

    public String getReturnServiceTax() {
        return returnServiceTax;
    }

    public void setReturnServiceTax(String returnServiceTax) {
        this.returnServiceTax = returnServiceTax;
    }

    public String getReturnReservationCharge() {
        return returnReservationCharge;
    }

    public void setReturnReservationCharge(String returnReservationCharge) {
        this.returnReservationCharge = returnReservationCharge;
    }

    public String getReturnDiscountedBaseFare() {
        return returnDiscountedBaseFare;
    }

    public void setReturnDiscountedBaseFare(String returnDiscountedBaseFare) {
        this.returnDiscountedBaseFare = returnDiscountedBaseFare;
    }

    public String getReturnBaseFare() {
        return returnBaseFare;
    }

    public void setReturnBaseFare(String returnBaseFare) {
        this.returnBaseFare = returnBaseFare;
    }

    public String getReturnTollfee() {
        return returnTollfee;
    }

    public void setReturnTollfee(String returnTollfee) {
        this.returnTollfee = returnTollfee;
    }

    public String getReturnIsSingleLady() {
        return returnIsSingleLady;
    }

    public void setReturnIsSingleLady(String returnIsSingleLady) {
        this.returnIsSingleLady = returnIsSingleLady;
    }

    public String getReturnServiceNumber() {
        return returnServiceNumber;
    }

    public void setReturnServiceNumber(String returnServiceNumber) {
        this.returnServiceNumber = returnServiceNumber;
    }

    public String getOnwardApi() {
        return onwardApi;
    }

    public void setOnwardApi(String onwardApi) {
        this.onwardApi = onwardApi;
    }

    public String getOnwardTotalAmount() {
        return onwardTotalAmount;
    }

    public void setOnwardTotalAmount(String onwardTotalAmount) {
        this.onwardTotalAmount = onwardTotalAmount;
    }

    public String getReturnTotalAmount() {
        return returnTotalAmount;
    }

    public void setReturnTotalAmount(String returnTotalAmount) {
        this.returnTotalAmount = returnTotalAmount;
    }

    public String getOnwardReservationCharge() {
        return onwardReservationCharge;
    }

    public void setOnwardReservationCharge(String onwardReservationCharge) {
        this.onwardReservationCharge = onwardReservationCharge;
    }

    public String getOnwardDiscountedBaseFare() {
        return onwardDiscountedBaseFare;
    }

    public void setOnwardDiscountedBaseFare(String onwardDiscountedBaseFare) {
        this.onwardDiscountedBaseFare = onwardDiscountedBaseFare;
    }

    public String getOnwardBaseStrikeFare() {
        return onwardBaseStrikeFare;
    }

    public void setOnwardBaseStrikeFare(String onwardBaseStrikeFare) {
        this.onwardBaseStrikeFare = onwardBaseStrikeFare;
    }

    public String getOnwardBaseFare() {
        return onwardBaseFare;
    }

    public void setOnwardBaseFare(String onwardBaseFare) {
        this.onwardBaseFare = onwardBaseFare;
    }

    public String getOnwardTollfee() {
        return onwardTollfee;
    }

    public void setOnwardTollfee(String onwardTollfee) {
        this.onwardTollfee = onwardTollfee;
    }

    public String getOnwardIsSingleLady() {
        return onwardIsSingleLady;
    }

    public void setOnwardIsSingleLady(String onwardIsSingleLady) {
        this.onwardIsSingleLady = onwardIsSingleLady;
    }

    public String getOnwardServiceNumber() {
        return onwardServiceNumber;
    }

    public void setOnwardServiceNumber(String onwardServiceNumber) {
        this.onwardServiceNumber = onwardServiceNumber;
    }

    public UserBillingAddressDetails getUserBillingAddressDetails() {
        return userBillingAddressDetails;
    }

    public void setUserBillingAddressDetails(UserBillingAddressDetails userBillingAddressDetails) {
        this.userBillingAddressDetails = userBillingAddressDetails;
    }

    public String getIsMultiConcessionOnward() {
        return isMultiConcessionOnward;
    }

    public void setIsMultiConcessionOnward(String isMultiConcessionOnward) {
        this.isMultiConcessionOnward = isMultiConcessionOnward;
    }

    public String getIsMultiConcessionReturn() {
        return isMultiConcessionReturn;
    }

    public void setIsMultiConcessionReturn(String isMultiConcessionReturn) {
        this.isMultiConcessionReturn = isMultiConcessionReturn;
    }

    /**
     * Returns the live list, not a copy, so removing entries through the returned reference
     * changes the bundle's own list.
     */
    public ArrayList<ABConcessionDetails> getMultiConcessionsListOnward() {
        return multiConcessionsListOnward;
    }

    /**
     * The reference is kept as given. Passing null clears the stored list, and readers then get
     * null back.
     */
    public void setMultiConcessionsListOnward(ArrayList<ABConcessionDetails> multiConcessionsListOnward) {
        this.multiConcessionsListOnward = multiConcessionsListOnward;
    }

    public ArrayList<ABConcessionDetails> getMultiConcessionsListReturn() {
        return multiConcessionsListReturn;
    }

    public void setMultiConcessionsListReturn(ArrayList<ABConcessionDetails> multiConcessionsListReturn) {
        this.multiConcessionsListReturn = multiConcessionsListReturn;
    }
    //selected filters

    public ArrayList<ABSelectedFilterModel> getSelectedFiltersList() {
        return selectedFiltersList;
    }

    /**
     * Replaces the whole list reference. Earlier readers that still hold the old list keep seeing
     * the old contents.
     */
    public void setSelectedFiltersList(ArrayList<ABSelectedFilterModel> selectedFiltersList) {
        this.selectedFiltersList = selectedFiltersList;
    }

    public ABServiceDetails getOnwardAbServiceDetails() {
        return onwardAbServiceDetails;
    }

    /**
     * Overwrites only the onward details and leaves returnAbServiceDetails untouched.
     */
    public void setOnwardAbServiceDetails(ABServiceDetails onwardAbServiceDetails) {
        this.onwardAbServiceDetails = onwardAbServiceDetails;
    }

    public ABServiceDetails getReturnAbServiceDetails() {
        return returnAbServiceDetails;
    }

    public void setReturnAbServiceDetails(ABServiceDetails returnAbServiceDetails) {
        this.returnAbServiceDetails = returnAbServiceDetails;
    }

    public ABConcessionDetails getOnwardConcessionDetails() {
        return onwardConcessionDetails;
    }

    public void setOnwardConcessionDetails(ABConcessionDetails onwardConcessionDetails) {
        this.onwardConcessionDetails = onwardConcessionDetails;
    }

    public ABConcessionDetails getReturnConcessionDetails() {
        return returnConcessionDetails;
    }

    public void setReturnConcessionDetails(ABConcessionDetails returnConcessionDetails) {
        this.returnConcessionDetails = returnConcessionDetails;
    }

    public String getOrigin() {
        return origin;
    }

    public String getBoardingPointDateTimeOnwardJourney() {
        return boardingPointDateTimeOnwardJourney;
    }

    public ABSearchData getOnwardJourneyAbSearchData() {
        return onwardJourneyAbSearchData;
    }

    public ABServiceListResponse getOnwardJourneyAbServiceListResponse() {
        return onwardJourneyAbServiceListResponse;
    }

    public ArrayList<String> getOnwardSelectedArray() {
        return onwardSelectedArray;
    }

    public ABTopOperatorResponse getOnwardTopOperatorResponse() {
        return onwardTopOperatorResponse;
    }

    public ABSeatListResponse getOnwardAbSeatListResponse() {
        return onwardAbSeatListResponse;
    }

    public String getBoardingPointDateTimeReturnJourney() {
        return boardingPointDateTimeReturnJourney;
    }

    public ABSearchData getReturnJourneyAbSearchData() {
        return returnJourneyAbSearchData;
    }

    public ABServiceListResponse getReturnJourneyAbServiceListResponse() {
        return returnJourneyAbServiceListResponse;
    }

    public ArrayList<String> getReturnSelectedArray() {
        return returnSelectedArray;
    }

    public ABTopOperatorResponse getReturnTopOperatorResponse() {
        return returnTopOperatorResponse;
    }

    public ABSeatListResponse getReturnAbSeatListResponse() {
        return returnAbSeatListResponse;
    }

    public String getAssuredCheck() {
        return assuredCheck;
    }

    public String getDroppingPointDateTimeReturnJourney() {
        return droppingPointDateTimeReturnJourney;
    }

    /**
     * Accepts any String, including null or an empty string, with no format check.
     */
    public void setBoardingPointDateTimeOnwardJourney(String boardingPointDateTimeOnwardJourney) {
        this.boardingPointDateTimeOnwardJourney = boardingPointDateTimeOnwardJourney;
    }

    public void setBoardingPointDateTimeReturnJourney(String boardingPointDateTimeReturnJourney) {
        this.boardingPointDateTimeReturnJourney = boardingPointDateTimeReturnJourney;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Only the search data is replaced. The service list, operator and seat responses for the
     * onward leg keep their earlier values until set separately.
     */
    public void setOnwardJourneyAbSearchData(ABSearchData onwardJourneyAbSearchData) {
        this.onwardJourneyAbSearchData = onwardJourneyAbSearchData;
    }

    public void setOnwardJourneyAbServiceListResponse(ABServiceListResponse onwardJourneyAbServiceListResponse) {
        this.onwardJourneyAbServiceListResponse = onwardJourneyAbServiceListResponse;
    }

    public void setOnwardSelectedArray(ArrayList<String> onwardSelectedArray) {
        this.onwardSelectedArray = onwardSelectedArray;
    }

    public void setOnwardTopOperatorResponse(ABTopOperatorResponse onwardTopOperatorResponse) {
        this.onwardTopOperatorResponse = onwardTopOperatorResponse;
    }

    public void setOnwardAbSeatListResponse(ABSeatListResponse onwardAbSeatListResponse) {
        this.onwardAbSeatListResponse = onwardAbSeatListResponse;
    }

    /**
     * Same rule as the onward setter: the other return responses stay as they were.
     */
    public void setReturnJourneyAbSearchData(ABSearchData returnJourneyAbSearchData) {
        this.returnJourneyAbSearchData = returnJourneyAbSearchData;
    }

    public void setReturnJourneyAbServiceListResponse(ABServiceListResponse returnJourneyAbServiceListResponse) {
        this.returnJourneyAbServiceListResponse = returnJourneyAbServiceListResponse;
    }

    public void setReturnSelectedArray(ArrayList<String> returnSelectedArray) {
        this.returnSelectedArray = returnSelectedArray;
    }

    public void setReturnTopOperatorResponse(ABTopOperatorResponse returnTopOperatorResponse) {
        this.returnTopOperatorResponse = returnTopOperatorResponse;
    }

    public void setReturnAbSeatListResponse(ABSeatListResponse returnAbSeatListResponse) {
        this.returnAbSeatListResponse = returnAbSeatListResponse;
    }

    public void setDroppingPointDateTimeReturnJourney(String droppingPointDateTimeReturnJourney) {
        this.droppingPointDateTimeReturnJourney = droppingPointDateTimeReturnJourney;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    public AssuredPartnerInfo getAssuredPartnerInfo() {
        return assuredPartnerInfo;
    }

    public void setAssuredPartnerInfo(AssuredPartnerInfo assuredPartnerInfo) {
        this.assuredPartnerInfo = assuredPartnerInfo;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getDroppingPointDateTimeOnwardJourney() {
        return droppingPointDateTimeOnwardJourney;
    }

    public void setDroppingPointDateTimeOnwardJourney(String droppingPointDateTimeOnwardJourney) {
        this.droppingPointDateTimeOnwardJourney = droppingPointDateTimeOnwardJourney;
    }

    public ABTTDSlotAvailabilityResponse getTtdSlotDetailData() {
        return ttdSlotDetailData;
    }

    public void setTtdSlotDetailData(ABTTDSlotAvailabilityResponse ttdSlotDetailData) {
        this.ttdSlotDetailData = ttdSlotDetailData;
    }

    public int getSelectedSlotPosition() {
        return selectedSlotPosition;
    }

    /**
     * No range check is done. Negative values or values past the end of any slot list are stored
     * as given, so callers must check bounds before indexing.
     */
    public void setSelectedSlotPosition(int selectedSlotPosition) {
        this.selectedSlotPosition = selectedSlotPosition;
    }

    public ArrayList<TTDIdProofType> getIdProofTypes() {
        return idProofTypes;
    }

    /**
     * Keeps the caller's list itself; later changes to that list show up here.
     */
    public void setIdProofTypes(ArrayList<TTDIdProofType> idProofTypes) {
        this.idProofTypes = idProofTypes;
    }

    /**
     * Null is accepted and stored as is.
     */
    public void setGalleryUrlPrefix(String galleryUrlPrefix) {
        this.galleryUrlPrefix = galleryUrlPrefix;
    }

    public String getGalleryUrlPrefix() {
        return galleryUrlPrefix;
    }

    /**
     * Independent of ttdSlotDetailData and selectedSlotPosition. Setting one does not fill or
     * clear the others, so readers may find any mix of them null.
     */
    private TTDDarshanSlotInfo ttdDharshanSlotInfo;


    public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    /**
     * Stores the reference only; changes made to the object afterwards are visible through
     * getTtdDharshanSlotInfo.
     */
    public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }
}
