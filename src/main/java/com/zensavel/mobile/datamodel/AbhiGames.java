/*
 * Describes one entry with a title, an image, a target link and several flags, each kept as a
 * string with plain accessors. Flags such as isExternalLink, customTab and reqStoragePerm are
 * text, so the code reading them decides which value means true. That code must also handle null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AbhiGames implements Serializable {

    private String customTab;
    private String gameTitle;
    private String imgUrl;
    private String isExternalLink;
    /**
     * Stored as given with no URL check, so a caller opening it must handle null or malformed
     * text.
     */
    private String redirectUrl;
    private String reqStoragePerm;
    private String title;

    public String getCustomTab() {
        return customTab;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getReqStoragePerm() {
        return reqStoragePerm;
    }

    public String getTitle() {
        return title;
    }

    public void setCustomTab(String customTab) {
        this.customTab = customTab;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsExternalLink(String isExternalLink) {
        this.isExternalLink = isExternalLink;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setReqStoragePerm(String reqStoragePerm) {
        this.reqStoragePerm = reqStoragePerm;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
