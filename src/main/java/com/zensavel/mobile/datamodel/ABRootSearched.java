/*
 * Saved search entry holding source and destination ids and names, their state codes and names,
 * the journey date and a userKey, all as Strings. Extending SugarRecord lets Sugar ORM store each
 * search as a row and read it back. That relies on the implicit no-argument constructor, since no
 * other constructor is declared.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABRootSearched extends SugarRecord implements Serializable {
    /**
     * These nine fields are public, so code can read or change them directly as well as through
     * the accessors, which add no checks. Only userKey must go through its getter and setter.
     */
    public String destinationId;
    public String destinationName;
    public String journeyDate;
    public String sourceId;
    public String sourceName;
    public String stateCode;
    public String stateDestinationCode;
    public String stateDestinationName;
    public String stateName;
    private String userKey;

    /**
     * Each getter returns the field exactly as stored, null if it was never set.
     */
    public String getDestinationId() {
        return this.destinationId;
    }

    public String getDestinationName() {
        return this.destinationName;
    }

    public String getJourneyDate() {
        return this.journeyDate;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getStateCode() {
        return this.stateCode;
    }

    public String getStateDestinationCode() {
        return this.stateDestinationCode;
    }

    public String getStateDestinationName() {
        return this.stateDestinationName;
    }

    public String getStateName() {
        return this.stateName;
    }

    public String getUserKey() {
        return this.userKey;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateDestinationCode(String stateDestinationCode) {
        this.stateDestinationCode = stateDestinationCode;
    }

    public void setStateDestinationName(String stateDestinationName) {
        this.stateDestinationName = stateDestinationName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

}
