/*
 * Renders a list of trips as card rows and turns taps on those rows into navigation and analytics.
 * The owning fragment hands over the list, the active tab and an optional deep-link ticket number
 * through updateTrips. getView then binds each row, stores the row position in the tag of every
 * tappable view, and picks a layout from the booking type and the tab. Tap listeners read that tag
 * back to find the trip and call private handlers that open trip details, bus tracking, map
 * directions, the feedback screen or a new search, each of which also records events through
 * AppPreferences. The fields currentTrip and roundTrip are set while a row is bound and read by
 * buildRouteTitle, and fromDeepLink makes the deep-linked trip open its details screen only once
 * per updateTrips call.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.ABBusTrackingViewKt;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABStation;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.fragments.ABTrackingActivity;
import com.zensavel.mobile.fragments.ABTripDetailsActivity;
import com.zensavel.mobile.fragments.ABTripFeedbackDeepLinkFragment;
import com.zensavel.mobile.fragments.ABTripsFragmentNew;
import com.zensavel.mobile.fragments.ABTripsListFragment;
import com.zensavel.mobile.hireBus.ABHireBusTripDetailsActivity;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Array adapter whose row data lives in its own trips field. getCount and getView read that field,
 * while ArrayAdapter members not overridden here, such as getItem, still see the list given to the
 * constructor, which updateTrips does not replace in the superclass.
 */
public class TripsListAdapter extends ArrayAdapter<ABTrip> {
    /**
     * Taken from the fragment once at construction and used afterwards to inflate rows, read
     * string and color resources and start the tracking view.
     */
    private final Context context;
    /**
     * Owner fragment: it starts the details and feedback screens for results and supplies the
     * activity used for map directions and book-again searches.
     */
    private final ABTripsFragmentNew fragment;
    /**
     * Supplies the activity used as the package context of the details and feedback intents; those
     * intents are started through fragment, so their results are delivered to fragment.
     */
    private final ABTripsListFragment listFragment;
    /**
     * One calendar reused by every date conversion in getView and bookAgain; each use sets its
     * time right before reading it, so it holds no meaning between calls.
     */
    private final Calendar calendar;
    /**
     * Replaced with a new pattern at each step of a conversion, so no code may rely on the pattern
     * it held before.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Tab of the list being shown, compared case-insensitively with the upcoming, past, cancelled
     * and failed string resources to choose which action strip each row shows.
     */
    private String tabType = "";
    /**
     * Current rows, replaced as a whole by updateTrips; a null list makes getCount report zero
     * rows.
     */
    private ArrayList<ABTrip> trips = new ArrayList<>();
    /**
     * Trip of the row most recently bound by getView; buildRouteTitle reads its operator name, so
     * it must be assigned before the title is built.
     */
    private ABTrip currentTrip;
    /**
     * Shared by all rows. The rental branch sets it just before buildRouteTitle picks the arrow
     * glyph. The bus branch resets it to false before building its title.
     */
    private Boolean roundTrip = false;
    /**
     * Refreshed from the app-wide station list on each book-again tap and read only there.
     */
    private ArrayList<ABStation> stations;
    /**
     * AppPreferences singleton used for text helpers, typefaces and every analytics call.
     */
    private AppPreferences utils;
    /**
     * Ticket number from a deep link; the row whose ticket matches it, ignoring case, opens its
     * details screen as soon as it is bound.
     */
    private String deepLinkTicketNo;
    /**
     * Set once the deep-linked trip has been opened, so later binds of that row do not open it
     * again; trackBus also reads it to choose the tracking origin extra.
     */
    private boolean fromDeepLink;
    /**
     * Copied from AppPreferences on each bind only when the stored value is non-null, so an
     * earlier value stays in place otherwise; it decides whether boarding navigation is offered on
     * upcoming bus rows.
     */
    BoardingMapResponse boardingMapResponse;


    /**
     * The list is passed both to ArrayAdapter and to the trips field, and the deep-link flag
     * starts cleared; the fragment's context is captured here and used for every later inflation,
     * so the fragment is expected to be attached when the adapter is built.
     */
    public TripsListAdapter(ABTripsFragmentNew theFragment, ABTripsListFragment listFragment, int iTextResourceId, ArrayList<ABTrip> allTrips) {
        super(theFragment.getContext(), iTextResourceId, allTrips);
        context = theFragment.getContext();
        trips = allTrips;
        fragment = theFragment;
        this.listFragment = listFragment;
        utils = AppPreferences.getInstance();
        calendar = Calendar.getInstance();
        fromDeepLink = false;
    }

    /**
     * Counts the trips field rather than the superclass list, so the row count follows whatever
     * updateTrips last supplied.
     */
    @Override
    public int getCount() {
        if (trips != null) {
            return trips.size();
        } else {
            return 0;
        }
    }

    /**
     * Logs a Book Again event with the origin and whether a user is signed in, then sends the same
     * map, serialized to JSON with Gson, as a Localytics event. Any exception is printed and
     * swallowed, so bookAgain carries on to start the search either way.
     */
    private void trackBookAgain() {
        try {
            Map<String, String> yourEventHashMap = new HashMap<String, String>();
            yourEventHashMap.put("Origin", "Trips");
            if (AppPreferences.getInstance().getUser() != null) {
                yourEventHashMap.put("Is Loggedin", "YES");
            } else {
                yourEventHashMap.put("Is Loggedin", "NO");
            }
            utils.logEvent("Book Again", yourEventHashMap);
            Gson gson = new Gson();
            String yourEventHashMapJSONString = gson.toJson(yourEventHashMap);
            utils.trackEvent("Localytics", yourEventHashMapJSONString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the boarding line from a timestamp in yyyy-MM-dd HH:mm form by asking
     * AppPreferences.formatDate for an EEE dd MMM yyyy part and an HH:mm part and joining them
     * with " at "; a null input gives an empty string.
     */
    private String formatBoardingTime(String dateTimeString) {
        if (dateTimeString != null) {
            String date = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "EEE dd MMM yyyy", dateTimeString);
            String time = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm", dateTimeString);
            return date + " at " + time;
        }
        return "";
    }
    /**
     * Sends one booking event named by bookingStatus, with keys that depend on that name: the
     * details-viewed and book-again names get status and booking type, details-viewed adds the
     * journey date, and bus-track adds source, destination and ticket number.
     */
    private void trackBookingEvent(ABTrip trip, String bookingStatus) {

        try {
            Map<String, String> yourMapValue = new HashMap<String, String>();

            // Nothing is sent for a trip with no type, whatever the event name.
            if (trip.getType() != null) {
                if (bookingStatus.equalsIgnoreCase("Android_Booking_details_viewed") || bookingStatus.equalsIgnoreCase("Android_Book_again")) {
                    // Types "0", "1" and "2" map to upcoming, past and cancelled; any other type
                    // leaves Booking_Status out of the map.
                    if (trip.getType().equalsIgnoreCase("0")) {
                        yourMapValue.put("Booking_Status", "upcoming");
                    } else if (trip.getType().equalsIgnoreCase("1")) {
                        yourMapValue.put("Booking_Status", "past");
                    } else if (trip.getType().equalsIgnoreCase("2")) {
                        yourMapValue.put("Booking_Status", "cancelled");
                    }

                    // Book types 1, 2 and 3 map to bus, hotels and rental; a missing or
                    // unrecognised book type is reported as bus.
                    if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                        yourMapValue.put("Booking_type", "bus");
                    } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("2")) {
                        yourMapValue.put("Booking_type", "hotels");
                    } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                        yourMapValue.put("Booking_type", "rental");
                    } else {
                        yourMapValue.put("Booking_type", "bus");
                    }
                }
                if (bookingStatus.equalsIgnoreCase("Android_Booking_details_viewed")) {
                    if (trip.getJourneyDate() != null)
                        yourMapValue.put("onward_journey_date", trip.getJourneyDate());
                } else if (bookingStatus.equalsIgnoreCase("Android_Bus_track")) {
                    // A missing source or destination is reported as NA for both the name and its
                    // id, so this event always carries all four keys.
                    if (trip.getSource() != null) {
                        yourMapValue.put("Source", trip.getSource());
                        yourMapValue.put("Source_ID", trip.getSourceId());
                    } else {
                        yourMapValue.put("Source", "NA");
                        yourMapValue.put("Source_ID", "NA");
                    }

                    if (trip.getDestination() != null) {
                        yourMapValue.put("Destination", trip.getDestination());
                        yourMapValue.put("Destination_ID", trip.getDestinationId());
                    } else {
                        yourMapValue.put("Destination", "NA");
                        yourMapValue.put("Destination_ID", "NA");
                    }

                    // The ticket number is added under the same destination-present check, so a
                    // trip without a destination sends no Ticket_number.
                    if (trip.getDestination() != null) {

                        yourMapValue.put("Ticket_number", trip.getTicketNo());
                    }
                }

                // The map is sent even when empty, as it is for any event name other than the
                // three handled above.
                utils.trackEvent(bookingStatus, yourMapValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the styled route title "source → destination" for the row at position. It reads
     * currentTrip for the operator name, trips.get(position) for the places and roundTrip for the
     * arrow, so the caller must set both fields for that row first, as getView does. For example,
     * source A and destination B give "A → B", or "A ⇌ B" on a round trip, all in bold, with the
     * arrow 1.5 times larger and drawn in the loginEditTextColor color.
     */
    private SpannableStringBuilder buildRouteTitle(final int position) {
        String source;
        String destination;

        /*
         * Determine source & destination.
         */
        if (currentTrip.getOperatorName() != null
                && currentTrip.getOperatorName().contains("RTC")
                && trips.get(position).getBoardingPlace() != null
                && trips.get(position).getDroppingPlace() != null) {

            // When the operator name contains RTC and both boarding and dropping places are known,
            // the stop names are shown instead of the city names, passed through utils.identity as
            // in the fallback case.
            source = utils.identity(trips.get(position).getBoardingPlace());
            destination = utils.identity(trips.get(position).getDroppingPlace());

        } else if (trips.get(position).getPickup_location() != null
                && trips.get(position).getDrop_location() != null) {

            // When both pickup and drop locations are set they are used as they are, without
            // utils.identity.
            source = trips.get(position).getPickup_location();
            destination = trips.get(position).getDrop_location();

        } else {
            // Otherwise the trip's source and destination names are used.
            source = utils.identity(trips.get(position).getSource());
            destination = utils.identity(trips.get(position).getDestination());
        }


        SpannableString bold_source = new SpannableString(source);
        SpannableString bold_destination = new SpannableString(destination);

        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);

        // The round-trip arrow is chosen from the shared roundTrip field, not from the trip
        // itself.
        SpannableString arrow = (roundTrip)? new SpannableString(" ⇌ ") : new SpannableString(" → ");

        SpannableStringBuilder spannableString_title = new SpannableStringBuilder();

        bold_source.setSpan(new RelativeSizeSpan(1f), 0, bold_source.length(), 0);
        arrow.setSpan(new RelativeSizeSpan(1.5f), 0, arrow.length(), 0);
        arrow.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.loginEditTextColor)), 0, arrow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bold_destination.setSpan(new RelativeSizeSpan(1f), 0, bold_destination.length(), 0);

        spannableString_title.append(bold_source).append(arrow).append(bold_destination);

        // The assembled text is copied into a new builder and a single bold span is laid over its
        // whole length, on top of the per-part size spans.
        spannableString_title = new SpannableStringBuilder(spannableString_title);
        spannableString_title.setSpan(bold, 0, spannableString_title.length(), 0);

        return spannableString_title;
    }
    /**
     * Opens map directions to the boarding point of the tapped row, whose position is read from
     * the view tag set in getView; nothing happens when the trip has no boarding coordinates.
     */
    private void openBoardingDirections(View clickedView) {

        if (trips.get(Integer.parseInt(clickedView.getTag().toString()))!=null) {
            // get lat lng from boarding point data
            if(trips.get(Integer.parseInt(clickedView.getTag().toString())).getBpLatLong() != null && !trips.get(Integer.parseInt(clickedView.getTag().toString())).getBpLatLong().isEmpty()) {
                String bpLatLong = trips.get(Integer.parseInt(clickedView.getTag().toString())).getBpLatLong();
                // The coordinates are expected as latitude and longitude joined by a comma and a
                // space; for example "10.5, 20.25" splits into "10.5" and "20.25".
                String[] latLngArr = bpLatLong.split(", ");
                String bpLat = latLngArr[0];
                String bpLng = latLngArr[1];
                if(fragment !=null && fragment.getActivity() != null)
                    AppPreferences.openMapsDirections(bpLat, bpLng, fragment.getActivity());
                // The boarding_directions_click event is sent even when no activity is available
                // to open the map.
                trackEvent("boarding_directions_click", trips.get(Integer.parseInt(clickedView.getTag().toString())));
            }
        }
    }
    /**
     * Starts a new search for the tapped trip's route. It fills an ABSearchData with the trip's
     * station ids and names and a converted journey date, completes missing names from the station
     * list, records three analytics events and then asks the main activity's view model to run the
     * search. Any exception, including a ClassCastException when the fragment's activity is not an
     * ABMainActivity, is printed and swallowed, and the search is then not started.
     */
    private void bookAgain(View clickedView) {
        try {
            if (trips.get(Integer.parseInt(clickedView.getTag().toString())) != null) {

                ABSearchData searchParams = new ABSearchData();
                searchParams.setSourceId(trips.get(Integer.parseInt(clickedView.getTag().toString())).getSourceId());
                searchParams.setDestinationId(trips.get(Integer.parseInt(clickedView.getTag().toString())).getDestinationId());
                searchParams.setSourceName(trips.get(Integer.parseInt(clickedView.getTag().toString())).getSource());
                searchParams.setDestinationName(trips.get(Integer.parseInt(clickedView.getTag().toString())).getDestination());
                AppPreferences.getInstance().setCallCancellation(true);
                // A journey date in dd-MMM-yyyy form is parsed and rewritten as yyyy-MM-dd for the
                // search; if parsing fails, including on a null date, the raw string is passed on
                // unchanged.
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String journeyDate = "";
                try {
                    Date date = dateFormat.parse(trips.get(Integer.parseInt(clickedView.getTag().toString())).getJourneyDate());
                    calendar.setTime(date);
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    journeyDate = dateFormat.format(calendar.getTime());
                } catch (Exception e) {
                    journeyDate = trips.get(Integer.parseInt(clickedView.getTag().toString())).getJourneyDate();
                }

                searchParams.setJDate(journeyDate);
                // Names come from the station list only when the trip left them null or empty;
                // because the checks are if/else-if, a station matching the source id is never
                // also tested against the destination id.
                stations = AbhiBus.getOrCreateInstance().stations;
                if (stations != null && stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        if (stations.get(i).getStationId()
                                .equalsIgnoreCase(trips.get(Integer.parseInt(clickedView.getTag().toString())).getSourceId())) {
                            if (searchParams.getSourceName() == null
                                    || searchParams.getSourceName().length() <= 0) {
                                searchParams.setSourceName(stations.get(i).getStationName());
                            }
                        } else if (stations.get(i).getStationId()
                                .equalsIgnoreCase(trips.get(Integer.parseInt(clickedView.getTag().toString())).getDestinationId())) {
                            if (searchParams.getDestinationName() == null
                                    || searchParams.getDestinationName().length() <= 0) {
                                searchParams.setDestinationName(stations.get(i)
                                        .getStationName());
                            }
                        }
                    }
                }
                // Three analytics calls precede the search: the Localytics Book Again event, the
                // booking_book_again analytics event and the Android_Book_again booking event.
                trackBookAgain();
                trackEvent("booking_book_again", trips.get(Integer.parseInt(clickedView.getTag().toString())));
                trackBookingEvent(trips.get(Integer.parseInt(clickedView.getTag().toString())), "Android_Book_again");
                // The home page origin is set to bookings, then the search starts with a second
                // argument of "1" for book type 2, "3" for book type 4 and an empty string for
                // every other or missing book type.
                if (fragment.getActivity() != null) {
                    ((ABMainActivity) fragment.getActivity()).getUiModel().setHomePageOrigin("bookings");
                    if(trips.get(Integer.parseInt(clickedView.getTag().toString())).getBookType() != null && trips.get(Integer.parseInt(clickedView.getTag().toString())).getBookType().equalsIgnoreCase("2")) {
                        (((ABMainActivity) fragment.getActivity())).getViewModel().startSearch(searchParams, "1", ((ABMainActivity) fragment.getActivity()), ((ABMainActivity) fragment.getActivity()).getUiModel());
                    }else if (trips.get(Integer.parseInt(clickedView.getTag().toString())).getBookType() != null && trips.get(Integer.parseInt(clickedView.getTag().toString())).getBookType().equalsIgnoreCase("4")) {
                        (((ABMainActivity) fragment.getActivity())).getViewModel().startSearch(searchParams, "3", ((ABMainActivity) fragment.getActivity()), ((ABMainActivity) fragment.getActivity()).getUiModel());
                    }else{
                        (((ABMainActivity) fragment. getActivity())).getViewModel().startSearch(searchParams, "", ((ABMainActivity) fragment.getActivity()), ((ABMainActivity) fragment.getActivity()).getUiModel());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Row taps open details for the position stored in the main layout's tag.
     */
    private void openTripDetailsFromView(final View clickedView) {
        openTripDetails(Integer.parseInt(clickedView.getTag().toString()));
    }
    /**
     * Handles the track taps. It records the bus-track analytics first, then reads the trip's
     * tracking URL and either opens the in-app tracking view directly or prepares
     * ABTrackingActivity; nothing opens when the URL is null or empty.
     */
    private void trackBus(View clickedView) {
        trackBusTrackEvent(trips.get(Integer.parseInt(clickedView.getTag().toString())));
        trackBookingEvent(trips.get(Integer.parseInt(clickedView.getTag().toString())), "Android_Bus_track");
        // Rental trips, book type 3, also log a rental bus-track message.
        if(trips.get(Integer.parseInt(clickedView.getTag().toString())) != null && trips.get(Integer.parseInt(clickedView.getTag().toString())).getBookType().equalsIgnoreCase("3")){
            utils.logMessage("android_rental_bookings_bus_track");
        }
        String trackUrl = trips != null ? trips.get(Integer.parseInt(clickedView.getTag().toString())).getTrackBusURL() : null;
        if (trackUrl != null && !TextUtils.isEmpty(trackUrl)) {
            Uri uriData = Uri.parse(trackUrl);
            // The literal "?service=" must appear, so only URLs whose query begins with service go
            // this way; a URL carrying service later in the query, after an ampersand, takes the
            // else branch.
            if (trackUrl.contains("?service=")) {
                String service = uriData.getQueryParameter("service");
                String trackService = uriData.getQueryParameter("track_service");
                if (service != null && !service.equalsIgnoreCase("")) {
                    openBusTracking(service, "Tracking");
                }

                // Each non-empty value among service and track_service starts its own tracking
                // view.
                if (trackService != null && !trackService.equalsIgnoreCase("")) {
                    openBusTracking(trackService, "Tracking");
                }
            } else {
                // Other URLs go to ABTrackingActivity, except a redirect with an fTrack
                // parameter, whose path opens the in-app tracking view.
                Intent intent = new Intent(context, ABTrackingActivity.class);
                if (!TextUtils.isEmpty(trackUrl)) {
                    intent.putExtra("trackingURL", trackUrl);
                }
                if (fromDeepLink) {
                    intent.putExtra("origin", "Deep Link");
                } else {
                    intent.putExtra("origin", "Upcoming Tab");
                }
                if (trips.get(Integer.parseInt(clickedView.getTag().toString())).getTicketNo() != null) {
                    intent.putExtra("ticketNo", trips.get(Integer.parseInt(clickedView.getTag().toString())).getTicketNo());
                }
                if (trips.get(Integer.parseInt(clickedView.getTag().toString())).getJourneyDate() != null) {
                    intent.putExtra("journeyDate", trips.get(Integer.parseInt(clickedView.getTag().toString())).getJourneyDate());
                }
                if (trackUrl.contains("redirectUrl=")) {
                    // The text after the first "redirectUrl=" and before any second one is parsed
                    // as a URI, and fTrack and title are read from that inner URI. For example, a
                    // tracking URL ending in redirectUrl=/live/abc?fTrack=1&title=Bus opens the
                    // tracking view with path /live/abc and title Bus, and the prepared intent is
                    // dropped.
                    String redirectURL = trackUrl.split("redirectUrl=")[1];


                    Uri redirectUri = Uri.parse(redirectURL);
                    String fTrack = redirectUri.getQueryParameter("fTrack");
                    String title = redirectUri.getQueryParameter("title");
                    if (fTrack != null && !TextUtils.isEmpty(fTrack)) {
                        openBusTracking(redirectUri.getPath(), title);
                    } else {
                        fragment.startActivity(intent);
                    }

                } else {
                    fragment.startActivity(intent);
                }

            }


        }
    }
    /**
     * Opens the in-app tracking view with a string array of the tracking id, the title and the
     * fixed origin "trips". When url parses as a java.net.URL only its path is kept, minus the
     * first slash, so a full URL whose path is /live/abc gives live/abc. A value without a
     * protocol, such as a bare service id or the /live/abc path passed from the redirect case,
     * throws MalformedURLException and is passed on unchanged, leading slash included.
     */
    private void openBusTracking(String url, String title) {

        try {
            URL urlData = new URL(url);
            url = urlData.getPath();
            url = url.replaceFirst("/", "");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String[] trackingArgs = {url, title, "trips"};
        Intent trackingIntent = new Intent(context, ABBusTrackingViewKt.class);
        trackingIntent.putExtra("trackingArgs", trackingArgs);
        context.startActivity(trackingIntent);
    }

    /**
     * The trip type is compared against the tab type resources here (the same codes "0".."3" that
     * trackBookingEvent compares directly). An unmatched type leaves "Tab Source" out.
     */
    private void trackTripViewed(ABTrip trip) {
        // A trip with a null type throws at the first comparison, inside the try, so no Viewed
        // Trips event is sent for it.
        try {
            Map<String, String> yourEventHashMap = new HashMap<String, String>();
            if (trip.getType().equalsIgnoreCase(context.getString(R.string.upcoming))) {
                yourEventHashMap.put("Tab Source", context.getString(R.string.upcoming_trips));
            } else if (trip.getType().equalsIgnoreCase(context.getString(R.string.past))) {
                yourEventHashMap.put("Tab Source", context.getString(R.string.past_trips));
            } else if (trip.getType().equalsIgnoreCase(context.getString(R.string.cancelled))) {
                yourEventHashMap.put("Tab Source", context.getString(R.string.cancelled_trips));
            } else if (trip.getType().equalsIgnoreCase(context.getString(R.string.failed))) {
                yourEventHashMap.put("Tab Source", context.getString(R.string.unsuccessful_trips));
            }
            yourEventHashMap.put("Ticket Number", trip.getTicketNo());
            yourEventHashMap.put("Origin", "From Trips");

            if (utils.getUser() != null) {
                yourEventHashMap.put("Is Loggedin", "YES");
            } else {
                yourEventHashMap.put("Is Loggedin", "No");
            }

            utils.logEvent("Viewed Trips", yourEventHashMap);
            Gson gson = new Gson();
            String yourEventHashMapJSONString = gson.toJson(yourEventHashMap);
            utils.trackEvent("Localytics", yourEventHashMapJSONString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the details screen for position through the fragment, choosing the screen by book
     * type; the booking-details-viewed event is sent only after the activity has been started, so
     * a failure to start skips it.
     */
    private void openTripDetails(int position) {
        // Rental trips, book type 3, go to the hire-bus details screen with the trip under
        // completeHireBusTrip and request code 13, and send no Viewed Trips event.
        if (trips.get(position).getBookType() != null && trips.get(position).getBookType().equalsIgnoreCase("3")) {
            try {
                //goto details page
                if (fragment != null) {
                    Intent intent = new Intent(listFragment.getActivity(),
                            ABHireBusTripDetailsActivity.class);
                    intent.putExtra("TAG", "ABTripsFragment");
                    intent.putExtra("completeHireBusTrip", trips.get(position));
                    intent.putExtra("Origin", "From Trips");
                    fragment.startActivityForResult(intent, 13);
                    trackBookingEvent(trips.get(position), "Android_Booking_details_viewed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // All other trips, including those with no book type, first log Viewed Trips and then
            // open the regular details screen with the trip under completeTrip and request code
            // 1003.
            trackTripViewed(trips.get(position));

            try {
                //goto details page
                if (fragment != null) {
                    Intent intent = new Intent(listFragment.getActivity(),
                            ABTripDetailsActivity.class);
                    intent.putExtra("TAG", "ABTripsFragment");
                    intent.putExtra("completeTrip", trips.get(position));
                    intent.putExtra("Origin", "From Trips");
                    fragment.startActivityForResult(intent, 1003);
                    trackBookingEvent(trips.get(position), "Android_Booking_details_viewed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Records Bus Track with the ticket number, or NA when the trip has none, both as a logged
     * event and as a JSON Localytics event.
     */
    private void trackBusTrackEvent(ABTrip trip) {
        try {
            Map<String, String> yourEventHashMap = new HashMap<String, String>();
            if (trip.getTicketNo() != null) {
                yourEventHashMap.put("Ticket Number", trip.getTicketNo());
            } else {
                yourEventHashMap.put("Ticket Number", "NA");
            }
            utils.logEvent("Bus Track", yourEventHashMap);
            Gson gson = new Gson();
            String yourEventHashMapJSONString = gson.toJson(yourEventHashMap);
            utils.trackEvent("Localytics", yourEventHashMapJSONString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the feedback screen for the trip whose position is in the tapped view's tag, passing
     * its feedback URL; the result returns to the fragment under request code 1313, and a view
     * without a tag does nothing.
     */
    private void openFeedbackScreen(View clickedView, ViewHolder viewHolder) {
        if (clickedView.getTag() != null) {
            String feedbackUrl = trips.get(Integer.parseInt(clickedView.getTag().toString())).getFeedbackUrl();
            Intent intent = new Intent(listFragment.getActivity(), ABTripFeedbackDeepLinkFragment.class);
            intent.putExtra("deep_link_url", feedbackUrl);
            intent.putExtra("isFromTripsList", true);
            intent.putExtra("source", "bookings_page");
            // The edit-rating label is visible only for a trip with a positive, editable rating,
            // so its visibility tells the screen to edit that rating; otherwise the screen is told
            // to start new feedback.
            if (viewHolder.editViewRatingTextView.getVisibility() == View.VISIBLE) {
                intent.putExtra("initiated", false);
                intent.putExtra("edit_rating", true);
            } else {
                intent.putExtra("initiated", true);
                intent.putExtra("edit_rating", false);
            }

            fragment.startActivityForResult(intent, 1313);
        }
    }

    /**
     * Binds one row. A new row is inflated and its views cached in a ViewHolder, while a recycled
     * row reuses its holder. Every bind then stores the position in the tags of the tappable
     * views, resets visibility to a common default, fills the row for bus or failed-tab trips or
     * for rental trips, and attaches fresh listeners. Because rows are recycled, anything a branch
     * does not set keeps what the row showed for an earlier trip, which is why the visibility
     * reset comes first.
     */
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        View currentTripView;
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            currentTripView = inflator.inflate(R.layout.row_tripslist, parent, false);


            viewHolder = new ViewHolder();
            viewHolder.hireOrBusTextView = currentTripView.findViewById(R.id.hireOrBusTextView);
            viewHolder.tripsFromTextView = currentTripView.findViewById(R.id.tripsFromTextView);
            viewHolder.dateTextView = currentTripView.findViewById(R.id.dateTextView);
            viewHolder.seatSelectionTextView = currentTripView.findViewById(R.id.seatSelectionTextView);
            viewHolder.seatSelectionTitleTextView = currentTripView.findViewById(R.id.seatSelectionTitleTextView);
            viewHolder.timeTextView = currentTripView.findViewById(R.id.timeTextView);
            viewHolder.descriptionTextView = currentTripView.findViewById(R.id.descriptionTextView);
            viewHolder.ticketNumberTitleTextView = currentTripView.findViewById(R.id.ticketNumberTitleTextView);
            viewHolder.ticketNumberTextView = currentTripView.findViewById(R.id.ticketNumberTextView);
            viewHolder.trainsTransactionNumberTitleTextView = currentTripView.findViewById(R.id.trainsTransactionNumberTitleTextView);
            viewHolder.trainsTransactionNumberTextView = currentTripView.findViewById(R.id.trainsTransactionNumberTextView);
            viewHolder.landmarkTitleTextView = currentTripView.findViewById(R.id.landmarkTitleTextView);
            viewHolder.landmarkTextView = currentTripView.findViewById(R.id.landmarkTextView);
            viewHolder.mainLayout = currentTripView.findViewById(R.id.mainLayout);
            viewHolder.leftArrowImageView = currentTripView.findViewById(R.id.leftArrowImageView);
            viewHolder.trackBookAgainLayout = currentTripView.findViewById(R.id.trackBookAgainLayout);
            viewHolder.boardingDirectionLayout = currentTripView.findViewById(R.id.boardingDirectionLayout);
            viewHolder.ratingStripLayout = currentTripView.findViewById(R.id.ratingStripLayout);
            viewHolder.navigateBoardingButton = currentTripView.findViewById(R.id.navigateBoarding);
            viewHolder.trackNowButton = currentTripView.findViewById(R.id.trackNowButton);
            viewHolder.ratingBarView = currentTripView.findViewById(R.id.ratingBarView);
            viewHolder.editViewRatingTextView = currentTripView.findViewById(R.id.editViewRatingTextView);
            viewHolder.trackTextView = currentTripView.findViewById(R.id.trackTextView);
            viewHolder.boardTrackMsgTextView = currentTripView.findViewById(R.id.boardTrackMsgTextView);
            viewHolder.bookAgainTextView = currentTripView.findViewById(R.id.bookAgainTextView);
            viewHolder.rateTripTextView = currentTripView.findViewById(R.id.rateTripTextView);
            viewHolder.locationTextView = currentTripView.findViewById(R.id.locationTextView);
            viewHolder.fareTextView = currentTripView.findViewById(R.id.fareTextView);
            viewHolder.tripsImageView = currentTripView.findViewById(R.id.tripsImageView);
            viewHolder.trainStatusImageView = currentTripView.findViewById(R.id.trainStatusImageView);
            viewHolder.hotelNameTextView = currentTripView.findViewById(R.id.hotelNameTextView);
            viewHolder.busSourceDestinationNamesLayout = currentTripView.findViewById(R.id.busSourceDestinationNamesLayout);
            viewHolder.trainTrackingLayout = currentTripView.findViewById(R.id.trainTrackingLayout);
            viewHolder.trackFeedBackDividerView = currentTripView.findViewById(R.id.trackFeedBackDividerView);
            viewHolder.departTitleTextView = currentTripView.findViewById(R.id.departTitleTextView);
            viewHolder.departTextView = currentTripView.findViewById(R.id.departTextView);
            viewHolder.returnByTitleTextView = currentTripView.findViewById(R.id.returnByTitleTextView);
            viewHolder.returnByTextView = currentTripView.findViewById(R.id.returnByTextView);
            viewHolder.statusLayout = currentTripView.findViewById(R.id.statusLayout);
            viewHolder.statusTitleTextView = currentTripView.findViewById(R.id.statusTitleTextView);
            viewHolder.statusTextView = currentTripView.findViewById(R.id.statusTextView);
            viewHolder.bookingLayout = currentTripView.findViewById(R.id.bookingLayout);

            // Typefaces and the title's selected state are applied once per inflated row; recycled
            // rows keep them.
            viewHolder.tripsFromTextView.setTypeface(utils.getTypeface());
            viewHolder.tripsFromTextView.setSelected(true);
            viewHolder.landmarkTitleTextView.setTypeface(utils.getTypeface());
            viewHolder.landmarkTextView.setTypeface(utils.getAppTypeface());
            viewHolder.hireOrBusTextView.setTypeface(utils.getAppTypeface());
            viewHolder.dateTextView.setTypeface(utils.getTypeface());
            viewHolder.seatSelectionTextView.setTypeface(utils.getAppTypeface());
            viewHolder.seatSelectionTitleTextView.setTypeface(utils.getTypeface());
            viewHolder.timeTextView.setTypeface(utils.getAppTypeface());
            viewHolder.ticketNumberTitleTextView.setTypeface(utils.getAppTypeface());
            viewHolder.ticketNumberTextView.setTypeface(utils.getTypeface());
            viewHolder.fareTextView.setTypeface(utils.getTypeface());
            viewHolder.departTitleTextView.setTypeface(utils.getTypeface());
            viewHolder.returnByTitleTextView.setTypeface(utils.getTypeface());
            viewHolder.trainsTransactionNumberTitleTextView.setTypeface(utils.getAppTypeface());
            viewHolder.trainsTransactionNumberTextView.setTypeface(utils.getTypeface());
            viewHolder.statusTextView.setTypeface(utils.getTypeface());
            viewHolder.statusTitleTextView.setTypeface(utils.getTypeface());

            // The holder is kept in the row's own tag, which is how the recycled-row path finds it
            // again.
            currentTripView.setTag(viewHolder);
        } else {
            currentTripView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // currentTrip must be assigned before buildRouteTitle runs below.
        currentTrip = trips.get(position);
        if (AppPreferences.getInstance().getBoardingMapData() != null)
            boardingMapResponse = AppPreferences.getInstance().getBoardingMapData();

        // Each tappable view carries its row position, which the click handlers turn back into a
        // trip with trips.get; rebinding a recycled row overwrites the tag, so a tap always acts
        // on the trip the row shows now.
        viewHolder.mainLayout.setTag(position);
        viewHolder.navigateBoardingButton.setTag(position);
        viewHolder.leftArrowImageView.setTag(position);
        viewHolder.bookAgainTextView.setTag(position);
        viewHolder.trackTextView.setTag(position);
        viewHolder.trackNowButton.setTag(position);
        viewHolder.locationTextView.setTag(position);
        viewHolder.ratingStripLayout.setTag(position);
        viewHolder.editViewRatingTextView.setTag(position);
        viewHolder.rateTripTextView.setTag(position);
        viewHolder.ratingBarView.setTag(position);
        // Every bind starts from the same visibility defaults so layouts shown for an earlier trip
        // in a recycled row do not carry over; the branches below then switch on what they need.
        viewHolder.trainsTransactionNumberTitleTextView.setVisibility(View.GONE);
        viewHolder.trainsTransactionNumberTextView.setVisibility(View.GONE);
        viewHolder.descriptionTextView.setVisibility(View.GONE);
        viewHolder.trainStatusImageView.setVisibility(View.GONE);
        viewHolder.trainTrackingLayout.setVisibility(View.GONE);
        viewHolder.ratingStripLayout.setVisibility(View.GONE);
        viewHolder.trackBookAgainLayout.setVisibility(View.GONE);
        viewHolder.boardingDirectionLayout.setVisibility(View.GONE);
        viewHolder.trackFeedBackDividerView.setVisibility(View.GONE);
        viewHolder.locationTextView.setVisibility(View.GONE);
        viewHolder.trackTextView.setVisibility(View.GONE);
        viewHolder.timeTextView.setVisibility(View.VISIBLE);
        viewHolder.dateTextView.setVisibility(View.VISIBLE);
        viewHolder.bookingLayout.setVisibility(View.VISIBLE);
        viewHolder.statusLayout.setVisibility(View.GONE);
        // Rows in the failed tab are always drawn as bus rows, even without a book type. Elsewhere
        // a row needs a book type and only types 1 and 3 get content, so any other or missing type
        // shows just the defaults above and the listeners below.
        if (tabType.equalsIgnoreCase(context.getString(R.string.failed)) || currentTrip.getBookType() != null) {
            if (tabType.equalsIgnoreCase(context.getString(R.string.failed)) || currentTrip.getBookType().equalsIgnoreCase("1")) {
                viewHolder.tripsImageView.setImageResource(R.drawable.ic_bus_new_trip_icon);

                viewHolder.ticketNumberTitleTextView.setText(R.string.booking_id_str);

                viewHolder.hireOrBusTextView.setText("Bus booking");
                viewHolder.bookAgainTextView.setVisibility(View.VISIBLE);
                viewHolder.locationTextView.setVisibility(View.GONE);
                viewHolder.busSourceDestinationNamesLayout.setVisibility(View.VISIBLE);
                viewHolder.hotelNameTextView.setVisibility(View.GONE);
                viewHolder.hireOrBusTextView.setVisibility(View.VISIBLE);
                viewHolder.departTitleTextView.setVisibility(View.GONE);
                viewHolder.departTextView.setVisibility(View.GONE);
                viewHolder.returnByTitleTextView.setVisibility(View.GONE);
                viewHolder.returnByTextView.setVisibility(View.GONE);

                // Bus rows are never drawn with the round-trip arrow, so the shared flag is
                // cleared before the title is built.
                roundTrip = false;
                viewHolder.tripsFromTextView.setText(buildRouteTitle(position));
                // Every character other than letters, digits and : . , " is replaced with a space,
                // so "Near #5 Bus-Stop" becomes "Near  5 Bus Stop" with two spaces; an empty
                // landmark clears the text so a recycled row shows none.
                if (trips.get(position).getLandmark() != null && trips.get(position).getLandmark().length() > 0) {
                    viewHolder.landmarkTextView.setText(utils.identity(trips.get(position)
                            .getLandmark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
                } else {
                    viewHolder.landmarkTextView.setText("");
                }
                String journeyDate = "";
                // The journey date, expected as dd-MMM-yyyy, is rewritten as yyyy-MMM-dd, split on
                // hyphens into year, month and day, and rebuilt with the full weekday name as
                // "Weekday, dd MMM yyyy"; a parse failure leaves the raw journey date.
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                Date date;
                try {
                    date = dateFormat.parse(currentTrip.getJourneyDate());
                    calendar.setTime(date);

                    dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                    Date reparsedDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
                    String yearMonthDay = dateFormat.format(calendar.getTime());

                    dateFormat = new SimpleDateFormat("EEEE", Locale.US);
                    String weekday = dateFormat.format(reparsedDate);
                    String journeyDateArray[] = yearMonthDay.split("-");
                    journeyDate = weekday + ", " + journeyDateArray[2] + " " + journeyDateArray[1] + " " + journeyDateArray[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    journeyDate = currentTrip.getJourneyDate();
                }
                // A non-empty boarding timestamp wins and goes through formatBoardingTime;
                // otherwise the line is the journey date, " at ", and the boarding time.
                if(currentTrip.getBoardingDateTime() != null && currentTrip.getBoardingDateTime().length() > 0) {
                    String boardingDate = formatBoardingTime(currentTrip.getBoardingDateTime());
                    viewHolder.dateTextView.setText(boardingDate);
                }else {
                    viewHolder.dateTextView.setText(journeyDate + " at " +trips.get(position).getBoardingTimeTwfFormat());
                }

                viewHolder.seatSelectionTextView.setText(currentTrip.getSelectedSeats());
                // an order left unpaid has no ticket yet: it is told by its order
                viewHolder.ticketNumberTextView.setText(TextUtils.isEmpty(currentTrip.getTicketNo()) ? currentTrip.getOrder_id() : currentTrip.getTicketNo());

                // The rupee string is prefixed unless the amount already contains it, so 450 is
                // shown with the prefix while an amount already carrying it is shown as is; with
                // no total amount this bind does not set the fare text.
                if (currentTrip.getTotalAmount() != null) {
                    if (currentTrip.getTotalAmount().contains(context.getString(R.string.rupee_string))) {
                        viewHolder.fareTextView.setText(currentTrip.getTotalAmount());
                    } else {
                        viewHolder.fareTextView.setText(context.getString(R.string.rupee_string) + currentTrip.getTotalAmount());
                    }
                }
                // The deep-linked trip is opened from here as soon as its row is bound, which
                // happens only when that row is drawn. fromDeepLink is set before the screen
                // starts, so later binds of the same row, such as after scrolling, do not open it
                // again until updateTrips clears the flag.
                if (deepLinkTicketNo != null && !fromDeepLink) {
                    if (deepLinkTicketNo.equalsIgnoreCase(trips.get(position).getTicketNo())) {
                        trackTripViewed(trips.get(position));
                        fromDeepLink = true;
                        try {
                            //goto details page
                            if (fragment != null) {
                                Intent intent = new Intent(listFragment.getActivity(),
                                        ABTripDetailsActivity.class);
                                intent.putExtra("TAG", "ABTripsFragment");
                                intent.putExtra("completeTrip", trips.get(position));
                                intent.putExtra("Origin", "From Trips");
                                intent.putExtra("deepLink", true);
                                fragment.startActivityForResult(intent, 101);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Upcoming rows offer up to two actions: tracking when the trip has a tracking
                // URL, and boarding directions when navigation is enabled in the boarding map data
                // and the trip has boarding coordinates. The cases below cover both, tracking
                // alone, directions alone, and neither.
                if (tabType.equalsIgnoreCase(context.getString(R.string.upcoming))) {
                    if (currentTrip.getTrackBusURL() != null && !TextUtils.isEmpty(currentTrip.getTrackBusURL())) {
                        if(boardingMapResponse != null && boardingMapResponse.getShowBoardingNavigation() && currentTrip.getBpLatLong() != null && !currentTrip.getBpLatLong().isEmpty()) {
                            viewHolder.trackBookAgainLayout.setVisibility(View.GONE);
                            viewHolder.boardTrackMsgTextView.setVisibility(View.GONE);
                            viewHolder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                            viewHolder.navigateBoardingButton.setVisibility(View.VISIBLE);
                            viewHolder.trackNowButton.setVisibility(View.VISIBLE);
                            // With both buttons shown, the track button gets an end margin of 10,
                            // in pixels as setMarginEnd takes them.
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) viewHolder.trackNowButton.getLayoutParams();
                            margin.setMarginEnd(10);
                            viewHolder.trackNowButton.setLayoutParams(margin);
                        }else {
                            viewHolder.boardTrackMsgTextView.setText("Live track bus with ease");
                            viewHolder.trackNowButton.setVisibility(View.VISIBLE);
                            viewHolder.boardTrackMsgTextView.setVisibility(View.VISIBLE);
                            viewHolder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                            viewHolder.navigateBoardingButton.setVisibility(View.GONE);
                            viewHolder.trackBookAgainLayout.setVisibility(View.GONE);
                        }
                    }else if(boardingMapResponse != null && boardingMapResponse.getShowBoardingNavigation() && currentTrip.getBpLatLong() != null && !currentTrip.getBpLatLong().isEmpty()){
                        // Without a tracking URL but with navigation available, only the navigate
                        // button is shown, under the reach-boarding-point message.
                        viewHolder.boardTrackMsgTextView.setText("Reach boarding point on time");
                        viewHolder.navigateBoardingButton.setVisibility(View.VISIBLE);
                        viewHolder.boardTrackMsgTextView.setVisibility(View.VISIBLE);
                        viewHolder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                        viewHolder.trackNowButton.setVisibility(View.GONE);
                        viewHolder.trackBookAgainLayout.setVisibility(View.GONE);

                    }else {
                        // With neither action, the row falls back to the track/book-again strip.
                        viewHolder.trackBookAgainLayout.setVisibility(View.VISIBLE);
                        viewHolder.boardingDirectionLayout.setVisibility(View.GONE);
                    }
                } else if (tabType.equalsIgnoreCase(context.getString(R.string.past))) {
                    // Past rows show the rating strip only when the trip has a feedback URL, and
                    // never the action strips.
                    if (currentTrip.getFeedbackUrl() != null && !TextUtils.isEmpty(currentTrip.getFeedbackUrl())) {
                        viewHolder.ratingStripLayout.setVisibility(View.VISIBLE);
                    }
                    viewHolder.trackBookAgainLayout.setVisibility(View.GONE);
                    viewHolder.boardingDirectionLayout.setVisibility(View.GONE);
                    // A missing or empty rating shows as zero stars. A value that is not a number
                    // throws out of getView.
                    float rating = 0;
                    if (currentTrip.getOverallRating() != null && !currentTrip.getOverallRating().trim().isEmpty()) {
                        rating = Float.parseFloat(currentTrip.getOverallRating());
                    }
                    viewHolder.ratingBarView.setRating(rating);
                    // The edit label appears only for a positive rating with a feedback URL and
                    // enable-edit 1; openFeedbackScreen later reads this label's visibility to
                    // choose between editing and new feedback.
                    if (rating > 0 && currentTrip.getFeedbackUrl() != null && currentTrip.getEnableEdit() == 1) {

                        viewHolder.editViewRatingTextView.setText(context.getResources().getString(R.string.edit_rating));
                        viewHolder.editViewRatingTextView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.editViewRatingTextView.setVisibility(View.GONE);
                    }

                } else if (tabType.equalsIgnoreCase(context.getString(R.string.cancelled))) {
                    // Cancelled rows show the track/book-again strip, with the track link and its
                    // divider hidden.
                    viewHolder.trackTextView.setVisibility(View.GONE);
                    viewHolder.trackFeedBackDividerView.setVisibility(View.GONE);
                    viewHolder.trackBookAgainLayout.setVisibility(View.VISIBLE);
                    viewHolder.boardingDirectionLayout.setVisibility(View.GONE);
                }else if (tabType.equalsIgnoreCase(context.getString(R.string.failed))) {
                    if (currentTrip.getTrackBusURL() != null && !TextUtils.isEmpty(currentTrip.getTrackBusURL())) {
                            viewHolder.boardTrackMsgTextView.setText("Live track bus with ease");
                            viewHolder.trackNowButton.setVisibility(View.VISIBLE);
                            viewHolder.boardTrackMsgTextView.setVisibility(View.VISIBLE);
                            viewHolder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                            viewHolder.navigateBoardingButton.setVisibility(View.GONE);
                            viewHolder.trackBookAgainLayout.setVisibility(View.GONE);
                    }
                    // Failed rows end with the booking details and both action layouts hidden and
                    // the status layout shown in their place.
                    viewHolder.bookingLayout.setVisibility(View.GONE);
                    viewHolder.trackBookAgainLayout.setVisibility(View.GONE);
                    viewHolder.boardingDirectionLayout.setVisibility(View.GONE);
                    viewHolder.statusLayout.setVisibility(View.VISIBLE);
                    // The status color is chosen in order: PgStatusId 2 is orange; PgStatusId 0 or
                    // BookingStatusId 0 is red; PgStatusId 1 with BookingStatusId 2 is orange;
                    // anything else is red. For example PgStatusId 1 with BookingStatusId 1 falls
                    // through to red. A null payment status hides the status layout altogether.
                    if(currentTrip.getPaymentStatus() != null){
                        viewHolder.statusTitleTextView.setText("Status:");
                        viewHolder.statusTextView.setText(currentTrip.getPaymentStatus());
                        if(currentTrip.getPgStatusId() != null && currentTrip.getPgStatusId().equalsIgnoreCase("2")){
                            viewHolder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.pending_orange_text_color));
                        }else if((currentTrip.getPgStatusId() != null && currentTrip.getPgStatusId().equalsIgnoreCase("0")) || (currentTrip.getBookingStatusId() != null && currentTrip.getBookingStatusId().equalsIgnoreCase("0"))){
                            viewHolder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.failed_red_text_color));
                        }else if((currentTrip.getPgStatusId() != null && currentTrip.getPgStatusId().equalsIgnoreCase("1")) && (currentTrip.getBookingStatusId() != null && currentTrip.getBookingStatusId().equalsIgnoreCase("2"))){
                            viewHolder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.pending_orange_text_color));
                        }else{
                            viewHolder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.failed_red_text_color));
                        }
                    }else {
                        viewHolder.statusLayout.setVisibility(View.GONE);
                    }

                }
            } else if (currentTrip.getBookType().equalsIgnoreCase("3")) {
                // Rental rows, book type 3, reach this branch only outside the failed tab, since
                // failed-tab rows were taken by the bus branch. They start with the
                // track/book-again strip on; the past tab below swaps it for the rating strip.
                viewHolder.tripsImageView.setImageResource(R.drawable.ic_rental_trips);
                viewHolder.ticketNumberTitleTextView.setText("Booking Id:");
                viewHolder.busSourceDestinationNamesLayout.setVisibility(View.VISIBLE);
                viewHolder.hotelNameTextView.setVisibility(View.GONE);
                viewHolder.ratingStripLayout.setVisibility(View.GONE);
                viewHolder.boardingDirectionLayout.setVisibility(View.GONE);
                viewHolder.trackBookAgainLayout.setVisibility(View.VISIBLE);
                viewHolder.bookAgainTextView.setVisibility(View.VISIBLE);
                viewHolder.locationTextView.setVisibility(View.GONE);

                viewHolder.hireOrBusTextView.setVisibility(View.VISIBLE);
                // roundTrip is set from round_trip before buildRouteTitle, so the title uses the ⇌
                // arrow for value 1 and → for anything else, including null.
                if (currentTrip.getRound_trip() != null && currentTrip.getRound_trip().equalsIgnoreCase("1")) {
                    roundTrip = true;
                    viewHolder.hireOrBusTextView.setText("Rentals - Round trip");
                } else {
                    roundTrip = false;
                    viewHolder.hireOrBusTextView.setText("Rentals - One way ");
                }
                if (currentTrip.getRound_trip() != null && currentTrip.getRound_trip().equalsIgnoreCase("1")) {
                    roundTrip = true;
                    viewHolder.hireOrBusTextView.setText("Rentals - Round trip");
                } else {
                    roundTrip = false;
                    viewHolder.hireOrBusTextView.setText("Rentals - One way ");
                }
                // The title is built only when both pickup and drop locations exist; otherwise
                // this bind does not set the title.
                if (trips.get(position).getPickup_location() != null && trips.get(position).getDrop_location() != null) {
                    viewHolder.tripsFromTextView.setText(buildRouteTitle(position));
                }
                // The landmark is cleaned as for bus rows but set only when present.
                if (trips.get(position).getLandmark() != null && trips.get(position).getLandmark().length() > 0) {
                    viewHolder.landmarkTextView.setText(utils.identity(trips.get(position)
                            .getLandmark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
                }

                // The rental start is shown as "dd MMM" plus, when a start time exists, a comma
                // and that time, e.g. "dd MMM, t" for start time t; on a parse failure the raw
                // journey date and the start time are joined with a comma instead.
                String journeyDate = "";
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                Date date;
                String rentalDate = "";
                try {

                    date = dateFormat.parse(currentTrip.getJourneyDate());
                    calendar.setTime(date);

                    dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                    Date reparsedDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
                    String yearMonthDay = dateFormat.format(calendar.getTime());

                    dateFormat = new SimpleDateFormat("EEEE", Locale.US);
                    String weekday = dateFormat.format(reparsedDate);
                    String journeyDateArray[] = yearMonthDay.split("-");
                    journeyDate = journeyDateArray[2] + " " + journeyDateArray[1];
                    rentalDate = journeyDate;
                    if (currentTrip.getStartTimeTwfFormat() != null) {
                        rentalDate = rentalDate + ", " + currentTrip.getStartTimeTwfFormat();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rentalDate = currentTrip.getJourneyDate() + ", " + currentTrip.getStartTimeTwfFormat();
                }
                String endDate = null;
                // Only round_trip 0 shows the start alone. Any other value, including a missing
                // one, shows "start - end", and only when an end could be built, so with no end
                // date this bind does not set the date line.
                if (currentTrip.getRound_trip() != null && currentTrip.getRound_trip().equalsIgnoreCase("0")) {
                    if (rentalDate != null) {
                        viewHolder.dateTextView.setText(rentalDate);
                    }
                } else {
                    // The end is built the same way from the end date and end time; on a parse
                    // failure it falls back to the journey date, not the end date, joined with the
                    // end time.
                    dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    try {
                        if (currentTrip.getEndDate() != null) {
                            date = dateFormat.parse(currentTrip.getEndDate());
                            calendar.setTime(date);

                            dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                            Date reparsedDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
                            String yearMonthDay = dateFormat.format(calendar.getTime());

                            dateFormat = new SimpleDateFormat("EEEE", Locale.US);
                            String weekday = dateFormat.format(reparsedDate);
                            String djourneyDateArray[] = yearMonthDay.split("-");
                            endDate = djourneyDateArray[2] + " " + djourneyDateArray[1];
                            if (currentTrip.getEndTimeTwfFormat() != null) {
                                endDate = endDate + ", " + currentTrip.getEndTimeTwfFormat();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        endDate = currentTrip.getJourneyDate() + ", " + currentTrip.getEndTimeTwfFormat();
                    }

                    if (endDate != null) {
                        viewHolder.dateTextView.setText(rentalDate + " - " + endDate);
                    }
                }

                viewHolder.seatSelectionTextView.setText(currentTrip.getSelectedSeats());
                // Rental rows show the ticket number as is, with no fallback to the order id.
                viewHolder.ticketNumberTextView.setText(currentTrip.getTicketNo());

                // As in the bus branch, the fare is set only when a total amount is present.
                if (currentTrip.getTotalAmount() != null) {
                    if (currentTrip.getTotalAmount().contains(context.getString(R.string.rupee_string))) {
                        viewHolder.fareTextView.setText(currentTrip.getTotalAmount());
                    } else {
                        viewHolder.fareTextView.setText(context.getString(R.string.rupee_string) + currentTrip.getTotalAmount());
                    }
                }
                // Deep-link handling follows the bus branch but opens the hire-bus details screen,
                // with the trip under completeHireBusTrip.
                if (deepLinkTicketNo != null && !fromDeepLink) {
                    if (deepLinkTicketNo.equalsIgnoreCase(trips.get(position).getTicketNo())) {
                        trackTripViewed(trips.get(position));
                        fromDeepLink = true;
                        try {
                            //goto details page
                            if (fragment != null) {
                                Intent intent = new Intent(listFragment.getActivity(),
                                        ABHireBusTripDetailsActivity.class);
                                intent.putExtra("TAG", "ABTripsFragment");
                                intent.putExtra("completeHireBusTrip", trips.get(position));
                                intent.putExtra("Origin", "From Trips");
                                intent.putExtra("deepLink", true);
                                fragment.startActivityForResult(intent, 101);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Upcoming rentals with a tracking URL show the track link and its divider
                // alongside the track/book-again strip switched on above.
                if (tabType.equalsIgnoreCase(context.getString(R.string.upcoming))) {
                    if (currentTrip.getTrackBusURL() != null && !TextUtils.isEmpty(currentTrip.getTrackBusURL())) {
                        viewHolder.trackTextView.setVisibility(View.VISIBLE);
                        viewHolder.trackFeedBackDividerView.setVisibility(View.VISIBLE);
                    }

                } else if (tabType.equalsIgnoreCase(context.getString(R.string.past))) {
                    // Past rentals use the same rating rules as past bus rows.
                    if (currentTrip.getFeedbackUrl() != null && !TextUtils.isEmpty(currentTrip.getFeedbackUrl())) {
                        viewHolder.ratingStripLayout.setVisibility(View.VISIBLE);
                    }
                    viewHolder.trackBookAgainLayout.setVisibility(View.GONE);
                    viewHolder.boardingDirectionLayout.setVisibility(View.GONE);
                    float rating = 0;
                    if (currentTrip.getOverallRating() != null && !currentTrip.getOverallRating().trim().isEmpty()) {
                        rating = Float.parseFloat(currentTrip.getOverallRating());
                    }
                    viewHolder.ratingBarView.setRating(rating);
                    if (rating > 0 && currentTrip.getFeedbackUrl() != null && currentTrip.getEnableEdit() == 1) {

                        viewHolder.editViewRatingTextView.setText(context.getResources().getString(R.string.edit_rating));
                        viewHolder.editViewRatingTextView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.editViewRatingTextView.setVisibility(View.GONE);
                    }
                } else if (tabType.equalsIgnoreCase(context.getString(R.string.cancelled))) {
                    // Cancelled rentals keep the track/book-again strip but hide the track link
                    // and its divider.
                    viewHolder.trackTextView.setVisibility(View.GONE);
                    viewHolder.trackFeedBackDividerView.setVisibility(View.GONE);
                }

            }
        }

        // Listeners are replaced on every bind. They capture this row's holder, which stays the
        // same object when the row is recycled, and look up the trip through the tapped view's
        // tag, so they act on whatever trip the row shows at tap time.
        viewHolder.rateTripTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    ABTrip trip = trips.get(Integer.parseInt(view.getTag().toString()));

                    // A trip with a positive rating, a feedback URL and enable-edit 0 ignores the
                    // tap; a rating that is not a number throws, is caught, and the screen is not
                    // opened.
                    if ((trip.getOverallRating() != null && Float.parseFloat(trip.getOverallRating()) > 0) && (trip.getFeedbackUrl() != null && trip.getEnableEdit() == 0)) {
                        return;
                    }
                    openFeedbackScreen(view, viewHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Returns false so the rating bar still handles the touch. The feedback screen opens once,
        // on the up event of a gesture.
        viewHolder.ratingBarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                try {
                    ABTrip trip = trips.get(Integer.parseInt(view.getTag().toString()));

                    if ((trip.getOverallRating() != null && Float.parseFloat(trip.getOverallRating()) > 0) && (trip.getFeedbackUrl() != null && trip.getEnableEdit() == 0)) {
                        return false;
                    }
                    openFeedbackScreen(view, viewHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });

        // The edit label opens the feedback screen without the rating check, since getView shows
        // it only when editing is enabled.
        viewHolder.editViewRatingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedbackScreen(view, viewHolder);
            }
        });

        // The arrow opens details for its tagged position, as tapping the main layout does through
        // openTripDetailsFromView.
        viewHolder.leftArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (clickedView.getTag() != null)
                    openTripDetails(Integer.parseInt(clickedView.getTag().toString()));
            }
        });

        viewHolder.navigateBoardingButton.setOnClickListener(view -> {
            openBoardingDirections(view);
        });

        viewHolder.bookAgainTextView.setOnClickListener(view -> {
            bookAgain(view);
        });

        viewHolder.mainLayout.setOnClickListener(view -> {
            openTripDetailsFromView(view);
        });
        // Both the track button and the track text link lead to trackBus.
        viewHolder.trackNowButton.setOnClickListener(view -> trackBus(view));
        viewHolder.trackTextView.setOnClickListener(view -> trackBus(view));


        return currentTripView;
    }

    /**
     * Sends an analytics event through trackAnalyticsEvent for two event names only; any other
     * name sends nothing. utils is fetched again if it is null.
     */
    public void trackEvent(String eventName, ABTrip eventTrip) {
        if (utils == null)
            utils = AppPreferences.getInstance();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // booking_book_again carries only a business label for book types 1, 2 and 3, and is still
        // sent, with empty params, when there is no trip or the type is unknown.
        if (eventName.equalsIgnoreCase("booking_book_again")) {
            if (eventTrip != null) {
                if (eventTrip.getBookType() != null && eventTrip.getBookType().equalsIgnoreCase("1")) {
                    params.put("business", "Bus");
                } else if (eventTrip.getBookType() != null && eventTrip.getBookType().equalsIgnoreCase("2")) {
                    params.put("business", "Hotel");
                } else if (eventTrip.getBookType() != null && eventTrip.getBookType().equalsIgnoreCase("3")) {
                    params.put("business", "Rental");
                }
            }


            utils.trackAnalyticsEvent(eventName, params);
        }

        // boarding_directions_click needs a non-null trip, since every value is read from it; each
        // trip field is added only when present, under the key names shown.
        if (eventName.equalsIgnoreCase("boarding_directions_click")) {
            params.put("origin_source_1", "mybookings");
            if (eventTrip.getBookType() != null && eventTrip.getBookType().equalsIgnoreCase("1")) {
                params.put("business", "Bus");

                // departure_time carries the journey date and is added only for bus trips, book
                // type 1.
                if (eventTrip.getJourneyDate() != null) {
                    params.put("departure_time", eventTrip.getJourneyDate());
                }
            }
            if (eventTrip.getSelectedSeats() != null) {
                params.put("seats", eventTrip.getSelectedSeats());
            }
            if (eventTrip.getServiceNumber() != null) {
                params.put("service_number", eventTrip.getServiceNumber());
            }
            if (eventTrip.getOperatorPnr() != null) {
                params.put("pnr_number", eventTrip.getOperatorPnr());
            }
            if (eventTrip.getBusType() != null) {
                params.put("seat_type", eventTrip.getBusType());
            }
            if (eventTrip.getBoardingPlace() != null) {
                params.put("boarding_point", eventTrip.getBoardingPlace());
            }

            if (eventTrip.getDroppingPlace() != null) {
                params.put("droping_point", eventTrip.getDroppingPlace());
            }
            if (eventTrip.getBoardingTimeTwfFormat() != null) {
                params.put("boarding_time", eventTrip.getBoardingTimeTwfFormat());
            }

            if (eventTrip.getTicketNo() != null) {
                params.put("ticket_number", eventTrip.getTicketNo());
            }
            if (eventTrip.getSource() != null) {
                params.put("source", eventTrip.getSource());
            }
            if (eventTrip.getSourceId() != null) {
                params.put("source_id", eventTrip.getSourceId());
            }
            if (eventTrip.getDestination() != null) {
                params.put("destination", eventTrip.getDestination());
            }
            if (eventTrip.getDestinationId() != null) {
                params.put("destination_id", eventTrip.getDestinationId());
            }
            if (eventTrip.getOperatorName() != null) {
                params.put("bus_operator", eventTrip.getOperatorName());
            }
            utils.trackAnalyticsEvent(eventName, params);
        }
    }

    /**
     * Swaps in a new list, tab and deep-link ticket and clears fromDeepLink, so the deep-linked
     * trip can open once more on its next bind; notifyDataSetChanged makes the list rebind its
     * visible rows.
     */
    public void updateTrips(ArrayList<ABTrip> newTrips, String tabType, String deepLinkTicketNo) {
        this.trips = newTrips;
        this.tabType = tabType;
        this.deepLinkTicketNo = deepLinkTicketNo;
        this.fromDeepLink = false;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one inflated row so getView finds them with findViewById only once; it is
     * stored as the row's tag.
     */
    class ViewHolder {
        CardView navigateBoardingButton;
        CardView trackNowButton;
        TextView landmarkTitleTextView;
        TextView fareTextView;
        TextView landmarkTextView;
        TextView hotelNameTextView;
        TextView hireOrBusTextView;
        TextView tripsFromTextView;
        TextView descriptionTextView;
        TextView ticketNumberTitleTextView;
        TextView ticketNumberTextView;
        TextView timeTextView;
        TextView dateTextView;
        TextView seatSelectionTextView;
        TextView seatSelectionTitleTextView;
        TextView trainsTransactionNumberTitleTextView;
        TextView trainsTransactionNumberTextView;
        TextView departTitleTextView;
        TextView departTextView;
        TextView returnByTitleTextView;
        TextView returnByTextView;
        TextView statusTitleTextView;
        TextView statusTextView;
        ImageView tripsImageView;
        ImageView leftArrowImageView;
        View trackFeedBackDividerView;
        LinearLayout trackBookAgainLayout;
        LinearLayout boardingDirectionLayout;
        ABCustomTextView editViewRatingTextView;
        ABCustomTextView trackTextView;
        ABCustomTextView boardTrackMsgTextView;
        ABCustomTextView bookAgainTextView;
        ABCustomTextView rateTripTextView;
        ABCustomTextView locationTextView;
        LinearLayout mainLayout;
        LinearLayout busSourceDestinationNamesLayout;
        LinearLayout trainTrackingLayout;
        LinearLayout statusLayout;
        LinearLayout bookingLayout;
        RelativeLayout ratingStripLayout;
        RatingBar ratingBarView;
        ImageView trainStatusImageView;
    }
}
