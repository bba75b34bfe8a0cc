/*
 * Wraps PrefStore with methods synchronized on the store. It also keeps a persistent batch send
 * counter in its own SharedPreferences file.
 */
package com.singular.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import logging.TagLogger;

public final class PersistentStore implements MarkerInterface {

    public static final int DEFAULT_FLAG = 0;
    public final Context context;
    public final PrefStore prefs;

    static {
        String simpleName = PersistentStore.class.getSimpleName();
        new TagLogger(simpleName);
    }

    public PersistentStore(Context context) {
        this.prefs = new PrefStore(context);
        this.context = context;
    }

    /**
     * Synchronized on this instance, which is the same lock ConfigManager.init holds while it
     * reads all entries.
     */
    public final synchronized boolean putValue(String key, String value) throws IOException {
        return this.prefs.save(key, value);
    }

    public final synchronized boolean putValueIfAbsent(String key, String value) throws IOException {
        return this.prefs.saveIfAbsent(key, value);
    }

    public final synchronized long nextSendId() {
        int marker = Utils.MARKER;
        Context ctx = this.context;
        SharedPreferences sendIdPrefs = ctx.getSharedPreferences("batch_send_id", 0);
        // A missing value reads as 0, so the first id is 1, and a stored 41 yields 42.
        long sendId = sendIdPrefs.getLong("sendId", 0L) + 1L;

        // The incremented id is returned even if saving it fails, in which case the next call can
        // hand out the same id again.
        try {
            ctx = this.context;
            sendIdPrefs = ctx.getSharedPreferences("batch_send_id", 0);
            SharedPreferences.Editor editor = sendIdPrefs.edit();
            editor.putLong("sendId", sendId);
            editor.commit();
        } catch (Throwable error) {
            marker = Utils.MARKER;
            Utils.describeError(error);
        }

        return sendId;
    }
}
