/*
 * Holds one ID proof option: a numeric id, a name, a regex string, a selection flag and the
 * entered number, set through the five-argument constructor or through setters.
 */
package com.zensavel.mobile.datamodel;

public class ABIDProofTTD {
    private int id;
    /**
     * regex is only stored as text; nothing here compiles it or matches idProofNo against it.
     */
    private String name,regex;
    /**
     * This is a boxed Boolean, so getSelected returns null when it was never set, and unboxing
     * that result throws NullPointerException.
     */
    private Boolean isSelected;

    public ABIDProofTTD() {
    }

    private String idProofNo;
    public int getId() {
        return id;
    }
    public String getIdProofNo() {
        return idProofNo;
    }
    public String getName() {
        return name;
    }
    public String getRegex() {
        return regex;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setIdProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public ABIDProofTTD(int id, String name, String regex, Boolean isSelected, String idProofNo) {
        this.id = id;
        this.name = name;
        this.regex = regex;
        this.isSelected = isSelected;
        this.idProofNo = idProofNo;
    }


}
