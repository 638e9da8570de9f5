/*
 * Holds one bus make filter option: the make name, an id and a selected flag. ABHireBusFilterModel
 * keeps a list of these in busMakeFilterList.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class ABHireBusBusMakeFilterModel implements Serializable {

    private String busMake, busMakeId;
    private boolean isBusMakeSelected;

    /**
     * Equality uses only busMake, so two entries with the same make but different ids or selection
     * flags compare equal. List contains, indexOf and remove therefore match by make alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ABHireBusBusMakeFilterModel) {
            ABHireBusBusMakeFilterModel other = (ABHireBusBusMakeFilterModel) obj;
            return (busMake.equals(other.busMake));
        } else {
            return false;
        }
    }

    public String getBusMake() {
        return busMake;
    }

    public String getBusMakeId() {
        return busMakeId;
    }

    /**
     * Hashes busMake alone to stay consistent with equals, so a HashSet keeps one entry per make.
     */
    @Override
    public int hashCode() {
        return busMake.hashCode();
    }

    public boolean isBusMakeSelected() {
        return isBusMakeSelected;
    }

    public void setBusMake(String busMake) {
        this.busMake = busMake;
    }

    public void setBusMakeId(String busMakeId) {
        this.busMakeId = busMakeId;
    }

    public void setBusMakeSelected(boolean busMakeSelected) {
        isBusMakeSelected = busMakeSelected;
    }

}
