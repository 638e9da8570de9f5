package com.microsoft.clarity.models;

/**
 * A page of a session.
 */
public final class PageMetadata {
    private final SessionMetadata sessionMetadata;
    private final int pageNum;

    public PageMetadata(SessionMetadata sessionMetadata, int pageNum) {
        this.sessionMetadata = sessionMetadata;
        this.pageNum = pageNum;
    }

    public SessionMetadata getSessionMetadata() { return sessionMetadata; }
    public int getPageNum() { return pageNum; }
}
