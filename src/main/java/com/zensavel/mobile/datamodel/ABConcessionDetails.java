/*
 * Describes one concession or discount option that can be applied to passengers. It covers
 * identity and name, percentage, a passenger cap and minimum age, gender and ID-proof rules, ID
 * length limits, card data, and senior-citizen settings. The five-argument constructor fills the
 * core fields, and every other value comes from setters. One boolean, iscardSelected, records a
 * selection and is readable through two getters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABConcessionDetails implements Serializable{

    private String concessionId;
    private String concessionName;
    /**
     * maxPassengersAllowed and minimumAge are primitive ints, so with the no-argument constructor
     * they read 0 rather than null.
     */
    private int maxPassengersAllowed;
    /**
     * The percentage is kept as a String; any arithmetic on it needs the caller to parse it first.
     */
    private String concessionPercent;
    private int minimumAge;
    private String allowedGender;
    private String idProofRequired;
    /**
     * Primitive boolean, so it starts false under either constructor.
     */
    private boolean iscardSelected;
    /**
     * The ID length limits are Strings, so a caller comparing lengths must parse them, and an
     * unset limit is null.
     */
    private String idMinLength;
    private String idMaxLength;
    private String title;
    private String infoMsg;
    private String catcardno;
    private String catcardDiscount;
    private String applyToChild;
    private String seniorCitizenAge;
    private String seniorCitizenAgeProof;

    /**
     * Fills only these five fields. All the rest, including idProofRequired, the length limits and
     * the senior-citizen values, stay null, and iscardSelected stays false.
     */
    public ABConcessionDetails(String concessionId, String concessionName, int maxPassengersAllowed, String concessionPercent, int minimumAge)
    {
        this.concessionId=concessionId;
        this.concessionName=concessionName;
        this.maxPassengersAllowed=maxPassengersAllowed;
        this.concessionPercent=concessionPercent;
        this.minimumAge=minimumAge;
    }

    public String getConcessionPercent() {
        return concessionPercent;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public String getConcessionName() {
        return concessionName;
    }

    public int getMaxPassengersAllowed() {
        return maxPassengersAllowed;
    }

    public void setConcessionPercent(String concessionPercent) {
        this.concessionPercent = concessionPercent;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public void setConcessionName(String concessionName) {
        this.concessionName = concessionName;
    }

    public void setMaxPassengersAllowed(int maxPassengersAllowed) {
        this.maxPassengersAllowed = maxPassengersAllowed;
    }

    public String getIdProofRequired() {
        return idProofRequired;
    }

    /**
     * Returns the same field as isIscardSelected below, so both getters always agree.
     */
    public boolean iscardSelected() {
        return  iscardSelected;
    }

    /**
     * A second getter for iscardSelected; its value is written only through setIscardSelected.
     */
    public boolean isIscardSelected() {
        return iscardSelected;
    }


    public String getIdMinLength(){return idMinLength;}

    public String getIdMaxLength(){return idMaxLength;}

    public void setIdProofRequired(String idProofRequired) {
        this.idProofRequired = idProofRequired;
    }

    public void setIscardSelected(boolean isCardSelected) {
        this.iscardSelected = isCardSelected;
    }

    public void setIdMinLength(String idMinLength) {
        this.idMinLength = idMinLength;
    }

    public void setIdMaxLength(String idMaxLength) {
        this.idMaxLength = idMaxLength;
    }

    public String getAllowedGender() {
        return allowedGender;
    }

    public void setAllowedGender(String allowedGender) {
        this.allowedGender = allowedGender;
    }

    public String getTitle(){return title;}
    public String getInfoMsg() {
        return infoMsg;
    }

    public String getCatcardno() {
        return catcardno;
    }

    public String getCatcardDiscount() {
        return catcardDiscount;
    }

    public String getApplyToChild() {
        return applyToChild;
    }

    public String getSeniorCitizenAge() {
        return seniorCitizenAge;
    }

    public String getSeniorCitizenAgeProof() {
        return seniorCitizenAgeProof;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public void setCatcardno(String catcardno) {
        this.catcardno = catcardno;
    }

    public void setCatcardDiscount(String catcardDiscount) {
        this.catcardDiscount = catcardDiscount;
    }

    public void setApplyToChild(String applyToChild) {
        this.applyToChild = applyToChild;
    }

    public void setSeniorCitizenAge(String seniorCitizenAge) {
        this.seniorCitizenAge = seniorCitizenAge;
    }

    public void setSeniorCitizenAgeProof(String seniorCitizenAgeProof) {
        this.seniorCitizenAgeProof = seniorCitizenAgeProof;
    }

    /**
     * Leaves both ints at 0, the boolean false and every String null.
     */
    public ABConcessionDetails()
    {

    }
}
