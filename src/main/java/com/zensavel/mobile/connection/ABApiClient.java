package com.zensavel.mobile.connection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFetchAddressRequest;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusRequest;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.LoginRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.datamodel.SimplInfoRequest;
import com.zensavel.mobile.datamodel.SimplInfoResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    public static String baseUrl = BackendUrl.resolve("https://www.travel-booking.example");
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
    private static final ThreadLocal<Boolean> EOF_RETRY = new ThreadLocal<>();

    private static boolean takeEofRetry() {
        boolean retry = Boolean.TRUE.equals(EOF_RETRY.get());
        EOF_RETRY.remove();
        return retry;
    }


    /**
     * Starts an FCM token fetch only when the network is connected, so deviceToken stays ""
     * offline until another path sets it. Success and complete listeners both write the token. Any
     * exception, such as from the CleverTap lookup, is printed and construction continues.
     */
    private ABApiClient() {
        api = ConnectionApiProvider.INSTANCE.getApi();
        try {
            if (AppPreferences.getInstance().isNetworkConnected()) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener((String x) -> updatePushToken(x))
                        .addOnFailureListener(e -> onTokenFailure(e))
                        .addOnCanceledListener(() -> onTokenCanceled())
                        .addOnCompleteListener(task -> onTokenComplete(task));
            }
            cleverTapUserId = AbhiBus.cleverTapInstance.getCleverTapID();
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
    /**
     * The shared client, as getInstance gives it; the interactors reach the client through this name.
     */
    public static ABApiClient getBaseApiClient() {
        return getInstance();
    }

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
        // received minus sent is in milliseconds, shown as seconds to two places. For example, 1234 ms
        // gives "1.23". The format uses the default locale, so some locales print "1,23".
        return String.format("%.2f", ((response.receivedResponseAtMillis() - response.sentRequestAtMillis()) / 1000.0));
    }


    /**
     * Fills in the device id, country code (sent as version), client id and optional tracking
     * fields. It then picks the hotel, hire-bus, train or default endpoint, checking in that
     * order, so a request flagged as several types uses the first match. The version "v81" is
     * written literally rather than taken from apiVersion.
     */
    public Call<ABLoginResponse> getWalletBalance(ABRequest request, LoginCallback3 callback) {
        final boolean isRetry = takeEofRetry();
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    // A connection closed early (EOF) is retried
                    if (!isRetry && t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (!isRetry && t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (!isRetry && t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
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
                        ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (ABApiClient.this.logErrors) {
                        ABApiClient.getSessionManager().logError(methodName, t);
                    }
                    ABApiClient.getSessionManager().stopTrace("Get Wallet");
                    if (!isRetry && t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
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
        final boolean isRetry = takeEofRetry();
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
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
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
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (ABApiClient.this.logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Cancellation Policy");
                // An EOF cause re-sends the request once, like the wallet calls.
                // The retry adds the same field values to the request again and starts a new
                // trace.
                if (!isRetry && t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    EOF_RETRY.set(true);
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
        final boolean isRetry = takeEofRetry();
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
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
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
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (ABApiClient.this.logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("Get Offers");
                // An EOF cause re-fetches the offers once. The retry rereads the
                // state code from preferences, so a change made in between takes effect.
                if (!isRetry && t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    EOF_RETRY.set(true);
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
        final boolean isRetry = takeEofRetry();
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
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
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
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (ABApiClient.this.logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Details");
                // An EOF cause re-sends the search once. Errors on either path go
                // to onHireBusSearchError, never to a generic onError.
                if (!isRetry && t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    EOF_RETRY.set(true);
                    ABApiClient.this.getHireBusDetails(request, callback);
                } else {
                    callback.onHireBusSearchError(ABApiClient.this.getErrorMessage(t));
                }
            }
        });
        return call;

    }

    /**
     * Loads the app's start-up flags. The body is built and logged here, but api.getAppProperties
     * is given only the version string, imei and sessionKey, so the body itself is not part of the
     * call.
     */
    public Call<ABInitialFlagsModel> getAppInitFlags(final InitialFlagsCallback callback) {
        final boolean isRetry = takeEofRetry();
        final ABBaseModel base = new ABBaseModel();
        base.setImei(appHelper.getAndroidId());
        base.setVersion(appHelper.getCountryCode());
        if (controlGroup != null) {
            base.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            base.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            base.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            base.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("App Initialization Flags");
        // This must run before the call is created, because sessionKey is read as a call argument
        // below. Afterwards, other requests pick up the same stored key.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            sessionKey = appHelper.getUser().getKey();
            base.setKey(appHelper.getUser().getKey());
        }

        // Frame 0 of a fresh Throwable is the enclosing method, so the log tag follows the method
        // name without a literal to keep in sync.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(base));
        }


        // The returned Call is only this first attempt. A retry after a cut-off response enqueues
        // a new Call, and cancelling the returned one does not stop it.
        final Call<ABInitialFlagsModel> call = api.getAppProperties("v81", imei, sessionKey);
        call.enqueue(new retrofit2.Callback<ABInitialFlagsModel>() {
            @Override
            public void onResponse(@NonNull Call<ABInitialFlagsModel> innerCall, @NonNull final Response<ABInitialFlagsModel> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("App Initialization Flags");
                // isSuccessful covers 2xx statuses only. A 2xx response can still carry a null
                // body, and that null is passed to the callback unchanged.
                if (response.isSuccessful()) {
                    callback.onInitFlagsLoaded(response.body());
                } else {
                    callback.onInitFlagsError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABInitialFlagsModel> innerCall, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("App Initialization Flags");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry rebuilds the request from scratch and has no attempt limit, so
                        // it repeats as long as each response is cut off. The trace was already
                        // stopped above, and the new attempt starts its own.
                        EOF_RETRY.set(true);
                        getAppInitFlags(callback);

                        return;
                    }
                }

                callback.onInitFlagsError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * The caller's request object is changed in place: identity fields and the product code are
     * written into it before it is sent. The same object is sent again on retry.
     */
    public Call<ABHireBusEnquiryResponse> submitHireBusEnquiry(final ABHireBusEnquiryRequest requestBase, final HireBusEnquiryCallback callback) {
        final boolean isRetry = takeEofRetry();
        if (cleverTapUserId != null) {
            requestBase.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            requestBase.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            requestBase.setDeviceToken(deviceToken);
        }
        // The product code is always set, overwriting any value the caller put there.
        requestBase.setPrd("ANDR");
        if (controlGroup != null) {
            requestBase.setControlGroup(controlGroup);
        }
        appHelper.startTrace("HireBus Enquiry Form");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(requestBase));
        }


        // The trace stops in both onResponse and onFailure, so each attempt started here is closed
        // exactly once.
        final Call<ABHireBusEnquiryResponse> call = api.hireBusEnquiryForm("v81", imei, sessionKey, requestBase);
        call.enqueue(new Callback<ABHireBusEnquiryResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusEnquiryResponse> innerCall, @NonNull Response<ABHireBusEnquiryResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("HireBus Enquiry Form");
                if (response.isSuccessful()) {
                    callback.onHireBusEnquiryLoaded(response.body());
                } else {
                    callback.onHireBusEnquiryError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusEnquiryResponse> innerCall, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("HireBus Enquiry Form");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry reuses the already-filled request object, so the fields set
                        // above are written again with the current values.
                        EOF_RETRY.set(true);
                        submitHireBusEnquiry(requestBase, callback);

                        return;
                    }
                }

                callback.onHireBusEnquiryError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * The body built here is only logged. api.getAssuredInfo receives just the version string,
     * with no session or device identifiers.
     */
    public Call<ABAssuredDetailsResponse> getAssuredDetails(AssuredDetailsCallback callback) {
        final boolean isRetry = takeEofRetry();
        final ABBaseModel base = new ABBaseModel();
        appHelper.startTrace("Assured Details");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(base));
        }


        final Call<ABAssuredDetailsResponse> call = api.getAssuredInfo("v81");
        call.enqueue(new retrofit2.Callback<ABAssuredDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABAssuredDetailsResponse> innerCall, @NonNull final Response<ABAssuredDetailsResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // This stops the trace started by this method.
                getSessionManager().stopTrace("Assured Details");
                if (response.isSuccessful()) {
                    callback.onAssuredDetailsLoaded(response.body());
                } else {
                    callback.onAssuredDetailsError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABAssuredDetailsResponse> innerCall, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Assured Details");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // Each retry enqueues a new call, while the Call returned from this method
                        // is only the first attempt.
                        EOF_RETRY.set(true);
                        getAssuredDetails(callback);

                        return;
                    }
                }

                callback.onAssuredDetailsError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * The body is changed in place. The Android id goes in as imei and the country code goes in as
     * version, overwriting whatever the caller set.
     */
    public Call<ABHireBusAvailableCitiesResponse> getHireBusAvailableCities(String prefix, ABRequest body, final HireBusCitiesCallback callback) {
        final boolean isRetry = takeEofRetry();
        body.setImei(appHelper.getAndroidId());
        body.setVersion(appHelper.getCountryCode());
        body.setPrd("ANDR");
        if (controlGroup != null) {
            body.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            body.setCleverTapUserId(cleverTapUserId);
        }
        // Both token fields are set together, from a single null check.
        if (deviceToken != null) {
            body.setDeviceToken(deviceToken);
            body.setPushToken(deviceToken);
        }
        appHelper.startTrace("HireBus Get Available Cities");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(body));
        }


        final Call<ABHireBusAvailableCitiesResponse> call = api.hireBusGetAvailableCities("v81", imei, sessionKey, body);
        call.enqueue(new retrofit2.Callback<ABHireBusAvailableCitiesResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusAvailableCitiesResponse> innerCall, @NonNull final Response<ABHireBusAvailableCitiesResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("HireBus Get Available Cities");
                if (response.isSuccessful()) {
                    callback.onHireBusCitiesLoaded(prefix, response.body());
                } else {
                    callback.onHireBusCitiesError(prefix, errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusAvailableCitiesResponse> innerCall, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("HireBus Get Available Cities");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry passes the original prefix through, so the callback still
                        // pairs the result with the text that triggered it.
                        EOF_RETRY.set(true);
                        getHireBusAvailableCities(prefix, body, callback);

                        return;
                    }
                }

                callback.onHireBusCitiesError(prefix, errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * The trace is started before the body is filled, unlike the other request methods. The trace
     * name started here is the one stopped in the callbacks.
     */
    public Call<ABBusInfoResponse> getBusInfo(final ABBusInfoRequest abBusInfoRequest, final BusInfoCallback busInfoCallback) {
        final boolean isRetry = takeEofRetry();
        appHelper.startTrace("SafeT Bus Partner List");
        if (cleverTapUserId != null) {
            abBusInfoRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            abBusInfoRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            abBusInfoRequest.setDeviceToken(deviceToken);
        }
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            // This logs abBusInfoRequest, so the request log shows what is sent.
            appHelper.logRequest(methodName, new Gson().toJson(abBusInfoRequest));
        }

        // Only the version string and the body are sent, with no imei or sessionKey arguments.
        final Call<ABBusInfoResponse> call = api.getBusInfo("v81", abBusInfoRequest);

        call.enqueue(new Callback<ABBusInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBusInfoResponse> innerCall, @NonNull Response<ABBusInfoResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("SafeT Bus Partner List");
                if (response.isSuccessful()) {
                    busInfoCallback.onBusInfoLoaded(response.body());
                } else {
                    busInfoCallback.onBusInfoError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABBusInfoResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("SafeT Bus Partner List");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retried call reuses abBusInfoRequest, whose token fields were filled
                        // on the first attempt.
                        EOF_RETRY.set(true);
                        getBusInfo(abBusInfoRequest, busInfoCallback);

                        return;
                    }
                }

                busInfoCallback.onBusInfoError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Results come back through LoginCallback2, because the response type is ABLoginResponse.
     * bookingRefId is passed straight to the call as its own argument.
     */
    public Call<ABLoginResponse> resendHireBusDetails(String bookingRefId, ABHotelBaseRequest hireBusResendDataRequest, final LoginCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        hireBusResendDataRequest.setImei(appHelper.getAndroidId());
        hireBusResendDataRequest.setVersion(appHelper.getCountryCode());
        hireBusResendDataRequest.setPrd("ANDR");
        if (controlGroup != null) {
            hireBusResendDataRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            hireBusResendDataRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            hireBusResendDataRequest.setDeviceToken(deviceToken);
            hireBusResendDataRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("HireBus Resend Details");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(hireBusResendDataRequest));
        }


        // bookingRefId is passed through unchecked, so a null or empty id reaches the call as
        // given.
        final Call<ABLoginResponse> call = api.hireBusResendDetails("v81", imei, sessionKey, bookingRefId, hireBusResendDataRequest);
        call.enqueue(new retrofit2.Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> innerCall, @NonNull final Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("HireBus Resend Details");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else {
                    callback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> innerCall, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("HireBus Resend Details");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry passes the same bookingRefId and body, so a cut-off response
                        // leads to the same request being sent again.
                        EOF_RETRY.set(true);
                        resendHireBusDetails(bookingRefId, hireBusResendDataRequest, callback);

                        return;
                    }
                }

                callback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Besides fetching customer info, this refreshes the shared sessionKey from the stored user.
     * Later calls from any instance use the refreshed key.
     */
    public Call<ABCustomerInfoResponse> getCustomerInfo(final CustomerInfoCallback callback) {
        final boolean isRetry = takeEofRetry();
        final ABBaseModel base = new ABBaseModel();
        base.setImei(appHelper.getAndroidId());
        base.setVersion(appHelper.getCountryCode());
        base.setPrd("ANDR");
        if (controlGroup != null) {
            base.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            base.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            base.setDeviceToken(deviceToken);
            base.setPushToken(deviceToken);
        }
        // When no user or key is stored, sessionKey keeps its previous value rather than being
        // cleared. A key from an earlier user can therefore still be sent.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            sessionKey = appHelper.getUser().getKey();
            base.setKey(appHelper.getUser().getKey());
        }
        appHelper.startTrace("Get Customer Info Chat");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(base));
        }


        final Call<ABCustomerInfoResponse> call = api.getCustomerInfo("v81", imei, sessionKey, base);
        call.enqueue(new retrofit2.Callback<ABCustomerInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABCustomerInfoResponse> innerCall, @NonNull final Response<ABCustomerInfoResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Customer Info Chat");
                if (response.isSuccessful()) {
                    callback.onCustomerInfoLoaded(response.body());
                } else {
                    callback.onCustomerInfoError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABCustomerInfoResponse> innerCall, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Get Customer Info Chat");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry rebuilds the body and re-reads the stored user, so a key that
                        // changed in between is picked up.
                        EOF_RETRY.set(true);
                        getCustomerInfo(callback);

                        return;
                    }
                }

                callback.onCustomerInfoError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * The caller's request is changed in place, and the product code always overwrites any
     * existing value.
     */
    public Call<ABHireBusSearchResponse> searchHireBus(final ABHireBusSearchRequest request, final HireBusSearchCallback callback) {
        final boolean isRetry = takeEofRetry();
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("HireBus Search List");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }


        final Call<ABHireBusSearchResponse> call = api.hireBusSearch("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABHireBusSearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusSearchResponse> innerCall, @NonNull Response<ABHireBusSearchResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("HireBus Search List");
                if (response.isSuccessful()) {
                    callback.onHireBusSearchLoaded(response.body());
                } else {
                    callback.onHireBusSearchError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusSearchResponse> innerCall, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("HireBus Search List");
                // Retry when the response was cut off
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry is the same as the direct recursive calls in the other
                        // methods. The qualified form changes nothing.
                        EOF_RETRY.set(true);
                        ABApiClient.this.searchHireBus(request, callback);

                        return;
                    }
                }

                callback.onHireBusSearchError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }
    /**
     * Stamps device, platform and optional tracking fields onto the caller's request, then sends
     * it asynchronously; the result arrives through exactly one of the listener's two methods,
     * unless a retry takes over.
     */
    public Call<ABLoginResponse> sendHireBusOtp(ABRequest sendOTPRequest, final LoginResultListenerQ callback) {
        final boolean isRetry = takeEofRetry();

        sendOTPRequest.setImei(appHelper.getAndroidId());
        sendOTPRequest.setVersion(appHelper.getCountryCode());
        sendOTPRequest.setPrd("ANDR");
        if (controlGroup != null) {
            sendOTPRequest.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            sendOTPRequest.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            sendOTPRequest.setDeviceToken(deviceToken);
            sendOTPRequest.setPushToken(deviceToken);
        }

        appHelper.startTrace("HireBus Send OTP");
        // Frame 0 of a fresh stack trace is this method, so methodName is "sendHireBusOtp"; it is
        // captured as final so the callbacks log under the same name.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(sendOTPRequest));
        // imei and sessionKey are static, so the values sent here are whatever the last writer
        // across all instances left, including initiateApp.
        Call<ABLoginResponse> call = api.hireBusSendOTP("v81", imei, sessionKey, sendOTPRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                // Ends the trace begun above; the failure path ends it too, so every started trace
                // is closed once per attempt.
                getSessionManager().stopTrace("HireBus Send OTP");
                if (response.isSuccessful()) {
                    callback.onLoginSuccessQ(response.body());
                } else {
                    callback.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("HireBus Send OTP");
                // On a first attempt only, a cause that is, or prints as, an EOFException is treated
                // as retryable; any other failure, one with no cause, or one on the retry goes
                // straight to onError.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry reuses the same request object and listener, re-stamps its
                        // fields and starts a new trace. The new Call is not returned to the first
                        // caller, so cancelling the returned Call does not stop the retry.
                        EOF_RETRY.set(true);
                        sendHireBusOtp(sendOTPRequest, callback);
                    } else {
                        callback.onError(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Same flow as sendHireBusOtp, but no trace is started or stopped, and errors are reported
     * through onError2.
     */
    public Call<ABCustomerPGWalletsResponse> fetchCustomerPgWallets(ABBaseRequest parameter, final PgWalletsCallback callback) {
        final boolean isRetry = takeEofRetry();
        parameter.setImei(appHelper.getAndroidId());
        parameter.setVersion(appHelper.getCountryCode());
        parameter.setPrd("ANDR");
        if (controlGroup != null) {
            parameter.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            parameter.setCleverTapUserId(cleverTapUserId);
        }

        // Push token and device token both carry deviceToken; each is set only when it is
        // non-null, so earlier values on a reused request stay otherwise.
        if (deviceToken != null) {
            parameter.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            parameter.setDeviceToken(deviceToken);
        }
        Calendar.getInstance();
        // Resolves to "fetchCustomerPgWallets", the label used for request, URL, response and
        // error logs of this call.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(parameter));
        Call<ABCustomerPGWalletsResponse> call = api.getCustomerPgWallets("v81", imei, sessionKey, parameter);
        call.enqueue(new Callback<ABCustomerPGWalletsResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ABCustomerPGWalletsResponse> call, @NonNull Response<ABCustomerPGWalletsResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callback.onPgWalletsSuccess(response.body());
                } else {
                    callback.onError2(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABCustomerPGWalletsResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // Retries with the same parameter and callback; the outcome of the retry
                        // is what the callback finally receives.
                        EOF_RETRY.set(true);
                        fetchCustomerPgWallets(parameter, callback);
                    } else {
                        callback.onError2(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onError2(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;

    }

    /**
     * Also refreshes the shared session key from the stored user, so later calls on any instance
     * send that key.
     */
    public Call<ABInitiateAppResponse> initiateApp(ABBaseModel request, final InitiateAppCallback callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");

        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        // This must run before the call is built below, because api.initiateApp reads the static
        // sessionKey; moving it after would send the previous key. With no stored user or key, the
        // old sessionKey is kept and no key is set on the request.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            sessionKey = appHelper.getUser().getKey();
            request.setKey(appHelper.getUser().getKey());
        }

        appHelper.startTrace("ssInitiateApp");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        // Unlike the other calls, this passes request.getAuthenticate() as a separate argument
        // alongside the request body.
        Call<ABInitiateAppResponse> call = api.initiateApp("v81", imei, sessionKey, request.getAuthenticate(), request);
        call.enqueue(new Callback<ABInitiateAppResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ABInitiateAppResponse> call, @NonNull Response<ABInitiateAppResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                // Trace "ssInitiateApp" is closed on both response and failure, before the
                // callback runs.
                getSessionManager().stopTrace("ssInitiateApp");
                if (response.isSuccessful()) {
                    callback.onInitiateAppSuccess(response.body());
                } else {
                    callback.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABInitiateAppResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);

                getSessionManager().stopTrace("ssInitiateApp");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry runs the key refresh again, so a user stored in between is
                        // picked up by the retried call.
                        EOF_RETRY.set(true);
                        initiateApp(request, callback);
                    } else {
                        callback.onError(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Sends a card deletion request; a non-2xx reply is turned into a message by
     * errorMessageFromResponse and passed to onError.
     */
    public Call<ABPaymentResponse> deleteCard(ABRequest request, final PaymentCallback callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");

        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace("Delete Card");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<ABPaymentResponse> call = api.deleteCard("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                // Closes the "Delete Card" trace before handing the result on, so listener code is
                // not timed.
                getSessionManager().stopTrace("Delete Card");
                if (response.isSuccessful()) {
                    callback.onPaymentSuccess(response.body());
                } else {
                    callback.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("Delete Card");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // Retried once, only on an EOF cause; the same request and callback are reused.
                        EOF_RETRY.set(true);
                        deleteCard(request, callback);
                    } else {
                        callback.onError(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;

    }

    /**
     * Fetches discount deals; the reply is parsed as ABLoginResponse and delivered through
     * LoginCallback.onLoginSuccess.
     */
    public Call<ABLoginResponse> fetchDiscounts(ABRequest discountDealRequest, final LoginCallback callback) {
        final boolean isRetry = takeEofRetry();

        discountDealRequest.setImei(appHelper.getAndroidId());
        discountDealRequest.setVersion(appHelper.getCountryCode());
        discountDealRequest.setPrd("ANDR");
        if (controlGroup != null) {
            discountDealRequest.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            discountDealRequest.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            discountDealRequest.setDeviceToken(deviceToken);
            discountDealRequest.setPushToken(deviceToken);
        }

        // The trace name must match the stopTrace calls in both callbacks exactly, or the trace is
        // never closed.
        appHelper.startTrace("Get Discounts");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(discountDealRequest));
        Call<ABLoginResponse> call = api.getDiscountDeal("v81", imei, sessionKey, discountDealRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Get Discounts");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else {
                    callback.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("Get Discounts");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        fetchDiscounts(discountDealRequest, callback);
                    } else {
                        callback.onError(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Checks quick payment eligibility and reports through onSuccess5 or onError5.
     */
    public Call<ABQuickWalletEligibleResponse> checkQuickPaymentEligibility(ABBaseModel request, final QuickWalletCallback callback) {
        final boolean isRetry = takeEofRetry();

        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        // The same trace label string is reused in both callbacks; a change must be made in all
        // three places.
        appHelper.startTrace("check Gateway Eligiblty");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<ABQuickWalletEligibleResponse> call = api.getEligibleForQuickPayment("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABQuickWalletEligibleResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ABQuickWalletEligibleResponse> call, @NonNull Response<ABQuickWalletEligibleResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("check Gateway Eligiblty");
                if (response.isSuccessful()) {
                    callback.onSuccess5(response.body());
                } else {
                    callback.onError5(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABQuickWalletEligibleResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("check Gateway Eligiblty");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        checkQuickPaymentEligibility(request, callback);
                    } else {
                        callback.onError5(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onError5(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Unlike the other calls, this one sends the static imei field, not the Android id, and a
     * fixed version "81", not the country code.
     */
    public Call<GetCustomerResponse> fetchCustomer(ABCustomerInfoRequest request, final CustomerCallback callback) {
        final boolean isRetry = takeEofRetry();

        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        // These are set after the optional token fields, and they overwrite any imei or version
        // the caller put on the request.
        request.setImei(imei);
        request.setVersion("81");
        // The trace label here must stay identical to the one passed to stopTrace in both
        // callbacks below.
        appHelper.startTrace("Train Resend Notification");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<GetCustomerResponse> call = api.getCustomer("v81", imei, sessionKey, request);
        call.enqueue(new Callback<GetCustomerResponse>() {
            @Override
            public void onResponse(@NonNull final Call<GetCustomerResponse> call, @NonNull Response<GetCustomerResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Train Resend Notification");
                if (response.isSuccessful()) {
                    callback.onCustomerSuccess(response.body());
                } else {
                    callback.onCustomerError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetCustomerResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("Train Resend Notification");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // Retries with the same request, which already carries the imei and
                        // version set above.
                        EOF_RETRY.set(true);
                        fetchCustomer(request, callback);
                    } else {
                        callback.onCustomerError(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onCustomerError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Loads failed orders. The user key is always set: the stored user's key, or "" when no user
     * is stored, so a key from a previous call does not carry over.
     */
    public Call<ABTripResponse> fetchFailureOrders(final ABRequest request, final TripCallback callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        if (AppPreferences.getInstance().getUser() != null)
            request.setKey(AppPreferences.getInstance().getUser().getKey());
        else
            request.setKey("");
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABTripResponse> call = api.getFailureOrders("v81", imei, sessionKey, request);
        // The call is enqueued only when the interface returned one; otherwise null is returned
        // and the callback is never invoked.
        if (call != null) {
            call.enqueue(new Callback<ABTripResponse>() {
                @Override
                public void onResponse(@NonNull final Call<ABTripResponse> call, @NonNull Response<ABTripResponse> response) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    // No trace is used for this call, so nothing is stopped here.
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onError(errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABTripResponse> call, @NonNull Throwable t) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logErrors)
                        getSessionManager().logError(methodName, t);
                    if (t.getCause() != null) {
                        if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                            // The request was declared final so the anonymous callback can pass it
                            // to the retry; the retry sets the key again from the current user.
                            EOF_RETRY.set(true);
                            fetchFailureOrders(request, callback);
                        } else {
                            callback.onError(errorMessageOf(ABApiClient.this, t));
                        }
                    } else {
                        callback.onError(errorMessageOf(ABApiClient.this, t));
                    }
                }
            });
        }
        return call;
    }

    /**
     * Copies the client-wide device and session values into the caller's request, which changes
     * that request, and then sends the login asynchronously. Exactly one of the two callback
     * methods runs when the last attempt finishes.
     */
    public Call<ABLoginResponse> login(LoginRequest loginRequest, final LoginCallback2 loginCallback) {
        final boolean isRetry = takeEofRetry();
        // The imei field is set from the Android id. The imei string passed to the call below is a
        // separate value.
        loginRequest.setImei(appHelper.getAndroidId());
        // The version field is set from the country code.
        loginRequest.setVersion(appHelper.getCountryCode());
        loginRequest.setPrd("ANDR");
        // Optional values are copied only when present, so a value the caller already set on the
        // request is kept when the client value is null.
        if (controlGroup != null)
            loginRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            loginRequest.setCleverTapUserId(cleverTapUserId);
        // The same token fills both the push-token and device-token fields.
        if (deviceToken != null)
            loginRequest.setPushToken(deviceToken);
        if (deviceToken != null) {
            loginRequest.setDeviceToken(deviceToken);
        }
        // Each startTrace here is matched by a stopTrace with the same name in both callbacks. The
        // names must stay identical or the trace is never closed.
        appHelper.startTrace("App Login");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(loginRequest));
        }
        // The imei and session key are read when the call is built. If they change later, a retry
        // picks up the new values.
        Call<ABLoginResponse> loginResponseCall = api.login("v81", imei, sessionKey, loginRequest);


        loginResponseCall.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // The trace is stopped before the callback runs, so time spent in the callback is
                // not counted.
                getSessionManager().stopTrace("App Login");

                // A non-2xx status is reported as a failure with a message taken from the error
                // body. A 2xx response with an empty body is passed on as a null success.
                if (response.isSuccessful()) {
                    loginCallback.onLoginSuccess(response.body());
                } else {
                    loginCallback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("App Login");
                // A failure with no cause always reaches the callback as an error message and is
                // never retried.
                if (t.getCause() != null) {
                    // retry when the connection ended early
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry passes the same request object and callback, so the fields set
                        // above are written again and a new trace is started. The Call this method
                        // returns is the first attempt only, and the caller never sees the retried
                        // Call, so cancelling the returned Call does not stop a retry.
                        EOF_RETRY.set(true);
                        login(loginRequest, loginCallback);
                    } else
                        loginCallback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
                } else {
                    loginCallback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        // The request is already enqueued, so the returned Call can only be used to cancel or
        // inspect it, not to run it again.
        return loginResponseCall;
    }

    /**
     * Sends the OTP login request with the same device fields as login, and reports the result
     * through the G listener.
     */
    public Call<ABLoginResponse> sendOtp(final LoginRequest request, final LoginResultListenerG listener) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            request.setPushToken(deviceToken);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        // The trace name "sendOtp" must match both stopTrace calls below.
        appHelper.startTrace("sendOtp");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<ABLoginResponse> fetchResponseCall = api.loginWithOtp("v81", imei, sessionKey, request);
        fetchResponseCall.enqueue(new Callback<ABLoginResponse>() {
                                      @Override
                                      public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logResponses) {
                                              getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                          }
                                          getSessionManager().stopTrace("sendOtp");
                                          if (response.isSuccessful()) {
                                              listener.onLoginSuccessG(response.body());
                                          } else {
                                              listener.onLoginErrorG(errorMessageFromResponse(response));
                                          }
                                      }

                                      @Override
                                      public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logErrors) {
                                              getSessionManager().logError(methodName, t);
                                          }
                                          getSessionManager().stopTrace("sendOtp");
                                          if (t.getCause() != null) {
                                              // retry when the connection ended early
                                              if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                                                  // The same request and listener are reused, so the
                                                  // retry sends the same OTP request again and the
                                                  // listener hears only the outcome of the last
                                                  // attempt.
                                                  EOF_RETRY.set(true);
                                                  sendOtp(request, listener);
                                              } else
                                                  listener.onLoginErrorG(errorMessageOf(ABApiClient.this, t));
                                          } else {
                                              listener.onLoginErrorG(errorMessageOf(ABApiClient.this, t));
                                          }
                                      }
                                  }
        );

        return fetchResponseCall;

    }

    /**
     * Fills in the device fields and fetches the feedback list. Success and error go to the
     * FeedbackCallback.
     */
    public Call<ABFeedbackList> fetchFeedbackList(ABHotelBaseRequest feedbackRequest, final FeedbackCallback feedbackCallback) {
        final boolean isRetry = takeEofRetry();
        feedbackRequest.setImei(appHelper.getAndroidId());
        feedbackRequest.setVersion(appHelper.getCountryCode());
        feedbackRequest.setPrd("ANDR");
        if (controlGroup != null)
            feedbackRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            feedbackRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            feedbackRequest.setDeviceToken(deviceToken);
            feedbackRequest.setPushToken(deviceToken);
        }
        // "Get FeedBackList" must match the stopTrace name in both callbacks.
        appHelper.startTrace("Get FeedBackList");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(feedbackRequest));
        }
        Call<ABFeedbackList> fetchFeedbackResponseCall = api.getFeedbackList("v81", imei, sessionKey, feedbackRequest);
        fetchFeedbackResponseCall.enqueue(new Callback<ABFeedbackList>() {
                                              @Override
                                              public void onResponse(@NonNull Call<ABFeedbackList> call, @NonNull Response<ABFeedbackList> response) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logResponses) {
                                                      getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                                  }
                                                  getSessionManager().stopTrace("Get FeedBackList");


                                                  if (response.isSuccessful()) {
                                                      feedbackCallback.onFeedbackSuccess(response.body());
                                                  } else {
                                                      feedbackCallback.onFeedbackError(errorMessageFromResponse(response));
                                                  }
                                              }

                                              @Override
                                              public void onFailure(@NonNull Call<ABFeedbackList> call, @NonNull Throwable t) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logErrors) {
                                                      getSessionManager().logError(methodName, t);
                                                  }
                                                  getSessionManager().stopTrace("Get FeedBackList");
                                                  if (t.getCause() != null) {
                                                      // retry when the connection ended early
                                                      if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                                                          // The same request and callback are reused, so the
                                                          // retry sends identical filters and the callback
                                                          // fires once, for the final attempt.
                                                          EOF_RETRY.set(true);
                                                          fetchFeedbackList(feedbackRequest, feedbackCallback);
                                                      } else
                                                          feedbackCallback.onFeedbackError(errorMessageOf(ABApiClient.this, t));
                                                  } else {
                                                      feedbackCallback.onFeedbackError(errorMessageOf(ABApiClient.this, t));
                                                  }
                                              }
                                          }


        );

        return fetchFeedbackResponseCall;
    }

    /**
     * Unlike fetchHireBusCancelDetails, this method leaves imei and version on the request as the
     * caller set them. Only product, control group, tracking id and token fields are filled in
     * here.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusConfirmCancelDetails(ABRequest cancelRequest, final HireBusBookingListenerB hireBookingListenerB) {
        final boolean isRetry = takeEofRetry();
        cancelRequest.setPrd("ANDR");
        if (controlGroup != null)
            cancelRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            cancelRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            cancelRequest.setDeviceToken(deviceToken);
            cancelRequest.setPushToken(deviceToken);
        }
        // The trace name must match the two stopTrace calls below.
        appHelper.startTrace("HireBus Confirm Cancel Details");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(cancelRequest));
        }
        Call<ABHireBusBookingInfoResponse> fetchResponseCall = api.getHireBusConfirmCancelDetails("v81", imei, sessionKey, cancelRequest);
        fetchResponseCall.enqueue(new Callback<ABHireBusBookingInfoResponse>() {
                                      @Override
                                      public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logResponses) {
                                              getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                          }
                                          getSessionManager().stopTrace("HireBus Confirm Cancel Details");


                                          if (response.isSuccessful()) {
                                              hireBookingListenerB.onHireBusBookingSuccessB(response.body());
                                          } else {
                                              hireBookingListenerB.onHireBusBookingErrorB(errorMessageFromResponse(response));
                                          }
                                      }

                                      @Override
                                      public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logErrors) {
                                              getSessionManager().logError(methodName, t);
                                          }
                                          getSessionManager().stopTrace("HireBus Confirm Cancel Details");
                                          if (t.getCause() != null) {
                                              // retry when the connection ended early
                                              if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                                                  // The retry goes back through this method, so the
                                                  // same fields are set again on the request and a new
                                                  // "HireBus Confirm Cancel Details" trace is started
                                                  // before it is sent.
                                                  EOF_RETRY.set(true);
                                                  fetchHireBusConfirmCancelDetails(cancelRequest, hireBookingListenerB);
                                              } else
                                                  hireBookingListenerB.onHireBusBookingErrorB(errorMessageOf(ABApiClient.this, t));
                                          } else {
                                              hireBookingListenerB.onHireBusBookingErrorB(errorMessageOf(ABApiClient.this, t));
                                          }
                                      }
                                  }
        );

        return fetchResponseCall;

    }

    /**
     * Fills in the device fields, then sends the hire-bus cancel-details request. The listener
     * gets either the parsed body or an error message, once for each final outcome.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusCancelDetails(ABRequest cancelRequest, final HireBusBookingListenerC hireBookingListenerC) {
        final boolean isRetry = takeEofRetry();
        cancelRequest.setImei(appHelper.getAndroidId());
        cancelRequest.setVersion(appHelper.getCountryCode());
        cancelRequest.setPrd("ANDR");
        if (controlGroup != null)
            cancelRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            cancelRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            cancelRequest.setDeviceToken(deviceToken);
            cancelRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("HireBus Cancel Details");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(cancelRequest));
        }
        Call<ABHireBusBookingInfoResponse> fetchResponseCall = api.getHireBusCancelDetails("v81", imei, sessionKey, cancelRequest);
        fetchResponseCall.enqueue(new Callback<ABHireBusBookingInfoResponse>() {
                                      @Override
                                      public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logResponses) {
                                              getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                          }
                                          getSessionManager().stopTrace("HireBus Cancel Details");


                                          if (response.isSuccessful()) {
                                              hireBookingListenerC.onHireBusBookingSuccessC(response.body());
                                          } else {
                                              hireBookingListenerC.onHireBusBookingErrorC(errorMessageFromResponse(response));
                                          }
                                      }

                                      @Override
                                      public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logErrors) {
                                              getSessionManager().logError(methodName, t);
                                          }
                                          getSessionManager().stopTrace("HireBus Cancel Details");
                                          if (t.getCause() != null) {
                                              // retry when the connection ended early
                                              if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                                                  // The retry reuses the same request and listener,
                                                  // and the returned Call still refers to the first
                                                  // attempt.
                                                  EOF_RETRY.set(true);
                                                  fetchHireBusCancelDetails(cancelRequest, hireBookingListenerC);
                                              } else
                                                  hireBookingListenerC.onHireBusBookingErrorC(errorMessageOf(ABApiClient.this, t));
                                          } else {
                                              hireBookingListenerC.onHireBusBookingErrorC(errorMessageOf(ABApiClient.this, t));
                                          }
                                      }
                                  }
        );

        return fetchResponseCall;

    }

    /**
     * Same flow as fetchFeedbackList, but it goes to the hire-bus feedback endpoint under its own
     * trace name.
     */
    public Call<ABFeedbackList> fetchHireBusFeedbackList(ABHotelBaseRequest feedbackRequest, final FeedbackCallback feedbackCallback) {
        final boolean isRetry = takeEofRetry();
        feedbackRequest.setImei(appHelper.getAndroidId());
        feedbackRequest.setVersion(appHelper.getCountryCode());
        feedbackRequest.setPrd("ANDR");
        if (controlGroup != null)
            feedbackRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            feedbackRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            feedbackRequest.setDeviceToken(deviceToken);
            feedbackRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("HireBus FeedBack");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(feedbackRequest));
        }
        Call<ABFeedbackList> fetchFeedbackResponseCall = api.getHireBusFeedbackList("v81", imei, sessionKey, feedbackRequest);
        fetchFeedbackResponseCall.enqueue(new Callback<ABFeedbackList>() {
                                              @Override
                                              public void onResponse(@NonNull Call<ABFeedbackList> call, @NonNull Response<ABFeedbackList> response) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logResponses) {
                                                      getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                                  }
                                                  getSessionManager().stopTrace("HireBus FeedBack");


                                                  if (response.isSuccessful()) {
                                                      feedbackCallback.onFeedbackSuccess(response.body());
                                                  } else {
                                                      feedbackCallback.onFeedbackError(errorMessageFromResponse(response));
                                                  }
                                              }

                                              @Override
                                              public void onFailure(@NonNull Call<ABFeedbackList> call, @NonNull Throwable t) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logErrors) {
                                                      getSessionManager().logError(methodName, t);
                                                  }
                                                  getSessionManager().stopTrace("HireBus FeedBack");
                                                  if (t.getCause() != null) {
                                                      // retry when the connection ended early
                                                      if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                                                          // The retry reuses the same request and callback and
                                                          // starts a new "HireBus FeedBack" trace.
                                                          EOF_RETRY.set(true);
                                                          fetchHireBusFeedbackList(feedbackRequest, feedbackCallback);
                                                      } else
                                                          feedbackCallback.onFeedbackError(errorMessageOf(ABApiClient.this, t));
                                                  } else {
                                                      feedbackCallback.onFeedbackError(errorMessageOf(ABApiClient.this, t));
                                                  }
                                              }
                                          }


        );

        return fetchFeedbackResponseCall;
    }

    /**
     * Sends a flight authentication request. The response is parsed as the same type as the
     * request. There is no logRequests step and no trace in this method.
     */
    public Call<ABFlightAuthenticationRequest> fetchFlightAuthentication(ABFlightAuthenticationRequest feedbackRequest, final FlightAuthCallback flightAuthCallback) {
        final boolean isRetry = takeEofRetry();

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // without a session key, the key carried by the request is sent instead
        String sessionKeyLocal = sessionKey;
        // The session key is preferred. The request's own key is used only when no session key is
        // held.
        if (sessionKeyLocal == null)
            sessionKeyLocal = feedbackRequest.getKey();
        final String requestKey = feedbackRequest.getKey();
        // The key is cleared from the body after it has been read, so it travels only as the call
        // argument and not inside the serialized request. The request object is changed for the
        // caller as well.
        feedbackRequest.setKey(null);
        // Unlike the other calls, this one sets no device, product or tracking fields, and it
        // starts no trace.
        Call<ABFlightAuthenticationRequest> fetchFeedbackResponseCall = api.getFlightAuthentication("v81", imei, sessionKeyLocal, feedbackRequest);
        fetchFeedbackResponseCall.enqueue(new Callback<ABFlightAuthenticationRequest>() {
                                              @Override
                                              public void onResponse(@NonNull Call<ABFlightAuthenticationRequest> call, @NonNull Response<ABFlightAuthenticationRequest> response) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logResponses) {
                                                      getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                                  }

                                                  if (response.isSuccessful()) {
                                                      flightAuthCallback.onFlightAuthSuccess(response.body());
                                                  } else {
                                                      flightAuthCallback.onFlightAuthError(errorMessageFromResponse(response));
                                                  }
                                              }

                                              @Override
                                              public void onFailure(@NonNull Call<ABFlightAuthenticationRequest> call, @NonNull Throwable t) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logErrors) {
                                                      getSessionManager().logError(methodName, t);
                                                  }
                                                  // Same retry rule as the other calls: only a cause
                                                  // that is, or prints as, an EOFException causes the
                                                  // request to be sent again.
                                                  if (t.getCause() != null) {
                                                      // retry when the connection ended early
                                                      if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                                                          // The key was cleared on the first pass, so the key the
                                                          // caller supplied is put back before the retry.
                                                          feedbackRequest.setKey(requestKey);
                                                          EOF_RETRY.set(true);
                                                          fetchFlightAuthentication(feedbackRequest, flightAuthCallback);
                                                      } else
                                                          flightAuthCallback.onFlightAuthError(errorMessageOf(ABApiClient.this, t));
                                                  } else {
                                                      flightAuthCallback.onFlightAuthError(errorMessageOf(ABApiClient.this, t));
                                                  }
                                              }
                                          }


        );

        return fetchFeedbackResponseCall;
    }
    public Call<ABPaymentResponse> bookPayment(String clientId, ABPaymentRequest paymentRequest, PaymentCallback2 paymentCallback2) {
        // The method name is read from this frame's stack trace once, before enqueueing. Inside
        // the callbacks the top frame would be onResponse or onFailure, so the captured value is
        // what labels every log entry for this call.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // Every booking request is stamped here before sending. The version field is filled from
        // appHelper's country code, and prd is always "ANDR".
        paymentRequest.setImei(appHelper.getAndroidId());
        paymentRequest.setVersion(appHelper.getCountryCode());
        paymentRequest.setPrd("ANDR");
        // Optional fields are copied only when set. A null controlGroup, cleverTapUserId or
        // deviceToken leaves whatever value the request object already carried.
        if (controlGroup != null) paymentRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) paymentRequest.setCleverTapUserId(cleverTapUserId);
        // The same deviceToken is written to both the push-token and device-token fields.
        if (deviceToken != null) paymentRequest.setPushToken(deviceToken);
        if (deviceToken != null) paymentRequest.setDeviceToken(deviceToken);
        // The "App Booking" trace is stopped in both onResponse and onFailure of whichever branch
        // runs.
        appHelper.startTrace("App Booking");
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(paymentRequest));
        // The endpoint is chosen by branch order: bus hire first, then add-money, prime, train,
        // and otherwise the plain payment. A request flagged for more than one of these goes to
        // the first matching endpoint. A null rental info counts as not a hire.
        if (paymentRequest.getRental_info() != null && paymentRequest.getRental_info().isHireBus()) {
            final Call<ABPaymentResponse> call = api.busHireTempBooking("v81", imei, sessionKey, paymentRequest);
            call.enqueue(new Callback<ABPaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> result) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                    getSessionManager().stopTrace("App Booking");
                    // Any non-2xx status goes to the error callback with text from
                    // errorMessageFromResponse. On success the body is passed through as is and
                    // may be null.
                    if (result.isSuccessful())
                        paymentCallback2.onPaymentSuccess(result.body());
                    else paymentCallback2.onPaymentErrorD(errorMessageFromResponse(result));
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logErrors)
                        getSessionManager().logError(methodName, t);
                    getSessionManager().stopTrace("App Booking");
                    // An EOFException cause, matched by type or by its text, is reported once to
                    // the callback like every other failure, including one with no cause. The
                    // booking is not resent, because the server may already have processed it.
                    paymentCallback2.onPaymentErrorD(errorMessageOf(ABApiClient.this, t));
                }
            });
            return call;
        } else if (paymentRequest.isIs_add_money()) {
            final Call<ABPaymentResponse> call = api.makePaymentAddMoney("v81", imei, sessionKey, paymentRequest);
            call.enqueue(new Callback<ABPaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> result) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                    getSessionManager().stopTrace("App Booking");
                    if (result.isSuccessful())
                        paymentCallback2.onPaymentSuccess(result.body());
                    else paymentCallback2.onPaymentErrorD(errorMessageFromResponse(result));
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logErrors)
                        getSessionManager().logError(methodName, t);
                    getSessionManager().stopTrace("App Booking");
                    // Same EOF rule as the hire branch: the booking is not resent.
                    paymentCallback2.onPaymentErrorD(errorMessageOf(ABApiClient.this, t));
                }
            });
            return call;
        } else if (paymentRequest.isIs_prime()) {
            final Call<ABPaymentResponse> call = api.makePaymentPrime("v81", imei, sessionKey, paymentRequest);
            call.enqueue(new Callback<ABPaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> result) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                    getSessionManager().stopTrace("App Booking");
                    if (result.isSuccessful())
                        paymentCallback2.onPaymentSuccess(result.body());
                    else paymentCallback2.onPaymentErrorD(errorMessageFromResponse(result));
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logErrors)
                        getSessionManager().logError(methodName, t);
                    getSessionManager().stopTrace("App Booking");
                    // Same EOF rule: the booking is not resent.
                    paymentCallback2.onPaymentErrorD(errorMessageOf(ABApiClient.this, t));
                }
            });
            return call;
        } else if (paymentRequest.isTrain()) {
            final Call<ABPaymentResponse> call = api.makePaymentTrains("v81", imei, sessionKey, paymentRequest);
            call.enqueue(new Callback<ABPaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> result) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                    getSessionManager().stopTrace("App Booking");
                    if (result.isSuccessful())
                        paymentCallback2.onPaymentSuccess(result.body());
                    else paymentCallback2.onPaymentErrorD(errorMessageFromResponse(result));
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logErrors)
                        getSessionManager().logError(methodName, t);
                    getSessionManager().stopTrace("App Booking");
                    // Same EOF rule: the booking is not resent.
                    paymentCallback2.onPaymentErrorD(errorMessageOf(ABApiClient.this, t));
                }
            });
            return call;
        } else {
            // This is the fallback endpoint for any request without the hire, add-money, prime or
            // train flags.
            final Call<ABPaymentResponse> call = api.makePayment("v81", imei, sessionKey, paymentRequest);
            call.enqueue(new Callback<ABPaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> result) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                    getSessionManager().stopTrace("App Booking");
                    if (result.isSuccessful())
                        paymentCallback2.onPaymentSuccess(result.body());
                    else paymentCallback2.onPaymentErrorD(errorMessageFromResponse(result));
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logErrors)
                        getSessionManager().logError(methodName, t);
                    getSessionManager().stopTrace("App Booking");
                    // Same EOF rule: the booking is not resent.
                    paymentCallback2.onPaymentErrorD(errorMessageOf(ABApiClient.this, t));
                }
            });
            return call;
        }
    }
    /**
     * Stamps the passenger request the same way as bookings, then sends it to the passenger-list
     * endpoint.
     */
    public Call<ABPassengerResponse> managePassengers(ABRequest passengerRequest, PassengerListCallback passengerListCallback) {
        final boolean isRetry = takeEofRetry();

        passengerRequest.setImei(appHelper.getAndroidId());
        passengerRequest.setVersion(appHelper.getCountryCode());
        passengerRequest.setPrd("ANDR");
        if (controlGroup != null) passengerRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) passengerRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            passengerRequest.setDeviceToken(deviceToken);
            passengerRequest.setPushToken(deviceToken);
        }
        // The trace is started before the method name is captured. The order does not affect the
        // name, because the name comes from this frame.
        appHelper.startTrace("Manage Passengers List");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(passengerRequest));
        final Call<ABPassengerResponse> call = api.managePassengersList("v81", imei, sessionKey, passengerRequest);
        call.enqueue(new Callback<ABPassengerResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPassengerResponse> call, @NonNull Response<ABPassengerResponse> result) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                getSessionManager().stopTrace("Manage Passengers List");
                if (result.isSuccessful())
                    passengerListCallback.onPassengerSuccess(result.body());
                else passengerListCallback.onPassengerError(errorMessageFromResponse(result));
            }

            @Override
            public void onFailure(@NonNull Call<ABPassengerResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("Manage Passengers List");
                // An EOF cause reruns managePassengers with the same request and callback,
                // re-stamping it and restarting the trace. The new Call is not returned to the
                // caller.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        managePassengers(passengerRequest, passengerListCallback);
                    } else
                        passengerListCallback.onPassengerError(errorMessageOf(ABApiClient.this, t));
                } else
                    passengerListCallback.onPassengerError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Fetches amenities. Only the version string is sent. No device or session fields are stamped.
     */
    public Call<ABSeatListResponse> getAmenities(SeatListCallback seatListCallback) {
        final boolean isRetry = takeEofRetry();
        appHelper.startTrace("Get Payment Info");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // This request object is built only so that it can be logged when logRequests is on; it is
        // not passed to the API.
        ABRequest seatRequest = new ABRequest();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(seatRequest));

        final Call<ABSeatListResponse> call = api.getLatestAmenities("v81");
        call.enqueue(new Callback<ABSeatListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABSeatListResponse> call, @NonNull Response<ABSeatListResponse> result) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                // "Get Payment Info" is stopped on a response as well as in onFailure.
                getSessionManager().stopTrace("Get Payment Info");
                if (result.isSuccessful())
                    seatListCallback.onSeatListSuccess(result.body());
                else seatListCallback.onSeatListErrorB(errorMessageFromResponse(result));
            }

            @Override
            public void onFailure(@NonNull Call<ABSeatListResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("Get Payment Info");
                if (t.getCause() != null) {
                    // An EOF cause reruns getAmenities, which starts the "Get Payment Info" trace
                    // again.
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getAmenities(seatListCallback);
                    } else
                        seatListCallback.onSeatListErrorB(errorMessageOf(ABApiClient.this, t));
                } else
                    seatListCallback.onSeatListErrorB(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }
    /**
     * The from argument selects the endpoint. "fromTripList" uses the latest-trips endpoint and
     * "fromTripCard" uses the recent-trips endpoint, both compared ignoring case.
     */
    public Call<ABTripResponse> getLatestTrips(ABRequest tripRequest, TripListener tripListener, String from) {
        final boolean isRetry = takeEofRetry();
        tripRequest.setImei(appHelper.getAndroidId());
        tripRequest.setVersion(appHelper.getCountryCode());
        tripRequest.setPrd("ANDR");
        if (controlGroup != null) tripRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) tripRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) tripRequest.setPushToken(deviceToken);
        if (deviceToken != null) tripRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Get Latest Bookings");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(tripRequest));
        // With a null or unrecognised from, the call stays null: nothing is sent, the listener is
        // never invoked, and null is returned. Callers must check the returned Call for null
        // before cancelling it.
        Call<ABTripResponse> tripResponseCall = null;
        if (from != null && from.equalsIgnoreCase("fromTripList")) {
            tripResponseCall = api.getLatestTrips("v81", imei, sessionKey, tripRequest);
        } else if (from != null && from.equalsIgnoreCase("fromTripCard")) {
            tripResponseCall = api.getRecentTrips("v81", imei, sessionKey, tripRequest);
        }
        final Call<ABTripResponse> call = tripResponseCall;
        if (call != null) {
            call.enqueue(new Callback<ABTripResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABTripResponse> call, @NonNull Response<ABTripResponse> result) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                    getSessionManager().stopTrace("Get Latest Bookings");
                    if (result.isSuccessful())
                        tripListener.onTripSuccess(result.body());
                    else tripListener.onTripError(errorMessageFromResponse(result));
                }

                @Override
                public void onFailure(@NonNull Call<ABTripResponse> call, @NonNull Throwable t) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logErrors)
                        getSessionManager().logError(methodName, t);
                    getSessionManager().stopTrace("Get Latest Bookings");
                    // An EOF cause reruns getLatestTrips with the same from value, so the retry
                    // hits the same endpoint.
                    if (t.getCause() != null) {
                        if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                            EOF_RETRY.set(true);
                            getLatestTrips(tripRequest, tripListener, from);
                        } else
                            tripListener.onTripError(errorMessageOf(ABApiClient.this, t));
                    } else tripListener.onTripError(errorMessageOf(ABApiClient.this, t));
                }
            });
        } else {
            getSessionManager().stopTrace("Get Latest Bookings");
        }
        return call;
    }

    /**
     * Unlike the other methods, this stamps only the CleverTap id and tokens. imei, version, prd
     * and controlGroup are not set on the gateway request.
     */
    public Call<ABPaymentResponse> getPaymentStatus(String clientId, ABPaymentGatewayRequest abPaymentGatewayRequest, PaymentListenerE paymentListenerE) {
        final boolean isRetry = takeEofRetry();
        if (cleverTapUserId != null) abPaymentGatewayRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) abPaymentGatewayRequest.setPushToken(deviceToken);
        if (deviceToken != null) abPaymentGatewayRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Get Payment Status");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(abPaymentGatewayRequest));
        // clientId is passed to this endpoint together with imei and sessionKey. In bookPayment
        // the clientId argument is not used.
        final Call<ABPaymentResponse> call = api.paymentStatus("v81", clientId, imei, sessionKey, abPaymentGatewayRequest);
        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> result) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                getSessionManager().stopTrace("Get Payment Status");
                if (result.isSuccessful())
                    paymentListenerE.onPaymentStatusSuccess(result.body());
                else paymentListenerE.onPaymentErrorE(errorMessageFromResponse(result));
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("Get Payment Status");
                // An EOF cause reruns getPaymentStatus with the same clientId and request,
                // re-stamping the optional fields and restarting the trace.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getPaymentStatus(clientId, abPaymentGatewayRequest, paymentListenerE);
                    } else
                        paymentListenerE.onPaymentErrorE(errorMessageOf(ABApiClient.this, t));
                } else
                    paymentListenerE.onPaymentErrorE(errorMessageOf(ABApiClient.this, t));
            }
        });
        return call;
    }

    /**
     * Stamps the base model with the same device and session fields as bookings, then asks the
     * OTP-on-call endpoint.
     */
    public Call<ABBaseResponse> requestOtpOnCall(ABBaseModel baseModel, BaseResponseListener baseResponseListener) {
        final boolean isRetry = takeEofRetry();
        baseModel.setImei(appHelper.getAndroidId());
        baseModel.setVersion(appHelper.getCountryCode());
        baseModel.setPrd("ANDR");
        if (controlGroup != null) baseModel.setControlGroup(controlGroup);
        if (cleverTapUserId != null) baseModel.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            baseModel.setDeviceToken(deviceToken);
            baseModel.setPushToken(deviceToken);
        }
        appHelper.startTrace("Get OTP On Call");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(baseModel));
        final Call<ABBaseResponse> call = api.getOtpOnCall("v81", imei, sessionKey, baseModel);
        call.enqueue(new Callback<ABBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call, @NonNull Response<ABBaseResponse> result) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                getSessionManager().stopTrace("Get OTP On Call");
                if (result.isSuccessful())
                    baseResponseListener.onBaseSuccess(result.body());
                else baseResponseListener.onBaseError(errorMessageFromResponse(result));
            }

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace("Get OTP On Call");
                // An EOF cause reruns requestOtpOnCall with the same model. Each rerun sends a
                // fresh request to the endpoint.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        requestOtpOnCall(baseModel, baseResponseListener);
                    } else
                        baseResponseListener.onBaseError(errorMessageOf(ABApiClient.this, t));
                } else
                    baseResponseListener.onBaseError(errorMessageOf(ABApiClient.this, t));
            }
        });
        return call;
    }

    // STANDARD REQUEST CREATION
    @NonNull
    private ABRequest setupStandardRequest(@NonNull ABRequest request) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");

        // Optional fields are set only when the client holds a value. A null leaves whatever the
        // request already had, so a reused request keeps earlier values rather than being cleared.
        if (controlGroup != null)
            request.setControlGroup(controlGroup);

        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        // One token fills both the device token and the push token fields, so the two always match
        // when set.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        return request;
    }

    @NonNull
    private ABServiceRequest setupStandardRequest(@NonNull ABServiceRequest request) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");

        if (controlGroup != null)
            request.setControlGroup(controlGroup);

        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null)
            request.setPushToken(deviceToken);

        if (deviceToken != null)
            request.setDeviceToken(deviceToken);

        return request;
    }

    /**
     * Registers a user. The result comes back asynchronously through exactly one listener method
     * per attempt, on whatever thread Retrofit delivers callbacks.
     */
    @NonNull
    public Call<ABLoginResponse> signUp(@NonNull ABRequest request, @NonNull final LoginResultListenerK listener) {
        final boolean isRetry = takeEofRetry();
        request = setupStandardRequest(request);

        // Effectively final copy so the anonymous callback can resend the already stamped request
        // on retry.
        final ABRequest stampedRequest = request;
        appHelper.startTrace("Sign Up");
        // Element 0 of a fresh stack trace is this method, so the log key is the method name
        // without a hard-coded string.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // The session key travels as a separate argument alongside the request body, taken from
        // static state shared by every client instance.
        Call<ABLoginResponse> call = api.registration("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call2, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // The trace is stopped before the listener runs, on success and on HTTP error
                // alike, so a listener that throws still leaves it closed.
                getSessionManager().stopTrace("Sign Up");
                // Non-2xx responses are not thrown; they reach the error callback with a message
                // built from the response.
                if (response.isSuccessful())
                    listener.onLoginSuccessK(response.body());
                else
                    listener.onLoginErrorK(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call2, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Sign Up");
                // A failure whose cause is an EOFException, matched by type or by its text, is
                // treated as a dropped connection. The identical request is resent and the
                // listener gets no callback for this attempt. Any other cause, or no cause at all,
                // is reported as an error.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry enqueues a new Call. The Call returned to the caller is the
                        // first one, so cancelling it does not cancel the retry. It is sent once
                        // more at most.
                        EOF_RETRY.set(true);
                        signUp(stampedRequest, listener);
                    } else {
                        listener.onLoginErrorK(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginErrorK(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        // Returned so callers can cancel the in-flight first attempt.
        return call;
    }

    @NonNull
    public Call<ABOfferResponse> getPassengerOffers(@NonNull ABServiceRequest request, @NonNull final OfferCallback listener) {
        final boolean isRetry = takeEofRetry();
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }
        request = setupStandardRequest(request);
        final ABServiceRequest stampedRequest = request;

        Call<ABOfferResponse> call;
        call = api.getPassengerOffers("v81", imei, sessionKey, request);


        call.enqueue(new Callback<ABOfferResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABOfferResponse> call, @NonNull Response<ABOfferResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // The trace name here is "Get Offers", so it pairs with a trace started under that
                // name elsewhere.
                getSessionManager().stopTrace("Get Offers");
                if (response.isSuccessful()) {
                    listener.onOfferSuccess(response.body());
                } else {
                    listener.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABOfferResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Get Offers");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getPassengerOffers(stampedRequest, listener);
                    } else {
                        listener.onError(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    listener.onError(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return  call;
    }



    @NonNull
    public Call<ABLoginResponse> resendOtpByLoginKey(@NonNull ABRequest request, @NonNull final LoginCallback2 listener) {
        final boolean isRetry = takeEofRetry();
        request = setupStandardRequest(request);

        final ABRequest stampedRequest = request;
        appHelper.startTrace("Resend Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // The login key from the request takes the header slot the other calls fill with the
        // session key. This lets it work before a session exists.
        Call<ABLoginResponse> call = api.resendOtp("v81", imei, request.getLoginKey(), request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call2, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // This uses the same trace name as resendOtp, so the two share one trace slot if
                // they overlap.
                getSessionManager().stopTrace("Resend Otp");
                if (response.isSuccessful()) {
                    listener.onLoginSuccess(response.body());
                } else {
                    listener.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call2, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Resend Otp");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        resendOtpByLoginKey(stampedRequest, listener);
                    } else {
                        listener.onLoginFailure(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginFailure(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    @NonNull
    public Call<ABPassengerResponse> getPassengers(@NonNull ABRequest request, @NonNull final PassengerListenerB listener) {
        final boolean isRetry = takeEofRetry();

        request = setupStandardRequest(request);

        final ABRequest stampedRequest = request;
        appHelper.startTrace("Get Passengers List");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABPassengerResponse> call = api.getPassengersList("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABPassengerResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABPassengerResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Get Passengers List");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getPassengers(stampedRequest, listener);
                    } else {
                        listener.onPassengerErrorB(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    listener.onPassengerErrorB(errorMessageOf(ABApiClient.this,t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABPassengerResponse> call, @NonNull Response<ABPassengerResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                getSessionManager().stopTrace("Get Passengers List");
                if (response.isSuccessful()) {
                    listener.onPassengerSuccessB(response.body());
                } else {
                    listener.onPassengerErrorB(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }

    @NonNull
    public Call<ABLoginResponse> resendOtp(@NonNull ABRequest request, @NonNull final LoginResultListenerL listener) {
        final boolean isRetry = takeEofRetry();
        request = setupStandardRequest(request);

        final ABRequest stampedRequest = request;
        appHelper.startTrace("Resend Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABLoginResponse> call = api.resendOtp("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call2, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Resend Otp");
                if (response.isSuccessful()) {
                    listener.onLoginSuccessL(response.body());
                } else {
                    listener.onLoginErrorL(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call2, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Resend Otp");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        resendOtp(stampedRequest, listener);
                    } else {
                        listener.onLoginErrorL(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginErrorL(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    @NonNull
    public Call<ABPaymentCardResponse> getPaymentCardInfo(@NonNull ABRequest request, @NonNull final PaymentCardCallback listener) {
        final boolean isRetry = takeEofRetry();
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // Stamping happens before logging, so the logged body includes the standard fields.
        request = setupStandardRequest(request);
        Call<ABPaymentCardResponse> call;
        appHelper.startTrace("Get Payment Info");
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // Captured after stamping. A retry re-enters this method and stamps again, which rewrites
        // the same fields with current values.
        final ABRequest stampedRequest = request;
        // Hotel is checked first, so a request flagged as both hotel and hire bus goes to the
        // hotel endpoint. With neither flag set, the default endpoint is used.
        if (request.isHotel()) {
            call = api.getPaymentCardInfoHotels("v81", imei, sessionKey, request);
            call.enqueue(new Callback<ABPaymentCardResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentCardResponse> call2, @NonNull Response<ABPaymentCardResponse> response) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call2.request().url().toString());
                    }
                    if (logResponses) {
                        getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    getSessionManager().stopTrace("Get Payment Info");
                    if (response.isSuccessful()) {
                        listener.onPaymentCardLoaded(response.body());
                    } else {
                        listener.onPaymentCardError(errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        getSessionManager().logError(methodName, t);
                    }

                    getSessionManager().stopTrace("Get Payment Info");
                    if (t.getCause() != null) {
                        if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                            // The retry re-enters the whole method, so it goes through the same
                            // flag check and reaches the same endpoint as long as the flags are
                            // unchanged.
                            EOF_RETRY.set(true);
                            getPaymentCardInfo(stampedRequest, listener);
                        } else {
                            listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                        }
                    } else {
                        listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                    }
                }
            });
        } else if (request.isHireBus()) {
            call = api.getPaymentCardInfoHireBus("v81", imei, sessionKey, request);
            call.enqueue(new Callback<ABPaymentCardResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentCardResponse> call2, @NonNull Response<ABPaymentCardResponse> response) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call2.request().url().toString());
                    }
                    if (logResponses) {
                        getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    getSessionManager().stopTrace("Get Payment Info");
                    if (response.isSuccessful()) {
                        listener.onPaymentCardLoaded(response.body());
                    } else {
                        listener.onPaymentCardError(errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        getSessionManager().logError(methodName, t);
                    }
                    getSessionManager().stopTrace("Get Payment Info");
                    if (t.getCause() != null) {
                        if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                            EOF_RETRY.set(true);
                            getPaymentCardInfo(stampedRequest, listener);
                        } else {
                            listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                        }
                    } else {
                        listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                    }
                }
            });
        } else {
            call = api.getPaymentCardInfo("v81", imei, sessionKey, request);
            call.enqueue(new Callback<ABPaymentCardResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentCardResponse> call2, @NonNull Response<ABPaymentCardResponse> response) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call2.request().url().toString());
                    }
                    if (logResponses) {
                        getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    getSessionManager().stopTrace("Get Payment Info");
                    if (response.isSuccessful()) {
                        listener.onPaymentCardLoaded(response.body());
                    } else {
                        listener.onPaymentCardError(errorMessageFromResponse(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        getSessionManager().logError(methodName, t);
                    }
                    getSessionManager().stopTrace("Get Payment Info");
                    if (t.getCause() != null) {
                        if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                            EOF_RETRY.set(true);
                            getPaymentCardInfo(stampedRequest, listener);
                        } else {
                            listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                        }
                    } else {
                        listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                    }
                }
            });
        }


        return call;
    }

    @NonNull
    public Call<ABLoginResponse> resendTicket(@NonNull ABRequest request, @NonNull final LoginCallback2 listener) {
        final boolean isRetry = takeEofRetry();
        request = setupStandardRequest(request);

        final ABRequest stampedRequest = request;
        appHelper.startTrace("Resend Ticket");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }


        // The call is tied to the current session key.
        Call<ABLoginResponse> call = api.resendTicket("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call2, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Resend Ticket");
                if (response.isSuccessful()) {
                    listener.onLoginSuccess(response.body());
                } else {
                    listener.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call2, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Resend Ticket");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        resendTicket(stampedRequest, listener);
                    } else {
                        listener.onLoginFailure(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginFailure(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    @NonNull
    public Call<ABPaymentCardResponse> getCommonPaymentCardInfo(@NonNull String clientId, @NonNull final PaymentCardCallback listener) {
        final boolean isRetry = takeEofRetry();
        // This uses the same trace name as getPaymentCardInfo, so overlapping calls of the two
        // share one trace slot.
        appHelper.startTrace("Get Payment Info");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            // The logged body is a fresh empty request, not the client id actually sent.
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }


        // This is the parameter, which shadows the clientId field. The retry resends the caller's
        // id, not the field.
        final String finalClientId = clientId;

        Call<ABPaymentCardResponse> call;

        // Only the version string and client id are sent. imei and the session key are not passed
        // here.
        call = api.getPaymentCardInfoCommonForAll("v81", clientId);
        call.enqueue(new Callback<ABPaymentCardResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentCardResponse> call2, @NonNull Response<ABPaymentCardResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Payment Info");
                if (response.isSuccessful()) {
                    listener.onPaymentCardLoaded(response.body());
                } else {
                    listener.onPaymentCardError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("Get Payment Info");
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getCommonPaymentCardInfo(finalClientId, listener);
                    } else {
                        listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    listener.onPaymentCardError(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    //region Methods
    public Call<ABLoginResponse> resetPassword(ABRequest request, final LoginCallback2 listener) {
        final boolean isRetry = takeEofRetry();

        // Device id and version come from the preferences helper here, while the path arguments
        // below use the static imei and sessionKey fields. The two sources can differ.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        // Optional fields are set only when known, so a null field never overwrites a value the
        // caller already placed on the request.
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        // The same token fills both the push token and the device token fields.
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        final String traceName = "Change Password New";
        appHelper.startTrace(traceName);
        // The frame at index 0 of a new Throwable is this method, so the name used in the logs
        // follows any rename without a hard-coded string.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<ABLoginResponse> call =
                api.resetPassword("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                // Any non-2xx status comes back as a response, not a failure. Its body is turned
                // into a message by errorMessageFromResponse.
                if (response.isSuccessful()) {
                    listener.onLoginSuccess(response.body());
                } else {
                    listener.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);
                // A failure with no cause is never retried and goes straight to the listener as an
                // error message.
                if (t.getCause() != null) {
                    // a connection closed early is retried with the same request
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry's Call is not handed back to the caller. Cancelling the Call
                        // returned below does not reach the retried one.
                        EOF_RETRY.set(true);
                        resetPassword(request, listener);
                        return;
                    }
                    listener.onLoginFailure(errorMessageOf(ABApiClient.this, t));
                } else {
                    listener.onLoginFailure(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Stamps the udf fields before sending. udf3 carries the current session key, which is also
     * passed as a header-level argument below.
     */
    public Call<ABPaymentConfirmationResponse> confirmPayment(ABPaymentConfirmationRequest request,
                                                 final PaymentConfirmListener listener) {
        request.setUdf1("ANDR");
        request.setUdf3(sessionKey);
        request.setUdf4("81");
        final String traceName = "Train Resend Notification";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABPaymentConfirmationResponse> call =
                api.getPaymentConfirmation(imei,sessionKey,request);
        call.enqueue(new Callback<ABPaymentConfirmationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentConfirmationResponse> call,
                                   @NonNull Response<ABPaymentConfirmationResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onPaymentConfirmSuccess(response.body());
                } else {
                    listener.onPaymentConfirmError(errorMessageFromResponse(response));
                }
            }
            @Override
            public void onFailure(@NonNull Call<ABPaymentConfirmationResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);

                // A failure with neither a cause nor a message still reaches the listener as an
                // error message.
                if (t.getCause() != null) {
                    listener.onPaymentConfirmError(errorMessageOf(ABApiClient.this, t));
                }else if (t.getMessage()!=null){
                    listener.onPaymentConfirmError(errorMessageOf(ABApiClient.this, t));
                } else {
                    listener.onPaymentConfirmError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Unlike the other stamping methods, both token fields are set inside one null check here.
     */
    public Call<ABBaseResponse> saveAppToken(ABRequest request, final BaseResponseListenerC listener) {
        final boolean isRetry = takeEofRetry();

        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        final String traceName = "Save App Token";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABBaseResponse> call =
                api.saveAppToken("v81",imei,sessionKey,request);
        call.enqueue(new Callback<ABBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call,
                                   @NonNull Response<ABBaseResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onBaseSuccessC(response.body());
                } else {
                    listener.onBaseErrorC(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        saveAppToken(request, listener);
                        return;
                    }
                    listener.onBaseErrorC(errorMessageOf(ABApiClient.this, t));
                } else {
                    listener.onBaseErrorC(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * The imei and version are taken from the static field and a fixed "81", not from the
     * preferences helper used by the other request methods.
     */
    public Call<GetPaymentStatusResponse> getPaymentStatus(ABCustomerInfoRequest request,
                                                           final PaymentStatusListener listener) {
        final boolean isRetry = takeEofRetry();
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        request.setImei(imei);
        request.setVersion("81");
        final String traceName = "Payment Status Confirmation";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // The "v81" argument must stay in step with the "81" version set on the request above.
        Call<GetPaymentStatusResponse> call = api.getPaymentStatus("v81",imei,sessionKey,request);
        call.enqueue(new Callback<GetPaymentStatusResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Response<GetPaymentStatusResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onPaymentStatusSuccess(response.body());
                } else {
                    listener.onPaymentStatusError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);

                // When the failure has no cause, the listener gets an error message.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getPaymentStatus(request, listener);
                        return;
                    }
                    listener.onPaymentStatusError(errorMessageOf(ABApiClient.this, t));
                } else {
                    listener.onPaymentStatusError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * The session argument is the key carried on the request itself, not the static sessionKey.
     */
    public Call<ABLoginResponse> saveProfile(ABRequest request, final LoginResultListenerJ listener) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        final String traceName = "saveProfile";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<ABLoginResponse> call =
                api.saveProfile("v81",imei,request.getKey(),request);

        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onLoginSuccessJ(response.body());
                } else {
                    listener.onLoginErrorJ(errorMessageFromResponse(response));
                }

            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);

                // A failure without a cause reports an error message. An end-of-stream cause
                // retries without reporting anything.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        saveProfile(request, listener);
                    } else {
                        listener.onLoginErrorJ(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    listener.onLoginErrorJ(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Takes no request body. The empty model is built only so that request logging has something
     * to serialise.
     */
    public Call<ABTripResponse> getTripFaq(final TripFaqListener listener) {
        final boolean isRetry = takeEofRetry();
        ABBaseModel bloodBankBaseRequest = new ABBaseModel();
        final String traceName = "Trip FAQ";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(bloodBankBaseRequest));
        // The only argument is the fixed API version, so every call fetches the same content.
        Call<ABTripResponse> call = api.getPreCancelTermsFAQ("v81");
        call.enqueue(new Callback<ABTripResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABTripResponse> call,
                                   @NonNull Response<ABTripResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onTripSuccessB(response.body());
                } else {
                    listener.onTripErrorB(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABTripResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);
                if (t.getCause() != null) {
                    // An end-of-stream cause retries with the same listener. Every other failure
                    // reports an error message.
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getTripFaq(listener);
                    } else {
                        listener.onTripErrorB(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    listener.onTripErrorB(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    public Call<ABLoginResponse> saveUpi(ABRequest request,
                                         final LoginResultListenerR listener) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        final String traceName = "Save UPI";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call =
                api.saveUPI("v81",imei,sessionKey,request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onLoginSuccessR(response.body());
                } else {
                    listener.onLoginErrorR(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        saveUpi(request, listener);
                        return;
                    }
                    listener.onLoginErrorR(errorMessageOf(ABApiClient.this, t));
                } else {
                    listener.onLoginErrorR(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Both ids are captured as final so that a retry can resend exactly the same query.
     */
    public Call<ABPrimeFeaturesRespnse> getPrimeFeatureDetails(final String groupType, final String typeId, final PrimeFeaturesListener listener) {
        final boolean isRetry = takeEofRetry();
        final String traceName = "Prime Terms";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // Nothing is sent in a body here, so the logged request is an empty ABRequest.
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));

        // The platform tag "ANDR" is passed as a query argument rather than stamped on a request
        // object.
        Call<ABPrimeFeaturesRespnse> call = api.getPrimeFeatureDetails(
                "v81","ANDR",groupType,typeId);
        call.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
            @Override
            public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onPrimeFeaturesSuccess(response.body());
                } else {
                    listener.onPrimeFeaturesError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getPrimeFeatureDetails(groupType, typeId, listener);
                        return;
                    }
                    listener.onPrimeFeaturesError(errorMessageOf(ABApiClient.this, t));
                } else {
                    listener.onPrimeFeaturesError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * The paymentGateway argument is not sent in the call itself.
     */
    public Call<ABPaymentResponse> blockSeats(String paymentGateway, ABPaymentRequest request,
                                final PaymentListenerC listener) {
        // The method name is captured before stamping, but it still resolves to this method
        // because the Throwable is created within it.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        final String traceName = "App Booking";
        appHelper.startTrace(traceName);
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // The request is sent with the static imei and sessionKey, so those must be set before
        // seats are blocked.
        Call<ABPaymentResponse> call =
                api.seatBlock("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call,
                                   @NonNull Response<ABPaymentResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onPaymentSuccessC(response.body());
                } else {
                    listener.onPaymentErrorC(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, t);
                getSessionManager().stopTrace(traceName);
                // The server may already have blocked the seats, so the request is not
                // resent and the listener is told of the error.
                listener.onPaymentErrorC(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }


	public Call<ABPrimeNotifyResponse> notifyPrimeMembership(ABBaseModel abBaseModel, PrimeNotifyListener listener) {
		final boolean isRetry = takeEofRetry();
		abBaseModel.setImei(appHelper.getAndroidId());
		abBaseModel.setVersion(appHelper.getCountryCode());
		abBaseModel.setPrd("ANDR");
		// Optional fields are set only when known. A null here leaves whatever value the model
		// already carried, so a reused model can still send an older value.
		if(controlGroup != null)
			abBaseModel.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			abBaseModel.setCleverTapUserId(cleverTapUserId);
		// One token fills both the push and device token fields, so the two always match when a
		// token is present.
		if(deviceToken != null)
			abBaseModel.setPushToken(deviceToken);
		if(deviceToken !=null)
			abBaseModel.setDeviceToken(deviceToken);
		appHelper.startTrace("Notify Prime Membership Service");
		// Element 0 of a fresh stack trace is this method, so its own name tags the request, URL,
		// error and response logs. Renaming the method changes the log tag.
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(abBaseModel));
		// The model is sent as mutated above. The caller's object keeps these stamped fields after
		// the call returns.
		final Call<ABPrimeNotifyResponse> notifyPrimeMembership = api.getPrimeNotify("v81", imei, sessionKey, abBaseModel);
		notifyPrimeMembership.enqueue(new Callback<ABPrimeNotifyResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABPrimeNotifyResponse> call, @NonNull Throwable t) {
				if (logUrls)
					getSessionManager().logUrl(methodName, call.request().url().toString());
				if (logErrors)
					getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Notify Prime Membership Service");
				if (t.getCause() != null) {
					// The cause is checked both by type and by its text, so an EOF that arrives
					// wrapped or rebuilt under another type still counts as a retryable failure.
					if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
						// A retry re-enters the whole method. It stamps the same model again,
						// starts its own trace and enqueues a new Call. The listener hears nothing
						// now and gets only the outcome of the later attempt. The Call returned to
						// the caller is the first one, so cancelling it does not stop a retry
						// already sent.
						EOF_RETRY.set(true);
						notifyPrimeMembership(abBaseModel, listener);
					} else {
						listener.onPrimeNotifyError(errorMessageOf(ABApiClient.this, t));
					}
				} else {
					listener.onPrimeNotifyError(errorMessageOf(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABPrimeNotifyResponse> call, @NonNull Response<ABPrimeNotifyResponse> response) {
				if (logUrls)
					getSessionManager().logUrl(methodName, call.request().url().toString());
				if (logResponses)
					getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Notify Prime Membership Service");
				if (response.isSuccessful()) {
					listener.onPrimeNotifySuccess(response.body());
				} else {
					listener.onPrimeNotifyError(errorMessageFromResponse(response));
				}
			}
		});
		return notifyPrimeMembership;
	}



	public Call<ABLoginResponse> transferMoney(ABRequest transferMoneyRequest, LoginCallback2 loginListener) {
		transferMoneyRequest.setImei(appHelper.getAndroidId());
		transferMoneyRequest.setVersion(appHelper.getCountryCode());
		transferMoneyRequest.setPrd("ANDR");
		if(controlGroup != null)
			transferMoneyRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			transferMoneyRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			transferMoneyRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			transferMoneyRequest.setDeviceToken(deviceToken);
		// The trace name must be the same string in both callbacks, or the started trace is never
		// matched by a stop.
		appHelper.startTrace("Transfer Money");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(transferMoneyRequest));
		final Call<ABLoginResponse> loginResponseCall = api.sendMoney("v81", imei, sessionKey, transferMoneyRequest);
		loginResponseCall.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Transfer Money");
				// The transfer may already have been processed, so it is not resent.
				loginListener.onLoginFailure(errorMessageOf(ABApiClient.this, t));
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Transfer Money");
				// A non-2xx status is reported through the failure path with a message taken from
				// the response. A 2xx status passes the body through as is, which may be null.
				if (response.isSuccessful()) {
					loginListener.onLoginSuccess(response.body());
				} else {
					loginListener.onLoginFailure(errorMessageFromResponse(response));
				}

			}
		});
		return loginResponseCall;
	}

	public Call<ABPrimeFeaturesRespnse> getPrimeUsageDetails(ABBaseModel baseModel, PrimeFeaturesCallback baseCallback) {
		final boolean isRetry = takeEofRetry();
		baseModel.setImei(appHelper.getAndroidId());
		baseModel.setVersion(appHelper.getCountryCode());
		baseModel.setPrd("ANDR");
		if(controlGroup != null)
			baseModel.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			baseModel.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			baseModel.setPushToken(deviceToken);
		if(deviceToken!=null)
			baseModel.setDeviceToken(deviceToken);
		appHelper.startTrace("Prime Usage Details");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(baseModel));
		final Call<ABPrimeFeaturesRespnse> primeFeatures = api.getPrimeUsageInfo("v81", imei, sessionKey, baseModel);
		primeFeatures.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
			@Override
			public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Prime Usage Details");
				if(t.getCause()!=null) {
					if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
						EOF_RETRY.set(true);
						getPrimeUsageDetails(baseModel, baseCallback);
					} else {
						baseCallback.onError(errorMessageOf(ABApiClient.this, t));
					}
				}else {
					baseCallback.onError(errorMessageOf(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Prime Usage Details");
				if (response.isSuccessful()) {
					baseCallback.onSuccess11(response.body());
				} else {
					baseCallback.onError(errorMessageFromResponse(response));
				}
			}

		});
		return primeFeatures;
	}

	public Call<ABOperatorInfoModel> resendTrainNotification(ABOperatorInfoModel abBaseModel, OperatorInfoListener listener) {
		final boolean isRetry = takeEofRetry();
		abBaseModel.setPrd("ANDR");
		if(controlGroup != null)
			abBaseModel.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			abBaseModel.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			abBaseModel.setPushToken(deviceToken);
		if(deviceToken!=null)
			abBaseModel.setDeviceToken(deviceToken);
		// This request carries the stored static imei rather than the Android id, and sets no
		// version, unlike the other endpoints.
		abBaseModel.setImei(imei);
		appHelper.startTrace("Train Resend Notification");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(abBaseModel));
		// The session key goes both as a call argument and with the model's own fields. It is read
		// when the method runs, so a retry picks up any key changed since.
		final Call<ABOperatorInfoModel> operatorInfoModelCall= api.sendOperatorInfo("v81", imei, sessionKey, abBaseModel);
		operatorInfoModelCall.enqueue(new Callback<ABOperatorInfoModel>() {
			@Override
			public void onFailure(@NonNull Call<ABOperatorInfoModel> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Train Resend Notification");
				if(t.getCause()!=null) {
					if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
						EOF_RETRY.set(true);
						resendTrainNotification(abBaseModel,listener);
					} else {
						listener.onOperatorInfoError(errorMessageOf(ABApiClient.this, t));
					}
				}else {
					listener.onOperatorInfoError(errorMessageOf(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABOperatorInfoModel> call, @NonNull Response<ABOperatorInfoModel> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Train Resend Notification");
				if (response.isSuccessful()) {
					listener.onOperatorInfoSuccess(response.body());
				} else {
					listener.onOperatorInfoError(errorMessageFromResponse(response));
				}
			}
		});
		return operatorInfoModelCall;
	}

	/**
	 * The Android id and country code are written into the imei and version fields on every call,
	 * overwriting anything the caller set.
	 */
	public Call<ABProfileResponse> getProfile(ABRequest getProfileRequest, ProfileCallback baseCallback) {
		final boolean isRetry = takeEofRetry();
		getProfileRequest.setImei(appHelper.getAndroidId());
		getProfileRequest.setVersion(appHelper.getCountryCode());
		getProfileRequest.setPrd("ANDR");
		if(controlGroup != null)
			getProfileRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			getProfileRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			getProfileRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			getProfileRequest.setDeviceToken(deviceToken);
		appHelper.startTrace("Get Profile");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(getProfileRequest));
		final Call<ABProfileResponse> profileResponse = api.getProfile("v81", imei, sessionKey, getProfileRequest);
		profileResponse.enqueue(new Callback<ABProfileResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABProfileResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Get Profile");
				if(t.getCause()!=null) {
					if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
						EOF_RETRY.set(true);
						getProfile(getProfileRequest, baseCallback);
					} else {
						baseCallback.onProfileError(errorMessageOf(ABApiClient.this, t));
					}
				}else {
					baseCallback.onProfileError(errorMessageOf(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABProfileResponse> call, @NonNull Response<ABProfileResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Get Profile");
				if (response.isSuccessful()) {
					baseCallback.onProfileSuccess(response.body());
				} else {
					baseCallback.onProfileError(errorMessageFromResponse(response));
				}
			}

		});

		return profileResponse;
	}

	public Call<ABLoginResponse> postUserComments(ABRequest userCommentRequest, FeedbackListener listener) {
		final boolean isRetry = takeEofRetry();
		userCommentRequest.setImei(appHelper.getAndroidId());
		userCommentRequest.setVersion(appHelper.getCountryCode());
		userCommentRequest.setPrd("ANDR");
		if(controlGroup != null)
			userCommentRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			userCommentRequest.setCleverTapUserId(cleverTapUserId);
		// Here both tokens are set together under one null check, with the same effect as the
		// paired checks elsewhere.
		if(deviceToken!=null) {
			userCommentRequest.setDeviceToken(deviceToken);
			userCommentRequest.setPushToken(deviceToken);
		}
		appHelper.startTrace("User Comments");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(userCommentRequest));
		final Call<ABLoginResponse> postComments = api.shareFeedback("v81", imei, sessionKey, userCommentRequest);
		postComments.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("User Comments");
				if(t.getCause()!=null) {
					if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
						EOF_RETRY.set(true);
						postUserComments(userCommentRequest, listener);
					} else {
						listener.onFeedbackFailure(errorMessageOf(ABApiClient.this, t));
					}
				} else {
					listener.onFeedbackFailure(errorMessageOf(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("User Comments");
				if (response.isSuccessful()) {
					listener.onFeedbackSuccess(response.body());
				} else {
					listener.onFeedbackFailure(errorMessageFromResponse(response));
				}
			}

		});


		return postComments;
	}

	/**
	 * The profile-named parameter carries the top-up request. It is stamped like the other
	 * endpoints but not retried on EOF.
	 */
	public Call<ABLoginResponse> redeemTopUp(ABRequest getProfileRequest, LoginCallback2 baseCallback) {
		getProfileRequest.setImei(appHelper.getAndroidId());
		getProfileRequest.setVersion(appHelper.getCountryCode());
		getProfileRequest.setPrd("ANDR");
		if(controlGroup != null)
			getProfileRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			getProfileRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			getProfileRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			getProfileRequest.setDeviceToken(deviceToken);
		appHelper.startTrace("Redeem Topup");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(getProfileRequest));
		final Call<ABLoginResponse> profileResponse = api.getRedeemTopUp("v81", imei, sessionKey, getProfileRequest);
		profileResponse.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Redeem Topup");
				// The top-up may already have been redeemed, so it is not resent.
				baseCallback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Redeem Topup");
				if (response.isSuccessful()) {
					baseCallback.onLoginSuccess(response.body());
				} else {
					baseCallback.onLoginFailure(errorMessageFromResponse(response));
				}
			}

		});
		return profileResponse;
	}

	public Call<ABLoginResponse> signIn(ABRequest sigInToConfirmOTPRequest, LoginResultListenerH listener) {
		final boolean isRetry = takeEofRetry();
		sigInToConfirmOTPRequest.setImei(appHelper.getAndroidId());
		sigInToConfirmOTPRequest.setVersion(appHelper.getCountryCode());
		sigInToConfirmOTPRequest.setPrd("ANDR");
		if(controlGroup != null)
			sigInToConfirmOTPRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			sigInToConfirmOTPRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			sigInToConfirmOTPRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			sigInToConfirmOTPRequest.setDeviceToken(deviceToken);
		appHelper.startTrace("SignIn");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(sigInToConfirmOTPRequest));
		// Sign-in sends no session key, only the version tag, imei and request body.
		final Call<ABLoginResponse> loginResponseCall = api.sigInToConfirmOTP("v81", imei, sigInToConfirmOTPRequest);
		loginResponseCall.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("SignIn");
				if(t.getCause()!=null) {
					if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
						EOF_RETRY.set(true);
						signIn(sigInToConfirmOTPRequest, listener);
					} else {
						listener.onLoginErrorH(errorMessageOf(ABApiClient.this, t));
					}
				}else {
					listener.onLoginErrorH(errorMessageOf(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("SignIn");
				if (response.isSuccessful()) {
					listener.onLoginSuccessH(response.body());
				} else {
					listener.onLoginErrorH(errorMessageFromResponse(response));
				}
			}
		});
		return loginResponseCall;
	}

	/**
	 * This endpoint takes no request model. Only the version tag and the "ANDR" product code are
	 * sent.
	 */
	public Call<ABPrimeFeaturesRespnse> getReferralTerms(PrimeFeaturesListener listener) {
		final boolean isRetry = takeEofRetry();
		appHelper.startTrace("Referral Terms");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		// An empty ABRequest is logged only to keep the log shape of the other endpoints. It is
		// not what goes over the wire.
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(new ABRequest()));
		final Call<ABPrimeFeaturesRespnse> referralResponseCall = api.getReferralTerms("v81", "ANDR");
		referralResponseCall.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
			@Override
			public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Referral Terms");
				if(t.getCause()!=null) {
					if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
						EOF_RETRY.set(true);
						getReferralTerms(listener);
					} else {
						listener.onPrimeFeaturesError(errorMessageOf(ABApiClient.this, t));
					}
				}else {
					listener.onPrimeFeaturesError(errorMessageOf(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Referral Terms");
				if (response.isSuccessful()) {
					listener.onPrimeFeaturesSuccess(response.body());
				} else {
					listener.onPrimeFeaturesError(errorMessageFromResponse(response));
				}
			}

		});
		return referralResponseCall;
	}

    /**
     * Posts a transaction rating. A successful response goes to onLoginSuccess. A non-2xx response
     * or a failure goes to onLoginFailure with a message. Returns the enqueued Call, which the
     * caller may cancel.
     */
    public Call<ABLoginResponse> rateTransaction(final ABRequest request, final LoginCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        // The request is changed in place. These three fields are always overwritten, so values
        // the caller set there are lost.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        // Optional fields are set only when known. A null here leaves any value the caller put on
        // the request.
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        // The same token goes into both the device token and the push token fields.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        // This trace name must match the stopTrace name in both callbacks, or the trace is not
        // closed.
        appHelper.startTrace("Transaction Rating");
        // Index 0 of a fresh Throwable's stack trace is the method that creates it, so this gives
        // the enclosing method's name without hard-coding it. The inner callbacks reuse it for
        // URL, response and error logs.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // The "v81" API version string is passed on every call in this class. Changing it affects
        // only the endpoint called here.
        Call<ABLoginResponse> call = api.transactionRating("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Transaction Rating");
                // A 2xx status with an empty body still counts as success, so the callback can get
                // a null body.
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else {
                    callback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                getSessionManager().stopTrace("Transaction Rating");
                // Only a failure whose cause is an EOFException, by type or by its string form,
                // leads to a retry. Failures with no cause, or with any other cause, go straight
                // to the callback as a message.
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (!isRetry && (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry calls this method again instead of cloning the call. It fills
                        // the same request object again, starts a new trace and enqueues a new
                        // Call. The Call returned to the first caller does not cover this retry,
                        // so cancelling it does not stop the retry. It is retried once; a second
                        // EOF goes to the callback.
                        EOF_RETRY.set(true);
                        rateTransaction(request, callback);
                    } else {
                        callback.onLoginFailure(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onLoginFailure(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Posts a hire-bus transaction rating. It works like rateTransaction and uses the same trace
     * name, so two ratings running together share one trace label.
     */
    public Call<ABLoginResponse> rateHireBusTransaction(final ABRequest request, final LoginCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Transaction Rating");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.transactionHireBusRating("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Transaction Rating");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else {
                    callback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                // Stopped under the shared label started above.
                getSessionManager().stopTrace("Transaction Rating");
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (!isRetry && (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        rateHireBusTransaction(request, callback);
                    } else {
                        callback.onLoginFailure(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onLoginFailure(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Posts hire-bus trip feedback. The saved response goes to onFeedbackSaved, and errors go to
     * onFeedbackError as a message.
     */
    public Call<ABLoginResponse> writeHireBusTripFeedback(final ABTripWriteFeedBackRequest request, final FeedbackCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        // Sets the push token and device token in two separate null checks. Both depend on the
        // same deviceToken value.
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Trip Rating");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.tripHireBusWriteFeedBack("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Trip Rating");
                if (response.isSuccessful()) {
                    callback.onFeedbackSaved(response.body());
                } else {
                    callback.onFeedbackError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                getSessionManager().stopTrace("Trip Rating");

                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (!isRetry && (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        writeHireBusTripFeedback(request, callback);
                    } else {
                        callback.onFeedbackError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onFeedbackError(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Posts hotel trip feedback. Apart from the endpoint, it is the same as
     * writeHireBusTripFeedback, including the "Trip Rating" trace label.
     */
    public Call<ABLoginResponse> writeHotelTripFeedback(final ABTripWriteFeedBackRequest request, final FeedbackCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Trip Rating");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.tripHotelWriteFeedBack("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Trip Rating");
                if (response.isSuccessful()) {
                    callback.onFeedbackSaved(response.body());
                } else {
                    callback.onFeedbackError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                getSessionManager().stopTrace("Trip Rating");

                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (!isRetry && (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        writeHotelTripFeedback(request, callback);
                    } else {
                        callback.onFeedbackError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onFeedbackError(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Fetches the user's referral stats and reports them through LoginResultListenerI.
     */
    public Call<ABLoginResponse> fetchReferralStatus(final ABRequest request, final LoginResultListenerI callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Get User Referral Status");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.getReferralStats("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Get User Referral Status");
                if (response.isSuccessful()) {
                    callback.onLoginSuccessI(response.body());
                } else {
                    callback.onLoginErrorI(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                getSessionManager().stopTrace("Get User Referral Status");
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (!isRetry && (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        fetchReferralStatus(request, callback);
                    } else {
                        callback.onLoginErrorI(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onLoginErrorI(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Fetches refund status. The trace started here is "Refund Status", and both callbacks stop
     * that trace.
     */
    public Call<ABRefundStatusResponse> fetchRefundStatus(final ABRefundStatusRequest request, final ABApiClient.RefundStatusCallback callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Refund Status");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABRefundStatusResponse> call = api.getRefundStatus("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABRefundStatusResponse>() {
            @Override
            public void onResponse(Call<ABRefundStatusResponse> call, Response<ABRefundStatusResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Refund Status");
                if (response.isSuccessful()) {
                    callback.onRefundStatusSuccess(response.body());
                } else {
                    callback.onRefundStatusError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<ABRefundStatusResponse> call, Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                getSessionManager().stopTrace("Refund Status");
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (!isRetry && (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        fetchRefundStatus(request, callback);
                    } else {
                        callback.onRefundStatusError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onRefundStatusError(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Sends the reschedule request to the getRescheduleBookingData endpoint. Results go to
     * RescheduleCallback under the "Resend Ticket" trace.
     */
    public Call<RescheduleBookingResponse> resendTicket(final RescheduleBookingRequest request, final RescheduleCallback callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Resend Ticket");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<RescheduleBookingResponse> call = api.getRescheduleBookingData("v81", imei, sessionKey, request);
        call.enqueue(new Callback<RescheduleBookingResponse>() {
            @Override
            public void onResponse(@NonNull Call<RescheduleBookingResponse> call, @NonNull Response<RescheduleBookingResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Resend Ticket");
                if (response.isSuccessful()) {
                    callback.onRescheduleSuccess(response.body());
                } else {
                    callback.onRescheduleError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<RescheduleBookingResponse> call, @NonNull Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                getSessionManager().stopTrace("Resend Ticket");
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (!isRetry && (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        resendTicket(request, callback);
                    } else {
                        callback.onRescheduleError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onRescheduleError(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Adds money to the wallet. On an EOF cause the payment request is not enqueued again, and the
     * failure goes to onError.
     */
    public Call<ABPaymentResponse> addAbhicash(final ABPaymentRequestAddMoney request, final PaymentCallback3 callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Add Abhicash");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABPaymentResponse> call = api.addAbhicash("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Add Abhicash");
                if (response.isSuccessful()) {
                    // Success means only an HTTP 2xx status. Any payment status inside the body is
                    // left to the callback.
                    callback.onSuccess7(response.body());
                } else {
                    callback.onError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable error) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getSessionManager().logError(methodName, error);
                getSessionManager().stopTrace("Add Abhicash");

                // A connection closed early (EOF) is reported, since the server may have processed the payment
                callback.onError(errorMessageOf(ABApiClient.this, error));
            }
        });
        return call;
    }

    public Call<ABSafetyResponse> getSafetyPartnerList(String id, SafetyCallback callback) {
        final boolean isRetry = takeEofRetry();
        appHelper.startTrace("SafeT Bus Partner List");

        // Element 0 of a fresh Throwable's stack trace is the current method, so methodName is the
        // name of this method. The log entries below use it as their label.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }

        // This endpoint gets only the version string and the id. No imei, session key or device
        // fields go with it, unlike the other calls in this class.
        final Call<ABSafetyResponse> call = api.getSafetyData("v81", id);
        call.enqueue(new Callback<ABSafetyResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABSafetyResponse> call, @NonNull retrofit2.Response<ABSafetyResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("SafeT Bus Partner List");

                if (response.isSuccessful())
                    callback.onSafetyReceived(response.body());
                else
                    callback.onSafetyError(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABSafetyResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("SafeT Bus Partner List");

                // Only a cause that is an EOFException, or whose text names one, triggers a retry,
                // once; a second early end of stream goes to the callback. A failure with no cause
                // goes straight to the callback.
                if (error.getCause() != null) { // an early end of stream sends the request again once
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry is not the Call returned to the caller, so cancelling that
                        // returned Call does not stop this new request.
                        EOF_RETRY.set(true);
                        getSafetyPartnerList(id, callback);
                    } else {
                        callback.onSafetyError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onSafetyError(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        // The call is already enqueued when it is returned. The result arrives through the
        // callback, so the caller should not execute this Call again.
        return call;
    }

    /**
     * Fills in the device, product and tracking fields on the caller's request object before
     * sending it.
     */
    public Call<ABLoginResponse> saveFeedback(ABTripWriteFeedBackRequest rateAndWriteReviewRequest, FeedbackCallback2 callback) {
        rateAndWriteReviewRequest.setImei(appHelper.getAndroidId());
        rateAndWriteReviewRequest.setVersion(appHelper.getCountryCode());
        rateAndWriteReviewRequest.setPrd("ANDR");
        // Each optional field is set only when it is non-null, so a value already on the request
        // is kept when the client has none.
        if (controlGroup != null) {
            rateAndWriteReviewRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            rateAndWriteReviewRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            rateAndWriteReviewRequest.setPushToken(deviceToken);
        }
        // The same device token is written to both the push token and the device token fields.
        if (deviceToken != null) {
            rateAndWriteReviewRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Save Feedback");

        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(rateAndWriteReviewRequest));
        }

        // Sends the stored imei and sessionKey next to the body, whose imei was set from the
        // Android id above.
        final Call<ABLoginResponse> call = api.tripWriteFeedBack("v81", imei, sessionKey, rateAndWriteReviewRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull retrofit2.Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Save Feedback");

                if (response.isSuccessful())
                    callback.onFeedbackSaved(response.body());
                else
                    callback.onFeedbackError(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("Save Feedback");

                // An early end of stream is reported to the callback and the feedback is not
                // posted again, since the server may already have stored it.
                callback.onFeedbackError(errorMessageOf(ABApiClient.this, error));
            }
        });
        return call;
    }

    /**
     * Unlike the other calls, this only starts the trace when appHelper is set. However,
     * logRequest still uses appHelper when logRequests is on.
     */
    public Call<ABBaseResponse> logout(ABBaseModel logoutRequest, BaseResponseListenerB baseResponseListener) {
        final boolean isRetry = takeEofRetry();
        if (appHelper != null) {
            appHelper.startTrace("App Logout");
        }
        if (cleverTapUserId != null) {
            logoutRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            logoutRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            logoutRequest.setDeviceToken(deviceToken);
        }
        // Does not set the imei, version or product fields on the request body, unlike the calls
        // that take an ABRequest.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(logoutRequest));
        }

        final Call<ABBaseResponse> call = api.appLogout("v81", imei, sessionKey, logoutRequest);
        call.enqueue(new Callback<ABBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call, @NonNull retrofit2.Response<ABBaseResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("App Logout");

                // The user key is cleared whether or not the server accepted the logout, and
                // before the listener hears the result.
                setSessionKey(null);

                if (response.isSuccessful())
                    baseResponseListener.onBaseSuccessB(response.body());
                else
                    baseResponseListener.onBaseErrorB(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("App Logout");

                // Cleared on network failure too, so the local logout takes effect even when the
                // request never reached the server.
                setSessionKey(null);

                if (error.getCause() != null) { // an early end of stream sends the request again
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        // Retries after the key has already been cleared. The retry sends the same
                        // imei and sessionKey fields, which setUserKey may have changed.
                        EOF_RETRY.set(true);
                        logout(logoutRequest, baseResponseListener);
                    } else {
                        baseResponseListener.onBaseErrorB(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    baseResponseListener.onBaseErrorB(errorMessageOf(ABApiClient.this, error));
                }

            }
        });
        return call;
    }

    /**
     * Works like logout, but also shows a progress dialog while the request runs, if the
     * listener's context is an Activity that is not finishing.
     */
    public Call<ABBaseResponse> logoutWithContext(ABBaseModel logoutRequest, ContextBaseResponseListener baseResponseListener) {
        final boolean isRetry = takeEofRetry();

        // The cast assumes the listener's context is an Activity. Any other Context type throws
        // ClassCastException here.
        if (appHelper != null && baseResponseListener.getContext() != null && !((Activity) baseResponseListener.getContext()).isFinishing()) {
            // Stored in the instance field. A second overlapping call replaces it, so only the
            // last dialog is reachable for dismissal.
            dialog = AppPreferences.showProgressDialog(baseResponseListener.getContext());
        }

        if (appHelper != null) {
            appHelper.startTrace("App Logout");
        }
        if (cleverTapUserId != null) {
            logoutRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            logoutRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            logoutRequest.setDeviceToken(deviceToken);
        }
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(logoutRequest));
        }

        final Call<ABBaseResponse> call = api.appLogout("v81", imei, sessionKey, logoutRequest);
        call.enqueue(new Callback<ABBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call, @NonNull retrofit2.Response<ABBaseResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("App Logout");
                // The dialog is dismissed only when the Activity is still alive. If it is
                // finishing, the dialog is left for the Activity teardown to handle.
                if (getSessionManager() != null && baseResponseListener.getContext() != null && !((Activity) baseResponseListener.getContext()).isFinishing()) {
                    AppPreferences.dismissSafely(getDialog(ABApiClient.this));
                }
                setSessionKey(null);

                if (response.isSuccessful())
                    baseResponseListener.onContextBaseSuccess(response.body());
                else
                    baseResponseListener.onContextBaseError(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("App Logout");

                setSessionKey(null);
                // Unlike onResponse, this path dismisses the dialog without checking the Activity
                // state.
                if (getSessionManager() != null) {
                    AppPreferences.dismissSafely(getDialog(ABApiClient.this));
                }

                if (error.getCause() != null) {
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry shows a new progress dialog and stores it in the field over
                        // the one just dismissed.
                        EOF_RETRY.set(true);
                        logoutWithContext(logoutRequest, baseResponseListener);
                    } else {
                        baseResponseListener.onContextBaseError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    baseResponseListener.onContextBaseError(errorMessageOf(ABApiClient.this, error));
                }

            }
        });
        return call;
    }

    /**
     * Fills in the device and tracking fields on the caller's request object, then fetches the
     * user's saved cards. A retry reuses that object.
     */
    public Call<ABPaymentResponse> getSavedCards(ABRequest savedCardsRequest, PaymentListenerB paymentListener) {
        final boolean isRetry = takeEofRetry();
        savedCardsRequest.setImei(appHelper.getAndroidId());
        savedCardsRequest.setVersion(appHelper.getCountryCode());
        savedCardsRequest.setPrd("ANDR");
        if (controlGroup != null) {
            savedCardsRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            savedCardsRequest.setCleverTapUserId(cleverTapUserId);
        }
        // A single check sets both token fields here; other methods test deviceToken twice for the
        // same effect.
        if (deviceToken != null) {
            savedCardsRequest.setDeviceToken(deviceToken);
            savedCardsRequest.setPushToken(deviceToken);
        }
        // This trace name must match the stopTrace calls in both callbacks, or the trace is never
        // closed.
        appHelper.startTrace("Get Saved Cards");

        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(savedCardsRequest));
        }

        final Call<ABPaymentResponse> call = api.savedCards("v81", imei, sessionKey, savedCardsRequest);
        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull retrofit2.Response<ABPaymentResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Saved Cards");

                if (response.isSuccessful())
                    paymentListener.onPaymentSuccessB(response.body());
                else
                    paymentListener.onPaymentErrorB(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("Get Saved Cards");

                if (error.getCause() != null) { // an early end of stream sends the request again
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {

                        EOF_RETRY.set(true);
                        getSavedCards(savedCardsRequest, paymentListener);
                    } else {
                        paymentListener.onPaymentErrorB(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    paymentListener.onPaymentErrorB(errorMessageOf(ABApiClient.this, error));
                }


            }
        });
        return call;
    }

    /**
     * Fills in the device and tracking fields on the caller's request, then sends the mobile
     * number update.
     */
    public Call<ABLoginResponse> updateMobileNumber(ABRequest request, LoginCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Update Mobile");

        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // Passes the request's own login key in place of the stored sessionKey. This lets the call
        // run before a session key has been saved.
        final Call<ABLoginResponse> call = api.updateMobileNumber("v81", imei, request.getLoginKey(), request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull retrofit2.Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Update Mobile");

                if (response.isSuccessful())
                    callback.onLoginSuccess(response.body());
                else
                    callback.onLoginFailure(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("Update Mobile");

                if (error.getCause() != null) { // an early end of stream sends the request again
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {

                        // A retry posts the update again with the same request object and
                        // callback.
                        EOF_RETRY.set(true);
                        updateMobileNumber(request, callback);
                    } else {
                        callback.onLoginFailure(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onLoginFailure(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Unlike the other ABRequest calls, imei and version are not set on the body here; only the
     * product, tracking and token fields are added. The parameter named id is the whole request
     * object.
     */
    public Call<ABHireBusBookingInfoResponse> getHireBusBookingDetails(ABRequest id, HireBusBookingCallback callback) {
        final boolean isRetry = takeEofRetry();
        id.setPrd("ANDR");
        if (controlGroup != null) {
            id.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            id.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            id.setDeviceToken(deviceToken);
            id.setPushToken(deviceToken);
        }
        appHelper.startTrace("HireBus Booking Details");

        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(id));
        }

        final Call<ABHireBusBookingInfoResponse> call = api.busHireBookingDetails("v81", imei, sessionKey, id);
        call.enqueue(new Callback<ABHireBusBookingInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull retrofit2.Response<ABHireBusBookingInfoResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("HireBus Booking Details");

                if (response.isSuccessful())
                    callback.onHireBusBookingReceived(response.body());
                else
                    callback.onHireBusBookingError(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("HireBus Booking Details");

                if (error.getCause() != null) { // an early end of stream sends the request again
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {

                        EOF_RETRY.set(true);
                        getHireBusBookingDetails(id, callback);
                    } else {
                        callback.onHireBusBookingError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onHireBusBookingError(errorMessageOf(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Fills in the device and tracking fields on the caller's request and sets the disableFF flag
     * to "1" on every request, then fetches the seat layout.
     */
    public Call<ABSeatListResponse> getSeatLayout(ABSeatLayoutRequest seatLayoutRequest, SeatListCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        seatLayoutRequest.setImei(appHelper.getAndroidId());
        seatLayoutRequest.setVersion(appHelper.getCountryCode());
        seatLayoutRequest.setPrd("ANDR");
        seatLayoutRequest.setDisableFF("1");
        if (controlGroup != null) {
            seatLayoutRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            seatLayoutRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            seatLayoutRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            seatLayoutRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Get seat layout");

        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(seatLayoutRequest));
        }

        final Call<ABSeatListResponse> call = api.getSeatLayout("v81", imei, sessionKey, seatLayoutRequest);
        call.enqueue(new Callback<ABSeatListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABSeatListResponse> call, @NonNull retrofit2.Response<ABSeatListResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get seat layout");

                // A successful status with an empty body still goes to onSeatListReceived with a
                // null value.
                if (response.isSuccessful()) {
                    callback.onSeatListReceived(response.body());

                } else {
                    callback.onSeatListError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABSeatListResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("Get seat layout");

                if (error.getCause() != null) { // an early end of stream sends the request again
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {

                        EOF_RETRY.set(true);
                        getSeatLayout(seatLayoutRequest, callback);
                    } else {
                        callback.onSeatListError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onSeatListError(errorMessageOf(ABApiClient.this, error));
                }


            }
        });
        return call;
    }

    /**
     * Sets the device token only, not the push token or the CleverTap id, unlike the other
     * profile-related calls.
     */
    public Call<ABUpdateProfileResponse> updateProfile(ABProfileRequest profileRequest, UpdateProfileCallback callback) {
        final boolean isRetry = takeEofRetry();
        profileRequest.setImei(appHelper.getAndroidId());
        profileRequest.setVersion(appHelper.getCountryCode());
        profileRequest.setPrd("ANDR");
        if (controlGroup != null) {
            profileRequest.setControlGroup(controlGroup);
        }
        if (deviceToken != null) {
            profileRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Edit Profile");
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(profileRequest));
        }

        final Call<ABUpdateProfileResponse> call = api.updateProfile("v81", imei, sessionKey, profileRequest);
        call.enqueue(new Callback<ABUpdateProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABUpdateProfileResponse> call, @NonNull retrofit2.Response<ABUpdateProfileResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Edit Profile");

                if (response.isSuccessful())
                    callback.onProfileUpdated(response.body());
                else
                    callback.onProfileUpdateError(errorMessageFromResponse(response));
            }

            @Override
            public void onFailure(@NonNull Call<ABUpdateProfileResponse> call, @NonNull Throwable error) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString()); // log url even in case of error
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, error);
                }
                getSessionManager().stopTrace("Edit Profile");

                if (error.getCause() != null) { // an early end of stream sends the request again
                    if (!isRetry && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {

                        // A retry sends the same profile update again, once.
                        EOF_RETRY.set(true);
                        updateProfile(profileRequest, callback);
                    } else {
                        callback.onProfileUpdateError(errorMessageOf(ABApiClient.this, error));
                    }
                } else {
                    callback.onProfileUpdateError(errorMessageOf(ABApiClient.this, error));
                }

            }
        });
        return call;
    }
    /**
     * This stamps the request with device id, country code, product "ANDR" and the optional
     * control group, CleverTap id and device token before sending it. The caller's object is
     * changed in place, and the same object is reused on a retry. The returned Call has already
     * been enqueued.
     */
    public Call<ABServiceListResponse> getBusList(final ABServiceRequest serviceRequest, final BusListListener callback) {
        final boolean isRetry = takeEofRetry();
        serviceRequest.setImei(appHelper.getAndroidId());
        serviceRequest.setVersion(appHelper.getCountryCode());
        serviceRequest.setPrd("ANDR");
        if(controlGroup!=null){
            serviceRequest.setControlGroup(controlGroup);
        }
        if(cleverTapUserId!=null){
            serviceRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            serviceRequest.setPushToken(deviceToken);
        }
        if(deviceToken!=null){
            serviceRequest.setDeviceToken(deviceToken);
        }
        // The event value is the current time in epoch milliseconds, sent as a decimal string, for
        // example "1700000000000".
        Calendar calendar = Calendar.getInstance();
        appHelper.trackEvent("SERVICE START", String.valueOf(calendar.getTimeInMillis()));
        appHelper.startTrace("Get Bus List");
        // name of the current method, used as the log tag
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(serviceRequest));
        }
        // Every endpoint in this class sends the fixed API version "v81" together with the static
        // imei and session key. Whatever those statics hold when the request is built is what goes
        // out.
        Call<ABServiceListResponse> call=api.getServiceList("v81",imei,sessionKey,serviceRequest);
        call.enqueue(new Callback<ABServiceListResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABServiceListResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    // Here only the call's class name is logged, not the request URL that the
                    // other methods log.
                    getSessionManager().logUrl(methodName,call.getClass().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Get Bus List");
                // Only the cause is checked, never the throwable itself. A bare EOFException with
                // no cause takes the error branch and is not retried.
                if(t.getCause()!=null){
                    // a response cut off early is sent again
                    if(   !isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                        // The retry calls getBusList again, so the request fields are re-stamped,
                        // a new trace starts and the SERVICE START event is tracked once more for
                        // every attempt. A caller holding the first returned Call cannot cancel
                        // the retries, because each retry makes a new Call.
                        EOF_RETRY.set(true);
                        getBusList(serviceRequest,callback);
                    }else {
                        callback.onError(detailedErrorMessageOf(ABApiClient.this,t),null);
                    }
                }else {
                    callback.onError(detailedErrorMessageOf(ABApiClient.this,t),null);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABServiceListResponse> call, @NonNull Response<ABServiceListResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.getClass().toString());
                }
                if(logResponses){
                    // The body is serialised to JSON even on a failed status, where it is normally
                    // null and logs as "null".
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Bus List");
                // A non-2xx status still counts as a response here, not a failure. It goes to
                // onError together with the formatted response time, whereas transport failures
                // pass null as the time.
                if (response.isSuccessful()) {
                    // The HTTP status is copied into the body as a string, for example 200 becomes
                    // "200". Any exception from doing this is printed and swallowed, so the
                    // success callback still runs.
                    try{
                        if(response.body()!=null) {
                            response.body().setStatusCode("" + response.code());
                        }
                    }catch (Exception e){e.printStackTrace();}
                    // On a 2xx response with an empty body, the body can be null and is passed to
                    // the listener as it is.
                    callback.onServiceListSuccess(response.body(),durationOf(ABApiClient.this,response.raw()));
                } else {
                    callback.onError(errorMessageFromResponse(response),durationOf(ABApiClient.this,response.raw()));
                }
            }
        });
        return call;
    }

    /**
     * The key is cleared before sending, so whatever key the caller set on this request never
     * reaches the coupon endpoint. After a retry the request is sent again still without the key.
     */
    public Call<ABLoginResponse> validateCoupon(final ABRequest abRequest, final CouponListener couponListener) {
        final boolean isRetry = takeEofRetry();
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getCountryCode());
        abRequest.setPrd("ANDR");
        if(controlGroup!=null){
            abRequest.setControlGroup(controlGroup);
        }
        // This clears the caller's key on the shared request object as well, so it stays null
        // after this call returns.
        abRequest.setKey(null);
        if(cleverTapUserId!=null){
            abRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Validate Coupon");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(abRequest));
        }
        Call<ABLoginResponse> call=api.validateCoupon("v81",imei,sessionKey,abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Validate Coupon");
                if(t.getCause()!=null){

                    // A truncated response is retried once here too. The retry starts a
                    // new "Validate Coupon" trace, and that trace is stopped again on the next
                    // callback.
                    if(   !isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                        EOF_RETRY.set(true);
                        validateCoupon(abRequest,couponListener);
                    }else {
                        couponListener.onError4(errorMessageOf(ABApiClient.this,t));
                    }
                }else {
                    couponListener.onError4(errorMessageOf(ABApiClient.this,t));
                }

            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Validate Coupon");
                if (response.isSuccessful()) {
                    couponListener.onLoginSuccessM(response.body());
                } else {
                    couponListener.onError4(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }
    /**
     * Cancellation is not resent on a truncated response. The server may already have processed
     * the first request before the response was cut off, so the error is reported instead.
     */
    public Call<CancelTicketResponse> cancelTicket(final ABRequest abRequest, final CancelTicketListener callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getCountryCode());
        abRequest.setPrd("ANDR");
        if(controlGroup!=null){
            abRequest.setControlGroup(controlGroup);
        }
        if(cleverTapUserId!=null){
            abRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Cancel Ticket");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(abRequest));
        }
        Call<CancelTicketResponse> call=api.cancelTicket("v81",imei,sessionKey,abRequest);
        call.enqueue(new Callback<CancelTicketResponse>() {
            @Override
            public void onFailure(@NonNull Call<CancelTicketResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Cancel Ticket");
                // A truncated response is reported as an error and not resent, because the
                // server may already have processed the cancellation.
                callback.onCancelTicketError(errorMessageOf(ABApiClient.this,t));
            }

            @Override
            public void onResponse(@NonNull Call<CancelTicketResponse> call, @NonNull Response<CancelTicketResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Cancel Ticket");
                if (response.isSuccessful()) {
                    callback.onCancelTicketSuccess(response.body());
                } else {
                    callback.onCancelTicketError(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }


    /**
     * This builds its own request instead of stamping a caller's object. Unlike the others, its
     * imei field takes the static imei rather than the Android id, and no version is set.
     */
    public Call<SimplInfoResponse> getSimplInfo(String payload,final SimplInfoListener simplInfoListener) {
        final boolean isRetry = takeEofRetry();
        SimplInfoRequest simplInfoRequest=new SimplInfoRequest();
        simplInfoRequest.setPrd("ANDR");
        if(controlGroup!=null){
            simplInfoRequest.setControlGroup(controlGroup);
        }
        // The payload is attached only when it is non-null and has non-whitespace characters. A
        // blank payload leaves the field unset. isBlank requires Java 11 string APIs.
        if(payload!=null&&!payload.isBlank()) {
            simplInfoRequest.setPayload(payload);
        }
        if(cleverTapUserId!=null){
            simplInfoRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            simplInfoRequest.setPushToken(deviceToken);
        }
        if(deviceToken!=null){
            simplInfoRequest.setDeviceToken(deviceToken);
        }
        simplInfoRequest.setImei(imei);
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(simplInfoRequest));
        }
        // This trace starts after the request is logged, while the other methods start it before;
        // the order only shifts what the trace's timing covers.
        appHelper.startTrace("Simpl Info");
        Call<SimplInfoResponse> call = api.getSimplInfo("v81",imei,sessionKey,simplInfoRequest);
        call.enqueue(new Callback<SimplInfoResponse>() {
            @Override
            public void onFailure(@NonNull Call<SimplInfoResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Simpl Info");
                if(t.getCause()!=null){
                    if(   !isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                        // A retry rebuilds the request from the same payload, so it picks up the
                        // current values of the control group, CleverTap id and token.
                        EOF_RETRY.set(true);
                        getSimplInfo(payload,simplInfoListener);
                    }else {
                        simplInfoListener.onError(errorMessageOf(ABApiClient.this,t));
                    }
                }else {
                    simplInfoListener.onError(errorMessageOf(ABApiClient.this,t));
                }
            }
            @Override
            public void onResponse(@NonNull Call<SimplInfoResponse> call, @NonNull Response<SimplInfoResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Simpl Info");
                if (response.isSuccessful()) {
                    simplInfoListener.onSimplInfoSuccess(response.body());
                } else {
                    simplInfoListener.onError(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }

    /**
     * OTP validation is resent on a truncated response in the same way. The listener gets exactly
     * one final outcome, either onLoginSuccess or onLoginFailure.
     */
    public Call<ABLoginResponse> validateOtp(final ABRequest abRequest, final LoginCallback2 callback) {
        final boolean isRetry = takeEofRetry();
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getCountryCode());
        abRequest.setPrd("ANDR");
        if(controlGroup!=null){
            abRequest.setControlGroup(controlGroup);
        }
        if(cleverTapUserId!=null){
            abRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            abRequest.setPushToken(deviceToken);
        }
        if(deviceToken!=null){
            abRequest.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Validate Otp");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(abRequest));
        }
        Call<ABLoginResponse> call=api.validateOtp("v81",imei,sessionKey,abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Validate Otp");
                if(t.getCause()!=null){
                    // Because of the retry, the server may see the same OTP submitted more than
                    // once.
                    if(   !isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                        EOF_RETRY.set(true);
                        validateOtp(abRequest,callback);
                    }else {
                        callback.onLoginFailure(errorMessageOf(ABApiClient.this,t));
                    }
                }else {
                    callback.onLoginFailure(errorMessageOf(ABApiClient.this,t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Validate Otp");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else {
                    callback.onLoginFailure(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }
    /**
     * The email-change request carries the same device stamping as the other ABRequest calls
     * before it is sent.
     */
    public Call<ABLoginResponse> changeEmailId(final ABRequest abRequest, final ChangeEmailListener changeEmailListener) {
        final boolean isRetry = takeEofRetry();
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getCountryCode());
        abRequest.setPrd("ANDR");
        if(controlGroup!=null){
            abRequest.setControlGroup(controlGroup);
        }
        if(cleverTapUserId!=null){
            abRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Change Email Id");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(abRequest));
        }
        Call<ABLoginResponse> call=api.changeEmailID("v81",imei,sessionKey,abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Change Email Id");
                if(t.getCause()!=null){

                    // This is the same EOF retry. It starts another "Change Email Id" trace for
                    // every attempt.
                    if(   !isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                        EOF_RETRY.set(true);
                        changeEmailId(abRequest,changeEmailListener);
                    }else {
                        changeEmailListener.onError7(errorMessageOf(ABApiClient.this,t));
                    }
                }else {
                    changeEmailListener.onError7(errorMessageOf(ABApiClient.this,t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Change Email Id");
                if (response.isSuccessful()) {
                    changeEmailListener.onLoginSuccessD(response.body());
                } else {
                    changeEmailListener.onError7(errorMessageFromResponse(response));
                }
            }
        });

        return call;
    }

    /**
     * This call starts and stops no trace, unlike its siblings, so its timing is never recorded.
     */
    public Call<ABSimplEligibilityResponse> getSimplWalletEligible(final ABRequest abRequest, final SimplEligibilityListener simplEligibilityListener) {
        final boolean isRetry = takeEofRetry();
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getCountryCode());
        abRequest.setPrd("ANDR");
        if(controlGroup!=null){
            abRequest.setControlGroup(controlGroup);
        }
        if(cleverTapUserId!=null){
            abRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            abRequest.setPushToken(deviceToken);
        }
        if(deviceToken!=null){
            abRequest.setDeviceToken(deviceToken);
        }
        // The Calendar built here is discarded, and nothing is tracked for this call.
        Calendar.getInstance();

        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(abRequest));
        }

        Call<ABSimplEligibilityResponse> call=api.getSimplWalletEligible("v81",imei,sessionKey,abRequest);
        call.enqueue(new Callback<ABSimplEligibilityResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABSimplEligibilityResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                if(t.getCause()!=null){
                    if(!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                        // An EOF is retried once. Every other failure reaches onError3
                        // exactly once.
                        EOF_RETRY.set(true);
                        getSimplWalletEligible(abRequest,simplEligibilityListener);
                    }else {
                        simplEligibilityListener.onError3(errorMessageOf(ABApiClient.this,t));
                    }
                }else {
                    simplEligibilityListener.onError3(errorMessageOf(ABApiClient.this,t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABSimplEligibilityResponse> call, @NonNull Response<ABSimplEligibilityResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                if (response.isSuccessful()) {
                    simplEligibilityListener.onSimplEligibilitySuccess(response.body());
                } else {
                    simplEligibilityListener.onError3(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }

    /**
     * This verifies the OTP for an email change and reports the outcome through the
     * LoginResultListenerC callbacks.
     */
    public Call<ABLoginResponse> verifyChangeEmailIdOtp(final ABRequest abRequest, final LoginResultListenerC loginResultListener) {
        final boolean isRetry = takeEofRetry();
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getCountryCode());
        abRequest.setPrd("ANDR");
        if(controlGroup!=null){
            abRequest.setControlGroup(controlGroup);
        }
        if(cleverTapUserId!=null){
            abRequest.setCleverTapUserId(cleverTapUserId);
        }
        if(deviceToken!=null){
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }

        appHelper.startTrace("Verify Update Email Id Otp");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(abRequest));
        }

        Call<ABLoginResponse> call=api.verifyChangeEmailIDOtp("v81",imei,sessionKey,abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                getSessionManager().stopTrace("Verify Update Email Id Otp");
                if(t.getCause()!=null){
                    // This is the same truncated-response retry, sent with the same,
                    // already-stamped request.
                    if(   !isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                        EOF_RETRY.set(true);
                        verifyChangeEmailIdOtp(abRequest,loginResultListener);
                    }else {
                        loginResultListener.onError(errorMessageOf(ABApiClient.this,t));
                    }
                }else {
                    loginResultListener.onError(errorMessageOf(ABApiClient.this,t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Verify Update Email Id Otp");
                if (response.isSuccessful()) {
                    loginResultListener.onLoginSuccessC(response.body());
                } else {
                    loginResultListener.onError(errorMessageFromResponse(response));
                }
            }
        });
        return call;
    }

    /**
     * Fills the device and session fields on the caller's request object in place, so the same
     * ABRequest carries those values after this returns and on any retry.
     */
    public Call<ABLoginResponse> changeMobileNumber(ABRequest m, final ChangeMobileCallback callback) {
        final boolean isRetry = takeEofRetry();
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        // The push token is set here only when deviceToken exists, so any value the caller put
        // there is kept otherwise; the guarded block below only runs when a token exists.
        if (deviceToken != null)
            m.setPushToken(deviceToken);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            m.setDeviceToken(deviceToken);
            m.setPushToken(deviceToken);
        }
        appHelper.startTrace("Change Mobile Number");
        // Frame 0 of a fresh Throwable is this method, so methodName is "changeMobileNumber"; it
        // labels the request, URL, response and error logs for this call.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        // The version string, device id and session key go as separate arguments beside the body,
        // so the key in effect at enqueue time is the one sent.
        final Call<ABLoginResponse> call = api.changeMobileNo("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // The trace is stopped before the callback runs, so the timing covers only the
                // network round trip and not the caller's handling.
                ABApiClient.getSessionManager().stopTrace("Change Mobile Number");
                // Only a 2xx status counts as success; the body handed on can still be null when
                // the server sends an empty success response.
                if (response.isSuccessful()) {
                    callback.onChangeMobileSuccess(response.body());
                } else {
                    callback.onChangeMobileError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("Change Mobile Number");
                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    EOF_RETRY.set(true);
                    changeMobileNumber(m, callback);
                } else {
                    callback.onChangeMobileError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }


    /**
     * Takes no request body and sets no device fields; only the version string is sent.
     */
    @NonNull
    public Call<ABStatesResponse> loadStates(@NonNull final StatesCallback callback) {
        final boolean isRetry = takeEofRetry();
        // Unlike the other methods, no trace is started here, yet both callbacks stop the "App
        // Initialization Flags" trace, which loadStations starts.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        final Call<ABStatesResponse> call = api.getStatesList("v81");
        call.enqueue(new Callback<ABStatesResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABStatesResponse> call, @NonNull Response<ABStatesResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // Stops a trace this method did not start; if loadStations is still in flight,
                // that trace ends early here.
                ABApiClient.getSessionManager().stopTrace("App Initialization Flags");
                if (response.isSuccessful()) {
                    callback.onStatesSuccess(response.body());
                } else {
                    callback.onStatesError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABStatesResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("App Initialization Flags");
                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    // Retries the same way as the other methods, once; the retry calls
                    // stopTrace again.
                    EOF_RETRY.set(true);
                    ABApiClient.this.loadStates(callback);
                } else {
                    callback.onStatesError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Same request preparation as changeMobileNumber: the push token is only set when a device
     * token exists, so a caller-supplied push token survives when deviceToken is null.
     */
    public Call<ABLoginResponse> verifyHireBusOtp(ABRequest m, final LoginCallback callback) {
        final boolean isRetry = takeEofRetry();
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            m.setPushToken(deviceToken);
        if (deviceToken != null)
            m.setDeviceToken(deviceToken);
        appHelper.startTrace("HireBus Verify OTP");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        final Call<ABLoginResponse> call = api.hireBusVerifyOTP("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Verify OTP");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else {
                    callback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("HireBus Verify OTP");
                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    // The retried call re-enqueues with the same request object already filled in
                    // by the first attempt; setting the fields again overwrites them with current
                    // values.
                    EOF_RETRY.set(true);
                    verifyHireBusOtp(m, callback);
                } else {
                    callback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Takes an ABProfileRequest and sets neither the push token nor the CleverTap user id, only
     * the device token when present.
     */
    public Call<ABLoginResponse> changePassword(ABProfileRequest m, final LoginCallback callback) {
        final boolean isRetry = takeEofRetry();
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (deviceToken != null)
            m.setDeviceToken(deviceToken);
        appHelper.startTrace("Change Password");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        final Call<ABLoginResponse> call = api.changePassword("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("Change Password");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else {
                    callback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("Change Password");
                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    EOF_RETRY.set(true);
                    changePassword(m, callback);
                } else {
                    callback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }


    /**
     * Builds its own ABBaseModel instead of taking one, but that model is never passed to
     * getStationsList; only version, device id and session key reach the server.
     */
    public Call<ABStationsList> loadStations(final StationsCallback callback) {
        final boolean isRetry = takeEofRetry();
        ABBaseModel baseModel = new ABBaseModel();
        baseModel.setImei(appHelper.getAndroidId());
        baseModel.setVersion(ABApiClient.appHelper.getCountryCode());
        if (controlGroup != null)
            baseModel.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            baseModel.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            baseModel.setPushToken(deviceToken);
        if (deviceToken != null)
            baseModel.setDeviceToken(deviceToken);
        appHelper.startTrace("App Initialization Flags");
        // Refreshes the static session key from the stored user before the call is built, so this
        // and every later request use that key. When there is no user or no key, the previous
        // session key stays in place.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            sessionKey = appHelper.getUser().getKey();
            baseModel.setKey(appHelper.getUser().getKey());
        }

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(baseModel));
        }
        // The key is read after the refresh above, so this call carries the stored user's key when
        // one exists.
        final Call<ABStationsList> call = api.getStationsList("v81", imei, sessionKey);

        call.enqueue(new Callback<ABStationsList>() {
            @Override
            public void onResponse(@NonNull Call<ABStationsList> call, @NonNull Response<ABStationsList> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // Shares the "App Initialization Flags" trace name with loadStates and
                // loadTtdSlotAvailability; whichever finishes first stops it.
                ABApiClient.getSessionManager().stopTrace("App Initialization Flags");
                if (response.isSuccessful()) {
                    callback.onStationsSuccess(response.body());
                } else {
                    callback.onStationsError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABStationsList> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("App Initialization Flags");

                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    // A retry runs the key refresh again, so a user who logged in between attempts
                    // is picked up.
                    EOF_RETRY.set(true);
                    loadStations(callback);
                } else {
                    callback.onStationsError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Response type is ABLoginResponse even though the operation verifies a UPI id; the body is
     * passed to onUpiVerified unchanged.
     */
    public Call<ABLoginResponse> verifyUpi(ABRequest m, final UpiVerifyCallback callback) {
        final boolean isRetry = takeEofRetry();
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            m.setPushToken(deviceToken);
        if (deviceToken != null)
            m.setDeviceToken(deviceToken);
        appHelper.startTrace("Check Valid UPI");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        final Call<ABLoginResponse> call = api.verifyUPI("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("Check Valid UPI");
                if (response.isSuccessful()) {
                    callback.onUpiVerified(response.body());
                } else {
                    callback.onUpiVerifyError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("Check Valid UPI");
                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    EOF_RETRY.set(true);
                    verifyUpi(m, callback);
                } else {
                    callback.onUpiVerifyError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Cancellation is not retried on an early connection close, since the server may already
     * have processed the first request; the error callback is called instead.
     */
    public Call<ConfirmCancelResponse> confirmCancelTicket(ABRequest m, final CancelCallback callback) {
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        // Device token is set before the push token here, the reverse of the other methods; both
        // are guarded, so the order has no effect on the result.
        if (deviceToken != null)
            m.setDeviceToken(deviceToken);
        if (deviceToken != null)
            m.setPushToken(deviceToken);

        appHelper.startTrace("Confirm Cancellation");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        final Call<ConfirmCancelResponse> call = api.confirmCancelTicket("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ConfirmCancelResponse>() {
            @Override
            public void onResponse(@NonNull Call<ConfirmCancelResponse> call, @NonNull Response<ConfirmCancelResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("Confirm Cancellation");
                if (response.isSuccessful()) {
                    callback.onCancelConfirmed(response.body());
                } else {
                    callback.onCancelError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ConfirmCancelResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("Confirm Cancellation");
                // An early close may follow a processed cancellation, so it is reported, not resent
                callback.onCancelError(errorMessageOf(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Sets neither the device id, the version nor the tokens on the request, only the platform tag
     * and the optional group and user fields; the header arguments still carry the device id and
     * session key.
     */
    public Call<ABTTDSlotAvailabilityResponse> loadTtdSlotAvailability(ABRequest m, final TtdSlotCallback callback) {
        final boolean isRetry = takeEofRetry();
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        // No trace is started, but both callbacks stop "App Initialization Flags", ending that
        // trace if loadStations is still running.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        final Call<ABTTDSlotAvailabilityResponse> call = api.getTTDSlotAvailability("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ABTTDSlotAvailabilityResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABTTDSlotAvailabilityResponse> call, @NonNull Response<ABTTDSlotAvailabilityResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }

                ABApiClient.getSessionManager().stopTrace("App Initialization Flags");
                if (response.isSuccessful()) {
                    callback.onSlotAvailabilityLoaded(response.body());
                } else {
                    callback.onSlotAvailabilityError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABTTDSlotAvailabilityResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("App Initialization Flags");
                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    // Retries reuse the same request, whose platform tag and optional fields are
                    // simply set again.
                    EOF_RETRY.set(true);
                    loadTtdSlotAvailability(m, callback);
                } else {
                    callback.onSlotAvailabilityError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Same preparation and callback interface as changeMobileNumber; the push token is left
     * alone when deviceToken is null.
     */
    public Call<ABLoginResponse> verifyUpdateMobileOtp(ABRequest m, final ChangeMobileCallback callback) {
        final boolean isRetry = takeEofRetry();
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            m.setDeviceToken(deviceToken);
        if (deviceToken != null)
            m.setPushToken(deviceToken);
        appHelper.startTrace("Verify Update Mobile Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        // Sent with the session key current at this moment; a loadStations finishing meanwhile
        // affects only later calls.
        final Call<ABLoginResponse> call = api.verifyUpdateMobileOtp("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("Verify Update Mobile Otp");
                if (response.isSuccessful()) {
                    callback.onChangeMobileSuccess(response.body());
                } else {
                    callback.onChangeMobileError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    ABApiClient.getSessionManager().logError(methodName, t);
                }
                ABApiClient.getSessionManager().stopTrace("Verify Update Mobile Otp");
                // Retry when the connection was closed before a full response arrived
                if (t.getCause() != null && (!isRetry && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")))) {
                    // Retries once after an early close, with no delay, so an OTP may be
                    // submitted twice.
                    EOF_RETRY.set(true);
                    verifyUpdateMobileOtp(m, callback);
                } else {
                    callback.onChangeMobileError(errorMessageOf(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * used to confirm the otp
     * @param request contains otp and the other request parameters
     * @param callback receives the login response or an error message
     */
    public Call<ABLoginResponse> confirmOtp(final ABRequest request, LoginCallback2 callback){
        final boolean isRetry = takeEofRetry();
        final LoginCallback2 onSignInCallback = callback;
        // Every outgoing request is stamped here with the device id, country code and product
        // "ANDR". Because this runs again on each retry, these values are rewritten, never
        // appended.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        // Optional fields are only set when known, so any value the caller already put on the
        // request is kept when this client has none.
        if (this.controlGroup != null) {
            request.setControlGroup(this.controlGroup);
        }
        if (this.cleverTapUserId != null) {
            request.setCleverTapUserId(this.cleverTapUserId);
        }

        // The device token fills both the push token and the device token fields.
        if(this.deviceToken!=null) {
            request.setPushToken(this.deviceToken);
        }
        if(this.deviceToken!=null) {
            request.setDeviceToken(this.deviceToken);
        }
        appHelper.startTrace("Get Otp");
        // This captures the enclosing method's name while still on this frame. Inside the
        // anonymous callbacks, frame 0 would name onResponse or onFailure instead.
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The OTP call sends the request's login key in place of sessionKey, since no session
        // exists yet at this point. The imei header comes from the static field, while the body's
        // imei comes from appHelper.getAndroidId().
        Call<ABLoginResponse> call = api.confirmOTP("v81",imei, request.getLoginKey(),request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull retrofit2.Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName,call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                // The trace is stopped before the callback on both paths, so every startTrace has
                // a matching stop. On an EOF retry the old trace is stopped here and the retry
                // starts a fresh one under the same name.
                getSessionManager().stopTrace("Get Otp");
                // A successful status can still carry a null body, for example on a 204. The
                // callback receives the body unchecked, so receivers must handle null.
                if(response.isSuccessful()) {
                    ABLoginResponse data = response.body();
                    onSignInCallback.onLoginSuccess(data);
                } else {
                    // Non-2xx responses are turned into a message string, and callers never see
                    // the raw Response.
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
                // Only a failure whose cause is an EOF is retried. The cause is checked by type
                // and also by its string form, so an EOF wrapped inside another exception still
                // matches. Failures without a cause go straight to the error callback.
                if(t.getCause()!=null) {
                    // a connection closed early (EOF) is retried
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry calls the whole method again. The request is stamped again, a
                        // new trace starts and a new Call is enqueued. That new Call is not the
                        // one returned to the caller, so cancelling the original has no effect on
                        // the retry. The same callback gets the eventual outcome.
                        EOF_RETRY.set(true);
                        confirmOtp(request, onSignInCallback);
                    } else {
                        onSignInCallback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    onSignInCallback.onLoginFailure(errorMessageOf(ABApiClient.this, t));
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
        final boolean isRetry = takeEofRetry();
        final TicketCallback ticketCallback = callback;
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
        appHelper.startTrace("Get Ticket Details");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The ticket lookup uses the shared static sessionKey and imei header values, which have
        // to be set before this call.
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
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getTicketDetails(request, ticketCallback);
                    } else {
                        ticketCallback.onError(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    ticketCallback.onError(errorMessageOf(ABApiClient.this, t));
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
        final boolean isRetry = takeEofRetry();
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
        // The feedback endpoint returns an ABLoginResponse, and the callback delivers it through
        // onLoginSuccessN.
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
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        submitFeedback(request, callback);
                    } else {
                        callback.onError(errorMessageOf(ABApiClient.this, t));
                    }
                } else {
                    callback.onError(errorMessageOf(ABApiClient.this, t));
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
        final boolean isRetry = takeEofRetry();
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
        appHelper.startTrace("Delete Account");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<DeleteAccountResponse> call = api.deleteAccount("v81", imei, sessionKey, request);
        // The API may return a null Call here. In that case nothing is enqueued, no callback ever
        // fires, and null is returned to the caller.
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
                        if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                            EOF_RETRY.set(true);
                            deleteAccount(request, callback);
                        } else {
                            callback.onDeleteAccountError(errorMessageOf(ABApiClient.this,t));
                        }
                    } else {
                        callback.onDeleteAccountError(errorMessageOf(ABApiClient.this,t));
                    }
                }
            });
        }
        return call;
    }

    public Call<ABTopOperatorResponse> getTopOperators(ABTopOperatorRequest request, TopOperatorCallback callback) {
        final boolean isRetry = takeEofRetry();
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
        appHelper.startTrace("Get Top Operator");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<ABTopOperatorResponse> call = api.getTopOperators("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABTopOperatorResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABTopOperatorResponse> call, @NonNull Response<ABTopOperatorResponse> response) {
                // This method logs no URLs. It only logs responses, errors and requests, and only
                // when the matching flags are set.
                if (logResponses) {
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Top Operator");
                if(response.isSuccessful()) {
                    ABTopOperatorResponse responseSnackbar = response.body();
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
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry reuses the same request object and the same callback, and it
                        // is enqueued through a fresh call to this method.
                        EOF_RETRY.set(true);
                        getTopOperators(request, allCouponsCallback);
                    } else {
                        allCouponsCallback.onError(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    allCouponsCallback.onError(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    public Call<List<ElasticSearchModel>> searchElastic(String stringToSearch, ElasticSearchListener listener){
        final ElasticSearchListener elasticSearchListener = listener;
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, stringToSearch);
        }
        appHelper.startTrace("Elastic Search");
        Map<String, String> headers = new HashMap<String,String>();
        // The configured timeout is in seconds and may be fractional, so "1.5" becomes 1500 ms and
        // "0.0015" truncates to 1 ms. A value that is not a number makes Float.parseFloat throw
        // before any call is made.
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getElasticSearchTimeout() != null && !appHelper.getElasticSearchConfig().getElasticSearchTimeout().isEmpty()) {
            // the configured timeout is in seconds
            int timeinMill = (int) (Float.parseFloat(appHelper.getElasticSearchConfig().getElasticSearchTimeout()) * 1000);

            // The same millisecond value is sent for connect, read and write. These entries go in
            // as request headers, not as client settings, so they only matter if something
            // downstream reads these header names.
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

        // Configured headers are added after the timeout entries, so a configured header with the
        // same name replaces the computed timeout. Null entries in the configured list are
        // skipped.
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getHeaders() != null && !appHelper.getElasticSearchConfig().getHeaders().isEmpty()) {
            for (Map<String, String> header: appHelper.getElasticSearchConfig().getHeaders()) {
                if(header != null) {
                    headers.putAll(header);
                }
            }
        }
        // The URL and headers come entirely from the stored config rather than from baseUrl. This
        // call has no EOF retry, so every transport failure reaches the listener as an error.
        Call<List<ElasticSearchModel>> call = api.elasticSearch(url, headers);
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
                    elasticSearchListener.onElasticSearchError(errorMessageOf(ABApiClient.this,t));
                }
            });
        }

        return call;
    }

    public Call<TransactionAbortCouponDataModel> getTransactionAbortCoupon(ABRequest request, AbortCouponListener listener){
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (this.controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        // The key is cleared before sending, so this request never carries a key, whatever the
        // caller set. On a retry it is cleared again.
        request.setKey(null);
        if(this.cleverTapUserId!=null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        final AbortCouponListener abortCouponListener = listener;
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // Unlike the traced calls, this one starts and stops no trace.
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
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getTransactionAbortCoupon(request, abortCouponListener);
                    } else {
                        abortCouponListener.onAbortCouponError(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    abortCouponListener.onAbortCouponError(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    public Call<ABFetchAddressResponse> fetchAddress(ABFetchAddressRequest request, AddressCallback callback){
        final AddressCallback fetchAddressCallback = callback;
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The reverse geocoding URL comes from preferences. Only latitude, longitude and format
        // are taken from the request, which is never stamped with device fields. The returned Call
        // may be null, in which case nothing is enqueued and no callback fires.
        Call<ABFetchAddressResponse> call = api.fetchAddress(appHelper.getReverseGeoCodingUrl(),request.getLat(),request.getLon(),request.getFormat());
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
                    // This method has no retry, and every transport failure is reported once as an
                    // error.
                    fetchAddressCallback.onError(errorMessageOf(ABApiClient.this,t));
                }
            });
        }

        return call;
    }

    public Call<ABTwidPayResponse> getTwidPaymentMethods(ABTwidPaymentRequest request, TwidPayCallback callback){
        final boolean isRetry = takeEofRetry();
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

        if(this.deviceToken!=null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Get TwidPay Methods");
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The payment methods call is authenticated with the shared static sessionKey and imei, so
        // every instance of this client sends the same values.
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
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        getTwidPaymentMethods(request, twidPayCallback);
                    } else {
                        twidPayCallback.onError6(errorMessageOf(ABApiClient.this,t));
                    }
                } else {
                    twidPayCallback.onError6(errorMessageOf(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    /**
     * Sends a forgot-password request asynchronously. Exactly one listener callback fires in the
     * end, after any EOF retries. The returned Call refers only to the first attempt.
     */
    public Call<ABLoginResponse> forgotPassword(final ABRequest request, final ForgotPasswordListener listener) {
        final boolean isRetry = takeEofRetry();
        // The body imei is taken from the android id, while the header uses the static imei field.
        // The two can differ.
        request.setImei(appHelper.getAndroidId());
        // The version field is filled with the country code, not an app version. Servers reading
        // "version" get the country code.
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        // The control group, CleverTap id and token are copied only when they are set. When one is
        // null, whatever the caller already put in the request stays as it was.
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        // The same device token fills both deviceToken and pushToken, so the two fields always
        // match when the token is known.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        // The trace label started here must match, character for character, the label stopped in
        // both onResponse and onFailure. Otherwise the trace is never closed.
        appHelper.startTrace("Forgot Password Otp");
        // Frame 0 of a new Throwable is the current method, so methodName becomes
        // "forgotPassword". It is used only as a tag for logs, and renaming the method changes the
        // tag.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName,new Gson().toJson(request));
        // The first two header arguments come from the static imei and sessionKey fields, not from
        // the request body, so a retry sends whatever values those fields hold at the time of the
        // retry.
        final Call<ABLoginResponse> call = api.forgotPassword("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                // The trace is stopped before the listener is called, so time spent in listener
                // code is not counted.
                getSessionManager().stopTrace("Forgot Password Otp");
                // Non-2xx responses come here rather than to onFailure. The listener receives the
                // text produced by errorMessageFromResponse, and no retry is made.
                if (!response.isSuccessful()) {
                    listener.onForgotPasswordError(errorMessageFromResponse(response));
                    return;
                }
                // For a 2xx response Retrofit can still give a null body, for example on a 204,
                // and that null is passed to the listener unchanged.
                listener.onForgotPasswordSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logErrors) getSessionManager().logError(methodName,t);
                getSessionManager().stopTrace("Forgot Password Otp");
                // A failure with no cause is reported straight to the listener. Only failures
                // whose cause is an EOFException lead to a retry.
                if (t.getCause()==null){
                    listener.onForgotPasswordError(errorMessageOf(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onForgotPasswordError(errorMessageOf(ABApiClient.this,t));
                else if (isRetry)
                    listener.onForgotPasswordError(errorMessageOf(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once with the same request
                    EOF_RETRY.set(true);
                    forgotPassword(request, listener);
                }
            }
        });
        return call;
    }

    /**
     * Fetches account info asynchronously, retrying on EOF the same way as forgotPassword.
     */
    public Call<ABAccountInfoResponse> getUserInfo(final AccountInfoListener listener) {
        final boolean isRetry = takeEofRetry();
        // This request carries only prd and the optional control group. Unlike the other calls
        // here, it never sets the android id, country code, push token or CleverTap id on the
        // body.
        final ABRequest request = new ABRequest();
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        appHelper.startTrace("Get user Info");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName,new Gson().toJson(request));
        final Call<ABAccountInfoResponse> call = api.getUserInfo("v81",imei,sessionKey,request);
        call.enqueue(new Callback<ABAccountInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABAccountInfoResponse> call, @NonNull Response<ABAccountInfoResponse> response) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Get user Info");
                if (!response.isSuccessful()) {
                    listener.onAccountInfoError(errorMessageFromResponse(response));
                    return;
                }
                listener.onAccountInfoSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABAccountInfoResponse> call, @NonNull Throwable t) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logErrors) getSessionManager().logError(methodName,t);
                getSessionManager().stopTrace("Get user Info");
                if (t.getCause()==null){
                    listener.onAccountInfoError(errorMessageOf(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onAccountInfoError(errorMessageOf(ABApiClient.this,t));
                else if (isRetry)
                    listener.onAccountInfoError(errorMessageOf(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once
                    EOF_RETRY.set(true);
                    getUserInfo( listener);
                }
            }
        });
        return call;
    }

    /**
     * Fetches AbhiCash transactions. Request preparation, tracing and retrying follow
     * forgotPassword, except that the push token is set before the device token, which makes no
     * difference since both get the same value.
     */
    public Call<ABAbhiCashTransactionResponse> getAbhiCashTransactions(final ABRequest request, final AbhiCashListener listener) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Get Abhicash");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName,new Gson().toJson(request));
        final Call<ABAbhiCashTransactionResponse> call = api.getAbhiCashTransactions("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABAbhiCashTransactionResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABAbhiCashTransactionResponse> call, @NonNull Response<ABAbhiCashTransactionResponse> response) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Get Abhicash");
                if (!response.isSuccessful()) {
                    listener.onAbhiCashError(errorMessageFromResponse(response));
                    return;
                }
                listener.onAbhiCashSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABAbhiCashTransactionResponse> call, @NonNull Throwable t) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logErrors) getSessionManager().logError(methodName,t);
                getSessionManager().stopTrace("Get Abhicash");
                if (t.getCause()==null){
                    listener.onAbhiCashError(errorMessageOf(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onAbhiCashError(errorMessageOf(ABApiClient.this,t));
                else if (isRetry)
                    listener.onAbhiCashError(errorMessageOf(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once with the same request
                    EOF_RETRY.set(true);
                    getAbhiCashTransactions(request, listener);
                }
            }
        });
        return call;
    }

    /**
     * Validates a hire-bus coupon through the gethireBusCouponValidation endpoint, using the same
     * request preparation, tracing and EOF retry as the other calls.
     */
    public Call<ABHireBusCouponResponse> validateHireBusCoupon(final ABHireBusCouponRequest request, final HireBusCouponCallback listener) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
            request.setDeviceToken(deviceToken);
        }
        // This trace label is used only in this method. Changing it here means changing it in both
        // callbacks too.
        appHelper.startTrace("Coupon Check");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName,new Gson().toJson(request));
        final Call<ABHireBusCouponResponse> call = api.gethireBusCouponValidation("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABHireBusCouponResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusCouponResponse> call, @NonNull Response<ABHireBusCouponResponse> response) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Coupon Check");
                if (!response.isSuccessful()) {
                    listener.onCouponError(errorMessageFromResponse(response));
                    return;
                }
                listener.onCouponSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusCouponResponse> call, @NonNull Throwable t) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logErrors) getSessionManager().logError(methodName,t);
                getSessionManager().stopTrace("Coupon Check");
                if (t.getCause()==null){
                    listener.onCouponError(errorMessageOf(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onCouponError(errorMessageOf(ABApiClient.this,t));
                else if (isRetry)
                    listener.onCouponError(errorMessageOf(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once with the same request
                    EOF_RETRY.set(true);
                    validateHireBusCoupon(request, listener);
                }
            }
        });
        return call;
    }

    public interface OfferCallback {
        void onOfferSuccess(ABOfferResponse offerResponse);

        void onError(String error);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onOffersLoaded(ABOfferResponse response) {
            onOfferSuccess(response);
        }

        default void onOffersError(String message) {
            onError(message);
        }
    }

    public interface LoginCallback3 {
        void onLoginSuccessF(ABLoginResponse loginResponse);

        void onError(String error);
    }

    public interface CancelCallback {

        void onSuccess9(ConfirmCancelResponse confirmCancelResponse);

        void onError10(String error);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onCancelConfirmed(ConfirmCancelResponse response) {
            onSuccess9(response);
        }

        default void onCancelError(String message) {
            onError10(message);
        }

        default void onCancelSuccess(ConfirmCancelResponse successResponse) {
            onSuccess9(successResponse);
        }
    }

    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse profileResponse);

        void onProfileError(String error);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onProfileLoaded(ABProfileResponse response) {
            onProfileSuccess(response);
        }
    }

    public interface QuickWalletCallback {
        void onQuickWalletSuccess(ABQuickWalletEligibleResponse eligibleResponse);

        void onQuickWalletError(String error);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onSuccess5(ABQuickWalletEligibleResponse quickWalletEligibleResponse) {
            onQuickWalletSuccess(quickWalletEligibleResponse);
        }

        default void onError5(String error) {
            onQuickWalletError(error);
        }

        default void onQuickWalletEligibilityLoaded(ABQuickWalletEligibleResponse body) {
            onQuickWalletSuccess(body);
        }

        default void onQuickWalletEligibilityError(String message) {
            onQuickWalletError(message);
        }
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

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onPrimeFeaturesSuccess(ABPrimeFeaturesRespnse primeFeaturesResponse) {
            onSuccess11(primeFeaturesResponse);
        }

        default void onSuccess(ABPrimeFeaturesRespnse abFeatureLibRespnse) {
            onSuccess11(abFeatureLibRespnse);
        }

        default void onPrimeFeaturesLoaded(ABPrimeFeaturesRespnse body) {
            onSuccess11(body);
        }

        default void onPrimeFeaturesError(String message) {
            onError(message);
        }
    }

    public interface PaymentCallback3 {
        void onSuccess7(ABPaymentResponse offerResponse);

        void onError(String error);
    }

    /**
     * Exactly one method fires per request. A cut-off response fires neither, because the request
     * is retried instead.
     */
    public interface InitialFlagsCallback {
        void onInitFlagsLoaded(ABInitialFlagsModel response);

        void onInitFlagsError(String message);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onInitialFlagsLoaded(ABInitialFlagsModel response) {
            onInitFlagsLoaded(response);
        }

        default void onInitialFlagsError(String message) {
            onInitFlagsError(message);
        }
    }

    public interface CustomerInfoCallback {
        void onCustomerInfoLoaded(ABCustomerInfoResponse response);

        void onCustomerInfoError(String message);
    }

    public interface AssuredDetailsCallback {
        void onAssuredDetailsLoaded(ABAssuredDetailsResponse response);

        void onAssuredDetailsError(String message);
    }

    public interface BusInfoCallback {
        void onBusInfoLoaded(ABBusInfoResponse response);
        void onBusInfoError(String message);
    }


    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse response);

        void onLoginFailure(String message);
    }

    public interface PaymentCallback {
        void onPaymentSuccess(ABPaymentResponse response);

        void onError(String message);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onPaymentError(String message) {
            onError(message);
        }

        default void onPaymentResponse(ABPaymentResponse response) {
            onPaymentSuccess(response);
        }

        default void onSuccess2(ABPaymentResponse response) {
            onPaymentSuccess(response);
        }

        default void onError2(String message) {
            onError(message);
        }
    }

    /**
     * The prefix passed to the request comes back unchanged in both methods. This lets a caller
     * tell which typed prefix a result belongs to when several lookups overlap.
     */
    public interface HireBusCitiesCallback {

        void onHireBusCitiesLoaded(String prefix, ABHireBusAvailableCitiesResponse response);

        void onHireBusCitiesError(String prefix, String message);
    }

    public interface PgWalletsCallback {
        void onPgWalletsSuccess(ABCustomerPGWalletsResponse pgWalletsResponse);

        void onError2(String message);
    }

    public interface TripCallback {
        void onSuccess(ABTripResponse response);

        void onError(String message);
    }

    public interface CustomerCallback {
        void onCustomerSuccess(GetCustomerResponse registerCustomer);

        void onCustomerError(String message);
    }

    public interface LoginCallback {
        void onLoginSuccess(ABLoginResponse loginResponse);

        void onError(String message);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onLoginFailure(String message) {
            onError(message);
        }
    }

    public interface LoginResultListenerQ {
        void onLoginSuccessQ(ABLoginResponse respose);

        void onError(String message);
    }

    public interface InitiateAppCallback {
        void onInitiateAppSuccess(ABInitiateAppResponse response);

        void onError(String message);
    }

    public interface LoginResultListenerG {
        void onLoginSuccessG(ABLoginResponse loginResponse);

        void onLoginErrorG(String message);
    }

    //As Hire a Bus Booking Interface
    public interface HireBusBookingListenerB {
        void onHireBusBookingSuccessB(ABHireBusBookingInfoResponse response);

        void onHireBusBookingErrorB(String errorMessage);
    }

    //As Hire a Bus Booking Interface
    public interface HireBusBookingListenerC {
        void onHireBusBookingSuccessC(ABHireBusBookingInfoResponse response);

        void onHireBusBookingErrorC(String errorMessage);
    }

    /**
     * Used by both feedback-list calls, and also gets the error message when a call finally fails.
     */
    public interface FeedbackCallback {
        void onFeedbackSuccess(ABFeedbackList paymentResponse);

        void onFeedbackError(String message);
    }

    /**
     * Gets the flight authentication reply, which is parsed as the request type.
     */
    public interface FlightAuthCallback {
        void onFlightAuthSuccess(ABFlightAuthenticationRequest paymentResponse);

        void onFlightAuthError(String message);
    }

    public interface TripListener {
        void onTripSuccess(ABTripResponse tripResponse);

        void onTripError(String errorMessage);
    }

    public interface BaseResponseListener {
        void onBaseSuccess(ABBaseResponse baseResponse);

        void onBaseError(String errorMessage);
    }

    public interface PassengerListCallback {
        void onPassengerSuccess(ABPassengerResponse passengerListResponse);

        void onPassengerError(String errorMessage);
    }


    public interface SeatListCallback {
        void onSeatListSuccess(ABSeatListResponse seatListResponse);

        void onSeatListErrorB(String errorMessage);
    }

    public interface PaymentCallback2 {
        void onPaymentSuccess(ABPaymentResponse paymentResponse);

        void onPaymentErrorD(String errorMessage);
    }

    public interface PaymentListenerE {
        void onPaymentStatusSuccess(ABPaymentResponse paymentResponse);

        void onPaymentErrorE(String errorMessage);
    }

    /**
     * Results of signUp. Exactly one method is called for each attempt that is not retried.
     */
    public interface LoginResultListenerK {
        void onLoginSuccessK(ABLoginResponse response);
        void onLoginErrorK(String error);
    }

    /**
     * Results of getPassengers.
     */
    public interface PassengerListenerB {
        void onPassengerSuccessB(ABPassengerResponse response);
        void onPassengerErrorB(String error);
    }

    /**
     * Results of resendOtp.
     */
    public interface LoginResultListenerL {
        void onLoginSuccessL(ABLoginResponse response);
        void onLoginErrorL(String error);
    }

    /**
     * Results of both payment card lookups.
     */
    public interface PaymentCardCallback {
        void onPaymentCardLoaded(ABPaymentCardResponse response);
        void onPaymentCardError(String error);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onPaymentCardsLoaded(ABPaymentCardResponse response) {
            onPaymentCardLoaded(response);
        }

        default void onPaymentCardsError(String message) {
            onPaymentCardError(message);
        }
    }

    /**
     * Cancellation confirmation results.
     */
    public interface ConfirmCancelCallback {
        void onConfirmCancelSuccess(ConfirmCancelResponse response);

        void onConfirmCancelError(String error);
    }

    public interface PaymentConfirmListener {
        void onPaymentConfirmSuccess(ABPaymentConfirmationResponse confirmPaymentResponse);
        void onPaymentConfirmError(String errorMessage);
    }

    public interface PaymentStatusListener {
        void onPaymentStatusSuccess(GetPaymentStatusResponse getPaymentStatusResponse);

        void onPaymentStatusError(String errorMessage);
    }

    public interface LoginResultListenerJ {
        void onLoginSuccessJ(ABLoginResponse loginResponse);

        void onLoginErrorJ(String errorMessage);
    }

    public interface BaseResponseListenerC {
        void onBaseSuccessC(ABBaseResponse baseResponse);

        void onBaseErrorC(String errorMessage);
    }

    public interface TripFaqListener {
        void onTripSuccessB(ABTripResponse tripResponse);

        void onTripErrorB(String errorMessage);
    }

    public interface LoginResultListenerR {

        void onLoginSuccessR(ABLoginResponse loginResponse);

        void onLoginErrorR(String errorMessage);
    }

    public interface PrimeFeaturesListener {
        void onPrimeFeaturesSuccess(ABPrimeFeaturesRespnse response);

        void onPrimeFeaturesError(String errorMessage);
    }

    public interface PaymentListenerC {
        void onPaymentSuccessC(ABPaymentResponse response);

        void onPaymentErrorC(String errorMessage);
    }

    /**
     * Callbacks for endpoints whose client methods sit elsewhere in this class.
     */
    public interface ProfileListener {
        void onProfileError(String errorMessage);

        void onProfileSuccess(ABProfileResponse profileResponse);
    }

    public interface AddMoneyListener {
        void onAddMoneyError(String errorMessage);

        void onAddMoneySuccess(ABPaymentResponse paymentResponse);
    }

    public interface ConfirmCancelListener {
        void onConfirmCancelSuccess(ConfirmCancelResponse confirmCancelResponse);

        void onConfirmCancelError(String errorMessage);
    }

    public interface PrimeFeaturesResultListener {
        void onPrimeFeaturesResultError(String errorMessage);

        void onPrimeFeaturesResult(ABPrimeFeaturesRespnse response);
    }

    public interface QuickWalletEligibilityListener {
        void onQuickWalletEligibility(ABQuickWalletEligibleResponse response);

        void onQuickWalletEligibilityError(String errorMessage);
    }


	/**
	 * Receives the sign-in outcome. Exactly one method is called per completed attempt chain:
	 * success with the parsed body, or error with a display message.
	 */
	public interface LoginResultListenerH {
		void onLoginSuccessH(ABLoginResponse loginResponse);

		void onLoginErrorH(String errorMessage);
	}

	public interface PrimeNotifyListener {
		void onPrimeNotifySuccess(ABPrimeNotifyResponse notifyResponse);
		void onPrimeNotifyError(String errorMessage);
	}

	public interface OperatorInfoListener {
		void onOperatorInfoSuccess(ABOperatorInfoModel operatorInfoModel);

		void onOperatorInfoError(String errorMessage);
	}

	/**
	 * The feedback response arrives as a login response type. Only success or failure of the post
	 * is signalled.
	 */
	public interface FeedbackListener {
		void onFeedbackSuccess(ABLoginResponse FeedbackResponse);

		void onFeedbackFailure(String errorMessage);
	}

    /**
     * Receives the result of resendTicket. The success response may be null when the body was
     * empty.
     */
    public interface RescheduleCallback {
        void onRescheduleSuccess(final RescheduleBookingResponse response);

        void onRescheduleError(final String error);
    }

    public interface FeedbackCallback2 {

        void onFeedbackError(final String error);

        void onFeedbackSaved(final ABLoginResponse response);
    }

    /**
     * Receives the fetchRefundStatus result. The error string comes from the HTTP error body or
     * the network failure.
     */
    public interface RefundStatusCallback {


        void onRefundStatusSuccess(final ABRefundStatusResponse response);

        void onRefundStatusError(final String error);
    }

    /**
     * Receives the fetchReferralStatus result. The error string comes from the same two sources.
     */
    public interface LoginResultListenerI {
        void onLoginSuccessI(final ABLoginResponse response);

        void onLoginErrorI(final String error);
    }

    public interface SafetyCallback {
        void onSafetyReceived(ABSafetyResponse safetyResponse);

        void onSafetyError(String error);
    }

    public interface HireBusBookingCallback {
        void onHireBusBookingReceived(ABHireBusBookingInfoResponse hireBusBookingInfoResponse);

        void onHireBusBookingError(String error);
    }


    public interface SeatListCallback2 {
        void onSeatListReceived(ABSeatListResponse seatListResponse);

        void onSeatListError(String error);

    }

    public interface UpdateProfileCallback {
        void onProfileUpdated(ABUpdateProfileResponse profileResponse);

        void onProfileUpdateError(String error);
    }

    public interface BaseResponseListenerB {
        void onBaseSuccessB(ABBaseResponse baseResponse);

        void onBaseErrorB(String error);
    }

    public interface ContextBaseResponseListener {
        void onContextBaseSuccess(ABBaseResponse baseResponse);

        void onContextBaseError(String error);

        Context getContext();
    }

    public interface PaymentListenerB {
        void onPaymentSuccessB(ABPaymentResponse paymentResponse);

        void onPaymentErrorB(String error);
    }
    /**
     * onError receives a null time string for transport failures and a formatted response time for
     * HTTP errors.
     */
    public interface BusListListener {
        void onServiceListSuccess(ABServiceListResponse body, String raw);
        void onError(String error, String raw);
    }
    public interface CouponListener{
        void onLoginSuccessM(ABLoginResponse body);
        void onError4(String errorMessage);
    }

    public interface LoginResultListenerC{
        void onLoginSuccessC(ABLoginResponse body);
        void onError(String errorMessage);
    }
    public interface CancelTicketListener {
        void onCancelTicketSuccess(CancelTicketResponse response);
        void onCancelTicketError(String message);
    }
    public interface SimplInfoListener{
        void onSimplInfoSuccess(SimplInfoResponse body);
        void onError(String errorMessage);
    }

    public interface ChangeEmailListener {
        void onLoginSuccessD(ABLoginResponse body);
        void onError7(String errorMessage);
    }
    public interface QuickWalletEligibleListener {
        void onQuickWalletEligibleSuccess(ABQuickWalletEligibleResponse body);
        void onQuickWalletEligibleError(String errorMessage);
    }
    public interface SimplEligibilityListener{
        void onSimplEligibilitySuccess(ABSimplEligibilityResponse body);
        void onError3(String errorMessage);
    }

    public interface ChangeMobileCallback {
        void onChangeMobileError(String message);

        void onChangeMobileSuccess(ABLoginResponse response);
    }

    public interface QuickWalletEligibilityCallback {
        void onQuickWalletEligibilityLoaded(ABQuickWalletEligibleResponse response);

        void onQuickWalletEligibilityError(String message);
    }

    public interface StatesCallback {
        void onStatesSuccess(ABStatesResponse response);
        void onError(String message);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onStatesError(String message) {
            onError(message);
        }
    }

    public interface StationsCallback {
        void onStationsSuccess(ABStationsList response);
        void onError(String message);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onStationsError(String message) {
            onError(message);
        }
    }

    public interface UpiVerifyCallback {
        void onUpiVerifyError(String message);

        void onUpiVerified(ABLoginResponse response);
    }
    public interface TtdSlotCallback {
        void onSuccess3(ABTTDSlotAvailabilityResponse response);
        void onError(String message);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onSlotAvailabilityError(String message) {
            onError(message);
        }

        default void onSlotAvailabilityLoaded(ABTTDSlotAvailabilityResponse response) {
            onSuccess3(response);
        }
    }

    public interface DeleteAccountCallback {
        void onDeleteAccountSuccess(DeleteAccountResponse response);
        void onDeleteAccountError(String message);
    }

    public interface TicketCallback {
        void onSuccess4(GetTicketResponse response);
        void onError(String message);

        // Other pieces of this class name these callbacks differently; they forward to the methods above.
        default void onTicketLoaded(GetTicketResponse response) {
            onSuccess4(response);
        }

        default void onTicketError(String message) {
            onError(message);
        }
    }

    public interface TwidPayCallback {
        void onSuccess6(ABTwidPayResponse response);
        void onError6(String message);
    }

    public interface FeedbackCallback3 {
        void onLoginSuccessN(ABLoginResponse response);
        void onError(String message);
    }

    public interface TopOperatorCallback {
        void onSuccess2(ABTopOperatorResponse response);
        void onError(String message);
    }

    public interface ElasticSearchListener {
        void onElasticSearchSuccess(List<ElasticSearchModel> responseElasticList);
        void onElasticSearchError(String errorMessage);
    }

    public interface AbortCouponListener {
        void onAbortCouponSuccess(TransactionAbortCouponDataModel responseElasticList);
        void onAbortCouponError(String errorMessage);
    }

    public interface AddressCallback {
        void onFetchAddressSuccess(ABFetchAddressResponse response);
        void onError(String message);
    }

    public interface LoginResultListenerS {
        void onLoginSuccessS(ABLoginResponse response);
        void onError9(String errorMessage);

    }

    /**
     * The change-mobile answer as the profile screens handle it (they pass themselves to
     * changeMobileNumber).
     */
    public interface LoginCallback4 extends ChangeMobileCallback {
        void onLoginSuccessB(ABLoginResponse response);
        void onError8(String errorMessage);

        @Override
        default void onChangeMobileSuccess(ABLoginResponse response) {
            onLoginSuccessB(response);
        }

        @Override
        default void onChangeMobileError(String message) {
            onError8(message);
        }
    }

    public interface AccountInfoListener {
        void onAccountInfoSuccess(ABAccountInfoResponse response);
        void onAccountInfoError(String errorMessage);
    }

    public interface AbhiCashListener {
        void onAbhiCashSuccess(ABAbhiCashTransactionResponse response);
        void onAbhiCashError(String errorMessage);
    }

    public interface HireBusCouponCallback {
        void onCouponSuccess(ABHireBusCouponResponse response);
        void onCouponError(String errorMessage);
    }

    public interface ForgotPasswordListener {
        void onForgotPasswordSuccess(ABLoginResponse response);
        void onForgotPasswordError(String errorMessage);
    }

    public interface BaseResponseCallback {
        void onBaseResponse(ABBaseResponse response);
        void onBaseResponseError(String errorMessage);
    }

    public interface LoginResponseCallback {
        void onLoginResponse(ABLoginResponse response);
        void onLoginResponseError(String errorMessage);
    }

    public interface LoginResponseListener {
        void onLoginResponseReceived(ABLoginResponse response);
        void onLoginResponseFailed(String errorMessage);
    }

    public interface LoginStatusListener {
        void onLoginStatusSuccess(ABLoginResponse response);
        void onLoginStatusError(String errorMessage);
    }

    public interface LoginStatusCallback {
        void onLoginStatusReceived(ABLoginResponse response);
        void onLoginStatusFailed(String errorMessage);
    }

    public interface LoginUpdateListener {
        void onLoginUpdated(ABLoginResponse response);
        void onLoginUpdateError(String errorMessage);
    }

    public interface TripDetailsCallback {
        void onTripDetailsLoaded(ABTripResponse response);
        void onTripDetailsError(String message);
    }
}
