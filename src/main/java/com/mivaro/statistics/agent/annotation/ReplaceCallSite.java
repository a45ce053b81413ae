package com.mivaro.statistics.agent.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static method that the build-time instrumentation puts in place of a call to the same
 * method of {@link #scope} (static calls when {@link #isStatic}, else instance calls whose receiver
 * becomes the first parameter).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ReplaceCallSite {
    /**
     * CLASS retention keeps the marker in class files for the build-time tooling, but runtime
     * reflection does not see it.
     */
    boolean isStatic() default false;

    String scope() default "";

    String methodName() default "";
}
