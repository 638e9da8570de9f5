// Stand-in for Firebase Performance's Trace (firebase-perf is not served): records when it was
// started and stopped; nothing is sent anywhere.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {
    private final String name;
    private long startTimeMillis = -1;
    private long stopTimeMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Starts the trace; a second start is ignored, as is a start after stop. */
    public synchronized void start() {
        if (startTimeMillis < 0) {
            startTimeMillis = SystemClock.elapsedRealtime();
        }
    }

    /** Stops a started trace; stop without start, or a second stop, is ignored. */
    public synchronized void stop() {
        if (startTimeMillis >= 0 && stopTimeMillis < 0) {
            stopTimeMillis = SystemClock.elapsedRealtime();
        }
    }

    /** Duration between start and stop in milliseconds, or -1 while it has not run through. */
    public synchronized long getDurationMillis() {
        return stopTimeMillis < 0 ? -1 : stopTimeMillis - startTimeMillis;
    }
}
