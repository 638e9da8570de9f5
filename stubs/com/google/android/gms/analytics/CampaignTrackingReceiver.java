// Stand-in for Google Universal Analytics' CampaignTrackingReceiver (play-services-analytics-impl is
// not served): takes the INSTALL_REFERRER broadcast; the referrer is sent nowhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
