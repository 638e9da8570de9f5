/*
 * Holds one passenger's details for cancellation; Gson fills it from JSON, and Java serialization
 * passes it between components. Field names such as Age, GENDER_TYPE and Passenger_Name serve as
 * JSON keys exactly as spelled, case included. seatStatus is read from and written to the key
 * Status.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABCancelPassengerDetails implements Serializable {

    private String Age;
    private String GENDER_TYPE;
    //Idproof data
    private String idProof;
    private String Passenger_Name, Seat_Num;
    private String idProofTypeName;
    private String tentativeSeatRefund;
    @SerializedName("Status")
    @Expose
    private String seatStatus;
    /**
     * Not transient, so this flag is written to JSON and to the serialized form too. When Gson
     * builds the object through the no-argument constructor, JSON without this key leaves it
     * false.
     */
    private boolean isSelected = false;
    public ABCancelPassengerDetails(){
    }

    public String getAge() {
        return Age;
    }

    public String getGENDER_TYPE() {
        return GENDER_TYPE;
    }

    public String getIdProof() {
        return idProof;
    }

    public String getIdProofTypeName() {
        return idProofTypeName;
    }

    public String getPassenger_Name() {
        return Passenger_Name;
    }

    public String getSeatStatus() {
        return seatStatus;
    }

    public String getSeat_Num() {
        return Seat_Num;
    }

    public String getTentativeSeatRefund() {
        return tentativeSeatRefund;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAge(String age) {
        Age = age;
    }

    public void setGENDER_TYPE(String GENDER_TYPE) {
        this.GENDER_TYPE = GENDER_TYPE;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public void setIdProofTypeName(String idProofTypeName) {
        this.idProofTypeName = idProofTypeName;
    }

    public void setPassenger_Name(String passenger_Name) {
        Passenger_Name = passenger_Name;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public void setSeat_Num(String seat_Num) {
        Seat_Num = seat_Num;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTentativeSeatRefund(String tentativeSeatRefund) {
        this.tentativeSeatRefund = tentativeSeatRefund;
    }

    /**
     * Parameters come in name, seat, gender, age order, unlike the field order above. idProof,
     * idProofTypeName, tentativeSeatRefund and seatStatus stay null.
     */
    public ABCancelPassengerDetails(String Passenger_Name, String Seat_Num, String GENDER_TYPE, String Age){
        this.Passenger_Name=Passenger_Name;
        this.Seat_Num=Seat_Num;
        this.GENDER_TYPE=GENDER_TYPE;
        this.Age=Age;
    }
}
