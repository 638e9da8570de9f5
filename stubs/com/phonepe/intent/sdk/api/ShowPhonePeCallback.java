// Stand-in for the PhonePe intent SDK's ShowPhonePeCallback (the SDK is not served): receives the
// answer of PhonePe.isUPIAccountRegistered.
package com.phonepe.intent.sdk.api;

public interface ShowPhonePeCallback {
    void onResponse(boolean isRegistered);
}
