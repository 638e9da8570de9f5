package com.amazon.payments.hosted.mobile;

/**
 * Names of the parameters the payment page returns on the redirect url.
 */
final class ResponseParams {
    /**
     * A payment response missing any of these is rejected by {@link ResponseFactory}.
     */
    static final String[] MANDATORY_PARAMS = {
            "status", "reasonCode", "requestId", "amazonOrderId", "sellerOrderId",
            "orderTotalAmount", "orderTotalCurrencyCode", "transactionDate", "signature"
    };

    private ResponseParams() {
    }
}
