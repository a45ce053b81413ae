/*
 * Marks fields as bip log properties; RUNTIME retention keeps it readable by reflection, and value
 * gives an optional name.
 */
package com.zalnera.videoplayer.Vast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 用来标识bip log属性字段的注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BipLogField {
    String value() default "";
}
