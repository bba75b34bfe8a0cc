package app.binding;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import collection.BindingMap;

import components.Component;
import components.ComponentStage;

import converters.Converter;

/**
 * defaultComponent is built once when the class loads and is shared by every registry. Each
 * registry has its own bindings and pendingRef.
 */
public final class ComponentRegistry {
    public static final Component defaultComponent;
    public final BindingMap bindings = new BindingMap();
    public final AtomicReference pendingRef = new AtomicReference();

    static {
        // placeholder component built only from Object types
        ComponentStage stage = new ComponentStage(Object.class, Object.class, Object.class, Collections.emptyList(), new Converter(), null);
        // The stage list holds exactly one element and cannot be modified.
        defaultComponent = new Component(Object.class, Object.class, Object.class, Collections.singletonList(stage), null);
    }
}
