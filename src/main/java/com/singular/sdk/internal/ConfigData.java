package com.singular.sdk.internal;

import org.json.JSONObject;

/** The SDK's remote config; a new one holds no settings. */
public final class ConfigData {
    public final JSONObject data = new JSONObject();
}
