/*
 * Handles the alarm broadcast from DestinationAlarmNotifier.scheduleAlarm. When the intent carries
 * a non-empty order_id and the stored boarding settings enable progress tracking, it posts the
 * destination reminder built by DestinationAlarmNotifier under notification id 1.
 */
package com.zensavel.mobile.utils.boardingbharosa.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import com.zensavel.mobile.utils.AppPreferences

class NotificationReceiver :BroadcastReceiver() {
    /**
     * Set anew on each qualifying broadcast and read only within that same onReceive call.
     */
    private var notifier: DestinationAlarmNotifier? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("LocationService", "onReceive: ")
        if (context != null) {
            val destinationName = intent?.getStringExtra("destination_name")
            val orderId = intent?.getStringExtra("order_id")

            // A missing or empty order_id, or tracking turned off in preferences, ends the
            // broadcast with nothing posted; a missing destination name is passed on as an empty
            // string.
            if (!orderId.isNullOrEmpty() && AppPreferences.getInstance().boardingMapData.showTravellerTrackProgress) {
                Log.d("LocationService", "scheduleNotification: $orderId")

                // Initialize the notifier and create the channel
                 notifier =
                    DestinationAlarmNotifier(context).also { it.createChannel() }

                // Create the notification
                val notification = notifier?.createDestinationNotification(
                    destinationName = destinationName ?: "",
                    orderId = orderId
                )

                // Notify the user with the new notification
                if (notification != null) {
                    // The fixed id 1 means a new reminder replaces any earlier one still showing,
                    // and cancelNotification(1) removes it.
                    NotificationManagerCompat.from(context).notify(1, notification.build())
                }
            }
        }
    }

}
