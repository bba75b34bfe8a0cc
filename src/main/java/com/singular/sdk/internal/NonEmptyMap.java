/*
 * A HashMap whose every put goes through putNonEmpty, so empty values are dropped and null is
 * returned instead of storing them.
 */
package com.singular.sdk.internal;

import java.util.HashMap;

public abstract class NonEmptyMap extends HashMap {
    public NonEmptyMap() {
    }

    @Override
    public final Object put(Object key, Object value) {
        return this.putNonEmpty((String) key, (String) value);
    }

    public final String putNonEmpty(String key, String value) {
        return Utils.isEmpty(value) ? null : (String) super.put(key, value);
    }

}
