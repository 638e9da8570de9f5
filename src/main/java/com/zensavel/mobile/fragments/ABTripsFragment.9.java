/*
 * Loads the stored trips from the SugarRecord database off the main thread and moves each one
 * between the upcoming and past types by comparing its date with a current date. It then splits
 * the reloaded list into per-type lists for the tab pager. LoadTripsTask does the reclassification
 * and filtering, and on the main thread it either shows the pager or a no-trips or no-network
 * message. TripLoadTask ends a pull-to-refresh and hands a response message to ShowMessageTask,
 * which reloads the stored trips and either refreshes the view or shows that message. The inner
 * promise classes wrap a promise id and its data as JSON.
 */
package com.zensavel.mobile.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABKUtil;
import com.app.abhibus.R;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * When this is set, ShowMessageTask shows no message and leaves the pager alone for an empty
     * result; only a null value lets a message through.
     */
    public String errorMessage;
    /**
     * LoadTripsTask first fills these with raw type queries for reclassification, then replaces
     * them with the lists filtered by type only.
     */
    public ArrayList<ABTrip> upcomingTrips, pastTrips3;
    /**
     * Filled at the end of LoadTripsTask with the trips of cancelled type, filtered by type only.
     */
    public ArrayList<ABTrip> cancelledTrips2;
    private int selectedTab;
    private int pendingTab;
    private User user;
    private View rootView;
    private ArrayList<ABConditions> conditions;
    public SwipeRefreshLayout swipeRefreshLayout;
    private Calendar calendar;
    private TripPassengers passengers;
    /**
     * Set to true at the end of TripLoadTask and LoadTripsTask and not reset anywhere in this
     * class.
     */
    public boolean isLoading;

    private ImageView busErrorImage;

    /**
     * Its background step returns no trips; the post step stops the refresh spinner and passes the
     * message of response to ShowMessageTask, which does the database reload.
     */
    private class TripLoadTask extends AsyncTask<String, String, List<ABTrip>> {
        ABTripResponse response;

        @Override
        protected List<ABTrip> doInBackground(String... urls) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(List<ABTrip> abTrips) {
            super.onPostExecute(abTrips);

            // The null check covers a layout that was never bound, and setRefreshing(false) is
            // only called while the spinner is running.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            isLoading = true;
            new ShowMessageTask(response.getMessage()).execute();
        }
    }

    public class PromiseRequest {

        JSONObject payload;

        /**
         * Builds a payload of the form {"promiseId": id, "data": data}; if a put throws, the
         * exception is printed and payload keeps whatever was added before the failure.
         */
        public PromiseRequest(ABTripsFragment.PromiseCallbackInfo promiseCallbackInfo, JSONObject data) {
            try {
                payload = new JSONObject();
                payload.put("promiseId", promiseCallbackInfo.getPromiseId());
                payload.put("data", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public JSONObject getPayload() {
            return payload;
        }

    }

    public class PromiseCallbackInfo implements Serializable {

        private String callBack, provider, promiseId;

        /**
         * optString returns a non-null default for a missing key, so a partial JSON object still
         * gives non-null fields.
         */
        public PromiseCallbackInfo(JSONObject jsonObject) {
            try {
                callBack = jsonObject.optString("callBack");
                provider = jsonObject.optString("provider");
                promiseId = jsonObject.optString("promiseId");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public String getCallBack() {
            return callBack;
        }

        public String getProvider() {
            return provider;
        }

        public String getPromiseId() {
            return promiseId;
        }

    }

    /**
     * All database work runs in doInBackground, and the result is bound or reported in
     * onPostExecute; the returned list is the full reloaded trip list, not one of the filtered
     * lists.
     */
    private class LoadTripsTask extends AsyncTask<String, String, List<ABTrip>> {

        @Override
        protected List<ABTrip> doInBackground(String... urls) {
            try {
                // Loads every stored trip before any reclassification below. The list is reloaded
                // before the later filtering.
                setTripList(ABTripsFragment.this, SugarRecord.listAll(ABTrip.class));
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    // The value from getToCity is parsed with a numeric-month pattern and
                    // reformatted with an English month abbreviation, so month 03 becomes Mar,
                    // before it goes to setCurrentUrl; a parse failure only skips this step.
                    getCalendar(ABTripsFragment.this).setTime(dateFormat.parse(getToCity(ABTripsFragment.this)));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                    setCurrentUrl(ABTripsFragment.this, sdf.format(getCalendar(ABTripsFragment.this).getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Locale.US keeps month abbreviations in English, so parsing does not depend
                    // on the device language.
                    DateFormat dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    upcomingTrips = (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "type = ? ",
                            getString(R.string.upcoming));
                    // Move stored trips between upcoming and past according to their date
                    for (int i = 0; i < upcomingTrips.size(); i++) {
                        // Each trip passes through the selected-trip slot, so the getters below
                        // read the trip at index i.
                        setSelectedTrip(ABTripsFragment.this, upcomingTrips.get(i));
                        Date currentDate = null;
                        Date tripDate = null;

                        try {
                            // The current date comes from getFromCity; trips with book type "2"
                            // are compared by checkout date and all others by journey date.
                            currentDate = dateFormat1.parse(getFromCity(ABTripsFragment.this));
                            if (getSelectedTrip(ABTripsFragment.this).getBookType() != null && getSelectedTrip(ABTripsFragment.this).getBookType().equalsIgnoreCase("2"))
                                tripDate = dateFormat1.parse(getSelectedTrip(ABTripsFragment.this).getCheckout_date());
                            else
                                tripDate = dateFormat1.parse(getSelectedTrip(ABTripsFragment.this).getJourneyDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A trip dated strictly before the current date becomes past, and a trip
                        // dated on the same day or later becomes upcoming. If the trip date parsed
                        // but the current date did not, before(null) throws and the outer catch
                        // skips every remaining step, including the filtering.
                        if (tripDate != null && tripDate.before(currentDate)) {
                            if (getSelectedTrip(ABTripsFragment.this).getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                                getSelectedTrip(ABTripsFragment.this).setType(getResources().getString(R.string.past));
                                // Each change is saved at once so that the past-type query and the
                                // reload below see it.
                                getSelectedTrip(ABTripsFragment.this).save();
                            }
                        } else if (tripDate != null && (tripDate.after(currentDate) || tripDate.equals(currentDate))) {
                            if (getSelectedTrip(ABTripsFragment.this).getType().equalsIgnoreCase(getString(R.string.past))) {
                                getSelectedTrip(ABTripsFragment.this).setType(getResources().getString(R.string.upcoming));
                                getSelectedTrip(ABTripsFragment.this).save();
                            }
                        }
                    }
                    // Past trips are queried after the upcoming pass, so a trip just moved to past
                    // is checked again here and keeps the same result.
                    pastTrips3 = (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "type = ? ",
                            getString(R.string.past));
                    DateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                    for (int i = 0; i < pastTrips3.size(); i++) {
                        setSelectedTrip(ABTripsFragment.this, pastTrips3.get(i));
                        Date currentDate = null;
                        Date tripDate = null;
                        try {
                            currentDate = dateFormat2.parse(getFromCity(ABTripsFragment.this));
                            if (getSelectedTrip(ABTripsFragment.this).getBookType() != null && getSelectedTrip(ABTripsFragment.this).getBookType().equalsIgnoreCase("2"))
                                tripDate = dateFormat2.parse(getSelectedTrip(ABTripsFragment.this).getCheckout_date());
                            else
                                tripDate = dateFormat2.parse(getSelectedTrip(ABTripsFragment.this).getJourneyDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Unlike the upcoming loop, both dates must parse here, so a failed parse
                        // leaves the trip unchanged instead of ending the task.
                        if (tripDate != null && currentDate != null) {
                            if (tripDate.before(currentDate)) {
                                if (getSelectedTrip(ABTripsFragment.this).getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                                    getSelectedTrip(ABTripsFragment.this).setType(getResources().getString(R.string.past));
                                    getSelectedTrip(ABTripsFragment.this).save();
                                }
                            } else if (tripDate.after(currentDate) || tripDate.equals(currentDate)) {
                                if (getSelectedTrip(ABTripsFragment.this).getType().equalsIgnoreCase(getString(R.string.past))) {
                                    getSelectedTrip(ABTripsFragment.this).setType(getResources().getString(R.string.upcoming));
                                    getSelectedTrip(ABTripsFragment.this).save();
                                }
                            }
                        }
                    }
                    // The tab lists are filtered from the list reloaded after reclassification.
                    // Each type gets one list filtered by type only, and one also filtered on
                    // login value "1".
                    setTripList(ABTripsFragment.this, SugarRecord.listAll(ABTrip.class));
                    upcomingTrips = ABKUtil.filterTripsByType(getTripList2(ABTripsFragment.this), getResources().getString(R.string.upcoming));
                    setUpcomingTrips2(ABTripsFragment.this, ABKUtil.filterTripsByTypeAndLogin(getTripList2(ABTripsFragment.this), getResources().getString(R.string.upcoming), "1"));
                    pastTrips3 = ABKUtil.filterTripsByType(getTripList2(ABTripsFragment.this), getResources().getString(R.string.past));
                    setPastTrips(ABTripsFragment.this, ABKUtil.filterTripsByTypeAndLogin(getTripList2(ABTripsFragment.this), getResources().getString(R.string.past), "1"));
                    cancelledTrips2 = ABKUtil.filterTripsByType(getTripList2(ABTripsFragment.this), getResources().getString(R.string.cancelled));
                    // The cancelled trips filtered on login "1" are handed to setUpcomingTrips.
                    setUpcomingTrips(ABTripsFragment.this, ABKUtil.filterTripsByTypeAndLogin(getTripList2(ABTripsFragment.this), getResources().getString(R.string.cancelled), "1"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returned even when reclassification or filtering threw, so onPostExecute still
                // sees the stored trips; null comes back only if the first load or this call
                // throws.
                return getTripList2(ABTripsFragment.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<ABTrip> abTrips) {
            super.onPostExecute(abTrips);
            isLoading = true;
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Binding needs a non-empty list and either a user with a mobile number or the
            // call-cancellation flag; with trips but neither condition, nothing on screen changes.
            if (abTrips != null && abTrips.size() > 0) {
                if ((getSessionManager(ABTripsFragment.this).getUser() != null && getSessionManager(ABTripsFragment.this).getUser().getMobileNumber() != null) || getSessionManager(ABTripsFragment.this).isCallCancellationEnabled()) {
                    getSessionManager(ABTripsFragment.this).trackEvent("Trips", "Type: bind");
                    // The pager's current item is stored as the selected tab and applied again
                    // before the reload, so a refresh stays on the same tab.
                    setSelectedTab(ABTripsFragment.this, getPager(ABTripsFragment.this).getCurrentItem());
                    invokeSetPage(ABTripsFragment.this, getSelectedTab(ABTripsFragment.this));
                    getPager(ABTripsFragment.this).setVisibility(View.VISIBLE);
                    invokeReload(ABTripsFragment.this);
                    // Clearing the cancellation flag after a bind means it forces binding only
                    // once.
                    getSessionManager(ABTripsFragment.this).setCallCancellation(Boolean.FALSE);
                }
            } else {
                // getString needs an attached fragment, so nothing is reported without an
                // activity.
                if (getActivity() != null) {
                    if (getActivity() != null) {
                        trackEvent("bookings", "");
                        // The network message is chosen only when offline with a user set; offline
                        // without a user still gets the no-trips message.
                        if (!getSessionManager(ABTripsFragment.this).isNetworkConnected() && getUser(ABTripsFragment.this) != null) {
                            invokeActionPair(ABTripsFragment.this, "Network", getString(R.string.no_internet_connection_refresh));
                        } else {
                            invokeActionPair(ABTripsFragment.this, "Trips", getString(R.string.no_trips_found));
                        }
                        getPager(ABTripsFragment.this).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows a progress dialog while the stored trips reload, then refreshes the view if any trips
     * exist or shows the message it was given.
     */
    private class ShowMessageTask extends AsyncTask<String, String, List<ABTrip>> {
        private final List<ABTrip> trips = null;

        String message;

        public ShowMessageTask(String message) {
            this.message = message;
        }

        @Override
        protected List<ABTrip> doInBackground(String... urls) {
            try {
                setTripList(ABTripsFragment.this, SugarRecord.listAll(ABTrip.class));
                return getTripList2(ABTripsFragment.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(List<ABTrip> abTrips) {
            super.onPostExecute(abTrips);
            dismissProgress();
            // For a null or empty list, a set errorMessage suppresses everything; otherwise
            // message is shown, or the generic error text when message is null, and the pager is
            // hidden.
            if (abTrips == null || abTrips.size() == 0) {
                if (errorMessage == null) {
                    if (message != null) {
                        invokeActionPair(ABTripsFragment.this, "Trips", message);
                    } else {
                        invokeActionPair(ABTripsFragment.this, "Trips", getString(R.string.something_went_wrong));
                    }
                    getPager(ABTripsFragment.this).setVisibility(View.GONE);
                }
            } else {
                invokeRefresh(ABTripsFragment.this);
            }
        }
    }
}
