/*
 * Stores one search filter option, with its id, name, type, status strings and two selection
 * flags, as a Sugar ORM record whose fields become columns of a SQLite table handled through the
 * inherited save, find and delete methods.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;

public class ABHireBusSearchFilterModel extends SugarRecord {
    /**
     * filterId is a field of its own, apart from the numeric id SugarRecord supplies; nothing here
     * keeps it unique.
     */
    private String filterId;
    private String filterName;
    private String filterStatus;
    private String filterType;
    private String leftFilterStatus;
    private boolean isAmenitiesSelected;
    private boolean isBusMakeSelected;

    /**
     * Sugar ORM creates records by reflection through this no-argument constructor when loading
     * rows, so it must stay.
     */
    public ABHireBusSearchFilterModel() {
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(String filterStatus) {
        this.filterStatus = filterStatus;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getLeftFilterStatus() {
        return leftFilterStatus;
    }

    public void setLeftFilterStatus(String leftFilterStatus) {
        this.leftFilterStatus = leftFilterStatus;
    }

    public boolean isAmenitiesSelected() {
        return isAmenitiesSelected;
    }

    public void setAmenitiesSelected(boolean amenitiesSelected) {
        isAmenitiesSelected = amenitiesSelected;
    }

    public boolean isBusMakeSelected() {
        return isBusMakeSelected;
    }

    public void setBusMakeSelected(boolean busMakeSelected) {
        isBusMakeSelected = busMakeSelected;
    }
}
