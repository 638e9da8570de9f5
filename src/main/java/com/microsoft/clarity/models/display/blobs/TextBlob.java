package com.microsoft.clarity.models.display.blobs;

import java.util.List;

/**
 * Text entries shown by a display frame.
 */
public final class TextBlob {
    private final String id;
    private final List<String> entries;

    public TextBlob(String id, List<String> entries) {
        this.id = id;
        this.entries = entries;
    }

    public String getId() { return id; }
    public List<String> getEntries() { return entries; }
}
