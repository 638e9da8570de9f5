package com.microsoft.clarity.upload;

/**
 * Told whether an upload went through.
 */
public interface UploadCallback {
    void onUploadComplete(boolean success);
}
