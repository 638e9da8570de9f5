/*
 * Describes one feature entry used in prime responses. It holds display text such as titles,
 * headings, description and image URL, plus usage counters, a nested list of info items and a list
 * of title strings. Every field starts null, and the getters return the stored references.
 * Counters are Strings, so any arithmetic on them needs parsing first. Serializing an instance
 * throws NotSerializableException if any element of info is not serializable.
 */
package com.zensavel.mobile.prime.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPrimeFeature implements Serializable {

    private ArrayList<ABprimeInfo> info;
    /**
     * The field subheading here and subHeading below differ only in letter case but are separate
     * fields with separate accessors, so setting one leaves the other unchanged.
     */
    private String title, used,allowed,imgUrl,subText,subheading,consumedMessage,desc;
    private String usedCountTitle, savedAmount;
    /**
     * These counters are text. For example, usedCancelSeats "1" and allowedCancelSeats "3" must
     * both be parsed before a caller can compute the 2 seats remaining.
     */
    private String usedCancelSeats,allowedCancelSeats,usedCancelRooms,allowedCancelRooms;
    private String key, heading, subHeading,headingTitle;
    /**
     * Starts null rather than empty, so callers iterating it must check for null first.
     */
    private ArrayList<String> titles;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getHeadingTitle() {
        return headingTitle;
    }

    public void setHeadingTitle(String headingTitle) {
        this.headingTitle = headingTitle;
    }

    /**
     * Reads the lowercase-h field, not subHeading.
     */
    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public String getConsumedMessage() {
        return consumedMessage;
    }

    public void setConsumedMessage(String consumedMessage) {
        this.consumedMessage = consumedMessage;
    }

    /**
     * Reads the camel-case field, not subheading.
     */
    public String getSubHeading() {
        return subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getUsedCancelSeats() {
        return usedCancelSeats;
    }

    public void setUsedCancelSeats(String usedCancelSeats) {
        this.usedCancelSeats = usedCancelSeats;
    }

    public String getAllowedCancelSeats() {
        return allowedCancelSeats;
    }

    public void setAllowedCancelSeats(String allowedCancelSeats) {
        this.allowedCancelSeats = allowedCancelSeats;
    }

    public String getUsedCancelRooms() {
        return usedCancelRooms;
    }

    public void setUsedCancelRooms(String usedCancelRooms) {
        this.usedCancelRooms = usedCancelRooms;
    }

    public String getAllowedCancelRooms() {
        return allowedCancelRooms;
    }

    public void setAllowedCancelRooms(String allowedCancelRooms) {
        this.allowedCancelRooms = allowedCancelRooms;
    }

    /**
     * Returns the stored list, so changes made through it affect this feature.
     */
    public ArrayList<ABprimeInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ABprimeInfo> info) {
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getAllowed() {
        return allowed;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUsedCountTitle() {
        return usedCountTitle;
    }

    public void setUsedCountTitle(String usedCountTitle) {
        this.usedCountTitle = usedCountTitle;
    }

    public String getSavedAmount() {
        return savedAmount;
    }

    public void setSavedAmount(String savedAmount) {
        this.savedAmount = savedAmount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
