/*
 * Syncs the locally stored trip history with a trip-list response and returns the resulting list
 * for display. The background task first stamps a sync record in the session manager. It then
 * loads the logged-in trips, hire-bus fare infos, waypoints and conditions already stored. Next it
 * follows at most one of three paths chosen by errorMessage: null rebuilds everything from the
 * response's combined trips list, the refresh_mode string puts the selected tab's fresh trips
 * ahead of the stored ones, and the load_mode string appends the next page after them. Each
 * response trip is copied field by field into a new ABTrip and passed to the per-trip invoke
 * helpers. When a user is present, every collected trip is then saved again as a logged-in copy,
 * while selectedCity names the tab whose next-page marker is kept in busPageText, destinationId or
 * cancelledLoadMore.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelRefundOptions;
import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse;
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripDetail;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.RefundStatusResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that receives trip results as an ABApiClient.TripListener and swipe gestures as a
 * SwipeRefreshLayout.OnRefreshListener; the heavy mapping and database work shown here runs inside
 * TripLoadTask on an AsyncTask background thread rather than on the main thread.
 */
public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener {

    public boolean isLoading;
    public ArrayList<ABTrip> busTrips;
    /**
     * Read by TripLoadTask as the load mode rather than as text to show: null means a full
     * rebuild, and a case-insensitive match with the refresh_mode or load_mode string selects the
     * refresh path or the next-page path. Any other non-null value runs neither path but still
     * reaches the save loop.
     */
    public String errorMessage;
    /**
     * Holds the tab name and is compared, ignoring case, with the upcoming, past and cancelled
     * strings. This decides which per-tab list of the response is read and which next-page marker
     * is updated. Null skips both the marker updates and the refresh and load paths, though a full
     * load does not need it.
     */
    public String selectedCity;
    private User user;
    private Calendar calendar;
    private ImageView busErrorImage;
    /**
     * Next-page marker for the upcoming tab, copied from the response's canLoadMore when that
     * value is non-null.
     */
    String busPageText;
    /**
     * Next-page marker for the past tab, taken from canLoadMore in the same way as busPageText is
     * for the upcoming tab.
     */
    String destinationId;
    /**
     * Next-page marker for the cancelled tab; like the other two markers, it is left unchanged
     * when canLoadMore is null.
     */
    String cancelledLoadMore;
    private String currentTab;
    private Dialog progressDialog;
    private PromiseCallbackInfo callbackInfo;
    private WebView webView2;
    private AlertDialog alertDialog2;

    /**
     * AsyncTask whose background step turns tripResponse into stored ABTrip rows and returns the
     * list obtained from getTripList2. By the AsyncTask contract, that returned list is what
     * reaches the task's post-execute step on the main thread.
     */
    private class TripLoadTask extends AsyncTask<String, String, List<ABTrip>> {
        /**
         * Response this task maps; it must be assigned before the task runs. When it is null, the
         * task only writes the sync record and, in a full load, clears contact and cancellation
         * rows before returning the current list.
         */
        ABTripResponse tripResponse;

        /**
         * Returns getTripList2(fragment) on every path that completes, including after failures
         * caught inside. It returns null only when an exception escapes the inner handlers to the
         * outer catch at the bottom.
         */
        @Override
        protected List<ABTrip> doInBackground(String... voids) {
            // Outer fragment passed to each accessor below; this is how the task reaches the
            // fragment's trip lists, user and session manager from the background thread.
            ABTripsFragment fragment = ABTripsFragment.this;
            try {
                // Locks on this task instance, not on the fragment. It therefore only serialises
                // against code holding the same task object, and two separate task instances
                // running at once do not block each other.
                synchronized (this) {
                    // A fresh LoadDetails is created on every run and stamped with the current
                    // formatted date-time and a TRUE sync status before any response data is
                    // examined.
                    setLoadTripsDetails(fragment, new LoadDetails());
                    // The formatted date-time is fetched from the session manager on each use, so
                    // the value stored here and the one tested for null below come from separate
                    // calls.
                    getLoadTripsDetails(fragment).setSyncDate(getSessionManager(fragment).getFormattedCurrentDateTime());
                    getLoadTripsDetails(fragment).setSyncStatus(Boolean.TRUE);
                    // Handing the stamped object to the session manager at this point records a
                    // sync even when the response later turns out to be null or not successful.
                    getSessionManager(fragment).setLoadTripsDetails(getLoadTripsDetails(fragment));
                    // In a full load (no mode set), every BusContactDetails row and the logged-in
                    // cancellation responses are wiped before any response checks, so this cleanup
                    // happens even when tripResponse is null.
                    if (errorMessage == null) {
                        try {
                            // deleteAll with no clause removes every BusContactDetails row, while
                            // the cancellation delete is narrowed to rows whose is_logged_in
                            // column equals "1".
                            SugarRecord.deleteAll(BusContactDetails.class);
                            SugarRecord.deleteAll(ABCancellationResponse.class, "is_logged_in = ?", new String[]{"1"});
                        } catch (Exception e) {
                            // A cleanup failure is only printed; the sync record is already stored
                            // and the task carries on to the response handling.
                            e.printStackTrace();
                        }
                    }
                    // If the date-time getter returns null here, the whole mapping block is
                    // skipped and the task jumps straight to returning the current list from
                    // getTripList2.
                    if (getSessionManager(fragment).getFormattedCurrentDateTime() != null) {
                        // With no response there is nothing to map and no next-page marker to
                        // read, so the current list is returned.
                        if (tripResponse == null) {
                            return getTripList2(fragment);
                        }
                        // The hire fare list is reset before its guarded read, so a failed read
                        // leaves it empty. The stored-trips list is reset and then replaced by the
                        // query result. Waypoints and conditions get no reset, so a failed read
                        // for them keeps whatever those lists held before.
                        setHireFareInfos(fragment, new ArrayList<>());
                        setStoredTrips(fragment, new ArrayList<>());
                        // Stored trips are the ABTrip rows whose islogin column is "1", from every
                        // tab; this list drives the deletes and the merging in the mode paths
                        // below.
                        setStoredTrips(fragment, (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "islogin=?", new String[]{"1"}));
                        try {
                            // Each of these three reads has its own catch, so a failure in one
                            // table neither stops the other reads nor aborts the sync.
                            setHireFareInfos(fragment, (ArrayList<ABHireBusFareInfoResponse>) SugarRecord.find(ABHireBusFareInfoResponse.class, "islogin=?", new String[]{"1"}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Waypoints and conditions use the same islogin = "1" filter; the
                            // full-load path later deletes exactly these loaded rows one by one.
                            setHireWayPoints(fragment, (ArrayList<ABHireOnWayPoints>) SugarRecord.find(ABHireOnWayPoints.class, "islogin=?", new String[]{"1"}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            setConditionsList(fragment, (ArrayList<ABConditions>) SugarRecord.find(ABConditions.class, "islogin=?", new String[]{"1"}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // tripResponse cannot be null here because of the earlier return, so this
                        // branch runs for any status other than "Success", ignoring case. Even
                        // then, the tab's next-page marker is refreshed from canLoadMore before
                        // the list is returned.
                        if (tripResponse == null || !tripResponse.getStatus().equalsIgnoreCase("Success")) {
                            // Exactly one marker is chosen by tab name. A null canLoadMore leaves
                            // the marker as it was; for example, an upcoming-tab response whose
                            // canLoadMore is null keeps the busPageText set by the previous page.
                            if (selectedCity != null && selectedCity.equalsIgnoreCase(getResources().getString(R.string.upcoming)) && tripResponse.getCanLoadMore() != null) {
                                busPageText = tripResponse.getCanLoadMore();
                            } else if (selectedCity != null && selectedCity.equalsIgnoreCase(getResources().getString(R.string.past)) && tripResponse.getCanLoadMore() != null) {
                                // For example, a past-tab response whose canLoadMore is "2" sets
                                // destinationId to "2", while busPageText and cancelledLoadMore
                                // keep their earlier values.
                                destinationId = tripResponse.getCanLoadMore();
                            } else if (selectedCity != null && selectedCity.equalsIgnoreCase(getResources().getString(R.string.cancelled)) && tripResponse.getCanLoadMore() != null) {
                                cancelledLoadMore = tripResponse.getCanLoadMore();
                            }
                            // Returning here skips the mode paths and the save loop, so a response
                            // that is not successful deletes and saves nothing, although the
                            // stored lists were already reloaded above.
                            return getTripList2(fragment);
                        }
                        // On a successful response, the marker moves only in load_mode. A full
                        // load or a refresh of the upcoming tab therefore keeps the busPageText
                        // left by the last load-more.
                        if (errorMessage != null && selectedCity != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode)) && selectedCity.equalsIgnoreCase(getString(R.string.upcoming)) && tripResponse.getCanLoadMore() != null) {
                            busPageText = tripResponse.getCanLoadMore();
                        } else if (errorMessage != null && selectedCity != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode)) && selectedCity.equalsIgnoreCase(getString(R.string.past)) && tripResponse.getCanLoadMore() != null) {
                            destinationId = tripResponse.getCanLoadMore();
                        } else if (errorMessage != null && selectedCity != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode)) && selectedCity.equalsIgnoreCase(getString(R.string.cancelled)) && tripResponse.getCanLoadMore() != null) {
                            cancelledLoadMore = tripResponse.getCanLoadMore();
                        }
                        // The filtered list is replaced with a new empty list before any path
                        // collects trips; load_mode replaces it once more on entry.
                        setFilteredTrips(fragment, new ArrayList<>());
                        // Everything from here through the save loop shares this one catch. An
                        // exception in any path is printed, the remaining mapping and saving is
                        // skipped, and the task still returns getTripList2 with whatever was
                        // gathered.
                        try {
                            // Full-load path: each logged-in record type is deleted and the
                            // response's combined trips list is mapped, so the stored data
                            // afterwards reflects only this response plus any FAQs it carries.
                            if (errorMessage == null) {
                                // Each batch's size is sent through trackEvent before its rows are
                                // deleted, giving a count of what this sync removes.
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "FARE SIZE BEFORE DELETE: " + getHireFareInfos(fragment).size());
                                // Rows are deleted one by one from the lists read above, so only
                                // hire fare infos flagged "1" in islogin are removed, not every
                                // row of the table.
                                for (ABHireBusFareInfoResponse fareInfoResponse : (ArrayList<ABHireBusFareInfoResponse>) getHireFareInfos(fragment)) {
                                    fareInfoResponse.delete();
                                }
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "WAYPOINTS SIZE BEFORE DELETE: " + getHireWayPoints(fragment).size());
                                for (ABHireOnWayPoints onWayPoints : (ArrayList<ABHireOnWayPoints>) getHireWayPoints(fragment)) {
                                    onWayPoints.delete();
                                }
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "CANCELPOLICY SIZE BEFORE DELETE: " + getConditionsList(fragment).size());
                                for (ABConditions conditions : (ArrayList<ABConditions>) getConditionsList(fragment)) {
                                    conditions.delete();
                                }
                                try {
                                    // These two types are removed with a login_status = "1" clause
                                    // rather than from a loaded list; their own catch lets the
                                    // trip deletes below still run if this fails.
                                    SugarRecord.deleteAll(ABFareInfoResponse.class, "login_status = ?", "1");
                                    SugarRecord.deleteAll(ABCancelRefundOptions.class, "login_status = ?", "1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Stored trips are counted and deleted after the fare records.
                                // Unlike in the refresh and load paths, they are not added back
                                // here, so only trips from this response are saved later.
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "TRIPS SIZE BEFORE DELETE: " + getStoredTrips(fragment).size());
                                for (ABTrip trip : (ArrayList<ABTrip>) getStoredTrips(fragment)) {
                                    trip.delete();
                                }
                                try {
                                    // Refund status rows, and then the two non-refund response
                                    // types, are cleared with the same login_status = "1" clause,
                                    // each group guarded separately.
                                    SugarRecord.deleteAll(RefundStatusResponse.class, "login_status = ?", "1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SugarRecord.deleteAll(ABNonRefundDareResponse.class, "login_status = ?", "1");
                                    SugarRecord.deleteAll(ABNonRefundCancelResponse.class, "login_status = ?", "1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // FAQs are replaced only when the response carries at least one
                                // question; a null FAQ block, a null list or an empty list leaves
                                // the existing FAQ rows in place.
                                if (tripResponse.getFrequentlyAskedQues() != null && tripResponse.getFrequentlyAskedQues().getQuestions() != null && tripResponse.getFrequentlyAskedQues().getQuestions().size() > 0) {
                                    // Clearing every FAQ row first means repeated full loads do
                                    // not stack copies of the same questions.
                                    SugarRecord.deleteAll(FrequentlyAskedQuestions.class);
                                    for (FrequentlyAskedQuestions faqs : tripResponse.getFrequentlyAskedQues().getQuestions()) {
                                        // Each FAQ object from the response is saved as it is,
                                        // without being copied into a new object.
                                        faqs.save();
                                    }
                                }

                                // A full load reads only the combined trips list; the per-tab
                                // upcoming, past and cancelled lists are read only by the refresh
                                // and load paths.
                                if (tripResponse.getTrips() != null && tripResponse.getTrips().size() > 0) {
                                    // Trips are visited in response order, and each is appended,
                                    // so the collected list keeps the order the response gave.
                                    for (ABTripDetail trip : tripResponse.getTrips()) {
                                        // Each response detail is copied field by field into a new
                                        // ABTrip rather than being stored directly.
                                        ABTrip tempTrip = new ABTrip();
                                        tempTrip.setOperatorName(trip.getOperatorName());
                                        tempTrip.setBusType(trip.getBusType());
                                        tempTrip.setTicketNo(trip.getTicketNo());
                                        tempTrip.setLandmark(trip.getLandmark());
                                        tempTrip.setDroppingLandmark(trip.getDroppingLandmark());
                                        tempTrip.setBoardingTime(trip.getBoardingTime());
                                        tempTrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                        tempTrip.setBookType(trip.getBookType());
                                        // Optional values are copied only when non-null, so a
                                        // missing value leaves that field as a newly built ABTrip
                                        // has it.
                                        if (trip.getOverallRating() != null) {
                                            tempTrip.setOverallRating(trip.getOverallRating());
                                        }
                                        if (trip.getEnableEdit() != null) {
                                            tempTrip.setEnableEdit(trip.getEnableEdit());
                                        }
                                        if (trip.getFeedbackUrl() != null) {
                                            tempTrip.setFeedbackUrl(trip.getFeedbackUrl());
                                        }
                                        // For bookType "3", invokeTripDetail runs at this point,
                                        // when only the first eight fields and the optional
                                        // rating, edit and feedback values are set on tempTrip.
                                        // Any setter further down that writes the same field
                                        // overwrites what it wrote.
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                                            invokeTripDetail(fragment, tempTrip, trip);
                                        }
                                        tempTrip.setRating_ids(trip.getRating_ids());
                                        tempTrip.setOrder_id(trip.getOrder_id());
                                        tempTrip.setBookingInstanceTime(trip.getBookingInstanceTime());
                                        tempTrip.setPaymentRefId(trip.getPaymentRefId());
                                        tempTrip.setBoardingPlace(trip.getBoardingPlace());
                                        tempTrip.setDroppingPlace(trip.getDroppingPlace());
                                        tempTrip.setOperatorPnr(trip.getOperatorPnr());
                                        tempTrip.setStartTime(trip.getStartTime());
                                        tempTrip.setReportingTime(trip.getReportingTime());
                                        tempTrip.setSelectedSeats(trip.getSelectedSeats());
                                        tempTrip.setTotalAmount(trip.getTotalAmount());
                                        tempTrip.setAbhicash(trip.getAbhicash());
                                        tempTrip.setDiscountAmt(trip.getDiscountAmt());
                                        tempTrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        tempTrip.setHistory_id(trip.getHistory_id());
                                        tempTrip.setType(trip.getType());
                                        tempTrip.setJourneyDate(trip.getJourneyDate());
                                        tempTrip.setName(trip.getName());
                                        tempTrip.setServiceTaxAmount(trip.getServiceTaxAmount());
                                        tempTrip.setSource(trip.getSource());
                                        // The response getters spell the ids getSourceid and
                                        // getDestinationid, while the ABTrip setters use
                                        // setSourceId and setDestinationId; each pair carries the
                                        // same value across.
                                        tempTrip.setSourceId(trip.getSourceid());
                                        tempTrip.setDestination(trip.getDestination());
                                        tempTrip.setDestinationId(trip.getDestinationid());
                                        tempTrip.setPhone_number(trip.getPhone_number());
                                        tempTrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        tempTrip.setVehicleNumber(trip.getVehicleNumber());
                                        tempTrip.setDiscountAmt(trip.getDiscountAmt());
                                        tempTrip.setAbhicash(trip.getAbhicash());
                                        tempTrip.setReportingTime(trip.getReportingTime());
                                        tempTrip.setTrackBusURL(trip.getTrackBusURL());
                                        // Driver contact details are copied only when present,
                                        // like the optional fee fields further down.
                                        if (trip.getDriverContactDetails() != null) {
                                            tempTrip.setDriverContactDetails(trip.getDriverContactDetails());
                                        }
                                        tempTrip.setServiceNumber(trip.getServiceNumber());
                                        tempTrip.setBoardingDateTime(trip.getBoardingDateTime());
                                        tempTrip.setDroppingDateTime(trip.getDroppingDateTime());
                                        tempTrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                        tempTrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                        tempTrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                        tempTrip.setAmountPaidSubText(trip.getAmountPaidSubText());
                                        tempTrip.setReturnAmount(trip.getReturnAmount());
                                        tempTrip.setRefundSubTitle(trip.getRefundSubTitle());
                                        // Each fee and discount is copied only when the response
                                        // supplies it. For example, a trip with a base fare but no
                                        // toll fee gets only setBaseFare called among these two.
                                        if (trip.getServiceCharge() != null) {
                                            tempTrip.setServiceCharge(trip.getServiceCharge());
                                        }
                                        if (trip.getNonRefundableAmount() != null) {
                                            tempTrip.setNonRefundableAmount(trip.getNonRefundableAmount());
                                        }
                                        if (trip.getWaivedOffText() != null) {
                                            tempTrip.setWaivedOffText(trip.getWaivedOffText());
                                        }
                                        if (trip.getServiceFee() != null) {
                                            tempTrip.setServiceFee(trip.getServiceFee());
                                        }
                                        if (trip.getLevyFee() != null) {
                                            tempTrip.setLevyFee(trip.getLevyFee());
                                        }
                                        if (trip.getTollFee() != null) {
                                            tempTrip.setTollFee(trip.getTollFee());
                                        }
                                        if (trip.getBaseFare() != null) {
                                            tempTrip.setBaseFare(trip.getBaseFare());
                                        }
                                        if (trip.getOperatorDiscount() != null) {
                                            tempTrip.setOperatorDiscount(trip.getOperatorDiscount());
                                        }
                                        if (trip.getOtherDiscount() != null) {
                                            tempTrip.setOtherDiscount(trip.getOtherDiscount());
                                        }
                                        if (trip.getTripType() != null) {
                                            tempTrip.setTripType(trip.getTripType());
                                        }
                                        if (trip.getServiceName() != null) {
                                            tempTrip.setServiceName(trip.getServiceName());
                                        }
                                        // The list-like fields add an isEmpty check, so an empty
                                        // value from the response is not copied, whereas the plain
                                        // optional fields above need only be non-null.
                                        if (trip.getExpand_faqs() != null && !trip.getExpand_faqs().isEmpty()) {
                                            tempTrip.setExpand_faqs(trip.getExpand_faqs());
                                        }
                                        if (trip.getAssuredCancelAmount() != null && !trip.getAssuredCancelAmount().isEmpty()) {
                                            tempTrip.setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                        }
                                        if (trip.getExpand_passenger_details() != null && !trip.getExpand_passenger_details().isEmpty()) {
                                            tempTrip.setExpand_passenger_details(trip.getExpand_passenger_details());
                                        }
                                        if (trip.getExpand_fares() != null && !trip.getExpand_fares().isEmpty()) {
                                            tempTrip.setExpand_fares(trip.getExpand_fares());
                                        }
                                        if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
                                            tempTrip.setRescheduleEnabled(trip.getRescheduleEnabled());
                                        }

                                        // Every mapped trip goes into the list returned by
                                        // getUpcomingTrips whatever its tab, and the save loop
                                        // later copies each entry of this list.
                                        getUpcomingTrips(fragment).add(tempTrip);
                                        // Only bookType "1" trips go through invokeHandleDetail
                                        // and forwardTripDetail; the five calls after this block
                                        // run for every trip in the full-load path.
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                            invokeHandleDetail(fragment, trip);
                                            forwardTripDetail(fragment, trip);
                                        }
                                        // These calls receive the response detail, not tempTrip.
                                        // For example, with 4 trips of which 2 have bookType "1",
                                        // the two calls above run twice while each of these five
                                        // runs four times.
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokeCopyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                        invokeShowDetail(fragment, trip);
                                    }
                                }
                            } else if (selectedCity != null && errorMessage != null && errorMessage.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                                // The deleted rows remain in the in-memory stored list, which is
                                // what lets them be appended again after the fresh trips.
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "TRIPS SIZE BEFORE DELETE: " + getStoredTrips(fragment).size());
                                for (ABTrip trip : (ArrayList<ABTrip>) getStoredTrips(fragment)) {
                                    trip.delete();
                                }
                                // The tab name decides which response list is read. A missing
                                // list is treated as empty, so the stored trips are still added.
                                if (selectedCity.equalsIgnoreCase(getString(R.string.upcoming))) {
                                    for (ABTripDetail trip : tripResponse.getUpcoming() != null ? tripResponse.getUpcoming() : new ArrayList<ABTripDetail>()) {
                                        ABTrip temptrip = new ABTrip();
                                        temptrip.setOperatorName(trip.getOperatorName());
                                        temptrip.setBusType(trip.getBusType());
                                        temptrip.setTicketNo(trip.getTicketNo());
                                        temptrip.setLandmark(trip.getLandmark());
                                        temptrip.setDroppingLandmark(trip.getDroppingLandmark());
                                        temptrip.setBoardingTime(trip.getBoardingTime());
                                        temptrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                        temptrip.setBookType(trip.getBookType());
                                        if (trip.getOverallRating() != null) {
                                            temptrip.setOverallRating(trip.getOverallRating());
                                        }
                                        if (trip.getEnableEdit() != null) {
                                            temptrip.setEnableEdit(trip.getEnableEdit());
                                        }
                                        if (trip.getFeedbackUrl() != null) {
                                            temptrip.setFeedbackUrl(trip.getFeedbackUrl());
                                        }
                                        // As in the full load, invokeTripDetail sees the new trip
                                        // with only its first fields and the optional rating, edit
                                        // and feedback values set.
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                                            invokeTripDetail(fragment, temptrip, trip);
                                        }
                                        temptrip.setRating_ids(trip.getRating_ids());
                                        temptrip.setOrder_id(trip.getOrder_id());
                                        temptrip.setBookingInstanceTime(trip.getBookingInstanceTime());
                                        temptrip.setPaymentRefId(trip.getPaymentRefId());
                                        temptrip.setBoardingPlace(trip.getBoardingPlace());
                                        temptrip.setDroppingPlace(trip.getDroppingPlace());
                                        temptrip.setOperatorPnr(trip.getOperatorPnr());
                                        temptrip.setStartTime(trip.getStartTime());
                                        temptrip.setReportingTime(trip.getReportingTime());
                                        temptrip.setSelectedSeats(trip.getSelectedSeats());
                                        temptrip.setTotalAmount(trip.getTotalAmount());
                                        temptrip.setAbhicash(trip.getAbhicash());
                                        temptrip.setDiscountAmt(trip.getDiscountAmt());
                                        temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        temptrip.setHistory_id(trip.getHistory_id());
                                        temptrip.setType(trip.getType());
                                        temptrip.setJourneyDate(trip.getJourneyDate());
                                        temptrip.setName(trip.getName());
                                        temptrip.setServiceTaxAmount(trip.getServiceTaxAmount());
                                        temptrip.setSource(trip.getSource());
                                        temptrip.setSourceId(trip.getSourceid());
                                        temptrip.setDestination(trip.getDestination());
                                        temptrip.setDestinationId(trip.getDestinationid());
                                        temptrip.setPhone_number(trip.getPhone_number());
                                        temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        temptrip.setDiscountAmt(trip.getDiscountAmt());
                                        temptrip.setAbhicash(trip.getAbhicash());
                                        temptrip.setReportingTime(trip.getReportingTime());
                                        temptrip.setTrackBusURL(trip.getTrackBusURL());
                                        if (trip.getDriverContactDetails() != null) {
                                            temptrip.setDriverContactDetails(trip.getDriverContactDetails());
                                        }
                                        temptrip.setServiceNumber(trip.getServiceNumber());
                                        temptrip.setBoardingDateTime(trip.getBoardingDateTime());
                                        temptrip.setDroppingDateTime(trip.getDroppingDateTime());
                                        temptrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                        temptrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                        temptrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                        temptrip.setAmountPaidSubText(trip.getAmountPaidSubText());
                                        temptrip.setReturnAmount(trip.getReturnAmount());
                                        temptrip.setRefundSubTitle(trip.getRefundSubTitle());
                                        temptrip.setVehicleNumber(trip.getVehicleNumber());
                                        if (trip.getServiceCharge() != null) {
                                            temptrip.setServiceCharge(trip.getServiceCharge());
                                        }
                                        if (trip.getNonRefundableAmount() != null) {
                                            temptrip.setNonRefundableAmount(trip.getNonRefundableAmount());
                                        }
                                        if (trip.getWaivedOffText() != null) {
                                            temptrip.setWaivedOffText(trip.getWaivedOffText());
                                        }
                                        if (trip.getServiceFee() != null) {
                                            temptrip.setServiceFee(trip.getServiceFee());
                                        }
                                        if (trip.getLevyFee() != null) {
                                            temptrip.setLevyFee(trip.getLevyFee());
                                        }
                                        if (trip.getTollFee() != null) {
                                            temptrip.setTollFee(trip.getTollFee());
                                        }
                                        if (trip.getBaseFare() != null) {
                                            temptrip.setBaseFare(trip.getBaseFare());
                                        }
                                        if (trip.getOperatorDiscount() != null) {
                                            temptrip.setOperatorDiscount(trip.getOperatorDiscount());
                                        }
                                        if (trip.getOtherDiscount() != null) {
                                            temptrip.setOtherDiscount(trip.getOtherDiscount());
                                        }
                                        if (trip.getTripType() != null) {
                                            temptrip.setTripType(trip.getTripType());
                                        }
                                        if (trip.getServiceName() != null) {
                                            temptrip.setServiceName(trip.getServiceName());
                                        }
                                        if (trip.getExpand_faqs() != null && !trip.getExpand_faqs().isEmpty()) {
                                            temptrip.setExpand_faqs(trip.getExpand_faqs());
                                        }
                                        if (trip.getAssuredCancelAmount() != null && !trip.getAssuredCancelAmount().isEmpty()) {
                                            temptrip.setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                        }
                                        if (trip.getExpand_passenger_details() != null && !trip.getExpand_passenger_details().isEmpty()) {
                                            temptrip.setExpand_passenger_details(trip.getExpand_passenger_details());
                                        }
                                        if (trip.getExpand_fares() != null && !trip.getExpand_fares().isEmpty()) {
                                            temptrip.setExpand_fares(trip.getExpand_fares());
                                        }
                                        if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
                                            temptrip.setRescheduleEnabled(trip.getRescheduleEnabled());
                                        }
                                        // Fresh trips are added first, so in a refresh they
                                        // precede the stored trips appended below.
                                        getUpcomingTrips(fragment).add(temptrip);
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                            invokeHandleDetail(fragment, trip);
                                            forwardTripDetail(fragment, trip);
                                        }
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokeCopyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                        // invokeShowDetail is called for upcoming-tab trips and
                                        // full-load trips only; the past and cancelled branches do
                                        // not call it.
                                        invokeShowDetail(fragment, trip);
                                    }
                                    // Stored trips are appended after the fresh ones. For example,
                                    // 3 fresh trips and 5 stored trips make the list grow by 8,
                                    // with the fresh trips first.
                                    if (getStoredTrips(fragment) != null && getStoredTrips(fragment).size() > 0) {
                                        for (ABTrip trip : (ArrayList<ABTrip>) getStoredTrips(fragment)) {
                                            getUpcomingTrips(fragment).add(trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.past))) {
                                    // The past tab is handled like the upcoming one, except that
                                    // invokeTripDetail runs for every trip rather than only for
                                    // bookType "3", and invokeShowDetail is not called.
                                    for (ABTripDetail trip : tripResponse.getPast() != null ? tripResponse.getPast() : new ArrayList<ABTripDetail>()) {
                                        ABTrip temptrip = new ABTrip();
                                        temptrip.setOperatorName(trip.getOperatorName());
                                        temptrip.setBusType(trip.getBusType());
                                        temptrip.setTicketNo(trip.getTicketNo());
                                        temptrip.setLandmark(trip.getLandmark());
                                        temptrip.setDroppingLandmark(trip.getDroppingLandmark());
                                        temptrip.setBoardingTime(trip.getBoardingTime());
                                        temptrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                        temptrip.setBookType(trip.getBookType());
                                        if (trip.getOverallRating() != null) {
                                            temptrip.setOverallRating(trip.getOverallRating());
                                        }
                                        if (trip.getEnableEdit() != null) {
                                            temptrip.setEnableEdit(trip.getEnableEdit());
                                        }
                                        if (trip.getFeedbackUrl() != null) {
                                            temptrip.setFeedbackUrl(trip.getFeedbackUrl());
                                        }
                                        // There is no bookType check here, so every past trip in a
                                        // refresh goes through invokeTripDetail, whatever its
                                        // bookType.
                                        invokeTripDetail(fragment, temptrip, trip);
                                        temptrip.setRating_ids(trip.getRating_ids());
                                        temptrip.setOrder_id(trip.getOrder_id());
                                        temptrip.setBookingInstanceTime(trip.getBookingInstanceTime());
                                        temptrip.setPaymentRefId(trip.getPaymentRefId());
                                        temptrip.setBoardingPlace(trip.getBoardingPlace());
                                        temptrip.setDroppingPlace(trip.getDroppingPlace());
                                        temptrip.setOperatorPnr(trip.getOperatorPnr());
                                        temptrip.setStartTime(trip.getStartTime());
                                        temptrip.setReportingTime(trip.getReportingTime());
                                        temptrip.setSelectedSeats(trip.getSelectedSeats());
                                        temptrip.setTotalAmount(trip.getTotalAmount());
                                        temptrip.setAbhicash(trip.getAbhicash());
                                        temptrip.setDiscountAmt(trip.getDiscountAmt());
                                        temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        temptrip.setHistory_id(trip.getHistory_id());
                                        temptrip.setType(trip.getType());
                                        temptrip.setJourneyDate(trip.getJourneyDate());
                                        temptrip.setName(trip.getName());
                                        temptrip.setServiceTaxAmount(trip.getServiceTaxAmount());
                                        temptrip.setSource(trip.getSource());
                                        temptrip.setSourceId(trip.getSourceid());
                                        temptrip.setDestination(trip.getDestination());
                                        temptrip.setDestinationId(trip.getDestinationid());
                                        temptrip.setPhone_number(trip.getPhone_number());
                                        temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        temptrip.setDiscountAmt(trip.getDiscountAmt());
                                        temptrip.setAbhicash(trip.getAbhicash());
                                        temptrip.setReportingTime(trip.getReportingTime());
                                        temptrip.setTrackBusURL(trip.getTrackBusURL());
                                        if (trip.getDriverContactDetails() != null) {
                                            temptrip.setDriverContactDetails(trip.getDriverContactDetails());
                                        }
                                        temptrip.setServiceNumber(trip.getServiceNumber());
                                        temptrip.setBoardingDateTime(trip.getBoardingDateTime());
                                        temptrip.setDroppingDateTime(trip.getDroppingDateTime());
                                        temptrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                        temptrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                        temptrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                        temptrip.setAmountPaidSubText(trip.getAmountPaidSubText());
                                        temptrip.setReturnAmount(trip.getReturnAmount());
                                        temptrip.setRefundSubTitle(trip.getRefundSubTitle());
                                        if (trip.getServiceCharge() != null) {
                                            temptrip.setServiceCharge(trip.getServiceCharge());
                                        }
                                        if (trip.getNonRefundableAmount() != null) {
                                            temptrip.setNonRefundableAmount(trip.getNonRefundableAmount());
                                        }
                                        if (trip.getWaivedOffText() != null) {
                                            temptrip.setWaivedOffText(trip.getWaivedOffText());
                                        }
                                        if (trip.getServiceFee() != null) {
                                            temptrip.setServiceFee(trip.getServiceFee());
                                        }
                                        if (trip.getLevyFee() != null) {
                                            temptrip.setLevyFee(trip.getLevyFee());
                                        }
                                        if (trip.getTollFee() != null) {
                                            temptrip.setTollFee(trip.getTollFee());
                                        }
                                        if (trip.getBaseFare() != null) {
                                            temptrip.setBaseFare(trip.getBaseFare());
                                        }
                                        if (trip.getOperatorDiscount() != null) {
                                            temptrip.setOperatorDiscount(trip.getOperatorDiscount());
                                        }
                                        if (trip.getOtherDiscount() != null) {
                                            temptrip.setOtherDiscount(trip.getOtherDiscount());
                                        }
                                        if (trip.getTripType() != null) {
                                            temptrip.setTripType(trip.getTripType());
                                        }
                                        if (trip.getServiceName() != null) {
                                            temptrip.setServiceName(trip.getServiceName());
                                        }
                                        if (trip.getExpand_faqs() != null && !trip.getExpand_faqs().isEmpty()) {
                                            temptrip.setExpand_faqs(trip.getExpand_faqs());
                                        }
                                        if (trip.getAssuredCancelAmount() != null && !trip.getAssuredCancelAmount().isEmpty()) {
                                            temptrip.setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                        }
                                        if (trip.getExpand_passenger_details() != null && !trip.getExpand_passenger_details().isEmpty()) {
                                            temptrip.setExpand_passenger_details(trip.getExpand_passenger_details());
                                        }
                                        if (trip.getExpand_fares() != null && !trip.getExpand_fares().isEmpty()) {
                                            temptrip.setExpand_fares(trip.getExpand_fares());
                                        }
                                        if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
                                            temptrip.setRescheduleEnabled(trip.getRescheduleEnabled());
                                        }

                                        // Past trips go into the same list from getUpcomingTrips;
                                        // the tab only decides which response list is read, not
                                        // which collection receives the trips.
                                        getUpcomingTrips(fragment).add(temptrip);
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                            invokeHandleDetail(fragment, trip);
                                            forwardTripDetail(fragment, trip);
                                        }
                                        // Past refresh calls copy, update, apply and passengers in
                                        // that order, the same order as the cancelled load-more
                                        // branch, while the other branches call update first.
                                        invokeCopyDetail(fragment, trip);
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                    }
                                    // Because the stored list was read with only the islogin
                                    // filter, trips from every tab are appended here, not only
                                    // past ones.
                                    if (getStoredTrips(fragment) != null && getStoredTrips(fragment).size() > 0) {
                                        for (ABTrip trip : (ArrayList<ABTrip>) getStoredTrips(fragment)) {
                                            getUpcomingTrips(fragment).add(trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.cancelled))) {
                                    // Cancelled trips use the bookType "3" check for
                                    // invokeTripDetail again and, like past trips, never reach
                                    // invokeShowDetail.
                                    for (ABTripDetail trip : tripResponse.getCancelled() != null ? tripResponse.getCancelled() : new ArrayList<ABTripDetail>()) {
                                        ABTrip temptrip = new ABTrip();
                                        temptrip.setOperatorName(trip.getOperatorName());
                                        temptrip.setBusType(trip.getBusType());
                                        temptrip.setTicketNo(trip.getTicketNo());
                                        temptrip.setLandmark(trip.getLandmark());
                                        temptrip.setDroppingLandmark(trip.getDroppingLandmark());
                                        temptrip.setBoardingTime(trip.getBoardingTime());
                                        temptrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                        temptrip.setBookType(trip.getBookType());
                                        if (trip.getOverallRating() != null) {
                                            temptrip.setOverallRating(trip.getOverallRating());
                                        }
                                        if (trip.getEnableEdit() != null) {
                                            temptrip.setEnableEdit(trip.getEnableEdit());
                                        }
                                        if (trip.getFeedbackUrl() != null) {
                                            temptrip.setFeedbackUrl(trip.getFeedbackUrl());
                                        }
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                                            invokeTripDetail(fragment, temptrip, trip);
                                        }
                                        temptrip.setRating_ids(trip.getRating_ids());
                                        temptrip.setOrder_id(trip.getOrder_id());
                                        temptrip.setBookingInstanceTime(trip.getBookingInstanceTime());
                                        temptrip.setPaymentRefId(trip.getPaymentRefId());
                                        temptrip.setBoardingPlace(trip.getBoardingPlace());
                                        temptrip.setDroppingPlace(trip.getDroppingPlace());
                                        temptrip.setOperatorPnr(trip.getOperatorPnr());
                                        temptrip.setStartTime(trip.getStartTime());
                                        temptrip.setReportingTime(trip.getReportingTime());
                                        temptrip.setSelectedSeats(trip.getSelectedSeats());
                                        temptrip.setTotalAmount(trip.getTotalAmount());
                                        temptrip.setAbhicash(trip.getAbhicash());
                                        temptrip.setDiscountAmt(trip.getDiscountAmt());
                                        temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        temptrip.setHistory_id(trip.getHistory_id());
                                        temptrip.setType(trip.getType());
                                        temptrip.setJourneyDate(trip.getJourneyDate());
                                        temptrip.setName(trip.getName());
                                        temptrip.setServiceTaxAmount(trip.getServiceTaxAmount());
                                        temptrip.setSource(trip.getSource());
                                        temptrip.setSourceId(trip.getSourceid());
                                        temptrip.setDestination(trip.getDestination());
                                        temptrip.setDestinationId(trip.getDestinationid());
                                        temptrip.setPhone_number(trip.getPhone_number());
                                        temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                        temptrip.setDiscountAmt(trip.getDiscountAmt());
                                        temptrip.setAbhicash(trip.getAbhicash());
                                        temptrip.setReportingTime(trip.getReportingTime());
                                        temptrip.setTrackBusURL(trip.getTrackBusURL());
                                        if (trip.getDriverContactDetails() != null) {
                                            temptrip.setDriverContactDetails(trip.getDriverContactDetails());
                                        }
                                        temptrip.setServiceNumber(trip.getServiceNumber());
                                        temptrip.setBoardingDateTime(trip.getBoardingDateTime());
                                        temptrip.setDroppingDateTime(trip.getDroppingDateTime());
                                        temptrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                        temptrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                        temptrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                        temptrip.setAmountPaidSubText(trip.getAmountPaidSubText());
                                        temptrip.setReturnAmount(trip.getReturnAmount());
                                        temptrip.setRefundSubTitle(trip.getRefundSubTitle());
                                        if (trip.getServiceCharge() != null) {
                                            temptrip.setServiceCharge(trip.getServiceCharge());
                                        }
                                        if (trip.getNonRefundableAmount() != null) {
                                            temptrip.setNonRefundableAmount(trip.getNonRefundableAmount());
                                        }
                                        if (trip.getWaivedOffText() != null) {
                                            temptrip.setWaivedOffText(trip.getWaivedOffText());
                                        }
                                        if (trip.getServiceFee() != null) {
                                            temptrip.setServiceFee(trip.getServiceFee());
                                        }
                                        if (trip.getLevyFee() != null) {
                                            temptrip.setLevyFee(trip.getLevyFee());
                                        }
                                        if (trip.getTollFee() != null) {
                                            temptrip.setTollFee(trip.getTollFee());
                                        }
                                        if (trip.getBaseFare() != null) {
                                            temptrip.setBaseFare(trip.getBaseFare());
                                        }
                                        if (trip.getOperatorDiscount() != null) {
                                            temptrip.setOperatorDiscount(trip.getOperatorDiscount());
                                        }
                                        if (trip.getOtherDiscount() != null) {
                                            temptrip.setOtherDiscount(trip.getOtherDiscount());
                                        }
                                        if (trip.getTripType() != null) {
                                            temptrip.setTripType(trip.getTripType());
                                        }
                                        if (trip.getServiceName() != null) {
                                            temptrip.setServiceName(trip.getServiceName());
                                        }
                                        if (trip.getExpand_faqs() != null && !trip.getExpand_faqs().isEmpty()) {
                                            temptrip.setExpand_faqs(trip.getExpand_faqs());
                                        }
                                        if (trip.getAssuredCancelAmount() != null && !trip.getAssuredCancelAmount().isEmpty()) {
                                            temptrip.setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                        }
                                        if (trip.getExpand_passenger_details() != null && !trip.getExpand_passenger_details().isEmpty()) {
                                            temptrip.setExpand_passenger_details(trip.getExpand_passenger_details());
                                        }
                                        if (trip.getExpand_fares() != null && !trip.getExpand_fares().isEmpty()) {
                                            temptrip.setExpand_fares(trip.getExpand_fares());
                                        }
                                        if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
                                            temptrip.setRescheduleEnabled(trip.getRescheduleEnabled());
                                        }
                                        getUpcomingTrips(fragment).add(temptrip);
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                            invokeHandleDetail(fragment, trip);
                                            forwardTripDetail(fragment, trip);
                                        }
                                        // The cancelled refresh calls update, apply, copy and
                                        // passengers, which is the full-load order without
                                        // invokeShowDetail.
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokeCopyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                    }
                                    // The stored trips are appended after the fresh cancelled
                                    // ones; with an empty cancelled list, only the stored trips
                                    // are added.
                                    if (getStoredTrips(fragment) != null && getStoredTrips(fragment).size() > 0) {
                                        for (ABTrip trip : (ArrayList<ABTrip>) getStoredTrips(fragment)) {
                                            getUpcomingTrips(fragment).add(trip);
                                        }
                                    }
                                }
                            } else if (selectedCity != null && errorMessage != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode))) {
                                setFilteredTrips(fragment, new ArrayList<>());
                                // Stored trips are added before their rows are deleted. The
                                // objects added here remain in the list, so the save loop still
                                // copies them back into the table.
                                for (ABTrip trip : (ArrayList<ABTrip>) getStoredTrips(fragment)) {
                                    getUpcomingTrips(fragment).add(trip);
                                }
                                // The count is logged after the stored trips were already added to
                                // the collected list but before their rows are removed.
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "TRIPS SIZE BEFORE DELETE: " + getStoredTrips(fragment).size());
                                for (ABTrip trip : (ArrayList<ABTrip>) getStoredTrips(fragment)) {
                                    trip.delete();
                                }
                                // The tab name picks which per-tab list of the response supplies
                                // the next page, using the same case-insensitive match as in the
                                // refresh path.
                                if (selectedCity.equalsIgnoreCase(getString(R.string.upcoming))) {
                                    // Unlike the refresh path, a null or empty page is simply
                                    // skipped, which leaves only the stored trips in the collected
                                    // list.
                                    if (tripResponse.getUpcoming() != null && tripResponse.getUpcoming().size() > 0) {
                                        for (ABTripDetail trip : tripResponse.getUpcoming()) {
                                            ABTrip temptrip = new ABTrip();
                                            temptrip.setOperatorName(trip.getOperatorName());
                                            temptrip.setBusType(trip.getBusType());
                                            temptrip.setTicketNo(trip.getTicketNo());
                                            temptrip.setLandmark(trip.getLandmark());
                                            temptrip.setDroppingLandmark(trip.getDroppingLandmark());
                                            temptrip.setBoardingTime(trip.getBoardingTime());
                                            temptrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                            temptrip.setBookType(trip.getBookType());
                                            if (trip.getOverallRating() != null) {
                                                temptrip.setOverallRating(trip.getOverallRating());
                                            }
                                            if (trip.getEnableEdit() != null) {
                                                temptrip.setEnableEdit(trip.getEnableEdit());
                                            }
                                            if (trip.getFeedbackUrl() != null) {
                                                temptrip.setFeedbackUrl(trip.getFeedbackUrl());
                                            }
                                            // On the upcoming load-more page, invokeTripDetail is
                                            // limited to bookType "3", as in the full load.
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                                                invokeTripDetail(fragment, temptrip, trip);
                                            }
                                            temptrip.setRating_ids(trip.getRating_ids());
                                            temptrip.setOrder_id(trip.getOrder_id());
                                            temptrip.setBookingInstanceTime(trip.getBookingInstanceTime());
                                            temptrip.setPaymentRefId(trip.getPaymentRefId());
                                            temptrip.setBoardingPlace(trip.getBoardingPlace());
                                            temptrip.setDroppingPlace(trip.getDroppingPlace());
                                            temptrip.setOperatorPnr(trip.getOperatorPnr());
                                            temptrip.setStartTime(trip.getStartTime());
                                            temptrip.setReportingTime(trip.getReportingTime());
                                            temptrip.setSelectedSeats(trip.getSelectedSeats());
                                            temptrip.setTotalAmount(trip.getTotalAmount());
                                            temptrip.setAbhicash(trip.getAbhicash());
                                            temptrip.setDiscountAmt(trip.getDiscountAmt());
                                            temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                            temptrip.setHistory_id(trip.getHistory_id());
                                            temptrip.setType(trip.getType());
                                            temptrip.setJourneyDate(trip.getJourneyDate());
                                            temptrip.setName(trip.getName());
                                            temptrip.setServiceTaxAmount(trip.getServiceTaxAmount());
                                            temptrip.setSource(trip.getSource());
                                            temptrip.setSourceId(trip.getSourceid());
                                            temptrip.setDestination(trip.getDestination());
                                            temptrip.setDestinationId(trip.getDestinationid());
                                            temptrip.setPhone_number(trip.getPhone_number());
                                            temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                            temptrip.setDiscountAmt(trip.getDiscountAmt());
                                            temptrip.setAbhicash(trip.getAbhicash());
                                            temptrip.setReportingTime(trip.getReportingTime());
                                            temptrip.setTrackBusURL(trip.getTrackBusURL());
                                            temptrip.setVehicleNumber(trip.getVehicleNumber());
                                            if (trip.getDriverContactDetails() != null) {
                                                temptrip.setDriverContactDetails(trip.getDriverContactDetails());
                                            }
                                            temptrip.setServiceNumber(trip.getServiceNumber());
                                            temptrip.setBoardingDateTime(trip.getBoardingDateTime());
                                            temptrip.setDroppingDateTime(trip.getDroppingDateTime());
                                            temptrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                            temptrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                            temptrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                            temptrip.setAmountPaidSubText(trip.getAmountPaidSubText());
                                            temptrip.setReturnAmount(trip.getReturnAmount());
                                            temptrip.setRefundSubTitle(trip.getRefundSubTitle());
                                            if (trip.getServiceCharge() != null) {
                                                temptrip.setServiceCharge(trip.getServiceCharge());
                                            }
                                            if (trip.getNonRefundableAmount() != null) {
                                                temptrip.setNonRefundableAmount(trip.getNonRefundableAmount());
                                            }
                                            if (trip.getWaivedOffText() != null) {
                                                temptrip.setWaivedOffText(trip.getWaivedOffText());
                                            }
                                            if (trip.getServiceFee() != null) {
                                                temptrip.setServiceFee(trip.getServiceFee());
                                            }
                                            if (trip.getLevyFee() != null) {
                                                temptrip.setLevyFee(trip.getLevyFee());
                                            }
                                            if (trip.getTollFee() != null) {
                                                temptrip.setTollFee(trip.getTollFee());
                                            }
                                            if (trip.getBaseFare() != null) {
                                                temptrip.setBaseFare(trip.getBaseFare());
                                            }
                                            if (trip.getOperatorDiscount() != null) {
                                                temptrip.setOperatorDiscount(trip.getOperatorDiscount());
                                            }
                                            if (trip.getOtherDiscount() != null) {
                                                temptrip.setOtherDiscount(trip.getOtherDiscount());
                                            }
                                            if (trip.getTripType() != null) {
                                                temptrip.setTripType(trip.getTripType());
                                            }
                                            if (trip.getServiceName() != null) {
                                                temptrip.setServiceName(trip.getServiceName());
                                            }
                                            if (trip.getExpand_faqs() != null && !trip.getExpand_faqs().isEmpty()) {
                                                temptrip.setExpand_faqs(trip.getExpand_faqs());
                                            }
                                            if (trip.getAssuredCancelAmount() != null && !trip.getAssuredCancelAmount().isEmpty()) {
                                                temptrip.setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                            }
                                            if (trip.getExpand_passenger_details() != null && !trip.getExpand_passenger_details().isEmpty()) {
                                                temptrip.setExpand_passenger_details(trip.getExpand_passenger_details());
                                            }
                                            if (trip.getExpand_fares() != null && !trip.getExpand_fares().isEmpty()) {
                                                temptrip.setExpand_fares(trip.getExpand_fares());
                                            }
                                            if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
                                                temptrip.setRescheduleEnabled(trip.getRescheduleEnabled());
                                            }
                                            // New-page trips follow the stored ones. For example,
                                            // 10 stored trips and a page of 5 make the list grow
                                            // by 15, with the new trips last.
                                            getUpcomingTrips(fragment).add(temptrip);
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                                invokeHandleDetail(fragment, trip);
                                                forwardTripDetail(fragment, trip);
                                            }
                                            invokeUpdateDetail(fragment, trip);
                                            invokeApplyDetail(fragment, trip);
                                            invokeCopyDetail(fragment, trip);
                                            invokePassengers(fragment, trip);
                                            // On this page, invokeShowDetail runs for each
                                            // upcoming trip after the other four calls, as in the
                                            // upcoming refresh.
                                            invokeShowDetail(fragment, trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.past))) {
                                    // A past page is read only when it is non-null and holds at
                                    // least one trip.
                                    if (tripResponse.getPast() != null && tripResponse.getPast().size() > 0) {
                                        for (ABTripDetail trip : tripResponse.getPast()) {
                                            ABTrip temptrip = new ABTrip();
                                            temptrip.setOperatorName(trip.getOperatorName());
                                            temptrip.setBusType(trip.getBusType());
                                            temptrip.setTicketNo(trip.getTicketNo());
                                            temptrip.setLandmark(trip.getLandmark());
                                            temptrip.setDroppingLandmark(trip.getDroppingLandmark());
                                            temptrip.setBoardingTime(trip.getBoardingTime());
                                            temptrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                            temptrip.setBookType(trip.getBookType());
                                            if (trip.getOverallRating() != null) {
                                                temptrip.setOverallRating(trip.getOverallRating());
                                            }
                                            if (trip.getEnableEdit() != null) {
                                                temptrip.setEnableEdit(trip.getEnableEdit());
                                            }
                                            if (trip.getFeedbackUrl() != null) {
                                                temptrip.setFeedbackUrl(trip.getFeedbackUrl());
                                            }
                                            // The past load-more branch keeps the bookType "3"
                                            // check, unlike the past refresh branch, which calls
                                            // invokeTripDetail for every trip.
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                                                invokeTripDetail(fragment, temptrip, trip);
                                            }
                                            temptrip.setRating_ids(trip.getRating_ids());
                                            temptrip.setOrder_id(trip.getOrder_id());
                                            temptrip.setBookingInstanceTime(trip.getBookingInstanceTime());
                                            temptrip.setPaymentRefId(trip.getPaymentRefId());
                                            temptrip.setBoardingPlace(trip.getBoardingPlace());
                                            temptrip.setDroppingPlace(trip.getDroppingPlace());
                                            temptrip.setOperatorPnr(trip.getOperatorPnr());
                                            temptrip.setStartTime(trip.getStartTime());
                                            temptrip.setReportingTime(trip.getReportingTime());
                                            temptrip.setSelectedSeats(trip.getSelectedSeats());
                                            temptrip.setTotalAmount(trip.getTotalAmount());
                                            temptrip.setAbhicash(trip.getAbhicash());
                                            temptrip.setDiscountAmt(trip.getDiscountAmt());
                                            temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                            temptrip.setHistory_id(trip.getHistory_id());
                                            temptrip.setType(trip.getType());
                                            temptrip.setJourneyDate(trip.getJourneyDate());
                                            temptrip.setName(trip.getName());
                                            temptrip.setServiceTaxAmount(trip.getServiceTaxAmount());
                                            temptrip.setSource(trip.getSource());
                                            temptrip.setSourceId(trip.getSourceid());
                                            temptrip.setDestination(trip.getDestination());
                                            temptrip.setDestinationId(trip.getDestinationid());
                                            temptrip.setPhone_number(trip.getPhone_number());
                                            temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                            temptrip.setDiscountAmt(trip.getDiscountAmt());
                                            temptrip.setAbhicash(trip.getAbhicash());
                                            temptrip.setReportingTime(trip.getReportingTime());
                                            temptrip.setTrackBusURL(trip.getTrackBusURL());
                                            if (trip.getDriverContactDetails() != null) {
                                                temptrip.setDriverContactDetails(trip.getDriverContactDetails());
                                            }
                                            temptrip.setServiceNumber(trip.getServiceNumber());
                                            temptrip.setBoardingDateTime(trip.getBoardingDateTime());
                                            temptrip.setDroppingDateTime(trip.getDroppingDateTime());
                                            temptrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                            temptrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                            temptrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                            temptrip.setAmountPaidSubText(trip.getAmountPaidSubText());
                                            temptrip.setReturnAmount(trip.getReturnAmount());
                                            temptrip.setRefundSubTitle(trip.getRefundSubTitle());
                                            if (trip.getServiceCharge() != null) {
                                                temptrip.setServiceCharge(trip.getServiceCharge());
                                            }
                                            if (trip.getNonRefundableAmount() != null) {
                                                temptrip.setNonRefundableAmount(trip.getNonRefundableAmount());
                                            }
                                            if (trip.getWaivedOffText() != null) {
                                                temptrip.setWaivedOffText(trip.getWaivedOffText());
                                            }
                                            if (trip.getServiceFee() != null) {
                                                temptrip.setServiceFee(trip.getServiceFee());
                                            }
                                            if (trip.getLevyFee() != null) {
                                                temptrip.setLevyFee(trip.getLevyFee());
                                            }
                                            if (trip.getTollFee() != null) {
                                                temptrip.setTollFee(trip.getTollFee());
                                            }
                                            if (trip.getBaseFare() != null) {
                                                temptrip.setBaseFare(trip.getBaseFare());
                                            }
                                            if (trip.getOperatorDiscount() != null) {
                                                temptrip.setOperatorDiscount(trip.getOperatorDiscount());
                                            }
                                            if (trip.getOtherDiscount() != null) {
                                                temptrip.setOtherDiscount(trip.getOtherDiscount());
                                            }
                                            if (trip.getTripType() != null) {
                                                temptrip.setTripType(trip.getTripType());
                                            }
                                            if (trip.getServiceName() != null) {
                                                temptrip.setServiceName(trip.getServiceName());
                                            }
                                            if (trip.getExpand_faqs() != null && !trip.getExpand_faqs().isEmpty()) {
                                                temptrip.setExpand_faqs(trip.getExpand_faqs());
                                            }
                                            if (trip.getAssuredCancelAmount() != null && !trip.getAssuredCancelAmount().isEmpty()) {
                                                temptrip.setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                            }
                                            if (trip.getExpand_passenger_details() != null && !trip.getExpand_passenger_details().isEmpty()) {
                                                temptrip.setExpand_passenger_details(trip.getExpand_passenger_details());
                                            }
                                            if (trip.getExpand_fares() != null && !trip.getExpand_fares().isEmpty()) {
                                                temptrip.setExpand_fares(trip.getExpand_fares());
                                            }
                                            if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
                                                temptrip.setRescheduleEnabled(trip.getRescheduleEnabled());
                                            }

                                            // Each past trip from the new page is appended after
                                            // the stored trips already in the collected list.
                                            getUpcomingTrips(fragment).add(temptrip);
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                                invokeHandleDetail(fragment, trip);
                                                forwardTripDetail(fragment, trip);
                                            }
                                            invokeUpdateDetail(fragment, trip);
                                            invokeApplyDetail(fragment, trip);
                                            invokeCopyDetail(fragment, trip);
                                            invokePassengers(fragment, trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.cancelled))) {
                                    // A cancelled page is likewise skipped when it is null or
                                    // empty, leaving only the stored trips in the collected list.
                                    if (tripResponse.getCancelled() != null && tripResponse.getCancelled().size() > 0) {
                                        for (ABTripDetail trip : tripResponse.getCancelled()) {
                                            ABTrip temptrip = new ABTrip();
                                            temptrip.setOperatorName(trip.getOperatorName());
                                            temptrip.setBusType(trip.getBusType());
                                            temptrip.setTicketNo(trip.getTicketNo());
                                            temptrip.setLandmark(trip.getLandmark());
                                            temptrip.setDroppingLandmark(trip.getDroppingLandmark());
                                            temptrip.setBoardingTime(trip.getBoardingTime());
                                            temptrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                            temptrip.setBookType(trip.getBookType());
                                            if (trip.getOverallRating() != null) {
                                                temptrip.setOverallRating(trip.getOverallRating());
                                            }
                                            if (trip.getEnableEdit() != null) {
                                                temptrip.setEnableEdit(trip.getEnableEdit());
                                            }
                                            if (trip.getFeedbackUrl() != null) {
                                                temptrip.setFeedbackUrl(trip.getFeedbackUrl());
                                            }
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                                                invokeTripDetail(fragment, temptrip, trip);
                                            }
                                            temptrip.setRating_ids(trip.getRating_ids());
                                            temptrip.setOrder_id(trip.getOrder_id());
                                            temptrip.setBookingInstanceTime(trip.getBookingInstanceTime());
                                            temptrip.setPaymentRefId(trip.getPaymentRefId());
                                            temptrip.setBoardingPlace(trip.getBoardingPlace());
                                            temptrip.setDroppingPlace(trip.getDroppingPlace());
                                            temptrip.setOperatorPnr(trip.getOperatorPnr());
                                            temptrip.setStartTime(trip.getStartTime());
                                            temptrip.setReportingTime(trip.getReportingTime());
                                            temptrip.setSelectedSeats(trip.getSelectedSeats());
                                            temptrip.setTotalAmount(trip.getTotalAmount());
                                            temptrip.setAbhicash(trip.getAbhicash());
                                            temptrip.setDiscountAmt(trip.getDiscountAmt());
                                            temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                            temptrip.setHistory_id(trip.getHistory_id());
                                            temptrip.setType(trip.getType());
                                            temptrip.setJourneyDate(trip.getJourneyDate());
                                            temptrip.setName(trip.getName());
                                            temptrip.setServiceTaxAmount(trip.getServiceTaxAmount());
                                            temptrip.setSource(trip.getSource());
                                            temptrip.setSourceId(trip.getSourceid());
                                            temptrip.setDestination(trip.getDestination());
                                            temptrip.setDestinationId(trip.getDestinationid());
                                            temptrip.setPhone_number(trip.getPhone_number());
                                            temptrip.setInsuranceAmt(trip.getInsuranceAmt());
                                            temptrip.setDiscountAmt(trip.getDiscountAmt());
                                            temptrip.setAbhicash(trip.getAbhicash());
                                            temptrip.setReportingTime(trip.getReportingTime());
                                            temptrip.setTrackBusURL(trip.getTrackBusURL());
                                            if (trip.getDriverContactDetails() != null) {
                                                temptrip.setDriverContactDetails(trip.getDriverContactDetails());
                                            }
                                            temptrip.setServiceNumber(trip.getServiceNumber());
                                            temptrip.setBoardingDateTime(trip.getBoardingDateTime());
                                            temptrip.setDroppingDateTime(trip.getDroppingDateTime());
                                            temptrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                            temptrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                            temptrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                            temptrip.setAmountPaidSubText(trip.getAmountPaidSubText());
                                            temptrip.setReturnAmount(trip.getReturnAmount());
                                            temptrip.setRefundSubTitle(trip.getRefundSubTitle());
                                            if (trip.getServiceCharge() != null) {
                                                temptrip.setServiceCharge(trip.getServiceCharge());
                                            }
                                            if (trip.getNonRefundableAmount() != null) {
                                                temptrip.setNonRefundableAmount(trip.getNonRefundableAmount());
                                            }
                                            if (trip.getWaivedOffText() != null) {
                                                temptrip.setWaivedOffText(trip.getWaivedOffText());
                                            }
                                            if (trip.getServiceFee() != null) {
                                                temptrip.setServiceFee(trip.getServiceFee());
                                            }
                                            if (trip.getLevyFee() != null) {
                                                temptrip.setLevyFee(trip.getLevyFee());
                                            }
                                            if (trip.getTollFee() != null) {
                                                temptrip.setTollFee(trip.getTollFee());
                                            }
                                            if (trip.getBaseFare() != null) {
                                                temptrip.setBaseFare(trip.getBaseFare());
                                            }
                                            if (trip.getOperatorDiscount() != null) {
                                                temptrip.setOperatorDiscount(trip.getOperatorDiscount());
                                            }
                                            if (trip.getOtherDiscount() != null) {
                                                temptrip.setOtherDiscount(trip.getOtherDiscount());
                                            }
                                            if (trip.getTripType() != null) {
                                                temptrip.setTripType(trip.getTripType());
                                            }
                                            if (trip.getServiceName() != null) {
                                                temptrip.setServiceName(trip.getServiceName());
                                            }
                                            if (trip.getExpand_faqs() != null && !trip.getExpand_faqs().isEmpty()) {
                                                temptrip.setExpand_faqs(trip.getExpand_faqs());
                                            }
                                            if (trip.getAssuredCancelAmount() != null && !trip.getAssuredCancelAmount().isEmpty()) {
                                                temptrip.setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                            }
                                            if (trip.getExpand_passenger_details() != null && !trip.getExpand_passenger_details().isEmpty()) {
                                                temptrip.setExpand_passenger_details(trip.getExpand_passenger_details());
                                            }
                                            if (trip.getExpand_fares() != null && !trip.getExpand_fares().isEmpty()) {
                                                temptrip.setExpand_fares(trip.getExpand_fares());
                                            }
                                            if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
                                                temptrip.setRescheduleEnabled(trip.getRescheduleEnabled());
                                            }

                                            // Cancelled trips of the new page are appended after
                                            // the stored trips, like the past and upcoming pages.
                                            getUpcomingTrips(fragment).add(temptrip);
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                                invokeHandleDetail(fragment, trip);
                                                forwardTripDetail(fragment, trip);
                                            }
                                            // The cancelled load-more branch calls copy before
                                            // update and apply, the same order as the past refresh
                                            // branch.
                                            invokeCopyDetail(fragment, trip);
                                            invokeUpdateDetail(fragment, trip);
                                            invokeApplyDetail(fragment, trip);
                                            invokePassengers(fragment, trip);
                                        }
                                    }
                                }
                            }
                            // Store a logged-in copy of every collected trip
                            if (getUser(fragment) != null) {
                                // Without a user nothing is saved. The deletes above still take
                                // effect, but the collected trips then exist only in memory.
                                for (int i = 0; i < getUpcomingTrips(fragment).size(); i++) {
                                    // A new ABTrip is built for each entry instead of saving the
                                    // entry itself, so each save writes a separate logged-in row.
                                    ABTrip trip = new ABTrip();
                                    // Stored trips appended in refresh or load mode are copied
                                    // here as well, which is how they get back into the table
                                    // after their rows were deleted.
                                    trip.setHistory_id(((ABTrip) getUpcomingTrips(fragment).get(i)).getHistory_id());
                                    trip.setType(((ABTrip) getUpcomingTrips(fragment).get(i)).getType());
                                    trip.setBoardingPlace(((ABTrip) getUpcomingTrips(fragment).get(i)).getBoardingPlace());
                                    trip.setDroppingPlace(((ABTrip) getUpcomingTrips(fragment).get(i)).getDroppingPlace());
                                    trip.setOperatorPnr(((ABTrip) getUpcomingTrips(fragment).get(i)).getOperatorPnr());
                                    trip.setBoardingTime(((ABTrip) getUpcomingTrips(fragment).get(i)).getBoardingTime());
                                    trip.setIsFeedbackSubmitted(((ABTrip) getUpcomingTrips(fragment).get(i)).getIsFeedbackSubmitted());
                                    trip.setBookType(((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType());
                                    // The optional values are again copied only when non-null, so
                                    // a copy never overwrites a field with null from its source.
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getFeedbackUrl() != null) {
                                        trip.setFeedbackUrl(((ABTrip) getUpcomingTrips(fragment).get(i)).getFeedbackUrl());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getOverallRating() != null) {
                                        trip.setOverallRating(((ABTrip) getUpcomingTrips(fragment).get(i)).getOverallRating());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getEnableEdit() != null) {
                                        trip.setEnableEdit(((ABTrip) getUpcomingTrips(fragment).get(i)).getEnableEdit());
                                    }
                                    // For bookType "3", invokeTripPair receives the new copy and
                                    // its source entry before the remaining fields are set, so
                                    // later setters here can overwrite what it wrote.
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType() != null && ((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType().equalsIgnoreCase("3")) {
                                        invokeTripPair(fragment, trip, (ABTrip) getUpcomingTrips(fragment).get(i));
                                    }
                                    trip.setRating_ids(((ABTrip) getUpcomingTrips(fragment).get(i)).getRating_ids());
                                    trip.setOrder_id(((ABTrip) getUpcomingTrips(fragment).get(i)).getOrder_id());
                                    trip.setBookingInstanceTime(((ABTrip) getUpcomingTrips(fragment).get(i)).getBookingInstanceTime());
                                    trip.setPaymentRefId(((ABTrip) getUpcomingTrips(fragment).get(i)).getPaymentRefId());
                                    trip.setBusType(((ABTrip) getUpcomingTrips(fragment).get(i)).getBusType());
                                    trip.setDestination(((ABTrip) getUpcomingTrips(fragment).get(i)).getDestination());
                                    trip.setDestinationId(((ABTrip) getUpcomingTrips(fragment).get(i)).getDestinationId());
                                    trip.setJourneyDate(((ABTrip) getUpcomingTrips(fragment).get(i)).getJourneyDate());
                                    trip.setLandmark(((ABTrip) getUpcomingTrips(fragment).get(i)).getLandmark());
                                    trip.setDroppingLandmark(((ABTrip) getUpcomingTrips(fragment).get(i)).getDroppingLandmark());
                                    trip.setName(((ABTrip) getUpcomingTrips(fragment).get(i)).getName());
                                    trip.setOperatorName(((ABTrip) getUpcomingTrips(fragment).get(i)).getOperatorName());
                                    trip.setPhone_number(((ABTrip) getUpcomingTrips(fragment).get(i)).getPhone_number());
                                    trip.setSource(((ABTrip) getUpcomingTrips(fragment).get(i)).getSource());
                                    trip.setSourceId(((ABTrip) getUpcomingTrips(fragment).get(i)).getSourceId());
                                    trip.setSelectedSeats(((ABTrip) getUpcomingTrips(fragment).get(i)).getSelectedSeats());
                                    trip.setStartTime(((ABTrip) getUpcomingTrips(fragment).get(i)).getStartTime());
                                    trip.setTicketNo(((ABTrip) getUpcomingTrips(fragment).get(i)).getTicketNo());
                                    trip.setTotalAmount(((ABTrip) getUpcomingTrips(fragment).get(i)).getTotalAmount());
                                    trip.setInsuranceAmt(((ABTrip) getUpcomingTrips(fragment).get(i)).getInsuranceAmt());
                                    trip.setDiscountAmt(((ABTrip) getUpcomingTrips(fragment).get(i)).getDiscountAmt());
                                    trip.setAbhicash(((ABTrip) getUpcomingTrips(fragment).get(i)).getAbhicash());
                                    trip.setReportingTime(((ABTrip) getUpcomingTrips(fragment).get(i)).getReportingTime());
                                    trip.setTrackBusURL(((ABTrip) getUpcomingTrips(fragment).get(i)).getTrackBusURL());
                                    trip.setVehicleNumber(((ABTrip) getUpcomingTrips(fragment).get(i)).getVehicleNumber());
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getDriverContactDetails() != null) {
                                        trip.setDriverContactDetails(((ABTrip) getUpcomingTrips(fragment).get(i)).getDriverContactDetails());
                                    }
                                    trip.setServiceNumber(((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceNumber());
                                    trip.setBoardingDateTime(((ABTrip) getUpcomingTrips(fragment).get(i)).getBoardingDateTime());
                                    trip.setDroppingDateTime(((ABTrip) getUpcomingTrips(fragment).get(i)).getDroppingDateTime());
                                    trip.setServiceTaxAmount(((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceTaxAmount());
                                    // The mapping branches do not call setOrder_no, so this copies
                                    // whatever order number the source entry already holds. The
                                    // hire-bus lookup below uses the same value.
                                    trip.setOrder_no(((ABTrip) getUpcomingTrips(fragment).get(i)).getOrder_no());
                                    // Every saved copy carries the logged-in value "1", the same
                                    // value the stored-trip query and the cleanup clauses above
                                    // filter on.
                                    trip.setIsLoggedIn("1");
                                    trip.setReportingTimeTwfFormat(((ABTrip) getUpcomingTrips(fragment).get(i)).getReportingTimeTwfFormat());
                                    trip.setBoardingTimeTwfFormat(((ABTrip) getUpcomingTrips(fragment).get(i)).getBoardingTimeTwfFormat());
                                    trip.setStartTimeTwfFormat(((ABTrip) getUpcomingTrips(fragment).get(i)).getStartTimeTwfFormat());
                                    trip.setAmountPaidSubText(((ABTrip) getUpcomingTrips(fragment).get(i)).getAmountPaidSubText());
                                    trip.setReturnAmount(((ABTrip) getUpcomingTrips(fragment).get(i)).getReturnAmount());
                                    trip.setRefundSubTitle(((ABTrip) getUpcomingTrips(fragment).get(i)).getRefundSubTitle());
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceCharge() != null) {
                                        trip.setServiceCharge(((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceCharge());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getNonRefundableAmount() != null) {
                                        trip.setNonRefundableAmount(((ABTrip) getUpcomingTrips(fragment).get(i)).getNonRefundableAmount());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getWaivedOffText() != null) {
                                        trip.setWaivedOffText(((ABTrip) getUpcomingTrips(fragment).get(i)).getWaivedOffText());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceFee() != null) {
                                        trip.setServiceFee(((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceFee());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getLevyFee() != null) {
                                        trip.setLevyFee(((ABTrip) getUpcomingTrips(fragment).get(i)).getLevyFee());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getTollFee() != null) {
                                        trip.setTollFee(((ABTrip) getUpcomingTrips(fragment).get(i)).getTollFee());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getBaseFare() != null) {
                                        trip.setBaseFare(((ABTrip) getUpcomingTrips(fragment).get(i)).getBaseFare());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getOperatorDiscount() != null) {
                                        trip.setOperatorDiscount(((ABTrip) getUpcomingTrips(fragment).get(i)).getOperatorDiscount());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getOtherDiscount() != null) {
                                        trip.setOtherDiscount(((ABTrip) getUpcomingTrips(fragment).get(i)).getOtherDiscount());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getTripType() != null) {
                                        trip.setTripType(((ABTrip) getUpcomingTrips(fragment).get(i)).getTripType());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceName() != null) {
                                        trip.setServiceName(((ABTrip) getUpcomingTrips(fragment).get(i)).getServiceName());
                                    }
                                    // Unlike the mapping, these expand fields need only be
                                    // non-null here, so an empty value present on a source entry
                                    // is copied as it is.
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getExpand_faqs() != null) {
                                        trip.setExpand_faqs(((ABTrip) getUpcomingTrips(fragment).get(i)).getExpand_faqs());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getAssuredCancelAmount() != null) {
                                        trip.setAssuredCancelAmount(((ABTrip) getUpcomingTrips(fragment).get(i)).getAssuredCancelAmount());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getExpand_fares() != null) {
                                        trip.setExpand_fares(((ABTrip) getUpcomingTrips(fragment).get(i)).getExpand_fares());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getExpand_passenger_details() != null) {
                                        trip.setExpand_passenger_details(((ABTrip) getUpcomingTrips(fragment).get(i)).getExpand_passenger_details());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getRescheduleEnabled() != null) {
                                        trip.setRescheduleEnabled(((ABTrip) getUpcomingTrips(fragment).get(i)).getRescheduleEnabled());
                                    }
                                    // A hire-bus trip replaces its earlier stored record
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType() != null && ((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType().equalsIgnoreCase("4")) {
                                        // The earlier hire-bus row is matched on order number,
                                        // book type and type taken from the source entry. Only the
                                        // first match is deleted, e.g. with two matching rows the
                                        // second stays in the table.
                                        List<ABTrip> tempHirebusTripList = SugarRecord.find(ABTrip.class, "orderno = ? and book_type=? and type=?", ((ABTrip) getUpcomingTrips(fragment).get(i)).getOrder_no(), ((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType(), ((ABTrip) getUpcomingTrips(fragment).get(i)).getType());
                                        // When no earlier row matches, nothing is deleted and the
                                        // copy below is simply added.
                                        if (tempHirebusTripList != null && tempHirebusTripList.size() > 0) {
                                            tempHirebusTripList.get(0).delete();
                                        }
                                    }
                                    // The copy is saved on every pass, whether or not an older
                                    // hire-bus row was removed.
                                    trip.save();
                                }
                            }
                        } catch (Exception e) {
                            // The failure is only printed, and the task falls through to return
                            // getTripList2 with whatever was collected and saved before it.
                            e.printStackTrace();
                        }
                    }
                    // Reached after a normal pass, after a failure caught by the inner handler, or
                    // when the date-time getter returned null.
                    return getTripList2(fragment);
                }
            } catch (Exception e) {
                // An exception that escapes the inner handlers lands here and makes the task
                // return null instead of a list. Examples are a failure in the status or
                // canLoadMore checks, or getString and getResources throwing IllegalStateException
                // while the fragment is detached.
                e.printStackTrace();
                return null;
            }
        }
    }
}
