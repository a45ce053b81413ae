/*
 * Runtime-retained injection qualifier that marks which UserDataSource binding an injection point
 * should receive.
 */
package com.selterel.basedata.repository.user.datasource;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface SpecialUserDataSourceQualifier {
}
