package app.binding;

import handlers.Provider;

/**
 * Both fields are final, so a binding never changes after construction.
 */
public final class ServiceBinding {
    public final Class serviceType;
    public final Provider provider;

    /**
     * The constructor takes the type first and the provider second.
     */
    public ServiceBinding(Class cls, Provider provider) {
        this.serviceType = cls;
        this.provider = provider;
    }
}
