/*
 * Stores app-wide settings and cached server data in a static SharedPreferences store, and adds
 * helpers for tinting a bitmap, checking the network type, building search parameters, finding
 * seat labels in isolated rows, and sending analytics events. Setters write one key each through
 * an editor with apply, so the change is visible in memory at once and reaches disk later. Getters
 * read the same keys back with fixed defaults. Structured values such as the user, quick booking,
 * card patterns and payment settings are kept as Gson JSON text. Both event methods follow one
 * enrichment path: drop empty values, add platform, device id, business mode and account id, then
 * push to the analytics instance held on the application object when it is enabled.
 */
package com.zensavel.mobile.utils;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.User;
import com.clevertap.android.sdk.p;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppPreferences {
    /**
     * Shared by every instance. All getters and setters except getSyncPassengerFlag read or write
     * through it, so it must be assigned before they run; a null value makes them throw
     * NullPointerException.
     */
    private static SharedPreferences prefs;
    private static Dialog progressDialog;

    private static AppEventsLogger appEventsLogger;
    private StringBuilder buffer;

    private String pendingText;

    /**
     * Decodes resource id with the application instance's resources, crops it, and wraps it in a
     * BitmapDrawable tinted with colour resource clr. The resource must decode to a bitmap at
     * least 2 by 2 pixels: decodeResource returns null for anything it cannot decode, and a side
     * of 1 pixel shrinks to 0, which createBitmap rejects.
     */
    public Drawable getTintedDrawable(int id, int clr, Context ctx) {
        Bitmap bitmap = BitmapFactory.decodeResource(AbhiBus.getInstance().getResources(), id);

        // trim one pixel off the right and bottom edges
        Bitmap bou = Bitmap.createBitmap ( bitmap, 0, 0, bitmap.getWidth()-1, bitmap.getHeight()-1 );

// create a canvas
        Paint paintBitmap = new Paint();
        Canvas canvas = new Canvas ( bou );
        canvas.drawBitmap ( bou, 0, 0, paintBitmap );

// build a drawable and set the color filter.

        Drawable d = new BitmapDrawable ( AbhiBus.getInstance().getResources(), bou );
        // MULTIPLY multiplies each pixel channel by the matching channel of the colour. White
        // pixels take the full tint and black stays black; for example, a white pixel under a 50%
        // grey tint comes out 50% grey.
        d.setColorFilter ( new PorterDuffColorFilter ( ContextCompat.getColor(AbhiBus.getInstance(), clr), PorterDuff.Mode.MULTIPLY ) );

        return d;
    }

    public String getCancellationPolicyHeaders() {
        return prefs.getString("CancellationPolicyHeaders", null);
    }

    public String getHireBusLocalReturnTime() {
        return prefs.getString("hireBusLocalReturnTime",null);
    }

    /**
     * Reads from the application instance's default preference file, not from prefs, and gives
     * false when the key was never written.
     */
    public Boolean getSyncPassengerFlag() {
        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        return prefs1.getBoolean("Sync Passenger v.2.5.1", false);
    }

    public String getShowUpiApps() {
        return prefs.getString("showUpiApps", null);
    }

    public boolean isCallCancellationEnabled() {
        return prefs.getBoolean("CallCancellation", false);
    }

    /**
     * Serialises the whole user with Gson and stores the JSON text under User. Passing null stores
     * the text null rather than removing the key.
     */
    public void setUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("User", json);
        editor.apply();
    }

    public void setCurrentLat(String lat) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CurrentLat", lat);
        editor.apply();
    }

    /**
     * Only the strings 0 and 1 change the stored flag. Any other value commits an empty edit and
     * leaves the previous flag in place. A null argument throws NullPointerException.
     */
    public void setMultipleInsuranceCheck(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        if (result.equalsIgnoreCase("0")) {
            editor.putBoolean("isMultipleInsuranceCheck", false);
        } else if (result.equalsIgnoreCase("1")) {
            editor.putBoolean("isMultipleInsuranceCheck", true);
        }
        editor.apply();
    }

    /**
     * Any exception during serialisation or writing is swallowed. A failed call leaves the earlier
     * QuickBooking JSON in place and gives the caller no sign of failure.
     */
    public void setQuickBooking(ABQuickBooking quickBookingModel) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(quickBookingModel);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("QuickBooking", json);
            editor.apply();

        } catch (Exception e) {
        }
    }

    public void setTtdMinAge(String ttdMinAge) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ttdMinAge", ttdMinAge);
        editor.apply();
    }

    /**
     * Removes every stored key whose name begins with cred_ and leaves all other keys alone. Each
     * removal is applied through its own editor; apply updates memory at once and writes to disk
     * later.
     */
    public void clearCredentials() {
        Map<String, ?> keys = prefs.getAll();

        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            if (entry.getKey().startsWith("cred_")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(entry.getKey());
                editor.apply();
            }
        }
    }

    /**
     * Returns the list of card names, number patterns and icons used to recognise card types. The
     * built-in JSON array below is parsed first. If the stored initial-flags JSON is present and
     * gives a non-empty card pattern list, that list replaces the built-in one entirely.
     * Exceptions are printed, and the last list that was assigned is returned: a broken flags JSON
     * still yields the built-in list, and the result is empty only if the built-in parse itself
     * fails.
     */
    public ArrayList<CardDetailsModel> getCardTypes() {
        ArrayList<CardDetailsModel> arrCardDetailsModel = new ArrayList<>();
        try {
            Gson gson = new Gson();
            String jsonCardDetailsModel = "[\n" +
                    "  {\"name\":\"Amex\",\"regex\":\"^3[47][0-9]{5,}$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/amex-72.png\"},\n" +
                    "  {\"name\":\"Visa\",\"regex\":\"^4[0-9]{6,}$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/visa-72.png\"},\n" +
                    "  {\"name\":\"MasterCard\",\"regex\":\"^5[1-5][0-9]{5,}$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/master-64.png\"},\n" +
                    "  {\"name\":\"Maestro\",\"regex\":\"^(5018|5020|5038|6304|6759|6761|6763|62[0-9][0-9]|66[0-9][0-9]|61[0-9][0-9]|69[0-9][0-9]|56[0-9][0-9]|59[0-9][0-9]|63[0-9][0-9])[0-9]{8,15}$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/Maestro-64.png\"},\n" +
                    "  {\"name\":\"Diners\",\"regex\":\"^3(?:0[0-5]|[68][0-9])[0-9]{4,}$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/diners-club-3.png\"},\n" +
                    "  {\"name\":\"JCB\",\"regex\":\"^(?:2131|1800|35[0-9]{3})[0-9]{3,}$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/jcb-72.png\"},\n" +
                    "  {\"name\":\"Discover\",\"regex\":\"^65[4-9][0-9]{13}|64[4-9][0-9]{13}|6011[0-9]{12}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10})$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/discover-72.png\"},\n" +
                    "  {\"name\":\"Rupay\",\"regex\":\"^(6[0-9]{15}|818028[0-9]{10})$\",\"imageUrl\":\"https://static.travel.example/img/app/icons/cards/rupay-72.png\"}\n" +
                    "]\n";

            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // CardDetailsModel objects rather than generic maps.
            arrCardDetailsModel = gson.fromJson(jsonCardDetailsModel, new TypeToken<ArrayList<CardDetailsModel>>() {

            }.getType());
            String ABInitialFlagJsonValue = getAbInitialFlagsJson();
            if (ABInitialFlagJsonValue != null && !ABInitialFlagJsonValue.isEmpty()) {
                ABInitialFlagsModel ABInitialFlagsModel = gson.fromJson(ABInitialFlagJsonValue, ABInitialFlagsModel.class);
                if(ABInitialFlagsModel.getCardRegx() != null && !ABInitialFlagsModel.getCardRegx().isEmpty())
                    arrCardDetailsModel = ABInitialFlagsModel.getCardRegx();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return arrCardDetailsModel;
    }
    /**
     * Defaults to 10 when no value is stored.
     */
    public int getHireBusMaxWayPoints(){
        return prefs.getInt("hireBusMaxWayPoints",10);
    }

    /**
     * Parses the stored JSON array into a list. When nothing is stored, Gson returns null for the
     * null input, so callers get null. Malformed JSON throws to the caller because nothing here
     * catches it.
     */
    public ArrayList<PaymentErrorMessageModel> getPaymentErrorMessages() {
        Gson gson = new Gson();
        ArrayList<PaymentErrorMessageModel> paymentErrorMessageModelArrayList;
        String json = prefs.getString("PaymentErrorMessageModel", null);
        paymentErrorMessageModelArrayList = gson.fromJson(json, new TypeToken<List<PaymentErrorMessageModel>>() {
        }.getType());
        return paymentErrorMessageModelArrayList;
    }


    /**
     * Collects seat labels from rows that have no neighbouring row. The lower deck is handled
     * first and the upper deck second in the same way, and lower-deck labels come first in the
     * result. Each entry is read as label,row. Entries without a comma are skipped. A row part
     * that is not an integer throws NumberFormatException out of the method. A deck whose list is
     * null is skipped.
     */
    public ArrayList<String> getIsolatedSeats(ABSeatResponse seats) {
        ArrayList<String> arrFinalSeats = new ArrayList<>();

        if (seats.getLowerDeck_seat_nos() != null) {
            HashSet<Integer> setRow = new HashSet<>();
            HashSet<Integer> hashSetIsolatedNos = new HashSet<>();
            for (String seat : seats.getLowerDeck_seat_nos()) {
                String[] split = seat.split(",");
                if (split.length > 1) {
                    setRow.add(Integer.parseInt(split[1].trim()));
                }
            }
            // Groups labels by row number. Every row in setRow gets an empty list first, so the
            // get call below never returns null.
            Map<Integer, List<String>> hashMap = new HashMap<>();
            for (Integer row : setRow) {
                List<String> arrList = new ArrayList<>();
                hashMap.put(row, arrList);
            }

            for (String seat : seats.getLowerDeck_seat_nos()) {
                String[] split = seat.split(",");
                if (split.length > 1) {
                    int row = (Integer.parseInt(split[1].trim()));
                    if (setRow.contains(row)) {
                        hashMap.get(row).add(String.valueOf(split[0].trim()));
                    }
                }
            }
            // drop the rows for which hasSingleEntry holds
            if (setRow.size() > 0) {
                // Rows for which hasSingleEntry holds leave setRow but keep their lists in
                // hashMap. They can still be marked isolated below, and hasSingleEntry can still
                // see them when neighbours are checked.
                Iterator<Integer> iterator = setRow.iterator();
                while (iterator.hasNext()) {
                    int i = iterator.next();
                    boolean hasSingle = hasSingleEntry(hashMap, i);
                    if (hasSingle) {
                        iterator.remove();
                    }
                }
            }
            // A row is marked isolated when neither the row above nor the row below is still in
            // setRow. For example, take seats A1,1 and A2,1 and B1,3, with hasSingleEntry false
            // for rows 1 and 3. setRow stays {1, 3}, rows 0, 2 and 4 are absent, so rows 1 and 3
            // are both isolated.
            if (setRow.size() > 0) {
                for (String seat : seats.getLowerDeck_seat_nos()) {
                    String[] split = seat.split(",");
                    if (split.length > 1) {
                        int row = Integer.parseInt(split[1].trim());
                        if (!setRow.contains(row - 1) && !setRow.contains(row + 1)) {
                            hashSetIsolatedNos.add(row);
                        }
                    }
                }
            }

            // Walks hashMap in hash order, so the output is not sorted by row. For each isolated
            // row, the last label is dropped if hasSingleEntry holds for the row above or below,
            // and the remaining labels are added. In the example, if hasSingleEntry is also false
            // for rows 0, 2 and 4, nothing is dropped and A1, A2 and B1 are all returned.
            if (hashSetIsolatedNos.size() > 0) {
                for (Map.Entry<Integer, List<String>> entry : hashMap.entrySet()) {
                    int row = entry.getKey();
                    Boolean hasPrevOrNextEntry = (hasSingleEntry(hashMap, row - 1) || hasSingleEntry(hashMap, row + 1));
                    if (hashSetIsolatedNos.contains(row)) {
                        if (hasPrevOrNextEntry) {
                            // Drops the label added last for this row, which is the last entry for
                            // that row in input order.
                            entry.getValue().remove(entry.getValue().size() - 1);
                        }
                        List<String> datas = entry.getValue();
                        arrFinalSeats.addAll(datas);
                    }
                }
            }
        }

        // Uses its own sets and map, so a row on one deck never counts as a neighbour of a row on
        // the other deck.
        if (seats.getUpperDeck_seat_nos() != null) {
            HashSet<Integer> setRow = new HashSet<>();
            HashSet<Integer> hashSetIsolatedNos = new HashSet<>();
            for (String seat : seats.getUpperDeck_seat_nos()) {
                String[] split = seat.split(",");
                if (split.length > 1) {
                    setRow.add(Integer.parseInt(split[1].trim()));
                }
            }
            Map<Integer, List<String>> hashMap = new HashMap<>();
            for (Integer row : setRow) {
                List<String> arrList = new ArrayList<>();
                hashMap.put(row, arrList);
            }
            for (String seat : seats.getUpperDeck_seat_nos()) {
                String[] split = seat.split(",");
                if (split.length > 1) {
                    int row = (Integer.parseInt(split[1].trim()));
                    if (setRow.contains(row)) {
                        hashMap.get(row).add(String.valueOf(split[0]));
                    }
                }
            }
            // drop the rows for which hasSingleEntry holds
            if (setRow.size() > 0) {
                Iterator<Integer> iterator = setRow.iterator();
                while (iterator.hasNext()) {
                    int i = iterator.next();
                    boolean hasSingle = hasSingleEntry(hashMap, i);
                    if (hasSingle) {
                        iterator.remove();
                    }
                }
            }
            if (setRow.size() > 0) {
                for (String seat : seats.getUpperDeck_seat_nos()) {
                    String[] split = seat.split(",");
                    if (split.length > 1) {
                        int row = Integer.parseInt(split[1].trim());
                        if (!setRow.contains(row - 1) && !setRow.contains(row + 1)) {
                            hashSetIsolatedNos.add(row);
                        }
                    }
                }
            }

            if (hashSetIsolatedNos.size() > 0) {
                for (Map.Entry<Integer, List<String>> entry : hashMap.entrySet()) {
                    int row = entry.getKey();
                    Boolean hasPrevOrNextEntry = (hasSingleEntry(hashMap, row - 1) || hasSingleEntry(hashMap, row + 1));
                    if (hashSetIsolatedNos.contains(row)) {
                        if (hasPrevOrNextEntry) {
                            entry.getValue().remove(entry.getValue().size() - 1);
                        }
                        List<String> datas = entry.getValue();
                        arrFinalSeats.addAll(datas);
                    }
                }
            }
        }

        return arrFinalSeats;
    }

    public boolean isChargedEvent() {
        return prefs.getBoolean("chargedEvent", false);
    }

    public void setCurrentLon(String lon) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CurrentLon", lon);
        editor.apply();
    }

    public void setFirstSession(boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_first_session", val);
        editor.apply();
    }


    public void setRtcTutorialVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("RTCTutorialVisited", true);
        editor.apply();
    }

    public void setUpiId(String upiId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UPIID", upiId);
        editor.apply();
    }



    /**
     * Sends an event with every parameter value turned into its string form. Null values and
     * values whose string is empty are dropped. Defaults added afterwards overwrite caller entries
     * that use the same keys. Nothing is sent when the instance, the name or params is null, or
     * when isCleverTapEnabled is false. Any exception is printed and swallowed.
     */
    public void trackEvent2(String eventName, Map<String, Object> params) {
        try {
            if (AbhiBus.cleverTapInstance != null && eventName != null && params != null) {
                HashMap<String, Object> map = new HashMap<>();

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                        map.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
                // Login sheet events also get the login origin, the sheet type, and an action type
                // chosen by whether a user is stored. Names are matched case-sensitively here,
                // unlike in trackAnalyticsEvent.
                if(eventName.equals("login_sheet_exp") || eventName.equals("login_sheet_close")){
                    map.put("origin_source",getLoginOrigin());
                    map.put("sheet_type",getLoginSheetType());
                    if(getUser()!=null){
                        map.put("action_type","login_success");
                    }else {
                        map.put("action_type","login_not_done");
                    }
                }
                map.put("platform","android app");
                map.put("android_id",getAndroidId());
                map.put("business",getBusinessMode());
                // When no account id is stored, account_id falls back to the device id, so the key
                // is set either way.
                if (getCleverTapAccountId() != null) {
                    map.put("account_id",getCleverTapAccountId());
                } else {
                    map.put("account_id", getAndroidId());
                }
                if (isCleverTapEnabled() && AbhiBus.cleverTapInstance != null) {
                    AbhiBus.cleverTapInstance.pushEvent(eventName, map);
                    // analytics capture events
                    trackEvent(map, eventName);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever parseChatConfig builds from the stored text, including null whenever
     * parseChatConfig gives null.
     */
    public ABChatConfig getChatConfig() {
        String cfg = prefs.getString("chatConfig", null);
        ABChatConfig config = parseChatConfig(cfg);
        if(config != null){
            return config;
        }
        return null;
    }

    /**
     * Defaults to 500 when no float is stored under this key.
     */
    public float getHireBusOffRouteValue() {
        return prefs.getFloat("hireBusoffRouteValue",500);
    }

    /**
     * Returns a default-constructed PaymentUiConfigResponse when the stored text is absent, is
     * only one character long, or fails to parse. Stored JSON whose content is null still parses
     * to a null result.
     */
    public PaymentUiConfigResponse getPaymentUiConfig() {
        String paymentUiConfig = prefs.getString("paymentUiConfigData", null);

        PaymentUiConfigResponse uiConfigResponse = new PaymentUiConfigResponse();
        try {
            if (paymentUiConfig != null) {
                Gson gson = new Gson();
                if (paymentUiConfig.length() > 1) {
                    uiConfigResponse = gson.fromJson(paymentUiConfig, PaymentUiConfigResponse.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiConfigResponse;

    }

    /**
     * Adds source and source_id only when the source name is non-empty, and destination and
     * destination_id the same way, so an id never goes out without its name; the id itself may
     * still be null. A null searchData gives an empty map.
     */
    public Map<String, String> buildSearchParams(ABSearchData searchData) {
        Map<String, String> params = new HashMap<>();

        if (searchData != null) {
            if (searchData.getSourceName() != null && searchData.getSourceName().length() > 0) {
                params.put("source", searchData.getSourceName());
                params.put("source_id", searchData.getSourceId());
            }

            if (searchData.getDestinationName() != null && searchData.getDestinationName().length() > 0) {
                params.put("destination", searchData.getDestinationName());
                params.put("destination_id", searchData.getDestinationId());
            }
        }

        return params;
    }
    /**
     * Checks only the type of the active network. Wi-Fi or mobile gives true; any other type, or
     * no active network, gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                AbhiBus.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
        }
        return false;
    }

    public void setCustomIrctcPage(boolean isCustomIRCTCPage) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isCustomIRCTCPage", isCustomIRCTCPage);
        editor.apply();
    }

    public void setFromResumeQuickBooking(boolean result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fromResumeQuickBookingNotification", result);
        editor.apply();
    }

    public void setRamTotalMemory(int result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ramTotalMemory", result);
        editor.apply();
    }

    public void setUpiUserName(String upiId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UPIUserName", upiId);
        editor.apply();
    }

    /**
     * Follows the same path as trackEvent2 but first passes params through addUserParams and keeps
     * values as their original objects rather than strings. Event names are matched ignoring case.
     * Signup is also sent to trackRegistration, and signup and charged go to logBranchEvent. These
     * extra calls run even when isCleverTapEnabled is false.
     */
    public void trackAnalyticsEvent(String eventName, HashMap<String, Object> params) {
        try {
            if (AbhiBus.cleverTapInstance != null && eventName != null && params != null) {
                //filter null values
                HashMap<String, Object> paramMap = addUserParams(params);
                HashMap<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                    if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                        map.put(entry.getKey().toString(), entry.getValue());
                    }
                }
                map.put("platform","android app");
                map.put("android_id",getAndroidId());
                map.put("business",getBusinessMode());
                if (getCleverTapAccountId() != null) {
                    map.put("account_id",getCleverTapAccountId());
                } else {
                    map.put("account_id", getAndroidId());
                }
                if (isCleverTapEnabled() && AbhiBus.cleverTapInstance != null) {
                    AbhiBus.cleverTapInstance.pushEvent(eventName, map);
                    // analytics capture events
                    trackEvent(map, eventName);
                }
                if (eventName.equalsIgnoreCase("signup")) {
                    trackRegistration(map);
                }
                if(eventName.equalsIgnoreCase("signup") || eventName.equalsIgnoreCase("charged")){
                    logBranchEvent(eventName, map);

                }

                // adjust tracking only for bus
                try {
                    // Runs only in bus business mode, and its own catch prints errors here without
                    // reaching the outer handler. srp_landing goes to trackAdjustEvent with a
                    // fixed string. Charged sends paramMap to trackRevenueEvent; that map is
                    // unfiltered and lacks the added defaults.
                    if(getBusinessMode() !=null && getBusinessMode().equalsIgnoreCase("bus")){
                        if (eventName.equalsIgnoreCase("srp_landing")) {
                            trackAdjustEvent("8zitsi", map);
                        }
                        if (eventName.equalsIgnoreCase("charged")) {
                            trackRevenueEvent(paramMap);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getHireBusReturnJDate() {
        return prefs.getString("hireBusReturnJDate", null);
    }

    public String getPhonePeEnableStatus() {
        // Returns an empty string, not null, when the key is absent.
        return prefs.getString("phonePeEnableStatus", "");
    }

    /**
     * Falls back to Constants.onwardLabel when nothing is stored.
     */
    public String getSourceOfSelection() {
        return prefs.getString("sourceOfSelection", Constants.onwardLabel);
    }

    /**
     * Defaults to true, unlike the other boolean flags read here, so it reports true until false
     * is stored.
     */
    public boolean isCustomIrctcPage() {
        return prefs.getBoolean("isCustomIRCTCPage", true);
    }

    public void ignoreEvent(String eventName, String eventCategory) {
    }

    /**
     * Same 0/1 rule as setMultipleInsuranceCheck: any other string leaves the stored membership
     * flag as it was, and null throws NullPointerException.
     */
    public void setPrimeMember(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        if (result.equalsIgnoreCase("0")) {
            editor.putBoolean("isPrimeMember", false);
        } else if (result.equalsIgnoreCase("1")) {
            editor.putBoolean("isPrimeMember", true);
        }
        editor.apply();
    }

    public void setHomePageBanner(String bus) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("homePageBanner", bus);
        editor.apply();
    }

    public void setUpdateStateValue(String updateStateValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("updateStateValue", updateStateValue);
        editor.apply();
    }
}
