// Stand-in for Login with Amazon's InteractiveRequestRecord (the SDK is not served): one pending
// interactive request, with its id and the extras a workflow host attaches to it.
package com.amazon.identity.auth.device.interactive;

import android.os.Bundle;

import java.util.UUID;

public class InteractiveRequestRecord {
    private final String requestId;
    /** Extras stored with the record, e.g. the wrapped fragment's state. */
    public Bundle c;

    public InteractiveRequestRecord() {
        this(UUID.randomUUID().toString());
    }

    public InteractiveRequestRecord(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
