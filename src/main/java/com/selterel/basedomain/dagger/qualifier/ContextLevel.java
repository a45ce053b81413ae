/*
 * Qualifier annotation for javax.inject that tells bindings of the same type apart; runtime
 * retention keeps it visible to reflection.
 */
package com.selterel.basedomain.dagger.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ContextLevel {
}
