/*
 * Keeps app settings in SharedPreferences under fixed string keys, and also holds helpers for seat
 * parsing, date formatting, analytics logging and a few UI tweaks. Setters write one key each and
 * call apply(). Getters read the same key and fall back to a default. Values stored as JSON are
 * turned back into lists or models with Gson, and on missing or malformed data they return an
 * empty list, an empty object or null instead of throwing. Seat helpers read comma-separated seat
 * records, where field 0 is the seat number and field 4 is the availability flag. Logging helpers
 * send a debug trace through trackEvent and then forward the event to Firebase, Facebook or
 * Branch.
 */
package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.DateTimePicker.DateHelper;
import com.app.abhibus.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import io.branch.referral.util.BranchEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppPreferences {
	/**
	 * Static, so it is shared by every instance. All accessors except getDeviceToken read and
	 * write through it, so it must be assigned before any of them is called.
	 */
	private static SharedPreferences prefs;
	private static Dialog progressDialog, alertDialog;
	/**
	 * Shared logger used only by logFacebookEvent, which catches and prints any failure from the
	 * call.
	 */
	private static AppEventsLogger appEventsLogger;
	private Typeface boldFont,semiBoldFont;

	/**
	 * Collects bookable seats from the lower deck first, then the upper deck, so lower-deck seats
	 * come first in the result. For example, "L1,a,b,c, Y" yields "L1". A deck list that is null
	 * or empty adds nothing. Unlike getAvailableSeatNumbers, field 0 is not trimmed here.
	 */
	public ArrayList<String> getBookableSeatNumbers(ABSeatResponse seatResponse, Context context) {
		ArrayList<String> numberList = new ArrayList<>();
		String[] nST, nSTUpper;
			if (seatResponse.getLowerDeck_seat_nos() != null && seatResponse.getLowerDeck_seat_nos().size() > 0) {
				for (String seat : seatResponse.getLowerDeck_seat_nos()) {
					nST = seat.split(",");
					// Records with no comma split into a single field and are skipped.
					if (nST.length > 1) {
						String actualSeatNo = String.valueOf(nST[0]);
						String seatAvailable = nST[4];
						// Trimming and ignoring case let " Y" and "y" both count as available.
						if (seatAvailable.trim().equalsIgnoreCase("y"))
							numberList.add(actualSeatNo);
					}
				}
			}

			if (seatResponse.getUpperDeck_seat_nos() != null && seatResponse.getUpperDeck_seat_nos().size() > 0) {
				for (String seat : seatResponse.getUpperDeck_seat_nos()) {
					nSTUpper = seat.split(",");
					if (nSTUpper.length > 1) {
						String actualSeatNo = String.valueOf(nSTUpper[0]);
						String seatAvailable = nSTUpper[4];
						if (seatAvailable.trim().equalsIgnoreCase("y"))
							numberList.add(actualSeatNo);
					}
				}
			}
		return numberList;
	}

	public Typeface getSemiBoldTypeface() {
		// When the field is null, a new Typeface is built from assets on each call and is not
		// stored in the field.
		if (semiBoldFont == null) {
			return Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf");
		}
		return semiBoldFont;
	}

	public boolean isTripsTutorialVisited() {
		return prefs.getBoolean("tripsTutorialVisited", false);
	}

	/**
	 * The event name is traced here and again inside logFirebaseEventWithParams. The null bundle
	 * sends the event with no parameters.
	 */
	public void logFirebaseEvent(String eventName) {
		trackEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName);
		logFirebaseEventWithParams(eventName, null);
	}

	/**
	 * Every setter in this class uses apply(). It updates the in-memory values at once and writes
	 * them to disk in the background, so a read right after the call already sees the new value.
	 */
	public void setClassicViewEnabled(boolean enabled) {
		Editor editor = prefs.edit();
		editor.putBoolean("classicViewEnable", enabled);
		editor.apply();
	}

	public void setHireBusJourneyDate(String doj) {
		Editor editor = prefs.edit();
		editor.putString("hireBusJDate", doj);
		editor.apply();
	}

	public void setPlanConfig(String planDetails) {
		Editor editor = prefs.edit();
		editor.putString("planConfig", planDetails);
		editor.apply();
	}

	public void setTrainLiveTrackFrequency(String getTrainLiveTrackGredient) {
		Editor editor = prefs.edit();
		editor.putString("trainLiveTrackFreq", getTrainLiveTrackGredient);
		editor.apply();
	}

	public void onViewStateChanged(View v, int position) {

	}

	/**
	 * A key saved in preferences takes priority over the key from the bundled string resource.
	 */
	public String getMapsApiKey() {
		return prefs.getString("mapsApiKey", AbhiBus.getInstance().getString(R.string.google_maps_key));
	}

	public String getOfferPosition() {
		return prefs.getString("offerPosition", "payment_screen");
	}

	public Typeface getBoldTypeface() {
		if (boldFont == null) {
			return Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Bold.ttf");
		}
		return boldFont;
	}

	public boolean isOnwardReturnMapTutorialsVisited() {
		return prefs.getBoolean("onwardReturnMapTutorialsVisited", false);
	}

	public void setClassicViewShowCase(boolean value) {
		Editor editor = prefs.edit();
		editor.putBoolean("classicViewShowCase", value);
		editor.apply();
	}

	public void setHireBusOnwardTime(String otime) {
		Editor editor = prefs.edit();
		editor.putString("hireBusOnwardTime", otime);
		editor.apply();
	}

	/**
	 * This only ever writes true. No method here clears the flag.
	 */
	public void setRated() {
		Editor editor = prefs.edit();
		editor.putBoolean("isRated", true);
		editor.apply();
	}

	public void setTrainsOffers(String offers) {
		Editor editor = prefs.edit();
		editor.putString("trainsOffers", offers);
		editor.apply();
	}

	/**
	 * Both formats use Locale.US, so month and day names are parsed and printed in English
	 * whatever the device locale. For example, ("HH:mm", "hh:mm a", "14:05") gives "02:05 PM". A
	 * null input or a parse failure returns "", never null.
	 */
	public String formatDate(String inputFormat, String outputFormat, String input) {
		SimpleDateFormat parseFormat = new SimpleDateFormat(inputFormat, Locale.US);
		Calendar myCal = Calendar.getInstance();
		String output = "";
		if (input != null) {
			try {
				myCal.setTime(parseFormat.parse(input));
				output = new SimpleDateFormat(outputFormat, Locale.US).format(myCal.getTime());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * Returns the seats that are both in the getIsolatedSeats list and flagged "y". When that list
	 * is empty, the deck lists are not read at all and the result is empty.
	 */
	public ArrayList<String> getAvailableSeatNumbers(ABSeatResponse seatResponse) {
		ArrayList<String> numberList = new ArrayList<String>();
		ArrayList<String> isolatedList = new ArrayList<String>();

		String[] nST;
		isolatedList = getIsolatedSeats(seatResponse);
		if (isolatedList.size() > 0) {
			// The lower deck list is iterated without a null check. That only happens when the
			// isolated list is not empty.
			for (String seat : seatResponse.getLowerDeck_seat_nos()) {
				nST = seat.split(",");
				if (nST.length > 1) {
					// Seat numbers are trimmed here so that " 12" in a record matches "12" in the
					// isolated list.
					String actualSeatNo = String.valueOf(nST[0].trim());
					if (isolatedList.contains(actualSeatNo)) {
						String seatAvailable = nST[4];
						if (seatAvailable.trim().equalsIgnoreCase("y"))
							numberList.add(actualSeatNo);
					}
				}
			}
			// The upper deck is optional, so it is guarded before the loop.
			if (seatResponse.getUpperDeck_seat_nos() != null)
			for (String seat : seatResponse.getUpperDeck_seat_nos()) {
				nST = seat.split(",");
				if (nST.length > 1) {
					String actualSeatNo = String.valueOf(nST[0].trim());
					if (isolatedList.contains(actualSeatNo)) {
						String seatAvailable = nST[4];
						if (seatAvailable.trim().equalsIgnoreCase("y"))
							numberList.add(actualSeatNo);
					}

				}
			}
		}

		return numberList;
	}

	public String getGstRegex() {
		// Returns "0" when no pattern has been stored.
		return prefs.getString("GstRegex", "0");
	}

	public String getOneSignalUserId() {
		return prefs.getString("oneSignalUserId", null);
	}

	public String getSerpSimplCall() {
		return prefs.getString("SerpSimplCall", null);
	}

	/**
	 * The Context is cast to Activity. A non-Activity context throws ClassCastException, which is
	 * caught and printed.
	 */
	public void hideKeyboard(Context activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			//Find the currently focused view, so we can grab the correct window token from it.
			View view = ((Activity) activity).getCurrentFocus();
			// The window token comes from the focused view, so when nothing has focus there is no
			// token and nothing is hidden.
			if (view == null) return;
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats each bundle entry as "key - value" for the debug trace, then sends the event to
	 * Firebase Analytics. Any exception, including one from Firebase, is caught, so logging never
	 * breaks the caller.
	 */
	public void logFirebaseEventWithParams(String eventName, Bundle eventBundle) {
		try {
			StringBuilder sb = new StringBuilder();
			// With a null bundle the key trace is empty, but the event is still logged.
			if (eventBundle != null && eventBundle.keySet() != null)
				for (String key : eventBundle.keySet())
					sb.append(key + " - " + eventBundle.get(key) + " \n");
			trackEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName);
			trackEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS KEY " + sb);

			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AbhiBus.getInstance());
			mFirebaseAnalytics.logEvent(eventName, eventBundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setClassicViewType(String viewType) {
		Editor editor = prefs.edit();
		editor.putString("classicViewType", viewType);
		editor.apply();
	}

	public void setHireBusReturnTime(String rtime) {
		Editor editor = prefs.edit();
		editor.putString("hireBusReturnTime", rtime);
		editor.apply();
	}

	public void setPriceFilterData(String priceFilterData) {
		Editor editor = prefs.edit();
		editor.putString("PriceFilterData", priceFilterData);
		editor.apply();
	}

	public int getBannerHeight() {
		return prefs.getInt("bannerHeight", 0);
	}

	public void setTrainRunningStatusFrequency(String getTrainRunningStatusGredient) {
		Editor editor = prefs.edit();
		editor.putString("trainRunningStatusFreq", getTrainRunningStatusGredient);
		editor.apply();
	}

	/**
	 * Uses the splash top color when isOtherFragment is true and status_bar_color otherwise. On
	 * Android M and later it uses the theme-aware getColor overload, and on older versions the
	 * single-argument one. A null activity leaves the status bar unchanged.
	 */
	public void setStatusBarColor2(boolean isOtherFragment, Activity mActivity) {

		try {
			if (null != mActivity)
				if (isOtherFragment) {

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						mActivity.getWindow().setStatusBarColor(mActivity.getResources()
								.getColor(R.color.new_splash_theme_top_color, mActivity.getTheme()));
					} else {
						mActivity.getWindow().setStatusBarColor(mActivity.getResources()
								.getColor(R.color.new_splash_theme_top_color));
					}
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						mActivity.getWindow().setStatusBarColor(mActivity.getResources()
								.getColor(R.color.status_bar_color, mActivity.getTheme()));
					} else
						mActivity.getWindow().setStatusBarColor(mActivity.getResources()
								.getColor(R.color.status_bar_color));
				}
		} catch (Exception e) {
			e.printStackTrace();
			// If setting the chosen color fails, this tries status_bar_color instead. A second
			// failure is only printed.
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					mActivity.getWindow().setStatusBarColor(mActivity.getResources()
							.getColor(R.color.status_bar_color, mActivity.getTheme()));
				} else
					mActivity.getWindow().setStatusBarColor(mActivity.getResources()
							.getColor(R.color.status_bar_color));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Expects a JSON array of strings. A missing, blank or unparsable value gives an empty list.
	 */
	public ArrayList<String> getHaltEvents() {
		String data = prefs.getString("HaltEvents", null);
		ArrayList<String> parseData = new ArrayList<>();
		if (data != null && data.trim().length() > 0) {
			try {
				Gson gson = new Gson();
				parseData = gson.fromJson(data, new com.google.gson.reflect.TypeToken<List<String>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return parseData;
	}

	public HomePageBanner getOptionalHomePageBanner() {
		String optionalBannerString = prefs.getString("optionalHomePageLottieBanner", null);
		// parseHomePageBanner is called twice, once to test for null and once for the returned
		// value, so the string is parsed again on the second call.
		if (parseHomePageBanner(optionalBannerString) != null) {
			return parseHomePageBanner(optionalBannerString);
		} else
			return null;
	}

	public Boolean isSerpSimplCallSession() {
		return prefs.getBoolean("SerpSimplCallSession", false);
	}

	/**
	 * Uses the signed-in user's mobile number as the Crashlytics user id when there is one, and
	 * otherwise getAndroidId(). Failures go to logException.
	 */
	public void setCrashlyticsUserId() {
		try {
			String userId;
			if (getUser() != null && getUser().getMobileNumber() != null)
				userId = (getUser().getMobileNumber());
			else
				userId = getAndroidId();
			FirebaseCrashlytics.getInstance().setUserId(userId);
		} catch (Exception e) {
			logException(e);
		}
	}

	public void setCleverTapEnabled(boolean enabled) {
		Editor editor = prefs.edit();
		editor.putBoolean("enableCleverTap", enabled);
		editor.apply();
	}

	public void logException(Exception e) {
	}

	public void setHomePageActions(String HomePageActionsJson) {
		Editor editor = prefs.edit();
		editor.putString("homePageActions", HomePageActionsJson);
		editor.apply();
	}

	public void setPrimeExpiryDate(String primePlanExpiry) {
		Editor editor = prefs.edit();
		editor.putString("primeExpiryDate", primePlanExpiry);
		editor.apply();
	}

	public void setTrainsHomeBanner(String banners) {
		Editor editor = prefs.edit();
		editor.putString("trains_home_baanner", banners);
		editor.apply();
	}

	public Bundle buildSearchBundle(ABSearchData searchData) {
		Bundle eventBundle = new Bundle();
		// The new Bundle is replaced at once, so every event starts from the common fields in
		// getAnalyticsBundle().
		eventBundle = getAnalyticsBundle();
		if (searchData != null) {
			// The id is added only when the name is non-empty, so an id without a name is never
			// sent.
			if (searchData.getSourceName() != null && searchData.getSourceName().length() > 0) {
				eventBundle.putString("source_id", searchData.getSourceId());
				eventBundle.putString("source", searchData.getSourceName());
			}
			if (searchData.getDestinationName() != null && searchData.getDestinationName().length() > 0) {
				eventBundle.putString("destination_id", searchData.getDestinationId());
				eventBundle.putString("destination", searchData.getDestinationName());
			}
			// Unlike the checks above, this needs only non-null names. For example, source "A" and
			// destination "B" give Route "A - B", and empty names give " - ".
			if (searchData.getSourceName() != null && searchData.getDestinationName() != null)
				eventBundle.putString("Route", "" + searchData.getSourceName() + " - " + searchData.getDestinationName());

			if (searchData.getJDate() != null)
				eventBundle.putString("onward_journey_date", searchData.getJDate());

			if (searchData.getRdate() != null)
				eventBundle.putString("return_date", searchData.getRdate());
		}

		return eventBundle;
	}

	public HomePageBanner getHelpCenterBanner() {
		String optionalBannerString = prefs.getString("helpCenter", null);
		if (parseHomePageBanner(optionalBannerString) != null) {
			return parseHomePageBanner(optionalBannerString);
		} else
			return null;
	}

	public ArrayList<OtherBusinessOptions> getOtherBusinessOptions() {
		String data = prefs.getString("otherBusinessOptions", null);
		return parseOtherBusinessOptions(data);
	}

	/**
	 * Returns "" rather than null when no order id is stored.
	 */
	public String getServiceOrderId() {
		return prefs.getString("service_order_id", "");
	}

	public void onEventLogged(String eventName, int eventsCountInQueue) {

	}

	/**
	 * Writes a separator line and then the body as two logMessage calls. logUrl and logResponse
	 * follow the same pattern.
	 */
	public void logRequest(String tag, String request) {
		logMessage(tag, "===============REQUEST======================================");
		logMessage(tag, request);
	}

	public void setCollectGstInfo(String Collectgstinfo) {
		Editor editor = prefs.edit();
		editor.putString("CollectgstInfo", Collectgstinfo);
		editor.apply();
	}

	public void setHomePageFullLottieBanner(String banners) {
		Editor editor = prefs.edit();
		editor.putString("homePageFullLottieBanner", banners);
		editor.apply();
	}

	public void setPrimeId(String primeId) {
		Editor editor = prefs.edit();
		editor.putString("primeId", primeId);
		editor.apply();
	}

	public void setTravelsTutorialVisited() {
		Editor editor = prefs.edit();
		editor.putBoolean("TravelsTutorialVisited", true);
		editor.apply();
	}

	/**
	 * Every map value is turned into a string for Branch, so keys and values must be non-null. The
	 * same map also goes to logEvent before the Branch event is sent with the application context.
	 */
	public void logBranchEvent(String eventName, HashMap<String, Object> eventParams) {

		BranchEvent branchEvent = new BranchEvent(eventName);
		for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
			branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
		}
		logEvent(eventParams, eventName);
		branchEvent.logEvent(AbhiBus.getInstance());
	}

	/**
	 * Never returns null. A missing value, a one-character value or a parse failure leaves the
	 * default empty BoardingMapResponse.
	 */
	public BoardingMapResponse getBoardingMapData() {
		String boardingMapData = prefs.getString("BoardingMapData", null);
		BoardingMapResponse boardingMapResponse = new BoardingMapResponse();
		if (boardingMapData != null) {
			try {
				Gson gson = new Gson();
				if (boardingMapData.length() > 1)
					boardingMapResponse = gson.fromJson(boardingMapData, BoardingMapResponse.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return boardingMapResponse;
	}


	public int getHireBusCoolingPeriod() {
		// Returns 2 when no cooling period has been stored.
		return prefs.getInt("hireBusCoolingPeriod", 2);
	}

	public ArrayList<OtherBusinessOptions> parseOtherBusinessOptions(String data) {
		ArrayList<OtherBusinessOptions> parseData = new ArrayList<>();
		if (data != null && data.trim().length() > 0) {
			try {
				Gson gson = new Gson();
				// The cast holds because Gson builds an ArrayList for a List target type. A blank
				// string or a parse failure returns the empty list.
				parseData = (ArrayList<OtherBusinessOptions>)
						gson.fromJson(data, new com.google.gson.reflect.TypeToken<List<OtherBusinessOptions>>() {
						}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return parseData;
	}

	/**
	 * Returns the hash from ABKUtil.getSigningCertSha1 for the app's package name, or "NO_DATA" if
	 * that call throws.
	 */
	public String getAppSignatureHash() {
		String hash;
		String KEY_HEADER = "com.app.abhibus";
		try {
			hash = ABKUtil.getSigningCertSha1(KEY_HEADER, AbhiBus.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
			hash = "NO_DATA";
		}
		return hash;
	}

	public boolean isDateAfter(Date Date1, Date Date2) {
		// Both dates go through DateHelper.normalize before the strict after() test, so two values
		// that normalize to the same date return false.
		return DateHelper.normalize(Date1).after(DateHelper.normalize(Date2));
	}

	public void logResponse(String tag, String response) {
		logMessage(tag, "===============RESPONSE======================================");
		logMessage(tag, response);
	}

	public void setInitialFlags(ABInitialFlagsModel initialFlagsModel) {
		Editor editor = prefs.edit();
		Gson gson = new Gson();
		// The whole flags model is stored as one JSON string, under the key "contactAddress".
		editor.putString("contactAddress", gson.toJson(initialFlagsModel));
		editor.apply();
	}

	public void setHomePageLottieBanner(String banners) {
		Editor editor = prefs.edit();
		editor.putString("HomePageLottieBanner", banners);
		editor.apply();
	}

	public void setPrimeOrigin(String primeOrigin) {
		Editor editor = prefs.edit();
		editor.putString("prime_origin", primeOrigin);
		editor.apply();
	}

	public void setTripJiveConfig(String config) {
		Editor editor = prefs.edit();
		editor.putString("trip_jive_config", config);
		editor.apply();
	}

	public String getHireBusLocalReturnDate() {
		return prefs.getString("hireBusLocalReturnJDate", null);
	}

	/**
	 * The local variable shadows the static field. This reads the default SharedPreferences of the
	 * application, so it works even before the static field is set. Returns "" when no token is
	 * stored.
	 */
	public String getDeviceToken() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(AbhiBus.getInstance());
		return prefs.getString("deviceToken", "");
	}

	public String getShopId() {
		return prefs.getString("shop_id", "");
	}

	public Boolean isAirportLogin() {
		return prefs.getBoolean("isAirportLogin", false);
	}

	public void logUrl(String tag, String request) {
		logMessage(tag, "===============URL======================================");
		logMessage(tag, request);
	}

	public void setControlGroup(String ControlGroup) {
		Editor editor = prefs.edit();
		editor.putString("ControlGroup", ControlGroup);
		editor.apply();
	}

	public void setHotelFutureBooking(String hotelFutureBooking) {
		Editor editor = prefs.edit();
		editor.putString("hotelFutureBooking", hotelFutureBooking);
		editor.apply();
	}

	/**
	 * Runs onUserChanged, then trackUserProfile, then sets the CleverTap account id only when one
	 * is present. All of this sits in one try, so a failure in an earlier step skips the later
	 * ones and is only printed.
	 */
	public void saveUserSession(User user, boolean fbLogin) {
		try {
			onUserChanged(user);
			trackUserProfile(user, fbLogin);
			if (user.getAccountId() != null)
				setCleverTapAccountId(user.getAccountId());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTripShowTimeForPast(String value) {
		Editor editor = prefs.edit();
		editor.putString("tripShowTimeForPast", value);
		editor.apply();
	}

	/**
	 * time is split on '-' into year, month and day, and arrivedTime on ':' into hour and minute.
	 * The month is decremented because Calendar months start at zero. dur is rounded and divided
	 * by 60 with integer division, and the quotient is added as minutes. For example, dur 7200.4
	 * with arrivedTime "22:30" adds 120 minutes and lands on 00:30 the next day.
	 */
	public String formatJourneyTime(Float dur, String time, String arrivedTime, int type) {
		Calendar calendar = Calendar.getInstance();
		String[] _time = time.split("-");
		String[] _arrivedTime = arrivedTime.split(":");
		int j_time = Math.round(dur);
		j_time = j_time / 60;
		calendar.set(Integer.valueOf(_time[0]), Integer.valueOf(_time[1]) - 1, Integer.valueOf(_time[2]), Integer.valueOf(_arrivedTime[0]), Integer.valueOf(_arrivedTime[1]));
		calendar.add(Calendar.MINUTE, j_time);
		Date data = calendar.getTime();
		String dateString = data.toString();
		// Drop the zone from Date.toString() so it can be parsed without one
		if (dateString.contains("IST")) {
			dateString = dateString.replace("IST", "");

		} else if (dateString.contains("GMT")) {
			dateString = dateString.replace("GMT+05:30", "");
			trackEvent("time", "" + dateString);
		}
		// type 0 gives "dd MMM, yyyy, HH:mm", type 2 gives "yyyy-MM-dd.HH:mm" and type 3 gives "dd
		// MMM yyyy, HH:mm". Any other type gives the date alone as "dd.MM.yyyy".
		return type == 0 ? formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM, yyyy, HH:mm", dateString) : type == 2 ? formatDate("EEE MMM dd HH:mm:ss yyyy", "yyyy-MM-dd.HH:mm", dateString) : type == 3 ? formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM yyyy, HH:mm", dateString) : formatDate("EEE MMM dd HH:mm:ss yyyy", "dd.MM.yyyy", dateString);
	}

	public String getBusOfferTicker() {
		return prefs.getString("busOfferTicker", null);
	}

	public String getHireBusLocalJDate() {
		return prefs.getString("hireBusLocalJDate", null);
	}

	/**
	 * Decrypts the stored value with getSecretKey() and getIvKey(). Returns null when no email is
	 * stored. setIvKey writes the IV under "IVKey".
	 */
	public String getDecryptedEmail() {
		String email = prefs.getString("email", null);
		if (email != null) {
			return UtilAES.decrypt(email, getSecretKey(), getIvKey());
		}
		return null;
	}

	public String getShowHelpCenterFlag() {
		return prefs.getString("showHelpCenterFlag", "0");
	}

	public Boolean isAirportTrips() {
		return prefs.getBoolean("isAirportTrips", false);
	}

	public void logFacebookEvent(String eventName, Bundle eventBundle) {
		try {
			appEventsLogger.logEvent(eventName, eventBundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setCreatedDate(String createdDate) {
		Editor editor = prefs.edit();
		editor.putString("createdDate", createdDate);
		editor.apply();
	}

	public void setIvKey(String ivKey) {
		Editor editor = prefs.edit();
		editor.putString("IVKey", ivKey);
		editor.apply();
	}

	public void onDebugMessage(String tag, String message) {

	}

	/**
	 * Sends the tag to OneSignal and stores nothing in preferences.
	 */
	public void setOneSignalTag(String key, String data) {
		OneSignal.sendTag(key, data);
	}

	public void setTripShowTimeForUpComing(String value) {
		Editor editor = prefs.edit();
		editor.putString("tripShowTimeForUpComing", value);
		editor.apply();
	}

	/**
	 * Finds the title view by searching the toolbar for views showing the same text, and uses the
	 * first match. That view is stretched to full width with centered text and a right margin of
	 * 120. When no view matches, the toolbar is left unchanged.
	 */
	public void centerToolbarTitle(@NonNull final Toolbar toolbar) {
		final CharSequence title = toolbar.getTitle();
		final ArrayList<View> outViews = new ArrayList<>(1);
		toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
		if (!outViews.isEmpty()) {
			final TextView titleTextView = (TextView) outViews.get(0);
			titleTextView.setGravity(Gravity.CENTER);
			final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
			layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
			layoutParams.setMargins(0, 0, 120, 0);
			// Needed so the new layout params take effect.
			toolbar.requestLayout();
		}
	}

	/**
	 * Generic string setter for callers that supply their own key. The key must match the one the
	 * matching getter reads.
	 */
	public void setPreference(String key, String value) {
		Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public void setInauguralOffer(String inauguralOffer) {
		Editor editor = prefs.edit();
		editor.putString("inauguralOffer", inauguralOffer);
		editor.apply();
	}

	public void setDoUpdateProfile(boolean doUpdateProfile) {
		Editor editor = prefs.edit();
		editor.putBoolean("doUpdateProfile", doUpdateProfile);
		editor.apply();
	}

	public String getBusinessMode() {
		// The key contains a space, "Business Mode". Returns "bus" when unset.
		return prefs.getString("Business Mode", "bus");
	}

	public void setTripsShownInHomePage(String isShowTripsInHomePage) {
		Editor editor = prefs.edit();
		editor.putString("isTripsShownInHomePage", isShowTripsInHomePage);
		editor.apply();
	}

	public String getHireBusLocalOnwardTime() {
		return prefs.getString("hireBusLocalOnwardTime", null);
	}

	/**
	 * Works the same way as getDecryptedEmail, reading the "mobile" key.
	 */
	public String getDecryptedMobile() {
		String mobile = prefs.getString("mobile", null);
		if (mobile != null) {
			return UtilAES.decrypt(mobile, getSecretKey(), getIvKey());
		}
		return null;
	}

	public boolean isShowReferLink() {
		// The stored key is spelled "isShowRefferLink", so any writer must use that exact
		// spelling.
		return prefs.getBoolean("isShowRefferLink", false);
	}

	public Boolean isAirportViewQr() {
		return prefs.getBoolean("isAirportViewQR", false);
	}

}
