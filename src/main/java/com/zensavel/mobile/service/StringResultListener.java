/*
 * Callback pair that reports either a string result on success or an error message.
 */
package com.zensavel.mobile.service;

public interface StringResultListener {
        void onSuccess(String jsonResponse);
        void onError(String error);
}
