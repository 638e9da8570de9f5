/*
 * Sends a set of remote requests asynchronously, one public method per endpoint, and reports each
 * outcome to a listener interface of that endpoint's own type. Each method runs the same steps in
 * order: it stamps shared values into the request, starts a named trace, optionally logs the
 * request, builds a Call through api and enqueues it. In either callback it optionally logs the
 * URL and the body or error, stops the trace, then calls the listener unless the attempt is being
 * resent. The static imei, controlGroup and sessionKey are seen by every instance, while
 * deviceToken, cleverTapUserId and the four logging switches belong to one client. A failure whose
 * cause is an end-of-stream exception is resent by calling the same method again, except in
 * confirmPayment and blockSeats.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each anonymous Callback created below holds the caller's listener and, for resends, the request
 * or arguments, until its call completes.
 */
public class ABApiClient {

    //region Fields
    public static String baseUrl = "https://www.travelportal.example";
    /**
     * Static, so a value set through one client is read by all of them; controlGroup is copied
     * into a request only when non-null, while imei is passed to api as a call argument whatever
     * its value.
     */
    private static String imei, controlGroup;
    /**
     * Passed as the session argument by most calls and copied into udf3 by confirmPayment;
     * saveProfile sends the request's own key instead.
     */
    private static String sessionKey;

    /**
     * Static, so every instance uses the same helper; request stamping reaches it directly, while
     * the callbacks reach it through getAppHelper().
     */
    private static AppPreferences appHelper;
    /**
     * Builds each Call object; the methods below only enqueue what it returns and never execute a
     * call synchronously.
     */
    private final ABConnectionAPI api;
    private final String clientId;
    /**
     * The four switches each gate one kind of logging in every method and start false, so nothing
     * is logged until a caller sets them. logRequests is read when a method is called, while the
     * other three are read inside callbacks, so changing them affects calls already in flight.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;

    /**
     * When non-null it is written to both the push token and the device token of each
     * ABRequest-style request; when null, those fields keep whatever the caller set.
     */
    private String deviceToken = null;
    /**
     * Copied into a request only when non-null, just like controlGroup.
     */
    private String cleverTapUserId = null;

    //region Methods
    public Call<ABLoginResponse> resetPassword(ABRequest request, final LoginCallback2 listener) {

        // Device id, country code and the fixed product tag overwrite whatever the caller set,
        // whereas controlGroup, cleverTapUserId and the token fields are only written when a value
        // is present.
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
        final String traceName = "Change Password New";
        // Every trace started here is stopped in both onResponse and onFailure, each time before
        // the listener runs, so a listener that throws still leaves the trace closed.
        appHelper.startTrace(traceName);
        // Element 0 of a new Throwable's stack trace is the current frame, so this yields
        // "resetPassword"; it is kept final so both callbacks log under the same name.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        // Sends the version tag "v81" together with the static imei and sessionKey; the method
        // returns as soon as the call is enqueued.
        Call<ABLoginResponse> call =
                api.resetPassword("v81",imei,sessionKey, request);
        // The Call returned to the caller is only this first attempt; a resend creates a new Call
        // that the caller never sees, so cancelling the returned one does not stop a resend
        // already under way.
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                // On a non-2xx reply body() is null, and Gson turns that into the text "null"
                // rather than failing.
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    // On a 2xx reply the parsed body is passed on as it is; Retrofit gives null
                    // for a 204 or 205 reply, so the listener may receive null.
                    listener.onLoginSuccess(response.body());
                } else {
                    // Non-2xx replies are turned into a message by errorMessageFromResponse, so
                    // this listener gets a string and never the raw Response.
                    listener.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);
                // The cause is checked first because the end-of-stream test reads it. The text
                // match also catches a cause that only names java.io.EOFException in its
                // description without being one.
                if (t.getCause() != null) {
                    // a connection closed early is retried with the same request
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // A resend is a full new run of this method: it stamps the request again,
                        // starts a new trace and logs again, and the listener hears nothing until
                        // some attempt ends another way.
                        resetPassword(request, listener);
                        // Without this return the listener would also get an error for the attempt
                        // that is being resent.
                        return;
                    }
                    // Both branches report the same message; only an end-of-stream cause is
                    // handled differently.
                    listener.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    listener.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    public Call<ABPaymentConfirmationResponse> confirmPayment(ABPaymentConfirmationRequest request,
                                                 final PaymentConfirmListener listener) {
        // Unlike the ABRequest methods, this request carries the product tag, session key and the
        // fixed version "81" in udf1, udf3 and udf4, and no device id or token fields are written.
        request.setUdf1("ANDR");
        request.setUdf3(sessionKey);
        request.setUdf4("81");
        final String traceName = "Train Resend Notification";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // No version tag argument is passed here, unlike the other calls; the session key goes out
        // both as a call argument and inside udf3.
        Call<ABPaymentConfirmationResponse> call =
                api.getPaymentConfirmation(imei,sessionKey,request);
        call.enqueue(new Callback<ABPaymentConfirmationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentConfirmationResponse> call,
                                   @NonNull Response<ABPaymentConfirmationResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onPaymentConfirmSuccess(response.body());
                } else {
                    listener.onPaymentConfirmError(errorMessageFromResponse(response));
                }
            }
            @Override
            public void onFailure(@NonNull Call<ABPaymentConfirmationResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);

                // A failure with neither a cause nor a message still reaches the listener as an
                // error message.
                if (t.getCause() != null) {
                    // An end-of-stream cause is not resent in this method; it is reported like any
                    // other failure.
                    listener.onPaymentConfirmError(getErrorMessageFor(ABApiClient.this, t));
                }else if (t.getMessage()!=null){
                    listener.onPaymentConfirmError(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    listener.onPaymentConfirmError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    public Call<ABBaseResponse> saveAppToken(ABRequest request, final BaseResponseListenerC listener) {

        // Stamps the same values as resetPassword, but both token fields are set inside a single
        // null check.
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
        // Uses the static sessionKey, so a token saved before a session key exists is sent with
        // whatever that field holds at the time.
        Call<ABBaseResponse> call =
                api.saveAppToken("v81",imei,sessionKey,request);
        call.enqueue(new Callback<ABBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call,
                                   @NonNull Response<ABBaseResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    // Success here hands the listener an ABBaseResponse rather than a login
                    // response.
                    listener.onBaseSuccessC(response.body());
                } else {
                    listener.onBaseErrorC(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The resend passes the same request object, which is then stamped again
                        // before it goes out.
                        saveAppToken(request, listener);
                        return;
                    }
                    listener.onBaseErrorC(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    listener.onBaseErrorC(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    public Call<GetPaymentStatusResponse> getPaymentStatus(ABCustomerInfoRequest request,
                                                           final PaymentStatusListener listener) {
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
        // Unlike the methods that stamp from appHelper, imei comes from the static field and
        // version is the fixed "81" rather than the country code.
        request.setImei(imei);
        request.setVersion("81");
        final String traceName = "Payment Status Confirmation";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // The static imei is sent twice, as a call argument and inside the request body.
        Call<GetPaymentStatusResponse> call = api.getPaymentStatus("v81",imei,sessionKey,request);
        call.enqueue(new Callback<GetPaymentStatusResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Response<GetPaymentStatusResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onPaymentStatusSuccess(response.body());
                } else {
                    listener.onPaymentStatusError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);

                // When the failure has no cause, the listener gets an error message.
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Resends with the same request and listener, so the status query repeats
                        // until an attempt ends without an end-of-stream cause.
                        getPaymentStatus(request, listener);
                        return;
                    }
                    listener.onPaymentStatusError(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    listener.onPaymentStatusError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    public Call<ABLoginResponse> saveProfile(ABRequest request, final LoginResultListenerJ listener) {
        // Same stamping as saveAppToken.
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

        // The session argument is request.getKey(), not the static sessionKey, so whatever key the
        // caller put on the request is what gets sent.
        Call<ABLoginResponse> call =
                api.saveProfile("v81",imei,request.getKey(),request);

        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    // The listener is handed an ABLoginResponse even though this call saves a
                    // profile.
                    listener.onLoginSuccessJ(response.body());
                } else {
                    listener.onLoginErrorJ(errorMessageFromResponse(response));
                }

            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);

                // A failure without a cause reports an error message. An end-of-stream cause
                // retries without reporting anything.
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Fields such as deviceToken and cleverTapUserId are read again on the
                        // resend, so a value set between attempts goes out with the next attempt.
                        saveProfile(request, listener);
                    } else {
                        listener.onLoginErrorJ(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    listener.onLoginErrorJ(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    public Call<ABTripResponse> getTripFaq(final TripFaqListener listener) {
        // This model is built only so it can be logged; the call itself carries nothing but the
        // version tag.
        ABBaseModel bloodBankBaseRequest = new ABBaseModel();
        final String traceName = "Trip FAQ";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(bloodBankBaseRequest));
        // No imei, session key or request body is sent, so this call does not depend on any shared
        // client state.
        Call<ABTripResponse> call = api.getPreCancelTermsFAQ("v81");
        call.enqueue(new Callback<ABTripResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABTripResponse> call,
                                   @NonNull Response<ABTripResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onTripSuccessB(response.body());
                } else {
                    listener.onTripErrorB(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABTripResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // No return is needed because the error report sits in the else branch;
                        // the resend reuses only the listener.
                        getTripFaq(listener);
                    } else {
                        listener.onTripErrorB(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    listener.onTripErrorB(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    public Call<ABLoginResponse> saveUpi(ABRequest request,
                                         final LoginResultListenerR listener) {
        // Same stamping as resetPassword, with both token fields set from deviceToken when it is
        // non-null.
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
        // Uses the static imei and sessionKey, as resetPassword does.
        Call<ABLoginResponse> call =
                api.saveUPI("v81",imei,sessionKey,request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onLoginSuccessR(response.body());
                } else {
                    listener.onLoginErrorR(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Resends with the already stamped request; the return stops this attempt
                        // from also reporting an error.
                        saveUpi(request, listener);
                        return;
                    }
                    listener.onLoginErrorR(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    listener.onLoginErrorR(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    public Call<ABPrimeFeaturesRespnse> getPrimeFeatureDetails(final String groupType, final String typeId, final PrimeFeaturesListener listener) {
        final String traceName = "Prime Terms";
        appHelper.startTrace(traceName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // Logs a new empty ABRequest, so request logs show neither groupType nor typeId.
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));

        // The product tag goes out as its own argument here because no request body is sent;
        // groupType and typeId are final so the failure callback can resend with them.
        Call<ABPrimeFeaturesRespnse> call = api.getPrimeFeatureDetails(
                "v81","ANDR",groupType,typeId);
        call.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
            @Override
            public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    listener.onPrimeFeaturesSuccess(response.body());
                } else {
                    listener.onPrimeFeaturesError(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The resend passes the same groupType and typeId, so each attempt asks
                        // for the same feature group.
                        getPrimeFeatureDetails(groupType, typeId, listener);
                        return;
                    }
                    listener.onPrimeFeaturesError(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    listener.onPrimeFeaturesError(getErrorMessageFor(ABApiClient.this, t));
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
        // Captured before the request is stamped; the order does not matter, since the name
        // depends only on the current frame.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // Stamps the same values as resetPassword before the seat request is sent.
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
        // Sends the version tag with the static imei and sessionKey, like the other
        // ABRequest-style calls.
        Call<ABPaymentResponse> call =
                api.seatBlock("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call,
                                   @NonNull Response<ABPaymentResponse> response) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace(traceName);
                if (response.isSuccessful()) {
                    // On a 2xx reply the parsed payment response is passed on, and it may be null
                    // for an empty body.
                    listener.onPaymentSuccessC(response.body());
                } else {
                    listener.onPaymentErrorC(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if (logUrls)
                    getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors)
                    getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace(traceName);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The server may already have blocked the seats, so the request is not
                        // resent and the listener is told of the error.
                        listener.onPaymentErrorC(getErrorMessageFor(ABApiClient.this, t));
                    } else
                        listener.onPaymentErrorC(getErrorMessageFor(ABApiClient.this, t));
                } else
                    listener.onPaymentErrorC(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * resetPassword calls exactly one of these for each attempt that is not resent.
     */
    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse loginResponse);

        void onLoginFailure(String errorMessage);
    }

    /**
     * Used by confirmPayment, which reports every transport failure here, end-of-stream causes
     * included.
     */
    public interface PaymentConfirmListener {
        void onPaymentConfirmSuccess(ABPaymentConfirmationResponse confirmPaymentResponse);
        void onPaymentConfirmError(String errorMessage);
    }

    /**
     * Used by getPaymentStatus; an error call means either a non-2xx reply or a failure without an
     * end-of-stream cause.
     */
    public interface PaymentStatusListener {
        void onPaymentStatusSuccess(GetPaymentStatusResponse getPaymentStatusResponse);

        void onPaymentStatusError(String errorMessage);
    }

    /**
     * Used by saveProfile; the suffix keeps these method names apart from the other login-shaped
     * listeners an object may implement.
     */
    public interface LoginResultListenerJ {
        void onLoginSuccessJ(ABLoginResponse loginResponse);

        void onLoginErrorJ(String errorMessage);
    }

    /**
     * Used by saveAppToken with the same split between success and error as the other listeners.
     */
    public interface BaseResponseListenerC {
        void onBaseSuccessC(ABBaseResponse baseResponse);

        void onBaseErrorC(String errorMessage);
    }

    /**
     * Used by getTripFaq; success carries the FAQ reply as an ABTripResponse.
     */
    public interface TripFaqListener {
        void onTripSuccessB(ABTripResponse tripResponse);

        void onTripErrorB(String errorMessage);
    }

    /**
     * Used by saveUpi; the method names differ from LoginResultListenerJ, so one object can
     * implement both interfaces.
     */
    public interface LoginResultListenerR {

        void onLoginSuccessR(ABLoginResponse loginResponse);

        void onLoginErrorR(String errorMessage);
    }

    /**
     * Used by getPrimeFeatureDetails; success passes the parsed body, which may be null for an
     * empty 2xx reply.
     */
    public interface PrimeFeaturesListener {
        void onPrimeFeaturesSuccess(ABPrimeFeaturesRespnse response);

        void onPrimeFeaturesError(String errorMessage);
    }

    /**
     * Used by blockSeats, where every failure, end-of-stream included, ends in onPaymentErrorC.
     */
    public interface PaymentListenerC {
        void onPaymentSuccessC(ABPaymentResponse response);

        void onPaymentErrorC(String errorMessage);
    }

    /**
     * Has the same two-callback shape as the listeners above: one parsed response on success or
     * one message string on error.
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

    /**
     * Success hands over the parsed eligibility reply; the error side gets a message string, as in
     * every listener here.
     */
    public interface QuickWalletEligibilityListener {
        void onQuickWalletEligibility(ABQuickWalletEligibleResponse response);

        void onQuickWalletEligibilityError(String errorMessage);
    }
}
