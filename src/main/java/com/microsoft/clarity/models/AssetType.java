package com.microsoft.clarity.models;

/**
 * Kinds of asset a session refers to.
 */
public enum AssetType {
    Image,
    Typeface,
    Web
}
