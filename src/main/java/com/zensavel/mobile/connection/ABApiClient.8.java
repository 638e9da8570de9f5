/*
 * Sends the app's server requests through Retrofit and reports each outcome to a listener the
 * caller passes in. Most request methods first stamp the model in place with device and session
 * values held in shared state: the static imei, session key and control group, and the instance's
 * device token and CleverTap user id. Every method then starts a named trace, optionally logs the
 * request and enqueues the Call it returns. The callbacks optionally log, stop the same trace, and
 * then pass a 2xx body to the success method or a message to the error method.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Requests whose failure is caused by an EOF are sent again with the same arguments, except
// money transfers and top-up redeems, which report the failure instead.
// Members used here but declared elsewhere in the class:
//   public static String errorMessageFromResponse(Response<?> response)
//   static String getErrorMessageFor(ABApiClient client, Throwable throwable)
//   static AppPreferences getSessionManager()
public class ABApiClient {

	private final String clientId;
	/**
	 * Debug switches read on every request: logRequests before sending, logUrls in both callbacks,
	 * logErrors only on transport failures, and logResponses on every HTTP response, including
	 * non-2xx statuses.
	 */
	public boolean logResponses=false,logErrors=false,logRequests=false,logUrls=false;
	/**
	 * Retrofit service. Every call here passes the literal "v81" first; all but the referral and
	 * sign-in calls also pass the static imei and session key ahead of the model.
	 */
	private final ABConnectionAPI api;
	/**
	 * When non-null, the same value goes into both the push-token and device-token fields of
	 * outgoing models; when null, those fields keep whatever the caller set.
	 */
	private  String deviceToken;
	/**
	 * Static, so every instance shares it. Request methods read the Android id and country code
	 * from it and use it to start traces and log requests, while the callbacks go through
	 * getSessionManager().
	 */
	private static AppPreferences appHelper;
	public static String baseUrl = "https://www.travelbooking.example";
	/**
	 * These three are static and shared by all instances. imei and sessionKey are read when each
	 * Call is built, and controlGroup is copied into models only when non-null.
	 */
	private static String imei;
	private static String sessionKey;
	private static String controlGroup;
	/**
	 * Per-instance value, copied into outgoing models only when non-null.
	 */
	private String cleverTapUserId;


	/**
	 * Gets signIn's outcome: the parsed body on a 2xx response, otherwise a message built from the
	 * error response or the failure.
	 */
	public interface LoginResultListenerH {
		void onLoginSuccessH(ABLoginResponse loginResponse);

		void onLoginErrorH(String errorMessage);
	}


	/**
	 * Stamps the caller's model in place and reports through PrimeNotifyListener. Its version
	 * field receives appHelper's country code.
	 */
	public Call<ABPrimeNotifyResponse> notifyPrimeMembership(ABBaseModel abBaseModel, PrimeNotifyListener listener) {
		abBaseModel.setImei(appHelper.getAndroidId());
		abBaseModel.setVersion(appHelper.getCountryCode());
		abBaseModel.setPrd("ANDR");
		// Optional values are copied only when the client holds one, so a value the caller already
		// put on the model survives a null here.
		if(controlGroup != null)
			abBaseModel.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			abBaseModel.setCleverTapUserId(cleverTapUserId);
		if(deviceToken != null)
			abBaseModel.setPushToken(deviceToken);
		if(deviceToken !=null)
			abBaseModel.setDeviceToken(deviceToken);
		// Every path through both callbacks stops the trace under this same label before notifying
		// or retrying. An EOF retry starts it again, so each start is matched by one stop.
		appHelper.startTrace("Notify Prime Membership Service");
		// Index 0 of a fresh Throwable's stack trace is the frame that built it, so this evaluates
		// to the enclosing method's name, for example notifyPrimeMembership. Because it is final,
		// both callbacks log under that name.
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(abBaseModel));
		// This is the Call handed back to the caller. An EOF retry builds and enqueues a different
		// Call, which the caller never receives.
		final Call<ABPrimeNotifyResponse> notifyPrimeMembership = api.getPrimeNotify("v81", imei, sessionKey, abBaseModel);
		notifyPrimeMembership.enqueue(new Callback<ABPrimeNotifyResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABPrimeNotifyResponse> call, @NonNull Throwable t) {
				if (logUrls)
					getSessionManager().logUrl(methodName, call.request().url().toString());
				if (logErrors)
					getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Notify Prime Membership Service");
				// Only the direct cause is tested. A Throwable that is itself an EOFException with
				// no cause goes to the error branch. The string test also matches a cause of
				// another type whose toString mentions java.io.EOFException.
				if (t.getCause() != null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// The recursive call stamps the same model again from the current shared
						// state and enqueues a new Call. This repeats for as long as failures keep
						// arriving with an EOF cause, and the listener hears only the final
						// outcome.
						notifyPrimeMembership(abBaseModel, listener);
					} else {
						listener.onPrimeNotifyError(getErrorMessageFor(ABApiClient.this, t));
					}
				} else {
					listener.onPrimeNotifyError(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABPrimeNotifyResponse> call, @NonNull Response<ABPrimeNotifyResponse> response) {
				if (logUrls)
					getSessionManager().logUrl(methodName, call.request().url().toString());
				if (logResponses)
					getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Notify Prime Membership Service");
				// isSuccessful covers statuses 200 through 299. The body handed to the listener
				// can still be null when the server sent none.
				if (response.isSuccessful()) {
					listener.onPrimeNotifySuccess(response.body());
				} else {
					// Any other status goes straight to the error method with the message from
					// errorMessageFromResponse. Only transport failures in onFailure ever reach
					// the EOF retry.
					listener.onPrimeNotifyError(errorMessageFromResponse(response));
				}
			}
		});
		return notifyPrimeMembership;
	}

	/**
	 * Gets getProfile's outcome: the parsed profile body on a 2xx response, otherwise an error
	 * message.
	 */
	public interface ProfileCallback {
		void onProfileSuccess(ABProfileResponse profileResponse);

		void onProfileError(String errorMessage);
	}



	/**
	 * Stamps and sends a money-transfer request through sendMoney and reports through
	 * LoginCallback2. The reply is parsed as ABLoginResponse, the same type sign-in uses.
	 */
	public Call<ABLoginResponse> transferMoney(ABRequest transferMoneyRequest, LoginCallback2 loginListener) {
		transferMoneyRequest.setImei(appHelper.getAndroidId());
		transferMoneyRequest.setVersion(appHelper.getCountryCode());
		transferMoneyRequest.setPrd("ANDR");
		if(controlGroup != null)
			transferMoneyRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			transferMoneyRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			transferMoneyRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			transferMoneyRequest.setDeviceToken(deviceToken);
		appHelper.startTrace("Transfer Money");
		// Evaluates to "transferMoney", the key under which this request's URL, error and response
		// are logged.
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(transferMoneyRequest));
		final Call<ABLoginResponse> loginResponseCall = api.sendMoney("v81", imei, sessionKey, transferMoneyRequest);
		loginResponseCall.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Transfer Money");
				// All three branches end in the same onLoginFailure message, so a transport
				// failure here always yields exactly one failure callback and no second request.
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// The transfer may already have been processed, so it is not resent.
						loginListener.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
					} else {
						loginListener.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
					}
				}else {
					loginListener.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Transfer Money");
				if (response.isSuccessful()) {
					loginListener.onLoginSuccess(response.body());
				} else {
					// The error text comes from the HTTP error response, not from a throwable, so
					// it reflects what the server returned.
					loginListener.onLoginFailure(errorMessageFromResponse(response));
				}

			}
		});
		return loginResponseCall;
	}

	public interface PaymentCallback3 {
		void onSuccess7(ABPaymentResponse paymentResponse);

		void onError(String errorMessage);
	}

	public interface ConfirmCancelListener {
		void onConfirmCancelSuccess(ConfirmCancelResponse confirmCancelResponse);

		void onConfirmCancelError(String errorMessage);
	}

	/**
	 * Follows the same stamping, tracing and EOF-retry flow as notifyPrimeMembership. It reports
	 * through PrimeFeaturesCallback, whose success method is onSuccess11.
	 */
	public Call<ABPrimeFeaturesRespnse> getPrimeUsageDetails(ABBaseModel baseModel, PrimeFeaturesCallback baseCallback) {
		baseModel.setImei(appHelper.getAndroidId());
		baseModel.setVersion(appHelper.getCountryCode());
		baseModel.setPrd("ANDR");
		if(controlGroup != null)
			baseModel.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			baseModel.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			baseModel.setPushToken(deviceToken);
		if(deviceToken!=null)
			baseModel.setDeviceToken(deviceToken);
		appHelper.startTrace("Prime Usage Details");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(baseModel));
		final Call<ABPrimeFeaturesRespnse> primeFeatures = api.getPrimeUsageInfo("v81", imei, sessionKey, baseModel);
		primeFeatures.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
			@Override
			public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Prime Usage Details");
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// Retries with the same model and callback; the model is stamped again
						// before the new Call is enqueued.
						getPrimeUsageDetails(baseModel, baseCallback);
					} else {
						baseCallback.onError(getErrorMessageFor(ABApiClient.this, t));
					}
				}else {
					baseCallback.onError(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Prime Usage Details");
				if (response.isSuccessful()) {
					// The body may be null on a 2xx reply with no content, and it is passed on
					// unchanged.
					baseCallback.onSuccess11(response.body());
				} else {
					baseCallback.onError(errorMessageFromResponse(response));
				}
			}

		});
		return primeFeatures;
	}

	/**
	 * Carries the same response type as PrimeFeaturesListener but uses different method names.
	 * getPrimeUsageDetails reports through this one, while getReferralTerms uses the listener.
	 */
	public interface PrimeFeaturesCallback {
		void onSuccess11(ABPrimeFeaturesRespnse featuresRespnse);

		void onError(String errorMessage);
	}

	/**
	 * Unlike the other stamped requests, it sets no version, and it takes imei from the static
	 * field rather than appHelper's Android id. The model and the service argument therefore carry
	 * the same value.
	 */
	public Call<ABOperatorInfoModel> resendTrainNotification(ABOperatorInfoModel abBaseModel, OperatorInfoListener listener) {
		abBaseModel.setPrd("ANDR");
		if(controlGroup != null)
			abBaseModel.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			abBaseModel.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			abBaseModel.setPushToken(deviceToken);
		if(deviceToken!=null)
			abBaseModel.setDeviceToken(deviceToken);
		// Runs after the optional fields. On an EOF retry it runs again and picks up whatever the
		// static imei holds at that moment.
		abBaseModel.setImei(imei);
		appHelper.startTrace("Train Resend Notification");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(abBaseModel));
		// The reply is parsed back into ABOperatorInfoModel, the same type that was sent.
		final Call<ABOperatorInfoModel> operatorInfoModelCall= api.sendOperatorInfo("v81", imei, sessionKey, abBaseModel);
		operatorInfoModelCall.enqueue(new Callback<ABOperatorInfoModel>() {
			@Override
			public void onFailure(@NonNull Call<ABOperatorInfoModel> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Train Resend Notification");
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// Resends the already stamped model. Its prd and imei are overwritten
						// again with the same sources.
						resendTrainNotification(abBaseModel,listener);
					} else {
						listener.onOperatorInfoError(getErrorMessageFor(ABApiClient.this, t));
					}
				}else {
					listener.onOperatorInfoError(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABOperatorInfoModel> call, @NonNull Response<ABOperatorInfoModel> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				// Stopped under the same label used by startTrace above, so a mismatched edit to
				// either string would leave the trace open.
				getSessionManager().stopTrace("Train Resend Notification");
				if (response.isSuccessful()) {
					listener.onOperatorInfoSuccess(response.body());
				} else {
					listener.onOperatorInfoError(errorMessageFromResponse(response));
				}
			}
		});
		return operatorInfoModelCall;
	}

	/**
	 * Shared by transferMoney and redeemTopUp. Neither retries, so each request made through them
	 * produces one callback.
	 */
	public interface LoginCallback2 {
		void onLoginSuccess(ABLoginResponse loginResponse);

		void onLoginFailure(String errorMessage);
	}

	/**
	 * Gets notifyPrimeMembership's outcome: the parsed body on success, a message otherwise.
	 */
	public interface PrimeNotifyListener {
		void onPrimeNotifySuccess(ABPrimeNotifyResponse notifyResponse);
		void onPrimeNotifyError(String errorMessage);
	}

	/**
	 * Gets getReferralTerms' outcome; the success method receives the same body type as
	 * PrimeFeaturesCallback.onSuccess11.
	 */
	public interface PrimeFeaturesListener {
		void onPrimeFeaturesSuccess(ABPrimeFeaturesRespnse featuresRespnse);
		void onPrimeFeaturesError(String errorMessage);
	}

	/**
	 * Gets resendTrainNotification's outcome, including an echo of the model type on success.
	 */
	public interface OperatorInfoListener {
		void onOperatorInfoSuccess(ABOperatorInfoModel operatorInfoModel);

		void onOperatorInfoError(String errorMessage);
	}

	/**
	 * Stamps the caller's request in place and fetches the profile through the session-keyed
	 * service call, retrying on EOF like the prime endpoints.
	 */
	public Call<ABProfileResponse> getProfile(ABRequest getProfileRequest, ProfileCallback baseCallback) {
		getProfileRequest.setImei(appHelper.getAndroidId());
		getProfileRequest.setVersion(appHelper.getCountryCode());
		getProfileRequest.setPrd("ANDR");
		if(controlGroup != null)
			getProfileRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			getProfileRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			getProfileRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			getProfileRequest.setDeviceToken(deviceToken);
		appHelper.startTrace("Get Profile");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(getProfileRequest));
		final Call<ABProfileResponse> profileResponse = api.getProfile("v81", imei, sessionKey, getProfileRequest);
		profileResponse.enqueue(new Callback<ABProfileResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABProfileResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Get Profile");
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// The retry reuses the caller's callback, so the EOF itself is never
						// reported; only a later success, non-EOF failure or HTTP error reaches
						// the caller.
						getProfile(getProfileRequest, baseCallback);
					} else {
						baseCallback.onProfileError(getErrorMessageFor(ABApiClient.this, t));
					}
				}else {
					baseCallback.onProfileError(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABProfileResponse> call, @NonNull Response<ABProfileResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Get Profile");
				if (response.isSuccessful()) {
					baseCallback.onProfileSuccess(response.body());
				} else {
					baseCallback.onProfileError(errorMessageFromResponse(response));
				}
			}

		});

		return profileResponse;
	}



	public interface QuickWalletCallback {
		void onSuccess5(ABQuickWalletEligibleResponse walletEligibleResponse);

		void onError5(String errorMessage);
	}

	/**
	 * Stamps the feedback request and sends it through shareFeedback. The reply is parsed as
	 * ABLoginResponse and reported to FeedbackListener.
	 */
	public Call<ABLoginResponse> postUserComments(ABRequest userCommentRequest, FeedbackListener listener) {
		userCommentRequest.setImei(appHelper.getAndroidId());
		userCommentRequest.setVersion(appHelper.getCountryCode());
		userCommentRequest.setPrd("ANDR");
		if(controlGroup != null)
			userCommentRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			userCommentRequest.setCleverTapUserId(cleverTapUserId);
		// The device and push tokens are set together under one null check. The result matches the
		// other methods, which test deviceToken twice.
		if(deviceToken!=null) {
			userCommentRequest.setDeviceToken(deviceToken);
			userCommentRequest.setPushToken(deviceToken);
		}
		appHelper.startTrace("User Comments");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(userCommentRequest));
		final Call<ABLoginResponse> postComments = api.shareFeedback("v81", imei, sessionKey, userCommentRequest);
		postComments.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("User Comments");
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// Resends the same comment request. Each resend posts the same content
						// again.
						postUserComments(userCommentRequest, listener);
					} else {
						listener.onFeedbackFailure(getErrorMessageFor(ABApiClient.this, t));
					}
				} else {
					listener.onFeedbackFailure(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("User Comments");
				if (response.isSuccessful()) {
					listener.onFeedbackSuccess(response.body());
				} else {
					listener.onFeedbackFailure(errorMessageFromResponse(response));
				}
			}

		});


		return postComments;
	}

	/**
	 * Gets postUserComments' outcome; the success method receives the reply parsed as
	 * ABLoginResponse.
	 */
	public interface FeedbackListener {
		void onFeedbackSuccess(ABLoginResponse FeedbackResponse);

		void onFeedbackFailure(String errorMessage);
	}

	/**
	 * The profile-named parameter carries the top-up request. It is stamped like the other
	 * endpoints but not retried on EOF.
	 */
	public Call<ABLoginResponse> redeemTopUp(ABRequest getProfileRequest, LoginCallback2 baseCallback) {
		// Stamping follows the same order as getProfile, from the same appHelper and shared
		// values.
		getProfileRequest.setImei(appHelper.getAndroidId());
		getProfileRequest.setVersion(appHelper.getCountryCode());
		getProfileRequest.setPrd("ANDR");
		if(controlGroup != null)
			getProfileRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			getProfileRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			getProfileRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			getProfileRequest.setDeviceToken(deviceToken);
		appHelper.startTrace("Redeem Topup");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(getProfileRequest));
		// Uses the same version literal, imei and session key arguments as the profile call, but
		// sends to getRedeemTopUp.
		final Call<ABLoginResponse> profileResponse = api.getRedeemTopUp("v81", imei, sessionKey, getProfileRequest);
		profileResponse.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Redeem Topup");
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// This gives the same outcome as the other two branches: one failure
						// callback carrying the throwable's message.
						baseCallback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
					} else {
						baseCallback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
					}
				}else {
					baseCallback.onLoginFailure(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Redeem Topup");
				if (response.isSuccessful()) {
					baseCallback.onLoginSuccess(response.body());
				} else {
					baseCallback.onLoginFailure(errorMessageFromResponse(response));
				}
			}

		});
		return profileResponse;
	}

	/**
	 * Stamps the sign-in request like the other endpoints, but the service call gets no session
	 * key: only the version literal, the imei and the request.
	 */
	public Call<ABLoginResponse> signIn(ABRequest sigInToConfirmOTPRequest, LoginResultListenerH listener) {
		sigInToConfirmOTPRequest.setImei(appHelper.getAndroidId());
		sigInToConfirmOTPRequest.setVersion(appHelper.getCountryCode());
		sigInToConfirmOTPRequest.setPrd("ANDR");
		if(controlGroup != null)
			sigInToConfirmOTPRequest.setControlGroup(controlGroup);
		if(cleverTapUserId != null)
			sigInToConfirmOTPRequest.setCleverTapUserId(cleverTapUserId);
		if(deviceToken!=null)
			sigInToConfirmOTPRequest.setPushToken(deviceToken);
		if(deviceToken!=null)
			sigInToConfirmOTPRequest.setDeviceToken(deviceToken);
		appHelper.startTrace("SignIn");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(sigInToConfirmOTPRequest));
		// sigInToConfirmOTP is called with three arguments, one fewer than the session-keyed
		// calls.
		final Call<ABLoginResponse> loginResponseCall = api.sigInToConfirmOTP("v81", imei, sigInToConfirmOTPRequest);
		loginResponseCall.enqueue(new Callback<ABLoginResponse>() {
			@Override
			public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("SignIn");
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// A sign-in that fails with an EOF cause is sent again with the same
						// request object and listener.
						signIn(sigInToConfirmOTPRequest, listener);
					} else {
						listener.onLoginErrorH(getErrorMessageFor(ABApiClient.this, t));
					}
				}else {
					listener.onLoginErrorH(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("SignIn");
				if (response.isSuccessful()) {
					listener.onLoginSuccessH(response.body());
				} else {
					// A non-2xx sign-in response is not retried and reaches the listener as a
					// message from errorMessageFromResponse.
					listener.onLoginErrorH(errorMessageFromResponse(response));
				}
			}
		});
		return loginResponseCall;
	}

	/**
	 * Takes no request model. The service gets only the version literal and "ANDR", so none of the
	 * shared device or session values reach it.
	 */
	public Call<ABPrimeFeaturesRespnse> getReferralTerms(PrimeFeaturesListener listener) {
		appHelper.startTrace("Referral Terms");
		final String methodName = new Throwable().getStackTrace()[0].getMethodName();
		// The logged payload is a freshly built, empty ABRequest; nothing from it is passed to the
		// service call.
		if(logRequests)appHelper.logRequest(methodName,new Gson().toJson(new ABRequest()));
		final Call<ABPrimeFeaturesRespnse> referralResponseCall = api.getReferralTerms("v81", "ANDR");
		referralResponseCall.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
			@Override
			public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logErrors)getSessionManager().logError(methodName, t);
				getSessionManager().stopTrace("Referral Terms");
				if(t.getCause()!=null) {
					if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
						// The retry needs only the listener, because the Call is built entirely
						// from the two literals.
						getReferralTerms(listener);
					} else {
						listener.onPrimeFeaturesError(getErrorMessageFor(ABApiClient.this, t));
					}
				}else {
					listener.onPrimeFeaturesError(getErrorMessageFor(ABApiClient.this, t));
				}
			}

			@Override
			public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
				if(logUrls)getSessionManager().logUrl(methodName, call.request().url().toString());
				if(logResponses)getSessionManager().logResponse(methodName, new Gson().toJson(response.body()));
				getSessionManager().stopTrace("Referral Terms");
				if (response.isSuccessful()) {
					listener.onPrimeFeaturesSuccess(response.body());
				} else {
					listener.onPrimeFeaturesError(errorMessageFromResponse(response));
				}
			}

		});
		// The returned Call is the first attempt only; a retry enqueued after an EOF is a separate
		// Call.
		return referralResponseCall;
	}

}
