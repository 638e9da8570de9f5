package com.zensavel.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast for the OTP screens: a matched message is handed to the
 * listener that the screen registered; a timeout is reported as an error. With no listener the
 * broadcast is ignored.
 */
public class SMSReciever extends BroadcastReceiver {

    private static StringResultListener otpListener;

    public static void setOtpListener(StringResultListener listener) {
        otpListener = listener;
    }

    /**
     * Replaces the registered listener (normally by null, once the code has been used).
     */
    public static void clearListener(StringResultListener listener) {
        otpListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Object status = extras.get(SmsRetriever.EXTRA_STATUS);
        if (!(status instanceof Status)) {
            return;
        }
        StringResultListener listener = otpListener;
        switch (((Status) status).getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (listener != null && message != null) {
                    listener.onSuccess(message);
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                if (listener != null) {
                    listener.onError("SMS retrieval timed out");
                }
                break;
            default:
                break;
        }
    }
}
