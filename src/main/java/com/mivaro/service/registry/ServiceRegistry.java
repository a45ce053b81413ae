package com.mivaro.service.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the host app registers the services that modules use through an interface (sharing,
 * login permission, statistics). A module asking for a service nobody registered gets null.
 */
public class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    /**
     * A value is either a service instance or, until first asked for, the class to make it from.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * Registers a service by its class; it is made (public no-argument constructor) when first
     * asked for.
     */
    public synchronized <T> void registerService(Class<T> type, Class<? extends T> implementation) {
        services.put(type, implementation);
    }

    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        // The isInstance test keeps an instance that is itself a Class from being instantiated
        // when the type is Class.
        if (service instanceof Class && !type.isInstance(service)) {
            try {
                // A class with no usable no-argument constructor ends in IllegalStateException.
                service = ((Class<?>) service).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + service, e);
            }
            // The made instance replaces the class, so every later call returns the same object.
            services.put(type, service);
        }
        // A type nobody registered gives null.
        return type.cast(service);
    }
}
