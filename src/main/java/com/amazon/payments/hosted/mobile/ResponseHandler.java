/*
 * Checks a payment response against the request the SDK last sent and reports the outcome through
 * PwainSdk.callback. handleResponseUrl turns raw response parameters into a response object via
 * ResponseFactory and passes it to handleResponse. handleResponse rejects null responses and empty
 * or mismatched request ids, then routes by the response's success flag. Both routes fail at once
 * when the payment method is empty; otherwise they ask PwainSdk to validate the signature and
 * report from that result. Exceptions at either entry point are logged, counted as a
 * response-handler error and turned into onError.
 */
package com.amazon.payments.hosted.mobile;

import com.amazon.pwain.sdk.PWAINException;
import com.amazon.pwain.sdk.PwainResponse;
import com.amazon.pwain.sdk.PwainSdk;

import java.util.Map;

/**
 * This class can be used to handle the response.
 */
public final class ResponseHandler {

    /**
     * Boxed, so null means no validation has run on this handler, and handleValidation then calls
     * no callback. The value is set only from PwainSdk.validateSignature and is kept across calls.
     */
    private Boolean validated;

    /**
     * Holds PwainSdk.signedPayload as read on each call. A response must carry a request id equal
     * to it, ignoring case.
     */
    private String requestId;

    /**
     * Taken from PwainSdk.operation in handleResponseUrl. It is also used to label the error count
     * when parsing throws.
     */
    private OperationType requestType;

    /**
     * When validation passed, successful responses go to onSuccess and all others go to onFailure,
     * with an exception built from the reason code and transaction id. When validation failed, the
     * response goes to onValidationFailure. The casts rely on ResponseFactory building a
     * PwainResponse.
     */
    private void handleValidation(BaseResponse response) {
        if (validated != null) {
            if (validated) {
                PwainLog.log(PwainLog.Level.DEBUG, "PWAINResponseHandler", "Validation was skipped/successful", null);

                if (response != null && response.successful) {
                    PwainSdk.callback.onSuccess((PwainResponse) response);
                } else {
                    PwainSdk.callback.onFailure((PwainResponse) response, new
                        PWAINException(response.getReasonCode(), ((PwainResponse) response).getTransactionId()));
                }
            } else {
                PwainLog.log(PwainLog.Level.WARNING, "PWAINResponseHandler", "Validation was NOT successful", null);
                PwainSdk.callback.onValidationFailure((PwainResponse) response);
            }
        }
    }

    /**
     * Records execution time from the start time stored under the operation's name, and only for
     * the two payment types. Any other type ends without a callback.
     */
    private void handleProcessPaymentSuccess(BaseResponse response, OperationType type) {
        switch (type) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                PwainSdk.metrics.recordExecutionTime(
                        type, PwainSdk.startTimes.get(type.name()), System.currentTimeMillis());
                PwainLog.log(PwainLog.Level.DEBUG, "PWAINResponseHandler", "Process Payments call was successful", null);
                PwainResponse processPaymentResponse = (PwainResponse) response;
                // A null, empty or whitespace-only payment method ends handling with onFailure
                // before any signature check.
                if (processPaymentResponse.getPaymentMethod() == null
                        || processPaymentResponse.getPaymentMethod().trim().length() < 1) {
                    // fail the process payments
                    // No signature received, so fail immediately before trying validation
                    PwainLog.log(PwainLog.Level.ERROR, "PWAINResponseHandler", "Response does not contain a signature. Failing.", null);
                    PwainSdk.callback.onFailure(processPaymentResponse, new PWAINException(response.getReasonCode(), "We were unable to generate a signature for this request"));
                    return;
                } else {
                    validated = PwainSdk.validateSignature(processPaymentResponse);
                    handleValidation(response);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same steps as the success path but records no execution time. A response that
     * passes validation here still reaches onFailure, because its successful flag is false.
     */
    private void handleProcessPaymentFailure(BaseResponse response, OperationType type) {
        switch (type) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                PwainLog.log(PwainLog.Level.WARNING, "PWAINResponseHandler", "Process Payments call failed", null);
                PwainResponse processPaymentResponse = (PwainResponse) response;
                if (processPaymentResponse.getPaymentMethod() == null
                        || processPaymentResponse.getPaymentMethod().trim().length() < 1) {
                    // fail the process payments
                    // No signature received, so fail immediately before trying validation
                    PwainLog.log(PwainLog.Level.ERROR, "PWAINResponseHandler", "Response does not contain a signature. Failing.", null);
                    PwainSdk.callback.onFailure(processPaymentResponse, new PWAINException(response.getReasonCode(), "We were unable to generate a signature for this request"));
                    return;
                } else {
                    validated = PwainSdk.validateSignature(processPaymentResponse);
                    handleValidation(response);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Call this API with the response to handle.
     *
     * @param jr {@link BaseResponse} containing PWAIN response
     * @param type {@link OperationType} containing PWAIN operation types
     */
    public void handleResponse(BaseResponse jr, OperationType type) {
        PwainLog.log(PwainLog.Level.DEBUG, "PWAINResponseHandler", "Processing Response", null);

        try {
            Validator.checkNotNull(jr, "Response");
            Validator.checkNotEmpty(jr.getRequestId(), "RequestId");

            // The expected id is read from PwainSdk at call time, so the request flow must have
            // set it before the response is handled.
            requestId = PwainSdk.signedPayload;
            if (!jr.getRequestId().equalsIgnoreCase(requestId)) {
                PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_REQUEST_ID_MISMATCH_ERROR, type);
                PwainLog.log(PwainLog.Level.ERROR, "PWAINResponseHandler", "The response does not correspond to the request", null);
                PwainSdk.callback.onError("The response does not correspond to the request");
                return;
            }

            if (jr.successful) {
                handleProcessPaymentSuccess(jr, type);
            } else {
                handleProcessPaymentFailure(jr, type);
            }
        } catch (Exception e) {
            // Any exception, from a validator, a cast or a callback, is logged, counted as
            // PWAIN_RESPONSE_HANDLER_ERROR and reported through onError.
            PwainLog.log(PwainLog.Level.ERROR, "PWAINResponseHandler", "Error while handling response", e);
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_RESPONSE_HANDLER_ERROR, type);
            PwainSdk.callback.onError( "An exception occurred while handling the response");
        }
    }

    /**
     * Call this API with the response parameters in the form of a map to handle the response.
     *
     * @param responseParams {@link Map<String,String>} containing PWAIN response parameters
     * in the form of (String) key and (String) values.
     */
    public void handleResponseUrl(Map<String, String> responseParams) {

        // Null or empty parameters are reported through onError without any parsing.
        if (responseParams == null || responseParams.isEmpty()) {
            PwainLog.log(PwainLog.Level.ERROR, "PWAINResponseHandler", "Received no response", null);
            PwainSdk.callback.onError("Received no response");
            return;
        }

        try {
            requestId = PwainSdk.signedPayload;
            requestType = PwainSdk.operation;
            Validator.checkNotNull(responseParams, "QueryParameters");

            // parseResponse returns null for a null type or for any type other than the two
            // payment types, which then fails the not-null check in handleResponse. It throws
            // IllegalArgumentException when a mandatory parameter is missing. Either way the
            // caller receives onError.
            BaseResponse jr = ResponseFactory.parseResponse(responseParams, requestType);
            handleResponse(jr, requestType);
        } catch (Exception e) {
            PwainLog.log(PwainLog.Level.ERROR, "PWAINResponseHandler", "Error while handling response url", e);
            PwainSdk.metrics.recordCount(MetricsPublisher.MetricEvent.PWAIN_RESPONSE_HANDLER_ERROR, requestType);
            PwainSdk.callback.onError("Error while handling response url");
        }
    }
}
