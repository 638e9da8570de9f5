/*
 * Keeps app settings as key/value pairs in a static SharedPreferences, storing structured configs
 * as Gson JSON strings and reading them back into model objects. Most setters write one key and
 * call apply(), and the matching getter reads that key with a fixed default. The
 * logged-in-passenger flag goes through PreferenceManager's default preferences instead of the
 * static field. The class also holds date arithmetic, rounding, font, toast and dialog helpers;
 * the rental-station check combines a file on disk, a saved date and a refresh-day count. A single
 * static dialog reference limits showInfoDialog to building one dialog while that reference is
 * non-null.
 */
package com.zensavel.mobile.utils;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.ElasticSearchConfig;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.ReferralConfigDataModel;
import com.zensavel.mobile.datamodel.TripJiveResponse;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.scottyab.aescrypt.AESCrypt;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * @Description utility class for setting and getting preference variables
 */


public class AppPreferences {

    /**
     * Shared by every instance, and every getter and setter except the logged-in-passenger pair
     * reads or writes through it, so it must refer to an open SharedPreferences before any of them
     * runs, or the call throws NullPointerException.
     */
    private static SharedPreferences preferences;

    /**
     * Static, so it is shared across instances; while it is non-null, showInfoDialog returns
     * without building or showing anything.
     */
    private static Dialog alertDialog;

    /**
     * When non-null, getRegularTypeface returns this instead of loading the font file from assets.
     */
    private Typeface lightTypeface;

    /**
     * Result of the last shouldRefreshRentalStations call; that method leaves it unchanged when
     * the file exists and a date is saved but the refresh-day setting is null or empty.
     */
    private boolean rentalRefreshRequired = false;

    /**
     * Reads the default preferences of the application context, the same store
     * setLoggedInPassenger writes, and gives false when the key was never written.
     */
    public boolean isLoggedInPassenger() {
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).getBoolean("isLoggedInPassenger", false);
    }

    /**
     * Like the other setters here, apply() updates the in-memory map at once and writes to disk in
     * the background, so a getter called right after already sees the new value.
     */
    public void setLocationData(String locationData) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("locationData", locationData);
        editor.apply();
    }

    public void setFailedBookingsFlag(String flag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("failedBookingsFlag", flag);
        editor.apply();
    }

    public void setLocationPollingTime(int pollingTime) {
        preferences.edit().putInt("locationPollingTime", pollingTime).apply();
    }

    public void setSelectFromTravelListEnable(@NonNull String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isSelectFromTravelListEnable", value);
        editor.apply();
    }

    public void setLocRequired(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isLocRequired", value);
        editor.apply();
    }

    /**
     * Builds a text form of the current local time, such as 'DayName, 05 Mar,YYYY 02:05 PM', by
     * formatting the time, splitting it on '-' and putting the parts back together in a new order.
     * Seconds are dropped.
     */
    public String getCurrentDateTimeDisplay() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int minute = calendar.get(Calendar.MINUTE);
        // The minute is not zero-padded here, for example "14:5". Parsing and reformatting below
        // pads it to 05 and turns the hour into a 12-hour value.
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + minute;
        String dateTime = year + "-" + month + "-" + day + " " + time;
        Locale locale;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale = Locale.US);
        String result = "";
        String formatted = "";
        String dayName;
        try {
            calendar.setTime(format.parse(dateTime));
            // The pattern uses '-' between every field so the split below yields six parts: [year,
            // short month name, day, hh, mm, AM/PM].
            DateFormat partsFormat = new SimpleDateFormat("yyyy-MMM-dd-hh-mm-aa", locale);
            // Parsing the formatted text back gives a Date that is used only to get the full
            // weekday name in the US locale.
            Date date = partsFormat.parse(partsFormat.format(calendar.getTime()));
            formatted = partsFormat.format(calendar.getTime());
            dayName = new SimpleDateFormat("EEEE", locale).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            dayName = "";
        }
        String[] parts = formatted.split("-");
        if (parts != null && parts.length > 0) {
            // For 14:05 the parts hh, mm and marker give "02:05 PM". The final string is ordered
            // day name, day, month, then year.
            String clock = parts[3] + ":" + parts[4] + " " + parts[5];
            result = dayName + ", " + parts[2] + " " + parts[1] + "," + parts[0] + " " + clock;
        }
        return result;
    }

    public String getInauguralOffer() {
        return preferences.getString("inauguralOffer", null);
    }

    /**
     * Gson returns null for a null string, so a missing key gives null. Malformed JSON is also
     * mapped to null instead of throwing.
     */
    public ABQuickBooking getQuickBooking() {
        try {
            String json = preferences.getString("QuickBooking", null);
            return new Gson().fromJson(json, ABQuickBooking.class);
        } catch (Exception e) {
            return null;
        }
    }

    public Long getTimer() {
        return preferences.getLong("timer", 0L);
    }

    public boolean isMlConfigEnabled() {
        // Only the text "1", in any case, counts as enabled. The default "0" and any other value
        // give false.
        String value = preferences.getString("mlConfig", "0");
        return value != null && value.equalsIgnoreCase("1");
    }

    public void setLocationPermissionFlag(boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("LocationPermissionFlag", flag);
        editor.apply();
    }

    public void setGoogleWalletPass(String pass) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("googleWalletPass", pass);
        editor.apply();
    }

    public void logDebug(String tag, String message) {}

    public void setJourneyDate(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("JDate", date);
        editor.apply();
    }

    /**
     * Writes the sync date and status of one LoadDetails under two keys in a single apply();
     * details must be non-null.
     */
    public void setLoadAbhiCashDetails(LoadDetails details) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("load_abhicash_date", details.getSyncDate());
        editor.putBoolean("load_abhicash_status", details.getSyncStatus());
        editor.apply();
    }

    /**
     * Formats the current time with the given SimpleDateFormat pattern and US locale. An invalid
     * pattern makes the constructor throw IllegalArgumentException.
     */
    public String getCurrentDateFormatted(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Splits the stored offer on '-' and returns the piece at index. For "A-B-C", index 1 gives
     * "B" and index 3 gives "". Nothing stored also gives "".
     */
    public String getInauguralOfferPart(int index) {
        if (getInauguralOffer() != null) {
            String[] parts = getInauguralOffer().split("-");
            if (parts.length > index) {
                return parts[index];
            }
        }
        return "";
    }

    public boolean isRtcTutorialVisited() {
        return preferences.getBoolean("RTCTutorialVisited", false);
    }

    public String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * getBoolean returns a primitive that is autoboxed, so the result is never null.
     */
    public Boolean isMetroLogin() {
        return preferences.getBoolean("isMetroLogin", false);
    }

    public void setOneSignalUserId(String userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("oneSignalUserId", userId);
        editor.apply();
    }

    public void setEnableInAppReview(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enableInAppReview", value);
        editor.apply();
    }

    /**
     * Writes to the default preferences of the application context, not to the static field, and
     * pairs with isLoggedInPassenger.
     */
    public void setLoggedInPassenger(boolean loggedIn) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).edit();
        editor.putBoolean("isLoggedInPassenger", loggedIn);
        editor.apply();
    }

    public void setSelectedPaymentKey(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selectedPaymentKey", key);
        editor.apply();
    }

    /**
     * Same two-key layout as setLoadAbhiCashDetails, under the trips keys.
     */
    public void setLoadTripsDetails(LoadDetails details) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("load_trips_date", details.getSyncDate());
        editor.putBoolean("load_trips_status", details.getSyncStatus());
        editor.apply();
    }

    // True when the rental stations file exists and has no saved date or is older than the refresh interval
    public boolean shouldRefreshRentalStations(Context context) {
        boolean hasFile = hasRentalStationsFile(context);
        if (hasFile) {
            // An existing file with no saved date always needs a refresh.
            if (getRentalStationsDate().isEmpty()) {
                rentalRefreshRequired = true;
            } else if (getRentalRefreshDays() != null && !getRentalRefreshDays().isEmpty()) {
                // A non-numeric setting makes Integer.valueOf throw NumberFormatException, which
                // is not caught here.
                int refreshDays = Integer.valueOf(getRentalRefreshDays());
                Date savedDate = parseDate("yyyy-MM-dd", getRentalStationsDate());
                Calendar calendar = Calendar.getInstance();
                // Today is formatted to yyyy-MM-dd and parsed with the same pattern as the saved
                // date, so both sides are compared at day level. With a setting of "7", a date
                // saved 7 days ago gives 7 >= 7, which means a refresh is needed.
                rentalRefreshRequired = getDaysBetweenDates(savedDate, parseDate("yyyy-MM-dd", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime())))
                        >= refreshDays;
            }
        } else {
            // Without the file there is nothing to refresh, whatever date is saved.
            rentalRefreshRequired = false;
        }
        return rentalRefreshRequired;
    }

    /**
     * Takes the end date first and the start date second, the reverse of getDaysBetween. It
     * returns "" for null or empty input, unparseable dates or an end before the start. Day 10 to
     * day 13 of one month gives "3".
     */
    public String getDaysDifferenceString(String endDate, String startDate) {
        if (endDate != null && !endDate.isEmpty() && startDate != null && !startDate.isEmpty()) {
            long days = getDaysBetween(startDate, endDate);
            if (days >= 0L) {
                return String.valueOf(days);
            }
        }
        return "";
    }

    /**
     * Gives 0 when the value was never stored.
     */
    public int getRamTotalMemory() {
        return preferences.getInt("ramTotalMemory", 0);
    }

    /**
     * Loads the font from assets on every call. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so
     * text inserted at either end of the span also gets the typeface.
     */
    public SpannableString getRegularFontSpan(String text) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Roboto-Regular.ttf");
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), 18);
        return spannable;
    }

    public Boolean isModifyBookingEnable() {
        return preferences.getBoolean("isModifyBookingEnable", false);
    }

    public void setRecentFilterSavedDate(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RecentFilterSavedDate", date);
        editor.apply();
    }

    public void setEnableIsReadyToPay(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enableIsReadyToPay", value);
        editor.apply();
    }

    public void setLoginOrigin(String origin) {
        preferences.edit().putString("loginOrigin", origin).apply();
    }

    public void setPreviousDate(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("PreviousDate", date);
        editor.apply();
    }

    /**
     * Always writes true; this method cannot clear the flag.
     */
    public void setMyAccountTutorialVisited() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("myaccountTutorialVisited", true);
        editor.apply();
    }

    /**
     * Returns null when the encrypted text is null or empty, without decrypting. It returns ""
     * when AESCrypt yields null, and null after any decryption exception, once
     * handleDecryptionError has run. Callers can tell the empty-result case from failure.
     */
    public String decrypt(String password, String encrypted) {
        if (encrypted != null && encrypted.length() > 0) {
            try {
                String decrypted = AESCrypt.decrypt(password, encrypted);
                return decrypted == null ? "" : decrypted;
            } catch (Exception e) {
                e.printStackTrace();
                handleDecryptionError();
                return null;
            }
        }
        return null;
    }

    public int getScreenWidth(Context context) {
        // "window" is the window-service name. getSize fills the point with the default display's
        // size in pixels, and only the x value is returned.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point.x;
    }

    /**
     * The fixed sentence is returned until a server value is stored under this key.
     */
    public String getInsuranceSubText() {
        return preferences.getString("insuranceSubText",
                "Insurance details will be sent on the contact email ID provided in the booking");
    }

    /**
     * Both bounds are inclusive: min 3 and max 5 give nextInt(3), which is 0 to 2, plus 3, so 3 to
     * 5. When max is below min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public int getRandomNumber(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    public Long getTopOperatorFreqUpdate() {
        return preferences.getLong("topOperatorFreqUpdate", 0L);
    }

    public boolean isNotifyMe() {
        return preferences.getBoolean("notifyme", false);
    }

    /**
     * The whole list is written as one JSON array string, replacing any earlier list; nothing is
     * merged.
     */
    public void setRecentFilters(ArrayList<ABSelectedFilterModel> filters) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RecentFilters", new Gson().toJson(filters));
        editor.apply();
    }

    public void setEnableNotification(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enableNotification", value);
        editor.apply();
    }

    public void setLoginSheetType(String type) {
        preferences.edit().putString("loginSheetType", type).apply();
    }

    public void setReturnDate(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RDate", date);
        editor.apply();
    }

    public void setOnwardMapTutorialsVisited() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("onwardMapTutorialsVisited", true);
        editor.apply();
    }

    /**
     * Returns null for null input or malformed JSON, a new empty banner when the string has at
     * most one character, and the Gson result otherwise.
     */
    public HomePageFullBanner parseHomePageFullBanner(String json) {
        HomePageFullBanner banner = new HomePageFullBanner();
        if (json != null) {
            try {
                Gson gson = new Gson();
                return json.length() > 1 ? gson.fromJson(json, HomePageFullBanner.class) : banner;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Both strings must be yyyy-MM-dd. The millisecond difference is divided by 86400000, the
     * milliseconds in a day, and integer division drops any part-day. Day 1 to day 3 gives
     * 172800000 / 86400000 = 2. Null or unparseable input gives -1.
     */
    public long getDaysBetween(String startDate, String endDate) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date start = format.parse(startDate);
            return (format.parse(endDate).getTime() - start.getTime()) / 86400000L;
        } catch (Exception e) {
            return -1L;
        }
    }

    public boolean isFirstBookingInstallation() {
        return preferences.getBoolean("FirstBookingInstallation", false);
    }

    public String getRecentFilterSavedDate() {
        return preferences.getString("RecentFilterSavedDate", null);
    }

    public boolean isTravelsTutorialVisited() {
        return preferences.getBoolean("TravelsTutorialVisited", false);
    }

    public Boolean isOfferToolTipShow() {
        return preferences.getBoolean("OfferToolTipShow", false);
    }

    public void setSwitchToOldSerp(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("switchToOldSerp", value);
        editor.apply();
    }

    /**
     * The stored key is spelled "enableRefferMenu", so any reader of this value must use that
     * exact string.
     */
    public void setEnableReferMenu(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enableRefferMenu", value);
        editor.apply();
    }

    public void setMlConfig(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("mlConfig", value);
        editor.apply();
    }

    public void setServerDate(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("serverDate", date);
        editor.apply();
    }

    public void setOnwardReturnMapTutorialsVisited() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("onwardReturnMapTutorialsVisited", true);
        editor.apply();
    }

    /**
     * Follows the same rules as parseHomePageFullBanner: null for null input or failure, and an
     * empty banner for input of one character or less.
     */
    public HomePageBanner parseHomePageBanner(String json) {
        HomePageBanner banner = new HomePageBanner();
        if (json != null) {
            try {
                Gson gson = new Gson();
                return json.length() > 1 ? gson.fromJson(json, HomePageBanner.class) : banner;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Uses the same whole-day division as getDaysBetween. A null argument throws inside the try
     * and gives -1.
     */
    public long getDaysBetweenDates(Date startDate, Date endDate) {
        try {
            return (endDate.getTime() - startDate.getTime()) / 86400000L;
        } catch (Exception e) {
            return -1L;
        }
    }

    public boolean isFirstSession() {
        return preferences.getBoolean("is_first_session", false);
    }

    /**
     * Parses the stored string twice with the same result, so the outcome matches
     * parseHomePageBanner(json) directly, including null when nothing is stored.
     */
    public HomePageBanner getHomePageBanner() {
        String json = preferences.getString("homePageBanner", null);
        if (parseHomePageBanner(json) != null) {
            return parseHomePageBanner(json);
        }
        return null;
    }

    /**
     * Unlike the banner parsers, it falls back to a new empty TripJiveResponse instead of null
     * when nothing is stored, the string has at most one character, or parsing fails.
     */
    public TripJiveResponse getTripJiveConfig() {
        String json = preferences.getString("trip_jive_config", null);
        TripJiveResponse response = new TripJiveResponse();
        if (json != null) {
            try {
                Gson gson = new Gson();
                return json.length() > 1 ? gson.fromJson(json, TripJiveResponse.class) : response;
            } catch (Exception e) {
                e.printStackTrace();
                return response;
            }
        }
        return response;
    }

    public Boolean isOlderVersionEncrypted() {
        return preferences.getBoolean("olderVersionEncrypted", false);
    }

    public void setTimer(long timer) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("timer", timer);
        editor.apply();
    }

    public void setEnableSocialLogin(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enableSocialLogin", value);
        editor.apply();
    }

    public void setManualRetryPaymentStatusCount(String count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("manualRetryPaymentStatusCount", count);
        editor.apply();
    }

    public void setSerpSimplCall(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SerpSimplCall", value);
        editor.apply();
    }

    public void setTripsTutorialVisited() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("tripsTutorialVisited", true);
        editor.apply();
    }

    public boolean hasRentalStationsFile(Context context) {
        // getFileStreamPath resolves the name inside the app's private files directory; only the
        // file's existence is checked, not its content.
        return context.getFileStreamPath("rental_stations.json").exists();
    }

    /**
     * Expects "yyyy-MM-dd". The target calendar keeps the current time of day, and Math.abs makes
     * dates in the past and the future both positive. TimeUnit.convert truncates to whole days.
     * Malformed input or a missing part gives 0.
     */
    public long getDaysFromToday(String date) {
        try {
            String[] parts = date.split("-");
            Calendar target = Calendar.getInstance();
            // Calendar months are zero-based, so "03" becomes month index 2.
            target.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            Calendar now = Calendar.getInstance();
            long difference = Math.abs(target.getTimeInMillis() - now.getTimeInMillis());
            TimeUnit days = TimeUnit.DAYS;
            TimeUnit millis = TimeUnit.MILLISECONDS;
            logDebug("Days in Future", "Difference: " + days.convert(difference, millis));
            return days.convert(difference, millis);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public boolean isInstalled() {
        return preferences.getBoolean("installed", false);
    }

    /**
     * Returns null when nothing is stored, the string has at most one character, or the JSON is
     * malformed; otherwise it returns the Gson result.
     */
    public ReferralConfigDataModel getReferralConfig() {
        String json = preferences.getString("referralConfig", null);
        new ReferralConfigDataModel();
        if (json != null) {
            try {
                Gson gson = new Gson();
                if (json.length() > 1) {
                    return gson.fromJson(json, ReferralConfigDataModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The default is the string "48", not a number, so callers must parse it.
     */
    public String getTripShowTimeForPast() {
        return preferences.getString("tripShowTimeForPast", "48");
    }

    public boolean isPlacesSessionEnabled() {
        return preferences.getBoolean("enablePlacesSession", false);
    }

    public void setAmenities(String amenities) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ABAmenities", amenities);
        editor.apply();
    }

    public void setEnableTimerForOnlineTickets(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enableTimerForOnlineTickets", value);
        editor.apply();
    }

    public void setMetroAuthKey(String authKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MetroAuthKey", authKey);
        editor.apply();
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public void setSerpSimplCallSession(Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("SerpSimplCallSession", value);
        editor.apply();
    }

    public void showToast(Context context, String message) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, message, 0).show();
    }

    // Rounds the amount to a value ending in 9, either the nearer one or always upwards
    public int roundToNearestNine(double amount, boolean nearest) {
        // BigDecimal.intValue drops the fraction, so 123.7 becomes 123. The bounds are then the
        // multiples of ten around it: lower 120, upper 130.
        int value = new BigDecimal(amount).intValue();
        int lower = value / 10 * 10;
        int upper = lower + 10;
        int toLower = value - lower;
        int toUpper = upper - value;
        // With nearest set, 123 is 3 from 120 and 7 from 130, so it gives 119. 127 gives 129, and
        // the tie 125 also gives 129. A value already ending in 0, such as 130, is 0 from lower
        // and gives 129.
        if (nearest) {
            if (toLower == toUpper) {
                upper--;
                return upper;
            }
            if (toLower > toUpper) {
                upper--;
                return upper;
            }
            lower--;
            return lower;
        }
        // Without nearest, the result is always upper minus one: 120 gives 129 and 130 gives 139.
        upper--;
        return upper;
    }

    public String getSplashImageBaseForm() {
        return preferences.getString("splashImageBaseForm", null);
    }

    public boolean isFirstTimeLogin() {
        return preferences.getBoolean("FirstTimeLogin", false);
    }

    public String getReferringLink() {
        return preferences.getString("referring_link", "");
    }

    /**
     * Default "24", returned as a string like the past-trip value.
     */
    public String getTripShowTimeForUpcoming() {
        return preferences.getString("tripShowTimeForUpComing", "24");
    }

    public boolean isRefine() {
        return preferences.getBoolean("isRefine", false);
    }

    /**
     * Serialization errors are caught and printed, leaving the previously stored JSON unchanged.
     */
    public void setInitialFlagsModel(ABInitialFlagsModel model) {
        try {
            String json = new Gson().toJson(model);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("abInitialFlagsModel", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnableTopMenu(String value) {
        // Only "0", in any case, disables the menu. Null or any other text stores true.
        boolean enabled = value == null || !value.equalsIgnoreCase("0");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enableTopMenu", enabled);
        editor.apply();
    }

    public void setMetroLogin(Boolean loggedIn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isMetroLogin", loggedIn);
        editor.apply();
    }

    public void setServiceOrderId(String orderId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("service_order_id", orderId);
        editor.apply();
    }

    /**
     * Builds and shows the dialog only when none is held. The context must be able to host a
     * window, such as an Activity, for show() to work.
     */
    public void showInfoDialog(Context context, String title, String[] messages) {
        if (alertDialog == null) {
            (alertDialog = new Dialog(context)).setContentView(R.layout.custom_alert_dialog_layout);
            TextView titleView = (TextView) alertDialog.findViewById(R.id.titleTextView);
            ViewGroup messageGroup = (LinearLayout) alertDialog.findViewById(R.id.messageView);
            View dismissButton = (CardView) alertDialog.findViewById(R.id.dismissButton);
            titleView.setText(title);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Clears the layout's placeholder rows so that only this call's messages appear, one
            // row per array entry in order.
            messageGroup.removeAllViews();
            for (String message : messages) {
                // Inflating with attachToRoot false gives the row layout params from the parent;
                // addView below then attaches it explicitly.
                View row = inflater.inflate(R.layout.row_info_description, messageGroup, false);
                ((TextView) row.findViewById(R.id.textView)).setText(message);
                messageGroup.addView(row);
            }
            dismissButton.setOnClickListener(v -> onAlertDismissClicked(v));
            alertDialog.show();
        }
    }

    public void logMessage(String message) {}

    /**
     * Same rules as parseHomePageFullBanner: null when nothing is stored or parsing fails, and an
     * empty config for a string of one character or less.
     */
    public ElasticSearchConfig getElasticSearchConfig() {
        String json = preferences.getString("elasticSearchConfig", null);
        ElasticSearchConfig config = new ElasticSearchConfig();
        if (json != null) {
            try {
                Gson gson = new Gson();
                return json.length() > 1 ? gson.fromJson(json, ElasticSearchConfig.class) : config;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public boolean isFromResumeQuickBookingNotification() {
        return preferences.getBoolean("fromResumeQuickBookingNotification", false);
    }

    /**
     * Loads the regular font from assets on every call while lightTypeface is null; the loaded
     * typeface is not kept for later calls.
     */
    public Typeface getRegularTypeface() {
        Typeface typeface = lightTypeface;
        return typeface == null ? Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Regular.ttf") : typeface;
    }

    public String getTtdMinAge() {
        return preferences.getString("ttdMinAge", "0");
    }

    public boolean isRentalEnabled() {
        return preferences.getBoolean("enableRental", false);
    }

    public void setPrimeEnabled(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("primeEnabled", value);
        editor.apply();
    }

    /**
     * Stores the whole list as one JSON array string under a single key, replacing the previous
     * list.
     */
    public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> configs) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ErrorHelpConfigObj", new Gson().toJson(configs));
        editor.apply();
    }

    /**
     * Null is unboxed by putBoolean and throws NullPointerException; the getter's default is
     * false.
     */
    public void setModifyBookingEnable(Boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isModifyBookingEnable", enabled);
        editor.apply();
    }

    public void setServiceStatus(String status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("service_status", status);
        editor.apply();
    }
}
