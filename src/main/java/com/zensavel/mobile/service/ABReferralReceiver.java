/*
 * Forwards every broadcast it receives, unchanged, to a new Google Analytics
 * CampaignTrackingReceiver, so that library handles the campaign referral data.
 */
package com.zensavel.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class ABReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new CampaignTrackingReceiver().onReceive(context, intent);
        // Pass the intent to the Google Analytics receiver.
    }
}
