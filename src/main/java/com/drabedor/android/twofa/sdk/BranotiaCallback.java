package com.drabedor.android.twofa.sdk;

/**
 * Receives the SDK's results, screen events and progress.
 */
public interface BranotiaCallback {
    void handleInfo(BranotiaCallbackInfo info);
}
