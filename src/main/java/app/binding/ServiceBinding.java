/*
 * Pairs a class with the Glide ResourceEncoder for it, fixed at construction in two final fields.
 */
package app.binding;

import com.bumptech.glide.load.ResourceEncoder;

public final class ServiceBinding {
    public final Class serviceType;
    public final ResourceEncoder provider;

    public ServiceBinding(Class cls, ResourceEncoder provider) {
        this.serviceType = cls;
        this.provider = provider;
    }
}
