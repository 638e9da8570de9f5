package com.microsoft.clarity.models.ingest;

import com.microsoft.clarity.models.SessionMetadata;

/**
 * What is uploaded for one payload: the session it belongs to and the payload itself.
 */
public final class SessionEvent {
    private final SessionMetadata sessionMetadata;
    private final SerializedSessionPayload payload;

    public SessionEvent(SessionMetadata sessionMetadata, SerializedSessionPayload payload) {
        this.sessionMetadata = sessionMetadata;
        this.payload = payload;
    }

    public SessionMetadata getSessionMetadata() { return sessionMetadata; }
    public SerializedSessionPayload getPayload() { return payload; }
}
