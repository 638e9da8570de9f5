/*
 * Persistable record of one state entry: pin code, state code and state name, all strings.
 * Extending SugarRecord gives it a table in the Sugar ORM database, and the empty constructor lets
 * the library rebuild instances from rows.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABStateList extends SugarRecord implements Serializable {

    private String pinCode;
    private String stateCode;
    private String stateName;

    public ABStateList() {
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
