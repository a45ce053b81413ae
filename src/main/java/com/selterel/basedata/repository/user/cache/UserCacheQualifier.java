/*
 * Qualifier annotation, kept at runtime, that tags the UserCache bindings injected into
 * UserCacheManager.
 */
package com.selterel.basedata.repository.user.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface UserCacheQualifier {
}
