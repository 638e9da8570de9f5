package com.microsoft.clarity.models.ingest.analytics;

/**
 * A user interaction recorded in a payload.
 */
public abstract class AnalyticsEvent {
    private final long timestamp;

    protected AnalyticsEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() { return timestamp; }

    /**
     * The event in the form it is stored and uploaded.
     */
    public abstract String serialize();
}
