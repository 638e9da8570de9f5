/*
 * Holds chat settings as three Strings with plain getters and setters: a beta flag, an enable flag
 * and a fallback URL.
 */
package com.zensavel.mobile.datamodel;

public class ABChatConfig {
    /**
     * The flags are Strings, not booleans, so callers must compare their text; unset fields are
     * null.
     */
    private String isBeta;
    private String enableChat;
    private String fallback_url;

    public String getIsBeta() {
        return isBeta;
    }

    public String getEnableChat() {
        return enableChat;
    }

    public String getFallback_url() {
        return fallback_url;
    }

    public void setIsBeta(String isBeta) {
        this.isBeta = isBeta;
    }

    public void setEnableChat(String enableChat) {
        this.enableChat = enableChat;
    }

    public void setFallback_url(String fallback_url) {
        this.fallback_url = fallback_url;
    }
}
