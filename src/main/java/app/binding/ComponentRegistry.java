/*
 * Keeps one static Glide LoadPath, built once when the class loads, alongside a per-instance
 * ArrayMap of bindings and an AtomicReference, both of which start empty.
 */
package app.binding;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.engine.DecodePath;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class ComponentRegistry {
    public static final LoadPath defaultComponent;
    public final ArrayMap bindings = new ArrayMap();
    public final AtomicReference pendingRef = new AtomicReference();

    static {
        // placeholder component built only from Object types
        DecodePath stage = new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null);
        // The path wraps a single DecodePath with an empty decoder list and a UnitTranscoder, and
        // both constructors get a null pool.
        defaultComponent = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(stage), null);
    }
}
