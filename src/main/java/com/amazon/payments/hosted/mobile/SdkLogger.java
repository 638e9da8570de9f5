package com.amazon.payments.hosted.mobile;

/**
 * The SDK's logger under the name its activity uses; see {@link PwainLog}.
 */
public final class SdkLogger extends PwainLog {
    private SdkLogger() {
    }
}
