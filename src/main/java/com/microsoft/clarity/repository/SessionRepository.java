/*
 * Contract for session persistence. It covers metadata keyed by id, assets addressed by type,
 * folder and file name, event payloads grouped under PayloadMetadata, and serialization of a
 * stored payload.
 */
package com.microsoft.clarity.repository;

import com.microsoft.clarity.assets.AssetCallback;
import com.microsoft.clarity.models.AssetType;
import com.microsoft.clarity.models.PayloadMetadata;
import com.microsoft.clarity.models.SessionMetadata;
import com.microsoft.clarity.models.ingest.SerializedSessionPayload;
import com.microsoft.clarity.models.ingest.WebViewAnalyticsEvent;
import com.microsoft.clarity.models.ingest.WebViewMutationEvent;
import com.microsoft.clarity.models.ingest.analytics.AnalyticsEvent;
import com.microsoft.clarity.models.ingest.mutation.BaseMutationEvent;
import com.microsoft.clarity.models.repositories.RepositoryAsset;
import com.microsoft.clarity.models.repositories.RepositoryAssetMetadata;

import java.util.List;

public interface SessionRepository {
    /**
     * Takes no session argument, so the count it returns is not scoped to a single session.
     */
    int getPendingCount();

    SessionMetadata getSessionMetadata(String id);
    void setSessionMetadata(String id, SessionMetadata metadata);
    /**
     * Unlike setSessionMetadata, this method has no separate id argument.
     */
    void saveSessionMetadata(SessionMetadata metadata);
    /**
     * Deleting and reading an asset use the same type, folder and file-name triple to address it.
     */
    void deleteAsset(AssetType type, String folder, String fileName);

    RepositoryAsset getAsset(AssetType type, String folder, String fileName);
    List<RepositoryAssetMetadata> getAssetMetadata(String sessionId);
    /**
     * Each save method files an event under a PayloadMetadata, and deletePayload takes the same
     * kind of object.
     */
    void saveAnalyticsEvent(PayloadMetadata metadata, AnalyticsEvent analyticsEvent);
    void saveWebViewAnalyticsEvent(PayloadMetadata metadata, WebViewAnalyticsEvent analyticsEvent);
    void deletePayload(PayloadMetadata payload);
    void saveMutationEvent(PayloadMetadata metadata, BaseMutationEvent mutationEvent);
    void saveWebViewMutationEvent(PayloadMetadata metadata, WebViewMutationEvent mutationEvent);
    void savePayloadMetadata(String sessionId, PayloadMetadata data);
    /**
     * Returns nothing, so its outcome can only reach the caller through the AssetCallback.
     */
    void fetchAsset(String assetUrl, String name, AssetType type, AssetCallback assetCallback);
    /**
     * Takes a boolean flag together with the payload metadata and returns a
     * SerializedSessionPayload.
     */
    SerializedSessionPayload serializePayload(boolean dataFormatCanRead, PayloadMetadata encodedSessionPayload);
}
