package com.singular.sdk.internal;

/** Holds the SDK states that own the session and the batch store. */
public final class ConfigCallbacks {
    public final Object sessionOwner;
    public final Object storeOwner;

    public ConfigCallbacks(Object sessionOwner, Object storeOwner) {
        this.sessionOwner = sessionOwner;
        this.storeOwner = storeOwner;
    }
}
