/*
 * Holds one passenger's train booking preferences as nine text values covering berth, bedroll,
 * food, nationality, identity-card and concession choices. Values are given once through the
 * constructor and may be replaced through setters. Nothing is parsed, validated or defaulted, so
 * each flag stays whatever string the caller supplied, including null.
 */
package com.zensavel.mobile.datamodel;

/**
 * Declaring the nine-argument constructor removes Java's implicit no-argument constructor, so code
 * that builds an instance must supply all nine values up front.
 */
public class ABTrainPreference {
    private String childBerthFlag;
    private String passengerNationality;
    private String passengerBedrollChoice;
    private String concessionOpted;
    private String passengerIcardFlag;
    /**
     * No rule here ties this flag to concessionOpted or concessionType, so any combination of the
     * three can be stored.
     */
    private String forGoConcessionOpted;
    private String passengerFoodChoice;
    private String passengerBerthChoice;
    private String concessionType;

    /**
     * All nine parameters are String, so two arguments given in the wrong order still compile and
     * each value lands in the other field. The order is childBerthFlag, nationality, bedroll,
     * concessionOpted, icard flag, forGo flag, food, berth, concessionType.
     */
    public ABTrainPreference(String childBerthFlag, String passengerNationality, String passengerBedrollChoice, String concessionOpted, String passengerIcardFlag, String forGoConcessionOpted, String passengerFoodChoice, String passengerBerthChoice, String concessionType) {
        this.childBerthFlag = childBerthFlag;
        this.passengerNationality = passengerNationality;
        this.passengerBedrollChoice = passengerBedrollChoice;
        this.concessionOpted = concessionOpted;
        this.passengerIcardFlag = passengerIcardFlag;
        this.forGoConcessionOpted = forGoConcessionOpted;
        this.passengerFoodChoice = passengerFoodChoice;
        this.passengerBerthChoice = passengerBerthChoice;
        this.concessionType = concessionType;
    }

    public String getChildBerthFlag() {
        return childBerthFlag;
    }

    public String getConcessionOpted() {
        return concessionOpted;
    }

    public String getConcessionType() {
        return concessionType;
    }

    public String getForGoConcessionOpted() {
        return forGoConcessionOpted;
    }

    public String getPassengerBedrollChoice() {
        return passengerBedrollChoice;
    }

    public String getPassengerBerthChoice() {
        return passengerBerthChoice;
    }

    public String getPassengerFoodChoice() {
        return passengerFoodChoice;
    }

    public String getPassengerIcardFlag() {
        return passengerIcardFlag;
    }

    public String getPassengerNationality() {
        return passengerNationality;
    }

    public void setChildBerthFlag(String childBerthFlag) {
        this.childBerthFlag = childBerthFlag;
    }

    public void setConcessionOpted(String concessionOpted) {
        this.concessionOpted = concessionOpted;
    }

    public void setConcessionType(String concessionType) {
        this.concessionType = concessionType;
    }

    public void setForGoConcessionOpted(String forGoConcessionOpted) {
        this.forGoConcessionOpted = forGoConcessionOpted;
    }

    public void setPassengerBedrollChoice(String passengerBedrollChoice) {
        this.passengerBedrollChoice = passengerBedrollChoice;
    }

    public void setPassengerBerthChoice(String passengerBerthChoice) {
        this.passengerBerthChoice = passengerBerthChoice;
    }

    public void setPassengerFoodChoice(String passengerFoodChoice) {
        this.passengerFoodChoice = passengerFoodChoice;
    }

    public void setPassengerIcardFlag(String passengerIcardFlag) {
        this.passengerIcardFlag = passengerIcardFlag;
    }

    public void setPassengerNationality(String passengerNationality) {
        this.passengerNationality = passengerNationality;
    }
}
