/*
 * Stores three String values, rid, rn and rv, with getters, setters and two constructors.
 * Extending SugarRecord lets Sugar ORM save and reload instances, using the empty constructor to
 * rebuild stored rows.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABRoute extends SugarRecord implements Serializable {

    private String rid;
    private String rn;
    private String rv;

    public ABRoute() {
    }

    public String getRid() {
        return this.rid;
    }

    public String getRn() {
        return this.rn;
    }

    public String getRv() {
        return this.rv;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public void setRv(String rv) {
        this.rv = rv;

    }

    public ABRoute(String rid, String rn, String rv) {
        this.rid = rid;
        this.rn = rn;
        this.rv = rv;
    }
}
