package com.mivaro.service.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the host app registers the services that modules use through an interface (sharing,
 * login permission, statistics). A module asking for a service nobody registered gets null.
 */
public class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
