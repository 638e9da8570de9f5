/*
 * Holds one filter entry as a Sugar ORM record: an id, a type, a display name and two status
 * strings, with a lookup helper that matches entries by id.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABSearchFilter extends SugarRecord {

    private String filterID;
    private String filterType;
    private String leftFilterStatus;


    public ABSearchFilter(){

    }

    /**
     * Compares only filterID and takes a String, so it overloads rather than overrides
     * Object.equals. List.contains and hash lookups never call it. A null argument throws
     * NullPointerException, and a null filterID returns false for any non-null argument.
     */
    public boolean equals( String secondFilterID) {
         if(secondFilterID.equals(this.filterID)){
             return true;
         }
        else
         return false;
    }

    private String filterStatus;

    public String getFilterID() {
        return filterID;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterStatus() {
        return filterStatus;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getLeftFilterStatus() {
        return leftFilterStatus;
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterStatus(String filterStatus) {
        this.filterStatus = filterStatus;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setLeftFilterStatus(String leftFilterStatus) {
        this.leftFilterStatus = leftFilterStatus;
    }

    private String filterName;

    /**
     * Parameters are mapped in this order: status goes to filterStatus, type to filterType, name
     * to filterName and lStatus to leftFilterStatus.
     */
    public ABSearchFilter(String filterID, String status, String type, String name, String lStatus){

        this.filterID = filterID;
        this.filterStatus = status;
        this.filterType = type;
        this.filterName = name;
        this.leftFilterStatus = lStatus;

    }

}
