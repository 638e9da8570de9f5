/*
 * Stores app-wide settings in a static SharedPreferences instance. Typed getters return fixed
 * defaults, and each setter writes one key through apply(). Alongside these are helpers that build
 * fare-breakup and RRN-copy dialogs, filter and sort notification banners, send tracking events,
 * and compute an HMAC-SHA256 device signature. generateToken fills pendingText with a random key
 * and then calls generateSignature, which keys the MAC with that text and stores the hex result in
 * hash, so the two must run in that order. clearUserData removes login-related keys, wipes locally
 * stored records, resets auth keys and sync state, and reports whether the User entry is gone.
 */
package com.zensavel.mobile.utils;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.adjust.sdk.AdjustAttribution;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import java.lang.reflect.Field;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppPreferences {

    private static final String logTag = AppPreferences.class.getSimpleName();
    /**
     * Shared across instances because it is static. Every preference accessor here dereferences
     * it, so calling one while it is still null throws NullPointerException.
     */
    private static SharedPreferences prefs;
    private Typeface boldFont;
    private Typeface boldTypeface;
    private Typeface lightTypeface;
    /**
     * Random key written by generateToken and read by generateSignature as the HMAC secret;
     * generateSignature throws NullPointerException if it runs before this has been set.
     */
    private String pendingText;
    /**
     * Scratch builder that generateToken replaces on each call and then appends the ten random
     * characters to.
     */
    private StringBuilder buffer;
    /**
     * Hex text of the last MAC computed by generateSignature; left unchanged when signing fails.
     */
    private String hash;

    /**
     * Fills the fare-breakup layout, sorts the incoming fare rows into lists by fare type, and
     * renders them according to booking status. bookingStatusTxt must not be null, since equals is
     * called on it directly; a null ABiInterFareInfos just leaves every list empty.
     */
    public void showFareBreakupPopup(Context context, String title,String subTitle,String bookingStatusTxt, String totalFareAmount,
                                     ArrayList<ABFareInfoResponse> ABiInterFareInfos, ArrayList<FarePaymentSourcesResponse> farePaymentSourcesResponses) {
        final Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.fare_breakup_popup);
        dialog.setCanceledOnTouchOutside(true);
        ImageView close_popup = dialog.findViewById(R.id.close_popup);
        TextView farePopUpTitle = dialog.findViewById(R.id.farePopUpTitle);
        TextView totalFareAmountTxt = dialog.findViewById(R.id.totalFareAmount);
        TextView farePopUpSubTitle = dialog.findViewById(R.id.farePopUpSubTitle);
        LinearLayout faresViewLayout = dialog.findViewById(R.id.faresViewLayout);
        LinearLayout discountFareLayout = dialog.findViewById(R.id.discountFareLayout);
        LinearLayout discountfaresViewLayout = dialog.findViewById(R.id.discountFaresViewLayout);
        LinearLayout bottomPaymentDetailsLayout = dialog.findViewById(R.id.bottomPaymentDetailsLayout);
        LinearLayout paymentDetailsFaresViewLayout = dialog.findViewById(R.id.paymentDetailsFaresViewLayout);
        TextView cancelRefundAmountAndPaidTextView = dialog.findViewById(R.id.cancelRefundAmountAndPaidTextView);
        farePopUpTitle.setText(title);
        farePopUpSubTitle.setText(subTitle);
        totalFareAmountTxt.setText(context.getResources().getString(R.string.rupee_string_with_value, totalFareAmount));
        // Exact, case-sensitive match, so "cancelled" or " Cancelled" fall through to the Total
        // Fare label.
        if (bookingStatusTxt.equals("Cancelled")) {
            cancelRefundAmountAndPaidTextView.setText("Total Amount Paid");
        } else {
            cancelRefundAmountAndPaidTextView.setText("Total Fare");
        }
        // Key events are passed to the static onDialogKey, and its return value decides whether
        // the event counts as handled.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            return AppPreferences.onDialogKey(dialog1, keyCode, event);
        });
        ArrayList<ABFareInfoResponse> discountFareArray = new ArrayList<>();
        ArrayList<ABFareInfoResponse> farePopUpArray = new ArrayList<>();
        ArrayList<ABFareInfoResponse> basicFarePopUpArray = new ArrayList<>();
        // basic Fare
        if (ABiInterFareInfos != null) {
            for (int i = 0; i < ABiInterFareInfos.size(); i++) {
                if (ABiInterFareInfos.get(i).getFareType() != null && ABiInterFareInfos.get(i).getFareType().equals("1")) {
                    basicFarePopUpArray.add(ABiInterFareInfos.get(i));
                } else if (ABiInterFareInfos.get(i).getFareType() != null && ABiInterFareInfos.get(i).getFareType().equals("2") && ABiInterFareInfos.get(i).getAmount() != null && !ABiInterFareInfos.get(i).getAmount().equals("0.00")) {
                    farePopUpArray.add(ABiInterFareInfos.get(i));
                } else if (ABiInterFareInfos.get(i).getFareType() != null && ABiInterFareInfos.get(i).getFareType().equals("3") && ABiInterFareInfos.get(i).getAmount() != null && !ABiInterFareInfos.get(i).getAmount().equals("0.00")) {
                    discountFareArray.add(ABiInterFareInfos.get(i));
                }
            }
        }
        // Cancelled bookings show passenger fares through renderFareItemsWithMinus, then discounts
        // and payment sources. Other statuses render only passenger fares and leave the discount
        // and payment sections in whatever visibility the layout gives them.
        if (bookingStatusTxt.equals("Cancelled")) {
            //  Passenger Fare
            if (farePopUpArray.size() > 0) {
                renderFareItemsWithMinus(farePopUpArray, faresViewLayout, context);
            }
            // Discounts
            if (discountFareArray.size() > 0) {
                renderFareItems(discountFareArray, discountfaresViewLayout, context);
                discountFareLayout.setVisibility(View.VISIBLE);
            } else {
                discountFareLayout.setVisibility(View.GONE);
            }
            // Payment Details
            if (farePaymentSourcesResponses != null && farePaymentSourcesResponses.size() > 0) {
                renderPaymentSources(farePaymentSourcesResponses, paymentDetailsFaresViewLayout, context);
                bottomPaymentDetailsLayout.setVisibility(View.VISIBLE);
            } else {
                bottomPaymentDetailsLayout.setVisibility(View.GONE);
            }
        } else {
            //  Passenger Fare
            if (farePopUpArray.size() > 0) {
                renderFareItemsWithMinus(farePopUpArray, faresViewLayout, context);
            }
        }

        // The close icon goes through the static dismissDialogOnClick with this dialog.
        close_popup.setOnClickListener(v -> AppPreferences.dismissDialogOnClick(dialog, v));
        dialog.show();

    }

    public void trackEvent(String name, Map<String, String> params) {

    }

    public String getEnableCredTitle() {
        return prefs.getString("enableCredTitle", "0");
    }

    public boolean isRated() {
        return prefs.getBoolean("isRated", false);
    }

    /**
     * Looks up a field named "am_" + key on AmClazz by reflection and returns its int value; for
     * example, key "home" reads am_home. getDeclaredField sees only fields declared on AmClazz
     * itself, not inherited ones. The Field object is passed as the instance argument, which Java
     * ignores for static fields. A missing field, or one that cannot be read as int, is printed
     * and yields -1.
     */
    public int getAmValue(String key, Class<?> AmClazz) {
        try {
            Field amValue = AmClazz.getDeclaredField("am_" + key);
            int amResID = amValue.getInt(amValue);
            return amResID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getUPIID() {
        return prefs.getString("UPIID", "");
    }

    @NonNull
    public String getIsSelectFromTravelListEnable() {
        return prefs.getString("isSelectFromTravelListEnable", "1");
    }

    public void saveAdjustAttribution(AdjustAttribution adjustAttribution) {
        SharedPreferences.Editor editor = prefs.edit();
        // Builds Gson with the builder option serializeNulls() before serialising, so the stored JSON depends
        // on that option.
        Gson gson = new GsonBuilder().serializeNulls().create();
        editor.putString("AdjustAttributeData", gson.toJson(adjustAttribution));
        editor.apply();
    }

    public void setBranchEvent(boolean is_event) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_branch_event", is_event);
        editor.apply();
    }

    public void setNotificationIconEnabled(boolean _val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableNotificationIcon", _val);
        editor.apply();
    }

    public void setShopId(String id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shop_id", id);
        editor.apply();
    }

    /**
     * Returns a new list of the non-null notifications that match the home flag, the user's prime
     * state and the offer type, sorted by ascending numeric priority; the input list is not
     * modified. A null notifications list or a null is_home throws NullPointerException.
     */
    public ArrayList<ABNotification> filterNotifications(ArrayList<ABNotification> notifications, String is_home, String _type) {
        // Prime state comes from the stored isPrimeMember flag and is turned into "1" or "0" so it
        // can be compared with the notifications' own string field.
        String isPrime = isPrimeMember() ? "1" : "0";
        ArrayList<ABNotification> filterNotifications = new ArrayList<>();
        for (ABNotification notification : notifications) {
            if (notification == null) {
                continue;
            }
            // is_home "0" (in any case) takes the first branch; any other value, such as "1" or
            // "", takes the second. In all four cases the offer type must equal _type, ignoring
            // case, or be "2".
            if (is_home.equalsIgnoreCase("0")) {
                if (isPrime.equalsIgnoreCase("0")) {
                    // Non-prime user in the is_home "0" branch needs isHome "1" and isPrime "0";
                    // banner type and image URL are not checked here.
                    if (notification.getIsHome() != null && notification.getIsHome().equalsIgnoreCase("1")
                            && notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(isPrime)
                            && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(_type)
                            || notification.getOfferType().equalsIgnoreCase("2"))) {
                        filterNotifications.add(notification);
                    }
                } else {
                    // Prime user in the is_home "0" branch needs isHome "1", a null or empty
                    // banner type and a non-empty image URL; the notification's isPrime field is
                    // ignored.
                    if (notification.getIsHome() != null && notification.getIsHome().equalsIgnoreCase("1")
                            && (notification.getBannerType() == null || notification.getBannerType().length() == 0)
                            && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(_type)
                            || notification.getOfferType().equalsIgnoreCase("2"))
                            && notification.getImageUrl() != null && notification.getImageUrl().length() > 0) {
                        filterNotifications.add(notification);
                    }
                }
            } else {
                if (isPrime.equalsIgnoreCase("0")) {
                    // Non-prime user otherwise needs isPrime "0" and a null or empty banner type;
                    // isHome is not checked.
                    if (notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(isPrime)
                            && (notification.getBannerType() == null || notification.getBannerType().length() == 0)
                            && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(_type)
                            || notification.getOfferType().equalsIgnoreCase("2"))) {
                        filterNotifications.add(notification);
                    }
                } else {
                    // Prime user otherwise: only the empty banner type and the offer type are
                    // checked.
                    if ((notification.getBannerType() == null || notification.getBannerType().length() == 0)
                            && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(_type)
                            || notification.getOfferType().equalsIgnoreCase("2"))) {
                        filterNotifications.add(notification);
                    }
                }
            }
        }

        // Collections.sort is stable, so equal priorities keep their filter order. For example,
        // priorities "3", null, "1" sort to null (counted as 0), "1", "3". A non-numeric priority
        // makes Integer.valueOf throw NumberFormatException out of this method.
        Collections.sort(filterNotifications, new Comparator<ABNotification>() {
            final String sortOrder = "asc";
            int firstPriority;
            int secondPriority;

            @Override
            public int compare(ABNotification lhs, ABNotification rhs) {
                firstPriority = lhs.getPriority() != null ? Integer.valueOf(lhs.getPriority()) : 0;
                firstPriority = firstPriority > 0 ? firstPriority : (lhs.getPriority() != null ? Integer.valueOf(lhs.getPriority()) : 0);

                secondPriority = rhs.getPriority() != null ? Integer.valueOf(rhs.getPriority()) : 0;
                secondPriority = secondPriority > 0 ? secondPriority : (rhs.getPriority() != null ? Integer.valueOf(rhs.getPriority()) : 0);

                // Integer.compare avoids the overflow that subtracting two large priorities could
                // cause.
                return Integer.compare(firstPriority, secondPriority);
            }
        });
        return filterNotifications;
    }

    /**
     * Sets status to "YES" or "NO" depending on whether getUser returns a user, then hands the map
     * to trackEvent. Any exception thrown while building or sending the map is printed and
     * swallowed, so callers never see a failure.
     */
    public void trackLoginStatus() {
        try {
            HashMap<String, String> ptLoginStatus = new HashMap<>();
            Map<String, String> userParams = getUserParams();
            if (getUser() != null) {
                userParams.put("status", "YES");
            } else {
                userParams.put("status", "NO");
            }
            trackEvent("Android_IsLoggedin", userParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getEnableDirectOtp() {
        return prefs.getString("EnableDirectOtp", "1");
    }

    public boolean isPrimeMember() {
        return prefs.getBoolean("isPrimeMember", false);
    }

    /**
     * A missing key gives a null string, which Gson turns into a null result. Malformed JSON is
     * swallowed and also returns null, so callers must null-check.
     */
    public ABResumeBookingConfig getResumeBookingConfig() {
        try {
            String configString = prefs.getString("ResumeBookingConfig", null);
            Gson gson = new Gson();
            ABResumeBookingConfig config = gson.fromJson(configString, ABResumeBookingConfig.class);
            return config;
        } catch (Exception e) {

        }
        return null;


    }

    public String getUPIUserName() {
        return prefs.getString("UPIUserName", null);
    }

    public String getServiceStatus() {
        return prefs.getString("service_status", "ended");
    }

    public void setAdjustDeeplinkData(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AdjustDeeplinkData", data);
        editor.apply();
    }

    public void setFilterHeight(int height) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("filterHeight", height);
        editor.apply();
    }

    /**
     * Copies the tags into a plain list and stores it as a JSON array; for example, tags a and b
     * become ["a","b"]. A null tags list throws NullPointerException from addAll.
     */
    public void setNotificationTags(ArrayList<String> tags) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        List<String> list = new ArrayList<>();
        list.addAll(tags);
        editor.putString("notificationTags", gson.toJson(list));
        editor.apply();
    }

    public void setShowHelpCenterFlag(String flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("showHelpCenterFlag", flag);
        editor.apply();
    }

    /**
     * Adds success, the renewal flag, the value of getPrimeOrigin and a yes/no login flag to the
     * user parameter map before sending it through trackEvent. Exceptions are printed, not thrown.
     */
    public void trackPrimeConfirmation(String status, String isPrimeRenew) {

        try {
            HashMap<String, String> ptPrimeConfirmation = new HashMap<>();
            Map<String, String> userParams = getUserParams();
            userParams.put("success", status);
            userParams.put("isprimerenew", isPrimeRenew);
            userParams.put("origin", getPrimeOrigin());
            if (getUser() != null) {
                userParams.put("isloggedin", "yes");
            } else {
                userParams.put("isloggedin", "no");
            }
            trackEvent("android_prime_confirmation", userParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getEnableFaceBook() {
        return prefs.getString("enableFaceBook", null);
    }

    /**
     * True only for a signed-in user whose IsResumeBookingFeatureEnable flag is set. The user
     * check runs first, so the preference is not read when getUser returns null.
     */
    public boolean isResumeBookingFeatureEnabled() {
        return (getUser() != null && prefs.getBoolean("IsResumeBookingFeatureEnable", false));
    }

    /**
     * Returns the raw stored JSON when it is longer than one character, for example "{}". An
     * absent key or a one-character value both come back as "".
     */
    public String getResumeBookingConfigString() {
        try {
            String jsonBlob = prefs.getString("ResumeBookingConfig", "");
            if (jsonBlob.length() > 1) {
                return jsonBlob;
            }
        } catch (Exception e) {

        }
        return "";
    }

    public String getUpdateStateValue() {
        return prefs.getString("updateStateValue", "");
    }

    /**
     * Returns false at once when there is no user. With a user, the stored flag decides, provided
     * getUser still returns that user: "0" gives false, "1" and "3" give true, and "2" or any
     * other value gives false. For example, flag "1" for a signed-in user gives true.
     */
    public Boolean getFailedBookingsState() {
        if (getUser() == null) {
            return false;
        }
        String flag = getFailedBookingsFlag();
        switch (flag) {
            case "0":
                return false;
            case "1":
                return getUser() != null ? true : false;
            case "2":
                return getUser() != null ? false : true;
            case "3":
                return true;
        }
        return false;
    }

    public void setAirportAuthKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AirportAuthKey", key);
        editor.apply();
    }

    public void setFirebaseToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("firebaseToken", token);
        editor.apply();
    }

    public void setNotificationViewStatus(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notification_viewstatus", status);
        editor.apply();
    }

    public void setShowReferLink(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShowRefferLink", status);
        editor.apply();
    }

    /**
     * Shows a small dialog built like the fare popup. Its copy row passes the view model and the
     * RRN text to the static copyRrn, and its close icon goes through closeDialogOnClick.
     */
    public void showCopyRrnPopup(Context context, TripDetailsViewModel tripDetailsViewModel, String copyRrnData) {
        final Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.copy_rrn_popup);
        dialog.setCanceledOnTouchOutside(true);
        ImageView close_popup = dialog.findViewById(R.id.close_popup);
        LinearLayout copyRRNLayout = dialog.findViewById(R.id.copyRRNLayout);
        copyRRNLayout.setOnClickListener(v -> AppPreferences.copyRrn(tripDetailsViewModel, copyRrnData, v));
        close_popup.setOnClickListener(v -> AppPreferences.closeDialogOnClick(dialog, v));
        dialog.show();
    }

    /**
     * Computes HMAC-SHA256 over "ANDR" followed by getAndroidId(), keyed with the bytes of
     * pendingText, and stores the hex form in hash. Both strings are encoded with the platform
     * default charset through getBytes(). A missing algorithm or a rejected key is rethrown as
     * SignatureException naming the algorithm.
     */
    public void generateSignature() throws SignatureException {
        String CRLF = "ANDR" + getAndroidId();
        printLog(logTag, "Text: " + CRLF);

        // An empty pendingText would make SecretKeySpec throw IllegalArgumentException, which is
        // not caught here; generateToken supplies ten characters every time.
        Key sk = new SecretKeySpec(this.pendingText.getBytes(), "HmacSHA256");
        Mac mac = null;
        try {
            mac = Mac.getInstance(sk.getAlgorithm());
            mac.init(sk);
            final byte[] hmac = mac.doFinal(CRLF.getBytes());
            this.hash = toHexString(hmac);
        } catch (NoSuchAlgorithmException e1) {
            throw new SignatureException("error building signature, no such algorithm in device " + "HmacSHA256");
        } catch (InvalidKeyException e) {
            throw new SignatureException("error building signature, invalid key " + "HmacSHA256");
        }
    }

    public String getFailedBookingsFlag() {
        return prefs.getString("failedBookingsFlag", "1");
    }

    public String getJalronoAuthKey() {
        return prefs.getString("JalronoAuthKey", "");
    }

    /**
     * Three outcomes. An absent key gives null. A stored value of zero or one character gives an
     * empty ABResumeBookingData. Anything longer is parsed by Gson, and a parse failure is printed
     * and gives null. Gson also returns null for the JSON literal null, so callers should expect
     * null either way.
     */
    public ABResumeBookingData getResumeBookingData() {
        String databaseBlob = prefs.getString("resumeBookingData", null);
        ABResumeBookingData data = new ABResumeBookingData();
        if (databaseBlob != null) {
            try {
                Gson gson = new Gson();
                if (databaseBlob.length() > 1)
                    data = gson.fromJson(databaseBlob, ABResumeBookingData.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return data;
        }
        return null;
    }

    public String getUpdateValue() {
        return prefs.getString("updateValue", "");
    }

    public String getSwitchToOldSerp() {
        return prefs.getString("switchToOldSerp", "0");
    }

    public void setAirportLogin(Boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAirportLogin", status);
        editor.apply();
    }

    public void setFirstBookingInstallation(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FirstBookingInstallation", status);
        editor.apply();
    }

    public void setNotifyMe(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notifyme", status);
        editor.apply();
    }

    public void setShowUpiApps(String show) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("showUpiApps", show);
        editor.apply();
    }

    /**
     * Flags call cancellation first and drops the login-related keys. Once the User key reads as
     * absent, it wipes per-login records, resets auth keys and sync state, and returns true. If
     * User is still present when read back, it returns false and nothing beyond the key removals
     * is done.
     */
    public boolean clearUserData(Context context) {
        setCallCancellation(Boolean.TRUE);
        // Each removal uses its own editor and apply(), which updates the in-memory map
        // immediately, so the getString below already sees User gone.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("User").apply();
        editor = prefs.edit();
        editor.remove("User").apply();
        editor = prefs.edit();
        editor.remove("cleverTapAccountId").apply();
        editor = prefs.edit();
        editor.remove("topOperatorFreqUpdate").apply();
        editor = prefs.edit();
        editor.remove("SimplConsolidatedEligibilityCallConfig").apply();
        Gson gson = new Gson();
        String prefsUser = prefs.getString("User", null);
        if (prefsUser == null) {
            try {
                // Each table is cleared in its own try block, so a failure in one still lets the
                // later deletions run. Trips, hire-bus fares, waypoints and conditions are removed
                // only where islogin is "1"; accounts, passenger infos and top operators are
                // removed in full.
                if (SugarRecord.listAll(ABTrip.class).size() != 0) {
                    ArrayList<ABTrip> listTrips = (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "islogin=?", new String[]{"1"});
                    for (ABTrip trip : listTrips) {
                        trip.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (SugarRecord.listAll(ABHireBusFareInfoResponse.class).size() != 0) {
                    ArrayList<ABHireBusFareInfoResponse> listTrips = (ArrayList<ABHireBusFareInfoResponse>) SugarRecord.find(ABHireBusFareInfoResponse.class, "islogin=?", new String[]{"1"});
                    for (ABHireBusFareInfoResponse hireTrip : listTrips) {
                        hireTrip.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (SugarRecord.listAll(ABHireOnWayPoints.class).size() != 0) {
                    ArrayList<ABHireOnWayPoints> listTrips = (ArrayList<ABHireOnWayPoints>) SugarRecord.find(ABHireOnWayPoints.class, "islogin=?", new String[]{"1"});
                    for (ABHireOnWayPoints hireTrip : listTrips) {
                        hireTrip.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (SugarRecord.listAll(ABConditions.class).size() != 0) {
                    ArrayList<ABConditions> listTrips = (ArrayList<ABConditions>) SugarRecord.find(ABConditions.class, "islogin=?", new String[]{"1"});
                    for (ABConditions hireTrip : listTrips) {
                        hireTrip.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<ABAccount> accountList = SugarRecord.listAll(ABAccount.class);
                if (accountList != null && accountList.size() > 0) {
                    for (ABAccount account : accountList) {
                        account.delete();
                    }
                }
            } catch (Exception e) {
            }

            try {
                List<ABPassengerInfo> passengerInfoList = SugarRecord.listAll(ABPassengerInfo.class);
                if (passengerInfoList != null && passengerInfoList.size() > 0) {
                    for (ABPassengerInfo passengerInfo : passengerInfoList) {
                        passengerInfo.delete();
                    }
                }
            } catch (Exception e) {
            }

            try {
                List<ABPassengerInfo> bookingAbPassengerInfos = SugarRecord.listAll(ABPassengerInfo.class);
                if (bookingAbPassengerInfos != null && bookingAbPassengerInfos.size() > 0) {
                    for (ABPassengerInfo info : bookingAbPassengerInfos) {
                        info.delete();
                    }
                }
            } catch (Exception e) {
            }

            try {
                SugarRecord.deleteAll(ABTopOperatorResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs after the local wipe, then the Jalrono and Metro keys and the resume-booking
            // state are reset.
            ABTransactionsInsertAsync async = new ABTransactionsInsertAsync();
            async.execute(new String[0]);
            JalronoSDKUtil.release();
            getInstance().setJalronoAuthKey("");
            getInstance().setMetroAuthKey("");
            ResumeBookingUtils.clearResumeBookingState();
            // Google sign-out needs a Context, so passing null skips only that step while the rest
            // of the reset still runs.
            if (context != null) {
                signOutGoogle(context);
            }
            // One LoadDetails, stamped with the current time and sync status false, is stored for
            // both abhicash and trips.
            LoadDetails loadDetails = new LoadDetails();
            loadDetails.setSyncDate(getFormattedCurrentDateTime());
            loadDetails.setSyncStatus(Boolean.FALSE);
            setLoadAbhicashDetails(loadDetails);
            setLoadTripsDetails(loadDetails);
            setCrashlyticsUserId();
            pushLoginToCleverTap();


            return true;
        }
        return false;
    }

    /**
     * Creates a random key and immediately signs with it. On success, hash holds the new
     * signature. A SignatureException or any other exception is printed and swallowed, leaving
     * hash at its previous value.
     */
    public void generateToken() {
        try {
            String tempText;
            this.buffer = new StringBuilder();
            // Random 10-character key used for the HMAC signature
            SecureRandom random = new SecureRandom();
            int d = 10;
            while (d != 0) {
                // nextInt(36) yields 0 to 35, exactly the indexes of the 36-character alphabet, so
                // each character is uniform. Ten characters give 36^10, about 3.7 × 10^15,
                // possible keys.
                int character = random.nextInt(36);
                this.buffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(character));
                d--;
            }

            tempText = buffer.toString();
            // pendingText must be assigned before generateSignature runs, because the MAC key is
            // built from it.
            this.pendingText = tempText;
            // Always true after the ten-character loop; the check only keeps an empty key away
            // from generateSignature.
            if (tempText != null && !TextUtils.isEmpty(tempText)) {
                try {
                    generateSignature();
                } catch (SignatureException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getGoogleWalletPass() {
        return prefs.getString("googleWalletPass", "0");
    }

    public String getLastLocation() {
        return prefs.getString("LastLocation", "");
    }

    /**
     * Like getResumeBookingConfigString: returns the stored JSON when it is longer than one
     * character, and "" otherwise, including when the key is absent.
     */
    public String getResumeBookingDataString() {
        String databaseBlob = prefs.getString("resumeBookingData", "");
        try {
            if (databaseBlob.length() > 1) {
                return databaseBlob;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUpdateSsInitiate() {
        return prefs.getString("update_ssinitiate", "0");
    }

    public String getIsTripsShownInHomePage() {
        return prefs.getString("isTripsShownInHomePage", "0");
    }

    public void setAirportTrips(Boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAirportTrips", status);
        editor.apply();
    }

}
