/*
 * Lists a user's trips and can host a web page that signs the user in. refreshTrips builds the
 * shared tripRequest from the stored user key, the mode held in errorMessage, the tab held in
 * selectedCity, per-tab page counters and history ids from the tab lists, then asks ABApiClient
 * for trips; the reply arrives in onTripSuccess. setupWebView records the host of the URL it loads
 * and registers two JavaScript bridges, and SsoJsBridge answers the page's login requests by
 * fetching a flight authentication token and calling back into the page. copyPassengers and
 * saveRefundOptions store trip-detail passengers and refund options as Sugar ORM records.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripDetail;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.RefundStatusResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.clevertap.android.sdk.Utils;
import com.google.android.material.tabs.TabLayout;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener {

	private User user;
	private View rootView;
	/**
	 * Created elsewhere and reused by every refreshTrips call, so a value set by one call stays
	 * until overwritten; the page index, for example, is set only in load mode.
	 */
	private ABRequest tripRequest;
	private AppPreferences session;
	private List<ABTrip> tripList = null;

	/**
	 * Each tab has its own list: refreshTrips takes history ids from this list for the upcoming
	 * tab, from pastTrips2 for the past tab and from cancelledTrips for the cancelled tab.
	 */
	private ArrayList<ABTrip> pastTrips;
	private ArrayList<ABTrip> pastTrips2;
	private ArrayList<ABTrip> cancelledTrips;
	private ArrayList<ABTrip> busTrips;
	private ArrayList<ABHireBusFareInfoResponse> hireBusFareInfos;
	private ArrayList<ABHireOnWayPoints> hireOnWayPoints;

	private ArrayList<ABConditions> conditions;

	public ArrayList<ABTrip> upcomingTrips;

	private LinearLayout progressLayout;
	private LinearLayout emptyLayout;
	/**
	 * Holds the tab name that refreshTrips compares, ignoring case, with the upcoming, past and
	 * cancelled strings; it is also sent as the request type.
	 */
	public String selectedCity;
	private RelativeLayout containerLayout;
	private ImageView arrowIcon;

	private TabLayout tabLayout;

	/**
	 * Page counters for load mode: pendingTab for upcoming, flightPage for past, cancelledPage for
	 * cancelled; refresh mode resets all three to 0, while busPage only counts load attempts and
	 * is never reset in this code.
	 */
	private int pendingTab;
	private int flightPage;
	private int busPage;
	private int cancelledPage;

	private boolean isRefreshing;

	private String currentTab;
	private ImageView busErrorImage;
	private Calendar calendar;

	/**
	 * Chooses the branch refreshTrips takes: null for a plain fetch, the refresh_mode string for
	 * pull-to-refresh, the load_mode string for the next page.
	 */
	public String errorMessage;
	private Dialog progressDialog;
	/**
	 * Reassigned for each passenger in copyPassengers, so after the loop it holds the last
	 * passenger built.
	 */
	private TripPassengers passengers;

	private AlertDialog alertDialog2;
	private ABTrip selectedTrip;

	Map<String, String> analyticsParams = new HashMap<>();
	private LinearLayout emptyLayout2;
	private LoadDetails loadDetails;

	/**
	 * Written by invokeSSOLogin from the page's JSON and read by authenticateScope for the scope
	 * of the request.
	 */
	private PromiseCallbackInfo callbackInfo;
	private WebView webView2;
	private WebView webView;

	/**
	 * Registered under the name "HTMLOUT" in setupWebView, so scripts in the loaded page can call
	 * invokeSSOLogin with a JSON string.
	 */
	public class SsoJsBridge {
		Context ctx;

		SsoJsBridge(Context context) {
			ctx = context;
		}

		/**
		 * Raw JSON is logged first; if parsing it throws, the exception is printed and no
		 * authentication request is made. Bridge methods run off the UI thread, so the request and
		 * the later WebView calls are posted to the UI thread.
		 */
		@JavascriptInterface
		public void invokeSSOLogin(String jsonData) {

			try {
				session.trackEvent("inputJsonObject", jsonData);

				callbackInfo = new PromiseCallbackInfo(new JSONObject(jsonData));
				Utils.runOnUiThread(() -> {
					authenticateScope();
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sends the provider from callbackInfo as the scope. The reply is checked in a fixed
		 * order: a full token calls the page's login with one argument, else a token calls it with
		 * token, email and msisdn, else a server message is shown, else a generic error.
		 * JSONObject.quote turns each value into an escaped JavaScript string literal before it is
		 * put into the script.
		 */
		private void authenticateScope() {
			ABFlightAuthenticationRequest authenticationRequest = new ABFlightAuthenticationRequest();
			authenticationRequest.setScope(callbackInfo.getProvider());

			authenticationRequest.setPrd("ANDR");

			ABApiClient.getInstance().fetchFlightAuthentication(authenticationRequest, new Callback<ABFlightAuthenticationResponse>() {
				@Override
				public void onResponse(@NonNull Call<ABFlightAuthenticationResponse> call, @NonNull Response<ABFlightAuthenticationResponse> response) {
					ABFlightAuthenticationResponse authResponse = response.body();
					// The host is checked when the reply arrives, not when the page asked, because
					// the WebView may have navigated away during the request; a null body, a null
					// inner response or a different host all end in the generic error.
					if (authResponse != null && authResponse.getResponse() != null && isTrustedPage()) {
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

				@Override
				public void onFailure(@NonNull Call<ABFlightAuthenticationResponse> call, @NonNull Throwable t) {
					// A network failure shows the same generic error as an empty reply, so the
					// page gets no login call.
					showMessageDialog("Flight Authorization Error facing issues");
				}
			});
		}
	}

	public class ExitBridge {
		Context ctx;

		ExitBridge(Context context) {
			ctx = context;
		}

		@JavascriptInterface
		public void quit() {
		}
	}

	/**
	 * Stores one TripPassengers record per passenger of a trip detail. The list comes from
	 * passengerInfo when it is non-empty, else from passengerDetails, else it stays empty and
	 * nothing is stored. Every copied field turns null into "", and the ticket and order id come
	 * from the trip detail rather than the passenger.
	 */
	private void copyPassengers(ABTripDetail tripDetail) {

		List<TripPassengers> tripPassengersList = new ArrayList<>();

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

			// Book type "4" takes the ticket from the PNR number; every other book type, including
			// null, uses the ticket number.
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

			// For book type "4", the first stored record with the same detail id and ticket is
			// deleted before the duplicate check below, so that record can be written again with
			// fresh values.
			if (tripDetail.getBookType() != null && tripDetail.getBookType().equalsIgnoreCase("4")) {

				if (passengers.getDetail_id() != null) {
					List<TripPassengers> tripPassengersList2 = SugarRecord.find(TripPassengers.class, "detailid = ? and ticket=?", passengers.getDetail_id(), passengers.getTicket());
					if (tripPassengersList2 != null && tripPassengersList2.size() > 0 && tripPassengersList2.get(0) != null) {
						tripPassengersList2.get(0).delete();
						AppPreferences.getInstance().trackEvent("deleted", "ABTripsFragment");
					}
				}
			}

			// A passenger is saved only when no stored record has the same ticket and seat number.
			// Example: two passengers on ticket T with null seats both get seat "", so the first
			// is saved and the second finds it and is skipped.
			List<TripPassengers> tripPassengersList1 = SugarRecord.find(TripPassengers.class, "ticket=? and seat_num=?", passengers.getTicket(), passengers.getSeatNum());
			if (tripPassengersList1.size() == 0) {
				passengers.save();
			}

		}
	}

	/**
	 * Nothing happens for a null or empty list. Each non-null refund option gets the trip's ticket
	 * number when there is one, login status "1", and is then saved; null entries are skipped.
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

	/**
	 * Host of the last URL given to setupWebView; null until that method runs.
	 */
	private String trustedHost;

	/**
	 * Compares hosts ignoring case, so a page on the same host under any path passes; it returns
	 * false when the WebView has no URL yet or no host was recorded.
	 */
	private boolean isTrustedPage() {
		String current = webView.getUrl();
		return current != null && trustedHost != null && trustedHost.equalsIgnoreCase(Uri.parse(current).getHost());
	}

	/**
	 * Records the host before loading so later replies can be matched against it, hides the list,
	 * empty and progress layouts, and shows the WebView. Both bridges are added before loadWebPage
	 * because an added interface is only visible to pages loaded after the call. Pop-up windows go
	 * through PopupWebChromeClient and downloads through downloadFile.
	 */
	private void setupWebView(String url) {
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
		WebView.setWebContentsDebuggingEnabled(false);
		webView.setDownloadListener((url1, userAgent, contentDisposition, mimeType, contentLength) -> downloadFile(url1, userAgent, contentDisposition, mimeType, contentLength));
		webView.setWebChromeClient(new PopupWebChromeClient());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		webView.addJavascriptInterface(new ExitBridge(getActivity()), "IxiWebView");
		webView.addJavascriptInterface(new SsoJsBridge(getActivity()), "HTMLOUT");

		String currentUserAgent = webView.getSettings().getUserAgentString();
		session.trackEvent("currentUserAgent", currentUserAgent);
		// String.replace removes every occurrence of "wv" in the user agent, not only the first
		// one.
		String newUserAgent = currentUserAgent.replace("wv", "");
		webView.getSettings().setUserAgentString(newUserAgent);

		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		loadWebPage(url);
	}

	/**
	 * Fetches the preferences singleton if needed. Only the "bookings" event carries a page_viewed
	 * parameter; every other event is pushed with an empty map.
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

	public void refreshTrips() {

		// Tries to load the user when none is held; if that still leaves no usable key, the method
		// falls back to startHireFetch below.
		if (user == null) {
			refreshUser();
		}

		if (session.isNetworkConnected()) {

			// A missing user, a null key or an empty key skips the trip request entirely.
			if (user == null || user.getKey() == null || user.getKey().equalsIgnoreCase("")) {
				startHireFetch();
				return;
			}

			tripRequest.setKey(user.getKey());
			tripRequest.setMethod("trips");

			// With no mode, the unique id, mode and type are cleared, so the server gets a plain
			// request for the first page.
			if (errorMessage == null) {
				tripRequest.setTripUniqueId(null);
				tripRequest.setMode(null);
				tripRequest.setType(null);

			} else if (errorMessage.equalsIgnoreCase(getString(R.string.refresh_mode))) {

				// Pull-to-refresh restarts paging, and the unique id is the history id of the
				// first item in the tab's list.
				pendingTab = 0;

				flightPage = 0;
				cancelledPage = 0;

				tripRequest.setMode(errorMessage);
				tripRequest.setType(selectedCity);
				if (selectedCity != null) {
					if (selectedCity.equalsIgnoreCase(getString(R.string.upcoming))) {

						if (pastTrips != null && pastTrips.size() > 0) {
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

				// Only refresh mode sets this flag; the other two modes leave it as it was.
				isRefreshing = true;
			} else if (errorMessage.equalsIgnoreCase(getString(R.string.load_mode))) {

				// Load mode advances the current tab's page counter and sends the history id of
				// the last item in the tab's list. Example: on the upcoming tab with pendingTab at
				// 2 and three loaded trips, the page index becomes "3" and the unique id is the
				// third trip's history id.
				busPage += 1;
				session.trackEvent("load_more_attempts", String.valueOf(busPage));

				tripRequest.setMode(errorMessage);
				tripRequest.setType(selectedCity);

				if (selectedCity != null) {
					if (selectedCity.equalsIgnoreCase(getString(R.string.upcoming))) {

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

			if (session.isNetworkConnected()) {
				// The request goes out only while isCallCancellationEnabled is true, and the flag
				// is cleared right after sending, so further calls send nothing until it is set
				// true again.
				if (session.isCallCancellationEnabled()) {
					if (getActivity() != null) {
						getActivity();
					}
					if (session.isNetworkConnected()) {
						ABApiClient.getInstance().getLatestTrips(tripRequest, this, "fromTripList");
						session.setCallCancellation(false);
					} else {
						showMessageDialog(getString(R.string.no_internet_connection));
					}
				}
			} else {
				// Connection lost between the two checks: the user is told and the hire fetch runs
				// instead.
				showMessageDialog(getString(R.string.no_internet_connection));
				startHireFetch();
			}
		} else {
			startHireFetch();
		}
	}

	/**
	 * If the fragment is detached, getActivity() returns null and the resulting exception is
	 * caught and printed, so callers may call this at any time.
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
	 * TripListener callback for getLatestTrips; the whole response goes to a new TripLoadTask,
	 * which is started at once.
	 */
	@Override
	public void onTripSuccess(ABTripResponse response) {

		new TripLoadTask(response).execute();
	}

}
