package com.microsoft.clarity.models.ingest;

import com.microsoft.clarity.models.ingest.mutation.BaseMutationEvent;

/**
 * A change reported by a web view's page, kept as the page sent it.
 */
public final class WebViewMutationEvent extends BaseMutationEvent {
    private final String data;

    public WebViewMutationEvent(long timestamp, String data) {
        super(timestamp);
        this.data = data;
    }

    @Override
    public String serialize() {
        return data;
    }
}
