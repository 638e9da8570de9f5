// Stand-in for Google Universal Analytics' CampaignTrackingReceiver (play-services-analytics-impl is
// not served): records the install referrer of an INSTALL_REFERRER broadcast; nothing is sent.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            GoogleAnalytics.getInstance(context).recordCampaign(referrer);
        }
    }
}
