package com.amazon.payments.hosted.mobile;

import com.amazon.pwain.sdk.PwainResponse;

import java.util.Map;

public final class ResponseFactory {

    /**
     * Parses the given response into a BaseResponse object.
     *
     * @param response a {@link Map} containing the response from PWAIN.
     * @param type the type of response.
     * @return an {@link BaseResponse}
     */
    public static BaseResponse parseResponse(Map<String, String> response, OperationType type) {
        // A null type or a null or empty map yields null rather than an exception.
        if (type == null || response == null || response.isEmpty()) {
            return null;
        }

        BaseResponse result = null;
        switch (type) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                // Check if all mandatory parameters are present
                for (String param : ResponseParams.MANDATORY_PARAMS) {
                    // A mandatory key only has to be present. A key mapped to null still passes
                    // this check.
                    if (!response.containsKey(param)) {
                        throw new IllegalArgumentException("PWAINProcessPaymentResponse missing mandatory param " + param);
                    }
                }
                // success comes from status matching "success", ignoring case. A null status value
                // throws here.
                result = new PwainResponse(response.get("status").equalsIgnoreCase("success"),
                        response.get("amazonOrderId"), response.get("sellerOrderId"), response.get("reasonCode"),
                        response.get("description"), response.get("requestId"), response.get("signature"),
                        response.get("status"), response.get("orderTotalAmount"), response.get("orderTotalCurrencyCode"),
                        response.get("transactionDate"), response.get("customInformation"));
                break;
            // Other operation types return null.
            default:
                break;

        }
        return result;
    }
}
