/*
 * A started service that scans stored upcoming trips and posts a reminder for those boarding later
 * today. onStartCommand loads the trips, builds the current date and time as strings, and parses
 * them back into a Date truncated to the minute. For each trip it compares the journey date string
 * with today's and the boarding Date with now, and calls showTripNotification for each trip that
 * matches. showTripNotification builds and posts the notification and then asks the service to
 * stop. Every failure is caught and printed, and the service always returns START_NOT_STICKY.
 */
package com.zensavel.mobile.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TicketNotifyService extends Service {
    /**
     * Assigned on each call to showTripNotification, so it is null until the first notification is
     * built.
     */
    private NotificationManager notificationManager;
    Context context;
    /**
     * Counts the notifications posted by this service instance. It is not static, so it starts
     * again at 0 whenever a new instance is created.
     */
    int notificationCount = 0;

    /**
     * Builds a notification whose title and text come from the trip's source, destination,
     * boarding place, boarding time and landmark. Tapping it opens ABMainActivity. It posts the
     * notification, then calls stopSelf.
     */
    public void showTripNotification(ABTrip trip) {
        AppPreferences.getInstance().trackEvent("TicketNotifyService", "setNotificationObject");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        context = this;

        // The notification brings the app's main screen to the front.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ABMainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Clears any repeating alarm previously scheduled with this intent.
        alarmManager.cancel(pendingIntent);

        // Android 8.0 (API 26) and later need a channel to post to. Creating a channel with an id
        // that already exists is allowed and keeps the existing channel, so repeating this on
        // every call is fine.
        String channelId = "trip_notifications";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Trips", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.drawable.notification_small_icon);

        notificationBuilder.setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle("Your Journey " + trip.getSource() + "-" + trip.getDestination())
                .setContentText(" Boarding Place:" + trip.getBoardingPlace() + " Boarding Time:" + trip.getBoardingTime() + " Landmark:" + trip.getLandmark());

        Notification notification = notificationBuilder.build();
        // Adds the default lights, vibration and sound. FLAG_ONLY_ALERT_ONCE keeps an update to a
        // notification that is still showing from alerting again.
        notification.defaults |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        notificationCount++;
        AppPreferences.getInstance().trackEvent("TicketNotifyService", "Count: " + notificationCount);
        // The id is always 0, so each trip notification replaces the one before. If two trips
        // qualify in one run, only the last one stays visible.
        notificationManager.notify(0, notification);

        // Requests that the service stop. The loop in onStartCommand still runs to its end,
        // because it is executing in the same call.
        stopSelf();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppPreferences.getInstance().trackEvent("TicketNotifyService", "onStartCommand");
        try {
            // Loads the ABTrip rows whose type column equals the localized upcoming string
            // resource. Trips saved with any other type value are never checked.
            ArrayList<ABTrip> tripData = (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "type = ? ", getString(R.string.upcoming));
            String todayText = null;
            String currTime = null;
            String currDate = null;

            // With a null or empty result, nothing is checked and the method goes straight to its
            // return.
            if (tripData != null && tripData.size() > 0) {
                Calendar calendar = Calendar.getInstance();
                int iyear = calendar.get(Calendar.YEAR);
                int imonth = calendar.get(Calendar.MONTH) + 1;
                int iday = calendar.get(Calendar.DAY_OF_MONTH);
                int imin = calendar.get(Calendar.MINUTE);
                // HOUR is the 12-hour field (0 to 11), and the minute is not zero-padded, so 3:07
                // PM becomes currTime "3:7 PM". The hh:mm aa parse below accepts this form.
                int ihour = calendar.get(Calendar.HOUR);
                String AM_PM = "";
                if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                    AM_PM = "AM";
                } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                    AM_PM = "PM";
                }
                currTime = ihour + ":" + imin + " " + AM_PM;
                todayText = iday + "-" + (imonth + 1) + "-" + iyear;

                Date cDate = null;

                for (int i = 0; i < tripData.size(); i++) {
                    String dateTime = null;
                    Date basicDate = null;

                    DateFormat formatter;
                    formatter = new SimpleDateFormat("dd-mm-yyyy", Locale.US);
                    try {
                        //current date
                        calendar.setTime(formatter.parse(todayText));
                        Date date = calendar.getTime();
                        formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        currDate = formatter.format(date);
                        // currDate ends up as today's date in dd-MMM-yyyy with US month names,
                        // taken from a fresh Calendar, which overwrites the value derived from
                        // todayText just above.
                        calendar = Calendar.getInstance();
                        Date basicDa = calendar.getTime();
                        formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        currDate = formatter.format(basicDa);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tripData.get(i).getJourneyDate() != null) {
                        dateTime = tripData.get(i).getJourneyDate();
                    }

                    formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
                    try {
                        // Round-tripping currDate and currTime through the same pattern gives
                        // cDate at the current minute with no seconds, so boarding times are
                        // compared at minute precision.
                        calendar.setTime(formatter.parse(currDate + " " + currTime));
                        Date basicDa = calendar.getTime();
                        formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
                        cDate = formatter.parse(formatter.format(basicDa));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DateFormat boardingFormatter;
                    boardingFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
                    // The boarding moment is the trip's journey date followed by its boarding
                    // time, which must together fit dd-MMM-yyyy hh:mm aa. If the parse fails,
                    // basicDate stays null and the trip is skipped below.
                    if (tripData.get(i).getBoardingTime() != null) {
                        // The journey date and boarding time must fit "dd-MMM-yyyy hh:mm aa". A
                        // parse failure skips only this trip.
                        try {
                            basicDate = boardingFormatter.parse(tripData.get(i).getJourneyDate() + " " + tripData.get(i).getBoardingTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    if (currDate != null && dateTime != null && basicDate != null) {
                        // A trip qualifies only when its journey date string exactly equals
                        // today's, in the same dd-MMM-yyyy US form, and the current minute is
                        // strictly before boarding. Checked at 3:7 PM, a trip boarding at 9:00 PM
                        // qualifies, while one boarding at 2:00 PM, or at 3:07 PM itself, does
                        // not.
                        if (dateTime.equals(currDate) && cDate.before(basicDate)) {
                            showTripNotification(tripData.get(i));
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any exception not caught inside the loop ends the scan for the remaining trips, but
            // the method still returns normally.
            e.printStackTrace();
        }

        // START_NOT_STICKY: if the system kills the service, it is not recreated until something
        // starts it again.
        return Service.START_NOT_STICKY;
    }
}
