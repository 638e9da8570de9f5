/*
 * Static logger that writes to the Android Log under the tag "Clarity" and prefixes each message
 * with the calling file and method. Each method logs only when its level's ordinal is at least the
 * ordinal of currentLevel.
 */
package com.microsoft.clarity.logging;

import android.util.Log;

import com.microsoft.clarity.models.LogLevel;

public final class ClarityLog {
    /**
     * Filtering compares ordinals, so the declaration order of LogLevel decides which calls pass.
     */
    public static LogLevel currentLevel = LogLevel.None;

    public static String withCallerTag(String message) {
        String callerTag = "";
        try {
            // Frame of the code that called the public logging method
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            // Example: file "Foo.kt" and method "bar" give "[Foo::bar] ". A null file name or a
            // short stack is caught, and the message is then logged without a tag.
            callerTag = "[" + caller.getFileName().replace(".kt", "").replace(".java", "") + "::" +
                    caller.getMethodName() + "] ";
        } catch (Exception e) {
        }
        return callerTag + message;
    }

    public static void logDebug(String message) {
        if (LogLevel.Debug.ordinal() >= currentLevel.ordinal()) {
            Log.d("Clarity", withCallerTag(message));
        }
    }

    public static void logInfo(String message) {
        if (LogLevel.Info.ordinal() >= currentLevel.ordinal()) {
            Log.i("Clarity", withCallerTag(message));
        }
    }

    public static void logWarning(String message) {
        if (LogLevel.Warning.ordinal() >= currentLevel.ordinal()) {
            Log.w("Clarity", withCallerTag(message));
        }
    }

    public static void logError(String message) {
        if (LogLevel.Error.ordinal() >= currentLevel.ordinal()) {
            Log.e("Clarity", withCallerTag(message));
        }
    }

    public static void logErrorWithException(String message, Exception exception) {
        if (LogLevel.Error.ordinal() >= currentLevel.ordinal()) {
            Log.e("Clarity", withCallerTag(message), exception);
        }
    }
}
