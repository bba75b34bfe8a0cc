// Stand-in for the Vungle SDK's com.vungle.ads.ServiceLocator (Vungle Ads is not served): hands out one
// instance per service class, built by its no-argument constructor. No ad service is rebuilt.
package com.vungle.ads;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator {
    private static ServiceLocator instance;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {}

    public static synchronized ServiceLocator getInstance(Context context) {
        if (instance == null) instance = new ServiceLocator();
        return instance;
    }

    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Unknown service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
