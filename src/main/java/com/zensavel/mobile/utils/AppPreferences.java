/*
 * Keeps app-wide settings and session state in the default SharedPreferences of the application
 * object that AbhiBus.getInstance() returns. Access goes through one lazily built AppPreferences
 * instance, which offers typed getters and setters, JSON values stored with Gson, and helpers for
 * dialogs, fonts, fare rows, seat strings, dates and analytics. getInstance must run before any
 * instance method, because it fills the static prefs field that the accessors using it read
 * without a check. Building the instance starts a background font load, and the loaded fonts are
 * posted back to the main looper. Sign-out runs clearSession into clearUserData, which wipes user
 * keys and local SugarRecord tables, resets SDK keys and registers the device as a guest with
 * CleverTap. Event helpers build a parameter map, add device and account identifiers, then pass it
 * to CleverTap, Firebase, Adjust, Branch or Facebook.
 */
package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.app.abhibus.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;
import com.orm.SugarRecord;
import com.scottyab.aescrypt.AESCrypt;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.ElasticSearchConfig;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.PlanConfig;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.datamodel.ReferralConfigDataModel;
import com.zensavel.mobile.datamodel.SrpExpFilterResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDSlotDataObj;
import com.zensavel.mobile.datamodel.TripJiveResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABRouletteFragment;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;
import com.zensavel.mobile.utils.DateTimePicker.DateHelper;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import in.dortarix.services.HyperServices;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.BranchEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.text.DateFormat;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONException;
import org.json.JSONObject;


// Singleton around the app's default SharedPreferences that also holds shared dialogs,
// typefaces, analytics helpers and fare/amenity rendering helpers.
public class AppPreferences {
  /**
   * logTag is the tag the signature code passes to logMessage. hash holds the lowercase hex HMAC
   * written by generateSignature, which getAuthenticationHash later splits after its fifth
   * character.
   */
  private static final String logTag = "m"; private String hash;
    /**
     * The single instance, built on the first getInstance call and then reused for the life of the
     * process.
     */
    private static AppPreferences instance=null;
    /**
     * Cached default SharedPreferences. It stays null until getPreferences or getInstance has run,
     * and the instance accessors read it without a null check.
     */
    private static SharedPreferences prefs = null;
    /**
     * The progress dialog last shown by showProgressDialog. Each new call dismisses a showing one
     * before replacing this reference, and getProgressDialog hands it to the back-press handler.
     */
    private static Dialog customProgressDialog = null;
    /**
     * Static dialog that onDialogCloseClicked dismisses and then sets back to null.
     */
    private static Dialog dialog;

    /**
     * The five face fields are filled together on the main thread by applyTypefaces after
     * loadTypefaces finishes. Until then, getBoldTypeface, getSemiBoldTypeface and getAppTypeface2
     * read the asset themselves on every call.
     */
    private Typeface boldFont;
    private Typeface lightFont;
    private Typeface regularFont;
    private Typeface semiBoldFont;
    private Typeface mediumFont;
    Set<String> trackedEvents = new HashSet<>(4);
    private boolean loggingEnabled = false;
    /**
     * True while traces.get(0) has been started and not yet stopped. startTraces will not start
     * another while it is set, so only one trace runs at a time.
     */
    private boolean traceRunning;
    /**
     * Queue of Firebase Performance traces in the order startTrace added them. Only the head is
     * ever started, and stopTrace removes it before starting the next.
     */
    private ArrayList<Trace> traces=new ArrayList<>();
    /**
     * Scratch builder that generateToken fills with ten random characters before copying them into
     * pendingText.
     */
    private StringBuilder buffer;
    /**
     * The random key from generateToken. generateSignature uses its bytes as the HMAC-SHA256 key,
     * so it must be set before a signature is made.
     */
    private String pendingText;
    /**
     * Facebook event logger, replaced with a new one on every getInstance call and used by
     * logFacebookEvent.
     */
    private static AppEventsLogger appEventsLogger;
    private static Dialog progressDialog;

    /**
     * Holds the info dialog from showInfoDialog. While it is non-null, showInfoDialog does
     * nothing; onAlertDismissClicked dismisses it and sets it back to null.
     */
    private static Dialog alertDialog;

    private Typeface lightTypeface;

    /**
     * Result of the last shouldRefreshRentalStations call. It is kept on the instance because one
     * branch of that method returns it without changing it.
     */
    private boolean rentalRefreshRequired = false;
    private Typeface boldTypeface;
    /**
     * Copy of the SecretKey preference, refreshed by loadAuthKeys just before
     * getAuthenticationHash combines it with hash.
     */
    private String secretKey;
    /**
     * Sends the user's profile to CleverTap when the CleverTap instance and the user both exist
     * and CleverTap is enabled in preferences. Exceptions from any step are printed and swallowed,
     * so the caller never sees a failure. Keys are added only for non-null fields, except
     * prime_user, which depends on the prime flag, and android_id, which is always sent.
     */
    public void trackUserProfile(User mobileUser, boolean loggedIn) {
        try {
            if(AbhiBus.cleverTapInstance!=null&&mobileUser!=null){
                HashMap<String,Object> profileUpdate =new HashMap<>();
                // firstname and name both take getName(), so the two keys carry the same text.
                if(mobileUser.getName()!=null)  profileUpdate.put("firstname",mobileUser.getName());
                if(mobileUser.getLastName()!=null)  profileUpdate.put("lastname",mobileUser.getLastName());
                if(mobileUser.getName()!=null)  profileUpdate.put("name",mobileUser.getName());
                if(mobileUser.getAccountId()!=null) profileUpdate.put("Identity",mobileUser.getAccountId());
                if(mobileUser.getEmail()!=null) profileUpdate.put("email",mobileUser.getEmail());
                // The raw number gets a +91 prefix and is sent under both mobile_number and Phone.
                // For example, 9876543210 is sent as +919876543210 under each key.
                if(mobileUser.getMobileNumber()!=null)  profileUpdate.put("mobile_number","+91"+mobileUser.getMobileNumber());
                if(mobileUser.getMobileNumber()!=null)  profileUpdate.put("Phone","+91"+mobileUser.getMobileNumber());
                if(mobileUser.getGender()!=null)
                {
                    // Only M or male and F or female, in any case, map to a gender. Any other
                    // value leaves the gender key out.
                    if(mobileUser.getGender().equalsIgnoreCase("M")||mobileUser.getGender().equalsIgnoreCase("male"))
                        profileUpdate.put("gender","Male");
                    else if(mobileUser.getGender().equalsIgnoreCase("F")||mobileUser.getGender().equalsIgnoreCase("female"))
                        profileUpdate.put("gender","Female");
                }
                if(mobileUser.getDob()!=null)
                {
                    try {
                        // Reformats dd-MM-yyyy to dd MMM yyyy, so 05-03-1990 becomes 05 Mar 1990,
                        // with the month name in the default locale. A ParseException is caught
                        // and the text is sent unchanged.
                        DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        String date_String=mobileUser.getDob();
                        try {
                            Date date = originalFormat.parse(date_String);
                            date_String = targetFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        profileUpdate.put("DOB",date_String);
                    }catch (Exception e)
                    {
                        profileUpdate.put("DOB",mobileUser.getDob());
                    }
                }
                if(mobileUser.getUpiId()!=null) profileUpdate.put("upiid",mobileUser.getUpiId());
                // Reads the isPrimeMember flag that setPrimeMember stores, not a field of the user
                // object.
                if(isPrimeMember()) profileUpdate.put("prime_user","Prime");
                profileUpdate.put("android_id",getAndroidId());
                if(isCleverTapEnabled()&&AbhiBus.cleverTapInstance!=null)
                {
                    // loggedIn picks both the event name and the CleverTap call: "PUSH PROFILE"
                    // with pushProfile, or "ON USER LOGIN" with onUserLogin.
                    if(loggedIn)
                    {
                        trackEvent(profileUpdate,"PUSH PROFILE");
                        AbhiBus.cleverTapInstance.pushProfile(profileUpdate);
                    }
                    else
                    {
                        trackEvent(profileUpdate,"ON USER LOGIN");
                        AbhiBus.cleverTapInstance.onUserLogin(profileUpdate);
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Private, so instances come only from getInstance. The font fields are all null on a new
     * object, so the check passes and construction always starts the background load.
     */
    private AppPreferences() {
        if (lightFont == null || regularFont == null || semiBoldFont == null || mediumFont == null || boldFont==null) {
            refreshInBackground();
        }
    }
    /**
     * Starts the queue head and sets traceRunning when nothing is running and the head exists. A
     * null head stays in place unstarted, and traceRunning stays false.
     */
    private void startTraces() {
        if(!traceRunning){
            if(traces!=null && traces.size()>0){
                if(traces.get(0)!=null){
                    traces.get(0).start();
                    traceRunning=true;
                }
            }

        }
    }
    private void onUserChanged(User user) {
    }
    // True when the given key maps to exactly one entry.
    public static Boolean hasSingleEntry(Map<Integer, List<String>> provider, int providerType) {
        // Walks every entry instead of calling get. The result is false when the key is absent or
        // when its list holds zero, or two or more, items; e.g. {3: ["A1"]} gives true for 3 and
        // false for 4.
        for (Map.Entry<Integer, List<String>> entry : provider.entrySet()) {
            int key = entry.getKey();
            List<String> value = entry.getValue();
            if (value.size() == 1 && (key == providerType)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Local sign-out: stores a null user, then wipes user data without a context, so there is no
     * Google sign-out. It then sends a Logout screen view and resets prime membership, prime
     * expiry and notify-me. An exception stops the steps after it and is only printed.
     */
    private void clearSession() {
        try
        {
            // Gson writes a null user as the text "null", so the User key is briefly present until
            // clearUserData removes it.
            setUser(null);
            clearUserData(null);
            logMessage("Android_Sign_Out");
            trackScreenView("Logout");
            setPrimeMember("0");
            // Passing null to putString removes the key, so getPrimeExpiryDate returns its null
            // default afterwards.
            setPrimeExpiryDate(null);
            setNotifyMe(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Signs out of Google Sign-In with a client built for the web client id and the email scope.
     * The context is cast to Activity to bind the completion listener, so a non-Activity context
     * throws ClassCastException; the listener takes no action.
     */
    private void signOutGoogle(Context context) {
        GoogleSignInClient mGoogleSignInClient;

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mGoogleSignInClient.signOut()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }
    /**
     * Fetches the default SharedPreferences once and caches it; later calls return the cached
     * object.
     */
    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        }
        return prefs;
    }
    /**
     * Each call also sets prefs if it is still null and builds a new Facebook AppEventsLogger.
     * logFacebookEvent therefore uses the logger from the latest call.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        getPreferences();
        appEventsLogger = AppEventsLogger.newLogger(AbhiBus.getInstance());
        return instance;
    }

    /**
     * Clears paxHolder and inflates one fare row per payment source, showing its title, its
     * payment mode when one is given, and its amount. A row is attached when its amount is null,
     * is FREE, or parses above zero once commas are stripped, so zero-amount sources are left out.
     */
    private void renderPaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSourcesResponseArrayList, LinearLayout paxHolder, Context context) {
        paxHolder.removeAllViews();
        for (int i = 0; i < farePaymentSourcesResponseArrayList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            view.setId(i);
            TextView fareTypeTextView = view.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = view.findViewById(R.id.amountTextView);
            TextView pgModeTextView = view.findViewById(R.id.pgModeTextView);

            fareTypeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getTitle());
            // The payment-mode label keeps its layout visibility unless the source has a non-empty
            // mode.
            if (farePaymentSourcesResponseArrayList.get(i).getPgMode() != null && !farePaymentSourcesResponseArrayList.get(i).getPgMode().isEmpty()) {
                pgModeTextView.setVisibility(View.VISIBLE);
                pgModeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getPgMode());
            }

            // Types 1 and 2 start green, but any amount other than FREE switches to grey before
            // the rupee text is set, so only FREE stays green.
            if (farePaymentSourcesResponseArrayList.get(i).getType().equalsIgnoreCase("1") || farePaymentSourcesResponseArrayList.get(i).getType().equalsIgnoreCase("2")) {
                amountTextView.setTextColor(context.getResources().getColor(R.color.greenColor));
                if(farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")){
                    amountTextView.setText(farePaymentSourcesResponseArrayList.get(i).getAmount());
                }else{
                    amountTextView.setTextColor(context.getResources().getColor(R.color.grey_text));
                    amountTextView.setText(context.getResources().getString(R.string.rupee_string_with_value, farePaymentSourcesResponseArrayList.get(i).getAmount()));
                }

            } else if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null && farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {
                // Types other than 1 and 2 get the rupee text only for a non-empty amount and keep
                // the layout's default colour.
                amountTextView.setText(context.getString(R.string.rupee_string_with_value, farePaymentSourcesResponseArrayList.get(i).getAmount()));
            }
            if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null) {
                if (farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")) {

                        paxHolder.addView(view);

                } else if (farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {

                    // Example: "1,250.00" parses to 1250.0 and the row is added, while "0.00"
                    // gives 0 and the row is skipped. A non-numeric amount throws
                    // NumberFormatException out of the method.
                    if (Double.parseDouble(farePaymentSourcesResponseArrayList.get(i).getAmount().replaceAll(",", "")) > 0) {

                            paxHolder.addView(view);

                    }

                }
            }
            else {

                    // A null amount still attaches the row, with the amount text left at the
                    // layout default.
                    paxHolder.addView(view);
            }
        }
    }
    /**
     * Cannot return null: putString with null removes the key, which brings back the "1" default.
     */
    @NonNull
    public String getEnableBillingAddress() {
        return prefs.getString("enableBillingAddress", "1");
    }
    /**
     * Applies the same row rules as renderPaymentSources to fare lines, without the payment-mode
     * label.
     */
    private void renderFareItems(ArrayList<ABFareInfoResponse> farePaymentSourcesResponseArrayList, LinearLayout paxHolder, Context context) {
        paxHolder.removeAllViews();
        for (int i = 0; i < farePaymentSourcesResponseArrayList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            view.setId(i);
            TextView fareTypeTextView = view.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = view.findViewById(R.id.amountTextView);

            fareTypeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getTitle());
            // As in renderPaymentSources, only a FREE amount stays green; other type 1 and 2
            // amounts end up grey with the rupee format.
            if (farePaymentSourcesResponseArrayList.get(i).getType().equalsIgnoreCase("1") || farePaymentSourcesResponseArrayList.get(i).getType().equalsIgnoreCase("2")) {
                amountTextView.setTextColor(context.getResources().getColor(R.color.greenColor));
                if(farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")){
                    amountTextView.setText(farePaymentSourcesResponseArrayList.get(i).getAmount());
                }else{
                    amountTextView.setTextColor(context.getResources().getColor(R.color.grey_text));
                    amountTextView.setText(context.getResources().getString(R.string.rupee_string_with_value, farePaymentSourcesResponseArrayList.get(i).getAmount()));
                }

            } else if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null && farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {
                amountTextView.setText(context.getString(R.string.rupee_string_with_value, farePaymentSourcesResponseArrayList.get(i).getAmount()));
            }
            if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null) {
                if (farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")) {

                        paxHolder.addView(view);

                } else if (farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {

                    // Commas are stripped before parsing, so thousands separators are accepted; an
                    // amount of zero hides the row.
                    if (Double.parseDouble(farePaymentSourcesResponseArrayList.get(i).getAmount().replaceAll(",", "")) > 0) {

                            paxHolder.addView(view);

                    }

                }
            }
            else {

                    paxHolder.addView(view);
            }
        }
    }
    /**
     * Variant of renderFareItems for passenger fare lines. Type 1 and 2 amounts other than FREE
     * use the minus rupee format and, unlike in the other two renderers, stay green.
     */
    private void renderFareItemsWithMinus(ArrayList<ABFareInfoResponse> farePaymentSourcesResponseArrayList, LinearLayout paxHolder, Context context) {
        paxHolder.removeAllViews();
        for (int i = 0; i < farePaymentSourcesResponseArrayList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            view.setId(i);
            TextView fareTypeTextView = view.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = view.findViewById(R.id.amountTextView);

            fareTypeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getTitle());
            if (farePaymentSourcesResponseArrayList.get(i).getType().equalsIgnoreCase("1") || farePaymentSourcesResponseArrayList.get(i).getType().equalsIgnoreCase("2")) {
                amountTextView.setTextColor(context.getResources().getColor(R.color.greenColor));
                if(farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")){
                    amountTextView.setText(farePaymentSourcesResponseArrayList.get(i).getAmount());
                }else{
                    amountTextView.setText(context.getResources().getString(R.string.rupee_string_with_minus, farePaymentSourcesResponseArrayList.get(i).getAmount()));
                }

            } else if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null && farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {
                amountTextView.setText(context.getString(R.string.rupee_string_with_value, farePaymentSourcesResponseArrayList.get(i).getAmount()));
            }
            if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null) {
                if (farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")) {

                        paxHolder.addView(view);

                } else if (farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {

                    // Same visibility rule as the other renderers: the row shows for FREE, null,
                    // or a positive parsed amount.
                    if (Double.parseDouble(farePaymentSourcesResponseArrayList.get(i).getAmount().replaceAll(",", "")) > 0) {

                            paxHolder.addView(view);

                    }

                }
            }
            else {

                    paxHolder.addView(view);
            }
        }
    }
    /**
     * Dismisses only a non-null dialog that is showing; exceptions from dismiss are printed
     * instead of thrown.
     */
    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    // Consumes every key event; the back key dismisses the dialog.
    private static boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Shows a full-width, non-cancelable progress dialog on a transparent background and returns
     * it. The context is cast to Activity, so any other context type throws ClassCastException. A
     * null or finishing context returns the previous dialog, possibly null, without showing
     * anything.
     */
    public static Dialog showProgressDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            // A dialog that is already showing is dismissed first, so only one progress dialog is
            // on screen.
            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            customProgressDialog = new Dialog(context) {
                @Override
                public void onBackPressed() {
                    // onBackPressed is overridden, so back still dismisses the dialog although it
                    // is not cancelable. It goes through the static getter, which returns the most
                    // recent dialog.
                    AppPreferences.getProgressDialog().dismiss();
                }
            };
            customProgressDialog.setContentView(R.layout.progress_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = customProgressDialog.getWindow();
            // Copies the window's current attributes so that only the width and height change.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            customProgressDialog.setCancelable(false);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            customProgressDialog.show();
        }
        return customProgressDialog;
    }

    // Order matches the list built in loadTypefaces.
    private void applyTypefaces(List<Typeface> typefaces) {
        lightFont = typefaces.get(0);
        regularFont = typefaces.get(1);
        boldFont = typefaces.get(2);
        semiBoldFont = typefaces.get(3);
        mediumFont = typefaces.get(4);
    }

    /**
     * Runs on the executor from refreshInBackground. The five faces are read from assets off the
     * main thread, and only the field assignment is posted to the main looper. The list order is
     * light, regular, bold, semi-bold, medium.
     */
    private void loadTypefaces(Handler handler) {
        List<Typeface> typefaces = new ArrayList<>();
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Light.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Regular.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Bold.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Medium.ttf"));
        handler.post(() -> applyTypefaces(typefaces));
    }

    private static void onDialogButtonClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void onDialogCloseClicked(View view) {
        dialog.dismiss();
        dialog = null;
    }

    private static void onCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Package-private access to the current progress dialog for its own back handler; null before
     * the first show.
     */
    static Dialog getProgressDialog() {
        return customProgressDialog;
    }

    /**
     * Click handler for the RRN row: the view model copies the number and shows the given message,
     * and the popup stays open.
     */
    private static void onCopyRrnClicked(TripDetailsViewModel viewModel, String rrnNumber, View view) {
        viewModel.copyToClipboard(rrnNumber, "RRN number has been copied");
    }

    /**
     * Sends an Adjust revenue event in INR, with the order id as a callback parameter. amount must
     * be a Float: a missing key or a value of any other type throws inside the try, and the
     * revenue becomes 0.
     */
    private static void trackPaymentRevenue(HashMap<String, Object> eventData) {
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        String amount;
        try {
            // Example: a Float 499.5f gives "499.5", which is parsed back to a revenue of 499.5.
            amount = String.valueOf(((Float) eventData.get("amount")).floatValue());
        } catch (Exception e) {
            e.printStackTrace();
            amount = "0";
        }
        adjustEvent.setRevenue(Double.parseDouble(amount), "INR");
        // String.valueOf on a missing order id yields the text "null".
        adjustEvent.addCallbackParameter("OrderId", String.valueOf(eventData.get("order_id")));
        Adjust.trackEvent(adjustEvent);
    }

    private static void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Opens Google Maps directions to the given coordinates.
    public static void openMapsDirections(String latitude, String longitude, Activity activity) {
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.apps.maps");
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // The Maps app is started directly only when the activity exists and the explicit intent
        // resolves on the device.
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            String fallbackUrl = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
            Intent fallbackIntent = new Intent(activity, ABRouletteFragment.class);
            fallbackIntent.putExtra("url", fallbackUrl);
            fallbackIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            activity.startActivity(fallbackIntent);
        }
    }

    private void recordEventData(Map<String, Object> eventData, String eventName) {
    }

    /**
     * Logs a Branch COMPLETE_REGISTRATION event whose custom data are the map entries as strings.
     * trackAnalyticsEvent calls it for signup with a map already stripped of null and empty
     * values, so toString there has no null to meet.
     */
    private void trackRegistration(HashMap<String, Object> eventData) {
        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
        branchEvent.setDescription("User created an account");
        for (Map.Entry<String, Object> entry : eventData.entrySet()) {
            branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
        }
        logTrackedEvent(eventData, "Complete Registration");
        branchEvent.logEvent(AbhiBus.getInstance());
    }

    private void logTrackedEvent(Map<String, Object> eventData, String eventName) {
    }

    /**
     * Days between city list refreshes, as text; "2" when unset.
     */
    private String getCityRefreshDays() {
        return prefs.getString("cityRefreshDays", "2");
    }

    public void trackEvent(Map<String, Object> eventData, String eventName) {
    }

    public boolean isClassicViewShowCase() {
        return prefs.getBoolean("classicViewShowCase", false);
    }

    public String getRoundTripEnable() {
        return prefs.getString("roundTripEnable", "1");
    }

    public String getPhonePeFailureString() {
        return prefs.getString("PhonePeFailureString", "");
    }

    /**
     * Three outcomes: null when the key is unset or the JSON fails to parse, an empty
     * SrpExpFilterResponse when the stored text is one character long, and the parsed object
     * otherwise.
     */
    public SrpExpFilterResponse getSrpExpFilter() {
        String json = prefs.getString("srpExpFilter", null);
        SrpExpFilterResponse emptyResponse = new SrpExpFilterResponse();
        if (json != null) {
            try {
                Gson gson = new Gson();
                return json.length() > 1 ? gson.fromJson(json, SrpExpFilterResponse.class) : emptyResponse;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Appends ", " after every value, then drops the last two characters. [a, b] builds "a, b, "
     * and returns "a, b"; an empty list returns "", and null elements appear as "null".
     */
    public String joinWithComma(ArrayList<String> values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            builder.append(value);
            builder.append(", ");
        }
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 2);
        }
        return builder.toString();
    }

    // Keeps at most four recent dropping filters, newest first.
    public void saveDroppingFilter(String filterName) {
        try {
            // getDroppingFilters parses the stored JSON. A parse failure throws into the catch
            // below, and the stored list stays as it was.
            ArrayList<FilterModel> filters = getDroppingFilters();
            FilterModel filterModel = new FilterModel();
            filterModel.setFilterName(filterName);
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getFilterName().equalsIgnoreCase(filterName)) {
                    filters.remove(filterModel);
                }
            }
            // The size is checked before the new name is inserted, so a list already at four drops
            // its last, oldest entry and stays at four.
            if (filters.size() >= 4) {
                filters.remove(filters.size() - 1);
            }
            filters.add(0, filterModel);
            SharedPreferences.Editor editor = prefs.edit();
            // The whole list is written back as JSON under DroppingId, which getDroppingFilters
            // reads.
            editor.putString("DroppingId", new Gson().toJson(filters));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by isRefine, which is false when unset.
     */
    public void setRefine(Boolean refine) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isRefine", refine);
        editor.apply();
    }

    /**
     * Raw JSON text, parsed again on each read by getReferralConfig.
     */
    public void setReferralConfig(String referralConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referralConfig", referralConfig);
        editor.apply();
    }

    /**
     * Read back by getUpdateValue, "" when unset.
     */
    public void setUpdateValue(String updateValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("updateValue", updateValue);
        editor.apply();
    }

    /**
     * null until setClassicViewType stores a type.
     */
    public String getClassicViewType() {
        return prefs.getString("classicViewType", null);
    }

    /**
     * null until setHireBusJourneyDate stores a date.
     */
    public String getHireBusJDate() {
        return prefs.getString("hireBusJDate", null);
    }

    /**
     * "" when unset; setPhonePeSuccessString writes it.
     */
    public String getPhonePeSuccessString() {
        return prefs.getString("PhonePeSuccessString", "");
    }

    /**
     * "Default" when no state code was stored with setStateCode.
     */
    public String getStateCode() {
        return prefs.getString("StateCode", "Default");
    }

    /**
     * true when unset; setEnableTopMenu stores false only for "0".
     */
    public boolean isEnableTopMenu() {
        return prefs.getBoolean("enableTopMenu", true);
    }

    // Merges bundled and given amenities, keeps those listed in the selection and sorts them by sequence number.
    public ArrayList<ABAmenities> loadAmenities(Context context, ArrayList<ABAmenities> extraAmenities, ArrayList<ABAmenities> selectedAmenities) {
        ArrayList<ABAmenities> allAmenities = new ArrayList<>();
        try {
            // The bundled list comes from the amenities.json asset, read as a seat list response.
            // A missing or malformed asset is printed, and the method carries on with the extra
            // amenities only.
            InputStream stream = context.getAssets().open("amenities.json");
            if (stream != null) {
                // The buffer is sized from available() and filled by one read call before the
                // stream is closed.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                String json = new String(bytes, StandardCharsets.UTF_8);
                ArrayList<ABAmenities> bundledAmenities = new Gson().fromJson(json, ABSeatListResponse.class).getAmenities();
                if (bundledAmenities != null) {
                    allAmenities.addAll(bundledAmenities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (extraAmenities != null) {
            allAmenities.addAll(extraAmenities);
        }
        ArrayList<ABAmenities> result = new ArrayList<>();
        // With no selection the result is empty, whatever the bundled and extra lists contain.
        if (selectedAmenities != null && selectedAmenities.size() > 0) {
            for (int i = 0; i < allAmenities.size(); i++) {
                for (int j = 0; j < selectedAmenities.size(); j++) {
                    if (selectedAmenities.get(j).getAminity_id().equalsIgnoreCase(allAmenities.get(i).getAminity_id())) {
                        ABAmenities amenity = allAmenities.get(i);
                        // The matched object is reused, not copied, so its seqNo changes in place,
                        // including objects from the caller's extraAmenities. An amenity matched
                        // by two selections is added twice, and both entries hold the later
                        // sequence number.
                        amenity.setSeqNo(selectedAmenities.get(j).getSeqNo());
                        result.add(amenity);
                    }
                }
            }
        }
        // Sequence numbers are parsed as integers on every comparison, so 10 sorts after 2; e.g.
        // 2, 10, 1 sort to 1, 2, 10. A null or non-numeric seqNo throws NumberFormatException out
        // of the method.
        Collections.sort(result, new Comparator<ABAmenities>() {
            @Override
            public int compare(ABAmenities first, ABAmenities second) {
                return Integer.parseInt(first.getSeqNo()) < Integer.parseInt(second.getSeqNo()) ? -1
                        : Integer.parseInt(first.getSeqNo()) > Integer.parseInt(second.getSeqNo()) ? 1 : 0;
            }
        });
        return result;
    }

    public void setSplashImageBaseForm (String base_forms) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("splashImageBaseForm", base_forms);
        editor.apply();
    }

    /**
     * Turning the feature off clears the saved resume state through ResumeBookingUtils before
     * storing false; turning it on only stores the flag.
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

    /**
     * Stored as text and read back by getUpdateSsInitiate, which defaults to "0".
     */
    public void setUpdateSsInitiate (String isUpdate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("update_ssinitiate", isUpdate);
        editor.apply();
    }

    /**
     * For a signed-out user only: logs the device in to CleverTap with the Android ID as both
     * Identity and android_id, after passing the same map to trackEvent. Nothing happens when a
     * user is stored, when CleverTap is disabled or when its instance is null; exceptions are
     * printed.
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
                        if ( AbhiBus.cleverTapInstance != null ) {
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
     * Reads the same default preferences through PreferenceManager rather than the prefs field;
     * null when unset. clearUserData removes this key, and the event helpers then send the Android
     * ID in its place.
     */
    public String getCleverTapAccountId () {
        return PreferenceManager
                .getDefaultSharedPreferences(AbhiBus.getInstance())
                .getString("cleverTapAccountId", null);
    }

    /**
     * null until setHireBusOnwardTime stores a time.
     */
    public String getHireBusOnwardTime () {
        return prefs.getString("hireBusOnwardTime", null);
    }

    /**
     * null when unset or when the stored JSON fails to parse; a one-character value yields a new
     * default PlanConfig, and anything else the parsed object.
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

    /**
     * Retry count as text, "1" when unset; setStatusRetryCount stores it.
     */
    public String getStatusRetryCount () {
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
    /**
     * A plain message with one OK button that dismisses it; a touch outside does not close it.
     */
    public void showMessageDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.alert_ok),
                (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows an OK-only alert whose message is set in Roboto Light through createFontSpannable.
     * Nothing is shown while the activity is finishing.
     */
    public void showAlertDialog (final Activity activity, String message) {
        if ( !activity.isFinishing() ) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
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

    /**
     * Read by getJalronoAuthKey, "" when unset; clearUserData resets it to "".
     */
    public void setJalronoAuthKey (String JalronoAuthKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("JalronoAuthKey", JalronoAuthKey);
        editor.apply();
    }

    /**
     * Read by isRentalEnabled, which is false when unset.
     */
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

    /**
     * true when unset, so CleverTap calls go out until setCleverTapEnabled stores false.
     */
    public boolean isCleverTapEnabled () {
        return prefs.getBoolean("enableCleverTap", true);
    }

    /**
     * null until setHireBusReturnTime stores a time.
     */
    public String getHireBusReturnTime () {
        return prefs.getString("hireBusReturnTime", null);
    }

    /**
     * Minimum wait for status retries, as text; "1" when unset.
     */
    public String getStatusRetryMinTime () {
        return prefs.getString("StatusRetryMinTime", "1");
    }

    /**
     * false until setEnableGames stores true.
     */
    public boolean isGamesEnabled () {
        return prefs.getBoolean("enableGames", false);
    }

    /**
     * Returns the saved rental stations file as text, or "" when the file is missing or cannot be
     * read.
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

                    // readLine strips line breaks and the lines are joined with nothing between
                    // them, so a file saved across several lines comes back as one line.
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }

                    inputStream.close();
                    ret = stringBuilder.toString();
                }
            }
        } catch (FileNotFoundException e) {
            // Both failures are reported through logMessage, and "" is returned.
            logMessage("File not found: ", e.toString());
        } catch (IOException e) {
            logMessage("Can not read file: ", e.toString());
        }

        return ret;
    }

    /**
     * Raw JSON, parsed on each read by getElasticSearchConfig.
     */
    public void setElasticSearchConfig (String elasticSearchConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("elasticSearchConfig", elasticSearchConfig);
        editor.apply();
    }

    /**
     * Read back by getEnableDortarixToken, which defaults to "1".
     */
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

    /**
     * Read by getWalletCheck, null when unset.
     */
    public void setWalletCheck (String walletCheck) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WalletCheck", walletCheck);
        editor.apply();
    }

    /**
     * find() succeeds on the first match anywhere in the text. Letters, digits, spaces and
     * characters outside the class, such as ~, ` or |, do not count; e.g. "abc1" gives false and
     * "abc!" gives true.
     */
    public boolean containsSpecialCharacter (String password) {
        Pattern pt = Pattern.compile("[!@#$%^&*()_+\\-=\\[\\]{};':\",.<>?\\\\/]");
        Matcher match = pt.matcher(password);
        return match.find() ;
    }

    /**
     * Adds the stored user's fields to the map passed in and returns that same map. When signed
     * out, only isloggedin=false is added. When signed in, each field is added only if non-null,
     * gender is normalised to Male or Female, and is_prime is set for prime members.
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
                // The mobile number gets the same +91 prefix as in trackUserProfile.
                prodViewedAction.put("mobile_number",
                        "+91" + user.getMobileNumber());
            }
            if ( user.getGender() != null ) {
                if ( user.getGender().equalsIgnoreCase("M") || user.getGender()
                        .equalsIgnoreCase("male") ) {
                    prodViewedAction.put("gender", "Male");
                } else if ( user.getGender().equalsIgnoreCase("F") || user
                        .getGender().equalsIgnoreCase("female") ) {
                    prodViewedAction.put("gender", "Female");
                }
            }
            if ( isPrimeMember() ) {
                prodViewedAction.put("is_prime", "Prime");
            }
        } else {
            prodViewedAction.put("isloggedin", false);
        }
        return prodViewedAction;
    }

    /**
     * Parses the stored homePageActions JSON twice, once for the null test and once for the
     * result; parseHomePageBanner decides between null, an empty banner and a parsed one.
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
     * Unlike the other JSON getters, an unset key or a parse failure gives a new, empty
     * PriceFilterResponse instead of null.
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

    /**
     * Booking window as text, "15" when unset.
     */
    public String getAllowBooking () {
        return prefs.getString("allowBooking", "15");
    }

    /**
     * True when any stored business option has id 1 and an isSDKFlow of "1" in any case. An empty
     * or unset options list gives false.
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
     * Appends to darshanList itself one copy of every input slot for each of daysCount days, and
     * returns that same list, so the caller's list grows. Example: two slots and a daysCount of 3
     * add six entries after the original two: both slots for the first, second and third day after
     * fromDate.
     */
    public ArrayList<TTDDarshanSlotInfo> generateDarshanSlots (ArrayList<TTDDarshanSlotInfo> darshanList, Date fromDate, Date toDate, long daysCount) {
        ArrayList<TTDDarshanSlotInfo> fin;
        List<TTDSlotDataObj> slotList = new ArrayList<>();

        // The size is read once, before any day is processed; an empty input list skips every day
        // and only the original list is returned.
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
                    // dd/MM/yyyy in the default locale, the same layout that assignTtdSlotDates
                    // and expandSlotsForDays use for slot dates.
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

    /**
     * The value is stored as given under LastLocation and read back by getLastLocation, "" when
     * unset.
     */
    public void setLastLocation (String latitude) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LastLocation", latitude);
        editor.apply();
    }

    /**
     * Stores the config JSON and sets the feature flag from its enable field: only "1", in any
     * case, enables it. A null config or any exception turns the feature off, which also clears
     * saved resume state. A null config leaves previously stored JSON in place.
     */
    public void saveResumeBookingConfig (ABResumeBookingConfig abResumeBookingConfig) {
        try {
            Gson gson = new Gson();
            if ( abResumeBookingConfig != null ) {
                String configJson = gson.toJson(abResumeBookingConfig);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ResumeBookingConfig", configJson);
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
        // formatDate turns "dd MMM yy, HH" text into yyyy-MM-dd, so "05 Mar 24, 14" becomes
        // "2024-03-05". Null or unparseable input stores "", and getWaypointsReachedDate reads the
        // key back.
        String sDate = formatDate("dd MMM yy, HH", "yyyy-MM-dd", mDate);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WATPOINTS_REACHEDDATE", sDate);
        editor.apply();
    }

    /**
     * Base64.DEFAULT accepts line breaks in the input. Text that is not valid Base64 throws
     * IllegalArgumentException, and a null argument throws as well.
     */
    public String decodeBase64 (String base64EncodedString) {
        byte[] decodedBytes = Base64.decode(base64EncodedString, Base64.DEFAULT);
        String data = null;
        data = new String(decodedBytes, StandardCharsets.UTF_8);
        return data;
    }

    /**
     * null when no GST collection setting was stored with setCollectGstInfo.
     */
    public String getCollectGstInfo () {
        return prefs.getString("CollectgstInfo", null);
    }

    /**
     * Same three-way result as getHomePageActions, from the homePageFullLottieBanner key.
     */
    public HomePageFullBanner getHomePageFullBanner () {
        String data = prefs.getString("homePageFullLottieBanner", null);
        if ( parseHomePageFullBanner(data) != null ) {
            return parseHomePageFullBanner(data);
        } else {
            return null;
        }
    }

    /**
     * null when unset; clearSession clears it by storing null.
     */
    public String getPrimeExpiryDate () {
        return prefs.getString("primeExpiryDate", null);
    }

    /**
     * EXPANDED when nothing is stored, otherwise whatever ListMode.fromModeName maps the stored
     * name to; setBusTypeLayout writes this key.
     */
    public ListMode getSelectionCardStyle () {
        String modeName = prefs.getString("style_selection_card", null);
        if ( modeName != null ) {
            return ListMode.fromModeName(modeName);
        } else {
            return ListMode.EXPANDED;
        }
    }

    /**
     * "1" when unset.
     */
    public String getEnableDortarixToken () {
        return prefs.getString("enable_dortarix_token", "1");
    }

    public void setBlacklistUrls (String blacklist_urls) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("blacklist_urls", blacklist_urls);
        editor.apply();
    }

    /**
     * Read by getEnableCredTitle, which defaults to "0".
     */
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
        // putFloat takes a primitive, so a null LastSpeed throws NullPointerException on unboxing.
        editor.putFloat("LastSpeed", LastSpeed);
        editor.apply();
    }

    /**
     * Gson returns null for null or empty text, which saveResumeBookingConfig treats as a disabled
     * feature; malformed JSON throws here and also disables it.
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

    /**
     * Dash-separated text that getWhatsAppPart splits back into pieces.
     */
    public void setWhatsAppObject (String whatsAppTrackObj) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("whatsAppObject", whatsAppTrackObj);
        editor.apply();
    }

    public String encodeBase64 (String string) {
        // Base64.DEFAULT adds line breaks, including a trailing one, and the replace removes them,
        // giving the same single-line result as base64Encode with NO_WRAP.
        return Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)
                .replace("\n", "");
    }

    /**
     * null when the contactAddress key is unset or empty. There is no catch, so malformed JSON
     * throws Gson's JsonSyntaxException to the caller. setContactAddress and setInitialFlags write
     * this key.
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

    public HomePageBanner getHomePageLottieBanner () {
        String defTicker = "{   \"enable\": \"true\", \"image\": \"https://static.zensavel.com/app/lottie/assrued-v3.json\",   \"redirectUrl\": \"abhibus://main?redirectUrl=https://www.zensavel.com/abhi-assured?app=1\" }";
        // The built-in JSON is used only when the key is unset, so a fresh install parses the
        // built-in banner instead of returning null.
        String bannerJson = prefs.getString("HomePageLottieBanner", defTicker);
        if ( parseHomePageBanner(bannerJson) != null ) {
            return parseHomePageBanner(bannerJson);
        } else {
            return null;
        }
    }

    public String getPrimeId () {
        // Prime plan id as text, "1" when unset.
        return prefs.getString("primeId", "1");
    }

    /**
     * Retry count as text, "1" when unset.
     */
    public String getTicketDetailsRetryCount () {
        return prefs.getString("TicketDetailsRetryCount", "1");
    }

    /**
     * True when either the GPS or the network provider is enabled; a missing LocationManager gives
     * false.
     */
    public boolean isLocationEnabled (Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Read by isChargedEvent, false when unset.
     */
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
     * With null data the value written is null, which removes the key, so getResumeBookingData
     * then returns null.
     */
    public void saveResumeBookingData (ABResumeBookingData data) {
        try {
            String dataJson = null;
            if ( data != null ) {
                Gson gson = new Gson();
                dataJson = gson.toJson(data, ABResumeBookingData.class);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("resumeBookingData", dataJson);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by getAbhicashImage, "" when unset.
     */
    public void setAbhicashImage (String bonusAccount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("abhicashImage", bonusAccount);
        editor.apply();
    }

    /**
     * Replaces the clipboard content with plain text through the application context's clipboard
     * service.
     */
    public void copyToClipboard (String text) {
        ClipboardManager clipboard = (ClipboardManager) AbhiBus
                .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * null until setControlGroup stores a value.
     */
    public String getControlGroup () {
        return prefs.getString("ControlGroup", null);
    }

    /**
     * Builds a prefetch request holding the client id in a payload, the service name and a fresh
     * random request id, then hands it to HyperServices.preFetch. A JSONException is only printed,
     * so the request may be partly built.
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

    /**
     * null when unset; trackPrimeConfirmation sends it as origin.
     */
    public String getPrimeOrigin () {
        return prefs.getString("prime_origin", null);
    }

    /**
     * Minimum wait for ticket detail retries, as text; "1" when unset.
     */
    public String getTicketDetailsRetryMinTime () {
        return prefs.getString("TicketDetailsRetryMinTime", "1");
    }

    /**
     * false until setLocationPermissionFlag stores true.
     */
    public boolean getLocationPermissionFlag () {
        return prefs.getBoolean("LocationPermissionFlag", false);
    }

    /**
     * Written through PreferenceManager to the same default store that getCleverTapAccountId
     * reads.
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
     * Shares the SSinitiateData key with setInitiateAppResponse, but a null response is written as
     * the text "null" instead of removing the key. getInitiateAppResponse reads that text back as
     * null.
     */
    public void saveInitiateData (ABInitiateAppResponse mInitiateData) {
        Gson gson = new Gson();

        String json = gson.toJson(mInitiateData);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SSinitiateData", json);
        editor.apply();
    }

    /**
     * One-way flag: only ever stores true; isAbhicashTutorialVisited reads it.
     */
    public void setAbhicashTutorialVisited () {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("abhicashTutorialVisited", true);
        editor.apply();
    }

    /**
     * Counts exact, case-sensitive char matches; e.g. ("a-b-c", '-') gives 2, and null or "" gives
     * 0.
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
        // A fixed timestamp text is returned when no created date was stored with setCreatedDate.
        return prefs.getString("createdDate", "2019-12-11 12:22:29");
    }

    /**
     * Get android device id
     */
    public String getAndroidId () {
        return Settings.Secure
                .getString(AbhiBus.getInstance().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
    }

    /**
     * false until setDoUpdateProfile stores true.
     */
    public boolean isDoUpdateProfile () {
        return prefs.getBoolean("doUpdateProfile", false);
    }

    /**
     * Returns the difference in milliseconds, not in days. The result is
     * negative when to is before from, and 0 if either date is null.
     */
    public long getTimeDifference (Date from, Date to) {
        long differenceMillis = 0;

        try {
            differenceMillis = to.getTime() - from.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return differenceMillis;
    }

    /**
     * Parses the stored user on each call; a missing key and the stored text "null" both read as
     * signed out.
     */
    public boolean isLoggedIn () {
        return getUser() != null;
    }

    public void setEnableGames (boolean enableGames) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableGames", enableGames);
        editor.apply();
    }

    /**
     * Read by getEnableFaceBook, null when unset.
     */
    public void setEnableFaceBook (String enableFaceBook) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableFaceBook", enableFaceBook);
        editor.apply();
    }

    /**
     * Stored as Double.toString text and read back by getLocationDistance with Double.parseDouble;
     * a null distance throws NullPointerException.
     */
    public void setLocationDistance (Double distance) {
        prefs.edit().putString("locationDistance", distance.toString()).apply();
    }

    /**
     * Read by getSecretKey, which feeds UtilAES, loadAuthKeys and the email and mobile helpers.
     */
    public void setSecretKey (String secretKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SecretKey", secretKey);
        editor.apply();
    }

    /**
     * Read by getFutureBookingDays, which defaults to "60".
     */
    public void setFutureBooking (String valueOf) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("futureBooking", valueOf);
        editor.apply();
    }

    /**
     * Returns null when the key is null or empty, without touching the session. Any exception
     * during encryption clears the whole session and also returns null, so a caller cannot tell a
     * missing key from a failed encrypt by the return value. A null result from the encrypt call
     * itself becomes an empty string, which keeps it distinct from those failure cases.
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

    /**
     * Generic read of any string key, paired with setPreference; null when the key is unset.
     */
    public String getStringValue (String tkey) {
        return prefs.getString(tkey, null);
    }

    /**
     * null when unset; UtilAES then receives a null IV.
     */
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
        int queryStart = url.indexOf("?") + 1;
        String query = url.substring(queryStart);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            String[] strings = pair.split("=", 2);

            try {
                // URLDecoder turns + into a space and %xx escapes into characters. A malformed
                // escape throws IllegalArgumentException, which the catch does not cover.
                query_pairs.put(URLDecoder.decode(strings[0], "UTF-8"), strings.length > 1 ? URLDecoder.decode(strings[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return query_pairs;

    }

    public String getTimerCountForPaymentPage () {
        // Payment page timer as text, "10" when unset.
        return prefs.getString("TimerCountForPaymentPage", "10");
    }

    /**
     * This key is read from the default SharedPreferences of the application context, not from the
     * static prefs field that the other accessors use.
     */
    public boolean isLoggedInPassenger() {
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).getBoolean("isLoggedInPassenger", false);
    }

    public void setLocationData(String locationData) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("locationData", locationData);
        editor.apply();
    }

    /**
     * Read by getFailedBookingsFlag, which getFailedBookingsState switches on.
     */
    public void setFailedBookingsFlag(String flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("failedBookingsFlag", flag);
        editor.apply();
    }

    public void setLocationPollingTime(int pollingTime) {
        // Read by getLocationPollingTime, which defaults to 2.
        prefs.edit().putInt("locationPollingTime", pollingTime).apply();
    }

    /**
     * Read by getIsSelectFromTravelListEnable, which defaults to "1".
     */
    public void setSelectFromTravelListEnable(@NonNull String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isSelectFromTravelListEnable", value);
        editor.apply();
    }

    /**
     * Read by getLocationRequired, null when unset.
     */
    public void setLocRequired(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isLocRequired", value);
        editor.apply();
    }

    /**
     * Returns the current local time as day name, day, short month, year and a 12-hour clock, in
     * US English, e.g. "Monday, 05 Mar,2024 02:07 PM", with no space after the comma before the
     * year. Seconds are dropped, since only the hour and minute are carried over.
     */
    public String getFormattedCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int minute = calendar.get(Calendar.MINUTE);
        // The hour and minute are not zero-padded, and the yyyy-MM-dd HH:mm parse accepts that.
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + minute;
        String dateTime = year + "-" + month + "-" + day + " " + time;
        Locale locale;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale = Locale.US);
        String result = "";
        String formatted = "";
        String dayName;
        try {
            calendar.setTime(format.parse(dateTime));
            // MMM and aa in the US locale give English month abbreviations and AM/PM, and hh gives
            // a 12-hour hour.
            DateFormat partsFormat = new SimpleDateFormat("yyyy-MMM-dd-hh-mm-aa", locale);
            Date date = partsFormat.parse(partsFormat.format(calendar.getTime()));
            formatted = partsFormat.format(calendar.getTime());
            dayName = new SimpleDateFormat("EEEE", locale).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            dayName = "";
        }
        String[] parts = formatted.split("-");
        // In the normal path the six parts are year, month, day, hour, minute and AM/PM, which the
        // two lines below reorder.
        if (parts != null && parts.length > 0) {
            String clock = parts[3] + ":" + parts[4] + " " + parts[5];
            result = dayName + ", " + parts[2] + " " + parts[1] + "," + parts[0] + " " + clock;
        }
        return result;
    }

    /**
     * Dash-separated offer text that getInauguralOfferPart splits; null when unset.
     */
    public String getInauguralOffer() {
        return prefs.getString("inauguralOffer", null);
    }

    /**
     * null when the key is unset, because Gson returns null for null text, or when the JSON fails
     * to parse.
     */
    public ABQuickBooking getQuickBooking() {
        try {
            String json = prefs.getString("QuickBooking", null);
            return new Gson().fromJson(json, ABQuickBooking.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 0 when unset; setTimer writes it.
     */
    public Long getTimer() {
        return prefs.getLong("timer", 0L);
    }

    public boolean isMlConfigEnabled() {
        // Only the text "1", in any case, enables it; "0" is the default.
        String value = prefs.getString("mlConfig", "0");
        return value != null && value.equalsIgnoreCase("1");
    }

    public void setLocationPermissionFlag(boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("LocationPermissionFlag", flag);
        editor.apply();
    }

    /**
     * Read by getGoogleWalletPass, which defaults to "0".
     */
    public void setGoogleWalletPass(String pass) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("googleWalletPass", pass);
        editor.apply();
    }

    public void logDebug(String tag, String message) {}

    /**
     * Read by getJDate, null when unset.
     */
    public void setJourneyDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("JDate", date);
        editor.apply();
    }

    /**
     * Stores the sync date and status under two keys; getLoadAbhicashDetails rebuilds the object
     * from them.
     */
    public void setLoadAbhicashDetails(LoadDetails details) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("load_abhicash_date", details.getSyncDate());
        editor.putBoolean("load_abhicash_status", details.getSyncStatus());
        editor.apply();
    }

    /**
     * Locale.US keeps month and day names in English whatever the device language.
     */
    public String getCurrentDateFormatted(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Splits the stored offer text on "-" and returns the piece at index, or "" when nothing is
     * stored or the index is past the end; e.g. "A-B" gives "B" for 1 and "" for 2. A negative
     * index throws ArrayIndexOutOfBoundsException.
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
        return prefs.getBoolean("RTCTutorialVisited", false);
    }

    public String getTodayDate() {
        // Today as yyyy-MM-dd in the US locale.
        Calendar calendar = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public Boolean isMetroLogin() {
        return prefs.getBoolean("isMetroLogin", false);
    }

    /**
     * Read by getOneSignalUserId, null when unset.
     */
    public void setOneSignalUserId(String userId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("oneSignalUserId", userId);
        editor.apply();
    }

    public void setEnableInAppReview(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableInAppReview", value);
        editor.apply();
    }

    public void setLoggedInPassenger(boolean loggedIn) {
        // Written through PreferenceManager to the same store that isLoggedInPassenger reads.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).edit();
        editor.putBoolean("isLoggedInPassenger", loggedIn);
        editor.apply();
    }

    public void setSelectedPaymentKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedPaymentKey", key);
        editor.apply();
    }

    /**
     * Same two-key layout as setLoadAbhicashDetails, under the trips keys.
     */
    public void setLoadTripsDetails(LoadDetails details) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("load_trips_date", details.getSyncDate());
        editor.putBoolean("load_trips_status", details.getSyncStatus());
        editor.apply();
    }

    // True when the rental stations file exists and has no saved date or is older than the refresh interval
    public boolean shouldRefreshRentalStations(Context context) {
        boolean hasFile = hasRentalStationsFile(context);
        if (hasFile) {
            if (getRentalStationsDate().isEmpty()) {
                rentalRefreshRequired = true;
            } else if (getRentalRefreshDays() != null && !getRentalRefreshDays().isEmpty()) {
                // Integer.valueOf throws NumberFormatException for a non-numeric count. Example: a
                // saved date of 2024-03-01, today 2024-03-04 and a count of 2 give 3 days, and 3
                // >= 2 asks for a refresh.
                int refreshDays = Integer.valueOf(getRentalRefreshDays());
                Date savedDate = parseDate("yyyy-MM-dd", getRentalStationsDate());
                Calendar calendar = Calendar.getInstance();
                // Today is formatted and parsed back as yyyy-MM-dd, so both dates sit at local
                // midnight and the difference divides into whole days.
                rentalRefreshRequired = getDaysBetweenDates(savedDate, parseDate("yyyy-MM-dd", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime())))
                        >= refreshDays;
            }
        } else {
            rentalRefreshRequired = false;
        }
        return rentalRefreshRequired;
    }

    /**
     * The end date comes first and the start date second, both yyyy-MM-dd. A negative span or an
     * unparseable date, which getDaysBetween reports as -1, gives ""; e.g. end 2024-03-10 and
     * start 2024-03-07 give "3".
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

    public int getRamTotalMemory() {
        // 0 when no memory size has been stored with setRamTotalMemory.
        return prefs.getInt("ramTotalMemory", 0);
    }

    /**
     * Tab titles (the wallet tabs): the whole text in the app's medium font.
     */
    public SpannableString createTabTitleSpannable(String text) {
        SpannableString spannable = new SpannableString(text);
        // getAppTypeface2 returns the loaded medium face, or reads it from assets if loading has
        // not finished.
        spannable.setSpan(new CustomTypefaceSpan("", getAppTypeface2()), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * The font is loaded from assets on every call. The span is inclusive at both ends and covers
     * the whole text.
     */
    public SpannableString createRobotoSpannable(String text) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Roboto-Regular.ttf");
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public Boolean isModifyBookingEnable() {
        return prefs.getBoolean("isModifyBookingEnable", false);
    }

    public void setRecentFilterSavedDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RecentFilterSavedDate", date);
        editor.apply();
    }

    public void setEnableIsReadyToPay(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableIsReadyToPay", value);
        editor.apply();
    }

    /**
     * Read by getLoginOrigin and sent by trackEvent2 as origin_source for the login sheet events.
     */
    public void setLoginOrigin(String origin) {
        prefs.edit().putString("loginOrigin", origin).apply();
    }

    public void setPreviousDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PreviousDate", date);
        editor.apply();
    }

    public void setMyAccountTutorialVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("myaccountTutorialVisited", true);
        editor.apply();
    }

    /**
     * The key comes first and the ciphertext second. Null or empty ciphertext returns null without
     * logging, and a decrypt failure is logged through handleDecryptionError and returns null. A
     * null plaintext becomes "".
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
        // The width is the display size in pixels
        // as reported by getSize.
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point.x;
    }

    public String getInsuranceSubText() {
        // A fixed sentence is returned when no insurance text was stored.
        return prefs.getString("insuranceSubText",
                "Insurance details will be sent on the contact email ID provided in the booking");
    }

    /**
     * Both ends are included: (3, 5) draws nextInt(3), which gives 0 to 2, and adds 3, giving 3, 4
     * or 5. A max below min makes the bound zero or negative, and nextInt throws
     * IllegalArgumentException.
     */
    public int getRandomNumber(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    public Long getTopOperatorFreqUpdate() {
        return prefs.getLong("topOperatorFreqUpdate", 0L);
    }

    public boolean isNotifyMe() {
        return prefs.getBoolean("notifyme", false);
    }

    public void setRecentFilters(ArrayList<ABSelectedFilterModel> filters) {
        SharedPreferences.Editor editor = prefs.edit();
        // The list is stored as JSON under RecentFilters, and getRecentFilters parses it back with
        // a type token.
        editor.putString("RecentFilters", new Gson().toJson(filters));
        editor.apply();
    }

    public void setEnableNotification(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableNotification", value);
        editor.apply();
    }

    /**
     * Read by getLoginSheetType and sent by trackEvent2 as sheet_type.
     */
    public void setLoginSheetType(String type) {
        prefs.edit().putString("loginSheetType", type).apply();
    }

    /**
     * Read by getRDate, null when unset.
     */
    public void setReturnDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RDate", date);
        editor.apply();
    }

    /**
     * One-way flag: only ever stores true.
     */
    public void setOnwardMapTutorialsVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("onwardMapTutorialsVisited", true);
        editor.apply();
    }

    /**
     * null for null input or a parse failure, a new empty banner for one-character text, and the
     * parsed banner otherwise.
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
     * Both dates are yyyy-MM-dd, and the millisecond gap is divided by 86400000 with truncation
     * toward zero. Unparseable text gives -1, which is also the result when the end is one day
     * before the start.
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
        return prefs.getBoolean("FirstBookingInstallation", false);
    }

    public String getRecentFilterSavedDate() {
        return prefs.getString("RecentFilterSavedDate", null);
    }

    public boolean isTravelsTutorialVisited() {
        return prefs.getBoolean("TravelsTutorialVisited", false);
    }

    public Boolean isOfferToolTipShow() {
        return prefs.getBoolean("OfferToolTipShow", false);
    }

    /**
     * Read by getSwitchToOldSerp, which defaults to "0".
     */
    public void setSwitchToOldSerp(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("switchToOldSerp", value);
        editor.apply();
    }

    /**
     * Stored under enableRefferMenu, the key getEnableReferMenu reads.
     */
    public void setEnableReferMenu(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableRefferMenu", value);
        editor.apply();
    }

    /**
     * Read by isMlConfigEnabled, which treats only "1" as on.
     */
    public void setMlConfig(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mlConfig", value);
        editor.apply();
    }

    /**
     * getServerDate returns the stored text, except that the literal currentDate is replaced with
     * today.
     */
    public void setServerDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("serverDate", date);
        editor.apply();
    }

    public void setOnwardReturnMapTutorialsVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("onwardReturnMapTutorialsVisited", true);
        editor.apply();
    }

    /**
     * Shared parser for every HomePageBanner getter: null for null input or a parse failure, an
     * empty banner for one-character text, and the parsed banner otherwise.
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
     * Same millisecond division as getDaysBetween, for Date objects; a null date throws inside the
     * try and gives -1.
     */
    public long getDaysBetweenDates(Date startDate, Date endDate) {
        try {
            return (endDate.getTime() - startDate.getTime()) / 86400000L;
        } catch (Exception e) {
            return -1L;
        }
    }

    public boolean isFirstSession() {
        return prefs.getBoolean("is_first_session", false);
    }

    /**
     * Same three-way result as the other banner getters, from the homePageBanner key.
     */
    public HomePageBanner getHomePageBanner() {
        String json = prefs.getString("homePageBanner", null);
        if (parseHomePageBanner(json) != null) {
            return parseHomePageBanner(json);
        }
        return null;
    }

    /**
     * An unset key, one-character text or a parse failure gives an empty TripJiveResponse instead
     * of null.
     */
    public TripJiveResponse getTripJiveConfig() {
        String json = prefs.getString("trip_jive_config", null);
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
        return prefs.getBoolean("olderVersionEncrypted", false);
    }

    /**
     * Read by getTimer, which defaults to 0.
     */
    public void setTimer(long timer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("timer", timer);
        editor.apply();
    }

    public void setEnableSocialLogin(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableSocialLogin", value);
        editor.apply();
    }

    public void setManualRetryPaymentStatusCount(String count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("manualRetryPaymentStatusCount", count);
        editor.apply();
    }

    public void setSerpSimplCall(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SerpSimplCall", value);
        editor.apply();
    }

    public void setTripsTutorialVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tripsTutorialVisited", true);
        editor.apply();
    }

    /**
     * Checks the app's private files directory, where writeRentalStations saves the file.
     */
    public boolean hasRentalStationsFile(Context context) {
        return context.getFileStreamPath("rental_stations.json").exists();
    }

    /**
     * date is yyyy-MM-dd. The target keeps the current time of day, and the difference is taken as
     * an absolute value, so past and future dates both count as positive days. Malformed text
     * gives 0.
     */
    public long getDaysFromToday(String date) {
        try {
            String[] parts = date.split("-");
            Calendar target = Calendar.getInstance();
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

    /**
     * false until markInstalled stores true.
     */
    public boolean isInstalled() {
        return prefs.getBoolean("installed", false);
    }

    /**
     * null when unset, when the text is one character long or when parsing fails; otherwise the
     * parsed referral config.
     */
    public ReferralConfigDataModel getReferralConfig() {
        String json = prefs.getString("referralConfig", null);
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

    public String getTripShowTimeForPast() {
        // Hours as text, "48" when unset; setTripShowTimeForPast writes it.
        return prefs.getString("tripShowTimeForPast", "48");
    }

    public boolean isPlacesSessionEnabled() {
        return prefs.getBoolean("enablePlacesSession", false);
    }

    /**
     * Read back as a list by getAmenities3.
     */
    public void setAmenities(String amenities) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ABAmenities", amenities);
        editor.apply();
    }

    public void setEnableTimerForOnlineTickets(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableTimerForOnlineTickets", value);
        editor.apply();
    }

    /**
     * Read by getMetroAuthKey, "" when unset; clearUserData resets it to "".
     */
    public void setMetroAuthKey(String authKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("MetroAuthKey", authKey);
        editor.apply();
    }

    public void setSerpSimplCallSession(Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SerpSimplCallSession", value);
        editor.apply();
    }

    /**
     * Shows a short toast with the given context.
     */
    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Rounds the amount to a value ending in 9, either the nearer one or always upwards
    public int roundToNearestNine(double amount, boolean nearest) {
        // intValue truncates, and then the gaps to the nearest tens below and above are compared.
        // Example: 123.7 becomes 123, with bounds 120 and 130 and gaps 3 and 7, so nearest gives
        // 119 and upward gives 129. At 125 the tie goes up to 129, and 120 itself gives 119 when
        // nearest.
        int value = new BigDecimal(amount).intValue();
        int lower = value / 10 * 10;
        int upper = lower + 10;
        int toLower = value - lower;
        int toUpper = upper - value;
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
        upper--;
        return upper;
    }

    /**
     * null until setSplashImageBaseForm stores a value.
     */
    public String getSplashImageBaseForm() {
        return prefs.getString("splashImageBaseForm", null);
    }

    public boolean isFirstTimeLogin() {
        return prefs.getBoolean("FirstTimeLogin", false);
    }

    /**
     * "" when no referring link was stored with setReferringLink.
     */
    public String getReferringLink() {
        return prefs.getString("referring_link", "");
    }

    public String getTripShowTimeForUpcoming() {
        return prefs.getString("tripShowTimeForUpComing", "24");
    }

    /**
     * false until setRefine stores true.
     */
    public boolean isRefine() {
        return prefs.getBoolean("isRefine", false);
    }

    /**
     * Stored under abInitialFlagsModel, which getAbInitialFlagsJson and getCardTypes read;
     * serialisation errors are printed, and nothing is written.
     */
    public void setInitialFlagsModel(ABInitialFlagsModel model) {
        try {
            String json = new Gson().toJson(model);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("abInitialFlagsModel", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "0", in any case, turns the menu off; null or any other text stores true.
     */
    public void setEnableTopMenu(String value) {
        boolean enabled = value == null || !value.equalsIgnoreCase("0");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableTopMenu", enabled);
        editor.apply();
    }

    public void setMetroLogin(Boolean loggedIn) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isMetroLogin", loggedIn);
        editor.apply();
    }

    /**
     * Read by getServiceOrderId, "" when unset.
     */
    public void setServiceOrderId(String orderId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("service_order_id", orderId);
        editor.apply();
    }

    /**
     * Builds and shows the dialog only when alertDialog is null; while one exists, later calls are
     * ignored, including their title and messages. Each message becomes one inflated row under the
     * title.
     */
    public void showInfoDialog(Context context, String title, String[] messages) {
        if (alertDialog == null) {
            (alertDialog = new Dialog(context)).setContentView(R.layout.custom_alert_dialog_layout);
            TextView titleView = (TextView) alertDialog.findViewById(R.id.titleTextView);
            ViewGroup messageGroup = (LinearLayout) alertDialog.findViewById(R.id.messageView);
            View dismissButton = (CardView) alertDialog.findViewById(R.id.dismissButton);
            titleView.setText(title);
            LayoutInflater inflater = LayoutInflater.from(context);
            messageGroup.removeAllViews();
            for (String message : messages) {
                View row = inflater.inflate(R.layout.row_info_description, messageGroup, false);
                ((TextView) row.findViewById(R.id.textView)).setText(message);
                messageGroup.addView(row);
            }
            dismissButton.setOnClickListener(v -> onAlertDismissClicked(v));
            alertDialog.show();
        }
    }

    public void logMessage(String message) {}

    public void logMessage(String tag, String message) {}

    /**
     * Same three-way result as getSrpExpFilter, from the elasticSearchConfig key.
     */
    public ElasticSearchConfig getElasticSearchConfig() {
        String json = prefs.getString("elasticSearchConfig", null);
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
        return prefs.getBoolean("fromResumeQuickBookingNotification", false);
    }

    /**
     * Returns lightTypeface when it is set; otherwise the regular font is read from assets on each
     * call.
     */
    public Typeface getRegularTypeface() {
        Typeface typeface = lightTypeface;
        return typeface == null ? Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Regular.ttf") : typeface;
    }

    public String getTtdMinAge() {
        // Minimum age as text, "0" when unset.
        return prefs.getString("ttdMinAge", "0");
    }

    public boolean isRentalEnabled() {
        return prefs.getBoolean("enableRental", false);
    }

    /**
     * Read by getPrimeEnabled, which defaults to "0".
     */
    public void setPrimeEnabled(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("primeEnabled", value);
        editor.apply();
    }

    public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> configs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ErrorHelpConfigObj", new Gson().toJson(configs));
        editor.apply();
    }

    /**
     * Read by isModifyBookingEnable, false when unset.
     */
    public void setModifyBookingEnable(Boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isModifyBookingEnable", enabled);
        editor.apply();
    }

    /**
     * Read by getServiceStatus, which defaults to "ended".
     */
    public void setServiceStatus(String status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("service_status", status);
        editor.apply();
    }

    /**
     * Shows the fare breakup dialog. Fare lines of type "2" become passenger rows and type "3"
     * discount rows, each only when its amount is not exactly "0.00". Cancelled bookings show
     * passenger, discount and payment sections under "Total Amount Paid"; any other status shows
     * passenger rows only, under "Total Fare".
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
        // The status test is exact and case-sensitive, and a null status throws
        // NullPointerException.
        if (bookingStatusTxt.equals("Cancelled")) {
            cancelRefundAmountAndPaidTextView.setText("Total Amount Paid");
        } else {
            cancelRefundAmountAndPaidTextView.setText("Total Fare");
        }
        // Every key goes through onDialogKey, which consumes it, so the dialog's own key handling
        // never runs.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            return AppPreferences.onDialogKey(dialog1, keyCode, event);
        });
        ArrayList<ABFareInfoResponse> discountFareArray = new ArrayList<>();
        ArrayList<ABFareInfoResponse> farePopUpArray = new ArrayList<>();
        ArrayList<ABFareInfoResponse> basicFarePopUpArray = new ArrayList<>();
        // basic Fare
        if (ABiInterFareInfos != null) {
            for (int i = 0; i < ABiInterFareInfos.size(); i++) {
                // The fare type tests use equals, so variants such as " 2" do not match, and those
                // lines are left out.
                if (ABiInterFareInfos.get(i).getFareType() != null && ABiInterFareInfos.get(i).getFareType().equals("1")) {
                    basicFarePopUpArray.add(ABiInterFareInfos.get(i));
                } else if (ABiInterFareInfos.get(i).getFareType() != null && ABiInterFareInfos.get(i).getFareType().equals("2") && ABiInterFareInfos.get(i).getAmount() != null && !ABiInterFareInfos.get(i).getAmount().equals("0.00")) {
                    farePopUpArray.add(ABiInterFareInfos.get(i));
                } else if (ABiInterFareInfos.get(i).getFareType() != null && ABiInterFareInfos.get(i).getFareType().equals("3") && ABiInterFareInfos.get(i).getAmount() != null && !ABiInterFareInfos.get(i).getAmount().equals("0.00")) {
                    discountFareArray.add(ABiInterFareInfos.get(i));
                }
            }
        }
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

        close_popup.setOnClickListener(v -> AppPreferences.dismissDialogOnClick(dialog, v));
        dialog.show();

    }

    public void trackEvent(String name, Map<String, String> params) {

    }

    /**
     * "0" when unset.
     */
    public String getEnableCredTitle() {
        return prefs.getString("enableCredTitle", "0");
    }

    public boolean isRated() {
        return prefs.getBoolean("isRated", false);
    }

    /**
     * Reads a static int field named am_ plus key from the given class by reflection; key "bottle"
     * reads am_bottle. A missing or inaccessible field is printed and gives -1. getInt ignores its
     * argument for a static field.
     */
    public int getAmValue(String key, Class<?> AmClazz) {
        try {
            Field amValue = AmClazz.getDeclaredField("am_" + key);
            return amValue.getInt(amValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getUPIID() {
        // "" when no UPI id was stored with setUpiId.
        return prefs.getString("UPIID", "");
    }

    /**
     * Cannot return null: a stored null removes the key, which brings back the "1" default.
     */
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

    /**
     * Read by isBranchEvent, false when unset.
     */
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
     * Keeps notifications whose offer type equals _type or "2", applies further tests by screen
     * and membership, then sorts by priority ascending. With is_home "0", non-prime users need
     * isHome "1" and isPrime "0", and prime users need isHome "1", no banner type and a non-empty
     * image URL. Otherwise, non-prime users need isPrime "0" and no banner type, and prime users
     * need only no banner type.
     */
    public ArrayList<ABNotification> filterNotifications(ArrayList<ABNotification> notifications, String is_home, String _type) {
        // The membership flag is turned into "0" or "1" text, to compare with each notification's
        // isPrime.
        String isPrime = isPrimeMember() ? "1" : "0";
        ArrayList<ABNotification> filterNotifications = new ArrayList<>();
        for (ABNotification notification : notifications) {
            if (notification == null) {
                continue;
            }
            if (is_home.equalsIgnoreCase("0")) {
                if (isPrime.equalsIgnoreCase("0")) {
                    if (notification.getIsHome() != null && notification.getIsHome().equalsIgnoreCase("1")
                            && notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(isPrime)
                            && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(_type)
                            || notification.getOfferType().equalsIgnoreCase("2"))) {
                        filterNotifications.add(notification);
                    }
                } else {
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
                    if (notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(isPrime)
                            && (notification.getBannerType() == null || notification.getBannerType().length() == 0)
                            && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(_type)
                            || notification.getOfferType().equalsIgnoreCase("2"))) {
                        filterNotifications.add(notification);
                    }
                } else {
                    if ((notification.getBannerType() == null || notification.getBannerType().length() == 0)
                            && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(_type)
                            || notification.getOfferType().equalsIgnoreCase("2"))) {
                        filterNotifications.add(notification);
                    }
                }
            }
        }

        Collections.sort(filterNotifications, new Comparator<ABNotification>() {
            final String sortOrder = "asc";
            int firstPriority;
            int secondPriority;

            @Override
            public int compare(ABNotification lhs, ABNotification rhs) {
                // A null priority counts as 0 and any other value is parsed; a non-numeric
                // priority throws NumberFormatException out of Collections.sort. Example:
                // priorities 3, null, 1 are ordered null, 1, 3.
                firstPriority = lhs.getPriority() != null ? Integer.valueOf(lhs.getPriority()) : 0;
                firstPriority = firstPriority > 0 ? firstPriority : (lhs.getPriority() != null ? Integer.valueOf(lhs.getPriority()) : 0);

                secondPriority = rhs.getPriority() != null ? Integer.valueOf(rhs.getPriority()) : 0;
                secondPriority = secondPriority > 0 ? secondPriority : (rhs.getPriority() != null ? Integer.valueOf(rhs.getPriority()) : 0);

                return Integer.compare(firstPriority, secondPriority);
            }
        });
        return filterNotifications;
    }

    /**
     * Sends Android_IsLoggedin, with the user parameters and status YES or NO, to the map-based
     * trackEvent; errors are printed.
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
     * null when unset, because Gson returns null for null text, or when parsing fails.
     */
    public ABResumeBookingConfig getResumeBookingConfig() {
        try {
            String configString = prefs.getString("ResumeBookingConfig", null);
            Gson gson = new Gson();
            return gson.fromJson(configString, ABResumeBookingConfig.class);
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
     * The tags are copied into a plain list and stored as a JSON array that getNotificationTags
     * reads; a null list throws.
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
     * Sends android_prime_confirmation with the user parameters, the status, the renewal flag, the
     * stored prime origin and isloggedin set to yes or no; errors are printed.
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
     * A stored user is required as well as the flag, so signed-out users never see the feature.
     */
    public boolean isResumeBookingFeatureEnabled() {
        return (getUser() != null && prefs.getBoolean("IsResumeBookingFeatureEnable", false));
    }

    /**
     * Returns the raw stored JSON, or "" when it is unset or one character long.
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
     * Signed-out users get false first, so the remaining user checks always find a user. Flags "0"
     * and "2" then give false, "1" and "3" give true, and any other value gives false.
     */
    public Boolean getFailedBookingsState() {
        if (getUser() == null) {
            return false;
        }
        // A null flag never reaches the switch, because getFailedBookingsFlag defaults to "1" and
        // a stored null removes the key.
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

    /**
     * Read by getAirportAuthKey, "" when unset.
     */
    public void setAirportAuthKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AirportAuthKey", key);
        editor.apply();
    }

    /**
     * Read by getFirebaseToken, null when unset.
     */
    public void setFirebaseToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("firebaseToken", token);
        editor.apply();
    }

    /**
     * Read by isNotificationViewed, false when unset.
     */
    public void setNotificationViewStatus(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notification_viewstatus", status);
        editor.apply();
    }

    /**
     * Stored under isShowRefferLink, the key isShowReferLink reads.
     */
    public void setShowReferLink(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShowRefferLink", status);
        editor.apply();
    }

    /**
     * Shows a popup whose RRN row copies the number through the view model and whose close icon
     * dismisses it.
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
        copyRRNLayout.setOnClickListener(v -> AppPreferences.onCopyRrnClicked(tripDetailsViewModel, copyRrnData, v));
        close_popup.setOnClickListener(v -> AppPreferences.closeDialogOnClick(dialog, v));
        dialog.show();
    }

    /**
     * Computes the HMAC-SHA256 of "ANDR" plus the Android ID, keyed with pendingText, and stores
     * it in hash as 64 lowercase hex characters. generateToken must set pendingText first,
     * otherwise getBytes on null throws NullPointerException. A missing algorithm or an invalid
     * key becomes a SignatureException.
     */
    public void generateSignature() throws SignatureException {
        String CRLF = "ANDR" + getAndroidId();
        logMessage(logTag, "Text: " + CRLF);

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

    /**
     * "1" when unset, which getFailedBookingsState treats as on for signed-in users.
     */
    public String getFailedBookingsFlag() {
        return prefs.getString("failedBookingsFlag", "1");
    }

    public String getJalronoAuthKey() {
        return prefs.getString("JalronoAuthKey", "");
    }

    /**
     * null when unset or unparseable, an empty object for one-character text, and the parsed data
     * otherwise.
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

    /**
     * "" when unset; setUpdateValue writes it.
     */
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

    /**
     * Read by isNotifyMe; clearSession stores false.
     */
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
     * Removes the user and account-bound keys. Once User reads as null, it deletes local booking
     * rows flagged islogin=1, all accounts, passenger info and top operators, then resets SDK
     * keys, sync records, the Crashlytics id and the guest CleverTap login. A non-null context
     * also signs out of Google. Returns true after the wipe and false if User is still present.
     */
    public boolean clearUserData(Context context) {
        // CallCancellation is set to true before anything is removed.
        setCallCancellation(Boolean.TRUE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply() updates the in-memory map at once, so the getString check below already sees the
        // removal while the disk write happens in the background.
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
                // Each table is wiped in its own try, so a failure on one table does not stop the
                // others.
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
                // Accounts and passenger info are deleted in full, not filtered by islogin.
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
            if (context != null) {
                signOutGoogle(context);
            }
            // One LoadDetails object, stamped with the current time and a false status, resets
            // both the wallet and the trips sync records.
            LoadDetails loadDetails = new LoadDetails();
            loadDetails.setSyncDate(getFormattedCurrentDateTime());
            loadDetails.setSyncStatus(Boolean.FALSE);
            setLoadAbhicashDetails(loadDetails);
            setLoadTripsDetails(loadDetails);
            // With the user removed, setCrashlyticsUserId falls back to the Android ID.
            setCrashlyticsUserId();
            registerGuestUserLogin();


            return true;
        }
        return false;
    }

    /**
     * Makes a new ten-character key from A to Z and 0 to 9 with SecureRandom, stores it in
     * pendingText and computes hash from it. Any failure is printed, and hash keeps its earlier
     * value, which is null before the first success.
     */
    public void generateToken() {
        try {
            String tempText;
            this.buffer = new StringBuilder();
            // Random 10-character key used for the HMAC signature
            SecureRandom random = new SecureRandom();
            int d = 10;
            while (d != 0) {
                // nextInt(36) picks evenly from the 36-character alphabet, giving 36^10 possible
                // keys.
                int character = random.nextInt(36);
                this.buffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(character));
                d--;
            }

            tempText = buffer.toString();
            this.pendingText = tempText;
            // With ten characters appended this test passes, so generateSignature runs after every
            // successful draw.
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

    /**
     * "0" when unset.
     */
    public String getGoogleWalletPass() {
        return prefs.getString("googleWalletPass", "0");
    }

    /**
     * "" when no location was stored with setLastLocation.
     */
    public String getLastLocation() {
        return prefs.getString("LastLocation", "");
    }

    /**
     * Returns the raw resume booking JSON, or "" when it is unset or one character long.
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

    /**
     * "0" when unset.
     */
    public String getUpdateSsInitiate() {
        return prefs.getString("update_ssinitiate", "0");
    }

    /**
     * "0" when unset; setTripsShownInHomePage writes it.
     */
    public String getIsTripsShownInHomePage() {
        return prefs.getString("isTripsShownInHomePage", "0");
    }

    public void setAirportTrips(Boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAirportTrips", status);
        editor.apply();
    }

    public void setFirstPurchase(boolean firstPurchase) {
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
     * Queues a new Firebase trace named id and starts it only if no other trace is running;
     * otherwise it waits until stopTrace reaches it. Errors are printed.
     */
    public void startTrace(String id) {
        try {
            Trace trace = FirebasePerformance.getInstance().newTrace(id);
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
     * Parses the ABAmenities JSON list stored by setAmenities; an unset, blank or malformed value
     * gives an empty list.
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
        return prefs.getString("enableInAppReview", null);
    }

    public Float getLastSpeed() {
        // 0 when no speed was stored.
        return prefs.getFloat("LastSpeed", 0);
    }

    public String getReverseGeoCodingUrl() {
        return prefs.getString("reverseGeoCodingUrl", "https://nominatim.openstreetmap.org/reverse");
    }

    /**
     * Builds a Firebase bundle with prime and login flags. A stored user supplies name, mobile and
     * email; otherwise the decrypted mobile and email are added when they are stored.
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
            if (getDecryptedMobile() != null)
                bundle.putString("mobile_number", getDecryptedMobile());
            if (getDecryptedEmail() != null)
                bundle.putString("email", getDecryptedEmail());
        }
        return bundle;
    }

    /**
     * Parses the User key on every call. A missing key gives null, and malformed JSON throws
     * JsonSyntaxException to the caller.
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
     * null for null input, otherwise the parsed config. There is no catch, so malformed JSON
     * throws to the caller.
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
        // "" when unset.
        return prefs.getString("enableIsReadyToPay", "");
    }

    public long getLastTickerSaved() {
        return prefs.getLong("lastTickerSaved", 0);
    }

    public Typeface getTypeface2() {
        return getTypeface();
    }

    /**
     * Builds string parameters from the stored user, or an empty map when signed out. gender is
     * put even when null, which HashMap accepts; the other fields are skipped when null.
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

    /**
     * Read by isOlderVersionEncrypted, false when unset.
     */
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
     * Works on the queue head, the earliest started trace not yet stopped: it is stopped and
     * removed, and the next one, if any, is started. Nothing happens when no trace is running.
     */
    public void stopTrace(String id) {
        try {
            if (traceRunning) {
                if (traces != null && traces.size() > 0) {
                    traces.get(0).stop();
                    traceRunning = false;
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

    /**
     * "" when unset, which getCardTypes treats as having no initial flags.
     */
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
     * Loads Roboto Light from assets on each call and spans the whole text, inclusive at both
     * ends; showAlertDialog uses it for its message.
     */
    public SpannableString createFontSpannable(String text) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new CustomTypefaceSpan("", typeface),
                0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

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
     * Keeps up to six recent operator names, newest first, under OperatorName, using the same
     * remove, trim and insert steps as saveDroppingFilter.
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
     * The Calendar is created before parsing, so unparseable or null text returns the current time
     * instead of null. null comes back only when the pattern itself is rejected.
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

    public String getPrimeEnabled() {
        return prefs.getString("primeEnabled", "0");
    }

    public String getEnableReferMenu() {
        return prefs.getString("enableRefferMenu", null);
    }

    /**
     * Returns boldTypeface when set; otherwise the light font is read from assets on each call.
     */
    public Typeface getAppTypeface() {
        return boldTypeface == null ? Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Light.ttf") : boldTypeface;
    }

    /**
     * Stores the answer of ssInitiateApp as JSON for getInitiateAppResponse; null removes it.
     */
    public void setInitiateAppResponse(ABInitiateAppResponse initiateAppResponse) {
        SharedPreferences.Editor editor = prefs.edit();
        if (initiateAppResponse == null) {
            editor.remove("SSinitiateData");
        } else {
            editor.putString("SSinitiateData", new Gson().toJson(initiateAppResponse));
        }
        editor.apply();
    }

    /**
     * Parses the stored SSinitiateData, or returns null when it is unset. There is no catch, so
     * malformed JSON throws to the caller.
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
     * Uses Locale.US; any parse failure, including null text, is printed and gives null.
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
     * null when the abhiWin key is unset; malformed JSON throws to the caller.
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
     * Non-numeric stored text throws NumberFormatException; the unset default "0" gives 0.0.
     */
    public Double getLocationDistance() {
        return Double.parseDouble(prefs.getString("locationDistance", "0"));
    }

    /**
     * An empty list when BoardingId is unset or empty. Malformed JSON throws to the caller, and
     * addRecentBoardingFilter catches it.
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
        // A single space when unset, not an empty string.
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
     * null when the key is unset, because Gson returns null for null text; malformed JSON throws.
     */
    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfigs() {
        String ErrorHelpConfigObj = prefs.getString("ErrorHelpConfigObj", null);
        return new Gson().fromJson(ErrorHelpConfigObj, new TypeToken<List<ErrorHelpConfigModel>>() {
        }.getType());
    }

    public int getLocationPollingTime() {
        // 2 when unset.
        return prefs.getInt("locationPollingTime", 2);
    }

    /**
     * Same behaviour as getBoardingFilters, for the DroppingId key.
     */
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
     * The list is copied into a new ArrayList before serialising, and getHaltEvents reads the JSON
     * array back; a null list throws.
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
     * Encrypts with the stored secret and IV keys through UtilAES. If that throws, including on a
     * null email, the exception is printed and apply runs with no change in the editor.
     */
    public void setEncryptedEmail(String email) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("email", UtilAES.encrypt(email.getBytes(), getSecretKey(), getIVKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public void setBusTypeLayout(ListMode listMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("style_selection_card", listMode.getModeName());
        editor.apply();
    }

    public String identity(String mobile) {
        return mobile;
    }

    public String getAirportAuthKey() {
        return prefs.getString("AirportAuthKey", "");
    }

    /**
     * Maps an error type name, compared without case, to its illustration. Any unknown type gives
     * 0, and a null type throws NullPointerException.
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

    /**
     * Same behaviour as getBoardingFilters, for the OperatorName key.
     */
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
     * Splits the stored WhatsApp text on "-" and returns the piece at part, or "" when nothing is
     * stored or part is out of range.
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

    /**
     * Same as setEncryptedEmail, for the mobile key that getDecryptedMobile reads.
     */
    public void setEncryptedMobile(String mobile) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("mobile", UtilAES.encrypt(mobile.getBytes(), getSecretKey(), getIVKey()));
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
     * Upper-cases the first character and each character after a space, and lower-cases the rest,
     * so "hELLO wORLD" gives "Hello World" and "a-b" gives "A-b". null or "" gives "".
     */
    public String toTitleCase(String text) {
        if (text == null || text.length() == 0)
            return "";
        String result = "" + Character.toUpperCase(text.charAt(0));
        for (int i = 1; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (text.charAt(i - 1) == ' ') {
                result += Character.toUpperCase(ch);
                continue;
            }
            result += Character.toLowerCase(ch);
        }
        return result;
    }

    /**
     * Maps an amenity id, as text, to its drawable. Unknown ids give 0, and a null id throws
     * NullPointerException from the string switch.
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

    public boolean isBranchEvent(){
        return prefs.getBoolean("is_branch_event",false);
    }

    public void refreshInBackground() {
        // Each call creates a new single-thread executor that is shut down once its task is done.
        // Font loading runs off the main thread, and the handler lets loadFonts post results back
        // to the main looper.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadTypefaces(handler));
        executor.shutdown();
    }

    public boolean isNotificationViewed() {
        return prefs.getBoolean("notification_viewstatus", false);
    }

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
     * Same remove, trim-to-four and insert steps as saveDroppingFilter, stored under BoardingId.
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
            if (boardingFilters.size() >= 4) {
                boardingFilters.remove(boardingFilters.size() - 1);
            }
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

    /**
     * null when unset; UtilAES and getAuthenticationHash then receive null.
     */
    public String getSecretKey() {
        return prefs.getString("SecretKey", null);
    }

    public boolean isTripsUpgrade() {
        return prefs.getBoolean("TripsUpgrade", false);
    }

    public void setTripsUpgrade(boolean tripsUpgrade) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TripsUpgrade", tripsUpgrade);
        editor.apply();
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
     * Sends an Adjust event for the given token, with every map entry as a string partner
     * parameter, after logging it through recordEvent. A null value in the map throws
     * NullPointerException.
     */
    public void trackAdjustEvent(String eventToken, HashMap<String, Object> map) {
        AdjustEvent event = new AdjustEvent(eventToken);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            event.addPartnerParameter(entry.getKey().toString(), entry.getValue().toString());
        }
        recordEvent(map, eventToken);
        Adjust.trackEvent(event);
    }

    /**
     * Sends a Google Analytics event built from the Category, Action, Label and Value entries.
     * Value, when present, must parse as a long; otherwise the exception is printed and nothing is
     * sent.
     */
    public void sendAnalyticsEvent(String screenName, HashMap<String, String> map) {

        String category = map.get("Category");
        String action = map.get("Action");
        String label = map.get("Label");
        String value = map.get("Value");

        try {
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

        // The screen name is set on the shared tracker, so later hits from that tracker carry it
        // as well until it is changed.
        AbhiBus.getSharedTracker().setScreenName(screenName);
        AbhiBus.getSharedTracker().send(new HitBuilders.ScreenViewBuilder().build());

    }

    public void trackScreenView(String name) {

        // Same steps as trackScreenHit.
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
     * An empty list when unset; malformed JSON throws to the caller.
     */
    public ArrayList<ABSelectedFilterModel> getRecentFilters() {
        String data = prefs.getString("RecentFilters", null);
        ArrayList<ABSelectedFilterModel> model;
        if (data != null) {
            Gson gson = new Gson();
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
     * Rebuilds the trips sync record from its two keys: a null date and a false status when never
     * stored.
     */
    public LoadDetails getLoadTripsDetails() {
        LoadDetails loadDetails = new LoadDetails();
        loadDetails.setSyncDate(prefs.getString("load_trips_date", null));
        loadDetails.setSyncStatus(prefs.getBoolean("load_trips_status", false));
        return loadDetails;
    }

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
        // -1 when no tab was stored with setJalronoLoginTab.
        return prefs.getInt("fromJalronoLoginActivityTab", -1);
    }

    /**
     * Written through PreferenceManager to the same store that getSyncPassengerFlag reads.
     */
    public void setPassengerSynced() {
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
     * Adds whole days to a yyyy-MM-dd date, rolling over months and years, so 2024-02-28 plus 2
     * gives 2024-03-01. Negative days go back, and unparseable text gives "".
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
        // Days as text, "60" when unset.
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

    /**
     * false when unset; clearUserData sets it to true, and isCallCancellationEnabled reads the
     * same key.
     */
    public Boolean getCallCancellation() {
        return prefs.getBoolean("CallCancellation", false);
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
     * Builds Facebook search parameters: the content id is sourceId-destinationId, the content
     * name joins the two names the same way, the currency is INR, and fb_travel_end is added only
     * when a return date is set. A null searchData throws.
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
        if (return_date != null) {
            parameters.putString("fb_travel_end", return_date);
        }
        parameters.putString("fb_city", destination);
        parameters.putString("fb_region", "India");
        parameters.putString("fb_country", "India");
        return parameters;
    }

    /**
     * Each seat string is comma separated: field 0 is the seat number, field 4 availability and
     * field 5 gender. Seats on either deck with field 4 "n" and field 5 "F", both trimmed and
     * compared without case, are returned, lower deck first. A string with more than one field
     * must have at least six, or ArrayIndexOutOfBoundsException is thrown.
     */
    public ArrayList<String> getAvailableFemaleSeats(ABSeatResponse seatResponse, Context activity) {

        ArrayList<String> availableSeats = new ArrayList<String>();
        if (seatResponse.getLowerDeck_seat_nos() != null) {
            if (seatResponse.getLowerDeck_seat_nos().size() > 0) {
                for (String seat_no_str : seatResponse.getLowerDeck_seat_nos()) {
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
     * Same parsing as getAvailableFemaleSeats, but field 4 must be "y".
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
     * Same parsing as getAvailableFemaleSeats, with field 5 "M" instead of "F".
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
     * Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned by %02x,
     * so {0x0a, (byte) 0xff} gives "0aff". An empty array gives "".
     */
    public String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * Returns the last place whose station name matches without case, or a new empty model when
     * none matches or the name is null or empty.
     */
    public PlaceAutoCompleteModel getPlaceByStationName(String stationName) {
        PlaceAutoCompleteModel place = new PlaceAutoCompleteModel();
        for (PlaceAutoCompleteModel candidate : AbhiBus.getInstance().getPlaces()) {
            if (stationName != null && !stationName.isEmpty() && candidate.getStationName().equalsIgnoreCase(stationName)) {
                place = candidate;
            }
        }
        return place;
    }

    /**
     * Southwest corner first, northeast second. LatLngBounds throws IllegalArgumentException when
     * the south latitude is above the north one, and a null Double throws on unboxing.
     */
    public LatLngBounds getLatLngBounds(Double southLat, Double southLng, Double northLat, Double northLng) {
        return new LatLngBounds(new LatLng(southLat, southLng), new LatLng(northLat, northLng));
    }

    public void writeRentalStations(String data, Context context) {
        // MODE_PRIVATE replaces the file on each write. The writer is closed even when write
        // throws an IOException.
        try (OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("rental_stations.json", Context.MODE_PRIVATE))) {
            writer.write(data);
        } catch (IOException e) {
            logMessage("Exception", "File write failed: " + e);
        }
    }

    // The authentication value is the stored hash with the secret inserted after its first five characters.
    public String getAuthenticationHash() {
        // loadAuthKeys makes sure hash exists and refreshes secretKey from preferences.
        loadAuthKeys();
        String tag = logTag;
        logMessage(tag, "HASH: " + hash);
        StringBuilder builder = new StringBuilder();
        builder.append(hash.substring(0, 5));
        builder.append(secretKey);
        builder.append(hash.substring(5));
        // Example: hash "abcdefgh" and secret "S" give the SHA-256 of "abcdeSfgh". A null
        // secretKey is appended as the text "null", and a hash shorter than five characters throws
        // StringIndexOutOfBoundsException.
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
        // "10" when unset.
        return prefs.getString("selectedPaymentKey", "10");
    }


    public void setTopOperatorFreqUpdate(Long topOperatorFreqUpdate) {
        Editor prefsEditor = prefs.edit();
        prefsEditor.putLong("topOperatorFreqUpdate", topOperatorFreqUpdate);
        prefsEditor.apply();
    }

    /**
     * Stored as JSON under PaymentErrorMessageModel and read back by getPaymentErrorMessages.
     */
    public void savePaymentErrorMessages(ArrayList<PaymentErrorMessageModel> errorMessageModels) {
        Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(errorMessageModels);
        prefsEditor.putString("PaymentErrorMessageModel", json);
        prefsEditor.apply();
    }

    /**
     * Null or empty text is ignored, so the previously stored config stays in place.
     */
    public void setPaymentUiConfigData(String paymentUiConfigData) {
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
     * An empty list when unset, blank or malformed.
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
     * Character.toLowerCase works per character without a locale, unlike String.toLowerCase(), so
     * the result does not depend on the device language; a null argument throws.
     */
    public String toLowerCaseString(String str){

        String value = "";
        for(int i=0; i<str.length(); i++){
            value+=Character.toLowerCase(str.charAt(i));
        }
        return value;
    }
    /**
     * Sorts the accommodation list by duration text and dates each entry with the start date. It
     * then replaces the list with copies for every day from start to end, built by
     * expandSlotsForDays. Example: start 01/01, end 03/01 and two accommodations give a diff_days
     * of 2, so three days and six entries. Errors are printed, and the object is returned as far
     * as it got.
     */
    public TTDDarshanSlotInfo assignTtdSlotDates(TTDDarshanSlotInfo ttdDarshanSlotInfo){
        Date parsedEndDate = new Date();
        Date parsedStartDate = new Date();
        ArrayList<TTDDarshanSlotInfo> slotsList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            try {
                parsedEndDate = sdf.parse(ttdDarshanSlotInfo.getTtdAccEndDate());
                parsedStartDate = sdf.parse(ttdDarshanSlotInfo.getTtdAccStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // diff is the parsed end date minus the parsed start date, so it stays non-negative when
            // the end falls after the start. If parsing fails, both keep the current time and diff is
            // near zero.
            long diff = Long.valueOf(parsedEndDate.getTime() - parsedStartDate.getTime());

            long diff_days = diff / (24 * 60 * 60 * 1000);

            Collections.sort(ttdDarshanSlotInfo.getTtdAccommodationList(), new Comparator<TTDDarshanSlotInfo>() {
                // override the compare() method
                public int compare(TTDDarshanSlotInfo s1, TTDDarshanSlotInfo s2)
                {
                    // Durations compare as text without case, so "10" sorts before "2"; a null
                    // duration throws.
                    return s1.getDuration().compareToIgnoreCase(s2.getDuration());
                }
            });

            for(int i = 0; i<ttdDarshanSlotInfo.getTtdAccommodationList().size(); i++){
                slotsList.add(ttdDarshanSlotInfo.getTtdAccommodationList().get(i));

                String startDate = ttdDarshanSlotInfo.getTtdAccStartDate();
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(sdf.parse(startDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String newDate = sdf.format(c.getTime());
                slotsList.get(i).setTtdSlotDate(newDate);
            }
            ttdDarshanSlotInfo.setTtdAccommodationList(slotsList);
            // The arguments go in the order start date, end date, day count.
            ttdDarshanSlotInfo.setTtdAccommodationList(AppPreferences.getInstance().expandSlotsForDays(ttdDarshanSlotInfo.getTtdAccommodationList(), parsedStartDate, parsedEndDate, diff_days));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ttdDarshanSlotInfo;
    }

	/**
	 * Collects seat numbers on either deck whose field 4, trimmed, is "y" in any case, lower deck
	 * first. A string with more than one field needs at least five.
	 */
	public ArrayList<String> getBookableSeatNumbers(ABSeatResponse seatResponse, Context context) {
		ArrayList<String> numberList = new ArrayList<>();
		String[] nST, nSTUpper;
			if (seatResponse.getLowerDeck_seat_nos() != null && seatResponse.getLowerDeck_seat_nos().size() > 0) {
				for (String seat : seatResponse.getLowerDeck_seat_nos()) {
					nST = seat.split(",");
					if (nST.length > 1) {
						String actualSeatNo = String.valueOf(nST[0]);
						String seatAvailable = nST[4];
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
		// Returns the loaded semi-bold face, or reads it from assets on each call until loading
		// finishes.
		if (semiBoldFont == null) {
			return Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf");
		}
		return semiBoldFont;
	}

	public boolean isTripsTutorialVisited() {
		return prefs.getBoolean("tripsTutorialVisited", false);
	}

	/**
	 * Logs without parameters; the event name also goes to the two-argument trackEvent.
	 */
	public void logFirebaseEvent(String eventName) {
		trackEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName);
		logFirebaseEventWithParams(eventName, null);
	}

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

	public String getMapsApiKey() {
		// Falls back to the google_maps_key string resource when no key was stored.
		return prefs.getString("mapsApiKey", AbhiBus.getInstance().getString(R.string.google_maps_key));
	}

	/**
	 * "payment_screen" when unset; isPassengerOfferEnabled compares the value with
	 * "passenger_screen".
	 */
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
	 * Both formats use Locale.US, so month and day names are English; ("yyyy-MM-dd", "dd MMM
	 * yyyy", "2024-03-05") gives "05 Mar 2024". Null or unparseable input gives "".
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
	 * Returns seats that appear in getIsolatedSeats and whose field 4, trimmed, is "y"; an empty
	 * isolated list gives an empty result. Seat numbers are trimmed before the lookup.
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
					String actualSeatNo = String.valueOf(nST[0].trim());
					if (isolatedList.contains(actualSeatNo)) {
						String seatAvailable = nST[4];
						if (seatAvailable.trim().equalsIgnoreCase("y"))
							numberList.add(actualSeatNo);
					}
				}
			}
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
		return prefs.getString("GstRegex", "0");
	}

	public String getOneSignalUserId() {
		return prefs.getString("oneSignalUserId", null);
	}

	public String getSerpSimplCall() {
		return prefs.getString("SerpSimplCall", null);
	}

	/**
	 * The context is cast to Activity, and a failed cast is printed. With no focused view, the
	 * method returns without hiding anything.
	 */
	public void hideKeyboard(Context activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			//Find the currently focused view, so we can grab the correct window token from it.
			View view = ((Activity) activity).getCurrentFocus();
			if (view == null) return;
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the event name and its keys to the two-argument trackEvent, then logs the event to
	 * Firebase Analytics; a null bundle logs the event without parameters.
	 */
	public void logFirebaseEventWithParams(String eventName, Bundle eventBundle) {
		try {
			StringBuilder sb = new StringBuilder();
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
	 * Uses the splash theme colour when isOtherFragment is true and the status bar colour
	 * otherwise, with the theme-aware getColor from API 23. A null activity does nothing, and any
	 * exception falls back to the status bar colour.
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
	 * An empty list when unset, blank or malformed.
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
		if (parseHomePageBanner(optionalBannerString) != null) {
			return parseHomePageBanner(optionalBannerString);
		} else
			return null;
	}

	public Boolean isSerpSimplCallSession() {
		return prefs.getBoolean("SerpSimplCallSession", false);
	}

	/**
	 * The Crashlytics user id is the stored user's mobile number, or the Android ID when no user
	 * or number is stored; errors go to logException.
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

	/**
	 * Starts from getAnalyticsBundle and adds source, destination, route and dates when present; a
	 * null searchData returns the analytics bundle alone.
	 */
	public Bundle buildSearchBundle(ABSearchData searchData) {
		Bundle eventBundle = new Bundle();
		eventBundle = getAnalyticsBundle();
		if (searchData != null) {
			if (searchData.getSourceName() != null && searchData.getSourceName().length() > 0) {
				eventBundle.putString("source_id", searchData.getSourceId());
				eventBundle.putString("source", searchData.getSourceName());
			}
			if (searchData.getDestinationName() != null && searchData.getDestinationName().length() > 0) {
				eventBundle.putString("destination_id", searchData.getDestinationId());
				eventBundle.putString("destination", searchData.getDestinationName());
			}
			// Route is added when both names are non-null, even if empty, unlike the source and
			// destination keys above.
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

	/**
	 * Parses the otherBusinessOptions JSON; parseOtherBusinessOptions gives an empty list for
	 * unset or bad text.
	 */
	public ArrayList<OtherBusinessOptions> getOtherBusinessOptions() {
		String data = prefs.getString("otherBusinessOptions", null);
		return parseOtherBusinessOptions(data);
	}

	public String getServiceOrderId() {
		return prefs.getString("service_order_id", "");
	}

	public void onEventLogged(String eventName, int eventsCountInQueue) {

	}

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

	public void logBranchEvent(String eventName, HashMap<String, Object> eventParams) {

		BranchEvent branchEvent = new BranchEvent(eventName);
		for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
			branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
		}
		trackEvent(eventParams, eventName);
		branchEvent.logEvent(AbhiBus.getInstance());
	}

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
		return prefs.getInt("hireBusCoolingPeriod", 2);
	}

	/**
	 * An empty list for null, blank or malformed text.
	 */
	public ArrayList<OtherBusinessOptions> parseOtherBusinessOptions(String data) {
		ArrayList<OtherBusinessOptions> parseData = new ArrayList<>();
		if (data != null && data.trim().length() > 0) {
			try {
				Gson gson = new Gson();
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
	 * Result of ABKUtil.getSigningCertSha1 for this app, or the text NO_DATA when it throws.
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

	/**
	 * Compares the two dates after DateHelper.normalize has been applied to both.
	 */
	public boolean isDateAfter(Date Date1, Date Date2) {
		return DateHelper.normalize(Date1).after(DateHelper.normalize(Date2));
	}

	public void logResponse(String tag, String response) {
		logMessage(tag, "===============RESPONSE======================================");
		logMessage(tag, response);
	}

	/**
	 * Writes the same contactAddress key as setContactAddress.
	 */
	public void setInitialFlags(ABInitialFlagsModel initialFlagsModel) {
		Editor editor = prefs.edit();
		Gson gson = new Gson();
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
	 * Reads deviceToken from the default preferences through a local variable that shadows the
	 * prefs field; "" when unset.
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
	 * fbLogin is passed on as trackUserProfile's loggedIn flag. A null user makes trackUserProfile
	 * do nothing and then throws on getAccountId, which the catch prints. The CleverTap account id
	 * is stored only when the user has one.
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
	 * time is yyyy-MM-dd and arrivedTime HH:mm. dur is rounded, divided by 60 with truncation and
	 * added as minutes, so 7260 adds 121 minutes. type 0 gives "dd MMM, yyyy, HH:mm", 2 gives
	 * "yyyy-MM-dd.HH:mm", 3 gives "dd MMM yyyy, HH:mm", and any other value "dd.MM.yyyy".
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
			// Only the exact text GMT+05:30 is removed. Other zone text stays, and formatDate
			// returns "" when the rest does not fit its pattern.
			dateString = dateString.replace("GMT+05:30", "");
			trackEvent("time", "" + dateString);
		}
		return type == 0 ? formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM, yyyy, HH:mm", dateString) : type == 2 ? formatDate("EEE MMM dd HH:mm:ss yyyy", "yyyy-MM-dd.HH:mm", dateString) : type == 3 ? formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM yyyy, HH:mm", dateString) : formatDate("EEE MMM dd HH:mm:ss yyyy", "dd.MM.yyyy", dateString);
	}

	public String getBusOfferTicker() {
		return prefs.getString("busOfferTicker", null);
	}

	public String getHireBusLocalJDate() {
		return prefs.getString("hireBusLocalJDate", null);
	}

	/**
	 * Decrypts the stored email with the secret and IV keys; null when no email is stored.
	 */
	public String getDecryptedEmail() {
		String email = prefs.getString("email", null);
		if (email != null) {
			return UtilAES.decrypt(email, getSecretKey(), getIVKey());
		}
		return null;
	}

	public String getShowHelpCenterFlag() {
		return prefs.getString("showHelpCenterFlag", "0");
	}

	public Boolean isAirportTrips() {
		return prefs.getBoolean("isAirportTrips", false);
	}

	/**
	 * Uses the logger created by the latest getInstance call; errors are printed.
	 */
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

	public void setOneSignalTag(String key, String data) {
		OneSignal.sendTag(key, data);
	}

	public void setTripShowTimeForUpComing(String value) {
		Editor editor = prefs.edit();
		editor.putString("tripShowTimeForUpComing", value);
		editor.apply();
	}

	/**
	 * Finds the title view by its text and stretches it across the toolbar with centred text and a
	 * 120-pixel right margin. Nothing changes when no view matches, e.g. with an empty title.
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
			toolbar.requestLayout();
		}
	}

	/**
	 * Generic string write for any key, read back with getStringValue; a null value removes the
	 * key.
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
		// "bus" when unset; trackAnalyticsEvent sends Adjust events only in this mode.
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

	public String getDecryptedMobile() {
		String mobile = prefs.getString("mobile", null);
		if (mobile != null) {
			return UtilAES.decrypt(mobile, getSecretKey(), getIVKey());
		}
		return null;
	}

	public boolean isShowReferLink() {
		return prefs.getBoolean("isShowRefferLink", false);
	}

	public Boolean isAirportViewQr() {
		return prefs.getBoolean("isAirportViewQR", false);
	}

    /**
     * Decodes a bitmap resource, crops off its last column and row of pixels, and tints the result
     * with the colour resource clr.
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
        // MULTIPLY scales each pixel's channels by the colour's, so transparent pixels stay
        // transparent.
        d.setColorFilter ( new PorterDuffColorFilter ( ContextCompat.getColor(AbhiBus.getInstance(), clr), PorterDuff.Mode.MULTIPLY ) );

        return d;
    }

    public String getCancellationPolicyHeaders() {
        return prefs.getString("CancellationPolicyHeaders", null);
    }

    public String getHireBusLocalReturnTime() {
        return prefs.getString("hireBusLocalReturnTime",null);
    }

    public Boolean getSyncPassengerFlag() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        return defaultPrefs.getBoolean("Sync Passenger v.2.5.1", false);
    }

    public String getShowUpiApps() {
        return prefs.getString("showUpiApps", null);
    }

    public boolean isCallCancellationEnabled() {
        return prefs.getBoolean("CallCancellation", false);
    }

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
     * Only "0" and "1", in any case, change the flag; other text leaves it as it was, and null
     * throws NullPointerException.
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
     * Serialisation errors are swallowed, and nothing is written.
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
     * Removes every key that starts with cred_, with one apply per key.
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
     * Starts from the built-in card list and replaces it wholesale with the card regex list from
     * the stored initial flags when that list is non-empty. Any failure is printed, and the last
     * list assigned is returned.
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
    public int getHireBusMaxWayPoints(){
        // 10 when unset.
        return prefs.getInt("hireBusMaxWayPoints",10);
    }

    /**
     * null when unset; malformed JSON throws.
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
     * Field 1 of each seat string is its row number. Rows holding exactly one seat are set aside,
     * and a row is isolated when neither adjacent row number belongs to a remaining row of two or
     * more seats. All seats of isolated rows are returned, minus the last one listed when an
     * adjacent row holds exactly one seat. Each deck is processed on its own with the same steps.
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
                for (String seat : seats.getLowerDeck_seat_nos()) {
                    String[] split = seat.split(",");
                    if (split.length > 1) {
                        int row = Integer.parseInt(split[1].trim());
                        // Rows set aside for holding one seat can still be marked isolated here,
                        // since every seat's row is tested against the remaining rows.
                        if (!setRow.contains(row - 1) && !setRow.contains(row + 1)) {
                            hashSetIsolatedNos.add(row);
                        }
                    }
                }
            }

            // Example: rows 1 [A1, A2], 2 [B1] and 4 [D1, D2]. Row 2 is set aside; rows 1 and 4
            // have no remaining neighbour, so both are isolated, while row 2 sits next to row 1.
            // Row 1 loses A2 because row 2 holds one seat, giving A1, D1 and D2 in HashMap order.
            if (hashSetIsolatedNos.size() > 0) {
                for (Map.Entry<Integer, List<String>> entry : hashMap.entrySet()) {
                    int row = entry.getKey();
                    Boolean hasPrevOrNextEntry = (hasSingleEntry(hashMap, row - 1) || hasSingleEntry(hashMap, row + 1));
                    if (hashSetIsolatedNos.contains(row)) {
                        if (hasPrevOrNextEntry) {
                            // The removal changes the list held in hashMap itself.
                            entry.getValue().remove(entry.getValue().size() - 1);
                        }
                        List<String> datas = entry.getValue();
                        arrFinalSeats.addAll(datas);
                    }
                }
            }
        }

        // Same steps for the upper deck, with seat numbers added as split, without trim.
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

    public String getCurrentLat() {
        return prefs.getString("CurrentLat", null);
    }

    public String getCurrentLon() {
        return prefs.getString("CurrentLon", null);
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
     * Copies non-null, non-empty parameters as strings and, for the two login sheet events, adds
     * origin, sheet type and login result. It then adds platform, Android ID, business mode and
     * account id, which is the CleverTap account id or else the Android ID. The event is pushed
     * only when CleverTap is enabled and its instance exists.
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
     * Parses chatConfig through parseChatConfig; null when unset, and malformed JSON throws.
     */
    public ABChatConfig getChatConfig() {
        String cfg = prefs.getString("chatConfig", null);
        ABChatConfig config = parseChatConfig(cfg);
        if(config != null){
            return config;
        }
        return null;
    }

    public float getHireBusOffRouteValue() {
        // 500 when unset.
        return prefs.getFloat("hireBusoffRouteValue",500);
    }

    /**
     * An empty PaymentUiConfigResponse when the value is unset, one character long or unparseable.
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
     * Source and destination keys are added only when the names are non-empty; an empty map for
     * null search data.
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
     * Only Wi-Fi and mobile networks count; no active network, or any other type, gives false.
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
     * addUserParams first writes platform, Android ID, business mode and account id into the
     * caller's map, and then non-null, non-empty values are copied with their types kept. After
     * CleverTap, signup also goes to trackRegistration, signup and charged go to Branch, and in
     * bus mode srp_landing and charged go to Adjust.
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
                    if(getBusinessMode() !=null && getBusinessMode().equalsIgnoreCase("bus")){
                        if (eventName.equalsIgnoreCase("srp_landing")) {
                            trackAdjustEvent("8zitsi", map);
                        }
                        if (eventName.equalsIgnoreCase("charged")) {
                            // paramMap is the caller's map after addUserParams, so amount keeps
                            // its original type for the Float cast in trackPaymentRevenue.
                            trackPaymentRevenue(paramMap);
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
        return prefs.getString("phonePeEnableStatus", "");
    }

    public String getSourceOfSelection() {
        return prefs.getString("sourceOfSelection", Constants.onwardLabel);
    }

    public boolean isCustomIrctcPage() {
        return prefs.getBoolean("isCustomIRCTCPage", true);
    }

    public void ignoreEvent(String eventName, String eventCategory) {
    }

    /**
     * Only "0" and "1", in any case, change the flag; other text leaves it unchanged, and null
     * throws NullPointerException.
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

    // ---- state the main screen keeps between launches (read back by the same screen) ----

    /** Counterpart of getContactAddress(): the contact address block of the initial flags. */
    public void setContactAddress(ABInitialFlagsModel contactAddress) {
        prefs.edit().putString("contactAddress", new Gson().toJson(contactAddress)).apply();
    }

    /** The stored account info; null until one is stored, so the main screen fetches it. */
    public ABAccountInfoResponse getAccountInfo() {
        try {
            String json = prefs.getString("accountInfo", null);
            return json == null ? null : new Gson().fromJson(json, ABAccountInfoResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** A new id for the session that starts now. */
    public String getCurrentSessionId() {
        // Each call returns a new random UUID, so a caller must keep it, for example through
        // setSessionId, to use it again.
        return UUID.randomUUID().toString();
    }

    /**
     * Stores the session id under sessionId.
     */
    public void setSessionId(String sessionId) {
        prefs.edit().putString("sessionId", sessionId).apply();
    }

    public void setSessionRestored(boolean restored) {
        prefs.edit().putBoolean("sessionRestored", restored).apply();
    }

    public void setLaunchTracked(boolean tracked) {
        prefs.edit().putBoolean("launchTracked", tracked).apply();
    }

    public void setLaunchSource(String source) {
        prefs.edit().putString("launchSource", source).apply();
    }

    public void setAppLaunched(boolean launched) {
        prefs.edit().putBoolean("appLaunched", launched).apply();
    }

    /** Whether the launch permission prompts (location, notifications) were answered once. */
    public boolean isPermissionPromptShown() {
        return prefs.getBoolean("permissionPromptShown", false);
    }

    public void setPermissionPromptShown(boolean shown) {
        prefs.edit().putBoolean("permissionPromptShown", shown).apply();
    }

    /** Clears the home-tab flags when the home tab is shown again. */
    public void resetHomeState() {
        // Both keys are removed in one editor and applied together.
        prefs.edit().remove("homeTabSelected").remove("homeTabState").apply();
    }

    public void setHomeTabSelected(boolean selected) {
        prefs.edit().putBoolean("homeTabSelected", selected).apply();
    }

    public void setHomeTabState(boolean isHomeTab, Context context) {
        prefs.edit().putBoolean("homeTabState", isHomeTab).apply();
    }

    public void setBranchInstall(boolean branchInstall) {
        prefs.edit().putBoolean("branchInstall", branchInstall).apply();
    }

    public void setReferralInstall(boolean referralInstall) {
        prefs.edit().putBoolean("referralInstall", referralInstall).apply();
    }

    /** The page the app should land on (e.g. "hotel_homepage_landing"); cleared once read. */
    public String getLandingPage() {
        return prefs.getString("landingPage", null);
    }

    public void setLandingPage(String landingPage) {
        prefs.edit().putString("landingPage", landingPage).apply();
    }

    /** Where a login was started from ("home_page", ...), read by the OTP screen. */
    public String getLoginSource() {
        return prefs.getString("loginSource", null);
    }

    public void setLoginSource(String source) {
        prefs.edit().putString("loginSource", source).apply();
    }

    public void setLoginTrigger(String trigger) {
        prefs.edit().putString("loginTrigger", trigger).apply();
    }

    /** The automatic login sheet is offered once: true until the main screen clears it. */
    public boolean shouldShowLoginSheet() {
        return prefs.getBoolean("showLoginSheet", true);
    }

    /**
     * Storing false makes shouldShowLoginSheet return false from then on.
     */
    public void setShowLoginSheet(boolean show) {
        prefs.edit().putBoolean("showLoginSheet", show).apply();
    }

    public void setSplashUrl(String splashUrl) {
        prefs.edit().putString("splashUrl", splashUrl).apply();
    }

    /**
     * Shows once the promo text stored under "promoPopup". No screen of the app stores one yet,
     * so this shows nothing until one does.
     */
    public void showPromoPopup(Activity activity) {
        String promo = prefs.getString("promoPopup", null);
        if (activity == null || activity.isFinishing() || promo == null || promo.isEmpty()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity).setMessage(promo).setPositiveButton(android.R.string.ok, null).show();
        // The key is removed as soon as the dialog is shown, so the same promo text appears only
        // once.
        prefs.edit().remove("promoPopup").apply();
    }

    /** Encodes text as a Base64 deep-link parameter (the journey data of a share link). */
    public String base64Encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The initial flags' isShowNewBanner ("1" = on), stored by the main screen: the search results
     * show the filter banners only when it is on.
     */
    public void setShowNewBanner(String value) {
        prefs.edit().putString("isShowNewBanner", value).apply();
    }

    public boolean isFilterBannerEnabled() {
        // Only "1", in any case, counts as on; an unset key reads as "0".
        return "1".equalsIgnoreCase(prefs.getString("isShowNewBanner", "0"));
    }

    /**
     * Minutes from now before which boarding points can no longer be booked; null when not set.
     */
    public void setStopBookingBoarding(String minutes) {
        prefs.edit().putString("stopBookingBoarding", minutes).apply();
    }

    public String getStopBookingBoarding() {
        return prefs.getString("stopBookingBoarding", null);
    }

    /**
     * Whether an outstation rental may have a return leg: "1" (default) yes, "0" no.
     */
    public void setOutstationReturnStatus(String status) {
        prefs.edit().putString("outstationReturnStatus", status).apply();
    }

    public String getOutstationReturnStatus() {
        return prefs.getString("outstationReturnStatus", "1");
    }

    /**
     * Whether the assured-trip feature is on (default on: the server offers it through the results' assured card); the
     * search results load the assured details only then.
     */
    public void setAssuredEnabled(boolean enabled) {
        prefs.edit().putBoolean("assuredEnabled", enabled).apply();
    }

    public boolean isAssuredEnabled() {
        return prefs.getBoolean("assuredEnabled", true);
    }

    /**
     * Whether offer images are loaded (default on); when off the offer rows hide their image.
     */
    public void setImageLoadingEnabled(boolean enabled) {
        prefs.edit().putBoolean("imageLoadingEnabled", enabled).apply();
    }

    public boolean isImageLoadingEnabled() {
        return prefs.getBoolean("imageLoadingEnabled", true);
    }

    /**
     * Set when the passenger page should open the wallet top-up (add money) flow on arrival.
     */
    public void setAddMoney(boolean addMoney) {
        prefs.edit().putBoolean("addMoney", addMoney).apply();
    }

    /**
     * false when unset.
     */
    public boolean getAddMoney() {
        return prefs.getBoolean("addMoney", false);
    }

    /**
     * Offers are fetched and applied on the passenger page only when the configured offer position
     * is that page ("passenger_screen").
     */
    public boolean isPassengerOfferEnabled() {
        // Compares without case; the default "payment_screen" gives false.
        return "passenger_screen".equalsIgnoreCase(getOfferPosition());
    }

    /** Decodes a Base64 deep-link parameter (the "share" link data) to text. */
    public String convertBase64ToString(String encoded) {
        // Base64.DEFAULT accepts wrapped input; invalid text throws IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    // ---- helpers the methods above call ----

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    // The info dialog is dropped once dismissed, so the next showInfoDialog builds a new one.
    private static void onAlertDismissClicked(View view) {
        dismissSafely(alertDialog);
        alertDialog = null;
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dismissSafely(dialog);
    }

    private static void closeDialogOnClick(Dialog dialog, View view) {
        dismissSafely(dialog);
    }

    /** Date (yyyy-MM-dd) the rental stations file was saved; "" when never saved. */
    public String getRentalStationsDate() {
        return prefs.getString("rentalStationsDate", "");
    }

    /** Days after which the rental stations file is fetched again. */
    public String getRentalRefreshDays() {
        return prefs.getString("rentalRefreshDays", null);
    }

    /**
     * Only logs; decrypt still returns null to its caller.
     */
    private void handleDecryptionError() {
        logMessage(logTag, "decryption failed");
    }

    /** The app's default text face (the regular font). */
    public Typeface getTypeface() {
        // Same result as getRegularTypeface.
        return getRegularTypeface();
    }

    // The Adjust event is written to the log before it is sent.
    private void recordEvent(HashMap<String, Object> map, String eventToken) {
        logMessage("adjust_event", eventToken + " " + map);
    }

    // The signature hash and the stored secret that getAuthenticationHash combines.
    private void loadAuthKeys() {
        // generateToken runs only while hash is null, so once made, the key and hash stay fixed
        // for the rest of the process.
        if (hash == null) {
            generateToken();
        }
        secretKey = getSecretKey();
    }

    // SHA-256 of the text, as lower-case hex.
    private String computeHash(String text) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            return toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            e.printStackTrace();
            // null is returned when SHA-256 is unavailable, and getAuthenticationHash passes that
            // null to its caller.
            return null;
        }
    }

    /**
     * The slots repeated for each day from startDate on (day 0 .. days), each copy dated
     * dd/MM/yyyy.
     */
    public ArrayList<TTDDarshanSlotInfo> expandSlotsForDays(ArrayList<TTDDarshanSlotInfo> slots, Date startDate, Date endDate, long days) {
        ArrayList<TTDDarshanSlotInfo> expanded = new ArrayList<>();
        if (slots == null) {
            return expanded;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Gson gson = new Gson();
        Calendar c = Calendar.getInstance();
        // The bound is inclusive: days 2 gives three dates, the start day and the two after it; a
        // negative count gives an empty list.
        for (long day = 0; day <= days; day++) {
            c.setTime(startDate);
            // Calendar.add rolls over into the next month or year, so 31/01 plus one day gives
            // 01/02.
            c.add(Calendar.DAY_OF_MONTH, (int) day);
            String date = sdf.format(c.getTime());
            for (TTDDarshanSlotInfo slot : slots) {
                // The Gson round trip builds an independent copy for each day, so setting its date
                // does not touch the input slot or other days' copies.
                TTDDarshanSlotInfo copy = gson.fromJson(gson.toJson(slot), TTDDarshanSlotInfo.class);
                copy.setTtdSlotDate(date);
                expanded.add(copy);
            }
        }
        return expanded;
    }

    /** Adds the user's identifiers to the event's parameters (as trackEvent2 adds them); returns the same map. */
    public HashMap<String, Object> addUserParams(HashMap<String, Object> params) {
        // Writes the same keys, with the same account-id fallback, as trackEvent2.
        HashMap<String, Object> map = params;
        map.put("platform", "android app");
        map.put("android_id", getAndroidId());
        map.put("business", getBusinessMode());
        map.put("account_id", getCleverTapAccountId() != null ? getCleverTapAccountId() : getAndroidId());
        return map;
    }
}
