/*
 * Keeps a static map from an object's exact runtime class to its TargetInjector; register and
 * registerAll fill the map, and inject looks up the target's own class and hands the object to the
 * injector found there.
 */
package com.prinerex.andjump;

import com.prinerex.andjump.api.TargetInjector;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InjectRegistry {
    private static boolean initialized = false;
    
    private final static Map<Class, TargetInjector> injectors = new HashMap<Class, TargetInjector>();
    
    public static void register(TargetInjector injector) {
        if (null != injector) {
            final Class cls = injector.getTargetClass();
            // A later injector for the same class replaces the earlier one.
            injectors.put(cls, injector);
        }
    }
    
    public static void registerAll(List<TargetInjector> injectors) {
        if (null == injectors
                || 0 == injectors.size()) {
            return;
        }
        
        for (TargetInjector injector : injectors) {
            register(injector);
        }
    }
    
    public static boolean isInitialized() {
        return initialized;
    }
    
    public static boolean inject(Object target) {
        boolean injected = false;
        if (target == null) {
            return injected;
        }
        
        final Class cls = target.getClass();
        // The lookup uses the exact class, so an instance of a subclass finds nothing and inject
        // returns false.
        final TargetInjector injector = injectors.get(cls);
        if (injector == null) {
            return injected;
        }
        
        injected = injector.inject(target);
        return injected;
    }
}
