/*
 * Merges trip data and exposes state for a fragment that works with ABTrip objects. The fragment
 * is declared as a listener for trip results from ABApiClient and for swipe-to-refresh gestures.
 * The selected city is a public field that callers set directly, while the current user is private
 * and is read from outside through the static getUser accessor. copyTripDetails updates one ABTrip
 * in place from another under two null rules: route and distance values keep the target's old
 * value when the source lacks them, but booking values are overwritten on every call.
 */
package com.zensavel.mobile.fragments;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.User;

/**
 * Implementing both interfaces lets this one instance be passed wherever ABApiClient expects a
 * TripListener and wherever SwipeRefreshLayout expects an OnRefreshListener, so the same object
 * receives both kinds of event.
 */
public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Public, with no initializer, so it is null until a caller assigns it; code that reads it
     * must allow for null.
     */
    public String selectedCity;
    /**
     * Read from outside only through the static getUser below; it holds null until assigned.
     */
    private User user;

    // Copies the details of otherTrip into trip. Missing route values are skipped,
    // missing booking values are cleared to an empty string.
    private void copyTripDetails(ABTrip trip, ABTrip otherTrip) {
        // A null source is the only case that leaves trip completely untouched, because a non-null
        // source always writes at least the booking fields. trip must be non-null whenever
        // otherTrip is: the api_id branch below calls a setter on trip in both branches and would
        // throw NullPointerException otherwise.
        if (otherTrip != null) {
            // Route fields follow a keep-if-missing rule. For example, if trip already has a
            // source city and otherTrip's is null, trip keeps its own, so a partial update cannot
            // erase a route value. None of these checks has an else branch, so no route field is
            // ever reset here.
            if (otherTrip.getSourceCityName() != null) {
                trip.setSourceCityName(otherTrip.getSourceCityName());
            }
            if (otherTrip.getDestinationCityName() != null) {
                trip.setDestinationCityName(otherTrip.getDestinationCityName());
            }
            if (otherTrip.getLocationMode() != null) {
                trip.setLocationMode(otherTrip.getLocationMode());
            }
            if (otherTrip.getOperatorName() != null) {
                trip.setOperatorName(otherTrip.getOperatorName());
            }
            // The garage-related durations and distances are handled one field at a time, so a
            // source that carries only some of them produces a mix. If otherTrip has a
            // source-to-garage distance but a null duration, trip gets the new distance and keeps
            // its previous duration.
            if (otherTrip.getOverallDurationWithoutGarage() != null) {
                trip.setOverallDurationWithoutGarage(otherTrip.getOverallDurationWithoutGarage());
            }
            if (otherTrip.getOverallDistanceWithoutGarage() != null) {
                trip.setOverallDistanceWithoutGarage(otherTrip.getOverallDistanceWithoutGarage());
            }
            if (otherTrip.getSourceToGarageDuration() != null) {
                trip.setSourceToGarageDuration(otherTrip.getSourceToGarageDuration());
            }
            if (otherTrip.getSourceToGarageDistance() != null) {
                trip.setSourceToGarageDistance(otherTrip.getSourceToGarageDistance());
            }
            if (otherTrip.getDestinationToGarageDuration() != null) {
                trip.setDestinationToGarageDuration(otherTrip.getDestinationToGarageDuration());
            }
            if (otherTrip.getDestinationToGarageDistance() != null) {
                trip.setDestinationToGarageDistance(otherTrip.getDestinationToGarageDistance());
            }
            if (otherTrip.getSourceToDestinationDuration() != null) {
                trip.setSourceToDestinationDuration(otherTrip.getSourceToDestinationDuration());
            }
            if (otherTrip.getSourceToDestinationDistance() != null) {
                trip.setSourceToDestinationDistance(otherTrip.getSourceToDestinationDistance());
            }
            // The destination-to-source values are checked separately from the
            // source-to-destination ones above, so one direction can be updated while the other
            // keeps its old values.
            if (otherTrip.getDestinationToSourceDuration() != null) {
                trip.setDestinationToSourceDuration(otherTrip.getDestinationToSourceDuration());
            }
            if (otherTrip.getDestinationToSourceDistance() != null) {
                trip.setDestinationToSourceDistance(otherTrip.getDestinationToSourceDistance());
            }
            // Totals are copied as given rather than recomputed from the leg values above, so
            // after a partial merge the total may not match the individual legs added together.
            if (otherTrip.getTotalTravelDistance() != null) {
                trip.setTotalTravelDistance(otherTrip.getTotalTravelDistance());
            }
            if (otherTrip.getTotalTravelTime() != null) {
                trip.setTotalTravelTime(otherTrip.getTotalTravelTime());
            }
            // From here on every field is written on each call: a present value is copied and a
            // null one becomes an empty string. For example, an otherTrip with a null api_id turns
            // trip's api_id into "" even if trip had a value, so after this method callers cannot
            // use null to tell a missing value from a blank one.
            if (otherTrip.getApi_id() != null) {
                trip.setApi_id(otherTrip.getApi_id());
            } else {
                trip.setApi_id("");
            }
            if (otherTrip.getEmail() != null) {
                trip.setEmail(otherTrip.getEmail());
            } else {
                trip.setEmail("");
            }
            if (otherTrip.getDepot_id() != null) {
                trip.setDepot_id(otherTrip.getDepot_id());
            } else {
                trip.setDepot_id("");
            }
            if (otherTrip.getRoute_id() != null) {
                trip.setRoute_id(otherTrip.getRoute_id());
            } else {
                trip.setRoute_id("");
            }
            if (otherTrip.getStock_no() != null) {
                trip.setStock_no(otherTrip.getStock_no());
            } else {
                trip.setStock_no("");
            }
            if (otherTrip.getFile_path() != null) {
                trip.setFile_path(otherTrip.getFile_path());
            } else {
                trip.setFile_path("");
            }
            if (otherTrip.getHire_name() != null) {
                trip.setHire_name(otherTrip.getHire_name());
            } else {
                trip.setHire_name("");
            }
            if (otherTrip.getOb_ref_id() != null) {
                trip.setOb_ref_id(otherTrip.getOb_ref_id());
            } else {
                trip.setOb_ref_id("");
            }
            if (otherTrip.getSeat_type() != null) {
                trip.setSeat_type(otherTrip.getSeat_type());
            } else {
                trip.setSeat_type("");
            }
            if (otherTrip.getSrt_price() != null) {
                trip.setSrt_price(otherTrip.getSrt_price());
            } else {
                trip.setSrt_price("");
            }
            if (otherTrip.getClass_type() != null) {
                trip.setClass_type(otherTrip.getClass_type());
            } else {
                trip.setClass_type("");
            }
            if (otherTrip.getBasic_fare() != null) {
                trip.setBasic_fare(otherTrip.getBasic_fare());
            } else {
                trip.setBasic_fare("");
            }
            if (otherTrip.getContact_no() != null) {
                trip.setContact_no(otherTrip.getContact_no());
            } else {
                trip.setContact_no("");
            }
            if (otherTrip.getCreated_by() != null) {
                trip.setCreated_by(otherTrip.getCreated_by());
            } else {
                trip.setCreated_by("");
            }
            if (otherTrip.getRound_trip() != null) {
                trip.setRound_trip(otherTrip.getRound_trip());
            } else {
                trip.setRound_trip("");
            }
            if (otherTrip.getUid_number() != null) {
                trip.setUid_number(otherTrip.getUid_number());
            } else {
                trip.setUid_number("");
            }
            // Dates such as the booked date pass through unparsed. After this point an empty
            // string means the source had no value, not a date that was parsed or formatted.
            if (otherTrip.getBooked_date() != null) {
                trip.setBooked_date(otherTrip.getBooked_date());
            } else {
                trip.setBooked_date("");
            }
            if (otherTrip.getGarage_name() != null) {
                trip.setGarage_name(otherTrip.getGarage_name());
            } else {
                trip.setGarage_name("");
            }
            if (otherTrip.getLevies_fare() != null) {
                trip.setLevies_fare(otherTrip.getLevies_fare());
            } else {
                trip.setLevies_fare("");
            }
            if (otherTrip.getOperator_id() != null) {
                trip.setOperator_id(otherTrip.getOperator_id());
            } else {
                trip.setOperator_id("");
            }
            if (otherTrip.getTicket_type() != null) {
                trip.setTicket_type(otherTrip.getTicket_type());
            } else {
                trip.setTicket_type("");
            }
            if (otherTrip.getTolls_price() != null) {
                trip.setTolls_price(otherTrip.getTolls_price());
            } else {
                trip.setTolls_price("");
            }
            if (otherTrip.getTo_place_id() != null) {
                trip.setTo_place_id(otherTrip.getTo_place_id());
            } else {
                trip.setTo_place_id("");
            }
            if (otherTrip.getTravel_time() != null) {
                trip.setTravel_time(otherTrip.getTravel_time());
            } else {
                trip.setTravel_time("");
            }
            if (otherTrip.getBooking_type() != null) {
                trip.setBooking_type(otherTrip.getBooking_type());
            } else {
                trip.setBooking_type("");
            }
            if (otherTrip.getBus_capacity() != null) {
                trip.setBus_capacity(otherTrip.getBus_capacity());
            } else {
                trip.setBus_capacity("");
            }
            if (otherTrip.getCreated_date() != null) {
                trip.setCreated_date(otherTrip.getCreated_date());
            } else {
                trip.setCreated_date("");
            }
            if (otherTrip.getJourney_type() != null) {
                trip.setJourney_type(otherTrip.getJourney_type());
            } else {
                trip.setJourney_type("");
            }
            if (otherTrip.getOrder_ref_no() != null) {
                trip.setOrder_ref_no(otherTrip.getOrder_ref_no());
            } else {
                trip.setOrder_ref_no("");
            }
            if (otherTrip.getPackage_type() != null) {
                trip.setPackage_type(otherTrip.getPackage_type());
            } else {
                trip.setPackage_type("");
            }
            // Counts, fares and amounts in this block use the same string fallback. Code that
            // later converts them to numbers will see "" for a missing value and must handle it
            // before parsing.
            if (otherTrip.getBkg_bus_count() != null) {
                trip.setBkg_bus_count(otherTrip.getBkg_bus_count());
            } else {
                trip.setBkg_bus_count("");
            }
            if (otherTrip.getConcession_id() != null) {
                trip.setConcession_id(otherTrip.getConcession_id());
            } else {
                trip.setConcession_id("");
            }
            if (otherTrip.getDrop_location() != null) {
                trip.setDrop_location(otherTrip.getDrop_location());
            } else {
                trip.setDrop_location("");
            }
            if (otherTrip.getFrom_place_id() != null) {
                trip.setFrom_place_id(otherTrip.getFrom_place_id());
            } else {
                trip.setFrom_place_id("");
            }
            if (otherTrip.getPassenger_age() != null) {
                trip.setPassenger_age(otherTrip.getPassenger_age());
            } else {
                trip.setPassenger_age("");
            }
            if (otherTrip.getRedeem_amount() != null) {
                trip.setRedeem_amount(otherTrip.getRedeem_amount());
            } else {
                trip.setRedeem_amount("");
            }
            if (otherTrip.getTo_depot_time() != null) {
                trip.setTo_depot_time(otherTrip.getTo_depot_time());
            } else {
                trip.setTo_depot_time("");
            }
            if (otherTrip.getUser_comments() != null) {
                trip.setUser_comments(otherTrip.getUser_comments());
            } else {
                trip.setUser_comments("");
            }
            if (otherTrip.getBalance_amount() != null) {
                trip.setBalance_amount(otherTrip.getBalance_amount());
            } else {
                trip.setBalance_amount("");
            }
            // Reference numbers follow the same rule. After a merge, an empty booking reference
            // cannot be told apart from a source that sent an empty string.
            if (otherTrip.getBooking_ref_no() != null) {
                trip.setBooking_ref_no(otherTrip.getBooking_ref_no());
            } else {
                trip.setBooking_ref_no("");
            }
            if (otherTrip.getOnline_user_id() != null) {
                trip.setOnline_user_id(otherTrip.getOnline_user_id());
            } else {
                trip.setOnline_user_id("");
            }
            if (otherTrip.getRef_booking_id() != null) {
                trip.setRef_booking_id(otherTrip.getRef_booking_id());
            } else {
                trip.setRef_booking_id("");
            }
            if (otherTrip.getBank_txn_amount() != null) {
                trip.setBank_txn_amount(otherTrip.getBank_txn_amount());
            } else {
                trip.setBank_txn_amount("");
            }
            if (otherTrip.getConcession_fare() != null) {
                trip.setConcession_fare(otherTrip.getConcession_fare());
            } else {
                trip.setConcession_fare("");
            }
            if (otherTrip.getFrom_depot_time() != null) {
                trip.setFrom_depot_time(otherTrip.getFrom_depot_time());
            } else {
                trip.setFrom_depot_time("");
            }
            if (otherTrip.getMode_of_payment() != null) {
                trip.setMode_of_payment(otherTrip.getMode_of_payment());
            } else {
                trip.setMode_of_payment("");
            }
            if (otherTrip.getPickup_location() != null) {
                trip.setPickup_location(otherTrip.getPickup_location());
            } else {
                trip.setPickup_location("");
            }
            if (otherTrip.getService_type_id() != null) {
                trip.setService_type_id(otherTrip.getService_type_id());
            } else {
                trip.setService_type_id("");
            }
            if (otherTrip.getSource_distance() != null) {
                trip.setSource_distance(otherTrip.getSource_distance());
            } else {
                trip.setSource_distance("");
            }
            if (otherTrip.getSource_duration() != null) {
                trip.setSource_duration(otherTrip.getSource_duration());
            } else {
                trip.setSource_duration("");
            }
            if (otherTrip.getTravel_distance() != null) {
                trip.setTravel_distance(otherTrip.getTravel_distance());
            } else {
                trip.setTravel_distance("");
            }
            if (otherTrip.getJrny_enddate_time() != null) {
                trip.setJrny_enddate_time(otherTrip.getJrny_enddate_time());
            } else {
                trip.setJrny_enddate_time("");
            }
            if (otherTrip.getPassenger_address() != null) {
                trip.setPassenger_address(otherTrip.getPassenger_address());
            } else {
                trip.setPassenger_address("");
            }
            if (otherTrip.getPrimary_pass_name() != null) {
                trip.setPrimary_pass_name(otherTrip.getPrimary_pass_name());
            } else {
                trip.setPrimary_pass_name("");
            }
            if (otherTrip.getTo_depot_distance() != null) {
                trip.setTo_depot_distance(otherTrip.getTo_depot_distance());
            } else {
                trip.setTo_depot_distance("");
            }
            if (otherTrip.getFrom_depot_distance() != null) {
                trip.setFrom_depot_distance(otherTrip.getFrom_depot_distance());
            } else {
                trip.setFrom_depot_distance("");
            }
            if (otherTrip.getJrny_startdate_time() != null) {
                trip.setJrny_startdate_time(otherTrip.getJrny_startdate_time());
            } else {
                trip.setJrny_startdate_time("");
            }
            if (otherTrip.getCaution_deposit_fare() != null) {
                trip.setCaution_deposit_fare(otherTrip.getCaution_deposit_fare());
            } else {
                trip.setCaution_deposit_fare("");
            }
            if (otherTrip.getDestination_distance() != null) {
                trip.setDestination_distance(otherTrip.getDestination_distance());
            } else {
                trip.setDestination_distance("");
            }
            if (otherTrip.getDestination_duration() != null) {
                trip.setDestination_duration(otherTrip.getDestination_duration());
            } else {
                trip.setDestination_duration("");
            }
            // The start date, end date and end time are cleared to empty like the rest of the
            // booking values, unlike the route fields at the top of the method. A caller that
            // expects trip's existing dates to survive a merge will lose them when the source has
            // none.
            if (otherTrip.getStartDate() != null) {
                trip.setStartDate(otherTrip.getStartDate());
            } else {
                trip.setStartDate("");
            }
            if (otherTrip.getEndDate() != null) {
                trip.setEndDate(otherTrip.getEndDate());
            } else {
                trip.setEndDate("");
            }
            if (otherTrip.getEndTime() != null) {
                trip.setEndTime(otherTrip.getEndTime());
            } else {
                trip.setEndTime("");
            }
            // The end time and its TwfFormat variant are copied independently. If the source has
            // one but not the other, trip ends up with one set and the other empty, and nothing
            // here derives one from the other.
            if (otherTrip.getEndTimeTwfFormat() != null) {
                trip.setEndTimeTwfFormat(otherTrip.getEndTimeTwfFormat());
            } else {
                trip.setEndTimeTwfFormat("");
            }
        }
    }

    /**
     * Static and package-private, it takes the fragment as an argument so other classes in this
     * package can read the private user. It returns whatever the field holds, including null if
     * the field was never assigned, and throws NullPointerException if fragment is null.
     */
    static User getUser(ABTripsFragment fragment) {
        return fragment.user;
    }
}
