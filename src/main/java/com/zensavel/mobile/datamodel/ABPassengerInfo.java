/*
 * Holds one passenger's booking details (name, contact, age, gender, nationality, berth, food and
 * bedroll choices, and concession and card flags) as a Sugar ORM record, so instances can be saved
 * to and loaded from the local database through the inherited SugarRecord methods. Every field is
 * a String except checkedStatus, and the accessors only store or return values with no checks or
 * conversion. The class is also Serializable, so a whole instance can be written with Java
 * serialization. Two concession fields are excluded from the table and live only on the in-memory
 * object.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABPassengerInfo extends SugarRecord implements Serializable {

    private String fullname;
    private String mobilenumber;
    /**
     * age, mobilenumber and the flag fields are plain Strings, so no format or range is enforced;
     * an age of "abc" is stored exactly as given.
     */
    private String age;
    private String gender;
    private String email;
    /**
     * passengerid is a plain String column, separate from the Long id that SugarRecord manages,
     * and saving neither fills nor reads it.
     */
    private String passengerid;
    private String childBerthFlag;
    private String passengerNationality;
    private String passengerBedrollChoice;
    private String concessionOpted;
    private String passengerIcardFlag;
    private String forGoConcessionOpted;
    private String passengerFoodChoice;

    @Ignore
    private String concessionId;

    /**
     * Like concessionId, this field is not persisted by Sugar ORM and is kept only on the live
     * object.
     */
    @Ignore
    private String concessionIdProof;

    private String passengerBerthChoice;

    private String concessionType;

    private String sync_status;

    /**
     * isRecent, route and savedDate are persisted columns, but the long constructor does not set
     * them, so they stay null until their setters run.
     */
    private String isRecent;

    private String route;

    private String savedDate;

    private boolean checkedStatus;

    public String getAge() {
        return age;
    }

    public String getChildBerthFlag() {
        return childBerthFlag;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public String getConcessionIdProof() {
        return concessionIdProof;
    }

    public String getConcessionOpted() {
        return concessionOpted;
    }

    public String getConcessionType() {
        return concessionType;
    }

    public String getEmail() {
        return email;
    }

    public String getForGoConcessionOpted() {
        return forGoConcessionOpted;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGender() {
        return gender;
    }

    public String getIsRecent() {
        return isRecent;
    }

    public String getMobilenumber() {
        return mobilenumber;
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

    public String getPassengerid() {
        return passengerid;
    }

    public String getRoute() {
        return route;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public String getSync_status() {
        return sync_status;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public void setChildBerthFlag(String childBerthFlag) {
        this.childBerthFlag = childBerthFlag;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public void setConcessionIdProof(String concessionIdProof) {
        this.concessionIdProof = concessionIdProof;
    }

    public void setConcessionOpted(String concessionOpted) {
        this.concessionOpted = concessionOpted;
    }

    public void setConcessionType(String concessionType) {
        this.concessionType = concessionType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setForGoConcessionOpted(String forGoConcessionOpted) {
        this.forGoConcessionOpted = forGoConcessionOpted;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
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

    public void setPassengerid(String passengerid) {
        this.passengerid = passengerid;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public void setSync_status(String sync_status) {
        this.sync_status = sync_status;
    }



    /**
     * Sugar ORM creates loaded records reflectively through a no-argument constructor, so this
     * constructor must stay.
     */
    public ABPassengerInfo() {
    }

    /**
     * All sixteen parameters are Strings, so passing two of them in swapped order still compiles.
     * concessionId, concessionIdProof, isRecent, route and savedDate stay null, and checkedStatus
     * stays false.
     */
    public ABPassengerInfo(String fullname, String mobilenumber, String age, String gender, String email, String passengerid, String childBerthFlag, String passengerNationality, String passengerBedrollChoice, String concessionOpted, String passengerIcardFlag, String forGoConcessionOpted, String passengerFoodChoice, String passengerBerthChoice, String concessionType, String sync_status) {
        this.fullname = fullname;
        this.mobilenumber = mobilenumber;
        this.age = age;
        this.gender = gender;
        this.email = email;
        this.passengerid = passengerid;
        this.childBerthFlag = childBerthFlag;
        this.passengerNationality = passengerNationality;
        this.passengerBedrollChoice = passengerBedrollChoice;
        this.concessionOpted = concessionOpted;
        this.passengerIcardFlag = passengerIcardFlag;
        this.forGoConcessionOpted = forGoConcessionOpted;
        this.passengerFoodChoice = passengerFoodChoice;
        this.passengerBerthChoice = passengerBerthChoice;
        this.concessionType = concessionType;
        this.sync_status = sync_status;
    }
}
