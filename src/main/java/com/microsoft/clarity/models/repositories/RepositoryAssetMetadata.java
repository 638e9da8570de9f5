/*
 * Names a stored asset by type and id without its bytes, the same pair that RepositoryAsset
 * carries with its data.
 */
package com.microsoft.clarity.models.repositories;

import com.microsoft.clarity.models.AssetType;

/**
 * Identifies a stored asset.
 */
public final class RepositoryAssetMetadata {
    private final AssetType type;
    private final String id;

    /**
     * Neither value is checked for null.
     */
    public RepositoryAssetMetadata(AssetType type, String id) {
        this.type = type;
        this.id = id;
    }

    public AssetType getType() { return type; }
    public String getId() { return id; }
}
