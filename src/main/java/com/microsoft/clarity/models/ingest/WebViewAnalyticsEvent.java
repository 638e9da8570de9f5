package com.microsoft.clarity.models.ingest;

import com.microsoft.clarity.models.ingest.analytics.AnalyticsEvent;

/**
 * An interaction reported by a web view's page, kept as the page sent it.
 */
public final class WebViewAnalyticsEvent extends AnalyticsEvent {
    private final String data;

    public WebViewAnalyticsEvent(long timestamp, String data) {
        super(timestamp);
        this.data = data;
    }

    @Override
    public String serialize() {
        return data;
    }
}
