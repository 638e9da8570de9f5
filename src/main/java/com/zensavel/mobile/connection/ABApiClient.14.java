/*
 * Sends account, cash-transaction, forgot-password and hire-bus coupon requests through the
 * Retrofit interface held in api, and hands each result to a caller-supplied listener. Each public
 * request method calls a private overload with the retry flag false. That overload stamps the
 * request with device and session values, starts a named trace, optionally logs, enqueues the
 * Call, and routes the outcome to the listener's success or error method. A failure whose cause is
 * an EOFException is retried once by calling the overload again with the flag true. State is
 * shared through static session fields and appHelper, plus per-instance token and logging fields,
 * and the many nested interfaces define the paired success/error contracts callers implement.
 */
package com.zensavel.mobile.connection;
import android.content.Context;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.datamodel.SimplInfoResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABApiClient {
    public static String baseUrl = "https://www.travelbooking.example";
    /**
     * Final, so it is assigned exactly once during construction; every request method builds its
     * Call from it, and no method here checks it for null.
     */
    private final ABConnectionAPI api;
    /**
     * The four flags default to false and each gates one kind of logging: logErrors the failure
     * Throwable, logRequests the request serialized with Gson before enqueueing, logResponses the
     * body serialized after a response, and logUrls the final request URL in both callbacks.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    /**
     * Static, so one value is shared by every instance; sessionKey and imei are passed as-is to
     * each api call after the literal "v81", even when they are still null.
     */
    private static String sessionKey;
    private static String imei;
    /**
     * Copied into a request only when non-null, so a null value leaves whatever the request
     * already carried unchanged.
     */
    private static String controlGroup;
    private final String clientId;
    private final String apiVersion;

    /**
     * Static and dereferenced without a null check at the top of each request method, so it must
     * be assigned before any request is made or the call throws NullPointerException before
     * anything is enqueued.
     */
    private static AppPreferences appHelper;
    /**
     * When non-null this one value is written into both the device-token and push-token fields of
     * outgoing requests; when null neither field is touched.
     */
    private String deviceToken;

    /**
     * Copied into stamped requests only when non-null, with the same rule as controlGroup.
     */
    private String cleverTapUserId;

    /**
     * Login contract with a success method and a generic onError(String); a class that also
     * implements another interface here declaring onError(String) gets one shared method and
     * cannot tell which request failed.
     */
    public interface LoginResultListenerQ {
        void onLoginSuccessQ(ABLoginResponse response);
        void onError(String message);
    }

    /**
     * Public entry point; starts with the retry flag false so an EOF failure may be retried once.
     */
    public Call<ABLoginResponse> forgotPassword(final ABRequest request, final ForgotPasswordListener listener) {
        return forgotPassword(request, listener, false);
    }

    /**
     * Mutates the caller's request in place before sending, so the caller's object keeps the
     * stamped values afterwards, and a retry sends the same object again with the same values
     * written once more.
     */
    private Call<ABLoginResponse> forgotPassword(final ABRequest request, final ForgotPasswordListener listener, final boolean eofRetried) {
        // The request's imei field takes the Android id from appHelper, not the static imei field,
        // and its version field takes the country code; both are overwritten on every attempt.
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
        // Each start is matched by a stopTrace with the identical name in both onResponse and
        // onFailure, so every attempt closes its trace exactly once; changing the name here
        // without changing both stops leaves the trace open.
        appHelper.startTrace("Forgot Password Otp");
        // Frame 0 of a fresh Throwable is the method that created it, so this yields the enclosing
        // method's name, for example "forgotPassword", and the public and private overloads log
        // under the same key.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // Serializing with a new Gson happens only when logging is on, so a request with fields
        // Gson cannot serialize affects only logging runs.
        if (logRequests) appHelper.logRequest(methodName,new Gson().toJson(request));
        final Call<ABLoginResponse> call = api.forgotPassword("v81",imei,sessionKey, request);
        // enqueue returns immediately; the callback runs later on Retrofit's callback executor,
        // which on Android is the main thread, so listener methods may update UI directly.
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                // Callbacks log and stop traces through getSessionManager(), while the request
                // side used appHelper directly.
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Forgot Password Otp");
                // A non-2xx HTTP status counts as an error even though the transport succeeded;
                // the message is taken from the error response rather than from body(), which is
                // null in this case.
                if (!response.isSuccessful()) {
                    listener.onForgotPasswordError(errorMessageFromResponse(response));
                    return;
                }
                // The parsed body is forwarded without a null check, so an empty successful
                // response reaches the listener as null.
                listener.onForgotPasswordSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                // onFailure covers transport and conversion failures, meaning no HTTP response was
                // obtained or its body could not be parsed.
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logErrors) getSessionManager().logError(methodName,t);
                getSessionManager().stopTrace("Forgot Password Otp");
                // Only the cause is inspected: a Throwable with no cause, even an EOFException
                // itself, reports the error at once. An EOF cause is recognised either by type or
                // by its text containing the class name, so a wrapped EOF is caught too. Example
                // trace: first attempt fails with cause EOFException and eofRetried false, so the
                // request is resent with true; if that attempt fails the same way, the third
                // branch reports the error, so at most two attempts reach the listener's one
                // callback.
                if (t.getCause()==null){
                    listener.onForgotPasswordError(getErrorMessageFor(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onForgotPasswordError(getErrorMessageFor(ABApiClient.this,t));
                else if (eofRetried)
                    listener.onForgotPasswordError(getErrorMessageFor(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once with the same request
                    forgotPassword(request, listener, true);
                }
            }
        });
        // The returned Call is the first attempt's; a retry builds its own Call the caller never
        // holds, so cancelling the returned one after a retry has started does not stop the retry.
        return call;
    }

    /**
     * Takes no request object; the private overload builds a new one on each attempt, retry
     * included.
     */
    public Call<ABAccountInfoResponse> getUserInfo(final AccountInfoListener listener) {
        return getUserInfo(listener, false);
    }

    private Call<ABAccountInfoResponse> getUserInfo(final AccountInfoListener listener, final boolean eofRetried) {
        final ABRequest request = new ABRequest();
        // Unlike the other request methods, only prd and controlGroup are set here: no Android id,
        // country code, user id or tokens are written, so the server sees those fields at whatever
        // default ABRequest holds.
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        appHelper.startTrace("Get user Info");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName,new Gson().toJson(request));
        // Session identity travels only through the static imei and sessionKey passed with the
        // call, so this request depends on those being set beforehand.
        final Call<ABAccountInfoResponse> call = api.getUserInfo("v81",imei,sessionKey,request);
        call.enqueue(new Callback<ABAccountInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABAccountInfoResponse> call, @NonNull Response<ABAccountInfoResponse> response) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                // Trace name must stay identical to the one started above and the one stopped in
                // onFailure.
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
                // Same EOF rule as forgotPassword: no cause or a non-EOF cause reports at once, an
                // EOF cause is retried once, and a second EOF failure is reported.
                if (t.getCause()==null){
                    listener.onAccountInfoError(getErrorMessageFor(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onAccountInfoError(getErrorMessageFor(ABApiClient.this,t));
                else if (eofRetried)
                    listener.onAccountInfoError(getErrorMessageFor(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once
                    getUserInfo( listener, true);
                }
            }
        });
        // Returns the first attempt's Call only, as in forgotPassword.
        return call;
    }

    /**
     * Public entry point with the retry flag false; the caller's request is stamped and reused on
     * retry.
     */
    public Call<ABAbhiCashTransactionResponse> getAbhiCashTransactions(final ABRequest request, final AbhiCashListener listener) {
        return getAbhiCashTransactions(request, listener, false);
    }

    /**
     * Identical stamping to forgotPassword except that push token is set before device token,
     * which has no effect since both receive the same value.
     */
    private Call<ABAbhiCashTransactionResponse> getAbhiCashTransactions(final ABRequest request, final AbhiCashListener listener, final boolean eofRetried) {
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
        // Uses the cash-transaction endpoint of api with the same "v81", imei and sessionKey
        // arguments as every other call here.
        final Call<ABAbhiCashTransactionResponse> call = api.getAbhiCashTransactions("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABAbhiCashTransactionResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABAbhiCashTransactionResponse> call, @NonNull Response<ABAbhiCashTransactionResponse> response) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                // Stops the "Get Abhicash" trace started before enqueueing; both callbacks must
                // use this exact name.
                getSessionManager().stopTrace("Get Abhicash");
                if (!response.isSuccessful()) {
                    listener.onAbhiCashError(errorMessageFromResponse(response));
                    return;
                }
                // Body forwarded without a null check, as in the other success paths.
                listener.onAbhiCashSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ABAbhiCashTransactionResponse> call, @NonNull Throwable t) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logErrors) getSessionManager().logError(methodName,t);
                getSessionManager().stopTrace("Get Abhicash");
                // EOF handling matches the other methods: at most one automatic resend of the same
                // request object.
                if (t.getCause()==null){
                    listener.onAbhiCashError(getErrorMessageFor(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onAbhiCashError(getErrorMessageFor(ABApiClient.this,t));
                else if (eofRetried)
                    listener.onAbhiCashError(getErrorMessageFor(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once with the same request
                    getAbhiCashTransactions(request, listener, true);
                }
            }
        });
        // The retry's Call is not returned, so this Call reflects only the first attempt.
        return call;
    }

    /**
     * Public entry point; takes the hire-bus request type, which exposes the same setters used for
     * ABRequest stamping.
     */
    public Call<ABHireBusCouponResponse> validateHireBusCoupon(final ABHireBusCouponRequest request, final HireBusCouponCallback listener) {
        return validateHireBusCoupon(request, listener, false);
    }

    /**
     * Stamps the caller's coupon request in place with Android id, country code, prd, control
     * group, user id and tokens, the last three only when non-null.
     */
    private Call<ABHireBusCouponResponse> validateHireBusCoupon(final ABHireBusCouponRequest request, final HireBusCouponCallback listener, final boolean eofRetried) {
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
        // Trace name "Coupon Check" must match both stopTrace calls in the callbacks.
        appHelper.startTrace("Coupon Check");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName,new Gson().toJson(request));
        // Endpoint method on api named gethireBusCouponValidation; the arguments follow the same
        // order as every other call.
        final Call<ABHireBusCouponResponse> call = api.gethireBusCouponValidation("v81",imei,sessionKey, request);
        call.enqueue(new Callback<ABHireBusCouponResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusCouponResponse> call, @NonNull Response<ABHireBusCouponResponse> response) {
                if (logUrls) getSessionManager().logUrl(methodName,call.request().url().toString());
                if (logResponses) getSessionManager().logResponse(methodName,new Gson().toJson(response.body()));
                getSessionManager().stopTrace("Coupon Check");
                // An HTTP error status is reported through onCouponError with the message taken
                // from the error response, since body() is null here.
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
                // A failure without a cause goes straight to onCouponError; only an EOF cause
                // earns the single resend.
                if (t.getCause()==null){
                    listener.onCouponError(getErrorMessageFor(ABApiClient.this,t));

                }else if (!(t.getCause() instanceof EOFException ) && !(t.getCause().toString().contains("java.io.EOFException")))
                    listener.onCouponError(getErrorMessageFor(ABApiClient.this,t));
                else if (eofRetried)
                    listener.onCouponError(getErrorMessageFor(ABApiClient.this,t));
                else {
                    // a connection closed early (EOF) is retried once with the same request
                    validateHireBusCoupon(request, listener, true);
                }
            }
        });
        // Callers holding this Call can cancel only the first attempt.
        return call;
    }

    /**
     * Success and error methods here are named onPgWalletsSuccess and onError2, so this interface
     * can be implemented next to the onError(String) interfaces without clashing.
     */
    public interface PgWalletsCallback {
        void onPgWalletsSuccess(ABCustomerPGWalletsResponse response);
        void onError2(String message);
    }

    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse response);
        void onLoginFailure(String error);
    }

    public interface OperatorInfoListener {
        void onOperatorInfoSuccess(ABOperatorInfoModel response);
        void onOperatorInfoError(String errorMessage);
    }

    public interface QuickWalletCallback {
        void onSuccess5(ABQuickWalletEligibleResponse response);
        void onError5(String message);
    }

    // Callback interface for payment response
    public interface PaymentCallback2 {
        void onPaymentSuccess(ABPaymentResponse response);
        void onPaymentErrorD(String message);
    }

    public interface PaymentListenerC {
        void onPaymentSuccessC(ABPaymentResponse response);
        void onPaymentErrorC(String message);
    }



    public interface HireBusBookingListenerC {
        void onHireBusBookingSuccessC(ABHireBusBookingInfoResponse response);
        void onHireBusBookingErrorC(String message);
    }

    public interface CustomerInfoCallback {
        void onCustomerInfoLoaded(ABCustomerInfoResponse response);
        void onCustomerInfoError(String error);
    }

    public interface HireBusBookingCallback {
        void onHireBusBookingReceived(ABHireBusBookingInfoResponse bookingData);
        void onHireBusBookingError(String errorMessage);
    }

    public interface PaymentStatusListener {
        void onPaymentStatusSuccess(GetPaymentStatusResponse response);
        void onPaymentStatusError(String message);
    }

    public interface HireBusBookingListenerB {
        void onHireBusBookingSuccessB(ABHireBusBookingInfoResponse response);
        void onHireBusBookingErrorB(String message);
    }

    public interface PrimeNotifyListener {
        void onPrimeNotifySuccess(ABPrimeNotifyResponse response);
        void onPrimeNotifyError(String message);
    }

    public interface PrimeFeaturesListener {
        void onPrimeFeaturesSuccess(ABPrimeFeaturesRespnse response);
        void onPrimeFeaturesError(String message);
    }

    /**
     * Declares onError(String), shared in signature with several other interfaces here; one
     * implementing class gets a single error method for all of them.
     */
    public interface HireBusCancellationCallback {
        void onHireBusCancellationSuccess(ABHireBusCancellationPolicyResponse response);
        void onError(String message);
    }

    public interface LoginResultListenerI {
        void onLoginSuccessI(ABLoginResponse response);
        void onLoginErrorI(String message);
    }

    /**
     * Success carries a title string alongside the cities response, and error carries two strings,
     * unlike most interfaces here, which pass one.
     */
    public interface HireBusCitiesCallback {
        void onHireBusCitiesLoaded(String title,ABHireBusAvailableCitiesResponse response);
        void onHireBusCitiesError(String errorMessage,String error);
    }

    public interface HireBusEnquiryCallback {
        void onHireBusEnquiryLoaded(ABHireBusEnquiryResponse response);
        void onHireBusEnquiryError(String errorMessage);
    }

    public interface BaseResponseListenerC {
        void onBaseSuccessC(ABBaseResponse response);
        void onBaseErrorC(String errorMessage);
    }
    public interface LoginResultListenerK {
        void onLoginSuccessK(ABLoginResponse response);
        void onLoginErrorK(String errorMessage);
    }
    /**
     * The success method delivers an ABFlightAuthenticationRequest object, not a response type.
     */
    public interface FlightAuthCallback {
        void onFlightAuthSuccess(ABFlightAuthenticationRequest response);
        void onFlightAuthError(String error);
    }
    public interface LoginResultListenerJ {
        void onLoginSuccessJ(ABLoginResponse response);
        void onLoginErrorJ(String errorMessage);
    }


    public interface HireBusSearchCallback {
        void onHireBusSearchLoaded(ABHireBusSearchResponse response);
        void onHireBusSearchError(String errorMessage);
    }

    public interface LoginResultListenerL {
        void onLoginSuccessL(ABLoginResponse response);
        void onLoginErrorL(String errorMessage);

    }
    public interface TwidPayCallback {
        void onSuccess6(ABTwidPayResponse response);
        void onError6(String message);
    }
    /**
     * Uses the shared onError(String) name, so errors from this and other onError interfaces on
     * the same implementer are indistinguishable.
     */
    public interface InitiateAppCallback {
        void onInitiateAppSuccess(ABInitiateAppResponse response);
        void onError(String message);
    }
    public interface PrimeFeaturesCallback {
        void onSuccess11(ABPrimeFeaturesRespnse response);
        void onError(String message);
    }
    public interface TtdSlotCallback {
        void onSuccess3(ABTTDSlotAvailabilityResponse response);
        void onError(String message);
    }

    public interface AddressCallback {
        void onFetchAddressSuccess(ABFetchAddressResponse fetchAddressResponse);
        void onError(String message);
    }

    public interface SimplEligibilityListener {
        void onSimplEligibilitySuccess(ABSimplEligibilityResponse response);
        void onError3(String message);
    }

    public interface CouponListener {
        void onLoginSuccessM(ABLoginResponse response);
        void onError4(String errorMessage);
    }

    public interface AbortCouponListener {
        void onAbortCouponSuccess(TransactionAbortCouponDataModel response);
        void onAbortCouponError(String errorMessage);
    }

    public interface CustomerCallback {
        void onCustomerSuccess(GetCustomerResponse response);
        void onCustomerError(String message);
    }

    public interface PaymentConfirmListener {
        void onPaymentConfirmSuccess(ABPaymentConfirmationResponse response);
        void onPaymentConfirmError(String message);
    }

    public interface AssuredDetailsCallback {
        void onAssuredDetailsLoaded(ABAssuredDetailsResponse response);
        void onAssuredDetailsError(String error);
    }

    public interface PaymentCallback3 {
        void onSuccess7(ABPaymentResponse response);
        void onError(String message);
    }



    public interface LoginResultListenerR {
        void onLoginSuccessR(ABLoginResponse response);
        void onLoginErrorR(String message);
    }

    public interface LoginResultListenerS {
        void onLoginSuccessS(ABLoginResponse response);
        void onError9(String errorMessage);

    }
    public interface TripCallback {
        void onSuccess8(ABTripResponse response);
        void onError(String message);
    }

    public interface StationsCallback {
        void onStationsSuccess(ABStationsList response);
        void onError(String message);
    }

    public interface CancelCallback {
        void onSuccess9(ConfirmCancelResponse response);
        void onError10(String message);
    }

    public interface TopOperatorCallback {
        void onSuccess2(ABTopOperatorResponse response);
        void onError(String message);
    }

    /**
     * Success delivers a plain List of ElasticSearchModel rather than a wrapping response object.
     */
    public interface ElasticSearchListener {
        void onElasticSearchSuccess(List<ElasticSearchModel> response);
        void onElasticSearchError(String errorMessage);
    }

    public interface StatesCallback {
        void onStatesSuccess(ABStatesResponse response);
        void onError(String message);
    }

    public interface RefundStatusCallback {
        void onRefundStatusSuccess(ABRefundStatusResponse response);
        void onRefundStatusError(String message);
    }

    /**
     * Error method onError(String) collides with the other generic error methods when combined on
     * one class.
     */
    public interface FeedbackCallback3 {
        void onLoginSuccessN(ABLoginResponse response);
        void onError(String error);
    }


    /**
     * onPaymentStatusSuccess here takes ABPaymentResponse, while PaymentStatusListener's takes
     * GetPaymentStatusResponse; an implementer of both gets two overloads, chosen by argument
     * type.
     */
    public interface PaymentListenerE {
        void onPaymentStatusSuccess(ABPaymentResponse response);
        void onPaymentErrorE(String message);
    }

    /**
     * onFeedbackError(String) has the same signature as FeedbackCallback's, so one implementer of
     * both handles both errors in one method.
     */
    public interface FeedbackCallback2 {
        void onFeedbackSaved(ABLoginResponse response);
        void onFeedbackError(String error);
    }

    public interface RescheduleCallback {
        void onRescheduleSuccess(RescheduleBookingResponse response);
        void onRescheduleError(String message);
    }


    public interface SimplInfoListener {
        void onSimplInfoSuccess(SimplInfoResponse response);
        void onError(String errorMessage);
    }

    public interface SafetyCallback {
        void onSafetyReceived(ABSafetyResponse safetyResponse);
        void onSafetyError(String errorMessage);
    }

    public interface DeleteAccountCallback {
        void onDeleteAccountSuccess(DeleteAccountResponse response);
        void onDeleteAccountError(String error);
    }

    public interface TripFaqListener {
        void onTripSuccessB(ABTripResponse response);
        void onTripErrorB(String errorMessage);
    }

    public interface LoginResultListenerG {
        void onLoginSuccessG(ABLoginResponse response);
        void onLoginErrorG(String errorMessage);
    }

    public interface UpdateProfileCallback {
        void onProfileUpdated(ABUpdateProfileResponse response);
        void onProfileUpdateError(String message);
    }

    public interface BusInfoCallback {
        void onBusInfoLoaded(ABBusInfoResponse response);
        void onBusInfoError(String error);
    }

    /**
     * Both methods carry an action string next to the result, letting one listener tell apart
     * several list requests.
     */
    public interface BusListListener {

        void onServiceListSuccess(ABServiceListResponse serviceListResponse, String action);

        void onError(String message, String action);
    }

    public interface ChangeEmailListener {
        void onLoginSuccessD(ABLoginResponse response);
        void onError7(String errorMessage);
    }

    public interface PaymentListenerB {
        void onPaymentSuccessB(ABPaymentResponse response);
        void onPaymentErrorB(String message);
    }

    public interface LoginCallback4 {
        void onLoginSuccessB(ABLoginResponse response);
        void onError8(String errorMessage);
    }

    /**
     * Besides the success/error pair, the implementer must supply a Context through getContext().
     */
    public interface ContextBaseResponseListener {
        void onContextBaseSuccess(ABBaseResponse response);
        void onContextBaseError(String message);
        Context getContext();
    };

    public interface FeedbackCallback {
        void onFeedbackSuccess(ABFeedbackList response);
        void onFeedbackError(String errorMessage);
    }
    public interface PassengerListenerB {
        void onPassengerSuccessB(ABPassengerResponse response);
        void onPassengerErrorB(String message);
    }
    /**
     * Method names differ from SeatListCallback, so a class can implement both and receive each
     * result separately.
     */
    public interface SeatListCallback2 {
        void onSeatListReceived(ABSeatListResponse response);
        void onSeatListError(String error);
    }
    public interface SeatListCallback {
        void onSeatListSuccess(ABSeatListResponse response);
        void onSeatListErrorB(String error);
    }




    public interface PassengerListCallback {
        void onPassengerSuccess(ABPassengerResponse response);
        void onPassengerError(String message);
    }

    /**
     * Contract used by getUserInfo: exactly one of the two methods is called per request, after at
     * most one EOF retry.
     */
    public interface AccountInfoListener {
        void onAccountInfoSuccess(ABAccountInfoResponse response);
        void onAccountInfoError(String errorMessage);
    }

    /**
     * Contract used by getAbhiCashTransactions; onAbhiCashSuccess may receive null when the
     * successful response has no body.
     */
    public interface AbhiCashListener {
        void onAbhiCashSuccess(ABAbhiCashTransactionResponse response);
        void onAbhiCashError(String errorMessage);
    }

    /**
     * Contract used by validateHireBusCoupon; the error method receives either an HTTP error
     * message or a failure message.
     */
    public interface HireBusCouponCallback {
        void onCouponSuccess(ABHireBusCouponResponse response);
        void onCouponError(String errorMessage);
    }

    /**
     * Contract used by forgotPassword; one callback per call, after any EOF retry has finished.
     */
    public interface ForgotPasswordListener {
        void onForgotPasswordSuccess(ABLoginResponse response);
        void onForgotPasswordError(String errorMessage);
    }

    /**
     * Declares onPaymentSuccess(ABPaymentResponse) like PaymentCallback2, together with the
     * generic onError(String).
     */
    public interface PaymentCallback {
        void onPaymentSuccess(ABPaymentResponse response);
        void onError(String message);
    }

    public interface CancelTicketListener {
        void onCancelTicketSuccess(CancelTicketResponse response);
        void onCancelTicketError(String error);
    }

    public interface BaseResponseListener {
        void onBaseSuccess(ABBaseResponse response);
        void onBaseError(String errorMessage);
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

    public interface OfferCallback {
        void onOffersLoaded(ABOfferResponse response);
        void onOffersError(String message);
    }

    public interface ProfileCallback {
        void onProfileLoaded(ABProfileResponse response);
        void onProfileError(String message);
    }

    public interface TicketCallback {
        void onTicketLoaded(GetTicketResponse response);
        void onTicketError(String message);
    }

    public interface PaymentCardCallback {
        void onPaymentCardsLoaded(ABPaymentCardResponse response);
        void onPaymentCardsError(String message);
    }

    public interface InitialFlagsCallback {
        void onInitialFlagsLoaded(ABInitialFlagsModel response);
        void onInitialFlagsError(String message);
    }

    public interface TripDetailsCallback {
        void onTripDetailsLoaded(ABTripResponse response);
        void onTripDetailsError(String message);
    }
}
