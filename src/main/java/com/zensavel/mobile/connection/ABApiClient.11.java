/*
 * Sends the app's account, booking and wallet requests through a Retrofit interface and hands each
 * result to a listener interface declared beside its method. Each request method follows the same
 * path. It stamps the outgoing request with the device id, the country code, the product code and,
 * when present, the control group, the CleverTap user id and the push token. It then starts a
 * named trace, optionally logs the request and enqueues the call. The callback stops that trace
 * and routes the outcome to the listener. A failure whose cause is a truncated stream makes the
 * method call itself again with the same request, except in cancelTicket.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.SimplInfoRequest;
import com.zensavel.mobile.datamodel.SimplInfoResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static fields are shared by every instance, so a change to the session key, device id, control
 * group or preferences object affects all clients at once.
 */
public class ABApiClient {
    /**
     * Passed as a separate argument to every endpoint next to the request body, so it reaches the
     * server outside the serialized request.
     */
    private static String sessionKey;
    /**
     * Sent as an endpoint argument on each call. getSimplInfo also copies it into the request
     * body, while the other methods put appHelper.getAndroidId() in the body instead.
     */
    private static String imei;
    /**
     * Retrofit interface that builds every Call; each method uses exactly one of its endpoints.
     */
    private final ABConnectionAPI api;
    private final String clientId;
    /**
     * Dereferenced without a null check at the start of each request method, so it must be set
     * before any of them runs or a NullPointerException is thrown on the caller's thread.
     */
    private static AppPreferences appHelper;
    public static String baseUrl = "https://www.travelapp.example";
    /**
     * Each flag gates one kind of logging, and every method checks all four independently. They
     * default to false, so no logging happens until a caller sets them.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    /**
     * Copied into a request only when non-null, so a null value leaves the request's own field
     * untouched rather than clearing it.
     */
    private static String controlGroup;
    /**
     * Sent twice, as both the push token and the device token, in every request that has those
     * fields.
     */
    private String deviceToken;
    /**
     * Like the other optional values, copied into the request only when non-null.
     */
    private String cleverTapUserId;

    /**
     * Result listener for validateOtp. Exactly one of the two methods is called for each attempt
     * that is not retried.
     */
    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse loginResponse);
        void onLoginFailure(String error);
    }
    /**
     * Fetches the bus service list asynchronously and returns the enqueued Call so the caller can
     * cancel it. Both listener methods receive a second string built from the raw response when a
     * response arrived, and null when the request failed before one did. Unlike the other methods,
     * it also records a start-time event.
     */
    public Call<ABServiceListResponse> getBusList(final ABServiceRequest serviceRequest, final BusListListener callback) {
        // The request object is changed in place. A caller that reuses it gets these fields
        // overwritten on each call, which is also what lets the retry below send an identical
        // body.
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
        // The event value is the current epoch time in milliseconds as a decimal string, for
        // example "1700000000000".
        Calendar calendar = Calendar.getInstance();
        appHelper.trackEvent("SERVICE START", String.valueOf(calendar.getTimeInMillis()));
        appHelper.startTrace("Get Bus List");
        // name of the current method, used as the log tag
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        // The request is serialized with Gson only when logging is on, so the cost of
        // serialization is paid only then.
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(serviceRequest));
        }
        // The Call is built from the static session key and device id as they are at this moment.
        // A retry reads them again and so picks up any change made in between.
        Call<ABServiceListResponse> call=api.getServiceList("v81",imei,sessionKey,serviceRequest);
        // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main thread
        // by default, so listener code may touch the UI.
        call.enqueue(new Callback<ABServiceListResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABServiceListResponse> call, @NonNull Throwable t) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.getClass().toString());
                }
                if(logErrors){
                    getSessionManager().logError(methodName,t);
                }
                // The trace is stopped before the failure is classified, so a retry starts its own
                // trace under the same name rather than continuing this one.
                getSessionManager().stopTrace("Get Bus List");
                // Only the cause is inspected, not the throwable itself. If t is an EOFException
                // with no cause, getCause() is null and the error is reported. If t wraps an
                // IOException whose text contains "java.io.EOFException", the string test matches
                // and the list is requested again.
                if(t.getCause()!=null){
                    // a response cut off early is sent again
                    if(   t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        getBusList(serviceRequest,callback);
                    }else {
                        // There is no limit on retries. Every attempt that fails with a
                        // truncated-stream cause starts another, and each one is a new Call rather
                        // than the one returned to the caller.
                        callback.onError(getDetailedErrorMessageFor(ABApiClient.this,t),null);
                    }
                }else {
                    callback.onError(getDetailedErrorMessageFor(ABApiClient.this,t),null);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABServiceListResponse> call, @NonNull Response<ABServiceListResponse> response) {
                if(logUrls){
                    getSessionManager().logUrl(methodName,call.getClass().toString());
                }
                if(logResponses){
                    getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("Get Bus List");
                // isSuccessful is true only for HTTP codes from 200 to 299. Other codes land in
                // the else branch, where Retrofit leaves the body null.
                if (response.isSuccessful()) {
                    // Stores the HTTP code on the body as text, so a 200 reply yields "200". The
                    // null check skips it when a 2xx reply, such as 204, has no body, and the
                    // listener then receives a null list.
                    try{
                        if(response.body()!=null) {
                            response.body().setStatusCode("" + response.code());
                        }
                    }catch (Exception e){e.printStackTrace();}
                    // The second argument comes from the raw OkHttp response and is passed in both
                    // branches, so timing reaches the listener whether or not the status was
                    // successful.
                    callback.onServiceListSuccess(response.body(),formatResponseTime(ABApiClient.this,response.raw()));
                } else {
                    // The error text is built from the response itself, which still carries the
                    // error body and status code.
                    callback.onError(errorMessageFromResponse(response),formatResponseTime(ABApiClient.this,response.raw()));
                }
            }
        });
        // Returned right after enqueueing, before any callback has run.
        return call;
    }
    /**
     * Receives the bus list or an error message. The second string in each method is null whenever
     * no HTTP response was received.
     */
    public interface BusListListener {
        void onServiceListSuccess(ABServiceListResponse body, String raw);
        void onError(String s, String raw);
    }
    public interface PaymentCallback3 {
        void onSuccess7(ABPaymentResponse paymentResponse);
        void onError(String error);
    }
    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse profileResponse);
        void onProfileError(String error);
    }
    /**
     * Result listener for validateCoupon. The success method receives a login response type.
     */
    public interface CouponListener{
        void onLoginSuccessM(ABLoginResponse body);
        void onError4(String errorMessage);
    }

    /**
     * Validates a coupon through the coupon endpoint. Its failure and response handling match
     * getBusList, but it has no timing string and uses the plain error-message helper.
     */
    public Call<ABLoginResponse> validateCoupon(final ABRequest abRequest, final CouponListener couponListener) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getCountryCode());
        abRequest.setPrd("ANDR");
        if(controlGroup!=null){
            abRequest.setControlGroup(controlGroup);
        }
        // The key field is nulled on every call, so any value the caller set is dropped before
        // sending, and a retried request carries no key either.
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
        // The coupon request shares the same static session key and device id arguments as every
        // other endpoint.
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
                // A truncated-stream cause resubmits the same, already stamped, request object.
                // Any other cause, or none at all, goes to onError4.
                if(t.getCause()!=null){

                    if(   t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        validateCoupon(abRequest,couponListener);
                    }else {
                        couponListener.onError4(getErrorMessageFor(ABApiClient.this,t));
                    }
                }else {
                    couponListener.onError4(getErrorMessageFor(ABApiClient.this,t));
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
                // A 2xx reply passes its body straight through, which may be null. No status code
                // is stored on it here, unlike in getBusList.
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
     * Result listener for verifyChangeEmailIdOtp.
     */
    public interface LoginResultListenerC{
        void onLoginSuccessC(ABLoginResponse body);
        void onError(String errorMessage);
    }
    /**
     * Cancellation is not resent on a truncated response. The server may already have processed
     * the first request before the response was cut off, so the error is reported instead.
     */
    public Call<CancelTicketResponse> cancelTicket(final ABRequest abRequest, final CancelTicketListener callback) {
        // Fields are stamped here exactly as in the other ABRequest methods, so the cancellation
        // body carries the same device and tracking values.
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
                // As in every method that starts a trace, the trace is stopped in both callbacks
                // before the listener is called.
                getSessionManager().stopTrace("Cancel Ticket");
                if(t.getCause()!=null){
                    // A truncated response is reported as an error and not resent, because the
                    // server may already have processed the cancellation.
                    if(   t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        callback.onCancelTicketError(getErrorMessageFor(ABApiClient.this,t));
                    }else {
                        callback.onCancelTicketError(getErrorMessageFor(ABApiClient.this,t));
                    }
                }else {
                    callback.onCancelTicketError(getErrorMessageFor(ABApiClient.this,t));
                }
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
                // A successful status passes the body, possibly null, to onCancelTicketSuccess.
                // Any other status yields a message built from the error response.
                if (response.isSuccessful()) {
                    callback.onCancelTicketSuccess(response.body());
                } else {
                    callback.onCancelTicketError(errorMessageFromResponse(response));
                }
            }
        });
        // The returned Call is the only one ever made for this cancellation, because this method
        // never calls itself again.
        return call;
    }
    /**
     * Result listener for cancelTicket. One of its methods is called once per call to
     * cancelTicket.
     */
    public interface CancelTicketListener {
        void onCancelTicketSuccess(CancelTicketResponse response);
        void onCancelTicketError(String message);
    }
    public interface CancelCallback {
        void onSuccess9(ConfirmCancelResponse response);

        void onError10(String message);
    }


    /**
     * Builds a fresh request on each call instead of taking one from the caller. A retry therefore
     * rebuilds it from the same payload string and the current field values.
     */
    public Call<SimplInfoResponse> getSimplInfo(String payload,final SimplInfoListener simplInfoListener) {
        SimplInfoRequest simplInfoRequest=new SimplInfoRequest();
        simplInfoRequest.setPrd("ANDR");
        if(controlGroup!=null){
            simplInfoRequest.setControlGroup(controlGroup);
        }
        // Blank or null payloads are left unset, so a payload of "   " or "" is not sent. isBlank
        // requires Java 11 APIs or Android desugaring.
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
        // Uses the static device id field directly, not appHelper.getAndroidId() as the other
        // methods do. No version is set on this request either.
        simplInfoRequest.setImei(imei);
        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(simplInfoRequest));
        }
        // In this method the trace starts after the request is logged, so the trace does not
        // include the cost of logging.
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
                    if(   t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        // The retry passes the original payload and listener, so the listener may
                        // be called only after several attempts, still just once overall.
                        getSimplInfo(payload,simplInfoListener);
                    }else {
                        simplInfoListener.onError(getErrorMessageFor(ABApiClient.this,t));
                    }
                }else {
                    simplInfoListener.onError(getErrorMessageFor(ABApiClient.this,t));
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
     * Result listener for getSimplInfo.
     */
    public interface SimplInfoListener{
        void onSimplInfoSuccess(SimplInfoResponse body);
        void onError(String errorMessage);
    }

    /**
     * Submits an OTP for validation and reports through LoginCallback2. Retrying on a truncated
     * stream sends the same OTP again in the same request object.
     */
    public Call<ABLoginResponse> validateOtp(final ABRequest abRequest, final LoginCallback2 callback) {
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
        // The endpoint receives the mutated caller-owned request, so later changes the caller
        // makes to it before a retry also go into the resent body.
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
                    if(   t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        // Each retry stops the trace from this attempt and starts a fresh
                        // "Validate Otp" trace.
                        validateOtp(abRequest,callback);
                    }else {
                        callback.onLoginFailure(getErrorMessageFor(ABApiClient.this,t));
                    }
                }else {
                    callback.onLoginFailure(getErrorMessageFor(ABApiClient.this,t));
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
                // A 2xx status counts as success even if the body is null. The listener must
                // handle a null login response.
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
     * Result listener for changeEmailId.
     */
    public interface ChangeEmailListener {
        void onLoginSuccessD(ABLoginResponse body);
        void onError7(String errorMessage);
    }
    /**
     * Requests an email address change and follows the same stamp, trace, log, enqueue and retry
     * sequence as validateOtp.
     */
    public Call<ABLoginResponse> changeEmailId(final ABRequest abRequest, final ChangeEmailListener changeEmailListener) {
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
        // The endpoint method on the interface is spelled changeEmailID, with a capital D.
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

                    if(   t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        // The resend uses the request object already stamped by the failed
                        // attempt, so the fields are set again to the current values.
                        changeEmailId(abRequest,changeEmailListener);
                    }else {
                        changeEmailListener.onError7(getErrorMessageFor(ABApiClient.this,t));
                    }
                }else {
                    changeEmailListener.onError7(getErrorMessageFor(ABApiClient.this,t));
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
                // The success body goes to onLoginSuccessD, and non-2xx replies go to onError7
                // with a message from the error response.
                if (response.isSuccessful()) {
                    changeEmailListener.onLoginSuccessD(response.body());
                } else {
                    changeEmailListener.onError7(errorMessageFromResponse(response));
                }
            }
        });

        return call;
    }
    public interface PrimeFeaturesCallback {
        void onPrimeFeaturesSuccess(ABPrimeFeaturesRespnse primeFeaturesResponse);
        void onError(String error);
    }
    public interface QuickWalletEligibleListener {
        void onQuickWalletEligibleSuccess(ABQuickWalletEligibleResponse body);
        void onQuickWalletEligibleError(String errorMessage);
    }

    /**
     * Checks Simpl wallet eligibility. Unlike the other request methods, it starts no trace, so
     * neither callback stops one. Logging and the truncated-stream retry still apply.
     */
    public Call<ABSimplEligibilityResponse> getSimplWalletEligible(final ABRequest abRequest, final SimplEligibilityListener simplEligibilityListener) {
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
        Calendar.getInstance();

        final String methodName = new Throwable()
                .getStackTrace()[0]
                .getMethodName();
        if(logRequests){
            appHelper.logRequest(methodName,new Gson().toJson(abRequest));
        }

        // Like the others, this Call is created before enqueueing so it can be returned for
        // cancellation.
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
                // The same cause test as elsewhere. A cause whose text names EOFException triggers
                // a new eligibility request with the same listener.
                if(t.getCause()!=null){
                    if(t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        getSimplWalletEligible(abRequest,simplEligibilityListener);
                    }else {
                        simplEligibilityListener.onError3(getErrorMessageFor(ABApiClient.this,t));
                    }
                }else {
                    simplEligibilityListener.onError3(getErrorMessageFor(ABApiClient.this,t));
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
                // Success is decided by HTTP status alone. The body's content is not checked here.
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
     * Result listener for getSimplWalletEligible.
     */
    public interface SimplEligibilityListener{
        void onSimplEligibilitySuccess(ABSimplEligibilityResponse body);
        void onError3(String errorMessage);
    }

    /**
     * Verifies the OTP sent for an email change, the step that follows changeEmailId. The result
     * is reported through LoginResultListenerC.
     */
    public Call<ABLoginResponse> verifyChangeEmailIdOtp(final ABRequest abRequest, final LoginResultListenerC loginResultListener) {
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

        // The trace name is shared by every attempt, including retries, and each attempt closes
        // its own trace before the next one starts.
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
                    if(   t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")){
                        // A truncated-stream cause resends the same verification request. Every
                        // other failure calls onError with the message built from the throwable.
                        verifyChangeEmailIdOtp(abRequest,loginResultListener);
                    }else {
                        loginResultListener.onError(getErrorMessageFor(ABApiClient.this,t));
                    }
                }else {
                    loginResultListener.onError(getErrorMessageFor(ABApiClient.this,t));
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
                // A successful status hands the possibly null body to onLoginSuccessC. Otherwise
                // onError receives the text built from the error response.
                if (response.isSuccessful()) {
                    loginResultListener.onLoginSuccessC(response.body());
                } else {
                    loginResultListener.onError(errorMessageFromResponse(response));
                }
            }
        });
        // Returns the first Call. Retries started from its callback create separate Call objects
        // that this reference does not control.
        return call;
    }
}
