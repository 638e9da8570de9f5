// Stand-in for Huawei AppGallery's install-referrer API, which no registry serves. See InstallReferrerClient.
package com.huawei.hms.ads.installreferrer.api;

/** The install referrer that AppGallery recorded; this host has none. */
public class ReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0L;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0L;
    }
}
