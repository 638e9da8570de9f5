package com.amazon.pwain.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.payments.hosted.mobile.MetricsPublisher;
import com.amazon.payments.hosted.mobile.OperationType;
import com.amazon.payments.hosted.mobile.ResponseFactory;
import com.amazon.payments.hosted.mobile.ResponseHandler;
import com.amazon.payments.hosted.mobile.SdkLogger;
import com.amazon.payments.hosted.mobile.UrlUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pwain dedicated {@link Activity}
 * <p>
 * There is a chance Android OS could destroy this activity while the call flow
 * has already switched to the external (user's) browser. Therefore the
 * operation and the {@link PwainSdk#returnIntent intent} that opened this
 * activity are saved as a regular file and re-created upon a restore, given
 * that {@link Activity#onSaveInstanceState(Bundle)} is not guaranteed to be
 * called.
 */
public final class PWAINActivity extends Activity {
    private static final String TAG = "PWAINActivity";

    /**
     * Set by onNewIntent once a response URI has been handled, so that the onStart that follows
     * finishes this activity instead of starting to browse again.
     */
    private boolean responseReceived = false;
    /**
     * Stays true while the Custom Tab is open. If onStart finds it still true, the tab was closed
     * without a response clearing it, and the flow is reported as cancelled.
     */
    boolean customTabLaunched = false;

    /**
     * Overwritten by every createProgressBar call.
     */
    public volatile ProgressBar progressBar;

    /**
     * Set up the progress bar visible while loading the Custom Tab.
     */
    private ProgressBar createProgressBar(final List<Pair<Integer, Integer>> layoutRules) {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With no rules the progress bar keeps RelativeLayout's default position, the parent's
        // top-left corner.
        if (layoutRules.isEmpty()) {
            /**
             * No layout rules present
             */
        } else {
            /**
             * Set layout rules for the progress bar
             */
            for (Pair<Integer, Integer> layoutRule : layoutRules) {
                // A null second means a rule without an anchor, such as CENTER_HORIZONTAL.
                // Otherwise second is the anchor view id, for example the id used by BELOW.
                if (layoutRule.second != null){
                    progressParam.addRule(layoutRule.first, layoutRule.second);
                }else {
                    progressParam.addRule(layoutRule.first);
                }
            }
        }
        progressBar.setLayoutParams(progressParam);
        return progressBar;
    }

    /**
     * Constructs a TextView target for the loading message.
     *
     * @param text Message text
     * @param textColor message text color
     * @param textSize message text size
     * @return {@link TextView}
     */
    private TextView createTextView(final String text, final Integer textColor, final Float textSize) {
        TextView tv = new TextView(this);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(param);

        // A null color or size keeps the TextView default.
        if (textColor != null){
            tv.setTextColor(textColor);
        }

        if (textSize != null){
            tv.setTextSize(textSize);
        }

        tv.setText(text);

        return tv;
    }

    /**
     * Returns to the merchant and hands the response parameters over to the
     * response handler.
     *
     * @param responseUri the uri the response was delivered with
     */
    private void handleResponseUri(Uri responseUri) {
        /*
         * this method call returns to the merchant
         */
        returnToMerchant();

        // The merchant is brought back before the URI is checked. A URI whose scheme and host are
        // present but don't match gets no further handling and no callback.
        if (responseUri.getScheme() != null && responseUri.getHost() != null) {
            // to check if the host and scheme are same.
            if (responseUri.getScheme().equalsIgnoreCase("amzn")
                    && responseUri.getHost().equalsIgnoreCase("amazonpay.amazon.in")) {

                /*
                 * resetting the boolean here as the transaction is not being
                 * cancelled.
                 */
                customTabLaunched = false;

                /*
                 * fetches the query parameters from the returnUrl.
                 */
                Map<String, String> queryParameters = UrlUtils.parseParams(responseUri.getQuery());
                // The flag is cleared before this, so the next onStart does not also report a
                // cancel for this flow.
                new ResponseHandler().handleResponseUrl(queryParameters);

            }
        } else {
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_ACTIVITY_ERROR, PwainSdk.operation);
            PwainSdk.callback.onError("Invalid response url being passed");
        }
    }

    /**
     * Launch Chrome Custom Tab
     *
     */
    private synchronized void launchCustomTab(final String redirectionUrl) throws MalformedURLException {
        // This loading screen stays behind the tab and is what shows when the tab closes.
        setContentView(buildLayout());
        // Only the two payment operations launch anything. Any other operation returns without a
        // callback.
        switch (PwainSdk.operation) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                SdkLogger.log(SdkLogger.Level.DEBUG, TAG,
                        "Proceeding in Chrome Custom Tab with Url " + PwainSdk.customTabUrl, null);
                try {
                    final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true)
                            .setToolbarColor(PwainSdk.mobileHelper.getToolbarColor())
                            .setStartAnimations(PWAINActivity.this, android.R.anim.fade_in, android.R.anim.fade_out)
                            .setExitAnimations(PWAINActivity.this, android.R.anim.fade_in, android.R.anim.fade_out).build();
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Pinned to Chrome. If Chrome is missing, launchUrl throws, and the catch
                    // below falls back to the system browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");

                    PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_PROCEEDING_IN_CUSTOM_TAB, PwainSdk.operation);

                    // Set before launching because onStart reads it when the user comes back from
                    // the tab.
                    customTabLaunched = true;

                    customTabsIntent.launchUrl(PWAINActivity.this, Uri.parse(redirectionUrl));
                } catch (final Exception exception) {
                    SdkLogger.log(SdkLogger.Level.ERROR, TAG,
                            "Exception while setting up custom tab. Proceeding with fallback", exception);
                    PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_CUSTOM_TAB_ERROR, PwainSdk.operation);

                    customTabLaunched = false;
                    // The fallback opens PwainSdk.browserUrl, not redirectionUrl.
                    launchBrowser(PwainSdk.browserUrl);
                } catch (final NoSuchMethodError exception) {
                    PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.CUSTOM_TAB_INCOMPATIBLE_VERSION, PwainSdk.operation);
                    PwainSdk.callback.onError("This version of Chrome Custom Tab is incompatible with the PWAIN SDK");
                }
                break;
            default:
        }
    }

    /**
     * Launches a normal browser
     *
     */
    private synchronized void launchBrowser(final String browserUrl) throws MalformedURLException {
        SdkLogger.log(SdkLogger.Level.DEBUG, TAG, "Proceeding in Browser with url: " + PwainSdk.browserUrl, null);

        Intent browserIntent = null;
        // Other operations leave browserIntent null and end in the error branch below.
        switch (PwainSdk.operation) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl));
                break;
        }
        if (null != browserIntent) {
            // Same key as android.provider.Browser.EXTRA_APPLICATION_ID. It lets the browser reuse
            // one window for this app's requests.
            final String EXTRA_APPLICATION_ID = "com.android.browser.application_id";
            browserIntent.putExtra(EXTRA_APPLICATION_ID, getApplicationContext().getPackageName());
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_PROCEEDING_IN_BROWSER, PwainSdk.operation);
            this.startActivity(browserIntent);
        } else {
            SdkLogger.log(SdkLogger.Level.ERROR, TAG, "Error while initializing browser intent.", null);
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_BROWSER_ERROR, PwainSdk.operation);
            PwainSdk.callback.onError("Error while initializing browser intent.");
        }
    }

    /**
     * setting up layout that shows the loading message and a progress bar
     */
    private synchronized RelativeLayout buildLayout() {
        SdkLogger.log(SdkLogger.Level.DEBUG, TAG, "Setting up Layout For Custom Tab", null);
        RelativeLayout relativeLayout = null;
        try {
            relativeLayout = new RelativeLayout(this);

            final TextView loadingMessageTextView = createTextView(PwainSdk.mobileHelper.getLoadingText(), PwainSdk.mobileHelper.getLoadingTextColor(), PwainSdk.mobileHelper.getLoadingTextSize());
            loadingMessageTextView.setGravity(Gravity.CENTER);
            // The BELOW rule for the progress bar refers to this id, so it must be set before the
            // rules are built.
            loadingMessageTextView.setId(1);
            relativeLayout.addView(loadingMessageTextView);

            // Keeps the progress bar centred horizontally, at the bottom of the parent and below
            // the message.
            List<Pair<Integer, Integer>> rules = Arrays.asList(
                    new Pair<>(RelativeLayout.CENTER_HORIZONTAL, null),
                    new Pair<>(RelativeLayout.ALIGN_PARENT_BOTTOM, null),
                    new Pair<>(RelativeLayout.BELOW, loadingMessageTextView.getId()));
            ProgressBar progressBar = createProgressBar(rules);

            relativeLayout.addView(progressBar);
        } catch (final Exception exception) {
            SdkLogger.log(SdkLogger.Level.ERROR, TAG, "Error while setting up SDK layout", exception);
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_LAYOUT_ERROR, PwainSdk.operation);
            PwainSdk.callback.onError("Error while setting up SDK layout");
        }
        return relativeLayout;
    }

    /**
     * returns {@link PwainResponse} to the merchant
     */
    void returnToMerchant() {
        try {
            final Intent returnIntent = PwainSdk.returnIntent;
            // SINGLE_TOP with CLEAR_TOP hands the intent to the merchant's running activity
            // through onNewIntent and closes the activities above it.
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Without a callback, the state came from the persisted file. The result then travels
            // in the "data" extras: either "pwainResponse", parsed from this activity's launch
            // URI, or "cancel" = true.
            if (PwainSdk.hasNoCallback()) {
                //in case of backPress, the uri is null
                final Bundle data = new Bundle();
                if (getIntent().getData() != null) {
                    // Always parsed as PROCESS_PAYMENT, whatever PwainSdk.operation holds.
                    data.putSerializable( // Expecting return as {@link PwainResponse}
                            "pwainResponse",
                            ResponseFactory.parseResponse(UrlUtils.parseParams(getIntent().getData().getQuery()),
                                    OperationType.PROCESS_PAYMENT));
                } else {
                    data.putBoolean("cancel", true);
                }
                returnIntent.putExtra("data", data);
            }
            startActivity(returnIntent);
        } catch (final Exception exception) {
            SdkLogger.log(SdkLogger.Level.ERROR, TAG, String.format("The following error occurred in operation %s", PwainSdk.operation.name()), exception);
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_ACTIVITY_ERROR, PwainSdk.operation);
            PwainSdk.callback.onError("Error while returning to merchant activity");
        }
    }

    /**
     * opens the payment page in a Custom Tab if supported, else in the browser
     */
    void startBrowsing() {
        try {
            if (PwainSdk.mobileHelper.isCustomTabSupported(getApplicationContext())) {
                launchCustomTab(PwainSdk.customTabUrl);
            } else {
                launchBrowser(PwainSdk.browserUrl);
            }
        } catch (final Exception exception) {
            SdkLogger.log(SdkLogger.Level.DEBUG, TAG, String.format("The following error occurred in operation %s", PwainSdk.operation.name()), exception);
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_ACTIVITY_ERROR, PwainSdk.operation);
            PwainSdk.callback.onError("An error occurred while initializing browsing intent");
        }
    }

    @Override
    public void onBackPressed() {
        SdkLogger.log(SdkLogger.Level.DEBUG, TAG, "User cancelled transaction", null);
        PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_CANCEL_PRESSED, PwainSdk.operation);
        // Order: the merchant is brought back first, the flag is cleared, then onCancel fires, and
        // super finishes this activity.
        returnToMerchant();
        customTabLaunched = false;
        PwainSdk.callback.onCancel();
        super.onBackPressed();
    }

    @Override
    protected synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any setContentView, which happens later in
        // launchCustomTab.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        final PersistedState restoredState = new PersistedState();
        // No callback means the static SDK state was lost, so it is reloaded from the file. A new
        // request instead writes its state for a later restore. A failed restore is only logged.
        if (PwainSdk.hasNoCallback()) {
            try {
                restoredState.restoreState();
            } catch (final Exception exception) {
                SdkLogger.log(SdkLogger.Level.ERROR, TAG, "Could not recover instance state", exception);
            }
        } else {
            // this is a new request (callback is not null)
            restoredState.saveState();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The response URI reaches this existing instance here. responseReceived is set after
        // handling so that the following onStart finishes.
        if (intent.getData() != null) {
            handleResponseUri(intent.getData());
            responseReceived = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (PwainSdk.hasNoCallback()) {
            /*
             * No callback is available, the state was restored from the
             * persisted file: return to the merchant and finish.
             */
            returnToMerchant();
            finish();
        } else if (customTabLaunched) {
            /*
             * only when the custom tab is closed
             */
            returnToMerchant();
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_CANCEL_PRESSED, PwainSdk.operation);
            PwainSdk.callback.onCancel();
        } else if (!responseReceived) {
            /*
             * either the response came with the launching intent or the
             * browsing has not started yet
             */
            SdkLogger.log(SdkLogger.Level.DEBUG, TAG, "response obtained", null);
            // A response in the launching intent means this instance was created by the return URL
            // itself. The data is cleared afterwards so the same response isn't handled twice.
            if (getIntent().getData() != null) {
                handleResponseUri(getIntent().getData());
                getIntent().setData(null);
            } else {
                /*
                 * This is the first run of this activity given a call to
                 * startActivity Therefore we start the browsing See
                 * PWAINActivity#onNewIntent(Intent)
                 */
                startBrowsing();
            }
        } else {
            /*
             * Case where the activity is returning after the url returned to
             * PwainActivity through onNewIntent.
             */
            responseReceived = false;
            // Reset so that a later start is not taken as another response.
            finish();
        }
    }

    /**
     * Persists the request state so that it is available when this Activity
     * is restored.
     */
    class PersistedState {
        /**
         * Stored in this app's private files directory and overwritten by each saveState.
         */
        private static final String PERSISTED_FILENAME = "PWAINStateData"; /* Constant */

        private PersistedState() {}

        /**
         * Save a neccesary bundle of data to recover the instance state.
         */
        private void saveState() {
            try {
                final FileOutputStream persistanceFile = openFileOutput(PERSISTED_FILENAME, MODE_PRIVATE);
                final JSONObject persistedObject = new JSONObject();
                // toUri(0) form, read back by Intent.getIntent in restoreState.
                persistedObject.put("intent", PwainSdk.returnIntent.toUri(0));
                persistedObject.put("requestId", PwainSdk.signedPayload);
                persistedObject.put("operation", PwainSdk.operation.name());
                // If no start time is recorded, put with a null value stores no "timing" key.
                // restoreState then throws at getLong, after returnIntent, signedPayload and
                // operation are already set.
                persistedObject.put("timing", PwainSdk.startTimes.get(PwainSdk.operation.name()));
                persistanceFile.write(persistedObject.toString().getBytes());
                persistanceFile.close();
            } catch (final Exception ignoreAndEmit) {
                /*
                 * Failing to persist the state is ignored.
                 */
            }
        }

        private void restoreState() throws IOException, JSONException, URISyntaxException {
            final FileInputStream persistedFile = openFileInput(PERSISTED_FILENAME);
            final InputStreamReader inputStreamReader = new InputStreamReader(persistedFile);
            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            final StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks. JSONObject.toString writes none, so the JSON is
            // unchanged.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            persistedFile.close();
            final JSONObject persistedData = new JSONObject(sb.toString());
            PwainSdk.returnIntent = Intent.getIntent(persistedData.getString("intent"));
            PwainSdk.signedPayload = persistedData.getString("requestId");
            PwainSdk.operation = OperationType.valueOf(persistedData.getString("operation"));
            // A fresh map that holds only the restored operation's start time.
            PwainSdk.startTimes = new HashMap<>();
            PwainSdk.startTimes.put(PwainSdk.operation.name(), persistedData.getLong("timing"));
        }
    }
}
