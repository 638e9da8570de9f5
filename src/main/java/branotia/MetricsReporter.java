/*
 * Sends analytics events off the main thread through one lazily started handler thread, held by a
 * process-wide singleton. The record methods build a JSON payload, add routing fields to it (host
 * URL, customer id, and an access token for transaction metrics), and call enqueue, which starts
 * the worker and posts the payload as message 1 or 2. On the worker, processEvent takes the
 * routing fields out and sends the rest through the API singleton, then schedules message 99 a
 * minute ahead. If message 99 fires while no events 1 or 2 are waiting, the thread and handler are
 * torn down, and the next enqueue creates them again.
 */
package branotia;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricsReporter {
    public static final String TAG = MetricsReporter.class.getSimpleName() + "-Drabedor";
    /**
     * Both fields stay null until startWorker runs and go back to null in stopWorker; only the
     * synchronized methods change them.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;

    public final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 comes from recordMetric and message 2 from recordPaymentEvent, and both go
            // to processEvent; 99 is the idle-release timer, and any other code is consumed with
            // no action.
            switch (msg.what) {
                case 1:
                case 2:
                    processEvent(msg.obj, msg.what);
                    break;
                case 99:
                    releaseWorker();
                    break;
            }
            return true;
        }
    };

    /**
     * Holder idiom: INSTANCE is created when the JVM first initialises this class, which it does
     * once and under its own locking.
     */
    public static class SingletonHolder {

        public static final MetricsReporter INSTANCE = new MetricsReporter();

        public static MetricsReporter getInstance() {

            return INSTANCE;
        }
    }

    public static MetricsReporter getInstance() {

        return SingletonHolder.getInstance();
    }

    private synchronized void releaseWorker() {

        // Events may have been posted after the release was queued; if any are waiting, the worker
        // is kept and this release is dropped, and the next processed event schedules a new one.
        if (workerHandler != null && (workerHandler.hasMessages(1) || workerHandler.hasMessages(2))) {
            return;
        }

        stopWorker();
    }

    public MetricsReporter() {
    }

    public void recordScreenEvent(Activity evtActivityRef, SecureStorage evtStorage, AuthConfig evtPaymentInfo, String screen, String subScreen, String evtName, String ver) {

        recordPaymentEvent(evtActivityRef, evtStorage, evtPaymentInfo, screen, subScreen, evtName, ver, null);
    }

    public void recordPaymentEvent(Activity evtActivityRef, SecureStorage evtStorage, AuthConfig evtPaymentInfo, String screen, String subScreen, String evtName, String ver, String uri) {

        // The event is dropped without notice when the activity or the payment info is missing, or
        // when the event name or version is blank.
        if (evtPaymentInfo != null && evtActivityRef != null && BranotiaUtils.isNotBlank(evtName) && BranotiaUtils.isNotBlank(ver)) {

            JSONObject jo = PayloadJsonBuilder.buildEntityPayload(evtActivityRef, evtStorage, evtPaymentInfo, screen, subScreen, evtName, ver, null, true);

            try {
                // Routing fields ride in the payload only to reach the worker; processEvent
                // removes host_url, while customer_id and payment_url stay in the body for message
                // 2. A JSONException here is logged and the event is still queued.
                jo.put("payment_url", uri);
                jo.put("host_url", BranotiaUtils.resolveServerUrl(evtStorage));
                jo.put("customer_id", evtStorage.getNonEmptyString("branotia_customer_id"));
            } catch (JSONException exception) {
                BranotiaUtils.logError(TAG, exception);
            }

            enqueue(jo, 2);
        }
    }

    public void recordMetric(Activity activityRef, SecureStorage storage, AuthConfig paymentInfo, String screen, String subScreen, String eventName, String eventType) {

        if ((paymentInfo != null) && activityRef != null) {

            // Transaction metrics need a sub-screen, an event name and an event type, while screen
            // may be blank; key-store statuses are collected on the calling thread before the
            // event is queued.
            if (BranotiaUtils.isNotBlank(subScreen) && BranotiaUtils.isNotBlank(eventName)
                    && BranotiaUtils.isNotBlank(eventType)) {

                JSONObject jsonPayload = PayloadJsonBuilder.buildTransactionPayload(activityRef, storage, paymentInfo,
                        screen, subScreen, eventName, eventType, KeyStoreHelper.getAllStatuses(activityRef, storage));

                try {
                    jsonPayload.put("host_url", BranotiaUtils.resolveServerUrl(storage));
                    jsonPayload.put("customer_id", storage.getString("branotia_customer_id", ""));
                    jsonPayload.put("mkAccessToken", storage.getString("branotia_mk_accesstoken_reg", ""));
                } catch (JSONException jEx) {
                    BranotiaUtils.logError(TAG, jEx);
                }

                enqueue(jsonPayload, 1);
            }
        }
    }

    public final synchronized void startWorker() {

        if (workerThread == null) {
            workerThread = new HandlerThread("DRABEDOR_2FA_METRIC_HANDLER_THREAD", 10);
            workerThread.start();
        }

        if (workerHandler == null) {
            workerHandler = new Handler(workerThread.getLooper(), handlerCallback);
        }
    }

    /**
     * Any pending release is removed first, so the worker cannot be torn down while this event
     * waits.
     */
    public final synchronized void enqueue(JSONObject event, int what) {

        startWorker();

        if (workerHandler != null) {
            workerHandler.removeMessages(99);
            Message m = workerHandler.obtainMessage(what, event);
            workerHandler.sendMessage(m);
        }
    }

    public final void processEvent(Object data, int action) {

        if (data != null) {
            try {
                LoadResult result = null;
                // The cast throws ClassCastException for data that is not JSON; that and any send
                // failure are caught and logged, so the worker loop keeps running.
                JSONObject event = (JSONObject) data;

                Log.i(TAG, event.opt("screen") + "_" + event.opt("event"));

                DrabedorApi drabedorApi = DrabedorApi.getInstance();

                // remove() reads each routing value and keeps it out of the body sent to the
                // server.
                String host_url = (String) event.remove("host_url");

                switch (action) {

                    case 1:
                        String customerId = (String) event.remove("customer_id");
                        String mkAccessToken = (String) event.remove("mkAccessToken");
                        result = drabedorApi.sendMetrics(host_url, event, customerId, mkAccessToken);
                        break;
                    case 2:
                        result = drabedorApi.sendGeneralMetrics(host_url, event);
                        break;
                }

                // A logged -1 means there was no result: a null response, or an action other than
                // 1 or 2.
                int responseCode = result != null ? result.getCode() : -1;

                Log.i(TAG, "COMPLETE-" + event.opt("screen") + "_" + event.opt("event") + "_" + responseCode);
            } catch (Exception ex) {
                BranotiaUtils.logError(TAG, ex);
            }

        }

        // The worker is released after a minute without new events.
        if (workerHandler != null) {
            // This runs after every event, even with null data, so the idle timer restarts from
            // the latest event: events at 0s and 30s make the release fire at 90s.
            workerHandler.removeMessages(99);

            Message relMsg = workerHandler.obtainMessage(99);
            workerHandler.sendMessageDelayed(relMsg, 60000);
        }
    }

    public final synchronized void stopWorker() {

        if (workerHandler != null) {
            // Every queued message is dropped, including a pending release, before the looper
            // quits.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }

        if (workerThread != null) {
            try {
                // The fields are cleared even if quitting throws, so startWorker builds new ones
                // next time.
                workerThread.quitSafely();
            } catch (Exception ex) {
                BranotiaUtils.logError(TAG, ex);
            }

            workerThread = null;
        }
    }
}
