package com.singular.sdk.internal;

import org.json.JSONObject;

/** The SDK's remote config; a new one holds no settings. */
public final class ConfigData {
    public final JSONObject data;

    public ConfigData() {
        // Starts from an empty JSON object rather than null, so lookups on a new config find no
        // keys.
        this(new JSONObject());
    }

    private ConfigData(JSONObject data) {
        this.data = data;
    }

    /** A config read back from its stored JSON. */
    public static ConfigData fromJson(JSONObject json) {
        return new ConfigData(json);
    }
}
