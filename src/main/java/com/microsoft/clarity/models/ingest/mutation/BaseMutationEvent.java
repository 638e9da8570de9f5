package com.microsoft.clarity.models.ingest.mutation;

/**
 * A change of the recorded screen stored in a payload.
 */
public abstract class BaseMutationEvent {
    private final long timestamp;

    protected BaseMutationEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() { return timestamp; }

    /**
     * The event in the form it is stored and uploaded.
     */
    public abstract String serialize();
}
