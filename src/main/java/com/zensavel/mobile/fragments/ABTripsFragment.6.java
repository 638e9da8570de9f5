/*
 * Shows the signed-in user's trips screen. onCreateView resets the paging counters and trip lists,
 * wires the bus, trains, flights and hotels tab buttons and pull-to-refresh, then posts a first
 * refresh onto the SwipeRefreshLayout. Fetch failures arrive through the ApiClient.TripListener
 * callback onTripError, which records a sync time in AppPreferences and falls back to trips cached
 * with SugarRecord before it shows an error state. onActivityResult uses the request code of a
 * returning screen to choose between a refresh and a tab switch, and the chosen tab is kept in a
 * preference so it can be reapplied when the view is recreated. Windows that page scripts open are
 * hosted in a WebView inside an AlertDialog, and a JavaScript bridge fetches a token and passes it
 * back to the page.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.zensavel.mobile.connection.ApiClient;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.JalronoSDKUtil;
import com.app.abhibus.R;
import com.clevertap.android.sdk.Utils;
import com.google.android.material.tabs.TabLayout;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that is both the trip-fetch listener and the pull-to-refresh listener. Most fields
 * start empty and are filled in onCreateView, so members that use views or the session assume
 * onCreateView has already run.
 */
public class ABTripsFragment extends Fragment implements ApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener {
    private AppPreferences session;
    private ArrayList<ABTrip> allTrips;
    public ArrayList<ABTrip> upcomingTrips;
    public ArrayList<ABTrip> cancelledTrips2;
    public ArrayList<ABTrip> pastTrips3;
    private ArrayList<ABTrip> pastTrips;
    private ArrayList<ABTrip> pastTrips2;
    private ArrayList<ABTrip> cancelledTrips;
    private ArrayList<ABTrip> busTrips;
    private ArrayList<ABHireBusFareInfoResponse> hireBusFareInfos;
    private ArrayList<ABConditions> conditions;
    private  Calendar calendar;
    private ArrayList<OtherBusinessOptions> otherBusinessOptions;


    private RelativeLayout containerLayout;
    private ABRequest tripRequest;
    public String errorMessage;
    public boolean isLoading;
    public String selectedCity;
    private RelativeLayout emptyContainer;
    private User user;
    private TripPassengers passengers;
    private LoadDetails loadDetails;
    private Dialog progressDialog;
    /**
     * Starts true and is cleared at the end of the first onResume, so that first resume does not
     * repeat the refresh that onCreateView already posted.
     */
    private Boolean isFirstLoad = true;
    private String currentUrl,currentTitle;
    public SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout trainsTab;
    private LinearLayout busTab;
    private LinearLayout flightsTab;
    private LinearLayout hotelsTab;

    private ABCustomTextView busLabel;
    private ImageView busIcon;

    private ABCustomTextView trainsLabel;
    private ImageView trainsIcon;
    private ImageView flightIcon;
    private ImageView hotelIcon;

    private ABCustomTextView flightsLabel;

    private ABCustomTextView flightsLabel2;

    private LinearLayout progressLayout;

    private LinearLayout emptyLayout;
    private ImageView arrowIcon;
    private ImageView busErrorImage;
    private ImageView errorImage;
    /**
     * Set to 0 in onCreateView and passed to setupTabs.
     */
    private int selectedTab;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private LinearLayout emptyLayout2;
    private boolean autoRefresh;

    private FragmentManager fragmentManager;
    private View rootView;
    private ABTrip selectedTrip;
    private boolean isRefreshing;
    /**
     * Paging counters. All start at 0 in onCreateView, and flightPage, pendingTab and
     * cancelledPage go back to 0 when request 101 or 1003 returns with no extras.
     */
    private int busPage;
    private int pendingTab;
    private int flightPage;
    private int cancelledPage;
    /**
     * Page markers kept as text. They start at "1" in onCreateView and are set back to "1" in the
     * same no-extras reset.
     */
    String busPageText;
    String destinationId;
    String cancelledLoadMore;
    private String pastCanceledAction;
    /**
     * Holds the "deepLinkTripRefNo" argument and is cleared when request 101 returns.
     */
    private String currentTab;
    private boolean deepLinkConsumed;
    private ABCustomTextView messageText;
    private Button bookButton;
    private WebView webView;
    private List<ABTrip> tripList = null;
    /**
     * Tab index mirrored into the login-tab preference: 0 trains, 1 flights, 2 hotels, and -1 for
     * the bus tab or nothing pending.
     */
    private int lastSelectedPosition = -1;

    /**
     * Callback data parsed from the JSON that a page script passes to invokeSSOLogin. It is stored
     * with setPromiseData and read back when the token response arrives.
     */
    public class PromiseCallbackInfo implements Serializable {
        private String callBack;
        private String promiseId;
        private String promiseId2;


        public PromiseCallbackInfo(JSONObject jsonObject) {
            try {
                this.callBack = jsonObject.optString("callBack");
                // The "provider" key is stored in promiseId and the "promiseId" key in promiseId2.
                // optString gives a default instead of throwing when a key is absent.
                this.promiseId = jsonObject.optString("provider");
                this.promiseId2 = jsonObject.optString("promiseId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getCallBack() {
            return callBack;
        }
        public String getPromiseId() {
            // Returns the value read from the "promiseId" key. It becomes the third argument of
            // the callback format in requestSsoToken.
            return promiseId2;
        }

        /**
         * Returns the value read from the "provider" key, which requestSsoToken sends as the
         * request scope.
         */
        public String getProvider() {
            return promiseId;
        }

    }


    /**
     * Replaces any dialog still showing, so at most one progress dialog is on screen. Any
     * exception, including a null activity, is caught and only printed.
     */
    public void showProgressDialog() {
        try{
        if (!getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // setCancelable(false) below turns off the default back-press cancel. This override
            // still lets back dismiss the dialog, through getProgressDialog(ABTripsFragment.this).
            progressDialog = new Dialog(getActivity()) {
                @Override
                public void onBackPressed() {
                    getProgressDialog(ABTripsFragment.this).dismiss();
                }

            };
            progressDialog.setContentView(R.layout.progress_dialog);
            ((ImageView) progressDialog.findViewById(R.id.imageView)).setImageResource(R.drawable.progress_icon);
            // Copies the window's current attributes first, so only width and height change: full
            // width, height wrapped to the content.
            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
            Window window = progressDialog.getWindow();
            if (window != null) {
                mLayoutParams.copyFrom(window.getAttributes());
                mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(mLayoutParams);
            }
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Checks again just before show, because showing a dialog on a finishing activity can
            // fail.
            if (!getActivity().isFinishing()) {
                progressDialog.show();
            }
        }}catch(Exception e){e.printStackTrace();}
    }

    /**
     * Marks the sync as done at the current time even though the fetch failed. The next onRefresh
     * therefore takes its refresh-mode branch instead of a plain refresh. Cached trips are tried
     * next, and the error view appears only when none are cached.
     */
    @Override
    public void onTripError(String error) {
        isLoading = true;

        loadDetails = new LoadDetails();
        loadDetails.setSyncDate(session.getFormattedCurrentDateTime());
        loadDetails.setSyncStatus(true);
        session.setLoadTripsDetails(loadDetails);

        try {
            if (swipeRefreshLayout != null) {
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
            // Reads every cached ABTrip row. If any exist, startHireFetch continues with that data
            // and the pager stays visible.
            tripList = SugarRecord.listAll(ABTrip.class);
            if (tripList.size() != 0) {
                startHireFetch();
            } else {
                // A null error falls back to the generic something_went_wrong text. Both branches
                // use the "Network" error type.
                if (error != null) {
                    showErrorState("Network",error);
                } else {
                    showErrorState("Network",getString(R.string.something_went_wrong));
                }
                viewPager2.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            if (error != null) {
                showErrorState("Network",error);
            } else {
                showErrorState("Network",getString(R.string.something_went_wrong));
            }
            viewPager2.setVisibility(View.GONE);
            if(swipeRefreshLayout != null){
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }


    /**
     * Clears the stored tab to -1 first so a stale value is not applied again, then branches on
     * request code. Result code 0 is Activity.RESULT_CANCELED, so requests 13 and 1313 do nothing
     * when the user backs out.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        lastSelectedPosition = -1;
        AppPreferences.getInstance().setJalronoLoginTab(lastSelectedPosition);
        if (i == 13) {
            if (i1 != 0) {
                errorMessage = null;
                selectedCity = null;
                refreshTrips();
            }
        } else if (i == 1001) {
            // The "fromTab" extra picks the tab to open and is stored as the new position. For
            // example fromTab=1 clicks flightsTab and stores 1. A missing extra reads as -1 and
            // falls through to the bus tab, the same as a null intent.
            if (intent != null) {
                int  tab = intent.getIntExtra("fromTab",-1);
                if (tab==0) {
                    trainsTab.performClick();
                    lastSelectedPosition = 0;
                    AppPreferences.getInstance().setJalronoLoginTab(lastSelectedPosition);
                }else if(tab==1) {
                    flightsTab.performClick();
                    lastSelectedPosition = 1;
                    AppPreferences.getInstance().setJalronoLoginTab(lastSelectedPosition);
                }else if(tab==2) {
                    hotelsTab.performClick();
                    lastSelectedPosition = 2;
                    AppPreferences.getInstance().setJalronoLoginTab(lastSelectedPosition);
                }else {
                    busTab.performClick();
                    lastSelectedPosition = -1;
                    AppPreferences.getInstance().setJalronoLoginTab(lastSelectedPosition);
                }
            }else {
                busTab.performClick();
                lastSelectedPosition = -1;
                AppPreferences.getInstance().setJalronoLoginTab(lastSelectedPosition);
            }
        } else if (i == 101 || i == 1003) {
            if (i == 101) {
                currentTab=null;
                deepLinkConsumed=true;
                refreshTrips();
            }
            if (intent != null) {
                if (intent.getExtras() != null) {
                    Bundle bundle = intent.getBundleExtra("searchInfo");
                    if (bundle != null) {
                        String mode = bundle.getString("mode");
                        String cancelBackHome = bundle.getString("fromHotelBooking");
                        // Mode is compared case-insensitively with the bookagain string resource.
                        // Any other mode triggers a refresh.
                        if (mode!=null&&mode.equalsIgnoreCase(getString(R.string.bookagain))) {
                            ABSearchData searchData = (ABSearchData) bundle.getSerializable("searchBundle");
                            if (cancelBackHome!=null) {
                                cancelBackHome.equalsIgnoreCase("1");
                            }
                        } else {

                            refreshTrips();
                        }
                    } else {
                        boolean fromTrains = intent.getBooleanExtra(getString(R.string.is_from_train), false);
                        boolean navigateChat = intent.getBooleanExtra(getString(R.string.navigate_to_chat), false);
                        boolean fromHome = intent.getBooleanExtra(getString(R.string.navigate_to_trains), false);
                    }

                } else {
                    flightPage = 0;
                    pendingTab = 0;
                    cancelledPage = 0;
                    errorMessage = null;
                    selectedCity = null;
                    tripRequest.setPageIndex(null);
                    busPageText = "1";
                    destinationId = "1";
                    cancelledLoadMore = "1";
                    refreshTrips();
                }
            }
        } else if (i == 1313) {
            if (i1 != 0) {
                Boolean isFeedbackSubmitted = intent.getBooleanExtra(getString(R.string.isFeedbackSubmitted), false);
                errorMessage = null;
                selectedCity = null;
                if (isFeedbackSubmitted) {
                    refreshTrips();
                    Toast.makeText(getActivity(), "Thank you for your feedback", Toast.LENGTH_LONG).show();
                }
            }

        }
    }



  /**
   * Order matters: session must be set before anything reads preferences, and refreshUser must run
   * before pull-to-refresh is enabled from the user it sets.
   */
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_abtrips, container, false);
        session = AppPreferences.getInstance();
        fragmentManager = getChildFragmentManager();
        // With no stored user, or when the SDK utility's initialized flag is still false, the
        // pager is cleared and a progress dialog is shown while setup continues.
        if(AppPreferences.getInstance().getUser() == null || !JalronoSDKUtil.initialized) { clearPager();
            if (getActivity() != null && getActivity() != null ) {
                showProgressDialog();
            }
        }
        selectedTab = 0;
        busPageText = "1";
        destinationId = "1";
        cancelledLoadMore = "1";
        session.trackScreenHit("Trips");
        tripRequest = new ABRequest();
        passengers = new TripPassengers();
        busPage = 0;
        pendingTab = 0;
        flightPage = 0;
        cancelledPage = 0;
        isRefreshing = false;
        selectedTrip = new ABTrip();
        errorMessage = null;
        isLoading = false;
        selectedCity = null;
        allTrips = new ArrayList<>();
        upcomingTrips = new ArrayList<>();
        cancelledTrips2 = new ArrayList<>();
        pastTrips3 = new ArrayList<>();
        pastTrips = new ArrayList<>();
        pastTrips2 = new ArrayList<>();
        cancelledTrips = new ArrayList<>();
        busTrips = new ArrayList<>();
        hireBusFareInfos = new ArrayList<>();
        conditions = new ArrayList<>();
        // Today is taken from the stored server date in yyyy-MM-dd form when one exists, otherwise
        // from the device clock.
        if(session.getServerDate()!=null){
            calendar = session.parseCalendar(session.getServerDate(),"yyyy-MM-dd");
        } else {
            calendar = Calendar.getInstance();
        }
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so 1 is added. A MONTH value of 0 is written as 1 in the
        // "day-month-year" title.
        currentTitle=day+"-"+(month+1)+"-"+year;

        TextView toolbarTextView = rootView.findViewById(R.id.toolbarTitleTextView);

        trainsLabel = rootView.findViewById(R.id.trainsTab);
        trainsTab = rootView.findViewById(R.id.trainsTabLinearLayout);

        busLabel = rootView.findViewById(R.id.busTab);
        busTab = rootView.findViewById(R.id.busTabLinearLayout);

        busIcon=rootView.findViewById(R.id.imageViewBus);
        trainsIcon=rootView.findViewById(R.id.imageViewTrains);
        flightIcon=rootView.findViewById(R.id.imageViewFight);
        hotelIcon=rootView.findViewById(R.id.imageViewHotels);

        flightsLabel = rootView.findViewById(R.id.flightsTab);
        flightsTab = rootView.findViewById(R.id.flightsTabLinearLayout);

        flightsLabel2 = rootView.findViewById(R.id.hotelsTab);
        hotelsTab = rootView.findViewById(R.id.hotelsTabLinearLayout);

        progressLayout = rootView.findViewById(R.id.viewMainLayout);

        emptyLayout = rootView.findViewById(R.id.errorLinearLayout);
        busErrorImage = rootView.findViewById(R.id.busErrorImageView);
        arrowIcon = rootView.findViewById(R.id.networkErrorImageView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        errorImage = rootView.findViewById(R.id.primeFailureImageView);
        messageText = rootView.findViewById(R.id.primeFailureTitleTextView);
        bookButton = rootView.findViewById(R.id.retryButton);
        ABCustomTextView skipTextView = rootView.findViewById(R.id.NotifyTextView);
        Button homeButton = rootView.findViewById(R.id.homeButton);
        containerLayout = rootView.findViewById(R.id.primeFailureLayout);
        emptyContainer = rootView.findViewById(R.id.tripsMainLayout);
        webView = rootView.findViewById(R.id.webview);
        messageText.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        bookButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.GONE);
        skipTextView.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        toolbarTextView.setText(session.createRobotoSpannable(getString(R.string.hotelTripsTitle)));
        tabLayout = rootView.findViewById(R.id.trips_tab_layout);
        emptyLayout2 = rootView.findViewById(R.id.top_tabLayout);
        refreshUser();

        Bundle arguments = getArguments();

        if (arguments != null) {
            currentTab = arguments.getString("deepLinkTripRefNo");
            pastCanceledAction = arguments.getString("past_canceled_action");
        }
        // Pull-to-refresh is enabled only when refreshUser found a user.
        swipeRefreshLayout.setEnabled(user != null);
        if(session.getLoadTripsDetails() != null && session.getLoadTripsDetails().getSyncDate() != null){
            swipeRefreshLayout.setRefreshing(false);

        }

        // Posting defers the work until the layout is attached, so the spinner can be shown and
        // onRefresh runs with the view ready.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshingState(ABTripsFragment.this, true);
                onRefresh();
            }
        });

        // Tabs are built before the first trip refresh starts.
        setupTabs(selectedTab);
        startTripRefresh();
        // A "past" or "cancelled" argument selects tab 1 or tab 2. The field is cleared so the
        // selection is applied only once.
        if(pastCanceledAction!=null){
            if (pastCanceledAction.equalsIgnoreCase("past")) {
                pastCanceledAction = null;
                tabLayout.getTabAt(1).select();
            } else if (pastCanceledAction.equalsIgnoreCase("cancelled")) {
                pastCanceledAction = null;
                tabLayout.getTabAt(2).select();
            }
        }
        // Keeps the Flights, Hotels and Trains options, matched by title without case, that are
        // enabled and have a non-empty trips URL, and shows each matching label. The hotels label
        // is flightsLabel2. Any option with id 2 sets the rental flag, whatever its title. When no
        // stored options exist, the tab row keeps the visibility it has in the layout.
        if(session.getOtherBusinessOptions()!=null && session.getOtherBusinessOptions().size()>0){
            otherBusinessOptions = new ArrayList<>();
            for (OtherBusinessOptions business : session.getOtherBusinessOptions()) {
                if (business.getTitle().equalsIgnoreCase("Flights") && business.isEnable() && business.getTripsUrl()!=null&& !business.getTripsUrl().isEmpty()) {
                    flightsLabel.setVisibility(View.VISIBLE);
                    otherBusinessOptions.add(business);
                }else if(business.getTitle().equalsIgnoreCase("Hotels") && business.isEnable() && business.getTripsUrl()!=null&& !business.getTripsUrl().isEmpty()){
                    flightsLabel2.setVisibility(View.VISIBLE);
                    otherBusinessOptions.add(business);
                }else if(business.getTitle().equalsIgnoreCase("Trains") && business.isEnable() && business.getTripsUrl()!=null&& !business.getTripsUrl().isEmpty()){
                    trainsLabel.setVisibility(View.VISIBLE);
                    otherBusinessOptions.add(business);
                }
                if(business.getId()==2) {
                    session.setEnableRental(business.isEnable());
                }
            }
            if(otherBusinessOptions.size()>0){
                emptyLayout2.setVisibility(View.VISIBLE);
            }else{
                emptyLayout2.setVisibility(View.GONE);
            }
        }

        busTab.setOnClickListener(view -> selectBusTab(view));
        trainsTab.setOnClickListener(view -> selectTrainsTab(view));
        flightsTab.setOnClickListener(view -> selectFlightsTab(view));
        hotelsTab.setOnClickListener(view -> selectHotelsTab(view));
        // Reapplies a tab stored before the view was rebuilt. Positions 0, 1 and 2 click their tab
        // and then reset the preference to -1 so the switch happens once. Any other value leaves
        // the default tab.
        lastSelectedPosition = AppPreferences.getInstance().getFromJalronoLoginTab();
        if(lastSelectedPosition==0){
            trainsTab.performClick();
            AppPreferences.getInstance().setJalronoLoginTab(-1);
        }else if(lastSelectedPosition==1){
            flightsTab.performClick();
            AppPreferences.getInstance().setJalronoLoginTab(-1);
        }else if(lastSelectedPosition==2){
            hotelsTab.performClick();
            AppPreferences.getInstance().setJalronoLoginTab(-1);
        }
        return rootView;
    }

    /**
     * Sets the call-cancellation flag that onResume checks. When autoRefresh is set, the pager
     * jumps to its first page once.
     */
    @Override
    public void onRefresh() {
        session.trackEvent("onRefresh","called");
        session.setCallCancellation(true);
        if (autoRefresh) {
            viewPager2.setCurrentItem(0);
            autoRefresh = false;
        }
        
        // With no stored load details, or with a sync status of false, a plain refresh runs.
        if(session.getLoadTripsDetails() == null) {
            refreshTrips();
        }else if(session.getLoadTripsDetails() != null && !session.getLoadTripsDetails().getSyncStatus()){
            refreshTrips();
        }else {
            swipeRefreshLayout.setRefreshing(true);
            errorMessage = getString(R.string.refresh_mode);
            selectedCity = String.valueOf(viewPager2.getCurrentItem());
            refreshTrips();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume after the first while the call-cancellation flag is set.
        // onRefresh sets that flag itself.
        if (session.isCallCancellationEnabled() && !isFirstLoad) {
            onRefresh();
        }
        isFirstLoad = false;


    }

    /**
     * Hosts windows that page scripts open in their own WebView shown inside a dialog.
     */
    class PopupWebChromeClient extends WebChromeClient
    {
        /**
         * Destroy and dismiss each have their own try block, so a failure in one does not skip the
         * other.
         */
        @Override
        public void onCloseWindow(WebView window) {
            try {
                getPopupWebView(ABTripsFragment.this).destroy();
            } catch (Exception e) {
                Log.d("Destroyed with Error ",  e.getStackTrace().toString());
            }
            try {
                getConfirmDialog(ABTripsFragment.this).dismiss();
            } catch (Exception e) {
                Log.d("Dismissed with Error: ",  e.getStackTrace().toString());
            }
        }
        /**
         * Uses the same chrome client for the popup, so a window opened from inside the popup is
         * handled the same way. JavaScript and form-data saving are turned on for it.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

            setPopupWebView(ABTripsFragment.this, new WebView(getActivity()));
            getPopupWebView(ABTripsFragment.this).setVerticalScrollBarEnabled(false);
            getPopupWebView(ABTripsFragment.this).setHorizontalScrollBarEnabled(false);
            getPopupWebView(ABTripsFragment.this).setWebChromeClient(new PopupWebChromeClient());
            getPopupWebView(ABTripsFragment.this).getSettings().setJavaScriptEnabled(true);
            getPopupWebView(ABTripsFragment.this).getSettings().setSaveFormData(true);
            getPopupWebView(ABTripsFragment.this).getSettings().setEnableSmoothTransition(true);
            String currentUA = getPopupWebView(ABTripsFragment.this).getSettings().getUserAgentString();
            getSessionManager(ABTripsFragment.this).trackEvent("currentUserAgent", currentUA);

            // Drop the WebView marker from the popup's user agent
            String newUA = currentUA.replace("wv", "");
            getPopupWebView(ABTripsFragment.this).getSettings().setUserAgentString(newUA);

            // The dialog's Close button destroys the popup WebView before it dismisses the dialog.
            setConfirmDialog(ABTripsFragment.this, new AlertDialog.Builder(getActivity()).create());
            getConfirmDialog(ABTripsFragment.this).setTitle("");
            getConfirmDialog(ABTripsFragment.this).setView(getPopupWebView(ABTripsFragment.this));
            getConfirmDialog(ABTripsFragment.this).setButton("Close", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    getPopupWebView(ABTripsFragment.this).destroy();
                    dialog.dismiss();
                }
            });

            // Any navigation inside the popup closes it. mailto: links open an email app through
            // ACTION_SENDTO, and other URLs go to invokeLoadUrl. Returning true means the popup
            // never loads the URL itself.
            getPopupWebView(ABTripsFragment.this).setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    getSessionManager(ABTripsFragment.this).trackEvent("webViewPopUpUrl", url);
                    if(url!=null){
                        if(url.startsWith("mailto:")){
                            getPopupWebView(ABTripsFragment.this).destroy();getConfirmDialog(ABTripsFragment.this).dismiss();
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse(url));
                            try {
                                startActivity(sendIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                getPopupWebView(ABTripsFragment.this).destroy();getConfirmDialog(ABTripsFragment.this).dismiss();
                                invokeLoadUrl(ABTripsFragment.this, url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    return true;
                }
            });
            getConfirmDialog(ABTripsFragment.this).show();
            // AlertDialog windows block the soft keyboard by default. Clearing these flags lets
            // fields inside the popup page take text input.
            getConfirmDialog(ABTripsFragment.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // Third-party cookies are allowed on both the popup and the trips WebView, so both can
            // use the same cookies.
            CookieManager cm =  CookieManager.getInstance();
            cm.setAcceptCookie(true);
            cm.setAcceptThirdPartyCookies(getPopupWebView(ABTripsFragment.this), true);
            cm.setAcceptThirdPartyCookies(getTripsWebView(ABTripsFragment.this),true);
            // Passes the new WebView back through the message's WebViewTransport. Sending the
            // message lets the opened window load, and returning true reports that a window was
            // created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(getPopupWebView(ABTripsFragment.this));
            resultMsg.sendToTarget();

            return true;
        }
    }

    public class ExitBridge {
        Context mContext;
        /** Instantiate the interface and set the context */
        ExitBridge(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void quit() {

        }

    }

    /**
     * Token bridge for page scripts. invokeSSOLogin stores the callback data, then requestSsoToken
     * asks ApiClient for a token and passes it back into webView.
     */
    public class SsoJsBridge {
        Context mContext;
        /** Instantiate the interface and set the context */
        SsoJsBridge(Context c) {
            mContext = c;
        }

        /**
         * The scope comes from the stored "provider" value, and the product code is fixed as
         * "ANDR".
         */
        private void requestSsoToken() {
            ABFlightAuthenticationRequest request = new ABFlightAuthenticationRequest();
            request.setScope(getPromiseData(ABTripsFragment.this).getProvider());
            request.setPrd("ANDR");
            ApiClient.getInstance().fetchFlightAuthentication(request, new ApiClient.FlightAuthLister() {
                @Override
                public void onFlightAuthSuccess(ABFlightAuthenticationResponse response) {
                    PromiseCallbackInfo callbackInfo = getPromiseData(ABTripsFragment.this);
                    // The token is passed on only when isTrustedPage() returns true. String.format
                    // fills the callback template's placeholders in this order: access token,
                    // token type, promise id.
                    if (isTrustedPage())
                        webView.loadUrl(String.format(callbackInfo.getCallBack(), response.getSecurityToken().getAccess_token(),response.getSecurityToken().getToken_type(), callbackInfo.getPromiseId()));
                }
                @Override
                public void onFlightAuthError(String message) {

                }
            });
        }

        @JavascriptInterface
        public void invokeSSOLogin(String obj) {
            try
            {
                getSessionManager(ABTripsFragment.this).trackEvent("inputJsonObject", obj);
                setPromiseData(ABTripsFragment.this, new PromiseCallbackInfo(new JSONObject(obj)));
                Utils.runOnUiThread(() -> requestSsoToken());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
