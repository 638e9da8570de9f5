/*
 * Wraps a static SharedPreferences store in typed getters and setters, and adds helpers for
 * analytics, seat-list filtering, date arithmetic, auth-hash assembly and a small file write. Most
 * getters read one key and fall back to a per-key default. Most setters open an editor, put one
 * value and call apply, which commits to disk asynchronously. Nearly every accessor dereferences
 * prefs directly, so it must be assigned before any of them runs. The fields hash and secretKey
 * are filled by loadAuthKeys and read by getAuthenticationHash, and mediumFont lets
 * getAppTypeface2 return a cached font once it is set.
 */
package com.zensavel.mobile.utils;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppPreferences {

    private static AppPreferences instance;
    /**
     * Backing store for the prefs-based accessors below; because it is static, all instances read
     * and write the same preferences, and a call made before it is assigned throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;
    private static final String logTag = AppPreferences.class.getSimpleName();
    private StringBuilder buffer;
    /**
     * Filled by loadAuthKeys together with secretKey; getAuthenticationHash reloads both before
     * splicing them, so neither is read stale there.
     */
    private String hash;
    private String secretKey;
    /**
     * Stays null until something assigns it; getAppTypeface2 checks it before falling back to
     * loading from assets.
     */
    private Typeface mediumFont;

    public void refreshInBackground() {
        // Each call creates a new single-thread executor that is shut down once its task is done.
        // Font loading runs off the main thread, and the handler lets loadFonts post results back
        // to the main looper.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadFonts(handler));
        // shutdown only refuses new tasks, so the queued loadFonts call still runs to completion,
        // and the method returns before fonts are loaded.
        executor.shutdown();
    }

    public boolean isNotificationViewed() {
        return prefs.getBoolean("notification_viewstatus", false);
    }

    /**
     * Emits three separate debug lines: a separator, the exception message (null when the
     * throwable carries none), and all stack frames joined into one bracketed list; a null ex
     * throws NullPointerException.
     */
    public void logError(String TAG, Throwable ex) {
        onDebugMessage(TAG, "===============ERROR======================================");
        onDebugMessage(TAG, ex.getMessage());
        // The stack trace frames are printed as one line.
        onDebugMessage(TAG, Arrays.toString(ex.getStackTrace()));
    }

    public void logEvent(String TAG, Map<String, String> map) {
    }

    public void trackEvent(String TAG, String message) {
    }

    public void logEventWithCount(String TAG, Map<String, String> map, int count) {
    }

    /**
     * Keeps a most-recent-first list of boarding filter names under "BoardingId", serialized with
     * Gson. Any exception, such as a null list from getBoardingFilters or a null stored name, is
     * caught and printed before apply runs, so the stored value stays as it was.
     */
    public void addRecentBoardingFilter(String id) {
        try {
            ArrayList<FilterModel> boardingFilters = getBoardingFilters();
            FilterModel recentModel = new FilterModel();
            recentModel.setFilterName(id);
            for (int i = 0; i < boardingFilters.size(); i++) {
                if (boardingFilters.get(i).getFilterName().equalsIgnoreCase(id)) {
                    boardingFilters.remove(recentModel);
                }
            }
            // Trims the last, oldest entry so the insert below never grows a list of four or fewer
            // past four: starting from A,B,C,D and adding E yields E,A,B,C.
            if (boardingFilters.size() >= 4) {
                boardingFilters.remove(boardingFilters.size() - 1);
            }
            // Inserting at index 0 makes the newest name the first one a reader of "BoardingId"
            // sees.
            boardingFilters.add(0, recentModel);
            Editor prefsEditor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(boardingFilters);
            prefsEditor.putString("BoardingId", json);
            prefsEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSecretKey() {
        return prefs.getString("SecretKey", null);
    }

    public boolean isTripsUpgrade() {
        return prefs.getBoolean("TripsUpgrade", false);
    }

    public String getJDate() {
        return prefs.getString("JDate", null);
    }

    public String getRDate() {
        return prefs.getString("RDate", null);
    }

    public String getPreviousDate() {
        return prefs.getString("PreviousDate", null);
    }

    public void setCancellationPolicyHeaders(String result) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("CancellationPolicyHeaders", result);
        prefsEditor.apply();
    }

    public int getFilterHeight() {
        return prefs.getInt("filterHeight", 0);
    }

    public int getAppBarHeight() {
        return prefs.getInt("appBarHeight", 0);
    }

    /**
     * When mediumFont is still null, a new Typeface is built from the asset file on every call and
     * is not stored back into the field.
     */
    public Typeface getAppTypeface2() {

        if (mediumFont == null) {
            return Typeface.createFromAsset(AbhiBus.getInstance().getAssets(),
                    "fonts/Abhibus_Font_Medium.ttf");
        } else {
            return mediumFont;

        }
    }

    public boolean isAnimateCards() {
        return prefs.getBoolean("animateCards", false);
    }

    public boolean isOnwardMapTutorialVisited() {
        return prefs.getBoolean("onwardMapTutorialsVisited", false);
    }

    public String getMetroAuthKey() {
        return prefs.getString("MetroAuthKey", "");
    }

    public boolean isAbhicashTutorialVisited() {
        return prefs.getBoolean("abhicashTutorialVisited", false);
    }

    public boolean isMyAccountTutorialVisited() {
        return prefs.getBoolean("myaccountTutorialVisited", false);
    }

    /**
     * Each map entry becomes a partner parameter through toString, so a null key or value throws
     * NullPointerException before recordEvent or the Adjust call runs. recordEvent receives the
     * same map before the event is sent.
     */
    public void trackAdjustEvent(String eventToken, HashMap<String, Object> map) {
        AdjustEvent event = new AdjustEvent(eventToken);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            event.addPartnerParameter(entry.getKey().toString(), entry.getValue().toString());
        }
        recordEvent(map, eventToken);
        Adjust.trackEvent(event);
    }

    public void sendAnalyticsEvent(String screenName, HashMap<String, String> map) {

        // Only these four keys are read; a missing key yields null, which is passed to the builder
        // unchanged.
        String category = map.get("Category");
        String action = map.get("Action");
        String label = map.get("Label");
        String value = map.get("Value");

        try {
            // With a Value present it must parse as a long: "3" sends a value of 3, while "abc"
            // throws NumberFormatException, which the catch prints, and no hit is sent.
            if (value == null)
                AbhiBus.getSharedTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
            else
                AbhiBus.getSharedTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(Long.parseLong(value))
                        .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackScreenHit(String screenName) {

        // The screen name is set on the shared tracker first, so the screen-view hit built next is
        // attributed to it and later hits keep that name until it is changed.
        AbhiBus.getSharedTracker().setScreenName(screenName);
        AbhiBus.getSharedTracker().send(new HitBuilders.ScreenViewBuilder().build());

    }

    public void trackScreenView(String name) {

        // Same two-step sequence as trackScreenHit: set the screen name on the shared tracker,
        // then send an empty screen-view hit.
        AbhiBus.getSharedTracker().setScreenName(name);
        AbhiBus.getSharedTracker().send(new HitBuilders.ScreenViewBuilder().build());

    }

    public String getApiCallHitDate() {
        return prefs.getString("apiCallHitDate", "");
    }

    public String getAbhicashImage() {
        return prefs.getString("abhicashImage", "");
    }

    public void setBoardingMapData(String response) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("BoardingMapData", response);
        prefsEditor.apply();
    }

    /**
     * A missing key yields a new empty list. Malformed JSON is not caught here, so the Gson parse
     * exception reaches the caller.
     */
    public ArrayList<ABSelectedFilterModel> getRecentFilters() {
        String data = prefs.getString("RecentFilters", null);
        ArrayList<ABSelectedFilterModel> model;
        if (data != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ABSelectedFilterModel objects instead of generic maps.
            Type type = new TypeToken<ArrayList<ABSelectedFilterModel>>() {
            }.getType();
            model = gson.fromJson(data, type);
        } else {
            model = new ArrayList<ABSelectedFilterModel>();
        }
        return model;
    }

    public String getAssuredFcBgColor() {
        return prefs.getString("assured_fc_bg_color", "#FFFFFF");
    }

    /**
     * Combines two keys into one LoadDetails; before anything is stored, the date is null and the
     * status is false.
     */
    public LoadDetails getLoadTripsDetails() {
        LoadDetails loadDetails = new LoadDetails();
        loadDetails.setSyncDate(prefs.getString("load_trips_date", null));
        loadDetails.setSyncStatus(prefs.getBoolean("load_trips_status", false));
        return loadDetails;
    }

    /**
     * Same two-key pattern as getLoadTripsDetails, using the abhicash keys.
     */
    public LoadDetails getLoadAbhicashDetails() {
        LoadDetails loadDetails = new LoadDetails();
        loadDetails.setSyncDate(prefs.getString("load_abhicash_date", null));
        loadDetails.setSyncStatus(prefs.getBoolean("load_abhicash_status", false));
        return loadDetails;
    }

    public void setTicketDetailsRetryMinTime(String ticketDetailsRetryMinTime) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("TicketDetailsRetryMinTime", ticketDetailsRetryMinTime);
        prefsEditor.apply();
    }

    public int getFromJalronoLoginTab() {
        return prefs.getInt("fromJalronoLoginActivityTab", -1);
    }

    public void setPassengerSynced() {
        // Writes to the application's default SharedPreferences rather than through prefs, so the
        // flag lands in whichever file that call returns.
        Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).edit();
        prefsEditor.putBoolean("Sync Passenger v.2.5.1", true);
        prefsEditor.apply();
    }

    /**
     * The stored value is returned unless it literally equals "currentDate"; that value, or a
     * missing key, yields today's date as yyyy-MM-dd in the default locale.
     */
    public String getServerDate() {
        String cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String sDate = prefs.getString("serverDate", cDate);
        if (!sDate.equalsIgnoreCase("currentDate")) {
            return sDate;
        }
        return cDate;
    }

    public void setTrainFreqCallCheckPrediction(String trainFreqCallCheckPrediction) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("TrainFreqCallCheckPrediction", trainFreqCallCheckPrediction);
        prefsEditor.apply();
    }

    public void setTrainConProbBooking(String trainConProbBooking) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("trainConProbBooking", trainConProbBooking);
        prefsEditor.apply();
    }

    public void setTrainConProbConfirmPage(String trainConProbConfirmPage) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("trainConProbConfirmPage", trainConProbConfirmPage);
        prefsEditor.apply();
    }

    public void setTrainConProbPnr(String trainConProbPnr) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("trainConProbPnr", trainConProbPnr);
        prefsEditor.apply();
    }

    public void setTrainConProbSerp(String trainConProbSerp) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("trainConProbSerp", trainConProbSerp);
        prefsEditor.apply();
    }

    /**
     * Parses a yyyy-MM-dd date, shifts it by days (negative values move backwards) and formats it
     * back. Calendar rolls months and years, so adding 3 to the last day of a month gives the 3rd
     * of the next month. A null or unparseable date is caught and yields an empty string.
     */
    public String addDaysToDate(String date, int days) {
        String dateNew = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            c.add(Calendar.DATE, days);
            dateNew = sdf.format(c.getTime());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dateNew;
    }

    public void setHireBusLocalJDate(String localJDate) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalJDate", localJDate);
        prefsEditor.apply();
    }

    public void setHireBusReturnJDate(String returnJDate) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusReturnJDate", returnJDate);
        prefsEditor.apply();
    }

    public void setHireBusLocalReturnJDate(String returnLocalJDate) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalReturnJDate", returnLocalJDate);
        prefsEditor.apply();
    }

    public void setHireBusLocalOnwardTime(String OnwardTime) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalOnwardTime", OnwardTime);
        prefsEditor.apply();
    }

    public void setHireBusLocalReturnTime(String ReturnTime) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalReturnTime", ReturnTime);
        prefsEditor.apply();
    }

    public String getFutureBookingDays() {
        return prefs.getString("futureBooking", "60");
    }

    public String getLocationRequired() {
        return prefs.getString("isLocRequired", null);
    }

    public String getFirebaseToken() {
        return prefs.getString("firebaseToken", null);
    }

    public void setBusinessMode(String businessMode) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("Business Mode", businessMode);
        prefsEditor.apply();
    }

    public void setCallCancellation(Boolean callCancellation) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("CallCancellation", callCancellation);
        prefsEditor.apply();
    }

    public void setChatConfig(String chatConfig) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("chatConfig", chatConfig);
        prefsEditor.apply();
    }

    public void setEnablePlacesSession(boolean enablePlacesSession) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("enablePlacesSession", enablePlacesSession);
        prefsEditor.apply();
    }

    public String getAmenityFreqUpdate() {
        return prefs.getString("AmenityFreqUpdate", "0");
    }

    public String getAmenityCallTime() {
        return prefs.getString("AmenityCallTime", null);
    }

    public void setPhonePeFailureString(String phopePeFailureString) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("PhonePeFailureString", phopePeFailureString);
        prefsEditor.apply();
    }

    public void setPhonePeSuccessString(String phonePeSuccessString) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("PhonePeSuccessString", phonePeSuccessString);
        prefsEditor.apply();
    }

    public void setBannerHeight(int bannerHeight) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("bannerHeight", bannerHeight);
        prefsEditor.apply();
    }

    /**
     * Builds a Bundle of fb_-prefixed keys from the search. The content id and name join source
     * and destination with "-", for example source id 3 and destination id 7 give "3-7", and a
     * null part becomes the text "null". Currency, region and country are fixed values.
     */
    public Bundle buildFacebookSearchParams(ABSearchData searchData) {
        Bundle parameters = new Bundle();
        String str_content_id = "";
        String str_content_name = "";
        str_content_id = (searchData.getSourceId() + "-" + searchData
                .getDestinationId());
        str_content_name = (searchData.getSourceName() + "-" + searchData
                .getDestinationName());
        parameters.putString("fb_content_id", str_content_id);
        parameters.putString("fb_content_type", "destination");
        parameters.putString("fb_content_name", str_content_name);
        parameters.putString("fb_currency", "INR");
        String journey_date = searchData.getJDate();
        String return_date = null;
        if (searchData.getRdate() != null) {
            return_date = searchData.getRdate();
        }
        String destination = searchData.getDestinationName();
        parameters.putString("fb_travel_start", journey_date);
        // fb_travel_end is added only for a search with a return date, so one-way searches carry
        // no end key at all.
        if (return_date != null) {
            parameters.putString("fb_travel_end", return_date);
        }
        parameters.putString("fb_city", destination);
        parameters.putString("fb_region", "India");
        parameters.putString("fb_country", "India");
        return parameters;
    }

    /**
     * Each seat entry is a comma-separated string whose first field is the seat number. An entry
     * is kept when its fifth field is "n" and its sixth is "F", ignoring case and surrounding
     * spaces. For example, "12,a,b,c,n,F" adds "12". Lower-deck matches come before upper-deck
     * ones, and a null or empty deck list is skipped.
     */
    public ArrayList<String> getAvailableFemaleSeats(ABSeatResponse seatResponse, Context activity) {

        ArrayList<String> availableSeats = new ArrayList<String>();
        if (seatResponse.getLowerDeck_seat_nos() != null) {
            if (seatResponse.getLowerDeck_seat_nos().size() > 0) {
                for (String seat_no_str : seatResponse.getLowerDeck_seat_nos()) {
                    String[] seat_str_array = seat_no_str.split(",");
                    // An entry with no comma splits into one field and is skipped.
                    if (seat_str_array.length > 1) {
                        String seat_no = String.valueOf(seat_str_array[0]);
                        if ((seat_str_array[4]).trim().equalsIgnoreCase("n")
                                && seat_str_array[5].trim().equalsIgnoreCase("F")) {
                            availableSeats.add(seat_no);
                        }
                    }
                }
            }

        }
        if (seatResponse.getUpperDeck_seat_nos() != null) {
            if (seatResponse.getUpperDeck_seat_nos().size() > 0) {
                for (String seat_no_str : seatResponse.getUpperDeck_seat_nos()) {
                    String[] seat_str_array = seat_no_str.split(",");
                    if (seat_str_array.length > 1) {
                        String seat_no = String.valueOf(seat_str_array[0]);
                        if ((seat_str_array[4]).trim().equalsIgnoreCase("n")
                                && seat_str_array[5].trim().equalsIgnoreCase("F")) {
                            availableSeats.add(seat_no);
                        }
                    }
                }
            }
        }
        return availableSeats;
    }

    /**
     * Same parsing and deck order as getAvailableFemaleSeats, except the fifth field must be "y"
     * while the sixth is still "F".
     */
    public ArrayList<String> getAvailableYesFemaleSeats(ABSeatResponse seatResponse, Context activity) {
        ArrayList<String> availableSeats = new ArrayList<String>();
        if (seatResponse.getLowerDeck_seat_nos() != null) {
            if (seatResponse.getLowerDeck_seat_nos().size() > 0) {
                for (String seat_no_str : seatResponse.getLowerDeck_seat_nos()) {
                    String[] seat_str_array = seat_no_str.split(",");
                    if (seat_str_array.length > 1) {
                        String seat_no = String.valueOf(seat_str_array[0]);
                        if ((seat_str_array[4]).trim().equalsIgnoreCase("y")
                                && seat_str_array[5].trim().equalsIgnoreCase("F")) {
                            availableSeats.add(seat_no);
                        }
                    }
                }
            }

        }
        if (seatResponse.getUpperDeck_seat_nos() != null) {
            if (seatResponse.getUpperDeck_seat_nos().size() > 0) {
                for (String seat_no_str : seatResponse.getUpperDeck_seat_nos()) {
                    String[] seat_str_array = seat_no_str.split(",");
                    if (seat_str_array.length > 1) {
                        String seat_no = String.valueOf(seat_str_array[0]);
                        if ((seat_str_array[4]).trim().equalsIgnoreCase("y")
                                && seat_str_array[5].trim().equalsIgnoreCase("F")) {
                            availableSeats.add(seat_no);
                        }
                    }
                }
            }
        }
        return availableSeats;
    }


    /**
     * Same parsing and deck order as getAvailableFemaleSeats, except the sixth field must be "M"
     * while the fifth is "n".
     */
    public ArrayList<String> getAvailableMaleSeats(ABSeatResponse seatResponse, Context activity) {

        ArrayList<String> availableSeats = new ArrayList<String>();
        if (seatResponse.getLowerDeck_seat_nos() != null) {
            if (seatResponse.getLowerDeck_seat_nos().size() > 0) {
                for (String seat_no_str : seatResponse.getLowerDeck_seat_nos()) {
                    String[] seat_str_array = seat_no_str.split(",");
                    if (seat_str_array.length > 1) {
                        String seat_no = String.valueOf(seat_str_array[0]);
                        if ((seat_str_array[4]).trim().equalsIgnoreCase("n")
                                && seat_str_array[5].trim().equalsIgnoreCase("M")) {
                            availableSeats.add(seat_no);
                        }
                    }
                }
            }

        }
        if (seatResponse.getUpperDeck_seat_nos() != null) {
            if (seatResponse.getUpperDeck_seat_nos().size() > 0) {
                for (String seat_no_str : seatResponse.getUpperDeck_seat_nos()) {
                    String[] seat_str_array = seat_no_str.split(",");
                    if (seat_str_array.length > 1) {
                        String seat_no = String.valueOf(seat_str_array[0]);
                        if ((seat_str_array[4]).trim().equalsIgnoreCase("n")
                                && seat_str_array[5].trim().equalsIgnoreCase("M")) {
                            availableSeats.add(seat_no);
                        }
                    }
                }
            }
        }
        return availableSeats;
    }


    /**
     * Writes two lowercase hex digits per byte. Formatter treats a negative byte as unsigned, so
     * the bytes 10 and -1 give "0aff". An empty array gives an empty string.
     */
    public String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * Scans every rental station and keeps the last case-insensitive name match. With no match, or
     * a null or empty name, a new empty PlaceAutoCompleteModel is returned, never null.
     */
    public PlaceAutoCompleteModel getPlaceByStationName(String stationName) {
        PlaceAutoCompleteModel place = new PlaceAutoCompleteModel();
        for (PlaceAutoCompleteModel candidate : AbhiBus.getAppInstance().rentalStations) {
            if (stationName != null && !stationName.isEmpty() && candidate.getStationName().equalsIgnoreCase(stationName)) {
                place = candidate;
            }
        }
        return place;
    }

    public LatLngBounds getLatLngBounds(Double southLat, Double southLng, Double northLat, Double northLng) {
        // LatLngBounds rejects a southern latitude greater than the northern one with
        // IllegalArgumentException, and a null Double throws NullPointerException on unboxing.
        return new LatLngBounds(new LatLng(southLat, southLng), new LatLng(northLat, northLng));
    }

    public void writeRentalStations(String data, Context context) {
        // MODE_PRIVATE replaces the file on each write. The writer is closed even when write
        // throws an IOException.
        try (OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("rental_stations.json", Context.MODE_PRIVATE))) {
            writer.write(data);
        } catch (IOException e) {
            // Write failures are logged and swallowed, so the caller gets no signal that the file
            // may be missing or stale.
            logMessage("Exception", "File write failed: " + e);
        }
    }

    // The authentication value is the stored hash with the secret inserted after its first five characters.
    public String getAuthenticationHash() {
        // loadAuthKeys must run before hash and secretKey are read. A hash shorter than five
        // characters makes substring throw. With hash "abcdefg" and secretKey "S", the string
        // passed to computeHash is "abcdeSfg".
        loadAuthKeys();
        String tag = logTag;
        logMessage(tag, "HASH: " + hash);
        StringBuilder builder = new StringBuilder();
        builder.append(hash.substring(0, 5));
        builder.append(secretKey);
        builder.append(hash.substring(5));
        return computeHash(builder.toString());
    }

    public void setPaymentRetryEnable(int isEnable) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("paymentRetryEnable", isEnable);
        prefsEditor.apply();
    }

    public String getManualRetryPaymentStatusCount() {
        return prefs.getString("manualRetryPaymentStatusCount", "1");
    }

    public void setTimerCountForPaymentPage(String timer) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("TimerCountForPaymentPage", timer);
        prefsEditor.apply();
    }

    public void setRoundTripEnable(String roundTripEnable) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("roundTripEnable", roundTripEnable);
        prefsEditor.apply();
    }

    public void setPhonePeEnableStatus(String phonePeEnableStatus) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("phonePeEnableStatus", phonePeEnableStatus);
        prefsEditor.apply();
    }

    public void setHireBusOffRouteValue(float offRouteValue) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putFloat("hireBusoffRouteValue", offRouteValue);
        prefsEditor.apply();
    }

    public void setHireBusMaxWayPoints(int maxWayPoints) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("hireBusMaxWayPoints", maxWayPoints);
        prefsEditor.apply();
    }

    public String getSelectedPaymentKey() {
        return prefs.getString("selectedPaymentKey", "10");
    }


    public void setTopOperatorFreqUpdate(Long topOperatorFreqUpdate) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putLong("topOperatorFreqUpdate", topOperatorFreqUpdate);
        prefsEditor.apply();
    }

    /**
     * The whole list is replaced as one JSON string; a null list is stored as the JSON text
     * "null".
     */
    public void savePaymentErrorMessages(ArrayList<PaymentErrorMessageModel> errorMessageModels) {
        Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(errorMessageModels);
        prefsEditor.putString("PaymentErrorMessageModel", json);
        prefsEditor.apply();
    }

    public void setPaymentUiConfigData(String paymentUiConfigData) {
        // A null or empty value is ignored, so the previously stored configuration is kept.
        if (paymentUiConfigData != null && !paymentUiConfigData.isEmpty()) {
            Editor prefsEditor = prefs.edit();
            prefsEditor.putString("paymentUiConfigData", paymentUiConfigData);
            prefsEditor.apply();
        }
    }

    public boolean isUpgradeAfterV266() {
        return prefs.getBoolean("Upgrade_After_V_2_6_66", false);
    }

    /**
     * A missing or blank value yields an empty list. Malformed JSON is caught and printed, and the
     * empty list is returned because the assignment never happened.
     */
    public ArrayList<String> getNotificationTags() {
        String notificationTags = prefs.getString("notificationTags", null);
        ArrayList<String> notificationTagsArrayList = new ArrayList<>();
        Gson gson = new Gson();
        if (notificationTags != null && notificationTags.trim().length() > 0) {
            try {
                notificationTagsArrayList = gson.fromJson(notificationTags,
                        new TypeToken<List<String>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notificationTagsArrayList;
    }

    public boolean isFirstPurchase() {
        return prefs.getBoolean("first_purchase", false);
    }

    public void setBusOfferTicker(String busOfferTicker) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putString("busOfferTicker",busOfferTicker);
        prefsEditor.apply();
    }

    /**
     * Lowercases one char at a time with Character.toLowerCase, so the result does not depend on
     * the default locale: "ABc" becomes "abc". A null str throws NullPointerException.
     */
    public String toLowerCaseString(String str){

        String value = "";
        for(int i=0; i<str.length(); i++){
            value+=Character.toLowerCase(str.charAt(i));
        }
        return value;
    }
    /**
     * Orders the accommodation slots, stamps each with the accommodation start date, then hands
     * them to expandSlotsForDays along with the date range and its day count. Any exception other
     * than the inner parse failures is printed, and the same object passed in is returned, mutated
     * or not.
     */
    public TTDDarshanSlotInfo assignTtdSlotDates(TTDDarshanSlotInfo ttdDarshanSlotInfo){
        Date start_date = new Date();
        Date end_date = new Date();
        ArrayList<TTDDarshanSlotInfo> slotsList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            try {
                // On a parse failure, that variable keeps the current time from its initializer,
                // so the computed span comes out near zero.
                start_date = sdf.parse(ttdDarshanSlotInfo.getTtdAccEndDate());
                end_date = sdf.parse(ttdDarshanSlotInfo.getTtdAccStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Here start_date holds the parsed accommodation end date and end_date the parsed
            // start date, so diff is end minus start in milliseconds.
            long diff = Long.valueOf(start_date.getTime() - end_date.getTime());

            // Integer division by the milliseconds in a day truncates, so dates three days apart
            // give 259200000 / 86400000 = 3.
            long diff_days = diff / (24 * 60 * 60 * 1000);

            // Durations compare as strings, ignoring case, so "10" sorts before "9".
            Collections.sort(ttdDarshanSlotInfo.getTtdAccommodationList(), new Comparator<TTDDarshanSlotInfo>() {
                // override the compare() method
                public int compare(TTDDarshanSlotInfo s1, TTDDarshanSlotInfo s2)
                {
                    return s1.getDuration().compareToIgnoreCase(s2.getDuration());
                }
            });

            for(int i = 0; i<ttdDarshanSlotInfo.getTtdAccommodationList().size(); i++){
                // slotsList holds the same objects as the original list, so setTtdSlotDate below
                // changes those entries in place.
                slotsList.add(ttdDarshanSlotInfo.getTtdAccommodationList().get(i));

                String start_date1 = ttdDarshanSlotInfo.getTtdAccStartDate();
                Calendar c = Calendar.getInstance();
                try {
                    // If the start date fails to parse, the calendar keeps the current time and
                    // the slot gets today's date.
                    c.setTime(sdf.parse(start_date1));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Parsing and reformatting zero-pads the day and month, so every slot carries the
                // same normalized dd/MM/yyyy start date.
                String newDate = sdf.format(c.getTime());
                slotsList.get(i).setTtdSlotDate(newDate);
            }
            ttdDarshanSlotInfo.setTtdAccommodationList(slotsList);
            // The sorted, date-stamped list is passed on with end_date as the start of the range,
            // start_date as its end and diff_days as the count, and the result replaces the list
            // again.
            ttdDarshanSlotInfo.setTtdAccommodationList(AppPreferences.getInstance().expandSlotsForDays(ttdDarshanSlotInfo.getTtdAccommodationList(), end_date, start_date, diff_days));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ttdDarshanSlotInfo;
    }

}
