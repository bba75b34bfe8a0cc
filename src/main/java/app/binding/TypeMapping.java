package app.binding;

import handlers.Factory;

/**
 * The fields are final. The constructor takes both types first and the factory last.
 */
public final class TypeMapping {
    public final Class keyType;
    public final Factory factory;
    public final Class valueType;

    /**
     * The second class argument becomes valueType, not keyType.
     */
    public TypeMapping(Class cls, Class cls2, Factory factory) {
        this.keyType = cls;
        this.valueType = cls2;
        this.factory = factory;
    }
}
