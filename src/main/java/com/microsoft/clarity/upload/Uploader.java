/*
 * Upload contract for session events, raw bytes sent to a URL, assets and files. Each method
 * returns a boolean, and two of them also take an UploadCallback.
 */
package com.microsoft.clarity.upload;

import com.microsoft.clarity.assets.AssetCallback;
import com.microsoft.clarity.models.AssetType;
import com.microsoft.clarity.models.ingest.SessionEvent;

public interface Uploader {
    boolean uploadSessionEvent(SessionEvent sessionEvent, UploadCallback callback);
    boolean uploadBytes(String url, byte[] bytes);
    boolean uploadAsset(AssetType assetType, AssetCallback content, String parentFolder);
    boolean uploadFile(String path, UploadCallback retryedUpload);
}
