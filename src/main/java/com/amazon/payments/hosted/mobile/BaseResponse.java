package com.amazon.payments.hosted.mobile;

import java.io.Serializable;

/**
 * Common part of the responses the payment page sends back: the boolean outcome, the request id
 * the response answers, and the reason code.
 */
public abstract class BaseResponse implements Serializable {
    public boolean successful;
    public String success;
    public String redirectUrl;
    public String reasonCode;
    public String requestId;

    public boolean isSuccessful() {
        return successful;
    }

    public String getSuccess() {
        return success;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
