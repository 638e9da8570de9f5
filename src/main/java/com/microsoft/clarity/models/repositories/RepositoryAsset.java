/*
 * Pairs an asset's bytes with its type and id; all three fields are final and set only in the
 * constructor.
 */
package com.microsoft.clarity.models.repositories;

import com.microsoft.clarity.models.AssetType;

/**
 * A stored asset and its data.
 */
public final class RepositoryAsset {
    private final AssetType type;
    /**
     * The array is stored and returned as is, not copied, so changing it changes this asset's
     * data.
     */
    private final byte[] data;
    private final String id;

    public RepositoryAsset(AssetType type, byte[] data, String id) {
        this.type = type;
        this.data = data;
        this.id = id;
    }

    public AssetType getType() { return type; }
    public byte[] getData() { return data; }
    public String getId() { return id; }
}
