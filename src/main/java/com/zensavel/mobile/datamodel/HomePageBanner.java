/*
 * Holds one banner's image, action name, redirect link, enabled flag and optional animation link.
 * It can also hold a nested list of banners of the same type.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class HomePageBanner {

    private String image;
    private String action_name;
    private String redirectUrl;
    /**
     * A primitive boolean, so a banner that is never given a value reads as disabled.
     */
    private boolean enable;
    /**
     * Defaults to false. isLottie and isLottieVisible both read this field and setLottie and
     * setLottieVisible both write it, so the two pairs are interchangeable and the last write
     * through either wins.
     */
    private boolean isLottie = false;
    private String lottieBannerUrl;

    /**
     * Null until setBanners is called; nested banners may hold banners in turn, with no depth
     * limit.
     */
    private ArrayList<HomePageBanner> banners;

    public String getAction_name() {
        return action_name;
    }

    public ArrayList<HomePageBanner> getBanners() {
        return banners;
    }

    public String getImage() {
        return image;
    }

    public String getLottieBannerUrl() {
        return lottieBannerUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isLottie() {
        return isLottie;
    }

    public boolean isLottieVisible() {
        return isLottie;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setBanners(ArrayList<HomePageBanner> banners) {
        this.banners = banners;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLottie(boolean lottie) {
        isLottie = lottie;
    }

    public void setLottieBannerUrl(String lottieBannerUrl) {
        this.lottieBannerUrl = lottieBannerUrl;
    }

    public void setLottieVisible(boolean lottieVisible) {
        isLottie = lottieVisible;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
