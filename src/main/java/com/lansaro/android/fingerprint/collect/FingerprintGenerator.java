/*
 * Declares how a device fingerprint is requested: flags can be added as strings or as a FlagMode,
 * and each generate call reports its result to the given listener.
 */
package com.lansaro.android.fingerprint.collect;

import androidx.annotation.NonNull;

import com.lansaro.android.fingerprint.FlagMode;
import com.lansaro.android.fingerprint.SimplFingerprintListener;

import java.util.HashMap;

public interface FingerprintGenerator {

    void addFlags(String... flags);
    void addFlags(FlagMode flagMode);
    void generateFingerprint(@NonNull SimplFingerprintListener simplFingerprintListener);
    /**
     * Also takes a non-null map of string transaction values.
     */
    void generateFingerprint(@NonNull SimplFingerprintListener simplFingerprintListener,
                             @NonNull HashMap<String,String> transactionMap);
    void generateTransactionFingerprint(@NonNull SimplFingerprintListener simplFingerprintListener);

}
