/*
 * Keeps one process-wide instance, replaced on each init, that holds a context, a phone number, an
 * email and a mutable flag set. Flags added through either addFlags overload apply to every later
 * fingerprint. Each generate call collects device data with the current flags and adds any
 * transaction entries over the collected keys. It then passes the JSON text to the listener on the
 * calling thread before returning.
 */
package com.lansaro.android.fingerprint;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lansaro.android.fingerprint.collect.DeviceDataCollector;
import com.lansaro.android.fingerprint.collect.FingerprintGenerator;
import com.lansaro.android.fingerprint.collect.FingerprintPayload;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Device fingerprint of the signed-in user: device data keyed by the user's phone number and
 * email, delivered as JSON text to the listener. {@link #init} must run before
 * {@link #getInstance}.
 */
public final class SimplFingerprint implements FingerprintGenerator {

    /** Read by the payment bridges only to find out whether this class is present at run time. */
    public static int presenceProbe;

    /**
     * Read and written only under the class lock in init and getInstance; a second init replaces
     * it and drops the flags added to the old instance.
     */
    private static SimplFingerprint instance;

    private final Context context;
    private final String phoneNumber;
    private final String email;
    /**
     * Starts as whatever DeviceDataCollector.newFlags returns and only grows, apart from the
     * transaction flag that generateTransactionFingerprint adds for a single call.
     */
    private final Set<String> flags = DeviceDataCollector.newFlags();

    private SimplFingerprint(Context context, String phoneNumber, String email) {
        // The application context is kept where there is one, so the long-lived instance holds no
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public static synchronized void init(@NonNull Context context, String phoneNumber, String email) {
        instance = new SimplFingerprint(context, phoneNumber, email);
    }

    public static synchronized SimplFingerprint getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SimplFingerprint.init must be called first");
        }
        return instance;
    }

    @Override
    public void addFlags(String... newFlags) {
        flags.addAll(Arrays.asList(newFlags));
    }

    @Override
    public void addFlags(FlagMode flagMode) {
        // The mode is stored by its enum name, so ALL becomes the flag "ALL".
        flags.add(flagMode.name());
    }

    @Override
    public void generateFingerprint(@NonNull SimplFingerprintListener listener) {
        listener.fingerprintData(collect(null).toString());
    }

    @Override
    public void generateFingerprint(@NonNull SimplFingerprintListener listener, @NonNull HashMap<String, String> transactionMap) {
        listener.fingerprintData(collect(transactionMap).toString());
    }

    @Override
    public void generateTransactionFingerprint(@NonNull SimplFingerprintListener listener) {
        // add returns false when "transaction" was already present, for example from addFlags;
        // then the finally block leaves it in place.
        boolean added = flags.add("transaction");
        try {
            listener.fingerprintData(collect(null).toString());
        } finally {
            if (added) {
                flags.remove("transaction");
            }
        }
    }

    private JSONObject collect(Map<String, String> extra) {
        FingerprintPayload payload = DeviceDataCollector.collect(context, phoneNumber, email, flags);
        JSONObject json = payload.toJson();
        if (extra != null) {
            // Extra entries are put after collection, so a transaction key equal to a collected
            // key overwrites the collected value.
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                try {
                    // With org.json, a null value removes the key instead of storing it.
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                    // a null key is left out
                }
            }
        }
        return json;
    }

    @Override
    public String toString() {
        return "SimplFingerprint{flags=" + flags + "}";
    }
}
