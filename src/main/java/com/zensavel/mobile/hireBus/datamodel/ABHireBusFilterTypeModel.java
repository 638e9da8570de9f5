package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c_2;

import java.io.Serializable;

/**
 * One filter type as an id and name pair, read from filter_id and filter_name.
 */
public class ABHireBusFilterTypeModel implements Serializable {

    @a_2
    @c_2("filter_id")
    private String filterID;

    @a_2
    @c_2("filter_name")
    private String filterName;


    public String getFilterID() {
        return filterID;
    }

    public String getFilterName() {
        return filterName;
    }


    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
}
