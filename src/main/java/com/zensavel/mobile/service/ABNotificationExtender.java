/*
 * Handles each incoming OneSignal push before it is shown. It logs the event and any action
 * buttons, then tints a mutable copy of the notification with the app's primary colour through a
 * builder extender and hands that copy back through complete. Last, if the launch link carries an
 * activity query parameter, it records an analytics event.
 */
package com.zensavel.mobile.service;

import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.util.HashMap;

public class ABNotificationExtender implements OneSignal.OSRemoteNotificationReceivedHandler {

    /**
     * Sets the notification accent colour from the colorPrimary resource and returns the same
     * builder, so it can serve directly as the extender's result.
     */
    private static androidx.core.app.NotificationCompat.Builder applyBrandColor(Context context, androidx.core.app.NotificationCompat.Builder notif) {
        return notif.setColor(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {

        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSRemoteNotificationReceivedHandler fired! with OSNotificationReceived: " + notificationReceivedEvent.toString());
        OSNotification notification = notificationReceivedEvent.getNotification();
        if (null != notification.getActionButtons()) {
            for (OSNotification.ActionButton button : notification.getActionButtons()) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "ActionButton: " + button.toString());
            }
        }
        // The colour change goes onto a copy, while the original notification is still read below
        // for its launch link.
        OSMutableNotification overrideSettings = notification.mutableCopy();
        overrideSettings.setExtender(notificationBuilder -> applyBrandColor(context, notificationBuilder));

        notificationReceivedEvent.complete(overrideSettings);

        // We track Personalized push here, based on activity parameter defined in the link.
        if (null != notification.getLaunchURL()) {
            Uri uri = Uri.parse(notification.getLaunchURL());
            if (null != uri) {
                // Only links with an activity query parameter produce an event. For example, a
                // launch link ending in ?activity=offers logs Personalized Push Received with
                // activity=offers, and a link without it logs nothing.
                String activity = uri.getQueryParameter("activity");
                if (null != activity) {
                    HashMap<String, String> customEventParams = new HashMap<>();
                    customEventParams.put("activity", activity);
                    AppPreferences.getInstance().logEvent("Personalized Push Received", customEventParams);
                }
            }
        }
    }
}
