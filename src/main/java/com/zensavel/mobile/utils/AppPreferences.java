package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.SrpExpFilterResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABRouletteFragment;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.abhibus.R;
import com.facebook.appevents.f_2;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Singleton around the app's default SharedPreferences that also holds shared dialogs,
// typefaces, analytics helpers and fare/amenity rendering helpers.
public class AppPreferences {
  /**
   * The hash field is never read or written in this class.
   */
  private static final String logTag = "m"; private String hash;
    private static AppPreferences instance=null;
    private static SharedPreferences prefs = null;
    private static Dialog customProgressDialog = null;
    private static Dialog dialog;

    private Typeface boldFont;
    private Typeface lightFont;
    private Typeface regularFont;
    private Typeface semiBoldFont;
    private Typeface mediumFont;
    Set<String> trackedEvents = new HashSet<>(4);
    public void trackUserProfile(User mobileUser, boolean loggedIn) {
        try {
            // The whole profile build sits inside one try, so any exception from a getter or from
            // CleverTap is printed and the profile push is skipped.
            if(AbhiBus.cleverTapInstance!=null&&mobileUser!=null){
                HashMap<String,Object> profileUpdate =new HashMap<>();
                if(mobileUser.getName()!=null)  profileUpdate.put("firstname",mobileUser.getName());
                if(mobileUser.getLastName()!=null)  profileUpdate.put("lastname",mobileUser.getLastName());
                if(mobileUser.getName()!=null)  profileUpdate.put("name",mobileUser.getName());
                if(mobileUser.getAccountId()!=null) profileUpdate.put("Identity",mobileUser.getAccountId());
                if(mobileUser.getEmail()!=null) profileUpdate.put("email",mobileUser.getEmail());
                // Both "mobile_number" and "Phone" get the same number with "+91" in front, e.g.
                // "9876543210" becomes "+919876543210".
                if(mobileUser.getMobileNumber()!=null)  profileUpdate.put("mobile_number","+91"+mobileUser.getMobileNumber());
                if(mobileUser.getMobileNumber()!=null)  profileUpdate.put("Phone","+91"+mobileUser.getMobileNumber());
                if(mobileUser.getGender()!=null)
                {
                    // Only "M"/"male" and "F"/"female" are mapped, ignoring case; any other gender
                    // value leaves the "gender" key out.
                    if(mobileUser.getGender().equalsIgnoreCase("M")||mobileUser.getGender().equalsIgnoreCase("male"))
                        profileUpdate.put("gender","Male");
                    else if(mobileUser.getGender().equalsIgnoreCase("F")||mobileUser.getGender().equalsIgnoreCase("female"))
                        profileUpdate.put("gender","Female");
                }
                if(mobileUser.getDob()!=null)
                {
                    try {
                        // Converts e.g. "05-03-1990" to "05 Mar 1990". Both formats use the
                        // default locale, so the month name follows the device language.
                        DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        String date_String=mobileUser.getDob();
                        try {
                            Date date = originalFormat.parse(date_String);
                            // If parsing fails, date_String keeps the raw DOB, so "DOB" is still
                            // set, just unformatted.
                            date_String = targetFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        profileUpdate.put("DOB",date_String);
                    }catch (Exception e)
                    {
                        // This is the fallback for any other failure while formatting: the raw DOB
                        // is stored.
                        profileUpdate.put("DOB",mobileUser.getDob());
                    }
                }
                if(mobileUser.getUpiId()!=null) profileUpdate.put("upiid",mobileUser.getUpiId());
                if(isPrimeMember()) profileUpdate.put("prime_user","Prime");
                // Added on every call, even when none of the user's fields are set.
                profileUpdate.put("android_id",getAndroidId());
                // CleverTap is checked again together with the enabled flag, so a profile is only
                // sent when both hold.
                if(isCleverTapEnabled()&&AbhiBus.cleverTapInstance!=null)
                {
                    // loggedIn picks both the event name and the CleverTap call: "PUSH PROFILE"
                    // with i0, or "ON USER LOGIN" with b0.
                    if(loggedIn)
                    {
                        trackEvent(profileUpdate,"PUSH PROFILE");
                        AbhiBus.cleverTapInstance.i0(profileUpdate);
                    }
                    else
                    {
                        trackEvent(profileUpdate,"ON USER LOGIN");
                        AbhiBus.cleverTapInstance.b0(profileUpdate);
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }
    private AppPreferences() {
        // The font fields are always null in a new instance, so this refresh runs every time the
        // singleton is created.
        if (lightFont == null || regularFont == null || semiBoldFont == null || mediumFont == null || boldFont==null) {
            refreshInBackground();
        }
    }
    private void startTraces() {
        // Only the first trace in the list is started. traceRunning stops it from being started
        // twice.
        if(!traceRunning){
            if(traces!=null && traces.size()>0){
                if(traces.get(0)!=null){
                    traces.get(0).start();
                    traceRunning=true;
                }
            }

        }
    }
    private boolean loggingEnabled = false;
    private boolean traceRunning;
    private ArrayList<Trace> traces=new ArrayList<>();
    private StringBuilder buffer;
    private String pendingText;
    private void onUserChanged(User user) {
    }
    // True when the given key maps to exactly one entry.
    public static Boolean hasSingleEntry(Map<Integer, List<String>> provider, int providerType) {
        // Returns true as soon as the entry for providerType holds exactly one item. An empty map,
        // or no such key, gives false. A null list for any key throws before the match is reached.
        for (Map.Entry<Integer, List<String>> entry : provider.entrySet()) {
            int key = entry.getKey();
            List<String> value = entry.getValue();
            if (value.size() == 1 && (key == providerType)) {
                return true;
            }
        }
        return false;
    }
    private void clearSession() {
        try
        {
            // The session is cleared before sign-out is logged and tracked. Prime status, its
            // expiry and notify-me are then reset so a later user doesn't inherit them.
            setUser(null);
            clearUserData(null);
            logMessage("Android_Sign_Out");
            trackScreenView("Logout");
            setPrimeMember("0");
            setPrimeExpiryDate(null);
            setNotifyMe(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void signOutGoogle(Context context) {
        GoogleSignInClient mGoogleSignInClient;

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // context must be an Activity: it is cast below for the completion listener, and any other
        // Context throws ClassCastException.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mGoogleSignInClient.signOut()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }
    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            // Created lazily from the application context, so it doesn't depend on any Activity's
            // lifetime.
            prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        }
        return prefs;
    }
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        // Instance methods read the static prefs directly. Going through getInstance makes sure
        // prefs is set first. The events logger is also re-fetched on every call.
        getPreferences();
        appEventsLogger = f_2.i(AbhiBus.getInstance());
        return instance;
    }

    private void renderPaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSourcesResponseArrayList, LinearLayout paxHolder, Context context) {
        // Old rows are cleared first so a repeat call doesn't duplicate them.
        paxHolder.removeAllViews();
        for (int i = 0; i < farePaymentSourcesResponseArrayList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            // Each row's view id is its list index.
            view.setId(i);
            TextView fareTypeTextView = view.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = view.findViewById(R.id.amountTextView);
            TextView pgModeTextView = view.findViewById(R.id.pgModeTextView);

            fareTypeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getTitle());
            if (farePaymentSourcesResponseArrayList.get(i).getPgMode() != null && !farePaymentSourcesResponseArrayList.get(i).getPgMode().isEmpty()) {
                pgModeTextView.setVisibility(View.VISIBLE);
                pgModeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getPgMode());
            }

            // Types "1" and "2" start green. "FREE" stays green; any other amount is shown grey in
            // rupee format.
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
            // Which rows are shown: a null amount is always added, and so is "FREE". A numeric
            // amount is added only if it is above 0 after commas are removed, e.g. "1,250.00"
            // gives 1250.0. Empty, zero and negative amounts are not added. Any other non-numeric
            // text throws NumberFormatException.
            if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null) {
                if (farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")) {

                        paxHolder.addView(view);

                } else if (farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {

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
    @NonNull
    public String getEnableBillingAddress() {
        // Defaults to "1" when the key has never been stored.
        return prefs.getString("enableBillingAddress", "1");
    }
    private void renderFareItems(ArrayList<ABFareInfoResponse> farePaymentSourcesResponseArrayList, LinearLayout paxHolder, Context context) {
        paxHolder.removeAllViews();
        for (int i = 0; i < farePaymentSourcesResponseArrayList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            view.setId(i);
            TextView fareTypeTextView = view.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = view.findViewById(R.id.amountTextView);

            fareTypeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getTitle());
            // Same rules as in renderPaymentSources, except there is no pgMode line.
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
            // Same visibility rules as above: null and "FREE" are shown, and numbers only when
            // above 0 after commas are removed.
            if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null) {
                if (farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")) {

                        paxHolder.addView(view);

                } else if (farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {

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
    private void renderFareItemsWithMinus(ArrayList<ABFareInfoResponse> farePaymentSourcesResponseArrayList, LinearLayout paxHolder, Context context) {
        paxHolder.removeAllViews();
        for (int i = 0; i < farePaymentSourcesResponseArrayList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            view.setId(i);
            TextView fareTypeTextView = view.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = view.findViewById(R.id.amountTextView);

            fareTypeTextView.setText(farePaymentSourcesResponseArrayList.get(i).getTitle());
            // Unlike renderFareItems, a numeric amount of type "1"/"2" keeps the green color and
            // uses the minus rupee format.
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
            // Same visibility rules as in renderFareItems.
            if (farePaymentSourcesResponseArrayList.get(i).getAmount() != null) {
                if (farePaymentSourcesResponseArrayList.get(i).getAmount().equalsIgnoreCase("FREE")) {

                        paxHolder.addView(view);

                } else if (farePaymentSourcesResponseArrayList.get(i).getAmount().length() > 0) {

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
    public static void dismissDialog(Dialog dialog) {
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
    private static f_2 appEventsLogger;
    // Consumes every key event; the back key dismisses the dialog.
    private static boolean onDialogKey(DialogInterface dialog1, int c, KeyEvent keyEvent) {
        if (c == KeyEvent.KEYCODE_BACK) {
            dialog1.dismiss();
        }
        return true;
    }

    public static Dialog showProgressDialog(Context context) {
        // A non-null context must be an Activity, because of the cast. A finishing Activity gets
        // no new dialog, and the previous one is returned.
        if (context != null && !((Activity) context).isFinishing()) {
            // Only one progress dialog is tracked. An older one still showing is dismissed before
            // it is replaced.
            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            customProgressDialog = new Dialog(context) {
                @Override
                public void onBackPressed() {
                    // setCancelable(false) still lets back press reach this override, which
                    // dismisses whichever progress dialog is current.
                    AppPreferences.getProgressDialog().dismiss();
                }
            };
            customProgressDialog.setContentView(R.layout.progress_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = customProgressDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            customProgressDialog.setCancelable(false);
            // A transparent background, so only the layout's content is visible.
            customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            customProgressDialog.show();
        }
        return customProgressDialog;
    }

    // Order matches the list built in loadTypefaces.
    private void applyTypefaces(List<Typeface> typefaces) {
        // Index order must stay light, regular, bold, semi-bold, medium, as loadTypefaces adds
        // them.
        lightFont = typefaces.get(0);
        regularFont = typefaces.get(1);
        boldFont = typefaces.get(2);
        semiBoldFont = typefaces.get(3);
        mediumFont = typefaces.get(4);
    }

    private void loadTypefaces(Handler handler) {
        List<Typeface> typefaces = new ArrayList<>();
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Light.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Regular.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Bold.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Medium.ttf"));
        // Fonts are loaded on the caller's thread, but the fields are set on the handler's thread.
        handler.post(() -> applyTypefaces(typefaces));
    }

    private static void onDialogButtonClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void onDialogCloseClicked(View view) {
        // The static reference is cleared so the dismissed dialog isn't reused.
        dialog.dismiss();
        dialog = null;
    }

    private static void onCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static Dialog getProgressDialog() {
        return customProgressDialog;
    }

    private static void onCopyRrnClicked(TripDetailsViewModel viewModel, String rrnNumber, View view) {
        viewModel.copyToClipboard(rrnNumber, "RRN number has been copied");
    }

    private static void trackPaymentRevenue(HashMap<String, Object> eventData) {
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        String amount;
        try {
            // The amount must be stored as a Float. If it is missing or of another type, the
            // revenue is sent as 0.
            amount = String.valueOf(((Float) eventData.get("amount")).floatValue());
        } catch (Exception e) {
            e.printStackTrace();
            amount = "0";
        }
        adjustEvent.setRevenue(Double.parseDouble(amount), "INR");
        // A missing order_id is sent as the text "null".
        adjustEvent.addCallbackParameter("OrderId", String.valueOf(eventData.get("order_id")));
        Adjust.trackEvent(adjustEvent);
    }

    private static void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Opens Google Maps directions to the given coordinates.
    public static void openMapDirections(String latitude, String longitude, Activity activity) {
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.apps.maps");
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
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

    private void trackRegistration(HashMap<String, Object> eventData) {
        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
        branchEvent.l("User created an account");
        for (Map.Entry<String, Object> entry : eventData.entrySet()) {
            branchEvent.g(entry.getKey().toString(), entry.getValue().toString());
        }
        logTrackedEvent(eventData, "Complete Registration");
        branchEvent.i(AbhiBus.getInstance());
    }

    private void logTrackedEvent(Map<String, Object> eventData, String eventName) {
    }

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

    public SrpExpFilterResponse getSrpExpFilter() {
        String json = prefs.getString("srpExpFilter", null);
        SrpExpFilterResponse emptyResponse = new SrpExpFilterResponse();
        if (json != null) {
            try {
                Gson gson = new Gson();
                // A stored value of length 0 or 1 gives an empty response. A missing key or a
                // parse error gives null.
                return json.length() > 1 ? gson.fromJson(json, SrpExpFilterResponse.class) : emptyResponse;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * The trailing ", " is cut off, e.g. ["a","b"] gives "a, b". An empty list gives "".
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
            ArrayList<FilterModel> filters = getDroppingFilters();
            FilterModel filterModel = new FilterModel();
            filterModel.setFilterName(filterName);
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getFilterName().equalsIgnoreCase(filterName)) {
                    filters.remove(filterModel);
                }
            }
            // At most four filters are kept, and the oldest (last) is dropped to make room at the
            // front.
            if (filters.size() >= 4) {
                filters.remove(filters.size() - 1);
            }
            filters.add(0, filterModel);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DroppingId", new Gson().toJson(filters));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRefine(Boolean refine) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isRefine", refine);
        editor.apply();
    }

    public void setReferralConfig(String referralConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referralConfig", referralConfig);
        editor.apply();
    }

    public void setUpdateValue(String updateValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("updateValue", updateValue);
        editor.apply();
    }

    public String getClassicViewType() {
        return prefs.getString("classicViewType", null);
    }

    public String getHireBusJDate() {
        return prefs.getString("hireBusJDate", null);
    }

    public String getPhonePeSuccessString() {
        return prefs.getString("PhonePeSuccessString", "");
    }

    public String getStateCode() {
        return prefs.getString("StateCode", "Default");
    }

    public boolean isEnableTopMenu() {
        return prefs.getBoolean("enableTopMenu", true);
    }

    // Merges bundled and given amenities, keeps those listed in the selection and sorts them by sequence number.
    public ArrayList<ABAmenities> loadAmenities(Context context, ArrayList<ABAmenities> extraAmenities, ArrayList<ABAmenities> selectedAmenities) {
        ArrayList<ABAmenities> allAmenities = new ArrayList<>();
        try {
            InputStream stream = context.getAssets().open("amenities.json");
            if (stream != null) {
                // available() is used as the full size of the asset, and the whole file is read in
                // one go.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                String json = new String(bytes, StandardCharsets.UTF_8);
                // A read or parse failure is only printed, and the merge goes on with the given
                // amenities alone.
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
        // With no selection the result is empty, not the full list.
        if (selectedAmenities != null && selectedAmenities.size() > 0) {
            for (int i = 0; i < allAmenities.size(); i++) {
                for (int j = 0; j < selectedAmenities.size(); j++) {
                    if (selectedAmenities.get(j).getAminity_id().equalsIgnoreCase(allAmenities.get(i).getAminity_id())) {
                        ABAmenities amenity = allAmenities.get(i);
                        // The seqNo is written onto the shared ABAmenities object, so entries from
                        // extraAmenities are changed in place.
                        amenity.setSeqNo(selectedAmenities.get(j).getSeqNo());
                        result.add(amenity);
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<ABAmenities>() {
            @Override
            public int compare(ABAmenities first, ABAmenities second) {
                // seqNo is parsed as an int, so a null or non-numeric value throws during the
                // sort.
                return Integer.parseInt(first.getSeqNo()) < Integer.parseInt(second.getSeqNo()) ? -1
                        : Integer.parseInt(first.getSeqNo()) > Integer.parseInt(second.getSeqNo()) ? 1 : 0;
            }
        });
        return result;
    }
}
