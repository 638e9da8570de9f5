/*
 * Shows a trip-feedback web page in a WebView, loaded from a deep-link URL in the launching
 * intent, and watches the page's navigation to decide when to close. onCreate reads the extras,
 * logs an analytics event, appends a platform parameter and calls loadFeedbackPage.
 * loadFeedbackPage installs a client that sends every page start to handleLoadingUrl and every
 * link click to handleOverrideUrl. Those handlers read query parameters such as overAllRating,
 * ntype, action and continue, and then show a rating dialog, open the Play Store or in-app review,
 * or end the screen. Every exit goes through finishWithResult, which returns code 1313 with a
 * submitted flag; ratingPrompted is shared state that decides the back-press result and is cleared
 * on exit.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.HashMap;

public class ABTripFeedbackDeepLinkFragment extends BaseActivity {

    /**
     * Assigned from AppPreferences.getInstance() in onCreate, so every handler and listener
     * depends on onCreate having run before it.
     */
    private AppPreferences utils;
    private WebView webView;
    /**
     * Rebuilt each time a qualifying submit-feedback page starts loading with a non-web rating of
     * 4 or more.
     */
    private AlertDialog ratingDialog;
    /**
     * Read from the "isFromTripsList" extra and false when there are no extras; only when true can
     * a returnHome URL close the screen.
     */
    private boolean fromTripsList;
    private final String ratingEvent = "trip_rating";
    private boolean submitted;
    /**
     * Set only by a web-type rating above 4 in handleLoadingUrl; it becomes the result on back
     * press and is reset by finishWithResult.
     */
    private boolean ratingPrompted = false;

    @Override
    public void onBackPressed() {
        // The system back key reports submitted only after a high web rating, while the toolbar
        // back icon always reports not submitted.
        utils.trackEvent("ABTripFeedbackDeepLinkFragment", "ONBACK");
        finishWithResult(ratingPrompted);
    }

    /**
     * Launches the Google Play in-app review flow.
     */
    private void requestInAppReview() {
        // Runs in two asynchronous steps: requestReviewFlow obtains a ReviewInfo, and only on
        // success is it passed to launchReviewFlow with this activity. Both completions just log,
        // and nothing here finishes the activity, so the feedback screen stays open after the
        // review sheet closes.
        final ReviewManager reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                final ReviewInfo reviewInfo = task.getResult();
                utils.trackEvent("reviewInfo", "reviewInfo " + reviewInfo);

                Task<Void> flow = reviewManager.launchReviewFlow(ABTripFeedbackDeepLinkFragment.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    utils.trackEvent("reviewInfo", "reviewInfo " + task1);
                });
            } else {
                utils.trackEvent("reviewInfoii", "reviewInfo " + task);

                // There was some problem, continue regardless of the result.
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any loader left by handleLoadingUrl's showLoader so it does not outlive the
        // visible screen.
        dismissProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_abtrip_feedback_deep_link);

        Toolbar toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);

        // Must be set before the first trackEvent call and before loadFeedbackPage, both of which
        // use it.
        utils = AppPreferences.getInstance();

        webView = findViewById(R.id.webView);
        TextView titleTextView = findViewById(R.id.titleTextView);
        ImageView backImageView = findViewById(R.id.backImageView);

        titleTextView.setTypeface(utils.getTypeface());
        titleTextView.setText(getString(R.string.share_your_feedback));

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.trackEvent("ABTripFeedbackDeepLinkFragment", "ONFINISH");
                // The toolbar back icon always reports not submitted, whatever the page has
                // reached.
                finishWithResult(false);
            }
        });

        // Starts empty so that without extras the page still loads, with only the appended
        // parameter as its URL.
        String url = "";

        if (getIntent().getExtras() != null) {

            fromTripsList = getIntent().getExtras().getBoolean("isFromTripsList");
            url = getIntent().getExtras().getString("deep_link_url");

            utils.setBusinessMode("bus");

            // The trip_rating event carries the user parameters plus source and yes/no flags; a
            // missing boolean extra reads as false and is logged as "no".
            HashMap<String, Object> params = new HashMap<String, Object>();
            params = utils.addUserParams(params);
            params.put("source", getIntent().getExtras().getString("source"));

            if (getIntent().getExtras().getBoolean("initiated")) {
                params.put("initiated", "yes");
            }
            else {
                params.put("initiated", "no");
            }

            if (getIntent().getExtras().getBoolean("edit_rating")) {
                params.put("edit_rating", "yes");
            }
            else {
                params.put("edit_rating", "no");
            }

            utils.trackAnalyticsEvent(ratingEvent, params);
        }

        // Appended with an ampersand, so the deep link is expected to carry a query already; for
        // example "…?id=7" becomes "…?id=7&prd=andr".
        url = url + "&prd=andr";

        utils.trackEvent("ABTripFeedbackDeepLinkFragment", "FEEDBACK URL: " + url);
        utils.trackEvent("ABTripFeedbackDeepLinkFragment", "isFROM TRIPS: " + fromTripsList);

        loadFeedbackPage(url);
    }

    /**
     * Configures the WebView and loads only when the network is connected; otherwise an alert with
     * an Ok button appears and the activity stays open on an empty page.
     */
    private void loadFeedbackPage(String url) {

        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(0x00000000);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript, DOM storage and script-opened windows are enabled so the feedback page's
        // scripts can run and submit.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

                                   }

        );

        webView.setWebViewClient(new WebViewClient() {

                                 }

        );

        webView.setWebViewClient(new WebViewClient());

        if (utils.isNetworkConnected()) {
            utils.trackEvent("ABTripFeedbackDeepLinkFragment", "URL:" + url);
            webView.loadUrl(url);

            // Installed right after loadUrl and replacing the earlier clients, this is the client
            // whose callbacks drive the rating, store and close logic.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    // Page finish only logs and hides the loader; all routing decisions happen at
                    // page start or on URL override.
                    utils.trackEvent("ABTripFeedbackDeepLinkFragment", "FINISHED:" + url);


                    utils.trackEvent("ABTripFeedbackDeepLinkFragment", "END URL: https://www.travel-feedback.example/submit_feedback");

                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page start, including redirects, shows the loader and may finish the
                    // activity through handleLoadingUrl.
                    handleLoadingUrl(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    utils.trackEvent("ABTripFeedbackDeepLinkFragment", "LOADING:" + url);
                    // Both branches return true, so navigation never leaves this WebView: handled
                    // URLs are consumed, and any other URL is loaded here with loadUrl.
                    if(handleOverrideUrl(url)) {
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

            });


        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.no_internet_connection));
            builder.setNegativeButton("Ok", (dialog, which) -> dialog.dismiss());
            builder.show();
        }

    }

    private void openPlayStore(String url) {

        // Strips the market details prefix to get the package id and rebuilds a market URI from
        // it; a URL of the prefix followed by "com.foo" yields package "com.foo".
        String packageName = url.replace("market://details?id=", "");
        Uri playStoreUri = Uri.parse("market://details?id=" + packageName);
        Intent gotoPlaystore = new Intent(Intent.ACTION_VIEW, playStoreUri);
        // Opens the store in its own task and keeps it out of the back-stack history.
        gotoPlaystore.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );

        // If the market intent cannot start, the web store page for the same package is opened
        // instead; both paths finish as submitted.
        try {
            startActivity(gotoPlaystore);
            finishWithResult(true);
        }
        catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + packageName)));
            finishWithResult(true);
        }

    }

    /**
     * Returns true when the URL was consumed: a market link opens the store, and a submit-feedback
     * URL with overAllRating and action "close" (any case) finishes as submitted. Any other URL
     * returns false so the caller loads it in place.
     */
    private boolean handleOverrideUrl(String url) {
        if (url.contains("market://details?id=")) {
            openPlayStore(url);
            return true;
        }

        if (url.contains("https://www.travel-feedback.example/submit_feedback")) {

            Uri uri = Uri.parse(url);
            if (uri.getQueryParameter("overAllRating") != null) {

                // action is compared only after the null check, so a rating URL without action
                // falls through to false.
                if (uri.getQueryParameter("action") != null ) {

                    if (uri.getQueryParameter("action").equalsIgnoreCase("close")) {
                        finishWithResult(true);
                        return true;
                    }

                }
            }

        }
        return false;
    }

    private void handleLoadingUrl(String url) {

        // The loader is shown for every page start and hidden again only for submit-feedback and
        // returnHome URLs here, or in onPageFinished.
        showLoader();

        utils.trackEvent("ABTripFeedbackDeepLinkFragment", "LOADING URL " + url);

        if (url.contains("https://www.travel-feedback.example/submit_feedback")) {

            dismissProgressDialog();

            Uri uri = Uri.parse(url);

            // overAllRating selects the rating path; the ntype parameter, compared
            // case-insensitively, then picks the web threshold or the native dialog.
            if (uri.getQueryParameter("overAllRating") != null) {

                if (uri.getQueryParameter("ntype") != null && uri.getQueryParameter("ntype").equalsIgnoreCase("web")) {

                    // For ntype web, a rating of 5 sets ratingPrompted and leaves the page open,
                    // while 4 or lower finishes as submitted.
                    int val = Integer.parseInt(uri.getQueryParameter("overAllRating"));

                    if (val > 4) {
                        ratingPrompted = true;
                    } else {
                        finishWithResult(true);
                    }

                } else {

                    // For any other ntype a rating of 4 or more opens the dialog, so 4 shows the
                    // dialog here but finishes on the web path; below 4 finishes as submitted.
                    if (Integer.parseInt(uri.getQueryParameter("overAllRating")) >= 4) {

                        // The dialog is skipped when the activity is already finishing, so it is
                        // not shown over a closing window.
                        if (!isFinishing()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ABTripFeedbackDeepLinkFragment.this);

                            ratingDialog = builder.create();
                            ratingDialog.setMessage(utils.createFontSpannable(getString(R.string.rating_msg)));
                            String positiveButtonText = getString(R.string.alert_ok);
                            // Already rated gives a plain message whose OK just finishes; not yet
                            // rated gives the Play Store prompt, with "OK" when editing a rating
                            // and "Love it" otherwise.
                            boolean rated = utils.isRated();

                            if (!rated) {
                                ratingDialog.setMessage(utils.createFontSpannable(getString(R.string.rating_msg_playstore)));
                                ratingDialog.setTitle(getString(R.string.do_you_like));
                                if (getIntent().getExtras().getBoolean("edit_rating")) {

                                    positiveButtonText = "OK";
                                } else {
                                    positiveButtonText = "Love it";
                                }
                            }

                            ratingDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, new
                                    DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    try {
                                        // Not yet rated: the rated flag is stored so later dialogs
                                        // take the plain form, then the in-app review runs when
                                        // getEnableInAppReview is "1" (any case), else the
                                        // activity finishes and the store page opens.
                                        if (rated) {
                                            finishWithResult(true);
                                        }
                                        else {
                                            // We will have to trigger the In-App review
                                            utils.setRated();

                                            String inAppReviewe = utils.getEnableInAppReview();
                                            if(null != inAppReviewe && inAppReviewe.equalsIgnoreCase("1")) {
                                                // Enable in-app reviews
                                                ABTripFeedbackDeepLinkFragment.this.requestInAppReview();
                                            } else {
                                                finishWithResult(true);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                                                startActivity(intent);
                                            }

                                            submitted = true;

                                        }

                                    } catch (Exception e) {
                                        // Any exception in the button handler is only printed,
                                        // leaving the activity open.
                                        e.printStackTrace();
                                    }
                                }

                            });

                            // "Remind me later" and "No Thanks" appear only on a first,
                            // non-editing prompt, and both finish as submitted, the same as each
                            // other.
                            if ((!getIntent().getExtras().getBoolean("edit_rating")) && (!rated)) {
                                ratingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Remind me later", new
                                        DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        finishWithResult(true);
                                    }
                                });
                            }

                            if (!getIntent().getExtras().getBoolean("edit_rating") && !rated) {
                                ratingDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "No Thanks", new
                                        DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        finishWithResult(true);
                                    }
                                });
                            }

                            try {

                                // Touching outside does not close the dialog, so the user closes
                                // it through one of its buttons.
                                ratingDialog.setCanceledOnTouchOutside(false);

                                // Copies the current window attributes, widens to full width with
                                // wrapped height and a white background; the dialog shows only
                                // when a window exists.
                                WindowManager.LayoutParams lwmp = new WindowManager.LayoutParams();
                                Window window = ratingDialog.getWindow();

                                if (window != null) {

                                    lwmp.copyFrom(window.getAttributes());
                                    lwmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lwmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                    window.setAttributes(lwmp);
                                    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                                    ratingDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        finishWithResult(true);
                    }
                }
            } else if (uri.getQueryParameter("nojourney") != null) {
                Boolean status = Boolean.parseBoolean(uri.getQueryParameter("nojourney"));
            } else {
                // A submit-feedback URL with neither overAllRating nor nojourney finishes as
                // submitted; one with nojourney alone leaves the screen open.
                finishWithResult(true);
            }
        } else if (fromTripsList && url.contains("https://www.travel-feedback.example/returnHome")) {
            // Only when opened from the trips list does returnHome matter: continue parsed as true
            // (any case) finishes as not submitted, and any other value leaves the page open.
            dismissProgressDialog();

            Boolean iscontinue = false;
            Uri uri = Uri.parse(url);

            if (uri.getQueryParameter("continue") != null) {
                iscontinue = Boolean.parseBoolean(uri.getQueryParameter("continue"));

                if (iscontinue) {
                    finishWithResult(false);
                }
            }
        }
    }

    private void finishWithResult(boolean isSubmitted) {
        // Single exit point: clears ratingPrompted, and for a submission sets the
        // call-cancellation flag and logs post_journey_feedback before returning.
        ratingPrompted = false;
        if(isSubmitted) {
            utils.setCallCancellation(Boolean.TRUE);
            trackEvent("post_journey_feedback");
        }
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.isFeedbackSubmitted), isSubmitted);
        // The result is set before finish so the caller receives code 1313 with the flag keyed by
        // the isFeedbackSubmitted string.
        setResult(1313, intent);
        finish();
    }

    private void trackEvent(String eventName) {
        // Sends nothing when there are no extras; origin is "Homepage card" only when source
        // equals homepage ignoring case, and "Booking details" otherwise, including a missing
        // source.
        if(getIntent().getExtras() != null) {
            HashMap<String, Object> analyticsMap = new HashMap<String, Object>();
            analyticsMap = utils.addUserParams(analyticsMap);

            if (getIntent().getExtras().getString("source") != null && getIntent().getExtras()
                    .getString("source").equalsIgnoreCase("homepage")) {
                analyticsMap.put("origin", "Homepage card");
            } else {
                analyticsMap.put("origin", "Booking details");
            }
            utils.trackAnalyticsEvent(eventName, analyticsMap);
        }
    }

}
