/*
 * Keeps one popularStations string as a Sugar ORM record that can be saved to and read from the
 * local database.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABPopularStations extends SugarRecord{

    private String popularStations;

    public String getPopularStations() {
        return popularStations;
    }

    public void setPopularStations(String popularStations) {
        this.popularStations = popularStations;
    }
}
