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

public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener  {

	public class PromiseCallbackInfo   implements Serializable {
		private String callBack;
		private String provider;
		private String promiseId;

		/**
		 * optString returns an empty string for missing keys, so each field ends up as "" rather
		 * than null when the JSON lacks it.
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

		public String getCallBack() {
			return callBack;
		}

		public String getPromiseId() {
			return promiseId;
		}

		public String getProvider() {
			return provider;
		}

	}

	public boolean isLoading;
	private ImageView busIcon;
	private ArrayList<ABTrip> busTrips;
	private ImageView trainsIcon;
	private ArrayList<ABHireBusFareInfoResponse> hireBusFareInfos;
	private ImageView flightIcon;
	private ArrayList<ABHireOnWayPoints> hireOnWayPoints;
	private ImageView hotelIcon;
	private ArrayList<ABConditions> conditions;
	private WebView webView;
	private ArrayList<ABTrip> pastTrips;
	private ABCustomTextView busLabel;
	private ArrayList<ABTrip> cancelledTrips;
	private ABCustomTextView trainsLabel;
	private ArrayList<ABTrip> flightTrips;
	private ABCustomTextView flightsLabel;
	public ArrayList<ABTrip> upcomingTrips;
	private ABCustomTextView hotelsLabel;
	public ArrayList<ABTrip> pastTripList;
	private LinearLayout busTab;
	public ArrayList<ABTrip> cancelledTripList;
	private LinearLayout trainsTab;
	public String errorMessage;
	private LinearLayout flightsTab;
	private TripPassengers passengers;
	private LinearLayout hotelsTab;
	public String selectedCity;
	private ArrayList<OtherBusinessOptions> otherBusinessOptions;
	private TabLayout tabLayout;
	private TabFragmentAdapter pagerAdapter;
	private ViewPager2 viewPager2;
	private ViewPager legacyPager;
	private FragmentManager fragmentManager;
	private AppPreferences session;
	private int selectedTab;
	private AlertDialog statusDialog;
	private String currentUrl;
	private String currentTitle;
	private LinearLayout emptyLayout;
	private LinearLayout progressLayout;
	private LinearLayout tabsLayout;
	private ABRequest tripRequest;
	private User user;
	private LoadDetails loadDetails;
	private View rootView;
	public SwipeRefreshLayout swipeRefreshLayout;
	private Calendar calendar;
	private ABTrip selectedTrip;
	private ArrayList<ABTrip> allTrips;
	private ImageView arrowIcon;
	private ImageView busErrorImage;
	private boolean isRefreshing;
	private int busPage;
	private int flightPage;
	private int cancelledPage;
	private int pendingTab;
	String busPageText;
	String cancelledLoadMore;
	String pastLoadMore;
	private String currentTab;
	private String pastCanceledAction;
	private boolean deepLinkConsumed;
	private ABCustomTextView messageText;
	private Dialog progressDialog;
	private RelativeLayout containerLayout;
	private PromiseCallbackInfo callbackInfo;
	private RelativeLayout emptyContainer;
	private WebView popupWebView;
	private Button bookButton;
	private AlertDialog alertDialog;
	private ImageView errorImage;
	private List<ABTrip> tripList = null;
	Map<String,String> analyticsParams = new HashMap<>();
	private int lastSelectedPosition = -1;
	private final boolean debugMode;
	private boolean autoRefresh;
	private Boolean isFirstLoad;

	/**
	 * Defaults are automatic refresh on and first load true. debugMode is final and fixed at false
	 * for every instance.
	 */
	public ABTripsFragment() {
		debugMode = false;
		autoRefresh = true;
		isFirstLoad = Boolean.TRUE;
	}

	/**
	 * These static accessors expose private state to code outside this fragment and return the
	 * live fields rather than copies.
	 */
	static AlertDialog getAlertDialog(ABTripsFragment fragment) {
		return fragment.alertDialog;
	}

	static void openTripDetail(ABTripsFragment fragment, ABTripDetail detail) {
		fragment.showTripDetail(detail);
	}

	static Calendar getCalendar(ABTripsFragment fragment) {
		return fragment.calendar;
	}

	private void loadWebPage(String url) {

		// With no connection, the client is not installed and a retry dialog is shown instead. The
		// loadUrl call below still runs in both cases.
		if (session.isNetworkConnected()) {

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					getSessionManager(ABTripsFragment.this)
							.trackEvent("ABTripsFragment", "onPageFinished: " + url);
					dismissProgress();
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					getSessionManager(ABTripsFragment.this)
							.trackEvent("ABTripsFragment", "onPageStarted: " + url);
					showProgressDialog();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					getSessionManager(ABTripsFragment.this).trackEvent("ABTripsFragment", "shouldOverrideUrlLoading: " + url);
					// Links with an intent scheme are parsed into an Intent. Only the
					// browser_fallback_url extra is acted on; the target app itself is never
					// launched. If the parse fails, or there is no fallback, control falls through
					// to the final return true, so the WebView loads nothing.
					if (url.startsWith("intent")) {
						Intent intent;
						try {
							intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							String fallbackUrl = intent.getStringExtra("browser_fallback_url");
							if (fallbackUrl != null) {
								String scheme = Uri.parse(fallbackUrl).getScheme();
								// A fallback with the market scheme, or one pointing at
								// play.google.com, opens outside the WebView. Any other fallback
								// restarts ABMainActivity with the link under urlWebLink, and then
								// finishes the current activity.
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
									getTripsWebView(ABTripsFragment.this).loadUrl(fallbackUrl); //Update your WebView to use the fall back url.
									Intent intent1 = new Intent(getActivity(), ABMainActivity.class);
									intent1.putExtra("urlWebLink", fallbackUrl);
									startActivity(intent1);
									// getActivity() is not null-checked here. This path assumes
									// the fragment is still attached when the WebView calls back.
									getActivity().finish();
								}
								// Returning true for a handled fallback stops the WebView from
								// trying to load the raw intent URL itself.
								return true;
							}
						} catch (URISyntaxException e) {
							//not an intent uri
						}
					} else if (url.startsWith("tel:")) {
						 // ACTION_DIAL opens the dialer with the number filled in and does not
						 // place the call. Unlike the mailto branch, this branch has no
						 // ActivityNotFoundException guard.
						 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						 startActivity(intent);
					} else if (url.startsWith("mailto:")) {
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
						// Every other URL is loaded in the same WebView. Returning true afterwards
						// keeps navigation inside this WebView instead of handing it to an outside
						// browser.
						view.loadUrl(url);
					}
					return true;
				}
			});

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.no_internet_connection));
			builder.setNegativeButton("Ok", (dialogInterface, i) -> dismissDialog(dialogInterface,i));

			builder.setPositiveButton("Retry", (dialog, which) -> dismissAndReload(url,dialog,which));

			builder.show();

		}

		// This runs whether or not the network check passed. When offline, the page load is
		// attempted even while the retry dialog is showing.
		webView.loadUrl(url);

	}

	static String getCurrentTitle(ABTripsFragment fragment) {
		return fragment.currentTitle;
	}

	private void startHireFetch() {
		new LoadTripsTask().execute();
	}

	static String getCurrentUrl(ABTripsFragment fragment) {
		return fragment.currentUrl;
	}

	/**
	 * Saves both partner and crew contacts, stamping each with the ticket number, or "" when it is
	 * absent, plus a type tag of "partner" or "crew". A null detail or empty lists save nothing.
	 */
	private void saveContactDetails(ABTripDetail detail) {
		if (detail != null && detail.getBusPartnerDetails() != null && detail.getBusPartnerDetails().size() > 0) {
			for (BusContactDetails contactDetails : detail.getBusPartnerDetails()) {
				// These setters write each value back to itself. The real changes for each row are
				// only the ticket and the type.
				contactDetails.setTitle(contactDetails.getTitle());
				contactDetails.setValue(contactDetails.getValue());
				if (detail.getTicketNo() != null) {
					contactDetails.setTicket(detail.getTicketNo());
				} else {
					contactDetails.setTicket("");
				}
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
	 * Shows the error panel and hides the empty view and the WebView. The button's text and tag
	 * are "Retry" only for the "Network" error type and "Book Now" for anything else.
	 */
	private void showErrorState(String errorType, String errorMessage) {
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

		// A result of 0 means no drawable exists for this error type. In that case the image
		// visibility is left as it was.
		int errorImgResource = session.getErrorDrawable(errorType);
		if (errorImgResource != 0) {
			errorImage.setVisibility(View.VISIBLE);
			Picasso.get().load(errorImgResource).into(errorImage);
		}

		bookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag, not the label, decides the action. Only "Retry" triggers a refresh; a
				// "Book Now" click does nothing in this listener.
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
	 * Keeps the cached user in step with the session, and clears it when the session has no user.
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
	 * Detaches the adapter before dropping the pager references, so that old pages are released,
	 * then hides the pager view. Any exception is only printed.
	 */
	private void clearPager() {
		try {
			if ( legacyPager != null ) {
				legacyPager.setAdapter( null );
				// notifyAll needs the pager's monitor, which is why the call sits inside a
				// synchronized block on the same object.
				synchronized ( legacyPager ) {
					legacyPager.notifyAll();
				}
			}
			legacyPager = null;
			pagerAdapter = null;
			rootView.findViewById(R.id.trips_fragment_pager).setVisibility(View.GONE);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	static TabLayout getTabLayout(ABTripsFragment fragment) {
		return fragment.tabLayout;
	}

	static int getSelectedTab(ABTripsFragment fragment) {
		return fragment.selectedTab;
	}
}
