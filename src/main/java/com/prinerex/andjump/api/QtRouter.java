/*
 * Marker for types or fields with no members, kept in class files but not readable reflectively at
 * runtime.
 */
package com.prinerex.andjump.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface QtRouter {
}
