package com.microsoft.clarity.models.display.images;

/**
 * An image shown by a display frame, identified by the hash of its data.
 */
public final class Image {
    private final String id;
    private final String dataHash;
    private final Integer width;
    private final Integer height;

    public Image(String id, String dataHash, Integer width, Integer height) {
        this.id = id;
        this.dataHash = dataHash;
        this.width = width;
        this.height = height;
    }

    public String getId() { return id; }
    public String getDataHash() { return dataHash; }
    public Integer getWidth() { return width; }
    public Integer getHeight() { return height; }
}
