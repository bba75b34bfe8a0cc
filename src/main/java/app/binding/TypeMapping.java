/*
 * Records a Glide ModelLoaderFactory together with the two classes it maps from and to; all three
 * fields are final and set once.
 */
package app.binding;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class TypeMapping {
    public final Class keyType;
    public final ModelLoaderFactory factory;
    public final Class valueType;

    public TypeMapping(Class cls, Class cls2, ModelLoaderFactory factory) {
        this.keyType = cls;
        this.valueType = cls2;
        this.factory = factory;
    }
}
