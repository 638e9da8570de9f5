/*
 * Serializable per-passenger booking data: age, gender, seat and return seat, concession id and
 * proof, and ID proof type. It also keeps a second set of name and age fields filled by the
 * four-argument constructor. Gender, last name and adult age have setters but no getters, so they
 * can't be read back through this class.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class PassengerRequestModel implements Serializable {
    /**
     * age and adultage are separate fields: getAge and setAge use age, while setAdultAge and the
     * four-argument constructor write adultage only.
     */
    private String age;
    private String gender;
    private String seat;
    private String rtnSeat;
    private String concessionId;
    private String concessionIdProof;
    private String idProof;
    private String idProofTypeName;

    private String adultname;
    private String lastname;
    private String adultage;


    public String getAdultName() {
        return adultname;
    }

    /**
     * Writes adultname, the same field the four-argument constructor sets.
     */
    public void setAdultName(String name) {
        this.adultname = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public String getConcessionIdProof() {
        return concessionIdProof;
    }

    public void setConcessionIdProof(String concessionIdProof) {
        this.concessionIdProof = concessionIdProof;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getIdProofTypeName() {
        return idProofTypeName;
    }

    public void setIdProofTypeName(String idProofTypeName) {
        this.idProofTypeName = idProofTypeName;
    }

    public String getRtnSeat() {
        return rtnSeat;
    }

    public void setRtnSeat(String rtnSeat) {
        this.rtnSeat = rtnSeat;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setAdultAge(String adultage) {
        this.adultage = adultage;
    }

    public void setLastName(String lastname) {
        this.lastname = lastname;
    }

    /**
     * Leaves age, seat, rtnSeat and all concession and proof fields null; e.g. new
     * PassengerRequestModel("A", "B", "30", "M").getAge() returns null, because "30" goes into
     * adultage.
     */
    public PassengerRequestModel(String adultname, String lastname,String adultage, String gender) {
        this.adultname = adultname;
        this.lastname = lastname;
        this.adultage = adultage;
        this.gender = gender;
    }

    public PassengerRequestModel() {
    }
}
