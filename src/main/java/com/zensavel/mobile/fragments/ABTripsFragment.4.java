/*
 * Shows the signed-in user's trips as Upcoming, Past and Cancelled tabs, and switches between a
 * native pager and a web page for the flights and hotels sections. When the SDK check passes and a
 * user is stored, the section opens natively; when it passes with no user, a login activity starts
 * with request code 1001 and a "fromTab" extra; otherwise the section's trips URL loads in the web
 * view. setupTabs rebuilds the tab strip and ViewPager2 and keeps selectedTab in step with the
 * visible page. The save helpers stamp parts of a trip detail with its ticket number and a login
 * flag, then call save() on each. Static setters let other code in the package assign the
 * fragment's private fields.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.zensavel.mobile.JalronoLoginActivity;
import com.zensavel.mobile.adapter.TripsPagerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse;
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripDetail;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.JalronoSDKUtil;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Both interfaces are implemented here, but their callbacks are not in this part of the class; the
 * methods below share state only through the fields.
 */
public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Wraps three string values read from a JSON object; being Serializable, it can travel as an
	 * Intent or Bundle extra.
	 */
	public class PromiseCallbackInfo implements Serializable {

		private String callBack;
		private String provider;
		private String promiseId;

		/**
		 * optString returns "" for an absent key, so {"provider":"x"} gives provider "x", with
		 * callBack and promiseId both "". A null jsonObject throws inside the try; the exception
		 * is only logged and all three fields stay null.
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

		public String getPromiseId() {
			return promiseId;
		}

		public String getProvider() {
			return provider;
		}
	}

	private View rootView;
	private boolean deepLinkConsumed;
	private boolean autoRefresh;
	private AlertDialog alertDialog;
	private TabLayout tabLayout;

	/**
	 * Index 0, 1 or 2 of the trips tab on screen; written by setupTabs, by the tab callback and by
	 * setSelectedTab.
	 */
	private int selectedTab;
	private int pendingTab;
	/**
	 * Passed to TripsPagerAdapter as the deep-link target while deepLinkConsumed is false; a null
	 * value falls back to "noDeepLink".
	 */
	private String currentTab;
	private RelativeLayout containerLayout;
	private LinearLayout emptyLayout;
	private LinearLayout emptyLayout2;
	private ViewPager legacyPager;
	private WebView webView;
	private ViewPager2 viewPager2;
	private FragmentManager fragmentManager;
	private LinearLayout progressLayout, busTab, trainsTab, flightsTab, hotelsTab;
	private ImageView arrowIcon, hotelIcon, busIcon, flightIcon, trainsIcon, busErrorImage;
	private ABCustomTextView busLabel, trainsLabel, flightsLabel, hotelsLabel;

	public SwipeRefreshLayout swipeRefreshLayout;
	private AppPreferences session;
	private User user;
	private String currentUrl;
	private String currentTitle;
	private Calendar calendar;
	private PromiseCallbackInfo callbackInfo;

	private ArrayList<OtherBusinessOptions> otherBusinessOptions;

	private ABTrip selectedTrip;
	private LoadDetails loadDetails;
	private ABRequest tripRequest;
	private ArrayList<ABTrip> allTrips;
	private ArrayList<ABTrip> cancelledTrips;
	private ArrayList<ABTrip> busTrips;

	private ArrayList<ABTrip> pastTrips;

	private ArrayList<ABConditions> conditions;

	private ArrayList<ABHireBusFareInfoResponse> hireBusFareInfos;

	private ArrayList<ABHireOnWayPoints> hireOnWayPoints;

	/**
	 * The branch picks native or web content, and the styling block below runs in every case.
	 * Native: page 1 if a user is stored, otherwise the login screen with fromTab=1. Web: nothing
	 * loads if no "Flights" option exists or its trips URL is null.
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

		// The chosen section gets the red background, white label and full-colour icon; the other
		// three get white backgrounds, black labels and grey "_g" icons.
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
	 * Mirrors selectFlightsTab for page 2 and the "Hotels" option, but it gates on
	 * JalronoSDKUtil.isReady() rather than the initialized flag.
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

		// Same highlight rule as for flights, with the hotels section now marked as active.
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
	 * Maps positions 0, 1 and 2 to the upcoming, past and cancelled strings, using the same
	 * spannable font as setupTabs; any other position leaves the tab text unchanged.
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
	 * Hands the URL to the system DownloadManager, which runs the download in the background and
	 * shows a progress notification; this method returns right after enqueueing. The file name
	 * comes from the URL, Content-Disposition header and MIME type. A null guess becomes "".
	 */
	private void downloadFile(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
		if (filename == null) {
			filename = "";
		}
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// The destination is the shared public Downloads directory, not app-private storage.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
		DownloadManager dm = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
		dm.enqueue(request);
		Toast.makeText(getActivity(), "Downloading File", //To notify the Client that the file is being downloaded
				Toast.LENGTH_LONG).show();
	}

	/**
	 * The WebView passes the script's result to the callback as a JSON-encoded string, for example
	 * "\"ok\"" or "null", and that raw string becomes the event value under "ABTripsFragment".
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
	 * Leaves only the progress layout visible; emptyLayout2 and the pagers keep their current
	 * visibility.
	 */
	private void showLoadingState() {
		containerLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
	}

	/**
	 * The dialog is kept in alertDialog. Its single OK button only dismisses it, and touches
	 * outside it are ignored so the message must be acknowledged.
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
	 * Does nothing unless the fragment is attached to an activity, because getResources() and
	 * getLifecycle() need an attached fragment.
	 */
	private void setupTabs(int tabToOpen) {
		if (getActivity() != null && isAdded()) {
			viewPager2 = (ViewPager2) rootView.findViewById(R.id.trips_pager);
			showLoadingState();
			// Clearing first keeps repeated calls, such as after a refresh, from stacking extra
			// tabs.
			tabLayout.removeAllTabs();
			tabLayout.addTab(tabLayout.newTab().setText(session.createFontSpannable(getResources().getString(R.string.upcoming_trips))));
			tabLayout.addTab(tabLayout.newTab().setText(session.createFontSpannable(getResources().getString(R.string.past_trips))));
			tabLayout.addTab(tabLayout.newTab().setText(session.createFontSpannable(getResources().getString(R.string.cancelled_trips))));
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

			final TripsPagerAdapter adapter;
			// A deep link steers the initial page only until deepLinkConsumed is set; after that,
			// or when currentTab is null, the adapter gets "noDeepLink".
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

			// ViewPager2 rejects a limit of 0, so an empty adapter still gets 1. With the usual 3
			// pages the limit is 3, which keeps every page alive while swiping.
			int offscreenLimit = (adapter.getItemCount() > 0 ? adapter.getItemCount() : 1);
			viewPager2.setOffscreenPageLimit(offscreenLimit);

			/* Create TabBar from the ViewPager */
			new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> ABTripsFragment.this.setTabTitle(tab, position)).attach();

			// The page is set after the mediator is attached, so the tab strip follows the jump to
			// tabToOpen.
			viewPager2.setCurrentItem(tabToOpen);
			if (tabLayout.getChildAt(tabToOpen) != null) {
				tabLayout.getChildAt(tabToOpen).setSelected(true);
			}
			// Recorded here because the callback below only updates selectedTab when the user
			// changes tabs.
			selectedTab = tabToOpen;
			adapter.notifyDataSetChanged();

			/*
			 * On changing the Tab, make respective Fragment view active
			 */
			tabLayout.h(new TabLayout.d_2() {

				@Override
				public void a(TabLayout.Tab tab) {
					// Stores the new position, moves the pager to it, then logs a "bookings" event
					// of "upcoming", "past" or "cancelled" for positions 0 to 2.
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

			tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removing the listener first makes the width check run only once, after the
					// first layout pass.
					tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
					// Pixel width divided by density gives dp. For example, 1080 px at density 3.0
					// gives 360 dp, which means fixed, full-width tabs. The same 1080 px at
					// density 3.5 gives 308 dp, which means a scrollable strip.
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
	 * Nothing is saved when the detail has no cancellation policy.
	 */
	private void saveCancellationPolicy(ABTripDetail tripDetail) {
		if (tripDetail.getCancelpolicy() != null) {
			ABCancellationResponse cancellationPolicy = tripDetail.getCancelpolicy();
			// Counts as logged in only when a stored user also has a mobile number; compare
			// saveFareDetails, which needs only a user.
			if (session.getUser() != null && session.getUser().getMobileNumber() != null) {
				cancellationPolicy.setIsLoggedIn("1");
			} else {
				cancellationPolicy.setIsLoggedIn("0");
			}
			// The ticket number and charges text are copied only when present, so null values
			// never overwrite what the policy already holds.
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
	 * Sets up the trips pager, shows it, and jumps to page t without animation. Values other than
	 * 0, 1 or 2 leave the current page in place. Any exception is logged and swallowed, so a
	 * failure leaves the pager as it was.
	 */
	private void openTab(int t) {

		try {
			setupTripsPager();
			legacyPager.setVisibility(View.VISIBLE);
			if (t == 0) {
				legacyPager.setCurrentItem(0, false);

				// Wakes any thread waiting on the pager's monitor once the page has been set.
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
	 * A null or empty fare list saves nothing, and null entries are skipped. Each fare is stamped
	 * with the trip's ticket number and order id when they exist. A missing inclusive flag
	 * defaults to "1", and the login status is "1" whenever any user is stored.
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
						// A fare with no inclusive flag is stored as inclusive.
						fareResponse.setIsInclusiveFare("1");
					}
					if (session.getUser() != null) {
						fareResponse.setLoginStatus("1");
					} else {
						fareResponse.setLoginStatus("0");
					}
					fareResponse.save();
				}

			}
		}

	}

	/**
	 * Each non-null non-refundable cancellation entry gets the trip's ticket number, if present,
	 * and a fixed login status of "1" before it is saved.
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
	 * Works like saveNonRefundCancelDetails for the non-refundable fare entries: ticket number if
	 * present, login status always "1", then save().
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
	 * The static setters below each assign one private field of the given fragment. They take raw
	 * ArrayList, so the element type is not checked at compile time.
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

	/**
	 * The tab callback and setupTabs write selectedTab the same way, so a value set here is
	 * overwritten by the next tab change or tab rebuild.
	 */
	static void setSelectedTab(ABTripsFragment fragment, int position) {
		fragment.selectedTab = position;
	}

}
