/*
 * Shows the user's booked trips on three pages (upcoming, past and cancelled), and behind side
 * tabs it shows SDK fragments or a web trips page for trains, flights and hotels. A refresh builds
 * one ABRequest in refreshTrips. The request mode comes from errorMessage and the target page
 * label from selectedCity, and the reply arrives in onTripSuccess or onTripError. TripLoadTask
 * then clears the stored logged-in rows, maps each ABTripDetail into an ABTrip collected in
 * upcomingTrips, saves fares, passengers and policies through SugarRecord, and stores a logged-in
 * copy of every collected trip. LoadTripsTask runs one-time rewrites of the stored table, each
 * guarded by its own flag. Static accessors let the inner classes and tasks share the fragment's
 * lists, counters and views, all of which onCreateView must create first.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.adapter.TabFragmentAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripDetail;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.JalronoLoginActivity;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.JalronoSDKUtil;
import android.app.DownloadManager;
import android.content.res.Resources;
import android.os.Environment;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import com.zensavel.mobile.adapter.TripsPagerAdapter;
import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse;
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse;
import com.google.android.material.tabs.TabLayoutMediator;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.RefundStatusResponse;
import com.clevertap.android.sdk.Utils;
import com.orm.SugarRecord;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import com.zensavel.mobile.connection.ApiClient;
import com.zensavel.mobile.datamodel.ABSearchData;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.zensavel.mobile.datamodel.ABCancelRefundOptions;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import java.text.DateFormat;
import java.text.ParseException;


/**
 * Also serves as its own listener. refreshTrips passes this fragment to getLatestTrips, so the
 * reply comes back to onTripSuccess or onTripError, and onCreateView registers it as the swipe
 * layout's refresh listener.
 */
public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener, ApiClient.TripListener {

	/**
	 * Holds the three strings that the trips page sends to SsoJsBridge.invokeSSOLogin. optString
	 * returns an empty string for a missing key, so an absent field reads as empty text rather
	 * than null.
	 */
	public class PromiseCallbackInfo   implements Serializable {
		private String callBack;
		private String provider;
		private String promiseId;

		/**
		 * A null json argument throws inside the try, and the catch prints it. That leaves every
		 * field null, so later getters return null instead of empty text.
		 */
		public PromiseCallbackInfo(JSONObject json) {
			try {
				callBack = json.optString("callBack");
				provider = json.optString("provider");
				promiseId = json.optString("promiseId");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		/**
		 * The SSO token path in requestSsoToken uses this text as a String.format pattern. It
		 * fills three %s slots with the access token, the token type and the promise id, in that
		 * order.
		 */
		public String getCallBack() {
			return callBack;
		}

		/**
		 * Goes back to the page as the promiseId field of a PromiseRequest payload and as the
		 * third argument in requestSsoToken.
		 */
		public String getPromiseId() {
			return promiseId;
		}

		/**
		 * Becomes the scope of the ABFlightAuthenticationRequest in both token paths, so the
		 * provider named by the page decides what the server authorizes.
		 */
		public String getProvider() {
			return provider;
		}

        private String promiseId2;
	}

	/**
	 * Set to false in onCreateView. Both onTripError and TripLoadTask.onPostExecute set it to true
	 * once a reply has been handled. It is public, so code outside this class can read it.
	 */
	public boolean isLoading;
	private ImageView busIcon;
	/**
	 * During LoadTripsTask's one-time cleanup, holds the logged-in ABTrip rows found by the
	 * islogin query just before each of them is deleted.
	 */
	private ArrayList<ABTrip> busTrips;
	private ImageView trainsIcon;
	/**
	 * Logged-in hire-bus fare rows loaded from the store. On a full load (errorMessage null),
	 * TripLoadTask deletes each of them before saving the new reply's fares.
	 */
	private ArrayList<ABHireBusFareInfoResponse> hireBusFareInfos;
	private ImageView flightIcon;
	/**
	 * Logged-in way-point rows. They are loaded and deleted alongside the fare rows, so a full
	 * load rebuilds onward and return points from the reply.
	 */
	private ArrayList<ABHireOnWayPoints> hireOnWayPoints;
	private ImageView hotelIcon;
	/**
	 * Cancellation-policy rows read through getConditions. On a full load TripLoadTask deletes
	 * each entry, and copyTripDetails saves fresh ones from the reply.
	 */
	private ArrayList<ABConditions> conditions;
	/**
	 * Hosts the web trips page for the side tabs when the SDK path is not used. setupWebView
	 * configures it and loadWebPage installs its client before the page loads.
	 */
	private WebView webView;
	/**
	 * refreshTrips reads history ids from this list when the upcoming label is targeted. A refresh
	 * uses the first entry and a load-more uses the last entry.
	 */
	private ArrayList<ABTrip> pastTrips;
	private ABCustomTextView busLabel;
	/**
	 * Source of the anchor history id for the cancelled page, first entry on refresh and last
	 * entry on load-more, with null sent when the list is empty.
	 */
	private ArrayList<ABTrip> cancelledTrips;
	private ABCustomTextView trainsLabel;
	private ArrayList<ABTrip> flightTrips;
	private ABCustomTextView flightsLabel;
	/**
	 * Collects every ABTrip that TripLoadTask maps for whichever page is loaded, plus the
	 * previously stored trips on refresh and load-more. Every entry is then saved again as a
	 * logged-in copy.
	 */
	public ArrayList<ABTrip> upcomingTrips;
	private ABCustomTextView hotelsLabel;
	public ArrayList<ABTrip> pastTripList;
	private LinearLayout busTab;
	public ArrayList<ABTrip> cancelledTripList;
	private LinearLayout trainsTab;
	/**
	 * Holds the request mode, not an error text. Null means a full load, and otherwise it holds
	 * the refresh_mode or load_mode string. refreshTrips and TripLoadTask both branch on it.
	 */
	public String errorMessage;
	private LinearLayout flightsTab;
	/**
	 * Reused by copyPassengers, which replaces it with a new instance for each passenger row it
	 * builds. onCreateView gives it an initial empty instance.
	 */
	private TripPassengers passengers;
	private LinearLayout hotelsTab;
	/**
	 * Holds the label of the page that a refresh or load-more targets. It is compared, ignoring
	 * case, with the upcoming, past and cancelled strings to choose the page counter, the anchor
	 * id and the reply list.
	 */
	public String selectedCity;
	/**
	 * Enabled Flights, Hotels and Trains options that have a non-empty trips URL, collected in
	 * onCreateView. The side-tab handlers look up their URL here by title.
	 */
	private ArrayList<OtherBusinessOptions> otherBusinessOptions;
	private TabLayout tabLayout;
	/**
	 * Adapter for legacyPager. setupTripsPager creates a new one on every call, and clearPager
	 * drops it.
	 */
	private TabFragmentAdapter pagerAdapter;
	/**
	 * Pages the upcoming, past and cancelled lists. It is found only in setupTabs, so onRefresh,
	 * onTripError and ShowMessageTask rely on setupTabs having run.
	 */
	private ViewPager2 viewPager2;
	/**
	 * Pages the SDK trips fragments. openTab rebuilds it on every call through setupTripsPager,
	 * and clearPager detaches it and sets it to null.
	 */
	private ViewPager legacyPager;
	/**
	 * The child fragment manager, given to TripsPagerAdapter so that the three trips pages belong
	 * to this fragment.
	 */
	private FragmentManager fragmentManager;
	private AppPreferences session;
	/**
	 * Index of the current trips page: 0 upcoming, 1 past, 2 cancelled. setupTabs and the tab
	 * callback's method a both write it.
	 */
	private int selectedTab;
	private AlertDialog statusDialog;
	private String currentUrl;
	/**
	 * Built in onCreateView as day-month-year with no zero padding. For example, day 5 with
	 * Calendar.MONTH 2 gives text starting 5-3-, because Calendar months count from 0.
	 */
	private String currentTitle;
	private LinearLayout emptyLayout;
	private LinearLayout progressLayout;
	private LinearLayout tabsLayout;
	/**
	 * One request object is reused for every trips call. refreshTrips overwrites key, method,
	 * mode, type and the anchor id each time. pageIndex keeps its last value until a load-more or
	 * the no-extras result path sets it again.
	 */
	private ABRequest tripRequest;
	/**
	 * Cached signed-in user. refreshTrips reloads it from the session only while it is null, so a
	 * user who signs in later is picked up on the next refresh.
	 */
	private User user;
	/**
	 * Sync record written after every trips reply, success or error, and pushed to the session
	 * through setLoadTripsDetails.
	 */
	private LoadDetails loadDetails;
	private View rootView;
	public SwipeRefreshLayout swipeRefreshLayout;
	private Calendar calendar;
	/**
	 * Scratch ABTrip. LoadTripsTask replaces it with a new instance for each guest row it rebuilds
	 * and then saves it, so every save inserts a fresh record.
	 */
	private ABTrip selectedTrip;
	/**
	 * Stored trips that TripLoadTask deletes before writing the new reply. On refresh and
	 * load-more they are also appended to upcomingTrips so they are saved again. onCreateView
	 * starts it empty.
	 */
	private ArrayList<ABTrip> allTrips;
	private ImageView arrowIcon;
	private ImageView busErrorImage;
	/**
	 * Set to true when refreshTrips prepares a refresh-mode request.
	 */
	private boolean isRefreshing;
	/**
	 * Counts every load-more attempt whatever the page and is sent only as the load_more_attempts
	 * analytics value.
	 */
	private int busPage;
	/**
	 * Page counter for past load-more. A refresh resets it to 0, so the next past load-more asks
	 * for page 1.
	 */
	private int flightPage;
	/**
	 * Page counter for cancelled load-more. A refresh resets it to 0, and each cancelled load-more
	 * raises it by one before sending.
	 */
	private int cancelledPage;
	/**
	 * Page counter for upcoming load-more. A refresh resets it to 0, so the first upcoming
	 * load-more sends page index 1 and the second sends 2.
	 */
	private int pendingTab;
	/**
	 * Last load-more marker from the server for the upcoming page. It starts as "1" and is
	 * overwritten with the reply's canLoadMore value.
	 */
	String busPageText;
	/**
	 * Last load-more marker for the cancelled page. It starts as "1" and is replaced by
	 * canLoadMore replies aimed at the cancelled label.
	 */
	String cancelledLoadMore;
	String pastLoadMore;
	/**
	 * Trip reference from the deepLinkTripRefNo argument. It is passed to TripsPagerAdapter until
	 * deepLinkConsumed is set, and result 101 clears it.
	 */
	private String currentTab;
	/**
	 * Value of the past_canceled_action argument. onCreateView selects tab 1 or 2 from it once and
	 * then sets it to null.
	 */
	private String pastCanceledAction;
	/**
	 * Once true, setupTabs stops passing the deep-link reference and builds the adapter with the
	 * text noDeepLink. Result code 101 sets it.
	 */
	private boolean deepLinkConsumed;
	private ABCustomTextView messageText;
	/**
	 * At most one progress dialog is tracked. showProgressDialog dismisses a shown one before
	 * creating the next, and dismissProgress closes it.
	 */
	private Dialog progressDialog;
	private RelativeLayout containerLayout;
	/**
	 * Callback data from the last invokeSSOLogin call. Each call replaces it, and both token paths
	 * read it when their reply arrives.
	 */
	private PromiseCallbackInfo callbackInfo;
	private RelativeLayout emptyContainer;
	/**
	 * WebView created in PopupWebChromeClient.onCreateWindow for windows the trips page opens. It
	 * is destroyed when that window closes or navigates.
	 */
	private WebView popupWebView;
	private Button bookButton;
	/**
	 * The dialog most recently built by showMessageDialog. A new dialog replaces the reference
	 * without closing an earlier one.
	 */
	private AlertDialog alertDialog;
	private ImageView errorImage;
	/**
	 * Filled from the whole ABTrip table in onTripError. Its size decides between reprocessing the
	 * stored trips and showing the error state.
	 */
	private List<ABTrip> tripList = null;
	/**
	 * Replaced with a fresh map before each pull-to-refresh analytics event, so values from an
	 * earlier event are not carried over.
	 */
	Map<String,String> analyticsParams = new HashMap<>();
	/**
	 * Side tab to reopen after the SDK login returns: 0 trains, 1 flights, 2 hotels, -1 none. It
	 * is mirrored in AppPreferences so that onCreateView can reopen the tab after the view is
	 * rebuilt.
	 */
	private int lastSelectedPosition = -1;
	private final boolean debugMode;
	/**
	 * True until the first onRefresh, which then moves viewPager2 to the upcoming page once and
	 * clears it.
	 */
	private boolean autoRefresh;
	/**
	 * Stops onResume from refreshing on the first resume after creation, because onCreateView
	 * already posts a refresh.
	 */
	private Boolean isFirstLoad;

	/**
	 * Fragments need a public no-argument constructor so that the platform can recreate them.
	 * onCreateView never resets the three fields set here.
	 */
	public ABTripsFragment() {
		debugMode = false;
		autoRefresh = true;
		isFirstLoad = Boolean.TRUE;
	}

	/**
	 * Static accessors such as this let the inner classes and AsyncTasks read and write private
	 * state through a fragment reference rather than touching fields directly.
	 */
	static AlertDialog getAlertDialog(ABTripsFragment fragment) {
		return fragment.alertDialog;
	}

	/**
	 * Lets inner classes open a trip through showTripDetail with the detail as given.
	 */
	static void openTripDetail(ABTripsFragment fragment, ABTripDetail detail) {
		fragment.showTripDetail(detail);
	}

	static Calendar getCalendar(ABTripsFragment fragment) {
		return fragment.calendar;
	}

	/**
	 * Installs a WebViewClient that logs page events, shows a progress dialog while a page loads
	 * and routes special URL schemes, then loads url. Offline, it offers a retry dialog instead.
	 */
	private void loadWebPage(String url) {

		// With no connection, the client is not installed and a retry dialog is shown instead. The
		// page is loaded only when the network check passes.
		if (session.isNetworkConnected()) {

			// A new client is installed on every call and replaces any earlier one, so only the
			// latest routing rules apply.
			webView.setWebViewClient(new WebViewClient() {
				// Closes the progress dialog that onPageStarted opened. Redirects open and close
				// it once per page.
				@Override
				public void onPageFinished(WebView view, String url) {
					getSessionManager(ABTripsFragment.this)
							.trackEvent("ABTripsFragment", "onPageFinished: " + url);
					dismissProgress();
					super.onPageFinished(view, url);
				}

				// showProgressDialog dismisses any dialog already showing, so a chain of starts
				// leaves exactly one dialog on screen.
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					getSessionManager(ABTripsFragment.this)
							.trackEvent("ABTripsFragment", "onPageStarted: " + url);
					showProgressDialog();
				}

				// Returns true on every path, so this method decides every navigation and the
				// WebView never follows a link by itself.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					getSessionManager(ABTripsFragment.this).trackEvent("ABTripsFragment", "shouldOverrideUrlLoading: " + url);
					// An intent: URL is parsed with URI_INTENT_SCHEME, and only its
					// browser_fallback_url extra is used. The parsed intent itself is never
					// started.
					if (url.startsWith("intent")) {
						Intent intent;
						try {
							intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							// When the URL does not parse or has no fallback extra, nothing is
							// loaded and the final return true still claims the navigation.
							String fallbackUrl = intent.getStringExtra("browser_fallback_url");
							if (fallbackUrl != null) {
								// The scheme test is case sensitive, while the store-host test
								// looks anywhere in the text. For example, an https fallback
								// pointing at the store host passes the second test and opens the
								// store app.
								String scheme = Uri.parse(fallbackUrl).getScheme();
								if (scheme != null && (scheme
										.equals("market") || fallbackUrl.contains("play.google.com"))) {
									// Store links are handed to whatever app can view them.
									try {
										Intent marketIntent = new Intent(Intent.ACTION_VIEW);
										marketIntent.setData(Uri.parse(fallbackUrl));
										startActivity(marketIntent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
								} else {
									// Any other fallback is shown in the trips WebView and also
									// handed to ABMainActivity as urlWebLink, after which the host
									// activity finishes.
									getTripsWebView(ABTripsFragment.this).loadUrl(fallbackUrl); //Update your WebView to use the fall back url.
									Intent intent1 = new Intent(getActivity(), ABMainActivity.class);
									intent1.putExtra("urlWebLink", fallbackUrl);
									startActivity(intent1);
									getActivity().finish();
								}
								return true;
							}
						} catch (URISyntaxException e) {
							//not an intent uri
						}
					} else if (url.startsWith("tel:")) {
						 // tel: opens the dialer with the number filled in. ACTION_DIAL does not
						 // place the call, so no call permission is needed.
						 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						 startActivity(intent);
					} else if (url.startsWith("mailto:")) {
						// A device without a mail app throws ActivityNotFoundException, which
						// becomes a short toast instead of a crash.
						try {
							Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
									Uri.parse(url));

							startActivity(emailIntent);

						} catch (ActivityNotFoundException e) {
							Toast.makeText(getActivity(),
									"There are no email applications installed.",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// All other schemes, including http and https, load in the same WebView.
						view.loadUrl(url);
					}
					return true;
				}
			});

			webView.loadUrl(url);

		} else {

			// Ok only closes the dialog. Retry passes the same url to dismissAndReload, so the
			// page can load once the connection returns.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.no_internet_connection));
			builder.setNegativeButton("Ok", (dialogInterface, i) -> dismissDialog(dialogInterface,i));

			builder.setPositiveButton("Retry", (dialog, which) -> dismissAndReload(url,dialog,which));

			builder.show();

		}

	}

	static String getCurrentTitle(ABTripsFragment fragment) {
		return fragment.currentTitle;
	}

	/**
	 * Runs LoadTripsTask. refreshTrips uses it as the fallback when offline or without a user key,
	 * and onTripError uses it when stored trips exist.
	 */
	private void startHireFetch() {
		new LoadTripsTask().execute();
	}

	static String getCurrentUrl(ABTripsFragment fragment) {
		return fragment.currentUrl;
	}

	/**
	 * Saves partner and crew contacts of one trip detail. Each list item is tagged with the ticket
	 * number, or empty text when there is none, and with the type partner or crew, then saved as
	 * it is.
	 */
	private void saveContactDetails(ABTripDetail detail) {
		// A null detail or a null or empty list skips its block. The partner and crew lists are
		// handled independently.
		if (detail != null && detail.getBusPartnerDetails() != null && detail.getBusPartnerDetails().size() > 0) {
			for (BusContactDetails contactDetails : detail.getBusPartnerDetails()) {
				contactDetails.setTitle(contactDetails.getTitle());
				contactDetails.setValue(contactDetails.getValue());
				if (detail.getTicketNo() != null) {
					contactDetails.setTicket(detail.getTicketNo());
				} else {
					contactDetails.setTicket("");
				}
				// The type tag lets partner and crew contacts of the same ticket be stored in one
				// table and still be read apart.
				contactDetails.setType("partner");
				contactDetails.save();
			}

		}
		if (detail != null && detail.getCrewDetails() != null && detail.getCrewDetails().size() > 0) {
			for (BusContactDetails contactDetails : detail.getCrewDetails()) {
				contactDetails.setName(contactDetails.getName());
				contactDetails.setContactNumber(contactDetails.getContactNumber());
				if (detail.getTicketNo() != null) {
					contactDetails.setTicket(detail.getTicketNo());
				} else {
					contactDetails.setTicket("");
				}
				contactDetails.setType("crew");
				contactDetails.save();
			}

		}

	}

	static ArrayList getAllTrips(ABTripsFragment fragment) {
		return fragment.allTrips;
	}

	static LoadDetails getLoadDetails(ABTripsFragment fragment) {
		return fragment.loadDetails;
	}

	static ArrayList getConditions(ABTripsFragment fragment) {
		return fragment.conditions;
	}

	/**
	 * Shows the failure layout with the given message. errorType decides the button: "Network",
	 * ignoring case, gives Retry and anything else gives Book Now.
	 */
	private void showErrorState(String errorType, String errorMessage) {
		// The progress layout stays visible along with the failure container, while the error
		// layout and the web view are hidden.
		progressLayout.setVisibility(View.VISIBLE);
		containerLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		messageText.setText(errorMessage);
		bookButton.setVisibility(View.VISIBLE);
		if (errorType.equalsIgnoreCase("Network")) {
			bookButton.setText("Retry");
			bookButton.setTag("Retry");
		} else {
			bookButton.setText("Book Now");
			bookButton.setTag("Book Now");
		}

		// A drawable id of 0 means no image for this type. The image view then keeps whatever it
		// showed before.
		int errorImgResource = session.getErrorDrawable(errorType);
		if (errorImgResource != 0) {
			errorImage.setVisibility(View.VISIBLE);
			Picasso.get().load(errorImgResource).into(errorImage);
		}

		// The click handler checks the tag, so only a Retry button starts refreshTrips.
		bookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getActivity() is checked because the click can arrive after the fragment has
				// been detached.
				if (getActivity() != null && v.getTag() != null && v.getTag().toString().equalsIgnoreCase("Retry")) {
					refreshTrips();
				}

			}
		});
	}

	static ArrayList getHireBusFareInfos(ABTripsFragment fragment) {
		return fragment.hireBusFareInfos;
	}

	static ArrayList getBusTrips(ABTripsFragment fragment) {
		return fragment.busTrips;
	}

	/**
	 * Copies the session user, or sets null when nobody is signed in.
	 */
	private void refreshUser() {
		if (session.getUser() != null) {
			user = session.getUser();
		} else {
			user = null;
		}
	}

	static ArrayList getHireOnWayPoints(ABTripsFragment fragment) {
		return fragment.hireOnWayPoints;
	}

	/**
	 * Starts TripRefreshTask. onCreateView calls this once, right after the trips tabs are set up.
	 */
	private void startTripRefresh() {
		new TripRefreshTask().execute();
	}

	static Dialog getProgressDialog(ABTripsFragment fragment) {
		return fragment.progressDialog;
	}

	static PromiseCallbackInfo getCallbackInfo(ABTripsFragment fragment) {
		return fragment.callbackInfo;
	}

	/**
	 * Detaches and forgets the SDK pager and its adapter and hides the pager view. openTab must
	 * rebuild it through setupTripsPager before it is used again.
	 */
	private void clearPager() {
		try {
			if ( legacyPager != null ) {
				legacyPager.setAdapter( null );
				// notifyAll needs the pager's monitor, hence the synchronized block. It wakes any
				// thread waiting on that object.
				synchronized ( legacyPager ) {
					legacyPager.notifyAll();
				}
			}
			legacyPager = null;
			pagerAdapter = null;
			// rootView must already be inflated. Any failure here, including a missing view, is
			// caught and printed.
			rootView.findViewById(R.id.trips_fragment_pager).setVisibility(View.GONE);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	static TabLayout getTabLayout(ABTripsFragment fragment) {
		return fragment.tabLayout;
	}

	static ABTrip getSelectedTrip(ABTripsFragment fragment) {
		return fragment.selectedTrip;
	}

	static void setSelectedTrip(ABTripsFragment fragment, ABTrip trip) {
		fragment.selectedTrip = trip;
	}

	static ArrayList<ABTrip> getUpcomingTrips(ABTripsFragment fragment) {
		return fragment.upcomingTrips;
	}

	static AppPreferences getSessionManager(ABTripsFragment fragment) {
		return fragment.session;
	}

	static int getSelectedTab(ABTripsFragment fragment) {
		return fragment.selectedTab;
	}

    // Copies the details of otherTrip into trip. Missing route values are skipped,
    // missing booking values are cleared to an empty string.
    private void copyTripDetails(ABTrip trip, ABTrip otherTrip) {
        // A null source leaves trip unchanged.
        if (otherTrip != null) {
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
            if (otherTrip.getDestinationToSourceDuration() != null) {
                trip.setDestinationToSourceDuration(otherTrip.getDestinationToSourceDuration());
            }
            if (otherTrip.getDestinationToSourceDistance() != null) {
                trip.setDestinationToSourceDistance(otherTrip.getDestinationToSourceDistance());
            }
            if (otherTrip.getTotalTravelDistance() != null) {
                trip.setTotalTravelDistance(otherTrip.getTotalTravelDistance());
            }
            if (otherTrip.getTotalTravelTime() != null) {
                trip.setTotalTravelTime(otherTrip.getTotalTravelTime());
            }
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
            if (otherTrip.getEndTimeTwfFormat() != null) {
                trip.setEndTimeTwfFormat(otherTrip.getEndTimeTwfFormat());
            } else {
                trip.setEndTimeTwfFormat("");
            }
        }
    }

    static User getUser(ABTripsFragment fragment) {
        return fragment.user;
    }
	private FragmentManager fm;
	private ViewPager2 pager2;

	private AlertDialog alertDialog2;
	private WebView webView2;

	// Copies the details of a trip into the trip and stores its hire bus fares, way points and cancellation policies
	private void copyTripDetails(ABTrip trip, ABTripDetail detail) {
		// With a null detail nothing is copied or saved.
		if (detail != null) {
			try {
				if (detail.getSourceCityName() != null) {
					trip.setSourceCityName(detail.getSourceCityName());
				}
				if (detail.getDestinationCityName() != null) {
					trip.setDestinationCityName(detail.getDestinationCityName());
				}
				if (detail.getLocationMode() != null) {
					trip.setLocationMode(detail.getLocationMode());
				}
				// The detail's operator title, not its operator name, becomes the trip's operator
				// name.
				if (detail.getOperator_title() != null) {
					trip.setOperatorName(detail.getOperator_title());
				}
				// Garage and leg values come from the nested route-details object. Its overall
				// distance and overall duration fill the trip's total travel distance and total
				// travel time.
				if (detail.getRouteDetails() != null) {
					if (detail.getRouteDetails().getOverallDurationWithoutGarage() != null) {
						trip.setOverallDurationWithoutGarage(detail.getRouteDetails().getOverallDurationWithoutGarage());
					}
					if (detail.getRouteDetails().getOverallDistanceWithoutGarage() != null) {
						trip.setOverallDistanceWithoutGarage(detail.getRouteDetails().getOverallDistanceWithoutGarage());
					}
					if (detail.getRouteDetails().getSourceToGarageDuration() != null) {
						trip.setSourceToGarageDuration(detail.getRouteDetails().getSourceToGarageDuration());
					}
					if (detail.getRouteDetails().getSourceToGarageDistance() != null) {
						trip.setSourceToGarageDistance(detail.getRouteDetails().getSourceToGarageDistance());
					}
					if (detail.getRouteDetails().getDestinationToGarageDuration() != null) {
						trip.setDestinationToGarageDuration(detail.getRouteDetails().getDestinationToGarageDuration());
					}
					if (detail.getRouteDetails().getDestinationToGarageDistance() != null) {
						trip.setDestinationToGarageDistance(detail.getRouteDetails().getDestinationToGarageDistance());
					}
					if (detail.getRouteDetails().getSourceToDestinationDuration() != null) {
						trip.setSourceToDestinationDuration(detail.getRouteDetails().getSourceToDestinationDuration());
					}
					if (detail.getRouteDetails().getSourceToDestinationDistance() != null) {
						trip.setSourceToDestinationDistance(detail.getRouteDetails().getSourceToDestinationDistance());
					}
					if (detail.getRouteDetails().getDestinationToSourceDuration() != null) {
						trip.setDestinationToSourceDuration(detail.getRouteDetails().getDestinationToSourceDuration());
					}
					if (detail.getRouteDetails().getDestinationToSourceDistance() != null) {
						trip.setDestinationToSourceDistance(detail.getRouteDetails().getDestinationToSourceDistance());
					}
					if (detail.getRouteDetails().getOveralDistance() != null) {
						trip.setTotalTravelDistance(detail.getRouteDetails().getOveralDistance());
					}
					if (detail.getRouteDetails().getOverallDuration() != null) {
						trip.setTotalTravelTime(detail.getRouteDetails().getOverallDuration());
					}
				}
				// From here on every flat field is overwritten, with empty text in place of null,
				// so values left from an earlier copy into the same ABTrip do not survive.
				if (detail.getApi_id() != null) {
					trip.setApi_id(detail.getApi_id());
				} else {
					trip.setApi_id("");
				}
				if (detail.getEmail() != null) {
					trip.setEmail(detail.getEmail());
				} else {
					trip.setEmail("");
				}
				if (detail.getDepot_id() != null) {
					trip.setDepot_id(detail.getDepot_id());
				} else {
					trip.setDepot_id("");
				}
				if (detail.getRoute_id() != null) {
					trip.setRoute_id(detail.getRoute_id());
				} else {
					trip.setRoute_id("");
				}
				if (detail.getStock_no() != null) {
					trip.setStock_no(detail.getStock_no());
				} else {
					trip.setStock_no("");
				}
				if (detail.getFile_path() != null) {
					trip.setFile_path(detail.getFile_path());
				} else {
					trip.setFile_path("");
				}
				if (detail.getHire_name() != null) {
					trip.setHire_name(detail.getHire_name());
				} else {
					trip.setHire_name("");
				}
				if (detail.getOb_ref_id() != null) {
					trip.setOb_ref_id(detail.getOb_ref_id());
				} else {
					trip.setOb_ref_id("");
				}
				if (detail.getSeat_type() != null) {
					trip.setSeat_type(detail.getSeat_type());
				} else {
					trip.setSeat_type("");
				}
				if (detail.getSrt_price() != null) {
					trip.setSrt_price(detail.getSrt_price());
				} else {
					trip.setSrt_price("");
				}
				if (detail.getClass_type() != null) {
					trip.setClass_type(detail.getClass_type());
				} else {
					trip.setClass_type("");
				}
				if (detail.getBasic_fare() != null) {
					trip.setBasic_fare(detail.getBasic_fare());
				} else {
					trip.setBasic_fare("");
				}
				if (detail.getContact_no() != null) {
					trip.setContact_no(detail.getContact_no());
				} else {
					trip.setContact_no("");
				}
				if (detail.getCreated_by() != null) {
					trip.setCreated_by(detail.getCreated_by());
				} else {
					trip.setCreated_by("");
				}
				if (detail.getRound_trip() != null) {
					trip.setRound_trip(detail.getRound_trip());
				} else {
					trip.setRound_trip("");
				}
				if (detail.getUid_number() != null) {
					trip.setUid_number(detail.getUid_number());
				} else {
					trip.setUid_number("");
				}
				if (detail.getBooked_date() != null) {
					trip.setBooked_date(detail.getBooked_date());
				} else {
					trip.setBooked_date("");
				}
				if (detail.getGarage_name() != null) {
					trip.setGarage_name(detail.getGarage_name());
				} else {
					trip.setGarage_name("");
				}
				if (detail.getLevies_fare() != null) {
					trip.setLevies_fare(detail.getLevies_fare());
				} else {
					trip.setLevies_fare("");
				}
				if (detail.getOperator_id() != null) {
					trip.setOperator_id(detail.getOperator_id());
				} else {
					trip.setOperator_id("");
				}
				if (detail.getTicket_type() != null) {
					trip.setTicket_type(detail.getTicket_type());
				} else {
					trip.setTicket_type("");
				}
				if (detail.getTolls_price() != null) {
					trip.setTolls_price(detail.getTolls_price());
				} else {
					trip.setTolls_price("");
				}
				if (detail.getTo_place_id() != null) {
					trip.setTo_place_id(detail.getTo_place_id());
				} else {
					trip.setTo_place_id("");
				}
				if (detail.getTravel_time() != null) {
					trip.setTravel_time(detail.getTravel_time());
				} else {
					trip.setTravel_time("");
				}
				if (detail.getBooking_type() != null) {
					trip.setBooking_type(detail.getBooking_type());
				} else {
					trip.setBooking_type("");
				}
				if (detail.getBus_capacity() != null) {
					trip.setBus_capacity(detail.getBus_capacity());
				} else {
					trip.setBus_capacity("");
				}
				if (detail.getCreated_date() != null) {
					trip.setCreated_date(detail.getCreated_date());
				} else {
					trip.setCreated_date("");
				}
				if (detail.getJourney_type() != null) {
					trip.setJourney_type(detail.getJourney_type());
				} else {
					trip.setJourney_type("");
				}
				if (detail.getOrder_ref_no() != null) {
					trip.setOrder_ref_no(detail.getOrder_ref_no());
				} else {
					trip.setOrder_ref_no("");
				}
				if (detail.getPackage_type() != null) {
					trip.setPackage_type(detail.getPackage_type());
				} else {
					trip.setPackage_type("");
				}
				if (detail.getBkg_bus_count() != null) {
					trip.setBkg_bus_count(detail.getBkg_bus_count());
				} else {
					trip.setBkg_bus_count("");
				}
				if (detail.getConcession_id() != null) {
					trip.setConcession_id(detail.getConcession_id());
				} else {
					trip.setConcession_id("");
				}
				if (detail.getDrop_location() != null) {
					trip.setDrop_location(detail.getDrop_location());
				} else {
					trip.setDrop_location("");
				}
				if (detail.getFrom_place_id() != null) {
					trip.setFrom_place_id(detail.getFrom_place_id());
				} else {
					trip.setFrom_place_id("");
				}
				if (detail.getPassenger_age() != null) {
					trip.setPassenger_age(detail.getPassenger_age());
				} else {
					trip.setPassenger_age("");
				}
				if (detail.getRedeem_amount() != null) {
					trip.setRedeem_amount(detail.getRedeem_amount());
				} else {
					trip.setRedeem_amount("");
				}
				if (detail.getTo_depot_time() != null) {
					trip.setTo_depot_time(detail.getTo_depot_time());
				} else {
					trip.setTo_depot_time("");
				}
				if (detail.getUser_comments() != null) {
					trip.setUser_comments(detail.getUser_comments());
				} else {
					trip.setUser_comments("");
				}
				if (detail.getBalance_amount() != null) {
					trip.setBalance_amount(detail.getBalance_amount());
				} else {
					trip.setBalance_amount("");
				}
				if (detail.getBooking_ref_no() != null) {
					trip.setBooking_ref_no(detail.getBooking_ref_no());
				} else {
					trip.setBooking_ref_no("");
				}
				if (detail.getOnline_user_id() != null) {
					trip.setOnline_user_id(detail.getOnline_user_id());
				} else {
					trip.setOnline_user_id("");
				}
				if (detail.getRef_booking_id() != null) {
					trip.setRef_booking_id(detail.getRef_booking_id());
				} else {
					trip.setRef_booking_id("");
				}
				if (detail.getBank_txn_amount() != null) {
					trip.setBank_txn_amount(detail.getBank_txn_amount());
				} else {
					trip.setBank_txn_amount("");
				}
				if (detail.getConcession_fare() != null) {
					trip.setConcession_fare(detail.getConcession_fare());
				} else {
					trip.setConcession_fare("");
				}
				if (detail.getFrom_depot_time() != null) {
					trip.setFrom_depot_time(detail.getFrom_depot_time());
				} else {
					trip.setFrom_depot_time("");
				}
				if (detail.getMode_of_payment() != null) {
					trip.setMode_of_payment(detail.getMode_of_payment());
				} else {
					trip.setMode_of_payment("");
				}
				if (detail.getPickup_location() != null) {
					trip.setPickup_location(detail.getPickup_location());
				} else {
					trip.setPickup_location("");
				}
				if (detail.getService_type_id() != null) {
					trip.setService_type_id(detail.getService_type_id());
				} else {
					trip.setService_type_id("");
				}
				if (detail.getSource_distance() != null) {
					trip.setSource_distance(detail.getSource_distance());
				} else {
					trip.setSource_distance("");
				}
				if (detail.getSource_duration() != null) {
					trip.setSource_duration(detail.getSource_duration());
				} else {
					trip.setSource_duration("");
				}
				if (detail.getTravel_distance() != null) {
					trip.setTravel_distance(detail.getTravel_distance());
				} else {
					trip.setTravel_distance("");
				}
				if (detail.getJrny_enddate_time() != null) {
					trip.setJrny_enddate_time(detail.getJrny_enddate_time());
				} else {
					trip.setJrny_enddate_time("");
				}
				if (detail.getPassenger_address() != null) {
					trip.setPassenger_address(detail.getPassenger_address());
				} else {
					trip.setPassenger_address("");
				}
				if (detail.getPrimary_pass_name() != null) {
					trip.setPrimary_pass_name(detail.getPrimary_pass_name());
				} else {
					trip.setPrimary_pass_name("");
				}
				if (detail.getTo_depot_distance() != null) {
					trip.setTo_depot_distance(detail.getTo_depot_distance());
				} else {
					trip.setTo_depot_distance("");
				}
				if (detail.getFrom_depot_distance() != null) {
					trip.setFrom_depot_distance(detail.getFrom_depot_distance());
				} else {
					trip.setFrom_depot_distance("");
				}
				if (detail.getJrny_startdate_time() != null) {
					trip.setJrny_startdate_time(detail.getJrny_startdate_time());
				} else {
					trip.setJrny_startdate_time("");
				}
				if (detail.getCaution_deposit_fare() != null) {
					trip.setCaution_deposit_fare(detail.getCaution_deposit_fare());
				} else {
					trip.setCaution_deposit_fare("");
				}
				if (detail.getDestination_distance() != null) {
					trip.setDestination_distance(detail.getDestination_distance());
				} else {
					trip.setDestination_distance("");
				}
				if (detail.getDestination_duration() != null) {
					trip.setDestination_duration(detail.getDestination_duration());
				} else {
					trip.setDestination_duration("");
				}
				if (detail.getStartDate() != null) {
					trip.setStartDate(detail.getStartDate());
				} else {
					trip.setStartDate("");
				}
				if (detail.getEndDate() != null) {
					trip.setEndDate(detail.getEndDate());
				} else {
					trip.setEndDate("");
				}
				if (detail.getEndTime() != null) {
					trip.setEndTime(detail.getEndTime());
				} else {
					trip.setEndTime("");
				}
				if (detail.getEndTimeTwfFormat() != null) {
					trip.setEndTimeTwfFormat(detail.getEndTimeTwfFormat());
				} else {
					trip.setEndTimeTwfFormat("");
				}
				// Each fare entry is copied into a new ABHireBusFareInfoResponse. The copy is tied
				// to the ticket number and marked isLoggedIn "1", the marker TripLoadTask filters
				// on when it clears logged-in rows.
				if (detail.getFare_info() != null) {
					for (ABHireBusFareInfoResponse response : detail.getFare_info()) {
						ABHireBusFareInfoResponse fareInfo = new ABHireBusFareInfoResponse();
						fareInfo.setFareType(response.getFareType());
						fareInfo.setFareValue(response.getFareValue());
						fareInfo.setTicketNumber(detail.getTicketNo());
						fareInfo.setTitle(response.getTitle());
						fareInfo.setIsLoggedIn("1");
						fareInfo.save();
					}
				}
				if (detail.getOnwardWayPoints() != null) {
					// Onward way points are saved with isOnward "0" and return way points with
					// "1". Each copy keeps locality, coordinates and sequence and is tied to the
					// ticket.
					for (ABHireOnWayPoints points : detail.getOnwardWayPoints()) {
						ABHireOnWayPoints wayPoint = new ABHireOnWayPoints();
						wayPoint.setLocality(points.getLocality());
						wayPoint.setLatitude(points.getLatitude());
						wayPoint.setLongitude(points.getLongitude());
						wayPoint.setSequence(points.getSequence());
						wayPoint.setIsOnward("0");
						wayPoint.setTicketNumber(detail.getTicketNo());
						wayPoint.setIsLoggedIn("1");
						wayPoint.save();
					}
				}
				if (detail.getReturnWayPoints() != null) {
					for (ABHireOnWayPoints points : detail.getReturnWayPoints()) {
						ABHireOnWayPoints wayPoint = new ABHireOnWayPoints();
						wayPoint.setLocality(points.getLocality());
						wayPoint.setLatitude(points.getLatitude());
						wayPoint.setLongitude(points.getLongitude());
						wayPoint.setSequence(points.getSequence());
						wayPoint.setIsOnward("1");
						wayPoint.setTicketNumber(detail.getTicketNo());
						wayPoint.setIsLoggedIn("1");
						wayPoint.save();
					}
				}
				// Each policy is copied into a new ABConditions row with its four values, the
				// ticket number and isLoggedIn "1".
				if (detail.getHireBusCancellationPolicies() != null) {
					for (ABConditions conditions : detail.getHireBusCancellationPolicies()) {
						ABConditions policy = new ABConditions();
						policy.setCc(conditions.getCc());
						policy.setRp(conditions.getRp());
						policy.setTi(conditions.getTi());
						policy.setCon(conditions.getCon());
						policy.setTicketNumber(detail.getTicketNo());
						policy.setIsLoggedIn("1");
						policy.save();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the legacy pager for the Jalrono train, flight and hotel trip fragments, in that order,
	 * so their positions are 0, 1 and 2, and the pager starts hidden.
	 */
	private void setupTripsPager() {
		// Each call creates a new adapter and fragment set. openTab calls this on every tab
		// switch.
		try {
			legacyPager = (ViewPager) rootView.findViewById(R.id.trips_fragment_pager);
			legacyPager.setVisibility(View.GONE);
			pagerAdapter = new TabFragmentAdapter(fm, 1);
			pagerAdapter.addFragment(JalronoSDKUtil.getTrainsTripFragment(), "TrainsTripFragment");
			pagerAdapter.addFragment(JalronoSDKUtil.getFlightsTripFragment(), "FlightsTripFragment");
			pagerAdapter.addFragment(JalronoSDKUtil.getHotelsTripFragment(), "HotelsTripFragment");
			legacyPager.setAdapter(pagerAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Closes the dialog before running performConfirmedAction with the value.
	 */
	private void dismissAndProceed(String value, DialogInterface dialog, int which) {
		dialog.dismiss();
		performConfirmedAction(value);
	}

	/**
	 * Returns to the bus trips. It drops the SDK pager, blanks the web view, requests fresh trips
	 * and shows the loading state, then styles the bus tab as selected and the other three as
	 * plain.
	 */
	private void selectBusTab(View v) {
		clearPager();
		webView.loadUrl("");
		refreshTrips();
		showLoadingState();
		// Selected tabs use the red rounded background, a full-color icon and white text. The
		// others use the white background, the gray icon and black text.
		trainsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		hotelsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		flightsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		busTab.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color);
		busIcon.setImageResource(R.drawable.bus_icon);
		busLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
		trainsIcon.setImageResource(R.drawable.trains_icon_g);
		trainsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		hotelIcon.setImageResource(R.drawable.hotel_icon_g);
		hotelsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		flightIcon.setImageResource(R.drawable.flight_icon_g);
		flightsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
	}

	/**
	 * Shows the train tab using the Jalrono SDK when it is both enabled and initialized, and
	 * otherwise the web trips page for the "Trains" option.
	 */
	private void selectTrainsTab(View v) {
		// Both SDK flags must be true here. The flights tab tests JalronoSDKUtil.initialized and
		// the hotels tab tests isReady() instead.
		if (JalronoSDKUtil.jalronoEnabled && JalronoSDKUtil.jalronoInitialized) {
            // A user who is not signed in is sent to the Jalrono login screen with tab 0 and request
            // code 1001; the tab itself opens when that result comes back.
            if (AppPreferences.getInstance().getUser() == null) {
                Intent intent = new Intent(getActivity(), JalronoLoginActivity.class);
                intent.putExtra("fromTab", 0);
                startActivityForResult(intent, 1001);
            } else {
                // Opens SDK pager page 0, which setupTripsPager fills with the trains trips
                // fragment.
                openTab(0);
            }
        } else {
			// Without the SDK, the SDK pager is dropped and the Trains trips URL from
			// otherBusinessOptions is shown. When there is no matching option or URL, nothing
			// loads.
			clearPager();
			OtherBusinessOptions trainOption = ABKUtil.findOptionByTitle("Trains", otherBusinessOptions);
			if (trainOption != null && trainOption.getTripsUrl() != null) {
				setupWebView(trainOption.getTripsUrl());
			}
		}

		// The styling runs in every branch, including when the login screen was opened instead of
		// the tab.
		trainsTab.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color);
		hotelsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		flightsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		busTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		trainsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
		trainsIcon.setImageResource(R.drawable.train_icon);
		busIcon.setImageResource(R.drawable.bus_icon_g);
		busLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		hotelIcon.setImageResource(R.drawable.hotel_icon_g);
		hotelsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		flightIcon.setImageResource(R.drawable.flight_icon_g);
		flightsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
	}
	private LinearLayout emptyLayout2;

	/**
	 * Opens SDK page 1 for a signed-in user. Without a user it starts the login screen with
	 * fromTab 1 and request code 1001, so onActivityResult can click this tab again. Without the
	 * SDK it loads the Flights trips URL.
	 */
	private void selectFlightsTab(View view) {
		if (JalronoSDKUtil.initialized) {
			if (AppPreferences.getInstance().getUser() != null) {
				openTab(1);
			} else {
				Intent intent = new Intent(getActivity(), JalronoLoginActivity.class);
				intent.putExtra("fromTab", 1);
				startActivityForResult(intent, 1001);
			}

		} else {
			OtherBusinessOptions flightsOption = ABKUtil.findOptionByTitle("Flights", otherBusinessOptions);
			if (flightsOption != null) {
				if (flightsOption.getTripsUrl() != null) {
					setupWebView(flightsOption.getTripsUrl());
				}
			}
		}

		trainsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		hotelsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		busTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		flightsTab.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color);

		flightsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
		flightIcon.setImageResource(R.drawable.flight_icon);

		busLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
		busIcon.setImageResource(R.drawable.bus_icon_g);

		hotelsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
		hotelIcon.setImageResource(R.drawable.hotel_icon_g);

		trainsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
		trainsIcon.setImageResource(R.drawable.trains_icon_g);

	}

	/**
	 * Same flow as the flights tab, using page 2, fromTab 2 and the Hotels option's trips URL.
	 */
	private void selectHotelsTab(View view) {

		if (JalronoSDKUtil.isReady()) {
			if (AppPreferences.getInstance().getUser() != null) {
				openTab(2);
			} else {
				Intent intent = new Intent(getActivity(), JalronoLoginActivity.class);
				intent.putExtra("fromTab", 2);
				startActivityForResult(intent, 1001);
			}
		} else {
			OtherBusinessOptions hotelsOption = ABKUtil.findOptionByTitle("Hotels", otherBusinessOptions);
			if (hotelsOption != null) {
				if (hotelsOption.getTripsUrl() != null) {
					setupWebView(hotelsOption.getTripsUrl());
				}
			}
		}

		trainsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		busTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		flightsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		hotelsTab.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color);

		hotelsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
		hotelIcon.setImageResource(R.drawable.hotel_icon);

		busLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
		busIcon.setImageResource(R.drawable.bus_icon_g);

		trainsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
		trainsIcon.setImageResource(R.drawable.trains_icon_g);

		flightsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
		flightIcon.setImageResource(R.drawable.flight_icon_g);

	}

	/**
	 * Supplies tab text to TabLayoutMediator for positions 0 to 2. Any other position gets no
	 * text.
	 */
	private void setTabTitle(TabLayout.Tab tab, int position) {
		if (position == 0) {
			tab.setText(session.createFontSpannable(getResources().getString(R.string.upcoming_trips)));
		} else if (position == 1) {
			tab.setText(session.createFontSpannable(getResources().getString(R.string.past_trips)));
		} else if (position == 2) {
			tab.setText(session.createFontSpannable(getResources().getString(R.string.cancelled_trips)));
		}
	}

	/**
	 * Hands a web-page download to the system DownloadManager. The file is saved in the public
	 * Downloads folder under a name guessed from the URL, Content-Disposition and MIME type.
	 */
	private void downloadFile(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
		if (filename == null) {
			filename = "";
		}
		request.allowScanningByMediaScanner();
		// VISIBILITY_VISIBLE shows a notification while the download runs and removes it once the
		// download finishes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
		// enqueue only queues the request, so the toast appears before any data arrives, and a
		// later failure is reported only by the system.
		DownloadManager dm = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
		dm.enqueue(request);
		Toast.makeText(getActivity(), "Downloading File", //To notify the Client that the file is being downloaded
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Runs a script in the trips page. Its result comes back asynchronously as text and is logged
	 * through trackEvent.
	 */
	private void evaluateScript(String javascript) {
		webView.evaluateJavascript(javascript, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				getSessionManager(ABTripsFragment.this).trackEvent("ABTripsFragment", s);
			}
		});
	}

	/**
	 * Shows only the progress layout and hides the failure container, the error layout and the web
	 * view.
	 */
	private void showLoadingState() {
		containerLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
	}

	/**
	 * A one-button dialog that a touch outside it does not close, so the user has to press the
	 * button.
	 */
	private void showMessageDialog(String message) {
		alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Builds the three trips tabs and their ViewPager2 pages, opens tabToOpen, and wires the tab
	 * callback and width-based tab mode. It does nothing unless the fragment is attached to an
	 * activity.
	 */
	private void setupTabs(int tabToOpen) {
		if (getActivity() != null && isAdded()) {
			viewPager2 = (ViewPager2) rootView.findViewById(R.id.trips_pager);
			showLoadingState();
			// Tabs are removed first, so a second call does not add three more.
			tabLayout.removeAllTabs();
			tabLayout.addTab(tabLayout.newTab().setText(session.createFontSpannable(getResources().getString(R.string.upcoming_trips))));
			tabLayout.addTab(tabLayout.newTab().setText(session.createFontSpannable(getResources().getString(R.string.past_trips))));
			tabLayout.addTab(tabLayout.newTab().setText(session.createFontSpannable(getResources().getString(R.string.cancelled_trips))));
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

			final TripsPagerAdapter adapter;
			// The deep-link reference is passed only until deepLinkConsumed is set. Otherwise the
			// adapter gets the text noDeepLink.
			if (!deepLinkConsumed) {
				if (currentTab != null) {
					adapter = new TripsPagerAdapter(fragmentManager, tabLayout.getTabCount(), currentTab, getLifecycle());
				} else {
					adapter = new TripsPagerAdapter(fragmentManager, tabLayout.getTabCount(), "noDeepLink", getLifecycle());
				}
			} else {
				adapter = new TripsPagerAdapter(fragmentManager, tabLayout.getTabCount(), "noDeepLink", getLifecycle());
			}

			viewPager2.setAdapter(adapter);

			// All pages stay alive offscreen, so with three items the limit is 3. The fallback of
			// 1 avoids passing 0, which ViewPager2 rejects with an exception.
			int offscreenLimit = (adapter.getItemCount() > 0 ? adapter.getItemCount() : 1);
			viewPager2.setOffscreenPageLimit(offscreenLimit);

			/* Create TabBar from the ViewPager */
			new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> ABTripsFragment.this.setTabTitle(tab, position)).attach();

			// Moves to the requested page, and selectedTab records that index for later checks.
			viewPager2.setCurrentItem(tabToOpen);
			if (tabLayout.getChildAt(tabToOpen) != null) {
				tabLayout.getChildAt(tabToOpen).setSelected(true);
			}
			selectedTab = tabToOpen;
			adapter.notifyDataSetChanged();

			/*
			 * On changing the Tab, make respective Fragment view active
			 */
			tabLayout.h(new TabLayout.d_2() {

				// Method a records the tab's position, moves the pager there through getPager, and
				// pushes a bookings event whose page_viewed value is upcoming, past or cancelled.
				@Override
				public void a(TabLayout.Tab tab) {
					selectedTab = tab.getPosition();
					getPager(ABTripsFragment.this).setCurrentItem(selectedTab);

					if (getSelectedTab(ABTripsFragment.this) == 0) {
						trackEvent("bookings", "upcoming");
					} else if (getSelectedTab(ABTripsFragment.this) == 1) {
						trackEvent("bookings", "past");
					} else if (getSelectedTab(ABTripsFragment.this) == 2) {
						trackEvent("bookings", "cancelled");
					}
				}

				@Override
				public void b(TabLayout.Tab tab) {

				}

				@Override
				public void c(TabLayout.Tab tab) {

				}
			});

			// Waits for the first layout pass and then removes itself, so the width check runs
			// once.
			tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// Width is converted to dp. For example, 1080 pixels at density 3.0 gives 360
					// dp, which with three tabs keeps fixed, filled tabs. 320 dp would switch to
					// scrolling tabs.
					int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
					int widthDp = (int) (deviceWidth / Resources.getSystem().getDisplayMetrics().density);

					if ((widthDp >= 360) && getTabLayout(ABTripsFragment.this).getTabCount() <= 3) {
						getTabLayout(ABTripsFragment.this).setTabGravity(TabLayout.GRAVITY_FILL);
						getTabLayout(ABTripsFragment.this).setTabMode(TabLayout.MODE_FIXED);
					} else {
						getTabLayout(ABTripsFragment.this).setTabMode(TabLayout.MODE_SCROLLABLE);
					}
				}
			});

		}
	}

	/**
	 * Saves the detail's cancellation policy tagged with its ticket number. isLoggedIn is "1" only
	 * when the session user has a mobile number, and TripLoadTask deletes the "1" rows on a full
	 * load.
	 */
	private void saveCancellationPolicy(ABTripDetail tripDetail) {
		if (tripDetail.getCancelpolicy() != null) {
			ABCancellationResponse cancellationPolicy = tripDetail.getCancelpolicy();
			if (session.getUser() != null && session.getUser().getMobileNumber() != null) {
				cancellationPolicy.setIsLoggedIn("1");
			} else {
				cancellationPolicy.setIsLoggedIn("0");
			}
			if (tripDetail.getTicketNo() != null) {
				cancellationPolicy.setTicketNo(tripDetail.getTicketNo());
			}
			if (tripDetail.getAddtionalChargesText()!= null) {
				cancellationPolicy.setAddtionalChargesText(tripDetail.getAddtionalChargesText());
			}
			cancellationPolicy.save();

		}

	}

	/**
	 * Rebuilds the SDK pager, shows it and jumps to page t without animation. Pages 0, 1 and 2 are
	 * trains, flights and hotels, in the order setupTripsPager adds them. Any other t leaves the
	 * pager on its first page.
	 */
	private void openTab(int t) {

		try {
			setupTripsPager();
			legacyPager.setVisibility(View.VISIBLE);
			if (t == 0) {
				legacyPager.setCurrentItem(0, false);

				// The synchronized block is needed because notifyAll requires holding the pager's
				// monitor.
				synchronized (legacyPager) {
					legacyPager.notifyAll();
				}

			} else if (t == 1) {

				legacyPager.setCurrentItem(1, false);

				synchronized (legacyPager) {
					legacyPager.notifyAll();
				}

			} else if (t == 2) {
				legacyPager.setCurrentItem(2, false);
				synchronized (legacyPager) {
					legacyPager.notifyAll();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves each non-null fare row with the detail's ticket number and order id. A missing
	 * inclusive flag defaults to "1", and the login status is "1" only when a session user exists.
	 */
	private void saveFareDetails(ABTripDetail tripDetail) {
		if (tripDetail.getFareDetails() != null && tripDetail.getFareDetails().size() > 0) {
			for (ABFareInfoResponse fareResponse : tripDetail.getFareDetails()) {
				if (fareResponse != null) {
					if (tripDetail.getTicketNo() != null) {
						fareResponse.setTicketNo(tripDetail.getTicketNo());
					}
					if (tripDetail.getOrder_id() != null) {
						fareResponse.setOrder_id(tripDetail.getOrder_id());
					}
					if (fareResponse.getAmount() != null) {
						fareResponse.setAmount(fareResponse.getAmount());
					}
					if (fareResponse.getTitle() != null) {
						fareResponse.setTitle(fareResponse.getTitle());
					}
					if (fareResponse.getType() != null) {
						fareResponse.setType(fareResponse.getType());
					}
					if (fareResponse.getFareType() != null) {
						fareResponse.setFareType(fareResponse.getFareType());
					}
					if (fareResponse.getIsInclusiveFare() != null) {
						fareResponse.setIsInclusiveFare(fareResponse.getIsInclusiveFare());
					} else {
						fareResponse.setIsInclusiveFare("1");
					}
					if (session.getUser() != null) {
						fareResponse.setLoginStatus("1");
					} else {
						fareResponse.setLoginStatus("0");
					}
					// The reply's own row objects are saved, so the row passed in becomes the
					// stored record.
					fareResponse.save();
				}

			}
		}

	}

	/**
	 * Saves each non-null non-refund cancel row with the ticket number and login_status "1" in
	 * every case, so the next full load deletes them with the other logged-in rows.
	 */
	private void saveNonRefundCancelDetails(ABTripDetail tripDetail) {
		if (tripDetail.getNonRefundFareCanceldetails() != null && tripDetail.getNonRefundFareCanceldetails().size() > 0) {
			for (ABNonRefundCancelResponse nonRefundCancelResponse : tripDetail.getNonRefundFareCanceldetails()) {
				if (nonRefundCancelResponse != null) {
					if (tripDetail.getTicketNo() != null) {
						nonRefundCancelResponse.setTicketNo(tripDetail.getTicketNo());
					}
					nonRefundCancelResponse.setLogin_status("1");
					nonRefundCancelResponse.save();
				}

			}
		}

	}

	/**
	 * Same as the cancel rows: each non-null entry gets the ticket number and login status "1"
	 * before saving.
	 */
	private void saveNonRefundDetails(ABTripDetail tripDetail) {
		if (tripDetail.getNonRefundFareDdetails() != null && tripDetail.getNonRefundFareDdetails().size() > 0) {
			for (ABNonRefundDareResponse nonRefundDareResponse : tripDetail.getNonRefundFareDdetails()) {
				if (nonRefundDareResponse != null) {
					if (tripDetail.getTicketNo() != null) {
						nonRefundDareResponse.setTicketNo(tripDetail.getTicketNo());
					}

					nonRefundDareResponse.setLoginStatus("1");
					nonRefundDareResponse.save();
				}

			}
		}

	}

	/**
	 * These setters take raw ArrayLists so that the tasks can swap in query results. Element types
	 * are not checked at compile time.
	 */
	static void setBusTrips(ABTripsFragment fragment, ArrayList list) {
		fragment.busTrips = list;
	}

	static void setCurrentUrl(ABTripsFragment fragment, String url) {
		fragment.currentUrl = url;
	}

	static void setPastTrips(ABTripsFragment fragment, ArrayList list) {
		fragment.pastTrips = list;
	}

	static void setAutoRefresh(ABTripsFragment fragment, boolean value) {
		fragment.autoRefresh = value;
	}

	static void setLoadDetails(ABTripsFragment fragment, LoadDetails details) {
		fragment.loadDetails = details;
	}

	static void setConditions(ABTripsFragment fragment, ArrayList list) {
		fragment.conditions = list;
	}

	static void setHireBusFareInfos(ABTripsFragment fragment, ArrayList list) {
		fragment.hireBusFareInfos = list;
	}

	static void setAllTrips(ABTripsFragment fragment, ArrayList list) {
		fragment.allTrips = list;
	}

	static void setHireOnWayPoints(ABTripsFragment fragment, ArrayList list) {
		fragment.hireOnWayPoints = list;
	}

	static void setCancelledTrips(ABTripsFragment fragment, ArrayList list) {
		fragment.cancelledTrips = list;
	}

	static void setCallbackInfo(ABTripsFragment fragment, PromiseCallbackInfo info) {
		fragment.callbackInfo = info;
	}

	static void setSelectedTab(ABTripsFragment fragment, int position) {
		fragment.selectedTab = position;
	}
	private ArrayList<ABTrip> pastTrips2;

	/**
	 * Exposed to the trips page as HTMLOUT. Its JavascriptInterface method runs on a WebView
	 * background thread, so authenticateScope is posted to the UI thread.
	 */
	public class SsoJsBridge {
		Context ctx;

		SsoJsBridge(Context context) {
			ctx = context;
		}

		/**
		 * Called by page script with a JSON string holding callBack, provider and promiseId.
		 */
		@JavascriptInterface
		public void invokeSSOLogin(String jsonData) {

			try {
				session.trackEvent("inputJsonObject", jsonData);

				// The parsed data replaces callbackInfo before authentication starts, so a second
				// call that arrives before the reply overwrites what the first reply will read.
				callbackInfo = new PromiseCallbackInfo(new JSONObject(jsonData));
				Utils.runOnUiThread(() -> {
					authenticateScope();
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Asks ABApiClient for a flight token scoped to the provider, with prd ANDR. On reply it
		 * calls the page's JalroNo.sso.login with either the full token alone or the token plus
		 * email and msisdn.
		 */
		private void authenticateScope() {
			ABFlightAuthenticationRequest authenticationRequest = new ABFlightAuthenticationRequest();
			authenticationRequest.setScope(callbackInfo.getProvider());

			authenticationRequest.setPrd("ANDR");

			ABApiClient.getInstance().fetchFlightAuthentication(authenticationRequest, new Callback<ABFlightAuthenticationResponse>() {
				// The host check runs again when the reply arrives, so a page that moved to
				// another host during the call gets no token. JSONObject.quote turns each value
				// into a valid script string literal.
				@Override
				public void onResponse(@NonNull Call<ABFlightAuthenticationResponse> call, @NonNull Response<ABFlightAuthenticationResponse> response) {
					ABFlightAuthenticationResponse authResponse = response.body();
					if (authResponse != null && authResponse.getResponse() != null && isTrustedPage()) {
						// The full token wins over the short token. A server message, when
						// present, is shown in place of either, and every other case shows the
						// same generic dialog.
						if (authResponse.getResponse().getFullToken() != null)
							webView.loadUrl("javascript:JalroNo.sso.login(" + JSONObject.quote(authResponse.getResponse().getFullToken()) + " )");
						else if (authResponse.getResponse().getToken() != null)
							webView.loadUrl("javascript:JalroNo.sso.login(" + JSONObject.quote(authResponse.getResponse().getToken()) + "," + JSONObject.quote(authResponse.getResponse().getEmail()) + "," + JSONObject.quote(authResponse.getResponse().getMsisdn()) + " )");
						else if (authResponse.getResponse().getMsg() != null)
							showMessageDialog(authResponse.getResponse().getMsg());
						else
							showMessageDialog("Flight Authorization Error facing issues");
					} else {
						showMessageDialog("Flight Authorization Error facing issues");
					}
				}

				// A network or parsing failure shows the generic authorization dialog.
				@Override
				public void onFailure(@NonNull Call<ABFlightAuthenticationResponse> call, @NonNull Throwable t) {
					showMessageDialog("Flight Authorization Error facing issues");
				}
			});
		}
        Context mContext;

        /**
         * Another token path through ApiClient. String.format fills the callback pattern from
         * callbackInfo with access token, token type and promise id, and the result is loaded as a
         * URL when the page is still on the trusted host.
         */
        private void requestSsoToken() {
            ABFlightAuthenticationRequest request = new ABFlightAuthenticationRequest();
            request.setScope(getPromiseData(ABTripsFragment.this).getProvider());
            request.setPrd("ANDR");
            ApiClient.getInstance().fetchFlightAuthentication(request, new ApiClient.FlightAuthLister() {
                @Override
                public void onFlightAuthSuccess(ABFlightAuthenticationResponse response) {
                    PromiseCallbackInfo callbackInfo = getPromiseData(ABTripsFragment.this);
                    if (isTrustedPage())
                        webView.loadUrl(String.format(callbackInfo.getCallBack(), response.getSecurityToken().getAccess_token(),response.getSecurityToken().getToken_type(), callbackInfo.getPromiseId()));
                }
                @Override
                public void onFlightAuthError(String message) {

                }
            });
        }
	}

	/**
	 * Registered on the trips page under the name IxiWebView by setupWebView. Its quit method has
	 * an empty body.
	 */
	public class ExitBridge {
		Context ctx;

		ExitBridge(Context context) {
			ctx = context;
		}

		@JavascriptInterface
		public void quit() {
		}
        Context mContext;
	}

	/**
	 * Saves one TripPassengers row per passenger of a detail. It takes passengerInfo when it is
	 * non-empty and passengerDetails otherwise, and turns every missing field into empty text.
	 */
	private void copyPassengers(ABTripDetail tripDetail) {

		List<TripPassengers> tripPassengersList = new ArrayList<>();

		// When both lists are null or empty, the empty list created above is used and nothing is
		// saved.
		if (tripDetail.getPassengerInfo() != null && tripDetail.getPassengerInfo().size() > 0)
			tripPassengersList = tripDetail.getPassengerInfo();
		else if (tripDetail.getPassengerDetails() != null && tripDetail.getPassengerDetails().size() > 0)
			tripPassengersList = tripDetail.getPassengerDetails();

		for (TripPassengers detailsInfo : tripPassengersList) {
			passengers = new TripPassengers();
			if (detailsInfo.getAge() != null) {
				passengers.setAge(detailsInfo.getAge());
			} else {
				passengers.setAge("");
			}
			if (detailsInfo.getIdProofTypeName() != null) {
				passengers.setIdProofTypeName(detailsInfo.getIdProofTypeName());
			} else {
				passengers.setIdProofTypeName("");
			}
			if (detailsInfo.getIdProof() != null) {
				passengers.setIdProof(detailsInfo.getIdProof());
			} else {
				passengers.setIdProof("");
			}
			if (detailsInfo.getGenderType() != null) {
				passengers.setGenderType(detailsInfo.getGenderType());
			} else {
				passengers.setGenderType("");
			}
			if (detailsInfo.getPassengerName() != null) {
				passengers.setPassengerName(detailsInfo.getPassengerName());
			} else {
				passengers.setPassengerName("");
			}
			if (detailsInfo.getSeatNum() != null) {
				passengers.setSeatNum(detailsInfo.getSeatNum());
			} else {
				passengers.setSeatNum("");
			}
			if (detailsInfo.getSeatStatus() != null) {
				passengers.setSeatStatus(detailsInfo.getSeatStatus());
			} else {
				passengers.setSeatStatus("");
			}

			// For book type "4" the stored ticket key is the PNR number, and for every other type
			// it is the ticket number. The duplicate checks below search by that key.
			if (tripDetail.getBookType() != null && tripDetail.getBookType().equalsIgnoreCase("4")) {
				if (tripDetail.getPnrNumber() != null) {
					passengers.setTicket(tripDetail.getPnrNumber());
				} else {
					passengers.setTicket("");
				}
			} else {
				if (tripDetail.getTicketNo() != null) {
					passengers.setTicket(tripDetail.getTicketNo());
				} else {
					passengers.setTicket("");
				}
			}

			if (detailsInfo.getTrainPassengerAge() != null) {
				passengers.setTrainPassengerAge(detailsInfo.getTrainPassengerAge());
			} else {
				passengers.setTrainPassengerAge("");
			}
			if (detailsInfo.getName() != null) {
				passengers.setName(detailsInfo.getName());
			} else {
				passengers.setName("");
			}

			if (detailsInfo.getGender() != null) {
				passengers.setGender(detailsInfo.getGender());
			} else {
				passengers.setGender("");
			}

			// The order id comes from the trip detail, not from the passenger, so every passenger
			// of one detail shares it.
			if (tripDetail.getOrder_id() != null) {
				passengers.setOrder_id(tripDetail.getOrder_id());
			} else {
				passengers.setOrder_id("");
			}

			if (detailsInfo.getDetail_id() != null) {
				passengers.setDetail_id(detailsInfo.getDetail_id());
			} else {
				passengers.setDetail_id("");
			}

			if (detailsInfo.getSerial_num() != null) {
				passengers.setSerial_num(detailsInfo.getSerial_num());
			} else {
				passengers.setSerial_num("");
			}

			if (detailsInfo.getIdcard_flag() != null) {
				passengers.setIdcard_flag(detailsInfo.getIdcard_flag());
			} else {
				passengers.setIdcard_flag("");
			}

			if (detailsInfo.getNationality() != null) {
				passengers.setNationality(detailsInfo.getNationality());
			} else {
				passengers.setNationality("");
			}

			if (detailsInfo.getBerth_choice() != null) {
				passengers.setBerth_choice(detailsInfo.getBerth_choice());
			} else {
				passengers.setBerth_choice("");
			}

			if (detailsInfo.getBed_roll_choice() != null) {
				passengers.setBed_roll_choice(detailsInfo.getBed_roll_choice());
			} else {
				passengers.setBed_roll_choice("");
			}

			if (detailsInfo.getChild_berth_flag() != null) {
				passengers.setChild_berth_flag(detailsInfo.getChild_berth_flag());
			} else {
				passengers.setChild_berth_flag("");
			}

			if (detailsInfo.getConsession_opted() != null) {
				passengers.setConsession_opted(detailsInfo.getConsession_opted());
			} else {
				passengers.setConsession_opted("");
			}

			if (detailsInfo.getForgo_consession_opted() != null) {
				passengers.setForgo_consession_opted(detailsInfo.getForgo_consession_opted());
			} else {
				passengers.setForgo_consession_opted("");
			}

			if (detailsInfo.getStatus() != null) {
				passengers.setStatus(detailsInfo.getStatus());
			} else {
				passengers.setStatus("");
			}

			if (detailsInfo.getNet_fare() != null) {
				passengers.setNet_fare(detailsInfo.getNet_fare());
			} else {
				passengers.setNet_fare("");
			}

			if (detailsInfo.getBooking_id() != null) {
				passengers.setBooking_id(detailsInfo.getBooking_id());
			} else {
				passengers.setBooking_id("");
			}

			if (detailsInfo.getPsgnwlType() != null) {
				passengers.setPsgnwlType(detailsInfo.getPsgnwlType());
			} else {
				passengers.setPsgnwlType("");
			}

			if (detailsInfo.getBooking_status() != null) {
				passengers.setBooking_status(detailsInfo.getBooking_status());
			} else {
				passengers.setBooking_status("");
			}

			if (detailsInfo.getCurrent_status() != null) {
				passengers.setCurrent_status(detailsInfo.getCurrent_status());
			} else {
				passengers.setCurrent_status("");
			}

			if (detailsInfo.getInsurance_used() != null) {
				passengers.setInsurance_used(detailsInfo.getInsurance_used());
			} else {
				passengers.setInsurance_used("");
			}

			if (detailsInfo.getBooking_berth_no() != null) {
				passengers.setBooking_berth_no(detailsInfo.getBooking_berth_no());
			} else {
				passengers.setBooking_berth_no("");
			}

			if (detailsInfo.getCurrent_berth_no() != null) {
				passengers.setCurrent_berth_no(detailsInfo.getCurrent_berth_no());
			} else {
				passengers.setCurrent_berth_no("");
			}

			if (detailsInfo.getBooking_berth_code() != null) {
				passengers.setBooking_berth_code(detailsInfo.getBooking_berth_code());
			} else {
				passengers.setBooking_berth_code("");
			}

			if (detailsInfo.getCurrent_berth_code() != null) {
				passengers.setCurrent_berth_code(detailsInfo.getCurrent_berth_code());
			} else {
				passengers.setCurrent_berth_code("");
			}

			if (detailsInfo.getCurrent_berth_coach() != null) {
				passengers.setCurrent_berth_coach(detailsInfo.getCurrent_berth_coach());
			} else {
				passengers.setCurrent_berth_coach("");
			}

			if (detailsInfo.getBooking_status_index() != null) {
				passengers.setBooking_status_index(detailsInfo.getBooking_status_index());
			} else {
				passengers.setBooking_status_index("");
			}

			if (detailsInfo.getCurrent_status_index() != null) {
				passengers.setCurrent_status_index(detailsInfo.getCurrent_status_index());
			} else {
				passengers.setCurrent_status_index("");
			}

			if (detailsInfo.getCurrent_berth_choice() != null) {
				passengers.setCurrent_berth_choice(detailsInfo.getCurrent_berth_choice());
			} else {
				passengers.setCurrent_berth_choice("");
			}

			if (detailsInfo.getBooking_berth_coach_id() != null) {
				passengers.setBooking_berth_coach_id(detailsInfo.getBooking_berth_coach_id());
			} else {
				passengers.setBooking_berth_coach_id("");
			}

			if (detailsInfo.getOrder_no() != null) {
				passengers.setOrder_no(detailsInfo.getOrder_no());
			} else {
				passengers.setOrder_no("");
			}

			// For book type "4", a stored row with the same detail id and ticket is deleted first,
			// so the newer copy can pass the seat check below.
			if (tripDetail.getBookType() != null && tripDetail.getBookType().equalsIgnoreCase("4")) {

				if (passengers.getDetail_id() != null) {
					List<TripPassengers> tripPassengersList2 = SugarRecord.find(TripPassengers.class, "detailid = ? and ticket=?", passengers.getDetail_id(), passengers.getTicket());
					if (tripPassengersList2 != null && tripPassengersList2.size() > 0 && tripPassengersList2.get(0) != null) {
						tripPassengersList2.get(0).delete();
						AppPreferences.getInstance().trackEvent("deleted", "ABTripsFragment");
					}
				}
			}

			// A row is saved only when no stored row has the same ticket and seat. For example,
			// refreshing ticket T a second time finds seat 5 already stored and skips saving it.
			List<TripPassengers> tripPassengersList1 = SugarRecord.find(TripPassengers.class, "ticket=? and seat_num=?", passengers.getTicket(), passengers.getSeatNum());
			if (tripPassengersList1.size() == 0) {
				passengers.save();
			}

		}
	}

	/**
	 * Saves each non-null refund option with the ticket number and login status "1". The next full
	 * load deletes every such row before saving new ones.
	 */
	private void saveRefundOptions(ABTripDetail tripDetail) {
		if (tripDetail.getRefundOptions() != null && tripDetail.getRefundOptions().size() > 0) {

			for (RefundStatusResponse response : tripDetail.getRefundOptions()) {
				if (response != null) {

					if (tripDetail.getTicketNo() != null) {
						response.setTicketNo(tripDetail.getTicketNo());
					}

					response.setLogin_status("1");
					response.save();

				}
			}
		}

	}

	private String trustedHost;

	/**
	 * True only when the page now shown has the same host, ignoring case, as the URL last given to
	 * setupWebView. For example, trusting host A and then landing on host B returns false, as does
	 * a null URL or host.
	 */
	private boolean isTrustedPage() {
		String current = webView.getUrl();
		return current != null && trustedHost != null && trustedHost.equalsIgnoreCase(Uri.parse(current).getHost());
	}

	/**
	 * Shows the web view for a trips URL. It sets the trusted host, enables JavaScript, storage,
	 * pop-up windows and third-party cookies, registers the two bridges and the download handler,
	 * and adjusts the user agent before loadWebPage loads the page.
	 */
	private void setupWebView(String url) {
		// The trusted host comes from the starting URL, so the token replies above reach only
		// pages still on that host.
		trustedHost = Uri.parse(url).getHost();
		containerLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setDomStorageEnabled(true);
		//noinspection deprecation
		webView.getSettings().setDatabaseEnabled(true);
		// This setting is static, so remote debugging is off for every WebView in the app process,
		// not only this one.
		WebView.setWebContentsDebuggingEnabled(false);
		webView.setDownloadListener((url1, userAgent, contentDisposition, mimeType, contentLength) -> downloadFile(url1, userAgent, contentDisposition, mimeType, contentLength));
		webView.setWebChromeClient(new PopupWebChromeClient());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// With multiple-window support on, window.open from the page reaches
		// PopupWebChromeClient.onCreateWindow instead of replacing this page.
		webView.getSettings().setSupportMultipleWindows(true);
		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		// The bridges are added before loadWebPage runs, so they are present on the page that load
		// brings in.
		webView.addJavascriptInterface(new ExitBridge(getActivity()), "IxiWebView");
		webView.addJavascriptInterface(new SsoJsBridge(getActivity()), "HTMLOUT");

		String currentUserAgent = webView.getSettings().getUserAgentString();
		session.trackEvent("currentUserAgent", currentUserAgent);
		// String.replace removes every occurrence of the two letters wv in the user agent, not
		// only the WebView marker.
		String newUserAgent = currentUserAgent.replace("wv", "");
		webView.getSettings().setUserAgentString(newUserAgent);

		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		loadWebPage(url);
	}

	/**
	 * Pushes an analytics event. Only bookings events carry page_viewed, and all other names are
	 * sent with an empty map. The session is fetched here when missing, so a call before
	 * onCreateView still works.
	 */
	public void trackEvent(String eventName, String eventPage) {
		if (session == null) {
			session = AppPreferences.getInstance();
		}

		HashMap<String, Object> params = new HashMap<>();
		if (eventName.equalsIgnoreCase("bookings")) {
			params.put("page_viewed", eventPage);
		}
		session.pushEvent(eventName, params);
	}

	/**
	 * Sends the trips request, or processes the stored trips through startHireFetch when offline
	 * or when no user key exists. The mode in errorMessage chooses full load, refresh or
	 * load-more, and selectedCity chooses which page's counter and anchor id go into the request.
	 */
	public void refreshTrips() {

		if (user == null) {
			refreshUser();
		}

		if (session.isNetworkConnected()) {

			// A guest, or a user with an empty key, never reaches the server, and the stored trips
			// are processed instead.
			if (user == null || user.getKey() == null || user.getKey().equalsIgnoreCase("")) {
				startHireFetch();
				return;
			}

			tripRequest.setKey(user.getKey());
			tripRequest.setMethod("trips");

			// A full load clears the anchor id, mode and type, but pageIndex keeps whatever the
			// last load-more set.
			if (errorMessage == null) {
				tripRequest.setTripUniqueId(null);
				tripRequest.setMode(null);
				tripRequest.setType(null);

			} else if (errorMessage.equalsIgnoreCase(getString(R.string.refresh_mode))) {

				// A refresh resets the three page counters, so the next load-more on any page
				// starts again at page 1.
				pendingTab = 0;

				flightPage = 0;
				cancelledPage = 0;

				tripRequest.setMode(errorMessage);
				tripRequest.setType(selectedCity);
				if (selectedCity != null) {
					if (selectedCity.equalsIgnoreCase(getString(R.string.upcoming))) {

						if (pastTrips != null && pastTrips.size() > 0) {
							// On refresh the anchor is the first entry of the chosen list.
							// Load-more anchors on the last entry instead.
							tripRequest.setTripUniqueId(pastTrips.get(0).getHistory_id());
						} else {
							tripRequest.setTripUniqueId(null);
						}

						analyticsParams = new HashMap<>();
						analyticsParams.put("type", "upcoming");
						session.logEvent("Android_Pull_down_to_refresh", analyticsParams);

					} else if (selectedCity.equalsIgnoreCase(getString(R.string.past))) {

						if (pastTrips2 != null && pastTrips2.size() > 0) {
							tripRequest.setTripUniqueId(pastTrips2.get(0).getHistory_id());
						} else {
							tripRequest.setTripUniqueId(null);
						}
						analyticsParams = new HashMap<>();
						analyticsParams.put("type", "past");
						session.logEvent("Android_Pull_down_to_refresh", analyticsParams);
					} else if (selectedCity.equalsIgnoreCase(getString(R.string.cancelled))) {
						if (cancelledTrips != null && cancelledTrips.size() > 0) {
							tripRequest.setTripUniqueId(cancelledTrips.get(0).getHistory_id());
						} else {
							tripRequest.setTripUniqueId(null);
						}
						analyticsParams = new HashMap<>();
						analyticsParams.put("type", "cancelled");
						session.logEvent("Android_Pull_down_to_refresh", analyticsParams);
					}
				}

				isRefreshing = true;
			} else if (errorMessage.equalsIgnoreCase(getString(R.string.load_mode))) {

				// busPage counts every load-more attempt whatever the page and is only reported to
				// analytics.
				busPage += 1;
				session.trackEvent("load_more_attempts", String.valueOf(busPage));

				tripRequest.setMode(errorMessage);
				tripRequest.setType(selectedCity);

				if (selectedCity != null) {
					if (selectedCity.equalsIgnoreCase(getString(R.string.upcoming))) {

						// The counter is raised before it is sent. After a refresh, the first
						// upcoming load-more sends page index 1.
						pendingTab += 1;
						tripRequest.setPageIndex(String.valueOf(pendingTab));

						if (pastTrips != null && pastTrips.size() > 0) {
							tripRequest.setTripUniqueId(pastTrips.get(pastTrips.size() - 1).getHistory_id());
						} else {
							tripRequest.setTripUniqueId(null);
						}

						analyticsParams = new HashMap<>();
						analyticsParams.put("type", "upcoming");
						session.logEvent("Android_Pull_down_to_refresh", analyticsParams);

					} else if (selectedCity.equalsIgnoreCase(getString(R.string.past))) {

						flightPage += 1;
						tripRequest.setPageIndex(String.valueOf(flightPage));

						if (pastTrips2 != null && pastTrips2.size() > 0) {
							tripRequest.setTripUniqueId(pastTrips2.get(pastTrips2.size() - 1).getHistory_id());
						} else {
							tripRequest.setTripUniqueId(null);
						}

						analyticsParams = new HashMap<>();
						analyticsParams.put("type", "past");
						session.logEvent("Android_Pull_down_to_refresh", analyticsParams);

					} else if (selectedCity.equalsIgnoreCase(getString(R.string.cancelled))) {

						cancelledPage += 1;
						tripRequest.setPageIndex(String.valueOf(cancelledPage));
						if (cancelledTrips != null && cancelledTrips.size() > 0) {
							tripRequest.setTripUniqueId(cancelledTrips.get(cancelledTrips.size() - 1).getHistory_id());
						} else {
							tripRequest.setTripUniqueId(null);
						}
						analyticsParams = new HashMap<>();
						analyticsParams.put("type", "cancelled");
						session.logEvent("Android_Pull_down_to_refresh", analyticsParams);
					}
				}
			}

			// The request goes out only while the session's call-cancellation flag is set, and the
			// flag is cleared right after sending. onRefresh sets it again, so each onRefresh
			// allows one request.
			if (session.isNetworkConnected()) {
				if (session.isCallCancellationEnabled()) {
					if (getActivity() != null) {
						getActivity();
					}
					if (session.isNetworkConnected()) {
						// The reply comes back to onTripSuccess or onTripError on this fragment,
						// tagged fromTripList.
						ABApiClient.getInstance().getLatestTrips(tripRequest, this, "fromTripList");
						session.setCallCancellation(false);
					} else {
						showMessageDialog(getString(R.string.no_internet_connection));
					}
				}
			} else {
				showMessageDialog(getString(R.string.no_internet_connection));
				startHireFetch();
			}
		} else {
			startHireFetch();
		}
	}

	/**
	 * getActivity() can be null after detach. The resulting exception is caught and printed, and
	 * the dialog is left as it is.
	 */
	public void dismissProgress() {
		try {
			if (!getActivity().isFinishing()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the reply to TripLoadTask, which does the database work off the main thread.
	 */
	@Override
	public void onTripSuccess(ABTripResponse response) {

		new TripLoadTask(response).execute();
	}
    public ArrayList<ABTrip> cancelledTrips2;
    public ArrayList<ABTrip> pastTrips3;

    private ABCustomTextView flightsLabel2;
    String destinationId;


    /**
     * Replaces any shown progress dialog with a new full-width one with a transparent background.
     * Outside touches do nothing, and back only dismisses the dialog.
     */
    public void showProgressDialog() {
        try{
        if (!getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(getActivity()) {
                @Override
                public void onBackPressed() {
                    getProgressDialog(ABTripsFragment.this).dismiss();
                }

            };
            progressDialog.setContentView(R.layout.progress_dialog);
            ((ImageView) progressDialog.findViewById(R.id.imageView)).setImageResource(R.drawable.progress_icon);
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
            // The finishing check is repeated just before show, because showing a dialog on a
            // finishing activity can fail.
            if (!getActivity().isFinishing()) {
                progressDialog.show();
            }
        }}catch(Exception e){e.printStackTrace();}
    }

    /**
     * Records a sync date with status true even on error. It then reprocesses the stored trips
     * when the table has rows, and otherwise shows the network error state with the given message
     * or a generic one.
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
            // Reads the whole ABTrip table, guest and logged-in rows alike, to decide whether
            // anything can be shown.
            tripList = SugarRecord.listAll(ABTrip.class);
            if (tripList.size() != 0) {
                startHireFetch();
            } else {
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
     * Routes results by request code: 13 and 1313 refresh after a result that is not cancelled,
     * 1001 reopens the side tab named by fromTab after the SDK login, and 101 and 1003 refresh or
     * reset paging depending on the extras.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // The stored login tab is cleared at the start of every result, and only the 1001 branch
        // sets it again.
        lastSelectedPosition = -1;
        AppPreferences.getInstance().setJalronoLoginTab(lastSelectedPosition);
        if (i == 13) {
            // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled screen does not
            // refresh. Clearing the mode and page label makes the refresh a full load.
            if (i1 != 0) {
                errorMessage = null;
                selectedCity = null;
                refreshTrips();
            }
        } else if (i == 1001) {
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
            // Only 101 consumes the deep link and refreshes at once. 1003 goes straight to reading
            // the extras.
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
            // The feedback flag is read only when the result is not cancelled. The refresh and the
            // thank-you toast happen only when the flag is true.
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
   * Inflates the trips screen, resets every counter, list and request, finds the views, sets up
   * the three trips tabs, posts a first refresh, then reveals side tabs for enabled options and
   * reopens a side tab remembered from the SDK login.
   */
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_abtrips, container, false);
        session = AppPreferences.getInstance();
        fragmentManager = getChildFragmentManager();
        // Without a signed-in user or an initialized SDK, the SDK pager is cleared and a progress
        // dialog appears until the next dismissProgress call.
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
        // The calendar comes from the server date in yyyy-MM-dd when the session has one, and
        // otherwise from the device clock.
        if(session.getServerDate()!=null){
            calendar = session.parseCalendar(session.getServerDate(),"yyyy-MM-dd");
        } else {
            calendar = Calendar.getInstance();
        }
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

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

        // flightsLabel2 holds the view found under the hotels tab id, and the Hotels option below
        // makes it visible.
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
        // Pull-to-refresh is enabled only for a signed-in user, but the posted refresh below still
        // runs for everyone.
        swipeRefreshLayout.setEnabled(user != null);
        if(session.getLoadDetails() != null && session.getLoadDetails().getSyncDate() != null){
            swipeRefreshLayout.setRefreshing(false);

        }

        // Posting delays the first refresh until the view is laid out. By then setupTabs below has
        // set viewPager2, which onRefresh uses.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshingState(ABTripsFragment.this, true);
                onRefresh();
            }
        });

        setupTabs(selectedTab);
        startTripRefresh();
        // A past or cancelled action selects tab 1 or 2 once and is then cleared, so recreating
        // the view does not select the tab again.
        if(pastCanceledAction!=null){
            if (pastCanceledAction.equalsIgnoreCase("past")) {
                pastCanceledAction = null;
                tabLayout.getTabAt(1).select();
            } else if (pastCanceledAction.equalsIgnoreCase("cancelled")) {
                pastCanceledAction = null;
                tabLayout.getTabAt(2).select();
            }
        }
        if(session.getOtherBusinessOptions()!=null && session.getOtherBusinessOptions().size()>0){
            otherBusinessOptions = new ArrayList<>();
            for (OtherBusinessOptions business : session.getOtherBusinessOptions()) {
                // An option counts only when it is enabled and has a non-empty trips URL. Titles
                // are matched ignoring case, and the side-tab row is shown when at least one
                // option counts.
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
                // Option id 2 also sets the session's rental flag from its enabled state, whatever
                // its title.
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
        // A stored login tab of 0, 1 or 2 reopens trains, flights or hotels with a click, and then
        // the stored value is reset to -1.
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
     * Allows one request through the call-cancellation flag and moves to the upcoming page on the
     * first refresh only. It then runs a full load when no sync record exists or its status is
     * false, and otherwise a refresh of the current page.
     */
    @Override
    public void onRefresh() {
        session.trackEvent("onRefresh","called");
        session.setCallCancellation(true);
        if (autoRefresh) {
            viewPager2.setCurrentItem(0);
            autoRefresh = false;
        }
        
        if(session.getLoadDetails() == null) {
            refreshTrips();
        }else if(session.getLoadDetails() != null && !session.getLoadDetails().getSyncStatus()){
            refreshTrips();
        }else {
            swipeRefreshLayout.setRefreshing(true);
            errorMessage = getString(R.string.refresh_mode);
            // selectedCity becomes the current page index as text, for example "1" while the past
            // page shows. refreshTrips compares that text with the page labels.
            selectedCity = String.valueOf(viewPager2.getCurrentItem());
            refreshTrips();
        }
    }

    /**
     * Each resume after the first refreshes while the call-cancellation flag is set. The first
     * resume is skipped because onCreateView already posts a refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (session.isCallCancellationEnabled() && !isFirstLoad) {
            onRefresh();
        }
        isFirstLoad = false;


    }

    /**
     * Opens windows that the trips page requests in a new WebView inside an AlertDialog, and
     * removes both when the window closes.
     */
    class PopupWebChromeClient extends WebChromeClient
    {
        /**
         * Each teardown step has its own try, so a failing destroy still lets the dialog be
         * dismissed.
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
         * Each request creates a fresh popup WebView with JavaScript on and the wv letters removed
         * from its user agent, and stores it in the fragment, replacing any earlier one.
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

            // Any navigation inside the popup closes it. mailto links go to a mail app, and every
            // other URL goes to invokeLoadUrl.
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
            // Clearing these two flags after show lets the soft keyboard open for input fields in
            // the popup page.
            getConfirmDialog(ABTripsFragment.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            CookieManager cm =  CookieManager.getInstance();
            cm.setAcceptCookie(true);
            cm.setAcceptThirdPartyCookies(getPopupWebView(ABTripsFragment.this), true);
            cm.setAcceptThirdPartyCookies(getTripsWebView(ABTripsFragment.this),true);
            // The new WebView goes back through the WebViewTransport in resultMsg, and sending the
            // message attaches it as the requested window. Returning true confirms the window was
            // created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(getPopupWebView(ABTripsFragment.this));
            resultMsg.sendToTarget();

            return true;
        }
    }




    /**
     * Runs on a background thread. It performs one-time rewrites of stored guest trips and a
     * one-time removal of logged-in rows, then returns the current trip list, with a progress
     * dialog shown during the run.
     */
    private class LoadTripsTask extends AsyncTask<String, String, List<ABTrip>> {


        @Override
        protected List<ABTrip> doInBackground(String... strings) {

            try {


                // Rebuild the stored guest trips once after the trips upgrade
                if (!getSessionManager(ABTripsFragment.this).isTripsUpgrade()) {


                    // All rows are read, the table is emptied, and only guest rows (isLoggedIn
                    // "0") are written back as fresh records, so the logged-in rows are dropped.
                    ArrayList<ABTrip> data = (ArrayList<ABTrip>) SugarRecord.listAll(ABTrip.class);


                    if (data != null && data.size() > 0) {
                        SugarRecord.deleteAll(ABTrip.class);
                        for (ABTrip trip : data) {
                            String isLoggedIn = trip.getIsLoggedIn();
                            if (isLoggedIn != null && isLoggedIn.equalsIgnoreCase("0")) {
                                setSelectedTrip(ABTripsFragment.this, new ABTrip());
                                getSelectedTrip(ABTripsFragment.this).setJourneyDate(trip.getJourneyDate());

                                // A row with a null type matches none of the labels below and
                                // keeps its null type.
                                if(getString(R.string.upcoming_trips).equalsIgnoreCase(trip.getType())){
                                    // Long page labels are rewritten to the short ones:
                                    // upcoming_trips text becomes upcoming, past_trips becomes
                                    // past and cancelled_trips becomes cancelled, and any other
                                    // text is kept.
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.upcoming));
                                }else if(getString(R.string.past_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.past));
                                }else if(getString(R.string.cancelled_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.cancelled));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setType(trip.getType());
                                }
                                if(trip.getLandmark()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setLandmark(trip.getLandmark());
                                }else{
                                    // Missing text fields get a single space rather than null.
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
                                    // Bus type and operator name pass through the session's
                                    // identity method before being stored.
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

                                getSelectedTrip(ABTripsFragment.this).setTrackBusURL(trip.getTrackBusURL());

                                if(trip.getDriverContactDetails()!=null){
                                    getSelectedTrip(ABTripsFragment.this).setDriverContactDetails(trip.getDriverContactDetails());
                                }
                                if (trip.getStartTimeTwfFormat() == null) {
                                    String startTimeTwfFormat = trip.getStartTime();
                                    try {
                                        // This parser reads 12-hour "hh:mm a", and its output is
                                        // 24-hour "HH:mm", like the other derived times in this
                                        // file. If parsing fails, the raw start time is
                                        // stored as is.
                                        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                                        Date d = format.parse(startTimeTwfFormat);
                                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
                                        // For example, 09:30 PM becomes 21:30, while 21:30 has no
                                        // AM/PM marker, fails to parse and is kept as 21:30.
                                        startTimeTwfFormat = fmt.format(d);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(startTimeTwfFormat);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                }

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
                                // Every rebuilt row is marked as a guest row again.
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



                                // Each save inserts a new record, because selectedTrip is a new
                                // object for every row.
                                getSelectedTrip(ABTripsFragment.this).save();

                            }
                        }
                        // When rows were rebuilt, the second flag is set too, so the second
                        // rebuild below is skipped.
                        getSessionManager(ABTripsFragment.this).setUpgradeAfterV266(true);
                    }
                    getSessionManager(ABTripsFragment.this).setTripsUpgrade(true);

                }
                // Second one-time rebuild with the same rules. Its flag is set before the work, so
                // a failure partway through does not repeat it.
                if(!getSessionManager(ABTripsFragment.this).isUpgradeAfterV266()){

                    getSessionManager(ABTripsFragment.this).setUpgradeAfterV266(true);


                    ArrayList<ABTrip> data = (ArrayList<ABTrip>) SugarRecord.listAll(ABTrip.class);


                    if (data != null && data.size() > 0) {
                        SugarRecord.deleteAll(ABTrip.class);
                        for (ABTrip trip : data) {
                            // As in the first rebuild, a null isLoggedIn is not treated as a
                            // guest row.
                            if ("0".equalsIgnoreCase(trip.getIsLoggedIn())) {
                                setSelectedTrip(ABTripsFragment.this, new ABTrip());
                                getSelectedTrip(ABTripsFragment.this).setJourneyDate(trip.getJourneyDate());

                                if(getString(R.string.upcoming_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.upcoming));
                                }else if(getString(R.string.past_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.past));
                                }else if(getString(R.string.cancelled_trips).equalsIgnoreCase(trip.getType())){
                                    getSelectedTrip(ABTripsFragment.this).setType(getString(R.string.cancelled));
                                }else{
                                    getSelectedTrip(ABTripsFragment.this).setType(trip.getType());
                                }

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
                                        Date date = twentyFourHourFormat.parse(startTimeTwfFormat);
                                        startTimeTwfFormat = new SimpleDateFormat("HH:mm").format(date);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(startTimeTwfFormat);
                                } else {

                                    getSelectedTrip(ABTripsFragment.this).setStartTimeTwfFormat(trip.getStartTimeTwfFormat());
                                }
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

                                getSelectedTrip(ABTripsFragment.this).save();

                            }
                        }
                        ArrayList<ABTrip> data1 = (ArrayList<ABTrip>) SugarRecord.listAll(ABTrip.class);
                    }

                }

                // One-time cleanup of the records stored for logged-in users
                SharedPreferences deleteFlag = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                // The trips key in default SharedPreferences marks this cleanup as done. commit
                // writes it synchronously before the deletes, so a crash during them does not run
                // the cleanup again.
                boolean clearFlag = deleteFlag.getBoolean("trips", false);
                if (!clearFlag) {
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(
                                    getActivity()).edit();
                    editor.putBoolean("trips", true);
                    editor.commit();

                    try {





                        setTripList2(ABTripsFragment.this, SugarRecord.listAll(ABTrip.class));
                         if (getTripList2(ABTripsFragment.this).size()!= 0) {

                            // Logged-in trips, fare infos, way points and conditions are found by
                            // the islogin column and deleted one by one. A failed find is printed,
                            // and the loop then walks whatever list the field already holds.
                            setBusTrips(ABTripsFragment.this, (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class,
                                    "islogin=?", "1"));

                            for(ABTrip f : getBusTrips(ABTripsFragment.this)) {
                                f.delete();
                            }

                            try {
                                setHireBusFareInfos(ABTripsFragment.this, (ArrayList<ABHireBusFareInfoResponse>) SugarRecord
                                        .find(ABHireBusFareInfoResponse.class, "islogin=?", "1"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            for(ABHireBusFareInfoResponse f : getHireBusFareInfos(ABTripsFragment.this))
                            {

                                f.delete();
                            }
                            try {
                                setHireOnWayPoints(ABTripsFragment.this, (ArrayList<ABHireOnWayPoints>) SugarRecord.find(ABHireOnWayPoints.class, "islogin=?", "1"));

                            }catch(Exception e){
                                e.printStackTrace();
                            }



                            for(ABHireOnWayPoints hireOnWayPoints : getHireOnWayPoints(ABTripsFragment.this)) {


                                hireOnWayPoints.delete();
                            }

                            try {
                                setTripConditions(ABTripsFragment.this, (ArrayList<ABConditions>) SugarRecord.find(ABConditions.class, "islogin=?", "1"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            for(ABConditions f : getTripConditions(ABTripsFragment.this)) {


                                f.delete();
                            }
                        }

                        setTripList2(ABTripsFragment.this, SugarRecord.listAll(ABTrip.class));



                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                return getTripList2(ABTripsFragment.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(List<ABTrip> tripList2) {
            super.onPostExecute(tripList2);
            // Closes the progress dialog from onPreExecute whatever the result. The returned list
            // is not used here.
            dismissProgress();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }
    }


    /**
     * Processes one trips reply off the main thread. It records the sync, loads the stored
     * logged-in rows, then by mode clears and rebuilds the store for a full load, a refresh or a
     * load-more, and finally saves a logged-in copy of each collected trip.
     */
    private class TripLoadTask extends AsyncTask<String, String, List<ABTrip>> {
        private final List<ABTrip> pendingTrips = null;
        public TripLoadTask(ABTripResponse response) {
            this.tripResponse = response;
        }
        ABTripResponse tripResponse;

        @Override
        protected List<ABTrip> doInBackground(String... voids) {
            ABTripsFragment fragment = ABTripsFragment.this;
            try {
                synchronized (this) {
                    // The sync record is written before the reply is checked, so even a reply that
                    // is not Success counts as a sync.
                    setLoadTripsDetails(fragment, new LoadDetails());
                    getLoadDetails(fragment).setSyncDate(getSessionManager(fragment).getFormattedCurrentDateTime());
                    getLoadDetails(fragment).setSyncStatus(Boolean.TRUE);
                    getSessionManager(fragment).setLoadTripsDetails(getLoadDetails(fragment));
                    // Only a full load removes every BusContactDetails row and the logged-in
                    // cancellation responses. Refresh and load-more keep them.
                    if (errorMessage == null) {
                        try {
                            SugarRecord.deleteAll(BusContactDetails.class);
                            SugarRecord.deleteAll(ABCancellationResponse.class, "is_logged_in = ?", new String[]{"1"});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (getSessionManager(fragment).getFormattedCurrentDateTime() != null) {
                        // With no response there is nothing to map and no next-page marker to
                        // read, so the current list is returned.
                        if (tripResponse == null) {
                            return getTripList2(fragment);
                        }
                        setHireBusFareInfos(fragment, new ArrayList<>());
                        setStoredTrips(fragment, new ArrayList<>());
                        // Loads the stored logged-in trips, fare infos, way points and conditions.
                        // Each find has its own try, so one failing table does not stop the
                        // others.
                        setStoredTrips(fragment, (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "islogin=?", new String[]{"1"}));
                        try {
                            setHireBusFareInfos(fragment, (ArrayList<ABHireBusFareInfoResponse>) SugarRecord.find(ABHireBusFareInfoResponse.class, "islogin=?", new String[]{"1"}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            setHireOnWayPoints(fragment, (ArrayList<ABHireOnWayPoints>) SugarRecord.find(ABHireOnWayPoints.class, "islogin=?", new String[]{"1"}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            setConditionsList(fragment, (ArrayList<ABConditions>) SugarRecord.find(ABConditions.class, "islogin=?", new String[]{"1"}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A reply whose status is not Success only updates the load-more marker
                        // for the targeted page and returns without touching the store.
                        if (tripResponse == null || !tripResponse.getStatus().equalsIgnoreCase("Success")) {
                            if (selectedCity != null && selectedCity.equalsIgnoreCase(getResources().getString(R.string.upcoming)) && tripResponse.getCanLoadMore() != null) {
                                busPageText = tripResponse.getCanLoadMore();
                            } else if (selectedCity != null && selectedCity.equalsIgnoreCase(getResources().getString(R.string.past)) && tripResponse.getCanLoadMore() != null) {
                                destinationId = tripResponse.getCanLoadMore();
                            } else if (selectedCity != null && selectedCity.equalsIgnoreCase(getResources().getString(R.string.cancelled)) && tripResponse.getCanLoadMore() != null) {
                                cancelledLoadMore = tripResponse.getCanLoadMore();
                            }
                            return getTripList2(fragment);
                        }
                        // On load-more, the server's canLoadMore value becomes the marker for the
                        // page in selectedCity. For example, a past-page reply lands in
                        // destinationId.
                        if (errorMessage != null && selectedCity != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode)) && selectedCity.equalsIgnoreCase(getString(R.string.upcoming)) && tripResponse.getCanLoadMore() != null) {
                            busPageText = tripResponse.getCanLoadMore();
                        } else if (errorMessage != null && selectedCity != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode)) && selectedCity.equalsIgnoreCase(getString(R.string.past)) && tripResponse.getCanLoadMore() != null) {
                            destinationId = tripResponse.getCanLoadMore();
                        } else if (errorMessage != null && selectedCity != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode)) && selectedCity.equalsIgnoreCase(getString(R.string.cancelled)) && tripResponse.getCanLoadMore() != null) {
                            cancelledLoadMore = tripResponse.getCanLoadMore();
                        }
                        setFilteredTrips(fragment, new ArrayList<>());
                        try {
                            // Full load: deletes the logged-in fare, way-point, condition,
                            // fare-info and refund-option rows, the stored trips, and the refund
                            // and non-refund rows, replaces the FAQs when the reply has any, and
                            // maps the reply's trips list.
                            if (errorMessage == null) {
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "FARE SIZE BEFORE DELETE: " + getHireBusFareInfos(fragment).size());
                                for (ABHireBusFareInfoResponse fareInfoResponse : (ArrayList<ABHireBusFareInfoResponse>) getHireBusFareInfos(fragment)) {
                                    fareInfoResponse.delete();
                                }
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "WAYPOINTS SIZE BEFORE DELETE: " + getHireOnWayPoints(fragment).size());
                                for (ABHireOnWayPoints onWayPoints : (ArrayList<ABHireOnWayPoints>) getHireOnWayPoints(fragment)) {
                                    onWayPoints.delete();
                                }
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "CANCELPOLICY SIZE BEFORE DELETE: " + getConditions(fragment).size());
                                for (ABConditions conditions : (ArrayList<ABConditions>) getConditions(fragment)) {
                                    conditions.delete();
                                }
                                try {
                                    SugarRecord.deleteAll(ABFareInfoResponse.class, "login_status = ?", "1");
                                    SugarRecord.deleteAll(ABCancelRefundOptions.class, "login_status = ?", "1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "TRIPS SIZE BEFORE DELETE: " + getAllTrips(fragment).size());
                                for (ABTrip trip : (ArrayList<ABTrip>) getAllTrips(fragment)) {
                                    trip.delete();
                                }
                                try {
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
                                // FAQs are replaced only when the reply carries at least one
                                // question, so an empty list keeps the stored ones.
                                if (tripResponse.getFrequentlyAskedQues() != null && tripResponse.getFrequentlyAskedQues().getQuestions() != null && tripResponse.getFrequentlyAskedQues().getQuestions().size() > 0) {
                                    SugarRecord.deleteAll(FrequentlyAskedQuestions.class);
                                    for (FrequentlyAskedQuestions faqs : tripResponse.getFrequentlyAskedQues().getQuestions()) {
                                        faqs.save();
                                    }
                                }

                                if (tripResponse.getTrips() != null && tripResponse.getTrips().size() > 0) {
                                    for (ABTripDetail trip : tripResponse.getTrips()) {
                                        // Each reply detail becomes a new ABTrip. Fields copied
                                        // only when non-null or non-empty keep the ABTrip defaults
                                        // otherwise.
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
                                        // Book type "3" details also pass the new ABTrip and the
                                        // detail to invokeTripDetail before the remaining fields
                                        // are set.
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

                                        // Every mapped trip goes into upcomingTrips whatever its
                                        // page. The type copied above is what tells the pages
                                        // apart.
                                        getUpcomingTrips(fragment).add(tempTrip);
                                        // Book type "1" details get two extra steps. Every detail
                                        // then goes through the update, apply, copy, passengers
                                        // and show steps, in that order.
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                            invokeHandleDetail(fragment, trip);
                                            forwardTripDetail(fragment, trip);
                                        }
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokeCopyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                        invokeShowDetail(fragment, trip);
                                    }
                                }
                            } else if (selectedCity != null && errorMessage != null && errorMessage.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "TRIPS SIZE BEFORE DELETE: " + getAllTrips(fragment).size());
                                for (ABTrip trip : (ArrayList<ABTrip>) getAllTrips(fragment)) {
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
                                        getUpcomingTrips(fragment).add(temptrip);
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                            invokeHandleDetail(fragment, trip);
                                            forwardTripDetail(fragment, trip);
                                        }
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokeCopyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                        invokeShowDetail(fragment, trip);
                                    }
                                    if (getAllTrips(fragment) != null && getAllTrips(fragment).size() > 0) {
                                        for (ABTrip trip : (ArrayList<ABTrip>) getAllTrips(fragment)) {
                                            getUpcomingTrips(fragment).add(trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.past))) {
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
                                        // On the past page, invokeTripDetail runs for every book
                                        // type, not only type "3".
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

                                        getUpcomingTrips(fragment).add(temptrip);
                                        if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                            invokeHandleDetail(fragment, trip);
                                            forwardTripDetail(fragment, trip);
                                        }
                                        // The past page runs the copy step before update and
                                        // apply, and it does not call invokeShowDetail.
                                        invokeCopyDetail(fragment, trip);
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                    }
                                    if (getAllTrips(fragment) != null && getAllTrips(fragment).size() > 0) {
                                        for (ABTrip trip : (ArrayList<ABTrip>) getAllTrips(fragment)) {
                                            getUpcomingTrips(fragment).add(trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.cancelled))) {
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
                                        // The cancelled page runs the same steps as the upcoming
                                        // page except invokeShowDetail.
                                        invokeUpdateDetail(fragment, trip);
                                        invokeApplyDetail(fragment, trip);
                                        invokeCopyDetail(fragment, trip);
                                        invokePassengers(fragment, trip);
                                    }
                                    if (getAllTrips(fragment) != null && getAllTrips(fragment).size() > 0) {
                                        for (ABTrip trip : (ArrayList<ABTrip>) getAllTrips(fragment)) {
                                            getUpcomingTrips(fragment).add(trip);
                                        }
                                    }
                                }
                            } else if (selectedCity != null && errorMessage != null && errorMessage.equalsIgnoreCase(getString(R.string.load_mode))) {
                                setFilteredTrips(fragment, new ArrayList<>());
                                for (ABTrip trip : (ArrayList<ABTrip>) getAllTrips(fragment)) {
                                    getUpcomingTrips(fragment).add(trip);
                                }
                                getSessionManager(fragment).trackEvent("ABTripsFragment", "TRIPS SIZE BEFORE DELETE: " + getAllTrips(fragment).size());
                                for (ABTrip trip : (ArrayList<ABTrip>) getAllTrips(fragment)) {
                                    trip.delete();
                                }
                                if (selectedCity.equalsIgnoreCase(getString(R.string.upcoming))) {
                                    // A missing or empty page list adds nothing, so only the old
                                    // trips are saved again.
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
                                            getUpcomingTrips(fragment).add(temptrip);
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                                invokeHandleDetail(fragment, trip);
                                                forwardTripDetail(fragment, trip);
                                            }
                                            invokeUpdateDetail(fragment, trip);
                                            invokeApplyDetail(fragment, trip);
                                            invokeCopyDetail(fragment, trip);
                                            invokePassengers(fragment, trip);
                                            invokeShowDetail(fragment, trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.past))) {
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
                                            invokeUpdateDetail(fragment, trip);
                                            invokeApplyDetail(fragment, trip);
                                            invokeCopyDetail(fragment, trip);
                                            invokePassengers(fragment, trip);
                                        }
                                    }
                                } else if (selectedCity.equalsIgnoreCase(getString(R.string.cancelled))) {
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

                                            getUpcomingTrips(fragment).add(temptrip);
                                            if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                                                invokeHandleDetail(fragment, trip);
                                                forwardTripDetail(fragment, trip);
                                            }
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
                                // Each copy is a new record with isLoggedIn "1". Extra fields such
                                // as the fee breakdown and expand flags are copied only when
                                // non-null.
                                for (int i = 0; i < getUpcomingTrips(fragment).size(); i++) {
                                    ABTrip trip = new ABTrip();
                                    trip.setHistory_id(((ABTrip) getUpcomingTrips(fragment).get(i)).getHistory_id());
                                    trip.setType(((ABTrip) getUpcomingTrips(fragment).get(i)).getType());
                                    trip.setBoardingPlace(((ABTrip) getUpcomingTrips(fragment).get(i)).getBoardingPlace());
                                    trip.setDroppingPlace(((ABTrip) getUpcomingTrips(fragment).get(i)).getDroppingPlace());
                                    trip.setOperatorPnr(((ABTrip) getUpcomingTrips(fragment).get(i)).getOperatorPnr());
                                    trip.setBoardingTime(((ABTrip) getUpcomingTrips(fragment).get(i)).getBoardingTime());
                                    trip.setIsFeedbackSubmitted(((ABTrip) getUpcomingTrips(fragment).get(i)).getIsFeedbackSubmitted());
                                    trip.setBookType(((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType());
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getFeedbackUrl() != null) {
                                        trip.setFeedbackUrl(((ABTrip) getUpcomingTrips(fragment).get(i)).getFeedbackUrl());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getOverallRating() != null) {
                                        trip.setOverallRating(((ABTrip) getUpcomingTrips(fragment).get(i)).getOverallRating());
                                    }
                                    if (((ABTrip) getUpcomingTrips(fragment).get(i)).getEnableEdit() != null) {
                                        trip.setEnableEdit(((ABTrip) getUpcomingTrips(fragment).get(i)).getEnableEdit());
                                    }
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
                                    trip.setOrder_no(((ABTrip) getUpcomingTrips(fragment).get(i)).getOrder_no());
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
                                        // The earlier record is matched by order number, book type
                                        // and type, and only the first match is deleted.
                                        List<ABTrip> tempHirebusTripList = SugarRecord.find(ABTrip.class, "orderno = ? and book_type=? and type=?", ((ABTrip) getUpcomingTrips(fragment).get(i)).getOrder_no(), ((ABTrip) getUpcomingTrips(fragment).get(i)).getBookType(), ((ABTrip) getUpcomingTrips(fragment).get(i)).getType());
                                        if (tempHirebusTripList != null && tempHirebusTripList.size() > 0) {
                                            tempHirebusTripList.get(0).delete();
                                        }
                                    }
                                    trip.save();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return getTripList2(fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(List<ABTrip> abTrips) {
            super.onPostExecute(abTrips);

            // Stops the pull-to-refresh spinner, marks loading as handled and starts
            // ShowMessageTask to read the table back.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            isLoading = true;
            new ShowMessageTask(response.getMessage()).execute();
        }
    }

    /**
     * Wraps data for the page as a JSON object holding the callback's promiseId and the given
     * data. A failure is printed and leaves the payload empty or half filled.
     */
    public class PromiseRequest {

        JSONObject payload;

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

    /**
     * Reads all stored trips on a background thread. Then, on the main thread, it reports an empty
     * result or calls invokeRefresh, with a progress dialog covering the read.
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
            // An empty table on a full load (mode null) shows the reply's message, or a generic
            // text, and hides the pager. During refresh or load-more an empty table shows nothing
            // new.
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
                // Any stored trips, guest or logged-in, lead to invokeRefresh.
                invokeRefresh(ABTripsFragment.this);
            }
        }
    }
}
