package com.singular.sdk.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import callbacks.CookieCallback;

/**
 * Holds the SDK states that own the session and the batch store; built with no owners it is the
 * SDK's API client, and built with a state and a latch it takes the Samsung install referrer.
 */
public final class ConfigCallbacks implements CookieCallback {
    /**
     * In the referrer form, this must be the SdkState, or onCookies throws ClassCastException.
     */
    public final Object sessionOwner;
    /**
     * In the referrer form, this is the CountDownLatch that a waiting thread blocks on.
     */
    public final Object storeOwner;

    public ConfigCallbacks(Object sessionOwner, Object storeOwner) {
        this.sessionOwner = sessionOwner;
        this.storeOwner = storeOwner;
    }

    /**
     * The API-client form: only request() works here, because onCookies would throw
     * NullPointerException.
     */
    public ConfigCallbacks() {
        this(null, null);
    }

    /** No attribution service is rebuilt: every request fails and the callback is told so. */
    public void request(String path, Map params, Map headers, ConfigCallback callback) {
        // A null callback is allowed; then the call does nothing at all.
        if (callback != null) {
            callback.onFailure();
        }
    }

    /** The Samsung referrer (null when none was read) is kept on the state; the wait goes on. */
    @Override
    public void onCookies(HashMap map) {
        ((SdkState) sessionOwner).samsungReferrer = map;
        ((CountDownLatch) storeOwner).countDown();
    }
}
