/*
 * Describes one identity-proof category by code, display value and a pattern string, and records
 * the number entered for it and whether it is selected.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class TTDIdProofType implements Serializable
{
    private String categoryCode;
    private String categoryValue;
    private String regex;
    private String idProofNo;
    /**
     * This Boolean has no initial value, so getSelected returns null until setSelected runs, and
     * unboxing it before then throws NullPointerException.
     */
    private Boolean isSelected;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public String getIdProofNo() {
        return idProofNo;
    }

    public String getRegex() {
        return regex;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryValue(String categoryValue) {
        this.categoryValue = categoryValue;
    }

    public void setIdProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public TTDIdProofType(){
        super();
    }

    /**
     * Sets only code, value and regex; idProofNo and isSelected stay null. The regex is held as
     * text, and nothing here compiles or applies it.
     */
    public TTDIdProofType(String categoryCode, String categoryValue, String regex) {
        this.categoryCode = categoryCode;
        this.categoryValue = categoryValue;
        this.regex = regex;
    }


}
