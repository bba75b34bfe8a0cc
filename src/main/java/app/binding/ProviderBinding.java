package app.binding;

import handlers.Binder;

/**
 * Both fields are final, and the constructor takes the type before the binder.
 */
public final class ProviderBinding {
    public final Binder binding;
    public final Class type;

    public ProviderBinding(Class cls, Binder binding) {
        this.type = cls;
        this.binding = binding;
    }
}
