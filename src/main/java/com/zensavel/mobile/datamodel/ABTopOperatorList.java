/*
 * Holds one recommended operator entry, with text fields for name, seat type, score and bind
 * status. Identity rests only on operator_id, compared without regard to case, so a Set or map
 * keeps one entry per operator. Both equals and hashCode dereference that id, so any entry put in
 * a hash collection needs a non-null operator_id.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABTopOperatorList implements Serializable {

    private String item_id;
    private String operator_name;
    private String seat_type;
    private String score;
    private String bindStatus;
    private String bus_type;
    private String seat_type_id;

    /**
     * Gson maps the JSON key operator_key onto this field in both directions, so the name
     * operator_id never appears in the JSON.
     */
    @SerializedName("operator_key")
    private String operator_id;

    /**
     * The constructor leaves bindStatus, bus_type and seat_type_id null until their setters or
     * Gson fill them.
     */
    public ABTopOperatorList(String item_id, String operator_name, String seat_type, String score, String operator_id) {
        this.item_id = item_id;
        this.operator_name = operator_name;
        this.seat_type = seat_type;
        this.score = score;
        this.operator_id = operator_id;
    }

    /**
     * Override equals for comparing values in Set
     *
     * @param obj Object Reference
     * @return Comparision Result
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ABTopOperatorList) {
            ABTopOperatorList other = (ABTopOperatorList) obj;
            // A null operator_id on this side throws NullPointerException, while a null on the
            // other side only yields false.
            return (this.operator_id.equalsIgnoreCase(other.operator_id));

        } else {

            return false;
        }
    }

    public String getBus_type() {
        return bus_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getSeat_type_id() {
        return seat_type_id;
    }

    public String getScore() {
        return score;
    }

    public String getSeat_type() {
        return seat_type;
    }

    /**
     * This is the operator id from operator_key field
     */
    public String getOperator_id() {
        return operator_id;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public void setSeat_type_id(String seat_type_id) {
        this.seat_type_id = seat_type_id;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < this.operator_id.length(); i++) {
            // Upper- then lower-casing each char folds letters the way equalsIgnoreCase compares
            // them, so ids equal under equals hash alike: "AbC" and "abc" both give 97, then
            // 31*97+98=3105, then 31*3105+99=96354. An empty id hashes to 0.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.operator_id.charAt(i)));
        }
        return h;
    }
}
