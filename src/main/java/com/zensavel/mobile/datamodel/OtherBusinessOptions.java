/*
 * Describes one extra business entry with a title, id, enabled flag, ticker text, animation, trips
 * and landing URLs, display position and beta or SDK markers. Every field is set and read through
 * its own accessor pair, and nothing here checks or links them.
 */
package com.zensavel.mobile.datamodel;

/**
 * Unlike most models in this package it does not implement Serializable, so it can't be put into a
 * Java serialized stream as is.
 */
public class OtherBusinessOptions {

    private String title;

    private int id;

    private boolean enable;

    private String ticker;

    private String lottieUrl;

    private String tripsUrl;

    private String landingUrl;

    /**
     * A plain int, so it is 0 until set; this class applies no ordering or range.
     */
    private int pos;

    /**
     * Accessors are isLottie and setLottie, so bean tools see the property as lottie rather than
     * isLottie.
     */
    private boolean isLottie;

    /**
     * Held as a String rather than a boolean, so callers compare text values; null until set.
     */
    private String isSDKFlow;

    /**
     * Held as an int rather than a boolean, so it reads as 0 until set.
     */
    private int isBeta;

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public int getId ()
    {
        return id;
    }

    public void setId (int id)
    {
        this.id = id;
    }

    public boolean isEnable ()
    {
        return enable;
    }

    public void setEnable (boolean enable)
    {
        this.enable = enable;
    }

    public String getTicker ()
    {
        return ticker;
    }

    public void setTicker (String ticker)
    {
        this.ticker = ticker;
    }

    public String getLottieUrl ()
    {
        return lottieUrl;
    }

    public void setLottieUrl (String lottieUrl)
    {
        this.lottieUrl = lottieUrl;
    }

    public String getTripsUrl ()
    {
        return tripsUrl;
    }

    public void setTripsUrl (String tripsUrl)
    {
        this.tripsUrl = tripsUrl;
    }

    public String getLandingUrl ()
    {
        return landingUrl;
    }

    public void setLandingUrl (String landingUrl)
    {
        this.landingUrl = landingUrl;
    }

    public int getPos ()
    {
        return pos;
    }

    public void setPos (int pos)
    {
        this.pos = pos;
    }

    public boolean isLottie() {
        return isLottie;
    }

    public void setLottie(boolean lottie) {
        isLottie = lottie;
    }

    public String getIsSDKFlow() {
        return isSDKFlow;
    }

    public void setIsSDKFlow(String isSDKFlow) {
        this.isSDKFlow = isSDKFlow;
    }

    public int getIsBeta() {
        return isBeta;
    }

    public void setIsBeta(int isBeta) {
        this.isBeta = isBeta;
    }
}
