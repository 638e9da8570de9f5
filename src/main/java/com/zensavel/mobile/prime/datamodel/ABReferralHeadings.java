/*
 * A mutable data holder with eighteen String fields, a list of strings and a list of lists of
 * ABprimeInfo. Each field has a plain getter and setter that store or return it without
 * validation, conversion or defaults, so any parsing or formatting is left to the code that fills
 * or reads the object. It implements Serializable, so Java serialization writes every field,
 * including both lists.
 */
package com.zensavel.mobile.prime.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABReferralHeadings implements Serializable
{

    private String heading;
    private String headingTitle;
    private String key;
    private String title;
    private String desc;
    private String subText;
    /**
     * subheading and subHeading differ only in letter case but are two separate fields with their
     * own accessor pairs, so a value set through setSubheading is never returned by getSubHeading,
     * and the reverse.
     */
    private String subheading;
    /**
     * allowed and used, like the cancel-seat and cancel-room counts and savedAmount, are held as
     * strings, so callers must parse them before doing any arithmetic, and an unset value stays
     * null.
     */
    private String allowed;
    private String used;
    private String savedAmount;
    private String allowedCancelSeats;
    private String subHeading;
    private String allowedCancelRooms;
    private String usedCancelSeats;
    private String imgUrl;
    private String usedCancelRooms;
    private String consumedMessage;
    private String usedCountTitle;
    private ArrayList<String> titles;
    /**
     * A list of lists of ABprimeInfo. Java serialization of this object succeeds only if
     * ABprimeInfo and both list levels can also be serialized.
     */
    private ArrayList<ArrayList<ABprimeInfo> > info;

    public String getAllowed() {
        return allowed;
    }

    public String getAllowedCancelRooms() {
        return allowedCancelRooms;
    }

    public String getAllowedCancelSeats() {
        return allowedCancelSeats;
    }

    public String getConsumedMessage() {
        return consumedMessage;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeadingTitle() {
        return headingTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it is seen by
     * this object.
     */
    public ArrayList<ArrayList<ABprimeInfo>> getInfo() {
        return info;
    }

    public String getKey() {
        return key;
    }

    public String getSavedAmount() {
        return savedAmount;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getSubText() {
        return subText;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public String getUsed() {
        return used;
    }

    public String getUsedCancelRooms() {
        return usedCancelRooms;
    }

    public String getUsedCancelSeats() {
        return usedCancelSeats;
    }

    public String getUsedCountTitle() {
        return usedCountTitle;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public void setAllowedCancelRooms(String allowedCancelRooms) {
        this.allowedCancelRooms = allowedCancelRooms;
    }

    public void setAllowedCancelSeats(String allowedCancelSeats) {
        this.allowedCancelSeats = allowedCancelSeats;
    }

    public void setConsumedMessage(String consumedMessage) {
        this.consumedMessage = consumedMessage;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setHeadingTitle(String headingTitle) {
        this.headingTitle = headingTitle;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Keeps the reference passed in, so the caller and this object share one list, and null is
     * stored as given.
     */
    public void setInfo(ArrayList<ArrayList<ABprimeInfo>> info) {
        this.info = info;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSavedAmount(String savedAmount) {
        this.savedAmount = savedAmount;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the given list reference without copying it, so later edits by the caller show
     * through getTitles.
     */
    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setUsedCancelRooms(String usedCancelRooms) {
        this.usedCancelRooms = usedCancelRooms;
    }

    public void setUsedCancelSeats(String usedCancelSeats) {
        this.usedCancelSeats = usedCancelSeats;
    }

    public void setUsedCountTitle(String usedCountTitle) {
        this.usedCountTitle = usedCountTitle;
    }
}
