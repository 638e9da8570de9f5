/*
 * Bookings tab that loads the signed-in user's trips and spreads them over four pages under a
 * swipe-to-refresh. Opening the tab and pulling to refresh both call refreshTrips. It shows the
 * login panel when there is no user key, and otherwise sends a "trips" request to the view model.
 * The view model's two lists come back to onTripsLoaded. The first list replaces all four public
 * lists and the second one appends to them. Each ABTripDetail first has its fares and crew stored
 * through SugarRecord, then is converted by toTrip and filed by its type, and setupPager rebuilds
 * the pages that read these lists. toTrip is also used by the trip details screen to turn a cancel
 * answer's ticket into a trip.
 */
package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;
import com.orm.SugarRecord;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripsPagerAdapter;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripDetail;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusRouteDetailsModel;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.viewmodels.AbTripsFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookings tab of the main screen (shown in R.id.trips_container). It loads the user's trips
 * through AbTripsFragmentViewModel, splits them into the four lists that the pages read and
 * hosts a TripsPagerAdapter of ABTripsListFragment pages (0 upcoming, 1 past, 2 cancelled,
 * 3 unsuccessful) under a swipe-to-refresh.
 */
public class ABTripsFragmentNew extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /** Page 0 (trip type "0", upcoming). */
    public ArrayList<ABTrip> bookedTrips = new ArrayList<>();
    /** Page 1 (trip type "1", past). */
    public ArrayList<ABTrip> cancelledTrips = new ArrayList<>();
    /** Page 2 (trip type "2", cancelled). */
    public ArrayList<ABTrip> upcomingTrips = new ArrayList<>();
    /** Page 3 (trip type "3", failed). */
    public ArrayList<ABTrip> pastTrips = new ArrayList<>();

    /**
     * Set true after every answer and after a network error, just before the pages are rebuilt.
     */
    public boolean hasLoadedTrips = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    /** R.string.load_mode (next page) or R.string.refresh_mode, set by the pages before refreshTrips(). */
    public String refreshMode;
    /** The page type (as a string) that asked for the refresh. */
    public String failureMode;
    /** "0" hides a page's "load older bookings" button. */
    public String unsuccessfulFilter = "0";
    /**
     * All four filters take the same value: the last answer's canLoadMore, or "0" when there is no
     * answer or no value.
     */
    public String cancelledFilter = "0";
    public String upcomingFilter = "0";
    public String pastFilter = "0";

    /**
     * A one-shot flag: the next refreshTrips sends its request through getFailureOrders instead of
     * fetchTrips, then clears the flag.
     */
    private boolean cachedRefresh = false;
    private AbTripsFragmentViewModel viewModel;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * The mediator is kept so it can be detached before a new one is attached, because every
     * rebuild gives the pager a new adapter.
     */
    @Nullable
    private TabLayoutMediator tabMediator;
    private View loginLayout;
    @Nullable
    private WebView webView;
    @Nullable
    private WebView popupWebView;
    @Nullable
    private Dialog popupDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_abtrips_new, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.tripsSwipeRefreshLayout);
        tabLayout = rootView.findViewById(R.id.tripsTabLayout);
        viewPager = rootView.findViewById(R.id.tripsViewPager);
        loginLayout = rootView.findViewById(R.id.tripsLoginLayout);
        Button loginButton = rootView.findViewById(R.id.tripsLoginButton);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Records "bookings" as the login origin before the login sheet opens; without a main
        // activity the tap does nothing.
        loginButton.setOnClickListener(v -> {
            AppPreferences.getInstance().setLoginOrigin("bookings");
            ABMainActivity mainActivity = (ABMainActivity) getActivity();
            if (mainActivity != null) {
                // the main screen's trips login: once signed in it refreshes this tab (not the home's login, which goes home)
                mainActivity.getUiModel().setHomePageLogin(false);
                mainActivity.getUiModel().setDeepLinkFlag(true);
                new ABBottomSheetLoginFragment().show(mainActivity.getSupportFragmentManager(), "Login");
            }
        });

        // The view model is scoped to this fragment. The observers are bound to the view
        // lifecycle, so they stop with the view and are not added twice when the view is
        // recreated.
        viewModel = new ViewModelProvider(this).get(AbTripsFragmentViewModel.class);
        // The first list replaces everything (nextPage false) and the secondary list appends to
        // what is already filed (nextPage true).
        viewModel.observeTripList().observe(getViewLifecycleOwner(), trips -> onTripsLoaded(trips, false));
        viewModel.observeSecondaryTripList().observe(getViewLifecycleOwner(), trips -> onTripsLoaded(trips, true));
        viewModel.observeLoading().observe(getViewLifecycleOwner(), loading -> {
            // Only an explicit false ends the refresh. A null or true value leaves the spinner as
            // it is.
            if (loading != null && !loading) {
                RefreshCompleteCoroutineKt.getRefreshCompleteCoroutine().invoke(this, false);
            }
        });
        viewModel.observeNetworkError().observe(getViewLifecycleOwner(), error -> {
            // Even on a network error the pages are built, showing whatever the lists already hold
            // (earlier trips, or nothing on a first load).
            hasLoadedTrips = true;
            setupPager();
        });

        // The first load is always a full refresh in refresh mode.
        refreshMode = getString(R.string.refresh_mode);
        refreshTrips();
        return rootView;
    }

    @Override
    public void onRefresh() {
        refreshMode = getString(R.string.refresh_mode);
        // A pull-to-refresh reloads every tab, so no page type is sent with the request.
        failureMode = null;
        refreshTrips();
    }

    public void setCachedRefresh(boolean cachedRefresh) {
        this.cachedRefresh = cachedRefresh;
    }

    /** Asks the backend for the trips (refresh mode) or the next page of one tab (load mode). */
    public void refreshTrips() {
        User user = AppPreferences.getInstance().getUser();
        // Signed in means a stored user with a non-empty key. In every other case the login panel
        // replaces the tabs and no request is sent.
        boolean loggedIn = user != null && user.getKey() != null && !user.getKey().isEmpty();
        loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // Stops the swipe spinner, which would otherwise keep turning with no request to end
            // it.
            SetRefreshingCoroutineKt.getSetRefreshingCoroutine().invoke(this, false);
            return;
        }
        ABRequest request = new ABRequest();
        request.setKey(user.getKey());
        request.setMethod("trips");
        request.setMode(refreshMode);
        request.setType(failureMode);
        // loadMore is true only when refreshMode equals load_mode, ignoring case. A null
        // refreshMode gives false, so a full refresh is made.
        boolean loadMore = getString(R.string.load_mode).equalsIgnoreCase(refreshMode);
        // Loading is posted first, so the observer's later false ends the refresh this request
        // started.
        viewModel.postLoading();
        if (cachedRefresh) {
            cachedRefresh = false;
            viewModel.getFailureOrders(request, loadMore);
        } else {
            viewModel.fetchTrips(request, loadMore);
        }
    }

    /**
     * For example, a first answer with 3 upcoming trips and 2 past ones fills page 0 with 3 and
     * page 1 with 2. A following next page holding 1 cancelled trip adds it to page 2 and keeps
     * the other five.
     */
    private void onTripsLoaded(@Nullable List<?> trips, boolean nextPage) {
        if (!nextPage) {
            bookedTrips = new ArrayList<>();
            cancelledTrips = new ArrayList<>();
            upcomingTrips = new ArrayList<>();
            pastTrips = new ArrayList<>();
        }
        if (trips != null) {
            for (Object item : trips) {
                // the view model hands on the answer's trips as they came (ABTripDetail)
                if (item instanceof ABTripDetail) {
                    saveFareDetails((ABTripDetail) item);
                    // The fares and crew are stored before the conversion, so the details screen
                    // can find them later by order and by ticket.
                    item = toTrip((ABTripDetail) item);
                }
                // Items that are neither ABTripDetail nor ABTrip are skipped.
                if (!(item instanceof ABTrip)) continue;
                ABTrip trip = (ABTrip) item;
                String type = trip.getType();
                // The type is compared, ignoring case, with the string resources. Upcoming goes to
                // bookedTrips (page 0), past to cancelledTrips (page 1), cancelled to
                // upcomingTrips (page 2) and failed to pastTrips (page 3). A type that matches
                // none of them is dropped.
                if (getString(R.string.upcoming).equalsIgnoreCase(type)) bookedTrips.add(trip);
                else if (getString(R.string.past).equalsIgnoreCase(type)) cancelledTrips.add(trip);
                else if (getString(R.string.cancelled).equalsIgnoreCase(type)) upcomingTrips.add(trip);
                else if (getString(R.string.failed).equalsIgnoreCase(type)) pastTrips.add(trip);
            }
        }
        // The filter value comes from the view model's last trips answer, read after the lists are
        // filed.
        String canLoadMore = viewModel.getTripResponse() != null ? viewModel.getTripResponse().getCanLoadMore() : null;
        String filter = canLoadMore == null ? "0" : canLoadMore;
        unsuccessfulFilter = filter;
        cancelledFilter = filter;
        upcomingFilter = filter;
        pastFilter = filter;
        hasLoadedTrips = true;
        setupPager();
    }

    /** A trip of the answer as the pages and the trip details read it (the fields the older bookings tab copied). */
    static ABTrip toTrip(ABTripDetail trip) {
        ABTrip tempTrip = new ABTrip();
        tempTrip.setOperatorName(trip.getOperatorName());
        tempTrip.setBusType(trip.getBusType());
        tempTrip.setTicketNo(trip.getTicketNo());
        tempTrip.setLandmark(trip.getLandmark());
        tempTrip.setDroppingLandmark(trip.getDroppingLandmark());
        tempTrip.setBoardingTime(trip.getBoardingTime());
        tempTrip.setIsFeedbackSubmitted(trip.getIsFeedbackSubmitted());
        tempTrip.setBookType(trip.getBookType());
        if (trip.getOverallRating() != null) {
            tempTrip.setOverallRating(trip.getOverallRating());
        }
        if (trip.getEnableEdit() != null) {
            tempTrip.setEnableEdit(trip.getEnableEdit());
        }
        if (trip.getFeedbackUrl() != null) {
            tempTrip.setFeedbackUrl(trip.getFeedbackUrl());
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
        tempTrip.setSourceId(trip.getSourceid());
        tempTrip.setDestination(trip.getDestination());
        tempTrip.setDestinationId(trip.getDestinationid());
        tempTrip.setPhone_number(trip.getPhone_number());
        tempTrip.setVehicleNumber(trip.getVehicleNumber());
        tempTrip.setTrackBusURL(trip.getTrackBusURL());
        if (trip.getDriverContactDetails() != null) {
            tempTrip.setDriverContactDetails(trip.getDriverContactDetails());
        }
        tempTrip.setServiceNumber(trip.getServiceNumber());
        tempTrip.setBoardingDateTime(trip.getBoardingDateTime());
        tempTrip.setBpLatLong(trip.getBpLatLong());
        tempTrip.setDpLatLong(trip.getDpLatLong());
        tempTrip.setDroppingDateTime(trip.getDroppingDateTime());
        tempTrip.setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
        tempTrip.setBoardingTimeTwfFormat(trip.getBoardingTimeTwfFormat());
        tempTrip.setReportingTimeTwfFormat(trip.getReportingTimeTwfFormat());
        tempTrip.setAmountPaidSubText(trip.getAmountPaidSubText());
        tempTrip.setReturnAmount(trip.getReturnAmount());
        tempTrip.setRefundSubTitle(trip.getRefundSubTitle());
        if (trip.getBaseFare() != null) {
            tempTrip.setBaseFare(trip.getBaseFare());
        }
        if (trip.getTripType() != null) {
            tempTrip.setTripType(trip.getTripType());
        }
        if (trip.getServiceName() != null) {
            tempTrip.setServiceName(trip.getServiceName());
        }
        if (trip.getRescheduleEnabled() != null && !trip.getRescheduleEnabled().isEmpty()) {
            tempTrip.setRescheduleEnabled(trip.getRescheduleEnabled());
        }
        tempTrip.setEmail(trip.getEmail());
        tempTrip.setCancelpolicy(trip.getCancelpolicy());
        tempTrip.setRefundStatus(trip.getRefundStatus());
        tempTrip.setPaymentStatus(trip.getPaymentStatus());
        tempTrip.setPgStatusId(trip.getPgStatusId());
        tempTrip.setBookingStatusId(trip.getBookingStatusId());
        tempTrip.setDownloadTicketBus(trip.getDownloadTicketBus());
        tempTrip.setShareWhatsappText(trip.getShareWhatsappText());
        // one line a passenger: name (gender, age) - seat, cancelled seats marked
        if (trip.getPassengerdetails() != null) {
            StringBuilder passengers = new StringBuilder();
            for (TripPassengers passenger : trip.getPassengerdetails()) {
                if (passengers.length() > 0) passengers.append("\n");
                passengers.append(passenger.getPassengerName()).append(" (").append(passenger.getGenderType()).append(", ")
                        .append(passenger.getAge()).append(") - Seat ").append(passenger.getSeatNum());
                if ("Cancelled".equalsIgnoreCase(passenger.getSeatStatus())) passengers.append(" (Cancelled)");
            }
            tempTrip.setPassengerDetailString(passengers.toString());
        }
        // Book type "3" also copies the hire details.
        if ("3".equals(trip.getBookType())) {
            copyRentalDetails(tempTrip, trip);
        }
        return tempTrip;
    }

    /** A rental's hire details, as its card and ABHireBusTripDetailsActivity read them (the older bookings tab copied them too; the home's trip cards copy them here too). */
    public static void copyRentalDetails(ABTrip tempTrip, ABTripDetail trip) {
        tempTrip.setPickup_location(trip.getPickup_location());
        tempTrip.setDrop_location(trip.getDrop_location());
        tempTrip.setSourceCityName(trip.getSourceCityName());
        tempTrip.setDestinationCityName(trip.getDestinationCityName());
        tempTrip.setLocationMode(trip.getLocationMode());
        tempTrip.setRound_trip(trip.getRound_trip());
        tempTrip.setEndDate(trip.getEndDate());
        tempTrip.setEndTime(trip.getEndTime());
        tempTrip.setEndTimeTwfFormat(trip.getEndTimeTwfFormat());
        tempTrip.setPrimary_pass_name(trip.getPrimary_pass_name());
        tempTrip.setBus_capacity(trip.getBus_capacity());
        tempTrip.setGarage_name(trip.getGarage_name());
        tempTrip.setBooking_ref_no(trip.getBooking_ref_no());
        ABHireBusRouteDetailsModel route = trip.getRouteDetails();
        if (route != null) {
            tempTrip.setSourceToDestinationDuration(route.getSourceToDestinationDuration());
            tempTrip.setSourceToDestinationDistance(route.getSourceToDestinationDistance());
            tempTrip.setDestinationToSourceDuration(route.getDestinationToSourceDuration());
            tempTrip.setDestinationToSourceDistance(route.getDestinationToSourceDistance());
            tempTrip.setSourceToGarageDuration(route.getSourceToGarageDuration());
            tempTrip.setSourceToGarageDistance(route.getSourceToGarageDistance());
            tempTrip.setDestinationToGarageDuration(route.getDestinationToGarageDuration());
            tempTrip.setDestinationToGarageDistance(route.getDestinationToGarageDistance());
            tempTrip.setTotalTravelTime(route.getOverallDuration());
            tempTrip.setTotalTravelDistance(route.getOveralDistance());
        }
        // the fare rows the rental details read by ticket number
        if (trip.getFare_info() != null && trip.getTicketNo() != null) {
            // Rows stored earlier for the ticket are deleted before the new ones are saved, so
            // reloading the trips does not duplicate fare rows. Nothing is stored when the fares
            // or the ticket number are missing.
            SugarRecord.deleteAll(ABHireBusFareInfoResponse.class, "ticket_number = ?", trip.getTicketNo());
            for (ABHireBusFareInfoResponse fare : trip.getFare_info()) {
                fare.setTicketNumber(trip.getTicketNo());
                fare.save();
            }
        }
    }

    /** Each fare row is stored with the trip's ticket number and order id, each crew contact with its ticket number: the trip details read the fares by the order (an order left unpaid has no ticket number) and a ticket's crew. */
    private void saveFareDetails(ABTripDetail tripDetail) {
        // A ticket's crew is replaced, not added to. Each contact is saved with the ticket number
        // and the type "crew", which is how the details screen finds it by ticket.
        if (tripDetail.getCrewDetails() != null && tripDetail.getTicketNo() != null) {
            SugarRecord.deleteAll(BusContactDetails.class, "ticket = ?", tripDetail.getTicketNo());
            for (BusContactDetails contact : tripDetail.getCrewDetails()) {
                contact.setTicket(tripDetail.getTicketNo());
                contact.setType("crew");
                contact.save();
            }
        }
        // Fares are keyed by order id, because an unpaid order has no ticket number. Null rows are
        // skipped, and a trip with no fares or no order id stores none.
        if (tripDetail.getFareDetails() == null || tripDetail.getOrder_id() == null) return;
        SugarRecord.deleteAll(ABFareInfoResponse.class, "orderid = ?", tripDetail.getOrder_id());
        for (ABFareInfoResponse fareResponse : tripDetail.getFareDetails()) {
            if (fareResponse == null) continue;
            fareResponse.setTicketNo(tripDetail.getTicketNo());
            fareResponse.setOrder_id(tripDetail.getOrder_id());
            fareResponse.setLoginStatus("1");
            fareResponse.save();
        }
    }

    /** (Re)builds the pages; each ABTripsListFragment reads the lists above when it is created. */
    private void setupPager() {
        // Answers can arrive after the fragment has left its activity. Without this check the
        // child fragment manager call would throw.
        if (!isAdded()) return;
        // The selected tab is saved here and restored at the end, so a refresh does not jump back
        // to the first page.
        int selected = viewPager.getCurrentItem();
        // A new adapter recreates every page, and each page reads the freshly filed lists when it
        // is created.
        TripsPagerAdapter adapter = new TripsPagerAdapter(getChildFragmentManager(), 4, "noDeepLink", getViewLifecycleOwner().getLifecycle());
        viewPager.setAdapter(adapter);
        // With four pages the limit is 4, so every page stays alive offscreen. An empty adapter
        // falls back to 1, the smallest value ViewPager2 accepts.
        viewPager.setOffscreenPageLimit(adapter.getItemCount() > 0 ? adapter.getItemCount() : 1);
        final String[] titles = {"Upcoming", "Past", "Cancelled", "Unsuccessful"};
        if (tabMediator != null) tabMediator.detach();
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles[position]));
        tabMediator.attach();
        viewPager.setCurrentItem(selected, false);
    }

    public void dismissProgressDialog() {
        // The dialog is dismissed only when the host activity is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void dismissLoadingDialog() {
        // This is another name for dismissProgressDialog.
        dismissProgressDialog();
    }

    /** Opens a link from a trips web page outside the app. */
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void evaluateScript(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    static AppPreferences sessionOf(ABTripsFragmentNew fragment) {
        // The fragment argument is ignored, and the shared AppPreferences instance is always
        // returned.
        return AppPreferences.getInstance();
    }

    static void evaluateScriptOf(ABTripsFragmentNew fragment, String script) {
        fragment.evaluateScript(script);
    }

    @Nullable
    static WebView popupWebViewOf(ABTripsFragmentNew fragment) {
        return fragment.popupWebView;
    }

    @Nullable
    static Dialog popupDialogOf(ABTripsFragmentNew fragment) {
        return fragment.popupDialog;
    }
}
