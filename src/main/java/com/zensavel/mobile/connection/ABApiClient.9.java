/*
 * Wraps a set of backend calls made through the Retrofit interface api. Each public method stamps
 * shared device and session data onto the caller's request, starts a named trace through
 * appHelper, enqueues the call, and reports to a small callback interface declared in this class.
 * Success means an HTTP 2xx status and passes the parsed body. Other statuses and transport
 * failures become strings via errorMessageFromResponse and getErrorMessageFor. Every method except
 * addAbhicash re-issues the same request when the failure's direct cause is an EOF. Four public
 * flags switch request, URL, response and error logging on or off.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusRequest;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.RescheduleBookingRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABApiClient {
    public static String baseUrl = "https://www.ticketing.example";
    /**
     * Shared by every instance and dereferenced first in each request method, so it must be
     * non-null before the first call; otherwise the method throws NullPointerException before any
     * trace starts or call is made.
     */
    private static AppPreferences appHelper;
    /**
     * Passed as its own endpoint argument, not set on the request body. Each attempt reads the
     * current value, so an EOF retry picks up a session key changed in between.
     */
    private static String sessionKey;
    /**
     * Sent as an endpoint argument, independent of the request's own imei field, which each method
     * fills from appHelper.getAndroidId() instead.
     */
    private static String imei;
    /**
     * Copied onto a request only when non-null, so a null here leaves whatever the caller put in
     * the request's control-group field.
     */
    private static String controlGroup;
    /**
     * All four flags start false and are read when each step runs. logRequests is checked before
     * enqueueing; logUrls, logResponses and logErrors are checked inside the callbacks, so
     * toggling them affects calls already in flight.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    /**
     * Retrofit-generated endpoint interface; each invocation of a request method below builds one
     * new Call from it.
     */
    private final ABConnectionAPI api;
    private final String clientId;
    /**
     * When non-null, the same value goes into both the device-token and push-token fields of every
     * request; when null, neither field is touched.
     */
    private String deviceToken;
    /**
     * Like controlGroup, applied to a request only when non-null.
     */
    private String cleverTapUserId;

    /**
     * Receives the outcome of resendTicket: the parsed body on a 2xx status, otherwise a message
     * string.
     */
    public interface RescheduleCallback {
        void onRescheduleSuccess(final RescheduleBookingResponse response);

        void onRescheduleError(final String error);
    }

    public interface PrimeFeaturesCallback {

        void onSuccess11(final ABPrimeFeaturesRespnse response);

        void onError(final String error);
    }

    public interface QuickWalletCallback {

        void onSuccess5(final ABQuickWalletEligibleResponse response);

        void onError5(final String error);
    }

    /**
     * Shared by writeHireBusTripFeedback and writeHotelTripFeedback. onFeedbackSaved receives an
     * ABLoginResponse body, the same response type the rating calls use.
     */
    public interface FeedbackCallback2 {

        void onFeedbackError(final String error);

        void onFeedbackSaved(final ABLoginResponse response);
    }

    public interface RefundStatusCallback {


        void onRefundStatusSuccess(final ABRefundStatusResponse response);

        void onRefundStatusError(final String error);
    }

    /**
     * Delivers fetchReferralStatus results: the parsed body to onLoginSuccessI, any status or
     * transport failure text to onLoginErrorI.
     */
    public interface LoginResultListenerI {
        void onLoginSuccessI(final ABLoginResponse response);

        void onLoginErrorI(final String error);
    }

    public interface ProfileCallback {
        void onProfileError(final String error);

        void onProfileLoaded(final ABProfileResponse response);
    }

    public interface ConfirmCancelCallback {
        void onConfirmCancelSuccess(final ConfirmCancelResponse response);

        void onConfirmCancelError(final String error);
    }

    /**
     * Sends a transaction rating and returns the enqueued Call at once, before any result exists;
     * the outcome arrives later on callback. The caller's request object is changed in place by
     * the setters below.
     */
    public Call<ABLoginResponse> rateTransaction(final ABRequest request, final LoginCallback2 callback) {
        // The request's imei field is set from the Android ID, and its version field from
        // getCountryCode.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        // Fixed platform tag; all eight request methods here set the same value.
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        // The trace is stopped in both onResponse and onFailure under the same string, so the
        // names must match exactly. On an EOF retry this method runs again and starts the trace
        // anew after the failed attempt stopped it.
        appHelper.startTrace("Transaction Rating");
        // Index 0 of a fresh Throwable's stack trace is the frame that created it, so methodName
        // here is "rateTransaction". It is captured now because inside the callback the top frame
        // would be onResponse or onFailure.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // The "v81" literal, the static imei and sessionKey go as separate endpoint arguments
        // beside the body; every endpoint call in this class passes the same three.
        Call<ABLoginResponse> call = api.transactionRating("v81", imei, sessionKey, request);
        // enqueue returns immediately. The callback runs once per attempt, when the HTTP exchange
        // ends or fails.
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Transaction Rating");
                // isSuccessful means status 200 to 299. For example, a 401 goes to onLoginFailure
                // with text built from that response, while a 204 reaches onLoginSuccess with a
                // null body.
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
                // Only the direct cause is inspected. An error that is itself an EOFException with
                // no cause falls through to onLoginFailure. A deeper EOF is caught only when it
                // shows in the cause's toString(): new RuntimeException(eof) gets eof.toString()
                // as its message, which contains "java.io.EOFException".
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Re-enters this method with the same request and callback, so the request
                        // is stamped again, a new trace starts and a new Call is enqueued. The
                        // Call returned to the original caller is not this one, so cancelling it
                        // afterwards does not stop the retry, and each further EOF triggers
                        // another one.
                        rateTransaction(request, callback);
                    } else {
                        callback.onLoginFailure(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onLoginFailure(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        // Refers only to this first attempt; any EOF retry creates and enqueues its own Call.
        return call;
    }

    /**
     * Same flow as rateTransaction against the hire-bus rating endpoint, with its own recursive
     * EOF retry and the same LoginCallback2 contract.
     */
    public Call<ABLoginResponse> rateHireBusTransaction(final ABRequest request, final LoginCallback2 callback) {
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
        // Uses the same trace name as rateTransaction, so both methods are recorded under one
        // label.
        appHelper.startTrace("Transaction Rating");
        // Here methodName resolves to "rateHireBusTransaction", which labels this method's
        // request, URL, response and error logs.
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
                getSessionManager().stopTrace("Transaction Rating");
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // The retry re-enters rateHireBusTransaction, so it keeps hitting the
                        // hire-bus endpoint rather than the plain rating one.
                        rateHireBusTransaction(request, callback);
                    } else {
                        callback.onLoginFailure(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onLoginFailure(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Posts trip feedback for a hire-bus booking. The request type is ABTripWriteFeedBackRequest,
     * but the reply is parsed as ABLoginResponse and delivered to FeedbackCallback2.
     */
    public Call<ABLoginResponse> writeHireBusTripFeedback(final ABTripWriteFeedBackRequest request, final FeedbackCallback2 callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        // Push token and device token are set in two separate checks of the same field; the result
        // equals setting both together as rateTransaction does.
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        // Shares the "Trip Rating" trace name with writeHotelTripFeedback, and the start and both
        // stops must use this exact string.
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
                    // A 2xx reply counts as saved even when the body is null, as with a 204.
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
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Retries by re-entering this method; the callback hears nothing about the
                        // EOF itself, only about the outcome of the later attempt.
                        writeHireBusTripFeedback(request, callback);
                    } else {
                        callback.onFeedbackError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onFeedbackError(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Hotel counterpart of writeHireBusTripFeedback: only the endpoint differs, while the trace
     * name, callback type and EOF retry are the same.
     */
    public Call<ABLoginResponse> writeHotelTripFeedback(final ABTripWriteFeedBackRequest request, final FeedbackCallback2 callback) {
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
        // Same FeedbackCallback2 contract as the hire-bus version, so one callback implementation
        // can serve both endpoints.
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
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Re-enters writeHotelTripFeedback, so the retry stays on the hotel
                        // endpoint.
                        writeHotelTripFeedback(request, callback);
                    } else {
                        callback.onFeedbackError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onFeedbackError(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Requests the user's referral status; the reply is parsed as ABLoginResponse and routed to
     * LoginResultListenerI.
     */
    public Call<ABLoginResponse> fetchReferralStatus(final ABRequest request, final LoginResultListenerI callback) {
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
        // Trace name used for both this start and the two stop calls below.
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
                // A 2xx status hands the body straight to onLoginSuccessI; no field of the
                // response is checked here.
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
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Re-enters fetchReferralStatus with the same request, so it is stamped
                        // again with the then-current tokens and control group.
                        fetchReferralStatus(request, callback);
                    } else {
                        callback.onLoginErrorI(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onLoginErrorI(getErrorMessageFor(ABApiClient.this, error));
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
        // The request carries an ABRefundStatusRequest and the body is parsed as
        // ABRefundStatusResponse.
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
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Same recursive EOF retry as the other methods; a new Call is built each
                        // time.
                        fetchRefundStatus(request, callback);
                    } else {
                        callback.onRefundStatusError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onRefundStatusError(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Sends a RescheduleBookingRequest to the getRescheduleBookingData endpoint under the "Resend
     * Ticket" trace and reports through RescheduleCallback.
     */
    public Call<RescheduleBookingResponse> resendTicket(final RescheduleBookingRequest request, final RescheduleCallback callback) {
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
        // Unlike the feedback and referral methods, which fill the two token fields in separate
        // checks, this method sets both in one block, with the same result.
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
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Re-enters resendTicket, so a repeated EOF produces another request to
                        // the same endpoint.
                        resendTicket(request, callback);
                    } else {
                        callback.onRescheduleError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onRescheduleError(getErrorMessageFor(ABApiClient.this, error));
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
        // Trace name shared by the start here and the stops in both callbacks.
        appHelper.startTrace("Add Abhicash");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // This method enqueues its call exactly once; no branch below starts another attempt.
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
                    // Success uses onSuccess7 while every failure uses onError, matching
                    // PaymentCallback3.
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

                // All three branches send the same getErrorMessageFor text to onError, so the EOF
                // test separates cases without changing what the callback receives.
                if (error.getCause() != null) {
                    // A connection closed early (EOF) is reported, since the server may have processed the payment
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        callback.onError(getErrorMessageFor(ABApiClient.this, error));
                    } else {
                        callback.onError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onError(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Receives addAbhicash results; onError gets every kind of failure, because addAbhicash never
     * retries.
     */
    public interface PaymentCallback3 {
        void onSuccess7(final ABPaymentResponse response);

        void onError(final String error);
    }

    /**
     * Used by rateTransaction and rateHireBusTransaction. onLoginFailure receives either text
     * built from a non-2xx response or text built from a transport failure.
     */
    public interface LoginCallback2 {
        void onLoginSuccess(final ABLoginResponse response);

        void onLoginFailure(final String message);
    }
}
