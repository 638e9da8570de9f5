package com.amazon.payments.hosted.mobile;

/**
 * The SDK's logger under the name its request code uses; see {@link PwainLog}.
 */
public final class Logger extends PwainLog {
    private Logger() {
    }
}
