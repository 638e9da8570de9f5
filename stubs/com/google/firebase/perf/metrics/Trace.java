// Stand-in for Firebase Performance's Trace (firebase-perf is not served): a trace is started and
// stopped; nothing is measured or sent anywhere.
package com.google.firebase.perf.metrics;

public class Trace {
    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }
}
