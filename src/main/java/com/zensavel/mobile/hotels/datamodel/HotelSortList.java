/*
 * Holds one sort or grouping entry: identifiers, names, a merge value, a sequence and a nested
 * list of HotelRsList items, exposed through plain getters and setters. All values are Strings or
 * list references and start null.
 */
package com.zensavel.mobile.hotels.datamodel;

import java.util.ArrayList;

/**
 * Does not implement Serializable, unlike the other models here.
 */
public class HotelSortList {
    private String sid,sname,stype;
    private String chid;
    private String merge;
    private String sequence;
    private String chname;
    /**
     * Has package access rather than private, so classes in this package can read or replace the
     * list without using the accessors.
     */
    ArrayList<HotelRsList> rs_list;

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getMerge() {
        return merge;
    }

    public void setMerge(String merge) {
        this.merge = merge;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    /**
     * Returns the stored list reference, not a copy, so a caller's edits change this entry.
     */
    public ArrayList<HotelRsList> getRs_list() {
        return rs_list;
    }

    public void setRs_list(ArrayList<HotelRsList> rs_list) {
        this.rs_list = rs_list;
    }
}
