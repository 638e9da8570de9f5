/*
 * Contract for storing and reading session metadata keyed by a session id string.
 */
package com.microsoft.clarity.repository;

import com.microsoft.clarity.models.SessionMetadata;

public interface SessionMetadataStore {
    void setSessionMetadata(String sessionId, SessionMetadata sessionMetadata);
    SessionMetadata getSessionMetadata(String sessionId);
}
