package com.singular.sdk.internal;

/** A source of the SDK's config (the local cache or the remote /config request). */
public interface ConfigManagerRepo {

    /** Told the outcome of one config request. */
    interface CompletionHandler {
        void onSuccess(ConfigData config);

        /**
         * No config is passed on failure; the handler decides what to keep.
         */
        void onError();
    }
}
