/*
 * Keeps the locally stored passenger list in step with the server, running as a background task
 * behind a progress dialog. doInBackground prunes stale auto-fill rows and marks unsynced
 * passengers; when any are pending, it turns them into request objects that onPostExecute uploads
 * with an "add" request. When nothing is pending, the server list is fetched directly instead. The
 * callbacks share the success, message and requests fields: a confirmed upload marks rows synced
 * and triggers a fetch, and a fetched list replaces the whole local table. The listener learns the
 * outcome from whichever step ends the chain.
 */
package com.zensavel.mobile.Async;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerList;
import com.zensavel.mobile.datamodel.ABPassengerRequest;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.AutoFillPassengerList;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Passes itself as the callback to both API calls, so replies flow into the callback methods below
 * rather than back through onPostExecute.
 */
public class PassengerSyncAsync extends AsyncTask<String, String, Boolean> implements ABApiClient.PassengerListCallback, ABApiClient.PassengerListenerB {

    /**
     * Reused working list: first every stored passenger, then only those whose sync status is
     * "false".
     */
    private ArrayList<ABPassengerInfo> passengers;
    /**
     * Upload payload built in doInBackground. It is non-null only when something was pending,
     * which lets the callbacks tell the upload path from the fetch-only path.
     */
    private ArrayList<ABPassengerRequest> requests;
    /**
     * Set false on both paths of doInBackground, and checked in onPostExecute before uploading.
     */
    private boolean addPending = false;
    private final Context context;
    private PassengerSyncListener listener;
    private Dialog progressDialog;
    /**
     * More than this many stored passengers blocks the upload: 21 rows fail with the message
     * ending in "20 passengers", while 20 rows proceed.
     */
    private final int maxPassengers = 20;
    private String message, source;
    /**
     * success carries the running outcome across the callbacks; passengersSynced mirrors the
     * stored one-time preference flag read in doInBackground.
     */
    private boolean success, passengersSynced;
    private SharedPreferences prefs;

    public PassengerSyncAsync(PassengerSyncListener listener, Context context, String source) {
        this.listener = listener;
        this.context = context;
        this.source = source;
        message = "";
    }

    /**
     * Replaces the whole local table with the server list when the status is "Success" and the
     * list is non-empty; otherwise the stored rows and success stay as they were. Each inserted
     * row is marked synced, so it is not queued for upload again.
     */
    @Override
    public void onPassengerSuccessB(ABPassengerResponse response) {
        try {
            if (response != null && response.getStatus() != null) {
                if (response.getStatus().equalsIgnoreCase("Success")) {
                    try {
                        if (response.getPassengers() != null && response.getPassengers().size() > 0) {
                            SugarRecord.deleteAll(ABPassengerInfo.class);
                            for (ABPassengerList passengerList : response.getPassengers()) {
                                ABPassengerInfo passengerInfo = new ABPassengerInfo();
                                // Joins first and last name with one space: for example, "Ravi"
                                // and "Rao" give "Ravi Rao". A missing last name leaves the first
                                // name alone.
                                StringBuilder stringBuilder = new StringBuilder();
                                if (passengerList.getFirst_name() != null && !TextUtils.isEmpty(passengerList.getFirst_name()))
                                    stringBuilder.append(passengerList.getFirst_name());
                                if (passengerList.getLast_name() != null && !TextUtils.isEmpty(passengerList.getLast_name())) {
                                    stringBuilder.append(" ");
                                    stringBuilder.append(passengerList.getLast_name());
                                }
                                passengerInfo.setFullname(stringBuilder.toString());
                                passengerInfo.setIsRecent("n");
                                passengerInfo.setRoute("");
                                passengerInfo.setFullname(stringBuilder.toString());
                                // Absent age and gender default to "0" and "M", the same defaults
                                // the upload uses.
                                if (passengerList.getAge() != null)
                                    passengerInfo.setAge(passengerList.getAge());
                                else
                                    passengerInfo.setAge("0");
                                if (passengerList.getGender() != null)
                                    passengerInfo.setGender(passengerList.getGender());
                                else
                                    passengerInfo.setGender("M");
                                if (passengerList.getId() != null)
                                    passengerInfo.setPassengerid(passengerList.getId());
                                // Preference fields are copied only when present, so absent ones
                                // keep the row's defaults.
                                if (passengerList.getPreferences() != null) {
                                    if (passengerList.getPreferences().getChildBerthFlag() != null)
                                        passengerInfo.setChildBerthFlag(passengerList.getPreferences().getChildBerthFlag());
                                    if (passengerList.getPreferences().getConcessionOpted() != null)
                                        passengerInfo.setConcessionOpted(passengerList.getPreferences().getConcessionOpted());
                                    if (passengerList.getPreferences().getConcessionType() != null)
                                        passengerInfo.setConcessionType(passengerList.getPreferences().getConcessionType());
                                    if (passengerList.getPreferences().getPassengerNationality() != null)
                                        passengerInfo.setPassengerNationality(passengerList.getPreferences().getPassengerNationality());
                                    if (passengerList.getPreferences().getPassengerBedrollChoice() != null)
                                        passengerInfo.setPassengerBedrollChoice(passengerList.getPreferences().getPassengerBedrollChoice());
                                    if (passengerList.getPreferences().getPassengerIcardFlag() != null)
                                        passengerInfo.setPassengerIcardFlag(passengerList.getPreferences().getPassengerIcardFlag());
                                    if (passengerList.getPreferences().getForGoConcessionOpted() != null)
                                        passengerInfo.setForGoConcessionOpted(passengerList.getPreferences().getForGoConcessionOpted());
                                    if (passengerList.getPreferences().getPassengerFoodChoice() != null)
                                        passengerInfo.setPassengerFoodChoice(passengerList.getPreferences().getPassengerFoodChoice());
                                    if (passengerList.getPreferences().getPassengerBerthChoice() != null)
                                        passengerInfo.setPassengerBerthChoice(passengerList.getPreferences().getPassengerBerthChoice());
                                }
                                passengerInfo.setSync_status("true");
                                passengerInfo.save();
                            }
                            success = true;
                            AppPreferences.dismissSafely(progressDialog);
                        }
                    } catch (Exception e) {
                        success = false;
                        e.printStackTrace();
                        AppPreferences.dismissSafely(progressDialog);
                    }
                }
            }
            // The dialog is closed on every path through this method, including a failed status or
            // an empty list.
            AppPreferences.dismissSafely(progressDialog);
            // A null source suppresses this callback, but it does not suppress the error
            // callbacks. The fetch-only path has already reported in onPostExecute, so only the
            // upload path reports here.
            if (source != null && listener != null && requests != null) {
                listener.onPassengerSyncResult(success, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the error text and reports a fixed failure string. It does not check requests, so it
     * reports on either path.
     */
    @Override
    public void onPassengerError(String error) {
        success = false;
        AppPreferences.dismissSafely(progressDialog);
        if (listener != null) {
            listener.onPassengerSyncResult(success, context.getString(R.string.failed_add_passenger));
        }
    }

    @Override
    public void onPassengerErrorB(String error) {
        // The dialog is closed, and after an upload the listener gets the upload result.
        AppPreferences.dismissSafely(progressDialog);
        if (listener != null && requests != null) {
            listener.onPassengerSyncResult(success, message);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Kept in a field so that onPostExecute's chain can later set the flag through the same
        // preferences in onPassengerSuccess.
        prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        passengersSynced = prefs.getBoolean("Sync Passenger v.2.5.1", false);
        try {
            passengers = (ArrayList<ABPassengerInfo>) SugarRecord.listAll(ABPassengerInfo.class);
            // Auto-fill rows are pruned only when some passenger is stored. A row is deleted when
            // getDaysBetweenDates, given its dd-MM-yyyy saved date and today, returns 4 or more.
            if (passengers != null && passengers.size() > 0) {
                ArrayList<AutoFillPassengerList> autoFillPassengerLists = (ArrayList<AutoFillPassengerList>) SugarRecord.findWithQuery(AutoFillPassengerList.class, "Select * from AUTO_FILL_PASSENGER_LIST where SAVED_DATE IS NOT NULL AND SAVED_DATE != ''");
                for (AutoFillPassengerList autoFill : autoFillPassengerLists) {
                    // Today is formatted and parsed back with the same pattern, so it is compared
                    // at day precision without the time of day.
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    String formattedDate = df.format(Calendar.getInstance().getTime());
                    long difference = AppPreferences.getInstance().getDaysBetweenDates(AppPreferences.getInstance().parseDate("dd-MM-yyyy", autoFill.getSavedDate()), df.parse(formattedDate));
                    if (difference >= 4) {
                        autoFill.delete();
                    }
                }
            }
            // Until the one-time flag is set, rows with no sync status are marked "false" so the
            // query below picks them up for upload.
            if (!passengersSynced) {
                if (passengers != null && passengers.size() > 0) {
                    for (ABPassengerInfo passengerInfo : passengers) {
                        if (passengerInfo.getSync_status() == null) {
                            passengerInfo.setSync_status("false");
                            passengerInfo.save();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure in the cleanup or the marking is logged, and the size check still runs.
            e.printStackTrace();
        }
        try {
            // The limit counts every stored passenger, synced or not.
            if (passengers != null && passengers.size() > maxPassengers) {
                success = false;
                message = context.getString(R.string.failed_all_added_passenger) + maxPassengers + " passengers";
                return false;
            } else {
                // Only rows marked "false" are turned into upload requests.
                passengers = (ArrayList<ABPassengerInfo>) SugarRecord.find(ABPassengerInfo.class, "syncStatus=?", "false");
                if (passengers != null && passengers.size() > 0) {
                    requests = new ArrayList<>();
                    for (ABPassengerInfo passengerInfo : passengers) {
                        String first_name = "", last_name = "";
                        ABPassengerRequest passengerRequest = new ABPassengerRequest();
                        // Split on spaces: the first word becomes the first name, and the rest are
                        // joined with single spaces between them. For example "Ravi Kumar Rao" gives
                        // "Ravi" and "Kumar Rao".
                        if (passengerInfo.getFullname() != null && passengerInfo.getFullname().contains(" ")) {
                            String[] splitNames = passengerInfo.getFullname().split(" ");
                            int length = splitNames.length;
                            if (length > 0) {
                                for (int i = 0; i < splitNames.length; i++) {
                                    if (i == 0) {
                                        first_name = splitNames[0];
                                    }
                                    if (i != 0) {
                                        last_name = TextUtils.isEmpty(last_name) ? splitNames[i] : last_name + " " + splitNames[i];
                                    }
                                }
                                passengerRequest.setFirst_name(first_name);
                                passengerRequest.setLast_name(last_name);
                            }
                        } else {
                            // A name with no space becomes the first name, with an empty last
                            // name.
                            passengerRequest.setFirst_name(passengerInfo.getFullname() != null ? passengerInfo.getFullname() : "");
                            passengerRequest.setLast_name("");
                        }
                        passengerRequest.setRecent(passengerInfo.getIsRecent());
                        passengerRequest.setRoute(passengerInfo.getRoute());
                        passengerRequest.setAge(passengerInfo.getAge() != null ? passengerInfo.getAge() : "0");
                        passengerRequest.setGender(passengerInfo.getGender() != null ? passengerInfo.getGender() : "M");
                        requests.add(passengerRequest);
                    }
                    if (passengers != null && passengers.size() > 0) {
                        addPending = false;
                        success = true;
                        // Returning true sends onPostExecute down the upload branch.
                        return true;
                    }
                } else {
                    // Nothing is pending, so the server list is fetched straight away from this
                    // background thread. success is preset to true, and the false return makes
                    // onPostExecute report that success with the empty message set in the
                    // constructor.
                    ABRequest request = new ABRequest();
                    if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().getKey() != null)
                        request.setKey(AppPreferences.getInstance().getUser().getKey());
                    addPending = false;
                    success = true;
                    ABApiClient.getInstance().getPassengers(request, this);
                }
            }
        } catch (Exception e) {
            // A failure here returns false with success false, which onPostExecute reports with
            // the current message.
            e.printStackTrace();
            success = false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Uploads only for a true result with a network connection; requests is the list built in
        // doInBackground.
        if (success && AppPreferences.getInstance().isNetworkConnected() && !addPending) {
            ABRequest request = new ABRequest();
            request.setMethod("add");
            if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().getKey() != null)
                request.setKey(AppPreferences.getInstance().getUser().getKey());
            request.setPassengers_list(requests);
            ABApiClient.getInstance().managePassengers(request, this);
        } else {
            AppPreferences.dismissSafely(progressDialog);
            // The success parameter shadows the field: this check reads the parameter, while the
            // report below reads the field.
            if (success) {
                // A pending upload with no network sent nothing, so it is reported as failed.
                this.success = false;
                message = context.getString(R.string.no_internet_connection);
            }
            if (listener != null) {
                listener.onPassengerSyncResult(this.success, message != null ? message : context.getString(R.string.failed_add_passenger));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // A failure to show the dialog is logged and leaves progressDialog null.
            progressDialog = AppPreferences.showProgressDialog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a "Success" status, every row still marked "false" is set to "true", the one-time flag is
     * stored if not yet set, and the server list is fetched. The listener is then told by
     * onPassengerSuccessB or onPassengerErrorB, which find requests set by the upload. A null
     * response or any other status reports failure at once, using the server message or a fixed
     * string.
     */
    @Override
    public void onPassengerSuccess(ABPassengerResponse response) {
        try {
            if (response == null) {
                AppPreferences.dismissSafely(progressDialog);
                success = false;
                message = context.getString(R.string.failed_add_passenger);
                if (listener != null)
                    listener.onPassengerSyncResult(success, message);
            } else if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                try {
                    passengers = (ArrayList<ABPassengerInfo>) SugarRecord.find(ABPassengerInfo.class, "syncStatus=?", "false");
                    if (passengers != null && passengers.size() > 0) {
                        for (ABPassengerInfo passenger : passengers) {
                            passenger.setSync_status("true");
                            passenger.save();
                        }
                    }
                    if (!passengersSynced) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("Sync Passenger v.2.5.1", true);
                        editor.apply();
                    }
                    // Counted again after the marking, so the tracked number is how many rows are
                    // still unsynced.
                    passengers = (ArrayList<ABPassengerInfo>) SugarRecord.find(ABPassengerInfo.class, "syncStatus=?", "false");
                    if (passengers != null) {
                        AppPreferences.getInstance().trackEvent("Passenger Size", String.valueOf(passengers.size()));
                    }
                    ABRequest request = new ABRequest();
                    // A missing user makes this line throw, and the catch below reports that as a
                    // failure.
                    request.setKey(AppPreferences.getInstance().getUser().getKey());
                    success = true;
                    message = response.getMessage() != null ? response.getMessage() : context.getString(R.string.passenger_added);
                    ABApiClient.getInstance().getPassengers(request, this);
                } catch (Exception e) {
                    // Rows already marked synced stay marked even though failure is reported.
                    AppPreferences.dismissSafely(progressDialog);
                    e.printStackTrace();
                    success = false;
                    message = response.getMessage() != null ? response.getMessage() : context.getString(R.string.failed_add_passenger);
                    if (listener != null)
                        listener.onPassengerSyncResult(success, message);
                }
            } else {
                AppPreferences.dismissSafely(progressDialog);
                success = false;
                message = response.getMessage() != null ? response.getMessage() : context.getString(R.string.failed_add_passenger);
                if (listener != null)
                    listener.onPassengerSyncResult(success, message);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Receives the final outcome; the message can be empty on the fetch-only path.
     */
    public interface PassengerSyncListener {
        void onPassengerSyncResult(Boolean success, String message);
    }

}
