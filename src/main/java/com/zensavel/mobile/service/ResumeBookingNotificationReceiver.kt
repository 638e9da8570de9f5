/*
 * Turns a broadcast carrying a serialized ABResumeBookingData into a high-priority ongoing
 * notification that reopens ABMainActivity with the order id. onReceive creates the channel on
 * Android 8 and later, picks the message text and builds the base notification. It then passes the
 * builder to applyResumeContent, which uses the payment timer from ResumeBookingUtils to choose
 * between a countdown layout and a plain title and text. A PendingIntent with a random request
 * code is attached last, and the notification is posted.
 */
package com.zensavel.mobile.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.app.abhibus.R
import java.util.Random

class ResumeBookingNotificationReceiver : BroadcastReceiver() {

    /**
     * Returns the same builder it was given, with either the RemoteViews countdown or plain text
     * applied; the builder is changed in place, so the return value is the caller's own object.
     */
    private fun applyResumeContent(
        notificationBuilder: NotificationCompat.Builder,
        context: Context,
        rbTitleSource: String?,
        rbTitleDestination: String?,
        rbMessage: String?
    ): NotificationCompat.Builder {
        // A local extension lambda lets both fallback branches share one plain title of the form
        // "source -> destination", with null parts printed as empty; for example, null and Pune
        // give " -> Pune".
        val applyPlainContent = fun NotificationCompat.Builder.(): NotificationCompat.Builder {
            setContentTitle("${rbTitleSource.orEmpty()} -> ${rbTitleDestination.orEmpty()}")
            setContentText(rbMessage)
            setAutoCancel(true)
            return this
        }

        if (!ResumeBookingUtils.isPaymentTimerExpired()) {
            // The remaining time is used as milliseconds below, since it is added to
            // elapsedRealtime and passed to setTimeoutAfter.
            val timerExpiryTime = ResumeBookingUtils.getPaymentTimerRemainingMillis().toLong()
            // A countdown layout is only shown when enough time is left and all texts are present
            val canApplyTimer =
                timerExpiryTime >= 10 &&
                        !rbTitleSource.isNullOrEmpty() &&
                        !rbTitleDestination.isNullOrEmpty() &&
                        !rbMessage.isNullOrEmpty() &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

            if (canApplyTimer) {
                val customContentView =
                    RemoteViews(context.packageName, R.layout.timer_notification_layout)
                customContentView.setTextViewText(R.id.titleSource, rbTitleSource)
                customContentView.setTextViewText(R.id.titleDestination, rbTitleDestination)
                customContentView.setTextViewText(R.id.msg, rbMessage)
                customContentView.setTextViewText(R.id.chronometerTitle, "offer ends")
                // The chronometer base lies in the future, so with countdown on it shows the time
                // left; 90000 ms remaining starts the display at 01:30, and it reaches zero as the
                // timer runs out.
                customContentView.setChronometer(
                    R.id.chronometer,
                    SystemClock.elapsedRealtime() + timerExpiryTime,
                    null, // null keeps the default format
                    true
                )
                // The same view is set for both the collapsed and expanded states, so the
                // countdown shows in either.
                notificationBuilder.setCustomContentView(customContentView)
                notificationBuilder.setCustomBigContentView(customContentView)
                // On Android 8 and later the system removes the notification once the remaining
                // time has passed.
                notificationBuilder.setTimeoutAfter(timerExpiryTime)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    customContentView.setChronometerCountDown(R.id.chronometer, true)
                }
            } else {
                notificationBuilder.applyPlainContent()
            }
        } else {
            notificationBuilder.applyPlainContent()
        }
        return notificationBuilder
    }

    /**
     * Yields 0 to 9999: nextInt(10) gives the thousands and nextInt(1000) the rest, so 3 and 457
     * give 3457. Different request codes keep PendingIntents with otherwise matching intents from
     * being treated as the same one.
     */
    private fun getRandomRequestCode(): Int {
        val random = Random()
        val start = random.nextInt(10) * 1000
        return start + random.nextInt(1000)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Without this extra nothing is shown; the second read casts it, and a non-null extra of
        // another type would throw ClassCastException.
        if (intent.getSerializableExtra("resumeBookingData") != null) {
            var resumeBookingData: ABResumeBookingData?
            resumeBookingData =
                intent.getSerializableExtra("resumeBookingData") as ABResumeBookingData?
            val orderIdForRb = intent.getStringExtra("orderIdForRb")
            val channelId = "resume_booking_notification_channel_id"
            val channelName = "Resume Booking Notification Channel"
            val channelDescription = "Resume Booking Notification Channel Description"

            // Channels exist only from Android 8; creating a channel whose id already exists does
            // not add a second one, so this can run on every broadcast.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val notificationChannel =
                    NotificationChannel(channelId, channelName, importance)
                notificationChannel.setDescription(channelDescription)
                val notificationManager =
                    context.getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // Null or empty text falls back to the default, so the message passed on is never
            // empty.
            val notificationMsg =
                if (!resumeBookingData?.notificationText.isNullOrEmpty()) resumeBookingData?.notificationText
                else "Continue your booking!"
            // Ongoing stops the user from swiping the notification away; PRIORITY_MAX matters on
            // devices below Android 8, where channel importance does not apply.
            var rBNotificationBuilder = NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setOngoing(true)

            rBNotificationBuilder = applyResumeContent(
                rBNotificationBuilder,
                context,
                resumeBookingData?.sourceName,
                resumeBookingData?.destinationName,
                notificationMsg
            )

            // CLEAR_TOP with SINGLE_TOP reuses a running ABMainActivity and delivers the order id
            // through onNewIntent instead of creating a fresh instance.
            val resumeBookingIntent = Intent(context, ABMainActivity::class.java).apply {
                putExtra("orderIdForRb", orderIdForRb)
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            }
            // Apps targeting Android 12 or later must state mutability, and FLAG_IMMUTABLE does
            // that here.
            val resumeBookingPendingIntent: PendingIntent = PendingIntent.getActivity(
                context, getRandomRequestCode(), resumeBookingIntent, PendingIntent.FLAG_IMMUTABLE
            )
            rBNotificationBuilder.setContentIntent(resumeBookingPendingIntent)

            val notification: Notification = rBNotificationBuilder.build()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The tag and id 321 together identify the notification, so each later broadcast
            // replaces this one instead of stacking a new one.
            notificationManager.notify("resume_booking_notification_tag", 321, notification)
        }
    }

}
