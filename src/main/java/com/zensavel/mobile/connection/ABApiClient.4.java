/*
 * Wraps a Retrofit service so each call fills in device and session fields on a request, sends it
 * asynchronously and passes the result to a listener supplied by the caller. Every request method
 * follows the same path: copy fields onto the request, start a named trace, log the request JSON
 * if enabled, enqueue the call, then in the callback log the URL, body or error as the flags
 * allow, stop the trace and call the listener's success or error method. The session key, device
 * id, control group and helper are static, so every instance shares them; the device token and
 * user id belong to one instance. A failure whose cause is an end-of-stream error is not reported:
 * the same method runs again with the same request and listener. The Call each method returns is
 * only the first attempt.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.LoginRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABApiClient {
    /**
     * Public, static and not final, so a change made through any instance or class reference is
     * seen everywhere.
     */
    public static String baseUrl = "https://www.busticketing.example";
    /**
     * Shared helper for device data and tracing. Every request method except
     * fetchFlightAuthentication dereferences it before sending, so it must be set before any of
     * them is called.
     */
    private static AppPreferences appHelper;
    /**
     * Passed as the third argument to every service call. fetchFlightAuthentication also checks it
     * for null and falls back to the request's own key.
     */
    private static String sessionKey;
    /**
     * Sent as the second argument of each service call. It is separate from the request body's
     * imei field, which the methods fill from the helper's Android id.
     */
    private static String imei;
    /**
     * Copied onto a request only when non-null, so a null value leaves whatever the caller already
     * set on the request.
     */
    private static String controlGroup;
    private final String clientId;
    /**
     * Retrofit service that builds each Call. Every method here passes the same fixed literal
     * first, then imei, then a session key, then the request body.
     */
    private final ABConnectionAPI api;
    /**
     * All four flags start false. logRequests is read before the call is enqueued, but the other
     * three are read inside the callbacks, so a flag changed while a call is in flight affects
     * that call's response logging.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    /**
     * When non-null, written to both the push token and device token fields of each stamped
     * request.
     */
    private String deviceToken;
    private String cleverTapUserId;

    /**
     * Listener for login. For each attempt that is not retried, exactly one of the two methods is
     * called.
     */
    public interface LoginCallback2 {
        void onLoginSuccess(ABLoginResponse loginResponse);

        void onLoginFailure(String message);
    }

    /**
     * Listener for sendOtp, with the same success and error split as LoginCallback2.
     */
    public interface LoginResultListenerG {
        void onLoginSuccessG(ABLoginResponse loginResponse);

        void onLoginErrorG(String message);
    }

    /**
     * Sends a login request and reports through loginCallback. It returns at once; the listener is
     * called later from the Retrofit callback.
     */
    public Call<ABLoginResponse> login(LoginRequest loginRequest, final LoginCallback2 loginCallback) {
        // These setters change the caller's own object. The caller sees the new values afterwards,
        // and a retry sends the same already-filled object.
        loginRequest.setImei(appHelper.getAndroidId());
        loginRequest.setVersion(appHelper.getCountryCode());
        loginRequest.setPrd("ANDR");
        if (controlGroup != null)
            loginRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            loginRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            loginRequest.setPushToken(deviceToken);
        // This runs the same null test as the block just above, so a non-null token always fills
        // both the push token and the device token fields.
        if (deviceToken != null) {
            loginRequest.setDeviceToken(deviceToken);
        }
        // The trace name must match the literal passed to stopTrace in both callback paths. A
        // retry calls this line again, so each attempt gets a new trace after the previous one was
        // stopped.
        appHelper.startTrace("App Login");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // Logged before enqueue, so the log shows the request body after all the stamping above.
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(loginRequest));
        }
        // Creates the Call but sends nothing yet; enqueue below starts the request.
        Call<ABLoginResponse> loginResponseCall = api.login("v81", imei, sessionKey, loginRequest);


        // Asynchronous: login returns before either callback runs.
        loginResponseCall.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                }
                // Stopped before the listener runs, so listener work is not counted in the trace.
                getSessionManager().stopTrace("App Login");

                // isSuccessful is true only for 2xx codes. Any other status, such as 401, goes to
                // the error method with the message that errorMessageFromResponse builds from the
                // response.
                if (response.isSuccessful()) {
                    loginCallback.onLoginSuccess(response.body());
                } else {
                    loginCallback.onLoginFailure(errorMessageFromResponse(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getSessionManager().logUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getSessionManager().logError(methodName, t);
                }
                getSessionManager().stopTrace("App Login");
                // Only a cause is checked. If t is an IOException whose cause is an EOFException,
                // the request is retried. If t is itself an EOFException with no cause, it reaches
                // the else branch and is reported as an error.
                if (t.getCause() != null) {
                    // retry when the connection ended early
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Runs the whole method again, restamping the request, restarting the
                        // trace and creating a new Call. Nothing limits how many times this can
                        // happen.
                        login(loginRequest, loginCallback);
                    } else
                        loginCallback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                } else {
                    loginCallback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
                }
            }
        });

        // Only the Call from this attempt is returned. A Call created by a retry is not given back
        // to the caller.
        return loginResponseCall;
    }

    /**
     * Same flow as login, but sent through the service's loginWithOtp call, traced as "sendOtp"
     * and reported through LoginResultListenerG.
     */
    public Call<ABLoginResponse> sendOtp(final LoginRequest request, final LoginResultListenerG listener) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getCountryCode());
        request.setPrd("ANDR");
        if (controlGroup != null)
            request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null)
            request.setPushToken(deviceToken);
        // This repeats the null test above, so both token fields get the same value.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        // Must match the literal used by both stopTrace calls in the callback.
        appHelper.startTrace("sendOtp");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        // The request is already stamped here. A retry through sendOtp stamps it again with the
        // current helper and token values.
        Call<ABLoginResponse> fetchResponseCall = api.loginWithOtp("v81", imei, sessionKey, request);
        fetchResponseCall.enqueue(new Callback<ABLoginResponse>() {
                                      @Override
                                      public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logResponses) {
                                              getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                          }
                                          // The trace is stopped before the listener runs, so
                                          // listener work is not counted in it.
                                          getSessionManager().stopTrace("sendOtp");
                                          if (response.isSuccessful()) {
                                              listener.onLoginSuccessG(response.body());
                                          } else {
                                              listener.onLoginErrorG(errorMessageFromResponse(response));
                                          }
                                      }

                                      @Override
                                      public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logErrors) {
                                              getSessionManager().logError(methodName, t);
                                          }
                                          getSessionManager().stopTrace("sendOtp");
                                          // Same retry rule as login: only a cause that is an
                                          // EOFException, or whose toString names one, re-runs
                                          // sendOtp. Any other failure goes to onLoginErrorG.
                                          if (t.getCause() != null) {
                                              // retry when the connection ended early
                                              if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                                                  sendOtp(request, listener);
                                              } else
                                                  listener.onLoginErrorG(getErrorMessageFor(ABApiClient.this, t));
                                          } else {
                                              listener.onLoginErrorG(getErrorMessageFor(ABApiClient.this, t));
                                          }
                                      }
                                  }
        );

        return fetchResponseCall;

    }

    //As Hire a Bus Booking Interface
    public interface HireBusBookingListenerB {
        /**
         * Called with the body of a 2xx response from fetchHireBusConfirmCancelDetails.
         */
        void onHireBusBookingSuccessB(ABHireBusBookingInfoResponse response);

        void onHireBusBookingErrorB(String errorMessage);
    }

    /**
     * Sends a feedback-list request and reports through FeedbackCallback. Unlike login, the two
     * token fields are set together in one null-checked block.
     */
    public Call<ABFeedbackList> fetchFeedbackList(ABHotelBaseRequest feedbackRequest, final FeedbackCallback feedbackCallback) {
        feedbackRequest.setImei(appHelper.getAndroidId());
        feedbackRequest.setVersion(appHelper.getCountryCode());
        feedbackRequest.setPrd("ANDR");
        if (controlGroup != null)
            feedbackRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            feedbackRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            feedbackRequest.setDeviceToken(deviceToken);
            feedbackRequest.setPushToken(deviceToken);
        }
        // Paired with the two stopTrace("Get FeedBackList") calls in the callback.
        appHelper.startTrace("Get FeedBackList");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(feedbackRequest));
        }
        // The session key is read when this line runs, so a retry uses the value current at retry
        // time.
        Call<ABFeedbackList> fetchFeedbackResponseCall = api.getFeedbackList("v81", imei, sessionKey, feedbackRequest);
        fetchFeedbackResponseCall.enqueue(new Callback<ABFeedbackList>() {
                                              @Override
                                              public void onResponse(@NonNull Call<ABFeedbackList> call, @NonNull Response<ABFeedbackList> response) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logResponses) {
                                                      getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                                  }
                                                  getSessionManager().stopTrace("Get FeedBackList");


                                                  // A non-2xx status goes to onFeedbackError and is
                                                  // never retried. Only transport failures in
                                                  // onFailure can cause a retry.
                                                  if (response.isSuccessful()) {
                                                      feedbackCallback.onFeedbackSuccess(response.body());
                                                  } else {
                                                      feedbackCallback.onFeedbackError(errorMessageFromResponse(response));
                                                  }
                                              }

                                              @Override
                                              public void onFailure(@NonNull Call<ABFeedbackList> call, @NonNull Throwable t) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logErrors) {
                                                      getSessionManager().logError(methodName, t);
                                                  }
                                                  getSessionManager().stopTrace("Get FeedBackList");
                                                  // A cause that is an EOFException, or whose text
                                                  // names it, re-runs fetchFeedbackList with the same
                                                  // request and callback. Every other failure is
                                                  // passed to onFeedbackError.
                                                  if (t.getCause() != null) {
                                                      // retry when the connection ended early
                                                      if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                                                          fetchFeedbackList(feedbackRequest, feedbackCallback);
                                                      } else
                                                          feedbackCallback.onFeedbackError(getErrorMessageFor(ABApiClient.this, t));
                                                  } else {
                                                      feedbackCallback.onFeedbackError(getErrorMessageFor(ABApiClient.this, t));
                                                  }
                                              }
                                          }


        );

        // This is the first attempt's Call only. A retry's Call is never returned.
        return fetchFeedbackResponseCall;
    }

    /**
     * Unlike the other stamping methods, this one leaves the request's imei and version fields
     * unset, so they keep whatever the caller put there.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusConfirmCancelDetails(ABRequest cancelRequest, final HireBusBookingListenerB hireBookingListenerB) {
        cancelRequest.setPrd("ANDR");
        if (controlGroup != null)
            cancelRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            cancelRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            cancelRequest.setDeviceToken(deviceToken);
            cancelRequest.setPushToken(deviceToken);
        }
        // Matched by stopTrace with the same literal in both callback paths.
        appHelper.startTrace("HireBus Confirm Cancel Details");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(cancelRequest));
        }
        // Sent through getHireBusConfirmCancelDetails and reported through
        // HireBusBookingListenerB.
        Call<ABHireBusBookingInfoResponse> fetchResponseCall = api.getHireBusConfirmCancelDetails("v81", imei, sessionKey, cancelRequest);
        fetchResponseCall.enqueue(new Callback<ABHireBusBookingInfoResponse>() {
                                      @Override
                                      public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logResponses) {
                                              getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                          }
                                          getSessionManager().stopTrace("HireBus Confirm Cancel Details");


                                          // Success passes the response body to
                                          // onHireBusBookingSuccessB. Any other status sends a
                                          // message built by errorMessageFromResponse.
                                          if (response.isSuccessful()) {
                                              hireBookingListenerB.onHireBusBookingSuccessB(response.body());
                                          } else {
                                              hireBookingListenerB.onHireBusBookingErrorB(errorMessageFromResponse(response));
                                          }
                                      }

                                      @Override
                                      public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logErrors) {
                                              getSessionManager().logError(methodName, t);
                                          }
                                          getSessionManager().stopTrace("HireBus Confirm Cancel Details");
                                          // An end-of-stream cause re-runs this method with the
                                          // same request and listener. Since imei and version are
                                          // never set here, the retry sends them unchanged as
                                          // well.
                                          if (t.getCause() != null) {
                                              // retry when the connection ended early
                                              if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                                                  fetchHireBusConfirmCancelDetails(cancelRequest, hireBookingListenerB);
                                              } else
                                                  hireBookingListenerB.onHireBusBookingErrorB(getErrorMessageFor(ABApiClient.this, t));
                                          } else {
                                              hireBookingListenerB.onHireBusBookingErrorB(getErrorMessageFor(ABApiClient.this, t));
                                          }
                                      }
                                  }
        );

        return fetchResponseCall;

    }

    //As Hire a Bus Booking Interface
    public interface HireBusBookingListenerC {
        void onHireBusBookingSuccessC(ABHireBusBookingInfoResponse response);

        void onHireBusBookingErrorC(String errorMessage);
    }

    /**
     * Same flow as fetchHireBusConfirmCancelDetails, but it also stamps imei and version, uses
     * getHireBusCancelDetails and reports through HireBusBookingListenerC.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusCancelDetails(ABRequest cancelRequest, final HireBusBookingListenerC hireBookingListenerC) {
        cancelRequest.setImei(appHelper.getAndroidId());
        cancelRequest.setVersion(appHelper.getCountryCode());
        cancelRequest.setPrd("ANDR");
        if (controlGroup != null)
            cancelRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            cancelRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            cancelRequest.setDeviceToken(deviceToken);
            cancelRequest.setPushToken(deviceToken);
        }
        // Paired with stopTrace("HireBus Cancel Details") in both callback paths.
        appHelper.startTrace("HireBus Cancel Details");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(cancelRequest));
        }
        // The request goes out with the shared imei and session key read at this moment.
        Call<ABHireBusBookingInfoResponse> fetchResponseCall = api.getHireBusCancelDetails("v81", imei, sessionKey, cancelRequest);
        fetchResponseCall.enqueue(new Callback<ABHireBusBookingInfoResponse>() {
                                      @Override
                                      public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logResponses) {
                                              getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                          }
                                          getSessionManager().stopTrace("HireBus Cancel Details");


                                          // Success passes the response body to
                                          // onHireBusBookingSuccessC; any other status sends the
                                          // message built by errorMessageFromResponse.
                                          if (response.isSuccessful()) {
                                              hireBookingListenerC.onHireBusBookingSuccessC(response.body());
                                          } else {
                                              hireBookingListenerC.onHireBusBookingErrorC(errorMessageFromResponse(response));
                                          }
                                      }

                                      @Override
                                      public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                                          if (logUrls) {
                                              getSessionManager().logUrl(methodName, call.request().url().toString());
                                          }
                                          if (logErrors) {
                                              getSessionManager().logError(methodName, t);
                                          }
                                          getSessionManager().stopTrace("HireBus Cancel Details");
                                          // Same retry rule as the other methods. Any failure
                                          // without an end-of-stream cause reaches
                                          // onHireBusBookingErrorC.
                                          if (t.getCause() != null) {
                                              // retry when the connection ended early
                                              if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                                                  fetchHireBusCancelDetails(cancelRequest, hireBookingListenerC);
                                              } else
                                                  hireBookingListenerC.onHireBusBookingErrorC(getErrorMessageFor(ABApiClient.this, t));
                                          } else {
                                              hireBookingListenerC.onHireBusBookingErrorC(getErrorMessageFor(ABApiClient.this, t));
                                          }
                                      }
                                  }
        );

        return fetchResponseCall;

    }

    /**
     * Same stamping and flow as fetchFeedbackList, but with a different endpoint and trace name.
     * Because both methods report through FeedbackCallback, one listener shared by both cannot
     * tell from the call which request produced a result.
     */
    public Call<ABFeedbackList> fetchHireBusFeedbackList(ABHotelBaseRequest feedbackRequest, final FeedbackCallback feedbackCallback) {
        feedbackRequest.setImei(appHelper.getAndroidId());
        feedbackRequest.setVersion(appHelper.getCountryCode());
        feedbackRequest.setPrd("ANDR");
        if (controlGroup != null)
            feedbackRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            feedbackRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            feedbackRequest.setDeviceToken(deviceToken);
            feedbackRequest.setPushToken(deviceToken);
        }
        // Paired with the two stopTrace("HireBus FeedBack") calls in the callback.
        appHelper.startTrace("HireBus FeedBack");

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(feedbackRequest));
        }
        // Sent through getHireBusFeedbackList rather than getFeedbackList.
        Call<ABFeedbackList> fetchFeedbackResponseCall = api.getHireBusFeedbackList("v81", imei, sessionKey, feedbackRequest);
        fetchFeedbackResponseCall.enqueue(new Callback<ABFeedbackList>() {
                                              @Override
                                              public void onResponse(@NonNull Call<ABFeedbackList> call, @NonNull Response<ABFeedbackList> response) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logResponses) {
                                                      getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                                  }
                                                  getSessionManager().stopTrace("HireBus FeedBack");


                                                  // A non-2xx status goes to onFeedbackError and is
                                                  // never retried.
                                                  if (response.isSuccessful()) {
                                                      feedbackCallback.onFeedbackSuccess(response.body());
                                                  } else {
                                                      feedbackCallback.onFeedbackError(errorMessageFromResponse(response));
                                                  }
                                              }

                                              @Override
                                              public void onFailure(@NonNull Call<ABFeedbackList> call, @NonNull Throwable t) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logErrors) {
                                                      getSessionManager().logError(methodName, t);
                                                  }
                                                  getSessionManager().stopTrace("HireBus FeedBack");
                                                  // A cause that is an EOFException, or whose text
                                                  // names it, re-runs fetchHireBusFeedbackList itself,
                                                  // not fetchFeedbackList.
                                                  if (t.getCause() != null) {
                                                      // retry when the connection ended early
                                                      if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                                                          fetchHireBusFeedbackList(feedbackRequest, feedbackCallback);
                                                      } else
                                                          feedbackCallback.onFeedbackError(getErrorMessageFor(ABApiClient.this, t));
                                                  } else {
                                                      feedbackCallback.onFeedbackError(getErrorMessageFor(ABApiClient.this, t));
                                                  }
                                              }
                                          }


        );

        return fetchFeedbackResponseCall;
    }

    /**
     * Sends a flight authentication request without copying any device, control group or token
     * fields onto it. It starts no trace and never logs the request body; only URL, response and
     * error logging apply.
     */
    public Call<ABFlightAuthenticationRequest> fetchFlightAuthentication(ABFlightAuthenticationRequest feedbackRequest, final FlightAuthCallback flightAuthCallback) {

        // name of this method, used as the log tag
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // without a session key, the key carried by the request is sent instead
        String sessionKeyLocal = sessionKey;
        if (sessionKeyLocal == null)
            sessionKeyLocal = feedbackRequest.getKey();
        // The caller's key is saved here because the next line clears it on the request object
        // itself.
        final String requestKey = feedbackRequest.getKey();
        // The key is removed before the body is serialized, so it never goes out in the body. For
        // example, with sessionKey null and a request key of K, K is sent only as the session
        // argument. With sessionKey set, the request's key is not sent at all.
        feedbackRequest.setKey(null);
        // The session argument is sessionKeyLocal, not the shared field, so the fallback applies
        // to this call only.
        Call<ABFlightAuthenticationRequest> fetchFeedbackResponseCall = api.getFlightAuthentication("v81", imei, sessionKeyLocal, feedbackRequest);
        fetchFeedbackResponseCall.enqueue(new Callback<ABFlightAuthenticationRequest>() {
                                              @Override
                                              public void onResponse(@NonNull Call<ABFlightAuthenticationRequest> call, @NonNull Response<ABFlightAuthenticationRequest> response) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logResponses) {
                                                      getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
                                                  }

                                                  // The success type is the request class itself, so
                                                  // the 2xx body is passed back as an
                                                  // ABFlightAuthenticationRequest.
                                                  if (response.isSuccessful()) {
                                                      flightAuthCallback.onFlightAuthSuccess(response.body());
                                                  } else {
                                                      flightAuthCallback.onFlightAuthError(errorMessageFromResponse(response));
                                                  }
                                              }

                                              @Override
                                              public void onFailure(@NonNull Call<ABFlightAuthenticationRequest> call, @NonNull Throwable t) {
                                                  if (logUrls) {
                                                      getSessionManager().logUrl(methodName, call.request().url().toString());
                                                  }
                                                  if (logErrors) {
                                                      getSessionManager().logError(methodName, t);
                                                  }
                                                  // Without the key restored below, the retry's getKey
                                                  // would return null. With no session key, the
                                                  // fallback would then send null.
                                                  if (t.getCause() != null) {
                                                      // retry when the connection ended early
                                                      if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                                                          // The key was cleared on the first pass, so the key the
                                                          // caller supplied is put back before the retry.
                                                          feedbackRequest.setKey(requestKey);
                                                          fetchFlightAuthentication(feedbackRequest, flightAuthCallback);
                                                      } else
                                                          flightAuthCallback.onFlightAuthError(getErrorMessageFor(ABApiClient.this, t));
                                                  } else {
                                                      flightAuthCallback.onFlightAuthError(getErrorMessageFor(ABApiClient.this, t));
                                                  }
                                              }
                                          }


        );

        // The caller's request object keeps a null key after this returns, unless a retry put it
        // back.
        return fetchFeedbackResponseCall;
    }

    /**
     * Shared by fetchFeedbackList and fetchHireBusFeedbackList. Each attempt that is not retried
     * calls exactly one of its two methods.
     */
    public interface FeedbackCallback {
        void onFeedbackSuccess(ABFeedbackList paymentResponse);

        void onFeedbackError(String message);
    }

    /**
     * Its success method receives the same type that fetchFlightAuthentication sends.
     */
    public interface FlightAuthCallback {
        void onFlightAuthSuccess(ABFlightAuthenticationRequest paymentResponse);

        void onFlightAuthError(String message);
    }

    /**
     * Pairs a typed profile result with a string error message, in the same shape as the other
     * listeners.
     */
    public interface ProfileCallback {
        void onProfileSuccess(ABProfileResponse loginResponse);

        void onProfileError(String message);
    }

    /**
     * Its error method has the same name and signature as PrimeFeaturesCallback's. A class that
     * implements both interfaces gets one shared onError for both.
     */
    public interface PaymentCallback3 {
        void onSuccess7(ABPaymentResponse paymentResponse);

        void onError(String message);
    }

    /**
     * Success receives a ConfirmCancelResponse; onError10 receives a message string.
     */
    public interface CancelCallback {
        void onSuccess9(ConfirmCancelResponse paymentResponse);

        void onError10(String message);
    }

    /**
     * onError(String) matches PaymentCallback3's, so one implementation serves both when a class
     * implements both interfaces.
     */
    public interface PrimeFeaturesCallback {
        void onSuccess11(ABPrimeFeaturesRespnse primeFeaturesRespnse);

        void onError(String message);
    }
    /**
     * Pairs an ABQuickWalletEligibleResponse success with an error message string.
     */
    public interface QuickWalletCallback {
        void onSuccess5(ABQuickWalletEligibleResponse eligibleResponse);

        void onError5(String message);
    }

}
