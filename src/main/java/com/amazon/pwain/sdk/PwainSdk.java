/*
 * Runs a payment flow on Android. signAndProcessPayment first has the merchant backend sign a
 * payload over HTTP, turns the reply into an EncryptedPayload with a ResponseParser, and hands it
 * to processPayment. processPayment builds the custom-tab and browser payment URLs and starts
 * PWAINActivity. validateSignature later sends the payment response fields to the backend's return
 * URL and lets the same parser judge the reply. All of these share static fields (backend,
 * callback, operation, responseProcessor, validationParams), so each caller must set them before
 * BackendTask reads them.
 */
package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.payments.hosted.mobile.Logger;
import com.amazon.payments.hosted.mobile.MetricsPublisher;
import com.amazon.payments.hosted.mobile.MobileHelper;
import com.amazon.payments.hosted.mobile.NetworkUtils;
import com.amazon.payments.hosted.mobile.OperationType;
import com.amazon.payments.hosted.mobile.PaymentUrl;
import com.amazon.payments.hosted.mobile.PreferenceStore;
import com.amazon.payments.hosted.mobile.UrlUtils;
import com.amazon.payments.hosted.mobile.Validator;
import com.amazon.payments.hosted.mobile.ValueHolder;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * <P>
 * PwainSdk provides API's to trigger sign(optional) and process payment flow in the Pay with
 * Amazon flow for Android.
 * </P>
 *
 */

public final class PwainSdk {

    /**
     * Set or refreshed by initialize from the given context on every payment call.
     */
    public static MobileHelper mobileHelper;
    /**
     * Assigned only by the two payment entry points and never reset here. Once
     * signAndProcessPayment sets SIGN_AND_PROCESS_PAYMENT, a later processPayment keeps that type.
     */
    public static OperationType operation;
    /**
     * Payload of the last request passed to processPayment.
     */
    public static String signedPayload;
    /**
     * Created once by initialize and reused afterwards; metric calls below are skipped while it is
     * still null.
     */
    public static MetricsPublisher metrics;
    public static Map<String, ValueHolder> cache = new HashMap<String, ValueHolder>();
    public static String requestKeySuffix = "";
    /**
     * Start timestamps in milliseconds, keyed by operation name. processPayment adds one only when
     * absent, so the time recorded by signAndProcessPayment survives into the payment step.
     */
    public static Map<String, Long> startTimes = new HashMap<String, Long>();
    public static String packageName;
    /**
     * Latest callback passed to a payment call. BackendTask and validateSignature report through
     * it without a null check.
     */
    public static AmazonPayCallback callback;
    /**
     * Set by signAndProcessPayment and read by BackendTask for the URL, parameters and HTTP
     * method. validateSignature clears it once a result or an error is reached, so a later
     * validation with no new backend skips straight to true.
     */
    static PwainRequest backend;
    /**
     * Request parameters for the VALIDATE call; validateSignature must fill this before starting
     * BackendTask.
     */
    static Map<String, String> validationParams;
    /**
     * Built by processPayment before the activity starts, alongside browserUrl.
     */
    static String customTabUrl;
    static String browserUrl;

    /**
     * <P>
     * Validates the signature of the payment response with the merchant backend.
     * Returns true when no validation URL is configured and null when the
     * validation could not be completed.
     * </P>
     */
    public static synchronized Boolean validateSignature(PwainResponse authMessage) {
        // The result has three states. True means validation was skipped because the return URL is
        // missing or blank. For example, a URL of "  " trims to length 0 and yields true.
        // Otherwise the result is the parser's verdict, or null when no verdict was reached.
        if (backend != null && backend.getReturnUrl() != null
                && backend.getReturnUrl().toString().trim().length() >= 1) {
            Logger.log(Logger.Level.DEBUG, "PWAIN", "Starting response signature validation", null);
            // An anonymous HashMap subclass whose initializer block fills the map from the
            // response getters. The customInformation key is added only when getCurrencyCode is
            // non-null, so the backend sees no such key rather than an empty value.
            validationParams = new HashMap<String, String>() {
                {
                    put("signature", authMessage.getPaymentMethod());
                    put("amazonOrderId", authMessage.getSuccess());
                    put("description", authMessage.getTransactionId());
                    put("reasonCode", authMessage.getReasonCode());
                    put("sellerOrderId", authMessage.getRedirectUrl());
                    put("status", authMessage.getStatus());
                    put("orderTotalAmount", authMessage.getOrderId());
                    put("orderTotalCurrencyCode", authMessage.getMerchantId());
                    put("transactionDate", authMessage.getAmount());
                    if (authMessage.getCurrencyCode() != null) {
                        put("customInformation", authMessage.getCurrencyCode());
                    }
                }
            };
            try {
                // get() blocks the calling thread until the task on the background thread returns.
                // The task reads validationParams and backend, which is why both are set before
                // this line.
                String response = new BackendTask().execute(PwainRequest.Operation.VALIDATE).get();
                // A null response means BackendTask has already reported the problem through the
                // callback. In that case backend is left set and the method falls through to
                // return null.
                if (response != null) {
                    boolean result = responseProcessor.isValid(response);
                    backend = null;
                    return result;
                }
            } catch (Exception e) {
                // Logging and the metric depend on metrics having been initialized, but the
                // callback is invoked either way.
                if (metrics != null) {
                    Logger.log(Logger.Level.ERROR, "PWAIN",
                                            "Error performing signature validation", e);
                    metrics
                            .recordCount(MetricsPublisher.MetricEvent.PWAIN_SIGNATURE_VALIDATION_ERROR, operation);
                }
                callback.onFailure("Error performing signature validation");
                backend = null;
            }
            return null;
        }
        Logger.log(Logger.Level.INFO, "PWAIN",
                                    "No validation URL was provided. Skipping signature validation", null);
        return true;
    }

    /**
     * <P>
     * Block that receives response from the merchant backend/encrypted payload request to Amazon to
     * initiate payment
     * </P>
     */
    static ResponseParser responseProcessor;
    /**
     * Stored by processPayment just before PWAINActivity is started.
     */
    static Intent returnIntent;

     /**
     *<p>
     * Method to initialize common properties required to send a
     * notification/request to Amazon.
     * </p>
     *
     * @param context
     *            - Context passed by callee or application
     */

    static synchronized void initialize(Context context) {
        // The package name is only taken from the context when unset or blank, so a value set
        // earlier is kept.
        if (packageName == null || packageName.trim().length() < 1) {
            packageName = context.getPackageName();
        }
        // Fetched on every call, so the helper always comes from the most recent context.
        mobileHelper = MobileHelper
                                    .getInstance(context);

        if (metrics == null) {
            // Metrics persist through a private SharedPreferences file named PWAINMetricSharedPref
            // and are tagged with the package name resolved just above.
            metrics = new MetricsPublisher(
                                        new PreferenceStore(context
                                                    .getSharedPreferences(
                                                                "PWAINMetricSharedPref",
                                                                Context.MODE_PRIVATE)),
                                        packageName);
        }
    }

    /**
     * True until a payment call stores a callback; nothing shown here clears it again.
     */
    static boolean hasNoCallback() {
        return callback == null;
    }

    /**
     * Calls the merchant backend for the given action and returns the response body,
     * or null on failure.
     */
    static class BackendTask extends AsyncTask<PwainRequest.Operation, Void, String> {

        /**
         * Private constructor, so only PwainSdk can create these tasks.
         */
        private BackendTask() {
        }

        protected String callBackend(PwainRequest.Operation...actions) {
            // Only the first operation is used; any further arguments are ignored.
            PwainRequest.Operation action = actions[0];
            HttpURLConnection conn = null;
            try {
                URL url = null;
                Map<String, String> params = null;
                // SIGN posts the backend's own endpoint and parameters, while VALIDATE targets the
                // return URL with validationParams. Any other value leaves url null, and the
                // resulting exception ends in the generic catch below.
                switch (action) {
                case SIGN:
                    Logger.log(Logger.Level.INFO, "PWAIN",
                                    "Making a sign and encrypt call", null);
                    url = backend.getEndpointUrl();
                    params = backend.getParameters();
                    break;

                case VALIDATE:
                    Logger.log(Logger.Level.INFO, "PWAIN",
                                            "Making a validate signature call", null);
                    url = backend.getReturnUrlAsUrl();
                    params = validationParams;
                    break;

                default:
                    break;
                }

                // The HTTP method comes from the backend object for both SIGN and VALIDATE. If
                // neither case matches, conn stays null and getResponseCode throws into the
                // generic catch, which sends nothing to the callback.
                switch (backend.getMethod()) {
                case GET:
                    // For GET the parameters travel in the query string appended to the URL, not
                    // in a body.
                    String get = UrlUtils.appendParams(Uri.parse(url.toString()), params)
                            .toString();

                    Logger.log(Logger.Level.ERROR, "PWAIN",
                                                String.format("Making GET request to: %s", get), null);
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(get).openConnection());

                    break;

                case POST:
                    // Encoded as a form body. Content-Length below is the byte count of this
                    // array, not the character count of the string.
                    byte[] postData = UrlUtils.encodeParams(params)
                            .getBytes();

                    Logger.log(Logger.Level.DEBUG, "PWAIN",
                            String.format("Making POST request to: %s", url
                                    .toString()), null);

                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    conn.setRequestProperty("charset", "utf-8");
                    conn.setRequestProperty("Content-Length",
                            Integer
                                    .toString(postData.length));
                    conn.setUseCaches(false);

                    // The body must be fully written and the stream closed before getResponseCode
                    // is read, because that call sends the request.
                    DataOutputStream wr = new DataOutputStream(conn
                            .getOutputStream());
                    wr.write(postData);
                    wr.flush();
                    wr.close();
                    break;
                }

                int statusCode = conn.getResponseCode();

                Logger.log(
                        Logger.Level.DEBUG,
                        "PWAIN",
                        String
                                .format(
                                        Locale.ENGLISH,
                                        "Obtained the following status code from merchant backend: %d",
                                        statusCode), null);

                // Only 200 counts as success; any other code, including other 2xx codes, falls
                // through to the error report below.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    String result = UrlUtils
                            .readStream(conn.getInputStream());

                    // A body of only whitespace is treated like no response: the backend error
                    // callback fires and null is returned.
                    if (result.trim().length() < 1) {
                        Logger.log(Logger.Level.ERROR, "PWAIN",
                                                    "Received a null response from merchant backend", null);
                        callback
                                .onMerchantBackendError("Received a null response from merchant backend");
                        return null;
                    }
                    return result;
                }

                if (metrics != null) {
                    metrics
                            .recordCount(MetricsPublisher.MetricEvent.MERCHANT_BACKEND_UNREACHABLE, operation);
                }

                Logger.log(
                                                    Logger.Level.ERROR,
                                                    "PWAIN",
                                                    String
                                                                .format(
                                                                            Locale.ENGLISH,
                                                                            "Obtained the following status code from merchant backend: %d for action %s",
                                                                            statusCode,
                                                                            action
                                                                                        .name()), null);
                // For example, a 500 on a signing call reports "Obtained the following status code
                // from merchant backend: 500 for action SIGN". Control then reaches the final
                // return null.
                callback
                            .onMerchantBackendError(String
                                        .format(
                                                    Locale.ENGLISH,
                                                    "Obtained the following status code from merchant backend: %d for action %s",
                                                    statusCode, action.name()));
            } catch (MalformedURLException e) {
                // This catch must precede the IOException one because MalformedURLException is a
                // subclass of it. Java rejects a subclass catch placed after its superclass.
                Logger.log(Logger.Level.ERROR, "PWAIN",
                        "The provided merchant backend url is invalid", e);

                if (metrics != null) {
                    metrics
                            .recordCount(MetricsPublisher.MetricEvent.MERCHANT_BACKEND_UNREACHABLE, operation);
                }

                callback.onMerchantBackendError("The merchant backend URL is malformed");
            } catch (IOException e) {
                Logger.log(Logger.Level.ERROR, "PWAIN",
                        "Unable to make http request to merchant backend", e);

                if (metrics != null) {
                    metrics
                            .recordCount(MetricsPublisher.MetricEvent.MERCHANT_BACKEND_UNREACHABLE, operation);
                }

                // Unlike the status-code and malformed-URL cases, I/O errors go to onFailure
                // rather than onMerchantBackendError.
                callback.onFailure("Unable to make http request to merchant backend");

            } catch (Exception e) {
                // Other exceptions are logged and counted but never sent to the callback, so the
                // caller only sees the null result.
                Logger.log(Logger.Level.ERROR, "PWAIN",
                        "Error while executing merchant backend task", e);
                if (metrics != null) {
                    metrics
                            .recordCount(MetricsPublisher.MetricEvent.PWAIN_MERCHANT_BACKEND_TASK_ERROR,
                                    operation);
                }
            } finally {
                // The connection is released on every path, including early returns and
                // exceptions.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected String doInBackground(PwainRequest.Operation...params) {
            // Runs on the AsyncTask worker thread, so every callback invoked by callBackend runs
            // there too, not on the main thread.
            return callBackend(params);
        }
    }

    /**
     *<p>
     * Method to perform a signing request with the merchant backend and then
     * process the payment with the request built from its response.
     *</p>
     *
     * @param backend
     *            Merchant backend which signs the payload
     * @param context
     *            - Context passed by callee or application
     * @param pwainCallback
     *            A block of type {@link AmazonPayCallback},
     *            which receives response from the PWAIN service.
     * @param pwainBackendResponse
     *            A block of type {@link MerchantBackendResponseProcessor},
     *            which receives response from the merchant backend.
     * @param returnIntent
     *            - Intent passed by callee or application, kept for the payment flow.
     */
    public static synchronized void signAndProcessPayment(PwainRequest backend,
            Context context, AmazonPayCallback pwainCallback,
            ResponseParser pwainBackendResponse, Intent returnIntent) {
        try {
            Logger
                    .log(Logger.Level.DEBUG, "PWAIN",
                                                "Starting Sign And Process Payment call.", null);

            // The connectivity check runs before the null checks, so a missing network is reported
            // before the arguments are validated.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Logger.log(Logger.Level.ERROR, "PWAIN",
                        "Network connectivity unavailable", null);
                pwainCallback.onNetworkUnavailable();
                return;
            }
            Validator
                    .checkNotNull(pwainCallback, "PWAINCallback");
            Validator.checkNotNull(
                    pwainBackendResponse, "PWAINMerchantBackendResponseProcessor");
            Validator.checkNotNull(backend,
                    "PWAINMerchantBackend");

            // These statics must be set before the task starts: BackendTask reads callback and
            // operation, and validateSignature later uses responseProcessor.
            callback = pwainCallback;
            operation = OperationType.SIGN_AND_PROCESS_PAYMENT;
            responseProcessor = pwainBackendResponse;
            startTimes.put(operation.name(), System.currentTimeMillis());

            initialize(context);
            EncryptedPayload request;

            // Assigned to the static field because BackendTask reads backend rather than taking it
            // as an argument.
            PwainSdk.backend = backend;
            String response = new BackendTask().execute(PwainRequest.Operation.SIGN).get();
            // The parser is called even when response is null, so it must accept a null input;
            // returning null from it ends the flow without starting a payment.
            request = responseProcessor.resolve(response);

            if (request == null) {
                Logger.log(Logger.Level.ERROR, "PWAIN",
                        "Unable to build request from merchant backend response", null);
                // without a response the backend task has reported its failure already
                if (response != null) {
                    callback.onFailure("Unable to build request from merchant backend response");
                }
            } else {
                // The same callback and return intent are forwarded. Because operation is already
                // set, processPayment keeps the sign-and-process type and its start time.
                PwainSdk.processPayment(request, context, pwainCallback, returnIntent);
            }

        } catch (Exception e) {
            Logger
                    .log(
                            Logger.Level.ERROR,
                            "PWAIN",
                            "Failure in merchant backend background process",
                            e);
            // This also covers exceptions raised by the parser and by the blocking get() call.
            callback
                    .onFailure("Failure in merchant backend background process");
        }
    }

    /**
     *<p>
     * Method to start the payment activity for the given request, so that the
     * customer can review and authorize the payment.
     *</p>
     * @param request
     *            {@link EncryptedPayload} Object holding the signed payload.
     * @param context
     *            - Context passed by callee or application
     * @param pwainCallback
     *            A block of type {@link AmazonPayCallback},
     *            which receives response from the PWAIN service.
     * @param returnIntent
     *            - Intent passed by callee or application, kept for the payment flow.
     */
    public static synchronized void processPayment(
            EncryptedPayload request, Context context, AmazonPayCallback pwainCallback, Intent returnIntent) {

        try {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                Logger.log(Logger.Level.ERROR, "PWAIN",
                        "Network connectivity unavailable", null);
                pwainCallback.onNetworkUnavailable();
                return;
            }

            // A null operation means processPayment was called directly, so it is tagged as a
            // plain payment.
            if (operation == null) {
                Logger
                        .log(Logger.Level.DEBUG, "PWAIN",
                                                    "Starting Process Payment call.", null);

                operation = OperationType.PROCESS_PAYMENT;
            }
            if (!startTimes.containsKey(operation.name())) {
                startTimes.put(operation.name(), System.currentTimeMillis());
            }

            Validator.checkNotNull(request,
                    "PWAINProcessPaymentRequest");
            Validator
                    .checkNotNull(pwainCallback, "PWAINCallback");

            callback = pwainCallback;
            // Saved before the URLs are built so the payload stays available after the activity
            // starts.
            signedPayload = request.getPayload();

            initialize(context);
            Intent intent = new Intent(context, PWAINActivity.class);

            // Both URL variants are built up front so either can be used once the activity is
            // running.
            customTabUrl = mobileHelper.buildPaymentUrl(request, context,
                            PaymentUrl.Type.CUSTOM_TAB);
            browserUrl = mobileHelper.buildPaymentUrl(request, context,
                        PaymentUrl.Type.BROWSER);

            // setFlags replaces any flags on the intent. The context must be able to start an
            // activity: outside an Activity, Android requires FLAG_ACTIVITY_NEW_TASK, so
            // startActivity would throw here and the catch would report the failure.
            if (!mobileHelper.shouldKeepHistory(context)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            PwainSdk.returnIntent = returnIntent;
            // Everything the activity reads from the statics has to be stored before this call.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log(Logger.Level.ERROR, "PWAIN",
                    "Something Went Wrong while making a process payment request", e);
            if (metrics != null) {
                metrics
                        .recordCount(MetricsPublisher.MetricEvent.PWAIN_PAYMENT_REQUEST_INITIALIZATION_ERROR,
                                operation);
            }
            // Uses the static callback, which holds pwainCallback only if execution got past the
            // assignment above. An earlier failure reports through the previously stored callback.
            callback.onFailure("Something Went Wrong while making a process payment request");
        }
    }
}
