/*
 * Holds a banner's link and URL as two independent Strings, each returned and replaced as-is with
 * no validation, and is Serializable.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ConfirmBanners implements Serializable {
    private String bannerLink;
    private String bannerUrl;

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
