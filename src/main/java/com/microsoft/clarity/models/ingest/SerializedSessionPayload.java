/*
 * Holds one stored payload in the form a SessionEvent pairs with session metadata for upload. The
 * fields are final and set only in the constructor, but the events list is kept as passed, so a
 * caller who later changes that list changes what getEvents returns.
 */
package com.microsoft.clarity.models.ingest;

import java.util.List;

/**
 * A stored payload in upload form: its serialized events and the span they cover.
 */
public final class SerializedSessionPayload {
    private final List<String> events;
    private final int pageNum;
    private final int sequence;
    private final long start;
    private final long duration;

    /**
     * No argument is checked, so a null events list or negative values are stored as given.
     */
    public SerializedSessionPayload(List<String> events, int pageNum, int sequence, long start, long duration) {
        this.events = events;
        this.pageNum = pageNum;
        this.sequence = sequence;
        this.start = start;
        this.duration = duration;
    }

    public List<String> getEvents() { return events; }
    public int getPageNum() { return pageNum; }
    public int getSequence() { return sequence; }
    public long getStart() { return start; }
    public long getDuration() { return duration; }
}
