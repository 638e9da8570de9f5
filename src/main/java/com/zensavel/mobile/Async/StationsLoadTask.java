/*
 * Loads the station list from the bundled stations.json asset off the main thread and, in the same
 * background pass, stores new notifications from the server's initial flags through Sugar ORM.
 * doInBackground parses the asset with Gson and then runs saveNotifications. onPostExecute, on the
 * main thread, publishes the parsed list on the application singleton, appends any stations the
 * flags require, and then notifies the listener. The flags object is the state shared by both
 * phases; with the two-argument constructor it is null, so only the asset is loaded. The listener
 * is passed true whether or not the asset parsed.
 */
package com.zensavel.mobile.Async;

import android.content.Context;
import android.os.AsyncTask;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABStation;
import com.zensavel.mobile.datamodel.AbStationsResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StationsLoadTask extends AsyncTask<String, String, AbStationsResponse> {

    /**
     * Called from onPostExecute once loading finishes; may be null, in which case completion goes
     * unreported.
     */
    private final StationsLoadListener listener;
    /**
     * Server-provided flags; null when built with the two-argument constructor, which skips both
     * notification saving and the station update list.
     */
    private final ABInitialFlagsModel flags;
    private final Context context;
    /**
     * Filled only from the flags inside saveNotifications; stays null when the flags carry no
     * notifications.
     */
    private ArrayList<ABNotification> notifications;
    public StationsLoadTask(StationsLoadListener listener, Context context) {
        this(listener, context, null);
    }

    public StationsLoadTask(StationsLoadListener listener, Context context,
                            ABInitialFlagsModel initialFlagsFromServer) {
        this.listener = listener;
        this.flags = initialFlagsFromServer;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the background thread; notifications without an id are skipped entirely. For
     * example, a type "3" notification with zero, one or three stored rows is saved again, while
     * any other type is saved only when no row with its id exists yet.
     */
    private void saveNotifications()
    {
        if (flags != null) {

            if(flags.getNotification() != null)
            {
                notifications = flags.getNotification();
            }

            if (notifications != null && notifications.size() > 0) {
                for (ABNotification notification : notifications) {
                    if (notification.getNotificationId() != null) {
                        // The event text is the title and expiry date joined by a space, and it is
                        // logged even when the notification turns out to be stored already.
                        AppPreferences.getInstance().trackEvent("NOTIFICATION", notification.getTitle() + " " + notification.getExpDate());
                        // A notification with an id but no type is handled like any type other than "3".
                        if("3".equals(notification.getNotificationType())) // type 3 is skipped only when exactly two copies are already stored
                        {
                            List<ABNotification> savedNotifications = SugarRecord.find(ABNotification.class, "notification_id = ? ", notification.getNotificationId());
                            if (savedNotifications != null && savedNotifications.size() == 2) {
                                //Ignore
                            } else {
                                // Each new save clears the notification view status in
                                // AppPreferences; duplicates that are ignored leave that status
                                // untouched.
                                notification.save();
                                AppPreferences.getInstance().setNotificationViewStatus(false);
                            }
                        }
                        else
                        {
                            List<ABNotification> savedNotifications = SugarRecord.find(ABNotification.class, "notification_id = ?", notification.getNotificationId());
                            if (savedNotifications != null && savedNotifications.size() > 0) {
                                //Ignore
                            } else {
                                notification.save();
                                AppPreferences.getInstance().setNotificationViewStatus(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and maps it
     * with Gson; returns null when opening or reading throws IOException.
     */
    private AbStationsResponse loadStations() {
        AbStationsResponse response = null;
        try {
            InputStream is;
            is = context.getApplicationContext().getAssets().open("stations.json");
            if (is != null) {
                //read the data
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                String json = new String(buffer, StandardCharsets.UTF_8);
                Gson gson = new Gson();
                response = gson.fromJson(json, AbStationsResponse.class);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;

    }

    @Override
    protected AbStationsResponse doInBackground(String... strings) {
       // Stations are parsed before notifications are saved, so a notification failure cannot lose
       // the parsed response.
       AbStationsResponse response = loadStations();
        AppPreferences.getInstance().getUser();
        try
        {
            // Failures while saving notifications are logged so that the stations still load.
            saveNotifications();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(AbStationsResponse response) {
        super.onPostExecute(response);
        if (response != null) {
            // Replaces the shared station list with the parsed one; when parsing returned null,
            // the list already on the singleton is kept.
            AbhiBus.getOrCreateInstance().stations = response.getStationsList();
        }
        if (flags != null && flags.getRequiredStationsUpdate() != null &&
                flags.getRequiredStationsUpdate().size() > 0) {
            // Stations from the flags are appended after the asset list without any duplicate
            // check, e.g. 500 parsed stations plus 3 updates leave 503 entries.
            ArrayList<ABStation> updateList = flags.getRequiredStationsUpdate();
            int count = updateList.size();
            for (int i = 0; i < count; i++) {
                AbhiBus.getOrCreateInstance().stations.add(updateList.get(i));
            }

        }
        if (listener != null) {
            listener.onStationsLoaded(true);
        }
    }

    /**
     * Completion callback, invoked on the main thread from onPostExecute.
     */
    public interface StationsLoadListener {
        void onStationsLoaded(boolean result);
    }
}
