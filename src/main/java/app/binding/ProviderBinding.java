/*
 * Pairs a class with the Glide Encoder for it, both held in final fields.
 */
package app.binding;

import com.bumptech.glide.load.Encoder;

public final class ProviderBinding {
    public final Encoder binding;
    public final Class type;

    public ProviderBinding(Class cls, Encoder binding) {
        this.type = cls;
        this.binding = binding;
    }
}
