/*
 * Sends the app's server requests through a Retrofit service and hands each outcome to a
 * caller-supplied callback interface with one success method and one String error method. Most
 * methods follow the same sequence. They fill the request with device id, version, the "ANDR" tag
 * and the optional control group, user id and device token held in fields, start a named trace,
 * optionally log the request, and enqueue the call. In the callbacks, 2xx responses go to the
 * success method, other statuses go to errorMessageFromResponse, and transport failures are either
 * retried or turned into a message by getErrorMessageFor. The static appHelper must be non-null
 * before any method runs, since every method dereferences it.
 */
package com.zensavel.mobile.connection;

import android.net.Uri;
import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABFetchAddressRequest;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 this class is used to send requests to the server using retrofit
 */

public class ABApiClient {

    //debug logging of urls, requests, responses and errors
    public boolean logErrors = false;
    /**
     * When true, the request is logged through appHelper before enqueueing, as Gson JSON or, in
     * searchElastic, as the raw search text.
     */
    public boolean logRequests = false;
    /**
     * When true, response.body() is serialized with Gson on every onResponse, including non-2xx
     * responses, where Retrofit's body() is null.
     */
    public boolean logResponses = false;
    /**
     * When true, the callbacks log the URL taken from call.request(), which is the URL Retrofit
     * actually built, including path and query.
     */
    public boolean logUrls = false;

    /**
     * The Retrofit service that builds every Call in this class. The request methods only enqueue
     * what it returns and never execute calls synchronously.
     */
    private final ABConnectionAPI api;
    /**
     * Static, so one preferences helper is shared by all instances. It supplies the device id,
     * version, trace start and request logging, and the search and geocoding configuration.
     */
    private static AppPreferences appHelper;
    /**
     * Public and static, so the value is shared by every instance and any code can reassign it.
     */
    public static String baseUrl = "https://www.travelapp.example";
    /**
     * Static and passed as the second argument to most service calls. It is kept separate from the
     * request body's imei, which each method sets from appHelper.getAndroidId().
     */
    private static String imei;
    /**
     * Static session value passed to every stamped call except confirmOtp, which passes the
     * request's login key in its place.
     */
    private static String sessionKey;
    /**
     * Static although the methods read it through this. It is copied into a request only when
     * non-null, so a null leaves the request's own value untouched.
     */
    private static String controlGroup;
    /**
     * Copied into the request only when non-null. A null here therefore keeps whatever user id the
     * caller already put on the request.
     */
    private String cleverTapUserId;
    /**
     * When non-null, the one value fills both the push token and the device token of the request.
     */
    private String deviceToken;
    private final String clientId;

    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse response);
        void onProfileError(String message);
    }

    public interface DeleteAccountCallback {
        void onDeleteAccountSuccess(DeleteAccountResponse response);
        void onDeleteAccountError(String message);
    }

    /**
     * confirmOtp calls exactly one of these per finished attempt. An EOF-caused failure calls
     * neither and starts a new attempt instead.
     */
    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse response);
        void onLoginFailure(String message);
    }

    public interface TicketCallback {
        void onSuccess4(GetTicketResponse response);
        void onError(String message);
    }

    public interface PaymentCallback {
        void onSuccess2(ABPaymentResponse response);
        void onError2(String message);
    }

    public interface QuickWalletCallback {
        void onSuccess5(ABQuickWalletEligibleResponse response);
        void onError5(String message);
    }

    public interface TwidPayCallback {
        void onSuccess6(ABTwidPayResponse response);
        void onError6(String message);
    }

    public interface CancelCallback {
        void onSuccess9(ConfirmCancelResponse response);
        void onError10(String message);
    }

    public interface PrimeFeaturesCallback {
        void onSuccess11(ABPrimeFeaturesRespnse response);
        void onError(String message);
    }

    /**
     * submitFeedback delivers its result as an ABLoginResponse through onLoginSuccessN, so the
     * feedback response shares the login response type.
     */
    public interface FeedbackCallback3 {
        void onLoginSuccessN(ABLoginResponse response);
        void onError(String message);
    }

    public interface TopOperatorCallback {
        void onSuccess2(ABTopOperatorResponse response);
        void onError(String message);
    }

    /**
     * Receives the list exactly as deserialized. On a 2xx response with an empty body the list can
     * be null.
     */
    public interface ElasticSearchListener {
        void onElasticSearchSuccess(List<ElasticSearchModel> responseElasticList);
        void onElasticSearchError(String errorMessage);
    }

    public interface AbortCouponListener {
        void onAbortCouponSuccess(TransactionAbortCouponDataModel responseElasticList);
        void onAbortCouponError(String errorMessage);
    }

    /**
     * Used only by fetchAddress. No failure of that call is retried, so onError fires for every
     * transport error.
     */
    public interface AddressCallback {
        void onFetchAddressSuccess(ABFetchAddressResponse response);
        void onError(String message);
    }

    /**
     * used to confirm the otp
     * @param request contains otp and the other request parameters
     * @param callback receives the login response or an error message
     */
    public Call<ABLoginResponse> confirmOtp(final ABRequest request, LoginCallback2 callback){
        // A final local, so the anonymous Callback can capture it and pass the same callback back
        // in when it retries.
        final LoginCallback2 onSignInCallback = callback;
        // Stamping mutates the caller's request object in place. A retry stamps the same object
        // again with the current field values.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (this.controlGroup != null) {
            request.setControlGroup(this.controlGroup);
        }
        if (this.cleverTapUserId != null) {
            request.setCleverTapUserId(this.cleverTapUserId);
        }

        if(this.deviceToken!=null) {
            request.setPushToken(this.deviceToken);
        }
        if(this.deviceToken!=null) {
            request.setDeviceToken(this.deviceToken);
        }
        // The trace name must match the one passed to stopTrace in both callback paths; a renamed
        // start would leave the trace unmatched.
        appHelper.startTrace("Get Otp");
        // Frame 0 of a freshly created Throwable is the method creating it, so methodName becomes
        // "confirmOtp". It is computed once and captured as the log tag for the callbacks.
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The request's login key goes where the other calls pass the static sessionKey, since a
        // session is being established here.
        Call<ABLoginResponse> call = api.confirmOTP("v81",imei, request.getLoginKey(),request);
        // enqueue returns at once and the result arrives later in onResponse or onFailure. The
        // returned Call lets the caller cancel this attempt.
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull retrofit2.Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Otp");
                // isSuccessful() is true only for HTTP codes 200 to 299. For example, a 401 goes
                // to onLoginFailure with the text built by errorMessageFromResponse.
                if(response.isSuccessful()) {
                    // Even on success the body can be null, for example on 204. It is passed on
                    // unchecked.
                    ABLoginResponse data = response.body();
                    onSignInCallback.onLoginSuccess(data);
                } else {
                    onSignInCallback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Get Otp");
                // Only the cause is inspected, and it is null-checked first so toString() cannot
                // throw. A Throwable without a cause is reported, never retried, even when it is
                // itself an EOFException.
                if(t.getCause()!=null) {
                    // a connection closed early (EOF) is retried
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry re-enters confirmOtp, which restamps the request, starts a new
                        // trace and enqueues a new Call. The Call returned to the original caller
                        // stays the first attempt, so cancelling it does not reach the retry.
                        confirmOtp(request, onSignInCallback);
                    } else {
                        onSignInCallback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    onSignInCallback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * try to get e ticket using this method
     * @param request the ticket request
     * @param callback receives the ticket details or an error message
     */
    public Call<GetTicketResponse> getTicketDetails(GetTicketRequest request, TicketCallback callback){
        // Captured for the anonymous Callback and handed back in unchanged if the call is retried.
        final TicketCallback ticketCallback = callback;
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        // The same conditional stamping as the other methods: fields that are null leave the
        // request's existing values.
        if (this.controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if(this.cleverTapUserId!=null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if(this.deviceToken!=null) {
            request.setPushToken(deviceToken);
        }
        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
        }
        // The trace is started before enqueueing and stopped in whichever callback runs, under the
        // same name.
        appHelper.startTrace("Get Ticket Details");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // Uses the static sessionKey, so a ticket lookup sends whatever session value is current
        // when the method runs, including on retries.
        Call<GetTicketResponse> call = api.getTicketDetails("v81", imei, sessionKey, request);
        call.enqueue(new Callback<GetTicketResponse>() {
            @Override
            public void onFailure(@NonNull Call<GetTicketResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Get Ticket Details");
                if(t.getCause()!=null) {
                    // a connection closed early (EOF) is retried
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Re-entering getTicketDetails restamps and re-enqueues. The caller still
                        // holds the first attempt's Call.
                        getTicketDetails(request, ticketCallback);
                    } else {
                        ticketCallback.onError(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    ticketCallback.onError(getErrorMessageFor(ABApiClient.this, t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<GetTicketResponse> call, @NonNull Response<GetTicketResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Ticket Details");
                if(response.isSuccessful()) {
                    // The body goes to onSuccess4 without a null check, so an empty 2xx body
                    // reaches the callback as null.
                    ticketCallback.onSuccess4(response.body());
                } else {
                    ticketCallback.onError(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }

    /**
     *
     * @param request the feedback request
     * @param feedbackCallback has onLoginSuccessN and onError methods in {@link FeedbackCallback3}
     */

    public Call<ABLoginResponse> submitFeedback(ABRequest request, FeedbackCallback3 feedbackCallback){
        // Captured under another name so the Callback and the retry both reach the caller's
        // listener.
        final FeedbackCallback3 callback = feedbackCallback;
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (this.controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if(this.cleverTapUserId!=null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        // One null check sets both token fields here. The effect is the same as the two separate
        // checks used in the other methods.
        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace("User Comments");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // Sends through writeFeedBack with the static sessionKey, and the reply is parsed as an
        // ABLoginResponse.
        Call<ABLoginResponse> call = api.writeFeedBack("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {

                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("User Comments");
                if(response.isSuccessful()) {
                    ABLoginResponse data = response.body();
                    // Success is reported through onLoginSuccessN, the feedback interface's
                    // success method, with the possibly null body.
                    callback.onLoginSuccessN(data);
                } else {
                    callback.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("User Comments");
                if(t.getCause()!=null) {
                    // a connection closed early (EOF) is retried
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry re-enters submitFeedback with the same request and listener,
                        // so the listener gets a single result only after some attempt ends
                        // without an EOF cause.
                        submitFeedback(request, callback);
                    } else {
                        callback.onError(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    callback.onError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * used to delete the user's account
     * @param request the delete account request
     * @param feedbackCallback has onDeleteAccountSuccess and onDeleteAccountError methods in {@link DeleteAccountCallback}
     */

    public Call<DeleteAccountResponse> deleteAccount(ABRequest request, DeleteAccountCallback feedbackCallback){
        // Captured for the anonymous Callback and reused unchanged when an EOF failure retries the
        // deletion.
        final DeleteAccountCallback callback = feedbackCallback;
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (this.controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if(this.cleverTapUserId!=null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if(this.deviceToken!=null) {
            request.setPushToken(deviceToken);
        }
        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
        }
        // Begins the "Delete Account" trace. The service call and the callbacks below assume it is
        // running.
        appHelper.startTrace("Delete Account");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<DeleteAccountResponse> call = api.deleteAccount("v81", imei, sessionKey, request);
        // If the service returns null, nothing is enqueued, neither callback method fires, and the
        // caller receives null.
        if (call != null) {
            call.enqueue(new Callback<DeleteAccountResponse>() {
                @Override
                public void onResponse(@NonNull Call<DeleteAccountResponse> call, @NonNull Response<DeleteAccountResponse> response) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    // The trace started above is stopped on both the response and the failure
                    // paths.
                    getSessionManager().stopTrace("Delete Account");
                    if (response.isSuccessful()) {
                        // A 2xx result goes to onDeleteAccountSuccess with the body as Retrofit
                        // delivered it, which may be null.
                        callback.onDeleteAccountSuccess(response.body());
                    } else {
                        callback.onDeleteAccountError(errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DeleteAccountResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        getSessionManager().logError(methodName, t);
                    }
                    getSessionManager().stopTrace("Delete Account");
                    if (t.getCause() != null) {
                        // a connection closed early (EOF) is retried
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                            // Retrying re-sends the same deletion request with fresh stamping and
                            // a new trace.
                            deleteAccount(request, callback);
                        } else {
                            callback.onDeleteAccountError(getErrorMessageFor(ABApiClient.this,t));
                        }
                    } else {
                        callback.onDeleteAccountError(getErrorMessageFor(ABApiClient.this,t));
                    }
                }
            });
        }
        return call;
    }

    /**
     * Stamps and sends a top-operator request. It follows the same response routing and EOF retry
     * as the other session calls.
     */
    public Call<ABTopOperatorResponse> getTopOperators(ABTopOperatorRequest request, TopOperatorCallback callback) {
        final TopOperatorCallback allCouponsCallback = callback;
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (this.controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if(this.cleverTapUserId!=null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if(this.deviceToken!=null) {
            request.setPushToken(deviceToken);
        }
        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
        }
        // Started before the call and stopped under the same name in both callbacks.
        appHelper.startTrace("Get Top Operator");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // Passes the static imei and sessionKey along with the stamped request.
        Call<ABTopOperatorResponse> call = api.getTopOperators("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABTopOperatorResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABTopOperatorResponse> call, @NonNull Response<ABTopOperatorResponse> response) {
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Top Operator");
                if(response.isSuccessful()) {
                    ABTopOperatorResponse responseSnackbar = response.body();
                    // The body is passed unchecked to onSuccess2, which is the top-operator
                    // callback's success method.
                    allCouponsCallback.onSuccess2(responseSnackbar);
                } else {
                    allCouponsCallback.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABTopOperatorResponse> call, @NonNull Throwable t) {
                if (logErrors) {
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Get Top Operator");
                if(t.getCause()!=null) {
                    // a connection closed early (EOF) is retried
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // On an EOF cause the whole method runs again with the same request and
                        // callback.
                        getTopOperators(request, allCouponsCallback);
                    } else {
                        allCouponsCallback.onError(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    allCouponsCallback.onError(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    /**
     * Sends no stamped request. Instead it builds a URL and a header map from appHelper's search
     * configuration and passes both to the service.
     */
    public Call<List<ElasticSearchModel>> searchElastic(String stringToSearch, ElasticSearchListener listener){
        final ElasticSearchListener elasticSearchListener = listener;
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, stringToSearch);
        }
        // The trace starts before the configuration is read. A NumberFormatException from the
        // timeout parsing below is thrown after this point.
        appHelper.startTrace("Elastic Search");
        // Collects the timeout values and any configured headers. The whole map goes to the
        // service with the call.
        Map<String, String> headers = new HashMap<String,String>();
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getElasticSearchTimeout() != null && !appHelper.getElasticSearchConfig().getElasticSearchTimeout().isEmpty()) {
            // the configured timeout is in seconds
            int timeinMill = (int) (Float.parseFloat(appHelper.getElasticSearchConfig().getElasticSearchTimeout()) * 1000);

            // All three timeout entries get the same millisecond value as decimal strings, for
            // example "2500".
            headers.put("CONNECT_TIMEOUT",Integer.toString(timeinMill));
            headers.put("READ_TIMEOUT", Integer.toString(timeinMill));
            headers.put("WRITE_TIMEOUT", Integer.toString(timeinMill));
        }

        String url = null;
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getUrl() != null) {
            // Every occurrence of the literal "{searchString}" is replaced with the encoded search
            // text. Without a config or a configured
            // URL, url stays null and is passed to the API as is.
            url = appHelper.getElasticSearchConfig().getUrl().replace("{searchString}", Uri.encode(stringToSearch));
        }

        // Runs after the timeout entries are set, so a configured header with the same key, such
        // as READ_TIMEOUT, overwrites the computed value. Null maps in the list are skipped.
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getHeaders() != null && !appHelper.getElasticSearchConfig().getHeaders().isEmpty()) {
            for (Map<String, String> header: appHelper.getElasticSearchConfig().getHeaders()) {
                if(header != null) {
                    // putAll in list order, so when two configured maps share a key, the later map
                    // wins.
                    headers.putAll(header);
                }
            }
        }
        // url may be null when no search URL is configured, and it is passed as is.
        Call<List<ElasticSearchModel>> call = api.elasticSearch(url, headers);
        // A null Call means nothing is enqueued, no listener method fires, and null is returned.
        if (call != null) {
            call.enqueue(new Callback<List<ElasticSearchModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<ElasticSearchModel>> call, @NonNull Response<List<ElasticSearchModel>> response) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                    }
                    getSessionManager().stopTrace("Elastic Search");
                    // A 2xx status hands over the deserialized list. Any other status goes to
                    // onElasticSearchError with the message from errorMessageFromResponse.
                    if(response.isSuccessful()) {
                        List<ElasticSearchModel> couponsResponse = response.body();
                        elasticSearchListener.onElasticSearchSuccess(couponsResponse);
                    } else {
                        elasticSearchListener.onElasticSearchError(errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ElasticSearchModel>> call, @NonNull Throwable t) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        getSessionManager().logError(methodName,t);
                    }
                    getSessionManager().stopTrace("Elastic Search");
                    // Search has no EOF retry: every failure, whatever its cause, is reported once
                    // to the listener.
                    elasticSearchListener.onElasticSearchError(getErrorMessageFor(ABApiClient.this,t));
                }
            });
        }

        return call;
    }

    /**
     * Stamps the request like the other session calls, but starts no trace and clears the
     * request's key before sending.
     */
    public Call<TransactionAbortCouponDataModel> getTransactionAbortCoupon(ABRequest request, AbortCouponListener listener){
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (this.controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        // Any key the caller set is dropped before sending. Because a retry runs this again, every
        // attempt goes out with a null key.
        request.setKey(null);
        if(this.cleverTapUserId!=null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        // Captured for the Callback and for the retry path in onFailure.
        final AbortCouponListener abortCouponListener = listener;
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // Sent with the static imei and sessionKey.
        Call<TransactionAbortCouponDataModel> call = api.getTransactionAbortCoupon("v81", imei, sessionKey, request);
        call.enqueue(new Callback<TransactionAbortCouponDataModel>() {
            @Override
            public void onResponse(@NonNull Call<TransactionAbortCouponDataModel> call, @NonNull Response<TransactionAbortCouponDataModel> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                // No trace was started here, so neither callback stops one.
                if(response.isSuccessful()) {
                    TransactionAbortCouponDataModel couponsResponse = response.body();
                    abortCouponListener.onAbortCouponSuccess(couponsResponse);
                } else {
                    abortCouponListener.onAbortCouponError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<TransactionAbortCouponDataModel> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName,t);
                }
                if(t.getCause()!=null) {
                    // a connection closed early (EOF) is retried
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry re-enters the method, which clears the key and restamps the
                        // same request object again.
                        getTransactionAbortCoupon(request, abortCouponListener);
                    } else {
                        abortCouponListener.onAbortCouponError(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    abortCouponListener.onAbortCouponError(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    /**
     * Does no stamping and starts no trace. It reads coordinates and format from the request and
     * sends them to the reverse geocoding URL from appHelper.
     */
    public Call<ABFetchAddressResponse> fetchAddress(ABFetchAddressRequest request, AddressCallback callback){
        final AddressCallback fetchAddressCallback = callback;
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The URL comes from appHelper.getReverseGeoCodingUrl() on each call, so a changed
        // preference takes effect on the next lookup.
        Call<ABFetchAddressResponse> call = api.fetchAddress(appHelper.getReverseGeoCodingUrl(),request.getLat(),request.getLon(),request.getFormat());
        // When the service returns null, no callback fires and null is returned to the caller.
        if (call != null) {
            call.enqueue(new Callback<ABFetchAddressResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABFetchAddressResponse> call, @NonNull Response<ABFetchAddressResponse> response) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                    }
                    // A 2xx status passes the address body, possibly null, to
                    // onFetchAddressSuccess. Other statuses go to onError.
                    if(response.isSuccessful()) {
                        ABFetchAddressResponse couponsResponse = response.body();
                        fetchAddressCallback.onFetchAddressSuccess(couponsResponse);
                    } else {
                        fetchAddressCallback.onError(errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABFetchAddressResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        getSessionManager().logError(methodName,t);
                    }
                    // Every transport failure is reported once. Unlike the stamped calls, there is
                    // no EOF retry here.
                    fetchAddressCallback.onError(getErrorMessageFor(ABApiClient.this,t));
                }
            });
        }

        return call;
    }

    /**
     * Stamps and sends a payment-methods request, with the same trace, logging, routing and EOF
     * retry as the other session calls.
     */
    public Call<ABTwidPayResponse> getTwidPaymentMethods(ABTwidPaymentRequest request, TwidPayCallback callback){
        final TwidPayCallback twidPayCallback = callback;
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (this.controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if(this.cleverTapUserId!=null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        // One check fills both the device and push token when a token is held.
        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        // The trace name must match the stopTrace calls in both callbacks.
        appHelper.startTrace("Get TwidPay Methods");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // Sent with the static imei and sessionKey. The returned Call covers only this first
        // attempt.
        Call<ABTwidPayResponse> call = api.getTwidPaymentMethods("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABTwidPayResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABTwidPayResponse> call, @NonNull Response<ABTwidPayResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get TwidPay Methods");
                if(response.isSuccessful()) {
                    ABTwidPayResponse responseSnackbar = response.body();
                    twidPayCallback.onSuccess6(responseSnackbar);
                } else {
                    // Non-2xx statuses go to onError6 with the text from errorMessageFromResponse.
                    twidPayCallback.onError6(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABTwidPayResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Get TwidPay Methods");
                if(t.getCause()!=null) {
                    // a connection closed early (EOF) is retried
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // An EOF cause re-runs the whole method with the same request and
                        // callback, restamping fields and starting a new trace.
                        getTwidPaymentMethods(request, twidPayCallback);
                    } else {
                        twidPayCallback.onError6(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    twidPayCallback.onError6(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }
}
