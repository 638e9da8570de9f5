/*
 * Wraps one shared key-value preference store. Paired setters and getters read and write single
 * values under fixed keys. Users, filter lists, amenities and configs are kept as Gson JSON, and
 * the email and mobile are saved encrypted through UtilAES. Alongside sit stateless helpers for
 * email checks, date parsing, title casing, fonts, and mapping error labels and amenity codes to
 * drawables. Firebase Performance traces are kept in a list used as a queue: startTrace appends,
 * and stopTrace stops and drops the head before handing the rest back to startTraces. Every store
 * access goes through the static prefs field, so it must be set before any such method runs.
 */
package com.zensavel.mobile.utils;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.User;
import com.app.abhibus.R;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppPreferences {
    /**
     * Static, so every AppPreferences instance reads and writes the same store; any method
     * touching it throws NullPointerException while it is null.
     */
    private static SharedPreferences prefs;
    /**
     * When non-null, getAppTypeface returns this instead of loading the light font from assets.
     */
    private Typeface boldTypeface;
    /**
     * Gate for stopTrace: a trace is only stopped while this is true, and stopping one clears it.
     */
    private boolean traceRunning;
    /**
     * Traces in the order they were added; index 0 is the one stopTrace stops next.
     */
    private ArrayList<Trace> traces = new ArrayList<>();

    public void setFirstPurchase(boolean firstPurchase) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value; every setter here uses this edit,
        // put, apply sequence.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_purchase", firstPurchase);
        editor.apply();
    }

    public void setOfferPosition(String position) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("offerPosition", position);
        editor.apply();
    }

    public void setSourceOfSelection(String source) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sourceOfSelection", source);
        editor.apply();
    }

    /**
     * Builds a new trace for the id, appends it to the queue and calls startTraces; if Firebase
     * throws, the error is printed and no trace is queued.
     */
    public void startTrace(String id) {
        try {
            Trace trace = FirebasePerformance.getInstance().newTrace(id);
            // Re-creates the list if it has been set to null, so add cannot throw.
            if (traces == null) {
                traces = new ArrayList<>();
            }
            traces.add(trace);
            startTraces();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the stored amenity list, or an empty list when the key is absent or blank, or when
     * parsing fails, since the exception is printed and the empty default is kept.
     */
    public ArrayList<ABAmenities> getAmenities3() {
        String amenities = prefs.getString("ABAmenities", null);
        ArrayList<ABAmenities> list = new ArrayList<>();
        if (amenities != null && amenities.trim().length() > 0) {
            try {
                list = new Gson().fromJson(amenities, new TypeToken<List<ABAmenities>>() {
                }.getType());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }

    public String getEnableInAppReview() {
        // Null when the flag was never saved.
        return prefs.getString("enableInAppReview", null);
    }

    public Float getLastSpeed() {
        return prefs.getFloat("LastSpeed", 0);
    }

    public String getReverseGeoCodingUrl() {
        return prefs.getString("reverseGeoCodingUrl", "https://nominatim.openstreetmap.org/reverse");
    }

    /**
     * The prime flag is always set to yes or no. A stored user supplies name, mobile and email;
     * without one, only the decrypted mobile and email are added, each only when non-null.
     */
    public Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        if (isPrimeMember())
            bundle.putString("isprime_member", "yes");
        else
            bundle.putString("isprime_member", "no");

        User user = getInstance().getUser();

        if (user != null) {
            bundle.putString("name", user.getName());
            bundle.putString("mobile_number", user.getMobileNumber());
            bundle.putString("email", user.getEmail());
            bundle.putString("is_loggedin_user", "yes");
        } else {
            bundle.putString("is_loggedin_user", "no");
            // Each decrypted value is fetched twice, once to test it and once to store it.
            if (getDecryptedMobile() != null)
                bundle.putString("mobile_number", getDecryptedMobile());
            if (getDecryptedEmail() != null)
                bundle.putString("email", getDecryptedEmail());
        }
        return bundle;
    }

    /**
     * Returns null when no user JSON is stored; malformed JSON makes Gson throw out of this
     * method, as nothing catches it.
     */
    public User getUser() {
        Gson gson = new Gson();
        String json = prefs.getString("User", null);
        User user = null;
        if (json != null) {
            user = gson.fromJson(json, User.class);
        }
        return user;
    }

    public void setAirportViewQr(Boolean airportViewQr) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAirportViewQR", airportViewQr);
        editor.apply();
    }

    public void markInstalled() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("installed", true);
        editor.apply();
    }

    public void setOfferToolTipShow(Boolean toolTipShow) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("OfferToolTipShow", toolTipShow);
        editor.apply();
    }

    public void setSrpExpFilter(String filter) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("srpExpFilter", filter);
        editor.apply();
    }

    /**
     * Returns null for a null string, otherwise whatever Gson builds from it; parse errors are not
     * caught.
     */
    public ABChatConfig parseChatConfig(String chatCon) {
        ABChatConfig abChatConfig = new ABChatConfig();
        if (chatCon != null) {
            abChatConfig = new Gson().fromJson(chatCon, ABChatConfig.class);
            return abChatConfig;
        }
        return null;
    }

    public String getEnableIsReadyToPay() {
        // Defaults to an empty string, unlike the null default of similar flag getters, so a null
        // check alone will not detect an unset value.
        return prefs.getString("enableIsReadyToPay", "");
    }

    public long getLastTickerSaved() {
        return prefs.getLong("lastTickerSaved", 0);
    }

    public Typeface getTypeface2() {
        return getTypeface();
    }

    /**
     * Builds a flat map from the stored user, skipping null fields except gender, which is put
     * even when null. For example, a user with only a first name yields {firstname=...,
     * gender=null}. An empty map means no user is stored.
     */
    public Map<String, String> getUserParams() {
        Map<String, String> map = new HashMap<>();
        User user = getUser();
        if (user != null) {
            if (user.getFirstName() != null)
                map.put("firstname", user.getFirstName());
            if (user.getLastName() != null)
                map.put("lastname", user.getLastName());
            if (user.getName() != null)
                map.put("fullname", user.getName());
            map.put("gender", user.getGender());
            if (user.getMobileNumber() != null)
                map.put("mobile_number", user.getMobileNumber());
            if (user.getEmail() != null)
                map.put("email", user.getEmail());

        }
        return map;
    }

    public boolean isValidEmail(String target) {
        if (!Character.isLetterOrDigit(target.charAt(0))) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@ [A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher mat = pattern.matcher(target);
        if (mat.matches()) {
            return mat.matches();
        } else {
            pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            mat = pattern.matcher(target);
            return mat.matches();
        }
    }

    public void setAmenityCallTime(String amenityCallTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AmenityCallTime", amenityCallTime);
        editor.apply();
    }

    public void setFirstTimeLogin(boolean firstTimeLogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FirstTimeLogin", firstTimeLogin);
        editor.apply();
    }

    public void setOlderVersionEncrypted(boolean olderVersionEncrypted){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("olderVersionEncrypted", olderVersionEncrypted);
        editor.apply();
    }

    public void setStateCode(String stateCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("StateCode", stateCode);
        editor.apply();
    }

    /**
     * Acts only while traceRunning is set. It stops and removes the head of the queue, then passes
     * any remaining traces back to startTraces; otherwise it does nothing.
     */
    public void stopTrace(String id) {
        try {
            if (traceRunning) {
                if (traces != null && traces.size() > 0) {
                    traces.get(0).stop();
                    traceRunning = false;
                    // Removing by object takes the first occurrence, which is the element just
                    // read from index 0.
                    traces.remove(traces.get(0));
                    if (traces.size() > 0) {
                        startTraces();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getAbInitialFlagsJson() {
        return prefs.getString("abInitialFlagsModel", "");
    }

    public String getEnableNotification() {
        return prefs.getString("enableNotification", null);
    }

    public long getLastTimeSaved() {
        return prefs.getLong("lastTimeSaved", 0);
    }

    /**
     * Loads the light Roboto font from assets on each call and spans it over the whole text.
     * SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either end take the font too.
     */
    public SpannableString createFontSpannable(String text) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new CustomTypefaceSpan("", typeface),
                0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * Fixed value, returned without reading the store.
     */
    public String getCountryCode() {
        return "81";
    }

    public boolean isValidEmailBasic(String target) {
        if (!Character.isLetterOrDigit(target.charAt(0))) {
            return false;
        }
        Pattern pattern = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
        Matcher mat = pattern.matcher(target);
        if (mat.matches()) {
            return mat.matches();
        } else {
            pattern = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
            mat = pattern.matcher(target);
            return mat.matches();
        }
    }

    public void setAmenityFreqUpdate(String amenityFreqUpdate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AmenityFreqUpdate", amenityFreqUpdate);
        editor.apply();
    }

    public void setJalronoLoginTab(int pos) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fromJalronoLoginActivityTab", pos);
        editor.apply();
    }

    /**
     * Puts the name at the front of the stored operator list and rewrites the list as JSON. Any
     * exception, such as a stored entry with a null name, is printed and nothing is saved.
     */
    public void addOperatorFilter(String p) {
        try {
            ArrayList<FilterModel> pos = getOperatorFilters();
            FilterModel filterModel = new FilterModel();
            filterModel.setFilterName(p);
            for (int i = 0; i < pos.size(); i++) {
                if (pos.get(i).getFilterName().equalsIgnoreCase(p)) {
                    pos.remove(filterModel);
                }
            }
            // Checked before the insert, so with six saved the last is dropped and the new one
            // added, keeping the list at six at most.
            if (pos.size() >= 6)
                pos.remove(pos.size() - 1);
            pos.add(0, filterModel);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("OperatorName", new Gson().toJson(pos));
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setStatusRetryCount(String statusRetryCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("StatusRetryCount", statusRetryCount);
        editor.apply();
    }

    /**
     * Parses with the US locale so month and day names read the same on any device. An invalid
     * pattern throws before the calendar exists, and null comes back. If only the date fails to
     * parse, including a null string, the calendar already holds the current time and is returned
     * as is.
     */
    public Calendar parseCalendar(String dateString, String pattern) {
        DateFormat simpleDateFormat;
        Date date;
        Calendar calendar = null;
        try {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
            calendar = Calendar.getInstance();
            date = simpleDateFormat.parse(dateString);

            calendar.setTime(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return calendar;
    }

    /**
     * A string flag, "0" when unset, so callers compare text rather than a boolean.
     */
    public String getPrimeEnabled() {
        return prefs.getString("primeEnabled", "0");
    }

    public String getEnableReferMenu() {
        return prefs.getString("enableRefferMenu", null);
    }

    /**
     * Falls back to loading the light font from assets on every call, since the loaded face is not
     * stored anywhere.
     */
    public Typeface getAppTypeface() {
        return boldTypeface == null ? Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Light.ttf") : boldTypeface;
    }

    /**
     * Returns null when nothing is stored, otherwise the Gson-parsed response with parse errors
     * uncaught.
     */
    public ABInitiateAppResponse getInitiateAppResponse() {
        String apps = prefs.getString("SSinitiateData", null);
        ABInitiateAppResponse abInitiateAppResponse = new ABInitiateAppResponse();
        if (apps != null) {
            abInitiateAppResponse = new Gson().fromJson(apps, ABInitiateAppResponse.class);
            return abInitiateAppResponse;
        }
        return null;
    }

    public String getWalletCheck() {
        return prefs.getString("WalletCheck", null);
    }

    public boolean isVerloopInitial() {
        return prefs.getBoolean("verloopInitial", false);
    }

    public void setAnimateCards(boolean animateCard) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("animateCards", animateCard);
        editor.apply();
    }

    public void setMapsApiKey(String apiKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mapsApiKey", apiKey);
        editor.apply();
    }

    public void setOptionalHomePageLottieBanner(String banner) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("optionalHomePageLottieBanner", banner);
        editor.apply();
    }

    public void setStatusRetryMinTime(String statusRetryMinTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("StatusRetryMinTime", statusRetryMinTime);
        editor.apply();
    }

    /**
     * Returns null when the pattern is invalid or the string does not parse. SimpleDateFormat is
     * lenient by default, so a day of 32 rolls into the next month instead of failing.
     */
    public Date parseDate(String format, String dateString) {
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
            date = simpleDateFormat.parse(dateString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * Same shape as getUser: null when absent, and parse errors reach the caller.
     */
    public ABInitialFlagsModel getAbhiWinModel() {
        Gson gson = new Gson();
        String json = prefs.getString("abhiWin", null);
        ABInitialFlagsModel abhiwin = null;
        if (json != null) {
            abhiwin = gson.fromJson(json, ABInitialFlagsModel.class);
        }
        return abhiwin;
    }

    public String getEnableTimerForOnlineTickets() {
        return prefs.getString("enableTimerForOnlineTickets", "0");

    }

    /**
     * Stored as a string and parsed on each read. The default "0" gives 0.0, and a non-numeric
     * value throws NumberFormatException to the caller.
     */
    public Double getLocationDistance() {
        return Double.parseDouble(prefs.getString("locationDistance", "0"));
    }

    /**
     * Empty list when nothing or an empty string is stored, otherwise the Gson-parsed list with
     * parse errors uncaught. getDroppingFilters and getOperatorFilters work the same way on their
     * own keys.
     */
    public ArrayList<FilterModel> getBoardingFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("BoardingId", "");
        if (json != null && !json.equalsIgnoreCase("")) {
            Type type = new TypeToken<ArrayList<FilterModel>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
        return new ArrayList<>();
    }

    public String getWaypointsReachedDate() {
        // Defaults to a single space rather than an empty string, so an isEmpty check on the
        // result is false even when nothing was saved.
        return prefs.getString("WATPOINTS_REACHEDDATE", " ");
    }

    public void setApiCallHitDate(String apiCallHitDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("apiCallHitDate", apiCallHitDate);
        editor.apply();
    }

    public void setGstRegex(String gstRegex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("GstRegex", gstRegex);
        editor.apply();
    }

    public void setOtherBusinessOptions(String otherBusinessOptions) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("otherBusinessOptions", otherBusinessOptions);
        editor.apply();
    }

    public void setAllowBooking(String allowBooking) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("allowBooking", allowBooking);
        editor.apply();
    }

    public String getAdjustDeeplinkData() {
        return prefs.getString("AdjustDeeplinkData", null);
    }

    /**
     * Gson returns null for a null string, so with no saved config this yields null rather than an
     * empty list.
     */
    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfigs() {
        String ErrorHelpConfigObj = prefs.getString("ErrorHelpConfigObj", null);
        return new Gson().fromJson(ErrorHelpConfigObj, new TypeToken<List<ErrorHelpConfigModel>>() {
        }.getType());
    }

    public int getLocationPollingTime() {
        return prefs.getInt("locationPollingTime", 2);
    }

    public ArrayList<FilterModel> getDroppingFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("DroppingId", "");
        if (json != null && !json.equalsIgnoreCase("")) {
            Type type = new TypeToken<ArrayList<FilterModel>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
        return new ArrayList<>();
    }

    public String getWhatsAppObject() {
        return prefs.getString("whatsAppObject", null);
    }

    public void setAppBarHeight(int appBarHeight) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("appBarHeight", appBarHeight);
        editor.apply();
    }

    /**
     * Copies the events into a fresh list and saves it as a JSON array; a null argument throws
     * from addAll before anything is written.
     */
    public void setHaltEvents(ArrayList<String> haltEvents) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        List<String> arJson = new ArrayList<>();
        arJson.addAll(haltEvents);
        editor.putString("HaltEvents", gson.toJson(arJson));
        editor.apply();
    }

    /**
     * Encrypts the string's bytes, in the platform default charset, using getSecretKey and
     * getIvKey. If that throws, including for a null email, the put is skipped and apply() saves
     * an empty edit, so the earlier value stays. setEncryptedMobile follows the same steps for the
     * mobile.
     */
    public void setEncryptedEmail(String email) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("email", UtilAES.encrypt(email.getBytes(), getSecretKey(), getIvKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Stores only the mode's name; a null mode throws NullPointerException.
     */
    public void setStyleSelection(ListMode listMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("style_selection_card", listMode.getModeName());
        editor.apply();
    }

    /**
     * Returns its argument unchanged.
     */
    public String identity(String mobile) {
        return mobile;
    }

    public String getAirportAuthKey() {
        return prefs.getString("AirportAuthKey", "");
    }

    /**
     * Compares the label case-insensitively against fixed names, and some pairs share a drawable:
     * "upcoming trips" gives the same icon as "Trips". An unknown label returns 0, which is not a
     * valid resource id, and null throws.
     */
    public int getErrorDrawable(String errorType) {
        if (errorType.equalsIgnoreCase("Network"))
            return R.drawable.error_network;
        else if (errorType.equalsIgnoreCase("Retrofit Error"))
            return R.drawable.error_retrofit;
        else if (errorType.equalsIgnoreCase("Buses Time"))
            return R.drawable.error_return_bus_time;
        else if (errorType.equalsIgnoreCase("Buses"))
            return R.drawable.error_buses;
        else if (errorType.equalsIgnoreCase("Buses Filter"))
            return R.drawable.error_filter_buses;
        else if (errorType.equalsIgnoreCase("No Seats"))
            return R.drawable.error_seats;
        else if (errorType.equalsIgnoreCase("Transactions"))
            return R.drawable.error_abhicash;
        else if (errorType.equalsIgnoreCase("Trips") || errorType.equalsIgnoreCase("Upcoming Trips"))
            return R.drawable.error_trips;
        else if (errorType.equalsIgnoreCase("Past Trips"))
            return R.drawable.error_past_trips;
        else if (errorType.equalsIgnoreCase("Cancelled Trips"))
            return R.drawable.error_cancel_trips;
        else if (errorType.equalsIgnoreCase("Unsuccessful Trips"))
            return R.drawable.error_failed_trips;
        else if (errorType.equalsIgnoreCase("Profile Error") || errorType.equalsIgnoreCase("Profile Signout Error"))
            return R.drawable.error_profile;
        else if (errorType.equalsIgnoreCase("Hotel Error"))
            return R.drawable.error_hotel;
        else if (errorType.equalsIgnoreCase("Hotel Filter Error"))
            return R.drawable.error_hotel_filter;
        else if (errorType.equalsIgnoreCase("Rental Filter Error"))
            return R.drawable.ic_rental_filter;
        else if (errorType.equalsIgnoreCase("Notification Error"))
            return R.drawable.error_notification;
        else if (errorType.equalsIgnoreCase("Bus Confirmation Error") || errorType.equalsIgnoreCase("Hotel Confirmation Error"))
            return R.drawable.error_confirmation;
        else if (errorType.equalsIgnoreCase("Bus Transaction error"))
            return R.drawable.error_bus_transaction;
        else
            return 0;
    }

    public String getLoginOrigin() {
        return prefs.getString("loginOrigin", "");
    }

    public ArrayList<FilterModel> getOperatorFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("OperatorName", "");
        if (json != null && !json.equalsIgnoreCase("")) {
            Type type = new TypeToken<ArrayList<FilterModel>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
        return new ArrayList<>();
    }

    /**
     * Splits the stored string on hyphens and returns the requested piece, or "" when nothing is
     * stored or the index is past the end. For "a-b-c", part 1 gives "b" and part 3 gives "".
     * split drops trailing empty pieces, so "a-b-" has two parts, and a negative index throws.
     */
    public String getWhatsAppPart(int part) {
        if (getWhatsAppObject() != null) {
            String[] values = getWhatsAppObject().split("-");
            if (values.length > part)
                return values[part];
        }
        return "";
    }

    public void setAssuredFcBgColor(String assuredFcBgColor) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("assured_fc_bg_color", assuredFcBgColor);
        editor.apply();
    }

    public void setHelpCenter(String helpCenter) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("helpCenter", helpCenter);
        editor.apply();
    }

    public void setEncryptedMobile(String mobile) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("mobile", UtilAES.encrypt(mobile.getBytes(), getSecretKey(), getIvKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public void setTicketDetailsRetryCount(String ticketDetailsRetryCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TicketDetailsRetryCount", ticketDetailsRetryCount);
        editor.apply();
    }

    /**
     * Upper-cases the first character and every character right after a space, and lower-cases the
     * rest, so "hELLO wORLD" becomes "Hello World". Only spaces start a word, so "mary-jane" gives
     * "Mary-jane"; null or empty input gives "".
     */
    public String toTitleCase(String str1) {
        if (str1 == null || str1.length() == 0)
            return "";
        String result = "" + Character.toUpperCase(str1.charAt(0));
        for (int i = 1; i < str1.length(); i++) {
            char ch = str1.charAt(i);
            if (str1.charAt(i - 1) == ' ') {
                result += Character.toUpperCase(ch);
                continue;
            }
            result += Character.toLowerCase(ch);
        }
        return result;
    }

    /**
     * Maps the codes "1" through "23" to drawables and returns 0 for any other code; a switch on a
     * null String throws NullPointerException.
     */
    public int getAmenityIcon(String amenityCode) {
        int aminityIcon;
        switch (amenityCode) {
            case "1":
                aminityIcon = R.drawable.am_bottle;
                break;
            case "2":
                aminityIcon = R.drawable.am_blanket;
                break;
            case "3":
                aminityIcon = R.drawable.ic_ameniti_tv;
                break;
            case "4":
                aminityIcon = R.drawable.ic_ameniti_ac;
                break;
            case "17":
                aminityIcon = R.drawable.ic_ameniti_wifi;
                break;
            case "5":
                aminityIcon = R.drawable.ic_ameniti_snacks;
                break;
            case "13":
                aminityIcon = R.drawable.ic_ameniti_fire;
                break;
            case "6":
                aminityIcon = R.drawable.am_charging;
                break;
            case "7":
                aminityIcon = R.drawable.ic_amenitie_cctv;
                break;
            case "8":
                aminityIcon = R.drawable.ic_amenitie_exit;
                break;
            case "9":
                aminityIcon = R.drawable.ic_individual_tv;
                break;
            case "10":
                aminityIcon = R.drawable.ic_amenities_hammer;
                break;
            case "11":
                aminityIcon = R.drawable.ic_amenities_face_tissue;
                break;
            case "12":
                aminityIcon = R.drawable.ic_amenities_pillows;
                break;
            case "14":
                aminityIcon = R.drawable.ic_amenities_read_light;
                break;
            case "15":
                aminityIcon = R.drawable.ic_gps;
                break;
            case "16":
                aminityIcon = R.drawable.ic_amenities_first_aid_box;
                break;
            case "18":
                aminityIcon = R.drawable.ic_hand_sanitizer;
                break;
            case "19":
                aminityIcon = R.drawable.ic_temp_checks;
                break;
            case "20":
                aminityIcon = R.drawable.ic_social_distancing;
                break;
            case "21":
                aminityIcon = R.drawable.ic_dc_mask;
                break;
            case "22":
                aminityIcon = R.drawable.ic_fumigation;
                break;
            case "23":
                aminityIcon = R.drawable.ic_staff_amenity;
                break;
            default:
                aminityIcon = 0;
        }

        return aminityIcon;
    }

    public String getLoginSheetType(){
        return prefs.getString("loginSheetType", "");
    }

    /**
     * False until the flag has been saved.
     */
    public boolean isBranchEvent(){
        return prefs.getBoolean("is_branch_event",false);
    }
}
