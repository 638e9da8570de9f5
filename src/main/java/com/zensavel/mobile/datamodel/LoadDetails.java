/*
 * Holds a sync date kept as text and a sync status as a nullable Boolean, so the status can be
 * unset as well as true or false.
 */
package com.zensavel.mobile.datamodel;

public class LoadDetails {

    private String syncDate;
    private Boolean syncStatus;

    public String getSyncDate() {
        return syncDate;
    }

    public Boolean getSyncStatus() {
        return syncStatus;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public void setSyncStatus(Boolean syncStatus) {
        this.syncStatus = syncStatus;
    }
}
