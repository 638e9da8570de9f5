package com.microsoft.clarity.assets;

import com.microsoft.clarity.models.repositories.RepositoryAsset;

/**
 * Receives an asset once it is fetched or read.
 */
public interface AssetCallback {
    void onAsset(RepositoryAsset asset);
}
