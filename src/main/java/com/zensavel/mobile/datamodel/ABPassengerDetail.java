/*
 * Mutable, serializable record for one passenger entry. It holds name, mobile number, age and
 * gender as text; concession values; a route; a TTDIdProofType object; two error flags; a position
 * index; and a checked flag. Three constructors exist: an empty one, a name-only one, and a
 * seven-argument one that fills name, mobile number, age, gender, mandatory gender, position and
 * checked state. All other fields change only through setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerDetail implements Serializable {

    private String fullname;
    private String mobilenumber;
    /**
     * Age is text such as "25". Range or numeric checks, including an empty string, are left to
     * callers.
     */
    private String age;
    private String gender;
    private String mandatoryGender;
    private String route;
    private String id;
    private String concessionId;
    private String concessionIdProof;
    private String isRecent;
    /**
     * This initializer and the false initializer on checkedStatus run before every constructor
     * body. The seven-argument constructor's checkedStatus argument therefore overrides the
     * default, while the other two constructors keep false.
     */
    private boolean errorStatusForPassenger = false;
    private boolean errorStatusForTTD = false;
    /**
     * The id-proof object stays null unless setIdProofTTD runs. None of the constructors fill it.
     */
    private TTDIdProofType idProofTTD;
    /**
     * An int with default 0. An entry that never had a position set looks the same as one placed
     * at position 0.
     */
    private int localPos;
    private boolean checkedStatus=false;

    public ABPassengerDetail() {
    }

    public ABPassengerDetail(String fullname, String mobilenumber, String age, String gender,
                             String mandatoryGender, int localPos, boolean checkedStatus) {
        this.fullname = fullname;
        this.mobilenumber = mobilenumber;
        this.age = age;
        this.gender = gender;
        this.mandatoryGender = mandatoryGender;
        this.localPos = localPos;
        this.checkedStatus = checkedStatus;
    }

    /**
     * Only the name is filled. Text fields stay null, localPos stays 0, and all three flags stay
     * false.
     */
    public ABPassengerDetail(String fullname) {
        this.fullname = fullname;
    }

    public String getAge() {
        return age;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public String getConcessionIdProof() {
        return concessionIdProof;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public TTDIdProofType getIdProofTTD() {
        return idProofTTD;
    }

    public String getIsRecent() {
        return isRecent;
    }

    public int getLocalPos() {
        return localPos;
    }

    public String getMandatoryGender() {
        return mandatoryGender;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getRoute() {
        return route;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public boolean isErrorStatusForPassenger() {
        return errorStatusForPassenger;
    }

    public boolean isErrorStatusForTTD() {
        return errorStatusForTTD;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public void setConcessionIdProof(String concessionIdProof) {
        this.concessionIdProof = concessionIdProof;
    }

    public void setErrorStatusForPassenger(boolean errorStatusForPassenger) {
        this.errorStatusForPassenger = errorStatusForPassenger;
    }

    public void setErrorStatusForTTD(boolean errorStatusForTTD) {
        this.errorStatusForTTD = errorStatusForTTD;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdProofTTD(TTDIdProofType idProofTTD) {
        this.idProofTTD = idProofTTD;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public void setLocalPos(int localPos) {
        this.localPos = localPos;
    }

    public void setMandatoryGender(String mandatoryGender) {
        this.mandatoryGender = mandatoryGender;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
