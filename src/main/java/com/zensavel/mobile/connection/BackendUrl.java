package com.zensavel.mobile.connection;

/**
 * Where the app builds a base URL, the URL written in the code is the default; the system
 * property {@code app.backend.url} (for example "http://127.0.0.1:18080"), when set, replaces it.
 */
public final class BackendUrl {
    public static final String PROPERTY = "app.backend.url";

    private BackendUrl() {
    }

    public static String resolve(String defaultUrl) {
        String configured = System.getProperty(PROPERTY);
        if (configured != null && !configured.trim().isEmpty()) {
            return configured.trim();
        }
        return defaultUrl;
    }
}
