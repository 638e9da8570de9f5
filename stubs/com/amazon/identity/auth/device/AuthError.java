// Stand-in for Login with Amazon's AuthError (the SDK is not served): an authorization error with
// the error-key constant the payment bridge reads.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public static final String AUTH_ERROR_EXECEPTION = "AUTH_ERROR_EXECEPTION";

    public AuthError(String message) {
        super(message);
    }

    public AuthError(String message, Throwable cause) {
        super(message, cause);
    }
}
