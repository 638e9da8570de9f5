/*
 * Collects count events, execution times and log lines as JSON strings in a PreferenceStore and
 * posts them in batches to a configured metrics endpoint. Each record method first calls
 * shouldPublish, which starts a background PublishTask when the stored bytes exceed a size limit
 * or the stored next-publish time has passed, and then updates its own record. The task builds one
 * form body from all stored records and posts it. On a success reply it clears the store and moves
 * the next publish time out by one interval. Failures raise a retry counter shared by all
 * instances, and past the configured maximum the records are dropped.
 */
package com.amazon.payments.hosted.mobile;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.pwain.sdk.PwainSdk;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the metrics publishing task for publishing
 * metrics/log data.
 * App records are stored in the
 * device shared preferences. Whenever the no of records size reaches a threshold
 * or the next publish time has passed, this task gets called to publish recorded data.
 */
public class MetricsPublisher {

    /**
     * Each constant carries a numeric string code. recordCount sends that code as the "event"
     * field but uses the constant's name() as the store key, so renaming a constant changes its
     * key while the sent code stays the same.
     */
    public enum MetricEvent {

        PWAIN_DYNAMIC_CONFIG_FETCH_SUCCESS("701"),

        MERCHANT_BACKEND_UNREACHABLE("710"),

        PWAIN_DYNAMIC_CONFIG_FETCH_ERROR("711"),
        PWAIN_METRICS_PUBLISH_ERROR("712"),
        PWAIN_CANCEL_PRESSED("713"),
        PWAIN_LAYOUT_ERROR("720"),
        PWAIN_ACTIVITY_ERROR("721"),
        PWAIN_PAYMENT_REQUEST_INITIALIZATION_ERROR("722"),
        PWAIN_SIGNATURE_VALIDATION_ERROR("723"),
        PWAIN_MERCHANT_BACKEND_TASK_ERROR("724"),
        PWAIN_BROWSER_ERROR("726"),
        PWAIN_RESPONSE_HANDLER_ERROR("728"),
        PWAIN_REQUEST_ID_MISMATCH_ERROR("729"),
        PWAIN_CUSTOM_TAB_ERROR("730"),

        LOW_MEMORY_FLOW("731"),
        PWAIN_PROCEEDING_IN_CUSTOM_TAB("741"),
        PWAIN_PROCEEDING_IN_BROWSER("742"),
        MSHOP_APP_PRESENT("743"),
        MSHOP_APP_NOT_PRESENT("744"),
        CUSTOM_TAB_INCOMPATIBLE_VERSION("745");

        private String code;

        MetricEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Static and boxed, so null means no publish has been attempted in this process. The count is
     * shared by every MetricsPublisher and PublishTask, rises on each failed attempt and returns
     * to 0 on success or when records are dropped.
     */
    private static Integer retryCount = null;

    private PreferenceStore store;

    private String appId;

    /**
     * Binds the store that holds all records and the id sent as "appId" in every payload.
     */
    public MetricsPublisher(PreferenceStore store, String merchantId) {
        this.store = store;
        this.appId = merchantId;
        if (!store.hasKey("publishInMilliSeconds")) {
            // Set default value for next publish time
            store.putLong("publishInMilliSeconds", System.currentTimeMillis() + PwainSdk.mobileHelper.getPublishIntervalMillis());
        }
        clearRecords();
    }


    /**
     * Runs one publish attempt off the main thread, reading and writing the outer store and the
     * static retry counter.
     */
    class PublishTask extends AsyncTask<Void, Void, Void> {

        private String logTag = "PWAINRecordsPublishTask";

        private PublishTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The first run only sets the counter to 0 and then attempts. Later runs drop
            // everything once the counter exceeds the configured maximum. For example, with a
            // maximum of 3, attempts run at counts 0, 1, 2 and 3, and after four failures the
            // fifth run clears the records, resets the counter and schedules the next publish
            // without sending.
            if (retryCount == null) {
                retryCount = 0;
            } else if (retryCount > PwainSdk.mobileHelper.getMaxPublishRetries()) {
                Log.w(logTag, "publish records retry attempts exceeded");
                retryCount = 0;
                clearRecords();
                // Set next publish time
                store.putLong("publishInMilliSeconds", System.currentTimeMillis() + PwainSdk.mobileHelper.getPublishIntervalMillis());
                return null;
            }

            HttpURLConnection httpUrlConnection = null;
            try {
                String payload = buildPayload();
                // buildPayload returns null when nothing is stored or building failed. In that
                // case no request is made and the retry counter is left unchanged.
                if (payload != null && payload.length() > 0) {
                    // Null parameters mean the configured path only replaces the endpoint's path
                    // and no query string is added.
                    String endPointUrl = UrlUtils.buildUrl(new URL(PwainSdk.mobileHelper.getMetricsEndpoint()), null, PwainSdk.mobileHelper.getMetricsPath());

                    URL url = new URL(endPointUrl);
                    httpUrlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    // Content-Length is taken from the same byte array that is written, so the
                    // header and the body agree.
                    byte[] data = payload.getBytes();
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpUrlConnection.setRequestProperty("charset", "utf-8");
                    httpUrlConnection.setRequestProperty("Content-Length", Integer.toString(data.length));
                    httpUrlConnection.setUseCaches(false);

                    DataOutputStream wr = new DataOutputStream(httpUrlConnection.getOutputStream());
                    wr.write(data);
                    wr.flush();

                    // Delivery counts only on HTTP 200 with a JSON body whose "status" equals
                    // "success" in any case. Any other status or body raises the counter and
                    // records a publish-error count. A body that is not JSON throws and is handled
                    // by the catch below.
                    if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String response = UrlUtils.readStream(httpUrlConnection.getInputStream());
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.has("status") && jsonResponse.getString("status").equalsIgnoreCase("success")) {
                            // On success the counter resets, all records are wiped, and the next
                            // publish time is set one interval ahead.
                            retryCount = 0;
                            clearRecords();
                            // Set next publish time
                            store.putLong("publishInMilliSeconds", System.currentTimeMillis() + PwainSdk.mobileHelper.getPublishIntervalMillis());
                        } else {
                            retryCount++;
                            PwainSdk.metrics.recordCount(MetricEvent.PWAIN_METRICS_PUBLISH_ERROR,
                                    PwainSdk.operation);
                            Log.w(logTag, "Record publishing failed.");
                        }
                    } else {
                        retryCount++;
                        PwainSdk.metrics.recordCount(MetricEvent.PWAIN_METRICS_PUBLISH_ERROR,
                                PwainSdk.operation);
                        Log.w(logTag, "Record publishing failed.");
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a malformed endpoint or a network error, counts as a
                // failed attempt, and the stored records stay for the next try.
                retryCount++;
                PwainSdk.metrics.recordCount(MetricEvent.PWAIN_METRICS_PUBLISH_ERROR,
                        PwainSdk.operation);

                Log.w(logTag, "Something Went Wrong while publishing records");
                // error while publishing, continue with other operation
            }
            return null;
        }
    }

    /**
     * Merges a stored JSON object into "payload" by joining the two texts and replacing "}{" with
     * ",". For example, {"events":[...]} followed by {"time":[...]} becomes one object holding
     * both keys. When "payload" is not set yet, the stored string is put as it is.
     */
    private void appendStoredPayload(String key, JSONObject payload) throws JSONException {
        if (store.getString(key) != null) {
            if (payload.has("payload")) {
                JSONObject temp = new JSONObject(payload.getString("payload"));
                String fin = temp.toString() + store.getString(key);
                fin = fin.replaceAll("\\}\\{", ",");
                JSONObject finPayload = new JSONObject(fin);
                payload.put("payload", finPayload);
            } else {
                payload.put("payload", store.getString(key));
            }
        }
    }

    /**
     * Collects the stored object of every MetricEvent that has a key into an "events" array under
     * "payload". When none are stored, "payload" stays unset, so buildPayload can tell that
     * nothing was added.
     */
    private void addEventsPayload(JSONObject payload) throws JSONException {
        JSONArray eventPayload = new JSONArray();
        JSONObject temp = new JSONObject();
        for (MetricEvent event : MetricEvent.values()) {
            if (store.hasKey(event.name())) {
                eventPayload.put(new JSONObject(store.getString(event.name())));
            }
        }
        if (eventPayload.length() > 0) {
            temp.put("events", eventPayload);
            payload.put("payload", temp);
        }
    }

    /**
     * Removes every key in the store, including the next-publish time, not only the metric
     * records.
     */
    private void clearRecords(){
        store.clearAll();
    }

    /**
     * Publishing is due when the byte size of all stored values exceeds the configured maximum, or
     * when the stored next-publish time is at or before now. A missing time reads as 0, so
     * publishing is always due in that case. A size error means publishing is not due.
     */
    private boolean shouldPublish() {
        try {
            if (store.getSizeInBytes() > PwainSdk.mobileHelper.getMaxRecordsSize()
                    || store.getLong("publishInMilliSeconds") <= System
                    .currentTimeMillis()) {
                return true;
            }
        } catch (UnsupportedEncodingException e){
            Log.w("PWAINMetrics", "error while fetching records size");
            return false;
        }
        return false;
    }

    /**
     * Returns "data=" followed by JSON with "sdkType" and "appId" added. When no records exist, it
     * returns null and pushes the next publish time out by one interval, which keeps shouldPublish
     * from staying true. It also returns null on a JSON or IO error.
     */
    private String buildPayload() {
        /**
         * fetch all the records
         * compress the same
         * build payload
         */
        try {
            JSONObject payload = new JSONObject();
            addEventsPayload(payload);
            if (store.hasKey("timeMetric")){
                appendStoredPayload("timeMetric", payload);
            }
            if (store.hasKey("logs")) {
                appendStoredPayload("logs", payload);
            }
            if (payload.length() > 0 && payload.has("payload") && payload.get("payload")
                .toString().length() > 0) {
                JSONObject input = new JSONObject();
                if (payload.toString().getBytes().length == 860) {
                    //compress and add to payload
                    input.put("payload", GzipCompressor.compress(payload.toString()));
                    input.put("isCompressed", "true");
                } else {
                    // Uncompressed, the merged object itself is sent, so its "payload" stays
                    // nested JSON and "isCompressed" is the string "false".
                    input = payload;
                    input.put("isCompressed", "false");
                }

                input.put("sdkType", "android");
                // Add merchant id
                input.put("appId", appId);
                // The body is not URL-encoded, and every backslash is removed from the serialised
                // JSON before sending.
                return "data" + "=" + input.toString().replaceAll("\\\\", "");
            } else {
                // Set next publish time
                store.putLong("publishInMilliSeconds", System.currentTimeMillis() + PwainSdk.mobileHelper.getPublishIntervalMillis());
            }
        } catch (IOException |JSONException e) {
            Log.e("PWAINMetrics", "Error while building payload for publishing");
        }
        return null;
    }

    /**
     * Appends a record with "op" and "execTime" to the stored "time" array. For example, start
     * 1000 and end 1450 store execTime "450". The whole array is rewritten under "timeMetric" on
     * each call. The publish check runs before the record is added.
     */
    void recordExecutionTime(OperationType operation, long startTime,
        long endTime) {
        if (shouldPublish()) {
            new PublishTask().execute();
        }
        JSONArray time = new JSONArray();
        try {
            if (store.hasKey("timeMetric")) {
                JSONObject temp = new JSONObject(store.getString("timeMetric"));
                time = (JSONArray) temp.get("time");
            }
            JSONObject record = new JSONObject();
            record.put("op", operation);
            record.put("execTime", Long.toString(endTime - startTime));
            time.put(record);

            JSONObject payload = new JSONObject();
            payload.put("time", time);
            store.putString("timeMetric", payload.toString());
        } catch (JSONException e) {
            Log.w("PWAINMetrics", "problem while publishing time metrics");
        }
    }

    /**
     * Counts are stored as decimal strings: an existing record is parsed, incremented and written
     * back, so "4" becomes "5". The first occurrence stores op, the event's code and "1". Later
     * calls keep the first op even when a different operation is passed.
     */
    public void recordCount(MetricEvent event, OperationType operation) {
        if (shouldPublish()) {
            new PublishTask().execute();
        }
        try {
            JSONObject eventObject;
            if (store.hasKey(event.name())) {
                // get existing event object
                eventObject = new JSONObject(store.getString(event.name()));
                String countString = eventObject.get("count").toString();
                eventObject.remove("count");
                int count = Integer.valueOf(countString);
                count = count + 1;
                eventObject.put("count", Integer.toString(count));
            } else {
                // create new event object
                eventObject = new JSONObject();
                eventObject.put("op", operation);
                eventObject.put("event", event.getCode());
                eventObject.put("count", Integer.toString(1));
            }
            store.putString(event.name(), eventObject.toString());
        } catch (JSONException e) {
            Log.w("PWAINMetrics", "problem while publishing count metric for event:"
                    + event.name());
        }
    }

    /**
     * Log lines are recorded only while PwainSdk.cache holds entries. The first line is prefixed
     * with the bracketed value cached under "PWAINProcessPaymentRequest" plus the request key
     * suffix. Later lines are appended after a newline as "label : message", followed by the
     * throwable's toString when one is given.
     */
    void recordLog(String label, String message, Throwable t) {
        if (shouldPublish()) {
            new PublishTask().execute();
        }

        if (PwainSdk.cache != null && !PwainSdk.cache.isEmpty()) {
            JSONObject logs = null;
            try {
                if (store.hasKey("logs")) {
                    logs = new JSONObject(store.getString("logs"));
                    String existing = logs.getString("log");
                    if (t != null) {
                        logs.put("log", existing + '\n' + label + " : " + message + " " + t.toString());
                    } else {
                        logs.put("log", existing + '\n' + label + " : " + message);
                    }
                } else {
                    logs = new JSONObject();
                    if (t != null) {
                        logs.put("log", "[" + PwainSdk.cache.get(
                                "PWAINProcessPaymentRequest" + PwainSdk.requestKeySuffix).getValue() + "]"
                                + label + " : " + message + " " + t.toString());
                    } else {
                        logs.put("log", "[" + PwainSdk.cache.get(
                                "PWAINProcessPaymentRequest" + PwainSdk.requestKeySuffix).getValue() + "]"
                                + label + " : " + message);
                    }
                }

                store.putString("logs", logs.toString());
            } catch (JSONException e) {
                Log.w("PWAINMetrics", "problem while recording logs");
            }
        }
    }
}
