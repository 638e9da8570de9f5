/*
 * Sends the app's booking, passenger, trip, amenities, payment-status and OTP-on-call requests
 * through a Retrofit API and hands each outcome to a caller-supplied callback. Each public method
 * first stamps the request with device and session details, then starts a named trace and
 * optionally logs the request. It then enqueues the call asynchronously and returns it at once. On
 * completion the callback stops the same trace and reports a 2xx response as success and anything
 * else as an error message. A failure whose cause is an EOFException is resent by every method
 * except bookPayment.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Session values (imei, sessionKey, controlGroup) and the preferences helper are static, so they
 * are shared by every instance. The push token and user id are per instance.
 */
public class ABApiClient {
    /**
     * The four log flags start false, and each one gates a single kind of log call. logRequests
     * covers the request body before sending, logUrls the final URL, logResponses the response
     * body, and logErrors the failure throwable.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    /**
     * Public and static, so any code can change it, and all instances share it. The shown methods
     * never read it directly.
     */
    public static String baseUrl = "https://www.travel-host.example";
    /**
     * Every request goes through this interface, and each method passes the same "v81" string as
     * its first argument.
     */
    private final ABConnectionAPI api;
    /**
     * Every request method reads the device id and country code from here and starts its trace
     * here, so it must be set before any request is made.
     */
    private static AppPreferences appHelper;
    /**
     * Assigned once per instance. Both bookPayment and getPaymentStatus take their own clientId
     * parameter, which hides this field inside those methods.
     */
    private final String clientId;
    /**
     * Passed as a separate argument to each session-bound endpoint, next to sessionKey, while the
     * request body carries appHelper's Android id instead.
     */
    private static String imei;
    private static String sessionKey;
    /**
     * Copied into a request only when non-null, so a null value leaves whatever the request
     * already held.
     */
    private static String controlGroup;
    /**
     * Like deviceToken below, this is copied into a request only when non-null. deviceToken is
     * written to both the push-token and device-token fields.
     */
    private String cleverTapUserId;
    private String deviceToken;

    public interface PaymentCallback3 {
        void onSuccess7(ABPaymentResponse paymentResponse);

        void onError(String errorMessage);
    }

    public interface CancelCallback {
        void onSuccess9(ConfirmCancelResponse confirmCancelResponse);

        void onError10(String errorMessage);
    }

    public interface QuickWalletCallback {
        void onSuccess5(ABQuickWalletEligibleResponse abQuickWalletEligibleResponse);

        void onError5(String errorMessage);
    }

    public interface PrimeFeaturesCallback {
        void onSuccess11(ABPrimeFeaturesRespnse abPrimeFeaturesRespnse);

        void onError(String errorMessage);
    }

    /**
     * getLatestTrips calls exactly one of these per finished attempt, and calls neither when no
     * endpoint matches its from argument.
     */
    public interface TripListener {
        void onTripSuccess(ABTripResponse tripResponse);

        void onTripError(String errorMessage);
    }


    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse passengerListResponse);

        void onProfileError(String errorMessage);
    }

    /**
     * Receives the outcome of requestOtpOnCall.
     */
    public interface BaseResponseListener {
        void onBaseSuccess(ABBaseResponse baseResponse);

        void onBaseError(String errorMessage);
    }

    /**
     * Receives the outcome of managePassengers. onPassengerSuccess gets result.body(), which
     * Retrofit leaves null when a 2xx response has no body.
     */
    public interface PassengerListCallback {
        void onPassengerSuccess(ABPassengerResponse passengerListResponse);

        void onPassengerError(String errorMessage);
    }


    /**
     * Receives the outcome of getAmenities.
     */
    public interface SeatListCallback {
        void onSeatListSuccess(ABSeatListResponse seatListResponse);

        void onSeatListErrorB(String errorMessage);
    }

    /**
     * Receives the outcome of bookPayment. A non-2xx response and a failed call both arrive as a
     * message string in onPaymentErrorD.
     */
    public interface PaymentCallback2 {
        void onPaymentSuccess(ABPaymentResponse paymentResponse);

        void onPaymentErrorD(String errorMessage);
    }

    /**
     * Receives the outcome of getPaymentStatus.
     */
    public interface PaymentListenerE {
        void onPaymentStatusSuccess(ABPaymentResponse paymentResponse);

        void onPaymentErrorE(String errorMessage);
    }
    /**
     * Picks one of five payment endpoints from flags on the request, enqueues it, and returns that
     * Call so the caller can cancel it. The clientId parameter is not passed to any of the
     * endpoints.
     */
    public Call<ABPaymentResponse> bookPayment(String clientId, ABPaymentRequest paymentRequest, PaymentCallback2 paymentCallback2) {
        // Element 0 of a fresh stack trace is this method, so methodName becomes "bookPayment". It
        // is captured as final so the anonymous callbacks can label their logs with it.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // The request is changed in place, so the caller's object keeps the device id, country
        // code, "ANDR" and any tokens after the call returns.
        paymentRequest.setImei(appHelper.getAndroidId());
        paymentRequest.setVersion(appHelper.getCountryCode());
        paymentRequest.setPrd("ANDR");
        if (controlGroup != null) paymentRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) paymentRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) paymentRequest.setPushToken(deviceToken);
        if (deviceToken != null) paymentRequest.setDeviceToken(deviceToken);
        // The "App Booking" trace is stopped in both onResponse and onFailure of whichever branch
        // runs.
        appHelper.startTrace("App Booking");
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(paymentRequest));
        // The checks run in a fixed order, and the first match wins. For example, a request with
        // is_add_money and is_prime both true goes to makePaymentAddMoney, and a train request
        // that also has a hire-bus rental goes to busHireTempBooking.
        if (paymentRequest.getRental_info() != null && paymentRequest.getRental_info().isHireBus()) {
            // Taken only when rental_info exists and isHireBus() is true, so a null rental_info
            // falls through to the remaining flags.
            final Call<ABPaymentResponse> call = api.busHireTempBooking("v81", imei, sessionKey, paymentRequest);
            call.enqueue(new Callback<ABPaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> result) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(result.body()));
                    getSessionManager().stopTrace("App Booking");
                    // isSuccessful means an HTTP code from 200 to 299. A 401, for example, goes to
                    // onPaymentErrorD with the text built by errorMessageFromResponse.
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
                    if (t.getCause() != null) {
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                        else
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                    } else paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                }
            });
            // This is the same Call that was enqueued, so cancelling it reaches the hire-bus
            // request.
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
                    if (t.getCause() != null) {
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                        else
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                    } else paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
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
                    if (t.getCause() != null) {
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                        else
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                    } else paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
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
                    if (t.getCause() != null) {
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                        else
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                    } else paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                }
            });
            return call;
        } else {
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
                    if (t.getCause() != null) {
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                        else
                            paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                    } else paymentCallback2.onPaymentErrorD(getErrorMessageFor(ABApiClient.this, t));
                }
            });
            return call;
        }
    }
    /**
     * Sends the passenger request to the passenger-list endpoint. A transport failure caused by an
     * EOFException resends the request by calling this method again with the same request and
     * callback.
     */
    public Call<ABPassengerResponse> managePassengers(ABRequest passengerRequest, PassengerListCallback passengerListCallback) {

        // Because the request is stamped again on each resend, the repeated calls overwrite these
        // fields with the same values.
        passengerRequest.setImei(appHelper.getAndroidId());
        passengerRequest.setVersion(appHelper.getCountryCode());
        passengerRequest.setPrd("ANDR");
        if (controlGroup != null) passengerRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) passengerRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            passengerRequest.setDeviceToken(deviceToken);
            passengerRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Manage Passengers List");
        // Unlike bookPayment, the trace starts before methodName is taken. The order has no effect
        // on the result.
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
                // Only the direct cause is checked, not t itself. If t is itself an EOFException
                // with no cause, it goes straight to onPassengerError.
                if (t.getCause() != null) {
                    // The text check also matches a cause of another type whose toString mentions
                    // java.io.EOFException. No count of attempts is kept, so each such failure
                    // starts another request and another trace.
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        managePassengers(passengerRequest, passengerListCallback);
                    else
                        passengerListCallback.onPassengerError(getErrorMessageFor(ABApiClient.this, t));
                } else
                    passengerListCallback.onPassengerError(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        // This is the first attempt's Call. After a resend has begun, cancelling it does not stop
        // the new request.
        return call;
    }

    /**
     * Fetches the amenities list, which takes no session arguments, and reports it through
     * SeatListCallback under the trace name "Get Payment Info".
     */
    public Call<ABSeatListResponse> getAmenities(SeatListCallback seatListCallback) {
        appHelper.startTrace("Get Payment Info");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // This empty ABRequest is used only for the request log. The endpoint call below takes
        // nothing but the "v81" string.
        ABRequest seatRequest = new ABRequest();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(seatRequest));

        // No imei or sessionKey is sent, so this request does not depend on the static session
        // values.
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
                    // An EOF cause resends the request with the same callback, which starts a new
                    // trace each time.
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        getAmenities(seatListCallback);
                    else
                        seatListCallback.onSeatListErrorB(getErrorMessageFor(ABApiClient.this, t));
                } else
                    seatListCallback.onSeatListErrorB(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }
    /**
     * Chooses between two trip endpoints using the from argument, then follows the same trace, log
     * and report steps as the other methods.
     */
    public Call<ABTripResponse> getLatestTrips(ABRequest tripRequest, TripListener tripListener, String from) {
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
        Call<ABTripResponse> tripResponseCall = null;
        // The match ignores case, so "FROMTRIPLIST" also selects getLatestTrips, while
        // "fromTripCard" selects getRecentTrips.
        if (from != null && from.equalsIgnoreCase("fromTripList")) {
            tripResponseCall = api.getLatestTrips("v81", imei, sessionKey, tripRequest);
        } else if (from != null && from.equalsIgnoreCase("fromTripCard")) {
            tripResponseCall = api.getRecentTrips("v81", imei, sessionKey, tripRequest);
        }
        final Call<ABTripResponse> call = tripResponseCall;
        // If from is null or any other text, no request is sent, and the listener is never called.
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
                    if (t.getCause() != null) {
                        // The resend passes the same from value, so it reaches the same endpoint
                        // as the failed attempt.
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            getLatestTrips(tripRequest, tripListener, from);
                        else
                            tripListener.onTripError(getErrorMessageFor(ABApiClient.this, t));
                    } else tripListener.onTripError(getErrorMessageFor(ABApiClient.this, t));
                }
            });
        } else {
            // The trace is stopped here so it does not stay open when no request was made.
            getSessionManager().stopTrace("Get Latest Bookings");
        }
        // Returns null when from matched neither value, so callers must check the result before
        // using it.
        return call;
    }

    /**
     * Asks the payment-status endpoint for the result of a gateway payment.
     */
    public Call<ABPaymentResponse> getPaymentStatus(String clientId, ABPaymentGatewayRequest abPaymentGatewayRequest, PaymentListenerE paymentListenerE) {
        // Only the user id and the tokens are added here. Unlike the other requests, this one is
        // not stamped with imei, version, "ANDR" or controlGroup.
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
                if (t.getCause() != null) {
                    // An EOF cause resends the request with the same clientId, request and
                    // listener. Any other failure is reported once through onPaymentErrorE.
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        getPaymentStatus(clientId, abPaymentGatewayRequest, paymentListenerE);
                    else
                        paymentListenerE.onPaymentErrorE(getErrorMessageFor(ABApiClient.this, t));
                } else
                    paymentListenerE.onPaymentErrorE(getErrorMessageFor(ABApiClient.this, t));
            }
        });
        return call;
    }

    /**
     * Sends the OTP-on-call request with the usual device, session and token stamps, and reports
     * the result through BaseResponseListener.
     */
    public Call<ABBaseResponse> requestOtpOnCall(ABBaseModel baseModel, BaseResponseListener baseResponseListener) {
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
                if (t.getCause() != null) {
                    // The same EOF rule as the other non-booking methods: the request is sent
                    // again with the same model and listener, and the first Call stays the one
                    // returned.
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        requestOtpOnCall(baseModel, baseResponseListener);
                    else
                        baseResponseListener.onBaseError(getErrorMessageFor(ABApiClient.this, t));
                } else
                    baseResponseListener.onBaseError(getErrorMessageFor(ABApiClient.this, t));
            }
        });
        return call;
    }

}
