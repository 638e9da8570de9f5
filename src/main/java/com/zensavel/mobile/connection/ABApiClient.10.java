/*
 * Sends REST requests through the Retrofit service in api and reports each outcome to a
 * caller-supplied listener pair. A request method copies shared values such as controlGroup and
 * deviceToken onto the caller's request object, starts a named trace through appHelper, optionally
 * logs the body, and enqueues the call with "v81" and, in most methods, imei and a session key.
 * Each Retrofit callback logs according to the four log flags, stops the trace under the same
 * name, then calls the listener. Failures whose cause is an EOFException are sent again by most
 * methods, once by getSafetyPartnerList and never by saveFeedback.
 */
package com.zensavel.mobile.connection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Per-instance log switches and user identifiers sit next to static session state, so every
 * instance reads and writes the same sessionKey, imei, controlGroup and appHelper.
 */
public class ABApiClient {

    /**
     * Public, static and not final, so it can be reassigned at run time from anywhere in the app.
     */
    public static String baseUrl = "https://www.travel.example";

    /**
     * Shared by every instance. imei and, in most methods, sessionKey are passed as call arguments
     * rather than in the body. controlGroup is copied into a request body only when it is
     * non-null.
     */
    private static String sessionKey, imei, controlGroup;

    /**
     * Most request methods call startTrace, getAndroidId or logRequest on it without a null check,
     * so it must be set before they run. Only the two logout methods guard startTrace against
     * null.
     */
    private static AppPreferences appHelper;

    private static ABApiClient instance = null;
    /**
     * The Retrofit service. Each call made on it here passes "v81" as the first argument and
     * returns a Call that can run only once, which is why a retry must clone it or build a new
     * one.
     */
    private final ABConnectionAPI api;
    private final String clientId;
    /**
     * Instance values copied onto outgoing request bodies only when non-null. Where a method
     * copies deviceToken, it may fill both the push token and the device token fields from the
     * same value.
     */
    private String cleverTapUserId, deviceToken;
    /**
     * All four flags default to false. logRequests gates body logging before the call is enqueued.
     * logUrls and logResponses gate logging in onResponse. logUrls and logErrors gate logging in
     * onFailure.
     */
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    public boolean logErrors = false;
    /**
     * Holds the progress dialog shown by logoutWithContext. Its callbacks later reach it through
     * getDialog(ABApiClient.this) instead of a local variable, so a later show replaces what this
     * field refers to.
     */
    private Dialog dialog;
    private final String apiVersion;

    /**
     * Each listener below pairs a success method that receives the parsed body with an error
     * method that receives a text message. Once no further retry is started, one of the two runs
     * for each request.
     */
    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse profileResponse);

        void onProfileError(String error);
    }

    public interface PaymentCallback {
        void onPaymentSuccess(ABPaymentResponse paymentResponse);

        void onPaymentError(String error);
    }

    public interface CancelCallback {
        void onCancelSuccess(ConfirmCancelResponse successResponse);

        void onCancelError(String error);
    }

    public interface SafetyCallback {
        void onSafetyReceived(ABSafetyResponse safetyResponse);

        void onSafetyError(String error);
    }

    public interface HireBusBookingCallback {
        void onHireBusBookingReceived(ABHireBusBookingInfoResponse hireBusBookingInfoResponse);

        void onHireBusBookingError(String error);
    }

    public interface LoginCallback2 {

        void onLoginSuccess(ABLoginResponse loginResponse);

        void onLoginFailure(String error);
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

    /**
     * logoutWithContext uses getContext to show and dismiss its progress dialog. A non-null
     * context is cast to Activity there, so it must be an Activity.
     */
    public interface ContextBaseResponseListener {
        void onContextBaseSuccess(ABBaseResponse baseResponse);

        void onContextBaseError(String error);

        Context getContext();
    }

    public interface PaymentListenerB {
        void onPaymentSuccessB(ABPaymentResponse paymentResponse);

        void onPaymentErrorB(String error);
    }

    public interface FeedbackCallback2 {
        void onFeedbackSaved(ABLoginResponse feedbackResponse);

        void onFeedbackError(String error);
    }

    public interface QuickWalletCallback {
        void onQuickWalletSuccess(ABQuickWalletEligibleResponse eligibleResponse);

        void onQuickWalletError(String error);
    }

    public interface PrimeFeaturesCallback {
        void onSuccess(ABPrimeFeaturesRespnse abFeatureLibRespnse);

        void onError(String error);
    }

    /**
     * Fetches the list by id alone: unlike the other methods, it sends no imei or session key and
     * fills no request object. It returns the first Call it enqueued, so the caller can cancel it;
     * in Retrofit, a cancelled call ends in onFailure.
     */
    public Call<ABSafetyResponse> getSafetyPartnerList(String id, SafetyCallback callback) {
        // The trace name opened here must match the string passed to stopTrace in both callbacks.
        // The retry in onFailure reopens it under the same name.
        appHelper.startTrace("SafeT Bus Partner List");

        // Element 0 of a fresh stack trace is the running method, so methodName becomes
        // "getSafetyPartnerList". Taking it here, before the anonymous callback exists, keeps the
        // callbacks from logging "onResponse" or "onFailure" instead.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }

        final Call<ABSafetyResponse> call = api.getSafetyData("v81", id);
        call.enqueue(new Callback<ABSafetyResponse>() {
            // The field belongs to this callback instance and starts false. It lives only as long
            // as this one request and its single retry.
            private boolean retried;

            @Override
            public void onResponse(@NonNull Call<ABSafetyResponse> call, @NonNull retrofit2.Response<ABSafetyResponse> response) {
                // Logging and stopTrace both run before the listener is told. As a result, the
                // trace is already closed whichever listener method then runs.
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getSessionManager().stopTrace("SafeT Bus Partner List");

                // isSuccessful is true for codes 200 to 299. A 204 reaches onSafetyReceived with a
                // null body, while a 404 or 500 goes to onSafetyError with the text from
                // errorMessageFromResponse.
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
                // The trace is stopped before the retry decision, so it is closed even when the
                // request goes out again.
                getSessionManager().stopTrace("SafeT Bus Partner List");

                // Only a cause that is an EOFException, or whose text names one, triggers a retry.
                // A clone of the call is enqueued once with a new trace; a second early end of
                // stream goes to the callback. A failure with no cause goes straight to the callback.
                if (error.getCause() != null) { // an early end of stream sends the request again once
                    if (!retried && (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException"))) {
                        retried = true;
                        // The trace was stopped a few lines above, so it is started again for the
                        // cloned attempt. When the clone finishes, this same callback stops it.
                        appHelper.startTrace("SafeT Bus Partner List");
                        // Passing this reuses the callback whose retried flag is now true.
                        // Example: the first failure has an EOFException cause, so the flag is set
                        // and a clone is enqueued; a second EOF failure finds the flag true and
                        // falls to onSafetyError.
                        call.clone().enqueue(this);
                    } else {
                        // Reached for any cause that is not an EOFException, and for an EOF after
                        // the one retry has been used.
                        callback.onSafetyError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onSafetyError(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        // This is the first attempt's Call. A retry runs as a clone, so cancelling this Call after
        // the retry has started does not stop the clone.
        return call;
    }

    /**
     * Fills in the device, product and tracking fields on the caller's request object before
     * sending it.
     */
    public Call<ABLoginResponse> saveFeedback(ABTripWriteFeedBackRequest rateAndWriteReviewRequest, FeedbackCallback2 callback) {
        // The fields are written into the caller's own object. A caller that reuses the same
        // request object for another send will find them already filled.
        rateAndWriteReviewRequest.setImei(appHelper.getAndroidId());
        rateAndWriteReviewRequest.setVersion(appHelper.getCountryCode());
        rateAndWriteReviewRequest.setPrd("ANDR");
        // Each tracking value is copied only when the client holds one. If the client holds none,
        // whatever the caller already set on the request stays as it was.
        if (controlGroup != null) {
            rateAndWriteReviewRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            rateAndWriteReviewRequest.setCleverTapUserId(cleverTapUserId);
        }
        // The same deviceToken fills both the push token and the device token of the request.
        if (deviceToken != null) {
            rateAndWriteReviewRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            rateAndWriteReviewRequest.setDeviceToken(deviceToken);
        }

        // The trace is opened under "Save Feedback", and both callbacks close it under that exact
        // name.
        appHelper.startTrace("Save Feedback");

        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(rateAndWriteReviewRequest));
        }

        // The static imei and sessionKey go in the call arguments, next to the filled-in body.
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

                // Any code from 200 to 299 counts as saved, even if the body is null. Other codes
                // go to onFeedbackError with the text from errorMessageFromResponse.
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
                if (error.getCause() != null) { // an early end of stream is reported, not resent
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        callback.onFeedbackError(getErrorMessageFor(ABApiClient.this, error));
                    } else {
                        callback.onFeedbackError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onFeedbackError(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        // There is no retry here, so the returned Call is the only attempt and cancelling it ends
        // the request.
        return call;
    }

    /**
     * Adds only the tracking fields to the request and leaves imei, version and prd as the caller
     * set them. Unlike most methods, it guards startTrace against a null appHelper.
     */
    public Call<ABBaseResponse> logout(ABBaseModel logoutRequest, BaseResponseListenerB baseResponseListener) {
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

                // setUserKey(null) runs before the listener hears of the result, on every
                // response, whether it succeeded or not.
                setUserKey(null);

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

                // The key is cleared on failure as well. On an EOF retry, the recursive logout
                // clears it once more when its own call ends.
                setUserKey(null);

                if (error.getCause() != null) { // an early end of stream sends the request again
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Calls logout again with the same request and listener, which starts a
                        // new trace and a new Call. The listener hears only from that later
                        // attempt, and the Call already returned to the first caller is not the
                        // one being retried.
                        logout(logoutRequest, baseResponseListener);
                    } else {
                        baseResponseListener.onBaseErrorB(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    baseResponseListener.onBaseErrorB(getErrorMessageFor(ABApiClient.this, error));
                }

            }
        });
        return call;
    }

    /**
     * Sends the same logout request as logout, but shows a progress dialog while it runs. It
     * reports through a listener that also supplies the context.
     */
    public Call<ABBaseResponse> logoutWithContext(ABBaseModel logoutRequest, ContextBaseResponseListener baseResponseListener) {

        // The dialog is shown only when appHelper is set, the context is non-null and its Activity
        // is not finishing.
        if (appHelper != null && baseResponseListener.getContext() != null && !((Activity) baseResponseListener.getContext()).isFinishing()) {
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
                // Here the dialog is dismissed only while the context is non-null and its Activity
                // is not finishing. onFailure does not check the context before dismissing.
                if (getSessionManager() != null && baseResponseListener.getContext() != null && !((Activity) baseResponseListener.getContext()).isFinishing()) {
                    AppPreferences.dismissSafely(getDialog(ABApiClient.this));
                }
                setUserKey(null);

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

                // As in the success path, the key is cleared whether or not a retry follows.
                setUserKey(null);
                // The dialog is dismissed before any retry. The recursive logoutWithContext may
                // then show a new one and store it in the same field.
                if (getSessionManager() != null) {
                    AppPreferences.dismissSafely(getDialog(ABApiClient.this));
                }

                if (error.getCause() != null) {
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // Retries with the same request and listener; the listener hears only from
                        // the retried call.
                        logoutWithContext(logoutRequest, baseResponseListener);
                    } else {
                        baseResponseListener.onContextBaseError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    baseResponseListener.onContextBaseError(getErrorMessageFor(ABApiClient.this, error));
                }

            }
        });
        return call;
    }

    /**
     * Fills the caller's request in place with the device id, version, product and whichever
     * tracking values the client holds. It then returns the first Call it enqueued.
     */
    public Call<ABPaymentResponse> getSavedCards(ABRequest savedCardsRequest, PaymentListenerB paymentListener) {
        savedCardsRequest.setImei(appHelper.getAndroidId());
        savedCardsRequest.setVersion(appHelper.getCountryCode());
        savedCardsRequest.setPrd("ANDR");
        if (controlGroup != null) {
            savedCardsRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            savedCardsRequest.setCleverTapUserId(cleverTapUserId);
        }
        // In this method one block copies deviceToken into both the device token and push token
        // fields.
        if (deviceToken != null) {
            savedCardsRequest.setDeviceToken(deviceToken);
            savedCardsRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Get Saved Cards");

        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(savedCardsRequest));
        }

        // Sent with the static imei and sessionKey as call arguments.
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

                // Codes 200 to 299 go to onPaymentSuccessB with the parsed body. Any other code
                // goes to onPaymentErrorB.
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
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {

                        // Each EOF failure calls getSavedCards again. That call fills the same
                        // request object again and starts a new trace and a new Call, so the
                        // listener hears only from the last attempt.
                        getSavedCards(savedCardsRequest, paymentListener);
                    } else {
                        paymentListener.onPaymentErrorB(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    paymentListener.onPaymentErrorB(getErrorMessageFor(ABApiClient.this, error));
                }


            }
        });
        return call;
    }

    /**
     * Works like the other fill-in methods, except that the key sent with the call comes from the
     * request itself instead of the static sessionKey.
     */
    public Call<ABLoginResponse> updateMobileNumber(ABRequest request, LoginCallback2 callback) {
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

        // The login key is read from the caller's request, so the caller must set it before
        // calling this method. The static sessionKey plays no part here.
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

                // Success and failure both use the login listener pair: onLoginSuccess receives
                // the parsed body, and onLoginFailure receives the error text.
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
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {

                        // The retry sends the same request object, so it goes out with the same
                        // login key and the same filled-in fields.
                        updateMobileNumber(request, callback);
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
     * Unlike the other fill-in methods, this one does not set imei or version on the request body.
     * The static imei is still passed as a call argument.
     */
    public Call<ABHireBusBookingInfoResponse> getHireBusBookingDetails(ABRequest id, HireBusBookingCallback callback) {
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

        // Uses the static imei and sessionKey, with the caller's request as the body.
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

                // Codes 200 to 299 go to onHireBusBookingReceived. Any other code goes to
                // onHireBusBookingError with the text from errorMessageFromResponse.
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
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {

                        // Each EOF failure sends the same request through a fresh call of this
                        // method. The callback hears only from the last attempt.
                        getHireBusBookingDetails(id, callback);
                    } else {
                        callback.onHireBusBookingError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onHireBusBookingError(getErrorMessageFor(ABApiClient.this, error));
                }
            }
        });
        return call;
    }

    /**
     * Fills the device id, version, product, disableFF and the tracking values on the caller's
     * request, then sends it with imei and sessionKey.
     */
    public Call<ABSeatListResponse> getSeatLayout(ABSeatLayoutRequest seatLayoutRequest, SeatListCallback2 callback) {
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

        // The trace is opened under "Get seat layout", and both callbacks must stop it under the
        // same string.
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

                // Codes 200 to 299 hand the body, which may be null, to onSeatListReceived. Any
                // other code goes to onSeatListError.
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
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {

                        // The retry runs through getSeatLayout again, so the trace is reopened and
                        // the request is filled in a second time before it is sent.
                        getSeatLayout(seatLayoutRequest, callback);
                    } else {
                        callback.onSeatListError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onSeatListError(getErrorMessageFor(ABApiClient.this, error));
                }


            }
        });
        // This is the first attempt's Call. A retried request runs as a separate Call that this
        // return value does not control.
        return call;
    }

    /**
     * Of the tracking values, only controlGroup and deviceToken are copied here. cleverTapUserId
     * and the push token are not set on this request.
     */
    public Call<ABUpdateProfileResponse> updateProfile(ABProfileRequest profileRequest, UpdateProfileCallback callback) {
        profileRequest.setImei(appHelper.getAndroidId());
        profileRequest.setVersion(appHelper.getCountryCode());
        profileRequest.setPrd("ANDR");
        if (controlGroup != null) {
            profileRequest.setControlGroup(controlGroup);
        }
        // Only the device token field takes deviceToken in this method.
        if (deviceToken != null) {
            profileRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Edit Profile");
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(profileRequest));
        }

        // Sent with the static imei and sessionKey as call arguments.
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

                // Codes 200 to 299 go to onProfileUpdated. Any other code goes to
                // onProfileUpdateError with the text from errorMessageFromResponse.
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
                    if (error.getCause() instanceof java.io.EOFException || error.getCause().toString().contains("java.io.EOFException")) {

                        // Each EOF failure calls updateProfile again with the same request and
                        // callback, which starts a fresh trace and Call.
                        updateProfile(profileRequest, callback);
                    } else {
                        callback.onProfileUpdateError(getErrorMessageFor(ABApiClient.this, error));
                    }
                } else {
                    callback.onProfileUpdateError(getErrorMessageFor(ABApiClient.this, error));
                }

            }
        });
        // This is the first attempt's Call. A retry started from onFailure runs as a separate
        // Call.
        return call;
    }

}
