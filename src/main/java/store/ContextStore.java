package store;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * A store bound to a context, with the encryption versions its rows may be written in.
 */
public abstract class ContextStore {
    /**
     * Stored versions, other than none at all, whose rows must be rewritten in the current
     * encryption. No earlier named version is known, so only rows with no version are rewritten.
     */
    public static final List<String> legacyVersions = Collections.emptyList();
    public static final String currentVersion = "AES_00";

    public final Context context;

    protected ContextStore(final Context context) {
        this.context = context;
    }
}
