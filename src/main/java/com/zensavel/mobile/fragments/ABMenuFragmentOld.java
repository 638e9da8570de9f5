/*
 * Builds a side-menu screen as a Fragment. onCreateView reads the flag models and deep-link
 * booleans from the arguments, binds the views, and fills the profile, prime, add-on and games
 * rows. Taps on the fixed rows go through the shared onClick switch, which opens other screens.
 * Notification state comes from two places: locally stored ABNotification rows, which
 * refreshNotificationBadge prunes by expiry, and the CleverTap app inbox, whose inboxDidInitialize
 * callback sets inboxReady so that showInbox can open it. sessionManager must be assigned before
 * any tracking or profile method runs; onCreateView does that first, and onResume re-reads the
 * user afterwards.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.Addon;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.prime.ABPrimeActivity;
import com.zensavel.mobile.prime.ABPrimeStatusActivity;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DeepLinkHandler;
import com.zensavel.mobile.utils.JalronoSDKUtil;
import com.app.abhibus.R;
import com.clevertap.android.sdk.CTInboxListener;
import com.clevertap.android.sdk.CTInboxStyleConfig;
import com.clevertap.android.sdk.CleverTapAPI;
import com.orm.SugarRecord;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener for the fixed menu rows, and as the CleverTap inbox listener that
 * initCleverTap registers.
 */
public class ABMenuFragmentOld extends Fragment implements View.OnClickListener, CTInboxListener {

    /**
     * Holds the simple name of ABMenuFragment, not of this class. It is sent as the "TAG" extra
     * when the privacy-policy screen is opened.
     */
    private static final String TAG = ABMenuFragment.class.getSimpleName();
    /**
     * Shared by several onClick branches. Each branch assigns a new Intent before launching, so no
     * value carries over between taps.
     */
    private Intent launchIntent;
    private ABCustomTextView notificationCountView;
    private LinearLayout notificationLayout;
    /**
     * Working variable and result of refreshNotificationBadge. Once that method finishes, a value
     * with a title and an expiry date means a badge count is shown.
     */
    private ABNotification latestNotification;
    /**
     * Container that populateAddons empties and then refills with one inflated row per add-on.
     */
    LinearLayout addOnListLayout;
    LinearLayout primeLayout;
    /**
     * Holds today in yyyy-MM-dd form. refreshNotificationBadge derives it from todayDisplayDate
     * and compares notification expiry dates against it.
     */
    private String todayIsoDate;
    /**
     * Holds today as day-month-year with no zero padding. For example, day 5 of month 3 gives
     * "5-3-" followed by the year.
     */
    private String todayDisplayDate;
    /**
     * Shared with refreshNotificationBadge. initDates sets it to the current time, and the badge
     * code then overwrites its time with the parsed display date.
     */
    private Calendar calendar;
    /**
     * Its pattern changes between calls. initDates leaves it as yyyy-MM-dd, which the expiry pass
     * depends on; refreshNotificationBadge then switches it to dd-MM-yyyy near its end.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Read from the fragment arguments and acted on once, near the end of onCreateView, where each
     * flag is cleared or acted upon.
     */
    private boolean isDeepLinkReferral, isDeepLinkProfile, isDeepLinkUpi;
    private String welcomeScreen,invitedBy;
    private ImageView personImageView;
    CleverTapAPI cleverTap;
    private ABCustomTextView loginTextView, editTextView, primeTextView, primeMenuTextView;
    private AppPreferences sessionManager;
    /**
     * Deserialized from the arguments and possibly null. The add-on, games, badge and click code
     * each check it for null before reading it.
     */
    private ABInitialFlagsModel initialFlags = null;
    private ABInitiateAppResponse initiateAppResponse = null;
    private User user;
    /**
     * Stays false until inboxDidInitialize runs its posted task. While it is false, showInbox does
     * nothing.
     */
    private boolean inboxReady = false;

    /**
     * Copies the login state into the user-params map as lowercase "yes" or "no", then logs the
     * menu-tap event. Any exception is printed and swallowed, so a tracking failure does not stop
     * onCreateView, which calls this method.
     */
    private void trackMenuTapped() {
        try {
            HashMap<String, String> eventName = new HashMap<>();
            Map<String,String> eventMap = sessionManager.getUserParams();
            if(sessionManager.getUser() != null){
                eventMap.put("isloggedin","yes");

            }else{
                eventMap.put("isloggedin","no");
            }

            sessionManager.logEvent("abhibus_menu_tapped",eventMap);
        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same shape as trackMenuTapped, but writes uppercase "YES" or "NO" and reads the user through
     * AppPreferences.getInstance(). The notification-row branch of onClick calls it.
     */
    private void trackNotificationViewed() {
        try {
            HashMap<String, String> eventName = new HashMap<>();
            Map<String,String> eventMap = sessionManager.getUserParams();
            if(AppPreferences.getInstance().getUser() != null){
                eventMap.put("isloggedin","YES");

            }else{
                eventMap.put("isloggedin","NO");
            }

            sessionManager.logEvent("Android_Notification_viewed",eventMap);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Of the values computed here, only calendar, todayDisplayDate and dateFormat outlive the
     * call. refreshNotificationBadge calls this method first and depends on all three.
     */
    private void initDates() {

        int year;
        int month;
        int day;
        int minute;
        int hour;
        int second;

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        minute = calendar.get(Calendar.MINUTE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        second = calendar.get(Calendar.SECOND);
        todayDisplayDate = day + "-" + month + "-" + year;

        dateFormat = new SimpleDateFormat("yy", Locale.US);
        String currentYear = dateFormat.format(calendar.getTime());
        try {
            // This pattern is the one left in dateFormat. The expiry loop in
            // refreshNotificationBadge parses both today and each expiry date with it.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String currentDate = dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The user is loaded only when the session has one; otherwise it stays null and the views show
     * the logged-out state. The loginTextView check matters because onCreateView calls this method
     * before the views are bound; there it only sets user, and updateProfileViews is called
     * explicitly later.
     */
    private void refreshUser() {
        user = null;
        if (sessionManager.getUser() != null) {
            user = AppPreferences.getInstance().getUser();
        }
        if (loginTextView != null)
            updateProfileViews();
    }

    /**
     * Does nothing unless inboxReady is true. When ready, it dismisses the activity's progress
     * dialog, which the notification-row listener showed through showLoader, tracks the event, and
     * opens the CleverTap inbox with a style config.
     */
    private void showInbox() {

        if (inboxReady) {
            ((ABMainActivity) getActivity()).dismissProgressDialog();
            trackEvent("app_inbox");
            // Tags are copied into a new list. Tabs are configured only when at least one tag
            // exists, so a null or empty tag list gives an inbox with no tabs.
            ArrayList<String> tags = new ArrayList<>();
            if (AppPreferences.getInstance().getNotificationTags() != null && AppPreferences.getInstance().getNotificationTags().size() > 0) {
                tags.addAll(AppPreferences.getInstance().getNotificationTags());
            }
            CTInboxStyleConfig ctInboxStyleConfig = new CTInboxStyleConfig();
            if (tags.size() > 0) {
                ctInboxStyleConfig.setTabs(tags);
                ctInboxStyleConfig.setTabBackgroundColor("#FFFFFF");
                ctInboxStyleConfig.setSelectedTabIndicatorColor("#dc635b");
                ctInboxStyleConfig.setSelectedTabColor("#dc635b");
                ctInboxStyleConfig.setUnselectedTabColor("#dc635b");
            }
            ctInboxStyleConfig.setBackButtonColor("#FFFFFF");
            ctInboxStyleConfig.setNavBarTitleColor("#FFFFFF");

            ctInboxStyleConfig.setNavBarTitle("Notifications");
            ctInboxStyleConfig.setNavBarColor("#474747");
            ctInboxStyleConfig.setInboxBackgroundColor("#f8f8fa");

            cleverTap.showAppInbox(ctInboxStyleConfig);
        }
    }

    /**
     * Rebuilds the add-on rows from scratch, so calling it again does not duplicate rows. The
     * click listeners read initialFlags.getAddonArr() by index at click time, not the argument
     * list. onCreateView passes that same list, so the indices line up.
     */
    private void populateAddons(ArrayList<Addon> addonArrayList) {
        addOnListLayout.removeAllViews();
        for (int index = 0; index < addonArrayList.size(); index++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(
                    R.layout.row_menu_addon_item_layout, null, false);
            // Row ids become 0, 1, 2 and so on, matching each add-on's position in the list.
            row.setId(index);
            ImageView addOnImage = row.findViewById(R.id.addOnImageView);
            ABCustomTextView addOnText = row.findViewById(R.id.addOnTextView);
            LinearLayout addOnLayout = row.findViewById(R.id.addOnLayout);
            addOnText.setText(addonArrayList.get(index).getTitle());
            Picasso.get().load(addonArrayList.get(index).getImgUrl())
                    .error(ContextCompat.getDrawable(getActivity(), R.drawable.ic_roulette))
                    .into(addOnImage);

            // The loop index is copied to a final local so that the anonymous listener can capture
            // the position of this row.
            final int addOnIndex = index;
            addOnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title comparison ignores case. A match against the gamification title
                    // fires the start-tracking event before any launch decision is made.
                    if (getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getTitle().equalsIgnoreCase("Abhi gamification")) {
                        ABMenuFragmentOld.this.trackMenuEvent("abhiwin_start");
                    }
                    // Default action: open the web screen with url, title, origin and isPostData
                    // extras. The steps below can add cache flags or cancel the launch.
                    Intent intent = new Intent(getActivity(), ABRouletteFragment.class);
                    intent.putExtra("url", getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getUrl());
                    intent.putExtra("title", getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getTitle());
                    intent.putExtra("origin", "myaccount");
                    intent.putExtra("isPostData", getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getIsPostData());
                    // Only a non-null, non-empty URL is parsed. With an empty URL the intent is
                    // launched as built, without the cache or cangoback extras and without the
                    // gamification check below.
                    if (!(getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getUrl() == null || TextUtils.isEmpty(getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getUrl()))) {
                        Uri uri = Uri.parse(getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getUrl());
                        // The flag is added only when the parameter is present and not "0". For
                        // example, cache=1 gives true, while cache=0 or no cache parameter adds no
                        // extra. The cangoback check follows the same rule.
                        if (uri.getQueryParameter("cache") != null && !uri.getQueryParameter("cache").equalsIgnoreCase("0")) {
                            intent.putExtra("cache", true);
                        }
                        if (uri.getQueryParameter("cangoback") != null && !uri.getQueryParameter("cangoback").equalsIgnoreCase("0")) {
                            intent.putExtra("cangoback", true);
                        }
                        // A page=VACCINE addon opens the Jalrono SDK screen instead of the web
                        // screen. Nulling the intent prevents the launch below.
                        if (uri.getQueryParameter("page") != null && uri.getQueryParameter("page").equalsIgnoreCase("VACCINE")) {
                            callStartJalronoSdk(ABMenuFragmentOld.this);
                            intent = null;
                        }
                        // The gamification add-on never opens the web screen. A logged-in user
                        // whose key is non-null gets the URL through DeepLinkHandler; anyone else
                        // sees a "Please login" toast. In both cases the intent is cleared.
                        if (getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getTitle().equalsIgnoreCase("Abhi gamification")) {
                            if (getSessionManager(ABMenuFragmentOld.this) != null && getSessionManager(ABMenuFragmentOld.this).getUser() != null &&
                                    getSessionManager(ABMenuFragmentOld.this).getUser().getKey() != null) {
                                DeepLinkHandler.getSharedInstance().handleDeepLink(uri, getInitialFlags(ABMenuFragmentOld.this).getAddonArr().get(addOnIndex).getUrl(), ABMenuFragmentOld.this.getActivity(), "", false);
                            } else {
                                Toast.makeText(getActivity(), "Please login", Toast.LENGTH_SHORT).show();
                            }
                            intent = null;
                        }
                    }
                    // Request code 1001 is also used by the refer and games launches in onClick.
                    if (intent != null) {
                        startActivityForResult(intent, 1001);
                    }
                }
            });

            addOnListLayout.addView(row);

        }

    }

    /**
     * The name shown follows this order: full name, then first name, then a default string
     * resource. The prime row needs prime membership plus a session user with a non-null key. The
     * avatar is loaded only inside that prime branch.
     */
    private void updateProfileViews() {
        if (user != null) {
            if (user.getName() != null && !user.getName().isEmpty()) {
                loginTextView.setText(user.getName());
            } else if (user.getFirstName() != null && !user.getFirstName().isEmpty()) {
                loginTextView.setText(user.getFirstName());
            } else {
                loginTextView.setText(getString(R.string.name_user));
            }
            editTextView.setVisibility(View.VISIBLE);
        } else {
            loginTextView.setText(getString(R.string.login_menu));
            editTextView.setVisibility(View.GONE);
            primeTextView.setVisibility(View.GONE);
        }
        if (sessionManager.isPrimeMember() && sessionManager.getUser() != null && sessionManager.getUser().getKey() != null) {
            primeLayout.setVisibility(View.VISIBLE);
            if (sessionManager.isPrimeMember()) {
                primeMenuTextView.setText(getString(R.string.your_prime));
                primeTextView.setVisibility(View.VISIBLE);
            } else {
                primeTextView.setVisibility(View.GONE);
            }
            // The avatar is loaded only when a URL exists. If loading fails, Picasso shows the
            // fallback drawable instead.
            if (user != null && user.getDisplayImgeURL()!=null) {
                Picasso.get().load(user.getDisplayImgeURL())
                        .error(ContextCompat.getDrawable(getActivity(), R.drawable.ic_rateourapp_men))
                        .into(personImageView);
            }
        } else {
            primeLayout.setVisibility(View.GONE);
            primeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Reached only through callStartJalronoSdk, from the add-on listener when the URL has
     * page=VACCINE.
     */
    private void startJalronoSdk() {
        JalronoSDKUtil.openCovidInfo(getActivity());
    }

    /**
     * The right margin is 15 while the badge is visible and 5 otherwise. The values are raw
     * LayoutParams pixels. Because the method reads the badge's current visibility, calling it
     * after a visibility change is what applies the matching margin.
     */
    private void updateNotificationMargin() {
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) notificationLayout.getLayoutParams();
        if (notificationCountView.getVisibility() == View.VISIBLE) {
            layoutparams.rightMargin = 15;
            notificationLayout.setLayoutParams(layoutparams);
        } else {
            layoutparams.rightMargin = 5;
            notificationLayout.setLayoutParams(layoutparams);
        }
    }

    /**
     * If getDefaultInstance returns null, no listener is registered and the inbox is not
     * initialized. inboxReady then stays false, so showInbox has no effect.
     */
    private void initCleverTap() {
        cleverTap = CleverTapAPI.getDefaultInstance(getActivity());
        if (cleverTap != null) {
            cleverTap.setCTNotificationInboxListener(this);
            cleverTap.initializeInbox();

        }
    }


    /**
     * Recomputes the badge from local notification rows. It deletes rows whose expiry is before
     * today, picks the newest row of type 0, 1 or 3, deletes that row if it has no subtitle, and
     * then shows the stored row count. Both onCreateView and outside callers may use it, because
     * it resets its dates through initDates first.
     */
    public void refreshNotificationBadge() {
        ArrayList<ABNotification> list = null;
        initDates();
        // Starts as a new, empty object. If the table is empty or the expiry pass is skipped, this
        // placeholder is what the final title and expiry check sees.
        latestNotification = new ABNotification();
        try {
            // The cast assumes listAll returns an ArrayList. A failure here leaves list null, so
            // the expiry pass below is skipped.
            list = (ArrayList<ABNotification>) SugarRecord.listAll(ABNotification.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (todayDisplayDate != null) {
            Date appDate;
            DateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                // Fallback for an unset calendar: use the stored server date when there is one,
                // otherwise the device clock.
                if (calendar == null) {
                    if (sessionManager != null && sessionManager.getServerDate() != null) {
                        calendar = sessionManager.parseCalendar(sessionManager.getServerDate(), "yyyy-MM-dd");
                    } else {
                        calendar = Calendar.getInstance();
                    }
                }
                // Converts the unpadded display date to ISO form. "5-3-" plus the year parses
                // under dd-MM-yyyy, because SimpleDateFormat accepts single digits between
                // delimiters, and is then reformatted as the year followed by "-03-05".
                appDate = displayDateFormat.parse(todayDisplayDate);
                calendar.setTime(appDate);

                SimpleDateFormat formateDisplayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                todayIsoDate = formateDisplayDate.format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // delete notifications whose expiry date is before today
        if (list != null && list.size() > 0 && todayIsoDate != null) {
            for (int index = 0; index < list.size(); index++) {

                latestNotification = list.get(index);
                if (latestNotification != null) {
                    try {
                        // Both dates are parsed with the shared dateFormat, which is yyyy-MM-dd at
                        // this point. An expiry date in any other form throws; the exception is
                        // printed and that row is kept.
                        Date currentDate = dateFormat.parse(todayIsoDate);
                        Date date = null;
                        if (latestNotification.getExpDate() != null && !TextUtils.isEmpty(latestNotification.getExpDate())) {
                            date = dateFormat.parse(latestNotification.getExpDate());
                        }
                        // Deletes only rows whose expiry is strictly before today. A notification
                        // expiring today stays, and so does a row with no expiry date.
                        if (date != null && currentDate.after(date) && !date.equals(currentDate)) {
                            latestNotification.delete();
                            latestNotification = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // The table is reloaded so that rows just deleted are neither picked nor counted.
        try {
            list = (ArrayList<ABNotification>) SugarRecord.listAll(ABNotification.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Switches the shared formatter away from the ISO pattern. The next call to this method
        // restores the ISO pattern through initDates before its expiry pass.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        if (list != null && list.size() > 0) {
            // Walks from the last row back to the first and stops at the first row of type "1",
            // "0" or "3". If no row matches, the loop ends holding list.get(0). For example, three
            // rows with none matching leave the first row selected.
            for (int index = list.size() - 1; index >= 0; index--) {
                latestNotification = list.get(index);
                if (latestNotification != null && latestNotification.getNotificationType() != null
                        && (latestNotification.getNotificationType().equals("1")
                        || latestNotification.getNotificationType().equals("0")
                        || latestNotification.getNotificationType().equals("3"))) {
                    break;
                }
            }
            if (latestNotification != null && latestNotification.getNotificationType() != null &&
                    latestNotification.getNotificationType().equals("3")) {
                // For a type-3 carousel, every row sharing its notification id and type is
                // fetched. The last one with isHome equal to "1" replaces the selection; if none
                // has it, the original row stays.
                List<ABNotification> carouselList = SugarRecord.find(ABNotification.class, "notification_id = ? and notification_type = ?", latestNotification.getNotificationId(), latestNotification.getNotificationType());
                for (ABNotification carouselNotification : carouselList) {
                    if (carouselNotification != null && (carouselNotification.getIsHome() != null) && (carouselNotification.getIsHome().equals("1"))) {
                        latestNotification = carouselNotification;
                    }
                }

            }

            // A selected row with no subtitle is deleted and the list is reloaded, so the count
            // below leaves it out. Nulling the selection makes the final check hide the badge.
            if (latestNotification == null ||
                    latestNotification.getSubTitle() == null ||
                    latestNotification.getSubTitle().equals("")) {
                try {
                    if (latestNotification != null) {
                        latestNotification.delete();
                        latestNotification = null;
                    }
                    list = (ArrayList<ABNotification>) SugarRecord.listAll(ABNotification.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The badge text is the total number of stored rows, not an unread count. Visibility
        // changes only when the flags carry notifications, and it depends on the viewed state;
        // otherwise the current visibility is kept.
        if (latestNotification != null && latestNotification.getTitle() != null && latestNotification.getExpDate() != null) {
            notificationCountView.setText(String.valueOf(list.size()));
            if (initialFlags != null && initialFlags.getNotification() != null && initialFlags.getNotification().size() > 0) {
                if (!sessionManager.isNotificationViewed()) {
                    notificationCountView.setVisibility(View.VISIBLE);
                } else {
                    notificationCountView.setVisibility(View.GONE);
                }

            }
        } else {
            notificationCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Message updates do not touch the badge here. The unread count is read in inboxDidInitialize
     * and onResume.
     */
    @Override
    public void inboxMessagesDidUpdate() {

    }

    /**
     * View work is posted to the main looper, so it runs on the UI thread whichever thread
     * delivers the callback. Any exception while posting is printed and ignored.
     */
    @Override
    public void inboxDidInitialize() {
        try {

            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The inbox row is shown only when the inbox-enabled setting equals "1",
                    // ignoring case. The row is never hidden again here.
                    if (getSessionManager(ABMenuFragmentOld.this).getInboxEnabled() != null && !getSessionManager(ABMenuFragmentOld.this).getInboxEnabled().equalsIgnoreCase("") && getSessionManager(ABMenuFragmentOld.this).getInboxEnabled().equalsIgnoreCase("1")) {
                        getNotificationLayout(ABMenuFragmentOld.this).setVisibility(View.VISIBLE);
                    }
                    int count = ABMenuFragmentOld.this.cleverTap.getInboxMessageUnreadCount();
                    // A count of zero leaves the badge visibility unchanged, but the text is set
                    // in every case, so a zero count writes "0".
                    if (count > 0) {
                        getNotificationCountView(ABMenuFragmentOld.this).setVisibility(View.VISIBLE);
                    }

                    getNotificationCountView(ABMenuFragmentOld.this).setText(count + "");
                    // Readiness is set last, after the views are updated. Only taps that arrive
                    // after this point open the inbox.
                    setInboxReady(ABMenuFragmentOld.this, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * These static helpers read or set private state of the instance passed in. The anonymous
     * listeners call them with ABMenuFragmentOld.this instead of reaching the fields directly.
     */
    static AppPreferences getSessionManager(ABMenuFragmentOld abMenuFragmentOld) {
        return abMenuFragmentOld.sessionManager;
    }

    static ABInitialFlagsModel getInitialFlags(ABMenuFragmentOld abMenuFragmentOld) {
        return abMenuFragmentOld.initialFlags;
    }

    static ABCustomTextView getNotificationCountView(ABMenuFragmentOld abMenuFragmentOld) {
        return abMenuFragmentOld.notificationCountView;
    }

    static LinearLayout getNotificationLayout(ABMenuFragmentOld abMenuFragmentOld) {
        return abMenuFragmentOld.notificationLayout;
    }

    static void setInboxReady(ABMenuFragmentOld abMenuFragmentOld, boolean inboxReady) {
        abMenuFragmentOld.inboxReady = inboxReady;
    }

    static void callShowInbox(ABMenuFragmentOld abMenuFragmentOld) {
        abMenuFragmentOld.showInbox();
    }

    static void callStartJalronoSdk(ABMenuFragmentOld abMenuFragmentOld) {
        abMenuFragmentOld.startJalronoSdk();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * The order of steps matters. Arguments and sessionManager are read before anything else, the
     * views are bound next, and only then do the profile, add-on, games and deep-link steps run,
     * because they touch those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View abMenuView = inflater.inflate(R.layout.fragment_abmenu_old, container, false);
        // Assigned first because refreshUser, the tracking calls and refreshNotificationBadge all
        // dereference sessionManager.
        sessionManager = AppPreferences.getInstance();

        // getArguments() must be non-null. A missing key only yields null or false, and the code
        // below handles null initialFlags.
        initialFlags = (ABInitialFlagsModel) getArguments().getSerializable("abInitialFlagsModel");
        initiateAppResponse = (ABInitiateAppResponse) getArguments().getSerializable("abInitiateAppResponse");
        isDeepLinkProfile = getArguments().getBoolean("isDeepLinkProfile");
        isDeepLinkReferral = getArguments().getBoolean("isDeepLinkReferral");
        isDeepLinkUpi = getArguments().getBoolean("isDeepLinkUpi");
        welcomeScreen = getArguments().getString("welcomeScreen");
        invitedBy = getArguments().getString("invitedBy");
        // Runs before the views are bound, so it only loads user. updateProfileViews is called
        // further down once loginTextView exists.
        refreshUser();

        sessionManager.trackScreenView("Abhibus Menu");

        trackMenuTapped();

        // Registers this fragment for inbox callbacks. The views that inboxDidInitialize changes
        // are bound further down in this method.
        initCleverTap();

        personImageView = abMenuView.findViewById(R.id.personImageView);
        ImageView cancelImageView = abMenuView.findViewById(R.id.cancelImageView);
        ImageView rouletteImageView = abMenuView.findViewById(R.id.rouletteImageView);
        ImageView shareItGamesImageView = abMenuView.findViewById(R.id.shareItGamesImageView);
        ABCustomTextView shareItGamesTextView = abMenuView.findViewById(R.id.nav_shareItGames);
        ABCustomTextView rouletteTextView = abMenuView.findViewById(R.id.nav_roulette);
        loginTextView = abMenuView.findViewById(R.id.loginTextView);
        editTextView = abMenuView.findViewById(R.id.editTextView);
        primeTextView = abMenuView.findViewById(R.id.primeTextView);
        ABCustomTextView referTextView = abMenuView.findViewById(R.id.nav_refer);
        primeMenuTextView = abMenuView.findViewById(R.id.primeMenuTextView);
        LinearLayout loginLayout = abMenuView.findViewById(R.id.loginLayout);
        LinearLayout rateAppLayout = abMenuView.findViewById(R.id.rateAppLayout);
        LinearLayout contactLayout = abMenuView.findViewById(R.id.contactLayout);
        LinearLayout referLayout = abMenuView.findViewById(R.id.referLayout);
        LinearLayout aboutLayout = abMenuView.findViewById(R.id.aboutLayout);
        LinearLayout termsLayout = abMenuView.findViewById(R.id.termsLayout);
        LinearLayout privacyPolicyLayout = abMenuView.findViewById(R.id.privacyPolicyLayout);
        LinearLayout faqLayout = abMenuView.findViewById(R.id.faqLayout);
        LinearLayout feedbackLayout = abMenuView.findViewById(R.id.feedbackLayout);
        addOnListLayout = abMenuView.findViewById(R.id.addOnListLayout);
        LinearLayout rouletteLayout = abMenuView.findViewById(R.id.rouletteLayout);
        LinearLayout shareItGamesLayout = abMenuView.findViewById(R.id.shareItGamesLayout);
        LinearLayout cancelLayout = abMenuView.findViewById(R.id.cancelLayout);
        primeLayout = abMenuView.findViewById(R.id.abhibusPrimeLayout);

        notificationLayout = abMenuView.findViewById(R.id.notificationLayout);
        notificationCountView = abMenuView.findViewById(R.id.notificationCountTextView);
        final ImageView tagImageView = abMenuView.findViewById(R.id.tagImageView);
        final ImageView shareItTagImageView = abMenuView.findViewById(R.id.shareItTagImageView);

        // Initial states: the rate-app row is hidden but still wired to onClick. The badge stays
        // hidden until refreshNotificationBadge, the inbox callback or onResume shows it.
        primeMenuTextView.setText(getString(R.string.prime_menu));
        rateAppLayout.setVisibility(View.GONE);
        notificationCountView.setVisibility(View.GONE);
        // The refer row appears only when the setting equals "1", ignoring case; null or any other
        // value hides it.
        String enableReferMenu = sessionManager.getEnableReferMenu();
        if (enableReferMenu != null && enableReferMenu.equalsIgnoreCase("1")) {
            referLayout.setVisibility(View.VISIBLE);
        } else {
            referLayout.setVisibility(View.GONE);
        }

        // The inbox row starts hidden. Only inboxDidInitialize makes it visible, and only when the
        // inbox setting is "1".
        notificationLayout.setVisibility(View.GONE);
        refreshNotificationBadge();

        // size the roulette and games icons like the cancel icon once it is measured
        cancelImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered on the first call, so the icon sizes are copied once and later
                // layout passes do not reset them.
                cancelImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = cancelImageView.getMeasuredHeight();
                int width = cancelImageView.getMeasuredWidth();

                LinearLayout.LayoutParams rouletteLayoutParams = (LinearLayout.LayoutParams) rouletteImageView.getLayoutParams();
                rouletteLayoutParams.width = width;
                rouletteLayoutParams.height = height;
                rouletteImageView.setLayoutParams(rouletteLayoutParams);

                LinearLayout.LayoutParams shareItGamesLayoutParams = (LinearLayout.LayoutParams) shareItGamesImageView.getLayoutParams();
                shareItGamesLayoutParams.width = width;
                shareItGamesLayoutParams.height = height;
                shareItGamesImageView.setLayoutParams(shareItGamesLayoutParams);


            }
        });


        updateProfileViews();

        // Add-on rows are built only for a non-empty list. Otherwise the container keeps whatever
        // the layout file defines.
        if (initialFlags != null && initialFlags.getAddonArr() != null && initialFlags.getAddonArr().size() > 0) {
            populateAddons(initialFlags.getAddonArr());
        }


        // The games row needs the games setting plus an image URL, title and redirect URL. If any
        // is missing, the row is hidden. An isNew value of "1" shows the "new" tag.
        if (sessionManager.isGamesEnabled()) {
            if (initialFlags != null && initialFlags.getShareItGames() != null &&
                    initialFlags.getShareItGames().getImgUrl() != null &&
                    initialFlags.getShareItGames().getTitle() != null &&
                    initialFlags.getShareItGames().getRedirectUrl() != null) {
                shareItGamesLayout.setVisibility(View.VISIBLE);
                shareItGamesTextView.setText(initialFlags.getShareItGames().getTitle());
                Picasso.get().load(initialFlags.getShareItGames().getImgUrl())
                        .error(ContextCompat.getDrawable(getActivity(), R.drawable.ic_roulette))
                        .into(shareItGamesImageView);
                if (initialFlags.getShareItGames().getIsNew() != null && initialFlags.getShareItGames().getIsNew().equalsIgnoreCase("1")) {
                    shareItTagImageView.setVisibility(View.VISIBLE);
                } else {
                    shareItTagImageView.setVisibility(View.GONE);
                }
            } else {
                shareItGamesLayout.setVisibility(View.GONE);
            }
        } else {
            shareItGamesLayout.setVisibility(View.GONE);
        }

        // All fixed rows share this fragment's onClick, which dispatches on the view id. The inbox
        // row gets its own listener below.
        rateAppLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        referLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        rouletteLayout.setOnClickListener(this);
        shareItGamesLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        primeLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);


        // Shows the activity's loader and then tries to open the inbox. showInbox dismisses the
        // loader only when inboxReady is true.
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ABMainActivity) getActivity()).showLoader();
                showInbox();

            }
        });

        // For a profile or UPI deep link, a logged-in user triggers a simulated tap on the login
        // row, which runs that row's onClick branch. Without a user, both flags are simply
        // cleared.
        if(isDeepLinkProfile || isDeepLinkUpi) {
            if(AppPreferences.getInstance().getUser()!=null){
                loginLayout.performClick();
            }else {
                isDeepLinkProfile = false;
                isDeepLinkUpi = false;
            }
        }
        // The referral flag is cleared before acting, so the link is consumed once. The refer row
        // is tapped only when the refer menu is enabled.
        if(isDeepLinkReferral){
            isDeepLinkReferral = false;
            String referEnabled = sessionManager.getEnableReferMenu();
            if(referEnabled != null && referEnabled.equalsIgnoreCase("1")){
                referLayout.performClick();
            }
        }

        // A welcomeScreen argument equal to "welcomeScreen", ignoring case, is cleared here.
        if (welcomeScreen != null) {

            if (welcomeScreen.equalsIgnoreCase("welcomeScreen")) {
                User userInfo = sessionManager.getUser();
                welcomeScreen = null;
            }
        }
        return abMenuView;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps once the fragment is detached, because every branch needs getActivity() to
        // build or launch an intent.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        switch (v.getId()) {

            // Opens the shared web screen on a fixed contact URL, with caching off and isPostData
            // set to "0".
            case R.id.contactLayout:

                Intent contactIntent = new Intent(getActivity(), ABRouletteFragment.class);
                contactIntent.putExtra("isPostData", "0");
                contactIntent.putExtra("url", "https://www.travelapp.example/appcontact?v=81");
                contactIntent.putExtra("cache", false);
                contactIntent.putExtra("title", "Contact Us");
                startActivity(contactIntent);
                break;
            // Passes the current user, which may be null when logged out, and the origin label.
            // The screen is launched for result with request code 1001.
            case R.id.referLayout:
                launchIntent = new Intent(getActivity(), ABReferLandingPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                bundle.putString("Origin", "myaccount");
                launchIntent.putExtras(bundle);
                startActivityForResult(launchIntent, 1001);

                break;
            case R.id.aboutLayout:
                launchIntent = new Intent(getActivity(), ABAboutFragment.class);
                startActivity(launchIntent);
                break;
            case R.id.termsLayout:
                launchIntent = new Intent(getActivity(), ABTermsFragment.class);
                startActivity(launchIntent);
                break;
            case R.id.privacyPolicyLayout:
                launchIntent = new Intent(getActivity(), ABPrivacyPolicyFragment.class);
                launchIntent.putExtra("TAG", TAG);
                startActivity(launchIntent);
                break;
            case R.id.faqLayout:
                sessionManager.logMessage("android_faq_clicked");
                launchIntent = new Intent(getActivity(), ABFaqFragment.class);
                startActivity(launchIntent);
                break;
            // Opens login with a source label whether or not a user is already present. Deep links
            // for profile and UPI reach this branch through performClick.
            case R.id.loginLayout:
                sessionManager.openLogin("My Account_Menu");
                break;
            case R.id.rateAppLayout:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus")));
                break;
            // The launch happens only when the games title and redirect URL exist. The URL flags
            // follow the add-on rule: cache and cangoback become true when present and not "0".
            case R.id.shareItGamesLayout:
                if (initialFlags != null && initialFlags.getShareItGames() != null && initialFlags.getShareItGames().getTitle() != null && initialFlags.getShareItGames().getRedirectUrl() != null) {

                    Intent intent = new Intent(getActivity(), ABRouletteFragment.class);
                    intent.putExtra("url", initialFlags.getShareItGames().getRedirectUrl());
                    intent.putExtra("isPostData", initialFlags.getShareItGames().getIsPostData());
                    intent.putExtra("title", initialFlags.getShareItGames().getTitle());
                    intent.putExtra("origin", "menu page");
                    intent.putExtra("sourceTAG", "Games");
                    if (!(initialFlags.getShareItGames().getRedirectUrl() == null || TextUtils.isEmpty(initialFlags.getShareItGames().getRedirectUrl()))) {

                        Uri uri = Uri.parse(initialFlags.getShareItGames().getRedirectUrl());

                        if (uri.getQueryParameter("cache") != null && !uri.getQueryParameter("cache").equalsIgnoreCase("0")) {
                            intent.putExtra("cache", true);
                        }
                        if (uri.getQueryParameter("cangoback") != null && !uri.getQueryParameter("cangoback").equalsIgnoreCase("0")) {
                            intent.putExtra("cangoback", true);
                        }

                    }
                    startActivityForResult(intent, 1001);

                }
                break;
            // Launched through the activity's result launcher, so the activity, not this fragment,
            // receives the result.
            case R.id.cancelLayout:
                launchIntent = new Intent(getActivity(), ABCancelTicketFragment.class);
                ((ABMainActivity) getActivity()).getActivityResultLauncher().launch(launchIntent);
                break;
            case R.id.feedbackLayout:
                launchIntent = new Intent(getActivity(), ABWriteFeedbackFragment.class);
                startActivity(launchIntent);
                break;
            // Marks notifications as viewed and hides the badge. The second margin update runs
            // after the badge is hidden, so the final right margin is 5.
            case R.id.notificationLayout:
                sessionManager.setNotificationViewStatus(true);
                updateNotificationMargin();
                notificationCountView.setVisibility(View.GONE);
                updateNotificationMargin();
                trackNotificationViewed();
                launchIntent = new Intent(getActivity(), ABNotificationListFragment.class);

                ((ABMainActivity) getActivity()).getActivityResultLauncher().launch(launchIntent);
                break;

            // A logged-in prime member sees the status screen. Anyone else gets the purchase
            // screen: started directly when a session user exists, otherwise through the
            // activity's result launcher. The check uses the user field, which refreshUser keeps
            // in step with the session.
            case R.id.abhibusPrimeLayout:
                sessionManager.setPrimeSource("menu");
                if (user != null && sessionManager.isPrimeMember()) {
                    launchIntent = new Intent(getActivity(), ABPrimeStatusActivity.class);
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(getActivity(), ABPrimeActivity.class);
                    intent.putExtra("bannerType", sessionManager.getPrimeBannerType());
                    intent.putExtra("Origin", "myaccount");
                    if (sessionManager.getUser() != null) {
                        startActivity(intent);
                    } else {
                        ((ABMainActivity) getActivity()).getActivityResultLauncher().launch(intent);
                    }

                }

                break;

            default:
                break;

        }
    }

    /**
     * refreshUser here also refreshes the profile views, because the views exist by now. A null
     * cleverTap skips only the badge check, and any failure is swallowed so resume continues.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            sessionManager.logDebug("onReeeeee","sdfsd");
            // Can only show the badge. An unread count of zero leaves the visibility that
            // refreshNotificationBadge or the inbox callback set.
            if (cleverTap != null && cleverTap.getInboxMessageUnreadCount() > 0) {
                notificationCountView.setVisibility(View.VISIBLE);
            }
            refreshUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-fetches sessionManager if it is null, so calls that arrive before onCreateView still
     * work. Sends the named event with an empty property map.
     */
    public void trackEvent(String eventName) {
        if(sessionManager==null){
            sessionManager=AppPreferences.getInstance();
        }
        HashMap<String,Object> prop=new HashMap<>();
        sessionManager.trackEvent2(eventName,prop);
    }

    /**
     * Sets the vertical to "bus" for any event except the train, hotel and rental home events,
     * compared ignoring case. Only the one event named in the switch is recorded, with the user
     * params and source "menu"; other names change the vertical only.
     */
    public void trackMenuEvent(String event) {
        if(!event.equalsIgnoreCase("trains_home") && !event.equalsIgnoreCase("hotel_home") && !event.equalsIgnoreCase("rental_home")){
            sessionManager.setVertical("bus");
        }
        HashMap<String,Object> prop=new HashMap<>();
        switch (event)
        {
            case "abhiwin_start":
                prop =sessionManager.addUserParams(prop);
                prop.put("source","menu");
                sessionManager.recordEvent(event,prop);
                break;
        }
    }
}
