package com.singular.sdk.internal;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** One stored batch of event parameters; empty values are not kept. */
public final class EventBatch extends NonEmptyMap {

    /** Reads a batch stored as a JSON object; every value is kept as its text. */
    public static EventBatch fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        EventBatch batch = new EventBatch();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            batch.putNonEmpty(key, object.optString(key));
        }
        return batch;
    }
}
