// Stand-in for CleverTap push templates' PushTemplateNotificationHandler (push-templates is not
// served): template pushes are shown with CleverTap's own basic notification renderer.
package com.clevertap.android.pushtemplates;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.interfaces.NotificationHandler;
import com.clevertap.android.sdk.pushnotification.PushConstants;

public class PushTemplateNotificationHandler implements NotificationHandler {

    @Override
    public boolean onMessageReceived(Context context, Bundle message, String pushType) {
        CleverTapAPI.createNotification(context, message);
        return true;
    }

    @Override
    public boolean onNewToken(Context context, String token, String pushType) {
        // Only Firebase tokens are handed on; other push providers are not handled here.
        if (PushConstants.PushType.FCM.name().equalsIgnoreCase(pushType)) {
            CleverTapAPI.fcmTokenRefresh(context, token);
            return true;
        }
        return false;
    }
}
