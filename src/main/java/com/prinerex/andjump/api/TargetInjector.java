/*
 * Contract used by InjectRegistry: the class an injector serves, and injection that reports
 * success as a boolean.
 */
package com.prinerex.andjump.api;

public interface TargetInjector {
    Class getTargetClass();
    
    boolean inject(Object target);
}
