package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Request methods of ABApiClient for signing up, loading offers and passengers, resending OTPs
 * and tickets, and loading payment card info, together with callback interfaces.
 *
 * Members used here and declared elsewhere in this class:
 *   public static String errorMessageFromResponse(Response<?> response)
 *   static String getErrorMessageFor(ABApiClient apiClient, Throwable error)
 *   static AppPreferences getSessionManager()
 *   public Call<ABOfferResponse> getOffers(OfferCallback listener)
 */
public class ABApiClient {

    /**
     * Static, so every client instance sees one shared value and any reassignment affects them
     * all.
     */
    public static String baseUrl = "https://www.bustickets.example";
    /**
     * Each flag gates only its own logging branch in the callbacks and request setup, and all four
     * start off; they never change which listener method is called.
     */
    public boolean logErrors = false, logRequests = false, logResponses = false, logUrls = false;
    /**
     * imei and sessionKey are passed as call arguments to the endpoints, and controlGroup, when
     * non-null, is copied into each request body; all three are static and read at call time, not
     * captured when the client is built.
     */
    private static String imei, sessionKey, controlGroup;
    /**
     * Dereferenced by every request method through startTrace, logRequest or the setup helpers
     * with no null check, so it must be assigned first or those calls throw NullPointerException.
     */
    private static AppPreferences appHelper;

    /**
     * Retrofit interface whose methods produce the Call objects enqueued below; each endpoint
     * method takes the same literal first argument in this code.
     */
    private final ABConnectionAPI api;
    private final String clientId;

    /**
     * Optional; when null the setup helpers leave the request's device and push token fields as
     * they were.
     */
    private String deviceToken;
    /**
     * Optional; copied into each request only when non-null, so a null here never clears a value
     * already on the request.
     */
    private String cleverTapUserId;

    // STANDARD REQUEST CREATION
    @NonNull
    private ABRequest setupStandardRequest(@NonNull ABRequest request) {
        // Mutates the passed request in place and returns that same object, so callers can
        // reassign or ignore the result. The body's imei comes from the Android id on appHelper,
        // separately from the static imei that is passed as a call argument. The three
        // unconditional fields are overwritten every time, including on the retries triggered from
        // onFailure.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");

        // The null checks on controlGroup, cleverTapUserId and deviceToken mean a request that
        // already carries these values keeps them when the field is null.
        if (controlGroup != null)
            request.setControlGroup(controlGroup);

        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        // One device token fills both the device token and push token fields of the body.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        return request;
    }

    /**
     * Overload for ABServiceRequest, used by getPassengerOffers; it has the same effect as the
     * ABRequest version, with the device token written to both fields through two separate checks.
     */
    @NonNull
    private ABServiceRequest setupStandardRequest(@NonNull ABServiceRequest request) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");

        if (controlGroup != null)
            request.setControlGroup(controlGroup);

        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        // These two checks test the same condition, so the push token and device token are always
        // set together or not at all.
        if (deviceToken != null)
            request.setPushToken(deviceToken);

        if (deviceToken != null)
            request.setDeviceToken(deviceToken);

        return request;
    }

    /**
     * Returns the enqueued Call at once; the outcome arrives later on exactly one of the listener
     * methods, unless an EOF-caused failure starts a retry, which reports through the same
     * listener instead.
     */
    @NonNull
    public Call<ABLoginResponse> signUp(@NonNull ABRequest request, @NonNull final LoginResultListenerK listener) {
        request = setupStandardRequest(request);

        // A final copy is needed because request is reassigned above, so the anonymous callback
        // cannot capture it directly; the retry sends this already-stamped object again.
        final ABRequest request2 = request;
        appHelper.startTrace("Sign Up");
        // Element 0 of a fresh Throwable's stack trace is the frame where it was created, so this
        // yields "signUp" as the log tag without hard-coding it.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // Sent with the static imei and sessionKey as they are at this moment; a retry reads them
        // again, so a changed session key is picked up on the retry.
        Call<ABLoginResponse> call = api.registration("v81", imei, sessionKey, request);
        // Retrofit runs the request in the background and, on Android, delivers onResponse or
        // onFailure on the main thread, so listener methods may touch the UI.
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call2, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call2.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Sign Up");
                // isSuccessful is true only for HTTP 200–299, for example 200 goes to success and
                // 404 or 500 to the error path. On success the body is passed as is, and Retrofit
                // can return a null body, for instance on 204.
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
                // Only failures whose cause is an EOFException, matched by type or by its class
                // name in the cause's text, are retried. A failure with a null cause, such as a
                // plain timeout with no wrapped exception, goes straight to the error message.
                if (t.getCause() != null) {
                    // The retry calls the public method again, so it restamps the request, starts
                    // a new trace and enqueues a new Call; that Call is not the one returned to
                    // the original caller, and no attempt count is kept between retries.
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        signUp(request2, listener);
                    } else {
                        listener.onLoginErrorK(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginErrorK(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    /**
     * Result contract for signUp: success gets the parsed login response, error gets display text
     * from either the HTTP error body or the thrown exception.
     */
    public interface LoginResultListenerK {
        void onLoginSuccessK(ABLoginResponse response);
        void onLoginErrorK(String error);
    }

    /**
     * Uses the ABServiceRequest overload of setupStandardRequest and reports through
     * OfferCallback, the same listener type as getOffers.
     */
    @NonNull
    public Call<ABOfferResponse> getPassengerOffers(@NonNull ABServiceRequest request, @NonNull final OfferCallback listener) {
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }
        request = setupStandardRequest(request);
        // Captured for the EOF retry, which re-enters this method with the already-stamped request
        // and the same listener.
        final ABServiceRequest request2 = request;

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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getPassengerOffers(request2, listener);
                    } else {
                        listener.onError(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    listener.onError(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return  call;
    }

    /**
     * Shared by getPassengerOffers and getOffers; onError receives either HTTP error text or
     * exception text.
     */
    public interface OfferCallback {
        void onOfferSuccess(ABOfferResponse response);

        void onError(String message);
    }



    /**
     * Same flow as resendOtp, but the third endpoint argument is the request's own login key where
     * the other methods pass the static sessionKey.
     */
    @NonNull
    public Call<ABLoginResponse> resendOtpByLoginKey(@NonNull ABRequest request, @NonNull final LoginCallback2 listener) {
        request = setupStandardRequest(request);

        final ABRequest request2 = request;
        appHelper.startTrace("Resend Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // getLoginKey is read after setupStandardRequest, and setup does not touch that field, so
        // the caller must have set it on the request beforehand.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        resendOtpByLoginKey(request2, listener);
                    } else {
                        listener.onLoginFailure(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginFailure(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }


    /**
     * Shared by resendOtpByLoginKey and resendTicket, so an implementation receives both kinds of
     * result through the same two methods.
     */
    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse response);
        void onLoginFailure(String error );
    }

    /**
     * Loads the passenger list; unlike the login methods, its onResponse logs only the URL and
     * does not pass the body to logResponse.
     */
    @NonNull
    public Call<ABPassengerResponse> getPassengers(@NonNull ABRequest request, @NonNull final PassengerListenerB listener) {

        request = setupStandardRequest(request);

        final ABRequest request2 = request;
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getPassengers(request2, listener);
                    } else {
                        listener.onPassengerErrorB(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    listener.onPassengerErrorB(getErrorMessageFor(ABApiClient.this,t));
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABPassengerResponse> call, @NonNull Response<ABPassengerResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                // The trace name must match the startTrace string above exactly, since the two
                // calls are paired only by this text.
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

    public interface PassengerListenerB {
        void onPassengerSuccessB(ABPassengerResponse response);
        void onPassengerErrorB(String error);
    }

    /**
     * Resends an OTP to the same endpoint as resendOtpByLoginKey, but authenticated with the
     * static sessionKey and reported through LoginResultListenerL.
     */
    @NonNull
    public Call<ABLoginResponse> resendOtp(@NonNull ABRequest request, @NonNull final LoginResultListenerL listener) {
        request = setupStandardRequest(request);

        final ABRequest request2 = request;
        appHelper.startTrace("Resend Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // Shares the "Resend Otp" trace name with resendOtpByLoginKey, so two overlapping resends
        // start and stop traces under one name.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        resendOtp(request2, listener);
                    } else {
                        listener.onLoginErrorL(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginErrorL(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    /**
     * Result contract for resendOtp; the L suffix keeps these method names apart from
     * LoginResultListenerK for a class that implements both.
     */
    public interface LoginResultListenerL {
        void onLoginSuccessL(ABLoginResponse response);
        void onLoginErrorL(String error);
    }

    /**
     * One trace and one request setup cover three endpoint branches; the three callbacks are
     * identical apart from the endpoint they follow.
     */
    @NonNull
    public Call<ABPaymentCardResponse> getPaymentCardInfo(@NonNull ABRequest request, @NonNull final PaymentCardCallback listener) {
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        request = setupStandardRequest(request);
        Call<ABPaymentCardResponse> call;
        appHelper.startTrace("Get Payment Info");
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        final ABRequest request2 = request;
        // The flags are checked in order, so a request for which both isHotel and isHireBus are
        // true goes to the hotel endpoint. A retry re-enters this method with the same object and
        // so picks the same branch again.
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
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                            getPaymentCardInfo(request2, listener);
                        } else {
                            listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                        }
                    } else {
                        listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                    }
                }
            });
        } else if (request.isHireBus()) {
            // The hire-bus branch, taken only when isHotel is false and isHireBus is true.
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
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                            getPaymentCardInfo(request2, listener);
                        } else {
                            listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                        }
                    } else {
                        listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                    }
                }
            });
        } else {
            // The default branch, used whenever neither flag is set, including a request on which
            // neither was ever assigned.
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
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                            getPaymentCardInfo(request2, listener);
                        } else {
                            listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                        }
                    } else {
                        listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                    }
                }
            });
        }


        // call is definitely assigned here because each of the three branches assigns it before
        // enqueuing.
        return call;
    }

    /**
     * Shared by getPaymentCardInfo and getCommonPaymentCardInfo, so a listener cannot tell from
     * the callback which endpoint answered.
     */
    public interface PaymentCardCallback {
        void onPaymentCardLoaded(ABPaymentCardResponse response);
        void onPaymentCardError(String error);
    }

    /**
     * Asks the server to resend a ticket; it reuses LoginCallback2 and ABLoginResponse, so the
     * result arrives through onLoginSuccess or onLoginFailure.
     */
    @NonNull
    public Call<ABLoginResponse> resendTicket(@NonNull ABRequest request, @NonNull final LoginCallback2 listener) {
        request = setupStandardRequest(request);

        final ABRequest request2 = request;
        appHelper.startTrace("Resend Ticket");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }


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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        resendTicket(request2, listener);
                    } else {
                        listener.onLoginFailure(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    listener.onLoginFailure(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    /**
     * Profile result contract: onProfileSuccess receives the parsed profile response and
     * onProfileError receives error text.
     */
    public interface ProfileCallback {
        void onProfileError(String error);

        void onProfileSuccess(ABProfileResponse response);
    }

    /**
     * Takes only a client id: it skips setupStandardRequest and sends neither imei nor sessionKey.
     * The parameter hides the clientId field, so the id sent is the one passed in, not the
     * instance's.
     */
    @NonNull
    public Call<ABPaymentCardResponse> getCommonPaymentCardInfo(@NonNull String clientId, @NonNull final PaymentCardCallback listener) {
        appHelper.startTrace("Get Payment Info");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }


        // The EOF retry re-sends this same id, so a retry cannot pick up a different one.
        final String finalClientId = clientId;

        Call<ABPaymentCardResponse> call;

        // Only the literal first argument and the client id go to the endpoint; no request body or
        // device fields are attached.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getCommonPaymentCardInfo(finalClientId, listener);
                    } else {
                        listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                    }
                } else {
                    listener.onPaymentCardError(getErrorMessageFor(ABApiClient.this,t));
                }
            }
        });
        return call;
    }

    /**
     * Payment result contract: onPaymentSuccess receives the parsed payment response and
     * onPaymentError receives error text.
     */
    public interface PaymentCallback {
        void onPaymentError(String error);

        void onPaymentSuccess(ABPaymentResponse response);
    }

    /**
     * Cancellation-confirm result contract, with the parsed ConfirmCancelResponse on success and
     * error text otherwise.
     */
    public interface ConfirmCancelCallback {
        void onConfirmCancelSuccess(ConfirmCancelResponse response);

        void onConfirmCancelError(String error);
    }

    /**
     * The error method is named onError, the same as in OfferCallback, so one class implementing
     * both gets a single onError for the two.
     */
    public interface PrimeFeaturesCallback {
        void onError(String error);

        void onSuccess11(ABPrimeFeaturesRespnse abPrimeFeaturesRespnse);
    }

    /**
     * Eligibility result contract: onSuccess5 receives the parsed eligibility response and
     * onError5 receives error text.
     */
    public interface QuickWalletCallback {
        void onSuccess5(ABQuickWalletEligibleResponse response);

        void onError5(String error);
    }
}
