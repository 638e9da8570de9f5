/*
 * Carries the route and user for a top-operator recommendation request: source and destination,
 * each as a name and an id, plus the user id, all as unchecked text. It adds only these fields and
 * their accessors to ABBaseModel and relies on the implicit no-argument constructor, so callers
 * fill it through the setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Data Model for Top Operator Recommendation Request
 */

public class ABTopOperatorRequest extends ABBaseModel implements Serializable {

    private String dest;
    private String dest_id;
    private String src;
    private String src_id;
    private String userid;

    public String getDest() {
        return dest;
    }

    public String getDest_id() {
        return dest_id;
    }

    public String getSrc() {
        return src;
    }

    public String getSrc_id() {
        return src_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
