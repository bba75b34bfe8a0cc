package com.singular.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/** The stored batches, one preference per key, in "singular-batch-store". */
public final class PrefStore {
    public final SharedPreferences prefs;

    public PrefStore(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the batch file.
        this.prefs = context.getSharedPreferences("singular-batch-store", 0);
    }

    /** commit writes synchronously; false when the write failed. */
    public boolean save(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /** An existing key keeps its value and gives false. */
    public boolean saveIfAbsent(String key, String value) {
        if (prefs.contains(key)) {
            return false;
        }
        return save(key, value);
    }

    /** A snapshot of every stored key and value. */
    public HashSet readAll() {
        // Copied into a new set, so keys can be removed while the snapshot is walked without
        // changing it.
        return new HashSet(prefs.getAll().entrySet());
    }

    /** Drops the entry of a sent batch. */
    public boolean remove(String key) {
        // commit again: false when the removal could not be written, and the entry may still be
        // there.
        return prefs.edit().remove(key).commit();
    }
}
