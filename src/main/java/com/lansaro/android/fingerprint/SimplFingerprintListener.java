package com.lansaro.android.fingerprint;

/**
 * Receives a generated fingerprint.
 */
public interface SimplFingerprintListener {
    void fingerprintData(String fingerprint);
}
