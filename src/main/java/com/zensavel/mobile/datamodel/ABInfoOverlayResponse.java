/*
 * Holds overlay display data: a title and description with a list of lines, plus colour, message,
 * timer, seat, design and gender strings and a list of message subtitles. Values go in through the
 * three-argument constructor or setters and come back unchanged through the getters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABInfoOverlayResponse implements Serializable{
    private String infoTilte;
    private String infoDesc;
    /**
     * Both lists are stored by reference: the setters keep the caller's list, so changes made to
     * it later appear through the getters, and either list may be null.
     */
    private ArrayList<String> infoList,messageSubTitle;
    /**
     * bgColor and textColor are plain strings with no colour parsing here, so a caller that parses
     * them must handle null or malformed text.
     */
    private String bgColor,textColor,messageTitle,messageType,timer,seatNo,designType,gender;

    /**
     * Leaves every field null.
     */
    public ABInfoOverlayResponse() {
    }
    public String getBgColor() {
        return bgColor;
    }
    public String getDesignType() {
        return designType;
    }
    public String getGender() {
        return gender;
    }
    public String getInfoDesc() {
        return infoDesc;
    }
    public ArrayList<String> getInfoList() {
        return infoList;
    }
    public String getInfoTilte() {
        return infoTilte;
    }

    public ArrayList<String> getMessageSubTitle() {
        return messageSubTitle;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * timer comes back as text, so any countdown built on it must parse it and allow for null.
     */
    public String getTimer() {
        return timer;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public void setInfoList(ArrayList<String> infoList) {
        this.infoList = infoList;
    }

    public void setInfoTilte(String infoTilte) {
        this.infoTilte = infoTilte;
    }

    public void setMessageSubTitle(ArrayList<String> messageSubTitle) {
        this.messageSubTitle = messageSubTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    /**
     * Sets only the title, description and info list; the other eight strings and messageSubTitle
     * stay null until their setters run.
     */
    public ABInfoOverlayResponse(String infoTilte, String infoDesc, ArrayList<String> infoList) {
        this.infoTilte = infoTilte;
        this.infoDesc = infoDesc;
        this.infoList = infoList;
    }
}
