package com.singular.sdk.internal;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** One stored batch of event parameters; empty values are not kept. */
public class EventBatch extends NonEmptyMap {

    /** Reads a batch stored as a JSON object; every value is kept as its text. */
    public static EventBatch fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        EventBatch batch = new EventBatch();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString gives numbers and booleans as their text; values that come out empty are
            // dropped by putNonEmpty.
            batch.putNonEmpty(key, object.optString(key));
        }
        return batch;
    }

    /** The parameters are final when the batch is made; nothing is added before a send. */
    public void prepare() {
    }

    /** A batch with no parameters is not sent. */
    public boolean isReady() {
        // Empty also covers a stored batch whose every value was empty, since those values were
        // never kept.
        return !isEmpty();
    }

    public void addParam(String key, String value) {
        putNonEmpty(key, value);
    }

    /** No attribution service is rebuilt, so nothing is sent: false, and the batch stays stored. */
    public boolean dispatch(SdkState state) {
        return false;
    }
}
