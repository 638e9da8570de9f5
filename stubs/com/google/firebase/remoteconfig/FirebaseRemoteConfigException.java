// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (firebase-config is not
// served): a config error with its code.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public enum Code {
        UNKNOWN,
        CONFIG_UPDATE_UNAVAILABLE
    }

    private final Code code;

    public FirebaseRemoteConfigException(String message) {
        this(message, Code.UNKNOWN);
    }

    public FirebaseRemoteConfigException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public FirebaseRemoteConfigException(String message, Throwable cause, Code code) {
        super(message, cause);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
