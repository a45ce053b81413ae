/*
 * Marks a field for the report query built by BaseBipLog, with key as the parameter name. Runtime
 * retention lets reflection find it.
 */
package com.zalnera.android.ad.vast.bip;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 上报bip字段的注解
 *
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BipLogField {

    String key() default "";

}
