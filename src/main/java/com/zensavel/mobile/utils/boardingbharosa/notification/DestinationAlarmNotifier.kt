/*
 * Builds and schedules the notifications for a destination alert, all on one channel whose id
 * every builder shares. scheduleAlarm creates the channel and sets a wake-up alarm that later
 * broadcasts to NotificationReceiver, which then asks createDestinationNotification for the
 * reminder that offers to track the trip. createProgressNotification chooses between an en-route
 * builder and an arrival builder from the remaining-time pair; both fill one custom RemoteViews
 * layout through the private helpers. On Android O and later, createChannel has to run before
 * anything is posted, because the channel carries the alarm sound. Most methods return builders,
 * and callers build and post them.
 */
package com.zensavel.mobile.utils.boardingbharosa.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.fragments.AlarmActivity
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.service.LocationService
import com.app.abhibus.R

class DestinationAlarmNotifier(private val context: Context) {
    private val channelId = "channel_id"
    private val channelName = "Destination Reached Alarm"
    private val importance = NotificationManager.IMPORTANCE_HIGH
    /**
     * Assigned only by createChannel on API 26 and later, so reading it before that call, or on
     * older devices, throws UninitializedPropertyAccessException; no other method here reads it.
     */
    private lateinit var notificationManager: NotificationManager

    /**
     * Returns the arrival builder when isEnding is true and the pair is present, and the silent
     * en-route builder when only the pair is present. It returns null whenever the pair is null,
     * whatever isEnding is. The pair is read as hours then minutes, so Pair(1, 25) shows 1h and
     * 25m. The second string is the destination handed to AlarmActivity; the first appears only in
     * the en-route title.
     */
    fun createProgressNotification(
        isEnding: Boolean,
        latestTimeSeprated: Pair<Int, Int>?,
        sourceDestinationDetails: Pair<String, String>,

        ): NotificationCompat.Builder? {
        val customSound =
            Uri.parse("android.resource://${context.packageName}/${R.raw.destination_alarm}")

        // decodeResource returns null when the drawable can't be decoded to a bitmap, and the !!
        // in either branch then throws NullPointerException.
        val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.app_icon)

        val stopPendingIntent = createStopPendingIntent()
        val intent = Intent(context, AlarmActivity::class.java)
        intent.putExtra("destinationName", sourceDestinationDetails.second)

        // Request code 0 with FLAG_UPDATE_CURRENT makes each call overwrite the extras of an
        // existing AlarmActivity PendingIntent instead of creating a second one. From Android 12 a
        // mutability flag is mandatory, hence FLAG_MUTABLE on that branch.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Notification Content/Style based on state
        val notification = when {
            isEnding&&latestTimeSeprated!=null -> buildArrivalNotification(
                channelId = channelId,
                soundUri = customSound,
                largeIcon = largeIcon!!,
                stopPendingIntent = stopPendingIntent,
                fullScreenPendingIntent = pendingIntent,
                latestTimeSeprated = latestTimeSeprated,
            )


            latestTimeSeprated != null ->
                buildEnRouteNotification(
                    channelId = channelId,
                    largeIcon = largeIcon!!,
                    latestTimeSeprated = latestTimeSeprated,
                    sourceDestinationDetails = sourceDestinationDetails
                )

            else -> null
        }


      return notification
    }

    /**
     * Channels exist only from Android O, so older versions skip this and use the sound set on
     * each builder. Registering an id that already exists leaves its sound unchanged, so the
     * repeated calls from scheduleAlarm and NotificationReceiver only re-register the same
     * channel.
     */
    fun createChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                // On O and later the channel's sound, not the builder's setSound, decides what
                // plays, so the alarm tone is attached here with notification usage.
                setSound(
                    Uri.parse("android.resource://${context.packageName}/${R.raw.destination_alarm}"),
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                )
            }
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * Sends ACTION_STOP to LocationService and serves as the dismiss button of the arrival alert.
     * It targets a different component, so it doesn't clash with the activity PendingIntents that
     * also use request code 0.
     */
    fun createStopPendingIntent(): PendingIntent {
        val intent = Intent(context, LocationService::class.java).apply {
            action = "ACTION_STOP"
        }
        return PendingIntent.getService(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Unlike the other builders, this returns a finished Notification, ongoing and low priority,
     * with fixed text that needs no journey data.
     */
    fun buildPlaceholderNotification(): Notification {
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle("Destination Alarm Set")
            .setContentText("Getting Journey Details")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.drawable.abhibus_logo)
            .setOngoing(true)
            .build()
    }



    /**
     * Fills the shared layout for the arrival state: chronometer hidden, a bold fixed title, a
     * thank-you message and a tinted background. It returns a high-priority ongoing builder whose
     * full-screen intent and tap action both open AlarmActivity. The sound goes to the alarm
     * stream on devices before O, and the dismiss action fires the stop PendingIntent.
     */
    private fun buildArrivalNotification(
        channelId: String,
        soundUri: Uri,
        largeIcon: Bitmap,
        stopPendingIntent: PendingIntent?,
        fullScreenPendingIntent: PendingIntent,
        latestTimeSeprated:Pair<Int,Int>

    ): NotificationCompat.Builder {
        val customView =
            RemoteViews(context.packageName, R.layout.custom_notification_layout).apply {
                // Passing View.GONE hides the chronometer in the arrival layout.
                setTimeText(this,latestTimeSeprated,View.GONE)
                // The title is HTML markup, and setTitleText turns the span into bold styled text.
                setTitleText(this,"<span style=\"font-weight: bold;\">Your Destination Will Arrive Soon!</span>")
                setMessageText(this, context.getString(R.string.thanks_for_choosing_abhibus))
                // Only the arrival state gets this background tint; the en-route view keeps the
                // layout's default.
                tintBackground(this)
            }
        return NotificationCompat.Builder(context, channelId)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.abhibus_logo)
            .setLargeIcon(largeIcon)
            .setOngoing(true)
            .setCustomContentView(customView)
            .setCustomBigContentView(customView)
            .setContentText("Your Destination Will Arrive Soon!")
            .setFullScreenIntent(fullScreenPendingIntent, true)
            .setContentIntent(fullScreenPendingIntent)
            .setSound(soundUri, AudioManager.STREAM_ALARM)
            .addAction(
                R.drawable.ic_basic_free_cancellation_benefits,
                context.getString(R.string.dismiss_alarm),
                stopPendingIntent
            )
            .setSilent(false)
    }

    /**
     * Used for repeated progress updates, which stay quiet through low priority, an empty
     * vibration pattern, no sound and setSilent(true). The title shows source → destination in
     * bold dark green, so Pair("A", "B") gives A → B. The message leads into the hour and minute
     * fields set by setTimeText.
     */
    private fun buildEnRouteNotification(
        channelId: String,
        largeIcon: Bitmap,
        latestTimeSeprated:Pair<Int,Int>,
        sourceDestinationDetails:Pair<String,String>
    ): NotificationCompat.Builder {
        val customView =
            RemoteViews(context.packageName, R.layout.custom_notification_layout).apply {
                // Passing View.VISIBLE shows the chronometer while en route.
                setTimeText(this,latestTimeSeprated,View.VISIBLE)
                sourceDestinationDetails.let {
                val title= "<span style=\"font-weight: bold;" +
                        "color: darkgreen;" +
                        "\">${it.first} → ${it.second}</span>"
                    setTitleText(this,title)
                    setMessageText(this,"You will reach in about")
                }
            }
        return NotificationCompat.Builder(context, channelId)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.drawable.abhibus_logo)
            .setLargeIcon(largeIcon)
            .setOngoing(true)
            .setCustomContentView(customView)
            .setCustomBigContentView(customView)
            .setVibrate(LongArray(0))
            .setSound(null) // No sound for progress updates
            .setSilent(true)
    }

    /**
     * Calls setBackgroundColor by name on content_view_small, so the view type in the layout must
     * offer a method with that name.
     */
    private fun tintBackground(view: RemoteViews) {
        view.setInt(
            R.id.content_view_small,
            "setBackgroundColor",
            Color.parseColor("#FFE2DE")
        )
    }

    /**
     * Null or empty text leaves the layout's current msg text as it is. Other text is parsed as
     * HTML, with the legacy mode flag on Android N and later and the one-argument form before it.
     */
    private fun setMessageText(rv: RemoteViews, msg: String?) {
        if (msg != null && msg.isNotEmpty()) {
            val html =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    msg,
                    Html.FROM_HTML_MODE_LEGACY
                ) else Html.fromHtml(msg)
            rv.setTextViewText(R.id.msg, html)
        }
    }
    /**
     * Writes the values without normalising: Pair(2, 45) shows 2h and 45m, and Pair(0, 75) shows
     * 0h and 75m. The visibility goes to the view with androidx.media's chronometer id.
     */
    private fun setTimeText(rv: RemoteViews, timeData: Pair<Int,Int>, visibility:Int) {
            rv.setTextViewText(R.id.hourTime, timeData.first.toString() + "h")
            rv.setTextViewText(R.id.minutTime, timeData.second.toString() + "m")
        rv.setViewVisibility(androidx.media.R.id.chronometer,visibility)
    }

    /**
     * Applies the same null/empty rule and HTML parsing as setMessageText, but writes to
     * androidx.media's title id.
     */
    private fun setTitleText(rv: RemoteViews, msg: String?) {
        if (msg != null && msg.isNotEmpty()) {
            val html =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    msg,
                    Html.FROM_HTML_MODE_LEGACY
                ) else Html.fromHtml(msg)
            rv.setTextViewText(androidx.media.R.id.title, html)
        }
    }

    /**
     * Builds the pre-journey reminder. Tapping it, or its action, opens ABMainActivity with the
     * set_reminder string as both extra key and value, plus the order id. The return type is
     * nullable, but this path always returns a builder unless the !! throws.
     */
    fun createDestinationNotification(
        destinationName: String,
        orderId:String
    ): NotificationCompat.Builder? {
        val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.app_icon)
        val intent = Intent(context, ABMainActivity::class.java)
        intent.putExtra(
            context.getString(R.string.set_reminder),
            context.getString(R.string.set_reminder)
        )
        intent.putExtra("order_id", orderId)

        // Request code 0 with FLAG_UPDATE_CURRENT makes successive reminders share one
        // PendingIntent, so the latest call's extras, order_id included, replace the earlier ones.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        return buildReminderNotification(pendingIntent, largeIcon!!, destinationName)
    }

    /**
     * High priority and not ongoing, so the user can swipe it away. One PendingIntent serves both
     * the tap and the set_reminder action, and the channel sound plays because the builder isn't
     * silenced.
     */
    private fun buildReminderNotification(
        pendingIntent: PendingIntent,
        largeIcon: Bitmap,
        destinationName: String
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.abhibus_logo)
            .setLargeIcon(largeIcon)
            .setContentTitle("Track your journey & get alerts!!")
            .setContentText("We will notify you when you are nearing your destination in $destinationName !!")
            .setContentIntent(pendingIntent)
            .addAction(R.drawable.ic_set_reminder, context.getString(R.string.set_reminder), pendingIntent)
            .setSilent(false)
    }

    /**
     * Gets its own manager rather than using notificationManager, so it works even when
     * createChannel never ran. The id must match the one used to post, such as 1 for
     * NotificationReceiver's reminder.
     */
    fun cancelNotification(id: Int) {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }

    /**
     * The context parameter shadows the class's context, so the alarm and its broadcast are
     * registered through the caller's context.
     */
    fun scheduleAlarm(context: Context, boardingDateTime: String, destinationName:String,orderId: String) {
        // Make sure the notification channel exists
        createChannel()

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationIntent = Intent(context, NotificationReceiver::class.java)
        notificationIntent.putExtra("destination_name", destinationName)
        notificationIntent.putExtra("order_id", orderId)


        // Fixed request code 243 with FLAG_UPDATE_CURRENT means a later call replaces the pending
        // reminder alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            243,
            notificationIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )


        val triggerTime= ABKUtil.parseDateTimeMillis(boardingDateTime)

        // Nothing is scheduled when parseDateTimeMillis returns 0 or less.
        if (triggerTime > 0) {
            Log.d("LocationService", "scheduleNotification: $triggerTime")
            // The reminder fires NotificationScheduleTimeInMnt minutes before boarding. For a
            // trigger time T and a value of 30, reminderTime is T − 30 × 60 × 1000 = T − 1,800,000
            // ms. If the result is already in the past, the alarm fires at once.
            val reminderTime = triggerTime - (AppPreferences.getInstance().boardingMapData.NotificationScheduleTimeInMnt * 60 * 1000)
            Log.d("LocationService", "scheduleNotification: $reminderTime")

            // RTC_WAKEUP uses wall-clock time and wakes the device. From API 19, set is inexact,
            // so delivery may come late, and the alarm does not survive a reboot.
            alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime, pendingIntent)
        }

    }

}
