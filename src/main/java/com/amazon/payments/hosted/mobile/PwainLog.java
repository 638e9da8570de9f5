/*
 * Maps the SDK's four log levels onto logcat priorities; Logger and SdkLogger only give it other
 * names.
 */
package com.amazon.payments.hosted.mobile;

import android.util.Log;

/**
 * Logs the SDK's lines to logcat.
 */
public class PwainLog {

    public enum Level {
        DEBUG, INFO, WARNING, ERROR
    }

    protected PwainLog() {
    }

    public static void log(Level level, String tag, String message, Throwable t) {
        switch (level) {
            case DEBUG:
                Log.d(tag, message, t);
                break;
            case INFO:
                Log.i(tag, message, t);
                break;
            case WARNING:
                Log.w(tag, message, t);
                break;
            // ERROR goes to Log.e here; a null level throws NullPointerException at the switch
            // before any log call.
            default:
                Log.e(tag, message, t);
                break;
        }
    }
}
