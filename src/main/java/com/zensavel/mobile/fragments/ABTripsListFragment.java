/*
 * Shows one list of trips inside a parent ABTripsFragmentNew, or an error panel when that list is
 * empty or the device is offline; the integer "Type" argument picks which list. onCreateView reads
 * the arguments and binds the views. Once the parent reports hasLoadedTrips, it takes the parent's
 * list for that type, sorts it with boardingDateComparator and hands it to a TripsListAdapter. The
 * comparators read the static sortOrder through getSortOrder, so sortOrder must be set before
 * Collections.sort runs, and being static it is shared by every instance. A footer button and the
 * error panel's retry button both ask the parent to reload through refreshTrips after writing its
 * refreshMode and failureMode fields.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.FullScreenActivity;
import com.zensavel.mobile.adapter.TripsListAdapter;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ABTripsListFragment extends Fragment {

    /**
     * Parent fragment, cast in onCreateView. It owns the trip lists, filter flags and refresh
     * state that this fragment reads and writes.
     */
    private ABTripsFragmentNew tripsFragment;
    private AppPreferences sessionManager;
    private User user;
    private ListView tripsListView;
    /**
     * Read from the "Type" argument; 0 to 3 select one of the parent's lists. It stays 0 when no
     * arguments were given.
     */
    private int tripType;
    private LinearLayout errorLayout;
    private RelativeLayout failureLayout;
    public int selectedIndex = -1;
    private ImageView failureImage;
    private ABCustomTextView failureTitleView;
    private Button retryButton;
    /**
     * Stored in onAttach and used in onCreateView to build the empty-state subtitles from
     * resources.
     */
    private Context context;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Optional argument that is passed to the adapter only for type 0.
     */
    private String deepLinkTripRefNo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /**
     * Static, so the last value set by any instance is the one every comparator sees. It must be
     * non-null before a sort, because the comparators call equalsIgnoreCase on it and treat only
     * "asc" as ascending.
     */
    private static String sortOrder;

    /**
     * Orders trips by journey date plus TWF boarding time. It never returns 0: equal times give 1
     * when ascending and -1 otherwise, and a missing or unparseable date gives -1.
     */
    private final Comparator<ABTrip> journeyDateComparator = new Comparator<ABTrip>() {

        // Created once for this comparator and reused by every compare call, rather than built per
        // call as in the other two comparators.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);

        @Override
        public int compare(ABTrip leftTrip, ABTrip rightTrip) {

            Date leftDate = null;
            Date rightDate = null;

            try {
                // Both dates are parsed only when all four fields are present; otherwise both stay
                // null and the method falls through to -1.
                if(leftTrip.getJourneyDate() != null && leftTrip.getBoardingTimeTwfFormat() != null && rightTrip.getJourneyDate() != null
                        && rightTrip.getBoardingTimeTwfFormat() != null){
                    leftDate = dateFormat.parse(leftTrip.getJourneyDate() + " " + leftTrip.getBoardingTimeTwfFormat());
                    rightDate = dateFormat.parse(rightTrip.getJourneyDate() + " " + rightTrip.getBoardingTimeTwfFormat());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (leftDate != null && rightDate != null) {
                if (getSortOrder().equalsIgnoreCase("asc")) {
                    // Example with "asc": left at 09:00 and right at 18:00 on the same day gives
                    // -1, so left sorts first; with any other order the same pair gives 1.
                    return leftDate.getTime() >= rightDate.getTime() ? 1 : -1;
                } else {
                    return leftDate.getTime() < rightDate.getTime() ? 1 : -1;
                }
            }
            return -1;
        }
    };

    private final Comparator<ABTrip> boardingDateComparator = new Comparator<ABTrip>() {

        @Override
        public int compare(ABTrip leftTrip, ABTrip rightTrip) {
            // Prefer the full boarding date-time; fall back to the journey date
            // combined with the TWF boarding time.
            DateFormat dateFormat;
            // The format is picked once for both trips. If only one trip has a boarding date-time,
            // both fall back to the "dd-MMM-yyyy HH:mm" journey-date form.
            if(leftTrip != null && leftTrip.getBoardingDateTime() != null && rightTrip != null && rightTrip.getBoardingDateTime() != null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            }else{
                // Locale.US makes the month abbreviation parse in English whatever the device
                // language.
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
            }

            Date leftDate = null;
            Date rightDate = null;

            // A null trip, or one whose fields are missing or unparseable, keeps a null date.
            if(leftTrip != null && rightTrip != null && leftTrip.getBoardingDateTime() != null && rightTrip.getBoardingDateTime() != null){
                // The "yyyy-MM-dd HH:mm" form is used here because both trips passed the boarding
                // date-time check above.
                leftDate = parseOrNull(dateFormat, leftTrip.getBoardingDateTime());
                rightDate = parseOrNull(dateFormat, rightTrip.getBoardingDateTime());
            }else{
                if(leftTrip != null && leftTrip.getJourneyDate() != null && leftTrip.getBoardingTimeTwfFormat() != null){
                    leftDate = parseOrNull(dateFormat, leftTrip.getJourneyDate() + " " + leftTrip.getBoardingTimeTwfFormat());
                }
                if(rightTrip != null && rightTrip.getJourneyDate() != null && rightTrip.getBoardingTimeTwfFormat() != null){
                    rightDate = parseOrNull(dateFormat, rightTrip.getJourneyDate() + " " + rightTrip.getBoardingTimeTwfFormat());
                }
            }
            // "asc" puts the earlier first, anything else puts the later first, and ties give 0.
            // Trips without a usable date go after dated ones.
            if (leftDate != null && rightDate != null) {
                if (getSortOrder().equalsIgnoreCase("asc")) {
                    return Long.compare(leftDate.getTime(), rightDate.getTime());
                } else {
                    // Example with "desc": left at 10:00 and right at 12:00 on the same date gives
                    // Long.compare(12:00, 10:00) = 1, so the later right trip sorts first.
                    return Long.compare(rightDate.getTime(), leftDate.getTime());
                }
            }
            if (leftDate == null && rightDate == null) {
                return 0;
            }
            // Example: left has no date and right does, so the result is 1 and left goes after
            // right; reversed, it is -1.
            return leftDate == null ? 1 : -1;
        }
    };

    /**
     * Keyed on the booking instance time, which is parsed with "yyyy-MM-dd HH:mm".
     */
    private final Comparator<ABTrip> bookingDateComparator = new Comparator<ABTrip>() {

        @Override
        public int compare(ABTrip leftTrip, ABTrip rightTrip) {
            // Prefer the booking time; fall back to the journey date
            // combined with the TWF boarding time.
            DateFormat dateFormat;
            // As in boardingDateComparator, the format depends on both trips having a booking
            // time; a trip that has one is otherwise read in the journey-date form.
            if(leftTrip != null && leftTrip.getBookingInstanceTime() != null
                    && rightTrip != null && rightTrip.getBookingInstanceTime() != null){
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            }else{
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
            }

            Date leftDate = null;
            Date rightDate = null;

            try {
                // A null trip leaves both dates null, which ends in the -1 at the bottom.
                if(leftTrip != null && rightTrip != null){
                    if (leftTrip.getBookingInstanceTime() != null && rightTrip.getBookingInstanceTime() != null) {
                        leftDate = dateFormat.parse(leftTrip.getBookingInstanceTime());
                        rightDate = dateFormat.parse(rightTrip.getBookingInstanceTime());
                    }else if(leftTrip.getJourneyDate() != null && leftTrip.getBoardingTimeTwfFormat() != null && rightTrip.getJourneyDate() != null
                            && rightTrip.getBoardingTimeTwfFormat() != null){
                        // This branch runs only when at least one booking time is missing and all
                        // four journey fields are present.
                        leftDate = dateFormat.parse(leftTrip.getJourneyDate() + " " + leftTrip.getBoardingTimeTwfFormat());
                        rightDate = dateFormat.parse(rightTrip.getJourneyDate() + " " + rightTrip.getBoardingTimeTwfFormat());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (leftDate != null && rightDate != null) {
                if (getSortOrder().equalsIgnoreCase("asc")) {
                    // Same ordering rule as journeyDateComparator: equal times never give 0.
                    return leftDate.getTime() >= rightDate.getTime() ? 1 : -1;
                } else {
                    return leftDate.getTime() < rightDate.getTime() ? 1 : -1;
                }
            }
            return -1;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_abtrips_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unboxing assumes "Type" is present whenever there are arguments; a missing value
            // would throw here.
            tripType = (Integer) bundle.getSerializable("Type");
            deepLinkTripRefNo = getArguments().getString("deepLinkTripRefNo");
        }
        loadUser();
        // The fragment must be nested in ABTripsFragmentNew; the cast fails otherwise, and
        // tripsFragment is dereferenced below without a null check.
        tripsFragment = (ABTripsFragmentNew) getParentFragment();
        sessionManager = AppPreferences.getInstance();

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        tripsListView = (ListView) rootView.findViewById(R.id.tripsListView);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.errorLinearLayout);
        failureImage = (ImageView) rootView.findViewById(R.id.primeFailureImageView);
        failureTitleView = (ABCustomTextView) rootView.findViewById(R.id.primeFailureTitleTextView);
        retryButton = (Button) rootView.findViewById(R.id.retryButton);
        ABCustomTextView notifyTripsTextView = (ABCustomTextView) rootView.findViewById(R.id.NotifyTextView);
        Button homeButton = (Button) rootView.findViewById(R.id.homeButton);
        failureLayout = (RelativeLayout) rootView.findViewById(R.id.primeFailureLayout);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmerTripsLayout);
        // Loading placeholder. Each branch that shows a list or an error stops and hides it.
        shimmerLayout.startShimmer();

        failureTitleView.setVisibility(View.VISIBLE);
        failureImage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        homeButton.setVisibility(View.GONE);
        notifyTripsTextView.setVisibility(View.GONE);

        failureLayout.setVisibility(View.GONE);

        tripsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only when the list is at the top and a user is logged in
                if(getTripsFragment(ABTripsListFragment.this) != null && getTripsFragment(ABTripsListFragment.this).swipeRefreshLayout != null ) {
                    // Example: at firstVisibleItem 0 with a logged-in user, swipe refresh is
                    // enabled; once the list scrolls to item 3 it is disabled, so the swipe
                    // gesture scrolls the list instead.
                    getTripsFragment(ABTripsListFragment.this).swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && getSessionManager(ABTripsListFragment.this).getUser() != null);
                }
            }
        });

        // The adapter starts empty; updateTrips later swaps in one of the parent's lists.
        final ArrayList<ABTrip> data = new ArrayList<>();
        final TripsListAdapter tripsAdapter = new TripsListAdapter(tripsFragment, ABTripsListFragment.this, R.layout.row_tripslist, data);
        tripsListView.setAdapter(tripsAdapter);


        // The footer is built in code and starts hidden; the branches below show it only for a
        // logged-in user whose filter value for that list is not "0".
        final Button loadOlderBookingButton = new Button(getActivity());
        loadOlderBookingButton.setText("Fetch older bookings?");
        loadOlderBookingButton.setAllCaps(false);
        loadOlderBookingButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.facebook_color));
        loadOlderBookingButton.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.transparent));
        loadOlderBookingButton.setVisibility(View.GONE);
        tripsListView.addFooterView(loadOlderBookingButton);
        loadOlderBookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() != null && isAdded()) {
                    ((ABMainActivity) getActivity()).showLoader();
                }
                getSessionManager(ABTripsListFragment.this).setCallCancellation(true);
                // load_mode and the type number are written to the parent before refreshTrips,
                // which is expected to read them; for example, type 2 sets failureMode to "2".
                getTripsFragment(ABTripsListFragment.this).refreshMode = ABTripsListFragment.this.getString(R.string.load_mode);
                getTripsFragment(ABTripsListFragment.this).failureMode = String.valueOf(getTripType(ABTripsListFragment.this));
                getSessionManager(ABTripsListFragment.this).setCallCancellation(true);
                if(getTripsFragment(ABTripsListFragment.this).failureMode.equalsIgnoreCase(ABTripsListFragment.this.getString(R.string.failed))){
                    getTripsFragment(ABTripsListFragment.this).setCachedRefresh(true);
                }
                getTripsFragment(ABTripsListFragment.this).refreshTrips();
            }
        });

        // The tutorial screen is offered only to logged-in users, and showTripsHelp makes it a
        // one-time event.
        if(user != null) {
            showTripsHelp();
        }

        sessionManager.trackEvent("Trips", "Type: "+tripType);
        // Of the four lists, only bookedTrips has no null check before size() is called.
        if (tripsFragment.hasLoadedTrips) {
            if (tripType==0 &&tripsFragment.bookedTrips.size() > 0) {

                if(user != null){
                    if (tripsFragment.unsuccessfulFilter.equalsIgnoreCase("0")) {
                        loadOlderBookingButton.setVisibility(View.GONE);
                    }else {
                        loadOlderBookingButton.setVisibility(View.VISIBLE);
                    }
                }


                showTripsList();
                // sortOrder is set before the sort, as the comparator requires. Sorting reorders
                // the parent's list in place, so the parent sees the new order too.
                sortOrder = getString(R.string.asc);
                Collections.sort(tripsFragment.bookedTrips, boardingDateComparator);
                // Only this branch passes deepLinkTripRefNo to the adapter; the others pass the
                // label string in that position.
                tripsAdapter.updateTrips(tripsFragment.bookedTrips,getString(R.string.upcoming), deepLinkTripRefNo);
                tripsAdapter.notifyDataSetChanged();
                if (getActivity() != null && getActivity() != null) {
                    ((ABMainActivity) getActivity()).dismissProgressDialog();
                }
                // The list is visible, so the placeholder is stopped and removed from layout.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

            } else if (tripType==1 &&tripsFragment.cancelledTrips != null &&tripsFragment.cancelledTrips.size() > 0) {

                if(user != null){
                    if (tripsFragment.cancelledFilter.equalsIgnoreCase("0")) {
                        loadOlderBookingButton.setVisibility(View.GONE);
                    }else {
                        loadOlderBookingButton.setVisibility(View.VISIBLE);
                    }
                }

                showTripsList();
                // Descending, so with boardingDateComparator the latest boarding time comes first.
                sortOrder = getString(R.string.desc);
                Collections.sort(tripsFragment.cancelledTrips, boardingDateComparator);
                tripsAdapter.updateTrips(tripsFragment.cancelledTrips,getString(R.string.past),getString(R.string.past));
                tripsAdapter.notifyDataSetChanged();
                if (getActivity() != null && getActivity() != null) {
                    ((ABMainActivity) getActivity()).dismissProgressDialog();
                }
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            else if (tripType==2 &&tripsFragment.upcomingTrips != null &&tripsFragment.upcomingTrips.size() > 0) {

                if(user != null){
                    if (tripsFragment.upcomingFilter.equalsIgnoreCase("0")) {
                        loadOlderBookingButton.setVisibility(View.GONE);
                    }else {
                        loadOlderBookingButton.setVisibility(View.VISIBLE);
                    }
                }

                showTripsList();
                sortOrder = getString(R.string.desc);
                // Type 2 also sorts descending, putting the latest boarding time first.
                Collections.sort(tripsFragment.upcomingTrips, boardingDateComparator);
                tripsAdapter.updateTrips(tripsFragment.upcomingTrips,getString(R.string.cancelled),getString(R.string.cancelled));
                tripsAdapter.notifyDataSetChanged();
                if (getActivity() != null && getActivity() != null) {
                    ((ABMainActivity) getActivity()).dismissProgressDialog();
                }
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            else if (tripType==3 &&tripsFragment.pastTrips != null &&tripsFragment.pastTrips.size() > 0) {

                if(user != null){
                    if (tripsFragment.pastFilter.equalsIgnoreCase("0")) {
                        loadOlderBookingButton.setVisibility(View.GONE);
                    }else {
                        loadOlderBookingButton.setVisibility(View.VISIBLE);
                    }
                }

                // Type 3 is not sorted and keeps the order the parent stored.
                showTripsList();
                tripsAdapter.updateTrips(tripsFragment.pastTrips,getString(R.string.failed),getString(R.string.failed));
                tripsAdapter.notifyDataSetChanged();
                if (getActivity() != null && getActivity() != null) {
                    ((ABMainActivity) getActivity()).dismissProgressDialog();
                }
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            else {
                // When online, an empty or missing list gets a per-type title and subtitle; the
                // title also selects the icon and the button in showErrorState. A type outside 0
                // to 3 only hides the list.
                if (sessionManager.isNetworkConnected()) {
                    loadOlderBookingButton.setVisibility(View.GONE);
                    tripsListView.setVisibility(View.GONE);
                    if (tripType==0) {
                        showErrorState("Upcoming Trips", context.getResources().getString(R.string.no_trips_found_subTitle) + " upcoming bookings");
                    }
                    else if (tripType==1) {
                        showErrorState("Past Trips", context.getResources().getString(R.string.no_trips_found_subTitle) + " past bookings");
                    }
                    else if (tripType==2) {
                        showErrorState("Cancelled Trips", context.getResources().getString(R.string.no_trips_found_subTitle) + " cancelled bookings");
                    }
                    else if (tripType==3) {
                        showErrorState("Unsuccessful Trips", context.getResources().getString(R.string.no_trips_found_subTitle) + " unsuccessful bookings");
                    }


                } else {
                    // When offline, the "Network" state shows a Retry button, whatever the trip
                    // type.
                    showErrorState("Network", getString(R.string.no_internet_connection));
                }
            }
        }
        return rootView;

    }
    /**
     * Shows the error panel with a message, and chooses the retry button's label and action by
     * type. Its tag, not its text, decides what a click does.
     */
    private void showErrorState(String type, String message) {
        errorLayout.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.VISIBLE);
        tripsListView.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        failureTitleView.setText(message);
        // Example: "Cancelled Trips" hides the button, "Network" makes it a Retry, and "Upcoming
        // Trips" makes it Book Now.
        if (type.equalsIgnoreCase("Cancelled Trips")) {
            retryButton.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("Network")) {
            retryButton.setText("Retry");
            retryButton.setTag("Retry");
        } else {
            retryButton.setText("Book Now");
            retryButton.setTag("Book Now");
        }
        int icon = sessionManager.getErrorDrawable(type);
        // A result of 0 means no icon for that type; the image then keeps whatever it last showed.
        if (icon != 0) {
            failureImage.setVisibility(View.VISIBLE);
            Picasso.get().load(icon).into(failureImage);
        }

        // The listener is set again on each call and replaces the previous one, so it always
        // matches the latest tag.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && getTripsFragment(ABTripsListFragment.this) != null) {
                    if (view.getTag() != null) {
                        if (view.getTag().toString().equalsIgnoreCase("Retry")) {
                            // When still offline, a Retry click does nothing; when online, it
                            // requests refresh_mode for this type and cancels calls in progress.
                            if (getSessionManager(ABTripsListFragment.this).isNetworkConnected()) {
                                getTripsFragment(ABTripsListFragment.this).refreshMode = ABTripsListFragment.this.getString(R.string.refresh_mode);
                                getTripsFragment(ABTripsListFragment.this).failureMode = String.valueOf(getTripType(ABTripsListFragment.this));
                                getSessionManager(ABTripsListFragment.this).setCallCancellation(true);
                                getTripsFragment(ABTripsListFragment.this).refreshTrips();
                            }
                        } else {
                            ((ABMainActivity) getActivity()).showTab(0);
                        }
                    }
                }
            }
        });
    }
    /**
     * The user is read once, when the view is created; it stays null when no user is stored, which
     * hides the footer and skips the tutorial.
     */
    private void loadUser() {
        if (AppPreferences.getInstance().getUser() != null) {
            this.user = AppPreferences.getInstance().getUser();
        }
    }

        @Override
    public void onDestroyView() {
        super.onDestroyView();
        errorLayout=null;
        failureTitleView=null;
        failureLayout=null;
        retryButton=null;
        failureImage=null;
        tripsListView=null;
    }
    /**
     * Static accessors like this one let the anonymous listeners reach the instance fields through
     * the outer instance.
     */
    static AppPreferences getSessionManager(ABTripsListFragment abTripsListFragment) {
        return abTripsListFragment.sessionManager;
    }
    /**
     * Hides both error layouts and shows the list, reversing what showErrorState does.
     */
    private void showTripsList() {
        failureLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        tripsListView.setVisibility(View.VISIBLE);
        tripsListView.invalidate();
    }
    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The visited flag is set before the activity starts, so the help screen opens at most once,
     * even if the launch is interrupted.
     */
    private void showTripsHelp() {
        if (sessionManager.isTripsTutorialVisited()) {
            return;
        }
        sessionManager.setTripsTutorialVisited();
        Intent intent = new Intent(getActivity(), FullScreenActivity.class);
        intent.putExtra("trips_help", true);
        startActivity(intent);
    }

    static ABTripsFragmentNew getTripsFragment(ABTripsListFragment abTripsListFragment) {
        return abTripsListFragment.tripsFragment;
    }
    static int getTripType(ABTripsListFragment abTripsListFragment) {
        return abTripsListFragment.tripType;
    }
    /**
     * Read by all three comparators on every comparison.
     */
    static String getSortOrder() {
        return sortOrder;
    }
    /**
     * Turns any parse exception into null, so boardingDateComparator treats an unparseable field
     * like a missing one and sorts that trip after the dated ones.
     */
    private static Date parseOrNull(DateFormat dateFormat, String value) {
        try {
            return dateFormat.parse(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
