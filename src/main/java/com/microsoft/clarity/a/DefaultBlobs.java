package com.microsoft.clarity.a;

import com.microsoft.clarity.models.PageMetadata;
import com.microsoft.clarity.models.SessionMetadata;
import com.microsoft.clarity.models.display.blobs.TextBlob;
import com.microsoft.clarity.models.display.images.Image;

import kotlin.collections.CollectionsKt;

/**
 * The <i>default</i> blobs:
 * <ul>
 * <li><i>Image blob</i>: An image built from empty data.</li>
 * <li><i>Text blob</i>: A text blob with no entries.</li>
 * </ul>
 */
public final class DefaultBlobs {
    /**
     * Returns the one shared image built once in the static block.
     */
    public static Image image() {
        return IMAGE;
    }

    public static TextBlob textBlob() {
        return TEXT_BLOB;
    }
    
    /**
     * Shared by all callers, so it must not be changed after creation.
     */
    public static final Image IMAGE;

    
    public static final TextBlob TEXT_BLOB;
    static {
    	// The metadata objects here are built and then dropped; only IMAGE and TEXT_BLOB are kept.
    	SessionMetadata dummySessionMetadata = new SessionMetadata("DUMMY", "DUMMY", "DUMMY", "DUMMY", 0, 1, false, "https://www.clarity.ms/eus2/");
    	new PageMetadata(dummySessionMetadata, 0);
        // The image data comes from an empty byte array.
        IMAGE = new Image(null, com.microsoft.clarity.i.DataHasher.hash(new byte[0]), null, null);
        // The text blob starts with the list from CollectionsKt.emptyList().
        TEXT_BLOB = new TextBlob(null, CollectionsKt.emptyList());
    }
}
