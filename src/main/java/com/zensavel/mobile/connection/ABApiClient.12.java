/*
 * Wraps Retrofit calls on an ABConnectionAPI for changing the mobile number, verifying OTPs and
 * UPI, changing the password, confirming a cancellation, checking slot availability, and loading
 * the state and station lists, and reports each outcome through a small two-method callback
 * interface. Most request methods fill the request body from static fields (appHelper,
 * controlGroup) and per-instance tokens, start a named trace, log the body if asked, then enqueue
 * the call and return it at once. The enqueued callback logs the URL and the response or error
 * when the public flags are on, stops the trace, and sends 2xx responses to the success method and
 * everything else to the error method. Every method except confirmCancelTicket resends its request
 * when the failure's cause is an EOFException.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABApiClient {

    /**
     * Static, so every instance shares it. It is passed as a separate argument on each call except
     * loadStates. loadStations overwrites it with the stored user's key when one exists, so calls
     * started after that send the refreshed key.
     */
    private static String sessionKey;
    public static String baseUrl = "https://www.travelco.example";
    /**
     * Static and dereferenced without a null check by the methods that build request bodies and
     * start traces, so it must be assigned before any of them runs.
     */
    private static AppPreferences appHelper;
    /**
     * Copied into request bodies only when non-null, so a null here leaves whatever value the
     * caller already put in the body.
     */
    private static String controlGroup;
    /**
     * Per instance. When non-null, most methods copy it into both the device-token and push-token
     * fields of the body. changePassword copies it only into the device-token field.
     */
    private String deviceToken;
    /**
     * Static and sent as a call argument. It is a separate value from the body's imei, which the
     * methods read from appHelper.getAndroidId() instead.
     */
    private static String imei;
    private String cleverTapUserId;
    /**
     * Every request goes through this interface, and each call passes the literal "v81" as its
     * first argument.
     */
    private final ABConnectionAPI api;
    private final String clientId;

    /**
     * logRequests is read while the request is built. The other three flags are read only when the
     * callback runs, so changing them while a call is in flight changes how that call is logged.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;

    /**
     * For each attempt, exactly one method of a callback interface is called. The exception is an
     * attempt that is retried after an EOF cause: it reports nothing itself and leaves the report
     * to the resent request.
     */
    public interface ChangeMobileCallback {
        void onChangeMobileError(String message);

        void onChangeMobileSuccess(ABLoginResponse response);
    }

    public interface LoginCallback {
        void onLoginSuccess(ABLoginResponse response);

        void onLoginFailure(String message);
    }

    public interface ProfileCallback {
        void onProfileError(String message);

        void onProfileLoaded(ABProfileResponse response);
    }

    public interface PaymentCallback {
        void onPaymentError(String message);

        void onPaymentResponse(ABPaymentResponse response);
    }

    public interface CancelCallback {
        void onCancelConfirmed(ConfirmCancelResponse response);

        void onCancelError(String message);
    }

    public interface PrimeFeaturesCallback {
        void onPrimeFeaturesError(String message);

        void onPrimeFeaturesLoaded(ABPrimeFeaturesRespnse response);
    }

    public interface QuickWalletEligibilityCallback {
        void onQuickWalletEligibilityLoaded(ABQuickWalletEligibleResponse response);

        void onQuickWalletEligibilityError(String message);
    }

    public interface StatesCallback {
        void onStatesSuccess(ABStatesResponse response);

        void onStatesError(String message);
    }

    public interface StationsCallback {
        void onStationsSuccess(ABStationsList response);

        void onStationsError(String message);
    }

    public interface UpiVerifyCallback {
        void onUpiVerifyError(String message);

        void onUpiVerified(ABLoginResponse response);
    }

    public interface TtdSlotCallback {
        void onSlotAvailabilityError(String message);

        void onSlotAvailabilityLoaded(ABTTDSlotAvailabilityResponse response);
    }

    /**
     * Mutates the caller's ABRequest in place and reuses that same object if the call is resent,
     * so the caller should not reuse or change m while the call is pending.
     */
    public Call<ABLoginResponse> changeMobileNumber(ABRequest m, final ChangeMobileCallback callback) {
        // These three fields are overwritten every time, so caller-supplied values for imei,
        // version and prd never reach the server.
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        // The client's control group wins when set. When it is null, the caller's value in the
        // body is kept.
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
        // Both callbacks pass the same literal to stopTrace, so traces pair only by this string.
        // Renaming it in one place leaves the trace open.
        appHelper.startTrace("Change Mobile Number");
        // Frame 0 of a Throwable created here is this method, so methodName is
        // "changeMobileNumber". It is captured before enqueueing because inside the callbacks the
        // stack would name onResponse or onFailure instead.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            // Serialized after every field above is set, so the log shows the body as it is sent.
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        // enqueue runs the request asynchronously, and this method returns before either callback
        // fires.
        final Call<ABLoginResponse> call = api.changeMobileNo("v81", imei, sessionKey, m);
        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    ABApiClient.getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    // Gson turns a null body into the text "null", so a successful response with
                    // no body still gets logged.
                    ABApiClient.getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                ABApiClient.getSessionManager().stopTrace("Change Mobile Number");
                // isSuccessful is true only for status codes 200 to 299. A success body is passed
                // on unchecked and may be null. Every other status goes through
                // errorMessageFromResponse.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    // The resend rebuilds the body from the client's current fields, starts a new
                    // trace and enqueues a new Call. The Call returned earlier is not the resent
                    // one, so cancelling it does not affect the resend. Nothing here counts
                    // attempts, so each further EOF failure resends again.
                    changeMobileNumber(m, callback);
                } else {
                    // The client instance is passed along with the throwable, so
                    // getErrorMessageFor receives this client and the failure.
                    callback.onChangeMobileError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });
        return call;
    }


    @NonNull
    public Call<ABStatesResponse> loadStates(@NonNull final StatesCallback callback) {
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
                // This name matches the trace that loadStations starts, not one started by this
                // method.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    // Resends by calling this method again with the same callback. Since there is
                    // no body, each resend is identical.
                    ABApiClient.this.loadStates(callback);
                } else {
                    callback.onStatesError(getErrorMessageFor(ABApiClient.this, t));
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
        // The body is sent together with imei and sessionKey as they stand when this line runs.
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
                    // OTP verification reports through LoginCallback, so a caller shares that
                    // interface with changePassword.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    verifyHireBusOtp(m, callback);
                } else {
                    callback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Takes an ABProfileRequest instead of an ABRequest. It fills imei, version, prd, the control
     * group and the device token, but not the push token or the CleverTap user id.
     */
    public Call<ABLoginResponse> changePassword(ABProfileRequest m, final LoginCallback callback) {
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        // Only the device-token field is written here. Any push token the caller set in the
        // profile request stays as it was.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    // The resend reuses the same profile request object, which the preparation
                    // above rewrites again.
                    changePassword(m, callback);
                } else {
                    callback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }


    /**
     * Builds a fresh ABBaseModel on every call, so a resend starts from a blank body. Unlike the
     * other methods, it never sets prd.
     */
    public Call<ABStationsList> loadStations(final StationsCallback callback) {
        ABBaseModel m = new ABBaseModel();
        m.setImei(appHelper.getAndroidId());
        m.setVersion(ABApiClient.appHelper.getCountryCode());
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            m.setPushToken(deviceToken);
        if (deviceToken != null)
            m.setDeviceToken(deviceToken);
        appHelper.startTrace("App Initialization Flags");
        // getUser is called up to three times. If the user or its key is null, both sessionKey and
        // the body key keep their earlier values.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            // This writes the static field, so every later request from any instance sends this
            // key.
            sessionKey = appHelper.getUser().getKey();
            m.setKey(appHelper.getUser().getKey());
        }

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        // The call carries only "v81", imei and sessionKey. The body m built above reaches only
        // the request log.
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
                // Pairs with the startTrace at the top of this method through the identical
                // literal.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    // Calling the method again rereads the stored user, so a key saved in the
                    // meantime is picked up by the resend.
                    loadStations(callback);
                } else {
                    callback.onStationsError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });
        return call;
    }

    /**
     * Prepares the body the same way as changeMobileNumber and reports through UpiVerifyCallback,
     * which receives an ABLoginResponse on success.
     */
    public Call<ABLoginResponse> verifyUpi(ABRequest m, final UpiVerifyCallback callback) {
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
        // Uses the shared imei and sessionKey values as they stand when this line runs. A resend
        // reads them again.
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
                    // Any 2xx status counts as verified here. What the body says about the UPI is
                    // left to the callback to check.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    verifyUpi(m, callback);
                } else {
                    callback.onUpiVerifyError(getErrorMessageFor(ABApiClient.this, t));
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
        if (deviceToken != null)
            m.setDeviceToken(deviceToken);
        if (deviceToken != null)
            m.setPushToken(deviceToken);

        appHelper.startTrace("Confirm Cancellation");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        // Sent once per call to this method, since the failure path below never resends.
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
                    // A 2xx status is reported as confirmed, and the response body, which may be
                    // null, is passed on unchecked.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    callback.onCancelError(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    callback.onCancelError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

    /**
     * Writes only prd, the control group and the CleverTap user id into the body. Imei, version
     * and token fields keep whatever the caller set.
     */
    public Call<ABTTDSlotAvailabilityResponse> loadTtdSlotAvailability(ABRequest m, final TtdSlotCallback callback) {
        m.setPrd("ANDR");
        if (controlGroup != null)
            m.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            m.setCleverTapUserId(cleverTapUserId);
        // No trace is started, but both callbacks stop the trace named App Initialization Flags.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(m));
        }
        // Imei and sessionKey still go to the server as call arguments, even though the body's
        // imei is never set here.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    // The resend reuses m with the caller's own field values plus the three fields
                    // rewritten above.
                    loadTtdSlotAvailability(m, callback);
                } else {
                    callback.onSlotAvailabilityError(getErrorMessageFor(ABApiClient.this, t));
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
        // The body is sent together with the shared imei and sessionKey. On success the same
        // ChangeMobileCallback used by changeMobileNumber is called.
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
                    // Callers that use one callback object for both mobile-number calls cannot
                    // tell from the method called which request succeeded.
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
                if (t.getCause() != null && ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))) {
                    // Resends with the same body object, which the preparation steps rewrite with
                    // the client's current tokens.
                    verifyUpdateMobileOtp(m, callback);
                } else {
                    callback.onChangeMobileError(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        return call;
    }

}
