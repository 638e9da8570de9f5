/*
 * Declares two callbacks, each taking one String: onResult for a result and onFailure2 for an
 * error message.
 */
package com.zensavel.mobile.interactors;

public interface InteractorCallback {
    void onResult(String object);

    void onFailure2(String errorMsg);
}
