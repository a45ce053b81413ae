/*
 * A runtime-retained method annotation, so reflection can find marked public methods and call them
 * from JavaScript URL schemes by their jsName.
 */
package com.zalnera.androidphone.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这个注解作为标记，如果用在类的Public Method上，被标记方法会暴露给JavaScript URL Schema进行调用.
 * jsName 应该唯一表示一个Public方法以供调用
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface InjectedMethod {
    String jsName();
}
