package com.microsoft.clarity.models;

/**
 * The identity of a recorded session and where its payloads are ingested.
 */
public final class SessionMetadata {
    private final String sessionId;
    private final String userId;
    private final String projectId;
    private final String version;
    private final int startTime;
    private final int pageNum;
    private final boolean leanMode;
    private final String ingestUrl;

    public SessionMetadata(String sessionId, String userId, String projectId, String version,
                           int startTime, int pageNum, boolean leanMode, String ingestUrl) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.projectId = projectId;
        this.version = version;
        this.startTime = startTime;
        this.pageNum = pageNum;
        this.leanMode = leanMode;
        this.ingestUrl = ingestUrl;
    }

    public String getSessionId() { return sessionId; }
    public String getUserId() { return userId; }
    public String getProjectId() { return projectId; }
    public String getVersion() { return version; }
    public int getStartTime() { return startTime; }
    public int getPageNum() { return pageNum; }
    public boolean getLeanMode() { return leanMode; }
    public String getIngestUrl() { return ingestUrl; }
}
