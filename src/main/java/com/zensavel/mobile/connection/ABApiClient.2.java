/*
 * Wraps a Retrofit service so screens can start booking-related requests and get results through
 * small listener interfaces. Each public request method follows the same path: it fills a request
 * model with device and session identifiers from this client's fields and the shared preferences
 * helper, starts a named trace, optionally logs the request, and enqueues an asynchronous call on
 * the service. When the call completes, the callback optionally logs the URL and body and stops
 * the trace of the same name. It then passes either the body or an error message to the caller's
 * listener. A failure whose direct cause is an EOFException reruns the whole method with the same
 * arguments, and the static session key that most calls send is refreshed from the stored user
 * only by getAppInitFlags and getCustomerInfo.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds two kinds of state: static fields shared by every instance (session key, identifiers,
 * preferences helper) and per-instance logging flags and push identifiers, which request methods
 * copy into each outgoing body when non-null.
 */
public class ABApiClient {
    public static String baseUrl = "https://www.travelbooking.example";

    /**
     * Shared across all instances because it is static. Only getAppInitFlags and getCustomerInfo
     * write it, copying the stored user's key when both the user and the key are non-null. The
     * other methods send whatever value is current, so calling one of those two first makes later
     * calls carry the user's key.
     */
    private static String sessionKey;
    /**
     * Passed as its own argument to the service calls that take one, separately from the imei
     * field in request bodies, which is filled from appHelper.getAndroidId().
     */
    private static String imei;
    /**
     * Copied into request bodies only when non-null, so a null value leaves whatever the model
     * already holds.
     */
    private static String controlGroup;

    // Debug switches for logging errors, request bodies, response bodies and request URLs
    public boolean logErrors = false;
    /**
     * The flags are read again inside each callback, so changing one while a call is in flight
     * changes whether that call's URL, response or error is logged, though not whether its request
     * was logged.
     */
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;

    /**
     * Every request method builds its Call from this service. Each call passes "v81" as its first
     * argument.
     */
    private final ABConnectionAPI api;
    private final String clientId;

    /**
     * When non-null, the same token is written into both the pushToken and deviceToken fields of
     * each request body.
     */
    private String deviceToken;
    private String cleverTapUserId;
    /**
     * Static and shared. The request methods call startTrace, logRequest, getUser, getAndroidId
     * and getCountryCode on it before any network work, so it must be set before the first
     * request.
     */
    private static AppPreferences appHelper;

    /**
     * Like the other listener interfaces below, one method receives the parsed body and the other
     * a message. For each finished attempt exactly one of them is called, except when an EOF
     * failure triggers a retry; then neither is called for that attempt and the retry reports
     * instead.
     */
    public interface InitialFlagsCallback {
        void onInitFlagsLoaded(ABInitialFlagsModel response);

        void onInitFlagsError(String message);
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


    /**
     * Used by resendHireBusDetails, whose service call returns an ABLoginResponse.
     */
    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse response);

        void onLoginFailure(String message);
    }


    public interface PrimeFeaturesCallback {

        void onPrimeFeaturesLoaded(ABPrimeFeaturesRespnse body);

        void onPrimeFeaturesError(String message);
    }
    public interface PaymentCallback {

        void onPaymentSuccess(ABPaymentResponse response);

        void onPaymentError(String message);
    }

    public interface CancelCallback {
        void onCancelConfirmed(ConfirmCancelResponse response);

        void onCancelError(String message);
    }
    public interface ProfileCallback {

        void onProfileSuccess(ABProfileResponse response);

        void onProfileError(String message);
    }

    public interface QuickWalletCallback {

        void onQuickWalletEligibilityLoaded(ABQuickWalletEligibleResponse body);

        void onQuickWalletEligibilityError(String message);
    }

    /**
     * Both methods get back the prefix the request was made with. getHireBusAvailableCities does
     * nothing else with it, so the caller can tell which typed prefix a result or error belongs to
     * when several lookups overlap.
     */
    public interface HireBusCitiesCallback {

        void onHireBusCitiesLoaded(String prefix, ABHireBusAvailableCitiesResponse response);

        void onHireBusCitiesError(String prefix, String message);
    }

    public interface HireBusSearchCallback {

        void onHireBusSearchLoaded(ABHireBusSearchResponse response);

        void onHireBusSearchError(String message);
    }

    public interface HireBusEnquiryCallback {

        void onHireBusEnquiryLoaded(ABHireBusEnquiryResponse response);

        void onHireBusEnquiryError(String message);
    }

    /**
     * Builds an ABBaseModel with identifiers and, when a user with a key is stored, the session
     * key, then requests the app properties. The session key and imei are sent as arguments of the
     * service call. Successful bodies go to onInitFlagsLoaded and anything else goes to
     * onInitFlagsError, unless an EOF cause triggers a retry.
     */
    public Call<ABInitialFlagsModel> getAppInitFlags(final InitialFlagsCallback callback) {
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
        // Updates the static sessionKey as a side effect, so every request made after this line,
        // by any instance, sends the stored user's key. With no user or a null key, the previous
        // static value is kept and sent.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            sessionKey = appHelper.getUser().getKey();
            base.setKey(appHelper.getUser().getKey());
        }

        // Element 0 of a fresh stack trace is the frame of the enclosing method, so this yields
        // "getAppInitFlags". It is captured here because inside the anonymous callback the same
        // expression would name onResponse or onFailure instead.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(base));
        }


        // The call is created after the key refresh above, so it uses the just-updated sessionKey.
        final Call<ABInitialFlagsModel> call = api.getAppProperties("v81", imei, sessionKey);
        // enqueue returns at once; the callback below runs later when the call completes or fails.
        call.enqueue(new retrofit2.Callback<ABInitialFlagsModel>() {
            @Override
            public void onResponse(@NonNull Call<ABInitialFlagsModel> innerCall, @NonNull final Response<ABInitialFlagsModel> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, innerCall.request().url().toString());
                }
                if (logResponses) {
                    // On a non-success response body() is null, and Gson serializes null as the
                    // text "null", so the log shows that rather than the error body.
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // The trace is stopped before the listener runs, so the measured time covers the
                // network exchange and not the listener's work.
                getSessionManager().stopTrace("App Initialization Flags");
                // isSuccessful holds for status codes 200 to 299. A 404 therefore goes to
                // onInitFlagsError with errorMessageFromResponse's text, while a 204 reaches
                // onInitFlagsLoaded with a null body.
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
                    // Only the direct cause is checked, not t itself or deeper causes. The text
                    // match also catches a cause of another type whose toString mentions
                    // java.io.EOFException; a t with a null cause always goes to the error
                    // listener.
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Reruns the whole method: a new body is built, the trace is started again
                        // and a new Call is enqueued. The Call returned to the original caller
                        // still refers to the first attempt, so cancelling it does not reach the
                        // retry.
                        getAppInitFlags(callback);

                        return;
                    }
                }

                // Any other failure is turned into a message by getErrorMessageFor, with this
                // client passed in, and reported once.
                callback.onInitFlagsError(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        // Returned so the caller can cancel the call or check its state; the result itself only
        // ever arrives through the listener.
        return call;
    }

    /**
     * Writes identifiers into the caller's request object, so the caller's instance is changed by
     * this call. It sends that object together with imei and sessionKey, and reports the result
     * through HireBusEnquiryCallback.
     */
    public Call<ABHireBusEnquiryResponse> submitHireBusEnquiry(final ABHireBusEnquiryRequest requestBase, final HireBusEnquiryCallback callback) {
        if (cleverTapUserId != null) {
            requestBase.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            requestBase.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            requestBase.setDeviceToken(deviceToken);
        }
        // Overwrites any prd value the caller set, so every enquiry is sent with "ANDR".
        requestBase.setPrd("ANDR");
        if (controlGroup != null) {
            requestBase.setControlGroup(controlGroup);
        }
        appHelper.startTrace("HireBus Enquiry Form");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(requestBase));
        }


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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Retries with the same requestBase, which already carries the fields set
                        // on the first pass. They are set again from the current field values, and
                        // a deviceToken that has since become null leaves the old token in place.
                        submitHireBusEnquiry(requestBase, callback);

                        return;
                    }
                }

                callback.onHireBusEnquiryError(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Sends only "v81" to the service, with no imei, session key or body. The ABBaseModel built
     * here is left empty and used only for the request log.
     */
    public Call<ABAssuredDetailsResponse> getAssuredDetails(AssuredDetailsCallback callback) {
        final ABBaseModel base = new ABBaseModel();
        appHelper.startTrace("Assured Details");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(base));
        }


        // Because no session argument is passed, the result does not depend on the static
        // sessionKey.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getAssuredDetails(callback);

                        return;
                    }
                }

                callback.onAssuredDetailsError(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Fills the caller's ABRequest with device identifiers, prd "ANDR" and any non-null control
     * group, analytics id and token, then requests cities. The prefix argument is not sent; it is
     * only handed back to the listener.
     */
    public Call<ABHireBusAvailableCitiesResponse> getHireBusAvailableCities(String prefix, ABRequest body, final HireBusCitiesCallback callback) {
        body.setImei(appHelper.getAndroidId());
        body.setVersion(appHelper.getCountryCode());
        body.setPrd("ANDR");
        if (controlGroup != null) {
            body.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            body.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            body.setDeviceToken(deviceToken);
            body.setPushToken(deviceToken);
        }
        appHelper.startTrace("HireBus Get Available Cities");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(body));
        }


        // Sends imei and sessionKey as arguments alongside the body, so the body's imei field from
        // getAndroidId and the imei argument can differ.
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
                    // The prefix reaches the listener unchanged on success and on error; the body
                    // itself carries no link to it.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry passes the same prefix, body and callback, so the listener
                        // still sees the original prefix.
                        getHireBusAvailableCities(prefix, body, callback);

                        return;
                    }
                }

                callback.onHireBusCitiesError(prefix, getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * The trace is started before the body is filled, unlike the other request methods. The trace
     * name started here is the one stopped in the callbacks.
     */
    public Call<ABBusInfoResponse> getBusInfo(final ABBusInfoRequest abBusInfoRequest, final BusInfoCallback busInfoCallback) {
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

        // Unlike most calls here, getBusInfo sends no imei or session key, only "v81" and the
        // request body.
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
                    // As with the other methods, a success with an empty body passes null to
                    // onBusInfoLoaded, so the listener must handle a null response.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry restarts the same trace name before refilling the request,
                        // matching the order described above.
                        getBusInfo(abBusInfoRequest, busInfoCallback);

                        return;
                    }
                }

                busInfoCallback.onBusInfoError(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Fills the caller's ABHotelBaseRequest with identifiers and prd "ANDR", then sends it
     * together with bookingRefId, imei and sessionKey. The result arrives through LoginCallback2,
     * on onLoginSuccess or onLoginFailure.
     */
    public Call<ABLoginResponse> resendHireBusDetails(String bookingRefId, ABHotelBaseRequest hireBusResendDataRequest, final LoginCallback2 callback) {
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


        // bookingRefId goes to the service as its own argument and is not copied into the request
        // body.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry resends with the same bookingRefId and request object, so a
                        // changed booking reference needs a new call, not a retry.
                        resendHireBusDetails(bookingRefId, hireBusResendDataRequest, callback);

                        return;
                    }
                }

                callback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Builds a fresh ABBaseModel on each call, including each retry, so fields come from the
     * current state every time. Like getAppInitFlags, it refreshes the static sessionKey from the
     * stored user before sending.
     */
    public Call<ABCustomerInfoResponse> getCustomerInfo(final CustomerInfoCallback callback) {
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
        // Runs before the trace starts and before the call is created, so the key in the body and
        // the sessionKey argument are the same value.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            sessionKey = appHelper.getUser().getKey();
            base.setKey(appHelper.getUser().getKey());
        }
        appHelper.startTrace("Get Customer Info Chat");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(base));
        }


        // Unlike getAppInitFlags, the filled model is sent as the request body here, along with
        // imei and the refreshed sessionKey.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getCustomerInfo(callback);

                        return;
                    }
                }

                callback.onCustomerInfoError(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        return call;
    }

    /**
     * Mutates the caller's request with prd "ANDR" and any non-null control group, analytics id
     * and token. It does not set imei or version on the body; those travel only as the imei and
     * sessionKey arguments of the service call.
     */
    public Call<ABHireBusSearchResponse> searchHireBus(final ABHireBusSearchRequest request, final HireBusSearchCallback callback) {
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


        // sessionKey is read here at call time, so it reflects the last refresh made by
        // getAppInitFlags or getCustomerInfo.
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
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The explicit outer-instance qualifier resolves to the same method as an
                        // unqualified call, since the anonymous callback declares no searchHireBus
                        // of its own.
                        ABApiClient.this.searchHireBus(request, callback);

                        return;
                    }
                }

                callback.onHireBusSearchError(getErrorMessageFor(ABApiClient.this, t));
            }
        });

        // As elsewhere, this is the first attempt's Call; results from this attempt or any retry
        // are delivered only to the HireBusSearchCallback.
        return call;
    }

}
