// Stand-in for the Singular SDK's event request (com.singular.sdk:singular_sdk is not served): its parameters as a batch, with the time it was made.
package com.singular.sdk.internal;

import org.json.JSONObject;

public final class RequestParams extends EventBatch {
    public static final int MARKER = 0;
    public final long timestamp;

    public RequestParams(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Events go into batches. */
    public boolean isBatchable() {
        return true;
    }

    public String toJson() {
        return new JSONObject(this).toString();
    }
}
