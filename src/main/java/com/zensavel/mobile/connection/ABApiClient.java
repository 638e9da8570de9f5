package com.zensavel.mobile.connection;
import android.app.Dialog;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABApiClient {
    private static ABApiClient instance;
    private static String sessionKey;
    private static String imei;
    private static String controlGroup;
    public static String baseUrl = "https://www.travel-booking.example";
    private static AppPreferences appHelper;
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    private final ABConnectionAPI api;
    private final String clientId = "ANDR";
    private final String apiVersion = "v81";
    private String deviceToken = "";
    private Dialog dialog;
    private String cleverTapUserId = "";


    /**
     * Starts an FCM token fetch only when the network is connected, so deviceToken stays ""
     * offline until another path sets it. Success and complete listeners both write the token. Any
     * exception, such as from the CleverTap lookup, is printed and construction continues.
     */
    private ABApiClient() {
        api = ConnectionApiProvider.Companion.getApi();
        try {
            if (AppPreferences.getInstance().isNetworkConnected()) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener((String x) -> updatePushToken(x))
                        .addOnFailureListener(e -> onTokenFailure(e))
                        .addOnCanceledListener(() -> onTokenCanceled())
                        .addOnCompleteListener(task -> onTokenComplete(task));
            }
            cleverTapUserId = AbhiBus.cleverTapInstance.getCleverTapId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // appHelper is static and set only once, by the first instance created.
        if (appHelper == null)
            appHelper = AppPreferences.getInstance();

    }

    /**
     * Maps a failure to user-facing text, checking the cause in order: timeout is 001, unknown
     * host is the connection message, connect is 002, JSON is 003, other IO is 004. IOException is
     * checked after its subclasses, so they keep their own codes. Order matters for new cases.
     */
    private String getErrorMessage(Throwable error) {
        if (error != null) {
            if (error.getCause() != null) {
                if (error.getCause() instanceof SocketTimeoutException) {
                    return "Something went wrong. Please try again later. (001)";
                } else if (error.getCause() instanceof UnknownHostException) {
                    return "It seems like there is a problem with your internet connection";
                } else if (error.getCause() instanceof ConnectException) {
                    return "Something went wrong. Please try again later. (002)";
                } else if (error.getCause() instanceof JSONException || error.getCause() instanceof JsonSyntaxException) {
                    return "Something went wrong. Please try again later. (003)";
                } else if (error.getCause() instanceof IOException) {
                    return "Something went wrong. Please try again later. (004)";
                } else if (error.getLocalizedMessage() != null) {
                    return "Something went wrong. Please try again later. (005)";
                } else {
                    return "Something went wrong. Please try again later. (006)";
                }
            } else if (error.getMessage() != null && error.getMessage().contains("failed to connect")) {
                return "It seems like there is a problem with your internet connection";
            } else {
                if (error.getLocalizedMessage() != null) {
                    return "Something went wrong. Please try again later. (006-1)";
                } else {
                    return "Something went wrong. Please try again later. (006-2)";
                }
            }
        } else {
            return "Something went wrong. Please try again later. (006-3)";
        }
    }

    /**
     * Same mapping as getErrorMessage, except that codes 005 and 006-1 also append the localized
     * message.
     */
    private String getDetailedErrorMessage(Throwable error) {
        if (error != null) {
            if (error.getCause() != null) {
                if (error.getCause() instanceof SocketTimeoutException) {
                    return "Something went wrong. Please try again later. (001)";
                } else if (error.getCause() instanceof UnknownHostException) {
                    return "It seems like there is a problem with your internet connection";
                } else if (error.getCause() instanceof ConnectException) {
                    return "Something went wrong. Please try again later. (002)";
                } else if (error.getCause() instanceof JSONException || error.getCause() instanceof JsonSyntaxException) {
                    return "Something went wrong. Please try again later. (003)";
                } else if (error.getCause() instanceof IOException) {
                    return "Something went wrong. Please try again later. (004)";
                } else if (error.getLocalizedMessage() != null) {
                    return "Something went wrong. Please try again later. (005)| " + error.getLocalizedMessage();
                } else {
                    return "Something went wrong. Please try again later. (006)";
                }
            } else if (error.getMessage() != null && error.getMessage().contains("failed to connect")) {
                return "It seems like there is a problem with your internet connection";
            } else {
                if (error.getLocalizedMessage() != null) {
                    return "Something went wrong. Please try again later. (006-1) | " + error.getLocalizedMessage();
                } else {
                    return "Something went wrong. Please try again later. (006-2)";
                }
            }
        } else {
            return "Something went wrong. Please try again later. (006-3)";
        }
    }

    private void updatePushToken(String token) {
        if (token != null && token.length() > 0) {
            deviceToken = token;
        }
    }

    private static void onTokenFailure(Exception e) {
    }

    private static void onTokenCanceled() {
    }

    private void onTokenComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }

        // Get new FCM registration token
        deviceToken = task.getResult();
    }

    /**
     * Lazily creates the singleton without synchronisation, then copies the control group, session
     * key and device id from preferences into static fields. Every request reads these fields.
     */
    public static ABApiClient getInstance() {
        if (instance == null) {
            instance = new ABApiClient();
        }
        // Session values are refreshed only when preferences exist. On every other call they are
        // re-copied from preferences, so a session key set through setSessionKey lasts only until
        // the next getInstance.
        if (instance == null || appHelper == null) {
            return instance;
        }
        try {
            // getControlGroup is read twice, and controlGroup keeps its old value when preferences
            // return null. A cleared control group is therefore never dropped from requests.
            if (appHelper.getControlGroup() != null) {
                controlGroup = appHelper.getControlGroup();
            }
            User user = appHelper.getUser();
            // A null user or key keeps the previous sessionKey, so logging out does not clear it
            // here.
            if (user != null && user.getKey() != null) {
                sessionKey = user.getKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try block, so an exception from getAndroidId reaches the caller.
        // imei is overwritten even when the value is null.
        imei = appHelper.getAndroidId();
        return instance;
    }


    /**
     * Always returns a generic message; the error body is parsed only to check it, and its content
     * is never shown. The "unknown error" text appears only when the body is not valid JSON.
     */
    public static String errorMessageFromResponse(Response<?> response) {
        if (response.errorBody() == null) {

            response.code();
            return "Something went wrong. Please try again later.";
        }
        try {
            // Validity is checked on response.toString(), not on the body text. When the check
            // passes, the body is parsed, and a JSONException falls through to "unknown error".
            boolean isJSONValid = ABKUtil.isValidJson(response.toString());
            if (isJSONValid) {
                // Reading charStream consumes the error body, so it cannot be read again
                // afterwards.
                new JSONObject(kotlin.io.TextStreamsKt.readText(response.errorBody().charStream()));
                return "Something went wrong. Please try again later.";

            } else {
                return "Something went wrong. Please try again later.";
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return "unknown error";
    }

    /**
     * These static accessors let callback code outside this class reach private state and helpers.
     */
    static Dialog getDialog(ABApiClient client) {
        return client.dialog;
    }

    static String durationOf(ABApiClient client, okhttp3.Response response) {
        return client.computeDuration(response);
    }

    static String errorMessageOf(ABApiClient client, Throwable error) {
        return client.getErrorMessage(error);
    }

    static String detailedErrorMessageOf(ABApiClient client, Throwable error) {
        return client.getDetailedErrorMessage(error);
    }

    static AppPreferences getSessionManager() {
        return appHelper;
    }

    /**
     * This value is replaced at the next getInstance whenever the stored user has a key.
     */
    static void setSessionKey(String key) {
        sessionKey = key;
    }

    // Seconds between sending the request and receiving the response
    private String computeDuration(okhttp3.Response response) {
        // N() minus U() is in milliseconds, shown as seconds to two places. For example, 1234 ms
        // gives "1.23". The format uses the default locale, so some locales print "1,23".
        return String.format("%.2f", ((response.N() - response.U()) / 1000.0));
    }


    /**
     * Fills in the device id, country code (sent as version), client id and optional tracking
     * fields. It then picks the hotel, hire-bus, train or default endpoint, checking in that
     * order, so a request flagged as several types uses the first match. The version "v81" is
     * written literally rather than taken from apiVersion.
     */
    public Call<ABLoginResponse> getWalletBalance(ABRequest request, LoginCallback3 callback) {
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        request.setImei(ABApiClient.appHelper.getAndroidId());
        request.setVersion(ABApiClient.appHelper.getCountryCode());
        request.setPrd(this.clientId);
        if (ABApiClient.controlGroup != null) {
            request.setControlGroup(ABApiClient.controlGroup);
        }
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        // deviceToken starts as "" and only non-empty tokens replace it. It is never null here, so
        // push and device token are both always sent, possibly empty.
        if (deviceToken != null)
            request.setPushToken(deviceToken);


        if (deviceToken != null)
            request.setDeviceToken(deviceToken);

        // Every start of "Get Wallet" is matched by exactly one stopTrace in either callback. A
        // retry starts another trace.
        appHelper.startTrace("Get Wallet");
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The four branches differ only in the endpoint. Change the logging, tracing or error
        // handling in all of them together.
        if (request.isHotel()) {
            final Call<ABLoginResponse> call = api.getAbhicashHotelBalance("v81", imei, sessionKey, request);
            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logResponses) {
                        ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    // A successful response can still have a null body, and that null is passed to
                    // the callback as is.
                    if (response.isSuccessful()) {
                        callback.onLoginSuccessF(response.body());
                    } else {
                        callback.onError(ABApiClient.errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    // A connection closed early (EOF) is retried
                    if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        ABApiClient.this.getWalletBalance(request, callback);
                    } else {
                        callback.onError(ABApiClient.this.getErrorMessage(t));
                    }
                }
            });
            return call;
        } else if (request.isHireBus()) {
            final Call<ABLoginResponse> call = api.getAbhicashRentalBalance("v81", imei, sessionKey, request);
            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logResponses) {
                        ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (response.isSuccessful()) {
                        callback.onLoginSuccessF(response.body());
                    } else {
                        callback.onError(ABApiClient.errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        ABApiClient.this.getWalletBalance(request, callback);
                    } else {
                        callback.onError(ABApiClient.this.getErrorMessage(t));
                    }
                }
            });
            return call;
        } else if (request.isTrain()) {
            final Call<ABLoginResponse> call = api.getAbhicashTrainBalance("v81", imei, sessionKey, request);

            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logResponses) {
                        ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (response.isSuccessful()) {
                        callback.onLoginSuccessF(response.body());
                    } else {
                        callback.onError(ABApiClient.errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        ABApiClient.this.getWalletBalance(request, callback);
                    } else {
                        callback.onError(ABApiClient.this.getErrorMessage(t));
                    }
                }
            });
            return call;

        } else {
            final Call<ABLoginResponse> call = api.getAbhicashBalance("v81", imei, sessionKey, request);

            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logResponses) {
                        ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (response.isSuccessful()) {
                        callback.onLoginSuccessF(response.body());
                    } else {
                        callback.onError(ABApiClient.errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                    if (ABApiClient.this.logUrls) {
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        ABApiClient.this.getWalletBalance(request, callback);
                    } else {
                        callback.onError(ABApiClient.this.getErrorMessage(t));
                    }
                }
            });
            return call;
        }
    }


    /**
     * Same field filling as the wallet call, but without imei or version on the request body. The
     * device id goes only in the header argument.
     */
    public Call<ABHireBusCancellationPolicyResponse> getHireBusCancellationPolicy(ABHireBusCancellationPolicyRequest request, HireBusCancellationCallback callback) {
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            request.setPushToken(deviceToken);
        if (deviceToken != null)
            request.setDeviceToken(deviceToken);
        request.setPrd(this.clientId);
        if (ABApiClient.controlGroup != null) {
            request.setControlGroup(ABApiClient.controlGroup);
        }
        ABApiClient.appHelper.startTrace("HireBus Cancellation Policy");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            ABApiClient.appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        final Call<ABHireBusCancellationPolicyResponse> call = this.api.hireBusCancellationPolicies("v81", ABApiClient.imei, ABApiClient.sessionKey, request);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusCancellationPolicyResponse> call, @NonNull Response<ABHireBusCancellationPolicyResponse> response) {
                if (ABApiClient.this.logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                }
                if (ABApiClient.this.logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Cancellation Policy");
                if (!response.isSuccessful()) {
                    callback.onError(ABApiClient.errorMessageFromResponse(response));
                    return;
                }
                // A null body on success is forwarded as is.
                callback.onHireBusCancellationSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusCancellationPolicyResponse> call, @NonNull Throwable t) {
                if (ABApiClient.this.logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                }
                if (ABApiClient.this.logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Cancellation Policy");
                // An EOF cause re-sends the request with no retry limit, like the wallet calls.
                // The retry adds the same field values to the request again and starts a new
                // trace.
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    ABApiClient.this.getHireBusCancellationPolicy(request, callback);
                } else {
                    callback.onError(ABApiClient.this.getErrorMessage(t));
                }
            }
        });
        return call;

    }

    /**
     * Sends no request body; the logged ABRequest is a new empty one, used only for logging.
     */
    public Call<ABOfferResponse> getOffers(OfferCallback callback) {
        ABApiClient.appHelper.startTrace("Get Offers");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (this.logRequests) {
            ABApiClient.appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }

        // A null, empty or "Default" state code (any case) is sent as null, so the server gets no
        // state filter.
        String stateCode = appHelper.getStateCode() == null || appHelper.getStateCode().isEmpty() || appHelper.getStateCode().equalsIgnoreCase("Default") ? null : appHelper.getStateCode();

        final Call<ABOfferResponse> call = this.api.getAllOffers("v81", this.clientId, stateCode);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<ABOfferResponse> call, @NonNull Response<ABOfferResponse> response) {
                if (ABApiClient.this.logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                }
                if (ABApiClient.this.logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("Get Offers");
                if (response.isSuccessful()) {
                    callback.onOfferSuccess(response.body());
                } else {
                    callback.onError(ABApiClient.errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABOfferResponse> call, @NonNull Throwable t) {
                if (ABApiClient.this.logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                }
                if (ABApiClient.this.logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("Get Offers");
                // An EOF cause re-fetches the offers with no retry limit. The retry rereads the
                // state code from preferences, so a change made in between takes effect.
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    ABApiClient.this.getOffers(callback);
                } else {
                    callback.onError(ABApiClient.this.getErrorMessage(t));
                }
            }
        });
        return call;

    }


    /**
     * Fills in the client id and tracking fields, then sends the search with the device id and
     * session key as separate arguments.
     */
    public Call<ABHireBusSearchResponse> getHireBusDetails(ABHireBusSearchRequest request, HireBusSearchCallback callback) {
        request.setPrd(this.clientId);
        if (ABApiClient.controlGroup != null) {
            request.setControlGroup(ABApiClient.controlGroup);
        }
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            request.setPushToken(deviceToken);
        if (deviceToken != null)
            request.setDeviceToken(deviceToken);
        ABApiClient.appHelper.startTrace("HireBus Details");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            ABApiClient.appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        final Call<ABHireBusSearchResponse> call = this.api.hireBusDetails("v81", ABApiClient.imei, ABApiClient.sessionKey, request);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Response<ABHireBusSearchResponse> response) {
                if (ABApiClient.this.logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                }
                if (ABApiClient.this.logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Details");
                if (!response.isSuccessful()) {
                    callback.onHireBusSearchError(ABApiClient.errorMessageFromResponse(response));
                    return;
                }
                callback.onHireBusSearchLoaded(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Throwable t) {
                if (ABApiClient.this.logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().k().toString());
                }
                if (ABApiClient.this.logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Details");
                // An EOF cause re-sends the search with no retry limit. Errors on either path go
                // to onHireBusSearchError, never to a generic onError.
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    ABApiClient.this.getHireBusDetails(request, callback);
                } else {
                    callback.onHireBusSearchError(ABApiClient.this.getErrorMessage(t));
                }
            }
        });
        return call;

    }

    public interface OfferCallback {
        void onOfferSuccess(ABOfferResponse offerResponse);

        void onError(String error);
    }

    public interface LoginCallback3 {
        void onLoginSuccessF(ABLoginResponse loginResponse);

        void onError(String error);
    }

    public interface CancelCallback {

        void onSuccess9(ConfirmCancelResponse confirmCancelResponse);

        void onError10(String error);
    }

    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse profileResponse);

        void onProfileError(String error);
    }

    public interface QuickWalletCallback {
        void onSuccess5(ABQuickWalletEligibleResponse quickWalletEligibleResponse);

        void onError5(String error);
    }

    public interface HireBusSearchCallback {
        void onHireBusSearchLoaded(ABHireBusSearchResponse offerResponse);

        void onHireBusSearchError(String error);
    }

    public interface HireBusCancellationCallback {
        void onHireBusCancellationSuccess(ABHireBusCancellationPolicyResponse offerResponse);

        void onError(String error);
    }

    public interface HireBusEnquiryCallback {
        void onHireBusEnquiryLoaded(ABHireBusEnquiryResponse enquiryResponse);

        void onHireBusEnquiryError(String error);
    }

    public interface PrimeFeaturesCallback {
        void onSuccess11(ABPrimeFeaturesRespnse offerResponse);

        void onError(String error);
    }

    public interface PaymentCallback3 {
        void onSuccess7(ABPaymentResponse offerResponse);

        void onError(String error);
    }


}
