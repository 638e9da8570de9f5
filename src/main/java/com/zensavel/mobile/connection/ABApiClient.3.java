/*
 * Sends asynchronous Retrofit requests to a booking backend, each public request method following
 * one pattern: stamp the request with device and session fields, optionally start a named trace
 * and log the request JSON, enqueue the call with the "v81" tag plus the static imei and
 * sessionKey, and return the Call at once. The anonymous Callback logs the URL and response when
 * the matching flags are on, stops the trace, and hands either the body or an error string to the
 * caller's listener. A failure whose cause is an EOFException is retried once by calling the same
 * method again with the same request, and the thread-local EOF_RETRY flag tells that second run it
 * is a retry. Static fields (imei, sessionKey, controlGroup, appHelper) are shared by every
 * instance, so when initiateApp changes sessionKey, every later call sends the new value.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABApiClient {
    /**
     * Public and static, so a single value is shared by all instances and any code can change it.
     */
    public static String baseUrl = "https://www.booking.example";
    private final ABConnectionAPI api;
    /**
     * Logging switches, all off by default: logErrors logs the Throwable in onFailure, logRequests
     * the request JSON before sending, logResponses the body JSON, and logUrls the final request
     * URL in both callbacks.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    /**
     * Supplies the android id, country code, stored user, request logging and trace start; every
     * request method dereferences it without a null check, so it must be set before any of them
     * runs.
     */
    private static AppPreferences appHelper;
    private final String clientId;
    /**
     * Passed as the second API argument of every call; static, so shared by all instances.
     */
    private static String imei;
    /**
     * Passed as the third API argument of every call; initiateApp overwrites it when a stored user
     * has a key.
     */
    private static String sessionKey;
    /**
     * Optional value; when null it is left off the request, otherwise it fills both the device
     * token and the push token fields.
     */
    private String deviceToken;
    /**
     * Optional and static; copied into the request only when non-null.
     */
    private static String controlGroup;
    private String cleverTapUserId;
    /**
     * Per-thread marker that the current call is a retry: onFailure sets it just before calling
     * the request method again on the same thread, and takeEofRetry at the start of that method
     * reads and clears it. Because it is thread-local, a flag set on one callback thread cannot
     * mark a call started on another thread.
     */
    private static final ThreadLocal<Boolean> EOF_RETRY = new ThreadLocal<>();

    /**
     * Returns true only when this thread holds TRUE (an unset value counts as false), and it
     * clears the flag every time, so a flag consumed by a retry never leaks into a later,
     * unrelated call on the same thread.
     */
    private static boolean takeEofRetry() {
        boolean retry = Boolean.TRUE.equals(EOF_RETRY.get());
        EOF_RETRY.remove();
        return retry;
    }

    /**
     * Listener for fetchCustomerPgWallets; its error method is onError2.
     */
    public interface PgWalletsCallback {
        void onPgWalletsSuccess(ABCustomerPGWalletsResponse pgWalletsResponse);

        void onError2(String message);
    }

    public interface PrimeFeaturesCallback {
        void onSuccess11(ABPrimeFeaturesRespnse primeFeaturesResponse);

        void onError(String message);
    }

    /**
     * Listener for fetchFailureOrders.
     */
    public interface TripCallback {
        void onSuccess8(ABTripResponse response);

        void onError(String message);
    }

    /**
     * Listener for fetchCustomer; both HTTP errors and transport failures arrive as text in
     * onCustomerError.
     */
    public interface CustomerCallback {
        void onCustomerSuccess(GetCustomerResponse registerCustomer);

        void onCustomerError(String message);
    }

    /**
     * Used by fetchDiscounts, whose response is typed ABLoginResponse.
     */
    public interface LoginCallback {
        void onLoginSuccess(ABLoginResponse loginResponse);

        void onError(String message);
    }
    /**
     * Posts the request to api.hireBusSendOTP and reports through LoginResultListenerQ. The
     * request object is changed in place, and the EOF retry sends that same object again.
     */
    public Call<ABLoginResponse> sendHireBusOtp(ABRequest sendOTPRequest, final LoginResultListenerQ callback) {
        // Must be the first step: it records whether this run was started by the EOF retry in
        // onFailure, and it is false for a caller's direct call.
        final boolean isRetry = takeEofRetry();

        // The request's imei comes from appHelper's android id, while the API argument uses the
        // static imei field; the two are set separately.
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

        // This label must match the one passed to stopTrace in both callbacks; on an EOF retry the
        // trace is stopped in onFailure and a new one is started by the repeated call.
        appHelper.startTrace("HireBus Send OTP");
        // Element 0 of a fresh Throwable's stack trace is the current method, so methodName is
        // "sendHireBusOtp" here; it is the log tag and is final so the anonymous callback can
        // capture it.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(sendOTPRequest));
        // enqueue runs the request asynchronously, so this method returns before any callback
        // fires.
        Call<ABLoginResponse> call = api.hireBusSendOTP("v81", imei, sessionKey, sendOTPRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                getSessionManager().stopTrace("HireBus Send OTP");
                // isSuccessful means an HTTP 2xx code. A non-2xx reply still arrives here rather
                // than in onFailure, and its message comes from errorMessageFromResponse.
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
                    // The toString check also matches a cause of another type whose text names
                    // java.io.EOFException.
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // Set just before the recursive call so that its takeEofRetry sees true;
                        // the new Call it creates is not returned to the original caller, who
                        // still holds the first attempt's Call.
                        EOF_RETRY.set(true);
                        sendHireBusOtp(sendOTPRequest, callback);
                    } else {
                        callback.onError(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    callback.onError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        // The caller only ever receives this first Call, so cancelling it has no effect on a retry
        // that has already been issued.
        return call;
    }

    public interface LoginResultListenerQ {
        void onLoginSuccessQ(ABLoginResponse respose);

        void onError(String message);
    }

    /**
     * Unlike most request methods here, this one starts and stops no trace. Success goes to
     * onPgWalletsSuccess, and every error path goes to onError2.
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

        // The two separate deviceToken checks have the same effect as the single block in
        // sendHireBusOtp: both token fields are set, or neither is.
        if (deviceToken != null) {
            parameter.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            parameter.setDeviceToken(deviceToken);
        }
        Calendar.getInstance();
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
                // Same one-shot EOF retry as sendHireBusOtp: the isRetry value captured at entry
                // blocks a second retry, so one caller invocation sends at most two requests.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        fetchCustomerPgWallets(parameter, callback);
                    } else {
                        callback.onError2(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    callback.onError2(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;

    }

    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse customerProfile);

        void onProfileError(String message);
    }

    /**
     * The only request method that passes an extra authenticate value taken from the request
     * itself and refreshes the static sessionKey; results go to InitiateAppCallback.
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

        // Copies the stored user's key into both the shared sessionKey and the request body; with
        // no user, or a null key, both keep their previous values.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            sessionKey = appHelper.getUser().getKey();
            request.setKey(appHelper.getUser().getKey());
        }

        // Stopped under the same label in both callbacks below.
        appHelper.startTrace("ssInitiateApp");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        // request.getAuthenticate() is passed as an extra API argument between the session key and
        // the body.
        Call<ABInitiateAppResponse> call = api.initiateApp("v81", imei, sessionKey, request.getAuthenticate(), request);
        call.enqueue(new Callback<ABInitiateAppResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ABInitiateAppResponse> call, @NonNull Response<ABInitiateAppResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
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
                    // A retry runs initiateApp again, so it reads the stored user again and may
                    // send a newer sessionKey than the first attempt.
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        initiateApp(request, callback);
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

    public interface InitiateAppCallback {
        void onInitiateAppSuccess(ABInitiateAppResponse response);

        void onError(String message);
    }

    /**
     * Sends the request to api.deleteCard and reports through PaymentCallback, onPaymentSuccess
     * with the body or onError with text.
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

        // The label "Delete Card" appears here and in both stopTrace calls; all three strings must
        // stay identical for the trace to close.
        appHelper.startTrace("Delete Card");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        // Uses the static imei and sessionKey current at the time of the call; a retry reads them
        // again.
        Call<ABPaymentResponse> call = api.deleteCard("v81", imei, sessionKey, request);
        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {
                if (logUrls)
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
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
     * Listener for deleteCard.
     */
    public interface PaymentCallback {
        void onPaymentSuccess(ABPaymentResponse response);

        void onError(String message);
    }

    public interface PaymentCallback3 {
        void onSuccess7(ABPaymentResponse response);

        void onError(String message);
    }

    public interface CancelCallback {
        void onSuccess9(ConfirmCancelResponse response);

        void onError10(String message);
    }

    /**
     * Listener for checkQuickPaymentEligibility; both error paths use onError5.
     */
    public interface QuickWalletCallback {
        void onSuccess5(ABQuickWalletEligibleResponse response);

        void onError5(String message);
    }

    /**
     * Sends the request to api.getDiscountDeal and delivers the ABLoginResponse body to
     * LoginCallback.onLoginSuccess; non-2xx replies and transport failures go to onError.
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
                // The trace is stopped before the body is inspected, so it closes even if the
                // listener throws.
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
                // A failure with no cause is reported directly, without a retry.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        fetchDiscounts(discountDealRequest, callback);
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
     * Sends the request to api.getEligibleForQuickPayment and reports through QuickWalletCallback.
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

        // The label "check Gateway Eligiblty" is used verbatim here and in both stopTrace calls;
        // changing one without the others leaves the trace unmatched.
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
                // The retry reuses the request that was already stamped, so the optional fields
                // are set again on the same object and are simply overwritten.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        checkQuickPaymentEligibility(request, callback);
                    } else {
                        callback.onError5(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    callback.onError5(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Takes its device fields from different sources than the other methods: imei is the static
     * field rather than appHelper's android id, and version is the fixed string "81" rather than
     * the country code. Both are set after the optional fields.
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
        request.setImei(imei);
        request.setVersion("81");
        // This trace label is shared with the two stopTrace calls below.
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
                // Same single EOF retry; a second EOF failure, or any other error, reaches
                // onCustomerError.
                if (t.getCause() != null) {
                    if (!isRetry && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        EOF_RETRY.set(true);
                        fetchCustomer(request, callback);
                    } else {
                        callback.onCustomerError(getErrorMessageFor(ABApiClient.this, t));
                    }
                } else {
                    callback.onCustomerError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * The only method that reads the key through AppPreferences.getInstance() rather than
     * appHelper, sending an empty string when no user is stored; it starts no trace.
     */
    public Call<ABTripResponse> fetchFailureOrders(final ABRequest request, final TripCallback callback) {
        final boolean isRetry = takeEofRetry();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        // When no user is stored, the key is set to "" rather than left unchanged, so a retry
        // after sign-out sends an empty key.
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
        // If the API returns null, nothing is sent, no callback fires, and null is returned to the
        // caller.
        if (call != null) {
            call.enqueue(new Callback<ABTripResponse>() {
                @Override
                public void onResponse(@NonNull final Call<ABTripResponse> call, @NonNull Response<ABTripResponse> response) {
                    if (logUrls)
                        getSessionManager().logUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                    if (response.isSuccessful()) {
                        callback.onSuccess8(response.body());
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
                            EOF_RETRY.set(true);
                            // The retry repeats the key lookup and the null check, so a user
                            // change between attempts changes the key that is sent.
                            fetchFailureOrders(request, callback);
                        } else {
                            callback.onError(getErrorMessageFor(ABApiClient.this, t));
                        }
                    } else {
                        callback.onError(getErrorMessageFor(ABApiClient.this, t));
                    }
                }
            });
        }
        // May be null, as described at the check above.
        return call;
    }

}
