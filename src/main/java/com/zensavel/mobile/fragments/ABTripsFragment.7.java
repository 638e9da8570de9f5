/*
 * Migrates and prunes the trips stored on the device in a background AsyncTask before the trips
 * list is handed back. LoadTripsTask shows a progress dialog and then runs up to three one-time
 * steps in a fixed order. The first is a rebuild of guest trip rows guarded by the session
 * manager's isTripsUpgrade flag. The second is another rebuild guarded by its isUpgradeAfterV266
 * flag, and the third deletes rows stored with islogin "1", guarded by a "trips" boolean in the
 * default SharedPreferences. Each rebuild loads every ABTrip, clears the table and re-saves only
 * rows whose isLoggedIn is "0", filling blanks and deriving 24-hour times. The steps share state
 * kept for the fragment through accessor pairs such as setSelectedTrip/getSelectedTrip and
 * setTripList2/getTripList2.
 */
package com.zensavel.mobile.fragments;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A Fragment that is also an ABApiClient.TripListener and a SwipeRefreshLayout.OnRefreshListener.
 * Its inner AsyncTask classes reach the fragment's shared trip state through accessors that take
 * ABTripsFragment.this as their first argument.
 */
public class ABTripsFragment extends Fragment implements ABApiClient.TripListener,
        SwipeRefreshLayout.OnRefreshListener{


    private int flightPage;




    private int pendingTab;

    private Calendar calendar;
    private TripPassengers passengers;




    /**
     * Splits the work across threads. onPreExecute shows the progress dialog on the main thread,
     * doInBackground does all database and preference work, and onPostExecute dismisses the
     * dialog. The background method calls getString and getActivity, so the fragment must stay
     * attached while it runs. If it is not attached, the resulting exception lands in the outer
     * catch and the result is null.
     */
    private class LoadTripsTask extends AsyncTask<String, String, List<ABTrip>> {


        /**
         * Returns the shared trip list after the one-time steps, or null if an exception escapes
         * them. Each step checks its own persisted flag, so on most calls all three are skipped
         * and the method only returns what getTripList2 holds. The two rebuild blocks copy the
         * same fields with the same null defaults, though in a different order. A field added to
         * one therefore needs the same change in the other.
         */
        @Override
        protected List<ABTrip> doInBackground(String... strings) {

            // One try covers all three steps. An exception not caught by an inner catch is
            // printed, and the method then falls through to return null.
            try {


                // Rebuild the stored guest trips once after the trips upgrade
                if (!getSessionManager(ABTripsFragment.this).isTripsUpgrade()) {


                    // Every row is read into memory before the table is cleared, because the
                    // rebuild works only from this list.
                    ArrayList<ABTrip> data = (ArrayList<ABTrip>) SugarRecord.listAll(ABTrip.class);


                    // An empty table skips the delete, the loop and the isUpgradeAfterV266 flag.
                    // On a device with no stored trips, the second rebuild block therefore still
                    // runs on the same call.
                    if (data != null && data.size() > 0) {
                        // The whole table is cleared before anything is re-saved, so rows whose
                        // isLoggedIn is not "0", such as "1" or null, are not written back. The
                        // flags are set only after the loop. If an exception comes part way
                        // through, only the rows saved so far remain, and this rebuild runs again
                        // on the next call over those rows.
                        SugarRecord.deleteAll(ABTrip.class);
                        for (ABTrip trip : data) {
                            String isLoggedIn = trip.getIsLoggedIn();
                            if (isLoggedIn != null && isLoggedIn.equalsIgnoreCase("0")) {
                                // A new ABTrip goes into the shared selected-trip slot for every
                                // guest row, and all later setters in this iteration write to it
                                // through getSelectedTrip. After the loop the slot holds the last
                                // row rebuilt here.
                                setSelectedTrip(ABTripsFragment.this, new ABTrip());
                                // The journey date is copied as read, null included. Most string
                                // fields below get a single-space default instead.
                                getSelectedTrip(ABTripsFragment.this).setJourneyDate(trip.getJourneyDate());

                                // A row with a null type matches none of the labels below and
                                // keeps its null type.
                                if(getString(R.string.upcoming_trips).equalsIgnoreCase(trip.getType())){
                                    // The three list labels are rewritten to their shorter string
                                    // resources, with case ignored. For example, a stored type
                                    // equal to the text of R.string.past_trips is saved with the
                                    // text of R.string.past. A value already in the short form
                                    // falls to the else branch and is kept as is.
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.upcoming));
                                }else if(getString(R.string.past_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.past));
                                }else if(getString(R.string.cancelled_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.cancelled));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setType(trip.getType());
                                }
                                // From here to DiscountAmt, a null source field is stored as a
                                // single space rather than null. The dropping-landmark and
                                // reporting-time checks sit on the same line as a closing brace
                                // but are separate if statements, not else branches.
                                if(trip.getLandmark()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setLandmark(trip.getLandmark());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setLandmark(" ");
                                }if(trip.getDroppingLandmark()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDroppingLandmark(trip.getDroppingLandmark());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDroppingLandmark(" ");
                                }if(trip.getReportingTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(trip.getReportingTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(" ");
                                }

                                if(trip.getBoardingPlace()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBoardingPlace(trip.getBoardingPlace());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBoardingPlace(" ");
                                }
                                if(trip.getDroppingPlace()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDroppingPlace(trip.getDroppingPlace());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDroppingPlace(" ");
                                }
                                if(trip.getOperatorPnr()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setOperatorPnr(trip.getOperatorPnr());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setOperatorPnr(" ");
                                }
                                if(trip.getBoardingTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBoardingTime(trip.getBoardingTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBoardingTime(" ");
                                }
                                if (trip.getIsFeedbackSubmitted()!=null) {
                                    getSelectedTrip(ABTripsFragment.this).setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setIsFeedbackSubmitted(" ");
                                }
                                if(trip.getBookType()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBookType(trip.getBookType());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBookType(" ");
                                }



                                // Only book type "3", compared ignoring case, hands both the new
                                // row and the stored row to invokeTripPair. The call comes before
                                // the remaining fields are copied and before save. Any field that
                                // invokeTripPair sets on the new row may therefore be overwritten
                                // if the same field is copied below.
                                if(trip.getBookType()!=null && trip.getBookType().equalsIgnoreCase("3")){
                                    invokeTripPair(ABTripsFragment.this, getSelectedTrip(ABTripsFragment.this), trip);

                                }


                                if(trip.getRating_ids()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setRating_ids(trip.getRating_ids());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setRating_ids(" ");
                                }
                                if(trip.getOrder_id()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setOrder_id(trip.getOrder_id());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setOrder_id(" ");
                                }
                                if(trip.getBookingInstanceTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBookingInstanceTime(trip.getBookingInstanceTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBookingInstanceTime(" ");
                                }
                                if(trip.getPaymentRefId()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setPaymentRefId(trip.getPaymentRefId());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setPaymentRefId(" ");
                                }
                                if(trip.getBusType()!=null){
                                    // Bus type and operator name pass through the session
                                    // manager's identity method before being stored. The other
                                    // string fields are copied directly.
                                    getSelectedTrip(ABTripsFragment.this).setBusType(getSessionManager(ABTripsFragment.this).identity(trip.getBusType()));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBusType(" ");
                                }
                                if(trip.getSource()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setSource(trip.getSource());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setSource(" ");
                                }
                                if(trip.getDestination()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDestination(trip.getDestination());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDestination(" ");
                                }
                                if(trip.getName()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setName(trip.getName());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setName(" ");
                                }
                                if(trip.getOperatorName()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setOperatorName(getSessionManager(ABTripsFragment.this).identity(trip.getOperatorName()));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setOperatorName(" ");
                                }
                                if(trip.getStartTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setStartTime(trip.getStartTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setStartTime(" ");
                                }

                                // TotalAmount, InsuranceAmt, Abhicash, ServiceTaxAmount and
                                // DiscountAmt take String values here, since each gets the
                                // single-space default when missing. Anything parsing these
                                // columns has to cope with " " as well as digits.
                                if(trip.getTotalAmount()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setTotalAmount(trip.getTotalAmount());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setTotalAmount(" ");
                                }
                                if(trip.getTicketNo()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setTicketNo(trip.getTicketNo());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setTicketNo(" ");
                                }
                                if(trip.getSelectedSeats()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setSelectedSeats(trip.getSelectedSeats());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setSelectedSeats(" ");
                                }
                                if(trip.getPhone_number()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setPhone_number(trip.getPhone_number());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setPhone_number(" ");
                                }

                                if(trip.getSourceId()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setSourceId(trip.getSourceId());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setSourceId(" ");
                                }
                                if(trip.getDestinationId()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDestinationId(trip.getDestinationId());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDestinationId(" ");
                                }
                                if(trip.getHistory_id()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setHistory_id(trip.getHistory_id());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setHistory_id(" ");
                                }
                                if(trip.getReportingTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(trip.getReportingTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(" ");
                                }
                                if(trip.getInsuranceAmt()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setInsuranceAmt(trip.getInsuranceAmt());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setInsuranceAmt(" ");
                                }
                                if(trip.getAbhicash()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setAbhicash(trip.getAbhicash());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setAbhicash(" ");
                                }
                                if(trip.getServiceTaxAmount()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setServiceTaxAmount(trip.getServiceTaxAmount());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setServiceTaxAmount(" ");
                                }
                                if(trip.getDiscountAmt()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDiscountAmt(trip.getDiscountAmt());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDiscountAmt(" ");
                                }

                                // The track-bus URL is copied with no null check, so a null here
                                // stays null in the rebuilt row.
                                getSelectedTrip(ABTripsFragment.this).setTrackBusURL(trip.getTrackBusURL());

                                // Driver contact details get no default. When the stored row has
                                // none, the field keeps whatever a new ABTrip holds.
                                if(trip.getDriverContactDetails()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDriverContactDetails(trip.getDriverContactDetails());
                                }
                                // The derived start time is computed only when the stored row
                                // lacks one; an existing value is copied unchanged in the else
                                // branch. The input is the stored start time as read, not the
                                // single-space default set above.
                                if (trip.getStartTimeTwfFormat() == null) {
                                    String startTimeTwfFormat = trip.getStartTime();
                                    try {
                                        // This parser reads 12-hour "hh:mm a", and its output is
                                        // 24-hour "HH:mm", like the other derived times in this
                                        // file. If parsing fails, the raw start time is
                                        // stored as is.
                                        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                                        // For example, "07:45 PM" parses and is formatted as
                                        // "19:45". Both formats use the device's default locale,
                                        // so the AM/PM marker has to match that locale's text for
                                        // parsing to succeed.
                                        Date d = format.parse(startTimeTwfFormat);
                                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
                                        startTimeTwfFormat = fmt.format(d);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // When parsing throws, startTimeTwfFormat still holds the raw
                                    // start time, null included, and that value is what gets
                                    // stored.
                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(startTimeTwfFormat);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                }

                                // The reporting time gets the same derivation; for example, "12:30
                                // AM" becomes "00:30". A null or unparseable reporting time is
                                // stored as read, because the catch only prints the trace.
                                if (trip.getReportingTimeTwfFormat() == null) {
                                    String reportingTime = trip.getReportingTime();
                                    try {
                                        SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("hh:mm a");
                                        Date date = twentyFourHourFormat.parse(reportingTime);
                                        reportingTime = new SimpleDateFormat("HH:mm").format(date);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getSelectedTrip(ABTripsFragment.this).setReportingTimeTwfFormat(reportingTime);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                }

                                // Boarding time follows the same rule. A stored derived value is
                                // kept; otherwise input such as "06:05 PM" is converted to
                                // "18:05".
                                if (trip.getBoardingTimeTwfFormat() == null) {
                                    String boardingTime = trip.getBoardingTime();
                                    try {
                                        SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("hh:mm a");
                                        Date date = twentyFourHourFormat.parse(boardingTime);
                                        boardingTime = new SimpleDateFormat("HH:mm").format(date);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getSelectedTrip(ABTripsFragment.this).setBoardingTimeTwfFormat(boardingTime);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                }
                                // The service number is copied even when null, with no default.
                                getSelectedTrip(ABTripsFragment.this).setServiceNumber(trip.getServiceNumber());

                                // From here on, fields are copied only when non-null and get no
                                // single-space default. A null in the stored row leaves the new
                                // row's field untouched. The dropping date-time check follows a
                                // closing brace on the same line but is a separate if.
                                if(trip.getBoardingDateTime() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setBoardingDateTime(trip.getBoardingDateTime());

                                }if(trip.getDroppingDateTime() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setDroppingDateTime(trip.getDroppingDateTime());
                                }

                                if(trip.getServiceCharge() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setServiceCharge(trip.getServiceCharge());

                                }
                                if(trip.getNonRefundableAmount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setNonRefundableAmount(trip.getNonRefundableAmount());
                                }
                                if(trip.getWaivedOffText() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setWaivedOffText(trip.getWaivedOffText());

                                }
                                if(trip.getServiceFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setServiceFee(trip.getServiceFee());

                                }
                                if(trip.getLevyFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setLevyFee(trip.getLevyFee());

                                }
                                if(trip.getTollFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setTollFee(trip.getTollFee());

                                }
                                if(trip.getBaseFare() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setBaseFare(trip.getBaseFare());

                                }
                                if(trip.getOperatorDiscount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOperatorDiscount(trip.getOperatorDiscount());

                                }
                                if(trip.getOtherDiscount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOtherDiscount(trip.getOtherDiscount());
                                }

                                getSelectedTrip(ABTripsFragment.this).setServiceNumber(trip.getServiceNumber());

                                if(trip.getBoardingDateTime() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setBoardingDateTime(trip.getBoardingDateTime());

                                }if(trip.getDroppingDateTime() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setDroppingDateTime(trip.getDroppingDateTime());
                                }

                                if(trip.getServiceCharge() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setServiceCharge(trip.getServiceCharge());

                                }
                                if(trip.getNonRefundableAmount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setNonRefundableAmount(trip.getNonRefundableAmount());
                                }
                                if(trip.getWaivedOffText() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setWaivedOffText(trip.getWaivedOffText());

                                }
                                if(trip.getServiceFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setServiceFee(trip.getServiceFee());

                                }
                                if(trip.getLevyFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setLevyFee(trip.getLevyFee());

                                }
                                if(trip.getTollFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setTollFee(trip.getTollFee());

                                }
                                if(trip.getBaseFare() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setBaseFare(trip.getBaseFare());

                                }
                                if(trip.getOperatorDiscount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOperatorDiscount(trip.getOperatorDiscount());

                                }
                                if(trip.getOtherDiscount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOtherDiscount(trip.getOtherDiscount());

                                }
                                // Rating, feedback URL and the edit and confirmation-probability
                                // fields follow the same rule: they are copied only when present.
                                if(trip.getOverallRating() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOverallRating(trip.getOverallRating());

                                }
                                if(trip.getFeedbackUrl() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setFeedbackUrl(trip.getFeedbackUrl());

                                }
                                if(trip.getEnableEdit() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setEnableEdit(trip.getEnableEdit());

                                }
                                if(trip.getEnableConfirmationProb() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setEnableConfirmationProb(trip.getEnableConfirmationProb());

                                }
                                if(trip.getConfirmationProbData() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setConfirmationProbData(trip.getConfirmationProbData());

                                }
                                // Every rebuilt row is saved with isLoggedIn "0", so it passes the
                                // "0" check again if the second rebuild later processes it.
                                getSelectedTrip(ABTripsFragment.this).setIsLoggedIn("0");


                                // The three expand flags and the assured-cancel amount are copied
                                // only when present.
                                if (trip.getExpand_faqs() != null) {
                                    getSelectedTrip(ABTripsFragment.this).setExpand_faqs(trip.getExpand_faqs());
                                }

                                if (trip.getExpand_fares() != null) {
                                    getSelectedTrip(ABTripsFragment.this).setExpand_fares(trip.getExpand_fares());
                                }

                                if (trip.getExpand_passenger_details() != null) {
                                    getSelectedTrip(ABTripsFragment.this).setExpand_passenger_details(trip.getExpand_passenger_details());
                                }

                                if(trip.getAssuredCancelAmount()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                }



                                // save writes the rebuilt row as a new record. It is a fresh
                                // ABTrip rather than the deleted instance, so it does not reuse
                                // the old row.
                                getSelectedTrip(ABTripsFragment.this).save();

                            }
                        }
                        // Set only when the table had rows, which means the second rebuild is
                        // skipped on the same call. Example: with three stored rows, two of them
                        // with isLoggedIn "0", both flags end true and the table holds two rows.
                        // The block below then does not run.
                        getSessionManager(ABTripsFragment.this).setUpgradeAfterV266(true);
                    }
                    // Set after the loop whether or not any rows existed. This first rebuild is
                    // attempted again on each call until one pass gets here without an exception.
                    getSessionManager(ABTripsFragment.this).setTripsUpgrade(true);

                }
                // Runs only while isUpgradeAfterV266 is still false. On a call where the first
                // block found rows, that flag was just set. This block therefore runs after the
                // first block found an empty table, or when the first block was already done on an
                // earlier call.
                if(!getSessionManager(ABTripsFragment.this).isUpgradeAfterV266()){

                    // The flag is written before any work, so this rebuild is attempted once. If
                    // it throws part way through, it is not retried on a later call.
                    getSessionManager(ABTripsFragment.this).setUpgradeAfterV266(true);


                    // As in the first block, everything is read into memory and then the table is
                    // cleared. Only guest rows are written back.
                    ArrayList<ABTrip> data = (ArrayList<ABTrip>) SugarRecord.listAll(ABTrip.class);


                    if (data != null && data.size() > 0) {
                        SugarRecord.deleteAll(ABTrip.class);
                        for (ABTrip trip : data) {
                            // As in the first rebuild, a null isLoggedIn is not treated as a
                            // guest row.
                            if ("0".equalsIgnoreCase(trip.getIsLoggedIn())) {
                                // Each guest row again gets a fresh ABTrip in the shared
                                // selected-trip slot, and the setters below fill it.
                                setSelectedTrip(ABTripsFragment.this, new ABTrip());
                                getSelectedTrip(ABTripsFragment.this).setJourneyDate(trip.getJourneyDate());

                                // Same label mapping as the first rebuild, with case ignored.
                                if(getString(R.string.upcoming_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.upcoming));
                                }else if(getString(R.string.past_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.past));
                                }else if(getString(R.string.cancelled_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.cancelled));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setType(trip.getType());
                                }

                                // The single-space defaults match the first rebuild. This block
                                // copies places, PNR and boarding time before deriving the 24-hour
                                // times, and copies feedback and book type after them.
                                if(trip.getLandmark()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setLandmark(trip.getLandmark());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setLandmark(" ");
                                }  if(trip.getDroppingLandmark()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDroppingLandmark(trip.getDroppingLandmark());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDroppingLandmark(" ");
                                }  if(trip.getReportingTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(trip.getReportingTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(" ");
                                }

                                if(trip.getBoardingPlace()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBoardingPlace(trip.getBoardingPlace());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBoardingPlace(" ");
                                }  if(trip.getDroppingPlace()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDroppingPlace(trip.getDroppingPlace());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDroppingPlace(" ");
                                }  if(trip.getOperatorPnr()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setOperatorPnr(trip.getOperatorPnr());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setOperatorPnr(" ");
                                }  if(trip.getBoardingTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBoardingTime(trip.getBoardingTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBoardingTime(" ");
                                }


                                // Here the start time is converted from 12-hour to 24-hour ("hh:mm
                                // a" to "HH:mm"). The first rebuild produces the same form.
                                // Unparseable input is kept as is.
                                if (trip.getStartTimeTwfFormat() == null) {
                                    String startTimeTwfFormat = trip.getStartTime();
                                    try {
                                        SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("hh:mm a");
                                        // Parsing again uses the default locale; for instance,
                                        // "09:10 PM" becomes "21:10". The raw start time is read
                                        // here, because the start-time field itself is only set
                                        // further down.
                                        Date date = twentyFourHourFormat.parse(startTimeTwfFormat);
                                        startTimeTwfFormat = new SimpleDateFormat("HH:mm").format(date);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(startTimeTwfFormat);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                }
                                // Reporting and boarding times follow the same keep-or-derive
                                // rule. A null raw value fails to parse and is stored as null.
                                if (trip.getReportingTimeTwfFormat() == null) {
                                    String reportingTime = trip.getReportingTime();
                                    try {
                                        SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("hh:mm a");
                                        Date date = twentyFourHourFormat.parse(reportingTime);
                                        reportingTime = new SimpleDateFormat("HH:mm").format(date);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getSelectedTrip(ABTripsFragment.this).setReportingTimeTwfFormat(reportingTime);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
                                }
                                if (trip.getBoardingTimeTwfFormat() == null) {
                                    String boardingTime = trip.getBoardingTime();
                                    try {
                                        SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("hh:mm a");
                                        Date date = twentyFourHourFormat.parse(boardingTime);
                                        boardingTime = new SimpleDateFormat("HH:mm").format(date);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getSelectedTrip(ABTripsFragment.this).setBoardingTimeTwfFormat(boardingTime);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
                                }

                                if (trip.getIsFeedbackSubmitted()!=null) {
                                    getSelectedTrip(ABTripsFragment.this).setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setIsFeedbackSubmitted(" ");
                                }
                                if(trip.getBookType()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBookType(trip.getBookType());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBookType(" ");
                                }



                                // Same book-type "3" hand-off as the first rebuild. It is also
                                // placed before the remaining fields are copied and before save.
                                if(trip.getBookType()!=null && trip.getBookType().equalsIgnoreCase("3")){
                                    invokeTripPair(ABTripsFragment.this, getSelectedTrip(ABTripsFragment.this), trip);

                                }


                                if(trip.getRating_ids()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setRating_ids(trip.getRating_ids());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setRating_ids(" ");
                                }
                                if(trip.getOrder_id()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setOrder_id(trip.getOrder_id());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setOrder_id(" ");
                                }
                                if(trip.getBookingInstanceTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBookingInstanceTime(trip.getBookingInstanceTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBookingInstanceTime(" ");
                                }
                                if(trip.getPaymentRefId()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setPaymentRefId(trip.getPaymentRefId());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setPaymentRefId(" ");
                                }
                                // Bus type and operator name again go through the session
                                // manager's identity method.
                                if(trip.getBusType()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setBusType(getSessionManager(ABTripsFragment.this).identity(trip.getBusType()));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setBusType(" ");
                                }
                                if(trip.getSource()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setSource(trip.getSource());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setSource(" ");
                                }
                                if(trip.getDestination()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDestination(trip.getDestination());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDestination(" ");
                                }
                                if(trip.getName()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setName(trip.getName());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setName(" ");
                                }
                                if(trip.getOperatorName()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setOperatorName(getSessionManager(ABTripsFragment.this).identity(trip.getOperatorName()));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setOperatorName(" ");
                                }
                                if(trip.getStartTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setStartTime(trip.getStartTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setStartTime(" ");
                                }

                                if(trip.getTotalAmount()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setTotalAmount(trip.getTotalAmount());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setTotalAmount(" ");
                                }
                                if(trip.getTicketNo()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setTicketNo(trip.getTicketNo());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setTicketNo(" ");
                                }
                                if(trip.getSelectedSeats()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setSelectedSeats(trip.getSelectedSeats());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setSelectedSeats(" ");
                                }
                                if(trip.getPhone_number()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setPhone_number(trip.getPhone_number());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setPhone_number(" ");
                                }
                                if(trip.getSourceId()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setSourceId(trip.getSourceId());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setSourceId(" ");
                                }
                                if(trip.getDestinationId()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDestinationId(trip.getDestinationId());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDestinationId(" ");
                                }
                                if(trip.getHistory_id()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setHistory_id(trip.getHistory_id());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setHistory_id(" ");
                                }
                                if(trip.getReportingTime()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(trip.getReportingTime());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setReportingTime(" ");
                                }
                                if(trip.getInsuranceAmt()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setInsuranceAmt(trip.getInsuranceAmt());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setInsuranceAmt(" ");
                                }if(trip.getAbhicash()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setAbhicash(trip.getAbhicash());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setAbhicash(" ");
                                }
                                if(trip.getServiceTaxAmount()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setServiceTaxAmount(trip.getServiceTaxAmount());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setServiceTaxAmount(" ");
                                }
                                if(trip.getDiscountAmt()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDiscountAmt(trip.getDiscountAmt());
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setDiscountAmt(" ");
                                }

                                // Driver contacts are copied only when present. The track-bus URL
                                // and service number that follow are copied as read, null
                                // included.
                                if(trip.getDriverContactDetails()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDriverContactDetails(trip.getDriverContactDetails());
                                }
                                getSelectedTrip(ABTripsFragment.this).setTrackBusURL(trip.getTrackBusURL());

                                getSelectedTrip(ABTripsFragment.this).setServiceNumber(trip.getServiceNumber());

                                if(trip.getBoardingDateTime() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setBoardingDateTime(trip.getBoardingDateTime());

                                }if(trip.getDroppingDateTime() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setDroppingDateTime(trip.getDroppingDateTime());
                                }

                                if(trip.getServiceCharge() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setServiceCharge(trip.getServiceCharge());

                                }
                                if(trip.getNonRefundableAmount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setNonRefundableAmount(trip.getNonRefundableAmount());
                                }
                                if(trip.getWaivedOffText() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setWaivedOffText(trip.getWaivedOffText());

                                }
                                if(trip.getServiceFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setServiceFee(trip.getServiceFee());

                                }
                                if(trip.getLevyFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setLevyFee(trip.getLevyFee());

                                }
                                if(trip.getTollFee() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setTollFee(trip.getTollFee());

                                }
                                if(trip.getBaseFare() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setBaseFare(trip.getBaseFare());

                                }
                                if(trip.getOperatorDiscount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOperatorDiscount(trip.getOperatorDiscount());

                                }
                                if(trip.getOtherDiscount() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOtherDiscount(trip.getOtherDiscount());
                                }
                                if(trip.getOverallRating() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setOverallRating(trip.getOverallRating());

                                }
                                if(trip.getFeedbackUrl() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setFeedbackUrl(trip.getFeedbackUrl());

                                }
                                if(trip.getEnableEdit() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setEnableEdit(trip.getEnableEdit());

                                }
                                if(trip.getEnableConfirmationProb() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setEnableConfirmationProb(trip.getEnableConfirmationProb());

                                }
                                if(trip.getConfirmationProbData() != null ) {
                                    getSelectedTrip(ABTripsFragment.this).setConfirmationProbData(trip.getConfirmationProbData());

                                }
                                // The guest marker is set to "0" on every re-saved row, as in the
                                // first rebuild.
                                getSelectedTrip(ABTripsFragment.this).setIsLoggedIn("0");



                                if (trip.getExpand_faqs() != null) {
                                    getSelectedTrip(ABTripsFragment.this).setExpand_faqs(trip.getExpand_faqs());
                                }

                                if (trip.getExpand_fares() != null) {
                                    getSelectedTrip(ABTripsFragment.this).setExpand_fares(trip.getExpand_fares());
                                }

                                if (trip.getExpand_passenger_details() != null) {
                                    getSelectedTrip(ABTripsFragment.this).setExpand_passenger_details(trip.getExpand_passenger_details());
                                }

                                if(trip.getAssuredCancelAmount()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setAssuredCancelAmount(trip.getAssuredCancelAmount());
                                }

                                // Writes the row as a new record. Rows not marked "0" were removed
                                // by deleteAll and are not written back.
                                getSelectedTrip(ABTripsFragment.this).save();

                            }
                        }
                        ArrayList<ABTrip> data1 = (ArrayList<ABTrip>) SugarRecord.listAll(ABTrip.class);
                    }

                }

                // One-time cleanup of the records stored for logged-in users
                SharedPreferences deleteFlag = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                // A missing key reads as false, so on a fresh install the cleanup runs on the
                // first call that gets this far.
                boolean clearFlag = deleteFlag.getBoolean("trips", false);
                if (!clearFlag) {
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(
                                    getActivity()).edit();
                    // The flag is written and committed before the deletes start. commit writes
                    // synchronously, so the cleanup is attempted once, and an exception below does
                    // not make it run again.
                    editor.putBoolean("trips", true);
                    editor.commit();

                    try {





                        // All trips are loaded into the shared list first. Here the list only
                        // decides whether any rows exist.
                        setTripList2(ABTripsFragment.this, SugarRecord.listAll(ABTrip.class));
                         // With no trip rows at all, every delete below is skipped, including
                         // those for hire fare info, way points and conditions.
                         if (getTripList2(ABTripsFragment.this).size()!= 0) {

                            // Finds trip rows whose islogin column equals "1"; the last argument
                            // is bound to the ? placeholder.
                            setBusTrips(ABTripsFragment.this, (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class,
                                    "islogin=?", "1"));

                            // Deletes each match with its own delete call.
                            for(ABTrip f : getBusTrips(ABTripsFragment.this)) {
                                f.delete();
                            }

                            try {
                                // Each lookup has its own catch, so a failed query is only
                                // printed. The loop that follows then runs over whatever
                                // getHireFareInfos returns.
                                setHireFareInfos(ABTripsFragment.this, (ArrayList<ABHireBusFareInfoResponse>) SugarRecord
                                        .find(ABHireBusFareInfoResponse.class, "islogin=?", "1"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Deletes each hire fare-info row found for islogin "1".
                            for(ABHireBusFareInfoResponse f : getHireFareInfos(ABTripsFragment.this))
                            {

                                f.delete();
                            }
                            try {
                                // Way points with islogin "1" are fetched the same way, again with
                                // a local catch.
                                setHireWayPoints(ABTripsFragment.this, (ArrayList<ABHireOnWayPoints>) SugarRecord.find(ABHireOnWayPoints.class, "islogin=?", "1"));

                            }catch(Exception e){
                                e.printStackTrace();
                            }



                            // Removes those way points one at a time.
                            for(ABHireOnWayPoints hireOnWayPoints : getHireWayPoints(ABTripsFragment.this)) {


                                hireOnWayPoints.delete();
                            }

                            try {
                                // Conditions are the last table pruned, with the same islogin
                                // value in the query.
                                setTripConditions(ABTripsFragment.this, (ArrayList<ABConditions>) SugarRecord.find(ABConditions.class, "islogin=?", "1"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Deletes each matching condition row.
                            for(ABConditions f : getTripConditions(ABTripsFragment.this)) {


                                f.delete();
                            }
                        }

                        // The list is reloaded after the deletes, so the returned list no longer
                        // contains the removed trip rows.
                        setTripList2(ABTripsFragment.this, SugarRecord.listAll(ABTrip.class));



                    } catch (Exception e) {
                        // An exception in the cleanup is printed and does not stop the method. The
                        // flag is already committed, and the method returns whatever the shared
                        // list held when the failure happened.
                        e.printStackTrace();
                    }


                }

                // When the cleanup flag was already set, nothing in this call reloads the list.
                // The value returned is then whatever setTripList2 stored earlier.
                return getTripList2(ABTripsFragment.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when an exception escapes the outer try.
            return null;

        }

        @Override
        protected void onPostExecute(List<ABTrip> tripList2) {
            super.onPostExecute(tripList2);
            // Runs on the main thread after doInBackground, including when it returned null, and
            // closes the dialog opened in onPreExecute. The result is only passed on to the
            // superclass.
            dismissProgress();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts, so the progress dialog is up
            // for the whole migration and cleanup.
            showProgressDialog();
        }
    }


    /**
     * Holds the ABTripResponse given to its constructor; its type parameters match those of
     * LoadTripsTask.
     */
    private class TripLoadTask extends AsyncTask<String, String, List<ABTrip>> {
        ABTripResponse response;
        private final List<ABTrip> pendingTrips = null;
        /**
         * Stores the reference to the response; the object itself is not copied.
         */
        public TripLoadTask(ABTripResponse response) {
            this.response = response;
        }
    }


}
