package reflect;

/** Calls a method found by name, for SDKs that may be absent at run time. */
public final class AdState {
    /** Calls name on target; null types means the method takes no parameters. */
    public static Object invokeMethod(Object target, String name, Object[] args, Class[] types) throws Exception {
        // getMethod finds only public methods; an exception thrown by the method comes out wrapped
        // in InvocationTargetException.
        return target.getClass().getMethod(name, types == null ? new Class[0] : types).invoke(target, args);
    }

    /** Calls name on cls, a static method when target is null. */
    public static Object invokeOnClass(Object target, Class cls, String name, Class[] types, Object[] args) throws Exception {
        // A null target calls a static method; an instance method then fails.
        return cls.getMethod(name, types).invoke(target, args);
    }
}
