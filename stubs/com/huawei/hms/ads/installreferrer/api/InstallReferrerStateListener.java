// Stand-in for Huawei AppGallery's install-referrer API, which no registry serves: the Branch SDK
// links against it. See InstallReferrerClient.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
