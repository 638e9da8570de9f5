/*
 * Stores and reads app settings and cached server data through one static SharedPreferences
 * handle, and bundles helpers for Base64, query-string parsing, dialogs, clipboard, location
 * checks and CleverTap user profiles. Most setters write one key and call apply(), so the disk
 * write is asynchronous while the in-memory value changes at once for later reads. Several keys
 * hold JSON that Gson writes on save and parses back on read, and the getters for these return
 * null or an empty object when the stored text is absent or unreadable. The CleverTap account id
 * alone goes through the default shared preferences rather than the shared handle. Resume-booking
 * settings flow from saveResumeBookingConfigJson to saveResumeBookingConfig to
 * setResumeBookingFeatureEnable, and that last step clears the saved resume state whenever the
 * feature is turned off.
 */
package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.PlanConfig;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDSlotDataObj;
import com.zensavel.mobile.datamodel.User;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.scottyab.aescrypt.AESCrypt;

import in.dortarix.services.HyperServices;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>A helper class to easily store and retrieve preferences of the App.</p>
 */
public class AppPreferences {

    /**
     * Shared by every instance of the class, so any instance sees the others' writes. Every
     * prefs-based getter and setter goes through this one handle, so it must be assigned before
     * any of them runs.
     */
    private static SharedPreferences prefs;
    private static Dialog progressDialog;

    public void setSplashImageBaseForm (String base_forms) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("splashImageBaseForm", base_forms);
        editor.apply();
    }

    /**
     * Turning the feature off first clears the saved resume-booking state through
     * ResumeBookingUtils, so no stale booking can be resumed. Passing true leaves the existing
     * state as it is.
     */
    public void setResumeBookingFeatureEnable (boolean isEnable) {
        if (!isEnable) {
            ResumeBookingUtils.clearResumeBookingState();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsResumeBookingFeatureEnable", isEnable);
        editor.apply();
    }

    /**
     * Set the deep link from which this app is opened.
     *
     * @param value the deep link string
     */
    public void setReferringLink (String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referring_link", value);
        editor.apply();
    }

    public void setUpdateSsInitiate (String isUpdate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("update_ssinitiate", isUpdate);
        editor.apply();
    }

    /**
     * Sends a CleverTap login only for a guest: the instance must exist and getUser() must return
     * null. The device's Android ID serves as both Identity and android_id, so the same device
     * always maps to the same guest profile. Any exception is printed and swallowed, so callers
     * never see a failure.
     */
    public void registerGuestUserLogin () {
        try
        {
            if ( AbhiBus.cleverTapInstance != null ) {
                if ( getUser() == null ) {
                    HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
                    prodViewedAction.put("Identity", getAndroidId());
                    prodViewedAction.put("android_id", getAndroidId());
                    if ( isCleverTapEnabled() ) {
                        // The instance is checked a second time after isCleverTapEnabled(), so
                        // onUserLogin is only called on a non-null instance.
                        if ( AbhiBus.cleverTapInstance != null ) {
                            // The event is tracked before onUserLogin, so the login record goes
                            // out first.
                            trackEvent(prodViewedAction,
                                    "ON USER LOGIN");
                            AbhiBus.cleverTapInstance.onUserLogin(prodViewedAction);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads from the default shared preferences instead of prefs, so it only sees values written
     * by setCleverTapAccountId, which uses the same store.
     */
    public String getCleverTapAccountId () {
        return PreferenceManager
                .getDefaultSharedPreferences(AbhiBus.getInstance())
                .getString("cleverTapAccountId", null);
    }

    public String getHireBusOnwardTime () {
        return prefs.getString("hireBusOnwardTime", null);
    }

    /**
     * Gives three different results. It returns null when the key is absent or when Gson throws
     * while parsing. It returns an empty new PlanConfig when the stored text is one character or
     * shorter, for example "" or "x". Otherwise it returns the object parsed from the stored JSON.
     */
    public PlanConfig getPlanConfig () {

        String mPlanConfig = prefs.getString("planConfig", null);

        PlanConfig planConfig = new PlanConfig();

        if ( mPlanConfig != null ) {
            Gson gson;
            try {
                gson = new Gson();
                if ( mPlanConfig.length() > 1 ) {
                    planConfig = gson.fromJson(mPlanConfig, PlanConfig.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                planConfig = null;
            }
            return planConfig;
        }

        return null;
    }

    public String getStatusRetryCount () {
        // The value is kept as a String, and "1" is returned when nothing has been stored, so
        // callers must parse the number themselves.
        return prefs.getString("StatusRetryCount", "1");
    }

    public void setUpgradeAfterV2666 (boolean upgradeAfterV_2_6_66) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Upgrade_After_V_2_6_66", upgradeAfterV_2_6_66);
        editor.apply();
    }

    /**
     * Shows alert dialog
     *
     * @param message Message
     */
    public void showAlertDialog (final Activity activity, String message) {
        // No dialog is shown on a finishing activity, because showing one on a window that is
        // being torn down can throw.
        if ( !activity.isFinishing() ) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // The message goes through createFontSpannable before display, so the dialog text
            // takes that method's styling.
            alertDialog.setMessage(createFontSpannable(message));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(R.string.alert_ok),
                    (dialog, id) -> dismissDialog(dialog, id));
            alertDialog.show();
        }
    }

    public void setDynamicImageUrl (String dynamicImageUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dynamicImageUrl", dynamicImageUrl);
        editor.apply();
    }

    public void setJalronoAuthKey (String JalronoAuthKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("JalronoAuthKey", JalronoAuthKey);
        editor.apply();
    }

    public void setEnableRental (boolean isEnable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableRental", isEnable);
        editor.apply();
    }

    public void setVerloopInitial (boolean verloopInitial) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("verloopInitial", verloopInitial);
        editor.apply();
    }

    public boolean isCleverTapEnabled () {
        // Defaults to true, so CleverTap tracking is on until a false value has been stored.
        return prefs.getBoolean("enableCleverTap", true);
    }

    public String getHireBusReturnTime () {
        return prefs.getString("hireBusReturnTime", null);
    }

    public String getStatusRetryMinTime () {
        return prefs.getString("StatusRetryMinTime", "1");
    }

    public boolean isGamesEnabled () {
        // Defaults to false, so games stay off until they are enabled explicitly.
        return prefs.getBoolean("enableGames", false);
    }

    /**
     * Returns an empty string when the file does not exist or cannot be read, so callers cannot
     * tell a missing file from an empty one. Errors go to logMessage instead of being thrown.
     */
    public String readRentalStations (Context context) {
        String ret = "";

        try {
            if ( hasRentalStationsFile(context) ) {
                InputStream inputStream = context.openFileInput("rental_stations.json");

                if ( inputStream != null ) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String receiveString = "";
                    StringBuilder stringBuilder = new StringBuilder();

                    while ((receiveString = bufferedReader.readLine()) != null) {
                        // readLine drops line breaks and none are added back, so a file holding
                        // "{" and "}" on two lines comes back as "{}". This is harmless for JSON,
                        // but it would merge words in plain text.
                        stringBuilder.append(receiveString);
                    }

                    inputStream.close();
                    ret = stringBuilder.toString();
                }
            }
        } catch (FileNotFoundException e) {
            logMessage("File not found: ", e.toString());
        } catch (IOException e) {
            logMessage("Can not read file: ", e.toString());
        }

        return ret;
    }

    public void setElasticSearchConfig (String elasticSearchConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("elasticSearchConfig", elasticSearchConfig);
        editor.apply();
    }

    public void setEnableDortarixToken (String enableDortarixToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enable_dortarix_token", enableDortarixToken);
        editor.apply();
    }

    public void setFirstTimeRentals (boolean isFirstTimeRentals) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstTimeRentals", isFirstTimeRentals);
        editor.apply();
    }

    public void setWalletCheck (String walletCheck) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WalletCheck", walletCheck);
        editor.apply();
    }

    /**
     * Returns true as soon as any one character from the set is found. For example, "pass1" gives
     * false and "pa$s" gives true. Spaces and letters outside ASCII do not count. A null password
     * throws NullPointerException from Pattern.matcher.
     */
    public boolean containsSpecialCharacter (String password) {
        Pattern pt = Pattern.compile("[!@#$%^&*()_+\\-=\\[\\]{};':\",.<>?\\\\/]");
        Matcher match = pt.matcher(password);
        return match.find() ;
    }

    /**
     * Fills the caller's map in place and returns the same map. The isloggedin key is always set.
     * Each profile field is added only when it is non-null, so keys missing from the user are
     * simply absent rather than null.
     */
    public HashMap<String, Object> addUserProfileProperties (HashMap<String, Object> prodViewedAction) {


        User user = getUser();
        if ( user != null ) {
            prodViewedAction.put("isloggedin", true);
            if ( user.getName() != null ) {
                prodViewedAction.put("fullname", user.getName());
            }
            if ( user.getFirstName() != null ) {
                prodViewedAction.put("firstname", user.getFirstName());
            }
            if ( user.getLastName() != null ) {
                prodViewedAction.put("lastname", user.getLastName());
            }
            if ( user.getEmail() != null ) {
                prodViewedAction.put("email", user.getEmail());
            }
            if ( user.getReferralCode() != null ) {
                prodViewedAction.put("referral_code", user.getReferralCode());
            }
            if ( user.getMobileNumber() != null ) {
                // The stored number is prefixed with "+91" with no check for an existing prefix,
                // so "9876543210" becomes "+919876543210".
                prodViewedAction.put("mobile_number",
                        "+91" + user.getMobileNumber());
            }
            if ( user.getGender() != null ) {
                // Gender is normalised case-insensitively: M or male gives "Male", F or female
                // gives "Female", and any other value adds no gender key.
                if ( user.getGender().equalsIgnoreCase("M") || user.getGender()
                        .equalsIgnoreCase("male") ) {
                    prodViewedAction.put("gender", "Male");
                } else if ( user.getGender().equalsIgnoreCase("F") || user
                        .getGender().equalsIgnoreCase("female") ) {
                    prodViewedAction.put("gender", "Female");
                }
            }
            // is_prime is only ever added as "Prime". Non-prime users get no key rather than a
            // negative value.
            if ( isPrimeMember() ) {
                prodViewedAction.put("is_prime", "Prime");
            }
        } else {
            prodViewedAction.put("isloggedin", false);
        }
        return prodViewedAction;
    }

    /**
     * Each call parses the stored text again and returns a fresh object. It returns null when the
     * key is absent or parseHomePageBanner yields null.
     */
    public HomePageBanner getHomePageActions () {
        String data = prefs.getString("homePageActions", null);
        if ( parseHomePageBanner(data) != null ) {
            return parseHomePageBanner(data);
        } else {
            return null;
        }
    }

    /**
     * Never returns null for a missing or too-short value. A missing key, text of length one or
     * less, or a parse exception all give an empty PriceFilterResponse, so callers see defaults
     * instead of an error.
     */
    public PriceFilterResponse getPriceFilterResponse () {

        String mPriceFilterResponse = prefs.getString("PriceFilterData", null);

        PriceFilterResponse priceFilterResponse = new PriceFilterResponse();

        if ( mPriceFilterResponse != null ) {
            Gson gson;
            try {
                gson = new Gson();
                if ( mPriceFilterResponse.length() > 1 ) {
                    priceFilterResponse = gson.fromJson(mPriceFilterResponse,
                            PriceFilterResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return priceFilterResponse;
    }

    public String getAllowBooking () {
        // Defaults to "15" as a string when no value is stored.
        return prefs.getString("allowBooking", "15");
    }

    /**
     * Returns true only when some business option has id 1 and its isSDKFlow equals "1", ignoring
     * case. An empty list returns false.
     */
    public boolean isSdkFlowEnabled () {
        int i = 0;
        ArrayList<OtherBusinessOptions> otherBusinessOptionsArrayList = getOtherBusinessOptions();
        while (i < otherBusinessOptionsArrayList.size()) {
            if ( otherBusinessOptionsArrayList.get(i).getId() == 1 && otherBusinessOptionsArrayList
                    .get(i).getIsSDKFlow() != null && otherBusinessOptionsArrayList.get(i)
                    .getIsSDKFlow().equalsIgnoreCase("1") ) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Appends dated copies of each template slot to darshanList and returns that same list, not a
     * new one. With two templates and daysCount 3, it appends six entries dated fromDate plus one,
     * two and three days, so the list grows from 2 to 8. When daysCount is zero or the list is
     * empty, the list comes back unchanged.
     */
    public ArrayList<TTDDarshanSlotInfo> generateDarshanSlots (ArrayList<TTDDarshanSlotInfo> darshanList, Date fromDate, Date toDate, long daysCount) {
        ArrayList<TTDDarshanSlotInfo> fin;
        List<TTDSlotDataObj> slotList = new ArrayList<>();

        // The size is captured before anything is appended, so the copies added later are never
        // copied again.
        int sizeNew = darshanList.size();

        for (int i = 0; i < daysCount; i++) {
            if ( sizeNew > 0 ) {

                for (int j = 0; j < sizeNew; j++) {
                    TTDSlotDataObj item = new TTDSlotDataObj();

                    // slots for day index i are dated i + 1 days after fromDate
                    Calendar c = Calendar.getInstance();
                    c.setTime(fromDate);
                    c.add(Calendar.DATE, i + 1);
                    Date slotDate = c.getTime();

                    String pattern = "dd/MM/yyyy";
                    // The formatter uses the device's default locale and time zone, and the date
                    // is stored as text such as 05/03/2024.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

                    String date = simpleDateFormat.format(slotDate);

                    item.setTtdSlotDate(date);

                    item.setCountQry(darshanList.get(j).getCountQry());
                    item.setId(darshanList.get(j).getId());
                    item.setNext20Page(darshanList.get(j).getNext20Page());
                    item.setPageSize(darshanList.get(j).getPageSize());
                    item.setPrevious20Page(darshanList.get(j).getPrevious20Page());
                    item.setStartIndex(darshanList.get(j).getStartIndex());
                    item.setAccomodationName(darshanList.get(j).getAccomodationName());
                    item.setAddress(darshanList.get(j).getAddress());
                    item.setAllowedCapacity(darshanList.get(j).getAllowedCapacity());
                    item.setDuration(darshanList.get(j).getDuration());
                    item.setMinGuestLimit(darshanList.get(j).getMinGuestLimit());
                    item.setNonAcPrice(darshanList.get(j).getNonAcPrice());
                    item.setAcPrice(darshanList.get(j).getAcPrice());
                    item.setServiceId(darshanList.get(j).getServiceId());
                    item.setTmlUpDownCharges(darshanList.get(j).getTmlUpDownCharges());
                    slotList.add(item);
                }
            }
        }

        // This second pass copies each slot into a TTDDarshanSlotInfo before appending it to the
        // input list.
        for (int i = 0; i < slotList.size(); i++) {
            TTDDarshanSlotInfo darshanSlotInfo = new TTDDarshanSlotInfo();
            darshanSlotInfo.setTmlUpDownCharges(slotList.get(i).getTmlUpDownCharges());
            darshanSlotInfo.setServiceId(slotList.get(i).getServiceId());
            darshanSlotInfo.setNonAcPrice(slotList.get(i).getNonAcPrice());
            darshanSlotInfo.setMinGuestLimit(slotList.get(i).getMinGuestLimit());
            darshanSlotInfo.setDuration(slotList.get(i).getDuration());
            darshanSlotInfo.setAllowedCapacity(slotList.get(i).getAllowedCapacity());
            darshanSlotInfo.setAddress(slotList.get(i).getAddress());
            darshanSlotInfo.setAccomodationName(slotList.get(i).getAccomodationName());
            darshanSlotInfo.setAcPrice(slotList.get(i).getAcPrice());
            darshanSlotInfo.setStartIndex(slotList.get(i).getStartIndex());
            darshanSlotInfo.setPageSize(slotList.get(i).getPageSize());
            darshanSlotInfo.setNext20Page(slotList.get(i).getNext20Page());
            darshanSlotInfo.setPrevious20Page(slotList.get(i).getPrevious20Page());
            darshanSlotInfo.setId(slotList.get(i).getId());
            darshanSlotInfo.setCountQry(slotList.get(i).getCountQry());
            darshanSlotInfo.setTtdSlotDate(slotList.get(i).getTtdSlotDate());
            darshanList.add(darshanSlotInfo);
        }

        // fin is the caller's own list, so the caller's reference already shows the appended
        // slots.
        fin = darshanList;

        return fin;
    }

    /**
     * Saves who enables the enableBillingAddress
     *
     * @param enableBillingAddress {@link String} Flag
     */
    public void setEnableBillingAddress (@NonNull String enableBillingAddress) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableBillingAddress", enableBillingAddress);
        editor.apply();
    }

    public void setLastLocation (String latitude) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LastLocation", latitude);
        editor.apply();
    }

    /**
     * A config that is null, has no enable value, or has any enable value other than "1" (ignoring
     * case) turns the feature off. The config JSON is saved before the flag is set, and the flag
     * is set after. Any exception also turns the feature off, which clears the saved resume state.
     */
    public void saveResumeBookingConfig (ABResumeBookingConfig abResumeBookingConfig) {
        try {
            Gson gson = new Gson();
            if ( abResumeBookingConfig != null ) {
                String s = gson.toJson(abResumeBookingConfig);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ResumeBookingConfig", s);
                editor.apply();
                if ( abResumeBookingConfig.getEnable() != null && abResumeBookingConfig
                        .getEnable().equalsIgnoreCase("1") ) {
                    setResumeBookingFeatureEnable(true);
                } else {
                    setResumeBookingFeatureEnable(false);
                }
            } else {
                setResumeBookingFeatureEnable(false);
            }
        } catch (Exception e) {
            setResumeBookingFeatureEnable(false);
        }
    }

    public void setWatPointsReachedDate (String mDate) {
        // The input is reformatted by formatDate using these two patterns, and the converted
        // string is stored rather than mDate itself.
        String sDate = formatDate("dd MMM yy, HH", "yyyy-MM-dd", mDate);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WATPOINTS_REACHEDDATE", sDate);
        editor.apply();
    }

    /**
     * Decodes the Base64 text and reads the bytes as UTF-8. Android's Base64.decode throws
     * IllegalArgumentException on malformed input, and this method does not catch it.
     */
    public String decodeBase64 (String base64EncodedString) {
        byte[] decodedBytes = Base64.decode(base64EncodedString, Base64.DEFAULT);
        String data = null;
        data = new String(decodedBytes, StandardCharsets.UTF_8);
        return data;
    }

    public String getCollectGstInfo () {
        return prefs.getString("CollectgstInfo", null);
    }

    /**
     * Like getHomePageActions, it parses the stored text on each call and returns null when the
     * key is absent or the parse fails.
     */
    public HomePageFullBanner getHomePageFullBanner () {
        String data = prefs.getString("homePageFullLottieBanner", null);
        if ( parseHomePageFullBanner(data) != null ) {
            return parseHomePageFullBanner(data);
        } else {
            return null;
        }
    }

    public String getPrimeExpiryDate () {
        return prefs.getString("primeExpiryDate", null);
    }

    /**
     * Falls back to ListMode.EXPANDED only when no style is stored. A stored name is passed to
     * ListMode.fromModeName as it is.
     */
    public ListMode getSelectionCardStyle () {
        String modeName = prefs.getString("style_selection_card", null);
        if ( modeName != null ) {
            return ListMode.fromModeName(modeName);
        } else {
            return ListMode.EXPANDED;
        }
    }

    public String getEnableDortarixToken () {
        // Defaults to the string "1" when nothing has been stored.
        return prefs.getString("enable_dortarix_token", "1");
    }

    public void setBlacklistUrls (String blacklist_urls) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("blacklist_urls", blacklist_urls);
        editor.apply();
    }

    public void setEnableCredTitle (String enableCredTitle) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableCredTitle", enableCredTitle);
        editor.apply();
    }

    /**
     * Used to store last recorded speed of device
     *
     * @param LastSpeed the speed is stored
     */
    public void setLastSpeed (Float LastSpeed) {
        SharedPreferences.Editor editor = prefs.edit();
        // The Float is unboxed for putFloat, so passing null throws NullPointerException.
        editor.putFloat("LastSpeed", LastSpeed);
        editor.apply();
    }

    /**
     * Parses the JSON and passes the result to saveResumeBookingConfig. A parse exception turns
     * the feature off. Null input makes Gson return null, which saveResumeBookingConfig also
     * treats as off.
     */
    public void saveResumeBookingConfigJson (String abResumeBookingData) {
        try {
            Gson gson = new Gson();
            ABResumeBookingConfig abResumeBookingConfig = gson
                    .fromJson(abResumeBookingData, ABResumeBookingConfig.class);
            saveResumeBookingConfig(abResumeBookingConfig);
        } catch (Exception e) {
            setResumeBookingFeatureEnable(false);
        }
    }

    public void setWhatsAppObject (String whatsAppTrackObj) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("whatsAppObject", whatsAppTrackObj);
        editor.apply();
    }

    /**
     * Base64.DEFAULT wraps output with newlines, and stripping them keeps the result on one line.
     * For example, "abc" becomes "YWJj".
     */
    public String encodeBase64 (String string) {
        return Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)
                .replace("\n", "");
    }

    /**
     * Returns null when the key is absent or holds an empty string, so callers must check for null
     * before use. Malformed JSON makes Gson throw, and this method does not catch it.
     */
    public ABInitialFlagsModel getContactAddress () {
        Gson gson = new Gson();
        String jsonContact = prefs.getString("contactAddress", "");
        if(jsonContact != null && !jsonContact.equalsIgnoreCase(""))
        {
            return gson.fromJson(jsonContact, ABInitialFlagsModel.class);
        }else {
            return null ;
        }
    }

    /**
     * When no banner has been stored, a built-in default JSON banner is parsed instead. A null
     * result therefore means the stored or default text did not parse.
     */
    public HomePageBanner getHomePageLottieBanner () {
        String defTicker = "{   \"enable\": \"true\", \"image\": \"https://static.zensavel.com/app/lottie/assrued-v3.json\",   \"redirectUrl\": \"abhibus://main?redirectUrl=https://www.zensavel.com/abhi-assured?app=1\" }";
        String data2 = prefs.getString("HomePageLottieBanner", defTicker);
        if ( parseHomePageBanner(data2) != null ) {
            return parseHomePageBanner(data2);
        } else {
            return null;
        }
    }

    public String getPrimeId () {
        // Defaults to the string "1" when nothing has been stored.
        return prefs.getString("primeId", "1");
    }

    public String getTicketDetailsRetryCount () {
        return prefs.getString("TicketDetailsRetryCount", "1");
    }

    /**
     * Returns true when either the GPS provider or the network provider is on. It returns false
     * when the LocationManager service is unavailable.
     */
    public boolean isLocationEnabled (Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void setChargedEvent (boolean chargedEvent) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("chargedEvent", chargedEvent);
        editor.apply();
    }

    public void setEnableDefaultIRCTCBtns (boolean enableDefaultIRCTCBtns) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableDefaultIRCTCBtns", enableDefaultIRCTCBtns);
        editor.apply();
    }

    /**
     * Stores the time at which the ticker was last saved
     *
     * @param ms the time instant in milliseconds
     */
    public void setLastTickerSaved (long ms) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastTickerSaved", ms);
        editor.apply();
    }

    /**
     * A null argument stores null, which SharedPreferences treats as removing the key, so passing
     * null clears the saved resume data. Serialisation errors are printed and the previous value
     * is left as it was.
     */
    public void saveResumeBookingData (ABResumeBookingData data) {
        try {
            String s = null;
            if ( data != null ) {
                Gson gson = new Gson();
                s = gson.toJson(data, ABResumeBookingData.class);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("resumeBookingData", s);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAbhicashImage (String bonusAccount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("abhicashImage", bonusAccount);
        editor.apply();
    }

    public void copyToClipboard (String text) {
        ClipboardManager clipboard = (ClipboardManager) AbhiBus
                .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies plain text through the legacy ClipboardManager.setText, which replaces whatever
        // was on the clipboard.
        clipboard.setText(text);
    }

    public String getControlGroup () {
        return prefs.getString("ControlGroup", null);
    }

    /**
     * Builds a prefetch request with a fixed client id and service name. Each call carries a new
     * random requestId. A JSONException is only printed, and preFetch is still called with
     * whatever fields were added.
     */
    public void prefetchDortarix (Context context) {
        JSONObject preFetchData = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            payload.put("clientId", "abhibus_android");
            preFetchData.put("payload", payload);
            preFetchData.put("service", "in.dortarix.hyperapi");
            preFetchData.put("requestId", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HyperServices.preFetch(context, preFetchData);
    }

    public String getPrimeOrigin () {
        return prefs.getString("prime_origin", null);
    }

    public String getTicketDetailsRetryMinTime () {
        // Defaults to the string "1" when nothing has been stored.
        return prefs.getString("TicketDetailsRetryMinTime", "1");
    }

    public boolean getLocationPermissionFlag () {
        // Defaults to false until the flag has been stored.
        return prefs.getBoolean("LocationPermissionFlag", false);
    }

    /**
     * Writes to the default shared preferences to match getCleverTapAccountId. Moving either
     * method to prefs alone would make the pair read and write different stores.
     */
    public void setCleverTapAccountId (String accountID) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(AbhiBus.getInstance()).edit();
        editor.putString("cleverTapAccountId", accountID);
        editor.apply();
    }

    /**
     * Used to save enableDirectOtp value
     *
     * @param enabledDirectOtp {@link String}
     */
    public void setEnableDirectOtp (String enabledDirectOtp) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EnableDirectOtp", enabledDirectOtp);
        editor.apply();
    }

    /**
     * Used to store last recorded instant of device
     *
     * @param ms the Milliseconds is stored
     */
    public void setLastTimeSaved (long ms) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastTimeSaved", ms);
        editor.apply();
    }

    /**
     * Gson turns a null argument into the text "null", so the key is overwritten rather than
     * removed.
     */
    public void saveInitiateData (ABInitiateAppResponse mInitiateData) {
        Gson gson = new Gson();

        String json = gson.toJson(mInitiateData);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SSinitiateData", json);
        editor.apply();
    }

    public void setAbhicashTutorialVisited () {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("abhicashTutorialVisited", true);
        editor.apply();
    }

    /**
     * Counts exact char matches. Null or empty input gives 0. For example, "a,b,,c" searched for
     * ',' gives 3.
     */
    public int countOccurrences (String string, char search) {
        if ( string == null || string.length() == 0 ) {
            return 0;
        }
        int contor = 0;
        for (int i = 0; i < string.length(); i++) {
            if ( string.charAt(i) == search ) {
                contor++;
            }
        }
        return contor;
    }

    public String getCreatedDate () {
        // Returns a fixed timestamp string as the default when no created date has been stored.
        return prefs.getString("createdDate", "2019-12-11 12:22:29");
    }

    /**
     * Get android device id
     */
    public String getAndroidId () {
        // Reads Settings.Secure.ANDROID_ID through the application instance, so it needs no
        // Activity. The value can differ between apps and across a device reset.
        return Settings.Secure
                .getString(AbhiBus.getInstance().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
    }

    public boolean isDoUpdateProfile () {
        return prefs.getBoolean("doUpdateProfile", false);
    }

    /**
     * Returns milliseconds, not days, in spite of the local variable's name. One day apart gives
     * 86400000, and a `to` earlier than `from` gives a negative value. A null date throws
     * NullPointerException inside the try, which is caught, so the result is 0.
     */
    public long getTimeDifference (Date from, Date to) {
        long daysCount = 0;

        try {
            daysCount = to.getTime() - from.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return daysCount;
    }

    public boolean isLoggedIn () {
        // Login state is derived only from whether getUser() finds a stored user, with no separate
        // flag.
        return getUser() != null;
    }

    public void setEnableGames (boolean enableGames) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableGames", enableGames);
        editor.apply();
    }

    public void setEnableFaceBook (String enableFaceBook) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableFaceBook", enableFaceBook);
        editor.apply();
    }

    public void setLocationDistance (Double distance) {
        // The Double is stored as its toString text, for example 2.5 becomes "2.5", so readers
        // must parse it back. A null distance throws NullPointerException.
        prefs.edit().putString("locationDistance", distance.toString()).apply();
    }

    public void setSecretKey (String secretKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SecretKey", secretKey);
        editor.apply();
    }

    public void setFutureBooking (String valueOf) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("futureBooking", valueOf);
        editor.apply();
    }

    /**
     * Returns null when the key is null or empty, and converts a null library result into an empty
     * string. Any exception clears the whole session through clearSession() and returns null, so a
     * failure here also logs the user out.
     */
    public String decryptString (String encryptedString, String key) {
        String encryptedValue = null;
        try {
            if ( key != null && key.length() > 0 ) {
                encryptedValue = AESCrypt.encrypt(encryptedString, key);
                if ( encryptedValue == null ) {
                    encryptedValue = "";
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearSession();
            encryptedValue = null;
        }
        return encryptedValue;
    }

    public String getStringValue (String tkey) {
        // Generic reader for any key, returning null when the key has never been written.
        return prefs.getString(tkey, null);
    }

    public String getIVKey () {
        return prefs.getString("IVKey", null);
    }

    /**
     * Splits on the first "?" and then on every "&". Within each pair, only the first "=" separates
     * key from value, so "a=b=c" maps a to "b=c". A key with no "=" maps to an empty string, and
     * a later duplicate key overwrites an earlier one. A null URL, or one without "?", gives an
     * empty map. A "#fragment" is not stripped, so it ends up in the last value.
     */
    public HashMap<String, String> getQueryParams (String url) {
        HashMap<String, String> query_pairs = new HashMap<String, String>();
        if ( url == null || !url.contains("?") ) {
            return query_pairs;
        }
        // Adding 1 skips the "?" itself. Only the first "?" counts, so any later "?" stays inside
        // the values.
        int queryStart = url.indexOf("?") + 1;
        String query = url.substring(queryStart);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // The limit of 2 keeps every "=" after the first as part of the value.
            String[] strings = pair.split("=", 2);

            try {
                // URLDecoder also turns "+" into a space. For example, "q=a+b&x" gives q mapped to
                // "a b" and x mapped to "".
                query_pairs.put(URLDecoder.decode(strings[0], "UTF-8"), strings.length > 1 ? URLDecoder.decode(strings[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return query_pairs;

    }

    public String getTimerCountForPaymentPage () {
        // Defaults to the string "10" when no payment-page timer value has been stored.
        return prefs.getString("TimerCountForPaymentPage", "10");
    }

}
