package com.microsoft.clarity.models;

/**
 * One payload of a page: its sequence number and the time span its events cover.
 */
public final class PayloadMetadata {
    private final String sessionId;
    private final int pageNum;
    private final int sequence;
    private final long start;
    private long duration;

    public PayloadMetadata(String sessionId, int pageNum, int sequence, long start) {
        this.sessionId = sessionId;
        this.pageNum = pageNum;
        this.sequence = sequence;
        this.start = start;
    }

    public String getSessionId() { return sessionId; }
    public int getPageNum() { return pageNum; }
    public int getSequence() { return sequence; }
    public long getStart() { return start; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
